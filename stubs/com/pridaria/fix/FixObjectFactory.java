// Stand-in for the broker API's FixObjectFactory: a pdas message seen as a transportable message.
package com.pridaria.fix;

import com.pridaria.messaging.IMessage;
import com.pridaria.messaging.ITransportable;
import com.pridaria.messaging.util.pdas.PDasMessageFactory;

public class FixObjectFactory {
	public static ITransportable toObject(final IMessage m) {
		return new ITransportable() {
			public String getRequestID() { return m.getValueString("112"); }
			public String getType() { return m.getMsgType(); }

			public String toString() {
				StringBuffer b = new StringBuffer();
				PDasMessageFactory.serializeMessage(m, b);
				return b.toString();
			}
		};
	}
}
