/*
 * Holds one news record: its id, a numeric time, and text fields for publish time, category,
 * currency, title and detail.
 */
package com.welroria;

class  OneNews {
    int         newsID ;
    long        newsTime;
    /**
     * The strings start empty rather than null, so they can be read before setRecord is called.
     */
    String      pubTime = new String();
    String      catagory= new String();
    String      currency= new String();  
    String      newsTitle= new String();
    String      newsDetail= new String();  

    void setRecord(int nID, long nTime, String ptime, String ncatagory, String ncurrency, String ntitle, String ndetail)
    {
        newsID=nID;
        newsTime=nTime;
        pubTime=ptime;
        catagory=ncatagory;
        currency=ncurrency;
        newsTitle=ntitle;
        newsDetail=ndetail;
    }
}
