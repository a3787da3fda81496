/*
 * Shows comma-separated text in an editable table and turns the user's chosen columns into a chart
 * series. The constructor reads the first line as column names into HeadName, builds the window
 * from them, then adds each later line as a table row. HeadName is the column list of the table
 * model and of all six column-picker combo boxes, so a picker's selected index is also a table
 * column index. Pressing Apply parses every usable row into a ChartTickInfo, orders the ticks,
 * derives the bar interval and a name, and passes the filled ChartDataSeries to
 * PanelMenuBar.doBackTest. The key handler adds and deletes rows while editing.
 */
package com.welroria;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The fields cds, HeadName and p_mb are set only by the constructor, and only when it is given
 * input.
 */
public class DataInput extends JFrame {

    /** Creates new form DataInput */
    public DataInput(String sinput, PanelMenuBar pmb) {
        // With null input the constructor returns before any field is set or initComponents runs,
        // so the frame has no components.
        if (sinput == null) {
            return;
        }

        HeadName = new Vector();
        cds = new ChartDataSeries();
        p_mb = pmb;

        String dumb = "";
        StringTokenizer st = new StringTokenizer(sinput, "\n");
        // The first line is the header. If the input holds nothing but newlines, StringTokenizer
        // has no token and nextToken throws NoSuchElementException.
        String shead = st.nextToken();
        StringTokenizer stt = null;
        // A header with quotes is split on the quote character, so separators appear as tokens of
        // their own. For example, "Date","Time" gives Date, a lone comma, then Time. The loop
        // below drops the lone-comma token because it ends with a comma.
        if (shead.indexOf("\"") > -1) {
            stt = new StringTokenizer(shead, "\"");
        } else {
            stt = new StringTokenizer(shead, ",");
        }

        while (stt.hasMoreTokens()) {
            dumb = stt.nextToken().trim();
            // In the comma case, tokens cannot contain commas. So only names that are blank after
            // trimming are dropped here.
            if (!dumb.endsWith(",") && dumb.length() > 0) {
                HeadName.addElement(dumb);
            }
        }
        // A "NULL" entry is always added last. It gives the pickers a "no column" choice, and
        // showchartActionPerformed treats a time index equal to this last index as daily data. It
        // also becomes the table's last column.
        HeadName.addElement("NULL");

        // This must run after HeadName is filled, because the table model and the column pickers
        // are built from it.
        initComponents();

        //populating the table
        while (st.hasMoreTokens()) {
            Vector addRrow = new Vector();
            // StringTokenizer skips empty tokens, so "a,,b" yields only a and b, and later values
            // shift one column left. Quotes in data rows are kept as part of the cell text.
            StringTokenizer sdt = new StringTokenizer(st.nextToken().trim(), ",");
            while (sdt.hasMoreTokens()) {
                addRrow.addElement(sdt.nextToken());
            }
            ((DefaultTableModel) DataRecordtbl.getModel()).addRow(addRrow);
        }

    }

