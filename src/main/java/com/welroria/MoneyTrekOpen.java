/*
 * Open position record whose profit is recomputed as close prices arrive. Profit is the price move
 * in pips (factor 100 for prices above 50, else 10000), negated when the side is "S" and times
 * lot/10 with integer division.
 */
package com.welroria;

class MoneyTrekOpen {
    int m_tickno, m_lot;
    String m_bs = new String();
    float m_fopen, m_fclose, m_fstop, m_flimit, m_fprofit;
    float m_fusdmargin;
    String m_enter_time = new String();
    void setOpenPosition(int tickno, int lot, String bs, float fopen, float fclose, float fstop, float flimit, String enter_time) {
        int pfactor = 10000;
        if(fopen > 50) pfactor = 100;
        m_tickno = tickno;
        m_lot =lot;
        m_bs = bs;
        m_fopen = fopen;
        m_fclose = fclose;
        m_fstop = fstop;
        m_flimit = flimit;
        int dir=1;
        if(m_bs.equalsIgnoreCase("S")) dir =-1;
        int tmpf = Math.round((fclose -fopen)* pfactor) * dir *m_lot/10;
        m_fprofit = tmpf;
        // Margin is a flat 5 per lot unit.
        m_fusdmargin = lot* 5.0f;
        m_enter_time = enter_time;
        
    }
    /**
     * Here the pip factor is chosen from the new close price rather than the open price, and the
     * side is read from the stored m_bs.
     */
    void updateOpenPosition(float fclose) {
        int pfactor = 10000;
        if(fclose > 50) pfactor = 100;
        m_fclose = fclose;
        
        int dir=1;
        if(m_bs.equalsIgnoreCase("S")) dir =-1;
        int tmpf = Math.round((m_fclose -m_fopen)* pfactor) * dir *m_lot/10;
        m_fprofit = tmpf;
    }
    int getTicketNo() {
        return m_tickno;
    }
}
