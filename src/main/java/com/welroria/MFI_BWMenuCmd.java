/*
 * Computes the Market Facilitation Index from the current chart data and per-bar tick counts, with
 * no user parameter and no earlier bars. showself gets the item's data, counts ticks for the
 * panel's symbol and series type, runs calcMFI_BW and draws the line as a difference plot; calcInd
 * does the same for a passed series into vList[0].
 */
package com.welroria;

import java.util.Vector;

public class MFI_BWMenuCmd extends SubMenuCmd
{
	public MFI_BWMenuCmd()
	{
		super("MFI_BW", "Market Facilitation Index", false);
		bDemo = true;
	}

	public void showself(MenuCmdItem mci)
	{
		Vector vData = getChartData(mci, mci.bUpdate);
	
		ChartPanel cp = getCP();
		String symbol = cp.getSymbol();
		ChartDataSeries cds = cp.getDataSeries();
		int iType = cds.m_iType;
		
		Vector vecTicCnt = new Vector();
		// Unlike the Money Flow Index, ticks are counted over vData only.
		TAFormula.tickCnt(vData, iType, symbol, vecTicCnt); 

		Vector vecMFI = new Vector();
		TAFormula.calcMFI_BW(vData, vecTicCnt, vecMFI);
		AddLine al = cp.m_rcm.addLine(vecMFI, getSName2(mci, 0), 0, mci);
		if (al != null)
		{
			// Drawn with the DRAW_DIFF style and dots of length 5.
			al.setDrawType(AddLine.DRAW_DIFF);
			al.setDotLength(5);
		}
	}
	
	public String getSName(MenuCmdItem mci, int iIndex)
	{
		switch (iIndex)
		{
			case 0: return sName + getTail(mci);
		}
		return null;
	}
	
	public float calcInd(ChartDataSeries cds, int cPos, float[] fParam, Vector[] vList, int iPosType, int iPos)
	{
		Vector vData = cds.GV();
		String symbol = cds.m_sSymbol;
		int iType = cds.m_iType;
		Vector vecTicCnt = new Vector();
		TAFormula.tickCnt(vData, iType, symbol, vecTicCnt);
		
		boolean bRet = TAFormula.calcMFI_BW(vData, vecTicCnt, vList[0]);			
		

		// -9999 signals failure to the caller.
		if (bRet == false) return  - 9999;
		return getLastValue(vList[0], iPosType, iPos);	
	}
	
	public void setRtnString()
	{
		sRtnList[0] = "MFI_BW";
	}
	
}
