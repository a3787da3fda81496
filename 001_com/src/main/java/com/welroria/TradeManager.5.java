package com.welroria;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Resends unconfirmed orders that got no response from the broker in time,
 * and drops them once the retry period has passed.
 *
 * On disconnect (closing the manager screen), clears the order queues
 * and writes the trading log and trading records.
 */
public class TradeManager extends javax.swing.JFrame {
    
    /**
     * Status text built up during the session; disConnect writes it to the ATM log file.
     */
    public static String sstatus;
    /**
     * Chart-clock time in ms of the last resend pass or confirmed sync. SynchOrderCheck waits at
     * least 35 s after it before calling reSendRejectedOrder again.
     */
    public static long lastunorder = 0; 
    /**
     * Counts unmatched checks while orders are pending. The alert fires only when it equals
     * exactly 3, and a confirmed sync resets it to 0.
     */
    public static int unmatchcount = 0; 
    public static Vector UnconfirmedOrderQueue=null;
    public static Vector DelayCloseOrderQueue=null;
    /**
     * Minutes an unconfirmed order may wait before it is dropped. With 2, the cutoff is 2 * 60 *
     * 1000 = 120000 ms.
     */
    public static int trymin = 2;
    public static long lastRec = 0;
    public static boolean bUSreg = false;
    
    /**
     * Does nothing unless Global.btryrange is set. An order younger than 39 s is left alone. From
     * 39 s up to trymin minutes it is resent on each pass. At trymin minutes or more it is
     * dropped.
     */
    public void reSendRejectedOrder(){
        if (!Global.btryrange)
            return;

        long inow = MinBar.m_clock.getLongTime();
        try {
            // Walks backwards so removeElementAt(i) doesn't shift entries that are still to be
            // visited.
            for (int i = UnconfirmedOrderQueue.size()-1; i >= 0; i--) {

                openOrder reorderRecord = (openOrder) UnconfirmedOrderQueue.elementAt(i);

                long diff = inow - reorderRecord.or_ltime;
                // Expired: the order leaves the queue, and its local placeholder (if any) moves to
                // the failed list instead of being resent.
                if (diff >= trymin * 60 * 1000L) {
                    UnconfirmedOrderQueue.removeElementAt(i);
                    for (int k = 0; k < trlists.client_opens.size(); k++) {
                        
                        openRecord mopen = (openRecord) trlists.client_opens.elementAt(k);
                        // Ticks below 10000 mark client records not yet tied to a broker ticket,
                        // so only such a record can belong to an unconfirmed order.
                        if (mopen.or_tick < 10000 && mopen.or_tick == reorderRecord.or_tick) {
                            trlists.client_opens.remove(k);
                            trlists.client_failorders.addElement(mopen);
                            break;
                        }
                    }
                    continue;
                }
                // Types 3 and 4 are closes: 3 needs an open broker "B" position and 4 an open "S"
                // position in the same currency. With hedging on (and bUSreg off), the strategy
                // must also match, unless the order is "Broker MO".
                if (reorderRecord.or_type > 2) {//market close
                    boolean bcount = false;
                    for (int j = 0; j < trlists.broker_opens.size(); j++) {
                        openRecord brokerOpen = (openRecord) trlists.broker_opens.elementAt(j);
                        if (brokerOpen.or_currency.equalsIgnoreCase(reorderRecord.or_currency) &&
                                ((reorderRecord.or_type == 3 && brokerOpen.or_bs.equalsIgnoreCase("B") || (reorderRecord.or_type == 4 ) && brokerOpen.or_bs.equalsIgnoreCase("S"))) &&
                                (bUSreg || !trlists.bHedge ||
                                (trlists.bHedge && (reorderRecord.or_strategy.equalsIgnoreCase(brokerOpen.or_strategy) || reorderRecord.or_strategy.equalsIgnoreCase("Broker MO"))))) {
                            bcount = true;
                            break;
                        }
                    }
                    // The position to close is already gone, so the close order is dropped rather
                    // than resent.
                    if (!bcount)
                    {
                        UnconfirmedOrderQueue.removeElementAt(i);
                        continue;
                    }
                    
                }
                // 39 * 1000 = 39000 ms; younger orders get more time for the broker to answer.
                if (diff > 39 * 1000) {
                    reorderRecord.filled = false;
                    TradingLog.writeatmLog("resend rejected order: " + reorderRecord.or_currency + "|" + reorderRecord.or_lot + "|" + reorderRecord.or_type + "|" + reorderRecord.or_limit + "|" + reorderRecord.or_stop);
                    AddNewOrderQueue(reorderRecord, false);
                    sstatus += "\n\r" + TradingLog.timestamp() + ": Resend rejected " + reorderRecord.or_lot + "K " + reorderRecord.or_currency + " " + sorderTp(reorderRecord.or_type) + " order at chart time " + reorderRecord.or_time;
                    setStatus(Global.Translate(sstatus));
                }
            }
        }catch (Exception e){
        }
        // Runs even when an exception ended the loop early, which still holds off the next resend
        // pass for 35 s.
        lastunorder = inow;
    }

