/*
 * Menu command for the T3 Tillson moving average, placed under Moving Average... with default
 * period 6 and factor 0.7. Both showself() for the chart and calcInd() for values pass the data
 * and a history window of six times the period to TAFormula.calcT3EMA().
 */
package com.welroria;

import java.util.Vector;

public class T3EMAMenuCmd extends SubMenuCmd {
    public T3EMAMenuCmd() {
        super("T3EMA", "T3 Tillson EMA", true);

        Vector v = new Vector();
        NVP nvp = new NVP("T3 Period:", "6");
        v.addElement(nvp);
        nvp = new NVP("VFactor :", "0.7");
        v.addElement(nvp);
        super.setNVP(v);
        bDemo = false;
        sSub = "Moving Average...";
    }

    public void showself(MenuCmdItem mci) {
        int p1 = mci.getTI().p1();
        float f2 = mci.getTI().getFloat(1);
        ChartPanel cp = getCP();
        Vector vData = getChartData(mci);
        // With period 6 this asks for 36 prior points.
        Vector prev = getPrev(p1 * 6, vData, mci.bUpdate);
        Vector vecT3EMA = new Vector();
        boolean bRet = TAFormula.calcT3EMA(vData, prev, p1, f2, vecT3EMA);
        // If calcT3EMA() fails, nothing is drawn.
        if (!bRet)
            return;
        cp.m_rcm.addLine(vecT3EMA, getSName2(mci, 0), -1, mci);
    }

    public String getSName(MenuCmdItem mci, int i) {
        switch (i) {
        case 0:
            return sName + getTail(mci);
        default:
            return null;
        }
    }

    /**
     * Returns -9999 when calcT3EMA() fails. Otherwise it applies roundVector with the series
     * symbol and returns the value getLastValue() picks for ind and off.
     */
    public float calcInd(ChartDataSeries cds, int index, float iParam[],
            Vector[] vList, int ind, int off) {
        Vector vData = cds.GV();
        Vector prev = cds.getPrev((int) iParam[0] * 6);
        boolean bRet = TAFormula.calcT3EMA(vData, prev, (int) iParam[0],
                iParam[1], vList[0]);
        if (!bRet)
            return -9999;
        roundVector(cds.m_sSymbol, vList[0]);
        return getLastValue(vList[0], ind, off);
    }

    public void setRtnString() {
        sRtnList[0] = "T3EMA";
    }
}
