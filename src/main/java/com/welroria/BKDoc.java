/*
 * Replays historical forex prices through chart data series to backtest alerts, then formats the
 * resulting trades as a profit/loss report. The loadHist overloads build a ChartDataSeries from
 * server data, using one request for hourly and daily bars and walking backwards over per-day
 * minute files for finer intervals. The LiveTest overloads set each series' signal threshold,
 * download per-day tick files and hand them to TestDS, which feeds prices minute by minute into
 * the series. Whenever a price moves far enough, updateSignal collects alerts into m_vecPF and the
 * form's list, and getPAL later turns them into report text. Several of these methods share the
 * static cursor date gdt and the BkForm pause and stop flags.
 */
package com.welroria;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;

public class BKDoc {

  /**
   * Shared day cursor: each loadHist and LiveTest overload resets it, then steps it one day at a
   * time while building file names.
   */
  static Date gdt;
  /**
   * Start and end of the range requested by the four-argument loadHist, kept after the call
   * returns.
   */
  static Date gsdt, gedt;
  static Vector vAIList = new Vector();
  static int iEveryMin = -1;

  static void init() {
    Global.bWriteIni=true;
    Global.bBKCenter=true;

    MainFrame.bAlertLoading=false;
    PanelMenuBar.addMenu(FXTrekMain.cprop);
  }

  // drops the separator of a 7-character symbol, e.g. "EUR/USD" -> "EURUSD"
  static String getSym(String s) {
    if(s.length()==7)	return s.substring(0,3)+s.substring(4);
    return s;
  }

  /**
   * Loads history ending iDay-1 days before now. Daily intervals take one request; finer intervals
   * read per-day minute files backwards until ChartDataSeries.iBars bars are filled or the cutoff
   * date is reached.
   */
  static ChartDataSeries loadHist(String sym, int iType, int iDay) {
    ChartDataSeries cds = new ChartDataSeries();
    cds.bADVData=true;
    cds.bTBTL=true;
    cds.m_sSymbol=sym;
    cds.m_iType=iType;

    cds.m_iStockID=DataFeed.getIdbySymbol(cds.m_sSymbol);
    cds.m_bIntraday = !Global.isInterday(cds.m_iType);
    int iInt=ChartDataSeries.getInterval(iType);
    gdt = new Date(Calendar.getInstance().getTime().getTime()-86400L*1000L*(iDay-1));
    if(iInt>=1440) {// Daily
      String sLink=DataFeed.sSvr28_hardCode_rpc+"dataservice/getinterdaybefore.asp?fx_id="+cds.m_iStockID+"&type="+cds.m_iType+"&date="+Global.getTime(gdt, true).substring(0,10)+"&days="+(100+ChartDataSeries.iBars);
      Vector v = DataServerAgent.loadTickVector(sLink);
      for(int i=0;i<v.size(); i++) {
        ChartTickInfo cti = (ChartTickInfo)v.elementAt(i);
        // The server is asked for 100 extra days, and the first 100 bars go to m_vPrev as warm-up
        // history rather than into the visible series.
        if(i<100) cds.m_vPrev.addElement(cti);
        else  cds.GV().addElement(cti);
      }
      return cds;
    }

    sym=getSym(sym);
    while(cds.GV().size()<ChartDataSeries.iBars) {
      // getYear counts from 1900, so subtracting 100 gives a two-digit year from 2000 on (for
      // example 107 becomes 07), and fz zero-pads month and day.
      String sF = "M"+sym+fz(gdt.getYear()-100)+fz(gdt.getMonth()+1)+fz(gdt.getDate())+".dat";
      ChartDataSeries.downloadFile(DataFeed.sSvr28_hardCode_rpc+"MinRec/"+sym+"/",sF,false);
      ChartDataSeries.fillDS(cds,sF,gdt);

      gdt = new Date(gdt.getTime()-86400L*1000L);
      // Stops at a fixed earliest date even if fewer than iBars bars were found.
      if(gdt.before(new Date("06/01/2004"))) break;
    }

    return cds;
  }

