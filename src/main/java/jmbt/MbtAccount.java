/*
 * Holds one account's fields as plain package-private data with no behaviour. MbtOpenOrder,
 * MbtOrderHistory and MbtPosition each embed one.
 */
package jmbt;

public class MbtAccount {
	String sAccAccount;
	int iAccAcctType;
	String  sAccBank;
	String  sAccBranch;
	int iAccCancelsToday;
	double dAccCredit;
	double dAccCurrentBP;
	double dAccCurrentEquity;
	double dAccCurrentAxcess;
	String  sAccCustomer;
	double dAccDailyRealizedPL;
	double dAccMorningBP;
	double dAccMorningCash;
	double dAccMorningEquity;
	double dAccMorningAxcess;
	double dAccMornOvernightBP;
	String  sAccSemiDelimited;
	int AccSharesToday;
	int AccTradesToday;
}
