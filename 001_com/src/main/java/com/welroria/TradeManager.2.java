package com.welroria;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Main auto-trading window. A login pane sits on top, and tabs below hold the signal editor, the
 * account internal frames and the options. All widgets and the startup settings are wired in
 * initComponents.
 */
public class TradeManager extends JFrame
{
    
	private String nbroker="Broker";

	public int checkInterval = 5;//minutes
	public float checkLossRatio=(float)0.99; //ratio of total position pl/account balance

	//clear actions when total position pl/account balance is larger than this ratio
	public float clearLossRatio=(float)0.99;

	/**
	 * These static fields are shared by every instance and reassigned from the ini each time a
	 * window is built.
	 */
	public static int rangeamount=1;//for range order
	public static int trymin=2;//minutes for resending rejected orders

	/**
	 * Filled from the stop-time boxes through Getminute. startm/endm belong to the first window,
	 * startm1/endm1 to the second.
	 */
	public static int startm=0;//minute
	public static int endm=0;//minute
	public static int startm1=0;//minute
	public static int endm1=0;//minute


	/**
	 * -1 means no row is selected, matching what JTable.getSelectedRow returns.
	 */
	public int selectedInd = -1;	

	private JPanel TradingManager;

	private JDesktopPane accountPane;

	private JButton addSignalbtn;

	private JButton addSignalbtn1;

	private JButton addSignalbtn2;

	private JTable brokeropenTable;

	/**
	 * Static fields are reassigned by every initComponents call, so they refer to the most
	 * recently built window.
	 */
	public static JButton btn_Cancel;

	public static JButton btn_Login;

	private JComboBox cbx_account;

	private JComboBox cbx_connection;

	private JComboBox realUser;

	private JTable clientTab;

	private JTable clientopenTable;

	private JTable closeTable;

	private JInternalFrame closedFrame;

	private JPanel controlpane;

	private JPanel grpclient;

	private JPanel grpserver;

	private JPanel grpsystem;

	private JLabel jLabel1;

	private JLabel jLabel2;

	private JLabel jLabel3;

	private JLabel jLabel4;

	private JLabel jLabel5;

	private JLabel jLabel6;

	private JLabel jLabel7;

	private JLabel jLabel8;

	private JLabel jLabel9;

	private JLabel jLabel10;

	private JPanel jPanel1;

	private JPanel jPanel2;

	private JScrollPane jScrollPane10;

	private JScrollPane jScrollPane12;

	private JScrollPane jScrollPane13;

	private JScrollPane jScrollPane2;

	private JScrollPane jScrollPane3;

	private JScrollPane jScrollPane3s;

	private JScrollPane jScrollPane4;

	private JScrollPane jScrollPane7;

	private JScrollPane jScrollPane7s;

	private JScrollPane jScrollPane8;

	private JSplitPane jSplitPane3;

	private JTabbedPane jTabbedPane1;

	private JLabel lbl_User;

	private JLabel lbl_account;

	private JLabel lbl_connection;

	private JLabel lbl_passwd;

	private JList localAlerts;

	private JList SysAlerts;

	private JList localTS;

	private JPanel loginpane;

	private JSplitPane mainpane;

	private JScrollPane messpane;

	private JCheckBox oneSymbolchk;

	/**
	 * Static like btn_Login, so code outside this class reaches the hedging box of the last window
	 * built.
	 */
	public static JCheckBox symOnlychk;

	private JInternalFrame openFrame;

	private JPanel optSignal;

	private JCheckBox orderCheckEmail;

	private JCheckBox stopaction;

	private JCheckBox clearaction;

	private JCheckBox marketRange;

	private JCheckBox tryRange;

	private JCheckBox apiFeed;

	private JButton refreshbtn;

	private JButton refreshSbtn;

	private JButton editbtn;

	private JButton rmSignalbtn;

	private JButton rmSignalbtn1;

	private JButton rmSignalbtn2;

	private JPanel signedit;

	private JComboBox subSymbol;

	private JTable subTab;

	private JTable sysTab;

	private JComboBox subType;

	private JTable sumTable;

	private JInternalFrame summaryFrame;

	private JPanel jpanel00;

	private JButton synBroker;

	private JButton synClient;

	private JButton manClose;

	private JButton manCloseAll;

	private JButton manUpdate;

	private JButton manResent;

	private static JTextPane ta_Status;

	private JPasswordField tf_Passwd;

	private JTextField tf_User;

	private JTextField startime;

	private JTextField endtime;

	private JTextField startime1;

	private JTextField endtime1;

	private JTextField clearatio;

	private JTextField rangepips;

	private JTextField tryminutes;

	private JTextField txtminute;

	private JCheckBox positionCheckEmail;

	private JTextField txtratio;

	private JCheckBox balanceCheckEmail;

	private JTabbedPane jTabbedPane2;

	private JPopupMenu mpmenu;

	private JMenuItem mclose;

	private JMenuItem mcloseall;

	private JMenuItem mupdatesl;

	private JMenuItem mresentsl;

	private JMenuItem mremovesl;

