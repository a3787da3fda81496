/*
 * Parses date and time text into six public integer fields and formats those fields back into
 * text, using the layout named by one of the int format ids declared below. The constructor and
 * setDateTime send date-only ids to readDate and HH_MM to readTime. Every other id is split on
 * spaces into a date part and a time part, which are parsed in that order. Both parsers check the
 * token count before assigning, throw Exception on a mismatch, and convert each token with
 * Global.getInt. Fields that the chosen format does not carry keep their current values, which are
 * zero after the no-argument constructor.
 */
package com.welroria;

import java.util.Calendar;
import java.util.StringTokenizer;

public class WDateTime {	
	public static final int MM_DD_HH_MM = 1;//example: 12/30 5:30
	public static final int MM_DD_YYYY_HH_MM_SS = 2;//12/30/2005 5:30:00
	public static final int YYYY_MM_DD_HH_MM_SS = 3;//2005/12/30 5:30:00
	public static final int HH_MM = 4; //5:30
	public static final int MM_DD = 5; //12/30
	public static final int MM_DD_YYYY = 6; //12/30/2005
	
	public static final int MM_DD2 = 7; //12-30
	public static final int MM_DD_YY = 8; //12/30/05
	
	public static final int YYYY = 9; //2005
	
	/**
	 * Parsed like MM_DD_YYYY_HH_MM_SS except that a short year is widened in readDate, and printed
	 * with zeroFormat instead of fill2.
	 */
	public static final int SPECIAL = 10;//example: 12/30/2005 5:30:00
	
	public int m_iYear;
	public int m_iMonth;//from 1 to 12
	public int m_iDay;//from 1 to 31
	public int m_iHour; //24 hours
	public int m_iMinute;
	public int m_iSecond;
	
	public WDateTime(){
		m_iYear = 0;
		m_iMonth = 0;
		m_iDay = 0;
		m_iHour = 0;
		m_iMinute = 0;
		m_iSecond = 0;
	}
		
	/**
	 * For example, "12/30 5:30" under MM_DD_HH_MM gives month 12, day 30, hour 5 and minute 30,
	 * and leaves year and second at zero.
	 */
	public WDateTime(String sTime, int iFormat) throws Exception{
		if(iFormat == MM_DD || iFormat == MM_DD_YYYY || iFormat == MM_DD2 || iFormat == MM_DD_YY){
			readDate(sTime, iFormat);
		}else if(iFormat == HH_MM){
			readTime(sTime, iFormat);
		}else{			
			StringTokenizer token = new StringTokenizer(sTime, " ");
			if(token.countTokens() != 2)
				throw new Exception("Wrong WDateTime format");
			readDate(token.nextToken(), iFormat);
			readTime(token.nextToken(), iFormat);
		}
	}
	
	/**
	 * Only the fields the format carries are overwritten, so calling this with MM_DD on an object
	 * that holds a full timestamp changes month and day but keeps the old year and time.
	 */
	public void setDateTime(String sTime, int iFormat) throws Exception{
		if(iFormat == MM_DD || iFormat == MM_DD_YYYY || iFormat == MM_DD2 || iFormat == MM_DD_YY){
			readDate(sTime, iFormat);
		}else if(iFormat == HH_MM){
			readTime(sTime, iFormat);
		}else{
			StringTokenizer token = new StringTokenizer(sTime, " ");
			if(token.countTokens() != 2)
				throw new Exception("Wrong WDateTime format");
			readDate(token.nextToken(), iFormat);
			readTime(token.nextToken(), iFormat);
		}
	}
	
	/**
	 * Returns null for any id without a case here. Every field except the bare year is padded to
	 * two digits, so month 3, day 7 under MM_DD prints 03/07.
	 */
	public String toString(int iFormat){
		String s = null;
		switch(iFormat){
			case MM_DD_HH_MM:
				s = fill2(m_iMonth) + "/" + fill2(m_iDay) + " " + fill2(m_iHour) + ":" + fill2(m_iMinute);
				break;
			case MM_DD_YYYY_HH_MM_SS:
				s = fill2(m_iMonth) + "/" + fill2(m_iDay) + "/" + m_iYear + " " + fill2(m_iHour) + ":" + fill2(m_iMinute) + ":" + fill2(m_iSecond);
				break;
			case YYYY_MM_DD_HH_MM_SS:
				s = m_iYear + "/" + fill2(m_iMonth) + "/" + fill2(m_iDay) + " " + fill2(m_iHour) + ":" + fill2(m_iMinute) + ":" + fill2(m_iSecond);
				break;
			case HH_MM:
				s = fill2(m_iHour) + ":" + fill2(m_iMinute);			
				break;
			case MM_DD:
				s = fill2(m_iMonth) + "/" + fill2(m_iDay);
				break;
			case MM_DD_YYYY:
				s = fill2(m_iMonth) + "/" + fill2(m_iDay) + "/" + fill2(m_iYear);
				break;
			case MM_DD2:
				s = fill2(m_iMonth) + "-" + fill2(m_iDay);
				break;	
			case MM_DD_YY:
				s = fill2(m_iMonth) + "/" + fill2(m_iDay) + "/" + fill2(m_iYear);
				break;	
			case YYYY:
				s = m_iYear + "";
				break;
			case SPECIAL:
				s = zeroFormat(m_iMonth) + "/" + zeroFormat(m_iDay) + "/" + m_iYear + " " + zeroFormat(m_iHour) + ":" + zeroFormat(m_iMinute) + ":" + zeroFormat(m_iSecond);
				break;
		}
		return s;
	}
	
