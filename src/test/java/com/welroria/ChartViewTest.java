/*
 * Changes View options and chart types on a chart of the default group through its menu handlers,
 * then reads the resulting state from the panel, the chart and the menu bar's string form. The
 * chart-type test walks the plain types first. It then checks Heikin Ashi bars against their
 * formulas, and checks that Point & Figure and Kagi use the values typed into their ChangeFrame
 * dialogs. Turning Kagi off must return to the plain type last chosen.
 */
package com.welroria;

import static com.welroria.ChartUi.*;
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.util.Vector;

import org.junit.Test;

/** On a chart of the default group: view options, chart types. */
public class ChartViewTest {
	@Test
	public void viewOptionsSwitchSchemeShowDataBoxLegendPointerToolbarAndPipGrid() throws Exception {
		ChartPanel cp = chart(0);
		PanelMenuBar mb = cp.m_menuBar;
		edt(() -> mb.mouseReleased(new MouseEvent(mb.btn[1], MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false))); // opens View
		int other = 1 - cp.iScheme;
		assertEquals(ChartConfig.v_schemes.size(), mb.mSwitchScheme.getItemCount());
		check(mb, (java.awt.CheckboxMenuItem) mb.mSwitchScheme.getItem(other), true);
		assertEquals(other, cp.iScheme);
		// isNormal is the opposite of the new scheme's getWB, and mb.isNormalBK must mirror it.
		assertEquals(!ChartConfig.getScheme(other).getWB(), cp.isNormal);
		assertEquals(cp.isNormal, mb.isNormalBK);
		assertNotEquals(ChartConfig.getScheme(0).getWB(), ChartConfig.getScheme(1).getWB());

		click(mb, item(mb.ppm[1], "Display Data"));
		assertNotNull("data box", win(RefPanel.class));
		// The data box is hidden again on the event thread after its window is found.
		edt(() -> RefPanel.getRefPanel().setVisible(false));

		check(mb, mb.getcbx("Indicator and Script Legend"), false);
		assertFalse(cp.m_chart.bIndicatorLegend);
		check(mb, mb.getcbx("Show Pointer"), true);
		assertTrue(cp.m_bShowPointer);
		check(mb, mb.getcbx("Live Price Tick Line"), true);
		assertTrue(cp.m_chart.bLivePriceTickLine);
		check(mb, mb.getcbx("Adjust Y-axis Scale"), true);
		assertTrue(cp.m_chart.bChangeMargin);
		check(mb, mb.getcbx("Show/Hide Toolbar"), false);
		assertFalse(cp.bToolsBar);
		// Hiding the toolbar takes m_ToolsBar out of the panel mb.p.
		assertFalse(mb.m_ToolsBar.getParent() == mb.p);
		check(mb, mb.getcbx("30 Pips"), true);
		check(mb, mb.getcbx("20 Pips"), true);
		assertEquals(20, mb.iPipsInterval);
		// Checking "20 Pips" after "30 Pips" must uncheck 30, so iPipsInterval holds only the last
		// choice.
		assertFalse("pip items act as one choice", mb.getcbx("30 Pips").getState());
		check(mb, mb.getcbx("RangeRuler(Beta)"), true);
		assertTrue(cp.getRulerStatus());
		click(mb, item(mb.ppm[1], "Reload Data From Server"));
		assertTrue(cp.m_series.GV().size() >= 10);
	}

	@Test
	public void chartTypesRedrawTheBarsAsBarLineCandleHeikinAshiPointAndFigureAndKagi() throws Exception {
		ChartPanel cp = chart(1);
		PanelMenuBar mb = cp.m_menuBar;
		String[] types = { "Bar", "Line", "Candle" };
		// Parallel to types by index: each label is paired with the draw type its line must
		// report.
		int[] draw = { AddLine.DRAW_BAR, AddLine.DRAW_LINE, AddLine.DRAW_CANDLE };
		for (int t = 0; t < 3; t++) {
			check(mb, mb.getcbx(types[t]), true);
			assertEquals(types[t], draw[t], cp.m_chart.m_line.getDrawType());
			// The style string carries the type in upper case between stars, such as "*CANDLE*".
			assertTrue(mb.toString().contains("*" + types[t].toUpperCase() + "*"));
		}
		check(mb, mb.getcbx("Heikin Ashi"), true);
		assertEquals(1, cp.iDType);
		Vector<?> raw = cp.m_series.GV(), ha = cp.m_series.getRawData(cp);
		// Compares indexes 1 to size-2. Index 0 has no previous Heikin Ashi bar to take the open
		// from.
		for (int i = 1; i < raw.size() - 1; i++) {
			ChartTickInfo b = (ChartTickInfo) raw.get(i), h = (ChartTickInfo) ha.get(i), p = (ChartTickInfo) ha.get(i - 1);
			// The close is the mean of the raw bar's four prices. For example, O 1.0, H 1.4, L
			// 0.8, C 1.2 give 1.1.
			assertEquals("HA close", (b.m_fEnter + b.m_fHigh + b.m_fLow + b.m_fExit) / 4, h.m_fExit, 1e-3);
			// The open is the midpoint of the previous Heikin Ashi bar's open and close.
			assertEquals("HA open", (p.m_fEnter + p.m_fExit) / 2, h.m_fEnter, 1e-3);
		}

		check(mb, mb.getcbx("Point & Figure Diagram"), true);
		ChangeFrame pf = win(ChangeFrame.class);
		edt(() -> {
			pf.p[0].setText("20");
			pf.p[1].setText("2");
			pf.mouseProcess();
		});
		assertEquals(2, cp.iDType);
		assertEquals(20, cp.m_series.m_iBC);
		assertEquals(2, cp.m_series.m_iR);
		Vector<?> cols = cp.m_series.getRawData(cp);
		// Columns merge bars, so there must be more than one column but fewer columns than raw
		// bars.
		assertTrue("P&F columns", cols.size() > 1 && cols.size() < raw.size());
		// The style string records Point & Figure as "PFD", then m_iR, then m_iBC.
		assertTrue(mb.toString().contains("*PFD|2|20*"));

		check(mb, mb.getcbx("KAGI"), true);
		ChangeFrame kg = win(ChangeFrame.class);
		edt(() -> {
			kg.p[0].setText("30");
			kg.mouseProcess();
		});
		assertEquals(3, cp.iDType);
		Vector<?> k = cp.m_series.getRawData(cp);
		assertTrue("Kagi lines", k.size() > 1 && k.size() < raw.size());
		for (int i = 1; i < k.size(); i++) {
			ChartTickInfo a = (ChartTickInfo) k.get(i - 1), b = (ChartTickInfo) k.get(i);
			assertEquals("a Kagi line turns where the last one ended", a.m_fExit, b.m_fEnter, 0);
			// Consecutive Kagi lines share an end point and point in opposite directions.
			assertNotEquals("and runs the other way", a.m_fExit >= a.m_fEnter, b.m_fExit >= b.m_fEnter);
		}
		check(mb, mb.getcbx("KAGI"), false);
		assertEquals(0, cp.iDType);
		// Candle was the last plain type checked in the loop, so it is restored when Kagi is
		// turned off.
		assertTrue(mb.getcbx("Candle").getState());
	}
}
