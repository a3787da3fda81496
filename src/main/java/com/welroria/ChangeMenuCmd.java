/*
 * Plots each bar's percent change in m_fCalc relative to the first bar of the loaded series. It
 * uses mci's symbol or the command's default, after applying the price option named by
 * mci.sOverLine.
 */
package com.welroria;

import java.util.Vector;

/**
 * Percent Change formula
 */
public class ChangeMenuCmd extends SubMenuCmd
{
	public ChangeMenuCmd()
	{
		super("PCTCHG", "Percent Change", false);
		bShowParam = true;
	}

	public void showself(MenuCmdItem mci)
	{
		int p1 = mci.getTI().p1();
		int p2 = mci.getTI().p2();
		int p3 = mci.getTI().p3();
		
		ChartPanel cp = getCP();

		// Falls back to the command's own symbol when the item has none, and stores that symbol on
		// mci.
		if(mci.sSym == null)
			mci.sSym = sSym;
		
		ChartDataSeries cds = LoadManager.getCDS(mci.sSym, cp.getType(), null); 

		if(cds == null || cds.getRawData(cp) == null)
			return;

		
		int iOpt = RefChartManager.getOptIndex(mci.sOverLine);
		// The option index from sOverLine is applied to cds before any m_fCalc is read.
		cds.changeOpt(iOpt);  
		
		Vector v = new Vector();
		ChartTickInfo cti1;
		ChartTickInfo cti2;
		float f = 0;
		
		cti1 = (ChartTickInfo)cds.getRawData(cp).elementAt(0);
		for(int i = 0; i < cds.getRawData(cp).size(); i++)
		{
			cti2 = (ChartTickInfo)cds.getRawData(cp).elementAt(i);
			// For example, a first value of 50 and a current value of 55 give (55-50)/50*100 = 10.
			f = (cti2.m_fCalc - cti1.m_fCalc) / cti1.m_fCalc * 100;
			v.addElement(new FloatTimeInfo(f, cti2.m_sTime));
		}
		
		cp.m_rcm.addLine(v, mci.sSym + " " + mci.sOverLine, -1, mci);
	}
}
