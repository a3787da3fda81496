package com.welroria;
import java.awt.EventQueue;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JFrame;

/**
 * This class keeps static order queues: NewOrderQueue (waiting to send), UnconfirmedOrderQueue
 * (sent, awaiting fill) and DelayCloseOrderQueue. Order types are 1 BuyEntry, 2 SellEntry, 3
 * BuyExit and 4 SellExit.
 */
public class TradeManager extends JFrame{
	public static String sstatus;
	public static int ordernumber=0;
	public static String ordersymbol,ordertime,orderstrategy,orderchart;
	public static float orderunit,orderstop,orderlimit,orderprice;
	public static int ordertype;
	public static boolean orderstatus,orderbnew;
	public static long lastunorder=0;
	/**
	 * These queues must be assigned before any order method runs, since every method here
	 * dereferences them.
	 */
	public static Vector NewOrderQueue,UnconfirmedOrderQueue, DelayCloseOrderQueue;
	public static int trymin=2;
	
	public static boolean bUSreg=false;
	public static boolean bUKhedge=true;
	static TradeLists trlists;
	static TradeRecords trdRecords;
	public static JCheckBox symOnlychk;
	
    public static void addOrder(int ordno,String ordsymbol, float ordunit, float ordstop, float ordlimit, int ordtype, 
    		String ordtime, float fprice,String ordstrategy,String ordchart, boolean bclient, boolean bnew) {                                             
    	
    	String sAlertMess=" ";
    	int iAlertType=ordtype;
    	if (iAlertType==1) {
    		ordernumber++;
    		sAlertMess+="BuyEntry";
    	}else if (iAlertType==2) {
    		ordernumber++;
    		sAlertMess+="SellEntry";
    	}else if (iAlertType==3) {
    		if(!bUKhedge)ordernumber++;
			sAlertMess+="BuyExit";
    	}else if (iAlertType==4) {
    		if(!bUKhedge)ordernumber++;
			sAlertMess+="SellExit";
    	}
        
    	// A client change to an existing order takes back a number. For entry types 1 and 2 this
    	// cancels the increment above. With bUKhedge set, exits 3 and 4 were never incremented.
    	if(bclient && !bnew) {
    		ordernumber--;
    		sAlertMess="Update stop/limit or Strategy";
    		 sstatus+="\n\r"+TradingLog.timestamp() + ": "+ordunit+"K " + ordsymbol + " " +sAlertMess;
    	}
    	
    	if (bnew){
    		 sstatus+="\n\r"+TradingLog.timestamp() + " : "+ordunit+"K " + ordsymbol + " " +sAlertMess+" order from "+ordstrategy+" on "+ordchart+" chart at chart time "+ordtime;
    	}
       if(bclient) {
    		setStatus(Global.Translate(sstatus));
       }
       orderstatus=bclient;
        ordersymbol=ordsymbol; 
        orderunit=ordunit;
	  	orderstop=ordstop;    
	  	orderlimit=ordlimit;            
	  	ordertype=ordtype; 
        ordertime=ordtime;
        orderstrategy=ordstrategy;
        orderchart=ordchart;
        orderprice=fprice;
        orderbnew=bnew;
        
        int orderflag=ordernumber;
        String messg="Add last order: ";
		// A positive caller ticket overrides the running counter, so resends and broker-side
		// updates keep their own number.
		if(ordno>0){
        	orderflag=ordno;
        }
		 openOrder orderRecord = new openOrder();
		 orderRecord.setPosition(orderflag, ordersymbol, (int)orderunit, ordertype, orderprice, orderprice, orderstop, orderlimit, ordertime, orderstrategy, orderstatus, orderbnew);
		 if(bnew){
			 int iuncon=UnconfirmedOrderQueue.size();
			 boolean bcount=true;
			 if(orderRecord.or_type>2){
				 // a close order needs a matching open position at the broker
				 bcount=false;
				 for(int j=0;j<trlists.broker_opens.size();j++){
			 		openRecord brokerOpen = (openRecord)trlists.broker_opens.elementAt(j);
			 		if(brokerOpen.or_currency.equalsIgnoreCase(orderRecord.or_currency)){
			 			// && binds tighter than ||, so this reads as (BuyExit against a broker "B"
			 			// position) or (SellExit against a broker "S" position).
			 			if(orderRecord.or_type == 3 && brokerOpen.or_bs.equalsIgnoreCase("B") || orderRecord.or_type == 4 && brokerOpen.or_bs.equalsIgnoreCase("S"))
			 				if(bUSreg || !trlists.bHedge || (trlists.bHedge && orderRecord.or_strategy.equalsIgnoreCase(brokerOpen.or_strategy) || orderRecord.or_strategy.equalsIgnoreCase("Broker MO"))){
			 					bcount=true;
			 					break;
			 				}
			 		}	 			
				 }
				 // or a still unconfirmed entry order; then the close is delayed
				 if(!bcount && iuncon>0){
					 for(int kk=iuncon-1;kk>=0;kk--){
				 		openOrder chkorderRecord = (openOrder)UnconfirmedOrderQueue.elementAt(kk);
				 		if(chkorderRecord.or_currency.equalsIgnoreCase(orderRecord.or_currency)){
				 			if(orderRecord.or_type == 3 && (chkorderRecord.or_type == 1) || orderRecord.or_type == 4 && (chkorderRecord.or_type == 2))
				 				if(bUSreg || !trlists.bHedge || (trlists.bHedge && orderRecord.or_strategy.equalsIgnoreCase(chkorderRecord.or_strategy)) || orderRecord.or_strategy.equalsIgnoreCase("Broker MO")){
				 					bcount=true;
				 					// The delayed close is stamped 5000 ms (5 s) ahead. It still
				 					// reaches AddNewOrderQueue below, because bcount is set true
				 					// here.
				 					orderRecord.or_ltime=MinBar.m_clock.getLongTime()+5000;
				 					DelayCloseOrderQueue.addElement(orderRecord);
				 					break;
				 				}
				 		}	 			
					 }
				 }
			 }			 
			 if(bcount){
				 AddNewOrderQueue(orderRecord, true);
			 }else{
				 // A close with no matching position or unconfirmed entry is only logged to the
				 // status text and is never queued.
				 sstatus+="\n\r"+TradingLog.timestamp() + ": Invalidated close order "+orderRecord.or_lot+"K "+orderRecord.or_currency+" "+sorderTp(orderRecord.or_type)+" order at "+orderRecord.or_time+". No corresponding open position!";
				 setStatus(Global.Translate(sstatus));
			 }
						 
		 }else{
			// Updates wait only in NewOrderQueue. They never enter UnconfirmedOrderQueue.
			AddNewOrderQueue(orderRecord,false);
			messg="Update stop/limit/Strategy order: ";
		 }		
		lastunorder=MinBar.m_clock.getLongTime();		
		TradingLog.writeatmLog(messg + orderflag+"|"+ordersymbol+"|"+orderunit+"|"+ordertype+"|"+orderlimit+"|"+orderstop+"|"+orderstrategy);
   
      }
    
