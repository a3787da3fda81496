/*
 * Provides MACD in histogram form as a menu command, with EMA periods of 12, 26 and 9 by default.
 * Both showself and calcInd compute the MACD, signal and histogram series through
 * TAFormula.calcMACD, but use only the MACD series. showself draws it as a single difference-style
 * line.
 */
package com.welroria;

import java.util.Vector;

public class SMACDMenuCmd extends SubMenuCmd {
	
	public SMACDMenuCmd() {
		super("SMACD",
				Global.Translate("MACD (Histogram Format)"), false);
		Vector v = new Vector();

		NVP nvp = new NVP("First EMA Period:", "12");
		v.addElement(nvp);
		nvp = new NVP("Second EMA Period:", "26");
		v.addElement(nvp);
		nvp = new NVP("Signal EMA Period:", "9");
		v.addElement(nvp);

		setNVP(v);
		sOtherName = Global.Translate("MACD without Histogram");
		sSub = "MACD...";
	}

	public void showself(MenuCmdItem mci) {
		int p1 = mci.getTI().p1();
		int p2 = mci.getTI().p2();
		int p3 = mci.getTI().p3();
		ChartPanel cp = getCP();

		Vector vData = getChartData(mci);
		Vector prev = getPrev(p1 + p2 + p3, vData, mci.bUpdate);
		Vector vecMACD = new Vector();
		Vector vecSignal = new Vector();
		Vector vecHistogram = new Vector();
		boolean bRet = TAFormula.calcMACD(vData, prev, p1, p2, p3, vecMACD, vecSignal, vecHistogram);
		if (!bRet)
			return;

		AddLine al1 = cp.m_rcm.addLine(vecMACD, getSName2(mci, 0), 3, mci);
		al1.setDrawType(AddLine.DRAW_DIFF);
		al1.setDotLength(4);
	}

	public String getSName(MenuCmdItem mci, int i) {
		switch (i) {
		case 0:
			return "SMACD" + getTail(mci);
		}
		return null;
	}

	public float calcInd(ChartDataSeries cds, int index, float[] iParam, Vector[] vList, int ind, int off) {
        Vector vData = cds.GV(); 
		// The floats are summed before truncation, so periods of 12.6, 26.6 and 9 give a lookback
		// of 48, while the truncated periods add up to 47.
		Vector prev = cds.getPrev((int)(iParam[0] + iParam[1] + iParam[2]));

		Vector v1 = new Vector();
		Vector v2 = new Vector();		
		// index is not consulted; signal and histogram go to local vectors, and the value always
		// comes from vList[0].
		boolean bRet = TAFormula.calcMACD(vData, prev, (int)iParam[0], (int)iParam[1], (int)iParam[2], vList[0], v1, v2);
		if (!bRet)
			return -9999;
		return getLastValue(vList[0], ind, off);

    }

    public void setRtnString() {
        sRtnList[0] = "SMACD";
    }
}