    /**
     * The table sits in the right side of a split pane. The left side holds a GridBag panel:
     * labels in column 0 anchored east, and inputs in column 1 with fill and weight 0.7, in grid
     * rows 0 to 12.
     */
    private void initComponents() {
        jSplitPane1 = new JSplitPane();
        recordPane = new JScrollPane();
        DataRecordtbl = new JTable();
        optionpane = new JPanel();
        cbxSymbol = new JComboBox();
        jLabel6 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        cbxDate = new JComboBox();
        cbxTime = new JComboBox();
        cbxOpen = new JComboBox();
        cbxClose = new JComboBox();
        cbxHigh = new JComboBox();
        cbxLow = new JComboBox();
        showchart = new JButton();
        dateFLabel = new JLabel();
        timeFLabel = new JLabel();
        cbxDateF = new JComboBox();
        cbxTimeF = new JComboBox();
        splitLabel = new JLabel();
        FLabel = new JLabel();
        CHLabel = new JLabel();

        // Closing the window disposes the frame. Apply only hides it.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Data Input(Beta)");
        setIconImage(AboutFrame.getImage("fxicn.gif"));

        recordPane.setPreferredSize(new java.awt.Dimension(554, 404));
        // Every cell is editable. The columns come straight from HeadName, including the trailing
        // NULL column.
        DefaultTableModel jtablemodel = new DefaultTableModel(HeadName, 0) {

            @Override
            public boolean isCellEditable(int row, int column) {
                return true;
            }
        };

        DataRecordtbl.setModel(jtablemodel);
        // Columns were already created by setModel above. Turning auto-creation off stops later
        // model structure events from rebuilding them.
        DataRecordtbl.setAutoCreateColumnsFromModel(false);
        DataRecordtbl.setCellSelectionEnabled(true);
        DataRecordtbl.setFocusCycleRoot(true);
        // The adapter's constructor is given the table, and no reference to it is kept here.
        new ExcelAdapter(DataRecordtbl);
        // Key releases go to DataRecordtblKeyReleased, which handles Enter and Delete.
        DataRecordtbl.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent evt) {
                DataRecordtblKeyReleased(evt);
            }
        });
        recordPane.setViewportView(DataRecordtbl);

        jSplitPane1.setRightComponent(recordPane);

        optionpane.setLayout(new GridBagLayout());

        optionpane.setMaximumSize(new java.awt.Dimension(1000, 400));
        optionpane.setMinimumSize(new java.awt.Dimension(100, 400));
        optionpane.setPreferredSize(new java.awt.Dimension(200, 400));
        FLabel.setText("Formatting: ");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;

        gridBagConstraints.anchor = GridBagConstraints.WEST;
        optionpane.add(FLabel, gridBagConstraints);

        CHLabel.setText("Column Headers: ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        optionpane.add(CHLabel, gridBagConstraints);

        dateFLabel.setText("Date Format: ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        optionpane.add(dateFLabel, gridBagConstraints);

        cbxDateF.setEditable(true);
        // The picker is editable, so a typed pattern can be used. Whatever text is selected
        // becomes the SimpleDateFormat pattern when Apply is pressed.
        cbxDateF.setModel(new DefaultComboBoxModel(sDateList));
        cbxDateF.setSelectedIndex(0);
        cbxDateF.setMaximumSize(new java.awt.Dimension(81, 21));
        cbxDateF.setMinimumSize(new java.awt.Dimension(81, 21));
        cbxDateF.setPreferredSize(new java.awt.Dimension(81, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.7;
        optionpane.add(cbxDateF, gridBagConstraints);

        timeFLabel.setText("Time Format: ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        optionpane.add(timeFLabel, gridBagConstraints);

        cbxTimeF.setEditable(true);
        cbxTimeF.setModel(new DefaultComboBoxModel(sTimeList));
        cbxTimeF.setSelectedIndex(0);
        cbxTimeF.setMaximumSize(new java.awt.Dimension(81, 21));
        cbxTimeF.setMinimumSize(new java.awt.Dimension(81, 21));
        cbxTimeF.setPreferredSize(new java.awt.Dimension(81, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.7;
        optionpane.add(cbxTimeF, gridBagConstraints);

        jLabel6.setText("Symbol:  ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        optionpane.add(jLabel6, gridBagConstraints);

        cbxSymbol.setEditable(true);
    	// setSelectedIndex(0) below needs PanelMenuBar.advList to hold at least one entry. On an
    	// empty model JComboBox throws IllegalArgumentException.
    	for (int i = 0; i < PanelMenuBar.advList.length; i++)
    		cbxSymbol.addItem(PanelMenuBar.advList[i]);
        cbxSymbol.setSelectedIndex(0);
        cbxSymbol.setMaximumSize(new java.awt.Dimension(81, 21));
        cbxSymbol.setMinimumSize(new java.awt.Dimension(81, 21));
        cbxSymbol.setPreferredSize(new java.awt.Dimension(81, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.7;
        optionpane.add(cbxSymbol, gridBagConstraints);

        splitLabel.setText(" ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        optionpane.add(splitLabel, gridBagConstraints);

        jLabel8.setText("Date: ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        optionpane.add(jLabel8, gridBagConstraints);

        cbxDate.setEditable(true);
        // Each column picker lists the same HeadName entries. Their default indices 0 to 5 assume
        // the header order Date, Time, Open, High, Low, Close.
        cbxDate.setModel(new DefaultComboBoxModel(HeadName));

        cbxDate.setSelectedIndex(0);
        cbxDate.setMaximumSize(new java.awt.Dimension(81, 21));
        cbxDate.setMinimumSize(new java.awt.Dimension(81, 21));
        cbxDate.setPreferredSize(new java.awt.Dimension(81, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.7;
        optionpane.add(cbxDate, gridBagConstraints);

        jLabel9.setText("Time: ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        optionpane.add(jLabel9, gridBagConstraints);

        cbxTime.setEditable(true);
        cbxTime.setModel(new DefaultComboBoxModel(HeadName));

        // The default picks reach index 5 for Close. That index exists only when the header gave
        // at least five names, which with the added NULL makes six or more entries; otherwise
        // setSelectedIndex throws IllegalArgumentException.
        cbxTime.setSelectedIndex(1);
        cbxTime.setMaximumSize(new java.awt.Dimension(81, 21));
        cbxTime.setMinimumSize(new java.awt.Dimension(81, 21));
        cbxTime.setPreferredSize(new java.awt.Dimension(81, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.7;
        optionpane.add(cbxTime, gridBagConstraints);

        jLabel10.setText("Open: ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        optionpane.add(jLabel10, gridBagConstraints);

        cbxOpen.setEditable(true);
        cbxOpen.setModel(new DefaultComboBoxModel(HeadName));

        cbxOpen.setSelectedIndex(2);
        cbxOpen.setMaximumSize(new java.awt.Dimension(81, 21));
        cbxOpen.setMinimumSize(new java.awt.Dimension(81, 21));
        cbxOpen.setPreferredSize(new java.awt.Dimension(81, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.7;
        optionpane.add(cbxOpen, gridBagConstraints);

        jLabel11.setText("Close: ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Close is placed in grid row 11, below High in row 9 and Low in row 10, even though it is
        // built first.
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        optionpane.add(jLabel11, gridBagConstraints);

        cbxClose.setEditable(true);
        cbxClose.setModel(new DefaultComboBoxModel(HeadName));

        cbxClose.setSelectedIndex(5);
        cbxClose.setMaximumSize(new java.awt.Dimension(81, 21));
        cbxClose.setMinimumSize(new java.awt.Dimension(81, 21));
        cbxClose.setPreferredSize(new java.awt.Dimension(81, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.7;
        optionpane.add(cbxClose, gridBagConstraints);

        jLabel12.setText("High: ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        optionpane.add(jLabel12, gridBagConstraints);

        cbxHigh.setEditable(true);
        cbxHigh.setModel(new DefaultComboBoxModel(HeadName));

        cbxHigh.setSelectedIndex(3);
        cbxHigh.setMaximumSize(new java.awt.Dimension(81, 21));
        cbxHigh.setMinimumSize(new java.awt.Dimension(81, 21));
        cbxHigh.setPreferredSize(new java.awt.Dimension(81, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.7;
        optionpane.add(cbxHigh, gridBagConstraints);

        jLabel13.setText("Low: ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        optionpane.add(jLabel13, gridBagConstraints);

        cbxLow.setEditable(true);
        cbxLow.setModel(new DefaultComboBoxModel(HeadName));

        cbxLow.setSelectedIndex(4);
        cbxLow.setMaximumSize(new java.awt.Dimension(81, 21));
        cbxLow.setMinimumSize(new java.awt.Dimension(81, 21));
        cbxLow.setPreferredSize(new java.awt.Dimension(81, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.7;
        optionpane.add(cbxLow, gridBagConstraints);

        showchart.setText("Apply");
        showchart.setMinimumSize(new java.awt.Dimension(135, 20));
        showchart.setPreferredSize(new java.awt.Dimension(135, 20));
        // Apply runs showchartActionPerformed.
        showchart.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                showchartActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints.insets = new Insets(7, 3, 7, 3);
        optionpane.add(showchart, gridBagConstraints);

        jSplitPane1.setLeftComponent(optionpane);

        getContentPane().add(jSplitPane1, BorderLayout.CENTER);

        // pack sizes the frame from the preferred sizes set above: 554x404 for the table pane and
        // 200x400 for the options panel.
        pack();
    }                                               

    /**
     * Builds ticks from the current table contents, not from the original input text. So any cell
     * edits and added or deleted rows take effect here.
     */
    private void showchartActionPerformed(ActionEvent evt) {
        //summarize information
        String sysm = "NULL";
        String DateF = "";
        String TimeF = "";
        String refTime = "";
        sysm = (String) cbxSymbol.getSelectedItem();
        DateF = (String) cbxDateF.getSelectedItem();
        TimeF = (String) cbxTimeF.getSelectedItem();
        // These indices are used as table column indices. A name typed into a picker that is not
        // in its list gives index -1.
        int iDate = cbxDate.getSelectedIndex();
        int iTime = cbxTime.getSelectedIndex();
        int iOpen = cbxOpen.getSelectedIndex();
        int iHigh = cbxHigh.getSelectedIndex();
        int iLow = cbxLow.getSelectedIndex();
        int iClose = cbxClose.getSelectedIndex();
        int rows = DataRecordtbl.getRowCount();
        // The series' own vector is refilled in place. It is cleared below, so pressing Apply
        // again replaces the earlier ticks rather than adding to them.
        Vector v = cds.GV();
        SimpleDateFormat df = new SimpleDateFormat(DateF);
        cds.m_bIntraday = false;
        // With HeadName = [Date, Time, Open, High, Low, Close, NULL], size is 7. Time index 1 is
        // below 6, so the data is intraday and the pattern becomes, for example, "MM/dd/yyyy
        // HH:mm:ss". Choosing NULL (index 6) keeps the date-only pattern.
        if (iTime < HeadName.size() - 1) {
            cds.m_bIntraday = true;
            df = new SimpleDateFormat(DateF + " " + TimeF);
        }

        if (v != null) {
            v.clear();
        }

        for (int i = 0; i < rows; i++) {
            ChartTickInfo cti = new ChartTickInfo();
            // A row with no open value, such as a blank row, is skipped.
            if (DataRecordtbl.getModel().getValueAt(i, iOpen) == null) {
                continue;
            }
            Date tdate = new Date();
            // A row whose date does not parse is skipped.
            try {
                if (cds.m_bIntraday) {
                    // The date and time cells are joined with one space to match the combined
                    // pattern built above.
                    tdate = df.parse((String) DataRecordtbl.getModel().getValueAt(i, iDate) + " " + (String) DataRecordtbl.getModel().getValueAt(i, iTime));
                } else {
                    tdate = df.parse((String) DataRecordtbl.getModel().getValueAt(i, iDate));
                }
            } catch (ParseException pe) {
                continue;
            }
            // The parsed Date is stored in the string form Global.getTime produces. Both the
            // ordering below and the interval step work on that string.
            cti.m_sTime = Global.getTime(tdate, cds.m_bIntraday);
            // Each price cell must hold numeric text for Float.valueOf. Only a missing open value
            // and an unparsable date are skipped above.
            cti.m_fEnter = Float.valueOf((String) DataRecordtbl.getModel().getValueAt(i, iOpen));
            cti.m_fExit = Float.valueOf((String) DataRecordtbl.getModel().getValueAt(i, iClose));
            cti.m_fHigh = Float.valueOf((String) DataRecordtbl.getModel().getValueAt(i, iHigh));
            cti.m_fLow = Float.valueOf((String) DataRecordtbl.getModel().getValueAt(i, iLow));
            // Only the first accepted row's time is the reference, and refTime never changes. A
            // later row is appended when Global.later against it is positive, and inserted at the
            // front otherwise. So rows A, B, C with B and C failing that test end up as C, B, A.
            if (v.size() < 1) {
                v.addElement(cti);
                refTime = cti.m_sTime;
            } else {
                if (Global.later(cti.m_sTime, refTime) > 0) {
                    v.addElement(cti);
                } else {
                    v.insertElementAt(cti, 0);
                }
            }
        }

        // The interval defaults to 1440 minutes. With more than two ticks it is the gap between
        // the second-last and third-last ticks, parsed with Date.parse in milliseconds. For
        // example, 10:00 and 10:05 give 300000 ms, so 5 minutes and m_iType 52. With two or fewer
        // ticks, m_iType is left unchanged.
        int iintv = 1440;
        if (v.size() > 2) {
            ChartTickInfo lastcti = (ChartTickInfo) v.elementAt(v.size() - 2);
            long lT = Date.parse(lastcti.m_sTime);
            ChartTickInfo precti = (ChartTickInfo) v.elementAt(v.size() - 3);
            lT = lT - Date.parse(precti.m_sTime);
            iintv = (int) (lT / (1000 * 60));
            cds.m_iType = 2 + 10 * iintv;
        }

        cds.bADVData = true;
        // The argument to divDS is 100, or half the tick count when there are 120 ticks or fewer.
        // For example, 80 ticks give 40, and 121 ticks give 100.
        int ipre = 100;
        if (v.size() <= 120) {
            ipre = v.size() / 2;
        }

        cds.divDS(ipre);

        // The name suffix is the NewAdvCData.intervals entry whose iMin matches the interval. If
        // nothing matches, sCustName keeps its previous value. A 1-minute interval gets "_1 Min"
        // directly.
        if (iintv != 1) {
            for (int i = 0; i < NewAdvCData.iMin.length; i++) {
                if (NewAdvCData.iMin[i] == iintv) {
                    cds.sCustName = sysm + "_" + NewAdvCData.intervals[i];
                    break;
                }
            }
        } else {
            cds.sCustName = sysm + "_1 Min";
        }

        cds.m_sSymbol = sysm;
        // Without a PanelMenuBar the series is still built but not passed on. Either way the frame
        // is only hidden, so it keeps its table and choices.
        if (p_mb != null) {
            p_mb.doBackTest(cds);
        }

        this.setVisible(false);
    }

    /**
     * Enter on the last row appends a new row whose only given value is null. DefaultTableModel
     * pads it to the full column count.
     */
    private void DataRecordtblKeyReleased(java.awt.event.KeyEvent evt) {
        int rows = DataRecordtbl.getRowCount();
        if (evt.getKeyCode() == KeyEvent.VK_ENTER && DataRecordtbl.getSelectedRow() == rows - 1) {
            Vector addrow = new Vector();
            addrow.addElement(null);
            ((DefaultTableModel) DataRecordtbl.getModel()).addRow(addrow);
        }

        if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
            // getSelectedRows returns indices in ascending order. Removing them from last to first
            // keeps the indices not yet removed valid.
            int[] toDel = DataRecordtbl.getSelectedRows();
            int toDelSize = toDel.length;
            if (toDelSize > 0) {
                DataRecordtbl.setRowSelectionInterval(0, 0);
                // Any edit in progress is stopped before rows are removed from under it.
                DataRecordtbl.removeEditor();
                for (int k = toDelSize - 1; k >= 0; k--) {
                    ((DefaultTableModel) DataRecordtbl.getModel()).removeRow(toDel[k]);
                }
            }
            // After Delete, one blank row is put back if none remain, so the table never stays
            // empty.
            if (DataRecordtbl.getRowCount() == 0) {
                Vector addrow = new Vector();
                addrow.addElement(null);
                ((DefaultTableModel) DataRecordtbl.getModel()).addRow(addrow);
            }
        }
    }

    /**
     * Created once in the constructor. Every Apply refills and passes on this same object.
     */
    ChartDataSeries cds;
    /**
     * Holds the header names plus the trailing "NULL". It serves as the table's column names and
     * as every column picker's list.
     */
    Vector HeadName;
    PanelMenuBar p_mb;
    /**
     * Starting choices for the editable date and time pickers. Index 0 of each is preselected.
     */
    static String[] sDateList = {"MM/dd/yyyy", "yyyy-MM-dd"};
    static String[] sTimeList = {"HH:mm:ss", "HH:mm"};
    // Variables declaration - do not modify
    private JComboBox cbxSymbol;
    private JComboBox cbxDate;
    private JComboBox cbxTime;
    private JComboBox cbxOpen;
    private JComboBox cbxClose;
    private JComboBox cbxHigh;
    private JComboBox cbxLow;
    private JComboBox cbxDateF;
    private JComboBox cbxTimeF;
    private JLabel jLabel6;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel dateFLabel;
    private JLabel timeFLabel;
    private JLabel splitLabel;
    private JLabel FLabel;
    private JLabel CHLabel;
    private JSplitPane jSplitPane1;
    private JPanel optionpane;
    private JScrollPane recordPane;
    private JTable DataRecordtbl;
    private JButton showchart;
    // End of variables declaration
}
