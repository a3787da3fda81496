package com.welroria;
import java.util.StringTokenizer;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

public class TradeManager extends javax.swing.JFrame {
    public int checkInterval = 5;
    public float checkLossRatio = 0.99F;
    public float clearLossRatio = 0.99F;
    public static int rangeamount = 1;
    public static int trymin = 2;
    /**
     * Minutes since midnight, set from the text fields through Getminute.
     */
    public static int startm = 0;
    public static int endm = 0;
    String sstartTime = "";
    String sendTime = "";
    public static int startm1 = 0;
    public static int endm1 = 0;
    String sstartTime1 = "";
    String sendTime1 = "";
    
    public int selectedInd = -1;
    public static boolean bUSreg=false;      
      AccountUpdateThread t_aut;
      static TradeLists trlists;
    
    // Variables declaration - do not modify
    
    private javax.swing.JTable clientTab;
    private javax.swing.JTable clientopenTable;
    private javax.swing.JList localAlerts;
    private javax.swing.JCheckBox orderCheckEmail;
    private javax.swing.JCheckBox stopaction;
    private javax.swing.JCheckBox clearaction;
    private javax.swing.JCheckBox marketRange;
    private javax.swing.JCheckBox tryRange;
    private javax.swing.JCheckBox apiFeed;

    private javax.swing.JTextField startime;
    private javax.swing.JTextField endtime;
    private javax.swing.JTextField startime1;
    private javax.swing.JTextField endtime1;
    private javax.swing.JTextField clearatio;

    private javax.swing.JTextField rangepips;
    private javax.swing.JTextField tryminutes;
    private javax.swing.JTextField txtminute;
    private javax.swing.JCheckBox positionCheckEmail;
    private javax.swing.JTextField txtratio;
    private javax.swing.JCheckBox balanceCheckEmail;
    // End of variables declaration

    
    private void formWindowClosed(java.awt.event.WindowEvent evt) {
    	// Trading is stopped first, so every action in this frame shows the login reminder. The
    	// update thread is then told to end, open positions are saved and the ini is flushed last.
    	Global.bAutoxUp = false;
        Global.bStopAllTrading = true;
    	Global.bRecon = false;
    	this.t_aut.bTerminate=true;
    	SaveLocalOpen(trlists);
        Global.forceWriteIni();
    }
    
    private void txtminuteFocusLost(java.awt.event.FocusEvent evt) {
        // Decimal input is accepted and truncated, so "5.7" gives 5. The ini keeps the raw text,
        // not the truncated value.
        this.checkInterval = Float.valueOf(txtminute.getText()).intValue();
        Global.addNVP2Ini(new NVP("checkInterval",txtminute.getText()));
    }

    private void txtratioFocusLost(java.awt.event.FocusEvent evt) {
        // The field is a percentage, so "99" gives 0.99, which matches the default.
        checkLossRatio = Float.valueOf(txtratio.getText())/100.00f;
        Global.addNVP2Ini(new NVP("checkLossRatio",txtratio.getText()));
    }

    private void startimeFocusLost(java.awt.event.FocusEvent evt) {
        sstartTime = startime.getText();
        Global.addNVP2Ini(new NVP("stopStart",startime.getText()));
        // Start and end are kept both as text and as minutes of the day. Each pair defines its own
        // window.
        startm = Getminute(sstartTime);
    }

    private void startime1FocusLost(java.awt.event.FocusEvent evt) {
        sstartTime1 = startime1.getText();
        Global.addNVP2Ini(new NVP("stopStart1",startime1.getText()));
        startm1 = Getminute(sstartTime1);
    }

    // Converts an "hh:mm" (or "hh") string to minutes of the day.
    private int Getminute(String hourmin)
    {
        int hh=0, mm=0, minu=0;
        StringTokenizer st = new StringTokenizer(hourmin,":");
        while (st.hasMoreTokens()) {
            hh = new Float(st.nextToken()).intValue();
            if (hourmin.indexOf(":")>0)
                mm = new Float(st.nextToken()).intValue();
        }
        minu = hh*60 + mm;
        return minu;
    }
    private void endtimeFocusLost(java.awt.event.FocusEvent evt) {
        sendTime = endtime.getText();
        Global.addNVP2Ini(new NVP("stopEnd",endtime.getText()));
        endm = Getminute(sendTime);
    }

