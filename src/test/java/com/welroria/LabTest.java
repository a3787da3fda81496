/*
 * Exercises the Tick Back Testing Lab window BkForm and its document class BKDoc after the shared
 * login helper has run. The tests cover opening the window from the main menu, loading history
 * that ends at a chosen start, turning alert signals into a P/L report, replaying a day of ticks
 * through an attached alert, and evaluating watch expressions. Several tests delete WelroRia.ini
 * or stored tick files first, so that state left by earlier runs does not change the results. The
 * window is reached through the static BkForm.gform after each open, some of its controls are read
 * by name through TradeManagerTest.field, and GUI actions run on the event thread through
 * ChartUi.edt.
 */
package com.welroria;

import static org.junit.Assert.*;

import java.nio.file.*;
import java.util.Date;
import java.util.Vector;

import org.junit.Test;

/** The Tick Back Testing Lab behind the login: the menu opens it with its calendars, its history loads and its P/L report. */
public class LabTest {
	/**
	 * A negative i counts from the end, so -1 is the last bar and -2 the one before it.
	 */
	static String time(Vector v, int i) {
		return ((ChartTickInfo) v.get(i < 0 ? v.size() + i : i)).m_sTime;
	}

	@Test
	public void theMenuOpensTheLabWithItsCalendarsAndGetChartDrawsBarsUpToThePickedStart() throws Exception {
		// Deleting the ini first means no settings saved by an earlier test apply to the
		// calendars.
		Files.deleteIfExists(Paths.get("WelroRia.ini"));
		LoggedIn.in();
		MainWindowTest.fire(MainFrame.gFrame.mBKLab);
		assertTrue(LoggedIn.until(20, () -> BkForm.gform != null));
		BkForm f = BkForm.gform;
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.setTime(f.ce.getDate());
		// The default range is checked as the end date minus 10 calendar days.
		c.add(java.util.Calendar.DATE, -10);
		assertEquals("the start ten days before the end", c.getTime(), f.cs.getDate());
		java.awt.Container w = javax.swing.SwingUtilities.getWindowAncestor(f.cs.getComponent());
		// Sets a start and an end four days apart and presses Get Chart on the event thread. The
		// loaded range ltimes to ltimee must then sit at 17:00 on both days.
		ChartUi.edt(() -> {
			f.cs.setDate(new Date(Date.parse("12/07/2015")));
			f.ce.setDate(new Date(Date.parse("12/11/2015")));
			MainWindowTest.find(w, javax.swing.JButton.class, "Get Chart").doClick();
		});
		assertEquals(Date.parse("12/07/2015 17:00:00") + " " + Date.parse("12/11/2015 17:00:00"), f.ltimes + " " + f.ltimee);
		// 100 bars whose last one is the start time, so the loaded history stops at the picked
		// start.
		assertEquals("1-minute bars up to the start hour", 100, f.T_cds.GV().size());
		assertEquals("12/07/2015 17:00:00", time(f.T_cds.GV(), -1));
		ChartPanel cp = f.T_cb.m_chart.cp;
		assertSame(f.T_cds, cp.m_series);
		// Drawing happens later, so the test waits for the panel to show and for its chart region
		// to get a positive width.
		assertTrue("drawn in the Chart view", LoggedIn.until(20, () -> cp.isShowing() && cp.m_chart.m_chartRgn.m_xmax > 0));
	}

	@Test
	public void labHistoryEndsAtTheStartWithWarmUpBarsBeforeIt() throws Exception {
		Files.deleteIfExists(Paths.get("WelroRia.ini"));
		LoggedIn.in();
		long start = Date.parse("03/09/2005 10:30:00");
		// Loads two series with two type codes for the same start at half past the hour. The first
		// keeps 100 earlier bars in m_vPrev and ends on the first bar past the start; the second
		// ends exactly at the start.
		ChartDataSeries h = BKDoc.loadHist("EUR/USD", 1016, start), m = BKDoc.loadHist("EUR/USD", 201, start);
		assertEquals("hourly: 100 warm-up bars", 100, h.m_vPrev.size());
		assertEquals("then up to the first bar past the start", "03/09/2005 11:00:00", time(h.GV(), -1));
		assertEquals("03/09/2005 10:00:00", time(h.GV(), -2));
		assertEquals("1 minute: the start day's minute files fill 100 bars up to the start", 100, m.GV().size());
		assertEquals("03/09/2005 10:30:00", time(m.GV(), -1));
		// 100 bars ending at 10:30 begin 99 minutes earlier at 08:51, and the day's earlier
		// minutes from 00:01 to 08:50 land in m_vPrev.
		assertEquals("03/09/2005 08:51:00", time(m.GV(), 0));
		assertEquals("and its earlier minutes warm up", "03/09/2005 00:01:00", time(m.m_vPrev, 0));
		assertEquals("03/09/2005 08:50:00", time(m.m_vPrev, -1));
	}

