/*
 * Wraps a native trading library for Java: the static initializer loads the MBTProxy library, the
 * native CPP methods carry commands to it, and the public On methods accept event data as
 * parameters and copy it into shared holder objects. A caller constructs the client with
 * credentials, then calls Connect to create the native side, start a background thread running
 * CPPSinks, log in and advise a fixed list of currency pairs. PlaceOrder turns pip distances into
 * prices before submitting a market order. Destroy comes last: it asks the sinks loop to stop,
 * waits for that thread, then runs native cleanup. The callbacks keep only the latest event,
 * because strQuote and the account, open-order, position and history holders are overwritten in
 * place, never queued.
 */
package jmbt;

/**
 * The constant fields below are instance finals, not statics, so every client carries its own
 * copy, and the order codes PlaceOrder passes to the native side come from them.
 */
public class MBTClient implements IMbt {
	/**
	 * Together with username, kept for the lifetime of the client and passed unchanged to
	 * CPPMbtDoLogin on every Connect; nothing else in the class reads either field.
	 */
	private String password;
	private String username;
	/**
	 * Holds the background thread running CPPSinks; null before the first Connect and after
	 * Destroy, which is how Connect decides whether to start a new one.
	 */
	SinksThread obSinksThread;
	/**
	 * Latest quote as formatted by OnQuoteReceived, with symbol, bid, ask and date separated by
	 * commas; null until the first quote arrives and replaced by each later one.
	 */
	String strQuote;

	/**
	 * Inner non-static class, so run calls CPPSinks on the enclosing client; each thread lives
	 * only as long as that one native call runs.
	 */
	class SinksThread extends Thread {
		SinksThread() {
			super("MbtSinksThread");
			// Starting from the constructor means creating the object is enough to launch the
			// sinks loop; Connect relies on this and never calls start itself.
			start();
		}

		public void run() {
			// The thread ends as soon as this native call returns; Destroy calls CPPStopSinks and
			// then waits up to 10000 ms on this thread.
			CPPSinks();
		}
	}

	/**
	 * The holders are created once with the client and only mutated afterwards, so any reference
	 * to one keeps seeing updates; each callback overwrites every field it owns, keeping just the
	 * most recent event.
	 */
	MbtOpenOrder m_openOrder = new MbtOpenOrder();
	MbtPosition m_position = new MbtPosition();
	MbtOrderHistory m_orderHistory = new MbtOrderHistory();
	MbtAccount m_account = new MbtAccount();

	/**
	 * Only stores the credentials; no native call happens until Connect, though the static
	 * initializer already loaded the library when the class was initialized.
	 */
	public MBTClient(String username, String password) {
		this.username = username;
		this.password = password;
	}

	/**
	 * Returns the native connection state after setup, not a per-step success flag; a failed
	 * create, login or advise is only printed, so false here is the only signal a caller gets.
	 * Calling it again repeats create, login and every advise, but starts a second sinks thread
	 * only if the first has died or was cleared by Destroy.
	 */
	public boolean Connect() {
		boolean connectcd = false;
		// Initialize the class
		try {
			// Any exception is printed and setup carries on, so the thread start, login and advise
			// still run even if creation failed.
			CPPCreate();
		} catch (Exception ex) {
			System.out.println(ex.toString());
		}

		// Create the thread for Sinks()
		if (obSinksThread == null || !obSinksThread.isAlive())
			obSinksThread = new SinksThread();
		// Now we can log in
		try {
			// Host version 9 matches HOSTVER_SDKTEST below; the fourth argument is an empty string
			// and the timeout is 60000 ms. A login failure does not stop the advise loop.
			CPPMbtDoLogin(9, username, password, "", 60000);
		} catch (Exception ex) {
			System.out.println(ex.toString() + '\n');
		}
		// Twenty-two pairs are advised for quotes; seven of them contain JPY, which PlaceOrder
		// handles with two-decimal prices and pips of 0.01.
		String strSymbols[] = { "EUR/USD", "EUR/AUD", "USD/JPY", "GBP/USD",
				"USD/CHF", "USD/CAD", "AUD/USD", "EUR/GBP", "EUR/JPY",
				"EUR/CHF", "GBP/JPY", "EUR/SEK", "EUR/CAD", "USD/MXN",
				"USD/SEK", "USD/DKK", "USD/NOK", "CHF/JPY", "GBP/CHF",
				"CAD/JPY", "AUD/JPY", "NZD/JPY" };

		for (int i = 0; i < strSymbols.length; i++) {
			try {
				// Each pair is tried on its own with a 10000 ms timeout; an exception for one
				// symbol is printed and the loop moves on, so only some of the pairs may end up
				// advised.
				CPPMbtAdvise(strSymbols[i], 10000);
			} catch (Exception ex) {
				System.out.println(ex.toString() + '\n');
			}
		}
		connectcd = isConnected();

		return connectcd;

	}

	/**
	 * Each call asks the native side afresh; the Java side caches no connection state.
	 */
	public boolean isConnected() {
		boolean connected = false;
		try {
			// Any exception from the native check is printed and reported as not connected.
			connected = CPPMbtIsConnectd();
		} catch (Exception ex) {
			System.out.println(ex.toString());
		}
		return connected;
	}

	/**
	 * Calls the native connect only; unlike Connect it does not log in, re-advise symbols or touch
	 * the sinks thread. Errors are printed and swallowed.
	 */
	public void reConnect() {
		try {
			CPPMbtConnect();
		} catch (Exception ex) {
			System.out.println(ex.toString());
		}
	}

	/**
	 * Leaves the sinks thread and the native instance in place, since only Destroy stops the
	 * thread and cleans up. Errors are printed and swallowed.
	 */
	public void disConnect() {
		try {
			CPPMbtDisconnect();
		} catch (Exception ex) {
			System.out.println(ex.toString());
		}
	}

	/**
	 * CPPCleanup declares no checked exception, so it is not wrapped in a try.
	 */
	public void Destroy() {
		if (obSinksThread != null) {
			// Issued before the join, so the native sinks loop is asked to finish before this
			// thread starts waiting on it.
			CPPStopSinks();
			try {
				// Waits at most 10000 ms for CPPSinks to return; cleanup then runs anyway.
				obSinksThread.join(10000);
			} catch (InterruptedException ex) {
				// Restores the interrupt flag that join cleared when it threw, so the caller can
				// still see it; cleanup proceeds anyway.
				Thread.currentThread().interrupt();
			}
			// Cleared even if the thread did not finish within the wait, so a later Connect will
			// start a fresh thread.
			obSinksThread = null;
		}
		// Terminate the class
		CPPCleanup();
	}

