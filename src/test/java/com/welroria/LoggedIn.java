package com.welroria;

import java.awt.Frame;
import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import standin.StandInServer;

/**
 * Shared test helper. Starts the local stand-in server and FXTrekMain up to its login window, in the
 * test's working directory (a copy of the run folder), then does what a successful FXLogin.login does,
 * and no more: the login's licence checks are not passed, the tests begin behind them.
 */
public class LoggedIn {
	public static int port;
	public static FXLogin login;
	static boolean bServer, bMain, bIn;
	/** The test JVM's own error stream: once started, the program sends System.err to WelroRia.log. */
	static final java.io.PrintStream ERR = System.err;

	/** Copies the run folder's files and images here, points NetConfig.ini at the stand-in and starts it. */
	public static synchronized void server() throws Exception {
		if (bServer)
			return;
		bServer = true;
		// a deadlocked database thread also blocks UCanAccess's shutdown hook, so surefire's timeout could not end
		// this JVM: after five minutes print where every thread stands and halt
		daemon(() -> {
			Thread.sleep(300000);
			for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
				ERR.println(e.getKey() + " " + e.getKey().getState());
				for (StackTraceElement f : e.getValue())
					ERR.println("\tat " + f);
			}
			Runtime.getRuntime().halt(1);
		});
		Path run = Paths.get("../../run");
		for (String f : new String[] { "FXSystem.ini", "MenuList.ini", "alerts11.mdb", "broker.properties" })
			Files.copy(run.resolve(f), Paths.get(f), StandardCopyOption.REPLACE_EXISTING);
		Files.createDirectories(Paths.get("images"));
		for (File f : run.resolve("images").toFile().listFiles())
			Files.copy(f.toPath(), Paths.get("images", f.getName()), StandardCopyOption.REPLACE_EXISTING);
		port = freePort();
		Files.write(Paths.get("NetConfig.ini"), ("Enable*127.0.0.1*" + port).getBytes());
		// a fixed market start in the middle of a ten-minute bar on a weekday, so that no new bar opens while a test runs
		daemon(() -> StandInServer.main(new String[] { "" + port, new File("../../stubs/standin").getPath(), "12/16/2015 10:04:30" }));
		for (int i = 0; i < 100; i++)
			try (Socket s = new Socket("127.0.0.1", port)) {
				return;
			} catch (Exception e) {
				Thread.sleep(100);
			}
	}

	/** Starts FXTrekMain as the README does and waits for its login window. */
	public static synchronized FXLogin start() throws Exception {
		server();
		if (!bMain) {
			bMain = true;
			daemon(() -> FXTrekMain.main(new String[0]));
		}
		for (int i = 0; login == null && i < 600; i++) {
			for (Frame f : Frame.getFrames())
				if (f instanceof FXLogin && f.isShowing())
					login = (FXLogin) f;
			Thread.sleep(100);
		}
		return login;
	}

	/** What FXLogin.login(user, password, prompt) does once the member server has accepted the login. */
	public static synchronized void in() throws Exception {
		start();
		if (bIn)
			return;
		bIn = true;
		DataFeed.setDF(0);
		FXLogin.bSucess = true;
		Global.isDemo = false;
		Global.mbr_id = 1001;
		// the reply of a member without single-session checking (FXLogin.parseLogin: CheckLogin=False)
		Global.bCheckLogin = false;
		Global.addNVP2Ini(new NVP("UserName", "demo"));
		Global.addNVP2Ini(new NVP("BLocalTime", "False"));
		Global.addNVP2Ini(new NVP("DFIndex", "0"));
		login.changeParam();
		login.setVisible(false);
		StartManager.loadDefaulDSI();
		FXLogin.sTitle = Global.Translate(Global.AppName) + " - demo - ";
		FXTrekMain.loadFrame();
		new Thread(login).start();
	}

	static int freePort() throws Exception {
		try (ServerSocket ss = new ServerSocket(0)) {
			return ss.getLocalPort();
		}
	}

	interface Body {
		void run() throws Exception;
	}

	static Thread daemon(Body b) {
		Thread t = new Thread(() -> {
			try {
				b.run();
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		t.setDaemon(true);
		t.start();
		return t;
	}

	/** Waits up to the given seconds for the condition. */
	public static boolean until(int seconds, java.util.function.BooleanSupplier c) throws InterruptedException {
		for (int i = 0; i < seconds * 10; i++) {
			if (c.getAsBoolean())
				return true;
			Thread.sleep(100);
		}
		return c.getAsBoolean();
	}
}