  /**
   * Loads history whose visible bars start around startTime. Daily and hourly data come from a
   * single request and stop at the first bar later than startTime, while minute data walks back
   * from startTime, skipping Saturdays.
   */
  static ChartDataSeries loadHist(String sym, int iType, long startTime) {
    ChartDataSeries cds = new ChartDataSeries();
    cds.bADVData=true;
    cds.bTBTL=true;
    cds.m_sSymbol=sym;
    cds.m_iType=iType;

    cds.m_iStockID=DataFeed.getIdbySymbol(cds.m_sSymbol);
    cds.m_bIntraday = !Global.isInterday(cds.m_iType);

    int iInt=ChartDataSeries.getInterval(iType);
    gdt = new Date(startTime);

    if(iInt>=1440) {// Daily
      String sLink=DataFeed.sSvr28_hardCode_rpc+"dataservice/getinterdaybefore.asp?fx_id="+cds.m_iStockID+"&type="+cds.m_iType+"&date="+Global.getTime(gdt, true).substring(0,10)+"&days="+(100+ChartDataSeries.iBars);
      Vector v = DataServerAgent.loadTickVector(sLink);
      for(int i=0;i<v.size(); i++) {
        ChartTickInfo cti = (ChartTickInfo)v.elementAt(i);
        if(i<100) cds.m_vPrev.addElement(cti);
        else  cds.GV().addElement(cti);

        // Bars after startTime are not wanted, so the copy ends at the first bar whose time parses
        // past it, and that bar is kept.
        long lendbar = Date.parse(cti.m_sTime);
        if(lendbar>startTime) return cds;
      }
      return cds;
    }

    if(iInt>=60) { // Hourly
      String sET = Global.getTime(gdt, true);
      // The request window reaches 200 bars back; with iInt=60 the start is 60*200 minutes, i.e.
      // 200 hours, before the end.
      String sST = Global.adjustTime(sET, -((long)iInt)*200L*60L*1000L);
      String sLink=DataFeed.sSvr42_hardCode_rpc+"dataservice/gethistintraday.asp?fx_id="+cds.m_iStockID+"&btime="+Global.enCode(sST)+"&gap="+iInt+"&ticks=0&ab=A"+"&etime="+Global.enCode(sET);
      Vector v = DataServerAgent.loadTickVector(sLink);

      int iCount=100;
      // With fewer than 103 bars returned, only 50 go to warm-up, so that more of a short result
      // stays in the visible series.
      if(v.size()<103) { iCount/=2; }
      for(int i=0;i<v.size(); i++) {
        ChartTickInfo cti = (ChartTickInfo)v.elementAt(i);
        if(i<iCount) cds.m_vPrev.addElement(cti);
        else  cds.GV().addElement(cti);

        long lendbar = Date.parse(cti.m_sTime);
        if(lendbar>startTime) return cds;
      }
      return cds;
    }
    sym=getSym(sym);
    boolean bpartial=true;
    while(cds.GV().size()<ChartDataSeries.iBars) {
      String sF = "M"+sym+fz(gdt.getYear()-100)+fz(gdt.getMonth()+1)+fz(gdt.getDate())+".dat";
      if(gdt.getDay()==6) {
        gdt = new Date(gdt.getTime()-86400L*1000L);
        continue;
      }
      ChartDataSeries.downloadFile(DataFeed.sSvr28_hardCode_rpc+"MinRec/"+sym+"/",sF,false);

      // Only the first, most recent day uses PartialfillDS; every earlier day is loaded whole with
      // fillDS.
      if(bpartial) ChartDataSeries.PartialfillDS(cds,sF,gdt);
      else ChartDataSeries.fillDS(cds,sF,gdt);

      gdt = new Date(gdt.getTime()-86400L*1000L);
      bpartial=false;
      if(gdt.before(new Date("06/01/2004"))) {
        JOptionPane.showMessageDialog(MainFrame.gFrame, Global.Translate("The data before 06/01/2004 is not available. Please select a later start date and try again."));
        break;
      }
    }

    return cds;
  }

