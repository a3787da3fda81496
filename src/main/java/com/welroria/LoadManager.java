/*
 * Loads and caches chart data series, one per symbol and chart type, and serves them to charts,
 * alerts and signal services. A request fetches bars from a data service URL built in
 * loadDataVector, wraps them in a ChartDataSeries in loadCDS, runs the type-specific update and
 * registers the series with the update manager, the live quote item and gvSeries. getCDS returns a
 * cached series or loads a new one. Creating a LoadManager starts a worker thread that serves
 * requests queued in vwaitingList by getCDS2, highest iOver first. The gv* lists and flags are
 * static and shared by all callers.
 */
package com.welroria;

import java.io.File;
import java.util.Vector;

public class LoadManager implements Runnable {
	//should be only one ChartDataSeries for every one (symbol, ITYPE)
	public static long m_iTime;
	public static Vector gvSeries=new Vector();
	/**
	 * Searched by custom name in getBTCDS and by type number in findBCDS; gvSeries is searched by
	 * symbol and type instead.
	 */
	static Vector gvBSeries=new Vector();
	/**
	 * Gates the zip variants of the data service URLs; while false, convertZipASP returns every
	 * link unchanged.
	 */
	public static boolean bZipStream=false;
	/**
	 * Set true by loadDataVector just before fetching, and set back to false by the loadCDS
	 * methods after the vector is stored.
	 */
	static boolean bLoading=false;
	static LoadManager gLM;

	/**
	 * Constructing an instance immediately starts run() on a new thread, so each instance adds one
	 * more queue worker.
	 */
	public LoadManager() {
		new Thread(this).start();
	}

	/**
	 * Matches case-insensitively, so both "getLiveIntraday.asp" and "GETINTERDAY.ASP" qualify.
	 */
	static boolean isZipASP(String sLink) {
		if(!bZipStream)
			return false;
		String Us=sLink.toUpperCase();
		if(Us.indexOf("GETLIVEINTRADAY.ASP")==-1 && Us.indexOf("GETINTERDAY.ASP")==-1)
			return false;
		return true;
	}

	/**
	 * Requires the link to contain "/DataService/" in some casing: 13 is the length of that
	 * segment, so "zip" goes directly after it, turning "/DataService/getinterday.asp" into
	 * "/DataService/zipgetinterday.asp".
	 */
	static String convertZipASP(String sLink) {
		if(!isZipASP(sLink))
			return sLink;
		String Us=sLink.toUpperCase();
		int i=Us.indexOf("/DATASERVICE/");
		return sLink.substring(0,i+13)+"zip"+sLink.substring(i+13);
	}

	static void saveAlerts() {
		try {
			// Ensures the Data directory exists before any series writes its alert; a failure is
			// only printed and the saves still run.
			File df=new File("Data");
			if(!df.exists())
				df.mkdir();
		} catch(Exception ef) {
			ef.printStackTrace();
		}
		for(int i=0;i<gvSeries.size();i++) {
			ChartDataSeries cds=(ChartDataSeries)gvSeries.elementAt(i);
			cds.saveAlert();
		}
	}

	/**
	 * Builds one of three request URLs: types with iType/100 == 443 (e.g. 44305), intraday types,
	 * and interday types. It then fetches ticks, making up to six attempts while the result is
	 * null or empty. An empty result becomes five ticks with all prices and volume 1, timed 00:00
	 * to 04:00.
	 */
	public static Vector loadDataVector(String symbol, int id, int iType) {
		boolean bIntraday=!Global.isInterday(iType);
		Vector v=null;
		String sLink;
		// indexOf must be above 0, so "USOil" becomes "USOIL", but a symbol that starts with "Oil"
		// keeps its case.
		if(symbol.indexOf("Oil")>0)
			symbol=symbol.toUpperCase();
		if(iType/100==443) {
			sLink=SP_DataFetch.getStream()+"PRE"+Global.fillZero(symbol,7)
				+(Global.iMaxBars+20);
		}
		else if(bIntraday) {
			if(Global.bFXCM) {
				// The random "foo" value makes each request URL differ from the one before it.
				sLink=SP_DataFetch.getDS(symbol)+"fxcmgetLiveIntraday.asp?fx_id="
				 +id+"&type="+iType+"&foo="+(int)(Math.random()*100000000);
			}
			else {
				sLink=SP_DataFetch.getDS(symbol)+"getLiveIntraday.asp?fx_id="
			  			+id+"&type="+iType+"&foo="+(int)(Math.random()*100000000);
			}
		}
		else
			sLink=SP_DataFetch.getDS(symbol)+"getinterday.asp?id="+id+"&type="+ChartDataSeries.getiType(iType)
				+"&foo="+(int)(Math.random()*100000000);
		bLoading=true;
		try {
			v=DataServerAgent.loadTickVector(sLink);
			int iNum=0;
			while(iNum<5&&(v==null||v.size()==0)) {
				v=DataServerAgent.loadTickVector(sLink);
				iNum++;
			}
			if(v==null)
				v=new Vector();
			if(v.size()==0) {
				//Generate FAKE CDS
				for(int i=0; i<5; i++) {
					ChartTickInfo cti=new ChartTickInfo();
					cti.m_iVolume=1;
					cti.m_fLow=cti.m_fHigh=cti.m_fExit=cti.m_fEnter=1;
					cti.m_sTime="03/04/2003 0"+i+":00:00";
					v.addElement(cti);
				}
				return v;
			}
		}  catch(Exception ie) {
			ie.printStackTrace();
		}
		return v;
	}

