// Stand-in for the broker API's TradingSecurity: an instrument the trading session offers.
package com.pridaria.fix;

public class TradingSecurity extends Instrument {
	public String subscription;

	public String getFXCMSubscriptionStatus() { return subscription; }
}
