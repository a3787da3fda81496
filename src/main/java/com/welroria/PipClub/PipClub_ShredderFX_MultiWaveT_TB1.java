/*
 * Draws a multi-row oscillator panel for the chart. showself fetches several indicator series for
 * the chart's symbol and data series, blends three of them into two wave lines, and adds fixed
 * level lines. It also builds six constant-height bar rows, where each bar's colour records
 * whether a fast series sits above, below or level with a slower one, or whether a series rose or
 * fell since the prior bar. When mci.bUpdate is set every point is rebuilt; otherwise only the
 * newest bar is recomputed inside the vectors already stored in mci. The bar time saved at the end
 * of showself decides, on the next call, whether a new bar has begun.
 */
package com.welroria.PipClub;

import com.welroria.AddLine;
import com.welroria.ChartPanel;
import com.welroria.ChartTickInfo;
import com.welroria.FloatTimeInfo;
import com.welroria.Global;
import com.welroria.MenuCmdItem;
import com.welroria.SubMenuCmd;
import com.welroria.TriInt;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * Implements ItemListener so the same object that draws the indicator also reacts when its
 * CheckboxMenuItem is ticked or unticked.
 */
public class PipClub_ShredderFX_MultiWaveT_TB1 extends SubMenuCmd implements ItemListener {

    /**
     * The fourteen defaults are registered in a fixed order. Each blank-labelled entry continues
     * the group of the labelled "Bar n" entry above it, giving group sizes 3, 1, 1, 2, 3 and 4.
     * These match how showself groups p1()–p3(), p4(), p5(), p6()–p7(), p8()–p10() and
     * p11()–p14(). Inserting or reordering an entry shifts every later group.
     */
    public PipClub_ShredderFX_MultiWaveT_TB1() {
        super("PipClub_ShredderFX_MultiWaveT_TB1", "MultiWave", false);

        sPipClubIndicatorName = "MultiWave-T (TB)";
        bChartTimePeriod = true;
        addParam(Global.Translate("Bar 1"), "5");
        addParam(" ", "3");
        addParam(" ", "3");
        addParam(Global.Translate("Bar 2"), "8");
        addParam(Global.Translate("Bar 3"), "21");
        addParam(Global.Translate("Bar 4"), "3");
        addParam(" ", "14");
        addParam(Global.Translate("Bar 5"), "14");
        addParam(" ", "3");
        addParam(" ", "3");
        addParam(Global.Translate("Bar 6"), "5");
        addParam(" ", "8");
        addParam(" ", "13");
        addParam(" ", "21");
    }
    String sType = "";

