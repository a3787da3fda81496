package com.welroria;

import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

public class PanelMenuBar extends BaseMenu implements MouseListener,ActionListener,MouseMotionListener,Runnable, ItemListener 
{
    public CheckboxMenuItem mSupRes;
    public CheckboxMenuItem mSupRes2;
    public CheckboxMenuItem mSupResW;
    public CheckboxMenuItem mSupResM;
    public CheckboxMenuItem mSupResY;
    Menu mSwitchScheme;
    Vector v_schemes = new Vector();
    Menu mSetPipsInterval;
    final String[] sPipsInterval = {"~10 Pips","~20 Pips","~30 Pips","~50 Pips"};
    int iPipsInterval;
    public MenuItem mDeleteAllPivot;
    public MenuItem mPF;
    public CheckboxMenuItem mFibTZ;
    public Menu mDeleteLine;
    public MenuItem m_BackTest;
    public MenuItem m_ABT;
    MenuItem DSISignal;
    public MenuItem m_EXTD;
    public MenuItem mMore;
    public Menu mnuSymbol;
    public Menu mnuSymbolOver;
    public SettingMenuCmd m_settingmenu;
    public static Frame gFrame = new Frame();
    protected static int INTERVAL_LENGTH = 17;
    protected static int INTERVAL_WIDTH = 6;
    protected static int MAX_INTRADAY = 12;
    protected static int BAR_LENGTH = 8;
    protected static int min_sep = 7;
    protected static int hour_sep = 14;
    protected static int view_sep = 7;

    /** Config mode passed in by the constructor */
    protected int m_iConfig = 1 ; 
    protected boolean m_hasVolume = false;


    protected Label[] btn ;
    protected PopupMenu[] ppm;
    private Vector m_vCBX = new Vector();

    public boolean isNormalBK = true;

    private DelMenuCmd m_cmddel;
    
    public Panel p ;

 
  public int[] iSpace = { 20, 20, 55, 110, 50, 50, 22 };
    
   
    
    CheckboxMenuItem mStrict;
    Menu mAlerts;
  
    
    MenuItem mGenHist;

    
    MenuItem mDelAlert;
   
    static protected String[] sChart;
    /**
     * Leading characters follow the codes read by createMI: '^' marks the entry checked at start,
     * '~' unchecked.
     */
    static protected String[] sChartfat ={"^Bar","~Line","~Candle","-","~Heikin Ashi",Global.Translate("~Point & Figure Diagram"), Global.Translate("~KAGI")};
    static protected String[] sChartslim ={"^Bar","~Line","~Candle"};
    /**
     * '!' marks the entry that createMI drops when Global.helpIndex is 2.
     */
    static protected String[] sFile ={"-","!Launch Duplicate Chart","@Exit Chart"};
  
  
    public static String[] sSymbolList;
    public static String[] sCFDList;
    public static String[] advList;
    public static String[] tickList;
    public static String[] ddeList;
    
    /**
     * Returns false for an empty sCFDList and compares ignoring case. The array must be set before
     * the first call, since a null array throws here.
     */
    static boolean isCFD(String sym){
    	int iNO = sCFDList.length -1;
        if (iNO < 0) return false;
        for (int i =0; i< iNO ;i++){
            if (sCFDList[i].equalsIgnoreCase(sym)) return true;
        }
        return false;
    }

    /**
     * One checkbox per category: cNews[i] belongs to categName[i], and both hold 15 entries.
     */
    CheckboxMenuItem[] cNews = new CheckboxMenuItem[15];
    String[] categName = {"Economy","Media Round Ups","Generic FX Relevant News","Currencies Movement",
        "Commodities","Stocks & Indices","Geo Politics","Economic Indicators","Treasury","Research","Ratings",
        "Money Market","Central Bank","Market Moving Talks","Breaking News"};
  
    protected Vector vSymbolList    =new Vector(); // list of available symbols
  
  
    //interval
     
