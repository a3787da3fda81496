// Stand-in for the broker API's pdas transport session: the state the statemachine jobs read and set.
// There is no pdas server here: a session never reaches state 2 (authorized), its jobs stay idle and
// force() has no communicator to wake.
package com.pridaria.messaging.util.pdas.session;

import com.pridaria.messaging.IMessage;
import com.pridaria.messaging.IMessageFactory;
import com.pridaria.messaging.util.ConParams;
import com.pridaria.messaging.util.pdas.PDasMessageFactory;
import java.util.Vector;

public class PDasTransportSession {
	private final ConParams mConParams;
	private final Vector mReceived = new Vector();
	private String mBrcastID, mMsgID, mMailID, mSessionID, mServerVersion, mTradingSessionID, mTradingSessionSubID;
	private long mLastIn, mLastOut;
	private int mState, mRequestID;

	public PDasTransportSession(ConParams aConParams) { mConParams = aConParams; }

	public ConParams getConParams() { return mConParams; }
	public IMessageFactory getMessageFactory() { return PDasMessageFactory.getInstance(); }
	public synchronized String getNextRequestID() { return String.valueOf(++mRequestID); }
	public String getParameter(String n) { return (String)mConParams.mOptionalParams.get(n); }
	public String getSessionID() { return mSessionID; }
	public String getServerVersion() { return mServerVersion; }
	public String getTradingSessionID() { return mTradingSessionID; }
	public String getTradingSessionSubID() { return mTradingSessionSubID; }
	public int getSessionState() { return mState; }
	public String getBrcastID() { return mBrcastID; }
	public void setBrcastID(String s) { mBrcastID = s; }
	public String getMsgID() { return mMsgID; }
	public void setMsgID(String s) { mMsgID = s; }
	public String getMailID() { return mMailID; }
	public void setMailID(String s) { mMailID = s; }
	public long getLastInActivity() { return mLastIn; }
	public long getLastOutActivity() { return mLastOut; }
	public void setLastOutActivity(long t) { mLastOut = t; }
	public void receiveMessage(IMessage m) { mLastIn = System.currentTimeMillis(); mReceived.add(m); }
	public void onReceiving(int aChannel) { mLastIn = System.currentTimeMillis(); }
	public void onReceived(int aChannel) { mLastIn = System.currentTimeMillis(); }
	public void onClosed() { mState = 0; }
	public void force() { }
}
