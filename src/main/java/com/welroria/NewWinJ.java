/*
 * Collects static helpers that launch an external quote server and broadcast quote values to other
 * windows as a registered Windows message, send alert emails through an HTTP request, zip and
 * download files, play alert sounds on a background thread, position windows through user32 calls,
 * and record trade signals in a local .mdb database over the JDBC-ODBC bridge. startDDEServer must
 * run first so that iMessage holds the registered message id; until then each PostQuote call
 * returns false and posts nothing. The database helpers share one lazily opened connection and
 * statement plus a running signal id seeded from the highest stored id, and dsiInsertDB opens them
 * itself through dsiInitDB. The sound helpers share the bPlaying flag and a static clip, so one
 * sequence plays at a time.
 */
package com.welroria;

import com.pelririo.Coroutine;

import java.applet.Applet;
import java.applet.AudioClip;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JOptionPane;

public class NewWinJ extends Thread{
	
  	/**
  	 * Set after the first search for the signal database file, so the disk is checked only once
  	 * even when no file was found.
  	 */
  	static boolean bTested = false;
	static Connection dsiCONN;
	static Statement dsiSTMT ;
	static String dsiDBFile;
	/**
	 * Last signal id used; -1 means unknown, which makes dsiInsertDB refuse to write.
	 */
	static int dsiSignalID = -1;
	
	public static boolean bDDEServerStarted = false;
	
    /**
     * Launches the server executable at most once per session, with Global.iDDE equal to 1
     * selecting server2.exe. If launching throws, a dialog is shown and the method returns before
     * the message is registered, so PostQuote stays inactive.
     */
    public static void startDDEServer()
	  {if (!bDDEServerStarted)
	  	{
		  try {if (Global.iDDE==1){Runtime.getRuntime().exec("server2.exe");
		  }else{Runtime.getRuntime().exec("server.exe");
		  }
			} catch (Exception e) {e.printStackTrace(); 
				JOptionPane.showMessageDialog(null,"Can not start DDE server!",
							"Error",JOptionPane.ERROR_MESSAGE);
				return;
				 }
			bDDEServerStarted = true;
			System.out.println("DDE server started!");
			Global.featureCount[0]++;
		  }
		// A nonzero invoke result is treated as failure and leaves iMessage at -1, so a later call
		// tries again.
		if (iMessage == -1) {Coroutine coro = new Coroutine("USER32","RegisterWindowMessageA");
				coro.addArg("FXTREKQUOTE");
				if (coro.invoke() != 0) {System.out.println("Coroutine Error when RegisterWindowMessageA "+coro.lastError());				
					}else{iMessage = coro.answerAsInteger();
					} }		
		if (SP_StreamMenu.m_iDDE!=null) SP_StreamMenu.m_iDDE.setEnabled(false);
	  	}
	  
  /**
   * Posts six prices under indexes 0 to 5 and the time under index 6, all with one id. The time
   * string needs digits at positions 0, 1, 3 and 4: "14:35" gives 1*1000+4*100+3*10+5 = 1435,
   * later scaled by 100000 like a price. Returns true even when nothing was posted.
   */
  public static boolean PostQuote(int id,double d1,double d2,double d3,double d4,double d5,double d6, String sTime)
  {PostQuote(id,d1,0);
   PostQuote(id,d2,1);
   PostQuote(id,d3,2);
   PostQuote(id,d4,3);
   PostQuote(id,d5,4);
   PostQuote(id,d6,5);
   // "HH:mm" packed as the number HHmm
   int iTime = (sTime.charAt(0)-48)*1000+(sTime.charAt(1)-48)*100+(sTime.charAt(3)-48)*10+(sTime.charAt(4)-48);
   PostQuote(id,iTime,6);
   return true;
  }
  
  /**
   * Same layout as above, but index 5 carries dt and index 6 carries t, each widened to double and
   * scaled by 100000.
   */
  public static boolean PostQuote(int id,double d1,double d2,double d3,double d4,double d5,int dt,int t)
  {PostQuote(id,d1,0);
   PostQuote(id,d2,1);
   PostQuote(id,d3,2);
   PostQuote(id,d4,3);
   PostQuote(id,d5,4);
   PostQuote(id,dt,5);
   PostQuote(id,t,6);
   return true;
  }

  
  /**
   * Registered window message id, -1 until startDDEServer obtains it.
   */
  public static int iMessage = -1;
  