    protected static String [][]TSP={
        {"S1 Minute","1 Hour","2 Hours","4 Hours","1 Day" },
        {"F1 Minute","1 Hour","2 Hours","6 Hours","8 Hours","12 Hours","24 Hours" },
        {"F3 Minutes","1 Hour","3 Hours","6 Hours","12 Hours","1 Day","2 Days" },
        {"5 Minutes","6 Hours","12 Hours","1 Day","2 Days","5 Days" },
        {"10 Minutes","1 Day","2 Days","5 Days" },
        {"15 Minutes","1 Day","2 Days","5 Days","10 Days" },
        {"30 Minutes","2 Days","5 Days","10 Days" },
        {"F45 Minutes","2 Days","5 Days","10 Days" },
        {"F1 Hour","2 Days","5 Days","10 Days","20 Days","30 Days" },
        {"F2 Hours","2 Days","5 Days","10 Days","20 Days","30 Days" },
        {"F3 Hours","5 Days","10 Days","15 Days","20 Days","30 Days","40 Days" },
        {"F4 Hours","5 Days","10 Days","15 Days","20 Days","30 Days","40 Days" },
        {"F6 Hours","5 Days","10 Days","15 Days","20 Days","30 Days","40 Days" },
        {"F8 Hours","5 Days","10 Days","15 Days","20 Days","30 Days","40 Days" },
        {"Daily","1 Month","3 Months","6 Months","1 Year","3 Years","10 Years" },
        {"Weekly","3 Months","6 Months","1 Year","3 Years","10 Years" },
        {"FMonthly","1 Year","2 Years","3 Years","5 Years","10 Years","30 Years" }};

    static boolean[] bStockList ={false,true,true,false,true,true,true,true,false,true,false,false,false,false,false,false,true,true,true,false,true,false };
    static boolean[] bBasic ={false,true,false,true,true,true,true,false,true,false,false,true,false,false,true,true,false,false };
    static boolean[][] bSlimShow =  
        {      {false},
                {true,true,false,true,false,false,true},
                {false},
                {true,true,true,false,true,true},
                {false},
                {true,true,false,true,true},
                {true,true,true,true},
                {true,true,true,true},
                {true,true,true,true,false,true},
                {true,true,false,true,false,true},
                {true,true,false,true,false,false,true},
                {true,true,true,false,false,true,false,false,false},
                {false,false},
                {false,false},
                {true,false,false,true,true,true,true},
                {true,false,false,true,true,true},
                {true,false,false,true,false,true,true},
                {false}
        };

    /**
     * Rows of TSP, TSPstr and iTSP line up by index. TSP[r] starts with a heading, so
     * TSP[r].length is TSPstr[r].length + 1. For example, row 0 has five TSP entries against four
     * labels and four codes.
     */
    static protected String [][]TSPstr={
        {"1 min.  1 hr.","1 min.  2 hr.","1 min.  4 hr.","1 min.  1 Day" },
        {"1 min.  1 hr.","1 min.  2 hr.","1 min.  6 hr.","1 min.  8 hr.","1 min.  12 hr.","1 min.  24 hr." },
        {"3 min.  1 hr.","3 min.  3 hr.","3 min.  6 hr.","3 min.  12 hr.","3 min.  1 day","3 min.  2 day" },
        {"5 min.  6 hr.","5 min.  12hr.","5 min.  1 day","5 min.  2 day","5 min.  5 day" },
        {"10 min.  1 day","10 min.  2 day","10 min.  5 day" },
        {"15 min.  1 day","15 min.  2 day","15 min.  5 day","15 min.  10 day" },
        {"30 min.  2 day","30 min.  5 day","30 min.  10 day" },
        {"45 min.  2 day","45 min.  5 day","45 min.  10 day" },
        {"1 hr.  2 day","1 hr.  5 day","1 hr.  10 day","1 hr.  20 day","1 hr.  30 day" }, 
        {"2 hr.  2 day","2 hr.  5 day","2 hr.  10 day","2 hr.  20 day","2 hr.  30 day" },
        {"3 hr.  5 day","3 hr.  10 day","3 hr.  15 day","3 hr.  20 day","3 hr.  30 day","3 hr.  40 day" },
        {"4 hr.  5 day","4 hr.  10 day","4 hr.  15 day","4 hr.  20 day","4 hr.  30 day","4 hr.  40 day" },
        {"6 hr.  5 day","6 hr.  10 day","6 hr.  15 day","6 hr.  20 day","6 hr.  30 day","6 hr.  40 day" },
        {"8 hr.  5 day","8 hr.  10 day","8 hr.  15 day","8 hr.  20 day","8 hr.  30 day","8 hr.  40 day" },
        {"1 day  1 mo.","1 day  3 mo.","1 day  6 mo.","1 day  1 yr.","1 day  3 yr.","1 day  10 yr." },
        {"1 wk.  3 mo.","1 wk.  6 mo.","1 wk.  1 yr.","1 wk.  3 yr.","1 wk.  10 yr." },
        {"1 mo.  1 yr.","1 mo.  2 yr.","1 mo.  3 yr.","1 mo.  5 yr.","1 mo.  10 yr.","1mo.  30yr." }};
    // interval codes, one per TSPstr entry
    protected static int [][]iTSP ={
        {1011,2011,4011,12011},
        {101,201,601,801,1201,2401},
        {103,303,603,1203,2403,4803},
        {6058,12058,105,205,505},
        {110,210,510},
        {115,215,515,1015},
        {230,530,1030},
        {245,545,1045},
        {216,516,1016,2016,3016},
        {226,526,1026,2026,3026},
        {536,1036,1536,2036,3036,4036},
        {546,1046,1546,2046,3046,4046},
        {566,1066,1566,2066,3066,4066},
        {586,1086,1586,2086,3086,4086},
        {11,31,61,121,361,12014},
        {35,65,125,365,12054},
        {18,28,38,58,108,308}
    };

