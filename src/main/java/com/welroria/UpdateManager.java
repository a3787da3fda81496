/*
 * Runs the background update cycle for chart data around one shared instance, which getInstance()
 * creates and starts with an UP_Thread. The instance keeps a registry of ChartDataSeries (v_CDS)
 * and a waiting list of ChartPanel and NVP objects (v_charts). update() calls update() on each
 * registered series and pauses through sleeping() after each one. Each pause drains the waiting
 * list through checkChange(), so chart refreshes and queued series loads happen between series
 * updates. The volatile bTerminate flag links the two sides: setting it makes sleeping() skip its
 * waits, and startUP_Thread() uses it to wind down an old thread before starting a new one. The
 * static exit() path asks the user, persists settings through saveStatus(), shuts services down
 * with Terminate(), writes the ini and ends the JVM.
 */
package com.welroria;

import java.awt.Frame;
import java.awt.Rectangle;
import java.util.Vector;

public class UpdateManager {

    /*
     * UpdateManager starts the UP_Thread, which drives the updates of the
     * ChartDataSeries and of the waiting charts.
     */

    /**
     * Count the number of stopping of the UP_Thread
     */
    public static int iTimes = 0;
    /**
     * hold registered ChartDataSeries;
     * This field is also referenced by UpdateManager.getCDS()
     */
    private static Vector v_CDS = new Vector();
    /*
     *Waiting list, container of ChartPanel and NVP objects to be refreshed
     */
    public static Vector v_charts = new Vector();
    /*
     * if set, it stops the update thread; true:stop
     */
    public static volatile boolean bTerminate = false;
    /*
     * thread to do updating of UpdateManager
     */
    public UP_Thread u_th;
    /**
     * Set by startUP_Thread to 130 seconds (120000 + 10000 ms) past the clock time at which the
     * new thread starts, e.g. clock 1,000,000 gives 1,130,000; stays -1 if MainFrame.gminBar is
     * null.
     */
    public static long recountTime = -1;
    /**
     * Clock time of the last series update that returned normally; startUP_Thread sets it to 1
     * while winding a thread down. Volatile so a write from one thread is seen by the others.
     */
    public static volatile long lUpdateTime = -1;
    public static int iStatus = 0;
    public static boolean bStatus = true;
    /**
     * Shared instance, created on the first getInstance() call.
     */
    public static UpdateManager gUM;

    /**
     * @param b
     */
    public static void setTerminate(boolean b) {
        // True makes sleeping() skip its waits and makes startUP_Thread() skip its own wind-down
        // loop; startUP_Thread() sets it back to false only when it starts a new thread.
        bTerminate = b;
    }

    public UpdateManager() {
    }