  /**
   * wParam packs the slot as id+100*index, so id 7 at index 3 gives 307, and an id of 100 or more
   * overlaps the next index. lParam is the value rounded to five decimals: 1.23456 gives
   * (int)(123456.0+0.5) = 123456, and values from about 21474.84 upward saturate at
   * Integer.MAX_VALUE. A failed post is only printed and still returns true.
   */
  public static boolean PostQuote(int id,double d,int index)
   {
	if (iMessage == -1) return false;
	// broadcast to all top-level windows; value is sent as a fixed-point integer (5 decimals)
	Coroutine winapi = new Coroutine("User32","PostMessageA");
	winapi.addArg(65535);
	winapi.addArg(iMessage);
	winapi.addArg(id+100*index);
	winapi.addArg((int)(d*100000+0.5));
    if (winapi.invoke() != 0)
    	System.out.println("Coroutine Error in PostMessageA "+winapi.lastError());	
		
	return true;	  
   }
  
  /**
   * "09:30" packs to 930 and is sent as 93000000; nothing is caught here, so a string shorter than
   * five characters throws StringIndexOutOfBoundsException to the caller.
   */
  public static boolean PostQuote(int id,String sTime,int index)
  {
	if (iMessage == -1) return false;
	int iTime = (sTime.charAt(0)-48)*1000+(sTime.charAt(1)-48)*100+(sTime.charAt(3)-48)*10+(sTime.charAt(4)-48);
	Coroutine winapi = new Coroutine("User32","PostMessageA");
	winapi.addArg(65535);
	winapi.addArg(iMessage);
	winapi.addArg(id+100*index);
	
	winapi.addArg(iTime*100000);
    if (winapi.invoke() != 0)
    	System.out.println("Coroutine Error in PostMessageA"+winapi.lastError());	
	return true;	  
   }
  
  /**
   * Posts id 99 at index 1, giving wParam 199 and lParam 130000, and always returns false.
   */
  public static boolean EndDDEServer()
  {PostQuote(99,1.3,1);
  return false;
  }  
	
  /**
   * Both closes share one try, so an exception from the connection close skips the statement
   * close.
   */
  static  void closeDSIDB(){
	  try {
		if  (dsiCONN!=null) dsiCONN.close();
		if  (dsiSTMT!= null) dsiSTMT.close();
	}catch (Exception e){e.printStackTrace();
	  }
  }
 
 /**
  * Compresses the single file sf1 into a new archive at sf2, copying in 8192-byte chunks until
  * read returns -1. Errors are printed, not thrown; the finally block closes whichever streams
  * were opened if the copy stops early.
  */
 public static void zipFile(String sf1,String sf2){
   ZipOutputStream zos = null;
   FileInputStream fis = null;
   try {
       zos = new ZipOutputStream(new FileOutputStream(sf2));
       fis = new FileInputStream(sf1);

       // the entry is named after the source file path
       zos.putNextEntry(new ZipEntry(sf1));

       byte[] bch = new byte[8192];
       int ch;
       while((ch=fis.read(bch)) >= 0)
           zos.write(bch, 0, ch);

       zos.closeEntry();
       zos.finish();
       zos.close();
       fis.close();
  }catch (Exception e){e.printStackTrace();}
   finally { try { if (fis != null) fis.close(); } catch (Exception e) {}
             try { if (zos != null) zos.close(); } catch (Exception e) {} }
 }  
 
