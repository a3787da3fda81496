/*
 * Computes and draws an Awesome Oscillator style histogram and its signal line from the fixed
 * periods 5, 34 and 5. The static CAO sets each tick's m_fCalc to the high/low midpoint and takes
 * the short moving average minus the long one. It holds the first iSignal differences back as
 * history for the signal moving average, then colours each bar by whether it rose. showself draws
 * the histogram in DRAW_DIFF style with the signal line, and calcInd reruns CAO to return one
 * value from vList.
 */
package com.welroria;

import java.awt.Color;
import java.util.Vector;

public class DSIChaos extends SubMenuCmd {
	public DSIChaos() {
		super("DSIChaos", "ITS Chaos", false);
		sSub = Global.Translate("ITS Indicators...");
	}

	public void showself(MenuCmdItem mci) { 
		int p1 = 5;
		int p2 = 34;
		int p3 = 5; 
		ChartPanel cp = getCP();
		Vector vData = getChartData(mci);
		// Example: 5 + max(5, 34) = 39 earlier ticks, enough for the longer average plus the
		// differences held back for the signal line.
		Vector prev = getPrev(p3 + Math.max(p1, p2), vData, mci.bUpdate);
 
		Vector vecAO = new Vector(); // Chaos Awesome
		Vector vecSL = new Vector(); // Chaos Signal Line
		// Calc Chaos Awesome
		boolean bRet = CAO(vData, prev, p1, p2, p3, vecAO, vecSL);
		if (!bRet)
			return;

		AddLine al = cp.m_rcm.addLine(vecAO, getSName(mci, 0), 1, mci);
		al.setDrawType(AddLine.DRAW_DIFF);
		al.setDotLength(5);
		al = cp.m_rcm.addLine(vecSL, getSName(mci, 1), 1, mci);
	}
	
	public String getSName(MenuCmdItem mci, int i) { 
		switch (i) {
		case 0:
			return "ITS CAO";
		case 1:
			return "ITS Signal Line";
		}
		return null; 
	}

	public static boolean CAO(Vector vData, Vector vPrev, int iShort, int iLong,
			int iSignal, Vector vecAO, Vector vecSL) {
		if (vData == null || vPrev == null || iShort <= 0 || iLong <= 0
				|| iSignal <= 0 || vecAO == null || vecSL == null)
			return false;

		int i;
		float fh, fl;
		int n = vData.size();
		String sTime = null;
		// createAll merges data and history; the loop below writes (high+low)/2 into m_fCalc of
		// every merged tick so the averages run on midpoints.
		Vector vecData = TAFormula.createAll(vData, vPrev, iSignal);
		if (vecData == null)
			return false;
		for (i = 0; i < vecData.size(); i++) {
			fh = ((ChartTickInfo) vecData.elementAt(i)).m_fHigh;
			fl = ((ChartTickInfo) vecData.elementAt(i)).m_fLow;
			((ChartTickInfo) vecData.elementAt(i)).m_fCalc = (fh + fl) / 2;
		}
		Vector vecPrev = new Vector();
		// Only the first vPrev.size() - iSignal history ticks become the average history. They are
		// the same objects as in vPrev, so m_fCalc is set on those ticks in place.
		for (i = 0; i < vPrev.size() - iSignal; i++) {
			fh = ((ChartTickInfo) vPrev.elementAt(i)).m_fHigh;
			fl = ((ChartTickInfo) vPrev.elementAt(i)).m_fLow;
			sTime = ((ChartTickInfo) vPrev.elementAt(i)).m_sTime;
			vecPrev.addElement(vPrev.elementAt(i));
			((ChartTickInfo) vecPrev.elementAt(i)).m_fCalc = (fh + fl) / 2;
		}
		Vector vecMAShort = new Vector(); // output short MA
		Vector vecMALong = new Vector(); // output long MA
		Vector vecstddev = new Vector(); // output standard deviation
		// vecstddev serves as scratch output for all three calcMA calls and is not read
		// afterwards.
		TAFormula.calcMA(vecData, vecPrev, iShort, vecMAShort, vecstddev);
		TAFormula.calcMA(vecData, vecPrev, iLong, vecMALong, vecstddev);
		if (vecMAShort != null && vecMALong != null) {
			float fAO;
			Vector vecPrevAO = new Vector(); // calc prev. short && long MA
			for (i = 0; i < vecMAShort.size(); i++) {
				fAO = ((FloatTimeInfo) vecMAShort.elementAt(i)).m_fVal
						- ((FloatTimeInfo) vecMALong.elementAt(i)).m_fVal;
				sTime = ((FloatTimeInfo) vecMAShort.elementAt(i)).m_sTime;
				// With iSignal 5, differences 0 to 4 become the signal history and difference 5
				// becomes vecAO[0].
				if (i < iSignal)
					vecPrevAO.addElement(new FloatTimeInfo(fAO, sTime));
				else
					vecAO.addElement(new FloatTimeInfo(fAO, sTime));
			}
			TAFormula.calcMA(vecAO, vecPrevAO, iSignal, vecSL, vecstddev);
			if (vecSL == null)
				return false;
			// Bar i turns green when it is at least bar i-1 and red otherwise; bar 0 keeps its
			// colour, and the loop bound is the input data count n.
			for (i = 1; i < n; i++) {
				float fAO0, fAO1;
				fAO0 = ((FloatTimeInfo) vecAO.elementAt(i)).m_fVal;
				fAO1 = ((FloatTimeInfo) vecAO.elementAt(i - 1)).m_fVal;
				if (fAO0 >= fAO1) {
					((FloatTimeInfo) vecAO.elementAt(i)).m_Color = Color
							.green;
				} else {
					((FloatTimeInfo) vecAO.elementAt(i)).m_Color = Color.red;
				}
			}
		} else {
			return false;
		}
		return true;
	}

	public float calcInd(ChartDataSeries cds, int index, float[] iParam,
			Vector[] vList, int ind, int off) {
		Vector vData = cds.GV();
		// Same fixed periods as showself, so both give the same window of 39 ticks.
		int p1 = 5;
		int p2 = 34;
		int p3 = 5;
		Vector prev = cds.getPrev(p3 + Math.max(p1, p2));
		boolean bRet;
		bRet = CAO(vData, prev, p1, p2, p3, vList[0], vList[1]);
		if (!bRet)
			return -9999;

		return getLastValue(vList[index], ind, off);
	}

	public void setRtnString() {
		sRtnList[0] = "ITS CAO";
		sRtnList[1] = "ITS CAO_Signal";
	}
}
