/*
 * Shows bullish and bearish divergence breaks as thick box markers, using overbought, oversold and
 * RSI-length parameters. The divergence formula gives four output series. Only the third and
 * fourth are plotted, and calcInd returns a value from one of these two.
 */
package com.welroria;

import java.util.Vector;

public class FXS_Divergence extends SubMenuCmd {
	
	public FXS_Divergence() {
		super("FXSDi", "FXS Divergence", true);
		
		Vector v = new Vector();
		NVP nvp = new NVP("Over Bght", "75");
		NVP nvp1 = new NVP("Over Sold:", "25");
		NVP nvp2 = new NVP("FXS_RSI Len:", "14");
		v.addElement(nvp); v.addElement(nvp1);
		v.addElement(nvp2);

		setNVP(v);
		bDemo = true;
		sSub = "Schaff Indicators...";
	}
	
	public void showself(MenuCmdItem mci) {
		// p1 is the overbought level, p2 oversold and p3 the RSI length.
		int p1 = mci.getTI().p1(), p2=mci.getTI().p2(), p3 = mci.getTI().p3();
		ChartPanel cp = getCP();
		Vector vData = getChartData(mci);
		// A fixed 107 bars of history is requested whatever the RSI length.
		Vector prev = getPrev(107, vData, mci.bUpdate);
		
		Vector vecOne = new Vector(), vecTwo = new Vector(), vecThree = new Vector(), vecFour = new Vector();
		boolean bRet = TAFormula.FXS_Divergence(vData, prev, p1, p2, p3, vecOne, vecTwo, vecThree, vecFour);
		if (!bRet) return;
		// The first two outputs are computed but not drawn; bull breaks use style 4 and bear
		// breaks style 5, each as boxes two pixels thick.
		AddLine al = cp.m_rcm.addLine(vecThree, getSName2(mci, 0), 4, mci);
		al.setDrawType(AddLine.DRAW_BOX);
		al.setDefaultThick(2);
	    al.setColorNoForce(true);
		al = cp.m_rcm.addLine(vecFour, getSName2(mci, 1), 5, mci);
	    al.setDrawType(AddLine.DRAW_BOX);
		al.setDefaultThick(2);
	    al.setColorNoForce(true);
		
		}
	
	public String getSName(MenuCmdItem mci, int i) {
		switch (i) {
		  // The suffix from getTail tells apart labels of several instances.
		  case 0: return "Bull Brk"+getTail(mci);
		  case 1: return "Bear Brk"+getTail(mci);
	    }
		return null;
	}

	public float calcInd(ChartDataSeries cds, int index, float[] iParam,
			Vector[] vList, int ind, int off) {
		Vector vData = cds.GV();
		// The third and fourth outputs, the plotted bull and bear breaks, are written to vList[0..1]
		// to match sRtnList, and index selects among them. Failure returns -9999.
		Vector prev = cds.getPrev(107);
		boolean bRet = TAFormula.FXS_Divergence(vData, prev, (int)iParam[0], (int)iParam[1],
				(int)iParam[2],  new Vector(), new Vector(), vList[0], vList[1]);
		if (!bRet) return -9999;
		return getLastValue(vList[index], ind, off);
	}

	public void setRtnString() {
		sRtnList[0] = "Bull_Brk";
		sRtnList[1] = "Bear_Brk";
	}
}
