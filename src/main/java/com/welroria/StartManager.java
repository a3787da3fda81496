/*
 * Runs queued start-up work on a background thread and keeps two persisted lists of symbol/type
 * records. addChart, addObject and addCom push items onto the shared v_charts queue and start a
 * thread if none is draining it; run keeps calling checkStart until finishDrain sees the queue
 * empty. gv_DSI holds symbol/type pairs and gv_FAT holds symbol/type/settings records, both parsed
 * from ini strings and written back by getDSI and getFAT in the same delimited format. Most
 * lookups treat two type codes as equal when getMinute gives the same interval.
 */
package com.welroria;

import java.util.StringTokenizer;
import java.util.Vector;

public class StartManager extends java.lang.Thread {
	/**
	 * Queue shared by the enqueuing callers and the draining thread; it mixes Strings, ChartPanels
	 * and DSIWelCome objects.
	 */
	static public Vector v_charts = new Vector();
	/**
	 * Set by startIfIdle before a thread is built so a second enqueue cannot launch another;
	 * cleared only by finishDrain under the same class lock.
	 */
	public static boolean bStart = false;
	/**
	 * With no DSIList in the ini, each of these 19 symbols is paired with each of the 16 DSIType
	 * codes, giving 304 default entries.
	 */
	public static String[] DSISymbol = {"EUR/USD","USD/JPY","GBP/USD","USD/CHF","EUR/CHF","AUD/USD","USD/CAD","NZD/USD",
		"EUR/GBP","EUR/JPY","GBP/JPY","CHF/JPY","GBP/CHF","EUR/AUD","EUR/CAD","AUD/CAD","AUD/JPY","AUD/NZD","CAD/JPY"};
	public static int[] DSIType = {201, 603, 12058, 210, 215, 530, 1045, 1016, 2026, 4036, 4046, 4066, 4086, 61, 365, 58};
	/**
	 * Empty by default, so the extra default loops and getDBDSI's second loop add or match nothing
	 * unless these arrays are assigned.
	 */
	public static String[] DSIAddSymbol = new String[0];
	public static int[] DSIAddType = new int[0];
	/**
	 * Stays null until loadDefaulDSI runs; getDefaultDSI loads it lazily.
	 */
	public static Vector gv_DSI ;
	public static Vector gv_FAT = new Vector();
	public static Vector gv_PCAlert = new Vector();
	public static int[] DSIIntevals = {1,3,5,10,15,30,45,60,120,180,240,360,480,1440,10080,44640};
	/**
	 * Index used by addDSI() while walking gv_DSI; addDSI(String,int) declares its own local iT.
	 */
	public static int iT=0;
        /**
         * Cleared once loadDefaulDSI finishes; stays true if that method returns early because DSI
         * signals are off.
         */
        public static boolean bPrev = true;
        public static boolean bDSILoadComplete = false;
	static int iTimes = 0;

        public static int getMinute(int iType)
	{
		return ChartDataSeries.getInterval(iType);
	}

	/**
	 * Returns the first pmSymList.iTSList code whose interval equals that of iType, or -1 if none
	 * does; addFAT and addDSI then store "-1" as the type text.
	 */
	public static int getDefaultDSIType(int iType)
	{
		for (int i=0; i<pmSymList.iTSList.length; i++)
		{
			if (getMinute(iType) == getMinute(pmSymList.iTSList[i])) return pmSymList.iTSList[i];
		}
		return -1;
	}

	/**
	 * Exact code membership, unlike getDefaultDSIType which matches by interval.
	 */
	public static boolean isDefaultDSIType(int iType)
	{
		for (int i=0; i<pmSymList.iTSList.length; i++)
		{
			if (iType == pmSymList.iTSList[i]) return true;
		}
		return false;
	}

	/**
	 * Building an instance launches the drain thread at once; in this class only startIfIdle does
	 * so.
	 */
	public StartManager()
	{
		super("Start Thread");
		this.start();
	}

	public static void addChart(ChartPanel cp)
	{
		v_charts.addElement(cp);
		// Paired with the resetDL call in checkStart once this panel has been processed.
		cp.incDL();
		startIfIdle();
	}

	public static void addObject(Object o)
	{
		v_charts.addElement(o);
		startIfIdle();
	}

	public static void addCom(Object o)
	{
		v_charts.addElement(o);
		startIfIdle();
	}