    public static void AddNewOrderQueue(openOrder oR, boolean bnew){
    	boolean dupord=false;
		 for(int k=0;k<NewOrderQueue.size();k++){
   			openOrder qorder = (openOrder)NewOrderQueue.elementAt(k);            		
       		// An order whose tick is already queued is not added again. The same rule applies to
       		// UnconfirmedOrderQueue.
       		if(qorder.or_tick == oR.or_tick){
       			dupord=true;
       			break;
       		}            			
        }
        if(!dupord){
       	 NewOrderQueue.addElement(oR);
        }
        if(bnew){
        	 dupord=false;
             for(int k=0;k<UnconfirmedOrderQueue.size();k++){
            	 openOrder uorder = (openOrder)UnconfirmedOrderQueue.elementAt(k);            		
        		if(uorder.or_tick == oR.or_tick){
        			dupord=true;
        			break;
        		}            			
             }
             if(!dupord){
            	 UnconfirmedOrderQueue.addElement(oR);
             }
        }
    }
    
    public static String sorderTp(int iType){
    	String sType="";
    	if (iType==1) {
    		sType="BuyEntry";
    	}else if (iType==2) {
    		sType="SellEntry";
    	}else if (iType==3) {
			sType="BuyExit";
    	}else if (iType==4) {
			sType="SellExit";
    	}
    	return sType;
    }
    
