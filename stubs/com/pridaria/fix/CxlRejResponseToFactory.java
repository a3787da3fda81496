// Stand-in for the broker API's CxlRejResponseToFactory: which request a cancel reject answers.
package com.pridaria.fix;

public class CxlRejResponseToFactory {
	public static final Code ORDER_CANCEL_REPLACE_REQUEST = new Code("Order Cancel Replace Request");
}
