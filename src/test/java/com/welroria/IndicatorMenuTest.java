/*
 * Drives indicator commands on the shared test charts the way a user does, then recomputes each
 * indicator with TAFormula and compares the result with the lines the chart drew. cmd finds a
 * command object in a chart's menu list by class. add clicks that command's New item and confirms
 * the parameter dialog. drawn picks the nth line owned by one added item, and same compares
 * expected and drawn values bar by bar. Other tests cover menu entries that appear only after
 * login flags are set, formulas that read a named indicator line, and the Clear All and Zoom
 * commands.
 */
package com.welroria;

import static com.welroria.ChartUi.*;
import static org.junit.Assert.*;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemListener;
import java.util.Vector;

import org.junit.Test;

/** On charts of the default group: indicators added from the Indicators menu, computed and drawn. */
public class IndicatorMenuTest {
	/**
	 * Linear search of the chart's menu list where the first instance of c wins, so a subclass
	 * instance also matches. Null comes back when nothing matches, which the Schaff test relies on
	 * to assert that a command is absent.
	 */
	static <T> T cmd(ChartPanel cp, Class<T> c) {
		for (Object o : cp.m_cp.getMenuList())
			if (c.isInstance(o))
				return c.cast(o);
		return null;
	}

	/** Indicators ▸ (c) ▸ New..., then OK on its parameter dialog with the given values (default if null). */
	static MenuCmdItem add(ChartPanel cp, Class<? extends SubMenuCmd> c, String... values) throws Exception {
		// The item count is taken before the click, so the size check below proves this OK added
		// exactly one item, even on a chart that earlier tests also used.
		SubMenuCmd m = cmd(cp, c);
		int n = m.menuitems.size();
		click(m, m.menu_new);
		ChangeFrame cf = win(ChangeFrame.class);
		// Fills the dialog and confirms it on the event thread. Values go in order into p[0],
		// p[1], and so on, so with no values every field keeps its default, and fields past the
		// last value keep theirs.
		edt(() -> {
			for (int i = 0; i < values.length; i++)
				cf.p[i].setText(values[i]);
			cf.mouseProcess();
		});
		assertEquals(c.getSimpleName(), n + 1, m.menuitems.size());
		// The new item is expected last in menuitems, which the size check above backs up.
		return (MenuCmdItem) m.menuitems.lastElement();
	}

	/** The values of line i that item mci drew. */
	static Vector<?> drawn(ChartPanel cp, MenuCmdItem mci, int i) {
		Vector<AddLine> v = new Vector<>();
		for (Object o : cp.m_rcm.lines)
			if (((AddLine) o).m_mci == mci)
				v.add((AddLine) o);
		return v.get(i).getRawData();
	}

	/** All values but the live last bar and the advance bars after it. */
	static void same(String what, Vector<?> expected, Vector<?> got) {
		// An empty expected vector would pass the size and loop checks trivially, so it is
		// rejected first.
		assertTrue(what + " drawn", expected.size() > 0);
		assertEquals(what, expected.size(), got.size());
		// Stops Global.iChartAdvBars + 1 short of the end. For example, with 200 values and 5
		// advance bars, indices 0 to 193 are checked, each within an absolute 1e-5.
		for (int i = 0; i < got.size() - Global.iChartAdvBars - 1; i++)
			assertEquals(what + " " + i, ((FloatTimeInfo) expected.get(i)).m_fVal, ((FloatTimeInfo) got.get(i)).m_fVal, 1e-5);
	}

