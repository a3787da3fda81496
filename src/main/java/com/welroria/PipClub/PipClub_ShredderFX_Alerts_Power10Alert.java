/*
 * On each repaint, and only when the enable code equals 26, blends RSI, SRSI, SlowD and Schaff
 * Trend Cycle from one chart code with an RSI(3) from another into one score for the latest and
 * the previous bar. A buy fires when the score falls through the buy point, and a sell when it
 * rises through the sell point. Each adds an AlertInfo to the last candle, posts an alert, sends
 * mail and schedules an exit alert 30 seconds later on a new Timer. The last-alert time fields
 * persist between calls. cti, ai and timer serve only the current call.
 */
package com.welroria.PipClub;

import com.welroria.AlertInfo;
import com.welroria.ChartPanel;
import com.welroria.ChartTickInfo;
import com.welroria.Global;
import com.welroria.MenuCmdItem;
import com.welroria.SubMenuCmd;
import com.welroria.TriInt;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Timer;

/*
 * PipClub's POWER10 Alerts
 *
 * Combines RSI, SRSI, SlowD and Schaff Trend Cycle values into one value and
 * raises a buy/sell entry alert when it crosses the buy/sell point.
 * An exit alert is scheduled 30 seconds after each entry alert.
 */

public class PipClub_ShredderFX_Alerts_Power10Alert
       extends SubMenuCmd
       implements ItemListener
{
    /**
     * Holds only the latest Timer; each entry alert makes a new one, and the scheduled task runs
     * on that Timer's own thread after the field is cleared.
     */
    Timer timer;
	
	public PipClub_ShredderFX_Alerts_Power10Alert()
    {
        super("PipClub_ShredderFX_Alerts_Power10Alert", "ShredderFX Alerts", false);

        sPipClubIndicatorName = "Power10-Alert";
        bPCPower10Alert = true;
        // With the default enable code 0, nothing is computed or alerted until it is set to 26.
        addParam(Global.Translate("Buy point"), "15");
        addParam(Global.Translate("Sell point"), "85");
        addParam(Global.Translate("Enable code"), "0");
    }
	
    ChartTickInfo cti = null;
    AlertInfo ai = null;
    /**
     * Bar times of the last buy and sell alerts; each is null until that side first fires.
     */
    String sLastBuyAlertTime = null;
    String sLastSellAlertTime = null;
    
    @Override
	public void showself(MenuCmdItem mci) 
    {
		if (!isCheck())
	          cbmi.setState(true); // Force the checkbox to be enabled
		
		ChartPanel cp = getCP();
		mci.setHideName(true);
		
		int iBuyPoint = mci.getTI().p1();
		int iSellPoint = mci.getTI().p2();
		int iEnableCode = mci.getTI().p3();
		
		if (iEnableCode == 26)
		{
	        float fFR1 = getIndValue("RSI", cp.getSymbol(), 110, mci, 3, 0, null);
	        float fFVR1 = getIndValue("RSI", cp.getSymbol(), 205, mci, 3, 0, null);
	        float fFVR2 = getIndValue("SRSI", cp.getSymbol(), 205, mci, 3, 0, null);
	        float fFVSSD = getIndValue("SlowD", cp.getSymbol(), 205, mci, 0, 0, new TriInt(5,3,3));
	        float fFVBO1 = getIndValue("Schaff_Trend_Cycle", cp.getSymbol(), 205, mci, 0, 0, new TriInt(3,55,89));
	        // Example: RSI 20, SRSI 10, SlowD 30 and Schaff 20 average to 20; with the other RSI
	        // at 10, fFin1 is (20 + 10) / 2 = 15.
	        float fFCRS2 = (fFVR1 + fFVR2 + fFVSSD + fFVBO1)/4;
	        float fFin1 = (fFCRS2 + fFR1)/2;
	        
	        // Same values for the previous bar
	        fFR1 = getIndValue("RSI", cp.getSymbol(), 110, mci, 3, 1, null);
	        fFVR1 = getIndValue("RSI", cp.getSymbol(), 205, mci, 3, 1, null);
	        fFVR2 = getIndValue("SRSI", cp.getSymbol(), 205, mci, 3, 1, null);
	        fFVSSD = getIndValue("SlowD", cp.getSymbol(), 205, mci, 0, 1, new TriInt(5,3,3));
	        fFVBO1 = getIndValue("Schaff_Trend_Cycle", cp.getSymbol(), 205, mci, 0, 1, new TriInt(3,55,89));
	        fFCRS2 = (fFVR1 + fFVR2 + fFVSSD + fFVBO1)/4;
	        float fFin1p = (fFCRS2 + fFR1)/2;
	       
	        // Index of the last real bar, skipping iAdvBars trailing entries; the bar before it
	        // gives the time key that blocks repeat alerts.
	        int iLast = getChartData(mci).size() - cp.iAdvBars - 1;
	        String sTimeNextToLast = ((ChartTickInfo)getChartData(mci).elementAt(iLast - 1)).m_sTime;                            
	        cti = ((ChartTickInfo)cp.getDataSeries().GV().lastElement());
	        
	        // A buy needs a downward cross: with buy point 15, previous 16 and current 14 fire,
	        // but 14 then 13 does not, and a score exactly at 15 never triggers.
	        if (fFin1p>iBuyPoint && fFin1<iBuyPoint)  
	        {
 			   // A repeat cross with the same next-to-last bar time returns before any alert, mail
 			   // or timer; otherwise the time is recorded first.
 			   if (sLastBuyAlertTime != null && sLastBuyAlertTime.equalsIgnoreCase(sTimeNextToLast))
	                return;
	            else 
	               sLastBuyAlertTime = sTimeNextToLast;

	            ai = new AlertInfo("ShredderFX_Alerts_Power10Alert", cti.m_fExit, cti.m_sTime, AlertInfo.BUYENTRY, "Power10AlertBuyEntry Fin1: " + fFin1 + " pre Fin1: " + fFin1p);
	               
	            cti.addAlert(ai, null);
	            
	            addAlertOnly(cp.getDataSeries(), "POWER10 Alert " + cp.getSymbol() + " Potential BUY On " + cp.getSymbol() + " Price = " + cti.m_fExit);
	            sendMail("POWER10 Alert " + cp.getSymbol(), "Potential BUY On " + cp.getSymbol() + " Price = " + cti.m_fExit);
	            
	            // Set the ALERT for EXIT (ie, auto-exit)
	            ai = new AlertInfo("POWER10 Alert ", cti.m_fExit, cti.m_sTime, AlertInfo.BUYEXIT, "POWER10 Alert Buy Exit");
	            timer = new Timer();
	            // The exit AlertInfo reuses the entry's price and time; the task runs once, after
	            // 30000 ms.
	            timer.schedule(new SubMenuCmd.putTimerExitPosition(cp, timer, ai), 30000);
 				   
	        } 
	        else if (fFin1p<iSellPoint && fFin1>iSellPoint)
	        {
	           // The sell branch mirrors the buy branch: the score must go from below the sell
	           // point to above it, and only one sell fires per bar time.
	           if (sLastSellAlertTime != null && sLastSellAlertTime.equalsIgnoreCase(sTimeNextToLast))
	             return;
	           else 
	           	 sLastSellAlertTime = sTimeNextToLast;
	            	  
	           ai = new AlertInfo("ShredderFX_Alerts_Power10Alert", cti.m_fExit, cti.m_sTime, AlertInfo.SELLENTRY, "Power10AlertSellEntry Fin1: " + fFin1 + " pre Fin1: " + fFin1p);
	           cti.addAlert(ai, null);
	           
	           addAlertOnly(cp.getDataSeries(),"POWER10 Alert " + cp.getSymbol() + " Potential SELL On " + cp.getSymbol() + " Price = " + cti.m_fExit);
	           sendMail("POWER10 Alert " + cp.getSymbol(),"Potential SELL On " + cp.getSymbol() + " Price = " + cti.m_fExit);
	           
	           // Set the ALERT for EXIT (ie, auto-exit)
	           ai = new AlertInfo("POWER10 Alert ", cti.m_fExit, cti.m_sTime, AlertInfo.SELLEXIT, "POWER10 Alert Sell Exit");
	           timer = new Timer();
	           timer.schedule(new SubMenuCmd.putTimerExitPosition(cp, timer, ai), 30000);
				   
	        }
		} // end of if(iEnableCode)
		
    	// Null Objects
    	timer = null;
	    // Releases this call's candle, alert and timer references; the repeat-alert returns above
	    // exit before this point.
	    ai = null;
	    cti = null;
	    cp = null;
	}

	@Override
	public void itemStateChanged(ItemEvent e)
	{
		if (!((CheckboxMenuItem)e.getSource()).getState())
		{
			if (menuitems.isEmpty() || (MenuCmdItem )menuitems.firstElement() == null) return;
            ((MenuCmdItem )menuitems.firstElement()).removePipClubItem();        	
        	getCP().threadPaint();
        	return;
        } 
		
		doMenu();
	}

} // end of PipClub_ShredderFX_Alerts_Power10Alert
