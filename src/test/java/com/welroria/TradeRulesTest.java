/*
 * Checks the Auto Trade Manager's order rules with the window open but no broker login, calling
 * its static queues, lists and helpers directly. window() opens the manager once per class and, on
 * each call, resets the three order queues, the position lists and the symbol-only box. Each test
 * therefore starts from empty queues. The tests cover order queuing and close validation, pip
 * conversion and table formatting, the two daily stop windows, and closes driven by
 * updatePriceInfoOnly when a stop is hit or the clear ratio is passed.
 */
package com.welroria;

import static com.welroria.TradeManager.*;
import static com.welroria.TradeManagerTest.field;
import static org.junit.Assert.*;

import java.awt.Window;
import java.util.GregorianCalendar;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/** The order rules of the Auto Trade Manager behind the login (not logged in to a broker). */
public class TradeRulesTest {
	/**
	 * Opened once and shared by every test in the class.
	 */
	static TradeManager tm;

	/** Trade > Auto Trade Manager, behind the login. */
	static synchronized TradeManager window() throws Exception {
		if (tm == null) {
			Global.bAutoTraderOn = true; // as the login of a member whose PRODID holds 4 sets it
			LoggedIn.in();
			tm = TradeManagerTest.openFromMenu();
		}
		// Cleared on each call so orders left by an earlier test cannot satisfy later size or
		// last-element checks.
		NewOrderQueue.clear();
		UnconfirmedOrderQueue.clear();
		DelayCloseOrderQueue.clear();
		trlists.reSetAll();
		symOnlychk.setSelected(false);
		return tm;
	}

	/**
	 * Sets a text field, then calls its field-name-plus-FocusLost handler by reflection with a
	 * null event, applying the value as leaving the field would.
	 */
	static void type(String field, String text) throws Exception {
		((JTextComponent) field(tm, field)).setText(text);
		java.lang.reflect.Method m = TradeManager.class.getDeclaredMethod(field + "FocusLost", java.awt.event.FocusEvent.class);
		m.setAccessible(true);
		m.invoke(tm, (Object) null);
	}

	/**
	 * Most recently queued order; this throws if the queue is empty.
	 */
	static openOrder last() {
		return (openOrder) NewOrderQueue.lastElement();
	}

	@Test
	public void ordersQueueOncePerTicketAndAClosingOrderNeedsAPositionOrAnUnconfirmedEntry() throws Exception {
		window();
		symOnlychk.setSelected(true); // positions kept apart by strategy
		assertTrue(trlists.bHedge);
		int n = ordernumber;
		// A new order with ticket 0 takes the next order number, n + 1, as its ticket.
		addOrder(0, "EUR/USD", 10, 20, 40, 1, "t", 1.3f, "S1", "c", true, true);
		assertEquals(n + 1, ordernumber);
		assertEquals(n + 1, last().or_tick);
		// Queuing the order also records it as unconfirmed.
		AddNewOrderQueue(last(), true);
		assertEquals(1, NewOrderQueue.size());
		assertEquals(1, UnconfirmedOrderQueue.size());
		// An existing ticket with the last argument false changes that order's stop and limit
		// without taking a new number or adding a second unconfirmed entry.
		addOrder(n + 1, "EUR/USD", 10, 25, 45, 1, "t", 1.3f, "S1", "c", true, false); // a stop/limit update
		assertEquals(n + 1, ordernumber);
		assertEquals(1, UnconfirmedOrderQueue.size());
		NewOrderQueue.clear();
		// A type 3 close for GBP/USD, with no position and no unconfirmed entry, is refused with a
		// status message.
		addOrder(30001, "GBP/USD", 10, 0, 0, 3, "t", 0, "S1", "c", true, true);
		assertEquals(0, NewOrderQueue.size());
		assertTrue(sstatus.endsWith("Invalidated close order 10K GBP/USD BuyExit order at t. No corresponding open position!"));
		// A EUR/USD close matches the unconfirmed EUR/USD entry, so it is queued and also held in
		// the delayed-close queue at least 4000 ms past the market clock.
		addOrder(30002, "EUR/USD", 10, 0, 0, 3, "t", 0, "S1", "c", true, true);
		assertEquals(30002, last().or_tick);
		assertEquals(1, DelayCloseOrderQueue.size());
		assertTrue(((openOrder) DelayCloseOrderQueue.get(0)).or_ltime >= MinBar.m_clock.getLongTime() + 4000);
		// A GBP/USD sell position under strategy S1 now exists at the broker.
		trlists.brokerOpenPosition("a", 30010, "GBP/USD", 10, "S", 1.5f, 0, 0, "t", "S1", "r");
		addOrder(30003, "GBP/USD", 10, 0, 0, 3, "t", 0, "S1", "c", true, true);
		addOrder(30004, "GBP/USD", 10, 0, 0, 4, "t", 0, "S2", "c", true, true);
		// Close 30003 (type 3) and close 30004 (type 4, strategy S2) are both refused, so 30002
		// stays last; 30005 (type 4 from S1) and 30006 (from Broker MO) are then queued.
		assertEquals(30002, last().or_tick);
		addOrder(30005, "GBP/USD", 10, 0, 0, 4, "t", 0, "S1", "c", true, true);
		assertEquals(30005, last().or_tick);
		addOrder(30006, "GBP/USD", 10, 0, 0, 4, "t", 0, "Broker MO", "c", true, true);
		assertEquals(30006, last().or_tick);
	}

