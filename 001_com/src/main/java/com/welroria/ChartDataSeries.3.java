package com.welroria;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

public class ChartDataSeries 
{
	int          iPrevMax = 0;
	public int             m_iStockID = 1;
	public String			    m_sSymbol = "EUR/USD";
	public int		             m_iType = 105;
	private Vector          m_vecTicks;
	public int  m_ybase = 0; 
	public Vector         m_vPrev = new Vector();	
	public boolean         m_bIntraday = true;
	public int                 m_iCount = 0;
	public int                 m_iPrevDSI = -1;
	public float              fLastSig = 0;
	public int                iUpDown = 0;
	public static String sLastDSITime;
	public String sLastDSIAlertTime;
	public int               iDSIBSType = 0;
	public boolean          bDSIReady = false;
	int iBullType = -1;
	
	boolean bADVData = false; 
    boolean bDSILoaded = false;
    ChartDataSeries m_preCDS = null;
	NVP nON = null;
	Vector nVParam = null;		
	boolean bOnCDS = false;
	
public Vector FoldCDS() 
{
	// Each iCount source ticks fold into one bar, e.g. type 105 gives iCount 5, so 12 ticks become
	// 3 bars and the last bar holds only 2 ticks.
	int iCount = m_iType % 100;
	int iSize = m_vecTicks.size();
	Vector v = new Vector();
    ChartTickInfo cti = null;
    for(int i = 0; i < iSize; i += iCount)
    {
        cti = new ChartTickInfo();
		ChartTickInfo cti2 = (ChartTickInfo)m_vecTicks.elementAt(i);
		cti.m_fEnter = cti2.m_fEnter;
        cti.m_fExit = cti2.m_fExit;
        // Enter, exit, calc and volume come from the first tick of the group only, while high and
        // low span the whole group.
        cti.m_fCalc = cti.m_fExit;
        cti.m_fHigh = cti2.m_fHigh;
        cti.m_fLow = cti2.m_fLow;
        cti.m_iVolume = cti2.m_iVolume;
        for(int j = i + 1; j < i + iCount && j < iSize; j++)
        {
            cti2 = (ChartTickInfo)m_vecTicks.elementAt(j);
            if(cti.m_fHigh < cti2.m_fHigh)
                cti.m_fHigh = cti2.m_fHigh;
            if(cti.m_fLow > cti2.m_fLow)
                cti.m_fLow = cti2.m_fLow;
        }
        // The bar takes the time of the last tick read in its group.
        cti.m_sTime = cti2.m_sTime;
        v.addElement(cti);
    }

    // Keeps how many ticks the last bar holds when it is partial, 2 in the example above, or 0
    // when the ticks divide evenly.
    m_iCount = iSize % iCount;
    m_vecTicks = v;
	return v;
}

	public boolean updateLastPrice(SP_QuoteDataItem qdi)
	{
		float f = (float)qdi.getPrice();
		String sTime = qdi.gettime(true);		
		ChartTickInfo cti = (ChartTickInfo)m_vecTicks.lastElement();
		// The bar is flagged as updated even when the price below ends up rejected.
		cti.bTickUpdated = true;		
		
		if(!m_bIntraday)
		{
			String sDate = AdjustDate(sTime);
			if(!sDate.equalsIgnoreCase(cti.m_sTime) && Global.later(getNextDate(),sDate) > 0)
			{
				cti.m_sTime = sDate;
			}
		}
		
		
		// A move under 0.00001 counts as no change: the direction resets to 0 and nothing is
		// updated.
		if(Math.abs(cti.m_fExit - f) < 0.00001)
			{
			iUpDown = 0;
			return false;
			}
		if(Global.bDebug)
			System.out.println("change Price");
		// Ratio old/new outside 0.8..1.25 rejects the price as a jump, e.g. 1.0 to 1.3 gives 0.77.
		// A new price of 0 gives an infinite ratio and is rejected too.
		float fDiv = cti.m_fExit / f;
		if(fDiv > 1.25 || fDiv < 0.8)
			return false;
		if(cti.m_fExit < f)
			iUpDown = 1;
		else
			iUpDown = -1;
		cti.m_fCalc = f;
		cti.m_fExit = f;
		if(cti.m_fHigh < f)
			cti.m_fHigh = f;
		if(cti.m_fLow > f)
			cti.m_fLow = f;
	    return true;
	}
	
