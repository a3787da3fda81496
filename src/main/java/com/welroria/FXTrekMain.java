/*
 * Starts the desktop charting client and builds its windows from ini settings. main sets desktop
 * mode, loads the ini files and starts a ChartServer. It then sends stdout and stderr to a log,
 * picks a look and feel, and copies many ini keys into static fields, mostly on Global, through
 * getParameter. getParameter answers only while Global.bDesktop is true. After that, main opens
 * FXLogin, using credentials from the command line if given, and creates the bar thread after a
 * long sleep. loadState and loadFrame build the shared cprop, gChartPage and a MainFrame in a
 * fixed order, with getParameters filling cprop from the ini. createNewIni seeds default entries
 * when the ini has no Server key.
 */
package com.welroria;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.URL;
import java.util.StringTokenizer;

import javax.swing.UIManager;

/**
 * KeyListener is implemented only with empty handlers; every other member is static, so no
 * instance state exists.
 */
public class FXTrekMain implements KeyListener
{
	/**
	 * Replaced on each call of loadState or loadFrame; the most recent ChartPage is the one other
	 * code reaches here.
	 */
	public static ChartPage gChartPage;
	public static String Server = "http://www.chartsite.example/download/";
    public static ServerSocket ss;
	/**
	 * The ChartProperties built by loadState or loadFrame and handed to PanelMenuBar.addMenu and
	 * the ChartPage constructor, so both work from the same object.
	 */
	static ChartProperties cprop;

