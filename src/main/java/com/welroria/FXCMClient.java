/*
 * Connects to a broker trading gateway and turns trade alerts into orders: market opens, position
 * closes, range (stop-limit) entries, and stop/limit amendments. register must run first, because
 * it builds the gateway and the GenericListener that every query method delegates to. Alerts enter
 * through processTrades or one of the processTradesH overloads, which convert lots and pip
 * distances, then either amend protective orders on an existing ticket or close opposing positions
 * and send a new order. Order methods return the gateway request id, or an empty string when the
 * account is missing, the size is not positive or sending fails. The processTradesH overloads
 * record those ids in the shared TradeLists.
 */
package com.welroria;

import com.pridaria.external.api.transport.FXCMLoginProperties;
import com.pridaria.external.api.transport.GatewayFactory;
import com.pridaria.external.api.transport.IGateway;
import com.pridaria.external.api.transport.listeners.IGenericMessageListener;
import com.pridaria.external.api.transport.listeners.IStatusMessageListener;
import com.pridaria.external.api.util.MessageGenerator;
import com.pridaria.fix.FXCMOrdTypeFactory;
import com.pridaria.fix.ISide;
import com.pridaria.fix.OrdTypeFactory;
import com.pridaria.fix.SideFactory;
import com.pridaria.fix.posttrade.CollateralReport;
import com.pridaria.fix.posttrade.PositionReport;
import com.pridaria.fix.pretrade.MarketDataSnapshot;
import com.pridaria.fix.trade.ExecutionReport;
import com.pridaria.fix.trade.OrderCancelReplaceRequest;
import com.pridaria.fix.trade.OrderSingle;
import com.pridaria.messaging.ConnectionManagerEx;