    private void endtime1FocusLost(java.awt.event.FocusEvent evt) {
        sendTime1 = endtime1.getText();
        Global.addNVP2Ini(new NVP("stopEnd1",endtime1.getText()));
        endm1 = Getminute(sendTime1);
    }

    private void clearatioFocusLost(java.awt.event.FocusEvent evt) {
        // The field is a percentage, as for checkLossRatio.
        clearLossRatio = Float.valueOf(clearatio.getText())/100.00f;
        Global.addNVP2Ini(new NVP("clearLossRatio",clearatio.getText()));
    }

    private void rangepipsFocusLost(java.awt.event.FocusEvent evt) {
        // The value is truncated to whole pips, and the ini keeps the raw text.
        rangeamount = Float.valueOf(rangepips.getText()).intValue();
        Global.addNVP2Ini(new NVP("rangepip",rangepips.getText()));
    }

    private void tryminutesFocusLost(java.awt.event.FocusEvent evt) {
        trymin = Float.valueOf(tryminutes.getText()).intValue();
        Global.addNVP2Ini(new NVP("tryminutes",tryminutes.getText()));
    }

    /**
     * Each check box persists its state to the ini and updates the matching Global flag at once.
     */
    private void positionCheckEmailStateChanged(javax.swing.event.ChangeEvent evt) {
        boolean b = positionCheckEmail.isSelected();
        Global.add2Ini("positionEmail",b);
        Global.bCheckPosition = b;
    }

    private void balanceCheckEmailStateChanged(javax.swing.event.ChangeEvent evt) {
        boolean b = balanceCheckEmail.isSelected();
        Global.add2Ini("balanceEmail",b);
        Global.bCheckBalance = b;
    }

    private void stopactionStateChanged(javax.swing.event.ChangeEvent evt) {
        boolean b = stopaction.isSelected();
        Global.add2Ini("stopTime",b);
        Global.bstoptd = b;
    }

    private void clearactionStateChanged(javax.swing.event.ChangeEvent evt) {
        boolean b = clearaction.isSelected();
        Global.add2Ini("clearAll",b);
        Global.bcleartd = b;
    }

    private void marketRangeStateChanged(javax.swing.event.ChangeEvent evt) {
        boolean b = marketRange.isSelected();
        Global.add2Ini("marketRangeType",b);
        Global.bmarkrange = b;
    }

    private void tryRangeStateChanged(javax.swing.event.ChangeEvent evt) {
        boolean b = tryRange.isSelected();
        Global.add2Ini("tryRangeType",b);
        Global.btryrange = b;
    }

    private void apiFeedStateChanged(javax.swing.event.ChangeEvent evt) {
        boolean b = apiFeed.isSelected();
        Global.add2Ini("apiData",b);
        Global.bapiFeed = b;
    }

    private void orderCheckEmailStateChanged(javax.swing.event.ChangeEvent evt) {
        boolean b = orderCheckEmail.isSelected();
        Global.add2Ini("OrderEmail",b);
        Global.bCheckOrder = b;
    }

    
    private void synBrokerActionPerformed(java.awt.event.ActionEvent evt) {
        // Every broker action is refused while Global.bStopAllTrading is set, which is also the
        // state after this window closes.
        if (Global.bStopAllTrading){
            JOptionPane.showMessageDialog(this, Global.Translate("Please login to your broker account first."),
                    Global.Translate("Reminder Message"),JOptionPane.PLAIN_MESSAGE);
        	return;
        }
        
    	try {
            Basic2DChart2 nullChart = null;
            // The order pane is opened without a chart.
            orderPane orp = new orderPane(nullChart,this.bUSreg);
            int x=this.getX();
			int y=this.getY();
			orp.setLocation(x+150, y+150);
            orp.setVisible(true);
            orp.pack();
        }catch(Exception e){
            e.printStackTrace();
        }
    }    
    private void synClientActionPerformed(java.awt.event.ActionEvent evt) {
        if (Global.bStopAllTrading){
            JOptionPane.showMessageDialog(this, Global.Translate("Please login to your broker account first."),
                    Global.Translate("Reminder Message"),JOptionPane.PLAIN_MESSAGE);
        	return;
        }
        
        SynchClient(true,true);
    }    
    private void refreshbtnActionPerformed(java.awt.event.ActionEvent evt) {
        initLocalScripts();
    }
    private void refreshSbtnActionPerformed(java.awt.event.ActionEvent evt) {
        initSysScripts();
    }
    private void editbtnActionPerformed(java.awt.event.ActionEvent evt) {
        // With no selection the editor opens with no alert. Otherwise the list index must match
        // the position in MainFrame.v_AlertList.
        int i = localAlerts.getSelectedIndex();
        if (i<0) {
        	MainFrame.showAlertEditor(null,null,null,-1);
        	return;
        }
        else {
            Alert aa=(Alert)MainFrame.v_AlertList.elementAt(i);
            MainFrame.showAlertEditor(aa,null,null,-1);
        }
    }
    
