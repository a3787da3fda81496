/*
 * Holds one order: currency, lot, type, open, close, stop and limit prices, time, strategy, fill
 * and new flags.
 */
package com.welroria;

class openOrder {
	int or_tick;
	String or_currency;
	int or_lot;
	int or_type;
	float or_open;
	float or_close;
	float or_stop;
	float or_limit;
	String or_time;
	String or_strategy;
	boolean filled;
	boolean or_bnew;
	long or_ltime;
	String or_req;

	void setPosition(int tickno, String currency, int lot, int type, float fopen, float fclose, float fstop, float flimit, String otime, String strategy, boolean status, boolean bnew) {
		or_tick = tickno;
		or_currency = currency;
		or_lot = lot;
		or_type = type;
		or_open = fopen;
		or_close = fclose;
		or_stop = fstop;
		or_limit = flimit;
		or_time = otime;
		or_strategy = strategy;
		filled = status;
		or_bnew = bnew;
		// Each setPosition call restamps or_ltime from the shared MinBar clock, as the constructor
		// does. or_req is left untouched.
		or_ltime = MinBar.m_clock.getLongTime();

	}
	
	openOrder() {
		or_ltime = MinBar.m_clock.getLongTime();
		or_req = new String();
		or_currency = new String();
		or_strategy = new String();
	}
}
