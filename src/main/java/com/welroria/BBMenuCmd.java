/*
 * Adds a Bollinger %b indicator with the same inputs as the bandwidth command: an MA period of 20
 * and 2 standard deviations. showself runs the same pipeline of average, standard deviation,
 * optional EMA and BollingerBandwidth_B. It draws only the %b series. The third setting equal to 1
 * switches the mean to an EMA, as it does for bandwidth.
 */
package com.welroria;

import java.util.Vector;

class BBMenuCmd extends SubMenuCmd{
	public BBMenuCmd(){
		super("BLGB",Global.Translate("Bollinger %b"),false);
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
		float sdm = mci.getTI().getFloat(1);
		int maType = mci.getTI().p3();
		
		ChartPanel cp = getCP();
		Vector vData = getChartData(mci);  
		Vector prev = getPrev(period,vData,mci.bUpdate);
		
		Vector vecMA = new Vector(); 
		Vector vecStdDev = new Vector(); 
		Vector vecBW = new Vector(); 
		Vector vecBB = new Vector(); 
		
		boolean bRet = TAFormula.calcMA(vData, prev, period, vecMA,vecStdDev);
		if (!bRet) return; 

		if (maType==1)
		{ 
			vecMA.removeAllElements();//replace the simple MA with an EMA
			bRet = TAFormula.calcEMA(vData, prev , period, vecMA);
		}
		if (!bRet) return;

		bRet = TAFormula.BollingerBandwidth_B(vData, vecMA, vecStdDev, sdm, vecBW, vecBB);
		cp.m_rcm.addLine(vecBB,getSName2(mci,1),1,mci);
	}
	public String getSName(MenuCmdItem mci,int i)
	{
		switch(i){
			case 0: 
				return "BLGBW"+getTail(mci);
			case 1:
				return "BLG%B"+getTail(mci); 
		}
		return null;
	}
	public void setRtnString()
	{ 
		// The first return name is set to null rather than to a label, unlike the bandwidth
		// command, which names both of its outputs.
		sRtnList[0] = null;
	}
}
