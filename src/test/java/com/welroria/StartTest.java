/*
 * Starts the program up to its login window and checks the login and message-box behaviour
 * reachable there. Each test calls LoggedIn.start(), which returns the login window. Logins go
 * through FXLogin.login with its third argument false. Input boxes block on a daemon thread while
 * the test presses or closes them on the event queue.
 */
package com.welroria;

import static org.junit.Assert.*;

import java.util.*;

import org.junit.Test;

/** The start up to the login window, and the login against the stand-in's member server. */
public class StartTest {
	@Test
	public void loginWindowShowsAndTheStandInRefusesWrongAndUnpaidLogins() throws Exception {
		FXLogin f = LoggedIn.start();
		assertNotNull("login window", f);
		assertEquals("feed list from FXSystem.ini", "FXCM", f.dfChooser.getItem(0));
		assertEquals("wrong password", 0, f.login("demo", "wrong", false));
		// Correct credentials still return 0 for an unpaid member, which leaves bSucess false and
		// the session in demo mode.
		assertEquals("unpaid member (PRODID=0)", 0, f.login("demo", "demo", false));
		assertFalse(FXLogin.bSucess);
		assertTrue(Global.isDemo);
	}

	@Test
	public void aRefusedThenAnAcceptedLoginListEachSymbolOnce() throws Exception {
		FXLogin f = LoggedIn.start();
		assertEquals("refused", 0, f.login("demo", "wrong", false));
		// an accepted login's feed set-up, as FXLogin.login(user, password, prompt) begins every try
		DataFeed.setDF(FXLogin.dfindex);
		List<String> l = Arrays.asList(PanelMenuBar.sSymbolList);
		assertEquals("the stand-in's 21 symbols", 21, new HashSet<>(l).size());
		assertEquals("each once", 21, l.size());
	}

	@Test
	public void anInputBoxClosedFromItsFrameAnswersNeitherOkNorCancel() throws Exception {
		LoggedIn.start();
		int[] r = new int[2];
		// Two rounds: round 0 presses OK and round 1 closes the frame. Each getInput call blocks
		// on its own daemon thread and stores its answer in r.
		for (int k = 0; k < 2; k++) {
			int kk = k;
			Thread t = LoggedIn.daemon(() -> r[kk] = FC_MessageBox.getInput(0, 0, "t", "m", "OK", "Cancel", false));
			// Waits until the static mbx is the newly shown box before acting on it.
			assertTrue(LoggedIn.until(20, () -> FC_MessageBox.mbx != null && FC_MessageBox.mbx.isShowing()));
			FC_MessageBox b = FC_MessageBox.mbx;
			java.awt.EventQueue.invokeAndWait(() -> {
				if (kk == 0)
					b.mouseReleased(new java.awt.event.MouseEvent(FC_MessageBox.bOK, java.awt.event.MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
				else
					b.dispatchEvent(new java.awt.event.WindowEvent(b, java.awt.event.WindowEvent.WINDOW_CLOSING));
			});
			// The bounded join keeps a box that never returns from hanging the test; r then keeps
			// its default 0 and the assert fails.
			t.join(20000);
		}
		assertEquals("OK", 1, r[0]);
		assertEquals("closed from the window frame", -1, r[1]);
	}

	@Test
	public void anInputBoxOutsideDesktopModeOffersItsButtons() throws Exception {
		LoggedIn.start();
		// Starts at -1, so a box that never returns fails the check for 0.
		int[] r = { -1 };
		Global.bDesktop = false;
		try {
			Thread t = LoggedIn.daemon(() -> r[0] = SC_MessageBox.getInput(0, 0, "t", "m", "Yes", "No"));
			assertTrue(LoggedIn.until(20, () -> SC_MessageBox.mbx != null && SC_MessageBox.mbx.isShowing()));
			SC_MessageBox b = SC_MessageBox.mbx;
			// Visibility is read before acting; if the buttons are missing, the box is disposed
			// instead so the thread can end and the assert reports it.
			boolean shown = SC_MessageBox.bOK.isShowing() && SC_MessageBox.bCancel.isShowing();
			java.awt.EventQueue.invokeAndWait(() -> {
				if (shown)
					b.mouseReleased(new java.awt.event.MouseEvent(SC_MessageBox.bCancel, java.awt.event.MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
				else
					b.dispose();
			});
			t.join(20000);
			assertTrue("Yes and No shown", shown);
			assertEquals("No", 0, r[0]);
		} finally {
			// Restored even on failure, because the desktop flag is global.
			Global.bDesktop = true;
		}
	}
}
