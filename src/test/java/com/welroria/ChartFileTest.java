/*
 * Drives the menu handlers of charts in the default group through ChartUi, which runs each event
 * on the event thread and polls background loads with LoggedIn.until. Symbol change and overlay
 * are judged by the bars that load. Duplicate, export, print and close are judged by the windows,
 * files and images they produce. Templates are judged by Global.sSettingString and the template
 * menus. Handlers that open a modal dialog run through async, so the test thread stays free to
 * find the dialog with win and answer it.
 */
package com.welroria;

import static com.welroria.ChartUi.*;
import static org.junit.Assert.*;

import java.awt.*;
import java.awt.image.BufferedImage;
import java.awt.print.*;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JDialog;

import org.junit.Test;

/** On charts of the default group: change symbol, overlay; duplicate, export, print, close; single-chart templates. */
public class ChartFileTest {
	/** Answers the program's save dialog with the file f. */
	static void saveAs(File f) throws Exception {
		// win polls for up to 20 s for a showing FileDialog, so the handler that opens it must
		// already be running on another thread.
		FileDialog fd = win(FileDialog.class);
		assertNotNull("save dialog", fd);
		edt(() -> {
			// The directory and file name are set before dispose. Disposing the modal dialog
			// releases the handler thread that is blocked on it.
			fd.setDirectory(f.getParent() + File.separator);
			fd.setFile(f.getName());
			fd.dispose();
		});
	}

	@Test
	public void changeSymbolLoadsTheOtherSymbolsBarsAndOverlayAddsASecondSeries() throws Exception {
		ChartPanel cp = chart(0);
		PanelMenuBar mb = cp.m_menuBar;
		// Holds the series from before the switch so its first bar can be compared with the bars
		// that replace it.
		ChartDataSeries eu = cp.m_series;
		click(mb, item(mb.mnuSymbol, "EUR", "EUR/GBP"));
		// The new bars load in the background, so this waits up to 30 s for both the new symbol
		// name and at least 10 bars.
		assertTrue(LoggedIn.until(30, () -> cp.getSymbol().equals("EUR/GBP") && cp.m_series.GV().size() >= 10));
		assertEquals(DataFeed.getIdbySymbol("EUR/GBP"), cp.getSymbolID());
		// The 0.01 delta fails the assertion unless the first closes of the old and new series
		// differ by more than 0.01.
		assertNotEquals("EUR/GBP bars, not EUR/USD ones", bar(eu, 0).m_fExit, bar(cp.m_series, 0).m_fExit, 0.01);
		assertEquals(110, cp.getType());
		Global.bRemoveFlat = false; // Options: "Hide Flat Line Data" unchecked, as the overlay asks
		click(mb, item(mb.mnuSymbolOver, "USD", "USD/JPY"));
		assertEquals("USD/JPY", cp.m_seriesOverlay.m_sSymbol);
		// A delta of 10 around 120 accepts any last overlay close from 110 to 130.
		assertEquals(120, bar(cp.m_seriesOverlay, -1).m_fExit, 10);
		assertNotNull("overlay line", cp.m_chart.m_lineOverlay);
	}

