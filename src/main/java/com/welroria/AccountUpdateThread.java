/*
 * Runs a background loop, roughly once a second, that watches the broker connection and keeps
 * orders and positions in step with the broker through the shared TradeManager. On a weekend it
 * disconnects, warns the user and ends itself. When Global.bStopAllTrading and Global.bRecon are
 * both set, it logs in again, checks positions, and then resends or clears pending orders.
 * Otherwise it refreshes open-position prices, sets Global.bNoAutoTrading from the stop windows
 * and retries unconfirmed orders. Once per check interval it also flags lost quotes for
 * reconnection and alternates position and order checks.
 */
package com.welroria;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JOptionPane;

public class AccountUpdateThread extends Thread {
    TradeManager t_tmr;
    /**
     * Ends the loop when set; run sets it itself after the weekend stop.
     */
    boolean bTerminate = false;

    public AccountUpdateThread(TradeManager tmr) {
        super("Account Update Thread");
        t_tmr=tmr;
    }

    public void run() {
        // Either 0 or 1; after a passing position check it makes the next interval window run an
        // order check instead.
        int checkcount=0;
        // Multiplier for the 20-second step after which a still-unconfirmed queue is logged again;
        // it is reset to 1 on reconnect or when the queue empties.
        int icheck=1;
        // Start of the last check window handled, so a window is processed once even if two passes
        // land in its first 1200 ms.
        long lastwinstart=-1L;
    	long lastrej=0L;

        // Seeds the quote time so quote age is measured from thread start.
        TradeManager.lastquotetime=MinBar.m_clock.getLongTime();
        while(!bTerminate) {
            long wtnow = MinBar.m_clock.getLongTime();
            if (BClock.isWeekend(wtnow)) {
            	//auto stop during the weekend
            	Global.sleep( 300000);
            	// The five-minute sleep comes before disconnecting; setting bTerminate and
            	// continuing exits the loop at the next test.
            	t_tmr.disConnect();
            	JOptionPane.showMessageDialog(TradeManager.btn_Cancel,"Market is closed, and autotrading is stopped. Please relogin to resume autotrading when Market is opened!", "Message", JOptionPane.WARNING_MESSAGE);
            	bTerminate=true;
            	continue;
            }
            
            if (Global.bStopAllTrading&&Global.bRecon) {
                String checkmess="Connection Problem! Please check your connection to your broker account on "+MinBar.m_clock.getLocalTime();
                checkmess=Global.Translate(checkmess);
                SC_DSIMessageBox sb=new SC_DSIMessageBox("Alert",checkmess);

                if(TradeManager.UnconfirmedOrderQueue.size()>0){
                    System.out.println("Connection!");
                    // Mail and dialog go out only when no quote has arrived for over 600000 ms (10
                    // minutes); otherwise the box is built but never shown.
                    if(wtnow-TradeManager.lastquotetime>600000) {
                    					NewWinJ.sendMail(Global.Translate("Connection Problem!"),checkmess);
                    					sb.setVisible(true);
                    }
                }
                Global.sleep(30000);
                //log in to the broker again
                t_tmr.auto_login();
                icheck=1;
                // Only bRecon is cleared here, not bStopAllTrading, so the normal branch below is
                // skipped on this pass.
                Global.bRecon=false;
                Global.sleep(10000);

                boolean bsyn=true;
                // Four checks 3 s apart; only the last result is kept in bsyn.
                for(int ich=0;ich<4;ich++){
                	TradingLog.writeatmLog("Check times: "+ich);
                	//check position consistency
                	bsyn=t_tmr.SynchPositionCheck();
                	Global.sleep( 3000);
                }

                //resend unconfirmed orders
                long ltnow=MinBar.m_clock.getLongTime();
                if(bsyn){
                    if(TradeManager.UnconfirmedOrderQueue.size()>0){
                        t_tmr.reSendRejectedOrder();
                    }else{
                        //clear the journal
                        t_tmr.clearClientOpens();
                    }
                }
                // Restarts the 20-second unconfirmed-order timer from the reconnect.
                TradeManager.lastunorder=ltnow;
                //get current positions
                t_tmr.updateBrokerAccountList();
            }            

            if (!Global.bStopAllTrading) {

                //update opened position prices
                if (TradeManager.trlists.broker_opens.size()>0) {
                    try{
                        t_tmr.updatePriceInfoOnly();
                    }catch(Exception ex){
                        System.out.println("P/L updating error!");
                    }
                }

                //check for the stop time
                if(Global.bstoptd) {

                    Date lnow=new Date(MinBar.m_clock.getLongTime());
                    GregorianCalendar gcd=new GregorianCalendar();
                    gcd.setTime(lnow);
                    int hhour=gcd.get(Calendar.HOUR_OF_DAY);
                    int mminute=gcd.get(Calendar.MINUTE);
                    int totalm=hhour*60+mminute;

                    // The minute of day must fall in either inclusive window; e.g. 14:30 gives
                    // 870, which blocks auto trading when startm is 860 and endm is 900. The hour
                    // comes from the default time zone.
                    Global.bNoAutoTrading=((totalm >=TradeManager.startm&&totalm<=TradeManager.endm)||(totalm >=TradeManager.startm1&&totalm<=TradeManager.endm1));

                }else{
                    Global.bNoAutoTrading=false;
                }
                //position within the check interval
                long lt1=MinBar.m_clock.getLongTime();
                // Offset into the current check interval; with checkInterval 5 the interval is
                // 300000 ms and lt2 runs from 0 to 299999.
                long lt2=lt1%(t_tmr.checkInterval*60*1000);
                int rejsize=TradeManager.UnconfirmedOrderQueue.size();
                // Resends unconfirmed orders at most once every 45 s.
                if(rejsize>0&&lt1-lastrej>45000) {
                	t_tmr.reSendRejectedOrder();
                	lastrej=lt1;
                }

                // Every 780000 ms (13 minutes) while that flag is set, passes the previous record
                // time to TransitionRec.
                if(Global.bFXCMReal&&lt1-TradeManager.lastRec>780000) {
                	t_tmr.TransitionRec(TradeManager.lastRec);
                	TradeManager.lastRec=lt1;
                }
                //check all the not fully opened event order
                if(Global.bCheckOrder){

                    if(rejsize<1) icheck=1;
                    // SynchPositionCheck runs only if the earlier tests pass; each logged check
                    // pushes the next one 20 s further, e.g. to 20 s and then 40 s after the last
                    // order.
                    if(rejsize>0&&lt1-TradeManager.lastunorder>icheck*20*1000&&t_tmr.SynchPositionCheck()) {
                        TradingLog.writeatmLog("unconfirmed orders number="+rejsize+" check counter= " + icheck);
                        icheck++;
                    }

                    if (lt2<=1200&&lt1-lt2!=lastwinstart) {
                        lastwinstart=lt1-lt2;
                        //at the start of a check interval
                        Date slt1=new Date(lt1);
                        Date slt2=new Date(TradeManager.lastunorder);
                        long quotimediff=lt1-TradeManager.lastquotetime;
                        long unconftimediff=lt1-TradeManager.lastunorder;

                        TradingLog.writeatmLog("unconfirmed orders number="+TradeManager.UnconfirmedOrderQueue.size()+
                                " at time: "+" "+slt1.toString()+" "+"Last order time: "+slt2.toString()+" "+"Quote Time Dif"+quotimediff);

                        if(TradeManager.UnconfirmedOrderQueue.size()>0){
                            openOrder checkorder=(openOrder)TradeManager.UnconfirmedOrderQueue.lastElement();
                            TradingLog.writeatmLog("last unconfirmed order: "+checkorder.or_currency+"|"+
                                    checkorder.or_lot+"|"+checkorder.or_type+
                                    " unconfirmed time length is "+unconftimediff+"   |   "+
                                    " no data time length is "+quotimediff+"   |   "+t_tmr.checkInterval);
                        }

                        // No quote for over 360000 ms while orders are pending sets both flags, so
                        // the next pass takes the reconnect branch.
                        if(quotimediff>360000&&TradeManager.UnconfirmedOrderQueue.size()>0){
                            TradingLog.writeatmLog(lt1+" Attention: Connection is lost! The Auto Trade Manager will be restarted. "+TradeManager.lastquotetime);
                            Global.bStopAllTrading=true;
                            Global.bRecon=true;

                        }

                        // After a passing position check the next window checks orders and resets
                        // the counter; a failing check leaves it at 0, so positions are checked
                        // again.
                        if (checkcount>0) {
                            checkcount=0;
                            //check the order with broker
                            t_tmr.SynchOrderCheck();
                        } else {
                            if(t_tmr.SynchPositionCheck())
                                checkcount+=1;
                        }
                    }  

                }
            }
            //update every second
            Global.sleep(1000);
        }
    }
   
}