	public static void main(String[] args)
	{
		// Must be set first, because getParameter returns null for every key unless this flag is
		// true, which would leave all the flags below at their defaults.
		Global.bDesktop = true;

		// Any exception here, from the ini loads, the server start or the exec, is only printed,
		// and startup goes on with whatever was loaded before the failure.
		try
		{
			NewWinJ.getWorkingDir();
			Global.loadIniFile();
			Global.loadSysIniFile();

			BeforeStart.process();

			(new ChartServer()).start();

			// The process is started without waiting for it, and the returned Process is dropped,
			// so its exit status and output are never read.
			Runtime.getRuntime().exec ("c4jinst.exe");
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}

		try{
			// From here stdout and stderr go to WelroRia.log, which is truncated at each start,
			// with no autoflush. Stack traces from the block above still go to the original
			// console.
			PrintStream ps = new PrintStream(new FileOutputStream("WelroRia.log"), false /*no autoflush*/);
			System.setErr( ps );
			System.setOut( ps );

			// Starts from the system look and feel; if its class name contains "Windows", the loop
			// switches to the classic Windows look and feel, but only when that class is among the
			// installed ones.
			String lookandfeel = UIManager.getSystemLookAndFeelClassName();
			String windowfeel = "com.sun.java.swing.plaf.windows.WindowsClassicLookAndFeel";
			if( lookandfeel.indexOf("Windows") != -1 )
			{
				UIManager.LookAndFeelInfo[] info = UIManager.getInstalledLookAndFeels();
				for( int i=0; i< info.length; i++ )
				{
					info[i].getName();
					String className = info[i].getClassName();
					if( className.equalsIgnoreCase(windowfeel) )
						lookandfeel = windowfeel;
				}
			}

			// An ini lookandfeel of BLACK, in any case, overrides the choice above; a missing key
			// becomes "default", which matches nothing and leaves the choice as it was.
			String lnf = Global.getValueFromIni("lookandfeel");
			if( lnf == null ) lnf = "default";
			if( lnf.toUpperCase().equals("BLACK") )
				lookandfeel = "com.jtattoo.plaf.theme.ForexLookAndFeel";

			// A failure in setLookAndFeel falls into the same catch as the log redirection, so by
			// then its stack trace already goes to WelroRia.log.
			if( lookandfeel != null )
			UIManager.setLookAndFeel(lookandfeel);
		}
		catch( Exception e ) { e.printStackTrace();  }

		UpdateManager.gUM = new UpdateManager();
		UpdateManager.gUM.startUP_Thread();

		BrokerAccountInfo.brokerInfo=new BrokerAccountInfo();


		LoadManager.gLM = new LoadManager();


		// Each block below reads one ini key through getParameter. Most compare it
		// case-insensitively against only the non-default word, so a missing key or any other text
		// keeps the current Global value. For example, MailDisclaimer=no leaves bMailDisclaimer
		// unchanged.
		String s = null;
		s = getParameter("ChangePasswordURL");
		if( s != null ) FXLogin.sChangePassword = s;

		s = null;
		// Unlike most flags, FXSPopup is assigned on both branches, so a missing key forces
		// bFXSPopup to false whatever its previous value.
		s = getParameter("FXSPopup");
		if( s!= null && s.equalsIgnoreCase("True") )
			Global.bFXSPopup = true;
		else
			Global.bFXSPopup = false;

		s = null;
		s = getParameter("SMSURL");
		if( s != null ) FXLogin.sSMS = s;

		s = null;
		s = getParameter("DSISignal");
		if( s != null  && s.equalsIgnoreCase("True") )
		{
			Global.bDSISignal = true;
			AddLine.loadArrowImage();
		}

		s = getParameter("ProSigServer");
		if( s != null  && s.equalsIgnoreCase("True") )
		{
			Global.bProSigServer = true;
		}

		s = getParameter("MailDisclaimer");
		if( s != null  && s.equalsIgnoreCase("False") )
			Global.bMailDisclaimer = false;

		s = getParameter("LogInd");
		if( s != null  && s.equalsIgnoreCase("True") )
			Global.bLogInd = true;

		s = getParameter("CompressGet");
		if( s != null  && s.equalsIgnoreCase("True") )
			Global.bCompressGet = true;

		// MarkerHour and MaxTick are the only numeric keys here parsed with the two-argument
		// Global.getInt(s, 0).
		s = getParameter("MarkerHour");
		if( s != null )
			Global.iMarkerHour = Global.getInt(s, 0);

		s = getParameter("MaxTick");
		if( s != null )
			Global.iMaxBars = Global.getInt(s, 0);

		s = getParameter("DefaultChartStyle");
		if( s != null )
			ChartPage.sDefaultStyle = s;

		s = getParameter("AppName");
		if( s != null )
			Global.AppName = s;

		s = getParameter("QuoteRate");
		if( s != null  && s.equalsIgnoreCase("True") )
			Global.bQuoteRate = true;


		s = getParameter("FibExtend");
		if( s != null  && s.equalsIgnoreCase("False") )
			Global.bFibExtend = false;

		s = getParameter("CAlertPOP");
		if( s != null  && s.equalsIgnoreCase("False") )
			Global.bCAlertPOP = false;

		// BasicPackage sets no single flag; it calls Global.setBasic instead.
		s = getParameter("BasicPackage");
		if( s != null  && s.equalsIgnoreCase("True") )
			Global.setBasic();

		// "None", in any case, means skip; any other value is passed through Global.deCode before
		// it is stored.
		s = getParameter("GRPDFRun");
		if( s != null  && !s.equalsIgnoreCase("None") )
			Global.sDFRun = Global.deCode(s);

		s = null;
		s = getParameter("CompuStream");
		if( s != null  && s.equalsIgnoreCase("false") )
			Global.bCompuStream = false;


		s = null;
		s = getParameter("ChartPSelectLine");
		if( s != null  && s.equalsIgnoreCase("True") )
			Global.bSelectLine = true;


		s = null;
		s = getParameter("SNPMarClose");
		if( s != null  && s.equalsIgnoreCase("false") )
			Global.bSNPMarClose = false;

		s = null;
		// ModelServer and ModelServer2 have the same effect. Either one turns bCheckLogin off, and
		// the CheckLogin key further down can only set it to false, so nothing in main turns it
		// back on.
		s = getParameter("ModelServer");
		if( s != null  && s.equalsIgnoreCase("True") )
		{
			Global.bModelServer = true;
			Global.bCheckLogin = false;
		}

		s = getParameter("ModelServer2");
		if( s != null  && s.equalsIgnoreCase("True") )
		{
			Global.bModelServer = true;
			Global.bCheckLogin = false;
		}


		s = null;
		s = getParameter("Beta");
		if( s != null  && s.equalsIgnoreCase("True") )
			Global.bBeta = true;


		s = getParameter("FXCMFormula");
		if( s != null  && s.equalsIgnoreCase("True") )
			Global.FXCMFormula = true;


		s = null;
		s = getParameter("MEMADJUST");
		if( s != null  && s.equalsIgnoreCase("TRUE") )
			Global.bMemDBAdjust = true;

		s = null;
		s = getParameter("ChartCloseWarning");
		if( s != null  && s.equalsIgnoreCase("true") )
			Global.bChartCloseWarning = true;


		s = null;
		s = getParameter("PIVOTMS");
		if( s != null  && s.equalsIgnoreCase("true") )
			Global.bPivotMs = true;


		s = null;
		s = getParameter("PIVOTDP");
		if( s != null  && s.equalsIgnoreCase("false") )
			Global.bPivotDP = false;


		s = null;
		s = getParameter("MoveWhenAdd");
		if( s != null  && s.equalsIgnoreCase("false") )
			Global.bMoveWhenAdd = false;


		s = null;
		s = getParameter("CAPage");
		if( s != null )
			Global.sCAPage = s;


		s = null;
		s = getParameter("FutureBar");
		if( s != null )
			Global.iChartAdvBars = Global.getInt(s);


		s = null;
		s = getParameter("TLACleanUP");
		if( s != null  && s.equalsIgnoreCase("false") )
			Global.bACleanUP = false;


		s = null;
		s = getParameter("DataFeedRefco");
		if( s != null  && s.equalsIgnoreCase("true") )
			Global.bRefcoFeed = true;

		s = null;
		s = getParameter("ThreeOption");
		if( s != null  && s.equalsIgnoreCase("true") )
			Global.b3Option = true;

		s = null;
		// Any DFName value, even an empty string, both stores the name and sets bFXCM.
		s = getParameter("DFName");
		if( s != null )
		{
			Global.sDFName = s;
			Global.bFXCM = true;
		}

		s = null;
		s = getParameter("InfoFX");
		if( s != null  && s.equalsIgnoreCase("true") )
			Global.bInfoFX = true;


		s = null;
		s = getParameter("LCRefPanel");
		if( s != null  && s.equalsIgnoreCase("false") )
			Global.bLCRefPanel = false;


		s = null;
		s = getParameter("DrawSep");
		if( s != null  && s.equalsIgnoreCase("false") )
			Global.bDrawSep = false;


		s = null;
		s = getParameter("BarColorHC");
		if( s != null  && s.equalsIgnoreCase("True") )
			Global.bBarColorHC = true;

		s = null;
		s = getParameter("HChartDotLine");
		if( s != null  && s.equalsIgnoreCase("true") )
			Global.bHChartDot = true;


		s = null;
		s = getParameter("PAEmail");
		if( s != null  && s.equalsIgnoreCase("True") )
			Global.bPAEmail = true;


		s = null;
		s = getParameter("FXSAPEmail");
		if( s != null  && s.equalsIgnoreCase("True") )
			Global.bFXSAPEmail = true;


		s = null;
		s = getParameter("PAMsg");
		if( s != null  && s.equalsIgnoreCase("True") )
			Global.bPAMsg = true;

		s = null;
		s = getParameter("PADelete");
		if( s != null  && s.equalsIgnoreCase("True") )
			Global.bPADelete = true;

		// ChartConfig.initCR runs between the flag reads, so it sees only the keys read above it,
		// not the ones that follow.
		ChartConfig.initCR();

		s = null;
		s = getParameter("TransPrint");
		if( s != null  && s.equalsIgnoreCase("True") )
			Global.bTransPrint = true;

		s = null;
		s = getParameter("CheckFeed");
		if( s != null  && s.equalsIgnoreCase("True") )
			Global.bCheckFeed = true;

		s = null;
		s = getParameter("DFIEmail");
		if( s != null  && s.equalsIgnoreCase("True") )
			Global.bDFIEmail = true;

		s = null;
		// PrintPage is loaded unless it is missing or "None".
		s = getParameter("PrintPage");
		if( s != null  && !s.equalsIgnoreCase("None")  )
			Global.loadPrintPage(s);

		s = null;
		s = getParameter("RemoveFlat");
		if( s != null  && s.equalsIgnoreCase("False") )
			Global.bRemoveFlat = false;

		s = null;
		s = getParameter("OUOnly");
		if( s != null  && s.equalsIgnoreCase("True") )
			Global.bOUOnly = true;

		s = null;
		s = getParameter("PAIND");
		if( s != null  && s.equalsIgnoreCase("False") )
			Global.bPAInd = false;

		s = null;
		s = getParameter("WebProxy");
		if( s != null  && s.equalsIgnoreCase("True") )
			Global.bWebProxy = true;

		s = null;
		s = getParameter("PIVOTPM");
		if( s != null  && s.equalsIgnoreCase("TRUE") )
			Global.bPivotPM = true;

		s = null;
		s = getParameter("PIVOTPP");
		if( s != null  && s.equalsIgnoreCase("TRUE") )
			Global.bPivotPP = true;

		s = null;
		s = getParameter("DSIDBFile");
		if( s != null )
			NewWinJ.dsiDBFile = s;

		s = null;
		// FXTrainer turns on for any present value, including "False".
		s = getParameter("FXTrainer");
		if( s != null  )
			Global.bFXTrainer = true;


		s = null;
		s = getParameter("StartupGen");
		if( s != null && s.equalsIgnoreCase("True") )
			Global.bStartupGen = true;


		s = null;
		s = getParameter("CheckLogin");
		if( s != null && s.equalsIgnoreCase("False") )
			Global.bCheckLogin = false;


		s = null;
		// DSIDBFile is read further up, so NewWinJ.dsiDBFile is already set when dsiInitDB runs
		// here.
		s = getParameter("TradeRobot");
		if( s != null && s.equalsIgnoreCase("True") )
		{
			Global.bTradeRobot = true;
			NewWinJ.dsiInitDB();
		}

		s = null;
		s = getParameter("SKPivot");
		if( s != null && s.equalsIgnoreCase("True"))
			Global.bCap = true;

		s = null;
		s = getParameter("REMEMBERSIZE");
		if( s != null && s.equalsIgnoreCase("True") )
			Global.bRememberSize = true;


		// Any exception while reading or converting ComparePrecision is ignored, and
		// Alert.iPrecision keeps its previous value.
		try{
			s = null;
			s = getParameter("ComparePrecision");
			if( s!=null )
				Alert.iPrecision = Global.getInt(s);
		}
		catch(Exception e) { }


		s = null;
		s = getParameter("Debug");
		if( s != null && s.equalsIgnoreCase("true") )
			Global.bDebug = true;

		s = null;
		s = getParameter("FXSAPLog");
		if( s != null && s.equalsIgnoreCase("true") )
			Global.bFXSAPLog = true;


		s = null;
		s = getParameter("RemoveLimit");
		if( s != null && s.equalsIgnoreCase("true") )
			Global.bRemove = true;


		s = null;
		s = getParameter("News");
		if( s != null && s.equalsIgnoreCase("True") )
			Global.bNews = true;


		s = null;
		s = getParameter("Stock");
		if( s != null && s.equalsIgnoreCase("True") )
			Global.bStock = true;

		s = null;
		s = getParameter("StockDelay");
		if( s != null && s.equalsIgnoreCase("False") )
			Global.bStockDelay = false;


		s = null;
		s = getParameter("ProSignal");
		if( s != null && s.equalsIgnoreCase("True") )
			Global.bProSignal = true;

		s = null;
		s = getParameter("ContactUS");
		if( s != null )
			Global.sContactUS = s;


		s = null;
		s = getParameter("FibStyle");
		if( s != null )
			Global.iFibStyle = Global.getInt(s);


		s = null;
		s = getParameter("ThreadPaint");
		if( s != null && s.equalsIgnoreCase("false") )
			Global.bThreadPaint = false;


		s = null;
		s = getParameter("BullFX");
		if( s != null && s.equalsIgnoreCase("True") )
			Global.bBullFX = true;

		s = null;
		s = getParameter("BullServer");
		if( s != null && s.equalsIgnoreCase("True") )
			Global.bBullFXServer = true;


		s = null;
		s = getParameter("BullNoWrite");
		if( s != null && s.equalsIgnoreCase("False") )
			Global.bBullNoWrite = false;


		s = null;
		s = getParameter("AutoSave");
		if( s != null && s.equalsIgnoreCase("False") )
			Global.bAutoSave = false;

		// AutoSave is set explicitly in both directions; a missing key or any other word leaves
		// bAutoSave unchanged.
		if( s != null && s.equalsIgnoreCase("True") )
			Global.bAutoSave = true;


		s = null;
		s = getParameter("DSIReGen");
		if( s != null && s.equalsIgnoreCase("True") )
			Global.bDSIReGen = true;


		s = null;
		s = getParameter("DSINoWrite");
		if( s != null && s.equalsIgnoreCase("True") )
			Global.bDSINoWrite = true;


		s = null;
		s = getParameter("ThreadURL");
		if( s != null && s.equalsIgnoreCase("False") )
			Global.bThreadURL = false;

		// A non-empty lanid selects a suffixed menu: lanid=jp sets CT_MENU to EN_MENU + "_jp"
		// before loadMenu and transTools run. Both branches empty s_CT and s_EN, so no menu text
		// from an earlier load survives.
		s = getParameter("lanid");
		if( s != null && s.length() > 0 )
		{
			Global.s_CT.removeAllElements();
			Global.s_EN.removeAllElements();

			Global.CT_MENU = Global.EN_MENU + "_"+ s;

			Global.loadMenu();
			Global.transTools();
		}
		else
		{
			Global.s_CT.removeAllElements();
			Global.s_EN.removeAllElements();
		}

		s = null;
		s = getParameter("SNPOnly");
		if( s != null && s.equalsIgnoreCase("True") )
			Global.bSNPOnly = true;


		s = null;
		s = getParameter("PopupDSI");
		if( s != null )
		{
			// Any present PopupDSI value other than False turns the popup on.
			if( s.equalsIgnoreCase("False") )
				Global.bPopupDSI = false;
			else
				Global.bPopupDSI = true;
		}


		s = null;
		s = getParameter("TLExtend");
		if( s != null && s.equalsIgnoreCase("False") )
			Global.bTLExtend = false;


		s = null;
		s = getParameter("ExtraDecimalPlace");
		if( s != null && s.equalsIgnoreCase("True") )
			Global.bExtraDecimalPlace = true;

		s = null;
		s = getParameter("WriteDSI");
		if( s != null && s.equalsIgnoreCase("True") )
			Global.bWriteDSI = true;

		s = null;
		s = getParameter("LoadDBDSI");
		if( s != null && s.equalsIgnoreCase("False") )
			Global.bLoadDBDSI = false;

		s = null;
		// DSIServer2 is read after LoadDBDSI and writes the same flag, so it wins. For example,
		// LoadDBDSI=False with DSIServer2=True ends with bLoadDBDSI true.
		s = getParameter("DSIServer2");
		if( s != null && s.equalsIgnoreCase("False") )
			Global.bLoadDBDSI = false;

		if( s != null && s.equalsIgnoreCase("True") )
			Global.bLoadDBDSI = true;


		// A missing Server entry means a fresh ini. createNewIni writes the defaults, but
		// FXLogin.sServer is left as it was on that path.
		s = Global.getValueFromIni("Server");
		if( s == null )
			createNewIni();
		else
			FXLogin.sServer = s;

		s = Global.getValueFromIni("UseCacheData");
		if( s != null && s.equalsIgnoreCase("False") )
			Global.bCache = false;

		RefLine.getParamIni();


		s = Global.getValueFromIni("DDFontSize");
		// With no DDFontSize, the reference panel font is 10 point; otherwise the value from
		// Global.getInt is used as the size.
		if( s==null )
			RefPanel.rpFont = new Font("SansSerif", Font.PLAIN, 10);
		else
		{
			int iddfontsize = Global.getInt(s);
			RefPanel.rpFont = new Font("SansSerif", Font.PLAIN, iddfontsize);
		}

		// Integer.parseInt has no catch here, so a non-numeric CurrentFXQuoteSchemeID (or
		// PreLastRetrievedMsgID below) throws NumberFormatException out of main.
		s = Global.getValueFromIni("CurrentFXQuoteSchemeID");
		if( s==null || s.equals(""))
			Global.iCurrentFXQuoteSchemeID = 0;
		else
			Global.iCurrentFXQuoteSchemeID = Integer.parseInt(s);

		s = Global.getValueFromIni("PreLoadGroupList");
		if( s==null || s.equals(""))
			Global.sOriginalPreLoadGroupList = "";
		else
			Global.sOriginalPreLoadGroupList = s;

		s = Global.getValueFromIni("PreLastRetrievedMsgID");
		if( s==null || s.equals(""))
			Global.iPreLastRetrievedMsgID = 0;
		else
			Global.iPreLastRetrievedMsgID = Integer.parseInt(s);

		s = Global.getValueFromIni("MessageAlertSoundFile");
		if( s==null || s.equals(""))
			Global.sMessageAlertSoundFile = "Alert3.wav";
		else
			Global.sMessageAlertSoundFile = s;


		s = Global.getValueFromIni("EnableMessageCenter");
		// The message center and its sound default to on. Only a present, non-empty value other
		// than true, such as false, turns them off.
		if( s==null || s.equals("") || s.equalsIgnoreCase("true"))
			Global.bEnableMessageCenter = true;
		else
			Global.bEnableMessageCenter = false;

		s = Global.getValueFromIni("EnableMessageAlertSound");
		if( s==null || s.equals("") || s.equalsIgnoreCase("true"))
			Global.bEnableMessageAlertSound = true;
		else
			Global.bEnableMessageAlertSound = false;

		s = Global.getValueFromIni("BackUpDrive");
		// Only a single character is accepted as the drive letter; a longer value like "CD" falls
		// back to "C".
		if( s==null || s.equals("") || s.length() > 1)
			Global.sBackUpDrive = "C";
		else
			Global.sBackUpDrive = s;

		// Stored exactly as read, so it may be null when the key is missing.
		Global.sGaubHideLGD = Global.getValueFromIni("GaubHideLGD");

		RefLine.getFibonelsParamIni();

		// Any FibonelsChannel value turns Fibonels on, even one that getInt reduces to the default
		// 0.
		s = getParameter("FibonelsChannel");
		if (s != null)
		{
			Global.iFibonelsChannel = Global.getInt(s, 0);
			Global.bFibonels = true;
		}

		s = Global.getValueFromIni("CAlertColor");
		// Any value other than empty or "0" selects color mode 1. For example, "2" and "yes" both
		// give iAlertColor = 1.
		if( s==null || s.equals("") || s.equals("0"))
			Global.iAlertColor = 0;
		else
			Global.iAlertColor = 1;

		s = Global.getValueFromIni("CAlertColorParams");
		if( s==null || s.equals(""))
			Global.sAlertColorParams = "0*0*0*0";
		else
			Global.sAlertColorParams = s;

		// AlertEditor receives the raw ini value, which may be null or empty, not the "0*0*0*0"
		// default stored in sAlertColorParams.
		AlertEditor.setAlertColorParams(s);

		Global.sForget_URL = Global.getValueFromIni("Forget_URL");
		Global.sSignup_URL = Global.getValueFromIni("Signup_URL");
		Global.sManual_URL = Global.getValueFromIni("Manual_URL");
		Global.sMTManual_URL = Global.getValueFromIni("MTManual_URL");
		Global.sWhatNewManual_URL = Global.getValueFromIni("whatnew_URL");

		Global.startLog();

		Global.isDemo = true;

		Global.sFXCM = "http://203.0.113.20/";

		// optional command line: user, password, data feed index
		String su1 = null;
		String su2 = null;
		String su3 = null;
		// Credentials are used only when at least two arguments are given; a single argument is
		// ignored, and a third, if present, is the data feed index.
		if( args != null )
		{
			int i = args.length;
			if( i >=2 )
			{
				su1 = args[0];
				su2 = args[1];
				if( i > 2 ) su3 = args[2];
			}
		}

	  	if( su1 == null || su2 == null )
		{
			// With no credentials, FXLogin gets null user and password and -1 as the feed index.
			new FXLogin(null,null,null,-1);
		}
		else
		{
				  int idf = 0;
				  if( su3 != null )
				  	try{ idf = Integer.parseInt(su3); } catch(Exception e) { }
				  new FXLogin(null,su1,su2,idf);
		}

		// GenerateBarThread.gbt is assigned only after Global.sleep(300000) returns, so main's
		// thread is held here until then.
		Global.sleep(300000);
	    GenerateBarThread.gbt = new GenerateBarThread();
	}

