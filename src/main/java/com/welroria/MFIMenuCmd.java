/*
 * Computes the Money Flow Index over a single period, 14 by default. The earlier bars, period + 1
 * of them, are joined with the chart data through TAFormula.createAll. tickCnt then builds a
 * tick-count series from that combined data, the instrument type and the symbol. calcMFI uses the
 * data, the look-back and the tick counts. showself plots the result on a fixed 0–100 scale.
 * calcInd repeats the steps on a ChartDataSeries and returns a value from vList[0].
 */
package com.welroria;

import java.util.Vector;

/**
 * 插入菜单：MFI... <br>
 */
public class MFIMenuCmd extends SubMenuCmd {

    public MFIMenuCmd() {
        super("MFI", "Money Flow Index", false);

        Vector v = new Vector();
        v.addElement(new NVP("MFI Period:", "14"));

        setNVP(v);

        bDemo = true;
    }

    /**
     * 绘制自身；
     */
    public void showself(MenuCmdItem mci) {
        int iPeriod = mci.getTI().p1(); //MFI 周期
        //prev 的时间+1，因为MA需要在beg再多
        //一个tick来计算，涨跌；再加上MFI本身周期；
        Vector vData = getChartData(mci, mci.bUpdate);
        Vector vecPrev = getPrev(iPeriod + 1, vData, mci.bUpdate);
        // The tick counts are built over this combined vector, so they also cover the look-back
        // bars.
        Vector vecAll = TAFormula.createAll(vData, vecPrev, iPeriod + 1);

        ChartPanel cp = getCP();
        String symbol = cp.getSymbol();
        ChartDataSeries cds = cp.getDataSeries();
        // The instrument type and symbol come from the panel's current data series. tickCnt needs
        // both.
        int iType = cds.m_iType;

        //获得tick统计
        //因为计算TYPICAL价格，但是并没有注明计算法
        Vector vecTicCnt = new Vector();
        TAFormula.tickCnt(vecAll, iType, symbol, vecTicCnt);

        Vector vecMFI = new Vector();
        TAFormula.calcMFI(vData, vecPrev, vecTicCnt, iPeriod, vecMFI);
        AddLine al = cp.m_rcm.addLine(vecMFI, getSName2(mci, 0), 0, mci);
        // addLine can return null here, so the fixed 0–100 scale is set only when a line was
        // actually added.
        if (al != null) {
            al.setFix(0.0F, 100.0F);
        }
    }

    /**
     * getSName
     */
    public String getSName(MenuCmdItem mci, int i) {
        switch (i) {
            case 0:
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
        Vector prev = cds.getPrev( (int) iParam[0] + 1);

        // In calcInd, the symbol and type come from the series itself rather than from the chart
        // panel.
        String symbol = cds.m_sSymbol;
        int iType = cds.m_iType;

        //获得tick统计
        //因为计算TYPICAL价格，但是并没有注明计算法
        Vector vecTicCnt = new Vector();
        // The vector named vecPrev actually holds the combined look-back and current data, the
        // same as vecAll in showself.
        Vector vecPrev = TAFormula.createAll(vData, prev, (int) iParam[0] + 1);
        TAFormula.tickCnt(vecPrev, iType, symbol, vecTicCnt);

        boolean bRet = TAFormula.calcMFI(vData, prev, vecTicCnt, (int) iParam[0],
                                         vList[0]);
        if (bRet == false) {
            return -9999.0F;
        }
        return getLastValue(vList[0], ind, off);
    }

    /**
     * setRtnString
     */
    public void setRtnString() {
        sRtnList[0] = "MFI";
    }

}