  /**
   * Fetches the URL formed by appending fname to slink and writes it under the same name relative
   * to the working directory. Failures are printed, and a failure during the copy leaves a partial
   * file.
   */
  public static void downloadFile(String slink, String fname) {
	    byte abyte0[] = new byte[2047];
	    InputStream inputstream = null;
	    FileOutputStream fileoutputstream = null;
	    try {
	      inputstream = new URL(slink + fname).openStream();
	      if (inputstream == null) {
	        return;
	      }
	      fileoutputstream = new FileOutputStream(fname);
	      for(int j = inputstream.read(abyte0, 0, abyte0.length); j >= 0; j = inputstream.read(abyte0, 0, abyte0.length))
	        fileoutputstream.write(abyte0, 0, j);

	      fileoutputstream.close();
	      inputstream.close();
	    } catch (Exception e) {
	      e.printStackTrace();
	    } finally {
	      try { if (fileoutputstream != null) fileoutputstream.close(); } catch (Exception e) {}
	      try { if (inputstream != null) inputstream.close(); } catch (Exception e) {}
	    }
	  }
  
  /**
   * Adds the CC and BCC lists from the settings file, then delegates to the five-argument form.
   */
  public static void sendMail(String sMess, String sBody, String sAdd) //send email
  {String sCC = Global.getValueFromIni("EmailCCList");
  String sBCC = Global.getValueFromIni("EmailBCCList");
   sendMail(sMess,sBody,sAdd,sCC,sBCC);
   	
  }
     
    /**
     * Silently skips a null address, the literal "None" or one without "@". Once Global.sendamount
     * exceeds 800 it shows a warning and sends nothing.
     */
    public static void sendMail(String sMess, String sBody, String sAdd,String sCC,String sBCC) //send email
    {if (sAdd ==null) return;
		if (sAdd.equalsIgnoreCase("None")) return;
	    if (sAdd.indexOf("@")<0) return;	 
        try {if (Global.sendamount > 800){
        	JOptionPane.showMessageDialog(MainFrame.gFrame,"You have reached the maximum amount of email alerts allowed for this session",
        			"Warning",JOptionPane.WARNING_MESSAGE); 
			return;
        }
        // A missing or "None" sender falls back to a fixed alert address.
        String sSender = Global.getValueFromIni("EmailSender");
		if ( sSender == null || sSender.equalsIgnoreCase("None")) sSender = "Alert@chartalerts.example";
		String sLink = "http://www.chartalerts.example/dataservice/sendemail.asp?email=";
		// Global.bMailDisclaimer selects which of the two service endpoints receives the request.
		if (!Global.bMailDisclaimer) sLink = "http://www.chartalerts.example/dataservice/sendemail2.asp?email=";
		String sB = sBody+"\r\n****Sent From Chart Username "+Global.getValueFromIni("UserName")+"****";
		sLink += Global.enCode(sAdd)+"&subject="+Global.enCode(sMess)+"&body="+Global.enCode(sB);
		sLink = sLink+"&sender="+Global.enCode(sSender);
		// The cc parameter is always present, empty when the list lacks "@", while bcc is appended
		// only when valid.
		if (sCC!=null && sCC.trim().length()>0 && sCC.indexOf("@") > -1)
		 sLink = sLink +"&cc="+Global.enCode(sCC);
		else sLink = sLink +"&cc=";
		if (sBCC!=null && sBCC.trim().length() > 0 && sBCC.indexOf("@") > -1) 
		 sLink = sLink +"&bcc="+Global.enCode(sBCC);
		// The response is not checked; the counter grows after every request that did not throw.
		Global.getStringbyURL(sLink);
		Global.sendamount ++;
		// reset the counter once a day has passed since the session started
		if (Global.sendamount > 700 && Calendar.getInstance().getTime().getTime()-MarketTime.m_lLocalStart > 24*3600*1000)
			Global.sendamount = 1;
		}catch (Exception e) {e.printStackTrace();}
     }
    
    /**
     * Sends to the MailList setting and does nothing when it is null.
     */
    public static void sendMail(String sT,String sC) //send email
	 {  try {String 	sAdd = Global.getValueFromIni("MailList");			
			if (sAdd!=null){ sendMail(sT,sC,sAdd);
				}
		 } catch (Exception e) {e.printStackTrace();}
     }
	
