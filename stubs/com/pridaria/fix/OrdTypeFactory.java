// Stand-in for the broker API's OrdTypeFactory: the FIX order types.
package com.pridaria.fix;

public class OrdTypeFactory {
	public static final Code MARKET = new Code("Market"), LIMIT = new Code("Limit"), STOP = new Code("Stop"),
			STOP_LIMIT = new Code("Stop Limit");
}