import java.util.Hashtable;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FXCMClient {

	protected final Log mLogger = LogFactory.getLog(FXCMClient.class);
	private String password;
	private String server;
	private String station;
	private String username;
	/**
	 * Caller-owned trade bookkeeping. The processTradesH overloads read linked tickets, hedge mode
	 * and broker_opens from it, and write request ids and request-to-position mappings into it.
	 */
	private TradeLists btradeLists;

	/**
	 * Null until setup runs. getGateway hands this same instance to the order methods.
	 */
	private IGateway fxcmGateway;
	/**
	 * Request ids returned by the mass status requests at login. Only the accounts id is handed to
	 * the listener; the others are just logged.
	 */
	private String mAccountMassID;
	private String mOpenOrderMassID;
	private String mOpenPositionMassID;
	private String mClosedPositionMassID;
	/**
	 * Replaced on each register call. Account, position, stop/limit order and fill-status queries
	 * all read from whatever this holds.
	 */
	public GenericListener m_GenListener;    
	/**
	 * Used only by createRangeMarketOrder, to read the current close price of a symbol.
	 */
	SP_DataFetch sdfp;

	/**
	 * Only stores credentials and the lists. Nothing connects until register is called.
	 */
	public FXCMClient(String username, String password,String station, String server,TradeLists ttlist){
		this.server = server;
		this.username= username;
		this.password =password;
		this.station = station;
		this.btradeLists = ttlist;
		sdfp = SP_DataFetch.getInstance();
	}

	/**
	 * Handles one alert: type 1 goes long, 2 goes short, 3 closes a long and 4 closes a short.
	 * When bNew is false, only stop and limit on ticket tickno are amended. fprice is used only to
	 * turn pip distances into absolute prices.
	 */
	public void processTrades(int tickno,String sym,int iLots,float fprice,float fstop,float flimit,float AlertType,boolean bNew, String sstrategy){
		int ticknb = tickno;
		String fsym = sym;
		int iAlertType = (int)AlertType;
		double stoppr = fstop;
		double limitpr = flimit;

		//convert into standard lot in FXCM, i.e., 1 means 1000 in FXCM 
		iLots *=1000;

		//whole numbers are pip distances; turn them into prices
		if(Math.ceil(stoppr)==Math.floor(stoppr)&&Math.ceil(limitpr)==Math.floor(limitpr)){
			// A null symbol aborts only on this whole-number path. Fractional stop or limit values
			// skip this check and carry on.
			if(fsym ==null) return;
			// JPY pairs use 2 decimal places and others 4, so distances shrink by 100 or 10000 and
			// fprice is truncated, not rounded. Example on a non-JPY pair: stop 20, limit 40,
			// price 1.23456 become 0.002, 0.004 and 1.2345. A zero distance stays zero and is
			// skipped below.
			if(fsym.indexOf("JPY")>=0) {
				stoppr /=100;
				limitpr /=100;
				fprice = ((int)(fprice*100))/100F;
			}else{
				stoppr /=10000;
				limitpr /=10000;
				fprice = ((int)(fprice*10000))/10000F;			
			}
			// Type 1 puts the stop below and the limit above the price; type 2 mirrors this.
			// Continuing the example, a type 1 alert gives a stop of about 1.2325 and a limit of
			// about 1.2385. Close alerts clear both, and any other type keeps the scaled distances
			// unchanged.
			switch(iAlertType){
			case 1:
				if(stoppr>0) stoppr = fprice - stoppr; //set buy stop
				if(limitpr>0) limitpr = fprice + limitpr;
				break;
			case 2:
				if(stoppr>0) stoppr = fprice + stoppr; //set sell stop
				if(limitpr>0) limitpr = fprice - limitpr;
				break;
			case 3:
				stoppr = 0;
				limitpr = 0;
				break;
			case 4:
				stoppr = 0;
				limitpr = 0;
				break;
			}
		}

		// iLots is passed only for the positive-size check; the amended orders take their quantity
		// from the position or the existing order.
		if(!bNew){
			updateLimitStop(this,ticknb,sym,iLots,stoppr,limitpr,iAlertType,sstrategy);
			return;
		}


		// A null report means the listener has not received account data yet, so nothing is sent.
		CollateralReport acct = getAccounts();
		if (acct == null)
		{
			TradingLog.writeatmLog("Account not ready. No trade is placed.");
			return;
		}

		IGateway gateway = getGateway();
		// Lookup by ticket, used by close alerts 3 and 4. The long and short branches overwrite pr
		// inside their loops.
		PositionReport pr = getPositions(ticknb); 
		printCurrentPositions();

		// The order also covers all short quantity on the symbol, capped at iLots. Example: iLots
		// 3000 with 5000 short gives realsz 3000, so 6000 is bought.
		if(iAlertType ==1){//go long
			Vector vecPosition = getPositions(sym); 
			int sellsz = 0;
			int realsz = 0;
			for(int i=0;i<vecPosition.size();i++){
				pr = (PositionReport)vecPosition.elementAt(i);
				sellsz = sellsz + (int)pr.getPositionQty().getShortQty();
			}
			realsz = sellsz;
			if(sellsz >iLots) realsz = iLots;

			createMarketOrder(this, sym,(iLots+realsz), stoppr,limitpr, iAlertType, sstrategy);

		}else if(iAlertType ==2){//go short
			Vector vecPosition = getPositions(sym); 
			int buysz = 0;
			int realsz = 0;
			for(int i=0;i<vecPosition.size()&&iLots>0;i++){
				pr = (PositionReport)vecPosition.elementAt(i);
				buysz = buysz + (int)pr.getPositionQty().getLongQty();
			}
			realsz = buysz;
			if(buysz >iLots) realsz = iLots;

			createMarketOrder(this, sym,(iLots+realsz), stoppr,limitpr, iAlertType, sstrategy);			

		}else if(iAlertType ==3){			
			// A matching ticket is closed for the smaller of its quantity and iLots. Example:
			// position 5000, iLots 2000 closes 2000.
			if(pr!=null){ //close this position
				double closesz = pr.getPositionQty().getQty();
				if(iLots <closesz)	closesz = iLots; //allow for partial close a position
				closeMarketOrder(this, closesz, pr);
				return;
			}else{
				// Any side other than 1 makes the six-argument createMarketOrder sell, which
				// offsets a long position.
				int efftype =2;
				Vector vecPosition = getPositions(sym); 
				if(vecPosition.size()==0){
					// With no positions on the symbol, the ticket is reported to TradeManager as
					// filled even though no order is sent.
					TradeManager.ConfirmfilledOrder(tickno);
					return; //no corresponding existing position to close
				}

				// Only the first position whose long quantity is at least iLots triggers a sell of
				// iLots. If every position is smaller, nothing is sent.
				for(int i=0;i<vecPosition.size()&&iLots>0;i++){
					pr = (PositionReport)vecPosition.elementAt(i);
					int buysz = (int)pr.getPositionQty().getLongQty();
					if(buysz>=iLots){
						//close whole or part of the position
						createMarketOrder(acct, gateway,sym,iLots, efftype, sstrategy);
						break;
					}	
				}				
			}						
		}else if(iAlertType ==4){			
			if(pr!=null){ //close this position
				double closesz = pr.getPositionQty().getQty();
				if(iLots <closesz)	closesz = iLots; //allow for partial close a position
				closeMarketOrder(this, closesz, pr);
				return;
			}else{
				// Side 1 buys, which offsets a short position.
				int efftype =1;
				Vector vecPosition = getPositions(sym); 
				if(vecPosition.size()==0){
					TradeManager.ConfirmfilledOrder(tickno);
					return; //no corresponding existing position to close
				}
				for(int i=0;i<vecPosition.size()&&iLots>0;i++){
					pr = (PositionReport)vecPosition.elementAt(i);
					int sellsz = (int)pr.getPositionQty().getShortQty();
					if(sellsz >=iLots){
						//close whole or part of the position
						createMarketOrder(acct, gateway, sym,iLots, efftype, sstrategy);
						break;
					}
				}
			}			
		}		
		if(Global.bDebug) System.out.println("stopprice="+stoppr+" & limit="+limitpr );
	}

	/**
	 * Alert handling for linked tickets. Unlike processTrades, the new order covers only iLots,
	 * and the closes for the opposing tickets are sent first as separate orders.
	 */
	public void processTradesH(int tickno,String sym,int iLots,float fprice,float fstop,float flimit,float AlertType,boolean bNew, String sstrategy){
		int ticknb = tickno;
		String fsym = sym;
		int iAlertType = (int)AlertType;
		double stoppr = fstop;
		double limitpr = flimit;

		//convert into standard lot in FXCM, i.e., 1 means 1000 in FXCM 
		iLots *=1000;

		//whole numbers are pip distances; turn them into prices
		if(Math.ceil(stoppr)==Math.floor(stoppr)&&Math.ceil(limitpr)==Math.floor(limitpr)){
			if(fsym ==null) return;
			if(fsym.indexOf("JPY")>=0) {
				stoppr /=100;
				limitpr /=100;
				fprice = ((int)(fprice*100))/100F;
			}else{
				stoppr /=10000;
				limitpr /=10000;
				fprice = ((int)(fprice*10000))/10000F;			
			}
			switch(iAlertType){
			case 1:
				if(stoppr>0) stoppr = fprice - stoppr; //set buy stop
				if(limitpr>0) limitpr = fprice + limitpr;
				break;
			case 2:
				if(stoppr>0) stoppr = fprice + stoppr; //set sell stop
				if(limitpr>0) limitpr = fprice - limitpr;
				break;
			case 3:
				stoppr = 0;
				limitpr = 0;
				break;
			case 4:
				stoppr = 0;
				limitpr = 0;
				break;
			}
		}

		if(!bNew){
			updateLimitStop(this,ticknb,sym,iLots,stoppr,limitpr,iAlertType,sstrategy);
			return;
		}

		CollateralReport acct = getAccounts();
		if (acct == null)
		{
			TradingLog.writeatmLog("Account not ready. No trade is placed.");
			return;
		}

		getGateway();

		Integer tradeno = new Integer(tickno); 
		Vector vno = new Vector(); 
		// Tickets above 10000 are treated as a single broker position id. Smaller numbers are
		// looked up as linked tickets by symbol, strategy and alert type.
		if(tickno>10000){
			vno.add(tradeno);
		}
		else vno = btradeLists.getConnectVTickno(sym, sstrategy,iAlertType);

		//close all trades aligned with the alerts  
		for(int k=0;k<vno.size();k++){
			PositionReport pr=null;
			int tno = ((Integer)vno.elementAt(k)).intValue();
			pr = getPositions(tno); 
			printCurrentPositions();

			int tradesize = iLots;
			if(pr!=null){
				// A long alert closes the ticket's short quantity and a short alert its long
				// quantity. For types 3 and 4 the size stays at the full scaled iLots.
				if(iAlertType ==1) tradesize = (int)pr.getPositionQty().getShortQty();
				if(iAlertType ==2) tradesize = (int)pr.getPositionQty().getLongQty();

				TradingLog.writeatmLog("Get the right trade size: "+tradesize+" of the right position "+tno+" iAlertType "+iAlertType );
				if(tradesize>0) closeMarketOrder(this, tradesize, pr); //close existing trade
			}
		}
		// Close alerts end here without a new order. An empty ticket list is reported to
		// TradeManager as filled.
		if(iAlertType>2){ //close signal
			if(vno.size() ==0){
				TradingLog.writeatmLog("No corresponding position for closing. Please have a check!");
				TradeManager.ConfirmfilledOrder(tickno);
			}
			return;
		}

		// Without a hedging account, the 2-second pause lets the close orders above be processed
		// before the opposite open. An interrupt simply ends the wait early.
		if(!btradeLists.bHedge){ //no hedge account, give previous close orders time to go through
			try{
				Thread.sleep(2000);
			}catch(InterruptedException e){}
		}

		String reqID =createMarketOrder(this,  sym,iLots, stoppr,limitpr, iAlertType, sstrategy);
		TradingLog.writeatmLog("Get the sstrategy "+sstrategy+" iAlertType "+iAlertType+" reqID= "+reqID);
		// Only a non-empty request id is recorded, together with the computed stop and limit,
		// against the alert's ticket.
		if(reqID.length()>0)  btradeLists.updateReq(tickno,reqID, (float)stoppr, (float)limitpr);
		if(Global.bDebug) System.out.println("stopprice="+stoppr+" & limit="+limitpr);
	}

	/**
	 * breg changes two things. Amendments touch only the cached broker_opens record, and for open
	 * alerts the opposing size is folded into the new order rather than closed separately.
	 */
	public void processTradesH(int tickno,String sym,int iLots,float fprice,float fstop,float flimit,float AlertType,boolean bNew, String sstrategy, boolean breg){
		int ticknb = tickno;
		String fsym = sym;
		int iAlertType = (int)AlertType;
		double stoppr = fstop;
		double limitpr = flimit;

		//convert into standard lot in FXCM, i.e., 1 means 1000 in FXCM 
		iLots *=1000;

		//whole numbers are pip distances; turn them into prices
		if(Math.ceil(stoppr)==Math.floor(stoppr)&&Math.ceil(limitpr)==Math.floor(limitpr)){
			if(fsym ==null) return;
			if(fsym.indexOf("JPY")>=0) {
				stoppr /=100;
				limitpr /=100;
				fprice = ((int)(fprice*100))/100F;
			}else{
				stoppr /=10000;
				limitpr /=10000;
				fprice = ((int)(fprice*10000))/10000F;			
			}
			switch(iAlertType){
			case 1:
				if(stoppr>0) stoppr = fprice - stoppr; //set buy stop
				if(limitpr>0) limitpr = fprice + limitpr;
				break;
			case 2:
				if(stoppr>0) stoppr = fprice + stoppr; //set sell stop
				if(limitpr>0) limitpr = fprice - limitpr;
				break;
			case 3:
				stoppr = 0;
				limitpr = 0;
				break;
			case 4:
				stoppr = 0;
				limitpr = 0;
				break;
			}
		}

		if(!bNew){
			if(!breg) updateLimitStop(this,ticknb,sym,iLots,stoppr,limitpr,iAlertType,sstrategy);
			else{				
				// No message reaches the gateway here; only the in-memory record changes.
				updateBrokerLimitStop(ticknb, (float)stoppr,(float)limitpr);
			}
			return;
		}

		CollateralReport acct = getAccounts();
		if (acct == null)
		{
			TradingLog.writeatmLog("Account not ready. No trade is placed.");
			return;
		}

		getGateway();

		Integer tradeno = new Integer(tickno); 
		Vector vno = new Vector(); 
		if(tickno>10000){
			vno.add(tradeno);
		}
		else vno = btradeLists.getConnectVTickno(sym, sstrategy,iAlertType);

		//close all trades aligned with the alerts  
		int toCloseLot=0;
		// For each linked ticket: when breg is false or this is a close alert, a close order is
		// sent now. Otherwise the opposing size is added to toCloseLot.
		for(int k=0;k<vno.size();k++){
			PositionReport pr=null;
			int tno = ((Integer)vno.elementAt(k)).intValue();
			pr = getPositions(tno); 
			printCurrentPositions();
			TradingLog.writeatmLog("tno="+tno);

			int tradesize = iLots;
			if(pr!=null){
				if(iAlertType ==1) tradesize = (int)pr.getPositionQty().getShortQty();
				if(iAlertType ==2) tradesize = (int)pr.getPositionQty().getLongQty();

				TradingLog.writeatmLog("Get the right trade size: "+tradesize+" of the right position "+tno+" iAlertType "+iAlertType );
				if(tradesize>0) {
					int closeSize=0;
					if(!breg||iAlertType>2){
						closeSize = tradesize; //get the accurate position size
						// Close alerts target one side of the position, and csize caps it at the
						// lots still left. Example: iLots 5000 against a 3000 long closes 3000,
						// leaving 2000 for the next ticket.
						if(iAlertType ==3)	closeSize = (int)pr.getPositionQty().getLongQty();//close the long side
						if(iAlertType ==4)	closeSize = (int)pr.getPositionQty().getShortQty();//close the short side

						int csize = Math.min(closeSize, tradesize);
						// With breg set, the close goes out as a plain opposite-side market order
						// rather than a position-specific close.
						String creqID = closeMarketOrder(this,  csize, pr,breg);
						if(creqID.length()>0){
							btradeLists.updateReq(tickno,creqID, (float)stoppr, (float)limitpr);
							// Maps the close request id to the broker position id, so later
							// reports can be matched to that position.
							btradeLists.refPos_orID.put(creqID, ""+tno); //tno is the position id on the broker computer
							if(iAlertType>2) iLots = iLots - csize;
						}						
					}else{
						// Example: a long alert with breg finds shorts of 2000 and 1000, so
						// toCloseLot becomes 3000. With iLots 3000 a single buy of 6000 nets them
						// out.
						toCloseLot = toCloseLot + tradesize; //total size to be closed
					}
				}
			}
		}
		if(iAlertType>2){ //close signal
			if(vno.size() ==0){
				TradingLog.writeatmLog("No corresponding position for closing. Please have a check!");
				TradeManager.ConfirmfilledOrder(tickno);
			}
			return;
		}

		// The pause happens only for non-hedging accounts, only when some ticket was linked, and
		// only when breg is false. With breg no separate closes were sent.
		if(!btradeLists.bHedge&&vno.size()>0&&!breg){ //no hedge account, give previous close orders time to go through
			try{
				Thread.sleep(2000);
			}catch(InterruptedException e){}
		}

		String reqID = null;

		// Global.bmarkrange chooses a stop-limit range entry of TradeManager.rangeamount pips
		// instead of a plain market order. Either way the size includes toCloseLot.
		if(Global.bmarkrange) 
			reqID =createRangeMarketOrder(this, sym,(iLots+toCloseLot), TradeManager.rangeamount, iAlertType, sstrategy);
		else reqID =createMarketOrder(this, sym,(iLots+toCloseLot), stoppr,limitpr, iAlertType, sstrategy);
		TradingLog.writeatmLog("Get the sstrategy "+sstrategy+" iAlertType "+iAlertType+" reqID= "+reqID);
		if(reqID.length()>0)  btradeLists.updateReq(tickno,reqID, (float)stoppr, (float)limitpr);
		if(Global.bDebug) System.out.println("stopprice="+stoppr+" & limit="+limitpr);
	}

	public IGateway getGateway(){
		return fxcmGateway;
	}

	public CollateralReport getAccounts(){
		return m_GenListener.getAccounts();
	}

	public MarketDataSnapshot getMarketData(){
		return m_GenListener.getMarket();
	}

	public Vector getPositions(String sym){
		return m_GenListener.getPositions(sym);
	}

	public PositionReport getPositions(int posid){
		return m_GenListener.getPositions(posid);
	}

	public Vector getSLorders(String sym){
		return m_GenListener.getSLOrders(sym);
	}

	public Vector getSLorders(int posid){
		return m_GenListener.getSLOrders(posid);
	}

	public Hashtable getPosReport(){
		return m_GenListener.getPosReport();
	}

	public void resetPositions(){
		m_GenListener.resetPositions();
	}

	public void printCurrentPositions(){
		m_GenListener.printCurrentPositions();
	}

	/**
	 * Reads the listener's fillStatus flag; setorderstatus writes it. The two communicate only
	 * through this shared field.
	 */
	public boolean checkorderstatus(){

		return m_GenListener.fillStatus;
	}

	public void setorderstatus(boolean newstatus){
		m_GenListener.fillStatus = newstatus;
	}

	public void updateOpenPositions(TradeLists trlists){
		m_GenListener.updateOpenPositions(trlists);
	}

	/**
	 * Updates only the first broker_opens record with this ticket. An unknown ticket changes
	 * nothing, and no order is sent.
	 */
	public void updateBrokerLimitStop(int ticknb, float stoppr, float limitpr){
		int broker = btradeLists.broker_opens.size();
		for(int j=0;j<broker;j++){
			openRecord brokerOpen = (openRecord)btradeLists.broker_opens.elementAt(j);
			if(brokerOpen.or_tick ==ticknb){
				brokerOpen.or_limit = limitpr;
				brokerOpen.or_stop = stoppr;
				break;
			}
		}
	}

	/**
	 * Each call replaces the listener, which discards anything the previous one had cached.
	 */
	public boolean register() {						
		m_GenListener = new GenericListener(); 
		return setup(m_GenListener, new StatusListener());
	}

	/**
	 * Listeners are registered before login, so the responses to the requests sent below are
	 * delivered to them. The gateway stays created even if login fails. Any exception during proxy
	 * setup, login or the requests returns false.
	 */
	private boolean setup(IGenericMessageListener genericListener, IStatusMessageListener statusListener) {
		fxcmGateway = GatewayFactory.createGateway();

		fxcmGateway.registerGenericMessageListener(genericListener);
		fxcmGateway.registerStatusMessageListener(statusListener);

		try
		{			
			// These connection preferences are applied statically, before login.
			ConnectionManagerEx.setSecurePreferable(true);
			ConnectionManagerEx.setProxyOverHTTP11(true);

			// The proxy is used only when the settings enable it and direct mode is off.
			if(Global.gps.bEnable&&!Global.bDirect) {
				System.out.println("Using proxy server!");
				ConnectionManagerEx.setProxyServer(Global.gps.sHost,Global.gps.iPort);
				ConnectionManagerEx.setBasicProxyAuthorization(ProxySetting.sUser,ProxySetting.sPassword);
			}

			FXCMLoginProperties props = new FXCMLoginProperties(username, password, station, server);
			fxcmGateway.login(props);														
			fxcmGateway.requestTradingSessionStatus();

			// Store the login ID as it is used in other requests but isn't set until after a successful login is performed
			String loginId = props.getUserName();

			// get a list of accounts associated with the login ID
			mAccountMassID = fxcmGateway.requestAccounts(loginId);		
			// The listener receives the accounts request id before the order and position requests
			// are sent.
			m_GenListener.setAcctID(mAccountMassID);
			if(Global.bDebug) System.out.println("client: requestAccounts = " + mAccountMassID);

			// use the Mass Status Request method to get all open orders
			mOpenOrderMassID = fxcmGateway.requestOpenOrders(loginId);
			if(Global.bDebug) System.out.println("client: requestOpenOrders = " + mOpenOrderMassID);

			mOpenPositionMassID = fxcmGateway.requestOpenPositions(loginId);			
			if(Global.bDebug) System.out.println("client: requestOpenPositions = " + mOpenPositionMassID);

			mClosedPositionMassID = fxcmGateway.requestClosedPositions(loginId);
			if(Global.bDebug) System.out.println("client: requestClosedPositions = " + mClosedPositionMassID);

			String sMSG = "Logged into FXCM on :"+TradingLog.timestamp()+"\r\n";
			sMSG += "Login ID : " + loginId+"\r\n";
			sMSG += "requestAccounts : " + mAccountMassID+"\r\n";
			sMSG += "requestOpenOrders : " + mOpenOrderMassID+"\r\n";
			sMSG += "requestOpenPositions : " + mOpenPositionMassID+"\r\n";
			sMSG += "requestClosedPositions : " + mClosedPositionMassID+"\r\n";
			TradingLog.writeLog(sMSG);
			return true;
		}
		catch (Exception e)
		{
			mLogger.error("Login failed. Incorrect user name or password: Cannot set up!");	
			return false;
		}		
	}

	public void logout() {
		fxcmGateway.logout();		
	}

	/**
	 * Uses the gateway passed in, not the field. Side 1 buys and any other value sells. No request
	 * id is returned, and failures are only logged.
	 */
	public void createMarketOrder(CollateralReport acct,IGateway fxcmGateway,String sCurrecy, long iSz, int iBS, String sstrateg){
		String sAcct;

		if(acct ==null) return;

		if(iSz<=0) return; //size must be larger than 0

		try{
			sAcct = acct.getAccount();
			OrderSingle orderSingle;
			String sOrder;
			if(iBS ==1){//open new long positions 
				orderSingle = MessageGenerator.generateMarketOrder(sAcct, iSz,SideFactory.BUY, sCurrecy, sstrateg);
				sOrder = "Market Buy "+sCurrecy+" size= "+iSz;

			}else{//sell
				orderSingle = MessageGenerator.generateMarketOrder(sAcct, iSz, SideFactory.SELL, sCurrecy, sstrateg);
				sOrder = "Market Sell "+sCurrecy+" size= "+iSz;
			}

			String requestId = fxcmGateway.sendMessage(orderSingle);		
			String sMSG = "order sent, requestid = "+requestId+" ";
			sMSG+= sOrder+" time = "+TradingLog.timestamp();
			if(Global.bDebug) System.out.println(sMSG);
			TradingLog.writeLog(sMSG);
		}catch(Exception e){
			e.printStackTrace();
			mLogger.error("True market order failed!");
		}
	}

	/**
	 * The close goes on the side opposite the position. The position's secondary ClOrdID is reused
	 * as the strategy label, with "Broker MO" when it is absent. The size is sent as given, with
	 * no cap to the position quantity.
	 */
	public void closeMarketOrder(FXCMClient autoclient, double iSz, PositionReport iPos){
		IGateway fxcmGateway = autoclient.getGateway();
		CollateralReport acct = autoclient.getAccounts();
		String sstrategy = iPos.getSecondaryClOrdID();
		if(sstrategy==null) sstrategy = "Broker MO";

		if(acct ==null) return;

		if(iSz<=0) return; //size must be larger than 0

		try{
			ISide side;

			if(iPos.getPositionQty().getSide() == SideFactory.BUY){
				side = SideFactory.SELL;
			}else side =  SideFactory.BUY;

			OrderSingle delOrder = MessageGenerator.generateCloseMarketOrder(iPos.getFXCMPosID(),iPos.getAccount(),iSz, side, iPos.getInstrument().getSymbol(),sstrategy);
			String sOrder="Market close order "+iPos.getFXCMPosID()+" size= "+iSz;
			String requestId = fxcmGateway.sendMessage(delOrder);		
			String sMSG = "order sent, requestid = "+requestId+" ";
			sMSG+= sOrder+" time = "+TradingLog.timestamp();
			if(Global.bDebug) System.out.println(sMSG);
			TradingLog.writeLog(sMSG);
		}catch(Exception e){
			e.printStackTrace();
			mLogger.error("Close true market order failed!");	
		}
	}

	/**
	 * Returns the request id, or an empty string when the account is missing, the size is not
	 * positive or sending throws.
	 */
	public String closeMarketOrder(FXCMClient autoclient, double iSz, PositionReport iPos, boolean bregus){
		IGateway fxcmGateway = autoclient.getGateway();
		CollateralReport acct = autoclient.getAccounts();
		String sstrategy = iPos.getSecondaryClOrdID();
		String requestId = "";

		if(sstrategy==null) sstrategy = "Broker MO";


		if(acct ==null) return requestId;

		if(iSz<=0) return requestId; //size must be larger than 0

		try{
			ISide side;

			if(iPos.getPositionQty().getSide() == SideFactory.BUY){
				side = SideFactory.SELL;
			}else side =  SideFactory.BUY;

			OrderSingle delOrder=null;
			// With bregus the close is an ordinary market order on the opposite side, not tied to
			// the position id. The log line below still names the position.
			if(bregus) //create new sell/buy order for the close trade
				delOrder= MessageGenerator.generateMarketOrder(iPos.getAccount(),iSz, side,  iPos.getInstrument().getSymbol(),sstrategy);
			else delOrder = MessageGenerator.generateCloseMarketOrder(iPos.getFXCMPosID(),iPos.getAccount(),iSz, side, iPos.getInstrument().getSymbol(),sstrategy);

			String sOrder="Market close order "+iPos.getFXCMPosID()+" size= "+iSz;
			requestId = fxcmGateway.sendMessage(delOrder);		
			String sMSG = "order sent, requestid = "+requestId+" ";
			sMSG+= sOrder+" time = "+TradingLog.timestamp();
			if(Global.bDebug) System.out.println(sMSG);
			TradingLog.writeLog(sMSG);
		}catch(Exception e){
			mLogger.error("True market order failed!");	
			e.printStackTrace();
		}
		return requestId;
	}

	/**
	 * The stopprice and limitprice arguments are not attached to the order. Protective orders come
	 * later through updateLimitStop.
	 */
	public String createMarketOrder(FXCMClient autoclient, String sCurrecy, long iSz, double stopprice, double limitprice, int iBS, String ssname){

		IGateway fxcmGateway = autoclient.getGateway();
		CollateralReport acct = autoclient.getAccounts();
		String requestId = "";

		if(acct ==null) return requestId;

		if(iSz<=0) return requestId; //size must be larger than 0

		try{
			String sAcct = acct.getAccount();

			OrderSingle orderSingle;
			String sOrder;
			if(iBS ==1){//open new long positions 
				orderSingle = MessageGenerator.generateMarketOrder(sAcct, iSz,SideFactory.BUY, sCurrecy, ssname);
				sOrder = "Market Buy "+sCurrecy+" size= "+iSz;

			}else{//sell
				orderSingle = MessageGenerator.generateMarketOrder(sAcct, iSz, SideFactory.SELL, sCurrecy, ssname);
				sOrder = "Market Sell "+sCurrecy+" size= "+iSz;
			}

			// A send failure is caught here, so the empty id is still logged as sent and returned.
			try{
				requestId = fxcmGateway.sendMessage(orderSingle);
			}
			catch(Exception e){}

			String sMSG = "best market order sent, requestid = "+requestId+" ";
			sMSG+= sOrder+" time = "+TradingLog.timestamp();
			if(Global.bDebug) System.out.println(sMSG);
			TradingLog.writeLog(sMSG);

		}catch(Exception e){
			mLogger.error("True market order failed!");	
			e.printStackTrace();
		}
		return requestId;
	}

	/**
	 * Builds a stop-limit entry around the current close price. Example on a non-JPY pair with
	 * rangepip 5 and close 1.1000: points is 0.0005, so a buy gets price 1.0995 and stop 1.1005. A
	 * sell mirrors this from the "B" price.
	 */
	public String createRangeMarketOrder(FXCMClient autoclient, String sCurrecy, long iSz, int rangepip, int iBS, String ssname){

		IGateway fxcmGateway = autoclient.getGateway();
		CollateralReport acct = autoclient.getAccounts();
		String requestId = "";
		// JPY pairs use 2 decimal places, so their pip is 0.01 instead of 0.0001.
		double points = rangepip/10000.0;
		if(sCurrecy.indexOf("JPY")>-1) points = rangepip/100.0;

		if(acct ==null) return requestId;
		if(iSz<=0) return requestId; //size must be larger than 0

		try{
			String sAcct = acct.getAccount();
			ISide openside;
			openside = SideFactory.BUY;
			double cprice= sdfp.getClosePrice(sCurrecy, "S");
			double stopPx, start;

			String sOrder;
			if(iBS ==1){//open new long positions 				
				start = cprice - points;
				stopPx = cprice + points; 

				sOrder = "Range Market Buy "+sCurrecy+" size= "+iSz+" at"+cprice+" with range "+rangepip+" pips";

			}else{//sell
				openside = SideFactory.SELL;
				cprice= sdfp.getClosePrice(sCurrecy, "B");
				start = cprice + points;
				stopPx = cprice - points; 

				sOrder = "Range Market Sell "+sCurrecy+" size= "+iSz+" at"+cprice+" with range "+rangepip+" pips";
			}

			// The generated open order is turned into a stop-limit, and its price and stop are
			// overwritten with the range bounds.
			OrderSingle orderSingle  = MessageGenerator.generateOpenOrder(null, cprice, sAcct, iSz, openside, sCurrecy, ssname);
			orderSingle.setOrdType(OrdTypeFactory.STOP_LIMIT);
			orderSingle.setPrice(start);
			orderSingle.setStopPx(stopPx);

			requestId = fxcmGateway.sendMessage(orderSingle);
			String sMSG = "range market order sent, requestid = "+requestId+" ";
			sMSG+= sOrder+" time = "+TradingLog.timestamp();
			if(Global.bDebug) System.out.println(sMSG);
			TradingLog.writeLog(sMSG);

		}catch(Exception e){
			mLogger.error("Range market order failed!");	
			e.printStackTrace();
		}
		return requestId;
	}

	/**
	 * Amends protective orders for ticket stickno. The strategy name is updated first, even if no
	 * position is found. Without a position, nothing is sent or logged.
	 */
	public void updateLimitStop(FXCMClient autoclient, int stickno, String sCurrecy, long iSz, double stopprice, double limitprice, int iBS, String ssname){

		IGateway fxcmGateway = autoclient.getGateway();
		CollateralReport acct = autoclient.getAccounts();
		if(acct ==null) return;
		if(iSz<=0) return; //size must be larger than 0
		try{
			String sAcct = acct.getAccount();
			String stoprequestId = "";
			String limitrequestId = "";
			PositionReport newPos = null;
			ExecutionReport slOrders = null;

			btradeLists.updateStrategy(stickno, ssname);			
			PositionReport sPos = autoclient.getPositions(stickno);				
			Vector nvecOrder = autoclient.getSLorders(stickno);

			if(sPos!=null){
				boolean blimit=false, bstop=false;
				// Orders are scanned from the end, and only the first stop found is replaced. Its
				// id, side, parties, instrument, account and quantity are copied onto the replace
				// request.
				if(stopprice>0){ //replace an existing stop order, if any
					for(int i=nvecOrder.size()-1;i>=0;i--){
						slOrders = (ExecutionReport)nvecOrder.elementAt(i);
						if(FXCMOrdTypeFactory.STOP == slOrders.getFXCMOrdType()){
							OrderCancelReplaceRequest os = MessageGenerator.generateOrderReplaceRequest(ssname,slOrders.getOrderID(),slOrders.getSide(), slOrders.getOrdType(),stopprice,sAcct);
							os.setOrderID(slOrders.getOrderID());
							os.setOrigClOrdID(slOrders.getClOrdID());
							os.setSide(slOrders.getSide());
							os.setParties(slOrders.getParties());
							os.setInstrument(slOrders.getInstrument());
							os.setAccount(slOrders.getAccount());
							os.setOrderQty(slOrders.getOrderQty());

							fxcmGateway.sendMessage(os);						
							bstop = true;							
							break; 
						}						
					}
				}

				// Limits use the same latest-first scan, and only one limit is replaced.
				if(limitprice>0){
					for(int i=nvecOrder.size()-1;i>=0;i--){							
						slOrders = (ExecutionReport)nvecOrder.elementAt(i);
						if(FXCMOrdTypeFactory.LIMIT == slOrders.getFXCMOrdType()){
							OrderCancelReplaceRequest os = MessageGenerator.generateOrderReplaceRequest(ssname,slOrders.getOrderID() , slOrders.getSide(), slOrders.getOrdType(), limitprice,sAcct);
							os.setOrderID(slOrders.getOrderID());
							os.setOrigClOrdID(slOrders.getClOrdID());
							os.setSide(slOrders.getSide());
							os.setParties(slOrders.getParties());
							os.setInstrument(slOrders.getInstrument());
							os.setAccount(slOrders.getAccount());
							os.setOrderQty(slOrders.getOrderQty());
							fxcmGateway.sendMessage(os);

							blimit = true;
							break;
						}						
					}
				}

				newPos = sPos;
				// When no existing order was replaced, a new close order for the whole position
				// quantity is added. It sells against a long (iBS 1) and buys against a short.
				if(iBS == 1){ //open position is long								
					if(!bstop&&stopprice>0){ // add new stop
						OrderSingle stoporder = MessageGenerator.generateStopLimitClose(stopprice,newPos.getFXCMPosID(),OrdTypeFactory.STOP,
								newPos.getAccount(),(newPos.getPositionQty().getQty()),SideFactory.SELL, newPos.getInstrument().getSymbol(),ssname);
						stoprequestId = fxcmGateway.sendMessage(stoporder);
					}
					if(!blimit&&limitprice>0){ //add new limit
						OrderSingle limitorder = MessageGenerator.generateStopLimitClose(limitprice,newPos.getFXCMPosID(),OrdTypeFactory.LIMIT,
								newPos.getAccount(), (newPos.getPositionQty().getQty()), SideFactory.SELL, newPos.getInstrument().getSymbol(), ssname);
						limitrequestId = fxcmGateway.sendMessage(limitorder);
					}					
				}else{	
					if(!bstop&&stopprice>0){ //add new stop
						OrderSingle stoporder = MessageGenerator.generateStopLimitClose(stopprice,newPos.getFXCMPosID(),OrdTypeFactory.STOP,
								newPos.getAccount(),(newPos.getPositionQty().getQty()),SideFactory.BUY,newPos.getInstrument().getSymbol(),ssname);
						stoprequestId = fxcmGateway.sendMessage(stoporder);
					}
					if(!blimit&&limitprice>0){ //add new limit
						OrderSingle limitorder = MessageGenerator.generateStopLimitClose(limitprice,newPos.getFXCMPosID(),OrdTypeFactory.LIMIT,
								newPos.getAccount(), (newPos.getPositionQty().getQty()), SideFactory.BUY, newPos.getInstrument().getSymbol(), ssname);
						limitrequestId = fxcmGateway.sendMessage(limitorder);
					}					
				}

				String sOrder = "Set stop("+stopprice+")/limit("+limitprice+") for "+sCurrecy+" size= "+iSz;					
				String ssMSG = "stop/limit order sent, stoprequestid = "+stoprequestId+", limitrequestid ="+limitrequestId;
				String sMSG = ssMSG+sOrder+" time = "+TradingLog.timestamp();
				if(Global.bDebug) System.out.println(sMSG);
				TradingLog.writeLog(sMSG);
			}
		}catch(Exception e){
			mLogger.error("update stop/limit order failed!");
			e.printStackTrace();
		}
	}

	/**
	 * Symbol-based variant: it acts on the first position listed for the symbol. An empty list
	 * throws at elementAt(0), and the catch below logs the failure. Fixed text labels replace a
	 * strategy name.
	 */
	public void updateLimitStop(FXCMClient autoclient, String sCurrecy, long iSz, double stopprice, double limitprice, int iBS, String ssname){
		IGateway fxcmGateway = autoclient.getGateway();
		CollateralReport acct = autoclient.getAccounts();
		if(acct ==null) return;
		if(iSz<=0) return; //size must be larger than 0

		try{
			String sAcct = acct.getAccount();
			String stoprequestId = "";
			String limitrequestId = "";
			PositionReport newPos = null;
			ExecutionReport slOrders = null;

			Vector nvecPosition = autoclient.getPositions(sCurrecy);		
			Vector nvecOrder = autoclient.getSLorders(sCurrecy);		
			PositionReport sPos = (PositionReport)nvecPosition.elementAt(0);

			if(sPos!=null){
				boolean blimit=false, bstop=false;
				// As in the ticket variant, the latest stop is replaced, and a new stop is added
				// only if none exists.
				if(stopprice>0){ //replace an existing stop order, if any
					for(int i=nvecOrder.size()-1;i>=0;i--){
						slOrders = (ExecutionReport)nvecOrder.elementAt(i);
						if(FXCMOrdTypeFactory.STOP == slOrders.getFXCMOrdType()){ //already have one stop order, need to get order id to change
							OrderCancelReplaceRequest os = MessageGenerator.generateOrderReplaceRequest("update last stop order",slOrders.getOrderID(),slOrders.getSide(), slOrders.getOrdType(),stopprice,sAcct);
							os.setOrderID(slOrders.getOrderID());
							os.setOrigClOrdID(slOrders.getClOrdID());
							os.setSide(slOrders.getSide());
							os.setParties(slOrders.getParties());
							os.setInstrument(slOrders.getInstrument());
							os.setAccount(slOrders.getAccount());
							os.setOrderQty(slOrders.getOrderQty());

							fxcmGateway.sendMessage(os);						
							bstop = true;

							break; 
						}						
					}
				}

				// Uses the same latest-first scan for the limit.
				if(limitprice>0){
					for(int i=nvecOrder.size()-1;i>=0;i--){							
						slOrders = (ExecutionReport)nvecOrder.elementAt(i);
						if(FXCMOrdTypeFactory.LIMIT == slOrders.getFXCMOrdType()){
							OrderCancelReplaceRequest os = MessageGenerator.generateOrderReplaceRequest("update last limit order",slOrders.getOrderID() , slOrders.getSide(), slOrders.getOrdType(), limitprice,acct.getAccount());
							os.setOrderID(slOrders.getOrderID());
							os.setOrigClOrdID(slOrders.getClOrdID());
							os.setSide(slOrders.getSide());
							os.setParties(slOrders.getParties());
							os.setInstrument(slOrders.getInstrument());
							os.setAccount(slOrders.getAccount());
							os.setOrderQty(slOrders.getOrderQty());
							fxcmGateway.sendMessage(os);

							blimit = true;
							break;
						}						
					}
				}

				newPos = sPos;
				// New protective orders cover the full position quantity, on the side opposite the
				// position.
				if(iBS == 1){ //open position is long								
					if(!bstop&&stopprice>0){ // add new stop
						OrderSingle stoporder = MessageGenerator.generateStopLimitClose(stopprice,newPos.getFXCMPosID(),OrdTypeFactory.STOP,
								newPos.getAccount(),(newPos.getPositionQty().getQty()),SideFactory.SELL, newPos.getInstrument().getSymbol(),"Set stop for long position");
						stoprequestId = fxcmGateway.sendMessage(stoporder);
					}
					if(!blimit&&limitprice>0){ //add new limit
						OrderSingle limitorder = MessageGenerator.generateStopLimitClose(limitprice,newPos.getFXCMPosID(),OrdTypeFactory.LIMIT,
								newPos.getAccount(), (newPos.getPositionQty().getQty()), SideFactory.SELL, newPos.getInstrument().getSymbol(), "Set limit for long position");
						limitrequestId = fxcmGateway.sendMessage(limitorder);
					}					
				}else{	
					if(!bstop&&stopprice>0){ //add new stop
						OrderSingle stoporder = MessageGenerator.generateStopLimitClose(stopprice,newPos.getFXCMPosID(),OrdTypeFactory.STOP,
								newPos.getAccount(),(newPos.getPositionQty().getQty()),SideFactory.BUY,newPos.getInstrument().getSymbol(),"Set stop for short position");
						stoprequestId = fxcmGateway.sendMessage(stoporder);
					}
					if(!blimit&&limitprice>0){ //add new limit
						OrderSingle limitorder = MessageGenerator.generateStopLimitClose(limitprice,newPos.getFXCMPosID(),OrdTypeFactory.LIMIT,
								newPos.getAccount(), (newPos.getPositionQty().getQty()), SideFactory.BUY, newPos.getInstrument().getSymbol(), "Set limit for short position");
						limitrequestId = fxcmGateway.sendMessage(limitorder);
					}					
				}

				String sOrder = "Set stop("+stopprice+")/limit("+limitprice+") for "+sCurrecy+" size= "+iSz;					
				String ssMSG = "stop/limit order sent, stoprequestid = "+stoprequestId+", limitrequestid ="+limitrequestId;
				String sMSG = ssMSG+sOrder+" time = "+TradingLog.timestamp();

				if(Global.bDebug) System.out.println(sMSG);
				TradingLog.writeLog(sMSG);
			}
		}catch(Exception e){
			mLogger.error("update stop/limit order failed!");
			e.printStackTrace();
		}
	}
}
