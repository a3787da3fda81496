/*
 * Draws a composite oscillator in the chart panel. showself averages four indicator series at each
 * of three settings, then blends that result with the first series. It adds the result as a thick
 * line whose bars are coloured by direction, followed by five constant reference lines at 103, 89,
 * 50, 11 and -3. When mci.bUpdate is set every bar is rebuilt; otherwise only the newest bar is
 * overwritten or appended, using the sPreBarTimeBeforeCurrentTick value saved at the end of the
 * previous call. itemStateChanged ties the menu checkbox to removing or redrawing the indicator.
 */
package com.welroria.PipClub;

import com.welroria.AddLine;
import com.welroria.ChartDataSeries;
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
import java.util.Calendar;
import java.util.Vector;

public class PipClub_ShredderFX_MultiWavePeak30C extends SubMenuCmd implements ItemListener {


    public PipClub_ShredderFX_MultiWavePeak30C() {
        super("PipClub_ShredderFX_MultiWavePeak30C", "TAB29", false);

        sPipClubIndicatorName = "Peak30-C";

        addParam("Enable Code", "100");


    }

    public void showself(MenuCmdItem mci) {
        // Returns before drawing anything, and before the checkbox is ticked, when the data series
        // type divided by 100 is 443; because this is integer division, every type from 44300 to
        // 44399 is skipped.
        if( (this.getCP().getDataSeries().m_iType/100) == 443) return;
        if (!this.isCheck())
            cbmi.setState(true);
        ChartPanel cp = this.getCP();
        mci.setHideName(true);
        Vector vData = this.getChartData(mci);
        // Index of the newest real bar, leaving out the panel's advance bars at the end of vData:
        // with 200 entries and 5 advance bars, iLast is 194. The incremental branch reads and
        // writes only this index and the one before it.
        int iLast = vData.size() - cp.iAdvBars - 1;
        String sTime = null;
        int iUpColor = mci.iColorUp;
        int iDownColor = mci.iColorDown;
        // A colour of -1 means none was chosen, and both colours then fall back to crlist index 4.
        if (iUpColor == -1)
            iUpColor = 4;
        if (iDownColor == -1)
            iDownColor = 4;

        Color crUp = cp.crlist[iUpColor];
        Color crDown = cp.crlist[iDownColor];

        Vector v = null;
        int i = 0;

        int iType = mci.getTI().p1();
        // Only type 757 computes the oscillator; any other type gets a flat line at 50 for every
        // bar, which is still handed to createLine for the reference lines.
        if (iType != 757) {
            v = new Vector();
            for (i = 0; i < vData.size(); i++) {
                sTime = ((ChartTickInfo) vData.elementAt(i)).m_sTime;

                v.add(new FloatTimeInfo(50, sTime));
            }
        } else {
            // Add 10-Min Line
            int iWaveCount = 0;
            // Each call passes iWaveCount and then increments it, so the twelve series get indexes
            // 0 to 11. The fourth argument selects the group (530, 510 or 505), and the last
            // supplies the three periods for SlowD and Schaff_Trend_Cycle. v10SRSI holds the RSI
            // series and v10RSI the SRSI series.
            Vector v10SRSI = this.prepareIndAllValue("RSI", cp.getSymbol(), cp.getDataSeries(), 530, 3, iWaveCount++, mci, new Vector(), null);
            Vector v10RSI = this.prepareIndAllValue("SRSI", cp.getSymbol(), cp.getDataSeries(), 530, 3, iWaveCount++, mci, new Vector(), null);
            Vector v10STSI = this.prepareIndAllValue("SlowD", cp.getSymbol(), cp.getDataSeries(), 530, 0, iWaveCount++, mci, new Vector(), new TriInt(5, 3, 3));
            Vector v10SchaffTSI = this.prepareIndAllValue("Schaff_Trend_Cycle", cp.getSymbol(), cp.getDataSeries(), 530, 0, iWaveCount++, mci, new Vector(), new TriInt(3, 55, 89));

            // Add 5-Min Line
            Vector v5SRSI = this.prepareIndAllValue("RSI", cp.getSymbol(), cp.getDataSeries(), 510, 3, iWaveCount++, mci, new Vector(), null);
            Vector v5RSI = this.prepareIndAllValue("SRSI", cp.getSymbol(), cp.getDataSeries(), 510, 3, iWaveCount++, mci, new Vector(), null);
            Vector v5STSI = this.prepareIndAllValue("SlowD", cp.getSymbol(), cp.getDataSeries(), 510, 0, iWaveCount++, mci, new Vector(), new TriInt(5, 3, 3));
            Vector v5SchaffTSI = this.prepareIndAllValue("Schaff_Trend_Cycle", cp.getSymbol(), cp.getDataSeries(), 510, 0, iWaveCount++, mci, new Vector(), new TriInt(3, 55, 89));

            // Add 3-Min Line
            Vector v1SRSI = this.prepareIndAllValue("RSI", cp.getSymbol(), cp.getDataSeries(), 505, 3, iWaveCount++, mci, new Vector(), null);
            Vector v1RSI = this.prepareIndAllValue("SRSI", cp.getSymbol(), cp.getDataSeries(), 505, 3, iWaveCount++, mci, new Vector(), null);
            Vector v1STSI = this.prepareIndAllValue("SlowD", cp.getSymbol(), cp.getDataSeries(), 505, 0, iWaveCount++, mci, new Vector(), new TriInt(5, 3, 3));
            Vector v1SchaffTSI = this.prepareIndAllValue("Schaff_Trend_Cycle", cp.getSymbol(), cp.getDataSeries(), 505, 0, iWaveCount++, mci, new Vector(), new TriInt(3, 55, 89));

            float fFR1 = 0;
            if (mci.bUpdate) {
                v = new Vector();

                for (i = 0; i < vData.size(); i++) {
                    sTime = ((ChartTickInfo) vData.elementAt(i)).m_sTime;

                    // fFR1 is the first series of the 530 group, so that series counts twice: once
                    // in its group average and again in the final blend. Every series is indexed
                    // by i, so each needs at least vData.size() entries.
                    fFR1 = ((FloatTimeInfo) v10SRSI.elementAt(i)).m_fVal;


                    float fRSI = ((FloatTimeInfo) v10SRSI.elementAt(i)).m_fVal;
                    float fSRSI = ((FloatTimeInfo) v10RSI.elementAt(i)).m_fVal;
                    float fSlowTSI = ((FloatTimeInfo) v10STSI.elementAt(i)).m_fVal;
                    float fSchaffTSI = ((FloatTimeInfo) v10SchaffTSI.elementAt(i)).m_fVal;
                    float f10minAvg = (fRSI + fSRSI + fSlowTSI + fSchaffTSI) / 4;

                    fRSI = ((FloatTimeInfo) v5SRSI.elementAt(i)).m_fVal;
                    fSRSI = ((FloatTimeInfo) v5RSI.elementAt(i)).m_fVal;
                    fSlowTSI = ((FloatTimeInfo) v5STSI.elementAt(i)).m_fVal;
                    fSchaffTSI = ((FloatTimeInfo) v5SchaffTSI.elementAt(i)).m_fVal;
                    float f5minAvg = (fRSI + fSRSI + fSlowTSI + fSchaffTSI) / 4;

                    fRSI = ((FloatTimeInfo) v1SRSI.elementAt(i)).m_fVal;
                    fSRSI = ((FloatTimeInfo) v1RSI.elementAt(i)).m_fVal;
                    fSlowTSI = ((FloatTimeInfo) v1STSI.elementAt(i)).m_fVal;
                    fSchaffTSI = ((FloatTimeInfo) v1SchaffTSI.elementAt(i)).m_fVal;
                    float f3minAvg = (fRSI + fSRSI + fSlowTSI + fSchaffTSI) / 4;

                    //Now add all the avgs and divide the total with 3
                    float fCRS2 = (f10minAvg + f5minAvg + f3minAvg) / 3;

                    // Worked example: group averages of 60, 40 and 50 give fCRS2 = 50, and with
                    // fFR1 = 70 the plotted value is (50 + 70) / 2 = 60.
                    float fFin10 = (fCRS2 + fFR1) / 2;
                    v.add(new FloatTimeInfo(fFin10, sTime));

                    // Bar 0 has no predecessor and keeps its default colour. Each later bar gets
                    // crUp when it is at least the previous value, so ties count as up, and crDown
                    // otherwise.
                    if (i > 0) {
                        float fFin20 = ((FloatTimeInfo) v.elementAt(i - 1)).m_fVal;
                        if (fFin10 >= fFin20)
                            ((FloatTimeInfo) v.elementAt(i)).m_Color = crUp;
                        else
                            ((FloatTimeInfo) v.elementAt(i)).m_Color = crDown;
                    }
                }
            } else {
                // Update only the last bar: overwrite it while still in the same candle period, otherwise append the new value and drop the oldest
                sTime = ((ChartTickInfo) vData.elementAt(iLast)).m_sTime;

                // Same arithmetic as the full pass, applied only at iLast; iLast must be at least
                // 1 because index iLast - 1 is read below.
                fFR1 = ((FloatTimeInfo) v10SRSI.elementAt(iLast)).m_fVal;


                float fRSI = ((FloatTimeInfo) v10SRSI.elementAt(iLast)).m_fVal;
                float fSRSI = ((FloatTimeInfo) v10RSI.elementAt(iLast)).m_fVal;
                float fSlowTSI = ((FloatTimeInfo) v10STSI.elementAt(iLast)).m_fVal;
                float fSchaffTSI = ((FloatTimeInfo) v10SchaffTSI.elementAt(iLast)).m_fVal;
                float f10minAvg = (fRSI + fSRSI + fSlowTSI + fSchaffTSI) / 4;

                fRSI = ((FloatTimeInfo) v5SRSI.elementAt(iLast)).m_fVal;
                fSRSI = ((FloatTimeInfo) v5RSI.elementAt(iLast)).m_fVal;
                fSlowTSI = ((FloatTimeInfo) v5STSI.elementAt(iLast)).m_fVal;
                fSchaffTSI = ((FloatTimeInfo) v5SchaffTSI.elementAt(iLast)).m_fVal;
                float f5minAvg = (fRSI + fSRSI + fSlowTSI + fSchaffTSI) / 4;

                fRSI = ((FloatTimeInfo) v1SRSI.elementAt(iLast)).m_fVal;
                fSRSI = ((FloatTimeInfo) v1RSI.elementAt(iLast)).m_fVal;
                fSlowTSI = ((FloatTimeInfo) v1STSI.elementAt(iLast)).m_fVal;
                fSchaffTSI = ((FloatTimeInfo) v1SchaffTSI.elementAt(iLast)).m_fVal;
                float f3minAvg = (fRSI + fSRSI + fSlowTSI + fSchaffTSI) / 4;

                //Now add all the avgs and divide the total with 3
                float fCRS2 = (f10minAvg + f5minAvg + f3minAvg) / 3;


                float fFin10 = (fCRS2 + fFR1) / 2;

                v = mci.getLine(0).getLine();
                // Read before any insert or remove, and for a new bar again after the shift, so this
                // is the previous bar's value as it was drawn.
                float fFin20 = ((FloatTimeInfo) v.elementAt(iLast - 1)).m_fVal;

                sTime = ((ChartTickInfo) cp.getDataSeries().GV().elementAt(iLast - 1)).m_sTime;
                // The stored time matching the time at iLast - 1 means no new bar has started
                // since the previous call, so the forming bar's value and time are overwritten in
                // place; otherwise a new bar is added.
                if (mci.sPreBarTimeBeforeCurrentTick.equalsIgnoreCase(sTime)) {
                    sTime = ((ChartTickInfo) vData.elementAt(iLast)).m_sTime;
                    ((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iLast)).m_sTime = sTime;
                    ((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iLast)).m_fVal = fFin10;
                } else {
                    sTime = ((ChartTickInfo) cp.getDataSeries().GV().elementAt(iLast)).m_sTime;

                    FloatTimeInfo fti = new FloatTimeInfo(fFin10, sTime);
                    // Inserting at iLast + 1 and then removing index 0 keeps the length unchanged
                    // and shifts every entry one place left. The new value therefore lands at
                    // iLast, and the previous bar's value at iLast - 1, where fFin20 is re-read.
                    mci.getLine(0).getLine().add(iLast + 1, fti);
                    mci.getLine(0).getLine().remove(0);
                    fFin20 = ((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iLast - 1)).m_fVal;
                }
                // Colours the newest bar against fFin20, using the same up-on-tie rule as the full
                // pass.
                if (iLast > 0) {
                    if (fFin10 >= fFin20)
                        ((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iLast)).m_Color = crUp;
                    else
                        ((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iLast)).m_Color = crDown;
                }
                v = mci.getLine(0).getLine();
            }
        }

        // Add the main line
        AddLine al = cp.m_rcm.addLine(v, getSName(mci, 0), iUpColor, mci);
        al.setThick(2);

        // Add the Max Line
        Vector vLine = null;
        // Each single-pass loop builds one reference line at a constant level through createLine.
        // The loop index serves as the line index, so getSName supplies the label. Levels 103 and
        // -3 lie just outside the 0 to 100 band and are drawn thick.
        for (i = 1; i < 2; i++) {
            vLine = createLine(103.0f, v, i, mci);
            al = cp.m_rcm.addLine(vLine, getSName(mci, i), 5, mci);
            al.setThick(2);
            // Only the Max line gets setFix(-10, 120), a range that spans all five levels from -3
            // to 103.
            al.setFix(-10, 120);
        }

        // Add the TrendTop Line
        for (i = 2; i < 3; i++) {
            vLine = createLine(89.0f, v, i, mci);
            al = cp.m_rcm.addLine(vLine, getSName(mci, i), 0, mci);
        }

        // Add the Mid Line
        for (i = 3; i < 4; i++) {
            vLine = createLine(50.0f, v, i, mci);
            al = cp.m_rcm.addLine(vLine, getSName(mci, i), 5, mci);
        }

        // Add the TrendBottom Line
        for (i = 4; i < 5; i++) {
            vLine = createLine(11.0f, v, i, mci);
            al = cp.m_rcm.addLine(vLine, getSName(mci, i), 0, mci);
        }

        // Add the Min Line
        for (i = 5; i < 6; i++) {
            vLine = createLine(-3.0f, v, i, mci);
            al = cp.m_rcm.addLine(vLine, getSName(mci, i), 5, mci);
            al.setThick(2);
        }
        ChartDataSeries cds = cp.getDataSeries();
        Vector vTicks = cds.GV();
        String sTime3 = cds.getTime(vTicks.size() - 2);
        sTime = ((ChartTickInfo) vTicks.elementAt(iLast)).m_sTime;


        // Saves the time of the data series' second-to-last tick on the stored menu item. The next
        // incremental call compares it with the time at iLast - 1 to choose between overwriting
        // and appending.
        super.getMci(mci).sPreBarTimeBeforeCurrentTick = cp.getDataSeries().getTime(cp.getDataSeries().GV().size() - 2);

        al = null;
        v = null;
        vLine = null;

        cp = null;
    }

    /**
     * Labels for line indexes 0 to 5 as used by showself; any other index yields null.
     */
    public String getSName(MenuCmdItem mci, int i) {
        switch (i) {
            case 0:
                return "Peak30-C";
            case 1:
                return "Max";
            case 2:
                return "TRENDTOP";
            case 3:
                return "Mid";
            case 4:
                return "TRENDBOTTOM";
            case 5:
                return "Min";
            default:
                return null;
        }
    }

    /**
     * Unticking the checkbox removes the first entry of menuitems from the chart and repaints,
     * doing nothing if the list is null, empty or starts with null; ticking it runs doMenu.
     */
    public void itemStateChanged(ItemEvent e) {

        CheckboxMenuItem cbmi = (CheckboxMenuItem) e.getSource();
        if (!cbmi.getState()) {
            if (menuitems == null) {
                return;
            }
            if(menuitems.isEmpty() || menuitems.firstElement()==null)
                return;
            ((MenuCmdItem)menuitems.firstElement()).removePipClubItem();
            getCP().threadPaint();

        } else {
            doMenu();
        }

    }

}
