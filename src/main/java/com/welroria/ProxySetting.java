/*
 * Reads, keeps and applies proxy settings stored in NetConfig.ini as one '*'-separated record: an
 * Enable/Disable word, host, port, then an optional user and password, with the literal NULL
 * marking an absent host, user or password. The constructor loads the record and applies it at
 * once, so creating an instance pushes the settings into the JVM system properties. saveSetting
 * writes the same layout that loadSetting parses, so the two must change together. User and
 * password are static and shared by every instance.
 */
package com.welroria;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.StringTokenizer;

public class ProxySetting {

	public String sHost = null;
	public int iPort = -1;
	static String sUser = null;
	static String sPassword = null;
	static boolean bWebProxy = false;
	public boolean bEnable = false;

	public ProxySetting() {
		loadSetting();
		changeSetting();
	}

	public void setEnable(boolean b) {
		bEnable = b;
	}

	public void loadSetting() {
		sHost = null;
		iPort = -1;

		// StringTokenizer skips empty tokens, so a record like "Enable**8080" puts 8080 in the
		// host slot rather than leaving the host empty.
		String sSetting = Global.getMLbyFile("NetConfig.ini");
		StringTokenizer st = new StringTokenizer(sSetting, "*");
		// A missing token leaves its field as it was before parsing: host null and port -1 from
		// the reset above, while bEnable, user and password keep their earlier values.
		if (st.hasMoreTokens()) {
			String s = st.nextToken();
			if (s.equalsIgnoreCase("Enable"))
				bEnable = true;
			else
				bEnable = false;
		}
		if (st.hasMoreTokens()) {
			String s = st.nextToken();
			if (s != null && !s.equalsIgnoreCase("NULL"))
				sHost = s;
			else
				sHost = null;
		}
		if (st.hasMoreTokens()) {
			String s = st.nextToken();
			// trim drops surrounding whitespace such as a line break; a non-numeric token throws
			// NumberFormatException out of loadSetting.
			iPort = Integer.parseInt(s.trim());
		}
		if (st.hasMoreTokens()) {
			String s = st.nextToken();
			if (s != null && !s.equalsIgnoreCase("NULL"))
				sUser = s;
			else
				sUser = null;
		}
		if (st.hasMoreTokens()) {
			String s = st.nextToken();
			if (s != null && !s.equalsIgnoreCase("NULL")) {
				sPassword = s;
				// The password may be the last token, so trailing line breaks are stripped;
				// "secret\r\n" becomes "secret".
				while (sPassword.charAt(sPassword.length() - 1) == '\n'
						|| sPassword.charAt(sPassword.length() - 1) == '\r') {
					sPassword = sPassword.substring(0, sPassword.length() - 1);
				}
			} else
				sPassword = null;
		}

		// This branch only sets Global.bWebProxy to true and never clears it.
		String sWP = Global.getValueFromIni("WebProxy");
		if (sWP != null && sWP.equalsIgnoreCase("True"))
			Global.bWebProxy = true;
	}

	public void saveSetting() {
		try (FileWriter fw = new FileWriter("NetConfig.ini");
				BufferedWriter bw = new BufferedWriter(fw)) {

			if (bEnable)
				bw.write("Enable");
			else
				bw.write("Disable");

			if (sHost != null)
				bw.write("*" + sHost);
			else
				bw.write("*NULL");

			bw.write("*" + iPort);

			// NULL is written for the user only when a password follows, so the password stays in
			// the fifth slot; with neither, the record ends after the port, as in
			// "Enable*host*8080".
			if (sUser != null)
				bw.write("*" + sUser);
			else if (sPassword != null)
				bw.write("*NULL");
			if (sPassword != null)
				bw.write("*" + sPassword);
			Global.add2Ini("WebProxy", Global.bWebProxy);

			bw.close();
			fw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * When enabled, sets proxySet, proxyHost and proxyPort and turns Global.bStreamData off; the
	 * port is written even when it is still -1. When disabled, it turns bStreamData on and clears
	 * the shared user and password.
	 */
	public void changeSetting() {

		if (bEnable) {
			System.getProperties().put("proxySet", "true");
			if (sHost != null)
				System.getProperties().put("proxyHost", sHost);
			else
				System.getProperties().remove("proxyHost");
			System.getProperties().put("proxySet", "true");
			System.getProperties().put("proxyPort", Integer.toString(iPort));
			Global.bStreamData = false;
		} else {
			// Only proxySet changes on disable; any proxyHost and proxyPort set earlier stay in
			// the properties.
			System.getProperties().put("proxySet", "false");
			System.getProperties().put("proxySet", "false");
			sPassword = null;
			sUser = null;
			Global.bStreamData = true;
		}
	}
}