	public void keyPressed(KeyEvent ke)
	{
	}

	public void keyReleased(KeyEvent ke)
	{
	}

	public void keyTyped(KeyEvent ke)
	{
	}

	/**
	 * The state a window's own main needs of the start: ini files, proxy, feed, images, chart menus, the main
	 * window's page and menus (unshown, with the market clock of its MinBar) and saved alerts. Such a main has no
	 * exit that writes WelroRia.ini (UpdateManager.exit), so each setting is written as it is set, as in BKDoc.init.
	 */
	static void loadState()
	{
		NewWinJ.getWorkingDir();
		Global.loadIniFile();
		Global.loadSysIniFile();
		Global.bWriteIni = true;
		Global.gps = new ProxySetting();
		UpdateManager.gUM = new UpdateManager();
		LoadManager.gLM = new LoadManager();
		// DataFeed.setDF(0) runs before initImage and before ChartProperties is built.
		DataFeed.setDF(0);
		initImage();
		// Here the ChartProperties gets a null URL; loadFrame passes one built from
		// DataFeed.sServer[1].
		cprop = new ChartProperties(null, false);
		PanelMenuBar.addMenu(cprop);
		gChartPage = new ChartPage(cprop);
		// Uses the no-argument MainFrame and adds its menu bar explicitly. loadFrame uses the
		// two-argument constructor and never calls addMenuBar.
		MainFrame mf = new MainFrame();
		mf.addMenuBar();
		gChartPage.setMainFrame(mf);
		MainFrame.loadAlert();
	}