  /**
   * Loads bars for the span startTime to endTime. Hourly and daily intervals use one server
   * request, and finer intervals read minute files backwards from endTime. m_iType is not set
   * here, only m_bIntraday from iInt.
   */
  static ChartDataSeries loadHist(String sym, int iInt, long startTime, long endTime) {
    ChartDataSeries cds = new ChartDataSeries();
    cds.bADVData=true;
    cds.bTBTL=true;
    cds.m_sSymbol=sym;
    cds.m_iStockID=DataFeed.getIdbySymbol(cds.m_sSymbol);
    if(iInt<1440) cds.m_bIntraday=true; else cds.m_bIntraday=false;

    gsdt = new Date(startTime);
    gedt = new Date(endTime);
    if(iInt>=60) { // Hourly & Daily
      String sET = Global.getTime(gedt, true);
      String sST = Global.getTime(gsdt, true);
      String sLink=DataFeed.sSvr42_hardCode_rpc+"dataservice/gethistintraday.asp?fx_id="+cds.m_iStockID+"&btime="+Global.enCode(sST)+"&gap="+iInt+"&ticks=0&ab=A"+"&etime="+Global.enCode(sET);
      // Daily requests ask for half the span in days plus iBars; a 30-day span gives 15+iBars
      // days.
      long idays=(endTime-startTime)/(86400L*1000L)/2+ChartDataSeries.iBars;
      if(iInt>=1440) {// Daily
        sLink=DataFeed.sSvr42_hardCode_rpc+"dataservice/getinterdaybefore.asp?fx_id="+cds.m_iStockID+"&date="+Global.getTime(gedt, true).substring(0,10)+"&days="+idays;
      }
      Vector v = DataServerAgent.loadTickVector(sLink);
      for(int i=0;i<v.size(); i++) {
        ChartTickInfo cti = (ChartTickInfo)v.elementAt(i);
        cds.GV().addElement(cti);
      }
      Date dtNow = Calendar.getInstance().getTime();

      // When the range ends within a day of now and the loaded series is not empty, bars newer
      // than its last bar are copied from the live series loaded through getCDS3. Only strictly
      // later times are appended, so no bar is repeated.
      if(dtNow.getTime()-endTime<86400L*1000L && dtNow.getDate()<=gedt.getDate() && cds.GV().size()>0) {// append newer bars from the current series
        int iType = LoadHistData.getType(iInt);
        ChartDataSeries cds2=LoadManager.gLM.getCDS3(sym, iType, null, 5);
        ChartTickInfo lcti=(ChartTickInfo)cds.GV().lastElement();
        Vector v0 = cds2.GV();
        for(int i=0;i<v0.size(); i++) {
          ChartTickInfo cti = (ChartTickInfo)v0.elementAt(i);
          if(Global.later(cti.m_sTime, lcti.m_sTime)>0)
            cds.GV().addElement(cti.clone2());
        }
        return cds;
      }

      return cds;
    }
    else {
      sym=getSym(sym);
      gdt = new Date(endTime);
      boolean bpartial=true;
      while(cds.GV().size()<ChartDataSeries.iBars) {
        String sF = "M"+sym+fz(gdt.getYear()-100)+fz(gdt.getMonth()+1)+fz(gdt.getDate())+".dat";
        if(gdt.getDay()==6) {
          gdt = new Date(gdt.getTime()-86400L*1000L);
          continue;
        }
        // Each day file is requested from two locations in turn under the same file name.
        ChartDataSeries.downloadFile("http://203.0.113.28/MinRec/"+sym+"/",sF,false);
        ChartDataSeries.downloadFile(DataFeed.sSvr28_hardCode_rpc+"MinRec/"+sym+"/",sF,false);

        if(bpartial) ChartDataSeries.PartialfillDS(cds,sF,gdt);
        else ChartDataSeries.fillDS(cds,sF,gdt);

        gdt = new Date(gdt.getTime()-86400L*1000L);
        bpartial=false;
        if(gdt.before(new Date("06/01/2004"))) {
          JOptionPane.showMessageDialog(MainFrame.gFrame, Global.Translate("The data before 06/01/2004 is not available. Please select a later start date and try again."));
          break;
        }
      }
    }

    return cds;
  }

