/*
 * Drives the trade-entry table end to end. Three tab-separated records are pasted into the JTable
 * through its Ctrl+V binding, copied back with Ctrl+C, and replayed with the Replay on Chart
 * button. The parsed records in ti.RealRecords are checked for filter symbol, entry and exit
 * pairing and date window. The MoneyTrek window the replay opens must chart the pair. key() fires
 * the table's own bound actions instead of real key presses, and find() walks the component tree.
 */
package com.welroria;

import static org.junit.Assert.*;

import java.awt.*;
import java.awt.datatransfer.*;
import java.awt.event.*;
import java.util.Date;
import java.util.function.Predicate;

import javax.swing.*;

import org.junit.Test;

/** TradesInput (its own main, in the run folder) and ExcelAdapter: trade records pasted from and copied to the clipboard, then replayed in MoneyTrek. */
public class TableTest {
	/**
	 * Two EUR/USD rows share ticket 5, a buy and then a sell; the GBP/USD row is ticket 6. The
	 * trailing newline is part of what the copy must reproduce.
	 */
	static final String ROWS = "5\tEUR/USD\t10\t03/09/2005 12:00:00\t1.3400\tB\n5\tEUR/USD\t10\t03/10/2005 09:00:00\t1.3450\tS\n6\tGBP/USD\t20\t03/09/2005 13:00:00\t1.9200\tS\n";

	@Test
	public void recordsPasteFromTheClipboardCopyBackAndReplayInTheMainsMoneyTrek() throws Exception {
		LoggedIn.server();
		TradesInput.main(new String[0]);
		TradesInput ti = MainWindowTest.shown(TradesInput.class);
		JTable t = find(ti, JTable.class, x -> true);
		Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
		// Paste and copy run on the event thread through the table's actions.
		SwingUtilities.invokeAndWait(() -> {
			cb.setContents(new StringSelection(ROWS), null);
			t.changeSelection(0, 0, false, false);
			key(t, KeyEvent.VK_V);
			t.selectAll();
			key(t, KeyEvent.VK_C);
		});
		assertEquals(3, t.getRowCount());
		assertEquals("GBP/USD", t.getValueAt(2, 1));
		assertEquals(ROWS, cb.getData(DataFlavor.stringFlavor));
		SwingUtilities.invokeAndWait(MainWindowTest.find(ti, JButton.class, "Replay on Chart")::doClick);
		TradeRecords r = ti.RealRecords;
		assertEquals("EUR/USD", r.filterSymbol);
		// Only the two EUR/USD records, the filter symbol, go into v_records, while S_records
		// keeps all three.
		assertEquals(2, r.v_records.size());
		assertEquals("same ticket closes", 3, ((AlertInfo) r.v_records.get(1)).m_iAlertType);
		assertEquals(3, r.S_records.size());
		// The cut is one hour before the first EUR/USD record at 12:00.
		assertEquals(Date.parse("03/09/2005 11:00:00"), r.filterLcut);
		assertEquals("280 hours of lead-in", 20050225, r.filterLstart);
		assertEquals(20050311, r.filterLend);
		assertEquals("hours from the cut to a day past the last record", 46, r.filterbar);
		MoneyTrekChartInfo ci = MainWindowTest.shown(MoneyTrek.class).m_chartInfo;
		assertEquals("the main's MoneyTrek charts the pair up to the cut", "03/09/2005 11:00:00", ci.m_sLDate);
		assertTrue(MainWindowTest.bars(ci.m_cbChart.m_cds));
	}

	static void key(JComponent c, int k) {
		KeyStroke ks = KeyStroke.getKeyStroke(k, InputEvent.CTRL_DOWN_MASK);
		// Looks up the action bound to Ctrl plus the key in the component's focused input map and
		// runs it with a synthetic key event; notifyAction does nothing and returns false when no
		// enabled action is bound.
		SwingUtilities.notifyAction(c.getActionMap().get(c.getInputMap().get(ks)), ks, new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, k, KeyEvent.CHAR_UNDEFINED), c, 0);
	}

	/** The first component of class k under c that p accepts. */
	static <T> T find(Container c, Class<T> k, Predicate<T> p) {
		// Depth-first search: each child is tested before its own children, so a match below an
		// earlier child wins over later siblings.
		for (Component o : c.getComponents()) {
			if (k.isInstance(o) && p.test(k.cast(o)))
				return k.cast(o);
			T t = o instanceof Container ? find((Container) o, k, p) : null;
			if (t != null)
				return t;
		}
		return null;
	}
}
