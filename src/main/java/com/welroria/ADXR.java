/*
 * Builds ADXR and related lines from chart data in two stages: TAFormula.calcDMI produces DI+, DI-
 * and ADX over the data extended by earlier rows, then calcADXR works over ADX with a third
 * period. showself draws all five series, while calcInd fills the first two lists and returns one
 * value from the requested list.
 */
package com.welroria;

import java.util.Vector;

public class ADXR extends SubMenuCmd {

	public ADXR() {
		super("ADXR", "ADXR", false);
		Vector v = new Vector();
		NVP nvp = new NVP("DMI period", "14");
		v.addElement(nvp);
		nvp = new NVP("ADX Period", "14");
		v.addElement(nvp);
		nvp = new NVP("ADXR Period", "14");
		v.addElement(nvp);
		setNVP(v);
	}

	public void showself(MenuCmdItem mci) {
		int p1 = mci.getTI().p1();
		int p2 = mci.getTI().p2();
		int p3 = mci.getTI().p3();
		ChartPanel cp = getCP();

		Vector vData = getChartData(mci);
		// p1 + p2 + p3 earlier rows are fetched: the first p1 + p2 become calcDMI's own history,
		// and the remaining p3 are placed before the data so ADX exists for p3 bars before the
		// visible range.
		Vector vPrev = getPrev(p1 + p2 + p3, vData, mci.bUpdate);

		Vector vecData = new Vector();
		Vector vecPrevData = new Vector();
		Vector vecDIPlus = new Vector();
		Vector vecDIMinus = new Vector();
		Vector vecADX = new Vector();
		Vector vecPrevADX = new Vector();
		Vector vecADXR = new Vector();
		Vector vecATR = new Vector();
		int n = vData.size();
		int i;
		for (i = 0; i < p1 + p2; i++)
			vecPrevData.addElement(vPrev.elementAt(i));

		for (i = p1 + p2; i < p1 + p2 + p3; i++)
			vecData.addElement(vPrev.elementAt(i));

		for (i = 0; i < n; i++)
			vecData.addElement(vData.elementAt(i));

		TAFormula.calcDMI(vecData, vecPrevData, p1, p2, vecDIPlus, vecDIMinus, vecADX);
		for (i = 0; i < p3; i++)
			vecPrevADX.addElement(vecADX.elementAt(i));

		// The first p3 outputs belong to those prepended rows; dropping them lines the series up
		// with vData, while the first p3 ADX values are kept above as the history calcADXR needs.
		for (i = 0; i < p3; i++) {
			vecDIPlus.removeElementAt(0);
			vecDIMinus.removeElementAt(0);
			vecADX.removeElementAt(0);
		}

		calcADXR(vecADX, vecPrevADX, p3, vecADXR, vecATR);

		AddLine al = cp.m_rcm.addLine(vecADXR, getSName2(mci, 3), -1, mci);
		al = cp.m_rcm.addLine(vecDIPlus, getSName2(mci, 0), -1, mci);
		al = cp.m_rcm.addLine(vecDIMinus, getSName2(mci, 1), -1, mci);
		al = cp.m_rcm.addLine(vecADX, getSName2(mci, 2), -1, mci);
		al = cp.m_rcm.addLine(vecATR, getSName2(mci, 4), -1, mci);
	}

	public String getSName(MenuCmdItem mci, int i) {
		switch (i) {
			case 0:
				return "DI+";
			case 1:
				return "DI-";
			case 2:
				return "ADX";
			case 3:
				return "ADXR";
			case 4:
				return "ATR";
		}
		return null;
	}

	// Note: vecPrevADX must contain at least iPeriod number of rows
	public static boolean calcADXR(Vector vecADX, Vector vecPrevADX, int iPeriod, Vector vecADXR, Vector vecATR) {
		if (vecADX == null || vecPrevADX == null || iPeriod <= 0 || vecADXR == null || vecATR == null)
			return false;

		Vector vecAll = TAFormula.createAll(vecADX, vecPrevADX, iPeriod);
		if (vecAll == null)
			return false;

		int n = vecADX.size();
		int j;
		// Indexing starts at iPeriod, so the first iPeriod entries of vecAll act only as history
		// for the windows.
		for (int i = iPeriod; i < iPeriod + n; i++) {
			float fSum = 0;
			String sTime = ((FloatTimeInfo) vecAll.elementAt(i)).m_sTime;
			float fADX = ((FloatTimeInfo) vecAll.elementAt(i)).m_fVal;
			float fADX14 = ((FloatTimeInfo) vecAll.elementAt(i - iPeriod + 1)).m_fVal;
			float fADXR = (fADX + fADX14) / 2.0f;
			for (j = i - iPeriod + 1; j <= i; j++) {
				fADX = ((FloatTimeInfo) vecAll.elementAt(j)).m_fVal;
				fSum += fADX;
			}
			float fATR = fSum / iPeriod;
			vecADXR.addElement(new FloatTimeInfo(fADXR, sTime));
			vecATR.addElement(new FloatTimeInfo(fATR, sTime));
		}
		return true;
	}

	public float calcInd(ChartDataSeries cds, int index, float[] iParam, Vector[] vList, int ind, int off) {
		int p1 = (int) iParam[0];
		int p2 = (int) iParam[1];
		int p3 = (int) iParam[2];
		Vector vData = cds.GV();
		Vector vPrev = cds.getPrev(p1 + p2 + p3);

		Vector vecData = new Vector();
		Vector vecPrevData = new Vector();
		Vector vecDIPlus = new Vector();
		Vector vecDIMinus = new Vector();
		Vector vecADX = new Vector();
		Vector vecPrevADX = new Vector();
		int n = vData.size();
		int i;
		for (i = 0; i < p1 + p2; i++)
			vecPrevData.addElement(vPrev.elementAt(i));

		for (i = p1 + p2; i < p1 + p2 + p3; i++)
			vecData.addElement(vPrev.elementAt(i));

		for (i = 0; i < n; i++)
			vecData.addElement(vData.elementAt(i));

		TAFormula.calcDMI(vecData, vecPrevData, p1, p2, vecDIPlus, vecDIMinus, vecADX);

		for (i = 0; i < p3; i++)
			vecPrevADX.addElement(vecADX.elementAt(i));

		for (i = 0; i < p3; i++) {
			vecDIPlus.removeElementAt(0);
			vecDIMinus.removeElementAt(0);
			vecADX.removeElementAt(0);
		}

		calcADXR(vecADX, vecPrevADX, p3, vList[0], vList[1]);

		return getLastValue(vList[index], ind, off);
	}

	public void setRtnString() {
		sRtnList[0] = "ADXR";
		sRtnList[1] = "ADXR_ATR";
	}

}
