// Stand-in for the broker API's FXCMOrdTypeFactory: what an order does to a position (opens, closes, or
// is its stop or limit).
package com.pridaria.fix;

public class FXCMOrdTypeFactory {
	public static final Code OPEN = new Code("Open"), CLOSE = new Code("Close"), STOP = new Code("Stop"),
			LIMIT = new Code("Limit");
}
