/*
 * Adds the Detrend Price Oscillator under the Oscillator submenu with one MA period defaulting to
 * 14. showself and calcInd both fetch (p1+1)/2 + p1 earlier ticks and run TAFormula.calcDPO.
 * showself also draws a flat dotted reference line named L0 next to the oscillator.
 */
package com.welroria;

import java.util.Vector;

class DPOMenuCmd extends SubMenuCmd {
	public DPOMenuCmd() {
		super("DPO", Global.Translate("Detrend Price Oscillator"), false);
		Vector v = new Vector();
		v.addElement(new NVP("MA Period:", "14"));
		setNVP(v);
		sSub = "Oscillator...";
	}

	public void showself(MenuCmdItem mci) {
		int p1 = mci.getTI().p1();
		int p2 = mci.getTI().p2();
		int p3 = mci.getTI().p3();
		ChartPanel cp = getCP();
		// Example: p1 = 14 gives 15/2 = 7, plus 14, so 21 earlier ticks; calcInd derives the same
		// count from iParam[0].
		int iP = (p1 + 1) / 2 + p1;
		Vector vData = getChartData(mci);
		Vector prev = getPrev(iP, vData, mci.bUpdate);
		Vector vecDPO = new Vector(); // DPO
		// Calc
		boolean bRet = TAFormula.calcDPO(vData, prev, p1, vecDPO);
		if (!bRet)
			return;
		// The reference line is built from the DPO series with value 0 and drawn as index 1.
		Vector v0 = createLine(0, vecDPO);

		AddLine al = cp.m_rcm.addLine(vecDPO, getSName2(mci, 0), 0, mci);
		// addLine can return null here, and the styling is skipped in that case.
		if (al != null) {
			al.setDotLength(4);
		}
		al = cp.m_rcm.addLine(v0, getSName2(mci, 1), 5, mci);
		if (al != null) {
			al.bFlatLine = true;
			al.setDotLength(2);
			al.setDrawType(AddLine.DRAW_DOTLINE);
		}
	}

	public String getSName(MenuCmdItem mci, int i) {
		switch (i) {
			case 0:
				return "DPO" + getTail(mci);
			case 1:
				return "L0";
		}
		return null;
	}

	public float calcInd(ChartDataSeries cds, int index, float[] iParam, Vector[] vList, int ind, int off) {
		Vector vData = cds.GV();
		Vector prev = cds.getPrev(((int) iParam[0] + 1) / 2 + (int) iParam[0]);
		boolean bRet;
		bRet = TAFormula.calcDPO(vData, prev, (int) iParam[0], vList[0]);
		if (!bRet)
			return -9999;

		return getLastValue(vList[0], ind, off);
	}

	public void setRtnString() {
		sRtnList[0] = "Detrend_Price_Oscillator";
	}
}
