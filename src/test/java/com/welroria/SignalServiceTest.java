/*
 * Exercises signal paths that need a logged-in session with signal flags raised: ITS bars written
 * by the DSI computation and read back, the ITS trend tracker window and its reader pass, and
 * script signals posted for the ProSig and FXTrainer systems and then loaded onto a chart. The
 * one-time setup logs in, installs a ProsigSignalSystem and waits for a loaded series with more
 * than 100 bars. All tests share that series but work on copies of its bars, so the alerts they
 * attach land on the copies. Each test compares what was written with what was loaded through
 * marks().
 */
package com.welroria;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** ITS (DSI) with its trend tracker, FXTrainer and ProSignal signals, with the flags their login reply sets: written to and read back from the stand-in's signal store. */
public class SignalServiceTest {
	/**
	 * Shared series chosen by in(): the last series in LoadManager.gvSeries that has over 100 bars
	 * when a poll succeeds.
	 */
	static ChartDataSeries cds;

	@BeforeClass
	public static void in() throws Exception {
		LoggedIn.start();
		// the login reply's AddMenu=DSISignal, DSIServer=True, then ProSignal=True, ProSigServer=True with the system FXLogin.login builds
		Global.bDSISignal = Global.bLoadDBDSI = true;
		LoggedIn.in();
		// The ProSignal system and its flags are set after LoggedIn.in(), while the DSI flags
		// above are set before it.
		FXLogin.gpss = new ProsigSignalSystem();
		Global.bProSignal = Global.bProSigServer = true;
		// Polls for up to 60 seconds; toArray() takes a snapshot of gvSeries, so series added by
		// loading threads do not disturb the loop.
		assertTrue(LoggedIn.until(60, () -> {
			for (Object o : LoadManager.gvSeries.toArray())
				if (((ChartDataSeries) o).GV().size() > 100)
					cds = (ChartDataSeries) o;
			return cds != null;
		}));
	}

	/**
	 * Builds an independent series in which each bar is a new ChartTickInfo with the original
	 * exit, time, enter, high and low, so no alert list is carried over; symbol, type and stock id
	 * are copied so the copy names the same chart as cds.
	 */
	static ChartDataSeries copy() {
		Vector<ChartTickInfo> v = new Vector<ChartTickInfo>();
		for (Object o : cds.GV().toArray()) {
			ChartTickInfo t = (ChartTickInfo) o, c = new ChartTickInfo(t.m_fExit, t.m_sTime);
			c.m_fEnter = t.m_fEnter;
			c.m_fHigh = t.m_fHigh;
			c.m_fLow = t.m_fLow;
			v.add(c);
		}
		ChartDataSeries s = new ChartDataSeries(v);
		s.m_sSymbol = cds.m_sSymbol;
		s.m_iType = cds.m_iType;
		s.m_iStockID = cds.m_iStockID;
		return s;
	}

	/**
	 * Lists, in bar order, each alert whose name starts with name as index:type separated by
	 * spaces; for example, a type 1 alert on bar 3 and a type 2 alert on bar 7 give "3:1 7:2".
	 * Bars with a null alert list are skipped.
	 */
	static String marks(ChartDataSeries s, String name) {
		String r = "";
		for (int i = 0; i < s.GV().size(); i++) {
			ChartTickInfo t = (ChartTickInfo) s.GV().elementAt(i);
			if (t.m_vAlerts != null)
				for (Object o : t.m_vAlerts)
					if (((AlertInfo) o).m_sName.startsWith(name))
						r += i + ":" + ((AlertInfo) o).m_iAlertType + " ";
		}
		return r.trim();
	}

	@Test
	public void itsSignalsTheDsiComputationWritesLoadBackOntoTheSameBars() {
		// w receives the computed signals and r starts with no alerts, so whatever r shows after
		// loadDBDSI comes from the store.
		ChartDataSeries w = copy(), r = copy();
		Vector<Object> l = new Vector<Object>(), s = new Vector<Object>();
		Global.bWriteDSI = true; // ini WriteDSI=True
		DSISignal.DSISignal2(w, l, s);
		w.fillPrevLongShort(l, s);
		// The flag is lowered right after computing, so the load below and the later tests run as
		// a reader.
		Global.bWriteDSI = false;
		String m = marks(w, "ITS");
		// Both alert types must appear, so the round trip covers long and short signals; on
		// failure the message prints the marks.
		assertTrue(m, m.contains(":1") && m.contains(":2"));
		assertTrue(r.loadDBDSI());
		assertEquals(m, marks(r, "ITS"));
	}

