/*
 * Plots the ADX with its DMI+ and DMI- lines and a dotted trend-level reference line. Length and
 * Trend Lev are its two parameters. calcInd runs the same formula and returns one value for the
 * series named in setRtnString.
 */
package com.welroria;

import java.util.Vector;

class FXS_DMI extends SubMenuCmd {
	public FXS_DMI() {
		super("FXSDMI", "FXS DMI", false);
		Vector v = new Vector();
		NVP nvp = new NVP("Length:", "14");
		NVP nvp1 = new NVP("Trend Lev:", "25");
		v.addElement(nvp); v.addElement(nvp1);
		setNVP(v);
		
		bDemo = true;
		sSub = "Schaff Indicators...";
	}
	
	public void showself(MenuCmdItem mci) {
		int p1 = mci.getTI().p1(), p2=mci.getTI().p2();
		ChartPanel cp = getCP();
		Vector vData = getChartData(mci);
		// History grows with the length: 45 plus twice 14 gives 73 bars.
		Vector prev = getPrev(45+p1*2, vData, mci.bUpdate);
		
		Vector vecADX = new Vector(), vecDMIPlus = new Vector(),
		vecDMIMinus = new Vector();
		boolean bRet = TAFormula.FXS_DMI_IND(vData, prev, p1, p2,
				vecADX, vecDMIPlus, vecDMIMinus);
		
		// Builds a flat line at the trend level, drawn dotted below and labelled "25".
		Vector v25 = createLine(p2, vecADX);

		if (!bRet) return;
		
		AddLine al = cp.m_rcm.addLine(vecADX, getSName2(mci, 0), -1, mci);
		al = cp.m_rcm.addLine(vecDMIPlus, getSName2(mci, 1), -1, mci);
		al = cp.m_rcm.addLine(vecDMIMinus, getSName2(mci, 2), -1, mci);
		al = cp.m_rcm.addLine(v25, "25", 0, mci);
		al.setDotLength(2);
		al.setDrawType(AddLine.DRAW_DOTLINE);
	}
	
	
	public String getSName(MenuCmdItem mci, int i) {
		switch (i) {
		  case 0: return "ADX";
		  case 1: return "DMI+";
		  case 2: return "DMI-";
	    }
		return null;
	}

	public float calcInd(ChartDataSeries cds, int index, float[] iParam,
			Vector[] vList, int ind, int off) {
		Vector vData = cds.GV();
		Vector prev = cds.getPrev(45+(int)iParam[0]*2);
		// The formula's outputs are reordered so that index 0 is DMI+, 1 is DMI- and 2 is ADX,
		// matching sRtnList.
		boolean bRet = TAFormula.FXS_DMI_IND(vData, prev, (int)iParam[0], (int)iParam[1], 
				vList[2], vList[0], vList[1]);
		// -9999 signals that the formula failed.
		if (!bRet) return -9999;
		return getLastValue(vList[index], ind, off);
	}

	public void setRtnString() {
		sRtnList[0] = "Schaff_DMI_P";
		sRtnList[1] = "Schaff_DMI_S";
		sRtnList[2] = "Schaff_ADX";
	}	
}
