/*
 * Adds the FAMA adaptive moving average and its high and low bands to a chart, with Length, Factor
 * and OPT parameters. showself computes all three series and plots them. calcInd recomputes the
 * same series into caller-supplied vectors and returns one value from them.
 */
package com.welroria;

import java.util.Vector;

class FXS_Adaptive_Mvg_Avg  extends SubMenuCmd {
	
	public FXS_Adaptive_Mvg_Avg() {
		super("FAMA", "FXS Adaptive Mvg Avg", true);
		Vector v = new Vector();
		NVP nvp = new NVP("Length:", "5");
		v.addElement(nvp);
		nvp = new NVP("Factor:", "2.0");
		v.addElement(nvp);
		nvp = new NVP("OPT:", "0");
		v.addElement(nvp);
		setNVP(v);
		
		bDemo = true;
		sSub = "Schaff Indicators...";
	}
	
	
	public void showself(MenuCmdItem mci) {
		// p1 is Length, p2 Factor and p3 OPT, in the order set in the constructor.
		int p1 = mci.getTI().p1(), p2=mci.getTI().p2(), p3 = mci.getTI().p3();
		ChartPanel cp = getCP();
		float f = p2;
		// large factors are stored scaled by 10000
		if (p2 > 1000) f = p2/10000F;
		
		Vector vData = getChartData(mci);
		// Requests 102 bars of history more than the length, e.g. 107 for length 5.
		Vector prev = getPrev(102+p1, vData, mci.bUpdate);
		
		Vector vecfxs_adaptive_mvg_ave = new Vector(),
		vecHi = new Vector(), vecLo = new Vector();
		boolean bRet = TAFormula.FAMA_Indicator(vData, prev, p1, f, p3,
				vecfxs_adaptive_mvg_ave, vecHi, vecLo);
		// Nothing is plotted if the formula fails.
		if (!bRet) return;

		AddLine al = cp.m_rcm.addLine(vecfxs_adaptive_mvg_ave, getSName2(mci, 0), 7, mci);
		al = cp.m_rcm.addLine(vecHi, getSName2(mci, 1), 2, mci);
		al = cp.m_rcm.addLine(vecLo, getSName2(mci, 2), 2, mci);
	}
	
	public String getSName(MenuCmdItem mci, int i) {
		switch (i) {
		  case 0: return "FAMA";
		  
		  case 1: return "Hi Band";
		  case 2: return "Lo Band";
	    }
		return null;
	}

	public float calcInd(ChartDataSeries cds, int index, float[] iParam,
			Vector[] vList, int ind, int off) {
		Vector vData = cds.GV();
		Vector prev = cds.getPrev(102+(int)iParam[0]);
		// The factor is passed as given here, without the scaling used in showself.
		boolean bRet = TAFormula.FAMA_Indicator(vData, prev, (int) iParam[0], iParam[1], (int)iParam[2],
				vList[0], vList[1], vList[2]);
		if (!bRet) return -9999;
		return getLastValue(vList[index], ind, off);

	}
	
	public void setRtnString() {
		sRtnList[0] = "Schaff_Adaptive_MA";
		sRtnList[1] = "Schaff_FAMA_HiBand";
		sRtnList[2] = "Schaff_FAMA_LoBand";
	}
}
