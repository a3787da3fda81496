/*
 * Checks program-wide rules directly on static helpers: ini loading and writing, URL escaping, the
 * local proxy request, tick record parsing, quote timestamps and spikes, the weekend window and
 * bar interval codes. Several tests change static state, namely Global.vIniBuffer,
 * Global.bWebProxy, the market close hours and the holiday bounds, and the ini test backs up and
 * restores FXSystem.ini around its run.
 */
package com.welroria;

import static org.junit.Assert.*;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Pattern;

import org.junit.Test;

/** Rules the program rests on: ini files, URL encoding, feed list, the local-proxy transport, tick records, quote timestamps, weekend window, bar intervals. */
public class ServiceRulesTest {
	/**
	 * Looks up a loaded ini entry by exact name; returns null when none matches.
	 */
	static NVP entry(String n) {
		for (Object o : Global.vIniBuffer)
			if (((NVP) o).Name.equals(n))
				return (NVP) o;
		return null;
	}

	@Test
	public void iniFilesKeepTypeTagsFirstEntryAndLetTheSystemFileOverride() throws Exception {
		Path sys = Paths.get("FXSystem.ini"), ini = Paths.get("WelroRia.ini");
		// The system file is backed up so the finally block can restore it or delete the test
		// copy.
		byte[] keep = Files.exists(sys) ? Files.readAllBytes(sys) : null;
		try {
			// A leading digit on a name is its type tag; Dup appears twice to check that the first
			// one read wins.
			Files.write(ini, "1Page_Name0=Default\r\n0Color_1=NOTHINg\r\nDup=first\r\nDup=second\r\nShared=mine\r\nComstock=x\r\n".getBytes());
			// DFPairs lists feed id*name pairs; the line without '=' checks that such lines do not
			// stop loading.
			Files.write(sys, "DFPairs=0*FXCM*1*IDC*2*FXS*5*HotSpot\r\nShared=system\r\nComstock=y\r\nnoequals\r\n".getBytes());
			// Clearing first makes the loads start from an empty buffer rather than from the
			// earlier login's entries.
			Global.vIniBuffer.clear();
			Global.loadIniFile();
			Global.loadSysIniFile();
			// Lookup ignores case, and the type tag is not part of the name.
			assertEquals("Default", Global.getValueFromIni("page_name0"));
			assertEquals(1, entry("Page_Name0").getType());
			assertEquals("", Global.getValueFromIni("Color_1"));
			assertEquals(0, entry("Color_1").getType());
			assertEquals("first wins", "first", Global.getValueFromIni("Dup"));
			assertEquals("FXSystem.ini overrides", "system", Global.getValueFromIni("Shared"));
			// Entries taken from FXSystem.ini carry type -1.
			assertEquals(-1, entry("Shared").getType());
			assertEquals("Comstock is skipped in FXSystem.ini", "x", Global.getValueFromIni("Comstock"));
			assertEquals("feeds 1 and 2 dropped", 2, DataFeed.totalDF);
			assertArrayEquals(new int[] { 0, 5, -1 }, Arrays.copyOf(DataFeed.iAvailFeed, 3));
			assertArrayEquals(new String[] { "FXCM", "HotSpot", null }, Arrays.copyOf(DataFeed.sAvailFeed, 3));
			// Writing back keeps the type tags and writes the value the system file set.
			Global.forceWriteIni();
			List<String> l = Files.readAllLines(ini);
			assertTrue(l.toString(), l.containsAll(Arrays.asList("1Page_Name0=Default", "0Color_1=NOTHINg", "Shared=system")));
		} finally {
			Files.deleteIfExists(ini);
			if (keep == null)
				Files.delete(sys);
			else
				Files.write(sys, keep);
		}
	}