	public Vector getPrev(int iPrev)
	{
		try {
        if((Global.bBKCenter || !Global.bBKTest) && m_ybase <= 0)
        	{
        	int iPrev1 = iPrev;
        	if(iPrev1 > iPrevMax)
        		iPrevMax = iPrev1;
        	// Fetches at least 100 previous bars unless bOnCDS is set, so small requests reuse one
        	// larger cache.
        	if(!bOnCDS && iPrev1 < 100)
        		iPrev1 = 100;
        	if(m_vPrev == null)
        		resetPrev();
        	if(m_vPrev.size() < iPrev1)
        		{
        		// getBefore may leave m_vPrev null after a failed load, hence the check below.
        		getBefore(iPrev1);
        		if(m_vPrev == null)
            		m_vPrev = new Vector();
        		Global.fillVector(m_vPrev, m_vecTicks, iPrev1);
        		}
        	if(nON != null)
        		{
        		m_preCDS = clone2();
        		if(m_preCDS.m_vPrev == null)
        			m_preCDS.resetPrev();
        		int iSize = m_vPrev.size();
    			// Uses the requested iPrev, not the raised iPrev1. With 100 cached bars and iPrev
    			// 40, 60 stay as history and 40 join the current ticks.
    			int iPreSize = iSize - iPrev;
    			int i;
        		for(i = 0; i < iSize; i ++)
               	{
                   	if(m_vPrev != null && i < m_vPrev.size())
                   	{
                   		if(i < iPreSize)
                   			m_preCDS.m_vPrev.addElement(m_vPrev.elementAt(i));
                   		else
                   			m_preCDS.m_vecTicks.addElement(m_vPrev.elementAt(i));
                   	}
               	}
        		int iSize2 = m_vecTicks.size();
        		for(i = 0; i < iSize2; i ++)
               	{
                   	if(m_vecTicks.elementAt(i) != null)
                   	{
                   		m_preCDS.m_vecTicks.addElement(m_vecTicks.elementAt(i));
                   	}
               	}
        		for(i = 0; i < m_preCDS.m_vecTicks.size(); i++)
        		{
        			ChartTickInfo cti = (ChartTickInfo)m_preCDS.m_vecTicks.elementAt(i);
        			// A null result is stored as the value -9999.
        			NVP fnvp = Alert.calcExpr3(nON, m_preCDS, i, nVParam);
        			if(fnvp == null)
						cti.m_fCalc = -9999;
					else 
						cti.m_fCalc = (float)fnvp.dValue;
        		}
        		if(Global.bLogInd)
        			{
        			System.out.println("Log Calc " + nON.Name);
        			System.out.println("Log Ind Pre Data:    " + m_vPrev.size());
        			for(i = m_vPrev.size() - iPrev; i < m_vPrev.size(); i++)
            		{
            			ChartTickInfo cti = (ChartTickInfo)m_vPrev.elementAt(i);
            			System.out.println(cti.m_fCalc);
            		}
        			System.out.println("Log Ind Data:    " + m_vecTicks.size());
            		for(i = 0; i < m_vecTicks.size(); i++)
            		{
            			ChartTickInfo cti = (ChartTickInfo)m_vecTicks.elementAt(i);
            			System.out.println(cti.m_fCalc);
            		}
        			}		
        		}
        	}
        }
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		catch (Throwable t) 
		{
		}
		return m_vPrev;
	}
	
