package com.welroria;

import java.util.StringTokenizer;

public class FXTSignal implements Runnable {
	SignalSystem m_ss;
	int iNothing = 0;

	public FXTSignal(SignalSystem ss) {
		m_ss = ss;
		// m_ss is assigned before the thread starts, so parseS2 always has the signal system when
		// the first response arrives.
		new Thread(this).start();
	}

	public void run() {
		while (true) {
			HTTPRequest();
		}
	}

	/**
	 * The queue number is sent in every request URL and starts at -1; any short numeric token in a
	 * response replaces it for the next poll.
	 */
	int iQ = -1;

	public void HTTPRequest() {
		String sLink = Global.SignalServer + "/Q" + iQ;
        ThreadURL tu = ThreadURL.getReader(sLink);
        String sR = null;
        if (tu != null) {
        	try {
        		sR = tu.readLine();
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        }
        if (sR != null && sR.startsWith("HTTP://"))
        	sR = sR.substring(7);
        while (sR != null) {
        	StringTokenizer st = new StringTokenizer(sR, "<>\r\n");
        	while (st.hasMoreTokens()) {
        		parseS2(st.nextToken());
        	}
        	try {
        		// A read failure closes the reader and ends the loop; the close below then runs a
        		// second time on the same reader.
        		sR = tu.readLine();
        	} catch (Exception e) {
        		e.printStackTrace();
        	    tu.close();
        	    sR = null;
        	}
        }
        if (tu != null)
        	tu.close();
        Global.sleep(5000);
	}

	public void parseS(String s) {
		StringTokenizer st = new StringTokenizer(s, "<>\r\n");
		while (st.hasMoreTokens()) {
			parseS2(st.nextToken());
		}
	}

	public void parseS2(String s) {
		if (s.length() < 5) {
			// A token such as "42" sets iQ to 42, while a result of -1 leaves iQ unchanged.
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
		float fPrice = 0.0f;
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
							fPrice = new Float(st.nextToken()).floatValue();
							if (st.hasMoreTokens()) {
								lTime = Long.parseLong(st.nextToken());
								// The record's time is shifted back by Global.iLocalTime2 minutes;
								// for example, a value of 2 subtracts 120000 ms. Records with
								// fewer than six fields are dropped without notice.
								m_ss.feedSignal(id, fx_id, interval, at, fPrice,
										lTime - Global.iLocalTime2 * 60L
												* 1000L, null);
								return;
							}
						}
					}
				}
			}
		}
	}
}
