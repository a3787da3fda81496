// Stand-in for the broker API's FIX message base: the fields its message classes share.
package com.pridaria.fix;

import com.pridaria.messaging.ITransportable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class FixMessage implements ITransportable {
	public String account, text, requestID, tradingSessionID, tradingSessionSubID;
	public Instrument instrument;
	public Parties parties;
	public UTCTimestamp transactTime;

	public String getAccount() { return account; }
	public void setAccount(String s) { account = s; }
	public Instrument getInstrument() { return instrument; }
	public void setInstrument(Instrument i) { instrument = i; }
	public Parties getParties() { return parties; }
	public void setParties(Parties p) { parties = p; }
	public String getText() { return text; }
	public void setText(String s) { text = s; }
	public UTCTimestamp getTransactTime() { return transactTime; }
	public void setTransactTime(UTCTimestamp t) { transactTime = t; }
	public String getTradingSessionID() { return tradingSessionID; }
	public void setTradingSessionID(String s) { tradingSessionID = s; }
	public String getTradingSessionSubID() { return tradingSessionSubID; }
	public void setTradingSessionSubID(String s) { tradingSessionSubID = s; }
	public String getRequestID() { return requestID; }
	public String getType() { return getClass().getSimpleName(); }

	public String toString() {
		StringBuffer b = new StringBuffer(getType());
		for (Class c = getClass(); c != Object.class; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (!Modifier.isStatic(f.getModifiers())) try {
					f.setAccessible(true);
					b.append(' ').append(f.getName()).append('=').append(f.get(this));
				} catch (Exception e) {
				}
		return b.toString();
	}
}
