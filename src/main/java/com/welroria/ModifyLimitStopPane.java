/*
 * Swing form for changing the stop and limit prices of an existing order, showing next to each
 * field the bound the new value must respect. Ticket, symbol, side, amount and rate are shown
 * read-only, and only stop, limit and strategy can be edited. The first constructor works from
 * live quotes: it gets the shared SP_DataFetch and starts a PriceUpdateThread that is given this
 * pane, and updatePrice recomputes ref_stop and ref_limit from the current bid and ask. The second
 * takes one reference price and a MoneyTrek and computes the bounds once. On Modify the entered
 * values are checked against those bounds, sent to TradeManager or to the MoneyTrek trade, and the
 * frame is disposed.
 */
package com.welroria;

import javax.swing.JOptionPane;

public class ModifyLimitStopPane extends javax.swing.JFrame {

    /** Creates the modify limit/stop form for a live order */
    public ModifyLimitStopPane(int mticket, String mcurrency, String mbs, String strategy, float mlot, float mprice, float mstop, float mlimit, float mrstop, float mrlimit) {
        // Selects the live-quote path, so okbtnActionPerformed sends the change through
        // TradeManager.addOrder rather than to a MoneyTrek trade.
        brealauto = true;
        initComponents();
        m_ticket = mticket;
        m_currency = mcurrency;
        m_bs = mbs;
        m_strategy = strategy;
        m_lot = mlot;
        m_price = mprice;
        m_stop = mstop;
        m_limit = mlimit;
        // Optional extra bounds that updatePrice applies only when they are positive.
        m_rstop = mrstop;
        m_rlimit = mrlimit;
        
        // The order's identity, side, size and rate are shown but disabled. Each combo box is
        // emptied and given the single passed value, which replaces the lists set up by
        // initComponents.
        ticketField.setText(m_ticket+"");ticketField.setEnabled(false);
        symbolBox.removeAllItems(); symbolBox.addItem(m_currency); symbolBox.setEnabled(false);
        actionBox.removeAllItems(); actionBox.addItem(m_bs); actionBox.setEnabled(false);
        amountField.setText(m_lot+""); amountField.setEnabled(false);
        priceField.setText(m_price+""); priceField.setEnabled(false);
        stopField.setText(m_stop+"");
        limitField.setText(m_limit+"");
        strategyField.setText(m_strategy);
        
        // rsdf and t_put are set only in this constructor. updatePrice reads quotes through rsdf,
        // and the thread is started last, after every field updatePrice reads has been filled in.
        rsdf = SP_DataFetch.getInstance();
        t_put = new PriceUpdateThread(this);
        t_put.start();
        
    }