	/**
	 * Always creates and registers a new series without looking in gvSeries, so callers must check
	 * for an existing one first, as getCDS and loadCDS1 do. Otherwise two series would exist for
	 * one symbol and type.
	 */
	public static ChartDataSeries loadCDS(String symbol, int iType) {
		int id=DataFeed.getIdbySymbol(symbol);
		String sLoading=symbol+'('+PanelMenuBar.getTypeString(iType)+")";
		if(iType!=801)
			FXStatusBar.setStatus("Loading "+sLoading+"...");
		ChartDataSeries cds=null;
		cds=new ChartDataSeries();
		boolean bIntraday=!Global.isInterday(iType);
		boolean bFail=false;
		cds.bnonstop=!PanelMenuBar.isCFD(symbol);
		// The vector must be stored before the update calls below, which work on GV().
		cds.setVector(loadDataVector(symbol, id, iType));
		bFail=(cds.GV().size()<10);
		bLoading=false;
		cds.m_iStockID=id;
		cds.m_iType=iType;
		cds.m_sSymbol=symbol;
		cds.m_bIntraday=bIntraday;
		m_iTime=MainFrame.gminBar.getLongTime();

		// Only one update path runs: folding for type group 443, memory or database update for
		// intraday, and a one-day update for interday. Type 801 gets no database update when
		// memory updates are off.
		if(cds.m_iType/100==443) {
			cds.FoldCDS();
		}
		else {
			if(bIntraday) {
				if(Global.bMemDBUpdate) {
					cds.memDBUpdate(true);
				}
				else if(cds.m_iType!=801) {
					cds.DBUpdate();
				}
			}
			else {
				cds.updateOneDay();
			}

			if(Global.bDesktop && SP_DataFetch.bWorking) {
				SP_QuoteDataItem qdi=SP_DataFetch.getQDI(cds.m_sSymbol);
				if(qdi!=null) {
					ChartTickInfo cti=(ChartTickInfo)cds.GV().lastElement();
					float f=(float)qdi.getPrice();
					float fDiv=cti.m_fExit/f;
					// Replaces the last bar's close with the live quote only when close/quote lies
					// strictly between 0.8 and 1.25. A close of 1.10 with a quote of 1.00 gives
					// 1.1 and is replaced; with a quote of 0.80 it gives 1.375 and is kept.
					if(f>0.00001 && fDiv<1.25 && fDiv>0.8) {
						cti.m_fExit=f;
					}
				}
			}
		}
		UpdateManager.gUM.addCDS(cds);
		SP_QuoteDataItem qdi=SP_DataFetch.getQDI(symbol);
		if(qdi!=null) {
			qdi.addCDS(cds);
		}
		else
			cds.bStreaming=false;
		gvSeries.addElement(cds);
		cds.bCompleted=true;
		FXStatusBar.setStatus("Ready");
		// Reads the key written by savePrev; a stored length of 100 or less is ignored.
		String sPrev=Global.getValueFromIni("PrevLength"+cds.m_sSymbol+cds.m_iType);
		try {
			if(sPrev!=null) {
				int iPrev=Global.getInt(sPrev);
				if(iPrev>100) { //default
					cds.getBefore(iPrev);
				}
			}
		}  catch(Exception iee) {
			iee.printStackTrace();
		}

		if(!Global.bModelServer && Global.bFXTrainer) {
			FXLogin.gss.addCDS(cds);
		}
		if(Global.bProSignal && Global.bProSigServer) {
			FXLogin.gpss.addCDS(cds);
		}
		
		return cds;
	}
	
