/*
 * Tests price alerts on live USD/JPY quotes and on a hand-fed TST/TST quote passed to
 * SP_DataFetch.checkPA. Class setup logs in, waits for the main frame, sets a mail recipient and
 * turns on price-alert mail. Both tests count sent mails in StandInServer.MAILS by subject prefix.
 * The first test adds alerts through ChangeFrame and checks the mPA menu and the PAList ini round
 * trip. The second toggles bOUOnly and bPADelete to see which crossings fire. The Global flags set
 * here stay changed after the tests.
 */
package com.welroria;

import static org.junit.Assert.*;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandInServer;

/** Price alerts on the stand-in's quotes, with their mails and ini PAList; the SP_DataFetch.checkPA rules. */
public class AlertPriceTest {
	@BeforeClass
	public static void in() throws Exception {
		LoggedIn.in();
		assertTrue(LoggedIn.until(30, () -> MainFrame.gFrame != null && MainFrame.gFrame.isShowing()));
		Global.addNVP2Ini(new NVP("MailList", "trader@example.com"));
		Global.bPAEmail = true;
	}

	/**
	 * Counts mails whose subject starts with the prefix and that went to the recipient set in
	 * in(). Callers take differences, since MAILS keeps mails from earlier tests.
	 */
	static int mails(String subject) {
		int n = 0;
		synchronized (StandInServer.MAILS) {
			for (Map<String, String> m : StandInServer.MAILS)
				if (m.get("subject").startsWith(subject) && "trader@example.com".equals(m.get("email")))
					n++;
		}
		return n;
	}

	/**
	 * Waits for the symbol's quote with a positive price. If several entries match, the last one
	 * in m_vQuoteData wins.
	 */
	static SP_QuoteDataItem quote(String sym) throws Exception {
		SP_QuoteDataItem[] q = new SP_QuoteDataItem[1];
		assertTrue("quote " + sym, LoggedIn.until(30, () -> {
			for (Object o : SP_DataFetch.m_vQuoteData.toArray())
				if (sym.equals(((SP_QuoteDataItem) o).symbol) && ((SP_QuoteDataItem) o).getPrice() > 0)
					q[0] = (SP_QuoteDataItem) o;
			return q[0] != null;
		}));
		return q[0];
	}

	/**
	 * Fills the dialog's message field p[1] and calls mouseProcess directly in place of a click to
	 * add the alert.
	 */
	static void addByDialog(String sym, double f, int iOver, String msg) {
		ChangeFrame cf = new ChangeFrame(sym, (float) f, null, iOver);
		cf.p[1].setText(msg);
		cf.mouseProcess();
	}

	@Test
	public void aboveAndBelowAlertsFromTheDialogPersistInPAListAndTheFirstStandInCrossingFiresOneMailAndDeletesIt() throws Exception {
		Global.bPAMsg = true;
		Global.bOUOnly = false;
		Global.bPADelete = true;
		SP_QuoteDataItem q = quote("USD/JPY");
		double p0 = q.getPrice();
		// p is taken only after the price has moved. The two levels 0.0005 on either side are
		// expected to be crossed within the wait below.
		assertTrue("the stand-in's quote moves", LoggedIn.until(30, () -> q.getPrice() != p0));
		double p = q.getPrice();
		addByDialog("USD/JPY", p + 0.0005, 1, "up");
		addByDialog("USD/JPY", p - 0.0005, -1, "down");
		assertEquals(2, MainFrame.mPA.getItemCount());
		assertTrue(MainFrame.mPA.getItem(0).getLabel().startsWith("USD/JPY Above "));
		SP_DataFetch.savePriceAlert();
		String ini = Global.getValueFromIni("PAList");
		// Each alert is stored as symbol(iOver)message*level* and the entries are concatenated,
		// above first.
		assertTrue(ini, ini.matches("USD/JPY\\(1\\)up\\*[0-9.]+\\*USD/JPY\\(-1\\)down\\*[0-9.]+\\*"));
		// With bPADelete on, the first level crossed fires once and is removed, so one alert is
		// left.
		assertTrue("one alert fires and is deleted", LoggedIn.until(40, () -> SP_DataFetch.v_PAList.size() == 1));
		NVP left = (NVP) SP_DataFetch.v_PAList.elementAt(0);
		assertEquals(1, MainFrame.mPA.getItemCount());
		assertEquals(1, mails("USD/JPY "));
		// The remaining alert shows which one fired: if the above alert (1) is left, the below
		// alert sent the mail.
		assertEquals(1, mails(left.iOver == 1 ? "USD/JPY Below " : "USD/JPY Over "));
		SP_DataFetch.delPriceAlert("USD/JPY", (float) left.dValue);
		assertEquals(0, SP_DataFetch.v_PAList.size());
		SP_DataFetch.savePriceAlert();
		// Saving an empty list removes the PAList key instead of storing an empty value.
		assertNull(Global.getValueFromIni("PAList"));
		// Restores the saved string and reloads it, which recreates both menu items in saved
		// order.
		Global.addNVP2Ini(new NVP("PAList", ini));
		SP_DataFetch.loadPriceAlert();
		assertEquals(2, MainFrame.mPA.getItemCount());
		assertEquals("down", ((NVP) SP_DataFetch.v_PAList.elementAt(1)).sPAMsg);
		SP_DataFetch.v_PAList.clear();
		MainFrame.mPA.removeAll();
	}

	/**
	 * Sets bid and ask to one price, runs checkPA once, and returns how many TST/TST mails that
	 * call sent.
	 */
	static int tick(SP_QuoteDataItem q, double d) {
		q.setBid(d);
		q.setAsk(d);
		int n = mails("TST/TST ");
		SP_DataFetch.checkPA(q);
		return mails("TST/TST ") - n;
	}

	@Test
	public void checkPAFiresOnlyOnCrossingsFromTheRecordedSideWithOUOnlyAndFirstHitOnly() throws Exception {
		Global.bPADelete = false;
		Global.bOUOnly = true;
		// Built locally and absent from m_vQuoteData, so only tick moves its price.
		SP_QuoteDataItem q = new SP_QuoteDataItem();
		q.symbol = "TST/TST";
		int n = MainFrame.mPA.getItemCount();
		// Three alerts at 1.5, with iOver -1, 0 and 1.
		for (int i = -1; i <= 1; i++)
			SP_DataFetch.addPriceAlert("TST/TST", 1.5f, i);
		assertEquals("first sight only records the side", 0, tick(q, 1.6));
		assertEquals("at the level nothing changes", 0, tick(q, 1.5));
		// From 1.6 to 1.4 the alerts with iOver 0 and -1 fire. With bOUOnly on, the above alert
		// waits for an upward crossing.
		assertEquals("at and below fire going down", 2, tick(q, 1.4));
		assertEquals(2, mails("TST/TST Below 1.5000 "));
		assertEquals("same side", 0, tick(q, 1.45));
		assertEquals("at and above fire going up", 2, tick(q, 1.6));
		Global.bOUOnly = false;
		// With bOUOnly off, every crossing fires all three.
		assertEquals("without OUOnly all three", 3, tick(q, 1.4));
		Global.bPADelete = true;
		// With bPADelete on, all three fire and are deleted, so the menu returns to its count from
		// before the test.
		assertEquals(3, tick(q, 1.6));
		assertEquals("first hit deletes", n, MainFrame.mPA.getItemCount());
		assertEquals(0, tick(q, 1.4));
		assertEquals(0, SP_DataFetch.v_PAList.size());
	}
}
