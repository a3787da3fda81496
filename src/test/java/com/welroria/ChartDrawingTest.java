/*
 * Exercises drawing tools and the pivot calculator on charts from ChartUi, driving menus and the
 * mouse through ChartUi's static helpers. The first test draws a trend line, a horizontal line and
 * a Fibonacci set, then deletes them through the Drawing menu. The second computes floor pivot
 * levels from the previous daily bar and compares them with the text the chart writes to
 * Pivot.txt.
 */
package com.welroria;

import static com.welroria.ChartUi.*;
import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/** On a chart of the default group: drawing tools, pivot calculator. */
public class ChartDrawingTest {
	@Test
	public void trendHorizontalAndFibonacciLinesAreDrawnWithTheMouseAndDeleted() throws Exception {
		ChartPanel cp = chart(0);
		PanelMenuBar mb = cp.m_menuBar;
		ScreenRange r = cp.m_chart.m_chartRgn;
		java.util.Vector<?> lines = cp.m_chart.m_vecLines.flset;
		// Corners inset from the plot region: a top left, b bottom right, c bottom left, d top
		// right.
		Point a = new Point(r.m_xmin + 100, r.m_ymin + 80), b = new Point(r.m_xmax - 100, r.m_ymax - 80), c = new Point(a.x, b.y), d = new Point(b.x, a.y);

		check(mb, mb.getcbx("Add Line"), true);
		assertEquals(ChartPanel.ADDLINE, cp.m_iLine);
		mouse(cp, a, b);
		assertEquals(1, lines.size());
		RefLine tl = (RefLine) lines.get(0);
		// The menu text reads "From x To y", so the split gives an empty lead followed by the two
		// ends.
		String[] ends = tl.getMnuString().split("From | To ");
		assertEquals(tl.getMnuString(), 3, ends.length);
		assertNotEquals("two ends", ends[1], ends[2]);

		check(mb, mb.getcbx("Add Horizontal Line"), true);
		assertEquals(ChartPanel.ADDHORLINE, cp.m_iLine);
		assertFalse("drawing items act as one choice", mb.getcbx("Add Line").getState());
		mouse(cp, c, null);
		RefLine hl = (RefLine) lines.get(1);
		assertTrue(hl.bHor);
		// The price follows the first nine characters of the menu text and must match the chart
		// price at c.y within 0.001.
		assertEquals(cp.m_chart.getPV(c.y), Float.parseFloat(hl.getMnuString().substring(9)), 1e-3);

		check(mb, mb.getcbx("Add Fibonacci Retracements"), true);
		// Drags from d to a point midway across and 20 pixels above c.
		mouse(cp, d, new Point((a.x + b.x) / 2, c.y - 20));
		RefLine fib = (RefLine) lines.get(2);
		assertEquals(Global.iFibStyle, fib.getFibHC());
		assertTrue(fib.getFibHC() != 0);

		edt(() -> mb.mouseReleased(new MouseEvent(mb.btn[4], MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false))); // opens Drawing
		// One item per line. Item 1 is the horizontal line.
		assertEquals(3, mb.mDeleteLine.getItemCount());
		click(mb, mb.mDeleteLine.getItem(1));
		assertEquals(2, lines.size());
		assertFalse(lines.contains(hl));
		click(mb, item(mb.ppm[4], "Delete All Lines"));
		assertEquals(0, lines.size());
	}

	@Test
	public void pivotCalculatorDrawsTheLevelsOfThePreviousDay() throws Exception {
		ChartPanel cp = chart(1);
		PanelMenuBar mb = cp.m_menuBar;
		check(mb, mb.mSupRes, true);
		assertTrue(cp.bSupRes);
		cp.threadPaint();
		assertTrue(LoggedIn.until(20, () -> cp.m_chart.sPivotString.contains("R1(Daily 17:00)")));
		ChartTickInfo d = bar(LoadManager.getCDS(cp.getSymbol(), 11, null), -2); // the previous daily bar
		// p = (H + L + C) / 3 and rg = H − L. For example, H 1.2100, L 1.2000 and C 1.2060 give p
		// 1.20533 and S1 = 2p − H = 1.2007.
		float p = (d.m_fHigh + d.m_fLow + d.m_fExit) / 3, rg = d.m_fHigh - d.m_fLow;
		// Same order as nm: S1 to S3, then R1 to R3.
		float[] lv = { 2 * p - d.m_fHigh, p - rg, d.m_fLow - rg, 2 * p - d.m_fLow, p + rg, d.m_fHigh + rg };
		String[] nm = { "S1", "S2", "S3", "R1", "R2", "R3" };
		RBMenu rb = cp.m_chart.m_rbMenu;
		rb.setChart(cp.m_chart);
		edt(() -> rb.actionPerformed(new ActionEvent(rb.mShowPivotString, 0, "Show Pivot Values")));
		// Show Pivot Values writes Pivot.txt into the working directory.
		String dump = new String(Files.readAllBytes(Paths.get("Pivot.txt")));
		// The high is compared rounded to 2 places and the levels to 4, as Global.Round formats
		// them.
		assertTrue(dump, dump.contains("H: " + Global.Round(d.m_fHigh, 2)));
		for (int i = 0; i < 6; i++)
			assertTrue(nm[i] + " in " + dump, dump.contains(nm[i] + "(Daily 17:00) - " + Global.Round(lv[i], 4)));
		click(mb, mb.mDeleteAllPivot);
		assertFalse(cp.bSupRes || mb.mSupRes.getState());
	}
}