	/**
	 * Function to place the order.
	 * 
	 * @param sym
	 *            - instrument code
	 * @param iLots
	 *            - number of lots (multiplied by 1000)
	 * @param fprice
	 *            - market price
	 * @param fstop
	 *            - stop distance in pips
	 * @param flimit
	 *            - limit distance in pips
	 * @param AlertType
	 *            - 1 buy, 2 sell, 3 close buy, 4 close sell
	 * @param preAlert
	 *            - pre alert 1 for buy 2 for sell
	 */
	public void PlaceOrder(String sym, int iLots, float fprice, float fstop,
			float flimit, float AlertType, float preAlert) {

		// Expiry month and year stay 0 and the order type is VALUE_MARKET on every path below;
		// only the action, size, price and stop differ between cases.
		int iSummitAction = 0;
		int iExpMonth = 0;
		int iExpYear = 0;
		int iOrderType = VALUE_MARKET;
		// The cast truncates toward zero, so an AlertType of 1.9 selects case 1.
		int iAlertType = (int) AlertType;
		double stoppr = (double) fstop;
		double limitpr = (double) flimit;

		// Converts lots to units before the null check, so 3 becomes 3000. Values above 2147483
		// overflow int and wrap silently, and the doubling in the buy and sell cases can overflow
		// as well.
		iLots = iLots * 1000;
		// A null symbol sends nothing and prints nothing.
		if (sym == null) {
			return;
		}
		// Any symbol containing JPY anywhere uses pips of 0.01 and two price decimals; every other
		// symbol uses 0.0001 and four. For example, a 25 pip stop becomes 0.25 on USD/JPY and
		// 0.0025 on EUR/USD.
		if (sym.indexOf("JPY") >= 0) {
			stoppr = stoppr / 100;
			limitpr = limitpr / 100;
			// Truncates rather than rounds to two decimals: 110.567 becomes 11056.7, then 11056,
			// then 110.56. Float arithmetic can land just below the exact product and drop one
			// more hundredth.
			fprice = ((int) (fprice * 100)) / (float) 100.0;
		} else {
			stoppr = stoppr / 10000;
			limitpr = limitpr / 10000;
			// Same truncation at four decimals: 1.23456 becomes 12345.6, then 12345, then 1.2345.
			fprice = ((int) (fprice * 10000)) / (float) 10000.0;
		}

		// An alert type outside 1 to 4 matches no case, so the action stays 0, the stop stays a
		// bare distance, and the order is still submitted.
		switch (iAlertType) {
		case 1:
			iSummitAction = VALUE_BUY;
			// A buy while preAlert is 2 doubles the size, for example from 2000 to 4000 units; any
			// other preAlert leaves the size as it is.
			if (preAlert == 2)
				iLots = iLots * 2;
			// Distances become absolute prices only when positive: at price 1.2345, a 20 pip stop
			// gives 1.2325 and a 40 pip limit gives 1.2385. A zero distance stays 0.
			if (stoppr > 0)
				stoppr = fprice - stoppr;
			if (limitpr > 0)
				limitpr = fprice + limitpr;
			break;
		case 2:
			iSummitAction = VALUE_SELL;
			// Mirror of the buy case: the size doubles when preAlert is 1, and the stop lands
			// above the price and the limit below it, so 1.2345 with 20 and 40 pips gives 1.2365
			// and 1.2305.
			if (preAlert == 1)
				iLots = iLots * 2;
			if (stoppr > 0)
				stoppr = fprice + stoppr;
			if (limitpr > 0)
				limitpr = fprice - limitpr;
			break;
		// Both closing cases take the opposite side, ignore preAlert so the size is never doubled,
		// force the stop to 0 and set the limit to the truncated price.
		case 3:
			// close buy
			iSummitAction = VALUE_SELL;
			iOrderType = VALUE_MARKET;
			stoppr = 0.0;
			limitpr = fprice;
			break;
		case 4:
			// close sell
			iSummitAction = VALUE_BUY;
			iOrderType = VALUE_MARKET;
			stoppr = 0.0;
			limitpr = fprice;
			break;

		}

		try {
			// Prints the success line only when the native call returns true. A false result
			// prints nothing, and an exception is printed and swallowed, so the caller gets no
			// outcome from this method.
			if (CPPMbtPlaceOrder(iSummitAction, iLots, sym, fprice, stoppr,
					iOrderType, iExpMonth, iExpYear))
				System.out.println("Order Send OK ");
		} catch (Exception ex) {
			System.out.println(ex.toString());
		}
	}

	public void ReplaceOrder() {

	}

	public void CancelOrder() {

	}

	public void GetAccountReport() {

	}

	public void GetExcuteReport() {

	}

	/**
	 * These methods are bound from the library loaded by the static initializer. All of them
	 * except CPPSinks, the start and stop pair, CPPStopSinks and CPPCleanup declare Exception,
	 * which is why their callers here wrap them in try blocks.
	 */
	protected native void CPPCreate() throws Exception;

	/**
	 * Runs only on SinksThread, for as long as that thread lives; Destroy pairs it with
	 * CPPStopSinks.
	 */
	protected native void CPPSinks();

	/**
	 * Connect always passes 9, an empty string and 60000 for the version, fourth argument and
	 * timeout.
	 */
	protected native void CPPMbtDoLogin(int hostVersion, String user,
			String pass, String reserved, int timeoutMs) throws Exception;

	protected native void CPPMbtAdvise(String symbol, int timeoutMs)
			throws Exception;

	/**
	 * Reports whether the submit call succeeded; PlaceOrder uses the result only to decide whether
	 * to print its success line.
	 */
	protected native boolean CPPMbtPlaceOrder(int action, int lots,
			String symbol, double price, double stop, int orderType,
			int expMonth, int expYear) throws Exception;

	protected native void CPPMbtReplaceOrder(String orderNumber, int quantity,
			double price, double stop, int orderType) throws Exception;

	protected native void CPPMbtCancel(String orderNumber) throws Exception;

	protected native void CPPMbtConnect() throws Exception;

	protected native void CPPMbtDisconnect() throws Exception;

	/**
	 * Backs isConnected, and through it the return value of Connect.
	 */
	protected native boolean CPPMbtIsConnectd() throws Exception;

	protected native void CPPMbtStart();

	protected native void CPPMbtStop();

	/**
	 * Called only by Destroy, just before it joins the sinks thread.
	 */
	protected native void CPPStopSinks();

	/**
	 * Called last in Destroy, whether or not a sinks thread existed.
	 */
	protected native void CPPCleanup();

	/**
	 * Writes each message to standard output unchanged.
	 */
	public void OnMessage(String message) {
		System.out.println(message);
	}

	/***************************************
	 * constant value definitions
	 ***************************************/

	// Host version number (SdkTest=9).
	public final int HOSTVER_SDKTEST = 9;

	// VA_BUY (Buy, short)
	public final int VALUE_BUY = 10000;

	// VA_SELL (Sell, long)
	public final int VALUE_SELL = 10001;

	// VA_SELLSHT (Sell short)
	public final int VALUE_SELLSHT = 10002;

	// VAL_DAY (Day)
	public final int VALUE_DAY = 10011;

	// VAL_DAYNB (Day, Not Booked)
	public final int VALUE_DAYNB = 10013;

	// VAL_DAYPLUS (Day+)
	public final int VALUE_DAYPLUS = 10009;

	// VAL_GTC (GTC (Good 'til Cancelled))
	public final int VALUE_GTC = 10008;

	// VAL_IOC (IOC (Immediate Or Cancel))
	public final int VALUE_IOC = 10010;