      public   void disConnect() {
        BrokerAccountInfo.bConnected = false;
        Global.bStopAllTrading = true;
        Global.bRecon = false;

        // Saves local open positions before the queues are cleared.
        SaveLocalOpen(trlists);
        UnconfirmedOrderQueue.clear();
        DelayCloseOrderQueue.clear();
        
        String srealRecord = trdRecords.sRecordToString();
        // The timestamp is precise to the minute, so two disconnects in the same minute produce
        // the same file names.
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmm");
        String filename = ("RT"+ f.format(new Date()) +".rcs");
        String atmfile = ("ATM"+f.format(new Date())+".log");
        try {
            File fpath = new File(new File(".").getCanonicalPath() + "/TradingLog");
            if(!fpath.exists()){
                fpath.mkdir();
            }
        } catch (IOException ex) {
        }
        
        Global.writeFile("TradingLog/"+atmfile, sstatus);

        // Records, ticket strings and the upload are handled only when at least one trading record
        // exists. The ATM log above is always written.
        if (trdRecords.S_records.size() > 0) {

            NVP tradenvp = new NVP("tradingrecords", srealRecord);
            Global.addNVP2Ini(tradenvp);

            NVP tsnvp = new NVP("tickstr", trlists.tstrpairToString());
            Global.addNVP2Ini(tsnvp);
            
            try {
                File fpath = new File(new File(".").getCanonicalPath() + "/records");
                if (!fpath.exists()) {
                    fpath.mkdir();
                }
            } catch (IOException ex) {
            }
            Global.writeFile("Records/"+filename, srealRecord);
            if (Global.bFXCMReal)
                TransitionRec(lastRec);
        }
        
        Global.forceWriteIni();
    }
      
      /**
       * Uploads each trading record whose order time is at or after LRecordtime, one request per
       * record. Does nothing unless bFXCMReal is set and bRemove is clear.
       */
      public void TransitionRec(long LRecordtime) {
          if (!Global.bFXCMReal || Global.bRemove)
              return;
        String sLink = (DataFeed.sSvr42_hardCode_rpc + "DataService/dxATMRecord.asp?userid=" + Global.mbr_id + "&prod_id=" + Global.pd_id + "&fxcmID=" + Global.fxcmID);
        String sdbLink = null;
        
        for (int j = 0; j < trdRecords.S_records.size(); j++) {
            OneRecord trecord = (OneRecord) trdRecords.S_records.elementAt(j);
            // Date.parse throws IllegalArgumentException on a string it can't read, and nothing
            // here catches it.
            long ltrans = Date.parse(trecord.ord_time);
            if(ltrans >= LRecordtime){
                sdbLink = sLink + "&tickno=" + trecord.ord_tickno + "&currency=" + trecord.ord_Currency + "&nlot=" + trecord.ord_lots + "&direction=" + trecord.ord_type + "&transPrice=" + trecord.trans_price + "&transTime=" + Global.enCode(trecord.trans_time) + "&strategy="+ Global.enCode(trecord.ord_Strategy);
                sdbLink = Global.getStringbyURL(sdbLink);
            } 
        }
    }
       