	@Test
	public void rsiMacdAndBollingerAreComputedAndDrawnThenClearedAndTheChartZooms() throws Exception {
		ChartPanel cp = chart(0);
		// The raw series and pane count are captured before any indicator is added, so later pane
		// checks are relative to this chart's starting state.
		Vector<?> s = cp.m_series.getRawData(cp);
		int panes = cp.m_vRC.size();
		MenuCmdItem rsi = add(cp, RSIMenuCmd.class, "9");
		Vector<Object> e = new Vector<>(), e2 = new Vector<>(), e3 = new Vector<>();
		// Each expected line comes from the raw series plus cp.getPrev with a count tied to the
		// indicator: 9 for RSI(9), 47 for MACD (12 + 26 + 9) and 20 for the 20-bar Bollinger
		// average.
		TAFormula.calcRSI(s, cp.getPrev(9, false), 9, e);
		same("RSI(9)", e, drawn(cp, rsi, 0));
		// Added with no values, so the dialog defaults apply; the calcMACD call below assumes they
		// are 12, 26 and 9.
		MenuCmdItem macd = add(cp, MACDMenuCmd.class);
		e.clear();
		TAFormula.calcMACD(s, cp.getPrev(47, false), 12, 26, 9, e, e2, e3);
		same("MACD", e, drawn(cp, macd, 1));
		same("MACD signal", e2, drawn(cp, macd, 2));
		// RSI and MACD each open their own pane, hence panes + 2.
		assertEquals("RSI and MACD panes", panes + 2, cp.m_vRC.size());
		MenuCmdItem bb = add(cp, BollingerMenuCmd.class);
		e.clear();
		e2.clear();
		e3.clear();
		Vector<Object> sd = new Vector<>();
		TAFormula.calcMA(s, cp.getPrev(20, false), 20, e3, sd);
		TAFormula.calcBollinger(e3, sd, 2, e, e2);
		same("upper band", e, drawn(cp, bb, 0));
		same("lower band", e2, drawn(cp, bb, 1));
		// The bands are drawn on the price chart, so the pane count stays at panes + 2.
		assertEquals("bands on the price chart", panes + 2, cp.m_vRC.size());
		assertTrue(cp.m_chart.m_vecAddLines.size() >= 3);

		// The item is looked up by its label in menu bar popup 5 and clicked through the
		// DelMenuCmd command.
		click(cmd(cp, DelMenuCmd.class), item(cp.m_menuBar.ppm[5], "Clear All Indicators"));
		assertEquals(0, cmd(cp, RSIMenuCmd.class).menuitems.size() + cmd(cp, MACDMenuCmd.class).menuitems.size() + cmd(cp, BollingerMenuCmd.class).menuitems.size());
		// After clearing, no remaining line may have an owning item, so only lines not tied to an
		// indicator are left.
		for (Object o : cp.m_rcm.lines)
			assertNull("no indicator line left", ((AddLine) o).m_mci);

		// Zoom In must halve the visible bar count within 1 (for example, 120 shown becomes 59 to
		// 61), and Zoom Out must restore the exact count.
		int shown = cp.m_chart.m_dataRange.getChartCount();
		click(cmd(cp, ZoomInMenuCmd.class), item(cp.m_menuBar.ppm[1], "Zoom In"));
		assertEquals(shown / 2, cp.m_chart.m_dataRange.getChartCount(), 1);
		click(cmd(cp, ZoomOutMenuCmd.class), item(cp.m_menuBar.ppm[1], "Zoom Out"));
		assertEquals(shown, cp.m_chart.m_dataRange.getChartCount());
	}

	@Test
	public void aPackageFlagAddsTheSchaffIndicatorsToNewCharts() throws Exception {
		ChartPanel cp = chart(1);
		// Chart 1 starts without the Schaff Trend RSI command; it is expected only on a chart
		// created after sAdditionalMenu is set.
		assertNull(cmd(cp, STRMenuCmd.class));
		Global.sAdditionalMenu = "SSH STR"; // the login reply's AddMenu tokens
		int n = ChartPage.m_windows.size();
		click(cp.m_menuBar, item(cp.m_menuBar.ppm[0], "Launch Duplicate Chart"));
		// The duplicate opens asynchronously. The test waits up to 30 s for the new window, then
		// for its series to hold at least 10 bars before adding the indicator.
		assertTrue(LoggedIn.until(30, () -> ChartPage.m_windows.size() == n + 1));
		ChartPanel dup = ((TADialog) ChartPage.m_windows.lastElement()).cp;
		assertTrue(LoggedIn.until(30, () -> dup.m_series != null && dup.m_series.GV().size() >= 10));
		item(dup.m_menuBar.ppm[5], "Schaff Indicators...", "Schaff Trend RSI");
		MenuCmdItem str = add(dup, STRMenuCmd.class);
		Vector<Object> e = new Vector<>();
		// The expected values use the argument values written here for the dialog's defaults.
		TAFormula.schaff_T_RSI(dup.m_series.getRawData(dup), dup.getPrev(59, false), 23, 50, 9, e);
		same("Schaff Trend RSI", e, drawn(dup, str, 0));
	}

