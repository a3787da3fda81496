// Stand-in for the broker API's SideFactory: buy and sell.
package com.pridaria.fix;

public class SideFactory {
	public static final ISide BUY = new Code("Buy"), SELL = new Code("Sell");
}