	public void getBefore(int iPrev)
	{
		if(m_vPrev == null)
    		resetPrev();
		if(m_vecTicks == null) return;
		// Requests are capped at 2000 bars unless Global.bRemove is set.
		if(iPrev > 2000 && !Global.bRemove)
    	    iPrev = 2000;
		if(bADVData)
		{
			bkLoadPrev(this);
			return;
		}
		// The load is anchored at the time of the first bar on the chart.
		ChartTickInfo           cti = (ChartTickInfo)m_vecTicks.firstElement();
		int iType = m_iType;
		String sLink;
		if(iType / 100 == 443)
			iType = 101;
		sLink = SP_DataFetch.getDS();
		String sLoading = m_sSymbol + '(' + PanelMenuBar.getTypeString(m_iType) + ')';
		FXStatusBar.setStatus("Loading " + iPrev + " previous Ticks for " +  sLoading);
		
		if(!m_bIntraday)
			sLink = sLink + "getinterdaybefore.asp?fx_id=" + m_iStockID + "&type=" + m_iType + "&date=" + Global.enCode(Global.adjustTime2(cti.m_sTime)) + "&days=" + iPrev;
        else
        {
        	if(!Global.bFXCM)
        	{
        		String sT = m_iType + "";
        		// For types ending in 6, the type sent is the quotient plus one, followed by the
        		// last two digits of the type. A product of 6000 with type 106 gives 6000/24/60 =
        		// 4, so "56".
        		if((m_iType % 10) == 6)
        			sT = iPrev * getInterval(m_iType) / 24 / 60 + 1 + "" + (m_iType % 100);
        		sLink = sLink + "getintradaybefore.asp?fx_id=" + m_iStockID + "&type=" + sT + "&time=" + Global.enCode(Global.adjustTime2(cti.m_sTime)) + "&ticks=" + iPrev;
        	}
        	else
        	{
        		String sT = m_iType + "";
        		if((m_iType % 10) == 6)
        			sT = iPrev * getInterval(m_iType) / 24 / 60 + 1 + "" + (m_iType % 100);
        		sLink = sLink + "fxcmgetintradaybefore.asp?fx_id=" + m_iStockID + "&type=" + sT + "&time=" + Global.enCode(Global.adjustTime2(cti.m_sTime)) + "&ticks=" + iPrev;
        	}
        }
		// Replaces the cache entirely, and the result may be null.
		m_vPrev = DataServerAgent.loadTickVector(sLink);
		FXStatusBar.setStatus("Ready");
	}
	
	public void resetPrev()
	{
		m_vPrev = new Vector();
	}
	
	public void addObject(Object o)
	{
		if(m_vPrev == null)
    		resetPrev();
	    // Keeps the size fixed by dropping the oldest entry. On an empty vector the new entry is
	    // removed again.
	    m_vPrev.addElement(o);
	    m_vPrev.removeElementAt(0);
	    // -1 clears the stored iBullType.
	    iBullType = -1;
	}
	
	
	public void AdjustDate(ChartTickInfo cti)
	{
		cti.m_sTime = AdjustDate(cti.m_sTime);
	}
	
	// shift to server time, independent of the local time zone
	public String AdjustDate(String s)
	{
		long l = Date.parse(s);
		// Net shift is 7 hours minus iLocalTime minutes, e.g. iLocalTime 60 gives +6 hours.
		l -= (long)Global.iLocalTime * 60 * 1000;
	    l += 7 * 60 * 60 * 1000;
	    Date dt = new Date(l);
	    return Global.getTime(dt, false);
	}
	
	public void addAlert2Chart(ChartTickInfo cti, String name, float f, int iType, AlertInfo pre, String sCon)
	{
		AlertInfo       ai = new AlertInfo(name, f, cti.m_sTime, iType, sCon);
        if(cti.addAlert(ai, pre))
        	{
        	int ipos = getBarIndex(ai.m_sTime); 
        	calculatePosition(ipos, ai);
        	}
	}
	