    public class MyTableModelListener implements TableModelListener {
	    JTable table;
	    
	    MyTableModelListener(JTable table) {
	        this.table = table;
	    }
	    
	    public void tableChanged(TableModelEvent e) {
	        switch (e.getType()) {
	        case TableModelEvent.UPDATE:
	        	// Acts on the selected row, not on the row named in the event. With no selection
	        	// the case falls through to default and nothing is sent.
	        	int rowindex = table.getSelectedRow();

                String rowsym = null;
                int rowitype=0;
                String cstype = "C";
                float rowalots = 10f;
                float rowastop = 0f;
                float rowalimit = 0f;
                if (rowindex>-1) {
                    // Empty cells keep the defaults of 10 lots and zero stop and limit.
                    if (table.getModel().getValueAt(rowindex, 1) != null)
                    	rowalots = ((Float)table.getModel().getValueAt(rowindex, 1)).floatValue();
                    if (table.getModel().getValueAt(rowindex, 2) != null)
                    	rowastop = ((Float)table.getModel().getValueAt(rowindex, 2)).floatValue();
                    if (table.getModel().getValueAt(rowindex, 3) != null)
                    	rowalimit = ((Float)table.getModel().getValueAt(rowindex, 3)).floatValue();
                    String rowastatus = (String)table.getModel().getValueAt(rowindex, 4);
                    
                    String siglist = (String)table.getModel().getValueAt(rowindex, 0);
                    // Column 0 holds the symbol in its first seven characters. The type text
                    // starts at index 8 and drops the final character, so the text must be at
                    // least nine characters long.
                    rowsym = siglist.substring(0,7);
                    int pos = siglist.length()-1;	
                    String stype = siglist.substring(8,pos);

                    int iitype = 0;
                    iitype = PanelMenuBar.getType(stype);
                    // A negative menu type means a type from the pmSymList list, which is sent as
                    // "S". A status containing "PipClub" is sent as "P", and anything else as "C".
                    if (iitype<0){
                        iitype = Global.getInt(pmSymList.getType(stype));
                        cstype = "S";
                    }
                    else if (rowastatus.indexOf("PipClub")>-1) {
                        cstype = "P";
                    }
                    
    		        StartManager.updateFAT(rowsym,iitype,cstype,rowalots,rowastop,rowalimit,rowastatus);
                    break;
                }
                
            default:
        	}
    	}
    }    	

	private void positionCloseActionPerformed(java.awt.event.ActionEvent evt) {
        if (Global.bStopAllTrading){
            JOptionPane.showMessageDialog(this, Global.Translate("Please login to your broker account first."),
                    Global.Translate("Reminder Message"),JOptionPane.PLAIN_MESSAGE);
            return;
        }

        // When bUSreg is set, only the earliest open position of a symbol may be closed. Later
        // ones are refused until the earlier ones are gone.
        if (this.bUSreg && !isFirst(this.selectedInd)) {
            JOptionPane.showMessageDialog(this, Global.Translate("Please close the earilier opened position first."),
                    Global.Translate("Reminder Message"),JOptionPane.PLAIN_MESSAGE);
        	return;
        }

    	closePosition(this.selectedInd);

    }

