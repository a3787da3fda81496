/*
 * Draws STARC bands, which are a moving average shifted up and down by a multiple of the average
 * true range. The two parameters are the MA period and the ATR period, in that order, with
 * defaults 5 and 15. showself and calcInd both go through calcSTARC, so chart display and formula
 * use compute identical bands.
 */
package com.welroria;

import java.util.Vector;

public class STARC extends SubMenuCmd {
	public STARC() {
		super("STARC", "STARC", true);
		Vector v = new Vector();
		NVP nvp = new NVP("MA Period", "5");
		v.addElement(nvp);
		nvp = new NVP("ATR Period", "15");
		v.addElement(nvp);
		setNVP(v);
	}

	public void showself(MenuCmdItem mci) {
		int iMA = mci.getTI().p1();
		int iATR = mci.getTI().p2();
		Vector vData = getChartData(mci);
		// Both series need history, so the look-back is the longer period: with 5 and 15 that is
		// 15 earlier ticks.
		Vector vPrev = getPrev(Math.max(iMA, iATR), vData, mci.bUpdate);
		Vector vecUpper = new Vector(), vecLower = new Vector();

		calcSTARC(vData, vPrev, iMA, iATR, vecUpper, vecLower);

		ChartPanel cp = getCP();
		cp.m_rcm.addLine(vecUpper, getSName2(mci, 0), -1, mci);
		cp.m_rcm.addLine(vecLower, getSName2(mci, 1), -1, mci);
	}

	public String getSName(MenuCmdItem mci, int i) {
		switch (i) {
		case 0:
			return "STARC Upper";
		case 1:
			return "STARC Lower";
		}
		return null;
	}

	public static boolean calcSTARC(Vector vecTickInfo, Vector vecPrevTickInfo, int iMA, int iATR, Vector vecUpper,
			Vector vecLower) {
		if (vecTickInfo == null || vecPrevTickInfo == null || iMA <= 0 || iATR <= 0 || vecUpper == null
				|| vecLower == null)
			return false;

		int iSize = vecTickInfo.size();
		int iPrevSize = vecPrevTickInfo.size();

		int iNeededData = Math.max(iMA, iATR);
		// Too few earlier ticks fails the whole calculation before anything is added to vecUpper
		// or vecLower.
		if (iPrevSize < iNeededData)
			return false;

		Vector vecAll = TAFormula.createAll(vecTickInfo, vecPrevTickInfo, iNeededData);
		if (vecAll == null) {
			return false;
		}

		Vector vecATR = new Vector();
		if (!TAFormula.calcATR(vecTickInfo, vecPrevTickInfo, iATR, vecATR)) {
			return false;
		}

		Vector vecMA = new Vector();
		Vector vecSTD = new Vector();
		if (!TAFormula.calcMA(vecTickInfo, vecPrevTickInfo, iMA, vecMA, vecSTD)) {
			return false;
		}

		String sTime = null;
		float fMA, fATR;
		// vecMA and vecATR are read with the tick index, so both helpers must yield one value per
		// tick of vecTickInfo.
		for (int i = 0; i < iSize; i++) {
			sTime = ((ChartTickInfo) vecTickInfo.elementAt(i)).m_sTime;
			fMA = ((FloatTimeInfo) vecMA.elementAt(i)).m_fVal;
			fATR = ((FloatTimeInfo) vecATR.elementAt(i)).m_fVal;

			// bands lie 1.33 ATR above and below the moving average
			float fUpper = fMA + 1.33f * fATR;
			float fLower = fMA - 1.33f * fATR;
			// With MA 100 and ATR 2, the bands are 102.66 and 97.34.
			vecUpper.addElement(new FloatTimeInfo(fUpper, sTime));
			vecLower.addElement(new FloatTimeInfo(fLower, sTime));
		}

		return true;
	}

	public float calcInd(ChartDataSeries cds, int iWhich, float fParams[], Vector vDest[], int iPos, int iLen) {
		Vector vData = cds.GV();
		// fParams[0] is the MA period and fParams[1] the ATR period, and the casts drop any
		// fraction.
		int iPrev = Math.max((int) fParams[0], (int) fParams[1]);
		Vector vPrev = cds.getPrev(iPrev);

		boolean bRet = calcSTARC(vData, vPrev, (int) fParams[0], (int) fParams[1], vDest[0], vDest[1]);
		// -9999 is the value callers get when the bands cannot be computed.
		if (!bRet)
			return -9999.0f;

		return getLastValue(vDest[iWhich], iPos, iLen);
	}

	public void setRtnString() {
		sRtnList[0] = "STARC_UPPER";
		sRtnList[1] = "STARC_LOWER";
	}
}
