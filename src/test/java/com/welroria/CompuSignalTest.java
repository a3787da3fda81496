/*
 * Writes an ini with CompuSignal=True, starts the program and logs in on a daemon thread, leaving
 * the test thread free to answer the disclaimer. Once the four charts exist, each chart whose
 * symbol ID passes isCompuSig is checked. The test reads the light from the same server page and
 * waits for the chart's m_compSignal to match it.
 */
package com.welroria;

import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.nio.file.*;

import org.junit.AfterClass;
import org.junit.Test;

/** CompuSignal behind the login, with CompuSignal=True: the start's disclaimer, then each chart's light. */
public class CompuSignalTest {
	@Test
	public void theDisclaimerClosesOnOkAndEachChartTakesTheLightAnsweredForItsOwnSymbol() throws Exception {
		// The ini must exist before LoggedIn.start so the program reads the flag at startup.
		Files.write(Paths.get("WelroRia.ini"), "CompuSignal=True\r\n".getBytes());
		LoggedIn.start();
		Thread in = LoggedIn.daemon(LoggedIn::in);
		DisClaimer d = ChartUi.win(DisClaimer.class);
		boolean served = LoggedIn.until(20, () -> d.m_ta.getText().contains("Stand-in disclaimer"));
		// OK is pressed by a release event whose source is d.m_OK, sent on the event thread.
		EventQueue.invokeAndWait(() -> d.mouseReleased(new MouseEvent(d.m_OK, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false)));
		in.join(60000);
		// Checked only after the disclaimer is dismissed, so the dialog is closed even when its
		// text never arrived.
		assertTrue("the served notice", served);
		assertFalse(d.isShowing());
		assertTrue(LoggedIn.until(60, () -> ChartPage.m_windows.size() >= 4));
		int lit = 0;
		for (Object o : ChartPage.m_windows.toArray()) {
			ChartPanel cp = ((TADialog) o).cp;
			assertTrue(LoggedIn.until(60, () -> cp.m_series != null));
			if (!ChartPanel.isCompuSig(cp.getSymbolID()))
				continue;
			// the first poll runs before the chart's series is there; a later one reads the chart's own symbol
			String s = Global.getStringbyURL(FXLogin.sCompuServer + "getCompuChartLight.asp?fx_id=" + cp.getSymbolID());
			// The character after the "701*" marker becomes its position in "RYGDC", which is the
			// value m_compSignal must reach.
			int light = "RYGDC".indexOf(s.charAt(s.indexOf("701*") + 4));
			assertTrue(cp.getSymbol() + " " + s, LoggedIn.until(90, () -> cp.m_compSignal == light));
			lit++;
		}
		assertTrue(lit > 0);
	}

	@AfterClass
	public static void clean() throws Exception {
		Files.deleteIfExists(Paths.get("WelroRia.ini"));
	}
}
