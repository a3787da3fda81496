// Stand-in for the broker API's pdas session adapter. There is no pdas server here: opening its
// communicator fails, so TransportProvider.createSession reports that no session could be opened.
package com.pridaria.messaging.util.pdas.session;

import com.pridaria.GenericException;
import com.pridaria.messaging.util.CommunicationException;
import com.pridaria.messaging.util.ConParams;
import com.pridaria.messaging.util.ITransportSession;

public class PDasSessionAdapter implements ITransportSession {
	private final PDasTransportSession mSession;
	private int mReconnects;
	private long mReconnectTimeout;

	public PDasSessionAdapter(ConParams aParams) { mSession = new PDasTransportSession(aParams); }

	public void setCommunicatorReconnect(int aAttempts, long aTimeout) { mReconnects = aAttempts; mReconnectTimeout = aTimeout; }
	public void openCommunicator() throws GenericException { throw new CommunicationException("No pdas server for " + mSession.getConParams().msHost); }
	public boolean isValid() { return mSession.getSessionState() == 2; }
	public void close() { mSession.onClosed(); }
}
