/*
 * Opens MoneyTrek once from the main window's menu and tests it. The coverage is a trade-record
 * replay over GBP/USD hourly day files, the MultiCharts window and its calendar components,
 * MoneyTrekTrade's position accounting, and static helpers for random runs and minute-to-bar
 * merging. open() logs in and caches the window in mt, so whichever test runs first pays for the
 * login and the others reuse it. replay() fills rec and mt.m_chartInfo, which the position test
 * rebuilds when no chart exists yet. Some tests call static code directly and set LoadHistData and
 * Global fields, restoring Global.iLocalTime where they change it.
 */
package com.welroria;

import static org.junit.Assert.*;

import java.awt.Window;
import java.nio.file.*;
import java.util.Arrays;
import java.util.Date;

import javax.swing.*;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.CalendarFactory;
import com.syvefen.component.calendar.demo.CalendarComboPanel;

import org.junit.Test;

/** MoneyTrek behind the login, opened from its menu: a trade-record replay over the stand-in's day files and the account rules (its main's random run: MainEntryTest), and MultiCharts from its menu. */
public class MoneyTrekTest {
	/**
	 * The shared MoneyTrek window, and the records of the latest replay.
	 */
	static MoneyTrek mt;
	static TradeRecords rec;

	static MoneyTrek open() throws Exception {
		// Login and the menu action happen only on the first call.
		if (mt == null) {
			Files.deleteIfExists(Paths.get("WelroRia.ini"));
			LoggedIn.in();
			MainWindowTest.fire(MainFrame.gFrame.mMoneytrek);
			mt = MainWindowTest.shown(MoneyTrek.class);
		}
		return mt;
	}

	static void click(String s) throws Exception {
		SwingUtilities.invokeAndWait(MainWindowTest.find(mt, JButton.class, s)::doClick);
	}

	/**
	 * Because && binds tighter than ||, this matches a table with more than 7 columns whose eighth
	 * column is named col, or, when col is "Balance", any table with exactly 5 columns.
	 */
	static JTable table(String col) {
		return TableTest.find(mt, JTable.class, t -> t.getColumnCount() > 7 && col.equals(t.getColumnName(7)) || "Balance".equals(col) && t.getColumnCount() == 5);
	}

	/** What TradesInput's replay and ScenarioMatrix ask: GBP/USD hourly, charted up to 03/09/2005 10:00, one buy record at 12:00. */
	static MoneyTrekChartInfo replay() throws Exception {
		open();
		rec = new TradeRecords();
		rec.filterSymbol = "GBP/USD";
		rec.filterInterval = 60;
		rec.filterbar = 24;
		rec.filterLstart = 20050301;
		rec.filterLend = 20050312;
		// The deprecated Date.parse reads the text in local time and gives the cut in
		// milliseconds.
		rec.filterLcut = Date.parse("03/09/2005 10:00:00");
		// The record is dated two hours after the cut, so it should appear only when the replay
		// reaches the 12:00 bar.
		rec.AddRecord(7, "GBP/USD", 10, 1.9f, "03/09/2005 12:00:00", 1, "Real Records");
		// GetChart runs on the event thread and fills mt.m_chartInfo, which is read right after.
		SwingUtilities.invokeAndWait(() -> mt.GetChart(rec));
		return mt.m_chartInfo;
	}

	@Test
	public void aRecordReplayChartsTheRealPairUpToTheCutAndBringsItsRecordsBarByBar() throws Exception {
		MoneyTrekChartInfo ci = replay();
		assertEquals("03/09/2005 10:00:00", ci.m_sLDate);
		assertEquals(120, ci.m_vData.size());
		ChartTickInfo p0 = (ChartTickInfo) ci.m_vDatap.get(0);
		assertTrue("real prices and times", p0.m_fEnter != 1f && p0.m_sTime.startsWith("03/01/2005"));
		// inabar must equal rec.filterbar, 24.
		assertEquals(24, mt.inabar);
		// The first upcoming bar is the one an hour after the 10:00 cut.
		assertEquals("03/09/2005 11:00:00", ((ChartTickInfo) ci.m_vDataa.get(0)).m_sTime);
		ChartDataSeries cds = ci.m_cbChart.m_cds;
		// The first Next Bar feeds 11:00, with no record; the second feeds 12:00, which must carry
		// the same record object added above.
		click("Next Bar");
		assertNull("no record before its time", ((ChartTickInfo) cds.GV().lastElement()).m_vAlerts);
		click("Next Bar");
		ChartTickInfo b = (ChartTickInfo) cds.GV().lastElement();
		assertEquals("03/09/2005 12:00:00", b.m_sTime);
		assertSame(rec.v_records.get(0), b.m_vAlerts.get(0));
	}

