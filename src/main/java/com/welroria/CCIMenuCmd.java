/*
 * Plots the Commodity Channel Index from TAFormula.calcCCI and can add dotted reference lines at
 * +100 and -100. calcInd returns the CCI value for formula evaluation.
 */
package com.welroria;

import java.util.Vector;

class CCIMenuCmd extends SubMenuCmd
{
	private boolean m_bOverSoldBoughtLine = false;

	public CCIMenuCmd()
	{
		super("CCI", "CCI", false);
		addParam("CCI Period:", "20");
		// showself draws the reference lines only when this second parameter is 0, so the default
		// of -2 leaves them off.
		addParam("No Over Sold/Bought Line","-2");
	}

	public void showself(MenuCmdItem mci)
	{
		int p1 = mci.getTI().p1();
		int p2 = mci.getTI().p2();
		
		if(p2 == 0) m_bOverSoldBoughtLine = true;
		else m_bOverSoldBoughtLine = false;
		
		
		ChartPanel cp = getCP();
		Vector vData = getChartData(mci);
		// Requests twice the period of history bars, the same amount that calcInd asks for.
		Vector prev = getPrev(2*p1, vData, mci.bUpdate);

		Vector vecCCI = new Vector();
		boolean bRet = TAFormula.calcCCI(vData, prev, p1, vecCCI);

		if(bRet==false) return;
		
		AddLine al = cp.m_rcm.addLine(vecCCI, getSName2(mci, 0), 2, mci);
		al.setDotLength(2);
		if(m_bOverSoldBoughtLine){
			// Constant reference series at 100 and -100 are built against vecCCI's bars.
			Vector v100 = createLine(100, vecCCI);
			Vector v_100 = createLine(-100, vecCCI);
			al = cp.m_rcm.addLine(v100, getSName2(mci, 1), 4, mci);
			al.setDotLength(2);
			al.setDrawType(AddLine.DRAW_DOTLINE);
			al = cp.m_rcm.addLine(v_100, getSName2(mci, 2), 4, mci);
			al.setDotLength(2);
			al.setDrawType(AddLine.DRAW_DOTLINE);
		}
	}

	/**
	 * Index 0 is the indicator name plus the parameter tail; 1 and 2 are fixed names for the
	 * reference lines, and any other index gives null.
	 */
	public String getSName(MenuCmdItem mci, int i)
	{
		switch(i){
		case 0: 
			return ( sName + getTail(mci));
		case 1: 
			return "OVRBGHT";
		case 2:
			return "OVRSOLD";
		}
		return null;
	}
	
	public float calcInd(ChartDataSeries cds, int index, float[] iParam, Vector[] vList, int ind, int off)
	{
		Vector vData = cds.GV();
		Vector prev = cds.getPrev(2* (int)iParam[0]);
		         
		boolean bRet = TAFormula.calcCCI(vData, prev, (int)iParam[0], vList[0]);
		// -9999 signals a failed calculation to the caller.
		if(bRet==false) return -9999;

		return getLastValue(vList[0], ind, off);

	}
	
	public void setRtnString(){
		sRtnList[0] = "CCI";
	}
}
