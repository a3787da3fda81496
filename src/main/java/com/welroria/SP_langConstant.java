package com.welroria;

/**
 * Column header text, symbol first, then price columns and time.
 */
public class SP_langConstant{
	public static int langID=0;
	public static int lanNum=3;
	
	//array of all column name
	public static final String []strCol={"Symbol", "Bid", "Ask", "Change", "High", "Low", "Open", "Time"};
}