    @Override
    public void showself(MenuCmdItem mci) {

        // When isCheck() reports false, the checkbox is ticked, so the menu shows the indicator as
        // on once it is drawn.
        if (!isCheck()) {
            cbmi.setState(true);
        }
        ChartPanel cp = getCP();

        mci.setHideName(true);


        int iSize;

        Vector vC, vC2;
        Vector vG;
        Vector vK;
        Vector vGr1, vGr2, vHMA, vF0, vSK05, vSD05;
        Vector vW1, vW2, vW3, vW4;
        Vector vLine = null;

        int iType = mci.getTI().iType;
        sType = mci.getTI().sType;
        // vK is the base series: its size sets iSize, it supplies the time stamps for the level
        // lines and for retiming, and it feeds the XWave average. Unlike the series below, it uses
        // fixed periods (5, 3, 1) rather than user parameters.
        vK = getIndAllValue("SlowD", cp.getSymbol(), cp.getDataSeries(), iType, 0, mci, 1, new TriInt(5, 3, 1));
        vC = prepareIndAllValue("Schaff_Trend_Cycle", cp.getSymbol(), cp.getDataSeries(), iType, 0, 0, mci, new Vector(), null);
        // LRSI values are multiplied by 100 below before being mixed with the Schaff_Trend_Cycle
        // values.
        vC2 = prepareIndAllValue("LRSI", cp.getSymbol(), cp.getDataSeries(), iType, 0, 1, mci, new Vector(), null);
        // The fifth argument is the sum of the periods in the TriInt; with the defaults 5+3+3 it
        // is 11. The sixth argument runs from 0 to 13 across these calls, one distinct value per
        // series.
        vG = prepareIndAllValue("SlowK", cp.getSymbol(), cp.getDataSeries(), iType, mci.getTI().p1() + mci.getTI().p2() + mci.getTI().p3(), 2, mci, new Vector(), new TriInt(mci.getTI().p1(), mci.getTI().p2(), mci.getTI().p3()));
        Vector vD = prepareIndAllValue("SlowD", cp.getSymbol(), cp.getDataSeries(), iType, mci.getTI().p1() + mci.getTI().p2() + mci.getTI().p3(), 3, mci, new Vector(), new TriInt(mci.getTI().p1(), mci.getTI().p2(), mci.getTI().p3()));

        vGr1 = prepareIndAllValue("CoG1", cp.getSymbol(), cp.getDataSeries(), iType, mci.getTI().p4(), 4, mci, new Vector(), null);
        vGr2 = prepareIndAllValue("CoG2", cp.getSymbol(), cp.getDataSeries(), iType, mci.getTI().p4(), 5, mci, new Vector(), null);
        vHMA = prepareIndAllValue("HMA", cp.getSymbol(), cp.getDataSeries(), iType, mci.getTI().p5(), 6, mci, new Vector(), null);

        vF0 = prepareIndAllValue("IFISH", cp.getSymbol(), cp.getDataSeries(), iType, mci.getTI().p6() + mci.getTI().p7(), 7, mci, new Vector(), new TriInt(mci.getTI().p6(), mci.getTI().p7(), 0));

        vSK05 = prepareIndAllValue("SlowK", cp.getSymbol(), cp.getDataSeries(), iType, mci.getTI().p8() + mci.getTI().p9() + mci.getTI().p10(), 8, mci, new Vector(), new TriInt(mci.getTI().p8(), mci.getTI().p9(), mci.getTI().p10()));
        vSD05 = prepareIndAllValue("SlowD", cp.getSymbol(), cp.getDataSeries(), iType, mci.getTI().p8() + mci.getTI().p9() + mci.getTI().p10(), 9, mci, new Vector(), new TriInt(mci.getTI().p8(), mci.getTI().p9(), mci.getTI().p10()));

        // Four WilliamR series are requested with identical periods; they differ only in the sixth
        // argument (10 to 13). The fifth argument is 5+8+13+21 = 47 with the defaults.
        vW1 = prepareIndAllValue("WilliamR", cp.getSymbol(), cp.getDataSeries(), iType, mci.getTI().p11() + mci.getTI().p12() + mci.getTI().p13() + mci.getTI().p14(), 10, mci, new Vector(), new TriInt(mci.getTI().p11(), mci.getTI().p12(), mci.getTI().p13(), mci.getTI().p14()));
        vW2 = prepareIndAllValue("WilliamR", cp.getSymbol(), cp.getDataSeries(), iType, mci.getTI().p11() + mci.getTI().p12() + mci.getTI().p13() + mci.getTI().p14(), 11, mci, new Vector(), new TriInt(mci.getTI().p11(), mci.getTI().p12(), mci.getTI().p13(), mci.getTI().p14()));
        vW3 = prepareIndAllValue("WilliamR", cp.getSymbol(), cp.getDataSeries(), iType, mci.getTI().p11() + mci.getTI().p12() + mci.getTI().p13() + mci.getTI().p14(), 12, mci, new Vector(), new TriInt(mci.getTI().p11(), mci.getTI().p12(), mci.getTI().p13(), mci.getTI().p14()));
        vW4 = prepareIndAllValue("WilliamR", cp.getSymbol(), cp.getDataSeries(), iType, mci.getTI().p11() + mci.getTI().p12() + mci.getTI().p13() + mci.getTI().p14(), 13, mci, new Vector(), new TriInt(mci.getTI().p11(), mci.getTI().p12(), mci.getTI().p13(), mci.getTI().p14()));


        // iSize is the index of the last bar that is not an advance bar. For example, 300 points
        // with cp.iAdvBars = 5 give 294. Advance bars past it are never coloured.
        iSize = vK.size() - cp.iAdvBars - 1;

        Vector vC3, vK2, vB1_S, vB2_G, vB3_H, vB4_F, vB5_S2, vB6_W;
        String sTime = null;
        // Full rebuild: new vectors are created for every wave and bar row, and every bar up to
        // iSize is coloured.
        if (mci.bUpdate) {
            vC3 = new Vector();
            vK2 = new Vector();
            float f1, f2;
            // The loop bound is vC2's size, while vC and vK are indexed with the same i, so
            // neither may be shorter than vC2.
            for (int i = 0; i < vC2.size(); i++) {
                f1 = ((FloatTimeInfo) vC.elementAt(i)).m_fVal;
                f2 = ((FloatTimeInfo) vC2.elementAt(i)).m_fVal * 100.0f;
                sTime = ((FloatTimeInfo) vC.elementAt(i)).m_sTime;
                // LateBreak is the mean of STC and scaled LRSI, and XWave is the mean of SlowD,
                // STC and scaled LRSI. For example, STC 60 and LRSI 0.4 (scaled to 40) give 50;
                // with SlowD 70, XWave is (70+60+40)/3 ≈ 56.67.
                vC3.addElement(new FloatTimeInfo((f1 + f2) / 2, sTime));
                vK2.addElement(new FloatTimeInfo((((FloatTimeInfo) vK.elementAt(i)).m_fVal + f1 + f2) / 3, sTime));
            }

            // Six constant rows at levels 117 down to 102, three apart, stacked above the 0–100
            // oscillator area. Only their colours carry information.
            vB1_S = createLine(117, vK, new Vector());
            vB2_G = createLine(114, vK, new Vector());
            vB3_H = createLine(111, vK, new Vector());
            vB4_F = createLine(108, vK, new Vector());
            vB5_S2 = createLine(105, vK, new Vector());
            vB6_W = createLine(102, vK, new Vector());

            // Each row uses crlist[5] when the first value is below the second and crlist[1] when
            // it is above. It uses crlist[2] when the two are equal, including the case where they
            // are exactly equal as floats.
            for (int i = 0; i <= iSize; i++) {
                if (((FloatTimeInfo) vG.elementAt(i)).m_fVal < ((FloatTimeInfo) vD.elementAt(i)).m_fVal) {
                    ((FloatTimeInfo) vB1_S.elementAt(i)).m_Color = cp.crlist[5];
                } else if (((FloatTimeInfo) vG.elementAt(i)).m_fVal > ((FloatTimeInfo) vD.elementAt(i)).m_fVal) {
                    ((FloatTimeInfo) vB1_S.elementAt(i)).m_Color = cp.crlist[1];
                } else {
                    ((FloatTimeInfo) vB1_S.elementAt(i)).m_Color = cp.crlist[2];
                }

                if (((FloatTimeInfo) vGr1.elementAt(i)).m_fVal < ((FloatTimeInfo) vGr2.elementAt(i)).m_fVal) {
                    ((FloatTimeInfo) vB2_G.elementAt(i)).m_Color = cp.crlist[5];
                } else if (((FloatTimeInfo) vGr1.elementAt(i)).m_fVal > ((FloatTimeInfo) vGr2.elementAt(i)).m_fVal) {
                    ((FloatTimeInfo) vB2_G.elementAt(i)).m_Color = cp.crlist[1];
                } else {
                    ((FloatTimeInfo) vB2_G.elementAt(i)).m_Color = cp.crlist[2];
                }

                // This row is inverted relative to the others: HMA below the bar's m_fCalc yields
                // crlist[1], and HMA above yields crlist[5].
                if (((FloatTimeInfo) vHMA.elementAt(i)).m_fVal < cp.getDataSeries().getData(i).m_fCalc) {
                    ((FloatTimeInfo) vB3_H.elementAt(i)).m_Color = cp.crlist[1];
                } else if (((FloatTimeInfo) vHMA.elementAt(i)).m_fVal > cp.getDataSeries().getData(i).m_fCalc) {
                    ((FloatTimeInfo) vB3_H.elementAt(i)).m_Color = cp.crlist[5];
                } else {
                    ((FloatTimeInfo) vB3_H.elementAt(i)).m_Color = cp.crlist[2];
                }

                if (((FloatTimeInfo) vSK05.elementAt(i)).m_fVal < ((FloatTimeInfo) vSD05.elementAt(i)).m_fVal) {
                    ((FloatTimeInfo) vB5_S2.elementAt(i)).m_Color = cp.crlist[5];
                } else if (((FloatTimeInfo) vSK05.elementAt(i)).m_fVal > ((FloatTimeInfo) vSD05.elementAt(i)).m_fVal) {
                    ((FloatTimeInfo) vB5_S2.elementAt(i)).m_Color = cp.crlist[1];
                } else {
                    ((FloatTimeInfo) vB5_S2.elementAt(i)).m_Color = cp.crlist[2];
                }

                // Rows 4 and 6 compare with the previous bar, so index 0 has no predecessor and
                // keeps whatever colour createLine gave it.
                if (i != 0) {

                    if (((FloatTimeInfo) vF0.elementAt(i)).m_fVal < ((FloatTimeInfo) vF0.elementAt(i - 1)).m_fVal) {
                        ((FloatTimeInfo) vB4_F.elementAt(i)).m_Color = cp.crlist[5];
                    } else if (((FloatTimeInfo) vF0.elementAt(i)).m_fVal > ((FloatTimeInfo) vF0.elementAt(i - 1)).m_fVal) {
                        ((FloatTimeInfo) vB4_F.elementAt(i)).m_Color = cp.crlist[1];
                    } else {
                        ((FloatTimeInfo) vB4_F.elementAt(i)).m_Color = cp.crlist[2];
                    }

                    // Sums are compared rather than averages; dividing both by 4 would not change
                    // which branch is taken.
                    float fWavg = ((FloatTimeInfo) vW1.elementAt(i)).m_fVal + ((FloatTimeInfo) vW2.elementAt(i)).m_fVal + ((FloatTimeInfo) vW3.elementAt(i)).m_fVal + ((FloatTimeInfo) vW4.elementAt(i)).m_fVal;
                    float fWavgb = ((FloatTimeInfo) vW1.elementAt(i - 1)).m_fVal + ((FloatTimeInfo) vW2.elementAt(i - 1)).m_fVal + ((FloatTimeInfo) vW3.elementAt(i - 1)).m_fVal + ((FloatTimeInfo) vW4.elementAt(i - 1)).m_fVal;
                    if (fWavg < fWavgb) {
                        ((FloatTimeInfo) vB6_W.elementAt(i)).m_Color = cp.crlist[5];
                    } else if (fWavg > fWavgb) {
                        ((FloatTimeInfo) vB6_W.elementAt(i)).m_Color = cp.crlist[1];
                    } else {
                        ((FloatTimeInfo) vB6_W.elementAt(i)).m_Color = cp.crlist[2];
                    }

                }
            }

            sTime = null;
        } else {
            // Incremental path: only bar iSize is recomputed, and the stored vectors in mci are
            // edited in place.
            iSize = vK.size() - cp.iAdvBars - 1;

            float f1 = ((FloatTimeInfo) vC.elementAt(iSize)).m_fVal;
            float f2 = ((FloatTimeInfo) vC2.elementAt(iSize)).m_fVal * 100.0f;
            float fWavg = ((FloatTimeInfo) vW1.elementAt(iSize)).m_fVal + ((FloatTimeInfo) vW2.elementAt(iSize)).m_fVal + ((FloatTimeInfo) vW3.elementAt(iSize)).m_fVal + ((FloatTimeInfo) vW4.elementAt(iSize)).m_fVal;
            // This branch and the comparison below read index iSize - 1, so at least two
            // non-advance bars must exist or elementAt throws.
            float fWavgb = ((FloatTimeInfo) vW1.elementAt(iSize - 1)).m_fVal + ((FloatTimeInfo) vW2.elementAt(iSize - 1)).m_fVal + ((FloatTimeInfo) vW3.elementAt(iSize - 1)).m_fVal + ((FloatTimeInfo) vW4.elementAt(iSize - 1)).m_fVal;
            // A new bar has started since the last update: append a point and drop the oldest one
            if (!mci.sPreBarTimeBeforeCurrentTick.equalsIgnoreCase(((ChartTickInfo) cp.getDataSeries().GV().elementAt(iSize - 1)).m_sTime)) {
                // Each stored line is shifted by inserting at iSize + 1 and then removing index 0,
                // which keeps its length constant. For example, with length 300 and iSize 299, the
                // point is inserted at 300; after removal it sits at 299.
                mci.getLine(0).getLine().add(iSize + 1, new FloatTimeInfo((f1 + f2) / 2, ((ChartTickInfo) cp.getDataSeries().GV().elementAt(iSize)).m_sTime));
                mci.getLine(0).getLine().remove(0);
                mci.getLine(2).getLine().add(iSize + 1, new FloatTimeInfo((((FloatTimeInfo) vK.elementAt(iSize)).m_fVal + f1 + f2) / 3, ((ChartTickInfo) cp.getDataSeries().GV().elementAt(iSize)).m_sTime));
                mci.getLine(2).getLine().remove(0);

                // The new bar-row point takes the level of its row and the time of bar iSize. Its
                // colour follows the same comparisons as the full rebuild.
                FloatTimeInfo ftiB1_s = new FloatTimeInfo(117, ((ChartTickInfo) cp.getDataSeries().GV().elementAt(iSize)).m_sTime);
                if (((FloatTimeInfo) vG.elementAt(iSize)).m_fVal < ((FloatTimeInfo) vD.elementAt(iSize)).m_fVal) {
                    ftiB1_s.m_Color = cp.crlist[5];
                } else if (((FloatTimeInfo) vG.elementAt(iSize)).m_fVal > ((FloatTimeInfo) vD.elementAt(iSize)).m_fVal) {
                    ftiB1_s.m_Color = cp.crlist[1];
                } else {
                    ftiB1_s.m_Color = cp.crlist[2];
                }
                mci.getLine(9).getLine().add(iSize + 1, ftiB1_s);
                mci.getLine(9).getLine().remove(0);


                FloatTimeInfo ftiB2_g = new FloatTimeInfo(114, ((ChartTickInfo) cp.getDataSeries().GV().elementAt(iSize)).m_sTime);
                if (((FloatTimeInfo) vGr1.elementAt(iSize)).m_fVal < ((FloatTimeInfo) vGr2.elementAt(iSize)).m_fVal) {
                    ftiB2_g.m_Color = cp.crlist[5];
                } else if (((FloatTimeInfo) vGr1.elementAt(iSize)).m_fVal > ((FloatTimeInfo) vGr2.elementAt(iSize)).m_fVal) {
                    ftiB2_g.m_Color = cp.crlist[1];
                } else {
                    ftiB2_g.m_Color = cp.crlist[2];
                }
                mci.getLine(10).getLine().add(iSize + 1, ftiB2_g);
                mci.getLine(10).getLine().remove(0);


                FloatTimeInfo ftiB3_h = new FloatTimeInfo(111, ((ChartTickInfo) cp.getDataSeries().GV().elementAt(iSize)).m_sTime);
                // Here the HMA at iSize is compared with m_fCalc of the series' last element,
                // whereas the full rebuild compares with the bar at the same index.
                if (((FloatTimeInfo) vHMA.elementAt(iSize)).m_fVal < ((ChartTickInfo) cp.getDataSeries().GV().lastElement()).m_fCalc) {
                    ftiB3_h.m_Color = cp.crlist[1];
                } else if (((FloatTimeInfo) vHMA.elementAt(iSize)).m_fVal > ((ChartTickInfo) cp.getDataSeries().GV().lastElement()).m_fCalc) {
                    ftiB3_h.m_Color = cp.crlist[5];
                } else {
                    ftiB3_h.m_Color = cp.crlist[2];
                }
                mci.getLine(11).getLine().add(iSize + 1, ftiB3_h);
                mci.getLine(11).getLine().remove(0);

                FloatTimeInfo ftiB4_f = new FloatTimeInfo(108, ((ChartTickInfo) cp.getDataSeries().GV().elementAt(iSize)).m_sTime);
                if (((FloatTimeInfo) vF0.elementAt(iSize)).m_fVal < ((FloatTimeInfo) vF0.elementAt(iSize - 1)).m_fVal) {
                    ftiB4_f.m_Color = cp.crlist[5];
                } else if (((FloatTimeInfo) vF0.elementAt(iSize)).m_fVal > ((FloatTimeInfo) vF0.elementAt(iSize - 1)).m_fVal) {
                    ftiB4_f.m_Color = cp.crlist[1];
                } else {
                    ftiB4_f.m_Color = cp.crlist[2];
                }
                mci.getLine(12).getLine().add(iSize + 1, ftiB4_f);
                mci.getLine(12).getLine().remove(0);


                FloatTimeInfo ftiB5_s2 = new FloatTimeInfo(105, ((ChartTickInfo) cp.getDataSeries().GV().elementAt(iSize)).m_sTime);
                if (((FloatTimeInfo) vSK05.elementAt(iSize)).m_fVal < ((FloatTimeInfo) vSD05.elementAt(iSize)).m_fVal) {
                    ftiB5_s2.m_Color = cp.crlist[5];
                } else if (((FloatTimeInfo) vSK05.elementAt(iSize)).m_fVal > ((FloatTimeInfo) vSD05.elementAt(iSize)).m_fVal) {
                    ftiB5_s2.m_Color = cp.crlist[1];
                } else {
                    ftiB5_s2.m_Color = cp.crlist[2];
                }
                mci.getLine(13).getLine().add(iSize + 1, ftiB5_s2);
                mci.getLine(13).getLine().remove(0);

                FloatTimeInfo ftiB6_W = new FloatTimeInfo(102, ((ChartTickInfo) cp.getDataSeries().GV().elementAt(iSize)).m_sTime);

                if (fWavg < fWavgb) {
                    ftiB6_W.m_Color = cp.crlist[5];
                } else if (fWavg > fWavgb) {
                    ftiB6_W.m_Color = cp.crlist[1];
                } else {
                    ftiB6_W.m_Color = cp.crlist[2];
                }
                mci.getLine(14).getLine().add(iSize + 1, ftiB6_W);
                mci.getLine(14).getLine().remove(0);

                for (int i = vK.size() - 1; i > 0; i--) {
                    ((FloatTimeInfo) mci.getLine(0).getLine().elementAt(i)).m_sTime = ((FloatTimeInfo) vK.elementAt(i)).m_sTime;
                    ((FloatTimeInfo) mci.getLine(2).getLine().elementAt(i)).m_sTime = ((FloatTimeInfo) vK.elementAt(i)).m_sTime;
                }

            } else {
                ((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iSize)).m_fVal = (f1 + f2) / 2;
                ((FloatTimeInfo) mci.getLine(2).getLine().elementAt(iSize)).m_fVal = (((FloatTimeInfo) vK.elementAt(iSize)).m_fVal + f1 + f2) / 3;

                if (((FloatTimeInfo) vG.elementAt(iSize)).m_fVal < ((FloatTimeInfo) vD.elementAt(iSize)).m_fVal) {
                    ((FloatTimeInfo) mci.getLine(9).getLine().elementAt(iSize)).m_Color = cp.crlist[5];
                } else if (((FloatTimeInfo) vG.elementAt(iSize)).m_fVal > ((FloatTimeInfo) vD.elementAt(iSize)).m_fVal) {
                    ((FloatTimeInfo) mci.getLine(9).getLine().elementAt(iSize)).m_Color = cp.crlist[1];
                } else {
                    ((FloatTimeInfo) mci.getLine(9).getLine().elementAt(iSize)).m_Color = cp.crlist[2];
                }

                if (((FloatTimeInfo) vGr1.elementAt(iSize)).m_fVal < ((FloatTimeInfo) vGr2.elementAt(iSize)).m_fVal) {
                    ((FloatTimeInfo) mci.getLine(10).getLine().elementAt(iSize)).m_Color = cp.crlist[5];
                } else if (((FloatTimeInfo) vGr1.elementAt(iSize)).m_fVal > ((FloatTimeInfo) vGr2.elementAt(iSize)).m_fVal) {
                    ((FloatTimeInfo) mci.getLine(10).getLine().elementAt(iSize)).m_Color = cp.crlist[1];
                } else {
                    ((FloatTimeInfo) mci.getLine(10).getLine().elementAt(iSize)).m_Color = cp.crlist[2];
                }
                if (((FloatTimeInfo) vHMA.elementAt(iSize)).m_fVal < ((ChartTickInfo) cp.getDataSeries().GV().lastElement()).m_fCalc) {
                    ((FloatTimeInfo) mci.getLine(11).getLine().elementAt(iSize)).m_Color = cp.crlist[1];
                } else if (((FloatTimeInfo) vHMA.elementAt(iSize)).m_fVal > ((ChartTickInfo) cp.getDataSeries().GV().lastElement()).m_fCalc) {
                    ((FloatTimeInfo) mci.getLine(11).getLine().elementAt(iSize)).m_Color = cp.crlist[5];
                } else {
                    ((FloatTimeInfo) mci.getLine(11).getLine().elementAt(iSize)).m_Color = cp.crlist[2];
                }


                if (((FloatTimeInfo) vF0.elementAt(iSize)).m_fVal < ((FloatTimeInfo) vF0.elementAt(iSize - 1)).m_fVal) {
                    ((FloatTimeInfo) mci.getLine(12).getLine().elementAt(iSize)).m_Color = cp.crlist[5];
                } else if (((FloatTimeInfo) vF0.elementAt(iSize)).m_fVal > ((FloatTimeInfo) vF0.elementAt(iSize - 1)).m_fVal) {
                    ((FloatTimeInfo) mci.getLine(12).getLine().elementAt(iSize)).m_Color = cp.crlist[1];
                } else {
                    ((FloatTimeInfo) mci.getLine(12).getLine().elementAt(iSize)).m_Color = cp.crlist[2];
                }


                if (((FloatTimeInfo) vSK05.elementAt(iSize)).m_fVal < ((FloatTimeInfo) vSD05.elementAt(iSize)).m_fVal) {
                    ((FloatTimeInfo) mci.getLine(13).getLine().elementAt(iSize)).m_Color = cp.crlist[5];
                } else if (((FloatTimeInfo) vSK05.elementAt(iSize)).m_fVal > ((FloatTimeInfo) vSD05.elementAt(iSize)).m_fVal) {
                    ((FloatTimeInfo) mci.getLine(13).getLine().elementAt(iSize)).m_Color = cp.crlist[1];
                } else {
                    ((FloatTimeInfo) mci.getLine(13).getLine().elementAt(iSize)).m_Color = cp.crlist[2];
                }



                if (fWavg < fWavgb) {
                    ((FloatTimeInfo) mci.getLine(14).getLine().elementAt(iSize)).m_Color = cp.crlist[5];
                } else if (fWavg > fWavgb) {
                    ((FloatTimeInfo) mci.getLine(14).getLine().elementAt(iSize)).m_Color = cp.crlist[1];
                } else {
                    ((FloatTimeInfo) mci.getLine(14).getLine().elementAt(iSize)).m_Color = cp.crlist[2];
                }


            }


            // The vectors drawn below are the ones stored in mci, so the edits made above are what
            // is shown.
            vC3 = mci.getLine(0).getLine();
            vK2 = mci.getLine(2).getLine();
            vB1_S = mci.getLine(9).getLine();
            vB2_G = mci.getLine(10).getLine();
            vB3_H = mci.getLine(11).getLine();
            vB4_F = mci.getLine(12).getLine();
            vB5_S2 = mci.getLine(13).getLine();
            vB6_W = mci.getLine(14).getLine();

        }
        AddLine al = cp.m_rcm.addLine(vC3, getSName2(mci, 0), 5, mci);
        al = cp.m_rcm.addLine(vK, getSName2(mci, 1), 0, mci);
        al = cp.m_rcm.addLine(vK2, getSName2(mci, 2), 4, mci);
        al.setThick(2);


        // Horizontal levels follow: 89 (solid) and 85 (dotted) near the top of the range, 11
        // (solid) and 15 (dotted) near the bottom, then 50 and 0.
        vLine = createLine(89, vK, new Vector());
        al = cp.m_rcm.addLine(vLine, getSName2(mci, 3), 0, mci);
        al.setThick(2);

        vLine = createLine(85, vK, new Vector());
        al = cp.m_rcm.addLine(vLine, getSName2(mci, 4), 2, mci);
        al.setDotLength(2);
        al.setDrawType(AddLine.DRAW_DOTLINE);

        vLine = createLine(11, vK, new Vector());
        al = cp.m_rcm.addLine(vLine, getSName2(mci, 5), 0, mci);
        al.setThick(2);

        vLine = createLine(15, vK, new Vector());
        al = cp.m_rcm.addLine(vLine, getSName2(mci, 6), 2, mci);
        al.setDotLength(2);
        al.setDrawType(AddLine.DRAW_DOTLINE);


        vLine = createLine(50, vK, new Vector());
        al = cp.m_rcm.addLine(vLine, getSName2(mci, 7), 5, mci);
        al.setThick(2);
        vLine = createLine(0, vK, new Vector());
        al = cp.m_rcm.addLine(vLine, getSName2(mci, 8), 5, mci);
        al.setThick(2);


        // The six bar rows are drawn four pixels thick, so their colours read as a band of blocks
        // at their fixed heights.
        al = cp.m_rcm.addLine(vB1_S, getSName2(mci, 9), 5, mci);
        al.setThick(4);


        al = cp.m_rcm.addLine(vB2_G, getSName2(mci, 10), 5, mci);
        al.setThick(4);


        al = cp.m_rcm.addLine(vB3_H, getSName2(mci, 11), 5, mci);
        al.setThick(4);

        al = cp.m_rcm.addLine(vB4_F, getSName2(mci, 12), 5, mci);
        al.setThick(4);


        al = cp.m_rcm.addLine(vB5_S2, getSName2(mci, 13), 5, mci);
        al.setThick(4);


        al = cp.m_rcm.addLine(vB6_W, getSName2(mci, 14), 5, mci);
        al.setThick(4);

        // Saves the time of the series' second-to-last bar. The next incremental call compares it
        // with the time at iSize - 1; a mismatch there is taken as a new bar and triggers the
        // shift.
        super.getMci(mci).sPreBarTimeBeforeCurrentTick = cp.getDataSeries().getTime(cp.getDataSeries().GV().size() - 2);


        al = null;
        vK2 = null;
        vC3 = null;
        vC2 = null;
        vC = null;
        vK = null;
        sTime = null;
        vLine = null;
        cp = null;
    }

