/*
 * Computes a Money Flow Index with one period parameter (default 14) and draws it on a fixed 0 to
 * 100 scale. showself and calcInd run the same steps: fetch period + 1 earlier bars, combine them
 * with the current data through createAll, count ticks per bar over the combined series, then pass
 * current data, earlier bars and tick counts to calcMFI. showself reads the period from the item's
 * TriInt and draws a line; calcInd reads it from fParam[0] and returns one value.
 */
package com.welroria;

import java.util.Vector;

public class MFIMenuCmd extends SubMenuCmd
{
	public MFIMenuCmd()
	{
		super("MFI", "Money Flow Index", false);
		Vector v = new Vector();
		NVP nvp = new NVP("MFI Period:", "14");
		v.addElement(nvp);
		setNVP(v);
		bDemo = true;
	}

	public void showself(MenuCmdItem mci)
	{
		int p1 = mci.getTI().p1();
		Vector vData = getChartData(mci, mci.bUpdate);
		// One bar more than the period is requested; with period 14 that is 15 earlier bars.
		Vector vecPrev = getPrev(p1 + 1, vData, mci.bUpdate);	
		
		//append vData with the previous data in vecPrev
		Vector vecAll = TAFormula.createAll(vData, vecPrev, p1 + 1);
	
		ChartPanel cp = getCP();
		String symbol = cp.getSymbol();
		ChartDataSeries cds = cp.getDataSeries();
		int iType = cds.m_iType;
		
		Vector vecTicCnt = new Vector();
		// Tick counts cover the combined series, not vData alone.
		TAFormula.tickCnt(vecAll, iType, symbol, vecTicCnt); 

		Vector vecMFI = new Vector();
		TAFormula.calcMFI(vData, vecPrev, vecTicCnt, p1, vecMFI);
		AddLine al = cp.m_rcm.addLine(vecMFI, getSName2(mci, 0), 0, mci);
		if (al != null)
		{
			// An MFI lies between 0 and 100, so those are the bounds given to the line.
			al.setFix(0, 100f);
		}
	}
	
	public String getSName(MenuCmdItem mci, int iIndex)
	{
		switch (iIndex)
		{
			case 0: 
			// Only index 0 has a name, the base name plus the item's tail; any other index gives
			// null.
			return sName + getTail(mci);
		}
		return null;
	}
	
	public float calcInd(ChartDataSeries cds, int cPos, float[] fParam, Vector[] vList, int iPosType, int iPos)
	{
		Vector vData = cds.GV();
		int np = (int)fParam[0];
		Vector vecPrev = cds.getPrev(np + 1);
		ChartPanel cp = getCP();
		String symbol = cds.m_sSymbol;
		int iType = cds.m_iType;
		Vector vecTicCnt = new Vector();
		Vector vecAll = TAFormula.createAll(vData, vecPrev, np + 1);
		TAFormula.tickCnt(vecAll, iType, symbol, vecTicCnt);
		
		boolean bRet = TAFormula.calcMFI(vData, vecPrev, vecTicCnt, (int)fParam[0], vList[0]);			
		
		// -9999 signals failure to the caller.
		if (bRet == false) return -9999;
		return getLastValue(vList[0], iPosType, iPos);	
	}
	
	public void setRtnString()
	{
		sRtnList[0] = "MFI";
	}
	
}