	@Test
	public void multiChartsFromTheMenuChartsTheMainAndSubIntervalsOverTheRangePickedInItsCalendars() throws Exception {
		open();
		MainWindowTest.fire(MainFrame.gFrame.mMultiCharts);
		JFrame[] f = new JFrame[1];
		// f[0] is set while streaming, so after anyMatch succeeds it holds the matching frame.
		assertTrue(LoggedIn.until(20, () -> Arrays.stream(Window.getWindows())
				.anyMatch(w -> w.isShowing() && w instanceof JFrame && (f[0] = (JFrame) w).getTitle().startsWith("MultiCharts(Beta)"))));
		java.util.List<CalendarComponent> c = new java.util.ArrayList<>();
		java.util.List<ChartPanel> p = new java.util.ArrayList<>();
		// Negating add makes the predicate always false, so the search visits every calendar and
		// collects them in order.
		TableTest.find(f[0], CalendarComponent.class, x -> !c.add(x));
		SwingUtilities.invokeAndWait(() -> {
			// The first two calendars set the start and end dates, and Get Charts runs in the same
			// event-thread task.
			c.get(0).setDate(new Date(Date.parse("12/07/2015")));
			c.get(1).setDate(new Date(Date.parse("12/11/2015")));
			MainWindowTest.find(f[0], JButton.class, "Get Charts").doClick();
		});
		TableTest.find(f[0], ChartPanel.class, x -> !p.add(x));
		assertTrue("both charts shown", LoggedIn.until(20, () -> p.size() == 2 && p.stream().allMatch(ChartPanel::isShowing)));
		String s = "";
		for (ChartPanel o : p) {
			ChartDataSeries d = o.m_series;
			// Per chart, the step in minutes and the times of the first, second and last bars. The
			// main chart's 1440 is daily, starting 12/05, the last daily bar before the 12/07
			// start; the sub chart's 60 is hourly, starting 12/06 23:00.
			s +=  ChartUi.step(d) / 60000 + " " + ChartUi.bar(d, 0).m_sTime + " " + ChartUi.bar(d, 1).m_sTime + " " + ChartUi.bar(d, -1).m_sTime + "|";
		}
		assertEquals("the main chart's days and the sub chart's hours from the last bar before the start to the end date's day files",
				"1440 12/05/2015 00:00:00 12/07/2015 00:00:00 12/11/2015 00:00:00|60 12/06/2015 23:00:00 12/07/2015 00:00:00 12/11/2015 00:00:00|", s);
	}

	@Test
	public void aCalendarTakesAMonthPickedAgainAfterItsDateMovedAwayAndItsGridReportsTheGridSetting() throws Exception {
		CalendarComponent[] c = new CalendarComponent[1];
		SwingUtilities.invokeAndWait(() -> {
			c[0] = CalendarFactory.getInstance().createCalendarComponent(new Date(Date.parse("12/07/2015")));
			// With this property on, a month change also moves the current date.
			c[0].setCalendarProperty(CalendarComponent.CHANGE_CURRENT_DATE_WHEN_YEAR_OR_MONTH_CHANGES, Boolean.TRUE);
			JComboBox<?> months = TableTest.find(c[0].getComponent(), JComboBox.class, x -> true);
			// March, then a date in April, then March again: the second pick must still move the
			// date, to 03/10/2015, even though March was the last selection.
			months.setSelectedItem("March");
			c[0].setDate(new Date(Date.parse("04/10/2015")));
			months.setSelectedItem("March");
		});
		assertEquals("March picked again", new Date(Date.parse("03/10/2015")), c[0].getDate());
		CalendarComboPanel p = (CalendarComboPanel) c[0];
		// SHOW_GRID must toggle the grid's background drawing both ways.
		p.setCalendarProperty(CalendarComponent.SHOW_GRID, Boolean.FALSE);
		assertFalse("grid off", p.getGrid().isDrawBackground());
		p.setCalendarProperty(CalendarComponent.SHOW_GRID, Boolean.TRUE);
		assertTrue("grid on", p.getGrid().isDrawBackground());
	}

