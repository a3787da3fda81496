/*
 * Runs a Swing window for automated broker trading: logging in to a broker account, choosing which
 * chart strategies may place orders, showing client and broker positions, and holding the options
 * that govern automatic trading. Most state is static and shared. addOrder turns each request into
 * an openOrder in NewOrderQueue, and new orders also go into UnconfirmedOrderQueue; the static
 * getters expose the head order to the sender, and removeSentOrder, the ConfirmfilledOrder
 * overloads, reSendRejectedOrder and HandleRejectedOrder take orders out. The Synch* methods and
 * updateClient reconcile trlists.client_opens with trlists.broker_opens. The code treats a ticket
 * below 10000 as a local number still waiting for a broker match and one above 10000 as a broker
 * ticket. Strategy choices persist in StartManager.gv_FAT and the options persist in the ini.
 */
package com.welroria;
import java.util.ArrayList;
import java.util.Vector;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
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
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.awt.EventQueue;

/**
 * Most state is static: the queues, trade lists, last-order fields, status pane, login buttons and
 * hedging box. Static methods such as addOrder, ConfirmfilledOrder and RegLimitation therefore
 * work on whatever the most recently built manager installed, because each constructor call
 * replaces those shared objects.
 */
public class TradeManager extends JFrame {

// variables for login
    private String sTerminal, sAccount, sUser, sPasswd;
    /**
     * Header text over the broker table; btn_LoginActionPerformed and auto_login replace it with
     * the selected broker name and push it into jLabel2.
     */
    private String nbroker = "Broker";

// variables storing account status/position/orders
    public static String sstatus;
    /**
     * Running counter used as the ticket when addOrder gets no positive ticket. Entries raise it,
     * exits raise it only while bUKhedge is false, and a client stop/limit update lowers it again.
     */
    public static int ordernumber = 0;
    public static String ordersymbol;
    /**
     * The order* fields hold the arguments of the most recent addOrder call only; every call
     * overwrites them just before the openOrder is built from them, so they never describe older
     * queued orders.
     */
    public static float orderunit=0, orderprice=0, orderstop=0, orderlimit=0;
    public static int ordertype;
    public static String ordertime;
    public static String orderstrategy;
    public static String orderchart;
    public static boolean orderstatus;
    public static boolean orderbnew;
    /**
     * lastunorder is the clock time of the last order added, resend pass or full match;
     * SynchOrderCheck resends only when it is more than 35 seconds old. lastquotetime is reset by
     * auto_login.
     */
    public static long lastunorder = 0, lastquotetime = 0;
    /**
     * Consecutive SynchOrderCheck passes that hit an unmatched record while orders were
     * unconfirmed; the alert fires when it reaches exactly 3, and a full match resets it to 0.
     */
    public static int unmatchcount =0;
    /**
     * Consecutive price updates with the loss ratio past checkLossRatio; the loss mail goes out
     * only when it reaches 1, so one mail per breach, and it returns to 0 once the ratio recovers.
     */
    public int balertcount=0;
    
// order queue related
    public static Vector NewOrderQueue;
    /**
     * New orders are tracked here until a ConfirmfilledOrder overload matches them, or until
     * reSendRejectedOrder or HandleRejectedOrder drop them after trymin minutes.
     */
    public static Vector UnconfirmedOrderQueue;
    /**
     * Close orders that addOrder accepted only because an entry of the same symbol and side was
     * still unconfirmed; each gets or_ltime set five seconds ahead. disConnect empties it.
     */
    public static Vector DelayCloseOrderQueue;
    
// parameter related
    public  int checkInterval = 5;
    /**
     * Both ratios are stored as fractions while their fields show percent, so a field value of 20
     * becomes 0.2. updatePriceInfoOnly compares them against total open P/L divided by balance.
     */
    public  float checkLossRatio = .99f;
    public  float clearLossRatio = .99f;
    /**
     * rangeamount is the pip count from the range field; trymin is how many minutes an unconfirmed
     * order may wait before it is given up and its local record moves to the failed list.
     */
    public static int rangeamount = 1;
    public static int trymin =2;
    /**
     * Stop windows as minutes of the day, computed by Getminute: the default window 8:25 to 14:30
     * gives startm 505 and endm 870. The second pair defaults to the same window.
     */
    public static int startm = 0, endm =0;
    String sstartTime = "", sendTime = "";
    public static int startm1 = 0, endm1 =0;
    String sstartTime1 = "", sendTime1 = "";
    
    /**
     * Threshold for TransitionRec: records whose parsed ord_time is at or after this value are
     * posted.
     */
    public static long lastRec=0;
    
    /**
     * Row of clientopenTable under the last mouse release; the popup items and position buttons
     * act on it. It stays -1 until the table is clicked, and updateAccountList does not change it
     * when it rebuilds the rows.
     */
    public int selectedInd = -1;    

// trading related
    public static boolean bUSreg = false, bUKhedge = true;
    
// data fetch and account update thread
    SP_DataFetch sdf;
    /**
     * Started at the end of the constructor with this frame; formWindowClosed ends it by setting
     * bTerminate.
     */
    AccountUpdateThread t_aut; 

// trade lists and records
    static TradeLists trlists;
    static TradeRecords trdRecords;
    /**
     * lopen and lclose hold ticket numbers, as strings, that checkNotice has already seen, so each
     * position is reported once. slposition holds tickets whose stop or limit close
     * updatePriceInfoOnly has already queued, so each trigger fires once.
     */
    ArrayList lopen = new ArrayList(), lclose = new ArrayList(), slposition = new ArrayList();

// GUI components
    private JPanel TradingManager;
    private JDesktopPane accountPane;
    private JButton addSignalbtn;
    private JButton addSignalbtn1;
    private JButton addSignalbtn2;
    private JTable brokeropenTable;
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
     * Creates new form TradeManager
     */
    public TradeManager() {
        // The trade lists must exist before initComponents, because restoring the single-strategy
        // option there runs oneSymItemStateChanged, which writes trlists.bHedge.
        trlists = new TradeLists();  
        trdRecords = new TradeRecords();
        
        // Replacing the static queues drops any order still queued from a previously built
        // manager.
        NewOrderQueue = new Vector();
        UnconfirmedOrderQueue = new Vector();
        DelayCloseOrderQueue = new Vector();

        // initComponents creates the list models that initLocalScripts and initSysScripts cast to
        // DefaultListModel, so it has to run first.
        initComponents();               
        
        initLocalScripts();
        
        initSysScripts();

        // Saved trade records and ticket-to-strategy pairs come back under the same ini keys
        // disConnect writes them to; a missing or empty value leaves the fresh lists untouched.
        String ssrec = Global.getValueFromIni("tradingrecords");
        if(ssrec != null && ssrec.length() > 0) {
            trlists.getTickstrategy(ssrec);
        }

        String ststrat = Global.getValueFromIni("tickstr");
        if(ststrat != null && ststrat.length() > 0) {
            trlists.totstrpair(ststrat);
        }
        
        sdf = SP_DataFetch.getInstance();
        
        // The update thread receives this frame, so it is started only after every component and
        // restored list is in place.
        t_aut = new AccountUpdateThread(this);
        t_aut.start();

    }
     
    /**
     * Refills the strategy list with the names in MainFrame.v_AlertList. List position i matches
     * vector element i, which getSelectedAlert and editbtnActionPerformed rely on. Selecting index
     * 0 fires localAlertsValueChanged, which fills localTS with that alert's charts.
     */
    private void initLocalScripts() {
        ((DefaultListModel)localAlerts.getModel()).clear();
        Vector alertList = MainFrame.v_AlertList;
        if(alertList == null)
            return;
        for(int i=0;i<alertList.size();i++){
            Alert alert = (Alert)alertList.elementAt(i);
            ((DefaultListModel)localAlerts.getModel()).addElement(alert.getName());
        }
        if(alertList.size()>0)
            localAlerts.setSelectedIndex(0);
    }
    
    /**
     * Lists each chart alert in StartManager.gv_PCAlert as its name, an @ and its chart line name.
     * Position i again matches vector element i, which addSignalSbtn1ActionPerformed relies on.
     */
    private void initSysScripts() {
        ((DefaultListModel)SysAlerts.getModel()).clear();
        Vector pcAlerts = StartManager.gv_PCAlert;
        if(pcAlerts == null)
            return;
        for(int i=0;i<pcAlerts.size();i++){
            SubMenuCmd pcAlert = (SubMenuCmd)pcAlerts.elementAt(i);
            String PCAlertName = pcAlert.sName + '@' + pcAlert.getCP().m_chart.m_line.getName();
            ((DefaultListModel)SysAlerts.getModel()).addElement(PCAlertName);
        }
        if(pcAlerts.size()>0)
            SysAlerts.setSelectedIndex(0);
    }

