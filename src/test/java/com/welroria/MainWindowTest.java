/*
 * Drives the main window after LoggedIn.in() starts with no ini. It covers the default four charts
 * filling with bars and following live quotes, the chart, window, settings, help, options and
 * alert menus, and the market clock. Menu items are fired by handing an ActionEvent to
 * MainFrame.gFrame on the event queue; new windows are found among Window.getWindows(), and their
 * controls are found by class and text. The static helpers fire, item, shown and find are reused
 * by MoneyTrekTest and NewsTest. All tests share one logged-in program, so each reads state that
 * others may have changed, such as the number of chart windows.
 */
package com.welroria;

import static org.junit.Assert.*;

import java.awt.*;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.List;

import javax.swing.AbstractButton;

import org.junit.BeforeClass;
import org.junit.Test;

/** The main window behind the login: charts, quote window, settings, layout, help, options, alert history, clock. */
public class MainWindowTest {
	@BeforeClass
	public static void in() throws Exception {
		// Deleting the ini means no settings from earlier test classes reach this login.
		Files.deleteIfExists(Paths.get("WelroRia.ini"));
		LoggedIn.in();
		assertTrue(LoggedIn.until(30, () -> MainFrame.gFrame != null && MainFrame.gFrame.isShowing()));
		assertTrue("four charts", LoggedIn.until(60, () -> ChartPage.m_windows.size() >= 4));
	}

	/**
	 * invokeLater keeps the caller from blocking when the action opens a modal dialog; the empty
	 * invokeAndWait then returns once the posted action has run, or once it is pumping its own
	 * dialog's event loop.
	 */
	static void fire(Object o) throws Exception {
		MenuItem mi = (MenuItem) o;
		EventQueue.invokeLater(() -> MainFrame.gFrame.actionPerformed(new ActionEvent(mi, ActionEvent.ACTION_PERFORMED, mi.getActionCommand())));
		EventQueue.invokeAndWait(() -> {});
	}

	/**
	 * Matches by label prefix and returns the first match, or null when none matches; callers cast
	 * the result to Menu to walk submenus.
	 */
	static MenuItem item(Menu m, String label) {
		for (int i = 0; i < m.getItemCount(); i++)
			if (m.getItem(i).getLabel().startsWith(label))
				return m.getItem(i);
		return null;
	}

	/**
	 * The predicate stops at the first showing window of class k, since l.add returns true; if
	 * none appears within the wait the test fails. The final empty invokeAndWait lets events
	 * queued during opening run before the caller touches the window.
	 */
	static <T extends Window> T shown(Class<T> k) throws Exception {
		List<T> l = new ArrayList<>();
		LoggedIn.until(20, () -> {
			for (Window w : Window.getWindows())
				if (k.isInstance(w) && w.isShowing())
					return l.add(k.cast(w));
			return false;
		});
		assertFalse(k.getSimpleName() + " shown", l.isEmpty());
		EventQueue.invokeAndWait(() -> {});
		return l.get(0);
	}

	/**
	 * Depth-first search in component order; with text null the first component of class k wins,
	 * otherwise its text must also be equal, and the cast means text can only be given for
	 * AbstractButton classes.
	 */
	static <T extends Component> T find(Container c, Class<T> k, String text) {
		for (Component x : c.getComponents()) {
			if (k.isInstance(x) && (text == null || text.equals(((AbstractButton) x).getText())))
				return k.cast(x);
			T t = x instanceof Container ? find((Container) x, k, text) : null;
			if (t != null)
				return t;
		}
		return null;
	}

	/**
	 * A series counts as loaded once it holds at least 10 bars and its first bar's time does not
	 * start with 03/04/2003.
	 */
	static boolean bars(ChartDataSeries cds) {
		return cds != null && cds.GV().size() >= 10 && !((ChartTickInfo) cds.GV().firstElement()).m_sTime.startsWith("03/04/2003");
	}