	// VA_AGENCY (Agency)
	public final int VALUE_AGENCY = 10020;

	// VA_PRINCIPAL (Principal)
	public final int VALUE_PRINCIPAL = 10021;

	// VAL_AON (AON (All Or None))
	public final int VALUE_AON = 10047;

	// VA_COND_ORD_LMT (Limit order conditional on the market)
	public final int VALUE_COND_ORD_LMT = 10036;

	// VA_COND_ORD_MKT (Market order conditional on the market)
	public final int VALUE_COND_ORD_MKT = 10035;

	// VAL_DISCRETIONARY (Discretionary)
	public final int VALUE_DISCRETIONARY = 10043;

	// VAL_HIDDEN (Hidden)
	public final int VALUE_HIDDEN = 10041;

	// VA_LIMIT (Limit)
	public final int VALUE_LIMIT = 10030;

	// Limit order to "close" a position.
	public final int VALUE_LIMIT_CLOSE = 10057;

	// Limit order to "open" a position.
	public final int VALUE_LIMIT_OPEN = 10056;

	// Limit Trailing Stop.
	public final int VALUE_LIMIT_TRAIL = 10054;

	// Limit 'Take The opportunity' order.
	public final int VALUE_LIMIT_TTO = 10050;

	// VA_MARKET (Market)
	public final int VALUE_MARKET = 10031;

	// VAL_MARKET_CLOSE (Market order to "close" a position.)
	public final int VALUE_MARKET_CLOSE = 10039;

	// VAL_MARKET_OPEN (Market order to "open" a position.)
	public final int VALUE_MARKET_OPEN = 10038;

	// Market Trailing Stop.
	public final int VALUE_MARKET_TRAIL = 10055;

	// Market 'Take The Opportunity' order.
	public final int VALUE_MARKET_TTO = 10051;

	// VAL_NORMAL (Normal)
	public final int VALUE_NORMAL = 10042;

	// VAL_NOW (Now)
	public final int VALUE_NOW = 10048;

	// VAL_PART (Part)
	public final int VALUE_PART = 10046;

	// VAL_PNP (Participate and Pay)
	public final int VALUE_PNP = 10045;

	// VAL_RESERVE (Reserve (Iceberg))
	public final int VALUE_RESERVE = 10040;

	// VAL_RSV_DISC (Reserve Discretionary (Iceberg Discretionary))
	public final int VALUE_RSV_DISC = 10044;

	// VAL_RSV_TTO (Reserve Take The Opportunity)
	public final int VALUE_RSV_TTO = 10052;

	// VA_STOP_LIMIT (Stop Limit)
	public final int VALUE_STOP_LIMIT = 10033;

	// VA_STOP_MARKET (Stop Market)
	public final int VALUE_STOP_MARKET = 10032;

	// Stop only 'Take The Opportunity' order.
	public final int VALUE_STOP_TTO = 10053;

	// VAL_THRU (Thru)
	public final int VALUE_THRU = 10049;

	// Trailing stop
	public final int VALUE_TRAILING_STOP = 10034;

	// Take The opportunity order.
	public final int VALUE_TTO_ORDER = 10037;

	// Limit Stop Market
	public final int VALUE_LIMIT_STOPMKT = 10064;

	// Stop Loss Trail
	public final int VALUE_STOP_TRAIL = 10065;

	// Reserve Pegged
	public final int VALUE_RSV_PEGGED = 10066;

	// Stop-Limit Take The Opportunity
	public final int VALUE_STOPLMT_TTO = 10067;

	// Critical severity alert.
	public final int ALERT_VAL_CRIT = 30001;

	// Normal severity alert.
	public final int ALERT_VAL_NORMAL = 30000;

	// Reinstatement severity alert.
	public final int ALERT_VAL_REINSTATE = 30002;

	// Account alert.
	public final int ALERT_TYPE_ACCT = 30010;

	// Internal status alert.
	public final int ALERT_TYPE_INTERNAL = 30014;

	// Logoff alert.
	public final int ALERT_TYPE_LOGOFF = 30013;

	// Order server condition alert.
	public final int ALERT_TYPE_ORDSRV = 30012;

	// User message alert.
	public final int ALERT_TYPE_USER = 30011;

	/*******************************************************
	 * STATIC METHODS AND VARIABLES
	 * *********************************************************
	 */
	static {
		// Runs once when the class is initialized, before any native method can be called; if the
		// library cannot be loaded, initialization fails with an UnsatisfiedLinkError and no
		// client can be created.
		System.loadLibrary("MBTProxy");
	}

	/**
	 * Dispatches on the source object and then on the event, but every branch returns or breaks
	 * without side effects, so the call has no effect for any input.
	 */
	public void OnEvent(int object, int event, String[] params) {

		// Case labels must be compile-time constant ints; an object value that matches none of
		// them falls to the outer default and the method ends.
		switch (object) {
		case MBT_COM_MGR:
			switch (event) {
			default:
				return;
			}
		case MBT_ORDER_CLIENT:
			switch (event) {
			default:
				return;
			}
		case MBT_QUOTE_CLIENT:
			switch (event) {
			default:
				return;
			}
		default:
			break;
		}

	}

	// This callback indicates that a new quote has been received.
	// To receive callbacks notifying of new quotes, you must first advise
	// a symbol using the "CPPMbtAdvise" method.
	// You will receive the quotes for symbols successfully advised.
	//
	// strSymbol Currency pair symbol.
	// dBid Real-time BID price.
	// dAsk Real-time ASK price.

	public void OnQuoteReceived(double UTCTime, String strSymbol, double dBid,
			double dAsk, double dPrevClose, double dLast, double dHigh,
			double dLow, double dOpen, double dMarginMult,
			double dStrikePrice, int lBidSize, int lAskSize, int lLastSize,
			int lVolume, int lFlags) {
		// strip the '/' from the symbol and build "SYMBOL,bid,ask,date"
		int inde = strSymbol.indexOf('/');
		// Only the first slash is removed, so EUR/USD becomes EURUSD, and a symbol without a slash
		// is used as is. A null symbol throws NullPointerException at the indexOf above.
		String sSym;
		if (inde != -1) {
			sSym = strSymbol.substring(0, inde)
					+ strSymbol.substring(inde + 1);
		} else
			sSym = strSymbol;
		// Built from the UTCTime argument; only its sDate text is used afterwards.
		OleDate o_date = new OleDate(UTCTime);
		// Only bid, ask and date go into the string, for example EURUSD,1.2345,1.2347 followed by
		// a comma and the date text. The other prices, sizes and flags are ignored, and each quote
		// replaces the previous one.
		strQuote = sSym + ',' + dBid + ',' + dAsk + ',' + o_date.sDate;

	}

	// This callback indicates that the account information has been loaded.