    /**
     * Returns false when a row before the selected one in trlists.client_opens has the same
     * symbol. This relies on client_opens being in the same order as the table rows. The loop
     * bound is selectedInd, not index.
     */
    private boolean isFirst(int index)
    {
        boolean bfirst = true;
        String closesym = clientopenTable.getModel().getValueAt(index, 1).toString().substring(0,7);
        for (int i=0; i<this.selectedInd; i++){
            openRecord mopen = (openRecord)this.trlists.client_opens.elementAt(i);
            if (mopen.or_currency.equalsIgnoreCase(closesym)) {
                bfirst = false;
                break;
            }
        }
        return bfirst;
    }
    /**
     * Reference stop taken from earlier positions of the same symbol that have a stop above zero.
     * For a buy it is the lowest, for a sell the highest, and 0 means none. For example, earlier
     * buy stops of 1.10 and 1.05 give 1.05.
     */
    private float getRefstop(int index)
    {
        float Refstop = 0.00f;
        String closesym = clientopenTable.getModel().getValueAt(index, 1).toString().substring(0,7);
        String closebs = clientopenTable.getModel().getValueAt(index, 3).toString().substring(0,1);
        for (int i=0; i<this.selectedInd; i++){
            openRecord mopen = (openRecord)this.trlists.client_opens.elementAt(i);
            if (mopen.or_currency.equalsIgnoreCase(closesym) && mopen.or_stop>0) {
            	if (closebs.equalsIgnoreCase("B")) {
                    if (mopen.or_stop<Refstop || Refstop==0) 
                    	Refstop = mopen.or_stop;
                }
            	else {
                    if (mopen.or_stop>Refstop) 
                    	Refstop = mopen.or_stop;
            		
            	}
            }
        }
        return Refstop;
    }    
    /**
     * Reference limit is the mirror of getRefstop. For a buy it is the highest earlier limit, for
     * a sell the lowest above zero, and 0 means none.
     */
    private float getReflimit(int index)
    {
        float Reflimit = 0.00f;
        String closesym = clientopenTable.getModel().getValueAt(index, 1).toString().substring(0,7);
        String closebs = clientopenTable.getModel().getValueAt(index, 3).toString().substring(0,1);
        for (int i=0; i<this.selectedInd; i++){
            openRecord mopen = (openRecord)this.trlists.client_opens.elementAt(i);
            if (mopen.or_currency.equalsIgnoreCase(closesym) && mopen.or_limit>0) {
            	if (closebs.equalsIgnoreCase("B")) {
                    if (mopen.or_limit>Reflimit) 
                    	Reflimit = mopen.or_limit;
                }
            	else {
                    if (mopen.or_limit<Reflimit || Reflimit==0) 
                    	Reflimit = mopen.or_limit;
            		
            	}
            }
        }
        return Reflimit;
    }      
	/**
	 * Table columns are 0 ticket, 1 symbol, 2 lots, 3 side (B/S), 4 price, 5 stop, 6 limit and 7
	 * strategy. Columns 0 and 2 must be numeric text.
	 */
	private void closePosition(int index) {
        int closetick = Integer.valueOf((String)clientopenTable.getModel().getValueAt(index, 0)).intValue(); 
        String closesym = clientopenTable.getModel().getValueAt(index, 1).toString().substring(0,7);
        float closelots = Float.valueOf((String)clientopenTable.getModel().getValueAt(index, 2)).floatValue();
        String closebs = clientopenTable.getModel().getValueAt(index, 3).toString().substring(0,1);
    	float closelimit = 0.00f;
        float closestop = 0.00f;
        float closeprice = 0.00f;
        String cssendtime=MinBar.m_clock.getLocalTime();
        String csstrategy = "Broker MO";
        String cschart = "broker account directly, not from ";
            
        // market order
        int closetype = 3;	            
        if (closebs.equalsIgnoreCase("S"))
            closetype = 4;
        
        boolean bclient = true;            
        boolean bbnew = true;            
        addOrder(closetick, closesym, closelots, closestop, closelimit,
                closetype, cssendtime, closeprice, csstrategy, cschart,bclient,bbnew);
    }
	
