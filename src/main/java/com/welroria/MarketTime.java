/*
 * Converts the local clock into a market clock: it pairs one local instant with one market instant
 * and adds the local time elapsed since then. The anchors are static, so constructing any instance
 * resets them for all instances. Each getter reads the system clock, shifts it, and then either
 * returns milliseconds or formats the result into the shared m_dtNow.
 */
package com.welroria;

import java.util.Calendar;
import java.util.Date;

public class MarketTime {
	/**
	 * Anchors in epoch milliseconds; the no-argument constructor sets both to the same instant, so
	 * the market clock then follows the local clock.
	 */
	public static long m_lMarketStart;
	public static long m_lLocalStart;
	private static final String[] m_sMonths = { "1", "2", "3", "4", "5", "6",
			"7", "8", "9", "10", "11", "12", };
	public static String m_sTimeZone = "America/New_York";

	public Date m_dtNow;

	public MarketTime() {
		m_dtNow = new Date();
		m_lMarketStart = Calendar.getInstance().getTime().getTime();
		m_lLocalStart = Calendar.getInstance().getTime().getTime();
	}

	public MarketTime(int iYear, int iMonth, int iDay, int iHour, int iMinute,
			int iSecond) {
		m_dtNow = new Date();

		Calendar cal = Calendar.getInstance();
		m_lLocalStart = cal.getTime().getTime();
		// Calendar months are zero-based here, and the milliseconds stay as read from the clock.
		cal.set(iYear, iMonth, iDay, iHour, iMinute, iSecond);

		m_lMarketStart = cal.getTime().getTime();

		// round the local/market offset to whole quarter hours, in minutes
		if (Global.iLocalTime != 0) {
			// Example: a local anchor 302 minutes after the market anchor gives d = 20.13, which
			// rounds to 20 quarters, so iLocalTime becomes 300; an iLocalTime of zero is left at
			// zero.
			double d = (double) (m_lLocalStart - m_lMarketStart)
					/ 15.0 / 60.0 / 1000.0;
			Global.iLocalTime = (int) (Math.round(d) * 15);
		}
	}

	public Calendar getMarketTimeCal() {
		return null;
	}

	public long getLongTime() {
		Calendar c = Calendar.getInstance();
		long lNow = c.getTime().getTime();
		long lDelta = lNow - m_lLocalStart;
		lDelta = lDelta + Global.iLocalTime * 60L * 1000L;

		long lMarketNow = m_lMarketStart + lDelta;

		return lMarketNow;
	}

	/**
	 * Unlike the other getters, adds no Global.iLocalTime shift.
	 */
	public String getETTime() {
		Calendar c = Calendar.getInstance();
		long lNow = c.getTime().getTime();
		long lDelta = lNow - m_lLocalStart;
		long lMarketNow = m_lMarketStart + lDelta;

		m_dtNow.setTime(lMarketNow);

		return Global.getTime(m_dtNow, true);
	}

	public String getLocalTime() {
		Calendar c = Calendar.getInstance();
		long lNow = c.getTime().getTime();
		long lDelta = lNow - m_lLocalStart;
		lDelta = lDelta + Global.iLocalTime * 60L * 1000L;

		long lMarketNow = m_lMarketStart + lDelta;

		m_dtNow.setTime(lMarketNow);

		return Global.getTime(m_dtNow, true);
	}

	public String getMarketTime() {
		Calendar c = Calendar.getInstance();
		long lNow = c.getTime().getTime();
		long lDelta = lNow - m_lLocalStart;
		lDelta = lDelta + Global.iLocalTime * 60L * 1000L;

		long lMarketNow = m_lMarketStart + lDelta;

		m_dtNow.setTime(lMarketNow);

		c.setTime(m_dtNow);

		String s = "";
		int ampm;
		int num;

		ampm = c.get(Calendar.AM_PM);
		if (Global.b12_24) {
			// Calendar.HOUR runs from 0 to 11, and hour 0 prints as 12 only in the PM half, so
			// midnight shows as 00.
			if ((num = c.get(Calendar.HOUR)) < 10) {
				if (ampm == 1 && num == 0)
					s += "12";
				else
					s += "0" + num;
			} else {
				s += String.valueOf(num);
			}
		} else {
			int hh;
			hh = m_dtNow.getHours();
			if (hh < 10) {
				s += "0" + hh;
			} else {
				s += hh;
			}
		}

		s += ":";

		if ((num = c.get(Calendar.MINUTE)) < 10) {
			s += "0" + num;
		} else {
			s += String.valueOf(num);
		}

		s += ":";
		if ((num = c.get(Calendar.SECOND)) < 10) {
			s += "0" + num;
		} else {
			s += String.valueOf(num);
		}

		if (Global.b12_24) {
			if (ampm == 0)
				s += " AM";
			else
				s += " PM";
		}
		// The zone name is only appended as a label; it plays no part in computing the time.
		if (m_sTimeZone != null) {
			s += " " + m_sTimeZone;
		}

		return s;
	}

	public void setTimeZone(String sZone) {
		m_sTimeZone = sZone;
	}

	/**
	 * Gives the current epoch seconds as a query fragment, e.g. 12345678 ms gives &foo=12345.
	 */
	public static final String fooString() {
		return "&foo=" + ((new Date()).getTime() / 1000);
	}
}