    /**
     * update all ChartDataSeries in v_CDS
     * 1)ChartDataSeries.update()
     * 2)ChartDataSeries.loadDBDSIAfter(); if (Global.bDSISignal &&
     * !Global.bWriteDSI && Global.bLoadDBDSI)
     * 3)ChartDataSeries.loadDBBullFXAfter(); if (Global.bBullFX && !Global.bBullFXServer)
     */
    public void update() {
        // Per-series failures are caught inside the loop so the remaining series still update;
        // this outer catch only logs what escapes, such as a failure in the database loads at the
        // end.
        try {
            /*
             * update for ChartDataSeries v_CDS, Vector v[0]->v[1]...
             */
            for (int i = 0; i < v_CDS.size(); i++) {
                try {
                    Object o = v_CDS.elementAt(i);
                    if (o instanceof ChartDataSeries) {
                        ChartDataSeries cds = (ChartDataSeries) o;
                        cds.update();
                        try {
                            // Reached only when cds.update() returned without throwing, so
                            // lUpdateTime marks the last successful series update; a clock failure
                            // is ignored.
                            lUpdateTime = MinBar.m_clock.getLongTime();
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after every element, including ones that threw or are not ChartDataSeries,
                // so each slot in the registry gets a pause in which the waiting list is drained.
                sleeping();
                if (Global.bDebug) {
                    System.out.println("Updatemanager thread is alive on " + MinBar.m_clock.getLocalTime());
                }
            }
            if (v_CDS.size() == 0) // still sleep when there is nothing to update
            {
                // Without this an empty registry would make each pass return at once and the
                // waiting list would never be drained on schedule.
                sleeping();
            }
            // Runs once per pass, after all series have been updated, and only when these Global
            // flags hold.
            if (Global.bDSISignal && !Global.bWriteDSI && Global.bLoadDBDSI) {
                ChartDataSeries.loadDBDSIAfter();
            }
            if (Global.bBullFX && !Global.bBullFXServer) {
                ChartDataSeries.loadDBBullFXAfter();
            }
        } catch (Exception e) {
            Global.writeLog(e);
        }
    }

    /**
     * get Current Instance of UpdateManager
     *
     * @return UpdateManager.gUM
     */
    public static UpdateManager getInstance() {
        // The first caller creates the instance and starts its thread; later calls return the same
        // object.
        if (gUM == null) {
            gUM = new UpdateManager();
            gUM.startUP_Thread();
        }
        return gUM;
    }

    /*
     * create the UP_Thread, stopping a running one first
     */
    public void startUP_Thread() {

        // The wind-down runs only if the old thread is not already flagged to terminate; when
        // bTerminate is already true this block is skipped and only the isAlive check below
        // decides.
        if (u_th != null && !bTerminate) {
            u_th.interrupt();
            if (Global.bDebugs && MainFrame.gminBar != null) {
                System.out.println("UP_Thread starts or restarts at " + MinBar.m_clock.getLocalTime()
                        + " UpdateManager.bTerminate=" + bTerminate);
            }
            int itimeout = 0;
            // Repeats while u_th is non-null, for at most ten rounds. Each round raises bTerminate
            // again, sleeps 7 seconds and interrupts again, so the caller can block for about 70
            // seconds.
            while (u_th != null && itimeout < 10) {
                try {
                    lUpdateTime = 1;//force the update thread stop
                    bTerminate = true;//anyway terminate it at next turn.
                    Global.sleep(7000);
                    //continue terminate it
                    itimeout++;
                    u_th.interrupt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // If the old thread is still alive, the method returns without starting another one and
        // leaves bTerminate as it is.
        if (u_th != null && u_th.isAlive()) {
            if (Global.bDebugs && MainFrame.gminBar != null) {
                System.out.println("Cannot kill UP_Thread at " + MinBar.m_clock.getLocalTime()
                        + " UpdateManager.bTerminate=" + bTerminate);
            }
            return;
        }
        u_th = null;
        // Cleared before the new thread starts; otherwise its first sleeping() would skip every
        // wait.
        bTerminate = false;
        u_th = new UP_Thread();
        u_th.start();
        if (MainFrame.gminBar != null) {
            recountTime = MinBar.m_clock.getLongTime() + 120000 + 10000;
        }
    }

    /*
     * update every object held by v_charts and remove it from the list
     * C.f: ChartPanel.Change();
     */
    void checkChange() {
        if (v_charts.size() == 0) return;
        for (int i = 0; i < v_charts.size(); i++) {
            Object o = v_charts.elementAt(i);
            if (o instanceof ChartPanel) {
                // Each object is removed before it is handled, and i is stepped back because
                // removeElement shifts the later elements down; without the decrement every entry
                // after a removed one would be skipped.
                v_charts.removeElement(o);
                i--;
                ChartPanel cp = (ChartPanel) o;
                // Change() runs with bChartChange true, and the flag is lowered once it returns;
                // if Change() throws, the flag stays true.
                cp.bChartChange = true;
                cp.Change();
                cp.bChartChange = false;//done
            }
            if (o instanceof NVP) {
                v_charts.removeElement(o);
                i--;
                NVP nvp = (NVP) o;
                // An NVP queues a series load: its Name and iType go to LoadManager.getCDS with a
                // null third argument, and the result is not kept here.
                LoadManager.getCDS(nvp.Name, nvp.iType, null);
            }
        }
    }

    /*
     *add an object into the waiting list v_charts, unless it is already there
     */
    public void addChart(Object o) {
        // Rejects duplicates by identity for any object, and also by NVP.equals when both are NVP,
        // so an equal NVP request is queued only once.
        for (int i = 0; i < v_charts.size(); i++) {
            Object in = v_charts.elementAt(i);
            if (in == o) {
                return;
            }
            if (in instanceof NVP && o instanceof NVP) {
                if (((NVP) in).equals((NVP) o)) {
                    return;
                }
            }
        }
        v_charts.addElement(o);
    }

    /**
     * save the current settings to the ini via Global.addNVP2Ini(nvp)
     */
    public static void saveStatus() {

        // Nothing is written unless running as desktop.
        if (!Global.bDesktop) return;

        NVP nvp;
        //save sVersion
        Global.addNVP2Ini(new NVP("sVersion", Global.enCode(Global.sVersion)));
        //save "ChartDotLine" settings;
        String s = "True";
        if (!Global.bChartDot) {
            s = "False";
        }
        nvp = new NVP("ChartDotLine", s);
        Global.addNVP2Ini(nvp);

        // Written with Java's boolean text, so the value is lowercase true or false, unlike the
        // True/False written for the other flags.
        nvp = new NVP("Remembersize", Global.bRememberSize + "");
        Global.addNVP2Ini(nvp);

        /*
         * save Global.bDSISignal settings
         */
        if (Global.bDSISignal) {
            s = StartManager.getDSI();
            // An empty list is stored as None instead of an empty value.
            if (s.length() == 0) {
                s = "None";
            }
            nvp = new NVP("DSIList", s);
            Global.addNVP2Ini(nvp);
        }
        if (Global.bFat) {
            s = StartManager.getFAT();
            if (s.length() == 0) {
                s = "None";
            }
            nvp = new NVP("FATList", s);
            Global.addNVP2Ini(nvp);
        }
        if (Global.bFXTrainer) {
            FXTTrend.saveSetting();
        }
        ChartPage.saveSymList();
        ChartConfig.saveScheme();
        //save TLExtend settings;
        s = "True";
        if (!Global.bTLExtend) {
            s = "False";
        }
        nvp = new NVP("TLExtend", s);
        Global.addNVP2Ini(nvp);
        //save iDDE settings;
        s = Global.iDDE + "";
        nvp = new NVP("iDDE", s);
        Global.addNVP2Ini(nvp);
        //save price alert settings
        SP_DataFetch.savePriceAlert();
        //save UpdateLine settings;
        if (Global.bUpdateLine) {
            Global.addNVP2Ini(new NVP("UpdateLine", "True"));
        } else {
            Global.addNVP2Ini(new NVP("UpdateLine", "False"));
        }
        //save the current diplaying page
        if (FXTrekMain.gChartPage != null) {
            s = ChartPage.m_index + "";
            nvp = new NVP("Current_Page", s);
            Global.addNVP2Ini(nvp);
        }

        if (Global.bFXTrainer) {
            FXLogin.gss.writeList();
        }
        if (Global.bProSignal && Global.bProSigServer) {
            FXLogin.gpss.writeList();
        }
        if (Global.bDSISignal) {
            s = "True";
            if (!Global.bPopupDSI) {
                s = "False";
            }
            nvp = new NVP("PopupDSI", s);
            Global.addNVP2Ini(nvp);

            if (NewWinJ.dsiDBFile != null) {
                Global.addNVP2Ini(new NVP("DSIDBFile", NewWinJ.dsiDBFile));
            }
        }

        if (MainFrame.gFrame != null) {
            Rectangle rc = MainFrame.gFrame.getBounds();
            // A maximized frame stores only its position, e.g. (0,0); otherwise position and size,
            // e.g. (10,20,1280,800).
            if (MainFrame.gFrame.getExtendedState() == Frame.MAXIMIZED_BOTH) {
                nvp = new NVP("MainPos", "(" + rc.x
                        + ',' + rc.y + ')');
                Global.addNVP2Ini(nvp);
            } else {
                nvp = new NVP("MainPos", "(" + rc.x
                        + ',' + rc.y + ',' + rc.width + ',' + rc.height + ')');
                Global.addNVP2Ini(nvp);
            }
        }
        if (ChartPage.m_quote != null) {
            Rectangle rc = ChartPage.m_quote.getBounds();
            nvp = new NVP("QuotePos", "(" + rc.x
                    + ',' + rc.y + ',' + rc.width + ',' + rc.height + ')');
            Global.addNVP2Ini(nvp);
        }
        nvp = new NVP("FibStyle", Integer.toString(Global.iFibStyle));
        Global.addNVP2Ini(nvp);
        nvp = new NVP("ComparePrecision", Integer.toString(Alert.iPrecision));
        Global.addNVP2Ini(nvp);
        MainFrame.saveAlert();
        LoadManager.saveAlerts();
        LoadManager.saveViables();
        LoadManager.savePrev();
        if (Global.bFXTrainer) {
            FXTTrend.savePos();
        }
        ChartPage.saveActiveGroup();
    }

    /**
     * Terminate: NewWinJ, CommandManager, ChartServer, GenerateBarThread
     */
    static void Terminate() {
        // Shutdown order: the DDE server and DSI database close first, then the session logs out
        // and the chart server is told to terminate. In debug mode the log is zipped, and the bar
        // generator thread, if any, is stopped last.
        NewWinJ.EndDDEServer();
        NewWinJ.closeDSIDB();
        CommandManager.logout();
        ChartServer.send(1, "Terminate");
        if (Global.bDebug) {
            NewWinJ.zipFile("WelroRia.log", "FXLog.zip");
        }
        if (GenerateBarThread.gbt != null) {
            GenerateBarThread.gbt.stop();
        }
    }

    /**
     * ask the user, save the settings and exit the program
     */
    public static void exit() {
        try {

            if (Global.bDesktop) {
                // Dialogs are placed 200 px right of and 100 px below the main frame's top-left
                // corner.
                int x = MainFrame.gFrame.getX() + 200;
                int y = MainFrame.gFrame.getY() + 100;
                // Unsaved group changes with autosave off get a three-button Yes/No/Cancel prompt;
                // in every other case a plain close confirmation is shown.
                if (ChartPage.isDirty() && !Global.bAutoSave) {
                    int iOPT = SC_MessageBox.getInput(x, y,
                            Global.Translate("Save Settings"),
                            Global.Translate("Current Group Setting ")
                            + Global.Translate("has been changed. Do you want to save it?"),
                            Global.Translate("Yes"),
                            Global.Translate("No"),
                            Global.Translate("Cancel"));
                    // Index 2 is Cancel: returning here skips saving, the ini flush and
                    // System.exit, so the program keeps running.
                    if (iOPT == 2) {
                        return;
                    } else{
                        if(iOPT==0){//no
                            // On No, a PreLoadGroupList changed during the session is written back
                            // with its original value before saveStatus runs.
                            if(Global.bPreLoadGroupListChanged){
                                Global.addNVP2Ini(new NVP("PreLoadGroupList", Global.sOriginalPreLoadGroupList));
                            }
                        }
                    }
                    saveStatus();
                    // exitSave receives true only for "Yes", the first button, which getInput gives as 1.
                    FXTrekMain.gChartPage.exitSave(iOPT == 1);
                } else {
                    int iOPT = SC_MessageBox.getInput(x, y, Global.Translate("Chart"),
                            Global.Translate("Do you want to close the program?"),
                            Global.Translate("Yes"),
                            Global.Translate("No"));
                    // In this two-button dialog index 0 means No, which aborts the exit the same
                    // way as Cancel above.
                    if (iOPT == 0) {
                        return;
                    }
                    saveStatus();
                    // With autosave on, dirty groups are saved without asking.
                    if (ChartPage.isDirty() && Global.bAutoSave) {
                        FXTrekMain.gChartPage.exitSave(true);
                    }
                }

                Global.addNVP2Ini(new NVP("CurrentFXQuoteSchemeID", Integer.toString(Global.iCurrentFXQuoteSchemeID)));

                if (CommandManager.vMsgContainer.size() != 0) {
                    // Finds the first message whose fifth field is "0" and stores its id (first
                    // field) minus one, e.g. id 57 gives 56. If none matches, the check at the
                    // last index stores Global.iPreLastRetrievedMsgID, the same value written for
                    // an empty container.
                    for (int i = 0; i < CommandManager.vMsgContainer.size(); i++) {
                        if ("0".equals(((String[]) CommandManager.vMsgContainer.elementAt(i))[4])) {
                            // A non-numeric id throws here; the outer catch then skips Terminate,
                            // but the ini is still written and the program still exits.
                            Global.addNVP2Ini(new NVP("PreLastRetrievedMsgID", Integer.toString(Integer.parseInt(((String[]) CommandManager.vMsgContainer.elementAt(i))[0]) - 1)));
                            break;
                        }
                        if (i == CommandManager.vMsgContainer.size() - 1) {
                            Global.addNVP2Ini(new NVP("PreLastRetrievedMsgID", Integer.toString(Global.iPreLastRetrievedMsgID)));
                        }
                    }
                } else {
                    Global.addNVP2Ini(new NVP("PreLastRetrievedMsgID", Integer.toString(Global.iPreLastRetrievedMsgID)));
                }

                Terminate();
                System.out.println("Chart Application Terminated on " + MinBar.m_clock.getLocalTime());
                MainFrame.gFrame = null;
            }
            //save alert color to ini file
            AlertEditor.saveAlerColor();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after the desktop path, after the non-desktop path and after any exception, so
        // settings are flushed and the JVM exits in all three cases; only the early returns above
        // avoid it.
        Global.forceWriteIni();
        System.exit(0);
    }

    /*
     * register a ChartDataSeries in v_CDS, unless it is already there
     */
    public void addCDS(ChartDataSeries cds) {
        // Compared by identity only, so two distinct but equal series objects are both registered.
        for (int i = 0; i < v_CDS.size(); i++) {
            if (v_CDS.elementAt(i) == cds) {
                return;
            }
        }
        v_CDS.addElement(cds);
    }

    private void sleeping() {
        int iTotal = 1;
        // Spreads about 5 seconds over the registered series, with at most 500 ms per pause. With
        // 0 to 9 series each pause is 500 ms; with 19 series it is 5000/20 = 250 ms, so a full
        // pass takes roughly 5 seconds.
        int iNum = 5000 / (v_CDS.size() + 1);
        if (iNum > 500) {
            iNum = 500;
        }
        int iSize = v_CDS.size();
        if (iSize == 0) {
            iSize = 1;
        }
        // In demo mode each pause becomes several rounds totalling about 30 seconds per pass. For
        // example, 19 series give 30000/250/19 = 6 rounds of 250 ms, and an empty registry gives
        // 60 rounds of 500 ms. iSize is raised to at least 1 so the division cannot be by zero.
        if (Global.isDemo) {
            iTotal = 30000 / iNum / iSize;
        }
        for (int i = 0; i < iTotal; i++) {
            // The waiting list is checked in every round, even when bTerminate is set, so queued
            // refreshes still run during shutdown; only the wait is skipped.
            checkChange();
            if (!bTerminate) {
                try {
                    Thread.sleep(iNum);
                } catch (InterruptedException ex) {
                    // An interrupt, such as the ones startUP_Thread sends, is turned into
                    // bTerminate = true, so the remaining rounds stop waiting.
                    bTerminate = true;
                }
            }
        }
    }

    /**
     * @return current v_CDS
     */
    public static Vector getCDS() {
        // Returns the registry itself, so changes made through the returned Vector affect the next
        // update() pass.
        return v_CDS;
    }
}
