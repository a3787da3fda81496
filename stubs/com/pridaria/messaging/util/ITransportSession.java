// Stand-in for the broker API's ITransportSession: the type of a session a transport provider opens.
package com.pridaria.messaging.util;

public interface ITransportSession {
}
