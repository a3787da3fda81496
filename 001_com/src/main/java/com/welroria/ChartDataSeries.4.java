package com.welroria;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public class ChartDataSeries {
	static String sDayTime = "17:00:00";
	public int m_iStockID = 1;
	public String m_sSymbol = "EUR/USD";
	public int m_iType = 105;

	private Vector m_vecTicks;

	public Vector m_vecOpenPositions = new Vector(); // TradeInfo
	public Vector m_vecClosedPositions = new Vector();

	public Vector m_vPrev = new Vector();

	Vector m_vCharts = new Vector();
	public Date m_Date = new Date();

	// for alert
	public Alert aLong, aShort;// ITS
	public boolean m_bPrevFilled = false;
	public boolean bShowDSI = false;
	public static String sLastDSITime;

	public Vector m_vecPF = new Vector(); // AlertInfo
	boolean bTBTL = false;

	boolean bDSILoaded = false;

	public static void loadDBDSIAfter() {
		if (sLastDSITime == null) {
			updateFirstDSI();
		}

		String sLink = SP_DataFetch.g_sAddDS;
		sLink += "DSISignalSelect.asp?stime=" + Global.enCode(Global.adjustTime3(sLastDSITime));
		ChartDataSeries cds = null;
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
    // Calendar numbering: 6 is Friday, 7 is Saturday and 1 is Sunday. Times are compared in
    // minutes since midnight, e.g. 17:00 is 1020.
    if (day == 6) {
      if (h * 60 + m >= Global.MarketCloseStart)
        return true;
    }
    if (day == 7) {
      return true;
    }
    if (day == 1) {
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
			java.io.FileReader fr = new java.io.FileReader(
					"Data/Signal_" + Global.convertSymbol(m_sSymbol, 6) + m_iType + ".DAT");
			BufferedReader br = new BufferedReader(fr);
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
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadRecords(TradeRecords trecord) {
		m_vecClosedPositions.removeAllElements();
		m_vecOpenPositions.removeAllElements();
		AlertInfo preai = null;
		int prepos = -1;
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
					TradeInfo ti = new TradeInfo(ipos, ai);
					m_vecOpenPositions.addElement(ti);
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
							TradeInfo ti = new TradeInfo(ipos, ai);
							m_vecOpenPositions.addElement(ti);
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
				Object o = (Object) m_vCharts.elementAt(j);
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

}
