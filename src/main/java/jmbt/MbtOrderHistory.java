/*
 * Plain package-private data for one order-history entry, with no behaviour. Like the other order
 * and position records, it embeds a newly created MbtAccount.
 */
package jmbt;

public class MbtOrderHistory {
	MbtAccount account = new MbtAccount();
	int iBuySell;
	int iCapacity;
	String sDate;
	double dDiscPrice;
	int iDisplayQuantity;
	String sEvent;
	String sMessage;
	String sOrderNumber;
	int iOrderType;
	String sPrefMMID;
	double dPrice;
	int iQuantity;
	String sRoute;
	String sRemoteID;
	double dStopLimit;
	String sSymbol;
	String sTime;
	double UTCDateTime;
	int iTimeInForce;
	String sTradeID;
	String sToken;
	int iVolumeType;
}
