/*
 * Opens the streaming quote window after a login whose ini holds only a SymList setting. It then
 * checks how that list is parsed, the row menu's delete, add and move actions, row geometry, the
 * DDE formula strings and clipboard, colour schemes, and a stream-parser edge case. All tests
 * share the SP_StreamPanel in sp and its data model m_df; table row i+1 must show quote i, and row
 * 0 is the title row. Menu actions are sent by setting the menu's row index and then its action,
 * on the event thread.
 */
package com.welroria;

import static org.junit.Assert.*;

import java.awt.*;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.*;
import java.awt.image.BufferedImage;
import java.nio.file.*;

import javax.swing.SwingUtilities;

import org.junit.*;

/** Behind the login: the streaming quote window from a SymList setting with the stand-in's quotes, its menu, the DDE clipboard formulas, the colour schemes. */
public class QuoteTest {
	static SP_StreamPanel sp;

	@BeforeClass
	public static void open() throws Exception {
		// Per the first test's assertion: lowercase eur/usd matches EUR/USD, XYZ/ABC and XXX/XXX
		// are dropped, and the repeated EUR/USD is left out.
		Files.write(Paths.get("WelroRia.ini"), "SymList=eur/usd*GBP/USD@XYZ/ABC@EUR/USD@XXX/XXX@USD/CHF\r\n".getBytes());
		LoggedIn.in();
		assertTrue(LoggedIn.until(30, () -> MainFrame.gFrame != null));
		MainWindowTest.fire(MainFrame.gFrame.mShowQuote);
		// fire has already waited for the action, so the window must be showing at once.
		assertTrue(ChartPage.m_quote.isShowing());
		sp = FXQuote.m_sp;
		// the default charts' symbols join the list after it
		assertTrue(LoggedIn.until(60, () -> syms().contains("USD/JPY")));
	}

	@AfterClass
	public static void clean() throws Exception {
		Files.deleteIfExists(Paths.get("WelroRia.ini"));
	}

