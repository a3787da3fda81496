/*
 * Holds one bar's time and its open, close, high and low prices, together with a position held in
 * cds_position.
 */
package com.welroria;

class  OneTickInfo{
        int         cds_position ;
        String      tick_time;
        float       tick_open;
        float       tick_close;
        float       tick_high;
        float       tick_low;

        /**
         * Leaves the position and prices at zero and the time as an empty string, for filling
         * later with setInfo.
         */
        OneTickInfo()
        {
                tick_time = new String() ;
        }

        OneTickInfo(int pos,String stime,float open,float close, float high, float low)
        {
                cds_position=pos;
                tick_time = stime;
                tick_open=open;
                tick_close=close;
                tick_high=high;
                tick_low=low;
        }

        /**
         * Overwrites every field, so a single object can be reused for a different bar.
         */
        void setInfo(int pos,String stime,float open,float close, float high, float low)
        {
                cds_position=pos;
                tick_time=stime;
                tick_open=open;
                tick_close=close;
                tick_high=high;
                tick_low=low;
        }
}
