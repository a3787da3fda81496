/*
 * Runs the Auto Trade Manager behind a full login against the broker gateway the tests connect to.
 * One test opens it from the menu, logs in to the Demo station, places a market order from a
 * chart, moves its stop and closes it, and confirms each step in a second gateway session. Another
 * drives a client of its own on a fresh account to check the side of stop and limit orders; a
 * third removes an unconfirmed order through the window's menu. Private fields and handlers are
 * reached by reflection, UI actions run on the event thread through edt(), and frame() polls for
 * windows that open later.
 */
package com.welroria;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

import com.pridaria.external.api.transport.FXCMLoginProperties;
import com.pridaria.external.api.transport.GatewayFactory;
import com.pridaria.external.api.transport.IGateway;
import com.pridaria.fix.FXCMOrdTypeFactory;
import com.pridaria.fix.SideFactory;
import com.pridaria.fix.posttrade.ClosedPositionReport;
import com.pridaria.fix.posttrade.PositionReport;
import com.pridaria.fix.trade.ExecutionReport;

/** Behind the login: the Auto Trade Manager against the stand-in broker. */
public class TradeManagerTest {
	/**
	 * Reads a field declared on the object's own class, not on a superclass; reflection failures
	 * become unchecked so the helper can be used inside lambdas.
	 */
	static Object field(Object o, String n) {
		try {
			Field x = o.getClass().getDeclaredField(n);
			x.setAccessible(true);
			return x.get(o);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Runs b on the event thread and waits for it; a checked exception is wrapped, and
	 * invokeAndWait passes it back to the caller inside an InvocationTargetException.
	 */
	static void edt(LoggedIn.Body b) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				b.run();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	/**
	 * Calls a private ActionEvent handler by name with a null event, so the handler must not read
	 * its event.
	 */
	static void handler(Object o, String m) throws Exception {
		Method x = o.getClass().getDeclaredMethod(m, ActionEvent.class);
		x.setAccessible(true);
		edt(() -> x.invoke(o, (Object) null));
	}

	/** Trade > Auto Trade Manager. */
	static TradeManager openFromMenu() throws Exception {
		edt(() -> MainFrame.gFrame.actionPerformed(new ActionEvent(MainFrame.mAutoTrader, 0, "")));
		return frame(TradeManager.class);
	}

	/**
	 * Polls every frame every 100 ms for about 10 seconds and returns the first showing instance
	 * of c, or null if none appears.
	 */
	static <T> T frame(Class<T> c) throws Exception {
		for (int i = 0; i < 100; i++, Thread.sleep(100))
			for (Frame fr : Frame.getFrames())
				if (c.isInstance(fr) && fr.isShowing())
					return c.cast(fr);
		return null;
	}

	static Object cell(JTable t, int r, int c) {
		try { // the account thread rewrites the broker table every second
			// Any runtime exception during the read, such as an index that went out of range while
			// rows were replaced, becomes null, which the polling conditions treat as not yet.
			return t.getValueAt(r, c);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** What the broker tells a second session of the same account about its orders, positions and closes. */
	static Vector<Object> broker() throws Exception {
		Vector<Object> got = new Vector<>();
		// A separate gateway session on the same demo account requests orders and open and closed
		// positions, collects every message for 500 ms, then logs out.
		IGateway g = GatewayFactory.createGateway();
		g.registerGenericMessageListener(got::add);
		g.login(new FXCMLoginProperties("demo", "demo", "Demo", ""));
		g.requestOpenOrders("demo");
		g.requestOpenPositions("demo");
		g.requestClosedPositions("demo");
		Thread.sleep(500);
		g.logout();
		return got;
	}

	@Test
	public void logsInPlacesAMarketOrderFromAChartChangesItsStopAndClosesIt() throws Exception {
		Global.bAutoTraderOn = true; // as the login of a member whose PRODID holds 4 sets it
		LoggedIn.in();
		// Waits for the first chart window to have a chart panel and more than 10 bars, then for a
		// bid above 0 on its symbol; the order and stop steps rely on that bid.
		assertTrue("a chart with bars", LoggedIn.until(60, () -> ChartPage.m_windows.size() > 0
				&& ((TADialog) ChartPage.m_windows.elementAt(0)).cp.m_chart.getCP() != null
				&& ((TADialog) ChartPage.m_windows.elementAt(0)).cp.m_series.GV().size() > 10));
		ChartChannel chart = ((TADialog) ChartPage.m_windows.elementAt(0)).cp.m_chart;
		String sym = chart.getCP().m_series.m_sSymbol;
		assertTrue("a quote", LoggedIn.until(60, () -> SP_DataFetch.getInstance().getClosePrice(sym, "B") > 0));

		// Trade > Auto Trade Manager, then log in to the broker's Demo station
		TradeManager tm = openFromMenu();
		assertNotNull(tm);
		((JTextComponent) field(tm, "tf_User")).setText("demo");
		((JTextComponent) field(tm, "tf_Passwd")).setText("demo");
		edt(() -> TradeManager.btn_Login.doClick());
		// The status text is the failure message, so a failed login shows why.
		assertTrue(TradeManager.sstatus, LoggedIn.until(20, () -> TradeManager.sstatus.contains("LOGGED IN")));
		JTable sum = (JTable) field(tm, "sumTable"), open = (JTable) field(tm, "clientopenTable"),
				bopen = (JTable) field(tm, "brokeropenTable"), closed = (JTable) field(tm, "closeTable");
		// The summary's first row must show the configured account number and balance.
		assertTrue("account shown", LoggedIn.until(10, () -> "1234567".equals(cell(sum, 0, 0)) && "50000.0".equals(cell(sum, 0, 1))));

		// Chart right-click > Market Order from Chart, OK on the order pane (Buy 10K)
		edt(() -> {
			// Points the right-click menu at this chart, as a right-click would, before its Market
			// Order action fires.
			chart.m_rbMenu.m_chart = chart;
			chart.m_rbMenu.actionPerformed(new ActionEvent(chart.m_rbMenu.mTrader, 0, ""));
		});
		handler(frame(orderPane.class), "okbtnActionPerformed");
		// The client and broker tables must show the same ticket, a run of at least five digits,
		// before the order counts as placed.
		assertTrue("position shown", LoggedIn.until(20, () -> cell(open, 0, 0) != null && ((String) cell(open, 0, 0)).matches("\\d{5,}")
				&& cell(open, 0, 0).equals(cell(bopen, 0, 0))));
		String tick = (String) cell(open, 0, 0);
		assertEquals(sym, cell(open, 0, 1));
		assertEquals("10", cell(open, 0, 2));
		assertEquals("B", cell(open, 0, 3));

		// Position menu > Update stop/limit, a stop 50 pips under the bid
		tm.selectedInd = 0;
		edt(() -> ((AbstractButton) field(tm, "mupdatesl")).doClick());
		ModifyLimitStopPane mp = frame(ModifyLimitStopPane.class);
		assertTrue(LoggedIn.until(5, () -> ((JLabel) field(mp, "stoprefer")).getText().contains("<="))); // the bid's bounds
		// For example, a bid of 1.3456 gives a stop of 1.3406 after rounding to four places.
		String stop = Global.Round(SP_DataFetch.getInstance().getClosePrice(sym, "B") - 0.005f, 4);
		((JTextComponent) field(mp, "stopField")).setText(stop);
		handler(mp, "okbtnActionPerformed");
		assertTrue("stop shown", LoggedIn.until(20, () -> stop.equals(cell(open, 0, 5))));
		boolean stopAtBroker = false;
		// The stop counts as held only if some execution report for the same position ID is a stop
		// order whose price equals the typed one as a float.
		for (Object m : broker())
			stopAtBroker |= m instanceof ExecutionReport && tick.equals(((ExecutionReport) m).getFXCMPosID())
					&& ((ExecutionReport) m).getFXCMOrdType() == FXCMOrdTypeFactory.STOP && (float) ((ExecutionReport) m).getPrice() == Float.parseFloat(stop);
		assertTrue("the broker holds the stop", stopAtBroker);

		// close the selected position
		edt(() -> ((AbstractButton) field(tm, "mclose")).doClick());
		// Closing must put the ticket in the first row of the closed table and leave the open
		// table empty.
		assertTrue("closed", LoggedIn.until(20, () -> tick.equals(cell(closed, 0, 0)) && open.getRowCount() == 0));
		boolean stillOpen = false, closedAtBroker = false;
		for (Object m : broker()) {
			// Closed reports are excluded from the still-open check, and only they count as a
			// close at the broker.
			stillOpen |= m instanceof PositionReport && !(m instanceof ClosedPositionReport) && tick.equals(((PositionReport) m).getFXCMPosID());
			closedAtBroker |= m instanceof ClosedPositionReport && tick.equals(((PositionReport) m).getFXCMPosID());
		}
		assertTrue(closedAtBroker && !stillOpen);
	}

	@Test
	public void aNewStopAndLimitAreSentOnTheSideThatClosesTheirPosition() throws Exception {
		Global.bAutoTraderOn = true;
		LoggedIn.in();
		// If the window is already up, this test reuses it and leaves it open; otherwise it opens
		// the window here and disposes it at the end.
		boolean opened = !Global.bAutoxUp;
		TradeManager tm = opened ? openFromMenu() : frame(TradeManager.class);
		// an account of its own at the stand-in broker for each run, so that its positions stay out of the demo account's lists
		String acct = "" + System.currentTimeMillis();
		// Appends a login t<millis> to broker.properties for this run; the client built below
		// registers with that login.
		Files.write(Paths.get("broker.properties"), ("\nt" + acct + "=t,Demo,50000," + acct + "\n").getBytes(), StandardOpenOption.APPEND);
		// Saved here and put back after this client's logout.
		boolean connected = BrokerAccountInfo.bConnected;
		FXCMClient c = new FXCMClient("t" + acct, "t", "Demo", "", new TradeLists());
		assertTrue(c.register());
		try {
			assertTrue("account", LoggedIn.until(10, () -> c.getAccounts() != null));
			assertTrue("a quote", LoggedIn.until(60, () -> SP_DataFetch.getInstance().getClosePrice("EUR/USD", "B") > 0));
			double p = SP_DataFetch.getInstance().getClosePrice("EUR/USD", "B");
			c.createMarketOrder(c, "EUR/USD", 10000, 0, 0, 1, "S1"); // go long
			assertTrue("long", LoggedIn.until(10, () -> c.getPositions("EUR/USD").size() == 1));
			// The symbol form sends prices 0.005 below and above the quote for the long, which
			// adds two stop/limit orders.
			c.updateLimitStop(c, "EUR/USD", 10000, p - 0.005, p + 0.005, 1, "S1"); // by symbol
			assertTrue(LoggedIn.until(10, () -> c.getSLorders("EUR/USD").size() == 2));
			c.createMarketOrder(c, "EUR/USD", 10000, 0, 0, 2, "S1"); // go short
			assertTrue("short", LoggedIn.until(10, () -> c.getPositions("EUR/USD").size() == 2));
			for (Object o : c.getPositions("EUR/USD"))
				if (((PositionReport) o).getPositionQty().getSide() == SideFactory.SELL) // by ticket, as Update stop/limit does
					c.updateLimitStop(c, Integer.parseInt(((PositionReport) o).getFXCMPosID()), "EUR/USD", 10000, p + 0.005, p - 0.005, 2, "S1");
			assertTrue(LoggedIn.until(10, () -> c.getSLorders("EUR/USD").size() == 4));
			// Each stop or limit must be on the side opposite its own position: a sell for the
			// long and a buy for the short.
			for (Object o : c.getSLorders("EUR/USD")) {
				ExecutionReport e = (ExecutionReport) o;
				PositionReport pos = c.getPositions(Integer.parseInt(e.getFXCMPosID()));
				assertNotSame(e.getFXCMOrdType() + " of a " + pos.getPositionQty(), pos.getPositionQty().getSide(), e.getSide());
			}
		} finally {
			c.logout();
			BrokerAccountInfo.bConnected = connected; // the flag the Auto Trade Manager's login waits for, as its disconnect leaves it
			if (opened) {
				edt(tm::dispose);
				LoggedIn.until(10, () -> !Global.bAutoxUp); // cleared by the window's closed event, which comes later
			}
		}
	}

	@Test
	public void anUnconfirmedOrderIsRemovedByTheTicketInItsLabel() throws Exception {
		Global.bAutoTraderOn = true;
		LoggedIn.in();
		// The window's prior state and the stop-trading flag are both saved and restored in
		// finally.
		boolean opened = !Global.bAutoxUp, stop = Global.bStopAllTrading;
		TradeManager tm = opened ? openFromMenu() : frame(TradeManager.class);
		JTable open = (JTable) field(tm, "clientopenTable");
		Global.bStopAllTrading = false; // as once logged in to the broker
		try {
			edt(() -> {
				TradeManager.trlists.clientOpenPosition(7, "EUR/USD", 10, "B", 1.3f, 0f, 0f, 0f, "Manual", false);
				tm.updateAccountList();
				tm.selectedInd = open.getRowCount() - 1;
				// Ticket 7 must show with the Unconfirmed label in the selected last row; Remove
				// selected order must then drop it from client_opens.
				assertTrue(((String) open.getValueAt(tm.selectedInd, 0)).startsWith("7Unconfirmed"));
				((AbstractButton) field(tm, "mremovesl")).doClick(); // Remove selected order
			});
			for (Object o : TradeManager.trlists.client_opens)
				assertNotEquals(7, ((openRecord) o).or_tick);
		} finally {
			Global.bStopAllTrading = stop;
			if (opened)
				edt(tm::dispose);
		}
	}
}
