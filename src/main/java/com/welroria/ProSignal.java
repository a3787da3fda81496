/*
 * Draws an indicator panel of three lines: a MACD line, a dotted zero line sharing the MACD
 * timestamps, and a "PS" line. The PS line blends Slow%K with Slow%D and rescales the blend into
 * the visible price range. showself fetches the chart data and a history vector sized from the
 * stochastic periods, passes both to Special_D and to the TAFormula MA and MACD routines, and then
 * registers the result vectors with the chart. The class also has its own EMA and MACD routines,
 * in which MACD seeds two EMA calls from the history and runs a third EMA over its own output;
 * showself calls TAFormula.calcMACD rather than this MACD.
 */
package com.welroria;

import java.util.Vector;

public class ProSignal extends SubMenuCmd {
    public ProSignal() {
        super("ProSignal", "PS", false);
    }

    public void showself(MenuCmdItem mci) {
        int iPeriodK = 5, iPeriodD = 5, iPeriodDD = 2, iWeightD = 20, iWeightK = 80;
        ChartPanel cp = getCP();
        Vector vData = getChartData(mci);

        // The requested history length is the sum of the three stochastic periods (12 here) but
        // never less than 20, which covers both Special_D's minimum and the 20-period MA.
        int len = Math.max(iPeriodK + iPeriodD + iPeriodDD, 20);
        Vector prev = getPrev(len, vData, mci.bUpdate);

        Vector vecSP_D = new Vector();
        // iWeightD goes in as pd and iWeightK as pk, so the PS line takes 20% of Slow%K and 80% of
        // Slow%D.
        Special_D(vData, prev, iPeriodK, iPeriodD, iPeriodDD, vecSP_D, iWeightD, iWeightK);

        Vector vecMA = new Vector();
        Vector vecStdDev = new Vector();
        TAFormula.calcMA(vData, prev, 20, vecMA, vecStdDev);

        Vector vecMACD = new Vector(), vecMACD_Sig = new Vector(), vecMACD_Hist = new Vector();
        Vector vecMACD_ZERO = new Vector();
        TAFormula.calcMACD(vData, prev, 3, 9, 1, vecMACD, vecMACD_Sig, vecMACD_Hist);
        // Gives one 0.0 point per MACD point, with the same time string, so the two lines line up
        // point for point.
        for (int i = 0; i < vecMACD.size(); i++) {
            String sTime = ((FloatTimeInfo) vecMACD.elementAt(i)).m_sTime;
            vecMACD_ZERO.addElement(new FloatTimeInfo(0.0f, sTime));
        }

        AddLine al = cp.m_rcm.addLine(vecMACD, getSName(mci, 0), 2, mci);
        al.setThick(3);
        al = cp.m_rcm.addLine(vecMACD_ZERO, getSName(mci, 1), 5, mci);
        al.setThick(3);
        al.setDrawType(AddLine.DRAW_DOTLINE);
        al = cp.m_rcm.addLine(vecSP_D, getSName(mci, 2), 1, mci, 0);
        al.setThick(3);
    }

    /**
     * Returns the legend label for each line index used in showself; any other index gives null.
     */
    public String getSName(MenuCmdItem mci, int i) {
        switch (i) {
            case 0:
                return "MACD";
            case 1:
                return "Zero";
            case 2:
                return "PS";
        }
        return null;
    }

