/*
 * Covers how time scales and custom ranges reload chart bars, the Advanced Custom download, the
 * type-code tables, and how ChartDataSeries builds bars from quotes. The UI tests act through menu
 * handlers and wait on background loads. The unit tests build series by hand with series() and
 * feed them quotes through updateHLC and newTicker. The table test walks every row of
 * PanelMenuBar.iTSP and TSPstr after row 0. It checks that the codes and labels map both ways and
 * agree with the bar interval and intraday status.
 */
package com.welroria;

import static com.welroria.ChartUi.*;
import static org.junit.Assert.*;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** On a chart of the default group (its custom ranges and Advanced Custom's day files); the type codes and the bar building (ChartDataSeries) it rests on. */
public class ChartTimeScaleTest {
	@Test
	public void timeScaleReloadsBarsOfTheNewTypeAndCustomRangeLoadsItsOwnSeries() throws Exception {
		ChartPanel cp = chart(2);
		PanelMenuBar mb = cp.m_menuBar;
		check(mb, (java.awt.CheckboxMenuItem) item(mb.ppm[3], "1 Hour", "5 Days"), true);
		// Waits for both the new type code 516 and at least 10 bars, since the type can be set
		// before the reload finishes.
		assertTrue(LoggedIn.until(30, () -> cp.getType() == 516 && cp.m_series.GV().size() >= 10));
		assertEquals("1 hr.  5 day", mb.getTSPString());
		// step returns the most common gap between bars, so irregular gaps such as session breaks
		// do not decide the result. 3600000 ms is one hour.
		assertEquals("hourly bars", 3600000, step(cp.m_series));
		// The chosen item ends up checked at mnu_TSP[8][1], and the item at [4][0] is cleared.
		assertTrue(mb.mnu_TSP[8][1].getState());
		assertFalse(mb.mnu_TSP[4][0].getState());

		// Both ends of the custom range are bar times taken from the loaded series, so the range
		// is known to contain bars.
		String from = bar(cp.m_series, 0).m_sTime, to = bar(cp.m_series, -2).m_sTime; // the last closed bar: the live one is stamped with the clock
		// The m_BackTest handler opens a modal ChangeFrame, so it runs on its own thread and is
		// joined only after the form is submitted.
		Thread th = async(() -> click(mb, mb.m_BackTest));
		ChangeFrame cf = win(ChangeFrame.class);
		assertEquals("Custom Time Scale", cf.getTitle());
		edt(() -> {
			cf.p[0].setText(from);
			cf.p[1].setText(to);
			cf.mouseProcess();
		});
		th.join(20000);
		assertTrue(cp.bBackTesting);
		// The custom-range type code is written as 60 / 6 + 2, which equals 12.
		assertEquals(60 / 6 + 2, cp.getType());
		assertTrue(cp.m_series.GV().size() >= 10);
		assertEquals("1-hour bars", 3600000, step(cp.m_series));
		// Global.later compares two time strings. The assertion fails if the first bar is before
		// from or the last bar is after to.
		assertFalse(Global.later(bar(cp.m_series, 0).m_sTime, from) < 0 || Global.later(bar(cp.m_series, -1).m_sTime, to) > 0);
		// The custom series name joins the symbol with "_1 Hour".
		assertEquals(cp.getSymbol() + "_1 Hour", cp.m_series.sCustName);

		ChartPanel tick = chart(3);
		check(tick.m_menuBar, tick.m_menuBar.mnu_Tick[1], true);
		assertTrue(LoggedIn.until(30, () -> tick.getType() == 44305 && tick.m_series.GV().size() >= 10));
		assertEquals("5-Tick, " + Global.iMaxBars + " bars", tick.m_menuBar.getTSPString());
	}

	@Test
	public void advancedCustomLoadsTheDayFilesOfTheRangePickedInItsCalendarsIntoTheChart() throws Exception {
		ChartPanel cp = chart(1);
		click(cp.m_menuBar, cp.m_menuBar.m_ABT);
		NewAdvCData d = win(NewAdvCData.class);
		edt(() -> {
			// cc1 and cc2 set the start and end of the range. btnGet then starts the download, and
			// its progress is shown in lblStatus.
			d.cc1.setDate(new java.util.Date(java.util.Date.parse("12/07/2015")));
			d.cc2.setDate(new java.util.Date(java.util.Date.parse("12/09/2015")));
			d.btnGet.doClick();
		});
		// Waits up to 60 s because the day files download in the background. "Load Completed." is
		// the only text accepted.
		assertTrue(LoggedIn.until(60, () -> "Load Completed.".equals(d.lblStatus.getText())));
		edt(d.btnApply::doClick);
		// Apply must put the chart into back-testing on LoadHistData.cds and close the dialog.
		assertTrue(cp.bBackTesting && cp.m_series == LoadHistData.cds && !d.isShowing());
		assertEquals("5-minute bars", 300000, step(cp.m_series));
		assertEquals("12/07/2015 00:05:00", bar(cp.m_series, 0).m_sTime);
		assertEquals("the day files before the end date", "12/09/2015 00:00:00", bar(cp.m_series, -1).m_sTime);
		// The chart window takes its title from the name field of the dialog.
		assertEquals(d.edtName.getText(), ((TADialog) cp.getParent()).getTitle());
	}

	@Test
	public void typeCodesLabelsAndBarIntervalsAgree() {
		// Minutes per unit, matching the values ChartDataSeries.getInterval is compared with: min,
		// hr, day, wk, mo.
		int[] unit = { 1, 60, 1440, 10080, 44640 };
		// Row 0 is skipped; the loop starts at row 1.
		for (int i = 1; i < PanelMenuBar.iTSP.length; i++)
			for (int j = 0; j < PanelMenuBar.iTSP[i].length; j++) {
				int t = PanelMenuBar.iTSP[i][j];
				String s = PanelMenuBar.TSPstr[i][j];
				assertEquals(s, PanelMenuBar.getTypeString(t));
				assertEquals(s, t, PanelMenuBar.getType(s));
				// Captures the leading count and unit of a label, such as "15 min" giving 15 and
				// "min".
				Matcher m = Pattern.compile("^(\\d+) ?(min|hr|day|wk|mo)").matcher(s);
				assertTrue(m.find());
				// indexOf / 4 turns the unit into an index into unit. In "min hr  day wk  mo",
				// "min" is at 0, "hr" at 4, "day" at 8, "wk" at 12 and "mo" at 16, giving indexes
				// 0 to 4. So "3 hr" expects 3 * 60 = 180.
				assertEquals(s, Integer.parseInt(m.group(1)) * unit["min hr  day wk  mo".indexOf(m.group(2)) / 4], ChartDataSeries.getInterval(t));
				// Rows 14 and above must be interday; every earlier row must be intraday.
				assertEquals(s, i >= 14, Global.isInterday(t));
			}
		assertEquals("5-Tick", PanelMenuBar.getTypeString(44305));
		assertEquals("10-Tick", PanelMenuBar.getTickString(44310));
		// Taken together, these assertions make tick codes 44300 plus the tick count, with "other"
		// mapped to 44301.
		assertEquals(44308, PanelMenuBar.getType("8-Tick"));
		assertEquals(44301, PanelMenuBar.getTickType("other"));
		// A code found in no table yields null.
		assertNull(PanelMenuBar.getTypeString(999));
	}

	/**
	 * Builds 12 flat bars at 1.1, spaced minutes apart, with m_bIntraday derived from the type.
	 * With minutes = 0, every bar shares the first timestamp.
	 */
	static ChartDataSeries series(int type, String first, int minutes) {
		ChartDataSeries s = new ChartDataSeries(new java.util.Vector<>());
		s.m_iType = type;
		s.m_sSymbol = "EUR/USD";
		s.m_bIntraday = !Global.isInterday(type);
		for (int i = 0; i < 12; i++) {
			ChartTickInfo c = new ChartTickInfo();
			c.m_fEnter = c.m_fExit = c.m_fCalc = c.m_fHigh = c.m_fLow = 1.1f;
			// The 60000L literal keeps i * minutes * 60000 in long arithmetic before adjustTime
			// adds it as milliseconds.
			c.m_sTime = Global.adjustTime(first, i * minutes * 60000L);
			s.GV().add(c);
		}
		return s;
	}

	@Test
	public void aQuoteMergesIntoTheLastBarOrOpensTheNextOne() throws Exception {
		LoggedIn.in();
		// Ten-minute bars from 09:10 put bar 11 at 09:10 + 110 min = 11:00, which getEndTime()
		// returns.
		ChartDataSeries s = series(110, "12/14/2015 09:10:00", 10);
		assertEquals("12/14/2015 11:00:00", s.getEndTime());
		// A time inside a bar maps to that bar's end, so 10:07 gives 10:10. A time exactly on a
		// boundary stays there unless the flag is true, which moves it to the next boundary,
		// 10:20.
		assertEquals("12/14/2015 10:10:00", s.getEndTime("12/14/2015 10:07:00", false));
		assertEquals("12/14/2015 10:10:00", s.getEndTime("12/14/2015 10:10:00", false));
		assertEquals("12/14/2015 10:20:00", s.getEndTime("12/14/2015 10:10:00", true));
		// For day-based types 35 and 18, the end is a date, not a time.
		assertEquals("12/18/2015", series(35, "12/14/2015", 0).getEndTime("12/14/2015", false));
		assertEquals("12/31/2015", series(18, "12/14/2015", 0).getEndTime("12/14/2015", false));

		// 10:57 falls inside the last bar, which ends at 11:00. The quote therefore extends that
		// bar's high and low and replaces its close, and the bar count stays 12.
		assertTrue(s.updateHLC(1.103f, 1.098f, 1.101f, "12/14/2015 10:57:00"));
		ChartTickInfo last = bar(s, -1);
		assertEquals("same bar", 12, s.GV().size());
		assertEquals(1.101f, last.m_fExit, 0);
		assertEquals(1.103f, last.m_fHigh, 0);
		assertEquals(1.098f, last.m_fLow, 0);
		assertFalse("older bar", s.updateHLC(-1, -1, 1.09f, "12/14/2015 10:45:00"));
		// 1.4 against the last close of 1.101 is a jump of about 27%, so updateHLC refuses it.
		assertFalse("a jump over 25% within a bar", s.updateHLC(-1, -1, 1.4f, "12/14/2015 10:58:00"));
		// 11:03 is past 11:00, so the quote opens a new bar and the oldest bar (09:10) is dropped.
		// The new bar opens at the previous close, 1.101.
		assertTrue(s.updateHLC(-1, -1, 1.104f, "12/14/2015 11:03:00"));
		assertEquals("a new bar, the oldest dropped", 12, s.GV().size());
		// The former last bar object keeps its own time after a new bar is appended.
		assertEquals("12/14/2015 11:00:00", last.m_sTime);
		assertEquals(1.101f, bar(s, -1).m_fEnter, 0);
		assertEquals(1.104f, bar(s, -1).m_fExit, 0);
		assertEquals("12/14/2015 09:20:00", bar(s, 0).m_sTime);

		LoggedIn.until(30, () -> MinBar.m_clock != null);
		ChartDataSeries k = series(44303, "12/14/2015 09:10:00", 1);
		SP_QuoteDataItem q = new SP_QuoteDataItem();
		q.updateTime = "12/14/2015 09:30:00";
		q.symbol = "GBP/USD";
		q.bid = q.ask = 1.5;
		k.newTicker(q);
		// A quote for another symbol leaves the last bar unchanged.
		assertEquals("other symbol", 1.1f, bar(k, -1).m_fExit, 0);
		q.symbol = "EUR/USD";
		for (int i = 1; i <= 3; i++) {
			// Quotes 1.101 and 1.102 go into the existing last bar. 1.103 opens bar 13, whose open
			// is the previous tick, 1.102.
			q.bid = q.ask = 1.1 + i / 1000.0;
			k.newTicker(q);
			assertEquals("3 ticks a bar", i < 3 ? 12 : 13, k.GV().size());
			assertEquals((float) q.bid, bar(k, -1).m_fExit, 0);
		}
		assertEquals(1.102f, bar(k, -1).m_fEnter, 0);
	}
}
