/*
 * Shows a small form for placing one market order and sends it through TradeManager.addOrder. If a
 * chart is given, the symbol list shrinks to that chart's series symbol and is locked. When OK is
 * pressed, the fields are parsed and passed to addMarketAI, unless Global.bStopAllTrading is set
 * and Global.bRecon is not. Without a chart, addMarketAI sends the order at once. With a chart, it
 * first records an alert at the last bar's exit price, then broadcasts it, draws a line, logs it
 * and sends it. Both buttons hide and dispose the window.
 */
package com.welroria;

import java.awt.GridBagConstraints;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class orderPane extends JFrame {

    /**
     * Chart the order is tied to; may be null, in which case every symbol stays selectable and
     * addMarketAI takes the direct broker path.
     */
    private Basic2DChart2 tradeChart;
    private JComboBox actionBox;
    private JTextField amountField;
    private JButton cancelbtn;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JTextField limitField;
    private JButton okbtn;
    private JTextField stopField;
    private JComboBox symbolBox;

    /**
     * initComponents must run first because it fills symbolBox with the full symbol list; the
     * chart branch then replaces that list with the one chart symbol.
     */
    public orderPane(Basic2DChart2 bchart) {
        tradeChart = bchart;
        initComponents();

        if (tradeChart != null) {
            symbolBox.removeAllItems();
            final ChartPanel cp = tradeChart.getCP();
            symbolBox.addItem(cp.m_series.m_sSymbol);
            symbolBox.setEnabled(false);
        }
    }

    /**
     * When busreg is true, stop and limit are forced to "0" and disabled, so okbtnActionPerformed
     * always parses zeros for them.
     */
    public orderPane(Basic2DChart2 bchart, boolean busreg) {
        tradeChart = bchart;
        initComponents();

        if (tradeChart != null) {
            symbolBox.removeAllItems();
            final ChartPanel cp = tradeChart.getCP();
            symbolBox.addItem(cp.m_series.m_sSymbol);
            symbolBox.setEnabled(false);
        }
        if (busreg) {
            stopField.setText("0");
            limitField.setText("0");
            stopField.setEnabled(false);
            limitField.setEnabled(false);
        }

    }

    /**
     * Lays out a GridBagLayout form: labels in column 0 and inputs spanning columns 1–2 for rows
     * 0–4, with the buttons in row 5; pack then sizes the window to fit. Visible texts go through
     * Global.Translate.
     */
    private void initComponents() {
        jLabel1 = new javax.swing.JLabel();
        symbolBox = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        actionBox = new javax.swing.JComboBox<>();
        jLabel3 = new javax.swing.JLabel();
        amountField = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        stopField = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        limitField = new javax.swing.JTextField();
        okbtn = new javax.swing.JButton();
        cancelbtn = new javax.swing.JButton();
        GridBagConstraints gridBagConstraints;

        getContentPane().setLayout(new java.awt.GridBagLayout());

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Global.Translate("Create a Market Order"));
        setIconImage(AboutFrame.getImage("fxicn.gif"));
        jLabel1.setText(Global.Translate("Currency: "));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        getContentPane().add(jLabel1, gridBagConstraints);

        for (int i = 0; i < PanelMenuBar.sSymbolList.length; i++) {
            symbolBox.addItem(PanelMenuBar.sSymbolList[i]);
        }
        // Needs PanelMenuBar.sSymbolList to hold at least one entry; on an empty list, selecting
        // index 0 throws IllegalArgumentException.
        symbolBox.setSelectedIndex(0);
        symbolBox.setMinimumSize(new java.awt.Dimension(81, 21));
        symbolBox.setPreferredSize(new java.awt.Dimension(81, 21));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        getContentPane().add(symbolBox, gridBagConstraints);

        jLabel2.setText(Global.Translate("Buy/Sell: "));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        getContentPane().add(jLabel2, gridBagConstraints);

        // addMarketAI matches these texts by name: Buy→1, Sell→2, BuyExit→3, SellExit→4.
        actionBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Buy", "Sell", "BuyExit", "SellExit"}));
        actionBox.setMinimumSize(new java.awt.Dimension(81, 21));
        actionBox.setPreferredSize(new java.awt.Dimension(81, 21));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        getContentPane().add(actionBox, gridBagConstraints);

        jLabel3.setText(Global.Translate("Amount(K): "));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        getContentPane().add(jLabel3, gridBagConstraints);

        // The default is 10, in the thousands unit shown by the label.
        amountField.setText("10");
        amountField.setMinimumSize(new java.awt.Dimension(81, 21));
		amountField.setPreferredSize(new java.awt.Dimension(81, 21));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        getContentPane().add(amountField, gridBagConstraints);

        jLabel4.setText(Global.Translate("Stop(pips): "));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        getContentPane().add(jLabel4, gridBagConstraints);

        stopField.setText("0");
        stopField.setMinimumSize(new java.awt.Dimension(81, 21));
        stopField.setPreferredSize(new java.awt.Dimension(81, 21));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        getContentPane().add(stopField, gridBagConstraints);
        jLabel5.setText(Global.Translate("Limit(pips): "));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        getContentPane().add(jLabel5, gridBagConstraints);

        limitField.setText("0");
        limitField.setPreferredSize(new java.awt.Dimension(81, 21));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        getContentPane().add(limitField, gridBagConstraints);

        okbtn.setText(Global.Translate(" OK"));
        okbtn.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okbtnActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        getContentPane().add(okbtn, gridBagConstraints);

        cancelbtn.setText(Global.Translate("Cancel"));
        cancelbtn.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelbtnActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        // Cancel sits in column 2 with no fill, so column 1 of the button row stays empty.
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        getContentPane().add(cancelbtn, gridBagConstraints);

        pack();
    }

    /**
     * Amount is parsed as a float and cut to an int, so "12.7" gives 12; stop and limit keep their
     * fractions. Text that is not a number makes Float.valueOf throw NumberFormatException before
     * any order is built, and the window stays open. Once parsing succeeds, the window closes
     * whether or not an order was sent.
     */
    private void okbtnActionPerformed(java.awt.event.ActionEvent evt) {
        final String tradeSym = symbolBox.getSelectedItem().toString();
        final String bsAction = actionBox.getSelectedItem().toString();
        final int alot = Float.valueOf(amountField.getText()).intValue();
        final float stoppips = Float.valueOf(stopField.getText()).floatValue();
        final float limitpips = Float.valueOf(limitField.getText()).floatValue();
        // Orders go through when trading is not stopped, or when Global.bRecon is set even though
        // it is.
        if (!Global.bStopAllTrading || Global.bRecon) {
            addMarketAI(bsAction, tradeSym, alot, stoppips, limitpips, tradeChart);
        }
        setVisible(false);
        dispose();
    }

    private void cancelbtnActionPerformed(java.awt.event.ActionEvent evt) {
        setVisible(false);
        dispose();
    }




    /**
     * Turns the action text into an alert type i and sends the order; the chart path also records
     * the alert on the series.
     */
    public void addMarketAI(final String sAction, final String symbol, final int lotmt, final float stopp, final float limitt, final Basic2DChart2 m_chart) {

        int i = 0;

        // Exit actions are found by substring first; the exact-word Buy/Sell checks after them
        // only overwrite on an exact match. So "BuyExit" keeps 3 and "buy" gets 1. Any other text,
        // such as "buyexit" (indexOf is case-sensitive), leaves i at 0.
        if (sAction.indexOf("BuyExit") > -1) {
            i = 3;
        }
        if (sAction.indexOf("SellExit") > -1) {
            i = 4;
        }
        if (sAction.equalsIgnoreCase("Buy")) {
            i = 1;
        }
        if (sAction.equalsIgnoreCase("Sell")) {
            i = 2;
        }
        // Used only on the no-chart path; the chart path sends the last bar's time instead.
        final String ssendtime = MinBar.m_clock.getLocalTime();
        // Order price: stays 0 without a chart, otherwise becomes the last bar's m_fExit.
        float f = 0;
        final float itradeunit = lotmt * 1.0f;
        final float manstop = stopp;
        final float manlimit = limitt;
        String sstrategy = "Broker MO";
        String schart = "broker account directly, not from ";
        final boolean bclient = true;
        final boolean bbnew = true;
        final int btick = 0;

        // With no chart, the order goes out as "Broker MO" with price 0 and no alert is recorded.
        if (m_chart == null) {
            TradeManager.addOrder(btick, symbol, itradeunit, manstop, manlimit, i, ssendtime, f, sstrategy, schart, bclient, bbnew);
            return;
        }

        final ChartPanel cp = m_chart.getCP();
        // lastElement throws NoSuchElementException on an empty Vector, so the series must hold at
        // least one bar; index is that bar's position, and index + 1 equals the series size.
        final ChartTickInfo cti = (ChartTickInfo) cp.m_series.GV().lastElement();
        f = cti.m_fExit;
        final int index = cp.m_series.GV().size() - 1;

        // AlertInfo.sAlerts is indexed by the alert type, so i must be a valid index there; 0
        // stays possible for unmatched actions.
        final String s = "Added manually: " + AlertInfo.sAlerts[i];
        final AlertInfo ai = new AlertInfo(s, lotmt, f, cti.m_sTime, i, null);
        final AlertInfo pre = m_chart.getCP().m_series.getPrevAlertInfo(index + 1, null);
        // Everything that follows happens only if addAlertNoCheck returns true. In that case the
        // alert is broadcast, the position is recalculated, a line is drawn, a log line is written
        // and the order is sent as "Chart MO" under the chart title. If it returns false, nothing
        // is sent.
        if (cti.addAlertNoCheck(ai, pre)) {

            ChartServer.send(cp.m_series, ai, "Manual");
            cp.m_series.calculatePosition(index, ai);

            // The horizontal line goes at the position Global.getYValue gives for price f from the
            // chart and data ranges.
            tradeChart.addHorizentalLine(Global.getYValue(tradeChart.getChartRange(), tradeChart.getDataRange(), f, false));
            // The log fields are joined with '$': symbol, price, interval, alert type and time.
            TradingLog.writeatmLog("autotrading for manu: " + cp.m_series.m_sSymbol + "$" + f + "$" + ChartDataSeries.getInterval(cp.m_series.m_iType) + "$" + ai.m_iAlertType + "$" + ai.m_sTime);
            sstrategy = "Chart MO";
            schart = cp.getTitle();

            final int stick = 0;
            TradeManager.addOrder(stick, symbol, itradeunit, manstop, manlimit, ai.m_iAlertType, ai.m_sTime, f, sstrategy, schart, bclient, bbnew);
        }
        // Repaints in both outcomes of addAlertNoCheck.
        cp.threadPaint();
    }
}
