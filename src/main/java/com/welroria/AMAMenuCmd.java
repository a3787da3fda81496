/*
 * Defines the Kaufman adaptive moving average command with periods 10, 2 and 30, draws one line
 * from TAFormula.calcKAMA, and for calcInd returns the last value after rounding the series for
 * the chart's symbol.
 */
package com.welroria;

import java.util.Vector;

public class AMAMenuCmd extends SubMenuCmd {

	public AMAMenuCmd() {
		super("KAMA", "Moving Average (Kaufman Adaptive)",true);
		Vector v = new Vector();
		NVP nvp = new NVP("AMA Period:", "10");
		v.addElement(nvp);
		nvp = new NVP("Fast SC Period:", "2");
		v.addElement(nvp);
		nvp = new NVP("Slow SC Period:", "30");
		v.addElement(nvp);
		setNVP(v);
		bDemo = false;		
		sSub = "Moving Average...";
	}

	public void showself(MenuCmdItem mci) {
		int p1 = mci.getTI().p1();
		int p2 = mci.getTI().p2();
		int p3 = mci.getTI().p3();
		ChartPanel cp = getCP();
		Vector vData = getChartData(mci);
		// One earlier row beyond the AMA period is requested, e.g. 11 rows with the default period
		// of 10.
		Vector prev = getPrev(p1 + 1, vData, mci.bUpdate);
		Vector vecAMA = new Vector();
		boolean bRet = TAFormula.calcKAMA(vData, prev, p1, p2, p3, vecAMA);
		if( !bRet )
			return;
		cp.m_rcm.addLine(vecAMA, getSName2(mci, 0), -1, mci);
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
		Vector prev = cds.getPrev((int) iParam[0] + 1);
		boolean bRet = TAFormula.calcKAMA(vData, prev, (int) iParam[0], (int) iParam[1], (int) iParam[2], vList[0]);
		// -9999 signals that calcKAMA rejected the input; in that case nothing is rounded.
		if (!bRet)
			return -9999.0F;
		roundVector(cds.m_sSymbol, vList[0]);
		return getLastValue(vList[0], ind, off);
	}

	public void setRtnString() {
		sRtnList[0] = "KAMA";
	}

}
