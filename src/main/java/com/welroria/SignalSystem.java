/*
 * Tracks server-sent trading signals per symbol and interval. A default list of (symbol, interval)
 * entries decides which signals are accepted, and a user list decides which of them pop up a
 * message. In one mode, a whitelist built from a downloaded signal list also limits what may be
 * added. The constructor fills the whitelist and default list first, then the user list, from ini
 * values or fallbacks. Live signals enter through feedSignal or feedSignal2, which use each
 * entry's last id to drop repeats and fetch missed signals, then raise popups, update the trend
 * display and attach alerts to the chart series registered by addCDS. Chart history is loaded once
 * per series through fillCDS and removed by removeSig.
 */
package com.welroria;

import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

public class SignalSystem
{
    /**
     * candidate intervals; when no default list is stored, each symbol is paired with every one of
     * these values
     */
    static int[] iIntList = new int[]{1, 3, 5, 10, 15, 30, 45, 60, 120, 180, 240, 360, 480, 1440, 10080, 44640};
    /**
     * whitelist of (symbol, interval) pairs from the downloaded list, filled by fillDefaultList
     * and read by inWList and inSList
     */
    Vector vWList = new Vector();

    /**
     * position of the symbol whose feed id matches, scanning the menu bar symbol list in order; -1
     * if none, and this index is what FXTTrend.updateSignal receives
     */
    public static int getOrder(int id)
    {
        for (int i = 0; i < PanelMenuBar.sSymbolList.length; i++) {
            if (DataFeed.getIdbySymbol(PanelMenuBar.sSymbolList[i]) == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * subscribed entries: Name is the symbol, iStart its feed id, iType the interval, iOver the
     * last signal id seen (-1 before any), Value that signal's time and vValue the chart series
     * that receive its alerts
     */
    public Vector vDefaultList = new Vector();

    /**
     * entries whose signals may raise a popup; getPopNVP matches them to default entries by feed
     * id and interval
     */
    public Vector vList = new Vector();
    public Vector vCDS = new Vector();
    /**
     * cache for buildProsigList, shared by every instance once the first download returns
     */
    static String sProList = null;

    /**
     * Downloads the signal list once and turns it into "symbol*interval*" pairs. Text split on '<'
     * and '>' is scanned until a token lacks "ID"; each such token, split on '=', '*' and ' ',
     * gives its second field as feed id and its fourth as interval. Pairs whose id or interval
     * fail to parse are dropped, and the result is cached even when empty.
     */
    public String buildProsigList()
    {
      if (sProList != null) return sProList;
      String sLink = "http://www2.signals.example/dataservice/ProSigSignalList.asp";
      String sC = Global.getMLbyURL(sLink);
      StringTokenizer st = new StringTokenizer(sC, "<>");
      String sR = "";
      while (st.hasMoreTokens())
      {
        String sLine = st.nextToken();
        if (sLine.indexOf("ID") == -1) break;
        StringTokenizer stt = new StringTokenizer(sLine, "=* ");
        stt.nextToken();
        String sym = stt.nextToken();
        int id = Global.getInt(sym, -1);
        stt.nextToken();
        int interval = Global.getInt(stt.nextToken(), -1);
        if ((id != -1) && (interval != -1))
        {
          // the feed id is turned back into a symbol so the list matches the symbol-based format
          // that the constructor and fillDefaultList read
          sR = sR + DataFeed.getSym4ID(id) + "*" + interval + "*"; 
        }
        // skips the text between this tag and the next one
        sLine = st.nextToken();
      }
      sProList = sR;
      return sR;
    }
    
    /**
     * the default list and whitelist are built first; the user list is then read from the
     * mode-specific ini key, and only when that key is absent does it fall back to the fixed list
     * or the downloaded one
     */
    public SignalSystem()
    {
        fillDefaultList(vDefaultList);

        String sP = "FXTrainerList";
        if (Global.bProSignal)
        {
          sP = "ProsignalList";
        }
        String s = Global.getValueFromIni(sP);
        if (s == null)
        {
          if (Global.bFXTrainer)
          {
		s = "EUR/USD|1440*EUR/USD|240*EUR/USD|60*GBP/USD|1440*GBP/USD|240*GBP/USD|60*USD/JPY|1440*USD/JPY|240*USD/JPY|60*USD/CHF|1440*USD/CHF|240*USD/CHF|60*USD/CAD|1440*USD/CAD|240*USD/CAD|60";

          }
          else
          {
            s = buildProsigList();
          }
        }
        // both separators are accepted, so the "sym|interval*" fallback and the "sym|interval|"
        // form written by writeList parse alike; a trailing symbol with no interval ends the loop
        StringTokenizer st = new StringTokenizer(s, "|*");
        while (st.hasMoreTokens())
        {
          String sym = st.nextToken();
          if (!st.hasMoreTokens()) break;
          int iInt = Global.getInt(st.nextToken());
          NVP nvp = new NVP(sym, "", iInt);
          nvp.iOver = -1;
          nvp.iStart = DataFeed.getIdbySymbol(sym);
          vList.addElement(nvp);
        }
        // the FXTSignal instance is built with this object only after both lists are ready
        new FXTSignal(this);
      }

    /**
     * Persists the user list and the default list under mode-specific keys as "symbol|interval|"
     * pairs, the same keys and separators that the constructor and fillDefaultList read back.
     */
    public void writeList()
    {
      String s = "";
      for (int i = 0; i < this.vList.size(); i++)
      {
        NVP nvp = (NVP)this.vList.elementAt(i);
        s = s + nvp.Name + "|" + nvp.iType + "|";
      }
      String sP = "FXTrainerList";
      if (Global.bProSignal)
      {
        sP = "ProsignalList";
      }
      Global.addNVP2Ini(new NVP(sP, s));

      s = "";
      for (int i = 0; i < this.vDefaultList.size(); i++)
      {
        NVP nvp = (NVP)this.vDefaultList.elementAt(i);
        s = s + nvp.Name + "|" + nvp.iType + "|";
      }
      sP = "FXTDefaultList";
      if (Global.bProSignal)
      {
        sP = "ProSigDefaultList";
      }
      Global.addNVP2Ini(new NVP(sP, s));

    }

    /**
     * outside ProSignal mode every pair is allowed; otherwise the symbol must match
     * case-insensitively and the interval exactly
     */
    public boolean inWList(String sym, int interval)
    {
      if (!Global.bProSignal) return true;
      for (int i = 0; i < this.vWList.size(); i++)
      {
        NVP nvp = (NVP)this.vWList.elementAt(i);
        if ((nvp.Name.equalsIgnoreCase(sym)) && (nvp.iType == interval))
        {
          return true;
        }
      }
      return false;
    }
    
    /**
     * same check by symbol alone, so any interval of a listed symbol passes
     */
    public boolean inSList(String sym)
    {
      if (!Global.bProSignal) return true;
      for (int i = 0; i < this.vWList.size(); i++)
      {
        NVP nvp = (NVP)this.vWList.elementAt(i);
        if ((nvp.Name.equalsIgnoreCase(sym)))
        {
          return true;
        }
      }
      return false;
    }
    
    /**
     * Builds the whitelist from the downloaded list, then fills the default list from its stored
     * ini value. In ProSignal mode a missing value falls back to the downloaded list; in other
     * modes it expands to every symbol paired with every interval in iIntList.
     */
    public void fillDefaultList(Vector v)
    {
      String swlist = buildProsigList();
      if (swlist != null)
      {
        StringTokenizer st = new StringTokenizer(swlist, "*|");
        while (st.hasMoreTokens())
        {
          String sym = st.nextToken();
          int interval = Global.getInt(st.nextToken());
          vWList.addElement(new NVP(sym, "", interval));
        }
      }
      String sP = "FXTDefaultList";
      if (Global.bProSignal)
      {
        sP = "ProSigDefaultList";
      }
      String dlist = Global.getValueFromIni(sP);
      if (Global.bProSignal)
      {
        if (dlist == null)
        {
          dlist = buildProsigList();
        }
      }
      if (dlist == null)
      {
        // e.g. with 10 symbols this adds 10 × 16 = 160 entries to v
        for (int i = 0; i < PanelMenuBar.sSymbolList.length; i++)
        {
          for (int j = 0; j < iIntList.length; j++)
          {
            NVP nvp = new NVP(PanelMenuBar.sSymbolList[i], "", iIntList[j]);
            nvp.iOver = -1;
            nvp.iStart = DataFeed.getIdbySymbol(PanelMenuBar.sSymbolList[i]);
            v.addElement(nvp);
          }
        }
      }
      else
      {
        StringTokenizer st = new StringTokenizer(dlist, "|*");
        while (st.hasMoreTokens())
        {
          String sym = st.nextToken();
          int id = Global.getInt(st.nextToken());
          // parsed entries go to vDefaultList through addDefaultNVP2, not to v, since the stored
          // value already holds intervals rather than chart types
          addDefaultNVP2(sym, id);
        }
      }
    }

    /**
     * Registers a chart series with its matching default entry so live signals reach it, loading
     * its history first. A series with no matching entry loses any signal alerts loaded earlier.
     * Nothing happens when pd_id is 5 or in model server mode.
     */
    public void addCDS(ChartDataSeries cds)
    {
      if (Global.pd_id == 5) return;
	  if  (Global.bModelServer)
        return;

      // the series' chart type is converted to an interval so it compares with iType
      NVP nvp = getNVP(cds.m_iStockID, ChartDataSeries.getInterval(cds.m_iType));
      if (nvp != null)
      {
        fillCDS(nvp, cds);
        if (nvp.vValue == null) nvp.vValue = new Vector();
        nvp.vValue.addElement(cds);
      }
      else
        removeSig(cds);
    }
    /**
     * clearing bDSILoaded lets a later fillCDS load the history again
     */
    public  void removeSig(ChartDataSeries cds)
    {
      if (!cds.bDSILoaded) return;
      cds.bDSILoaded = false;
      Vector v = cds.GV();
      for (int i = 0; i < v.size(); i++)
      {
        ChartTickInfo cti = (ChartTickInfo)v.elementAt(i);
        // later checks override earlier ones, so partner 108 wins over Pipback, which wins over
        // ProSignal; e.g. with both ProSignal and Pipback set, the tag removed is "Pipback"
        String sSys = "TPFX";
        if (Global.bProSignal)
        {
          sSys = "ProSignal";
        }

        if (Global.bPipback)
        {
          sSys = "Pipback";
        }
        
        if (FXLogin.iPartnerID == 108)
        {
          sSys = "FXI";
        }
        
        cti.removeAlertInfo(sSys);
      }
    }
    
    /**
     * removes only the first entry matching the symbol's feed id and the interval of the given
     * chart type
     */
    public void removeDefaultNVP(String sym, int iType)
    {
      int id = DataFeed.getIdbySymbol(sym);
      int iMin = ChartDataSeries.getInterval(iType);
      for (int i = 0; i < this.vDefaultList.size(); i++)
      {
        NVP nvp = (NVP)this.vDefaultList.elementAt(i);
        if ((nvp.iType == iMin) && (nvp.iStart == id))
        {
          vDefaultList.removeElementAt(i);
          return;
        }
      }
    }

    /**
     * takes a chart type and converts it, while addDefaultNVP2 takes an interval as is
     */
    public void addDefaultNVP(String sym, int iType)
    {
      iType = ChartDataSeries.getInterval(iType);
      NVP nvp = new NVP(sym, "", iType);
      nvp.iOver = -1;
      nvp.iStart = DataFeed.getIdbySymbol(sym);
      vDefaultList.addElement(nvp);
    }

    public void addDefaultNVP2(String sym, int iType)
    {
      NVP nvp = new NVP(sym, "", iType);
      nvp.iOver = -1;
      nvp.iStart = DataFeed.getIdbySymbol(sym);
      vDefaultList.addElement(nvp);
    }

    /**
     * like getNVP, but keyed by symbol and chart type
     */
    public NVP getDefaultNVP(String sym, int iType)
    {
      int id = DataFeed.getIdbySymbol(sym);
      int iMin = ChartDataSeries.getInterval(iType);
      for (int i = 0; i < vDefaultList.size(); i++)
      {
        NVP nvp = (NVP)vDefaultList.elementAt(i);
        if ((nvp.iType == iMin) && (nvp.iStart == id))
        {
          return nvp;
        }
      }
      return null;
    }

    public void removeCDS(ChartDataSeries cds)
    {
    }

    /**
     * Loads stored signals for this series once, starting at its first tick's time, and feeds each
     * through feedSignal with the series so alerts land only on it. The tick fields carry the
     * signal: m_iVolume is its id, m_fHigh the action code and m_fExit the price.
     */
    public void  fillCDS(NVP nvp, ChartDataSeries cds)
    {
      if (Global.pd_id == 5) return;
	  if (cds.bDSILoaded) return;
      // set before the fetch so a repeated call does not load the same history twice
      cds.bDSILoaded = true;
      ChartTickInfo cti = (ChartTickInfo)cds.GV().firstElement();
      String sLink = SP_DataFetch.g_sAddDS;
      String sP = Global.sHistSignal;
      if (Global.bProSignal)
      {
        sP = "ProsigSelect.asp";
      }
      sLink += sP + "?fx_id=" + cds.m_iStockID + "&stime=" + Global.enCode(Global.adjustTime2(cti.m_sTime)) + "&type=" + ChartDataSeries.getInterval(cds.m_iType);
      Vector v = DataServerAgent.loadTickVector(sLink);
      for (int i = 0; i < v.size(); i++)
      {
        cti = (ChartTickInfo)v.elementAt(i);
        feedSignal(cti.m_iVolume, nvp.iStart, nvp.iType, (int)cti.m_fHigh, cti.m_fExit, Date.parse(cti.m_sTime), cds);
      }
    }

    /**
     * Variant that attaches alerts directly. Signals later than the series' last tick stop the
     * loop, signals with no matching tick are skipped, and action codes 0 to 3 become alert types
     * 1 to 4; any other code adds nothing.
     */
    public void  fillCDS(ChartDataSeries cds)
    {
    	if (Global.pd_id == 5) return;
	    if (cds.bDSILoaded) return;
        cds.bDSILoaded = true;
        ChartTickInfo cti = (ChartTickInfo)cds.GV().firstElement();
        String sLink = SP_DataFetch.g_sAddDS;
        int iMin = ChartDataSeries.getInterval(cds.m_iType);
        // unless the series holds ADV data, the interval is sent times 60, e.g. 60 becomes 3600
        if (!cds.bADVData)
          iMin *= 60;
        String sP = Global.sHistSignal;
        if (Global.bProSignal)
        {
          sP = "ProsigSelect.asp";
        }
        sLink += sP + "?fx_id=" + cds.m_iStockID + "&stime=" + Global.enCode(Global.adjustTime2(cti.m_sTime)) + "&type=" + iMin;
        Vector v = DataServerAgent.loadTickVector(sLink);
        ChartTickInfo lcti = (ChartTickInfo)cds.GV().lastElement();
        for (int i = 0; i < v.size(); i++)
        {
          cti = (ChartTickInfo)v.elementAt(i);
          if (Global.later(cti.m_sTime, lcti.m_sTime) > 0) break;
          ChartTickInfo cti2 = cds.getIndex(cti);
          if (cti2 != null)
          {
            if (cti.m_fHigh == 0.0F)
            {
              cds.addAlert2Chart(cti2, "TPFX Signal", cti, 1, null, "TPFX Signal", i);
            }
            else if (cti.m_fHigh == 1.0F)
            {
              cds.addAlert2Chart(cti2, "TPFX Signal", cti, 2, null, "TPFX Signal", i);
            }
            else if (cti.m_fHigh == 2.0F)
            {
              cds.addAlert2Chart(cti2, "TPFX Signal", cti, 3, null, "TPFX Signal", i);
            }
            else if (cti.m_fHigh == 3.0F)
            {
              cds.addAlert2Chart(cti2, "TPFX Signal", cti, 4, null, "TPFX Signal", i);
            }
          }
        }
    }

    /**
     * Fetches signals for a default entry from the time of the last one it saw, to fill a gap in
     * the live ids, and feeds them back through feedSignal2.
     */
    public void fillNVP(NVP nvp)
    {
      String sLink = SP_DataFetch.g_sAddDS;
      String sP = Global.sHistSignal;
      if (Global.bProSignal)
      {
        sP = "ProsigSelect.asp";
      }
      sLink += sP + "?fx_id=" + nvp.iStart + "&stime=" + Global.enCode(Global.adjustTime2(nvp.Value)) + "&type=" + nvp.iType;
      Vector v = DataServerAgent.loadTickVector(sLink);
      for (int i = 0; i < v.size(); i++)
      {
        ChartTickInfo cti = (ChartTickInfo)v.elementAt(i);
        // a fetched signal fills the gap, so it must not start another fetch
        if (cti.m_iVolume > nvp.iOver + 1) nvp.iOver = cti.m_iVolume - 1;
        // e.g. iOver 4 and fetched id 9 set iOver to 8, so feedSignal2 sees no gap (9 > 9 fails)
        // and still accepts id 9
        feedSignal2(cti.m_iVolume, nvp.iStart, nvp.iType, (int)cti.m_fHigh, cti.m_fExit, Date.parse(cti.m_sTime), null, nvp);
      }
    }

    /**
     * Handles a signal for a known entry: with cds2 null it is a live signal, otherwise it belongs
     * only to that chart series.
     */
    public void feedSignal2(int id, int fx_id, int interval, int at, float fPrice, long lTime, ChartDataSeries cds2, NVP nvp)
    {
      Date dt = new Date(lTime);
      if (nvp == null) return;
      if (cds2 == null)
      {
        // a jump of more than one id fetches the missed signals first, e.g. iOver 5 and id 8 fetch
        // from signal 5's time; if that fetch already delivered this id, the next check drops it,
        // and iOver -1 never triggers a fetch
        if ((nvp.iOver >= 0) && (id > nvp.iOver + 1)) fillNVP(nvp);
        if (nvp.iOver >= id) return;

      }
      String sTime = Global.getTime(new Date(lTime), true);
      // live signals always move the marker, while history only moves it forward
      if ((cds2 == null) || (id > nvp.iOver))
      {
        nvp.iOver = id;
        nvp.Value = sTime;
      }
      
      // later checks override, so partner 108 wins over PipBack, which wins over ProSignal
      String sSName = "TPFX Signal";
      if (Global.bProSignal)
      {
        sSName = "ProSignal";
      }

      if (Global.bPipback)
      {
        sSName = "PipBack Signal";
      }
      
      if (FXLogin.iPartnerID == 108)
      {
        sSName = "FXI Signal";
      }
      
      String sSys = "FXT";
      if (Global.bProSignal)
      {
        sSys = "ProSignal";
      }
      // action codes 0 to 3 become alert types 1 to 4, matching fillCDS
      AlertInfo ai = new AlertInfo(sSName, fPrice, sTime, at +  1, sSys);
      ai.bServerAlert = true;
      ai.m_iID = id;
    if (!Global.bProSignal)
        System.out.println("SignalSystem nvp.Name="+nvp.Name+" iType="+nvp.iType);


      if (cds2 == null)
      {
        // a popup needs the entry in the user list as well as popups enabled, and its wording
        // depends on bProSigServer
        if (getPopNVP(nvp) != null && Global.bPopupDSI)
        {
          String sM;
          if (Global.bProSigServer)
          {
            sM = "";
            if (at == 0)
              sM += " BuyEntry";
            else if (at == 1)
              sM += " SellEntry";
            else if (at == 2)
              sM += " BuyExit";
            else if (at == 3)
              sM += " SellExit";

            sM = sM + " " + nvp.Name + "(" + pmTSList.getTSString(interval) + ")" +
                " Price:" + fPrice + " Time:" + sTime + " Prosignal";
           
          }
          else
          {
            sM = sSName + pmTSList.getTSString(interval);
            if (at == 0)
              sM += " UpTrend";
            else if (at == 1)
              sM += " DownTrend";
            else if (at == 2)
              sM += " Buy Exit";
            else if (at == 3)
              sM += " Sell Exit";
            sM += " Signal for " + nvp.Name + " emerged at " + fPrice + " @" + sTime;
          }
          
          long dtnow= MinBar.getLongTime();
          if (dtnow - dt.getTime() < 600000) //10 minute
          {
          SC_DSIMessageBox sb = new SC_DSIMessageBox(sSName + " "+nvp.Name + "(" + pmTSList.getTSString(interval) + ")", sM);
          sb.show();
          }
        }
        if (nvp.v_windows == null) nvp.v_windows = new Vector();
        nvp.v_windows.addElement(ai);
        // the trend display gets the symbol's list position and a time shifted by iLocalTime
        // minutes, e.g. 120 adds 7,200,000 ms
        FXTTrend.updateSignal(getOrder(fx_id), FXTTrend.getIntOrder(interval), at, lTime + Global.iLocalTime * 60L * 1000L, interval);
      }
      if (cds2 == null)
      {
        // live alerts go to every series registered by addCDS, at the tick matching the signal
        // time
        if (nvp.vValue == null) return;
        for (int i = 0; i < nvp.vValue.size(); i++)
        {
          ChartDataSeries cds = (ChartDataSeries)nvp.vValue.elementAt(i);
          ChartTickInfo cti2 = cds.getIndex2(sTime);
          cti2.addAlert(ai, null);          
        }
      }
      else
      {
        ChartTickInfo cti2 = cds2.getIndex2(sTime);
        cti2.addAlert(ai, null);   
      }
        
    }

    /**
     * Same flow as feedSignal2, but the entry is found by feed id and interval in the default
     * list, and signals for unsubscribed pairs are ignored. Outside ProSignal mode it can also
     * place an order.
     */
    public void feedSignal(int id, int fx_id, int interval, int at, float fPrice, long lTime, ChartDataSeries cds2)
    {
      Date dt = new Date(lTime);
      NVP nvp = getNVP(fx_id, interval);
      if (nvp != null)
      {
        if (cds2 == null)
        {
          if ((nvp.iOver >= 0) && (id > nvp.iOver + 1)) fillNVP(nvp);
          if (nvp.iOver >= id) return;
          
        }
     
        String sTime = Global.getTime(new Date(lTime), true);
        if ((cds2 == null) || (id > nvp.iOver))
        {
          nvp.iOver = id;
          nvp.Value = sTime;
        }
        // here ProSignal is checked last, so it overrides PipBack and partner 108
        String sSName = "TPFX Signal";
        if (Global.bPipback)
        {
          sSName = "PipBack Signal";
        }
        
        if (FXLogin.iPartnerID == 108)
        {
          sSName = "FXI Signal";
        }

        
        if (Global.bProSignal)
        {
          sSName = "ProSignal";
        }
        String sSys = "FXT";
        
        String cstypes = "S";
        if (!Global.bProSignal) //Auto execution
        {
	    if (Global.bTest) System.out.println("SignalSystem (0) nvp.Name="+nvp.Name+" iType="+nvp.iType);

	    // an order is placed only for an entry with a default setting, when the trading flags
	    // permit it and the signal is under a minute old
	    int fatindex = StartManager.getDefaultFAT(cstypes,nvp.Name,nvp.iType,sSName);
            if (fatindex != -1 && !Global.bStopAutoTrading && !Global.bNoAutoTrading && (!Global.bStopAllTrading || Global.bRecon))
            {
		long l = MinBar.m_clock.getLongTime();
		if (l - lTime < 60*1000)
		{
		  TradingLog.writeatmLog("autotrading for server signal: "+nvp.Name+"$"+"$"+interval+"$"+at+"$"+fPrice+"$"+sTime+"SignalSystem (0) nvp.Name="+nvp.Name+" iType="+nvp.iType);
                  float itradeunit=0,itradestop=0,itradelimit=0;


	        NVP nvpfat = (NVP)StartManager.gv_FAT.elementAt(fatindex);
	        // Settings holds '^'-separated groups of five fields, read as skip, unit, stop, limit,
	        // skip; the last group's values are the ones used
	        StringTokenizer st = new StringTokenizer(nvpfat.Settings,"^");
        	while (st.hasMoreTokens()){
                	st.nextToken();
	                itradeunit = new Float(st.nextToken()).floatValue();
        	        itradestop = new Float(st.nextToken()).floatValue();
                	itradelimit= new Float(st.nextToken()).floatValue();

	                st.nextToken();
        	}

        String sstrategy = ("subscripted "+sSName + " on "+ interval +" minute  "+ nvp.Name + " chart at "+sTime);
        sstrategy = sSName;
        String schart = nvp.Name +'('+ pmTSList.getTSString(interval)+ ')';
        boolean bclient = true;
        boolean bbnew = true;
        int btick = 0;

	// at + 1 is passed as the order's action code, the same value the alert uses
	TradeManager.addOrder(btick,nvp.Name,itradeunit,itradestop,itradelimit,at + 1, sTime, fPrice, sstrategy, schart,bclient,bbnew);

		}
            }
        }

        if(Global.bProSignal)
        {
          sSys = "ProSignal";
        }
        AlertInfo ai = new AlertInfo(sSName, fPrice, sTime, at +  1, sSys);
        ai.bServerAlert = true;
        ai.m_iID = id;
        if (cds2 == null)
        {
          if (getPopNVP(nvp) != null && Global.bPopupDSI)
          {
            String sM;
            if (Global.bProSigServer)
            {
              sM = "";
              if (at == 0)
                sM += " BuyEntry";
              else if (at == 1)
                sM += " SellEntry";
              else if (at == 2)
                sM += " BuyExit";
              else if (at == 3)
                sM += " SellExit";

              sM = sM + " " + nvp.Name + "(" + pmTSList.getTSString(interval) + ")" +
                  " Price:" + fPrice + " Time:" + sTime + " Prosignal";
             
            }
            else
            {
              sM = sSName + pmTSList.getTSString(interval);
              if (at == 0)
                sM += " UpTrend";
              else if (at == 1)
                sM += " DownTrend";
              else if (at == 2)
                sM += " Buy Exit";
              else if (at == 3)
                sM += " Sell Exit";
              sM += " Signal for " + nvp.Name + " emerged at " + fPrice + " @" + sTime;
            }
          
          long dtnow= MinBar.getLongTime();
          if (dtnow - dt.getTime() < 600000) //10 minute
          {
          
          SC_DSIMessageBox sb = new SC_DSIMessageBox(sSName + " " + nvp.Name + "(" + pmTSList.getTSString(interval) + ")", sM);
          sb.show();
          }
          }
          if (nvp.v_windows == null) nvp.v_windows = new Vector();
          nvp.v_windows.addElement(ai);
          FXTTrend.updateSignal(getOrder(fx_id), FXTTrend.getIntOrder(interval), at, lTime + Global.iLocalTime * 60L * 1000L, interval);
        }
        if (cds2 == null)
        {
          if (Global.bTest) System.out.println("cds2=null");
          if (nvp.vValue == null) return;
          for (int i = 0; i < nvp.vValue.size(); i++)
          {
            ChartDataSeries cds = (ChartDataSeries)nvp.vValue.elementAt(i);
            ChartTickInfo cti2 = cds.getIndex2(sTime);
            cti2.addAlert(ai, null);          
          }
        }
        else
        {
          if (Global.bTest) System.out.println("cds2!=null");
          ChartTickInfo cti2 = cds2.getIndex2(sTime);
          cti2.addAlert(ai, null);   
        }
        
      }
    }

    /**
     * first default entry with this feed id and interval, or null
     */
    public NVP getNVP(int id, int iType)
    {
      for (int i = 0; i < vDefaultList.size(); i++)
      {
        NVP nvp = (NVP)vDefaultList.elementAt(i);
        if ((nvp.iStart == id) && (nvp.iType == iType)) return nvp;
      }
      return null;
    }

    /**
     * In ProSignal mode a pair not on the whitelist is refused and false is returned; otherwise
     * the entry is appended to the user list with no previous signal.
     */
    public boolean addNVPEX(String sym, int iType)
    {
      if (Global.bProSignal)
      {
        if (!inWList(sym, ChartDataSeries.getInterval(iType)))
        {
         return false;
        }
      }
      NVP nvp = new NVP(sym, "", ChartDataSeries.getInterval(iType));
      nvp.iOver = -1;
      nvp.iStart = DataFeed.getIdbySymbol(sym);
      vList.addElement(nvp);
      return true;
    }

    /**
     * finds the user list entry with the same feed id and interval, which decides whether a signal
     * pops up
     */
    public NVP getPopNVP(NVP n)
    {
      for (int i = 0; i < vList.size(); i++)
      {
        NVP nvp = (NVP)vList.elementAt(i);
        if ((nvp.iStart == n.iStart) && (nvp.iType == n.iType))
        {
          return nvp;
        }
      }
      return null;
    }
  }
