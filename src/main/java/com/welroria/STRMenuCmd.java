/*
 * Plots the Schaff Trend RSI from two MA periods and an RSI period, defaulting to 23, 50 and 9.
 * showself runs TAFormula.schaff_T_RSI over the ticks plus history and draws the line between
 * dotted lines at 20 and 80. calcInd applies the same formula to a data series.
 */
package com.welroria;

import java.util.Vector;

public class STRMenuCmd extends SubMenuCmd {
	public STRMenuCmd() {
		super("STR", "Schaff Trend RSI", false);
		Vector v = new Vector();

		NVP nvp = new NVP("MA1 Period:", "23");
		v.addElement(nvp);
		nvp = new NVP("MA2 Period:", "50");
		v.addElement(nvp);
		nvp = new NVP("RSI Period:", "9");
		v.addElement(nvp);

		setNVP(v);
		bDemo = false;
		sSub = "Schaff Indicators...";
	}

	public void showself(MenuCmdItem mci) {
		int iMA1 = mci.getTI().p1();
		int iMA2 = mci.getTI().p2();
		int iRSIPeriod = mci.getTI().p3();
		ChartPanel cp = getCP();

		// The look-back is the longer MA plus the RSI period: max(23, 50) + 9 = 59 ticks.
		int iSize = Math.max(iMA1, iMA2) + iRSIPeriod;
		Vector vData = getChartData(mci);
		Vector vPrev = getPrev(iSize, vData, mci.bUpdate);

		Vector vecSTR = new Vector();
		boolean bRet = TAFormula.schaff_T_RSI(vData, vPrev, iMA1, iMA2, iRSIPeriod, vecSTR);
		if (!bRet)
			return;

		// The 20 and 80 lines are built from vecSTR so they cover the same ticks as the indicator.
		Vector v20 = createLine(20.0f, vecSTR);
		Vector v80 = createLine(80.0f, vecSTR);

		AddLine al;
		al = cp.m_rcm.addLine(vecSTR, getSName2(mci, 0), 1, mci);
		al.setDotLength(2);

		al = cp.m_rcm.addLine(v20, getSName2(mci, 1), 2, mci);
		al.setDotLength(2);
		al.setDrawType(AddLine.DRAW_DOTLINE);

		al = cp.m_rcm.addLine(v80, getSName2(mci, 2), 2, mci);
		al.setDotLength(2);
		al.setDrawType(AddLine.DRAW_DOTLINE);
	}

	public String getSName(MenuCmdItem mci, int i) {
		switch (i) {
		case 0:
			return sName + getTail(mci);
		case 1:
			return "L20";
		case 2:
			return "L80";
		}
		return null;
	}

	public float calcInd(ChartDataSeries cds, int iWhich, float fParams[], Vector vDest[], int iPos, int iLen) {
		Vector vData = cds.GV();
		// This matches showself's look-back, computed in float before truncation.
		Vector vPrev = cds.getPrev((int) (Math.max(fParams[0], fParams[1]) + fParams[2]));
		boolean bRet = TAFormula.schaff_T_RSI(vData, vPrev, (int) fParams[0], (int) fParams[1], (int) fParams[2],
				vDest[0]);

		if (!bRet)
			return -9999.0f;

		return getLastValue(vDest[iWhich], iPos, iLen);
	}

	public void setRtnString() {
		sRtnList[0] = "Schaff_Trend_RSI";
	}
}