    /**
     * Returns false without touching vecSP_D when an argument is null, a period is not positive,
     * or the history holds fewer than iPeriodK + iPeriodD + iPeriodDD entries.
     */
    public static boolean Special_D(Vector vecTickInfo, Vector vecPrevTickInfo,
            int iPeriodK, int iPeriodD, int iPeriodDD, Vector vecSP_D, int pd, int pk) {
        if (vecTickInfo == null || vecPrevTickInfo == null || vecSP_D == null || iPeriodK <= 0
                || iPeriodD <= 0 || iPeriodDD <= 0)
            return false;

        int n = vecTickInfo.size();
        int nPrev = vecPrevTickInfo.size();
        if (nPrev < iPeriodK + iPeriodD + iPeriodDD)
            return false;

        Vector vecSK = new Vector();
        Vector vecSD = new Vector();

        TAFormula.calcSlowKD(vecTickInfo, vecPrevTickInfo, iPeriodK, iPeriodD, iPeriodDD,
                vecSK, vecSD);

        // highest high and lowest low over the visible data
        float fHH = -99999.0f, fLL = 99999.0f;
        for (int i = 0; i < n; i++) {
            float fh = ((ChartTickInfo) vecTickInfo.elementAt(i)).m_fHigh;
            float fl = ((ChartTickInfo) vecTickInfo.elementAt(i)).m_fLow;
            if (fh > fHH)
                fHH = fh;
            if (fl < fLL)
                fLL = fl;
        }

        // The blend is on the 0..100 stochastic scale and is mapped linearly onto [LL, HH]. With
        // SK 40, SD 60, pd 20 and pk 80 the blend is 8 + 48 = 56; with LL 100 and HH 110, PS is
        // 0.56 * 10 + 100 = 105.6. The loop reads vecSK and vecSD at indices 0..n-1, so it relies
        // on calcSlowKD returning at least n entries.
        float fScale = fHH - fLL;
        for (int i = 0; i < n; i++) {
            float fSlowD = ((FloatTimeInfo) vecSK.elementAt(i)).m_fVal * pd / 100 + // Slow%K * pd/100
                    ((FloatTimeInfo) vecSD.elementAt(i)).m_fVal * pk / 100; // Slow%D * pk/100
            String sTime = ((FloatTimeInfo) vecSD.elementAt(i)).m_sTime;
            float fSP_D = fSlowD / 100 * fScale + fLL;
            vecSP_D.addElement(new FloatTimeInfo(fSP_D, sTime));
        }

        return true;
    }

    /**
     * Adds n points to vecEMA, one per current element, after seeding with the average of the
     * first iPeriod entries of the combined series.
     */
    public static boolean EMA(Vector vecTickInfo, Vector vecPrevTickInfo,
            float fExp, // smoothing factor
            Vector vecEMA) {
        if (vecTickInfo == null || vecEMA == null)
            return false;

        // This inverts Fe = 2 / (period + 1); for example, Fe 0.2 gives round(1.8 / 0.2) = 9.
        int iPeriod = Math.round((2.0f - fExp) / fExp);

        int n = vecTickInfo.size();
        int nPrev = vecPrevTickInfo.size();
        if (nPrev < iPeriod)
            return false;

        Vector vecAll = TAFormula.createAll(vecTickInfo, vecPrevTickInfo, iPeriod);
        if (vecAll == null)
            return false;

        /*
         * Seed with the simple average of the first iPeriod values, then
         * EMA'i = EMA'i-1 + (p'i - EMA'i-1) * Fe
         */
        String sTime = null;
        float fSum = 0, fPrice = 0;

        // Elements may be ChartTickInfo (read via m_fCalc) or FloatTimeInfo (read via m_fVal), so
        // EMA can run on raw ticks or on a derived series such as MACD. An element of any other
        // type reuses the previous fPrice.
        for (int i = 0; i < iPeriod; i++) {
            Object o = vecAll.elementAt(i);
            if (o instanceof ChartTickInfo) {
                fPrice = ((ChartTickInfo) vecAll.elementAt(i)).m_fCalc;
            } else if (o instanceof FloatTimeInfo) {
                fPrice = ((FloatTimeInfo) vecAll.elementAt(i)).m_fVal;
            }
            fSum += fPrice;
        }
        float fEMA = fSum / iPeriod; // EMA'm-1

        for (int i = iPeriod; i < n + iPeriod; i++) {
            Object o = vecAll.elementAt(i);
            if (o instanceof ChartTickInfo) {
                fPrice = ((ChartTickInfo) vecAll.elementAt(i)).m_fCalc;
                sTime = ((ChartTickInfo) vecAll.elementAt(i)).m_sTime;
            } else if (o instanceof FloatTimeInfo) {
                fPrice = ((FloatTimeInfo) vecAll.elementAt(i)).m_fVal;
                sTime = ((FloatTimeInfo) vecAll.elementAt(i)).m_sTime;
            }

            fEMA = fEMA + (fPrice - fEMA) * fExp;
            vecEMA.addElement(new FloatTimeInfo(fEMA, sTime));
        }

        return true;
    }

