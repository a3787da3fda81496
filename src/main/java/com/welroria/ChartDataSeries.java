package com.welroria;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantLock;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.zip.ZipInputStream;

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
	    return Global.getTime(new Date(l), false);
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
						cds2.addAlert2Chart(cti2, sMess, cti, (int)cti.m_fHigh+1, null, "ITS", cds2.m_vecTicks.size()-1);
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

	public static void loadDBDSIAfter() {
		if (sLastDSITime == null) {
			updateFirstDSI();
		}

		String sLink = SP_DataFetch.g_sAddDS;
		sLink += "DSISignalSelect.asp?stime=" + Global.enCode(Global.adjustTime3(sLastDSITime));
		Vector dsi = DataServerAgent.loadTickVector(sLink);
		if (dsi == null)
			return;
		for (int i = 0; i < dsi.size(); i++) {
			ChartTickInfo cti = (ChartTickInfo) dsi.elementAt(i);
			updateDSI(cti, true);
		}
	}

	public ChartTickInfo getIndex(ChartTickInfo cti) {
		return getIndex2(cti.m_sTime);
	}

	/**
	 * Finds the first bar whose time is at or after sT. Date-only bar times (under 12 chars) are
	 * treated as ending at sDayTime. When bBullFX is set, the last bar's time becomes the previous
	 * bar's time plus one interval, so at least two bars are needed; a time past every bar then
	 * gives null instead of the last bar.
	 */
	public ChartTickInfo getIndex2(String sT) // find bar which contains sT
	{
		int iSize = m_vecTicks.size();
		for (int i = 0; i < iSize; i++) {
			ChartTickInfo c = (ChartTickInfo) m_vecTicks.elementAt(i);
			String sTime = c.m_sTime;

			if (sTime.length() < 12) {
				sTime += " " + sDayTime;
			}

			if (Global.bBullFX && i == iSize - 1) {
				ChartTickInfo ctmp = (ChartTickInfo) m_vecTicks.elementAt(iSize - 2);
				sTime = Global.adjustTime(ctmp.m_sTime, getInterval(m_iType) * 60 * 1000);
			}

			if (Global.bBullFX) {
				if (Global.later(sTime, sT) > 0) {
					return c;
				}
			} else {
				if (Global.later(sTime, sT) >= 0) {
					return c;
				}
			}
		}
		if (Global.bBullFX) {
			return null;
		} else {
			return (ChartTickInfo) m_vecTicks.lastElement();
		}
	}

	/**
	 * A time at or before the first bar gives null, since no earlier bar can hold it. A time past
	 * every bar gives the last bar, and an empty series makes lastElement throw.
	 */
	public ChartTickInfo getIndex(String sTime) // find bar which start with sTime
	{
		for (int i = 0; i < m_vecTicks.size(); i++) {
			ChartTickInfo c = (ChartTickInfo) m_vecTicks.elementAt(i);
			String s = c.m_sTime;
			if (s.length() < 12) {
				s += " " + sDayTime;
			}
			if (Global.later(s, sTime) >= 0) {
				if (i == 0)
					return null;
				return c;
			}
		}
		return (ChartTickInfo) m_vecTicks.lastElement();
	}

	public int getBarIndex(String sTime) // search from start
	{
		for (int i = 0; i < m_vecTicks.size(); i++) {
			ChartTickInfo c = (ChartTickInfo) m_vecTicks.elementAt(i);
			String s = c.m_sTime;
			if (s.length() < 12) {
				s += " " + sDayTime;
			}
			if (Global.later(s, sTime) >= 0) {
				return i;
			}
		}
		return m_vecTicks.size() - 1;
	}

	/**
	 * Walks back from istart and returns the bar just after the last one earlier than sTime.
	 */
	public int getBarIndex(String sTime, int istart) // search from last
	{
		for (int i = istart; i >= 0; i--) {
			ChartTickInfo c = (ChartTickInfo) m_vecTicks.elementAt(i);
			String s = c.m_sTime;
			if (s.length() < 12) {
				s += " " + sDayTime;
			}
			if (Global.later(s, sTime) < 0)
				return i + 1;
		}
		return m_vecTicks.size() - 1;
	}

	static Date m_barDT = null;

	/**
	 * Returns how many bars back from ind the bar holding sT lies, or -9999 when sT cannot be
	 * parsed. A time without '/' borrows the first 11 chars of the bar at ind as its date. m_barDT
	 * is static, so all series share it.
	 */
	public int getBarLast(String sT, int ind) {
		try { // a time without date gets the date of the bar at ind
			if (sT.indexOf("/") == -1) {
				ChartTickInfo cti = (ChartTickInfo) m_vecTicks.elementAt(ind);
				sT = cti.m_sTime.substring(0, 11) + sT;
			}
			m_barDT = new Date(sT);
		} catch (Exception e) {
			return -9999;
		}
		String sTime = Global.getTime(m_barDT, true);

		for (int i = ind; i >= 0; i--) {
			ChartTickInfo c = (ChartTickInfo) m_vecTicks.elementAt(i);
			String s = c.m_sTime;
			if (s.length() < 12 && sT.length() > 15) {
				s += " " + sDayTime;
			}
			if (Global.later(sTime, s) >= 0) {
				return ind - i;
			}
		}
		return m_vecTicks.size() - 1;
	}

	public void addDSI() {
		if (bDSILoaded)
			return;
		m_bPrevFilled = true;
		boolean bCalc = false;

		// && binds tighter than ||. The series is recalculated when regenerating, when DSI is
		// neither loaded nor written, or when the server has none for this symbol and interval;
		// otherwise it is loaded, with a fallback to calculation.
		if (Global.bWriteDSI && Global.bDSIReGen || (!Global.bLoadDBDSI && !Global.bWriteDSI)
				|| !StartManager.getDBDSI(m_sSymbol, getInterval(m_iType))) {
			bCalc = true;
		} else {
			bCalc = !loadDBDSI();
		}

		if (bCalc) {
			Vector Long = new Vector();
			Vector Short = new Vector();
			try {
				DSISignal.DSISignal2(this, Long, Short);
				fillPrevLongShort(Long, Short);
			} catch (Exception e) {
				aLong = null;
				aShort = null;
			}
		}
		if (aLong == null && (Global.bWriteDSI
				|| StartManager.isDefaultDSIType(m_iType) && !StartManager.getDBDSI(m_sSymbol, getInterval(m_iType)))) {
			aLong = new Alert("ITS Long", "ITS = -1", "ITS Long", null, 1);
			aLong.addCDS(this, true);
			aShort = new Alert("ITS Short", "ITS = 1", "ITS Short", null, 2);
			aShort.addCDS(this, true);
		}

		bShowDSI = true;
		bDSILoaded = true;
	}

	public void removeDSI() {
		if (aLong != null) {
			aLong.stop(this); // remove DSI from chart
			aLong = null;
		}
		if (aShort != null) {
			aShort.stop(this); // remove DSI from chart
			aShort = null;
		}
		for (int i = 0; i < m_vecTicks.size(); i++) {
			ChartTickInfo cti = (ChartTickInfo) m_vecTicks.elementAt(i);
			cti.removeAlertInfo("ITS");
		}
		// Clearing the flag lets a later addDSI run again.
		bDSILoaded = false;
	}

	public boolean isWeekend(long iTime) {
		// Shifts by iLocalTime minutes before the check, e.g. 60 subtracts 3,600,000 ms.
		iTime -= Global.iLocalTime * 60L * 1000L;
		return isWeekendA(iTime);
	}

  public boolean isWeekendA(long iTime) {
    // The holiday window is exclusive at both ends.
    if (iTime > FXLogin.iHolidayStart && iTime < FXLogin.iHolidayEnd) {
      return true;
    }
    // m_Date is reused, so this method mutates shared state.
    m_Date.setTime(iTime);
    java.util.Calendar ca = java.util.Calendar.getInstance();
    
    ca.setTime(m_Date);

    int day = ca.get(java.util.Calendar.DAY_OF_WEEK);
    int h = ca.get(java.util.Calendar.HOUR_OF_DAY);
    int m = ca.get(java.util.Calendar.MINUTE);
    // Times are compared in minutes since midnight, e.g. 17:00 is 1020.
    if (day == java.util.Calendar.FRIDAY) {
      if (h * 60 + m >= Global.MarketCloseStart)
        return true;
    }
    if (day == java.util.Calendar.SATURDAY) {
      return true;
    }
    if (day == java.util.Calendar.SUNDAY) {
      if (h * 60 + m < Global.MarketCloseEnd)
        return true;
    }
    return false;
  }

	public String toString()
	{
		String s="";
		if(m_vecTicks==null) return s;
		for(int i=0;i<m_vecTicks.size();i++){
			ChartTickInfo cti=(ChartTickInfo)m_vecTicks.elementAt(i);
			s+=cti.toString()+"\n";
		}
		return s;
	}

	/**
	 * Symbol match ignores case and the type must match exactly; the first match wins.
	 */
	public static ChartDataSeries searchDSI(String sym, int itype) {
		for (int i = 0; i < LoadManager.gvSeries.size(); i++) {
			ChartDataSeries cds = (ChartDataSeries) LoadManager.gvSeries.elementAt(i);
			if (cds.m_sSymbol.equalsIgnoreCase(sym) && cds.m_iType == itype)
				return cds;
		}
		return null;
	}

	public static void removeDSI(String sym, int itype) {
		ChartDataSeries cds = searchDSI(sym, itype);
		if (cds != null) {
			cds.removeDSI();
		}
	}

	/**
	 * A type ending in 4 maps to its tenth, e.g. 1054 gives 105; other types pass through
	 * unchanged.
	 */
	public static int getiType(int iType) {
		if (iType % 10 == 4) {
			return iType / 10;
		} else
			return iType;
	}

	public void changeOpt(int opt) {
		changeOpt(m_vecTicks, opt);
		changeOpt(m_vPrev, opt);
	}

	public void changeOpt(Vector v, int opt) {
		if (v == null)
			return;
		int iSize = v.size();
		// 0 close, 1 open, 2 high, 3 low; any other value leaves m_fCalc unchanged.
		switch (opt) {
		case 0: // c
			for (int i = 0; i < iSize; i++) {
				ChartTickInfo cti = (ChartTickInfo) v.elementAt(i);
				cti.m_fCalc = cti.m_fExit;
			}
			break;
		case 1: // o
			for (int i = 0; i < iSize; i++) {
				ChartTickInfo cti = (ChartTickInfo) v.elementAt(i);
				cti.m_fCalc = cti.m_fEnter;
			}
			break;
		case 2: // h
			for (int i = 0; i < iSize; i++) {
				ChartTickInfo cti = (ChartTickInfo) v.elementAt(i);
				cti.m_fCalc = cti.m_fHigh;
			}
			break;
		case 3: // l
			for (int i = 0; i < iSize; i++) {
				ChartTickInfo cti = (ChartTickInfo) v.elementAt(i);
				cti.m_fCalc = cti.m_fLow;
			}
			break;
		default:
			break;
		}
	}

	public void insertDSI(char c, float p, String sTime) {
		// Nothing is sent in debug or no-write mode.
		if (Global.bDebug)
			return;
		if (Global.bDSINoWrite)
			return;
		String sLink = Alert.sDSILink + "?fx_id=" + m_iStockID + "&type=" + getInterval(m_iType) + "&direction=" + c
				+ "&price=" + p + "&time=" + Global.enCode(sTime);
		ThreadURL.getReader(sLink);
		ThreadURL.doFail();
	}

	boolean checkValid(ChartTickInfo cti) {
		int iInterval = getInterval(m_iType);
		// Looks back over 7200 / interval bars, e.g. 120 bars for an interval of 60, with a
		// minimum of one bar when the interval exceeds 7200.
		int iTick = (60 * 60 * 2) / iInterval;
		if (iTick == 0)
			iTick = 1;
		int iSize = m_vecTicks.size();
		float fHigh = 0;
		float fLow = 1000;
		for (int i = 0; i < iTick; i++) {
			int index = iSize - i - 1;
			if (index < 0)
				break;
			ChartTickInfo cti2 = (ChartTickInfo) m_vecTicks.elementAt(index);
			if (cti2.m_fHigh > fHigh)
				fHigh = cti2.m_fHigh;
			if (cti2.m_fLow < fLow)
				fLow = cti2.m_fLow;
		}
		// A bar is rejected when it reaches beyond the recent range by more than half that range.
		// For example, with high 1.20 and low 1.10, a high above 1.25 or a low below 1.05 fails.
		if (cti.m_fHigh > fHigh + (fHigh - fLow) / 2)
			return false;
		if (cti.m_fLow < fLow - (fHigh - fLow) / 2)
			return false;
		return true;
	}

	public void clearNotes() {
		for (int i = 0; i < m_vecTicks.size(); i++) {
			ChartTickInfo cti = (ChartTickInfo) m_vecTicks.elementAt(i);
			cti.clearNotes();
		}

	}

	public void saveAlert() {
		try {
			// Overwrites the file. ITS and server alerts are skipped, so only local alerts are
			// stored, one per CRLF line.
			FileWriter fw = new FileWriter("Data/Signal_" + Global.convertSymbol(m_sSymbol, 6) + m_iType + ".DAT",
					false);
			BufferedWriter bw = new BufferedWriter(fw);
			int iSize = m_vecTicks.size();
			for (int i = 0; i < iSize; i++) {
				ChartTickInfo cti = (ChartTickInfo) m_vecTicks.elementAt(i);
				if (cti.m_vAlerts != null) {
					for (int j = 0; j < cti.m_vAlerts.size(); j++) {
						AlertInfo ai = (AlertInfo) cti.m_vAlerts.elementAt(j);
						if (ai.m_sName.indexOf("ITS") == -1 && !ai.bServerAlert) {
							bw.write(ai.toString() + "\r\n");
						}
					}
				}
			}
			if (bw != null)
				bw.close();
			if (fw != null)
				fw.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void loadAlert() {
		try {
			// The path must match the one saveAlert writes.
			File f = new File("Data/Signal_" + Global.convertSymbol(m_sSymbol, 6) + m_iType + ".DAT");
			if (!f.exists()) {
				return;
			}
			BufferedReader br = new BufferedReader(new java.io.FileReader(
					"Data/Signal_" + Global.convertSymbol(m_sSymbol, 6) + m_iType + ".DAT"));
			try {
			String sLine = br.readLine();
			// Positions are rebuilt from the replayed alerts, so old ones are cleared first.
			m_vecClosedPositions.clear();
			m_vecOpenPositions.clear();
			while (sLine != null) {
				AlertInfo ai = new AlertInfo(sLine);
				if (ai.m_sMess == null || !ai.m_sMess.equalsIgnoreCase("FXT")) {
					ChartTickInfo cti = getIndex(ai.m_sTime);
					if (cti != null) {
						// A position is updated only when the alert was actually added to the bar.
						if (cti.addAlertNoCheck(ai, null)) {
							int ipos = getBarIndex(ai.m_sTime);
							calculatePosition(ipos, ai);
						}
					}
				}
				sLine = br.readLine();
			}
			} finally {
				br.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadRecords(TradeRecords trecord) {
		m_vecClosedPositions.removeAllElements();
		m_vecOpenPositions.removeAllElements();
		TradeRecords trs = trecord;
		int rsize = trs.v_records.size();
		if (rsize <= 0)
			return;
		for (int rindex = 0; rindex < rsize; rindex++) {
			AlertInfo ai = (AlertInfo) trs.v_records.elementAt(rindex);
			if (ai.m_sMess == null || !ai.m_sMess.equalsIgnoreCase("FXT")) { // filter FXT
				ChartTickInfo cti = getIndex(ai.m_sTime);
				if (cti != null) {
					cti.addAlertNoCheck(ai, null);
				}
				int ipos = getBarIndex(ai.m_sTime);
				// Types 1 and 2 open a trade. Any other record closes the first open trade whose
				// ticket equals its id, and an unmatched close is dropped, so records must arrive
				// in time order.
				if (ai.m_iAlertType == 1 || ai.m_iAlertType == 2) {
					m_vecOpenPositions.addElement(new TradeInfo(ipos, ai));
				} else {
					if (m_vecOpenPositions != null && m_vecOpenPositions.size() > 0) {
						for (int k = 0; k < m_vecOpenPositions.size(); k++) {
							TradeInfo oti = (TradeInfo) m_vecOpenPositions.elementAt(k);
							if (oti.tradeTicket == ai.m_iID) // matched
							{
								oti.closeTrade(ipos, ai);
								m_vecClosedPositions.addElement(oti);
								m_vecOpenPositions.removeElementAt(k);
								break;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Unlike loadRecords, this keeps existing positions and skips records with no bar.
	 */
	public void checkLoadRecords(String satime, TradeRecords trecord) { // add records at or shortly before satime
		TradeRecords trs = trecord;
		int rsize = trs.v_records.size();
		if (rsize <= 0)
			return;
		for (int rindex = 0; rindex < rsize; rindex++) {
			AlertInfo ai = (AlertInfo) trs.v_records.elementAt(rindex);
			if (ai.m_sMess == null || !ai.m_sMess.equalsIgnoreCase("FXT")) { // filter FXT
				long diff = Date.parse(satime) - Date.parse(ai.m_sTime);
				// Accepts an exact time match or a record earlier by less than filterInterval
				// minutes, e.g. 5 gives a window under 300,000 ms.
				if (ai.m_sTime.equalsIgnoreCase(satime) || (diff > 0 && diff < trecord.filterInterval * 60000L)) {
					ChartTickInfo cti = getIndex(ai.m_sTime);
					if (cti != null) {
						cti.addAlertNoCheck(ai, null);
						int ipos = getBarIndex(ai.m_sTime);
						if (ai.m_iAlertType == 1 || ai.m_iAlertType == 2) {
							m_vecOpenPositions.addElement(new TradeInfo(ipos, ai));
						} else {
							if (m_vecOpenPositions != null && m_vecOpenPositions.size() > 0) {
								for (int k = 0; k < m_vecOpenPositions.size(); k++) {
									TradeInfo oti = (TradeInfo) m_vecOpenPositions.elementAt(k);
									if (oti.tradeTicket == ai.m_iID) // matched
									{
										oti.closeTrade(ipos, ai);
										m_vecClosedPositions.addElement(oti);
										m_vecOpenPositions.removeElementAt(k);
										break;
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Searches bars strictly before index, newest first, skipping ITS alerts; an index past the
	 * end searches every bar. m_vecPF is consulted only when bTBTL is set.
	 */
	public AlertInfo getPrevAlertInfo(int index, String sMess) {
		int iSize = m_vecTicks.size();
		if (index >= iSize)
			index = iSize;
		index--;
		while (index >= 0) {
			ChartTickInfo cti = (ChartTickInfo) m_vecTicks.elementAt(index);
			if (cti.m_vAlerts != null) {
				for (int i = cti.m_vAlerts.size() - 1; i >= 0; i--) {
					AlertInfo ai = (AlertInfo) cti.m_vAlerts.elementAt(i);
					if (ai.m_sName.indexOf("ITS") == -1) {
						if (sMess == null || ai.m_sMess.equalsIgnoreCase(sMess))
							return (AlertInfo) cti.m_vAlerts.elementAt(i);
					}
				}
			}
			index--;
		}

		if (bTBTL && m_vecPF.size() > 0) {
			for (int i = m_vecPF.size() - 1; i >= 0; i--) {
				AlertInfo ai = (AlertInfo) m_vecPF.elementAt(i);
				if (sMess == null || ai.m_sMess.equalsIgnoreCase(sMess)) {
					return (AlertInfo) m_vecPF.elementAt(i);
				}
			}
		} else
			return null;
		return null;
	}

	public void clearAllAlerts(int iPos) {

		// A negative start clears from the first bar.
		if (iPos < 0)
			iPos = 0;
		int iSize = m_vecTicks.size();
		for (int i = iPos; i < iSize; i++) {
			ChartTickInfo cti = (ChartTickInfo) m_vecTicks.elementAt(i);
			cti.clearAlerts();
		}

		// Only a full clear re-enables popups for alerts that pause when met.
		if (iPos == 0) {
			for (int j = 0; j < m_vCharts.size(); j++) {
				Object o = m_vCharts.elementAt(j);
				if (o instanceof Alert) {
					Alert a = (Alert) o;
					if (a.bPauseWhenMeet) {
						a.getStatus(this).bNoMorePopup = false;
					}
				}
			}
		}
	}

	public void genHisAlerts() {
		genHisAlerts(false);
	}

    public void genHisAlerts(boolean bInd) {
        // setCH brackets the whole replay, so it must also be reset on the early return below.
        setCH(true);

        // count no alerts
        int iNO = 0;
        for (int i = 0; i < m_vCharts.size(); i++) {
            Object oAlert = m_vCharts.elementAt(i);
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
                        Object oAlert = m_vCharts.elementAt(j);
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
                        Object oAlert = m_vCharts.elementAt(j);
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
        return (int)((fh-f+fs)/fs);
    }

    float getBoxValue(int i, float fh, float fs) {
        // Not the exact inverse of getBox: box 3 with fh=1.2000, fs=0.0010 gives 1.1970.
        return fh - i * fs;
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

    public void saveViables() {
        // Key format is Viable_<stock id>_<type>_<name>, and only NVPs with iType 0 are saved.
        String sSurfix = "Viable_"+m_iStockID+"_"+m_iType+"_";
        if (m_vNVP == null) return;

        int iSize = m_vNVP.size();
        for (int i = 0; i < iSize; i ++) {
            NVP nvp = (NVP) m_vNVP.elementAt(i);
            if (nvp.iType != 0) continue;

            Global.addNVP2Ini(new NVP(sSurfix+nvp.Name, nvp.dValue+""));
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

  int getAlertCount()
  {
  	int iNO=0;
  	for (int i=0; i<m_vCharts.size(); i++)
  	{
  		if (m_vCharts.elementAt(i) instanceof Alert) iNO++;
  	}
  	return iNO;
  }

  public float getLineValue(String sName, int index)
	{
		// Only names starting with '_' are looked up. The '_' and any "[...]" suffix are stripped,
		// and the index is shifted back by Alert.getLast.
		if ( sName.charAt(0)!='_') return -9999;
  	int last = Alert.getLast(this, sName, index);
  	int ind = index - last;
  	  	
  	int pi = sName.indexOf("[");
  	if ( pi == -1)
  		 sName = sName.substring(1);
  	else
  	   sName = sName.substring(1, pi);
  	
  	for (int i=0; i<m_vCharts.size(); i++)
  	{
  		if (m_vCharts.elementAt(i) instanceof ChartPanel)
  		{
  	  	ChartPanel cp = (ChartPanel) m_vCharts.elementAt(i);
  	  	if ( cp.m_chart != null)
  	  	{
  	  		float f = cp.m_chart.getLineValue(sName, ind);
  	  		// -9999 means not found; the first panel chart or channel giving a larger value wins.
  	  		if (f > -9999) return f;
  	  	}
  	  	for (int j=0; j<cp.m_vRC.size(); j++)
  	  	{
  	  		ChartChannel cc = (ChartChannel) cp.m_vRC.elementAt(j);
  	  		float f = cc.getLineValue(sName, ind);
  	  		if ( f > -9999) return f;
  	  	}
  		}
  	}
  	return -9999;
	}

	String getHLC(int iPivotDailyEnding, int i)
	{
		ChartTickInfo cti = getPreCTI(i, iPivotDailyEnding);
		float L = cti.m_fLow;
		float H = cti.m_fHigh;		
		float C = cti.m_fExit;
		int iNum=4;
		// Prices of 10 or more show 2 decimals, smaller ones 4.
		if (H>=10) iNum=2;
		String s= ChartChannel.sTimes[i] +"\r\n";
		s+="\r\n";
		s+="H: "+ Global.Round(H, iNum) +"\r\n";
		s+="L: "+ Global.Round(L, iNum) +"\r\n";
		s+="C: "+ Global.Round(C, iNum) +"\r\n";
		s+="\r\n";
		return s;
	}

	float getPivot(int i)
	{
		// i selects the series type here and must be 0..4.
		int [] itype = {11, 35, 18, 516, 28};
		ChartDataSeries cds = LoadManager.getCDS(m_sSymbol, itype[i], null);
		if (cds==null) return 0;
		Vector v = cds.m_vecTicks;
		int iLast = 2;
		// Weekdays read the second-to-last bar, weekends the last; the vector needs at least iLast
		// entries.
		if (isWeekend( MinBar.m_clock.getLongTime()) ) iLast=1;

		ChartTickInfo cti = (ChartTickInfo) v.elementAt( v.size()-iLast);
		
		float L = cti.m_fLow;
		float H = cti.m_fHigh;		
		float C = cti.m_fExit;

		if (i==4)
		{
			cti = getPreCTI(i, 17);
			L = cti.m_fLow;
			H = cti.m_fHigh;		
			C = cti.m_fExit;
		}
		
		
		float DP = (H+L+C)/3;
		if (Global.bPivotPM) DP=(H+L)/2;
		return DP;
	}

	void calcSupRes(int iPivoltDailyEnding, float[] fl, int i)
	{
		// Every slot starts at -1, so levels the layout leaves unset, or a missing bar, read as
		// -1.
		for (int k=0; k<fl.length; k++) fl[k]=-1;
		ChartTickInfo cti = getPreCTI(i, iPivoltDailyEnding);
		if (cti==null) return;
		
		calSupResValue(cti, fl, i);
	}

	void calcSupRes(float[] fl, int i, String sDate)
	{
		for (int k=0; k<fl.length; k++) fl[k]=-1;
		ChartTickInfo cti = getPreCTI(i, sDate);
		if (cti==null) return;
		calSupResValue(cti, fl, i);
	}

	// advanced line chart
	void calcSupRes(ChartDataSeries cds, float[] fl, int i)
	{
		for (int k=0; k<fl.length; k++) fl[k]=-1;
		ChartTickInfo cti = getPreCTIForAdvChart(cds, i);
		if (cti==null) return;
		calSupResValue(cti, fl, i);
	}

	void calcSupRes(ChartTickInfo cti, float[] fl, int i, String sDate)
	{
		for (int k=0; k<fl.length; k++) fl[k]=-1;
		if (cti==null) return;
		calSupResValue(cti, fl, i);
	}

  /**
   * fl must be sized for the active layout. InfoFX writes up to fl[24], PM up to fl[16], PP and
   * CAP up to fl[8], and the default up to fl[10].
   */
  void calSupResValue(ChartTickInfo cti, float[] fl, int i)
{		

		float L = cti.m_fLow;
		float H = cti.m_fHigh;		
		float C = cti.m_fExit;
		
		float DP = (H+L+C)/3;
		
		float PR = H-L;

	  if (Global.bInfoFX)
  {
   	fl[0] = 2*H-L;
   	fl[8] = 2*DP - L;
   	fl[10]= (fl[8]+DP)/2;
   	fl[16]= 2*DP - H;

   	fl[24] = 2*L-H;
   	// Reads fl[8] and fl[16], and the midpoints below read earlier slots, so the assignment order
   	// matters.
   	fl[4] =  DP + fl[8] - fl[16];

   	fl[2] = (fl[0]+ fl[4])/2;
   	fl[6]=  (fl[8]+fl[4])/2;

   	fl[12]=DP;   // PP   	
   	
   	fl[14] = (fl[12]+fl[16])/2;

   	fl[20]=DP   - fl[8] + fl[16];
   	
   	fl[18] = (fl[16]+fl[20])/2;
   	fl[22] = (fl[20]+fl[24])/2;
   	
   	if (Global.bPivotMs)
   	{
    	// Odd slots become midpoints of their even neighbours, reading up to fl[24].
    	for (int ii=1; ii<24; ii=ii+2)
    		fl[ii] = (fl[ii-1]+fl[ii+1])/2;
    	return;
   	}
  }
	  else
  if (Global.bPivotPM)
  {
  	// Levels step by the full range from the midpoint. H=1.2 and L=1.0 give P=1.1, fl[4]=1.3,
  	// fl[0]=1.5, fl[12]=0.9 and fl[16]=0.7.
  	float P = PR/2+L;
  	
  	fl[4]=P+PR;
  	fl[0]=fl[4]+PR;
  	fl[2]=(fl[4]+fl[0])/2;
  	fl[6]=(P+fl[4])/2;

  	fl[8]=P;
  	
  	fl[12]=P-PR;
  	
  	fl[10]=(P+fl[12])/2;
  	
  	fl[16]=fl[12]-PR;
  	fl[14]=(fl[12]+fl[16])/2;
  	
  	for (int ii=1; ii<16; ii=ii+2)
  		fl[ii] = (fl[ii-1]+fl[ii+1])/2;
  	
  }
  else if (Global.bPivotPP)
  {
	 	// pivot point
	 	fl[4]=DP;

	 	fl[2]=2*DP-L;
	 	fl[3]=(DP+fl[2])/2;
	 	
	 	fl[6]=2*DP-H;
	 	fl[5]=(DP+fl[6])/2;
	 	
	 	// With H=12, L=9 and C=12, DP=11, fl[2]=13, fl[6]=10, fl[0]=14 and fl[8]=8, so levels run
	 	// from highest at 0 to lowest at 8.
	 	fl[0]=DP-fl[6]+fl[2];
	 	fl[1]=(fl[0]+fl[2])/2;
	 	
	 	fl[8]=DP-fl[2]+fl[6];
	 	fl[7]=(fl[6]+fl[8])/2;
  }
  else
  {
  	if ( Global.bCap)
  	{
  	  	// CAP
  	 fl[0]=DP;   	// PP
  	 fl[1]=2*DP-L;
  	 fl[2]=(DP+fl[1])/2;
  	 
   	fl[3]=2*DP-H;
   	fl[4]=DP-fl[1]+fl[3];
   	fl[5]=DP-fl[3]+fl[1];
   	fl[6]=(fl[1]+fl[5])/2;
   	
  	 fl[7]=(fl[3]+DP)/2;
  	 	fl[8]=(fl[3]+fl[4])/2;
  	}
  	else
  	{
  		 	fl[0]=DP - (H-DP);
  		 	fl[1]=DP - (H-L);
  		 	fl[2]=L - (H-L);
  		 	fl[3]=DP + (DP-L);
  		 	fl[4]=DP + (H-L);
  		 	fl[5]=H + (H-L);

  		 	if (Global.bPivotMs)
  		 	{
  		 		fl[6]=(fl[0]+fl[1])/2;
  		 		fl[7]=(fl[0]+DP)/2;
  		 		fl[8]=(fl[3]+DP)/2;
  		 		fl[9]=(fl[3]+fl[4])/2;
  		 	}
  		 	
    		if (Global.bPivotDP) fl[10]=DP;
  	}

  }
}

	float getSR(String sTime, String sName)
	{
		if (sTime==null || sName==null) return -9999;
		
		// Strips one surrounding double quote from each argument; an empty string throws on
		// charAt(0).
		if ( sName.charAt(0)=='\"') sName = sName.substring(1);
		if ( sName.endsWith("\"")) sName = sName.substring(0, sName.length()-1);
		
		if ( sTime.charAt(0)=='\"') sTime = sTime.substring(1);
		if ( sTime.endsWith("\"")) sTime = sTime.substring(0, sTime.length()-1);
		
		int index = ChartChannel.getSRIndex(sName);
		int tindex = ChartChannel.getSRTimeIndex(sTime);
		
		
		if (index==-1) return -9999;
		
		float [] fl = new float[25];

		calcSupRes(0, fl, tindex);
		
		return fl[index];
	}

	float getSR(String sTime, String sName, String sDate)
	{
		if (sTime==null || sName==null  || sDate==null) return -9999;
				
		if ( sName.charAt(0)=='\"') sName = sName.substring(1);
		if ( sName.endsWith("\"")) sName = sName.substring(0, sName.length()-1);
		
		if ( sTime.charAt(0)=='\"') sTime = sTime.substring(1);
		if ( sTime.endsWith("\"")) sTime = sTime.substring(0, sTime.length()-1);
		
		int index = ChartChannel.getSRIndex(sName);
		int tindex = ChartChannel.getSRTimeIndex(sTime);
		
		
		if (index==-1) return -9999;
		
		float [] fl = new float[25];

		calcSupRes(fl, tindex, sDate);
		
		return fl[index];
	}

	void logData(String fn)
	{
		if (this.m_iType%10 == 2 ) return;  // series of this type are not logged
		String sOut="";
		char ch='\"';
		sOut +=ch+ "Date"+ch;
		if (m_bIntraday)
			sOut +=","+ch+ "Time" +ch;
		sOut +=","+ch+ "O"+ch+","+ch+ "H"+ch+","+ch+ "L"+ch+","+ch+ "C" +ch;
		sOut += "\r\n";
		
		int iSize= m_vecTicks.size();
		
		int iStart=0;
	
		for (int i=0; i<iSize; i++)
		{
			String line="";
			ChartTickInfo cti = (ChartTickInfo)  m_vecTicks.elementAt(i +iStart );
			line += ChartPanel.parseTime(cti.m_sTime, m_bIntraday, ',');
			line += ","+cti.m_fEnter;
			line += ","+cti.m_fHigh;
			line += ","+cti.m_fLow;
			line += ","+cti.m_fExit;
			line += "\r\n";
			sOut+=line;
		}
			
		Global.writeFile(fn, sOut);		
	}

	public void addIndicator(ChartDataSeries cds)
	{
		if (cds == this) return;
		try
		{
		for (int i=0; i<cds.m_vCharts.size(); i++)
		{
			Object o = cds.m_vCharts.elementAt(i);
			if (o instanceof Alert)
			{
				Alert a = (Alert) o;
				if ( a.isIndicator() )
				{
    	    	try
    	    	{
    	    		// Each indicator alert is attached here and history alerts are regenerated
    	    		// before it updates; a failure skips only that alert.
    	    		a.addCDS(this, true);
    	    		genHisAlerts();
    	    		a.update(-1);
    	    	}
    	    	catch(Exception e)
    	    	{  e.printStackTrace();}
				}
			}
		}
		}catch (Exception e)
		{}
	}

	public boolean memDBUpdate(boolean bThis)
	{		
		ChartTickInfo lcti = (ChartTickInfo) m_vecTicks.lastElement();
		String sEndTime = getAfterTime();
		if (sEndTime==null) return false;
		
		// iLocalTime counts minutes, so this moves the request back by the local offset plus 3
		// minutes.
		String sAT = Global.adjustTime(sEndTime, -(Global.iLocalTime +3)*60L*1000L );
		
		String sHost = SP_DataFetch.getDS();
		
		String sPage="memgetintradayafter.asp";
		int len=5;
    if (Global.bFXCM) {sPage="fxcmgetintradayafter.asp"; len=6;}
    if ( Global.bCMC) len=6;
		
		String sLink = sHost+sPage+"?symbol="+  Global.convertSymbol(m_sSymbol,len) +"&type=101" + "&time="+ Global.enCode(sAT);
				
		Vector vafter = DataServerAgent.loadTickVector(sLink);
		if (vafter == null || vafter.size() == 0) return false;
		
		if (Global.bDebug) System.out.println("Start");
		
		// With bThis false, the one fetch is merged into every loaded series; updateCDS skips
		// those of other symbols.
		if (!bThis )
		{
			for (int i=0; i< LoadManager.gvSeries.size(); i++)
			{
				ChartDataSeries cds= ( ChartDataSeries ) LoadManager.gvSeries.elementAt(i);
				updateCDS(vafter, cds);
			}
	  	return true;
		}
		
		updateCDS(vafter, this);
		
  	return true;
	}

	public boolean memDBAdjust()
	{
	  try
	  {
	    if (!this.m_bIntraday || !Global.bMemDBAdjust ) return false;
	  	
	    // Needs at least two bars or this throws, which is caught below.
	    ChartTickInfo lcti2 = (ChartTickInfo) m_vecTicks.elementAt(m_vecTicks.size()-2);
	    
			ChartTickInfo lcti1 = (ChartTickInfo) m_vecTicks.lastElement();
			String sAT= Global.adjustTime2(this.getEndTime(lcti2.m_sTime, false));
			
			String sHost = SP_DataFetch.getDS();
			
			String sPage="memgetintradayafter.asp";
			int len=5;
      if (Global.bFXCM) {sPage="fxcmgetintradayafter.asp"; len=6;}
      if ( Global.bCMC) len=6;
			
			String sLink = sHost+sPage+"?symbol="+  Global.convertSymbol(m_sSymbol,len) +"&type=" +m_iType + "&time="+ Global.enCode( sAT);
					
			Vector vafter = DataServerAgent.loadTickVector(sLink);
			
			if (vafter == null || vafter.size() == 0) return false;

			if (Global.bDebug) System.out.println( "MemDB Update"); 
			
			// check lcti1's time == first of vafter
			
			
			if (vafter.size() >0)
			{
  			ChartTickInfo cti = (ChartTickInfo) vafter.firstElement();
  			
  			// Only a fetched bar whose time equals the last bar's, ignoring case, updates it.
  			if ( cti.m_sTime.equalsIgnoreCase(lcti1.m_sTime))
  				updateHLC(cti.m_fHigh, cti.m_fLow, cti.m_fExit, cti.m_sTime);
			}

	  }
	  catch (Exception e)
	  { e.printStackTrace();}
		
  	return true;
	}

	void updateCDS(Vector vafter, ChartDataSeries cds)
	{
		String sCDSAT =cds.getAfterTime();
		
		if ( sCDSAT != null && cds.m_sSymbol.equalsIgnoreCase(m_sSymbol ))
		{					
			if (Global.bDebug) System.out.println( cds.m_iType);
			
  		for (int j=0; j<vafter.size(); j++)
  		{
  			ChartTickInfo acti = (ChartTickInfo) vafter.elementAt(j); 
  			// Only ticks at or after the series' last time are merged. Date.parse throws on
  			// unparsable text.
  			long l = Date.parse(acti.m_sTime) - Date.parse(sCDSAT);
  			if ( l>=0 ) 
  			{
  				cds.updateHLC(acti.m_fHigh,  acti.m_fLow , acti.m_fExit, acti.m_sTime);
  				if (Global.bDebug) System.out.println( acti.toString()); 
  				ChartTickInfo cc =  (ChartTickInfo) cds.m_vecTicks.lastElement();
  				if (Global.bDebug) System.out.println( cc.m_fExit);
  			}
  		}
  		
  		cds.updateCharts();
		}
	}

	String getAfterTime()
	{
		if ( m_bIntraday )
		{
			ChartTickInfo cti= (ChartTickInfo) this.m_vecTicks.lastElement();
			return cti.m_sTime;
		}
		else
			return sDailyTime;

	}

	static void fillupData()
	{
		String s = "";
		for (int i=0; i<LoadManager.gvSeries.size(); i++)
		{
			try
			{
  			ChartDataSeries cds= ( ChartDataSeries ) LoadManager.gvSeries.elementAt(i);
  			// One fetch per symbol, since memDBUpdate(false) already updates every series of that
  			// symbol. s records the symbols done, separated by '*'.
  			if ( s.indexOf(cds.m_sSymbol) == -1)
  			{
  				cds.memDBUpdate(false);
  				s+= cds.m_sSymbol +'*';
  			}
			}catch (Exception e)
			{ e.printStackTrace();}
		}
	}

	public String getEndTime(String sT, boolean bInc)
	{
		int iI = getInterval(m_iType);
		
		if (iI == 0) // daily
		{
			int m_iType = this.m_iType;
		}
		
		 
		 
		if ( m_bIntraday)
		{
			Date dt = new Date( Date.parse(sT) - Global.iLocalTime *60L *1000L);
			int iM = dt.getHours() * 60 + dt.getMinutes();
			// Rounds up to the next interval boundary, counted in minutes of the local-adjusted
			// day. With iI=15 and 10:07, iM=607 and 607%15=7, so iAdd=8, giving 10:15. iI must be
			// nonzero here or % throws.
			int iAdd = iI - iM%iI;
			
			// A time already on a boundary stays put unless bInc asks for the following boundary.
			if  (iM%iI == 0 && !bInc) iAdd = 0;
				
			String s = Global.adjustTime(sT, iAdd * 60L *1000L );

			return s;
		}
		else
		{
			// daily
			String s;
			// Strings longer than 15 characters carry a time of day; shorter ones are taken as a
			// bare date.
			if ( sT.length() > 15)
			{
				long l = Date.parse(sT);
				
				Date dt = new Date(l-Global.iLocalTime*60L*1000L);
				
				int iM = 7*60;
				// Sundays get three more hours before the date is cut to 10 characters.
				if (dt.getDay() ==0) iM+=3*60;
				
				s = Global.adjustTime(sT, (iM-Global.iLocalTime)*60L*1000L);
			}
			else
			{
				s= sT;
			}
	
			s = s.substring(0,10);
			if (iI == 1440) return s;
			
			if ( iI == 10080)
			{
				// getDay is 0 for Sunday, so this moves to day 5 of the same week. A Saturday
				// steps back one day.
				int iD = 5 - new Date(s).getDay();

				String s2 = Global.adjustTime(s, iD*24L*60L*60L*1000L);
				return s2.substring(0,10);
			}
			else
			if ( iI > 10080)
			{
				Date dt = new Date(s);
				int iM = dt.getMonth();
				// Moves to the month's last day from the table; the 10th of a 30-day month adds 20
				// days.
				int iD = iMonth[iM] - dt.getDate();
				
        String s2 = Global.adjustTime(s, iD*24L*60L*60L*1000L);
        return s2.substring(0,10);
			}			
		}
		return sT;
	}

	public String getDate(String sT)
	{
		int iM = 7*60;
		Date dt = new Date( Date.parse(sT) - Global.iLocalTime *60L *1000L);
		if (dt.getDay()==0) iM = 24*60; // Sunday
		
		if (sT.length() > 15) 
		{
  		String s = Global.adjustTime(sT, (iM-Global.iLocalTime)*60L*1000L);
  	  s = s.substring(0,10);
		  return s;
		}
		else
			return sT;
	}

	public String addMin(String sT)
	{
		return Global.adjustTime(sT, 1*60L *1000L);
	}

	public String decMin(String sT)
	{
		return Global.adjustTime(sT, -1*60L *1000L);
	}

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
            if (v == null || v.size() == 0)
                return null;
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

    public ChartTickInfo getPreCTI(int iPivotType, ChartDataSeries cds, String sDate){
        int iType[]={11,12054,308,516,308};
        ChartDataSeries cdsBack=null;
            if(iPivotType==4){// yearly: range of the previous year
                        int iYear=Integer.valueOf(sDate.substring(6));
                        iYear=iYear-1;
                        sDate=String.valueOf(iYear);
                        boolean bFlag=true;
                        cdsBack = LoadManager.loadCDS1(cds.m_sSymbol, iType[iPivotType]);
                        Vector v = cdsBack.m_vecTicks;
                        ChartTickInfo cti=new ChartTickInfo();
    
                        for(int j=0;j<v.size();j++)  
                        {
                            if(((ChartTickInfo)v.elementAt(j)).m_sTime.substring(6).equalsIgnoreCase(sDate)) // do we have a date match?
                            {
                                if(bFlag) // is this the first time through?
                                {
                                    cti.m_fLow=((ChartTickInfo)v.elementAt(j)).m_fLow; // set the low equal to tick low
                                    cti.m_fHigh=((ChartTickInfo)v.elementAt(j)).m_fHigh; // set the high to the tick high
                                    bFlag = false; // we are no longer on the first pass
                                }
                            
                                if(cti.m_fHigh<((ChartTickInfo)v.elementAt(j)).m_fHigh) // is the tick high higher than the CTI high
                                {
                                    cti.m_fHigh = ((ChartTickInfo)v.elementAt(j)).m_fHigh; // set the CTI high to the tick high
                                }
                                if(cti.m_fLow>((ChartTickInfo)v.elementAt(j)).m_fLow) // is the tick low lower than the CTI low
                                {
                                    cti.m_fLow = ((ChartTickInfo)v.elementAt(j)).m_fLow;
                                }
                             cti.m_fExit=((ChartTickInfo)v.elementAt(j)).m_fExit; // CTI exit is always the tick exit
                             
                        
                            }
                        
                        }
                        
                return cti;
            }
            else {
	        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
          Date d=null,d2=null;
	        try {
	    		//get MM/dd/yyyy String date,convert to Date
	    			d2= sdf.parse(sDate);
		        	
                Calendar calendar=null;
                {
                    calendar = new GregorianCalendar();}    	
 		             
		     
	            if (iPivotType==1) { // weekly
	                    //what day of week is this date?
	                    calendar.setTime(d2);
	                    int iDay=calendar.get(Calendar.DAY_OF_WEEK);
	                   
	                    int iDay2=calendar.get(Calendar.DAY_OF_MONTH)-(iDay+1);
	                    
	                    if(iDay2<1){ // to the previous month
		                    if(calendar.get(Calendar.MONTH)<1){//to the previous Year,backtrace to last Year.
		                    	String sMonth="12";
		                    	String sDay=String.valueOf(31+iDay2+1);
		                    	sDate=sMonth+"/"+sDay+"/"+String.valueOf(Integer.parseInt(sDate.substring(6))-1);
		                    }
		                    else{ // previous month,same year
			                    int iStartM=calendar.get(Calendar.MONTH);
			                    String sMonth=iStartM<10?"0"+String.valueOf(iStartM):String.valueOf(iStartM);
			                
			                    sDate=sMonth+"/01"+sDate.substring(5);
			                    d2= sdf.parse(sDate);
		    		
				    	calendar.setTime(d2);
			                    String sDay=String.valueOf(calendar.getActualMaximum(Calendar.DAY_OF_MONTH)+iDay2+1);
			                 
			                    sDate=sMonth+"/"+sDay+"/"+sDate.substring(6);
		                    }    	
	                    }
	                    else{ // same month
	                    	String sDay=iDay2<10?"0"+String.valueOf(iDay2):String.valueOf(iDay2);
	                    	sDate=sDate.substring(0,3)+sDay+sDate.substring(5);
	                    }
	                
	                    cdsBack = LoadManager.loadCDS1(cds.m_sSymbol, iType[iPivotType]);
	                	
	            }
	            if (iPivotType==2) { // monthly
	            		calendar.setTime(d2);
	                    int iStartM=calendar.get(Calendar.MONTH);
	                    int iStartY=calendar.get(Calendar.YEAR);
	                    
	                    if(iStartM==0){// previous years
	                    	iStartM=12;
	                    	iStartY=iStartY-1;
		                    sDate=iStartM+"/31/" + String.valueOf(iStartY);
	                    }
	                    else{// the same year
		                    String sMonth=iStartM<10?"0"+String.valueOf(iStartM):String.valueOf(iStartM);
                          
		                    sDate=sMonth+"/01"+sDate.substring(5);
		                    d2= sdf.parse(sDate);
		                    calendar.setTime(d2);
		                    int iDay=calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		                    String sDay=iDay<10?"0"+String.valueOf(iDay):String.valueOf(iDay);
		                 
		                    sDate=sDate.substring(0,3)+sDay+sDate.substring(5);
	                    }
	                    cdsBack = LoadManager.loadCDS1(cds.m_sSymbol, iType[iPivotType]);
	                	
	            }
                    if(iPivotType==3 || iPivotType==0){
                         calendar.setTime(d2);
                   
                    int iDay=calendar.get(Calendar.DAY_OF_MONTH);

                    //what day of week is this date?
                    int iDay2=calendar.get(Calendar.DAY_OF_WEEK);
                    if(iDay2==Calendar.SUNDAY) iDay=6;
                    if(iDay2==Calendar.MONDAY) iDay=6;
                    if(iDay2==Calendar.SATURDAY) iDay=iDay-1;
                    String sDay=iDay<10?"0"+String.valueOf(iDay):String.valueOf(iDay);
                    sDate=sDate.substring(0,3)+sDay+sDate.substring(5)+(iPivotType==3?" 00:00:00":" 17:00:00");
                    d2= sdf.parse(sDate); //date parsed
                
                    GregorianCalendar  gdate=new GregorianCalendar ();
                        
                        gdate.setTime(d2);
                        int iStartY=gdate.get(Calendar.YEAR);
                        int iStartM=gdate.get(Calendar.MONTH)+1;
                        int iStartD=gdate.get(Calendar.DAY_OF_MONTH);
                       
                        gdate = new GregorianCalendar(iStartY,iStartM-1,iStartD,0,0);
                        gdate.setTimeZone(java.util.TimeZone.getDefault());
                        long startt=gdate.getTimeInMillis();
                    cdsBack = BKDoc.loadHist(m_sSymbol,1016,startt);
                }
                if(cdsBack==null){
                    return null;
                }

                Vector v = cdsBack.m_vecTicks; // the vector of historical data
	        //compare to previous dates
	        for(int i=v.size()-1;i>0;i--) { // loop through them
	        	
	            //convert date in vector to MM/dd/yyyy format
	            d= sdf.parse(((ChartTickInfo)v.elementAt(i)).m_sTime);
                    d2=sdf.parse(sDate);

	            //compare dates;
	            if(d.equals(d2))
	            {
	                return iPivotType<3?(ChartTickInfo)(v.elementAt(i)):getAdvPreDay(cdsBack,0,false);

	                
	            }
                    if(d.before(d2))
                    {
                         return iPivotType<3?(ChartTickInfo)(v.elementAt(i++)):getAdvPreDay(cdsBack,0,false);

                    }
	            
                }
                return null;		           
        	} catch (ParseException pex) {
        		System.out.println(pex);
        		return null;		           
        	}
           
     }

     
   }

        public void DBUpdate(){
            
         
        ChartDataSeries cds = LoadManager.getCDS(m_sSymbol,801,null,false);
        if(cds==null || cds.m_vecTicks.size()==0) return;
        updateCDS(cds.m_vecTicks, this);
    }

    public void calcIndicator(){
          

            genHisAlerts(true);


    }

    public void loadCustomInd(){
        try{
            if(Indsetting==null || Indsetting.length()<3) return;
            Indsetting=Indsetting.substring(1, Indsetting.length()-1);
            StringTokenizer oneInd=new StringTokenizer(Indsetting,"^");
            while(oneInd.hasMoreTokens()){
                 StringTokenizer custInd=new StringTokenizer(oneInd.nextToken(),"|");
                 String indName=custInd.nextToken();
                 String indColor=custInd.nextToken();
                 String indThick=custInd.nextToken();
                 Indicator ind0=getInd(indName);
                 ind0.m_iColor=Integer.valueOf(indColor);
                 ind0.m_iThickness=Integer.valueOf(indThick);

            }
        }catch(Exception e){
            System.out.println("cust ind settings: "+Indsetting);
            System.out.println("cust ind settings: "+e.toString());
         
        }
        

    }

     public static boolean downloadFile(String sDS,String sFile,boolean reLoad){
            File f = new File("HistData");
            if(!f.exists())
                f.mkdir();
            if(!reLoad){
                f=new File("HistData\\"+sFile);
                if(f.exists()){
                    return true;
                }
            }
            // download
            try{
                WebProxy  wp= new WebProxy  (sDS+sFile);
                InputStream  is = wp.getInputStream();

                if(is==null){
                    return false;
                }
                try {
                FileOutputStream  os=
                        new FileOutputStream  ("HistData\\"+sFile);
                try {
                byte[] b = new byte[1024];
                int iLen = 0;
                while((iLen=is.read(b,0,1000))>0){
                    os.write(b,0,iLen);
                    os.flush();
                }
                } finally {
                os.close();
                }
              
                } finally {
                is.close();
                wp.close();
                }
                return true;
            }
            catch(Exception e){
                e.printStackTrace();
                return false;
            }

     }

     public static void fillDS(ChartDataSeries cds,String sFile,Date dt) {
           
        try {
            
            
            if(!new File("HistData\\"+sFile).exists()) return;
            Vector v = new Vector();
            int iInterval = getInterval(cds.m_iType);
            
            ZipInputStream zis = new ZipInputStream(new FileInputStream("HistData\\"+sFile));
            String sC = "";
            try {
            zis.getNextEntry();
            
            InputStreamReader isr=new InputStreamReader(zis);
            char[] cL = new char[1024];
            int iB=1;
            while(isr.ready() && iB>0){
                iB=isr.read(cL);
                if(iB>0)
                    sC+=(new String(cL,0,iB));
            }
            } finally {
                zis.close();
            }
            
            float h = 0.0f;
            float l = 0.0f;
            float o = 0.0f;
            float c = 0.0f;
            String sT = null;

            int y = dt.getYear()+1900;
            int m = dt.getMonth()+1;
            int d = dt.getDate();

            String sDate=fz(m)+'/'+fz(d)+'/'+fz(y);

           
            
            long ldt1 = Date.parse(sDate);
            long ldt2 = ldt1+iInterval*60L*1000L;
           
            StringTokenizer st = new StringTokenizer(sC,"\u0003");
            
            String sLine = null;
            if(st.hasMoreTokens())
                sLine = st.nextToken();
            
            while(sLine!=null) {
                
                try {
                    StringTokenizer stt = new StringTokenizer(sLine,"thlco");
                    sT=stt.nextToken();
                    float fO=new Float(stt.nextToken()).floatValue();
                    float fH=new Float(stt.nextToken()).floatValue();
                    float fL=new Float(stt.nextToken()).floatValue();
                    float fC=new Float(stt.nextToken()).floatValue();
                    sT = sDate+' '+sT+":00";
                    long lcdt = Date.parse(sT);
                    
                    ldt2 = ldt1 + iInterval*60L*1000L;
                    
                    while(ldt2<lcdt) {
                        if(h!=0 && l!=0 && o!=0 && c!=0) {
                            ChartTickInfo cti = new ChartTickInfo();
                            cti.m_fEnter=o;
                            cti.m_fHigh=h;
                            cti.m_fLow=l;
                            cti.m_fExit=c;
                            cti.m_sTime = Global.getTime(new Date(ldt2),true);
                            v.addElement(cti);
                            l=c;
                            h=c;
                            o=c;
                        }
                        ldt1+=iInterval*60L*1000L;
                        ldt2 = ldt1+iInterval*60L*1000L;
                    }
                    if(o==0)
                        o=fO;
                    if(h==0 || fH>h)
                        h=fH;
                    if(l==0 || fL<l)
                        l=fL;
                    c=fC;
                } catch(Exception e) {
                    e.printStackTrace();
                }
                if(st.hasMoreTokens())
                    sLine = st.nextToken();
                else
                    sLine = null;
            }
           
            if(h!=0 && l!=0 && o!=0 && c!=0) {
                ChartTickInfo cti = new ChartTickInfo();
                cti.m_fEnter=o;
                cti.m_fHigh=h;
                cti.m_fLow=l;
                cti.m_fExit=c;
      
                cti.m_sTime = Global.getTime(new Date(ldt2),true);
                v.addElement(cti);
            }
            

            for(int i=v.size()-1;i>=0;i--) {
                if(cds.m_vecTicks.size()<iBars)
                    cds.m_vecTicks.insertElementAt(v.elementAt(i),0);
                else
                    cds.m_vPrev.insertElementAt(v.elementAt(i),0);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static void MfillDS(ChartDataSeries cds,String sFile,Date dt) {
           
        try {
            
            
            if(!new File("HistData\\"+sFile).exists()) return;
            Vector v = new Vector();
            int iInterval = getInterval(cds.m_iType);
            
            ZipInputStream zis = new ZipInputStream(new FileInputStream("HistData\\"+sFile));
            String sC = "";
            try {
            zis.getNextEntry();
            
            InputStreamReader isr=new InputStreamReader(zis);
            char[] cL = new char[1024];
            int iB=1;
            while(isr.ready() && iB>0){
                iB=isr.read(cL);
                if(iB>0)
                    sC+=(new String(cL,0,iB));
            }
            } finally {
                zis.close();
            }
            
            float h = 0.0f;
            float l = 0.0f;
            float o = 0.0f;
            float c = 0.0f;
            String sT = null;

            int y = dt.getYear()+1900;
            int m = dt.getMonth()+1;
            int d = dt.getDate();

            String sDate=fz(m)+'/'+fz(d)+'/'+fz(y);

           
            
            long ldt1 = Date.parse(sDate);
            long ldt2 = ldt1+iInterval*60L*1000L;
           
            StringTokenizer st = new StringTokenizer(sC,"\u0003");
            
            String sLine = null;
            if(st.hasMoreTokens())
                sLine = st.nextToken();
            
            while(sLine!=null) {
                
                try {
                    StringTokenizer stt = new StringTokenizer(sLine,"thlco");
                    sT=stt.nextToken();
                    float fO=new Float(stt.nextToken()).floatValue();
                    float fH=new Float(stt.nextToken()).floatValue();
                    float fL=new Float(stt.nextToken()).floatValue();
                    float fC=new Float(stt.nextToken()).floatValue();
                    sT = sDate+' '+sT+":00";
                    long lcdt = Date.parse(sT);
                    
                    ldt2 = ldt1 + iInterval*60L*1000L;
                    
                    while(ldt2<lcdt) {
                        if(h!=0 && l!=0 && o!=0 && c!=0) {
                            ChartTickInfo cti = new ChartTickInfo();
                            cti.m_fEnter=o;
                            cti.m_fHigh=h;
                            cti.m_fLow=l;
                            cti.m_fExit=c;
                            cti.m_sTime = Global.getTime(new Date(ldt2),true);
                            v.addElement(cti);
                            l=c;
                            h=c;
                            o=c;
                        }
                        ldt1+=iInterval*60L*1000L;
                        ldt2 = ldt1+iInterval*60L*1000L;
                    }
                    if(o==0)
                        o=fO;
                    if(h==0 || fH>h)
                        h=fH;
                    if(l==0 || fL<l)
                        l=fL;
                    c=fC;
                } catch(Exception e) {
                    e.printStackTrace();
                }
                if(st.hasMoreTokens())
                    sLine = st.nextToken();
                else
                    sLine = null;
            }
           
            if(h!=0 && l!=0 && o!=0 && c!=0) {
                ChartTickInfo cti = new ChartTickInfo();
                cti.m_fEnter=o;
                cti.m_fHigh=h;
                cti.m_fLow=l;
                cti.m_fExit=c;
      
                cti.m_sTime = Global.getTime(new Date(ldt2),true);
                v.addElement(cti);
            }
            

            for(int i = 0;i<v.size();i++) 
            {
               
                    
                     cds.m_vecTicks.add(v.elementAt(i));
            }
            
            
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

     public static void PartialfillDS(ChartDataSeries cds,String sFile,Date dt) {
           
        try {
            
            
            if(!new File("HistData\\"+sFile).exists()) return;
            Vector v = new Vector();
            int iInterval = getInterval(cds.m_iType);
            
            ZipInputStream zis = new ZipInputStream(new FileInputStream("HistData\\"+sFile));
            String sC = "";
            try {
            zis.getNextEntry();
            
            InputStreamReader isr=new InputStreamReader(zis);
            char[] cL = new char[1024];
            int iB=1;
            while(isr.ready() && iB>0){
                iB=isr.read(cL);
                if(iB>0)
                    sC+=(new String(cL,0,iB));
            }
            } finally {
                zis.close();
            }
            
            long lcut = dt.getTime();
            float h = 0.0f;
            float l = 0.0f;
            float o = 0.0f;
            float c = 0.0f;
            String sT = null;

            int y = dt.getYear()+1900;
            int m = dt.getMonth()+1;
            int d = dt.getDate();

            String sDate=fz(m)+'/'+fz(d)+'/'+fz(y);

           
            



            long ldt1 = Date.parse(sDate);
            long ldt2 = ldt1+iInterval*60L*1000L;
           
            StringTokenizer st = new StringTokenizer(sC,"\u0003");
            
            String sLine = null;
            if(st.hasMoreTokens())
                sLine = st.nextToken();
            
            while(sLine!=null) {
                
                try {
                    StringTokenizer stt = new StringTokenizer(sLine,"thlco");
                    sT=stt.nextToken();
                    float fO=new Float(stt.nextToken()).floatValue();
                    float fH=new Float(stt.nextToken()).floatValue();
                    float fL=new Float(stt.nextToken()).floatValue();
                    float fC=new Float(stt.nextToken()).floatValue();
                    sT = sDate+' '+sT+":00";
                    long lcdt = Date.parse(sT);
                    
                    ldt2 = ldt1 + iInterval*60L*1000L;
                    
                    // stop once the cut-off time is reached
                    if(ldt2>=lcut) break;
                    while(ldt2<lcdt) {
                        if(h!=0 && l!=0 && o!=0 && c!=0) {
                            ChartTickInfo cti = new ChartTickInfo();
                            cti.m_fEnter=o;
                            cti.m_fHigh=h;
                            cti.m_fLow=l;
                            cti.m_fExit=c;
                            cti.m_sTime = Global.getTime(new Date(ldt2),true);
                            v.addElement(cti);
                            l=c;
                            h=c;
                            o=c;
                        }
                        ldt1+=iInterval*60L*1000L;
                        ldt2 = ldt1+iInterval*60L*1000L;
                    }
                    if(o==0)
                        o=fO;
                    if(h==0 || fH>h)
                        h=fH;
                    if(l==0 || fL<l)
                        l=fL;
                    c=fC;
                } catch(Exception e) {
                    e.printStackTrace();
                }
                if(st.hasMoreTokens())
                    sLine = st.nextToken();
                else
                    sLine = null;
            }
           
            if(h!=0 && l!=0 && o!=0 && c!=0) {
                ChartTickInfo cti = new ChartTickInfo();
                cti.m_fEnter=o;
                cti.m_fHigh=h;
                cti.m_fLow=l;
                cti.m_fExit=c;
      
                cti.m_sTime = Global.getTime(new Date(ldt2),true);
                v.addElement(cti);
            }
            

            for(int i=v.size()-1;i>=0;i--) {
                if(cds.m_vecTicks.size()<iBars)
                    cds.m_vecTicks.insertElementAt(v.elementAt(i),0);
                else
                    cds.m_vPrev.insertElementAt(v.elementAt(i),0);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

	public static String fz(int i) {
		if (i >= 10) return "" + i;
		return "0" + i;
	}

	public void setCH(boolean b) {
		bCalcHis = b;
	}

	public boolean getCH() {
		return bCalcHis;
	}

	public static void bkLoadPrev(ChartDataSeries cds){
		// The symbol must have its separator at index 3, so "EUR/USD" becomes "EURUSD".
		String s = cds.m_sSymbol.substring(0, 3) + cds.m_sSymbol.substring(4);
		ChartTickInfo cti = null;
		if(cds.m_vPrev.size()>0)
			cti = (ChartTickInfo)cds.m_vPrev.firstElement();
		if(cti==null)
			return ;
		java.util.Date dt= new java.util.Date(java.util.Date.parse(cti.m_sTime)-24*3600*1000);
		// The file name is M, then the symbol, then a two-digit year, month and day for the day
		// before the first earlier bar.
		String sF = "M" + s + fz(dt.getYear() - 100) + fz(dt.getMonth() + 1) + fz(dt.getDate())
				+ ".dat";
		String sDS = DataFeed.sSvr28_hardCode_rpc + "MinRec/" + s + "/";
		ChartDataSeries.downloadFile(sDS, sF, false);
		ChartDataSeries.fillDS(cds, sF, dt);
	}

	public void removeChart(ChartPanel cp){
		for(int i=0;i<m_vCDS.size();i++){
			NVP nvp = (NVP)m_vCDS.elementAt(i);
			if(nvp.iType==cp.iDType && nvp.iStart==cp.iAdvBars){
				m_vCDS.removeElement(nvp);
				// Removal shifts the later elements down, so the same index is checked again.
				i--;
			}
		}

	}

	public Vector getRawData(ChartPanel cp) {
		for (int i = 0; i < m_vCDS.size(); i++) {
			NVP nvp = (NVP) m_vCDS.elementAt(i);
			if (nvp.iType == cp.iDType && nvp.iStart==cp.iAdvBars) {
				//PF is a special case
				if(nvp.iType==2 || nvp.iType==3)
					return nvp.vValue;
				// A cached vector is reused only while its length equals ticks plus padding bars.
				// Otherwise a new entry is appended below and the stale one stays in m_vCDS.
				if (nvp.vValue!=null && nvp.vValue.size() == cp.getDataSeries().m_vecTicks.size()+cp.iAdvBars)
					return nvp.vValue;
			}
		}
		NVP nvp = new NVP(cp.iDType);
		nvp.iStart = cp.iAdvBars;
		if (m_vecTicks.size() > 0) {
			Vector v = buildVector(m_vecTicks,nvp);
			nvp.vValue = v;
		}
		m_vCDS.addElement(nvp);
		return nvp.vValue;

	}

	Vector buildVector(Vector v, NVP nvp){
		if(nvp.iType==2){
			return getPF(m_iBC, m_iR);
		}
		Vector vv = null;
		if(nvp.iStart!=0){
			vv = new Vector();
			for(int i=0;i<v.size();i++)
				vv.addElement(v.elementAt(i));
			ChartTickInfo cti1 = (ChartTickInfo) v.lastElement();
			// Padding starts two intervals after the second-last bar, which is one interval past
			// the last bar if bars are evenly spaced. This needs at least two ticks.
			ChartTickInfo cti2 = (ChartTickInfo) v.elementAt(v.size() - 2);
			long lM = (long) getInterval(m_iType) * 60 * 1000;
			long l = Date.parse(cti2.m_sTime);
			int iL = cti2.m_sTime.length();
			l += lM;
			l += lM;

			for(int i=0;i<nvp.iStart;i++){
				ChartTickInfo cti = new ChartTickInfo();
				// Padding bars are flat at the last close. Their time string is cut to the length
				// of the real bars' strings.
				cti.m_fLow = cti.m_fHigh = cti.m_fExit = cti.m_fEnter = cti.m_fCalc = cti1.m_fExit;
				cti.m_sTime = Global.getTime(new Date(l),true);
				if(cti.m_sTime.length()>iL)
					cti.m_sTime = cti.m_sTime.substring(0,iL);
				vv.addElement(cti);
				l += lM;
			}
		}
		if(nvp.iType==1){
			Vector vData = v;
			if(vv!=null)
				vData = vv;
			Vector vR = new Vector();
			float fPreO = 0;
			float fPreC = 0;
			for(int i=0;i<vData.size();i++){
				ChartTickInfo cti = (ChartTickInfo) vData.elementAt(i);
				float H = cti.m_fHigh;
				float L = cti.m_fLow;
				float C = cti.m_fExit;
				float O = cti.m_fEnter;
				ChartTickInfo cti2 = new ChartTickInfo();
				// The first bar seeds the previous values from its own open and close. A computed
				// value of exactly 0 also reseeds.
				if(fPreO==0)
					fPreO = O;
				if(fPreC==0)
					fPreC = C;
				// Close is the mean of OHLC and open is the midpoint of the previous computed open
				// and close. For a first bar with O=1.0, H=1.4, L=0.8 and C=1.2, both come out at
				// 1.1.
				float v1 = (H+L+C+O)/4;
				cti2.m_fExit = v1;
				float v2 = (fPreO + fPreC)/2;
				cti2.m_fEnter = v2;
				cti2.m_fHigh = Math.max(H, Math.max(cti2.m_fExit,cti2.m_fEnter));
				cti2.m_fLow = Math.min(L, Math.min(cti2.m_fExit,cti2.m_fEnter));
				fPreO = cti2.m_fEnter;
				fPreC = cti2.m_fExit;
				cti2.m_sTime = cti.m_sTime;
				vR.addElement(cti2);
			}
			return vR;
		}else if(nvp.iType==3){
			Vector vData = v;
			if(vv!=null)
				vData = vv;
			float fP = (float)m_iR/100;
			Vector vR = new Vector();
			boolean bUP = true;
			ChartTickInfo cti = (ChartTickInfo) vData.firstElement();
			if(cti.m_fExit<cti.m_fEnter)
				bUP = false;
			ChartTickInfo ncti = cti.clone2();
			vR.addElement(ncti);
			for(int i=1;i<vData.size();i++){
				cti = (ChartTickInfo) vData.elementAt(i);
				boolean bU = cti.m_fExit >= ncti.m_fExit;
				if(bU==bUP){
					ncti.m_fExit = cti.m_fExit;
					if(ncti.m_fHigh<ncti.m_fExit)
						ncti.m_fHigh = ncti.m_fExit;
					if(ncti.m_fLow>ncti.m_fExit)
						ncti.m_fLow = ncti.m_fExit;
					ncti.m_sTime = cti.m_sTime;
					continue;
				}
				// The reversal is measured against the current block's range: m_iR of 50 gives fP
				// of 0.5. With a block from 1.10 to 1.20, a close of 1.16 gives 0.06/0.10 = 0.6,
				// which starts a new block. A close of 1.11 gives 0.1, so it only moves the
				// block's time.
				float f = Math.abs((cti.m_fExit-ncti.m_fEnter)/(ncti.m_fExit-ncti.m_fEnter));
				if(f<=fP)	{
					ncti.m_sTime = cti.m_sTime;
					continue;
				}
				//New block
				float f0 = ncti.m_fExit;
				ncti = new ChartTickInfo();
				ncti.m_fEnter = f0;
				ncti.m_fExit = cti.m_fExit;
				ncti.m_fHigh = Math.max(f0, cti.m_fExit);
				ncti.m_fLow = Math.min(f0, cti.m_fExit);
				ncti.m_sTime = cti.m_sTime;
				vR.addElement(ncti);
				bUP = bU;
			}
			return vR;
		}

		if(vv!=null)
			return vv;
		return v;
	}

	void buildVectors(){
		for(int i=0;i<m_vCDS.size();i++){
			NVP nvp = (NVP)m_vCDS.elementAt(i);
			nvp.vValue = null;
			nvp.vValue = buildVector(m_vecTicks,nvp);
		}

	}

	public Vector GV(){
		return m_vecTicks;
	}

	public void setVector(Vector v){
		m_vecTicks = v;
	}

	public void divDS(int iPrev){

		if(m_vPrev==null)
			m_vPrev = new Vector();
		// This needs iPrev to be no more than the tick count. The oldest ticks move to m_vPrev in
		// their original order.
		for(int i=0;i<iPrev;i++){
			Object o = m_vecTicks.firstElement();
			m_vPrev.addElement(o);
			m_vecTicks.removeElement(o);
		}


	}

	float getHL(int iT, int iHL, int iSep){
		ChartTickInfo cti = getPreCTI(iT, iSep);
		if(iHL==0)
			return cti.m_fHigh;
		return cti.m_fLow;
	}

	/**
	 * checkGenNewBar
	 * starts a new bar once the end time of the last bar has passed
	 */
	public void checkGenNewBar() {
		if(DataFeed.iDF==1)
			return;
		if (Global.isDemo)
			return;
		if (bADVData)
			return;
		int i = getInterval(m_iType);
		// Bars of a day or longer are not rolled over here.
		if (i >= 24 * 60)
			return;
		LoadManager.m_iTime = MinBar.m_clock.getLongTime();
		if (isWeekend(LoadManager.m_iTime))
			return;
		int j = m_vecTicks.size();
		if (j == 0)
			return;
		try {
			// The lock is tried at once, then waited for up to 100 seconds. If it still isn't
			// held, this call skips the bar check.
			if(barlock.tryLock() || barlock.tryLock(100000,TimeUnit.MILLISECONDS)){
				try{
					ChartTickInfo cti = (ChartTickInfo) m_vecTicks.elementAt(j - 1);
					long l = LoadManager.m_iTime;
					String s = getEndTime(cti.m_sTime, false);
					String s1 = "";
					long l1 = 0;
					if (m_bIntraday)
						l1 = java.util.Date.parse(s);
					else {
						// Daily bars end at 17:00, shifted by the local offset in minutes.
						s1 = s.substring(0, 10) + " 17:00:00";
						l1 = java.util.Date.parse(s1) - Global.iLocalTime * 60L * 1000L;
					}
	
					if (l > l1) {
						// The last bar is stamped with its end time before signals and the new bar
						// are computed.
						cti.m_sTime = s;
						memDBAdjust();
						calcEnd();
						fxsTrend();//FXS buy/sell signals
						ChartTickInfo cti1 = new ChartTickInfo();
						cti1.bTickUpdated = false;
						cti1.m_fLow = cti1.m_fHigh = cti1.m_fExit = cti1.m_fEnter = cti1.m_fCalc = cti.m_fExit;
						cti1.m_iVolume = 1;
						if(m_bIntraday)
							cti1.m_sTime = addMin(s);//new bar
						else
							cti1.m_sTime = addMin(s1);
						if(Global.bDebug)
							System.out.println("New Tick time string format: " + cti1.m_sTime + "Chart Interval:" + i + " Chart Type:" + m_iType);
						// The window slides: the new bar is appended and the oldest is handed to
						// addObject. The derived vectors are then rebuilt so their lengths match
						// again.
						if(SP_DataFetch.bWorking){
							m_vecTicks.addElement(cti1);
							addObject(m_vecTicks.firstElement());
							m_vecTicks.removeElementAt(0);
							buildVectors();
						}
						updateCharts();
					}
				}finally{
					barlock.unlock();
				}
			}
		}catch(InterruptedException ex){
			ex.printStackTrace();
		}
	}

	public void fxsTrend(){
		int iSize = m_vCharts.size();
		for(int i=0;i<iSize;i++){
			try{
				Object o = m_vCharts.elementAt(i);
				if(!(o instanceof ChartPanel))
					continue;
				ChartPanel cp = (ChartPanel)o;
				if(!cp.m_rcm.hasLine("STC"))
					continue;
				int j = m_vecTicks.size();
				// An empty series ends the loop for all charts, not just this one.
				if (j == 0)
					return;
				ChartTickInfo cti = (ChartTickInfo) m_vecTicks.elementAt(j - 1);
				String s = cti.m_sComments;
				if (s == null)
					continue;
				boolean popup = false;
				if (s.indexOf("BULLISH") != -1) {
					popup = true;
					AlertInfo ai = new AlertInfo("STC Expert buy signal", cti.m_fExit, cti.m_sTime, 1, "Bullish trend");
					if (cti.addAlert(ai, null)) {
						calculatePosition(j - 1, ai);
					}
				}else if (s.indexOf("BEARISH") != -1) {
					popup = true;
					AlertInfo ai = new AlertInfo("STC Expert sell signal", cti.m_fExit, cti.m_sTime, 2, "Bearish trend");
					if (cti.addAlert(ai, null)) {
						calculatePosition(j - 1, ai);
					}
				}
				if(popup && Global.bFXSPopup){
					int iC = 0;
					String text = "";
					StringTokenizer st = new StringTokenizer(s, "|");
					String sLine = null;
					String s2 = null;
					while (st.hasMoreTokens()) {
						sLine = st.nextToken();
						StringTokenizer st1 = null;
						iC = 0;
						st1 = new StringTokenizer(sLine, " ");
						while (st1.hasMoreTokens()) {
							s2 = st1.nextToken();
							text += s2 + ' ';
							iC += s2.length() + 1;
							// The popup text wraps after about 70 characters. '|' marks a line
							// break, and each source line ends with one.
							if (iC > 70) {
								iC = 0;
								text += '|';
							}
						}
						text += '|';
					}
					String title = Global.Translate("Comments ") + '(' + cti.m_sTime + ") ";
					title += m_sSymbol + '(' + PanelMenuBar.getTypeString(m_iType) + ')';
					SC_MessageBox.setText(cp, title, text, false);
				}
			}catch(Exception e){e.printStackTrace();}
		}
	}

	public synchronized void updatePositions(MoneyTrek mtk){
		m_vecClosedPositions.removeAllElements();
		m_vecOpenPositions.removeAllElements();
		for(int i=0;i<mtk.m_trade.mtt_opens.size();i++){
			MoneyTrekOpen mopen = (MoneyTrekOpen)mtk.m_trade.mtt_opens.elementAt(i);
			m_vecOpenPositions.addElement(new TradeInfo(mopen,this));
		}
		for(int i=0;i<mtk.m_trade.mtt_closes.size();i++){
			MoneyTrekClose mclose = (MoneyTrekClose)mtk.m_trade.mtt_closes.elementAt(i);
			TradeInfo tic = new TradeInfo(mclose, this, 1.0F, -mtk.m_chartInfo.m_yBase);
			m_vecClosedPositions.addElement(tic);
		}
	}

	public void localCDS(ChartDataSeries cds){
		if(cds==null||cds.GV().size()==0)
			return ;
		int rNum = 4;
		if(Global.bExtraDecimalPlace)
			rNum = 5;
		ChartTickInfo cti0 = (ChartTickInfo)cds.GV().firstElement(); 
		// Prices above 50 are rounded to two fewer decimals.
		if(cti0.m_fExit>50)
			rNum -=2;
		for(int i=0;i<cds.GV().size();i++){
			ChartTickInfo cti = (ChartTickInfo)	cds.GV().elementAt(i);
			cti.m_fCalc = (float)Global.mround(cti.m_fCalc,rNum);
			cti.m_fHigh = (float)Global.mround(cti.m_fHigh,rNum);
			cti.m_fLow = (float)Global.mround(cti.m_fLow,rNum);
			cti.m_fEnter = (float)Global.mround(cti.m_fEnter,rNum);
			cti.m_fExit = (float)Global.mround(cti.m_fExit,rNum);
			// check the time strings to ensure right format
			cti.m_sTime = Global.adjustTime(cti.m_sTime);
		}
	}

	public synchronized void calculatePosition(int idx, AlertInfo ai) {
		if (m_vecOpenPositions.size() == 0) {
			TradeInfo ti = new TradeInfo(idx, ai);
			// Only a position with a positive lot size is opened when none are open.
			if (ti.lot > 0)
				m_vecOpenPositions.addElement(ti);
			return;
		}

		TradeInfo firstTi = (TradeInfo) m_vecOpenPositions.firstElement();
		if (firstTi == null)
			return;
		if (firstTi.openAlertType == ai.m_iAlertType) {
			m_vecOpenPositions.addElement(new TradeInfo(idx, ai));
			return;
		}

		// Alert types 1 (buy) and 2 (sell) are opposite. An opposite alert closes every open
		// position and opens one new one.
		if (firstTi.openAlertType == 1 && ai.m_iAlertType == 2 || firstTi.openAlertType == 2
			&& ai.m_iAlertType == 1) {
			for (int i = 0; i < m_vecOpenPositions.size(); i++) {
				TradeInfo ti = (TradeInfo) m_vecOpenPositions.elementAt(i);
				ti.closeTrade(idx, ai);
				m_vecClosedPositions.addElement(ti);
			}
			m_vecOpenPositions.removeAllElements();
			m_vecOpenPositions.add(new TradeInfo(idx, ai));
			return;
		}
		// Otherwise lots are closed from the oldest position first. A position larger than the
		// remaining lots is split, and the part split off goes back to the front of the list.
		int alot = ai.m_lots;
		TradeInfo ti2 = null;
		for (int i = 0; i < m_vecOpenPositions.size(); i++) {
			TradeInfo ti = (TradeInfo) m_vecOpenPositions.elementAt(i);
			if (ti == null)
				continue;
			if (alot <= 0)
				break;
			if (ti.lot <= alot) {
				ti.closeTrade(idx, ai);
				alot -= ti.lot;
			} else {
				int mlot = ti.lot;
				ti2 = ti.split(alot);
				ti.closeTrade(idx, ai);
				alot -= mlot;
			}
		}
		//move the closed trades
		for (int i = 0; i < m_vecOpenPositions.size(); i++) {
			TradeInfo ti = (TradeInfo) m_vecOpenPositions.elementAt(i);
			if (ti == null || ti.closeCDSPos == -1)
				continue;
			m_vecClosedPositions.addElement(ti);
		}
		//remove the closed trade
		for (int i = m_vecOpenPositions.size() - 1; i >= 0; i--) {
			TradeInfo ti = (TradeInfo) m_vecOpenPositions.elementAt(i);
			if (ti == null || ti.closeCDSPos == -1)
				continue;
			m_vecOpenPositions.removeElementAt(i);
		}
		if(ti2!=null && ti2.lot>0)
			m_vecOpenPositions.add(0, ti2);
	}

	void getTradingLevel(){
		String s = Global.getStringbyURL("http://data.chartvendor.example/DataService/dxLicGetTradingLevel.asp");
		if(s==null)
			return;
		StringTokenizer st = new StringTokenizer(s,"|");
		// The result is rebuilt from scratch on each fetch. A failed fetch keeps the previous
		// value.
		sTradingLevel = "";
		while(st.hasMoreTokens()){
			StringBuilder sb = new StringBuilder();
			StringTokenizer st2 = new StringTokenizer(st.nextToken(),"*");
			// Records are separated by '|' and hold symbol*a*b*c. Only records matching this
			// symbol, ignoring case, are kept, and each needs all four fields.
			if(!st2.nextToken().equalsIgnoreCase(m_sSymbol))
				continue;
			sb.append(st2.nextToken());
			sb.append("*");
			sb.append(st2.nextToken());
			sb.append("*");
			sb.append(st2.nextToken());
			sb.append("|");
			sTradingLevel += sb.toString();
			sb = null;
		}
		st = null;
		s = null;
	}
}