  /**
   * Recomputes the series' alerts after a price update, then moves every new AlertInfo into
   * m_vecPF and the alert list on the form. Each Alert's vAIList is emptied afterwards so the same
   * alert is not added twice.
   */
  static void updateSignal(ChartDataSeries cds) {
       cds.resetNVP(true);
       for(int i=0; i<cds.m_vCharts.size(); i++) {
         Object o = cds.m_vCharts.elementAt(i);
         if(o instanceof Alert) {
           Alert a = (Alert)o;
           a.update(cds, -1, false);
           for(int j=0; j<a.vAIList.size(); j++) {
             AlertInfo ai = (AlertInfo)a.vAIList.elementAt(j);
             cds.m_vecPF.addElement(ai);
             ((DefaultListModel)BkForm.gform.getlstAlert().getModel()).addElement(ai.getAString());
           }
           a.vAIList.removeAllElements();
         }
       }

       ChartTickInfo ctid0 = (ChartTickInfo) cds.GV().lastElement();
       ChartTickInfo ctid = (ChartTickInfo) BkForm.gform.W_cds.GV().lastElement();
       // The form's chart series gets the latest bar only when its time differs from the form's
       // own last bar, which keeps repeated updates within one bar from adding duplicates.
       if(!ctid.m_sTime.equalsIgnoreCase(ctid0.m_sTime))
         BkForm.gform.W_cds.addElement(ctid0);
  }

  /**
   * Replays one day of tick files through the given series. vFile and vSym must have the same
   * order and length, because reader j is paired with symbol j.
   */
  public static void TestDS(Vector vSym, Vector vCDS, Vector vFile, Date dt) {
    try {
      StreamRead sr[]=new StreamRead[vSym.size()];

      int y = dt.getYear()+1900;
      int m = dt.getMonth()+1;
      int d = dt.getDate();
      // Formatting and reparsing the date drops the time of day, so the replay starts at midnight.
      String sDate=fz(m)+'/'+fz(d)+'/'+fz(y);
      Date dt2 = new Date(sDate);

      for(int i=0; i<vFile.size(); i++) {
        String sF=(String)vFile.elementAt(i);
        sr[i]=new StreamRead(sF);
      }

      String sT=null;
      // Minute i of the day is replayed, and sT is the end of that minute. Weekend minutes still
      // advance i and the clock but read no prices.
      for(int i=0;i<1440;i++) {
        if(getWeekend(dt2)) {
          dt2 = new Date(dt2.getTime()+1000*60);
          continue;
        }
        dt2 = new Date(dt2.getTime()+1000*60);
        sT=Global.getTime(dt2, true);

        for(int j=0;j<sr.length; j++) {
          float f=0F;
          String sym=(String)vSym.elementAt(j);

          // getPrice is called until it returns zero or less, which drains every tick recorded for
          // minute i.
          while((f=sr[j].getPrice(i))>0F) {
            for(int k=0; k<vCDS.size(); k++) {
              ChartDataSeries cds=(ChartDataSeries)vCDS.elementAt(k);
              if(sym.equals(cds.m_sSymbol)) {
                if(cds.updateHLC(-1, -1, f, sT)) {
                  // A signal is evaluated only when the price has moved at least fLastBullEntry
                  // from the last signal price. With a 20-pip setting on a non-JPY pair this is
                  // 0.002.
                  if(Math.abs(cds.fLastSig-f) >= cds.fLastBullEntry) {
                    cds.fLastSig=f;

                    updateSignal(cds);
                  }
                }
              }
            }
          }
        }

        try{
          int iC = 0;
          // While paused, the loop spins, refreshing the form and charts only once on entering the
          // pause; a stop ends the whole replay.
          while(BkForm.bPause && !BkForm.bStop) {
            if(iC==0) {
              BkForm.gform.refreshValues();
              BkForm.gform.updateCharts();
            }
            iC++;
          }
        }catch(Exception e){e.printStackTrace();}
        if(BkForm.bStop) return;
      }
    }catch(Exception e) { e.printStackTrace(); }
  }