	public void addAlert2Chart(ChartTickInfo cti2, String name, ChartTickInfo cti, int iType, AlertInfo pre, String sCon, int ipos)
	{
		AlertInfo       ai = new AlertInfo(name, cti.m_fExit, cti.m_sTime, iType, sCon);
        if(cti2.addAlert(ai, pre))
        	calculatePosition(ipos, ai);
	}
	
	public static void popupDSIMessage(ChartTickInfo cti, String name, String sym, int itype, float f)
	{
		String s = Global.Translate(name) + ' ' + sym + '(' + pmSymList.getString(Integer.toString(StartManager.getDefaultDSIType(itype))) + Global.Translate(") Price: ") + f + Global.Translate(" Time: ") + cti.m_sTime;
		DSISignal.v_Signals.addElement(s);
		if(Global.bPopupDSI)
			new SC_DSIMessageBox(s);
	}
	
	
	public void fillPrevLongShort(Vector Long, Vector Short)
	{
		FloatTimeInfo fti1, fti2;
		ChartTickInfo cti;
		fLastSig = 0;
		for(int i = 0; i < Long.size() && i < Short.size(); i++)
		{
			cti = (ChartTickInfo)m_vecTicks.elementAt(i);
			// Bars up to m_iPrevDSI already carry alerts. They only restore the last direction, so
			// new signals keep alternating.
			if(i <= m_iPrevDSI)
			{
				float f = cti.getAlertLongShort("ITS");
				if(f != 0)
					fLastSig = f;
				continue;
			}
			fti1 = (FloatTimeInfo)Long.elementAt(i);
			fti2 = (FloatTimeInfo)Short.elementAt(i);
			// A long is taken only if the last signal was not a long (-1). Shorts mirror this with
			// 1.
			if(fti1.m_fVal == 1 && fLastSig != -1)
			{
				if(Global.bWriteDSI)
					insertDSI('B', fti1.m_fPrice, cti.m_sTime);
				addAlert2Chart(cti, "ITS Long", fti1.m_fPrice, 1, null, "ITS");
				// Only a signal on the newest bar pops up a message.
				if(i == Long.size() - 1)
				    popupDSIMessage(cti, "ITS Long", m_sSymbol, m_iType, fti1.m_fPrice);
				fLastSig = -1;
			}
			if(fti2.m_fVal == 1 && fLastSig != 1)
			{
				if(Global.bWriteDSI)
					insertDSI('S', fti2.m_fPrice, cti.m_sTime);
				addAlert2Chart(cti, "ITS Short", fti2.m_fPrice, 2, null, "ITS");
				if(i == Long.size() - 1)
				    popupDSIMessage(cti, "ITS Short", m_sSymbol, m_iType, fti2.m_fPrice);
				fLastSig = 1;
			}
		}
	}
	
	public boolean loadDBDSI()
	{
		ChartTickInfo cti = (ChartTickInfo)m_vecTicks.firstElement();
		String sTime = cti.m_sTime;
		String sLink;
		sLink = SP_DataFetch.g_sAddDS;
		sLink = sLink + "DSISignalSelect.asp?fx_id=" + m_iStockID + "&stime=" + Global.enCode(sTime) + "&type=" + getInterval(m_iType);
		Vector dsi = DataServerAgent.loadTickVector(sLink);
		if(dsi == null)
			return false;
		for(int i = 0; i < dsi.size(); i++)
		{
			cti = (ChartTickInfo)dsi.elementAt(i);
			ChartTickInfo cti2 = getIndex(cti);
			if(cti2 != null)
			{
				// m_fHigh carries the signal direction: 0 is long, 1 is short.
				if(cti.m_fHigh == 0)
				{
					addAlert2Chart(cti2, "ITS Long", cti, 1, null, "ITS", i);
					sLastDSIAlertTime = cti.m_sTime;
					iDSIBSType = 1;
				}
				else if(cti.m_fHigh == 1)
				{
					addAlert2Chart(cti2, "ITS Short", cti, 2, null, "ITS", i);
					sLastDSIAlertTime = cti.m_sTime;
					iDSIBSType = -1;
				}
			}
		}
		bDSIReady = true;
		return true;
	}
	
