/*
 * Draws two slow K/D lines under the ITS Indicators submenu, with periods taken from
 * DSISignal.getDSIParam entries 2–4 and 5–7 for the chart's symbol and type. The first line is the
 * K output of TAFormula.calcSlowKD with the first triple. The second line is the D output of that
 * same call, unless the second triple differs; then it is the D output of a fresh call with that
 * triple. calcInd picks the triple by index and reads vList[index].
 */
package com.welroria;

import java.util.Vector;

class DSIPCI extends SubMenuCmd {
	public DSIPCI() {
		super("DSIPCI", "ITS PCI", false);
		sSub = Global.Translate("ITS Indicators...");
	}

	public void showself(MenuCmdItem mci) { 
		ChartPanel cp = getCP();
		TriInt ti = DSISignal.getDSIParam(cp.getSymbol(), cp.getType());
		int p1 = ti.getInt(2);
		int p2 = ti.getInt(3);
		int p3 = ti.getInt(4);
		Vector vData = getChartData(mci);
		// History is the sum of the three periods, e.g. 9 + 3 + 3 = 15 earlier ticks.
		Vector prev = getPrev(p1 + p2 + p3, vData, mci.bUpdate);
 
		Vector vecK = new Vector(); // K line
		// vNULL only takes the K output of the second calculation and is never drawn.
		Vector vNULL = new Vector(); // no D line
		Vector vecDD = new Vector(); // ++ D line

		boolean bRet = TAFormula.calcSlowKD(vData, prev, p1, p2, p3, vecK,
				vecDD);
		if (!bRet)
			return;

		AddLine al1;
		al1 = cp.m_rcm.addLine(vecK, getSName2(mci, 0), 1, mci);
		al1.setDotLength(2);

		p1 = ti.getInt(5);
		p2 = ti.getInt(6);
		p3 = ti.getInt(7);
		// recompute the D line only when its parameters differ from the K line's
		if (p1 != ti.getInt(2) || p2 != ti.getInt(3) || p3 != ti.getInt(4)) {
			// Cleared so that vecDD holds only the second calculation's D values and its history
			// is refetched for the new period sum.
			vecDD.removeAllElements();
			prev = getPrev(p1 + p2 + p3, vData, mci.bUpdate);
			bRet = TAFormula.calcSlowKD(vData, prev, p1, p2, p3, vNULL, vecDD);
			if (!bRet)
				return;
		}

		AddLine al2;
		al2 = cp.m_rcm.addLine(vecDD, getSName2(mci, 1), 5, mci);
		al2.setDotLength(2);
	}

	public String getSName(MenuCmdItem mci, int i) {
		switch (i) {
		case 0:
			return "ITSPCI_I";
		case 1:
			return "ITSPCI_II";
		}
		return null;
	}

	public float calcInd(ChartDataSeries cds, int index, float[] iParam,
			Vector[] vList, int ind, int off) {
		TriInt tt = DSISignal.getDSIParam(cds.m_sSymbol, cds.m_iType);
		// Index 0 uses periods 2–4 and any other index periods 5–7; both calls fill vList[0] and
		// vList[1], and the result comes from vList[index].
		if (index == 0) {
			Vector vData = cds.GV();
			Vector prev = cds.getPrev(tt.getInt(2) + tt.getInt(3)
					+ tt.getInt(4));
			boolean bRet;
			bRet = TAFormula.calcSlowKD(vData, prev, tt.getInt(2), tt.getInt(3),
					tt.getInt(4), vList[0], vList[1]);
			if (!bRet)
				return -9999;
		} else {
			Vector vData = cds.GV();
			Vector prev = cds.getPrev(tt.getInt(5) + tt.getInt(6)
					+ tt.getInt(7));
			boolean bRet;
			bRet = TAFormula.calcSlowKD(vData, prev, tt.getInt(5), tt.getInt(6),
					tt.getInt(7), vList[0], vList[1]);
			if (!bRet)
				return -9999;
		}

		return getLastValue(vList[index], ind, off);
	}

	public void setRtnString() {
		sRtnList[0] = "ITSPCI_I";
		sRtnList[1] = "ITSPCI_II";
	}
}
