/*
 * Performs one HTTP GET through a WebProxy and exposes the response as a BufferedReader. The
 * static getReader overloads complete a relative link and add a random foo parameter and a CHK
 * value. They then run the fetch either on a ThreadPool worker while polling bCompleted, or
 * directly on the caller's thread. The instance getReader opens the connection, sets headers,
 * inflates zip-ASP bodies and publishes m_br. The static lip array is loaded from GetInfo.asp and
 * shared by all instances.
 */
package com.welroria;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLConnection;
import java.util.StringTokenizer;
import java.util.zip.InflaterInputStream;

public class ThreadURL implements Runnable{
	 
	  URLConnection conn;
	  InputStream inStream;
	  InputStreamReader inpReader;
	  public BufferedReader m_br = null;
	  public boolean bReady = false;
	  /**
	   * Shared by every instance: it is reset to 0 on each successful open and raised by doFail,
	   * so it counts consecutive failures.
	   */
	  public static int iFail = 0;
	  public WebProxy m_wp;
	  public InflaterInputStream iis;
	    
	  /**
	   * Set only after get returns; readLine and close both check it before touching the streams.
	   */
	  boolean bCompleted = false;
	  boolean bCloseRequested = false;
	  
	  /**
	   * All -1 until loadIP succeeds; getReader adds CHK only once lip[0] is no longer -1.
	   */
	  static int[] lip = new int[]{-1, -1, -1, -1};
 		  
	  String sErrMsg;
	  
	  static void loadIP() {
	 
		if(lip[0] >= 0)
	 		return;
	 
		String sLink;
		if (Global.bDesktop) {
			sLink = Global.getValueFromIni("Server") + "GetInfo.asp";
		} else {
			sLink = "GetInfo.asp";
		}
		String s = Global.getStringbyURL(sLink);
		// A null response leaves lip unchanged, so a later call tries again.
		if (s == null) {
			return;
		}
	 
		loadIP(s);
	}

	static String convertBIT(String s) {
		
		String s2 = "";
		 
		for (int i = 0; i < s.length(); i+=2) {
			// Each pair of characters becomes one char, for example getHV values 4 and 1 give
			// 4*16+1 = 65. An odd-length string throws at charAt(i+1), and loadIP catches that.
			char ch = (char)(Global.getHV(s.charAt(i))*16 + Global.getHV(s.charAt(i+1)));
			s2 += ch;
		}
		
		return s2;
	}
	