	@Test
	public void enCodeEscapesAllButLettersDigitsAndPercentAndDeCodeReversesIt() {
		// '/' becomes %2F and space %20 while '%' stays; é becomes %E9 and € becomes #20AC, so
		// characters above 0xFF use '#' and four hex digits.
		assertEquals("EUR%2FUSD%201%", Global.enCode("EUR/USD 1%"));
		assertEquals("a%E9#20ACb", Global.enCode("a\u00e9\u20acb"));
		assertEquals("a\u00e9\u20acb c/d", Global.deCode(Global.enCode("a\u00e9\u20acb c/d")));
		// fullenCode escapes every character, letters and digits too.
		assertEquals("%47%32", Global.fullenCode("G2"));
		assertEquals("G2", Global.deCode("%47%32"));
		assertEquals("incomplete escapes stay", "%4 #12 %zz", Global.deCode("%4 #12 %zz"));
	}

	@Test
	public void requestsGoAsOneLineToTheLocalProxyWhenWebProxyIsOn() throws Exception {
		String[] got = new String[1];
		Global.bWebProxy = true;
		// Listens on the port the program sends to when bWebProxy is on.
		try (ServerSocket ss = new ServerSocket(39873)) {
			new Thread(() -> {
				try (Socket s = ss.accept()) {
					got[0] = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
					// Two lines are sent back; only the first must be returned.
					s.getOutputStream().write("12/16/2015 10:00:00\r\nmore\r\n".getBytes());
				} catch (IOException e) {
				}
			}).start();
			assertEquals("12/16/2015 10:00:00", Global.getStringbyURL("getmarkettime.asp"));
			// The request is one line: the data server base, the path, then "?foo=" and digits.
			assertTrue(got[0], got[0].matches(Pattern.quote(SP_DataFetch.getDS() + "getmarkettime.asp?foo=") + "\\d+"));
		} finally {
			Global.bWebProxy = false;
		}
	}

	/**
	 * A ThreadURL stub feeds the given lines and then null, which ends loadTickVector's reading.
	 */
	static Vector parse(String... lines) {
		Iterator<String> it = Arrays.asList(lines).iterator();
		return DataServerAgent.loadTickVector(new ThreadURL(null) {
			public String readLine() {
				return it.hasNext() ? it.next() : null;
			}
		});
	}

	@Test
	public void tickRecordsReadAllFieldIdsAndDropInvalidBars() {
		Global.MarketCloseStart = DataFeed.iMarketCloseBegin[0];
		Global.MarketCloseEnd = DataFeed.iMarketCloseEnd[0];
		// Records are split by '!', fields by '|' as id*value; 508 time, 511 open, 509 high, 510
		// low, 501 close, 506 volume, 601-604 open, close, high, low.
		Vector v = parse("511*1|501*1.1!508*06/02/2015 10:00:00|501*0.005|509*1|510*0.9!"
				+ "508*06/02/2015 10:10:00|511*1.1230|509*1.1245|510*1.1228|501*1.1240|506*120!508*6/2/15 10:20|601*1.124|603*1.125|604*1.1235|602*1.1248|506*-5",
				"508*06/02/2015 10:30:00|511*1.1248|509*note|510*1.1240|501*1.1244|100*7|101*2|999*x|bad!508*06/02/2015 10:40:00|501*0.001|509*1|510*0.9",
				"508*06/06/2015 10:00:00|509*1.2|510*1.2|501*1.2!508*06/02/2015 10:50:00|603*S|604*1.1|501*1.2!508*06/02/2015 11:00:00|509*1.2|510*1.2|501*1.2",
				"508*06/02/2015 11:10:00|509*1.2|510*1.2|501*1.2!508*06/02/2015 11:20:00|509*1.3|510*1.3|501*1.3|603*B|604*1.3");
		// Kept: 10:10, 10:20, 10:30, 10:50, 11:00, 11:20; dropped: the record with no time, closes
		// under 0.01, the Saturday flat bar, and 11:10 repeating 11:00.
		assertEquals("first needs time and close>0.01; later close<0.01, weekend flat and repeated flat dropped", 6, v.size());
		ChartTickInfo a = (ChartTickInfo) v.get(0), b = (ChartTickInfo) v.get(1), c = (ChartTickInfo) v.get(2);
		assertEquals("06/02/2015 10:10:00", a.m_sTime);
		assertArrayEquals(new float[] { 1.123f, 1.1245f, 1.1228f, 1.124f, 120 }, new float[] { a.m_fEnter, a.m_fHigh, a.m_fLow, a.m_fExit, a.m_iVolume }, 0);
		assertEquals("loose time normalised", "06/02/2015 10:20:00", b.m_sTime);
		// A negative volume is read as 0.
		assertArrayEquals(new float[] { 1.124f, 1.125f, 1.1235f, 1.1248f, 1.1248f, 0 }, new float[] { b.m_fEnter, b.m_fHigh, b.m_fLow, b.m_fExit, b.m_fCalc, b.m_iVolume }, 0);
		assertEquals("note", c.m_sComments);
		// Fields 100 and 101 fill the DSI id and type, while 999 and the text without '*' are
		// ignored.
		assertEquals(7, c.m_iDSIID);
		assertEquals(2, c.m_iDSIType);
		assertEquals("S", 1f, ((ChartTickInfo) v.get(3)).m_fHigh, 0);
		assertEquals("06/02/2015 11:00:00", ((ChartTickInfo) v.get(4)).m_sTime);
		assertEquals("B", 0f, ((ChartTickInfo) v.get(5)).m_fHigh, 0);
	}

