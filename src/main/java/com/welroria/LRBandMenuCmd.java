/*
 * Menu command for linear regression bands with two parameters: period, default 9, and standard
 * deviations, default 2. Both showself and calcInd pass them to TAFormula.LRBands, which fills an
 * upper and a lower band vector. showself draws both bands, while calcInd returns one value from
 * the band chosen by index.
 */
package com.welroria;

import java.util.Vector;

class LRBandMenuCmd extends SubMenuCmd
{
    public LRBandMenuCmd()
    {
        super("LR Bands","Linear Regression Bands", true);
        Vector v = new Vector();
        NVP nvp = new NVP("Linear Regression Period:","9");
        v.addElement(nvp);
        nvp = new NVP("Std. Deviations:","2");
        v.addElement(nvp);
        setNVP(v);
        bDemo = false;
        sSub = "Linear Regression...";
    }
    public void showself(MenuCmdItem mci)
    {
        // p1 is the period and getFloat(1) is the deviation multiplier, matching the order of the
        // NVPs set in the constructor.
        int p1 = mci.getTI().p1();
        float sdm = mci.getTI().getFloat(1);
        ChartPanel cp = getCP();
        
        Vector vData = getChartData(mci);
        Vector prev = getPrev(p1, vData, mci.bUpdate);
        Vector vecLReg_U = new Vector();
        Vector vecLReg_L = new Vector();
        boolean bRet = TAFormula.LRBands(vData, prev, p1, sdm, vecLReg_U, vecLReg_L);
        // A failed calculation adds no lines.
        if(!bRet)
            return;

        cp.m_rcm.addLine(vecLReg_U, getSName2(mci, 0), 0, mci);
        cp.m_rcm.addLine(vecLReg_L, getSName2(mci, 1), 0, mci);
    }

    /**
     * Index 0 names the upper band and 1 the lower; each gets the getTail suffix of the item's
     * parameters, and other indexes return null.
     */
    public String getSName(MenuCmdItem mci, int i)
    {
        switch(i)
        {
            case 0:
            {
                String s = "LReg_UP";
                s += getTail(mci.getTI());
                return s;
            }
            case 1:
            {
                String s = "LReg_LW";
                s += getTail(mci.getTI());
                return s;
            }
        }
        return null;
    }
    /**
     * iParam[0] is the period, cast to int, and iParam[1] the multiplier. Both bands are computed
     * into vList[0] and vList[1], and index%2 picks which to read, so even indexes read the upper
     * band and odd ones the lower. -9999 signals failure.
     */
    public float calcInd(ChartDataSeries cds, int index, float[] iParam, Vector vList[], int ind, int off)
    {
        Vector vData = cds.GV();
        Vector prev = cds.getPrev((int)iParam[0]);
        boolean bRet = TAFormula.LRBands(vData, prev, (int)iParam[0], iParam[1], vList[0], vList[1]);
        if(!bRet)
            return -9999;
        return getLastValue(vList[index%2], ind, off);
    }
	/**
	 * Names follow the vList order: upper, then lower.
	 */
	public void setRtnString()
    {
        sRtnList[0] = "LReg_U";
        sRtnList[1] = "LReg_L";
    }
}
