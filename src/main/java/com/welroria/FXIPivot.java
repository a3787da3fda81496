/*
 * Draws pivot support and resistance lines for a day that starts at a configurable hour, 17 by
 * default. calcPivot tracks open, high, low and close since the last session boundary and, at each
 * boundary, stores that session as the previous one; every bar receives S1–S3 and R1–R3 computed
 * from the stored session. showself draws the six lines and calcInd returns one of them for a
 * series. Both first fetch a day's worth of earlier bars so the first shown bars can already have
 * a completed session.
 */
package com.welroria;

import java.util.Vector;

public class FXIPivot extends SubMenuCmd {

	public FXIPivot() {
		super("Pivot", "Pivot", true);
		addParam("Hour", "17");
	}

	// note calcInd and showSelf must in consistent with each other
	public void showself(MenuCmdItem mci) {
		// Taken modulo 24, so an hour of 41 acts as 17.
		int p1 = mci.getTI().p1() % 24;
		ChartPanel cp = getCP();
		Vector vData = getChartData(mci);

		ChartDataSeries m_series = cp.m_series;

		int iI = ChartDataSeries.getInterval(cp.m_series.m_iType);

		// 1440 divided by the interval, rounded up: 60 gives 24 bars, 7 gives 205.71 and so 206.
		float fP = 1440f / iI;
		int iP = (int) fP;

		if (fP != iP) {
			iP = iP + 1;
		}

		Vector prev = getPrev(iP, vData, mci.bUpdate);

		Vector[] vList = new Vector[] { new Vector(), new Vector(), new Vector(), new Vector(), new Vector(),
				new Vector() };
		calcPivot(vData, prev, p1, vList);

		AddLine al = addLine(vList[0], getSName2(mci, 0), 5, mci); // S1
		al.bFL = true;
		al = addLine(vList[1], getSName2(mci, 1), 5, mci); // S2
		al.bFL = true;
		al = addLine(vList[2], getSName2(mci, 2), 5, mci); // S3
		al.bFL = true;

		al = addLine(vList[3], getSName2(mci, 3), 4, mci); // R1
		al.bFL = true;
		al = addLine(vList[4], getSName2(mci, 4), 4, mci); // R2
		al.bFL = true;
		al = addLine(vList[5], getSName2(mci, 5), 4, mci); // R3
		al.bFL = true;
	}

	/**
	 * The prev loop only builds session state; the vData loop emits one point per bar using the
	 * stored session before that bar's boundary check, so the bar that opens a session still shows
	 * the old levels. Before the first boundary H, L and C are 0, so every level is 0.
	 */
	public void calcPivot(Vector vData, Vector prev, int p1, Vector[] vList) {
		float o = 0, h = 0, l = 0, c = 0;
		float O = 0, H = 0, L = 0, C = 0;

		int iPH = -1;
		for (int i = 0; i < prev.size(); i++) {
			ChartTickInfo cti = (ChartTickInfo) prev.elementAt(i);
			// Zero serves as unset, so a real price of 0 would be replaced.
			if (o == 0) {
				o = cti.m_fEnter;
			}
			if (h == 0 || h < cti.m_fHigh) {
				h = cti.m_fHigh;
			}
			if (l == 0 || l > cti.m_fLow) {
				l = cti.m_fLow;
			}
			c = cti.m_fExit;

			int iH = Global.getTime(cti.m_sTime, 3);

			// A boundary is when time field 3 rises from below p1 to p1 or above, or drops from
			// above p1 to a value still at or above p1, and field 4 is 0. With p1 17, 16 to 17 and
			// 15 to 18 both qualify; the first bar (iPH -1) qualifies when its value is at least
			// 17.
			if ((iH > iPH && iPH < p1 && iH >= p1) || (iH < iPH && iPH > p1 && iH >= p1)) {
				if (Global.getTime(cti.m_sTime, 4) == 0) {
					O = o;
					H = h;
					L = l;
					C = c;

					// The new session opens at the last close.
					o = c;
					h = c;
					l = c;
				}
			}
			iPH = iH;

		}

		for (int i = 0; i < vData.size(); i++) {
			ChartTickInfo cti = (ChartTickInfo) vData.elementAt(i);

			if (o == 0) {
				o = cti.m_fEnter;
			}
			if (h == 0 || h < cti.m_fHigh) {
				h = cti.m_fHigh;
			}
			if (l == 0 || l > cti.m_fLow) {
				l = cti.m_fLow;
			}
			c = cti.m_fExit;

			// With H 110, L 100, C 105: dp 105, s1 100, s2 95, s3 90, r1 110, r2 115, r3 120.
			float dp = (H + L + C) / 3;
			float s1 = dp - (H - dp);
			float s2 = dp - (H - L);
			float s3 = L - (H - L);
			float r1 = dp + (dp - L);
			float r2 = dp + (H - L);
			float r3 = H + (H - L);

			vList[0].addElement(new FloatTimeInfo(s1, cti.m_sTime));
			vList[1].addElement(new FloatTimeInfo(s2, cti.m_sTime));
			vList[2].addElement(new FloatTimeInfo(s3, cti.m_sTime));
			vList[3].addElement(new FloatTimeInfo(r1, cti.m_sTime));
			vList[4].addElement(new FloatTimeInfo(r2, cti.m_sTime));
			vList[5].addElement(new FloatTimeInfo(r3, cti.m_sTime));

			int iH = Global.getTime(cti.m_sTime, 3);

			if ((iH > iPH && iPH < p1 && iH >= p1) || (iH < iPH && iPH > p1 && iH >= p1)) {
				if (Global.getTime(cti.m_sTime, 4) == 0) {
					O = o;
					H = h;
					L = l;
					C = c;

					o = c;
					h = c;
					l = c;
				}
			}
			iPH = iH;

		}

	}

	public String getSName(MenuCmdItem mci, int i) {
		switch (i) {
		case 0:
			return "S1" + getTail(mci);
		case 1:
			return "S2" + getTail(mci);
		case 2:
			return "S3" + getTail(mci);
		case 3:
			return "R1" + getTail(mci);
		case 4:
			return "R2" + getTail(mci);
		case 5:
			return "R3" + getTail(mci);
		}
		return null;
	}

	/**
	 * Uses the same hour and bar-count rules as showself so both agree; index 0–5 selects S1 to R3
	 * in the order of setRtnString.
	 */
	public float calcInd(ChartDataSeries cds, int index, float[] iParam, Vector[] vList, int ind, int off) {
		Vector vData = cds.GV();

		int p1 = (int) iParam[0] % 24;

		int iI = ChartDataSeries.getInterval(cds.m_iType);

		float fP = 1440f / iI;
		int iP = (int) fP;

		if (fP != iP) {
			iP = iP + 1;
		}

		Vector prev = cds.getPrev(iP);

		calcPivot(vData, prev, p1, vList);

		return getLastValue(vList[index], ind, off);
	}

	public void setRtnString() {
		sRtnList[0] = "Pivot_S1";
		sRtnList[1] = "Pivot_S2";
		sRtnList[2] = "Pivot_S3";
		sRtnList[3] = "Pivot_R1";
		sRtnList[4] = "Pivot_R2";
		sRtnList[5] = "Pivot_R3";
	}
}
