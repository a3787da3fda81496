/*
 * Defines a triple exponential moving average indicator with one period setting, default 10, under
 * a moving-average submenu. Both chart drawing and per-bar evaluation pass the series and three
 * periods of history to TAFormula.calcTEMA.
 */
package com.welroria;

import java.util.Vector;

public class TEMAMenuCmd extends SubMenuCmd {
	public TEMAMenuCmd() {
		super("TEMA","Exponential Moving Average (Triple)",true);
		Vector v = new Vector();
		NVP nvp ;
		
		nvp = new NVP("TEMA Period:","10");
		v.addElement(nvp);
		setNVP(v);
		bDemo = false;
		sSub = "Moving Average...";
	}
	public void showself(MenuCmdItem mci){
		// With the default period of 10, thirty prior values are requested below.
		int p1 = mci.getTI().p1();
		ChartPanel cp = getCP();
		Vector vData = getChartData(mci);
		//	Prev data setting.
		Vector prev = getPrev(p1*3,vData,mci.bUpdate);
		Vector vecTEMA = new Vector();
		
		boolean bRet = TAFormula.calcTEMA(
				vData, prev,
				p1, vecTEMA);
		// On failure no line is added to the chart.
		if ( ! bRet ) return;
		cp.m_rcm.addLine(vecTEMA,getSName2(mci,0),-1,mci);
	}

	public String getSName(MenuCmdItem mci , int i ){
		switch (i) {
		case 0:
			return sName + getTail(mci);
		}
		// Only the single output line, index 0, has a name; other indices give null.
		return null;
	}
	public float calcInd(ChartDataSeries cds,int index,float[] iParam , Vector[] vList, int ind, int off){
		Vector vData = cds.GV();
		// Requests three periods of history, as showself does.
		Vector prev = cds.getPrev((int)iParam[0]*3);

		boolean bRet = TAFormula.calcTEMA(vData,prev,(int)iParam[0],vList[0]);

		// -9999 signals that the calculation failed.
		if ( ! bRet ) return -9999;
		roundVector(cds.m_sSymbol,vList[0]);
		return getLastValue(vList[0],ind,off);
	}
	public void setRtnString(){
		sRtnList[0] = "TEMA";
	}
}//	TEMAMenuCmd
