/*
 * Adds the DMI/ADX indicator as a chart submenu command with two editable periods, each defaulting
 * to 14. showself reads both periods from the item, fetches the chart data plus earlier ticks, and
 * lets TAFormula.calcDMI fill the plus, minus and ADX series, which it draws as dotted lines.
 * calcInd runs the same formula on a data series and returns one value from the list that index
 * selects.
 */
package com.welroria;

import java.util.Vector;

class DMIMenuCmd extends SubMenuCmd {
	public DMIMenuCmd() {
		super("DMI", "DMI/ADX", false);
		Vector v = new Vector();
		NVP nvp = new NVP("DMI Period:", "14");
		v.addElement(nvp);
		nvp = new NVP("ADX Period:", "14");
		v.addElement(nvp);
		setNVP(v);
	}

	public void showself(MenuCmdItem mci) {
		int p1 = mci.getTI().p1();
		int p2 = mci.getTI().p2();
		ChartPanel cp = getCP();
		Vector vData = getChartData(mci);
		// The history window is the sum of both periods, so the defaults ask for 14 + 14 = 28
		// earlier ticks.
		Vector prev = getPrev(p1 + p2, vData, mci.bUpdate);

		Vector vecDMPlus = new Vector(); // DMI +
		Vector vecDMMinus = new Vector(); // DMI -
		Vector vecADX = new Vector(); // ADX
		// Calc
		boolean bRet = TAFormula.calcDMI(vData, prev, p1, p2, vecDMPlus,
				vecDMMinus, vecADX);
		if (!bRet)
			return;

		AddLine al1 = cp.m_rcm.addLine(vecDMPlus, getSName2(mci, 0), 1, mci);
		AddLine al2 = cp.m_rcm.addLine(vecDMMinus, getSName2(mci, 1), 2, mci);
		AddLine al3 = cp.m_rcm.addLine(vecADX, getSName2(mci, 2), 3, mci);
		al1.setDotLength(3);
		al2.setDotLength(3);
		al3.setDotLength(3);
	}

	/**
	 * Index 0 and 1 build the plus and minus labels from sName, index 2 the ADX label; any other
	 * index gives null.
	 */
	public String getSName(MenuCmdItem mci, int i) {
		switch (i) {
			case 0:
				return sName + " +" + getTail(mci);
			case 1:
				return sName + " -" + getTail(mci);
			case 2:
				return "ADX" + getTail(mci);
		}
		return null;
	}

	/**
	 * iParam[0] and iParam[1] are the DMI and ADX periods; -9999 is returned when calcDMI fails.
	 */
	public float calcInd(ChartDataSeries cds, int index, float[] iParam, Vector[] vList, int ind, int off) {
		Vector vData = cds.GV();
		Vector prev = cds.getPrev((int) iParam[0] + (int) iParam[1]);
		boolean bRet;
		bRet = TAFormula.calcDMI(vData, prev, (int) iParam[0], (int) iParam[1], vList[0], vList[1], vList[2]);
		if (!bRet)
			return -9999;

		return getLastValue(vList[index], ind, off);
	}

	public void setRtnString() {
		sRtnList[0] = "DMI_P";
		sRtnList[1] = "DMI_S";
		sRtnList[2] = "ADX";
	}
}
