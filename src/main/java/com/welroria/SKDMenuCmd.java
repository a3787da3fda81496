/*
 * Provides the slow stochastic indicator as a menu command with three periods, each defaulting to
 * 5. showself computes slow K and slow D through TAFormula.calcSlowKD and adds both to the chart's
 * m_rcm with dotted reference lines at 20 and 80. calcInd runs the same calculation on a data
 * series and returns one value of the chosen output.
 */
package com.welroria;

import java.util.Vector;

public class SKDMenuCmd extends SubMenuCmd {
	public SKDMenuCmd() {
		super("Slow K/D", "Slow Stochastic",false);
		Vector v = new Vector();

		NVP nvp = new NVP("Fast %K Period:", "5");
		v.addElement(nvp);
		nvp = new NVP("Fast %D Period:", "5");
		v.addElement(nvp);
		nvp = new NVP("Slow %D Period:", "5");
		v.addElement(nvp);

		setNVP(v);
		sSub = "Stochastic...";
		bDemo = true;
	} 

	public void showself(MenuCmdItem mci) {
		int p1 = mci.getTI().p1();
		int p2 = mci.getTI().p2();
		int p3 = mci.getTI().p3();
		ChartPanel cp = getCP();

		Vector vData = getChartData(mci);
		// The lookback count is the sum of the three periods, 15 with the defaults.
		Vector prev = getPrev(p1 + p2 + p3, vData, mci.bUpdate);
		Vector vecK = new Vector();
		Vector vecDD = new Vector();
		boolean bRet = TAFormula.calcSlowKD(vData, prev, p1, p2, p3, vecK, vecDD);
		// When the calculation fails nothing is drawn, including the reference lines.
		if (!bRet)
			return;

		// horizontal reference lines at 20 and 80
		Vector v20 = createLine(20, vecK);
		Vector v80 = createLine(80, vecK);

		// The K and D lines go to m_rcm with style indices 3 and 0, while the reference lines use
		// addLine with index 5.
		AddLine al1 = cp.m_rcm.addLine(vecK, getSName2(mci, 0), 3, mci);
		AddLine al2 = cp.m_rcm.addLine(vecDD, getSName2(mci, 1), 0, mci);
		al1.setDotLength(2);
		al2.setDotLength(2);

		AddLine al = addLine(v20, "L20", 5, mci);
		al.setDotLength(2);
		al.setDrawType(AddLine.DRAW_DOTLINE);
		al = addLine(v80, "L80", 5, mci);
		al.setDotLength(2);
		al.setDrawType(AddLine.DRAW_DOTLINE);
	}

	/**
	 * Index 0 names K and 1 names D, the same order as the drawn lines and sRtnList; any other
	 * index gives null.
	 */
	public String getSName(MenuCmdItem mci, int i) {
		switch (i) {
		case 0:
			return "Slow K" + getTail(mci);
		case 1:
			return "Slow D" + getTail(mci);
		}
		return null;
	}

	/**
	 * Each float parameter is truncated to int before use. index 0 selects slow K in vList[0] and
	 * 1 selects slow D in vList[1]; -9999 marks a failed calculation.
	 */
	public float calcInd(ChartDataSeries cds, int index, float[] iParam, Vector[] vList, int ind, int off) {
        Vector vData = cds.GV();
		Vector prev = cds.getPrev((int)iParam[0] + (int)iParam[1] + (int)iParam[2]);

		boolean bRet = TAFormula.calcSlowKD(vData, prev, (int)iParam[0], (int)iParam[1], (int)iParam[2], vList[0], vList[1]);
		if (!bRet)
			return -9999;
		return getLastValue(vList[index], ind, off);
    }

    public void setRtnString() {
        sRtnList[0] = "SlowK";
        sRtnList[1] = "SlowD";
    }
}
