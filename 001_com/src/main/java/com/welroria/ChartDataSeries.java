package com.welroria;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantLock;

public class ChartDataSeries
{
	public static int iEveryMinutes = -1;
	public static long lCalcTimeStamp = -1;
	static int iBars = 100;
	String sDailyTime = null;
	String sMailMessage = null;
	boolean bDebug = false;
	int iPrevMax = 0;
	static String sDayTime = "17:00:00";
	public String sLastMessage = null;
	boolean bHasDSI = false;
	public String sLastSigTime = null;

	public int m_iStockID = 1;
	public String m_sSymbol = "EUR/USD";
	public int m_iType = 105;
	private Vector m_vecTicks;
	public Vector m_vecOpenPositions = new Vector();
	public Vector m_vecClosedPositions = new Vector();
	public float m_fbase = 1.0f;
	public int m_ybase = 0;
	public Vector m_vCDS = new Vector();
	public Vector m_vNVP = new Vector();
	public Vector m_vPrev = new Vector();
	public long m_updateTime = -1;
	
	Vector m_vCharts = new Vector();
	public boolean m_bIntraday = true;
	
	public int m_iCount = 0;
	public Date m_Date = new Date();

	public Alert aLong;
	public Alert aShort;
	public boolean m_bPrevFilled = false;
	public int m_iPrevDSI = -1;
	public float fLastSig = 0;


	public int iTick = 0;
	public boolean bStreaming = true;
	public int iUpDown = 0;
	// DSI
	public boolean bShowDSI = false;
	public static String sLastDSITime;
	public String sLastDSIAlertTime;
	public int iDSIBSType = 0;	
	// BullFX Alerts
	public static String sLastBullTime;
	public String sLastBullAlertTime;
	public boolean bDSIReady = false;
	public boolean bBullReady = false;
	public int iLastBullType = 0;
	public float fLastBullEntry = 0;
	// BullFX Traders
	public int iBullStatus = -1;
	String sBullServerLastTime = null;
	public Vector m_vecPF = new Vector();
	int iBullType = -1;
	boolean bBullFirst = true;
	boolean bCompleted = false;
	boolean bStopLoss = false;
	float fLossAmount = 0.005f;
	boolean bADVData = false;
	boolean bTBTL = false;
	boolean bAutoX = false, bnonstop = true;
	int m_iBC = 0;
	int m_iR = 0;
	float m_fstep = 0;

	String Indsetting = "";

	// CDS news alert
	public String cdsNewsFilter = "";

	public boolean bUsed = false;
	boolean bDSILoaded = false;
	boolean bClosed = false;
	private boolean bCalcHis = false;
	
	Vector v_Inds = new Vector();
	Vector v_Hlines = new Vector();
	static int[] iInterval = new int[0];
	
	String sCustName = null;
	Vector v_StringV = new Vector();
	String sAlertStatus;
	SC_DSIMessageBox mMB;

	float m_fTLimit = 0;
	Vector m_vTickV = new Vector();
	
	ChartDataSeries m_preCDS = null;
	
	NVP nON = null;
	Vector nVParam = null;
	
	boolean bOnCDS = false;

	public ChartBuilder m_cb;

	long lStart = 0;
	long lEnd = 0;
	private final ReentrantLock barlock = new ReentrantLock();
	public String sTradingLevel = null;
	private boolean bInitialTradingLevel = true;
	public Vector vTradingLevelPrice = new Vector();
	public TradingLevelAlert compassLineTLA = new TradingLevelAlert(0.0f, 0);
	public TradingLevelAlert entryExitTLA = new TradingLevelAlert(0.0f, 0);
	Vector vGlobalVariable = new Vector();
	
	public void addString(String sn, String sv)
	{
		for (int i = 0; i < v_StringV.size(); i++)
		{
			NVP nvps = (NVP) v_StringV.elementAt(i);
			if (nvps.Name.equalsIgnoreCase(sn))
			{
				nvps.Value = sv;
				return;
			}
		}
		v_StringV.addElement(new NVP(sn, sv));
	}
	
