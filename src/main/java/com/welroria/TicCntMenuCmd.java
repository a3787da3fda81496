/*
 * Charts a tick-count series that TAFormula.tickCnt builds from the chart data, symbol and
 * data-series type, drawn in DRAW_DIFF style with dot length 5. calcInd fills vList[0] the same
 * way from a ChartDataSeries.
 */
package com.welroria;

import java.util.Vector;

// Tic Count
public class TicCntMenuCmd extends SubMenuCmd {

	public TicCntMenuCmd() {
		super("TicCnt", "Tic Count", false);
		
		bDemo = true;
	}

	public void showself(MenuCmdItem mci) {
		
		ChartPanel cp = getCP();
		ChartDataSeries cds = cp.getDataSeries();
		
		//Add Line
		Vector vData = getChartData(mci, mci.bUpdate);
		Vector vecTicCnt = new Vector();
		String symbol = cp.getSymbol();
		int iType = cds.m_iType;
		
		TAFormula.tickCnt(vData, iType, symbol, vecTicCnt);
		
		AddLine al;
		al = cp.m_rcm.addLine(vecTicCnt, getSName2(mci, 0), 1, mci);
		al.setDrawType(AddLine.DRAW_DIFF);
		al.setDotLength(5);
	}
	
	public String getSName(MenuCmdItem mci, int i) {
		
		switch (i) {
			case 0: return sName + getTail(mci);
		}
		
		return null;
	}
	
	public float calcInd(ChartDataSeries cds, int index, float[] iParam, Vector[] vList, int ind, int off) {

		getCP();
		Vector vData = cds.GV(); 
		String symbol = null;
		
		symbol = cds.m_sSymbol; 
		
		// Without a symbol no count is computed, and 0 is returned.
		if (symbol==null) 
			return 0.0f;
		
		int iType = cds.m_iType;
		
		boolean bRet = TAFormula.tickCnt(vData, iType, symbol, vList[0]);
		// -9999 is returned instead of a value from vList[0] when tickCnt reports failure.
		if(! bRet)
			return -9999;

		return getLastValue(vList[0], ind, off);
	}
	
	public void setRtnString() {
		sRtnList[0] =  "ticCnt";
	}
}