    /**
     * With bdf false, or when DFMailList is not set, this falls back to MailList; a DFMailList
     * send carries no CC or BCC.
     */
    public static void sendMail(String sT,String sC,boolean bdf) //send email
	 {if (!bdf) sendMail(sT,sC);
	   else {
	  	try {String 	sAdd = Global.getValueFromIni("DFMailList");			
		if (sAdd!=null){ sendMail(sT,sC,sAdd,null,null);
			}
  	   		else sendMail(sT,sC);
	  	} catch (Exception e) { 	e.printStackTrace();  	}
  	   	}
     }
    
	/**
	 * Starts the command without waiting for it; failures are only printed.
	 */
	public static void run(String sProg) //run program
	  { try { Runtime.getRuntime().exec(sProg);		
	 		} catch (Exception e){e.printStackTrace();}
	  }

	// doubles single quotes so a value can be placed inside an SQL string literal
	private static String esc(String s) {
		return s == null ? null : s.replace("'", "''");
	}

	/**
	 * Returns 1 only when a new open position was inserted, 0 otherwise; sTime must be "MM/dd/yyyy
	 * HH:mm:ss". atype 0 opens a long and 1 a short, while 2 and 3 return right after the close
	 * step. An existing Long 1 row is kept for atype 0 or 3 and a Short 1 row for atype 1 or 2, so
	 * 2 closes only longs and 3 only shorts, and an opposite signal closes the old position before
	 * opening.
	 */
	public static int dsiInsertDB(String symbol,float price,int interval,int atype,String sTime,String sys,boolean bCA) { 

		// Proceeds only when both Global.bTradeRobot and Global.bFat are set, or when bCA forces
		// it.
		if (!Global.bTradeRobot || !Global.bFat) if (!bCA) return 0; 
		if (dsiInitDB()==0) return 0;
		if (dsiSignalID<0) return 0;
try{
	// The id is advanced before any query, so a later failure still uses it up.
	if (atype==0||atype==1) dsiSignalID++;	
	
	int iNum = 10000;
	int iN = 4;
	int iPositionNO=-1;
	// JPY pairs use two decimals instead of four: 1.23456 gives lPrice (int)12345.6 = 12345, and
	// 110.25 on a JPY pair gives 11025.
	if (symbol.indexOf("JPY")!=-1){ iNum = 100; iN = 2;}
	// Assumes a separator at index 3, so "EUR/USD" becomes "EURUSD_" plus the interval text and
	// BUY or SELL; atype 2 and 3 leave it ending in "_".
	String system = symbol.substring(0,3)+symbol.substring(4)+"_"+pmSymList.getStringfromInterval3(interval)
	+"_";
	if (atype==0) system += "BUY";
	if (atype==1) system += "SELL";
	int lPrice = (int) (price * iNum);
	 String signal = "";
	  String sPrice=Global.Round(price, iN);
	  String sType = "";
	  if (atype==0) sType = "Long 1"; 
	  if (atype==1) sType = "Short 1"; 
	  // esc doubles single quotes in each text value; interval is numeric and goes in directly.
	  String sql_stmt = "select * from OpenPositions where Workspace='"+esc(sys)+"' and Symbol='";
		sql_stmt += esc(symbol)+"' and interval = '"+interval+"'";
	System.out.println(sql_stmt);
			
	ResultSet rs= dsiSTMT.executeQuery(sql_stmt);
	// This forward does not depend on whether a position exists; a time that fails to parse is
	// printed and nothing is sent.
	if (Global.bFat) {String msg = "FXNSIG*"+symbol+"*"+(atype+1)+"*1"; // FXNSIG*EURUSD*1*1
		          String oldMsg = "";
		try{ 		SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		Date signalT=null;
    	signalT  = df.parse(sTime);
		          signalT.toString();
		          Date nowT = Calendar.getInstance().getTime();
		          nowT = new Date(nowT.getTime()-3*60*1000); 
		          System.out.println("autox new signal "+msg);
		            // only signals from the last three minutes are forwarded
		            if (signalT.before(nowT)) 
		            {oldMsg = msg;
		            }
		            else {
			        System.out.println("autox WinJ send msg "+msg);
			        ChartServer.send(5,msg);}
			}catch (Exception er){System.out.println(er.toString());}
	}
	
	
	// Only the first matching row is used, with columns read by position: 1 ID, 4 entry price, 13
	// entry time, 18 position number, 20 order type.
	if (rs.next()){
	    int fID = rs.getInt(1);
		String fOrderType = rs.getString(20);
		float fEntry = rs.getFloat(4);
		String fEntryTime = rs.getString(13);
		if (fOrderType==null) return 0; 
		if ((fOrderType.equalsIgnoreCase("Long 1")) && (atype==0 || atype==3 )) return 0; //same type of position exist

		if ((fOrderType.equalsIgnoreCase("Short 1")) && (atype==1 || atype==2 )) return 0; //same type of position exist

		String fOrder;
		// LE also counts as long here, although the same-type checks above match only Long 1.
		if ( fOrderType.equalsIgnoreCase("Long 1") || fOrderType.equalsIgnoreCase("LE")) 
			fOrder = "Buy 1 at " + fEntry +" Stop"; 
		else  fOrder = "Sell 1 at " + fEntry +" Stop";
		

		iPositionNO=rs.getInt(18);		
		// move the open position into FilledOrders
		sql_stmt = "insert into FilledOrders values(";
		sql_stmt = sql_stmt + fID + ",'";//ID
	 	sql_stmt = sql_stmt + esc(symbol) + "','" + esc(sys) + "','";
	 	sql_stmt = sql_stmt + esc(fOrderType) + "','" + esc(fOrder) + "'," + sPrice + ",";
	 	sql_stmt = sql_stmt + lPrice + ",'D'" + ",0,0,'D','";
	 	sql_stmt = sql_stmt + esc(fEntryTime) + "','"; 
	 	sql_stmt = sql_stmt + esc(convertTime(sTime)) + "'"; 
	 	sql_stmt = sql_stmt + ",'" ;
	 	sql_stmt = sql_stmt + esc(system) + "','" + esc(sys) + "','" + esc(sys) + "','";
	 	sql_stmt = sql_stmt + interval + "','" + iPositionNO  + "',0,'";
	 	sql_stmt = sql_stmt + esc(fOrderType) + "'," ;
	 	sql_stmt = sql_stmt + "0,1)";

	 	String delsql;
		// Removes any FilledOrders row with this ID first so the insert below leaves one row for
		// the position.
		delsql = "delete from FilledOrders where ID = " + fID;	  	  	  
		dsiSTMT.execute(delsql);
		System.out.println(sql_stmt);
		
		dsiSTMT.execute(sql_stmt);
		// The open row is deleted only after the filled copy is written, so a failed insert jumps
		// to the catch and keeps the position open.
		sql_stmt = "delete from OpenPositions where Workspace='"+esc(sys)+"' and Symbol='";
		sql_stmt += esc(symbol)+"' and interval = '"+interval+"'";
		System.out.println(sql_stmt);
		
		dsiSTMT.execute(sql_stmt);
	}
	
	if (atype==2||atype==3) return 0;

	  sql_stmt = "insert into openpositions values(";
	  sql_stmt += dsiSignalID +  ", '";//ID
	  sql_stmt += esc(symbol) + "', '" + esc(sys) + "Signal', ";
	  sql_stmt += sPrice + ", "+ lPrice + ", '" + esc(sys) + "', ";
	  sql_stmt += sPrice + ", "+ lPrice +", 'FXCM', 0, 0, 'FXCM', '";
      sql_stmt += esc(sTime)+ "', '" + esc(system)+ "', '";
	  sql_stmt += signal + "', '" + esc(sys) + "', '";
	  sql_stmt += interval + "', '";
	  // The new position number follows the closed one; with no previous row, -1 becomes 0 and
	  // then 1.
	  if (iPositionNO==-1) iPositionNO = 0;
	  iPositionNO++;
	  sql_stmt += iPositionNO + "', '', '";
	  sql_stmt += sType + "', 0, 1)"; 
	 System.out.println(sql_stmt);
	 dsiSTMT.execute(sql_stmt);
	return 1;
	}catch (Exception e){e.printStackTrace(); return 0;}
	
	}

