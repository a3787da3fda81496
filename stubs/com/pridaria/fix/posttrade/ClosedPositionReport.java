// Stand-in for the broker API's ClosedPositionReport: a closed position with its close price and profit.
package com.pridaria.fix.posttrade;

import com.pridaria.fix.UTCTimestamp;

public class ClosedPositionReport extends PositionReport {
	public double closeSettlPrice, closePNL;
	public UTCTimestamp closeTime;

	public double getFXCMCloseSettlPrice() { return closeSettlPrice; }
	public double getFXCMPosClosePNL() { return closePNL; }
	public UTCTimestamp getFXCMPosCloseTime() { return closeTime; }
}
