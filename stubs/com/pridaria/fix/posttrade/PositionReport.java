// Stand-in for the broker API's PositionReport: an open position.
package com.pridaria.fix.posttrade;

import com.pridaria.fix.FixOrderMessage;
import com.pridaria.fix.PositionQty;
import com.pridaria.fix.UTCTimestamp;

public class PositionReport extends FixOrderMessage {
	public PositionQty positionQty;
	public double settlPrice, commission, interest, usedMargin;
	public UTCTimestamp openTime;
	public String posReqID, posMaintRptID;
	public int totalNumPosReports;

	public PositionQty getPositionQty() { return positionQty; }
	public double getSettlPrice() { return settlPrice; }
	public double getFXCMPosCommission() { return commission; }
	public double getFXCMPosInterest() { return interest; }
	public double getFXCMUsedMargin() { return usedMargin; }
	public UTCTimestamp getFXCMPosOpenTime() { return openTime; }
	public String getPosReqID() { return posReqID; }
	public String getPosMaintRptID() { return posMaintRptID; }
	public int getTotalNumPosReports() { return totalNumPosReports; }
}
