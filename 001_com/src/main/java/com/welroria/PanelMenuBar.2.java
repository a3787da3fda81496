package com.welroria;

import java.awt.CheckboxMenuItem;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

/**
 * Menu bar built from Label buttons, each opening its own PopupMenu; this class listens for the
 * mouse on the buttons and for item and action events from the menus.
 */
public class PanelMenuBar  extends BaseMenu implements MouseListener, ActionListener, MouseMotionListener, Runnable, ItemListener{
	public CheckboxMenuItem mSupRes, mSupRes2, mSupResW, mSupResM, mSupResY;
	Menu mSwitchScheme,mSetPipsInterval;  
	final String[] sPipsInterval = { "~10 Pips", "~20 Pips", "~30 Pips", "~50 Pips"}; 

    public MenuItem  mDeleteAllPivot, mPF;
    public CheckboxMenuItem mFibTZ;
    public MenuItem m_BackTest;   
    public MenuItem m_ABT;  
    MenuItem DSISignal;    
    
    public MenuItem m_EXTD;    
    
    
    /**
     * Static, so any assignment in addMenuItem affects every later instance. INTERVAL_LENGTH and
     * INTERVAL_WIDTH size mnu_TSP (17 x 6), and BAR_LENGTH is the button count; the *_sep values
     * are separator positions, with -1 meaning no separator.
     */
    protected static int INTERVAL_LENGTH = 16 + 1,   INTERVAL_WIDTH = 5 + 1,  
            MAX_INTRADAY = 12,    BAR_LENGTH = 8,
            min_sep = 7,hour_sep=14,view_sep = 7;
    protected Label [] btn;
    protected PopupMenu [] ppm;
    public int iSpace[] = {20, 20, 55, 110, 50, 50, 22};
    
    CheckboxMenuItem mStrict;
    
    Menu mAlerts;     
    
    protected static String[] sChart;
    
    protected static String[] sFile = { 
            "-",
            "!Launch Duplicate Chart",
            "@Exit Chart",
    };
    
    CheckboxMenuItem[] cNews = new CheckboxMenuItem[15];
    String[] categName = { "Economy", "Media Round Ups", "Generic FX Relevant News", "Currencies Movement",  "Commodities",
			"Stocks & Indices", "Geo Politics", "Economic Indicators", "Treasury", "Research", "Ratings", "Money Market",
			"Central Bank", "Market Moving Talks", "Breaking News" };
    
    static boolean[] bBasic;
    
    static boolean[][] bSlimShow;
    
    protected CheckboxMenuItem[][] mnu_TSP;
    
    
    protected static int[][] iTSP; 
	protected static String[] sSetting;
	protected static String[] sDrawLine;
	protected static String[] sAnalysis;
	protected static String[] sHelp;
   
    public CheckboxMenuItem[] mnu_Tick = new CheckboxMenuItem[4];
    
    public Vector v_gAddLine = new Vector();
	public static String[] sTicks;
	
	public MenuItem m_DayHL,m_WeekHL,m_MonthHL;
    
