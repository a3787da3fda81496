/*
 * Provides the Stochastic Momentum Index as a menu command with four periods (lookback 13,
 * smoothing 25, double smoothing 2, signal 3 by default). showself computes the index and its
 * signal through TAFormula.calcSMI and adds both to the chart's m_rcm. It also adds dotted
 * horizontal lines at 0, -20 and 20, named by getSName indices 2 to 4. calcInd repeats the
 * calculation for a data series and returns a value of the chosen output.
 */
package com.welroria;

import java.util.Vector;

public class SMIMenuCmd extends SubMenuCmd {
	public SMIMenuCmd() {
		super("SMI", "Stochastic Momentum Index",false);
		Vector<NVP> v = new Vector<NVP>();
		NVP nvp = new NVP("Lookback Period:", "13");
		v.addElement(nvp);
		nvp = new NVP("Smoothing Period:", "25");
		v.addElement(nvp);
		nvp = new NVP("Double Smoothing Period:", "2");
		v.addElement(nvp);
		nvp = new NVP("Signal Period:", "3");
		v.addElement(nvp);

		setNVP(v);
		bDemo = false;
	} 

	public void showself(MenuCmdItem mci) {
		int p1 = mci.getTI().p1();
		int p2 = mci.getTI().p2();
		int p3 = mci.getTI().p3();
		int p4 = mci.getTI().p4();
		// The lookback count is the sum of all four periods, 13 + 25 + 2 + 3 = 43 with the
		// defaults.
		int iSize = p1 + p2 + p3 + p4;
		ChartPanel cp = getCP();

		Vector vData = getChartData(mci);		
		Vector prev = getPrev(iSize, vData, mci.bUpdate);
		Vector vecSMI = new Vector();
		Vector vecSMI_Sig = new Vector();
		boolean bRet = TAFormula.calcSMI(vData, prev, p1, p2, p3, p4, vecSMI, vecSMI_Sig);
		if (!bRet)
			return;

		AddLine al = cp.m_rcm.addLine(vecSMI, getSName2(mci, 0), 0, mci);
		// addLine may return null here, and the style call is then skipped.
		if (al != null)
			al.setDotLength(2);
		al = cp.m_rcm.addLine(vecSMI_Sig, getSName2(mci, 1), 1, mci);
		if (al != null)
			al.setDotLength(2);
		// zero line plus oversold/overbought levels at -20 and 20
		Vector v0 = createLine(0, vecSMI);
		Vector v20 = createLine(20, vecSMI);
		Vector vn20 = createLine(-20, vecSMI);
		al = cp.m_rcm.addLine(v0, getSName2(mci, 2), 2, mci);
		al.setDotLength(2);
		al.setDrawType(AddLine.DRAW_DOTLINE);
		al = cp.m_rcm.addLine(vn20, getSName2(mci, 3), 2, mci);
		al.setDotLength(2);
		al.setDrawType(AddLine.DRAW_DOTLINE);
		al = cp.m_rcm.addLine(v20, getSName2(mci, 4), 2, mci);
		al.setDotLength(2);
		al.setDrawType(AddLine.DRAW_DOTLINE);
	}

	/**
	 * Indices 0 and 1 carry the parameter tail; the three level lines have fixed names, and any
	 * other index gives null.
	 */
	public String getSName(MenuCmdItem mci, int i) {
		switch (i) {

		case 0:
			return sName + getTail(mci);
		case 1:
			return sName + "_Signal" + getTail(mci);
		case 2:
			return "0 line";
		case 3:
			return "OVRSOLD";
		case 4:
			return "OVRBGHT";
		}
		return null;
	}

	/**
	 * index 0 selects the index series in vList[0] and 1 selects the signal in vList[1]; -9999
	 * marks a failed calculation.
	 */
	public float calcInd(ChartDataSeries cds, int index, float[] iParam,Vector[] vList, int ind, int off) {
        Vector vData = cds.GV();
		Vector prev = cds.getPrev((int)iParam[0] + (int)iParam[1] + (int)iParam[2] + (int)iParam[3]);

		boolean bRet = TAFormula.calcSMI(vData, prev, (int)iParam[0], (int)iParam[1], (int)iParam[2], (int)iParam[3], vList[0], vList[1]);
		if (!bRet)
			return -9999;
		return getLastValue(vList[index], ind, off);
    }

    public void setRtnString() {
        sRtnList[0] = "Stochastic_Momentum_Index";
        sRtnList[1] = "Stochastic_Momentum_Index_Signal";
    }
}