	@Test
	public void duplicateExportPrintAndCloseTheChart() throws Exception {
		ChartPanel cp = chart(1);
		PanelMenuBar mb = cp.m_menuBar;
		click(mb, item(mb.ppm[0], "Set as Default for New Charts"));
		// After this item, the menu bar's string form is the default style for new charts.
		assertEquals(mb.toString(), ChartPage.sDefaultStyle);
		click(mb, item(mb.ppm[0], "Launch Duplicate Chart"));
		// Five windows means the four of the default group plus the duplicate. lastElement then
		// expects the duplicate at the end of the vector.
		assertTrue("duplicate", LoggedIn.until(30, () -> ChartPage.m_windows.size() == 5));
		TADialog dup = (TADialog) ChartPage.m_windows.lastElement();
		assertTrue(LoggedIn.until(30, () -> dup.cp.m_series != null && dup.cp.m_series.GV().size() >= 10));
		assertEquals(cp.getSymbol(), dup.cp.getSymbol());
		assertEquals(cp.getType(), dup.cp.getType());

		// getAbsoluteFile gives saveAs a parent directory to set, because a bare relative name has
		// a null parent.
		File csv = new File("chart.csv").getAbsoluteFile();
		async(() -> click(mb, item(mb.ppm[0], "Export Historical Data", "To a File")));
		saveAs(csv);
		// The Info box is awaited before the file is read, so the rows are read only after the
		// handler has reported.
		assertEquals("Info", win(SC_MessageBox.class).getTitle());
		win(SC_MessageBox.class).dispose();
		List<String> rows = Files.readAllLines(csv.toPath());
		assertEquals("\"Date\",\"Time\",\"O\",\"H\",\"L\",\"C\"", rows.get(0));
		// One header row plus one row per bar.
		assertEquals(cp.m_series.GV().size() + 1, rows.size());
		// Row 0 is the header, so the second-to-last row holds bar -2. For example, 100 bars give
		// 101 rows, and row 99 holds bar 98.
		assertTrue(rows.get(rows.size() - 2).endsWith("," + bar(cp.m_series, -2).m_fExit));

		File jpg = new File("chart.jpg").getAbsoluteFile();
		// The thread is kept so the test can join it, which lets the image file be written before
		// ImageIO reads it.
		Thread t = async(() -> click(mb, item(mb.ppm[0], "Export Chart as JPEG Image")));
		saveAs(jpg);
		t.join(10000);
		BufferedImage im = ImageIO.read(jpg);
		assertEquals(cp.m_pChart.getWidth(), im.getWidth());
		// colours counts distinct sampled pixel values. More than two means the image is not blank
		// or only two-toned.
		assertTrue("the chart is drawn", colours(im) > 2);

		async(() -> click(mb, item(mb.ppm[0], "Print")));
		JDialog pd = win(JDialog.class); // the print dialog, or its "no print service" notice
		assertNotNull("print dialog", pd);
		assertTrue(Global.bPrint);
		edt(pd::dispose);
		assertTrue("print finished", LoggedIn.until(10, () -> !Global.bPrint));
		// Calls PrintUtilities directly on an off-screen 900x1200 page, so this part runs whether
		// or not a print service exists.
		BufferedImage page = new BufferedImage(900, 1200, BufferedImage.TYPE_INT_RGB);
		PrintUtilities pu = new PrintUtilities(cp.m_pChart);
		PageFormat pf = new PageFormat();
		assertEquals(Printable.PAGE_EXISTS, pu.print(page.createGraphics(), pf, 0));
		// Page 0 exists and page 1 does not, so the chart prints as exactly one page.
		assertEquals(Printable.NO_SUCH_PAGE, pu.print(page.createGraphics(), pf, 1));
		assertTrue("the chart is printed on the page", colours(page) > 2);

		// The duplicate is closed through its own menu bar. Afterwards it must be neither showing
		// nor listed in ChartPage.m_windows.
		click(dup.cp.m_menuBar, item(dup.cp.m_menuBar.ppm[0], "Exit Chart"));
		assertFalse("closed", dup.isShowing() || ChartPage.m_windows.contains(dup));
	}

	@Test
	public void singleChartTemplatesAreSavedAppliedAndDeletedOnTheServer() throws Exception {
		ChartPanel cp = chart(3);
		PanelMenuBar mb = cp.m_menuBar;
		SettingMenuCmd sm = mb.m_settingmenu;
		// Each pass checks the chart type, then saves a template named after it plus "s". This
		// yields "Lines" and then "Bars".
		for (String t : new String[] { "Line", "Bar" }) {
			check(mb, mb.getcbx(t), true);
			click(sm, item(mb.ppm[0], "Single Chart Templates", "Save ..."));
			ChangeFrame cf = win(ChangeFrame.class);
			edt(() -> {
				cf.p[0].setText(t + "s");
				// mouseProcess submits the name typed into p[0], as the dialog's own button would.
				cf.mouseProcess();
			});
		}
		// Template names are joined with '*' in the order they were saved.
		assertEquals("Lines*Bars", Global.sSettingString);
		assertEquals(2, sm.selSetting.getItemCount());
		check(mb, mb.getcbx("Candle"), true);
		// Candle is checked first, so selecting template 0 ("Lines") must visibly switch the chart
		// back to Line.
		check(sm, (java.awt.CheckboxMenuItem) sm.selSetting.getItem(0), true);
		assertTrue("template applied", LoggedIn.until(20, () -> mb.getcbx("Line").getState() && !mb.getcbx("Candle").getState()));
		assertEquals(110, cp.getType());
		// Deleting item 0 removes "Lines" from both the setting string and the select menu,
		// leaving only "Bars".
		click(sm, sm.delSetting.getItem(0));
		assertEquals("Bars", Global.sSettingString);
		assertEquals(1, sm.selSetting.getItemCount());
		assertEquals("Bars", sm.selSetting.getItem(0).getLabel());
	}

	/**
	 * Samples every 7th pixel in both directions. For a 900x1200 page that is 129 x 172 = 22188
	 * samples. The sampling keeps the count cheap while still spotting drawn content.
	 */
	static int colours(BufferedImage im) {
		java.util.Set<Integer> s = new java.util.HashSet<>();
		for (int x = 0; x < im.getWidth(); x += 7)
			for (int y = 0; y < im.getHeight(); y += 7)
				s.add(im.getRGB(x, y));
		return s.size();
	}
}
