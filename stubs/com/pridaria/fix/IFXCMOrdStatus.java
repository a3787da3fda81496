// Stand-in for the broker API's IFXCMOrdStatus: a coded FIX value with a description.
package com.pridaria.fix;

public interface IFXCMOrdStatus {
	String getDesc();
}
