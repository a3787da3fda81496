/*
 * Menu command for the classic RSI, listed under the "RSI..." submenu, with one period that
 * defaults to 14. showself computes the series with TAFormula.calcRSI, draws it on a fixed 0 to
 * 100 scale and adds dotted reference lines at 30 and 70. calcInd runs the same calculation for
 * one value taken from the series.
 */
package com.welroria;

import java.util.Vector;

public class RSIMenuCmd extends SubMenuCmd
{
	public RSIMenuCmd()
	{
		super("RSI", "RSI", false);
		Vector v = new Vector();

		v.addElement(new NVP("RSI Period:", "14"));
		
		setNVP(v);
		
		bDemo = true;
		sSub = "RSI...";
	}

	public void showself(MenuCmdItem mci)
	{
		int period = mci.getTI().p1();
		
		mci.getTI().p2();
		mci.getTI().p3();
		
		ChartPanel cp = getCP();
		Vector vData = getChartData(mci, mci.bUpdate);
		// The lookback equals the period, so 14 earlier bars at the default.
		Vector prev = getPrev(period, vData, mci.bUpdate);
		Vector vecRSI = new Vector();
		boolean bRet = TAFormula.calcRSI(vData, prev, period, vecRSI);
		if (!bRet) return;

		// Reference levels are derived from vecRSI so that they cover the same bars as the RSI
		// line.
		Vector v30 = createLine(30f, vecRSI);
		Vector v70 = createLine(70f, vecRSI);
		
		AddLine al = cp.m_rcm.addLine(vecRSI, getSName2(mci, 0), 0, mci);
		al.setDotLength(2);
		al.setFix(0, 100);
		
		al = cp.m_rcm.addLine(v30, getSName2(mci, 1), 2, mci);
		al.setDotLength(2);
		al.setDrawType(AddLine.DRAW_DOTLINE);
		
		al = cp.m_rcm.addLine(v70, getSName2(mci, 2), 2, mci);
		al.setDotLength(2);
		al.setDrawType(AddLine.DRAW_DOTLINE);
	}

	public String getSName(MenuCmdItem mci, int i)
	{
		switch (i)
		{
		case 0:
			return sName + getTail(mci);
		// Labels for the 30 and 70 lines, in the order showself adds them.
		case 1:
			return "OVRSOLD";
		case 2:
			return "OVRBGHT";
		default:
			return null;
		}
	}

	/**
	 * Returns -9999 when the calculation fails; otherwise it returns the last value of the single
	 * output in vList[0].
	 */
	public float calcInd(ChartDataSeries cds, int index, float[] iParam, Vector[] vList, int ind, int off)
	{
		Vector vData = cds.GV();
		Vector prev = cds.getPrev((int)iParam[0]);
		boolean bRet = TAFormula.calcRSI(vData, prev, (int)iParam[0], vList[0]);
		if (!bRet) return -9999;
		return getLastValue(vList[0], ind, off);
	}
	
	public void setRtnString()
	{
		sRtnList[0] = "RSI";
	}
}
