// Stand-in for the broker API's MessageGenerator: builds orders. An order with a position ID closes that
// position (a stop or limit one is kept working on it); a price of 0 means the market price.
package com.pridaria.external.api.util;

import com.pridaria.fix.Code;
import com.pridaria.fix.FixOrderMessage;
import com.pridaria.fix.ISide;
import com.pridaria.fix.Instrument;
import com.pridaria.fix.OrdTypeFactory;
import com.pridaria.fix.trade.OrderCancelReplaceRequest;
import com.pridaria.fix.trade.OrderSingle;

public class MessageGenerator {
	public static OrderSingle generateMarketOrder(String acct, double qty, ISide side, String sym, String text) {
		return order(new OrderSingle(), OrdTypeFactory.MARKET, null, 0, acct, qty, side, sym, text);
	}

	public static OrderSingle generateCloseMarketOrder(String posID, String acct, double qty, ISide side, String sym, String text) {
		return order(new OrderSingle(), OrdTypeFactory.MARKET, posID, 0, acct, qty, side, sym, text);
	}

	public static OrderSingle generateOpenOrder(String posID, double price, String acct, double qty, ISide side, String sym, String text) {
		return order(new OrderSingle(), OrdTypeFactory.LIMIT, posID, price, acct, qty, side, sym, text);
	}

	public static OrderSingle generateStopLimitClose(double price, String posID, Code type, String acct, double qty, ISide side, String sym, String text) {
		return order(new OrderSingle(), type, posID, price, acct, qty, side, sym, text);
	}

	public static OrderCancelReplaceRequest generateOrderReplaceRequest(String text, String orderID, ISide side, Code type, double price, String acct) {
		OrderCancelReplaceRequest r = order(new OrderCancelReplaceRequest(), type, null, price, acct, 0, side, null, text);
		r.orderID = orderID;
		return r;
	}

	private static <T extends FixOrderMessage> T order(T o, Code type, String posID, double price, String acct, double qty, ISide side, String sym, String text) {
		o.ordType = type; o.posID = posID; o.price = price; o.account = acct; o.orderQty = qty; o.side = side; o.secondaryClOrdID = text;
		if (sym != null) o.instrument = new Instrument(sym);
		return o;
	}
}
