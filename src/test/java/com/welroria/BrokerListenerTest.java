/*
 * Feeds hand-built broker reports into a fresh GenericListener and checks its lookups and the
 * shared flags and lists they change. msg fills the common fields: position id, instrument, side,
 * HEDGED parties and a current timestamp. exec, pos, account and session build execution,
 * position, collateral and session-status reports on top of it. Each test first calls
 * TradeRulesTest.window() and makes its own listener. BrokerAccountInfo, TradeManager and Global
 * state is shared across tests, and the execution test restores the trading flags it changes.
 */
package com.welroria;

import static com.pridaria.fix.FXCMOrdTypeFactory.*;
import static com.pridaria.fix.OrdStatusFactory.*;
import static org.junit.Assert.*;

import org.junit.Test;

import com.pridaria.fix.Code;
import com.pridaria.fix.FixOrderMessage;
import com.pridaria.fix.ISide;
import com.pridaria.fix.Instrument;
import com.pridaria.fix.Parameter;
import com.pridaria.fix.Parties;
import com.pridaria.fix.PositionQty;
import com.pridaria.fix.SideFactory;
import com.pridaria.fix.UTCTimestamp;
import com.pridaria.fix.posttrade.ClosedPositionReport;
import com.pridaria.fix.posttrade.CollateralReport;
import com.pridaria.fix.posttrade.PositionReport;
import com.pridaria.fix.trade.ExecutionReport;
import com.pridaria.messaging.util.fix.TradingSessionStatusAdj;

/** GenericListener: what the broker's reports do to the program's lists and flags. */
public class BrokerListenerTest {
	/**
	 * The two values differ only in the fourth argument. The first test expects an accepted
	 * account report with FIFO to clear the hedging flags.
	 */
	static final Parties HEDGED = new Parties(1, "A", 0, "Y", "demo"), FIFO = new Parties(1, "A", 0, "N", "demo");

	/**
	 * Returns the same message with its concrete type kept, so callers can keep setting fields.
	 */
	static <T extends FixOrderMessage> T msg(T m, String pos, String sym, ISide side) {
		m.posID = pos;
		m.instrument = new Instrument(sym);
		m.side = side;
		m.parties = HEDGED;
		m.transactTime = new UTCTimestamp();
		return m;
	}

	static ExecutionReport exec(String order, String pos, Code type, Code status, double price) {
		ExecutionReport e = msg(new ExecutionReport(), pos, "EUR/USD", SideFactory.BUY);
		e.orderID = order;
		e.fxcmOrdType = type;
		e.status = status;
		e.price = price;
		return e;
	}

	/**
	 * Quantity is in units. For example, 20000 shows as 20 lots in broker_opens and 5000 as 5.
	 */
	static <T extends PositionReport> T pos(T p, String id, String sym, ISide side, double qty) {
		msg(p, id, sym, side).positionQty = new PositionQty(side, qty);
		p.openTime = p.transactTime;
		return p;
	}

	/**
	 * collInquiryID must equal the id given to setAcctID for the report to be taken.
	 */
	static CollateralReport account(String acct, String reply, Parties p, double balance) {
		CollateralReport c = new CollateralReport();
		c.account = acct;
		c.collInquiryID = reply;
		c.parties = p;
		c.cashOutstanding = balance;
		return c;
	}

	/**
	 * The effect of TP_172 and TP_94 is read only through bConnected, bfifo and bhedging in the
	 * first test.
	 */
	static TradingSessionStatusAdj session(String tp172, String tp94) {
		TradingSessionStatusAdj s = new TradingSessionStatusAdj();
		s.setParameter(new Parameter("TP_172", tp172));
		s.setParameter(new Parameter("TP_94", tp94));
		s.setTradSesStatus(new Code("Open"));
		return s;
	}

