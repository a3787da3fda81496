/*
 * Draws a 7-period moving average on the chart panel and colours each point by whether it rose or
 * fell from the one before. When the first parameter is 1, it also checks the examined point
 * against the data series' trading levels to raise buy or sell alerts. showself computes the
 * average with TAFormula.calcMA and adds it as a line. It then reads and updates the shared
 * compassLineTLA state on the data series: the band of levels the average sits in, the alert
 * position, the open price and the alert level. Alerts go to the panel's signal light, with
 * optional email and printMsg logging, while itemStateChanged removes the line or rebuilds it
 * through doMenu.
 */
package com.welroria.FXSAP;

import com.welroria.AddLine;
import com.welroria.ChartPanel;
import com.welroria.ChartTickInfo;
import com.welroria.FloatTimeInfo;
import com.welroria.Global;
import com.welroria.MenuCmdItem;
import com.welroria.PanelMenuBar;
import com.welroria.SubMenuCmd;
import com.welroria.TAFormula;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.util.Vector;

/**
 * Compass Line indicator: a 7 period moving average coloured by direction, with optional
 * buy/sell alerts when it crosses a trading level.
 **/
public class FXSAP_CompassLine extends SubMenuCmd {
    /**
     * Reset from the item's first parameter on every showself call; only the value 1 turns the
     * alert checks on.
     */
    private boolean m_bComLineAlert = false;

    public FXSAP_CompassLine() {
        super("FXSAP_CompassLine", "Compass Line", true);
        this.sPipClubIndicatorName = "Compass Line Alert";
        // With the default of -2, alerts stay off until the parameter is set to 1.
        addParam("Activate Compass Line Message", "-2");
    }

