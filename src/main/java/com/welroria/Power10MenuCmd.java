/*
 * A menu command for the Power10 indicator with a single "Power Period" parameter, default 10.
 * showself computes the series with TAFormula.power10 (rising and falling colors green and red)
 * and draws it with five horizontal reference lines. calcInd recomputes the same series into a
 * caller-supplied vector and returns the requested value.
 */
package com.welroria;

import java.awt.Color;
import java.util.Vector;

public class Power10MenuCmd extends SubMenuCmd
{
	public Power10MenuCmd()
	{
		super("Power10","Power10",false);
		Vector v=new Vector();
		v.addElement(new NVP("Power Period:","10"));
		
		setNVP(v);
		bDemo=true;
	}

	public void showself(MenuCmdItem mci)
	{
		int p1= mci.getTI().p1();
		ChartPanel cp=getCP();
		ChartDataSeries cds=cp.getDataSeries();
		Vector vData=getChartData(mci,mci.bUpdate);
		
		// fill in the output data with new tick
		Vector vecPower10=new Vector();  
		String symbol = cp.getSymbol();
		int iType=cds.m_iType;

		// Fills vecPower10 in place. The reference lines below are built from it, so this call
		// must come first.
		TAFormula.power10(vData, p1, symbol, iType, vecPower10, Color.green, Color.red);
		
		// the reference level lines
		Vector v103 = createLine(103F, vecPower10);
		Vector v89 = createLine(89F, vecPower10);
		Vector v50 = createLine(50F, vecPower10);
		Vector v11 = createLine(11F, vecPower10);
		Vector vm3 = createLine(-3F, vecPower10);
		
		// indicator and level lines added
		AddLine al=cp.m_rcm.addLine(vecPower10, getSName2(mci,0), 1, mci);
		al.setThick(2);
		al=cp.m_rcm.addLine(v103, getSName2(mci,1), 5, mci);
		al.setThick(2);
		al=cp.m_rcm.addLine(v89, getSName2(mci,2), 0, mci);
		al.setThick(1);
		al=cp.m_rcm.addLine(v50, getSName2(mci,3), 5, mci);
		al.setThick(1);
		al=cp.m_rcm.addLine(v11, getSName2(mci,4), 0, mci);
		al.setThick(1);
		al=cp.m_rcm.addLine(vm3, getSName2(mci,5), 5, mci);
		al.setThick(2);
	}

	public String getSName(MenuCmdItem mci,int i)
	{
		switch(i){
			case 0:	return "Power10";
			case 1: return "Top";
			case 2: return "OB";
			case 3: return "Mid";
			case 4: return "OS";
			case 5:	return "Bottom";
			default:
				break;
		}
		return null;
	}

	public float calcInd(	ChartDataSeries cds, int index, float[] iParam, Vector[] vList, 
			int ind, int off)
	{
		getCP();
		Vector vData=cds.GV();
		String symbol=null;
		symbol=cds.m_sSymbol;
		// Without a symbol no value is computed and 0 is returned.
		if(symbol==null)
			return 0;
		int iType=cds.m_iType;
		boolean bRet=TAFormula.power10(vData, (int)iParam[0], 
				symbol, iType, vList[0],Color.green, Color.red);
		// -9999 marks a failed calculation, as the other indicator commands also use.
		if(!bRet)
			return -9999;//can't always create
		
		return this.getLastValue(vList[0],ind,off);
	}
	
	public void setRtnString()
	{
    sRtnList[0]="power10";
	}  
}