	public void loadBackDSI()
	{
		// Runs once per series. bDSILoaded is set even when the local calculation fails.
		if(bDSILoaded)
			return;
		ChartTickInfo cti = (ChartTickInfo)m_vecTicks.firstElement();
		String sTime = cti.m_sTime;
		cti = (ChartTickInfo)m_vecTicks.lastElement();
		String eTime = cti.m_sTime;
	    String sLink;
	    if(Global.bDesktop)
	    	sLink = FXLogin.sServer;
	    else
	    	sLink = SP_DataFetch.getDS();
	    sLink = sLink + "DSISignalSelect.asp?fx_id=" + m_iStockID + "&stime=" + Global.enCode(sTime) + "&type=" + m_iType / 10 * 60 + "&etime=" + Global.enCode(eTime);
	    Vector dsi = DataServerAgent.loadTickVector(sLink);
	    // With no server signals, signals are computed locally from 40 previous bars.
	    if(dsi == null || dsi.size() == 0)
	    {
			Vector Long = new Vector();
			Vector Short = new Vector();
			try {
			TAFormula.DSISignal_beta(m_vecTicks, getPrev(40), Long, Short);
			fillPrevLongShort(Long, Short);
			} catch(Exception ue) {}
	    	bDSILoaded = true;
			return;
	    }
		for(int i = 0; i < dsi.size(); i++)
		{
			cti = (ChartTickInfo)dsi.elementAt(i);
			ChartTickInfo cti2 = getIndex(cti);
			if(cti2 != null)
			{
				if(cti.m_fHigh == 0)
					{
						addAlert2Chart(cti2, "ITS Long", cti, 1, null, "ITS", i);
						sLastDSIAlertTime = cti.m_sTime;
						// sLastDSITime is static, so it holds the latest signal time over all
						// series.
						if(sLastDSITime == null || Global.later(cti.m_sTime, sLastDSITime) > 0)
							sLastDSITime = cti.m_sTime;
					}
				else if(cti.m_fHigh == 1)
					{
						addAlert2Chart(cti2, "ITS Short", cti, 2, null, "ITS", i);
						sLastDSIAlertTime = cti.m_sTime;
						if(sLastDSITime == null || Global.later(cti.m_sTime, sLastDSITime) > 0)
							sLastDSITime = cti.m_sTime;
					}
			}
		}
		bDSILoaded = true;
	}
		
