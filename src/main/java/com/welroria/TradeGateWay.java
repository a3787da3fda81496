/*
 * Runs a background loop that logs in to one broker client, either an FXCMClient or an MBTClient,
 * and then on each pass checks the connection, sends queued orders and refreshes account data. The
 * constructor picks the client from the market string and records it in AutoID, and run() is then
 * meant to run on its own thread. State is shared with TradeManager and Global through static
 * fields: Global.bStopAllTrading ends the loop, TradeManager's order queues feed it, and status
 * text builds up in TradeManager.sstatus. The loop leaves by break only when bStopAllTrading is
 * set, and before leaving it logs out and re-enables the login button.
 */
package com.welroria;

import jmbt.MBTClient;

public class TradeGateWay implements Runnable {
	
	private String sUser, sPasswd, sURL, sTerminal;
	/**
	 * Client type codes stored in AutoID; every later branch compares AutoID with them.
	 */
	private final int Client_FXCM=1, Client_MBT=2;
	public int AutoID;	
	
	private TradeManager ttmanager = null;
	MBTClient  efxclient = null;
	FXCMClient fxcmclient = null;
	
	/**
	 * Type of the previously sent order, passed to MBTClient.PlaceOrder with each new order; it is
	 * -1 until the first order is placed.
	 */
	int pretype = -1;
	int ordercont = 0;
	