	/**
	 * Because finishDrain and startIfIdle share the class lock, an item added after checkStart's
	 * last pass is either seen here (finishDrain returns false) or finds bStart cleared and starts
	 * a new thread.
	 */
	public void run()
	{
		bStart = true;
		do {
			checkStart();
		} while (!finishDrain());
	}

	private static synchronized void startIfIdle()
	{
		if (bStart == false) { bStart = true; new StartManager(); }
	}

	private static synchronized boolean finishDrain()
	{
		if (!v_charts.isEmpty()) return false;
		bStart = false;
		return true;
	}

	public void checkStart()
	{
		// Removing each item and stepping back keeps the index at 0, so the loop runs until the
		// queue is empty, including items added during the pass.
		for (int i=0; i<v_charts.size(); i++)
		{
			Object o = v_charts.elementAt(i);
			v_charts.removeElement(o);
			// the element was removed, so the next one moves into this slot
			i--;
			if (o instanceof String && ((String)o).equalsIgnoreCase("WelPro"))
			{
				FXLogin.checkWelcome();
			}
			if (o instanceof ChartPanel)
			{
				ChartPanel cp = (ChartPanel) o;
				// A failure in loading settings or adding the quote symbol is logged, and resetDL
				// below still runs.
				try {
					cp.m_menuBar.loadDefaultSetting();
					if (ChartPage.m_quote != null) FXQuote.m_sp.addSymbol(cp.getSymbol());
				} catch (Exception e)
				{
					Global.writeLog(e);
				}
				cp.resetDL();
			}
			if (o instanceof DSIWelCome)
			{
				((DSIWelCome) o).show();
			}
		}
	}

	/**
	 * Returns before setting bDSILoadComplete when DSI writing is off. Each stored entry matches
	 * itself in getDefaultDSI, so this pass only triggers the series loads and appends nothing.
	 */
	static void addDSI()
	{
		if (Global.bWriteDSI==false) return;
		if (gv_DSI != null)
		{
			iT = 0;
			while (iT < gv_DSI.size())
			{
				NVP nvp = (NVP) gv_DSI.elementAt(iT);
				addDSI(nvp.Name,Global.getInt(nvp.Value));
				iT++;
			}
		}
		bDSILoadComplete = true;
	}

	/**
	 * Each entry becomes "name|value*", e.g. "EUR/USD|201*"; loadDefaulDSI parses this form. An
	 * empty list gives "".
	 */
	public static String getDSI()
	{
		String s = "";
		for (int i=0; i<gv_DSI.size(); i++)
		{
			NVP nvp = (NVP) gv_DSI.elementAt(i);
			s = s + nvp.Name + "|" + nvp.Value + "*";
		}
		return s;
	}

	/**
	 * Each entry becomes "name|value$settings*"; loadDefaulFAT splits on "|$*", so settings stays
	 * whole only while it holds none of those characters.
	 */
	public static String getFAT()
	{
		String s = "";
		for (int i=0; i<gv_FAT.size(); i++)
		{
			NVP nvp = (NVP) gv_FAT.elementAt(i);
			s = s + nvp.Name + "|" + nvp.Value + "$"+nvp.Settings + "*";

		}
		return s;
	}

	public static void loadDefaulFAT()
	{
		if (Global.bFat==false) return;
		String s = Global.getValueFromIni("FATList");
		TradingLog.writeatmLog("FATLIST="+s);
		if (s != null)
		{
			if (s.equalsIgnoreCase("None") == true) return;
			// Three tokens are read per record; entries whose type has no type string are dropped.
			// Records are appended to whatever gv_FAT already holds.
			StringTokenizer st = new StringTokenizer(s,"|$*");
			while (st.hasMoreTokens())
			{
				String sym = st.nextToken();
				String type = st.nextToken();
				String ssty = PanelMenuBar.getTypeString(Global.getInt(type));
				String settings = st.nextToken();
				NVP nvp = new NVP(sym,type,settings);
				if (ssty != null)
					gv_FAT.addElement(nvp);
			}
		}
	}