    public static void removeSentOrder(String ordsym, float ordunit, float fprice, float ordstop,float ordlimit ,int ordtype){
    	for(int i=0;i<NewOrderQueue.size();i++){
			openOrder doneorderRecord = (openOrder)NewOrderQueue.elementAt(i);			
       		// Every queued order with this symbol and type is removed; unit, price, stop and limit
       		// are ignored. The i-- stops the next element being skipped after removal.
       		if(doneorderRecord.or_currency.equalsIgnoreCase(ordsym) && doneorderRecord.or_type==ordtype){
       			NewOrderQueue.removeElementAt(i);
       			i--;
       		}
       			
    	}    	   	
    }
    public static void removeSentOrder(int tickno){
    	for(int i=0;i<NewOrderQueue.size();i++){
			openOrder doneorderRecord = (openOrder)NewOrderQueue.elementAt(i);
       		// Only the first order with this tick is removed.
       		if(doneorderRecord.or_tick==tickno){
       			NewOrderQueue.removeElementAt(i);
       			break;
       		}       			
    	}    	   	
    }
          
	 public static void autoOrder(int ifat, AlertInfo ai,ChartPanel cp){
			if(Global.bStopAutoTrading || Global.bNoAutoTrading || cp.m_series.bTBTL || cp.m_series.bADVData){
				return;
			}
			float itradeunit=0, itradestop=0,itradelimit=0;
			NVP nvpfat =(NVP)StartManager.gv_FAT.elementAt(ifat);
			// Settings holds groups of five '^'-separated tokens, and the first of each group is
			// skipped. A malformed number throws NumberFormatException. A short group throws
			// NoSuchElementException.
			StringTokenizer st = new StringTokenizer(nvpfat.Settings, "^");
			while (st.hasMoreTokens()) {
				st.nextToken();
				itradeunit = (new Float(st.nextToken())).floatValue();
				itradestop = (new Float(st.nextToken())).floatValue();
				itradelimit = (new Float(st.nextToken())).floatValue();
				String astrategy=st.nextToken();
				// indexOf is a substring test. The first group not naming this alert ends the
				// scan.
				if(astrategy.indexOf(ai.m_sName)<0){
				 	return;
				}else{
					String sstrategy=ai.m_sName;
						String schart=cp.m_series.m_sSymbol+"("+PanelMenuBar.getTypeString(cp.m_series.m_iType)+")";
						boolean bclient=true, bbnew=true;
						int tickno=0;
						addOrder(tickno,cp.m_series.m_sSymbol,itradeunit,itradestop,itradelimit,ai.m_iAlertType,ai.m_sTime,ai.m_fPrice,sstrategy,schart,bclient,bbnew);
						TradingLog.writeatmLog("autotrading for PipClub alerts: "+itradeunit+" lot "+cp.m_series.m_sSymbol+"$"+ai.m_fPrice+"$"+ChartDataSeries.getInterval(cp.m_series.m_iType)+"$"+ai.m_iAlertType+"$"+ai.m_sTime);
				}
			}		
      }
	     