    protected static boolean[]bDemoTSP={
        true,false,true,false,false,false,false,true,false,false,false,false,false,true,false,false
    };

    static protected String [] sSettingfat = {
        "~Show Pointer","Display Data","Compose Color Scheme","~Show/Hide Toolbar","~RangeRuler(Beta)","~Indicator and Script Legend","~Live Price Tick Line","~Adjust Y-axis Scale","Refresh Chart View","Reload Data From Server" };
    
    static protected String [] sSettingslim = {
        "~Show Pointer","Display Data","~Show/Hide Toolbar","~RangeRuler(Beta)","~Indicator and Script Legend","Refresh Chart View","Reload Data From Server" };
    static protected String [] sSetting;

    static protected String [] sDrawLinefat = {
        "~Add Line","~Add Vertical Line","~Add Horizontal Line","Move Line","~Add Text","-",
        "~Add Fibonacci Retracements","~Add Fibonacci projections (Beta)","~Add Gann Lines","~Add Gann Fan","Add Cycle",
        "-","Delete All Lines", "Delete All Texts" };
    static protected String [] sDrawLineslim = {
        "~Add Line","~Add Vertical Line","~Add Horizontal Line","Move Line","~Add Text","-",
        "~Add Fibonacci Retracements","~Add Fibonacci Projections (Beta)","~Add Gann Lines","~Add Gann Fan","Add Cycle",
        "-",  "Delete All Lines", "Delete All Texts" };
    static protected String [] sDrawLine;
    static protected String[] sAnalysis = {};
    static protected String [] sHelp = {"Instruction Manual","-","About IntelliChart"};

    String lSetting;


    protected PanelToolsBar m_ToolsBar;

    /**
     * These are parallel arrays: item i is labelled sTicks[i] and stands for iTicks[i] ticks. For
     * example, index 1 is "5-Tick" with 5.
     */
    public CheckboxMenuItem[] mnu_Tick = new CheckboxMenuItem[4];
    public static int[] iTicks ={1,5,8,10};
    public static String[] sTicks ={"Tick by Tick","5-Tick","8-Tick","10-Tick"};


    public Vector v_gAddLine = new Vector();


    public  MenuItem m_DayHL;
    public  MenuItem m_WeekHL;
    public  MenuItem m_MonthHL;
    private ChartDataSeries mCDS = new ChartDataSeries();
	int iPivotDailyEnding=0;
    Vector mSub;
    
    public PanelMenuBar(){}
    public PanelMenuBar(ChartPanel applet,int config) {

        // These tables are static, so the choice made here applies to every instance created
        // afterwards.
        if (!Global.bSlim) { sSetting = sSettingfat;sDrawLine = sDrawLinefat;sChart = sChartfat; }
        else { sSetting = sSettingslim;sDrawLine = sDrawLineslim;sChart = sChartslim;}

        m_iConfig = config;


        setBackground(ChartConfig.m_crMenuBar);

        m_applet = applet;
        initOptionPanel();

    }

    /**
     * This constructor does not assign sSetting, sDrawLine or sChart. They keep the values set by
     * an earlier call of the other constructor and stay null if there was none.
     */
    public PanelMenuBar(ChartPanel applet,int config,boolean hasVolume) {
        m_iConfig = config;

        setBackground(ChartConfig.m_crMenuBar);

        m_applet = applet;

        initOptionPanel();

    }
    /**
     * Lays out the bar as one panel p, with the menu labels in the centre, the resize button on
     * the right and the tools bar along the bottom.
     */
    public void initOptionPanel(){

  
       
        addMenuItem(m_pWest);

  
        p = new Panel();
        p.setLayout(new BorderLayout(0,0));

        m_pEast.setLayout(new FlowLayout(FlowLayout.RIGHT,0,0));

        ResizeButton rb =new ResizeButton();
        rb.m_cp = m_applet;
        m_pEast.add("East",rb);

        p.add("East",m_pEast);
        p.add("Center",m_pWest);
        m_ToolsBar = new PanelToolsBar(this);
        p.add(m_ToolsBar,BorderLayout.SOUTH);

        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        setLayout(layout);
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.BOTH;
        // Weights of 1.0 with BOTH fill let p take all the space the bar is given. The inset
        // leaves a 2-pixel gap below it.
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.insets = new Insets(0,0,2,0);
        layout.setConstraints(p, c);
        add(p);
        
      
    }


