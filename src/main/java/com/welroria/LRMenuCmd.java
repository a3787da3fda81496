/*
 * Menu command for a single linear regression line with one parameter, the period, default 9.
 * showself draws the line that TAFormula.calcLR builds from the chart data. calcInd recomputes it
 * into vList[0] and returns the value getLastValue picks from it.
 */
package com.welroria;

import java.util.Vector;

public class LRMenuCmd extends SubMenuCmd
{
    public LRMenuCmd()
    {
        super("LR","Linear Regression", true);
        Vector v = new Vector();
        v.addElement(new NVP("LR Period:","9"));
        setNVP(v);
        bDemo = false;
        sSub = "Linear Regression...";
    }
    public void showself(MenuCmdItem mci)
    {
        int p1 = mci.getTI().p1();
        // The p2 and p3 results are discarded; only p1 feeds the calculation.
        mci.getTI().p2();
        mci.getTI().p3();
        ChartPanel cp = getCP();
        
        Vector vData = getChartData(mci);
        Vector prev = getPrev(p1, vData, mci.bUpdate);
        Vector vecLR = new Vector();
        boolean bRet = TAFormula.calcLR(vData, prev, p1, vecLR);
        if(!bRet)
            return;

        cp.m_rcm.addLine(vecLR, getSName2(mci, 0), -1, mci);
    }
    public String getSName(MenuCmdItem mci, int i)
    {
        switch(i)
        {
            case 0:
                // The name is sName followed by the item's tail; index 0 is the only line.
                return new StringBuilder(String.valueOf(sName)).append(getTail(mci)).toString();
        }
        return null;
    }
    public float calcInd(ChartDataSeries cds, int index, float[] iParam, Vector vList[], int ind, int off)
    {
        Vector vData = cds.GV();
        Vector prev = cds.getPrev((int)iParam[0]);
        boolean bRet = TAFormula.calcLR(vData, prev, (int)iParam[0], vList[0]);
        // A failed calcLR returns -9999, the same failure value as the other commands.
        if(!bRet)
            return -9999;
        return getLastValue(vList[0], ind, off);
    }
	public void setRtnString()
    {
        sRtnList[0]= "LR";
    }
}