	/**
	 * Same as loadCDS, except that a series already in gvSeries with the same symbol (ignoring
	 * case) and type is returned at once.
	 */
	public static ChartDataSeries loadCDS1(String symbol, int iType) {
		int id=DataFeed.getIdbySymbol(symbol);
		String sLoading=symbol+'('+PanelMenuBar.getTypeString(iType)+")";
		int iSize=gvSeries.size();
		for(int i=0;i<iSize;i++) {
			ChartDataSeries cds=(ChartDataSeries)gvSeries.elementAt(i);
			if(cds.m_sSymbol.equalsIgnoreCase(symbol) && cds.m_iType==iType) {
				cds=null;
				return (ChartDataSeries)gvSeries.elementAt(i);
			}
		}
		if(iType!=801)
			FXStatusBar.setStatus("Loading "+sLoading+"...");
		ChartDataSeries cds=new ChartDataSeries();
		boolean bIntraday=!Global.isInterday(iType);
		boolean bFail=false;
		cds.bnonstop=!PanelMenuBar.isCFD(symbol);
		cds.setVector(loadDataVector(symbol, id, iType));
		bFail=(cds.GV().size()<10);
		bLoading=false;
		cds.m_iStockID=id;
		cds.m_iType=iType;
		cds.m_sSymbol=symbol;
		cds.m_bIntraday=bIntraday;
		m_iTime=MainFrame.gminBar.getLongTime();

		if(cds.m_iType/100==443) {
			cds.FoldCDS();
		}
		else {
			if(bIntraday) {
				if(Global.bMemDBUpdate) {
					cds.memDBUpdate(true);
				}
				else if(cds.m_iType!=801) {
					cds.DBUpdate();
				}
			}
			else {
				cds.updateOneDay();
			}

			if(Global.bDesktop && SP_DataFetch.bWorking) {
				SP_QuoteDataItem qdi=SP_DataFetch.getQDI(cds.m_sSymbol);
				if(qdi!=null) {
					ChartTickInfo cti=(ChartTickInfo)cds.GV().lastElement();
					float f=(float)qdi.getPrice();
					float fDiv=cti.m_fExit/f;
					if(f>0.00001 && fDiv<1.25 && fDiv>0.8) {
						cti.m_fExit=f;
					}
				}
			}
		}
		UpdateManager.gUM.addCDS(cds);
		SP_QuoteDataItem qdi=SP_DataFetch.getQDI(symbol);
		if(qdi!=null) {
			qdi.addCDS(cds);
		}
		else
			cds.bStreaming=false;
		gvSeries.addElement(cds);
		cds.bCompleted=true;
		FXStatusBar.setStatus("Ready");
		String sPrev=Global.getValueFromIni("PrevLength"+cds.m_sSymbol+cds.m_iType);
		try {
			if(sPrev!=null) {
				int iPrev=Global.getInt(sPrev);
				if(iPrev>100) { //default
					cds.getBefore(iPrev);
				}
			}
		}  catch(Exception iee) {
			iee.printStackTrace();
		}

		if(!Global.bModelServer && Global.bFXTrainer) {
			FXLogin.gss.addCDS(cds);
		}
		if(Global.bProSigServer && Global.bProSignal) {
			FXLogin.gpss.addCDS(cds);
		}
		
		return cds;
	}

	/**
	 * Same lookup as getSeries, but it also marks the match as used.
	 */
	static ChartDataSeries checkCDS(String symbol, int iType) {
		int iSize=gvSeries.size();
		for(int i=0;i<iSize;i++) {
			ChartDataSeries cds=(ChartDataSeries)gvSeries.elementAt(i);
			if(cds.m_sSymbol.equalsIgnoreCase(symbol)&&cds.m_iType==iType) {
				cds.bUsed=true;
				return cds;
			}
		}
		return null;
	}
	public static ChartDataSeries getCDS(String symbol, int iType, Object o) {
		return getCDS(symbol, iType, o, true);
	}
	