    //*[Start of Interface Implementation]*

    public void mouseDragged( MouseEvent e) {}
    public void mouseMoved( MouseEvent e) {}
    public void mouseClicked(MouseEvent e) {

    }
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
    public void mousePressed( MouseEvent e) {}
    /**
     * Only the first BAR_LENGTH labels are checked, so btn needs at least that many entries and
     * ppm needs a popup at every index that can match.
     */
    public void mouseReleased( MouseEvent e) {

        for (int i=0;i<BAR_LENGTH;i++) {
            if (e.getComponent() == btn[i]){
                if (i==3){ refreshInterval();
                boolean bIn = false;
                // The symbol match ignores case. advList must be non-null even when empty; an
                // empty list leaves m_ABT disabled.
                for (int j=0;j<advList.length;j++) { if (advList[j].equalsIgnoreCase(m_applet.getSymbol())) { bIn=true;break;} }
                m_ABT.setEnabled(bIn);
                }
                if (i==4){ refreshDelLine(); }
                if (i==5){
                    refreshAlerts();
                    // Each link is null-checked before use, so this step is skipped quietly when
                    // the signal item or the series was never built.
                    if (Global.bDSISignal && DSISignal != null && m_applet != null && m_applet.m_series != null) {
                        DSISignal.setEnabled(!m_applet.m_series.bADVData);
                    }
                }

                if (i==1) {
                    // The scheme submenu is rebuilt on every open so it lists the current contents
                    // of ChartConfig.v_schemes. v_schemes keeps the items in the same order, so
                    // item j stands for scheme j, and only the applet's current scheme starts
                    // checked.
                    mSwitchScheme.removeAll();
                    v_schemes.removeAllElements();
                    for (int j=0;j<ChartConfig.v_schemes.size();j++){
                        CheckboxMenuItem cbi = new CheckboxMenuItem(ChartConfig.getScheme(j).sName,j==m_applet.iScheme);
                        cbi.addItemListener(this);
                        mSwitchScheme.add(cbi);
                        v_schemes.addElement(cbi);
                    }
                }
                // Using the label's height as the y offset places the popup directly under the
                // label that was pressed.
                ppm[i].show( btn[i], 0, btn[i].getSize().height);
            }
        }
    }




    /**
     * Builds one menu entry from a coded string. A leading '~' gives an unchecked checkbox and '^'
     * a checked one; both are kept in m_vCBX and reported through itemStateChanged. '!' and '@'
     * give plain action items with the prefix dropped. Any other string is used whole, so entries
     * such as "-" land in the last case. An empty string throws at charAt(0).
     */
    private MenuItem createMI( String s) {
        if (s.charAt(0) == '~') {
            CheckboxMenuItem ctmp = new CheckboxMenuItem(Global.Translate(s.substring(1)), false);
            m_vCBX.addElement(ctmp);
            ctmp.addItemListener(this);
            return ctmp;
        }
        if (s.charAt(0) == '^') {
            CheckboxMenuItem ctmp = new CheckboxMenuItem(Global.Translate(s.substring(1)), true);
            m_vCBX.addElement(ctmp);
            ctmp.addItemListener(this);
            return ctmp;
        }
        if (s.charAt(0) == '!') {
           
            // A '!' entry yields null when Global.helpIndex is 2, so callers must skip a null
            // result rather than add it to a menu.
            if (Global.helpIndex != 2) {
                MenuItem tmp = new MenuItem(Global.Translate(s.substring(1)));
                tmp.addActionListener(this);
                return tmp;
            }
            else return null;
        }
        if (s.charAt(0) == '@') {
            MenuItem tmp = new MenuItem(Global.Translate(s.substring(1)));
            tmp.addActionListener(this);
            return tmp;
        }
       
        MenuItem tmp = new MenuItem(Global.Translate(s));
        tmp.addActionListener(this);
        return tmp;
    }
    
}
