/*
 * Handles market data requests. For some users it first switches each instrument's subscription on
 * the server on or off, then names the wanted symbols to the server. Listed symbols are joined
 * into a comma-separated "symbols" parameter, and each one found in the session status gets its
 * subscription updated. With no listed symbols, every security in the status is updated and the
 * offer request carries no symbol filter. Snapshot and subscribe requests then forward the
 * original message if it carries any start or end date or time, and otherwise send GET_OFFERS.
 * Unsubscribe requests only update subscriptions.
 */
package com.pridaria.messaging.util.fix.request;

import com.pridaria.GenericException;
import com.pridaria.fix.ISubscriptionRequestType;
import com.pridaria.fix.Instrument;
import com.pridaria.fix.SubscriptionRequestTypeFactory;
import com.pridaria.fix.TradingSecurity;
import com.pridaria.fix.pretrade.MarketDataRequest;
import com.pridaria.messaging.ITransportable;
import com.pridaria.messaging.util.fix.FXCMCommandType;
import com.pridaria.messaging.util.fix.ISessionStrategy;
import com.pridaria.messaging.util.fix.TradingSessionStatusAdj;

import java.util.Enumeration;
import java.util.HashMap;

public class MarketDataRequestProcessor extends ARequestProcessor {

	public MarketDataRequestProcessor(ISessionStrategy aSession) {
		super(aSession);
	}
	
	/**
	 * Any one of the four date and time fields being set is enough to treat the request as
	 * historical.
	 */
	private boolean isHistoricalRequest(MarketDataRequest aMdr) {
        return
            aMdr.getFXCMEndDate() != null   || aMdr.getFXCMEndTime() != null ||
            aMdr.getFXCMStartDate() != null || aMdr.getFXCMStartTime() != null ;
	}
	
	public void process(ITransportable aObj) throws GenericException {
		MarketDataRequest mdr = (MarketDataRequest)aObj;
		HashMap map = null;
		Enumeration enumeration = mdr.getRelatedSymbols();
		if (enumeration.hasMoreElements()) {
			StringBuffer sb = new StringBuffer();
			while (enumeration.hasMoreElements()) {
				Instrument instrument = (Instrument)enumeration.nextElement();
				if (instrument != null) {
					// A failure on one instrument is logged and the loop goes on to the rest.
					try {
						String symbol = instrument.getSymbol();
						sb.append(symbol);
						// The comma is added only while more elements remain, so symbols A and B
						// become "A,B".
						if (enumeration.hasMoreElements()) {
							sb.append(",");
						}
			        	TradingSecurity security = mSession.getTradingSessionStatus().getSecurity(symbol);
			        	if (security != null) {
			        		updateSubscription(mdr.getSubscriptionRequestType(), security);
			        	}						
					} catch (Exception e) {
						mLogger.error(e.getMessage(), e);
					}
				}				
			}
			// map stays null when nothing was appended, and the shared request builder takes that
			// as no extra parameters.
			if (sb.length() != 0) {
				map = new HashMap();
				map.put("symbols", sb.toString());
			}
		} else {
			Enumeration securities = mSession.getTradingSessionStatus().getSecurities();
			while(securities.hasMoreElements()) {
				TradingSecurity security = (TradingSecurity)securities.nextElement();
				if (security != null) {
					updateSubscription(mdr.getSubscriptionRequestType(), security);   				
				} 
			}
		}
		if (mdr.getSubscriptionRequestType() == SubscriptionRequestTypeFactory.SNAPSHOT
				|| mdr.getSubscriptionRequestType() == SubscriptionRequestTypeFactory.SUBSCRIBE) {
            if (isHistoricalRequest(mdr)) {
                mSession.sendToServer(mdr);
            } else {
				request(FXCMCommandType.GET_OFFERS, map, mdr.getRequestID());
			}
		}        
		
	}
	
    /**
     * Sends SET_INSTRUMENTS only when the user kind is 20 and the FixSupport parameter is anything
     * other than FIXONLY. That compare ignores case, so a missing value also qualifies. Status T
     * subscribes and D unsubscribes, and the request is skipped when the security already shows
     * that status. Each change goes out as its own request with a fresh request ID. Errors are
     * logged rather than thrown, so one failure does not stop the caller's loop.
     */
    private void updateSubscription(ISubscriptionRequestType aType, TradingSecurity aSecurity) {
        try {
            TradingSessionStatusAdj tradingSessionStatus = mSession.getParser().getTradingSessionStatus();
            String supportType = tradingSessionStatus.getParameterValue("FixSupport");
            boolean notNative = !"FIXONLY".equalsIgnoreCase(supportType);
            
            if (notNative) {
   				if (mSession.getUserKind() == 20) {
	                if (aType == SubscriptionRequestTypeFactory.SUBSCRIBE) {
	                    if (!"T".equals(aSecurity.getFXCMSubscriptionStatus())) {
	                        HashMap hm = new HashMap();
	                        hm.put("Status", "T");
	                        hm.put("OfferID", String.valueOf(aSecurity.getFXCMSymID()));
	                        request(FXCMCommandType.SET_INSTRUMENTS, hm, mSession.getNextRequestID());                        
	                    }
	                } else if (aType == SubscriptionRequestTypeFactory.UNSUBSCRIBE) {
	                    if (!"D".equals(aSecurity.getFXCMSubscriptionStatus())) { 
	                        HashMap hm = new HashMap();
	                        hm.put("Status", "D");
	                        hm.put("OfferID", String.valueOf(aSecurity.getFXCMSymID()));
	                        request(FXCMCommandType.SET_INSTRUMENTS, hm, mSession.getNextRequestID());                       
	                    }
	                }	                
   				}
            }
        } catch (Exception e) {
        	mLogger.error(e.getMessage(), e);
        }        	
    }
	
}
