// Stand-in for the broker's trading server behind every IGateway: it keeps accounts, orders and positions in
// memory while the program runs. The accounts are read at each login from the properties file that the
// system property broker.accounts names (default: broker.properties in the working directory), one a line:
//   <user>=<password>,<Demo|Real>,<starting balance>,<account number>
// Only a listed user with that password and station logs in. The session allows hedging (TP_172, TP_94 and
// position maintenance are "Y"). An order is filled at its price or, at price 0, at the program's own quote
// (com.welroria.SP_DataFetch: the ask to buy, the bid to sell); with neither it is rejected. Accounts are in USD:
// a close books its P/L converted from the quote currency (see perUSD). A stop or limit
// order on a position waits on it (it is not triggered) until the replace request moves it or the position
// closes. Answers reach the listeners on one thread, 100 ms after their request, in order; session
// status code 1 is a login, 2 a logout.
package com.pridaria.external.api.transport;

import com.pridaria.GenericException;
import com.pridaria.external.api.transport.listeners.IGenericMessageListener;
import com.pridaria.external.api.transport.listeners.IStatusMessageListener;
import com.pridaria.fix.Code;
import com.pridaria.fix.FXCMOrdTypeFactory;
import com.pridaria.fix.FixMessage;
import com.pridaria.fix.FixOrderMessage;
import com.pridaria.fix.OrdStatusFactory;
import com.pridaria.fix.OrdTypeFactory;
import com.pridaria.fix.Parameter;
import com.pridaria.fix.Parties;
import com.pridaria.fix.PositionQty;
import com.pridaria.fix.SideFactory;
import com.pridaria.fix.TradingSecurity;
import com.pridaria.fix.UTCTimestamp;
import com.pridaria.fix.custom.FXCMRequest;
import com.pridaria.fix.posttrade.ClosedPositionReport;
import com.pridaria.fix.posttrade.CollateralInquiry;
import com.pridaria.fix.posttrade.CollateralReport;
import com.pridaria.fix.posttrade.PositionReport;
import com.pridaria.fix.trade.ExecutionReport;
import com.pridaria.fix.trade.OrderCancelReplaceRequest;
import com.pridaria.fix.trade.OrderSingle;
import com.pridaria.messaging.ISessionStatus;
import com.pridaria.messaging.ITransportable;
import com.pridaria.messaging.util.AuthenticationException;
import com.pridaria.messaging.util.CommunicationException;
import com.pridaria.messaging.util.fix.FXCMCommandType;
import com.pridaria.messaging.util.fix.IParser;
import com.pridaria.messaging.util.fix.ISessionStrategy;
import com.pridaria.messaging.util.fix.TradingSessionStatusAdj;
import com.pridaria.messaging.util.fix.request.CollateralInquiryProcessor;
import com.pridaria.messaging.util.fix.request.OrderCancelReplaceRequestProcessor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

