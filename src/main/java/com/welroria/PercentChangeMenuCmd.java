/*
 * Plots percent change for mci.sSym, or the command's sSym when unset, on the series option named
 * by the item's overlay line, with the arithmetic done by TAFormula.calcPercentChange. calcInd
 * applies the same formula to a passed series into vList[0] and returns the value chosen by
 * getLastValue.
 */
package com.welroria;

import java.util.Vector;

/**
 * Percent change indicator.
 */
public class PercentChangeMenuCmd extends SubMenuCmd
{
	public PercentChangeMenuCmd()
	{
		super("PCTCHG", "% Percent Change", false);
		bShowParam = true;
	}
	
	public void showself(MenuCmdItem mci)
	{
		ChartPanel cp = getCP();
		if( mci.sSym == null ) mci.sSym = sSym;
		ChartDataSeries cds = LoadManager.getCDS(mci.sSym, cp.getType(), null );
		
		// Nothing is drawn when the symbol has no series or no raw data for this panel.
		if( cds == null || cds.getRawData(cp) == null ) return;
		int iOpt = RefChartManager.getOptIndex(mci.sOverLine);
		cds.changeOpt(iOpt);	
		
		Vector vData = cds.getRawData(cp);
		Vector vecPC = new Vector();		
		
		TAFormula.calcPercentChange(vData, vecPC);
		cp.m_rcm.addLine(vecPC, getSName2(mci, 0), 0, mci);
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
		boolean bRet = TAFormula.calcPercentChange(vData, vList[0]);			

		// -9999 signals failure to the caller.
		if (bRet == false) return -9999;
		return getLastValue(vList[0], iPosType, iPos);	
	}
	
	public void setRtnString()
	{
		sRtnList[0] = "PCTCHG";
	}
	
}
