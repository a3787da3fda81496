/*
 * Plots Chaikin's volatility from TAFormula.Chaikins_Volatility with a dotted zero line, and
 * returns its value for formula evaluation. It takes one period parameter, with a default of 9.
 */
package com.welroria;

import java.util.Vector;

public class Chaikins_vol_MenuCmd extends SubMenuCmd
{
	public Chaikins_vol_MenuCmd()
	{
		super("Chaikins_vol", "Chaikins volatility", false);
		Vector v = new Vector();
		v.addElement(new NVP("EMA Period:", "9"));
		setNVP(v);
		bDemo = false;
	}

	public void showself(MenuCmdItem mci)
	{
		int p1 = mci.getTI().p1();
		ChartPanel cp = getCP();
		Vector vData = getChartData(mci);
		// Asks for p1 bars of history before the visible data.
		Vector prev = getPrev(p1, vData, mci.bUpdate);

		Vector vecCV = new Vector();
		boolean bRet = TAFormula.Chaikins_Volatility(vData, prev, p1, vecCV);

		if(bRet==false) return;
		AddLine al = cp.m_rcm.addLine(vecCV, getSName2(mci, 0), 0, mci);

		Vector v00 = createLine(0, vecCV);
		// The zero reference line is drawn dotted under the fixed name "Zero".
		al = cp.m_rcm.addLine(v00, "Zero", 5, mci);
		al.setDotLength(2);
		al.setDrawType(AddLine.DRAW_DOTLINE);
	}

	public String getSName(MenuCmdItem mci, int i)
	{
		switch(i){
		case 0: 
			return ( sName + getTail(mci));
		}
		return null;
	}
	
	public float calcInd(ChartDataSeries cds, int index, float[] iParam, Vector[] vList, int ind, int off)
	{
		Vector vData = cds.GV();
		// Requests iParam[0] + iParam[1] history bars.
		Vector prev = cds.getPrev((int)(iParam[0] + iParam[1]));
		          
		boolean bRet = TAFormula.Chaikins_Volatility(vData, prev, (int)iParam[0], vList[0]);
		if(bRet==false) return -9999;

		// Only vList[0] is filled above, so index 0 is the one that reads a computed series.
		return getLastValue(vList[index], ind, off);

	}
	
	public void setRtnString(){
		sRtnList[0] = "Chaikins_Volatility";
	}
}