	public TradeGateWay(String user, String passwd, String terminal, String market, TradeManager tmanager) {
		sUser = user;
		sPasswd = passwd;
		sTerminal = terminal;
		sURL = "http://www.fxcorporate.com/Hosts.jsp";

		ttmanager = tmanager;
		
		// Both checks run, so a market string containing both "FXCM" and "MB" builds both clients
		// but leaves AutoID as Client_MBT. A string with neither leaves AutoID at 0 and no client,
		// so run() reports a failed login and stops on its first pass.
		if (market.indexOf("FXCM") != -1) {
			fxcmclient = new FXCMClient(sUser,sPasswd,sTerminal,sURL, TradeManager.trlists);
			AutoID = Client_FXCM;
		}
		if (market.indexOf("MB") != -1) {
			efxclient = new MBTClient(sUser,sPasswd);
			AutoID = Client_MBT;
		}		
	}
	public void run() {		
		boolean connectflag = false;
		long lastPosCheck = 0;
		TradingLog.writeatmLog("TradeGateWay thread is starting!");
		
		TradeManager.sstatus += "\n\r" + TradingLog.timestamp() + ": Logging in, please wait...";
		TradeManager.setStatus(Global.Translate(TradeManager.sstatus));				
		if (AutoID == Client_FXCM) connectflag = fxcmclient.register();	
		if (AutoID == Client_MBT)  connectflag = efxclient.Connect();
		if (connectflag) {
			Global.bStopAllTrading = false;
			TradeManager.btn_Login.setEnabled(false);
			TradeManager.btn_Cancel.setEnabled(true);
			int iwaiting = 0;
			// Gives the broker up to ten one-second waits to report a connected account; the code
			// continues after that even if bConnected never becomes true.
			while (!BrokerAccountInfo.bConnected && iwaiting < 10){
				Global.sleep(1000);
				iwaiting++;
			}
			if (AutoID == Client_FXCM) {
				// The FXCM listener's bfifo flag is copied into TradeManager.bUSreg, which is
				// passed with every FXCM order, and into Global.bUS, which adds the US-regulation
				// status line.
				TradeManager.bUSreg = fxcmclient.m_GenListener.bfifo;
				Global.bUS = TradeManager.bUSreg;
			}
			TradeManager.lastRec = MinBar.m_clock.getLongTime();
			TradeManager.sstatus +=  "\n\r" + TradingLog.timestamp() + ": LOGGED IN...";
			if (Global.bUS) TradeManager.sstatus += "\n\r  This account is under US regulation.";
		} else {
			TradeManager.sstatus += "\n\r" + TradingLog.timestamp() + ": Login failed.  Please check ID/Password, check your broker software, make sure you are connected.";
			if (AutoID == Client_FXCM) fxcmclient.getGateway().logout();
			// Setting the stop flag makes the first pass of the main loop post the disconnected
			// message, restore the buttons and end the thread.
			Global.bStopAllTrading = true;
		}
		TradeManager.setStatus(Global.Translate(TradeManager.sstatus));		
		
		try {
			Thread.sleep(3000);
		} catch (Exception e) {
			e.printStackTrace();
		}

		while (true) {
			if (Global.bStopAllTrading) {
				if (AutoID == Client_FXCM) fxcmclient.getGateway().logout();
				if (AutoID == Client_MBT) {
					efxclient.disConnect();
					efxclient.Destroy();
				}
				TradeManager.sstatus += "\n\r" +
						TradingLog.timestamp() + ":YOUR CHART'S AUTO TRADE MANAGER IS DISCONNECTED FROM YOUR BROKER SERVER...";
				TradeManager.setStatus(Global.Translate(TradeManager.sstatus));
				TradeManager.btn_Login.setEnabled(true);
				TradeManager.btn_Cancel.setEnabled(false);
				TradingLog.writeatmLog("TradeGateWay thread is stopping!");
				break;
			}
			//check if internet connection is broken...
			if (AutoID == Client_FXCM) connectflag = fxcmclient.getGateway().isConnected();
			if (AutoID == Client_MBT) connectflag = efxclient.isConnected();	
			try {
				// On a lost connection the MBT client is told to reconnect and FXCM to relogin.
				// Disabling Cancel marks the gateway as reconnecting, and the next check uses that
				// to detect recovery.
				if (!connectflag) {
					if (AutoID == 2) efxclient.reConnect();
					//Wait for reconnecting ......
					TradeManager.btn_Cancel.setEnabled(false);
					TradeManager.sstatus += "\n\r" + 
					TradingLog.timestamp() + ": YOU HAVE BEEN DISCONNECTED FROM YOUR BROKER SOFTWARE. Relogging in Now......";
					TradeManager.setStatus(Global.Translate(TradeManager.sstatus));
					if (AutoID == Client_FXCM) fxcmclient.getGateway().relogin();                                     
				} 
				// A connected pass with Cancel still disabled means a reconnect has just
				// succeeded, so the buttons, status and stop/reconnect flags are restored once.
				if (connectflag && !TradeManager.btn_Cancel.isEnabled()) {
					TradeManager.btn_Cancel.setEnabled(true);						
					TradeManager.btn_Login.setEnabled(false);
					TradeManager.sstatus += "\n\r" + 
					TradingLog.timestamp() +  ": RELOGGED IN. ";
					TradeManager.setStatus(Global.Translate(TradeManager.sstatus));
					Global.bStopAllTrading = false;
					Global.bRecon = false;
				}

				Thread.sleep(1000);
			} catch (Exception e) {
				// An exception whose message contains "cannot relogin" sets the stop flag, so the
				// next pass disconnects and exits; Global.bRecon records that the stop came from a
				// lost connection.
				if (e.getMessage() != null && e.getMessage().indexOf("cannot relogin") > -1) {
					TradingLog.writeatmLog("Attention: Connection is lost!");
					Global.bStopAllTrading = true;
					Global.bRecon = true;
				}
				e.printStackTrace();
				Global.sleep(1000);
			}

			//Send the oldest delayed close order once its time has passed
			int di = TradeManager.DelayCloseOrderQueue.size();
			// Only the head of the queue is examined, so at most one delayed order is sent per
			// pass, and later entries wait even if they are already due.
			if (connectflag && di > 0) {
				openOrder delayOrder = (openOrder)TradeManager.DelayCloseOrderQueue.elementAt(0);				
				if (MinBar.m_clock.getLongTime() > delayOrder.or_ltime) {
					if (AutoID == Client_FXCM) fxcmclient.processTradesH(delayOrder.or_tick, delayOrder.or_currency, 
							delayOrder.or_lot, delayOrder.or_close, delayOrder.or_stop, delayOrder.or_limit, delayOrder.or_type,
							delayOrder.or_bnew, delayOrder.or_strategy, TradeManager.bUSreg);
					TradeManager.DelayCloseOrderQueue.removeElementAt(0);
				}
			}

			// When checkNewOrder reports an order, its fields are read through TradeManager's
			// static getters and the head of NewOrderQueue is removed after sending, so each pass
			// handles at most one new order.
			if (connectflag && this.ttmanager.checkNewOrder()) {
				int    ntick	  = TradeManager.getOrderTicket();
				String nsym       = TradeManager.getOrderSymbol();
				int    nlots      = TradeManager.getOrderUnit();
				float  nprice     = TradeManager.getOrderPrice();
				float  nstop      = TradeManager.getOrderStop();
				float  nlimit     = TradeManager.getOrderLimit();
				int    ntype      = TradeManager.getOrderType();
				String sstrategy  = TradeManager.getOrderStrategy();
				boolean bnew      = TradeManager.getOrderNew();
				if (Global.bDebug) System.out.println("excutes checkorder times : " + ordercont + " bnew=" + bnew);
				++ordercont;
				if (AutoID == Client_FXCM)  fxcmclient.processTradesH(ntick, nsym, nlots, nprice, nstop, nlimit, ntype, bnew, sstrategy, TradeManager.bUSreg);
				if (AutoID == Client_MBT)   efxclient.PlaceOrder(nsym,nlots,nprice,nstop,nlimit,ntype,pretype);
				TradeManager.orderstatus = true;
				pretype = ntype;
				TradeManager.NewOrderQueue.removeElementAt(0);
			}

			if (AutoID == Client_FXCM) {
				boolean getOrderStatus = fxcmclient.checkorderstatus();
				// Refresh is throttled when the client reports no status change, the balance is
				// nonzero, and there are open positions or no positive sr_usdmr. Otherwise
				// positions and account lists are synced on every pass.
				if ((!getOrderStatus && (TradeManager.trlists.broker_sum.sr_balance != 0.0) &&
						(TradeManager.trlists.broker_opens.size() >= 1  || !(TradeManager.trlists.broker_sum.sr_usdmr > 0.0f)))) {
					// The throttle interval is bfactor * 15000 clock units: 300000 normally, cut
					// to 15000 while unconfirmed orders are waiting.
					int bfactor = 20;
					if (TradeManager.UnconfirmedOrderQueue.size() > 0) bfactor = 1;
					if ( MinBar.m_clock.getLongTime() - lastPosCheck > bfactor * 15000L ) {
						fxcmclient.updateOpenPositions(TradeManager.trlists); 
						ttmanager.updateClient();
						ttmanager.updateBrokerAccountList();
						ttmanager.updateAccountList();		
						ttmanager.SynchClient(false, false);
						lastPosCheck = MinBar.m_clock.getLongTime();
					}
				} else {
					lastPosCheck = MinBar.m_clock.getLongTime();
					fxcmclient.updateOpenPositions(TradeManager.trlists);
					//Syncrhonize Open order position..
					ttmanager.updateClient();	
					ttmanager.updateBrokerAccountList();
					ttmanager.updateAccountList();	
					ttmanager.SynchClient(false, false);
					// After a sync triggered by the order status, false is passed back to
					// setorderstatus.
					if (getOrderStatus) {
						boolean resetflag = false;
						fxcmclient.setorderstatus(resetflag);
					}
					if (!getOrderStatus) TradingLog.writeatmLog(MinBar.m_clock.getETTime() + ": pull the broker account info!");
				}		
			}
		}
	}
}
