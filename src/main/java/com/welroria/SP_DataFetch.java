/*
 * Polls a quote server over HTTP for the bid and ask of every tracked symbol and keeps them in one
 * shared static list, m_vQuoteData, whose order fixes both the symbols in each request URL and the
 * token groups read back. getInstance creates the single instance and starts its SP_Thread.
 * update() drives one refresh: it either trusts the streaming feed, stamps the API feed, or polls
 * through fillDataItems, then refreshes day open/high/low through checkDayOHL. Each accepted quote
 * passes the isSpike filter before it reaches chart series, listeners and price alerts.
 * getStringbyURL(String) counts consecutive failures and swaps primary and backup servers.
 */
package com.welroria;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

public class SP_DataFetch {
    private static String  sBuffer="";    
    /**
     * Volatile stop request for the polling thread; startSP_Thread sets it while waiting for the
     * old thread and clears it before starting a new one.
     */
    public  static volatile boolean    bTerminate            =false;
    public  SP_Thread  g_th;     
    /**
     * Set to clock time plus 120,000 ms (two minutes) whenever a new SP_Thread is started.
     */
    public  static long       recountTime           =-1;
    public  static boolean    bWorking              =true;
    /**
     * Consecutive failures of getStringbyURL(String); a success resets it to 0. It drives the
     * alert at 10, bWorking beyond 10 and a server swap on every multiple of 5.
     */
    public  static int        iFailed               =0;
    /**
     * Clock time of the last quote whose timestamp moved, written by isSpike; getUpdated treats
     * more than four minutes since then as stale, and -1 means no such quote yet.
     */
    public  static long       lastQuoteTime         =-1;    
    /**
     * Clock time of the last completed refresh, -1 before the first one; checkPause and getReady
     * measure their gaps against it.
     */
    public static volatile  long lUpdateTime =-1;
    static int iStatus                      =0;
    static boolean bStatus                   =false;    
    public  static           SP_table di; 
    /**
     * Shared quote items; index order must match the order of token groups in server responses,
     * because fillDataItems and reloadDayOHL pair them by position.
     */
    public  static Vector    m_vQuoteData = new Vector();  
    public  static boolean    bLongFormat            = false;
    public static  SP_DataFetch g_df;           
    static boolean bDataChanged       =false;
    private static URL           m_url;  
    static String sTimerLink="http://www.dataservice.example/dataservice/DetectDSIServer.asp";
    static String sTimerLink2="http://www.dataservice.example/DataService/BullFXSignalDetect.asp";
    static String g_sAddDS="http://www.dataservice.example/DataService/";
    /**
     * Price alerts as NVP entries: Name is the symbol, dValue the level, iOver the direction
     * filter, iType the side the price was last seen on, and sPAMsg the text.
     */
    static Vector v_PAList=new Vector();
    static String sDayLink="getDayFX.asp?symbol=";
    private static boolean bPause=false;
    
    /**
     * Swaps both primary addresses (stream in slot 0, data service in slot 1) with their backups,
     * so calling it twice restores the original pair; it does nothing when the backup stream
     * address is empty.
     */
    static void SwitchServer(){
      if(DataFeed.sBKServer[0].length()==0) return;
      String s=DataFeed.sServer[0];
      DataFeed.sServer[0]=DataFeed.sBKServer[0];
      DataFeed.sBKServer[0]=s;
      s=DataFeed.sServer[1];
      DataFeed.sServer[1]=DataFeed.sBKServer[1];
      DataFeed.sBKServer[1]=s;    
      System.out.println("Switch from: "+DataFeed.sBKServer[0]+" To: "+DataFeed.sServer[0]);
    }
        
    static String getStreamIP(){
        String s=DataFeed.sServer[0];
        int index1=s.indexOf("//");
        int index2=s.indexOf(":443");
        if(index1==-1||index2==-1) return null;
        return s.substring(index1+2,index2);
        
     }
    
    /**
     * Builds the URL from the data-service address on first call and returns the cached object
     * afterwards; a malformed address leaves it null.
     */
    public static URL getURL(){
        try{
        if(m_url==null) 
            m_url=new URL(DataFeed.sServer[1]);
        }catch(Exception e){e.printStackTrace();}
        return m_url;
    }
    
    public static String getDS(){
     return DataFeed.sServer[1];
    }

    public static String getDS(String sym){
        return DataFeed.sServer[1];
    }
    
    public static String getStream(){
        return DataFeed.sServer[0];     
    }         
                        
    /**
     * Lazily creates the single instance and starts its polling thread on first use.
     */
    public static SP_DataFetch getInstance(){
      if(g_df==null) {
    	  g_df=new SP_DataFetch();
    	  g_df.startSP_Thread();
      }
      return g_df;
    }     
    
    public void terminate(){
      bTerminate=true;
    
    } 
    
    public void setLongFormat(boolean b){
      bLongFormat=b;   
    }
    