	/**
	 * Pads the same way as fill2: values below 10 get one leading zero, so 5 becomes 05 and 12
	 * stays 12.
	 */
	private String zeroFormat(int iNumber){
		if(iNumber >= 10)
			return Integer.toString(iNumber);
		else
			return "0" + Integer.toString(iNumber);		
	}
	
	/**
	 * Writes only the date fields the id names. Ids with no date part, such as HH_MM or YYYY,
	 * reach the default branch and throw.
	 */
	private void readDate(String sDate, int iFormat) throws Exception{
		StringTokenizer token;
		switch(iFormat){
			case MM_DD_HH_MM:
				// StringTokenizer skips empty tokens, so 12//30 still counts as two parts here.
				token = new StringTokenizer(sDate, "/");
				if(token.countTokens() != 2)
					throw new Exception("Wrong WDateTime Date format");
				m_iMonth = Global.getInt(token.nextToken());
				m_iDay = Global.getInt(token.nextToken());
				break;
			case MM_DD:
				token = new StringTokenizer(sDate, "/");
				if(token.countTokens() != 2)
					throw new Exception("Wrong WDateTime Date format.");
				m_iMonth = Global.getInt(token.nextToken());
				m_iDay = Global.getInt(token.nextToken());
				break;
			case YYYY_MM_DD_HH_MM_SS:
				token = new StringTokenizer(sDate, "/");
				if(token.countTokens() != 3)
					throw new Exception("Wrong WDateTime Date format");
				m_iYear = Global.getInt(token.nextToken());
				m_iMonth = Global.getInt(token.nextToken());
				m_iDay = Global.getInt(token.nextToken());
				break;
			case MM_DD_YYYY_HH_MM_SS:
			case MM_DD_YYYY:
			case MM_DD_YY:
				token = new StringTokenizer(sDate, "/");
				if(token.countTokens() != 3)
					throw new Exception("Wrong WDateTime Date format: Token count is not 3.");
				m_iMonth = Global.getInt(token.nextToken());
				m_iDay = Global.getInt(token.nextToken());
				m_iYear = Global.getInt(token.nextToken());
				break;
			case MM_DD2:				
				token = new StringTokenizer(sDate, "-");
				if(token.countTokens() != 2)
					throw new Exception("Wrong WDateTime Date format.");
				m_iMonth = Global.getInt(token.nextToken());
				m_iDay = Global.getInt(token.nextToken());
				break;
			case SPECIAL:
				token = new StringTokenizer(sDate, "/");
				if(token.countTokens() != 3)
					throw new Exception("Wrong WDateTime Date format: Token count is not 3.");
				m_iMonth = Global.getInt(token.nextToken());
				m_iDay = Global.getInt(token.nextToken());
				int iTemp = Global.getInt(token.nextToken());
				// Four-digit years are kept as given, while a short year is widened: 7 becomes
				// 2007 and 99 becomes 1999.
				if(iTemp > 1000)
					m_iYear = iTemp;
				else if(iTemp < 50){
					m_iYear = 2000 + iTemp;//two-digit years below 50 are taken as 20xx
				}else
					m_iYear = 1900 + iTemp;
				break;
			default:
				throw new Exception("Wrong WDateTime format id");
		}
	}
	
	/**
	 * Splits on colons before the switch. HH_MM and MM_DD_HH_MM fill hour and minute and leave the
	 * seconds untouched, while the SS formats and SPECIAL need all three parts.
	 */
	private void readTime(String sTime, int iFormat) throws Exception{
		StringTokenizer token = new StringTokenizer(sTime, ":");
		switch(iFormat){
			case HH_MM:
			case MM_DD_HH_MM:
				if(token.countTokens() != 2)
					throw new Exception("Wrong WDateTime Time format");
				m_iHour = Global.getInt(token.nextToken());
				m_iMinute = Global.getInt(token.nextToken());
				break;
			case YYYY_MM_DD_HH_MM_SS:
			case MM_DD_YYYY_HH_MM_SS:
				if(token.countTokens() != 3)
					throw new Exception("Wrong WDateTime Time format");
				m_iHour = Global.getInt(token.nextToken());
				m_iMinute = Global.getInt(token.nextToken());
				m_iSecond = Global.getInt(token.nextToken());
				break;
			case SPECIAL:
				if(token.countTokens() != 3)
					throw new Exception("Wrong WDateTime Time format");
				m_iHour = Global.getInt(token.nextToken());
				m_iMinute = Global.getInt(token.nextToken());
				m_iSecond = Global.getInt(token.nextToken());
				break;
			default:
				throw new Exception("Wrong WDateTime format id");
		}
	}

	/**
	 * Reads the current date from Calendar in the default time zone, adding 1 because
	 * Calendar.MONTH counts from 0. Parts are not padded, so March 7 gives 3/7 under MM_DD.
	 * MM_DD_YY also gets the four-digit year, and ids without a case return null.
	 */
	public static String getTodayDate(int iFormat){		
		String s = null;
		//get today date
		Calendar cal = Calendar.getInstance();
		switch(iFormat){
			case MM_DD:				
				s = (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH);				
				break;
			case MM_DD_YYYY:
			case MM_DD_YY:
				s = (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH) + "/" + cal.get(Calendar.YEAR);				
				break;
			case MM_DD2:				
				s = (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH);	
				break;			
		}
		return s;
	}
	
	/**
	 * Values of 10 and above, such as a four-digit year, are returned unchanged.
	 */
	private String fill2(int i){
		if(i >= 10)
			return new Integer(i).toString();
		else
			return "0" + new Integer(i).toString();
	}
}
