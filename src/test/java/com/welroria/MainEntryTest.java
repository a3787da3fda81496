package com.welroria;

import static org.junit.Assert.*;

import java.nio.file.*;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;

import org.junit.BeforeClass;
import org.junit.Test;

/** E6, E7, E8: the Auto Trade Manager's, the Options window's and the Tick Back Lab help's own mains, started in the run folder. */
public class MainEntryTest {
	@BeforeClass
	public static void server() throws Exception {
		LoggedIn.server();
	}

	@Test
	public void tradeManagerMainOpensTheWindowReadyForABrokerLogin() throws Exception {
		TradeManager.main(new String[0]);
		TradeManager tm = TradeManagerTest.frame(TradeManager.class);
		assertTrue(TradeManager.btn_Login.isEnabled() && !TradeManager.btn_Cancel.isEnabled());
		assertEquals("Demo", ((JComboBox) TradeManagerTest.f(tm, "cbx_connection")).getItemAt(0));
		assertEquals("FXCM", ((JComboBox) TradeManagerTest.f(tm, "cbx_account")).getSelectedItem());
	}

	@Test
	public void optionEditorMainOpensTheOptionsWindow() throws Exception {
		OptionEditor.main(new String[0]);
		OptionEditor oe = MainWindowTest.shown(OptionEditor.class);
		assertNotNull(MainWindowTest.find(oe, AbstractButton.class, Global.Translate("Apply")));
		assertEquals("feed list from FXSystem.ini", "FXCM", DataFeed.sAvailFeed[0]);
	}

	@Test
	public void bkAboutFormMainShowsTheTickHelp() throws Exception {
		Files.copy(Paths.get("../../run/TickHelp.rtf"), Paths.get("TickHelp.rtf"), StandardCopyOption.REPLACE_EXISTING);
		BKAboutForm.main(new String[0]);
		BKAboutForm f = MainWindowTest.shown(BKAboutForm.class);
		assertEquals("Tick Back Lab Help", f.getTitle());
		assertTrue("help text", MainWindowTest.find(f, JEditorPane.class, null).getDocument().getLength() > 0);
	}
}
