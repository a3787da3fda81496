/*
 * Builds a chart window's AWT menu bar: a row of label buttons, each opening a popup menu, with a
 * tool bar underneath. The constructors call initOptionPanel, which lays out the panels and calls
 * addMenuItem to fill every popup from static string tables, label prefix markers and global build
 * flags. A button release reaches mouseReleased, which rebuilds that popup's changing submenus
 * before showing it. Menu choices reach actionPerformed and itemStateChanged, which turn them into
 * calls on the owning ChartPanel and keep the checkbox states in step. The class also writes the
 * chart state into a '*'-separated setting string (the toString overloads) and reads it back
 * (loadSetting2, changeSetting), so field order must match on both sides.
 */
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
import java.awt.Point;
import java.awt.event.ItemEvent;
import javax.swing.JOptionPane;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;
import java.awt.FileDialog;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import javax.swing.JFileChooser;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Receives mouse events from its own bar buttons and action and item events from every menu item
 * it builds; Runnable only backs the thread started by the "Test" command.
 */
public class PanelMenuBar extends BaseMenu implements MouseListener,ActionListener,MouseMotionListener,Runnable, ItemListener 
{
    /**
     * Pivot calculator checkboxes, one per period; the setSupRes* methods keep each box equal to
     * the matching flag on the chart panel and repaint.
     */
    public CheckboxMenuItem mSupRes;
    public CheckboxMenuItem mSupRes2;
    public CheckboxMenuItem mSupResW;
    public CheckboxMenuItem mSupResM;
    public CheckboxMenuItem mSupResY;
    /**
     * Rebuilt on every release of the View button from ChartConfig's scheme list; v_schemes holds
     * the same items in the same order, so an item's index is its scheme number for
     * doChangeScheme.
     */
    Menu mSwitchScheme;
    Vector v_schemes = new Vector();
    Menu mSetPipsInterval;
    /**
     * The leading '~' makes createMI build unchecked checkboxes, and characters 1 and 2 of each
     * label are parsed as the interval, so every label must keep a two-digit number in that place.
     */
    final String[] sPipsInterval = {"~10 Pips","~20 Pips","~30 Pips","~50 Pips"};
    /**
     * Pip interval picked from the View menu; zero when no pips item is checked.
     */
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
    /**
     * Hidden frame that only serves as the owner of the export file dialogs.
     */
    public static Frame gFrame = new Frame();
    /**
     * INTERVAL_LENGTH and INTERVAL_WIDTH size the mnu_TSP grid; they must be at least the TSP row
     * count (17) and the longest TSP row minus its title entry (6).
     */
    protected static int INTERVAL_LENGTH = 17;
    protected static int INTERVAL_WIDTH = 6;
    /**
     * Index of the last row treated as intraday in the time scale tables.
     */
    protected static int MAX_INTRADAY = 12;
    /**
     * Number of bar buttons and popups; btn and ppm are indexed 0 to BAR_LENGTH - 1 and
     * mouseReleased scans this many buttons.
     */
    protected static int BAR_LENGTH = 8;
    /**
     * Positions at which separators are inserted in the time scale popup (min_sep, hour_sep) and
     * the View popup (view_sep); -1 skips the insert. Stock builds rewrite the first two in
     * addMenuItem, and as statics the new values stay for any bar built later.
     */
    protected static int min_sep = 7;
    protected static int hour_sep = 14;
    protected static int view_sep = 7;

    /** Config mode passed in by the constructor */
    protected int m_iConfig = 1 ; 
    protected boolean m_hasVolume = false;


    /**
     * Bar buttons; button i opens ppm[i]: 0 file, 1 view, 2 chart type, 3 time scale, 4 drawing, 5
     * indicators, 6 help, 7 news. Several methods address popups by these fixed indexes.
     */
    protected Label[] btn ;
    protected PopupMenu[] ppm;
    /**
     * Every checkbox built by createMI, searched by label in getcbx; checkboxes created elsewhere
     * (schemes, pivots, ticks, periods, news) are not recorded here.
     */
    private Vector m_vCBX = new Vector();

    /**
     * Tracks whether the normal background is in use; doPrint flips it while printing with the
     * alternate scheme and flips it back after.
     */
    public boolean isNormalBK = true;

    /**
     * Set by addSMenu; the setting loaders invoke it with a null event to clear the chart before a
     * new setting is applied.
     */
    private DelMenuCmd m_cmddel;
    
    public Panel p ;

 
  /**
   * Extra width per button in null-layout mode: button i is given iSpace[i] + 20 pixels and the
   * next button starts where it ends.
   */
  public int[] iSpace = { 20, 20, 55, 110, 50, 50, 22 };
    
   
    
    CheckboxMenuItem mStrict;
    Menu mAlerts;
  
    
    MenuItem mGenHist;

    
    MenuItem mDelAlert;
   
    /**
     * Chosen by the two-argument constructor: the longer tables when Global.bSlim is false, the
     * short ones otherwise.
     */
    static protected String[] sChart;
    /**
     * Label prefixes read by createMI: '^' gives a checked box, '~' an unchecked box, '!' a plain
     * item that is dropped when Global.helpIndex is 2, '@' a plain item; other labels, including
     * "-", become plain items. Handlers later find the boxes by their translated label without the
     * prefix.
     */
    static protected String[] sChartfat ={"^Bar","~Line","~Candle","-","~Heikin Ashi",Global.Translate("~Point & Figure Diagram"), Global.Translate("~KAGI")};
    static protected String[] sChartslim ={"^Bar","~Line","~Candle"};
    /**
     * The "-" entry is skipped in addMenuItem, so it never reaches createMI; on desktop addSMenu
     * inserts separators in the file popup at fixed positions instead.
     */
    static protected String[] sFile ={"-","!Launch Duplicate Chart","@Exit Chart"};
  
  
    /**
     * Filled elsewhere; createSymbolList expects the CFD symbols to occupy the last
     * sCFDList.length entries and the other symbols to begin with a three-character group prefix.
     */
    public static String[] sSymbolList;
    public static String[] sCFDList;
    public static String[] advList;
    public static String[] tickList;
    public static String[] ddeList;
    
    /**
     * Case-insensitive linear search of sCFDList; an empty list makes iNO negative and returns
     * false before the loop runs.
     */
    static boolean isCFD(String sym){
    	int iNO = sCFDList.length -1;
        if (iNO < 0) return false;
        for (int i =0; i<= iNO ;i++){
            if (sCFDList[i].equalsIgnoreCase(sym)) return true;
        }
        return false;
    }

    /**
     * Parallel to categName: one news checkbox per category, index for index, with the category
     * name as label.
     */
    CheckboxMenuItem[] cNews = new CheckboxMenuItem[15];
    String[] categName = {"Economy","Media Round Ups","Generic FX Relevant News","Currencies Movement",
        "Commodities","Stocks & Indices","Geo Politics","Economic Indicators","Treasury","Research","Ratings",
        "Money Market","Central Bank","Market Moving Talks","Breaking News"};
  
    /**
     * checkSymbolList takes an event source's position in this list as the position of its symbol
     * in sSymbolList, so both must stay in the same order.
     */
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

    /**
     * Per-item enable flags for the time scale popup, read by refreshInterval by item position
     * when the current symbol is not FX.
     */
    static boolean[] bStockList ={false,true,true,false,true,true,true,true,false,true,false,false,false,false,false,false,true,true,true,false,true,false };
    /**
     * Per-row flags for the TSP table: when Global.bBasicPackage is set, only rows marked true get
     * a submenu.
     */
    static boolean[] bBasic ={false,true,false,true,true,true,true,false,true,false,false,true,false,false,true,true,false,false };
    /**
     * Per-row flags for slim mode: element 0 decides whether the TSP row gets a submenu at all,
     * element j whether period j of that row is added to it.
     */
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
     * Display strings laid out like iTSP, position for position; getTSPString, getTypeString and
     * getType translate between an interval code and the string at the same place.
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

    /**
     * Read by disableMenu by item position: a false entry disables the item at that position, or
     * removes it when Global.bVisible is false.
     */
    protected static boolean[]bDemoTSP={
        true,false,true,false,false,false,false,true,false,false,false,false,false,true,false,false
    };

    /**
     * View popup entries; addMenuItem leaves out the last one, the server reload entry, when not
     * on desktop.
     */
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
    /**
     * Empty, so the indicator popup starts with no fixed entries and is filled from the menu
     * command list.
     */
    static protected String[] sAnalysis = {};
    /**
     * The last entry is overwritten with "About " plus Global.AppName before the help popup is
     * built, so actionPerformed can match that same text.
     */
    static protected String [] sHelp = {"Instruction Manual","-","About IntelliChart"};

    String lSetting;


    protected PanelToolsBar m_ToolsBar;

    /**
     * Built only on desktop; itemStateChanged compares all four with the event source, and null
     * entries never match.
     */
    public CheckboxMenuItem[] mnu_Tick = new CheckboxMenuItem[4];
    /**
     * Tick counts; a tick chart's type code is 44300 plus the count, for example 44305 for
     * "5-Tick", and getTickString reverses it with % 100.
     */
    public static int[] iTicks ={1,5,8,10};
    public static String[] sTicks ={"Tick by Tick","5-Tick","8-Tick","10-Tick"};


    /**
     * Every non-separator drawing popup entry; selectItem and uncheckAddLine treat its checkboxes
     * as one radio group and leave plain items alone.
     */
    public Vector v_gAddLine = new Vector();


    public  MenuItem m_DayHL;
    public  MenuItem m_WeekHL;
    public  MenuItem m_MonthHL;
    /**
     * Fallback series: loadSetting2 attaches it when no series matches the requested symbol and
     * interval, and doBackTest(ChartDataSeries) replaces it with the back-test series.
     */
    private ChartDataSeries mCDS = new ChartDataSeries();
	/**
	 * Set to -1 when the first daily pivot item is toggled and to 0 by the second one or by a
	 * setting that turns the second one on.
	 */
	int iPivotDailyEnding=0;
    /**
     * Submenus created by addMenu(MenuCmd), kept so a later command naming the same submenu joins
     * it instead of making a second one; addAdditionMenu starts a fresh list.
     */
    Vector mSub;
    
    public PanelMenuBar(){}
    /**
     * Picks the table set before initOptionPanel, because addMenuItem reads sSetting, sDrawLine
     * and sChart; the tables are static, so the choice holds for every bar built afterwards.
     */
    public PanelMenuBar(ChartPanel applet,int config) {

        if (!Global.bSlim) { sSetting = sSettingfat;sDrawLine = sDrawLinefat;sChart = sChartfat; }
        else { sSetting = sSettingslim;sDrawLine = sDrawLineslim;sChart = sChartslim;}

        m_iConfig = config;


        setBackground(ChartConfig.m_crMenuBar);

        m_applet = applet;
        initOptionPanel();

    }

    /**
     * Does not choose the static tables; it uses whatever an earlier construction assigned, and
     * the volume flag passed in is not stored.
     */
    public PanelMenuBar(ChartPanel applet,int config,boolean hasVolume) {
        m_iConfig = config;

        setBackground(ChartConfig.m_crMenuBar);

        m_applet = applet;

        initOptionPanel();

    }
    /**
     * Fills m_pWest with the bar buttons first, then places it with m_pEast (holding the resize
     * button) and the tool bar in panel p, which fills this component through a GridBagLayout.
     * addMenuItem reads m_applet, which both constructors set before calling this.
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
        c.weightx = 1.0;
        c.weighty = 1.0;
        // The two-pixel bottom inset leaves room for the lines that paint draws along the bottom
        // edge.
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
     * A release on a bar button first refreshes the changing parts of its popup (time scale,
     * drawing, indicators and view each have a step), then shows the popup under the button.
     */
    public void mouseReleased( MouseEvent e) {

        for (int i=0;i<BAR_LENGTH;i++) {
            if (e.getComponent() == btn[i]){
                // Time scale: enables items by symbol type, then allows the advanced custom item
                // only when the chart's symbol appears in advList, compared without case.
                if (i==3){ refreshInterval();
                boolean bIn = false;
                for (int j=0;j<advList.length;j++) { if (advList[j].equalsIgnoreCase(m_applet.getSymbol())) { bIn=true;break;} }
                if (m_ABT != null) m_ABT.setEnabled(bIn);
                }
                // Drawing: rebuilds the delete-line submenu from the lines currently on the chart.
                if (i==4){ refreshDelLine(); }
                if (i==5){
                    refreshAlerts();
                    // Indicators: rebuilds the alert submenu, and the signal item is disabled
                    // while the series holds advanced custom data.
                    if (Global.bDSISignal && DSISignal != null && m_applet != null && m_applet.m_series != null) {
                        DSISignal.setEnabled(!m_applet.m_series.bADVData);
                    }
                }

                if (i==1) {
                    // Rebuilds the scheme submenu so schemes composed since the last opening
                    // appear; the item of the chart's current scheme starts checked.
                    mSwitchScheme.removeAll();
                    v_schemes.removeAllElements();
                    for (int j=0;j<ChartConfig.v_schemes.size();j++){
                        CheckboxMenuItem cbi = new CheckboxMenuItem(ChartConfig.getScheme(j).sName,j==m_applet.iScheme);
                        cbi.addItemListener(this);
                        mSwitchScheme.add(cbi);
                        v_schemes.addElement(cbi);
                    }
                }
                // Shown at the button's bottom-left corner, so the popup opens just below the bar.
                ppm[i].show( btn[i], 0, btn[i].getSize().height);
            }
        }
    }