	public String getString(String sn)
	{
		for (int i = 0; i < v_StringV.size(); i++)
		{
			NVP nvps = (NVP) v_StringV.elementAt(i);
			if (nvps.Name.equalsIgnoreCase(sn))
				return nvps.Value;
		}
		return null;
	}
	
	void addHLine(String sName, double value, int iChannel, Alert a)
	{
		for (int i = 0; i < v_Hlines.size(); i++)
		{
			NVP nvp = (NVP) v_Hlines.elementAt(i);
			if (nvp.Name.equalsIgnoreCase(sName))
			{
				nvp.dValue = value;
				nvp.iType = iChannel;
				return;
			}
		}
		// An update of an existing line keeps its original source and iStart.
		NVP nvp = new NVP(sName, null);
		nvp.source = a;
		nvp.dValue = value;
		nvp.iType = iChannel;
		nvp.iStart = 5;
		v_Hlines.addElement(nvp);
	}

	NVP getHLine(String sName)
	{
		for (int i = 0; i < v_Hlines.size(); i++)
		{
			NVP nvp = (NVP) v_Hlines.elementAt(i);
			if (nvp.Name.equalsIgnoreCase(sName))
				return nvp;
		}
		return null;
	}

	void removeHLine(Alert a)
	{
		for (int i = 0; i < v_Hlines.size(); i++)
		{
			NVP nvp = (NVP) v_Hlines.elementAt(i);
			// A null alert removes every line. i-- rechecks the element that shifted into slot i.
			if (a == null || nvp.source == a)
			{
				v_Hlines.removeElementAt(i);
				i--;
			}
		}
	}
	
	void setPrevValue(String sName, float f, int index)
	{
		if (index == -1)
			index = m_vecTicks.size() - 1;
		ChartTickInfo cti = (ChartTickInfo) m_vecTicks.elementAt(index);
		cti.setCrossValue(sName, f);
	}
	
	/**
	 * Returns the stored value of the bar before index, where -1 means the last bar. It returns
	 * -9999 when no earlier bar exists.
	 */
	float getLastPrevValue(String sName, int index)
	{
		if (index == -1)
			index = m_vecTicks.size() - 1;
		index--;
		if (index < 0)
			return -9999;
		ChartTickInfo cti = (ChartTickInfo) m_vecTicks.elementAt(index);
		return cti.getCrossValue(sName);
	}
	
	public void addInd(String sName)
	{
		for (int i = 0; i < v_Inds.size(); i++)
		{
			Indicator ind = (Indicator) v_Inds.elementAt(i);
			if (ind.m_sName.equalsIgnoreCase(sName))
			{
				return;
			}
		}
		Indicator ind = new Indicator();
		ind.m_sName = sName;
		v_Inds.addElement(ind);
	}
	
	public void drawInds()
	{
		for (int i = 0; i < v_Inds.size(); i++)
		{
			Indicator ind = (Indicator) v_Inds.elementAt(i);
			drawInd(ind.m_sName);
		}
	}
	
	float[][] fBSLimit = new float[4][3];
	
	public Indicator getInd(String sName)
	{
		for (int i = 0; i < v_Inds.size(); i++)
		{
			Indicator ind = (Indicator) v_Inds.elementAt(i);
			if (ind.m_sName.equalsIgnoreCase(sName))
			{
				return ind;
			}
		}
		return null;
	}
	
	/**
	 * A negative index is clamped to 0. A bar without the named indicator yields its close.
	 */
	float getIndValue(String sName, int index)
	{
		if (index < 0)
			index = 0;
		ChartTickInfo cti = (ChartTickInfo) m_vecTicks.elementAt(index);
		NVP nvp = cti.getInd(sName);
		float f;
		if (nvp != null)
			f = (float) nvp.dValue;
		else
			f = cti.m_fExit;
		return f;
	}
	
