/*
 * Defines the ATR command with a default period of 14; both drawing and calcInd request exactly
 * one period of earlier rows and pick between two formula variants by the same global flag.
 */
package com.welroria;

import java.util.Vector;

class ATRMenuCmd extends SubMenuCmd {

	public ATRMenuCmd() {

		super("ATR", "ATR", false);
		Vector v = new Vector();
		v.addElement(new NVP("ATR Period:", "14"));
		setNVP(v);
	}

	public void showself(MenuCmdItem mci) {

		int p1 = mci.getTI().p1();
		mci.getTI().p2();
		mci.getTI().p3();
		ChartPanel cp = getCP();
		Vector vData = getChartData(mci);
		Vector prev = getPrev(p1, vData, mci.bUpdate);
		Vector vecATR = new Vector();

		boolean bRet;
		// Because the flag is global, every ATR command switches formula together, so drawn lines
		// and calcInd values stay consistent.
		if (Global.FXCMFormula)
			bRet = TAFormula.calcFXCMATR(vData, prev, p1, vecATR);
		else
			bRet = TAFormula.calcATR(vData, prev, p1, vecATR);

		if (!bRet)
			return;

		AddLine al = cp.m_rcm.addLine(vecATR, getSName2(mci, 0), 1, mci);
		al.setDotLength(8);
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
		Vector prev = cds.getPrev((int) iParam[0]);

		boolean bRet;
		if (Global.FXCMFormula)
			bRet = TAFormula.calcFXCMATR(vData, prev, (int) iParam[0], vList[0]);
		else
			bRet = TAFormula.calcATR(vData, prev, (int) iParam[0], vList[0]);

		// -9999 marks a failed calculation to callers of calcInd.
		if (!bRet)
			return -9999.0F;
		return getLastValue(vList[0], ind, off);
	}

	public void setRtnString() {
		sRtnList[0] = "ATR";
	}

}