	@Test
	public void plReportBooksAlternatingSignalsAndSkipsRepeatsAndDsi() throws Exception {
		// A hand-built series with six signals: the fourth repeats the third's buy in the same
		// hour, the fifth is named DSI Long, and the sixth has type 3.
		ChartDataSeries cds = new ChartDataSeries();
		cds.m_iType = 1016;
		Vector v = new Vector();
		String[] t = {"10", "11", "12", "12", "13", "14"};
		int[] ty = {1, 2, 1, 1, 1, 3};
		float[] px = {1.2f, 1.203f, 1.205f, 1.206f, 1.207f, 1.204f};
		for (int i = 0; i < t.length; i++)
			v.add(new AlertInfo(i == 4 ? "DSI Long" : "A", px[i], "03/09/2005 " + t[i] + ":00:00", ty[i], null));
		// In the expected rows, signals alternate, and the repeated buy and the DSI Long signal
		// give no row. Points are price differences times 10000: selling at 1.2030 after buying at
		// 1.2000 books 30, buying at 1.2050 after that books -20, and closing at 1.2040 books -10.
		// That makes a total of 0 and a maximum drawdown of 30.
		String s = BKDoc.getPAL(cds, v, "A", -1, '\t', false, null, 2);
		assertTrue(s, s.contains("\r\n03/09/2005\t10:00\t+1.2000(b)\t0\t0\t0\r\n03/09/2005\t11:00\t-1.2030(s)\t30\t30\t0\r\n"
				+ "03/09/2005\t12:00\t+1.2050(b)\t-20\t10\t20\r\n03/09/2005\t14:00\t-1.2040(bx)\t-10\t0\t30\r\n\r\nProfits\t1\t"));
		assertTrue(s, s.contains("\r\nLosses\t2\tLargest\t20\tAverage\t15\r\nTotal profit or loss\t0\tMaximum Drawdown\t30\r\n"));
		// With 1 as the fourth argument the report starts at the summary and has no trade rows.
		assertTrue("summary only", BKDoc.getPAL(cds, v, "A", 1, '\t', false, null, 2).startsWith("Profits\t1\t"));
	}

	/**
	 * Formats prices through Global.DecimPrice, so bars from both sources compare at the same
	 * precision.
	 */
	static String ohlc(ChartTickInfo c) {
		return Global.DecimPrice(c.m_fEnter) + " " + Global.DecimPrice(c.m_fHigh) + " " + Global.DecimPrice(c.m_fLow) + " " + Global.DecimPrice(c.m_fExit);
	}

