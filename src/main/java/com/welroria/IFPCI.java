/*
 * Plots slow %K and %D lines with fixed parameters 15, 10 and 5 as the "FXPro PCI" entry under the
 * FXPro submenu.
 */
package com.welroria;

import java.util.Vector;

public class IFPCI extends SubMenuCmd {
	public IFPCI()
	{
		super("FXPro PCI", "FXProCPI", false );
		sSub = "FXPro Indicators...";
	}	
	public void showself( MenuCmdItem mci ) {
		ChartPanel cp = getCP();
		Vector vData = getChartData( mci);
		// Requests a fixed 200 earlier bars.
		Vector vPrev 	= getPrev( 200, vData, mci.bUpdate);

		Vector vecSlowK = new Vector();
		Vector vecSlowD = new Vector();
		TAFormula.calcSlowKD(vData,vPrev,15,10,5,vecSlowK,vecSlowD );
		AddLine al = cp.m_rcm.addLine( vecSlowK, getSName(mci,0) , 0,mci );
		al = cp.m_rcm.addLine( vecSlowD, getSName(mci,1) ,3,mci );	
		
	}		

	public String getSName(MenuCmdItem mci, int i)
	{
		switch( i )
		{
			case 0:
				return "FXPro_CPI_1";
			case 1:
				return "FXPro_CPI_2";
			default:
				return null;
		}
	}    
}