	@Test
	public void menuListPlugInPercentChangeIsOnTheIndicatorsMenuAndDraws() throws Exception {
		ChartPanel cp = chart(2);
		item(cp.m_menuBar.ppm[5], "% Percent Change");
		// Percent Change takes a symbol rather than a number, and its line is compared with that
		// symbol's own series.
		MenuCmdItem pc = add(cp, PercentChangeMenuCmd.class, "EUR/USD");
		ChartDataSeries eu = LoadManager.getCDS("EUR/USD", cp.getType(), null);
		Vector<?> v = drawn(cp, pc, 0), raw = eu.getRawData(cp);
		assertEquals(raw.size(), v.size());
		// Each value is the percent move of the close from the first bar. For example, a first
		// close of 1.2000 and a close of 1.2030 give (1.2030 - 1.2000) / 1.2000 * 100 = 0.25.
		for (int i = 0; i < v.size() - cp.iAdvBars - 1; i++) {
			float c = ((ChartTickInfo) raw.get(i)).m_fExit, c0 = ((ChartTickInfo) raw.get(0)).m_fExit;
			assertEquals((c - c0) / c0 * 100, ((FloatTimeInfo) v.get(i)).m_fVal, 1e-4);
		}
	}

	@Test
	public void fxsDivergenceScriptValuesAreItsDrawnBullAndBearBreaks() throws Exception {
		// Checks a scripted indicator class against TAFormula directly, with no menu involved.
		ChartDataSeries cds = chart(3).m_series;
		Vector<Object> one = new Vector<>(), two = new Vector<>(), bull = new Vector<>(), bear = new Vector<>();
		assertTrue(TAFormula.FXS_Divergence(cds.GV(), cds.getPrev(107), 75, 25, 14, one, two, bull, bear));
		FXS_Divergence d = new FXS_Divergence();
		// getRtnV supplies the output vectors that calcInd fills; v[0] and v[1] are compared with
		// the bull and bear break lines.
		Vector<?>[] v = d.getRtnV();
		int last = cds.GV().size() - 1;
		// The same parameters 75, 25 and 14 go to both calls. calcInd's return for the last bar
		// must equal getLastValue of the expected bull line at that bar exactly.
		assertEquals(d.getLastValue(bull, last, 0), d.calcInd(cds, 0, new float[] { 75, 25, 14 }, v, last, 0), 0);
		same("Bull_Brk", bull, v[0]);
		same("Bear_Brk", bear, v[1]);
	}

	/** PipClub Tools ▸ MultiWave ▸ Peak3 of a PipClub member colours its last real bar by slope, as each tick's update does. */
	@Test
	public void aPipClubPeakLineColoursItsLastRealBar() throws Exception {
		ChartPanel cp = chart(3);
		Global.bPipClub = true; // the login reply of a PipClub member (partner 130)
		int n = ChartPage.m_windows.size();
		click(cp.m_menuBar, item(cp.m_menuBar.ppm[0], "Launch Duplicate Chart"));
		assertTrue(LoggedIn.until(30, () -> ChartPage.m_windows.size() == n + 1));
		ChartPanel dup = ((TADialog) ChartPage.m_windows.lastElement()).cp;
		assertTrue(LoggedIn.until(30, () -> dup.m_series != null && dup.m_series.GV().size() >= 10));
		CheckboxMenuItem mi = (CheckboxMenuItem) item(dup.m_menuBar.ppm[5], "PipClub Tools", "MultiWave", "MultiWave-Peak3");
		// The checkbox's first item listener is the command object itself, cast below to
		// SubMenuCmd to reach the item it adds.
		ItemListener peak3 = mi.getItemListeners()[0];
		check(peak3, mi, true);
		Vector<?> v = drawn(dup, (MenuCmdItem) ((SubMenuCmd) peak3).menuitems.firstElement(), 0);
		int last = dup.m_series.GV().size() - 1;
		// The drawn line holds the real bars plus iAdvBars advance bars, so its last real index
		// must equal the series' last index.
		assertEquals(last, v.size() - dup.iAdvBars - 1);
		// The colour rule is crlist[1] when the last value is at or above the one before and
		// crlist[5] otherwise, so a flat step counts as rising.
		assertEquals(value(v, last) >= value(v, last - 1) ? dup.crlist[1] : dup.crlist[5], ((FloatTimeInfo) v.get(last)).m_Color);
	}

