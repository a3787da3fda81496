/*
 * Polls a signal server on a background thread that the constructor starts, and passes parsed
 * records to the shared ProsigSignalSystem. Each HTTPRequest asks for "/Q" plus the current queue
 * index, splits every response line on angle brackets and line breaks, and hands each piece to
 * parseS2. parseS2 either updates the queue index or forwards a six-field record; after a response
 * the thread waits 10 seconds.
 */
package com.welroria;

import java.util.StringTokenizer;

public class ProsigSignal implements Runnable {
	ProsigSignalSystem m_ss;
	int iNothing = 0;

	public ProsigSignal(ProsigSignalSystem ss) {
		m_ss = ss;
		new Thread(this).start();
	}

	public void run() {
		while (true) {
			HTTPRequest();
		}
	}

	/**
	 * The queue index is -1 until a short token from the server replaces it, and the next poll
	 * sends it in the path.
	 */
	int iQ = -1;

	public void HTTPRequest() {
		String sLink = null;

		if (!Global.bProSignal)
			return;

		sLink = Global.SignalServer + "/Q" + iQ;
		ThreadURL tu = ThreadURL.getReader(sLink);
		String sR = null;
		if (tu != null) {
			try {
				sR = tu.readLine();
			} catch (Exception e) {
				e.printStackTrace();
				tu.close();
			}
		}

		if (sR != null && sR.startsWith("HTTP://")) {
			sR = sR.substring(7);
		}
		try {
		while (sR != null) {
			StringTokenizer st = new StringTokenizer(sR, "<>\r\n");
			String s;
			while (st.hasMoreTokens()) {
				s = st.nextToken();
				parseS2(s);
			}
			try {
				sR = tu.readLine();
			} catch (Exception e) {
				e.printStackTrace();
				tu.close();
				sR = null;
			}
		}
		} finally {
		if (tu != null)
			tu.close();
		}
		Global.sleep(10000);
	}

	public void parseS(String s) {
		StringTokenizer st = new StringTokenizer(s, "<>\r\n");
		String t;
		while (st.hasMoreTokens()) {
			t = st.nextToken();
			parseS2(t);
		}
	}

	// Short tokens carry the next queue index; others are "id,fx_id,interval,at,price,time".
	public void parseS2(String s) {
		// A token shorter than 5 characters is a queue index and is applied only when it parses to
		// something other than -1.
		if (s.length() < 5) {
			int iTQ = Global.getInt(s, -1);
			if (iTQ != -1)
				iQ = iTQ;
			return;
		}

		StringTokenizer st = new StringTokenizer(s, ",");
		int id = -1;
		int fx_id = -1;
		int interval = -1;
		int at = -1;
		float fPrice = 0;
		long lTime = 0;
		if (st.hasMoreTokens()) {
			id = Global.getInt(st.nextToken());
			if (st.hasMoreTokens()) {
				fx_id = Global.getInt(st.nextToken());
				if (st.hasMoreTokens()) {
					interval = Global.getInt(st.nextToken());
					if (st.hasMoreTokens()) {
						at = Global.getInt(st.nextToken());
						if (st.hasMoreTokens()) {
							try {
								fPrice = (new Float(st.nextToken())).floatValue();
							} catch (NumberFormatException e) {
								e.printStackTrace();
								return;
							}
							if (st.hasMoreTokens()) {
								try {
									lTime = Long.parseLong(st.nextToken());
								} catch (NumberFormatException e) {
									e.printStackTrace();
									return;
								}
								// The time is shifted back by Global.iLocalTime2 minutes, so 60
								// subtracts 3,600,000 ms. A record missing any of the six fields
								// never reaches feedSignal.
								m_ss.feedSignal(id, fx_id, interval, at, fPrice, lTime - Global.iLocalTime2 * 60L * 1000L, null);
							}
						}
					}
				}
			}
		}
	}
}
