/*
 * Base class for processors that turn a client message into a server command request.
 * buildFXCMRequest stamps the session's trading session IDs, a request ID and the standard SID,
 * TraderID and QID parameters onto a command, and request sends the result through the session.
 * The toStringSafe helpers and toQuantityStringSafe turn required fields into strings and throw
 * GenericException with the caller's message when a value is missing or zero, so subclasses can
 * check their input while they build parameter maps.
 */
package com.pridaria.messaging.util.fix.request;

import com.pridaria.GenericException;
import com.pridaria.fix.custom.FXCMRequest;
import com.pridaria.messaging.util.fix.FXCMCommandType;
import com.pridaria.messaging.util.fix.IProcessor;
import com.pridaria.messaging.util.fix.ISessionStrategy;
import com.pridaria.util.logging.Utils;

import java.util.Hashtable;
import java.util.Map;

import org.apache.commons.logging.Log;

public abstract class ARequestProcessor implements IProcessor {

	protected final Log mLogger = Utils.getLog(this);	
	protected final ISessionStrategy mSession;

	protected ARequestProcessor(ISessionStrategy aSession) {
		super();
		mSession = aSession;
	}

	protected String avoidNull(String aValue) {
		String ret = "";		
		if (aValue != null) {
			ret = aValue;
		}
		return ret;
	}
	
	/**
	 * A null aRequestID draws a fresh ID from the session, and that one ID fills both TestReqID
	 * and the QID parameter. Entries in aReqMap named SID, TraderID or QID are overwritten,
	 * because the standard keys are put after the copy.
	 */
	protected FXCMRequest buildFXCMRequest(FXCMCommandType aFXCMCommandId, Map aReqMap, String aRequestID) throws GenericException {
		FXCMRequest req = new FXCMRequest();
		String reqID;
		if (aRequestID != null) {
			reqID = aRequestID;		
		} else {
			reqID = mSession.getNextRequestID();
		}
		req.setTradingSessionID(mSession.getTradingSessionID());
		req.setTradingSessionSubID(mSession.getTradingSessionSubID());
		req.setTestReqID(reqID);
		req.setFXCMCommandID(aFXCMCommandId.getType());
		// Hashtable rejects null keys and values, so a null value in aReqMap or a null session ID
		// throws NullPointerException while the parameters are filled.
		Hashtable params = new Hashtable();
		if (aReqMap != null) {
			params.putAll(aReqMap);	
		}
		params.put("SID", mSession.getSessionID());  
		// user kind 24 sends no trader id
		if (mSession.getUserKind() != 24) {
			params.put("TraderID", String.valueOf(mSession.getUserID()));
		}
		params.put("QID", reqID);
		req.setParams(params);  
		if (mLogger.isDebugEnabled()) {
			StringBuffer sb = new StringBuffer();
			sb.append("RequestID = ");
			sb.append(reqID);
			sb.append("; FXCMCommand = ");
			sb.append(aFXCMCommandId); 			
			sb.append("; Params=");
			sb.append(params);
			mLogger.debug(sb.toString());			
		}
		return req;
	}
	
	protected void request(FXCMCommandType aFXCMCommandId, Map aReqMap, String aRequestID) throws GenericException {
		mSession.sendToServer(buildFXCMRequest(aFXCMCommandId, aReqMap, aRequestID));		
	}

	/**
	 * The session's parser converts the absolute amount to lots for that offer. A result of 0 is
	 * treated as missing and raises aError.
	 */
	protected String toQuantityStringSafe(double aValue, int aOfferID, String aError) throws GenericException {
		long ret = mSession.getParser().absoluteToLots(aValue, aOfferID);
		if (ret == 0) {
			throw new GenericException(aError);
		}
		return String.valueOf(ret);
	}
	
	protected String toStringSafe(long aValue, String aError) throws GenericException {
		if (aValue == 0) {
			throw new GenericException(aError);
		}
		return String.valueOf(aValue);
	}
	
	/**
	 * Only exactly zero is rejected and negative values pass. The text is Java's double form, so
	 * 1.0 becomes "1.0".
	 */
	protected String toStringSafe(double aValue, String aError) throws GenericException {
		if (aValue == 0) {
			throw new GenericException(aError);
		}
		return String.valueOf(aValue);
	}
	
	protected String toStringSafe(String aValue, String aError) throws GenericException {
		if (aValue == null) {
			throw new GenericException(aError);
		}
		return aValue;
	}
	
}
