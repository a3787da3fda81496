/*
 * Builds a moving-average envelope, which is a band above and below a simple moving average. The
 * MA period and a percent width are the two parameters. TAFormula.calcMA produces the average, and
 * calcMAEnv shifts it by the width fraction to give a top and a bottom line. showself plots both
 * lines. calcInd writes them into vList[0] and vList[1] and returns a value from the line chosen
 * by index.
 */
package com.welroria;

import java.util.Vector;

/**
 * Moving Average Envelope
 */
public class MAENVMenuCmd extends SubMenuCmd {

    public MAENVMenuCmd() {
        super("MaEnv", "Moving Average Envelope", true);

        Vector v = new Vector();
        NVP nvp = new NVP("MA Period:", "9");
        v.addElement(nvp);
        nvp = new NVP("Percent Width:", "2");
        v.addElement(nvp);

        setNVP(v);

        bDemo = false;
        sSub = "Moving Average...";
    }

    /**
     * showself
     */
    public void showself(MenuCmdItem mci) {
        int p1 = mci.getTI().p1();
        // The width is read as a float, so fractional percentages such as 2.5 are kept.
        float p2 = mci.getTI().getFloat(1);
        mci.getTI().p3();
        // The percent is turned into a fraction here without any condition. For example, a width
        // of 2 becomes 0.02.
        float pw = p2 / 100;

        ChartPanel cp = getCP();
        Vector vData = getChartData(mci);
        // The look-back equals the MA period.
        Vector prev = getPrev(p1, vData, mci.bUpdate);

        Vector vecMA = new Vector();
        Vector vecStdDev = new Vector();
        Vector MAENVT = new Vector();
        Vector MAENVB = new Vector();
        boolean bRet = TAFormula.calcMA(vData, prev, p1, vecMA,
                                        vecStdDev);
        if (bRet == false) {
            return;
        }
        bRet = TAFormula.calcMAEnv(vecMA, pw, MAENVT, MAENVB);
        if (bRet == false) {
            return;
        }

        cp.m_rcm.addLine(MAENVT, getSName2(mci, 0), -1, mci);
        cp.m_rcm.addLine(MAENVB, getSName2(mci, 1), -1, mci);
    }

    /**
     * getSName
     */
    public String getSName(MenuCmdItem mci, int i) {
        switch (i) {
            case 0:
                // The two band names differ only by the "_T" or "_B" suffix before the shared
                // tail.
                return sName + "_T" + getTail(mci);
            case 1:
                return sName + "_B" + getTail(mci);
        }
        return null;
    }

    /**
     * calcInd
     */
    public float calcInd(ChartDataSeries cds, int index, float
                         [] iParam, Vector[] vList, int ind, int off) {
        float pw = iParam[1];
        Vector vData = cds.GV();
        Vector prev = cds.getPrev( (int) iParam[0]);
        Vector vecMA = new Vector();
        Vector vecStdDev = new Vector();
        // Only values of 0.1 or more are treated as percentages. A width of 2 becomes 0.02, while
        // 0.05 is used as the fraction 0.05 unchanged.
        if (pw >= 0.1) {
            pw /= 100;
        }
        boolean bRet = TAFormula.calcMA(vData, prev, (int) iParam[0], vecMA,
                                        vecStdDev);
        if (bRet == false) {
            return -9999.0F;
        }
        bRet = TAFormula.calcMAEnv(vecMA, pw, vList[0], vList[1]);
        if (bRet == false) {
            return -9999.0F;
        }
        // An index of 0 returns from the upper band and 1 from the lower band, matching the order
        // in setRtnString.
        return getLastValue(vList[index], ind, off);
    }

    /**
     * setRtnString
     */
    public void setRtnString() {
        sRtnList[0] = "MAE_U";
        sRtnList[1] = "MAE_L";
    }

}