	static void loadFrame()
	{
		// Images are loaded first, so the static image fields are filled before any menu, page or
		// frame is built below.
		initImage();

		URL r = null;

		try
		{
			// A malformed DataFeed.sServer[1] is only logged; ChartProperties is then built with a
			// null URL.
			r = new URL(DataFeed.sServer[1]);
		}catch(Exception e)
		{
			Global.writeLog(e);
		}

		cprop = new ChartProperties(r,false);

		// getParameters must run before the bCompuSig check below, because bCompuSig is set only
		// there, from the CompuSignal key.
		try{	getParameters(cprop); }
		catch(Exception e) { e.printStackTrace();  }

		if( Global.bCompuSig )
			Global.loadLightsImage();

		PanelMenuBar.addMenu(cprop);

		//-----------Standalone Desktop---------------
		gChartPage = new ChartPage(cprop);
		// Default_Page is passed even when missing, so setPlainSettings may receive null.
		gChartPage.setPlainSettings(getParameter("Default_Page"));

		MainFrame mf = new MainFrame(cprop, gChartPage);
		if( Global.bCompuSig )
			new DisClaimer("http://www.chartsite.example/DataService/CompuDisclaimer.htm");

		gChartPage.setMainFrame(mf);

		// Pages are read as Page_Name0, Page_Name1 and so on, until the first missing index, so a
		// gap ends the list. Each name is used as a key before it is decoded. For example,
		// Page_Name0=Default reads the keys Default and DefaultPos.
		int iPage = 0;
		String ps = "Page_Name" + iPage;
		String pn = getParameter(ps);

		while( pn != null )
		{
			String settings = getParameter(pn);
			String settingsPos = getParameter(pn + "Pos");

			settingsPos = Global.deCode(settingsPos);
			pn = Global.deCode(pn);

			// Missing page settings become an empty string, and a missing position becomes "None",
			// before addSettings is called.
			if( settings == null )
				settings = "";

			if( settingsPos == null )
				settingsPos = "None";

			gChartPage.addSettings(pn, settings, settingsPos);
			iPage++;

			ps = "Page_Name" + iPage;
			pn = getParameter(ps);
		}

		String s = Global.getValueFromIni("FXQuote");
		// The quote window opens by default; only an FXQuote value other than TRUE, such as FALSE,
		// hides it.
		if( s==null || s.equalsIgnoreCase("TRUE") )
		mf.m_chartpage.showQuoteWindow();

		mf.m_chartpage.setDefaultPage();
		mf.refreshOpenMenu();

        if(Global.bDesktop)
		Alert.loadSavedAlerts();

        if( Global.bStreamData )
       	 StreamData.Start();

        SP_DataFetch.loadPriceAlert();

		String mtini = Global.getValueFromIni("MTsettings");
		// MTsettings holds 17 '|'-separated fields in a fixed order. Numeric fields go through
		// Float and are truncated, so "3.7" gives 3. StringTokenizer skips empty fields, so "a||b"
		// shifts the later fields, and fewer than 17 tokens throws NoSuchElementException out of
		// loadFrame.
		if( mtini != null && mtini.length() > 2 )
		{
			StringTokenizer st = new StringTokenizer(mtini,"|");
			String tmpvar = st.nextToken();
			if( tmpvar.equalsIgnoreCase("FALSE") ) Global.bHiddenDataPrice = false;
			else  Global.bHiddenDataPrice = true;
			Global.chsym = (int) Float.valueOf(st.nextToken()).floatValue();
			Global.chintv = (int) Float.valueOf(st.nextToken()).floatValue();
			Global.chbar = st.nextToken();
			Global.chbalance = st.nextToken();
			Global.wksym = (int) Float.valueOf(st.nextToken()).floatValue();
			Global.wkintv = (int) Float.valueOf(st.nextToken()).floatValue();
			Global.wksdate = st.nextToken();
			Global.wkshour = st.nextToken();
			Global.wkedate = st.nextToken();
			Global.wkehour = st.nextToken();
			Global.wkbalance = st.nextToken();
			Global.evtsym = (int) Float.valueOf(st.nextToken()).floatValue();
			Global.evttype = (int) Float.valueOf(st.nextToken()).floatValue();
			Global.evtsdate = st.nextToken();
			Global.evtedate = st.nextToken();
			Global.actmnt = st.nextToken();
		}
	}