	/**
	 * Settings are read in groups of five "^" fields: kind, lots, stop, limit, status. Only groups
	 * whose kind equals csvr count; kind "C" needs the exact type code, kind "S" only the same
	 * interval.
	 */
	public static boolean inTradingList(String sym, int itype, String csvr)
	{
		for (int i=0; i< gv_FAT.size();i++)
		{
			NVP nvp = (NVP) gv_FAT.elementAt(i);
			StringTokenizer st = new StringTokenizer(nvp.Settings,"^");
			while (st.hasMoreTokens())
			{
				String cstyp = st.nextToken();
				float alots = new Float(st.nextToken()).floatValue();
				float astop = new Float(st.nextToken()).floatValue();
				float alimit = new Float(st.nextToken()).floatValue();
				String astatus = st.nextToken();
				if (cstyp.equalsIgnoreCase(csvr) == true)
				{
					if (cstyp.equalsIgnoreCase("C") && nvp.Name.equalsIgnoreCase(sym) && itype == Global.getInt(nvp.Value))
					{
						return true;
					}
					else if (cstyp.equalsIgnoreCase("S") && nvp.Name.equalsIgnoreCase(sym)
							&& ChartDataSeries.getInterval(itype) == ChartDataSeries.getInterval(Global.getInt(nvp.Value)))
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Adds only if getDefaultFAT finds no match. With kind "S", lots 1, stop 20, limit 40, status
	 * "On", settings are "S^1.0^20.0^40.0^On"; "S" records store the canonical type from
	 * getDefaultDSIType.
	 */
	public static void addFAT(String sym,int iType,String cstype,float alots,float astop,float alimit, String astatus)
	{
		NVP nvp = null;
		if (getDefaultFAT(cstype,sym,iType,astatus) == -1)
		{
			String asettings = cstype+"^"+Float.toString(alots)+"^"+Float.toString(astop)+"^"+Float.toString(alimit)+"^"+astatus;
			nvp = new NVP(sym,Integer.toString(iType), asettings);
			if (cstype.equalsIgnoreCase("S") == true)
			{
				nvp = new NVP(sym,Integer.toString(getDefaultDSIType(iType)), asettings);
			}
			gv_FAT.addElement(nvp);
		}
	}

		/**
		 * Builds the record as addFAT does but replaces the matched entry at its index, so list
		 * order is kept.
		 */
		public static void updateFAT(String sym,int iType,String cstype,float alots,float astop,float alimit, String astatus)
		{
			NVP nvp = null;
			int upindex = getDefaultFAT(cstype,sym,iType,astatus);
			if (upindex != -1)
			{
				String asettings = cstype+"^"+Float.toString(alots)+"^"+Float.toString(astop)+"^"+Float.toString(alimit)+"^"+astatus;
				nvp = new NVP(sym,Integer.toString(iType), asettings);
				if (cstype.equalsIgnoreCase("S") == true)
				{
					nvp = new NVP(sym,Integer.toString(getDefaultDSIType(iType)), asettings);
				}
				gv_FAT.setElementAt(nvp,upindex);
			}
		}

	public static void addDSI(String sym, int iI)
	{
		if (getDefaultDSI(sym,iI)== false)
		{
			NVP nvp = new NVP(sym,Integer.toString(getDefaultDSIType(iI)));
			gv_DSI.addElement(nvp);
		}
		// The series load is requested whether or not a new entry was added.
		LoadManager.gLM.getCDS3(sym,iI,null,3);

		Vector v = LoadManager.gvSeries;
		int iT = getMinute(iI);
		// This condition governs the whole following loop, which reloads every loaded series for
		// the symbol with the same interval.
		if (Global.bWriteDSI == false)
		for (int i=0; i<v.size(); i++)
		{
			ChartDataSeries cds = (ChartDataSeries) v.elementAt(i);
			if (cds.m_sSymbol.equalsIgnoreCase(sym)==true && getMinute(cds.m_iType)==iT)
			{
				LoadManager.gLM.getCDS3(sym,cds.m_iType,null,3);
			}
		}
	}

	/**
	 * Matches by symbol and interval, so any type code with the same interval as type removes the
	 * entry and calls removeDSI on the matching loaded series.
	 */
	public static void removeDSI(String sym,int type)
	{
		if (gv_DSI != null)
		{
			for (int i=0; i<gv_DSI.size(); i++)
			{
				NVP nvp = (NVP) gv_DSI.elementAt(i);
				if (sym.equalsIgnoreCase(nvp.Name)==true && getMinute(type)==getMinute(Global.getInt(nvp.Value)))
				{
					gv_DSI.removeElement(nvp);
				}
			}
		}
		Vector v = LoadManager.gvSeries;
		int iT = getMinute(type);
		for (int i=0; i<v.size(); i++)
		{
			ChartDataSeries cds = (ChartDataSeries) v.elementAt(i);
			if (sym.equalsIgnoreCase(cds.m_sSymbol) && getMinute(cds.m_iType)==iT)
			{
				cds.removeDSI();
			}
		}
	}

	public static boolean getDefaultDSI(String sym,int type)
	{
		// If DSI signals are off, loadDefaulDSI returns without creating the list and this returns
		// false.
		if (gv_DSI == null) loadDefaulDSI();
		if (gv_DSI != null)
		{
			for (int i=0; i<gv_DSI.size(); i++)
			{
				NVP nvp = (NVP) gv_DSI.elementAt(i);
				if (sym.equalsIgnoreCase(nvp.Name)==true && getMinute(type)==getMinute(Global.getInt(nvp.Value)))
					return true;
			}
			return false;
		} else return false;
	}

	/**
	 * Kind is the first character of settings. "C" and "P" need the exact type code, "S" the same
	 * interval; strategy must appear anywhere in the settings text. Returns the first matching
	 * index, or -1, including for any other kind.
	 */
	public static int getDefaultFAT(String cskind, String sym,int type,String strategy)
	{
		if (gv_FAT == null) loadDefaulFAT();
		if (gv_FAT != null)
		{
			for (int i=0; i<gv_FAT.size(); i++)
			{
				NVP nvp = (NVP) gv_FAT.elementAt(i);
				String cstype = nvp.Settings.substring(0,1);
				if (cskind.equalsIgnoreCase("C") && cstype.equalsIgnoreCase("C") && sym.equalsIgnoreCase(nvp.Name)
						&& type==Global.getInt(nvp.Value) && nvp.Settings.indexOf(strategy) > -1)
				{
					return i;
				}
				else if (cskind.equalsIgnoreCase("P") && cstype.equalsIgnoreCase("P") && sym.equalsIgnoreCase(nvp.Name)
						&& type==Global.getInt(nvp.Value) && nvp.Settings.indexOf(strategy) > -1)
				{
					return i;
				}
				else if (cskind.equalsIgnoreCase("S") && cstype.equalsIgnoreCase("S") && sym.equalsIgnoreCase(nvp.Name)
						&& getMinute(type)==getMinute(Global.getInt(nvp.Value)) && nvp.Settings.indexOf(strategy) > -1)
				{
					return i;
				}
			}
			return -1;
		} else return -1;
	}	

	public static void loadDefaulDSI()
	{
		if (Global.bDSISignal==false) return;
		String s = Global.getValueFromIni("DSIList");
		// A fresh list replaces any earlier one; "None" leaves it empty.
		gv_DSI = new Vector();
		if (s != null)
		{
			if (s.equalsIgnoreCase("None") == true) {bPrev = false; return;}
			// Two tokens per pair: symbol, then type code.
			StringTokenizer st = new StringTokenizer(s,"|*");
			while (st.hasMoreTokens())
			{
				String sym = st.nextToken();
				String type = st.nextToken();
				NVP nvp = new NVP(sym,type);
				gv_DSI.addElement(nvp);
			}
		} else {
			for (int j=0; j<DSIType.length; j++)
				for (int i=0; i<DSISymbol.length; i++)
				{
					gv_DSI.addElement(new NVP(DSISymbol[i],Integer.toString(DSIType[j])));
				}

			for (int j=0; j<DSIAddType.length; j++)
				for (int i=0; i<DSIAddSymbol.length; i++)
				{
					gv_DSI.addElement(new NVP(DSIAddSymbol[i],Integer.toString(DSIAddType[j])));
				}
				MainFrame.showDSIEditor(); //add symbols to dsi editor
		}
		bPrev = false;
	}

	/**
	 * iI is compared with minute counts, not type codes. Listed symbols accept all 16 intervals;
	 * added symbols only the first four (1, 3, 5, 10).
	 */
	public static boolean getDBDSI(String sym, int iI)
	{
		if (Global.bLoadDBDSI==false && Global.bWriteDSI ==false) return false;
		for (int j=0; j<DSIIntevals.length; j++)
			for (int i=0; i<DSISymbol.length; i++)
			{
				if (DSISymbol[i].equalsIgnoreCase(sym) == true && iI == DSIIntevals[j]) return true;
			}

		for (int j=0; j<4; j++)
			for (int i=0; i<DSIAddSymbol.length; i++)
			{
				if (DSIAddSymbol[i].equalsIgnoreCase(sym) == true && iI == DSIIntevals[j]) return true;
			}

		return false;
	}

}
