// Stand-in for the broker API's ISessionStatus: a session event told to the status listener.
package com.pridaria.messaging;

public interface ISessionStatus {
	int getStatusCode();
	String getStatusMessage();
}