	public static TAFrame newTAFrame( ChartProperties cp, String setting,
                                      int xsize, int ysize,
									  int sx, int sy, boolean bShow,
									  int index )
	{
		// setSetting and adjustBySetting are applied to the object returned by cp.Clone(), not to
		// cp itself.
		ChartProperties cp2 = cp.Clone();
		cp2.setSetting(setting);
		cp2.adjustBySetting();

		TAFrame f = new TAFrame( cp2, xsize, ysize, sx, sy);

		// The frame is shown, when requested, before setFrameID assigns its index.
		if( bShow )
			f.show();

		f.setFrameID(index);
		return f;
	}

	public static ChartPanel newChartPanel( ChartProperties cp, String setting, int index )
	{
		// Same clone-then-apply order as newTAFrame; the panel also gets its ID and a black
		// background before it is returned.
		ChartProperties cp2 = cp.Clone();
		cp2.setSetting(setting);
		cp2.adjustBySetting();

		ChartPanel chartp = new ChartPanel(cp2);
		chartp.setID(index);
		chartp.setBackground(Color.black);
		return chartp;
	}

	/**
	 * Drops every underscore and keeps all other characters in order, so "EUR_USD" becomes
	 * "EURUSD"; a null name throws NullPointerException.
	 */
	public static String convertName(String name )
	{
		String s = "";

		for(int i=0; i< name.length(); i++ )
			if( name.charAt(i) != '_' )
				s += name.charAt(i);

		return s;
	}

