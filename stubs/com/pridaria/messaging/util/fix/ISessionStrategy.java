// Stand-in for the broker API's ISessionStrategy: the session the request processors work for.
package com.pridaria.messaging.util.fix;

import com.pridaria.GenericException;
import com.pridaria.messaging.ITransportable;

public interface ISessionStrategy {
	String getNextRequestID();
	IParser getParser();
	String getSessionID();
	String getTradingSessionID();
	String getTradingSessionSubID();
	TradingSessionStatusAdj getTradingSessionStatus();
	long getUserID();
	int getUserKind();
	void sendBackToUser(ITransportable aMessage);
	void sendToServer(ITransportable aMessage) throws GenericException;
}
