// Stand-in for the broker API's ITransportProvider: the type of its pdas TransportProvider.
package com.pridaria.messaging.util;

public interface ITransportProvider {
}
