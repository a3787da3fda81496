// Stand-in for the broker API's CollateralReport: an account, its balance and used margin.
package com.pridaria.fix.posttrade;

import com.pridaria.fix.FixMessage;

public class CollateralReport extends FixMessage {
	public double cashOutstanding, usedMargin;
	public String collInquiryID;

	public double getCashOutstanding() { return cashOutstanding; }
	public double getFXCMUsedMargin() { return usedMargin; }
	public String getCollInquiryID() { return collInquiryID; }
}
