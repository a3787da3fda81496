/*
 * Builds the CoG indicator command with one Length parameter. showself runs TAFormula.CoG on the
 * chart data plus p1+1 earlier points and draws its two output series as lines; calcInd runs the
 * same formula on a data series and returns one value from the chosen output list.
 */
package com.welroria;

import java.util.Vector;

public class CoG extends SubMenuCmd {

	/**
	 * One parameter, Length, defaulting to 10.
	 */
	public CoG(){
		super("CoG",Global.Translate("Gravity"),false);
		Vector v = new Vector();
		v.addElement(new NVP("Length:","10"));
	 setNVP(v);		
		bDemo = false;
	}

	public void showself(MenuCmdItem mci){
		int p1 = mci.getTI().p1();
		ChartPanel cp = getCP();
		Vector  vData=getChartData(mci);
		// The formula is given p1+1 earlier points.
		Vector prev = getPrev(p1+1,vData,mci.bUpdate);
		Vector vecCoG1 = new Vector();
		Vector vecCoG2 = new Vector();
		boolean bRet = TAFormula.CoG(vData,prev,p1,vecCoG1,vecCoG2);

	
		// On failure no line is added.
		if (!bRet) {
			return;
		}
		AddLine al = cp.m_rcm.addLine(vecCoG1,getSName2(mci,0),-1,mci);
		al = cp.m_rcm.addLine(vecCoG2,getSName2(mci,1),-1,mci);
	}

	public String getSName(MenuCmdItem mci, int i)
	{
		// Only indexes 0 and 1 name a line; any other index gives null.
		switch (i) {
		case 0: return "CoG1"+getTail(mci);
		case 1: return "CoG2"+getTail(mci);
		default : return null; 
		}
	}

	
	public float calcInd(ChartDataSeries cds,int index,float[] iParam,Vector[] vList,int ind,int off)
	{
		Vector vData = cds.GV();
		Vector prev = cds.getPrev((int)iParam[0]+1);
		// The cast truncates, so a Length of 10.7 gives 10, with 11 earlier points fetched above.
		boolean bRet = TAFormula.CoG(vData,prev,(int)iParam[0],vList[0],vList[1]);
		// Same sentinel as ChartTickInfo.WRONG_FLOAT.
		if (!bRet) return -9999.0f;
		return getLastValue(vList[index],ind,off);
	}
	
public void setRtnString()
{
	sRtnList[0]="CoG1";
	sRtnList[1]="CoG2";
}
	
}
