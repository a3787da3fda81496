package com.welroria;

import static org.junit.Assert.*;

import java.util.*;

import org.junit.Test;

/** E1, J1: the start up to the login window, and the login against the stand-in's member server. */
public class StartTest {
	@Test
	public void loginWindowShowsAndTheStandInRefusesWrongAndUnpaidLogins() throws Exception {
		FXLogin f = LoggedIn.start();
		assertNotNull("login window", f);
		assertEquals("feed list from FXSystem.ini", "FXCM", f.dfChooser.getItem(0));
		assertEquals("wrong password", 0, f.login("demo", "wrong", false));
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
}
