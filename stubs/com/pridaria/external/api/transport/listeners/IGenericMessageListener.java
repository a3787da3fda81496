// Stand-in for the broker API's IGenericMessageListener: hears every message the broker sends.
package com.pridaria.external.api.transport.listeners;

import com.pridaria.messaging.ITransportable;

public interface IGenericMessageListener {
	void messageArrived(ITransportable m);
}