    private void positionAllCloseActionPerformed(java.awt.event.ActionEvent evt){   
        if (Global.bStopAllTrading)
        {
            JOptionPane.showMessageDialog(this, Global.Translate("Please login to your broker account first."),
                    Global.Translate("Reminder Message"),JOptionPane.PLAIN_MESSAGE);
            return;
        }
    	   
        // Each row is closed separately by its own market order.
        for (int k=0;k<clientopenTable.getRowCount();k++)
        	closePosition(k);
    }

    private void resentOrderActionPerformed(java.awt.event.ActionEvent evt){   
        if (Global.bStopAllTrading)
        {
            JOptionPane.showMessageDialog(this, Global.Translate("Please login to your broker account first."),
                    Global.Translate("Reminder Message"),JOptionPane.PLAIN_MESSAGE);
            return;
        }
    	   
        int closetick = Integer.valueOf((String)clientopenTable.getModel().getValueAt(selectedInd, 0)).intValue(); 
        float closelimit = 0.00f;
        float closestop = 0.00f;
        int i = 0;
        
        String closesym = clientopenTable.getModel().getValueAt(selectedInd, 1).toString().substring(0,7);
        float closelots = Float.valueOf((String)clientopenTable.getModel().getValueAt(selectedInd, 2)).floatValue();
        String closebs = clientopenTable.getModel().getValueAt(selectedInd, 3).toString().substring(0,1);
        String lsprice = (String)clientopenTable.getModel().getValueAt(selectedInd, 6);
        // An empty limit or stop cell leaves that value at 0.
        if (lsprice.length()>0)
            closelimit = Float.valueOf(lsprice).floatValue();
        lsprice = (String)clientopenTable.getModel().getValueAt(selectedInd, 5);
        if (lsprice.length()>0)
            closestop = Float.valueOf(lsprice).floatValue();
        Float.valueOf((String)clientopenTable.getModel().getValueAt(selectedInd, 4)).floatValue();
        
	        // market order
            i = 1;	          
	        if (closebs.equalsIgnoreCase("S"))
	            i = 2;
            
	        String ssendtime = MinBar.m_clock.getLocalTime();
	        float f=0;
	        String sstrategy = "Broker MO";
	        String schart = "broker account directly for resent order";           
	        boolean bbnew = true;
	        boolean bclient = false;

	        addOrder(closetick,closesym,closelots,closestop,closelimit,i,ssendtime,f,
	                sstrategy, schart,bclient,bbnew);
	    }	
		
	private void removeOrderActionPerformed(java.awt.event.ActionEvent evt){   
        if (Global.bStopAllTrading)
        {
            JOptionPane.showMessageDialog(this, Global.Translate("Please login to your broker account first."),
                    Global.Translate("Reminder Message"),JOptionPane.PLAIN_MESSAGE);
            return;
        }
    	
        String ticklabel = (String)clientopenTable.getModel().getValueAt(selectedInd, 0);
        // Only unconfirmed orders can be removed. The ticket number is the text after the first 12
        // characters of the label and is parsed as a float and truncated.
        if (ticklabel.indexOf("Unconfirmed")<0)
            return;
        String subticklabel = ticklabel.substring(12);
        int closetick = Float.valueOf(subticklabel).intValue();
        
        trlists.ClientRemoveOrder(closetick);
        updateAccountList();	
    }	
    
