/*
 * Keeps the in-memory books of open positions on the client side and the broker side, plus broker
 * closes, the account summary and a map from tick number to strategy name. Client positions are
 * added, netted, partly closed and removed by symbol, side, strategy or tick. ClientOpenSyn then
 * reorders and trims client_opens so it mirrors broker_opens one-to-one. Both client_opens and
 * tick_strategy can be written to and read back from '|'-separated text. Most lookups match on
 * tick number. Matches on symbol or side ignore case. The bHedge flag decides whether strategy
 * must also match.
 */
package com.welroria;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

public class TradeLists {
	
	/**
	 * When false, closing and tick lookups by symbol and side ignore strategy; when true, the
	 * strategy name must match too.
	 */
	public boolean bHedge=false;
	
	/**
	 * Holds openRecord entries; ClientOpenSyn makes its order and size follow broker_opens.
	 */
	public  Vector  client_opens=new Vector() ;
	
	public  Vector  client_failorders=new Vector() ;
	
	public  Vector  broker_opens=new Vector() ;
	
	public  Vector  broker_orders=new Vector() ;
	
	public  summaryRecord broker_sum=new summaryRecord(); 
	
	public  Vector  broker_closes=new Vector() ;
	
	
	/**
	 * Keys are tick numbers as strings, values are strategy names; filled from parsed records,
	 * updates and saved text.
	 */
	public  Hashtable  tick_strategy=new Hashtable() ;
	public  Hashtable  refPos_orID =new Hashtable() ;
	
