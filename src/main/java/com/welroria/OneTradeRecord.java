/*
 * Holds one trade's performance figures plus left and right link positions and two further float
 * values set through updateLink.
 */
package com.welroria;

class  OneTradeRecord {
        int         cds_position;
        int         perf_tickno ;
        int         perf_alertType ;
        String      perf_time = new String();
        float       perf_price;
        int         perf_lots;
        int         perf_profit ;
        int         perf_totprofit ;
        int         perf_bprof ;
        int         perf_drawdown ;
        int         pref_llink;
        int         pref_rlink;
        float       perf_tp;
        float       perf_tppos;
        /**
         * Also resets both links to -1, perf_tp to -2, and perf_tppos and perf_bprof to 0. Calling
         * it after updateLink or updateProf therefore discards what those methods stored.
         */
        void        setRecord(int pos,int tickno, int  alertType,String stime,float price,int lots, int profit, int totprofit, int drawdown)
        {
                cds_position=pos;
                perf_tickno=tickno;
                perf_alertType=alertType;
                perf_time=stime;
                perf_price=price;
                perf_lots=lots;
                perf_profit=profit ;
                perf_totprofit=totprofit ;
                perf_drawdown=drawdown ;
                pref_llink=-1;
                pref_rlink=-1 ;
                perf_tp=-2;
                perf_tppos=0;
                perf_bprof=0;
        }
        
        void  updateLink(int lpos,int rpos,float topbottom, float topba)
        {
                pref_llink=lpos;
                pref_rlink=rpos;
                perf_tp=topbottom;
                // Only an upper bound is applied: 130 becomes 100, while a negative value such as
                // -5 is stored unchanged.
                if( perf_tp>100 )
                    perf_tp=(float)100.0;
                perf_tppos=topba;
        }
        
        void    updateProf(int    bprofit)
        {
                perf_bprof = bprofit ;
        }
}
