/*
 * Plots the Schaff Trend Cycle from three parameters: TC period, MA1 period and MA2 period,
 * defaulting to 10, 23 and 50. showself computes it with TAFormula.schaff_TC and draws it with
 * dotted reference lines at 25 and 75. calcInd runs the same formula for a data series.
 */
package com.welroria;

import java.util.Vector;

public class STMenuCmd extends SubMenuCmd {
	public STMenuCmd() {
		super("STC", "Schaff Trend Cycle", false);
		Vector v = new Vector();
		NVP nvp = new NVP("TC Period:", "10");
		v.addElement(nvp);
		nvp = new NVP("MA1 Period:", "23");
		v.addElement(nvp);
		nvp = new NVP("MA2 Period:", "50");
		v.addElement(nvp);

		setNVP(v);
		bDemo = false;
	}

	public void showself(MenuCmdItem mci) {
		int iTC = mci.getTI().p1();
		int iMA1 = mci.getTI().p2();
		int iMA2 = mci.getTI().p3();
		ChartPanel cp = getCP();

		Vector vData = getChartData(mci);
		// The TC period counts twice in the look-back: 2*10 + max(23, 50) = 70 ticks.
		Vector vPrev = getPrev(2 * iTC + Math.max(iMA1, iMA2), vData, mci.bUpdate);

		Vector vecSTC = new Vector();
		boolean bRet = TAFormula.schaff_TC(vData, vPrev, iTC, iMA1, iMA2, vecSTC);
		if (!bRet)
			return;

		// Both reference lines are built from vecSTC so they span the same ticks.
		Vector v25 = createLine(25.0f, vecSTC);
		Vector v75 = createLine(75.0f, vecSTC);

		AddLine al;
		al = cp.m_rcm.addLine(vecSTC, getSName2(mci, 0), -1, mci);
		al.setDotLength(2);
		al.bDrawZero = true;

		al = cp.m_rcm.addLine(v25, getSName2(mci, 1), 2, mci);
		al.setDotLength(2);
		al.setDrawType(AddLine.DRAW_DOTLINE);
		al = cp.m_rcm.addLine(v75, getSName2(mci, 2), 2, mci);
		al.setDotLength(2);
		al.setDrawType(AddLine.DRAW_DOTLINE);
	}

	public String getSName(MenuCmdItem mci, int i) {
		switch (i) {
		case 0:
			return sName + getTail(mci);
		case 1:
			return "L25";
		case 2:
			return "L75";
		}
		return null;
	}

	public float calcInd(ChartDataSeries cds, int iWhich, float fParams[], Vector vDest[], int iPos, int iLen) {
		Vector vData = cds.GV();
		// This equals 2*TC + max(MA1, MA2), the same look-back as showself: max(20 + 23, 20 + 50)
		// = 70.
		float imax = Math.max(fParams[0] * 2 + fParams[1], fParams[0] * 2 + fParams[2]);
		Vector vPrev = cds.getPrev((int) (imax));
		boolean bRet = TAFormula.schaff_TC(vData, vPrev, (int) fParams[0], (int) fParams[1], (int) fParams[2],
				vDest[0]);

		if (!bRet)
			return -9999.0f;

		// There is a single output, so vDest[0] is read whatever iWhich is.
		return getLastValue(vDest[0], iPos, iLen);
	}

	public void setRtnString() {
		sRtnList[0] = "Schaff_Trend_Cycle";
	}
}
