/*
 * Draws Bollinger Bands and computes them for formula use: TAFormula.calcMA gives the centre
 * average and standard deviations, and calcBollinger turns them into upper and lower bands.
 * showself adds the upper, lower and centre lines to the chart's line manager. calcInd fills
 * caller-supplied vectors and returns one point from them.
 */
package com.welroria;

import java.util.Vector;

class BollingerMenuCmd extends SubMenuCmd
{
	public BollingerMenuCmd()
	{
		super("Bollinger Bands", Global.Translate("Bollinger Bands"), true);
		
		// Parameter order matters: showself reads index 0 as the period (p1) and index 1 as the
		// deviation multiplier through getFloat(1).
		Vector v = new Vector(5, 1);
		NVP nvp = new NVP("MA Period:", "20");
		v.addElement(nvp);	
		nvp = new NVP("Std. Deviations:", "2");
		v.addElement(nvp);
		setNVP(v);		
		bDemo = true;
		
		sOtherName = "Bollinger";
		sSub = "Bollinger...";
	}
	
	public void showself(MenuCmdItem mci)
	{
		int p1 = mci.getTI().p1();
		float sdm = mci.getTI().getFloat(1);
		int p3 = mci.getTI().p3();
		
		ChartPanel cp = getCP();
		
		Vector vData = getChartData(mci);
		// History of p1 bars before the visible data lets the first average use a full window.
		Vector prev = getPrev(p1, vData, mci.bUpdate);
	
		Vector vecMA = new Vector();
		Vector vecStdDev = new Vector();
		Vector vecBollingerU = new Vector();
		Vector vecBollingerB = new Vector();
		boolean bRet = TAFormula.calcMA(vData, prev, p1, vecMA, vecStdDev);
		if(bRet == false) return;
		
		// When p3 is 1, the centre line is rebuilt with calcEMA2, while vecStdDev from calcMA
		// stays as the band width input.
		if(p3 == 1)
		{
			vecMA.removeAllElements();
			TAFormula.calcEMA2(vData, prev, p1, vecMA);
		}

		bRet = TAFormula.calcBollinger(vecMA, vecStdDev, sdm, vecBollingerU, vecBollingerB);
		if(bRet == false) return;

			cp.m_rcm.addLine(vecBollingerU, getSName2(mci, 0), 0, mci);
			cp.m_rcm.addLine(vecBollingerB, getSName2(mci, 1), 0, mci);

			cp.m_rcm.addLine(vecMA, getSName2(mci, 2), 0, mci);

	}
	/**
	 * Indexes 0, 1 and 2 name the upper, lower and centre lines with the parameter tail appended;
	 * any other index gives null.
	 */
	public String getSName(MenuCmdItem mci, int i)
	{
		switch(i){
		case 0:
			String s = "BLG_UP";
			s += getTail(mci.getTI());
			return s;
		case 1:
			s = "BLG_LW";
			s+= getTail(mci.getTI());
			return s;
		case 2:
			s = "BLG_CTR";
			s+= getTail(mci.getTI());
			return s;
		}
		return null;
	}

	public float calcInd(ChartDataSeries cds, int index, float[] iParam, Vector[] vList, int ind, int off)
	{
		Vector vData = cds.GV();
		Vector prev = cds.getPrev((int)iParam[0]);
		Vector vecMA = new Vector();
		Vector vecStdDev = new Vector();
		boolean bRet = TAFormula.calcMA(vData, prev, (int)iParam[0], vecMA, vecStdDev);
		// -9999 tells the caller the calculation failed.
		if(bRet == false) return -9999;
		
		// Indexes 2 and 3 are the EMA variants listed in setRtnString, so their centre line comes
		// from calcEMA2.
		if(index >1)
		{
			vecMA.removeAllElements();
			TAFormula.calcEMA2(vData, prev, (int)iParam[0], vecMA);
		}

		bRet = TAFormula.calcBollinger(vecMA, vecStdDev, iParam[1], vList[0], vList[1]);
		if(bRet == false) return -9999;
		// index%2 sends even indexes to the upper band in vList[0] and odd ones to the lower band
		// in vList[1]; for example, index 3 gives 1, the EMA lower band.
		return getLastValue(vList[index%2], ind, off);
	}
	
	/**
	 * Slot order matches calcInd's index: 0 and 1 use the simple average, 2 and 3 the EMA.
	 */
	public void setRtnString(){
		sRtnList[0] = "BLG_U";
		sRtnList[1] = "BLG_L";
		sRtnList[2] = "BLG_EMA_U";
		sRtnList[3] = "BLG_EMA_L";
  }
}
