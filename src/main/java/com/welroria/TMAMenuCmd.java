/*
 * Menu command for a triangular moving average with one period parameter, default 10. showself
 * draws one line from the chart's data, and calcInd returns one value for a data series.
 */
package com.welroria;

import java.util.Vector;

public class TMAMenuCmd extends SubMenuCmd {
	public TMAMenuCmd() {
		super("TMA","Moving Average (Triangular)",true);
		Vector v = new Vector();
		NVP nvp ;
		
		nvp = new NVP("TMA Period:","10");
		v.addElement(nvp);
		setNVP(v);
		bDemo = false;
		sSub = "Moving Average...";
	}
	public void showself(MenuCmdItem mci){
		int p1 = mci.getTI().p1();
		mci.getTI().p2();
		mci.getTI().p3();
		ChartPanel cp = getCP();
		Vector vData = getChartData(mci);
		//	Prev data setting.
		Vector prev = getPrev(p1,vData,mci.bUpdate);
		Vector vecTMA = new Vector();
		
		boolean bRet = TAFormula.calcTMA(
				vData, prev,
				p1, vecTMA);
		if ( ! bRet ) return;
		// Values are rounded for the chart's symbol before drawing; calcInd rounds the same way,
		// so both paths give matching values.
		roundVector(cp.getSymbol(),vecTMA);
		cp.m_rcm.addLine(vecTMA,getSName2(mci,0),-1,mci);
	}
	public String getSName(MenuCmdItem mci , int i ){
		switch (i) {
		case 0:
			return sName + getTail(mci);
		}
		return null;
	}
	public float calcInd(ChartDataSeries cds,int index,float[] iParam , Vector[] vList, int ind, int off) {
		
		Vector vData = cds.GV();
		//	Prev data setting.
		Vector prev = cds.getPrev((int)iParam[0]);
		
		boolean bRet = TAFormula.calcTMA(
				vData, prev,
				(int)iParam[0], vList[0]);
		// -9999 signals failure; otherwise the rounded series in vList[0] supplies the result.
		if ( ! bRet ) return -9999;
		roundVector(cds.m_sSymbol,vList[0]);
		return getLastValue(vList[0],ind,off);
	}
	public void setRtnString(){
		sRtnList[0] = "TMA";
	}
}//	TMAMenuCmd