    /**
     * Turns a prefixed table entry into a translated menu item wired to this bar; checkboxes are
     * also recorded in m_vCBX for getcbx. Returns null only for a '!' entry when Global.helpIndex
     * is 2, which is why callers test for null. The entry must be non-empty, since charAt(0) is
     * read first.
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
    
    protected CheckboxMenuItem[][] mnu_TSP;

    /**
     * Builds all eight buttons and popups, then fills the popups in turn. Many later steps use
     * insert at fixed indexes (3 in the file popup, 2 and 8 in View, 5, 6, 11, 12 and 13 in
     * drawing), so each position depends on what was added before it; reordering steps shifts
     * items.
     */
    protected void addMenuItem(Panel p) {
        // Desktop uses a flow layout; other builds place each button by setBounds in the loop
        // below.
        if (Global.bDesktop) {
            p.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        } else {
            p.setLayout(null);
        }
        btn = new Label[BAR_LENGTH];
        ppm = new PopupMenu[BAR_LENGTH];

        btn[0] = new SizeButton(Global.Translate("  File"));
        btn[1] = new SizeButton(Global.Translate("View"));
        btn[2] = new SizeButton(Global.Translate("Chart Type"));
        btn[3] = new SizeButton(Global.Translate("Time Scale & Period"));
        btn[4] = new SizeButton(Global.Translate("Drawing"));
        btn[5] = new SizeButton(Global.Translate("Indicators"));
        btn[6] = new SizeButton(Global.Translate("Help"));
        btn[7] = new SizeButton(Global.Translate("News"));

        int iW = 0;
        for (int i = 0; i < BAR_LENGTH; i++) {
            // The popup is created before the skip check, so ppm[i] exists for every index even
            // when its button is left out.
            ppm[i] = new PopupMenu(btn[i].getName());
            // A disabled file or help button gets no listeners and is never added, so its popup
            // cannot be opened.
            if ((Global.bDisableFile && i == 0) || (Global.bDisableHelp && i == 6)) {
                continue;
            }
            // the News button and, on desktop, the Help button are not shown on the bar
            if ((i != 7 || Global.bNewsMenu) && !(Global.bDesktop && i == 6)) {
                p.add(btn[i]);
                if (!Global.bDesktop) {
                    // Example: button 0 has iSpace 20, so it spans x 0 to 40; button 1 then starts
                    // at 40 and is also 40 wide, ending at 80.
                    btn[i].setBounds(iW, 0, iSpace[i] + 20, 24);
                    iW += iSpace[i] + 20;
                }
            }
            btn[i].addMouseListener(this);
            btn[i].addMouseMotionListener(this);

            add(ppm[i]);
        }

// File menu
        if (!Global.isStock) {
            // The symbol change and overlay submenus go in first, ahead of the fixed file items.
            createSymbolList(ppm[0]);
            createOverlaySymbolList(ppm[0]);
        }
        for (int i = 0; i < sFile.length; i++) {
            if (!sFile[i].equalsIgnoreCase("-")
                    && !(Global.isStock && i == 0 && m_applet.m_cp != null && m_applet.m_cp.getmbr_id() == -1)) {
                // Entries in sFile that are separators are not added here; on desktop addSMenu
                // inserts file popup separators later.
                MenuItem mtmp = createMI(sFile[i]);
                if (mtmp != null) {
                    ppm[0].add(mtmp);
                }
            }
        }
        // Each later insert at index 3 lands above the earlier ones, so from that position the
        // order ends as: default-style item, export data (not in slim), JPEG export, print.
        if (Global.bDesktop) {
            MenuItem mi = new MenuItem(Global.Translate("Print"));
            mi.addActionListener(this);
            ppm[0].insert(mi, 3);
            MenuItem mim = new MenuItem(Global.Translate("Export Chart as JPEG Image"));
            
            mim.addActionListener(this);
            ppm[0].insert(mim, 3);
            
            Menu mExpData = new Menu(Global.Translate("Export Historical Data"));
            MenuItem m2File = new MenuItem(Global.Translate("To a File"));
            MenuItem m2CB = new MenuItem(Global.Translate("To Clipboard"));
            m2File.addActionListener(this);
            m2CB.addActionListener(this);
            mExpData.add(m2File);
            mExpData.add(m2CB);
            if (!Global.bSlim)
            ppm[0].insert(mExpData, 3);
        }
        MenuItem mSetDefaulStyle = new MenuItem(Global.Translate("Set as Default for New Charts"));
        mSetDefaulStyle.addActionListener(this);
        ppm[0].insert(mSetDefaulStyle, 3);
        
        if (Global.bDebug) {
            MenuItem mi = new MenuItem("Stop Debugging");
            mi.addActionListener(this);
            ppm[0].add(mi);
        }

// View menu
        int iLen = sSetting.length;
        // Non-desktop builds leave out the last sSetting entry, which is the server reload item in
        // both tables.
        if (Global.bDesktop == false) {
            --iLen;
        }
        for (int i = 0; i < iLen; i++) {
            MenuItem mtmp = createMI(sSetting[i]);
            if (mtmp != null) {
                ppm[1].add(mtmp);
            }
        }
        mSwitchScheme = new Menu(Global.Translate("Switch Color Scheme"));
        // Inserted at index 2, after the first two View entries; the pips submenu goes in at 8.
        ppm[1].insert(mSwitchScheme, 2);            
        
        mSetPipsInterval = new Menu(Global.Translate("Set Pip Interval for Y-axis"));
        ppm[1].insert(mSetPipsInterval,8);   
        
        
        iLen = sPipsInterval.length;
        for (int i = 0; i < iLen; i++) {
            // Pips entries carry '~', so they become checkboxes recorded in m_vCBX, which
            // itemStateChanged finds by label without the tilde.
            MenuItem mtmp = createMI(sPipsInterval[i]);
            if (mtmp != null) {
            	mSetPipsInterval.add(mtmp);
            }
        }      
       if (view_sep != -1&&Global.bVisible&&!Global.bSlim)
            ppm[1].insertSeparator(view_sep);

// Chart Type menu
        for (int i = 0; i < sChart.length; i++) {
            MenuItem mtmp = createMI(sChart[i]);
            if (mtmp != null) {
                // Off desktop, separators and the point and figure entry are kept out of the chart
                // type popup; the point and figure box is still created and recorded, so getcbx
                // still finds it.
                if (Global.bDesktop || (!sChart[i].equalsIgnoreCase("-") && sChart[i].equalsIgnoreCase(Global.Translate("~Point & Figure Diagram"))==false)) {
                    ppm[2].add(mtmp);
                }
            }
        }

// Time Scale&Period menu
        mnu_TSP = new CheckboxMenuItem[INTERVAL_LENGTH][INTERVAL_WIDTH];
        
        boolean mnu_fxonly = false;
        boolean mnu_stockonly = false; 
        String mnu_str = null;
        for (int i = 0; i < TSP.length; i++) {
            mnu_fxonly = false;
            mnu_stockonly = false;
            // The first letter of a row title marks the row: 'F' for non-stock builds only, 'S'
            // for stock builds only; the marker is stripped before display.
            if (TSP[i][0].charAt(0) == 'F') {
                mnu_str = TSP[i][0].substring(1); // strip the F prefix for display
                mnu_fxonly = true;
            } else {
                if (TSP[i][0].charAt(0) == 'S') {
                    mnu_str = TSP[i][0].substring(1); // strip the S prefix for display
                    mnu_stockonly = true;
                } else {
                    mnu_str = TSP[i][0];
                }
            }
         
            
            // A row gets a submenu only when the basic-package flags allow it, its F or S marker
            // fits Global.isStock, and, in slim mode, bSlimShow[i][0] is true.
            if((Global.bBasicPackage == false || bBasic[i] == true) 
                    && ((Global.isStock == true && mnu_fxonly == false) || (Global.isStock == false && mnu_stockonly == false))
                    && (Global.bSlim == false || bSlimShow[i][0] == true)
                    ) {            	                

            Menu mm = new Menu(Global.Translate(mnu_str));
           
               
            for (int j = 1; j < TSP[i].length; ++j) {
                String strr = TSP[i][j];                
                mnu_TSP[i][j - 1] = new CheckboxMenuItem(Global.Translate(strr)); //Panel menu for Time Scale & Period
                // On stock builds the cells for these two codes are created but never added to the
                // menu or given a listener.
                if(Global.isStock == true && (iTSP[i][j-1] == 6058 || iTSP[i][j-1] == 12058))
                	continue;
            	if (Global.bSlim == false || (bSlimShow[i][0] == true && bSlimShow[i][j] == true)) {
            		mm.add(mnu_TSP[i][j - 1]);
            		mnu_TSP[i][j - 1].addItemListener(this);
            	}
            	                              
            }

            ppm[3].add(mm);
            if (i == MAX_INTRADAY) {
                ppm[3].add(mm);

            }
            }
        }

        // Checks the period cell whose code equals the chart's current type.
        for (int k = 0; k < INTERVAL_LENGTH; k++) {
            for (int l = 0; l < iTSP[k].length; l++) {
                if (iTSP[k][l] == m_applet.getType()) {
                    mnu_TSP[k][l].setState(true); // check the current chart period type
                }
            }
        }
        
        // Stock builds drop the minutes separator and move the hours separator to 5 by rewriting
        // the static fields.
        if (Global.isStock) {
        	min_sep = -1;
        	hour_sep=5;
        }
        if (!Global.bBasicPackage&&!Global.bSlim) {
            if (min_sep != -1 && Global.bVisible){
                ppm[3].insertSeparator(min_sep);
            }
            if (hour_sep != -1&& Global.bVisible) {
                ppm[3].insertSeparator(hour_sep);
            }
        }
        
        // Desktop adds the tick chart submenu at the very top of the time scale popup, above the
        // separator inserted first.
        if (Global.bDesktop) {
        	if (!Global.bBasicPackage&&!Global.bSlim) {
            ppm[3].insertSeparator(0);}
            Menu mx = new Menu(Global.Translate("Tick Chart"));
            mnu_Tick[0] = new CheckboxMenuItem(Global.Translate(sTicks[0]));
            mnu_Tick[0].addItemListener(this);
            mx.add(mnu_Tick[0]);
            mnu_Tick[1] = new CheckboxMenuItem(Global.Translate(sTicks[1]));
            mnu_Tick[1].addItemListener(this);
            mx.add(mnu_Tick[1]);
            mnu_Tick[2] = new CheckboxMenuItem(Global.Translate(sTicks[2]));
            mnu_Tick[2].addItemListener(this);
            mx.add(mnu_Tick[2]);
            mnu_Tick[3] = new CheckboxMenuItem(Global.Translate(sTicks[3]));
            mnu_Tick[3].addItemListener(this);
            mx.add(mnu_Tick[3]);
            if (!Global.bBasicPackage&&!Global.bSlim)
             ppm[3].insert(mx, 0);
        }

        if (Global.bDesktop) {
        	if (!Global.bBasicPackage&&!Global.bSlim)
            ppm[3].addSeparator();

            // The custom items are always created on desktop, so actionPerformed and mouseReleased
            // can compare against them, but they are added only in the full menu.
            m_BackTest = new MenuItem(Global.Translate("Custom..."));
            m_BackTest.addActionListener(this);
            if (!Global.bBasicPackage&&!Global.bSlim)
                ppm[3].add(m_BackTest);

            m_ABT = new MenuItem(Global.Translate("Advanced Custom..."));
            m_ABT.addActionListener(this);
            if (!Global.bBasicPackage&&!Global.bSlim)
                ppm[3].add(m_ABT);

            m_EXTD = new MenuItem(Global.Translate("External CSV Data File..."));
            m_EXTD.addActionListener(this);
            if (!Global.bBasicPackage&&!Global.bSlim)
                ppm[3].add(m_EXTD);
        }
 
// Drawing menu 
     
        int iLen2 = sDrawLine.length;
        // Every non-separator drawing entry joins v_gAddLine, including the delete entries, but
        // selectItem and uncheckAddLine only change checkboxes.
        for (int i = 0; i < iLen2; i++) {
            MenuItem mtmp = createMI(sDrawLine[i]);
            if (mtmp != null) {
                if (!sDrawLine[i].equalsIgnoreCase("-")) {
                    v_gAddLine.addElement(mtmp);
                }
                ppm[4].add(mtmp);
            }
            

        }      
       
        // Desktop only; placed at index 6 of the drawing popup.
        if (Global.bDesktop) {
            mFibTZ = new CheckboxMenuItem(Global.Translate("Add Fibonacci Time Zone"), false);
            mFibTZ.addItemListener(this);
            ppm[4].insert(mFibTZ, 6);
        }

        if (!Global.bSlim)
        ppm[4].insertSeparator(11);
        
        // The pivot submenu title depends on build flags; when several are set, the last matching
        // test decides.
        String pc = Global.Translate("Pivot Calculator");
        if (Global.bDSISignal)
            pc = Global.Translate("ITS Pivot Calculator");
        if (Global.bCap)
            pc = Global.Translate("S&K Pivot Calculator");
        if (Global.bInfoFX)
            pc = Global.Translate("FXPro Pivot Calculator");

        
        
        
        Menu mPivot = new Menu(pc);   
        ppm[4].insert(mPivot,12);
        
        pc = Global.Translate("Daily (Ending 17:00PM to 17:00PM)");
        mSupRes = new CheckboxMenuItem(pc);
        mSupRes.addItemListener(this);
        mPivot.add(mSupRes);
        pc = Global.Translate("Daily (Ending 12:00AM to 12:00AM)");
        mSupRes2 = new CheckboxMenuItem(pc);
        mSupRes2.addItemListener(this);
        mPivot.add(mSupRes2);
        pc = Global.Translate("Weekly");
        mSupResW = new CheckboxMenuItem(pc);
        mSupResW.addItemListener(this);
        mPivot.add(mSupResW);
        pc = Global.Translate("Monthly");
        mSupResM = new CheckboxMenuItem(pc);
        mSupResM.addItemListener(this);
        mPivot.add(mSupResM);
        
        mSupResY = new CheckboxMenuItem(Global.Translate("Yearly"));
        mSupResY.addItemListener(this);
        mPivot.add(mSupResY);
        
       
        
        // Clears all five pivot periods at once through actionPerformed.
        mDeleteAllPivot = new MenuItem(Global.Translate("Delete All Pivots"));
        
        mDeleteAllPivot.addActionListener(this);
        mPivot.add(mDeleteAllPivot);
        
        
        mPF = new MenuItem(Global.Translate("Andrew's Pitchfork"));
        mPF.addActionListener(this);
        if (!Global.bSlim)
        ppm[4].insert(mPF,13);

        // Creates the delete-line submenu just above the current last drawing item, so the
        // high/low submenu added next comes after it.
        refreshDelLine();        
        
        Menu mHL = new Menu(Global.Translate("Last High/Low"));
        ppm[4].add(mHL);
        m_DayHL = new MenuItem(Global.Translate("Day"));
        m_DayHL.addActionListener(this);
        mHL.add(m_DayHL);
        m_WeekHL = new MenuItem(Global.Translate("Week"));
        m_WeekHL.addActionListener(this);
        mHL.add(m_WeekHL);
        m_MonthHL = new MenuItem(Global.Translate("Month"));
        m_MonthHL.addActionListener(this);
        mHL.add(m_MonthHL);
        
        // Inserted at index 5, right after the first five drawing entries.
        mStrict = new CheckboxMenuItem(Global.Translate("Snap Line to H/L/C"), false);
        mStrict.addItemListener(this);
        ppm[4].insert(mStrict, 5);
       
// Indicator menu            
        for (int i = 0; i < sAnalysis.length; ++i) {
            MenuItem mtmp = createMI(sAnalysis[i]);
            if (mtmp != null) {
                ppm[5].add(mtmp);
            }
        }

        if (Global.bDSISignal) {
            DSISignal = new MenuItem(Global.Translate("IT Signal"));
            DSISignal.addActionListener(this);
            ppm[5].add(DSISignal);
        }

        // Chart properties are created when absent because the static addMenu, addSMenu and the
        // indicator listing all read them.
        if (m_applet.m_cp == null) {
            m_applet.m_cp = new ChartProperties(null, false);
        }
        // The static addMenu fills the command list, addSMenu appends the delete, zoom and setting
        // commands, and addAdditionMenu then builds menu items for the whole list, each command
        // choosing its popup through its parent index.
        addMenu(m_applet.m_cp);
        addSMenu(m_applet.m_cp);
        
        if (m_applet.m_cp != null) {
            addAdditionMenu(ppm[5], m_applet.m_cp.getMenuList());
        }
        if (!Global.bBasicPackage&&!Global.bSlim)
        	ppm[5].addSeparator();

        
        // The alert submenu is always created, since refreshAlerts fills it on every indicator
        // button release, but it is added to the popup only in the full menu.
        if (Global.bInfoFX) mAlerts = new Menu(Global.Translate("FX Pro Signals"));
        else mAlerts = new Menu(Global.Translate("IntelliScript"));

        if (!Global.bBasicPackage &&!Global.bSlim) ppm[5].add(mAlerts);


// News menu
        for (int i = 0; i < categName.length; i++) {
            cNews[i] = new CheckboxMenuItem(categName[i]);
            cNews[i].addItemListener(this);
            ppm[7].add(cNews[i]);
        }

// Help menu            
        sHelp[sHelp.length - 1] = "About " + Global.AppName;
        // Relies on the assignment just above having replaced the last help entry with the
        // application's about text.
        for (int i = 0; i < sHelp.length; ++i) {
            MenuItem mtmp = createMI(sHelp[i]);
            if (mtmp != null) {
                ppm[6].add(mtmp);
            }
        }

        // AWT gives a popup a single parent, so adding each popup to panel p moves it there from
        // this component.
        for (int i = 0; i < BAR_LENGTH; ++i) {
            p.add(ppm[i]);
        }

        setChartTypeMenu(m_applet.m_sMainStyle); // Get the current chart style and set the corresponding ppm[2] item to true
        // Starting states: tool bar shown, range ruler off, indicator legend shown.
        CheckboxMenuItem cbx = getcbx(Global.Translate("Show/Hide Toolbar"));
        if (cbx != null) {
            cbx.setState(true);
        }
        CheckboxMenuItem cbxRR = getcbx(Global.Translate("RangeRuler(Beta)"));
        if (cbxRR != null) {
            cbxRR.setState(false);
        }
        CheckboxMenuItem cbxIndicatorScriptLegend = getcbx(Global.Translate("Indicator and Script Legend"));
        if (cbxIndicatorScriptLegend != null) {
            cbxIndicatorScriptLegend.setState(true);
        }
        // Each optional tool menu inserts itself at the top of the indicator popup with a
        // separator, so the last one added appears first.
        if (Global.bPipClub) {
            addPipClubTools();
        }
        if (Global.bFort) {
            addFortIndicators();
        }

        if (Global.bGaub) {
            addGaubIndicators();
        }
        if (Global.bFXSap) {
            addFXSAPIndicators();
        }
    }

	@Override
	public void removeAll() {
        Vector v = m_applet.m_cp.getMenuList();
        for (int i = 0; i < v.size(); ++i) {
            MenuCmd cmd = (MenuCmd) v.elementAt(i);            
            if (cmd instanceof SubMenuCmd) {
                SubMenuCmd smc = (SubMenuCmd) cmd;
                smc.removeAll();
            }
        }
        v = m_applet.m_cp.getPipClubMenuList();
        for (int i = 0; i < v.size(); ++i) {
            MenuCmd cmd = (MenuCmd) v.elementAt(i);
            if (cmd instanceof SubMenuCmd) {
                SubMenuCmd smc = (SubMenuCmd) cmd;                
                smc.removePipClubAll();
            }
        }
    }

      /**
       * Passes the flag to every command in both lists; unlike the other overloads it does not
       * repaint.
       */
      public void refreshIndicator(boolean bUpdate) {
        Vector v = m_applet.m_cp.getMenuList();
        for (int i = 0; i < v.size(); ++i) {
            MenuCmd cmd = (MenuCmd) v.elementAt(i);
            cmd.update(bUpdate);
        }       
        
        v = m_applet.m_cp.getPipClubMenuList();
        for (int i = 0; i < v.size(); ++i) {
            MenuCmd cmd = (MenuCmd) v.elementAt(i);
            cmd.update(bUpdate);
        } 
        v = null;        
    }

    /**
     * Updates only the main list, skipping the command whose name equals s ignoring case, then
     * repaints.
     */
    public void refreshIndicator(String s) {
        Vector v = m_applet.m_cp.getMenuList();
        for (int i = 0; i < v.size(); ++i) {
            MenuCmd cmd = (MenuCmd) v.elementAt(i);
            if (!cmd.sName.equalsIgnoreCase(s)) {
                cmd.update(false);
            }
        }
        m_applet.threadPaint();
      
    }

     /**
      * Same walk over both lists as the boolean form, with a numeric argument, followed by a
      * repaint.
      */
     public void refreshIndicator(int num) {
        Vector v = m_applet.m_cp.getMenuList();
        for (int i = 0; i < v.size(); ++i) {
            MenuCmd cmd = (MenuCmd) v.elementAt(i);
            cmd.update(num);
        }       
        
        v = m_applet.m_cp.getPipClubMenuList();
        for (int i = 0; i < v.size(); ++i) {
            MenuCmd cmd = (MenuCmd) v.elementAt(i);
            cmd.update(num);
        } 
       
        m_applet.threadPaint();
    }

