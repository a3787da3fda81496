/*
 * Computes an oscillator as the 5-period moving average minus the 35-period moving average of each
 * bar's midpoint (high+low)/2. The midpoint is written into m_fCalc of both the visible bars and
 * up to 35 earlier bars before the two TAFormula.calcMA calls. showself draws the result, plus an
 * optional dotted zero line, through the chart's m_rcm. calcInd writes the same series into
 * vList[0].
 */
package com.welroria;

import java.util.Vector;

public class ElliotWaveOscillator extends SubMenuCmd { 
	private boolean m_bZeroRefLine = false;
	
	public ElliotWaveOscillator() {
		super("EWO", "Elliot Wave Oscillator", false);
		addParam("No Zero Ref. Line", "-2");
		sSub = "Oscillator...";
	}

	public void showself(MenuCmdItem mci) {
		int p1 = mci.getTI().p1();
		// A first parameter of exactly 0 turns the zero reference line on; any other value,
		// including the default -2, leaves it off.
		if (p1==0) m_bZeroRefLine = true;
		else m_bZeroRefLine = false;
		ChartPanel cp = getCP();
		Vector vData = getChartData(mci);
		// 35 earlier bars cover the longest averaging window.
		Vector prev = getPrev(35, vData, mci.bUpdate);
		Vector vecEWO = new Vector();
		Vector vecMAS = new Vector();
		Vector vecMAL = new Vector();
		Vector vecSTD = new Vector();
		
		String sTime = null;
		float fh, fl;
		for (int i = 0; i < vData.size(); i++) {
			fh = ((ChartTickInfo) vData.elementAt(i)).m_fHigh;
			fl = ((ChartTickInfo) vData.elementAt(i)).m_fLow;
			((ChartTickInfo) vData.elementAt(i)).m_fCalc = (fh + fl) / 2;
		}
		for (int i = 0; i < prev.size(); i++) {
			fh = ((ChartTickInfo) prev.elementAt(i)).m_fHigh;
			fl = ((ChartTickInfo) prev.elementAt(i)).m_fLow;
			((ChartTickInfo) prev.elementAt(i)).m_fCalc = (fh + fl) / 2;
		}		
		TAFormula.calcMA(vData, prev, 5, vecMAS, vecSTD);
		TAFormula.calcMA(vData, prev, 35, vecMAL, vecSTD);
		if(vecMAS==null || vecMAL==null) return;
		for (int i = 0; i < vData.size(); i++) {
			// Indexes both averages by bar, so each needs at least vData.size() entries; MA5 10.4
			// and MA35 9.9 give 0.5.
			float fEWO = ((FloatTimeInfo) vecMAS.elementAt(i)).m_fVal - ((FloatTimeInfo) vecMAL.elementAt(i)).m_fVal;
			sTime = ((FloatTimeInfo) vecMAS.elementAt(i)).m_sTime;
			vecEWO.addElement(new FloatTimeInfo(fEWO, sTime));
		}
		AddLine al = cp.m_rcm.addLine(vecEWO, getSName2(mci, 0), 1, mci);
		if (m_bZeroRefLine) { 
			// A constant line at 0, drawn dotted with dot length 2.
			Vector v0 = createLine(0, vecEWO);
			al = cp.m_rcm.addLine(v0, getSName2(mci,1), 4, mci);
		    al.setDotLength(2);
			al.setDrawType(AddLine.DRAW_DOTLINE);
		}

	}
	
	public String getSName(MenuCmdItem mci, int i)	{
		switch (i)	{
			case 0: return "EWO";
			case 1: return "(zero) reference line";
			default: return null;
		}
	}
	public float calcInd(ChartDataSeries cds, int index, float iParam[], Vector vList[], int ind, int off)	{
		Vector vData = cds.GV();
		Vector prev = cds.getPrev(35);

		Object o;
		ChartTickInfo cti;
		for (int i = 0; i < vData.size(); i++)
		{
			o = vData.elementAt(i);
			// Skips elements that are not ChartTickInfo; showself casts every element without this
			// check.
			if (!(o instanceof ChartTickInfo)) continue;
			cti = (ChartTickInfo)o;

			cti.m_fCalc = (cti.m_fHigh + cti.m_fLow)/2;
		}
		for (int i = 0; i < prev.size(); i++)
		{
			o = prev.elementAt(i);
			if (!(o instanceof ChartTickInfo)) continue;
			cti = (ChartTickInfo)o;

			cti.m_fCalc = (cti.m_fHigh + cti.m_fLow)/2;
		}
		Vector vecMAS = new Vector();
		Vector vecMAL = new Vector();
		Vector vecSTD = new Vector();
		TAFormula.calcMA(vData, prev, 5, vecMAS, vecSTD);
		// Cleared so the 35-period call starts from an empty deviation vector; showself shares
		// vecSTD across both calls without clearing.
		vecSTD.removeAllElements();
		TAFormula.calcMA(vData, prev, 35, vecMAL, vecSTD);
		for (int i = 0; i < vData.size(); i++) {
			float fEWO = ((FloatTimeInfo) vecMAS.elementAt(i)).m_fVal - ((FloatTimeInfo) vecMAL.elementAt(i)).m_fVal;
			String sTime = ((FloatTimeInfo) vecMAS.elementAt(i)).m_sTime;
			vList[0].addElement(new FloatTimeInfo(fEWO, sTime));
		}

		// Only vList[0] is filled here, so index should be 0.
		return getLastValue(vList[index], ind, off);
	}
	
	public void setRtnString() { sRtnList[0] = "EWO";};
	
}
