/*
 * Reads the previous daily candle's close, high and low, derives the pivot, the Camarillea levels
 * and the ±45-pip lines, and adds each as a named horizontal line on the chart. showself draws
 * through startShow. Unchecking calls stopShow, which removes the lines by the same names, so a
 * name changed in one method must change in the other.
 */
package com.welroria.PipClub;

import com.welroria.ChartDataSeries;
import com.welroria.ChartPanel;
import com.welroria.ChartTickInfo;
import com.welroria.LoadManager;
import com.welroria.MenuCmdItem;
import com.welroria.SubMenuCmd;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/*
 * ShredderFX INS Camarillea.java
 *
 * Draws the intra-day Camarillea levels (H1-H5, L1-L5), the daily pivot, the
 * previous day's close and lines 45 pips above and below that close.
 */

public class PipClub_ShredderFX_INS_Camarillea
       extends SubMenuCmd
       implements ItemListener
{
    public PipClub_ShredderFX_INS_Camarillea()
    {
        super("PipClub_FXTargets_INS_Camarillea", "ShredderFX INS Components", true);

        sPipClubIndicatorName = "Intra-day Camarillea";
    }
        
	@Override
    public void showself(MenuCmdItem mci) 
    {
        // Skips the checkbox when cbmi is null; startShow runs either way and does not use mci.
        if (!isCheck() && cbmi != null)
            cbmi.setState(true); // Force the checkbox to be enabled

        startShow();
    }

	@Override
	public void itemStateChanged(ItemEvent e)
	{
		if (!((CheckboxMenuItem)e.getSource()).getState())
		{
            ((MenuCmdItem )menuitems.firstElement()).removePipClubItem();        	
        	getCP().threadPaint();
        	stopShow();
        	return;
        } 
		
	    doPipClubMenu(null);
	}

	private void startShow()
	{ 
		ChartPanel cp = getCP();
		
		// Previous day's candle
		ChartDataSeries cds = LoadManager.getCDS(cp.getSymbol(), 61, this);
		// size() - 2 picks the candle before the last, so at least two daily candles must be
		// loaded or elementAt gets a negative index.
		float fDayC = ((ChartTickInfo) cds.GV().elementAt(cds.GV().size() - 2)).m_fExit;
		float fDayH = ((ChartTickInfo) cds.GV().elementAt(cds.GV().size() - 2)).m_fHigh;
		float fDayL = ((ChartTickInfo) cds.GV().elementAt(cds.GV().size() - 2)).m_fLow;
		
		// 45 pips above and below the previous day's close
		float fDC45u = fDayC + point(cp.getDataSeries(), 45);
		// The pip size for the 45-pip offset comes from the chart's own series, not the daily one.
		float fDC45d = fDayC - point(cp.getDataSeries(), 45);
		
		
		// Intra-Day Camarillea
		float fD_Pivot = (fDayL + fDayH + fDayC)/3;
		// Example with H 1.2100, L 1.2000 and C 1.2050: the pivot is 1.2050, H4 is 1.2105, H3 is
		// 1.20775, L4 is 1.1995, H5 is about 1.21504 and L5 is about 1.19496.
		float fH5 = (fDayH/fDayL) * fDayC;
		float fH4 = (fDayH - fDayL) * 0.55f + fDayC;
		// H3, H2 and H1 use 1/2, 1/3 and 1/6 of the H4 factor 0.55. L1 to L4 mirror them below the
		// close, and L5 mirrors H5's distance from the close.
		float fH3 = (fDayH - fDayL) * 0.275f + fDayC;
		float fH2 = (fDayH - fDayL) * 0.18333334f + fDayC;
		float fH1 = (fDayH - fDayL) * 0.09166667f + fDayC;
		float fL1 = fDayC - (fDayH - fDayL) * 0.09166667f;
		float fL2 = fDayC - (fDayH - fDayL) * 0.18333334f;
		float fL3 = fDayC - (fDayH - fDayL) * 0.275f;
		float fL4 = fDayC - (fDayH - fDayL) * 0.55f;
		float fL5 = fDayC - (fH5 - fDayC);
		
		// These names are the keys stopShow removes by.
		cp.addPCHLine("DC45up", fDC45u, 0, null, 0, 1);
		cp.addPCHLine("DC45down", fDC45d, 0, null, 0, 1);
		
		// Camarillea
		cp.addPCHLine("PipClub_Daily_Pivot", fD_Pivot, 0, null, 1, 1);  // Pivot Point
		cp.addPCHLine("H5_LB_Target", fH5, 0, null, 3, 1);
		cp.addPCHLine("H4_Long_BreakOut", fH4, 0, null, 3, 1);
		cp.addPCHLine("H3_Reverse_Short", fH3, 0, null, 3, 1);
		cp.addPCHLine("H2_", fH2, 0, null, 3, 1);
		cp.addPCHLine("H1_", fH1, 0, null, 3, 1);
		cp.addPCHLine("PipClub_Daily_Close", fDayC, 0, null, 0, 1); // Close of previous day
		cp.addPCHLine("L1_", fL1, 0, null, 3, 1);
		cp.addPCHLine("L2_", fL2, 0, null, 3, 1);
		cp.addPCHLine("L3_", fL3, 0, null, 3, 1);
		cp.addPCHLine("L4_", fL4, 0, null, 3, 1);
		cp.addPCHLine("L5_", fL5, 0, null, 3, 1);
		
		cds = null;
		cp = null;
	}
	
	@Override
	public void stopShow()
	{
		getCP().removePCHLine("DC45up");
		getCP().removePCHLine("DC45down");
        getCP().removePCHLine("PipClub_Daily_Pivot");
        getCP().removePCHLine("H5_LB_Target");
        getCP().removePCHLine("H4_Long_BreakOut");
        getCP().removePCHLine("H3_Reverse_Short"); 
        getCP().removePCHLine("H2_");
        getCP().removePCHLine("H1_");
        getCP().removePCHLine("PipClub_Daily_Close");
        getCP().removePCHLine("L1_");
        getCP().removePCHLine("L2_");
        getCP().removePCHLine("L3_");
        getCP().removePCHLine("L4_");
        getCP().removePCHLine("L5_");
	}

}