	@Override
	public void itemStateChanged(ItemEvent e) {
		Object o = e.getSource();
		// Alert items start or stop their alert on this chart's series and repaint without marking
		// the page dirty.
		if(o instanceof AlertMI) {
			AlertMI ai = (AlertMI)o;
			if(ai.getState()) {
				ai.ma.addCDS(ai.mcds, false);
			}else {
				ai.ma.stop(ai.mcds);
			}

			m_applet.threadPaint();
			return;
		}
		// Every other checkbox change marks the page dirty before the dispatch below.
		ChartPage.setDirty(true);
		// Snap to high, low or close is stored as point type 1, free drawing as 0.
		if (o == this.mStrict) {
			boolean b = mStrict.getState();
			if (b) {
				m_applet.iPointType = 1;
			} else {
				m_applet.iPointType = 0;
			}
			return;
		}
		for (int i = 0; i < v_schemes.size(); i++) {
			if (v_schemes.elementAt(i) == o) {
				doChangeScheme(i);
			}
		}
		// Tick items act as a radio group: the chosen count rebuilds the chart through doTickChart
		// and the other three are unchecked.
		for (int i = 0; i < 4; i++) {
			if (mnu_Tick[i] == o) {
				doTickChart(iTicks[i]);
				for (int j = 0; j < 4; j++) {
					if (j != i)
						mnu_Tick[j].setState(false);
				}
				return;
			}
		}
		// A period choice switches the chart to the matching iTSP code, flags the period change,
		// updates indicators without a repaint, and leaves only that cell checked among the built
		// cells.
		for (int i = 0; i < INTERVAL_LENGTH; i++) {
			for (int j = 0; j < INTERVAL_WIDTH; j++) {
				if (mnu_TSP[i][j] == e.getSource()) {
					if (i <= MAX_INTRADAY) {
						ChartPage.setDirty(true);
						m_applet.changeiType(iTSP[i][j]);
					} else {
						ChartPage.setDirty(true);
						m_applet.changeiType(iTSP[i][j]);
					}
					m_applet.m_chart.iChangePeriod = true;
					this.refreshIndicator(false);
					for (int k = 0; k < INTERVAL_LENGTH; k++) {
						for (int l = 0; l < INTERVAL_WIDTH; l++) {
							if (mnu_TSP[k][l] != null) {
								if (k == i && l == j) {
									mnu_TSP[k][l].setState(true);
								} else {
									mnu_TSP[k][l].setState(false);
								}
							}
						}
					}
				}
			}
		}

		if (this.getcbx(Global.BAR) == e.getSource()) {
			ChartPage.setDirty(true);
			m_applet.showBar(true);
			this.getcbx(Global.BAR).setState(true);
			this.getcbx(Global.LINE).setState(false);
			this.getcbx(Global.CANDLE).setState(false);
			this.getcbx(Global.HA).setState(false);
			this.getcbx(Global.PFD).setState(false);
			this.getcbx(Global.KAGI).setState(false);
			this.setCompareLineType(1);
			m_applet.iDType = 0;
			m_applet.m_series.updateCharts();
		}
		if (this.getcbx(Global.LINE) == e.getSource()) {
			ChartPage.setDirty(true);
			m_applet.showLine(true);
			this.getcbx(Global.BAR).setState(false);
			this.getcbx(Global.LINE).setState(true);
			this.getcbx(Global.CANDLE).setState(false);
			this.getcbx(Global.HA).setState(false);
			this.getcbx(Global.PFD).setState(false);
			this.getcbx(Global.KAGI).setState(false);
			this.setCompareLineType(0);
			m_applet.iDType = 0;
			m_applet.m_series.updateCharts();
		}
		if (this.getcbx(Global.CANDLE) == e.getSource()) {
			ChartPage.setDirty(true);
			m_applet.showCandleStick(true);
			this.getcbx(Global.BAR).setState(false);
			this.getcbx(Global.LINE).setState(false);
			this.getcbx(Global.CANDLE).setState(true);
			this.getcbx(Global.HA).setState(false);
			this.getcbx(Global.PFD).setState(false);
			this.getcbx(Global.KAGI).setState(false);
			this.setCompareLineType(2);
			m_applet.iDType = 0;
			m_applet.m_series.updateCharts();
		}
		// Drawing tools: checking a box starts that tool, unchecking it cancels any drawing mode;
		// the tool bar image is refreshed to match.
		if (this.getcbx(Global.Translate("Add Line")) == e.getSource()) {
			if (this.getcbx(Global.Translate("Add Line")).getState()) {
				addLineEX();
			} else {
				uncheckAddLine();
			}
			m_ToolsBar.refreshImage();
		}

		// Time zone and pivot boxes return as soon as they are handled; the two daily pivot items
		// also record which one was toggled last.
		if (mFibTZ == e.getSource()) {
			setFibTimeZone(mFibTZ.getState());
			ChartPage.setDirty(true);
			return;
		}
		if (mSupRes == e.getSource()) {
			this.iPivotDailyEnding = -1;
			setSupRes(mSupRes.getState());
			ChartPage.setDirty(true);
			return;
		}
		if (mSupRes2 == e.getSource()) {
			this.iPivotDailyEnding = 0;
			setSupRes2(mSupRes2.getState());
			ChartPage.setDirty(true);
			return;
		}
		if (mSupResW == e.getSource()) {
			setSupResW(mSupResW.getState());
			ChartPage.setDirty(true);
			return;
		}
		if (mSupResM == e.getSource()) {
			setSupResM(mSupResM.getState());
			ChartPage.setDirty(true);
			return;
		}
		if (mSupResY == e.getSource()) {
			setSupResY(mSupResY.getState());
			ChartPage.setDirty(true);
			return;
		}

		// Heikin Ashi is drawn with candles, so the candle box is checked first and setHeikinAshi
		// then swaps it for the Heikin Ashi state when that box is on.
		if (this.getcbx("Heikin Ashi") == e.getSource()) {
			this.getcbx(Global.CANDLE).setState(true);
			this.getcbx(Global.BAR).setState(false);
			this.getcbx(Global.LINE).setState(false);
			this.getcbx(Global.PFD).setState(false);
			this.getcbx(Global.KAGI).setState(false);
			this.setHeikinAshi();
			return;
		}
		// Checking KAGI opens a fixed-size dialog offset from the chart's screen position and
		// unchecks the other types; unchecking falls back to candles.
		if (this.getcbx("KAGI") == e.getSource()) {
			if (this.getcbx(Global.Translate("KAGI")).getState()) {
				ChangeFrame cf = new ChangeFrame(m_applet.m_series, m_applet,
						"KAGI");
				Point p = m_applet.getLocationOnScreen();
				cf.setLocation(p.x + 100, p.y + 30);
				cf.setResizable(false);
				cf.show();
				this.getcbx(Global.BAR).setState(false);
				this.getcbx(Global.LINE).setState(false);
				this.getcbx(Global.CANDLE).setState(false);
				this.getcbx(Global.HA).setState(false);
				this.getcbx(Global.PFD).setState(false);
			} else {
				m_applet.iDType = 0;
				m_applet.showCandleStick(true);
				this.getcbx(Global.CANDLE).setState(true);
				this.setCompareLineType(2);
				m_applet.m_series.updateCharts();
			}
			return;
		}

		// Same handling as KAGI for the point and figure chart.
		if (this.getcbx(Global.Translate("Point & Figure Diagram")) == e
				.getSource()) {
			if (this.getcbx(Global.Translate("Point & Figure Diagram"))
					.getState()) {
				ChangeFrame cf = new ChangeFrame(m_applet.m_series, m_applet,
						"PF");
				Point p = m_applet.getLocationOnScreen();
				cf.setLocation(p.x + 100, p.y + 30);
				cf.setResizable(false);
				cf.show();
				this.getcbx(Global.BAR).setState(false);
				this.getcbx(Global.LINE).setState(false);
				this.getcbx(Global.CANDLE).setState(false);
				this.getcbx(Global.HA).setState(false);
				this.getcbx(Global.KAGI).setState(false);
			} else {
				m_applet.iDType = 0;
				m_applet.showCandleStick(true);
				this.getcbx(Global.CANDLE).setState(true);
				this.setCompareLineType(2);
				m_applet.m_series.updateCharts();
			}
			return;
		}

		if (this.getcbx(Global.Translate("Add Fibonacci Retracements")) == e
				.getSource()) {
			if (this.getcbx(Global.Translate("Add Fibonacci Retracements"))
					.getState()) {
				addFibEX();
			} else {
				uncheckAddLine();
			}
			m_ToolsBar.refreshImage();
		}
		// The projection tool does not refresh the tool bar image, unlike the other drawing tools.
		if (this.getcbx(Global.Translate("Add Fibonacci Projections (Beta)")) == e
				.getSource()) {
			if (this.getcbx(Global.Translate("Add Fibonacci Projections (Beta)"))
					.getState()) {
				addFibPJ();
			} else {
				uncheckAddLine();
			}
		}

		if (this.getcbx(Global.Translate("Add Gann Lines")) == e.getSource()) {
			if (this.getcbx(Global.Translate("Add Gann Lines")).getState()) {
				addRadioEX();
			} else {
				uncheckAddLine();
			}
			m_ToolsBar.refreshImage();
		}
		if (this.getcbx(Global.Translate("Add Gann Fan")) == e.getSource()) {
			if (this.getcbx(Global.Translate("Add Gann Fan")).getState()) {
				addGannFan();
			} else {
				uncheckAddLine();
			}
			m_ToolsBar.refreshImage();
		}
		// View toggles: each passes its box state straight to the chart panel or chart.
		if (this.getcbx(Global.Translate("Show/Hide Toolbar")) == e.getSource()) {
			CheckboxMenuItem cbx = this.getcbx(Global.Translate("Show/Hide Toolbar"));
			m_applet.setToolsBar(cbx.getState());
		}
		if (this.getcbx(Global.Translate("RangeRuler(Beta)")) == e.getSource()) {
			CheckboxMenuItem cbxRR = this.getcbx(Global.Translate("RangeRuler(Beta)"));
			m_applet.setRulersBar(cbxRR.getState());
		}
		if (this.getcbx(Global.Translate("Indicator and Script Legend")) == e.getSource()) {
			CheckboxMenuItem cbxIndicatorScriptLegend = this.getcbx(Global.Translate("Indicator and Script Legend"));
			m_applet.m_chart.bIndicatorLegend = cbxIndicatorScriptLegend.getState();
		}
		// The Y-axis scale toggle repaints and returns at once.
		if (this.getcbx(Global.Translate("Adjust Y-axis Scale")) == e.getSource()) {
			CheckboxMenuItem cbx = this.getcbx(Global
					.Translate("Adjust Y-axis Scale"));
			m_applet.m_chart.bChangeMargin = cbx.getState();
			m_applet.threadPaint();
			return;
		}
		if (this.getcbx(Global.Translate("Add Vertical Line")) == e.getSource()) {
			CheckboxMenuItem cbx = this.getcbx(Global
					.Translate("Add Vertical Line"));
			if (cbx.getState()) {
				addVerLine();
			} else {
				uncheckAddLine();
			}
			m_ToolsBar.refreshImage();
		}

		if (this.getcbx(Global.Translate("Add Horizontal Line")) == e
				.getSource()) {
			CheckboxMenuItem cbx = this.getcbx(Global
					.Translate("Add Horizontal Line"));
			if (cbx.getState()) {
				addHorLine();
			} else {
				uncheckAddLine();
			}
			m_ToolsBar.refreshImage();
		}

		if (this.getcbx(Global.Translate("Add Text")) == e.getSource()) {
			CheckboxMenuItem cbx = this.getcbx(Global
					.Translate("Add Text"));
			if (cbx.getState()) {
				addText();
			} else {
				uncheckAddLine();
			}
			m_ToolsBar.refreshImage();
		}

		// Volume: checking shows volume and re-lays out the chart; unchecking calls showRef with 0
		// and false.
		if (this.getcbx(Global.Translate("Volume")) == e.getSource()) {
			if (this.getcbx(Global
					.Translate("Volume")).getState()) {
				m_applet.showVolume(0);
				m_applet.changeLayout();
			} else {
				m_applet.showRef(0, false);
			}
		}

		if (this.getcbx(Global.Translate("Show Pointer")) == e.getSource()) {
			this.doShowPointer(this.getcbx(Global.Translate("Show Pointer")).getState());
		}
		if (this.getcbx(Global.Translate("Live Price Tick Line")) == e.getSource()) {
			this.doLivePriceTickLine(this.getcbx(Global.Translate("Live Price Tick Line")).getState());
		}		
		
		// Pips interval items behave like a radio group; the label digits give the interval
		int iLen = sPipsInterval.length;
		boolean bPips = false;
		for (int i = 0; i < iLen; i++) {
			if (this.getcbx(sPipsInterval[i].substring(1)) == e.getSource()) bPips = true;
		}
		// An event from a pips item unchecks each other pips item. The
		// menu key drops the leading "~", so "~20 Pips" is looked up as "20 Pips".
		for (int i = iLen - 1; i >= 0; i--) {
			if (this.getcbx(sPipsInterval[i].substring(1)) == e.getSource()) {
				ChartPage.setDirty(true);
				if (this.getcbx(sPipsInterval[i].substring(1)).getState()) {
					// Worked: "~30 Pips" gives substring(1, 3) "30", so the interval becomes 30;
					// unchecking the item sets it to 0.
					iPipsInterval = Integer.parseInt(sPipsInterval[i].substring(1, 3));
				} else {
					iPipsInterval = 0;
				}
			} else if (bPips) {
				this.getcbx(sPipsInterval[i].substring(1)).setState(false);
			}
		}								
		// A news category can be turned on only while Global.bNewsOn is set; otherwise a reminder
		// is shown and the box is reset.
		for(int i = 0;i < cNews.length; i++) {
			if(cNews[i] == e.getSource()) {
				if (cNews[i].getState() && !Global.bNewsOn)
				{
					JOptionPane.showMessageDialog(this, Global.Translate("Please login to your IBTimes account first."), Global.Translate("Reminder Message"), JOptionPane.PLAIN_MESSAGE);
					cNews[i].setState(false);
					return;
				}
				ChartPanel cp = this.m_applet;
				// The series' news filter is rebuilt by the reader; while the filter is longer
				// than one character the series stays in v_subCDS, otherwise it is removed.
				cp.m_series.cdsNewsFilter = MainFrame.reader.FilterChange(cp.m_series.cdsNewsFilter, cNews[i].getLabel(), cNews[i].getState());
				if(cp.m_series.cdsNewsFilter.length()>1) {
					if(!MainFrame.reader.v_subCDS.contains(cp.m_series)) {
						MainFrame.reader.v_subCDS.addElement(cp.m_series);
					}
				}else {
					MainFrame.reader.v_subCDS.removeElement(cp.m_series);
				}
			}	
		}
		// Reached by every event that no branch returned from; the source's command and state go
		// to checkAdditionMenu, then checkSymbolList handles symbol items.
		checkAdditionMenu(((MenuItem) e.getSource()).getActionCommand(), this.m_applet.m_cp.getMenuList(), ((CheckboxMenuItem) e.getSource()).getState());
		checkSymbolList(e.getSource());
	}

	/**
	 * Starts a fresh submenu cache, then adds every command of ml in order; each command chooses
	 * its own popup through its parent index.
	 */
	public void addAdditionMenu(PopupMenu pm, Vector ml) {
		mSub = new Vector();
		for (int i = 0; i < ml.size(); i++) {
			addMenu((MenuCmd) ml.elementAt(i));
		}
	}

	/**
	 * Places one command in popup ppm[m.parent]: a greyed command becomes a disabled item, a named
	 * sSub puts it in a shared submenu, a "Separator" command adds a separator, the volume command
	 * becomes a checked '^' box found by getcbx; any other command adds its own items and gets the
	 * drawing button as m_button.
	 */
	public void addMenu(MenuCmd m) {
		PopupMenu pm;
		Menu addm = null;
		int index = m.parent;
		pm = ppm[index];
		addm = null;
		if (m.bGreyout) {
			final MenuItem mmm = new MenuItem(m.Name);
			mmm.setEnabled(false);
			pm.add(mmm);
			return;
		}
		if (m.sSub != null) {
			// reuse an existing submenu with the same label, otherwise create it
			for (int k = 0; k < mSub.size(); k++) {
				Menu mtmp = (Menu) mSub.elementAt(k);

				if (mtmp.getLabel().equalsIgnoreCase(m.sSub)) {
					addm = mtmp;
					break;
				}
			}
			if (addm == null) {
				addm = new Menu(Global.Translate(m.sSub));
				pm.add(addm);
				mSub.addElement(addm);
			}

		} else
			addm = pm;
		if (m.getMenuStr().equalsIgnoreCase("Separator"))
			addm.addSeparator();
		else {
			if (m.getMenuStr().equalsIgnoreCase(Global.Translate("Volume"))) {
				addm.add(createMI("^" + Global.Translate("Volume")));
			} else {
				m.menu2 = addm;
				m.addMenu(addm, m_applet);
				m.m_button = btn[4];
			}
		}
	}

	public void checkAdditionMenu(String cmdstr, Vector ml, boolean b) {
		for (int i = 0; i < ml.size(); i++) {
			MenuCmd m = (MenuCmd) ml.elementAt(i);
			if (m.getMenuStr().equalsIgnoreCase(cmdstr)) {
			}
		}
	}

	/**
	 * Runs doMenu on every command whose menu string equals cmdstr ignoring case; more than one
	 * can match.
	 */
	public void checkAdditionMenu(String cmdstr, Vector ml) {
		for (int i = 0; i < ml.size(); i++) {
			final MenuCmd m = (MenuCmd) ml.elementAt(i);
			if (m.getMenuStr().equalsIgnoreCase(cmdstr)) {
				m.doMenu();
			}
		}
	}

	/**
	 * Returns the first recorded checkbox whose action command equals str ignoring case; AWT uses
	 * the label as the default action command, so callers pass the translated label. It never
	 * returns null: on a miss it returns a new checkbox in no menu whose state starts false.
	 */
	public CheckboxMenuItem getcbx(String str) {
		CheckboxMenuItem tmp;
		for (int i = 0; i < m_vCBX.size(); i++) {
			tmp = (CheckboxMenuItem) m_vCBX.elementAt(i);
			tmp.getActionCommand();
			if (tmp.getActionCommand().equalsIgnoreCase(str)) {
				return tmp;
			}
		}
		return tmp = new CheckboxMenuItem(Global.CANDLE);
	}

	/**
	 * Dispatches plain menu items by source object or by translated label. Every action marks the
	 * page dirty, and most branches do not return, so later label tests, checkDelLine and
	 * invalidate also run for them.
	 */
	public void actionPerformed(ActionEvent e) {
		String str = e.getActionCommand();
		final Object o = e.getSource();

		ChartPage.setDirty(true);
		// Each high/low item adds a pair of lines through addLastHL: 1 and 2 for day, 3 and 4 for
		// week, 5 and 6 for month.
		if (o == m_DayHL) {
			m_applet.addLastHL(1);
			m_applet.addLastHL(2);
		}
		if (o == m_WeekHL) {
			m_applet.addLastHL(3);
			m_applet.addLastHL(4);
		}
		if (o == m_MonthHL) {
			m_applet.addLastHL(5);
			m_applet.addLastHL(6);
		}

		if (o == mGenHist) {
			m_applet.m_series.genHisAlerts();
			return;
		}
		if (o == mDelAlert) {
			m_applet.m_series.clearAllAlerts(0);
			m_applet.threadPaint();
			return;
		}

		if (o == mDeleteAllPivot) {
			setSupRes(false);
			setSupResW(false);
			setSupResM(false);
			setSupRes2(false);
			setSupResY(false);
			ChartPage.setDirty(true);
		}
		// Symbol items: overlay entries load that symbol as an overlay at the current interval,
		// refused while flat-line hiding is on; other entries switch the chart symbol and delete
		// its drawn lines.
		if (o instanceof FXMenuItem) {
			final FXMenuItem mi = (FXMenuItem) o;
			if (mi.bOverLay) {
				if (Global.bRemoveFlat) {
					JOptionPane
							.showMessageDialog(
									this,
									"You need to uncheck \"Hide Flat Line Data\" under Settings-> Options...to enable this feature.",
									"Chart Overlay", JOptionPane.WARNING_MESSAGE);
					return;
				}
				m_applet.getOverlayData(mi.sSym, m_applet.getiType());
				m_applet.m_rcm.copyLine(m_applet.m_chart.m_lineOverlay, 0);
				m_applet.changeLayout();
			} else {
				m_applet.changeSym(mi.sSym);
				m_applet.deleteAllLine();
			}
			return;
		}
		// Clones the current scheme for this symbol, makes the clone current and opens the color
		// editor on it.
		if (str.equalsIgnoreCase(Global
				.Translate("Compose Color Scheme"))) {
			ChartPage.setDirty(true);
			m_applet.iScheme = ChartConfig.cloneScheme(m_applet.iScheme,
					m_applet.getSymbol());
			MainFrame.gFrame.showColorEditor(m_applet.iScheme);
			return;
		}
		if (str.equalsIgnoreCase("Stop Debugging")) {
			Global.bDebug = false;
		}
		// The signal item toggles: a back-testing chart loads or removes it on its own series, a
		// live chart goes through StartManager by symbol and type.
		if (o == DSISignal) {
			final ChartPanel cp = m_applet;
			if (cp.bBackTesting) {
				if (!cp.m_series.bDSILoaded)
					cp.m_series
							.loadBackDSI();
				else
					cp.m_series
							.removeDSI();
			} else {
				if (!cp.m_series.bDSILoaded)
					StartManager.addDSI(cp.getSymbol(),
							cp.getType());
				else
					StartManager.removeDSI(cp
							.getSymbol(), cp.getType());

			}

			cp.threadPaint();
			return;
		}
		if (str.equalsIgnoreCase(Global.Translate("Move Line"))) {
			uncheckAddLine();
			m_ToolsBar.refreshImage();
			return;
		}
		if (str.equalsIgnoreCase(Global
				.Translate("Refresh Chart View"))) {
			m_applet.refreshLayout();
			m_applet.threadPaint();
			return;
		}

		// Matched against the untranslated label. The chart is repainted before and after
		// reloading, the second time even when the reload throws.
		if (str.equalsIgnoreCase("Reload Data From Server")) {

			try {
				m_applet.m_pChart.update(m_applet.m_pChart
						.getGraphics());
				m_applet.m_series.refreshData();
				if (m_applet.m_seriesOverlay != null)
					m_applet.m_seriesOverlay.refreshData();
				m_applet.doUpdate(true);
			} catch (final Exception ee) {
				Global.writeLog(ee);
			}
			m_applet.m_pChart.update(m_applet.m_pChart
					.getGraphics());

		}
		if (str.equalsIgnoreCase("Export Historical & Live Data to Excel")) {

			m_applet.bLiveExportExcel = true;
			SC_MessageBox.bExcelStart = true;
			SC_MessageBox
					.setText(
							this,
							Global.Translate("Export to Excel"),
							Global
									.Translate("You must keep Excel open to use this feature. If you close Excel you|will need to close IntelliChart Desktop to re-launch this feature.|Please wait, it may take a few moments to launch... "));

		}
		// Warns for CFD symbols, then opens the custom dialog below the View button: its position
		// adds the bounds of the button, the applet and the applet's parent, so a button at (40,
		// 0) in an applet at (0, 30) of a parent at (10, 10) gives (50, 40), and the dialog opens
		// 50 pixels below the button's bottom.
		if (str.equalsIgnoreCase(Global.Translate("Custom..."))) {
			if (DataFeed.isCFD(m_applet.getSymbolID()))
				SC_MessageBox
						.setText(
								this,
								"Warning",
								"When using Custom data Time Scale with CFDs, the charts cannot be saved.");
			final ChangeFrame cf = new ChangeFrame(this);
			Rectangle rc3 = m_applet.getBounds();
			Rectangle rc2 = m_applet.getParent().getBounds();
			final Rectangle rc = m_applet.m_menuBar.btn[1].getBounds();
			rc.x += rc2.x;
			rc.y += rc2.y;
			rc.x += rc3.x;
			rc.y += rc3.y;
			cf.setLocation(rc.x, rc.y + rc.height + 50);
			cf.setResizable(false);
			cf.show();

		}
		if (o == m_ABT) {
			NewAdvCData.createAndShowUI(this);
			return;
		}
		if (o == m_EXTD) {
			GetExternalData();
			return;
		}
		// Starts run() on a new thread named "Test".
		if (str.equalsIgnoreCase("Test")) {
			new Thread(this, "Test").start();
		}
		// The about dialog is placed 100 pixels left of and 30 below the indicators button.
		if (str.equalsIgnoreCase(Global.Translate("About "
				+ Global.AppName))) {
			final Dialog f = new AboutFrame();
			final Point p = btn[5].getLocationOnScreen();
			f.setLocation(p.x - 100, p.y + 30);
			f.setResizable(false);
			f.show();
		}

		if (str.equalsIgnoreCase(Global
				.Translate("Change Background Color"))) {
			return;
		}

		if (str.equalsIgnoreCase(Global
				.Translate("Launch Duplicate Chart"))) {
			ChartPage.setDirty(true);
			new LaunchThread(m_applet);
		}
		// Stores the full setting from toString() as the default for new charts, both in ChartPage
		// and in the ini file.
		if (str.equalsIgnoreCase(Global
				.Translate("Set as Default for New Charts"))) {
			ChartPage.sDefaultStyle = toString();
			Global.addNVP2Ini(new NVP("DefaultChartStyle",
					ChartPage.sDefaultStyle));

		}

		// Line deletion passes drawing modes 5 (one line) and 6 (all lines), resets the line
		// counter and marks the chosen item in the drawing group.
		if (str.equalsIgnoreCase(Global.Translate("Delete Line"))) {
			m_applet.setAddLine(5);
			m_applet.m_chart.deleteLine();
			m_applet.m_iLine = 0;
			selectItem(e.getSource());
			m_ToolsBar.refreshImage();
			m_applet.threadPaint();

		}
		if (str.equalsIgnoreCase(Global.Translate("Delete All Lines"))) {
			m_applet.setAddLine(6);
			m_applet.deleteAllLine();
			m_applet.m_iLine = 0;
			selectItem(e.getSource());
			m_ToolsBar.refreshImage();
			m_applet.threadPaint();
		}
		if (str.equalsIgnoreCase(Global
				.Translate("Delete All Texts"))) {
			m_applet.deleteAllTexts();
			m_applet.threadPaint();
			return;
		}
		// Opens the symbol dialog at the same position rule as the custom dialog above.
		if (str
				.equalsIgnoreCase(Global
						.Translate("Change Symbol...")) || str.equalsIgnoreCase(Global.Translate("More..."))) {
			final ChangeFrame cf = new ChangeFrame(m_applet,
					"Symbol", m_applet.getSymbol());
			Rectangle rc3 = m_applet.getBounds();
			Rectangle rc2 = m_applet.getParent().getBounds();
			final Rectangle rc = m_applet.m_menuBar.btn[1].getBounds();
			rc.x += rc2.x;
			rc.y += rc2.y;
			rc.x += rc3.x;
			rc.y += rc3.y;
			cf.setLocation(rc.x, rc.y + rc.height + 50);
			cf.setResizable(false);
			cf.show();

		}

		// Closes whichever window holds the chart, whether a frame or a dialog.
		if (str.equalsIgnoreCase(Global.Translate("Exit Chart"))) {
			ChartPage.setDirty(true);
			final Component c = m_applet.getParent();
			if (c instanceof Frame) {
				final Frame fFrame = (Frame) c;
				fFrame.dispose();
			}
			if (c instanceof Dialog) {
				final Dialog d = (Dialog) c;
				d.dispose();
			}
		}
		if (str.equalsIgnoreCase(Global.Translate("Display Data"))) {
			displayData(true);
		}
		// The pitchfork item only shows instructions; drawing starts from the right-click menu on
		// a trend line.
		if (e.getSource() == mPF) {
			SC_MessageBox
					.setText(
							200,
							100,
							Global.Translate("Instruction"),
							Global
									.Translate("  To activate Andrew's Pitchfork please begin by drawing a trend line in the chart.|Next, with your mouse right click on the trend line and from the pop-up window|select \"Andrew's Pitchfork\". Then take your mouse and scroll around the trend line|to place the tines of the Pitchfork. Note the handle will begin wherever you last|place your cursor in the chart."));
			return;
		}

		if (str.equalsIgnoreCase(Global.Translate("Instruction Manual"))) {

			Global.showDoc();
		}

		if (str.equalsIgnoreCase(Global.Translate("print"))) {

			doPrint();
		}
		if (str.equalsIgnoreCase(Global.Translate("Export Chart as JPEG Image"))) {
			doExport2jpg();

		}
		if (str.equalsIgnoreCase(Global.Translate("To a File"))) {
			doExport2File(null);
		}
		if (str.equalsIgnoreCase(Global.Translate("To Clipboard"))) {
			doExport2ClipBoard();
		}
		// These plain-item forms only raise applet flags; the checkbox forms of the same tools go
		// through itemStateChanged.
		if (str.equalsIgnoreCase(Global.Translate("Add Vertical Line"))) {

			m_applet.bAddVerLine = true;
		}
		if (str.equalsIgnoreCase(Global.Translate("Add Horizontal Line"))) {

			m_applet.bAddHorLine = true;
		}
		if (str.equalsIgnoreCase(Global.Translate("Add Text"))) {

			m_applet.bAddText = true;
		}
		// Items of the delete-line submenu are matched by identity, so it runs for every action.
		checkDelLine(o);
		if (str.equalsIgnoreCase(Global
				.Translate("Add Cycle"))) {
			m_applet.m_chart.m_vecLines.addElement(0, 10, 10);
		}
		m_applet.invalidate();

		if (str.equalsIgnoreCase(Global
				.Translate("30-minute chart"))) {
			SC_MessageBox.setText(null, "PipClub Tool", "30-minute chart");
		}

	}