	public TradeLists(){

	}
	/**
	 * For a buy the stored open price includes the spread: B at 1.2000 with fspd 0.0003 stores
	 * 1.2003, while a sell keeps 1.2000. Tick numbers above 10000 are not flagged new and use the
	 * raw price whatever the side.
	 */
	public   void  clientOpenPosition(int tickno,String currency,int lot,String bs,float fopen,float fspd,float fstop,float flimit,String strategy,boolean status)
	{
		    openRecord opentrade=new openRecord();
			String stime=MinBar.m_clock.getLocalTime();
			boolean bbnew=true;
			float fopenws=fopen;
			if (bs.equalsIgnoreCase("B"))
			{
				fopenws=fopen+fspd;
			}
		   if (tickno>10000)
		   {
		     bbnew=false;
		     fopenws=fopen;
		   }
		   opentrade.setPosition(tickno,currency, lot, bs, fopenws,fopenws,fstop,flimit, stime,strategy,status,bbnew);
		   client_opens.addElement(opentrade);
	}
	/**
	 * Inserts at a given index and applies no spread; ClientOpenSyn uses it to place missing
	 * broker positions at the matching slot.
	 */
	public void clientOpenPosition(int insertIndex,int tickno,String currency,int lot,String bs,float fopen,float fstop,float flimit,String strategy,boolean status)
	{ 
		   openRecord opentrade=new openRecord();
	
		   String stime=MinBar.m_clock.getLocalTime();
	
		     boolean   bbnew=true;
	
		   if (tickno>10000)
		   {
		     bbnew=false;
		   }
	
		   opentrade.setPosition(tickno,currency, lot, bs, fopen,fopen,fstop,flimit, stime,strategy,status,bbnew);
		
		    client_opens.insertElementAt(opentrade,insertIndex);
	
	}
	/**
	 * Both times are run through EZTimeFormat, so unparseable times are stored as given.
	 */
	public  void   brokerClosePosition(int tickno,String acct,String currency, int lot,String bs, float fopen,float fclose,float fpl,String otime,String ctime,String strgy)
	{
		  closeRecord closetrade=new closeRecord();
		  
		  closetrade.setPosition(tickno, acct, currency, lot, bs, fopen, fclose,fpl,
				  EZTimeFormat(otime), EZTimeFormat(ctime), strgy);
		   broker_closes.addElement(closetrade);
	}
	public void  brokerSummary(String sacct,float sbalance, float sequity, float susdmr, float susblmr, float spl)
	{
		 broker_sum.setRecord(sacct, sbalance, sequity, susdmr, susblmr, spl);
	}
	public   void brokerOpenPosition(String acctno,int tickno,String currency, int lot,String bs, float fopen,float fstop,float flimit,String stime,String strgy,String srq)
	{
		    openRecord opentrade=new openRecord();
		   
		   boolean   status=true;
			boolean   bbnew=true;
		    opentrade.setPosition(acctno,tickno,currency, lot, bs, fopen,fopen,fstop,flimit,EZTimeFormat(stime),strgy,status,bbnew,srq);
		    broker_opens.addElement(opentrade);
	}
	/**
	 * Walks backwards so removing an element does not skip the one that slides into its index.
	 */
	public void ClientClosePosition(String symbol)
	{
         int copensize=client_opens.size();
         
         for ( int i=copensize-1;i>=0;i--)
          {
        	  openRecord toClosed=(openRecord)client_opens.elementAt(i);
        	  if ( toClosed.or_currency.equalsIgnoreCase(symbol))
        	  {
        		  client_opens.removeElementAt(i);
        	  }
          }

	}
	public void ClientRemoveOrder(int tick)
	{
         int copensize=client_opens.size();
         
         for ( int i=copensize-1;i>=0;i--)
          {
        	  openRecord toClosed=(openRecord)client_opens.elementAt(i);
        	  if ( toClosed.or_tick== tick)
        	  {
        		  client_opens.removeElementAt(i);
        	  }
          }

	}
	/**
	 * Side, symbol and strategy select candidates; lots, limit and stop must also be exactly equal
	 * (float ==) before removal. Every candidate is printed for debugging, whether removed or not.
	 */
	public void ClientRemoveOrder(String closesym,float closelots,String closebs,float closestop,float closelimit,
			String sstrategy)
	{
        int copensize=client_opens.size();
        for ( int i=copensize-1;i>=0;i--)
         {
       	  openRecord toClosed=(openRecord)client_opens.elementAt(i);
       	  if ( toClosed.or_currency.equalsIgnoreCase(closesym)&&
       			  toClosed.or_bs.equalsIgnoreCase(closebs)&&
       			  toClosed.or_strategy.equalsIgnoreCase(sstrategy)) 
       	  {
       		  if ( toClosed.or_lot==closelots&&
   				   toClosed.or_limit==closelimit&&
    				  toClosed.or_stop==closestop)
    			  {
    				 client_opens.removeElementAt(i);
    			  }
            	   System.out.println(toClosed.or_currency+"|"+closesym+"__"+
            			   toClosed.or_bs+"|"+closebs+"__"+
            			  toClosed.or_strategy+"|"+ sstrategy+"__"+
            			  toClosed.or_lot+"|"+closelots+"__"+
          			  toClosed.or_limit+"|"+closelimit+"__"+
        		  toClosed.or_stop+"|"+closestop
            	   );
       	  }
         }

	}
	
