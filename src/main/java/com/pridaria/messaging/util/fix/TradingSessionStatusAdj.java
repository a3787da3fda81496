/*
 * Holds a trading session status whose securities are re-wrapped as TradingSecurityAdj and indexed
 * twice, by symbol in the inherited mSecurities map and by offer ID in mSecuritiesByID, so
 * processors can look them up either way. A status from the server is copied in through fill,
 * which passes each parameter to setParameter and each security to setSecurity. The server
 * time-zone name setter records the name, moves a shared calendar into that zone and derives a
 * whole-hour offset from it. getServerCalendar returns clones of that calendar, so callers cannot
 * change the shared one.
 */
package com.pridaria.messaging.util.fix;

import com.pridaria.fix.Parameter;
import com.pridaria.fix.TradingSecurity;
import com.pridaria.fix.UTCTimestamp;
import com.pridaria.fix.pretrade.inner.TradingSessionStatus;
import com.pridaria.util.logging.Utils;

import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.logging.Log;

public class TradingSessionStatusAdj extends TradingSessionStatus {	
	private final Log mLogger = Utils.getLog(TradingSessionStatusAdj.class);

	/**
	 * Keys are offer IDs turned into strings with String.valueOf. This map's monitor also guards
	 * mSecurities, so the two indexes change together.
	 */
	private final Map mSecuritiesByID;
	
    /**
     * Stays in the JVM default zone until a non-null time-zone name is set.
     */
    private Calendar mServerTime = Calendar.getInstance();
    private String mTradeProfileID;
	
	public TradingSessionStatusAdj() {
		super();
		mSecuritiesByID = Collections.synchronizedMap(new HashMap());
	}
	
	public TradingSessionStatusAdj(com.pridaria.fix.pretrade.TradingSessionStatus aTradingSessionStatus) {
		this();
		fill(aTradingSessionStatus);
	}
        
    /**
     * Both maps are cleared under the same lock that setSecurity takes, so a reader that
     * synchronizes on mSecuritiesByID never sees one index emptied while the other is still full.
     */
    protected void clearInstruments() {
		synchronized(mSecuritiesByID) {
			mSecurities.clear();
			mSecuritiesByID.clear();
		}
    }
	
	/**
	 * Parameters are copied before the time-zone name because that setter reads the
	 * SERVER_TIME_UTC parameter; copying them later would make it miss a UTC override.
	 * TransactTime is stamped with the current time rather than copied.
	 */
	public void fill(com.pridaria.fix.pretrade.TradingSessionStatus aTradingSessionStatus) {
		for (Enumeration pe = aTradingSessionStatus.getParameters(); pe.hasMoreElements();) {
			setParameter((Parameter)pe.nextElement());			
		}
		for (Enumeration se = aTradingSessionStatus.getSecurities(); se.hasMoreElements();) {
			setSecurity((TradingSecurity)(se.nextElement()));			
		}
		setTradSesReqID(aTradingSessionStatus.getTradSesReqID());
		setTradingSessionID(aTradingSessionStatus.getTradingSessionID());
		setTradingSessionSubID(aTradingSessionStatus.getTradingSessionSubID());
		setTradSesStatusRejReason(aTradingSessionStatus.getTradSesStatusRejReason());
		setFXCMServerTimeZoneName(aTradingSessionStatus.getFXCMServerTimeZoneName());
		setTradSesMode(aTradingSessionStatus.getTradSesMode());
		setTradSesStatus(aTradingSessionStatus.getTradSesStatus());
		setText(aTradingSessionStatus.getText());
		setFXCMServerTimeZone(aTradingSessionStatus.getFXCMServerTimeZone());
		setUnsolicitedIndicator(aTradingSessionStatus.getUnsolicitedIndicator());
		setTransactTime(new UTCTimestamp());
		setTradSesStartTime(aTradingSessionStatus.getTradSesStartTime());
		setTradSesOpenTime(aTradingSessionStatus.getTradSesOpenTime());
		setTradSesCloseTime(aTradingSessionStatus.getTradSesCloseTime());
	}
	
	public TradingSecurity getSecurity(String aCcy) {
		return super.getSecurity(aCcy);
	}
	
	/**
	 * Returns a copy of the calendar set to the server time zone.
	 */
	public Calendar getServerCalendar() {
		return (Calendar)mServerTime.clone();
	}

	public String getTradeProfileID() {
		return mTradeProfileID;
	}
	
    /**
     * Returns null when no security with that offer ID is stored; for example, offer 7 is looked
     * up under the key "7".
     */
    public TradingSecurityAdj getTradingSecurityAdj(int aOfferID) {
    	return (TradingSecurityAdj)mSecuritiesByID.get(String.valueOf(aOfferID));
    }

    public void setFXCMServerTimeZoneName(String aFXCMServerTimeZoneName) {
    	mLogger.debug("inc:" + aFXCMServerTimeZoneName);
	    if (aFXCMServerTimeZoneName != null) {
	    	String serverTime = getParameterValue("SERVER_TIME_UTC");
	    	mLogger.debug("serverTime = " + serverTime);
	        // A SERVER_TIME_UTC parameter of "UTC", in any letter case, replaces the supplied zone
	        // name with UTC's display name.
	        if ("UTC".equalsIgnoreCase(serverTime)) {
		        mFXCMServerTimeZoneName = TimeZone.getTimeZone("UTC").getDisplayName();
	        } else {
		        mFXCMServerTimeZoneName = aFXCMServerTimeZoneName;
	        }
	        
	        // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise, which gives
	        // an offset of 0. DST_OFFSET is read for the instant the calendar was created, not for
	        // the time of this call.
	        mServerTime.setTimeZone(TimeZone.getTimeZone(mFXCMServerTimeZoneName));
	        int hour = 3600000; // convert milliseconds to hours (1000 * 60 * 60)
	        int difference = mServerTime.get(Calendar.ZONE_OFFSET) + mServerTime.get(Calendar.DST_OFFSET);
	        // Integer division drops any part hour. A zone of +5:30 gives 19800000 ms and an
	        // offset of 5. UTC-5 during daylight saving gives -18000000 + 3600000 = -14400000 ms
	        // and an offset of -4.
	        int offset = difference / hour;
	    	mLogger.debug("offset = " + offset);
	        setFXCMServerTimeZone(offset);  
	    }
    }
    
    public void setSecurity(TradingSecurity aSecurity) {
    	// Null securities are skipped. If wrapping with fill throws, the error is logged and the
    	// security is not stored. A later security with the same symbol or offer ID replaces the
    	// earlier entry.
    	if (aSecurity != null) {
    		try {
    			TradingSecurityAdj ts = new TradingSecurityAdj();
    			ts.fill(aSecurity);
    			synchronized(mSecuritiesByID) {
    				mSecurities.put(ts.getSymbol(), ts);
    				mSecuritiesByID.put(String.valueOf(ts.getFXCMSymID()), ts);    				
    			}
    		} catch (Exception e) {
	        	mLogger.error(e.getMessage(), e);
	        }
    	}
    }
	
	public void setTradingProfileID(String aTradeProfileID) {
		mTradeProfileID = aTradeProfileID;
	}
	
	
}
