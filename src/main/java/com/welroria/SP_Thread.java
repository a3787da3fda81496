/*
 * Background loop that calls SP_DataFetch.g_df.update every 500 ms, or every 100 ms when
 * Global.bPowerStreaming is set, and waits a second at a time while no fetcher exists. It stops
 * and sets SP_DataFetch.bTerminate on a terminate request, an update exception, an interrupt, or
 * when the last update time falls more than a minute behind.
 */
package com.welroria;

import java.util.Calendar;

public class SP_Thread extends Thread{
  
  boolean bTerminated = false;
  public void TerminateEX() {
  	bTerminated = true;
  }

  public SP_Thread(){
	super("DataFetch");
  }
  
  public void run(){
  		// Offset from the local clock to market time, plus the configured local-time minutes.
  		long dtime=((MarketTime.m_lMarketStart-MarketTime.m_lLocalStart+Global.iLocalTime*60L*1000L));
  		long ttime=0;
		long extratime = 1000L*20;
		SP_DataFetch.lUpdateTime= Calendar.getInstance().getTime().getTime()+dtime;
		if(Global.bDebugs)System.out.println((Thread.currentThread().activeCount())+"SP_Thread thread starts on "+ttime+SP_DataFetch.bTerminate);
	while(true)
	{
		if(SP_DataFetch.bTerminate) break;
		try{
			
			if (SP_DataFetch.g_df==null)Thread.sleep(1000);
			else {
				try 
				{
					// Updates are skipped while Global.bapiFeed is set, unless
					// Global.bStopAllTrading is also set.
					if(!Global.bapiFeed || Global.bStopAllTrading)SP_DataFetch.g_df.update();
				} catch(Exception ex1)
				{
					SP_DataFetch.bTerminate = true;
				}
			
				if(!Global.bPowerStreaming)
					Thread.sleep(500L);
				else
					Thread.sleep(100L);
			}
		}catch(InterruptedException ex){ SP_DataFetch.bTerminate = true;}
		if(interrupted())break;
		
		// Staleness is checked only once MainFrame.gminBar exists; the limit is 80 seconds on the
		// first check and 60 after that.
		if(MainFrame.gminBar==null)continue;

		// the first check allows an extra grace period
		if(ttime>0)extratime=0;
		ttime= Calendar.getInstance().getTime().getTime()+dtime;
		if(SP_DataFetch.lUpdateTime>0 && ttime-SP_DataFetch.lUpdateTime>(60000L+extratime))break;
	}
	
	SP_DataFetch.bTerminate = true;
	if(Global.bDebugs)System.out.println("SP_Thread thread is out on "+ttime+"Delay"+(ttime-SP_DataFetch.lUpdateTime)+SP_DataFetch.bTerminate+Thread.currentThread().activeCount());
	
  }

}