	@Test
	public void sessionAndAccountReportsSetFifoHedgingAndTheOneAccountAsked() throws Exception {
		TradeRulesTest.window();
		GenericListener g = new GenericListener();
		g.setAcctID("q1");
		BrokerAccountInfo.bConnected = false;
		g.messageArrived(account("A1", "q1", HEDGED, 5000)); // before the session status: not taken
		assertNull(g.getAccounts());
		// With TP_94 at N the test expects a connection, FIFO on and hedging off. Switching TP_94
		// to Y clears bfifo.
		g.messageArrived(session("Y", "N"));
		assertTrue(BrokerAccountInfo.bConnected && g.bfifo && !g.bhedging);
		g.messageArrived(session("Y", "Y"));
		assertFalse(g.bfifo);
		// A report for another inquiry id is ignored even after the session status.
		g.messageArrived(account("A0", "other", HEDGED, 7000));
		assertNull(g.getAccounts());
		// Before any accepted account report, hedging is on and the symbol-only checkbox is
		// enabled.
		assertTrue(BrokerAccountInfo.bHedging && TradeManager.symOnlychk.isEnabled());
		CollateralReport a1 = account("A1", "q1", FIFO, 5000);
		g.messageArrived(a1);
		assertSame(a1, g.getAccounts());
		assertFalse(BrokerAccountInfo.bHedging || TradeManager.bUKhedge || TradeManager.symOnlychk.isEnabled());
		// A later report for the same inquiry with different parties does not replace the account
		// already taken.
		g.messageArrived(account("A40", "q1", new Parties(2, "B", 40, "N", "demo"), 1));
		assertSame(a1, g.getAccounts());
		TradeLists l = new TradeLists();
		// Copies the accepted account's id and balance into broker_sum.
		g.updateOpenPositions(l);
		assertEquals("A1", l.broker_sum.sr_account);
		assertEquals(5000f, l.broker_sum.sr_balance, 0);
	}

	@Test
	public void executionReportsKeepStopsAndLimitsConfirmFillsAndALostConnectionStopsTrading() throws Exception {
		TradeRulesTest.window();
		GenericListener g = new GenericListener();
		// Waiting STOP and LIMIT reports record a level per position id. Repeating order o1
		// replaces its price with 1.26, and an OPEN order is kept as neither.
		g.messageArrived(exec("o1", "20001", STOP, WAITING, 1.25));
		g.messageArrived(exec("o2", "20001", LIMIT, WAITING, 1.35));
		g.messageArrived(exec("o1", "20001", STOP, WAITING, 1.26)); // the stop moved
		g.messageArrived(exec("o3", "20001", OPEN, WAITING, 1.3));
		assertEquals(1.26f, g.getStop("20001"), 0);
		assertEquals(1.35f, g.getLimit("20001"), 0);
		assertEquals(0f, g.getStop("20002"), 0);
		// Looked up by numeric position id, this returns the stop and the limit.
		assertEquals(2, g.getSLOrders(20001).size());
		// Queues an unconfirmed order and gives it request id r9, so the fill's clOrdID can match
		// it.
		TradeManager.addOrder(0, "EUR/USD", 10, 0, 0, 1, "t", 1.3f, "S1", "c", true, true);
		openOrder o = (openOrder) TradeManager.UnconfirmedOrderQueue.get(0);
		o.or_req = "r9";
		int n = TradeManager.trdRecords.S_records.size();
		ExecutionReport fill = exec("o4", "20002", OPEN, EXECUTED, 1.3);
		fill.clOrdID = "r9";
		// 10000 units become 10 lots in the trade record.
		fill.orderQty = 10000;
		g.messageArrived(fill);
		assertTrue(g.fillStatus);
		assertEquals(0, TradeManager.UnconfirmedOrderQueue.size());
		OneRecord r = (OneRecord) TradeManager.trdRecords.S_records.get(n);
		assertEquals("20002 10 B S1", r.ord_tickno + " " + r.ord_lots + " " + r.ord_BS + " " + r.ord_Strategy);
		// A rejection with any other error clears fillStatus but does not set bRecon.
		ExecutionReport lost = exec("o5", "20002", OPEN, REJECTED, 1.3);
		lost.errorDetails = "No price";
		g.messageArrived(lost);
		assertFalse(g.fillStatus || Global.bRecon);
		// The same rejection with this text is expected to stop all trading and flag a reconnect.
		lost.errorDetails = "Connection lost";
		Global.bStopAllTrading = false;
		g.messageArrived(lost);
		// Read before restoring the flags, so a failed assertion cannot leave trading stopped for
		// later tests.
		boolean stopped = Global.bStopAllTrading && Global.bRecon;
		Global.bRecon = false;
		Global.bStopAllTrading = true;
		assertTrue(stopped);
	}

