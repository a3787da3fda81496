/*
 * Shows the market time in a small AWT label along with a live-status icon, and runs a background
 * thread that wakes once a second. Each tick advances the load counters of the registered chart
 * panels, checks the stream, repaints on the desktop and refreshes the trainer flash. paint calls
 * detectUpdate, which compares the clock's time with the last-update times of UpdateManager and
 * SP_DataFetch. When those are stale it restarts their threads and returns a failure flag that
 * picks the icon. The static state v_Loading, bFail and the two restart counters is shared by
 * every instance.
 */
package com.welroria;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public class BClock extends Label implements Runnable{
	private MarketTime m_time;
	private Thread m_thrd;
	private final Font m_fnt = new Font("SansSerif", Font.PLAIN, 10);
	/**
	 * Holds the chart panels that are loading; it is static, so all clocks share one list.
	 */
	private static Vector v_Loading = new Vector();
	static boolean bFail = false;
	/**
	 * nrestart and urestart multiply the staleness threshold that triggers repeated restarts, and
	 * each is reset to 1 when its feed recovers.
	 */
	static int nrestart = 1;
	static int urestart = 1;
	
	public static void addLoading(ChartPanel cp)
	{
		v_Loading.addElement(cp);
	}
	public static void endLoading(ChartPanel cp)
	{
                try{		
			// The panel's counters are reset before it leaves the list, but only if it has a
			// chart.
			if (cp.m_pChart!=null) cp.resetTimes();
			v_Loading.removeElement(cp);
                } catch (Exception e){
                        e.printStackTrace();
                }		
	}	
	
	public static void processLoading()
	{	
                try{
		for (int i = 0; i<v_Loading.size(); i++)
			{
				ChartPanel cp = (ChartPanel)v_Loading.elementAt(i);
				// The load counter of each registered panel that has a chart goes up by one per
				// tick.
				if (cp.m_pChart!=null) cp.incTimes();
			}
                } catch (Exception e){
                        e.printStackTrace();
                }
	}
	public BClock(MarketTime time)
	{
		m_time = time;
                // Publishing the time source in Global lets code without this label read the same
                // market clock.
                Global.mt = time;
		setBackground(new Color(208, 208, 208));
	}
	public void start()
	{ 
		// Without a time source no thread is created.
		if (m_time==null) return;
		if (m_thrd == null)
		{
			m_thrd = new Thread(this,"Clock");
		}
		if (m_thrd!=null) m_thrd.start();
	
	}
	public void stop()
	{
		// Clearing the field lets a later start() build a new Thread, because a Thread can only be
		// started once.
		if (m_thrd !=null) m_thrd.stop();
		m_thrd = null;
	}
	public String getMarTime()
	{
		return m_time.getMarketTime();
	}
	public String getETTime()
	{
		return m_time.getETTime();
	}	
	
	public long getLongTime()
	{
		return m_time.getLongTime();
	}	
	public void paint(Graphics g) 
	{
		Dimension d = getSize();
		d = getSize();
	 	g.clearRect(0,0,d.width,d.height);
		g.setColor(TopPanel.cr);
		g.drawLine(0,0,d.width,0);		
		g.setColor(java.awt.Color.white);
		g.drawLine(0,1,d.width,1);		
		g.setColor(java.awt.Color.black);
		g.drawLine(0,2,d.width,2);
		g.setColor(TopPanel.cr2);
		g.drawLine(d.width-1,3,d.width-1,d.height);
		g.drawLine(0,d.height-1,d.width,d.height-1);
	 	g.setFont(m_fnt);
		FontMetrics fm = g.getFontMetrics();
		String s = m_time.getMarketTime();
		int width = fm.stringWidth(s);
		int height = fm.getHeight();
		int descent = fm.getDescent();

		
		// Centres the text and shifts it 7 px right to clear the icon drawn at x=2. For example, a
		// width of 210 and text 100 px wide give 55+7=62.
		int x = (d.width-width)/2+7;
		int y = d.height/2+height/2;
		boolean bFailx = detectUpdate();
		
		// The live icon shows when there is no failure and either streaming is on or SP_DataFetch
		// has failed at most twice; otherwise the icon comes from the second image set.
		if (!bFailx&&(Global.bStreamData||SP_DataFetch.iFailed<=2))
			g.drawImage(Global.iToolsImage[Global.LIVESTATUS], 2, 3, this); 
		else
			g.drawImage(Global.iToolsImage2[Global.LIVESTATUS], 2, 3, this); 
		
		g.setColor(getForeground());
		g.drawString(s, x, y-descent);
	}
	public void run()
	{
		for (;;)
		{
			try{
				// Each step below runs once per second.
				Thread.sleep(1000);
				processLoading();
				if (Global.bStreamData) StreamData.detect();
				if (Global.bDesktop) repaint();				
				if (Global.bFXTrainer&&MainFrame.m_ft!=null)
				{
					if (FXTTrend.m_fxt!=null) FXTTrend.m_fxt.updateFlash();
				}
			} catch(InterruptedException e){
				System.out.println("73");
				Global.writeLog(e); 
				System.out.println(e.toString());
			}
		}
	}
	
	public Dimension getPreferredSize()
	{
		return new Dimension(210,16);
	}
	
	public Dimension getMinimumSize()
	{
		return new Dimension(210,16);
	}
	public String getLocalTime()
	{
		return m_time.getLocalTime();
	}	
	public static boolean isWeekend(long iTime)
	{
		// Converts the local offset from minutes to milliseconds in long arithmetic; for example,
		// 300 minutes becomes 18,000,000 ms without int overflow.
		iTime -= Global.iLocalTime*60L*1000L;		
		
		// The holiday window is checked first, and its bounds are exclusive.
		if (iTime>FXLogin.iHolidayStart&&iTime<FXLogin.iHolidayEnd) return true;
		Date m_Date = new Date();
		m_Date.setTime(iTime);  
		Calendar ca=Calendar.getInstance();  
		ca.setTime(m_Date); 
		int day = ca.get(Calendar.DAY_OF_WEEK);
		int h = ca.get(Calendar.HOUR_OF_DAY); 
		int m = ca.get(Calendar.MINUTE);
		// Times are compared in minutes of the day, so 17:00 is 1020. Friday from MarketCloseStart
		// on, all of Saturday, and Sunday before MarketCloseEnd count as closed.
		if (day == java.util.Calendar.FRIDAY)
		{ 
			if (h*60+m>=Global.MarketCloseStart) return true;
		}else if (day == java.util.Calendar.SATURDAY)
		{ 
			return true;
		}else if (day == java.util.Calendar.SUNDAY)
		{
			if (h*60+m<Global.MarketCloseEnd) return true;
		}			
		return false;
	}	
	public static boolean isServerRestart(long iTime)
	{
		iTime -= Global.iLocalTime*60L*1000L;	
		Date m_Date = new Date();
		m_Date.setTime(iTime);  
		Calendar ca=Calendar.getInstance();  
		ca.setTime(m_Date); 
		int h = ca.get(Calendar.HOUR_OF_DAY); 
		int m = ca.get(Calendar.MINUTE);		
		int dmin = h*60+m;
		// Strictly between 988 and 1052 minutes means 16:29 through 17:31.
		if (dmin>(16*60+28)&&dmin<(17*60+32))
		{
			return true;
		}
		return false;
	}
	
	public static boolean detectUpdate()
	{
		// The static flag is reset on every call so an old failure does not stick.
		bFail = false; 
		try{ 
			long lTime = MinBar.m_clock.getLongTime();
			// On a weekend the method returns false at once, so there are no restarts and no
			// failure icon.
			if (isWeekend(lTime))
			{
				return bFail;
			}
			
			if (Global.bDebug) System.out.println(""+urestart+"lTime= "+lTime+" UpdateManager time="+UpdateManager.lUpdateTime+" SP_DataFetch time"+SP_DataFetch.lUpdateTime+" UpdateManager.bStatus="+UpdateManager.bStatus+nrestart);
			
			// UpdateManager is stale after 150 s without an update; -1 means no update has been
			// recorded yet, and then the check is skipped.
			if (UpdateManager.lUpdateTime!=-1&&lTime-UpdateManager.lUpdateTime>150*1000)
			{ 
				// The first stale check after recountTime logs the stop, mails unless the time is
				// in the restart window, runs the configured command and restarts the thread.
				// Setting bStatus to false makes this branch fire once per outage.
				if (UpdateManager.bStatus&&lTime>UpdateManager.recountTime)
				{
					System.out.println("Update Stopped at "+MinBar.m_clock.getLocalTime()+"lTime="+lTime+" UpdateManager.lUpdateTime="+UpdateManager.lUpdateTime);
					try{
						if (Global.bCheckFeed&&!isServerRestart(lTime)) NewWinJ.sendMail("Datafeed Interruption", "Datafeed Interruption at  "
							+ MinBar.m_clock.getLocalTime(), Global.bDFIEmail);
						if (Global.sDFRun!=null) Runtime.getRuntime().exec(Global.sDFRun);
					}catch (Exception e){
						e.printStackTrace();
					}
					 UpdateManager.getInstance().startUP_Thread();
					 UpdateManager.bStatus=false;						
				}else	
				if (SP_DataFetch.lUpdateTime - UpdateManager.lUpdateTime >urestart*300*1000)
				{
					UpdateManager.getInstance().startUP_Thread();				
					urestart++;
				}
				bFail = true;
			} else
			{
				// When the feed is fresh again, the first-stop branch is re-armed and the backoff
				// is reset.
				if (!UpdateManager.bStatus)
				{
					System.out.println("Update Manager Started on "+MinBar.m_clock.getLocalTime());
					UpdateManager.bStatus=true;
					urestart = 1; 
				}
			}
			
			// Uses the same pattern for SP_DataFetch, with 130 s of staleness and a backoff of
			// nrestart×240 s measured against the clock.
			if (SP_DataFetch.lUpdateTime!=-1&&lTime - SP_DataFetch.lUpdateTime >130*1000)
			{
				if (SP_DataFetch.bStatus&&lTime>SP_DataFetch.recountTime)
				{
					System.out.println("Pooling Stopped on "+MinBar.m_clock.getLocalTime()+"lTime="+lTime+" SP_DataFetch.lUpdateTime="+SP_DataFetch.lUpdateTime);					 
					try{
						if (Global.sDFRun!=null) Runtime.getRuntime().exec(Global.sDFRun);
					}catch (Exception e){
						e.printStackTrace();
					}					
					SP_DataFetch.bStatus=false;
					SP_DataFetch.getInstance().startSP_Thread();					
				}else
				if (lTime - SP_DataFetch.lUpdateTime >nrestart*240*1000)
				{
					if (Global.bDebugs) System.out.println("Restart SP_DataFetch or SP_Thread at "+MinBar.m_clock.getLocalTime());
					nrestart++;
					SP_DataFetch.getInstance().startSP_Thread();
				}
				bFail = true;
			} else
			{
				if (!SP_DataFetch.bStatus)
				{
					System.out.println("Pooling Started on "+MinBar.m_clock.getLocalTime());
					SP_DataFetch.bStatus=true;
					nrestart = 1; 
				}
			}			
			
			// A quote older than 180 s reports failure even when both feeds look fresh.
			if (lTime - SP_DataFetch.lastQuoteTime > 180*1000) //180s
			{
				return true;
			}
		}catch (Exception e){
			// If an exception is thrown, the flag as it stood before the exception is returned.
			e.printStackTrace();
		}
		return bFail;
	} 
}
