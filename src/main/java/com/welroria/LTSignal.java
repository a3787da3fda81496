/*
 * Menu command drawing buy and sell markers. TAFormula.LTSsignal fills per-bar buy and sell
 * vectors, and changeBuySell multiplies each value by the bar's low or high so that a marker sits
 * at a price. Both vectors are then added with the buy and sell draw types.
 */
package com.welroria;

import java.util.Vector;

public class LTSignal extends SubMenuCmd
{
    public LTSignal()
    {
        super("LTSignal","LTSignal", true);
    }
    public void showself(MenuCmdItem mci)
    {
        // The period is fixed at 14; no parameter list is set for this command.
        int p1 = 14;
        ChartPanel cp = getCP();
        // bUpdate is forced to false before loading data, and getPrev also receives false.
        mci.bUpdate=false;
        Vector vData = getChartData(mci, false);
        Vector prev = getPrev(p1, vData, false);
        Vector vecBuy = new Vector();
        Vector vecSell = new Vector();
        boolean bRet =  TAFormula.LTSsignal(vData, prev, vecBuy, vecSell);
        if(!bRet)
            return;

        changeBuySell(vData, vecBuy, 0);
        changeBuySell(vData, vecSell, 1);

        AddLine al = cp.m_rcm.addLine(vecBuy, getSName2(mci, 0), 4, mci);
		al.setDrawType(AddLine.DRAW_BUY);
        al = cp.m_rcm.addLine(vecSell, getSName2(mci, 1), 0, mci);
		al.setDrawType(AddLine.DRAW_SELL);
        
		
        // A repaint is requested only when getCreate is true.
        if(mci.getCreate())
            cp.threadPaint();
    }
    /**
     * Multiplies in place, so v needs at least as many entries as vData. A buysell of 1 uses the
     * high, any other value the low; for example, a buy value of 1 on a bar with low 50 becomes
     * 50, while 0 stays 0.
     */
    public void changeBuySell(Vector vData, Vector v, int buysell)
    {
        for(int i=0; i<vData.size(); i++)
        {
            ChartTickInfo cti = (ChartTickInfo)vData.elementAt(i);
            FloatTimeInfo fti = (FloatTimeInfo)v.elementAt(i);
            if(buysell==1)
                fti.m_fVal *= cti.m_fHigh;
            else
                fti.m_fVal *= cti.m_fLow;
        }

    }
    public String getSName(MenuCmdItem mci, int i)
    {
        switch(i)
        {
            case 0:
                return "Buy";
            case 1:
                return "Sell";
        }
        return null;
    }
}