	static void loadIP(String s) {
		 
		try {
			String s2 = convertBIT(s);
			StringTokenizer st = new StringTokenizer(s2, "*");
			// The first three '*'-separated fields are skipped and the fourth is parsed as four
			// dot-separated numbers. Too few fields throw NoSuchElementException, which is caught
			// below.
			st.nextToken();
			st.nextToken();
			st.nextToken();
			parseIP(st.nextToken());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	static void parseIP(String s) {
		
		StringTokenizer st = new StringTokenizer(s, ".");
		
		lip[0] = Global.getInt(st.nextToken());
		lip[1] = Global.getInt(st.nextToken());
		lip[2] = Global.getInt(st.nextToken());
		lip[3] = Global.getInt(st.nextToken());	
	}
	
	public void close() {
		
		try {
			// Before the fetch has completed, the close is deferred until it completes.
			if (! bCompleted) {
				bCloseRequested = true;
				return;
			}

			if (m_br != null) {
				m_br.close();
				m_br = null;
			}
			
			if (inpReader != null) {
				inpReader.close();
				inpReader = null;
			}
			
			if (inStream != null) {
				inStream.close();
				inStream = null;
			}	
			
			if (m_wp != null) {
				m_wp.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	  
	public static ThreadURL getReader(WebProxy wp) {
		return getReader(wp, 50, 600);
	}
 
 public static ThreadURL getReader(String sLink) {
	return getReader(sLink, 50, 600);
 }

	public static ThreadURL getReader(String sLink, int iInterval, int iCount) {

		// Links of 10 characters or fewer, and links starting with HTTP in any case, are left as
		// given. Other links get the data-source prefix.
		if ((sLink.length() > 10) && (! sLink.substring(0, 4).equalsIgnoreCase("HTTP"))) {
			sLink = SP_DataFetch.getDS() + sLink;
		}
		
		// GetInfo requests and AAA/AAA links get neither the cache-busting foo parameter nor CHK.
		if (sLink.indexOf("GetInfo.as") == -1 && sLink.indexOf("AAA/AAA") == -1) {
			if (sLink.indexOf("foo") == -1) {
				//Add Foo to avoid cache
				if (sLink.indexOf("?") == -1) {
					sLink = sLink + "?";
				} else {
					sLink = sLink + "&";
				}
				sLink = sLink + "foo=" + (int)(Math.random() * 100000000);
			} 
			
			if (lip[0] != -1) {
				sLink += "&CHK=" + getBIT();
			}
		}

		WebProxy wp = null;
		
		try {
			
			sLink = LoadManager.convertZipASP(sLink);

			wp = new WebProxy(sLink);
			return getReader(wp, iInterval, iCount);
			
		} catch (Exception ex) {
			long lTime = MinBar.m_clock.getLongTime();
			// The error is logged unless the clock reports a server restart; either way the caller
			// gets null.
			if (! BClock.isServerRestart(lTime)) {
				ex.printStackTrace();
			}
			
			return null;
		}
	}
	  
	  public static ThreadURL getReader(WebProxy wp, int iInterval, int iCount) {

		  ThreadURL tu = new ThreadURL(wp);

		 if (Global.bThreadURL && (! Global.bBKTest)) {
			
			 ThreadPool.doURL(tu); 
			 
			 // Polls up to 6000 times at 10 ms, about 60 seconds. On timeout tu is returned
			 // incomplete, and its readLine yields null.
			 for (int iCount1 = 0; iCount1 < 6000; iCount1++) {
			 
				 if (tu.bCompleted) {
					 break;
				 }
				 
				 try {
					Global.sleep(10);
				} catch (Exception ex) {
					
				}
			 }
			 
			 return tu;
		 } else {
			 tu.get();
			 tu.bCompleted = true;
			 return tu;
		 }
	  }
	  
	  public ThreadURL(WebProxy wp) {
		  m_wp = wp;  
	  }
	
	  public void get() {
		  getReader();
	  }

	 public void getReader() {

		if (m_wp == null) {
			bReady = true;
			return;
		}

		try {

			if (Global.bWebProxy) {
				m_br = new BufferedReader(new InputStreamReader(m_wp.getInputStream()));
				return;
			}

			if (Global.bDebug) {
				if (isDebugReq())
					System.out.println("Request: " + m_wp.m_url.toString());
			}

			conn = m_wp.m_url.openConnection();
			if (conn == null) {
				bReady = true;
				doFail();
				return;
			}
			
			conn.setDoInput (true);
			conn.setDoOutput (true);
			conn.setUseCaches (false);
			
			conn.setRequestProperty("Accept", "image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, */*");
			conn.setRequestProperty("Accept-Language", "en-us");
			
			String osName = System.getProperty("os.name");
			String jreInfo = ", Sun Java " + System.getProperty("java.version");
			String sP = Global.sVersion1 + ", DataFeed is " + DataFeed.sDF + ", OS is " + osName + jreInfo;
			conn.setRequestProperty("User-Agent", sP );
				
			// Proxy-Authorization is sent only when both user and password are set, as Basic with
			// the Base64 of user:password in UTF-8.
			if (((ProxySetting.sUser != null) && (ProxySetting.sPassword != null))) {
				sP = ProxySetting.sUser + ':' + ProxySetting.sPassword;
				sP = "Basic " + java.util.Base64.getEncoder().encodeToString(sP.getBytes("UTF-8"));
				conn.setRequestProperty("Proxy-Authorization", sP );
			}
			
			conn.setDefaultUseCaches(false); 
			inStream = conn.getInputStream();
			
			if (inStream == null) {
				bReady = true;
				doFail();
				return;
			}
			
			String s = m_wp.m_url.toString();
			// Zip-ASP responses are compressed, so the body passes through InflaterInputStream
			// before being read as text.
			if (LoadManager.isZipASP(s)) {
				inpReader = new InputStreamReader(new InflaterInputStream(inStream));
			} else {
				inpReader = new InputStreamReader(inStream);
			}
			
			if (inpReader == null) {
				bReady = true;
				doFail();
				return;
			}

		} catch (Exception ex) {
			
			doFail();
			// Every shown caller sets bCompleted only after get returns, so this close normally
			// just records bCloseRequested.
			close();

			long lTime = MinBar.m_clock.getLongTime();
			if (! BClock.isServerRestart(lTime)) {
				System.out.print("Thread URL Error.");
				if (m_wp.m_url != null) {
					System.out.println(m_wp.m_url.toString());
				}
				sErrMsg = ex.toString();
				System.out.println(" at: " + MinBar.m_clock.getLocalTime());
			}
			
			bReady = true;
			return;
		}
		
		iFail = 0;
		bReady = true;
		m_br = new BufferedReader(inpReader);
	}

	public static void doFail() {
		iFail++;
	}

 public String readLine() {
	 
		try {
			
			// Returns null before completion, without a reader, at end of stream or on a read
			// error.
			if (! bCompleted)
				return null;
			 
			if (m_br == null) {
				return null;
			} 	
			
			String s = m_br.readLine();
			if(Global.bDebug) {
				if (isDebugReq()) {
					System.out.println("Return: " + s);
				}
			}
			return s;
			
		} catch (Exception ex) {
			System.out.println("Nothing in Reader");
			ex.printStackTrace();
		}
		
		return null;
	}
	
	public boolean isDebugReq() {
		
		if (m_wp != null) {
			if (m_wp.m_url != null) {
				String s = m_wp.m_url.toString();
				if(s.indexOf("getlivefxcmd") != -1) {
					return false;
				}
				return true;
			}
		}
		return false;
	}
 
	  public void run() {
		 
		  try {
			  get();
		  } catch (Exception ex) {
			  ex.printStackTrace();
		  }

		  // A close requested while get was running is carried out here, after the fetch finishes.
		  bCompleted = true;
		  if (bCloseRequested) {
			  close();
		  }
	  }
	  
	  static long getBIT() {
		  
		// iR lies in 7..998. For example, lip {1,2,3,4} with iR 7 gives 12953 + 15586 + 3835276 +
		// 5882317 = 9746132; lip[2] does not enter the value.
		long iR = Math.round((Math.random() * 991) + 7);

		return lip[0]*12953 + lip[1]*7793 + lip[3]*958819 + iR*840331;
	}
}