	@Test
	public void quoteTimestampsEncodeMinutesAndTheSpikeFilterDropsOnePercentJumps() {
		// A date without a time gives -1.
		assertEquals(21457850, SP_DataFetch.getTimeStamp("1/2/2004 3:05"));
		assertEquals(-1, SP_DataFetch.getTimeStamp("06/02/2015"));
		SP_QuoteDataItem q = new SP_QuoteDataItem();
		// Each timestamp must read back to the same date and time.
		for (String s : new String[] { "06/02/2015 10:10:00", "01/31/2004 00:00:00", "12/31/2015 23:59:00" }) {
			q.timestamp = SP_DataFetch.getTimeStamp(s);
			assertEquals(s, q.gettime(true));
		}
		assertEquals("23:59", q.gettime(false));
		q.bid = 1.0;
		q.ask = 1.0002;
		q.timestamp = 1000;
		// A spike is a bid or ask move over 1% from the last quote within 15 timestamp units; 1016
		// is 16 units on, so it is accepted.
		assertTrue("bid +2%", SP_DataFetch.isSpike(q, 1.02, 1.0202, 1000));
		assertTrue("ask +3%", SP_DataFetch.isSpike(q, 1.0, 1.03, 1000));
		assertFalse("within 1%", SP_DataFetch.isSpike(q, 1.005, 1.0052, 1000));
		assertFalse("more than 15 units later", SP_DataFetch.isSpike(q, 1.02, 1.0202, 1016));
		q.timestamp = 0;
		// A quote with timestamp 0 is the first one and is never a spike.
		assertFalse("first quote", SP_DataFetch.isSpike(q, 2, 2, 0));
	}

	@Test
	public void aQuoteWithoutAnAskYetIsNoSpikeReference() {
		SP_QuoteDataItem q = new SP_QuoteDataItem();
		q.bid = 1.0;
		q.timestamp = 1000;
		// With ask still 0 the last quote is no reference, so the next quote is not a spike.
		assertFalse(SP_DataFetch.isSpike(q, 1.0, 1.0002, 1000));
	}