	/**
	 * Scans gvSeries in order and stops at the first hit. A bTBTL series matches on symbol and
	 * interval alone and is returned without being marked used or registered. An exact symbol and
	 * type match is marked used, registered with the trainer and pro-signal servers, and gets o
	 * attached. Null is returned only when o is an Alert that addChart rejects. With no match, the
	 * series is loaded and then given its chart, DSI, BullFX data, title and alerts.
	 */
	public static ChartDataSeries getCDS(String symbol, int iType, Object o, boolean bAddDSI) {
		int iSize=gvSeries.size();
		for(int i=0;i<iSize;i++) {
			ChartDataSeries cds=(ChartDataSeries)gvSeries.elementAt(i);
			if(cds.bTBTL && cds.m_sSymbol.equalsIgnoreCase(symbol)
				&& ChartDataSeries.getInterval(cds.m_iType)==ChartDataSeries.getInterval(iType)) {
					return cds;
			}
			else if(cds.m_sSymbol.equalsIgnoreCase(symbol)&&cds.m_iType==iType) {
				cds.bUsed=true;
				if(!Global.bModelServer && Global.bFXTrainer) {
					FXLogin.gss.addCDS(cds);
				}
				if(Global.bProSigServer && Global.bProSignal) {
					FXLogin.gpss.addCDS(cds);
				}
				if(o==null) {
					if(Global.bDSISignal&&(o instanceof ChartPanel||o==null)
						&&StartManager.getDefaultDSI(symbol, iType) && bAddDSI)
							cds.addDSI();
					return cds;
				}
				boolean b=cds.addChart(o);
				if(!b&&o instanceof Alert)
					return null;
				if(Global.bDSISignal&&(o instanceof ChartPanel||o==null)&&StartManager.getDefaultDSI(symbol, iType)&&bAddDSI)
					cds.addDSI();

				return cds;
			}
		}

		ChartDataSeries cds=loadCDS(symbol, iType);
		cds.bUsed=true;
		
		if(o!=null)
			cds.addChart(o);
		if(Global.bDSISignal&&(o instanceof ChartPanel||o==null)
			&&StartManager.getDefaultDSI(symbol, iType)&&bAddDSI)
				cds.addDSI();
		if(Global.bBullFX&&(!Global.bBullFXServer||!Global.bDSIReGen)&&cds.isDBBullFX()) {
			cds.loadDBBullFX();
		}
		// A title is only refreshed once the series has at least 10 bars.
		if(o instanceof ChartPanel&&cds.GV().size()>=10)
			((ChartPanel)o).changeTitle();
		cds.loadAlert();
		return cds;
	}

	public static ChartDataSeries getSeries(String sym, int iType) {
		for(int i=0;i<gvSeries.size();i++) {
			ChartDataSeries cds=(ChartDataSeries)gvSeries.elementAt(i);
			if(cds.m_sSymbol.equalsIgnoreCase(sym) && cds.m_iType==iType) {
				return cds;
			}
		}
		return null;
	}

	public static void saveViables() {
		try {
			// Old "Viable_" entries are cleared before each series writes its own. Any exception
			// stops the loop silently.
			Global.delIni("Viable_");
			int iSize=gvSeries.size();
			for(int i=0;i<iSize;i++) {
				ChartDataSeries cds=(ChartDataSeries)gvSeries.elementAt(i);
				cds.saveViables();
			}
		} catch(Exception e) {
		}
	}

	/**
	 * Rewrites every "PrevLength"+symbol+type entry from iPrevMax. Series with 0 lose their entry
	 * because of the delete.
	 */
	public static void savePrev() {
		Global.delIni("PrevLength");
		for(int i=0;i<gvSeries.size();i++) {
			ChartDataSeries cds=(ChartDataSeries)gvSeries.elementAt(i);
			if(cds.iPrevMax>0) {
				Global.addNVP2Ini(new NVP("PrevLength"+cds.m_sSymbol+cds.m_iType
					, Integer.toString(cds.iPrevMax)));
			}
		}
	}

