/*
 * Plots a modified exponential moving average with a single period parameter, 10 by default.
 * showself fetches the chart data plus a look-back of one period, runs TAFormula.calcMEMA and adds
 * the result as one line. calcInd does the same on a ChartDataSeries, writes into vList[0] and
 * returns one value from it. If the calculation fails, calcInd returns -9999.0F.
 */
package com.welroria;

import java.util.Vector;

/**
 * MEMAMenuCmd : Moving Average (Modified Exponential)
 */
public class MEMAMenuCmd extends SubMenuCmd {

    /**
     * Constructor: "Moving Average (Modified Exponential)"
     */
    public MEMAMenuCmd() {
        // Unlike the other titles in this package, this one is passed through Global.Translate.
        super("MEMA", Global.Translate("Moving Average (Modified Exponential)"), true);
        Vector v = new Vector();
        v.addElement(new NVP("MEMA Period:", "10"));
        setNVP(v);

        bDemo = false;
        sSub = "Moving Average...";
    }

    /**
     * showself
     */
    public void showself(MenuCmdItem mci) {
        int p1 = mci.getTI().p1();
        mci.getTI().p2();
        mci.getTI().p3();

        ChartPanel cp = getCP();
        Vector vData = getChartData(mci);
        // The look-back is exactly one period, so the default asks for 10 earlier bars.
        Vector prev = getPrev(p1, vData, mci.bUpdate);

        Vector vecMA = new Vector();

        boolean bRet = TAFormula.calcMEMA(vData, prev, p1, vecMA);
        if (bRet == false) {
            return;
        }

        cp.m_rcm.addLine(vecMA, getSName2(mci, 0), -1, mci);
    }

    /**
     * getSName
     */
    public String getSName(MenuCmdItem mci, int i) {
        switch (i) {
            case 0:
                // The name is the short name plus the tail from getTail for this item.
                return sName + getTail(mci);
        }
        return null;
    }

    /**
     * calcInd
     */
    public float calcInd(ChartDataSeries cds, int index, float
                         [] iParam, Vector[] vList, int ind, int off) {
        Vector vData = cds.GV();
        Vector prev = cds.getPrev( (int) iParam[0]);
        boolean bRet = TAFormula.calcMEMA(vData, prev, (int) iParam[0], vList[0]);
        if (bRet == false) {
            return -9999.0F;
        }
        return getLastValue(vList[0], ind, off);
    }

    /**
     * setRtnString
     */
    public void setRtnString() {
        sRtnList[0] = "MEMA";
    }

}