	/**
	 * Outside desktop mode, every key reads as missing, so all callers keep their own defaults.
	 */
	public static String getParameter(String name)
	{
		if( Global.bDesktop )
			return Global.getValueFromIni(name);

		return null;
	}

	/**
	 * Copies ini keys into cprop and into several Global fields. Later keys can overwrite what
	 * earlier ones set, for example Provider over AfterType and helpIndex over the image index.
	 */
	public static void getParameters(ChartProperties cprop)
	{
		String s;
		int i;
		boolean b;

		// Config is passed to getInt even when it is missing, so setConfig always runs.
		s = getParameter("Config");
		i = Global.getInt(s);
		cprop.setConfig(i);

		// When FX is missing, Stock is used as the symbol, and the symbol may still be null.
		s = getParameter("FX");
		if (s==null)
		    s = getParameter("Stock");
		cprop.setSymbol(s);

		s = getParameter("Model");
		if (s != null)
		{
			i = Global.getInt(s);
			cprop.setModel(i);
		}

		s = getParameter("RunId");
		if (s != null)
		{
			i = Global.getInt(s);
			cprop.setRunId(i);
		}

		s = getParameter("ref1");
		if (s != null)
			cprop.setRef1(s);

		s = getParameter("ref2");
		if (s != null)
			cprop.setRef2(s);


		s = getParameter("intraday");
		if (s==null)
		    b = false;
		else if (s.equalsIgnoreCase("True"))
		    b = true;
		else
		    b = false;
		cprop.setIntrday(b);

		s = getParameter("Chart");
		if (s==null)
		    s = Global.BAR;

		cprop.setMainstyle(s);

		s = getParameter("type");
		if (s != null)
		{
		    i = Global.getInt(s);
		    cprop.setType(i);
		}

		// updatetime defaults to 15000 when missing.
		s = getParameter("updatetime");
		if (s==null)
		    i = 15000;
		else
		    i = Global.getInt(s);

		cprop.setInterval(i);

		s = getParameter("dataservice");
		if (s==null)
			s = "../Dataservice/";
		// A trailing slash is added when absent, so "../data" becomes "../data/".
		if( !s.endsWith("/") )
			s += '/';
		cprop.setDataService(s);

		s = getParameter("Member_ID");
		if (s != null)
		{
			i = Global.getInt(s);
			cprop.setmbr_id(i);
		}

		s = getParameter("Setting");
		if (s != null)
			cprop.setSetting(s);

		// Conner_Util sets the image index, defaulting to 3. A present helpIndex then overwrites
		// that index, and a missing helpIndex leaves Global.helpIndex at -1.
		s = getParameter("Conner_Util");
		if (s != null)
		{
			i = Global.getInt(s);
		}
		else
			i=3;
		cprop.setImageIndex(i);

		s = getParameter("helpIndex");
		if (s != null)
		{
			i = Global.getInt(s);
			cprop.setImageIndex(i);
		}
		else
			i = -1;
		Global.helpIndex = i;

		s = getParameter("HelpLink");
		if( s != null )
			Global.HelpURL = s;

		s = getParameter("SMACD");
		// Any SMACD value except FALSE turns it on; a missing key turns it off.
		if ( s != null && !s.equalsIgnoreCase("FALSE") )
			Global.bSMACD = true;
		else
			Global.bSMACD = false;

		s = getParameter("Settings");
		if (s != null && s.length() > 0 )
			cprop.setSettingList(s);

		s = getParameter("ShowSignal");
		if(s != null && s.equalsIgnoreCase("True"))
			cprop.setShowSignal(true);

		s = getParameter("Signal");
		if (s != null)
			cprop.setSignal(s);

		s = getParameter("ShowLineName");
		if(s != null && s.equalsIgnoreCase("False"))
			Global.bLineName = false;

		s = getParameter("SettingSymbol");
		if(s != null && s.equalsIgnoreCase("False"))
			Global.bSettingSymbol = false;

		s = null;
		s = getParameter("MenuVisible");
		if (s != null && s.equalsIgnoreCase("false"))
			Global.bVisible = false;

	    s = null;
		s = getParameter("LocalTime");
		if (s != null )
			Global.iLocalTime = Global.getInt(s);

		s = null;
		s = getParameter("LocalTimeName");
		if (s != null )
			MarketTime.m_sTimeZone = s;

		s = null;
		s = getParameter("DayScale");
		if (s != null && s.equalsIgnoreCase("24"))
			Global.b12_24 = false;

		s = null;
		s = getParameter("AfterType");
		if (s != null )
		{
			i = Global.getInt(s);
			cprop.setAfterType(i);
		}

	    s = null;
		s = getParameter("TickerChart");
		if (s != null && s.equalsIgnoreCase("True") )
			Global.bTickerChart = true;

		s = null;
		s = getParameter("ST");
		if (s != null && s.equalsIgnoreCase("True") )
			Global.bST = true;

		 s = null;
		 s = getParameter("ChartDotLine");
		 if (s != null && s.equalsIgnoreCase("True"))
			 Global.bChartDot = true;


		 s = null;
		 s = getParameter("AdditionalMenu");
		 if (s != null )
			 Global.sAdditionalMenu = s;


		 s = null;
		 s = getParameter("Provider");
		 // A Provider that matches the compared name sets provider 1 and also forces AfterType to
		 // 1, overriding the AfterType key read earlier.
		 if (s != null && s.equalsIgnoreCase("FXCM"))
		 {
			 cprop.setProvider(1);
			 cprop.setAfterType(1);
		 }

		 s = null;
		 s = getParameter("CompuSignal");
		 if (s != null && s.equalsIgnoreCase("True"))
			 Global.bCompuSig = true;

		 s = null;
		 s = getParameter("UpdateLine");
		 if (s != null && s.equalsIgnoreCase("False"))
			 Global.bUpdateLine = false;

		 s = null;
		 s = getParameter("LightRec");
		 if (s != null && s.equalsIgnoreCase("True"))
			 Global.bLightRec = true;

		 s = null;
		 s = getParameter("Server");
		 if (s != null )
			 cprop.setServer(s);

		 s = null;
		 s = getParameter("Repaint");
		 if (s != null && s.equalsIgnoreCase("True"))
			Global.bRepaint = true;

		 s = null;
		 s = getParameter("CompuLink");
		 if (s != null)
			 Global.sCompuLink = s;


		 s = null;
		 // DSISignal is also read in main; when it is True, loadArrowImage runs again here.
		 s = getParameter("DSISignal");
		 if( s != null  && s.equalsIgnoreCase("True") )
		 {
			 Global.bDSISignal = true;
			 AddLine.loadArrowImage();
		 }

		 s = null;
		 s = getParameter("ComStock");
		 // ComStock is stored even when missing, so sComStock may become null.
		 Global.sComStock = s;
	}