	/**
	 * Casts the chart window at that index to TADialog and returns its panel's data series.
	 */
	static ChartDataSeries series(int window) {
		return ((TADialog) ChartPage.m_windows.elementAt(window)).cp.getDataSeries();
	}

	@Test
	public void defaultGroupChartsFillWithBarsAndALiveQuoteMovesTheLastBar() throws Exception {
		assertTrue("bars", LoggedIn.until(60, () -> bars(series(0)) && bars(series(1)) && bars(series(2)) && bars(series(3))));
		ChartDataSeries cds = series(0);
		ChartTickInfo last = (ChartTickInfo) cds.GV().lastElement();
		// Keeps the old last bar and its close: a new tick either appends a bar, making
		// lastElement differ, or changes this bar's close.
		float f = last.m_fExit;
		assertTrue("a quote moves the last bar", LoggedIn.until(30, () -> cds.GV().lastElement() != last || last.m_fExit != f));
		SP_QuoteDataItem q = SP_DataFetch.getQDI(cds.m_sSymbol);
		// After the move, the last bar's close must equal the symbol's current bid to within 1e-5.
		assertTrue("last bar closes at the bid", LoggedIn.until(2, () -> Math.abs(((ChartTickInfo) cds.GV().lastElement()).m_fExit - q.bid) < 1e-5));
	}

	@Test
	public void addSingleChartMenuOpensAChartForTheSymbolAndInterval() throws Exception {
		int n = ChartPage.m_windows.size();
		// Walks the new-chart menu: the EUR submenu, then EUR/JPY, then the item whose label
		// starts with 1 Hour.
		MenuItem mi = item((Menu) item((Menu) item(MainFrame.gFrame.mNewChart, "EUR"), "EUR/JPY"), "1 Hour");
		// The action goes to pmsymlist, not the frame, and adds the window before invokeAndWait
		// returns, hence the exact count check.
		EventQueue.invokeAndWait(() -> MainFrame.pmsymlist.actionPerformed(new ActionEvent(mi, ActionEvent.ACTION_PERFORMED, "")));
		assertEquals(n + 1, ChartPage.m_windows.size());
		ChartDataSeries[] c = new ChartDataSeries[1];
		// Scans windows 0..n for a series of EUR/JPY with the m_iType this menu item is expected
		// to set.
		assertTrue("a chart of EUR/JPY 1 hour", LoggedIn.until(30, () -> {
			for (int i = 0; i <= n; i++)
				if (series(i) != null && series(i).m_sSymbol.equals("EUR/JPY") && series(i).m_iType == 1016)
					c[0] = series(i);
			return c[0] != null;
		}));
		assertTrue("bars", LoggedIn.until(30, () -> bars(c[0])));
		// The new chart must leave the page marked dirty.
		assertTrue(ChartPage.isDirty());
	}

	@Test
	public void quoteWindowShowsFromTheGeneralMenu() throws Exception {
		// Closes an open quote window first so the menu is seen opening it rather than finding it
		// already shown.
		if (ChartPage.m_quote != null)
			EventQueue.invokeAndWait(() -> FXTrekMain.gChartPage.closeQuoteWindow());
		fire(MainFrame.gFrame.mShowQuote);
		assertTrue(FXQuote.bShow);
		assertTrue(LoggedIn.until(10, () -> ChartPage.m_quote.isShowing()));
	}

	/**
	 * Concatenates each chart dialog's bounds and showing flag, so two readings compare equal only
	 * when no window moved, resized or changed visibility.
	 */
	static String layout() {
		String s = "";
		for (int i = 0; i < ChartPage.m_windows.size(); i++)
			s += FXTrekMain.gChartPage.getDialog(i).getBounds() + " " + FXTrekMain.gChartPage.getDialog(i).isShowing();
		return s;
	}