    @Override
    public void showself(MenuCmdItem mci) {
        // Forces the menu check mark on, so the menu matches the line about to be drawn.
        if (!isCheck()) {        //make sure the menu item is checked
            cbmi.setState(true);
        }

        int p1 = mci.getTI().p1();
        if (p1 == 1)
            m_bComLineAlert = true;
        else m_bComLineAlert = false;

        ChartPanel cp = getCP();

        mci.setHideName(true);        //hide the string name in right mouse menu

        Vector vData = this.getChartData(mci);
        // Uses the same period of 7 that is passed to calcMA below.
        Vector prev = this.getPrev(7, vData, mci.bUpdate);
        Vector vecSMA = new Vector();
        Vector vecStadv = new Vector();

        // If the average cannot be computed, nothing is drawn and no alert is checked.
        boolean bRet = TAFormula.calcMA(vData, prev, 7, vecSMA, vecStadv);
        if (!bRet)
            return;

        // These are indices into cp.crlist for rising and falling points.
        mci.iColor = 4;
        mci.iColorDown = 3;

        // Starting at 1 leaves the first point's colour untouched, and an unchanged value counts
        // as rising. For example, 1.10 then 1.12 takes iColor, while 1.12 then 1.11 takes
        // iColorDown.
        for (int i = 1; i < vecSMA.size(); i++) {
            if (((FloatTimeInfo) vecSMA.elementAt(i - 1)).m_fVal <= ((FloatTimeInfo) vecSMA.elementAt(i)).m_fVal)
                ((FloatTimeInfo) vecSMA.elementAt(i)).m_Color = cp.crlist[mci.iColor];
            else {
                ((FloatTimeInfo) vecSMA.elementAt(i)).m_Color = cp.crlist[mci.iColorDown];
            }
        }

        // The returned line's displacement is used below to choose which point is examined.
        AddLine al = cp.m_rcm.addLine(vecSMA, this.getSName2(mci, 0), 3, mci);

        if (!m_bComLineAlert)
            return;
        int iSize = cp.getDataSeries().vTradingLevelPrice.size();
        int iSize2 = vecSMA.size();
        // The examined point is iSize2-1-extraBar, counting back past the advance bars and the
        // displacement. For example, with 100 points, iAdvBars 2 and iDisplace 1, index 96 is
        // examined and index 95 is its predecessor.
        int extraBar = cp.iAdvBars + al.iDisplace;

        // With no trading levels there is no band to test, so no alert is raised.
        if (iSize < 1)
            return;

        // The first entry is treated as the lowest level and the last as the highest.
        if (cp.getDataSeries().vTradingLevelPrice.size() > 0) {
            //get current max trading level and min trading level
            float fMaxTradingLevel = (Float) cp.getDataSeries().vTradingLevelPrice.lastElement();
            cp.getDataSeries().compassLineTLA.setMaxTradingLevel(fMaxTradingLevel);
            float fMinTradingLevel = (Float) cp.getDataSeries().vTradingLevelPrice.firstElement();
            cp.getDataSeries().compassLineTLA.setMinTradingLevel(fMinTradingLevel);
        }
        // Read back from the shared state, which is also what printMsg reports.
        float fmax = cp.getDataSeries().compassLineTLA.getMaxTradingLevel();
        float fmin = cp.getDataSeries().compassLineTLA.getMinTradingLevel();

        //get current Compass Line value
        float fSMA = ((FloatTimeInfo) vecSMA.elementAt(iSize2 - 1 - extraBar)).m_fVal;

        //check if current Compass Line out of max or min trading level
        if (fSMA > fmax) {
            // Above every level, the band collapses to the highest level on both sides.
            cp.getDataSeries().compassLineTLA.setAlertLevelArrange(fmax, fmax);
        } else if (fSMA < fmin) {
            // Below every level, the band collapses to the lowest level on both sides.
            cp.getDataSeries().compassLineTLA.setAlertLevelArrange(fmin, fmin);
        } else {
            //check if current Compass Line in which range of trading level
            for (int i = iSize - 1; i > 0; i--) {
                // Entries are held as objects, so each one is parsed from its string form.
                float f2 = Float.valueOf(cp.getDataSeries().vTradingLevelPrice.elementAt(i).toString());
                if (fSMA <= f2) {
                    float f1 = Float.valueOf(cp.getDataSeries().vTradingLevelPrice.elementAt(i - 1).toString());
                    cp.getDataSeries().compassLineTLA.setAlertLevelArrange(f1, f2);
                }
            }
        }

        // This is the same point as fSMA, paired with the point just before it.
        float fsma = ((FloatTimeInfo) vecSMA.elementAt(iSize2 - 1 - extraBar)).m_fVal;
        float fsma1 = ((FloatTimeInfo) vecSMA.elementAt(iSize2 - 2 - extraBar)).m_fVal;
        float fArrang0 = cp.getDataSeries().compassLineTLA.getArrange(0);
        float fArrang1 = cp.getDataSeries().compassLineTLA.getArrange(1);
        // Reads the candle series at the same index, which treats the candles and the average as
        // aligned bar for bar.
        float fOpen = Float.valueOf(((ChartTickInfo) cp.getDataSeries().getCDS().elementAt(iSize2 - 1 - extraBar)).m_fEnter);
        // A buy needs a rise that crosses the band's lower bound, and a sell needs a fall that
        // crosses its upper bound. With the band 1.10–1.20, a move from 1.09 to 1.11 tests a buy
        // at 1.10, and a move from 1.21 to 1.19 tests a sell at 1.20. Equal consecutive points
        // test neither.
        if (fsma > fsma1) {
            //Test compass Line Alert for Buy
            if (fsma > fArrang0 && fsma1 <= fArrang0) {
                if (Global.bFXSAPLog) printMsg("Test Buy B: ", cp, vecSMA, extraBar);
                // The shared state is changed only if isPlacePosition accepts this direction, open
                // price and level.
                if (cp.getDataSeries().compassLineTLA.isPlacePosition(1, fOpen, fArrang0)) {
                    cp.getDataSeries().compassLineTLA.setAlertPosition(1);    //buy position
                    cp.getDataSeries().compassLineTLA.setOpen(fOpen);
                    cp.getDataSeries().compassLineTLA.setAlertLevel(fArrang0);
                    if (Global.bFXSAPLog) printMsg("Range Buy: ", cp, vecSMA, extraBar);
                    if (Global.bFXSAPEmail) {
                        sendMail(cp.getSymbol() + " Compass Buy", cp.getDataSeries().m_sSymbol + " (" + PanelMenuBar.getTypeString(cp.getDataSeries().m_iType) + ") Compass Buy @" + fArrang0);
                    }

                    // Only the first message is replaced; the second one is kept.
                    cp.m_fxsapSignal.setLightMsg(1, "Compass Buy @" + fArrang0, cp.m_fxsapSignal.getMsg2());
                    cp.m_fxsapSignal.repaint();
                }
            }

        } else if (fsma < fsma1) {
            // Test compass line Alert for Sell
            if (fsma < fArrang1 && fsma1 >= fArrang1) {
                if (Global.bFXSAPLog) printMsg("Test Sell S: ", cp, vecSMA, extraBar);
                if (cp.getDataSeries().compassLineTLA.isPlacePosition(2, fOpen, fArrang1)) {
                    cp.getDataSeries().compassLineTLA.setAlertPosition(2);    //Sell position
                    cp.getDataSeries().compassLineTLA.setOpen(fOpen);
                    cp.getDataSeries().compassLineTLA.setAlertLevel(fArrang1);
                    if (Global.bFXSAPLog) printMsg("Range Sell: ", cp, vecSMA, extraBar);
                    if (Global.bFXSAPEmail) {
                        sendMail(cp.getSymbol() + " Compass Sell", cp.getDataSeries().m_sSymbol + " (" + PanelMenuBar.getTypeString(cp.getDataSeries().m_iType) + ") Compass Sell @" + fArrang1);
                    }

                    cp.m_fxsapSignal.setLightMsg(2, "Compass Sell @" + fArrang1, cp.m_fxsapSignal.getMsg2());
                    cp.m_fxsapSignal.repaint();
                }
            }
        }

        //Test if Buy order changed to Sell
        if (cp.getDataSeries().compassLineTLA.getAlertPosition() == 1) {
            if (Float.valueOf(((ChartTickInfo) cp.getDataSeries().getCDS().elementAt(iSize2 - 1 - extraBar)).m_fEnter).floatValue()
                    == cp.getDataSeries().compassLineTLA.getOpen()) {
                if (((FloatTimeInfo) vecSMA.elementAt(iSize2 - 1 - extraBar)).m_fVal < cp.getDataSeries().compassLineTLA.getAlertLevel()) {
                    if (Global.bFXSAPLog) System.out.println("Reverse B to S start");
                    cp.getDataSeries().compassLineTLA.setAlertPosition(2);        //change compass Line Alert to sell

                    if (Global.bFXSAPEmail) {
                        sendMail(cp.getSymbol() + " Compass Sell", cp.getDataSeries().m_sSymbol + " (" + PanelMenuBar.getTypeString(cp.getDataSeries().m_iType) + ") Compass Sell @" + fArrang1);
                    }

                    cp.m_fxsapSignal.setLightMsg(2, "Compass Sell @" + fArrang1, cp.m_fxsapSignal.getMsg2());
                    cp.m_fxsapSignal.repaint();

                    if (Global.bFXSAPLog) System.out.println("Reverse B to S end");
                }
            }
        }

        //Test if sell order changed to Buy
        if (cp.getDataSeries().compassLineTLA.getAlertPosition() == 2) {
            if (Float.valueOf(((ChartTickInfo) cp.getDataSeries().getCDS().elementAt(iSize2 - 1 - extraBar)).m_fEnter).floatValue()
                    == cp.getDataSeries().compassLineTLA.getOpen()) {
                if (((FloatTimeInfo) vecSMA.elementAt(iSize2 - 1 - extraBar)).m_fVal > cp.getDataSeries().compassLineTLA.getAlertLevel()) {
                    if (Global.bFXSAPLog) System.out.println("Reverse S to B start");
                    cp.getDataSeries().compassLineTLA.setAlertPosition(1);        //change compass Line Alert to Buy
                    if (Global.bFXSAPEmail) {
                        sendMail(cp.getSymbol() + " Compass Buy", cp.getDataSeries().m_sSymbol + " (" + PanelMenuBar.getTypeString(cp.getDataSeries().m_iType) + ") Compass Buy @" + fArrang0);
                    }

                    cp.m_fxsapSignal.setLightMsg(1, "Compass Buy @" + fArrang0, cp.m_fxsapSignal.getMsg2());
                    cp.m_fxsapSignal.repaint();

                    if (Global.bFXSAPLog) System.out.println("Reverse S to B end");
                }

            }
        }
    }