	/** A formula reads the line it names, not the first line, of Aroon and Gravity (indicators in alert formulas). */
	@Test
	public void formulasReadTheNamedLineOfATwoLineIndicator() throws Exception {
		ChartDataSeries s = chart(0).m_series;
		s.resetNVP(true); // no line cached by an earlier formula
		int k = s.GV().size() - 2; // not the live last bar
		Vector<Object> up = new Vector<>(), down = new Vector<>();
		TAFormula.calcAroon(s.GV(), s.getPrev(14), 14, up, down);
		// Alert parses the formula text and evaluates it at bar k. The result must equal the down
		// output of calcAroon exactly, not the up line.
		assertEquals("Aroon_Down", value(down, k), Alert.calcExpr3(Alert.parseExpr("Aroon_Down(Close, 14)", 0), s, k, null).dValue, 0);
		up.clear();
		down.clear();
		// CoG fills two lines, and CoG2 in the formula below must match the second one.
		TAFormula.CoG(s.GV(), s.getPrev(11), 10, up, down);
		assertEquals("CoG2", value(down, k), Alert.calcExpr3(Alert.parseExpr("CoG2(Close, 10)", 0), s, k, null).dValue, 0);
	}

	/** A fractional multiplier typed for Bollinger %b and Keltner Channel New reaches the formula as typed. */
	@Test
	public void fractionalMultipliersOfBollingerPercentBAndKeltnerAreKept() throws Exception {
		ChartPanel cp = chart(1);
		Vector<?> s = cp.m_series.getRawData(cp);
		// 20 and 2.5 are typed as the period and multiplier. The expected %b uses 2.5f, so a
		// multiplier cut to a whole number would give different values.
		MenuCmdItem b = add(cp, BBMenuCmd.class, "20", "2.5");
		Vector<Object> ma = new Vector<>(), sd = new Vector<>(), bw = new Vector<>(), pb = new Vector<>();
		TAFormula.calcMA(s, cp.getPrev(20, false), 20, ma, sd);
		TAFormula.BollingerBandwidth_B(s, ma, sd, 2.5f, bw, pb);
		same("%b with 2.5 deviations", pb, drawn(cp, b, 0));
		MenuCmdItem k = add(cp, KeltnerChannelNMenuCmd.class, "20", "2.5", "10");
		Vector<Object> c = new Vector<>(), u = new Vector<>(), l = new Vector<>();
		TAFormula.KeltnerChannelNew(s, cp.getPrev(20, false), 20, 2.5f, 10, c, u, l);
		same("Keltner upper at 2.5 ATR", u, drawn(cp, k, 1));
	}

	/** The Market Facilitation Index of a series divides by that series' own tick counts, whichever chart computes it. */
	@Test
	public void marketFacilitationIndexOfASeriesCountsItsOwnTicks() throws Exception {
		// Two charts of different symbols: cp does the computing while s supplies the bars, so the
		// test can tell whose tick counts the formula used.
		ChartPanel cp = chart(0);
		ChartDataSeries s = chart(1).m_series;
		assertNotEquals(cp.getSymbol(), s.m_sSymbol);
		Vector<Object> cnt = new Vector<>(), e = new Vector<>();
		// The expected MFI divides by counts that tickCnt builds for s's own type and symbol.
		TAFormula.tickCnt(s.GV(), s.m_iType, s.m_sSymbol, cnt);
		TAFormula.calcMFI_BW(s.GV(), cnt, e);
		MFI_BWMenuCmd m = new MFI_BWMenuCmd();
		// The command is attached to cp, the other chart, then asked to compute over s's bars up
		// to the last index.
		m.setCP(cp);
		Vector<?>[] v = { new Vector<>() };
		m.calcInd(s, 0, new float[0], v, s.GV().size() - 1, 0);
		assertEquals(e.size(), v[0].size());
		// The tolerance is relative to each value, so a value of 0 must match exactly.
		for (int i = 0; i < e.size(); i++) // range over ticks is small, so compare to a part in a million
			assertEquals("MFI_BW of " + s.m_sSymbol + " " + i, value(e, i), value(v[0], i), Math.abs(value(e, i)) * 1e-6);
	}

	/**
	 * Reads a FloatTimeInfo's value; any other element type throws ClassCastException.
	 */
	static float value(Vector<?> v, int i) {
		return ((FloatTimeInfo) v.get(i)).m_fVal;
	}
}