    @Override
    public String getSName(MenuCmdItem mci, int i) {
        // Returns the display name for each of the 15 lines in the order showself adds them. Case
        // 0 appends the type label stored by the last showself call.
        switch (i) {
            case 0:
                return "LateBreak(" + sType + ")";
            case 1:
                return "LCWave";
            case 2:
                return "XWave";
            case 3:
                return "OB";
            case 4:
                return "OB2";
            case 5:
                return "OS";
            case 6:
                return "OS2";
            case 7:
                return "Mid";
            case 8:
                return "Bottom";
            case 9:
                return "B1_S";
            case 10:
                return "B2_G";
            case 11:
                return "B3_H";
            case 12:
                return "B4_F";
            case 13:
                return "B5_S2";
            case 14:
                return "B6_W";
            // Any index outside 0–14 yields null.
            default:
                return null;
        }
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // Unticking removes the indicator held by the first menu item and repaints; an empty list or
        // a null first entry means there is nothing to remove. Ticking runs doMenu().
        if (!((CheckboxMenuItem) e.getSource()).getState()) {
            if (menuitems.isEmpty() || menuitems.firstElement() == null) {
                return;
            }
            ((MenuCmdItem) menuitems.firstElement()).removePipClubItem();
            getCP().threadPaint();
        } else {
            doMenu();
        }
    }
}