    /**
     * Before starting a new thread, asks a running one to stop: it interrupts, then loops in
     * 5-second sleeps for up to 10 rounds (about 50 s) while g_th is non-null. It sets lUpdateTime
     * to 1 so getReady reports not ready during the handover.
     */
    public void startSP_Thread()  {
      
    	if(g_th!=null&&!bTerminate)  {
	    g_th.interrupt();
	    if(Global.bDebugs) 
	    	System.out.println("SP_Thread starts or restarts at "+MinBar.m_clock.getLocalTime()+" SP_DataFetch.bTerminate "+bTerminate);
	    int itimeout=0;
	    
	    while(g_th!=null&&itimeout<10) {
	    	try  {
	    		lUpdateTime=1;
	    		
	    		bTerminate=true;
	    		Global.sleep(5*1000);
	    		itimeout++;
	    		g_th.interrupt();
	    	}catch(Exception e) {
	    		e.printStackTrace();
	    	}  
	    } 
    }
    // If the old thread survives the wait, no new thread is started, so two threads never poll
    // together.
    if(g_th!=null&&g_th.isAlive())  {
   	 if(Global.bDebugs) 
   		 System.out.println("Cannot kill SP_Thread at "+MinBar.m_clock.getLocalTime());
    
    	return;
    }
   	g_th=null;    	
    
    // Cleared before start; otherwise the new thread would see the pending stop request at once.
    bTerminate=false;     
    g_th=new SP_Thread(); 
    g_th.start(); 
    recountTime=MinBar.m_clock.getLongTime()+120*1000;
    }
     
    /**
     * Returns null for an id at or past the end; a negative id makes elementAt throw.
     */
    public SP_QuoteDataItem getQuoteDataItem(int id){
      if(id>=m_vQuoteData.size()) return null;
      return (SP_QuoteDataItem)m_vQuoteData.elementAt(id);
    }
    
    /**
     * Returns the first case-insensitive match's price, or 0 when the symbol is not tracked.
     */
    public float getLastPrice(String symbol){
      for(int i=0;i<m_vQuoteData.size();i++){
        SP_QuoteDataItem qdi = getQuoteDataItem(i);
        if(qdi.symbol.equalsIgnoreCase(symbol))
          return (float)qdi.getPrice();
      } 
      return 0;
    }
    
    /**
     * "B" returns the bid and "S" the ask; any other bos, or an untracked symbol, yields 0 after
     * the scan finishes.
     */
    public float getClosePrice(String symbol,String bos){
      for(int i=0;i<m_vQuoteData.size();i++){
        SP_QuoteDataItem qdi = getQuoteDataItem(i);
        if(qdi.symbol.equalsIgnoreCase(symbol)){
          if(bos.equalsIgnoreCase("B"))
            return (float)qdi.bid;
          else if(bos.equalsIgnoreCase("S"))
            return (float)qdi.ask;
        }
      } 
      return 0;
    }
    
    public int getSize(){
      return m_vQuoteData.size();
    }     
    
    /**
     * Returns null when the symbol is already tracked, unless that item is flagged bDel, in which
     * case the existing item is returned. A new item starts with timestamp 0, so isSpike skips it
     * on the first quote and the first request asks for data from timestamp 0.
     */
    public SP_QuoteDataItem addSymbol(String symbol){
      for(int i=0;i<m_vQuoteData.size();i++){
        SP_QuoteDataItem qdi = getQuoteDataItem(i);
        if(qdi.symbol.equalsIgnoreCase(symbol)){
        	if(qdi.bDel){
        		return qdi;
        	}
            return null;
        }
      }
      SP_QuoteDataItem qdi = new SP_QuoteDataItem();
      
      qdi.symbol = symbol;
      qdi.id = DataFeed.getIdbySymbol(symbol);
      qdi.lastexit = -1;
      qdi.timestamp =0;   
      m_vQuoteData.addElement(qdi);
      StreamData.addSymbol(Global.fillZero(qdi.symbol,7));
      return qdi;
    }
    
    //attach the chart panel to the symbol's item and detach it from all others
    public SP_QuoteDataItem addSymbol(ChartPanel cp,String symbol){
        // Every matching item gets the panel and every other item loses it, so a panel follows
        // only one symbol.
        SP_QuoteDataItem qdi=null;
        for(int i=0;i<m_vQuoteData.size();i++){
          if(getQuoteDataItem(i).symbol.equalsIgnoreCase(symbol)){
        	qdi=getQuoteDataItem(i);  
        	qdi.addChartPanel(cp);
          }else{
        	  getQuoteDataItem(i).removeChart(cp);
          }
        }     
        
        if(qdi!=null) return qdi;
         
        qdi = new SP_QuoteDataItem();
        
        qdi.symbol = symbol;
        qdi.id = DataFeed.getIdbySymbol(symbol);
        qdi.lastexit = -1;
        qdi.timestamp=0;
        
        m_vQuoteData.addElement(qdi);
        StreamData.addSymbol(Global.fillZero(qdi.symbol,7));
        qdi.addChartPanel(cp);
        return qdi;
      }
    
