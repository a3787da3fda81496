/*
 * Fast Stochastic indicator with %K and %D periods, each defaulting to 5. showself runs
 * TAFormula.calcFastKD on the chart data plus earlier bars, draws the K and D lines and dotted
 * reference lines at 20 and 80; calcInd runs the same calculation on a data series and returns the
 * latest value of the chosen output.
 */
package com.welroria;

import java.util.Vector;

// indicator menu
class FKDMenuCmd extends SubMenuCmd {
	public FKDMenuCmd() {
		super("Fast K/D", "Fast Stochastic", false);
		Vector v = new Vector(5, 1);

		NVP nvp = new NVP("%K Period:", "5");
		v.addElement(nvp);
		nvp = new NVP("%D Period:", "5");
		v.addElement(nvp);

		setNVP(v);

		sSub = "Stochastic...";
		bDemo = true;
	}

	// note calcInd and showSelf must in consistent with each other
	public void showself(MenuCmdItem mci) {
		int p1 = mci.getTI().p1();
		int p2 = mci.getTI().p2();

		ChartPanel cp = getCP();
		Vector vData = getChartData(mci, mci.bUpdate);

		// Requests p1+p2 earlier bars, 10 with the defaults, the same count calcInd passes to
		// cds.getPrev so both paths see the same history.
		Vector prev = getPrev(p1 + p2, vData, mci.bUpdate);

		Vector vecK = new Vector();
		Vector vecD = new Vector();
		boolean bRet = TAFormula.calcFastKD(vData, prev, p1, p2, vecK, vecD);
		// On failure nothing is drawn, not even the reference lines.
		if (!bRet) {
			return;
		}

		// The reference lines take their points from vecK with a constant value of 20 or 80.
		Vector v20 = createLine(20.0F, vecK);
		Vector v80 = createLine(80.0F, vecK);

		AddLine al1 = cp.m_rcm.addLine(vecK, getSName2(mci, 0), 1, mci);
		AddLine al2 = cp.m_rcm.addLine(vecD, getSName2(mci, 1), 3, mci);
		al1.setDotLength(2);
		al2.setDotLength(2);

		AddLine al = addLine(v20, "L20", 5, mci);
		al.setDotLength(2);
		al.setDrawType(AddLine.DRAW_DOTLINE);
		al = addLine(v80, "L80", 5, mci);
		al.setDotLength(2);
		al.setDrawType(AddLine.DRAW_DOTLINE);
	}

	public String getSName(MenuCmdItem mci, int i) {
		switch (i) {
		case 0:
			return "Fast K" + getTail(mci);
		case 1:
			return "Fast D" + getTail(mci);
		}
		return null;
	}

	/**
	 * iParam holds the two periods; index 0 returns from the K list and 1 from the D list, and
	 * -9999 signals a failed calculation.
	 */
	public float calcInd(ChartDataSeries cds, int index, float[] iParam, Vector[] vList, int ind, int off) {
		Vector vData = cds.GV();
		Vector prev = cds.getPrev((int) iParam[0] + (int) iParam[1]);
		boolean bRet = TAFormula.calcFastKD(vData, prev, (int) iParam[0], (int) iParam[1], vList[0], vList[1]);
		if (!bRet) {
			return -9999;
		}

		return getLastValue(vList[index], ind, off);
	}

	public void setRtnString() {
		sRtnList[0] = "FastK";
		sRtnList[1] = "FastD";
	}
}