	public static void initImage()
    {
		Image im=null;

		// Images are assigned straight into static fields of the classes that draw them;
		// AboutImage chooses the help picture and falls back to help.jpg.
		im = AboutFrame.getImage("logo.gif");
        AboutFrame.image_logo = im;


        im = AboutFrame.getImage("search.gif");
        SearchButton.image_Search = im;
        String sHelp = getParameter("AboutImage");
        if( sHelp == null )
			sHelp = "help.jpg";

		AboutFrame.image_help = AboutFrame.getImage(sHelp);

		im = AboutFrame.getImage("launch1.gif");
		LaunchButton.im1 = im;

		im = AboutFrame.getImage("launch2.gif");
		LaunchButton.im2 = im;

		im = AboutFrame.getImage("launch3.gif");
		LaunchButton.im3 = im;

		try{
			// A failure loading the tool images is logged and printed, and startup continues
			// without them.
			Global.loadToolsImage(null,null);
		}
		catch(Exception e)
		{
			Global.writeLog(e);
			System.out.println("Load Image Error");
		}
	}

	public static boolean oneInstance()
	{
		return true;
	}

	public static void createNewIni()
	{
		// Entries are "name=value" strings. Each Default_Page or Default chart is '@'-separated
		// and its fields are '*'-separated.
		String[] sNameValue = {
								  "Server=http://www.chartsite.example/dataservice/"
								  ,"FXCMServer=http://quote.chartsite.example:443/"
								  ,"Config=1", "intraday=False"
								  ,"type=61", "FX=EUR/USD", "FXID=1","Chart=Candle","SMACD=true"
								  ,"updatetime=5000","dataservice=../dataservice/"
								  ,"AfterType=1","TickerChart=true"
								  ,"Member_ID=1"
				   				  ,"Default_Page=EUR/USD*0*1*CANDLE*110*{}*{}@USD/JPY*0*1*CANDLE*110*{}*{}@GBP/USD*0*1*CANDLE*110*{}*{}@USD/CHF*0*1*CANDLE*110*{}*{}"
								  ,"DataProvider=SNP"
								  ,"Manual_URL=http://www.chartsite.example/manual/chartmanual.asp"
							  };

		// These entries are added with the extra NVP argument 1. Page_Name0=Default pairs with the
		// Default key, which is what the page loop in loadFrame reads.
		String[] sNameValue1 = {
							  "Current_Page=0"
							  ,"Page_Num=1"
				   			  ,"Page_Name0=Default"
				   			  ,"Default=NoFXQuote@EUR/USD*0*1*CANDLE*110*{}*{}@USD/JPY*0*1*CANDLE*110*{}*{}"+
				   			             "@GBP/USD*0*1*CANDLE*110*{}*{}@USD/CHF*0*1*CANDLE*110*{}*{}"
							  };

		// The slim variant replaces entries by position: index 14 must stay Default_Page and index
		// 3 must stay Default, so reordering the arrays breaks this. It changes the third '*'
		// field of each chart from 1 to 0.
		if( Global.bSlim )
	  	{
	  	     sNameValue[14] = "Default_Page=EUR/USD*0*0*CANDLE*110*{}*{}@USD/JPY*0*0*CANDLE*110*{}*{}"+
             "@GBP/USD*0*0*CANDLE*110*{}*{}@USD/CHF*0*0*CANDLE*110*{}*{}";

	        sNameValue1[3] = "Default=NoFXQuote@EUR/USD*0*0*CANDLE*110*{}*{}@USD/JPY*0*0*CANDLE*110*{}*{}"+
             "@GBP/USD*0*0*CANDLE*110*{}*{}@USD/CHF*0*0*CANDLE*110*{}*{}";
  	    }

		StringTokenizer st;
		NVP nvp;

		for( int i=0; i< sNameValue.length; i++ )
		{
			// Only the text between the first and second '=' becomes the value, so an '=' inside a
			// value would cut it short.
			st = new StringTokenizer(sNameValue[i], "=");
			nvp = new NVP( st.nextToken(), st.nextToken() );
			Global.addNVP2Ini(nvp);
		}

		for( int i=0; i< sNameValue1.length; i++ )
		{
			st = new StringTokenizer(sNameValue1[i], "=");
			nvp = new NVP( st.nextToken(), st.nextToken(), 1 );
			Global.addNVP2Ini(nvp);
		}
	}
}
