// Stand-in for the broker API's GenericException: the checked error its transport and requests throw.
package com.pridaria;

public class GenericException extends Exception {
	public GenericException(String s) { super(s); }
	public GenericException(String s, Throwable t) { super(s, t); }
}
