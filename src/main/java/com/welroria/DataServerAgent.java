/*
 * Fetches tick data through ThreadURL readers, opened from a link or a WebProxy, and parses it
 * into a vector of ChartTickInfo or a ChartDataSeries. Each line holds records split on '!', each
 * record holds fields split on '|', and each field is an id and a value split on '*', which
 * readTickStockField copies onto the tick. The first tick is kept only if it has a time and an
 * exit price above 0.01. Each later tick is kept only if isValid accepts it against the last kept
 * tick.
 */
package com.welroria;

import java.util.StringTokenizer;
import java.util.Vector;

public class DataServerAgent {
	public static String m_sMessage = "";

	/**
	 * Returns only the first line the reader gives, or null when no reader could be opened.
	 */
	public static String getMarketTime(WebProxy wp) {
		ThreadURL sc = getReader(wp);
		if (sc == null)
			return null;
		String sS = sc.readLine();
		sc.close();

		return sS;
	}

	public static ChartDataSeries loadTickInfo(String sLink) {
		Vector v = loadTickVector(sLink);
		ChartDataSeries cds = new ChartDataSeries();
		cds.setVector(v);
		return cds;
	}

	public static ChartDataSeries loadTickInfo(WebProxy wp) {

		return new ChartDataSeries(loadTickVector(wp));
	}

	/**
	 * A null reader makes the parse fail inside its catch and return an empty vector, and the
	 * close below is skipped.
	 */
	public static Vector loadTickVector(String sLink) {
		ThreadURL sc = getReader(sLink);
		Vector v = loadTickVector(sc);
		if (sc != null)
			sc.close();

		return v;
	}

	// Lines hold records separated by '!', each record holds fields separated by '|'
	public static Vector loadTickVector(ThreadURL sc) {

		Vector v = new Vector();
		// Any exception ends parsing, but the ticks collected up to that point are still returned.
		try {

			String sLine = sc.readLine();

			while (sLine != null) {
					StringTokenizer st = new StringTokenizer(sLine, "!");
					while (st.hasMoreTokens()) {

						StringTokenizer st2 = new StringTokenizer(st.nextToken(), "|");

						ChartTickInfo cti = new ChartTickInfo();
						cti.bVerified = true;

						while (st2.hasMoreTokens()) {

							readTickStockField(st2.nextToken(), cti);

						}
						if (v.size() < 1) {
							if (cti.m_sTime != null && cti.m_fExit > 0.01)
								v.addElement(cti);
						} else {
							ChartTickInfo precti = (ChartTickInfo) v.lastElement();
							

								if (cti.isValid(precti)) {
									v.addElement(cti);
								}

						}

					}
				sLine = sc.readLine();
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
		return v;

	}

	public static Vector loadTickVector(WebProxy wp) {

		Vector v = null;
		ThreadURL sc = getReader(wp);

		v = loadTickVector(sc);

		sc.close();

		return v;
	}

	// Parses one "id*value" field into the tick
	private static boolean readTickStockField(String sField, ChartTickInfo info) {

		// Ignores fields that do not split into exactly two parts; the return value reports
		// whether the id was known. A value that fails to parse as a number throws out of this
		// method and stops the whole load, except for id 509.
		StringTokenizer token = new StringTokenizer(sField, "*");
		if (token.countTokens() != 2)
			return false;

		int id = Global.getInt(token.nextToken());

		switch (id) {

		case 100:
			info.m_iDSIID = Global.getInt(token.nextToken());
			break;
		case 101:
			info.m_iDSIType = Global.getInt(token.nextToken());
			break;

		case 501:

			// The exit price also seeds m_fCalc, and id 602 does the same.
			info.m_fExit = new Float(token.nextToken()).floatValue();
			info.m_fCalc = info.m_fExit;

			break;

		case 506:
			info.m_iVolume = Global.getInt(token.nextToken());
			if (info.m_iVolume < 0)
				info.m_iVolume = 0;
			break;

		case 508:
			String sT = token.nextToken();
			// Times shorter than 17 characters are only formatted; longer ones also go through
			// Global.adjustTime.
			if (sT.length() < 17) {
				info.m_sTime = Global.formatTime(sT);
				break;
			}
			info.m_sTime = Global.adjustTime(Global.formatTime(sT));
			break;

		case 509:
			String sValue = token.nextToken();
			// A 509 value that is not a number is kept as the tick's comment instead of its high.
			try {
				info.m_fHigh = new Float(sValue).floatValue();
			} catch (Exception e) {
				info.m_sComments = sValue;
			}

			break;
		case 510:
			info.m_fLow = new Float(token.nextToken()).floatValue();
			break;
		case 511:
			info.m_fEnter = new Float(token.nextToken()).floatValue();
			break;

		case 601:
			info.m_fEnter = new Float(token.nextToken()).floatValue();
			break;
		case 602:
			info.m_fExit = new Float(token.nextToken()).floatValue();
			info.m_fCalc = info.m_fExit;

			break;
		case 603:

			String s = token.nextToken();
			float f = -1;
			// B and S are stored in m_fHigh as 0 and 1; any other value is parsed as a number.
			if (s.equalsIgnoreCase("B")) {
				f = 0;
			} else if (s.equalsIgnoreCase("S")) {
				f = 1;

			} else {
				f = new Float(s).floatValue();
			}

			info.m_fHigh = f;
			break;

		case 604:
			info.m_fLow = new Float(token.nextToken()).floatValue();

			break;

		default:
			return false;
		}

		return true;
	}

	public static ThreadURL getReader(WebProxy wp) {

		return ThreadURL.getReader(wp);
	}

	public static ThreadURL getReader(String sLink) {

		return ThreadURL.getReader(sLink);

	}

}
