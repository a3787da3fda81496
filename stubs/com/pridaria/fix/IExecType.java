// Stand-in for the broker API's IExecType: a coded FIX value with a description.
package com.pridaria.fix;

public interface IExecType {
	String getDesc();
}
