// Stand-in for the broker API's settable TradingSessionStatus, the base of TradingSessionStatusAdj.
package com.pridaria.fix.pretrade.inner;

import com.pridaria.fix.Code;
import com.pridaria.fix.Parameter;
import com.pridaria.fix.TradingSecurity;
import com.pridaria.fix.UTCTimestamp;

public class TradingSessionStatus extends com.pridaria.fix.pretrade.TradingSessionStatus {
	public TradingSecurity getSecurity(String aSymbol) { return (TradingSecurity)mSecurities.get(aSymbol); }

	public String getParameterValue(String n) {
		Parameter p = getParameter(n);
		return p == null ? null : p.getValue();
	}

	public void setParameter(Parameter p) { mParameters.put(p.name, p); }
	public void setFXCMServerTimeZone(int i) { mFXCMServerTimeZone = i; }
	public void setTradSesReqID(String s) { mTradSesReqID = s; }
	public void setTradSesStatus(Code c) { mTradSesStatus = c; }
	public void setTradSesMode(Object o) { mTradSesMode = o; }
	public void setTradSesStatusRejReason(Object o) { mTradSesStatusRejReason = o; }
	public void setUnsolicitedIndicator(Object o) { mUnsolicitedIndicator = o; }
	public void setTradSesStartTime(UTCTimestamp t) { mTradSesStartTime = t; }
	public void setTradSesOpenTime(UTCTimestamp t) { mTradSesOpenTime = t; }
	public void setTradSesCloseTime(UTCTimestamp t) { mTradSesCloseTime = t; }
}