    /**
     * Variant for a MoneyTrek trade: it keeps the MoneyTrek that Modify updates, leaves m_rstop
     * and m_rlimit at 0 and starts no price thread, so the bounds are computed once here from
     * refprice.
     */
    public ModifyLimitStopPane(int mticket, String mcurrency, String mbs, String strategy, float mlot, float mprice, float mstop, float mlimit, float refprice,MoneyTrek mtk) {
        brealauto = false;
        moneytk = mtk;
        initComponents();
        m_ticket = mticket;
        m_currency = mcurrency;
        m_bs = mbs;
        m_strategy = strategy;
        m_lot = mlot;
        m_price = mprice;
        m_stop = mstop;
        m_limit = mlimit;
        
        ticketField.setText(m_ticket+"");ticketField.setEnabled(false);
        symbolBox.removeAllItems(); symbolBox.addItem(m_currency); symbolBox.setEnabled(false);
        actionBox.removeAllItems(); actionBox.addItem(m_bs); actionBox.setEnabled(false);
        amountField.setText(m_lot+""); amountField.setEnabled(false);
        priceField.setText(m_price+""); priceField.setEnabled(false);
        stopField.setText(m_stop+"");
        limitField.setText(m_limit+"");
        strategyField.setText(m_strategy);
        
        // Bid and ask both take refprice and no pip margin is added, so a Buy gets stop <=
        // refprice and limit >= refprice, and a Sell gets the reverse.
        float currentbPrice = refprice;
        float currentaPrice = refprice;
        
        // iNum is the digit count passed to Global.Round for the labels: 2 for prices of 10 or
        // more, 4 below that.
        int iNum=4;if(currentbPrice>=10.0f) iNum=2;
        ref_stop = currentbPrice;
        ref_limit = currentaPrice;
        String stopd = "  <= "; String limitd = "  >= ";
        // bstop is the side sign used by the Modify check: +1 for Sell, -1 for Buy and for any
        // side text other than Sell.
        bstop =-1;
        if(m_bs.equalsIgnoreCase("Sell")) {
            ref_stop = currentaPrice;
            ref_limit = currentbPrice;
            stopd = "  >= "; limitd = "  <= "; bstop =1;
        }

        stoprefer.setText(stopd+Global.Round(ref_stop,iNum));
        limitrefer.setText(limitd+Global.Round(ref_limit,iNum));
        
    }    
    
    
    /**
     * Recomputes the allowed stop and limit from the current bid ("B") and ask ("S") close prices,
     * pushed pricelim pips away from the market, and refreshes both labels. It relies on rsdf,
     * which only the live-quote constructor sets.
     */
    public void updatePrice() {
        // Local copies of the extra bounds; 0 or less means no extra bound.
        float reflimit = m_rlimit;
        float refstop = m_rstop;
        
        
        float currentbPrice = rsdf.getClosePrice(m_currency,"B");
        float currentaPrice = rsdf.getClosePrice(m_currency,"S");
        // pricelim is in pips, and TradeManager.pipToprice turns it into a price distance for this
        // symbol.
        float rpricelim = TradeManager.pipToprice(m_currency, pricelim);
        int iNum=4;if(currentbPrice>=10.0f) iNum=2;
        // For a Buy the stop must be at least the margin below the bid and the limit at least the
        // margin above the ask, and a positive extra bound replaces a computed one only when it
        // lies further from the market. Example, if the margin converts to 0.0003: bid 1.2000
        // gives ref_stop 1.1997, m_rstop 1.1990 is lower and wins, and m_rstop 1.1999 is ignored.
        ref_stop = currentbPrice -rpricelim;
        if(refstop >0 && refstop < ref_stop) ref_stop = refstop;
        ref_limit = currentaPrice +rpricelim;
        if(reflimit > 0 && reflimit > ref_limit) ref_limit = reflimit;
        String stopd = "  <= "; String limitd = "  >= ";
        bstop = -1;
        if(m_bs.equalsIgnoreCase("Sell")) {
            // A Sell mirrors this: the stop is at least the margin above the ask, the limit at
            // least the margin below the bid, and an extra bound wins only when it lies further
            // out.
            ref_stop = currentaPrice +rpricelim;
            if(refstop > 0 && refstop > ref_stop) ref_stop = refstop;            
            
            ref_limit = currentbPrice-rpricelim;
            if(reflimit > 0 && reflimit < ref_limit) ref_limit = reflimit;
            stopd = "  >= "; limitd = "  <= ";
            bstop =1;
        }
        
        
        
        stoprefer.setText(stopd+Global.Round(ref_stop,iNum));
        limitrefer.setText(limitd+Global.Round(ref_limit,iNum));
        
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        jLabel0 = new javax.swing.JLabel();
        ticketField = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        symbolBox = new javax.swing.JComboBox();
        jLabel2 = new javax.swing.JLabel();
        actionBox = new javax.swing.JComboBox();
        jLabel3 = new javax.swing.JLabel();
        amountField = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        priceField = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        stopField = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        limitField = new javax.swing.JTextField();
        okbtn = new javax.swing.JButton();
        cancelbtn = new javax.swing.JButton();
        limitrefer = new javax.swing.JLabel();
        stoprefer = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        strategyField = new javax.swing.JTextField();

        // Labels sit in column 0 and inputs in column 2 spanning two cells. Stop and limit start
        // in column 1 instead, so the stoprefer and limitrefer labels fit in column 3 of rows 5
        // and 6, and the buttons are on row 8.
        getContentPane().setLayout(new java.awt.GridBagLayout());

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Global.Translate("Modify Limit/Stop"));
        setIconImage(AboutFrame.getImage("fxicn.gif"));
        jLabel0.setText(Global.Translate("Ticket No: "));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        getContentPane().add(jLabel0, gridBagConstraints);

