/*
 * Logs in with News=True in a fresh ini and opens the news reader from two menu items. Each time
 * it signs in to the news dialog as demo and checks the items listed, newest first. open() clears
 * Global.bNewsOn and hides any earlier reader, so every call goes through sign-in again.
 */
package com.welroria;

import static org.junit.Assert.*;

import java.nio.file.*;
import java.awt.MenuItem;
import java.awt.Window;

import javax.swing.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** Behind the login: News > IBTime News and, with News=True, General > Show News sign in to the news service and list the stand-in's items, newest first. */
public class NewsTest {
	@BeforeClass
	public static void in() throws Exception {
		// The file is written before login so News=True is read at start; it replaces any earlier
		// ini.
		Files.write(Paths.get("WelroRia.ini"), "News=True\r\n".getBytes());
		LoggedIn.in();
		assertTrue(LoggedIn.until(30, () -> MainFrame.gFrame != null));
	}

	/** Fires the menu item on a closed, signed-out news reader, signs in as demo and waits for the reader. */
	static RSSReader open(MenuItem mi) throws Exception {
		// Cleared so that the assertion after sign-in shows the sign-in itself set it back to
		// true.
		Global.bNewsOn = false;
		if (RSSReader.reader != null)
			SwingUtilities.invokeAndWait(() -> RSSReader.reader.setVisible(false));
		MainWindowTest.fire(mi);
		JDialog[] d = new JDialog[1];
		assertTrue("sign-in dialog", LoggedIn.until(20, () -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && "IBTimes Login".equals(((JDialog) w).getTitle()) && w.isShowing())
					d[0] = (JDialog) w;
			return d[0] != null;
		}));
		// invokeLater, because the dialog is modal. The OK button is found by the look and feel's
		// OptionPane text, and the user field is the first text field that is not a password
		// field.
		SwingUtilities.invokeLater(() -> {
			TableTest.find(d[0], JTextField.class, f -> !(f instanceof JPasswordField)).setText("demo");
			TableTest.find(d[0], JPasswordField.class, f -> true).setText("demo");
			TableTest.find(d[0], JButton.class, b -> UIManager.getString("OptionPane.okButtonText").equals(b.getText())).doClick();
		});
		assertTrue(LoggedIn.until(20, () -> RSSReader.reader != null && RSSReader.reader.isShowing()));
		assertTrue(Global.bNewsOn);
		RSSReader r = RSSReader.reader;
		// The reader is returned only once the model holds four items.
		assertTrue("items from getnews.asp", LoggedIn.until(20, () -> r.model.getRowCount() == 4));
		return r;
	}

	@Test
	public void newsWindowSignsInAndListsTheItemsNewestFirst() throws Exception {
		RSSReader r = open(MainFrame.minews);
		assertEquals("Economy", r.model.getValueAt(0, 1));
		assertEquals("USD", r.model.getValueAt(0, 2));
		assertEquals("Stand-in item: US weekly jobless claims steady", r.model.getValueAt(0, 3));
		assertEquals("Stand-in item: Yen little changed in Asian session", r.model.getValueAt(3, 3));
		// Selecting row 1 must show its text in the detail area.
		SwingUtilities.invokeAndWait(() -> r.tbl.setRowSelectionInterval(1, 1));
		assertEquals("Sample news text served by the local stand-in server.", r.txtDetail.getText());
	}

	@Test
	public void generalShowNewsOpensTheNewsReader() throws Exception {
		// The Show News item in mFile must be the same object as MainFrame.mNews.
		assertSame(MainFrame.mNews, MainWindowTest.item(MainFrame.gFrame.mFile, "Show News"));
		open(MainFrame.mNews);
	}
}
