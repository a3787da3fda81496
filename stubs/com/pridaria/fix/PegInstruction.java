// Stand-in for the broker API's PegInstruction: a trailing or offset price of an order.
package com.pridaria.fix;

public class PegInstruction {
	private int mFluctuatePts, mPriceType;
	private double mOffset;

	public int getFXCMPegFluctuatePts() { return mFluctuatePts; }
	public double getPegOffsetValue() { return mOffset; }
	public int getPegPriceType() { return mPriceType; }
}
