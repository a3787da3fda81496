/*
 * Record of a closed position whose profit is the price move in pips, signed by side and scaled by
 * lot/10.
 */
package com.welroria;

class MoneyTrekClose {
    int m_ctickno, m_clot;
    String m_cbs = new String();
    float m_cfopen, m_cfclose, m_cfprofit;
    String m_center_time = new String();
    String m_cexit_time = new String();
    void setClosePosition(int ctickno, int clot, String cbs, float cfopen, float cfclose, String center_time, String cexit_time) {
        // The pip factor is 100 for open prices above 50 and 10000 otherwise. Example: a buy
        // opened at 1.2000 and closed at 1.2050 with lot 10 gives round(50) * 1 * 10 / 10 = 50,
        // and integer division truncates, so lot 5 with 3 pips gives 1.
        int pfactor = 10000;
        if(cfopen > 50) pfactor = 100;
        m_ctickno = ctickno;
        m_clot = clot;
        m_cbs = cbs;
        m_cfopen = cfopen;
        m_cfclose = cfclose;
        int dir=1;
        if(m_cbs.equalsIgnoreCase("S")) dir =-1;
        int tmpf = Math.round((cfclose -cfopen)* pfactor) * dir *m_clot/10;
        m_cfprofit = tmpf;
        m_center_time = center_time;
        m_cexit_time = cexit_time;
        
    }
}
