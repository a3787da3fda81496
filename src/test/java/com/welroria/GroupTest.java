/*
 * Tests group handling through MainFrame's menu handlers and ChangeFrame forms, checking the keys
 * written to WelroRia.ini. cp and mf are set once after login in @BeforeClass, and all tests share
 * that program. Each test therefore creates its own group and switches away or cleans up as
 * needed. runAnswering runs an action on the event thread and closes any message box it raises.
 * @AfterClass removes the ini, the export file and the backup files.
 */
package com.welroria;

import static org.junit.Assert.*;

import java.awt.*;
import java.awt.event.ActionEvent;
import java.nio.file.*;

import org.junit.*;

/** Groups behind the login: new, save as, rename, save, delete, export/import, local backup. */
public class GroupTest {
	static ChartPage cp;
	static MainFrame mf;

	@BeforeClass
	public static void in() throws Exception {
		// Starts from no ini, so the Page_ keys read later come from this run alone.
		Files.deleteIfExists(Paths.get("WelroRia.ini"));
		LoggedIn.in();
		assertTrue(LoggedIn.until(60, () -> ChartPage.m_windows.size() >= 4));
		cp = FXTrekMain.gChartPage;
		mf = MainFrame.gFrame;
	}

	@AfterClass
	public static void out() throws Exception {
		for (String f : new String[] { "WelroRia.ini", "g.grp", "C:\\FXBackup\\bk1", "C:\\FXBackup" })
			Files.deleteIfExists(Paths.get(f));
	}

	/** Runs r on the event thread; answers the message box it may raise and returns its title. */
	static String runAnswering(Runnable r) throws Exception {
		// Clearing mbx first keeps a box left by an earlier action from being taken as this one's.
		SC_MessageBox.mbx = null;
		EventQueue.invokeLater(r);
		// An empty task queued behind r. If r ends normally, this returns after it. If r opens a
		// modal box, the box's own event loop runs this task, so the call returns while the box is
		// still showing. Disposing the box then lets r continue.
		EventQueue.invokeAndWait(() -> {});
		String t = SC_MessageBox.mbx != null && SC_MessageBox.mbx.isShowing() ? SC_MessageBox.mbx.getTitle() : null;
		if (t != null)
			EventQueue.invokeAndWait(SC_MessageBox.mbx::dispose);
		return t;
	}

	static void fire(MenuItem mi) throws Exception {
		runAnswering(() -> mf.actionPerformed(new ActionEvent(mi, ActionEvent.ACTION_PERFORMED, mi.getActionCommand())));
	}

	static void name(String name, boolean rename) throws Exception {
		runAnswering(() -> {
			// A null first argument with the rename flag selects the form for the current group.
			// The flag also picks the title.
			ChangeFrame f = new ChangeFrame(null, mf, rename ? "Rename Group" : "Save Group As", rename);
			f.p[0].setText(name);
			f.mouseProcess();
		});
	}

	/**
	 * Unlike ChartUi.item, this returns null when no label matches.
	 */
	static MenuItem item(Menu m, String label) {
		for (int i = 0; i < m.getItemCount(); i++)
			if (m.getItem(i).getLabel().equals(label))
				return m.getItem(i);
		return null;
	}

	/**
	 * Groups are stored in the ini under the fullenCode of their name.
	 */
	static String ini(String group) {
		return Global.getValueFromIni(Global.fullenCode(group));
	}