    /**
     * Stale when the last moving-timestamp quote is over 240,000 ms old, or when any symbol in the
     * stream panel list has not been updated; a lastQuoteTime of -1 skips the age test.
     */
    boolean getUpdated(){
      if(Global.bDebug) 
        System.out.println("lastQuoteTime="+lastQuoteTime+" at "+MinBar.m_clock.getLongTime());
      if(lastQuoteTime!=-1&&MinBar.m_clock.getLongTime()-lastQuoteTime>4*60*1000){
        return false;
      } 
      for(int i=0;i<m_vQuoteData.size();i++){
        SP_QuoteDataItem qdi = (SP_QuoteDataItem)m_vQuoteData.elementAt(i);
        if(Global.bDebug) 
          System.out.println(qdi.timestamp+"qdi= "+qdi.symbol+qdi.price+qdi.bUpdated+qdi.updateTime+SP_StreamPanel.inStreamList(qdi.symbol)+MinBar.m_clock.getLongTime());
        if(!qdi.bUpdated&&SP_StreamPanel.inStreamList(qdi.symbol)) 
          return false;
      }
      return true;
    }
    
    /**
     * Returns the current clock time, which update() stores as the new lUpdateTime; a gap above
     * 300,000 ms since the previous update sets pause first. It only ever sets pause, never clears
     * it.
     */
    static long checkPause(){
      if(lUpdateTime == -1) return MinBar.m_clock.getLongTime();  
      long l = MinBar.m_clock.getLongTime();
      if(l-lUpdateTime > 5*60*1000){
        setPause(true);
      } 
      return l;
    }
    
    static boolean getPause(){
      return bPause;
    }
    
    static void setPause(boolean b){
      bPause=b;
    }
    
    /**
     * When CommandManager.iTT is 1 no quotes are refreshed and only the timer pings run. Otherwise
     * a ready, fresh streaming feed just stamps the time; an API feed with trading not stopped
     * stamps, checks day OHL and returns before the pings; every other case polls with
     * fillDataItems.
     */
    public void update(){
      try{              
        if(CommandManager.iTT!=1){
          if(Global.bDebug)
        	  System.out.println("Global.bStreamData+StreamData.getReady()+getUpdated()="+Global.bStreamData+StreamData.getReady()+getUpdated());
          if(Global.bStreamData&&StreamData.getReady()&&getUpdated())
            lUpdateTime=checkPause();
          else{
            long l = Calendar.getInstance().getTime().getTime();
            if(Global.bapiFeed){
              if(!Global.bStopAllTrading){
                lUpdateTime = MinBar.m_clock.getLongTime();
                checkDayOHL();
                return;
              }
            }    
                
            // The time is stamped only when the poll reports the stream ready, so a failed poll
            // lets getReady and checkPause see the gap grow.
            if(fillDataItems())
            	lUpdateTime=checkPause();
            l = Calendar.getInstance().getTime().getTime()-l;
            if(Global.bDebug)		
              System.out.println("Update Time: "+l);
          }
          checkDayOHL();
        }    
        
        if(Global.bWriteDSI)
          updateDSITimer();
        if(Global.bBullFX&&Global.bBullFXServer&&!Global.bBullNoWrite){
          updateBullTimer();
        }
      }catch(Exception e){
        e.printStackTrace();
      }
    }
    
