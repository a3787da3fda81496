/*
 * Plots the Schaff TCD RSI line from four parameters: two MA periods, a period length and an RSI
 * period, defaulting to 23, 50, 25 and 9. showself computes it with TAFormula.schaff_TCD_RSI on a
 * duplicate of the history and draws it between dotted lines at 20 and 80. calcInd repeats the
 * calculation on a data series's own history.
 */
package com.welroria;

import java.util.Vector;

public class STCDRMenuCmd extends SubMenuCmd {
	public STCDRMenuCmd() {
		super("STCDR", "Schaff TCD RSI", false);
		Vector v = new Vector();
		NVP nvp = new NVP("MA1 Period:", "23");
		v.addElement(nvp);
		nvp = new NVP("MA2 Period:", "50");
		v.addElement(nvp);
		nvp = new NVP("Period Len:", "25");
		v.addElement(nvp);
		nvp = new NVP("RSI Period:", "9");
		v.addElement(nvp);

		setNVP(v);
		bDemo = false;
		sSub = "Schaff Indicators...";
	}

	public void showself(MenuCmdItem mci) {
		TriInt ti = mci.getTI();
		ChartPanel cp = getCP();

		// getInt(3) reads the fourth parameter, the RSI period. The look-back sums every stage, so
		// with the defaults it is max(23, 50) + 25 + 9 = 84 ticks.
		int iSize = Math.max(ti.p1(), ti.p2()) + ti.p3() + ti.getInt(3);
		Vector vData = getChartData(mci);
		Vector vPrev = getPrev(iSize, vData, mci.bUpdate);

		Vector vecSTCDR = new Vector();
		Vector v2 = duplicateV(vPrev);
		boolean bRet = TAFormula.schaff_TCD_RSI(vData, v2, ti.p1(), ti.p2(), ti.p3(), ti.getInt(3), vecSTCDR);

		// If the formula fails, neither the indicator nor its reference lines are added.
		if (!bRet)
			return;

		// The constant lines at 20 and 80 are built from the result so they cover the same ticks.
		Vector v20 = createLine(20.0f, vecSTCDR);
		Vector v80 = createLine(80.0f, vecSTCDR);

		AddLine al;
		al = cp.m_rcm.addLine(vecSTCDR, getSName2(mci, 0), 3, mci);
		al.setDotLength(2);
		al.bDrawZero = true;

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
		// The fParams order matches the constructor's parameter order, and the total is truncated
		// after summing.
		int iSize = (int) (Math.max(fParams[0], fParams[1]) + fParams[2] + fParams[3]);
		Vector vPrev = cds.getPrev(iSize);
		boolean bRet = TAFormula.schaff_TCD_RSI(vData, vPrev, (int) fParams[0], (int) fParams[1], (int) fParams[2],
				(int) fParams[3], vDest[0]);

		if (!bRet)
			return -9999.0f;

		return getLastValue(vDest[iWhich], iPos, iLen);
	}

	public void setRtnString() {
		sRtnList[0] = "Schaff_TCD_RSI";
	}
}
