/*
 * Keeps broker account state in static fields that the whole program shares. Constructing an
 * instance sets the name and base currency to empty strings, and Reset does nothing.
 */
package com.welroria;

public class BrokerAccountInfo
{
	public static long      AcctID = 0;
	public static String    AcctName;
	public static float     AcctBalance = 0;
	public static float     AcctEquity = 0;
	public static float     UsdMargin = 0;
	public static float     FreeMargin = 0;
  public static float     GrossPL = 0;
  public static boolean   bMC = false;
  public static boolean   bHedging = false;
  public static String    baseCurrency;
  public static float     acctLeverage = 0;
  public static boolean   bConnected = false;
  public static BrokerAccountInfo brokerInfo;
	
	/**
	 * Each construction overwrites the shared static name and currency, because neither field is
	 * per instance.
	 */
	public BrokerAccountInfo()
	{
		AcctName = new String();
    baseCurrency = new String();
	}

	public void Reset(){}
}