        ticketField.setText(" ");
        ticketField.setMinimumSize(new java.awt.Dimension(81, 21));
        ticketField.setPreferredSize(new java.awt.Dimension(81, 21));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        getContentPane().add(ticketField, gridBagConstraints);

        jLabel1.setText(Global.Translate("Currency: "));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        getContentPane().add(jLabel1, gridBagConstraints);

        symbolBox.setMinimumSize(new java.awt.Dimension(81, 21));
        symbolBox.setPreferredSize(new java.awt.Dimension(81, 21));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        getContentPane().add(symbolBox, gridBagConstraints);

        jLabel2.setText(Global.Translate("Buy/Sell: "));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        getContentPane().add(jLabel2, gridBagConstraints);

        // The constructors replace this four-entry side list, and the default texts set below,
        // with the order's own values.
        actionBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Buy", "Sell", "BuyExit", "SellExit" }));
        actionBox.setMinimumSize(new java.awt.Dimension(81, 21));
        actionBox.setPreferredSize(new java.awt.Dimension(81, 21));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        getContentPane().add(actionBox, gridBagConstraints);

        jLabel3.setText(Global.Translate("Amount(K): "));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        getContentPane().add(jLabel3, gridBagConstraints);

        amountField.setText("100");
        amountField.setMinimumSize(new java.awt.Dimension(81, 21));
        amountField.setPreferredSize(new java.awt.Dimension(81, 21));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        getContentPane().add(amountField, gridBagConstraints);

