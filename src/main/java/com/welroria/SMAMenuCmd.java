/*
 * Provides the simple moving average as a menu command with one period, 10 by default; showself
 * and calcInd both compute it through TAFormula.calcMA.
 */
package com.welroria;

import java.util.Vector;

public class SMAMenuCmd extends SubMenuCmd {

	public SMAMenuCmd() {
		super("SMA", "Moving Average (Simple)", true);
		addParam("SMA Period:", "10");
		bDemo = true;
		sSub = "Moving Average...";
	} 

	public void showself(MenuCmdItem mci) {
		int p1 = mci.getTI().p1();
		mci.getTI().p2();
		mci.getTI().p3();

		Vector vData = getChartData(mci);
		// This two-argument getPrev does not pass mci.bUpdate, which the other indicators pass.
		Vector prev = getPrev(p1, vData);
		Vector vecMA = new Vector();
		Vector vecStdDev = new Vector();
		boolean bRet = TAFormula.calcMA(vData, prev, p1, vecMA, vecStdDev);
		if (!bRet)
			return;

		addLine(vecMA, getSName2(mci, 0), -1, mci);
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
		Vector prev = cds.getPrev((int)iParam[0]);

		Vector vecStdDev = new Vector();
		boolean bRet = TAFormula.calcMA(vData, prev, (int)iParam[0], vList[0], vecStdDev);
		if (!bRet)
			return -9999;
		// The value always comes from vList[0], whatever index is given.
		return getLastValue(vList[0], ind, off);
    }

    public void setRtnString() {
        sRtnList[0] = "SMA";
    }
}
