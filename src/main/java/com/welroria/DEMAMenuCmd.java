/*
 * Defines the double exponential moving average indicator, listed under the Moving Average submenu
 * with one parameter, the period, which defaults to 10. showself draws the line on the chart from
 * a menu item's settings. calcInd computes the same series for a ChartDataSeries and returns a
 * single value. Both hand the calculation to TAFormula.calcDEMA.
 */
package com.welroria;

import java.util.Vector;

//=============================================
// Double exponential moving average indicator.
//=============================================
public class DEMAMenuCmd extends SubMenuCmd
{
    public DEMAMenuCmd()
    {
        super( "DEMA","Exponential Moving Average (Double)", true);
        Vector v = new Vector();
        v.addElement(new NVP("DEMA Period:", "10"));
        setNVP(v);
        
        bDemo = false;
        sSub = "Moving Average...";
    }    
    
    //-------------------------------------------
    // Draw line on Chart.
    //------------------------------------------
    public void showself(MenuCmdItem mci)
    {
        // The period is read from the first slot of the item's TriInt.
        int p1 = mci.getTI().p1();
        ChartPanel cp = getCP();
        //--------------------------------------------------
        //  1. get data.
        //--------------------------------------------------
        Vector vData = getChartData(mci);
        // Requests p1*2 bars of earlier history, which is 20 for the default period of 10.
        Vector prev = getPrev(p1*2, vData, mci.bUpdate); 
        
        //--------------------------------------------------
        //  2. calculate.
        //--------------------------------------------------
        Vector vecDEMA = new Vector();
        boolean bRet = TAFormula.calcDEMA(vData, prev, p1, vecDEMA);
        // When calcDEMA fails, nothing is drawn and no line is added.
        if(bRet==false)
            return;
        //--------------------------------------------------
        //  show line.
        //--------------------------------------------------
        cp.m_rcm.addLine(vecDEMA, getSName2(mci, 0),-1, mci);
    }
    //-------------------------------------------
    // return a name.
    //------------------------------------------
    public String getSName(MenuCmdItem mci, int i)
    {
        switch (i)
        {
            case 0: return sName + getTail(mci);
            default: return null;
        }
    }
    //-------------------------------------------
    //  calc.
    //------------------------------------------
    public float calcInd(
        ChartDataSeries cds, int index, float[] iParam, Vector[] vList, int ind, int off) 
    {
        Vector vData = cds.GV();
        // Uses the same doubled history as showself, taken from the series itself. iParam[0] is
        // truncated to an int.
        Vector prev = cds.getPrev((int)iParam[0]*2); 
        boolean bRet = TAFormula.calcDEMA(vData, prev, (int)iParam[0], vList[0]);
        // -9999 signals that no value could be computed.
        if(bRet==false)
            return -9999;
        // The values are rounded per symbol before the value at ind and off is read.
        roundVector(cds.m_sSymbol, vList[0]);
        return getLastValue(vList[0], ind, off);
    }
    //-------------------------------------------
    // return the name.
    //------------------------------------------
    public void setRtnString()
    {
        sRtnList[0] = "DEMA"; 
    }
}