    /**
     * Returns true when the response looked like real data, not whether any price changed. The
     * request is one URL: stream base, then for each item its 7-character symbol and its last
     * timestamp padded to 10 digits (1234 gives "0000001234"), then the literal "AAA/AAA" and a
     * random 10-digit number so repeated requests differ.
     */
    private boolean fillDataItems(){
      boolean bChanged=false;
      boolean bSTMReady=false;
      SP_QuoteDataItem qdi=null;
      String sResult="";
      // With nothing to track, it waits 10 ms and reports ready, so update() still stamps
      // lUpdateTime.
      if(m_vQuoteData.size()==0){      
        try{
          Global.sleep(10);
        } catch(Exception e){e.printStackTrace();}   
        return true;               
      }               
    
      String sLink=getStream(); 
      int iSize=m_vQuoteData.size();
      for(int i=0;i<iSize;i++){
        qdi=(SP_QuoteDataItem)m_vQuoteData.elementAt(i); 
        sLink+=Global.fillZero(qdi.symbol,7);      
        sLink+=fillZero(qdi.timestamp,10);      
      }  
      sLink+="AAA/AAA"+fillZero((int)(Math.random()*10000),10);
      
      if(Global.bDebug) 
        System.out.println(Global.getLCurrentTime()+" Streaming: "+sLink);
      sResult = getStringbyURL(sLink);
      // A failed fetch comes back as "-1": it is too short to count as ready, and the tokenizer
      // runs out at the ask token, so the catch returns false.
      if(sResult==null) return false;
      if(Global.bDebug) 
        System.out.println("Streaming: "+sResult);
    
      if(sResult.length()>5) bSTMReady=true;
      // The response has six '*'-separated tokens per item, in list order: bid, ask, three skipped
      // values, timestamp.
      StringTokenizer st = new StringTokenizer(sResult,"*"); 
      for(int i=0;i<iSize;i++){
        qdi=(SP_QuoteDataItem)m_vQuoteData.elementAt(i); 
        if(qdi.bDel){
        	m_vQuoteData.removeElementAt(i);
            i--;
            iSize--;
        }
        try{
          double bid=getDouble(st.nextToken());
          double ask=getDouble(st.nextToken());
          //day high, low and open are skipped here
          getDouble(st.nextToken());
          getDouble(st.nextToken());
          getDouble(st.nextToken());
          int timestamp=getInt(st.nextToken());
          
          // Nine-digit timestamps (above 100,000,000 and below 1,000,000,000) are divided by 6,
          // e.g. 600,000,000 becomes 100,000,000.
          if(timestamp>100000000&&timestamp<1000000000){
            timestamp=timestamp/6;
          }
                    
          // A bid of 0 or less (getDouble gives -1 for bad text), or a spike, leaves the item
          // unchanged but still counted and alert-checked below.
          if(bid>0  && !isSpike(qdi,bid,ask,timestamp)) 
          {     
            qdi.setBid(bid);
            qdi.setAsk(ask);   
            qdi.price=qdi.getPrice();                      
            qdi.setChange(qdi.price - qdi.lastexit);
            qdi.updateHigh(qdi.price);
            qdi.updateLow(qdi.price);                  
            qdi.timestamp=timestamp;
            qdi.setTime(qdi.gettime(bLongFormat));
            qdi.bUpdated=true; 
            updateCDS(qdi);
            qdi.sendQuote(false); 
            bChanged=true;     
          }
          // Runs for every item on each pass, whether or not its quote was accepted.
          if(qdi.incCount()){
        	  qdi.postQuote();
          }
          checkPA(qdi);
          if(Global.bFXTrainer)
              FXTTrend.update(qdi);
        }catch(Exception e){return false;}
      }
      try{
    	  
        // A response beginning with "Market" blocks the polling thread for one minute before
        // returning.
        if(sResult.startsWith("Market"))
           Global.sleep(60*1000);          
        if(Global.bFXTrainer)
          FXTTrend.repaint();
      }catch(Exception e){e.printStackTrace();}
      if(bChanged) bDataChanged=true;
      return bSTMReady;
    } 
    
    /**
     * Requests open, high and low for all items in one call: data-service base, sDayLink, then the
     * 7-character symbols. It returns false on a null or short reply, or on a parse error, which
     * leaves later items unsynced so checkDayOHL tries again.
     */
    private static boolean reloadDayOHL(){
       if(Global.bDebug) 
         System.out.println("reload OHL at: "+MinBar.m_clock.getMarTime());
       SP_QuoteDataItem qdi=null;
       String sLink=getDS()+sDayLink;
       int len=m_vQuoteData.size();
       if(len==0) return true;
       
       for(int i=0;i<len;i++){
           sLink+=Global.fillZero(((SP_QuoteDataItem)m_vQuoteData.elementAt(i)).symbol,7);
       } 
       String sResult=getStringbyURL(sLink);
       if(sResult==null||sResult.length()<=5)
         return false;
       StringTokenizer st = new StringTokenizer(sResult,"*");  
       for(int i=0;i<len;i++){
           qdi=(SP_QuoteDataItem)m_vQuoteData.elementAt(i);
           try{                        
                double day_open=getDouble(st.nextToken());
                double day_high=getDouble(st.nextToken());
                double day_low=getDouble(st.nextToken());
                // An open of 0 or less keeps the old values, but the item is still marked synced.
                if(day_open>0){
                  qdi.setOpen(day_open);
                  qdi.setHigh(day_high);
                  if(DataFeed.iDF==2) qdi.setbFXSOLHighAdjust(false);
                  qdi.setLow(day_low);
                }   
                qdi.setDaySync(true);
           }catch(Exception e){e.printStackTrace();return false;}   
        }
       return true;
    }
    