	/**
	 * When both files exist the top-level alerts11.mdb wins because it is checked second. Returns
	 * 1 when a cached connection exists or one opens, 0 when no file was found or opening fails.
	 */
	public static int dsiInitDB (){
		if (!bTested && dsiDBFile == null) {
			 File f = new File("Robot\\alerts11.mdb");
			 if (f.exists()) dsiDBFile = "Robot\\alerts11.mdb";
			 f = new File("alerts11.mdb");
			 if (f.exists()) dsiDBFile = "alerts11.mdb";	
			 bTested = true;
			}
		if (dsiCONN!=null) return 1;
		if (dsiDBFile == null) return 0;
try {String src = "jdbc:odbc:DRIVER={Microsoft Access Driver (*.mdb)};DBQ=";
src +=dsiDBFile;
	
	src += ";DefaultDir=;UID=Admin;PWD=;";

	// The bridge driver class is loaded by name before DriverManager is asked for the connection.
	String class_name = "sun.jdbc.odbc.JdbcOdbcDriver";
    Class.forName(class_name);
	dsiCONN = DriverManager.getConnection(src);
	dsiSTMT = dsiCONN.createStatement();
	// A result of -1 leaves the connection open but blocks every insert.
	dsiSignalID = dsiGetMaxID();
	}catch (Exception e){e.printStackTrace();return 0;}
	return 1;}

