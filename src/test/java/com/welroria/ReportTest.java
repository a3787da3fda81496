/*
 * Checks the report built from a series' alert trades, both through the logged-in program and on
 * hand-built series with known trades. bothChartsDraw finds the "IntelliReport (Beta)" window,
 * selects each chart tab, paints the panel offscreen and counts pixels of the line and bar
 * colours. handMade opens a report window, and handMadeFrame finds that window again by the first
 * bar's time, so a test using handMade must dispose of it. check holds the totals shared by the
 * signal path (getReport) and the closed-position path (getNewReport), which must give the same
 * figures for the same two trades.
 */
package com.welroria;

import static org.junit.Assert.*;

import java.nio.file.*;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.*;

import net.infonode.docking.TabWindow;

import org.junit.Test;

/** IntelliReport behind the login: the report of a chart's alert trades with both charts; PerformanceRecord's statistics. */
public class ReportTest {
	/** The report window; after selecting their tabs, the trade P&L line and the equity curve with its lot bars each draw. */
	static JFrame bothChartsDraw() throws Exception {
		// The one-slot array lets the polling lambda hand the found frame out, since a lambda can
		// only capture effectively final locals.
		JFrame[] f = new JFrame[1];
		assertTrue("IntelliReport shown", LoggedIn.until(30, () -> {
			for (Window w : Window.getWindows())
				if (w instanceof JFrame && "IntelliReport (Beta)".equals(((JFrame) w).getTitle()) && w.isShowing())
					f[0] = (JFrame) w;
			return f[0] != null;
		}));
		// Each chart class is checked the same way; only the tab index and the lot-bar rule
		// differ.
		for (Class<?> k : new Class<?>[] {GLineChart.class, GDetailChart.class}) {
			// In the TabWindow with four children, tab 2 holds the line chart and tab 3 the detail
			// chart; selecting runs on the event thread.
			SwingUtilities.invokeAndWait(() -> TableTest.find(f[0], TabWindow.class, t -> t.getChildWindowCount() == 4).setSelectedTab(k == GLineChart.class ? 2 : 3));
			JPanel[] p = new JPanel[1];
			// Waits for a showing panel of the chart's inner class wider than 100 px, since a
			// hidden or unsized panel would paint too few pixels to count.
			assertTrue(k.getSimpleName(), LoggedIn.until(10, () -> (p[0] = TableTest.find(f[0], JPanel.class, x -> x.getClass().getEnclosingClass() == k)) != null && p[0].isShowing() && p[0].getWidth() > 100));
			BufferedImage im = new BufferedImage(p[0].getWidth(), p[0].getHeight(), BufferedImage.TYPE_INT_RGB);
			// Painting into a BufferedImage on the event thread lets the test count colours
			// without a screenshot.
			SwingUtilities.invokeAndWait(() -> p[0].paint(im.getGraphics()));
			int blue = 0, bars = 0;
			for (int x = 0; x < im.getWidth(); x++)
				for (int y = 0; y < im.getHeight(); y++) {
					// The mask drops the alpha byte so only the RGB value is compared.
					int c = im.getRGB(x, y) & 0xffffff;
					// Pure blue (0x0000ff) pixels are taken as the drawn line.
					blue += c == 0xff ? 1 : 0;
					// Green 0x00a000 or red 0xff0000 pixels are taken as lot bars.
					bars += c == 0xa000 || c == 0xff0000 ? 1 : 0;
				}
			assertTrue(k.getSimpleName() + " line", blue > 50);
			// Only the detail chart must show lot bars; for the line chart this assertion always
			// holds.
			assertTrue("lot bars", k == GLineChart.class || bars > 20);
		}
		return f[0];
	}

