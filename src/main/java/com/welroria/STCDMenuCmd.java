/*
 * Plots the Schaff Trend CD line from three parameters, two MA periods and a period length,
 * defaulting to 23, 50 and 25. showself reads them as p1 to p3, runs TAFormula.schaff_TCD over the
 * ticks plus history, and draws the result with a dotted zero line. calcInd runs the same formula
 * for a data series and returns one value.
 */
package com.welroria;

import java.util.Vector;

public class STCDMenuCmd extends SubMenuCmd {
	public STCDMenuCmd() {
		super("STCD", "Schaff Trend CD", false);
		Vector v = new Vector();
		NVP nvp = new NVP("MA1 Period:", "23");
		v.addElement(nvp);
		nvp = new NVP("MA2 Period:", "50");
		v.addElement(nvp);
		nvp = new NVP("Period Len:", "25");
		v.addElement(nvp);

		setNVP(v);
		bDemo = false;
		sSub = "Schaff Indicators...";
	}

	public void showself(MenuCmdItem mci) {
		int iMA1 = mci.getTI().p1();
		int iMA2 = mci.getTI().p2();
		int iK = mci.getTI().p3();
		ChartPanel cp = getCP();

		// History covers the longer MA plus the period length: max(23, 50) + 25 = 75 earlier
		// ticks.
		int iSize = Math.max(iMA1, iMA2) + iK;
		Vector vData = getChartData(mci);
		Vector vPrev = getPrev(iSize, vData, mci.bUpdate);

		Vector vecSTCD = new Vector();
		boolean bRet = TAFormula.schaff_TCD(vData, vPrev, iMA1, iMA2, iK, vecSTCD);

		// On failure nothing is drawn, not even the zero line.
		if (!bRet)
			return;

		// The zero reference is built from vecSTCD, so it spans the same ticks as the indicator.
		Vector v0 = createLine(0.0f, vecSTCD);

		AddLine al;
		al = cp.m_rcm.addLine(vecSTCD, getSName2(mci, 0), 5, mci);
		al.setDotLength(4);

		al = cp.m_rcm.addLine(v0, getSName2(mci, 1), 2, mci);
		al.setDotLength(2);
		al.setDrawType(AddLine.DRAW_DOTLINE);
	}

	public String getSName(MenuCmdItem mci, int i) {
		switch (i) {
		case 0:
			return sName + getTail(mci);
		case 1:
			return "L0";
		case 2:
			return "L75";
		}
		return null;
	}

	public float calcInd(ChartDataSeries cds, int iWhich, float fParams[], Vector vDest[], int iPos, int iLen) {
		Vector vData = cds.GV();
		// This is the same look-back as showself, computed in float and then truncated, so 50 + 25
		// gives 75.
		Vector vPrev = cds.getPrev((int) (Math.max(fParams[0], fParams[1]) + fParams[2]));
		boolean bRet = TAFormula.schaff_TCD(vData, vPrev, (int) fParams[0], (int) fParams[1], (int) fParams[2],
				vDest[0]);

		if (!bRet)
			return -9999.0f;

		return getLastValue(vDest[iWhich], iPos, iLen);
	}

	public void setRtnString() {
		sRtnList[0] = "Schaff_Trend_CD";
	}
}
