// Stand-in for the broker API's OrdStatusFactory: the order states.
package com.pridaria.fix;

public class OrdStatusFactory {
	public static final Code WAITING = new Code("WAITING"), EXECUTED = new Code("EXECUTED"), REJECTED = new Code("REJECTED");
}