    private void updateLimitStopActionPerformed(java.awt.event.ActionEvent evt){   
        if (Global.bStopAllTrading)
        {
            JOptionPane.showMessageDialog(this, Global.Translate("Please login to your broker account first."),
                    Global.Translate("Reminder Message"),JOptionPane.PLAIN_MESSAGE);
            return;
        }
    	  	   
        int closetick = Integer.valueOf((String)clientopenTable.getModel().getValueAt(selectedInd, 0)).intValue(); 
        float closelimit = 0.00f;
        float closestop = 0.00f;
       
        String closesym = clientopenTable.getModel().getValueAt(selectedInd, 1).toString().substring(0,7);
        float closelots = Float.valueOf((String)clientopenTable.getModel().getValueAt(selectedInd, 2)).floatValue();
        String closebs = clientopenTable.getModel().getValueAt(selectedInd, 3).toString().substring(0,1);
        String closestrategy = (String)clientopenTable.getModel().getValueAt(selectedInd, 7);
        String lsprice = (String)clientopenTable.getModel().getValueAt(selectedInd, 6);
        if (lsprice.length()>0)
            closelimit = Float.valueOf(lsprice).floatValue();
        lsprice = (String)clientopenTable.getModel().getValueAt(selectedInd, 5);
        if (lsprice.length()>0)
            closestop = Float.valueOf(lsprice).floatValue();
        
        float closeprice = Float.valueOf((String)clientopenTable.getModel().getValueAt(selectedInd, 4)).floatValue();
        String closestype = "Buy";
        if (closebs.equalsIgnoreCase("S"))
            closestype = "Sell";
        
        float refstopprice = 0.00f;
        float reflimitprice = 0.00f;
        
        // Reference prices are worked out only under bUSreg. Otherwise ModifyLimitStopPane gets 0
        // for both.
        if (this.bUSreg){
        	refstopprice=getRefstop(this.selectedInd);
        	reflimitprice = getReflimit(this.selectedInd);
        }
        
    	try {
            ModifyLimitStopPane mlsorp = new ModifyLimitStopPane(closetick,closesym,closestype,closestrategy,
            	closelots,closeprice,closestop,closelimit,refstopprice,reflimitprice);
    		
            int x=this.getX();
            int y=this.getY();
            mlsorp.setLocation(x+150, y+150);
            mlsorp.setVisible(true);
            mlsorp.pack();
        }catch(Exception e){
            e.printStackTrace();
        }        
        
        
    }	
    
    private void rmSignalbtnActionPerformed(java.awt.event.ActionEvent evt) {
	  String cstyp = "";
	  Float alots = null;
	  Float astop = null;
	  Float alimit = null;
	  String astrategy = "";
	  int[] rowindexs = clientTab.getSelectedRows();
	  // Selected rows are removed from last to first, so removing a row does not shift the indices
	  // still to be handled.
	  for (int i = rowindexs.length - 1; i >=0; i--) {
		int index = rowindexs[i]; 
  	    if (index == -1) return;
  	    
  	    String signalist = clientTab.getValueAt(index, 0).toString();
  	    String StrategyN = clientTab.getValueAt(index, 4).toString();
  	    // gv_FAT is walked backwards so that removeElementAt does not skip the entry after a
  	    // removed one.
  	    for (int j = StartManager.gv_FAT.size() - 1; j>=0; j--) {
  	      NVP nvp1 = (NVP)StartManager.gv_FAT.elementAt(j);
  	      // Settings holds "type^lots^stop^limit^strategy". If there are several groups, the last
  	      // one wins. If Settings is empty, the values from the previous entry carry over.
  	      StringTokenizer st = new StringTokenizer(nvp1.Settings, "^");
  	      while (st.hasMoreTokens()) {
  	    	  cstyp = st.nextToken();
  	    	  alots = new Float(st.nextToken());
  	    	  astop = new Float(st.nextToken());
  	    	  alimit = new Float(st.nextToken());
  	    	  astrategy = st.nextToken();
  	      }     
  	      String stypee = PanelMenuBar.getTypeString(Global.getInt(nvp1.Value));
  	      // Only "C" entries are removed, and only when the signal text contains the entry name,
  	      // the strategy matches and the type string is absent or contained in the signal text.
  	      if (cstyp.equalsIgnoreCase("C") && signalist.indexOf(nvp1.Name)!=-1 
  	         && StrategyN.equalsIgnoreCase(astrategy) && (stypee==null || signalist.indexOf(stypee)!=-1)){
  	    	   StartManager.gv_FAT.removeElementAt(j);
  	      }
  	    }

  	    ((DefaultTableModel)clientTab.getModel()).removeRow(index);
	  }    
   }    
    
}
