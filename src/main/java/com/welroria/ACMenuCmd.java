/*
 * Defines the AC oscillator command with the defaults 5, 34 and 5, draws its result as one
 * difference-style line, and computes its latest value for other callers through calcInd. Both
 * paths run TAFormula.AC over the current data plus a prefix of earlier rows.
 */
package com.welroria;

import java.util.Vector;

public class ACMenuCmd extends SubMenuCmd {

	public ACMenuCmd() {
		super("AC", "Accelerator/Decelerator Oscillator", false);
		Vector v = new Vector();
		NVP nvp = new NVP("Short MA", "5");
		v.addElement(nvp);
		nvp = new NVP("Long MA", "34");
		v.addElement(nvp);
		nvp = new NVP("Signal MA", "5");
		v.addElement(nvp);
		setNVP(v);
		sSub = "Oscillator...";
	}

	public void showself(MenuCmdItem mci) {
		int p1 = mci.getTI().p1();
		int p2 = mci.getTI().p2();
		int p3 = mci.getTI().p3();
		ChartPanel cp = getCP();
		Vector vData = getChartData(mci);
		// The earlier-row count is the signal period plus the longer of the two averages, e.g. 5 +
		// max(5, 34) = 39 rows with the defaults.
		Vector prev = getPrev(p3 + Math.max(p1, p2), vData, mci.bUpdate);
		Vector vecAO = new Vector();
		Vector vecSL = new Vector();
		boolean bRet = TAFormula.AC(vData, prev, p1, p2, p3, vecAO, vecSL);
		if (!bRet)
			return;
		AddLine al = cp.m_rcm.addLine(vecAO, getSName2(mci, 0), 1, mci);
		al.setDrawType(AddLine.DRAW_DIFF);
		al.setDotLength(5);
	}

	public String getSName(MenuCmdItem mci, int i) {
		switch (i) {
			case 0:
				return sName + getTail(mci);
		}
		return null;
	}

	public float calcInd(ChartDataSeries cds, int index, float[] iParam, Vector[] vList, int ind, int off) {
		Vector vData = cds.GV();
		int p1 = (int) iParam[0];
		int p2 = (int) iParam[1];
		int p3 = (int) iParam[2];
		Vector prev = cds.getPrev(p3 + Math.max(p1, p2));
		Vector vSL = new Vector();
		boolean bRet = TAFormula.AC(vData, prev, p1, p2, p3, vList[0], vSL);
		// -9999 is the failure marker returned when the formula rejects its input.
		if (!bRet)
			return -9999.0F;

		return getLastValue(vList[index], ind, off);
	}

	public void setRtnString() {
		sRtnList[0] = "AC";
	}

}