	public void drawInd(String sName)
	{
		
		Indicator ind = getInd(sName);
		int icr = 0;
		if (ind == null)
			return;
		Vector v = new Vector();
		for (int i = 0; i < m_vecTicks.size(); i++)
		{
			ChartTickInfo cti = (ChartTickInfo) m_vecTicks.elementAt(i);
			NVP nvp = cti.getInd(sName);
			float f;
			FloatTimeInfo fti;
			if (nvp != null)
				f = (float) nvp.dValue;
			else
				f = cti.m_fExit;
			if (nvp != null && nvp.cr != null)
				fti = new FloatTimeInfo(f, cti.m_sTime, nvp.cr);
			else
				fti = new FloatTimeInfo(f, cti.m_sTime);
			if (nvp != null)
			{
				// icr ends up as the colour of the last tick that has an indicator entry, and 0 if
				// no tick has one.
				icr = fti.m_icr = nvp.iColor;
				fti.m_ith = nvp.iThick;
			}
			v.addElement(fti);
		}
		// At least two ticks are needed here, or elementAt throws.
		FloatTimeInfo fti1 = (FloatTimeInfo) v.lastElement();
		FloatTimeInfo fti2 = (FloatTimeInfo) v.elementAt(v.size() - 2);
		// The interval is in minutes. With 30 this is 1,800,000 ms. Bars at 10:00 and 10:30 put
		// the first projected bar at 11:00, two steps past the second-to-last bar.
		long lM = ChartDataSeries.getInterval(m_iType) * 60L * 1000L;
		long l = Date.parse(fti2.m_sTime);
		int iL = fti2.m_sTime.length();
		l += lM;
		l += lM;
		// Projected bars repeat the last value flat. Their time strings are cut to the length of
		// the real ones.
		for (int i = 0; i < Global.iChartAdvBars; i++)
		{
			FloatTimeInfo fti = new FloatTimeInfo();
			fti.m_fVal = fti1.m_fVal;
			fti.m_sTime = Global.getTime(new Date(l), true);
			if (fti.m_sTime.length() > iL)
				fti.m_sTime = fti.m_sTime.substring(0, iL);
			v.addElement(fti);
			l += lM;
		}
		
		for (int i = 0; i < m_vCharts.size(); i++)
		{
			if (m_vCharts.elementAt(i) instanceof ChartPanel)
			{
				ChartPanel cp = (ChartPanel) m_vCharts.elementAt(i);
				if (m_sSymbol.equalsIgnoreCase(cp.getSymbol()) && m_iType == cp.getiType())
				{
					AddLine al = cp.m_rcm.addLine(v, sName, icr, ind.m_iThickness, ind.m_iChannel);
					al.bCALine = true;
					if (ind.m_iColor > -1)
						al.bBarColor = false;
					if (ind.m_iThickness > -1)
						al.bBarThick = false;
					al.setDrawType(ind.m_iDrawType);
					cp.updateCharts3();
				}
			}
		}
	}
	
	/**
	 * The index counts only Alerts whose name lacks "ITS", in the current priority order.
	 */
	public Alert getAlert(int index)
	{
		int it = 0;
		for (int i = 0; i < m_vCharts.size(); i++)
		{
			Object o = m_vCharts.elementAt(i);
			if (o instanceof Alert)
			{
				if (((Alert) o).getName().indexOf("ITS") != -1)
				{
					continue;
				}
				if (it == index)
				{
					return (Alert) o;
				}
				it++;
			}
		}
		return null;
	}
	
	/**
	 * Duplicates are matched by identity, and Alerts also by case-insensitive name. A name match
	 * still re-sorts.
	 */
	public boolean addChart(Object cp)
	{
		if (cp instanceof ChartPanel)
			((ChartPanel) cp).bBackTesting = false;
		int iSize = m_vCharts.size();
		for (int i = 0; i < iSize; i++)
		{
			Object o = m_vCharts.elementAt(i);
			if (o == cp)
			{
				return false;
			}
			if (o instanceof Alert && cp instanceof Alert)
			{
				if (((Alert) o).getName().equalsIgnoreCase(((Alert) cp).getName()))
				{
					updatePriority();
					return false;
				}
			}
		}
		m_vCharts.addElement(cp);
		updatePriority();
		return true;
	}
	
	public int getPriority(Object o)
	{
		if (o instanceof ChartPanel)
			return 10;
		else if (o instanceof Alert)
		{
			Alert a = (Alert) o;
			return a.getPriority();
		}
		return 0;
	}
	
