/*
 * Declares shared numeric and string constants: int codes grouped by hundreds, millisecond
 * intervals, and short text keys. It also declares one mutable static test flag. Other classes can
 * refer to these fields without creating an instance.
 */
package com.welroria;

public class TradeMsg {
         
	/**
	 * Codes in this block run consecutively from 99 to 116, so new codes here must avoid clashing
	 * with existing values.
	 */
	public static final int LONG_STOCKID=99;
	public static final int SHORT_STOCKID=100;
	public static final int PAIR_ID=101;
	public static final int LONG_SYMBOL=102;
	public static final int SHORT_SYMBOL=103;
	public static final int LONG_SHARES=104;
	public static final int SHORT_SHARES=105;
	public static final int LONG_GETIN=106;
	public static final int SHORT_GETIN=107;
	public static final int PROFIT_TARGET=108;
	public static final int LOSS_LIMIT=109;
	public static final int ROI=110;
	public static final int RECOMMAND_DATE=111;
	public static final int BEGIN_DATE=112;
	public static final int END_DATE=113;
	public static final int PAIR_PRICES=114;
	
	public static final int USER_LONG_GETIN=115;
	public static final int USER_SHORT_GETIN=116;

	/**
	 * LONG_ and SHORT_ codes alternate, odd for long and even for short, from 201 to 210.
	 */
	public static final int LONG_LAST=201;
	public static final int SHORT_LAST=202;
	public static final int LONG_BID=203;
	public static final int SHORT_BID=204;
	public static final int LONG_ASK=205;
	public static final int SHORT_ASK=206;
	public static final int LONG_BIDSIZE=207;
	public static final int SHORT_BIDSIZE=208;
	public static final int LONG_ASKSIZE=209;
	public static final int SHORT_ASKSIZE=210;

	public static final int DOW_JONES=401;
	public static final int SP_500=402;
	public static final int NASDAQ_COMPOSITE=403;

	public static final int LAST=501;
	public static final int BID=502;
	public static final int ASK=503;
	public static final int BIDSZ=504;
	public static final int ASKSZ=505;
	public static final int VOLUME=506;
	public static final int STOCKID=507;
	public static final int TIME=508;
	public static final int DAY_HIGH=509;
	public static final int DAY_LOW=510;
	public static final int DAY_OPEN=511;

	public static final int ENTRY=512;
	public static final int SHARES=513;
	public static final int POSITION=514;
	public static final int SYMBOL=515;
	public static final int PREV_CLOSE=516;

	public static final int ENTER=601;
	public static final int EXIT=602;
	public static final int HIGH=603;
	public static final int LOW=604;
	public static final int DELAY=605;

	/**
	 * Not final, so any class can switch it at run time, and the change is visible everywhere.
	 */
	public static boolean TEST=false;

	public static final int TA_TIME=801;
	public static final int TA_PRICE=802;

	/**
	 * Intervals are in milliseconds: 1000*60*5 gives 300000; the larger ones scale the same way up
	 * to 1800000.
	 */
	public static final long FIVE_MIN=1000*60*5;
	public static final long TEN_MIN=1000*60*10;
	public static final long FIFTEEN_MIN=1000*60*15;
	public static final long THIRTY_MIN=1000*60*30;

	/**
	 * Single-letter string keys; their values must stay distinct from each other.
	 */
	public static final String VWAP = "v";
	public static final String BLK_FLOW = "b";
	public static final String Retail_FLOW = "r";
	public static final String Time = "t";
	public static final String Exit = "e";
	public static final String DayHigh = "h";
	public static final String DayLow = "l";

	/**
	 * Prefix-style keys (lvmm, ps, wh) are numbered consecutively within each group.
	 */
	public static final String MVAP_INTRA="intra";
	public static final String MVAP_INTER="inter";
	public static final String MVAP_HIS="his";
	public static final String LV_SYMBOL="lvmm1";
	public static final String TRADABILITY="lvmm2";
	public static final String LV_PRICE="lvmm3";
	public static final String SPREAD_COST="lvmm4";
	public static final String MOVING_VELOCITY="lvmm5";
	public static final String BT_TIME="time";
	public static final String BT_BLOCKPRICE="price";
	public static final String BT_VOLUME="volume";
	public static final String BT_TOTALAMOUNT="totalamount";
	public static final String BT_CONDITION="condition";
	public static final String PS_FIELD="ps1";
	public static final String PS_FIELDVAL="ps2";
	public static final String PS_TYPE="ps3";
	public static final String WS_SYMBOL="wh1";
	public static final String WS_PRICE="wh2";
	public static final String WS_CHG="wh3";
	public static final String WS_PCHG="wh4";
	public static final String WS_VOL="wh5";
}
