/*
 * Shows the MSI indicator by using TAFormula.calcRSI with one period, 14 by default. showself
 * computes the values with a look-back of one period and plots them on a fixed 0–100 scale. It
 * also adds a dotted constant line at 50. calcInd writes the RSI-based values into vList[0] and
 * returns one value from them. If the calculation fails, calcInd returns -9999.0F.
 */
package com.welroria;

import java.util.Vector;

/**
 * ITS MSI, computed with the RSI formula
 */
public class MSIMenuCmd extends SubMenuCmd {

    public MSIMenuCmd() {
        super("MSI", "ITS MSI", false);
        Vector v = new Vector();
        v.addElement(new NVP("MSI Period:", "14"));
        setNVP(v);
        bDemo = true;
        // The submenu group label is translated, while the short name and title above are not.
        sSub = Global.Translate("ITS Indicators...");
    }

    /**
     * showself
     */
    public void showself(MenuCmdItem mci) {
        int p1 = mci.getTI().p1();
        mci.getTI().p2();
        mci.getTI().p3();

        ChartPanel cp = getCP();
        Vector vData = getChartData(mci, mci.bUpdate);
        Vector prev = getPrev(p1, vData, mci.bUpdate);
        Vector vecRSI = new Vector();

        boolean bRet = TAFormula.calcRSI(vData, prev, p1, vecRSI);
        if (bRet == false) {
            return;
        }

        // The 50 reference line is built from vecRSI, so it exists only after a successful
        // calculation.
        Vector v50 = createLine((float) 50, vecRSI);

        AddLine al = cp.m_rcm.addLine(vecRSI,
                                                getSName2(mci, 0), 1, mci);
        // Both lines use a dot length of 2. Only the 50 line is switched to dotted drawing.
        al.setDotLength(2);
        al.setFix(0.0F, 100.0F);
        al = cp.m_rcm.addLine(v50, getSName2(mci, 1), 5, mci);
        al.setDotLength(2);
        al.setDrawType(AddLine.DRAW_DOTLINE);
    }

    /**
     * getSName
     */
    public String getSName(MenuCmdItem mci, int i) {
        switch (i) {
            case 0:
                return sName + getTail(mci);
            case 1:
                // The reference line has the fixed name "L50" and no tail, unlike the indicator
                // line.
                return "L50";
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
        boolean bRet = TAFormula.calcRSI(vData, prev, (int) iParam[0], vList[0]);
        if (bRet == false) {
            return -9999.0F;
        }
        return getLastValue(vList[0], ind, off);
    }

    /**
     * setRtnString
     */
    public void setRtnString() {
        sRtnList[0] = "MSI";
    }

}