	/**
	 * Removes positions on the symbol whose side differs from sbflag, i.e. positions an opposite
	 * order closes. In hedge mode only those of the same strategy go.
	 */
	public void ClientClosePosition(String symbol,String sbflag,String sstrategy)
	{
         int copensize=client_opens.size();
         
         for ( int i=copensize-1;i>=0;i--)
          {
        	  openRecord toClosed=(openRecord)client_opens.elementAt(i);
        	  
        	  if ( toClosed.or_currency.equalsIgnoreCase(symbol))
        	  {
        		  if (!toClosed.or_bs.equalsIgnoreCase(sbflag))
        		  {
        			  if ((bHedge==false)||(toClosed.or_strategy.equalsIgnoreCase(sstrategy)))
        					  {
        			
                                   client_opens.removeElement(toClosed);

        					  }
 
        		  }

        	  }
          }

	}
	/**
	 * Only the first record with the tick is handled. It is moved to the end with its tick set to
	 * 1. A partial close lowers the lot and clears the new flag, for example lot 5 closed by 2
	 * leaves 3. A close of the full lot or more leaves lot 0, which ClientcombineOpen later drops.
	 */
	public void ClientClosePosition(int ctickno,int clot)
	{
         int csize=client_opens.size();
         for ( int i=0;i<csize;i++)
          {
        	  openRecord toClosed=(openRecord)client_opens.elementAt(i);
        	  if ( toClosed.or_tick==ctickno)
        	  {
        		
		                  client_opens.removeElement(toClosed);
		                  csize--;
                          toClosed.or_tick=1;
                     if ( clot<toClosed.or_lot)
                     {
		          	     toClosed.or_lot=toClosed.or_lot-clot;
		          	     toClosed.or_bnew=false;
                     }else
                         toClosed.or_lot=0;
 
		          
                  client_opens.addElement(toClosed);
                  break;

        		  }
        	 }

         
	}
	/**
	 * Nets opposite-side positions on the same currency pair, scanning from the end and pairing
	 * each with the first earlier match.
	 */
	public void ClientcombineOpen()
	{
	    System.out.println("Combine the order for the same currency pair");
		int combcount=0;
        int copensize=client_opens.size();
        if ( copensize<1)
        	return ;
        for ( int i=copensize-1;i>=0;i--)
         {
       	  openRecord toClear=(openRecord)client_opens.elementAt(i);
       	  // Zero-lot records, such as fully closed ones from ClientClosePosition, are simply
       	  // removed.
       	  if ( toClear.or_lot!=0)
       	  {
             for ( int j=0;j<i;j++)
               {
                  openRecord  toupdate=(openRecord)client_opens.elementAt(j); 
                  if ( toClear.or_currency.equalsIgnoreCase(toupdate.or_currency))
                  { 
               	   if (!toClear.or_bs.equalsIgnoreCase(toupdate.or_bs))
               	   { 
               		   System.out.println("Combine now: "+toClear.or_lot+toClear.or_currency+toupdate.or_lot+"at"+j);
               		   combcount++;  
               		   
               		  client_opens.remove(toClear);
               		   
               		   
               		   // The earlier record absorbs the later one. Earlier B 3 against later S 5
               		   // gives -2, so the earlier record becomes S 2. Earlier B 5 against S 3
               		   // leaves B 2.
               		   int comblot=toupdate.or_lot-toClear.or_lot;
               		   
               		   if (comblot<0)
                 	   
               		   {
               			   toupdate.or_lot=-comblot;
               			   toupdate.or_bs="S";
               			   // With a negative net the survivor takes the later record's side. It is
               			   // set to S, then to B when the later one was a buy.
               			   if (toClear.or_bs.equalsIgnoreCase("B"))
               				   toupdate.or_bs="B";
               			   
               		   }else toupdate.or_lot=comblot;
               		   // The netted record is moved to the end of the list.
               		   client_opens.remove(toupdate);
                	   client_opens.addElement(toupdate);
                	   break;
               	   }

                  }

                }
       	  }else client_opens.removeElementAt(i);
	   }
        
	}
	
