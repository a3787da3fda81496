/*
 * Checks right-click actions and tools on charts from ChartUi: manual entry and exit marks with
 * their P/L summary, the range ruler's drill-down into 5-minute bars, bar colour, bar comments,
 * Fibonacci parameter sets, and one-bar stepping. rb aims the chart's shared right-click menu at a
 * bar by mapping its index to screen x, so the actions apply to that bar. all and find walk a
 * container's component tree to reach controls inside dialogs.
 */
package com.welroria;

import static com.welroria.ChartUi.*;
import static org.junit.Assert.*;

import java.awt.*;
import java.awt.event.*;
import javax.swing.*;

import org.junit.Test;

/** On charts of the default group: manual positions and P/L, range ruler drill-down, chart extras. */
public class ChartExtrasTest {
	/** The chart's right-click menu, opened at bar index i and price level y. */
	static RBMenu rb(ChartPanel cp, int i, int y) {
		RBMenu rb = cp.m_chart.m_rbMenu;
		ScreenRange r = cp.m_chart.m_chartRgn;
		DataRange d = cp.m_chart.m_dataRange;
		rb.setChart(cp.m_chart);
		// Linear map from the data range to the screen range. For example, index 150 with data
		// 100..200 and screen 50..450 gives x 250.
		rb.setPoint(new Point(r.m_xmin + Math.round((i - d.m_xmin) * (float) (r.m_xmax - r.m_xmin) / (d.m_xmax - d.m_xmin)), y));
		return rb;
	}

	@Test
	public void manualBuyAndExitPositionsGiveTheirProfitInPips() throws Exception {
		ChartPanel cp = chart(0);
		ScreenRange r = cp.m_chart.m_chartRgn;
		int n = cp.m_series.GV().size(), y1 = r.m_ymax - 60, y2 = r.m_ymin + 60;
		// The entry goes 20 bars from the end, low on screen, and the exit 5 bars from the end,
		// high on screen, so the exit price is above the entry.
		RBMenu b = rb(cp, n - 20, y1);
		click(b, b.mAddLAI);
		b = rb(cp, n - 5, y2);
		click(b, b.mAddBXAI);
		AlertInfo in = (AlertInfo) bar(cp.m_series, n - 20).m_vAlerts.get(0), out = (AlertInfo) bar(cp.m_series, n - 5).m_vAlerts.get(0);
		assertEquals("Added manually: Buy Entry", in.m_sName);
		assertEquals("Added manually: Long Exit", out.m_sName);
		assertEquals(cp.m_chart.getPV(y1), in.m_fPrice, 2e-4);
		String pal = cp.getPAL("Manual", 2, '\t', false, null);
		// The price gap times 10000, truncated. For example, 0.00357 gives 35 pips.
		int pips = (int) ((out.m_fPrice - in.m_fPrice) * 10000);
		assertTrue(pips > 0);
		assertTrue(pal, pal.contains("Gross total profit or loss\t\t" + pips + " pips"));
		assertTrue(pal, pal.contains("Total number of trades\t\t\t1"));
		// Removes the manual marks, checked here on the exit bar.
		click(b, b.m_delAlerts);
		assertTrue("positions deleted", bar(cp.m_series, n - 5).m_vAlerts.isEmpty());
	}

	@Test
	public void rangeRulerDrillsDownToAShorterIntervalBetweenTheRulers() throws Exception {
		ChartPanel cp = chart(1);
		check(cp.m_menuBar, cp.m_menuBar.getcbx("RangeRuler(Beta)"), true);
		// With the ruler option on, a mouse move is expected to start the rulers and set the start
		// time.
		edt(() -> cp.m_pChart.dispatchEvent(new MouseEvent(cp.m_pChart, MouseEvent.MOUSE_MOVED, 0, 0, 300, 200, 0, false)));
		assertTrue(LoggedIn.until(10, () -> cp.bRulerOn && cp.startRuler.pTime != null));
		// rulers as dragged, off the live bar: the drill loads whole, freshly fetched days, so the end goes on the midnight after the start
		cp.startRuler.pTime = bar(cp.m_series, 0).m_sTime;
		// The deprecated Date(String) parses the first ten characters. Adding one day gives the
		// next midnight for the end ruler.
		java.util.Date e = new java.util.Date(cp.startRuler.pTime.substring(0, 10));
		e.setDate(e.getDate() + 1);
		cp.endRuler.pTime = Global.getTime(e, true);
		// Removes files in the working directory whose names start with HistData\ before drilling
		// down.
		for (java.io.File f : new java.io.File(".").listFiles())
			if (f.getName().startsWith("HistData\\"))
				f.delete();
		RulerPop rp = new RulerPop(cp, pmTSList.getIndex(cp.iChartInterval)); // as the ruler's pop-up menu
		// Windows open before the click are remembered so the new drill-down dialog can be told
		// apart.
		java.util.Set<Window> before = new java.util.HashSet<>(java.util.Arrays.asList(Window.getWindows()));
		click(rp, item(rp, "Chart DrillDown", "5 Min"));
		TADialog drill = null;
		for (Window w : Window.getWindows())
			if (w instanceof TADialog && !before.contains(w) && w.isShowing())
				drill = (TADialog) w;
		assertNotNull("drill-down chart", drill);
		ChartDataSeries s = drill.cp.m_series;
		assertEquals(5, ChartDataSeries.getInterval(s.m_iType));
		assertTrue(s.GV().size() > 10);
		assertEquals("5-minute bars", 300000, step(s));
		// The drill-down starts 21 bars before the start ruler, so bar 21 carries the ruler's
		// time.
		assertEquals("the rulers' range, after 21 bars before it", cp.startRuler.pTime, bar(s, 21).m_sTime);
		// A result of 0 or less means the last bar is not after the end ruler.
		assertTrue("up to the end ruler", Global.later(bar(s, -1).m_sTime, cp.endRuler.pTime) <= 0);
	}