    /**
     * Maps the first selected row back to v_AlertList by position and returns null when nothing is
     * selected. The mapping holds only while the list was last filled from the vector's current
     * contents.
     */
    private Alert getSelectedAlert(){
     	int[] indices = localAlerts.getSelectedIndices();
        if(indices.length == 0) return null;
        int index = indices[0];
        Vector alertList = MainFrame.v_AlertList;
        return (Alert)alertList.elementAt(index);   
    }
	/**
	 * Builds all tabs and the login area, and also restores saved state: strategy rows from
	 * StartManager.gv_FAT, option flags and numbers from the ini, and the saved login. Listeners
	 * are attached before several restore steps, so their side effects already run during
	 * construction whenever a restored value changes a control.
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
		// The window stays open unless windowClosing calls dispose().
		// With a hiding default, answering No would still close the frame.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		setTitle(Global.Translate("Auto Trade Manager"));
		setIconImage(AboutFrame.getImage("fxicn.gif"));
		setResizable(false);
		// windowClosing calls formWindowClosed and then dispose. Because dispose delivers
		// windowClosed, formWindowClosed runs a second time and repeats its flag settings and
		// saves.
		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent evt) {
				// Only the No answer keeps the window open. Dismissing the dialog returns -1,
				// which falls through and closes the manager just like Yes.
				if (JOptionPane.showConfirmDialog(btn_Cancel, Global.Translate("Are you sure you want to close the Auto Trade Manager?"), Global.Translate("Log Out"),
						JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
					return;
				}
				formWindowClosed(evt);
				dispose();
			}

			@Override
			public void windowClosed(WindowEvent evt) {
				formWindowClosed(evt);
			}
			
		});
		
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
		// Item listeners fire for programmatic changes too, so the setSelected call during the
		// restore below already runs oneSymItemStateChanged.
		oneSymbolchk.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				oneSymItemStateChanged(evt);
			}
		});

		optSignal.add(oneSymbolchk, BorderLayout.CENTER);

		symOnlychk.setText(Global.Translate("Allow hedging positions"));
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

		// The rest of the class casts this model to DefaultListModel, so it must stay that type.
		localAlerts.setModel(new DefaultListModel<>());
		localAlerts.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent evt) {
				localAlertsValueChanged(evt);
			}
		});

		jScrollPane2.setViewportView(localAlerts);

		// Spanning four grid rows lets the four buttons in column 2 stack beside the lists.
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

		// Columns 1 to 3 are declared Float so the cell editor parses numbers and
		// MyTableModelListener can cast those cells to Float; any other type left in them would
		// fail that cast.
		clientTab.setModel(new javax.swing.table.DefaultTableModel(
				new Object[][] {

				},
				new String[] {
						Global.Translate("Symbol List"), Global.Translate("Amount(K)"), Global.Translate("Stop"), Global.Translate("Limit"), Global.Translate("Strategy")
				}) {
			Class[] types = new Class[] {
					java.lang.String.class, java.lang.Float.class, java.lang.Float.class, java.lang.Float.class, java.lang.String.class
			};

			public Class getColumnClass(int columnIndex) {
				return types[columnIndex];
			}
		});

		int vColIndex = 0;
		int width = 180;
		int vColIndex01 = 1;
		int width01 = 100;

		int vlColIndex = 4;
		int lwidth = 120;
		clientTab.getColumnModel().getColumn(vColIndex).setPreferredWidth(width);
		clientTab.getColumnModel().getColumn(vColIndex01).setPreferredWidth(width01);
		clientTab.getColumnModel().getColumn(vlColIndex).setPreferredWidth(lwidth);
		// Rows added while loading gv_FAT fire INSERT events, which this listener ignores; only
		// cell edits, which arrive as UPDATE, reach StartManager.updateFAT.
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
		
		// Only symbols longer than three characters are offered, and the setSelectedIndex(0) below
		// needs at least one of them, because JComboBox throws IllegalArgumentException for index
		// 0 on an empty list.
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

		// Unlike the symbol box, the type box may be empty, and the guard skips the selection
		// then.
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
		for (int i=0;i<StartManager.gv_FAT.size();i++) {
			NVP nvp=(NVP)StartManager.gv_FAT.elementAt(i);
			StringTokenizer st = new StringTokenizer(nvp.Settings, "^");
			// Five tokens are read per pass, so a Settings string with fewer throws
			// NoSuchElementException, and with more than five groups only the last group is kept.
			while (st.hasMoreTokens()) {
				cstyp2 = st.nextToken();
				alots2= new Float(st.nextToken());
				astop2= new Float(st.nextToken());
				alimit2= new Float(st.nextToken());
				astrategy2 = st.nextToken();
			}
			// The label has the form Name(type). For S the stored Value is turned into text by
			// pmSymList.getString; for C and P it is read as an int and named by
			// PanelMenuBar.getTypeString. An unknown code leaves the label empty and adds no row.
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
			// A restored P entry also sets bAuto on every chart alert whose name equals the
			// strategy and whose chart line name equals the rebuilt label, both compared without
			// case.
			if(cstyp2.equalsIgnoreCase("P")){
				((DefaultTableModel) this.sysTab.getModel()).addRow(inirow);//add to table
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

		// The listener is attached only after the saved rows are in, though addRow produces INSERT
		// events that it would ignore anyway.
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

		// Only one of the two server panels becomes a tab, chosen by the Global flag tested here;
		// the other panel is still built but never shown.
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

		// All ten columns hold text, including the numbers, because updateBrokerAccountList fills
		// them with concatenated strings.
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

		closedFrame.setBounds(10, 330, 860, 160);
		accountPane.add(closedFrame, JLayeredPane.DEFAULT_LAYER);

		openFrame.getContentPane().setLayout(new GridBagLayout());

		openFrame.setIconifiable(true);
		openFrame.setTitle(Global.Translate("Open Positions"));
		openFrame.setAutoscrolls(true);
		openFrame.setFrameIcon(new javax.swing.ImageIcon(AboutFrame.getImage("fxicn.gif")));
		openFrame.setPreferredSize(new java.awt.Dimension(780, 200));

		// The selection can be vetoed; the veto is only printed and the frame stays unselected.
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
			// Every column is read-only, so only updateAccountList changes this table; with
			// automatic column creation turned off below, the columns defined here stay fixed when
			// rows change.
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
		clientopenTable.setAutoCreateColumnsFromModel(false);
		clientopenTable.setFocusCycleRoot(true);
		// Records the selected row on every release, then shows the popup only for a popup trigger
		// on a selected row while trading is active or a reconnect is in progress.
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
		// Each popup item calls the same handler as the matching button below, so both paths share
		// the login check and act on selectedInd.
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
		brokeropenTable.setAutoCreateColumnsFromModel(false);
		jScrollPane13.setViewportView(brokeropenTable);

		jSplitPane3.setRightComponent(jScrollPane13);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 4;
		gridBagConstraints.gridheight = java.awt.GridBagConstraints.RELATIVE;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		openFrame.getContentPane().add(jSplitPane3, gridBagConstraints);

		// Headers over the two halves of the split pane: the client-side table on the left and the
		// broker table, named by nbroker, on the right.
		jLabel1.setFont(new java.awt.Font("MS Sans Serif", java.awt.Font.BOLD, 14));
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

		jLabel2.setFont(new java.awt.Font("MS Sans Serif", java.awt.Font.BOLD, 14));
		jLabel2.setText(Global.Translate(nbroker));
		jLabel2.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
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
		// The button panel ends its row.
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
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

		sumTable.setAutoCreateColumnsFromModel(false);
		jScrollPane10.setViewportView(sumTable);

		summaryFrame.getContentPane().add(jScrollPane10, java.awt.BorderLayout.CENTER);

		summaryFrame.setBounds(60, 220, 650, 100);
		accountPane.add(summaryFrame, JLayeredPane.DEFAULT_LAYER);

		jTabbedPane1.addTab(Global.Translate("Accounts"), accountPane);

		controlpane.setLayout(new java.awt.GridBagLayout());

		// Each saved flag overrides its Global default only when it holds the opposite word. A
		// missing key, or any other text, leaves the default; for example singleStrategy=False
		// clears Global.bCheckMulti, while singleStrategy=True changes nothing.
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

		// If this changes the box, oneSymItemStateChanged runs at once, trims duplicate symbols
		// from the tables loaded above and writes singleStrategy back to the ini.
		oneSymbolchk.setSelected(Global.bCheckMulti);
		// The hedging box is restored only when one strategy per pair is off, since turning that
		// rule on clears and disables it.
		if(!Global.bCheckMulti)
			symOnlychk.setSelected(Global.bCheckSym);

		jPanel1.setLayout(new java.awt.GridBagLayout());

		jPanel1.setBorder(new javax.swing.border.TitledBorder(new javax.swing.border.LineBorder(new Color(0, 0, 0)), "Send Email(configured at IntelliScript Organizer) If"));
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

		// The saved text is parsed as a float and truncated, so 2.5 gives 2 minutes; text that is
		// not a number throws NumberFormatException while the window is being built.
		String schecki=Global.getValueFromIni("checkInterval");
		if(schecki==null)
			schecki="3";
		txtminute.setText(schecki);
		txtminute.setPreferredSize(new java.awt.Dimension(40, 18));
		
		if (txtminute.getText() != null && txtminute.getText().length() > 0) {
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
		
		// Percent text becomes a fraction: the default 20 gives checkLossRatio 0.2.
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

		// Getminute turns the saved start into minutes of the day: 8:25 gives 8 * 60 + 25 = 505.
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

		// Without a saved second window it copies the first window's text, so both windows start
		// identical.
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

		// 25 percent becomes clearLossRatio 0.25, so updatePriceInfoOnly closes everything once
		// P/L over balance falls below -0.25.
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

		// rangeamount and, further down, trymin keep only the integer part of the saved numbers,
		// so 2.9 becomes 2.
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
		// The saved name and password are decoded with Global.deCode for display; the login
		// handlers write them back encoded with Global.fullenCode.
		tf_User.setText(Global.deCode(Global.getValueFromIni("brokerusrname")));

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		loginpane.add(tf_User, gridBagConstraints);

		// realUser occupies the same grid cell as tf_User; connectItemStateChanged shows one and
		// hides the other according to the connection type.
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
		// In demo-only mode, unless Global.bRemove is set, Demo is the only choice.
		if(Global.bdeskdemo&&!Global.bRemove)
			cbx_connection.setModel(new javax.swing.DefaultComboBoxModel(new String[] {
					"Demo"
			}));
		// The listener is added after the final model is set, so replacing the model does not fire
		// it. Restoring the saved index below does fire it when a different entry gets selected,
		// and that run clears the password field and picks which user control shows.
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
		// The saved index is clamped to the last entry, so a stored 1 with only Demo available
		// selects 0. The value must be integer text, or Integer.valueOf throws
		// NumberFormatException.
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
		// Same clamp for the broker list, which has a single entry, so every saved index maps to
		// 0.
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

		// Starts disabled; being public static, it can be enabled from outside this class, and
		// both close confirmations use it as the dialog parent.
		btn_Cancel.setText(Global.Translate("Logout"));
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
		// ta_Status is static so setStatus works without an instance; callers build up sstatus and
		// write the whole text back.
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

		pack();
	}

    // End of variables declaration

    
    private void formWindowClosed(java.awt.event.WindowEvent evt) {
    	// Marks trading as stopped, tells the account thread to end and saves the client positions
    	// before forcing the ini to disk, so the ClientOpen entry is part of that write.
    	Global.bAutoxUp = false;
        Global.bStopAllTrading = true;
    	Global.bRecon = false;
    	this.t_aut.bTerminate=true;
    	SaveLocalOpen(trlists);
        Global.forceWriteIni();
    }

    /**
     * The text is parsed before anything is stored, so invalid text throws on focus loss and
     * leaves both checkInterval and the saved ini value unchanged.
     */
    private void txtminuteFocusLost(java.awt.event.FocusEvent evt) {
        this.checkInterval = Float.valueOf(txtminute.getText()).intValue();
        Global.addNVP2Ini(new NVP("checkInterval",txtminute.getText()));
    }

    /**
     * Same percent-to-fraction step as the constructor: 15 becomes 0.15.
     */
    private void txtratioFocusLost(java.awt.event.FocusEvent evt) {
        checkLossRatio = Float.valueOf(txtratio.getText())/100.00f;
        Global.addNVP2Ini(new NVP("checkLossRatio",txtratio.getText()));
    }

