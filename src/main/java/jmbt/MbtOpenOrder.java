/*
 * Plain package-private data for one open order, with no behaviour. account starts as a new empty
 * MbtAccount, so it is not null until reassigned.
 */
package jmbt;

public class MbtOpenOrder {
	MbtAccount	account = new MbtAccount();
	boolean		bAck;
	int			iBuySell;
	int			iCapacity;
	String		sCurrentEvent;
	String		sDate;
	double		dDiscPrice;
	int			iDisplayQuantity;
	String		sOrderNumber;
	int			iOrderType;
	String		sPrefMMID;
	double		dPrice;
	int			iQuantity;
	String		sRemoteID;
	boolean		bReplaceable;
	String		sRoute;
	int			iShareFilled;
	double		dStopLimit;
	String		sSymbol;
	String		sTime;
	double		UTCTime;
	int			iTimeInForce;
	String		sToken;
	String		sTradeID;
	int			iVolumeType;
}
