/*
 * Holds one closed trade: account, currency, lot, side, open and close prices, profit, entry and
 * exit times, and strategy.
 */
package com.welroria;

class closeRecord {
	int cr_tick;
	String cr_account;
	String cr_currency;
	int cr_lot;
	String cr_bs;
	float cr_open;
	float cr_close;
	float cr_pl;
	String cr_entryTime;
	String cr_exitTime;
	String cr_strategy;
	
	/**
	 * String fields start empty, except cr_account, which stays null until setPosition fills every
	 * field in one call.
	 */
	closeRecord() {
		cr_currency = new String();
		cr_bs = new String();
		cr_entryTime = new String();
		cr_exitTime = new String();
		cr_strategy = new String();
	}
	
	void setPosition(int tickno, String acct, String currency, int lot, String bs, float fopen, float fclose, float fpl, String otime, String ctime, String strategy) {
		cr_tick = tickno;
		cr_account = acct;
		cr_currency = currency;
		cr_lot = lot;
		cr_bs = bs;
		cr_open = fopen;
		cr_close = fclose;
		cr_pl = fpl;
		cr_entryTime = otime;
		cr_exitTime = ctime;
		cr_strategy = strategy;
	}
}