	public void OnAccountLoadedReceived(String sAccAccount, int iAccAcctType,
			String sAccBank, String sAccBranch, double dAccCredit,
			double dAccCurrentBP, double dAccCurrentEquity,
			double dAccCurrentAxcess, String sAccCustomer,
			double dAccDailyRealizedPL, double dAccMorningBP,
			double dAccMorningCash, double dAccMorningEquity,
			double dAccMorningAxcess, double dAccMornOvernightBP,
			String sAccSemiDelimited, int TradesToday) {
		// Account load, balance update and default account change all write these same m_account
		// fields, so whichever of them ran last sets every value.
		m_account.dAccCredit = dAccCredit;
		m_account.dAccCurrentAxcess = dAccCurrentAxcess;
		m_account.dAccCurrentBP = dAccCurrentBP;
		m_account.dAccCurrentEquity = dAccCurrentEquity;
		m_account.dAccDailyRealizedPL = dAccDailyRealizedPL;
		m_account.dAccMorningAxcess = dAccMorningAxcess;
		m_account.dAccMorningBP = dAccMorningBP;
		m_account.dAccMorningCash = dAccMorningCash;
		m_account.dAccMorningEquity = dAccMorningEquity;
		m_account.dAccMornOvernightBP = dAccMornOvernightBP;
		m_account.iAccAcctType = iAccAcctType;
		m_account.sAccAccount = sAccAccount;
		m_account.sAccBank = sAccBank;
		m_account.sAccBranch = sAccBranch;
		m_account.sAccCustomer = sAccCustomer;
		m_account.sAccSemiDelimited = sAccSemiDelimited;
		m_account.AccTradesToday = TradesToday;

	}

	/**
	 * Submit, acknowledge, execute, remove, cancel placed and replace placed all overwrite one
	 * shared m_openOrder, whatever the order number, so it holds only the latest order event of
	 * any kind. This is the only one of the six that receives TradesToday.
	 */
	public void OnSubmitReceived(boolean bAck, int iBuySell, int iCapacity,
			String sCurrentEvent, String sDate, double dDiscPrice,
			int iDisplayQuantity, String sOrderNumber, int iOrderType,
			String sPrefMMID, double dPrice, int iQuantity, String sRemoteID,
			boolean bReplaceable, String sRoute, int iShareFilled,
			double dStopLimit, String sSymbol, String sTime, double UTCTime,
			int iTimeInForce, String sToken, String sTradeID,
			int iVolumeType, String sAccAccount, int iAccAcctType,
			String sAccBank, String sAccBranch, double dAccCredit,
			double dAccCurrentBP, double dAccCurrentEquity,
			double dAccCurrentAxcess, String sAccCustomer,
			double dAccDailyRealizedPL, double dAccMorningBP,
			double dAccMorningCash, double dAccMorningEquity,
			double dAccMorningAxcess, double dAccMornOvernightBP,
			String sAccSemiDelimited, int TradesToday) {
		m_openOrder.account.dAccCredit = dAccCredit;
		m_openOrder.account.dAccCurrentAxcess = dAccCurrentAxcess;
		m_openOrder.account.dAccCurrentBP = dAccCurrentBP;
		m_openOrder.account.dAccCurrentEquity = dAccCurrentEquity;
		m_openOrder.account.dAccDailyRealizedPL = dAccDailyRealizedPL;
		m_openOrder.account.dAccMorningAxcess = dAccMorningAxcess;
		m_openOrder.account.dAccMorningBP = dAccMorningBP;
		m_openOrder.account.dAccMorningCash = dAccMorningCash;
		m_openOrder.account.dAccMorningEquity = dAccMorningEquity;
		m_openOrder.account.dAccMornOvernightBP = dAccMornOvernightBP;
		m_openOrder.account.iAccAcctType = iAccAcctType;
		m_openOrder.account.sAccAccount = sAccAccount;
		m_openOrder.account.sAccBank = sAccBank;
		m_openOrder.account.sAccBranch = sAccBranch;
		m_openOrder.account.sAccCustomer = sAccCustomer;
		m_openOrder.account.sAccSemiDelimited = sAccSemiDelimited;
		// The other five order callbacks do not set this field, so it keeps the count from the
		// last submit.
		m_openOrder.account.AccTradesToday = TradesToday;

		m_openOrder.bAck = bAck;
		m_openOrder.dDiscPrice = dDiscPrice;
		m_openOrder.dPrice = dPrice;
		m_openOrder.dStopLimit = dStopLimit;
		m_openOrder.iBuySell = iBuySell;
		m_openOrder.iCapacity = iCapacity;
		m_openOrder.iDisplayQuantity = iDisplayQuantity;
		m_openOrder.iOrderType = iOrderType;
		m_openOrder.iQuantity = iQuantity;
		m_openOrder.bReplaceable = bReplaceable;
		m_openOrder.iShareFilled = iShareFilled;
		m_openOrder.iTimeInForce = iTimeInForce;
		m_openOrder.iVolumeType = iVolumeType;

		m_openOrder.sCurrentEvent = sCurrentEvent;
		m_openOrder.sDate = sDate;
		m_openOrder.sOrderNumber = sOrderNumber;
		m_openOrder.sPrefMMID = sPrefMMID;
		m_openOrder.sRemoteID = sRemoteID;
		m_openOrder.sRoute = sRoute;
		m_openOrder.sSymbol = sSymbol;
		m_openOrder.sTime = sTime;
		m_openOrder.sToken = sToken;
		m_openOrder.sTradeID = sTradeID;
		m_openOrder.UTCTime = UTCTime;
	}

	/**
	 * Same copy as OnSubmitReceived without TradesToday, so after it runs m_openOrder combines
	 * this event's fields with the trade count of the previous submit.
	 */
	public void OnAcknowledgeReceived(boolean bAck, int iBuySell, int iCapacity,
			String sCurrentEvent, String sDate, double dDiscPrice,
			int iDisplayQuantity, String sOrderNumber, int iOrderType,
			String sPrefMMID, double dPrice, int iQuantity, String sRemoteID,
			boolean bReplaceable, String sRoute, int iShareFilled,
			double dStopLimit, String sSymbol, String sTime, double UTCTime,
			int iTimeInForce, String sToken, String sTradeID,
			int iVolumeType, String sAccAccount, int iAccAcctType,
			String sAccBank, String sAccBranch, double dAccCredit,
			double dAccCurrentBP, double dAccCurrentEquity,
			double dAccCurrentAxcess, String sAccCustomer,
			double dAccDailyRealizedPL, double dAccMorningBP,
			double dAccMorningCash, double dAccMorningEquity,
			double dAccMorningAxcess, double dAccMornOvernightBP,
			String sAccSemiDelimited) {

		m_openOrder.account.dAccCredit = dAccCredit;
		m_openOrder.account.dAccCurrentAxcess = dAccCurrentAxcess;
		m_openOrder.account.dAccCurrentBP = dAccCurrentBP;
		m_openOrder.account.dAccCurrentEquity = dAccCurrentEquity;
		m_openOrder.account.dAccDailyRealizedPL = dAccDailyRealizedPL;
		m_openOrder.account.dAccMorningAxcess = dAccMorningAxcess;
		m_openOrder.account.dAccMorningBP = dAccMorningBP;
		m_openOrder.account.dAccMorningCash = dAccMorningCash;
		m_openOrder.account.dAccMorningEquity = dAccMorningEquity;
		m_openOrder.account.dAccMornOvernightBP = dAccMornOvernightBP;
		m_openOrder.account.iAccAcctType = iAccAcctType;
		m_openOrder.account.sAccAccount = sAccAccount;
		m_openOrder.account.sAccBank = sAccBank;
		m_openOrder.account.sAccBranch = sAccBranch;
		m_openOrder.account.sAccCustomer = sAccCustomer;
		m_openOrder.account.sAccSemiDelimited = sAccSemiDelimited;

		m_openOrder.bAck = bAck;
		m_openOrder.dDiscPrice = dDiscPrice;
		m_openOrder.dPrice = dPrice;
		m_openOrder.dStopLimit = dStopLimit;
		m_openOrder.iBuySell = iBuySell;
		m_openOrder.iCapacity = iCapacity;
		m_openOrder.iDisplayQuantity = iDisplayQuantity;
		m_openOrder.iOrderType = iOrderType;
		m_openOrder.iQuantity = iQuantity;
		m_openOrder.bReplaceable = bReplaceable;
		m_openOrder.iShareFilled = iShareFilled;
		m_openOrder.iTimeInForce = iTimeInForce;
		m_openOrder.iVolumeType = iVolumeType;

		m_openOrder.sCurrentEvent = sCurrentEvent;
		m_openOrder.sDate = sDate;
		m_openOrder.sOrderNumber = sOrderNumber;
		m_openOrder.sPrefMMID = sPrefMMID;
		m_openOrder.sRemoteID = sRemoteID;
		m_openOrder.sRoute = sRoute;
		m_openOrder.sSymbol = sSymbol;
		m_openOrder.sTime = sTime;
		m_openOrder.sToken = sToken;
		m_openOrder.sTradeID = sTradeID;
		m_openOrder.UTCTime = UTCTime;

	}

