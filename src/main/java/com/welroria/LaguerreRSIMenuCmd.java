/*
 * Menu command for the Laguerre RSI with a single gamma parameter, default 0.55. showself computes
 * it with TAFormula.LaguerreRSI and draws it with dotted reference lines at 0.2 and 0.8, named
 * oversold and overbought. calcInd recomputes the RSI into vList[0] for formula use.
 */
package com.welroria;

import java.util.Vector;

class LaguerreRSIMenuCmd extends SubMenuCmd
{
    public LaguerreRSIMenuCmd()
    {
        super("LRSI","LRSI", false);
        Vector v = new Vector();
        v.addElement(new NVP("Gamma","0.55"));
        setNVP(v);
        sSub = "RSI...";
    }
    public void showself(MenuCmdItem mci)
    {
        // The gamma comes from the first parameter as a float.
        float f1 = mci.getTI().getFloat(0);
        
        Vector vData = getChartData(mci);
        Vector vecLRSI = new Vector();
        boolean bRet = TAFormula.LaguerreRSI(vData , f1, vecLRSI);
        if(!bRet)
            return;

        // Both reference lines are built from vecLRSI, so they exist only after a successful
        // calculation.
        Vector v20 = createLine(0.2f,vecLRSI);
        Vector v80 = createLine(0.8f,vecLRSI);
        ChartPanel cp = getCP();
        
        AddLine al = cp.m_rcm.addLine(vecLRSI, getSName2(mci, 0), 0, mci);
		al.setDotLength(2);
		al.setFix(0f,1f);
        al = cp.m_rcm.addLine(v20, getSName2(mci, 1), 2, mci);
		al.setDotLength(2);
		al.setDrawType(AddLine.DRAW_DOTLINE);
        al = cp.m_rcm.addLine(v80, getSName2(mci, 2), 2, mci);
		al.setDotLength(2);
		al.setDrawType(AddLine.DRAW_DOTLINE);
    }
    /**
     * Index 1 names the 0.2 line and index 2 the 0.8 line, matching the addLine order in showself.
     */
    public String getSName(MenuCmdItem mci, int i)
    {
        switch(i)
        {
            case 0:
            {
                return new StringBuilder(String.valueOf(sName)).append(getTail(mci)).toString();
            }
            case 1:
                return "OVRSOLD";
            case 2:
                return "OVRBGHT";
        }
        return null;
    }
    /**
     * iParam[0] is used directly as a float gamma, with no int cast; -9999 signals failure.
     */
    public float calcInd(ChartDataSeries cds, int index, float[] iParam, Vector vList[], int ind, int off)
    {
        Vector vData = cds.GV();
        float gamma = iParam[0];
        boolean bRet = TAFormula.LaguerreRSI(vData, gamma, vList[0]);
        if(!bRet)
            return -9999;
        return getLastValue(vList[0], ind, off);
    }
	public void setRtnString()
    {
        sRtnList[0] = "LRSI";
    }
}
