package com.welroria;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

public class Alert implements Comparable<Alert> {
	int m_iAlertType = 0;
	static String sErrMsg = "";
	String m_sSound;
	int m_iInterval = 750;
	int m_iTimes = 3;
	boolean bCloseOnly = false;	//only calc when small cycle is closed;
	String sExpiration;	//expiration time
	private String m_sName;
	private String m_sExpress;
	String m_sAlertMessage;
	/**
	 * m_vseries and m_vstatus are parallel: the status at index i belongs to the series at index
	 * i, so both must be added to and removed from together.
	 */
	Vector m_vseries = new Vector();
	Vector m_vstatus = new Vector();
	boolean bPauseWhenMeet = false;

	boolean bStatus = false;

	public void update(ChartDataSeries cds, int ind, boolean bABS) {
		// In model-server mode with the model not running, only series carrying bADVData are
		// evaluated.
		if (Global.bModelServer && !Global.bModelRun && cds != null && !cds.bADVData)
			return;
		if (cds.bTBTL) {
			// The timestamp is static and shared by every series. With iEveryMinutes = 5, a
			// recalculation needs the last tick to be at least 300000 ms past the previous one.
			if (ChartDataSeries.iEveryMinutes != -1) {
				// only recalculate once every iEveryMinutes minutes
				ChartTickInfo cti = (ChartTickInfo) cds.GV().lastElement();
				long lT = Date.parse(cti.m_sTime);
				if (lT - ChartDataSeries.lCalcTimeStamp < ChartDataSeries.iEveryMinutes * 60L * 1000L)
					return;
				ChartDataSeries.lCalcTimeStamp = lT;
			}
			AlertStatus as = getStatus(cds);
			// A paused series is skipped unless bABS forces the evaluation.
			if (as != null && !as.bRunning && !bABS)
				return;
			if (ind == -1)
				ind = cds.GV().size() - 1;
			resetLog(this, cds);
			parseAction(cds, m_sExpress, ind, this);
			return;
		}
		boolean bHis = true;
		// Only ind == -1 or ind == size (one past the last bar) counts as a live update, so
		// bCloseOnly never blocks a historical recalculation.
		if (ind == -1 || cds != null && cds.GV().size() == ind)
			bHis = false;
		if (bCloseOnly && !cds.bClosed && !bHis)
			return;
		try {
			// Once the current time is later than sExpiration the alert stops firing. A time that
			// fails to parse is logged and the alert is still evaluated.
			if (sExpiration != null && Global.later(Global.getLCurrentTime(), sExpiration) > 0)
				return;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (cds != null) {
			AlertStatus as = getStatus(cds);
			if (as != null && !as.bRunning && !bABS)
				return;
		}
		if (ind == -1)
			ind = cds.GV().size() - 1;
		if (m_sExpress == null)
			return;
		// Expressions accepted by normalList run through parseAction; the run time is logged in
		// milliseconds.
		if (normalList(m_sExpress)) {
			if (cds != null)
				resetLog(this, cds);
			long l = MinBar.getLongTime();
			parseAction(cds, m_sExpress, ind, this);
			l = MinBar.getLongTime() - l;
			addLog(this, cds, "Alert " + getName() + " run in " + l + " MilliSeconds", false);
			if (cds != null)
				endLog(this, cds);
			return;
		}
		if (m_sName.indexOf("ITS") != -1 && !StartManager.bDSILoadComplete)
			return;
		ChartTickInfo cti = (ChartTickInfo) cds.GV().lastElement();
		// A last bar that already carries an ITS signal is not evaluated again, so one bar never
		// gets two signals.
		if (cti.getAlertLongShort("ITS") != 0.0F)
			return;
		boolean b = calcExpression2(cds, ind);
		if (m_sName.indexOf("ITS") != -1 && b) {
			printoutDSI(cds, "popupAlertMessage");
			boolean bR = popupAlertMessage(cds);
			if (bR) {
				cti = (ChartTickInfo) cds.GV().lastElement();
				if (!Global.bWriteDSI)
					broadCastAlert(cds, cti);
				addAlert2Chart(cti, null, cds, cds.GV().size() - 1);
				String group = "DSI";
				if (Global.bFat)
					group = "FAT";
				int fSig = 1;
				// A "Long" name stores -1 and any other stores 1. This matches the getValue ITS
				// convention (-1 buy, 1 sell), so the next signal is reported only when it changes
				// direction.
				if (m_sName.indexOf("Long") != -1)
					fSig = -1;
				cds.fLastSig = fSig;
			}
		} else {
			if (b) {
				cti = (ChartTickInfo) cds.GV().elementAt(ind);
				// The previous alert is looked up from ind + 1, which is passed as the series
				// position just after this bar.
				addAlert2Chart(cti, cds.getPrevAlertInfo(ind + 1, null), cds, ind);
				// Only the newest bar pops a message; recalculating history only marks the chart.
				if (ind == cds.GV().size() - 1)
					popupAlertMessage(cds);
			}
			// condition no longer met: allow the same message to pop up again
			if (!b && bStatus && cds != null && cds.sLastMessage != null
				&& cds.sLastMessage.equalsIgnoreCase(m_sAlertMessage))
				cds.sLastMessage = "";
			// Remembering the last result makes the reset above happen only on a true-to-false
			// change.
			bStatus = b;
		}
	}

	public boolean popupAlertMessage(ChartDataSeries cds) {
		ChartTickInfo cti = (ChartTickInfo) cds.GV().lastElement();
		long dtnow = MinBar.getLongTime();
		// The tick time is shifted by iLocalTime minutes before being compared with the local
		// clock.
		long ctit = Date.parse(cti.m_sTime) + Global.iLocalTime * 60L * 1000L;
		// ignore ticks older than 10 minutes
		if (dtnow - ctit > 600000L)
			return false;
		String popTime = MinBar.m_clock.getLocalTime();
		boolean bR = true;
		// ITS messages are either written through insertDSI, whose result is returned, or queued
		// in DSISignal.v_Signals.
		if (m_sAlertMessage.startsWith("ITS")) {
			if (Global.bWriteDSI) {
				bR = insertDSI(cds, cti.m_fExit, cti.m_sTime);
			} else {
				String s = Global.Translate(m_sAlertMessage) + ' ' + cds.m_sSymbol + '('
					+ PanelMenuBar.getTypeString(cds.m_iType) + Global.Translate(") Price: ") + cti.m_fExit
					+ Global.Translate(" Time: ") + popTime;
				DSISignal.v_Signals.addElement(s);
				if (Global.bPopupDSI)
					new SC_DSIMessageBox(s);
			}
		} else {
			// The same message twice in a row on one series is suppressed but still counts as
			// success; update clears sLastMessage when the condition stops holding.
			if (m_sAlertMessage.equalsIgnoreCase(cds.sLastMessage))
				return true;
			cds.sLastMessage = m_sAlertMessage;
			String s;
			if (Global.bProSignal)
				s = m_sAlertMessage + MainFrame.gFrame.getTitle() + Global.Translate(" Price: ") + cti.m_fExit
					+ Global.Translate(" Time: ") + cti.m_sTime + "  ProSignal";
			else
				s = m_sAlertMessage + Global.Translate(" Price: ") + cti.m_fExit + Global.Translate(" Time: ") + popTime;
			if (Global.bCAlertPOP) {
				if (m_sSound == null)
					new SC_DSIMessageBox("Alert", s);
				else
					new SC_DSIMessageBox("Alert", s, m_sSound, m_iInterval, m_iTimes);
			}
			// With bPauseWhenMeet the series pauses after firing and stays paused until resume().
			if (bPauseWhenMeet)
				getStatus(cds).bRunning = false;
			writeAlertLog(this, cds, s);
		}
		return bR;
	}

	// copy the alert to the other series of the same symbol and period
	public void broadCastAlert(ChartDataSeries cdss, ChartTickInfo cti1) {
		Vector v = LoadManager.gvSeries;
		String sym = cdss.m_sSymbol;
		int iT = StartManager.getMinute(cdss.m_iType);
		for (int i = 0; i < v.size(); i++) {
			ChartDataSeries cds = (ChartDataSeries) v.elementAt(i);
			// A target must have the same symbol and minute count but a different type; it gets a
			// marker with the source tick's price and time.
			if (sym.equalsIgnoreCase(cds.m_sSymbol) && StartManager.getMinute(cds.m_iType) == iT
				&& cds.m_iType != cdss.m_iType) {
				ChartTickInfo cti2 = (ChartTickInfo) cds.GV().lastElement();
				addAlert2Chart(cti1, cti2, null, cds, cds.GV().size() - 1);
			}
		}
	}

	public void addAlert2Chart(ChartTickInfo cti1, ChartTickInfo cti2, AlertInfo pre, ChartDataSeries cds, int ipos) {
		// m_iAlertType 0 means no chart marker. The position is recalculated only when addAlert
		// accepts the marker.
		if (m_iAlertType != 0) {
			AlertInfo ai = new AlertInfo(m_sName, cti1.m_fExit, cti1.m_sTime, m_iAlertType, null);
			if (cti2.addAlert(ai, pre))
				cds.calculatePosition(ipos, ai);
		}
	}

	public boolean addAlert2Chart(ChartTickInfo cti, AlertInfo pre, ChartDataSeries cds, int ipos) {
		boolean badd = true;
		if (m_iAlertType != 0) {
			AlertInfo ai = new AlertInfo(m_sName, cti.m_fExit, cti.m_sTime, m_iAlertType, null);
			badd = cti.addAlert(ai, pre);
			if (badd)
				cds.calculatePosition(ipos, ai);
			return badd;
		}
		return true;
	}

	public void addAlert2Chart(ChartTickInfo cti, float f, AlertInfo pre, ChartDataSeries cds, int ipos) {
		if (m_iAlertType != 0) {
			AlertInfo ai = new AlertInfo(m_sName, f, cti.m_sTime, m_iAlertType, null);
			if (cti.addAlert(ai, pre))
				cds.calculatePosition(ipos, ai);
		}
	}

	// simple expression of the form "<name> <comparison> <number>"
	public boolean calcExpression(ChartDataSeries cds) {
		// Tokens are split on single spaces and exactly three are read, e.g. "Close > 1.25". Fewer
		// tokens throw. An unknown comparison yields false.
		StringTokenizer st = new StringTokenizer(m_sExpress, " ");
		String sKind = st.nextToken();
		float f1 = getValue(cds, sKind, -1);
		// The -9999 sentinel is never stored as a name/value pair.
		if (f1 != -9999.0F)
			cds.addNVP(sKind, f1);
		String sComp = st.nextToken();
		String sValue = st.nextToken();
		float f2 = (float) new Double(sValue).doubleValue();
		if (sComp.equals(">"))
			return f1 > f2;
		if (sComp.equals("<"))
			return f1 < f2;
		if (sComp.equals(">="))
			return f1 >= f2;
		if (sComp.equals("<="))
			return f1 <= f2;
		if (sComp.equals("=") || sComp.equals("=="))
			return f1 == f2;
		if (sComp.equals("<>") || sComp.equals("!="))
			return f1 != f2;
		return false;
	}

	public int getLastDSIIndex(ChartDataSeries cds) {
		int iSize = cds.GV().size();
		// Only the last two bars are checked; 0 is also returned when neither has a signal.
		for (int i = iSize - 1; i >= iSize - 2; i--) {
			ChartTickInfo cti = (ChartTickInfo) cds.GV().elementAt(i);
			if (cti.getAlertLongShort("ITS") != 0.0F)
				return i;
		}
		return 0;
	}

	public static void printoutDSI(ChartDataSeries cds, String s) {
		try {
			ChartTickInfo cti = (ChartTickInfo) cds.GV().lastElement();
			System.out.println(s + "," + cds.m_sSymbol + "," + cds.m_iType + "," + cti.m_fExit + "," + cti.m_sTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// without a series, a placeholder random value is returned
	public static float getValue(ChartDataSeries cds, String sName, int index) {
		// Lookup order: line values, share variables, named values (upper-cased), indexed values,
		// indicators, built-in names, menu commands. Results at or below -999 count as missing in
		// the middle stages; -9999 means not found.
		if (index == -1 && cds != null)
			index = cds.GV().size() - 1;
		if (cds != null) {
			float fLV = cds.getLineValue(sName, index);
			if (fLV > -9999.0F)
				return fLV;
		}
		double d = getShareViable(cds, sName);
		if (d > -9999.0)
			return (float) d;
		sName = sName.toUpperCase();
		float f;
		if (cds != null)
			f = cds.getValue(sName);
		else
			f = getValue(sName);
		if (f > -999.0F) {
			if (Global.bDebug)
				System.out.println(sName + "(" + index + "):" + f);
			return f;
		}
		if (cds != null) {
			f = cds.getValue(sName, index);
			if (f > -999.0F)
				return f;
		}
		int iIndLast = getLast(cds, sName, index);
		if (iIndLast == -9999)
			return -9999.0F;
		String sInd = sName;
		int iInd = sName.indexOf("[");
		// A "[..]" suffix is dropped to get the indicator name; the bar offset comes from getLast.
		if (iInd != -1)
			sInd = sName.substring(0, iInd);
		if (cds != null) {
			Indicator nind = cds.getInd(sInd);
			if (nind != null)
				return cds.getIndValue(sInd, index - iIndLast);
		} else {
			Indicator nind = getInd(sInd);
			if (nind != null)
				return (float) Math.random();
		}
		if (sName.charAt(0) == '_') {
			if (cds == null)
				return (float) Math.random();
			return -9999.0F;
		}
		if (startsWith(sName, "LASTTRADEPRICE")) {
			if (cds == null)
				return (float) Math.random();
			return getLastTradePrice(cds, index, getLast(cds, sName, index), null);
		}
		if (startsWith(sName, "Price") || startsWith(sName, "Close")) {
			if (cds == null)
				return (float) Math.random();
			ChartTickInfo cti = getTick(cds, index, sName);
			return cti.m_fExit;
		}
		if (startsWith(sName, "High")) {
			if (cds == null)
				return (float) Math.random();
			ChartTickInfo cti = getTick(cds, index, sName);
			return cti.m_fHigh;
		}
		if (startsWith(sName, "Low")) {
			if (cds == null)
				return (float) Math.random();
			ChartTickInfo cti = getTick(cds, index, sName);
			return cti.m_fLow;
		}
		if (startsWith(sName, "Open") || startsWith(sName, "Enter")) {
			if (cds == null)
				return (float) Math.random();
			ChartTickInfo cti = getTick(cds, index, sName);
			return cti.m_fEnter;
		}
		if (startsWith(sName, "Spread")) {
			if (cds == null)
				return (float) Math.random();
			return SP_DataFetch.getSpread(cds.m_sSymbol);
		}
		if (startsWith(sName, "Bid")) {
			if (cds == null)
				return (float) Math.random();
			float spread = SP_DataFetch.getSpread(cds.m_sSymbol);
			ChartTickInfo cti = getTick(cds, index, sName);
			if (Global.bFXCM)
				return cti.m_fExit;
			return cti.m_fExit - spread / 2.0F;
		}
		if (startsWith(sName, "Ask")) {
			if (cds == null)
				return (float) Math.random();
			float spread = SP_DataFetch.getSpread(cds.m_sSymbol);
			ChartTickInfo cti = getTick(cds, index, sName);
			if (Global.bFXCM)
				return cti.m_fExit + spread;
			return cti.m_fExit + spread / 2.0F;
		}
		if (sName.equalsIgnoreCase("ITS")) {
			if (cds == null)
				return (float) Math.random();
			// 1 = sell, -1 = buy; only report a signal that differs from the last one
			f = DSISignal.DSISignal2(cds);
			if (f == 1.0F && cds.fLastSig != 1.0F) {
				printoutDSI(cds, "fLastSig Sell");
				return 1.0F;
			}
			if (f == -1.0F && cds.fLastSig != -1.0F) {
				printoutDSI(cds, "fLastSig Buy");
				return -1.0F;
			}
			return 0.0F;
		}
		// A series without a symbol returns its raw element at index.
		if (cds != null && cds.m_sSymbol == null)
			return Global.getFloatValue(cds.GV().elementAt(index));
		Vector v = FXTrekMain.cprop.getMenuList();
		f = -9999.0F;
		for (int i = 0; i < v.size(); i++) {
			Object o = v.elementAt(i);
			if (o instanceof SubMenuCmd)
				f = ((SubMenuCmd) o).calcInd(sName, cds, index);
			if (f > -999.0F)
				return f;
		}
		// sErrMsg is static and keeps only the last unrecognized name.
		sErrMsg = "UnRecongnized Symbol: " + sName;
		return -9999.0F;
	}

	public void stop(ChartDataSeries cds) {
		cds.removeHLine(this);
		cds.removeChart(this);
		removeCDS(cds);
	}

	public void pause(ChartDataSeries cds) {
		getStatus(cds).bRunning = false;
	}

	public void resume(ChartDataSeries cds) {
		getStatus(cds).bRunning = true;
	}

	public void stop(int index) {
		if (index >= m_vseries.size())
			return;
		ChartDataSeries cds = (ChartDataSeries) m_vseries.elementAt(index);
		stop(cds);
	}

	// null removes the alert from every series
	public void removeCDS(ChartDataSeries cds) {
		if (cds == null) {
			// Removing from the end keeps the remaining indices valid.
			for (int i = m_vseries.size() - 1; i >= 0; i--)
				((ChartDataSeries) m_vseries.elementAt(i)).removeChart(this);
			m_vseries.removeAllElements();
			m_vstatus.removeAllElements();
			return;
		}
		for (int i = m_vseries.size() - 1; i >= 0; i--) {
			if (m_vseries.elementAt(i) == cds) {
				m_vseries.removeElement(cds);
				m_vstatus.removeElementAt(i);
			}
		}
		cds.removeChart(this);
	}

	public void stop() {
		for (int i = 0; i < m_vseries.size(); i++)
			stop(getCDS(i));
	}

	public void update(int index) {
		// Every series is forced with bABS = true. A failure on one series is printed and does not
		// stop the rest.
		for (int i = 0; i < m_vseries.size(); i++) {
			try {
				update(getCDS(i), index, true);
				if (index == -1)
					getCDS(i).updateChartsOnly();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public float getLastDSILongShort(ChartDataSeries cds) {
		for (int i = cds.GV().size() - 1; i >= 0; i--) {
			ChartTickInfo cti = (ChartTickInfo) cds.GV().elementAt(i);
			float f = cti.getAlertLongShort("ITS");
			if (f != 0.0F)
				return f;
		}
		return 0.0F;
	}

	// reads a number starting at i, pushes it and returns the position after it
	public static int getV(String s, int i, dblStack sPA) {
		int iPos;
		char ch;
		// The character at i is taken as the number's first character; digits and dots follow. For
		// "12.5+3" at 0, 12.5 is pushed and 4 returned.
		for (iPos = i + 1; iPos < s.length() && ((ch = s.charAt(iPos)) >= '0' && ch <= '9' || ch == '.'); iPos++) {
		}
		sPA.push(new Double(s.substring(i, iPos)).doubleValue());
		return iPos;
	}

	public static NVP getV(String s, int i) {
		int iPos;
		char ch;
		for (iPos = i + 1; iPos < s.length() && ((ch = s.charAt(iPos)) >= '0' && ch <= '9' || ch == '.'); iPos++) {
		}
		NVP nvp = new NVP(0);
		nvp.dValue = new Double(s.substring(i, iPos));
		nvp.iOver = iPos;
		return nvp;
	}

	// reads a quoted string starting at i, handling backslash escapes; -9999 on a line break
	public static int getS(String s, int i, dblStack sPA) {
		// i must point at the opening quote. \\ and \" become one character; other escapes keep
		// their backslash. For "ab" at 0, "ab" is pushed and 4 returned.
		int iPos = i + 1;
		String sR = "";
		int iLen = s.length();
		char ch = s.charAt(iPos);
		// A right curly quote also closes the string here, but not in the NVP version below.
		for (; ch != '"' && ch != '\u201d' && iPos < iLen; iPos++, ch = s.charAt(iPos)) {
			if (ch == '\r' || ch == '\n')
				return -9999;
			if (ch == '\\') {
				iPos++;
				char ch2 = s.charAt(iPos);
				if (ch2 != '\\' && ch2 != '"') {
					sR += ch;
					sR += ch2;
				} else
					sR += ch2;
			} else
				sR += ch;
		}
		sPA.push(sR);
		return iPos + 1;
	}

	public static NVP getS(String s, int i) {
		int iPos = i + 1;
		String sR = "";
		int iLen = s.length();
		char ch = s.charAt(iPos);
		for (; ch != '"' && iPos < iLen; iPos++, ch = s.charAt(iPos)) {
			if (ch == '\r' || ch == '\n')
				return null;
			if (ch == '\\') {
				iPos++;
				char ch2 = s.charAt(iPos);
				if (ch2 != '\\' && ch2 != '"') {
					sR += ch;
					sR += ch2;
				} else
					sR += ch2;
			} else
				sR += ch;
		}
		NVP nvp = new NVP(1);
		nvp.Value = sR;
		nvp.iOver = iPos + 1;
		return nvp;
	}

	// returns the first position not in set, skipping comments
	public static int skip(ChartDataSeries cds, String s, int index, String set) {
		int iLen = s.length();
		char ch = '0';
		for (int i = index; i < s.length(); i++) {
			i = skipComm(cds, s, i);
			if (i < iLen)
				ch = s.charAt(i);
			if (set.indexOf(ch) == -1)
				return i;
		}
		return s.length();
	}

	// skips white space and a balanced pair of parentheses
	public static int skipP(String s, int index) {
		int iLen = s.length();
		char ch = '0';
		int iL = 0;
		// Only whitespace and parentheses are consumed. Any other character stops the scan, even
		// inside an open parenthesis, and a ')' with no opener returns its own position.
		for (int i = index; i < s.length(); i++) {
			i = skipComm(null, s, i);
			if (i < iLen)
				ch = s.charAt(i);
			if (ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n') {
				if (ch == '(') {
					iL++;
				} else {
					if (ch != ')')
						return i;
					if (--iL == 0)
						return i + 1;
					if (iL == -1)
						return i;
				}
			}
		}
		return s.length();
	}

	// skips white space and the character sch if it follows; otherwise returns index
	public static int skipSP(String s, int index, char sch) throws FXCompileException {
		int iLen = s.length();
		char ch = '0';
		// If only whitespace remains, s.length() is returned rather than index.
		for (int i = index; i < s.length(); i++) {
			i = skipComm(null, s, i);
			if (i < iLen)
				ch = s.charAt(i);
			if (ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n') {
				if (ch == sch)
					return i + 1;
				return index;
			}
		}
		return s.length();
	}
}
