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

public class TradeManager extends JFrame {

// variables for login
    private String sTerminal, sAccount, sUser, sPasswd;
    private String nbroker = "Broker";

// variables storing account status/position/orders
    public static String sstatus;
    public static int ordernumber = 0;
    public static String ordersymbol;
    public static float orderunit=0, orderprice=0, orderstop=0, orderlimit=0;
    public static int ordertype;
    public static String ordertime;
    public static String orderstrategy;
    public static String orderchart;
    public static boolean orderstatus;
    public static boolean orderbnew;
    public static long lastunorder = 0, lastquotetime = 0;
    public static int unmatchcount =0;
    public int balertcount=0;
    
// order queue related
    public static Vector NewOrderQueue;
    public static Vector UnconfirmedOrderQueue;
    public static Vector DelayCloseOrderQueue;
    
// parameter related
    public  int checkInterval = 5;
    public  float checkLossRatio = .99f;
    public  float clearLossRatio = .99f;
    public static int rangeamount = 1;
    public static int trymin =2;
    public static int startm = 0, endm =0;
    String sstartTime = "", sendTime = "";
    public static int startm1 = 0, endm1 =0;
    String sstartTime1 = "", sendTime1 = "";
    
    public static long lastRec=0;
    
    public int selectedInd = -1;    

// trading related
    public static boolean bUSreg = false, bUKhedge = true;
    
// data fetch and account update thread
    SP_DataFetch sdf;
    AccountUpdateThread t_aut; 

// trade lists and records
    static TradeLists trlists;
    static TradeRecords trdRecords;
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
        // These shared fields are static but are replaced on every construction, so building a
        // second TradeManager discards the lists and queues the first one was using.
        trlists = new TradeLists();  
        trdRecords = new TradeRecords();
        
        NewOrderQueue = new Vector();
        UnconfirmedOrderQueue = new Vector();
        DelayCloseOrderQueue = new Vector();

        // initComponents must run before the two script loaders, because they read and fill the
        // models of localAlerts and SysAlerts, which it creates. Those models are cast to
        // DefaultListModel, so they must stay of that type.
        initComponents();               
        
        initLocalScripts();
        
        initSysScripts();

        // A stored value is applied only when the key is present and non-empty. Otherwise trlists
        // keeps its freshly constructed state.
        String ssrec = Global.getValueFromIni("tradingrecords");
        if(ssrec != null && ssrec.length() > 0) {
            trlists.getTickstrategy(ssrec);
        }

        String ststrat = Global.getValueFromIni("tickstr");
        if(ststrat != null && ststrat.length() > 0) {
            trlists.totstrpair(ststrat);
        }
        
        sdf = SP_DataFetch.getInstance();
        
        // The update thread receives this frame and is started last, so every field it may read is
        // already set.
        t_aut = new AccountUpdateThread(this);
        t_aut.start();

    }
     
    /**
     * The model is cleared first, so repeated calls rebuild the list instead of appending
     * duplicates.
     */
    private void initLocalScripts() {
        ((DefaultListModel)localAlerts.getModel()).clear();
        Vector alertList = MainFrame.v_AlertList;
        // A null source leaves the list empty rather than failing.
        if(alertList == null)
            return;
        for(int i=0;i<alertList.size();i++){
            Alert alert = (Alert)alertList.elementAt(i);
            ((DefaultListModel)localAlerts.getModel()).addElement(alert.getName());
        }
        // The first row is selected only when there is one. This gives getSelectedAlert an entry
        // to return right after loading.
        if(alertList.size()>0)
            localAlerts.setSelectedIndex(0);
    }
    
    /**
     * SysAlerts is filled in the same order as StartManager.gv_PCAlert, with the first entry
     * selected when the vector is non-empty.
     */
    private void initSysScripts() {
        ((DefaultListModel)SysAlerts.getModel()).clear();
        Vector pcAlerts = StartManager.gv_PCAlert;
        if(pcAlerts == null)
            return;
        for(int i=0;i<pcAlerts.size();i++){
            SubMenuCmd pcAlert = (SubMenuCmd)pcAlerts.elementAt(i);
            // sName is a String, so the '@' char is appended as a character rather than as a
            // number. For example, sName "A" and line name "L" give "A@L".
            String PCAlertName = pcAlert.sName + '@' + pcAlert.getCP().m_chart.m_line.getName();
            ((DefaultListModel)SysAlerts.getModel()).addElement(PCAlertName);
        }
        if(pcAlerts.size()>0)
            SysAlerts.setSelectedIndex(0);
    }

    private Alert getSelectedAlert(){
     	int[] indices = localAlerts.getSelectedIndices();
        // An empty selection returns null before MainFrame.v_AlertList is read, which also covers
        // the case where that vector was null at load time.
        if(indices.length == 0) return null;
        int index = indices[0];
        Vector alertList = MainFrame.v_AlertList;
        // The list row index is used directly as an index into MainFrame.v_AlertList. This only
        // holds while that vector has the same order and length it had when initLocalScripts last
        // filled the list. Otherwise the wrong alert is returned, or the lookup throws.
        Alert alert = (Alert)alertList.elementAt(index);
        return alert;   
    }
}