	/**
	 * For each broker index j, looks from j onward for a client record with the same tick,
	 * currency, lot and side and moves it to index j. Earlier slots are already aligned, so the
	 * search starts at j.
	 */
	public void ClientOpenSyn()
	{
		int bsize=broker_opens.size();
		for ( int j=0;j<bsize;j++)
		 {
			openRecord brokerOpen=(openRecord)broker_opens.elementAt(j);
		    int thecount=-1;
		    openRecord toInsert=new openRecord();
			 for (int i=j;i<client_opens.size();i++)
	   		 {
	   			 openRecord clientOpen=(openRecord)client_opens.elementAt(i);
				 if ((clientOpen.or_tick==brokerOpen.or_tick)&&
						 (clientOpen.or_currency.equalsIgnoreCase(brokerOpen.or_currency))&&
						 (clientOpen.or_lot==brokerOpen.or_lot)&&
						 (clientOpen.or_bs.equalsIgnoreCase(brokerOpen.or_bs)))
				 {
                     toInsert=clientOpen;
                     thecount=i;
                     break;
				 }
	   		 }
			 
	   		if ( thecount>-1){
	   		   client_opens.removeElementAt(thecount);
	   		   client_opens.insertElementAt(toInsert, j);
	   		}
	   	  else {
	   		boolean bnewtrade=false;
	   		String bstrategy="Synchronized Record";
	   	    clientOpenPosition(j,brokerOpen.or_tick,brokerOpen.or_currency,brokerOpen.or_lot,brokerOpen.or_bs,
	   	    		brokerOpen.or_open,
	   	    		brokerOpen.or_stop,brokerOpen.or_limit,bstrategy,bnewtrade);
	   	  }
		}
		// Every broker slot now has a client record at the same index, so anything past bsize has
		// no broker counterpart and is dropped.
		int remv=client_opens.size();
	 for (int i=remv-1;i>=bsize;i--)
		 client_opens.removeElementAt(i);
	}
	
	/**
	 * Updates every record with this tick, not just the first, and clears its new flag.
	 */
	public void   clientUpdatePostion(int orderno,float ostop,float olimit,String strateg)
	{
		for (int i=0;i<client_opens.size();i++)
		 {
			
			openRecord toUpdated=(openRecord)client_opens.elementAt(i);
			if (toUpdated.or_tick==orderno)
			{
				toUpdated.or_stop=ostop;
				toUpdated.or_limit=olimit;
				toUpdated.or_strategy=strateg;
				toUpdated.or_bnew=false;

			}
		}
		
	   

	}
	/**
	 * Sets request ID, stop and limit on the first client record with the tick. It then tags the
	 * first unconfirmed order in TradeManager's queue with the same tick.
	 */
	public void  updateReq(int orderno,String sreqID,float pstop,float plimit)
	{
		for (int i=0;i<client_opens.size();i++)
		 {
			
			openRecord toUpdated=(openRecord)client_opens.elementAt(i);
			if (toUpdated.or_tick==orderno)
			{
				toUpdated.or_request=sreqID;
				toUpdated.or_stop=pstop;
				toUpdated.or_limit=plimit;
				break;
			}
		 }
		for (int i=0;i<TradeManager.UnconfirmedOrderQueue.size();i++)
		{
			
			openOrder toUpdatedo=(openOrder)TradeManager.UnconfirmedOrderQueue.elementAt(i);
			if (toUpdatedo.or_tick==orderno)
			{
				toUpdatedo.or_req=sreqID;
			     return;
			}
		}
	}
	/**
	 * The map entry is written whether or not a client record with the tick exists.
	 */
	public void  updateStrategy(int orderno,String strateg)
	{
		String ssti=orderno+"";
		for (int i=0;i<client_opens.size();i++)
		 {
			
			openRecord toUpdated=(openRecord)client_opens.elementAt(i);
			if (toUpdated.or_tick==orderno)
			{
				toUpdated.or_strategy=strateg;
				tick_strategy.remove(ssti);
				break;
			}
		 }
		tick_strategy.put(ssti, strateg);
	   

	}
	/**
	 * Direction codes 1 and 4 look for sell positions; any other code looks for buys. Returns the
	 * matching tick numbers as Integer objects.
	 */
	public Vector getConnectVTickno(String Currenc,String Strateg,int direct)
	{
		String  bdirect="B";
		Vector conno=new Vector();
		for (int i=0;i<client_opens.size();i++)
		 {
			
			openRecord toRelated=(openRecord)client_opens.elementAt(i);
			if (toRelated.or_currency.equalsIgnoreCase(Currenc))
			{
				if ((direct==1)||(direct==4)) bdirect="S";
				
				if (toRelated.or_bs.equalsIgnoreCase(bdirect))
				{
					if ( (bHedge==false)||(toRelated.or_strategy.equalsIgnoreCase(Strateg)))
					{
					conno.add(new  Integer(toRelated.or_tick));
					}
				}
			}
		 }
		
		return conno;
	   

	}
	
