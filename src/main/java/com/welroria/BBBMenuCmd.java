/*
 * Adds a Bollinger Bandwidth indicator with an MA period of 20 and 2 standard deviations by
 * default. showself computes a moving average and a standard deviation, and when the third setting
 * is 1 it swaps the average for an EMA. TAFormula.BollingerBandwidth_B then fills both a bandwidth
 * series and a %b series, and only the bandwidth is drawn. calcInd always uses the simple average
 * and returns the bandwidth or the %b value, chosen by index.
 */
package com.welroria;

import java.util.Vector;

class BBBMenuCmd extends SubMenuCmd{
	public BBBMenuCmd(){
		super("BBB",Global.Translate("Bollinger Bands Width"),false);
		Vector v = new Vector(); 
		NVP nvp = new NVP("MA Period:","20"); 
		v.addElement(nvp);
		nvp = new NVP("Std. Deviations:","2"); 
		v.addElement(nvp); 
		setNVP(v);
		sSub="Bollinger...";
	}
	public void showself(MenuCmdItem mci) 
	{
		int period = mci.getTI().p1(); 
		// getFloat keeps a fractional multiplier such as 2.5, which an int read would truncate.
		float sdm = mci.getTI().getFloat(1);
		// A value of 1 selects an EMA; any other value keeps the simple MA.
		int maType = mci.getTI().p3(); 
		
		ChartPanel cp = getCP();
		Vector vData = getChartData(mci);  
		Vector prev = getPrev(period,vData,mci.bUpdate);
		
		Vector vecMA = new Vector(); 
		Vector vecStdDev = new Vector(); 
		Vector vecBW = new Vector(); 
		Vector vecBB = new Vector(); 
		
		boolean bRet = TAFormula.calcMA(vData, prev , period, vecMA,vecStdDev);
		if (!bRet) return;
		
		if (maType==1)
		{ 
			vecMA.removeAllElements();//replace the simple MA with an EMA
			// The standard deviation from calcMA is kept even when the EMA replaces the mean.
			bRet = TAFormula.calcEMA(vData, prev , period, vecMA);
		}		
		if (!bRet) return; 
		
		bRet = TAFormula.BollingerBandwidth_B(vData, vecMA, vecStdDev, sdm, vecBW, vecBB);
		cp.m_rcm.addLine(vecBW,getSName2(mci,0),0,mci);
	}
	
	public String getSName(MenuCmdItem mci,int i)
	{
		switch(i){
			case 0: 
				return "BLG BandWidth"+getTail(mci);
			case 1:
				return "BLG %b"+getTail(mci); 
		}
		return null;
	}

	public float calcInd(ChartDataSeries cds, int index, float[] iParam,Vector[] vList,int ind,int sp)
	{
		Vector vData = cds.GV();
		Vector prev = cds.getPrev((int)iParam[0]);
		Vector v1 = new Vector(); 
		Vector v2 = new Vector(); 
		
		boolean bRet = TAFormula.calcMA(vData, prev , (int)iParam[0], v1, v2);
		if (!bRet) return -9999;
		
		// iParam[1] is the deviation multiplier; vList[0] receives the bandwidth and vList[1] the
		// %b, in the same order as sRtnList.
		bRet = TAFormula.BollingerBandwidth_B(vData, v1, v2, iParam[1],
			vList[0],vList[1]); 
		if (!bRet) return -9999;
		
		return getLastValue(vList[index], ind, sp); 
	} 
	public void setRtnString()
	{ 
		sRtnList[0] = "BLG_BandWidth";
		sRtnList[1] = "BLG_%B";
	}
}
