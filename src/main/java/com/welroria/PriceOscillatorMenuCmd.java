/*
 * A menu command for the Price Oscillator with a short period (default 10) and a long period
 * (default 20), listed under "Oscillator...". showself draws the TAFormula result with a dotted
 * zero line. calcInd computes the same series, rounds it for the symbol, and returns the requested
 * value.
 */
package com.welroria;

import java.util.Vector;

public class PriceOscillatorMenuCmd extends SubMenuCmd
{
	public PriceOscillatorMenuCmd()
	{
		super("Prx Osi","Price Oscillator",false);
		Vector v=new Vector();
		NVP nvp=new NVP("Short Period:","10");
		v.addElement(nvp);
		nvp=new NVP("Long Period:","20");
		v.addElement(nvp);
		
		setNVP(v);
		bDemo=false;
		sSub="Oscillator...";
	}
			   
	public void showself(MenuCmdItem mci)
	{
		int p1= mci.getTI().p1();
		int p2= mci.getTI().p2();
		int iSize=Math.max(p1,p2);
		ChartPanel cp=getCP();
		Vector vData=getChartData(mci);
		// History is fetched for the larger of the two periods so that the longer average has
		// enough earlier bars.
		Vector prev=getPrev(iSize, vData,mci.bUpdate);
		
		Vector vecPO=new Vector();  
		boolean bRet=TAFormula.calcPriceOscillator(vData,prev,p1,p2,vecPO);
		if(!bRet)
			return;
		
		AddLine al=cp.m_rcm.addLine(vecPO, getSName2(mci,0), 0, mci);
		Vector v0 = this.createLine(0F, vecPO);
		// The zero reference line is drawn dotted with dots of length 2.
		al=cp.m_rcm.addLine(v0, getSName2(mci,1), 2, mci);
		al.setDotLength(2);
		al.setDrawType(AddLine.DRAW_DOTLINE);
	}
	
	public String getSName(MenuCmdItem mci,int i)
	{
		   switch(i)
		   {
		   	case 0:
		    	return sName+this.getTail(mci);
		   	case 1:
		    	return "0 line";
		      	default:
		      		break;
		   }
		   return null;
	}

	public float calcInd(	ChartDataSeries cds, int index, float[] iParam, Vector[] vList, 
																							int ind, int off)
	{
		Vector vData=cds.GV();
		Vector prev=cds.getPrev(Math.max((int)iParam[0],(int)iParam[1]));

		boolean bRet=TAFormula.calcPriceOscillator(vData, prev, (int)iParam[0], (int)iParam[1],vList[0]);
		if(!bRet)
			return -9999;//can't always create
		
		// Values are rounded by symbol before the last value is read.
		roundVector(cds.m_sSymbol,vList[0]);
		return getLastValue(vList[0],ind,off);
	}
	
	public void setRtnString()
	{
      sRtnList[0]="PriceOscillator";
	}  

}
