/*
 * Tests the two ways the logged-in program ends. One is a licence session check that the server
 * refuses; the other is the exit action, which saves settings and logs out. The class setup
 * installs a SecurityManager that turns System.exit into a SecurityException, so each test treats
 * that exception as proof the exit was reached and then checks the side effects. Tests run in name
 * order, so the a_ session check runs before the b_ full exit, which rewrites the ini and reads
 * the log.
 */
package com.welroria;

import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.Permission;
import java.util.List;

import org.junit.*;
import org.junit.runners.MethodSorters;

/** Behind the login: the licence session check, and the exit that saves and logs out (System.exit is refused). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainExitTest {
	/**
	 * Free port written into the ini as ListenPort; test b connects to the program's listener on
	 * it.
	 */
	static int port;

	@BeforeClass
	public static void in() throws Exception {
		port = LoggedIn.freePort();
		// Written before LoggedIn.in() so the program reads ListenPort at start; the whole file is
		// replaced, dropping any earlier settings.
		Files.write(Paths.get("WelroRia.ini"), ("ListenPort=" + port + "\r\n").getBytes());
		LoggedIn.in();
		assertTrue(LoggedIn.until(60, () -> ChartPage.m_windows.size() >= 4 && ChartPage.m_index == 0));
		// Installed only after login, so start-up is unaffected; because super is never called,
		// every other permission is granted and only names beginning with exitVM are refused.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
				if (p.getName().startsWith("exitVM"))
					throw new SecurityException(p.getName());
			}
		});
	}

	@AfterClass
	public static void out() throws Exception {
		// Removing the manager lets System.exit work again for whatever runs next in this JVM.
		System.setSecurityManager(null);
		Files.deleteIfExists(Paths.get("WelroRia.ini"));
	}

	@Test
	public void a_licenceSessionCheckEndsTheProgramWhenTheServerHoldsAnotherLogin() throws Exception {
		// The check is switched on for this call only; the finally block switches it off and puts
		// iTT back to -1 for later tests.
		Global.bCheckLogin = true;
		try {
			CommandManager.checkLogin();
			fail("the refused session must end the program");
		} catch (SecurityException e) {
			// The exit was refused, and iTT must now read 1, which the test takes as the quote
			// poll having stopped.
			assertEquals("the quote poll stops", 1, CommandManager.iTT);
		} finally {
			Global.bCheckLogin = false;
			CommandManager.iTT = -1;
		}
	}

	@Test
	public void b_exitSavesGroupsStatusAndIniAndLogsOut() throws Exception {
		Socket s = new Socket("127.0.0.1", port);
		// A 20-second read timeout keeps readLine from blocking the suite if a reply never comes.
		s.setSoTimeout(20000);
		BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
		// Sending FXNEWS registers this socket as a client; "Client Accept" confirms it, and the
		// same socket must later receive "Terminate" when the program exits.
		s.getOutputStream().write("FXNEWS\r\n".getBytes());
		assertEquals("Client Accept", in.readLine());
		// Tiling into two columns makes the Default page's saved Pos a tiled layout, which is
		// checked below as starting with "(".
		EventQueue.invokeAndWait(() -> FXTrekMain.gChartPage.tileWindows(2));
		// the first unread message, before those the message poll stores from the stand-in
		CommandManager.vMsgContainer.insertElementAt(new String[] { "120", "t", "x", "d", "0" }, 0);
		// A one-element array so the lambda can set it; it becomes true only when exit reaches
		// System.exit and the manager throws.
		boolean[] exited = { false };
		// exit runs on its own thread because it waits on a save prompt; this thread answers that
		// prompt on the event queue.
		Thread t = new Thread(() -> {
			try {
				UpdateManager.exit();
			} catch (SecurityException e) {
				exited[0] = true;
			}
		});
		t.start();
		assertTrue("save prompt", LoggedIn.until(10, () -> SC_MessageBox.mbx != null && SC_MessageBox.mbx.isShowing()));
		// A synthetic mouse release on bOK confirms the save prompt, delivered on the event
		// thread.
		EventQueue.invokeAndWait(() -> SC_MessageBox.mbx.mouseReleased(new MouseEvent(SC_MessageBox.bOK, MouseEvent.MOUSE_RELEASED, 0, 0, 0, 0, 1, false)));
		// Bounded join: if exit hangs, exited stays false and the next assertion fails rather than
		// blocking.
		t.join(30000);
		assertTrue("exit reached System.exit", exited[0]);
		assertEquals("Terminate", in.readLine());
		s.close();
		List<String> l = Files.readAllLines(Paths.get("WelroRia.ini"));
		// Page names are stored encoded with Global.fullenCode, so the expected keys are built the
		// same way.
		String d = Global.fullenCode("Default");
		assertTrue(l.contains("1Page_Name0=" + d));
		assertTrue(l.contains("1Page_Num=" + ChartPage.m_pages.size()));
		assertTrue("tiled layout saved", l.contains("1" + d + "Pos=" + FXTrekMain.gChartPage.getSettingPos(0).Value));
		assertTrue(FXTrekMain.gChartPage.getSettingPos(0).Value.startsWith("("));
		// The optional leading 0 or 1 in each pattern accepts the key with or without a digit
		// prefix.
		assertTrue(l.stream().anyMatch(x -> x.matches("[01]?MainPos=\\(.+\\)")));
		// 119 is one below id 120, the message inserted at the front of vMsgContainer above.
		assertTrue(l.stream().anyMatch(x -> x.matches("[01]?PreLastRetrievedMsgID=119")));
		assertTrue(l.stream().anyMatch(x -> x.matches("[01]?CurrentFXQuoteSchemeID=.+")));
		// Exit must have made two server requests, both found in the log: freeing the licence slot
		// and sending the feature report.
		String log = new String(Files.readAllBytes(Paths.get("WelroRia.log")));
		assertTrue("licence slot freed", log.contains("dxLicGetLoginOut.asp"));
		assertTrue("feature report sent", log.contains("dxfeaturerec.asp"));
	}
}
