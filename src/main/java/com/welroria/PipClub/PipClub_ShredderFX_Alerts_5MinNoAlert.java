/*
 * Each repaint reads two RSI(3) values for the chart's symbol, widens running minima and maxima
 * kept in global variables, and writes all four as a comment on the last candle. State lives only
 * in those global variables, where -1 means unset. When the previous candle's time differs from
 * the stored key, the extremes restart at 100 and 0. The comment lists minima first when the
 * parent-wave minimum is below 50, otherwise maxima first.
 */
package com.welroria.PipClub;

import com.welroria.ChartPanel;
import com.welroria.ChartTickInfo;
import com.welroria.Global;
import com.welroria.MenuCmdItem;
import com.welroria.SubMenuCmd;
import com.welroria.TriInt;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/*
 * PipClub's ShredderFX Alerts : 5MinNoAlert.java
 *
 * Tracks the minimum and maximum RSI(3) of the 5 minute (secondary wave) and
 * 30 minute (parent wave) charts since the previous bar changed, and shows them
 * as a comment on the last candle. No alert is raised.
 */

public class PipClub_ShredderFX_Alerts_5MinNoAlert
       extends SubMenuCmd
       implements ItemListener
{
    public PipClub_ShredderFX_Alerts_5MinNoAlert()
    {
        super("PipClub_ShredderFX_Alerts_5Min", "ShredderFX Alerts", false);

        sPipClubIndicatorName = "5-minute [no alert]";
    }

    @Override
    public void showself(MenuCmdItem mci)
    {
        // Runs on every repaint, so the checkbox is re-ticked each time the indicator is drawn.
        if (!isCheck())
            cbmi.setState(true); // Force the checkbox to be enabled

        ChartPanel cp = getCP();

        mci.setHideName(true);
      
        float fRSI3_5  = getIndValue("RSI", cp.getSymbol(), 505,  mci, 3, 0, null);
        float fRSI3_30 = getIndValue("RSI", cp.getSymbol(), 1030, mci, 3, 0, null);
        
        // Get the previous candle's time as hour * 100 + minute
        String sPreBarTime = getTick(cp.m_series.GV().size() - 2).m_sTime;
        // A previous candle at 14:35 yields the key 1435; only hour and minute enter it.
        int iClose_1 =  Global.getTime(sPreBarTime, 3) * 100 + 
                        Global.getTime(sPreBarTime, 4);

        // Load Global Variables
        int iClose_1_Save_MM = ( (int) getGlobalVariable("Close_1_Save_MM") == -1) ? 0 : (int) getGlobalVariable("Close_1_Save_MM");
        // A stored -1 counts as unset, so minima start at 100 and maxima at 0, and the first
        // reading replaces both.
        float fMin_RSI5 =  (getGlobalVariable("Min_RSI5") == -1)   ? 100: getGlobalVariable("Min_RSI5");
        float fMax_RSI5 =  (getGlobalVariable("Max_RSI5") == -1)   ? 0  : getGlobalVariable("Max_RSI5");
        float fMin_RSI30 = (getGlobalVariable("Min_RSI30")== -1)   ? 100: getGlobalVariable("Min_RSI30");
        float fMax_RSI30 = (getGlobalVariable("Max_RSI30")== -1)   ? 0  : getGlobalVariable("Max_RSI30");

        // Example: stored min 40, max 60 and a reading of 35 leave min 35, max 60.
        fMin_RSI5 =  (fMin_RSI5 > fRSI3_5)   ? fRSI3_5 : fMin_RSI5;
        setGlobalVariable("Min_RSI5", fMin_RSI5);
        fMax_RSI5 =  (fMax_RSI5 > fRSI3_5)   ? fMax_RSI5 : fRSI3_5;
        setGlobalVariable("Max_RSI5", fMax_RSI5);
        fMin_RSI30 =  (fMin_RSI30 > fRSI3_30)   ? fRSI3_30 : fMin_RSI30;
        setGlobalVariable("Min_RSI30", fMin_RSI30);
        fMax_RSI30 =  (fMax_RSI30 > fRSI3_30)   ? fMax_RSI30 : fRSI3_30;
        setGlobalVariable("Max_RSI30", fMax_RSI30);
        
        // The reset below does not touch these copies, so after a bar change they keep the
        // pre-reset extremes.
        setGlobalVariable("RSI5_Min", fMin_RSI5);
        setGlobalVariable("RSI5_Max",fMax_RSI5);
        setGlobalVariable("RSI30_Min", fMin_RSI30);
        setGlobalVariable("RSI30_Max",fMax_RSI30);
        setGlobalVariable("Close_1_Save_MM", iClose_1_Save_MM);

        // New previous bar: reset the stored minima/maxima
        if (iClose_1 != iClose_1_Save_MM)
        {
            // On a new key the local values are reset too, so this call's comment shows 100 and 0.
            // The stored key then advances, so the reset happens once per previous candle.
            fMin_RSI5 =  100;
            setGlobalVariable("Min_RSI5", fMin_RSI5);
            fMax_RSI5 =  0;
            setGlobalVariable("Max_RSI5", fMax_RSI5);
            fMin_RSI30 =  100;
            setGlobalVariable("Min_RSI30", fMin_RSI30);
            fMax_RSI30 =  0;
            setGlobalVariable("Max_RSI30", fMax_RSI30);
            setGlobalVariable("Close_1_Save_MM", iClose_1);
            
        }

        // Show the RSI minima/maxima on the last candle
        if (fMin_RSI30 <50)
            ((ChartTickInfo)cp.getDataSeries().GV().lastElement()).m_sComments= " PWave Min = " + fMin_RSI30 + "  SWave Min = " + fMin_RSI5 + "  <=====>   PWave Max = " + fMax_RSI30 + "  SWave Max = " + fMax_RSI5;
        else
            ((ChartTickInfo)cp.getDataSeries().GV().lastElement()).m_sComments= " PWave Max = " + fMax_RSI30 + "  SWave Max = " + fMax_RSI5 + "  <=====>   PWave Min = " + fMin_RSI30 + "  SWave Min = " + fMin_RSI5;

        cp = null; 
    }
    
	@Override
	public void itemStateChanged(ItemEvent e)
	{
		// Unchecking removes the PipClub item and repaints; checking rebuilds the menu with -1
		// parameters.
		if (!((CheckboxMenuItem)e.getSource()).getState())
		{
            ((MenuCmdItem )menuitems.firstElement()).removePipClubItem();        	
        	getCP().threadPaint();
        	return;
        } 
		
    	doPipClubMenu(new TriInt(-1, -1, -1));
	}
	
} // end of PipClub_ShredderFX_Alerts_5MinNoAlert
