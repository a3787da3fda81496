/*
 * Plots the Chaos Awesome Oscillator and its signal line, both computed by TAFormula.CAO from the
 * short, long and signal average periods (defaults 5, 34 and 5). showself draws the oscillator in
 * AddLine.DRAW_DIFF style and the signal as a plain line, while calcInd returns one value of
 * either for formula evaluation.
 */
package com.welroria;

import java.util.Vector;

public class ChaosAwesomeOscillator extends SubMenuCmd
{
	public ChaosAwesomeOscillator()
	{
		super("CAO", "Chaos Awesome Oscillator", false);
		Vector v = new Vector();
		NVP nvp = new NVP("Short MA", "5");
		v.addElement(nvp);
		nvp = new NVP("Long MA", "34");
		v.addElement(nvp);
		nvp = new NVP("Signal MA", "5");
		v.addElement(nvp);
		setNVP(v);
		sSub = "Chaos...";
	}
	
	public void showself(MenuCmdItem mci)
	{
		int p1 = mci.getTI().p1(); // short MA
		int p2 = mci.getTI().p2(); // long MA
		int p3 = mci.getTI().p3(); // Signal MA
		
		ChartPanel cp = getCP();
		
		Vector vData = getChartData(mci);
		// History covers the signal period plus the longer of the two averages; for example, 5 +
		// 34 = 39 bars with the defaults.
		Vector prev = getPrev(p3 + Math.max(p1, p2), vData, mci.bUpdate);
	
		Vector vecAO = new Vector();
		Vector vecSL = new Vector();
		boolean bRet = TAFormula.CAO(vData, prev, p1, p2, p3, vecAO, vecSL);
		if(bRet == false) return;
		
		AddLine al = cp.m_rcm.addLine(vecAO, getSName2(mci, 0), 1, mci);
		// Only the oscillator line gets the DRAW_DIFF type and a dot length of 5; the signal line
		// keeps AddLine's defaults.
		al.setDrawType(AddLine.DRAW_DIFF);
		al.setDotLength(5);
		
		al = cp.m_rcm.addLine(vecSL, getSName2(mci, 1), 1, mci);
	}
	
	public String getSName(MenuCmdItem mci, int i)
	{
		switch(i){
		case 0:
			return ("CAO" + getTail(mci));
		case 1:
			return ("Signal Line" + getTail(mci));
		}
		return null;
	}

	public float calcInd(ChartDataSeries cds, int index, float[] iParam, Vector[] vList, int ind, int off)
	{
		Vector vData = cds.GV();
		
		int p1 = (int)iParam[0];
		int p2 = (int)iParam[1];
		int p3 = (int)iParam[2];
		
		// Uses the same history sizing as showself, so both paths see the same warm-up.
		Vector prev = cds.getPrev(p3 + Math.max(p1, p2));
		         
		boolean bRet = TAFormula.CAO(vData, prev, p1, p2, p3,
				vList[0], vList[1]);
		
		if(bRet==false) return -9999;

		// Index 0 returns the oscillator and index 1 the signal line, matching the order in
		// setRtnString.
		return getLastValue(vList[index], ind, off);
	}
	
	public void setRtnString()
	{
		sRtnList[0] = "CAO";
		sRtnList[1] = "CAO_Signal";
	}
}
