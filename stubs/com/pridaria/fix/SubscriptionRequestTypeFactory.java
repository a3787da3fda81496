// Stand-in for the broker API's SubscriptionRequestTypeFactory: the market data request kinds.
package com.pridaria.fix;

public class SubscriptionRequestTypeFactory {
	public static final ISubscriptionRequestType SNAPSHOT = new Code("Snapshot"), SUBSCRIBE = new Code("Subscribe"),
			UNSUBSCRIBE = new Code("Unsubscribe");
}
