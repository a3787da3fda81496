// Stand-in for the broker API's FXCMCommandType: the server commands the request processors send.
package com.pridaria.messaging.util.fix;

public class FXCMCommandType {
	public static final FXCMCommandType GET_TRADER_ACCOUNTS = new FXCMCommandType(1, "GET_TRADER_ACCOUNTS");
	public static final FXCMCommandType GET_DEALER_ACCOUNTS = new FXCMCommandType(2, "GET_DEALER_ACCOUNTS");
	public static final FXCMCommandType GET_ACCT_ACCOUNTS = new FXCMCommandType(3, "GET_ACCT_ACCOUNTS");
	public static final FXCMCommandType GET_LOGIN_ACCOUNTS = new FXCMCommandType(4, "GET_LOGIN_ACCOUNTS");
	public static final FXCMCommandType GET_OFFERS = new FXCMCommandType(5, "GET_OFFERS");
	public static final FXCMCommandType SET_INSTRUMENTS = new FXCMCommandType(6, "SET_INSTRUMENTS");
	public static final FXCMCommandType CHANGE_ORDER_RATE = new FXCMCommandType(7, "CHANGE_ORDER_RATE");
	public static final FXCMCommandType CONTINGENCY_BULK = new FXCMCommandType(8, "CONTINGENCY_BULK");

	private final int mType;
	private final String mName;

	private FXCMCommandType(int aType, String aName) { mType = aType; mName = aName; }

	public int getType() { return mType; }
	public String toString() { return mName; }
}
