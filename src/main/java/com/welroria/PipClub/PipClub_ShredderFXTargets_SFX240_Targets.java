/*
 * Draws target lines on a chart where the EMA values fetched with 13 and 62 for the chart's symbol
 * cross, and removes them again. A checkbox menu item drives it. showself ticks the box and calls
 * startShow. itemStateChanged either hands a checked box to doPipClubMenu or, on uncheck, calls
 * stopShow and repaints. startShow finds crossings, scanning the whole history or testing only the
 * latest bar, and passes each one to drawPCHLine. drawPCHLine adds a base line at the EMA62 value
 * plus 28 lines offset above it for an up cross or below it for a down cross, and publishes those
 * levels as global variables. stopShow removes lines and variables by the same literal names, so
 * the two lists must be kept in step.
 */
package com.welroria.PipClub;

import com.welroria.ChartPanel;
import com.welroria.ChartTickInfo;
import com.welroria.FloatTimeInfo;
import com.welroria.Global;
import com.welroria.MenuCmdItem;
import com.welroria.SubMenuCmd;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * Menu command and its own item listener. All chart work goes through the ChartPanel returned by
 * getCP, and all published values go through setGlobalVariable and removeGlobalVariable from the
 * superclass.
 */
public class PipClub_ShredderFXTargets_SFX240_Targets extends SubMenuCmd implements ItemListener
{
    /**
     * Registers the command id and menu label with SubMenuCmd. It also sets the indicator display
     * name that the superclass keeps in sPipClubIndicatorName.
     */
    public PipClub_ShredderFXTargets_SFX240_Targets() {
        super("PipClub_FXTargets_SFX240", "ShredderFX Targets", true);
        sPipClubIndicatorName = "SFX-240 Targets";
    }

    /**
     * Entry point that makes the indicator visible for the given menu item. The checkbox state is
     * brought in line first, so the menu shows the indicator as on before any lines are drawn.
     */
    public void showself(MenuCmdItem mci)
    {
        // Ticks the box only when it is not already ticked, so an indicator that is already on is
        // left as it is.
        if (!isCheck())
            (cbmi).setState(true);

        startShow(mci);
    }

    /**
     * Reacts to the user toggling the checkbox. The event source is cast to CheckboxMenuItem, so
     * this listener must only be registered on such items. A checked box goes to doPipClubMenu
     * with a null argument.
     */
    public void itemStateChanged(ItemEvent ie) {
        // On uncheck, the order is: detach the PipClub item from the first menu item, remove every
        // line and variable in stopShow, then call threadPaint. Vector.firstElement throws if
        // menuitems is empty, so at least one item must be registered by then.
        if (!((CheckboxMenuItem) ie.getSource()).getState()) {
            ((MenuCmdItem) menuitems.firstElement()).removePipClubItem();
            stopShow();
            getCP().threadPaint();
        }
        else
            doPipClubMenu(null);
    }