	/**
	 * Identical field copy; an execution replaces whatever order was recorded before, with dPrice
	 * and iShareFilled taken as passed in.
	 */
	public void OnExcuteReceived(boolean bAck, int iBuySell, int iCapacity,
			String sCurrentEvent, String sDate, double dDiscPrice,
			int iDisplayQuantity, String sOrderNumber, int iOrderType,
			String sPrefMMID, double dPrice, int iQuantity, String sRemoteID,
			boolean bReplaceable, String sRoute, int iShareFilled,
			double dStopLimit, String sSymbol, String sTime, double UTCTime,
			int iTimeInForce, String sToken, String sTradeID,
			int iVolumeType, String sAccAccount, int iAccAcctType,
			String sAccBank, String sAccBranch, double dAccCredit,
			double dAccCurrentBP, double dAccCurrentEquity,
			double dAccCurrentAxcess, String sAccCustomer,
			double dAccDailyRealizedPL, double dAccMorningBP,
			double dAccMorningCash, double dAccMorningEquity,
			double dAccMorningAxcess, double dAccMornOvernightBP,
			String sAccSemiDelimited) {
		m_openOrder.account.dAccCredit = dAccCredit;
		m_openOrder.account.dAccCurrentAxcess = dAccCurrentAxcess;
		m_openOrder.account.dAccCurrentBP = dAccCurrentBP;
		m_openOrder.account.dAccCurrentEquity = dAccCurrentEquity;
		m_openOrder.account.dAccDailyRealizedPL = dAccDailyRealizedPL;
		m_openOrder.account.dAccMorningAxcess = dAccMorningAxcess;
		m_openOrder.account.dAccMorningBP = dAccMorningBP;
		m_openOrder.account.dAccMorningCash = dAccMorningCash;
		m_openOrder.account.dAccMorningEquity = dAccMorningEquity;
		m_openOrder.account.dAccMornOvernightBP = dAccMornOvernightBP;
		m_openOrder.account.iAccAcctType = iAccAcctType;
		m_openOrder.account.sAccAccount = sAccAccount;
		m_openOrder.account.sAccBank = sAccBank;
		m_openOrder.account.sAccBranch = sAccBranch;
		m_openOrder.account.sAccCustomer = sAccCustomer;
		m_openOrder.account.sAccSemiDelimited = sAccSemiDelimited;

		m_openOrder.bAck = bAck;
		m_openOrder.dDiscPrice = dDiscPrice;
		m_openOrder.dPrice = dPrice;
		m_openOrder.dStopLimit = dStopLimit;
		m_openOrder.iBuySell = iBuySell;
		m_openOrder.iCapacity = iCapacity;
		m_openOrder.iDisplayQuantity = iDisplayQuantity;
		m_openOrder.iOrderType = iOrderType;
		m_openOrder.iQuantity = iQuantity;
		m_openOrder.bReplaceable = bReplaceable;
		m_openOrder.iShareFilled = iShareFilled;
		m_openOrder.iTimeInForce = iTimeInForce;
		m_openOrder.iVolumeType = iVolumeType;

		m_openOrder.sCurrentEvent = sCurrentEvent;
		m_openOrder.sDate = sDate;
		m_openOrder.sOrderNumber = sOrderNumber;
		m_openOrder.sPrefMMID = sPrefMMID;
		m_openOrder.sRemoteID = sRemoteID;
		m_openOrder.sRoute = sRoute;
		m_openOrder.sSymbol = sSymbol;
		m_openOrder.sTime = sTime;
		m_openOrder.sToken = sToken;
		m_openOrder.sTradeID = sTradeID;
		m_openOrder.UTCTime = UTCTime;
	}

