/*
 * Plots two simple moving averages, 5 and 8 bars, over the chart data as the "FXPro MA" entry
 * under the FXPro submenu.
 */
package com.welroria;

import java.util.Vector;

public class IFMA extends SubMenuCmd {


	public IFMA()
	{
		super("FXPro MA", "FXProMA",true);
		sSub = "FXPro Indicators...";
		
	}	
	
	public void showself( MenuCmdItem mci ) {
		ChartPanel cp = getCP();
		Vector vData = getChartData( mci );
		// Requests a fixed 200 earlier bars, which covers both periods.
		Vector vPrev 	= getPrev( 200,vData, mci.bUpdate );		
		Vector vecSMA8 = new Vector();
		Vector vecSMA5 = new Vector();
		Vector vecStdDev = new Vector();

		
		TAFormula.calcMA(vData,vPrev,8,vecSMA8,vecStdDev );
		// Emptied so that the second calcMA call starts with an empty vector.
		vecStdDev.removeAllElements();
		TAFormula.calcMA(vData,vPrev,5,vecSMA5,vecStdDev );
		
		AddLine al = cp.m_rcm.addLine( vecSMA5, getSName(mci,0)  , 0,mci );
		al = cp.m_rcm.addLine( vecSMA8, getSName(mci,1)  , 3,mci );
	}

	public String getSName(MenuCmdItem mci, int i)
	{
		switch( i )
		{
			case 0:
				return "FXPro_MA_1";
			case 1:
				return "FXPro_MA_2";
			default:
				return null;
		}
	}   	
}