    /**
     * Only index 0 has a name; any other index gives null.
     */
    @Override
    public String getSName(MenuCmdItem mci, int i) {
        switch (i) {
            case 0:
                return "Compass" + getTail(mci);
        }
        return null;
    }


    @Override
    public void itemStateChanged(ItemEvent e) {
        // Unchecking removes the first item's line and repaints, and does nothing if the list is
        // empty or its first entry is null. Checking rebuilds the item through doMenu.
        if (!((CheckboxMenuItem) e.getSource()).getState()) {
            if (menuitems.isEmpty() || menuitems.firstElement() == null)
                return;
            ((MenuCmdItem) menuitems.firstElement()).removePipClubItem();
            this.getCP().threadPaint();
        } else
            this.doMenu();
    }

    /**
     * Prints the shared alert state, the examined point's value and time, and then every trading
     * level to standard output.
     */
    private void printMsg(String bs, ChartPanel cp, Vector v, int extraBar) {
        System.out.println(bs + cp.getDataSeries().m_sSymbol + " (" + PanelMenuBar.getTypeString(cp.getDataSeries().m_iType)
                + ") " + cp.getDataSeries().compassLineTLA.getArrange(0) + " - " + cp.getDataSeries().compassLineTLA.getArrange(1)
                + ", type: " + cp.getDataSeries().compassLineTLA.getAlertPosition() + ", pre type: " + cp.getDataSeries().compassLineTLA.getPreAlertPosition()
                + ", Level: " + cp.getDataSeries().compassLineTLA.getAlertLevel() + ", preLevel: " + cp.getDataSeries().compassLineTLA.getPreAlertLevel()
                + ", pre open: " + cp.getDataSeries().compassLineTLA.getPreOpen()
                + ", Open: " + cp.getDataSeries().compassLineTLA.getOpen()
                + ", compLine value: " + ((FloatTimeInfo) v.elementAt(v.size() - 1 - extraBar)).m_fVal
                + ", time; " + ((FloatTimeInfo) v.elementAt(v.size() - 1 - extraBar)).m_sTime
        );

        for (int y = 0; y < cp.getDataSeries().vTradingLevelPrice.size(); y++) {
            System.out.println(cp.getDataSeries().vTradingLevelPrice.elementAt(y));
        }
    }


}