	@Test
	public void intelliReportOfAChartsAlertTradesShowsBothCharts() throws Exception {
		// Removed so no ini left by another test, such as saved alert lines, is read at login.
		Files.deleteIfExists(Paths.get("WelroRia.ini"));
		LoggedIn.in();
		// Waits for at least four chart windows and for bars on the first series before alerts are
		// attached.
		assertTrue(LoggedIn.until(60, () -> ChartPage.m_windows.size() >= 4 && MainWindowTest.bars(MainWindowTest.series(0))));
		ChartDataSeries cds = MainWindowTest.series(0);
		// Opposite conditions, so every bar whose Close differs from its Open triggers one of the
		// two alerts, giving alternating trades.
		for (Alert a : new Alert[] {new Alert("Up", "Close > Open", "Up", null, 1), new Alert("Down", "Close < Open", "Down", null, 2)}) {
			a.addCDS(cds, true);
			a.genHis();
		}
		PerformanceReport[] r = new PerformanceReport[1];
		String[] span = new String[2]; // the series' span as the report reads it; the feed may move it later
		// The span and the report are taken in one event-thread task, so both see the same series
		// contents.
		SwingUtilities.invokeAndWait(() -> {
			span[0] = ((ChartTickInfo) cds.GV().firstElement()).m_sTime;
			span[1] = ((ChartTickInfo) cds.GV().lastElement()).m_sTime;
			r[0] = new PerformanceReport(cds, false);
		});
		// The strategy name must list both alert names, Up before Down.
		assertTrue(r[0].pRecord.strategyName, r[0].pRecord.strategyName.matches(".*Up.*Down.*"));
		assertTrue(r[0].pRecord.totaln > 2);
		// profitn holds a leading 0 and then the running total after each trade, so it is one
		// longer than the trade count.
		assertEquals(r[0].pRecord.totaln + 1, r[0].pRecord.profitn.length);
		// The equity curve has one entry per bar of the series.
		assertEquals(cds.GV().size(), r[0].pRecord.equcurve.length);
		String s = TableTest.find(bothChartsDraw(), JTextArea.class, t -> t.getText().startsWith(" Strategy applied")).getText();
		String first = span[0], last = span[1];
		// The summary text must end with the start and end bar times; the first time is required
		// to fall in 2015.
		assertTrue(s, first.contains("/2015 ") && s.endsWith("Start Date/Time: \n\t" + first + "\n End Date/Time: \n\t" + last));
	}

	/** The report of a hand-made EUR/USD series: a long wins 50 pips, a short and a long lose 30 and 35; bar 3, where the short opens, has Close equal to Open. */
	static PerformanceReport handMade() throws Exception {
		LoggedIn.in();
		ChartDataSeries cds = new ChartDataSeries();
		cds.m_sSymbol = "EUR/USD";
		// Closes of the seven bars; the trades open and close at alert prices set below, not at
		// these closes.
		float[] c = {1.2f, 1.201f, 1.203f, 1.206f, 1.207f, 1.2075f, 1.208f};
		for (int i = 0; i < c.length; i++) {
			ChartTickInfo t = new ChartTickInfo();
			t.m_fExit = t.m_fHigh = c[i];
			// Open and Low sit 0.0001*(i+1) under the close, e.g. bar 2 opens at 1.2027; bar 3 is
			// the one bar with Open equal to Close.
			t.m_fEnter = t.m_fLow = i == 3 ? c[i] : c[i] - 0.0001f * (i + 1);
			t.m_sTime = "03/0" + (i + 1) + "/2005 10:00:00";
			cds.GV().add(t);
		}
		// Alerts at bars 1, 3, 4, 5 with types 1, 2, 1, 2: long at 1.2 closed at 1.205 (+50 pips),
		// short at 1.205 closed at 1.208 (-30), long at 1.208 closed at 1.2045 (-35).
		int[] at = {1, 3, 4, 5};
		float[] px = {1.2f, 1.205f, 1.208f, 1.2045f};
		for (int k = 0; k < at.length; k++)
			((ChartTickInfo) cds.GV().get(at[k])).addAlertNoCheck(new AlertInfo("S", px[k], "03/0" + (at[k] + 1) + "/2005 10:00:00", k % 2 + 1, null), null);
		PerformanceReport[] r = new PerformanceReport[1];
		// Built on the event thread because the constructor shows the report window.
		SwingUtilities.invokeAndWait(() -> r[0] = new PerformanceReport(cds, false));
		return r[0];
	}