    /**
     * Reloads when any item lacks day sync. It also reloads inside a 2,500 ms window after four
     * minutes past each hour: a clock time whose remainder modulo 3,600,000 is 241,000 falls
     * within 240,000 to 242,500 and reloads.
     */
    private static void checkDayOHL(){
     boolean load=false;
     int len=m_vQuoteData.size();
     if(len==0) return;
     
     for(int i=0;i<len;i++){
       SP_QuoteDataItem qdi=(SP_QuoteDataItem)m_vQuoteData.elementAt(i);
       if((qdi!=null)&&!qdi.getDaySync()){
         load=true;break;
       }
     }
         
     if(!load){               //reload shortly after 4 minutes past each hour
      long l1,l2;
      l1 = MinBar.m_clock.getLongTime();
      l2 = l1%(1000*60*60);
      int i4min=4*1000*60;
      if(l2>i4min&&l2<=i4min+2500) load=true;
     }
     
     if(load) reloadDayOHL();    
    }
    
    
    /**
     * iType holds the side of the level the price was last seen on (1 above, -1 below). An alert
     * fires only on a crossing: if the level is 1.1000, iType is -1 and the price is 1.1005, an
     * "Over" alert fires and iType becomes 1. With Global.bOUOnly, iOver -1 suppresses Over alerts
     * and iOver 1 suppresses Below alerts; a price equal to the level changes nothing.
     */
    static void checkPA(SP_QuoteDataItem qdi){
        try{
        //price alert
        for(int i=0;i<v_PAList.size();i++){
          NVP nvp=(NVP)v_PAList.elementAt(i);
          if(nvp!=null) {
        	if(nvp.Name.equalsIgnoreCase(qdi.symbol)){  
          		if(nvp.dValue<qdi.getPrice()){
          			if(nvp.iType==-1){
          				if(!Global.bOUOnly||nvp.iOver!=-1){
          					String sMess=nvp.Name+" Over "+Global.Round((float)nvp.dValue,4)+" "+nvp.sPAMsg;
          					new SC_DSIMessageBox("Alert",sMess);
          					if(Global.bPAEmail) NewWinJ.sendMail(sMess,sMess);
          					if(Global.bPADelete){
                              v_PAList.removeElement(nvp);
                              MainFrame.gFrame.delPA(i);
                              FXTrekMain.gChartPage.repaintAll();
                              // Steps back after removal so the next alert, now shifted into slot
                              // i, is not skipped.
                              i--;
                            }	   
          				}
          			}   
          			nvp.iType=1;
          		}else if(nvp.dValue>qdi.getPrice()) {
          			if(nvp.iType==1){  
          				if(!Global.bOUOnly||nvp.iOver!=1){
          					String sMess=nvp.Name+" Below "+Global.Round((float)nvp.dValue,4)+" "+nvp.sPAMsg;
          					new SC_DSIMessageBox("Alert",sMess);
          					if(Global.bPAEmail) NewWinJ.sendMail(sMess,sMess);
          					if(Global.bPADelete){
                              v_PAList.removeElement(nvp);
                              MainFrame.gFrame.delPA(i);
                              FXTrekMain.gChartPage.repaintAll();
                              i--;
                            }	
          				} 
          			}
          			nvp.iType=-1;
          		}  
        	}
          }  
        }            
        genIndex(qdi);
        } catch(Exception e){e.printStackTrace();}
    }
    
    /**
     * Reads only the first response line, so null comes back when the body is empty. It connects
     * directly unless Global.bWebProxy is set, adding a Basic Proxy-Authorization header when both
     * proxy user and password exist. Any exception returns "-1", never null.
     */
    public static String getStringbyURL(String sLink){
      String id="-1";           
      try{        
        URLConnection conn=null;
        InputStream in=null;
        BufferedReader  reader=null; 
        WebProxy wp=new WebProxy(sLink);
        if(!Global.bWebProxy){
          conn =wp.m_url.openConnection(); 
          conn.setDefaultUseCaches(false);           
          if(ProxySetting.sUser!=null&&ProxySetting.sPassword!=null){          
            String sP=ProxySetting.sUser+':'+ProxySetting.sPassword;           
            conn.setRequestProperty("Proxy-Authorization", "Basic "+Base64.getEncoder().encodeToString(sP.getBytes()));
          }
          in=conn.getInputStream(); 
        }else{
          in=wp.getInputStream();
        }
        reader = new BufferedReader(new InputStreamReader(in));
        try{
          id = reader.readLine();
        }finally{
          reader.close();
          in.close();
        }
      } catch(Exception e){
        iFailed++;
        // The alert fires once, on exactly the tenth consecutive failure; later failures pass 10
        // without repeating it.
        if(iFailed==10&&Global.bCheckFeed){
          String dfalert="Datafeed Interruption at  "+MinBar.m_clock.getLocalTime();
          NewWinJ.sendMail("Datafeed Interruption",dfalert,Global.bDFIEmail);      
          new SC_DSIMessageBox("Datafeed Interruption",dfalert,"Alert4.wav").setVisible(true); 
        }
        if(iFailed>10) bWorking=false;
    	if(iFailed>=3){
    	  long lTime=MinBar.m_clock.getLongTime();
    	  if(!BClock.isServerRestart(lTime)){
    	    System.out.println("Get Streaming Data Error at "+lTime);
    	  }
    	}
    	// Swaps servers on the 5th, 10th, 15th and later multiples of 5 consecutive failures,
    	// alternating between primary and backup.
    	if(iFailed%5==0){
      	  SwitchServer();
        } 
        return "-1"; 
      }
      iFailed=0;
      bWorking=true;
      return id;
    }
    
    /**
     * Same first-line read without proxy handling or failure counting; it returns "-1" on error
     * and null on an empty body.
     */
    public static String getStringbyURL(URL url){
      String id="-1";           
      try{
        URLConnection conn = url.openConnection();
        conn.setDefaultUseCaches(false);   
        InputStream in=conn.getInputStream(); 
        BufferedReader  reader = new BufferedReader(new InputStreamReader(in));
        try{
          id = reader.readLine();
        }finally{
          reader.close();
          in.close();
        }
      } catch(Exception e){
        e.printStackTrace(); 
      }
      return id;
    }
    
    /**
     * Left-pads with zeros to 8 characters; values with 8 or more digits come back unchanged.
     */
    public String fillZero(int id){   
      String sid=(new Integer(id)).toString();                
      int len=sid.length();
      for(int i=0;i<8-len;i++)
        sid='0'+sid;     
      return sid; 
    }  
    