    /**
     * Detects EMA13/EMA62 crossings for the chart's symbol and draws targets for them, then
     * records the time of the bar before the current one on the per-item state. The two vectors
     * are read index by index in parallel, so both must be the same length and aligned bar for
     * bar.
     */
    private void startShow(MenuCmdItem mci)
    {

        ChartPanel cp = getCP();
        // Both series are fetched in full on every call. Elements are read as FloatTimeInfo, and
        // only m_fVal is used from them.
        Vector vE13 = getIndAllValueFTI("EMA",cp.getSymbol(),4046,13, mci, 0,   0f , null);
        Vector vE62 = getIndAllValueFTI("EMA",cp.getSymbol(),4046,62, mci, 1,   0f , null);


        float fE13 ;
        float fE62 ;

        // getCreate selects between a full history scan and a check of the latest completed
        // position only. In the full scan, drawPCHLine runs once per match, in index order, with
        // the same line names and variable keys each time.
        if (mci.getCreate())
        {
            // scan the whole history for EMA13 / EMA62 crossings
            for (int i = 1; i < vE13.size()-1; i++)
            {


                // Tests bar i-1 against bar i+1 and skips bar i itself, using strict comparisons.
                // A crossing from below to above therefore draws at bar i. For example, if EMA13
                // is below at bars 9 and 10 and above at bars 11 and 12, both i=10 and i=11 match.
                // A series shorter than three elements never enters the loop.
                if (((FloatTimeInfo) vE13.elementAt(i - 1 )).m_fVal < ((FloatTimeInfo) vE62.elementAt(i - 1)).m_fVal
                         && ((FloatTimeInfo) vE13.elementAt(i + 1 )).m_fVal > ((FloatTimeInfo) vE62.elementAt(i + 1)).m_fVal
                    )
                    drawPCHLine(true, ((FloatTimeInfo) vE13.elementAt(i )).m_fVal, ((FloatTimeInfo) vE62.elementAt(i)).m_fVal);

                // Mirror test for a cross from above to below. The two tests cannot both hold at
                // the same i, because bar i+1 cannot be both above and below.
                if (((FloatTimeInfo) vE13.elementAt(i - 1 )).m_fVal > ((FloatTimeInfo) vE62.elementAt(i - 1)).m_fVal
                        && ((FloatTimeInfo) vE13.elementAt(i + 1 )).m_fVal < ((FloatTimeInfo) vE62.elementAt(i + 1)).m_fVal
                    )
                    drawPCHLine(false, ((FloatTimeInfo) vE13.elementAt(i )).m_fVal, ((FloatTimeInfo) vE62.elementAt(i)).m_fVal);

            }


        }
        else
        {

            // The latest single values are fetched separately from the vectors. When a cross is
            // found, these values are passed to drawPCHLine instead of the vector elements at
            // iSize.
            fE13 = getIndValue("EMA", cp.getSymbol(), 4046, mci, 13, 0, null);
            fE62  = getIndValue("EMA", cp.getSymbol(), 4046, mci, 62, 0, null);

            // Index of the last bar to test, stepping back past cp.iAdvBars extra positions at the
            // end of the series. For example, with 500 elements and iAdvBars 0 this gives 499, and
            // with iAdvBars 10 it gives 489. The value must be at least 1, or the read at iSize -
            // 1 throws.
            int iSize = vE13.size()  - cp.iAdvBars-1;

            // The previous bar uses a non-strict comparison, so touching at bar iSize-1 and then
            // moving above at iSize counts as an up cross. A strict rise is still required at
            // iSize itself.
            if (((FloatTimeInfo) vE13.elementAt(iSize - 1 )).m_fVal <= ((FloatTimeInfo) vE62.elementAt(iSize -  1)).m_fVal
                    && ((FloatTimeInfo) vE13.elementAt(iSize)).m_fVal > ((FloatTimeInfo) vE62.elementAt(iSize)).m_fVal
                    )
                        drawPCHLine(true, fE13, fE62);

            // Down-cross mirror. Since iSize cannot be both above and below, at most one of the
            // two draw calls runs per call.
            if (((FloatTimeInfo) vE13.elementAt(iSize - 1 )).m_fVal >= ((FloatTimeInfo) vE62.elementAt(iSize -  1)).m_fVal
                    && ((FloatTimeInfo) vE13.elementAt(iSize)).m_fVal < ((FloatTimeInfo) vE62.elementAt(iSize)).m_fVal
                    )
                        drawPCHLine(false, fE13, fE62);

        }

        // Drops the local references to both vectors once scanning is done.
        vE13 = vE62 = null;

        // Stamps the time of the second-to-last bar of the chart's own data series, which is not
        // the EMA vector. For example, with 300 bars it reads index 298. The series needs at least
        // two bars.
        super.getMci(mci).sPreBarTimeBeforeCurrentTick =  cp.getDataSeries().getTime(cp.getDataSeries().GV().size() -2 );



    }
    /**
     * Removes every line and global variable drawPCHLine can create, for both directions, whether
     * or not they were drawn. Each literal here must match the name used when adding, including
     * the Global.sPCYearMark prefix on the base lines and the underscore prefix on the down lines.
     */
    public void stopShow()
    {


        // Base up line, whose name includes the year mark; the 28 offset up lines follow and carry
        // no prefix.
        getCP().removePCHLine(Global.sPCYearMark + "_PipClub___" + "SFX240_Up");
        getCP().removePCHLine("SFX240_UP_55");
        getCP().removePCHLine("SFX240_UP_89");
        getCP().removePCHLine("SFX240_UP_144");
        getCP().removePCHLine("SFX240_UP_178");
        getCP().removePCHLine("SFX240_UP_199");
        getCP().removePCHLine("SFX240_UP_233");
        getCP().removePCHLine("SFX240_UP_305");
        getCP().removePCHLine("SFX240_UP_377");
        getCP().removePCHLine("SFX240_UP_449");
        getCP().removePCHLine("SFX240_UP_521");
        getCP().removePCHLine("SFX240_UP_610");
        getCP().removePCHLine("SFX240_UP_665");
        getCP().removePCHLine("SFX240_UP_720");
        getCP().removePCHLine("SFX240_UP_775");
        getCP().removePCHLine("SFX240_UP_809");
        getCP().removePCHLine("SFX240_UP_919");
        getCP().removePCHLine("SFX240_UP_987");
        getCP().removePCHLine("SFX240_UP_1063");
        getCP().removePCHLine("SFX240_UP_1131");
        getCP().removePCHLine("SFX240_UP_1207");
        getCP().removePCHLine("SFX240_UP_1296");
        getCP().removePCHLine("SFX240_UP_1351");
        getCP().removePCHLine("SFX240_UP_1419");
        getCP().removePCHLine("SFX240_UP_1495");
        getCP().removePCHLine("SFX240_UP_1584");
        getCP().removePCHLine("SFX240_UP_1693");
        getCP().removePCHLine("SFX240_UP_1800");
        getCP().removePCHLine("SFX240_UP_1872");

        // Base down line, plus the down offset lines, all led by the same underscore run used in
        // drawPCHLine.
        getCP().removePCHLine("_________________" + Global.sPCYearMark + "_PipClub___" + "SFX240_DOWN" );
        getCP().removePCHLine("_________________SFX240_Dn_55");
        getCP().removePCHLine("_________________SFX240_Dn_89");
        getCP().removePCHLine("_________________SFX240_Dn_144");
        getCP().removePCHLine("_________________SFX240_Dn_178");
        getCP().removePCHLine("_________________SFX240_Dn_199");
        getCP().removePCHLine("_________________SFX240_Dn_233");
        getCP().removePCHLine("_________________SFX240_Dn_305");
        getCP().removePCHLine("_________________SFX240_Dn_377");
        getCP().removePCHLine("_________________SFX240_Dn_449");
        getCP().removePCHLine("_________________SFX240_Dn_521");
        getCP().removePCHLine("_________________SFX240_Dn_610");
        getCP().removePCHLine("_________________SFX240_Dn_665");
        getCP().removePCHLine("_________________SFX240_Dn_720");
        getCP().removePCHLine("_________________SFX240_Dn_775");
        getCP().removePCHLine("_________________SFX240_Dn_809");
        getCP().removePCHLine("_________________SFX240_Dn_919");
        getCP().removePCHLine("_________________SFX240_Dn_987");
        getCP().removePCHLine("_________________SFX240_Dn_1063");
        getCP().removePCHLine("_________________SFX240_Dn_1131");
        getCP().removePCHLine("_________________SFX240_Dn_1207");
        getCP().removePCHLine("_________________SFX240_Dn_1296");
        getCP().removePCHLine("_________________SFX240_Dn_1351");
        getCP().removePCHLine("_________________SFX240_Dn_1419");
        getCP().removePCHLine("_________________SFX240_Dn_1495");
        getCP().removePCHLine("_________________SFX240_Dn_1584");
        getCP().removePCHLine("_________________SFX240_Dn_1693");
        getCP().removePCHLine("_________________SFX240_Dn_1800");
        getCP().removePCHLine("_________________SFX240_Dn_1872");

        // Up levels published by drawPCHLine, one key per offset count.
        removeGlobalVariable("Fup55");
        removeGlobalVariable("Fup89");
        removeGlobalVariable("Fup144");
        removeGlobalVariable("Fup178");
        removeGlobalVariable("Fup199");
        removeGlobalVariable("Fup233");
        removeGlobalVariable("Fup305");
        removeGlobalVariable("Fup377");
        removeGlobalVariable("Fup449");
        removeGlobalVariable("Fup521");
        removeGlobalVariable("Fup610");
        removeGlobalVariable("Fup665");
        removeGlobalVariable("Fup720");
        removeGlobalVariable("Fup775");
        removeGlobalVariable("Fup809");
        removeGlobalVariable("Fup919");
        removeGlobalVariable("Fup987");
        removeGlobalVariable("Fup1063");
        removeGlobalVariable("Fup1131");
        removeGlobalVariable("Fup1207");
        removeGlobalVariable("Fup1296");
        removeGlobalVariable("Fup1351");
        removeGlobalVariable("Fup1419");
        removeGlobalVariable("Fup1495");
        removeGlobalVariable("Fup1584");
        removeGlobalVariable("Fup1693");
        removeGlobalVariable("Fup1800");
        removeGlobalVariable("Fup1872");

        removeGlobalVariable("Fdn55");
        removeGlobalVariable("Fdn89");
        // The key here is fFdn144, not Fdn144, and it matches the key set in drawPCHLine. Both
        // places must change together.
        removeGlobalVariable("fFdn144");
        removeGlobalVariable("Fdn178");
        removeGlobalVariable("Fdn199");
        removeGlobalVariable("Fdn233");
        removeGlobalVariable("Fdn305");
        removeGlobalVariable("Fdn377");
        removeGlobalVariable("Fdn449");
        removeGlobalVariable("Fdn521");
        removeGlobalVariable("Fdn610");
        removeGlobalVariable("Fdn665");
        removeGlobalVariable("Fdn720");
        removeGlobalVariable("Fdn775");
        removeGlobalVariable("Fdn809");
        removeGlobalVariable("Fdn919");
        removeGlobalVariable("Fdn987");
        removeGlobalVariable("Fdn1063");
        removeGlobalVariable("Fdn1131");
        removeGlobalVariable("Fdn1207");
        removeGlobalVariable("Fdn1296");
        removeGlobalVariable("Fdn1351");
        removeGlobalVariable("Fdn1419");
        removeGlobalVariable("Fdn1495");
        removeGlobalVariable("Fdn1584");
        removeGlobalVariable("Fdn1693");
        removeGlobalVariable("Fdn1800");
        removeGlobalVariable("Fdn1872");

     }