  /**
   * Backtests all series over the last iDay days plus today. For each day it downloads one tick
   * file per symbol and replays them together through TestDS.
   */
  static void LiveTest(Vector vSym, Vector vCDS, int iDay, int ipip, int iMin) {
    for(int i=0; i<vCDS.size(); i++) {
      ChartDataSeries cds = (ChartDataSeries)vCDS.elementAt(i);
      cds.iDSIBSType=-1;
      ChartDataSeries.iEveryMinutes=iMin;
      ChartDataSeries.lCalcTimeStamp=-1;
    }

    gdt = new Date(Calendar.getInstance().getTime().getTime()-86400L*1000L*iDay);
    for(int i=0; i<vCDS.size(); i++) {
      ChartDataSeries cds = (ChartDataSeries)vCDS.elementAt(i);
      // A pip is 0.01 for JPY pairs and 0.0001 otherwise, so ipip pips sets the signal threshold.
      if(cds.m_sSymbol.indexOf("JPY")!=-1) cds.fLastBullEntry=0.01F*ipip;
      else cds.fLastBullEntry=0.0001F*ipip;

      cds.m_vecPF.removeAllElements();
    }

      for(;iDay>=0; iDay--) {
        Vector vFile = new Vector();
        for(int i=0;i<vSym.size(); i++) {
          String sym=(String)vSym.elementAt(i);
          sym=getSym(sym);

          String sF ="T"+sym+fz(gdt.getYear()-100)+fz(gdt.getMonth()+1)+fz(gdt.getDate())+".dat";
          vFile.addElement(sF);
          ChartDataSeries.downloadFile(DataFeed.sSvr28_hardCode_rpc+"LiveRec/"+sym+"/",sF,false);
        }
        TestDS(vSym, vCDS, vFile, gdt);
        if(BkForm.bStop) return;
        gdt = new Date(gdt.getTime()+86400L*1000L);
      }
  }

  /**
   * Backtests one series from lstart through one day past lend, downloading each non-Saturday
   * day's tick file. iBegin keeps the original start, because lstart itself advances through the
   * days.
   */
  static void LiveTest(String asym, ChartDataSeries acds, long lstart, long lend, int ipip, int iMin) {
    ChartDataSeries cds = acds;
    cds.iDSIBSType=-1;
    ChartDataSeries.iEveryMinutes=iMin;
    ChartDataSeries.lCalcTimeStamp=-1;

    long iBegin=lstart;

    if(cds.m_sSymbol.indexOf("JPY")!=-1) cds.fLastBullEntry=0.01F*ipip;
    else cds.fLastBullEntry=0.0001F*ipip;

    cds.m_vecPF.removeAllElements();

    long morecuttime = lend+86400L*1000L;
    for(;morecuttime>=lstart; lstart+=86400000L) {
        gdt = new Date(lstart);
        String sym=asym;
        sym=getSym(sym);
        String sF ="T"+sym+fz(gdt.getYear()-100)+fz(gdt.getMonth()+1)+fz(gdt.getDate())+".dat";
        if(gdt.getDay()!=6) {
          ChartDataSeries.downloadFile(DataFeed.sSvr28_hardCode_rpc+"LiveRec/"+sym+"/",sF,false);
          TestDS(asym, cds, sF, gdt, iBegin, lend);
        }
        if(BkForm.bStop) return;
    }
  }

  /**
   * Single-series replay of one day file that only processes minutes after begint and returns once
   * a minute ends past endt.
   */
  public static void TestDS(String asym, ChartDataSeries acds, String aF, Date dt, long begint, long endt) {
    try {
      int y = dt.getYear()+1900;
      int m = dt.getMonth()+1;
      int d = dt.getDate();
      String sDate=fz(m)+'/'+fz(d)+'/'+fz(y);
      Date dt2 = new Date(sDate);

      String sF = aF;
      StreamRead sr = new StreamRead(sF);

      String sT=null;
      for(int i=0;i<1440;i++) {
        if(getWeekend(dt2)) {
          dt2 = new Date(dt2.getTime()+1000*60);
          continue;
        }
        if(dt2.getTime()<=begint) {
          dt2 = new Date(dt2.getTime()+1000*60);
          continue;
        }

        dt2 = new Date(dt2.getTime()+1000*60);
        if(dt2.getTime()>endt) return;
        sT=Global.getTime(dt2, true);
        float f=0F;
        String sym=asym;

        while((f=sr.getPrice(i))>0) {
            ChartDataSeries cds=acds;
            if(sym.equals(cds.m_sSymbol)) {
              // updateHLC receives the price after DecimPrice, but the movement test below still
              // compares the raw price f.
              if(cds.updateHLC(-1, -1, Global.DecimPrice(f), sT)) { // update CDS if price is a valid update
                if(Math.abs(cds.fLastSig-f) >= cds.fLastBullEntry) {
                  cds.fLastSig=f;

                  updateSignal(cds);
                }
              }
            }
        }

        try{
          int iC = 0;
          while(BkForm.bPause && !BkForm.bStop) {
            if(iC==0) {
              BkForm.gform.refreshValues();
            }
            iC++;
          }
        }catch(Exception e){e.printStackTrace();}
        if(BkForm.bStop) return;
      }
    }catch(Exception e) {
       e.printStackTrace();
     }
  }