	/** The report window of handMade. */
	static JFrame handMadeFrame() {
		// The report window is recognised by a text area holding the first bar's time; returns
		// null when none is showing.
		for (Window w : Window.getWindows())
			if (w instanceof JFrame && w.isShowing() && TableTest.find((JFrame) w, JTextArea.class, t -> t.getText().contains("03/01/2005 10:00:00")) != null)
				return (JFrame) w;
		return null;
	}

	@Test
	public void theAverageProfitToAverageLossRatioKeepsTheAveragesFractions() throws Exception {
		PerformanceRecord p = handMade().pRecord;
		handMadeFrame().dispose();
		assertEquals(65, p.sumloser, 0);
		assertEquals(2, p.nloser);
		// Average win 50 over average loss 65/2 = 32.5 gives 1.538, shown as "1.54".
		assertEquals("50 / 32.5", "1.54", p.spfactor);
	}

	@Test
	public void aWatchValueThatCannotBeComputedLeavesOnlyItsOwnTradeRowsBlank() throws Exception {
		PerformanceReport r = handMade();
		JFrame f = handMadeFrame();
		try {
			// A watch expression added after the report is built only shows once the trade list is
			// updated.
			r.v_ValueWatch.add("Log(Close-Open)");
			SwingUtilities.invokeAndWait(() -> TableTest.find(f, JButton.class, b -> "Update Trade List".equals(b.getText())).doClick());
			// The trade table is the one whose first column is "Ticket No"; the watch value is its
			// last column.
			JTable t = TableTest.find(f, JTable.class, x -> "Ticket No".equals(x.getColumnName(0)));
			assertEquals("Log(Close-Open)", t.getColumnName(t.getColumnCount() - 1));
			for (int i = 0; i < r.pRecord.Alert_records.size(); i++) {
				// Each trade row is matched to its bar through the record's cds_position.
				ChartTickInfo b = (ChartTickInfo) r.m_cds.GV().get(((OneTradeRecord) r.pRecord.Alert_records.get(i)).cds_position);
				Object v = t.getValueAt(i, t.getColumnCount() - 1);
				// Only bar 3 has Close equal to Open, where Log(0) has no value and the cell stays
				// empty; other rows hold the log of Close minus Open.
				if (b.m_fExit == b.m_fEnter)
					assertEquals("row " + i + ", Log(0)", "", v);
				else
					assertEquals("row " + i, Math.log(b.m_fExit - b.m_fEnter), Double.parseDouble((String) v), 0.001);
			}
		} finally {
			// Disposed even on failure so the window does not stay for later handMadeFrame
			// searches.
			f.dispose();
		}
	}

