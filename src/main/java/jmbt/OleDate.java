package jmbt;

import java.util.Date;

/**
 * setDate stores its result only as text in sDate. The millisecond value inherited from Date is
 * not changed.
 */
public class OleDate extends Date{
	String sDate = null;
	public OleDate() {
		super();
	}
	public OleDate( long date) {
		super( date);
	}
	public OleDate( double date) {
		super();
		setDate( date);
	}
	/**
	 * This is half a second as a fraction of a day: 1/172800, about 5.79e-6.
	 */
	static double HALF_SECOND = 1 / ( 2 * 24 * 60 * 60.0);
	public void setDate( double dtSrc)
	{
		boolean   bLeap4 = true;                 // relevant year is leap-year

		double   dblDate = dtSrc;              // working value of OLE date
		long     nDaysAbsolute;        // number of days since 1/1/0
		long     nSecsInDay;           // time in seconds since midnight
		long     nMinutesInDay;        // minutes in day
		long     n400Years;            // number of 400 year increments since 1/1/0
		long     n400Century;          // century within 400 year block (0,1,2 or 3)
		long     n4Years;              // number of 4 year increments since 1/1/0
		long     n4Day;                // day within 4 year block
		//  (0 is 1/1/yr1, 1460 is 12/31/yr4)
		long     n4Yr;                 // year within 4 year block (0,1,2 or 3)
		//  (0 is leap year)

		// Moving half a second away from zero before truncating rounds to the nearest second.
		dblDate += dtSrc > 0 ? HALF_SECOND : -HALF_SECOND;

		int tm_year;
		int tm_mon;
		int tm_mday;
		int tm_hour;
		int tm_min;
		int tm_sec;

		// 693959 shifts the day count so it starts at 1/1/0. For example, 1.0 becomes 693960.
		nDaysAbsolute = (long) dblDate + 693959L;

		dblDate = Math.abs( dblDate);
		// The absolute value keeps the time of day positive for negative dates. For example, a
		// fraction of .5 gives 43200 s, which is 12:0:0.
		nSecsInDay = (long) ((dblDate - Math.floor( dblDate)) * 86400. );

		// Leap years every 4 yrs except centuries not multiples of 400.
		n400Years = nDaysAbsolute / 146097L;

		// Set nDaysAbsolute to day within 400-year block
		nDaysAbsolute %= 146097L;

		// -1 because first century has extra day
		n400Century = (nDaysAbsolute - 1) / 36524L;

		// Non-leap century
		if (n400Century != 0)
		{
			// Set nDaysAbsolute to day within century
			nDaysAbsolute = (nDaysAbsolute - 1) % 36524L;

			// +1 because 1st 4 year increment has 1460 days
			n4Years = (nDaysAbsolute + 1) / 1461L;

			if (n4Years != 0)
				n4Day = (nDaysAbsolute + 1) % 1461L;
			else
			{
				// The first 4-year block of a century that is not a multiple of 400 has no leap
				// day.
				bLeap4 = false;
				n4Day = nDaysAbsolute;
			}
		}
		else
		{
			// Leap 4-year cycle
			n4Years = nDaysAbsolute / 1461L;
			n4Day = nDaysAbsolute % 1461L;
		}

		if (bLeap4)
		{
			// -1 because first year has 366 days
			n4Yr = (n4Day - 1) / 365;

			if (n4Yr != 0)
				n4Day = (n4Day - 1) % 365;
		}
		else
		{
			n4Yr = n4Day / 365;
			n4Day %= 365;
		}

		// n4Day is now 0-based day of year. Save 1-based day of year, year number
		tm_year = (int) (n400Years * 400 + n400Century * 100 + n4Years * 4 + n4Yr);

		// Handle leap year: before, on, and after Feb. 29.
		if (n4Yr == 0 && bLeap4 && n4Day == 59)
		{
			tm_mon = 2;
			tm_mday = 29;
		}
		else
		{
			// After Feb 29 in a leap year, one day is dropped so the non-leap month table applies.
			if (n4Yr == 0 && bLeap4 && n4Day >= 59)
			{
				n4Day--;
			}
			// Make n4Day a 1-based day of non-leap year and compute
			//  month/day for everything but Feb. 29.
			n4Day++;
			// Dividing by 32 never overshoots the month, so the loop only steps forward. For
			// example, day 45 starts at month 2, and 45 <= 59 gives Feb 14.
			for( tm_mon = (int)(( n4Day>>5) + 1 ); n4Day > rgMonthDays[ tm_mon]; tm_mon++)
				;

			tm_mday = (int)( n4Day - rgMonthDays[ tm_mon - 1]);
		}
		// Calculate the number of seconds past midnight
		if( nSecsInDay == 0)
		{
			tm_sec  = 0;
			tm_min  = 0;
			tm_hour = 0;
		}
		else
		{
			tm_sec = (int)(nSecsInDay % 60);
			nMinutesInDay = nSecsInDay / 60;
			tm_min = (int)(nMinutesInDay % 60);
			tm_hour = (int)(nMinutesInDay / 60);
		}
		// The output is unpadded month/day/year h:m:s, for example "3/5/2004 9:7:3".
		sDate = "" + tm_mon + '/' + tm_mday + '/' + tm_year + ' ' + tm_hour + ':' + tm_min + ':' + tm_sec;
	}
	/**
	 * These are cumulative days before each month in a non-leap year; index 12 is 365.
	 */
	static int[] rgMonthDays = {0,31,59,90,120,151,181,212,243,273,304,334,365};

	protected void computeTime() {
	}

	protected void computeFields() {
	}

	public void add( int field, int amount) {
	}

	public void roll( int field, boolean up) {
	}

	public int getMinimum( int field) {
	return 0;
	}

	public int getMaximum( int field) {
	return 0;
	}

	public int getGreatestMinimum( int field) {
	return 0;
	}

	public int getLeastMaximum( int field) {
	return 0;
	}


	public double toDouble()
	{
		// The fields are fixed at 1 Jan 1970 00:00:00, so this method always returns 25569.0
		// whatever the object holds.
		int wYear=1970;              // year
		int wMonth=1;             // month
		int wDay=1;               // day
		int wHour=0;              // hour
		int wMinute=0;            // minute
		int wSecond=0;            // second
		int cFullYears, cLeapYears;
		double dblTime;
		long nDate;
		boolean bLeapYear;
		// calculate number of days in year
		if ((wYear & 0x3) != 0 ||
			(wYear % 100 == 0 && wYear % 400 != 0))
		  bLeapYear = false;
		else
		  bLeapYear = true;

		cFullYears = wYear;

		// number of Jan 1sts
		cLeapYears = cFullYears / 4;
		cLeapYears -= cFullYears / 100;
		cLeapYears += cFullYears / 400;

		// Worked for 1970: 1970*365 + 477 leap days + 0 + 1 = 719528, and minus 693959 gives
		// 25569.
		nDate =cFullYears * 365L + // # of days due to simple year count
			   cLeapYears +      // # of extra days in leap years
			   rgMonthDays[wMonth - 1] + // days due to month (without leap day)
			   wDay;                     // days due to day count

		if (wMonth >= 2 && bLeapYear) {
		  nDate--;
		}

		nDate -= 693959;
		// add in the time portion of the date/time
		dblTime = (wHour * 3600L + wMinute * 60L + wSecond)/ 86400.;

		// The time is applied away from zero, matching how setDate treats negative dates.
		return nDate + ( nDate >= 0 ? dblTime: -dblTime);
	}
}
