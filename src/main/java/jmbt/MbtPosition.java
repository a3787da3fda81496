/*
 * Plain package-private data for one symbol's position, with no behaviour, holding its own new
 * MbtAccount.
 */
package jmbt;

public class MbtPosition {
	MbtAccount account = new MbtAccount();
	int iCloseableShares;

	int iIntradayPosition;
	double dIntradayPrice;
	double dMMRPct;
	double dMMRUsed;
	int iOvernightPosition;
	double  dOvernightPrice;

	int iPendingBuyShares;
	int iPendingSellShares;
	double dRealizedPNL;
	String sSymbol;

}