      private void btn_CancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btn_CancelActionPerformed
          // 1 is JOptionPane.NO_OPTION.
          if (JOptionPane.showConfirmDialog(btn_Cancel, Global.Translate("Are you sure you want to close the Auto Trade Manager?"), Global.Translate("Log Out"), JOptionPane.YES_NO_OPTION) == 1) {
              return;
          }
          Global.bAutoxUp = false;
          // The window is disposed first. Saving, log writing and the upload then run in
          // disConnect.
          dispose();
          disConnect();
        
    }//GEN-LAST:event_btn_CancelActionPerformed
    
    /**
     * Drops client records whose broker ticket has vanished. If no orders are pending, it also
     * adopts broker positions that the client list doesn't have yet.
     */
    public void UpdateBrokerChange(){
            //update client_opens
             int clientsize = trlists.client_opens.size();

            int brokersize = trlists.broker_opens.size();
            //compare each trade record
            for (int i = clientsize - 1; i >= 0; i--) {

                openRecord cRecord = (openRecord) trlists.client_opens.elementAt(i);
                boolean toRemove = true;
                for (int j = 0; j < brokersize; j++) {
                    
                    openRecord bRecord = (openRecord) trlists.broker_opens.elementAt(j);
                    if (cRecord.or_tick == bRecord.or_tick) {
                        toRemove = false;
                        break;
                    }
                }
                // Only broker tickets are removed; placeholders below 10000 stay for the resend
                // and fail handling.
                if (toRemove && cRecord.or_tick > 10000) {
                    trlists.client_opens.remove(cRecord);
                }
            }
            
            // Assumes the extra broker positions sit at the end of broker_opens, from index
            // clientsize on.
            if (brokersize > clientsize && UnconfirmedOrderQueue.size() == 0) {
                
                for (int k = clientsize; k < brokersize; k++) {
                        openRecord brokerOpen = (openRecord) trlists.broker_opens.elementAt(k);
                        // A broker position with no strategy is labelled as a manual broker order.
                        if (brokerOpen.or_strategy == null)
                            brokerOpen.or_strategy = "Broker MO";
                        trlists.client_opens.addElement(brokerOpen);
                        
                    }
                
            }
            
            updateAccountList();
           
    }
    
  /**
   * Reorders client_opens so index j holds the record for broker position j. Afterwards it trims
   * client entries beyond the broker count. bforce also removes placeholders, and bclearfail
   * empties the failed list and the unconfirmed queue.
   */
  public   void SynchClient(boolean bforce, boolean bclearfail){
        //compare each trade record
        int bsize = trlists.broker_opens.size();
        int i;
        for (int j = 0; j < bsize; j++) {
            openRecord brokerOpen = (openRecord) trlists.broker_opens.elementAt(j);
                
                openRecord toInsert = new openRecord();
                int thecount = -1;
                // Slots before j are already aligned, so the search starts at j.
                for(i=j; i<trlists.client_opens.size();i++){
                    openRecord clientOpen = (openRecord) trlists.client_opens.elementAt(i);
                    if (clientOpen.or_tick == brokerOpen.or_tick){
                        // Currency, lot and side come from the broker. Limit and stop go the other
                        // way, so client values win.
                        clientOpen.or_currency = brokerOpen.or_currency;
                        clientOpen.or_lot = brokerOpen.or_lot;
                        clientOpen.or_bs = brokerOpen.or_bs;
                        brokerOpen.or_limit = clientOpen.or_limit;
                        brokerOpen.or_stop = clientOpen.or_stop;
                        toInsert = clientOpen;
                        thecount = i;
                        break;
                    }
                }
                if(thecount>-1){
                    if (thecount>j){
                        trlists.client_opens.removeElementAt(thecount);
                        trlists.client_opens.insertElementAt(toInsert, j);
                    }
                }else{                

                    boolean bnewtrade=false;
                    // No pending orders, so an unmatched broker position is created locally at
                    // index j.
                    if (UnconfirmedOrderQueue.size() == 0){
                        trlists.clientOpenPosition(j, brokerOpen.or_tick,brokerOpen.or_currency,brokerOpen.or_lot,brokerOpen.or_bs,brokerOpen.or_open,brokerOpen.or_stop,brokerOpen.or_limit,brokerOpen.or_strategy,bnewtrade);
                    
                    }else{
                        // With orders pending, an unmatched broker position may be one of them.
                        // The first placeholder with the same currency, lot and side is moved to
                        // index j.
                        for(int i1=j; i1<trlists.client_opens.size();i1++){
                                openRecord clientOpen = (openRecord) trlists.client_opens.elementAt(i1);
                                if (clientOpen.or_tick < 10000 && clientOpen.or_currency.equalsIgnoreCase(brokerOpen.or_currency) && clientOpen.or_lot == brokerOpen.or_lot && clientOpen.or_bs.equalsIgnoreCase(brokerOpen.or_bs)) {
                                    brokerOpen.or_limit = clientOpen.or_limit;
                                    brokerOpen.or_stop = clientOpen.or_stop;
                                    thecount = i1;
                                    toInsert = clientOpen;
                                    break;
                                }
                        }
                        if(thecount>-1){
                                
                                if (thecount>j){
                                    trlists.client_opens.removeElementAt(thecount);
                                    trlists.client_opens.insertElementAt(toInsert, j);
                                }
                        }
                    }
                }
            
        }       
        int remv = trlists.client_opens.size();
        if (remv > bsize) {
            for (int i1 = remv - 1; i1 >= bsize; i1--) {

                openRecord rmclientOpen = (openRecord) trlists.client_opens.elementAt(i1);

                if (bforce || rmclientOpen.or_tick > 10000){ 
                    trlists.client_opens.removeElementAt(i1);
                }
                
                // Placeholders forced out are kept as failed orders, unless the failed list is
                // being cleared anyway.
                if(bforce && !bclearfail && rmclientOpen.or_tick < 10000){
                    trlists.client_failorders.addElement(rmclientOpen);
                }
            }
        }
        if (bclearfail) {
            trlists.client_failorders.clear();
            UnconfirmedOrderQueue.clear();
        }
        updateAccountList();
        
    checkNotice();
    SaveLocalOpen(trlists);
    }
    
  /**
   * Tries to match each client record to a broker position by currency, lot and side. While orders
   * are pending, the first unmatched record counts toward the 3-strike alert and may trigger a
   * resend.
   */
  public   void SynchOrderCheck(){
      //compare each trade record
        String ummessege = "";
        int i;
        for (i = 0; i < trlists.client_opens.size(); i++) {

            openRecord cRecord = (openRecord) trlists.client_opens.elementAt(i);
            boolean unSynch = true;
            ummessege = "  The problem position from chart:Ticket no:"+cRecord.or_tick+" Currency:"+cRecord.or_currency ;
            ummessege += " amount:"+cRecord.or_lot+"K, Buy/Sell side: "+cRecord.or_bs;
        
            for (int j = 0; j < trlists.broker_opens.size() && unSynch; j++) {  
                
                // Any count difference makes the record unmatched without comparing fields.
                if (trlists.client_opens.size() != trlists.broker_opens.size()){
                        ummessege = "  Extra position found in Broker  account!";
                        if (trlists.client_opens.size() > trlists.broker_opens.size())
                            ummessege = "  Please check the connection to broker! Logout, then relogin to your broker account!";
                        break;
                }
                openRecord bRecord = (openRecord) trlists.broker_opens.elementAt(j);
                    
                    if (cRecord.or_currency.equalsIgnoreCase(bRecord.or_currency) && cRecord.or_lot == bRecord.or_lot && cRecord.or_bs.equalsIgnoreCase(bRecord.or_bs)) {
                        // A matched placeholder takes the broker ticket number.
                        if (cRecord.or_tick < 10000){
                            cRecord.or_tick = bRecord.or_tick;
                        }
                        unSynch = false;
                        break;
                    }
            }
            if (!unSynch && UnconfirmedOrderQueue.size()==0){
                updateClient();
                clearClientOpens();
                lastunorder = MinBar.m_clock.getLongTime(); 
                unmatchcount = 0;
            }
            if (!unSynch){
                continue;
            }

            if (UnconfirmedOrderQueue.size() > 0){
                unmatchcount += 1;
                                
                // reSendRejectedOrder may drop expired orders and empty the queue. The check below
                // can then take the SynchClient branch.
                if (UnconfirmedOrderQueue.size()!= 0 && MinBar.m_clock.getLongTime() - lastunorder > 35 * 1000)
                    reSendRejectedOrder();
                String checkmess = "Unmatched orders found! Please check your auto-execution status on " + MinBar.m_clock.getLocalTime();
                TradingLog.writeatmLog(unmatchcount + checkmess);
                checkmess = Global.Translate(checkmess) + "\r\n" + ummessege;
                if (unmatchcount == 3) {
                    if (UnconfirmedOrderQueue.size()!= 0) {
                        NewWinJ.sendMail(Global.Translate("Unmatched orders found"), checkmess);
                        
                        SC_DSIMessageBox sb = new SC_DSIMessageBox("Alert", checkmess, "Alert4.wav");
                        sb.setVisible(true);
                    } else{
                        SynchClient(true, false);
                        if(Global.bCheckOrder){
                            String unsucmess = "Unsuccessful order found!";
                            NewWinJ.sendMail(Global.Translate("Unsuccessful order found!"), unsucmess,Global.bDFIEmail);
                            SC_DSIMessageBox sb = new SC_DSIMessageBox("Alert", unsucmess, "Alert4.wav");
                            sb.setVisible(true);
                        }
                        unmatchcount = 0;
                    }
                }
                // Only the first unmatched record is handled, so unmatchcount rises by at most one
                // per call.
                break;
            }
        }
        checkNotice();
    }
    
  /**
   * Returns true when any client record lacks a broker match or the counts differ. It also returns
   * true when client_opens is empty, since the flag starts true.
   */
  public   boolean SynchPositionCheck(){
        //compare each trade record
      //check Synch and return the unSynch status
      
      boolean unSynch = true;
      for (int i = 0; i < trlists.client_opens.size(); i++) {
            unSynch = true;
            openRecord cRecord = (openRecord) trlists.client_opens.elementAt(i);
            for (int j = 0; j < trlists.broker_opens.size() && unSynch; j++) {
                
                if (trlists.client_opens.size() != trlists.broker_opens.size()) {
                    break;
                }
                
                openRecord bRecord = (openRecord) trlists.broker_opens.elementAt(j);
                
                    
                    if (cRecord.or_currency.equalsIgnoreCase(bRecord.or_currency) && cRecord.or_lot == bRecord.or_lot && cRecord.or_bs.equalsIgnoreCase(bRecord.or_bs)) {
                        unSynch = false;
                        break;
                    }
                
            }
         if(unSynch)
            break;
      }
      // The client list is refreshed only when everything matched and no order is pending.
      if (!unSynch && UnconfirmedOrderQueue.size() == 0){
            updateClient();
            clearClientOpens();
            lastunorder = MinBar.m_clock.getLongTime(); 
            unmatchcount = 0;
      }
    checkNotice();
    return unSynch;
    }
    
            /**
             * Ticket numbers (as strings) already reported, so each open or close notice goes out
             * at most once per window instance.
             */
            ArrayList lopen = new ArrayList<>();
            ArrayList lclose = new ArrayList<>();

            /**
             * Mails a notice for each newly seen broker close and open, but only if it happened
             * less than 2 minutes ago on the chart clock. Older ones are marked seen without mail.
             */
            public void checkNotice(){
                if (!Global.bCheckPosition)
                    return;
                long l = MinBar.m_clock.getLongTime();
                long lc=0;
                SimpleDateFormat df = new SimpleDateFormat("MM/dd/yy HH:mm z");
                for (int i = 0; i < trlists.broker_closes.size(); i++) {
                    closeRecord brokerClose = (closeRecord) trlists.broker_closes.elementAt(i);
                    String sorder = brokerClose.cr_tick+"";
                    if( !lclose.contains(sorder)){
                        String checkmess = "Currency Pair: " + brokerClose.cr_currency + "\n";
                        checkmess += "Lots(K): " + brokerClose.cr_lot + "\n";
                        checkmess += "Buy/Sell: " + brokerClose.cr_bs + "\n";
                        checkmess += "Open Price: " + brokerClose.cr_open + "\n";
                        checkmess += "Open Time: " + trlists.EZTimeFormat(brokerClose.cr_entryTime) + "\n";
                        checkmess += "Close Price: " + brokerClose.cr_close + "\n";
                        checkmess += "Close Time: " + trlists.EZTimeFormat(brokerClose.cr_exitTime) + "\n";
                        checkmess += "Trade Profit: " + brokerClose.cr_pl + "\n";
                        checkmess += "Strategy Source: " + brokerClose.cr_strategy + "\n";
                        checkmess += "This position is closed in your broker account("+ brokerClose.cr_account +"): \n";
                        checkmess += "Ticket Number: " + brokerClose.cr_tick + "\n";
                        
                        try {
                            lc = df.parse(brokerClose.cr_exitTime).getTime();
                        } catch (ParseException ex) {
                            
                        }
                        if (l - lc < 2 * 60 * 1000){
                            NewWinJ.sendMail("Position Closed", checkmess);
                        }
                        lclose.add(sorder);
                    }
                }
                for (int i = 0; i < trlists.broker_opens.size(); i++) {
                    openRecord brokerOpen = (openRecord) trlists.broker_opens.elementAt(i);
                    String sorder = brokerOpen.or_tick +"";
                    if (!lopen.contains(sorder)) {
                        float flim = brokerOpen.or_limit;
                        float fsto = brokerOpen.or_stop;
                    
                        String checkmess = "Currency Pair: " + brokerOpen.or_currency + "\n";
                        checkmess += "Lots(K): " + brokerOpen.or_lot + "\n";
                        checkmess += "Buy/Sell: " + brokerOpen.or_bs + "\n";
                        checkmess += "Open Price: " + brokerOpen.or_open + "\n";
                        checkmess += "Open Time: " + trlists.EZTimeFormat(brokerOpen.or_time) + "\n";
                        checkmess += "Price Slippage: " + brokerOpen.or_slip + " pips\n";
                        // A stop or limit of 0 or below is left out of the message.
                        if (brokerOpen.or_stop > 0) {
                            checkmess += "Stop Price: " + fsto + "\n";
                        }
                        if (brokerOpen.or_limit > 0) {
                            checkmess += "Limit Price: " + flim + "\n";
                        }
                        checkmess += "Strategy Source: " + brokerOpen.or_strategy + "\n";
                        checkmess += "This position is opened in your broker account("+ brokerOpen.or_account +"): \n";
                        checkmess += "Ticket Number: " + brokerOpen.or_tick + "\n";
                        try {
                            lc = df.parse(brokerOpen.or_time).getTime();
                        } catch (ParseException ex) {
                            
                        }
                        if (l - lc < 2 * 60 * 1000){
                            NewWinJ.sendMail("Position Opened", checkmess);
                        }
                        lopen.add(sorder);
                    }
                }

            }    
    
    
     // Variables declaration - do not modify                     
    public static javax.swing.JButton btn_Cancel;
    static TradeLists trlists;
    static TradeRecords trdRecords;

    // End of variables declaration    
    
}
