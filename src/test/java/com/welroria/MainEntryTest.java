/*
 * Starts several windows through their own static main methods in the test working directory, with
 * the local server already running, and checks the first state a user would see or act on. After
 * main returns, each window is found through lookups in TradeManagerTest and MainWindowTest, and
 * clicks run on the AWT event thread. The options test rewrites WelroRia.ini and deletes it at the
 * end, and the help test first copies its help file in from the run folder.
 */
package com.welroria;

import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.nio.file.*;
import java.util.Date;

import javax.swing.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** The Tick Back Testing Lab's, MoneyTrek's, the Auto Trade Manager's, the Options window's and the Tick Back Lab help's own mains, started in the run folder. */
public class MainEntryTest {
	/**
	 * Runs once before the tests, so each main finds the copied run files and the server settings.
	 */
	@BeforeClass
	public static void server() throws Exception {
		LoggedIn.server();
	}

	@Test
	public void tradeManagerMainOpensTheWindowReadyForABrokerLogin() throws Exception {
		TradeManager.main(new String[0]);
		TradeManager tm = TradeManagerTest.frame(TradeManager.class);
		// A fresh window has Login enabled and Cancel disabled.
		assertTrue(TradeManager.btn_Login.isEnabled() && !TradeManager.btn_Cancel.isEnabled());
		assertEquals("Demo", ((JComboBox) TradeManagerTest.field(tm, "cbx_connection")).getItemAt(0));
		assertEquals("FXCM", ((JComboBox) TradeManagerTest.field(tm, "cbx_account")).getSelectedItem());
	}

	@Test
	public void optionEditorMainAppliesASettingToTheIniAndCloses() throws Exception {
		OptionEditor.main(new String[0]);
		OptionEditor oe = MainWindowTest.shown(OptionEditor.class);
		assertEquals("feed list from FXSystem.ini", "FXCM", DataFeed.sAvailFeed[0]);
		AbstractButton cb = MainWindowTest.find(oe, AbstractButton.class, Global.Translate("Extend Trend Line"));
		// The checkbox is flipped from whatever state it loaded with, so the ini check holds for
		// either starting value.
		boolean b = !cb.isSelected();
		EventQueue.invokeAndWait(() -> cb.setSelected(b));
		// Apply is clicked with invokeLater, so this thread stays free to wait for the message box
		// that confirms it.
		EventQueue.invokeLater(MainWindowTest.find(oe, AbstractButton.class, Global.Translate("Apply"))::doClick);
		assertTrue("applied", LoggedIn.until(10, () -> SC_MessageBox.mbx != null && SC_MessageBox.mbx.isShowing()));
		EventQueue.invokeAndWait(SC_MessageBox.mbx::dispose);
		// The setting is written as TLExtend=True or TLExtend=False.
		assertTrue(Files.readAllLines(Paths.get("WelroRia.ini")).contains("TLExtend=" + (b ? "True" : "False")));
		EventQueue.invokeAndWait(MainWindowTest.find(oe, AbstractButton.class, Global.Translate("Close"))::doClick);
		assertFalse(oe.isShowing());
		Files.delete(Paths.get("WelroRia.ini"));
	}

	@Test
	public void bkFormMainChartsTheStudyRange() throws Exception {
		BkForm.main(new String[0]);
		assertTrue(LoggedIn.until(20, () -> BkForm.gform != null));
		BkForm f = BkForm.gform;
		// Sets the start date and hour 10 and presses Show Chart; 100 bars must then end at 10:00
		// that day.
		SwingUtilities.invokeAndWait(() -> {
			f.cs.setDate(new Date("03/09/2005"));
			((JTextField) TradeManagerTest.field(f, "sthfield")).setText("10");
			((JButton) TradeManagerTest.field(f, "btnShowChart")).doClick();
		});
		assertEquals(100, f.T_cds.GV().size());
		assertEquals("03/09/2005 10:00:00", ((ChartTickInfo) f.T_cds.GV().lastElement()).m_sTime);
	}

	@Test
	public void moneyTrekMainRunsARandomChartWhereTradesFillTheTables() throws Exception {
		MoneyTrek.main(new String[0]);
		MoneyTrek mt = MoneyTrekTest.mt = MainWindowTest.shown(MoneyTrek.class);
		// the run's year is random up to last year; years past the stand-in's clock have no day files, so Choose Chart again
		for (int i = 0; i < 12 && mt.m_chartInfo.m_vDataa.size() < 60; i++)
			MoneyTrekTest.click("Choose Chart");
		MoneyTrekChartInfo ci = mt.m_chartInfo;
		// A chosen chart holds 200 bars in m_vDatap and 120 in m_vData.
		assertEquals(200, ci.m_vDatap.size());
		assertEquals(120, ci.m_vData.size());
		ChartTickInfo p0 = (ChartTickInfo) ci.m_vDatap.get(0);
		assertEquals("prices over the first open", 1f, p0.m_fEnter, 0);
		assertTrue(p0.m_sTime, p0.m_sTime.matches("\\d+/\\d+/30\\d\\d .*"));
		float buy = ci.m_fLPrice;
		MoneyTrekTest.click("Buy");
		assertEquals("B", MoneyTrekTest.table("Entry Time").getValueAt(0, 2));
		assertEquals(50f, MoneyTrekTest.table("Balance").getValueAt(0, 2));
		int n = ci.m_cbChart.m_cds.GV().size();
		ChartTickInfo next = (ChartTickInfo) ci.m_vDataa.get(0);
		MoneyTrekTest.click("Next Bar");
		assertEquals(n + 1, ci.m_cbChart.m_cds.GV().size());
		assertEquals(next.m_sTime, MoneyTrek.timeValue.getText());
		MoneyTrekTest.click("Sell");
		assertEquals(0, MoneyTrekTest.table("Entry Time").getRowCount());
		JTable closed = MoneyTrekTest.table("Exit Time");
		assertEquals(1, closed.getRowCount());
		// P/L in points is the next bar's close minus the buy price, times 10000, rounded. For
		// example, buying at 1.0000 with a next close of 1.0025 gives 25, and the balance becomes
		// 1000 + 25.
		float pl = Math.round((next.m_fExit - buy) * 10000);
		assertEquals(pl, closed.getValueAt(0, 5));
		assertEquals(1000 + pl, (Float) MoneyTrekTest.table("Balance").getValueAt(0, 0), 0.01);
	}

	@Test
	public void bkAboutFormMainShowsTheTickHelp() throws Exception {
		// The help file is copied from the run folder into the working directory before the window
		// opens.
		Files.copy(Paths.get("../../run/TickHelp.rtf"), Paths.get("TickHelp.rtf"), StandardCopyOption.REPLACE_EXISTING);
		BKAboutForm.main(new String[0]);
		BKAboutForm f = MainWindowTest.shown(BKAboutForm.class);
		assertEquals("Tick Back Lab Help", f.getTitle());
		assertTrue("help text", MainWindowTest.find(f, JEditorPane.class, null).getDocument().getLength() > 0);
	}
}
