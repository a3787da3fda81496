// Stand-in for the broker API's Parties: the account and login a message belongs to.
package com.pridaria.fix;

public class Parties {
	private final long mAcctID;
	private final int mAcctType;
	private final String mAcctName, mPositionMaintenance, mTraderLoginId;

	public Parties(long aAcctID, String aAcctName, int aAcctType, String aPositionMaintenance, String aTraderLoginId) {
		mAcctID = aAcctID; mAcctName = aAcctName; mAcctType = aAcctType; mPositionMaintenance = aPositionMaintenance; mTraderLoginId = aTraderLoginId;
	}

	public long getFXCMAcctID() { return mAcctID; }
	public String getFXCMAcctName() { return mAcctName; }
	public int getFXCMAcctType() { return mAcctType; }
	public String getFXCMPositionMaintenance() { return mPositionMaintenance; }
	public String getFXCMTraderLoginId() { return mTraderLoginId; }
	public String toString() { return mAcctID + " " + mAcctName + " login " + mTraderLoginId; }
}
