/*
 * Drives the alert editor and the chart's alert menus against a logged-in session. Class setup
 * picks one series with a ChartPanel and more than 50 bars and keeps it in cds and cp for the
 * first three tests. Those tests build or type an alert, attach it to that chart and read the
 * marks it leaves on bars through marks. The checks cover compile errors, saving under ini keys
 * Alert0, Alert1 and so on, mails recorded in StandInServer.MAILS, and historical generation,
 * deletion and regeneration. Each of those tests detaches and removes its alert at the end, so the
 * next test sees no leftover alert.
 */
package com.welroria;

import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandInServer;

/** Customized alerts through the IntelliScript Organizer (AlertEditor), and generating them again on a chart. */
public class AlertEditorTest {
	/**
	 * Shared by the tests, so marks one test leaves on cds stay visible to the next unless cleared
	 * or deleted.
	 */
	static ChartDataSeries cds;
	static ChartPanel cp;

	@BeforeClass
	public static void in() throws Exception {
		LoggedIn.in();
		// Retried through LoggedIn.until because series and their charts appear as data loads.
		// Both vectors are copied before looping so other threads can change the originals
		// meanwhile.
		assertTrue(LoggedIn.until(60, () -> {
			for (Object o : new Vector<Object>(LoadManager.gvSeries))
				for (Object c : new Vector<Object>(((ChartDataSeries) o).m_vCharts))
					if (c instanceof ChartPanel && ((ChartDataSeries) o).GV().size() > 50) {
						cds = (ChartDataSeries) o;
						cp = (ChartPanel) c;
						return true;
					}
			return false;
		}));
	}

	/**
	 * Disposes any editor still held in g_AE, then asks MainFrame for one bound to cp. It returns
	 * whatever g_AE holds once that window is showing.
	 */
	static AlertEditor open() throws Exception {
		if (AlertEditor.g_AE != null)
			AlertEditor.g_AE.dispose();
		MainFrame.showAlertEditor(null, cp, null, 0);
		assertTrue(LoggedIn.until(20, () -> AlertEditor.g_AE != null && AlertEditor.g_AE.isShowing()));
		return AlertEditor.g_AE;
	}

	/**
	 * Searches v_AlertList by exact name and returns the first match. A null result is how the
	 * tests tell a refused save from an accepted one.
	 */
	static Alert alert(String name) {
		for (Object o : MainFrame.v_AlertList)
			if (((Alert) o).getName().equals(name))
				return (Alert) o;
		return null;
	}

	/**
	 * Collects {bar index, alert type} pairs from the first n bars for AlertInfo entries whose
	 * name is in names. Bars with a null alert vector are skipped. For example, bar 7 holding an
	 * AlertInfo named rise with type 1 yields {7, 1}. Each bar's vector is copied so generation on
	 * another thread cannot break the loop.
	 */
	static Vector<int[]> marks(ChartDataSeries s, int n, String... names) {
		Vector<int[]> v = new Vector<int[]>();
		for (int i = 0; i < n; i++) {
			ChartTickInfo t = (ChartTickInfo) s.GV().elementAt(i);
			if (t.m_vAlerts != null)
				for (Object o : new Vector<Object>(t.m_vAlerts))
					for (String m : names)
						if (((AlertInfo) o).m_sName.equals(m))
							v.add(new int[] { i, ((AlertInfo) o).m_iAlertType });
		}
		return v;
	}