	/**
	 * Builds every widget, loads the saved signals from StartManager.gv_FAT into the strategy
	 * tables, and applies ini settings to Global flags and to this class's fields. Nothing here
	 * catches parse errors, so a malformed saved value throws out of this method.
	 */
	private void initComponents() {
		
		TradingManager = new JPanel();
		mainpane = new JSplitPane();
		jTabbedPane1 = new JTabbedPane();
		signedit = new JPanel();
		grpclient = new JPanel();
		jScrollPane2 = new JScrollPane();
		localAlerts = new JList<>();
		jScrollPane3 = new JScrollPane();
		SysAlerts = new JList<>();
		jScrollPane3s = new JScrollPane();
		localTS = new JList<>();
		jScrollPane4 = new JScrollPane();
		clientTab = new JTable();
		addSignalbtn = new JButton();
		rmSignalbtn = new JButton();
		refreshbtn = new JButton();
		refreshSbtn = new JButton();
		editbtn = new JButton();
		optSignal = new JPanel();
		oneSymbolchk = new JCheckBox();
		symOnlychk = new JCheckBox();
		jTabbedPane2 = new JTabbedPane();
		grpserver = new JPanel();
		grpsystem = new JPanel();
		subSymbol = new JComboBox<>();
		subType = new JComboBox<>();
		jScrollPane7 = new JScrollPane();
		jScrollPane7s = new JScrollPane();
		subTab = new JTable();
		sysTab = new JTable();
		addSignalbtn1 = new JButton();
		addSignalbtn2 = new JButton();
		rmSignalbtn1 = new JButton();
		rmSignalbtn2 = new JButton();
		controlpane = new JPanel();
		jPanel1 = new JPanel();
		orderCheckEmail = new JCheckBox();
		jPanel2 = new JPanel();
		stopaction = new JCheckBox();
		clearaction = new JCheckBox();
		marketRange = new JCheckBox();
		tryRange = new JCheckBox();
		apiFeed = new JCheckBox();
		txtminute = new JTextField();
		jLabel3 = new JLabel();
		accountPane = new JDesktopPane();
		closedFrame = new JInternalFrame();
		jScrollPane8 = new JScrollPane();
		closeTable = new JTable();
		openFrame = new JInternalFrame();
		jSplitPane3 = new JSplitPane();
		jScrollPane12 = new JScrollPane();
		clientopenTable = new JTable();
		jScrollPane13 = new JScrollPane();
		brokeropenTable = new JTable();
		jLabel10 = new JLabel();
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		jLabel9 = new JLabel();
		jpanel00 = new JPanel();
		synClient = new JButton();
		synBroker = new JButton();
		manClose = new JButton();
		manCloseAll = new JButton();
		manUpdate = new JButton();
		manResent = new JButton();
		summaryFrame = new JInternalFrame();
		jScrollPane10 = new JScrollPane();
		sumTable = new JTable();
		clearatio = new JTextField();
		rangepips = new JTextField();
		tryminutes = new JTextField();
		startime = new JTextField();
		endtime = new JTextField();
		startime1 = new JTextField();
		endtime1 = new JTextField();
		jLabel4 = new JLabel();
		jLabel5 = new JLabel();
		jLabel6 = new JLabel();
		jLabel7 = new JLabel();
		jLabel8 = new JLabel();
		loginpane = new JPanel();
		lbl_User = new JLabel();
		tf_User = new JTextField();
		lbl_passwd = new JLabel();
		tf_Passwd = new JPasswordField();
		lbl_connection = new JLabel();
		cbx_connection = new JComboBox<>();
		realUser = new JComboBox<>();
		lbl_account = new JLabel();
		cbx_account = new JComboBox<>();
		btn_Login = new JButton();
		btn_Cancel = new JButton();
		messpane = new JScrollPane();
		ta_Status = new JTextPane();
		positionCheckEmail = new JCheckBox();
		balanceCheckEmail = new JCheckBox();
		txtratio = new JTextField();
		// 0 is DO_NOTHING_ON_CLOSE, so the window stays open unless windowClosing calls dispose().
		// With a hiding default, answering No would still close the frame.
		setDefaultCloseOperation(0);
		setTitle(Global.Translate("Auto Trade Manager"));
		setIconImage(AboutFrame.getImage("fxicn.gif"));
		setResizable(false);
		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent evt) {
				// Only the No answer (1) keeps the window open. Dismissing the dialog returns -1,
				// which falls through and closes the manager just like Yes.
				if (JOptionPane.showConfirmDialog(btn_Cancel, Global.Translate("Are you sure you want to close the Auto Trade Manager?"), Global.Translate("Log Out"),
						JOptionPane.YES_NO_OPTION) == 1) {
					return;
				}
				// dispose() below fires windowClosed, which calls formWindowClosed again. A
				// confirmed close therefore runs it twice, and it has to tolerate that.
				formWindowClosed(evt);
				dispose();
			}