	@Test
	public void windowsMenuCascadesAndTilesTheCharts() throws Exception {
		MainFrame mf = MainFrame.gFrame;
		assertTrue("charts loaded", LoggedIn.until(60, () -> {
			for (int i = 0; i < ChartPage.m_windows.size(); i++)
				if (!bars(series(i)))
					return false;
			return true;
		}));
		// A fixed 1000x800 frame makes the cascade geometry below computable.
		EventQueue.invokeAndWait(() -> mf.setBounds(0, 0, 1000, 800));
		Point p = mf.getLocationOnScreen();
		String last = ""; // the group's own layout lands a little after its bars: wait until the windows stand still
		// Up to 30 readings 500 ms apart; the condition compares the previous string with a fresh
		// one assigned in the same expression and stops once two readings match with every window
		// showing. The first pass always continues, because last is still empty.
		for (int k = 0; k < 30 && !(last.equals(last = layout()) && !last.contains("false")); k++)
			Thread.sleep(500);
		fire(mf.mCascade);
		String cascade = "";
		for (int i = 0; i < ChartPage.m_windows.size(); i++)
			cascade += new Rectangle(p.x + 10 * (i + 1), p.y + 50 * (i + 1), (mf.getWidth() - 10) / 2, (mf.getHeight() - 30) / 2) + " true";
		String c = cascade; // the X server may report a window's earlier bounds once more, a moment after the move
		// The result of this wait is ignored; the assertEquals after it gives the failure message.
		LoggedIn.until(5, () -> layout().equals(c));
		assertEquals(cascade, layout());
		fire(mf.mTile2);
		// Two-column tiling should give exactly two distinct x positions and one shared width.
		Set<Integer> xs = new HashSet<>(), ws = new HashSet<>();
		LoggedIn.until(5, () -> { // as above, an earlier report of a window's bounds may still come in
			xs.clear();
			ws.clear();
			for (int i = 0; i < ChartPage.m_windows.size(); i++) {
				xs.add(FXTrekMain.gChartPage.getDialog(i).getX());
				ws.add(FXTrekMain.gChartPage.getDialog(i).getWidth());
			}
			return xs.size() == 2 && ws.size() == 1;
		});
		Insets is = mf.getInsets();
		assertEquals("two columns", 2, xs.size());
		// The expected width uses integer division: for example, with 4-pixel side insets it is
		// (1000-8)/2 = 496.
		assertEquals(Collections.singleton((mf.getWidth() - is.left - is.right) / 2), ws);
		// Vertical tiling puts each window in its own column, so every x position must differ.
		fire(mf.mVerTile);
		LoggedIn.until(5, () -> {
			xs.clear();
			for (int i = 0; i < ChartPage.m_windows.size(); i++)
				xs.add(FXTrekMain.gChartPage.getDialog(i).getX());
			return xs.size() == ChartPage.m_windows.size();
		});
		assertEquals("one column each", ChartPage.m_windows.size(), xs.size());
		assertTrue(ChartPage.isDirty());
	}

	@Test
	public void settingsMenuFixesTheYScaleAndExplainsTimeZones() throws Exception {
		MainFrame mf = MainFrame.gFrame;
		// Flips whatever state earlier runs left, so the assertion detects a change in either
		// direction.
		boolean b = !Global.bFixscale;
		mf.mFixscale.setState(b);
		// The checkbox state is set first; the handler must copy it into Global.bFixscale.
		EventQueue.invokeAndWait(() -> mf.itemStateChanged(new ItemEvent(mf.mFixscale, ItemEvent.ITEM_STATE_CHANGED, mf.mFixscale, ItemEvent.SELECTED)));
		assertEquals(b, Global.bFixscale);
		// invokeLater, because the handler opens a message box that would hold up invokeAndWait.
		EventQueue.invokeLater(() -> mf.itemStateChanged(new ItemEvent(mf.mHowtoZT, ItemEvent.ITEM_STATE_CHANGED, mf.mHowtoZT, ItemEvent.SELECTED)));
		assertTrue(LoggedIn.until(10, () -> SC_MessageBox.mbx != null && SC_MessageBox.mbx.isShowing()));
		assertEquals("How to Change Time Zone:", SC_MessageBox.mbx.getTitle());
		EventQueue.invokeAndWait(() -> SC_MessageBox.mbx.dispose());
	}