	@Test
	public void signalsAndMoneyTrekClosesGiveTheSameTotals() throws Exception {
		ChartDataSeries cds = new ChartDataSeries();
		cds.m_sSymbol = "EUR/USD";
		// Each bar opens 0.0005 below its close; alerts at bars 1, 3, 4 of types 1, 2, 1 give +50,
		// then -30, then a long left open at 1.208.
		float[] c = {1.2f, 1.2010f, 1.2030f, 1.2060f, 1.2070f, 1.2075f};
		for (int i = 0; i < c.length; i++) {
			ChartTickInfo t = new ChartTickInfo();
			t.m_fEnter = t.m_fLow = c[i] - 0.0005f;
			t.m_fExit = t.m_fHigh = c[i];
			t.m_sTime = "03/0" + (i + 1) + "/2005 10:00:00";
			cds.GV().add(t);
		}
		int[] at = {1, 3, 4};
		float[] px = {1.2f, 1.205f, 1.208f};
		for (int k = 0; k < 3; k++)
			((ChartTickInfo) cds.GV().get(at[k])).addAlertNoCheck(new AlertInfo("S", px[k], "03/0" + (at[k] + 1) + "/2005 10:00:00", k % 2 + 1, null), null);
		PerformanceRecord p = new PerformanceRecord(cds);
		p.getReport();
		check(p, "Record/Server or Manual signal");
		assertTrue(p.slastposition, p.slastposition.startsWith(" Open Long at:1.208"));
		float lots = ((AlertInfo) ((ChartTickInfo) cds.GV().get(1)).m_vAlerts.get(0)).m_lots;
		// Lots per bar: 0 before the first entry, long from bar 1, short at bar 3, long again from
		// bar 4.
		assertArrayEquals("long, short, long", new float[] {0, lots, lots, -lots, lots, lots}, p.equlot, 0);
		MoneyTrekClose w = new MoneyTrekClose(), l = new MoneyTrekClose();
		// The same two closed trades written as closed positions: a buy from 1.2 to 1.205 and a
		// sell from 1.205 to 1.208.
		w.setClosePosition(1, 10, "B", 1.2f, 1.205f, "03/02/2005 10:00:00", "03/04/2005 10:00:00");
		l.setClosePosition(2, 10, "S", 1.205f, 1.208f, "03/04/2005 10:00:00", "03/05/2005 10:00:00");
		for (MoneyTrekClose m : new MoneyTrekClose[] {w, l})
			cds.m_vecClosedPositions.add(new TradeInfo(m, cds, 1f, 0));
		p = new PerformanceRecord(cds);
		// getNewReport reads the closed positions, so it must reach the same totals as getReport
		// did from the alerts.
		p.getNewReport(new Vector());
		check(p, "MoneyTrek");
	}

	/**
	 * The timeout makes a report that never ends fail instead of hanging the run.
	 */
	@Test(timeout = 20000)
	public void theReportOfASteadilyRisingChartFinishes() {
		ChartDataSeries cds = new ChartDataSeries();
		cds.m_sSymbol = "EUR/USD";
		for (int i = 0; i < 120; i++) {
			ChartTickInfo t = new ChartTickInfo();
			t.m_fExit = t.m_fHigh = 1.2f + i * 0.001f;
			t.m_fEnter = t.m_fLow = t.m_fExit - 0.0005f;
			// Bars are five minutes apart, twelve per hour: bar 10 is 00:50 and bar 100 is 08:20,
			// matching the alert times.
			t.m_sTime = String.format("03/01/2005 %02d:%02d:00", i / 12, i % 12 * 5);
			cds.GV().add(t);
		}
		((ChartTickInfo) cds.GV().get(10)).addAlertNoCheck(new AlertInfo("S", 1.21f, "03/01/2005 00:50:00", 1, null), null);
		((ChartTickInfo) cds.GV().get(100)).addAlertNoCheck(new AlertInfo("S", 1.3f, "03/01/2005 08:20:00", 3, null), null);
		PerformanceRecord p = new PerformanceRecord(cds);
		p.getReport();
		assertEquals(1, p.totaln);
		// One trade from 1.21 to 1.3 is 0.09, or 900 pips at 0.0001 a pip.
		assertEquals(900, p.totalprofit, 0);
	}

	static void check(PerformanceRecord p, String strategy) {
		assertEquals(strategy, p.strategyName);
		assertEquals(2, p.totaln);
		// Win of 50 then loss of 30: running totals 50 and 20; the drop from 50 to 20 is the 30
		// drawdown.
		assertArrayEquals("running total after each closed trade", new float[] {0, 50, 20}, p.profitn, 0);
		assertEquals(20, p.totalprofit, 0);
		assertEquals(30, p.MaxDD, 0);
		assertEquals(1, p.nwinner);
		assertEquals(50, p.sumwinner, 0);
		assertEquals(1, p.nloser);
		assertEquals(30, p.sumloser, 0);
	}
}