	/**
	 * Gives the largest stored id, 0 for an empty table because getInt reads SQL NULL as 0, or -1
	 * on error.
	 */
	public static int dsiGetMaxID() {
		try {
		String sql_stmt = "select max(id) from openpositions";
		System.out.println(sql_stmt);
		ResultSet rs= dsiSTMT.executeQuery(sql_stmt);
		if (rs.next())return rs.getInt(1);
		}
		catch (Exception e){e.printStackTrace();}
			
		return -1;
	}
	
	 // "MM/dd/yyyy HH:mm:ss" -> "yyyy-MM-dd HH:mm:ss"
	 public static String convertTime(String sTime){
		try{ 
			// Missing fields make nextToken throw, which is caught so the input comes back
			// unchanged.
			StringTokenizer st = new StringTokenizer( sTime,"/ :");
			String mm = st.nextToken();
			String dd = st.nextToken();
			String yy = st.nextToken();
			String HH = st.nextToken();
			String MM = st.nextToken();
			String SS = st.nextToken();
			return yy+"-"+mm+"-"+dd+" "+HH+":"+MM+":"+SS;
		}catch (Exception e){e.printStackTrace(); return sTime;}
	}
	
    /**
     * Tries the name as given, then under Sound/, then Sound/Alert2.wav without checking that it
     * exists. A path containing ":\" is taken as an absolute drive path; anything else is resolved
     * against user.dir as a URL. Blocks the calling thread for iTime milliseconds, then stops the
     * clip; errors go to the log.
     */
    public static void playSound(String filename, int iTime) { 
		if (!Global.bDesktop) return;
		try {String sFile = filename;
		File f = new File(sFile);
		if (!f.exists()) sFile = "Sound/"+filename;
		f = new File(sFile);
		if (!f.exists()) sFile = "Sound/Alert2.wav";
		if (sFile.indexOf(":\\")==-1){
		File currentDir = new File(System.getProperty("user.dir"));
		currentDirURL = currentDir.toURI().toURL();
		clip  = Applet.newAudioClip(new URL(currentDirURL, sFile));
		}else {File currentDir = new File(sFile);
		       clip  = Applet.newAudioClip(currentDir.toURI().toURL());}
		    
        clip.play();
        Thread.sleep(iTime);
        clip.stop(); 
       }
       catch (Exception e) {Global.writeLog(e);}  
      }
    private static URL currentDirURL ;
    private static AudioClip clip ;
	  
