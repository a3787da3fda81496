/*
 * Runs against the logged-in program: the ChartServer socket, the update loop's catch-up after a
 * pause and the bar generator. The listen port is written to WelroRia.ini before login, and the
 * two loop tests stop the quote poll first, so that only the service under test adds bars, then
 * restart it in finally.
 */
package com.welroria;

import static org.junit.Assert.*;

import java.io.InputStream;
import java.net.*;
import java.nio.file.*;
import java.util.Vector;

import org.junit.*;

/** Background services behind the login: ChartServer, the update loop's catch-up, the bar generator. */
public class ServiceTest {
	static int port;

	@BeforeClass
	public static void in() throws Exception {
		port = LoggedIn.freePort();
		Files.write(Paths.get("WelroRia.ini"), ("ListenPort=" + port + "\r\n").getBytes());
		LoggedIn.in();
		assertTrue(LoggedIn.until(60, () -> bars("EUR/USD") && bars("USD/JPY")));
	}

	@AfterClass
	public static void out() throws Exception {
		Files.deleteIfExists(Paths.get("WelroRia.ini"));
	}

	static boolean bars(String sym) {
		ChartDataSeries cds = LoadManager.getSeries(sym, 110);
		return cds != null && cds.GV().size() >= 10;
	}

	/**
	 * Waits up to 10 s for the first reply byte, then reads until 300 ms pass with no data.
	 */
	static String ask(Socket s, String cmd) throws Exception {
		s.getOutputStream().write((cmd + "\r\n").getBytes());
		InputStream in = s.getInputStream();
		s.setSoTimeout(10000);
		StringBuilder b = new StringBuilder().append((char) in.read());
		s.setSoTimeout(300);
		try {
			for (int c; (c = in.read()) >= 0;)
				b.append((char) c);
		} catch (SocketTimeoutException e) {
		}
		return b.toString();
	}

	/** Stops the quote poll, so that only the service under test moves the bars. */
	static void stopPoll() throws Exception {
		SP_DataFetch.bTerminate = true;
		assertTrue(LoggedIn.until(5, () -> !SP_DataFetch.g_df.g_th.isAlive()));
	}

	@Test
	public void chartServerAnswersAnIndexClientOnItsListenPort() throws Exception {
		try (Socket s = new Socket("127.0.0.1", port)) {
			assertEquals("Client Accept\r\n", ask(s, "FXINDEX"));
			// A bar is four prices and a date of eight digits with a time.
			String bar = "[\\d.]+,[\\d.]+,[\\d.]+,[\\d.]+,\\d{8} \\d\\d:\\d\\d:\\d\\d";
			String r = ask(s, "GET*EUR/USD*110*-1");
			assertTrue(r, r.matches("0EURUSD," + bar));
			float c = ((ChartTickInfo) LoadManager.getSeries("EUR/USD", 110).GV().lastElement()).m_fExit;
			assertEquals(c, Float.parseFloat(r.split(",")[4]), 0.001);
			// A series not loaded yet answers "0No New Bar" and queues its load; once its bars
			// exist the same GET returns a bar.
			assertEquals("0No New Bar", ask(s, "GET*GBP/JPY*1016*-1"));
			assertTrue("the GET queued a load", LoggedIn.until(30, () -> LoadManager.getSeries("GBP/JPY", 1016) != null));
			assertTrue(LoggedIn.until(30, () -> LoadManager.getSeries("GBP/JPY", 1016).GV().size() >= 10));
			r = ask(s, "GET*GBP/JPY*1016*-1");
			assertTrue(r, r.matches("0GBPJPY," + bar));
			assertEquals("Started", ask(s, "REQ*AUD/USD*1016"));
			assertTrue("the REQ queued a load", LoggedIn.until(30, () -> LoadManager.getSeries("AUD/USD", 1016) != null));
			assertEquals("0No Action", ask(s, "PUT*EUR/USD*110"));
		}
	}

	@Test
	public void updateLoopFillsUpTheBarsAfterAPause() throws Exception {
		stopPoll();
		try {
			Vector v = LoadManager.getSeries("EUR/USD", 110).GV();
			// Two bars are removed so the pause's fill-up must add them back after the earlier
			// last bar.
			v.removeElementAt(v.size() - 1);
			v.removeElementAt(v.size() - 1);
			String t0 = ((ChartTickInfo) v.lastElement()).m_sTime;
			SP_DataFetch.setPause(true);
			// The pause flag clears when the fill-up is done.
			assertTrue("fill-up done", LoggedIn.until(20, () -> !SP_DataFetch.getPause()));
			assertTrue("bars after " + t0, Global.later(((ChartTickInfo) v.lastElement()).m_sTime, t0) > 0);
		} finally {
			SP_DataFetch.g_df.startSP_Thread();
		}
	}

	@Test
	public void barGeneratorOpensTheNextBarWhenNoQuoteComes() throws Exception {
		stopPoll();
		try {
			ChartDataSeries cds = LoadManager.getSeries("USD/JPY", 110);
			Vector v = cds.GV();
			v.removeElementAt(v.size() - 1);
			ChartTickInfo last = (ChartTickInfo) v.lastElement();
			if (GenerateBarThread.gbt == null)
				GenerateBarThread.gbt = new GenerateBarThread();
			assertTrue(LoggedIn.until(10, () -> v.lastElement() != last));
			ChartTickInfo n = (ChartTickInfo) v.lastElement();
			// The generated bar starts one interval later, with all four prices at the last close.
			assertEquals(cds.addMin(last.m_sTime), n.m_sTime);
			assertArrayEquals(new float[] { last.m_fExit, last.m_fExit, last.m_fExit, last.m_fExit }, new float[] { n.m_fEnter, n.m_fHigh, n.m_fLow, n.m_fExit }, 0);
		} finally {
			// The generator and poll are reset even on failure so later tests run with the normal
			// poll.
			GenerateBarThread.gbt.stop();
			GenerateBarThread.gbt = null;
			SP_DataFetch.g_df.startSP_Thread();
		}
	}
}
