/*
 * Holds one open position, including stop, limit, fill state, account, request kind and slippage.
 * It is filled through one of two setPosition overloads.
 */
package com.welroria;

class openRecord {
	int or_tick;
	String or_currency;
	int or_lot;
	String or_bs;
	float or_open;
	float or_close;
	float or_stop;
	float or_limit;
	String or_time;
	String or_strategy;
	String or_request = "New";
	boolean filled;
	boolean or_bnew;

	String or_account;
	/**
	 * or_slip is set by neither overload and keeps 0 unless assigned directly.
	 */
	float or_slip = 0;

	openRecord() {
		or_currency = new String();
		or_bs = new String();
		or_strategy = new String();
		or_account = new String();
	}

	/**
	 * The short overload leaves or_account and or_request unchanged, so a fresh record keeps an
	 * empty account and the request "New".
	 */
	void setPosition(int tickno, String currency, int lot, String bs, float fopen, float fclose, float fstop, float flimit, String otime, String strategy, boolean status, boolean bnew) {
		or_tick = tickno;
		or_currency = currency;
		or_lot = lot;
		or_bs = bs;
		or_open = fopen;
		or_close = fclose;
		or_stop = fstop;
		or_limit = flimit;
		or_time = otime;
		or_strategy = strategy;
		filled = status;
		or_bnew = bnew;
	}

	/**
	 * The long overload sets the account and the request string in addition to every field the
	 * short one sets.
	 */
	void setPosition(String sacct, int tickno, String currency, int lot, String bs, float fopen, float fclose, float fstop, float flimit, String otime, String strategy, boolean status, boolean bnew, String sreq) {
		or_account = sacct;
		or_tick = tickno;
		or_currency = currency;
		or_lot = lot;
		or_bs = bs;
		or_open = fopen;
		or_close = fclose;
		or_stop = fstop;
		or_limit = flimit;
		or_time = otime;
		or_strategy = strategy;
		filled = status;
		or_bnew = bnew;
		or_request = sreq;
	}

}
