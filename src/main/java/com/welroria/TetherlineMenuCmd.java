/*
 * Draws a tetherline indicator for one period parameter, 50 by default. showself fetches chart
 * data plus iPeriod ticks of history, lets TAFormula.tetherline fill a line and adds it to the
 * panel. calcInd runs the same formula on a data series and returns a value picked from the
 * result, or -9999 when the formula reports failure.
 */
package com.welroria;

import java.util.Vector;

// 磚頭線：Tetherline
public class TetherlineMenuCmd extends SubMenuCmd {


	public TetherlineMenuCmd() {
		super("Tetherline", "Tetherline", true);
		Vector v = new Vector();
		v.addElement(new NVP("Tetherline Period:", "50"));
		setNVP(v);
		
		bDemo = true;
	}
	
	public void showself(MenuCmdItem mci) {
		
		//Parameter
		int iPeriod = mci.getTI().p1();
		
		ChartPanel cp = getCP();
		Vector vData = getChartData(mci, mci.bUpdate);
		Vector prev = getPrev(iPeriod, vData, mci.bUpdate);
		Vector vecTL = new Vector();
		// A false result leaves the chart without this line.
		boolean bRet = TAFormula.tetherline(vData, prev, iPeriod, vecTL);
		if(! bRet)
			return;
			
		cp.m_rcm.addLine(vecTL, getSName2(mci, 0), 0, mci);
	}

	public String getSName(MenuCmdItem mci, int i) {
		
		switch (i) {
			case 0: return sName + getTail(mci);
		}
		
		return null;
	}
	
	public float calcInd(ChartDataSeries cds, int index, float[] iParam, Vector[] vList, int ind, int off) {
		Vector vData = cds.GV();
		// iParam[0] is the period, read here as both the history length and the formula period.
		Vector prev = cds.getPrev((int)iParam[0]);
		boolean bRet = TAFormula.tetherline(vData, prev, (int)iParam[0], vList[0]);
		// -9999 marks a failed calculation instead of a value.
		if(! bRet)
			return -9999;
		return getLastValue(vList[0], ind, off);
	}
	
	public void setRtnString() {
		sRtnList[0] = "Tetherline";
	}
}
