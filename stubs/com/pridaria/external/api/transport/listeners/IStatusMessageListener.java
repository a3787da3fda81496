// Stand-in for the broker API's IStatusMessageListener: hears the session's status changes.
package com.pridaria.external.api.transport.listeners;

import com.pridaria.messaging.ISessionStatus;

public interface IStatusMessageListener {
	void messageArrived(ISessionStatus s);
}