	public static void updateDSI(ChartTickInfo cti, boolean bPop)
	{
		DSITrendTrade.setDSIStatus(cti.m_iDSIID, cti.m_iDSIType, (int)cti.m_fHigh, cti.m_sTime);
		if(sLastDSITime == null || Global.later(cti.m_sTime, sLastDSITime) > 0)
			sLastDSITime = cti.m_sTime;
		for(int j = 0; j < StartManager.gv_DSI.size(); j++)
		{
			NVP nd = (NVP)StartManager.gv_DSI.elementAt(j);
			if(nd.iType == -1)
			{
				nd.iType = DataFeed.getIdbySymbol(nd.Name);
				// 0 marks an unknown symbol so the lookup is not repeated.
				if(nd.iType == -1)
					nd.iType = 0;
				nd.iStart = getInterval(Global.getInt(nd.Value));
			}
			// nd.sPos keeps the newest handled signal time, so a repeated or older signal is
			// ignored.
			if(nd.iType == cti.m_iDSIID && nd.iStart == cti.m_iDSIType && (nd.sPos == null || Global.later(cti.m_sTime, nd.sPos) > 0))
			{
				nd.sPos = cti.m_sTime;
				String sMess;
				sMess = "ITS Long";
				if(cti.m_fHigh == 1)
					sMess = "ITS Short";
				if(bPop)
					popupDSIMessage(cti, sMess, nd.Name, Global.getInt(nd.Value), cti.m_fExit);
				
			    
				/* auto-trading for DSI signals */
				String sSName = "ITS Signal";
				String sSys = "FXT";
				String cstypes = "S";
				int    chartype = Global.getInt(nd.Value);
			    int             fatindex = StartManager.getDefaultFAT(cstypes,nd.Name,chartype,sSName);

		        if (fatindex != -1 && !Global.bStopAutoTrading && !Global.bNoAutoTrading && (!Global.bStopAllTrading || Global.bRecon) )
		        {
			       
		        	long l = MinBar.m_clock.getLongTime();
		            // Orders are placed only for signals less than one minute old by the MinBar
		            // clock.
		            if (l - Date.parse(cti.m_sTime) < 1 * 60 * 1000 )
		            {
	                
		              TradingLog.writeatmLog( "autotrading for DSI server signal: "+nd.Name+"$"+"$"+nd.iStart+"$"+(int)cti.m_fHigh+"$"+cti.m_fExit+"$"+cti.m_sTime+	
	                						"DSI SignalSystem (0) nvp.Name=" + nd.Name + " iType="+chartype);
		             
		              float  itradeunit = 0;
		              float  itradestop = 0;
		              float  itradelimit = 0;
		              NVP nvpfat = (NVP)StartManager.gv_FAT.elementAt(fatindex);
		              StringTokenizer st = new StringTokenizer(nvpfat.Settings,"^");
		              // Settings come in groups of five tokens split by "^", and the last group
		              // wins.
		              while (st.hasMoreTokens())
		              {
			            String tkOut = st.nextToken();
			            itradeunit = new Float(st.nextToken()).floatValue();
			            itradestop = new Float(st.nextToken()).floatValue();
			            itradelimit= new Float(st.nextToken()).floatValue();
			            tkOut = st.nextToken();
		              }
		              String outs = "subscripted " + sSName + " on " + nd.iStart + " minute  " + nd.Name + " chart at " + cti.m_sTime;


		              String sstrategy =  sSName;
	   		     	  String schart =  nd.Name + '(' + pmTSList.getTSString(nd.iStart) + ')';
	   		     	  boolean bclient = true;
	   		     	  boolean bbnew = true;
	   		     	  int btick = 0;
		               // (int)m_fHigh+1 maps long to 1 and short to 2, the same codes as the alert
		               // types.
		               TradeManager.addOrder(btick,nd.Name,itradeunit,itradestop,itradelimit,(int)cti.m_fHigh+1,cti.m_sTime,cti.m_fExit, sstrategy, schart,bclient, bbnew);
		            }
		        }		        
				
				for(int k = 0; k < LoadManager.gvSeries.size(); k++)
				{
					ChartDataSeries cds2 = (ChartDataSeries)LoadManager.gvSeries.elementAt(k);
					// Marks every ready series with the same stock and interval, unless that
					// series already shows a signal this new.
					if(cds2.bDSIReady && cds2.m_iStockID == cti.m_iDSIID && getInterval(cds2.m_iType) == cti.m_iDSIType && (cds2.sLastDSIAlertTime == null || Global.later(cti.m_sTime, cds2.sLastDSIAlertTime) > 0))
					{
						ChartTickInfo cti2 = (ChartTickInfo)cds2.m_vecTicks.lastElement();
						cds2.addAlert2Chart(cti2, sMess, cti, (int)cti.m_fHigh+1, null, "ITS", k);
						cds2.sLastDSIAlertTime = cti.m_sTime;
					}
				}
			}
		}
	}
	
	static void updateFirstDSI()
	{
		String sLink = SP_DataFetch.g_sAddDS;
		sLink = sLink + "DSISignalCurrentStatus.asp";
		ChartDataSeries cds = null;
		Vector dsi = DataServerAgent.loadTickVector(sLink);
		if(dsi == null)
			return;
		for(int i = 0; i < dsi.size(); i++)
		{
			ChartTickInfo cti = (ChartTickInfo)dsi.elementAt(i);
			// No popups for the current status, though the auto-trade check in updateDSI still
			// applies.
			updateDSI(cti, false);
		}
	}
}