    public static boolean MACD(Vector vecTickInfo, Vector vecPrevTickInfo, float fEXPShort,
            float fExpLong, float fExpSignal, Vector vecMACD, Vector vecSignal, Vector vecHistogram) {
        if (vecTickInfo == null || vecPrevTickInfo == null || vecMACD == null || vecSignal == null
                || vecHistogram == null)
            return false;

        // Each smoothing factor is turned back into a period, as in EMA.
        int iPeriodShortEMA = Math.round((2.0f - fEXPShort) / fEXPShort);
        int iPeriodLongEMA = Math.round((2.0f - fExpLong) / fExpLong);
        int iPeriodSignal = Math.round((2.0f - fExpSignal) / fExpSignal);

        int n = vecTickInfo.size();
        int nPrev = vecPrevTickInfo.size();
        // Fails unless the short period is no longer than the long one and the history covers the
        // long period plus the signal period.
        if (iPeriodShortEMA > iPeriodLongEMA || nPrev < iPeriodLongEMA + iPeriodSignal)
            return false;

        Vector vecEMA = new Vector();
        Vector vecPrevMACD = new Vector();
        Vector vecShortAll = new Vector();
        Vector vecLongAll = new Vector();
        Vector vecLongPrev = new Vector();
        Vector vecShortPrev = new Vector();

        // Both EMAs run over this combined series, so each yields n + iPeriodSignal values, and
        // the first iPeriodSignal of them seed the signal line.
        vecEMA = TAFormula.createAll(vecTickInfo, vecPrevTickInfo, iPeriodSignal);
        if (vecEMA == null)
            return false;

        // Walking backwards and inserting at 0 copies, in order, the iPeriodShortEMA history
        // entries just before the last iPeriodSignal ones. With nPrev 30, signal 9 and short 12,
        // it takes indices 9..20, and these seed the short EMA.
        for (int i = nPrev - iPeriodSignal - 1; i >= nPrev - iPeriodSignal - iPeriodShortEMA; i--)
            vecShortPrev.insertElementAt(vecPrevTickInfo.elementAt(i), 0);

        // The long EMA is seeded the same way, with iPeriodLongEMA entries ending just before the
        // last iPeriodSignal ones.
        for (int i = nPrev - iPeriodSignal - 1; i >= nPrev - iPeriodSignal - iPeriodLongEMA; i--)
            vecLongPrev.insertElementAt(vecPrevTickInfo.elementAt(i), 0);

        if (!EMA(vecEMA, vecShortPrev, fEXPShort, vecShortAll))
            return false;
        if (!EMA(vecEMA, vecLongPrev, fExpLong, vecLongAll))
            return false;

        for (int i = 0; i < n + iPeriodSignal; i++) {
            float fShortEMA = ((FloatTimeInfo) vecShortAll.elementAt(i)).m_fVal;
            float fLongEMA = ((FloatTimeInfo) vecLongAll.elementAt(i)).m_fVal;
            String sTime = ((FloatTimeInfo) vecLongAll.elementAt(i)).m_sTime;
            float fMACD = fShortEMA - fLongEMA;

            // The leading iPeriodSignal MACD values become the seed for the signal EMA; the rest
            // line up with the current ticks.
            if (i < iPeriodSignal)
                vecPrevMACD.addElement(new FloatTimeInfo(fMACD, sTime));
            else
                vecMACD.addElement(new FloatTimeInfo(fMACD, sTime));
        }

        if (!EMA(vecMACD, vecPrevMACD, fExpSignal, vecSignal))
            return false;

        // The histogram pairs MACD and signal by index, so mismatched lengths abort it.
        int n1 = vecMACD.size();
        int n2 = vecSignal.size();
        if (n1 != n2)
            return false;

        for (int i = 0; i < n1; i++) {
            float fMACD = ((FloatTimeInfo) vecMACD.elementAt(i)).m_fVal;
            String sTime = ((FloatTimeInfo) vecMACD.elementAt(i)).m_sTime;
            float fSignal = ((FloatTimeInfo) vecSignal.elementAt(i)).m_fVal;

            float fHisto = fMACD - fSignal;
            vecHistogram.addElement(new FloatTimeInfo(fHisto, sTime));
        }

        return true;
    }
}
