package com.welroria;

import java.awt.*;
import java.awt.event.*;
import java.util.Vector;

/** Helper for the Chart*Test and Indicator*Test classes: a chart of the default group, and its menus driven through their handlers. */
class ChartUi {
	/** Chart i of the default group behind the login, with its bars, in a 900x600 window. */
	static ChartPanel chart(int i) throws Exception {
		LoggedIn.in();
		LoggedIn.until(60, () -> ChartPage.m_windows.size() >= 4);
		TADialog td = (TADialog) ChartPage.m_windows.get(i);
		LoggedIn.until(60, () -> td.cp.m_series != null && td.cp.m_series.GV().size() >= 10 && !td.cp.bProcessSetting);
		edt(() -> {
			td.setBounds(0, 0, 900, 600);
			td.validate();
		});
		td.cp.threadPaint();
		LoggedIn.until(20, () -> td.cp.m_chart.m_chartRgn.m_xmax > 0);
		return td.cp;
	}

	static void edt(LoggedIn.Body b) throws Exception {
		Exception[] x = new Exception[1];
		EventQueue.invokeAndWait(() -> {
			try {
				b.run();
			} catch (Exception e) {
				x[0] = e;
			}
		});
		if (x[0] != null)
			throw x[0];
	}

	/** Runs b on a thread of its own, for handlers that open a modal dialog. */
	static Thread async(LoggedIn.Body b) {
		return LoggedIn.daemon(b);
	}

	/** The showing window of class c, waited for up to 20 s. */
	static <T extends Window> T win(Class<T> c) throws Exception {
		Window[] r = new Window[1];
		LoggedIn.until(20, () -> {
			for (Window w : Window.getWindows())
				if (c.isInstance(w) && w.isShowing())
					r[0] = w;
			return r[0] != null;
		});
		return c.cast(r[0]);
	}

	/** The item reached by the labels in path under m. */
	static MenuItem item(Menu m, String... path) {
		MenuItem r = m;
		for (String s : path) {
			Menu p = (Menu) r;
			r = null;
			for (int i = 0; i < p.getItemCount() && r == null; i++)
				if (p.getItem(i).getLabel().equals(s))
					r = p.getItem(i);
			if (r == null)
				throw new AssertionError("no menu item " + s + " under " + p.getLabel());
		}
		return r;
	}

	/** Clicks a plain item: its listener hears an ActionEvent from it. */
	static void click(ActionListener l, MenuItem m) throws Exception {
		edt(() -> l.actionPerformed(new ActionEvent(m, ActionEvent.ACTION_PERFORMED, m.getActionCommand())));
	}

	/** Checks or unchecks a check item: its listener hears the ItemEvent. */
	static void check(ItemListener l, CheckboxMenuItem m, boolean b) throws Exception {
		edt(() -> {
			m.setState(b);
			l.itemStateChanged(new ItemEvent(m, ItemEvent.ITEM_STATE_CHANGED, m, b ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
		});
	}

	/** A left-button press (and release unless null) on the chart area at the given points. */
	static void mouse(ChartPanel cp, Point press, Point release) throws Exception {
		edt(() -> {
			cp.m_pChart.dispatchEvent(new MouseEvent(cp.m_pChart, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_MASK, press.x, press.y, 1, false, MouseEvent.BUTTON1));
			if (release != null)
				cp.m_pChart.dispatchEvent(new MouseEvent(cp.m_pChart, MouseEvent.MOUSE_RELEASED, 0, InputEvent.BUTTON1_MASK, release.x, release.y, 1, false, MouseEvent.BUTTON1));
		});
	}

	/** The most common time step between the series' bars, in ms. */
	static long step(ChartDataSeries s) {
		java.util.Map<Long, Integer> m = new java.util.HashMap<>();
		for (int i = 1; i < s.GV().size(); i++)
			m.merge(java.util.Date.parse(bar(s, i).m_sTime) - java.util.Date.parse(bar(s, i - 1).m_sTime), 1, Integer::sum);
		return java.util.Collections.max(m.entrySet(), java.util.Map.Entry.comparingByValue()).getKey();
	}

	static ChartTickInfo bar(ChartDataSeries s, int i) {
		Vector<?> v = s.GV();
		return (ChartTickInfo) v.get(i < 0 ? v.size() + i : i);
	}
}
