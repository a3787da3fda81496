// Stand-in for the broker API's NotDefinedException: a field read that was never set.
package com.pridaria.fix;

public class NotDefinedException extends RuntimeException {
	public NotDefinedException(String s) { super(s); }
}