	@Test
	public void positionReportsFillTheBrokerListsAndAClosedReportMovesItsPositionToTheCloses() throws Exception {
		TradeRulesTest.window();
		GenericListener g = new GenericListener();
		g.messageArrived(pos(new PositionReport(), "20012", "USD/JPY", SideFactory.SELL, 5000));
		g.messageArrived(pos(new PositionReport(), "20011", "EUR/USD", SideFactory.BUY, 20000));
		g.messageArrived(exec("o1", "20011", STOP, WAITING, 1.29));
		// An unknown id gives null, and the symbol lookup ignores case.
		assertNull(g.getPositions(9999));
		assertEquals("20011", g.getPositions(20011).getFXCMPosID());
		assertEquals(1, g.getPositions("usd/jpy").size());
		TradeLists l = new TradeLists();
		// The strategy for a ticket comes from tick_strategy. A ticket with no entry is listed as
		// Broker MO.
		l.tick_strategy.put("20011", "S1");
		g.updateOpenPositions(l);
		// 20011 arrived second but is listed first.
		openRecord b0 = (openRecord) l.broker_opens.get(0), b1 = (openRecord) l.broker_opens.get(1);
		// The stop of 1.29 from the execution report is attached to its position.
		assertEquals("20011 EUR/USD 20 B 1.29 S1", b0.or_tick + " " + b0.or_currency + " " + b0.or_lot + " " + b0.or_bs + " " + b0.or_stop + " " + b0.or_strategy);
		assertEquals("20012 5 S Broker MO", b1.or_tick + " " + b1.or_lot + " " + b1.or_bs + " " + b1.or_strategy);
		ClosedPositionReport c = pos(new ClosedPositionReport(), "20011", "EUR/USD", SideFactory.BUY, 20000);
		c.closePNL = 20;
		c.closeTime = c.transactTime;
		// The closed report removes the position from getPositions. The next update moves it into
		// broker_closes with P/L 20.0 and its strategy.
		g.messageArrived(c);
		assertNull(g.getPositions(20011));
		g.updateOpenPositions(l);
		assertEquals(1, l.broker_opens.size());
		closeRecord cr = (closeRecord) l.broker_closes.get(0);
		assertEquals("20011 20 B 20.0 S1", cr.cr_tick + " " + cr.cr_lot + " " + cr.cr_bs + " " + cr.cr_pl + " " + cr.cr_strategy);
	}

	@Test
	public void aCancelledStopAndTheStopsAndLimitsOfAClosedPositionAreDropped() throws Exception {
		TradeRulesTest.window();
		GenericListener g = new GenericListener();
		g.messageArrived(exec("o1", "20021", STOP, WAITING, 1.25));
		g.messageArrived(exec("o2", "20021", LIMIT, WAITING, 1.35));
		// A CANCELLED status for the stop's order id drops that stop and leaves the limit.
		g.messageArrived(exec("o1", "20021", STOP, new Code("CANCELLED"), 1.25));
		assertEquals("cancelled stop", 0f, g.getStop("20021"), 0);
		assertEquals(1.35f, g.getLimit("20021"), 0);
		// Closing the position also drops its remaining limit, so the symbol has no stop or limit
		// orders left.
		g.messageArrived(pos(new ClosedPositionReport(), "20021", "EUR/USD", SideFactory.BUY, 10000));
		assertEquals("limit of the closed position", 0f, g.getLimit("20021"), 0);
		assertEquals(0, g.getSLOrders("EUR/USD").size());
	}
}
