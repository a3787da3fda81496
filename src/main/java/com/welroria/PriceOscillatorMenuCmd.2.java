/*
 * Computes a price oscillator from a short and a long period (defaults 10 and 20) and draws it
 * with a dotted zero line. Both paths fetch as many earlier bars as the larger period before
 * calling calcPriceOscillator. showself takes the periods from the item's TriInt and draws two
 * lines; calcInd takes them from fParam, rounds the values for the symbol and returns one.
 */
package com.welroria;

import java.util.Vector;

public class PriceOscillatorMenuCmd extends SubMenuCmd
{
	public PriceOscillatorMenuCmd()
	{
		super("Prx Osi", "Price Oscillator", false);
		Vector v = new Vector();
		NVP nvp = new NVP("Short Period:", "10");
		v.addElement(nvp);
		nvp = new NVP("Long Period:", "20");
		v.addElement(nvp);
		setNVP(v);
		bDemo = false;
		sSub = "Oscillator...";
	}
	
	public void showself(MenuCmdItem mci)
	{
		int p1 = mci.getTI().p1();
		int p2 = mci.getTI().p2();
		// The larger period sets the lookback whichever order the two are entered in; with 10 and
		// 20 it is 20 bars.
		int iSize = Math.max(p1, p2);
		
		ChartPanel cp = getCP();
		Vector vData = getChartData(mci);
		Vector prev = getPrev(iSize, vData, mci.bUpdate);
		
		Vector vecPO = new Vector();
		boolean bRet = TAFormula.calcPriceOscillator(vData, prev, p1, p2, vecPO);
		// On failure neither the oscillator nor the zero line is drawn.
		if( bRet == false ) return;
		AddLine al = cp.m_rcm.addLine(vecPO, getSName2(mci, 0), 0, mci);
		// A constant line at 0 built from vecPO, named "0 line" through index 1, drawn with dot
		// length 2 and draw type 6.
		Vector v0 = createLine(0, vecPO);
		al = cp.m_rcm.addLine(v0, getSName2(mci, 1), 2,mci);
		al.setDotLength(2);
		al.setDrawType(6);
	}
	
	public String getSName(MenuCmdItem mci, int iIndex)
	{
		switch (iIndex)
		{
			case 0: return sName + getTail(mci);
			case 1: return "0 line";
		}
		return null;
	}
	
	public float calcInd(ChartDataSeries cds, int cPos, float[] fParam, Vector[] vList, int iPosType, int iPos)
	{
		Vector vData = cds.GV();
		Vector prev = cds.getPrev(Math.max((int)fParam[0], (int)fParam[1]));
		boolean bRet = TAFormula.calcPriceOscillator(vData, prev, (int) fParam[0], (int) fParam[1], vList[0]);
		if( bRet == false ) return -9999;
		// Rounding for the symbol applies only on this path, not to the drawn line.
		roundVector(cds.m_sSymbol,vList[0]);
		return getLastValue(vList[0], iPosType, iPos);
	}
	
	public void setRtnString()
	{
		sRtnList[0] = "PriceOscillator";
	}
	
}