    /**
     * Adds the base line and the offset lines for one crossing, then publishes the levels. fE62 is
     * the anchor for every level. fE13 is only stored as the E13 variable and does not affect any
     * line. Only the lines for the given direction are added, so up and down sets can be on the
     * chart at the same time.
     */
    private void drawPCHLine(boolean bUp, float fE13, float fE62)
    {
        ChartPanel cp = getCP();

        // Every level starts at zero, and only the lines and variables for the branch that runs
        // are ever written.
        float    fLastCrossUp  = 0;
        float   fLastCrossDown  = 0;

        float fFup55 = 0;
        float fFup89 = 0;
        float fFup144 = 0;
        float fFup178 = 0;
        float fFup199 = 0;
        float fFup233 = 0;
        float fFup305 = 0;
        float fFup377 = 0;
        float fFup449 = 0;
        float fFup521 = 0;
        float fFup610 = 0;
        float fFup665 = 0;
        float fFup720 = 0;
        float fFup775 = 0;
        float fFup809 = 0;
        float fFup919 = 0;
        float fFup987 = 0;
        float fFup1063 = 0;
        float fFup1131 = 0;
        float fFup1207 = 0;
        float fFup1296 = 0;
        float fFup1351 = 0;
        float fFup1419 = 0;
        float fFup1495 = 0;
        float fFup1584 = 0;
        float fFup1693 = 0;
        float fFup1800 = 0;
        float fFup1872 = 0;

        float fFdn55 = 0;
        float fFdn89 = 0;
        float fFdn144 = 0;
        float fFdn178 = 0;
        float fFdn199 = 0;
        float fFdn233 = 0;
        float fFdn305 = 0;
        float fFdn377 = 0;
        float fFdn449 = 0;
        float fFdn521 = 0;
        float fFdn610 = 0;
        float fFdn665 = 0;
        float fFdn720 = 0;
        float fFdn775 = 0;
        float fFdn809 = 0;
        float fFdn919 = 0;
        float fFdn987 = 0;
        float fFdn1063 = 0;
        float fFdn1131 = 0;
        float fFdn1207 = 0;
        float fFdn1296 = 0;
        float fFdn1351 = 0;
        float fFdn1419 = 0;
        float fFdn1495 = 0;
        float fFdn1584 = 0;
        float fFdn1693 = 0;
        float fFdn1800 = 0;
        float fFdn1872 = 0;

        String sCross1362 = null;

        // Reads the calc value of the last tick in the series. Vector.lastElement throws if the
        // series is empty. The value is stored as fRate whatever the direction.
        float fRate =  ((ChartTickInfo) cp.getDataSeries().GV().lastElement()).m_fCalc;



        // The bUp and !bUp blocks are complementary, so exactly one of them runs per call.
        if (bUp)
        {
            sCross1362 = "Up";
              fLastCrossUp  = fE62;

            // Each up level is fE62 plus the offset that point returns for the series and the
            // count. For example, if point returns 0.0055 for 55 and fE62 is 1.2000, Fup55 is
            // 1.2055. The counts rise from 55 to 1872, so the levels rise with them as long as
            // point grows with its count.
            fFup55 = fE62 + point(cp.getDataSeries(), 55);
            fFup89 = fE62 + point(cp.getDataSeries(), 89);
            fFup144 = fE62 + point(cp.getDataSeries(), 144);
            fFup178 = fE62 + point(cp.getDataSeries(), 178);
            fFup199 = fE62 + point(cp.getDataSeries(), 199);
            fFup233 = fE62 + point(cp.getDataSeries(), 233);
            fFup305 = fE62 + point(cp.getDataSeries(), 305);
            fFup377 = fE62 + point(cp.getDataSeries(), 377);
            fFup449 = fE62 + point(cp.getDataSeries(), 449);
            fFup521 = fE62 + point(cp.getDataSeries(), 521);
            fFup610 = fE62 + point(cp.getDataSeries(), 610);
            fFup665 = fE62 + point(cp.getDataSeries(), 665);
            fFup720 = fE62 + point(cp.getDataSeries(), 720);
            fFup775 = fE62 + point(cp.getDataSeries(), 775);
            fFup809 = fE62 + point(cp.getDataSeries(), 809);
            fFup919 = fE62 + point(cp.getDataSeries(), 919);
            fFup987 = fE62 + point(cp.getDataSeries(), 987);
            fFup1063 = fE62 + point(cp.getDataSeries(), 1063);
            fFup1131 = fE62 + point(cp.getDataSeries(), 1131);
            fFup1207 = fE62 + point(cp.getDataSeries(), 1207);
            fFup1296 = fE62 + point(cp.getDataSeries(), 1296);
            fFup1351 = fE62 + point(cp.getDataSeries(), 1351);
            fFup1419 = fE62 + point(cp.getDataSeries(), 1419);
            fFup1495 = fE62 + point(cp.getDataSeries(), 1495);
            fFup1584 = fE62 + point(cp.getDataSeries(), 1584);
            fFup1693 = fE62 + point(cp.getDataSeries(), 1693);
            fFup1800 = fE62 + point(cp.getDataSeries(), 1800);
            fFup1872 = fE62 + point(cp.getDataSeries(), 1872);



            // Base line at the crossing's EMA62 value with style code 0, followed by the 28 up
            // levels with style code 4. The other arguments are the same on every call.
            cp.addPCHLine(Global.sPCYearMark + "_PipClub___" + "SFX240_Up", fE62, 0, null, 0, 1);
            // Line names must stay identical to those removed in stopShow.
            cp.addPCHLine( "SFX240_UP_55", fFup55, 0, null, 4, 1);
            cp.addPCHLine( "SFX240_UP_89", fFup89, 0, null, 4, 1);
            cp.addPCHLine( "SFX240_UP_144", fFup144, 0, null, 4, 1);
            cp.addPCHLine( "SFX240_UP_178", fFup178, 0, null, 4, 1);
            cp.addPCHLine( "SFX240_UP_199", fFup199, 0, null, 4, 1);
            cp.addPCHLine( "SFX240_UP_233", fFup233, 0, null, 4, 1);
            cp.addPCHLine( "SFX240_UP_305", fFup305, 0, null, 4, 1);
            cp.addPCHLine( "SFX240_UP_377", fFup377, 0, null, 4, 1);
            cp.addPCHLine( "SFX240_UP_449", fFup449, 0, null, 4, 1);
            cp.addPCHLine( "SFX240_UP_521", fFup521, 0, null, 4, 1);
            cp.addPCHLine( "SFX240_UP_610", fFup610, 0, null, 4, 1);
            cp.addPCHLine( "SFX240_UP_665", fFup665, 0, null, 4, 1);
            cp.addPCHLine( "SFX240_UP_720", fFup720, 0, null, 4, 1);
            cp.addPCHLine( "SFX240_UP_775", fFup775, 0, null, 4, 1);
            cp.addPCHLine( "SFX240_UP_809", fFup809, 0, null, 4, 1);
            cp.addPCHLine( "SFX240_UP_919", fFup919, 0, null, 4, 1);
            cp.addPCHLine( "SFX240_UP_987", fFup987, 0, null, 4, 1);
            cp.addPCHLine( "SFX240_UP_1063", fFup1063, 0, null, 4, 1);
            cp.addPCHLine( "SFX240_UP_1131", fFup1131, 0, null, 4, 1);
            cp.addPCHLine( "SFX240_UP_1207", fFup1207, 0, null, 4, 1);
            cp.addPCHLine( "SFX240_UP_1296", fFup1296, 0, null, 4, 1);
            cp.addPCHLine( "SFX240_UP_1351", fFup1351, 0, null, 4, 1);
            cp.addPCHLine( "SFX240_UP_1419", fFup1419, 0, null, 4, 1);
            cp.addPCHLine( "SFX240_UP_1495", fFup1495, 0, null, 4, 1);
            cp.addPCHLine( "SFX240_UP_1584", fFup1584, 0, null, 4, 1);
            cp.addPCHLine( "SFX240_UP_1693", fFup1693, 0, null, 4, 1);
            cp.addPCHLine( "SFX240_UP_1800", fFup1800, 0, null, 4, 1);
            cp.addPCHLine( "SFX240_UP_1872", fFup1872, 0, null, 4, 1);



            // Publishes each up level under a key that matches the line's count, for example Fup55
            // for SFX240_UP_55.
            setGlobalVariable("Fup55", fFup55 );
            setGlobalVariable("Fup89", fFup89 );
            setGlobalVariable("Fup144", fFup144 );
            setGlobalVariable("Fup178", fFup178 );
            setGlobalVariable("Fup199", fFup199 );
            setGlobalVariable("Fup233", fFup233 );
            setGlobalVariable("Fup305", fFup305 );
            setGlobalVariable("Fup377", fFup377 );
            setGlobalVariable("Fup449", fFup449 );
            setGlobalVariable("Fup521", fFup521 );
            setGlobalVariable("Fup610", fFup610 );
            setGlobalVariable("Fup665", fFup665 );
            setGlobalVariable("Fup720", fFup720 );
            setGlobalVariable("Fup775", fFup775 );
            setGlobalVariable("Fup809", fFup809 );
            setGlobalVariable("Fup919", fFup919 );
            setGlobalVariable("Fup987", fFup987 );
            setGlobalVariable("Fup1063", fFup1063 );
            setGlobalVariable("Fup1131", fFup1131 );
            setGlobalVariable("Fup1207", fFup1207 );
            setGlobalVariable("Fup1296", fFup1296 );
            setGlobalVariable("Fup1351", fFup1351 );
            setGlobalVariable("Fup1419", fFup1419 );
            setGlobalVariable("Fup1495", fFup1495 );
            setGlobalVariable("Fup1584", fFup1584 );
            setGlobalVariable("Fup1693", fFup1693 );
            setGlobalVariable("Fup1800", fFup1800 );
            setGlobalVariable("Fup1872", fFup1872 );

            // The anchor of the most recent up cross, equal to fE62.
            setGlobalVariable("LastCrossUp", fLastCrossUp );

            // Shared values set by both branches, so whichever direction ran last decides fRate,
            // E13, E62 and Cross1362 ("Up" or "DOWN").
            setGlobalVariable("fRate", fRate );
            setGlobalVariable("E13", fE13);
            setGlobalVariable("E62", fE62);
            setGlobalVariable("Cross1362", sCross1362);

        }

        // Down branch, mirroring the up branch but subtracting offsets and using style code 5.
        if (!bUp)
        {
            sCross1362 = "DOWN";
            fLastCrossDown = fE62;



          // Each down level is fE62 minus the same point offset. With the numbers above, Fdn55 is
          // 1.2000 - 0.0055 = 1.1945.
          fFdn55 = fE62 - point(cp.getDataSeries(), 55);
           fFdn89 = fE62 - point(cp.getDataSeries(), 89);
           fFdn144 = fE62 - point(cp.getDataSeries(), 144);
           fFdn178 = fE62 - point(cp.getDataSeries(), 178);
           fFdn199 = fE62 - point(cp.getDataSeries(), 199);
           fFdn233 = fE62 - point(cp.getDataSeries(), 233);
           fFdn305 = fE62 - point(cp.getDataSeries(), 305);
           fFdn377 = fE62 - point(cp.getDataSeries(), 377);
           fFdn449 = fE62 - point(cp.getDataSeries(), 449);
           fFdn521 = fE62 - point(cp.getDataSeries(), 521);
           fFdn610 = fE62 - point(cp.getDataSeries(), 610);
           fFdn665 = fE62 - point(cp.getDataSeries(), 665);
           fFdn720 = fE62 - point(cp.getDataSeries(), 720);
           fFdn775 = fE62 - point(cp.getDataSeries(), 775);
           fFdn809 = fE62 - point(cp.getDataSeries(), 809);
           fFdn919 = fE62 - point(cp.getDataSeries(), 919);
           fFdn987 = fE62 - point(cp.getDataSeries(), 987);
           fFdn1063 = fE62 - point(cp.getDataSeries(), 1063);
           fFdn1131 = fE62 - point(cp.getDataSeries(), 1131);
           fFdn1207 = fE62 - point(cp.getDataSeries(), 1207);
           fFdn1296 = fE62 - point(cp.getDataSeries(), 1296);
           fFdn1351 = fE62 - point(cp.getDataSeries(), 1351);
           fFdn1419 = fE62 - point(cp.getDataSeries(), 1419);
           fFdn1495 = fE62 - point(cp.getDataSeries(), 1495);
           fFdn1584 = fE62 - point(cp.getDataSeries(), 1584);
           fFdn1693 = fE62 - point(cp.getDataSeries(), 1693);
           fFdn1800 = fE62 - point(cp.getDataSeries(), 1800);
           fFdn1872 = fE62 - point(cp.getDataSeries(), 1872);



            // The base down line uses style 0 like the up base line, under a name led by
            // underscores, the year mark and SFX240_DOWN.
            cp.addPCHLine("_________________" + Global.sPCYearMark + "_PipClub___" + "SFX240_DOWN" , fE62, 0, null, 0, 1);
            // Down offset lines use style code 5 and must match the names in stopShow.
            cp.addPCHLine( "_________________SFX240_Dn_55", fFdn55, 0, null, 5, 1);
            cp.addPCHLine( "_________________SFX240_Dn_89", fFdn89, 0, null, 5, 1);
            cp.addPCHLine( "_________________SFX240_Dn_144", fFdn144, 0, null, 5, 1);
            cp.addPCHLine( "_________________SFX240_Dn_178", fFdn178, 0, null, 5, 1);
            cp.addPCHLine( "_________________SFX240_Dn_199", fFdn199, 0, null, 5, 1);
            cp.addPCHLine( "_________________SFX240_Dn_233", fFdn233, 0, null, 5, 1);
            cp.addPCHLine( "_________________SFX240_Dn_305", fFdn305, 0, null, 5, 1);
            cp.addPCHLine( "_________________SFX240_Dn_377", fFdn377, 0, null, 5, 1);
            cp.addPCHLine( "_________________SFX240_Dn_449", fFdn449, 0, null, 5, 1);
            cp.addPCHLine( "_________________SFX240_Dn_521", fFdn521, 0, null, 5, 1);
            cp.addPCHLine( "_________________SFX240_Dn_610", fFdn610, 0, null, 5, 1);
            cp.addPCHLine( "_________________SFX240_Dn_665", fFdn665, 0, null, 5, 1);
            cp.addPCHLine( "_________________SFX240_Dn_720", fFdn720, 0, null, 5, 1);
            cp.addPCHLine( "_________________SFX240_Dn_775", fFdn775, 0, null, 5, 1);
            cp.addPCHLine( "_________________SFX240_Dn_809", fFdn809, 0, null, 5, 1);
            cp.addPCHLine( "_________________SFX240_Dn_919", fFdn919, 0, null, 5, 1);
            cp.addPCHLine( "_________________SFX240_Dn_987", fFdn987, 0, null, 5, 1);
            cp.addPCHLine( "_________________SFX240_Dn_1063", fFdn1063, 0, null, 5, 1);
            cp.addPCHLine( "_________________SFX240_Dn_1131", fFdn1131, 0, null, 5, 1);
            cp.addPCHLine( "_________________SFX240_Dn_1207", fFdn1207, 0, null, 5, 1);
            cp.addPCHLine( "_________________SFX240_Dn_1296", fFdn1296, 0, null, 5, 1);
            cp.addPCHLine( "_________________SFX240_Dn_1351", fFdn1351, 0, null, 5, 1);
            cp.addPCHLine( "_________________SFX240_Dn_1419", fFdn1419, 0, null, 5, 1);
            cp.addPCHLine( "_________________SFX240_Dn_1495", fFdn1495, 0, null, 5, 1);
            cp.addPCHLine( "_________________SFX240_Dn_1584", fFdn1584, 0, null, 5, 1);
            cp.addPCHLine( "_________________SFX240_Dn_1693", fFdn1693, 0, null, 5, 1);
            cp.addPCHLine( "_________________SFX240_Dn_1800", fFdn1800, 0, null, 5, 1);
            cp.addPCHLine( "_________________SFX240_Dn_1872", fFdn1872, 0, null, 5, 1);




            setGlobalVariable("Fdn55", fFdn55 );
            setGlobalVariable("Fdn89", fFdn89 );
            // Uses the key fFdn144, unlike its neighbours, and stopShow removes that same key.
            setGlobalVariable("fFdn144", fFdn144 );
            setGlobalVariable("Fdn178", fFdn178 );
            setGlobalVariable("Fdn199", fFdn199 );
            setGlobalVariable("Fdn233", fFdn233 );
            setGlobalVariable("Fdn305", fFdn305 );
            setGlobalVariable("Fdn377", fFdn377 );
            setGlobalVariable("Fdn449", fFdn449 );
            setGlobalVariable("Fdn521", fFdn521 );
            setGlobalVariable("Fdn610", fFdn610 );
            setGlobalVariable("Fdn665", fFdn665 );
            setGlobalVariable("Fdn720", fFdn720 );
            setGlobalVariable("Fdn775", fFdn775 );
            setGlobalVariable("Fdn809", fFdn809 );
            setGlobalVariable("Fdn919", fFdn919 );
            setGlobalVariable("Fdn987", fFdn987 );
            setGlobalVariable("Fdn1063", fFdn1063 );
            setGlobalVariable("Fdn1131", fFdn1131 );
            setGlobalVariable("Fdn1207", fFdn1207 );
            setGlobalVariable("Fdn1296", fFdn1296 );
            setGlobalVariable("Fdn1351", fFdn1351 );
            setGlobalVariable("Fdn1419", fFdn1419 );
            setGlobalVariable("Fdn1495", fFdn1495 );
            setGlobalVariable("Fdn1584", fFdn1584 );
            setGlobalVariable("Fdn1693", fFdn1693 );
            setGlobalVariable("Fdn1800", fFdn1800 );
            setGlobalVariable("Fdn1872", fFdn1872 );

            // The anchor of the most recent down cross, equal to fE62.
            setGlobalVariable("LastCrossDown", fLastCrossDown );

            // The same four shared keys as the up branch, so they are overwritten here with
            // down-cross values.
            setGlobalVariable("fRate", fRate );
            setGlobalVariable("E13", fE13);
            setGlobalVariable("E62", fE62);
            setGlobalVariable("Cross1362", sCross1362);


        }

    }

}
