/*
 * Adds a linear regression slope chart command with one period parameter, which defaults to 9.
 * Both showself and calcInd fetch history for twice the period and pass the unscaled period to
 * TAFormula.LRSlope2. The slope series that the formula fills becomes a difference-style line with
 * dot length 5 in showself. In calcInd, a point from that series is the return value. getSName and
 * setRtnString supply the single output's name.
 */
package com.welroria;

import java.util.Vector;

public class LRSMenuCmd  extends SubMenuCmd
{
    public LRSMenuCmd()
    {
        super("LR Slope","Linear Regression Slope", false);
        Vector v = new Vector();
        v.addElement(new NVP("Linear Regression Period:","9"));
        setNVP(v);
        bDemo = false;
        sSub = "Linear Regression...";
    }
    public void showself(MenuCmdItem mci)
    {
        int p1 = mci.getTI().p1();
        ChartPanel cp = getCP();
        
        Vector vData = getChartData(mci);
        // History is fetched for twice the period, while the formula itself is given p1.
        Vector prev = getPrev(p1*2, vData, mci.bUpdate);
        Vector vecLRS = new Vector();
        boolean bRet =  TAFormula.LRSlope2(vData, prev, p1, vecLRS);
        if(!bRet)
            return;

        AddLine al = cp.m_rcm.addLine(vecLRS, getSName2(mci, 0), 0, mci);
        al.setDrawType(AddLine.DRAW_DIFF);
        al.setDotLength(5);
    }
    public String getSName(MenuCmdItem mci, int i)
    {
        switch(i)
        {
            case 0:
                return new StringBuilder(String.valueOf(sName)).append(getTail(mci)).toString();
        }
        // Any index other than 0 gives null.
        return null;
    }
    /**
     * Returns -9999 when the formula fails.
     */
    public float calcInd(ChartDataSeries cds, int index, float[] iParam, Vector vList[], int ind, int off)
    {
        Vector vData = cds.GV();
        // Here the history length is twice the period, as
        // in showself.
        Vector prev = cds.getPrev((int)(iParam[0]*2));
        // The cast truncates the float period. For example, 9.0 gives 9 for the formula, while the
        // history above was sized at (int)18.0 = 18.
        boolean bRet =  TAFormula.LRSlope2(vData, prev, (int)iParam[0], vList[0]);
        if(!bRet)
            return -9999;
        return getLastValue(vList[index], ind, off);
    }
	public void setRtnString()
    {
        // This one slot matches the single line that showself adds.
        sRtnList[0]= "LR_Slope";
    }
}