    /**
     * Saves the raw text and recomputes startm; the start and end handlers each update only their
     * own bound.
     */
    private void startimeFocusLost(java.awt.event.FocusEvent evt) {
        sstartTime = startime.getText();
        Global.addNVP2Ini(new NVP("stopStart",startime.getText()));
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
        // The tokenizer splits at colons. When the text has a colon after its first character,
        // each pass reads an hour and a minute, so 14:30 gives 870. Otherwise every token counts
        // as hours: 9 gives 540, and :30 (colon at index 0) gives 1800. An odd number of parts
        // such as 8:25:10 throws NoSuchElementException; empty text gives 0. Parts are parsed as
        // floats and truncated.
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

    /**
     * Stored as a fraction; the next updatePriceInfoOnly pass compares against the new value.
     */
    private void clearatioFocusLost(java.awt.event.FocusEvent evt) {
        clearLossRatio = Float.valueOf(clearatio.getText())/100.00f;
        Global.addNVP2Ini(new NVP("clearLossRatio",clearatio.getText()));
    }

    /**
     * Truncated to whole pips before use and saved as typed.
     */
    private void rangepipsFocusLost(java.awt.event.FocusEvent evt) {
        rangeamount = Float.valueOf(rangepips.getText()).intValue();
        Global.addNVP2Ini(new NVP("rangepip",rangepips.getText()));
    }

    /**
     * Truncated to whole minutes; reSendRejectedOrder and HandleRejectedOrder read the new limit
     * on their next run.
     */
    private void tryminutesFocusLost(java.awt.event.FocusEvent evt) {
        trymin = Float.valueOf(tryminutes.getText()).intValue();
        Global.addNVP2Ini(new NVP("tryminutes",tryminutes.getText()));
    }

    /**
     * A ChangeListener on a check box fires for every button model change, such as rollover and
     * press, not only for a new value, so this and the handlers below rewrite their flag and ini
     * entry often with the same value.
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

    /**
     * Requires a login, which the code detects as Global.bStopAllTrading being false, then opens
     * orderPane with no chart, offset from this window.
     */
    private void synBrokerActionPerformed(java.awt.event.ActionEvent evt) {
        if (Global.bStopAllTrading){
            JOptionPane.showMessageDialog(this, Global.Translate("Please login to your broker account first."),
                    Global.Translate("Reminder Message"),JOptionPane.PLAIN_MESSAGE);
        	return;
        }
        
    	try {
            Basic2DChart2 nullChart = null;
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

    /**
     * A forced sync that also clears failed orders and the unconfirmed queue; see SynchClient.
     */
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

    /**
     * With no alert selected the editor opens empty (null alert, index -1); otherwise it gets the
     * alert at the same position in v_AlertList.
     */
    private void editbtnActionPerformed(java.awt.event.ActionEvent evt) {
        int i = localAlerts.getSelectedIndex();
        if (i<0) {
        	MainFrame.showAlertEditor(null,null,null,-1);
        	return;
        }
        else {
            MainFrame.showAlertEditor((Alert)MainFrame.v_AlertList.elementAt(i),null,null,-1);
        }
    }

    /**
     * Pushes cell edits in the strategy tables back into StartManager through updateFAT.
     */
    public class MyTableModelListener implements TableModelListener {
	    JTable table;
	    
	    MyTableModelListener(JTable table) {
	        this.table = table;
	    }
	    
	    /**
	     * Only UPDATE events are handled, and the row read is the table's selected row rather than
	     * the row named in the event. With no selected row the break is skipped and control falls
	     * into the empty default.
	     */
	    public void tableChanged(TableModelEvent e) {
	        switch (e.getType()) {
	        case TableModelEvent.UPDATE:
	        	int rowindex = table.getSelectedRow();

                String rowsym = null;
                String cstype = "C";
                // Defaults used when a cell is null: 10 lots, no stop, no limit, type C.
                float rowalots = 10f;
                float rowastop = 0f;
                float rowalimit = 0f;
                if (rowindex>-1) {
                    if (table.getModel().getValueAt(rowindex, 1) != null)
                    	rowalots = ((Float)table.getModel().getValueAt(rowindex, 1)).floatValue();
                    if (table.getModel().getValueAt(rowindex, 2) != null)
                    	rowastop = ((Float)table.getModel().getValueAt(rowindex, 2)).floatValue();
                    if (table.getModel().getValueAt(rowindex, 3) != null)
                    	rowalimit = ((Float)table.getModel().getValueAt(rowindex, 3)).floatValue();
                    String rowastatus = (String)table.getModel().getValueAt(rowindex, 4);
                    
                    // The label must have the form SSSSSSS(type): the first seven characters are
                    // the symbol, and the text from index 8 up to the final character is the type.
                    // EUR/USD(1 Hour) gives EUR/USD and 1 Hour; a shorter label throws
                    // StringIndexOutOfBoundsException.
                    String siglist = (String)table.getModel().getValueAt(rowindex, 0);
                    rowsym = siglist.substring(0,7);
                    int pos = siglist.length()-1;	
                    String stype = siglist.substring(8,pos);

                    int iitype = 0;
                    // A type PanelMenuBar does not know (negative result) is taken as a server
                    // list type and coded S. A known type is coded P when the strategy cell
                    // contains the marker text checked below, and stays C otherwise.
                    iitype = PanelMenuBar.getType(stype);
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

	/**
	 * Under bUSreg a position can be closed only when no earlier row has the same symbol, so
	 * positions of one pair close oldest first.
	 */
	private void positionCloseActionPerformed(java.awt.event.ActionEvent evt) {
        if (Global.bStopAllTrading){
            JOptionPane.showMessageDialog(this, Global.Translate("Please login to your broker account first."),
                    Global.Translate("Reminder Message"),JOptionPane.PLAIN_MESSAGE);
            return;
        }

        if (this.bUSreg && !isFirst(this.selectedInd)) {
            JOptionPane.showMessageDialog(this, Global.Translate("Please close the earilier opened position first."),
                    Global.Translate("Reminder Message"),JOptionPane.PLAIN_MESSAGE);
        	return;
        }

    	closePosition(this.selectedInd);

    }

    /**
     * Returns false when any client_opens element before selectedInd has the symbol of the given
     * row. Table rows follow client_opens order because updateAccountList adds them in that order,
     * skipping records with zero or negative lots.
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
     * Reference stop for the modify dialog. Among earlier positions of the same symbol that have a
     * stop, a buy takes the lowest stop and a sell the highest: stops 1.0950 and 1.0970 give
     * 1.0950 for a buy and 1.0970 for a sell. With none it returns 0.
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
     * Mirror of getRefstop for limits: a buy takes the highest earlier limit, a sell the lowest,
     * and 0 means none was set.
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
	 * Queues a market close for one row. Ticket, symbol (first seven characters), lots and side
	 * letter come from the table; a buy row closes with type 3, a sell row with type 4, and price,
	 * stop and limit are 0. The ticket cell must be plain integer text, so rows labelled
	 * Unconfirmed or Unsuccessful throw NumberFormatException.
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
        // Both flags are true, so addOrder updates the status pane and accepts the close only if a
        // matching broker position or unconfirmed entry exists.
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
    	   
        // Rows are closed in turn; a ticket already waiting in NewOrderQueue is not queued twice.
        for (int k=0;k<clientopenTable.getRowCount();k++)
        	closePosition(k);
    }

    /**
     * Re-sends the selected row as a new market entry on the same ticket: type 1 for a buy row,
     * type 2 for a sell row. Blank stop or limit cells mean 0, and the price is 0, so
     * checkNewOrder later fills it from the current quote.
     */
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
	        // bclient false leaves the status pane to other callers; bnew true also puts the order
	        // into the unconfirmed queue.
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
        // Only unconfirmed orders can be removed. The ticket number is the text before
        // "Unconfirmed" in the label and is parsed as a float and truncated.
        if (ticklabel.indexOf("Unconfirmed")<0)
            return;
        // For a label such as 7Unconfirmed followed by a time, the prefix 7 becomes ticket 7.
        String subticklabel = ticklabel.substring(0, ticklabel.indexOf("Unconfirmed"));
        int closetick = Float.valueOf(subticklabel).intValue();
        
        // After the lists change the table is rebuilt, so the removed order disappears from it.
        trlists.ClientRemoveOrder(closetick);
        updateAccountList();	
    }	

    /**
     * Collects the selected row's ticket, symbol, side, strategy, lots, open price, stop and limit
     * and opens ModifyLimitStopPane. Blank stop or limit cells become 0, and under bUSreg the
     * reference stop and limit of earlier positions of the same symbol are passed as well.
     */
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

    /**
     * Removes the selected client rows from the bottom up, so removing a row does not shift
     * indices still waiting. For each row, type C gv_FAT entries go when the label contains their
     * name, the strategy matches and the label contains their type text, or the type text is null.
     * gv_FAT is walked backwards for the same reason.
     */
    private void rmSignalbtnActionPerformed(java.awt.event.ActionEvent evt) {
	  String cstyp = "";
	  Float alots = null;
	  Float astop = null;
	  Float alimit = null;
	  String astrategy = "";
	  int[] rowindexs = clientTab.getSelectedRows();
	  for (int i = rowindexs.length - 1; i >=0; i--) {
		int index = rowindexs[i]; 
  	    if (index == -1) return;
  	    
  	    String signalist = clientTab.getValueAt(index, 0).toString();
  	    String StrategyN = clientTab.getValueAt(index, 4).toString();
  	    for (int j = StartManager.gv_FAT.size() - 1; j>=0; j--) {
  	      NVP nvp1 = (NVP)StartManager.gv_FAT.elementAt(j);
  	      StringTokenizer st = new StringTokenizer(nvp1.Settings, "^");
  	      while (st.hasMoreTokens()) {
  	    	  cstyp = st.nextToken();
  	    	  alots = new Float(st.nextToken());
  	    	  astop = new Float(st.nextToken());
  	    	  alimit = new Float(st.nextToken());
  	    	  astrategy = st.nextToken();
  	      }     
  	      String stypee = PanelMenuBar.getTypeString(Global.getInt(nvp1.Value));
  	      if (cstyp.equalsIgnoreCase("C") && signalist.indexOf(nvp1.Name)!=-1 
  	         && StrategyN.equalsIgnoreCase(astrategy) && (stypee==null || signalist.indexOf(stypee)!=-1)){
  	    	   StartManager.gv_FAT.removeElementAt(j);
  	      }
  	    }

  	    ((DefaultTableModel)clientTab.getModel()).removeRow(index);
	  }    
   }    

	/**
	 * Adds one clientTab row per chart selected in localTS, all tied to the strategy selected in
	 * localAlerts, with 10 lots and no stop or limit, and registers each through
	 * StartManager.addFAT as type C.
	 */
	private void addSignalbtnActionPerformed(ActionEvent evt)
	{
		Object[] astrategy = localTS.getSelectedValues();
		if (astrategy.length <= 0)
			return;
		for (int i = 0; i < astrategy.length; i++) {
			String s = astrategy[i].toString();
			String symb = s.substring(0, 7);
			int pos = s.length() - 1;
			String stype = s.substring(8, pos);

			String ss = "";
			String sStrategy = localAlerts.getSelectedValue().toString();

			// When one strategy per pair is enforced, a symbol already present in clientTab or
			// subTab ends the whole method: charts earlier in the selection stay added and later
			// ones are skipped.
			for (int j = 0; j < clientTab.getRowCount(); j++) {
				ss = clientTab.getValueAt(j, 0).toString();
				if (ss.indexOf(symb) != -1 && Global.bCheckMulti) {
					JOptionPane.showMessageDialog(this, Global.Translate("Another strategy is attached to this symbol already."),
							Global.Translate("Reminder Message"), JOptionPane.PLAIN_MESSAGE);
					return;
				}
			}

			for (int j = 0; j < subTab.getRowCount(); j++) {
				ss = subTab.getValueAt(j, 0).toString();
				if (ss.indexOf(symb) != -1 && Global.bCheckMulti) {
					JOptionPane.showMessageDialog(this, Global.Translate("Another strategy is attached to this symbol already."),
							Global.Translate("Reminder Message"), JOptionPane.PLAIN_MESSAGE);
					return;
				}

			}

			float alots = 10f;
			float astop = 0f;
			float alimit = 0f;

			Vector addrow = new Vector();
			addrow.addElement(s);
			addrow.addElement(new Float(alots));
			addrow.addElement(new Float(astop));
			addrow.addElement(new Float(alimit));
			addrow.addElement(sStrategy);
			((DefaultTableModel) clientTab.getModel()).addRow(addrow);

			// Logs the numeric type that the chosen interval text maps to, then registers the
			// entry with that same number.
			TradingLog.writeatmLog("type=" + PanelMenuBar.getType(stype) + "||||" + stype);
			StartManager.addFAT(symb, PanelMenuBar.getType(stype), "C", alots, astop, alimit, sStrategy);
		}
	}

	/**
	 * Login sequence: show the broker's fee agreement if it can be fetched, collect the
	 * credentials, start TradeGateWay on its own thread, restore local positions and save the
	 * login. When the fetch returns null the agreement step is skipped; answer 2, or -1 for a
	 * closed dialog, cancels the login.
	 */
	private void btn_LoginActionPerformed(ActionEvent evt)
	{
		String s = Global.getStringbyURL("http://www.broker-data.example/dataservice/ATMFeeAgreement_" + cbx_account.getSelectedItem().toString() + ".htm");
		if (s != null) {
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			SC_JDialog jd = new SC_JDialog(null, true, Global.Translate("Auto Trade Manager Fee Agreement"), Global.Translate(s),
					Global.Translate("<html>Please closely read the following fee agreement.<br/> Do you accept all the terms of the following fee agreement?</html>"),
					Global.Translate("Yes I agree to and understand the Fee Statement"), d.width / 2 - 200, d.height / 2 - 300, Global.Translate("I Agree"),
					Global.Translate("Cancel"));
			if (jd.getAnswer() == 2 || jd.getAnswer() == -1) {
				jd.dispose();
				return;
			}
			jd.dispose();
		}
		// The session's trade records are cleared before each manual login.
		trdRecords.clear();
		sUser = tf_User.getText().trim();
		// For a real connection, the chosen entry of realUser replaces the typed name.
		if (!Global.bdeskdemo && realUser.isVisible() && realUser.getSelectedItem() != null)
			sUser = realUser.getSelectedItem().toString();
		sPasswd = new String(tf_Passwd.getPassword()).trim();

		// Missing fields only append warnings to the status text. The steps below still run, but
		// the gateway thread starts only when both fields are non-empty.
		sstatus = ta_Status.getText();
		if (sUser == null || sUser.length() <= 0)
			sstatus = sstatus + "\n\r" + Global.Translate("Please enter your username...");
		if (sPasswd == null || sPasswd.length() <= 0)
			sstatus = sstatus + "\n\r" + Global.Translate("Please enter your password...");
		setStatus(Global.Translate(sstatus));

		sTerminal = cbx_connection.getSelectedItem().toString();
		sAccount = cbx_account.getSelectedItem().toString();

		nbroker = sAccount;
		jLabel2.setText(Global.Translate(nbroker));

		if (sUser.length() > 0 && sPasswd.length() > 0) {
			Runnable r = new TradeGateWay(sUser, sPasswd, sTerminal, sAccount, this);
			new Thread(r).start();
		}
		// Auto trading is re-enabled and saved client positions are loaded even when no gateway
		// thread was started.
		Global.bStopAutoTrading = false;
		LoadLocalOpen(trlists);
		updateAccountList();

		// The credentials are stored encoded with Global.fullenCode and read back by
		// initComponents through Global.deCode; the two indices are stored as decimal text.
		Global.addNVP2Ini(new NVP("brokerusrname", Global.fullenCode(sUser)));
		Global.addNVP2Ini(new NVP("brokerpwd", Global.fullenCode(sPasswd)));
		Global.addNVP2Ini(new NVP("accountype", cbx_connection.getSelectedIndex() + ""));
		Global.addNVP2Ini(new NVP("brokertype", cbx_account.getSelectedIndex() + ""));

		// A real connection sets the real-account flag and id in Global, which TransitionRec and
		// the fill counters check.
		if (sTerminal.equalsIgnoreCase("Real")) {
			Global.bFXCMReal = true;
			Global.fxcmID = sUser;
		}
	}

	/**
	 * Reconnects with the values already in the fields. Unlike a manual login there is no
	 * agreement dialog, no trimming, no clearing of trade records and no reload of saved
	 * positions, and lastquotetime is reset to the current clock.
	 */
	public void auto_login()
	{
		sUser = tf_User.getText();
		if (!Global.bdeskdemo && realUser.isVisible() && realUser.getSelectedItem() != null)
			sUser = realUser.getSelectedItem().toString();
		sPasswd = new String(tf_Passwd.getPassword());
		sTerminal = cbx_connection.getSelectedItem().toString();
		sAccount = cbx_account.getSelectedItem().toString();

		nbroker = sAccount;
		jLabel2.setText(Global.Translate(nbroker));
		TradingLog.writeatmLog(TradingLog.timestamp() + " Start auto relogin...... ");
		lastquotetime = MinBar.m_clock.getLongTime();

		if (sUser.length() > 0 && sPasswd.length() > 0) {
			// The log line masks the password.
			TradingLog.writeatmLog(sUser + "| ****| " + sTerminal + "| " + sAccount + "| ");
			Runnable r = new TradeGateWay(sUser, sPasswd, sTerminal, sAccount, this);
			new Thread(r).start();
		}
		updateAccountList();

		Global.addNVP2Ini(new NVP("brokerusrname", Global.fullenCode(sUser)));
		Global.addNVP2Ini(new NVP("brokerpwd", Global.fullenCode(sPasswd)));
		Global.addNVP2Ini(new NVP("accountype", cbx_connection.getSelectedIndex()));
		Global.addNVP2Ini(new NVP("brokertype", cbx_account.getSelectedIndex()));
	}

	// Keeps one strategy per symbol: drops duplicate rows and their auto-trade entries
	private void oneStrategyPer()
	{
		String spair = "";
		String ss = "";
		String cstyp = "";
		Float alots = null;
		Float astop = null;
		Float alimit = null;
		String astrategy = "";

		// First pass keeps the topmost clientTab row of each symbol: walking upward, row i is
		// dropped when a row above it contains the same first seven characters. Rows EUR/USD(5
		// Min), GBP/USD(1 Hour), EUR/USD(1 Day) lose the third. Every type C gv_FAT entry whose
		// name and type text both occur in the dropped label goes with it.
		for (int i = clientTab.getRowCount() - 1; i >= 0; i--) {
			spair = clientTab.getValueAt(i, 0).toString();
			ss = spair.substring(0, 7);

			for (int j = i - 1; j >= 0; j--) {
				if (clientTab.getValueAt(j, 0).toString().indexOf(ss) > -1) {
					((DefaultTableModel) clientTab.getModel()).removeRow(i);

					for (int l = StartManager.gv_FAT.size() - 1; l >= 0; l--) {
						NVP nvp = (NVP) StartManager.gv_FAT.elementAt(l);
						StringTokenizer st = new StringTokenizer(nvp.Settings, "^");
						while (st.hasMoreTokens()) {
							cstyp = st.nextToken();
							alots = new Float(st.nextToken());
							astop = new Float(st.nextToken());
							alimit = new Float(st.nextToken());
							astrategy = st.nextToken();
						}
						if (cstyp.equalsIgnoreCase("C") && spair.indexOf(nvp.Name) != -1 && spair.indexOf(PanelMenuBar.getTypeString(Global.getInt(nvp.Value))) != -1)
							StartManager.gv_FAT.removeElementAt(l);
					}
					break;
				}
			}
		}

		// Second pass drops each subTab row, and the S entries named in it, whose symbol appears
		// anywhere in clientTab, so client strategies take precedence over server ones.
		for (int i = subTab.getRowCount() - 1; i >= 0; i--) {
			spair = subTab.getValueAt(i, 0).toString();
			ss = spair.substring(0, 7);

			for (int j = clientTab.getRowCount() - 1; j >= 0; j--) {
				if (clientTab.getValueAt(j, 0).toString().indexOf(ss) > -1) {
					((DefaultTableModel) subTab.getModel()).removeRow(i);

					for (int l = StartManager.gv_FAT.size() - 1; l >= 0; l--) {
						NVP nvp = (NVP) StartManager.gv_FAT.elementAt(l);
						StringTokenizer st = new StringTokenizer(nvp.Settings, "^");
						while (st.hasMoreTokens()) {
							cstyp = st.nextToken();
							alots = new Float(st.nextToken());
							astop = new Float(st.nextToken());
							alimit = new Float(st.nextToken());
							astrategy = st.nextToken();
						}
						if (cstyp.equalsIgnoreCase("S") && spair.indexOf(nvp.Name) != -1)
							StartManager.gv_FAT.removeElementAt(l);
					}
					break;
				}
			}
		}
	}

	/**
	 * Acts only on SELECTED, so the DESELECTED event of the old entry is ignored. Every switch
	 * clears the password. Demo, or Global.bRemove, shows an empty editable tf_User; otherwise
	 * realUser is shown and refilled from the account list held in Global.
	 */
	private void connectItemStateChanged(ItemEvent evt)
	{
		if (evt.getStateChange() == ItemEvent.SELECTED) {
			tf_Passwd.setText("");
			if (Global.bRemove || evt.getItem().toString().equalsIgnoreCase("demo")) {
				realUser.setVisible(false);
				tf_User.setText("");
				tf_User.setVisible(true);
				tf_User.setEnabled(true);
			}
			else {
				tf_User.setVisible(false);
				realUser.setVisible(true);
				realUser.setModel(new DefaultComboBoxModel(Global.realFXCMAcctList.toArray()));
			}
		}
	}

	/**
	 * Turning the rule on trims the tables through oneStrategyPer and forces hedging off;
	 * unchecking symOnlychk here also runs symOnlyItemStateChanged. Turning it off re-enables the
	 * hedging box only when bUKhedge is true. The new value is saved in both cases.
	 */
	private void oneSymItemStateChanged(ItemEvent evt)
	{
		if (evt.getStateChange() == ItemEvent.SELECTED) {
			oneStrategyPer();
			Global.bCheckMulti = true;
			Global.bCheckSym = false;
			symOnlychk.setSelected(false);
			symOnlychk.setEnabled(false);
			trlists.bHedge = false;
		}
		else if (evt.getStateChange() == ItemEvent.DESELECTED) {
			Global.bCheckMulti = false;
			if (bUKhedge)
				symOnlychk.setEnabled(true);
		}
		Global.add2Ini("singleStrategy", Global.bCheckMulti);
	}

	/**
	 * Keeps Global.bCheckSym and trlists.bHedge equal to the box and saves it; addOrder and
	 * reSendRejectedOrder use trlists.bHedge when matching close orders to positions.
	 */
	private void symOnlyItemStateChanged(ItemEvent evt)
	{
		if (evt.getStateChange() == ItemEvent.SELECTED) {
			Global.bCheckSym = true;
		}
		else if (evt.getStateChange() == ItemEvent.DESELECTED) {
			Global.bCheckSym = false;
		}
		trlists.bHedge = Global.bCheckSym;
		Global.add2Ini("hedgingPos", Global.bCheckSym);
	}

	/**
	 * Shows the charts of the selected alert. Series whose type ends in 2 (type % 10 == 2) are
	 * listed by their advanced chart name, the rest as symbol(type), the form that
	 * addSignalbtnActionPerformed later splits at fixed positions.
	 */
	private void localAlertsValueChanged(ListSelectionEvent evt)
	{
		Alert a = getSelectedAlert();
		if (a == null)
			return;
		((DefaultListModel) localTS.getModel()).clear();
		for (int i = 0; i < ((DefaultListModel) localTS.getModel()).getSize(); i++)
			((DefaultListModel) localTS.getModel()).remove(i);
		for (int i = 0; i < a.m_vseries.size(); i++) {
			ChartDataSeries cds = a.getCDS(i);
			if (cds.m_iType % 10 == 2) {
				((DefaultListModel) localTS.getModel()).addElement(Global.getAdvChartName(cds));
			}
			else
				((DefaultListModel) localTS.getModel()).addElement(cds.m_sSymbol + '(' + PanelMenuBar.getTypeString(cds.m_iType) + ')');
		}
		if (a.m_vseries.size() > 0)
			localTS.setSelectedIndex(0);
	}

	/**
	 * Same bottom-up removal for subTab. Type S entries go when the label contains both their name
	 * and the text pmSymList gives for their value.
	 */
	private void rmSignalbtn1ActionPerformed(ActionEvent evt)
	{
		String cstyp = "";
		Float alots = null;
		Float astop = null;
		Float alimit = null;
		String astrategy = "";

		int[] rowindexs = subTab.getSelectedRows();
		for (int i = rowindexs.length - 1; i >= 0; i--) {
			int index = rowindexs[i];
			if (index == -1)
				return;
			String signalist = subTab.getValueAt(index, 0).toString();

			for (int j = StartManager.gv_FAT.size() - 1; j >= 0; j--) {
				NVP nvp = (NVP) StartManager.gv_FAT.elementAt(j);
				StringTokenizer st = new StringTokenizer(nvp.Settings, "^");
				while (st.hasMoreTokens()) {
					cstyp = st.nextToken();
					alots = new Float(st.nextToken());
					astop = new Float(st.nextToken());
					alimit = new Float(st.nextToken());
					astrategy = st.nextToken();
				}
				if (cstyp.equalsIgnoreCase("S") && signalist.indexOf(nvp.Name) != -1 && signalist.indexOf(pmSymList.getString(nvp.Value)) != -1) {
					StartManager.gv_FAT.removeElementAt(j);
				}
			}

			((DefaultTableModel) subTab.getModel()).removeRow(index);
		}
	}

	/**
	 * For sysTab rows, type P entries must also carry the row's strategy. Each removed entry
	 * clears bAuto on chart alerts with that name and chart line, which reverses
	 * addSignalSbtn1ActionPerformed.
	 */
	private void rmSignalSbtn1ActionPerformed(ActionEvent evt)
	{
		String cstyp = "";
		Float alots = null;
		Float astop = null;
		Float alimit = null;
		String astrategy = "";

		int[] rowindexs = sysTab.getSelectedRows();
		for (int i = rowindexs.length - 1; i >= 0; i--) {
			int index = rowindexs[i];
			if (index == -1)
				return;
			String signalist = sysTab.getValueAt(index, 0).toString();
			String pcAlert = sysTab.getValueAt(index, 4).toString();

			for (int j = StartManager.gv_FAT.size() - 1; j >= 0; j--) {
				NVP nvp = (NVP) StartManager.gv_FAT.elementAt(j);
				StringTokenizer st = new StringTokenizer(nvp.Settings, "^");
				while (st.hasMoreTokens()) {
					cstyp = st.nextToken();
					alots = new Float(st.nextToken());
					astop = new Float(st.nextToken());
					alimit = new Float(st.nextToken());
					astrategy = st.nextToken();
				}
				if (cstyp.equalsIgnoreCase("P") && pcAlert.equalsIgnoreCase(astrategy) && signalist.indexOf(nvp.Name) != -1 && signalist.indexOf(PanelMenuBar.getTypeString(Global.getInt(nvp.Value))) != -1) {
					StartManager.gv_FAT.removeElementAt(j);
					int asize = StartManager.gv_PCAlert.size();
					for (int k = 0; k < asize; k++) {
						SubMenuCmd smcpc = (SubMenuCmd) StartManager.gv_PCAlert.elementAt(k);
						if (smcpc.sName.equalsIgnoreCase(pcAlert) && smcpc.getCP().m_chart.m_line.getName().equalsIgnoreCase(signalist)) {
							smcpc.bAuto = false;
						}
					}
				}
			}

			((DefaultTableModel) sysTab.getModel()).removeRow(index);
		}
	}

	/**
	 * Adds a server strategy for the chosen symbol and interval under the label symbol(type). When
	 * one strategy per pair is enforced, a symbol already in subTab or clientTab is refused; the
	 * message type -1 is JOptionPane.PLAIN_MESSAGE.
	 */
	private void addSignalbtn1ActionPerformed(ActionEvent evt)
	{
		int isym = subSymbol.getSelectedIndex();
		if (isym == -1)
			return;
		int itype = subType.getSelectedIndex();
		if (itype == -1)
			return;
		String sym = (String) subSymbol.getItemAt(isym);
		String stype = (String) subType.getItemAt(itype);

		if (sym == null || stype == null)
			return;
		String s = sym + '(' + stype + ')';
		String ss = "";
		String sStrategy = "FXTrek";

		for (int i = 0; i < subTab.getRowCount(); i++) {
			ss = subTab.getValueAt(i, 0).toString();
			if (ss.indexOf(sym) != -1 && Global.bCheckMulti) {
				JOptionPane.showMessageDialog(this, Global.Translate("Another strategy is attached to this symbol already."), Global.Translate("Reminder Message"),
						-1);
				return;
			}
		}

		for (int i = 0; i < clientTab.getRowCount(); i++) {
			ss = clientTab.getValueAt(i, 0).toString();
			if (ss.indexOf(sym) != -1 && Global.bCheckMulti) {
				JOptionPane.showMessageDialog(this, Global.Translate("Another strategy is attached to this symbol already."), Global.Translate("Reminder Message"),
						-1);
				return;
			}
		}

		float alots = 10f;
		float astop = 0f;
		float alimit = 0f;

		// With Global.bDSISignal set, the strategy name changes, stop and limit become 50 and 100,
		// and the symbol is also registered through StartManager.addDSI before the FAT entry is
		// added.
		if (Global.bDSISignal) {
			sStrategy = "ITS Signal";
			astop = 50;
			alimit = 100;
			StartManager.addDSI(sym, Global.getInt(pmSymList.getType(stype)));
		}
		StartManager.addFAT(sym, Global.getInt(pmSymList.getType(stype)), "S", alots, astop, alimit, sStrategy);

		Vector addrow = new Vector();
		addrow.addElement(s);
		addrow.addElement(new Float(alots));
		addrow.addElement(new Float(astop));
		addrow.addElement(new Float(alimit));
		addrow.addElement(sStrategy);
		((DefaultTableModel) subTab.getModel()).addRow(addrow);
	}

	/**
	 * Attaches the selected chart alert to auto trading. Its index in SysAlerts equals its index
	 * in gv_PCAlert as filled by initSysScripts. Symbol and interval come from the alert's chart
	 * panel, the row label is its chart line name, and the alert's bAuto flag is set.
	 */
	private void addSignalSbtn1ActionPerformed(ActionEvent evt)
	{
		int isys = SysAlerts.getSelectedIndex();
		if (isys == -1)
			return;
		SubMenuCmd smcpc = (SubMenuCmd) StartManager.gv_PCAlert.elementAt(isys);

		String sym = smcpc.getCP().getSymbol();
		int itype = smcpc.getCP().getiType();
		if (sym == null)
			return;
		String s = smcpc.getCP().m_chart.m_line.getName();
		String ss = "";
		String sStrategy = smcpc.sName;

		for (int i = 0; i < sysTab.getRowCount(); i++) {
			ss = sysTab.getValueAt(i, 0).toString();
			if (ss.indexOf(sym) != -1 && Global.bCheckMulti) {
				JOptionPane.showMessageDialog(this, Global.Translate("Another strategy is attached to this symbol already."), Global.Translate("Reminder Message"),
						-1);
				return;
			}
		}

		for (int i = 0; i < clientTab.getRowCount(); i++) {
			ss = clientTab.getValueAt(i, 0).toString();
			if (ss.indexOf(sym) != -1 && Global.bCheckMulti) {
				JOptionPane.showMessageDialog(this, Global.Translate("Another strategy is attached to this symbol already."), Global.Translate("Reminder Message"), JOptionPane.PLAIN_MESSAGE);
				return;
			}
		}

		float alots = 10f;
		float astop = 0f;
		float alimit = 0f;
		StartManager.addFAT(sym, itype, "P", alots, astop, alimit, sStrategy);
		smcpc.bAuto = true;

		Vector addrow = new Vector();
		addrow.addElement(s);
		addrow.addElement(new Float(alots));
		addrow.addElement(new Float(astop));
		addrow.addElement(new Float(alimit));
		addrow.addElement(sStrategy);
		((DefaultTableModel) sysTab.getModel()).addRow(addrow);
	}

    /**
     * Periodic pass over unconfirmed orders, run only when automatic resend is on. Walking from
     * the end keeps later indices valid after a removal. With trymin 2, an order 30 s old is left
     * alone, at 45 s it is re-queued, and at 120 s or more it is dropped and its local client
     * record moves to client_failorders.
     */
    public void reSendRejectedOrder(){
        if (!Global.btryrange)
            return;

        long inow = MinBar.m_clock.getLongTime();
        try {
            for (int i = UnconfirmedOrderQueue.size()-1; i >= 0; i--) {

                openOrder reorderRecord = (openOrder) UnconfirmedOrderQueue.elementAt(i);

                long diff = inow - reorderRecord.or_ltime;
                if (diff >= trymin * 60 * 1000L) {
                    UnconfirmedOrderQueue.removeElementAt(i);
                    for (int k = 0; k < trlists.client_opens.size(); k++) {
                        
                        openRecord mopen = (openRecord) trlists.client_opens.elementAt(k);
                        // Only local tickets (below 10000) move to the failed list, matched by
                        // ticket.
                        if (mopen.or_tick < 10000 && mopen.or_tick == reorderRecord.or_tick) {
                            trlists.client_opens.remove(k);
                            trlists.client_failorders.addElement(mopen);
                            break;
                        }
                    }
                    continue;
                }
                // A close order (type 3 or 4) stays only while a broker position of that symbol
                // and side still exists under the same hedging rule addOrder applies; otherwise
                // the position is already gone and the order is dropped without a resend.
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
                    if (!bcount)
                    {
                        UnconfirmedOrderQueue.removeElementAt(i);
                        continue;
                    }
                    
                }
                // Re-queued with bnew false, so it returns to NewOrderQueue only (unless its
                // ticket is already waiting) and stays in the unconfirmed queue for the next pass.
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
        // Any exception ends the pass silently. The time stamp is updated in every case, and
        // SynchOrderCheck uses it to space out resends.
        lastunorder = inow;
    }

      /**
       * Ends the broker session: trading stops, client positions are saved, unconfirmed and
       * delayed close orders are dropped while NewOrderQueue is kept, the status text goes to a
       * time-stamped log, and trade records are saved before the ini is forced to disk.
       */
      public   void disConnect() {
        BrokerAccountInfo.bConnected = false;
        Global.bStopAllTrading = true;
        Global.bRecon = false;

        SaveLocalOpen(trlists);
        UnconfirmedOrderQueue.clear();
        DelayCloseOrderQueue.clear();
        
        String srealRecord = trdRecords.sRecordToString();
        // Both file names embed the current time to the minute through the yyyyMMddHHmm pattern.
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmm");
        String filename = ("RT"+ f.format(new Date()) +".rcs");
        String atmfile = ("ATM"+f.format(new Date())+".log");
        try {
            // The log folder is created on demand; an IOException while resolving the working
            // directory is ignored and the write is still attempted.
            File fpath = new File(new File(".").getCanonicalPath() + "/TradingLog");
            if(!fpath.exists()){
                fpath.mkdir();
            }
        } catch (IOException ex) {
        }
        
        Global.writeFile("TradingLog/"+atmfile, sstatus);

        // Records are saved only when the session produced some. The ini receives them under
        // tradingrecords and tickstr, the keys the constructor reads back, a copy is written to a
        // file, and real accounts also post them through TransitionRec.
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
       * Posts each trade record whose ord_time, parsed with Date.parse, is at or after the
       * threshold, one request per record, with time and strategy encoded by Global.enCode. It
       * does nothing unless the real-account flag is set and Global.bRemove is off. Date.parse
       * throws IllegalArgumentException for text it cannot read.
       */
      public void TransitionRec(long LRecordtime) {
          if (!Global.bFXCMReal || Global.bRemove)
              return;
        String sLink = (DataFeed.sSvr42_hardCode_rpc + "DataService/dxATMRecord.asp?userid=" + Global.mbr_id + "&prod_id=" + Global.pd_id + "&fxcmID=" + Global.fxcmID);
        String sdbLink = null;
        
        for (int j = 0; j < trdRecords.S_records.size(); j++) {
            OneRecord trecord = (OneRecord) trdRecords.S_records.elementAt(j);
            long ltrans = Date.parse(trecord.ord_time);
            if(ltrans >= LRecordtime){
                sdbLink = sLink + "&tickno=" + trecord.ord_tickno + "&currency=" + trecord.ord_Currency + "&nlot=" + trecord.ord_lots + "&direction=" + trecord.ord_type + "&transPrice=" + trecord.trans_price + "&transTime=" + Global.enCode(trecord.trans_time) + "&strategy="+ Global.enCode(trecord.ord_Strategy);
                sdbLink = Global.getStringbyURL(sdbLink);
            } 
        }
    }

      /**
       * Logout asks the same question as closing the window, and only No keeps it open; the frame
       * is disposed and then disConnect saves state and records.
       */
      private void btn_CancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btn_CancelActionPerformed
          if (JOptionPane.showConfirmDialog(btn_Cancel, Global.Translate("Are you sure you want to close the Auto Trade Manager?"), Global.Translate("Log Out"), JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
              return;
          }
          Global.bAutoxUp = false;
          dispose();
          disConnect();
        
    }//GEN-LAST:event_btn_CancelActionPerformed

    /**
     * Drops client records with broker tickets (above 10000) that the broker no longer lists,
     * while local tickets stay. Then, if the broker has more positions than the client list had
     * and nothing is unconfirmed, broker entries from the old client count onward are appended, as
     * the same objects in both lists, with a default strategy when none is set.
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
                if (toRemove && cRecord.or_tick > 10000) {
                    trlists.client_opens.remove(cRecord);
                }
            }
            
            // Both sizes were taken before the removals above, and the code takes the extra broker
            // positions to be the last entries of broker_opens.
            if (brokersize > clientsize && UnconfirmedOrderQueue.size() == 0) {
                
                for (int k = clientsize; k < brokersize; k++) {
                        openRecord brokerOpen = (openRecord) trlists.broker_opens.elementAt(k);
                        if (brokerOpen.or_strategy == null)
                            brokerOpen.or_strategy = "Broker MO";
                        trlists.client_opens.addElement(brokerOpen);
                        
                    }
                
            }
            
            updateAccountList();
           
    }

  /**
   * Aligns client_opens with broker_opens by position. For broker entry j, a client record with
   * the same ticket at index j or later gets the broker's currency, lot and side, gives the broker
   * its stop and limit, and moves to index j. Without a ticket match, a new client record is
   * inserted when nothing is unconfirmed; otherwise a local record with equal currency, lot and
   * side moves to j and keeps its local ticket.
   */
  public   void SynchClient(boolean bforce, boolean bclearfail){
        //compare each trade record
        int bsize = trlists.broker_opens.size();
        int i;
        for (int j = 0; j < bsize; j++) {
            openRecord brokerOpen = (openRecord) trlists.broker_opens.elementAt(j);
                
                openRecord toInsert = new openRecord();
                int thecount = -1;
                for(i=j; i<trlists.client_opens.size();i++){
                    openRecord clientOpen = (openRecord) trlists.client_opens.elementAt(i);
                    if (clientOpen.or_tick == brokerOpen.or_tick){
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
                    if (UnconfirmedOrderQueue.size() == 0){
                        trlists.clientOpenPosition(j, brokerOpen.or_tick,brokerOpen.or_currency,brokerOpen.or_lot,brokerOpen.or_bs,brokerOpen.or_open,brokerOpen.or_stop,brokerOpen.or_limit,brokerOpen.or_strategy,bnewtrade);
                    
                    }else{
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
        // Client records beyond the broker count are surplus. With bforce all of them go;
        // otherwise only those with broker tickets. Under bforce without bclearfail, local ones
        // are also kept in client_failorders so the table still shows them.
        int remv = trlists.client_opens.size();
        if (remv > bsize) {
            for (int i1 = remv - 1; i1 >= bsize; i1--) {

                openRecord rmclientOpen = (openRecord) trlists.client_opens.elementAt(i1);

                if (bforce || rmclientOpen.or_tick > 10000){ 
                    trlists.client_opens.removeElementAt(i1);
                }
                
                if(bforce && !bclearfail && rmclientOpen.or_tick < 10000){
                    trlists.client_failorders.addElement(rmclientOpen);
                }
            }
        }
        // bclearfail empties the failed list and forgets all unconfirmed orders, as the Accounts
        // Synchronization button requests.
        if (bclearfail) {
            trlists.client_failorders.clear();
            UnconfirmedOrderQueue.clear();
        }
        updateAccountList();
        
    checkNotice();
    SaveLocalOpen(trlists);
    }

  /**
   * Checks each client record against broker positions by currency, lot and side rather than
   * ticket. When the lists differ in size no match is possible, and the message instead says which
   * side has extra positions. A match gives a local record the broker ticket; with nothing
   * unconfirmed it also runs updateClient and clearClientOpens and resets the counters.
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
                
                if (trlists.client_opens.size() != trlists.broker_opens.size()){
                        ummessege = "  Extra position found in Broker  account!";
                        if (trlists.client_opens.size() > trlists.broker_opens.size())
                            ummessege = "  Please check the connection to broker! Logout, then relogin to your broker account!";
                        break;
                }
                openRecord bRecord = (openRecord) trlists.broker_opens.elementAt(j);
                    
                    if (cRecord.or_currency.equalsIgnoreCase(bRecord.or_currency) && cRecord.or_lot == bRecord.or_lot && cRecord.or_bs.equalsIgnoreCase(bRecord.or_bs)) {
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

            // At the first unmatched record while orders are unconfirmed, the pass is counted, a
            // resend runs if the last activity is over 35 s old, and scanning stops. On the third
            // pass a mail and alert box go out if orders are still unconfirmed; if the resend has
            // just emptied the queue, a forced sync runs instead and the counter restarts.
            if (UnconfirmedOrderQueue.size() > 0){
                unmatchcount += 1;
                                
                if (UnconfirmedOrderQueue.size()!= 0 && MinBar.m_clock.getLongTime() - lastunorder > 35 * 1000)
                    reSendRejectedOrder();
                String checkmess = "Unmatched orders found! Please check your auto-execution status on " + MinBar.m_clock.getLocalTime();
                TradingLog.writeatmLog(unmatchcount + checkmess);
                checkmess = Global.Translate(checkmess) + "\r\n" + ummessege;
                if (unmatchcount == 3) {
                    if (UnconfirmedOrderQueue.size()!= 0) {
                        NewWinJ.sendMail(Global.Translate("Unmatched orders found"), checkmess);
                        
                        new SC_DSIMessageBox("Alert", checkmess, "Alert4.wav").setVisible(true);
                    } else{
                        SynchClient(true, false);
                        if(Global.bCheckOrder){
                            String unsucmess = "Unsuccessful order found!";
                            NewWinJ.sendMail(Global.Translate("Unsuccessful order found!"), unsucmess,Global.bDFIEmail);
                            new SC_DSIMessageBox("Alert", unsucmess, "Alert4.wav").setVisible(true);
                        }
                        unmatchcount = 0;
                    }
                }
                break;
            }
        }
        checkNotice();
    }

  /**
   * Returns true when the lists are out of step: sizes differ, a client record has no broker
   * record of equal currency, lot and side, or client_opens is empty, since unSynch starts true
   * and the loop never runs. Only a full match with nothing unconfirmed updates and clears the
   * client list.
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
             * When position mails are on, reports broker positions closed or opened since the last
             * call. Each ticket is stored in lclose or lopen on first sight, so it is handled
             * once. A mail goes out only when the parsed time (MM/dd/yy HH:mm zone) is less than
             * two minutes before the chart clock, so older positions, as at the first check after
             * login, are recorded without a mail.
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
                        
                        // When the time cannot be parsed, lc keeps its previous value, 0 for the
                        // first record, and the two-minute test uses that value.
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
                // Same once-per-ticket handling for open positions; stop and limit lines appear
                // only when they are set.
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

	/**
	 * Peeks at the head of NewOrderQueue without removing it and returns true whenever the queue
	 * is not empty. A zero price is filled from the current close with side code B. A filled new
	 * entry (type 1 or 2) opens a client position with the symbol's spread, after resetting a
	 * ticket above 10000 to 1; a filled non-new order updates stop, limit and strategy of its
	 * ticket.
	 */
	public boolean checkNewOrder(){
		String bstatus = "B";
		boolean ostatus = false;

		if(sdf == null){
			sdf = SP_DataFetch.getInstance();
		}
		
        if(NewOrderQueue.size() > 0){
			openOrder norderRecord = (openOrder)NewOrderQueue.elementAt(0);
			// The log line shows the static last-order fields from addOrder, not the head order
			// being examined.
			TradingLog.writeatmLog("orderstatus=" + orderstatus + 
						"; neworderqueue size=" + NewOrderQueue.size() + "; ordertype=" + ordertype +
                        " bstatus=" + bstatus + " ordersymbol=" + ordersymbol);
			if(norderRecord.or_open == 0){
				norderRecord.or_open = sdf.getClosePrice(norderRecord.or_currency, "B");
			}
			// Types 2 (sell entry) and 3 (buy exit) trade on the selling side, so the side letter
			// becomes S.
			if(norderRecord.or_type == 2 || norderRecord.or_type == 3){
				bstatus = "S";
			}
			if(norderRecord.filled){
		        if(norderRecord.or_bnew){
		            float sprd;
					if(norderRecord.or_type == 1 || norderRecord.or_type == 2){
                        if(norderRecord.or_tick > 10000){
                            norderRecord.or_tick = 1;
                        }
						sprd = 0;
						if(sdf != null){
							sprd = SP_DataFetch.getSpread(norderRecord.or_currency);
						}
						trlists.clientOpenPosition(norderRecord.or_tick, norderRecord.or_currency, norderRecord.or_lot, bstatus, 
					 			norderRecord.or_open, sprd, norderRecord.or_stop, norderRecord.or_limit, norderRecord.or_strategy, ostatus);
					}
                }
                else{
					trlists.clientUpdatePostion(norderRecord.or_tick, norderRecord.or_stop, norderRecord.or_limit, norderRecord.or_strategy);
				}
			}
			updateAccountList();
			return true;
		}
		return false;
	}

	/**
	 * Stores the client positions as text under ClientOpen, the key LoadLocalOpen reads.
	 */
	private void SaveLocalOpen(TradeLists tradlist){
		
		Global.addNVP2Ini(new NVP("ClientOpen", tradlist.clientOpenToString()));	
	}

	/**
	 * Restores saved client positions only when Global.bFat is set; the text is handed to
	 * StringtoClientOpen as read, even when the key is missing.
	 */
	private void LoadLocalOpen(TradeLists tradlist){
	
		if(!Global.bFat){
			return;
		}
		
		String s = Global.getValueFromIni("ClientOpen");
		
		tradlist.StringtoClientOpen(s);
	}

	/**
	 * Rebuilds the client table from client_opens, then appends client_failorders. Records with
	 * zero or negative lots are skipped. Prices of 10 or more show 2 decimals, smaller ones 4.
	 */
	public void updateAccountList(){
		
		//clear openlist
		DefaultTableModel openmodel = (DefaultTableModel)clientopenTable.getModel();
		int opensize = openmodel.getRowCount();
        if(opensize > 0){
        	for(int i = opensize - 1; i >= 0; i--){
                openmodel.removeRow(i);
            }
        }
		        
		for(int i = 0; i < trlists.client_opens.size(); i++){
			openRecord mopen = (openRecord)trlists.client_opens.elementAt(i);

			if(mopen.or_lot <= 0){
				continue;
			}
			
			Vector addopenrow = new Vector();
			
			int iNum = 4;
			if(mopen.or_open >= 10){
				iNum = 2;
			}
	        float fstopp=mopen.or_stop;
	        float flimitt=mopen.or_limit;
	        // Local tickets show as the ticket, the word Unconfirmed and the time, the form
	        // removeOrderActionPerformed parses back; tickets above 10000 show as the bare number.
	        String stickno = mopen.or_tick + "Unconfirmed" + mopen.or_time;
	        //whole numbers are stop/limit distances in pips, convert them to prices
	        if(Math.ceil(fstopp) == Math.floor(fstopp) && Math.ceil(flimitt) == Math.floor(flimitt)){
	        	// Pip distances are measured from or_close: a buy EUR/USD with or_close 1.1000,
	        	// stop 20 and limit 40 shows stop 1.0980 and limit 1.1040, and a sell swaps the
	        	// signs. Conversion happens only when both values are whole numbers, so stop 20
	        	// with limit 1.1040 leaves both as entered.
	        	if(mopen.or_bs.equalsIgnoreCase("B")){
					fstopp = mopen.or_close - pipToprice(mopen.or_currency, mopen.or_stop);
					flimitt = mopen.or_close + pipToprice(mopen.or_currency, mopen.or_limit);
				}
				else{
					fstopp = mopen.or_close + pipToprice(mopen.or_currency, mopen.or_stop);
					flimitt = mopen.or_close - pipToprice(mopen.or_currency, mopen.or_limit);
				}
	        }
	        if(mopen.or_tick > 10000){
	        	stickno = mopen.or_tick + "";
	        }
	        addopenrow.addElement(Global.Translate(stickno));
			addopenrow.addElement(mopen.or_currency);
			addopenrow.addElement(mopen.or_lot + "");
			addopenrow.addElement(mopen.or_bs);                
			addopenrow.addElement(Global.Round(mopen.or_open, iNum) + "");
		
			// A stop equal to or_close (zero distance) or below 0.00001 shows blank; limits use
			// the bound 0.0001 instead.
			if(fstopp == mopen.or_close || fstopp < 0.00001){
	            addopenrow.addElement("");
	        }
	        else{
	            addopenrow.addElement(Global.Round(fstopp, iNum) + "");
	        }
	        if(flimitt== mopen.or_close || flimitt < 0.0001){
	            addopenrow.addElement("");
	        }
	        else{
	            addopenrow.addElement(Global.Round(flimitt, iNum) + "");
	        }
	        addopenrow.addElement(mopen.or_strategy);
	        
	    	openmodel.addRow(addopenrow);	    	
		}
		
		for(int i = 0; i < trlists.client_failorders.size(); i++){
			openRecord mopen = (openRecord)trlists.client_failorders.elementAt(i);

			if(mopen.or_lot <= 0){
				continue;
			}
			
			Vector addopenrow = new Vector();
			
			int iNum = 4;
			if(mopen.or_open >= 10){
				iNum = 2;
			}
	        float fstopp=mopen.or_stop;
	        float flimitt=mopen.or_limit;
	        // Failed orders are labelled Unsuccessful plus the time, without a ticket;
	        // removeOrderActionPerformed ignores such rows.
	        String stickno = "Unsuccessful " + mopen.or_time;
	        if(Math.ceil(fstopp) == Math.floor(fstopp) && Math.ceil(flimitt) == Math.floor(flimitt)){
	        	if(mopen.or_bs.equalsIgnoreCase("B")){
					fstopp = mopen.or_close - pipToprice(mopen.or_currency, mopen.or_stop);
					flimitt = mopen.or_close + pipToprice(mopen.or_currency, mopen.or_limit);
				}
				else{
					fstopp = mopen.or_close + pipToprice(mopen.or_currency, mopen.or_stop);
					flimitt = mopen.or_close - pipToprice(mopen.or_currency, mopen.or_limit);
				}
	        }
	        addopenrow.addElement(Global.Translate(stickno));
			addopenrow.addElement(mopen.or_currency);
			addopenrow.addElement(mopen.or_lot + "");
			addopenrow.addElement(mopen.or_bs);                
			addopenrow.addElement(Global.Round(mopen.or_open, iNum) + "");
		
			if(fstopp == mopen.or_close || fstopp < 0.00001){
	            addopenrow.addElement("");
	        }
	        else{
	            addopenrow.addElement(Global.Round(fstopp, iNum) + "");
	        }
	        if(flimitt== mopen.or_close || flimitt < 0.0001){
	            addopenrow.addElement("");
	        }
	        else{
	            addopenrow.addElement(Global.Round(flimitt, iNum) + "");
	        }
	        addopenrow.addElement(mopen.or_strategy);
	        
	    	openmodel.addRow(addopenrow);	    	
		}
	}

	/**
	 * Refreshes the broker tables from trlists. The summary row shows account, balance and used
	 * margin only; equity, usable margin and P/L stay blank until updatePriceInfoOnly computes
	 * them from quotes.
	 */
	public void updateBrokerAccountList(){
		//clear sumlist
		DefaultTableModel summodel = (DefaultTableModel)sumTable.getModel();
		int sumsize = summodel.getRowCount();
        if(sumsize > 0){
        	for(int i = sumsize - 1; i >= 0; i--){
                summodel.removeRow(i);
            }
        }
        
		Vector addsumrow = new Vector();

		addsumrow.addElement(trlists.broker_sum.sr_account + "");
		addsumrow.addElement(trlists.broker_sum.sr_balance + "");
		addsumrow.addElement("");
		addsumrow.addElement(trlists.broker_sum.sr_usdmr + "");
		addsumrow.addElement("");
		addsumrow.addElement("");
		
		summodel.addRow(addsumrow);

		
		BrokerAccountInfo.AcctEquity = trlists.broker_sum.sr_equity;
		BrokerAccountInfo.FreeMargin = trlists.broker_sum.sr_usblmr;
		
		// With no margin in use, the whole balance counts as free margin.
		if(trlists.broker_sum.sr_usdmr == 0){
			BrokerAccountInfo.FreeMargin = trlists.broker_sum.sr_balance;
		}
		BrokerAccountInfo.GrossPL = trlists.broker_sum.sr_pl;

		//update open list
		DefaultTableModel bopenmodel = (DefaultTableModel)brokeropenTable.getModel();
		bopenmodel.setNumRows(0);
		
		if(trlists.broker_opens.size() > 0){
			for(int i = 0; i < trlists.broker_opens.size(); i++){
				openRecord bopen = (openRecord)trlists.broker_opens.elementAt(i);
				
				// Entries with a ticket of 0 or less are skipped, and the P/L cell stays blank for
				// the price update to fill.
				if(bopen.or_tick <= 0){
					continue;
				}
				
				Vector addopenrow = new Vector();
				
				addopenrow.addElement(bopen.or_tick + "");
				addopenrow.addElement(bopen.or_currency);
				addopenrow.addElement(bopen.or_lot + "");
				addopenrow.addElement(bopen.or_bs);                
				addopenrow.addElement(bopen.or_open + "");
				addopenrow.addElement("");
				addopenrow.addElement(bopen.or_time);
		        
		        bopenmodel.addRow(addopenrow);
								
			}
		}//if(trlist)
				
		//update close list
		DefaultTableModel bclosemodel = (DefaultTableModel)closeTable.getModel();
		bclosemodel.setNumRows(0);
		
		// The total row sums lots and P/L over all closes, P/L rounded to 2 decimals, and it is
		// added only when at least one close exists.
		float totalp = 0;
		float totall = 0;
		if(trlists.broker_closes.size() > 0){
			for(int i = 0; i < trlists.broker_closes.size(); i++){
				closeRecord bclose = (closeRecord)trlists.broker_closes.elementAt(i);
				totall += bclose.cr_lot;
				totalp += bclose.cr_pl;
				Vector addcloserow = new Vector();
				
				addcloserow.addElement(bclose.cr_tick + "");
				addcloserow.addElement(bclose.cr_currency);
				addcloserow.addElement(bclose.cr_lot + "");
				addcloserow.addElement(bclose.cr_bs);                
				addcloserow.addElement(bclose.cr_open + "");
				addcloserow.addElement(bclose.cr_close + "");
				addcloserow.addElement(bclose.cr_pl + "");
				addcloserow.addElement(bclose.cr_entryTime);
				addcloserow.addElement(bclose.cr_exitTime);
				addcloserow.addElement(bclose.cr_strategy);
		        
		        bclosemodel.addRow(addcloserow);
								
			}
			
			Vector addtotalcloserow = new Vector();
			
			addtotalcloserow.addElement(Global.Translate("Total"));
			addtotalcloserow.addElement("");
			addtotalcloserow.addElement(totall + "");
			addtotalcloserow.addElement("");                
			addtotalcloserow.addElement("");
			addtotalcloserow.addElement("");
			addtotalcloserow.addElement(Global.Round(totalp, 2) + "");
			addtotalcloserow.addElement("");
			addtotalcloserow.addElement("");
			addtotalcloserow.addElement("");
	        
			bclosemodel.addRow(addtotalcloserow);
			
		}//if
		
	}//updateBroker

	//JPY pairs quote pips at the second decimal, others at the fourth
	public static float pipToprice(String sym, float fpip){
		// Any symbol containing JPY divides by 100, all others by 10000: 20 pips are 0.2 on
		// USD/JPY and 0.002 on EUR/USD.
		if(sym.indexOf("JPY") >= 0){
			return (fpip / 100.0f);
		}
		else{
			return (fpip / 10000.0f);
		}
	}

	/**
	 * Recomputes open P/L from live quotes, queues stop and limit closes, rebuilds the totals and
	 * summary, and applies the loss alert and loss cutoff.
	 */
	public void updatePriceInfoOnly(){
		DefaultTableModel bopenmodel = (DefaultTableModel)brokeropenTable.getModel();
		// Rows are removed through the data vector, which raises no table event; the rows added
		// below do raise insert events.
		bopenmodel.getDataVector().removeAllElements();

		if(sdf == null){
			sdf = SP_DataFetch.getInstance();
		}
		
		int totallot = 0;
		float totalpl = 0;
		if(trlists.broker_opens.size() > 0){
			for(int i = 0; i < trlists.broker_opens.size(); i++){
				openRecord bopen = (openRecord)trlists.broker_opens.elementAt(i);
				
				Vector addopenrow = new Vector();
				
				//get current price
				float priceCurrent = sdf.getClosePrice(bopen.or_currency, bopen.or_bs);
				
				// pfactor is price units per pip and mdig the rounding digits: 10000 and 6 in
				// general, 100 and 4 for pairs containing JPY.
				int mdig = 6;
				float pfactor = 10000;
				if(bopen.or_currency.indexOf("JPY") >= 0){
					pfactor = 100;
					mdig = 4;
				}
				
				// Raw P/L scaled by lots: a 10-lot EUR/USD buy from 1.1000 to 1.1020 gives 0.002 *
				// 10 / 10 = 0.002, shown as 10000 * 0.002 = 20. Pairs starting with USD are
				// divided by the rate: a 10-lot USD/JPY buy from 150.00 to 150.50 gives 0.5 *
				// 10000 / (100 * 150.5) = 0.3322, shown as 33.22.
				double pld = (priceCurrent - bopen.or_open) * bopen.or_lot / 10.0;
				if(bopen.or_currency.indexOf("USD") == 0){
					pld = pld * 10000 / (pfactor * priceCurrent);
				}
				// Pairs without USD are converted through USD/quote, taking the quote currency
				// from characters 4 to 6; when that rate is missing (near zero), the inverse of
				// quote/USD is used instead.
				if(bopen.or_currency.indexOf("USD") < 0){
					//convert to USD
					String refCurrency = "USD/" + bopen.or_currency.substring(4, 7);
					float refpriceCurrent = sdf.getClosePrice(refCurrency, bopen.or_bs);
					if(refpriceCurrent < 0.00001){
						refCurrency = bopen.or_currency.substring(4, 7) + "/USD";
						refpriceCurrent = 1 / sdf.getClosePrice(refCurrency, bopen.or_bs);
					}
					pld = pld * 10000 / (pfactor * refpriceCurrent);
				}
				
				// Each ticket triggers its stop or limit close at most once, tracked in
				// slposition.
				if(!slposition.contains(bopen.or_tick + "")){
					int markettrigger = 0;
					int closetype = 3;
					boolean bclient = true;
					boolean bbnew = true;
					
					String cssendtime = MinBar.m_clock.getLocalTime();
					String csstrategy = "Stop Logic";
					String cschart = "stop/limit order directly, not from ";

					//bs
					if(bopen.or_bs.equalsIgnoreCase("S")){
						closetype = 4;
						if(bopen.or_stop > 0 && priceCurrent >= bopen.or_stop){
							markettrigger = 1;
						}
						if(bopen.or_limit > 0 && priceCurrent <= bopen.or_limit){
							markettrigger = 1;
							csstrategy = "Limit Logic";
						}
					}
					else{
						if(bopen.or_stop > 0 && priceCurrent <= bopen.or_stop){
							markettrigger = 1;
						}
						if(bopen.or_limit > 0 && priceCurrent >= bopen.or_limit){
							markettrigger = 1;
							csstrategy = "Limit Logic";
						}
					}
					if(markettrigger == 1){									
						addOrder(bopen.or_tick, bopen.or_currency, bopen.or_lot, bopen.or_stop, bopen.or_limit, 
								closetype, cssendtime, priceCurrent, csstrategy, cschart, bclient, bbnew);
						slposition.add(bopen.or_tick + "");
					}					
				}
				
				// Rounded before the sign flip for sells and before scaling to the pip figure
				// shown in the table.
				pld = Global.mround(pld, mdig);
				
				//bs again
				if(bopen.or_bs.equalsIgnoreCase("S")){
					pld *= -1.0;
				}
				//pip
				float plf = (float)(pfactor * pld);
				
				addopenrow.addElement(bopen.or_tick + "");
				addopenrow.addElement(bopen.or_currency);
				addopenrow.addElement(bopen.or_lot + "");
				addopenrow.addElement(bopen.or_bs);                
				addopenrow.addElement(bopen.or_open + "");
				addopenrow.addElement(plf + "");
				addopenrow.addElement(bopen.or_time);
				
				bopenmodel.addRow(addopenrow);
				
				totalpl += plf;
				totallot += bopen.or_lot;
								
			}

			// The totals row carries the summed lots and pip P/L, rounded to 2 decimals.
			int tmdig = 2;
			totalpl = (float)Global.mround(totalpl, tmdig);
			Vector addtotalopenrow = new Vector();
			
			addtotalopenrow.addElement(Global.Translate("Total"));
			addtotalopenrow.addElement("");
			addtotalopenrow.addElement(totallot + "");
			addtotalopenrow.addElement("");                
			addtotalopenrow.addElement("");
			addtotalopenrow.addElement(totalpl + "");
			addtotalopenrow.addElement("");
	        
			bopenmodel.addRow(addtotalopenrow);

		}//if(trlist)
		
		//update summary list
		DefaultTableModel summodel = (DefaultTableModel)sumTable.getModel();
		int sumsize = summodel.getRowCount();
        if(sumsize > 0){
        	for(int i = sumsize - 1; i >= 0; i--){
                summodel.removeRow(i);
            }
        }
				
		// Equity is balance plus the live P/L, and usable margin is equity minus used margin, both
		// rounded to 2 decimals.
		trlists.broker_sum.sr_pl = totalpl;
		float fequity = trlists.broker_sum.sr_balance + totalpl;
		float fusblmr = fequity - trlists.broker_sum.sr_usdmr;
		trlists.broker_sum.sr_equity = (float)Global.mround(fequity, 2);
		trlists.broker_sum.sr_usblmr = (float)Global.mround(fusblmr, 2);
        
		Vector addsumrow = new Vector();
			
		addsumrow.addElement(trlists.broker_sum.sr_account + "");
		addsumrow.addElement(trlists.broker_sum.sr_balance + "");
		addsumrow.addElement(trlists.broker_sum.sr_equity + "");
		addsumrow.addElement(trlists.broker_sum.sr_usdmr + "");
		addsumrow.addElement(trlists.broker_sum.sr_usblmr + "");
		addsumrow.addElement(trlists.broker_sum.sr_pl + "");
			
		summodel.addRow(addsumrow);

		BrokerAccountInfo.AcctEquity = trlists.broker_sum.sr_equity;
		BrokerAccountInfo.FreeMargin = trlists.broker_sum.sr_usblmr;
		BrokerAccountInfo.GrossPL = trlists.broker_sum.sr_pl;

		//check loss alert
		float ratio = trlists.broker_sum.sr_pl / trlists.broker_sum.sr_balance;
		
		// The ratio is P/L over balance: -2,100 on 10,000 gives -0.21, which trips a 20 percent
		// alert, while exactly -0.2 does not. A zero balance makes the float division infinite or
		// NaN instead of throwing.
		if(Global.bCheckBalance){
			if(ratio < -1 * checkLossRatio){
				balertcount ++;
				//send mail
				String checkmess = "Your total positions' loss over account balance is " + ratio + 
						" at " + MinBar.m_clock.getLocalTime();
				if(balertcount == 1){
					NewWinJ.sendMail("Loss Alert", checkmess);
				}
			}
			else{
				balertcount = 0;
			}//if
		}//if-check balance
		
		//clear trading decisions
		if(Global.bcleartd  && ratio < -1 * clearLossRatio){
			//close all positions
			for(int k = 0; k < clientopenTable.getRowCount(); k++){
				// Every client row is closed through closePosition, and then auto trading stays
				// stopped until a manual login clears Global.bStopAutoTrading.
				closePosition(k);
			}
				
			Global.bStopAutoTrading = true;
			String cstopmess = "Your positions' total loss over account balance is " + (-100 * ratio) + "%. " +
					"Autotrading is stopped. Please logout and relogin to resume autotrading!";
			JOptionPane.showMessageDialog(btn_Cancel, cstopmess, "Message", JOptionPane.WARNING_MESSAGE);
		}
		
				
	}//updatepriceinfo

	/**
	 * Replaces the whole status text and scrolls to its end; callers pass the accumulated sstatus.
	 */
	public static void setStatus(String s){
 		ta_Status.setText(s);
 		ta_Status.setCaretPosition(ta_Status.getDocument().getLength());
 	}

    /**
     * Turns one order request into an openOrder and queues it. Types are 1 buy entry, 2 sell
     * entry, 3 buy exit and 4 sell exit. bclient true updates the status pane; bnew false marks a
     * stop, limit or strategy update of an existing ticket. A positive ordno becomes the ticket,
     * otherwise the running ordernumber does, and lots are cast to int, so 10.7 becomes 10.
     */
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
        
    	// A client update undoes the increment above, since it creates no new order number.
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
        
        // For example, with ordernumber at 5 a call with ordno 0 gets ticket 5, while a call with
        // ordno 12345 keeps 12345.
        int orderflag=ordernumber;
        String messg="Add last order: ";
		if(ordno>0){
        	orderflag=ordno;
        }
		 openOrder orderRecord = new openOrder();
		 orderRecord.setPosition(orderflag, ordersymbol, (int)orderunit, ordertype, orderprice, orderprice, orderstop, orderlimit, ordertime, orderstrategy, orderstatus, orderbnew);
		 // A new close order needs something to close: a broker position of the same symbol and
		 // side or, failing that, an unconfirmed entry, in which case it is also placed in
		 // DelayCloseOrderQueue. Both cases still queue the order; with neither, the status
		 // reports an invalidated close and nothing is queued.
		 if(bnew){
			 int iuncon=UnconfirmedOrderQueue.size();
			 boolean bcount=true;
			 if(orderRecord.or_type>2){
				 // a close order needs a matching open position at the broker
				 bcount=false;
				 for(int j=0;j<trlists.broker_opens.size();j++){
			 		openRecord brokerOpen = (openRecord)trlists.broker_opens.elementAt(j);
			 		// Type 3 closes a B position and type 4 an S position. Any such position
			 		// qualifies under bUSreg, without hedging, with the same strategy, or for an
			 		// order whose strategy is Broker MO.
			 		if(brokerOpen.or_currency.equalsIgnoreCase(orderRecord.or_currency)){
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
				 sstatus+="\n\r"+TradingLog.timestamp() + ": Invalidated close order "+orderRecord.or_lot+"K "+orderRecord.or_currency+" "+sorderTp(orderRecord.or_type)+" order at "+orderRecord.or_time+". No corresponding open position!";
				 setStatus(Global.Translate(sstatus));
			 }
						 
		 }else{
			// Updates skip the close check and are not tracked as unconfirmed.
			AddNewOrderQueue(orderRecord,false);
			messg="Update stop/limit/Strategy order: ";
		 }		
		// lastunorder is refreshed even when a close was rejected.
		lastunorder=MinBar.m_clock.getLongTime();		
		TradingLog.writeatmLog(messg + orderflag+"|"+ordersymbol+"|"+orderunit+"|"+ordertype+"|"+orderlimit+"|"+orderstop+"|"+orderstrategy);
   
      }

    /**
     * Adds the order to NewOrderQueue unless one with the same ticket is already waiting, and for
     * new orders also to UnconfirmedOrderQueue under the same rule. Two closes queued for ticket
     * 12345 leave one entry; the second call changes nothing.
     */
    public static void AddNewOrderQueue(openOrder oR, boolean bnew){
    	boolean dupord=false;
		 for(int k=0;k<NewOrderQueue.size();k++){
   			openOrder qorder = (openOrder)NewOrderQueue.elementAt(k);            		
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

    /**
     * Any value outside 1 to 4 gives an empty string.
     */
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
    	// Removes every queued order with this symbol and type; the i-- keeps the element that
    	// shifts into slot i from being skipped.
    	for(int i=0;i<NewOrderQueue.size();i++){
			openOrder doneorderRecord = (openOrder)NewOrderQueue.elementAt(i);			
       		if(doneorderRecord.or_currency.equalsIgnoreCase(ordsym) && doneorderRecord.or_type==ordtype){
       			NewOrderQueue.removeElementAt(i);
       			i--;
       		}
       			
    	}    	   	
    }

    /**
     * Removes only the first queued order with this ticket, which AddNewOrderQueue keeps unique
     * there.
     */
    public static void removeSentOrder(int tickno){
    	for(int i=0;i<NewOrderQueue.size();i++){
			openOrder doneorderRecord = (openOrder)NewOrderQueue.elementAt(i);
       		if(doneorderRecord.or_tick==tickno){
       			NewOrderQueue.removeElementAt(i);
       			break;
       		}       			
    	}    	   	
    }

	 /**
	  * Called with the index of a gv_FAT entry when a chart alert fires. It does nothing while
	  * auto trading is stopped or disabled, or for series flagged bTBTL or bADVData. The entry's
	  * lots, stop and limit are used and its type token is skipped. The order is placed only when
	  * the entry's strategy text contains the alert name, with the alert type as order type and
	  * ticket 0, so ordernumber supplies the ticket.
	  */
	 public static void autoOrder(int ifat, AlertInfo ai,ChartPanel cp){
			if(Global.bStopAutoTrading || Global.bNoAutoTrading || cp.m_series.bTBTL || cp.m_series.bADVData){
				return;
			}
			float itradeunit=0, itradestop=0,itradelimit=0;
			NVP nvpfat =(NVP)StartManager.gv_FAT.elementAt(ifat);
			StringTokenizer st = new StringTokenizer(nvpfat.Settings, "^");
			while (st.hasMoreTokens()) {
				st.nextToken();
				itradeunit = (new Float(st.nextToken())).floatValue();
				itradestop = (new Float(st.nextToken())).floatValue();
				itradelimit = (new Float(st.nextToken())).floatValue();
				String astrategy=st.nextToken();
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

    /**
     * Matches local client records (tickets up to 10000) to broker positions by request id. A
     * match takes the broker ticket, gives the broker record its strategy, stop and limit, and
     * records the ticket-to-strategy pair. Slippage in pips is broker open minus client open:
     * 1.1003 against 1.1000 is 3 pips, and 150.03 against 150.00 on a JPY pair is 300 / 100 = 3,
     * negated for sells.
     */
    public void updateClient(){
    	String tkn;
    	TradingLog.writeatmLog("update client!");
    	int client=trlists.client_opens.size();
    	int broker=trlists.broker_opens.size();
    	if (client==0) return;
    	for (int i=0;i<client;i++){
    		openRecord clientOpen = (openRecord)trlists.client_opens.elementAt(i);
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
			            addOrder(brokerOpen.or_tick,brokerOpen.or_currency,brokerOpen.or_lot,clientOpen.or_stop,clientOpen.or_limit,positionType,sluptime,brokerOpen.or_open,clientOpen.or_strategy,slupchart,slbclient,slbbnew);
					}
					clientOpen.or_tick = brokerOpen.or_tick;
					brokerOpen.or_strategy = clientOpen.or_strategy;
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

   /**
    * Moves every record still carrying a local ticket (below 10000) to client_failorders; after
    * updateClient has run, anything still unmatched is therefore treated as failed. The loop runs
    * backwards so removals do not skip records.
    */
   public void clearClientOpens(){
    	int kclient = trlists.client_opens.size();
        for (int i=kclient-1;i>=0;i--){						
			openRecord clientOpen = (openRecord)trlists.client_opens.elementAt(i);
			if (clientOpen.or_tick < 10000) {
				trlists.client_failorders.addElement(clientOpen);
				trlists.client_opens.removeElement(clientOpen);
			}		
   	   }	
    }

   /**
    * Removes the first unconfirmed order with this ticket without recording a trade.
    */
   public static void ConfirmfilledOrder(int ordn){
		for(int i=0;i<UnconfirmedOrderQueue.size();i++){
			openOrder doneorderRecord = (openOrder)UnconfirmedOrderQueue.elementAt(i);			
       		if(doneorderRecord.or_tick==ordn){
       			UnconfirmedOrderQueue.removeElementAt(i);
       			break;
       		}       			
    	}    	   	
    }

    /**
     * Confirms by request id and records the fill. The side letter is S for types 2 and 3. Entries
     * record the broker ticket; a close uses its own ticket when above 10000, otherwise the id
     * stored in refPos_orID for the request. Units become thousands by integer division, so 10000
     * gives 10 and 1500 gives 1; real accounts add the same amount to featureCount[15].
     */
    public static void ConfirmfilledOrder(String ordno, String oreq, int ordunit, float transprice, String transTime){
    	String toremovtype="B", recOrd;
	    int unconsize=UnconfirmedOrderQueue.size();
		for(int i=0;i<unconsize;i++){
			openOrder doneorderRecord = (openOrder)UnconfirmedOrderQueue.elementAt(i);
			TradingLog.writeatmLog("unconfirmed tickno="+doneorderRecord.or_tick+"symbol="+doneorderRecord.or_currency);
			if(doneorderRecord.or_req.equalsIgnoreCase(oreq)){
				UnconfirmedOrderQueue.removeElementAt(i);
       			TradingLog.writeatmLog("removed unconfirmed tickno="+doneorderRecord.or_tick);
				if (doneorderRecord.or_type==2 || doneorderRecord.or_type==3) {
					toremovtype="S";
				}
				recOrd=ordno;
				if(doneorderRecord.or_type>2){
					if(doneorderRecord.or_tick>10000){
						recOrd = ""+doneorderRecord.or_tick;
					}else{
						recOrd = (String)trlists.refPos_orID.get(oreq);
					}
				}
				trdRecords.AddRecord(recOrd,doneorderRecord.or_currency,(ordunit/1000)+"",doneorderRecord.or_time,doneorderRecord.or_open+"",toremovtype,""+doneorderRecord.or_type,doneorderRecord.or_strategy,transTime,transprice+"");	
				if (Global.bFXCMReal) {
					Global.featureCount[15]+=ordunit/1000;
				}
				break;
       		}       			
    	}    	   	
    }

   /**
    * Confirms by symbol, type name and size instead of request id. Without bUKhedge the names are
    * Buy and Sell, with types 2 and 3 both Sell; with it they are Buy, Sell, BuyExit and SellExit.
    * The first unconfirmed order with equal symbol and name and a lot no larger than the filled
    * thousands is removed and recorded, using the first letter of the name as side.
    */
   public static void ConfirmfilledOrder(String ordno, String ordsym, int ordunit, String sordtype, float transprice, String transTime){
    	String toremovtype="Buy";
	    int unconsize;
	    unconsize=UnconfirmedOrderQueue.size();
		for(int i=0;i<unconsize;i++){
			toremovtype="Buy";
			openOrder doneorderRecord = (openOrder)UnconfirmedOrderQueue.elementAt(i);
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
       		if(doneorderRecord.or_currency.equalsIgnoreCase(ordsym) && sordtype.equalsIgnoreCase(toremovtype) && doneorderRecord.or_lot<=ordunit/1000){
       			UnconfirmedOrderQueue.removeElementAt(i);
       			TradingLog.writeatmLog("removed unconfirmed tickno="+doneorderRecord.or_tick);
				trdRecords.AddRecord(ordno,ordsym,(ordunit/1000)+"",doneorderRecord.or_time,doneorderRecord.or_open+"",toremovtype.substring(0,1),""+doneorderRecord.or_type,doneorderRecord.or_strategy,transTime,transprice+"");	
				if (Global.bFXCMReal) {
					Global.featureCount[15]+=ordunit/1000;
				}
				unconsize-=1;
				break;
       		}       			
    	}    
    }

   /**
    * Handles a rejection from the broker. Unconfirmed orders trymin minutes old or older are
    * dropped and their local client records move to the failed list. The first order older than 15
    * s with matching symbol and lot is re-issued through addOrder with the given strategy, removed
    * from the unconfirmed queue, and the method returns.
    */
   public static void HandleRejectedOrder(String ordsym, int ordunit, String sStrategy){
	   openOrder rejorderRecord;
	   openRecord mopen;
	   int unconsize=UnconfirmedOrderQueue.size();
	   long inow=MinBar.m_clock.getLongTime();
	   long diff;
	   for(int i=unconsize-1;i>=0;i--){
			rejorderRecord = (openOrder)UnconfirmedOrderQueue.elementAt(i);
       		diff=inow-rejorderRecord.or_ltime;       		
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
					// The old entry is still queued while addOrder runs, so AddNewOrderQueue adds
					// no second unconfirmed copy for this ticket, and the removal right after
					// leaves none for it.
					addOrder(rejorderRecord.or_tick,rejorderRecord.or_currency,rejorderRecord.or_lot,rejorderRecord.or_stop,rejorderRecord.or_limit,rejorderRecord.or_type,rejorderRecord.or_time,rejorderRecord.or_open,sStrategy,schart,bclient,bbnew);
	       			UnconfirmedOrderQueue.removeElementAt(i);
	       			return;
        		}
        	}       			
    	}
    }

    /**
     * Callers check this first: the getters below read element 0, and Vector.elementAt throws
     * ArrayIndexOutOfBoundsException on an empty queue.
     */
    public static boolean getNewOrder(){
    	if (NewOrderQueue.size()>0) return true;
    	return false;
    }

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

	/**
	 * Disabling also clears the box, which runs symOnlyItemStateChanged and turns hedging off in
	 * Global and trlists.
	 */
	public static void RegLimitation(boolean bhedge) {
		if (!bhedge) {
			symOnlychk.setSelected(false);
		}
		symOnlychk.setEnabled(bhedge);
		
	}

    /**
     * Loads saved program state first, then builds and shows the window on the event dispatch
     * thread, as Swing requires.
     */
    public static void main(String[] args) {
        FXTrekMain.loadState();
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new TradeManager().setVisible(true);
            }
        });    
    }
}
