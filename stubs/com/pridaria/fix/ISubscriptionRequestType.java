// Stand-in for the broker API's ISubscriptionRequestType: snapshot, subscribe or unsubscribe.
package com.pridaria.fix;

public interface ISubscriptionRequestType {
}