			@Override
			public void windowClosed(WindowEvent evt) {
				// Also reached when the frame is disposed without going through the confirmation
				// above.
				formWindowClosed(evt);
			}
			
		});
		
		// The frame is not resizable and pack() uses these preferred sizes, so they fix the window
		// at 899 by 680.
		TradingManager.setMaximumSize(new Dimension(899, 680));
		TradingManager.setMinimumSize(new Dimension(899, 680));
		TradingManager.setPreferredSize(new Dimension(899, 680));

		mainpane.setBorder(new MatteBorder(null));
		mainpane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		mainpane.setMaximumSize(new Dimension(899, 680));
		mainpane.setMinimumSize(new Dimension(899, 680));
		mainpane.setPreferredSize(new Dimension(899, 680));

		jTabbedPane1.setMaximumSize(new Dimension(600, 550));
		jTabbedPane1.setMinimumSize(new Dimension(600, 550));
		jTabbedPane1.setPreferredSize(new Dimension(600, 550));

		optSignal.setLayout(new BorderLayout());

		optSignal.setBorder(new TitledBorder(new LineBorder(new Color(0, 0, 0), 1, true), Global.Translate("Options")));
		optSignal.setMaximumSize(new Dimension(620, 70));
		optSignal.setMinimumSize(new Dimension(620, 70));
		optSignal.setPreferredSize(new Dimension(620, 70));
		oneSymbolchk.setText(Global.Translate("Restrict auto-execution to ONLY one strategy per currency pair"));
		// The listener is attached before the ini value is applied further down. Setting the box
		// from Global.bCheckMulti runs oneSymItemStateChanged during construction whenever the
		// state changes.
		oneSymbolchk.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				oneSymItemStateChanged(evt);
			}
		});

		optSignal.add(oneSymbolchk, BorderLayout.CENTER);

		symOnlychk.setText(Global.Translate("Allow hedging positions"));
		// Like oneSymbolchk, this listener is already in place when the saved hedging flag is
		// applied, so restoring it can fire symOnlyItemStateChanged.
		symOnlychk.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				symOnlyItemStateChanged(evt);
			}
		});

		optSignal.add(symOnlychk, BorderLayout.SOUTH);

		signedit.add(optSignal);

		grpclient.setLayout(new java.awt.GridBagLayout());

		grpclient.setBorder(new javax.swing.border.TitledBorder(new javax.swing.border.LineBorder(new Color(0, 0, 0))));
		grpclient.setMaximumSize(new java.awt.Dimension(700, 320));
		grpclient.setMinimumSize(new java.awt.Dimension(700, 320));
		grpclient.setPreferredSize(new java.awt.Dimension(700, 320));

		jScrollPane2.setMaximumSize(new java.awt.Dimension(100, 180));
		jScrollPane2.setMinimumSize(new java.awt.Dimension(100, 180));
		jScrollPane2.setPreferredSize(new java.awt.Dimension(100, 180));

		localAlerts.setModel(new DefaultListModel<>());
		localAlerts.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent evt) {
				localAlertsValueChanged(evt);
			}
		});

		jScrollPane2.setViewportView(localAlerts);

		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridheight = 4;

		grpclient.add(jScrollPane2, gridBagConstraints);

		jScrollPane3.setMaximumSize(new java.awt.Dimension(130, 180));
		jScrollPane3.setMinimumSize(new java.awt.Dimension(130, 180));
		jScrollPane3.setPreferredSize(new java.awt.Dimension(130, 180));

		localTS.setModel(new DefaultListModel<>());

		jScrollPane3.setViewportView(localTS);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridheight = 4;
		grpclient.add(jScrollPane3, gridBagConstraints);

		jScrollPane4.setMaximumSize(new java.awt.Dimension(370, 180));
		jScrollPane4.setMinimumSize(new java.awt.Dimension(370, 180));
		jScrollPane4.setPreferredSize(new java.awt.Dimension(370, 180));

		clientTab.setModel(new javax.swing.table.DefaultTableModel(
				new Object[][] {

				},
				new String[] {
						Global.Translate("Symbol List"), Global.Translate("Amount(K)"), Global.Translate("Stop"), Global.Translate("Limit"), Global.Translate("Strategy")
				}) {
			// Column classes are looked up by column index. The Float columns get numeric
			// rendering and editing, so rows must hold Float or null in columns 1 to 3, as the
			// loader below supplies.
			Class[] types = new Class[] {
					java.lang.String.class, java.lang.Float.class, java.lang.Float.class, java.lang.Float.class, java.lang.String.class
			};

			public Class getColumnClass(int columnIndex) {
				return types[columnIndex];
			}
		});

		// Column 0 gets 180 pixels, column 1 gets 100 and column 4 gets 120. The stop and limit
		// columns keep the default width.
		int vColIndex = 0;
		int width = 180;
		int vColIndex01 = 1;
		int width01 = 100;

		int vlColIndex = 4;
		int lwidth = 120;
		clientTab.getColumnModel().getColumn(vColIndex).setPreferredWidth(width);
		clientTab.getColumnModel().getColumn(vColIndex01).setPreferredWidth(width01);
		clientTab.getColumnModel().getColumn(vlColIndex).setPreferredWidth(lwidth);
		// Attached before the saved signals are loaded below, so every row added to clientTab
		// during construction passes through this listener.
		clientTab.getModel().addTableModelListener(new MyTableModelListener(clientTab));
		jScrollPane4.setViewportView(clientTab);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridheight = 4;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
		grpclient.add(jScrollPane4, gridBagConstraints);

		addSignalbtn.setText(Global.Translate("Add >>"));
        addSignalbtn.setMargin(new Insets(2, 10, 2, 10));
		addSignalbtn.setMaximumSize(new java.awt.Dimension(65, 25));
		addSignalbtn.setMinimumSize(new java.awt.Dimension(65, 25));
		addSignalbtn.setPreferredSize(new java.awt.Dimension(65, 25));
		addSignalbtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				addSignalbtnActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
		gridBagConstraints.insets = new java.awt.Insets(50, 5, 0, 5);
		grpclient.add(addSignalbtn, gridBagConstraints);

		rmSignalbtn.setText(Global.Translate("Remove"));
		rmSignalbtn.setMargin(new Insets(2, 10, 2, 10));
		rmSignalbtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				rmSignalbtnActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
		grpclient.add(rmSignalbtn, gridBagConstraints);

		refreshbtn.setText(Global.Translate("Refresh"));
		refreshbtn.setMargin(new Insets(2, 10, 2, 10));
		refreshbtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				refreshbtnActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
		gridBagConstraints.insets = new java.awt.Insets(50, 5, 0, 5);
		grpclient.add(refreshbtn, gridBagConstraints);

		editbtn.setText(Global.Translate("Edit"));
		editbtn.setMargin(new Insets(2, 10, 2, 10));
		editbtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				editbtnActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
	    gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
		gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
		grpclient.add(editbtn, gridBagConstraints);

		jTabbedPane2.addTab(Global.Translate("My IntelliScript Strategies"), grpclient);

		grpserver.setLayout(new java.awt.GridBagLayout());

		grpserver.setBorder(new javax.swing.border.TitledBorder(new javax.swing.border.LineBorder(new Color(0, 0, 0))));
		grpserver.setMaximumSize(new java.awt.Dimension(700, 210));
		grpserver.setMinimumSize(new java.awt.Dimension(700, 210));
		grpserver.setPreferredSize(new java.awt.Dimension(700, 210));
		
		// Only entries longer than three characters are offered. At least one must qualify:
		// setSelectedIndex(0) on an empty combo box throws IllegalArgumentException. subType below
		// guards against that case.
		String[] sl = PanelMenuBar.sSymbolList;
		for (int i = 0; i < sl.length; i++) {
			if (sl[i].length() > 3) {
				subSymbol.addItem(sl[i]);
			}
		}
		subSymbol.setSelectedIndex(0);
		subSymbol.setMinimumSize(new java.awt.Dimension(126, 21));
		subSymbol.setPreferredSize(new java.awt.Dimension(126, 21));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.insets = new java.awt.Insets(40, 0, 0, 0);
		grpserver.add(subSymbol, gridBagConstraints);

		String[] sll=pmSymList.sTSList;
		for (int i = 0; i < sll.length; i++) {
			subType.addItem(sll[i]);
		}
		if (subType.getItemCount() > 0) {
			subType.setSelectedIndex(0);
		}
		subType.setMinimumSize(new java.awt.Dimension(126, 21));
		subType.setPreferredSize(new java.awt.Dimension(126, 21));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 2;
		grpserver.add(subType, gridBagConstraints);

		jScrollPane7.setMaximumSize(new java.awt.Dimension(420, 180));
		jScrollPane7.setMinimumSize(new java.awt.Dimension(420, 180));
		jScrollPane7.setPreferredSize(new java.awt.Dimension(420, 180));

		subTab.setModel(new javax.swing.table.DefaultTableModel(
				new Object[][] {

				},
				new String[] {
						Global.Translate("Symbol List"), Global.Translate("Amount(k)"), Global.Translate("Stop (pips)"), Global.Translate("Limit (pips)"), Global.Translate("Strategy")
				}) {
			// Same layout as clientTab: columns 1 to 3 must hold Float values.
			Class[] types = new Class[] {
					java.lang.String.class, java.lang.Float.class, java.lang.Float.class, java.lang.Float.class, java.lang.String.class
			};

			public Class getColumnClass(int columnIndex) {
				return types[columnIndex];
			}
		});

		int vColIndex1 = 0;
		int width1 = 120;
		int vlColIndex1 = 4;
		int lwidth1 = 100;
		subTab.getColumnModel().getColumn(vColIndex1).setPreferredWidth(width1);
		subTab.getColumnModel().getColumn(vlColIndex1).setPreferredWidth(lwidth1);

		// Attached before the saved signals are loaded, so S rows added during construction pass
		// through this listener.
		subTab.getModel().addTableModelListener(new MyTableModelListener(subTab));
		jScrollPane7.setViewportView(subTab);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridheight = 4;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
		grpserver.add(jScrollPane7, gridBagConstraints);

		addSignalbtn1.setText(Global.Translate("Add >>"));
		addSignalbtn1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				addSignalbtn1ActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints.insets = new java.awt.Insets(0, 6, 0, 6);
		grpserver.add(addSignalbtn1, gridBagConstraints);

		rmSignalbtn1.setText(Global.Translate("Remove Signals"));
		rmSignalbtn1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				rmSignalbtn1ActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 2;

		grpserver.add(rmSignalbtn1, gridBagConstraints);

		grpsystem.setLayout(new java.awt.GridBagLayout());

		grpsystem.setBorder(new javax.swing.border.TitledBorder(new javax.swing.border.LineBorder(new Color(0, 0, 0))));
		grpsystem.setMaximumSize(new java.awt.Dimension(700, 210));
		grpsystem.setMinimumSize(new java.awt.Dimension(700, 210));
		grpsystem.setPreferredSize(new java.awt.Dimension(700, 210));

		jScrollPane3s.setMaximumSize(new java.awt.Dimension(180, 180));
		jScrollPane3s.setMinimumSize(new java.awt.Dimension(180, 180));
		jScrollPane3s.setPreferredSize(new java.awt.Dimension(180, 180));

		SysAlerts.setModel(new DefaultListModel<>());
		jScrollPane3s.setViewportView(SysAlerts);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridheight = 4;
		grpsystem.add(jScrollPane3s, gridBagConstraints);

		jScrollPane7s.setMaximumSize(new java.awt.Dimension(420, 180));
		jScrollPane7s.setMinimumSize(new java.awt.Dimension(420, 180));
		jScrollPane7s.setPreferredSize(new java.awt.Dimension(420, 180));

		sysTab.setModel(new javax.swing.table.DefaultTableModel(
				new Object[][] {

				},
				new String[] {
						Global.Translate("Symbol List"), Global.Translate("Amount(k)"), Global.Translate("Stop (pips)"), Global.Translate("Limit (pips)"), Global.Translate("System")
				}) {
			// Same layout as the other strategy tables. Only the last column title differs.
			Class[] types = new Class[] {
					java.lang.String.class, java.lang.Float.class, java.lang.Float.class, java.lang.Float.class, java.lang.String.class
			};

			public Class getColumnClass(int columnIndex) {
				return types[columnIndex];
			}
		});

		int vColIndex2 = 0;
		int width2 = 120;
		int vlColIndex2 = 4;
		int lwidth2 = 100;
		sysTab.getColumnModel().getColumn(vColIndex2).setPreferredWidth(width2);
		sysTab.getColumnModel().getColumn(vlColIndex2).setPreferredWidth(lwidth2);
		//Load the saved signals into the strategy tables
		String astrategy2="";
		String cstyp2 = "";
		Float alots2 = null;
		Float astop2 =null;
		Float alimit2=null;
		String signall="";
		// Each NVP.Settings holds caret-separated groups of five tokens: type, amount, stop,
		// limit, strategy. For "C^10^30^60^Trend" the row gets amount 10.0, stop 30.0, limit 60.0
		// and strategy "Trend", and goes into clientTab. A token count that is not a multiple of
		// five throws NoSuchElementException. A non-numeric amount, stop or limit throws
		// NumberFormatException.
		int asize=StartManager.gv_FAT.size();
		for (int i=0;i<StartManager.gv_FAT.size();i++) {
			NVP nvp=(NVP)StartManager.gv_FAT.elementAt(i);
			StringTokenizer st = new StringTokenizer(nvp.Settings, "^");
			// If Settings has more than one group, only the last group is kept. The five variables
			// are declared outside the entry loop. An entry with an empty Settings string
			// therefore reuses the previous entry's type and values and adds another row with
			// them.
			while (st.hasMoreTokens()) {
				cstyp2 = st.nextToken();
				alots2= new Float(st.nextToken());
				astop2= new Float(st.nextToken());
				alimit2= new Float(st.nextToken());
				astrategy2 = st.nextToken();
			}
			// The label is Name(text). Type S resolves Value through pmSymList, while C and P
			// resolve it through PanelMenuBar.getTypeString. Types are compared
			// case-insensitively. Any other type leaves the label empty, and the row is added to
			// no table.
			signall="";
			if(cstyp2.equalsIgnoreCase("S"))
				signall=nvp.Name+'('+pmSymList.getString(nvp.Value)+')';
			if(cstyp2.equalsIgnoreCase("C"))
				signall=nvp.Name+'('+PanelMenuBar.getTypeString(Global.getInt(nvp.Value))+')';
			if(cstyp2.equalsIgnoreCase("P"))
				signall=nvp.Name+'('+PanelMenuBar.getTypeString(Global.getInt(nvp.Value))+')';
			Vector inirow = new Vector();
			inirow.addElement(signall);
			inirow.addElement(alots2);
			inirow.addElement(astop2);
			inirow.addElement(alimit2);
			inirow.addElement(astrategy2);
			if(cstyp2.equalsIgnoreCase("S"))
				((DefaultTableModel) this.subTab.getModel()).addRow(inirow);
			if(cstyp2.equalsIgnoreCase("C"))
				((DefaultTableModel) this.clientTab.getModel()).addRow(inirow);
			if(cstyp2.equalsIgnoreCase("P")){
				((DefaultTableModel) this.sysTab.getModel()).addRow(inirow);//add to table
				// Marks every chart alert whose strategy name and chart line name both match this
				// row, case-insensitively. Several alerts can be marked. Alerts that do not match
				// are left as they are; none are unmarked here.
				int asize01=StartManager.gv_PCAlert.size();
				for(int k=0;k<asize01;k++){
					SubMenuCmd smcpc=(SubMenuCmd)StartManager.gv_PCAlert.elementAt(k);
					// mark the matching chart alert as auto-traded
					if(smcpc.sName.equalsIgnoreCase(astrategy2)
							&&smcpc.getCP().m_chart.m_line.getName().equalsIgnoreCase(signall))
						smcpc.bAuto=true;
				}
			}
		}

		// This listener is added only after the saved rows are in sysTab, so loading them does not
		// reach MyTableModelListener. clientTab and subTab get their listeners before loading, so
		// their initial rows do reach it.
		sysTab.getModel().addTableModelListener(new MyTableModelListener(sysTab));
		jScrollPane7s.setViewportView(sysTab);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridheight = 4;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
		grpsystem.add(jScrollPane7s, gridBagConstraints);

		addSignalbtn2.setText(Global.Translate("Add >>"));
		addSignalbtn2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				addSignalSbtn1ActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints.insets = new java.awt.Insets(0, 6, 0, 6);
		grpsystem.add(addSignalbtn2, gridBagConstraints);

		rmSignalbtn2.setText(Global.Translate("Remove"));
		rmSignalbtn2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				rmSignalSbtn1ActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		grpsystem.add(rmSignalbtn2, gridBagConstraints);

		refreshSbtn.setText(Global.Translate("Refresh"));
		refreshSbtn.setMargin(new Insets(2, 10, 2, 10));
		refreshSbtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				refreshSbtnActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
		grpsystem.add(refreshSbtn, gridBagConstraints);

		// Both groups are built and filled, but only one becomes a tab, chosen by Global.bPipClub.
		if(Global.bPipClub){
		jTabbedPane2.addTab(Global.Translate("PipClub Signals"), grpsystem);
		}else{
		jTabbedPane2.addTab(Global.Translate("Server Strategies"), grpserver);
		}

		signedit.add(jTabbedPane2); 

		jTabbedPane1.addTab(Global.Translate("Trading Signal Editor") , signedit);

		accountPane.setBackground(new Color(212, 208, 200));
		accountPane.setAutoscrolls(true);
		accountPane.setPreferredSize(new java.awt.Dimension(680, 600));

		closedFrame.setIconifiable(true);
		closedFrame.setMaximizable(true);
		closedFrame.setResizable(true);
		closedFrame.setTitle(Global.Translate("Broker Closed Positions"));
		closedFrame.setAutoscrolls(true);
		closedFrame.setFrameIcon(new javax.swing.ImageIcon(AboutFrame.getImage("fxicn.gif")));
		closedFrame.setPreferredSize(new java.awt.Dimension(580, 136));
		closedFrame.setVisible(true);
		jScrollPane8.setPreferredSize(new java.awt.Dimension(550, 110));

		closeTable.setModel(new DefaultTableModel(
				new Object[][] {},
				new String[] {
						Global.Translate("Ticket"), Global.Translate("Currency"), Global.Translate("Amt K"), Global.Translate("B/S"), Global.Translate("Open"), Global.Translate("Close"), Global.Translate("P/L"), Global.Translate("Entry Time"), Global.Translate("Exit Time"), Global.Translate("Strategy")
				}) {
			Class[] types = new Class[] {
					java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class
			};

			public Class getColumnClass(int columnIndex) {
				return types[columnIndex];
			}
		});
		jScrollPane8.setViewportView(closeTable);

		closedFrame.getContentPane().add(jScrollPane8, java.awt.BorderLayout.CENTER);

		// JDesktopPane has no layout manager, so each internal frame needs explicit bounds. With
		// only a preferred size it stays zero-sized and never appears.
		closedFrame.setBounds(10, 330, 860, 160);
		accountPane.add(closedFrame, JLayeredPane.DEFAULT_LAYER);

		openFrame.getContentPane().setLayout(new GridBagLayout());

		openFrame.setIconifiable(true);
		openFrame.setTitle(Global.Translate("Open Positions"));
		openFrame.setAutoscrolls(true);
		openFrame.setFrameIcon(new javax.swing.ImageIcon(AboutFrame.getImage("fxicn.gif")));
		openFrame.setPreferredSize(new java.awt.Dimension(780, 200));

		// setSelected can be vetoed. A veto is only printed, and the frame is still shown below.
		try {
			openFrame.setSelected(true);
		} catch (java.beans.PropertyVetoException e1) {
			e1.printStackTrace();
		}
		openFrame.setVisible(true);

		jScrollPane12.setMinimumSize(new java.awt.Dimension(420, 120));
		jScrollPane12.setPreferredSize(new java.awt.Dimension(420, 120));

		clientopenTable.setModel(new javax.swing.table.DefaultTableModel(
				new Object[][] {

				},
				new String[] {
						Global.Translate("Ticket"), Global.Translate("Currency"), Global.Translate("Amt K"), Global.Translate("B/S"), Global.Translate("Open"),
						Global.Translate("Stop"), Global.Translate("Limit"), Global.Translate("Strategy")
				}) {
			Class[] types = new Class[] {
					java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class,
					java.lang.String.class, java.lang.String.class
			};
			// Every column is read-only. Positions are acted on only through the popup menu and
			// the buttons.
			boolean[] canEdit = new boolean[] {
					false, false, false, false, false, false, false, false
			};

			public Class getColumnClass(int columnIndex) {
				return types[columnIndex];
			}

			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return canEdit[columnIndex];
			}
		});
		// Called after setModel, so the eight columns already exist. Later structure changes to
		// the model will not rebuild them.
		clientopenTable.setAutoCreateColumnsFromModel(false);
		clientopenTable.setFocusCycleRoot(true);
		// Every release records the selected row in selectedInd, including releases that are not
		// popup triggers; -1 means no row. The menu appears only on a popup trigger, with a row
		// selected, and while trading is not stopped, unless Global.bRecon is set.
		clientopenTable.addMouseListener(new MouseAdapter() {	

			public void mouseReleased(MouseEvent e) {
				int crowindex = clientopenTable.getSelectedRow();
				selectedInd = crowindex;
				if (e.isPopupTrigger()&&crowindex> -1&&(!Global.bStopAllTrading || Global.bRecon)) {
					mpmenu.show(e.getComponent(), e.getX(), e.getY());
				}	
			}

		});

		jScrollPane12.setViewportView(clientopenTable);
		mpmenu = new JPopupMenu();
		mclose = new JMenuItem(Global.Translate("Close selected position"));
		mcloseall = new JMenuItem(Global.Translate("Close all positions"));
		mupdatesl = new JMenuItem(Global.Translate("Update stop/limit/Strategy"));
		mresentsl = new JMenuItem(Global.Translate("Re-send selected order"));
		mremovesl = new JMenuItem(Global.Translate("Remove selected order"));
		mpmenu.add(mclose);
		mpmenu.add(mcloseall);
		mpmenu.add(mupdatesl);
		mpmenu.add(mresentsl);
		mpmenu.add(mremovesl);

		mclose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				positionCloseActionPerformed(evt);
			}
		});
		mcloseall.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				positionAllCloseActionPerformed(evt);
			}
		});
		mupdatesl.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				updateLimitStopActionPerformed(evt);
			}
		});
		mresentsl.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				resentOrderActionPerformed(evt);
			}
		});
		mremovesl.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				removeOrderActionPerformed(evt);
			}
		});

		jSplitPane3.setLeftComponent(jScrollPane12);

		jScrollPane13.setMinimumSize(new java.awt.Dimension(440, 120));
		jScrollPane13.setPreferredSize(new java.awt.Dimension(440, 120));

		brokeropenTable.setModel(new javax.swing.table.DefaultTableModel(
				new Object[][] {

				},
				new String[] {
						Global.Translate("Ticket"), Global.Translate("Currency"), Global.Translate("Amt K"), Global.Translate("B/S"), Global.Translate("Open"), Global.Translate("P/L"), Global.Translate("Entry Time")
				}) {
			Class[] types = new Class[] {
					java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class
			};

			public Class getColumnClass(int columnIndex) {
				return types[columnIndex];
			}
		});
		// Same as clientopenTable: the seven columns come from this model and are not rebuilt
		// afterwards.
		brokeropenTable.setAutoCreateColumnsFromModel(false);
		jScrollPane13.setViewportView(brokeropenTable);

		jSplitPane3.setRightComponent(jScrollPane13);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 4;
		// RELATIVE makes the split pane the next-to-last component in its column.
		gridBagConstraints.gridheight = java.awt.GridBagConstraints.RELATIVE;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		openFrame.getContentPane().add(jSplitPane3, gridBagConstraints);

		// Style 1 is Font.BOLD.
		jLabel1.setFont(new java.awt.Font("MS Sans Serif", 1, 14));
		jLabel1.setText(Global.Translate("Chart"));
		jLabel1.setFocusable(false);
		jLabel1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
		jLabel1.setMaximumSize(new java.awt.Dimension(80, 17));
		jLabel1.setMinimumSize(new java.awt.Dimension(80, 17));
		jLabel1.setPreferredSize(new java.awt.Dimension(80, 17));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints.insets = new java.awt.Insets(0, 350, 0, 0);
		openFrame.getContentPane().add(jLabel1, gridBagConstraints);

		jLabel2.setFont(new java.awt.Font("MS Sans Serif", 1, 14));
		jLabel2.setText(Global.Translate(nbroker));
		// 0 is SwingConstants.CENTER.
		jLabel2.setHorizontalTextPosition(0);
		jLabel2.setMaximumSize(new java.awt.Dimension(200, 17));
		jLabel2.setMinimumSize(new java.awt.Dimension(200, 17));
		jLabel2.setPreferredSize(new java.awt.Dimension(200, 17));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 20, 0, 0);
		openFrame.getContentPane().add(jLabel2, gridBagConstraints);

		synBroker.setText(Global.Translate("Direct Market Orders to Broker"));
		synBroker.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				synBrokerActionPerformed(evt);
			}
		});

		jpanel00.add(synBroker);

		manClose.setText(Global.Translate("Close Selected Position"));
		manClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				positionCloseActionPerformed(evt);
			}
		});

		jpanel00.add(manClose);

		manCloseAll.setText(Global.Translate("Close All Positions"));
		manCloseAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				positionAllCloseActionPerformed(evt);
			}
		});

		jpanel00.add(manCloseAll);

		manUpdate.setText(Global.Translate("Update Stop/Limit/Strategy"));
		manUpdate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				updateLimitStopActionPerformed(evt);
			}
		});

		jpanel00.add(manUpdate);

		manResent.setText(Global.Translate("Re-send selected Order"));
		manResent.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				resentOrderActionPerformed(evt);
			}
		});
		
		synClient.setText(Global.Translate("Accounts Synchronization"));
		synClient.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				synClientActionPerformed(evt);
			}
		});

		jpanel00.add(synClient);
		
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy =2;
		// gridwidth 0 is GridBagConstraints.REMAINDER, so the button panel ends its row.
		gridBagConstraints.gridwidth = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		openFrame.getContentPane().add(jpanel00, gridBagConstraints);

		openFrame.setBounds(0, 10, 870, 200);
		accountPane.add(openFrame, JLayeredPane.DEFAULT_LAYER);

		summaryFrame.setIconifiable(true);
		summaryFrame.setMaximizable(true);
		summaryFrame.setResizable(true);
		summaryFrame.setTitle(Global.Translate("Broker Account Summary"));
		summaryFrame.setAutoscrolls(true);
		summaryFrame.setFrameIcon(new javax.swing.ImageIcon(AboutFrame.getImage("fxicn.gif")));
		summaryFrame.setVisible(true);
		jScrollPane10.setPreferredSize(new java.awt.Dimension(550, 80));

		sumTable.setModel(new DefaultTableModel(
				new Object[][] {

				},
				new String[] {
						Global.Translate("Account"), Global.Translate("Balance"), Global.Translate("Equity"), Global.Translate("Usd Mr"), Global.Translate("Usbl Mr"), Global.Translate("Gross P/L")
				}) {
			Class[] types = new Class[] {
					java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class
			};

			public Class getColumnClass(int columnIndex) {
				return types[columnIndex];
			}
		});

		// The six summary columns are fixed from this model onward.
		sumTable.setAutoCreateColumnsFromModel(false);
		jScrollPane10.setViewportView(sumTable);

		summaryFrame.getContentPane().add(jScrollPane10, java.awt.BorderLayout.CENTER);

		summaryFrame.setBounds(60, 220, 650, 100);
		accountPane.add(summaryFrame, JLayeredPane.DEFAULT_LAYER);

		jTabbedPane1.addTab(Global.Translate("Accounts"), accountPane);

		controlpane.setLayout(new java.awt.GridBagLayout());

		// Read after the strategy tables are built but before the option boxes are set, because
		// their setSelected calls take the Global flags set here.
		String psingle=Global.getValueFromIni("singleStrategy");
		String phedging=Global.getValueFromIni("hedgingPos");
		String pemail=Global.getValueFromIni("positionEmail");
		String oemail=Global.getValueFromIni("orderEmail");
		String bemail=Global.getValueFromIni("balanceEmail");
		String saction=Global.getValueFromIni("stopTime");
		String caction=Global.getValueFromIni("clearAll");
		String bmrange=Global.getValueFromIni("marketRangeType");
		String btry=Global.getValueFromIni("tryRangeType");
		String bapiData=Global.getValueFromIni("apiData");

		// Each ini key can move its flag only one way. The listed value sets the flag; any other
		// value, including a missing key (null), leaves what Global already holds.
		if(psingle!=null&&psingle.equalsIgnoreCase("False"))
			Global.bCheckMulti=false;
		if(phedging!=null&&phedging.equalsIgnoreCase("True"))
			Global.bCheckSym=true;

		if(pemail!=null&&pemail.equalsIgnoreCase("False"))
			Global.bCheckPosition=false;

		if(oemail!=null&&oemail.equalsIgnoreCase("False"))
			Global.bCheckOrder=false;

		if(bemail!=null&&bemail.equalsIgnoreCase("True"))
			Global.bCheckBalance=true;

		if(saction!=null&&saction.equalsIgnoreCase("True"))
			Global.bstoptd=true;

		if(caction!=null&&caction.equalsIgnoreCase("True"))
			Global.bcleartd=true;

		if(bmrange!=null&&bmrange.equalsIgnoreCase("True"))
			Global.bmarkrange=true;
		
		if(btry!=null&&btry.equalsIgnoreCase("False"))
			Global.btryrange=false;
		if(bapiData!=null&&bapiData.equalsIgnoreCase("True"))
			Global.bapiFeed=true;

		// The hedging box is restored only when one-strategy-per-pair is off. Otherwise it keeps
		// its initial unselected state.
		oneSymbolchk.setSelected(Global.bCheckMulti);
		if(!Global.bCheckMulti)
			symOnlychk.setSelected(Global.bCheckSym);

		jPanel1.setLayout(new java.awt.GridBagLayout());

		jPanel1.setBorder(new javax.swing.border.TitledBorder(new javax.swing.border.LineBorder(new Color(0, 0, 0)), "Send Email(configured at IntelliScript Organizer) If"));
		// setSelected comes before addChangeListener on each option box. Restoring saved state
		// therefore does not run the *StateChanged handlers.
		orderCheckEmail.setSelected(Global.bCheckOrder);
		orderCheckEmail.setText("A chart market order does not reach to/execute in broker account after");
		orderCheckEmail.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				orderCheckEmailStateChanged(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridwidth = 3;
		jPanel1.add(orderCheckEmail, gridBagConstraints);

		// A missing key falls back to "3", which replaces the field default of 5. Only an empty
		// stored value keeps 5.
		String schecki=Global.getValueFromIni("checkInterval");
		if(schecki==null)
			schecki="3";
		txtminute.setText(schecki);
		txtminute.setPreferredSize(new java.awt.Dimension(40, 18));
		
		if (txtminute.getText() != null && txtminute.getText().length() > 0) {
			// The text is parsed as a float and then truncated, so "2.9" gives 2 minutes.
			// Non-numeric text throws NumberFormatException.
			checkInterval = Float.valueOf(txtminute.getText()).intValue();
		} 
		txtminute.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent evt) {
				txtminuteFocusLost(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		jPanel1.add(txtminute, gridBagConstraints);

		jLabel3.setText("minutes.");

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 0;
		jPanel1.add(jLabel3, gridBagConstraints);

		positionCheckEmail.setSelected(Global.bCheckPosition);
		positionCheckEmail.setText("A chart market order has executed in your broker account.");
		positionCheckEmail.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				positionCheckEmailStateChanged(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		jPanel1.add(positionCheckEmail, gridBagConstraints);

		balanceCheckEmail.setSelected(Global.bCheckBalance);
		balanceCheckEmail.setText("Your total postions' loss over account balance is above ");
		balanceCheckEmail.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				balanceCheckEmailStateChanged(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		jPanel1.add(balanceCheckEmail, gridBagConstraints);
		
		// Stored as a percentage. A missing key gives "20", so checkLossRatio becomes 20/100 =
		// 0.20. The 0.99 field default survives only an empty stored value.
		String scheckratio=Global.getValueFromIni("checkLossRatio");
		if(scheckratio==null)
			scheckratio="20";
		txtratio.setText(scheckratio);
		txtratio.setPreferredSize(new java.awt.Dimension(40, 18));
		if (txtratio.getText() != null && txtratio.getText().length() > 0) {
			checkLossRatio =Float.valueOf(txtratio.getText())/(float)100;
		} 
		txtratio.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent evt) {
				txtratioFocusLost(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		jPanel1.add(txtratio, gridBagConstraints);

		jLabel5.setText(" %.");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		jPanel1.add(jLabel5, gridBagConstraints);

		controlpane.add(jPanel1, new java.awt.GridBagConstraints());

		jPanel2.setLayout(new java.awt.GridBagLayout());

		jPanel2.setBorder(new javax.swing.border.TitledBorder(new javax.swing.border.LineBorder(new Color(0, 0, 0)), "Additional Settings:"));
		stopaction.setText("Stop the autotrading from");
		stopaction.setSelected(Global.bstoptd);
		stopaction.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				stopactionStateChanged(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		jPanel2.add(stopaction, gridBagConstraints);

		// A missing key falls back to 8:25. The box text and startm are set from the same string,
		// so they agree when the window opens.
		String startimes=Global.getValueFromIni("stopStart");
		if(startimes==null)
			startimes="8:25";
		startime.setText(startimes);
		startm=Getminute(startimes);
		startime.setPreferredSize(new java.awt.Dimension(40, 18));
		startime.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent evt) {
				startimeFocusLost(evt);
			}
		});
		
		jPanel2.add(startime, new java.awt.GridBagConstraints());

		jLabel4.setText("  to ");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		jPanel2.add(jLabel4, gridBagConstraints);

		String endtimes=Global.getValueFromIni("stopEnd");
		if(endtimes==null)
			endtimes="14:30";
		endtime.setText(endtimes);
		endm=Getminute(endtimes);
		endtime.setPreferredSize(new java.awt.Dimension(40, 18));
		
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		endtime.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent evt) {
				endtimeFocusLost(evt);
			}
		});
		jPanel2.add(endtime, gridBagConstraints);

		jLabel7.setText("  or from ");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		jPanel2.add(jLabel7, gridBagConstraints);

		// Without its own key, the second stop window copies the first window's text. By default
		// both windows cover the same span.
		String startimes1=Global.getValueFromIni("stopStart1");
		if(startimes1==null)
			startimes1=startime.getText();
		startime1.setText(startimes1);
		startm1=Getminute(startimes1);
		startime1.setPreferredSize(new java.awt.Dimension(40, 18));
		startime1.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent evt) {
				startime1FocusLost(evt);
			}
		});
		jPanel2.add(startime1, new java.awt.GridBagConstraints());

		jLabel8.setText("  to ");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		jPanel2.add(jLabel8, gridBagConstraints);

		// Falls back to the first window's end time, for the same reason as startime1.
		String endtimes1=Global.getValueFromIni("stopEnd1");
		if(endtimes1==null)
			endtimes1=endtime.getText();
		endtime1.setText(endtimes1);
		endm1=Getminute(endtimes1);
		endtime1.setPreferredSize(new java.awt.Dimension(40, 18));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		endtime1.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent evt) {
				endtime1FocusLost(evt);
			}
		});
		jPanel2.add(endtime1, gridBagConstraints);


		clearaction.setText("Close all positions and stop trading when your total positions\' loss over account balance is above ");
		clearaction.setSelected(Global.bcleartd);
		clearaction.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				clearactionStateChanged(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 8;
		jPanel2.add(clearaction, gridBagConstraints);

		// A missing key gives "25", so clearLossRatio becomes 25/100 = 0.25. The 0.99 field
		// default survives only an empty stored value.
		String sclearratio=Global.getValueFromIni("clearLossRatio");
		if(sclearratio==null)
			sclearratio="25";
		clearatio.setText(sclearratio);
		clearatio.setPreferredSize(new java.awt.Dimension(40, 18));
		if (clearatio.getText() != null && clearatio.getText().length() > 0) {
			clearLossRatio =Float.valueOf(clearatio.getText())/(float)100;
		} 
		clearatio.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				clearatioFocusLost(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 8;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		jPanel2.add(clearatio, gridBagConstraints);

		jLabel6.setText(" %.");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 9;
		gridBagConstraints.gridy = 1;
		jPanel2.add(jLabel6, gridBagConstraints);

		
		marketRange.setText("Use market range order to open position: ");
		marketRange.setSelected(Global.bmarkrange);
		marketRange.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				marketRangeStateChanged(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		jPanel2.add(marketRange, gridBagConstraints);

		// Stored in pips. "20" gives rangeamount 20, and "20.7" is truncated to 20.
		String srangepips=Global.getValueFromIni("rangepip");
		if(srangepips==null)
			srangepips="20";
		rangepips.setText(srangepips);
		rangepips.setPreferredSize(new java.awt.Dimension(40, 18));
		if (rangepips.getText() != null && rangepips.getText().length() > 0) {
			rangeamount = Float.valueOf(rangepips.getText()).intValue();
		} 
		rangepips.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				rangepipsFocusLost(evt);
			}
		});


		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		jPanel2.add(rangepips, gridBagConstraints);

		jLabel9.setText("pips.");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 2;
		jPanel2.add(jLabel9, gridBagConstraints);


		tryRange.setText("Automatically resend rejected orders for ");
		tryRange.setSelected(Global.btryrange);
		tryRange.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				tryRangeStateChanged(evt);
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		jPanel2.add(tryRange, gridBagConstraints);

		// The default "2" matches trymin's field default. Fractional text is truncated the same
		// way as the range pips.
		String stryminutes=Global.getValueFromIni("tryminutes");
		if(stryminutes==null)
			stryminutes="2";
		tryminutes.setText(stryminutes);
		tryminutes.setPreferredSize(new java.awt.Dimension(40, 18));
		if (tryminutes.getText() != null && tryminutes.getText().length() > 0) {
			trymin = Float.valueOf(tryminutes.getText()).intValue();
		} 
		tryminutes.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				tryminutesFocusLost(evt);
			}
		});
	

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		jPanel2.add(tryminutes, gridBagConstraints);

		jLabel10.setText("minutes.");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 3;
		jPanel2.add(jLabel10, gridBagConstraints);

		apiFeed.setText("Use trading API to get streaming quotes for charts.");
		apiFeed.setSelected(Global.bapiFeed);
		apiFeed.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				apiFeedStateChanged(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		jPanel2.add(apiFeed, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(30, 0, 0, 0);
		controlpane.add(jPanel2, gridBagConstraints);


		jTabbedPane1.addTab(Global.Translate("Options"), controlpane);

		mainpane.setBottomComponent(jTabbedPane1);

		loginpane.setLayout(new java.awt.GridBagLayout());
		loginpane.setMaximumSize(new java.awt.Dimension(600, 130));
		loginpane.setMinimumSize(new java.awt.Dimension(600, 130));
		loginpane.setPreferredSize(new java.awt.Dimension(600, 130));

		lbl_User.setText(Global.Translate("User name"));
		lbl_User.setMaximumSize(new java.awt.Dimension(62, 15));
		lbl_User.setMinimumSize(new java.awt.Dimension(62, 15));
		lbl_User.setPreferredSize(new java.awt.Dimension(62, 15));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		loginpane.add(lbl_User, gridBagConstraints);

		tf_User.setMaximumSize(new java.awt.Dimension(110, 21));
		tf_User.setMinimumSize(new java.awt.Dimension(110, 21));
		tf_User.setPreferredSize(new java.awt.Dimension(110, 21));
		// The stored values pass through Global.deCode before they are shown.
		tf_User.setText(Global.deCode(Global.getValueFromIni("brokerusrname")));

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		loginpane.add(tf_User, gridBagConstraints);

		// Placed in the same grid cell as tf_User, with identical constraints.
		realUser.setMaximumSize(new java.awt.Dimension(110, 21));
		realUser.setMinimumSize(new java.awt.Dimension(110, 21));
		realUser.setPreferredSize(new java.awt.Dimension(110, 21));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		loginpane.add(realUser, gridBagConstraints);

		
		lbl_passwd.setText(Global.Translate("Password"));
		lbl_passwd.setMaximumSize(new java.awt.Dimension(62, 15));
		lbl_passwd.setMinimumSize(new java.awt.Dimension(62, 15));
		lbl_passwd.setPreferredSize(new java.awt.Dimension(62, 15));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		loginpane.add(lbl_passwd, gridBagConstraints);

		tf_Passwd.setMaximumSize(new java.awt.Dimension(110, 21));
		tf_Passwd.setMinimumSize(new java.awt.Dimension(110, 21));
		tf_Passwd.setPreferredSize(new java.awt.Dimension(110, 21));
		tf_Passwd.setText(Global.deCode(Global.getValueFromIni("brokerpwd")));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth=2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		loginpane.add(tf_Passwd, gridBagConstraints);

		lbl_connection.setText(Global.Translate("Connection"));
		lbl_connection.setMaximumSize(new java.awt.Dimension(62, 15));
		lbl_connection.setMinimumSize(new java.awt.Dimension(62, 15));
		lbl_connection.setPreferredSize(new java.awt.Dimension(62, 15));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		loginpane.add(lbl_connection, gridBagConstraints);

		cbx_connection.setModel(new javax.swing.DefaultComboBoxModel(new String[] {
				"Demo", "Real"
		}));
		// Demo-only builds list just the Demo entry unless Global.bRemove is set. The saved index
		// below is clamped to whichever list is active.
		if(Global.bdeskdemo&&!Global.bRemove)
			cbx_connection.setModel(new javax.swing.DefaultComboBoxModel(new String[] {
					"Demo"
			}));
		// The listener is attached before the saved selection is restored below. Restoring a
		// different entry runs connectItemStateChanged during construction.
		cbx_connection.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				connectItemStateChanged(evt);
			}
		});

		cbx_connection.setMaximumSize(new java.awt.Dimension(110, 21));
		cbx_connection.setMinimumSize(new java.awt.Dimension(110, 21));
		cbx_connection.setPreferredSize(new java.awt.Dimension(110, 21));

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		loginpane.add(cbx_connection, gridBagConstraints);
		String actype=Global.getValueFromIni("accountype");
		// The saved index is clamped only from above: 1 with a single entry becomes 0. A stored -1
		// clears the selection, and anything lower makes setSelectedIndex throw
		// IllegalArgumentException. Non-numeric text throws NumberFormatException.
		final int maindex=cbx_connection.getItemCount()-1;
		if(actype!=null&&actype.length()>0){
			int nidx=Integer.valueOf(actype);
			if(nidx>maindex) nidx=maindex;
			cbx_connection.setSelectedIndex(nidx);
		}

		lbl_account.setText(Global.Translate("Broker"));
		lbl_account.setMaximumSize(new java.awt.Dimension(62, 15));
		lbl_account.setMinimumSize(new java.awt.Dimension(62, 15));
		lbl_account.setPreferredSize(new java.awt.Dimension(62, 15));
		
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		loginpane.add(lbl_account, gridBagConstraints);

		cbx_account.setModel(new javax.swing.DefaultComboBoxModel(new String[] {
				"FXCM"
		}));
		cbx_account.setMaximumSize(new java.awt.Dimension(110, 21));
		cbx_account.setMinimumSize(new java.awt.Dimension(110, 21));
		cbx_account.setPreferredSize(new java.awt.Dimension(110, 21));

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		loginpane.add(cbx_account, gridBagConstraints);
		String brktype=Global.getValueFromIni("brokertype");
		// The list has one entry, so any saved index of 1 or more becomes 0.
		final int mindex=cbx_account.getItemCount()-1;
		if(brktype!=null&&brktype.length()>0){
			int idx=Integer.valueOf(brktype);
			if(idx>mindex) idx=mindex;
			cbx_account.setSelectedIndex(idx);
		}

		btn_Login.setText(Global.Translate("Login"));
		btn_Login.setMargin(new java.awt.Insets(2, 2, 2, 2));
		btn_Login.setMaximumSize(new java.awt.Dimension(62, 25));
		btn_Login.setMinimumSize(new java.awt.Dimension(62, 25));
		btn_Login.setPreferredSize(new java.awt.Dimension(62, 25));
		btn_Login.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btn_LoginActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.insets = new java.awt.Insets(4, 0, 0, 0);
		loginpane.add(btn_Login, gridBagConstraints);

		btn_Cancel.setText(Global.Translate("Logout"));
		// Starts disabled. The confirmation dialog in windowClosing uses this button as its
		// parent.
		btn_Cancel.setEnabled(false);
		btn_Cancel.setMargin(new java.awt.Insets(2, 2, 2, 2));
		btn_Cancel.setMaximumSize(new java.awt.Dimension(62, 25));
		btn_Cancel.setMinimumSize(new java.awt.Dimension(62, 25));
		btn_Cancel.setPreferredSize(new java.awt.Dimension(62, 25));
		btn_Cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btn_CancelActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.insets = new java.awt.Insets(4, 0, 0, 0);
		loginpane.add(btn_Cancel, gridBagConstraints);

		messpane.setBorder(null);
		messpane.setViewportBorder(new javax.swing.border.TitledBorder(""));
		messpane.setAutoscrolls(true);
		messpane.setFocusCycleRoot(true);
		messpane.setMaximumSize(new java.awt.Dimension(620, 121));
		messpane.setMinimumSize(new java.awt.Dimension(620, 121));
		messpane.setPreferredSize(new java.awt.Dimension(620, 121));
		ta_Status.setText(Global.Translate("Please login to your broker account first..."));
		messpane.setViewportView(ta_Status);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.gridheight = 6;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 10);
		loginpane.add(messpane, gridBagConstraints);

		mainpane.setTopComponent(loginpane);

		TradingManager.add(mainpane);
		getContentPane().add(TradingManager, java.awt.BorderLayout.CENTER);

		// Sizes the frame from the preferred sizes set above. It must stay after every component
		// has been added.
		pack();
	}
	
}