  /**
   * Builds a tab- or delim-separated report of trades from the alert list v. Entries and exits are
   * paired to compute realized profit, cumulative profit and drawdown in pips, followed by a
   * summary; opt 1 returns only the summary.
   */
  public static String getPAL(ChartDataSeries cds, Vector v, String sName, int opt, char delim,boolean bDSI,String sContract,int iBSOpt) {

    float fSpread=0.0001F;
    int iSpread=0;
    if(cds.m_sSymbol!=null && cds.m_sSymbol.indexOf("JPY")!=-1)
      fSpread=0.01F;
    // On desktop the spread is one pip times the ini value for the symbol, and with no value it
    // becomes zero. Elsewhere it stays at one pip.
    if(Global.bDesktop) {
      String sSpread=Global.bkgetIniValue("Spread"+cds.m_sSymbol);
      if(sSpread!=null)
        iSpread=Global.getInt(sSpread);
      fSpread=fSpread*iSpread;
    }

    char cD='\r';
    char cA='\n';

    String s="";

    s=s+"P/L";
    s=s+cD;
    s=s+cA;
    if(iBSOpt==0)
      s=s+" (Long Position Only)";
    if(iBSOpt==1)
      s=s+" (Short Position Only)";
    s=s+"+++++++++++++++++++++++++++"+cD+cA;
    s=s+Global.Translate("Produced on ");
    s=s+sName;
    s=s+cD;
    s=s+cA;
    s=s+cD+cA;

    String s2="";
    s=s+Global.Translate("Date    ");
    if(!Global.isInterday(cds.m_iType))
      s=s+delim+Global.Translate("Time");
    s=s+delim+Global.Translate("Long+/Short-    ")+delim+Global.Translate("profit/Loss")+delim+Global.Translate("Cumulative Profit/Loss")+delim+"DrawDown"+cD+cA;

    float	f=0, fSum=0, ff=0;
    int	iPNum=0, iLNum=0;
    float	fPSum=0, fLSum=0, fPMax=0, fLMax=0;
    String sLastTime="";

    // Multiplying a price difference by 10000, or by 100 for JPY, turns it into pips.
    int iMul=10000;
    if(cds.m_sSymbol.indexOf("JPY")!=-1)
      iMul=100;

    int iSize=v.size();
    int iBuySell=0;
    float fMax=-9999;
    float fMaxDD=-9999;
    for(int i=0;i<iSize; i++) {
      AlertInfo ai=(AlertInfo)v.elementAt(i);

      // filter by contract and by DSI / non-DSI alerts
      if(sContract!=null && !sContract.equalsIgnoreCase(ai.m_sMess))
        continue;
      if(bDSI && ai.m_sName.indexOf("DSI")==-1) continue;
      if(!bDSI && ai.m_sName.indexOf("DSI")!=-1) continue;

      float fVal=ai.m_fPrice;
      // Prices of 10 or more are printed with 2 decimals, lower prices with 4.
      int iNum=4;
      if(fVal>=10) iNum=2;
      // Types 1 and 4 are written as "+" rows and types 2 and 3 as "-" rows. An alert that
      // AlertInfo.getValid rejects after the previous accepted type is skipped entirely.
      if(ai.m_iAlertType==1 || ai.m_iAlertType==4) {
        if(iBuySell!=0)
          if(!AlertInfo.getValid(iBuySell, ai.m_iAlertType)) {
          continue;
        }
        iBuySell=ai.m_iAlertType;

        s=s+ChartPanel.parseTime(ai.m_sTime, !Global.isInterday(cds.m_iType), delim);
        s=s+delim+"+";
        s=s+Global.Round(fVal,iNum);
        if(ai.m_iAlertType==4|| iBSOpt==1)
          s=s+"(sx)";
        else
          s=s+"(b)";
        if(opt!=1) s=s+delim;

        // ff holds the pending opposite leg, so a "+" row closes a short: f equals entry minus
        // this price.
        if(ff!=0) f=(-fVal)+ff;
        if(f>0) {
          iPNum++;
          fPSum+=f;
        }
        else if(f<0) {
          iLNum++;
          fLSum-=f;
        }
        if(f>fPMax) fPMax=f;
        if(f<fLMax) fLMax=f;

        // Opening a long stores the negated price plus spread. A later exit at 1.2050 after a buy
        // at 1.2000 with a one-pip spread gives 1.2050-1.2001=0.0049, i.e. 49 pips.
        if(ai.m_iAlertType==1 && iBSOpt!=1) ff=(-fVal)-fSpread;
        else ff=0;
        sLastTime=ai.m_sTime;

        fSum+=f;
        s=s+Math.round(f*iMul);
        if(opt!=1) s=s+delim;
        s=s+Math.round(fSum*iMul);

        if(fMax<fSum) fMax=fSum;
        s=s+delim;
        // Drawdown is the drop of cumulative profit below its running peak; fMax starts at -9999
        // so the first row sets the peak.
        float fT=fMax-fSum;
        s=s+Math.round(fT*iMul);
        if(fMaxDD<fT) fMaxDD=fT;

        s=s+cD;
        s=s+cA;
        f=0;
      }
      if(ai.m_iAlertType==2 || ai.m_iAlertType==3) {
        if(iBuySell!=0)
          if(!AlertInfo.getValid(iBuySell, ai.m_iAlertType)) {
          continue;
        }
        iBuySell=ai.m_iAlertType;

        s=s+ChartPanel.parseTime(ai.m_sTime, !Global.isInterday(cds.m_iType), delim);
        s=s+delim+"-";
        s=s+Global.Round(fVal,iNum);
        if(ai.m_iAlertType==3|| iBSOpt==0)
          s=s+"(bx)";
        else
          s=s+"(s)";
        if(opt!=1) s=s+delim;

        // A "-" row closes a long, adding its price to the stored negative entry; with nothing
        // pending the row's profit is 0.
        if(ff!=0) f=(fVal)+ff;
        else f=0;
        if(f>0) {
          iPNum++;
          fPSum+=f;
        }
        else if(f<0) {
          iLNum++;
          fLSum-=f;
        }
        if(f>fPMax) fPMax=f;
        if(f<fLMax) fLMax=f;

        if(ai.m_iAlertType==2 && iBSOpt!=0) ff=(fVal);
        else ff=0;
        sLastTime=ai.m_sTime;

        fSum+=f;
        s=s+Math.round(f*iMul);
        if(opt!=1) s=s+delim;
        s=s+Math.round(fSum*iMul);
        s=s+delim;
        if(fMax<fSum) fMax=fSum;
        float fT=fMax-fSum;
        s=s+Math.round(fT*iMul);
        if(fMaxDD<fT) fMaxDD=fT;

        s=s+cD;
        s=s+cA;
        f=0;
      }
    }

    // The averages divide float sums by counts. With no trades of a kind this yields NaN, which
    // the int cast prints as 0.
    s2=s2+Global.Translate("Profits")+delim+iPNum+delim+Global.Translate("Largest")+delim+(int)(fPMax*iMul)+delim+Global.Translate("Average")+delim+(int)(fPSum/iPNum*iMul);
    s2=s2+cD;
    s2=s2+cA;
    s2=s2+Global.Translate("Losses")+delim+iLNum+delim+Global.Translate("Largest")+delim+(int)(-fLMax*iMul)+delim+Global.Translate("Average")+delim+(int)(fLSum/iLNum*iMul);
    s2=s2+cD+cA;
    s2=s2+Global.Translate("Total profit or loss")+delim+(int)(fSum*iMul);

    s2=s2+delim+"Maximum Drawdown"+delim+(Math.round(fMaxDD*iMul));
    s2=s2+cD;
    s2=s2+cA;

    String s3="";
    if(opt==1) return s2+s3;
    else return s+cD+cA+s2+s3;
  }

  /**
   * Pads only single-digit values, so 7 becomes "07" while 12 and 2005 stay as they are.
   */
  public static String fz(int i) {
    if(i>=10) return ""+i;
    else return "0"+i;
  }

  // market closed from Friday 16:00 until Sunday 14:00
  public static boolean getWeekend(Date dt) {
    int day=dt.getDay();
    int h=dt.getHours();
    if(day==5 && h>=16) return true;
    if(day==6) return true;
    if(day==0 && h<14) return true;

    return false;
  }
}