	/**
	 * Flattens the tracker grid into symbol/interval:state entries for every cell that is not -1,
	 * scanning 9 interval columns for each symbol.
	 */
	static String tracker() {
		String r = "";
		for (int i = 0; i < DSITrendTrade.iTT.length; i++)
			for (int j = 0; j < 9; j++)
				if (DSITrendTrade.iTT[i][j] != -1)
					r += DSITrendTrade.sSymbolList[i] + "/" + DSITrendTrade.intlist[j] + ":" + DSITrendTrade.iTT[i][j] + " ";
		return r.trim();
	}

	@Test
	public void itsTrendTrackerListsTheStoredSignalsStateAndTheReaderUpdateReadsOnFromIt() throws Exception {
		// an hourly chart's ITS signals, stored as a writer (ini WriteDSI=True) computes them
		ChartDataSeries h = LoadManager.loadCDS("GBP/USD", 1016);
		Vector<Object> l = new Vector<Object>(), s = new Vector<Object>();
		Global.bWriteDSI = true;
		DSISignal.DSISignal2(h, l, s);
		h.fillPrevLongShort(l, s);
		Global.bWriteDSI = false;
		// m ends with the last mark's type digit, so subtracting '1' turns type 1 into 0 and type
		// 2 into 1.
		String m = marks(h, "ITS"), state = "GBP/USD/60:" + (m.charAt(m.length() - 1) - '1'); // the latest: 0 long, 1 short
		// Opening the tracker from the File menu must leave exactly one set cell in
		// DSITrendTrade.iTT, the stored state for this pair and interval.
		ChartUi.click(MainFrame.gFrame, ChartUi.item(MainFrame.gFrame.mFile, "ITS Trend Tracker"));
		assertTrue(DSITrendTrade.gTT.isShowing());
		assertEquals(state, tracker());
		// the update loop's reader pass (DSIServer=True) before it has a signal time
		ChartDataSeries.sLastDSITime = null;
		// Because sLastDSITime was cleared first, this reader pass starts without a time; it must
		// set one and leave the tracker state unchanged.
		ChartDataSeries.loadDBDSIAfter();
		assertNotNull(ChartDataSeries.sLastDSITime);
		assertEquals(state, tracker());
		// Closes the tracker window on the event thread.
		ChartUi.edt(() -> DSITrendTrade.gTT.dispose());
	}

	/**
	 * Writes SignalIP and SignalPage to the ini, then adds a script alert named sys to w whose
	 * command posts a signal for system sys. It returns the first alert on the last bar, so its ID
	 * can be matched after loading.
	 */
	static AlertInfo post(ChartDataSeries w, String sys, String cmd) {
		Global.addNVP2Ini(new NVP("SignalIP", ""));
		Global.addNVP2Ini(new NVP("SignalPage", ""));
		new Alert(sys, cmd + " \"" + sys + "\" SVRSYS \"" + sys + "\"", sys, null, 1).addCDS(w, true);
		return (AlertInfo) ((ChartTickInfo) w.GV().lastElement()).m_vAlerts.firstElement();
	}

	/**
	 * ID of the first alert on r's last bar; this throws if that bar has no alerts.
	 */
	static int loadedId(ChartDataSeries r) {
		return ((AlertInfo) ((ChartTickInfo) r.GV().lastElement()).m_vAlerts.firstElement()).m_iID;
	}

	@Test
	public void aProSigScriptSignalIsPostedAndTheProSignalSystemLoadsItOntoTheChart() {
		ChartDataSeries r = copy();
		// The signal is posted from one copy and loaded onto another, so the loaded alert cannot
		// be the posted object.
		AlertInfo ai = post(copy(), "ProSig", "AddBuyEntry");
		FXLogin.gpss.addCDS(r);
		// Expects a single Prosig mark, of type 1, on the last bar; for example, 500 bars give
		// "499:1".
		assertEquals(r.GV().size() - 1 + ":1", marks(r, "Prosig"));
		assertEquals(ai.m_iID, loadedId(r));
	}

	@Test
	public void anFtnewScriptSignalIsPostedAndTheFXTrainerSignalSystemLoadsItOntoTheChart() {
		// A member whose login reply has FXTrainer=True and no ProSignal, with the system FXLogin.login builds
		Global.bProSignal = false;
		FXLogin.gss = new SignalSystem();
		Global.bFXTrainer = true;
		ChartDataSeries r = copy();
		AlertInfo ai = post(copy(), "FTNEW", "AddSellEntry");
		FXLogin.gss.addCDS(r);
		// The flags are restored before the asserts, so the tests that follow see ProSignal on
		// again.
		Global.bFXTrainer = false;
		Global.bProSignal = true;
		// Loaded FXTrainer signals carry the name prefix TPFX Signal, not the FTNEW system name,
		// and type 2 for the sell entry.
		assertEquals(r.GV().size() - 1 + ":2", marks(r, "TPFX Signal"));
		assertEquals(ai.m_iID, loadedId(r));
	}
}
