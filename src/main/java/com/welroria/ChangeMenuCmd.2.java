/*
 * Builds a percent-change line for the symbol in mci.sSym, or the command's own sSym when the item
 * has none, measuring each tick of the loaded series against its first tick. showself does the
 * arithmetic inline and draws the result. calcInd hands the passed series to
 * TAFormula.calcPercentChange and returns the value picked by getLastValue.
 */
package com.welroria;

import java.util.Vector;

public class ChangeMenuCmd extends SubMenuCmd
{
	public ChangeMenuCmd()
	{
		super("PCTCHG", "Percent Change", false);
		bShowParam = true;
	}
	
	public void showself(MenuCmdItem mci)
	{
		mci.getTI().p1();
		mci.getTI().p2();
		mci.getTI().p3();
		ChartPanel cp = getCP();
		// Storing the fallback in the item means later calls for this item use the same symbol.
		if( mci.sSym == null ) mci.sSym = sSym;
		ChartDataSeries cds = LoadManager.getCDS(mci.sSym, cp.getType(), null );
		if( cds == null || cds.getRawData(cp) == null ) return;
		int iOpt = RefChartManager.getOptIndex(mci.sOverLine);
		// The option named by the item's overlay line (default "Price") is set on the series
		// before the loop reads m_fCalc from its ticks.
		cds.changeOpt(iOpt);
		
		// percent change of each tick relative to the first tick
		Vector v = new Vector();
		float f = 0;
		ChartTickInfo cti1 = (ChartTickInfo)cds.getRawData(cp).elementAt(0);
		for(int i=0; i<cds.getRawData(cp).size(); i++)
		{
			ChartTickInfo cti2 = (ChartTickInfo)cds.getRawData(cp).elementAt(i);
			// Example: first tick 50, current tick 55 gives (55-50)/50*100 = 10; the first tick
			// itself always gives 0.
			f = (cti2.m_fCalc - cti1.m_fCalc)/cti1.m_fCalc*100;
			v.addElement(new FloatTimeInfo(f, cti2.m_sTime));
		}
		cp.m_rcm.addLine(v, mci.sSym+" "+mci.sOverLine, -1, mci);
	}
	
	public float calcInd(ChartDataSeries cds, int cPos, float[] fParam, Vector[] vList, int iPosType, int iPos)
	{
		Vector vData = cds.GV();
		boolean bRet = TAFormula.calcPercentChange(vData, vList[0]);
		// -9999 tells the caller the calculation failed, in place of a value.
		if( bRet == false ) return -9999;
		return getLastValue(vList[0], iPosType, iPos);
	}
			
	public void setRtnString()
	{
		sRtnList[0] = "PCTCHG";
	}
}
