/*
 * Builds the Rate of Change indicator, whose one parameter, ROC Period, defaults to 5. showself
 * reads the period, fetches chart data and that many bars of history, has TAFormula.calcROC fill a
 * series and draws it as a single line, while calcInd runs the same calculation for one value.
 */
package com.welroria;

import java.util.Vector;

public class ROCMenuCmd extends SubMenuCmd
{

	public ROCMenuCmd()
	{
		super("ROC", "Rate of Change", false);
		Vector v = new Vector();

		v.addElement(new NVP("ROC Period:", "5"));
		
		setNVP(v);
	}

	public void showself(MenuCmdItem mci)
	{
		int period = mci.getTI().p1();
		
		mci.getTI().p2();
		mci.getTI().p3();
		
		ChartPanel cp = getCP();
		Vector vData = getChartData(mci);
		// Exactly period bars of history are requested, the same amount calcInd uses.
		Vector prev = getPrev(period, vData, mci.bUpdate);
		Vector vecROC = new Vector();
		boolean bRet = TAFormula.calcROC(vData, prev, period, vecROC);
		// If calcROC fails, no line is added to the chart.
		if (!bRet) return;

		AddLine al = cp.m_rcm.addLine(vecROC, getSName2(mci, 0), 1, mci);
		al.setDotLength(2);
	}

	/**
	 * Only index 0 has a name, since ROC draws a single line; any other index gives null.
	 */
	public String getSName(MenuCmdItem mci, int i)
	{
		switch (i)
		{
		case 0:
			return sName + getTail(mci);
		default:
			return null;
		}
	}

	/**
	 * Returns the ROC value at ind and off, or -9999 when calcROC fails.
	 */
	public float calcInd(ChartDataSeries cds, int index, float[] iParam, Vector[] vList, int ind, int off)
	{
		Vector vData = cds.GV();
		int period = (int)iParam[0];
		Vector prev = cds.getPrev(period);
		boolean bRet = TAFormula.calcROC(vData, prev, period, vList[0]);
		if (!bRet) return -9999;
		return getLastValue(vList[0], ind, off);
	}
	
	public void setRtnString()
	{
		sRtnList[0] = "ROC";
	}
}
