/*
 * Draws an upper and lower Bollinger band under the ITS Indicators submenu, with a fixed period of
 * 20 and a width of 2 deviations. TAFormula.calcEMA3 fills a mean series and a deviation series,
 * which feed TAFormula.calcBollinger to fill the two band vectors. showself draws both bands, and
 * calcInd repeats the same chain on a data series to return one band value.
 */
package com.welroria;

import java.util.Vector;

public class DSIBollinger extends SubMenuCmd { 
	public DSIBollinger() {
		super("DSIBollinger", "ITS Bollinger Band", true);
		sSub = Global.Translate("ITS Indicators...");
	}

	public void showself(MenuCmdItem mci) { 
		// Fixed inputs with no NVP list; calcInd repeats 20 and 2.0 as literals, so a change here
		// has to be made there too.
		int p1 = 20;
		float sdm = (float) 2.00;
		ChartPanel cp = getCP();
		Vector vData = getChartData(mci);
		Vector prev = getPrev(p1, vData, mci.bUpdate);

		Vector vecMA = new Vector(); // MA
		Vector vecStdDev = new Vector(); // Standard Dev.
		Vector vecBollingerU = new Vector(); // Bollinger Top Line
		Vector vecBollingerB = new Vector(); // Bollinger Buttom Line

		// Compute exponential moving average
		boolean bRet = TAFormula.calcEMA3(vData, prev, p1, vecMA, vecStdDev);
		if (!bRet) 
			return; 
 
		// Compute Bollinger Bands
		bRet = TAFormula.calcBollinger(vecMA, vecStdDev, sdm, vecBollingerU,
				vecBollingerB);
 
		cp.m_rcm.addLine(vecBollingerU, getSName2(mci, 0), 4, mci);
		cp.m_rcm.addLine(vecBollingerB, getSName2(mci, 1), 4, mci);
	}
 
	public String getSName(MenuCmdItem mci, int i) {
		switch (i) { 
		case 0: {
			String s = "ITSBLG_UP";
			// The suffix comes from getTail on the item's TI, while the other commands pass the
			// item itself.
			s += getTail(mci.getTI());
			return s;
		}
		case 1: {
			String s = "ITSBLG_LW";
			s += getTail(mci.getTI());
			return s;
		}
		}
		return null; 
	}
  
	public float calcInd(ChartDataSeries cds, int index, float[] iParam,
			Vector[] vList, int ind, int off) {
		Vector vData = cds.GV();
		Vector prev = cds.getPrev(20);
		Vector vecMA = new Vector(); // MA
		Vector vecStdDev = new Vector(); // Standard Dev.

		boolean bRet;
		// Compute exponential moving average
		bRet = TAFormula.calcEMA3(vData, prev, 20, vecMA, vecStdDev);
		// -9999 is returned when either formula step fails; otherwise index 0 reads the upper band
		// and 1 the lower.
		if (!bRet)
			return -9999;
		// Compute Bollinger Bands
		bRet = TAFormula.calcBollinger(vecMA, vecStdDev, (float) 2.0, vList[0],
				vList[1]);
		if (!bRet)
			return -9999;

		return getLastValue(vList[index], ind, off); 
	}

	public void setRtnString() {
		sRtnList[0] = "ITSBLG_U";
		sRtnList[1] = "ITSBLG_L";
	}
}
