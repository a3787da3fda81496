// Stand-in for the broker API's position quantity: the side and size of a position.
package com.pridaria.fix;

public class PositionQty {
	private final ISide mSide;
	private final double mQty;

	public PositionQty(ISide aSide, double aQty) { mSide = aSide; mQty = aQty; }

	public ISide getSide() { return mSide; }
	public double getQty() { return mQty; }
	public double getLongQty() { return mSide == SideFactory.BUY ? mQty : 0; }
	public double getShortQty() { return mSide == SideFactory.SELL ? mQty : 0; }
	public String toString() { return mSide + " " + mQty; }
}