	/**
	 * Removal overwrites rather than clears m_openOrder, so the removed order's fields remain as
	 * the latest state.
	 */
	public void OnRemoveReceived(boolean bAck, int iBuySell, int iCapacity,
			String sCurrentEvent, String sDate, double dDiscPrice,
			int iDisplayQuantity, String sOrderNumber, int iOrderType,
			String sPrefMMID, double dPrice, int iQuantity, String sRemoteID,
			boolean bReplaceable, String sRoute, int iShareFilled,
			double dStopLimit, String sSymbol, String sTime, double UTCTime,
			int iTimeInForce, String sToken, String sTradeID,
			int iVolumeType, String sAccAccount, int iAccAcctType,
			String sAccBank, String sAccBranch, double dAccCredit,
			double dAccCurrentBP, double dAccCurrentEquity,
			double dAccCurrentAxcess, String sAccCustomer,
			double dAccDailyRealizedPL, double dAccMorningBP,
			double dAccMorningCash, double dAccMorningEquity,
			double dAccMorningAxcess, double dAccMornOvernightBP,
			String sAccSemiDelimited) {
		m_openOrder.account.dAccCredit = dAccCredit;
		m_openOrder.account.dAccCurrentAxcess = dAccCurrentAxcess;
		m_openOrder.account.dAccCurrentBP = dAccCurrentBP;
		m_openOrder.account.dAccCurrentEquity = dAccCurrentEquity;
		m_openOrder.account.dAccDailyRealizedPL = dAccDailyRealizedPL;
		m_openOrder.account.dAccMorningAxcess = dAccMorningAxcess;
		m_openOrder.account.dAccMorningBP = dAccMorningBP;
		m_openOrder.account.dAccMorningCash = dAccMorningCash;
		m_openOrder.account.dAccMorningEquity = dAccMorningEquity;
		m_openOrder.account.dAccMornOvernightBP = dAccMornOvernightBP;
		m_openOrder.account.iAccAcctType = iAccAcctType;
		m_openOrder.account.sAccAccount = sAccAccount;
		m_openOrder.account.sAccBank = sAccBank;
		m_openOrder.account.sAccBranch = sAccBranch;
		m_openOrder.account.sAccCustomer = sAccCustomer;
		m_openOrder.account.sAccSemiDelimited = sAccSemiDelimited;

		m_openOrder.bAck = bAck;
		m_openOrder.dDiscPrice = dDiscPrice;
		m_openOrder.dPrice = dPrice;
		m_openOrder.dStopLimit = dStopLimit;
		m_openOrder.iBuySell = iBuySell;
		m_openOrder.iCapacity = iCapacity;
		m_openOrder.iDisplayQuantity = iDisplayQuantity;
		m_openOrder.iOrderType = iOrderType;
		m_openOrder.iQuantity = iQuantity;
		m_openOrder.bReplaceable = bReplaceable;
		m_openOrder.iShareFilled = iShareFilled;
		m_openOrder.iTimeInForce = iTimeInForce;
		m_openOrder.iVolumeType = iVolumeType;

		m_openOrder.sCurrentEvent = sCurrentEvent;
		m_openOrder.sDate = sDate;
		m_openOrder.sOrderNumber = sOrderNumber;
		m_openOrder.sPrefMMID = sPrefMMID;
		m_openOrder.sRemoteID = sRemoteID;
		m_openOrder.sRoute = sRoute;
		m_openOrder.sSymbol = sSymbol;
		m_openOrder.sTime = sTime;
		m_openOrder.sToken = sToken;
		m_openOrder.sTradeID = sTradeID;
		m_openOrder.UTCTime = UTCTime;
	}

	/**
	 * The same fields again; none of the six callbacks records which of them ran, so only the
	 * passed-in values such as sCurrentEvent tell the events apart.
	 */
	public void OnCancelPlacedReceived(boolean bAck, int iBuySell,
			int iCapacity, String sCurrentEvent, String sDate,
			double dDiscPrice, int iDisplayQuantity, String sOrderNumber,
			int iOrderType, String sPrefMMID, double dPrice, int iQuantity,
			String sRemoteID, boolean bReplaceable, String sRoute,
			int iShareFilled, double dStopLimit, String sSymbol, String sTime,
			double UTCTime, int iTimeInForce, String sToken, String sTradeID,
			int iVolumeType, String sAccAccount, int iAccAcctType,
			String sAccBank, String sAccBranch, double dAccCredit,
			double dAccCurrentBP, double dAccCurrentEquity,
			double dAccCurrentAxcess, String sAccCustomer,
			double dAccDailyRealizedPL, double dAccMorningBP,
			double dAccMorningCash, double dAccMorningEquity,
			double dAccMorningAxcess, double dAccMornOvernightBP,
			String sAccSemiDelimited) {

		m_openOrder.account.dAccCredit = dAccCredit;
		m_openOrder.account.dAccCurrentAxcess = dAccCurrentAxcess;
		m_openOrder.account.dAccCurrentBP = dAccCurrentBP;
		m_openOrder.account.dAccCurrentEquity = dAccCurrentEquity;
		m_openOrder.account.dAccDailyRealizedPL = dAccDailyRealizedPL;
		m_openOrder.account.dAccMorningAxcess = dAccMorningAxcess;
		m_openOrder.account.dAccMorningBP = dAccMorningBP;
		m_openOrder.account.dAccMorningCash = dAccMorningCash;
		m_openOrder.account.dAccMorningEquity = dAccMorningEquity;
		m_openOrder.account.dAccMornOvernightBP = dAccMornOvernightBP;
		m_openOrder.account.iAccAcctType = iAccAcctType;
		m_openOrder.account.sAccAccount = sAccAccount;
		m_openOrder.account.sAccBank = sAccBank;
		m_openOrder.account.sAccBranch = sAccBranch;
		m_openOrder.account.sAccCustomer = sAccCustomer;
		m_openOrder.account.sAccSemiDelimited = sAccSemiDelimited;

		m_openOrder.bAck = bAck;
		m_openOrder.dDiscPrice = dDiscPrice;
		m_openOrder.dPrice = dPrice;
		m_openOrder.dStopLimit = dStopLimit;
		m_openOrder.iBuySell = iBuySell;
		m_openOrder.iCapacity = iCapacity;
		m_openOrder.iDisplayQuantity = iDisplayQuantity;
		m_openOrder.iOrderType = iOrderType;
		m_openOrder.iQuantity = iQuantity;
		m_openOrder.bReplaceable = bReplaceable;
		m_openOrder.iShareFilled = iShareFilled;
		m_openOrder.iTimeInForce = iTimeInForce;
		m_openOrder.iVolumeType = iVolumeType;

		m_openOrder.sCurrentEvent = sCurrentEvent;
		m_openOrder.sDate = sDate;
		m_openOrder.sOrderNumber = sOrderNumber;
		m_openOrder.sPrefMMID = sPrefMMID;
		m_openOrder.sRemoteID = sRemoteID;
		m_openOrder.sRoute = sRoute;
		m_openOrder.sSymbol = sSymbol;
		m_openOrder.sTime = sTime;
		m_openOrder.sToken = sToken;
		m_openOrder.sTradeID = sTradeID;
		m_openOrder.UTCTime = UTCTime;

	}

