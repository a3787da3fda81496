// Stand-in for the broker API's Parameter: a named setting of the trading session.
package com.pridaria.fix;

public class Parameter {
	public final String name, value;

	public Parameter(String aName, String aValue) { name = aName; value = aValue; }

	public String getValue() { return value; }
}
