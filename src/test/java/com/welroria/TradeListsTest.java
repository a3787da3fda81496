/*
 * Checks the trade bookkeeping classes without a broker. For TradeLists it covers client positions
 * opening, the tickets offered against a new order, partial closes, netting and the ini string
 * forms. For TradeRecords it covers the string round trip and the type given to each of a ticket's
 * records. The first test needs a login and the market clock; the second builds its records on
 * their own.
 */
package com.welroria;

import static org.junit.Assert.*;

import org.junit.Test;

/** The Auto Trade Manager's bookkeeping: TradeLists (client positions) and TradeRecords (trade journal). */
public class TradeListsTest {
	/**
	 * One line per record: ticket, lot, side, open price and or_bnew, separated by spaces.
	 */
	static String str(openRecord r) {
		return r.or_tick + " " + r.or_lot + " " + r.or_bs + " " + r.or_open + " " + r.or_bnew;
	}

	@Test
	public void clientPositionsOpenCloseInPartsNetOutAndSurviveTheIni() throws Exception {
		LoggedIn.in();
		MinBar.getLongTime(); // the market clock the records are stamped with
		TradeLists l = new TradeLists();
		l.clientOpenPosition(5, "EUR/USD", 10, "B", 1.5f, 0.25f, 0, 0, "S1", true);
		l.clientOpenPosition(20001, "EUR/USD", 4, "S", 1.5f, 0.25f, 0, 0, "S2", true);
		// Ticket 5's open price reads 1.75, the 1.5 price plus the 0.25 argument, while ticket
		// 20001 keeps 1.5 and has or_bnew false.
		assertEquals("5 10 B 1.75 true", str((openRecord) l.client_opens.get(0)));
		assertEquals("20001 4 S 1.5 false", str((openRecord) l.client_opens.get(1)));
		// Type 2 returns the buy ticket 5 and type 1 returns the sell ticket 20001.
		assertEquals("[5]", l.getConnectVTickno("EUR/USD", "x", 2).toString());
		assertEquals("[20001]", l.getConnectVTickno("EUR/USD", "x", 1).toString());
		l.bHedge = true;
		// With hedging on, no ticket is returned.
		assertEquals("[]", l.getConnectVTickno("EUR/USD", "x", 1).toString());
		l.ClientClosePosition(5, 3);
		// Closing 3 of ticket 5's 10 leaves a new last record of 7 under ticket 1.
		assertEquals("1 7 B 1.75 false", str((openRecord) l.client_opens.lastElement()));
		// Netting the 7 bought against the 4 sold leaves one record: ticket 20001 with 3 on the
		// buy side.
		l.ClientcombineOpen();
		assertEquals(1, l.client_opens.size());
		assertEquals("20001 3 B 1.5 false", str((openRecord) l.client_opens.get(0)));
		l.clientOpenPosition(6, "USD/JPY", 2, "S", 120f, 0, 0, 0, "S3", true);
		TradeLists back = new TradeLists();
		// The USD/JPY open added just before does not come back from the string form, but its
		// strategy does.
		back.StringtoClientOpen(l.clientOpenToString());
		assertEquals(1, back.client_opens.size());
		assertEquals("20001*EUR/USD*3*B*1.5*0.0*0.0*S2*false", back.clientOpenToString());
		assertEquals("S3", back.tick_strategy.get("6"));
		// An empty list writes None.
		assertEquals("None", new TradeLists().clientOpenToString());
		l.brokerClosePosition(20001, "a", "EUR/USD", 3, "B", 1.3f, 1.31f, 30, "x", "y", "S2");
		l.tick_strategy.put("20001", "S2");
		back.tick_strategy.clear();
		// totstrpair rebuilds tick_strategy from the string form, here the single 20001=S2 entry.
		back.totstrpair(l.tstrpairToString());
		assertEquals("{20001=S2}", back.tick_strategy.toString());
	}

	@Test
	public void tradeRecordsRoundTripAndATicketsSecondRecordIsItsExit() {
		TradeRecords r = new TradeRecords();
		assertEquals("None", r.sRecordToString());
		r.AddRecord("20001", "EUR/USD", "10", "12/16/2015 10:00:00", "1.3", "B", "1", "S1", "t", "1.3");
		r.AddRecord("20001", "EUR/USD", "10", "12/16/2015 11:00:00", "1.31", "S", "3", "S1", "t", "1.31");
		String s = r.sRecordToString();
		TradeRecords back = new TradeRecords();
		// Appends a record with too few fields, which is dropped, and one with lot 5K, which reads
		// back as 5.
		back.stringToRecords(s + "20002*short|20003*USD/JPY*5K*12/16/2015 12:00:00*120.5*S*S2|");
		assertEquals(s + "20003*USD/JPY*5*12/16/2015 12:00:00*120.5*S*S2|", back.sRecordToString());
		int[] types = new int[3];
		for (int i = 0; i < 3; i++)
			types[i] = ((AlertInfo) back.v_records.get(i)).m_iAlertType;
		// The first record of 20001 gets type 1, its second record (the exit) type 3, and the lone
		// sell 20003 type 2.
		assertArrayEquals(new int[] { 1, 3, 2 }, types);
		assertEquals(305, r.getLongfromString("305"));
	}
}
