/*
 * Main application window of a charting program: it builds the whole menu bar, and every item
 * reports back to this frame's actionPerformed or itemStateChanged, which find the clicked item by
 * object identity. It also keeps a static registry of alerts in two parallel Vectors, v_AlertList
 * and v_MenuAlert, which stay sorted and aligned index by index with the "Delete Active Alert"
 * submenu. Alerts are loaded from downloaded preset lists and from numbered ini entries, and are
 * written back by saveAlert. Slow or modal work runs on a new Thread whose body is run(): callers
 * put a command code in the static iCommandID, and any arguments in other statics, before starting
 * the thread. Group pages, chart windows, templates and local backups each have a submenu that is
 * rebuilt from ChartPage or disk state, and the position of an item in it is the index passed back
 * to ChartPage.
 */
package com.welroria;

import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Collections;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * The one instance stores itself in the static gFrame, so static helpers such as loadAlert and
 * showAlertEditor can reach it. Because the same object is the Runnable for every worker thread,
 * run() must read its inputs from static fields rather than from locals.
 */
public class MainFrame
	extends Frame
	implements WindowListener,ItemListener,ActionListener,Runnable,ComponentListener
{
	/**
	 * Chooses the work done by run() case 0: true uploads the settings with serverBackup, false
	 * downloads them with serverRestore.
	 */
	static boolean bBackup=false;
	/**
	 * Help menu labels that actionPerformed matches by action command, not by identity. An AWT
	 * MenuItem labelled "-" is drawn as a separator. Entry 2 is overwritten with the translated
	 * "About" text, first in the constructor and again in addHelp.
	 */
	String[]	sHelp={Global.Translate("Instruction Manual"),"-",Global.Translate("About IntelliChart")};
	/**
	 * Extra help entries, added only when Global.sAdditionalMenu is longer than 15 characters.
	 * Clicks on them are also matched by label.
	 */
	String[]	sHelp2={Global.Translate("Glossary"),Global.Translate("Indicator Manual"),Global.Translate("Automated Trading Systems")}; 
	static  MenuItem mWhatNew ;
	static int m_iTab =0;
	/**
	 * Created on first use by showFXTTrend(true) and reused after that.
	 */
	static FXTTrend m_ft;
	/**
	 * Command code read by run(): 0 server backup/restore, 1 switch page, 2 switch symbol, 5 alert
	 * editor, 6 model controller. It must be set before the thread starts, and run() puts it back
	 * to -1 when it finishes.
	 */
	static int	iCommandID=-1;
	/**
	 * Arguments handed to run() for command 1 (page index) and command 2 (symbol), through
	 * setPageEX and switchSymEX.
	 */
	static int	m_toPage=-1;
	static String m_toSym;
	/**
	 * Three pivot checkboxes that behave as one radio group in itemStateChanged. They are created
	 * only when both Global.bDSISignal and Global.bAdvDSI are set.
	 */
	static CheckboxMenuItem mPivotPM;
	static CheckboxMenuItem mPivotPP;
	static CheckboxMenuItem mDefaultDSI;

	public Menu mtools;
	public  MenuItem mdebug ;
	public   MenuItem mlog ;
	public   MenuItem mScriptHelp ;
	public   MenuItem mScriptHelp1 ;
	/**
	 * Menu items for deleting and restoring backups, rebuilt by refreshBK. checkBK looks up the
	 * clicked item by identity and passes its label to ChartPage.
	 */
	public	static Vector v_delBK = new Vector();
	public	static Vector v_rstBK = new Vector();
	public static MenuItem mContactUS;
	ChartPage m_chartpage;
	/**
	 * One item per price alert, added by addPA. The position of an item in this menu is also its
	 * index in SP_DataFetch.v_PAList, which checkPA relies on when it removes both together.
	 */
	static Menu		mPA=new Menu(Global.Translate("Delete Price Alert"));
	static int	ischeme;

	Vector	v_cps=new Vector();
	/**
	 * Open Group checkboxes in ChartPage.m_pages order, so the index of an item is the page index
	 * handed to setPageEX.
	 */
	Vector	v_mlist = new Vector();
	/**
	 * Delete Group items, in the same page order as v_mlist. actionPerformed passes a matching
	 * index to ChartPage.delPage.
	 */
	Vector	v_mdellist=new Vector();
	public	int		m_iPage = -1;
	public Panel 	m_4Chart= new Panel();
	public	MenuItem	mNew;
	public	MenuItem	mExit;
	public   Menu	mOpen;
	MenuItem	mTrendTrade;
	public	MenuBar mb;
	public	static Menu		mpage;
	public	static MenuItem	mNews;
	public	MenuItem mSaveWS;
	MenuItem		mSaveAll;
	public	MenuItem mSavePage;
	public	MenuItem mRenPage;
	public	Menu mDelPage;
	public	Menu mNewChart;
	public  MenuItem mGroupMtn;
	public	Panel	m_p;
	public  Menu	mFile;
	public	MenuItem mFXTrainerW;
	public	MenuItem mLogin;
	public	Menu	mSetting;
	CheckboxMenuItem mFixscale;
	public	Menu	mTimeZone;
	public	static MainFrame	gFrame=null;
	public  MenuItem mBackup;
	public  Menu	mRestore;
	public  Menu	mDelBK;
	public  MenuItem mSBackup;
	public  MenuItem mSRestore;
	public 	MenuItem mIEGroup;
	public	 MenuItem mShowQuote;
	public 	MenuItem mShowDSIHist;
	public 	MenuItem mShowCustomHist;
	public MenuItem mMinAll;
	public CheckboxMenuItem mChartAnchor;
	public MenuItem mLV;
	MenuItem mChangeI;
	Menu mChangeD;
	MenuItem mChangeDF;
	MenuItem mShowAS;
	public MenuItem mOption;
	MenuItem mBKLab;
	MenuItem mMoneytrek;
	MenuItem rMoneytrek;
	MenuItem mMultiCharts;
	Menu Trader;
	Menu Mtrek;
	static MenuItem mAutoTrader;
	static MenuItem mAutoTraderAccount;
	static MenuItem mAutoTraderManual;
	static MenuItem mATMForum;
	Menu Mnews;
	static MenuItem minews;
	/**
	 * Arguments for the AlertEditor that run() case 5 opens. showAlertEditor fills them just
	 * before it starts the worker thread.
	 */
	static Alert paramAlert=null;
	static ChartPanel paramCP=null;
	static String paramS;
	static int	paramI;
	/**
	 * Items of the "Delete Saved Alert" submenu. Clicking one removes the saved alert named by the
	 * item's label.
	 */
	public Vector v_SavedAlerts= new Vector();
	public CheckboxMenuItem mHowtoZT;
	public CheckboxMenuItem mCurrZT;
	
	public  MenuItem	m_indMenu;

	public	Menu mWindows;
	/**
	 * One menu item per chart dialog, rebuilt by refreshWindow. Index i matches
	 * m_chartpage.getDialog(i), and componentMoved also uses this list's size as the dialog count.
	 */
	public	Vector vWindows =new Vector();
	public	MenuItem mCascade;
	public	MenuItem mTile1;
	public	MenuItem mTile2;
	public	MenuItem mTile3;
	public	MenuItem mTile4;
	public	MenuItem mVerTile;
	public	Menu mTemplate;
	/**
	 * Parallel lists filled by refreshItem: v_MTList.elementAt(i) is the template menu item whose
	 * setting name is v_Settings.elementAt(i).
	 */
	public	Vector	v_Settings=new Vector();
	public	Vector	v_MTList=new Vector();

	public	Menu	mMainWindows;
    public static MinBar gminBar;
	public static pmSymList pmsymlist;
	
    public static MenuItem	mDDEHint;
    public static MenuItem	mFXAnalyst;
	
	/**
	 * Two cached off-screen images, created and grown on demand by getChartImage.
	 */
	public static Image []		gChartImages=new Image[2];

	public 	static Menu	mAlert;
	public	static MenuItem	mCAlert;
	public	static Menu	mDelAlert =new Menu(Global.Translate("Delete Active Alert"));
	public	static Menu	mDelSAlert =new Menu(Global.Translate("Delete Saved Alert")); 
	public   static MenuItem	mAddAlert;
	/**
	 * Kept aligned with v_AlertList and with the items of mDelAlert: the same index in all three
	 * refers to the same alert. addAlert, removeAlert and the lookup in actionPerformed all depend
	 * on this.
	 */
	public	static Vector		v_MenuAlert = new Vector();
	public	static  Vector		v_AlertList = new Vector();
	public	static MenuItem	mDSI;
	public static CheckboxMenuItem	mUseCache;
	/**
	 * Holds the most recently created preset alert from loadPreAlert or loadPrePreAlert.
	 */
	static	Alert		m_FXTrainer=null;
	static   MenuItem		mDSIDBFile;
	static MenuItem	mInd; 
	static MenuItem	mOrg;
	static	MenuItem	mFXTSMS;
	static MenuItem mChangePassword;
	static MenuItem mModelControl;
	static RSSReader				reader=null;
	static MenuItem				mFATLogin;
	public CheckboxMenuItem			mFXSPopup;
	public Menu mProfitMakerHow;
	public CheckboxMenuItem		cbmFXSAPhow;

	
	/**
	 * The item is both added to the submenu and recorded in v_SavedAlerts, because actionPerformed
	 * identifies clicks through that Vector. The submenu is re-enabled, since removing the last
	 * item disables it.
	 */
	public	void addSavedAlerts(String s)
	{
		MenuItem mi;
		mi = new MenuItem(s);
		mi.addActionListener(this);
		mDelSAlert.add(mi);
		mDelSAlert.setEnabled(true);
		v_SavedAlerts.addElement(mi);
	}
	//We should keep 1-1 mapping between v_MenuAlert and v_AlertList
	public   Alert addAlert(Alert a)
	{
		// Names are compared without regard to case, so "ABC" and "abc" count as the same alert.
		// On a match the existing alert is returned and nothing is added; callers such as
		// loadAlert(String,boolean) use that non-null result to detect a duplicate.
		for (int i=0;i<v_AlertList.size();i++)
		{
			Alert b= (Alert) v_AlertList.elementAt(i);
			if ( b.getName().equalsIgnoreCase(a.getName()))
			{
				return b;
			}
		}
		
		v_AlertList.addElement(a);
		// Sorting relies on Alert's natural ordering, so the new alert's position is known only
		// after this call.
		Collections.sort(v_AlertList);
		MenuItem mi = new MenuItem(a.toMenuString());
		mi.addActionListener(this);
		// place the menu item at the alert's sorted position
		int iPos=0;
		// The loop is an identity search for the alert that was just inserted, so it always ends
		// inside the list. Example: list [B, D], add C; after sorting [B, C, D] iPos is 1, so the
		// menu item and the v_MenuAlert entry are both inserted at 1, keeping the three structures
		// aligned.
		while (v_AlertList.elementAt(iPos) != a)
			iPos++;
		mDelAlert.insert(mi,iPos);
		mDelAlert.setEnabled(true);
		v_MenuAlert.insertElementAt(mi,iPos);
		// A null result tells the caller that the alert was new and has been registered.
		return null;
	}
	/**
	 * Predefined alerts are never removed this way. The alert at index i is returned whether or
	 * not it was removed.
	 */
	public static	Alert removeAlert(int i)
	{
		Alert a =(Alert) v_AlertList.elementAt(i);
		if (!a.bPreDefined)
			removeAlert(a);
		return a;
	
	}
	public static	void removeAlert(Alert a)
	{
		// The alert is stopped before the identity search, so it stops even when it is not in the
		// list. When it is found, the same index is removed from v_AlertList, v_MenuAlert and
		// mDelAlert. The menu is disabled once it is empty, and every chart is repainted either
		// way.
		a.stop();
		int	iPos=-1;
		for (int i=0;i<v_AlertList.size();i++)
		{
			if (v_AlertList.elementAt(i)==a)
				{iPos=i;break;}
		}
		if (iPos != -1)
		{
			v_AlertList.removeElementAt(iPos);
			v_MenuAlert.removeElementAt(iPos);
			mDelAlert.remove(iPos);
			if (mDelAlert.getItemCount() == 0)
				mDelAlert.setEnabled(false);
		}
		FXTrekMain.gChartPage.repaintAll();

	
	}
	public static void saveAlert()
	{
		try
		{
			// bAlertLoading stays true until loadAlert has finished, so saves requested while
			// alerts are still being added do not overwrite the ini with a partial list.
			if (bAlertLoading)
				return;
			// Every existing Alert entry is deleted first, so entries left over from a longer
			// earlier list cannot survive.
			Global.delIni("Alert"); //delete all Alert saved in ini.
			int iC=0;
			NVP nvp;
			for (int i=0;i<v_AlertList.size();i++)
			{
				Alert a =(Alert) v_AlertList.elementAt(i);
				// Predefined alerts, and any whose name contains "ITS", store only their DS list
				// under "AlertPreDS" plus the name. User alerts are numbered without gaps.
				// Example: [P (predefined), X, Y] is written as AlertPreDSP, Alert0=X, Alert1=Y.
				// loadAlert stops reading at the first missing number, so a gap would hide later
				// alerts.
				if (a.getName().indexOf("ITS") != -1 || a.bPreDefined)
					Global.addNVP2Ini(new NVP("AlertPreDS" + a.getName(),a.getDSList()));
				else
				{
					nvp = new NVP("Alert"+iC,a.toString(false,null));
					Global.addNVP2Ini(nvp);
					iC++;
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	public static void loadPrePreAlert()
	{
		String s="";
		String sAlerts=null;
		// The downloaded text is read in pairs of lines: an alert definition, then its DS list. If
		// the download fails, nothing is loaded.
		sAlerts=Global.getMLbyURL("HTTP://www.vendor.example/Download/PreAlert/prebase.htm");
		if (sAlerts == null)
			return;
		// With "\r\n" as delimiters, empty lines produce no tokens, so pairs are formed from
		// non-empty lines only. A final definition without a partner line is dropped by the
		// hasMoreTokens check.
		StringTokenizer st = new StringTokenizer(sAlerts,"\r\n");
		while (st.hasMoreTokens())
		{
			String sAlert = st.nextToken();
			if (st.hasMoreTokens())
			{
				String sDS= st.nextToken();
				// "None" means no DS list. The PreDSNoLoad ini flag, when it is "True", also
				// clears the DS list of every preset alert.
				if (sDS.equalsIgnoreCase("None"))
					sDS = "";
				s = Global.getValueFromIni("PreDSNoLoad");
				if (s != null)
				{
					if (s.equalsIgnoreCase("True"))
						sDS = "";
				}				
				Alert a = new Alert(sAlert,sDS);
				m_FXTrainer = a;	
				gFrame.addAlert(a);
			}
		}
	
	}
	public static void loadPreAlert()
	{
		String s="";
		String sAlerts=null;
		// The sources are checked one after another and each later match replaces the text fetched
		// before it, so ProSignal wins over InfoFX, which wins over the beta signal list, which
		// wins over sCAPage. That means the download made by an earlier check can be thrown away.
		if (Global.sCAPage !=null )
			sAlerts=Global.getMLbyURL("HTTP://www.vendor.example/Download/PreAlert/"+Global.sCAPage);
		if (Global.bDSISignal )
		{
			if (Global.bBeta)
			{
				sAlerts=Global.getMLbyURL("HTTP://www.vendor.example/Download/PreAlert/ITSv2.htm"); 
			}
		}
		if (Global.bInfoFX)
		{
			sAlerts=Global.getMLbyURL("HTTP://www.vendor.example/Download/PreAlert/IFSignal.htm");
		}	
		if (Global.bProSignal)
		{
			sAlerts=Global.getMLbyURL("HTTP://www.vendor.example/Download/PreAlert/ProSignal.htm");
		}
		if (sAlerts == null)
			return;
		StringTokenizer st = new StringTokenizer(sAlerts,"\r\n");
		while (st.hasMoreTokens())
		{
			String sAlert = st.nextToken();
			if (st.hasMoreTokens())
			{
				String sDS= st.nextToken();
				if (sDS.equalsIgnoreCase("None"))
					sDS = "";
				s = Global.getValueFromIni("PreDSNoLoad");
				if (s != null)
				{
					if (s.equalsIgnoreCase("True"))
						sDS = "";
				}
				
				Alert a = new Alert(sAlert,sDS);
				m_FXTrainer = a;	
				gFrame.addAlert(a);
			}
		}
		// The trend window is enabled only after the preset alerts it works with have been
		// registered.
		if (Global.bFXTrainer)
			FXTTrend.setEnable(true);
	
	}
	/**
	 * Stays true while loadAlert runs, which makes saveAlert do nothing. If loadAlert returns
	 * early for the basic package, it stays true, so alerts are never saved in that mode.
	 */
	static boolean bAlertLoading=true;
	public static void loadAlert()
	{
		if (Global.bBasicPackage)
			return;

		try
		{
			// Presets are loaded first, so a user alert with the same name as a preset is rejected
			// as a duplicate by addAlert.
			loadPreAlert();
			int i=0;
			String s = Global.getValueFromIni("Alert"+ i);
			while (s != null)
			{
				
				Alert a = new Alert(s,null);
				// Read-only alerts are skipped only when FXLogin.iPartnerID is 84; in every other
				// case each stored alert is added.
				if (!a.bReadOnly || FXLogin.iPartnerID != 84)
					gFrame.addAlert(a);
				i++;
				s = Global.getValueFromIni("Alert"+ i);
			}
			for (int ii=0;ii<v_AlertList.size();ii++)
			{
				Alert a= (Alert)v_AlertList.elementAt(ii);
				// Alerts that failed to compile get one more try by setting their own expression
				// again. The error box appears only if the flag is still set after that retry.
				if (a.bComErr)
				{
					a.setExpression(a.getExpression());
					if (a.bComErr)
						new SC_DSIMessageBox("Intelliscript Error","Compile Alert \"" + a.getName() + "\" Error, please check your syntax!");
				}
			}
			// Indicators and custom indicators are recalculated for every loaded series, after all
			// alerts are registered.
			for (int j=0;j<LoadManager.gvSeries.size();j++)
			{
				ChartDataSeries cds = (ChartDataSeries) LoadManager.gvSeries.elementAt(j);
				cds.calcIndicator();
				cds.loadCustomInd();
			}
			if (Global.bStartupGen)
			{
				if (!Global.bModelServer)
					LoadManager.genPartAlert();
				FXStatusBar.setStatus("Ready.");
			}
			if (Global.bFXTrainer)
			{
				FXTTrend.bLoading = false;			
				FXTTrend.updateSignal();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// Cleared even when loading threw an exception, so later saves are written.
		bAlertLoading = false;
	}
	/**
	 * Each line of sAlert is parsed as one alert. When an alert with the same name already exists,
	 * bReplace copies the new definition into the existing object with set; otherwise the
	 * duplicate is dropped.
	 */
	public static void loadAlert(String sAlert,boolean bReplace)
	{
		if (sAlert == null)
			return;
		try
		{
			StringTokenizer st= new StringTokenizer(sAlert,"\r\n");
			while (st.hasMoreTokens())
			{
				String s = st.nextToken();
				Alert a = new Alert(s,null);
				Alert b = gFrame.addAlert(a);
				if (b != null && bReplace)
				{
					b.set(a);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public  MainFrame(ChartProperties cp,ChartPage chartpage)
	{
		super(Global.Translate(Global.AppName));
		// Other classes get their static frame reference before any menu or dialog can use it.
		ChangeFrame.gFrame = this;
		AboutFrame.gFrame = this;
		RefPanel.gFrame = this;
		SC_MessageBox.gFrame = this;
		
		this.gFrame = this;

		setIcon();
		this.setBackground(new Color(102,102,102));
		m_chartpage = chartpage;
		this.addWindowListener(this);
		this.setLayout(new BorderLayout());

		if (Global.bProSignal)
			sHelp[0] = Global.Translate("Prosignal Backroom and Manual");
		sHelp[2] = Global.Translate("About " +Global.AppName);
		gChartImages[0]=null;
		gChartImages[1]=null;
				
		// gminBar is still unset the first time refreshOpenMenu runs inside addMenuBar, so the
		// group list on the minimize bar is not refreshed during construction.
		addMenuBar();
		gminBar = new MinBar();
		this.add(gminBar,BorderLayout.SOUTH);
		// MainPos holds the saved window bounds. If it is missing, or setPos cannot parse it, the
		// frame is maximized instead.
		String sPos=Global.getValueFromIni("MainPos");	
		if (sPos !=null)
		{
			if (!setPos(sPos))
				maxSize();
		}
		else
		{	
			maxSize();	
		}
		setVisible(true);
		// The component listener is added last, after the initial placement has been made.
		this.addComponentListener(this);
	}
	public MainFrame()
	{
		// Only registers this frame as the shared instance and creates the minimize bar. No menu
		// bar is built and the frame is not made visible.
		super(Global.AppName);
		ChangeFrame.gFrame = this;
		AboutFrame.gFrame = this;
		RefPanel.gFrame = this;
		SC_MessageBox.gFrame = this;
		
		this.gFrame = this;
		gminBar = new MinBar();
		this.addComponentListener(this);
	}

	public void maxSize()
	{
		// Maximizes the frame and moves its origin to the screen's top-left corner.
		this.setExtendedState(Frame.MAXIMIZED_BOTH);
		this.setLocation(0,0);
	}
	public void setPage(int i)
	{
		m_chartpage.setPage(this,i);
	}

	/**
	 * Asks every series in LoadManager.gvSeries to refresh its data.
	 */
	public void reloadData()
	{
		Vector v = LoadManager.gvSeries;
		for (int i = 0; i<v.size(); i++)
		{
			ChartDataSeries cds = (ChartDataSeries) v.elementAt(i);
			cds.refreshData();
		}
	}

	public void windowActivated(WindowEvent e) {}
	public void windowClosed(WindowEvent e) {}
	public void windowClosing(WindowEvent e)
	{
		// Closing the window shuts down the whole application through UpdateManager.exit, the same
		// as the Exit menu item.
		UpdateManager.exit();
	}
	public void windowDeactivated(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowIconified(WindowEvent e) 
	{ 
		// Hides the reference panel while the main frame is minimized.
		RefPanel.Hide();
	}
	public void windowOpened(WindowEvent e) 
	{
		// In slim mode with product id 5, the MoneyTrek window opens as soon as the frame is first
		// shown. A failure there is printed and the frame stays open.
		if (Global.bSlim)
		{
			if (Global.pd_id == 5)
			{
				try
				{
					new MoneyTrek();
				}
				catch(Exception oe)
				{
					oe.printStackTrace();
				}
			}
		}
	}


	public  void addMenuBar()
	{
		// Cleared because refreshOpenMenu rebuilds the Open Group list further down.
		v_mlist.removeAllElements();
		mb = new MenuBar();
		mFile=new Menu(Global.Translate("General"));
		
		mNewChart=new Menu(Global.Translate("Add Single Chart"));
		// pmSymList takes mNewChart and fills it with the symbol entries used to add single
		// charts.
		pmsymlist = new pmSymList(mNewChart);
		mTemplate=new Menu(Global.Translate("Add New Single Chart from Template"));
		// refreshItem fills mTemplate, so mTemplate has to exist before this call.
		refreshItem();
		mFile.add(mNewChart);
		if(!Global.bSlim)
			mFile.add(mTemplate);
		mShowQuote=new MenuItem(Global.Translate("Show Streaming Quote Window"));
		mShowQuote.addActionListener(this);
		mNews=new MenuItem(Global.Translate("Show News"));
		mNews.addActionListener(this);
		mDDEHint=new MenuItem(Global.Translate("DDE/Live Data Update"));
		mDDEHint.addActionListener(this);

		mFile.add(mShowQuote);
		mShowAS=new MenuItem(Global.Translate("Show Customized Alert Status"));
		mShowAS.addActionListener(this);
		if(Global.bNews){
			mFile.add(mNews);
		}
		
		if(!Global.bSlim)
		{
			if (Global.bDDEON)
				mFile.add(mDDEHint);
		}
		if (Global.sAdditionalMenu != null)
		{
			if (Global.sAdditionalMenu.indexOf("SSH") != -1)
			{
				mFXAnalyst=new MenuItem(Global.Translate("Pro Charts Training"));
				mFXAnalyst.addActionListener(this);
				mFile.add(mFXAnalyst);
			}
		}
		
		mShowCustomHist=new MenuItem(Global.Translate("Show Customized Alert History List"));
		mShowCustomHist.addActionListener(this);
		if(!Global.bSlim)
			mFile.add(mShowCustomHist);
		// The partner id 108 check comes after the PipBack check, so 108 takes precedence for the
		// indicator name.
		String sFXTIndicatorName = "TPFX Trend Indicator";
		if (Global.bPipback)
			sFXTIndicatorName = "PipBack Trend Indicator";
		if(FXLogin.iPartnerID == 108)	
			sFXTIndicatorName = "FXI Trend Indicator";
			
		mFXTrainerW = new MenuItem(sFXTIndicatorName);
		mFXTrainerW.addActionListener(this);
		// The item is always created, so actionPerformed can compare against it, but it is shown
		// only outside slim mode and only for these three configurations.
		if(!Global.bSlim && (Global.bFXTrainer|| Global.bPipback || FXLogin.iPartnerID == 108))
			mFile.add(mFXTrainerW);
		mFile.addSeparator();
		if (Global.bDSISignal)
		{
			mShowDSIHist=new MenuItem(Global.Translate("Show ITS History List"));
			mShowDSIHist.addActionListener(this);
			mFile.add(mShowDSIHist);
			mTrendTrade=new MenuItem(Global.Translate("ITS Trend Tracker"));
			mTrendTrade.addActionListener(this);
			mFile.add(mTrendTrade);
			mFile.addSeparator();
		}
		mExit=new MenuItem(Global.Translate("Exit Application"));
		mExit.addActionListener(this);
		mFile.add(mExit);
		mb.add(mFile);
		mpage=new Menu(Global.Translate("Group"));
		mNew=new MenuItem(Global.Translate("New"));
		mNew.addActionListener(this);
		mSaveWS=new MenuItem(Global.Translate("Save"));
		mSaveWS.addActionListener(this);
		mSaveAll=new MenuItem(Global.Translate("Save All"));
		mSaveAll.addActionListener(this);
		mSavePage=new MenuItem(Global.Translate("Save As..."));
		mSavePage.addActionListener(this);
		mRenPage=new MenuItem(Global.Translate("Rename"));
		mRenPage.addActionListener(this);
		mDelPage=new Menu(Global.Translate("Delete"));
		mGroupMtn =new MenuItem(Global.Translate("Options..."));
		mGroupMtn.addActionListener(this);
		mpage.add(mNew);
		// mDelPage already exists, so refreshOpenMenu creates only mOpen and appends it right
		// after "New". It fills both submenus from the current pages.
		refreshOpenMenu();
		mpage.add(mSaveWS);
		mpage.add(mSaveAll);
		mpage.add(mSavePage);
		mpage.add(mRenPage);
		mpage.add(mDelPage);
		if(!Global.bSlim){
			mpage.addSeparator();
			mIEGroup=new MenuItem(Global.Translate("Import/Export Group"));
			mIEGroup.addActionListener(this);
			mpage.add(mIEGroup);

			mpage.add(mGroupMtn);
		}
		mpage.addSeparator();
		mBackup=new MenuItem(Global.Translate("Create Local Backup"));
		mBackup.addActionListener(this);
		mpage.add(mBackup);
		mRestore=new Menu(Global.Translate("Restore Local Backup"));
		mpage.add(mRestore);
		mDelBK=new Menu(Global.Translate("Delete Local Backup"));
		mpage.add(mDelBK);
		// refreshBK needs mRestore and mDelBK, which are created just above.
		refreshBK();
		mSetting=new Menu(Global.Translate("Settings"));
		mChangePassword=new MenuItem(Global.Translate("Members Area"));
		mChangePassword.addActionListener(this);
		mSetting.add(mChangePassword);
		if (Global.bModelServer)
		{
			mModelControl = new MenuItem("Model Controller");
			mModelControl.addActionListener(this);
			mSetting.add(mModelControl);
		}
		
		mTimeZone=new Menu(Global.Translate("Time Zone"));
		String sZT="Current Time Zone: ";
		// An iLocalTime of 0 is labelled New York time; any other value is labelled local time.
		if (Global.iLocalTime ==  0)
			sZT += "New York";
		else
			sZT += "Local Time Zone";
		// The current zone entry is disabled and only shows information. The checkbox below it
		// works as a button that opens instructions in itemStateChanged.
		mCurrZT = new CheckboxMenuItem(Global.Translate(sZT)); 
		mCurrZT.setEnabled(false);
		mHowtoZT = new CheckboxMenuItem(Global.Translate("How to Change Time Zones..."));
		mHowtoZT.addItemListener(this);
		mTimeZone.add(mCurrZT);
		mTimeZone.addSeparator();
		mTimeZone.add(mHowtoZT);
		mChangeD=new Menu(Global.Translate("Datafeed"));
		String sDF= Global.Translate("Current Datafeed: ");
		sDF +=Global.Translate( DataFeed.sDF);
		mChangeDF = new MenuItem(sDF);
		mChangeDF.setEnabled(false);
		mChangeD.add(mChangeDF);
		mChangeD.addSeparator();
		mChangeI = new MenuItem(Global.Translate("How to Change Datafeed..."));
		mChangeI.addActionListener(this);
		mChangeD.add(mChangeI);

		mAddAlert = new MenuItem(Global.Translate("Add Price Alert"));
		mAddAlert.addActionListener(this);
		Menu pivot=new Menu(Global.Translate("Default Pivot"));
		// This editor entry and the SMS editor entry follow the same label order: PipBack replaces
		// the default, and partner 108 replaces both.
		if (Global.bFXTrainer && !Global.bSlim)
		{
			String sTitle = "TPFX Signal Editor";
			if (Global.bPipback)
				sTitle = "PipBack Signal Editor";
			if (FXLogin.iPartnerID == 108)
				sTitle = "FXI Signal Editor";
			mDSI=new MenuItem((Global.Translate(sTitle)));
			mDSI.addActionListener(this);
			mSetting.add(mDSI);
		}		
		// An SMS address from login always gives a generic SMS editor entry; otherwise an entry
		// appears only in trainer mode outside slim mode.
		if (FXLogin.sSMS!=null)
		{
			mFXTSMS=new MenuItem(Global.Translate("SMS Editor"));
			mFXTSMS.addActionListener(this);
			mSetting.add(mFXTSMS);
			mSetting.addSeparator();
		}
		else if (Global.bFXTrainer && !Global.bSlim)
		{
			String sTitle = "TPFX SMS Editor";
			if (Global.bPipback)
				sTitle = "PipBack SMS Editor";			
			if (FXLogin.iPartnerID == 108)
				sTitle = "FXI SMS Editor";
			mFXTSMS=new MenuItem(Global.Translate(sTitle));
			mFXTSMS.addActionListener(this);
			mSetting.add(mFXTSMS);
			mSetting.addSeparator();
		}

		if (Global.bDSISignal)
		{
			mDSI=new MenuItem(Global.Translate("IT Signal Editor"));
			mDSI.addActionListener(this);
			if (Global.bTradeRobot)
			{
				mDSIDBFile = new MenuItem("Set DSI DB File");
				mDSIDBFile.addActionListener(this);
			}
			
			if( Global.bAdvDSI)
			{
				mPivotPM=new CheckboxMenuItem(Global.Translate("ITS Market Matrix"),Global.bPivotPM);
				mPivotPM.addItemListener(this);
				pivot.add(mPivotPM);
				mPivotPP=new CheckboxMenuItem(Global.Translate("ITS Expanded Pivots"),Global.bPivotPP);
				mPivotPP.addItemListener(this);
				pivot.add(mPivotPP);
				// The default pivot starts checked only when neither of the other two pivot
				// options is on.
				mDefaultDSI=new CheckboxMenuItem(Global.Translate("ITS Pivots"),(!Global.bPivotPM && !Global.bPivotPP));
				mDefaultDSI.addItemListener(this);
				pivot.add(mDefaultDSI);
			}

		}
		mUseCache=new CheckboxMenuItem(Global.Translate("Use Cache"),Global.bCache);
		mUseCache.addItemListener(this);
		mLV=new MenuItem(Global.Translate("Get Latest Version"));
		mLV.addActionListener(this);
		mFixscale=new CheckboxMenuItem(Global.Translate("Use Y-axis Fixed Scale"),Global.bFixscale);
		mFixscale.addItemListener(this);
		// The signal editor and pivot submenu are added here, after the SMS entries, so they come
		// later in the Settings menu.
		if (Global.bDSISignal)
		{
			mSetting.add(mDSI);
			if(Global.bAdvDSI)
			mSetting.add(pivot);
			mSetting.addSeparator();
		}
		mOption=new MenuItem(Global.Translate("Options..."));
		mOption.addActionListener(this);
		if (!Global.bSlim)
		{
			mSetting.add(mOption);
			// The popup option appears only when the additional menu string contains "FXEXPERT".
			if (Global.sAdditionalMenu.indexOf("FXEXPERT")!=-1)
			{
				mFXSPopup = new CheckboxMenuItem(Global.Translate("STC Expert enable popup"),Global.bFXSPopup);
				mFXSPopup.addItemListener(this);
				mSetting.add(mFXSPopup);
			}
			
			mSetting.addSeparator();
		}
		
		if (Global.bFXSap) 
		{
			mProfitMakerHow = new Menu(Global.Translate("Profitmaker Crossing Alert to SMS"));
			cbmFXSAPhow =new CheckboxMenuItem(Global.Translate("How to enable Profitmaker Crossing Alert to SMS..."));
			cbmFXSAPhow.addItemListener(this);
			mProfitMakerHow.add(cbmFXSAPhow);
			mSetting.add(mProfitMakerHow);
			mSetting.addSeparator();
		}
		mSetting.add(mTimeZone);
		mSetting.add(mChangeD);
		mSetting.add(mLV);
		
		
		//Alert add
		mAlert = new Menu(Global.Translate("IntelliScript"));
		mAlert.add(mAddAlert);
		mCAlert = new MenuItem(Global.Translate("Add Customized Alert"));
		mCAlert.addActionListener(this);
		mAlert.add(mCAlert);
		mInd = new MenuItem(Global.Translate("Add Customized Indicator"));
		mInd.addActionListener(this);
		mAlert.add(mInd);
		mAlert.addSeparator();
		mPA.setEnabled(false);
		mAlert.add(mPA);
		mOrg = new MenuItem(Global.Translate("IntelliScript Organizer"));
		mOrg.addActionListener(this);
		mAlert.add(mOrg);
		mScriptHelp1 = new MenuItem(Global.Translate("IntelliScript Programming Help"));
		mScriptHelp1.addActionListener(this);
		if (Global.bScriptHelp)
		{
			mAlert.add(mScriptHelp1);
		}
		mAlert.addSeparator();
		mBKLab = new MenuItem(Global.Translate("Tick Back Testing Lab"));
		mBKLab.addActionListener(this);
		mAlert.add(mBKLab);
		mAlert.addSeparator();
		mAlert.add(mShowAS);
		String sStock = "Stock";
		if (Global.bStockDelay)
			sStock +="(Delay)";

		mMainWindows=new Menu(Global.Translate("Windows"));
		mCascade=new MenuItem(Global.Translate("Cascade"));
		mCascade.addActionListener(this);
		mTile1=new MenuItem(Global.Translate("Tile (1 Column)"));
		mTile1.addActionListener(this);
		mTile2=new MenuItem(Global.Translate("Tile (2 Columns)"));
		mTile2.addActionListener(this);
		mTile3=new MenuItem(Global.Translate("Tile (3 Columns)"));
		mTile3.addActionListener(this);
		mTile4=new MenuItem(Global.Translate("Tile (4 Columns)"));
		mTile4.addActionListener(this);
		mVerTile=new MenuItem(Global.Translate("Tile Vertically"));
		mVerTile.addActionListener(this);
		mMinAll=new MenuItem(Global.Translate("Minimize All"));
		mMinAll.addActionListener(this);
		mChartAnchor=new CheckboxMenuItem(Global.Translate("Anchor Chart"));
		mChartAnchor.addItemListener(this);
		mMainWindows.add(mCascade);
		mMainWindows.add(mTile1);
		mMainWindows.add(mTile2);
		mMainWindows.add(mTile3);
		mMainWindows.add(mTile4);
		mMainWindows.add(mVerTile);
		mMainWindows.add(mMinAll);
		if(Global.bRemove)
			mMainWindows.add(mChartAnchor);
		mMainWindows.addSeparator();
		// The MoneyTrek menu is added to the menu bar before the alert menu and the Group menu,
		// which puts it further left.
		if (Global.bMoneyTrekOn)
		{
			Mtrek=new Menu(Global.Translate("MoneyTrek"));
			mb.add(Mtrek);
			mMoneytrek=new MenuItem(Global.Translate("MoneyTrek"));
			mMoneytrek.addActionListener(this);
			Mtrek.add(mMoneytrek);
			rMoneytrek=new MenuItem(Global.Translate("MoneyTrek Report"));
			rMoneytrek.addActionListener(this);
			Mtrek.add(rMoneytrek);
			mMultiCharts = new MenuItem(Global.Translate("MultiCharts(Beta)"));
			mMultiCharts.addActionListener(this);
			Mtrek.add(mMultiCharts);
		}
		if (!Global.bSlim && !Global.bBasicPackage)
			mb.add(mAlert);

		mb.add(mpage);
		mb.add(mSetting);
		mb.add(mMainWindows);
		if (Global.bAutoTraderOn)
		{
			Trader=new Menu(Global.Translate("Trade"));
			mb.add(Trader);
			mAutoTrader=new MenuItem(Global.Translate("Auto Trade Manager"));
			mAutoTrader.addActionListener(this);
			Trader.add(mAutoTrader);
			mAutoTraderAccount = new MenuItem(Global.Translate("Add/Remove Trading Account"));
			mAutoTraderAccount.addActionListener(this);
			Trader.add(mAutoTraderAccount);
			mAutoTraderManual=new MenuItem(Global.Translate("Autotrade Manager Manual"));
			mAutoTraderManual.addActionListener(this);
			Trader.add(mAutoTraderManual);
			if (Global.sFXCMATMF != null)
			{
				mATMForum = new MenuItem(Global.Translate("FXCM Autotrade Forum"));
				mATMForum.addActionListener(this);
				Trader.add(mATMForum);
			}
		}
		
		// The News menu and its item are always built, so actionPerformed can match minews, but
		// the menu appears on the bar only when bNewsMenu is set.
		Mnews=new Menu(Global.Translate("News"));
		if(Global.bNewsMenu)
		mb.add(Mnews);
		
		minews= new MenuItem(Global.Translate("IBTime News"));
		minews.addActionListener(this);
		Mnews.add(minews);

		// refreshWindow clears mMainWindows and adds its fixed items again, followed by one entry
		// per open chart dialog.
		refreshWindow();
		
		// addHelp adds the Help menu last, so it is the rightmost menu, and the bar is installed
		// only after that.
		addHelp();
		setMenuBar(mb);
		if (Global.isDemo)
		{
			mpage.setEnabled(false);
			
		}
		// When not running as the desktop build, the file-, backup- and script-related items are
		// disabled by disableWeb.
		if (!Global.bDesktop)
			disableWeb();
		
	}

	public void itemStateChanged(ItemEvent ie)
	{
		Object o = ie.getSource();
		if (o == mFixscale)
		{
			// Fixed-scale mode is kept only in memory and not written to the ini; every chart is
			// repainted to apply it.
			Global.bFixscale = mFixscale.getState();
			FXTrekMain.gChartPage.repaintAll();
			return;
		}
		if (o == mDefaultDSI)
		{
			// Each pivot branch sets all three checkbox states itself, so clicking an item that is
			// already checked leaves it checked, and exactly one stays selected. The choice is
			// saved to the ini as two flags.
			mPivotPM.setState(false);
			mPivotPP.setState(false);
			mDefaultDSI.setState(true);
			Global.bPivotPM = false;
			Global.bPivotPP = false;
			Global.add2Ini("PivotPM",false);
			Global.add2Ini("PivotPP",false);
			FXTrekMain.gChartPage.repaintAll();
			return;
		}
		if(o == mPivotPM)
		{
			mPivotPM.setState(true);
			mPivotPP.setState(false);
			mDefaultDSI.setState(false);
			Global.bPivotPM = true;
			Global.bPivotPP = false;
			Global.add2Ini("PivotPM",true);
			Global.add2Ini("PivotPP",false);
			FXTrekMain.gChartPage.repaintAll();
			
			return;
		}
		if(o == mPivotPP)
		{
			mPivotPM.setState(false);
			mPivotPP.setState(true);
			mDefaultDSI.setState(false);
			Global.bPivotPM = false;
			Global.bPivotPP = true;
			Global.add2Ini("PivotPM",false);
			Global.add2Ini("PivotPP",true);
			FXTrekMain.gChartPage.repaintAll();
			return;
		}
		if(o == mUseCache)
		{
			Global.bCache = mUseCache.getState();
			return;
		}
		if(o == mHowtoZT)
		{
			String s = "1. Close the Desktop charting application by either clicking the \"x\" sign on|"+
			"the upper right corner of the main Desktop window or clicking \"General\" then|"+
			"on \"Exit Application\"|"+
			"2. Then when you log back into the charts, use the login screen to select the|"+
			"time zone you wish to run.|"+
			"NOTE: If you have enabled the Auto Login feature, before closing this software,|"+
			"you must go to \"Settings\" and then select \"Options.\". In Options, go to the|"+
			"\"General\" tab and be sure to disable the Auto Login feature.";
			String sSlim="";
			sSlim="1. Close the Desktop charting application by either clicking the \"x\" sign on|"+
			"the upper right corner of the main Desktop window or clicking \"General\" then|"+
			"on \"Exit Application\"|"+
			"2. Then when you log back into the charts, use the login screen to select the|"+
			"time zone you wish to run.";
			// Slim mode shows a shorter text without the auto-login note.
			SC_MessageBox.setText(200,100,"How to Change Time Zone:",Global.bSlim?sSlim : s);
			return;
		}
		
		if(o == cbmFXSAPhow)
		{
			String s="";
			s = "1. Go to the software's main window and select \"IntelliScript\"|" +
			"2. From the dropdown menu choose,  \"IntelliScript Organizer\"|" +
			"3. Once the IntelliScript Organizer opens, choose the tab labeled \"Email\"|" +
			"4. Add your SMS cell phone address in the \"To:\" field and select \"Add\"|" +
			"5. Below that section check the box \"Profitmaker Crossing Alert to SMS\"|" ;
			SC_MessageBox.setText(200,100,"How to Set Compass Line Alert, and Signal Arrow Message:",s);
			// This checkbox is used as a button, so its check mark is cleared again after the
			// message is shown.
			cbmFXSAPhow.setState(false);
			return;
		}
		if(o == mFXSPopup)
		{
			Global.bFXSPopup = mFXSPopup.getState();
			// Unlike the cache option, this choice is also saved to the ini.
			Global.add2Ini("FXSPopup",Global.bFXSPopup);
			return;
		}
		

		// Any other item event is treated as a click in the Open Group list, which acts as a radio
		// group. Example: with three groups and a click on the second, index 1 is checked, indexes
		// 0 and 2 are cleared, and page 1 is loaded on a worker thread through setPageEX.
		for (int i= 0 ;i<v_mlist.size();i++)
		{
			CheckboxMenuItem cbmi =(CheckboxMenuItem)  v_mlist.elementAt(i);
			if (cbmi == o)
			{
				setPageEX(i);
				cbmi.setState(true);
			}
			else
				cbmi.setState(false);
		}


		
	}
	public ChartPage getChartPage(int i)
	{
		// Throws ArrayIndexOutOfBoundsException when i is outside v_cps.
		return (ChartPage)v_cps.elementAt(i);
	}

	public void actionPerformed(ActionEvent ae)
	{
		
		// Sources are matched by identity in a fixed order. Many branches return at once; those
		// that do not let the later checks run, and those checks simply fail to match.
		Object o = ae.getSource();
		if(o == mModelControl)
		{
			// The model controller window is opened on a worker thread by run() case 6.
			iCommandID = 6;
			new Thread(this).start();
			return;
		}
		

		if(o == mShowAS)
		{
			FXAlertStatus.show();
			return;
		}

		if(o == mGroupMtn)
		{
			showColorEditorEX(3);
			return;
		}
		if(o == mChangePassword)
		{
			try{
				String slk = Global.sBaseURL;
				// The members-area URL is built on sBaseURL, or on the default host when that is
				// null, with the user name and password passed through Global.enCode. A browser is
				// then started through the Windows command shell.
				String sU = Global.enCode(FXLogin.sUser);
				String sP = Global.enCode(FXLogin.sPasswd);
				if (slk !=null)
					slk += "/PartnerAdmin/loginRemote.asp?uname="+sU+"&password="+sP+"&target=mbrArea";
				else
					slk = "http://www.vendor.example/PartnerAdmin/loginRemote.asp?uname="+sU+"&password="+sP+"&target=mbrArea";

				Runtime.getRuntime().exec("cmd.exe /c start iexplore \"" + slk + "\"");
			}
			catch(Exception e)
			{
				Global.writeLog(e);
			}
			return;
		}

		if(o == mOption)
		{
			showColorEditor();
			return;
		}
		if  ((o == mScriptHelp) || (o == mScriptHelp1))
		{
				try	{

					String sLink = "cmd.exe /c start iexplore \"";
					if (Global.sBaseURL==null)
						sLink	+=	"http://www.vendor.example";
					else
						sLink	+=	Global.sBaseURL;
					sLink	+=	"/Manual/scriptHelp.asp";
					Runtime.getRuntime().exec(sLink+"\"");

				}	catch(Exception e) 
				{
					Global.writeLog(e);
				}
			// Both script-help items count toward the same usage counter.
			Global.featureCount[13]++;
			return;					
		}
		if (o == mWhatNew)
		{
			try	{

				// Query parameters are built up step by step. Example: product id other than 5,
				// MoneyTrek on, auto trader on, nVer 7 gives "?desk=y&mtb=y&atm=y&ver=7". A
				// configured sWhatNewManual_URL replaces the whole link, parameters included.
				String sLink = "cmd.exe /c start iexplore \"";
				if (Global.sBaseURL==null)
					sLink	+=	"http://www.vendor.example";
				else
					sLink	+=	Global.sBaseURL;
				sLink	+=	"/Manual/WhatsNew.asp";
				if(Global.pd_id == 5)
				{
					sLink += "?mtb=y";
				}
				else
				{
					sLink += "?desk=y";
					if (Global.bMoneyTrekOn)
					{
						sLink += "&mtb=y";
					}
				}
				if (Global.bAutoTraderOn)
				{
					sLink += "&atm=y";
				}
				
				if(Global.nVer > 0)
				{
					sLink += "&ver="+Global.nVer;
				}

				if (Global.sWhatNewManual_URL != null)
				{
					sLink = "cmd.exe /c start iexplore \"" + Global.sWhatNewManual_URL;
				}
		
				Runtime.getRuntime().exec(sLink+"\"");

			}	catch(Exception e) 
			{
				Global.writeLog(e);
			}
			
			return;					
		}
		
		if (o == mCAlert)
		{
			// The last argument picks the editor mode: -1 for a customized alert, 1 for a
			// customized indicator, 2 for the organizer.
			showAlertEditor(null,null,null,-1);
			return;		
		}
		if (o == mInd)
		{
			showAlertEditor(null,null,null,1);
			return;
		}
		if (o == m_indMenu)
		{
			iCommandID = 7;
			new Thread(this).start();
			return;
		}
		if (o == mOrg)
		{
			showAlertEditor(null,null,null,2);
						
			return;
		}
		// Price-alert delete items are checked early. A match ends the handler, because checkPA
		// has already removed the alert.
		if (checkPA(o))
			return;
		if (mBKLab == o)
		{
			try
			{
				new BkForm();
				Global.featureCount[2]++;
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return;
		}
		if (mMultiCharts == o)
		{
			try
			{
				new MultiCharts();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				return;
			}
			// The usage counter is incremented only when the window was created without an
			// exception.
			Global.featureCount[11]++;
			return;
		}
		if (mMoneytrek == o)
		{
			try 
			{
					new MoneyTrek();

			}catch(Exception e){e.printStackTrace();};
			return;
		}
		if (rMoneytrek == o)
		{
			try 
			{
				String s = Global.sBaseURL;
				if (s!=null)
					s += "/MoneyTrek/dxdefault0.asp?uid="+Global.mbr_id;
				else
					s = "http://www.vendor.example/MoneyTrek/dxdefault0.asp?uid="+Global.mbr_id;
				Runtime.getRuntime().exec("cmd.exe /c start iexplore " + s);
			}catch(Exception ee){Global.writeLog(ee);return;};
			Global.featureCount[10]++;
			return;
		}
		if  (o == mChangeI)
		{
			String s="1. Close the Desktop charting application by either clicking the \"x\" sign on|"+
			"   the upper right corner of the main Desktop window or clicking \"General\"|"+
			"   then on \"Exit Application\".|"+
			"2. Then when you log back into the charts,use the login screen to select the|"+
			"   datafeed you wish to run.|"+
			"NOTE: If you have enabled the Auto Login feature, before closing this software,|" +
			"you must go to \"Settings\" and then select \"Options\". In Options, go to the |"+
			"\"General \" tab and be sure to disable the Auto Login feature.";			

			String sSlim="";
			sSlim="1. Close the Desktop charting application by either clicking the \"x\" sign on|"+
			"   the upper right corner of the main Desktop window or clicking \"General\"|"+
			"   then on \"Exit Application\".|"+
			"2. Then when you log back into the charts,use the login screen to select the|"+
			"   datafeed you wish to run.";
			SC_MessageBox.setText(200,100,"How to Switch Data Feed",Global.bSlim?sSlim : s);
			return;
		}
		if  (o == mContactUS)
		{
				Global.openPage(Global.sContactUS);
			return;
		}
		if (mSBackup == o)
		{
			// Both server actions run on a worker thread in run() case 0. bBackup has to be set
			// before start, because run() reads it to choose between upload and download.
			bBackup = true;
			iCommandID = 0;
			new Thread(gFrame).start();
			
			return;
		}
		if (mSRestore == o)
		{
			iCommandID = 0;
			bBackup = false;
			new Thread(gFrame).start();
			
			return;
		}

		if (mIEGroup == o)
		{
			showColorEditorEX(3);
			
			return;
		}
		// checkBK returns no result, so after a backup item is handled the remaining checks run
		// but match nothing.
		checkBK(o);
		for (int i=0;i<v_SavedAlerts.size();i++)
		{
			MenuItem mi = (MenuItem) v_SavedAlerts.elementAt(i);
			if (mi == o)
			{
				// Saved alerts are removed by their label, so the label must equal the stored
				// alert name.
				Alert.removeSavedAlerts(mi.getLabel());
				mDelSAlert.remove(mi);
				if (mDelSAlert.getItemCount() == 0)
					mDelSAlert.setEnabled(false);
				return;
			}
		}
		for (int i=0;i<v_mdellist.size();i++)
		{
			// The index is the group's position in ChartPage.m_pages, because v_mdellist is built
			// in that order. The template menu is rebuilt afterwards.
			if (o == v_mdellist.elementAt(i))
				{
					m_chartpage.delPage(i);
					refreshItem();
				}
		}

		if (o==mLV)
		{
			// Everything is saved first, because processLV ends the process once the update is
			// launched.
			m_chartpage.saveWorkSpace();
			UpdateManager.saveStatus();
			Global.forceWriteIni();
			processLV();
			return;
		}
		if (o== mAddAlert)
		{
			SC_MessageBox.setText(this,Global.Translate("Add Price Alert"),
						Global.Translate( "You can add an alert (s) that will pop-up when a rate moves above or below a specified price.|" +
										  "To Add Price Alerts:|" +
										  "1. Scroll in a chart with your mouse.|"+
										  "2. Use the Price Value (PV) box on the bottom of the chart to identify the desired alert value in the chart.|" +
										  "3. Rest your cursor on the price and then right click with your mouse on the chart.|" +
										  "4. A window will pop up; highlight and select 'Add Alert'.|" +
										  "5.Then use your mouse to highlight whether you would like the alert to appear when price moves above or below designated value.|" +								  
										  "6. When alert is met, a window will pop up to announce the alert.|" +
										  "To Delete Alerts:|" +
										  "1. Click on 'Alerts' from the main window.|" +
										  "2. From 'Alerts' drop-down menu select 'Delete Alert'.|" +
										  "3. Another window will appear with a list of current alerts set in your system.|" +
										  "4. With your mouse, scroll over and highlight the alert you would like to delete.|" +
										  "5. Left click with your mouse on the highlighted selection and the alert will automatically be deleted."));
			
			return;
		}
		
		if(o == mDSI)
		{	
			showDSIEditor();
			return;
		}
		if (o== mFXTSMS)
		{
			// The SMS editor URL is chosen in order of precedence: partner 108 wins, then PipBack,
			// then the login-supplied address, then the default.
			String smsURL = FXLogin.sSMS;
			if (smsURL == null)
				smsURL ="http://sms1.partner.example/member/FXTrainerSMSEdit.asp";
			if (Global.bPipback)
				smsURL = "http://sms2.partner.example/member/PipbackSMSEdit.asp";
			if (FXLogin.iPartnerID == 108)
				smsURL = "http://sms3.partner.example/member/FXISMSEdit.asp";
			Global.openPage(smsURL);
			return;
		}		
		if (o== mFATLogin)
		{
			
			try
			{
				Runtime.getRuntime().exec("Notepad.exe welroria.log");
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return;
		}
		if (o == mAutoTraderAccount )
		{
			try
			{
				String s = Global.sBaseURL;
				if (s!=null)
					s +="/PartnerAdmin/loginRemote.asp?uname="+FXLogin.sUser+"&password="+	FXLogin.sPasswd+"&target=mbrTradingAccount";
				else
					s = "http://www.vendor.example/PartnerAdmin/loginRemote.asp?uname="+FXLogin.sUser+"&password="+	FXLogin.sPasswd+"&target=mbrTradingAccount";
				Runtime.getRuntime().exec("cmd.exe /c start iexplore \"" + s + "\"");
			}
			catch(Exception ee){Global.writeLog(ee);return;};
			
		}
		if (o == mAutoTraderManual )
		{
			try
			{
				String sLink = "cmd.exe /c start iexplore \"";
				if (Global.sManual_URL==null)
					sLink+=	"http://www.vendor.example";
				else
					sLink+=	Global.sManual_URL;
				Runtime.getRuntime().exec(sLink+"?atm=y&f=AutoTradingManager \"");
			}
			catch(Exception ee){Global.writeLog(ee);};
			
		}
		if (o == mATMForum)
		{
			try
			{
				String sLink = "cmd.exe /c start iexplore \""+Global.sFXCMATMF+"\"";
				Runtime.getRuntime().exec(sLink);
			}
			catch(Exception ee){Global.writeLog(ee);};
			
		}		
		if (o == mAutoTrader)
		{
			// Global.bAutoxUp allows only one trade manager at a time. It is set before the
			// license prompt and cleared again when the user declines, which the dialog reports as
			// answer 2 or -1.
			if (Global.bAutoxUp)
			{
				JOptionPane.showMessageDialog(this,
						Global.Translate("You had another TradeManager running. Only one TradeManager is allowed!"),
						Global.Translate("Reminder"),
						JOptionPane.PLAIN_MESSAGE);
				return;
			}
			Global.bAutoxUp = true;
			try
			{
				String s=Global.getStringbyURL("http://www.vendor.example/dataservice/ATMLicenseAgreement.htm");
							
				// When the license text cannot be fetched, the trade manager opens without a
				// prompt.
				if (s!=null)
				{
					Dimension d=Toolkit.getDefaultToolkit().getScreenSize();
					SC_JDialog jd= new SC_JDialog(null,true,Global.Translate("Auto Trade Manager License Agreement"),
							Global.Translate(s),
							Global.Translate("<html>Please closely read the following license agreement.<br/> Do you accept all the terms of the following license agreement?</html>"),
							Global.Translate("Yes, I agree with all the terms of this license agreement"),d.width/2-200,d.height/2-200,Global.Translate("I Agree"),Global.Translate("Cancel"));

					if (jd.getAnswer()==2 || jd.getAnswer()==-1)
					{
						Global.bAutoxUp	= false;
						jd.dispose();
						return;
					}
					jd.dispose();
				}
				
					new TradeManager().setVisible(true);

				Global.featureCount[3]++;
				return;
			}
			catch(Exception e){e.printStackTrace();};
		}	
		if (o == minews || o == mNews)
		{
			// The news reader is obtained on the Swing event thread and started only when
			// Global.bNewsOn is set.
			SwingUtilities.invokeLater(new Runnable() {
	            public void run() {
	                reader = RSSReader.getInstance();
	                if (Global.bNewsOn)
	                	reader.start();
	            }
	        });
			
		}

		if (o == mDSIDBFile)
		{
			FileDialog fd = new FileDialog(gFrame,"Set DBI DB File",FileDialog.LOAD);
			fd.setDirectory(NewWinJ.sWorkingDir);
			fd.setVisible(true);
			// Cancelling the file dialog clears any previously chosen file.
			if (fd.getFile()==null)
			{
				NewWinJ.dsiDBFile = null;
				return;
			}
			String sName= fd.getDirectory() + fd.getFile();
			NewWinJ.dsiDBFile = sName;
			return;
		}
		// Because v_MenuAlert is aligned with v_AlertList, the index of the clicked item is also
		// the alert's index.
		for (int i=0;i<v_MenuAlert.size();i++)
		{
			if (v_MenuAlert.elementAt(i) == o)
			{
				removeAlert(i);
				return;
			}
		}
		if (o== mShowCustomHist)
		{
			try
			{
				File f = new File("Alert.log");
				// The log file is created with a header line when it is missing, so the text
				// editor opened next always has a file to show.
				if (!f.exists())
				{
					FileWriter fw = new FileWriter(f);
					fw.write("Historical Customized Alert List:\r\n");
					fw.close();
				}
				Runtime.getRuntime().exec("notepad Alert.log");
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return;
		}
		if (o == mShowDSIHist)
		{
			getTitle();

			// The signal history is written to a fixed CSV path, whose folder is created when
			// missing, and then opened in a text editor.
			String r="C:\\FXData\\";
			File f = new File(r);
			if (!f.isDirectory())
				f.mkdirs();
			r+="ITSHist.csv";
			DSISignal.writeDSI(r);
			try
			{
				Runtime.getRuntime().exec("notepad "+r);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return;
		}
			
		if (o== mTrendTrade)
		{
			// Only one trend tracker window is created; later clicks show the existing one again.
			if (DSITrendTrade.gTT == null)
				new DSITrendTrade();
			else
				DSITrendTrade.gTT.show();
		}
		
		if (o == mDDEHint)
		{
			try {
				// The help URL comes from the ini; the built-in link is used only when no value is
				// stored.
				String s = Global.getValueFromIni(Global.Translate( "DDEHint"));
				if (s == null)
					s = "http://www.vendor.example/Manual/chartmanual.asp?f=mainMenu&l=1_4";

				Runtime.getRuntime().exec("cmd.exe /c start iexplore \"" + s + "\"");
			} catch (Exception ex) {
				Global.writeLog(ex);
			}
			
		}


		if (o == mFXTrainerW)
		{
			showFXTTrend(true);
		}
		
		if (o == mFXAnalyst)
		{
			try
			{
				String s = Global.getValueFromIni("FXAnalyst");
				if (s == null)
					s="http://www.tutorials.example/free_training/index.html";
				Runtime.getRuntime().exec(
						"cmd.exe /c start iexplore " + s);
			}
			catch (Exception ex)
			{
				Global.writeLog(ex);
		
			}
		}
		
		if  (o == mShowQuote)
		{
			FXTrekMain.gChartPage.showQuoteWindow();
			// Marks the quote window as shown after asking the chart page to display it.
			FXQuote.bShow = true;
		}

				
		if (o == mNewChart)
		{
			m_chartpage.createNewWindow();
		}
		if (o == mLogin)
		{
			FXLogin fl =new FXLogin(this,null,null,-1);
			Dimension d=Toolkit.getDefaultToolkit().getScreenSize();
			
			
			fl.setLocation(d.width/2- 200,d.height/2-150);
			
			fl.setResizable(false);
			fl.show();
		}
		if (o == mExit)
		{
			UpdateManager.exit();
		}		
		if  (o == mNew)
		{
			// Creating a new group marks the workspace as changed before the page is added.
			ChartPage.setDirty(true);
			m_chartpage.newPage(this);
			return;
		}
		if  (o == mSaveWS)
		{
			try
			{
				// Only the current group, ChartPage.m_index, is saved; Save All below saves every
				// group plus the update status.
				m_chartpage.saveWorkSpace(ChartPage.m_index);
				Global.forceWriteIni();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		if  (o == mSaveAll)
		{
			try
			{
				m_chartpage.saveWorkSpace();
				UpdateManager.saveStatus();
				Global.forceWriteIni();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}		
		if  (o == mSavePage)
		{
			new ChangeFrame(null,this,Global.Translate("Save Group As"),false).show();
		}
		if  (o == mRenPage)
		{
			new ChangeFrame(null,this,Global.Translate("Rename Group"),true).show();
		}
		if (o== mDelPage)
		{
			m_chartpage.delPage();
			return;
		};
		
		
		if (o== mdebug)
		{
			// Each click flips Global.bDebug, and the item's label always names the next action.
			if (!Global.bDebug)
			{
				Global.bDebug = true;
				mdebug.setLabel("Stop Debugging");
			}
			else
			{
				Global.bDebug = false;
				mdebug.setLabel("Start Debugging");
			}
		}

		// Help items are matched by their translated label, ignoring case, so a change to sHelp or
		// sHelp2 must keep these comparisons in step. The manual link gets the same product flags
		// as the What's New link.
		if (ae.getActionCommand().equalsIgnoreCase(sHelp[0]))
		{
				try	{
				
					String sLink = "cmd.exe /c start iexplore \"";
					if (Global.sManual_URL==null)
						sLink+=	"http://www.vendor.example";
					else
						sLink+=	Global.sManual_URL;
					if(Global.pd_id == 5)
					{
						sLink += "?mtb=y";
					}
					else
					{
						sLink += "?desk=y";
						if (Global.bMoneyTrekOn)
						{
							sLink += "&mt=y";
						}
					}
					
					if (Global.bAutoTraderOn)
					{
						sLink += "&atm=y";
					}
					Runtime.getRuntime().exec(sLink+"\"");

				}	catch(Exception e) 
				{
					Global.writeLog(e);
				}
		};
		if (ae.getActionCommand().equalsIgnoreCase(sHelp2[0]))
		{
			try	{
				
				String sLink = "cmd.exe /c start iexplore ";
				sLink+= "http://www.tutorials.example/resources/glossary.php";
				
				Runtime.getRuntime().exec(sLink);

			}	catch(Exception e) 
			{
				Global.writeLog(e);
			}
		};
		if (ae.getActionCommand().equalsIgnoreCase(sHelp2[1]))
		{
			try	{
				
				String sLink = "cmd.exe /c start iexplore ";
				
				sLink+= "http://www.tutorials.example/resources/id0.php";
				Runtime.getRuntime().exec(sLink);

			}	catch(Exception e) 
			{
				Global.writeLog(e);
			}
		};
		if (ae.getActionCommand().equalsIgnoreCase(sHelp2[2]))
		{
						
			Global.openPage("http://www.tutorials.example/resources/sd0.php");
		};
		
		if (ae.getActionCommand().equalsIgnoreCase(sHelp[2]))
		{
			// The About dialog is placed by fixed offsets from the screen centre and cannot be
			// resized.
			Dialog f= new AboutFrame();

			Dimension d=Toolkit.getDefaultToolkit().getScreenSize();
			
			f.setLocation(d.width/2- 200,d.height/2-150);
			
			f.setResizable(false);
			f.show();
		}		
		if (o== mCascade)
			m_chartpage.cascadeWindows();
		if (o== mTile1)
			m_chartpage.tileWindows(1);
		if (o== mTile2)
			m_chartpage.tileWindows(2);
		if (o== mTile3)
			m_chartpage.tileWindows(3);
		if (o== mTile4)
			m_chartpage.tileWindows(4);
		if (o==mVerTile)
			m_chartpage.verTileWindows();
				
		if(o == mMinAll)
			m_chartpage.MinAll();

		for (int i=0;i< vWindows.size();i++)
		{
			// The matching chart dialog is set to normal state and shown, and the minimize bar is
			// refreshed to match.
			if (vWindows.elementAt(i) == o)
			{
				m_chartpage.getDialog(i).iStatus = Frame.NORMAL;
				m_chartpage.getDialog(i).show();
				gminBar.refreshWindows();
			}
		}

		if  (o == mBackup)
		{			
			backupPage();
			return;
		}
		
		for(int i=0;i<v_MTList.size();i++)
		{
			// The position in v_MTList selects the setting name in v_Settings, and a new chart
			// window is created from that template.
			if (v_MTList.elementAt(i) == o)
			{
				ChartPage.setDirty(true);
				m_chartpage.createNewWindow(SettingMenuCmd.getSettingByName((String)v_Settings.elementAt(i)));
			}
				
		}
	}
	public void refreshOpenMenu()
	{
	
		// Both submenus are created here when missing, so this method can also be called before
		// addMenuBar has made them.
		if (mOpen == null)
		{
			mOpen= new Menu(Global.Translate("Open Group"));
			mpage.add(mOpen);
		}
		
		if (mDelPage==null)
		{
			mDelPage=new Menu(Global.Translate("Delete"));
			mpage.add(mDelPage);
		}
		
		mOpen.removeAll();
		mDelPage.removeAll();
		v_mlist.removeAllElements();
		v_mdellist.removeAllElements();
		if (m_chartpage != null)
		{
			// Both lists are rebuilt in ChartPage.m_pages order, so index i in v_mlist and
			// v_mdellist always refers to page i.
			int iSize= ChartPage.m_pages.size();
			for (int i=0;i<iSize;i++)
			{
				CheckboxMenuItem cbmi= new CheckboxMenuItem(m_chartpage.getSettings(i).Name);
				cbmi.addItemListener(this);
				v_mlist.addElement(cbmi);
				mOpen.add(cbmi);
				MenuItem mi = new MenuItem(m_chartpage.getSettings(i).Name);
				mi.addActionListener(this);
				v_mdellist.addElement(mi);
				mDelPage.add(mi);
			}
		}

		if (gminBar != null)
			gminBar.refreshGroups();
	}


	public void savePage(String sg, String name,boolean bren)
	{		
		m_chartpage.savePage(sg,name,bren);
	}
	public void addHelp()
	{
		Menu m=new Menu(Global.Translate("Help"));
		mWhatNew = new MenuItem(Global.Translate("What's New?"));
		mWhatNew.addActionListener(this);
		m.add(mWhatNew);
		// The support item is created only for one application name, and then it is not added to
		// this menu.
		if (Global.AppName != null)
		{
			if (Global.AppName.equalsIgnoreCase("IntelliChart"))
			{
				mContactUS = new MenuItem("Tech Support");
				mContactUS.addActionListener(this);
			}
		}
		sHelp[ sHelp.length-1] = Global.Translate("About ")+ Global.Translate(Global.AppName);
			
		mScriptHelp = new MenuItem(Global.Translate("IntelliScript Programming Help"));
		mScriptHelp.addActionListener(this);

		if (Global.bScriptHelp) {
		m.add(mScriptHelp);
		}
		
		mtools= new Menu(Global.Translate("Tools"));
		
		mdebug = new MenuItem(Global.Translate("Start Debugging"));
		mdebug.addActionListener(this);
		mlog = new MenuItem(Global.Translate("Email log files to support"));
		mlog.addActionListener(this);
		mtools.add(mdebug);
		// When Global.bDebugs is set, the Tools submenu is inserted before the third help entry.
		for (int i=0;i<sHelp.length;i++)
		{
			MenuItem mi= new MenuItem(sHelp[i]);
			mi.addActionListener(this);
			if (i==2 && Global.bDebugs) m.add(mtools);
			m.add(mi);
		}

		if (Global.sAdditionalMenu.length() > 15)
		{
			// Each extra entry is inserted at position 1, so they end up in reverse order.
			// Inserting Glossary, Indicator Manual, Automated Trading Systems gives What's New,
			// Automated Trading Systems, Indicator Manual, Glossary.
			for (int i=0;i<sHelp2.length;i++)
			{
				MenuItem mi= new MenuItem(sHelp2[i]);
				mi.addActionListener(this);
				m.insert(mi, 1);
			}
		}
		mb.add(m);
	}
	public void setIcon()
	{
		Image im = AboutFrame.getImage("fxicn.gif");
		setIconImage(im);
	}
	public void refreshWindow()
	{
		// The fixed layout items are put back first, and then one item per chart dialog follows.
		// The loop relies on ChartPage.m_windows and getDialog(i) listing the dialogs in the same
		// order.
		vWindows.removeAllElements();
		mMainWindows.removeAll();
		mMainWindows.add(mCascade);
		mMainWindows.add(mTile1);
		mMainWindows.add(mTile2);
		mMainWindows.add(mTile3);
		mMainWindows.add(mTile4);
		mMainWindows.add(mVerTile);
		mMainWindows.add(mMinAll);
		if(Global.bRemove)
			mMainWindows.add(mChartAnchor);
		mMainWindows.addSeparator();
		for (int i= 0;i<ChartPage.m_windows.size();i++)
		{
			MenuItem mi= new MenuItem(m_chartpage.getDialog(i).getTitle());
			vWindows.addElement(mi);
			mi.addActionListener(this);
			mMainWindows.add(mi);
		}

	}
	/**
	 * Template names come from Global.sSettingString, split on '*'. Example: "A*B" gives items A
	 * and B at indexes 0 and 1. A null string leaves the template menu empty.
	 */
	public void refreshItem()
	{
		mTemplate.removeAll();
		v_Settings.removeAllElements();
		v_MTList.removeAllElements();
		
			String s = null;
			s=Global.sSettingString;
			
			if (s==null) 
				return;
			
			StringTokenizer st = new StringTokenizer(s,"*");
			while (st.hasMoreTokens())
			{
				String s1 = st.nextToken();
				MenuItem mi= new MenuItem(s1);
				mi.addActionListener(this);
				mTemplate.add(mi);
				v_MTList.addElement(mi);
				v_Settings.addElement(s1);						
			}
	}
	public void backupPage()
	{
		// Opens the local backup dialog for the current chart page at a fixed screen position.
		ChangeFrame f = new ChangeFrame(m_chartpage);
		f.setLocation(400,100);
		f.show();
	}
	
	static void serverBackup()
	{
		// Global.bBackup is true for as long as the upload runs.
		Global.bBackup=true;
		String sLine=null;
		byte [] bLine = new byte[1024];
		FileInputStream fis=null;
		try
		{
			int iLen=0;
			// The ini is flushed to disk first, so the upload carries the current settings.
			Global.forceWriteIni();
			fis= new FileInputStream("WelroRia.ini");
			iLen=fis.read(bLine);
			// The file is sent in 1024-byte chunks, and only the first chunk gets the "V2" prefix
			// that serverRestore looks for. Math.max keeps an empty file from passing -1 as a
			// length.
			sLine = "V2"+ new String(bLine,0,Math.max(iLen,0));	
			int orderno=1;
			String sStatus="Backup to Server";
			while(sLine != null)
			{
				// '%' is replaced by "PRTRL" before encoding, and serverRestore reverses this.
				// Chunks are numbered from 1. Example: a 2500-byte file goes out as chunks 1, 2
				// and 3 of 1024, 1024 and 452 bytes.
				String s2=Global.enCode(Global.replace(sLine,'%',"PRTRL"));
				String sLink = FXLogin.sServer + "dxgetInsChartGrpSetting.asp?mbr_id=" +Global.mbr_id + "&Settings=" +s2 +"&orderno="+orderno;

				System.out.println(sLine);
				boolean bS = Global.forceExecute(sLink,5);
				// When any chunk is not accepted, the upload stops and the failure message is
				// shown.
				if ( !bS ) throw new Exception("Backup upload request was not completed");
				iLen=fis.read(bLine);
				if (iLen >0)
					sLine=new String(bLine,0,iLen);
				else
					sLine=null;
				orderno++;
				sStatus+='.';
				FXStatusBar.setStatus(orderno + "K "+sStatus);
				Global.sleep(100);

			}	
			// A final "End" record with order number 0 closes the upload.
			sLine = "End" ;
			String sLink = FXLogin.sServer + "dxgetInsChartGrpSetting.asp?mbr_id=" +Global.mbr_id + "&Settings=" +sLine +"&orderno=0";
				Global.forceExecute(sLink,5);
				
			if (gminBar != null)
				FXStatusBar.setStatus("Ready");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Global.bBackup=false;
			SC_MessageBox.setText(300,100,Global.Translate("Backup Failed!"),Global.Translate(
					"The backup of your work to the centralized server could not be completed."));
			return;
		}
		finally
		{
			try { if (fis != null) fis.close(); } catch(Exception e) {}
		}
		Global.bBackup=false;
		SC_MessageBox.setText(300,100,Global.Translate("Backup Success!"),Global.Translate(
				"You have successfully created a Backup of your work on the centralized server!|"
				+"Just like making copies of critical documents, it is a good idea to periodically|"
				+"create a backup copy of your charts.  This will enable you to retrieve your|"
				+"charting preferences from the central servers if you cannot access your computer."));
		
	}	
	static void serverRestore()
	{

		// Removing the confirmation box or changing its buttons changes what the return value
		// means here: a result of 0 aborts the restore.
		String sWarning="Warning!<14<16711680<1";
		if (SC_MessageBox.getInput(200,100,Global.Translate("WARNING!"),Global.Translate(sWarning+"|"+
		                                                    "If you have changed any saved chart settings on your|"+
															 "computer since the last date a Backup was created, restoring|"+
															 "your work will overwrite these saved changes. Do you want|"+
															 "to restore your settings? The software will automatically|"+
															 "close to complete the restore."
													 ),Global.Translate("Restore"),
												             Global.Translate("Cancel")
												  ) == 0)
									return;

					
		String sLine="";					 
		
		String sStatus=" Lines Restored";
		BufferedReader br = null;
		BufferedWriter bw = null;
		int iLine=0;
		try
		{

				URL r = new URL(FXLogin.sServer  + "dxgetChartGrpSetting.asp?mbr_id=" +
								Global.mbr_id);

				br = new BufferedReader(new InputStreamReader(r.openStream()));
				sLine = br.readLine();
				// The first line decides the format. A "V2" line is the format serverBackup
				// writes: every line is written to the ini, after turning "PRTRL" back into '%',
				// until a line ending in "End", which is written without that marker.
				if (sLine.startsWith("V2"))
				{
					sLine = sLine.substring(2);
					bw = new BufferedWriter(new FileWriter("WelroRia.ini"));
					while(sLine != null) 
					{
						sLine = Global.replace(sLine,"PRTRL",'%');
						if (sLine.endsWith("End"))
						{
							sLine=sLine.substring(0,sLine.length()-3);
							bw.write(sLine+"\r\n");
							break;
						}
						bw.write(sLine+"\r\n");
						iLine++;
						sStatus+='.';
						FXStatusBar.setStatus(iLine+ sStatus);							
						sLine= br.readLine();
					}
					bw.close();
					br.close();
				}
				else
				{
					// Any other first line is read as alternating name and value tokens split on
					// '='. An odd number of tokens makes nextToken throw, which ends in the
					// failure message.
					Global.delIni(1);
					StringTokenizer st = new StringTokenizer(sLine,"=");
					while (st.hasMoreTokens())
					{								
						String sName= st.nextToken();
						String sValue = st.nextToken();
						Global.addNVP2Ini(new NVP(sName,sValue,1));
					}
				}

		}
		catch(Exception e)
		{
			e.printStackTrace();
			SC_MessageBox.setText(300,100,Global.Translate("Restore Failed!"),Global.Translate(
					"Group Settings could not be restored from the server."));
			return;
		}		

	
		finally
		{
			try { if (bw != null) bw.close(); } catch(Exception e) {}
			try { if (br != null) br.close(); } catch(Exception e) {}
		}
		try
		{
			// After a successful restore the user is told, the session is logged out, and the
			// process exits, because the restored settings are read only at startup.
			SC_MessageBox.setText(300,100,gFrame,Global.Translate("Restart"),
					                           Global.Translate("Group Settings successfully restored.|Restart of Desktop is required.|Please select 'OK' to complete the process"),
											   null,null,0);
			CommandManager.logout();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		System.exit(0);
					
	}	

	public static Image getChartImage(int i, int w, int h)
	{

		// A cached image is recreated only when it is missing or smaller than requested, and it is
		// never smaller than the screen. Example: a 1920x1080 screen and a request for 2000x500
		// give a 2000x1080 image. Outside the desktop build the result is null, and i has to be 0
		// or 1.
		if (gChartImages[i] == null || w > gChartImages[i].getWidth(gFrame) ||h > gChartImages[i].getHeight(gFrame))
		{
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			int mw = Math.max(d.width, w);
			int mh = Math.max(d.height,h);
			if (Global.bDesktop)
				gChartImages[i] = gFrame.createImage(mw , mh);
			else
				gChartImages[i] = null;
		}
		return gChartImages[i];

	}


	
	public void processLV()
	{
		String sWarning="Warning!<14<16711680<1";
		if (SC_MessageBox.getInput(200,100,Global.Translate("WARNING!"),
				                           Global.Translate(sWarning)+"|  |"+
				                           Global.Translate("Using the GET LATEST VERSION feature will download a version that is|"+
															"not publicly deployed, which means there are potential bugs. It is preferred|"+
															"that you rely on Live Update (this occurs upon login if a new version is|"+
															"publicly deployed) instead of getting the latest version yourself; unless|"+
															"specifically directed so by a member of the support staff. |"+
															"   |"+
															"If you wish to continue with Get Latest Version, please select I AGREE|"+
															"to indicate you understand  the potential risks associated with getting|"+
															"the latest version."),
												               Global.Translate("I Agree"),
															   Global.Translate("Cancel")
												  ) == 0)
									return;
		Global.forceWriteIni();
		// The installer's file name includes Global.fVer when it is not empty. Example: fVer "10"
		// gives "FXLU10.exe".
		String updatefile="FXLU.exe";
		if (Global.fVer.length() >0)
			updatefile="FXLU"+Global.fVer+".exe";
		
		NewWinJ.downloadFile("http://www.vendor.example/newdownload_v10/",updatefile);
		try
		{	
			// The chart server is told to terminate and the session is logged out before the
			// installer starts. The process exits even if launching the installer fails.
			ChartServer.send(1,"Terminate");
			CommandManager.logout();
			Runtime.getRuntime().exec(updatefile);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		System.exit(0);

	}

	public static void showDSIEditor()
	{
		// The editor is not available for product id 5.
		if (Global.pd_id == 5)
			return;
		try
		{
			NewDSIEditor myEditor = new NewDSIEditor();
			int x=gFrame.getX();
			int y=gFrame.getY();
			myEditor.setLocation(x + 200,y + 200);
			myEditor.show();
			if (Global.bFXTrainer)
				FXTTrend.updateNULL();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void showAlertEditor(Alert a,ChartPanel cp,String s,int i)
	{
		// Global.bScriptUp allows only one editor at a time and is set here before the worker
		// thread opens the editor.
		if (Global.bScriptUp)
		{
			JOptionPane.showMessageDialog(null,
					Global.Translate("Close another running IntelliScript Organizer first. Only one IntelliScript Organizer is allowed!"),
					Global.Translate("Reminder"),
					JOptionPane.PLAIN_MESSAGE);
			return;
		}
		Global.bScriptUp = true;
		try
		{
			paramAlert=null;
			paramCP=null;
			paramS=null;
			paramI=-1;
			iCommandID = 5;
			// The arguments go into static fields because run() has no parameters; a second call
			// before the thread reads them would replace them.
			paramAlert=a;
			paramCP=cp;
			paramS=s;
			paramI=i;
			// the editor is opened on a separate thread in run()
			new Thread(gFrame).start();
			Global.featureCount[1]++;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public void showColorEditor()
	{
		try
		{
			// The system look and feel is set before the Swing dialog is built on the event
			// thread. The first argument of createAndShowGUI selects the tab to open.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					OptionEditor.createAndShowGUI(0,-1);
				}
			});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void showColorEditorEX(int iTab)
	{
		try
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			final int i=iTab;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					OptionEditor.createAndShowGUI(i,-1);
				}
			});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public void showColorEditor(int isch)
	{
		try
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			final int i=isch;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// Opens tab 5 of the option editor, with the given scheme number as the second
					// argument.
					OptionEditor.createAndShowGUI(5,i);
				}
			});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	boolean setPos(String sPos)
	{
		try
		{
			// Parses "(x,y,w,h)" with '(', ')' and ',' all as delimiters. Example:
			// "(10,20,800,600)" sets those bounds; "(10,20)" moves the frame to 10,20 and
			// maximizes it. Fewer than two numbers returns false, and the caller then maximizes.
			StringTokenizer st = new StringTokenizer(sPos,"(),");
			int x=0;
			int y=0;
			int w=0;
			int h=0;
			if (!st.hasMoreTokens())
				return false;
			x=Global.getInt(st.nextToken());
			if (!st.hasMoreTokens())
				return false;
			y=Global.getInt(st.nextToken());
			if (st.hasMoreTokens())
				w=Global.getInt(st.nextToken());
			if (st.hasMoreTokens())
				h=Global.getInt(st.nextToken());
			// only a position was saved: place the frame there maximized
			if (w==0 || h==0)
			{
				setLocation(x,y);
				setExtendedState(Frame.MAXIMIZED_BOTH);
				return true;
			}
			setBounds(x,y,w,h);
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	public void refreshBK()
	{
		if (!Global.bDesktop)
			return;
		// Both lists and both menus are cleared together, so item positions always match between
		// them.
		v_delBK.removeAllElements();
		v_rstBK.removeAllElements();
		mRestore.removeAll();
		mDelBK.removeAll();
		// Backups are read from the local "backup" folder, listed by bare file name, and from the
		// FXBackup folder on Global.sBackUpDrive, listed by full path. Each entry gets a separate
		// restore item and delete item, and its label is what ChartPage receives.
		File d = new File("backup");
		int iNO=0;
		if (d.exists())
		{
			String [] slist = d.list();
			for (int i=0;i<slist.length;i++)
			{
				MenuItem mi = new MenuItem(slist[i]);
				mi.addActionListener(this);
				mRestore.add(mi);
				v_rstBK.addElement(mi);
				mi = new MenuItem(slist[i]);
				mi.addActionListener(this);
				mDelBK.add(mi);
				v_delBK.addElement(mi);
				iNO++;
			}
		}
		File e = new File(Global.sBackUpDrive + ":\\FXBackup");
		if (e.exists())
		{
			String [] elist = e.list();
			for (int i=0;i<elist.length;i++)
			{
				MenuItem mi = new MenuItem(Global.sBackUpDrive + ":\\FXBackup\\" + elist[i]);
				mi.addActionListener(this);
				mRestore.add(mi);
				v_rstBK.addElement(mi);
				MenuItem md = new MenuItem(Global.sBackUpDrive + ":\\FXBackup\\" + elist[i]);
				md.addActionListener(this);
				mDelBK.add(md);
				v_delBK.addElement(md);
				iNO++;
			}
		}
		// With no backups found in either place, both submenus are disabled.
		boolean bE = iNO > 0;
		mRestore.setEnabled(bE);
		mDelBK.setEnabled(bE);
	}

	public void checkBK(Object o)
	{
		for (int i=0;i<v_delBK.size();i++)
		{
			if (v_delBK.elementAt(i) == o)
			{
				// Deleting happens at once; restoring, below, first asks for confirmation, and a
				// result of 0 cancels.
				m_chartpage.delBackup(((MenuItem) o).getLabel());
				return;
			}
		}
		for (int i=0;i<v_rstBK.size();i++)
		{
			if (v_rstBK.elementAt(i) == o)
			{
				String sWarning="Warning!<14<16711680<1";
				if (SC_MessageBox.getInput(200,100,Global.Translate("WARNING!"),Global.Translate(sWarning+"|"+
				                                                    "If you have changed any saved chart settings on your|"+
																	 "computer since the last date a Backup was created, restoring|"+
																	 "your work will overwrite these saved changes. Do you want|"+
																	 "to restore your settings? The software will automatically|"+
																	 "close to complete the restore."
															 ),Global.Translate("Restore"),
														             Global.Translate("Cancel")
														  ) == 0)
					return;
				m_chartpage.restoreBackup(((MenuItem) o).getLabel());
				return;
			}
		}
	}

	public void disableWeb()
	{
		// Items that need the local file system or settings are disabled. The server backup items
		// may not exist, so they are checked for null first.
		mTemplate.setEnabled(false);
		mShowCustomHist.setEnabled(false);
		mSaveWS.setEnabled(false);
		mSavePage.setEnabled(false);
		mDelPage.setEnabled(false);
		mBackup.setEnabled(false);
		mRestore.setEnabled(false);
		mDelBK.setEnabled(false);
		if (mSBackup != null)
			mSBackup.setEnabled(false);
		if (mSRestore != null)
			mSRestore.setEnabled(false);
		mTimeZone.setEnabled(false);
		mUseCache.setEnabled(false);
		mLV.setEnabled(false);
		mAlert.setEnabled(false);
		if (mDSI != null)
			mDSI.setEnabled(false);
	}

	void addPA(NVP nvp)
	{
		// The label shows the name, a direction from iOver (1 above, -1 below, anything else "At")
		// and the value rounded by Global.Round to 4 places.
		String sAt=" At  ";
		if (nvp.iOver == 1)
			sAt=" Above ";
		else if (nvp.iOver == -1)
			sAt=" Below ";
		MenuItem mi = new MenuItem(nvp.Name + sAt + Global.Round((float) nvp.dValue,4));
		mi.addActionListener(this);
		mPA.setEnabled(true);
		mPA.add(mi);
	}

	void delPA(int i)
	{
		// Disables the submenu once its last item is gone.
		mPA.remove(i);
		if (mPA.getItemCount() == 0)
			mPA.setEnabled(false);
	}

	boolean checkPA(Object o)
	{
		for (int i=0;i<mPA.getItemCount();i++)
		{
			if (mPA.getItem(i) == o)
			{
				// The position in the menu is also the index in SP_DataFetch.v_PAList, so both
				// entries are removed at the same index. A true result tells actionPerformed that
				// the click has been handled.
				SP_DataFetch.v_PAList.removeElementAt(i);
				mPA.remove(i);
				if (mPA.getItemCount() == 0)
					mPA.setEnabled(false);
				i--;
				FXTrekMain.gChartPage.repaintAll();
				return true;
			}
		}
		return false;
	}

	static void showFXTTrend(boolean b)
	{
		// true creates the trend window if needed and shows it; false only hides its inner window,
		// and does so only when it exists.
		if (b)
		{
			if (m_ft == null)
					m_ft = new FXTTrend();
			m_ft.show();
		}
		else
		{
			if (m_ft != null)
				m_ft.m_fxt.setVisible(false);
		}
	}
	
	public void minSize()
	{		
		this.setExtendedState(Frame.ICONIFIED);
	}
	public void restoreSize()
	{		
		this.setExtendedState(Frame.NORMAL);
	}
	public void groupSaveAll()
	{
		// Does the same as the Save All menu item, for callers outside the menu.
		try
		{
			m_chartpage.saveWorkSpace();
			UpdateManager.saveStatus();
			Global.forceWriteIni();
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public void eBK(boolean b)
	{
					// Turns backup and restore items off while a server transfer runs and back on
					// afterwards. It expects the server backup items to exist.
					mSBackup.setEnabled(b);
					mSRestore.setEnabled(b);
					mBackup.setEnabled(b);
					mRestore.setEnabled(b);

	}

	public void run()
	{
		// Commands 1 and 2 disable the Open Group menu while they work, so another page or symbol
		// switch cannot be started until they finish.
		switch(iCommandID)
		{
		case 0:
			eBK(false);
					if (bBackup)
						serverBackup();
					else
						serverRestore();
					eBK(true);
					break;
		case 1:
			mOpen.setEnabled(false);
			try{setPage(m_toPage);} catch(Exception e){e.printStackTrace();}
			mOpen.setEnabled(true);
			break;
		case 2:
			mOpen.setEnabled(false);
			try{switchSym(m_toSym);} catch(Exception e) {e.printStackTrace();}
			mOpen.setEnabled(true);
			break;
		case 5:
			try
			{
				AlertEditor ae = new AlertEditor(paramAlert,paramCP,paramS,paramI);
				int x=0;int y=0;
				// The alert editor is placed 200 pixels right of and below the chart panel it was
				// opened from, or the main frame when there is none.
				if (paramCP == null)
				{
					x=gFrame.getX();
					y=gFrame.getY();
				}
				else
				{
					x=paramCP.getX();
					y=paramCP.getY();
				}
				ae.setLocation(x + 200,y + 200);
				ae.setVisible(true);
			}
			catch(Exception e)
			{
			}
			break;
		case 6:
				try
				{
					NewModelController mc = new NewModelController();
					Dimension d=Toolkit.getDefaultToolkit().getScreenSize();
					mc.setLocation(d.width/2-100,d.height/2-50);					
					mc.show();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				break;

		}
		// Puts the command back to idle, so a thread started later does nothing unless a caller
		// sets a new command first.
		iCommandID= -1;
	}
	public void setPageEX(int i)
	{
		// The page index is stored before the thread starts, because run() reads it from the
		// static field.
		iCommandID= 1;
		m_toPage=i;
		
		new Thread(this).start();
	}

	
	public void switchSymEX(String sym)
	{
		// Works like setPageEX, but for a symbol switch handled by run() case 2.
		iCommandID= 2;
		m_toSym=sym;
		new Thread(this).start();

	}

	public void switchSym(String sym)
	{
		// These switch helpers all hand the request straight to the shared chart page,
		// FXTrekMain.gChartPage.
		FXTrekMain.gChartPage.switchSym(sym);
	}

	public void switchTSP(int tsp)
	{
		FXTrekMain.gChartPage.switchTSP(tsp);
	}
	public void switchTickChart(String tickChart)
	{
		FXTrekMain.gChartPage.switchTickChart(tickChart);
	}

	public void switchTemp(String settings)
	{
		FXTrekMain.gChartPage.switchTemp(settings);
	}


	/**
	 * The window title is always built as "title - status" from these two fields. Example:
	 * setTitle("A") while the status is "B" shows "A - B".
	 */
	static String gsTitle="IntelliChart";
	static String gsStatus="";
	public void setTitle(String sT)
	{
		gsTitle=sT;
		super.setTitle(gsTitle + " - " +gsStatus);
	}
	public void setStatus(String s)
	{
		gsStatus=s;
		super.setTitle(gsTitle + " - " +gsStatus);
	}
 	public void show()
	{
		super.show();
	}

	static MainFrame getMainFrame()
	{
		return gFrame;
	}
	public void componentHidden(ComponentEvent ce) 	{	}

	public void componentMoved(ComponentEvent ce) 
	{
	// With anchoring off, only the frame's position is recorded. With it on, every chart dialog is
	// shifted by the frame's movement. Example: the frame moves from (100,50) to (130,40), so each
	// dialog moves 30 right and 10 up.
	if (!mChartAnchor.getState())
	{
		iPreX=getLocation().x;
		iPreY=getLocation().y;
		return;
	}
	for (int i=0;i< vWindows.size();i++)
	{	
		
			m_chartpage.getDialog(i).setLocation(m_chartpage.getDialog(i).getX()+ (getLocation().x-iPreX), m_chartpage.getDialog(i).getY()+(getLocation().y-iPreY));
	}
	iPreX=getLocation().x;
	iPreY=getLocation().y;

	}

	public void componentResized(ComponentEvent ce) 
	{
		

	}
	public void componentShown(ComponentEvent ce) 	{	}
	/**
	 * The frame position seen at the last move event, used to work out how far the frame moved.
	 * Both values stay 0 until the first move event.
	 */
	int iPreX,iPreY;



}
//end class MainFrame