    /**
     * Left-pads to l characters, e.g. fillZero(42,10) gives "0000000042".
     */
    public static String fillZero(int id,int l){   
        String sid=(new Integer(id)).toString();                
        int len=sid.length();
        for(int i=0;i<l-len;i++)
          sid='0'+sid;     
        return sid; 
    }  
     
    /**
     * Two-digit form for 0 to 9, e.g. 7 gives "07" and 12 stays "12".
     */
    public String fillZero2(int i){
      if(i<10)
        return "0"+i;
      return (new Integer(i)).toString();
    } 
            
    /**
     * Fetches one symbol with the same six-token layout as fillDataItems; here the middle three
     * are stored as day high, low and open. It writes fields directly, with price as the bid/ask
     * midpoint, and skips spike checks, charts and alerts. It returns false for null, "Market"
     * (after a one-minute sleep), "No Data" and parse errors, and true with no change when the bid
     * is 0 or less.
     */
    public boolean getQuote(SP_QuoteDataItem qdi){
      String sResult=null;
      String sLink=DataFeed.sServer[0];      
      sLink+=qdi.symbol;     
      sLink+=fillZero(qdi.timestamp,10);      
      sResult = getStringbyURL(sLink);
      if(sResult==null) {
    	qdi=null;
    	return false;
      }  
      if(sResult.startsWith("Market")) {
        try{
          Thread.sleep(60*1000);	
        }catch(Exception e){e.printStackTrace();}  
        qdi=null;
        return false;
      } 
      if(sResult.equalsIgnoreCase("No Data")){
        qdi=null;
        return false;
      }
      StringTokenizer st = new StringTokenizer(sResult,"*");   
      try{
        double bid=getDouble(st.nextToken());
        double ask=getDouble(st.nextToken());
        double day_high=getDouble(st.nextToken());
        double day_low=getDouble(st.nextToken());
        double day_open=getDouble(st.nextToken());
        int timestamp=getInt(st.nextToken());
        if(timestamp>100000000&&timestamp<1000000000){
            timestamp=timestamp/6;
          }
        if(bid>0) {  
            
          qdi.bid=bid;
          qdi.ask=ask;
          qdi.price=(bid + ask)/2;          
          qdi.day_change=qdi.price - qdi.lastexit;
          qdi.day_high=day_high;
          qdi.day_low=day_low;
          qdi.day_open=day_open;
          qdi.timestamp=timestamp; 
          qdi.updateTime=qdi.gettime(bLongFormat);          
        }          
      }catch(Exception e){
        System.out.println("Get Quote Error");
        
    	e.printStackTrace();
        return false;
      }
      return true;
    } 
    
    /**
     * Returns -1 for null or unparseable text, so the "-1" error reply reads as a bid that fails
     * the bid>0 tests.
     */
    public static double getDouble(String str){
      try{
        return (new Double(str)).doubleValue();  
      }catch(Exception e){return -1;}
    }  
    
    public int getInt(String str){
      try{
        return Global.getInt(str);
      }catch(Exception e){e.printStackTrace();}
      return -1;
    } 
    
    
    /**
     * Each symbol is followed by '*', e.g. "A*B*"; an empty list gives "".
     */
    public String getSymList(){
      int iSize=getSize();
      String s="";
      for(int i=0;i<iSize;i++)
        s+=getQuoteDataItem(i).symbol+"*";
      return s;
    } 
    
    
    
   /**
    * A missing symbol is added through FXQuote.m_sp on desktop when it exists, otherwise through
    * the singleton, which starts the polling thread if this is the first use.
    */
   public static SP_QuoteDataItem getQDI(String sym){ 
    int        iSize  =  m_vQuoteData.size();
    SP_QuoteDataItem qdi=null;
    for(int i=0;i<iSize;i++){
      qdi = (SP_QuoteDataItem)m_vQuoteData.elementAt(i);
      if(qdi.symbol.equalsIgnoreCase(sym))
        return qdi;      
    } 
    if(Global.bDesktop&&FXQuote.m_sp!=null)
      return FXQuote.m_sp.addSymbol(sym);
    else
      return getInstance().addSymbol(sym);
  }    
   
   public static boolean hasQDI(String sym){
     int iSize  =  m_vQuoteData.size();
     SP_QuoteDataItem qdi=null;
     for(int i=0;i<iSize;i++){
       qdi = (SP_QuoteDataItem)m_vQuoteData.elementAt(i);
       if(qdi.symbol.equalsIgnoreCase(sym))
         return true;      
     }
     return false;
   }  
   
   public boolean hasStreamer(){
     int iSize  =  m_vQuoteData.size();
     SP_QuoteDataItem qdi=null;
     for(int i=0;i<iSize;i++){
       qdi = (SP_QuoteDataItem)m_vQuoteData.elementAt(i);
       if(qdi.hasStreamer())
         return true;      
     }
     return false;
   } 
   