	@Test
	public void aScriptIsCheckedSavedToTheIniAttachedToTheChartAndMarksItsBarsWhileABrokenOneIsRefused() throws Exception {
		AlertEditor ae = open();
		// invokeLater keeps this thread free to find and close the error dialog the save raises.
		SwingUtilities.invokeLater(() -> {
			ae.tfName.setText("Broken");
			// No THEN after the condition, so compile fails with the message asserted below.
			ae.taScript.setText("IF Close > Close[1]\r\nAddBuyEntry");
			ae.btnSave.doClick(0);
		});
		JOptionPane[] pane = new JOptionPane[1];
		// Takes the first content component of the showing dialog with this title as the
		// JOptionPane that holds the message.
		assertTrue("error dialog", LoggedIn.until(10, () -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && "IntelliScript Error".equals(((JDialog) w).getTitle()))
					pane[0] = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
			return pane[0] != null;
		}));
		assertEquals("Line 1, Column 2: C0003: missing <THEN> for <IF> statement", pane[0].getMessage());
		SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(pane[0]).dispose());
		assertNull("refused", alert("Broken"));

		// Recipients go into the ini before attaching, because attaching mails the live bar's
		// signal at once.
		Global.addNVP2Ini(new NVP("MailList", "trader@example.com"));
		Global.addNVP2Ini(new NVP("EmailCCList", "desk@example.com"));
		cds.clearAllAlerts(0); // no earlier marks: the live bar's first signal is valid and mailed
		SwingUtilities.invokeAndWait(() -> {
			ae.cbMail.setSelected(true);
			ae.tfName.setText("RiseFall");
			// Every bar gets rise or fall depending on whether its close beat the previous close.
			// Both branches are terminated, so this script compiles.
			ae.taScript.setText("IF Close > Close[1] THEN\r\n  AddBuyEntry \"rise\"\r\nELSE\r\n  AddSellEntry \"fall\"\r\nENDIF");
			// Attach both saves the alert and attaches it to cp's series, as the next checks on
			// v_AlertList, m_vCharts and the ini show.
			ae.btnAttach.doClick(0);
		});
		Alert a = alert("RiseFall");
		assertNotNull(a);
		assertTrue(cds.m_vCharts.contains(a));
		String ini = null;
		// Walks Alert0, Alert1 and so on until a key is missing or one equals the alert's
		// toString(false, null). A gap in the numbering stops the search early.
		for (int i = 0; ini == null && Global.getValueFromIni("Alert" + i) != null; i++)
			if (Global.getValueFromIni("Alert" + i).equals(a.toString(false, null)))
				ini = "Alert" + i;
		assertNotNull("saved as ini Alert<i>", ini);
		assertTrue(Global.getValueFromIni(ini).contains("|" + cds.m_sSymbol + "|" + cds.m_iType + "|"));
		assertTrue("the live bar's signal mailed", LoggedIn.until(5, () -> {
			// MAILS is locked while iterating because mails are appended from another thread.
			synchronized (StandInServer.MAILS) {
				for (java.util.Map<String, String> m : StandInServer.MAILS)
					if (m.get("body").contains("Alert Name:  RiseFall") && "desk@example.com".equals(m.get("cc")))
						return true;
			}
			return false;
		}));
		// Waits for the editor's worker thread, at most 30000 ms, so that historical marks exist
		// before they are counted.
		ae.m_th.join(30000);
		// Both mark checks leave out the final bar by passing size() - 1.
		assertTrue("marks from the stand-in's bars", marks(cds, cds.GV().size() - 1, "rise", "fall").size() > 3);
		int last = 0;
		for (int[] m : marks(cds, cds.GV().size() - 1, "rise", "fall")) {
			// Bar 0 has no previous bar to compare with.
			if (m[0] == 0)
				continue;
			ChartTickInfo t = (ChartTickInfo) cds.GV().elementAt(m[0]), p = (ChartTickInfo) cds.GV().elementAt(m[0] - 1);
			// Type 1 is expected where m_fExit rose above the previous bar's and 2 otherwise. For
			// example, 1.2010 after 1.2000 expects 1.
			assertEquals("bar " + m[0], t.m_fExit > p.m_fExit ? 1 : 2, m[1]);
			// last starts at 0, which no mark type equals. The test expects repeated signals of
			// one type to leave no mark, so types alternate.
			assertNotEquals("entries alternate", last, m[1]);
			last = m[1];
		}
		MainFrame.removeAlert(a);
		assertFalse(cds.m_vCharts.contains(a));
		ae.dispose();
	}

	@Test
	public void eachFunctionTheListInsertsCompiles() throws Exception {
		AlertEditor ae = open();
		// k indexes both slf and sFunctions, so the two arrays must stay parallel.
		String[] t = new String[AlertEditor.slf.length];
		SwingUtilities.invokeAndWait(() -> {
			for (int k = 0; k < t.length; k++) {
				// Each round resets the text and puts the caret at the end, so Insert appends the
				// function right after "v = ".
				ae.taScript.setText("Local v = 0\r\nv = ");
				ae.taScript.setCaretPosition(ae.taScript.getText().length());
				ae.cbFunc.setSelectedIndex(k);
				ae.btnInsert.doClick(0);
				t[k] = ae.taScript.getText();
			}
		});
		ae.dispose();
		for (int k = 0; k < t.length; k++) {
			String f = AlertEditor.sFunctions[k];
			assertTrue(AlertEditor.slf[k].startsWith(f + " "));
			assertEquals("Local v = 0\r\nv = " + f, t[k]);
			// Whole-word placeholders are replaced before compiling: exp and exp0 to exp9 become
			// Close, and the listed parameter names become 1. For example, F(exp, n) compiles as
			// F(Close, 1).
			Vector<?> c = Alert.compile(t[k].replaceAll("\\bexp\\d?\\b", "Close").replaceAll("\\b(n|offset|d|x|y|a|b|p|t|t1|t2|i|hour|digits)\\b", "1"));
			// compile returns null on failure and leaves the message in sErrMsg.
			assertNotNull(f + ": " + Alert.sErrMsg, c);
		}
	}

	/** Alert a's item in the chart's Indicators ▸ IntelliScript menu. */
	static AlertMI item(PanelMenuBar pmb, Alert a) {
		// The menu is rebuilt first so a just-added alert appears. Items are matched by identity
		// on ma, the last match wins, and null means none was found.
		pmb.refreshAlerts();
		AlertMI mi = null;
		for (int i = 0; i < pmb.mAlerts.getItemCount(); i++)
			if (pmb.mAlerts.getItem(i) instanceof AlertMI && ((AlertMI) pmb.mAlerts.getItem(i)).ma == a)
				mi = (AlertMI) pmb.mAlerts.getItem(i);
		return mi;
	}

	@Test
	public void theChartMenuAttachesGeneratesHistoricalAlertsDeletesThemAndStartupGenRedoesThem() throws Exception {
		// Built directly rather than through the editor. addAlert returning null is treated as
		// success.
		Alert a = new Alert("UpDown", "IF Close > Open THEN AddBuyEntry \"up\" ENDIF\r\nIF Close < Open THEN AddSellEntry \"down\" ENDIF", "UpDown", null, 1);
		assertNull(MainFrame.gFrame.addAlert(a));
		PanelMenuBar pmb = cp.m_menuBar;
		AlertMI mi = item(pmb, a);
		mi.setState(true);
		// In AWT, setState fires no ItemEvent, so the handler is called by hand with a matching
		// event.
		pmb.itemStateChanged(new ItemEvent(mi, ItemEvent.ITEM_STATE_CHANGED, mi, ItemEvent.SELECTED));
		assertTrue(cds.m_vCharts.contains(a));
		pmb.actionPerformed(new ActionEvent(pmb.mGenHist, ActionEvent.ACTION_PERFORMED, ""));
		// The last two bars are excluded, and the same n is reused to compare counts after
		// regeneration.
		int n = cds.GV().size() - 2;
		Vector<int[]> v = marks(cds, n, "up", "down");
		assertTrue(v.size() > 3);
		for (int[] m : v) {
			ChartTickInfo t = (ChartTickInfo) cds.GV().elementAt(m[0]);
			// Close above open expects 1 (up), below expects 2 (down). Bars whose close equals
			// their open carry neither mark.
			assertEquals(t.m_fExit > t.m_fEnter ? 1 : 2, m[1]);
		}
		pmb.actionPerformed(new ActionEvent(pmb.mDelAlert, ActionEvent.ACTION_PERFORMED, ""));
		assertEquals(0, marks(cds, cds.GV().size(), "up", "down").size());
		// genPartAlert regenerates marks for attached alerts. The same count over the same n bars
		// shows the history is reproduced.
		LoadManager.genPartAlert();
		assertEquals(v.size(), marks(cds, n, "up", "down").size());
		mi.setState(false);
		pmb.itemStateChanged(new ItemEvent(mi, ItemEvent.ITEM_STATE_CHANGED, mi, ItemEvent.DESELECTED));
		assertFalse(cds.m_vCharts.contains(a));
		MainFrame.removeAlert(a);
	}

	@Test
	public void aRightClickOnAGeneratedSignalsMarkOffersDeleteSignalWhichRemovesIt() throws Exception {
		// Uses ChartUi's first chart rather than cp.
		ChartPanel c = ChartUi.chart(0);
		PanelMenuBar pmb = c.m_menuBar;
		Alert a = new Alert("UpMarks", "IF Close > Open THEN AddBuyEntry \"upm\" ENDIF", "UpMarks", null, 1);
		assertNull(MainFrame.gFrame.addAlert(a));
		AlertMI mi = item(pmb, a);
		ChartUi.check(pmb, mi, true);
		ChartUi.click(pmb, pmb.mGenHist);
		// Repainting gives each drawn AlertInfo its rc, which the hit search needs.
		c.threadPaint();
		ScreenRange r = c.m_chart.m_chartRgn;
		Point p = new Point();
		Object[] hit = new Object[2];
		assertTrue("a mark drawn inside the chart", LoggedIn.until(20, () -> {
			for (Object t : c.m_series.GV().toArray())
				for (Object o : ((ChartTickInfo) t).m_vAlerts == null ? new Object[0] : ((ChartTickInfo) t).m_vAlerts.toArray()) {
					Rectangle rc = ((AlertInfo) o).rc; // its right and bottom edges in width and height
					// Centre of the mark. For example, rc.x 100 with 120 in the width field gives
					// p.x 110. A null rc gives 0, which fails the region test.
					p.setLocation((rc == null ? 0 : rc.x + rc.width) / 2, (rc == null ? 0 : rc.y + rc.height) / 2);
					// Only accepts a mark inside the plot region whose point getAlert maps back to
					// this very AlertInfo, so the press below lands on it.
					if (((AlertInfo) o).m_sName.equals("upm") && p.x > r.m_xmin && p.x < r.m_xmax && p.y > r.m_ymin && p.y < r.m_ymax
							&& c.getAlert(p.x, p.y) == o) {
						hit[0] = t;
						hit[1] = o;
						return true;
					}
				}
			return false;
		}));
		RBMenu rb = c.m_chart.m_rbMenu;
		// A right-button press on the event thread. The test expects it to put the mark under the
		// pointer into rb.m_ai.
		ChartUi.edt(() -> c.m_pChart.dispatchEvent(new MouseEvent(c.m_pChart, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_MASK, p.x, p.y, 1, true, MouseEvent.BUTTON3)));
		assertSame(hit[1], rb.m_ai);
		assertSame(rb.mDeleteAI, ChartUi.item(rb.mSignal, "Delete Signal"));
		ChartUi.click(rb, rb.mDeleteAI);
		assertFalse(((ChartTickInfo) hit[0]).m_vAlerts.contains(hit[1]));
		// The point now hits no mark.
		assertNull(c.getAlert(p.x, p.y));
		ChartUi.click(pmb, pmb.mDelAlert);
		ChartUi.check(pmb, mi, false);
		MainFrame.removeAlert(a);
	}
}
