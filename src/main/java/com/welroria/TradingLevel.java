/*
 * Keeps each chart series' list of trading-level prices up to date in a background thread that
 * starts as soon as the object is built. Every 90 seconds it first has each series from
 * UpdateManager.getCDS() fill its trading levels, then splits each series' sTradingLevel string
 * into prices. It rebuilds that series' vTradingLevelPrice as an ascending list of distinct Float
 * values.
 */
package com.welroria;

import java.util.Collections;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * A thread running in the background to get TradingLevel 
 */
public class TradingLevel extends Thread 
{
	public TradingLevel()
	{
	   	super("TradingLevel");	   	   	
		// Starting here means the first pass runs as soon as the constructor returns.
		start();		
	}	
	public void run() 
	{	    
		// The loop ends only when the thread is interrupted. Any other exception is logged and
		// the next pass runs.
		while(true)
		{
			try 
			{  				
				// Must come before addTradingLevel, which reads the sTradingLevel string each
				// series holds after this call.
				getTradingLevel();
				addTradingLevel();
				sleep(90000);
				if(Global.bDebug)
				{
					System.out.println("TradingLevel_Running @ " + new Date());
				}
			} 	
			catch(InterruptedException ie) 
			{		
				// Restores the interrupt flag that the caught exception cleared, then ends the
				// thread.
				Thread.currentThread().interrupt();		
				return;
			} 			
			catch ( Exception e )
			{
				Global.writeLog(e);
				System.out.println(e.toString());
			}
		}
	}	
	public static void getTradingLevel()
	{	
	    for(int i = 0; i < UpdateManager.getCDS().size(); i++)
	    {	        	       	            
	    	((ChartDataSeries)UpdateManager.getCDS().elementAt(i)).getTradingLevel(); 
	    }                
	}
	private void addTradingLevel()
	{	    
	    String sUpperPrice  = null;
		String sLowerPrice  = null;
	    for(int i = 0; i < UpdateManager.getCDS().size(); i++)
	    {
	    	// The string holds "|"-separated pairs "upper*lower", e.g. "10.5*9.5|11*10.5" gives
	    	// 10.5, 9.5, 11 and 10.5, which end up as [9.5, 10.5, 11.0].
	    	StringTokenizer st1 = new StringTokenizer(((ChartDataSeries)UpdateManager.getCDS().elementAt(i)).sTradingLevel,"|");
			((ChartDataSeries)UpdateManager.getCDS().elementAt(i)).vTradingLevelPrice.removeAllElements();
			((ChartDataSeries)UpdateManager.getCDS().elementAt(i)).vTradingLevelPrice.clear();
			while(st1.hasMoreTokens())
			{
				StringTokenizer st2 = new StringTokenizer(st1.nextToken(),"*");
				sUpperPrice = st2.nextToken();
				addTradingLevelPrice(((ChartDataSeries)UpdateManager.getCDS().elementAt(i)), sUpperPrice);
				// A pair without a second part throws NoSuchElementException, which run() logs;
				// the rest of that pass is skipped.
				sLowerPrice = st2.nextToken();
				addTradingLevelPrice(((ChartDataSeries)UpdateManager.getCDS().elementAt(i)), sLowerPrice);
			}
	    }
	}
	/**
	 * Scanning the sorted list from its largest value down, the first value not above the price is
	 * either smaller (insert) or equal (skip as duplicate). If every value is larger, the price is
	 * appended, and the final sort keeps the list ascending.
	 */
	private void addTradingLevelPrice(ChartDataSeries cds, String price)
	{	    
		if(cds.vTradingLevelPrice.size()>0)
		{
			boolean bInsert = false;
		    for(int i = cds.vTradingLevelPrice.size()-1; i >= 0; i--)
		    {		    	
		        if(((Float)cds.vTradingLevelPrice.elementAt(i)).floatValue() < Float.valueOf(price).floatValue())
				{
					cds.vTradingLevelPrice.add(Float.valueOf(Float.valueOf(price).floatValue()));
					Collections.sort(cds.vTradingLevelPrice);
					bInsert = true;
					break;
				}
				else if(((Float)cds.vTradingLevelPrice.elementAt(i)).floatValue() == Float.valueOf(price).floatValue())
				{
					bInsert = true;
					break;
				}
		    }
		    if(!bInsert)
		    {    		    	
		        cds.vTradingLevelPrice.add(Float.valueOf(Float.valueOf(price).floatValue()));
		        Collections.sort(cds.vTradingLevelPrice);
		    }
		}
		else
		{
			cds.vTradingLevelPrice.add(Float.valueOf(Float.valueOf(price).floatValue()));			
		}		
		Collections.sort(cds.vTradingLevelPrice);
	}
}