        jLabel6.setText(Global.Translate("Rate:"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        getContentPane().add(jLabel6, gridBagConstraints);

        priceField.setText("");
        priceField.setMinimumSize(new java.awt.Dimension(81, 21));
        priceField.setPreferredSize(new java.awt.Dimension(81, 21));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        getContentPane().add(priceField, gridBagConstraints);

        jLabel4.setText(Global.Translate("Stop: "));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        getContentPane().add(jLabel4, gridBagConstraints);

        stopField.setText("0");
        stopField.setMinimumSize(new java.awt.Dimension(81, 21));
        stopField.setPreferredSize(new java.awt.Dimension(81, 21));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        getContentPane().add(stopField, gridBagConstraints);

        jLabel5.setText(Global.Translate("Limit: "));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        getContentPane().add(jLabel5, gridBagConstraints);

        limitField.setText("0");
        limitField.setPreferredSize(new java.awt.Dimension(81, 21));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        getContentPane().add(limitField, gridBagConstraints);

        jLabel7.setText(Global.Translate("Strategy:"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        getContentPane().add(jLabel7, gridBagConstraints);

        strategyField.setText("0");
        strategyField.setMinimumSize(new java.awt.Dimension(81, 21));
        strategyField.setPreferredSize(new java.awt.Dimension(81, 21));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        getContentPane().add(strategyField, gridBagConstraints);

        okbtn.setText(Global.Translate("Modify"));
        okbtn.setActionCommand("Modify");
        okbtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okbtnActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        getContentPane().add(okbtn, gridBagConstraints);

        cancelbtn.setText(Global.Translate("Cancel"));
        cancelbtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelbtnActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 8;
        getContentPane().add(cancelbtn, gridBagConstraints);

        // Placeholder texts, which the constructors and updatePrice overwrite with the side's
        // comparison and bound.
        limitrefer.setText(">");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        getContentPane().add(limitrefer, gridBagConstraints);

        stoprefer.setText("<");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        getContentPane().add(stoprefer, gridBagConstraints);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Parses stop and limit with Float.valueOf, which throws NumberFormatException on text that is
     * not a number. It then checks them against ref_stop and ref_limit, applies the change by the
     * path chosen in the constructor and closes the frame.
     */
    private void okbtnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okbtnActionPerformed
        float stopInput = Float.valueOf(stopField.getText());      
        float limitInput = Float.valueOf(limitField.getText()); 
        boolean stopGood = true, limitGood =true;
        boolean bclient = true;        
        boolean bbnew = false;
        // A value of 0 or less means no stop and skips the check. Multiplying by bstop folds both
        // sides into one test: a Buy (-1) rejects a stop above ref_stop and a Sell (+1) rejects
        // one below it. Example, Buy with ref_stop 1.1997: stop 1.1999 gives 0.0002 * -1 < 0 and
        // is rejected, while 1.1990 passes.
        if(stopInput > 0 && ((stopInput - ref_stop)*bstop) < 0) stopGood = false;
        // The limit test uses the opposite sign: a Buy rejects a limit below ref_limit and a Sell
        // rejects one above it.
        if(limitInput > 0 && ((limitInput - ref_limit)*bstop) > 0) limitGood = false;
        // On rejection the frame stays open so the values can be corrected.
        if(!stopGood | !limitGood) {
            JOptionPane.showMessageDialog(this, Global.Translate("Wrong stop/limit prices!"), Global.Translate("Alert Message"), JOptionPane.PLAIN_MESSAGE);
            return;
        }
        // updtype is passed to addOrder as 2 for Sell and 1 for any other side.
        int updtype = 1;
        if(m_bs.equalsIgnoreCase("Sell")) updtype = 2;
        String uptime = "";
        // The rate is read back from the disabled price field, which holds m_price as set by the
        // constructor.
        float upf = Float.valueOf(priceField.getText());
        String upstrategy = strategyField.getText();
        String upchart = "";
        if(brealauto) {
            // The order goes to TradeManager only when trading is not globally stopped or recon
            // mode is on. Otherwise nothing is sent, but the frame still closes below.
            if(!Global.bStopAllTrading || Global.bRecon) TradeManager.addOrder(m_ticket, m_currency, m_lot, stopInput, limitInput, updtype, uptime, upf, upstrategy,upchart, bclient, bbnew);
        } else {
            // Updates the stored trade's stop and limit by ticket, then refreshes the MoneyTrek
            // trade table from that trade.
            moneytk.m_trade.updateStopLimit(m_ticket, stopInput, limitInput);
            moneytk.updateTradeTable(moneytk.m_trade);
        }
        
        setVisible(false);
        dispose();

    }//GEN-LAST:event_okbtnActionPerformed

    /**
     * Both Modify and Cancel hide and dispose the frame, and DISPOSE_ON_CLOSE gives the window's
     * close button the same effect.
     */
    private void cancelbtnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelbtnActionPerformed
        setVisible(false);
        dispose();
    }//GEN-LAST:event_cancelbtnActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox actionBox;
    private javax.swing.JTextField amountField;
    private javax.swing.JButton cancelbtn;
    private javax.swing.JLabel jLabel0;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JTextField limitField;
    private javax.swing.JLabel limitrefer;
    private javax.swing.JButton okbtn;
    private javax.swing.JTextField priceField;
    private javax.swing.JTextField stopField;
    private javax.swing.JLabel stoprefer;
    private javax.swing.JTextField strategyField;
    private javax.swing.JComboBox symbolBox;
    private javax.swing.JTextField ticketField;
    // End of variables declaration//GEN-END:variables


    private int m_ticket;
    private String m_currency;
    private String m_bs;
    private String m_strategy;
    private float m_lot;
    private float m_price;
    private float m_stop;
    private float m_limit;
    /**
     * Extra bounds from the live-quote constructor, where 0 means none.
     */
    private float m_rstop = 0;
    private float m_rlimit = 0;
    /**
     * Current allowed bounds, shown in stoprefer and limitrefer and checked on Modify. They are
     * written by the constructors and by updatePrice.
     */
    private float ref_stop;
    private float ref_limit;
    /**
     * Minimum distance from the market in pips, converted to a price per symbol in updatePrice.
     */
    private float pricelim = 3;
    /**
     * Side sign: -1 for Buy, +1 for Sell.
     */
    private int bstop = -1;
    /**
     * True with the live-quote constructor and false with the MoneyTrek one; it picks the path
     * used on Modify.
     */
    private boolean brealauto = false;
    /**
     * Set only by the MoneyTrek constructor and used on Modify when brealauto is false.
     */
    MoneyTrek moneytk = null;   
    SP_DataFetch rsdf;
    PriceUpdateThread t_put;
}
