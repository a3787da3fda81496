// Stand-in for the broker API's GatewayFactory: every gateway is a session on the in-process stand-in
// broker (StandInBroker).
package com.pridaria.external.api.transport;

public class GatewayFactory {
	public static IGateway createGateway() { return new StandInBroker(); }
}
