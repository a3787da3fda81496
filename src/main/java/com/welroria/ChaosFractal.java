/*
 * Computes a chaos fractal indicator from chart bars and draws it as three box-style lines:
 * fractal marks, the last up pivot and the last low pivot. showself and calcInd both feed bar data
 * and earlier history into the static ChaosFractal routine. That routine first writes a third of
 * each bar's range into m_fCalc and takes a 100-bar moving average. It then scans a five-bar
 * window and fills three output vectors in step with one another.
 */
package com.welroria;

import java.util.Vector;

public class ChaosFractal extends SubMenuCmd
{
    public ChaosFractal()
    {
        super("Chaos Fractal","Chaos Fractal",true);
        sSub = "Chaos...";
    }
    public void showself(MenuCmdItem mci)
    {
        // get chart panel
        ChartPanel cp = getCP();
        Vector vData = this.getChartData(mci);
        // Asks getPrev for up to 102 bars before the shown data, so the 100-bar average has
        // history to draw on. The update flag is passed straight through.
        Vector prev = getPrev(102,vData,mci.bUpdate);
        Vector vecFractal = new Vector();
        Vector vecUP = new Vector();
        Vector vecLO = new Vector();
        // get fractal value
        boolean bRet = ChaosFractal( vData,prev, vecFractal, vecUP, vecLO);
        // ChaosFractal returns false only when an input is null; in that case no line is added to
        // the chart.
        if ( bRet == false )
            return;
        // add to chart
        AddLine al = cp.m_rcm.addLine(vecFractal,getSName(mci,0),1,mci);
        al.setDrawType(AddLine.DRAW_BOX);
        // The default thickness, colour and dot length are set only when mci.getCreate() is true;
        // otherwise no style setter is called on the line.
        if (mci.getCreate())
        {
            al.setThick(4);
            al.setColor(4);
            al.setDotLength(5);
        }
        al = cp.m_rcm.addLine(vecUP,getSName(mci,1),1,mci);
        al.setDrawType(AddLine.DRAW_BOX);
        if (mci.getCreate())
        {
            al.setColor(1);
        }
        al = cp.m_rcm.addLine(vecLO,getSName(mci,2),1,mci);
        al.setDrawType(AddLine.DRAW_BOX);
        if (mci.getCreate())
        {
            al.setColor(3);
        }
    }
    /**
     * The index follows the order in which showself adds the lines: 0 for the fractal, 1 for the
     * up line and 2 for the low line. Any other index gives null.
     */
    public String getSName(MenuCmdItem mci,int i)
    {
        switch(i)
        {
            case 0:
                return "Fractal";
            case 1:
                return "Up";
            case 2:
                return "Lo";
        }
        return null;
    }
    // 1. calc the 100 bar moving average of a third of each bar's range
    // 2. find the high/low point: a bar whose high is above the 2 bars before and not below the 2 bars after
    //    is a high point, a bar whose low is below the 2 bars before and not above the 2 bars after is a low point
    // 3. the up/lo lines keep the last high/low point
    public static boolean ChaosFractal( Vector vData,Vector vPrev, Vector vecFractal,Vector vecUP,Vector vecLO)
    {
        if ( vData == null || vecFractal == null || vecUP == null || vecLO == null )
            return false;
        int n = vData.size();
        float fh1,fh2,fh3,fh4,fh5,fl1,fl2,fl3,fl4,fl5;
        float fUpFR,fLoFR,fma;
        String sTime = null;
        int i;
        // set a third of the bar range
        for (  i = 0; i < n; i ++ )
        {
            fh1 = ((ChartTickInfo)vData.elementAt(i)).m_fHigh;
            fl1 = ((ChartTickInfo)vData.elementAt(i)).m_fLow;
            ((ChartTickInfo)vData.elementAt(i)).m_fCalc = (fh1-fl1)/3;
        }
        // The history bars get the same m_fCalc value, so the moving average over history plus
        // data sees one measure throughout.
        for (  i = 0; i < vPrev.size(); i ++ )
        {
            fh1 = ((ChartTickInfo)vPrev.elementAt(i)).m_fHigh;
            fl1 = ((ChartTickInfo)vPrev.elementAt(i)).m_fLow;
            ((ChartTickInfo)vPrev.elementAt(i)).m_fCalc = (fh1-fl1)/3;
        }
        // the 100 bar MA
        Vector vecMA = new Vector();
        Vector vecStdDev = new Vector();
        TAFormula.calcMA(vData,vPrev,100,vecMA,vecStdDev);
        float fFR = 0,fLo1 = 0,fUp1 = 0,fLo = 0,fUp = 0;
        // left out the first 2 bar and last 2 bar calc flag
        for (  i = 2; i < n-2; i ++ )
        {
            fh1 = ((ChartTickInfo)vData.elementAt(i-2)).m_fHigh;
            fh2 = ((ChartTickInfo)vData.elementAt(i-1)).m_fHigh;
            fh3 = ((ChartTickInfo)vData.elementAt(i)).m_fHigh;
            fh4 = ((ChartTickInfo)vData.elementAt(i+1)).m_fHigh;
            fh5 = ((ChartTickInfo)vData.elementAt(i+2)).m_fHigh;
            fl1 = ((ChartTickInfo)vData.elementAt(i-2)).m_fLow;
            fl2 = ((ChartTickInfo)vData.elementAt(i-1)).m_fLow;
            fl3 = ((ChartTickInfo)vData.elementAt(i)).m_fLow;
            fl4 = ((ChartTickInfo)vData.elementAt(i+1)).m_fLow;
            fl5 = ((ChartTickInfo)vData.elementAt(i+2)).m_fLow;
            sTime = ((ChartTickInfo)vData.elementAt(i)).m_sTime;
            // The average is read at the same index as the centre bar and widens the mark: with a
            // high of 13 and an average of 0.5, a top is plotted at 13.5.
            fma = ((FloatTimeInfo)vecMA.elementAt(i)).m_fVal;
            // Example of a top: highs of 10, 11, 13, 13, 12 give 13 > 10, 13 > 11, 13 >= 13 and 13
            // >= 12. This bar is a top at fh3 + fma, because ties count only against the bars that
            // follow.
            fUpFR = fh3 + fma;
            fLoFR = fl3 - fma;
            // find the top
            fFR = fh3 > fh1 && fh3 > fh2 && fh3 >= fh4 && fh3 >= fh5 ? fUpFR : 0;
            // find the low
            fFR = fl3 < fl1 && fl3 < fl2 && fl3 <= fl4 && fl3 <= fl5 ? (fFR == fUpFR ? 0 : fLoFR) : fFR;
            // A bar that is both a top and a bottom gets 0 from the line above. Neither pivot then
            // moves, and fUp and fLo keep their previous values.
            fUp = fFR == fUpFR ? fh3 : fUp1;
            fLo = fFR == fLoFR ? fl3 : fLo1;
            vecFractal.addElement(new FloatTimeInfo(fFR,sTime));
            // The up and low lines are written with the pivots as they were before this bar, so a
            // new pivot shows on these lines one bar later.
            vecUP.addElement(new FloatTimeInfo(fUp1,sTime));
            vecLO.addElement(new FloatTimeInfo(fLo1,sTime));
            fUp1 = fUp;
            fLo1 = fLo;
        }
        // last 2 bar no calc
        for (  i = Math.max(0, n-2); i < n; i ++ )
        {
            sTime = ((ChartTickInfo)vData.elementAt(i)).m_sTime;
            vecFractal.addElement(new FloatTimeInfo(0,sTime));
            vecUP.addElement(new FloatTimeInfo(fUp,sTime));
            vecLO.addElement(new FloatTimeInfo(fLo,sTime));
        }
        return true;
    }
    /**
     * Fills the three lists in vList and passes each through fixLength against vData, since
     * ChaosFractal leaves the first two bars out. It then returns the last value of the list
     * chosen by index. A null input gives -9999.
     */
    public float calcInd(ChartDataSeries cds,int index,float[] iParam,Vector[] vList,int ind,int off)
    {
        Vector vData = cds.GV();
        Vector prev = cds.getPrev(102);
        boolean bRet = ChaosFractal(vData,prev, vList[0], vList[1], vList[2]);
        if ( bRet == false )
            return -9999.0F;
        fixLength(vList[0],vData);
        fixLength(vList[1],vData);
        fixLength(vList[2],vData);
        return getLastValue(vList[index],ind,off);
    }
    public void setRtnString()
    {
        // These names line up with vList slots 0 to 2 in calcInd: fractal, up, down.
        sRtnList[0]="Chaos_Fractal";
        sRtnList[1]="Chaos_Fractal_UP";
        sRtnList[2]="Chaos_Fractal_DOWN";
    }
}