	/**
	 * Replace placed follows the identical pattern, with bReplaceable copied as given.
	 */
	public void OnReplacePlacedReceived(boolean bAck, int iBuySell,
			int iCapacity, String sCurrentEvent, String sDate,
			double dDiscPrice, int iDisplayQuantity, String sOrderNumber,
			int iOrderType, String sPrefMMID, double dPrice, int iQuantity,
			String sRemoteID, boolean bReplaceable, String sRoute,
			int iShareFilled, double dStopLimit, String sSymbol, String sTime,
			double UTCTime, int iTimeInForce, String sToken, String sTradeID,
			int iVolumeType, String sAccAccount, int iAccAcctType,
			String sAccBank, String sAccBranch, double dAccCredit,
			double dAccCurrentBP, double dAccCurrentEquity,
			double dAccCurrentAxcess, String sAccCustomer,
			double dAccDailyRealizedPL, double dAccMorningBP,
			double dAccMorningCash, double dAccMorningEquity,
			double dAccMorningAxcess, double dAccMornOvernightBP,
			String sAccSemiDelimited) {

		m_openOrder.account.dAccCredit = dAccCredit;
		m_openOrder.account.dAccCurrentAxcess = dAccCurrentAxcess;
		m_openOrder.account.dAccCurrentBP = dAccCurrentBP;
		m_openOrder.account.dAccCurrentEquity = dAccCurrentEquity;
		m_openOrder.account.dAccDailyRealizedPL = dAccDailyRealizedPL;
		m_openOrder.account.dAccMorningAxcess = dAccMorningAxcess;
		m_openOrder.account.dAccMorningBP = dAccMorningBP;
		m_openOrder.account.dAccMorningCash = dAccMorningCash;
		m_openOrder.account.dAccMorningEquity = dAccMorningEquity;
		m_openOrder.account.dAccMornOvernightBP = dAccMornOvernightBP;
		m_openOrder.account.iAccAcctType = iAccAcctType;
		m_openOrder.account.sAccAccount = sAccAccount;
		m_openOrder.account.sAccBank = sAccBank;
		m_openOrder.account.sAccBranch = sAccBranch;
		m_openOrder.account.sAccCustomer = sAccCustomer;
		m_openOrder.account.sAccSemiDelimited = sAccSemiDelimited;

		m_openOrder.bAck = bAck;
		m_openOrder.dDiscPrice = dDiscPrice;
		m_openOrder.dPrice = dPrice;
		m_openOrder.dStopLimit = dStopLimit;
		m_openOrder.iBuySell = iBuySell;
		m_openOrder.iCapacity = iCapacity;
		m_openOrder.iDisplayQuantity = iDisplayQuantity;
		m_openOrder.iOrderType = iOrderType;
		m_openOrder.iQuantity = iQuantity;
		m_openOrder.bReplaceable = bReplaceable;
		m_openOrder.iShareFilled = iShareFilled;
		m_openOrder.iTimeInForce = iTimeInForce;
		m_openOrder.iVolumeType = iVolumeType;

		m_openOrder.sCurrentEvent = sCurrentEvent;
		m_openOrder.sDate = sDate;
		m_openOrder.sOrderNumber = sOrderNumber;
		m_openOrder.sPrefMMID = sPrefMMID;
		m_openOrder.sRemoteID = sRemoteID;
		m_openOrder.sRoute = sRoute;
		m_openOrder.sSymbol = sSymbol;
		m_openOrder.sTime = sTime;
		m_openOrder.sToken = sToken;
		m_openOrder.sTradeID = sTradeID;
		m_openOrder.UTCTime = UTCTime;
	}

	/**
	 * Added and updated positions write the same m_position, so it describes only the symbol from
	 * the most recent position callback; earlier symbols are not kept.
	 */
	public void OnPositionAddedReceived(int iCloseableShares,
			int iIntradayPosition, double dIntradayPrice, double dMMRPct,
			double dMMRUsed, int iOvernightPosition, double dOvernightPrice,
			int iPendingBuyShares, int iPendingSellShares, double dRealizedPNL,
			String sSymbol, String sAccAccount, int iAccAcctType,
			String sAccBank, String sAccBranch, double dAccCredit,
			double dAccCurrentBP, double dAccCurrentEquity,
			double dAccCurrentAxcess, String sAccCustomer,
			double dAccDailyRealizedPL, double dAccMorningBP,
			double dAccMorningCash, double dAccMorningEquity,
			double dAccMorningAxcess, double dAccMornOvernightBP,
			String sAccSemiDelimited) {
		m_position.account.dAccCredit = dAccCredit;
		m_position.account.dAccCurrentAxcess = dAccCurrentAxcess;
		m_position.account.dAccCurrentBP = dAccCurrentBP;
		m_position.account.dAccCurrentEquity = dAccCurrentEquity;
		m_position.account.dAccDailyRealizedPL = dAccDailyRealizedPL;
		m_position.account.dAccMorningAxcess = dAccMorningAxcess;
		m_position.account.dAccMorningBP = dAccMorningBP;
		m_position.account.dAccMorningCash = dAccMorningCash;
		m_position.account.dAccMorningEquity = dAccMorningEquity;
		m_position.account.dAccMornOvernightBP = dAccMornOvernightBP;
		m_position.account.iAccAcctType = iAccAcctType;
		m_position.account.sAccAccount = sAccAccount;
		m_position.account.sAccBank = sAccBank;
		m_position.account.sAccBranch = sAccBranch;
		m_position.account.sAccCustomer = sAccCustomer;
		m_position.account.sAccSemiDelimited = sAccSemiDelimited;

		m_position.iCloseableShares = iCloseableShares;
		m_position.iIntradayPosition = iIntradayPosition;
		m_position.dIntradayPrice = dIntradayPrice;
		m_position.dMMRPct = dMMRPct;
		m_position.dMMRUsed = dMMRUsed;
		m_position.iOvernightPosition = iOvernightPosition;
		m_position.dOvernightPrice = dOvernightPrice;
		m_position.iPendingBuyShares = iPendingBuyShares;
		m_position.iPendingSellShares = iPendingSellShares;
		m_position.dRealizedPNL = dRealizedPNL;
		m_position.sSymbol = sSymbol;

	}

	/**
	 * Identical copy to OnPositionAddedReceived, so an update for one symbol replaces the data for
	 * any other.
	 */
	public void OnPositionUpdatedReceived(int iCloseableShares,
			int iIntradayPosition, double dIntradayPrice, double dMMRPct,
			double dMMRUsed, int iOvernightPosition, double dOvernightPrice,
			int iPendingBuyShares, int iPendingSellShares, double dRealizedPNL,
			String sSymbol, String sAccAccount, int iAccAcctType,
			String sAccBank, String sAccBranch, double dAccCredit,
			double dAccCurrentBP, double dAccCurrentEquity,
			double dAccCurrentAxcess, String sAccCustomer,
			double dAccDailyRealizedPL, double dAccMorningBP,
			double dAccMorningCash, double dAccMorningEquity,
			double dAccMorningAxcess, double dAccMornOvernightBP,
			String sAccSemiDelimited) {
		m_position.account.dAccCredit = dAccCredit;
		m_position.account.dAccCurrentAxcess = dAccCurrentAxcess;
		m_position.account.dAccCurrentBP = dAccCurrentBP;
		m_position.account.dAccCurrentEquity = dAccCurrentEquity;
		m_position.account.dAccDailyRealizedPL = dAccDailyRealizedPL;
		m_position.account.dAccMorningAxcess = dAccMorningAxcess;
		m_position.account.dAccMorningBP = dAccMorningBP;
		m_position.account.dAccMorningCash = dAccMorningCash;
		m_position.account.dAccMorningEquity = dAccMorningEquity;
		m_position.account.dAccMornOvernightBP = dAccMornOvernightBP;
		m_position.account.iAccAcctType = iAccAcctType;
		m_position.account.sAccAccount = sAccAccount;
		m_position.account.sAccBank = sAccBank;
		m_position.account.sAccBranch = sAccBranch;
		m_position.account.sAccCustomer = sAccCustomer;
		m_position.account.sAccSemiDelimited = sAccSemiDelimited;

		m_position.iCloseableShares = iCloseableShares;
		m_position.iIntradayPosition = iIntradayPosition;
		m_position.dIntradayPrice = dIntradayPrice;
		m_position.dMMRPct = dMMRPct;
		m_position.dMMRUsed = dMMRUsed;
		m_position.iOvernightPosition = iOvernightPosition;
		m_position.dOvernightPrice = dOvernightPrice;
		m_position.iPendingBuyShares = iPendingBuyShares;
		m_position.iPendingSellShares = iPendingSellShares;
		m_position.dRealizedPNL = dRealizedPNL;
		m_position.sSymbol = sSymbol;
	}