    /**
     * True while a background sequence runs; both play methods ignore calls until run clears it.
     */
    public static boolean bPlaying = false;
    public static String sWorkingDir = null;
	/**
	 * Plays sS i times on a new thread, each play lasting the default 750 ms.
	 */
	public static void play(String sS, int i)
    {
   if (!bPlaying)  {
	    bPlaying = true;
		NewWinJ j = new NewWinJ();
		j.sSound = sS;
		j.iNum = i;
		j.start();}
    }
    
    int m_iInterval =  750;
	public static void play(String sS, int iInterval,int iTimes)
	    {
	   if (!bPlaying)  {
		    bPlaying = true;
			NewWinJ j = new NewWinJ();
			j.sSound = sS;
			j.iNum = iTimes;
			j.m_iInterval = iInterval;
			j.start();}
	    }
    
    String sSound;
	int iNum;
	/**
	 * Each play lasts m_iInterval ms plus a 250 ms pause, so 3 plays at 750 ms take about 3
	 * seconds; the catch is inside, so bPlaying is cleared even when playback throws.
	 */
	@Override
	public void run()
	 {try{for (int i = 0; i < iNum; i++){
		 playSound(sSound,m_iInterval);
		  Thread.sleep(250);
		  }
		}catch (Exception e) {Global.writeLog(e);}
	  bPlaying = false;
	 }

	/**
	 * Waits one second, finds the top-level window by title with any class, pins it on top or
	 * releases it depending on b while moving it to x, y, w, h, then shows it normally. The first
	 * two steps return on a nonzero invoke result; the last only prints.
	 */
	public static void alwaysOnTop(String name, int x, int y, int w, int h,boolean b)
	{
			try {
				Thread.sleep(1000);
				int id=0;
				 Coroutine coro = new Coroutine("USER32", "FindWindowA");
				 coro.addArgNull();
				 coro.addArg(name);
				 if (coro.invoke() != 0) {System.out.println("Coroutine Error when FindWindowA "+coro.lastError());
							return;
				}

				id = coro.answerAsInteger();
				Coroutine coro1 = new Coroutine("USER32", "SetWindowPos");
				int HWND_TOPMOST = -1;
				int HWND_NOTOPMOST = -2;
				int SWP_SHOWWINDOW = 0x0040;
				int SW_SHOWNORMAL = 1;
				coro1.addArg(id);
				if (b) coro1.addArg(HWND_TOPMOST);
				 else  coro1.addArg(HWND_NOTOPMOST);
				coro1.addArg(x);
				coro1.addArg(y);
				coro1.addArg(w);
				coro1.addArg(h);
				coro1.addArg(SWP_SHOWWINDOW);
				
				if (coro1.invoke() != 0)
					{	System.out.println("Coroutine Error when SetWindowPos "+coro1.lastError());
								return;
					   }

				Coroutine coro2 = new Coroutine("USER32", "ShowWindow");
								coro2.addArg(id);
								coro2.addArg(SW_SHOWNORMAL);
							if (coro2.invoke() != 0)
								System.out.println("Coroutine Error when ShowWindow "+coro2.lastError());

				} catch (Exception e) {e.printStackTrace();}
		}
	
	 /**
	  * Stores user.dir so setWorkingDir can write it back later.
	  */
	 public static String getWorkingDir(){
			File currentDir = new File(System.getProperty("user.dir"));
	        sWorkingDir = currentDir.toString();
	        return sWorkingDir;
		 }
	  /**
	   * Does nothing until getWorkingDir has stored a value.
	   */
	  public static void setWorkingDir(){
		   if (sWorkingDir!=null)
				System.setProperty("user.dir",sWorkingDir);
				}

	 public static void writeProp(String sP,String sV)
	   {
   	    }
	 
	 /**
	  * Returns the handle reported for the window with this title, or -1 when the native call
	  * itself fails.
	  */
	 public static int findWindow(String name){
		 int id = -1;
		 Coroutine coro = new Coroutine("USER32", "FindWindowA");
		coro.addArgNull();
		coro.addArg(name);
		
		if (coro.invoke() != 0) {
		System.out.println("Coroutine Error when FindWindowA "+coro.lastError());
		}else{id = coro.answerAsInteger();}
		return id;
	 }
}