	@Test
	public void aboutShowsFromTheHelpMenu() throws Exception {
		MenuBar mb = MainFrame.gFrame.mb;
		MenuItem about = null;
		// Searches every menu of the bar until an item whose label starts with "About " is found.
		for (int i = 0; i < mb.getMenuCount() && about == null; i++)
			about = item(mb.getMenu(i), "About ");
		fire(about);
		AboutFrame f = shown(AboutFrame.class);
		EventQueue.invokeAndWait(f::dispose);
	}

	@Test
	public void optionsDialogAppliesAGeneralSettingToTheIni() throws Exception {
		fire(MainFrame.gFrame.mOption);
		OptionEditor oe = shown(OptionEditor.class);
		// Labels are compared after Global.Translate, so the controls are found in whichever
		// language is active.
		AbstractButton cb = find(oe, AbstractButton.class, Global.Translate("Extend Trend Line"));
		boolean b = !cb.isSelected();
		EventQueue.invokeAndWait(() -> cb.setSelected(b));
		// invokeLater, because Apply shows a message box.
		EventQueue.invokeLater(() -> find(oe, AbstractButton.class, Global.Translate("Apply")).doClick());
		assertTrue("applied", LoggedIn.until(10, () -> SC_MessageBox.mbx != null && SC_MessageBox.mbx.isShowing()));
		EventQueue.invokeAndWait(() -> SC_MessageBox.mbx.dispose());
		// Apply must write TLExtend as "True" or "False" into the ini and update Global.bTLExtend
		// to match.
		assertEquals(b ? "True" : "False", Global.getValueFromIni("TLExtend"));
		assertEquals(b, Global.bTLExtend);
		EventQueue.invokeAndWait(oe::dispose);
	}

	@Test
	public void alertHistoryListIsCreatedForNotepad() throws Exception {
		Path log = Paths.get("Alert.log");
		// Deleting the file first ensures the one read below is written by this menu action;
		// readAllLines throws if it was never created.
		Files.deleteIfExists(log);
		fire(MainFrame.gFrame.mShowCustomHist);
		assertEquals("Historical Customized Alert List:", Files.readAllLines(log).get(0));
	}

	@Test
	public void marketClockRunsOnTheServerTime() throws Exception {
		// The server time text is parsed in the local zone, and the running clock must agree with
		// it to within 3 seconds.
		long server = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").parse(MinBar.getMarketTime()).getTime();
		assertEquals(server, MinBar.m_clock.getLongTime(), 3000);
		assertFalse("the stand-in trades on a weekday", BClock.isWeekend(MinBar.m_clock.getLongTime()));
	}

	@Test
	public void marketClockWithoutTheServerTimeRunsOnTheLocalTime() throws Exception {
		BClock clock = MinBar.m_clock;
		// The server entry and m_clock are both restored in finally, so later tests get the real
		// clock back.
		String ds = DataFeed.sServer[1];
		// the stand-in answers nogetmarkettime.asp with an empty reply
		DataFeed.sServer[1] = ds + "no";
		// With no clock and no server time, getLongTime must follow local time shifted by
		// iLocalTime minutes; for example, iLocalTime 60 adds 3,600,000 ms.
		MinBar.m_clock = null;
		try {
			assertEquals(System.currentTimeMillis() + Global.iLocalTime * 60000L, MinBar.getLongTime(), 3000);
		} finally {
			MinBar.m_clock = clock;
			DataFeed.sServer[1] = ds;
		}
	}
}