	@Test
	public void positionsNetOldestFirstNeedMarginAndCloseOnStopsLimitsAndAll() throws Exception {
		// The trades below need m_chartInfo's date, so a replay is run when no chart exists yet.
		if (open().m_chartInfo.m_cbChart == null)
			replay();
		String t = mt.m_chartInfo.m_sLDate;
		MoneyTrekTrade a = new MoneyTrekTrade();
		// The assertions imply 5 of margin per lot: 3 lots need 15, which is more than 10, so the
		// buy is refused and nothing is opened.
		a.Reset(10);
		assertFalse("3 lots need 15", a.addPosition(1.2f, 0, 0, 3, 1, t));
		assertTrue(a.mtt_opens.isEmpty());
		a.Reset(100);
		assertTrue(a.addPosition(1.2f, 0, 0, 4, 1, t));
		assertTrue(a.addPosition(1.21f, 0, 0, 6, 1, t));
		a.freshOpenSum(1.22f, t, mt);
		// At 1.22, 4 lots bought at 1.20 gain 80 and 6 at 1.21 gain 60. The figures read: start
		// 100; 100+80+60 = 240; 10 lots * 5 = 50; 240-50 = 190; open profit 140.
		assertArrayEquals(new float[] {100, 240, 50, 190, 140}, a.summ, 0.01f);
		// Selling 5 nets oldest first: all 4 lots of ticket 1 close for 80 and 1 lot of ticket 2
		// for 10, giving 100+80+10 = 190, with 5 lots left needing 25.
		assertTrue(a.addPosition(1.22f, 0, 0, 5, -1, t));
		assertEquals(5, a.checkPosition());
		MoneyTrekClose c0 = (MoneyTrekClose) a.mtt_closes.get(0), c1 = (MoneyTrekClose) a.mtt_closes.get(1);
		assertEquals("1 4 B 80.0 2 1 B 10.0", c0.m_ctickno + " " + c0.m_clot + " " + c0.m_cbs + " " + c0.m_cfprofit + " " + c1.m_ctickno + " " + c1.m_clot + " " + c1.m_cbs + " " + c1.m_cfprofit);
		assertEquals(190, a.summ[0], 0.01);
		assertEquals(25, a.summ[2], 0.01);
		// Selling 8 against the 5 longs closes them and leaves 3 short, reported as -3.
		assertTrue(a.addPosition(1.22f, 0, 0, 8, -1, t));
		assertEquals("reversed", -3, a.checkPosition());
		MoneyTrekTrade b = new MoneyTrekTrade();
		// Feeding tradesToString's output to StringTotrades must rebuild the same trades.
		b.StringTotrades(a.tradesToString());
		assertEquals(a.tradesToString(), b.tradesToString());
		a.Reset(100);
		// Three longs: one with stop 1.19 and limit 1.23, one with stop 1.18, one with limit 1.25.
		// A bar of high 1.24 and low 1.185 touches both levels of the first, which closes at its
		// stop; the others survive. The next bar, 1.26 high and 1.175 low, closes both.
		a.addPosition(1.2f, 1.19f, 1.23f, 2, 1, t);
		a.addPosition(1.2f, 1.18f, 0, 2, 1, t);
		a.addPosition(1.2f, 0, 1.25f, 2, 1, t);
		a.stopLimitChecker(1.2f, 1.24f, 1.185f, t, mt);
		assertEquals("stop wins over limit on one bar", 1.19f, ((MoneyTrekClose) a.mtt_closes.get(0)).m_cfclose, 0);
		assertEquals(2, a.mtt_opens.size());
		a.stopLimitChecker(1.2f, 1.26f, 1.175f, t, mt);
		assertEquals(0, a.mtt_opens.size());
		assertEquals(1.25f, ((MoneyTrekClose) a.mtt_closes.get(2)).m_cfclose, 0);
		a.Reset(100);
		a.addPosition(1.2f, 0, 0, 4, 1, t);
		// Closing 4 lots at 1.21 adds 4*10 = 40 to 100.
		a.closeAll(t, 1.21f, mt);
		assertEquals(100 + 40, a.summ[0], 0.01);
		a.addPosition(1.2f, 0, 0, 4, 1, t);
		// The assertion expects the margin-call close to leave 4 lots*5 = 20 plus -3, which is 17.
		a.closeAll(-3, t);
		assertEquals("margin call leaves lots*5 plus the negative free margin", 17, a.summ[0], 0.01);
	}

