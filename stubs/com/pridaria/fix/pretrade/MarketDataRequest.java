// Stand-in for the broker API's MarketDataRequest: a request for prices of some symbols, or of a period.
package com.pridaria.fix.pretrade;

import com.pridaria.fix.FixMessage;
import com.pridaria.fix.ISubscriptionRequestType;
import java.util.Enumeration;
import java.util.Vector;

public class MarketDataRequest extends FixMessage {
	public final Vector symbols = new Vector();
	public ISubscriptionRequestType subscriptionType;
	public Object startDate, startTime, endDate, endTime;

	public Enumeration getRelatedSymbols() { return symbols.elements(); }
	public ISubscriptionRequestType getSubscriptionRequestType() { return subscriptionType; }
	public Object getFXCMStartDate() { return startDate; }
	public Object getFXCMStartTime() { return startTime; }
	public Object getFXCMEndDate() { return endDate; }
	public Object getFXCMEndTime() { return endTime; }
}