    public void updateClient(){
    	String tkn;
    	TradingLog.writeatmLog("update client!");
    	int client=trlists.client_opens.size();
    	int broker=trlists.broker_opens.size();
    	if (client==0) return;
    	for (int i=0;i<client;i++){
    		openRecord clientOpen = (openRecord)trlists.client_opens.elementAt(i);
	  		// Ticks above 10000 have already been replaced by a broker ticket (see below). Only
	  		// local ticks still need matching.
	  		if (clientOpen.or_tick > 10000) 
				continue;
			for (int j=0;j<broker;j++){
				openRecord brokerOpen = (openRecord)trlists.broker_opens.elementAt(j);
				if (brokerOpen.or_request.equalsIgnoreCase(clientOpen.or_request)) {
					//update stop or limit through broker order
					if (clientOpen.or_limit > 0 || clientOpen.or_stop>0){
						boolean slbclient=false, slbbnew=false;
			            String sluptime="", slupchart="";
			            int positionType=1;
			            if(clientOpen.or_bs.equalsIgnoreCase("S")) {
			            	positionType=2;
			            }
			            // This is resent as an update (bclient and bnew both false), so it goes
			            // only to NewOrderQueue and not to the status text.
			            addOrder(brokerOpen.or_tick,brokerOpen.or_currency,brokerOpen.or_lot,clientOpen.or_stop,clientOpen.or_limit,positionType,sluptime,brokerOpen.or_open,clientOpen.or_strategy,slupchart,slbclient,slbbnew);
					}
					clientOpen.or_tick = brokerOpen.or_tick;
					brokerOpen.or_strategy = clientOpen.or_strategy;
					// Slip in pips, with the sign flipped for sells so positive always means a
					// worse fill than the client price. Example: buy at 1.1012 against 1.1010
					// gives 2.0. For JPY, 110.12 against 110.10 gives 200, divided by 100 to get
					// 2.0.
					brokerOpen.or_slip = (brokerOpen.or_open - clientOpen.or_open)*10000;
					if(brokerOpen.or_currency.indexOf("JPY")>-1) {
						brokerOpen.or_slip = brokerOpen.or_slip / 100;
					}
					if(brokerOpen.or_bs.equalsIgnoreCase("S")){
						brokerOpen.or_slip *= -1;
					}
					//get the stop and limit
					brokerOpen.or_limit = clientOpen.or_limit;
					brokerOpen.or_stop = clientOpen.or_stop;
					tkn=new StringBuilder().append(""+brokerOpen.or_tick).toString();
					trlists.tick_strategy.put(tkn, clientOpen.or_strategy);		 
					break; 
				}
			}
		}			 
    }
    
   public void clearClientOpens(){
    	int kclient = trlists.client_opens.size();
        for (int i=kclient-1;i>=0;i--){						
			openRecord clientOpen = (openRecord)trlists.client_opens.elementAt(i);
			// The loop goes backward because entries are removed. Local ticks under 10000 that
			// were never matched become failed orders.
			if (clientOpen.or_tick < 10000) {
				trlists.client_failorders.addElement(clientOpen);
				trlists.client_opens.removeElement(clientOpen);
			}		
   	   }	
    }
  
   public static void ConfirmfilledOrder(int ordn){
		for(int i=0;i<UnconfirmedOrderQueue.size();i++){
			openOrder doneorderRecord = (openOrder)UnconfirmedOrderQueue.elementAt(i);			
       		if(doneorderRecord.or_tick==ordn){
       			UnconfirmedOrderQueue.removeElementAt(i);
       			break;
       		}       			
    	}    	   	
    }
    
