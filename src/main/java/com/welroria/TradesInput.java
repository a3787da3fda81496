/*
 * Provides a Swing window where trade records are typed, imported from CSV or opened from an .rcs
 * file into a six-column table, and replayed on a chart for one chosen symbol and bar interval.
 * Menu handlers fill the table from the shared TradeRecords object through updateRecordTable, and
 * Save and the replay button copy the table back into it through updatesRecords. The replay button
 * also parses the matching rows into alert records and sets the filter fields of the TradeRecords
 * object from them, then passes it to the bound MoneyTrek. The table always keeps at least one
 * row, because the replay check reads row 0 directly.
 */
package com.welroria;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class TradesInput extends JFrame
{
    /**
     * Records shared by every handler here; with the MoneyTrek constructor this is the same object
     * as that MoneyTrek's m_records, so imports and edits are visible to it.
     */
    TradeRecords RealRecords;
    /**
     * Chart target for Replay on Chart; it stays null after the no-argument constructor until
     * bindMoneyTrek is called, and while null the replay computes filters but requests no chart.
     */
    MoneyTrek MTrek=null;

    /**
     * Interval names shown in the interval combo box; each index lines up with the minute count at
     * the same index of mmin.
     */
    public static String[] mintervals={"1 Minute","5 Minutes","10 Minutes","15 Minutes",
		                      "30 Minutes","45 Minutes","1 Hour","2 Hours", "3 Hours",
		                      "4 Hours","6 Hours","8 Hours","1 Day",};
    /**
     * Bar length in minutes for each entry of mintervals, e.g. index 6, "1 Hour", gives 60 and
     * index 12, "1 Day", gives 1440.
     */
    public static int mmin[]={1,5,10,15,30,45,60,120,180,240,360,480,1440};

    /**
     * Builds the window over a new, empty TradeRecords with no chart target bound.
     */
    public TradesInput()
    {
        RealRecords=new TradeRecords();
        initComponents();
    }
    /**
     * Builds the window over the given MoneyTrek's record store, so mtk must be non-null here.
     */
    public TradesInput(MoneyTrek mtk)
    {
        MTrek=mtk;
        RealRecords=MTrek.m_records;
        initComponents();
    }

    /**
     * Creates every widget, lays the option panel left and the record table right in a split pane,
     * wires the listeners and packs the frame; the constructors call it once after RealRecords is
     * set.
     */
    private void initComponents()
    {
        jSplitPane1 = new JSplitPane();
        recordPane = new JScrollPane();
        tradeRecordtbl = new JTable();
        optionpane = new JPanel();
        cbxSymbol = new JComboBox<>();
        jLabel6 = new JLabel();
        jLabel8 = new JLabel();
        cbxInterval = new JComboBox<>();
        showchart = new JButton();
        jMenuBar1 = new JMenuBar();
        recordmenu = new JMenu();
        brokerMenu = new JMenu();
        FXCMMenu = new JMenuItem();
        otherMenu = new JMenuItem();
        InputMenu = new JMenu();
        txtMenu = new JMenuItem();
        excelMenu = new JMenuItem();
        c2excelMenu = new JMenuItem();
        OpenMenu = new JMenuItem();
        SaveMenu = new JMenuItem();
        jSeparator = new JSeparator();
        exitMenu = new JMenuItem();

        // Closing the window disposes only this frame rather than ending the program.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Trade Records Replay: Charting And Analysising Your Real Trade Records (Beta)");
        setIconImage(AboutFrame.getImage("fxicn.gif"));
        recordPane.setPreferredSize(new Dimension(554, 404));
        // The model starts with one all-null row so the table always has a row 0 for
        // showchartActionPerformed to test.
        tradeRecordtbl.setModel(new DefaultTableModel
                (new Object[][]
                        {
                                {
                                        null, null, null, null, null, null
                                }
                        },
                        new String[]
                                {
                                        Global.Translate("Ticket"),
                                        Global.Translate("Currency"),
                                        Global.Translate("Lots(K)"),
                                        Global.Translate("Trade Time(MM/DD/YYYY HH:MM:SS)"),
                                        Global.Translate("Trade Price"),
                                        Global.Translate("B/S")
                                }
                )
        {
            // Every column reports String as its class, so cell edits come back as Strings, which
            // the replay code casts to String directly.
            Class[] types =
                    {
                            String.class, String.class, String.class, String.class, String.class, String.class
                    };

            public Class getColumnClass(int columnIndex)
            {
                return types [columnIndex];
            }
        }
        );
        // Column 3 holds the 19-character trade time, so it is widened to 220 pixels.
        int vColIndex1=3;
        int width1=220;
        TableColumn col = tradeRecordtbl.getColumnModel().getColumn(vColIndex1);
        col.setPreferredWidth(width1);
        // Stops the table from rebuilding its columns if the model structure changes, which would
        // drop the custom width of column 3.
        tradeRecordtbl.setAutoCreateColumnsFromModel(false);
        tradeRecordtbl.setCellSelectionEnabled(true);
        tradeRecordtbl.setFocusCycleRoot(true);
        new ExcelAdapter(tradeRecordtbl);
        // Key releases on the table go to tradeRecordtblKeyReleased, which adds rows on Enter and
        // removes rows on Delete.
        tradeRecordtbl.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(final KeyEvent evt)
            {
                tradeRecordtblKeyReleased(evt);
            }
        }
        );

        recordPane.setViewportView(tradeRecordtbl);

        jSplitPane1.setRightComponent(recordPane);

        optionpane.setLayout(new GridBagLayout());

        optionpane.setMaximumSize(new Dimension(1000, 400));
        optionpane.setMinimumSize(new Dimension(100, 400));
        optionpane.setPreferredSize(new Dimension(200, 400));
        cbxSymbol.setEditable(true);
        // The symbol list comes from PanelMenuBar.advList; the box is editable, so a typed symbol
        // is also accepted.
        for( int i = 0; i < PanelMenuBar.advList.length; i++ )
            cbxSymbol.addItem(PanelMenuBar.advList[i]);
        // Selecting index 0 needs advList to hold at least one entry; JComboBox throws
        // IllegalArgumentException otherwise.
        cbxSymbol.setSelectedIndex(0);
        cbxSymbol.setMaximumSize(new Dimension(81, 21));
        cbxSymbol.setMinimumSize(new Dimension(81, 21));
        cbxSymbol.setPreferredSize(new Dimension(81, 21));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.7;
        optionpane.add(cbxSymbol, gridBagConstraints);

        jLabel6.setText("Symbol:  ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        optionpane.add(jLabel6, gridBagConstraints);

        jLabel8.setText("Interval: ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        optionpane.add(jLabel8, gridBagConstraints);
        // The box is editable, but a typed value that matches no list entry gives selected index
        // -1, which the replay rejects.
        cbxInterval.setEditable(true);
        cbxInterval.setModel(new DefaultComboBoxModel<>(mintervals));
        // Index 6 selects "1 Hour", i.e. a 60-minute default interval.
        cbxInterval.setSelectedIndex(6);
        cbxInterval.setMaximumSize(new Dimension(81, 21));
        cbxInterval.setMinimumSize(new Dimension(81, 21));
        cbxInterval.setPreferredSize(new Dimension(81, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.7;
        optionpane.add(cbxInterval, gridBagConstraints);
        showchart.setText("Replay on Chart");
        showchart.setMinimumSize(new Dimension(135, 20));
        showchart.setPreferredSize(new Dimension(135, 20));
        // The button runs showchartActionPerformed, which validates the table and builds the chart
        // filters.
        showchart.addActionListener(new ActionListener()
        {
            public void actionPerformed(final ActionEvent evt)
            {
                showchartActionPerformed(evt);
            }
        }
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints.insets = new Insets(7, 3, 7, 3);
        optionpane.add(showchart, gridBagConstraints);

        jSplitPane1.setLeftComponent(optionpane);

        getContentPane().add(jSplitPane1, "Center");

        recordmenu.setText("Trade Records");
        recordmenu.setActionCommand("Get Trade Records");
        OpenMenu.setText("Open Trade Records");
        OpenMenu.addActionListener(new ActionListener()
        {
            public void actionPerformed(final ActionEvent evt)
            {
                OpenMenuActionPerformed(evt);
            }
        }
        );

        recordmenu.add(OpenMenu);

        SaveMenu.setText("Save Trade Records As");
        SaveMenu.addActionListener(new ActionListener()
        {
            public void actionPerformed(final ActionEvent evt)
            {
                SaveMenuActionPerformed(evt);
            }
        }
        );

        recordmenu.add(SaveMenu);

        brokerMenu.setText("Get From Brokers...");
        FXCMMenu.setText("FXCM");
        brokerMenu.add(FXCMMenu);

        otherMenu.setText("Others...");
        brokerMenu.add(otherMenu);

        InputMenu.setText("Import from");
        txtMenu.setText("Text file");
        excelMenu.setText("FXCM Format CSV file");
        excelMenu.addActionListener(new ActionListener()
        {
            public void actionPerformed(final ActionEvent evt)
            {
                excelMenuActionPerformed(evt);
            }
        }
        );

        InputMenu.add(excelMenu);

        c2excelMenu.setText("Collective 2 Format CSV file");
        c2excelMenu.addActionListener(new ActionListener()
        {
            public void actionPerformed(final ActionEvent evt)
            {
                c2excelMenuActionPerformed(evt);
            }
        }
        );

        recordmenu.add(jSeparator);

        exitMenu.setText("Exit");
        // Exit hides and disposes only this frame, matching the close-button behaviour.
        exitMenu.addActionListener(new ActionListener()
        {
            public void actionPerformed(final ActionEvent evt)
            {
                setVisible(false);
                dispose();
            }
        }
        );

        recordmenu.add(exitMenu);

        jMenuBar1.add(recordmenu);

        setJMenuBar(jMenuBar1);

        pack();
    }

    /**
     * Turns table rows for the chosen symbol into alert records, derives the chart window from the
     * first and last of them, and hands the records to the MoneyTrek; each early return leaves the
     * filters only partly updated.
     */
    private void showchartActionPerformed(final ActionEvent evt)
    {
        // Clearing first stops repeated presses from piling records from earlier replays onto the
        // new ones.
        if(RealRecords.v_records.size()>0)
            RealRecords.v_records.clear();

        String symbol=(cbxSymbol.getSelectedItem()).toString();
        RealRecords.filterSymbol=symbol;
        int cols=tradeRecordtbl.getColumnCount();
        int rows=tradeRecordtbl.getRowCount();

        // Only row 0 column 0 is tested for an empty table, which relies on the table never
        // holding zero rows.
        if(tradeRecordtbl.getModel().getValueAt(0, 0)==null)
        {
            JOptionPane.showMessageDialog(recordPane, "Please import or type in your trade records.", "Reminder Message", JOptionPane.PLAIN_MESSAGE);
            return;
        }

        // A row with any null cell is skipped, but a non-null trade time shorter than 19
        // characters, the length of MM/DD/YYYY HH:MM:SS, aborts the whole replay even for other
        // symbols.
        for(int rowIndex=0; rowIndex<rows; rowIndex++)
        {
            boolean bcompleteRow=true;
            for(int colIndex=0; colIndex<cols; colIndex++)
            {
                if(tradeRecordtbl.getModel().getValueAt(rowIndex, colIndex)==null)
                    bcompleteRow=false;
                else if(colIndex==3 && (tradeRecordtbl.getModel().getValueAt(rowIndex, colIndex)).toString().length()<19)
                {
                    JOptionPane.showMessageDialog(recordPane, "Some date format are wrong. The required date is in MM/DD/YYYY HH:MM:SS format", "Reminder Message", JOptionPane.PLAIN_MESSAGE);
                    return;
                }
            }
            // Only complete rows whose currency equals the chosen symbol, ignoring case, become
            // records.
            if(bcompleteRow&&(tradeRecordtbl.getModel().getValueAt(rowIndex, 1).toString()).equalsIgnoreCase(symbol))
            {
		 String rsMess="Real Records";
                 String sno=(String)tradeRecordtbl.getModel().getValueAt(rowIndex,0);
                 String sllot=(String)tradeRecordtbl.getModel().getValueAt(rowIndex,2);
                 // Ticket and lots must parse as whole numbers and the price as a float; otherwise
                 // a NumberFormatException leaves the handler.
                 int rno=Integer.valueOf(sno);
				 int rlots=Integer.valueOf(sllot);
                 String rtime=(String)tradeRecordtbl.getModel().getValueAt(rowIndex,3);
                 float rf=Float.valueOf((String)tradeRecordtbl.getModel().getValueAt(rowIndex,4));
                 // Type code 0 means the B/S cell was neither B nor S, 1 a buy and 2 a sell.
                 int ritype=0;
                 String Stype=(String)tradeRecordtbl.getModel().getValueAt(rowIndex,5);
                 if(Stype.equalsIgnoreCase("B")) ritype=1;
                 if(Stype.equalsIgnoreCase("S")) ritype=2;
                 // If the previous table row has the same ticket, this row closes it: B becomes 4
                 // and S becomes 3. The check uses the row just above in the table, whatever its
                 // symbol.
                 String tickno=(String)tradeRecordtbl.getModel().getValueAt(rowIndex,0);
                 // a row with the same ticket as the previous one closes that position
                 if(rowIndex>0)
                 {
                     String ticknopre=(String)tradeRecordtbl.getModel().getValueAt(rowIndex-1,0);
                     if(tickno.equalsIgnoreCase(ticknopre))
                     {
                         if(Stype.equalsIgnoreCase("B")) ritype=4;
                         if(Stype.equalsIgnoreCase("S")) ritype=3;
                     }
                 }
                 RealRecords.AddRecord(rno,symbol,rlots, rf, rtime, ritype,rsMess);
                 if (Global.bDebug)
                     System.out.println("Add record to alert info: "+symbol+rlots+Stype+rtime+rf+ritype+rsMess);
            }
        }

        // No row matched the symbol, so there is nothing to chart.
        if(RealRecords.v_records.size()<1)
        {
            JOptionPane.showMessageDialog( recordPane, "No such pair in your trade records.", "Reminder Message", JOptionPane.PLAIN_MESSAGE);
            return;
        }

        // Copies the whole table back into S_records so a later Save or update sees the same rows
        // that were replayed.
        updatesRecords();

        AlertInfo firstrow;
        AlertInfo lastrow;
        // The first and last added records give the time span; this assumes the table rows are in
        // time order.
        firstrow = (AlertInfo) RealRecords.v_records.firstElement();
        lastrow  = (AlertInfo) RealRecords.v_records.lastElement();
        RealRecords.filterSymbol = symbol;

        RealRecords.filterSTime = firstrow.m_sTime;
        RealRecords.filterETime = lastrow.m_sTime;

	    // The interval index picks the bar length from mmin; -1 means a typed value not in the
	    // list.
	    int jk=cbxInterval.getSelectedIndex();
            if(jk<0)
            {
                JOptionPane.showMessageDialog(recordPane, "Please select an interval from the list.", "Reminder Message", JOptionPane.PLAIN_MESSAGE);
                return;
            }
            RealRecords.filterInterval=mmin[jk];

        // History before the first trade covers 200 bars plus 40 percent. For 60-minute bars:
        // 200*60*60000 = 720,000,000 ms, times 7/5 = 1,008,000,000 ms, about 11.7 days. Intervals
        // under an hour add two more days (172,800,000 ms); for 15 minutes the result is
        // 252,000,000 + 172,800,000 = 424,800,000 ms.
        int npre = 100;
        int nbar = 100;
        long nmsec = (npre + nbar) * RealRecords.filterInterval * 60*1000L;
        long lTimeDiff = nmsec * 7 / 5;
        if( RealRecords.filterInterval < 60 ) lTimeDiff += 172800000L;

        // The cut point is one hour before the first trade, and the chart start goes back
        // lTimeDiff from there. The end is one day after the last trade. Date.parse reads the
        // MM/DD/YYYY HH:MM:SS text in the local time zone.
        long cutime = Date.parse(  firstrow.m_sTime) -3600000L;
        long btime = cutime - lTimeDiff;
        long etime = Date.parse( lastrow.m_sTime) + 86400000L;

        GregorianCalendar g1 = new GregorianCalendar();
        g1.setTimeInMillis(btime);
        int syear = g1.get(Calendar.YEAR);
        int smonth = g1.get(Calendar.MONTH) + 1;
        int sday = g1.get(Calendar.DAY_OF_MONTH);
        GregorianCalendar g2 = new GregorianCalendar();
        g2.setTimeInMillis(etime);
        int eyear = g2.get(Calendar.YEAR);
        int emonth = g2.get(Calendar.MONTH) + 1;
        int eday = g2.get(Calendar.DAY_OF_MONTH);

        // Dates are packed as yyyymmdd numbers, e.g. 7 March 2005 gives 20050307, so a plain
        // comparison against 20010102 tests the earliest allowed start day.
        long lStart = syear * 10000 + smonth * 100 + sday;
        if( lStart < 20010102 )
        {
            JOptionPane.showMessageDialog( this, Global.Translate( "No data is available before Jan. 2 2001. Please select a later start date and try again."));
            return;
        }
        long lEnd = eyear * 10000 + emonth * 100 + eday;
        RealRecords.filterLstart = lStart;
        RealRecords.filterLend = lEnd;
        RealRecords.filterLcut = cutime;
        RealRecords.workType = 4;

        // Bar count from the cut point to the end, e.g. a single trade with 60-minute bars spans 1
        // hour + 1 day = 90,000,000 ms = 1500 minutes, giving 25 bars.
        RealRecords.filterbar = (int) (( etime - cutime ) / 60000 / RealRecords.filterInterval);

        // The chart is requested only when a MoneyTrek is bound; the computed filters remain in
        // RealRecords either way.
        if (MTrek!=null)
            MTrek.GetChart(RealRecords);

    }

    /**
     * Lets the user pick a CSV file starting in ./records and passes its path to c2CSVToRecords,
     * then refreshes the table from the parsed records.
     */
    private void c2excelMenuActionPerformed(final ActionEvent evt)
    {
        JFileChooser fc = new JFileChooser();

        try
        {
            // If the working directory cannot be resolved the IOException is ignored and the
            // chooser opens at its default directory; the folder is created when missing.
            File fpath = new File( new File(".").getCanonicalPath() + "/records");
            if( !fpath.exists() ) fpath.mkdir();
            fc.setCurrentDirectory( fpath );
        }
        catch( IOException e )
        {
        }

        fc.setFileFilter(new ExtensionFilter("csv"));
        int returnVal = fc.showOpenDialog(excelMenu);
        if ( returnVal ==  JFileChooser.APPROVE_OPTION)
        {
            File f = fc.getSelectedFile();
            String sF = f.getPath();
            if( sF != null && sF.length() > 0 )
            {
                RealRecords.c2CSVToRecords(sF );
                updateRecordTable();
            }
        }
    }

    /**
     * Same flow as the other CSV import, but the file goes through CSVToRecords.
     */
    private void excelMenuActionPerformed(final ActionEvent evt)
    {
        JFileChooser fc = new JFileChooser();

        try
        {
            File fpath = new File( new File(".").getCanonicalPath() + "/records");
            if( !fpath.exists() ) fpath.mkdir();
            fc.setCurrentDirectory( fpath );
        }
        catch( IOException e )
        {
        }

        fc.setFileFilter(new ExtensionFilter("csv"));
        int returnVal = fc.showOpenDialog(excelMenu);
        if ( returnVal ==  JFileChooser.APPROVE_OPTION)
        {
            File f = fc.getSelectedFile();
            String sF = f.getPath();
            if( sF != null && sF.length() > 0 )
            {
                RealRecords.CSVToRecords( sF );
                updateRecordTable();
            }
        }
    }

    /**
     * Rebuilds the table from S_records: rows are removed from last to first, then one row is
     * added per stored record.
     */
    private void updateRecordTable()
    {
        DefaultTableModel recordmodel=(DefaultTableModel)tradeRecordtbl.getModel();
        int recordsize=recordmodel.getRowCount();
        if(recordsize>0)
        {
            for(int i=recordsize-1; i>=0; i--)
            {
                recordmodel.removeRow(i);
            }
        }

        // With no stored records, one blank row keeps the table from being empty;
        // DefaultTableModel pads the five-element vector with nulls to six columns.
        if(RealRecords.S_records.size()<1)
        {
            Vector addrow=new Vector();
            String scurrent=null;
            Float slots=null;
            String strtime=null;
            Float stprice=null;
            String sbs=null;

            addrow.addElement(scurrent);
            addrow.addElement(slots);
            addrow.addElement(strtime);
            addrow.addElement(stprice);
            addrow.addElement(sbs);

            ((DefaultTableModel)tradeRecordtbl.getModel()).addRow(addrow);
            return;
        }

        for(int i=0; i<RealRecords.S_records.size(); i++)
        {
            Vector addRrow=new Vector();
            OneRecord recrow=(OneRecord)RealRecords.S_records.elementAt(i);
            addRrow.addElement(recrow.ord_tickno);
            addRrow.addElement(recrow.ord_Currency);
            addRrow.addElement(recrow.ord_lots);
            addRrow.addElement(recrow.ord_time);
            addRrow.addElement(recrow.ord_price);
            addRrow.addElement(recrow.ord_BS);
            ((DefaultTableModel)tradeRecordtbl.getModel()).addRow(addRrow);
        }
    }

    /**
     * Reverse of updateRecordTable: empties S_records and re-adds every table row through the
     * six-String AddRecord overload.
     */
    private void updatesRecords()
    {
        if(RealRecords.S_records.size()>0)
            RealRecords.S_records.clear();
        DefaultTableModel recordmodel=(DefaultTableModel)tradeRecordtbl.getModel();
        int rowIndex=0;
        int rows=tradeRecordtbl.getRowCount();

        while(rowIndex<rows)
        {
            String sptickno=(String)recordmodel.getValueAt(rowIndex,0);
            String spcurrent=(String)recordmodel.getValueAt(rowIndex,1);
            String splot=(String)recordmodel.getValueAt(rowIndex,2);
            String sptime=(String)recordmodel.getValueAt(rowIndex,3);
            String spprice=(String)recordmodel.getValueAt(rowIndex,4);
            String spBS=(String)recordmodel.getValueAt(rowIndex,5);

            // Rows whose time is null or at most 11 characters, such as blank placeholder rows,
            // are left out.
            if(sptime!=null && sptime.length()>11)
                RealRecords.AddRecord(sptickno,spcurrent,splot, sptime, spprice, spBS);

            rowIndex++;
        }

    }

    /**
     * Enter on the last row appends a blank row for typing. Delete removes the selected rows and
     * re-adds one blank row if none remain.
     */
    private void tradeRecordtblKeyReleased(final KeyEvent evt)
    {
        int rows=tradeRecordtbl.getRowCount();

        if( evt.getKeyCode() == KeyEvent.VK_ENTER && tradeRecordtbl.getSelectedRow()==rows-1)
        {
            Vector addrow=new Vector();
            String scurrent=null;
            Float slots=null;
            String strtime=null;
            Float stprice=null;
            String sbs=null;
            addrow.addElement(scurrent);
            addrow.addElement(slots);
            addrow.addElement(strtime);
            addrow.addElement(stprice);
            addrow.addElement(sbs);
            ((DefaultTableModel)tradeRecordtbl.getModel()).addRow(addrow);
        }
        // delete key released
        if( evt.getKeyCode() == KeyEvent.VK_DELETE )
        {
            // Selection moves to row 0 and the editor is removed before deleting, so no edit stays
            // open on a removed row. getSelectedRows is ascending, so deleting from the end keeps
            // the earlier indices valid.
            int[] toDel = tradeRecordtbl.getSelectedRows();
            int toDelSize = toDel.length;
            if( toDelSize > 0 )
            {
                tradeRecordtbl.setRowSelectionInterval(0, 0);
                tradeRecordtbl.removeEditor();
                for( int k=toDelSize - 1; k >= 0; k-- )
                    ((DefaultTableModel)tradeRecordtbl.getModel()).removeRow(toDel[k]);
            }

            // Refills an emptied table with a blank row, because the replay check reads row 0.
            if(tradeRecordtbl.getRowCount()==0)
            {
                Vector addrow=new Vector();
                String scurrent=null;
                Float slots=null;
                String strtime=null;
                Float stprice=null;
                String sbs=null;
                addrow.addElement(scurrent);
                addrow.addElement(slots);
                addrow.addElement(strtime);
                addrow.addElement(stprice);
                addrow.addElement(sbs);
                ((DefaultTableModel)tradeRecordtbl.getModel()).addRow(addrow);
            }
        }
    }

    /**
    * @param args the command line arguments
    */
    public static void main(final String[] args)
    {
        // Saved program state is loaded before any window is built.
        FXTrekMain.loadState();
        // The frame is built and shown on the Swing event thread, with the MoneyTrek its Replay on Chart draws in.
        EventQueue.invokeLater(new java.lang.Runnable()
        {
            public void run()
            {
                TradesInput ti = new TradesInput();
                ti.bindMoneyTrek(new MoneyTrek());
                ti.setVisible(true);
            }
        }
        );
    }

    /**
     * Sets or replaces the chart target after construction; RealRecords is not changed, so the
     * records stay separate from mtk.m_records.
     */
    public void bindMoneyTrek(final MoneyTrek mtk)
    {
        MTrek = mtk;
    }

    /**
     * Syncs the table into S_records first, then writes sRecordToString to the chosen file in
     * ./Records.
     */
    private void SaveMenuActionPerformed( final ActionEvent evt )
    {
        updatesRecords();

        JFileChooser fc = new JFileChooser();

        try
        {
            File fpath = new File( new File(".").getCanonicalPath() + "/Records");
            if( !fpath.exists() ) fpath.mkdir();
            fc.setCurrentDirectory( fpath );
        }
        catch( IOException e )
        {
        }

        fc.setFileFilter(new ExtensionFilter("rcs"));
        int returnVal = fc.showSaveDialog( recordmenu );
        if ( returnVal ==  JFileChooser.APPROVE_OPTION)
        {
            File f = fc.getSelectedFile();
            String sF = f.getPath();
            if( sF != null && sF.length() > 0 )
            {
                // A missing .rcs extension is appended, so "trades" is saved as "trades.rcs".
                if( !sF.endsWith( ".rcs" ) ) sF = sF + ".rcs";
                String sC = RealRecords.sRecordToString();
                Global.writeFile( sF, sC );
            }
        }
    }

    /**
     * Reads the chosen .rcs file as text, parses it into S_records with stringToRecords and
     * redraws the table from them.
     */
    private void OpenMenuActionPerformed( final ActionEvent evt )
    {
        JFileChooser fc = new JFileChooser();

        try
        {
            File fpath = new File( new File(".").getCanonicalPath() + "/Records");
            if( !fpath.exists() ) fpath.mkdir();
            fc.setCurrentDirectory( fpath );
        }
        catch( IOException e )
        {
        }

        fc.setFileFilter(new ExtensionFilter("rcs"));
        int returnVal = fc.showOpenDialog(recordmenu);
        if ( returnVal ==  JFileChooser.APPROVE_OPTION)
        {
            File f = fc.getSelectedFile();
            String sF = f.getPath();
            if( sF != null && sF.length() > 0 )
            {
                String srecords = Global.getMLbyFile( sF );
                RealRecords.stringToRecords( srecords );
         		updateRecordTable();
            }
        }
    }

    private JMenuItem FXCMMenu;
    private JMenu InputMenu;
    private JMenuItem OpenMenu;
    private JMenuItem SaveMenu;
    private JMenu brokerMenu;
    private JComboBox cbxInterval;
    private JComboBox cbxSymbol;
    private JMenuItem excelMenu;
    private JMenuItem c2excelMenu;
    private JSeparator jSeparator;
    private JMenuItem exitMenu;
    private JLabel jLabel6;
    private JLabel jLabel8;
    private JMenuBar jMenuBar1;
    private JSplitPane jSplitPane1;
    private JPanel optionpane;
    private JMenuItem otherMenu;
    private JScrollPane recordPane;
    private JMenu recordmenu;
    private JTable tradeRecordtbl;
    private JButton showchart;
    private JMenuItem txtMenu;
}
