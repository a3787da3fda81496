package com.welroria;
import java.util.Date;
import java.util.Vector;

public class ChartDataSeries {
    public int m_iStockID = 1;
    public String m_sSymbol = "EUR/USD";
    public int m_iType = 105;
    private Vector m_vecTicks;

    public Vector m_vecOpenPositions = new Vector();
    public Vector m_vecClosedPositions = new Vector();

    public Vector m_vNVP = new Vector();
    public Vector m_vPrev = new Vector();

    Vector m_vCharts = new Vector();

    public void genHisAlerts(boolean bInd) {
        // setCH brackets the whole replay, so it must also be reset on the early return below.
        setCH(true);

        // count no alerts
        int iNO = 0;
        for (int i = 0; i < m_vCharts.size(); i++) {
            Object oAlert = (Object) m_vCharts.elementAt(i);
            if (oAlert instanceof Alert) {
                Alert a = (Alert) oAlert;
                // With bInd only alerts whose isIndicator() is true are counted and run.
                if (bInd) {
                    if (a.isIndicator()) iNO++;
                } else
                    iNO++;
            }
        }
        if (iNO == 0) {
            setCH(false);
            return;
        }

        // The limits, alert marks and positions are all reset before replaying from tick 0, so
        // state from an earlier run cannot leak into this one.
        try {
            for (int i = 0; i < fBSLimit.length; i++)
                for (int j = 0; j < fBSLimit[i].length; j++)
                    fBSLimit[i][j] = 0.0F;

            clearAllAlerts(0);
            m_vecClosedPositions.removeAllElements();
            m_vecOpenPositions.removeAllElements();

            for (int i = 0; i < m_vecTicks.size(); i++) {
                int iAlerts = m_vCharts.size();
                resetNVP(false);


                for (int j = 0; j < m_vCharts.size(); j++) {
                    // A failing alert is logged and skipped, so it stops neither the other alerts
                    // nor the following ticks.
                    try {
                        Object oAlert = (Object) m_vCharts.elementAt(j);
                        if (oAlert instanceof Alert) {
                            Alert a = (Alert) oAlert;
                            if (bInd) {
                                if (a.isIndicator()) {
                                    a.update(this, i, false);
                                    if (AlertEditor.g_AE!=null) {
                                        ChartTickInfo cti = (ChartTickInfo) m_vecTicks.elementAt(i);
                                        if (bADVData) NewModelController.setStatus("Running Alert " + a.getName() + " on " + m_sSymbol +" "+cti.m_sTime);
                                        AlertEditor.g_AE.setStatus("Running Alert " + a.getName() + " on " + m_sSymbol +" "+cti.m_sTime);
                                    }

                                }
                            } else {
                                a.update(this, i, false);
                                if (AlertEditor.g_AE!=null) {
                                    ChartTickInfo cti = (ChartTickInfo) m_vecTicks.elementAt(i);
                                    if (bADVData) NewModelController.setStatus("Running Alert " + a.getName() + " on " + m_sSymbol +" "+cti.m_sTime);
                                    AlertEditor.g_AE.setStatus("Running Alert " + a.getName() + " on " + m_sSymbol +" "+cti.m_sTime);
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        setCH(false);
    }

    boolean hasCAlerts(ChartTickInfo cti) {
        if (cti == null) return false;

        if (cti.m_vAlerts == null) return false;
        for (int i = 0; i < cti.m_vAlerts.size(); i ++) {
            AlertInfo ai = (AlertInfo) cti.m_vAlerts.elementAt(i);
            // Substring and case-sensitive: any alert name containing "ITS" counts.
            if (ai.m_sName.indexOf("ITS")!=-1) return true;
        }
        return false;
    }

    boolean hasAlerts() {
        for (int i = 0; i < m_vCharts.size(); i++)
            if (m_vCharts.elementAt(i) instanceof Alert) return true;
        return false;
    }

    void genPartHisAlerts() {
        if (!hasAlerts()) return;
        // find the tick after the last one holding alerts
        int iPos = m_vecTicks.size()-1;
        for (; iPos >= 0; iPos --) {
            ChartTickInfo cti = (ChartTickInfo) m_vecTicks.elementAt(iPos);
            if (hasCAlerts(cti)) {
                iPos ++;
                break;
            }
        }
        if (iPos==-1) iPos = 0;
        if (iPos >= m_vecTicks.size()) return;

        setCH(true);
        try {
            // Alerts are cleared only from iPos on, so marks on earlier ticks are kept.
            clearAllAlerts(iPos);
            m_vecClosedPositions.removeAllElements();
            m_vecOpenPositions.removeAllElements();

            for (int i = iPos; i < m_vecTicks.size(); i++) {
                int iAlerts = m_vCharts.size();
                resetNVP(false);

                for (int j = 0; j < m_vCharts.size(); j++) {
                    try {
                        Object oAlert = (Object) m_vCharts.elementAt(j);
                        if (oAlert instanceof Alert) {
                            Alert a = (Alert) oAlert;
                            a.update(this, i, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        setCH(false);
    }

    /**
     * Any non-null symbol counts as FX; only null returns false.
     */
    public static boolean isFXSymbol(String symbol) {
        if (symbol == null) return false;
        return true;
    }

    public static String sLastBullTime;
    public String sLastBullAlertTime;
    public boolean bBullReady = false;

    public int iLastBullType = 0;
    public float fLastBullEntry = 0.0F;

    String sBullServerLastTime = null;

    public boolean insertBullFXSignal(int iType, float fPrice, String sTime, String sComments) {
        if (!Global.bBullFXServer) return true;

        if (sBullServerLastTime != null) {
            if (Global.later(sBullServerLastTime, sTime) > 0) return true;
        }

        // Repeating the last successfully sent direction is skipped but still reported as success.
        if (iBullType == iType) return true;

        // The time is recorded before the request, so a failed send still blocks later calls with
        // an earlier time.
        sBullServerLastTime = sTime;

        String sLink = FXLogin.sServer+"BullFXSignalInsert.asp?fx_id="+m_iStockID;
        sLink += "&type="+getInterval(m_iType);
        sLink += "&direction="+iType;
        sLink += "&price="+fPrice;
        sLink += "&time="+Global.enCode(sTime);
        sLink += "&Comment="+Global.enCode(sComments);

        System.out.println(sLink + " At "+MinBar.m_clock.getMarTime());

        // In no-write mode the link is logged but not requested, and iBullType stays unchanged.
        if (Global.bBullNoWrite) return true;

        // try up to 5 times to reach the server
        ThreadURL tu = null;
        int iFail = 0;
        // Retries until a reader with a non-null m_br is returned, at most 5 attempts; false is
        // returned only when all five fail.
        while ((tu==null || tu.m_br==null) && iFail < 5) {
            tu = ThreadURL.getReader(sLink);
            iFail ++;
        }

        if (tu==null || tu.m_br==null) {
            return false;
        }
        else {
            tu.close();
            // The type is stored only after a successful send, so after a failure the same
            // direction can be sent again.
            iBullType = iType;

            return true;
        }
    }

    int iBullType = -1;

    int m_iLight1 = -1;
    int m_iLight2 = -1;
    int m_iLight3 = -1;

    public boolean insertBullFXLights(int i1, int i2, int i3) {
        if (!Global.bBullFXServer) return true;

        // The three values are sent only when they differ from the last successful send; the
        // initial -1s make the first call always send.
        if (m_iLight1==i1 && m_iLight2==i2 && m_iLight3 ==i3) return true;

        String sLink = FXLogin.sServer+"BullFXLightInsert.asp?fx_id="+m_iStockID;
        sLink += "&type="+getInterval(m_iType);
        sLink += "&L1="+i1;
        sLink += "&L2="+i2;
        sLink += "&L3="+i3;

        System.out.println(sLink);

        if (Global.bBullNoWrite) return true;

        // try up to 5 times to reach the server
        ThreadURL tu = null;
        int iFail = 0;
        while ((tu==null || tu.m_br==null) && iFail < 5) {
            tu = ThreadURL.getReader(sLink);
            iFail ++;
        }

        if (tu==null || tu.m_br==null) {
            return false;
        }
        else {
            m_iLight1 = i1;
            m_iLight2 = i2;
            m_iLight3 = i3;
            tu.close();

            return true;
        }
    }

    public boolean loadDBBullFX() {
        if (ChartDataSeries.getInterval(m_iType)!=30 ) return true;

        ChartTickInfo ctiEnd = (ChartTickInfo) m_vecTicks.firstElement();
        String sTime = ctiEnd.m_sTime;

        String sLink = FXLogin.sServer+"BullFXSignalSelect.asp?fx_id="+m_iStockID+"&stime="+Global.enCode(sTime);
        sLink += "&type="+getInterval(m_iType);

        Vector bull = DataServerAgent.loadTickVector(sLink);
        if (bull == null || bull.size() == 0) return false;

        for (int i = 0; i < bull.size(); i ++) {
            ctiEnd = (ChartTickInfo) bull.elementAt(i);
            ChartTickInfo cti2 = getIndex(ctiEnd);

            // The signal type is carried in m_fHigh. Types 1 and 7 set the entry price from
            // m_fExit; types 5 and 11 reset it to zero.
            iLastBullType = (int) ctiEnd.m_fHigh;

            if (iLastBullType == 1 || iLastBullType == 7) {
                fLastBullEntry = ctiEnd.m_fExit;
            }

            if (iLastBullType == 5 || iLastBullType == 11) {
                fLastBullEntry = 0.0F;
            }

            BullFX.addBullSignal(cti2, iLastBullType, ctiEnd.m_fExit, ctiEnd.m_sTime, ctiEnd.m_sComments, false, m_sSymbol);

            sLastBullAlertTime = ctiEnd.m_sTime;

            // sLastBullTime is static, so it keeps the latest signal time across every series.
            if (sLastBullTime == null || Global.later(ctiEnd.m_sTime, sLastBullTime) > 0)
                sLastBullTime = ctiEnd.m_sTime;
        }

        // Set only after a non-empty load; loadDBBullFXAfter ignores series where this is still
        // false.
        bBullReady = true;

        return true;
    }

    public static void loadDBBullFXAfter() {
        if (sLastBullTime == null) return;

        String sLink = SP_DataFetch.g_sAddDS+"BullFXSignalSelect.asp?stime="+Global.enCode(Global.adjustTime4(sLastBullTime));

        ChartDataSeries cds = null;

        Vector bull = DataServerAgent.loadTickVector(sLink);
        if (bull == null || bull.size() == 0) return;

        for (int i = 0; i < bull.size(); i ++) {
            ChartTickInfo ctiEnd = (ChartTickInfo) bull.elementAt(i);
            ChartTickInfo cti2 = null;

            // find the index
            String sym = null;
            int itype = -1;
            int longshort = 0;
            for (int j = 0; j < LoadManager.gvSeries.size(); j ++) {
                cds = (ChartDataSeries) LoadManager.gvSeries.elementAt(j);
                // A signal is matched to a series by stock id and interval, and only ready series
                // are considered.
                if (cds.bBullReady && cds.m_iStockID == ctiEnd.m_iDSIID &&
                        getInterval(cds.m_iType)==ctiEnd.m_iDSIType) {
                    sym = cds.m_sSymbol;
                    itype = cds.m_iType;

                    cti2 = cds.getIndex(ctiEnd);
                    if (cti2 != null) {
                        // Only signals later than the series' last alert time are added, so
                        // repeats from the overlapping query are dropped.
                        if (cds.sLastBullAlertTime == null ||
                                Global.later(ctiEnd.m_sTime, cds.sLastBullAlertTime) > 0) {
                            BullFX.addBullSignal(cti2, (int) ctiEnd.m_fHigh, ctiEnd.m_fExit, ctiEnd.m_sTime, ctiEnd.m_sComments, true, cds.m_sSymbol);
                            System.out.println("Bull Signal "+(int)ctiEnd.m_fHigh+"  "+ctiEnd.m_sTime+"  "+ctiEnd.m_sComments+"  "+cds.m_sSymbol);
                            cds.sLastBullAlertTime = ctiEnd.m_sTime;
                            if (Global.later(ctiEnd.m_sTime,sLastBullTime)>0)
                                sLastBullTime = ctiEnd.m_sTime;
                        }
                    }
                }
            }
        }
    }

    // load bullfx data
    public boolean isDBBullFX() {
        if (getInterval(m_iType)!=30 ) return false;
        if (m_sSymbol.equalsIgnoreCase("EUR/USD")) return true;
        if (m_sSymbol.equalsIgnoreCase("USD/JPY")) return true;
        if (m_sSymbol.equalsIgnoreCase("GBP/USD")) return true;
        if (m_sSymbol.equalsIgnoreCase("USD/CHF")) return true;

        return false;
    }

    int getBox(float f, float fh, float fs) {
        // Boxes are counted down from fh, and fh itself is box 1. Example: fh=1.2000, fs=0.0010,
        // f=1.1975 gives (0.0025+0.0010)/0.0010=3.5, truncated to 3.
        int i = (int)((fh-f+fs)/fs);
        return i;
    }

    float getBoxValue(int i, float fh, float fs) {
        // Not the exact inverse of getBox: box 3 with fh=1.2000, fs=0.0010 gives 1.1970.
        float f = fh - i * fs;
        return f;
    }

    String setChar(String s, char ch, boolean bReplace) {
        if (bReplace == false) return s+ch;

        if (ch == ' ') return s;
        else return s.substring(0, s.length()-1)+ch;
    }

    void genPFLine(float b1, float b2, boolean bReplace, String sTime) {
        if (bReplace) {
            // Replacing widens the last column: exit is overwritten, enter is kept unless it is
            // not positive, and high/low only grow.
            ChartTickInfo cti = (ChartTickInfo) m_vecPF.lastElement();
            cti.m_fExit = b2;
            if (cti.m_fEnter <= 0) cti.m_fEnter = b1;
            float fh = Math.max(b1, b2);
            float fl = Math.min(b1, b2);
            if (cti.m_fHigh < fh) cti.m_fHigh = fh;
            if (cti.m_fLow > fl) cti.m_fLow = fl;
            cti.m_sTime = sTime;
        }
        else {
            ChartTickInfo cti = new ChartTickInfo();
            cti.m_fExit = b2;
            cti.m_fEnter = b1;
            float fh = Math.max(b1, b2);
            float fl = Math.min(b1, b2);
            cti.m_fHigh = fh;
            cti.m_fLow = fl;
            cti.m_sTime = sTime;
            m_vecPF.addElement(cti);
        }
    }

    public Vector m_vecPF = new Vector();

    boolean bADVData = false;
    Vector getPF(int iBC, int iR) {
        int iSize = m_vecTicks.size();
        m_vecPF.removeAllElements();

        String sR = "";
        float fh = 0.0F;
        float fl = 100000.0F;

        for (int i = 0; i < m_vecTicks.size(); i ++) {
            ChartTickInfo cti = (ChartTickInfo) m_vecTicks.elementAt(i);
            if (cti.m_fHigh > fh) fh = cti.m_fHigh;
            if (cti.m_fLow < fl) fl = cti.m_fLow;
        }

        float fstep = 0.00001F;
        float fR = fh - fl;
        // The step alternates ×5 and ×2 (0.00001, 0.00005, 0.0001, 0.0005, ...) until iBC boxes
        // cover the range. Example: range 0.018 with iBC=20 stops at 0.001, since 20×0.001 ≥
        // 0.018. iBC must be positive, or the step never catches up with a non-zero range.
        while (fstep * iBC < fR) {
            fstep *= 5;
            if (fstep * iBC >= fR) break;
            fstep *= 2;
        }

        m_fstep = fstep;
        // Rounds fh down to a multiple of the step.
        float fHigh = ( (int) (fh / fstep)) * fstep;

        float f = fHigh;
        int iP = 4;
        if (f > 10) iP = 2;
        for (; f >= fl; f = f - fstep)
            sR += Global.Round(f, iP) + " ";

        // start PF
        float f1 = ((ChartTickInfo) m_vecTicks.elementAt(0)).m_fExit;
        float f2 = ((ChartTickInfo) m_vecTicks.elementAt(1)).m_fExit;

        int i = 2;
        while (f2 == f1)
            f2 = ((ChartTickInfo) m_vecTicks.elementAt(i++)).m_fExit;

        int iRec = 0;
        boolean bReplace = false;

        for (; i < iSize; i ++) {
            boolean bUp = f2 > f1;

            float f3;
            if (bUp)
                f3 = ((ChartTickInfo) m_vecTicks.elementAt(i)).m_fHigh;
            else
                f3 = ((ChartTickInfo) m_vecTicks.elementAt(i)).m_fLow;

            // Moving in the same direction only extends f2. Moving the opposite way starts a new
            // column only when it covers at least iR boxes.
            boolean b = (f3 > f2);
            if (b != bUp) {
                // opposite
                if (b)
                    f3 = ((ChartTickInfo) m_vecTicks.elementAt(i)).m_fHigh;
                else
                    f3 = ((ChartTickInfo) m_vecTicks.elementAt(i)).m_fLow;

                int b2 = getBox(f2, fHigh, fstep);
                int b3 = getBox(f3, fHigh, fstep);
                if (Math.abs(b3-b2) >= iR) {
                    // generate a new line
                    iRec = i;

                    int b1 = getBox(f1, fHigh, fstep);
                    genPFLine(getBoxValue(b1, fHigh, fstep), getBoxValue(b2, fHigh, fstep), bReplace, ((ChartTickInfo) m_vecTicks.elementAt(i)).m_sTime);
                    f1 = f2; f2 = f3;
                    // A column spanning at most one box is merged into the next one emitted, but
                    // never twice in a row.
                    if (Math.abs(b1-b2) <= 1 && bReplace == false)
                        bReplace = true;
                    else
                        bReplace = false;
                }
            }
            else
                f2 = f3;
        }


        // Emits the still-open column unless the last reversal happened on the final tick.
        if (iRec != iSize-1) {
            int b1 = getBox(f1, fHigh, fstep);
            int b2 = getBox(f2, fHigh, fstep);

            genPFLine(getBoxValue(b1, fHigh, fstep), getBoxValue(b2, fHigh, fstep), bReplace, ((ChartTickInfo) m_vecTicks.elementAt(iRec)).m_sTime);
        }

        sR = m_sSymbol + '(' + PanelMenuBar.getTypeString(m_iType) + ")\r\n";
        sR += "Generated at " + MinBar.m_clock.getMarTime() + "\r\n";
        sR += "\r\n";
        sR += "Box Count: " + iBC + "\r\n";
        sR += "Box Size: " + Global.Round(fstep, iP) + "\r\n";
        sR += "Reverse Boxes: " + iR + "\r\n";
        sR += "\r\n";
        return m_vecPF;
    }

    float m_fstep = 0;

    public void saveViables() {
        // Key format is Viable_<stock id>_<type>_<name>, and only NVPs with iType 0 are saved.
        String sSurfix = "Viable_"+m_iStockID+"_"+m_iType+"_";
        if (m_vNVP == null) return;

        int iSize = m_vNVP.size();
        for (int i = 0; i < iSize; i ++) {
            NVP nvp = (NVP) m_vNVP.elementAt(i);
            if (nvp.iType != 0) continue;

            NVP v = new NVP(sSurfix+nvp.Name, nvp.dValue+"");
            Global.addNVP2Ini(v);
        }
    }

    public NVP getNVP(String sn, int iOver, float []param) {
        if (m_vNVP==null) return null;
        for (int i = 0; i < m_vNVP.size(); i ++) {
            NVP nvp = (NVP) m_vNVP.elementAt(i);
            if (nvp.isEqual(sn, iOver, param)) return nvp;
        }
        return null;
    }

    public NVP getNVP(String sn) {
        if (m_vNVP==null) return null;
        for (int i = 0; i < m_vNVP.size(); i ++) {
            NVP nvp = (NVP) m_vNVP.elementAt(i);
            // The name match ignores case, and the first match wins.
            if (nvp.Name.equalsIgnoreCase(sn)) return nvp;
        }
        return null;
    }

    float fBSLimit[][] = new float[4][3];

    public void calcEnd() {
        // bClosed is true only while updateCharts runs; because the exception is caught, it is
        // always reset.
        bClosed = true;
        try {
            updateCharts();
        } catch (Exception e) {
            e.printStackTrace();
        }
        bClosed = false;
    }

    boolean bClosed = false;

    public String getNextDate() {
        // Needs at least two ticks, since it starts from the second-to-last. Adds one interval in
        // ms, e.g. 30 × 60 × 1000 = 1,800,000.
        ChartTickInfo cti = (ChartTickInfo) m_vecTicks.elementAt(m_vecTicks.size()-2);
        String s = Global.adjustTime(cti.m_sTime, ChartDataSeries.getInterval(m_iType) * 60L * 1000);
        // skip the weekend (two days)
        if (isWeekendA(Date.parse(s)))
            s = Global.adjustTime(s, 2 * 24 * 60 * 60L * 1000);

        // Keeps only the first 10 characters, the date part.
        return s.substring(0, 10);
    }

    Vector v_AlertData = new Vector();
    Vector v_PrevAlertData = new Vector();

    public void changeOpt(String exp) {
        try {
            boolean bInd = (exp.indexOf(",")!=-1);
            // Every tick except the last one gets a computed value, in both this series and
            // m_vPrev.
            for (int i = 0; i < m_vecTicks.size()-1; i++) {
                ChartTickInfo cti = (ChartTickInfo) m_vecTicks.elementAt(i);
                NVP v = Alert.calcExpr(this, exp, i);
                cti.m_fCalc = (float) v.dValue;

            }

            if (m_vPrev == null) return;
            ChartDataSeries cds = new ChartDataSeries(m_vPrev);
            for (int i = 0; i < m_vPrev.size()-1; i++) {
                ChartTickInfo cti = (ChartTickInfo) m_vPrev.elementAt(i);
                NVP v = Alert.calcExpr(cds, exp, i);
                cti.m_fCalc = (float) v.dValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean removeAlertLine() {
        boolean bRemove = false;
        for (int i = 0; i < m_vCharts.size(); i ++) {
            if (m_vCharts.elementAt(i) instanceof ChartPanel) {
                ChartPanel cp = (ChartPanel) m_vCharts.elementAt(i);
                // Because || short-circuits, no further removeAlertLine call is made once one
                // returns true. The inner loop repeats the call on the same chart once per entry
                // in m_vRC.
                bRemove = bRemove || cp.m_chart.removeAlertLine();
                for (int j = 0; j < cp.m_vRC.size(); j ++) {
                    ChartChannel cc = (ChartChannel) cp.m_vRC.elementAt(j);
                    bRemove = bRemove || cp.m_chart.removeAlertLine();
                }
            }
        }
        return bRemove;
    }

}
