/*
 * Menu command that charts the key high and low indicator. It fetches the chart's bars, runs
 * KeyHiLoCalculator on them, and adds four lines: the current high and low, which are flat, and
 * their per-bar histories, named by getSName indexes 0 to 3.
 */
package com.welroria;

import java.awt.Image;
import java.util.Vector;

public class Key_Indicator  extends SubMenuCmd
{
    static Image imgHi=AboutFrame.getImage("uparrow.gif");
    static Image imgLo=AboutFrame.getImage("downarrow.gif");
    private static final double GAP_OFFSET = 3;
    private static final int FUDGE_FACTOR = 8;
    public Key_Indicator()
    {
        super("Key Indicator","Key Ind",true);
    }
    public void showself(MenuCmdItem mci) {
        Vector vData = getChartData(mci);

        Vector vecKeyHigh = new Vector();
        Vector vecKeyLow = new Vector();
        Vector vecKeyHighCollection = new Vector();
        Vector vecKeyLowCollection = new Vector();
        
        // The boolean result is ignored, so with fewer than five bars the four empty vectors are
        // still added as lines.
        KeyHiLoCalculator.calcKey_Hi_Lo(vData, vecKeyHigh, vecKeyLow, vecKeyHighCollection, vecKeyLowCollection);

        ChartPanel cp = getCP();
        AddLine al = cp.m_rcm.addLine(vecKeyHigh, getSName(mci, 0), -1, mci);
        al = cp.m_rcm.addLine(vecKeyLow, getSName(mci, 1), -1, mci);
        al = cp.m_rcm.addLine(vecKeyHighCollection, getSName(mci, 2), -1, mci);
        al = cp.m_rcm.addLine(vecKeyLowCollection, getSName(mci, 3), -1, mci);
    }
    /**
     * Index order matches the order of the addLine calls in showself; any other index returns
     * null.
     */
    public String getSName(MenuCmdItem mci, int i)
    {
        switch(i)
        {
           case 0: return "Key High Curr";
           case 1: return "Key Low Curr";
           case 2: return "Key High Hist";
           case 3: return "Key Low Hist";
        }
        return null;
    }
}
