/*
 * Receives trading messages from the transport through messageArrived, sorts them by message type
 * and keeps the latest broker state for the rest of the program. Collateral reports update account
 * figures and hedging flags, session status sets the FIFO flag and marks the connection, and
 * snapshots feed the shared quote item. Execution, position and closed-position reports go into
 * three hashtables keyed by order or position ID. Lookup methods and updateOpenPositions read
 * those tables to answer queries and rebuild the broker lists. Status handling has an order:
 * collateral reports are only processed after a session status has set
 * BrokerAccountInfo.bConnected.
 */
package com.welroria;

import com.pridaria.external.api.transport.listeners.IGenericMessageListener;
import com.pridaria.fix.FXCMOrdTypeFactory;
import com.pridaria.fix.IExecType;
import com.pridaria.fix.IFXCMOrdStatus;
import com.pridaria.fix.NotDefinedException;
import com.pridaria.fix.Parties;
import com.pridaria.fix.posttrade.ClosedPositionReport;
import com.pridaria.fix.posttrade.CollateralReport;
import com.pridaria.fix.posttrade.PositionReport;
import com.pridaria.fix.pretrade.MarketDataSnapshot;
import com.pridaria.fix.pretrade.Quote;
import com.pridaria.fix.pretrade.TradingSessionStatus;
import com.pridaria.fix.trade.ExecutionReport;
import com.pridaria.fix.trade.OrderSingle;
import com.pridaria.messaging.ITransportable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class GenericListener implements IGenericMessageListener {


	/**
	 * Collateral reports whose inquiry ID matched mAccountMassID, in arrival order; getAccounts
	 * only ever returns the first.
	 */
	private List accounts=new ArrayList();
	/**
	 * Inquiry ID that a collateral report must carry to be added to accounts; setAcctID has to run
	 * before such reports arrive, or they are only logged as updates.
	 */
	private String mAccountMassID=null;
	/**
	 * Latest market data snapshot, replaced by each new one and returned by getMarket.
	 */
	private MarketDataSnapshot mdst=null;

	/**
	 * Set false by a rejected report and true by an executed one, so it reflects whichever of
	 * these arrived last.
	 */
	public boolean fillStatus;
	/**
	 * bfifo is set by the session status message; bhedging is set by both session status and
	 * collateral reports, so the later of the two wins.
	 */
	public boolean bfifo=true;
	public boolean bhedging=true;
	/**
	 * Open positions keyed by position ID; a later report for the same ID replaces the earlier
	 * one.
	 */
	private Hashtable ht_posRep=new Hashtable();
	/**
	 * Closed-position reports keyed by position ID; entries are added in
	 * handleClosedPositionReport and not removed in this class.
	 */
	private Hashtable ht_closeRep=new Hashtable();
	/**
	 * Stop and limit execution reports keyed by order ID, linked to positions through their
	 * position ID.
	 */
	private Hashtable ht_SLorderRep=new Hashtable();
    /**
     * Account number, balance and used margin from the last collateral report whose account type
     * was neither 40 nor 38; updateOpenPositions reports these.
     */
    private String    bacct;
	private float     bblance;
	private float     busdmr;
	/**
	 * Single quote item reused for every snapshot, so each snapshot overwrites the previous
	 * symbol, bid and ask.
	 */
	public SP_QuoteDataItem qdi=new SP_QuoteDataItem();

	/**
	 * Constructor for GenericListener.
	 */
	public GenericListener() {
		super();
		// Starts false, so no fill is signalled until an executed report arrives.
		fillStatus=false;
	}

	/**
	 * set AccountMassID for CollateralReport
	 * @param sid AccountMassID
	 */
	public void setAcctID(String sid)
	{
		// Only collateral reports whose inquiry ID equals this value are collected in accounts.
		mAccountMassID=sid;
	}
    public MarketDataSnapshot getMarket(){
    	return mdst;
    }
	/**
	 * returns the first CollateralReport collected
	 * @return CollateralReport, or null if none
	 */
	public CollateralReport getAccounts()
	{
		// The loop exits after its first pass, so the result is element 0 when the list is
		// non-empty and null when it is empty.
		CollateralReport acct=null;
		for(int i=0;i<accounts.size();i++)
		{
			acct = (CollateralReport)accounts.get(0);
			break;
		}
		return acct;
	}

	/**
	 * Returns the live table, so a caller's changes affect later lookups here.
	 */
	public Hashtable getPosReport()
	{
		return ht_posRep;
	}

	public Hashtable getSLExReport()
	{
		return ht_SLorderRep;
	}

	/**
	 * Clears only open positions; stop/limit orders and closed reports stay.
	 */
	public void resetPositions()
	{
		ht_posRep.clear();
	}
	/**
	 * Looks up an open position by its ticket number
	 * @param tickno ticket number
	 * @return the position report, or null if not found
	 */
	public PositionReport getPositions(int tickno)
	{
		// Ticket numbers under 10000 return null without searching.
		if(tickno<10000)return null;
		Enumeration keys=ht_posRep.keys();
		// Keys are strings, so the ticket is turned into text and compared ignoring case, e.g.
		// 123456 matches key "123456".
		String stickno=""+tickno;
		while(keys.hasMoreElements()){
			   try{
			    String sPosID=(String)keys.nextElement();
				PositionReport pr=(PositionReport)ht_posRep.get(sPosID);
				// The report is fetched before the key test, so a failure while reading one entry
				// is printed and the search goes on with the next key.
				if(!(sPosID.equalsIgnoreCase(stickno)))continue;
				return pr;
			   }catch(Exception ex){
			   	System.out.println(ex.toString());
			   }
			}
		return null;
	}
	public Vector getPositions(String symbol)
	{
		// Collects every open position whose instrument symbol equals the argument ignoring case;
		// entries that throw while being read are printed and skipped, and no match gives an empty
		// vector.
		Vector vecPos = new Vector();
		Enumeration keys=ht_posRep.keys();
		while(keys.hasMoreElements()){
		   try{
		    String sPosID=(String)keys.nextElement();
			PositionReport pr=(PositionReport)ht_posRep.get(sPosID);
			String sym=pr.getInstrument().getSymbol();
			if(!symbol.equalsIgnoreCase(sym)
				)continue;
			vecPos.add(pr);

		   }catch(Exception ex){
		   	System.out.println(ex.toString());
		   }
		}
		return vecPos;
	}

	public Vector getSLOrders(String symbol)
	{
		// Same scan as getPositions(String), but over stored stop and limit orders.
		Vector vecSLOrd = new Vector();
		Enumeration keys=ht_SLorderRep.keys();
		while(keys.hasMoreElements()){
		   try{
		    String sorderID=(String)keys.nextElement();
			ExecutionReport er=(ExecutionReport)ht_SLorderRep.get(sorderID);
			String sym=er.getInstrument().getSymbol();
			if(!symbol.equalsIgnoreCase(sym))continue;
			vecSLOrd.add(er);

		   }catch(Exception ex){ System.out.println(ex.toString());}
		}
		return vecSLOrd;
	}

	public Vector getSLOrders(int posid)
	{
		Vector vecSLOrd = new Vector();
		Enumeration keys=ht_SLorderRep.keys();
		// The position ID is compared as text ignoring case, e.g. 5001 matches "5001".
		String psid=""+posid;
		while(keys.hasMoreElements()){
		   try{
		    String sorderID=(String)keys.nextElement();
			ExecutionReport er=(ExecutionReport)ht_SLorderRep.get(sorderID);
			if(er.getFXCMPosID().equalsIgnoreCase(psid))
				vecSLOrd.add(er);

		   }catch(Exception ex){ System.out.println(ex.toString());}
		}
		return vecSLOrd;
	}

	public float getLimit(String posid)
	{
		// Returns 0 when the position has no limit order; with several, the last match in the
		// hashtable's enumeration order wins.
		float poslimit=0f;
		Enumeration keys=ht_SLorderRep.keys();
		while(keys.hasMoreElements())
		{
		   try{
		    String sorderID=(String)keys.nextElement();
			ExecutionReport er=(ExecutionReport)ht_SLorderRep.get(sorderID);
			String positionid=er.getFXCMPosID();
			// Only orders whose order type is LIMIT and whose position ID matches are considered.
			if((FXCMOrdTypeFactory.LIMIT==er.getFXCMOrdType())&&
			   positionid.equalsIgnoreCase(posid)){
			   	poslimit=(float)er.getPrice();
			}
		   }catch(Exception ex){
		   	System.out.println(ex.toString());
		   }
		}
		return poslimit;
	}

	public float getStop(String posid)
	{
		// Mirrors getLimit for STOP orders: 0 when none is found, otherwise the price of the last
		// match in enumeration order.
		float posstop=0f;
		Enumeration keys=ht_SLorderRep.keys();
		while(keys.hasMoreElements()){ //This will get last stop setting for exiting
		   try{
		    String sorderID=(String)keys.nextElement();
			ExecutionReport er=(ExecutionReport)ht_SLorderRep.get(sorderID);
			String positionid=er.getFXCMPosID();
			if((FXCMOrdTypeFactory.STOP==er.getFXCMOrdType())&&
			   positionid.equalsIgnoreCase(posid)){
			   	posstop=(float)er.getPrice();
			}
		   }catch(Exception ex){
		   	System.out.println(ex.toString());
		   }
		}
		return posstop;
	}
	@Override
	public void messageArrived(ITransportable message) {
		// Every incoming message, of any type, refreshes the time of the last activity first.
		TradeManager.lastquotetime=MinBar.m_clock.getLongTime();
		// collateral reports are only handled once connected; otherwise they fall through to "Other message"
		if (message instanceof CollateralReport && BrokerAccountInfo.bConnected) {
			TradeManager.lastquotetime=MinBar.m_clock.getLongTime(); //reset timer
			CollateralReport cr = (CollateralReport) message;
			// The account type decides below whether this report updates the stored account
			// figures and the accounts list.
			int fxcmAcctType=cr.getParties().getFXCMAcctType();
			BrokerAccountInfo.AcctID=cr.getParties().getFXCMAcctID();
			BrokerAccountInfo.AcctName=cr.getParties().getFXCMAcctName();
			BrokerAccountInfo.AcctBalance=(float) cr.getCashOutstanding();
			BrokerAccountInfo.UsdMargin=(float) cr.getFXCMUsedMargin();
			String sHedging = cr.getParties().getFXCMPositionMaintenance();
			// Hedging is on only when position maintenance is "Y" in any case; the flag is copied
			// into this listener and TradeManager, and RegLimitation is applied to it.
			if(sHedging.equalsIgnoreCase("Y"))
			   BrokerAccountInfo.bHedging=true;
			else BrokerAccountInfo.bHedging=false;
			bhedging=BrokerAccountInfo.bHedging;
			TradeManager.bUKhedge=bhedging;
			TradeManager.RegLimitation(TradeManager.bUKhedge);
			// Reports with account type 40 or 38 still update BrokerAccountInfo above but skip the
			// list and the stored account fields.
			if (fxcmAcctType!=40&&fxcmAcctType!=38) {
				// A matching inquiry ID means the report answers this client's account request and
				// is kept; any other report is only logged as an update.
				if (TradingLog.safeEquals(mAccountMassID, cr.getCollInquiryID())) {
					accounts.add(cr);
					cr.getAccount();
			        cr.getParties().getFXCMAcctID();
			        cr.getRequestID();
			        cr.getTradingSessionID();
			        cr.getTradingSessionSubID();

					TradingLog.writeatmLog("client: inc acct = " + cr);
				} else {
					TradingLog.writeatmLog("client: acct update = " + cr);
				}
			    // These values feed the account summary in updateOpenPositions.
			    bacct=cr.getAccount();
			    bblance=(float) cr.getCashOutstanding();
			    busdmr=(float) cr.getFXCMUsedMargin();

			}
			// Logs the whole collected list after every collateral report, not just the new entry.
			for(int i=0;i<accounts.size();i++)
			{
				CollateralReport arg = (CollateralReport)accounts.get(i);
				TradingLog.writeatmLog("CollateralReportList = "+arg);
			}
		} else if (message instanceof TradingSessionStatus) {
			((TradingSessionStatus)message).getTradingSessionID();
			((TradingSessionStatus)message).getTradSesStatus().getDesc();
			// Both session parameters are read as strings; a missing parameter would throw before
			// bConnected is set.
			String smMOrderPpty=((TradingSessionStatus)message).getParameter("TP_172").getValue();
			String smSLPpty=((TradingSessionStatus)message).getParameter("TP_94").getValue();
			// FIFO is off only when both parameters are "Y"; otherwise FIFO is on and hedging is
			// forced off, which a later collateral report may set again.
			if(smMOrderPpty.equalsIgnoreCase("Y")&&smSLPpty.equalsIgnoreCase("Y"))
			{
				bfifo=false;

			}else{
				bfifo=true;
				bhedging=false;
			}
			// Setting the connected flag here is what lets later collateral reports through the
			// first branch.
			BrokerAccountInfo.bConnected=true;
			TradingLog.writeatmLog("\r\nTradingSessionStatus = MarketOrderEnable="+smMOrderPpty+"\r\n"+
					parseTradingSessionStatus(((TradingSessionStatus) message)));
		}else if(message instanceof Quote){
			Quote prequote=(Quote)message;
			TradingLog.writeatmLog("Quote= "+prequote.toString());
		}else if(message instanceof MarketDataSnapshot) {
			TradeManager.lastquotetime=MinBar.m_clock.getLongTime(); //reset timer
			// The snapshot is stored even when the quote feed flag is off; only the copy into qdi
			// depends on Global.bapiFeed.
			mdst = (MarketDataSnapshot) message;
			try{
				mdst.getInstrument();
				if(Global.bapiFeed)
				{
                   qdi.symbol=mdst.getInstrument().getSymbol();
                   qdi.bid=mdst.getBidClose();
                   qdi.ask=mdst.getAskClose();
                   qdi.updateTime=Global.getLCurrentTime();
                   int its2=SP_DataFetch.getTimeStamp(qdi.updateTime);
                   // When getTimeStamp returns -1, qdi keeps the timestamp from the previous
                   // snapshot while symbol, bid and ask change.
                   if(its2!=-1) qdi.timestamp=its2;
				   SP_DataFetch.updateQDI(qdi);
				   SP_DataFetch.lUpdateTime=MinBar.m_clock.getLongTime();
			}
			}catch(Exception ex){System.out.println(ex.toString());}
		} else if (message instanceof ExecutionReport) {
			TradeManager.lastquotetime=MinBar.m_clock.getLongTime(); //reset timer
			ExecutionReport execution = (ExecutionReport) message;
			// Handling runs before logging, so the stored tables and fill flag are already updated
			// when the report is written out.
			handleExecutionReport(execution);
			TradingLog.writeatmLog("\r\nExecutionReport = "+parseEXReport(execution));
		} else if (message instanceof ClosedPositionReport) {
			TradeManager.lastquotetime=MinBar.m_clock.getLongTime(); //reset timer
			ClosedPositionReport m1 = (ClosedPositionReport) message;
			handleClosedPositionReport(m1);
			TradingLog.writeatmLog("\r\nClosedPositionReport = "+m1);
		} else if (message instanceof OrderSingle) {
			TradeManager.lastquotetime=MinBar.m_clock.getLongTime(); //reset timer
			OrderSingle m3 = (OrderSingle) message;
			TradingLog.writeatmLog("\r\nOrderSingle = "+m3);
		}else if (message instanceof PositionReport) {
			TradeManager.lastquotetime=MinBar.m_clock.getLongTime(); //reset timer
			PositionReport m2 = (PositionReport) message;
			handlePositionReport(m2);
			TradingLog.writeatmLog("\r\nposition report = "+parsePosReport(m2));
		} else {
			TradingLog.writeatmLog("\r\nOther message  = "+message.getType()+"\r\n"+message );
		}
	}

	/**
	 * Updates the stop/limit table, then on a rejected or executed status logs the order and, for
	 * fills, confirms it to TradeManager.
	 */
	public void handleExecutionReport(ExecutionReport er)
	{
		String sordID=er.getOrderID();
		// Only stop and limit orders are kept, keyed by order ID, so a later report for the same
		// order replaces the earlier one, and a cancelled order is dropped.
		if((FXCMOrdTypeFactory.STOP==er.getFXCMOrdType()) ||
		   (FXCMOrdTypeFactory.LIMIT==er.getFXCMOrdType())	)
		{
			// A report without a status is stored, since only a "CANCELLED" status removes the
			// order.
			IFXCMOrdStatus slStatus=er.getFXCMOrdStatus();
			if(slStatus!=null&&"CANCELLED".equalsIgnoreCase(slStatus.getDesc()))
				ht_SLorderRep.remove(sordID);
			else
				ht_SLorderRep.put(sordID,er);
		}
		IFXCMOrdStatus status=er.getFXCMOrdStatus();
		String sDesc=null;
		if(status!=null){
			sDesc=status.getDesc();
		}
		IExecType type = er.getExecType();
		if(type!=null)
		{
			sDesc=type.getDesc();
		}
		// Rejected reports clear fillStatus; any exception while reading the report's fields is
		// printed and skips the log line.
		if(status!=null&&status.getDesc().equalsIgnoreCase("REJECTED")){
			fillStatus=false;
			try{
				er.getOrderID();
				String sError=er.getFXCMErrorDetails();
				String sym=er.getInstrument().getSymbol();
				er.getExecID();
				int iSize=(int)er.getOrderQty();
				double price=er.getPrice();String sType="";
				if(er.getFXCMOrdType()!=null) sType=er.getFXCMOrdType().getDesc();
				String sSide=er.getSide().getDesc();
				er.getSecondaryClOrdID();
				// An error text containing "Connection lost" stops all trading and requests a
				// reconnect through the global flags.
				if(sError.indexOf("Connection lost")!=-1)
				{
					TradingLog.writeatmLog("Attention: Connection is lost!");
					Global.bStopAllTrading=true;
					Global.bRecon=true;
				}
				// A rejected close keeps its own side with "Exit" appended, e.g. "Buy" becomes
				// "BuyExit".
				if(sType.equalsIgnoreCase("Close"))
					sSide=sSide+"Exit";
				String sMSG="Order Rejected: symbol = " + sym+" size = " + iSize +" price = "+price+" Side = "+sSide+
						" time= "+TradingLog.timestamp();
				TradingLog.writeLog(sMSG);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		// Executed reports set fillStatus before the fields are read, so it stays true even if
		// logging or confirmation then throws.
		if(status!=null&&status.getDesc().equalsIgnoreCase("EXECUTED")){
			fillStatus=true;
			try{
				er.getOrderID();
				String sym=er.getInstrument().getSymbol();
				er.getExecID();
				String sposID=er.getFXCMPosID();
				int iSize=(int)er.getOrderQty();
				double price=er.getPrice();
				String sType=er.getFXCMOrdType().getDesc();
				String sSide=er.getSide().getDesc();
				String sStrategy=er.getSecondaryClOrdID();
				// A close reverses the side in the text: closing a "Buy" is reported as
				// "SellExit", anything else as "BuyExit".
				if(sType.startsWith("Close"))
				  {
					if(sSide.equalsIgnoreCase("Buy"))
					  sSide="SellExit";
				    else  sSide="BuyExit";
				  }
				String sMSG="Order Executed: symbol = " + sym + " size = " + iSize + " price = " + price + " Side = " + sSide + " Strategy= " + sStrategy + " time= "+TradingLog.timestamp();
				TradingLog.writeLog(sMSG);
				String sereq=er.getClOrdID();
				// The quantity is truncated to int and the price narrowed to float, e.g. 10000.0
				// becomes 10000; the transaction time is converted to the market date.
				TradeManager.ConfirmfilledOrder(sposID,sereq,iSize,(float)price,TradingLog.UTCtoMarketDate(er.getTransactTime().getTime()));
				TradingLog.writeatmLog("broker filled the last order "+sposID+sym+iSize+sSide);
			}catch(Exception ex){System.out.println(ex.toString());}
		}
	}

	/**
	 * Records the closed report, drops the position's stop/limit orders and removes the open
	 * position, logging it if it was open.
	 */
	public void handleClosedPositionReport(ClosedPositionReport cr)
	{
		String sClosedPosID = cr.getFXCMPosID();
		// A repeated report for the same position ID replaces the earlier one.
		ht_closeRep.put(sClosedPosID, cr);
		// Orders are removed through the iterator, since removing from the table directly while
		// iterating its values would break the iteration.
		Iterator slit=ht_SLorderRep.values().iterator();
		while(slit.hasNext()){
			ExecutionReport slr=(ExecutionReport)slit.next();
			if(sClosedPosID.equalsIgnoreCase(slr.getFXCMPosID()))slit.remove();
		}
		// Removing returns the open report if there was one; with no open entry nothing is logged.
		PositionReport pr=(PositionReport)ht_posRep.remove(sClosedPosID);
		if(pr!=null){
			try{
				String sym=pr.getInstrument().getSymbol();
				long llamt=(long)(pr.getPositionQty().getLongQty());
				long lsamt=(long)(pr.getPositionQty().getShortQty());
				String side=null;
				// A positive long quantity means a buy of that size; otherwise it is a sell sized
				// by the short quantity, e.g. long 0 and short 20000 gives Sell 20000.
				if (llamt>0) side="Buy";
				else side="Sell";
				long size=(llamt>0)?llamt:lsamt;
				TradingLog.writeatmLog("Position closed:");
				TradingLog.writeatmLog("symbol = " + sym +" Side = " + side +" size = " + size);
			}catch(Exception ex){
				System.out.println(ex.toString());
			}
		}
	}

	/**
	 * Stores or replaces the open position under its position ID.
	 */
	public void handlePositionReport(PositionReport pr)
	{
	    String symbol=null;
	    try{
	    	  String sPosID = pr.getFXCMPosID();
	    	  // The symbol is read before the put, so a report whose instrument cannot be read is
	    	  // printed and not stored.
	    	  symbol=pr.getInstrument().getSymbol();
	    	  ht_posRep.put(sPosID,pr);

			  Parties parties=pr.getParties();
			  parties.getFXCMTraderLoginId();
			  parties.getFXCMAcctName();

	    }catch(Exception ex){
	    	System.out.println(ex.toString());}
	}
	public void printCurrentPositions()
	{
		Enumeration keys=ht_posRep.keys();
		TradingLog.writeatmLog("Open Positions:");
		while(keys.hasMoreElements()){
		try{
		    String sPosID=(String)keys.nextElement();
			PositionReport pr=(PositionReport)ht_posRep.get(sPosID);
			String sym=pr.getInstrument().getSymbol();
			// Defaults stay when the quantity read fails, so the line then shows side null and
			// size -1.
			String side=null; long size=-1;long lsamt=-1;long llamt=-1;
			try{
			    llamt=(long)(pr.getPositionQty().getLongQty());
			    lsamt=(long)(pr.getPositionQty().getShortQty());
			    if (llamt>0) side="Buy";
			    else side="Sell";
			    size=(llamt>0)?llamt:lsamt;
			 }catch(Exception ex){	}
			TradingLog.writeatmLog("symbol = " + sym +" Side = " + side +" size = " + size + " strategy= " + pr.getSecondaryClOrdID());
		}catch(Exception ex){ex.printStackTrace();}
	}

}
   /**
    * Rebuilds the broker open and closed lists in trilist from the stored tables, after passing
    * the account summary.
    */
   public void updateOpenPositions(TradeLists trilist){
	   
	   if(trilist.broker_opens!=null)
			trilist.broker_opens.clear();
		//sort positions and closes
		Vector vpos = new Vector(ht_posRep.keySet()); 
		// Position IDs sort as strings, so "10000" comes before "9000".
		Collections.sort(vpos);
	    Vector vclose =new Vector(ht_closeRep.keySet()); 
        Collections.sort(vclose);
		Enumeration keys=vpos.elements();Enumeration ckeys=vclose.elements();
		String acct=""; String sstrname=""; String ssreq=""; String sotime=""; String scotime="";String scctime=""; 
		float openPrice=0;float closePrice=0;float cpl=0; float fsprice=0;float flprice=0;
		Calendar cl=Calendar.getInstance();long GMToff=cl.get(Calendar.ZONE_OFFSET)+cl.get(Calendar.DST_OFFSET);
		 GMToff=0;
		TradingLog.writeatmLog("account summary:");
		
		// The summary uses the figures from the last qualifying collateral report, or null and
		// zero if none has arrived.
		TradingLog.writeatmLog("account number="+bacct+ "balance = " +bblance+" used margin = "+busdmr);
		trilist.brokerSummary(bacct,bblance,0f,busdmr,0f,0f);
		//update open positions info
		TradingLog.writeatmLog("Open Positions:");
		while(keys.hasMoreElements()){
		  try{
		    String sPosID=(String)keys.nextElement();
			PositionReport pr=(PositionReport)ht_posRep.get(sPosID);
			String sym=pr.getInstrument().getSymbol();
			// Stop and limit prices are 0 when the position has no such order.
			fsprice=getStop(sPosID);
			flprice=getLimit(sPosID);
			String side=null; long size=-1;long lsamt=-1;long llamt=-1;
			try{
			    llamt=(long)(pr.getPositionQty().getLongQty());
			    lsamt=(long)(pr.getPositionQty().getShortQty());
			    if (llamt>0) side="B";
			    else side="S";
			    size=(llamt>0)?llamt:lsamt;
			    openPrice=(float) pr.getSettlPrice();
			    sotime=TradingLog.UTCtoLocalDate(pr.getFXCMPosOpenTime().getTime()+GMToff);
			    sstrname=(String) trilist.tick_strategy.get(sPosID);
			    // Positions with no strategy entry, or an empty one, are labelled "Broker MO".
			    if(sstrname==null||sstrname.length()<1) sstrname="Broker MO";
			    ssreq=pr.getClOrdID();
			    // The size is divided by 1000 with integer division, e.g. 25000 becomes 25 and
			    // 1500 becomes 1; a non-numeric position ID makes Integer.valueOf throw, so that
			    // position is only logged and not added.
			    trilist.brokerOpenPosition(bacct,Integer.valueOf(sPosID),sym,(int)size/1000,side,openPrice,fsprice,flprice,sotime,sstrname,ssreq);
			 }catch(Exception ex){	}
			TradingLog.writeatmLog("Ticket="+sPosID+"symbol = " + sym +" size = " + size +" Side = " + side +" open price"+ openPrice+"open time"+sotime+" Strategy="+sstrname);
		
		}catch(Exception ex){ex.printStackTrace();}
	}
		//update close positions info
		TradingLog.writeatmLog("Closed Positions:");
		// The closed list is rebuilt from every stored closed report each time this runs.
		if(trilist.broker_closes!=null)
			trilist.broker_closes.clear();
		while(ckeys.hasMoreElements()){
			try{
			    String sPosID=(String)ckeys.nextElement();
				ClosedPositionReport clr=(ClosedPositionReport)ht_closeRep.get(sPosID);
				acct=clr.getAccount();
				String sym=clr.getInstrument().getSymbol();
				String side=null; long size=-1;long lsamt=-1;long llamt=-1;
				try{
				    llamt=(long)(clr.getPositionQty().getLongQty());
				    lsamt=(long)(clr.getPositionQty().getShortQty());
				    if (llamt>0) side="B";
				    else side="S";
				    size=(llamt>0)?llamt:lsamt;
				    openPrice=(float) clr.getSettlPrice();
				    closePrice=(float) clr.getFXCMCloseSettlPrice();
				    cpl=(float)clr.getFXCMPosClosePNL();
				    scotime=TradingLog.UTCtoLocalDate(clr.getFXCMPosOpenTime().getTime()+GMToff);
				    scctime=TradingLog.UTCtoLocalDate(clr.getFXCMPosCloseTime().getTime()+GMToff);
				     // Unlike open positions, a missing strategy stays null here.
				     sstrname=(String) trilist.tick_strategy.get(sPosID);
				     trilist.brokerClosePosition(Integer.valueOf(sPosID),acct,sym,(int)size/1000,side,openPrice,closePrice,cpl, scotime, scctime, sstrname);
				 }catch(Exception ex){  }
				TradingLog.writeatmLog("Account="+acct+"Ticket="+sPosID+"symbol = " + sym +" size = " + size +" Side = " + side +" open price"+ openPrice+"open time"+scotime
						+" close price"+ closePrice+"close time"+scctime+" trade profit"+cpl);
			}catch(Exception ex){ex.printStackTrace();}
		}
	}
	/**
	 * Returns time zone, session IDs, text and status as CRLF-separated lines; a null status
	 * prints as "null".
	 */
	public String parseTradingSessionStatus(TradingSessionStatus tss) {
		String retVal = "";
		String mFXCMServerTimeZone = new Integer(tss.getFXCMServerTimeZone()).toString();
		String mText = tss.getText();
		String sTradingSessionID=tss.getTradingSessionID();
		String sTradingSessionSubID=tss.getTradingSessionSubID();
		String mTradSesStartTime =
			(tss.getTradSesOpenTime() == null ? "null" : tss.getTradSesOpenTime().toString());
		String mTradSesStatus = (tss.getStatus() == null ? "null" : tss.getStatus().getDesc());
		retVal += "mFXCMServerTimeZone = " + mFXCMServerTimeZone + "\r\n";
		retVal += "sTradingSessionID = " + sTradingSessionID + "\r\n";
		retVal += "sTradingSessionSubID = " + sTradingSessionSubID + "\r\n";
		retVal += "mText = " + mText + "\r\n";
		retVal += "mTradSesStatus = " + mTradSesStatus + "\r\n";
		return retVal;

	}
	/**
	 * Gathers the report's fields and returns selected ones as CRLF-separated name = value lines
	 * for the log.
	 */
	public String parsePosReport(PositionReport pr) {
		String retVal = "";
		String mAccount = pr.getAccount();
		String mOrderID = pr.getOrderID();
		String mClOrdID = pr.getClOrdID();
		String mSecondaryClOrdID = pr.getSecondaryClOrdID();
		String mInstrument = "";
		String mParties = pr.getParties().toString();
		String mTradingSessionID = pr.getTradingSessionID();
		String mTradingSessionSubID = pr.getTradingSessionSubID();
		String mTransactTime = pr.getTransactTime().toString();
		String mCurrency = pr.getCurrency();
		String mFXCMPosCommission = new Double(pr.getFXCMPosCommission()).toString();
		String mFXCMPosID = pr.getFXCMPosID();
		String mFXCMPosInterest = new Double(pr.getFXCMPosInterest()).toString();
		String mFXCMPosOpenTime = pr.getFXCMPosOpenTime().toString();
		String mFXCMUsedMargin = new Double(pr.getFXCMUsedMargin()).toString();
		String mIsLastRptRequested = new Boolean(pr.isLastRptRequested()).toString();
		String mPosMaintRptID = pr.getPosMaintRptID();
		String mPositionQty =
			(pr.getPositionQty() == null ? "null" : pr.getPositionQty().toString());
		String mPosReqID = pr.getPosReqID();
		String mSettlPrice = new Double(pr.getSettlPrice()).toString();
		String mTotalNumPosReports = new Integer(pr.getTotalNumPosReports()).toString();
		// Only a NotDefinedException from the symbol lookup is caught, leaving the symbol empty.
		try {
			mInstrument = pr.getInstrument().getSymbol();
		} catch (NotDefinedException e) {
			e.printStackTrace();
		}
		retVal += "mOrderID = " + mOrderID + "\r\n";
		retVal += "mClOrdID = " + mClOrdID + "\r\n";
		retVal += "mSecondaryClOrdID = " + mSecondaryClOrdID + "\r\n";
		retVal += "mInstrument = " + mInstrument + "\r\n";
		retVal += "mTransactTime = " + mTransactTime + "\r\n";
		retVal += "mFXCMPosCommission = " + mFXCMPosCommission + "\r\n";
		retVal += "mFXCMPosID = " + mFXCMPosID + "\r\n";
		retVal += "mFXCMPosInterest = " + mFXCMPosInterest + "\r\n";
		retVal += "mFXCMPosOpenTime = " + mFXCMPosOpenTime + "\r\n";
		retVal += "mFXCMUsedMargin = " + mFXCMUsedMargin + "\r\n";
		retVal += "mPositionQty = " + mPositionQty + "\r\n";
		retVal += "mSettlPrice = " + mSettlPrice + "\r\n";
		retVal += "m = " + mSettlPrice + "\r\n";
		retVal += "mTotalNumPosReports = " + mTotalNumPosReports + "\r\n";
		return retVal;
	}
	/**
	 * Returns the report's fields as CRLF-separated name = value lines; nullable descriptors print
	 * as "null".
	 */
	public String parseEXReport(ExecutionReport er) 	{
		String retVal = "";
	    String mClOrdID ="";
		String mSecondaryClOrdID="";
		String morigClOrdID="";
		String mInstrument="";
		try{
		String mAccount = er.getAccount();
		String mOrderID = er.getOrderID();
		mClOrdID = er.getClOrdID();
		mSecondaryClOrdID = er.getSecondaryClOrdID();
		morigClOrdID=er.getOrigClOrdID();
		mInstrument =er.getInstrument().getSymbol();
		String mParties = er.getParties().toString();
		String mTradingSessionID = er.getTradingSessionID();
		String mTradingSessionSubID = er.getTradingSessionSubID();
		String mTransactTime = er.getTransactTime().toString();
		String mCurrency = er.getCurrency();
		String mExecID = er.getExecID();
		String mExecType =(er.getExecType() == null ? "null" : er.getExecType().getDesc());
		String mFXCMOrdStatus =(er.getFXCMOrdStatus() == null ? "null" : er.getFXCMOrdStatus().getDesc());
		String mFXCMOrdType =(er.getFXCMOrdType() == null ? "null" : er.getFXCMOrdType().getDesc());
		String mFXCMPosID = er.getFXCMPosID();
		String mIsLastRptRequested = new Boolean(er.isLastRptRequested()).toString();
		String mMassStatusReqID = er.getMassStatusReqID();
		String mOrdStatus =(er.getOrdStatus() == null ? "null" : er.getOrdStatus().getDesc());
		String mOrdType = (er.getOrdType() == null ? "null" : er.getOrdType().getDesc());
		String mOrderQty = new Double(er.getOrderQty()).toString();
		String mPrice = new Double(er.getPrice()).toString();
		String mSide = (er.getSide() == null ? "null" : er.getSide().getDesc());
		String mText = er.getText();
		String mTotNumReports = new Integer(er.getTotNumReports()).toString();
		String mTimeInForce = er.getTimeInForce().getDesc();
		
		String mFXCMErrorDetails = er.getFXCMErrorDetails();
		String mFXCMRequestRejectReason = new Integer(er.getFXCMRequestRejectReason()).toString();

        // Lines are appended only after every field has been read, so an exception during any read
        // leaves the result empty.
        retVal += "morigClOrdID = " +morigClOrdID+"\r\n";
		retVal += "mClOrdID = " + mClOrdID + "\r\n";
		retVal += "mSecondaryClOrdID = " + mSecondaryClOrdID + "\r\n";
		retVal += "mInstrument = " + mInstrument + "\r\n";
		retVal += "mTransactTime = " + mTransactTime + "\r\n";
		retVal += "mExecID = " + mExecID + "\r\n";
		retVal += "mExecType = " + mExecType + "\r\n";
		retVal += "mOrdStatus = " + mOrdStatus + "\r\n";
		retVal += "mFXCMOrdStatus = " + mFXCMOrdStatus +"\r\n";
		retVal += "mFXCMOrdType = " + mFXCMOrdType + "\r\n";
		retVal += "mFXCMPosID = " + mFXCMPosID + "\r\n";
		retVal += "mOrdType = " + mOrdType + "\r\n";
		retVal += "mOrderQty = " + mOrderQty + "\r\n";
		retVal += "mPrice = " + mPrice + "\r\n";
		retVal += "mSide = " + mSide + "\r\n";
		retVal += "mText = " + mText + "\r\n";
		
		retVal += "mFXCMErrorDetails = " + mFXCMErrorDetails +"\r\n";
		}catch(Exception ex){ System.out.println(ex.toString());}
		return retVal;
	}
}