class StandInBroker implements IGateway, ISessionStrategy, IParser {
	static final Hashtable ACCOUNTS = new Hashtable(), POSITIONS = new Hashtable(), ORDERS = new Hashtable();
	static final Vector CLOSED = new Vector();
	static final ScheduledExecutorService ANSWERS = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "stand-in broker");
		t.setDaemon(true);
		return t;
	});
	static final Code GTC = new Code("GTC"), OPEN = new Code("Open");
	static final int LOT = 1000;
	static int sSeq = 10000;

	IGenericMessageListener mListener;
	IStatusMessageListener mStatusListener;
	FXCMLoginProperties mLogin;
	CollateralReport mAcct;
	TradingSessionStatusAdj mStatus;
	String mSessionID;
	boolean mConnected;
	int mOffers;

	static synchronized String next() { return String.valueOf(++sSeq); }

	public void registerGenericMessageListener(IGenericMessageListener l) { mListener = l; }
	public void registerStatusMessageListener(IStatusMessageListener l) { mStatusListener = l; }
	public boolean isConnected() { return mConnected; }

	public synchronized void login(FXCMLoginProperties p) throws GenericException {
		Properties cfg = new Properties();
		try (FileInputStream in = new FileInputStream(System.getProperty("broker.accounts", "broker.properties"))) {
			cfg.load(in);
		} catch (IOException e) {
			throw new AuthenticationException("No broker accounts: " + e.getMessage());
		}
		String[] a = cfg.getProperty(p.user, "").split(",");
		if (a.length < 4 || !a[0].equals(p.password) || !a[1].trim().equalsIgnoreCase(p.station)) throw new AuthenticationException("Login refused for " + p.user);
		synchronized (ACCOUNTS) {
			mAcct = (CollateralReport)ACCOUNTS.get(p.user);
			if (mAcct == null) {
				mAcct = new CollateralReport();
				mAcct.account = a[3].trim();
				mAcct.cashOutstanding = Double.parseDouble(a[2].trim());
				mAcct.parties = new Parties(Long.parseLong(mAcct.account), p.user, 0, "Y", p.user);
				ACCOUNTS.put(p.user, mAcct);
			}
		}
		mStatus = new TradingSessionStatusAdj();
		mStatus.setParameter(new Parameter("TP_172", "Y"));
		mStatus.setParameter(new Parameter("TP_94", "Y"));
		mStatus.setTradingSessionID(p.station);
		mStatus.setTradingSessionSubID(p.user);
		mStatus.setTradSesStatus(OPEN);
		mStatus.setTradSesOpenTime(new UTCTimestamp());
		mStatus.setFXCMServerTimeZoneName(TimeZone.getDefault().getID());
		mLogin = p;
		mSessionID = next();
		mConnected = true;
		status(1, "Logged in as " + p.user);
	}

	public void relogin() throws GenericException {
		if (mLogin == null) throw new GenericException("cannot relogin: no login yet");
		try {
			login(mLogin);
		} catch (GenericException e) {
			throw new GenericException("cannot relogin: " + e.getMessage(), e);
		}
	}

	public synchronized void logout() {
		if (!mConnected) return;
		mConnected = false;
		status(2, "Logged out " + mLogin.user);
	}

	public synchronized String requestTradingSessionStatus() throws GenericException {
		String q = request();
		TradingSessionStatusAdj s = new TradingSessionStatusAdj(mStatus);
		s.setTradSesReqID(q);
		send(s);
		return q;
	}

	public String requestAccounts(String aLoginID) throws GenericException {
		CollateralInquiry ci = new CollateralInquiry();
		ci.parties = new Parties(0, null, 0, null, aLoginID);
		return sendMessage(ci);
	}

	public synchronized String requestOpenOrders(String aLoginID) throws GenericException {
		String q = request();
		Vector v = mine(ORDERS.values());
		for (int i = 0; i < v.size(); i++) {
			ExecutionReport r = (ExecutionReport)v.get(i);
			r.massStatusReqID = q;
			r.totNumReports = v.size();
			r.lastRptRequested = i == v.size() - 1;
			send(r);
		}
		return q;
	}

	public String requestOpenPositions(String aLoginID) throws GenericException { return positions(POSITIONS.values()); }
	public String requestClosedPositions(String aLoginID) throws GenericException { return positions(CLOSED); }

	private synchronized String positions(Collection c) throws GenericException {
		String q = request();
		Vector v = mine(c);
		for (int i = 0; i < v.size(); i++) {
			PositionReport r = (PositionReport)v.get(i);
			r.posReqID = q;
			r.totalNumPosReports = v.size();
			r.lastRptRequested = i == v.size() - 1;
			send(r);
		}
		return q;
	}

	public synchronized String sendMessage(ITransportable m) throws GenericException {
		FixMessage f = (FixMessage)m;
		f.requestID = request();
		if (m instanceof OrderCancelReplaceRequest) new OrderCancelReplaceRequestProcessor(this).process(m);
		else if (m instanceof CollateralInquiry) new CollateralInquiryProcessor(this).process(m);
		else if (m instanceof OrderSingle) order((OrderSingle)m);
		else throw new GenericException("Not served by the stand-in broker: " + m.getType());
		return f.requestID;
	}

	/** Opens a position, closes (part of) one, or keeps a stop or limit on one. */
	private void order(OrderSingle o) {
		o.clOrdID = o.requestID;
		o.orderID = next();
		ExecutionReport r = like(stamp(new ExecutionReport()), o);
		r.orderQty = o.orderQty;
		r.ordType = o.ordType;
		r.execID = next();
		r.timeInForce = GTC;
		r.price = o.price > 0 ? o.price : quote(o);
		PositionReport p = o.posID == null ? null : (PositionReport)POSITIONS.get(o.posID);
		String err = o.instrument == null ? "No symbol" : o.orderQty <= 0 ? "No quantity"
				: o.posID != null && (p == null || !p.account.equals(mAcct.account)) ? "No open position " + o.posID
				: r.price <= 0 ? "No price for " + o.instrument : null;
		if (err != null) {
			r.status = OrdStatusFactory.REJECTED;
			r.errorDetails = r.text = err;
			send(r);
			return;
		}
		getOfferId(o.instrument.symbol);
		if (p != null && (o.ordType == OrdTypeFactory.STOP || o.ordType == OrdTypeFactory.LIMIT)) {
			r.fxcmOrdType = o.ordType == OrdTypeFactory.STOP ? FXCMOrdTypeFactory.STOP : FXCMOrdTypeFactory.LIMIT;
			r.status = OrdStatusFactory.WAITING;
			ORDERS.put(r.orderID, r);
			send(r);
			return;
		}
		r.status = OrdStatusFactory.EXECUTED;
		if (p == null) {
			r.fxcmOrdType = FXCMOrdTypeFactory.OPEN;
			r.posID = next();
			p = like(stamp(new PositionReport()), r);
			p.positionQty = new PositionQty(o.side, o.orderQty);
			p.settlPrice = r.price;
			p.openTime = p.transactTime;
			POSITIONS.put(p.posID, p);
			send(r);
			send(p);
			return;
		}
		r.fxcmOrdType = FXCMOrdTypeFactory.CLOSE;
		double qty = Math.min(o.orderQty, p.positionQty.getQty()), left = p.positionQty.getQty() - qty;
		r.orderQty = qty;
		ClosedPositionReport c = like(stamp(new ClosedPositionReport()), p);
		c.positionQty = new PositionQty(p.positionQty.getSide(), qty);
		c.settlPrice = p.settlPrice;
		c.openTime = p.openTime;
		c.closeSettlPrice = r.price;
		c.closeTime = c.transactTime;
		c.closePNL = (r.price - p.settlPrice) * qty * (p.positionQty.getSide() == SideFactory.BUY ? 1 : -1) / perUSD(o, r.price);
		mAcct.cashOutstanding += c.closePNL;
		send(r);
		if (left > 0) {
			c.posID = next();
			p.positionQty = new PositionQty(p.positionQty.getSide(), left);
			p.transactTime = c.transactTime;
			send(p);
		} else {
			final String id = p.posID;
			POSITIONS.remove(id);
			ORDERS.values().removeIf(e -> id.equals(((ExecutionReport)e).posID));
		}
		CLOSED.add(c);
		send(c);
		send(collateral(null));
	}

	/** The server side of the request processors: account inquiries and stop or limit moves. */
	public synchronized void sendToServer(ITransportable m) throws GenericException {
		FXCMRequest r = (FXCMRequest)m;
		Hashtable prm = r.params;
		String q = (String)prm.get("QID");
		if (r.commandID == FXCMCommandType.CHANGE_ORDER_RATE.getType()) {
			ExecutionReport e = (ExecutionReport)ORDERS.get(prm.get("OrderID"));
			if (e == null || !e.account.equals(prm.get("AcctReportID"))) throw new GenericException("No working order " + prm.get("OrderID"));
			e.price = Double.parseDouble((String)prm.get("Rate"));
			if (prm.get("ORDR_QTY") != null) e.orderQty = Long.parseLong((String)prm.get("ORDR_QTY")) * LOT;
			e.origClOrdID = (String)prm.get("OriginQID");
			e.clOrdID = q;
			e.transactTime = new UTCTimestamp();
			send(e);
		} else if (r.commandID == FXCMCommandType.GET_TRADER_ACCOUNTS.getType() || r.commandID == FXCMCommandType.GET_LOGIN_ACCOUNTS.getType()
				|| r.commandID == FXCMCommandType.GET_ACCT_ACCOUNTS.getType()) {
			Object login = prm.get("LoginID"), id = prm.get("AcctID");
			if ((login == null || login.equals(mLogin.user)) && (id == null || id.equals(mAcct.account))) send(collateral(q));
		} else throw new GenericException("Command not served by the stand-in broker: " + r.commandID);
	}

	public String getNextRequestID() { return next(); }
	public IParser getParser() { return this; }
	public String getSessionID() { return mSessionID; }
	public String getTradingSessionID() { return mStatus.getTradingSessionID(); }
	public String getTradingSessionSubID() { return mStatus.getTradingSessionSubID(); }
	public TradingSessionStatusAdj getTradingSessionStatus() { return mStatus; }
	public long getUserID() { return mAcct.parties.getFXCMAcctID(); }
	public int getUserKind() { return 0; } // a trader (24 would be a dealer)
	public void sendBackToUser(ITransportable m) { send(m); }

	public long absoluteToLots(double aAmount, int aOfferID) { return Math.round(aAmount / LOT); }

	/** Every symbol is offered: one not seen in this session yet gets the next offer ID. */
	public int getOfferId(String aSymbol) {
		TradingSecurity s = mStatus.getSecurity(aSymbol);
		if (s == null) {
			s = new TradingSecurity();
			s.symbol = aSymbol;
			s.symID = ++mOffers;
			mStatus.setSecurity(s);
		}
		return s.symID;
	}

	private String request() throws GenericException {
		if (!mConnected) throw new CommunicationException("Not logged in");
		return next();
	}

	private Vector mine(Collection c) {
		Vector v = new Vector();
		for (Object o : c.toArray()) if (mAcct.account.equals(((FixMessage)o).account)) v.add(o);
		return v;
	}

	private CollateralReport collateral(String q) {
		CollateralReport c = stamp(new CollateralReport());
		c.cashOutstanding = mAcct.cashOutstanding;
		c.collInquiryID = c.requestID = q;
		return c;
	}

	private <T extends FixMessage> T stamp(T m) {
		m.account = mAcct.account;
		m.parties = mAcct.parties;
		m.tradingSessionID = getTradingSessionID();
		m.tradingSessionSubID = getTradingSessionSubID();
		m.transactTime = new UTCTimestamp();
		return m;
	}

	private static <T extends FixOrderMessage> T like(T to, FixOrderMessage from) {
		to.instrument = from.instrument;
		to.side = from.side;
		to.clOrdID = from.clOrdID;
		to.secondaryClOrdID = from.secondaryClOrdID;
		to.orderID = from.orderID;
		to.posID = from.posID;
		return to;
	}

	private static double quote(OrderSingle o) {
		return o.instrument == null ? 0 : quote(o.instrument.symbol, o);
	}

	private static double quote(String sym, OrderSingle o) {
		try {
			Object d = Class.forName("com.welroria.SP_DataFetch").getMethod("getInstance").invoke(null);
			return ((Number)d.getClass().getMethod("getClosePrice", String.class, String.class)
					.invoke(d, sym, o.side == SideFactory.BUY ? "S" : "B")).doubleValue();
		} catch (Exception e) {
			return 0;
		}
	}

	/** Units of the quote currency per USD, the accounts' currency, as the program's open P/L converts: 1 for
	 *  xxx/USD, the close price for USD/xxx, else the program's USD/xxx quote or the inverse of its xxx/USD. */
	private static double perUSD(OrderSingle o, double close) {
		String s = o.instrument.symbol, q = s.substring(4);
		double u = q.equals("USD") ? 1 : s.startsWith("USD") ? close : quote("USD/" + q, o);
		return u > 0 ? u : 1 / quote(q + "/USD", o);
	}

	private void send(ITransportable m) {
		IGenericMessageListener l = mListener;
		if (l != null) later(() -> l.messageArrived(m));
	}

	private void status(int code, String text) {
		IStatusMessageListener l = mStatusListener;
		if (l != null) later(() -> l.messageArrived(new ISessionStatus() {
			public int getStatusCode() { return code; }
			public String getStatusMessage() { return text; }
		}));
	}

	private static void later(Runnable r) {
		ANSWERS.schedule(() -> {
			try {
				r.run();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}, 100, TimeUnit.MILLISECONDS);
	}
}