	@Test
	public void groupsAreCreatedSavedRenamedAndDeletedInTheIni() throws Exception {
		fire(mf.mNew);
		assertTrue(cp.getCurrentName().startsWith("Untitled-"));
		name("G1", false);
		// m_index is the index of the group just saved. Its Page_Name key is read next.
		int i = ChartPage.m_index;
		assertEquals("G1", cp.getCurrentName());
		assertEquals("G1", Global.deCode(Global.getValueFromIni("Page_Name" + i)));
		assertEquals("" + ChartPage.m_pages.size(), Global.getValueFromIni("Page_Num"));
		assertNotNull(ini("G1"));
		// Besides its settings, each group gets a second key with the suffix "Pos".
		assertNotNull(Global.getValueFromIni(Global.fullenCode("G1") + "Pos"));
		name("G2", true);
		fire(mf.mSaveWS);
		assertEquals("G2", Global.deCode(Global.getValueFromIni("Page_Name" + i)));
		// After the rename and a save, the key under the old name is gone.
		assertNull(ini("G1"));
		// In the raw file, the Page_Name line carries a "1" prefix and the encoded name.
		assertTrue(Files.readAllLines(Paths.get("WelroRia.ini")).contains("1Page_Name" + i + "=" + Global.fullenCode("G2")));
		// Switches to Default first, so the delete runs with G2 not current.
		runAnswering(() -> cp.setPage("Default"));
		fire(item(mf.mDelPage, "G2"));
		assertEquals(-1, cp.getGroupIndex("G2"));
		assertNull(ini("G2"));
		assertEquals("" + ChartPage.m_pages.size(), Global.getValueFromIni("Page_Num"));
	}

	@Test
	public void groupsAreExportedToAndImportedFromAGrpFile() throws Exception {
		fire(mf.mNew);
		name("Exp", false);
		int i = ChartPage.m_index;
		// The stored settings value is captured before export so the re-import can be compared
		// with it.
		String value = cp.getSettings(i).Value;
		// Export runs in three steps: startExport opens the file, writeGroup adds one group,
		// endExport finishes it.
		cp.startExport("g.grp");
		cp.writeGroup(i);
		cp.endExport();
		runAnswering(() -> cp.setPage("Default"));
		runAnswering(() -> cp.delPage(i));
		assertNull(ini("Exp"));
		// addGroup reads g.grp back. The group must return under its old name with the same value
		// in memory and in the ini.
		runAnswering(() -> cp.addGroup("g.grp"));
		int j = cp.getGroupIndex("Exp");
		assertTrue(j >= 0);
		assertEquals(value, cp.getSettings(j).Value);
		assertEquals(value, ini("Exp"));
	}

	/** The Restore/Delete menus list the backups through Windows paths, so deletion goes through the handler's call. */
	@Test
	public void localBackupIsCreatedAndDeleted() throws Exception {
		// ChangeFrame(cp) is the backup form. Success is reported by a message box titled "Backup
		// Success!".
		assertEquals("Backup Success!", runAnswering(() -> {
			ChangeFrame f = new ChangeFrame(cp);
			f.p[0].setText("bk1");
			f.mouseProcess();
		}));
		Path bk = Paths.get("C:\\FXBackup\\bk1");
		// The backup must be a byte-for-byte copy of the ini.
		assertArrayEquals(Files.readAllBytes(Paths.get("WelroRia.ini")), Files.readAllBytes(bk));
		runAnswering(() -> cp.delBackup(bk.toString()));
		assertFalse(Files.exists(bk));
	}

	/** MinBar tab right-click: Add to Preload List, then Rename: the renamed group stays preloaded. */
	@Test
	public void aRenamedPreloadedGroupStaysInThePreloadList() throws Exception {
		fire(mf.mNew);
		name("Pre One", false);
		// add2PreList returns true when the name is added.
		assertTrue(ChartPage.add2PreList("Pre One"));
		runAnswering(() -> {
			ChangeFrame f = new ChangeFrame("Pre One", mf, "Rename Group", true);
			f.p[0].setText("Pre Two");
			f.mouseProcess();
		});
		assertEquals("Pre Two", cp.getCurrentName());
		assertTrue(ChartPage.inPreList("Pre Two"));
		assertFalse(ChartPage.inPreList("Pre One"));
		// The renamed entry is removed again, and the call must report that it was present.
		assertTrue(ChartPage.remove4PreList("Pre Two"));
	}
}
