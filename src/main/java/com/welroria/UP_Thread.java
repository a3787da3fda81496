/*
 * Runs UpdateManager.gUM.update() about every 13 seconds, polling every second while gUM is still
 * null. The loop stops on UpdateManager.bTerminate, TerminateEX, an interrupt, or when the
 * market-adjusted clock runs more than 80 seconds past UpdateManager.lUpdateTime. On exit it sets
 * bTerminate to true.
 */
package com.welroria;

import java.util.Calendar;

/**
 * Thread that periodically calls the UpdateManager update.
 */
public class UP_Thread extends Thread 
{ 
	volatile boolean bTerminated = false;
	
	public void TerminateEX() { bTerminated = true; }
	
	public UP_Thread() {
	   	super("Chart Update");	   	   	
	}

	public void run() 
	{	    
		// Offset in milliseconds from local time to market time, plus iLocalTime minutes, e.g. 60
		// adds 3,600,000.
		long dtime=MarketTime.m_lMarketStart - MarketTime.m_lLocalStart+Global.iLocalTime*60L*1000L;
		long ttime=0;
   		if(Global.bDebugs && MainFrame.gminBar!=null)
	    	System.out.println(Thread.activeCount()+"Updatemanager thread starts on "+ttime+UpdateManager.bTerminate);		
		while(!UpdateManager.bTerminate && !bTerminated)
		{
			try 
			{ 
				if(UpdateManager.gUM != null)
				{					
					try {
					UpdateManager.gUM.update();				
					}catch(Exception ex){ex.printStackTrace(); UpdateManager.bTerminate = true;}
					sleep(13000);
				}
				else
					sleep(1000);
			} 
		 	catch(InterruptedException ie) 
			{		
		 		// Catching the exception clears the interrupt flag, so the check below sees false
		 		// and the loop ends through bTerminate instead.
		 		UpdateManager.bTerminate=true;
			} 			
			
			if(interrupted()) {
				break;
			}
			
			
			// The clock may have started after this thread (at login), so the offset is read again.
			dtime=MarketTime.m_lMarketStart - MarketTime.m_lLocalStart+Global.iLocalTime*60L*1000L;
			ttime=java.util.Calendar.getInstance().getTime().getTime()+dtime;
			// A zero or negative lUpdateTime skips this check, so the timeout applies only after
			// an update time has been recorded.
			if(UpdateManager.lUpdateTime > 0 && ttime-UpdateManager.lUpdateTime>80000)
				break;
		}
		UpdateManager.bTerminate=true;
		if(Global.bDebugs && MainFrame.gminBar!=null)
		System.out.println("Updatemanager thread is out on "+ttime+"Delay"+(ttime-UpdateManager.lUpdateTime)+UpdateManager.bTerminate+Thread.activeCount());
	}	
}
