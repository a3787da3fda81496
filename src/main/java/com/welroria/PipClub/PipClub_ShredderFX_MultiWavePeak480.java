/*
 * Draws a single averaged oscillator. showself fetches RSI, SRSI, SlowD and Schaff_Trend_Cycle
 * series for one setting, averages the four at each bar, and adds the result as a thick line
 * coloured up or down against the previous bar. Type 757 computes the average, and any other type
 * draws a flat line at 50. When mci.bUpdate is set the whole line is rebuilt; otherwise only the
 * newest bar is overwritten or appended, using sPreBarTimeBeforeCurrentTick saved at the end of
 * the previous call.
 */
package com.welroria.PipClub;

import com.welroria.AddLine;
import com.welroria.ChartPanel;
import com.welroria.ChartTickInfo;
import com.welroria.FloatTimeInfo;
import com.welroria.MenuCmdItem;
import com.welroria.SubMenuCmd;
import com.welroria.TriInt;

import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public class PipClub_ShredderFX_MultiWavePeak480 extends SubMenuCmd implements ItemListener {


    public PipClub_ShredderFX_MultiWavePeak480() {
        super("PipClub_ShredderFX_MultiWavePeak480", "TAB29", false);

        sPipClubIndicatorName = "Peak480";

        addParam("Enable Code", "100");
    }

    public void showself(MenuCmdItem mci) {
        if (!this.isCheck())
            cbmi.setState(true);
        ChartPanel cp = this.getCP();
        mci.setHideName(true);
        int iUpColor = mci.iColorUp;
        int iDownColor = mci.iColorDown;
        // Unchosen colours (-1) fall back to crlist index 0.
        if (iUpColor == -1)
            iUpColor = 0;
        if (iDownColor == -1)
            iDownColor = 0;

        Color crUp = cp.crlist[iUpColor];
        Color crDown = cp.crlist[iDownColor];

        String sTime = null;

        Vector vData = this.getChartData(mci);

        int iType = mci.getTI().p1();
        int iWaveCount = 0;
        // The four series take indexes 0 to 3 and are fetched before iType is checked, so they are
        // prepared even when the flat line is drawn.
        Vector v10SRSI = this.prepareIndAllValue("RSI", cp.getSymbol(), cp.getDataSeries(), 1086, 3, iWaveCount++, mci, new Vector(), null);
        Vector v10RSI = this.prepareIndAllValue("SRSI", cp.getSymbol(), cp.getDataSeries(), 1086, 3, iWaveCount++, mci, new Vector(), null);
        Vector v10STSI = this.prepareIndAllValue("SlowD", cp.getSymbol(), cp.getDataSeries(), 1086, 0, iWaveCount++, mci, new Vector(), new TriInt(5, 3, 3));
        Vector v10SchaffTSI = this.prepareIndAllValue("Schaff_Trend_Cycle", cp.getSymbol(), cp.getDataSeries(), 1086, 0, iWaveCount++, mci, new Vector(), new TriInt(3, 55, 89));

        Vector peak30C;
        if (iType != 757) {
            peak30C = new Vector();
            for (int i = 0; i < vData.size(); i++) {
                sTime = ((ChartTickInfo) vData.elementAt(i)).m_sTime;

                peak30C.add(new FloatTimeInfo(50, sTime));
            }
        } else {
            // Newest real bar, measured on the length of v10SRSI rather than vData, with the
            // panel's advance bars excluded.
            int iSize = v10SRSI.size() - cp.iAdvBars - 1;
            float fBarAvg = 0;
            float fPreBarAvg = 0;


            if (mci.bUpdate) {
                peak30C = new Vector();
                // The rebuild covers every entry of v10SRSI and takes each bar's time from that
                // series, so the line's length follows the indicator series.
                for (int i = 0; i < v10SRSI.size(); i++) {
                    sTime = ((FloatTimeInfo) v10SRSI.elementAt(i)).m_sTime;

                    float fRSI = ((FloatTimeInfo) v10SRSI.elementAt(i)).m_fVal;
                    float fSRSI = ((FloatTimeInfo) v10RSI.elementAt(i)).m_fVal;
                    float fSlowTSI = ((FloatTimeInfo) v10STSI.elementAt(i)).m_fVal;
                    float fSchaffTSI = ((FloatTimeInfo) v10SchaffTSI.elementAt(i)).m_fVal;
                    float f10minAvg = (fRSI + fSRSI + fSlowTSI + fSchaffTSI) / 4;

                    peak30C.addElement(new FloatTimeInfo(f10minAvg, sTime));
                }
                // Colouring stops at iSize, so index 0 and any advance-bar entries after iSize
                // keep their default colour; ties count as up.
                for (int i = 0; i <= iSize; i++) {
                    if (i != 0) {
                        if (((FloatTimeInfo) peak30C.elementAt(i)).m_fVal >= ((FloatTimeInfo) peak30C.elementAt(i - 1)).m_fVal)
                            ((FloatTimeInfo) peak30C.elementAt(i)).m_Color = crUp;
                        else
                            ((FloatTimeInfo) peak30C.elementAt(i)).m_Color = crDown;
                    }
                }
            } else {
                // Update only the last bar: overwrite it while still in the same candle period, otherwise append the new value and drop the oldest
                iSize = v10SRSI.size() - cp.iAdvBars - 1;
                // fBarAvg and fPreBarAvg are sums of four values, not averages, which orders them
                // the same way the averages would. Sums of 240 and 220 store 240 / 4 = 60 and
                // colour the bar crUp.
                fBarAvg = ((FloatTimeInfo) v10SRSI.elementAt(iSize)).m_fVal + ((FloatTimeInfo) v10RSI.elementAt(iSize)).m_fVal + ((FloatTimeInfo) v10STSI.elementAt(iSize)).m_fVal + ((FloatTimeInfo) v10SchaffTSI.elementAt(iSize)).m_fVal;
                fPreBarAvg = ((FloatTimeInfo) v10SRSI.elementAt(iSize - 1)).m_fVal + ((FloatTimeInfo) v10RSI.elementAt(iSize - 1)).m_fVal + ((FloatTimeInfo) v10STSI.elementAt(iSize - 1)).m_fVal + ((FloatTimeInfo) v10SchaffTSI.elementAt(iSize - 1)).m_fVal;

                peak30C = mci.getLine(0).getLine();

                // A match with the saved time means the bar at iSize is still forming and is
                // overwritten in place; otherwise a new bar is added.
                if (mci.sPreBarTimeBeforeCurrentTick.equalsIgnoreCase(((ChartTickInfo) cp.getDataSeries().GV().elementAt(iSize - 1)).m_sTime)) {
                    ((FloatTimeInfo) peak30C.elementAt(iSize)).m_fVal = fBarAvg / 4;
                } else {
                    FloatTimeInfo fti = new FloatTimeInfo(fBarAvg / 4, ((ChartTickInfo) cp.getDataSeries().GV().elementAt(iSize)).m_sTime);
                    // Inserting after iSize and then removing index 0 keeps the length fixed and
                    // shifts everything left, so the new value ends up at iSize.
                    peak30C.add(iSize + 1, fti);
                    peak30C.remove(0);
                }
                // The colour comes from the raw indicator sums for this bar and the one before,
                // not from values already in the line.
                if (fBarAvg >= fPreBarAvg) {
                    ((FloatTimeInfo) peak30C.elementAt(iSize)).m_Color = crUp;
                } else {
                    ((FloatTimeInfo) peak30C.elementAt(iSize)).m_Color = crDown;
                }
            }
        }

        // Add the avg line
        AddLine al = cp.m_rcm.addLine(peak30C, this.getSName(mci, 0), iUpColor, mci);
        al.setThick(2);
        // Saves the data series' second-to-last tick time for the next incremental call's
        // overwrite-or-append test.
        super.getMci(mci).sPreBarTimeBeforeCurrentTick = cp.getDataSeries().getTime(cp.getDataSeries().GV().size() - 2);

        al = null;
        v10SchaffTSI = null;
        v10STSI = null;
        v10RSI = null;
        v10SRSI = null;
        peak30C = null;
        sTime = null;
        cp = null;
    }

    /**
     * Only line index 0 is named; any other index yields null.
     */
    public String getSName(MenuCmdItem mci, int i) {
        switch (i) {
            case 0:
                return "Peak480";
            default:
                return null;
        }
    }

    /**
     * Unticking removes the first entry of menuitems from the chart and repaints, returning early
     * if the list is empty or its first entry is null; ticking runs doMenu.
     */
    public void itemStateChanged(ItemEvent e) {

        CheckboxMenuItem cbmi = (CheckboxMenuItem) e.getSource();
        if (!cbmi.getState()) {
            if(menuitems.isEmpty() || menuitems.firstElement()==null)
                return;
            ((MenuCmdItem)menuitems.firstElement()).removePipClubItem();
            getCP().threadPaint();
        } else {
            doMenu();
        }
    }

}