    /**
     * Desktop lays the buttons out with FlowLayout; otherwise the panel uses absolute placement
     * and each button gets explicit bounds.
     */
    protected void addMenuItem(Panel p) {
        if (Global.bDesktop) {
            FlowLayout fl = new FlowLayout(FlowLayout.LEFT, 0, 0);
            p.setLayout(fl);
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
            // The popup is created before the skip check, so ppm[0..7] is never null in the code
            // below, even for hidden buttons.
            ppm[i] = new PopupMenu(btn[i].getName());
            if ((Global.bDisableFile && i == 0) || (Global.bDisableHelp && i == BAR_LENGTH - 1)) {
                continue;
            }
            // the News button and, on desktop, the Help button are not shown on the bar
            if ((i != 7 || Global.bNewsMenu) && !(Global.bDesktop && i == 6)) {
                p.add(btn[i]);
                if (!Global.bDesktop) {
                    // Each button is iSpace[i] + 20 wide and starts where the previous one ended,
                    // e.g. File at x 0 (width 40), View at 40 (width 40), Chart Type at 80 (width
                    // 75).
                    btn[i].setBounds(iW, 0, iSpace[i] + 20, 24);
                    iW += iSpace[i] + 20;
                }
            }
            // Listeners are attached even when the label is not placed on the panel.
            btn[i].addMouseListener(this);
            btn[i].addMouseMotionListener(this);

            add(ppm[i]);
        }

// File menu
        boolean hasItem = false;
        if (!Global.isStock) {
            createSymbolList(ppm[0]);
            createOverlaySymbolList(ppm[0]);
        }
        for (int i = 0; i < sFile.length; i++) {
            // Separator entries are dropped here. Index 0 is also skipped for stock charts whose
            // ChartProperties has member id -1.
            if (!sFile[i].equalsIgnoreCase("-")
                    && !(Global.isStock && i == 0 && m_applet.m_cp != null && m_applet.m_cp.getmbr_id() == -1)) {
                MenuItem mtmp = createMI(sFile[i]);
                if (mtmp != null) {
                    ppm[0].add(mtmp);
                    hasItem = true;
                }
            }
        }
        if (Global.bDesktop) {
            MenuItem mi = new MenuItem(Global.Translate("Print"));
            mi.addActionListener(this);
            // Each insert at 3 pushes the previous one down, so the final order is Set as Default,
            // Export Historical Data, Export JPEG, Print.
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
        // Outside the desktop the last View entry is left out.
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
        ppm[1].insert(mSwitchScheme, 2);            
        
        mSetPipsInterval = new Menu(Global.Translate("Set Pip Interval for Y-axis"));
        // Position 8 is counted after the Switch Color Scheme submenu was inserted at 2.
        ppm[1].insert(mSetPipsInterval,8);   
        
        
        iLen = sPipsInterval.length;
        for (int i = 0; i < iLen; i++) {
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
                // Outside the desktop, separators and the Point & Figure entry are left off; the
                // raw entry is compared with the translated label.
                if (Global.bDesktop || (!sChart[i].equalsIgnoreCase("-") && sChart[i].equalsIgnoreCase(Global.Translate("Point & Figure Diagram"))==false)) {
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
            // The first character of each TSP row title marks it FX-only ('F') or stock-only
            // ('S'), so the title must not be empty.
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
         
            
            // bBasic and bSlimShow are indexed by TSP row and need at least TSP.length rows.
            if((Global.bBasicPackage == false || bBasic[i] == true) 
                    && ((Global.isStock == true && mnu_fxonly == false) || (Global.isStock == false && mnu_stockonly == false))
                    && (Global.bSlim == false || bSlimShow[i][0] == true)
                    ) {            	                

            Menu mm = new Menu(Global.Translate(mnu_str));
           
               
            for (int j = 1; j < TSP[i].length; ++j) {
                String strr = TSP[i][j];                
                // The item is created before the skip below, so it exists for the state loop even
                // when it is not added to the menu.
                mnu_TSP[i][j - 1] = new CheckboxMenuItem(Global.Translate(strr)); //Panel menu for Time Scale & Period
                // On stock charts the period codes 6058 and 12058 are never offered.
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

        // Walks INTERVAL_LENGTH rows, so iTSP needs at least 17 rows, each no longer than
        // INTERVAL_WIDTH.
        for (int k = 0; k < INTERVAL_LENGTH; k++) {
            for (int l = 0; l < iTSP[k].length; l++) {
                if (iTSP[k][l] == m_applet.getType()) {
                    mnu_TSP[k][l].setState(true); // check the current chart period type
                }
            }
        }
        
        // Stock charts have no minute separator and put the hour separator at 5. These statics
        // keep the new values for later instances.
        if (Global.isStock) {
        	min_sep = -1;
        	hour_sep=5;
        }
        if (!Global.bBasicPackage&&!Global.bSlim) {
            if (min_sep != -1 && Global.bVisible){
                ppm[3].insertSeparator(min_sep);
            }
            // Position hour_sep is counted after the minute separator has been inserted.
            if (hour_sep != -1&& Global.bVisible) {
                ppm[3].insertSeparator(hour_sep);
            }
        }
        
        if (Global.bDesktop) {
        	if (!Global.bBasicPackage&&!Global.bSlim) {
            // The separator goes in first, so the Tick Chart submenu inserted at 0 ends up above
            // it.
            ppm[3].insertSeparator(0);}
            Menu mx = new Menu(Global.Translate("Tick Chart"));
            // sTicks must hold at least four labels.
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
        for (int i = 0; i < iLen2; i++) {
            MenuItem mtmp = createMI(sDrawLine[i]);
            if (mtmp != null) {
                if (!sDrawLine[i].equalsIgnoreCase("-")) {
                    // v_gAddLine collects every drawing item except separators.
                    v_gAddLine.addElement(mtmp);
                }
                ppm[4].add(mtmp);
            }
            

        }      
       
        if (Global.bDesktop) {
            mFibTZ = new CheckboxMenuItem(Global.Translate("Add Fibonacci Time Zone"), false);
            mFibTZ.addItemListener(this);
            ppm[4].insert(mFibTZ, 6);
        }

        if (!Global.bSlim)
        ppm[4].insertSeparator(11);
        
        String pc = Global.Translate("Pivot Calculator");
        // Later flags override earlier ones: bInfoFX wins over bCap, which wins over bDSISignal.
        if (Global.bDSISignal)
            pc = Global.Translate("ITS Pivot Calculator");
        if (Global.bCap)
            pc = Global.Translate("S&K Pivot Calculator");
        if (Global.bInfoFX)
            pc = Global.Translate("FXPro Pivot Calculator");

        
        
        
        Menu mPivot = new Menu(pc);   
        // Fixed positions here and below assume the item count produced by sDrawLine and the
        // optional Fibonacci item.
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
        
       
        
        mDeleteAllPivot = new MenuItem(Global.Translate("Delete All Pivots"));
        
        mDeleteAllPivot.addActionListener(this);
        mPivot.add(mDeleteAllPivot);
        
        
        mPF = new MenuItem(Global.Translate("Andrew's Pitchfork"));
        mPF.addActionListener(this);
        if (!Global.bSlim)
        ppm[4].insert(mPF,13);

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
        
        mStrict = new CheckboxMenuItem(Global.Translate("Snap Line to H/L/C"), false);
        mStrict.addItemListener(this);
        // Inserted last, at 5. After this the Fibonacci item, the separator, the pivot submenu and
        // the pitchfork each sit one position below the index they were inserted at.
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

        // After this m_cp is never null, so the check below always passes.
        if (m_applet.m_cp == null) {
            m_applet.m_cp = new ChartProperties(null, false);
        }
        addMenu(m_applet.m_cp);
        addSMenu(m_applet.m_cp);
        
        if (m_applet.m_cp != null) {
            addAdditionMenu(ppm[5], m_applet.m_cp.getMenuList());
        }
        if (!Global.bBasicPackage&&!Global.bSlim)
        	ppm[5].addSeparator();

        
        if (Global.bInfoFX) mAlerts = new Menu(Global.Translate("FX Pro Signals"));
        else mAlerts = new Menu(Global.Translate("IntelliScript"));

        if (!Global.bBasicPackage &&!Global.bSlim) ppm[5].add(mAlerts);


// News menu
        for (int i = 0; i < categName.length; i++) {
            // cNews has exactly 15 slots, one per category name. These labels are not translated.
            cNews[i] = new CheckboxMenuItem(categName[i]);
            cNews[i].addItemListener(this);
            ppm[7].add(cNews[i]);
        }

// Help menu            
        sHelp[sHelp.length - 1] = "About " + Global.AppName;
        for (int i = 0; i < sHelp.length; ++i) {
            MenuItem mtmp = createMI(sHelp[i]);
            if (mtmp != null) {
                ppm[6].add(mtmp);
            }
        }

        // Every popup is added to the panel, including those of hidden or disabled buttons.
        for (int i = 0; i < BAR_LENGTH; ++i) {
            p.add(ppm[i]);
        }

        setChartTypeMenu(m_applet.m_sMainStyle); // Get the current chart style and set the corresponding ppm[2] item to true
        // Initial check states are looked up by translated label. A label not present in any menu
        // yields null and is skipped.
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
    
	/**
	 * Only SubMenuCmd entries are cleared: main-list entries through removeAll and PipClub-list
	 * entries through removePipClubAll. Other commands stay as they are.
	 */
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
       * Updates both the main and PipClub command lists without repainting.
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
     * Updates every main-list command except the one named s (case-insensitive), leaves the
     * PipClub list untouched, then repaints.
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
      * Passes num to every command in both lists, then repaints.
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
}
