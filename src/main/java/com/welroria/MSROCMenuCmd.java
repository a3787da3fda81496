/*
 * Plots the Moving Slope Rate of Change with a single period, 25 by default. The look-back is
 * twice that period. TAFormula.MSROC fills the value vector, and showself draws it together with a
 * dotted zero line. calcInd runs the same calculation on a ChartDataSeries, rounds the results by
 * symbol through roundVector, and returns one value from vList[0].
 */
package com.welroria;

import java.util.Vector;

/**
 * 插入菜单：Moving Slope Rate of Change
 */
public class MSROCMenuCmd extends SubMenuCmd {

    public MSROCMenuCmd() {
        super("MSROC", "Moving Slope Rate of Change", false);

        Vector<NVP> v = new Vector<NVP>();
        v.addElement(new NVP("Period:", "25"));

        setNVP(v);

        bDemo = false;
    }

    /**
     * 绘制自身
     */
    public void showself(MenuCmdItem mci) {
        int p1 = mci.getTI().p1();
        // The look-back doubles the period, so the default of 25 asks for 50 earlier bars.
        int iSize = p1 * 2;
        ChartPanel cp = getCP();

        AddLine al;
        Vector vData = getChartData(mci);
        Vector prev = getPrev(iSize, vData, mci.bUpdate);
        Vector vecMSROC = new Vector(); //值

        boolean bRet = TAFormula.MSROC(vData, prev, p1, vecMSROC);
        // The zero line is built from the result vector, as a constant at 0.
        Vector v0 = createLine( (float) 0, vecMSROC);
        if (bRet == false) {
            return;
        }
        // The indicator line uses style argument 0 and the zero line uses 2. Only the zero line is
        // set to dotted.
        al = cp.m_rcm.addLine(vecMSROC, getSName2(mci, 0), 0, mci);

        al = cp.m_rcm.addLine(v0, getSName2(mci, 1), 2, mci);
        al.setDrawType(AddLine.DRAW_DOTLINE);
    }

    /**
     * getSName
     */
    public String getSName(MenuCmdItem mci, int i) {
        switch (i) {
            case 0:
                // Index 0 returns sName with no tail, unlike the other commands here.
                return sName;
            case 1:
                return "0 line";
        }
        return null;
    }

    /**
     * calcInd
     */
    public float calcInd(ChartDataSeries cds, int index, float
                         [] iParam, Vector[] vList, int ind, int off) {
        Vector vData = cds.GV();
        // Look-back here is twice the period, as in showself.
        Vector prev = cds.getPrev( (int) iParam[0] * 2);
        boolean bRet = TAFormula.MSROC(vData, prev, (int) iParam[0], vList[0]);
        if (bRet == false) {
            return -9999.0F;
        }
        // Rounding happens only in calcInd, after a successful calculation and before the last
        // value is read. showself plots the values unrounded.
        roundVector(cds.m_sSymbol, vList[0]); //四舍五入
        return getLastValue(vList[0], ind, off);
    }

    /**
     * setRtnString
     */
    public void setRtnString() {
        sRtnList[0] = "MSROC";
    }

}
