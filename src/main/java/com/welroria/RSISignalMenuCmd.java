/*
 * Menu command for an RSI plus a smoothed signal line, listed under the "RSI..." submenu, with
 * period 14 and signal 9 as defaults. showself runs TAFormula.calcRSI_Signal to fill both series
 * and draws each on a fixed 0 to 100 scale. calcInd exposes only the signal line, which matches
 * the single name set in setRtnString.
 */
package com.welroria;

import java.util.Vector;

public class RSISignalMenuCmd extends SubMenuCmd
{
	public RSISignalMenuCmd()
	{
		super("RSISignal", "RSI Signal", false);
		Vector v = new Vector();

		NVP nvp = new NVP("RSI Period:", "14");
		v.addElement(nvp);
		
		nvp = new NVP("RSI Signal", "9");
		v.addElement(nvp);
		
		setNVP(v);
		
		sSub = "RSI...";
	}

	public void showself(MenuCmdItem mci)
	{
		int period = mci.getTI().p1();
		int signal = mci.getTI().p2();
		mci.getTI().p3();
		
		ChartPanel cp = getCP();
		Vector vData = getChartData(mci);
		// The lookback is period plus signal bars; at the defaults that is 14+9=23.
		Vector prev = getPrev(period + signal, vData, mci.bUpdate);
		Vector v2 = duplicateV(prev);
		Vector vecRSI = new Vector();
		Vector vecRSISignal = new Vector();
		boolean bRet = TAFormula.calcRSI_Signal(vData, v2, period, signal, vecRSI, vecRSISignal);
		if (!bRet) return;
		// The RSI line goes in slot 0 and the signal line in slot 1, matching the getSName cases.
		AddLine al = cp.m_rcm.addLine(vecRSI, getSName2(mci, 0), 0, mci);
		if (al != null)
			al.setDotLength(2);
		al.setFix(0, 100);

		al = cp.m_rcm.addLine(vecRSISignal, getSName2(mci, 1), 1, mci);
		if (al != null)
			al.setDotLength(2);
		al.setFix(0, 100);

	}

	public String getSName(MenuCmdItem mci, int i)
	{
		switch (i)
		{
		case 0:
			return "RSI" + getTail(mci);
		case 1:
			return "Signal" + getTail(mci);
		default:
			return null;
		}
	}

	public float calcInd(ChartDataSeries cds, int index, float[] iParam, Vector[] vList, int ind, int off)
	{
		Vector vData = cds.GV();
		Vector prev = cds.getPrev((int)iParam[0]+(int)iParam[1]);
		// The RSI series is written to this local vector and dropped; only the signal series lands
		// in vList[0], so vList needs just one vector.
		Vector v1 = new Vector();
		boolean bRet = TAFormula.calcRSI_Signal(vData, prev, (int)iParam[0], (int)iParam[1], v1, vList[0]);
		if (!bRet) return -9999;
		return getLastValue(vList[0], ind, off);
	}
	
	public void setRtnString()
	{
		sRtnList[0] = "RSI_Signal";
	}
}
