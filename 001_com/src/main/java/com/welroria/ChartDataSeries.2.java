package com.welroria;
import java.util.Date;
import java.util.Vector;

public class ChartDataSeries {

    public int m_iStockID = 1;
    public String m_sSymbol = "EUR/USD";
    public int m_iType = 105;
    private Vector m_vecTicks;
    public Vector m_vNVP = new Vector();
    public boolean m_bIntraday = true;
    /**
     * Counts matching ticks toward the next tick bar.
     */
    public int m_iCount = 0;
    public Date m_Date = new Date();
    public int iTick = 0;
    boolean bADVData = false;
    static int[] iInterval = new int[0];
    private boolean bInitialTradingLevel = true;

    public void resetNVP(boolean bRemInd) {
        if (m_vNVP == null)
            m_vNVP = new Vector();
        try {
            for (int i = m_vNVP.size() - 1; i >= 0; i--) {
                NVP n = (NVP) m_vNVP.elementAt(i);
                // Entries of iType -1, from addNVP(String, float), are always removed; entries of
                // iType 1 only when bRemInd is set. The two types are exclusive, so no element is
                // removed twice, and walking backward keeps removals from skipping entries.
                if (n.iType == -1) {
                    m_vNVP.removeElementAt(i);
                }
                if (bRemInd && n.iType == 1) {
                    m_vNVP.removeElementAt(i);
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void addNVP(NVP nvp) {
        if (m_vNVP == null)
            m_vNVP = new Vector();
        m_vNVP.addElement(nvp);
    }

    public void addNVP(String sName, float f) {
        addNVP(sName, f, -1);
    }

    /**
     * Loads the value from the ini settings if present, otherwise uses the default f.
     */

    public void addGNVP(String sName, float f, boolean bLoadAlert) {
        try {
            if (bLoadAlert) {
                // For stock 1, type 105 and name RSI the key is "Viable_1_105_RSI". An unparsable
                // value leaves f at the default.
                String sValue = Global.getValueFromIni("Viable_" + m_iStockID + "_" + m_iType + "_" + sName);
                if (sValue != null) {
                    f = (float) (new Double(sValue).doubleValue());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        addNVP(sName, f, 0);
    }

    public void addNVP(String sName, float f, int iType) {

        if (m_vNVP == null) {
            m_vNVP = new Vector();
        }
        try {
            for (int i = 0; i < m_vNVP.size(); i++) {
                NVP n = (NVP) m_vNVP.elementAt(i);
                // Names match case-insensitively, and an existing entry only takes the new value
                // while keeping its old iType. addNVP("period", 14, 1) over "Period" of type 0
                // leaves it at type 0 with value 14.
                if (n.Name.equalsIgnoreCase(sName)) {
                    n.dValue = f;
                    return;
                }
            }
        } catch (Exception e) {
            System.out.println("chartDateSeries addNVP error: " + sName + ", " + f + ", " + e.toString());
            return;
        }
        NVP nvp = new NVP(sName, f);
        nvp.iType = iType;
        m_vNVP.addElement(nvp);
    }

    public float getValue(String sName) {
        if (m_vNVP == null)
            return -9999;
        for (int i = 0; i < m_vNVP.size(); i++) {
            NVP nvp = (NVP) m_vNVP.elementAt(i);
            // Indicator entries (iType 1) are skipped here. -9999 means not found and is also
            // returned when the list is null.
            if (nvp.iType != 1 && nvp.Name.equalsIgnoreCase(sName)) {
                return (float) nvp.dValue;
            }
        }
        return -9999;
    }

    // for indicator
    public float getValue(String sName, int index) {
        if (m_vNVP == null)
            return -9999;
        for (int i = 0; i < m_vNVP.size(); i++) {
            NVP nvp = (NVP) m_vNVP.elementAt(i);
            if (nvp.iType == 1 && nvp.Name.equalsIgnoreCase(sName)) {
                // The index is reduced by Alert.getLast's result and clamped to 0; an index past
                // the series returns -9999.
                index -= Alert.getLast(this, sName, index);
                if (index < 0)
                    index = 0;
                if (index >= nvp.vValue.size())
                    return -9999;
                return Global.getFloatValue(nvp.vValue.elementAt(index));
            }
        }
        return -9999;
    }

    public void update() {

        // The trading level is fetched once, on the first update with bFXSap set.
        if (Global.bFXSap && bInitialTradingLevel) {
            getTradingLevel();
            bInitialTradingLevel = false;
        }
        LoadManager.m_iTime = MinBar.m_clock.getLongTime();
        if (SP_DataFetch.getPause()) // fill data to clock time.
        {
            try {
                fillupData();
            } catch (Exception e) {
                System.out.println("Fill up Data Error");
            }
            // The pause ends after the fill-up attempt even if that attempt failed.
            SP_DataFetch.setPause(false);
        }

        if (m_iType / 100 == 443)
            return;
        if (m_vecTicks.size() == 5 || m_sSymbol.equalsIgnoreCase("LoadFail") || m_iType == -1 || m_iStockID == -1)
            return;
        if (CommandManager.iTT != -1 && CommandManager.iTT < LoadManager.m_iTime)
            return;

        // iTick cycles 0, 1, 2, so signals are recomputed on every third call.
        if (Global.bCompuSig && iTick == 0)
            updateSignals();

        iTick++;
        if (iTick > 2)
            iTick = 0;

        if (Global.bUpdateNewTick)
            updateHLC(-99, -99, -99, Global.getTime(new Date(LoadManager.m_iTime), true));

        boolean bFX = isFXSymbol(m_sSymbol);
        boolean bHas = SP_StreamPanel.hasSymbol(m_sSymbol) != null;

        if (!SP_DataFetch.getReady() && !StreamData.getReady())
            SP_DataFetch.bWorking = false;
        // Forex shown in the stream panel while fetching only refreshes chart times, and the
        // database update is skipped.
        if (bFX && bHas && SP_DataFetch.bWorking) {
            updateChartsTimeOnly();
            return;
        }

        if (isWeekend(LoadManager.m_iTime))
            return;
        memDBUpdate(false);
    }

    public synchronized void addOneDay() {
        boolean bFX = isFXSymbol(m_sSymbol);
        String s = "getlivefx";
        if (Global.bFXCM)
            s = "fxcmgetlivefx";
        // Stocks always use getlivestock, which overrides the FXCM choice.
        if (!bFX)
            s = "getlivestock";
        String ds = SP_DataFetch.getDS();

        Vector v = DataServerAgent.loadTickVector(ds + s + ".asp?fx_id=" + m_iStockID);
        if (v != null && v.size() > 0) {
            ChartTickInfo cti = (ChartTickInfo) v.firstElement();
            AdjustDate(cti);
            ChartTickInfo cti2 = (ChartTickInfo) m_vecTicks.lastElement();
            String sTime2 = getNextDate();
            // A tick later than the next expected date closes the current bar and is appended.
            // Otherwise it merges into the last bar: high and low widen, the exit is taken, and
            // the time only moves forward.
            if (Global.later(cti.m_sTime, sTime2) > 0) {
                calcEnd();
                m_vecTicks.addElement(cti);
            } else {
                if (cti.m_fHigh > cti2.m_fHigh)
                    cti2.m_fHigh = cti.m_fHigh;
                if (cti.m_fLow < cti2.m_fLow)
                    cti2.m_fLow = cti.m_fLow;
                cti2.m_fExit = cti.m_fExit;
                if (Global.later(cti.m_sTime, cti2.m_sTime) > 0)
                    cti2.m_sTime = cti.m_sTime;
            }
        }
    }

    public void updateOneDay() {
        boolean bFX = isFXSymbol(m_sSymbol);
        String s = "getlivefx";
        if (Global.bFXCM)
            s = "fxcmgetlivefx";
        if (!bFX)
            s = "getlivestock";
        String ds = SP_DataFetch.getDS();

        Vector v = DataServerAgent.loadTickVector(ds + s + ".asp?fx_id=" + m_iStockID);
        if (v != null && v.size() > 0) {
            ChartTickInfo cti = (ChartTickInfo) v.firstElement();
            updateHLC(cti.m_fHigh, cti.m_fLow, cti.m_fExit, cti.m_sTime);
        }
    }

    public boolean updateInterday() {
        SP_QuoteDataItem qdi = SP_DataFetch.getQDI(m_sSymbol);
        ChartTickInfo cti = (ChartTickInfo) m_vecTicks.lastElement();
        cti.m_sTime = qdi.gettime(true);
        AdjustDate(cti);
        float f = (float) qdi.getPrice();
        // The bar's time has already been updated even when this returns false for an unchanged
        // price.
        if (Math.abs(f - cti.m_fExit) < 1e-6)
            return false;
        cti.m_fExit = f;
        return true;
    }

    public int getLastVerified() {
        int iSize = m_vecTicks.size();
        for (int i = iSize - 1; i >= 0; i--) {
            ChartTickInfo cti = (ChartTickInfo) m_vecTicks.elementAt(i);
            if (cti.bVerified)
                return i;
        }
        // Returns 0 both when no bar is verified and when only bar 0 is.
        return 0;
    }

    public boolean doIntradayUpdate(boolean bAdd) {
        boolean bFX = isFXSymbol(m_sSymbol);
        if (m_vecTicks == null)
            return false;
        if (CommandManager.iTT != -1 && CommandManager.iTT < LoadManager.m_iTime)
            return false;
        int iSize = m_vecTicks.size();
        // findTime reads the second-to-last bar, so at least three bars are required.
        if (iSize < 3)
            return false;
        ChartTickInfo tt = (ChartTickInfo) m_vecTicks.lastElement();
        boolean bDataChanged = false;
        int id = m_iStockID;
        int type = m_iType;
        String AfterTime = null;
        String sHost = SP_DataFetch.getDS();

        int iNum = m_vecTicks.size() - 1;
        int iLast = getLastVerified();
        ChartTickInfo info = (ChartTickInfo) m_vecTicks.elementAt(iLast);
        String stmp = "memgetintradayafter.asp";
        if (!bFX && Global.bStockDelay)
            stmp = "MemgetDelayIntradayAfter.asp";
        // Symbol format length for convertSymbol: 5 by default, 6 for FXCM forex, -1 for stocks,
        // and 6 whenever bCMC is set, even for stocks.
        int len = 5;
        if (bFX && Global.bFXCM) {
            stmp = "fxcmgetintradayafter.asp";
            len = 6;
        }
        if (!bFX)
            len = -1;
        if (Global.bCMC)
            len = 6;
        String sLink = sHost + stmp + "?symbol=" + Global.convertSymbol(m_sSymbol, len) + "&type=" + m_iType + "&time=" + Global.enCode(Global.adjustTime2(info.m_sTime));
        AfterTime = info.m_sTime;
        Vector vafter = DataServerAgent.loadTickVector(sLink);
        if (vafter == null)
            return false;
        // With 5-minute bars the cap is 144; a larger reply is dropped whole rather than merged.
        int iLimit = 720 / getInterval(m_iType); // limit to cope for overlap
        if (vafter != null && vafter.size() > iLimit)
            return false;

        if (vafter.size() == 0)
            return false;
        int iPos = iLast + 1;
        SP_StreamPanel.hasSymbol(m_sSymbol);
        for (int i = 0; i < vafter.size(); i++) {
            ChartTickInfo linfo = (ChartTickInfo) vafter.elementAt(i);
            if (!checkValid(linfo))
                break;
            if ((iPos = findTime(linfo.m_sTime)) >= 0) {
                // Data past the bar after the second-to-last is written only from the reply's
                // final item, into the last bar.
                if (iPos == m_vecTicks.size()) {
                    if (i == vafter.size() - 1)
                        bDataChanged = setElement(linfo, m_vecTicks.size() - 1, false);
                } else {
                    boolean bUpdateTime = Global.isDemo || SP_StreamPanel.hasSymbol(m_sSymbol) == null;
                    if (iPos >= m_vecTicks.size())
                        bDataChanged = setElement(linfo, m_vecTicks.size() - 1, bUpdateTime);
                    else
                        bDataChanged = setElement(linfo, iPos, bUpdateTime);
                }
            }
            iPos++;
        }
        try {
            ChartTickInfo cti1 = (ChartTickInfo) m_vecTicks.lastElement();
            ChartTickInfo cti2 = (ChartTickInfo) m_vecTicks.elementAt(m_vecTicks.size() - 2);
            // Clearing the flag makes getLastVerified pick an earlier bar next time, so the
            // forming bar is requested again.
            cti1.bVerified = false;
            // Two intraday bars may not share a time, so the last one is pushed one minute later.
            if (m_bIntraday && cti1.m_sTime.equals(cti2.m_sTime)) {
                cti1.m_sTime = Global.adjustTime(cti1.m_sTime, 60 * 1000L); //one minute ahead
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bDataChanged;
    }

    public int findTime(String sTime) {
        int iSize = m_vecTicks.size();
        ChartTickInfo cti = (ChartTickInfo) m_vecTicks.elementAt(iSize - 2);
        String sTime1 = Global.adjustTime2(cti.m_sTime, getInterval(m_iType) * 60 * 1000);
        // Returns the size when the time is past the second-to-last bar plus one interval, size-1
        // when it falls inside that interval, and otherwise the index of an exact match found
        // scanning backward, or -1. With 5-minute bars and the second-to-last bar at 10:00, 10:07
        // gives size, 10:05 gives size-1 and 10:00 gives size-2. Needs at least two bars in
        // ascending time order.
        if (Global.later(sTime, sTime1) > 0) //is time later than ldt(plus bar)
            return iSize;

        if (Global.later(sTime, cti.m_sTime) > 0 && Global.later(sTime, sTime1) <= 0)
            return iSize - 1;

        for (int i = iSize - 2; i >= 0; i--) {
            cti = (ChartTickInfo) m_vecTicks.elementAt(i);
            int iL = Global.later(cti.m_sTime, sTime);
            if (iL == 0) // find the position
                return i;
            if (iL < 0)
                return -1;
        }
        return -1;
    }

    public void addTicker(SP_QuoteDataItem qdi) {
        ChartTickInfo cti = new ChartTickInfo();
        ChartTickInfo lcti = (ChartTickInfo) m_vecTicks.lastElement();
        // The skip test compares against the bid in both modes, while the non-FXCM exit is the
        // ask/bid midpoint.
        if (Math.abs(lcti.m_fExit - qdi.bid) < 1e-6)
            return; // not any update
        if (Global.bFXCM) {
            // Each tick bar opens at the previous exit so the line stays continuous; high and low
            // span only the open and the exit.
            cti.m_fEnter = lcti.m_fExit;
            cti.m_fExit = (float) qdi.bid;
            cti.m_fCalc = cti.m_fExit;
            cti.m_fHigh = Math.max(cti.m_fEnter, cti.m_fExit);
            cti.m_fLow = Math.min(cti.m_fEnter, cti.m_fExit);
            cti.m_iVolume = 1;
            cti.m_sTime = qdi.gettime(true);
        } else {
            cti.m_fEnter = lcti.m_fExit;
            cti.m_fExit = (float) (qdi.ask + qdi.bid) / 2f;
            cti.m_fCalc = cti.m_fExit;
            cti.m_fHigh = Math.max(cti.m_fEnter, cti.m_fExit);
            cti.m_fLow = Math.min(cti.m_fEnter, cti.m_fExit);
            cti.m_iVolume = 1;
            cti.m_sTime = qdi.gettime(true);

        }
        if (qdi.symbol.equalsIgnoreCase(m_sSymbol)) {
            addElement(cti);
            int iSize = m_vecTicks.size();
            int iInterval = m_iType % 100;
            // The local iInterval shadows the static array. With m_iType 44305 the interval is 5,
            // so past iMaxBars every fifth bar moves the five oldest to addObject.
            if (iSize > Global.iMaxBars && iSize % iInterval == 0) {
                // shift the first iInterval items out of the tick vector
                ChartTickInfo c = (ChartTickInfo) m_vecTicks.firstElement();
                for (int n = 0; n < iInterval; n++) {
                    addObject(m_vecTicks.firstElement());
                    m_vecTicks.removeElementAt(0);
                }
            }
        }
        // Runs even when the symbol differs and nothing was added.
        buildVectors();

    }

    public void newTicker(SP_QuoteDataItem qdi) {
        if (bADVData)
            return;
        if (Global.bDebug)
            System.out.println(qdi.symbol + "    " + m_sSymbol);
        if (!qdi.symbol.equalsIgnoreCase(m_sSymbol))
            return;
        LoadManager.m_iTime = MinBar.m_clock.getLongTime();
        if (isWeekend(LoadManager.m_iTime))
            return;

        boolean bDataChanged = false;

        if (m_iType / 100 != 443) {
            if (Global.isDemo)
                return;
            long l = 0;
            if (Global.bDebug) {
                System.out.println("updateLastPrice");
                l = MinBar.m_clock.getLongTime();
            }
            bDataChanged = updateQDI(qdi);
            if (Global.bDebug)
                System.out.println("UPdate in: " + (MinBar.m_clock.getLongTime() - l) + " ms");
        } else {
            m_iCount++;
            // With m_iType 44305, ticks one to four only update the last price, and the fifth
            // appends a bar and resets the count.
            if (m_iCount == m_iType % 100)
            {
                m_iCount = 0;
                addTicker(qdi);
                bDataChanged = true;
            } else
                bDataChanged = updateLastPrice(qdi);
        }

        if (bDataChanged) {
            UpdateManager.lUpdateTime = MinBar.m_clock.getLongTime();
            updateCharts();
        }
    }

    public synchronized boolean getNewTick() {
        if (m_vecTicks == null || m_vecTicks.size() < 10)
            return false;
        boolean bNew = false;
        int iTimes = 0;
        // Loops until the clock is no longer past the next boundary, so several missed bars are
        // appended in one call. Each new bar is flat at the last close, and the oldest bar goes to
        // addObject, so the length stays the same.
        do {
            if (!m_bIntraday) // daily or week
            {
                ChartTickInfo cti = (ChartTickInfo) m_vecTicks.elementAt(m_vecTicks.size() - 2);
                long ldt = Date.parse(cti.m_sTime) + getInterval(cti.m_sTime, m_iType) * 60L * 1000L;
                // The boundary is the second-to-last bar's time plus one interval plus 17 hours.
                // The two-day weekend skip applies only below 12000 minutes, which covers daily
                // (1440) and weekly (10080) bars but not monthly ones.
                ldt += 17 * 60 * 60L * 1000L;
                if (isWeekendA(ldt) && getInterval(m_iType) < 200 * 60)
                    ldt += 2 * 1440L * 60L * 1000L;
                long lETTime = LoadManager.m_iTime - Global.iLocalTime * 60L * 1000L;
                if (lETTime >= ldt && !isWeekendA(lETTime)) {
                    long l = lETTime - ldt;
                    // A lag between 30 minutes and one day fetches the server's daily bar through
                    // addOneDay instead of appending a flat bar.
                    if (l > 30 * 60 * 1000L && l < 1440L * 60L * 1000L) {
                        addOneDay();
                        return true;
                    }
                    calcEnd(); // recalculate end point if apply

                    ChartTickInfo lcti = (ChartTickInfo) m_vecTicks.lastElement();
                    ChartTickInfo newcti = new ChartTickInfo();
                    newcti.bTickUpdated = false;
                    newcti.m_fHigh = newcti.m_fLow = newcti.m_fExit = newcti.m_fEnter = newcti.m_fCalc = lcti.m_fExit;
                    newcti.m_iVolume = 1;
                    m_Date.setTime(lETTime);
                    newcti.m_sTime = Global.getTime(m_Date, true);
                    m_vecTicks.addElement(newcti);
                    addObject(m_vecTicks.firstElement());
                    m_vecTicks.removeElementAt(0);
                    // update previous time
                    m_Date.setTime(ldt);
                    if (m_bIntraday)
                        lcti.m_sTime = Global.getTime(m_Date, true);
                    bNew = true;
                    iTimes++; // increment new ticks
                } else
                    bNew = false;
            } else {
                ChartTickInfo cti = (ChartTickInfo) m_vecTicks.elementAt(m_vecTicks.size() - 2);
                long ldt = Date.parse(cti.m_sTime) + getInterval(cti.m_sTime, m_iType) * 60L * 1000L;
                if (isWeekend(ldt) && getInterval(m_iType) < 200 * 60)
                    ldt += 2 * 1440L * 60L * 1000L;

                if (LoadManager.m_iTime >= ldt && !isWeekend(LoadManager.m_iTime)) {
                    long l = LoadManager.m_iTime - ldt;
                    if (!m_bIntraday && l > 30 * 60 * 1000L && l < 1440L * 60L * 1000L) {
                        addOneDay();
                        return true;
                    }
                    calcEnd(); // recalculate end point if apply

                    ChartTickInfo lcti = (ChartTickInfo) m_vecTicks.lastElement();
                    ChartTickInfo newcti = new ChartTickInfo();
                    newcti.bTickUpdated = false;
                    newcti.m_fHigh = newcti.m_fLow = newcti.m_fExit = newcti.m_fEnter = newcti.m_fCalc = lcti.m_fExit;
                    newcti.m_iVolume = 1;
                    m_Date.setTime(LoadManager.m_iTime);
                    newcti.m_sTime = Global.getTime(m_Date, true);
                    m_vecTicks.addElement(newcti);
                    addObject(m_vecTicks.firstElement());
                    m_vecTicks.removeElementAt(0);
                    // update previous time
                    m_Date.setTime(ldt);
                    if (m_bIntraday)
                        lcti.m_sTime = Global.getTime(m_Date, true);
                    bNew = true;
                    iTimes++; // increment new ticks
                } else
                    bNew = false;
            }
        } while (bNew);
        if (iTimes > 0) {
            return true;
        }
        return false;
    }

    // bar interval in minutes for the given chart type
    static public int getInterval(int iType) {
        // Bar length in minutes. Last digit 2: 152 gives 15. For interday types a trailing 4 is
        // stripped, then 1 is a day (1440), 5 a week (10080) and anything else 31 days (44640).
        // For intraday types (Global.isInterday false), 1 or 3 is taken as is; last digit 8: 1308
        // gives 30; last digit 6: 46 gives 240; otherwise the last two digits, so 105 gives 5.
        if (iType % 10 == 2)
            return iType / 10;
        boolean bIntraday = !Global.isInterday(iType);
        if (!bIntraday) {
            if (iType % 10 == 4) iType = iType / 10;
            if (iType % 10 == 1)
                return 24 * 60;
            else if (iType % 10 == 5)
                return 7 * 1440;
            else
                return 31 * 1440;
        }
        if (iType % 100 == 1 || iType % 100 == 3)
            return iType % 100;
        else if (iType % 10 == 8) {
            int itmp = iType / 10;
            return itmp % 100;
        } else if (iType % 10 == 6) {
            int itmp = iType / 10;
            return (itmp % 10) * 60;
        }
        return iType % 100;
    }

    /**
     * Days per month; February is always 28.
     */
    static int[] iMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    static public int getInterval(String sTime, int iType) {
        boolean bIntraday = !Global.isInterday(iType);
        if (!bIntraday) {
            if (iType % 10 == 4) iType = iType / 10;
            if (iType % 10 == 1)
                return 24 * 60;
            else if (iType % 10 == 5)
                return 7 * 1440;
            else {
                // Monthly length follows the month from Global.getTime, and values of 12 or more
                // fall back to the first entry. Unlike getInterval(int), there is no last-digit-2
                // rule here.
                int iM = Global.getTime(sTime, 0);
                if (iM >= 12)
                    iM = 0;
                return iMonth[iM] * 24 * 60;
            }
        } else if (iType % 100 == 1 || iType % 100 == 3)
            return iType % 100;
        else if (iType % 10 == 8) {
            int itmp = iType / 10;
            return itmp % 100;
        } else if (iType % 10 == 6) {
            int itmp = iType / 10;
            return (itmp % 10) * 60;

        } else
            return iType % 100;
    }

    private Vector getLine() {
        return m_vecTicks;

    }

}