	/** IntelliScript > Tick Back Testing Lab, EUR/USD, 5 Minutes, 12/14/2015 9 to 12 h, a customized alert: Get Chart, then Run replays the day's tick file. */
	@Test
	public void aRunReplaysTheDaysTicksThroughTheAttachedAlertIntoTheSignalLogAndThePlTable() throws Exception {
		for (String d : new String[] {"151214", "151215"}) // the lab reads a tick file kept by an earlier run instead of fetching it
			Files.deleteIfExists(Paths.get("HistData\\TEURUSD" + d + ".dat"));
		LoggedIn.in();
		// The attached alert buys on an up bar and sells on a down bar, so a replay over several
		// hours yields many signals.
		MainFrame.gFrame.addAlert(new Alert("LabUpDown", "IF Close > Open THEN AddBuyEntry \"up\" ENDIF\r\nIF Close < Open THEN AddSellEntry \"down\" ENDIF", "LabUpDown", null, 1));
		ChartUi.edt(() -> MainFrame.gFrame.actionPerformed(new java.awt.event.ActionEvent(MainFrame.gFrame.mBKLab, 0, "")));
		BkForm f = BkForm.gform;
		ChartUi.edt(() -> {
			((javax.swing.JButton) TradeManagerTest.field(f, "btnAddSyntax")).doClick();
			((javax.swing.JComboBox) TradeManagerTest.field(f, "cbxSyntax")).setSelectedItem("LabUpDown");
			((javax.swing.JComboBox) TradeManagerTest.field(f, "cbxInterval")).setSelectedItem("5 Minutes");
			f.cs.setDate(new Date(Date.parse("12/14/2015")));
			f.ce.setDate(new Date(Date.parse("12/14/2015")));
			((javax.swing.JTextField) TradeManagerTest.field(f, "sthfield")).setText("9");
			((javax.swing.JTextField) TradeManagerTest.field(f, "sthfielde")).setText("12");
			((javax.swing.JButton) TradeManagerTest.field(f, "btnShowChart")).doClick();
			((javax.swing.JButton) TradeManagerTest.field(f, "btnRun")).doClick();
		});
		javax.swing.JButton done = (javax.swing.JButton) TradeManagerTest.field(f, "btnWchart");
		// btnWchart turns enabled once the run ends; the test waits up to 120 s.
		assertTrue("the run ends", LoggedIn.until(120, () -> done.isEnabled()));
		javax.swing.ListModel<?> log = ((javax.swing.JList<?>) TradeManagerTest.field(f, "lstAlert")).getModel();
		long b = Date.parse("12/14/2015 09:00:00"), e = Date.parse("12/14/2015 12:00:00");
		// Reference bars are loaded for an end one hour past 12:00 and keyed by their parsed bar
		// time.
		ChartDataSeries h = BKDoc.loadHist("EUR/USD", 12058, e + 3600000);
		java.util.Map<Long, ChartTickInfo> bar = new java.util.HashMap<>();
		for (Object o : h.GV())
			bar.put(Date.parse(((ChartTickInfo) o).m_sTime), (ChartTickInfo) o);
		int k = 0;
		for (Object o : f.T_cds.GV()) { // the bars built from the ticks are the feed's bars, at the series' 4 decimals
			ChartTickInfo c = (ChartTickInfo) o;
			// Only bars later than 09:05 are compared; 5-minute bars from 09:10 through 12:00 make
			// 170 / 5 + 1 = 35.
			if (Date.parse(c.m_sTime) > b + 300000) {
				assertEquals(c.m_sTime, ohlc(bar.get(Date.parse(c.m_sTime))), ohlc(c));
				k++;
			}
		}
		assertEquals("09:10 to 12:00", 35, k);
		int n = 0;
		for (int i = 0; i < log.getSize(); i++) {
			// Each log line must read as a Buy or Sell Entry with a price and a time; signals at
			// or before 09:00 are skipped.
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("(Buy|Sell) Entry at (\\S+) on (.+)").matcher("" + log.getElementAt(i));
			assertTrue("" + log.getElementAt(i), m.matches());
			long t = Date.parse(m.group(3));
			if (t <= b)
				continue;
			// Rounds the signal time up to the next 5-minute boundary (300000 ms) to find its bar.
			// For example, 09:12:30 maps to the bar stamped 09:15, and adding 299999 keeps an
			// exact 09:15:00 on itself.
			ChartTickInfo c = bar.get((t + 299999) / 300000 * 300000);
			float p = Float.parseFloat(m.group(2));
			assertTrue(log.getElementAt(i) + " within its bar", t <= e && Global.DecimPrice(c.m_fLow) <= p && p <= Global.DecimPrice(c.m_fHigh));
			n++;
		}
		assertTrue("signals of the replay", n > 10);
		String pl = ((javax.swing.JTextArea) TradeManagerTest.field(f, "edtReport")).getText();
		// (?s) lets .* cross line breaks, so the total line may sit anywhere in the report.
		assertTrue(pl, pl.contains("\r\n12/14/2015\t09:") && pl.matches("(?s).*\r\nTotal profit or loss\t-?\\d+\tMaximum Drawdown\t\\d+\r\n.*"));
	}

	/** Watch expressions typed before any alert is attached: one value row per name, a wrong one shown as such. */
	@Test
	public void watchValuesWithoutAnAttachedAlertKeepOneRowPerName() throws Exception {
		LoggedIn.in();
		ChartUi.edt(() -> MainFrame.gFrame.actionPerformed(new java.awt.event.ActionEvent(MainFrame.gFrame.mBKLab, 0, "")));
		BkForm f = BkForm.gform;
		// Clearing lalert and setting T_cds directly puts the window in its state before any alert
		// is attached, without going through the GUI.
		f.lalert = null;
		f.T_cds = BKDoc.loadHist("EUR/USD", 1016, Date.parse("03/09/2005 10:30:00"));
		f.v_ValueWatch.clear();
		f.v_ValueWatch.add("Close");
		f.v_ValueWatch.add("NoSuchName");
		f.v_ValueWatch.add("Open");
		ChartUi.edt(f::refreshValues);
		javax.swing.ListModel<?> v = ((javax.swing.JList<?>) TradeManagerTest.field(f, "lstExpValue")).getModel();
		// Three names give three rows in order, and only the unknown name shows the translated
		// Wrong Expression text.
		assertEquals(3, v.getSize());
		String wrong = Global.Translate("Wrong Expression");
		assertNotEquals(wrong, v.getElementAt(0));
		assertEquals(wrong, v.getElementAt(1));
		assertNotEquals(wrong, v.getElementAt(2));
	}
}