	@Test
	public void aReversalNeedsOnlyTheMarginOfItsNewLots() throws Exception {
		MoneyTrekTrade a = new MoneyTrekTrade();
		a.Reset(12);
		assertTrue(a.addPosition(1.2f, 0, 0, 2, 1, "03/09/2005 10:00:00"));
		// Selling 4 against 2 longs closes those 2 and opens 2 short; only those new 2 lots need
		// margin, 10, which 12 covers.
		assertTrue("2 lots closed, the 2 reversed ones need 10 of 12", a.addPosition(1.2f, 0, 0, 4, -1, "03/09/2005 11:00:00"));
		assertEquals(-2, a.checkPosition());
		assertEquals(10, a.summ[2], 0.01);
	}

	@Test
	public void nextBarBeforeAnyChartAndARangeOfTodayAloneEndQuietly() throws Exception {
		open();
		MoneyTrek[] m = new MoneyTrek[1];
		// A fresh MoneyTrek has no chart, and Next Bar must disable itself instead of failing.
		SwingUtilities.invokeAndWait(() -> m[0] = new MoneyTrek());
		JButton next = MainWindowTest.find(m[0], JButton.class, "Next Bar");
		SwingUtilities.invokeAndWait(next::doClick);
		assertFalse("no upcoming bar to feed", next.isEnabled());
		SwingUtilities.invokeAndWait(m[0]::dispose);
		java.util.Calendar c = java.util.Calendar.getInstance();
		// Today as yyyymmdd; for example, 7 December 2015 gives 20151207.
		long today = c.get(java.util.Calendar.YEAR) * 10000 + (c.get(java.util.Calendar.MONTH) + 1) * 100 + c.get(java.util.Calendar.DAY_OF_MONTH);
		LoadHistData.getHistData("EUR/USD", today, today, 60, false);
		assertTrue("the load completes", LoggedIn.until(60, () -> LoadHistData.bdatacomplete));
	}

	@Test
	public void randomRunsMoveYearsPast3000AndPricesToTruncatedRatios() {
		// With base 2003, the year 2005 becomes 2005-2003+3000 = 3002.
		assertEquals("3/14/3002 10:00:00", MoneyTrek.distortTime("3/14/2005 10:00:00", 2003));
		// Ratios are truncated to four decimals, not rounded: 2.46912/2 = 1.23456 gives 1.2345,
		// and 1.99999/2 = 0.999995 gives 0.9999.
		assertEquals(1.25f, MoneyTrek.getBaseValue(2.5f, 2f), 0);
		assertEquals(1.2345f, MoneyTrek.getBaseValue(2.46912f, 2f), 0);
		assertEquals(0.9999f, MoneyTrek.getBaseValue(1.99999f, 2f), 0);
	}

	@Test
	public void dayFileMinutesMergeIntoBarsLabelledByTheirEndInLocalTime() {
		// Fields after the time read open, close, high, low. The 10:01 and 10:15 lines merge into
		// the bar labelled 10:15: open 1.1, high 1.14, low 1.09, close 1.13. The 10:16 line starts
		// the 10:30 bar.
		String[] l = {"03/09/2005 10:01:00*1.1*1.11*1.12*1.09", "03/09/2005 10:15:00*1.11*1.13*1.14*1.1", "03/09/2005 10:16:00*1.13*1.12*1.135*1.115"};
		LoadHistData.iInterval = 15;
		int lt = Global.iLocalTime;
		try {
			for (int off : new int[] {0, 60}) {
				Global.iLocalTime = off;
				LoadHistData.cds = new ChartDataSeries();
				for (String x : l)
					LoadHistData.feedLine(x);
				// With iLocalTime 60, every label moves one hour later.
				String h = off == 0 ? "10:" : "11:";
				assertEquals("03/09/2005 " + h + "15:00 1.1 1.14 1.09 1.13|03/09/2005 " + h + "30:00 1.13 1.135 1.115 1.12", bars());
			}
		} finally {
			Global.iLocalTime = lt;
		}
	}

	/**
	 * Renders each bar as time, open, high, low and close, with bars separated by "|".
	 */
	static String bars() {
		String s = "";
		for (Object o : LoadHistData.cds.GV()) {
			ChartTickInfo c = (ChartTickInfo) o;
			s += (s.isEmpty() ? "" : "|") + c.m_sTime + " " + c.m_fEnter + " " + c.m_fHigh + " " + c.m_fLow + " " + c.m_fExit;
		}
		return s;
	}
}
