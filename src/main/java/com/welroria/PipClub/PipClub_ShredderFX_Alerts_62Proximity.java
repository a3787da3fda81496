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
 * PipClub's ShredderFX Alerts : 62EMA Alert.java
 *
 * Alerts when the price is within 5.0 pips (hard coded) of the 62 EMA, as a 
 * profit-taking hint. The close/reduction of trades is left to the trader.
 * 
 * NOTES:  
 * 		1) The alert is raised at most once per previous-candle time.
 * 		2) This does not wait for the candle to close, so it goes off with the price spike.
 */

public class PipClub_ShredderFX_Alerts_62Proximity
       extends SubMenuCmd
       implements ItemListener
{
    public PipClub_ShredderFX_Alerts_62Proximity()
    {
        super("PipClub_ShredderFX_Alerts_62Proximity", "ShredderFX Alerts", false);

        sPipClubIndicatorName = "62-Proximity";
    }

    @Override
    public void showself(MenuCmdItem mci)
    {
        if (!isCheck())
            cbmi.setState(true); // Force the checkbox to be enabled

        ChartPanel cp = getCP();
        mci.setHideName(true);
      
        String sPreBarTime = getTick(cp.m_series.GV().size() - 2).m_sTime;
        // Key for the once-per-bar rule, e.g. 09:15 gives 915.0. The series needs at least two
        // ticks.
        float fClose_1 =  (float)Global.getTime(sPreBarTime, 3) * 100 + 
                        Global.getTime(sPreBarTime, 4); // Previous candle's time as hour * 100 + minute

        float fClose_1_Save = prepareGlobalvariable("Close_1_Save", 0);
        float fPoint5 = point(cp.m_series, 5);
        
		// Price within 5 pips of the 62 EMA
        float fE62 = getIndValue("EMA", cp.getSymbol(), cp.getiType(), mci, 62, 0, null);
        // Inclusive test: fires when the last close is at most 5 pips from the EMA on either side,
        // and only if no alert was recorded for this previous-bar key.
        if (((Math.abs(((ChartTickInfo)cp.getDataSeries().GV().lastElement()).m_fExit-fE62))<=fPoint5) && fClose_1_Save != fClose_1) 
        {
			addAlertOnly(cp.getDataSeries(),
					"62EMA in Profit-Taking Range On " + cp.getSymbol() + " trade");
			sendMail("Profit-Taking Alert On " + cp.getSymbol() + " at 62EMA",
					"62EMA in Profit-Taking Range on " + cp.getSymbol() + " trade");
			// Recording the key stops later ticks of the same bar from alerting again.
			fClose_1_Save = fClose_1;
        }
        
        // Stored on every call; the value is unchanged unless an alert fired.
        setGlobalVariable("Close_1_Save", fClose_1_Save);
        cp = null; 
    }

	@Override
	public void itemStateChanged(ItemEvent e)
	{
		if (!((CheckboxMenuItem)e.getSource()).getState())
		{
            ((MenuCmdItem )menuitems.firstElement()).removePipClubItem();        	
        	getCP().threadPaint();
        	return;
        } 
		
    	doPipClubMenu(new TriInt(-1, -1, -1));
	}

} // end of PipClub_ShredderFX_Alerts_62Proximity