	@Test
	public void weekendRunsFromFriday1700ToSunday1700AndHolidaysCount() {
		Global.MarketCloseStart = DataFeed.iMarketCloseBegin[0];
		Global.MarketCloseEnd = DataFeed.iMarketCloseEnd[0];
		ChartDataSeries cds = new ChartDataSeries();
		// 06/05/2015 is a Friday; the window opens at 17:00 Friday and closes at 17:00 Sunday.
		String[] t = { "06/05/2015 16:59:00", "06/05/2015 17:00:00", "06/06/2015 12:00:00", "06/07/2015 16:59:00", "06/07/2015 17:00:00", "06/03/2015 12:00:00" };
		boolean[] w = { false, true, true, true, false, false };
		for (int k = 0; k < 2; k++) {
			for (int i = 0; i < t.length; i++) {
				long l = Date.parse(t[i]);
				// The three weekend checks must agree on every time.
				assertEquals(t[i], w[i], Global.checkWeekend(t[i]));
				assertEquals(t[i], w[i], BClock.isWeekend(l));
				assertEquals(t[i], w[i], cds.isWeekend(l));
			}
			// On the second pass a holiday covering 06/03 turns its Wednesday noon into a closed
			// time.
			FXLogin.iHolidayStart = Date.parse("06/03/2015 00:00:00");
			FXLogin.iHolidayEnd = Date.parse("06/04/2015 00:00:00");
			w[5] = true;
		}
		// Reset so other tests see no holiday.
		FXLogin.iHolidayStart = FXLogin.iHolidayEnd = 0;
		// The month argument 5 gives June, as the expected text shows.
		MarketTime mt = new MarketTime(2015, 5, 2, 10, 10, 0);
		assertTrue(mt.getETTime(), mt.getETTime().startsWith("06/02/2015 10:10:0"));
	}

	@Test
	public void typeCodesGiveBarMinutesAndBarTimesRoundUpToTheBarEnd() {
		// Pairs of bar type code and bar length in minutes.
		int[][] c = { { 101, 1 }, { 2401, 1 }, { 603, 3 }, { 105, 5 }, { 1030, 30 }, { 12058, 5 }, { 6058, 5 }, { 152, 15 }, { 216, 60 }, { 1016, 60 },
				{ 226, 120 }, { 536, 180 }, { 546, 240 }, { 566, 360 }, { 586, 480 }, { 11, 1440 }, { 12014, 1440 }, { 35, 10080 }, { 12054, 10080 }, { 18, 44640 },
				{ 308, 44640 } };
		for (int[] p : c)
			assertEquals("type " + p[0], p[1], ChartDataSeries.getInterval(p[0]));
		ChartDataSeries cds = new ChartDataSeries();
		cds.m_iType = 115;
		// Times round up to the 15-minute bar end; a time already on the end stays unless the flag
		// moves it to the next bar.
		assertEquals("06/02/2015 10:15:00", cds.getEndTime("06/02/2015 10:07:00", false));
		assertEquals("06/02/2015 10:15:00", cds.getEndTime("06/02/2015 10:15:00", false));
		assertEquals("06/02/2015 10:30:00", cds.getEndTime("06/02/2015 10:15:00", true));
		cds.m_iType = 1016;
		// An hourly bar from 23:07 ends at midnight of the next day.
		assertEquals("06/03/2015 00:00:00", cds.getEndTime("06/02/2015 23:07:00", false));
		cds.m_bIntraday = false;
		cds.m_iType = 61;
		// After 17:00 the daily bar ends on the next day, before it on the same day.
		assertEquals("daily bar ends 17:00", "06/03/2015", cds.getEndTime("06/02/2015 18:30:00", false));
		assertEquals("06/02/2015", cds.getEndTime("06/02/2015 16:30:00", false));
		cds.m_iType = 35;
		assertEquals("weekly bar ends Friday", "06/05/2015", cds.getEndTime("06/02/2015", false));
		cds.m_iType = 18;
		assertEquals("monthly bar ends on the last day", "06/30/2015", cds.getEndTime("06/10/2015", false));
	}
}
