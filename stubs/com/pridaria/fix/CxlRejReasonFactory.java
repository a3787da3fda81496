// Stand-in for the broker API's CxlRejReasonFactory: why a cancel or replace was refused.
package com.pridaria.fix;

public class CxlRejReasonFactory {
	public static final Code OTHER = new Code("Other");
}
