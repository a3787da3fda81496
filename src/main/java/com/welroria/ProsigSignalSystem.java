/*
 * Keeps two lists of symbol and interval entries for Prosig trading signals, both loaded from and
 * saved to the ini store. Signals are tracked and drawn on charts only for pairs in the default
 * list; pairs also in the popup list raise a message box for live signals. Chart series register
 * through addCDS, which loads their past signals from the data server and keeps the series so that
 * later live signals passed to feedSignal are marked on it. Each tracked entry keeps the number
 * and time of the last signal it accepted in iOver and Value. A jump in that number makes it fetch
 * the missed signals through fillNVP before going on.
 */
package com.welroria;

import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

public class ProsigSignalSystem
{
    /**
     * Field initializers run before this body, so vDefaultList and vList, though declared further
     * down, are already empty Vectors here. The default list is filled first, then the popup list
     * is read from the ini key ProsigList, or from the built-in string when that key is absent.
     */
    public ProsigSignalSystem()
    {
        fillDefaultList(vDefaultList);
        String s=Global.getValueFromIni("ProsigList");
        if(s==null)
        {
            s="EUR/USD|1440*EUR/USD|240*EUR/USD|60*GBP/USD|1440*GBP/USD|240*GBP/USD|60*USD/JPY|1440*USD/JPY|240*USD/JPY|60*USD/CHF|1440*USD/CHF|240*USD/CHF|60*USD/CAD|1440*USD/CAD|240*USD/CAD|60";
        }
        // Both '|' and '*' split tokens, so the built-in string with '*' between pairs and the
        // string writeList saves with '|' only parse the same way. For example "EUR/USD|240" gives
        // one entry, and a trailing symbol with no interval is dropped by the break below.
        StringTokenizer st=new StringTokenizer(s,"|*");
        while(st.hasMoreTokens())
        {
            String sym=st.nextToken();
            if(!st.hasMoreTokens()) break;
            int iInt=Global.getInt(st.nextToken());
            NVP nvp=new NVP(sym,"",iInt);
            // iOver -1 marks an entry that has accepted no signal yet, which keeps the gap check
            // in feedSignal off until the first one arrives; iStart holds the feed id that every
            // lookup matches on.
            nvp.iOver=-1;
            nvp.iStart=DataFeed.getIdbySymbol(sym);
            vList.addElement(nvp);
        }
        // Hands this system to a new ProsigSignal; the instance is not kept here.
        new ProsigSignal(this);
    }
    public Vector vDefaultList=new Vector();
    /**
     * Adds to the default list with iType exactly as given, with no getInterval conversion;
     * fillDefaultList uses it for values read back from the ini.
     */
    public void addDefaultNVP2(String sym,int iType)
    {
        NVP nvp=new NVP(sym,"",iType);
        nvp.iOver=-1;
        nvp.iStart=DataFeed.getIdbySymbol(sym);
        vDefaultList.addElement(nvp);
    }
    /**
     * Returns the first default entry that matches the symbol's feed id and the interval after
     * ChartDataSeries.getInterval conversion, or null when none matches.
     */
    public NVP getDefaultNVP(String sym,int iType)
    {
        int id=DataFeed.getIdbySymbol(sym);
        iType=ChartDataSeries.getInterval(iType);
        for(int i=0;i<vDefaultList.size();i++)
        {
            NVP nvp=(NVP)vDefaultList.elementAt(i);
            if(nvp.iType==iType&&nvp.iStart==id)
                return(nvp);
        }
        return(null);
    }
    /**
     * Like addDefaultNVP2, but converts iType through ChartDataSeries.getInterval first. There is
     * no duplicate check, so adding a pair twice leaves two entries.
     */
    public void addDefaultNVP(String sym,int iType)
    {
        iType=ChartDataSeries.getInterval(iType);
        NVP nvp=new NVP(sym,"",iType);
        nvp.iOver=-1;
        nvp.iStart=DataFeed.getIdbySymbol(sym);
        vDefaultList.addElement(nvp);
    }
    /**
     * Removes only the first entry that matches the feed id and converted interval, so a pair
     * added twice needs two calls; nothing happens when no entry matches.
     */
    public void removeDefaultNVP(String sym,int iType)
    {
        int id=DataFeed.getIdbySymbol(sym);
        iType=ChartDataSeries.getInterval(iType);
        for(int i=0;i<vDefaultList.size();i++)
        {
            NVP nvp=(NVP)vDefaultList.elementAt(i);
            if(nvp.iType==iType&&nvp.iStart==id)
            {
                vDefaultList.removeElementAt(i);
                return;
            }
        }
    }
    /**
     * With the ini key ProsigDefaultList present, its pairs are parsed. Without it, every symbol
     * in PanelMenuBar.sSymbolList is paired with each of the sixteen values in iIntList, so n
     * symbols give 16n entries.
     */
    public void fillDefaultList(Vector v)
    {
        String dlist=Global.getValueFromIni("ProsigDefaultList");
        if(dlist!=null)
        {
            StringTokenizer st=new StringTokenizer(dlist,"|*");
            while(st.hasMoreTokens())
            {
                // The second nextToken is called without a hasMoreTokens check, so the stored
                // string must hold whole symbol and interval pairs or NoSuchElementException is
                // thrown. Entries in this branch go through addDefaultNVP2, which always appends
                // to vDefaultList.
                String sym=st.nextToken();
                int id=Global.getInt(st.nextToken());
                addDefaultNVP2(sym,id);
            }
        }
        else
        for(int i=0;i<PanelMenuBar.sSymbolList.length;i++)
        {
            for(int j=0;j<iIntList.length;j++)
            {
                NVP nvp=new NVP(PanelMenuBar.sSymbolList[i],"",iIntList[j]);
                nvp.iOver=-1;
                nvp.iStart=DataFeed.getIdbySymbol(PanelMenuBar.sSymbolList[i]);
                v.addElement(nvp);
            }
        }
    }
    /**
     * Interval values paired with every symbol when no default list is stored; they are added
     * unconverted.
     */
    static int[] iIntList={1,3,5,10,15,30,45,60,120,180,240,360,480,1440,10080,44640};
    /**
     * Returns the position in PanelMenuBar.sSymbolList of the first symbol whose feed id equals
     * id, or -1 when none does; each call looks up the id of every symbol again.
     */
    public static int getOrder(int id)
    {
        for(int i=0;i<PanelMenuBar.sSymbolList.length;i++)
        {
            if(DataFeed.getIdbySymbol(PanelMenuBar.sSymbolList[i])==id) return(i);
        }
        return(-1);
    }
    /**
     * Saves both lists as Name|iType| runs; for example, two entries give
     * "EUR/USD|60|GBP/USD|240|". The trailing '|' does no harm when read back, because
     * StringTokenizer skips empty tokens.
     */
    public void writeList()
    {
        String s="";
        for(int i=0;i<vList.size();i++)
        {
            NVP nvp=(NVP)vList.elementAt(i);
            s+=nvp.Name+"|"+nvp.iType+"|";
        }
        Global.addNVP2Ini(new NVP("ProsigList",s));

        s="";
        for(int i=0;i<vDefaultList.size();i++)
        {
            NVP nvp=(NVP)vDefaultList.elementAt(i);
            s+=nvp.Name+"|"+nvp.iType+"|";
        }
        Global.addNVP2Ini(new NVP("ProsigDefaultList",s));
    }
    /**
     * Looks n up in the popup list by feed id and interval; a non-null result is what lets
     * feedSignal show a message box for a live signal.
     */
    public NVP getPopNVP(NVP n)
    {
        for(int i=0;i<vList.size();i++)
        {
            NVP nvp=(NVP)vList.elementAt(i);
            if(nvp.iStart==n.iStart&&nvp.iType==n.iType)
                return(nvp);
        }
        return(null);
    }
    /**
     * Adds a popup entry, converting the chart type through getInterval; there is no duplicate
     * check.
     */
    public void addNVPEX(String sym,int iType)
    {
        NVP nvp=new NVP(sym,"",ChartDataSeries.getInterval(iType));
    	nvp.iOver=-1;
	    nvp.iStart= DataFeed.getIdbySymbol(sym);
        vList.addElement(nvp);
    }
    public Vector vCDS=new Vector();
    public void removeCDS(ChartDataSeries cds)
   {
    }
    /**
     * Does nothing when Global.pd_id is 5 or Global.bProSigServer is false. A series whose stock
     * and interval are in the default list gets its past signals drawn, then is registered in the
     * entry's vValue so live signals reach it; any other series has its Prosig alerts removed.
     */
    public void addCDS(ChartDataSeries cds)
    {
        if(Global.pd_id==5) return;
        if(!Global.bProSigServer) return;
        NVP nvp=getNVP(cds.m_iStockID,ChartDataSeries.getInterval(cds.m_iType));
        if(nvp!=null)
        {
            fillCDS(nvp,cds);
            if(nvp.vValue==null) nvp.vValue=new Vector();
            nvp.vValue.addElement(cds);
        }
        else
            removeSig(cds);
    }
    /**
     * Acts only on a series marked loaded; clearing bDSILoaded lets a later fillCDS fetch its
     * signals again.
     */
    public void removeSig(ChartDataSeries cds)
    {
        if(!cds.bDSILoaded) return;
        cds.bDSILoaded=false;
        Vector v=cds.GV();
        for(int i=0;i<v.size();i++)
        {
            ChartTickInfo cti=(ChartTickInfo)v.elementAt(i);
            cti.removeAlertInfo("Prosig");
        }
    }
    /**
     * bDSILoaded makes this run once per series until removeSig clears it. Signals are fetched
     * from the time of the series' first tick onward and matched to a tick with getIndex; signals
     * with no matching tick are skipped.
     */
    public void fillCDS(ChartDataSeries cds)
   {
        if(Global.pd_id==5) return;
        if(cds.bDSILoaded) return;
        cds.bDSILoaded=true;
        ChartTickInfo cti=(ChartTickInfo)cds.GV().firstElement();
        String sLink=SP_DataFetch.g_sAddDS;
        int iMin=ChartDataSeries.getInterval(cds.m_iType);
        // When bADVData is false the interval is multiplied by 60, so an interval of 60 is sent as
        // type=3600; the two-argument fillCDS sends it unscaled.
        if(!cds.bADVData) iMin*=60;
        sLink+= "ProsigSelect.asp?fx_id="+cds.m_iStockID+"&stime="+Global.enCode(Global.adjustTime2(cti.m_sTime))+
                "&type="+iMin;
        Vector v=DataServerAgent.loadTickVector(sLink);
        ChartTickInfo lcti=(ChartTickInfo)cds.GV().lastElement();
        for(int i=0;i<v.size();i++)
        {
            cti=(ChartTickInfo)v.elementAt(i);
            // The loop stops at the first signal later than the last tick, so nothing after it in
            // the returned order is drawn.
            if(Global.later(cti.m_sTime,lcti.m_sTime)>0) break;
            ChartTickInfo cti2=cds.getIndex(cti);
            if(cti2!=null)
            {
                // m_fHigh carries the action code: 0 to 3 become alert types 1 to 4, the same at+1
                // mapping that feedSignal uses. Any other value adds no alert.
                if(cti.m_fHigh==0) cds.addAlert2Chart(cti2,"Prosig Signal", cti, 1, null, "Prosig Signal", i);
                else if(cti.m_fHigh==1)cds.addAlert2Chart(cti2,"Prosig Signal", cti, 2, null, "Prosig Signal", i);
                else if(cti.m_fHigh==2)cds.addAlert2Chart(cti2,"Prosig Signal", cti, 3, null, "Prosig Signal", i);
                else if(cti.m_fHigh==3)cds.addAlert2Chart(cti2,"Prosig Signal", cti, 4, null, "Prosig Signal", i);
            }
        }
    }
    /**
     * Fetches the same way but hands each signal to feedSignal with this series, so the alert
     * lands only on this series and iOver rises only for a higher number. m_iVolume carries the
     * signal number, m_fHigh the action and m_fExit the price, and Date.parse turns the time into
     * milliseconds.
     */
    public void fillCDS(NVP nvp,ChartDataSeries cds)
    {
        if(Global.pd_id==5) return;
        if(cds.bDSILoaded) return;
        cds.bDSILoaded=true;
        ChartTickInfo cti=(ChartTickInfo)cds.GV().firstElement();
        String sLink=SP_DataFetch.g_sAddDS;
        sLink+= "ProsigSelect.asp?fx_id="+cds.m_iStockID+"&stime="+Global.enCode(Global.adjustTime2(cti.m_sTime))+
                "&type="+ChartDataSeries.getInterval(cds.m_iType);
        Vector v=DataServerAgent.loadTickVector(sLink);
        for(int i=0;i<v.size();i++)
        {
            cti=(ChartTickInfo)v.elementAt(i);
            feedSignal(cti.m_iVolume,nvp.iStart,nvp.iType,(int)cti.m_fHigh,cti.m_fExit,Date.parse(cti.m_sTime),cds);
        }
    }
    /**
     * id is the signal's sequence number and at is its action, 0 to 3; cds2 is the history series,
     * or null for a live signal. Signals whose pair is not in the default list are ignored.
     */
    public void feedSignal(int id,int fx_id,int interval,int at,float fPrice,long lTime,ChartDataSeries cds2)
    {
        Date dt=new Date(lTime);
        NVP nvp=getNVP(fx_id,interval);
        if(nvp!=null)
        {
            if(cds2==null) //disable history signals when this function is called by a history series
            {
                // Example: with iOver at 5, signal 8 shows that 6 and 7 were missed, so fillNVP
                // fetches from the last accepted time. If that fetch also delivers 8, iOver
                // becomes 8 and the check below drops this copy.
                if(nvp.iOver>=0&&id>nvp.iOver+1)
    	        {
		            fillNVP(nvp);
	 	    }
                // A live signal numbered at or below iOver has already been handled and is
                // dropped.
                if(nvp.iOver>=id) return;
            }
            String sTime=Global.getTime(new Date(lTime),true);
	        // History signals never lower iOver; a live signal that reaches this point is always
	        // above it.
	        if(cds2==null||id>nvp.iOver)
            {
                nvp.iOver=id;
                nvp.Value=sTime;
            }
            // The alert type is at+1, so actions 0 (BuyEntry) through 3 (SellExit) become types 1
            // to 4.
            AlertInfo ai=new AlertInfo("Prosig Signal",fPrice,sTime,at+1,"Prosig");
            ai.bServerAlert=true;
            ai.m_iID=id;

            if(cds2==null)
            {
                if(getPopNVP(nvp)!=null)
                {
                    if(Global.bPopupDSI)
                    {
                        String sM="";
                            if(at==0) sM+=" BuyEntry";
                            else if(at==1) sM+=" SellEntry";
                            else if(at==2) sM+=" BuyExit";
                            else if(at==3) sM+=" SellExit";
                        sM+=" "+nvp.Name+"("+pmTSList.getTSString(interval)+")"+" Price:"+fPrice+" Time:"+sTime+" Prosignal";
                        // only pop up signals from the last ten minutes
            	        if(MainFrame.gminBar.getLongTime()-dt.getTime()<10*60*1000L)
                        {
                              SC_DSIMessageBox sb=new SC_DSIMessageBox("Prosig: "+nvp.Name+"("+pmTSList.getTSString(interval)+")",sM);
                              sb.show();
                        }
                    }
                }
                // Every accepted live signal is appended to v_windows, whether or not a box was
                // shown.
                if(nvp.v_windows==null)nvp.v_windows=new Vector();
                nvp.v_windows.addElement(ai);
            }
            if(cds2==null)
            {
                // A live signal with no registered series stops here; otherwise each series gets
                // the alert on the tick that getIndex2 returns for the signal time.
                if(nvp.vValue==null) return;
                for(int i=0;i<nvp.vValue.size();i++)
                {
                    ChartDataSeries cds=(ChartDataSeries)nvp.vValue.elementAt(i);
                    ChartTickInfo cti2=cds.getIndex2(sTime);
                    cti2.addAlert(ai,null);
                }
            }
            else
            {
                ChartTickInfo cti2=cds2.getIndex2(sTime);
                cti2.addAlert(ai,null);
            }
        }
    }
    /**
     * Same flow as feedSignal, but for an entry the caller already holds, so the getNVP lookup is
     * skipped; the message box title starts with the action name taken from the alert's
     * m_iAlertType.
     */
    public void feedSignal2(int id,int fx_id,int interval,int at,float fPrice,long lTime,ChartDataSeries cds2,NVP nvp)
    {
        Date dt=new Date(lTime);
        if(nvp!=null)
        {
            if(cds2==null) //disable history signals when this function is called by a history series
            {
                // When called from fillNVP, iOver is id-1 for any signal that moved it, so this
                // gap check does not start a second fetch.
                if(nvp.iOver>=0&&id>nvp.iOver+1)
    	        {
		            fillNVP(nvp);
	 	    }
                if(nvp.iOver>=id) return;
            }
            String sTime=Global.getTime(new Date(lTime),true);
	        if(cds2==null||id>nvp.iOver)
            {
                nvp.iOver=id;
                nvp.Value=sTime;
            }
            AlertInfo ai=new AlertInfo("Prosig Signal",fPrice,sTime,at+1,"Prosig");
            String type="";
            if(ai.m_iAlertType==1) type="BuyEntry";
            if(ai.m_iAlertType==2) type="SellEntry";
            if(ai.m_iAlertType==3) type="BuyExit";
            if(ai.m_iAlertType==4) type="SellExit";

            ai.bServerAlert=true;
            ai.m_iID=id;

            if(cds2==null)
            {
                if(getPopNVP(nvp)!=null && Global.bPopupDSI)
                {
                    {
                        String sM="";
                            if(at==0) sM+=" BuyEntry";
                            else if(at==1) sM+=" SellEntry";
                            else if(at==2) sM+=" BuyExit";
                            else if(at==3) sM+=" SellExit";
                        sM+=" "+nvp.Name+"("+pmTSList.getTSString(interval)+")"+" Price:"+fPrice+" Time:"+sTime+" Prosignal";
                        // only pop up signals from the last ten minutes
            	        if(MainFrame.gminBar.getLongTime()-dt.getTime()<10*60*1000L)
                        {
                              SC_DSIMessageBox sb=new SC_DSIMessageBox(type+" "+nvp.Name+"("+pmTSList.getTSString(interval)+")",sM+" ProSignal");
                              sb.show();
                        }
                    }
                }
                if(nvp.v_windows==null)nvp.v_windows=new Vector();
                nvp.v_windows.addElement(ai);
            }
            if(cds2==null)
            {
                if(nvp.vValue==null) return;
                for(int i=0;i<nvp.vValue.size();i++)
                {
                    ChartDataSeries cds=(ChartDataSeries)nvp.vValue.elementAt(i);
                    ChartTickInfo cti2=cds.getIndex2(sTime);
                    cti2.addAlert(ai,null);
                }
            }
            else
            {
                ChartTickInfo cti2=cds2.getIndex2(sTime);
                cti2.addAlert(ai,null);
            }
        }
    }
    /**
     * Fetches the entry's signals from nvp.Value, the time of the last accepted signal, and feeds
     * each one through feedSignal2 as a live signal. The callers here reach it only with iOver at
     * 0 or above, and by then feedSignal or feedSignal2 has set Value along with iOver.
     */
    public void fillNVP(NVP nvp)
    {
        String sLink=SP_DataFetch.g_sAddDS;
        sLink+= "ProsigSelect.asp?fx_id="+nvp.iStart+"&stime="+Global.enCode(Global.adjustTime2(nvp.Value))+
                "&type="+nvp.iType;
        Vector v=DataServerAgent.loadTickVector(sLink);
        for(int i=0;i<v.size();i++)
        {
            ChartTickInfo cti=(ChartTickInfo)v.elementAt(i);
            // a fetched signal fills the gap, so it must not start another fetch
            if(cti.m_iVolume>nvp.iOver+1) nvp.iOver=cti.m_iVolume-1;
            feedSignal2(cti.m_iVolume,nvp.iStart,nvp.iType,(int)cti.m_fHigh,cti.m_fExit,Date.parse(cti.m_sTime),null,nvp);
        }
    }
    /**
     * Searches only the default list, so only pairs there are tracked and drawn; the popup list is
     * checked separately through getPopNVP.
     */
    public NVP getNVP(int id,int iType)
    {
        for(int i=0;i<vDefaultList.size();i++)
        {
            NVP nvp=(NVP)vDefaultList.elementAt(i);
            if(nvp.iStart==id&&nvp.iType==iType)
                return(nvp);
        }
        return(null);
    }
    /**
     * Popup list saved under ProsigList. An entry here gets signals only if a matching default
     * entry exists, because feedSignal looks the pair up in the default list first.
     */
    public Vector vList=new Vector();
}
