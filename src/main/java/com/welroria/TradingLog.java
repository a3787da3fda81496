package com.welroria;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Both streams are opened once, when the class loads.
 */
public class TradingLog
{  
    private static PrintStream  ps=null,actps=null;
	/**
	 * Static Constructor - open log files
	 */
	static
	{
		try 
		{								
			// The log folder is created under the current working directory.
			File fpath = new File(new File(".").getCanonicalPath() + "/TradingLog");
			
			if(!fpath.exists()){fpath.mkdir(); }
			GregorianCalendar gct = new GregorianCalendar();
            int cyeart = gct.get(Calendar.YEAR);
            int cmontht = gct.get(Calendar.MONTH) + 1;
            int cdayt = gct.get(Calendar.DAY_OF_MONTH);
            
            // Month and day are not zero-padded, so the 5th day of the 3rd month gives "_3_5". The
            // name is fixed at class load, so a long-running session keeps writing to the file for
            // the day it started.
            String atmName = new File(fpath, "atm_"+cyeart+"_"+cmontht+"_"+cdayt+".log").getPath();
            actps = new PrintStream(new FileOutputStream(atmName, true));
			// Append mode keeps earlier entries across restarts.
			ps =new PrintStream(new FileOutputStream(new File(fpath, "trader.log"), true));
		}
		catch ( Exception e )
		{
			// If opening fails, the streams stay null and writeLog and writeatmLog drop messages
			// without reporting.
			e.printStackTrace();
		}
	}			
	/**
	* to safely compare Strings 
	* 
	* @param			String - comparee
	* @param			String - comparer
	* @return			boolean - not null and equal, otherwise false
	*/
	public static boolean safeEquals(String s1, String s2)
	{
		// Returns false if either value is null, including when both are null.
		if(s1!=null && s2!=null)
			return s1.equals(s2);
		return false;
	}
	/**
	* create a string-based timestamp 
	* 
	* @return			String - timestamp of format MM/dd/yy HH:mm:ss
	*/
	public static String timestamp()
	{    
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe. It
		// uses the JVM's default time zone.
		return new SimpleDateFormat ("MM/dd/yy HH:mm:ss").format(new Date());
	}
	/**
	* translates UTC long representation of date/time into a US format String
	* 
	* @param			long utc representation of date/time
	* @return			String - timestamp of format MM/dd/yy HH:mm:ss
	*/
	public static String UTCtoMarketDate(long lutc)
	{    
		SimpleDateFormat  f = new SimpleDateFormat ("MM/dd/yy HH:mm:ss");
		// Always formats in New York time, whatever the local zone.
		f.setTimeZone(TimeZone.getTimeZone("America/New_York"));
		return f.format(new Date(lutc));
	}	
	/**
	* translates UTC long representation of date/time into a US format String + TimeZone abbreviation
	* 
	* @param			long utc representation of date/time
	* @return			String - timestamp of format MM/dd/yy HH:mm timezone_abbr
	*/
	public static String UTCtoLocalDate(long lutc)
	{
		// Uses the default zone; "z" appends its abbreviation.
		return new SimpleDateFormat ("MM/dd/yy HH:mm z").format(new Date(lutc));
	}	
	/**
	* write to console
	* 
	* @param			String - message to print
	* @return			void
	*/
	public static void output(String msg)
	{
		System.out.println(msg);
	}
	/**
	* write to log file
	* 
	* @param			String - message to print
	* @return			void
	*/
	public static void writeLog(String msg)
	{
	   	if(ps!=null)
	   	{
	  	 	ps.println(msg);	   	
	   	}		
	}
	/**
	* write to log file
	* 
	* @param			String - message to print
	* @return			void
	*/
	public static void writeatmLog(String msg)
	{
	   	if(actps!=null)
	   	{
	  	 	actps.println(msg);	   	
	   	}		
	}	
}