    /**
     * Pings the detection address and ignores the reply.
     */
    public static void updateDSITimer(){
     Global.getStringbyURL(sTimerLink);      
    } 
    
    public static void updateBullTimer(){
        Global.getStringbyURL(sTimerLink2);      
       } 
    
    /**
     * Applies a quote received elsewhere to the tracked item with the same symbol, compared
     * case-sensitively, unlike the other lookups. It goes through the same steps as fillDataItems,
     * but counting and alert checks run only when the quote is accepted. It stops at the first
     * match, and a spike or null symbol changes nothing.
     */
    public static void updateQDI(SP_QuoteDataItem qdi){
      try{              
       for(int i=0;i<m_vQuoteData.size();i++){
        SP_QuoteDataItem qdi2= (SP_QuoteDataItem)m_vQuoteData.elementAt(i);
        if(qdi.symbol!=null&&qdi.symbol.equals(qdi2.symbol)){   
          if(!isSpike(qdi2,qdi.bid,qdi.ask,qdi.timestamp)) 
          {
            qdi2.setBid(qdi.bid);
            qdi2.setAsk(qdi.ask);
            qdi2.price=qdi2.getPrice();
            qdi2.setChange(qdi2.price - qdi2.lastexit);
            qdi2.updateHigh(qdi2.price);
            qdi2.updateLow(qdi2.price);
            qdi2.timestamp=qdi.timestamp;
            qdi2.setTime(qdi.gettime(bLongFormat));
            qdi2.bUpdated=true;  
            updateCDS(qdi2);
            qdi2.sendQuote(false);             
            if(Global.bFXTrainer)
                FXTTrend.update(qdi2);
            if(qdi2.incCount()){
              qdi2.postQuote();
            }
            checkPA(qdi2);
            bDataChanged=true;
            break;             
          }
       }}
     }catch(Exception e){e.printStackTrace();}
    }
    
   /**
    * Parses month, day, year, hour and minute separated by '/', ':' or space; any missing part
    * gives -1. Years of 2000 or more drop 2000, and every month counts as 31 days, so each minute
    * adds 10, each hour 600 and each day 14,400 to the result.
    */
   public static int getTimeStamp(String sTime){
     try{
     int min=0;
     int hr=0;
     int yr=2003;
     int mon=1;
     int day=1;   
     StringTokenizer st= new StringTokenizer(sTime,"/: "); 
     if(!st.hasMoreTokens()) return -1;
     mon=Global.getInt(st.nextToken());
     if(!st.hasMoreTokens()) return -1;
     day=Global.getInt(st.nextToken());
     if(!st.hasMoreTokens()) return -1;
     yr=Global.getInt(st.nextToken()); 
     if(yr>=2000) yr-=2000;
     if(!st.hasMoreTokens()) return -1;
     hr=Global.getInt(st.nextToken());
     if(!st.hasMoreTokens()) return -1;
     min=Global.getInt(st.nextToken());
     int iDate=((yr*12+mon-1)*31+day);
     return 10*(((iDate*24+hr)*60+min));
     }catch(Exception e){e.printStackTrace();}
     return -1;
   }  
   
   static void addPriceAlert(String symbol,float f,int iOU){
     NVP nvp=new NVP(symbol,"",0);
     // Rounds to four decimals, e.g. 1.23456 becomes (int)(12345.6+0.5)=12346, then 1.2346.
     f=((int)(f*10000+0.5f))/10000.0f;
     nvp.dValue=f;
     nvp.iOver=iOU;
     v_PAList.addElement(nvp);
     MainFrame.gFrame.addPA(nvp);
   }
   
   static void addPriceAlert(String symbol,float f,int iOU,String msg){
	   NVP nvp=new NVP(symbol,"",0);
	   f=((int)(f*10000+0.5f))/10000.0f;
	   nvp.dValue=f;
	   nvp.iOver=iOU;
	   nvp.sPAMsg=msg;
	   v_PAList.addElement(nvp);
	   MainFrame.gFrame.addPA(nvp);
    }
   
   /**
    * Removes every alert on the symbol whose level is within 0.1% of f; with f=1.2000, levels
    * within 0.0012 match. With f=0 the division yields infinity or NaN, so nothing matches.
    */
   static void delPriceAlert(String symbol,float f){   
   
     for(int i=0;i<v_PAList.size();i++){
       NVP nvp=(NVP)v_PAList.elementAt(i);
       if(nvp.Name.equalsIgnoreCase(symbol)) {        
    	   if(Math.abs((nvp.dValue-f)/f)<0.001){ 
             v_PAList.removeElementAt(i);
             MainFrame.gFrame.delPA(i);
             i--;  
    	   }     
       }
     }   
   }
   
   /**
    * Stores each alert as Name(iOver)message*level*, for example "X(1)hi*1.2*", under the key
    * PAList, and deletes the key when no alerts remain.
    */
   static void savePriceAlert(){
    try{
     String s="";
     for(int i=0;i<v_PAList.size();i++){
       NVP nvp=(NVP)v_PAList.elementAt(i);
       s+=nvp.Name+'('+nvp.iOver+')'+nvp.sPAMsg+"*"+nvp.dValue+"*";
     } 
     if(s.length()>0)
       Global.addNVP2Ini(new NVP("PAList",s));
     else     
       Global.delIni("PAList");
    }catch(Exception e){e.printStackTrace();}   
    }
   