    public static void ConfirmfilledOrder(String ordno, String oreq, int ordunit, float transprice, String transTime){
    	String toremovtype="B", recOrd;
	    int unconsize=UnconfirmedOrderQueue.size();
		for(int i=0;i<unconsize;i++){
			openOrder doneorderRecord = (openOrder)UnconfirmedOrderQueue.elementAt(i);
			TradingLog.writeatmLog("unconfirmed tickno="+doneorderRecord.or_tick+"symbol="+doneorderRecord.or_currency);
			if(doneorderRecord.or_req.equalsIgnoreCase(oreq)){
				UnconfirmedOrderQueue.removeElementAt(i);
       			TradingLog.writeatmLog("removed unconfirmed tickno="+doneorderRecord.or_tick);
				// SellEntry and BuyExit both record as side "S", since a buy exit closes by
				// selling.
				if (doneorderRecord.or_type==2 || doneorderRecord.or_type==3) {
					toremovtype="S";
				}
				recOrd=ordno;
				if(doneorderRecord.or_type>2){
					// For a close, a tick above 10000 is already the broker ticket. Otherwise the
					// position id is looked up by request.
					if(doneorderRecord.or_tick>10000){
						recOrd = ""+doneorderRecord.or_tick;
					}else{
						recOrd = (String)trlists.refPos_orID.get(oreq);
					}
				}
				// Integer division turns units into K: 10000 gives 10, and anything under 1000
				// gives 0.
				trdRecords.AddRecord(recOrd,doneorderRecord.or_currency,(ordunit/1000)+"",doneorderRecord.or_time,doneorderRecord.or_open+"",toremovtype,""+doneorderRecord.or_type,doneorderRecord.or_strategy,transTime,transprice+"");	
				if (Global.bFXCMReal) {
					Global.featureCount[15]+=ordunit/1000;
				}
				break;
       		}       			
    	}    	   	
    }
    
   public static void ConfirmfilledOrder(String ordno, String ordsym, int ordunit, String sordtype, float transprice, String transTime){
    	String toremovtype="Buy";
	    int unconsize, exSource=-1;
	    unconsize=UnconfirmedOrderQueue.size();
		for(int i=0;i<unconsize;i++){
			toremovtype="Buy";
			openOrder doneorderRecord = (openOrder)UnconfirmedOrderQueue.elementAt(i);
			// With bUKhedge set, exits keep their own side names. Without it, a BuyExit is
			// reported as "Sell".
			if(!bUKhedge){
				if (doneorderRecord.or_type==2 || doneorderRecord.or_type==3) {
					toremovtype="Sell";
				}
			}else{
				if (doneorderRecord.or_type==2) {
					toremovtype="Sell";
				}
				if (doneorderRecord.or_type==3) {
					toremovtype="BuyExit";
				}
				if (doneorderRecord.or_type==4) {
					toremovtype="SellExit";
				}
			}
			TradingLog.writeatmLog("unconfirmed tickno="+doneorderRecord.or_tick+"symbol="+doneorderRecord.or_currency+toremovtype);
       		// Matches on symbol, side text and a lot no larger than the filled K. Only the first
       		// match is taken.
       		if(doneorderRecord.or_currency.equalsIgnoreCase(ordsym) && sordtype.equalsIgnoreCase(toremovtype) && doneorderRecord.or_lot<=ordunit/1000){
       			UnconfirmedOrderQueue.removeElementAt(i);
       			TradingLog.writeatmLog("removed unconfirmed tickno="+doneorderRecord.or_tick);
				// substring(0,1) reduces "Buy", "Sell", "BuyExit" or "SellExit" to "B" or "S".
				trdRecords.AddRecord(ordno,ordsym,(ordunit/1000)+"",doneorderRecord.or_time,doneorderRecord.or_open+"",toremovtype.substring(0,1),""+doneorderRecord.or_type,doneorderRecord.or_strategy,transTime,transprice+"");	
				if (Global.bFXCMReal) {
					Global.featureCount[15]+=ordunit/1000;
				}
				unconsize-=1;
				exSource=i;
				break;
       		}       			
    	}    
    }
    