	/**
	 * Keeps a single history record, overwritten on each call. Unlike the open-order callbacks it
	 * has no ack, replaceable or filled fields, and it stores the event as sEvent and the time as
	 * UTCDateTime.
	 */
	public void OnHistoryAddedReceived(int iBuySell, int iCapacity,
			String sEvent, String sDate, double dDiscPrice,
			int iDisplayQuantity, String sOrderNumber, int iOrderType,
			String sPrefMMID, double dPrice, int iQuantity, String sRemoteID,
			String sRoute, double dStopLimit, String sSymbol, String sTime,
			double UTCDateTime, int iTimeInForce, String sToken,
			String sTradeID, int iVolumeType, String sAccAccount,
			int iAccAcctType, String sAccBank, String sAccBranch,
			double dAccCredit, double dAccCurrentBP, double dAccCurrentEquity,
			double dAccCurrentAxcess, String sAccCustomer,
			double dAccDailyRealizedPL, double dAccMorningBP,
			double dAccMorningCash, double dAccMorningEquity,
			double dAccMorningAxcess, double dAccMornOvernightBP,
			String sAccSemiDelimited) {
		m_orderHistory.account.dAccCredit = dAccCredit;
		m_orderHistory.account.dAccCurrentAxcess = dAccCurrentAxcess;
		m_orderHistory.account.dAccCurrentBP = dAccCurrentBP;
		m_orderHistory.account.dAccCurrentEquity = dAccCurrentEquity;
		m_orderHistory.account.dAccDailyRealizedPL = dAccDailyRealizedPL;
		m_orderHistory.account.dAccMorningAxcess = dAccMorningAxcess;
		m_orderHistory.account.dAccMorningBP = dAccMorningBP;
		m_orderHistory.account.dAccMorningCash = dAccMorningCash;
		m_orderHistory.account.dAccMorningEquity = dAccMorningEquity;
		m_orderHistory.account.dAccMornOvernightBP = dAccMornOvernightBP;
		m_orderHistory.account.iAccAcctType = iAccAcctType;
		m_orderHistory.account.sAccAccount = sAccAccount;
		m_orderHistory.account.sAccBank = sAccBank;
		m_orderHistory.account.sAccBranch = sAccBranch;
		m_orderHistory.account.sAccCustomer = sAccCustomer;
		m_orderHistory.account.sAccSemiDelimited = sAccSemiDelimited;

		m_orderHistory.dDiscPrice = dDiscPrice;
		m_orderHistory.dPrice = dPrice;
		m_orderHistory.dStopLimit = dStopLimit;
		m_orderHistory.iBuySell = iBuySell;
		m_orderHistory.iCapacity = iCapacity;
		m_orderHistory.iDisplayQuantity = iDisplayQuantity;
		m_orderHistory.iOrderType = iOrderType;
		m_orderHistory.iQuantity = iQuantity;
		m_orderHistory.iTimeInForce = iTimeInForce;
		m_orderHistory.iVolumeType = iVolumeType;

		m_orderHistory.sEvent = sEvent;
		m_orderHistory.sDate = sDate;
		m_orderHistory.sOrderNumber = sOrderNumber;
		m_orderHistory.sPrefMMID = sPrefMMID;
		m_orderHistory.sRemoteID = sRemoteID;
		m_orderHistory.sRoute = sRoute;
		m_orderHistory.sSymbol = sSymbol;
		m_orderHistory.sTime = sTime;
		m_orderHistory.sToken = sToken;
		m_orderHistory.sTradeID = sTradeID;
		m_orderHistory.UTCDateTime = UTCDateTime;
	}

	/**
	 * Balance updates refresh m_account with the same copy as the account load, TradesToday
	 * included.
	 */
	public void OnBalanceUpdateReceived(String sAccAccount, int iAccAcctType,
			String sAccBank, String sAccBranch, double dAccCredit,
			double dAccCurrentBP, double dAccCurrentEquity,
			double dAccCurrentAxcess, String sAccCustomer,
			double dAccDailyRealizedPL, double dAccMorningBP,
			double dAccMorningCash, double dAccMorningEquity,
			double dAccMorningAxcess, double dAccMornOvernightBP,
			String sAccSemiDelimited, int TradesToday) {
		m_account.dAccCredit = dAccCredit;
		m_account.dAccCurrentAxcess = dAccCurrentAxcess;
		m_account.dAccCurrentBP = dAccCurrentBP;
		m_account.dAccCurrentEquity = dAccCurrentEquity;
		m_account.dAccDailyRealizedPL = dAccDailyRealizedPL;
		m_account.dAccMorningAxcess = dAccMorningAxcess;
		m_account.dAccMorningBP = dAccMorningBP;
		m_account.dAccMorningCash = dAccMorningCash;
		m_account.dAccMorningEquity = dAccMorningEquity;
		m_account.dAccMornOvernightBP = dAccMornOvernightBP;
		m_account.iAccAcctType = iAccAcctType;
		m_account.sAccAccount = sAccAccount;
		m_account.sAccBank = sAccBank;
		m_account.sAccBranch = sAccBranch;
		m_account.sAccCustomer = sAccCustomer;
		m_account.sAccSemiDelimited = sAccSemiDelimited;
		m_account.AccTradesToday = TradesToday;

	}

	/**
	 * Changing the default account overwrites m_account as a whole, so the previous account's
	 * figures are gone afterwards.
	 */
	public void OnDefaultAccountChangedReceived(String sAccAccount,
			int iAccAcctType, String sAccBank, String sAccBranch,
			double dAccCredit, double dAccCurrentBP, double dAccCurrentEquity,
			double dAccCurrentAxcess, String sAccCustomer,
			double dAccDailyRealizedPL, double dAccMorningBP,
			double dAccMorningCash, double dAccMorningEquity,
			double dAccMorningAxcess, double dAccMornOvernightBP,
			String sAccSemiDelimited, int TradesToday) {
		m_account.dAccCredit = dAccCredit;
		m_account.dAccCurrentAxcess = dAccCurrentAxcess;
		m_account.dAccCurrentBP = dAccCurrentBP;
		m_account.dAccCurrentEquity = dAccCurrentEquity;
		m_account.dAccDailyRealizedPL = dAccDailyRealizedPL;
		m_account.dAccMorningAxcess = dAccMorningAxcess;
		m_account.dAccMorningBP = dAccMorningBP;
		m_account.dAccMorningCash = dAccMorningCash;
		m_account.dAccMorningEquity = dAccMorningEquity;
		m_account.dAccMornOvernightBP = dAccMornOvernightBP;
		m_account.iAccAcctType = iAccAcctType;
		m_account.sAccAccount = sAccAccount;
		m_account.sAccBank = sAccBank;
		m_account.sAccBranch = sAccBranch;
		m_account.sAccCustomer = sAccCustomer;
		m_account.sAccSemiDelimited = sAccSemiDelimited;
		m_account.AccTradesToday = TradesToday;
	}

}