	/**
	 * Same matching as getConnectVTickno, but against broker_opens and only the first hit. The
	 * passed ntick is returned as the default when nothing matches.
	 */
	public int getConnectVTicknoB(String Currenc,String Strateg,int direct,int ntick)
	{
		String  bdirect="B";
	
		for (int i=0;i<broker_opens.size();i++)
		 {
			
			openRecord toRelated=(openRecord)broker_opens.elementAt(i);
			if (toRelated.or_currency.equalsIgnoreCase(Currenc))
			{
				if ((direct==1)||(direct==4)) bdirect="S";
				
				if (toRelated.or_bs.equalsIgnoreCase(bdirect))
				{
					if ( (bHedge==false)||(toRelated.or_strategy.equalsIgnoreCase(Strateg)))
					{
					   ntick=toRelated.or_tick;
					   return  ntick;
					}
				}
			}
		 }
		
		return ntick;
	   

	}
	public void getTickstrategy(String srecord)
	{
		TradeRecords oldrec=new TradeRecords();
		oldrec.stringToRecords(srecord);
		for (int i=0;i<oldrec.S_records.size();i++)
			{
             OneRecord oldonerec=(OneRecord)oldrec.S_records.elementAt(i);
			tick_strategy.put(oldonerec.ord_tickno, oldonerec.ord_Strategy);
		    }
		
	}
	/**
	 * Emits "tick*strategy|" for each broker close. A tick absent from tick_strategy yields the
	 * text "null" as its strategy.
	 */
	public String tstrpairToString()
	{
	  String  tstrpair="";
      for (int i=0;i<broker_closes.size();i++)
        {
	   closeRecord   brokerClose=(closeRecord)broker_closes.elementAt(i);
	   String sorder=brokerClose.cr_tick+"";
	   String sstr=(String)tick_strategy.get(sorder);
	  tstrpair=tstrpair+sorder+"*"+sstr+"|";
        }
	  return tstrpair;
	}
	/**
	 * Reverses tstrpairToString: "123*Trend|" stores "123" -> "Trend". A segment without '*' makes
	 * the second nextToken throw.
	 */
	public void totstrpair(String ttss)
	{
		StringTokenizer headbody=new StringTokenizer(ttss,"|");
		while (headbody.hasMoreTokens()) 
		{
			String sbody=headbody.nextToken();
			if (sbody.length()<1) continue;
         StringTokenizer fsplit=new StringTokenizer(sbody,"*");
         String stick=fsplit.nextToken();
         String sstr=fsplit.nextToken();
         tick_strategy.put(stick, sstr);
		}
	}
	
	
	
	/**
	 * Only the three position lists are cleared; tick_strategy, the summary and the other vectors
	 * keep their contents.
	 */
	public void reSetAll(){
         client_opens.clear();
		 broker_opens.clear();
		 broker_closes.clear();
		
	}
	