   public static void HandleRejectedOrder(String ordsym, int ordunit, String sStrategy){
	   openOrder rejorderRecord;
	   openRecord mopen;
	   int unconsize=UnconfirmedOrderQueue.size();
	   long inow=MinBar.m_clock.getLongTime();
	   long diff;
	   // The loop runs backward so that removeElementAt does not shift entries that have not been
	   // visited yet.
	   for(int i=unconsize-1;i>=0;i--){
			rejorderRecord = (openOrder)UnconfirmedOrderQueue.elementAt(i);
       		diff=inow-rejorderRecord.or_ltime;       		
			// Orders unconfirmed for trymin minutes (2 gives 120000 ms) are dropped. Their local
			// client open moves to client_failorders.
			if(diff>=trymin*60*1000L){
       			UnconfirmedOrderQueue.removeElementAt(i);
       			
       			for(int k=0;k<trlists.client_opens.size();k++){
        			mopen = (openRecord)trlists.client_opens.elementAt(k);
        			if(mopen.or_tick<10000){
        				if (mopen.or_tick==rejorderRecord.or_tick){
        					trlists.client_opens.remove(k);
        	   				trlists.client_failorders.addElement(mopen);
        					break;
        				}
        			}
           		}
       			
        	}else if(diff>15000){
        		if(rejorderRecord.or_currency.equalsIgnoreCase(ordsym) && rejorderRecord.or_lot==ordunit/1000){
	       			TradingLog.writeatmLog("Resend rejected order tickno="+rejorderRecord.or_tick);
	        		boolean bbnew=true, bclient=false;
					String schart="Automatically resend order";
					addOrder(rejorderRecord.or_tick,rejorderRecord.or_currency,rejorderRecord.or_lot,rejorderRecord.or_stop,rejorderRecord.or_limit,rejorderRecord.or_type,rejorderRecord.or_time,rejorderRecord.or_open,sStrategy,schart,bclient,bbnew);
	       			UnconfirmedOrderQueue.removeElementAt(i);
	       			return;
        		}
        	}       			
    	}
    }
    
    public static boolean getNewOrder(){
    	if (NewOrderQueue.size()>0) return true;
    	return false;
    }
    
    /**
     * This and the getters below read the head of NewOrderQueue. Call getNewOrder first, because
     * an empty Vector throws ArrayIndexOutOfBoundsException.
     */
    public static int getOrderTicket(){
        openOrder dorderRecord = (openOrder)NewOrderQueue.elementAt(0);
        return dorderRecord.or_tick;    
    }    
    public static String getOrderSymbol(){
        openOrder dorderRecord = (openOrder)NewOrderQueue.elementAt(0);
        return dorderRecord.or_currency;    
    }
    public static int getOrderUnit(){
        openOrder dorderRecord = (openOrder)NewOrderQueue.elementAt(0);
        return dorderRecord.or_lot;    
    }
    public static float getOrderPrice(){
    	 openOrder dorderRecord = (openOrder)NewOrderQueue.elementAt(0);
        return dorderRecord.or_open;    
    }
    public static float getOrderStop(){
    	openOrder dorderRecord = (openOrder)NewOrderQueue.elementAt(0);
        return dorderRecord.or_stop;    
    }

    public static float getOrderLimit(){
    	openOrder dorderRecord = (openOrder)NewOrderQueue.elementAt(0);
        return dorderRecord.or_limit;    
    }
    public static int getOrderType(){
    	openOrder dorderRecord = (openOrder)NewOrderQueue.elementAt(0);
        return dorderRecord.or_type;    
    }
    public static String getOrderStrategy(){
    	openOrder dorderRecord = (openOrder)NewOrderQueue.elementAt(0);
        return dorderRecord.or_strategy;    
    }
    
   public static boolean getOrderNew(){
    	openOrder dorderRecord = (openOrder)NewOrderQueue.elementAt(0);
        return dorderRecord.or_bnew;    
    }
	
	public static void RegLimitation(boolean bhedge) {
		// When hedging is not allowed, the checkbox is cleared as well as disabled.
		if (!bhedge) {
			symOnlychk.setSelected(false);
		}
		symOnlychk.setEnabled(bhedge);
		
	}
    
    public static void main(String[] args) {
        // Swing components are created on the event dispatch thread.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new TradeManager().setVisible(true);
            }
        });    
    }
       
}
