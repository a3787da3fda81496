// Stand-in for the broker API's TradingSessionStatus: the session's state, parameters and instruments.
package com.pridaria.fix.pretrade;

import com.pridaria.fix.Code;
import com.pridaria.fix.FixMessage;
import com.pridaria.fix.Parameter;
import com.pridaria.fix.UTCTimestamp;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

public class TradingSessionStatus extends FixMessage {
	protected final Map mParameters = new Hashtable(), mSecurities = new Hashtable();
	protected String mFXCMServerTimeZoneName, mTradSesReqID;
	protected int mFXCMServerTimeZone;
	protected Code mTradSesStatus;
	protected Object mTradSesMode, mTradSesStatusRejReason, mUnsolicitedIndicator;
	protected UTCTimestamp mTradSesStartTime, mTradSesOpenTime, mTradSesCloseTime;

	public Parameter getParameter(String n) { return (Parameter)mParameters.get(n); }
	public Enumeration getParameters() { return Collections.enumeration(mParameters.values()); }
	public Enumeration getSecurities() { return Collections.enumeration(mSecurities.values()); }
	public String getFXCMServerTimeZoneName() { return mFXCMServerTimeZoneName; }
	public int getFXCMServerTimeZone() { return mFXCMServerTimeZone; }
	public String getTradSesReqID() { return mTradSesReqID; }
	public Code getTradSesStatus() { return mTradSesStatus; }
	public Code getStatus() { return mTradSesStatus; }
	public Object getTradSesMode() { return mTradSesMode; }
	public Object getTradSesStatusRejReason() { return mTradSesStatusRejReason; }
	public Object getUnsolicitedIndicator() { return mUnsolicitedIndicator; }
	public UTCTimestamp getTradSesStartTime() { return mTradSesStartTime; }
	public UTCTimestamp getTradSesOpenTime() { return mTradSesOpenTime; }
	public UTCTimestamp getTradSesCloseTime() { return mTradSesCloseTime; }
}