	@Test
	public void chartExtrasBarColourCommentsFibonacciSetAndStepping() throws Exception {
		ChartPanel cp = chart(2);
		int n = cp.m_series.GV().size();
		RBMenu b = rb(cp, n - 10, 100);
		// Run asynchronously because the colour dialog holds the caller until it closes.
		async(() -> click(b, b.mBarColor));
		JDialog cd = win(JDialog.class);
		JColorChooser cc = (JColorChooser) find(cd, JColorChooser.class);
		edt(() -> {
			cc.setColor(Color.MAGENTA);
			for (Component c : all(cd))
				if (c instanceof JButton && "OK".equals(((JButton) c).getText()))
					((JButton) c).doClick();
		});
		assertTrue(LoggedIn.until(10, () -> Color.MAGENTA.equals(bar(cp.m_series, n - 10).m_Color)));

		// The comment is set directly. The Comments action shows it in a box titled with the bar
		// time.
		bar(cp.m_series, n - 10).m_sComments = "Rate decision";
		click(b, b.mComments);
		SC_MessageBox m = win(SC_MessageBox.class);
		assertTrue(m.getTitle(), m.getTitle().startsWith("Comments (" + bar(cp.m_series, n - 10).m_sTime + ")"));
		edt(m::dispose);

		// Fibonacci set 2 is chosen from the right-click menu, and the next retracement drawn is
		// expected to have 0.2 as its first level.
		check(b, b.mFib2, true);
		check(cp.m_menuBar, cp.m_menuBar.getcbx("Add Fibonacci Retracements"), true);
		ScreenRange r = cp.m_chart.m_chartRgn;
		mouse(cp, new Point(r.m_xmin + 50, r.m_ymin + 50), new Point(r.m_xmax - 50, r.m_ymax - 50));
		assertEquals("levels of Fibonacci set 2", 0.2f, ((RefLine) cp.m_chart.m_vecLines.flset.lastElement()).getDiv(0), 0);
		check(b, b.mFib1, true);
		// Choosing set 1 stores 0, so the sets are numbered from 0 in iFibParamSet.
		assertEquals(0, Global.iFibParamSet);

		PanelToolsBar tb = cp.m_menuBar.m_ToolsBar;
		// After enlargeX(2), one step left lowers the x offset by one and one step right restores
		// it.
		cp.enlargeX(2);
		int off = cp.m_chart.m_dataRange.getXOffset();
		edt(() -> tb.mouseReleased(new MouseEvent(tb.ib[Global.STEPLEFT], MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false)));
		assertEquals(off - 1, cp.m_chart.m_dataRange.getXOffset());
		edt(() -> tb.mouseReleased(new MouseEvent(tb.ib[Global.STEPRIGHT], MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false)));
		assertEquals(off, cp.m_chart.m_dataRange.getXOffset());
	}

	/**
	 * Depth-first list of all descendants, with c itself left out.
	 */
	static java.util.List<Component> all(Container c) {
		java.util.List<Component> l = new java.util.ArrayList<>();
		for (Component x : c.getComponents()) {
			l.add(x);
			if (x instanceof Container)
				l.addAll(all((Container) x));
		}
		return l;
	}

	/**
	 * The first component in that order that is an instance of k, or null if there is none.
	 */
	static Component find(Container c, Class<?> k) {
		for (Component x : all(c))
			if (k.isInstance(x))
				return x;
		return null;
	}
}