   /**
    * Reverses savePriceAlert: the first '*' token is split on parentheses into symbol, iOver and
    * an optional message, and the next token is the level. Each alert goes through addPriceAlert,
    * so it is re-rounded and added to the frame; an exception stops the rest from loading.
    */
   static void loadPriceAlert(){
    try{   
     String s=Global.getValueFromIni("PAList");
     if(s==null) return;
     StringTokenizer st=new StringTokenizer(s,"*");
     while(st.hasMoreTokens()){
       int iOver=0;
       String sH=st.nextToken();
       StringTokenizer stt=new StringTokenizer(sH,"()");
       String sym=null;
       String sPAMsg="";
       if(stt.hasMoreTokens())
         sym=stt.nextToken();        
       if(stt.hasMoreTokens()) 
         iOver=Global.getInt(stt.nextToken());
       if(stt.hasMoreElements()){
         sPAMsg=stt.nextToken();           
       }    
       float f=(new Float(st.nextToken())).floatValue();    
       if(sym!=null)
         addPriceAlert(sym,f,iOver,sPAMsg);       
     }    
    }catch(Exception e){e.printStackTrace();}
    }
   
   /**
    * Sends the quote to every series in LoadManager.gvSeries except those flagged bADVData.
    */
   static void updateCDS(SP_QuoteDataItem qdi){
     ChartDataSeries cds;
     for(int j=0;j<LoadManager.gvSeries.size();j++){
       cds=(ChartDataSeries)LoadManager.gvSeries.elementAt(j);
       if(!cds.bADVData)
         cds.newTicker(qdi);
     }  
    }
   
   
   /**
    * Returns ask minus bid for the first match, or -1 when the symbol is not tracked.
    */
   static float getSpread(String sym){
     for(int i=0;i<m_vQuoteData.size();i++){
       SP_QuoteDataItem qdi=(SP_QuoteDataItem)m_vQuoteData.elementAt(i);
       if(qdi.symbol.equalsIgnoreCase(sym)){
         return (float)(qdi.ask - qdi.bid);
       } 
     }
     return -1; 
   }
      
   
   /**
    * True before any update (-1) and while the last update is at most 60,000 ms old.
    */
   static boolean getReady(){
    long l = MinBar.m_clock.getLongTime();
    if(lUpdateTime != -1&& l-lUpdateTime > 60*1000) return false;
    return true;
   } 
   
   /**
    * Bid last sent for USD/INX, used to skip sending when the value has not changed.
    */
   static double fIndex=0;
   /**
    * Only "USD/INX" is handled: the long-format time loses its characters at positions 6 and 7
    * ("abcdefghij" becomes "abcdefij"), and the quote goes to ChartServer channel 4 when the bid
    * differs from fIndex. Times of 6 characters or fewer send nothing and leave fIndex as it was.
    */
   static void genIndex(SP_QuoteDataItem qdi){
    if(qdi.symbol.equalsIgnoreCase("USD/INX")){
      String sTime=qdi.gettime(true);
      if(sTime.length()>6) {
         sTime=sTime.substring(0,6)+sTime.substring(8);
         if(fIndex!=qdi.bid){
           ChartServer.send(4,"USDINX,"+Global.Round(qdi.bid,4)+","+Global.Round(qdi.ask,4)+","+sTime);        
         } 
         fIndex=qdi.bid;
      }  
    }  
   }
   
   //a quote moving more than 1% from the previous bid or ask is treated as a spike
   static boolean isSpike(SP_QuoteDataItem qdi,double bid,double ask,int tstamp){   
     // No prior prices or timestamp means nothing to compare against, so the quote is accepted.
     if(qdi.bid<0.00001||qdi.ask<0.00001||qdi.timestamp==0) return false; 
     // A timestamp more than 15 units past the previous one is accepted without a band check and
     // does not refresh lastQuoteTime.
     if(tstamp>qdi.timestamp+15) return false;
     if(tstamp != qdi.timestamp){
       lastQuoteTime=MinBar.m_clock.getLongTime();
     }  
     
     double exBid=qdi.bid;
     double exAsk=qdi.ask;
     float delta=0.01f;
     // Band is 1% of the previous value: with a previous bid of 1.2000, a bid above 1.2120 or
     // below 1.1880 is a spike, and the ask is checked only if the bid passes.
     if((bid>exBid*(1+delta)) || (bid<exBid*(1-delta))){		 
       if(!BClock.isServerRestart(lastQuoteTime))
        System.out.println("bid spike: bid="+bid+" prebid="+exBid+" "+(new Date()));		 
       return true;
     }else if((ask>exAsk*(1+delta))||(ask<exAsk*(1-delta))){	
       if(!BClock.isServerRestart(lastQuoteTime))
        System.out.println("ask spike: ask="+ask+" preask="+exAsk);
       return true;
     }
     return false; 
   }   
   
}