	@Test
	public void pipDistancesShowAsPricesAndOnlyAHedgingAccountMayTradeSymbolsOnly() throws Exception {
		window();
		// 20 pips are 0.2 on USD/JPY and 0.002 on EUR/USD.
		assertEquals(0.2f, pipToprice("USD/JPY", 20), 1e-6f);
		assertEquals(0.002f, pipToprice("EUR/USD", 20), 1e-7f);
		assertEquals("SellExit", sorderTp(4));
		// Order type 0 has no name.
		assertEquals("", sorderTp(0));
		trlists.clientOpenPosition(7, "EUR/USD", 10, "S", 1.3f, 0, 20, 40, "S1", true);
		trlists.clientOpenPosition(30011, "USD/JPY", 5, "B", 120f, 0, 20, 40, "S1", true);
		tm.updateAccountList();
		JTable t = (JTable) field(tm, "clientopenTable");
		assertTrue(((String) t.getValueAt(0, 0)).startsWith("7Unconfirmed"));
		// Pip distances show as prices: the sell at 1.3 shows 1.3020 and 1.2960 for 20 and 40
		// pips, and the USD/JPY buy at 120 shows 119.80 at two decimals.
		assertEquals("1.3020", t.getValueAt(0, 5));
		assertEquals("1.2960", t.getValueAt(0, 6));
		assertEquals("30011", t.getValueAt(1, 0));
		assertEquals("119.80", t.getValueAt(1, 5));
		symOnlychk.setSelected(true);
		// Passing false clears and disables the symbol-only box; passing true enables it again.
		RegLimitation(false);
		assertFalse(symOnlychk.isSelected() || symOnlychk.isEnabled());
		RegLimitation(true);
		assertTrue(symOnlychk.isEnabled());
	}

	@Test
	public void autoTradingPausesInsideEitherStopWindow() throws Exception {
		window();
		GregorianCalendar c = new GregorianCalendar();
		c.setTimeInMillis(MinBar.m_clock.getLongTime());
		// Minutes since midnight on the market clock; a and b make window 1 run from one minute
		// before to two minutes after now, clamped to 0..1439. For example, 10:30 gives 629 and
		// 632, typed as 10:29 and 10:32.
		int now = c.get(GregorianCalendar.HOUR_OF_DAY) * 60 + c.get(GregorianCalendar.MINUTE), a = Math.max(0, now - 1), b = Math.min(1439, now + 2);
		// Window 0 is set to 23:59–0:00, so the pause depends on window 1.
		type("startime", "23:59");
		type("endtime", "0:00");
		type("startime1", a / 60 + ":" + a % 60);
		type("endtime1", b / 60 + ":" + b % 60);
		// The FocusLost step saves the typed start to the ini as stopStart1.
		assertEquals(a / 60 + ":" + a % 60, Global.getValueFromIni("stopStart1"));
		((JCheckBox) field(tm, "stopaction")).setSelected(true);
		Global.bStopAllTrading = false; // as a broker login leaves it
		try {
			// The flag is polled for up to 5 seconds before it must be set; moving window 1 off
			// the current time must clear it again.
			assertTrue(LoggedIn.until(5, () -> Global.bNoAutoTrading));
			type("startime1", "23:59");
			type("endtime1", "0:00");
			assertTrue(LoggedIn.until(5, () -> !Global.bNoAutoTrading));
		} finally {
			Global.bStopAllTrading = true;
			((JCheckBox) field(tm, "stopaction")).setSelected(false);
		}
	}

	@Test
	public void aStopHitClosesItsPositionOnceAndALossOverTheClearRatioClosesAllAndStopsAutoTrading() throws Exception {
		window();
		type("clearatio", "50");
		((JCheckBox) field(tm, "clearaction")).setSelected(true);
		trlists.brokerSummary("a", 1000, 0, 0, 0, 0);
		assertTrue(LoggedIn.until(30, () -> SP_DataFetch.getInstance().getClosePrice("EUR/USD", "B") > 0));
		float p = SP_DataFetch.getInstance().getClosePrice("EUR/USD", "B");
		// Two buys at the current bid, with 30021 also held as a client position; with no stops
		// set, a price update queues nothing.
		trlists.brokerOpenPosition("a", 30020, "EUR/USD", 10, "B", p, 0, 0, "t", "S1", "r");
		trlists.brokerOpenPosition("a", 30021, "EUR/USD", 10, "B", p, 0, 0, "t", "S1", "r");
		trlists.clientOpenPosition(30021, "EUR/USD", 10, "B", p, 0, 0, 0, "S1", true);
		tm.updateAccountList();
		tm.updatePriceInfoOnly();
		assertEquals(0, NewOrderQueue.size());
		((openRecord) trlists.broker_opens.get(0)).or_stop = p + 0.5f;
		tm.updatePriceInfoOnly();
		tm.updatePriceInfoOnly();
		// A stop above the bid on a buy counts as hit; two updates still queue one close only, for
		// 30020 with strategy Stop Logic.
		assertEquals(1, NewOrderQueue.size());
		assertEquals(30020, last().or_tick);
		assertEquals("Stop Logic", last().or_strategy);
		((openRecord) trlists.broker_opens.get(1)).or_open = p + 1;
		Thread w = new Thread(tm::updatePriceInfoOnly); // it then warns in a modal dialog
		w.start();
		try {
			assertTrue(LoggedIn.until(10, () -> Global.bStopAutoTrading));
			assertEquals(30021, last().or_tick);
			assertEquals(3, last().or_type);
		} finally {
			Global.bStopAutoTrading = false;
			((JCheckBox) field(tm, "clearaction")).setSelected(false);
			// Cleanup disposes any showing JDialog, the warning included, until the update thread
			// has ended.
			LoggedIn.until(10, () -> {
				for (Window d : Window.getWindows())
					if (d instanceof JDialog && d.isShowing())
						d.dispose();
				return !w.isAlive();
			});
		}
	}
}
