/*
 * Draws five horizontal levels around one bar of a series fetched through LoadManager.getCDS: the
 * bar whose time is hour 01 shifted by the local-time offset. startShow finds that bar, takes the
 * midpoint of its high and low, and adds a center line, buy and sell levels at plus and minus 30
 * points, and targets at plus and minus 50. stopShow removes the lines by the same five names, so
 * renaming a line means changing both methods.
 */
package com.welroria.Gaub;

import com.welroria.ChartDataSeries;
import com.welroria.ChartPanel;
import com.welroria.ChartTickInfo;
import com.welroria.Global;
import com.welroria.LoadManager;
import com.welroria.MenuCmdItem;
import com.welroria.SubMenuCmd;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Gaub_Midnight_Candle extends SubMenuCmd implements ItemListener 
{
	public Gaub_Midnight_Candle()
	{
		super("Gaub_Midnight_Candle", "DGS Components", true);
		sPipClubIndicatorName = "Midnight-Candle";
	}

	public void showself(MenuCmdItem mci)
	{
	    if(isCheck() == false && cbmi != null) {cbmi.setState(true);}
	    startShow();
	}

	public void itemStateChanged(ItemEvent e) 
	{
		if(! ((CheckboxMenuItem)e.getSource()).getState()) 
		{
		    ((MenuCmdItem)menuitems.firstElement()).removePipClubItem();
		    stopShow();
		    getCP().threadPaint();
		    return;
		}
		
		// Passes null because showself reads no parameters from the item.
		doPipClubMenu( null );
	}

	// Draws levels around the midpoint of the candle at the local-time adjusted "01" hour
	private void startShow()
	{
	    ChartPanel cp = getCP();
	    ChartDataSeries cds = LoadManager.getCDS(cp.getSymbol(), 216, this);
	    
	    float fHL = 0, fL2 = 0, fL3 = 0, fL4 = 0, fL5 = 0;
	    
	    StringBuilder sCheckDate = null;
	    
	    try
	    {
	        Calendar cal = Calendar.getInstance();
	        
	        SimpleDateFormat dateformatYYYYMMDD = new SimpleDateFormat("HH:mm:ss");
	        
	        // Keeps the first bar's time from its first colon on, so "12:05:00" gives ":05:00". An
	        // empty series or a time without a colon throws here; the exception is caught and
	        // sCheckDate stays null.
	        String sMin = ((ChartTickInfo)cds.GV().firstElement()).m_sTime.substring(((ChartTickInfo)cds.GV().firstElement()).m_sTime.indexOf(":"));
	        DateFormat df = new SimpleDateFormat("HH:mm:ss");
			// Builds hour 01 with those minutes and seconds, then shifts it by Global.iLocalTime
			// divided by 60 in whole hours. Integer division drops the remainder, so 120 adds 2
			// hours but 90 adds only 1. Only the time of day is formatted, so 01:05:00 shifted by
			// 23 hours becomes 00:05:00.
			cal.setTime(df.parse("01"+sMin));
			cal.add(Calendar.HOUR, Global.iLocalTime/60);
			Date checkDate = cal.getTime();
			sCheckDate = new StringBuilder(dateformatYYYYMMDD.format(checkDate));         
	    }
	    catch(Exception e)
	    {
	        System.out.println("Gaub Midnight candle data parse error.");
	        e.toString();
	    }
	    
	    // Scans from the last bar backward and stops at the first bar whose time contains the
	    // target string, so the most recent match is used. The loop does not run when parsing
	    // failed.
	    for(int i = cds.GV().size() - 1; sCheckDate != null && i >= 0 ; i--)
	    {
	        if(((ChartTickInfo)cds.GV().elementAt( i )).m_sTime.indexOf(sCheckDate.toString()) == -1) continue;
	        
	        fHL = (((ChartTickInfo)cds.GV().elementAt(i)).m_fHigh + ((ChartTickInfo)cds.GV().elementAt(i)).m_fLow) / 2.0f;
	        fL2 = fHL + point(cp.getDataSeries(), 30);
	        fL3 = fHL + point(cp.getDataSeries(), -30);
	        fL4 = fHL + point(cp.getDataSeries(), 50);
	        fL5 = fHL + point(cp.getDataSeries(), -50);
	        
	        break;
	    }
	    
	    // If no bar matched or parsing failed, all five levels are still added with their initial
	    // value 0.
	    cp.addPCHLine("Center", fHL, 0, null, 2, 1);
	    cp.addPCHLine("Buy", fL2, 0, null, 1, 1);
	    cp.addPCHLine("Sell", fL3, 0, null, 1, 1);
	    cp.addPCHLine("Buy Target", fL4, 0, null, 5, 1);
	    cp.addPCHLine("Sell Target", fL5, 0, null, 5, 1);
	    
	    cds = null;
	    cp = null;
	}

	public void stopShow()
	{
		getCP().removePCHLine("Center");
		getCP().removePCHLine("Buy");
		getCP().removePCHLine("Sell");
		getCP().removePCHLine("Buy Target");
		getCP().removePCHLine("Sell Target");
	}
}