	/**
	 * Registers indicator commands with the chart properties in menu order, mostly by class name
	 * through the string overloads; build flags choose which. On desktop the first line of
	 * MenuList.ini adds '*'-separated class names after the built-in overlays and its second line
	 * adds more after the oscillators. Tokens in Global.sAdditionalMenu beginning "_U" or "_D" add
	 * the named command to the first or second group.
	 */
	public static void addMenu(ChartProperties cp)
	{
		// This one separator object is added twice, once at the end of each group.
		MenuCmd sep = new MenuCmd ("Separator",false);
		
		addFileMenu(cp);

		// The condition (!bSlim || !bFXTrainer) is false only when both flags are set.
		if ((!Global.bSlim || !Global.bFXTrainer)) {
			if (Global.bInfoFX) 
				addMenu(cp, "IFMA", "IFMA");
			if (Global.bBullFX) 
				addMenu(cp, "BullFX", "Bull FX");
			if (Global.bBullFX) 
				addMenu(cp, "Key_Indicator", "Key Indicator");
		}
		if (Global.bPWRSignal || Global.bFXTrainer) 
			addMenu(cp, "PWRSignal", "PowerTrade Signals", false);

		if ((!Global.bSlim || !Global.bFXTrainer)) {
			// Codes are found with indexOf, so a code contained in another also switches on; for
			// example "TCTC1T" in the flags string also contains "TC1T" and "TC1".
			if (Global.sAdditionalMenu.indexOf("SSH") != -1)
				addMenu(cp,"SSHMenuCmd","Schaff Swing High");
			if (Global.sAdditionalMenu.indexOf("SSL") != -1)
				addMenu(cp,"SSLMenuCmd","Schaff Swing Low");
			if (Global.sAdditionalMenu.indexOf("SST") != -1)
				addMenu(cp,"SSTMenuCmd","Schaff TC Trigger");
			if (Global.sAdditionalMenu.indexOf("TC1T") != -1)
				addMenu(cp,"SSTC1T","Schaff TC1 Trigger");
			if (Global.sAdditionalMenu.indexOf("TCTC1T") != -1)
				addMenu(cp,"STCTC1T","Schaff TC TC1 Trigger");
			if (Global.sAdditionalMenu.indexOf("ADP") != -1 && Global.bDesktop)
				addMenu(cp,"FXS_Adaptive_Mvg_Avg","FXS Adaptive Mvg Avg");
			if (Global.sAdditionalMenu.indexOf("TS") != -1 && Global.bDesktop)
				addMenu(cp,"FXS_Trailing_Stop","FXS Trailing Stop");
			if (Global.sAdditionalMenu.indexOf("DIV") != -1 && Global.bDesktop)
				addMenu(cp,"FXS_Divergence","FXS Divergence");			
			if (Global.sAdditionalMenu.indexOf("PCLOUD") != -1 && Global.bDesktop)
				addMenu(cp,"FXS_PivotCloud","FXS_PivotCloud");			
			if (Global.sAdditionalMenu.indexOf("SSH") != -1)
			{
				// A separator with sSub set is placed inside that named submenu rather than at the
				// top of the popup.
				MenuCmd sep2 = new MenuCmd ("Separator",false);
				sep2.sSub = "Schaff Indicators...";
				cp.addMenu(sep2);
			}			
			if (Global.sAdditionalMenu.indexOf("TC1") != -1)
				addMenu(cp,"TC1MenuCmd","Schaff TC1");
			if (Global.sAdditionalMenu.indexOf("STCD ") != -1)
				addMenu(cp,"STCDMenuCmd","Schaff Trend CD");
			if (Global.sAdditionalMenu.indexOf("STR") != -1)
				addMenu(cp,"STRMenuCmd","Schaff Trend RSI");
			if (Global.sAdditionalMenu.indexOf("STCDR") != -1)
				addMenu(cp,"STCDRMenuCmd","Schaff TCD RSI");
			if (Global.sAdditionalMenu.indexOf("SCHS") != -1)
				addMenu(cp,"FXS_Steth","Schaff Market PULSE");
			if (Global.sAdditionalMenu.indexOf("STCS") != -1)
				addMenu(cp,"FXS_STC_Steth","STC Market PULSE");			
			if (Global.sAdditionalMenu.indexOf("STS") != -1)
				addMenu(cp,"FXS_Trend_Steth","Schaff Long Adaptive Moving Average");				
			// Created every time but added only when "SCHS" is present.
			MenuCmd sep3 = new MenuCmd ("Separator",false);
			sep3.sSub = "Schaff PULSE Group...";
			if (Global.sAdditionalMenu.indexOf("SCHS") != -1)			
				cp.addMenu(sep3);
			if (Global.sAdditionalMenu.indexOf("SCHS") != -1)
				addMenu(cp,"FXS_Stethtm","Schaff Timing PULSE");
			if (Global.sAdditionalMenu.indexOf("STCS") != -1)
				addMenu(cp,"FXS_STC_Stethtm","STC Timing PULSE");			
			if (Global.sAdditionalMenu.indexOf("STS") != -1)
				addMenu(cp,"FXS_Trend_Stethtm","Schaff Short Adaptive Moving Average");				
			
			if (Global.bDesktop && Global.sAdditionalMenu.indexOf("FXRSI") != -1)			
				addMenu(cp,"FXS_RSI","FXS RSI");
			if (Global.sAdditionalMenu.indexOf("FXKD") != -1 && Global.bDesktop)			
				addMenu(cp,"FXS_Stochastics","FXS Stochastics");
			if (Global.sAdditionalMenu.indexOf("FXMACD") != -1 && Global.bDesktop)			
				addMenu(cp,"FXS_MACD","FXS MACD");
			if (Global.sAdditionalMenu.indexOf("FXDMI") != -1 && Global.bDesktop)			
				addMenu(cp,"FXS_DMI","FXS DMI");	
			if (Global.sAdditionalMenu.indexOf("FXTO") != -1 && Global.bDesktop)			
				addMenu(cp,"FXS_TrendOscl","FXS Trend Oscillator");					
			if (Global.sAdditionalMenu.indexOf("FXEXPERT") != -1 && Global.bDesktop)			
				addMenu(cp,"Shaff_TC_Expert","Shaff_TC_Expert");		
			
			if (Global.sAdditionalMenu.indexOf("FXDC") != -1 && Global.bDesktop)			
				addMenu(cp,"FXS_Divergence_Comment","FXS_Divergence_Comment");	

			if (Global.bInfoFX)
				addMenu(cp,"IFPCI","IFPCI");					
			
			if(Global.bProSignal){
				addMenu(cp, "ProSignal", "ProSignal");
			}
			
			if(Global.bDSISignal){
				addMenu(cp, "DSIBollinger", "ITS Bollinger Band");
				addMenu(cp, "DSIMA", "ITS Moving Average");
				addMenu(cp, "DSIPCI", "ITS PCI");
				addMenu(cp, "DSIChaos", "ITS Chaos");
			}
		
			if(!Global.bBasicPackage)
				addMenu(cp,"FXTrend","FXTrend");	
		}
		
	
		addMenu(cp, "BollingerMenuCmd", "Bollinger Bands", true);
		// Indicators
		
		if ((!Global.bSlim || !Global.bFXTrainer)) {
			if(!Global.bBasicPackage) addMenu(cp, "ChaosAlligator", "ChaosAlligator", true);
			if(!Global.bBasicPackage) addMenu(cp, "ChaosFractal", "ChaosFractal");
			if(!Global.bBasicPackage) addMenu(cp, "ICHMenuCmd", "Ichimoku");
			if(!Global.bBasicPackage) addMenu(cp, "GannHiLoActivatorMenuCmd", "Gann HiLo Activator");
			if(!Global.bBasicPackage) addMenu(cp, "KeltnerChannel", "KeltnerChannel");
			if(!Global.bBasicPackage) addMenu(cp,"KeltnerChannelNMenuCmd", "Keltner Channel New");
		}
		if ((!Global.bSlim || !Global.bFXTrainer) && !Global.bBasicPackage) {
			addMenu(cp, "LRMenuCmd", "Linear Regression", true);
			addMenu(cp, "LRBandMenuCmd", "Linear Regression Band", true);
			addMenu(cp, "LRSMenuCmd", "Linear Regression Slope", true);
		}
		addMenu(cp, "SMAMenuCmd", "Simple Moving Average", true);
		addMenu(cp, "EMAMenuCmd", "Exponential Moving Average", true);
		addMenu(cp,"WMAMenuCmd","Weighted Moving Average");
		addMenu(cp, "TMAMenuCmd","Triangular moving average");
		addMenu(cp, "HMAMenuCmd","Hull moving average");
		addMenu(cp, "AMAMenuCmd","Adaptive moving average");
		addMenu(cp, "DEMAMenuCmd","Double Exponential moving average");
		addMenu(cp, "TEMAMenuCmd","Triple Exponential moving average");
		addMenu(cp, "T3EMAMenuCmd", "T3 Tilson Exponential moving average");
		addMenu(cp, "VIDYAMenuCmd", "Variable Index Dynamic Average");
		addMenu(cp, "VWAPMenuCmd","VWAP");
		if(!Global.bSlim || !Global.bFXTrainer){
			addMenu(cp, "MEMAMenuCmd","Modified EMA");	
			addMenu(cp, "SmoothedMovingAvg","SmoothedMovingAvg");
			addMenu(cp, "MAENVMenuCmd", "Moving Average Envelope");
			if(!Global.bBasicPackage) addMenu(cp, "PriceChannels", "PriceChannels");
		}
		addMenu(cp, "SARMenuCmd","Parabolic SAR");
		if ((!Global.bSlim || !Global.bFXTrainer) && !Global.bBasicPackage) {
	    	addMenu(cp, "STARC", "STARC");
	    	addMenu(cp, "TetherlineMenuCmd","Tether line");
	    	addMenu(cp, "TicCntMenuCmd","ticCnt");
	    	addMenu(cp, "ZigZagTrend","ZigZag");
		}
		
		String sMenu = null;
		
		FileInputStream fs = null;
		InputStreamReader ir = null;
		BufferedReader br = null;
		StringTokenizer st = null;
		
		if (Global.bDesktop)
		{
			// On desktop the reader stays open after the first line so the second read further
			// down continues in the same file; all three streams are closed at the end.
			try
			{
				fs = new FileInputStream("MenuList.ini");
				ir = new InputStreamReader(fs);
				br = new BufferedReader(ir);
				sMenu = br.readLine();
			}catch(Exception e){}
	
			// A missing or unreadable file leaves sMenu null and is passed over without a message.
			if(sMenu != null)
			{
				st = new StringTokenizer(sMenu,"*");
				while(st.hasMoreTokens())
				{
					try
					{
						// Each token must name a MenuCmd class with a no-argument constructor; a
						// token that fails is printed and skipped.
						cp.addMenu(
							(MenuCmd)Class.forName(st.nextToken()).newInstance());
					}catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		} 
		if(Global.sAdditionalMenu != null)
		{
			StringTokenizer amst = new StringTokenizer(Global.sAdditionalMenu," ");
			try{
				while(amst.hasMoreTokens())
				{
					String scmd = amst.nextToken();
					// A token shorter than two characters throws on charAt(1), which ends the
					// whole scan through the catch below. Example: "_UFoo" adds command Foo with
					// the name Foo.
					if(scmd.charAt(0)=='_' && scmd.charAt(1)=='U')
					{
						String sMenuName = scmd.substring(2);
						addMenu(cp,sMenuName,sMenuName);
					}
				}
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		cp.addMenu(sep);
		
		if ((!Global.bSlim || !Global.bFXTrainer)) {
			if(!Global.bBasicPackage) addMenu(cp, "ADXR", "ADXR");
			if(!Global.bBasicPackage) addMenu(cp, "AroonMenuCmd","Aroon");
			if(!Global.bBasicPackage) addMenu(cp, "AroonOscMenuCmd","Aroon Oscillator");
			if(!Global.bBasicPackage) addMenu(cp, "ATRMenuCmd", "ATR");
			if(!Global.bBasicPackage) addMenu(cp, "BBBMenuCmd","Bollinger Bands Width");
		}
		if(!Global.bBasicPackage) addMenu(cp, "BBMenuCmd", "Bollinger %b");
		if ((!Global.bSlim || !Global.bFXTrainer) && !Global.bBasicPackage) {
			addMenu(cp, "CCIMenuCmd","CCI");
		}
		addMenu(cp, "Chaikins_vol_MenuCmd","Chaikins volatility", true);
	
		if(!Global.bBasicPackage) addMenu(cp, "DMIMenuCmd","DMI");
		if ((!Global.bSlim || !Global.bFXTrainer)) {
			if(!Global.bBasicPackage) addMenu(cp, "CoG","Gravity");	
			if(!Global.bBasicPackage) addMenu(cp, "HeikinAshi","HeikinAshi");	
		}
		
		addMenu(cp, "HVIMenuCmd", "Historical Volatility Indicator", true);
		addMenu(cp, "IFish", "IFish");
		addMenu(cp, "MACDMenuCmd","MACD", true);

		if ((!Global.bSlim || !Global.bFXTrainer)) {
			if(!Global.bBasicPackage)	addMenu(cp, "MACDOscillator", "MACDOSC");
			if(!Global.bBasicPackage && Global.bSMACD)	addMenu(cp, "SMACDMenuCmd", "SMACD");
			if(!Global.bBasicPackage) addMenu(cp, "MomMenuCmd","Momentum");
		}
		addMenu(cp, "MFIMenuCmd","MFI");
		addMenu(cp, "MSROCMenuCmd", "Moving slope rate of change",true);		
		addMenu(cp, "NVOMenuCmd","NVO");
		if ((!Global.bSlim || !Global.bFXTrainer)) {
			if(!Global.bBasicPackage) addMenu(cp, "ACMenuCmd", "Accelerator/Decelerator Oscillator");
			if(!Global.bBasicPackage) addMenu(cp, "DPOMenuCmd", "Detrend Price Oscillator");
			if(!Global.bBasicPackage) addMenu(cp,"ChaosAwesomeOscillator","ChaosAwesomeOscillator");							
			if(!Global.bBasicPackage) addMenu(cp,"ElliotWaveOscillator","ElliotWaveOscillator");			
			if(!Global.bBasicPackage) addMenu(cp, "PriceOscillatorMenuCmd","Price Oscillator", true);
			if(!Global.bBasicPackage) addMenu(cp, "ChangeMenuCmd", "%Change");
			if(!Global.bBasicPackage) addMenu(cp, "PFEMenuCmd","Polarized Fractal Efficiency");
			if(!Global.bBasicPackage) addMenu(cp, "QQEMenuCmd","Quantitative Qualitative Estimation");
			if(!Global.bBasicPackage) addMenu(cp, "ROCMenuCmd","Rate of Change");
		}
		addMenu(cp, "RSIMenuCmd", "RSI", true);
		if ((!Global.bSlim || !Global.bFXTrainer)) {
			addMenu(cp, "RSISignalMenuCmd","RSI Signal");
			if(!Global.bBasicPackage) addMenu(cp,"RelativeVigorIndex","Relative Vigor Index");
		}
		addMenu(cp, "LaguerreRSIMenuCmd", "Laguerre RSI", true);
		addMenu(cp, "SRSIMenuCmd", "SRSI", true);
		addMenu(cp, "RSIEMAMenuCmd", "RSI_EMA",true);
		addMenu(cp, "FKDMenuCmd", "Fast Stochastic", true);
		addMenu(cp, "SKDMenuCmd", "Slow Stochastic", true);
		addMenu(cp, "SMIMenuCmd", "Stochastic Momentum Index", true);
		if ((!Global.bSlim || !Global.bFXTrainer)) {
			// Skipped when FXLogin.iPartnerID is 107.
			if (FXLogin.iPartnerID != 107)
				addMenu(cp, "STMenuCmd", "Schaff Trend Cycle");
			if(!Global.bBasicPackage)	addMenu(cp,"Trix","Trix");
			addMenu(cp,"TSI","TSI");
			if(!Global.bBasicPackage) addMenu(cp, "UltMenuCmd", "Ultimate Oscillator");
			if(!Global.bBasicPackage) addMenu(cp, "WLRMenuCmd", "William %R");
			
			// Second line of MenuList.ini; br is null on non-desktop builds or when the file could
			// not be opened, and then nothing is read.
			sMenu = null;
			try
			{
				if(br != null)
					sMenu = br.readLine();
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			if(sMenu != null)
			{				
				st = new StringTokenizer(sMenu,"*");
				while(st.hasMoreTokens())
				{
					try
					{
						cp.addMenu(
								(MenuCmd)Class.forName(st.nextToken()).newInstance());
					}catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
	
			if(Global.sAdditionalMenu != null)
			{
				StringTokenizer amst = new StringTokenizer(Global.sAdditionalMenu," ");
	
				try{
					while(amst.hasMoreTokens())
					{
						String scmd = amst.nextToken();
						if(scmd.charAt(0)=='_' && scmd.charAt(1)=='D')
						{
							String sMenuName = scmd.substring(2);
							addMenu(cp,sMenuName,sMenuName);
						}
					}
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}		
			cp.addMenu(sep);
		}

		try
		{
			if(br != null)br.close();
			if(ir != null)ir.close();
			if(fs != null)fs.close();
		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * Adds the delete, zoom and, outside demo builds, setting commands, keeping the delete and
	 * setting ones for the setting loaders and back tests. On the full desktop menu it then
	 * inserts file popup separators at 3, 5 and 8, each shifting what follows.
	 */
	public void addSMenu(ChartProperties cp)
	{
		cp.addMenu(m_cmddel = new DelMenuCmd());
		cp.addMenu(new ZoomInMenuCmd());
		cp.addMenu(new ZoomOutMenuCmd());
		if (!Global.isDemo) {
			cp.addMenu(m_settingmenu = new SettingMenuCmd(cp.getmbr_id()));
		}
		// The setting command exists only outside demo builds, so its order is set under the same
		// test.
		if (!Global.isDemo) m_settingmenu.MenuOrder = 1;
		if (Global.bDesktop && !Global.bSlim) {
			ppm[0].insertSeparator(3);
			ppm[0].insertSeparator(5);
			ppm[0].insertSeparator(8);
		}
	}

	@Override
	public void paint(Graphics g)
	{
		// Draws a gray line over a white line on the bottom two pixel rows, the space the bottom
		// inset in initOptionPanel leaves free.
		Dimension d = getSize();
		g.setColor(Color.gray);
		g.drawLine(0,d.height - 2,d.width,d.height - 2);
		g.setColor(Color.white);
		g.drawLine(0,d.height - 1,d.width,d.height - 1);
	}

	public void deleteallLines()
	{
		deleteLine(m_applet.m_chart.m_vecAddLines);
		m_applet.threadPaint();
	}

	public void deleteLine(Vector v)
	{
	}

	/**
	 * Finds a submenu of m by label ignoring case, or creates and appends one. Every item of m is
	 * cast to Menu, so m must hold only submenus.
	 */
	Menu getMenu(Menu m, String sC)
	{
		for (int i = 0; i < m.getItemCount(); i++)
		{
			Menu mi = (Menu)m.getItem(i);
			if (mi.getLabel().equalsIgnoreCase(sC))
				return mi;
		}
		Menu mi = new Menu(sC);
		m.add(mi);
		return mi;		
	}

	/**
	 * Groups non-CFD symbols by their first three characters, so every symbol starting "EUR" goes
	 * under a submenu "EUR", and puts the CFD list under "CFDs". Only entries before length minus
	 * the CFD count are grouped: with 30 symbols and 5 CFDs, entries 0 to 24.
	 */
	public void createSymbolList(PopupMenu ppm)
	{
		mnuSymbol = new Menu(Global.Translate("Change Symbol..."));
		for (int i=0; i<sSymbolList.length; i++) {
			if (i < sSymbolList.length - sCFDList.length) {
				Menu mC = getMenu(mnuSymbol, sSymbolList[i].substring(0, 3));
				FXMenuItem mi = new FXMenuItem(sSymbolList[i]);
				mi.sSym = sSymbolList[i];
				mi.addActionListener(this);
				mC.add(mi);
			}
		}
		for (int i=0; i<sCFDList.length; i++) {
			Menu mC = getMenu(mnuSymbol, "CFDs");
			FXMenuItem mi = new FXMenuItem(sCFDList[i]);
			mi.sSym = sCFDList[i];
			mi.addActionListener(this);
			mC.add(mi);
		}
		ppm.add(mnuSymbol);
	}

	/**
	 * Same grouping, with every item flagged as an overlay; the submenu is attached only when
	 * Global.pd_id is 2.
	 */
	public void createOverlaySymbolList(PopupMenu ppm){
		mnuSymbolOver = new Menu(Global.Translate("Overlay")+" (Beta)");
		for(int i=0; i < sSymbolList.length; i++)
		{
			if(i < (sSymbolList.length-sCFDList.length))
			{
				Menu mC2 = getMenu(mnuSymbolOver, sSymbolList[i].substring(0,3));
				FXMenuItem mi2 = new FXMenuItem(sSymbolList[i]);
				mi2.sSym = sSymbolList[i];
				mi2.bOverLay = true;
				mi2.addActionListener(this);
				mC2.add(mi2);
			}
		}
		for(int i=0; i < sCFDList.length; i++)
		{
				Menu mC2 = getMenu(mnuSymbolOver, "CFDs");
				FXMenuItem mi2 = new FXMenuItem(sCFDList[i]);
				mi2.sSym = sCFDList[i];
				mi2.bOverLay = true;
				mi2.addActionListener(this);
				mC2.add(mi2);
		}
		if(Global.pd_id==2) ppm.add(mnuSymbolOver);
	}

	/**
	 * Sets items 18 through 25 of the change-symbol menu, so that menu must hold at least 26
	 * items.
	 */
	public void greyButton(boolean b){
		for (int i = 18; i < 26; i++){
				MenuItem m = mnuSymbol.getItem(i);
				m.setEnabled(b);
		}
	}

	/**
	 * With Global.bCMC any symbol item switches the symbol and clears lines, and other sources are
	 * ignored. Otherwise the source's position in vSymbolList picks the symbol at the same
	 * position in sSymbolList.
	 */
	public void checkSymbolList(Object o)
	{
		if(Global.bCMC){
			if ( o instanceof FXMenuItem)
			{
				FXMenuItem mi = (FXMenuItem)o;
				m_applet.changeSym(mi.sSym);
				m_applet.deleteAllLine();
			}					
			return;
		}
		int pos = vSymbolList.indexOf(o);
		if ( pos != -1)
		{
			CheckboxMenuItem m = (CheckboxMenuItem)o;
			String tmpStrg = sSymbolList[pos];
			checkonSymbolList(tmpStrg);
			m_applet.changeSym(tmpStrg);
			m_applet.deleteAllLine();
		}
	}

	public void checkonSymbolList(String s){
	}

	public void doSymbol(String s)
	{
		m_applet.changeSym(s);
	}

	public void doShowPointer(boolean b)
	{
		m_applet.doShowPointer(b);
	}

	public void doLivePriceTickLine(boolean b)
	{
		m_applet.m_chart.bLivePriceTickLine = b;
	}

	public void doIndicatorLegend(boolean b)
	{
		m_applet.m_chart.bIndicatorLegend = b;
	}

	/**
	 * Reads isNormal back from the applet after the scheme change so printing knows which
	 * background is active.
	 */
	public void doChangeScheme(int isch)
	{
		m_applet.ChangeScheme(isch);
		this.isNormalBK = m_applet.isNormal;
		m_applet.threadPaint();
	}

	/**
	 * Accepts both the Global constants and plain names; each branch checks its own box and clears
	 * the others. Heikin Ashi, KAGI and point and figure set iDType to 1, 3 and 2; bar, line and
	 * candle leave iDType as it is, and bar leaves the KAGI and point and figure boxes alone.
	 */
	public void doChartType(String s)
	{
		if(s.equalsIgnoreCase(Global.BAR) || s.equalsIgnoreCase("Bar") )
		{
			m_applet.showBar(true);
			getcbx(Global.BAR).setState(true);
			getcbx(Global.LINE).setState(false);
			getcbx(Global.CANDLE).setState(false);
			getcbx(Global.HA).setState(false);
		}
		if(s.equalsIgnoreCase(Global.LINE) || s.equalsIgnoreCase("Line") )
		{
			m_applet.showLine(true);
			getcbx(Global.BAR).setState(false);
			getcbx(Global.LINE).setState(true);
			getcbx(Global.CANDLE).setState(false);
			getcbx(Global.HA).setState(false);
			getcbx(Global.KAGI).setState(false);
			getcbx(Global.PFD).setState(false);
		}
		if(s.equalsIgnoreCase(Global.CANDLE) || s.equalsIgnoreCase("Candle") )
		{
			m_applet.showCandleStick(true);
			getcbx(Global.BAR).setState(false);
			getcbx(Global.LINE).setState(false);
			getcbx(Global.CANDLE).setState(true);
			getcbx(Global.HA).setState(false);
			getcbx(Global.KAGI).setState(false);
			getcbx(Global.PFD).setState(false);
		}
		if((s.equalsIgnoreCase(Global.HA)) || s.equalsIgnoreCase("Heikin Ashi") )
		{
			m_applet.showCandleStick(true);
			getcbx(Global.BAR).setState(false);
			getcbx(Global.LINE).setState(false);
			getcbx(Global.CANDLE).setState(false);
			getcbx(Global.HA).setState(true);
			getcbx(Global.KAGI).setState(false);
			getcbx(Global.PFD).setState(false);
			
			m_applet.iDType=1;
		}
		if((s.equalsIgnoreCase(Global.KAGI)) || s.equalsIgnoreCase("KAGI") )
		{
			getcbx(Global.BAR).setState(false);
			getcbx(Global.LINE).setState(false);
			getcbx(Global.CANDLE).setState(false);
			getcbx(Global.HA).setState(false);
			getcbx(Global.KAGI).setState(true);
			getcbx(Global.PFD).setState(false);

			m_applet.iDType = 3;
		}
		if((s.equalsIgnoreCase(Global.PFD)) || s.equalsIgnoreCase("PFD") )
		{
			getcbx(Global.BAR).setState(false);
			getcbx(Global.LINE).setState(false);
			getcbx(Global.CANDLE).setState(false);
			getcbx(Global.HA).setState(false);
			getcbx(Global.KAGI).setState(false);
			getcbx(Global.PFD).setState(true);
			
			m_applet.iDType= 2;
		}
	}

	/**
	 * Checks only the built cell whose code equals itype; with no match every built cell ends
	 * unchecked.
	 */
	public void doTimeScale(int itype)
	{
		for (int k = 0; k < INTERVAL_LENGTH; k++) {
			for (int l = 0; l < INTERVAL_WIDTH; l++) {
				if(mnu_TSP[k][l]!=null){
					if( iTSP[k][l]==itype ) {
						mnu_TSP[k][l].setState( true );
					} else {
						mnu_TSP[k][l].setState( false);
					}
				}
			}
		}
	}

	/**
	 * Reads past the first token, clears the chart through the delete command, then applies the
	 * string with loadSetting2 while bLoadSetting is raised. An empty s makes nextToken throw
	 * before anything is changed.
	 */
	public void loadSetting(String s)
	{
		m_applet.m_chart.bLoadSetting = true;
        lSetting = s;  
        StringTokenizer st = new StringTokenizer(s,"*");
        st.nextToken();
        
        if(m_cmddel!= null) m_cmddel.actionPerformed(null);
        
        loadSetting2();
		
		m_applet.m_chart.bLoadSetting = false;
	}

	/**
	 * First half of a two-step load: stores the string, raises the load flags and runs the delete
	 * command; menuSetting2 must be called afterwards to apply the string and lower both flags.
	 */
	public void menuSetting(String s)
	{
		m_applet.m_chart.bLoadSetting = true;
		m_applet.bMenuSetting = true;
        lSetting = s;  
        
        if(m_cmddel != null) m_cmddel.actionPerformed(null);
	}

	public void menuSetting2()
	{
        StringTokenizer st = new StringTokenizer(lSetting,"*");
        st.nextToken();

        loadSetting2();
		
		m_applet.bMenuSetting = false;
		m_applet.m_chart.bLoadSetting = false;
	}

	/**
	 * A null s reapplies the setting stored last.
	 */
	public void setSetting(String s)
	{
		if(s!=null) lSetting=s;
        
        if(m_cmddel != null) m_cmddel.actionPerformed(null);
        
		loadSetting2();
		m_applet.m_chart.bLoadSetting = false;
	}

	/**
	 * Takes the default setting from the chart properties; unlike the other loaders it does not
	 * run the delete command first.
	 */
	public void loadDefaultSetting()
	{
        lSetting = m_applet.m_cp.getSetting();
        
        loadSetting2();
		
	}

	/**
	 * Applies lSetting. Field order: symbol (optionally "|overlay|color|thickness"), show pointer,
	 * scheme, chart type (optionally "|r" for KAGI or "|r|bc" for point and figure), interval or a
	 * 'B' back-test record, lines, add lines, then options tagged by first character. An exception
	 * is logged and the closing steps after the try still run.
	 */
	public void loadSetting2()
	{
		// Defaults used when parsing stops before these fields are read.
		String ChartType = "CANDLE";
		String sCustName = null;
		String overlaySym = null;
		int iColor = 0;
		int iThickness = 0;
		try
		{
			// Clears alert lines and all five pivots first, so only the pivots named in the
			// setting end up on.
			m_applet.iDType = 0;
			m_applet.removeAlertLines();
			setSupRes(false);
			setSupResW(false);
			setSupResM(false);
			setSupRes2(false);
			setSupResY(false);
	        
			m_applet.bChangeLayout = false;
			m_applet.m_chart.bLoadSetting = true;
			m_applet.m_chart.bChangeMargin = false;
	        
	        String s = lSetting;
			StringTokenizer st  = new StringTokenizer(s,"*");
	        String sym = st.nextToken();
	        overlaySym = null;
	        // Example: "EUR/USD|GBP/USD|255|2" gives symbol EUR/USD, overlay GBP/USD, color 255
	        // and thickness 2; a plain symbol leaves overlaySym null.
	        StringTokenizer stOverlay = new StringTokenizer(sym,"|");
	        if(stOverlay.hasMoreTokens())
	        {
	        	sym = stOverlay.nextToken();
	        }
	        if(stOverlay.hasMoreTokens())
	        {
	        	overlaySym = stOverlay.nextToken();
	        }
	        if(stOverlay.hasMoreTokens())
	        {
	        	iColor = Integer.parseInt(stOverlay.nextToken());
	        }
	        if(stOverlay.hasMoreTokens())
	        {
	        	iThickness = Integer.parseInt(stOverlay.nextToken());
	        }
	        String sShowPointer = st.nextToken();
	        if(sShowPointer.equalsIgnoreCase("1"))
	        	doShowPointer(true);
	        else 
	        	doShowPointer(false);
	        
	        String BK = st.nextToken();
			int isch = Global.getInt(BK);
			doChangeScheme(isch);
			
			BK = st.nextToken();
			int iIR = 3;
			int iBC = 2;
			boolean bPFD = false;
			boolean bKAGI = false;
			// A second part marks KAGI and a third point and figure: "PFD|3|2" sets iIR 3 and iBC
			// 2 and leaves iDType at 2. Without those parts the defaults 3 and 2 are used.
			if(BK.indexOf("|") == -1)
			{
				ChartType = BK;
			}
			else
			{
				StringTokenizer stCT  = new StringTokenizer(BK,"|");
				ChartType = stCT.nextToken();
				if(stCT.hasMoreTokens())
				{
					iIR = Integer.valueOf(stCT.nextToken());
					m_applet.iDType = 3;
					bKAGI  =true;
				}
				
				if(stCT.hasMoreTokens())
				{
					iBC = Integer.valueOf(stCT.nextToken());
					m_applet.iDType =2;
					bPFD = true;
				}
			}

			String sType = st.nextToken();
			
			boolean bBK=false;
			int iType = -1;
			
			// A 'B' field is a back-test record "B<name>_<interval>|start|end", times in
			// milliseconds; the text after '_' is looked up in NewAdvCData.intervals to take the
			// matching NewAdvCData.iMin value.
			if(sType.charAt(0)=='B')
			{
	        	    StringTokenizer st2  = new StringTokenizer(sType,"|");
	        	    
	        	    sType = st2.nextToken();
	        	    sCustName = sType.substring(1);
	        	    
	        	    sType = sType.substring(sType.indexOf("_") + 1 ).trim();
	        	    
	        	    for(int i=0; i<NewAdvCData.intervals.length;i++)
	        	    {
	        	    	if(NewAdvCData.intervals[i].trim().equalsIgnoreCase(sType))
	        	    	{
	        	    		iType = NewAdvCData.iMin[i];
	        	    		break;
	        	    	}
	        		}
	        	    
	        	    long lStartDate = Long.parseLong(st2.nextToken());
	        	    long lEndDate = Long.parseLong( st2.nextToken());

	        	    // CFD back tests are loaded as EUR/USD under a name built from it.
	        	    if(isCFD(sym))
	        	    {
	        	    	sym = "EUR/USD";
	    	    	    sCustName = "EUR/USD"+"_"+sType;
	        	    }

        	    	LoadHistData.getDataNT(sym, lStartDate, lEndDate, iType,false);
			        
			    	LoadHistData.cds.sCustName = sCustName;
			    	LoadHistData.cds.bADVData = true;
		    		// Maps the iMin value back to a chart type through the two rows of
		    		// LoadHistData.lTSP.
		    		for (int i = 0; i < LoadHistData.lTSP.length; i++) 
		    		{
		    			if( LoadHistData.lTSP[1][i]==iType ) 
		    			{
		    				LoadHistData.cds.m_iType = LoadHistData.lTSP[0][i];
		    				break;
		    			}
		    		}
		    		
		    			Date sdt = new Date(lStartDate);
		    			Date edt = new Date(lEndDate);
		    			GregorianCalendar gsd = new GregorianCalendar();
		    			gsd.setTime(sdt);
		    			GregorianCalendar ged = new GregorianCalendar();
		    			ged.setTime(edt);
						int syear = gsd.get(Calendar.YEAR);
						int smonth = gsd.get(Calendar.MONTH) + 1;
						int sday = gsd.get(Calendar.DAY_OF_MONTH);

						int eyear = ged.get(Calendar.YEAR);
						int emonth = ged.get(Calendar.MONTH) + 1;
						int eday = ged.get(Calendar.DAY_OF_MONTH);

						// dates become yyyymmdd numbers
						lStartDate= (long) (syear*10000 + smonth*100 + sday);
						lEndDate= (long) (eyear*10000 + emonth*100 + eday); 
			    	
			    	LoadHistData.lStart=lStartDate;
			    	LoadHistData.lEnd=lEndDate;
			    	ChartDataSeries cds1 = LoadHistData.cds;
			    	cds1.lStart = LoadHistData.lStart;
			    	cds1.lEnd = LoadHistData.lEnd;
			    	cds1.sCustName = sCustName;
			    	
					if(bPFD)
					{
						cds1.m_iR= iIR;
						cds1.m_iBC = iBC;
					}
					
					if(bKAGI)
					{
						cds1.m_iR= iIR;
					}

					// Loads the series onto the chart and marks the setting as a back test, which
					// skips the normal symbol load below.
					if(cds1!=null)
					{
						doBackTest(cds1);
						bBK = true;
					}
					else
					{
						System.out.println("PanelMenuBar LoadSetting2: Load Adv. chart CDS null.");
					}
			}
			
			
			// Interval codes whose text ends in "2" are looked up as stored back-test series; with
			// none found the type falls back to code 105.
			if(sType.endsWith("2"))
			{
				ChartDataSeries cds = LoadManager.findBCDS(sType);

				if(bPFD && cds!=null)
				{
					cds.m_iR= iIR;
					cds.m_iBC = iBC;
				}
				
				if(bKAGI && cds!=null)
				{
					cds.m_iR= iIR;
				}
				if(cds!=null){
					doBackTest(cds);
					bBK = true;
				}
				else
				{
					iType = 105;
				}
			}
			

			if(!bBK)
			{
		        // Without a back test, the interval text is parsed as a type code unless the 'B'
		        // branch already set one.
		        if(iType==-1) iType=Global.getInt(sType);
		        
				checkonSymbolList(sym);

		        // When no series exists for the pair, the fallback mCDS is attached and the method
		        // returns right after changing symbol and type, so lines, options and the closing
		        // steps below are not applied.
		        ChartDataSeries cds = LoadManager.checkCDS(sym,iType);
		        
				if(bPFD && cds!=null)
				{
					cds.m_iR= iIR;
					cds.m_iBC = iBC;
				}
				
				if(bKAGI && cds!=null)
				{
					cds.m_iR= iIR;
				}

		        if(cds==null){
		        	m_applet.m_series = mCDS;
			    	if(FXLogin.gss!=null) FXLogin.gss.removeSig(mCDS);
		        	m_applet.changeSymType( sym  , iType,false);
		        }
		        if(cds==null){
					m_applet.m_chart.bLoadSetting = false;
					m_applet.bProcessSetting = false;
					return;
		        }
		        m_applet.changeSymType(sym, iType, false);
				m_applet.Change();
				doChartType(ChartType);
				if(overlaySym!=null)
				{
					m_applet.getOverlayData(overlaySym, iType);
					m_applet.m_chart.m_lineOverlay.setColor(iColor);
					m_applet.m_chart.m_lineOverlay.setThick(iThickness);
					m_applet.m_rcm.copyLine(m_applet.m_chart.m_lineOverlay, 0);
					m_applet.changeLayout();
				}
				if (Global.bDebug) System.out.println("Loaded "+ m_applet.m_series);
			}
			

			// The line string is read first but loaded only after the add-line settings.
			String sLines= st.nextToken();
			m_applet.m_chart.updateLines();
			
			String addLines = st.nextToken();
			loadAddLineSetting(addLines);
			
			m_applet.loadLines(sLines);
			
	        
	        
			m_applet.bChangeLayout = true;
			m_applet.changeLayout();
			m_applet.m_rcm.compactChart();
			m_applet.loadNotesSetting("{}");
			// each remaining token is an option tagged by its first character
			while(st.hasMoreTokens())
			{
				String lc = st.nextToken();
				switch(lc.charAt(0))
				{
				// '<' carries the indicator part written last by toString and is stored on the
				// series as Indsetting.
				case '<': m_applet.m_series.Indsetting = lc;
						break;
				case 'D':   m_applet.iPointType = Global.getInt(lc.substring(1));
							if(m_applet.iPointType==1)
							{
								mStrict.setState(true);
							}
							else
							{
								mStrict.setState(false);
							}
							break;
				case 'C':    m_applet.doChannelSize(lc.substring(1));
							 break;
				case '{':	m_applet.loadNotesSetting(lc);
						    break;
                // "FibTimeZoneTrue" and "FTZT" turn the time zone on; any other 'F' token, such as
                // "FTZF" from toString, turns it off.
                case 'F':   if(lc.equalsIgnoreCase("FibTimeZoneTrue") || lc.equalsIgnoreCase("FTZT"))
                            	setFibTimeZone(true);
                            else
                            	setFibTimeZone(false);
               			    break;
                case 'S':   if(lc.equalsIgnoreCase("SupResTrue"))
                            	setSupRes(true);
                            else
    	        	    		setSupRes(false);
                			break;
                case 'W':   if(lc.equalsIgnoreCase("WSupResTrue"))
                				setSupResW(true);
                            else
                            	setSupResW(false);
                    		break;
                case 'M':   if(lc.equalsIgnoreCase("MSupResTrue"))
					        	setSupResM(true);
					        else
					        	setSupResM(false);
        			 		break;
                // Flags by position: daily, weekly, monthly, second daily, yearly. Example:
                // "R10110" turns daily, monthly and second daily on. The last two are only turned
                // on here, since every pivot was cleared at the start.
                case 'R':  	setSupRes(lc.charAt(1)=='1');
                			setSupResW(lc.charAt(2)=='1');
                			setSupResM(lc.charAt(3)=='1');
                			if(lc.length()>4 &&(lc.charAt(4)=='1'))
                			{
                				iPivotDailyEnding=0;
                				setSupRes2(lc.charAt(4)=='1');
                			}
                			if(lc.length()>5 &&(lc.charAt(5)=='1'))
                			{
                				setSupResY(lc.charAt(5)=='1');
                			}
                    		break;                    
				// "LTL1" or "LTL0" sets the live tick line box and "LGD1" or "LGD0" the legend
				// box; each box is set first and then its state is applied.
				case 'L':   if(lc.substring(0,3).equalsIgnoreCase("LTL"))//Live Price Tick Line
                            {
				        		if(lc.substring(3).equalsIgnoreCase("1"))
				        			getcbx(Global.Translate("Live Price Tick Line")).setState(true);
				        		else
				        			getcbx(Global.Translate("Live Price Tick Line")).setState(false);
				        		doLivePriceTickLine(getcbx(Global.Translate("Live Price Tick Line")).getState());
    	        	    	} 
				    		if(lc.substring(0,3).equalsIgnoreCase("LGD"))//Indicator Legend
            				{
				        		if(lc.substring(3).equalsIgnoreCase("1"))
				        			getcbx(Global.Translate("Indicator and Script Legend")).setState(true);
				        		else
				        			getcbx(Global.Translate("Indicator and Script Legend")).setState(false);
				        		doIndicatorLegend(getcbx(Global.Translate("Indicator and Script Legend")).getState());
    	        	    	} 
    	        	        break;               			    
                case 'P':	m_applet.doPriceLineSetting(lc.substring(1));

                    		break;    
                case 'E':	{
                			float f = Float.valueOf(lc.substring(1)).floatValue();
		        			m_applet.enlargeABSX(f);
		   				 	break;
                			}	
 				case 'O':	m_applet.iOrder = Global.getInt(lc.substring(1));
    				 		break;
				case 'A':	m_applet.setProp(lc.substring(1));
							break;
                // Tokenized on 'N', '|' and '*' together, so "N0.1|0.2|1" gives a high margin of
                // 0.1, a low margin of 0.2 and margin adjusting on.
                case 'N':	{
                		StringTokenizer stMar = new StringTokenizer(lc,"N|*");
    					if(stMar.hasMoreTokens())
    					{					
    						m_applet.m_chart.m_dataRange.fHMargin = new Float(stMar.nextToken()).floatValue();
    					}	
    					if(stMar.hasMoreTokens())
    					{					
    						m_applet.m_chart.m_dataRange.fLMargin = new Float(stMar.nextToken()).floatValue();				
    					}	
    					if(stMar.hasMoreTokens())
    					{					
    						String sCM = stMar.nextToken();
    						m_applet.m_chart.bChangeMargin = sCM.charAt(0)=='1';
    					}
                         break;
                	}
				}
			}
			m_applet.addAlertLines();
			m_applet.updateCharts2();
			// A back test titles both the dialog and the price line with the custom name and marks
			// the chart as back-testing.
			if(bBK)
			{
				m_applet.m_dialog.setTitle(sCustName);
				m_applet.m_dialog.cp.m_chart.m_line.setName(sCustName);
				m_applet.bBackTesting = true;
			}
			else
			{
				m_applet.m_dialog.setTitle(m_applet.m_chart.m_line.getName());
			}
		}
		catch(Exception e)
		{
			Global.writeLog(e);
		}
		// Runs after the try, even when parsing failed, so the menus always show the chart type
		// that was parsed or the default.
		doChartType(ChartType);
		m_applet.refreshLayout();
		m_applet.m_chart.bLoadSetting = false;
		m_applet.bProcessSetting = false;
		m_applet.bChangeSize = true;
		setHeikinAshi();
		m_applet.threadPaint();
	}

	/**
	 * Loads a '*'-separated chart setting string:
	 * symbol, show pointer (0/1), scheme, chart type, interval, lines, add lines,
	 * followed by optional entries that are told apart by their first character.
	 */
	public void changeSetting(String s){
		// Unlike loadSetting2 this keeps the current symbol, chart type and interval: those tokens
		// are read and dropped. Only the LTL form of 'L' is handled, and '<' tokens are ignored.
		try {
			m_applet.iDType = 0;
			m_applet.removeAlertLines();
			setSupRes(false);
			setSupResW(false);
			setSupResM(false);
			setSupRes2(false);
			setSupResY(false);
			m_applet.bChangeLayout = false;
			m_applet.m_chart.bLoadSetting = true;
			
			m_applet.m_chart.bChangeMargin = false;
			
			StringTokenizer st = new StringTokenizer(s, "*");
			// The symbol token is skipped.
			st.nextToken();
			
			String sShowPointer = st.nextToken();
			if(sShowPointer.equalsIgnoreCase("1")){
				doShowPointer(true);
			}else{
				doShowPointer(false);
			}
			
			String BK = st.nextToken();
			int isch = Global.getInt(BK);
			
			doChangeScheme(isch);
			
			st.nextToken();	//Chart Type:CANDLE/LINE/BAR
			st.nextToken(); //Interval
			String sLines = st.nextToken();
			m_applet.m_chart.updateLines();
			
			String addLines = st.nextToken();
			loadAddLineSetting(addLines);
			
			m_applet.loadLines(sLines);
	
			
			m_applet.bChangeLayout = true;
			m_applet.changeLayout();
			m_applet.m_rcm.compactChart();
			
			
			m_applet.loadNotesSetting("{}");
			
			while(st.hasMoreTokens()){
				String lc = st.nextToken();
				switch(lc.charAt(0)){
				// E X-Factor
				case 'E' :
					float f = Float.valueOf(lc.substring(1));
					m_applet.enlargeABSX(f);
					break;
				case 'D' : 
					m_applet.iPointType = Global.getInt(lc.substring(1)); 
					if(m_applet.iPointType == 1)
						mStrict.setState(true);
					else
						mStrict.setState(false);
					break;
				case 'O' : m_applet.iOrder = Global.getInt(lc.substring(1)); break;
				case 'A' : m_applet.setProp(lc.substring(1));break;
				case 'R' : 
					setSupRes(lc.charAt(1) == '1');
					setSupResW(lc.charAt(2) == '1');
					setSupResM(lc.charAt(3) == '1');
					if(lc.length() > 4 && lc.charAt(4) == '1'){
						iPivotDailyEnding = 0;
						setSupRes2(lc.charAt(4) == '1');
					}
					if(lc.length() > 5 && lc.charAt(5) == '1'){
						setSupResY(lc.charAt(5) == '1');
					}
					break;
				case 'P' : 
					m_applet.doPriceLineSetting(lc.substring(1));break;
				case 'F' :
					if(lc.equalsIgnoreCase("FibTimeZoneTrue") || lc.equalsIgnoreCase("FTZT"))
						setFibTimeZone(true);
					else
						setFibTimeZone(false);
					break;
				case 'L' :
					//Live Price Tick Line
					if(lc.substring(0, 3).equalsIgnoreCase("LTL")){
						if(lc.substring(3).equalsIgnoreCase("1"))
							getcbx(Global.Translate("Live Price Tick Line")).setState(true);
						else
							getcbx(Global.Translate("Live Price Tick Line")).setState(false);
					}
					// Applies the live tick line box state for every 'L' token, whether or not it
					// was an LTL token.
					doLivePriceTickLine(getcbx(Global.Translate("Live Price Tick Line")).getState());
					break;
				case 'N' : 
					StringTokenizer stMar = new StringTokenizer(lc, "N|*");
					
					if (stMar.hasMoreTokens()) {
						m_applet.m_chart.m_dataRange.fHMargin = new Float(stMar.nextToken());
					}
					if (stMar.hasMoreTokens()) {
						m_applet.m_chart.m_dataRange.fLMargin = new Float(stMar.nextToken());
					}
					if (stMar.hasMoreTokens()) {
						String sCM = stMar.nextToken();
						m_applet.m_chart.bChangeMargin = (sCM.charAt(0) == '1');
					}
					break;
				case 'S':
					if(lc.equalsIgnoreCase("SupResTrue")){
						setSupRes(true);
					}else
						setSupRes(false); 
					break;
				case 'W':
					if(lc.equalsIgnoreCase("WSupResTrue"))
						setSupResW(true);
					else
						setSupResW(false); 
					break;
				case 'M':
					if(lc.equalsIgnoreCase("MSupResTrue"))
						setSupResM(true);
					else
						setSupResM(false); 
					break;
				case 'C' : 
					m_applet.doChannelSize(lc.substring(1));break;
				case '{' :	m_applet.loadNotesSetting(lc); break;
				}
			}
		
			m_applet.addAlertLines();
			m_applet.updateCharts2();

			m_applet.m_dialog.setTitle(m_applet.m_chart.m_line.getName());
		
		}catch(Exception e){ Global.writeLog(e); }
		
		m_applet.refreshLayout();
		
		
		m_applet.m_chart.bLoadSetting = false;
		m_applet.bProcessSetting = false;
		
		m_applet.bChangeSize = true;
		m_applet.threadPaint();
		
		
	}

	/**
	 * Applies '|'-separated color numbers to the lines of v by position; numbers past the end of v
	 * are ignored and null entries skipped.
	 */
	public void setColor(String s, Vector v){
		StringTokenizer st = new StringTokenizer(s, "|");
		int i = 0;
		while(st.hasMoreTokens()){
			int icr = Global.getInt(st.nextToken());
			if(i < v.size()){
				AddLine al = (AddLine)v.elementAt(i);
				if(al != null)
					al.setColor(icr);
			}
			
			i++;
		}
	}

	/**
	 * Full setting string for the current chart, in the form loadSetting2 reads.
	 */
	@Override
	public String toString() {
	
		return toString(null, -1);
	}

	/**
	 * Setting with ymove and pbase passed on to the line and notes strings, built by the
	 * four-argument form.
	 */
	public String toString(int ymove, float pbase) {
		
		return toString(null, -1, ymove, pbase);
	}

	/**
	 * Builds the '*'-separated setting that loadSetting2 parses, in the same field order, and
	 * stores it in lSetting. While bProcessSetting is set it returns the stored string unchanged.
	 * A non-null sym or an iType other than -1 replaces the chart's own value; doTickChart uses
	 * this to ask for a tick chart.
	 */
	public String toString(String sym, int iType){
		if(m_applet.bProcessSetting)
			return lSetting;
		String s = "";
		
		if(sym != null){
			s += sym;
		}else{
			s += m_applet.getSymbol();
		}
		
		// The overlay part "|overlay|color|thickness" follows the symbol directly, before the
		// first '*'.
		if(m_applet.m_seriesOverlay != null){
			String dk = m_applet.getOverlaySymbol() ;
			s += "|" + dk + "|";
			s += m_applet.m_chart.m_lineOverlay.getiColor()+"|"+m_applet.m_chart.m_lineOverlay.getThick();
		}
		
		s += "*";
		
		//Show Pointer
		if(m_applet.m_bShowPointer)
			s += "1*";
		else
			s+= "0*";
		
		s += m_applet.iScheme + "*";

		s += getChartTypeSetting();
		
		//Back Testing Settings
		if(iType != -1){
			s += iType + "*";
		}else{
			// A back test is written as "B<name>|start|end|interval", start and end being the
			// first and last bar times minus Global.iLocalTime minutes, so 60 subtracts 3,600,000
			// ms; a CFD back test makes the whole result an empty string.
			if(m_applet.bBackTesting){
				if (m_applet.m_series.sCustName != null && isCFD(m_applet.m_series.sCustName.substring(0, m_applet.m_series.sCustName.indexOf("_")))){
					return "";
				}
				
				String sB = "B"+m_applet.m_series.sCustName;
				
				
				s += sB + "|";
				ChartTickInfo cti = (ChartTickInfo)m_applet.m_series.GV().firstElement();
				
				String sT = (new Date(cti.m_sTime).getTime() - (long)Global.iLocalTime * 60 * 1000) + "|" ;
				
				cti = (ChartTickInfo)m_applet.m_series.GV().lastElement();
				
				sT += (new Date(cti.m_sTime).getTime() - (long)Global.iLocalTime * 60 * 1000) + "|" ;
				
				sT += ChartDataSeries.getInterval(m_applet.getType()) +"";
				
						
				s += sT + "*";
			}else
				s += m_applet.getType() + "*";
		}
		
		
		s += m_applet.getLineString() + "*";
		
		
		// Indicator part: every submenu command with a non-empty string, joined by '|' inside
		// braces.
		s += "{";
		Vector ml = m_applet.m_cp.getMenuList();
		int size = ml.size();
		int num = 0;
		for (int i = 0; i < size; i++) {
			MenuCmd mc = (MenuCmd) ml.elementAt(i);
			if (mc instanceof SubMenuCmd) {
				String stmp = mc.toString();
				if (stmp.length() > 0) {
					if (num > 0) {
						s += "|";
					}
					s += mc.toString();
					
					num++;
				}
			}
		}
		
		// Continues the join from the first list, so items from both lists are separated by '|'.
		ml = m_applet.m_cp.getPipClubMenuList();
		for (int i = 0; i < ml.size(); i++) {
			MenuCmd mc = (MenuCmd) ml.elementAt(i);
			if (mc instanceof SubMenuCmd) {
				String stmp = mc.toString();
				if (stmp.length() > 0) {
					if (num > 0) {
						s += "|";
						num = 0;
					}
					s += mc.toString();
					num++;
				}
			}
		}
		
		
		s += "}";	
		
		// Then add lines and notes, followed by the tagged options loadSetting2 accepts.
		s += "*" + m_applet.getAddLineString();
		
		s += "*" + m_applet.getRefNotesString();
		
		//EX-X Factor
		s += "*E"+m_applet.m_chart.m_dataRange.m_xFactor;
	
		//Channel Size
		s += "*C" + m_applet.getChannelSize();
	
		try{
			s += "*N"+ m_applet.m_chart.getDataRange().fHMargin + "|" + m_applet.m_chart.getDataRange().fLMargin + "|";
			
			if(m_applet.m_chart.bChangeMargin)
				s += "1";
			else
				s += "0";
		}catch(Exception e){ e.printStackTrace(); }
		
		//Price Ticket Line Color & Thickness
		if(m_applet.m_chart != null && m_applet.m_chart.m_line != null)
			{s += "*P" + m_applet.m_chart.m_line.getiColor() + '|' + m_applet.m_chart.m_line.getThick() +
			'|' + m_applet.m_chart.m_line.getLineCR(0) +
			'|' + m_applet.m_chart.m_line.getLineCR(1) ;
			if(m_applet.m_chart.m_line.CLineCR != null)
				s += "|" + m_applet.m_chart.m_line.CLineCR.getRGB();
			else
				s += "|None";
		}
		
		//Fibonacci Time Zone
		if(m_applet.bFibTimeZone)
			s += "*FTZT";
		else
			s += "*FTZF";
		
		//Support/Resistance flags:
		//daily, weekly, monthly, daily 2, yearly
		s += "*R";
		
		// The two daily flags come from their menu boxes, the weekly, monthly and yearly ones from
		// the chart panel, five characters in all.
		if(mSupRes.getState())
			s += "1";
		else
			s += "0";
		
		
		if(m_applet.bSupResW)
			s += "1";
		else
			s += "0";
		
		if(m_applet.bSupResM)
			s += "1";
		else
			s += "0";
		
		if(mSupRes2.getState())
			s += "1";
		else
			s += "0";
		
		if(m_applet.bSupResY)
			s += "1";
		else
			s += "0";
		
		//Properties
		s += "*A"+m_applet.getProp();
		
		//D:Draw Point
		s += "*D" + m_applet.iPointType;
		
		//O:Order
		s += "*O" + ChartPage.getOrder(m_applet.m_dialog);
		
		//Live Price Tick Line
		s += "*LTL" + (getcbx(Global.Translate("Live Price Tick Line")).getState() ? 1 : 0);
		
		// The legend flag is read back by loadSetting2; changeSetting does not handle it.
		s += "*LGD" + (getcbx(Global.Translate("Indicator and Script Legend")).getState() ? 1 : 0);
		
		
		//Chart Indicator Settings
		s += "*<";
		// Indicator part "<name|color|thick^name|color|thick>", read back as the '<' option.
		for(int i = 0; i < m_applet.m_series.v_Inds.size(); i++){
			if(i > 0)
				s += "^";
			Indicator cid = (Indicator)m_applet.m_series.v_Inds.elementAt(i);
			s += cid.m_sName+"|"+cid.m_iColor+"|"+cid.m_iThickness;
		}
		s += ">";
		
		lSetting = s;
		return s;
	}

	/**
	 * The chart type field of the setting strings, with its "*".
	 */
	String getChartTypeSetting() {
		// Later checks overwrite earlier ones, so the last checked of bar, line, candle, Heikin
		// Ashi, KAGI and point and figure decides; with none checked the result is an empty
		// string.
		String sChartType = "";
		if (getcbx(Global.BAR).getState()) {
			sChartType = "BAR*"; 
		}
		if (getcbx(Global.LINE).getState()) {
			sChartType = "LINE*"; 
		}
		if (getcbx(Global.CANDLE).getState()) {
			sChartType = "CANDLE*";
		}
		if (getcbx(Global.HA).getState()) {
			sChartType = "Heikin Ashi*";
		}
		
		if(getcbx(Global.KAGI).getState()){
			sChartType = "KAGI" + "|" + m_applet.getDataSeries().m_iR + "*";
		}

		if(getcbx(Global.PFD).getState()){
			sChartType = "PFD" + "|" + m_applet.getDataSeries().m_iR + "|"+ m_applet.getDataSeries().m_iBC + "*";
		}
		return sChartType;
	}

/**
 * Shorter variant used for moved charts: no overlay or back-test record, only the first command
 * list, R holding daily, weekly and monthly flags from the chart panel, and nothing after the
 * order field.
 */
public String toString(String sym, int iType, int ymove, float pbase){
		
		if(m_applet.bProcessSetting)
			return lSetting;
		String s = "";
		
		if(sym != null){
			s += sym + "*";
		}else{
			s += m_applet.getSymbol() + "*";
		}
		
		
		//Show Pointer
		if(m_applet.m_bShowPointer)
			s += "1*";
		else
			s+= "0*";
		
		s += m_applet.iScheme + "*";

		s += getChartTypeSetting();
		
		
		//Interval
		if(iType != -1){
			s += iType + "*";
		}else{
			s += m_applet.getType() + "*";
		}
		
		
		s += m_applet.getLineString(ymove, pbase) + "*";
		
		
		s += "{";
		Vector ml = m_applet.m_cp.getMenuList();
		int size = ml.size();
		int num = 0;
		for (int i = 0; i < size; i++) {
			MenuCmd mc = (MenuCmd) ml.elementAt(i);
			if (mc instanceof SubMenuCmd) {
				String stmp = mc.toString();
				if (stmp.length() > 0) {
					if (num > 0) {
						s += "|";
					}
					s += mc.toString();
					
					num++;
				}
			}
		}
		
		s += "}";	
		
		s += "*" + m_applet.getAddLineString();
		s += "*" + m_applet.getRefNotesString(ymove, pbase);
		
		
		//EX-X Factor
		s += "*E"+ m_applet.m_chart.m_dataRange.m_xFactor;
	
		//Channel Size
		s += "*C" + m_applet.getChannelSize();
	
		try{
			s += "*N"+ m_applet.m_chart.getDataRange().fHMargin + "|" + m_applet.m_chart.getDataRange().fLMargin + "|";
			
			if(m_applet.m_chart.bChangeMargin)
				s += "1";
			else
				s += "0";
		}catch(Exception e){ e.printStackTrace(); }
		
		//Price Ticket Line Color & Thickness
		if(m_applet.m_chart != null && m_applet.m_chart.m_line != null)
			{s += "*P" + m_applet.m_chart.m_line.getiColor() + '|' + m_applet.m_chart.m_line.getThick() +
			'|' + m_applet.m_chart.m_line.getLineCR(0) +
			'|' + m_applet.m_chart.m_line.getLineCR(1) ;
			if(m_applet.m_chart.m_line.CLineCR != null)
				s += "|" + m_applet.m_chart.m_line.CLineCR.getRGB();
			else
				s += "|None";
		}
		
		//Fibonacci Time Zone
		if(m_applet.bFibTimeZone)
			s += "*FTZT";
		else
			s += "*FTZF";
		
		//Support/Resistance flags:
		//daily, weekly, monthly
		s += "*R";
		
		if(m_applet.bSupRes)
			s += "1";
		else
			s += "0";
		
		
		if(m_applet.bSupResW)
			s += "1";
		else
			s += "0";
		
		if(m_applet.bSupResM)
			s += "1";
		else
			s += "0";
		
		
		//Properties
		s += "*A"+m_applet.getProp();
		
		//D:Draw Point
		s += "*D" + m_applet.iPointType;
		
		//O:Order
		s += "*O" + ChartPage.getOrder(m_applet.m_dialog);
		
		lSetting = s;
		return s;
	}

 /**
  * Joins each line's m_icr with '|', the format setColor reads back.
  */
 public  String getColorStr(Vector v){
	 String s="";
	 int iSize=v.size();
	 for(int i=0;i<iSize;i++){
	 	AddLine al=(AddLine)v.elementAt(i);
	 	s+=al.m_icr;
	 	if(i<iSize-1)s+="|";
	 }
	 return s;
 }

 /**
  * Commands named before a '#' in s are moved to the end of their list and flagged m_bMoved; i--
  * revisits the slot now holding the next command. Because size stays fixed, the moved command is
  * reached again at the end, where the flag stops a second move and it loads s and has the flag
  * cleared.
  */
 public  void loadAddLineSetting(String s){
 		Vector ml=m_applet.m_cp.getMenuList();
 		int size=ml.size();
 		for(int i=0;i<size;i++){
 			MenuCmd mc=(MenuCmd)ml.elementAt(i);
 			if(mc instanceof SubMenuCmd){
 					SubMenuCmd smc=(SubMenuCmd)mc;
 					if(needMove(smc,s)){
 						ml.removeElement(mc);
 						ml.addElement(mc);
 						smc.m_bMoved=true;
 						i--;
 					}else{
 						smc.loadSetting(s);
 						smc.m_bMoved=false;
 					}
 			}
 		}
 		ml=m_applet.m_cp.getPipClubMenuList();
 		size=ml.size();
 		for(int i=0;i<size;i++){
 			MenuCmd mc=(MenuCmd)ml.elementAt(i);
 			if(mc instanceof SubMenuCmd){
 					SubMenuCmd smc=(SubMenuCmd)mc;
 					if(needMove(smc,s)){
 						ml.removeElement(mc);
 						ml.addElement(mc);
 						smc.m_bMoved=true;
 						i--;
 					}else{
 						smc.loadSetting(s);
 						smc.m_bMoved=false;
 					}
 			}
 		}
 }

 // True when a token of the setting string names this indicator before its '#' marker
 public boolean needMove(SubMenuCmd smc,String s){
 	// True when some '|' token contains the command's name before its '#': for sName "RSI" the
 	// token "RSI#2" has the name at 0 and '#' at 3. A token without '#' gives -1 and never
 	// matches, and names match as substrings.
 	int iPos=0;
 	if(s.indexOf("#")==-1 || smc.m_bMoved )return false;
 	StringTokenizer st=new StringTokenizer(s,"|");
 	while(st.hasMoreTokens()){

 		String ss=st.nextToken();
 		iPos=ss.indexOf("#");
 		int iN=ss.indexOf(smc.sName);
 		if(iN!=-1 && iPos>iN)return true;
 	}
 	return false;
 }

 public void uncheckVolume(){
 	if(getcbx(Global.Translate("Volume"))!=null)
 	getcbx(Global.Translate("Volume")).setState(false);
 }

 /**
  * Checks the volume box, then updates the charts, shows volume, repaints the applet's components
  * and resizes the chart.
  */
 public void checkVolume(){
		 CheckboxMenuItem cbmi=getcbx(Global.Translate("Volume"));
		if(cbmi==null)return;
	 	cbmi.setState(true);
	 		 m_applet.updateCharts();
	 		m_applet.showVolume(true);
	 		m_applet.paintComponents(m_applet.getGraphics());
			m_applet.m_chart.resize();
 }

 /**
  * Walks bDemoTSP over pm's items by position; each false entry disables the item, or removes it
  * when Global.bVisible is false. After a removal j++ and i-- keep flag i + j paired with the item
  * that moved into slot i, so with flags true, false, false the second and third original items
  * are removed.
  */
 public void disableMenu(PopupMenu pm){
     int j=0;
     MenuItem mi;
     int iS=pm.getItemCount();

     for(int i=0+j;(i+j)<bDemoTSP.length;i++){
 		if(!bDemoTSP[i+j]){
     	    mi=pm.getItem(i);
     	    mi.setEnabled(false);



     	    if(!Global.bVisible){
     	    	pm.remove(mi) ;
     	    	j++;
     	    	i--;
     	    }
 		}
 	}
 }

 /**
  * Checks one of the first three chart type items and clears the other two; unknown names leave i
  * at 0 and select the first. Those three items must be checkboxes in bar, line, candle order.
  */
 public void setChartTypeMenu(String s){
 	CheckboxMenuItem mi;
 	int i=0;
 	if(s.equalsIgnoreCase(Global.BAR)||s.equalsIgnoreCase("Bar"))i=0;
	if(s.equalsIgnoreCase(Global.LINE)||s.equalsIgnoreCase("Line"))i=1;
	if(s.equalsIgnoreCase(Global.CANDLE)||s.equalsIgnoreCase("Candle"))i=2;
	for(int j=0;j<3;j++){
		mi=(CheckboxMenuItem)ppm[2].getItem(j);
		if(i==j)mi.setState(true);
		else mi.setState(false);
	}
 }

/**
 * Only compare lines take the new drawing type; the chart is marked modified and repainted only
 * when one changed.
 */
public void setCompareLineType(int iType){
	 	Vector v=m_applet.m_chart.m_vecAddLines;
	 	boolean bChanged=false;
	 	for(int i=0;i<v.size();i++){
			AddLine al=(AddLine)v.elementAt(i);
			if(al.getCompare()){
				bChanged=true;
				al.setDrawType(iType);
			}
	 	}
	 	if(bChanged){
	 		m_applet.m_chart.bModified=true;
			m_applet.threadPaint();
	 	}
 	}

 /**
  * Label for the current interval: "Custom" while paused, otherwise the TSPstr entry at the
  * matching iTSP code. On stock intraday charts a code ending in 1 gets another 1 appended, so 101
  * becomes 1011. Tick codes (44300 to 44399) give the tick label plus the bar limit; anything else
  * gives null.
  */
 public String getTSPString(){
     if(m_applet.bPaused)
     	return "Custom";

	int itype=m_applet.getType();

	if(Global.isStock && itype%10==1 && m_applet.isIntraday())itype=itype*10+1;

	for(int i=0;i<INTERVAL_LENGTH;i++){
		for(int j=0;j<iTSP[i].length;j++){
			if(itype==iTSP[i][j])
			    return Global.Translate(TSPstr[i][j]);
		}
	}

	if(itype/100==443)
		return getTickString(itype)+", "+Global.iMaxBars+" bars";
	return null;
}

/**
 * Same lookup as getTSPString without the paused, stock and bar-count handling.
 */
public static String getTypeString(int itype){
	for(int i=0;i<INTERVAL_LENGTH;i++){
		for(int j=0;j<iTSP[i].length;j++){
			if(itype==iTSP[i][j])
			    return Global.Translate(TSPstr[i][j]);
		}
	}
	if(itype/100==443)
		return getTickString(itype);
	return null;
}

/**
 * Toggles the line drawing mode between 0 and 1 and mirrors it on the line box.
 */
public boolean addLine(){
   m_applet.setAddLine(1-m_applet.m_iLine);
   boolean b=(m_applet.m_iLine==1);
   getcbx(Global.Translate("add line")).setState(b);
   return b;
}

public void displayData(boolean b){
 	m_applet.m_chart.popupRefPanel(1000,true);
}

 /**
  * Flips the pointer flag, shows it in the menu and the applet, then places the pointer at the
  * centre of the chart panel; returns the new state.
  */
 public boolean showPointer(){
	getcbx(Global.Translate("Show Pointer")).setState(
                m_applet.m_bShowPointer=!m_applet.m_bShowPointer );
	doShowPointer(m_applet.m_bShowPointer);
	Dimension d=m_applet.m_pChart.getSize();
	m_applet.updatePointer(d.width / 2, d.height / 2, "", "",
                                               null, null, -1.0F);
	return m_applet.m_bShowPointer;
 }

public  void  setLiveStatus(boolean b){
	m_ToolsBar.setLiveStatus(b);
	if(b) m_ToolsBar.setUpdateTime(MinBar.m_clock.getMarTime());
}

/**
 * Rebuilds the chart through a full setting string whose interval is 44300 plus the tick count,
 * for example 44310 for 10 ticks.
 */
public void doTickChart(int iType){
	m_applet.changeSetting(toString(m_applet.getSymbol(),44300+iType));
}

/**
 * Uses the last two digits: 44308 % 100 is 8, giving "8-Tick"; unknown counts give null.
 */
public static String getTickString(int iType) {
    iType %= 100;
    for (int i = 0; i < 4; i++) {
        if (iTicks[i] == iType)
            return Global.Translate(sTicks[i]);
    }
    return null;
}

/**
 * Matches the start of s against the tick labels; with no match it returns 44301, the tick-by-tick
 * code.
 */
public static int getTickType(String s){
	int iType=44301;
	for(int i=0; i<4;i++){
		if(s.startsWith(sTicks[i]))
			return 44300+iTicks[i];
	}
	return iType;
}

    public void refreshLayout(){
    	this.doLayout();
    	m_pWest.doLayout();
    	m_pEast.doLayout();
    	p.doLayout();
     	m_ToolsBar.refreshLayout();
    }

    public void removeComp(){
	  p.removeAll();
	  m_pWest.removeAll();
	  m_pEast.removeAll();
	  m_ToolsBar.removeAll();
    }

	/**
	 * Opens and closes a stream on a fixed address and prints on success; failures are ignored.
	 */
	public void run(){
		try{
			URL r = new URL("http://dataserver.example/dataservice/intraday.asp?cmd=GET&type=11&symbol=EUR/USD");
			r.openStream().close();
			System.out.println("Test succ");
		}catch(Exception e){}
	}

	/**
	 * Performs the same rewrite of the last help entry as addMenuItem before adding the items to
	 * m.
	 */
	public void addHelp( Menu m){
		sHelp[sHelp.length-1]="About "+Global.AppName;

		for(int i=0;i<sHelp.length; i++ ){
			MenuItem mtmp = createMI( sHelp[i]);
			if( mtmp != null )
				m.add( mtmp);
		}
	}

	/**
	 * Enables every item of the time scale and indicator popups.
	 */
	public void turnonMenu(){
	 		turnonMenu(3);
	 		turnonMenu(5);
	 }

	 public void turnonMenu(int i){
	  PopupMenu pm=ppm[i];
	   int iSize=pm.getItemCount();
	   for(int ii=0;ii<iSize;ii++){
		pm.getItem(ii).setEnabled(true);
	} }

	    /**
	     * With transparent printing on and the normal background in use, prints with scheme 1 and
	     * then restores the previous scheme and background; Global.bPrint is raised only around
	     * the print.
	     */
	    public void doPrint(){
 		Global.bPrint=true;
  	    boolean bChanged=false;
  	    int isch=m_applet.iScheme;
  	    if(Global.bTransPrint && isNormalBK){
 		m_applet.ChangeScheme(1);
  		isNormalBK=!isNormalBK;
		m_applet.changeBK();
  		bChanged=true;
     }
     PrintUtilities.printComponent(m_applet.m_pChart);
     if(bChanged){
     	 m_applet.ChangeScheme(isch);
     	 isNormalBK=!isNormalBK;
		 m_applet.changeBK();
     }
 	Global.bPrint=false;
    }

    /**
     * With no name, asks through a save dialog that starts in the working directory; a cancelled
     * dialog leaves fn null and nothing is written. ".csv" is appended when missing.
     */
    public void doExport2File(String fn){
    	if(fn==null){
			FileDialog fd=new FileDialog(gFrame,"Export Data File Name",FileDialog.SAVE);
			fd.setDirectory(NewWinJ.sWorkingDir);
			fd.show();
			if(fd.getDirectory()!=null && fd.getFile()!=null){
				fn=fd.getDirectory()+fd.getFile();
			}
		}
    	if(fn!=null){
    		if(!fn.endsWith(".csv"))fn=fn+".csv";
         	m_applet.export2File(fn);
    	}
    }

    /**
     * A cancelled dialog returns before any drawing. Otherwise the chart panel is painted into an
     * RGB image of its current size and written as JPEG; errors are printed, and the graphics are
     * released either way.
     */
    public void doExport2jpg(){
    	String fn="";
       FileDialog fd=new FileDialog(gFrame,"Export JPEG File Name",FileDialog.SAVE);
       fd.setDirectory(NewWinJ.sWorkingDir);
       fd.show();
       if(fd.getDirectory()!=null && fd.getFile()!=null){
           fn=fd.getDirectory()+fd.getFile();
       }
       if(fn.length()==0)return;
       if(!fn.endsWith(".jpg"))fn=fn+".jpg";
	   Dimension size = m_applet.m_pChart.getSize();
	   BufferedImage chartImage = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
	   Graphics2D g2 = chartImage.createGraphics();

	   try {
	       m_applet.m_pChart.paint(g2);
	       OutputStream out = new FileOutputStream(fn);
	       try {
	           JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
	           encoder.encode(chartImage);
	       } finally {
	           out.close();
	       }
	   }
	   catch(Exception e) {
	      System.out.println(e);
	   }
	   g2.dispose();
    }

    public void doExport2ClipBoard(){
    	m_applet.export2ClipBoard();
    }

    /**
     * Checks the given item and unchecks every other checkbox in the drawing group.
     */
    public void selectItem(Object o){
        for(int i=0; i<v_gAddLine.size();i++){
        	Object oo=v_gAddLine.elementAt(i);
        	if(oo instanceof CheckboxMenuItem ){
				if(oo==o) ((CheckboxMenuItem)oo).setState(true );
		        else ((CheckboxMenuItem)oo).setState(false);
			}
        }
    }

	/**
	 * Each drawing tool sets a mode on the applet and marks its own box: 1 line, 2 vertical, 3
	 * horizontal, 4 text, 7 projection, 8 fan; the Fibonacci and Gann line tools pass a second
	 * style argument with mode 1.
	 */
	public void addHorLine(){
	    m_applet.setAddLine(3);
	    selectItem(getcbx(Global.Translate("Add Horizontal Line")));
	}

	public void addVerLine(){
		m_applet.setAddLine(2);
	    selectItem(getcbx(Global.Translate("Add Vertical Line")));
	}

	public void addText(){
		m_applet.setAddLine(4);
		selectItem(getcbx(Global.Translate("Add Text")));
	}

	public void addFibEX(){
        m_applet.setAddLine(1,Global.iFibStyle);
        selectItem(getcbx(Global.Translate("Add Fibonacci Retracements")));
	}

    /**
     * Resets the chart's click count before entering mode 7.
     */
    public void addFibPJ(){
		m_applet.m_chart.iClickedCount=0;
		m_applet.setAddLine(7);
		selectItem(getcbx(Global.Translate("Add Fibonacci Projections (Beta)")));
	}

	public void addRadioEX(){
		m_applet.setAddLine(1,8);
		selectItem(getcbx(Global.Translate("Add Gann Lines")));
	}

	public void addGannFan(){
		m_applet.setAddLine(8);
		selectItem(getcbx(Global.Translate("Add Gann Fan")));
	}

	public void addLineEX(){
		m_applet.setAddLine(1);
	    selectItem(getcbx(Global.Translate("Add LINE")));
	}

	/**
	 * Clears every drawing box, refreshes the tool bar and returns the applet to mode 0.
	 */
	public void uncheckAddLine(){
       for(int i=0; i<v_gAddLine.size();i++){
        	Object oo=v_gAddLine.elementAt(i);
        	if(oo instanceof CheckboxMenuItem )
				((CheckboxMenuItem)oo).setState(false);
       }
       m_ToolsBar.refreshImage();
	   m_applet.setAddLine(0);
	}

    /**
     * Detaches the chart from its series and overlay, fetches intraday history for the time range
     * into a new series carrying the old stock id and symbol, attaches it and registers it with
     * LoadManager. Menus go into back-test state except the time scale button. An interval of 120
     * gives type 22 and the name "<symbol>_2 Hour". Failures are logged.
     */
    public void doBackTest(String sTime,String sETime, int iInterval) {
        ChartDataSeries cds=m_applet.m_series;
        m_applet.m_series.removeChart(m_applet);
      	if(m_applet.m_seriesOverlay!=null)  m_applet.m_seriesOverlay.removeChart(m_applet);
        disableMenuadv(true);
        btn[3].setEnabled(true);

        try{
        	String sLink=SP_DataFetch.getDS()+"gethistintraday.asp?fx_id="+m_applet.getSymbolID()+"&btime="+Global.enCode(sTime)+"&gap="+iInterval+"&ticks=0"+"&ab=A"
        	+"&etime="+Global.enCode(sETime);
       	WebProxy	wp=new WebProxy(sLink);
        m_applet.m_series=DataServerAgent.loadTickInfo(wp);
        m_applet.m_series.m_iStockID=cds.m_iStockID;
        m_applet.m_series.m_sSymbol=cds.m_sSymbol;
        	m_applet.m_menuBar.m_settingmenu.saveSetting.setEnabled(false);
        m_applet.m_series.m_iType=iInterval/6 +2;
        m_applet.m_series.addChart(m_applet);
        	LoadManager.gvBSeries.addElement(m_applet.m_series);   // add this datablock to LoadManager
        Component t=m_applet.getParent();
       	m_applet.bBackTesting=true;
            String sName = m_applet.getSymbol() + "_" + (iInterval / 60) + " Hour" ;
            	m_applet.m_chart.m_line.setName( sName);
        if(t instanceof Dialog){
            ((TADialog)t).setTitle( sName) ;
            	m_applet.m_series.sCustName = sName;
        }
        if(Global.bFXTrainer) {
         	FXLogin.gss.fillCDS(m_applet.m_series);
        }
        if(Global.bProSignal && Global.bProSigServer){
        	FXLogin.gpss.fillCDS(m_applet.m_series);
        }
        	m_applet.updateCharts2();
        }catch(Exception e){Global.writeLog(e);}
    }

    /**
     * Puts an existing series on the chart; advanced custom data skips detaching the current
     * series. Keeps it as mCDS, disables setting saves and most menus, registers it with
     * LoadManager and titles the window with its custom name, or the symbol plus "(Back Test)".
     */
    public void doBackTest(ChartDataSeries cds) {
    	if( ! cds.bADVData) {
	        m_applet.m_series.removeChart(m_applet);
	        if(m_applet.m_seriesOverlay!=null)m_applet.m_seriesOverlay.removeChart(m_applet);
      	}
        try{
            m_applet.m_series=cds;
           if(m_applet.m_chart.m_line!=null){
	            m_applet.m_chart.m_line.setName( cds.sCustName);
            }
        m_applet.m_series.addChart(m_applet);
         	m_applet.m_menuBar.m_settingmenu.saveSetting.setEnabled(false);
         	disableMenuadv(true);
         btn[3].setEnabled(true);
         mCDS=m_applet.m_series;

          LoadManager.gvBSeries.addElement(m_applet.m_series);   // add this datablock to LoadManager

if(Global.bDebug)		System.out.println("Data Series Attached");
        Component t=m_applet.getParent();
        	m_applet.bBackTesting=true;
        if(t instanceof Dialog){
        	if(cds.sCustName!=null)
            ((TADialog)t).setTitle(cds.sCustName);
            else
            ((TADialog)t).setTitle(m_applet.getSymbol()+"(Back Test)");
        }

if(Global.bDebug)        System.out.println("Updated Chart2");

        m_applet.updateCharts2();
        }catch(Exception e){Global.writeLog(e);}
    }

    /**
     * Lets the user pick a CSV file starting in the current directory, reads it whole with
     * Global.getMLbyFile and hands the text to a DataInput window placed 150 pixels right of and
     * below this bar.
     */
    private void GetExternalData(){
    	final JFileChooser fc=new JFileChooser();
		try{
			File fpath = new File( new File(".").getCanonicalPath() );
			if (!fpath.exists())
			fpath.mkdir();
			fc.setCurrentDirectory(fpath);
		} catch (IOException e){
		}

		fc.setFileFilter(new ExtensionFilter("csv"));
		int returnVal = fc.showOpenDialog(this);
		if (returnVal==JFileChooser.APPROVE_OPTION){
			File f=fc.getSelectedFile();
			String sF=f.getPath();

			if (sF != null && sF.length() > 0)	{
				     String dataRecords=Global.getMLbyFile( sF );

				DataInput csvInput=new DataInput(dataRecords,this);
     			int x=this.getX();
     			int y=this.getY();
     			csvInput.setLocation(x+150,y+150);
     			csvInput.setVisible(true);
			}
		}
    }

    /**
     * Disables, or with false re-enables, items by label: a file item matches when its label
     * occurs inside the fixed text or starts with "Overlay"; also the reload item, the time scale
     * button, the high/low submenu and two items of the chart's right-button menu.
     */
    public void disableMenuadv(boolean bdisable){
    int filemenusize=ppm[0].countItems();
    for(int i=0;i<filemenusize;i++){
    		String sdisa= "Change Symbol... Launch Duplicate Chart";
    	if(sdisa.indexOf(ppm[0].getItem(i).getLabel())!=-1){
    		ppm[0].getItem(i).setEnabled(!bdisable);
    	}
    	if (ppm[0].getItem(i).getLabel().startsWith("Overlay")){
    		ppm[0].getItem(i).setEnabled(!bdisable);
    	}
    }
    int viewmenusize=ppm[1].countItems();
    for(int i=0;i<viewmenusize;i++){
    	if (ppm[1].getItem(i).getLabel().startsWith("Reload Data")){
    		ppm[1].getItem(i).setEnabled(!bdisable);
    		break;
    	}
    }

    btn[3].setEnabled(!bdisable);

    int drawmenusize=ppm[4].countItems();
    for(int i=0;i<drawmenusize;i++){
    	String sdisa= "Last High/Low";
        if (sdisa.indexOf(ppm[4].getItem(i).getLabel())!=-1){
				ppm[4].getItem(i).setEnabled(!bdisable);
        }
    }

	m_applet.m_chart.m_rbMenu.mTrader.setEnabled(!bdisable);
	m_applet.m_chart.m_rbMenu.m_TS.setEnabled(!bdisable);
}

/**
 * Creates the submenu once, just before the last drawing item, then rebuilds it: one item per main
 * chart line, then per line of each shown channel, the order delLine relies on. Disabled when
 * empty; it returns with the submenu emptied if the chart or its line list is not ready.
 */
public void refreshDelLine()
{
  if (mDeleteLine == null) {
      mDeleteLine = new Menu(Global.Translate("Delete Line"));
      ppm[4].insert(mDeleteLine,ppm[4].getItemCount()-1);
  }

  mDeleteLine.removeAll();
  try {
      int iNO = 0;
      if (m_applet==null || m_applet.m_chart==null || m_applet.m_chart.m_vecLines==null) return;
      if (m_applet.m_chart.m_vecLines.flset != null) {
          Vector v = m_applet.m_chart.m_vecLines.flset;
          for (int i=0;i < v.size();i++) {
              RefComponent rf = (RefComponent)v.elementAt(i);
              MenuItem m = new MenuItem(rf.getMnuString()); 
              m.addActionListener(this);
              mDeleteLine.add(m); iNO++;
          }
          
          for (int j=0;j < m_applet.m_vRC.size();j++) {
               ChartChannel cc = (ChartChannel)m_applet.m_vRC.elementAt(j);
               if (!cc.getShow()) continue;
               v = cc.m_vecLines.flset;
               for (int i=0;i < v.size();i++) {
                    RefComponent rf = (RefComponent)v.elementAt(i);
                    MenuItem m = new MenuItem(rf.getMnuString()); 
                    m.addActionListener(this);
                    mDeleteLine.add(m); iNO++;
               }
          }

          boolean bE = iNO > 0;
          mDeleteLine.setEnabled(bE);
      }
  } catch (Exception e) { e.printStackTrace();
  }
}

public void checkDelLine(Object o) {
   if (mDeleteLine==null) return;
   for (int i=0;i < mDeleteLine.getItemCount();i++) {
        if (mDeleteLine.getItem(i)==o) {
            delLine(i);
            return;
        }
   }
}

/**
 * Counts through the same lists in the same order as refreshDelLine to find the line at menu
 * position iNo; with 3 main lines, position 4 is the second line of the first shown channel. The
 * menu must match the current lines for the right one to be deleted.
 */
public void delLine(int iNo)
{
  int index = 0;
  Vector v = m_applet.m_chart.m_vecLines.flset;
  for (int i=0;i < v.size();i++) {
      RefComponent rf = (RefComponent)v.elementAt(i);
      if (index == iNo) {
          ChartPage.setDirty(true);
          m_applet.m_chart.m_vecLines.deleteLineAt(i);
          return;
      }
      index++;
  }

  for (int j=0;j < m_applet.m_vRC.size();j++) {
     ChartChannel cc = (ChartChannel)m_applet.m_vRC.elementAt(j);
     if (!cc.getShow()) continue;
     v = cc.m_vecLines.flset;
     for (int i=0;i < v.size();i++) {
          RefComponent rf = (RefComponent)v.elementAt(i);
          if (index == iNo) {
              ChartPage.setDirty(true);
              cc.m_vecLines.deleteLineAt(i);
              return;
          }
          index++;
     }
  }
}

/**
 * Skipped in basic and demo builds. FX symbols enable every time scale item; other symbols use
 * bStockList by item position.
 */
public void refreshInterval()
{
  if (Global.bBasicPackage) return;
  if (Global.isDemo) return;

  boolean bFX = ChartDataSeries.isFXSymbol(m_applet.getSymbol());
  PopupMenu ppm3 = ppm[3];
  for (int i=0;i < ppm3.getItemCount();i++) {
    MenuItem m = ppm3.getItem(i);
    boolean b = bFX || bStockList[i];
    m.setEnabled(b);
  }
}

/**
 * Same as the four-argument form with bDemo false, so demo builds grey the command out.
 */
static public void addMenu(ChartProperties cp,String sCMD,String sName)
{
    addMenu(cp,sCMD , sName ,false);
}

/**
 * On a demo build, commands not marked bDemo become greyed placeholders. Otherwise sCMD is first
 * tried as a class in com.welroria and then as a full class name.
 */
static public void addMenu(ChartProperties cp,String sCMD,String sName,boolean bDemo)
{
   try {
       if (Global.isDemo && !bDemo) {
            if (sName == null) sName = sCMD;
            MenuCmd mcd = new MenuCmd(sName,true);
            mcd.bGreyout = true;
            if (Global.bVisible) cp.addMenu(mcd);
            return;
       }
       // Tries the name inside com.welroria first; on any failure the name is tried as a full
       // class name, and if that also fails a greyed placeholder labelled sName, or sCMD when
       // sName is null, is added when Global.bVisible is set and a message printed.
       cp.addMenu((MenuCmd)Class.forName("com.welroria."+sCMD).newInstance());
   } catch (Exception e) {
     try {
        cp.addMenu((MenuCmd)Class.forName(sCMD).newInstance());
     } catch (Exception ee) {
       if (sName == null) sName = sCMD;
       MenuCmd mcd = new MenuCmd(sName,true);
       mcd.bGreyout = true;
       if (Global.bVisible) cp.addMenu(mcd);
       System.out.println( "No MenuItem found for "+sCMD);
   }
 }
}

/**
 * Scans the working directory for .class files, loads each by its bare file name and adds a
 * submenu command for every DevLine that reports it is on the chart; returns whether any was
 * added. Failing classes are printed and skipped, and a directory that cannot be listed ends in
 * the outer catch.
 */
static boolean addFileMenu(ChartProperties cp)
{
 boolean bAdd = false;    
 try {
         String s = NewWinJ.sWorkingDir;
         File d = new File(s);
         String fl[] = d.list();
         for (int i=0;i < fl.length;i++) {
              if (fl[i].endsWith(".class")) {
                  try {
                String cn = fl[i].substring(0,fl[i].length()-6);
                Class c = Class.forName(cn);
                Object o = c.newInstance();
                if ( !(o instanceof DevLine)) continue;
                boolean b = ((DevLine)o).isOnChart();
                if (b) {
                    cp.addMenu(new SubMenuCmd((DevLine)o));
                    bAdd = true;
                }
             } catch (Exception e1) { e1.printStackTrace(); }
         }
        }
        return bAdd;
 } catch (Exception e) { e.printStackTrace(); }
 return bAdd;
}

/**
 * Each of these setters keeps the menu box and the chart flag equal and repaints; before
 * addMenuItem has built the item it returns without touching the flag.
 */
public void setFibTimeZone(boolean b)
{
 if (mFibTZ == null) return;
 mFibTZ.setState(b);
 m_applet.bFibTimeZone = b;
 m_applet.threadPaint();
}

public void setSupRes(boolean b)
{
 if (mSupRes == null) return;
 mSupRes.setState(b);
 m_applet.bSupRes = b;
 m_applet.threadPaint();
}

public void setSupRes2(boolean b)
{
 if (mSupRes2 == null) return;
 mSupRes2.setState(b);
 m_applet.bSupRes2 = b;
 m_applet.threadPaint();
}

public void setSupResW(boolean b)
{
 if (mSupResW == null) return;
 mSupResW.setState(b);
 m_applet.bSupResW = b;
 m_applet.threadPaint();
}

public void setSupResM(boolean b)
{
 if (mSupResM == null) return;
 mSupResM.setState(b);
 m_applet.bSupResM = b;
 m_applet.threadPaint();
}

public void setSupResY(boolean b)
{
 if (mSupResY == null) return;
 mSupResY.setState(b);
 m_applet.bSupResY = b;
 m_applet.threadPaint();
}

/**
 * Maps a display string back to its interval code, ignoring spaces and case; strings containing
 * "Tick" go to getTickType. The search starts at row 1, so "5 min. 1 day" finds row 3 and returns
 * 105. Null or unknown strings give -1.
 */
static int getType(String s)
{
  if (s==null) return -1;
  if (s.indexOf("Tick") > -1) return getTickType(s);

  for (int i=1;i < TSPstr.length;i++) {
   for (int j=0;j < TSPstr[i].length;j++) {
        if (rs(TSPstr[i][j]).equalsIgnoreCase(rs(s))) {
            return iTSP[i][j];
        }
   }
  }
  return -1;
}

/**
 * Rebuilds the alert submenu from MainFrame.v_AlertList, one checkbox per alert bound to this
 * chart's series; the two bulk items are created once and enabled only when at least one alert
 * exists.
 */
public void refreshAlerts() {
   if (mGenHist==null)  {
       mGenHist = new MenuItem(Global.Translate("Generate Historical Customized Alerts"));
       mGenHist.addActionListener(this);
       mDelAlert = new MenuItem(Global.Translate("Delete All Buy/Sell Positions"));
       mDelAlert.addActionListener(this);
   }

   Vector v = MainFrame.v_AlertList;
   mAlerts.removeAll();
   for (int i=0;i < v.size();i++) {
        Alert a = (Alert)v.elementAt(i);
          AlertMI mi = new AlertMI(a,m_applet.m_series);
        mi.addItemListener(this);
        mAlerts.add(mi);
   }
   if (v.size() > 0) {
       mAlerts.addSeparator();
       mAlerts.add(mGenHist);
       mAlerts.add(mDelAlert);
       mGenHist.setEnabled(true);
       mDelAlert.setEnabled(true);
   } else {
       mAlerts.add(mGenHist);
       mAlerts.add(mDelAlert);
       mGenHist.setEnabled(false);
       mDelAlert.setEnabled(false);
   }
}

/**
 * Strips every space and then translates; getType puts both sides through this before comparing.
 */
static String rs(String s)
{
   String sR = "";
   for (int i=0;i < s.length();i++) {
        if (s.charAt(i)!=' ') sR = sR + s.charAt(i);
   }

   return Global.Translate(sR);
}

/**
 * Convert lDate  to Date
 */
static Date getDate(long   lDate) {
  // Splits the number by arithmetic (year lDate / 10000, month the middle two digits, day lDate %
  // 100), builds that day at 2:00 local time, formats it with Global.getTime and parses the first
  // ten characters back as MM/dd/yyyy; text that does not parse gives null.
  Date dt = new Date();
  SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

  int    iYear  = (int)(lDate/10000);
  int    iMonth = (int)((lDate-iYear*10000)/100);
  int    iDay   = (int)(lDate%100);
  GregorianCalendar gDate = new GregorianCalendar(iYear,iMonth-1,iDay,2,0,0);
  String sDate = Global.getTime(gDate.getTime(),true);
  sDate = sDate.substring(0,10);
  try { dt = sdf.parse(sDate);
        return dt;
    } catch (ParseException pex) {System.out.println(pex); return null; }
}

private void setHeikinAshi()
{
 // Sets iDType from the boxes: Heikin Ashi 1, drawn as candles with the candle box cleared; KAGI
 // 3; point and figure 2; otherwise 0; then updates the series' charts. getcbx never returns null,
 // so the first check never stops it.
 if (getcbx("Heikin Ashi")==null) return;
 if (getcbx("Heikin Ashi").getState()) {
     m_applet.showCandleStick(true);
     getcbx(Global.CANDLE).setState(false);
     m_applet.iDType = 1;
 } else if (getcbx(Global.KAGI).getState()) {
     m_applet.iDType = 3;
 } else if (getcbx(Global.PFD).getState()) {
     m_applet.iDType = 2;
 } else m_applet.iDType = 0;
 
 m_applet.m_series.updateCharts();
}

/**
 * A "-" entry becomes a separator. A "~" entry names a class in com.welroria.PipClub once the tilde
 * is removed, and one that cannot be built is skipped silently. Any other entry becomes a plain
 * item.
 */
private void addPipClubTools()
{
        // Each '~' class is placed both in its group submenu and in the chart properties' second
        // command list, which removeAll, refreshIndicator and toString also walk.
        Menu mPipClubTools  = new Menu(Global.Translate("PipClub Tools"));
        String[] pipClubToolsGroups = {"ShredderFX Moving Averages", "ShredderFX Targets", "ShredderFX INS Components", "MultiWave", "ShredderFX Alerts"};
            String[][] allPipClubTools = {
        {"~PipClub_ShredderFXMA_30Min", "~PipClub_ShredderFXMA_5Min", "~PipClub_ShredderFXMA_10Min", "~PipClub_ShredderFXMA_1Hr", "~PipClub_ShredderFXMA_4Hr", "~PipClub_ShredderFXMA_Daily"},
                {"~PipClub_ShredderFXTargets_SFX05_ShadowBandsRainBow", "-", "~PipClub_ShredderFXTargets_SFX30_Targets", "~PipClub_ShredderFXTargets_SFX30_FlatBands", "~PipClub_ShredderFXTargets_SFX30_ShadowBands", "~PipClub_ShredderFXTargets_SFX30_ShadowBandsRainBow", "-",  "~PipClub_ShredderFXTargets_SFX240_Targets", "~PipClub_ShredderFXTargets_SFX240_ShadowBands", "~PipClub_ShredderFXTargets_SFX240_ShadowBandsRainBow"},
                {"~PipClub_ShredderFX_INS_Camarillea", "~PipClub_ShredderFX_INS_FiboPivots", "~PipClub_ShredderFX_INS_DP30" , "~PipClub_ShredderFX_INS_SCS1000", "~PipClub_ShredderFX_INS_SCS500"},
                {"~PipClub_ShredderFX_MultiWave530", "~PipClub_ShredderFX_MultiWave05", "~PipClub_ShredderFX_MultiWave10", "~PipClub_ShredderFX_MultiWave30", "~PipClub_ShredderFX_MultiWave60", "~PipClub_ShredderFX_MultiWave240", "~PipClub_ShredderFX_MultiWave480", "~PipClub_ShredderFX_MultiWaveDaily", "~PipClub_ShredderFX_MultiWaveWeekly", "-", "~PipClub_ShredderFX_MultiWaveT", "~PipClub_ShredderFX_MultiWaveT_TB1", "~PipClub_ShredderFX_MultiWaveW", "~PipClub_ShredderFX_MultiWaveMerge", "~PipClub_ShredderFX_MultiWavePeak3", "~PipClub_ShredderFX_MultiWavePower10"},
                {"~PipClub_ShredderFX_Alerts_5MinNoAlert", "~PipClub_ShredderFX_Alerts_30MinExtreme", "~PipClub_ShredderFX_Alerts_4HrExtreme","~PipClub_ShredderFX_Alerts_Power10Alert", "-","~PipClub_ShredderFX_Alerts_62Proximity"}};
        Menu grp = null;
        MenuCmd mcd = null;
        for(int i=0; i<pipClubToolsGroups.length; i++) {
            grp = new Menu(pipClubToolsGroups[i]);
            mPipClubTools.add(grp);
            for(int j=0; j<allPipClubTools[i].length; j++) {
                if(allPipClubTools[i][j].equalsIgnoreCase("-")) {
                    grp.addSeparator();
                } else if (allPipClubTools[i][j].startsWith("~")) {
                    try {
                        mcd = (MenuCmd)Class.forName("com.welroria.PipClub." + allPipClubTools[i][j].substring(1)).newInstance();
                        mcd.addPipClubMenu(grp, m_applet);
                        m_applet.m_cp.addPipClubMenu(mcd);
                    } catch(Exception e) {}
                } else {
                    grp.add(new MenuItem (allPipClubTools[i][j]));
                }
                grp.addActionListener(this);
            }
        }
        // Inserted at the top of the indicator popup, followed by a separator.
        ppm[5].insert(mPipClubTools, 0);
        ppm[5].insertSeparator(1);
}

/**
 * Same layout rules as addPipClubTools, with classes taken from com.welroria.Fort.
 */
private void addFortIndicators()
{
        Menu mfortIndicatorsGroups  = new Menu(Global.Translate("FT Pro Indicators"));
        String[] fortIndicatorsGroups = {"FT 5 Minutes", "FT 15 Minutes", "FT 1 Hours", "FT 1 Day"};
        String[][] allFortIndicators = {
                {"~FT_5Min_MA", "~FT_5Min_SlowStochastic"},
                {"~FT_15Min_MA", "~FT_15Min_SMACD"},
                {"~FT_1Hour_MA", "~FT_1Hour_SMACD"},
                {"~FT_1Day_MA", "~FT_1Day_SlowStochastic"}
                };
        Menu grp = null;
        MenuCmd mcd = null;
        for(int i=0; i<fortIndicatorsGroups.length; i++) {
            grp = new Menu(fortIndicatorsGroups[i]);
            mfortIndicatorsGroups.add(grp);
            for(int j=0; j<allFortIndicators[i].length; j++) {
                if(allFortIndicators[i][j].equalsIgnoreCase("-")) {
                    grp.addSeparator();
                } else if (allFortIndicators[i][j].startsWith("~")) {
                    try {
                        mcd = (MenuCmd)Class.forName("com.welroria.Fort." + allFortIndicators[i][j].substring(1)).newInstance();
                        mcd.addPipClubMenu(grp, m_applet);
                        m_applet.m_cp.addPipClubMenu(mcd);
                    } catch(Exception e) {}
                } else {
                    grp.add(new MenuItem (allFortIndicators[i][j]));
                }
                grp.addActionListener(this);
            }
        }
        // Inserted at the top of the indicator popup with a separator, above any tool menu
        // inserted before it.
        ppm[5].insert(mfortIndicatorsGroups, 0);
        ppm[5].insertSeparator(1);
}

/**
 * Same layout rules as addPipClubTools, with classes taken from com.welroria.Gaub.
 */
private void addGaubIndicators()
{
        Menu mgaubIndicatorsGroups  = new Menu(Global.Translate("DGS Tools"));
        String[] gaubIndicatorsGroups = {"Midnight Candle"};
        String[][] allGaubIndicators = {
                {"~Gaub_Midnight_Candle"}
        };
        Menu grp = null;
        MenuCmd mcd = null;
        for(int i=0; i<gaubIndicatorsGroups.length; i++) {
            grp = new Menu(gaubIndicatorsGroups[i]);
            mgaubIndicatorsGroups.add(grp);
            for(int j=0; j<allGaubIndicators[i].length; j++) {
                if(allGaubIndicators[i][j].equalsIgnoreCase("-")) {
                    grp.addSeparator();
                } else if (allGaubIndicators[i][j].startsWith("~")) {
                    try {
                        mcd = (MenuCmd)Class.forName("com.welroria.Gaub." + allGaubIndicators[i][j].substring(1)).newInstance();
                        mcd.addPipClubMenu(grp, m_applet);
                        m_applet.m_cp.addPipClubMenu(mcd);
                    } catch(Exception e) {}
                } else {
                    grp.add(new MenuItem (allGaubIndicators[i][j]));
                }
                grp.addActionListener(this);
            }
        }
        // Inserted at the top of the indicator popup with a separator, above any tool menu
        // inserted before it.
        ppm[5].insert(mgaubIndicatorsGroups, 0);
        ppm[5].insertSeparator(1);
}

/**
 * Same layout rules as addPipClubTools, with classes taken from com.welroria.FXSAP.
 */
private void addFXSAPIndicators()
{
        Menu mfxsapIndicatorsGroups  = new Menu(Global.Translate("ProfitMaker Tools"));
        String[] fxsapIndicatorsGroups = {"Compass Line", "Signal Arrow"};
        String[][] allFxsapIndicators = {
                {"~FXSAP_CompassLine"},
                {"~FXSAP_SignalArrow"}
        };
        Menu grp = null;
        MenuCmd mcd = null;
        for(int i=0; i<fxsapIndicatorsGroups.length; i++) {
            grp = new Menu(fxsapIndicatorsGroups[i]);
            mfxsapIndicatorsGroups.add(grp);
            for(int j=0; j<allFxsapIndicators[i].length; j++) {
                if(allFxsapIndicators[i][j].equalsIgnoreCase("-")) {
                    grp.addSeparator();
                } else if (allFxsapIndicators[i][j].startsWith("~")) {
                    try {
                        mcd = (MenuCmd)Class.forName("com.welroria.FXSAP." + allFxsapIndicators[i][j].substring(1)).newInstance();
                        mcd.addPipClubMenu(grp, m_applet);
                        m_applet.m_cp.addPipClubMenu(mcd);
                    } catch(Exception e) {}
                } else {
                    grp.add(new MenuItem (allFxsapIndicators[i][j]));
                }
                grp.addActionListener(this);
            }
        }
        // Inserted at the top of the indicator popup with a separator, so as the last of the
        // optional menus it ends up first.
        ppm[5].insert(mfxsapIndicatorsGroups, 0);
        ppm[5].insertSeparator(1);
}

/**
 * Returns a list holding one command when its class is found and an empty list otherwise; errors
 * from building the instance are thrown to the caller.
 */
private Vector addPipClubMenuCmd() throws IllegalAccessException, InstantiationException 
{
    Vector vMcd = new Vector();
    MenuCmd mcd = null;
    try {
        mcd = (MenuCmd)Class.forName("com.welroria.PipClub_ShredderFXMA_30Min").newInstance();
        vMcd.addElement(mcd);
    } catch(ClassNotFoundException cnfe) {
    }

    return vMcd;
}
}