	static void genPartAlert() {
		for(int i=0;i<gvSeries.size();i++) {
			ChartDataSeries cds=(ChartDataSeries)gvSeries.elementAt(i);
			// The try is per series, so one failing recalculation does not stop the rest.
			try {
				FXStatusBar.setStatus("Re-Calculating Previous Signals for "
					+cds.m_sSymbol+" ("+PanelMenuBar.getTypeString(cds.m_iType)+")");
				cds.genPartHisAlerts();
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	static ChartDataSeries getBTCDS(String sName) {
		for(int i=0; i<gvBSeries.size(); i++) {
			ChartDataSeries cds=(ChartDataSeries)gvBSeries.elementAt(i);
			if(sName.equalsIgnoreCase(cds.sCustName))
				return cds;
		}
		return null;
	}

	/**
	 * Pending load requests, kept ordered by iOver with the highest first. iStart is 0 while
	 * waiting, 1 once picked by getHP and 2 once loaded.
	 */
	static Vector vwaitingList=new Vector();

	/**
	 * Picks the first request still at iStart 0, which by the queue order is the highest-priority
	 * waiting one, and claims it by setting iStart to 1.
	 */
	NVP getHP() {
		for(int i=0; i<vwaitingList.size(); i++) {
			NVP nvp2=(NVP)vwaitingList.elementAt(i);
			if(nvp2.iStart==0) {
				nvp2.iStart=1;
				return nvp2;
			}
		}
		return null;
	}
//return nvp if already loaded, otherwise queue the request and return null
	NVP getSame(NVP nvp) {
		synchronized(vwaitingList) {
			ChartDataSeries cds=checkCDS(nvp.Name,nvp.iType);
			if(cds!=null)
				return nvp;
			// iP counts the entries whose priority is at least the new one's. For queue priorities
			// [5,3,1], a new 3 gets iP=2 and lands after the existing 3, so equal priorities are
			// served first in, first out. A duplicate symbol and type only gains the extra window
			// and is not queued.
			int iP=0;
			for(int i=0; i<vwaitingList.size(); i++) {
				NVP nvp2=(NVP)vwaitingList.elementAt(i);
				if(nvp2.iOver>=nvp.iOver) 
					iP++;
				if(nvp2.iType==nvp.iType && nvp2.Name.equalsIgnoreCase(nvp.Name)) {
					nvp2.v_windows.addElement(nvp.source);
					return null;
				}
			}
			vwaitingList.insertElementAt(nvp,iP);
			return null;
		}
	}

	public void run()
	{
		// The outer loop restarts polling after any exception, so the worker never exits. When the
		// queue is empty, it polls every 100 ms.
		while (true)
		{
			try	{
				while (true) {
					NVP nvp=getHP();
					if(nvp!=null) {
						// The load runs outside the queue lock, so getSame can keep adding windows
						// while it runs. Those windows are updated under the lock just after.
						ChartDataSeries cds=getCDS(nvp.Name,nvp.iType,nvp.source);
						nvp.iStart=2;
						synchronized(vwaitingList) {
							for(int i=0; i<nvp.v_windows.size(); i++) {
								Object o=nvp.v_windows.elementAt(i);
								if(o instanceof ChartPanel) {
									ChartPanel cp=(ChartPanel)o;
									cp.changeSetting(cds);
								}
							}
							vwaitingList.removeElement(nvp);
						}
					}
					else
						Global.sleep(100);
				}
			}
			catch ( Exception e ) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Returns the series at once only if it is already loaded. Otherwise it queues o at priority
	 * iP for the worker thread and returns null.
	 */
	public ChartDataSeries getCDS2(String symbol, int iType, Object o, int iP) {
		NVP nvp=new NVP(symbol,"");
		nvp.iType=iType;
		nvp.iOver=iP;
		nvp.source=o;
		nvp.v_windows=new Vector();
		nvp.v_windows.addElement(o);
		nvp.iStart=0;
		NVP nvp2=getSame(nvp);
		if(nvp2==null)
			return null;
		return getCDS(symbol,iType,o);
	}
	/**
	 * When the request was queued, polls checkCDS once a second for up to 120 tries, about two
	 * minutes, and then returns whatever it has, possibly null.
	 */
	public ChartDataSeries getCDS3(String symbol, int iType, Object o, int iP) {
		try {
			ChartDataSeries cds=getCDS2(symbol,iType,o,iP);
			int iC=0;
			while(cds==null&&iC<60*2) {
				Global.sleep(1000); //wait for the cds
				cds=checkCDS(symbol,iType);
				iC++;
			}
			return cds;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	static ChartDataSeries findBCDS(String s) {
		for(int i=0; i<gvBSeries.size(); i++) {
			ChartDataSeries cds=(ChartDataSeries)gvBSeries.elementAt(i);
			// s is parsed as a number and compared with each series' type.
			if(cds.m_iType==Global.getInt(s))
				return cds;
		}
		return null;
	}
	
	/**
	 * Registers every loaded series with the trainer server. getCDS and loadCDS do this only when
	 * the trainer is enabled and this is not a model server.
	 */
	static void checkTrainer() {
		for(int i=0; i<gvSeries.size(); i++) {
			ChartDataSeries cds=(ChartDataSeries)gvSeries.elementAt(i);
			FXLogin.gss.addCDS(cds);
		}
	}

	static void checkProsig() {
		for(int i=0; i<gvSeries.size(); i++) {
			ChartDataSeries cds=(ChartDataSeries)gvSeries.elementAt(i);
			FXLogin.gpss.addCDS(cds);
		}
	}
}
