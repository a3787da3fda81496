// Stand-in for the broker API's ITransportable: a message that travels between user and server.
package com.pridaria.messaging;

public interface ITransportable {
	String getRequestID();
	String getType();
}