	/**
	 * Converts Date.toString-style text to "MM/dd/yyyy HH:mm" in the default time zone and locale.
	 * On a parse failure the input string is returned unchanged.
	 */
	public String   EZTimeFormat(String  stime)
	{
		String  stdtime=stime;

		SimpleDateFormat  informat;
		informat = new SimpleDateFormat (
                "EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
		SimpleDateFormat outformat = new SimpleDateFormat ("MM/dd/yyyy HH:mm");
		
		try {
               java.util.Date inDate = informat.parse(stime);    
	           stdtime= outformat.format(inDate);
	           
		} catch( ParseException pe ) {
                if ( Global.bDebug ) {
	            System.out.println( "ERROR: could not parse date in string \"" + stime + "\"" );
                }
		}
		
		return stdtime;
	}
	/**
	 * Returns "None" for an empty list, which StringtoClientOpen treats as nothing to load.
	 * Otherwise records are separated by '|', with the last one written separately so no '|'
	 * trails.
	 */
	public  String  clientOpenToString()
	{
	   String scopen="" ;
	   if ( client_opens.size()<1)
		   return "None";
	   for (int i=0;i<client_opens.size()-1;i++)
	   {
		   openRecord sopened=(openRecord)client_opens.elementAt(i);
		   scopen=scopen+sopened.or_tick+'*'+sopened.or_currency+
		   '*'+sopened.or_lot+'*'+sopened.or_bs+'*'+sopened.or_open+'*'+
		   sopened.or_stop+'*'+sopened.or_limit+'*'+sopened.or_strategy +'*'+sopened.or_bnew+'|'	; 
	   }
	   openRecord  sopened=(openRecord)client_opens.lastElement();
	   scopen=scopen+sopened.or_tick+'*'+sopened.or_currency+
	   '*'+sopened.or_lot+'*'+sopened.or_bs+'*'+sopened.or_open+'*'+
	   sopened.or_stop+'*'+sopened.or_limit+'*'+sopened.or_strategy+'*'+sopened.or_bnew; 
	   
	   return scopen;
	}
	/**
	 * Rebuilds client_opens from clientOpenToString-style text, replacing current contents. Every
	 * record adds its tick and strategy to tick_strategy, but only ticks above 10000 become
	 * positions.
	 */
	public  void  StringtoClientOpen(String s)
	{
		boolean sfilled=true;//Assumed that all open positions were filled
		String    stime="";	   //Assumed that the order timing will not be traced
		  if (s==null) return;
		  if (s.equalsIgnoreCase("None")) return ;
		  if (client_opens.size()>0) client_opens.clear();
		   
		    StringTokenizer st = new StringTokenizer(s, "|"); 

		        while (st.hasMoreTokens()) 
		        {
		        	int     stick=0; 
                    String  scurrency=null;
        		    int     slot=0; 
        		    String  sbs=null;
        		    float   sopen=0; 
        		    float   sstop=0;
        		    float   slimit=0;
        		    boolean  bbnew= true;
        		    String   sbnew="";
        		    String   sstrategy=null;
		             String srecord = null;
		             srecord=st.nextToken();
		             if ( Global.bDebug ) {
		            System.out.println ("client open position=" + srecord);
		             }   
		            StringTokenizer sr= new StringTokenizer(srecord,"*");
		            // Each pass consumes nine fields; a record with a field missing throws
		            // NoSuchElementException.
		            while (sr.hasMoreTokens())
		            {
		            	stick=Integer.valueOf(sr.nextToken()).intValue();
		            	scurrency=sr.nextToken();
		            	slot=Integer.valueOf(sr.nextToken()).intValue();
		            	sbs=sr.nextToken();  
		            	sopen=Float.valueOf(sr.nextToken()).floatValue();
		            	sstop=Float.valueOf(sr.nextToken()).floatValue();
		            	slimit=Float.valueOf(sr.nextToken()).floatValue();
		            	sstrategy=sr.nextToken();
                        sbnew=sr.nextToken();
		              
		            }
		        
		      // The new flag defaults to true; only the literal "false" turns it off.
		      if (sbnew.equalsIgnoreCase("false"))
		    		  bbnew=false;
		            if( stick>10000)
		            {
		  		   openRecord	fromini=new  openRecord();

		   		    fromini.setPosition(stick,scurrency,slot,sbs,sopen,sopen,sstop,slimit,stime,sstrategy,sfilled,bbnew);  
		   		  
		   		    client_opens.addElement(fromini);
		             }
		            String  sstickno=stick+"";
		           
		           tick_strategy.put( sstickno, sstrategy);
                    
		           
		              }
	}
}
