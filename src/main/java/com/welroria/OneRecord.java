/*
 * Holds one order as text fields (ticket, currency, lots, time, price, buy/sell, type, strategy,
 * transaction time and price). Three setRecord overloads fill progressively more of these fields.
 */
package com.welroria;

class  OneRecord {
    String      ord_tickno = new String();
    String      ord_Currency = new String();
    String      ord_lots = new String();
    String      ord_time = new String();
    String      ord_price = new String();
    String      ord_BS   = new String();
    String      ord_type = new String();
    String      ord_Strategy = new String();
    String      trans_time = new String();
    String      trans_price = new String();

    /**
     * The strategy is stored as "unknown"; ord_type and the two transaction fields keep their
     * previous values, which are empty strings on a new object.
     */
    void  setRecord(String stickno, String sCurrency, String slots, String stime,  String sprice, String sBS)
    {
        ord_tickno=stickno;
        ord_Currency=sCurrency;
        ord_lots=slots;
        ord_time=stime;
        ord_price=sprice;
        ord_BS=sBS;
        ord_Strategy="unknown";
    }
    void  setRecord(String stickno, String sCurrency, String slots, String stime,  String sprice, String sBS, String sStrategy)
    {
        ord_tickno=stickno;
        ord_Currency=sCurrency;
        ord_lots=slots;
        ord_time=stime;
        ord_price=sprice;
        ord_BS=sBS;
        ord_Strategy=sStrategy;
    }
    /**
     * The only overload that sets ord_type and the transaction time and price.
     */
    void setRecord(String stickno, String sCurrency, String slots, String stime,  String sprice, String sBS,
    String stype, String sStrategy, String tstime, String tsprice)
    {
        ord_tickno=stickno;
        ord_Currency=sCurrency;
        ord_lots=slots;
        ord_time=stime;
        ord_price=sprice;
        ord_BS=sBS;
        ord_type=stype;
        ord_Strategy=sStrategy;
        trans_time=tstime;
        trans_price=tsprice;
    }
}
