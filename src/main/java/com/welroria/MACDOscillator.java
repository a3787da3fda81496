/*
 * Draws the MACD oscillator, which is the MACD line minus its signal line, along with a zero
 * reference line. The three parameters, 12, 26 and 9 by default, go to TAFormula.calcMACD.
 * MACDOsci then subtracts the signal value from the MACD value point by point. showself plots the
 * oscillator and a dotted zero line on the chart panel. calcInd runs the same two steps on a
 * ChartDataSeries and returns one value from the oscillator vector.
 */
package com.welroria;

import java.util.Vector;

public class MACDOscillator extends SubMenuCmd {

    public MACDOscillator() {
        // Registers the short name "MACDOsc" and the display title. The three NVP entries below
        // become the parameters that p1(), p2() and p3() read back in showself.
        super("MACDOsc", "MACD Oscillator", false);

        Vector v = new Vector();
        NVP nvp = new NVP("EMA period 1", "12");
        v.addElement(nvp);
        nvp = new NVP("EMA period 2", "26");
        v.addElement(nvp);
        nvp = new NVP("MACD Signal", "9");
        v.addElement(nvp);
        setNVP(v);

        sSub = "MACD...";
    }

    /**
     * 绘制自身；
     */
    public void showself(MenuCmdItem mci) {
        int p1 = mci.getTI().p1();
        int p2 = mci.getTI().p2();
        int p3 = mci.getTI().p3();

        ChartPanel cp = getCP();
        Vector vData = getChartData(mci);
        // The look-back is the sum of all three periods, so the default settings ask for 12 + 26 +
        // 9 = 47 earlier bars before the visible data.
        Vector vPrev = getPrev(p1 + p2 + p3, vData, mci.bUpdate);
        Vector vecMACDOsci = new Vector();
        Vector vecZERO = new Vector();
        Vector vecMACD = new Vector();
        Vector vecMACD_Sig = new Vector();
        Vector vecHistogram = new Vector();
        AddLine al;

        //计算MACD
        boolean bRet = TAFormula.calcMACD(vData, vPrev,
                                          p1, p2, p3, vecMACD,
                                          vecMACD_Sig, vecHistogram);
        // If the MACD calculation fails, nothing is plotted.
        if (bRet == false) {
            return;
        }
        //计算Osci
        bRet = MACDOsci(vecMACD, vecMACD_Sig, vecMACDOsci,
                        vecZERO);

        if (bRet == false) {
            return;
        }

        //做图
        al = cp.m_rcm.addLine(vecMACDOsci,
                                        getSName2(mci, 0), 1, mci);
        // The zero line is added after the oscillator and drawn dotted, as a reference for where
        // the oscillator crosses zero.
        al = cp.m_rcm.addLine(vecZERO,
                                        getSName2(mci, 1), 5, mci);
        al.setDrawType(AddLine.DRAW_DOTLINE);
    }

    /**
     * getSName
     */
    public String getSName(MenuCmdItem mci, int i) {
        // Index 0 names the oscillator and index 1 names the zero line. Any other index yields
        // null.
        switch (i) {
            case 0:
                return "MACD Osci";
            case 1:
                return "ZERO";
        }
        return null;
    }

    /**
     * 计算MACD软标指标 MACD - MACDSig
     *
     * @param vecMACD       Vector
     * @param vecMACD_Sig   Vector
     * @param vecMACDOsci   Vector
     * @param vecZERO Vector
     * @return boolean
     */
    public static boolean MACDOsci(Vector vecMACD, Vector vecMACD_Sig,
                                   Vector vecMACDOsci, Vector vecZERO) {
        // If any vector is null, the method returns false and neither output vector is changed.
        if (vecMACD == null || vecMACD_Sig == null
            || vecMACDOsci == null || vecZERO == null) {
            return false;
        }

        float fMACDOsci;
        // The count comes from the MACD vector, and the signal vector is read at the same
        // positions. Each output point takes its time from the MACD point. For example, MACD 1.5
        // and signal 1.2 at the same time give 0.3, plus a 0.0 zero-line point with that time.
        int n = vecMACD.size();
        //可以直接得出的
        for (int i = 0; i < n; i++) {
            fMACDOsci = ( (FloatTimeInfo) vecMACD.elementAt(i)).m_fVal -
                ( (FloatTimeInfo) vecMACD_Sig.elementAt(i)).m_fVal;
            String sTime = ( (FloatTimeInfo) vecMACD.elementAt(i)).m_sTime;
            vecMACDOsci.addElement(new FloatTimeInfo(fMACDOsci, sTime));
            vecZERO.addElement(new FloatTimeInfo(0.0F, sTime));
        }

        return true;
    }

    /**
     * calcInd
     */
    public float calcInd(ChartDataSeries cds, int index, float[] iParam,
                         Vector[] vList, int ind, int off) {
        Vector vData = cds.GV();
        Vector prev = cds.getPrev( (int) iParam[0] + (int) iParam[1] +
                                  (int) iParam[2]);

        Vector v1 = new Vector();
        Vector v2 = new Vector();
        Vector v3 = new Vector();
        boolean bRet = TAFormula.calcMACD(vData, prev,
                                          (int) iParam[0], (int) iParam[1],
                                          (int) iParam[2], v1, v2, v3);
        if (!bRet) {
            return -9999.0F;
        }
        // The histogram vector is emptied and reused as the zero-line output that MACDOsci
        // requires to be non-null. Those zero points stay local and are never returned.
        v3.removeAllElements();
        bRet = MACDOsci(v1, v2, vList[0], v3);
        if (!bRet) {
            return -9999.0F;
        }
        // The result always comes from vList[0]. The index argument plays no part here.
        return getLastValue(vList[0], ind, off);
    }

    /**
     * setRtnString
     */
    public void setRtnString() {
        sRtnList[0] = "MACD_OSC";
    }

}
