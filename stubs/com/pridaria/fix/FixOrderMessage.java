// Stand-in for the broker API's order fields, shared by its orders and their reports.
package com.pridaria.fix;

public class FixOrderMessage extends FixMessage {
	public String clOrdID, secondaryClOrdID, orderID, origClOrdID, posID, errorDetails, currency;
	public double price, stopPx, orderQty;
	public ISide side;
	public Code ordType, status;
	public int rejectReason;
	public boolean lastRptRequested;

	public String getClOrdID() { return clOrdID; }
	public void setClOrdID(String s) { clOrdID = s; }
	public String getSecondaryClOrdID() { return secondaryClOrdID; }
	public void setSecondaryClOrdID(String s) { secondaryClOrdID = s; }
	public String getOrderID() { return orderID; }
	public void setOrderID(String s) { orderID = s; }
	public String getOrigClOrdID() { return origClOrdID; }
	public void setOrigClOrdID(String s) { origClOrdID = s; }
	public String getFXCMPosID() { return posID; }
	public String getFXCMErrorDetails() { return errorDetails; }
	public void setFXCMErrorDetails(String s) { errorDetails = s; }
	public String getCurrency() { return currency; }
	public double getPrice() { return price; }
	public void setPrice(double d) { price = d; }
	public double getStopPx() { return stopPx; }
	public void setStopPx(double d) { stopPx = d; }
	public double getOrderQty() { return orderQty; }
	public void setOrderQty(double d) { orderQty = d; }
	public ISide getSide() { return side; }
	public void setSide(ISide s) { side = s; }
	public Code getOrdType() { return ordType; }
	public void setOrdType(Code c) { ordType = c; }
	public Code getOrdStatus() { return status; }
	public void setOrdStatus(Code c) { status = c; }
	public int getFXCMRequestRejectReason() { return rejectReason; }
	public void setFXCMRequestRejectReason(int i) { rejectReason = i; }
	public boolean isLastRptRequested() { return lastRptRequested; }
}
