// Stand-in for the broker API's IGateway: a trading session. Each request returns its request ID; the
// answers arrive later at the registered listeners.
package com.pridaria.external.api.transport;

import com.pridaria.GenericException;
import com.pridaria.external.api.transport.listeners.IGenericMessageListener;
import com.pridaria.external.api.transport.listeners.IStatusMessageListener;
import com.pridaria.messaging.ITransportable;

public interface IGateway {
	void registerGenericMessageListener(IGenericMessageListener l);
	void registerStatusMessageListener(IStatusMessageListener l);
	void login(FXCMLoginProperties p) throws GenericException;
	void relogin() throws GenericException;
	void logout();
	boolean isConnected();
	String requestTradingSessionStatus() throws GenericException;
	String requestAccounts(String aLoginID) throws GenericException;
	String requestOpenOrders(String aLoginID) throws GenericException;
	String requestOpenPositions(String aLoginID) throws GenericException;
	String requestClosedPositions(String aLoginID) throws GenericException;
	String sendMessage(ITransportable m) throws GenericException;
}
