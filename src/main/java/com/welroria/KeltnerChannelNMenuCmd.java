/*
 * Builds a Keltner channel chart command with three bands: a centre line, an upper band and a
 * lower band. The constructor registers three editable defaults: an EMA period, an ATR multiplier
 * and an ATR period. showself reads those values from the item and fetches history sized by the
 * EMA period. It passes both to TAFormula.KeltnerChannelNew, which fills three vectors that become
 * chart lines. calcInd reruns the same formula on a data series and returns one band's value.
 * getSName and setRtnString name the outputs by the same indices 0 to 2.
 */
package com.welroria;

import java.util.Vector;

public class KeltnerChannelNMenuCmd extends SubMenuCmd
{
    public KeltnerChannelNMenuCmd()
    {
        super("Keltner", "Keltner Channel Modern", true);
        Vector v = new Vector();
        NVP nvp = new NVP("EMA Period:","20");
        v.addElement(nvp);
        // The multiplier is the only decimal parameter, so it is read with getFloat(1) while the
        // periods come from p1 and p3.
        nvp = new NVP("ATR Multiplier:","2.0");
        v.addElement(nvp);
        nvp = new NVP("ATR Period:","10");
        v.addElement(nvp);
        setNVP(v);
        bDemo = false;
        sSub = "Keltner";
    }

    /**
     * Parameters are read in the constructor's order: EMA period, ATR multiplier, ATR period.
     * Nothing is drawn when the formula reports failure.
     */
    public void showself(MenuCmdItem mci)
    {
        int p1 = mci.getTI().p1();
        float f2 = mci.getTI().getFloat(1);
        int p3 = mci.getTI().p3();

        ChartPanel cp = getCP();

        Vector vData = getChartData(mci);
        // History length depends on the EMA period alone; the ATR period has no effect on it.
        Vector vPrev = getPrev(p1, vData, mci.bUpdate);
        Vector vecCenter = new Vector();
        Vector vecUpper = new Vector();
        Vector vecLower = new Vector();
 
        boolean bRet = TAFormula.KeltnerChannelNew(vData, vPrev, p1, f2, p3, vecCenter, vecUpper, vecLower);
        if(!bRet)
            return;

        // Lines are added in getSName index order: centre 0, upper 1, lower 2.
        AddLine al = cp.m_rcm.addLine(vecCenter, getSName2(mci, 0), -1, mci);
		al = cp.m_rcm.addLine(vecUpper, getSName2(mci, 1), -1, mci);
		al = cp.m_rcm.addLine(vecLower, getSName2(mci, 2), -1, mci);
    }
    public String getSName(MenuCmdItem mci, int i)
    {
        switch(i)
        {
            case 0:
                return "Kelt Avg";
            case 1:
                return "Upper";
            case 2:
                return "Lower";
        }
        // Any index outside 0 to 2 gives null.
        return null;
    }
    /**
     * iParam follows the constructor order and index picks the band. Returns -9999 when the
     * formula fails.
     */
    public float calcInd(ChartDataSeries cds, int index, float[] iParam, Vector vList[], int ind, int off)
    {
        Vector vData = cds.GV();
        // Uses the EMA period for the history length, matching getPrev(p1, ...) in showself.
        Vector prev = cds.getPrev((int)iParam[0]);
        // All three vList vectors must exist, since the formula fills each one before a band is
        // read.
        boolean bRet = TAFormula.KeltnerChannelNew(vData, prev, (int)iParam[0], iParam[1], (int)iParam[2], vList[0], vList[1], vList[2]);
        if(!bRet)
            return -9999;
        return getLastValue(vList[index], ind, off);
     }
	public void setRtnString()
    {
        // The slots follow the getSName indices: average 0, upper 1, lower 2.
        sRtnList[0]= "KeltnerN_AVG";
        sRtnList[1]= "KeltnerN_UP";
        sRtnList[2]= "KeltnerN_LW";
    }
}
