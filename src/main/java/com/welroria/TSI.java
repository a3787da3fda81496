/*
 * Computes and charts a double-smoothed momentum ratio. Each bar's change in m_fCalc is smoothed
 * twice with calcEMA2, first over m and then over n. The absolute change is smoothed the same way,
 * and the quotient of the two results becomes the series. showself fetches chart data plus m+n+1
 * earlier bars, runs calcTSI and adds the line, plus a dotted line at 0 when the third parameter
 * is 0. calcInd runs the same calculation on a ChartDataSeries and returns one value of it.
 */
package com.welroria;

import java.util.Vector;

//True Strength Index
public class TSI extends SubMenuCmd { 

	/**
	 * Rewritten on every showself call from the third parameter, so it reflects only the latest
	 * draw.
	 */
	private boolean m_bZeroRefLine = false;
	
	public TSI() {
		super("TSI", "TSI", false);
		
		addParam("Short Term", "3");
		addParam("Long Term", "9");
		addParam("No Zero Ref. Line", "-2");	//0 draws the zero reference line

	}
 
	 public void showself(MenuCmdItem mci) {

		int n = mci.getTI().p1();
		int m = mci.getTI().p2();
		int k = mci.getTI().p3();
		
		if (k == 0) {
			m_bZeroRefLine = true;
		} else {
			m_bZeroRefLine = false;
		}
		     
		ChartPanel cp = getCP();
		 
		//Data
		Vector vData = getChartData(mci, mci.bUpdate);
		// The m+n+1 earlier bars give calcTSI one base price plus m+n momentum values, enough to
		// warm up both smoothing stages before the first visible bar.
		Vector prev = getPrev(m + n + 1, vData, mci.bUpdate);
		 
		//get TSI Value
		Vector vTSI = new Vector();
		calcTSI(vData, prev, m, n, vTSI);
		     
		//Add Line
		AddLine al = cp.m_rcm.addLine(vTSI, getSName2(mci, 0), 0, mci);
 
		if (m_bZeroRefLine) {
			Vector v0 = createLine(0.0f, vTSI);
			al = cp.m_rcm.addLine(v0, getSName2(mci, 1), 4, mci);
            al.setDotLength(2);
            al.setDrawType(AddLine.DRAW_DOTLINE);
		}
	}
	 
	public void calcTSI(Vector vData, Vector vPrev, int m, int n, Vector vTSI) {
		
		Vector vMom = new Vector();
		Vector vAbsMom = new Vector();
		 
		float fp = 0;
		
		//Calculate Momentum
		for (int i = vPrev.size() - m - n - 1; i < vPrev.size(); i++) {
			ChartTickInfo cti = (ChartTickInfo) vPrev.elementAt(i);

			// fp starts at 0, so the first earlier bar only seeds the base price. A bar whose
			// predecessor value is exactly 0 is skipped as well.
			if (fp != 0) {
				vMom.addElement(new FloatTimeInfo(cti.m_fCalc - fp, cti.m_sTime));
				vAbsMom.addElement(new FloatTimeInfo(Math.abs(cti.m_fCalc - fp), cti.m_sTime));
			}
			
			fp = cti.m_fCalc;
		}
 
		for (int i = 0; i <vData.size(); i++) {
			ChartTickInfo cti = (ChartTickInfo) vData.elementAt(i);
			
			vMom.addElement(new FloatTimeInfo(cti.m_fCalc - fp, cti.m_sTime));
			vAbsMom.addElement(new FloatTimeInfo(Math.abs(cti.m_fCalc - fp), cti.m_sTime));
			
			fp = cti.m_fCalc;
		}

		Vector vNum = new Vector();
		Vector vDen = new Vector();
		Vector vAbsNum = new Vector();
		Vector vAbsDen = new Vector();
		
		Vector vEmaNum = new Vector();
		Vector vEmaDen = new Vector();
		
		// The lengths shrink by one period per stage: up to vData.size()+m+n momentum values feed
		// the m stage with length vData.size()+n, and the n stage below gets vData.size().
		divVector(vMom, null, vData.size() + n, m, vNum, vDen);
		divVector(vAbsMom, null, vData.size() + n, m, vAbsNum, vAbsDen);
		
		TAFormula.calcEMA2(vNum, vDen, m, vEmaNum);
		TAFormula.calcEMA2(vAbsNum, vAbsDen, m, vEmaDen);

		// The work vectors are emptied so the second stage can reuse them as outputs.
		vNum.removeAllElements();
		vDen.removeAllElements();
		vAbsNum.removeAllElements();
		vAbsDen.removeAllElements();
		
		//Calculate EMA (n) of EMA (m):
		divVector(vEmaNum, null, vData.size(), n, vNum, vDen);
		divVector(vEmaDen, null, vData.size(), n, vAbsNum, vAbsDen);
		
		vEmaNum.removeAllElements();
		vEmaDen.removeAllElements();
		
		TAFormula.calcEMA2(vNum, vDen, n, vEmaNum);
		TAFormula.calcEMA2(vAbsNum, vAbsDen, n, vEmaDen);

		//Calculate TSI
		for (int i = 0; i < vEmaNum.size (); i++) {
			FloatTimeInfo fti1 = (FloatTimeInfo) vEmaNum.elementAt(i);
			FloatTimeInfo fti2 = (FloatTimeInfo) vEmaDen.elementAt(i);
			
			// This is float division, so a zero smoothed absolute momentum, as on a run of
			// unchanged prices, yields NaN or Infinity rather than an exception.
			vTSI.addElement(new FloatTimeInfo(fti1.m_fVal / fti2.m_fVal, fti1.m_sTime));
		}
	}
	
	public String getSName(MenuCmdItem mci, int i) {
		 
		switch (i) {
			case 0: return sName + getTail(mci);
			case 1: return "(zero) reference line";
		}
		
		return null;
	}
 
	public float calcInd(ChartDataSeries cds, int index, float[] iParam, Vector[] vList, int ind, int off) {
		
		Vector vData = cds.GV();
		Vector prev = cds.getPrev((int)iParam[0] + (int)iParam[1] + 1);
		
		// iParam[0] is passed as n and iParam[1] as m, matching the p1 and p2 order in showself.
		calcTSI(vData, prev, (int)iParam[1], (int)iParam[0], vList[0]);
		
		return getLastValue(vList[0], ind, off);
	}
	 
	public void setRtnString() {
		sRtnList[0] = "TSI";
	}
}