	/**
	 * This is an exchange sort into descending priority, and it does not keep the order of equal
	 * priorities. Panels rank 10, so they come before any lower-priority Alert.
	 */
	public void updatePriority()
	{
		int iSize = m_vCharts.size();
		Object o, oo;
		for (int i = 0; i < iSize - 1; i++)
		{
			for (int j = i + 1; j < iSize; j++)
			{
				if (getPriority(m_vCharts.elementAt(i)) < getPriority(m_vCharts.elementAt(j)))
				{
					o = m_vCharts.elementAt(j);
					oo = m_vCharts.elementAt(i);
					m_vCharts.setElementAt(o, i);
					m_vCharts.setElementAt(oo, j);
				}
			}
		}
	}
	
	public void removeChart(Object o)
	{
		m_vCharts.removeElement(o);
		if (o instanceof ChartPanel)
		{
			removeChart((ChartPanel) o);
		}
	}
	
	public void updateBullLight(ChartPanel cp)
	{
		// Bullfx Compu Light
		if (getInterval(m_iType) != 30)
			return;
		if (!ChartPanel.isCompuSig(m_iStockID))
			return;
		
		try
		{
			String sLink = FXLogin.sServer + "BullFXLightSelect.asp?fx_id=" + m_iStockID + "&type="
					+ getInterval(m_iType);
			String sResult = Global.getStringbyURL(sLink);
			if (sResult != null)
			{
				StringTokenizer st = new StringTokenizer(sResult, "*");
				int i = 0;
				// Tokens split on '*' fill iBullLights from slot 0. More tokens than slots throws,
				// and then refreshLight is skipped. A null reply still refreshes.
				while (st.hasMoreTokens())
				{
					cp.iBullLights[i] = Global.getInt(st.nextToken());
					i++;
				}
			}
			cp.m_compupanel.refreshLight();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void updateCharts()
	{
		
		if (Global.bFXSap)
		{
			// The trading level is fetched once, on the first update of any kind.
			if (bInitialTradingLevel)
			{
				getTradingLevel();
				bInitialTradingLevel = false;
			}
		}

		int iSize = m_vCharts.size();
		for (int i = 0; i < m_vCharts.size(); i++)
		{
			try
			{
				Object o = m_vCharts.elementAt(i);
				if (o instanceof ChartPanel)
				{
					ChartPanel cp = (ChartPanel) o;
					if (!cp.bChartChange && !cp.bProcessSetting)
					{
						cp.doUpdate(false);
					}
					if (Global.bBullFX && !Global.bBullFXServer && cp.m_compupanel != null)
					{
						updateBullLight(cp);
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		// Panels are redrawn first, but alerts are not run while alerts load or history is being
		// calculated.
		if (MainFrame.bAlertLoading)
			return;
		
		if (bCalcHis)
			return;
		
		// Values are reset before alerts run, so each alert evaluates the freshly updated data.
		resetNVP(true);
		for (int i = 0; i < m_vCharts.size(); i++)
		{
			try
			{
				Object o = m_vCharts.elementAt(i);
				if (o instanceof Alert)
				{
					if (bCalcHis)
						continue;
					
					Alert a = (Alert) o;
					a.update(this, -1, false);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// This size is taken after the alerts ran, so the repaint covers anything they added.
		iSize = m_vCharts.size();
		for (int i = 0; i < iSize; i++)
		{
			try
			{
				Object o = m_vCharts.elementAt(i);
				if (o instanceof ChartPanel)
				{
					ChartPanel cp = (ChartPanel) o;
					cp.m_pChart.repaint();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public void updateSignals()
	{
		
		int iSize = m_vCharts.size();
		for (int i = 0; i < m_vCharts.size(); i++)
		{
			try
			{
				Object o = m_vCharts.elementAt(i);
				if (o instanceof ChartPanel)
				{
					ChartPanel cp = (ChartPanel) o;
					cp.processSignal();
					
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public void updateIndicatorOnly()
	{
		
		if (Global.bFXSap)
		{
			if (bInitialTradingLevel)
			{
				getTradingLevel();
				bInitialTradingLevel = false;
			}
		}
		
		int iSize = m_vCharts.size();
		for (int i = 0; i < m_vCharts.size(); i++)
		{
			try
			{
				Object o = m_vCharts.elementAt(i);
				if (o instanceof ChartPanel)
				{
					ChartPanel cp = (ChartPanel) o;
					cp.updateCharts3();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public void updateChartsOnly()
	{
		
		if (Global.bFXSap)
		{
			if (bInitialTradingLevel)
			{
				getTradingLevel();
				bInitialTradingLevel = false;
			}
		}
		
		int iSize = m_vCharts.size();
		resetNVP(false);
		for (int i = 0; i < m_vCharts.size(); i++)
		{
			try
			{
				Object o = m_vCharts.elementAt(i);
				if (o instanceof ChartPanel)
				{
					ChartPanel cp = (ChartPanel) o;
					cp.doUpdate(false);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public void updateChartsTimeOnly()
	{
		if (Global.bFXSap)
		{
			if (bInitialTradingLevel)
			{
				getTradingLevel();
				bInitialTradingLevel = false;
			}
		}

		int iSize = m_vCharts.size();
		for (int i = 0; i < m_vCharts.size(); i++)
		{
			try
			{
				Object o = m_vCharts.elementAt(i);
				if (o instanceof ChartPanel)
				{
					ChartPanel cp = (ChartPanel) o;
					cp.doUpdateTime();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public ChartDataSeries()
	{
		m_vecTicks = new Vector();
	}
	
	/**
	 * The given vector is used directly, so later changes to it show up in this series.
	 */
	public ChartDataSeries(Vector v)
	{
		m_vecTicks = v;
	}
	
	/**
	 * Only the tick list is copied. The ChartTickInfo objects are shared with this series.
	 */
	public ChartDataSeries cloneCDS()
	{
		ChartDataSeries cds = new ChartDataSeries();
		cds.m_iStockID = m_iStockID;
		cds.m_vecTicks = cloneVector(m_vecTicks);
		return cds;
	}
	
	public ChartDataSeries clone2()
	{
		ChartDataSeries cds = new ChartDataSeries();
		cds.m_iStockID = m_iStockID;
		cds.m_sSymbol = m_sSymbol;
		cds.m_iType = m_iType;
		// Only NVPs with a null vValue are carried over, and they are shared objects, not copies.
		cds.bOnCDS = true;
		for (int i = 0; i < m_vNVP.size(); i++)
		{
			NVP nvp = (NVP) m_vNVP.elementAt(i);
			if (nvp.vValue == null)
				cds.m_vNVP.addElement(nvp);
		}
		return cds;
	}
	public Vector cloneVector(Vector v)
	{
		Vector nv = new Vector();
		int iSize = v.size();
		for (int i = 0; i < iSize; i++)
		{
			nv.addElement(v.elementAt(i));
		}
		return nv;
	}
	/**
	 * Accepts a bar only if its open and close are each within 50% of the first stored bar's, e.g.
	 * a first open of 1.20 accepts opens between 0.80 and 2.40. It throws on an empty series. A
	 * zero open or close in the new bar gives an infinite or NaN ratio, so the bar is rejected.
	 */
	public synchronized boolean addElement(ChartTickInfo cti)
	{
		ChartTickInfo cti2 = (ChartTickInfo) m_vecTicks.elementAt(0);
		if (Math.abs(cti2.m_fEnter / cti.m_fEnter - 1) < 0.5
				&& Math.abs(cti2.m_fExit / cti.m_fExit - 1) < 0.5)
		{
			m_vecTicks.addElement(cti);
			return true;
		}
		return false;
	}
	
	public ChartTickInfo getData(int i)
	{
		return (ChartTickInfo) m_vecTicks.elementAt(i);
	}
	
	public Vector getCDS()
	{
		return m_vecTicks;
	}
	
	public void fillCalc(int opt)
	{
		if (m_vecTicks == null)
			return;
		int iSize = m_vecTicks.size();
		// Options 0 to 3 pick open, high, low or close. Any other value leaves m_fCalc unchanged.
		switch (opt)
		{
		case 0:
			for (int i = 0; i < iSize; i++)
			{
				ChartTickInfo cti = (ChartTickInfo) m_vecTicks.elementAt(i);
				cti.m_fCalc = cti.m_fEnter;
			}
			break;
		case 1:
			for (int i = 0; i < iSize; i++)
			{
				ChartTickInfo cti = (ChartTickInfo) m_vecTicks.elementAt(i);
				cti.m_fCalc = cti.m_fHigh;
			}
			break;
		case 2:
			for (int i = 0; i < iSize; i++)
			{
				ChartTickInfo cti = (ChartTickInfo) m_vecTicks.elementAt(i);
				cti.m_fCalc = cti.m_fLow;
			}
			break;
		case 3:
			for (int i = 0; i < iSize; i++)
			{
				ChartTickInfo cti = (ChartTickInfo) m_vecTicks.elementAt(i);
				cti.m_fCalc = cti.m_fExit;
			}
			break;
		}
	}

	// returns true if the bar changed
	public boolean setElement(ChartTickInfo cti, int index, boolean bSetTime)
	{
		int iP = index - 1;
		if (iP < 0)
			iP = 0;
		ChartTickInfo cti3 = (ChartTickInfo) m_vecTicks.elementAt(iP);
		ChartTickInfo cti2 = (ChartTickInfo) m_vecTicks.elementAt(index);
		if (cti != null && cti2 != null)
		{
			cti2.bVerified = true;
			// If the previous bar was not tick-updated, all four prices are replaced outright and
			// the bar always counts as changed. Volume is not copied on this path.
			if (!cti3.bTickUpdated)
			{
				cti2.m_fHigh = cti.m_fHigh;
				cti2.m_fLow = cti.m_fLow;
				cti2.m_fEnter = cti.m_fEnter;
				cti2.m_fExit = cti.m_fExit;
				if (bSetTime)
					cti2.m_sTime = cti.m_sTime;
				return true;
			}
			else
			{
				// A flat tick (high equal to low) is ignored when merging.
				if (cti.m_fHigh == cti.m_fLow)
					return false;
				// High and low only ever widen, while open and close are overwritten. The result
				// is true only when the close moved by at least 0.00001.
				boolean b = Math.abs(cti2.m_fExit - cti.m_fExit) < 0.00001d;
				cti2.m_fEnter = cti.m_fEnter;
				cti2.m_fExit = cti.m_fExit;
				if (cti.m_fHigh > cti2.m_fHigh)
					cti2.m_fHigh = cti.m_fHigh;
				if (cti.m_fLow < cti2.m_fLow)
					cti2.m_fLow = cti.m_fLow;
				cti2.m_iVolume = cti.m_iVolume;
				if (bSetTime)
					cti2.m_sTime = cti.m_sTime;
				return !b;
			}
			
		}
		return false;
	}
	
	public synchronized void refreshData()
	{
		if (m_sSymbol == null || m_iType == -1 || m_iStockID == -1)
		{
			return;
		}
		
		Vector v = LoadManager.loadDataVector(m_sSymbol, m_iStockID, m_iType);

		// On a null load the existing ticks are kept and the updates below still run.
		if (v != null)
		{
			// Placeholder data keeps the current ticks and also skips the day, database and
			// history-alert steps below.
			if (isDefaultCTI(v))
				return;

			m_vecTicks = v;

			if (Global.bDSISignal)
			{

				bDSILoaded = false;
				addDSI();
			}
		}
		
		if (!m_bIntraday)
		{
			updateOneDay();
		}
		else
		{
			if (m_iType != 801)
				DBUpdate();
		}

		genHisAlerts();
	}
	
	/**
	 * A five-bar vector is placeholder data when its last bar's four prices plus volume sum to 5
	 * and it has the fixed timestamp below.
	 */
	private boolean isDefaultCTI(Vector v)
	{
		// check if it is the default placeholder data
		if (v.size() == 5)
		{
			ChartTickInfo cti = (ChartTickInfo) v.elementAt(4);
			float f = cti.m_fEnter + cti.m_fExit + cti.m_fHigh + cti.m_fLow + cti.m_iVolume;
			if (f == (float) 5 && cti.m_sTime.equalsIgnoreCase("03/04/2003 04:00:00"))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else
			return false;
	}
	
}
