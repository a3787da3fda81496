/*
 * Menu command for the QQE indicator, with one period parameter that defaults to 2. showself runs
 * TAFormula.calcQQE to fill three series, the QQE line and fast and slow trailing stops, and adds
 * them to the chart panel. calcInd repeats the same calculation on a data series and returns one
 * value from the output chosen by index. getSName and setRtnString name the three outputs in the
 * same order.
 */
package com.welroria;

import java.util.Vector;

public class QQEMenuCmd extends SubMenuCmd
{
	public QQEMenuCmd()
	{
		super("QQE", "Quantitative Qualitative Estimation", false);
		addParam("QQE Period:", "2");
		bDemo = true;
	}

	public void showself(MenuCmdItem mci)
	{
		int period = mci.getTI().p1();

		ChartPanel cp = getCP();
		Vector vData = getChartData(mci);
		Vector vecQQE = null;
		Vector vecATRFast = null;
		Vector vecATRSlow = null;

		// The lookback is 14+period+14+28 bars; at the default period of 2 that is 58.
		Vector prevRSI = getPrev(14+period+14+28, vData, mci.bUpdate);
		vecQQE = new Vector();
		vecATRFast = new Vector();
		vecATRSlow = new Vector();
		boolean bRet = TAFormula.calcQQE(vData, prevRSI, period, vecQQE, vecATRFast, vecATRSlow);
		// When the calculation fails, nothing is drawn.
		if (!bRet) return;

		AddLine al = cp.m_rcm.addLine(vecQQE, getSName2(mci, 0), 0, mci);
		al.setColor(3);
		
		// The fast and slow stops share draw type 6.
		int nDr = 6;
		al = cp.m_rcm.addLine(vecATRFast, getSName2(mci, 1), -1, mci);
		al.setDrawType(nDr);
		al.setColor(2);
		
		al = cp.m_rcm.addLine(vecATRSlow, getSName2(mci, 2), -1, mci);
		al.setColor(0);
		al.setDrawType(nDr);
		
		// al now refers to the slow-stop line, so the dot length and the fixed range apply to that
		// line.
		if (al != null)
			al.setDotLength(2);
	
		al.setFix(1, 10);
	}

	public String getSName(MenuCmdItem mci, int i)
	{
		switch (i)
		{
		case 0:
			return sName + getTail(mci);
		case 1:
			return "Fast Trailing Stop";
		case 2:
			return "Slow Trailing Stop";
		default:
			return null;
		}
	}

	/**
	 * vList must hold three vectors (0 QQE, 1 fast, 2 slow) matching sRtnList; -9999 is returned
	 * when the calculation fails.
	 */
	public float calcInd(ChartDataSeries cds, int index, float[] iParam, Vector[] vList, int ind, int off)
	{
		Vector vData = cds.GV();
		Vector prevRSI = cds.getPrev(14+(int)iParam[0]+14+28);
		boolean bRet = TAFormula.calcQQE(vData, prevRSI, (int)iParam[0], vList[0], vList[1], vList[2]);
		if (!bRet) return -9999;
		return getLastValue(vList[index], ind, off);
	}
	
	public void setRtnString()
	{
		sRtnList[0] = "QQE";
		sRtnList[1] = "QQE_Fast_Trailing";
		sRtnList[2] = "QQE_Slow_Trailing";
	}
}