	/**
	 * index is the row the action applies to: -1 is the title row, 0 the first quote.
	 */
	static void menu(int index, Object item) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			sp.m_menu.setIndex(index);
			sp.m_menu.actionPerformed(new ActionEvent(item, 0, ""));
		});
	}

	static String syms() {
		String s = "";
		for (int i = 0; i < sp.m_df.getSize(); i++)
			s += sp.m_df.getQuoteDataItem(i).symbol + " ";
		return s.trim();
	}

	/**
	 * Checks that each quote i is shown by row i+1 and that there is exactly one row more than
	 * quotes, then returns the symbols.
	 */
	static String order() {
		for (int i = 0; i < sp.m_df.getSize(); i++)
			assertSame("row " + (i + 1) + " shows quote " + i, sp.m_df.getQuoteDataItem(i), ((SP_Row) sp.m_tbl.m_vRows.get(i + 1)).m_qdi);
		assertEquals(sp.m_df.getSize() + 1, sp.m_tbl.m_vRows.size());
		return syms();
	}

	/**
	 * refreshSize runs first so the parent's height is current; the inner height divided by the
	 * row count gives one row, for example 100 px over 5 rows = 20.
	 */
	static int rowH() {
		Container c = sp.getParent();
		sp.refreshSize();
		return (c.getHeight() - c.getInsets().top - c.getInsets().bottom) / sp.m_tbl.m_vRows.size();
	}

	/**
	 * True only when every quote has a positive bid and an ask above it; an empty list also gives
	 * true.
	 */
	static boolean live() {
		for (int i = 0; i < sp.m_df.getSize(); i++) {
			SP_QuoteDataItem q = sp.m_df.getQuoteDataItem(i);
			if (!(q.bid > 0 && q.ask > q.bid))
				return false;
		}
		return true;
	}

	@Test
	public void liveQuotesAndTheMenusDeleteAddAndMove() throws Exception {
		assertEquals("'*' and '@' part SymList, case is ignored, unknown, repeated and feed 0's last symbols are left out", "EUR/USD GBP/USD USD/CHF USD/JPY", order());
		assertTrue("bid and ask from the stand-in", LoggedIn.until(30, QuoteTest::live));
		// Row 1 holds GBP/USD, which the delete removes.
		menu(1, sp.m_menu.m_Delete);
		assertEquals("EUR/USD USD/CHF USD/JPY", order());
		Menu gbp = null;
		for (int i = 0; i < sp.m_menu.m_Add.getItemCount(); i++)
			if (sp.m_menu.m_Add.getItem(i).getLabel().equals("GBP"))
				gbp = (Menu) sp.m_menu.m_Add.getItem(i);
		// Adding GBP/USD from the Add menu's GBP submenu appends it at the end.
		for (int i = 0; i < gbp.getItemCount(); i++)
			if (((FXMenuItem) gbp.getItem(i)).sSym.equals("GBP/USD"))
				menu(0, gbp.getItem(i));
		assertEquals("EUR/USD USD/CHF USD/JPY GBP/USD", order());
		assertTrue(LoggedIn.until(30, QuoteTest::live));
		// Up on row 3 gives EUR/USD USD/CHF GBP/USD USD/JPY; Down on row 0 then swaps the first
		// two.
		menu(3, sp.m_menu.m_UP);
		menu(0, sp.m_menu.m_Down);
		assertEquals("USD/CHF EUR/USD GBP/USD USD/JPY", order());
	}

	@Test
	public void theTitleRowMenuLeavesTheQuotesAlone() throws Exception {
		String s = order();
		// Each action on the title row must leave the list unchanged.
		menu(-1, sp.m_menu.m_PA);
		menu(-1, sp.m_menu.m_Chart);
		menu(-1, sp.m_menu.m_Down);
		assertEquals(s, order());
	}

	@Test
	public void rowsAndQuotesKeepOneOrder() throws Exception {
		String s = order();
		menu(0, sp.m_menu.m_UP);
		menu(sp.m_df.getSize() - 1, sp.m_menu.m_Down);
		assertEquals("first cannot move up, last cannot move down", s, order());
		// addSymbol returns null for a symbol that is already listed, and must not add a row.
		assertNull("listed already", sp.addSymbol(sp.m_df.getQuoteDataItem(2).symbol));
		assertEquals(s, order());
		int h = rowH();
		// getIndex maps a y position to a quote index: the middle of row 0 is -1, the middle of
		// row 1 is 0, and below the last row it is -1 again.
		assertEquals("title row", -1, sp.getIndex(h / 2));
		assertEquals(0, sp.getIndex(h + h / 2));
		assertEquals(-1, sp.getIndex(h * (sp.m_df.getSize() + 3)));
	}

	@Test
	public void ddeFormulasForCellRowColumnAndTableFollowTickerAsTopic() throws Exception {
		SP_StreamMenu m = sp.m_menu;
		String a = sp.m_df.getQuoteDataItem(0).symbol.replace("/", ""), b = sp.m_df.getQuoteDataItem(1).symbol.replace("/", "");
		// With the DDE item off, the field is the topic and the symbol without its slash is the
		// item, as in =Fxtrek|Ask!EURUSD; index 1 gives Ask and column 6 gives Time.
		SP_StreamMenu.m_iDDE.setState(false);
		m.itemStateChanged(new ItemEvent(SP_StreamMenu.m_iDDE, 0, null, ItemEvent.DESELECTED));
		assertEquals("=Fxtrek|Ask!" + a + "\t", m.getDDECellString(sp.m_df.getQuoteDataItem(0).symbol, 1));
		assertTrue(m.getDDEColString(6).startsWith("=Fxtrek|Time!" + a + "\t\n=Fxtrek|Time!" + b + "\t\n"));
		SP_StreamMenu.m_iDDE.setState(true);
		// With it on, the symbol becomes the topic and each field an item, tab-separated, with one
		// line per quote.
		m.itemStateChanged(new ItemEvent(SP_StreamMenu.m_iDDE, 0, null, ItemEvent.SELECTED));
		String row = "=Fxtrek|" + a + "!Bid\t=Fxtrek|" + a + "!Ask\t=Fxtrek|" + a + "!High\t=Fxtrek|" + a + "!Low\t=Fxtrek|" + a + "!Open\t=Fxtrek|" + a + "!Date\t=Fxtrek|" + a + "!Time\t";
		assertEquals(row, m.getDDERowString(sp.m_df.getQuoteDataItem(0).symbol));
		assertTrue(m.getDDEString().startsWith(row + "\n=Fxtrek|" + b + "!Bid\t"));
		assertEquals(sp.m_df.getSize(), m.getDDEString().split("\n").length);
		// setClipBoard must place the text on the system clipboard, where it reads back unchanged.
		ChartPanel.setClipBoard(row);
		assertEquals(row, Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	}

	@Test
	public void aSavedSchemeLoadsBackAndSwitchingRepaintsTheBands() throws Exception {
		// cloneFXQuoteScheme copies scheme 1 under the name "Mine" and returns the new index i,
		// whose BAND1 colour is then changed.
		int i = ChartConfig.cloneFXQuoteScheme(1, "Mine");
		ChartConfig.setFXQuoteColor(i, FXQuoteColorScheme.BAND1, new Color(10, 20, 30));
		try {
			// The saved FXQuoteScheme<i> entry must parse back to the same name and all seven
			// colours.
			ChartConfig.saveScheme();
			FXQuoteColorScheme cs = new FXQuoteColorScheme(Global.getValueFromIni("FXQuoteScheme" + i));
			assertEquals("Mine", cs.sName);
			for (int k = 0; k < 7; k++)
				assertEquals(ChartConfig.getFXQuoteColor(i, k), cs.getColor(k));
		} finally {
			Global.delIni("FXQuoteScheme");
		}
		// Switches to scheme i, then back to 0. Each time the other checkbox must clear, and the
		// pixel at (1, h+1), inside the first quote row, must have that scheme's BAND1 colour.
		for (int k : new int[] {i, 0}) {
			SwingUtilities.invokeAndWait(() -> {
				sp.m_menu.show(sp, 0, 0);
				CheckboxMenuItem c = (CheckboxMenuItem) sp.m_menu.v_FXQuoteSchemes.get(k);
				c.setState(true);
				sp.m_menu.itemStateChanged(new ItemEvent(c, 0, c, ItemEvent.SELECTED));
			});
			assertEquals(k, Global.iCurrentFXQuoteSchemeID);
			assertFalse(((CheckboxMenuItem) sp.m_menu.v_FXQuoteSchemes.get(k == 0 ? i : 0)).getState());
			int h = rowH();
			BufferedImage im = new BufferedImage(20, 3 * h, BufferedImage.TYPE_INT_RGB);
			sp.m_tbl.drawTable(im.getGraphics());
			assertEquals("first row band", ChartConfig.getFXQuoteColor(k, FXQuoteColorScheme.BAND1).getRGB(), im.getRGB(1, h + 1));
		}
	}

	@Test
	public void aMalformedStreamRecordStillLetsTheWatchdogSeeADeadStream() {
		// A record that does not parse must make parseData3 return 0; after that, setReady(false)
		// must still be reported by getReady, and reset restores the stream state.
		assertEquals(0, StreamData.parseData3("<XXXYYYb1.2345a3h5l2><XXXYYY>"));
		StreamData.setReady(false);
		try {
			assertFalse(StreamData.getReady());
		} finally {
			StreamData.reset();
		}
	}
}
