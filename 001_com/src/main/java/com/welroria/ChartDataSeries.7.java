package com.welroria;
import java.util.GregorianCalendar;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class ChartDataSeries{
    String sDailyTime = null;
    public int m_iStockID = 1;
    public String m_sSymbol = "EUR/USD";
    public int m_iType = 105;
    
    private Vector m_vecTicks;// vector for storing Ticks elements
    public boolean m_bIntraday = true;// is this an intraday graph? true = intraday, false = daily
    public int iUpDown=0;
    boolean bADVData=false;
  long lEnd=0;

    private final ReentrantLock barlock = new ReentrantLock();
    
    
   
    /**
     * updateHLC updates the last tick with a new high, low and close, or starts a new tick
     * when sTime1 falls into a later bar
     * 
     * @param h2 float high, -1 if unknown
     * @param l2 float low, -1 if unknown
     * @param c2 float close
     * @param sTime1 String time of the update, null to update the last tick only
     * @return boolean
     */

    boolean updateHLC(float h2, float l2, float c2, String sTime1) {
        
        // Types 44300 to 44399 (m_iType / 100 == 443) never take updates.
        if (m_iType / 100 == 443)
            return false;
        
        try {
        // A free lock is taken at once; otherwise the call waits up to 110 seconds. If both
        // attempts fail, nothing changes, no unlock runs and false is returned.
        if ( barlock.tryLock() == true || barlock.tryLock(110*1000, TimeUnit.MILLISECONDS) == true ){
        try
        {            
            ChartTickInfo cti = (ChartTickInfo) m_vecTicks.lastElement();
            
            // With no time, the last tick is updated in place; this path never starts a new bar.
            if (sTime1 == null) {
                // An unchanged close (within 0.00001) with no known high or low is not an update,
                // and iUpDown is reset to 0.
                if (Math.abs(cti.m_fExit - c2) < 0.00001 && h2 == -1 && l2 == -1)

                {
                    iUpDown = 0;
                    return false;
                }
                // Rejects a close outside the band. With exit 1.0, a close of 0.8 gives 1.25 and
                // is kept, while 0.79 gives about 1.266 and is dropped. A zero close gives an
                // infinite ratio and is dropped when the exit is nonzero.
                float fDiv = cti.m_fExit / c2;
                if (fDiv > 1.25 || fDiv < 0.8)
                    return false;

                if (cti.m_fExit < c2)
                    iUpDown = 1;
                else
                    iUpDown = -1;
                cti.m_fCalc = c2;
                cti.m_fExit = c2;

                if (cti.m_fHigh < c2)
                    cti.m_fHigh = c2;
                if (cti.m_fLow > c2)
                    cti.m_fLow = c2;

                if (h2 != -1) {
                    if (cti.m_fHigh < h2)
                        cti.m_fHigh = h2;
                }
                if (l2 != -1) {
                    if (cti.m_fLow > l2)
                        cti.m_fLow = l2;
                }

                buildVectors();
                return true;
            }
            
            // All three values at -99 with a time is a roll-only request. When the time falls in a
            // later bar, a flat bar at the last exit is opened with no price. Otherwise the values
            // fall through, and for a positive last exit the negative ratio below rejects them.
            if (h2 == -99 && l2 == -99 && c2 == -99 && sTime1 != null ){
                String sT1 = getEndTime(sTime1, false);
                    String sTime2 = cti.m_sTime;
                    String sT2 = getEndTime(sTime2, false);

                    int iR = Global.later(sT1,sT2);
                    if ( iR > 0 ) // new
                    {
                        ChartTickInfo lcti = (ChartTickInfo) m_vecTicks.lastElement();
                        // The closing bar's time is rewritten to its bar end time before
                        // memDBAdjust and calcEnd run and before the new bar is appended.
                        lcti.m_sTime = sT2;
                        memDBAdjust();
                        calcEnd();
                        ChartTickInfo newcti = new ChartTickInfo();
                             
                        newcti.bTickUpdated = false;
                        newcti.m_fLow = lcti.m_fExit;
                        newcti.m_fHigh = lcti.m_fExit;
                        newcti.m_fEnter = lcti.m_fExit;
                        newcti.m_fCalc = lcti.m_fExit;
                        newcti.m_fExit = lcti.m_fExit;
                        
                        newcti.m_iVolume = 1;
                        
                        // Intraday bars keep the full time. Daily bars keep only the date from
                        // getDate, with the full time held in sDailyTime.
                        if(m_bIntraday)    newcti.m_sTime = sTime1;
                        else {
                            newcti.m_sTime = getDate(sTime1);
                            sDailyTime=sTime1;
                        }
                        
                        // Appending and then removing the first element keeps the tick count
                        // constant. The dropped oldest tick is handed to addObject before its
                        // removal.
                        m_vecTicks.addElement(newcti);
                        addObject(m_vecTicks.firstElement());
                        m_vecTicks.removeElementAt(0);
                        
                        buildVectors();
                        return true;
                    }
            }

            
            // Rejects an update whose high, low and close all equal the last exit, and any zero
            // value. An unknown high or low must be passed as -1, not 0.
            if (cti.m_fExit == h2 && h2 == l2 && h2 == c2)
                return false;
            if (h2 == 0 || l2 == 0 || c2 == 0)
                return false;

            String sT1 = getEndTime(sTime1, false);
                String sTime2 = cti.m_sTime;
                String sT2 = getEndTime(sTime2, false);

                // Only 0 (same bar) and a positive result (later bar) are handled. An update for
                // an older bar falls through and returns false.
                int iR = Global.later(sT1,sT2);
                if (iR == 0) { // same bar
                    
                    if (Math.abs(cti.m_fExit - c2) < 0.00001 && h2 == -1 && l2 == -1)

                    {
                        iUpDown = 0;
                        return false;
                    }
                    float fDiv = cti.m_fExit / c2;
                    if ((fDiv) > 1.25 || fDiv < 0.8) {
                        return false;
                    }
                    
                    if (cti.m_fExit < c2)
                        iUpDown = 1;
                    else
                        iUpDown = -1;
                    cti.m_fCalc = c2;
                    cti.m_fExit = c2;
                    
                    if (cti.m_fHigh < c2)
                        cti.m_fHigh = c2;
                    if (cti.m_fLow > c2)
                        cti.m_fLow = c2;
                    
                    if (h2 != -1) {
                        if (cti.m_fHigh < h2)
                            cti.m_fHigh = h2;
                    }
                    if(l2 != -1) {
                        if (cti.m_fLow > l2)
                            cti.m_fLow = l2;
                    }
                    
                    if(m_bIntraday)    cti.m_sTime = sTime1;
                    else {
                        cti.m_sTime = getDate(sTime1);
                        sDailyTime=sTime1;
                    }
                    buildVectors();
                    return true;
                }
                else if (iR > 0)
                {// new
                    
                    // A new bar tolerates a wider jump than an update within the bar. With exit
                    // 1.10, a close of 0.56 gives about 1.96 and passes; 0.54 gives about 2.04 and
                    // fails.
                    float fDiv = cti.m_fExit / c2;
                    if (fDiv > 2.0F || fDiv < 0.5) {
                        return false;
                    }
                    
                    ChartTickInfo lcti = (ChartTickInfo) m_vecTicks.lastElement();
                    lcti.m_sTime = sT2;
                    memDBAdjust();
                    calcEnd();
                    // fxsTrend and updateChartsOnly run only when a priced update opens a new bar,
                    // not on the roll-only path above.
                    fxsTrend();
                    ChartTickInfo newcti = new ChartTickInfo();
                    newcti.bTickUpdated = false;
                    newcti.m_fLow = lcti.m_fExit;
                    newcti.m_fHigh = lcti.m_fExit;
                    // The new bar opens at the previous exit and widens to the new close and any
                    // known high or low. A previous exit of 1.1000 and a close of 1.1020 give low
                    // 1.1000 and high 1.1020.
                    newcti.m_fEnter = lcti.m_fExit;
                    newcti.m_fCalc = lcti.m_fExit;
                    newcti.m_fExit = c2;
                    if (newcti.m_fHigh < c2)
                        newcti.m_fHigh = c2;
                    if (newcti.m_fLow > c2)
                        newcti.m_fLow = c2;
                    
                    if (h2 != -1 ) {
                        if (newcti.m_fHigh < h2)
                            newcti.m_fHigh = h2;
                    }
                    if (l2 != -1) {
                        if (newcti.m_fLow > l2)
                            newcti.m_fLow = l2;
                    }
                    newcti.m_iVolume = 1;
                    
                    if(m_bIntraday)    newcti.m_sTime = sTime1;
                    else {
                        newcti.m_sTime = getDate(sTime1);
                        sDailyTime=sTime1;
                    }
                    if (Global.bDebug) System.out.println("New Tick time string format: " + newcti.m_sTime + " Chart Type:"+ m_iType);
                    m_vecTicks.addElement(newcti);
                    
                    
                    addObject(m_vecTicks.firstElement());
                    m_vecTicks.removeElementAt(0);
                    buildVectors();
                    updateChartsOnly();
                    return true;
                }
        }finally{
       barlock.unlock(); 
        }
        }  
        } catch (InterruptedException ex) {
            // An interrupted wait sets the terminate flags of both UpdateManager and SP_DataFetch.
            ex.printStackTrace();
            UpdateManager.bTerminate=true;
            SP_DataFetch.bTerminate=true;
        }         
        return false;
    }

    
    /**
     * Feeds a quote into updateHLC. Nothing is applied on weekends or while SP_DataFetch is
     * paused, and checkPause runs before getPause is read. With Global.bUpdateNewTick set, the
     * time is dropped, so only the last tick changes and no new bar opens.
     */
    boolean updateQDI(SP_QuoteDataItem qdi) {
        if (isWeekend(LoadManager.m_iTime))
        {	
            return false;
        }
        
        SP_DataFetch.checkPause();
        
        if ( !SP_DataFetch.getPause() )
        {							
            float f = (float)qdi.getPrice();
            String sTime1 =  qdi.gettime(true);
            
                if (Global.bUpdateNewTick)
                    return updateHLC((float)qdi.minH, (float)qdi.minL, f, null);
                else
                    return updateHLC((float)qdi.minH, (float)qdi.minL, f, addMin(sTime1));
        }
        return false;
    }
    
    
    
    /**
     * removeAlerts removes the alerts that have been associated with this ins
     * and with name sName
     * 
     * @param sName String
     */
    public void removeAlerts(String sName) {
        for (int i = 0; i < m_vecTicks.size(); i++) {
            ChartTickInfo cti = (ChartTickInfo) m_vecTicks.elementAt(i);
            cti.removeAlertInfo(sName);
        }
    }
    
    public String getTime(int index)   {
        return getTick(index).m_sTime;
    }
    public ChartTickInfo getTick(int index)   {
        return (ChartTickInfo)m_vecTicks.elementAt(index);
    }
    
    
    public String getEndTime(){
        return ((ChartTickInfo)m_vecTicks.lastElement()).m_sTime;
    }
    /**
     * Builds one bar from up to 24 consecutive ticks, starting at the first tick found scanning
     * backward whose hour equals iHour. The exit comes from that tick, the open from the earliest
     * tick reached, and high and low span all of them. With no matching hour, all four prices stay
     * 0.
     */
    public ChartTickInfo getPreDay(ChartDataSeries cds, int iHour, boolean bLocal, String sDate){
        ChartTickInfo cti = new ChartTickInfo();
        cti.m_fEnter = 0;
        cti.m_fLow   = 0;
        cti.m_fHigh  = 0;
        cti.m_fExit  = 0;
        boolean bStart=false;
        int iStart=0;
        // Only j is set to 1. With a null sDate, or a date first matched at index 0 or 1, the scan
        // starts at index 1.
        int i,j = 1;
        
        String sTmpDate;
        if (sDate != null){
            for (i = 0; i < cds.m_vecTicks.size(); i++)
            {
                sTmpDate = ((ChartTickInfo)cds.m_vecTicks.elementAt(i)).m_sTime.substring(0,10);
                if(sTmpDate.equalsIgnoreCase(sDate.substring(0,10))){
                    if (i > 1){
                        j = i;
                        break;
                    }
                }
            }
        }
        for (i = j; i >=0; i--)
        {
            ChartTickInfo cti2 = (ChartTickInfo)cds.m_vecTicks.elementAt(i);
            String sTime = cti2.m_sTime;
            if (!bLocal) sTime = Global.adjustTime2(sTime);
            
            int iH = Global.getTime(sTime, 3);
            if(bStart){
                if (cti2.m_fHigh > cti.m_fHigh){
                    cti.m_fHigh = cti2.m_fHigh;
                }
                if (cti2.m_fLow < cti.m_fLow){
                    cti.m_fLow = cti2.m_fLow;
                }
                cti.m_fEnter = cti2.m_fEnter;
                // The start tick counts as 1, so the return comes after it plus 23 earlier ticks.
                if (++iStart == 24)
                    return cti;
            }
            
            if (!bStart && iH==iHour){
                bStart = true;
                iStart = 1;
                cti.m_fHigh = cti2.m_fHigh;
                cti.m_fLow = cti2.m_fLow;
                cti.m_fExit = cti2.m_fExit;
                cti.m_fEnter = cti2.m_fEnter;
            }
        }
        return cti;
    }
    
    
    /**
     * Same aggregation as getPreDay, but the scan starts at the last tick of cds.
     */
    public ChartTickInfo getAdvPreDay(ChartDataSeries cds, int iHour, boolean bLocal){
        ChartTickInfo cti = new ChartTickInfo();
        cti.m_fEnter = 0;
        cti.m_fLow   = 0;
        cti.m_fHigh  = 0;
        cti.m_fExit  = 0;
        boolean bStart=false;
        int iStart=0;
        ChartTickInfo ctiTmp;
        String sTime;
        
        for (int i = (cds.m_vecTicks.size()); i > 0; i--) {
            ctiTmp = (ChartTickInfo)cds.m_vecTicks.elementAt(i - 1);
            sTime = ctiTmp.m_sTime;
            if (!bLocal) sTime = Global.adjustTime2(sTime);
            
            int iH = Global.getTime(sTime, 3);
            if(bStart){
                if (ctiTmp.m_fHigh > cti.m_fHigh){
                    cti.m_fHigh = ctiTmp.m_fHigh;
                }
                if (ctiTmp.m_fLow < cti.m_fLow){
                    cti.m_fLow = ctiTmp.m_fLow;
                }
                cti.m_fEnter = ctiTmp.m_fEnter;
                if (++iStart == 24)
                    return cti;
            }
            
            if (!bStart && iH==iHour){
                bStart = true;
                iStart = 1;
                cti.m_fHigh = ctiTmp.m_fHigh;
                cti.m_fLow = ctiTmp.m_fLow;
                cti.m_fExit = ctiTmp.m_fExit;
                cti.m_fEnter = ctiTmp.m_fEnter;
            }
        }
        return cti;
    }
    
    
    public ChartTickInfo getPreCTIForAdvChart(ChartDataSeries cds, int iPivotType){
        String sDate;
        String sLink=null;
        Vector v = null;
        int iDays = 1;
        // Overwrites the stock ID of cds from its symbol before it is used in the request.
        cds.m_iStockID = DataFeed.getIdbySymbol(cds.m_sSymbol);
        // lEnd packs year*10000 + month*100 + day. The month is reduced by one because
        // GregorianCalendar months start at 0.
        if (lEnd != 0){ 
            int ey = (int) (lEnd/10000);
            int em = (int) ((lEnd-ey*10000)/100);
            int ed = (int) (lEnd%100);
            GregorianCalendar edt = new GregorianCalendar(ey, em-1, ed, 2, 0, 0);
            sDate = Global.getTime(edt.getTime(), true).substring(0, 10);
        }
        else
            sDate = cds.getEndTime().substring(0, 10);
        
        if (iPivotType == 0){
            iDays = 1;
            sLink = DataFeed.sSvr42_hardCode_rpc + "dataservice/getinterdaybefore.asp?fx_id=" + cds.m_iStockID + "&date=" + sDate + "&days=" + iDays;
            v = DataServerAgent.loadTickVector(sLink);
            // Pivot type 0 takes the first tick returned by the data service for a one-day
            // lookback before sDate.
            return (ChartTickInfo)v.elementAt(0);
        }
        return getPreCTI( iPivotType, cds, sDate );
    }
    
    
    
    
    
    
    
    
    /**
     * The related series type comes from itype by index i, so an i outside 0 to 4 throws.
     */
    public ChartTickInfo getPreCTI(int i, int iHH) {// get previous bar info from the related series
        
        String sTime = "";
        int itype[] = {11, 35, 18, 516, 28};
        
        
        LoadManager gLM = LoadManager.gLM;
        ChartDataSeries cds = LoadManager.getCDS(m_sSymbol, itype[i], null);
        if (cds == null)
            return null;
        Vector v = cds.m_vecTicks;
        // The pivot hour is 17, or 19 with Global.bInfoFX, or iHH when it is not -1, and always 0
        // for i == 3.
        int iHour = 17;
        if (Global.bInfoFX)
            iHour = 19;
        if (iHH != -1)
            iHour = iHH;
        
        if (i == 3)// use 0:00
            iHour = 0;
        
        ChartTickInfo cti = new ChartTickInfo();
        // Index 4 collects the previous calendar year. The time text from position 6 must parse as
        // a year, so these times carry no time of day. High and low span all that year's ticks,
        // and the exit comes from its last tick.
        if (i == 4){ 
            sTime = ((ChartTickInfo)v.lastElement()).m_sTime;
            sTime = sTime.substring(6);
            int iYear = Integer.valueOf(sTime).intValue();
            iYear--;
            sTime = String.valueOf(iYear);
            boolean bFlag = true;
            for (int j = 0; j < v.size(); j++){
                if (((ChartTickInfo)v.elementAt(j)).m_sTime.substring(6).equalsIgnoreCase(sTime)){
                    if (bFlag){
                        cti.m_fLow = ((ChartTickInfo)v.elementAt(j)).m_fLow;
                        cti.m_fHigh = ((ChartTickInfo)v.elementAt(j)).m_fHigh;
                        bFlag = false;
                    }
                    if (cti.m_fHigh < ((ChartTickInfo)v.elementAt(j)).m_fHigh)
                        cti.m_fHigh = ((ChartTickInfo)v.elementAt(j)).m_fHigh; // find the yearly high & low
                    if (cti.m_fLow > ((ChartTickInfo)v.elementAt(j)).m_fLow)
                        cti.m_fLow = ((ChartTickInfo)v.elementAt(j)).m_fLow;
                    cti.m_fExit = ((ChartTickInfo)v.elementAt(j)).m_fExit;
                }
            }
        }
        if (i == 3){ 
            // A date-only last time (under 11 characters) is skipped in favour of the one before
            // it.
            if(((ChartTickInfo)GV().lastElement()).m_sTime.length() < 11)
                sTime = ((ChartTickInfo)GV().elementAt(GV().size()-2)).m_sTime;
            else
                sTime = ((ChartTickInfo)GV().lastElement()).m_sTime;
            
            cti = getPreDay(cds, iHour, false, sTime);
        }
        
        else if (i < 3){
            // Indices 0 to 2 take the second-to-last tick of the related series.
            cti = (ChartTickInfo)v.elementAt(v.size()-2);
        } 
        
        sTime = null;
        return cti;
    }
    
    
    
    /**
     * Same lookup against a different set of series types, anchored to sDate instead of the latest
     * tick. With bADVData set, the work is delegated. Returns null when nothing matches.
     */
    public ChartTickInfo getPreCTI(int i, String sDate) {
        int itype[] = {61, 125, 58, 3016, 308};
        
        
        LoadManager gLM = LoadManager.gLM;
        ChartDataSeries cds = LoadManager.getCDS(m_sSymbol, itype[i], null);
        if (cds == null)
            return null;
        Vector v = cds.m_vecTicks;
        int iHour = 17;
        if (Global.bInfoFX)
            iHour = 19;
        if (i == 3)// use 0:00
            iHour = 0;
        int j = 0;
        
        ChartTickInfo cti = new ChartTickInfo();
        if(!bADVData){
            if (i == 4) {
                String sTime = sDate.substring(6, 10);
                int iYear = Integer.valueOf(sTime).intValue();
                iYear--;
                sTime = String.valueOf(iYear);
                boolean bFlag = true;
                for (j = 0; j < v.size(); j++) {
                    if (((ChartTickInfo) v.elementAt(j)).m_sTime.substring(6).equalsIgnoreCase(sTime)) {
                        if (bFlag) {
                            cti.m_fLow = ((ChartTickInfo) v.elementAt(j)).m_fLow;
                            cti.m_fHigh = ((ChartTickInfo) v.elementAt(j)).m_fHigh;
                            bFlag = false;
                        }
                        if (cti.m_fHigh < ((ChartTickInfo) v.elementAt(j)).m_fHigh)
                            cti.m_fHigh = ((ChartTickInfo) v.elementAt(j)).m_fHigh;
                        if (cti.m_fLow > ((ChartTickInfo) v.elementAt(j)).m_fLow)
                            cti.m_fLow = ((ChartTickInfo) v.elementAt(j)).m_fLow;
                        cti.m_fExit = ((ChartTickInfo) v.elementAt(j)).m_fExit;
                    }
                }
                return cti;
            }
            
            if (i == 3) {
                cti = getPreDay(cds, iHour, false, sDate.substring(0, 10));
                return cti;
            }
            
            if (i == 0) {
                for (j = 1; j < v.size(); j++) {
                    if (Integer.valueOf(((ChartTickInfo)v.elementAt(j)).m_sTime.substring(0, 2)).intValue() <= Integer.valueOf(sDate.substring(0, 2)).intValue()){
                        if (Integer.valueOf(((ChartTickInfo)v.elementAt(j)).m_sTime.substring(0, 2)).intValue() == Integer.valueOf(sDate.substring(0, 2)).intValue()){
                            if (Integer.valueOf(((ChartTickInfo)v.elementAt(j)).m_sTime.substring(3, 5)).intValue() == Integer.valueOf(sDate.substring(3, 5)).intValue()){
                                if (sDate.length() > 10){
                                    // With a time part, an hour before 17 selects the previous
                                    // tick; otherwise the matching tick is selected.
                                    if (Integer.valueOf(sDate.substring(11, 13)).intValue() < 17)
                                        cti = (ChartTickInfo) v.elementAt(j - 1);
                                    else
                                        cti = (ChartTickInfo) v.elementAt(j);    
                                    // Appends " 17:00:00" to the stored time of the returned tick
                                    // itself, so the series tick keeps the longer time afterwards.
                                    if(cti.m_sTime.length() < 11)
                                        cti.m_sTime += " 17:00:00";
                                    return cti;
                                }
                                cti = (ChartTickInfo) v.elementAt(j - 1);
                                return cti;
                            }
                            else if (Integer.valueOf(((ChartTickInfo)v.elementAt(j)).m_sTime.substring(3, 5)).intValue() > Integer.valueOf(sDate.substring(3, 5)).intValue()){
                                if (sDate.length() > 10){
                                    cti = (ChartTickInfo) v.elementAt(j - 1);  
                                    if(cti.m_sTime.length() < 11)
                                        cti.m_sTime += " 17:00:00";
                                    return cti;
                                }
                                cti = (ChartTickInfo) v.elementAt(j - 1);
                                return cti;
                            }
                        }
                    }
                    else{
                        if (sDate.length() > 10){
                            if (Integer.valueOf(((ChartTickInfo)v.elementAt(j)).m_sTime.substring(6, 10)).intValue() >=  Integer.valueOf(sDate.substring(6, 10)).intValue())
                                return (ChartTickInfo) v.elementAt(j - 1);
                        }
                        else{
                            if (Integer.valueOf(((ChartTickInfo)v.elementAt(j)).m_sTime.substring(6)).intValue() >=  Integer.valueOf(sDate.substring(6)).intValue())
                                return (ChartTickInfo) v.elementAt(j - 1);
                        }
                    }
                }
            }
            int iYear;
            if (sDate.length() > 10)
                iYear = Integer.valueOf(sDate.substring(6, 10)).intValue();
            else
                iYear = Integer.valueOf(sDate.substring(6)).intValue();
            
            if (i == 1) {
                for (j = 0; j < v.size(); j++) {
                    if (Integer.valueOf(((ChartTickInfo)v.elementAt(j)).m_sTime.substring(6)).intValue() == iYear){
                        if (Integer.valueOf(((ChartTickInfo)v.elementAt(j)).m_sTime.substring(0, 2)).intValue() == Integer.valueOf(sDate.substring(0, 2)).intValue()){
                            if (Integer.valueOf(((ChartTickInfo)v.elementAt(j)).m_sTime.substring(3, 5)).intValue() >= Integer.valueOf(sDate.substring(3, 5)).intValue()){
                                // A match at index 0 or 1 returns nothing here, and the scan goes
                                // on.
                                if (j > 1)
                                    return (ChartTickInfo) v.elementAt(j - 1);
                            }
                            else if (Integer.valueOf(((ChartTickInfo)v.elementAt(j + 1)).m_sTime.substring(0, 2)).intValue() > Integer.valueOf(sDate.substring(0, 2)).intValue())
                                return (ChartTickInfo) v.elementAt(j);
                        }
                    }
                }
            }
            
            if (i == 2) {
                for (j = 0; j < v.size(); j++) {
                    if (Integer.valueOf(((ChartTickInfo)v.elementAt(j)).m_sTime.substring(6)).intValue() == iYear){
                        if (Integer.valueOf(((ChartTickInfo)v.elementAt(j)).m_sTime.substring(0, 2)).intValue() >= Integer.valueOf(sDate.substring(0, 2)).intValue())
                            if (j > 1)
                                return (ChartTickInfo) v.elementAt(j - 1);    
                    }
                }
            }
        }
        else
            return getPreCTI( i, this, sDate.substring(0, 10));
        return null;
    }
    
}
