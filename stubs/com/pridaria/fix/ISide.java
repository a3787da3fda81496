// Stand-in for the broker API's ISide: a coded FIX value with a description.
package com.pridaria.fix;

public interface ISide {
	String getDesc();
}
