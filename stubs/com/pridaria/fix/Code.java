// Stand-in for the broker API's coded FIX values (side, order type, order status, exec type, ...): one
// class for all of them, named by its description.
package com.pridaria.fix;

public class Code implements ISide, IExecType, IFXCMOrdStatus, ISubscriptionRequestType {
	private final String mName;

	public Code(String aName) { mName = aName; }

	public String getCode() { return mName; }
	public String getDesc() { return mName; }
	public String toString() { return mName; }
}
