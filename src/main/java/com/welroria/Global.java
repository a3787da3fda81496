/*
 * Keeps the charting client's process-wide settings as static fields and supplies static helpers
 * for ini storage, menu translation, date strings, price rounding, percent-style encoding, chart
 * data ranges, screen mapping, and small file and HTTP tasks. Settings pass through vIniBuffer.
 * loadSysIniFile and loadIniFile fill it, getValueFromIni and setValueInIni read and change it,
 * and addNVP2Ini, delIni and writeIni save it to WelroRia.ini, though writeIni writes only while
 * bWriteIni is set. loadMenu fills the parallel vectors s_EN and s_CT that Translate and
 * transTools use, so Translate returns its input unchanged until loadMenu has filled s_CT. Several
 * time helpers reuse the Date g_dt and the minute offset iLocalTime, and most date helpers expect
 * MM/dd/yyyy strings with an optional HH:mm:ss part.
 */
package com.welroria;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JOptionPane;

/**
 * Every member is static, so the class is used as a shared namespace and the shown code never
 * instantiates it.
 */
public class Global 
{
	static boolean bFat=false;
	static boolean bTest=false;
    static boolean bSlim=false;
    static boolean bProSigServer=false;
	static boolean bMailDisclaimer=true;
	static boolean b3Option=false;
	static String sDFName=null;
	static boolean bCompressGet=false;
	static boolean bBKCenter = false;
	static boolean bOneEntryExit = false;
	static boolean bBeta=false;

	/**
	 * These indices follow the order of sColors, and getIntColor returns them.
	 */
	public static final int crYELLOW=0, crGREEN=1, crBLACK=2,crPURPLE=3,crBLUE=4,crRED=5,crROYALBLUE=6,crGRAy=7;
	/**
	 * getIntColor tests these names in array order and stops at the first one found inside the
	 * input, so the order of entries decides ties between overlapping names.
	 */
	static String[] sColors={"YELLOW","GREEN","BLACK","PURPLE","BLUE","RED","DARK BLUE","GRAY"};

	static boolean bTradeRobot=false;
	static boolean bBackup=false;
	static boolean bPADelete=false;
	static boolean bOUOnly=true;
	static boolean bRemoveFlat=true;
	static boolean bMoveWhenAdd=true;
	static int iFibParamSet=0;
	static boolean bTransPrint=false;
	static boolean bPopTime=true;
	static Point pOffset=null;

	static boolean bUpdateNewTick=false;
	static boolean bSelectLine=false;
	static String sDFRun=null;
	static boolean bACleanUP=true;
	public static boolean bCAlertPOP=true;
	static boolean bDeactivePOP=true;
	static boolean bPauseAlert=false;
	static boolean bMemDBUpdate=false;
	public static boolean bBKTest=false;
	public static boolean bModelServer=false;
	public static boolean bBarColorHC=false;
	public static boolean bBasicPackage=false;
	public static int iMarkerHour=0;
	public static int iMaxBars=300;
	public static boolean bFibExtend=true;
	public static boolean bModelRun=false;
	public static String sCAPage=null;
	public static String sVerInfo="1. US Dollar Index: Symbol USD/INX|2. Script Indicator: From Main Window-Intelliscript-Script Indicator,| Draw Indicator in Script Format.";
	public static String sHistSignal="TrainerProSelect.asp";
	public static int FXCMSymLen=21;
	public static String sBaseURL="http://www.vendor.example";
	public static String sCurrentDFName=null;


	/**
	 * Maps a digit or letter to its value in base 36, case-insensitively, and any other character
	 * to 0; getRGB only needs the 0-15 range, but letters past F are accepted without error.
	 */
	static int getH(char ch)
	{
	  if (ch>='0' && ch<='9') return ch-'0';
	  if (ch>='A' && ch<='Z') return ch-'A'+10;
	  if (ch>='a' && ch<='z') return ch-'a'+10;
	  return 0;
	}

	/**
	 * Parses "#RRGGBB": for "#FF8000", r=15*16+15=255, g=8*16+0=128 and b=0. A string not starting
	 * with '#' gives null, and a '#' string shorter than seven characters throws
	 * StringIndexOutOfBoundsException.
	 */
	static Color getRGB(String s)
	{
	  if (s.charAt(0)=='#')
	  {
		int r=getH(s.charAt(1))*16+getH(s.charAt(2));
		int g=getH(s.charAt(3))*16+getH(s.charAt(4));
		int b=getH(s.charAt(5))*16+getH(s.charAt(6));

		return new Color(r,g,b);
	  }

	  return null;
	}

	/**
	 * Upper-cases the input and returns the first sColors index whose name occurs anywhere in it,
	 * so "dark blue" already matches "BLUE" at index 4 before "DARK BLUE" at index 6 is reached.
	 */
	static int getIntColor(String s)
	{
	   s=s.toUpperCase();
	   for (int i=0;i<sColors.length;i++)
	   {
		  if (s.indexOf(sColors[i])!=-1) return i;
	   }

	   // No match gives 0, the same value as crYELLOW, so callers cannot tell an unknown name from
	   // yellow.
	   return 0;
	}

	public static boolean bRememberSize=false;
	public static boolean bLogInd=false;
	public static boolean bThreadURL=true;
	public static boolean bCap=false;
	public static boolean bPPPM=false;
	public static String  sLoading="Loading";

    public static boolean bNews=false;
	public static boolean bRepaint=true;

	public static int iFibStyle=1;
	public static boolean bProSignal=false;

	public static boolean bFirst=true;
	public static boolean bStreamData=false;
	public static boolean bThreadPaint=true;
	public static boolean bBullFX=false;
	public static boolean bBullNoWrite=true;
	public static boolean bBullFXServer=false;
	public static boolean bAutoSave=true;

	public static boolean bStock=false;
	public static boolean bStockDelay=true;
	public static boolean bAfterOnly=false;
	public static ProxySetting gps;

	public static boolean bDSIReGen=false;
	public static boolean bDSINoWrite=false;

	public static boolean bCheckLogin=true;
	public static boolean bFSB=false;

	public static boolean bUpdateLine=true;

	static boolean bFXTrainer=false;
	static boolean bPipback=false;
	static boolean bAdvDSI=false;
	static boolean bPivotPM=false;
	static boolean bPivotPP=false;
	static boolean bFastTCP=false;
	static boolean bQuoteRate=false;

	static String sSignalDBServer="http://www2.vendor.example/dataservice/";
	static String SignalServer="";  	
	public static int iDSISeconds=1;
	public static String sContactUS="http://www.vendor.example/home/contact.asp";

    public static String sFXCMATMF=null;
	public static AppletContext gAC;
	public static boolean bTLExtend=true;

	public static boolean bChartDot=false;
	public static boolean bHChartDot=false;

	public static String sComStock=null;
	public static String sCompuLink=null;


	public static StartManager gSM;

    /**
     * getVersion rebuilds sVersion1 from this value with its first and last characters removed,
     * which are the parentheses.
     */
    static String sVersion="(Build 2015.0402)";
    static String sVersion1="Build 2015.0402";
     
	public static boolean bFXCM;
	public static boolean isStock=true;

	public static Color crWindowGray=new Color(212,208,200);
	public static MarketTime mt;
	public static String HelpURL;

	public static boolean bClockVisible=true;

	public static boolean bSMACD=false;
	public static boolean bDisableFile=false;
	public static boolean bDisableHelp=false;
	public static boolean isDemo=false;
	public static boolean bDSPBOLD=true;
	public static boolean bLineName=true;
	public static boolean bSettingSymbol=true;

	public static String[] sNumLineName={"1st Line","2nd Line","3rd Line","4th Line","5th Line","6th Line","7th Line","8th Line","9th Line"};

	public static int MENUHEIGHT=22;
	/**
	 * TOOLSNUM fixes the length of iToolsImage and iToolsImage2 when the class is initialised;
	 * setBasic lowers it later without resizing them, so loops bounded by TOOLSNUM then skip the
	 * last three tools.
	 */
	public static int TOOLSNUM=21;
	public static int EXPORTDATA=0;
	public static int PRINTER=1;
	public static int LAUNCH=2;
	public static int ADDLINE=3;
	public static int VLINE=4;
	public static int HLINE=5;
	public static int ADDTEXT=6;
	public static int DISPLAYDATA=7;
	public static int SHOWPOINTER=8;
	public static int ZOOMIN=9;
	public static int ZOOMOUT=10;
	public static int YMARGIN=11;
	public static int LIVESTATUS=12;
	public static int REFRESHDATA=13;
	public static int CUSTOMIND=14;
	public static int CUSTOMALERT=15;
	/**
	 * The tool indices also index sToolsImage, sfToolsImage, bSlimShow and the image arrays, so
	 * MONEYTK (16) comes before FULLBK (17) in each of those arrays.
	 */
	public static int FULLBK=17;
	public static int STEPLEFT=18;
	public static int STEPRIGHT=19;
	public static int MONEYTK=16;
	public static int ADDFIBONACCILINE=20;

	public static String sFXCM;

	public static boolean bPWRSignal=false;

	// tools shown in the slim toolbar
	public static boolean[] bSlimShow={false,true,true,true,true,true,true,true,true,true,true,
		false,true,true,false,false,false,false,false,false,false};

	public static Vector v_IDList=new Vector();
	public static boolean bDebug=false;
	public static boolean bRemove=false; 
	public static boolean bDebugs=false;
	public static boolean FXCMFormula=false;
	public static boolean bWriteDSI=false;
	public static boolean bLoadDBDSI=false;
	public static boolean bPopupDSI=true;
	static boolean bFixscale=false;
	static boolean bHadFixscaleValue=false;
	
	
	static boolean bFibonels=false;
	static int iFibonelsChannel = 2;
	
	public static String sWaterMark="";

	public static int mbr_id=-1;
	public static int pd_id=2;

	/**
	 * A leading '@' marks a tool whose image loadToolsImage loads only on the desktop, where the
	 * '@' is stripped from the file name; outside the desktop those slots stay null.
	 */
	public static String[] sToolsImage={"@Export","@Printer","@TLaunch","Addline","@VLine","@HLine",
	  "@AddText","Displaydata","Showpointer","ZoomIn","ZoomOut","@YMargin","LiveStatus","@RDATA",
	  "@IND","@CALERT","@MONEYTK","@FULLBK","@LEFT","@RIGHT","@ADDFIBONACCILINE"};

	/**
	 * Tooltip labels with the same indices as sToolsImage; transTools overwrites them in place
	 * with their translations.
	 */
	public static String[] sfToolsImage={"Export Data","Print Chart","Launch Duplicate Chart","Add Line",
		"Add Vertical Line", "Add Horizontal Line","Add Text","Display Data","Show Pointer",
		"Zoom In", "Zoom Out","Adjust Y-axis Scale","Live Data Update Time",
		"Reload Data From Server","Add Customized Indicator","Add Customized Alert","MoneyTrek","Tick Back Testing",
		"Step left", 
		"Step Right",
		"Add Fibonacci Retracements",    
	    };
	
	public static Image[] iToolsImage=new Image[TOOLSNUM];
	public static Image[] iToolsImage2=new Image[TOOLSNUM];
	public static Image iFlashLive;

	/**
	 * s_EN and s_CT are parallel: element i of s_CT replaces element i of s_EN.
	 * loadMenu(StringTokenizer) keeps s_EN ordered from longest to shortest so that Translate
	 * tries longer phrases first.
	 */
	public static Vector s_EN=new Vector(); // English
	public static Vector s_CT=new Vector(); // translated

	public static String EN_MENU="Menu";
	/**
	 * Base name of the translation file that loadMenu reads; while it is empty, loadMenu returns
	 * at once and nothing is translated.
	 */
	public static String CT_MENU="";

	public static int TOOLSBARHEIGHT=16;

	/**
	 * loadMenu replaces BAR, LINE and CANDLE with their translations, while HA, PFD and KAGI keep
	 * these English labels.
	 */
	public static String BAR="BAR",LINE="LINE",CANDLE="CANDLE",HA="Heikin Ashi",PFD="Point & Figure Diagram",KAGI="KAGI";

	public static boolean bVisible=true;

	/**
	 * Offset in minutes: the time helpers multiply it by 60L*1000L. adjustTime adds it, and
	 * adjustTime2 through adjustTime4, the getWeekend methods and checkWeekend subtract it.
	 */
	public static int iLocalTime=0;
	public static int iLocalTime2=0;
  
	public static boolean b12_24=true;

	public static int helpIndex=-1;
	public static boolean bTickerChart=true;
	public static boolean bChartDoctor=false;

	public static boolean bST=false;

	public static String sAdditionalMenu="";

	public static boolean bNonCache=false;

	public static boolean bPrint=false;

	public static boolean bCompuSig=false;
	/**
	 * The in-memory ini store of NVP entries, looked up by case-insensitive name; lookups take the
	 * first match, so an entry added earlier hides a later one with the same name.
	 */
	public static Vector vIniBuffer=new Vector();

	/**
	 * Chooses between local files (true) and server URLs (false) in loadMenu, and gates
	 * loadToolsImage, showDoc, showSearch and getVersion.
	 */
	static boolean  bDesktop=true;
	public static boolean bLightRec=false;

	public static int iFrameCount=0;
	public static boolean bFXCMDB=false;

	public static String sSettingString=null;
	public static String sForget_URL=null, sSignup_URL=null, sManual_URL=null,sMTManual_URL=null,sWhatNewManual_URL=null;
	
	public static boolean bDSISignal=false;
	public static boolean bSNPOnly=false;
	public static boolean bCache=false;
	public static int iDDE=0;
	public static int sendamount=0;

	public static boolean bLineExtending=true;

   // ColorScheme
   public static ColorScheme newColorScheme;
   public static FXQuoteColorScheme newFXQuoteColorScheme;

   public static boolean bDDEON=true;

   public static boolean bFXSOL=false;
   public static int iFXSOLSymLen=20;

   public static int iMaxGrp=4;
   public static int iMaxChart=8;
   
   public static int iCurrentFXQuoteSchemeID=0;

   static int iCurrentLastRetrievedMsgID=0;
   static int iPreLastRetrievedMsgID=0;
   static String sLastRetrievedMsg="";
   static boolean bNewComingMsg=false;
   static String sMessageAlertSoundFile="Alert3.wav";
   static boolean bEnableMessageCenter=true;
   static ChartSystemTray gCST;
   static boolean bEnableMessageAlertSound=true;
   static boolean bChartCloseWarning=false;
   static String sBackUpDrive="C";
   static String sGaubHideLGD="+Gaub";
   static boolean bGaub=false;
   static int iChartAdvBars=5;
   static boolean bPipClub=false;
   static boolean bFort=false;
   static boolean bFXSap=false;
   public static boolean bFXSAPEmail=false;
   public static boolean bFXSAPLog=false;
   public static boolean bPAMsg;
   static int iAlertColor=0;
   static String sAlertColorParams="3*4*7*7";
   static int iBuyEntryColor=0;
   static int iSellEntryColor=0;
   static int iBuyExitColor=0;
   static int iSellExitColor=0;
   static String sSyntaxReference=null;
   static String sSyntaxHelp=null;
   static String sFAQ=null;

   public static boolean bFXSPopup=true;

   public static String sOriginalPreLoadGroupList="";
   public static boolean bPreLoadGroupListChanged=false;



   /**
    * Both values are minutes after midnight, compared in checkWeekend against hour*60+minute.
    */
   public static int MarketCloseStart=0,MarketCloseEnd=0;

   public static String[] featureList={"DDE","IntelliScript","TBTL","AutoTrader","IntelliReport",
		"MTChallenger","MTWalker","MTEvent","MTRecordReplay","MTCase","MTReport",
		"multicharts","scenarioreplay","scriptconsult","scriptoptimizer","tradinglots"};
   /**
    * Sixteen counters, one per name in featureList, which also has sixteen entries.
    */
   public static int[] featureCount=new int[16];



   public static boolean bForceUp=false;
   public static String fVer="";
   public static String flatestVer="";
   public static int nVer=0;

   static boolean bAutoxUp=false;
   static boolean bScriptUp=false;
   static boolean bStopAutoTrading=false;
   static boolean bNoAutoTrading=false;
   static boolean bStopAllTrading=true;
  
   
   static boolean bRecon=false;
   static boolean bDirect=false;

   public static boolean bdeskdemo=true;

   public static ArrayList<String> realFXCMAcctList=new ArrayList<String>();

   public static boolean bdemoonly=false;

   public static boolean bMoneyTrekOn=true;
   public static boolean bAutoTraderOn=false;

   public static boolean bFXCMReal=false;
   public static String fxcmID="";

   public static boolean bScriptHelp=false;

   public static boolean bUS=true;

   public static boolean bFXSolAllow=false;
   public static boolean bFXSolReady=false;

   
   
   /**
    * Counter behind getTicketID, which guards it with the class lock.
    */
   private static int iTicket=0;




   public static int lotbase=10;

   public static boolean bNewsOn=false;
   public static boolean bNewsMenu=false;

   public static boolean bHiddenDataPrice=true;




   public static int chsym=0,chintv=5;
   public static String chbar="20",chbalance="10000.0";

   public static int wksym=0,wkintv=5;
   public static String wksdate="",wkshour="17",wkedate="",wkehour="17",wkbalance="10000.0";

   public static int evtsym=0,evttype=0;
   public static String evtsdate="",evtedate="";

   public static String actmnt="10",actstop="50",actlimit="100";

   /**
    * Each call subtracts another 3 from TOOLSNUM (21 becomes 18, then 15 on a second call), and it
    * takes effect on images only if it runs before loadToolsImage, which returns early once the
    * first image is loaded.
    */
   public static void setBasic()
   {
	   bBasicPackage=true;
	   TOOLSNUM-=3;
	   IndPanel.DIVISION=320;
   }

   /**
    * Translates the tooltip labels in place, so it needs loadMenu to have filled the tables first,
    * and a second call feeds already translated text through Translate again.
    */
   public static void transTools()
   {
	   for (int i=0;i<sfToolsImage.length;i++)
	   {
		   sfToolsImage[i]=Translate(sfToolsImage[i]);
	   }
   }


   public static void setNewColorScheme()
   {
	   newColorScheme=ColorScheme.getScheme0();
   }

   public static void setFXQuoteNewColorScheme()
   {
	   newFXQuoteColorScheme=FXQuoteColorScheme.getScheme0();
   }

   /**
    * Loads the arrow images, then fetches one line of settings for mbr_id. getStringbyURL returns
    * "-1" when it cannot open or read the link, and that string is stored as the setting; false
    * comes back only when the first line read is null.
    */
   public static boolean refreshSettingString()
   {
	  String s=null;

      Global.imArrowUP=AboutFrame.getImage("AUP.gif");
      Global.imArrowDOWN=AboutFrame.getImage("ADOWN.gif");
     
      s=getStringbyURL("../Dataservice/dxgetChartSetting.asp?mbr_id="+mbr_id); 
      
	  if (s==null) return false;
	  Global.sSettingString=s;
	  return true;
   }


   /**
    * Ten image names that loadLightsImage loads into iLights at the same indices.
    */
   public static String[] sLights={"r.gif","rD.gif","y.gif","yD.gif","g.gif","gD.gif","d.gif","dD.gif","c.gif","cC.gif"};
   public static Image[] iLights=new Image[10];

   public static String AppName="IntelliChart";
   public static int FrameNum=0;

   public static void loadLightsImage()
   {
	 Toolkit.getDefaultToolkit();
	 for (int i=0;i<10;i++)
	 {
		iLights[i]=AboutFrame.getImage(sLights[i]);
	 }
   }

   /**
    * Reads FXSystem.ini "name=value" lines into vIniBuffer with type -1. A name already buffered
    * has its value and type overwritten instead of being added twice. A missing file shows an
    * error dialog and ends the process, while other errors are printed and loading stops at that
    * line. DataFeed.init runs afterwards in every case except the exit.
    */
   public static void loadSysIniFile()
   {
	   String sFile="FXSystem.ini";
	   BufferedReader br=null;

	   try
	   {
		   br=new BufferedReader(new InputStreamReader(new FileInputStream(sFile)));
		   String line=null;
		   while ((line=br.readLine())!=null)
		   {
			   int iequal=line.indexOf("=");
			   // Skips lines without '=' and lines with nothing after it: "Key=" has length
			   // iequal+1 and is dropped.
			   if (iequal==-1 || line.length()<=(iequal+1)) continue;

			   String name=line.substring(0,iequal);
			   String value=line.substring(iequal+1);

			   if (name==null || value==null) continue;

			   NVP nvp=new NVP(name,value);
			   nvp.setType(-1);

			   boolean found=false;

			   // Entries with these two names are never put into the buffer.
			   if (nvp.Name.equalsIgnoreCase("Comstock") || nvp.Name.equalsIgnoreCase("Interactive Data Corp.")) continue;

			   int iSize=vIniBuffer.size();
			   // The loop does not break, so every buffered entry with a matching name is updated.
			   for (int i=0;i<iSize;i++)
			   {
				  NVP n=(NVP)vIniBuffer.elementAt(i);

				  if (n.Name.equalsIgnoreCase(nvp.Name))
				  {
					  n.Value=nvp.Value;
					  n.setType(nvp.getType());
					  found=true;
				  }
			   }

			   if (!found)
			   {
				   vIniBuffer.addElement(nvp);
			   }
		   }
	   }catch (FileNotFoundException e)
	  {
		  JOptionPane.showMessageDialog(null,"FXSystem.ini not found, System exiting...","Warning",JOptionPane.ERROR_MESSAGE);
		  System.exit(0);
	  } 
	  catch (Exception e)
	  {
		  e.printStackTrace();
	  }
	  finally
	  {
		  if (br!=null) try { br.close(); } catch (IOException e) {}
	  }

	  // Runs after the buffer is filled, including after a read error that stopped the loop early.
	  DataFeed.init();
   }

   /**
    * Reads WelroRia.ini and appends each parsed entry without checking for duplicates, so a name
    * already present, for example from FXSystem.ini, keeps winning in getValueFromIni. Type-2
    * entries are also copied into the setting menu's list.
    */
   public static void loadIniFile()
   {
	   String name="";
	   BufferedReader br=null;
	   try
	   {
	     String sFile="WelroRia.ini";
		 FileInputStream fis=new FileInputStream(sFile);
		 InputStreamReader isr=new InputStreamReader(fis);
		 br=new BufferedReader(isr);
		 String line=null;
		 while ((line=br.readLine())!=null)
		 {
		   int iequal=line.indexOf("=");
		   // Same skip rule as loadSysIniFile: no '=' or an empty value.
		   if (iequal==-1 || line.length()<=(iequal+1)) continue;

		   int iKind=-1;
		   name=line.substring(0,iequal);
		   String value=line.substring(iequal+1);

		   String name2=null;
		   // A leading '0', '1' or '2' is the type prefix added by writeIni. Any other first character
		   // stays part of the name, and the type is -1.
		   char ch=name.charAt(0);
		   if (ch>='0' && ch<='2') {
				 name2=name.substring(1);
				 iKind=ch-'0';
		   } else {
			  name2=name;
		   }

		   if (name==null || value==null) continue;
		   // Turns the "NOTHINg" marker that writeIni stores for empty values back into an empty
		   // string.
		   if (value.equals("NOTHINg")) value="";
		   NVP nvp=new NVP(name2,value);
		   nvp.setType(iKind);
		   vIniBuffer.addElement(nvp);

		   // The object added to SettingMenuCmd.gSettings comes from Clone, not the entry kept in
		   // vIniBuffer.
		   if (nvp.getType()==2)
		   {
			   SettingMenuCmd.gSettings.addElement(nvp.Clone());
		   }
		 }

		 br.close();
		 isr.close();
		 fis.close();
	   } catch (Exception e)
	   {
		   // Prints the name from the last line read, which points at the line that failed. A line
		   // such as "=x" has an empty name, so charAt(0) throws and the rest of the file is not
		   // read.
		   System.out.println(name);
		   writeLog(e);
	   }
	   finally
	   {
		   if (br!=null) try { br.close(); } catch (IOException e) {}
	   }
   }

   /**
    * Formats in the default time zone as MM/dd/yyyy, adding HH:mm:ss when bIntraday is true;
    * Calendar months start at 0, hence the +1. 5 March 2014 09:07:03 becomes "03/05/2014
    * 09:07:03".
    */
   public static String getTime(Date dt, boolean bIntraday)
   {
	 GregorianCalendar gcd=new GregorianCalendar();
	 gcd.setTime(dt);

	 if (bIntraday)
	 return ZeroTime(gcd.get(Calendar.MONTH)+1)+"/"+ZeroTime(gcd.get(Calendar.DAY_OF_MONTH))+"/"+gcd.get(Calendar.YEAR)+" "+
		ZeroTime(gcd.get(Calendar.HOUR_OF_DAY))+":"+
		ZeroTime(gcd.get(Calendar.MINUTE))+":"+
		ZeroTime(gcd.get(Calendar.SECOND));
	 else
	 return ZeroTime(gcd.get(Calendar.MONTH)+1)+"/"+ZeroTime(gcd.get(Calendar.DAY_OF_MONTH))+"/"+
		gcd.get(Calendar.YEAR);
   }


   /**
    * Reused by getLCurrentTime, adjustTime(String) and both getWeekend methods; each call
    * overwrites its time, so a value taken from it holds only until the next such call.
    */
   public static Date g_dt=new Date();


   /**
    * Any exception, for example from a clock that is not set yet, gives null instead of a time
    * string.
    */
   public static String getLCurrentTime()
   {
	   try
	   {
		  g_dt.setTime(MinBar.m_clock.getLongTime());
		  return getTime(g_dt,true);
	   } catch (Exception e)
	   {
		   return null;
	   }
   }

   /**
    * Rounds to 4 decimals, or 5 with bExtraDecimalPlace, and to two fewer above 50: 1.234567 gives
    * 1.2346, and 105.4567 gives 105.46.
    */
   public static float DecimPrice(float fp)
   {
	  int rNum=4;

	  if (bExtraDecimalPlace)
	  {
	     rNum=5;
	  }

	  if (fp>50) rNum-=2;

	  return (float) mround(fp, rNum);
   }

   /**
    * Strings shorter than 17 characters, such as date-only values, and a zero offset pass through
    * unchanged. With iLocalTime=60, "03/05/2014 09:07:03" becomes "03/05/2014 10:07:03".
    */
   public static String adjustTime(String t1)
   {
	  if (iLocalTime==0 || t1.length()<17) return t1;

	  long l=Date.parse(t1)+iLocalTime*60L*1000L;

	  g_dt.setTime(l);

	  return getTime(g_dt,true);
   }

   public static String ZeroTime(int i)
   {
	  if (i>=10) return ""+i;

	  return "0"+i;
   }

   /**
    * Returns the whole file with "\r\n" after every line, "" for a missing file, and whatever was
    * read before an exception.
    */
   public static String getMLbyFile(String sFile)
   {
	   String s="";
	   try {
		  File f=new File(sFile);
		  if (!f.exists()) return s;

		  FileReader fr=new FileReader(f);
		  BufferedReader br=new BufferedReader(fr);
		  String sLine=br.readLine();
		  while (sLine!=null)
		  {
			  s+=sLine+"\r\n";
			  sLine=br.readLine();
		  }

		  br.close();
		  fr.close();
       } catch (Exception e)
		{
			 e.printStackTrace();
		}

	    return s;
   }

   /**
    * Runs once: a non-empty s_EN stops later calls. Only the text after the last '>' is tokenized
    * on '*', CR, LF and '='. Tokens before the "v2.0" marker are pushed into s_CT, but
    * loadMenu(StringTokenizer) clears both vectors before reading the pairs after the marker.
    */
   public static void loadMenu()
   {
	 if (s_EN.size()!=0) return;

	 String s=null;
	 if (CT_MENU.equalsIgnoreCase("")) return;

	 if (bDesktop)s=getMLbyFile(CT_MENU+".htm");
	 else s=getMLbyURL("../DataService/"+CT_MENU+".htm");

	 s=filterString(s,'>');
	 // "-1" is what getMLbyURL returns when no reader opens; it contains no '>', so filterString
	 // leaves it intact for this test.
	 if (s.equalsIgnoreCase("-1")) return;

	 StringTokenizer st=new StringTokenizer(s,"*\r\n=");
	 while (st.hasMoreTokens())
	  {
		String stmp=st.nextToken();
		if (!stmp.equalsIgnoreCase("v2.0")) s_CT.addElement(stmp);
		else
		{
		  loadMenu(st);
		  // The Menu_PL table gets one extra pair appended after the sorted ones.
		  if (CT_MENU.equalsIgnoreCase("Menu_PL"))
		  {
			s_EN.addElement("Day");
			s_CT.addElement("dni");
		  }

		  break;
		}
	  }

	  Global.BAR=Translate("Bar");
	  Global.LINE=Translate("Line");
	  Global.CANDLE=Translate("Candle");
   }

   /**
    * Reads alternating English and translated tokens. insertString puts the English phrase at its
    * length-ordered position and returns that index, or -1 when it was appended, and the
    * translation is placed at the same index so both vectors stay aligned.
    */
   public static void loadMenu(StringTokenizer st)
   {
	  s_EN.removeAllElements();
	  s_CT.removeAllElements();

	  while (st.hasMoreTokens())
	  {
		String stmp=st.nextToken();
		int pos=insertString(stmp,s_EN);

		if (st.hasMoreTokens())
		{
	     stmp=st.nextToken();
		 if (pos==-1) s_CT.addElement(stmp);
		 else s_CT.insertElementAt(stmp,pos);
	    }
	  }
   }

   /**
    * Inserts str before the first element that is shorter than it, so the vector stays ordered by
    * descending length and phrases of equal length keep their arrival order. With ["Zoom
    * In","Line"] and "Add Line", the first shorter element is "Zoom In" at 0, so the new phrase
    * goes to 0 and 0 is returned.
    */
   public static int insertString(String str, Vector v)
   {
	int i=0;

	for (i=0;i<v.size();i++)
	{
	  String stmp=(String)v.elementAt(i);
	  if (stmp.length()<str.length())
	  {
		 break;
	  }
	 }

	 if (i==v.size()) {
	   v.addElement(str);
	   return -1;
	 }

	 v.insertElementAt(str,i);

	 return i;
   }

   /**
    * Goes through the English phrases longest first and replaces every case-insensitive occurrence
    * with the translation at the same index; with the pair "Line"/"Linie", "Add Line" becomes "Add
    * Linie". Text is returned unchanged while no table is loaded, and "-" is never translated.
    */
   public static String Translate(String s)
   {
	  if (s==null) return null;

	  String sss="";
	  int pos=-1;
	  String stmp1=s.toUpperCase();
	  String stmp=null, ss=null;

	  int iPos=0;

	  if (s_CT.size()==0 || s.equalsIgnoreCase("-")) return s;

	  int is=s_EN.size();

	  for (int i=0;i<is;i++)
	  {
	    stmp=((String)Global.s_EN.elementAt(i)).toUpperCase();
		pos=-1;

	    iPos=0;
		pos=stmp1.indexOf(stmp,iPos);
		while (pos!=-1)
		{
		   ss=(String)Global.s_CT.elementAt(i);
		   // The first branch keeps the text after the match; the second is the case where the
		   // match ends the string.
		   if (stmp1.length()>(pos+stmp.length()))
			  sss=s.substring(0,pos)+ss+s.substring(pos+stmp.length());
	       else
			  sss=s.substring(0,pos)+ss;

		    // The search resumes after the inserted translation, so a translation that contains
		    // its own English phrase is not replaced again. Later, shorter phrases still scan the
		    // new text.
		    iPos=pos+ss.length();
	        s=sss;
			stmp1=sss.toUpperCase();
			pos=stmp1.indexOf(stmp,iPos);
		}
	  }

	  return s;
   }

   /**
    * Returns early in applet mode without a URL, or once slot 0 holds an image. Desktop mode loads
    * "<name>.gif" and "<name>2.gif" for every tool; the other mode loads only names without '@'.
    */
   public static void loadToolsImage(Applet applet, URL url)
   {
	  if (applet!=null && url==null) return;
	  if (iToolsImage[0]!=null) return;

	  for (int i=0;i<TOOLSNUM;i++)
	  {
		if (iToolsImage[i]==null)
		 if (bDesktop)
		 {
			  String s=sToolsImage[i];
			  if (sToolsImage[i].charAt(0)=='@') s=sToolsImage[i].substring(1);

			  iToolsImage[i]=AboutFrame.getImage(s+".gif");
			  iToolsImage2[i]=AboutFrame.getImage(s+"2.gif");
		 }
		 else {
		    if (sToolsImage[i].charAt(0)!='@')
		    {
			  iToolsImage[i]=AboutFrame.getImage(sToolsImage[i]+".gif");
			  iToolsImage2[i]=AboutFrame.getImage(sToolsImage[i]+"2.gif");
		    } else {
		      iToolsImage[i]=null;
			  iToolsImage2[i]=null;
		    }
		 }
	  }
   }

   /**
    * Wraps every nine lines, so 10 gives "2nd Line". A negative i keeps its sign under Java's %,
    * which makes the array index negative.
    */
   public static String getNumLineName(int i)
   {
	 i=i%9;

	 return sNumLineName[i];
   }

   public static void showDoc()
   {
	 if (bDesktop) {
	   openPage("http://www.vendor.example/manual/chartmanual.asp");
     }
   }

   /**
    * Sends the file as one multipart/form-data part named "Data1", with its absolute path as the
    * filename. It copies the file in chunks of at most 1 MiB sized by available(), then prints
    * each line of the server's reply.
    */
   public static void webPost(String sLink, String filename)
   {
	   File inifile=new File(filename);
	   String sfile=inifile.getAbsolutePath();

	   String lineEnd = "\r\n";
       String twoHyphens = "--";
       String boundary =  "---------------------------0123456789012";

       int maxBufferSize = 1048576;
       DataOutputStream dos=null;
	   HttpURLConnection connection=null;
	   FileInputStream fileInputStream=null;
       try
	   {
          fileInputStream = new FileInputStream(inifile);

          connection = (HttpURLConnection) new URL(sLink).openConnection();
          connection.setRequestMethod("POST");

          connection.setDoOutput(true);
          connection.setDoInput(true);
          connection.setUseCaches(false);

          connection.setRequestProperty("Connection", "Keep-Alive");
          connection.setRequestProperty(
                   "Content-Type", "multipart/form-data;boundary="+boundary);

          dos = new DataOutputStream(connection.getOutputStream());

          dos.writeBytes(twoHyphens + boundary + lineEnd);
          dos.writeBytes("Content-Disposition: form-data; name=\"Data1\"; filename=\""
                             + sfile + "\"" + lineEnd);
          dos.writeBytes("Content-Type: application/WelroRia" + lineEnd);
          dos.writeBytes(lineEnd);

          // When available() reports 0, the read asks for 0 bytes and returns 0, which ends the
          // copy loop.
          int bytesAvailable = fileInputStream.available();
          int bufferSize = Math.min(bytesAvailable, maxBufferSize);
          byte[] buffer = new byte[bufferSize];

          int bytesRead = fileInputStream.read(buffer, 0, bufferSize);
          while (bytesRead > 0)
		  {
             dos.write(buffer, 0, bufferSize);
             bytesAvailable = fileInputStream.available();
             bufferSize = Math.min(bytesAvailable, maxBufferSize);
             bytesRead = fileInputStream.read(buffer, 0, bufferSize);
          }

          dos.writeBytes(lineEnd);
          // The closing boundary carries a trailing "--", which ends the multipart body.
          dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
          fileInputStream.close();

          dos.flush();
          dos.close();

       } catch (Exception e) {
	      Global.writeLog(e);
	      if (fileInputStream!=null) try { fileInputStream.close(); } catch (IOException ex) {}
       }

       // The connection is null only when the failure happened before openConnection; otherwise
       // the reply is read even after a write error.
       if (connection==null) return;

		DataInputStream inStream=null;
			// read the reply from the server
			try {
				inStream = new DataInputStream ( connection.getInputStream() );
				String str;
				while (( str = inStream.readLine()) != null)
				{
				   System.out.println("Server response is: "+str);
				   System.out.println("");
				}
				inStream.close();
			} catch (IOException ioex){
				System.out.println("Server Error: "+ioex);
			}
   }


   /**
    * Hands the link, wrapped in quotes, to the Windows command shell's start command to open it in
    * a browser; on other systems exec fails and the error is only logged.
    */
   public static void openPage(String sLink)
   {
	   sLink="cmd.exe /c start iexplore \""+sLink+"\"";

	   try
	   {
		 Runtime.getRuntime().exec(sLink);
	   } catch(Exception e)
	   {
		   writeLog(e);
	   }
   }

   public static void showSearch()
   {
	  if (bDesktop) {
	    String sLink="http://vendor.example/poptrek/contents/symbolsearch.asp";
        openPage(sLink);
	  }
   }

   public static void showSearch(String sLink)
   {
        openPage(sLink);
   }

   /**
    * Returns only the first line of the response, "-1" when no reader opens or reading throws, and
    * null for an empty response.
    */
   public static String getStringbyURL(String sLink)
   {
          ThreadURL tu=ThreadURL.getReader(sLink);
          if (tu!=null)
		  {
			 try {
			   String s=tu.readLine();
			   tu.close();
			   return s;
			 }catch (Exception e)
			 {
			   e.printStackTrace();
			   tu.close();
			   return "-1";
			 }
          }

	   return "-1";
   }

   /**
    * True only when t is one of the type codes listed in this table.
    */
   public static boolean isInterday(int t)
   {
	 int ticktypes[][]={{11,31,61,121,361,12014},{35,65,125,365,12054},{18,28,38,58,108,308}};
	 for (int i=0;i< ticktypes.length;i++)
	 {
	  for (int j=0;j<ticktypes[i].length;j++)
	  {
		if (ticktypes[i][j]==t) return true;
	  }
	 }

	 return false;
   }

   public static char[] aHex={'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};

   public static String convertChar(char ch)
   {
	 String s="";

	 while (ch>=16)
	 {
	   s=aHex[ch%16]+s;
	   ch=(char)(ch/16);
	 }

	 s=aHex[ch]+s;

	 if (s.length()<=2) s="%"+fillZero(s,2);
	 else if (s.length()<=4) s="#"+fillZero(s,4);

	 return s;
   }

   /**
    * Keeps ASCII letters and digits and escapes everything else with convertChar, so "a b" becomes
    * "a%20b". A '%' already in the text passes through, so text that is already %-escaped keeps
    * its escapes.
    */
   public static String enCode(String str)
   {
	 String str2="";
	 for (int i=0;i<str.length();i++)
	 {
		char ch=str.charAt(i);
		if (ch=='%') {
			str2+=ch;
			continue;
		}

		if ((ch>='0' && ch<='9') ||
			(ch>='a' && ch<='z') ||
		    (ch>='A' && ch<='Z'))
		{
		    str2+=ch;
			continue;
		}

		str2+=convertChar(ch);
	 }

	 return str2;
   }

   /**
    * Escapes every character, letters included: "A" becomes "%41".
    */
   public static String fullenCode(String str)
   {
	 String str2="";
	 for (int i=0;i<str.length();i++)
	 {
		str2+=convertChar(str.charAt(i));
	 }

	 return str2;
   }

   /**
    * Returns -1 for anything that is not a hex digit, which deCode uses to reject a sequence as an
    * escape.
    */
   public static int getHV(char ch)
   {
	 if (ch>='0' && ch<='9') return ch-'0';
	 if (ch>='A' && ch<='F') return ch-'A'+10;
	 if (ch>='a' && ch<='f') return ch-'a'+10;

	 return -1;
   }

   public static String deCode(String str)
   {
	 if (str==null) return null;

	 String s="";

	 for (int i=0;i<str.length();i++)
	 {
	   char ch=str.charAt(i);
	   if (ch=='%' && (i+2)<str.length() &&
                     getHV(str.charAt(i+1))>=0 &&
					 getHV(str.charAt(i+2))>=0)
	   {
		 ch=(char)(getHV(str.charAt(i+1))*16+getHV(str.charAt(i+2)));
		 i+=2;

	   } // % occur

	   else if (ch=='#' && (i+4)<str.length() &&
                      getHV(str.charAt(i+1))>=0 &&
					  getHV(str.charAt(i+2))>=0 &&
					  getHV(str.charAt(i+3))>=0 &&
					  getHV(str.charAt(i+4))>=0)
	   {
		 ch=(char)(getHV(str.charAt(i+1))*16*16*16+getHV(str.charAt(i+2))*16*16+getHV(str.charAt(i+3))*16+getHV(str.charAt(i+4)));

		 i+=4;
	   } // # occur

	   s+=ch;
	 }

	 return s;
   }

   /**
    * Pads v1 at the front up to size by repeating its first element, or v2's first element when v1
    * is empty; [a,b] with size 4 becomes [a,a,a,b]. The same object is inserted each time, and if
    * both vectors are empty firstElement throws.
    */
   public static void fillVector(Vector v1, Vector v2, int size)
   {
	  int iSize=v1.size();
	  Object o=null;
	  if (iSize==0)
		o=v2.firstElement();

	  else o=v1.firstElement();

	  for (int i=iSize;i<size;i++)
	  {
		v1.insertElementAt(o,0);
	  }
   }

   /**
    * Prepends elements of v2 walking backwards, skipping its last iAddData elements, then pads any
    * shortfall with the three-argument form. With v1 empty, v2=[p,q,r,s], size 3 and iAddData 1,
    * it takes r, then q, then p, giving [p,q,r].
    */
   public static void fillVector(Vector v1, Vector v2, int size, int iAddData)
   {

	  int iSize=v1.size();
	  int iSize2=v2.size();
	  if (iSize<size)
	  {
		 for (int i=0;i<size-iSize;i++)
		 {
		   if (iSize2-iAddData-1-i>=0) v1.insertElementAt(v2.elementAt(iSize2-iAddData-1-i),0);
		 }
         fillVector(v1,v2,size);
	  }
   }

   /**
    * Same front padding with v1's own first element; a null or empty v1 is left alone.
    */
   public static void fillVector(Vector v1, int size)
   {
	  if (v1==null || v1.size()==0) return;

	  int iSize=v1.size();
	  Object o=null;

	  o=v1.firstElement();

	  for (int i=iSize;i<size;i++)
	  {
		v1.insertElementAt(o,0);
	  }
   }

   /**
    * Aligns two time-ordered series. At each index, the element with the earlier time is dropped
    * until both times match; then the longer tail is cut off, so both vectors end with the same
    * length and matching times.
    */
   public static void formatElement(Vector data, Vector vwap)
   {
	     int i=0;
		 ChartTickInfo cti=null, fti=null;
		 while (i<data.size() && i<vwap.size())
		 {
			cti=(ChartTickInfo)data.elementAt(i);
			fti=(ChartTickInfo)vwap.elementAt(i);
			int k=timeCmp(cti.m_sTime,fti.m_sTime);
			if (k==0)
			{
			  i++;
			} else {
			  if (k>0) vwap.removeElementAt(i);
			  else data.removeElementAt(i);
			}
		 } // while

		for (;i<data.size();)
		 {
		   data.removeElementAt(i);
		 }

		 for (;i<vwap.size();)
		 {
		    vwap.removeElementAt(i);
		 }

   }

   /**
    * Compares the four-digit years at positions 6-9 first and then the whole strings. This makes
    * "12/31/2013" earlier than "01/02/2014", which a plain string comparison would order the other
    * way.
    */
   public static int timeCmp(String t1,String t2)
   {
		int y1=getInt(t1.substring(6,10));
		int y2=getInt(t2.substring(6,10));

		if (y1>y2) return 1;
		if (y1<y2) return -1;

		return t1.compareTo(t2);
   }

   /**
    * Rewrites every price as a fraction of change from the first element's m_fEnter: with a start
    * of 100, a high of 105 becomes 0.05. fStart is read before the loop, so the first element
    * itself becomes 0. A start of 0 produces infinities or NaN, and an empty series throws.
    */
   public static void convert2Diff(ChartDataSeries cds)
   {
     ChartTickInfo cti=(ChartTickInfo)cds.GV().elementAt(0);
	 float fStart=cti.m_fEnter;

	 for (int i=0;i<cds.GV().size();i++)
	 {
	  cti=(ChartTickInfo)cds.GV().elementAt(i);
	  cti.m_fEnter=(cti.m_fEnter-fStart)/fStart;
	  cti.m_fExit=(cti.m_fExit-fStart)/fStart;
	  cti.m_fHigh=(cti.m_fHigh-fStart)/fStart;
	  cti.m_fLow=(cti.m_fLow-fStart)/fStart;
	 }
   }

   /**
    * Same relative conversion for a FloatTimeInfo vector, based on its first value.
    */
   public static void convert2Diff(Vector v)
   {
     FloatTimeInfo fcv=(FloatTimeInfo)v.elementAt(0);
	 float fStart=fcv.m_fVal;

	 for (int i=0;i<v.size();i++)
	 {
	  fcv=(FloatTimeInfo)v.elementAt(i);
	  fcv.m_fVal=(fcv.m_fVal-fStart)/fStart;
	 }
   }

   /**
    * Scales, rounds and scales back: fRound(1.23456f,2) gives 123.456, then 123, then 1.23.
    * Math.round(float) returns an int, so scaled values beyond the int range are clamped.
    */
   public static float fRound(float Rval, int Rpl){
     float p = (float)Math.pow(10,Rpl);
     Rval = Rval * p;
     float tmp = Math.round(Rval);

     return tmp/p;
}

   /**
    * Builds a DecimalFormat with at least two decimals: num=4 gives "######0.0000", and num below
    * 2 still gives two. DecimalFormat rounds half-even and uses the locale's decimal separator.
    */
   public static String Round(float f, int num)
   {
	  StringBuilder sPattern=new StringBuilder("######0.00");
	  for (int i=1;i<=num-2;i++)
	  {
		 sPattern.append("0");
	  }

	  return new DecimalFormat(sPattern.toString()).format(f);
   }


   /**
    * Accepts "label: value" or a plain number, with ',' read as '.', and rounds half up on the
    * absolute value. Values of 100 or more use 2 decimals, one more with bExtraDecimalPlace.
    * "12.3456" with num 2 becomes 1234.56+0.5, cut to 1235, so "12.35".
    */
   public static String Round(String s, int num)
   {
	try {
	    // Null and "NaN" map to "0.0", so the caller always gets a number string.
	    if (s==null || s.equalsIgnoreCase("NaN")) return "0.0";

	   String s1=null;
	   // Only the first two tokens separated by ':' or spaces count: the label and the value.
	   if (s.indexOf(":")!=-1)
	   {
	    StringTokenizer st=new StringTokenizer(s,": ");
		s1=st.nextToken();
        s=st.nextToken();
	   }

	   double dd=0;
	   try {
	     // A parse failure is printed and leaves dd at 0, so the result becomes zero at the chosen
	     // precision.
	     dd=new Double(s.replace(',','.')).doubleValue();
	   } catch (Exception e)
	   {
		   System.out.println(s);
		   e.printStackTrace();
	   }

	   boolean bLittle=false;
	   if (dd<0)
	   {
		  bLittle=true;
          dd=-dd;
	   }

	   if (dd>=100) num=2;

	   if (bExtraDecimalPlace) num+=1;

	   int factor=1;
	   for (int i=0;i<num;i++) factor*=10;

	   double d=dd;
       double ii;
	   d=d*factor;
	   ii=d+0.5;
	   String ss=(new Integer((int)ii)).toString();
	   int len=ss.length();

	   // Left-pads to num+1 digits so a digit always precedes the point: 0.05 with num 2 gives
	   // "5", padded to "005", giving "0.05".
	   for (int i=len;i<=num;i++)
	   {
		  ss="0"+ss;
	   }

	   len=ss.length();
	   String sss=ss.substring(0,len-num)+"."+ss.substring(len-num);

	   if (bLittle) sss="-"+sss;

	   if (s1!=null) sss=s1+": "+sss;

       // stock only, drop trailing zeros
	   if (isStock) sss=delZero(sss);

	   return sss;
   }
   catch (Exception e)
   {
	   System.out.println(e.toString());
	   writeLog(e);
	   // Any other failure, such as "label:" with no value token, gives an empty string.
	   return "";
   }
   }

   /**
    * Drops trailing zeros but keeps one after the point: "12.500" gives "12.5" and "12.000" gives
    * "12.0". A string without a point also loses its trailing zeros, so "1200" becomes "12".
    */
   public static String delZero(String s)
   {
	 if (s==null) return null;

	 while (s.endsWith("0") && !s.endsWith(".0"))
	 {
	  s=s.substring(0,s.length()-1);
	 }

	 return s;
   }

   /**
    * Parses the date in the local zone, adds exactly 86,400,000 ms, and formats the result as
    * MM/dd/yyyy.
    */
   public static String addOneDay(String sDate)
   {
	     long l=new Date(sDate).getTime();

		 Date tdt=new Date(l+86400L*1000L);
		 int iYear=tdt.getYear()+1900;
		 int iMon=tdt.getMonth()+1;
		 int iDay=tdt.getDate();

		 String s="";
		 if (iMon<10) s=s+"0";
		 s=s+iMon;
		 s=s+"/";
		 if (iDay<10) s=s+"0";
		 s=s+iDay;
		 s=s+"/";
		 s=s+iYear;

		 return s;
   }

  /**
   * Returns "-1" when no reader opens; otherwise it returns the body with "\n" after every line,
   * or the part read before an exception.
   */
  public static String getMLbyURL(String sLink)
  {
   ThreadURL tu=ThreadURL.getReader(sLink);

   String sLine,s="";

   if (tu==null) return "-1";

   try{
     sLine=tu.readLine();
     while (sLine!=null)
     {
      s+=sLine+"\n";
      sLine=tu.readLine();
     }

     tu.close();

    } catch (Exception e)
    {
	 tu.close();
	 e.printStackTrace();
   }

   return s;
  }

  /**
   * Keeps the text after the last c, or the whole string when c is absent: "<b>Menu" with '>'
   * gives "Menu".
   */
  public static String filterString(String s, char c)
  {
	int pos=s.lastIndexOf(c);
	if (pos==-1) return s;
	else
	return s.substring(pos+1);
  }

  /**
   * Returns -1.0f for null, the m_fExit price for ChartTickInfo, and m_fVal otherwise; any other
   * type fails the FloatTimeInfo cast.
   */
  public static float getFloatValue(Object o)
  {
	if (o==null) return -1.0f;

	if (o instanceof ChartTickInfo) return ((ChartTickInfo)o).m_fExit;
	else return ((FloatTimeInfo)o).m_fVal;
  }

  
  /**
   * Sets both ranges to their union on x and y, so after the call dr1 and dr2 hold the same
   * extremes. It returns dr1.
   */
  public static DataRange MergeDataRange(DataRange dr1, DataRange dr2)
  {
	dr1.m_xmax=dr2.m_xmax=dr1.m_xmax>dr2.m_xmax?dr1.m_xmax:dr2.m_xmax;
	dr1.m_xmin=dr2.m_xmin=dr1.m_xmin<dr2.m_xmin?dr1.m_xmin:dr2.m_xmin;

	if (dr1.getMaxY()>dr2.getMaxY()) dr2.setMaxY(dr1.getMaxY());  
	else dr1.setMaxY(dr2.getMaxY());

	if (dr1.getMinY()<dr2.getMinY()) dr2.setMinY(dr1.getMinY());
	else dr1.setMinY(dr2.getMinY());

	return dr1;
  }

  /**
   * Treats two ranges as comparable when both the ratio of their spans and the ratio of their
   * max+min sums lie strictly between 0.1 and 10. For [90,110] and [95,105] the ratios are 2 and
   * 1, so the result is true. A zero span in dr2 gives an infinite or NaN ratio, which fails the
   * test.
   */
  static boolean isSame(DataRange dr1, DataRange dr2)
  {
    float f=(dr1.getMaxY()-dr1.getMinY())/(dr2.getMaxY()-dr2.getMinY());
    float f2=(dr1.getMaxY()+dr1.getMinY())/(dr2.getMaxY()+dr2.getMinY());
    
    if (f>0.1 && f<10 && f2>0.1 && f2<10) return true;

    return false;
  }

  /**
   * Like MergeDataRange but only on y; it always returns true.
   */
  public static boolean mergeDR(DataRange dr1, DataRange dr2)
  {
	if (dr1.getMaxY()>dr2.getMaxY()) dr2.setMaxY(dr1.getMaxY());
	else dr1.setMaxY(dr2.getMaxY());

	if (dr1.getMinY()<dr2.getMinY()) dr2.setMinY(dr1.getMinY());
	else dr1.setMinY(dr2.getMinY());

    return true;
  }
  
  public static void calcDataRange(DataRange dr, Vector data, int iCount)
  {
     calcDataRange(dr, data, iCount, true);
  }
   
  /**
   * Finds the y extremes over the data window getStart()..getEnd(), clipped to the vector size.
   * With bNew, the range restarts from the sentinels -100000/100000 and takes iCount first. Tick
   * highs and lows skip NaN. Zero lows and zero values never set the minimum.
   */
  public static void calcDataRange(DataRange dr, Vector data, int iCount, boolean bNew)
   {
	   // Saved before the reset so that the bFixscale step can compare against the previous scale.
	   float pre_ymax=dr.m_ymax;
	   float pre_ymin=dr.m_ymin;
       
	   
       if (bNew)
	   {
	    dr.setMaxY(-100000.0f);
	    dr.setMinY(100000.0f);
	   }

		// Empty or null data returns here, leaving the sentinels in place after a reset.
		if (data==null || data.size()==0 || dr==null) return;

		if (bNew) dr.setCount(iCount);

		int iStart=dr.getStart();
		int iEnd=dr.getEnd();

		float f=0.0f;

		Object o=null;

		boolean bZero=false;

		for (int i=iStart;i<=iEnd && i<=data.size()-1;i++)
		{
		  o=data.elementAt(i);
		  if (o instanceof ChartTickInfo)
		  {
			ChartTickInfo cti= (ChartTickInfo) o;
			if (!Float.isNaN(cti.m_fHigh)) if (cti.m_fHigh>dr.getMaxY()) dr.setMaxY(cti.m_fHigh);
            if (!Float.isNaN(cti.m_fLow)) if (cti.m_fLow<dr.getMinY() && cti.m_fLow!=0) dr.setMinY(cti.m_fLow);

		  } else {
			f=((FloatTimeInfo)o).m_fVal;

			if (f>dr.getMaxY()) dr.setMaxY(f);
			if (f<dr.getMinY() && f!=0) dr.setMinY(f);
			// Set as soon as a non-zero FloatTimeInfo value appears, so only value series can have
			// their bottom moved to 0 below.
			if (f!=0) bZero=true;
		  }
		}

		// Widens a flat range so later divisions by the span do not divide by zero: max=min=1.2
		// becomes [1.1995,1.2005], and above 50 the step is 0.05.
		if (dr.getMaxY()==dr.getMinY())
		{
		  float df=0.0005f;
		  if (dr.getMaxY()>50) df=0.05f;

		  dr.setMaxY(dr.getMaxY()+df);
		  dr.setMinY(dr.getMinY()-df);
		}


		// adjust bottom to 0
		if (bZero && dr.getMinY()>0 && (dr.getMinY()/(dr.getMaxY()-dr.getMinY()))<0.1)
		{
		  // For example min 5 and max 100: 5/95 is about 0.053, which is below 0.1, so the axis
		  // starts at 0.
		  dr.setMinY(0);
		}

        // Keeps the previous limits when the new ones are within 10% of them: previous max 110 and
        // new max 105 give 110/105, about 1.048, so the max stays 110. Previous min 90 and new min
        // 95 give about 1.056, so the min returns to 90.
        if (bFixscale && (pre_ymax-pre_ymin)>0)
		{
			 if ((pre_ymax/dr.getMaxY())<1.1) dr.setMaxY(pre_ymax);
			 if ((dr.getMinY()/pre_ymin)<1.1) dr.setMinY(pre_ymin);
		}

   }

   /**
    * Stretches x by getBefore() bars on the left and getAfter() bars on the right. Unless
    * bFixscale is set, y is stretched by fHMargin and fLMargin times the current span.
    */
   public static void addMargin2Chart(DataRange dr)
   {
	int iStart=dr.getStart();
	int iEnd=dr.getEnd();

	dr.m_xmin=iStart-dr.getBefore();
	dr.m_xmax=iEnd+dr.getAfter();

	float f=dr.getMaxY()-dr.getMinY();

	if (!bFixscale) dr.adjustY(f*dr.fHMargin, f*dr.fLMargin);
   }

   /**
    * Reverses adjustTime by subtracting the offset, but only for strings of at least 19
    * characters: with iLocalTime=60, "03/05/2014 10:07:03" becomes "03/05/2014 09:07:03".
    */
   public static String adjustTime2(String t1)
   {
	  if (iLocalTime==0 || t1.length()<19) return t1;

	  Date dt1=new Date(t1);
      Date dt2=new Date(dt1.getTime()-iLocalTime*60L*1000L);

	  return getTime(dt2,true);
   }

   /**
    * Subtracts the local offset plus 2 minutes: with iLocalTime=0, "03/05/2014 09:07:03" gives
    * "03/05/2014 09:05:03". Strings shorter than 15 characters are returned unchanged.
    */
   public static String adjustTime3(String t1)
   {
	  if (t1.length()<15) return t1;

	  Date dt1=new Date(t1);
      Date dt2=new Date(dt1.getTime()-iLocalTime*60L*1000L-2*60L*1000L);

	  return getTime(dt2,true);
   }

   /**
    * Same as adjustTime3 but 4 minutes earlier.
    */
   public static String adjustTime4(String t1)
   {
	  if (t1.length()<15) return t1;

	  Date dt1=new Date(t1);
      Date dt2=new Date(dt1.getTime()-iLocalTime*60L*1000L-2*2*60L*1000L);

	  return getTime(dt2,true);
   }

   /**
    * Shifts by iDis milliseconds, with no length check and no offset.
    */
   public static String adjustTime(String t1, long iDis)
   {
	  Date dt1=new Date(t1);
      Date dt2=new Date(dt1.getTime()+iDis);

	  return getTime(dt2,true);
   }

   /**
    * Shifts by iDis, and when the shifted time falls in the getWeekend(long) window, skips two
    * further days. With a zero offset, Friday 16:00 plus 2 hours is Friday 18:00, which is past
    * 17, so the result is Sunday 18:00.
    */
   public static String adjustTime2(String t1, long iDis)
   {
	  if (t1.length()<15) return t1;

	  Date dt1=new Date(t1);

	  Date dt2;
	  long l=dt1.getTime()+iDis;

	  if (Global.getWeekend(l))
	  {
	    dt2=new Date(dt1.getTime()+iDis+2*86400L*1000L);
	  } else
	  dt2=new Date(dt1.getTime()+iDis);

	  return getTime(dt2,true);
   }

   // fold the 12014/12054 types into 1201/1205
   public static int convertType(int iType)
   {
	   if (iType==12014 || iType==12054)
	   {
		   iType=iType/10;
	   }

	   return iType;
   }


  /**
   * Returns a new series holding the num elements that end at index end, sharing the same element
   * objects. Positions before 0 clamp to 0, so end=2 with num=5 takes elements 0,0,0,1,2. end must
   * be below the source size.
   */
  public static ChartDataSeries createCDS(ChartDataSeries cds, int end, int num)
   {
	    ChartDataSeries new_cds=new ChartDataSeries();
	   	new_cds.setVector(new Vector());

		new_cds.m_iStockID=cds.m_iStockID;

	   	int startpos=end-num+1;
	   	int pos=-1;
	   	for (int i=startpos;i<=end;i++)
	   	{
	      pos=i;
		  if (pos<0) pos=0;
	      new_cds.GV().addElement(cds.GV().elementAt(pos));
	   	}

        return new_cds;
   }

   /**
    * Twenty-six codes, so getSymbolChar maps their positions onto the letters A to Z: "USD" is at
    * 20 and gives 'U'.
    */
   public static String[] CCMAP={"AUD","BEC","ATS","DPR","GRD","FRF","DEM","CHF","ITL","SGD","CAD","DKK","FIM",
	   "DGD","NOK","ESP","PTE","IEP","GBP","MXN","USD","EUR","HKD","MYR","JPY","NZD"};
   public static String[] CConvertMap={"EUR/USD","GBP/USD","AUD/USD","NZD/USD"};

   /**
    * True for every symbol except the four pairs in CConvertMap, compared case-insensitively.
    */
   public static boolean isReverse(String symbol)
   {
	   for (int i=0;i<CConvertMap.length;i++)
	   {
		   if (CConvertMap[i].equalsIgnoreCase(symbol)) return false;
	   }

	   return true;
   }

   /**
    * An unknown code gives 'A', the same letter as the first entry.
    */
   public static char getSymbolChar(String c)
   {
	   for (char i=0;i<CCMAP.length;i++)
	   {
		   if (CCMAP[i].equalsIgnoreCase(c)) return (char)(i+'A');
	   }

	   return 'A';
   }

   /**
    * Strips leading '0' characters: "000123" gives "123". The string needs at least one other
    * character, or charAt runs past its end.
    */
   public static String removeZero(String symbol)
   {
    int i=0;
   	for (i=0;symbol.charAt(i)=='0';i++);

	return symbol.substring(i);
   }

   /**
    * With iLen -1 the symbol is returned unchanged. With iLen 7, a leading zero is stripped and a
    * six-letter pair gains a slash: "EURUSD" gives "EUR/USD". With iLen 6, symbols of 7 or more
    * characters lose their fourth character: "EUR/USD" gives "EURUSD". Shorter symbols are
    * returned unchanged.
    */
   public static String convertSymbol(String symbol, int iLen)
   {
	 if (iLen==-1) return symbol;
	 
	 if (iLen==7)
	 {
	   if (symbol.charAt(0)=='0') return removeZero(symbol);
	   else if (symbol.length()==6)
	   {
		return symbol.substring(0,3)+'/'+symbol.substring(3);
	   }
	 }

     if (symbol!=null && symbol.length()>=7)
     {
       if (iLen==6)
       {
           String stmp=symbol.substring(0,3)+symbol.substring(4);

          return stmp;
       } 
     } else return symbol;       

	

	// The remaining cases are packed codes: quote code, currency letter, then "S". "EUR/USD" is in
	// CConvertMap and gives "EUR"+'U'+"S" = "EURUS". "USD/JPY" is reversed and gives "JPYUS".
	StringTokenizer st=new StringTokenizer(symbol,"/");
	String str1=st.nextToken();
	String str2=st.nextToken();

	String c1,c2;
	if (isReverse(symbol))
	{
	  c1=str2;
	  c2=str1;
    } else {
	  c1=str1;
	  c2=str2;
	}

	return c1+getSymbolChar(c2)+"S";
   }

   /**
    * True only with isStock set and a type of 101, 201, 401 or 1201.
    */
   public static boolean isStock1Min(int iType)
   {
	 if (!isStock) return false;

	 if (iType==1*100+1 ||
		 iType==1*200+1 ||
	     iType==1*400+1 ||
         iType==1*1200+1) return true;

	 return false;
   }

   /**
    * Treats each Rectangle as a segment from (x,y) to (width,height), not as a size, and slides
    * both ends along the line into rc2's bounds. Clipping (0,0)-(100,100) to x 10..50 gives
    * (10,10)-(50,50). rc1 itself is not changed.
    */
   public static Rectangle inRect(Rectangle rc1, Rectangle rc2) // rc1 will be in rc2
   {
	  Rectangle rc=new Rectangle(rc1);

	  if (rc.x<rc2.x)
	  {
		rc.y=getY(rc,rc2.x);
        rc.x=rc2.x;
	  }

	  if (rc.x>rc2.width)
	  {
		rc.y=getY(rc,rc2.width);
		rc.x=rc2.width;
	  }

	  if (rc.width>rc2.width)
	  {
		rc.height=getY(rc,rc2.width);
		rc.width=rc2.width;
	  }

	  if (rc.width<rc2.x)
	  {
		rc.height=getY(rc,rc2.x);
		rc.width=rc2.x;
	  }

	  if (rc.y<rc2.y)
	  {
		rc.x=getX(rc,rc2.y);
		rc.y=rc2.y;
	  }

	  if (rc.y>rc2.height)
	  {
		rc.x=getX(rc,rc2.height);
		rc.y=rc2.height;
	  }

	  if (rc.height>rc2.height)
	  {
		rc.width=getX(rc,rc2.height);
		rc.height=rc2.height;
	  }

	  if (rc.height<rc2.y)
	  {
		rc.width=getX(rc,rc2.y);
		rc.height=rc2.y;
	  }

      return rc;
   }

   /**
    * Interpolates the segment's y at x with integer arithmetic, so fractions are truncated; a
    * vertical segment returns its start y.
    */
   public static int getY(Rectangle rc, int x)
   {
	 if (rc.width==rc.x) return rc.y;

	 return rc.y+(rc.height-rc.y)*(x-rc.x)/(rc.width-rc.x);
   }

   /**
    * Interpolates the segment's x at y in the same way; a horizontal segment returns its start x.
    */
   public static int getX(Rectangle rc, int y)
   {
	 if (rc.height==rc.y) return rc.x;

	 return rc.x+(rc.width-rc.x)*(y-rc.y)/(rc.height-rc.y);
   }

   public static void setDataRange(DataRange dr1, DataRange dr2)
   {
    MergeDataRange(dr1,dr2);
   }

   /**
    * Returns the first case-insensitive match, trimmed, with the "NOTHINg" marker mapped to "", or
    * null when the name is absent.
    */
   public static String getValueFromIni(String name)
   {
	  try {
		 int iSize=vIniBuffer.size();
		 for (int i=0;i<iSize;i++)
		 {
			NVP nvp=(NVP)vIniBuffer.elementAt(i);

			if (nvp.Name.equalsIgnoreCase(name))
			{
				if (nvp.Value.equals("NOTHINg")) return "";
				return nvp.Value.trim();
			}
		 }

	  } catch (Exception e)
	  {
		  System.out.println("vInibuffer size issue: "+name+", "+e.toString());
	  }
		 return null;
   }

   /**
    * Changes every matching entry in memory only; a missing name is not added and nothing is
    * written to disk.
    */
   public static void setValueInIni(String name, String value)
   {
	  int iSize=vIniBuffer.size();
	  for (int i=0;i<iSize;i++)
	  {
		NVP nvp=(NVP)vIniBuffer.elementAt(i);

		if (nvp.Name.equalsIgnoreCase(name))
		{
			nvp.Value=value;
		}
	  }
   }

   /**
    * Stores the flag as the text "True" or "False".
    */
   static void add2Ini(String n, boolean b)
   {
	   String sB="False";
	   if (b) sB="True";

	   addNVP2Ini(new NVP(n,sB));
   }

   /**
    * Does nothing while bBackup is set. An empty value becomes "NOTHINg" on the passed object. The
    * first entry with the same name takes the new value and type; otherwise the entry is appended.
    * writeIni is then called either way.
    */
   public static void addNVP2Ini(NVP nvp)
   {
	   	 if (bBackup) return;

	   	 if (nvp.Name==null) return;
		 if (nvp.Value==null || nvp.Value.length()==0) {
		   nvp.Value="NOTHINg";
		 }

		 int iSize=vIniBuffer.size();
		 for (int i=0;i<iSize;i++)
		 {
		   NVP n=(NVP)vIniBuffer.elementAt(i);
		   if (n.Name.equalsIgnoreCase(nvp.Name))
		   {
			 n.Value=nvp.Value;
			 n.setType(nvp.getType());

			 writeIni();
			 return;
		   }
		 }

		 vIniBuffer.addElement(nvp);
		 writeIni();
   }

   /**
    * Writes even while bWriteIni is off, and leaves it false afterwards, even if it was true
    * before the call.
    */
   public static void forceWriteIni()
   {
	 bWriteIni=true;
	 writeIni();
	 bWriteIni=false;
   }

   /**
    * Rewrites WelroRia.ini in full from vIniBuffer, and only while bWriteIni is set. Empty values
    * are stored as "NOTHINg", which loadIniFile and getValueFromIni turn back into "".
    */
   public static void writeIni()
   {
	  // While this flag is off, addNVP2Ini and delIni change only the buffer.
	  if (!bWriteIni) return;

	  try {
		 String sFile="WelroRia.ini";
		 FileOutputStream fos=new FileOutputStream(sFile);
		 OutputStreamWriter osw=new OutputStreamWriter(fos);
		 BufferedWriter bw=new BufferedWriter(osw);

		 String sV;
		 int iSize=vIniBuffer.size();
		 for (int i=0;i<iSize;i++)
		 {
		   NVP n=(NVP)vIniBuffer.elementAt(i);
		   sV=n.Value;

		   if (sV==null || sV.length()==0) sV="NOTHINg";

		   // Lines end in CRLF, and loadIniFile splits at the first '=', so a value that itself
		   // contains '=' reads back whole there.
		   String line=n.Name+"="+sV+"\r\n";

           // The numeric type is written in front of the name; loadIniFile strips a leading '0',
           // '1' or '2' back into the type. Type -1 entries, including every entry read from
           // FXSystem.ini, are written without a prefix, so they end up in WelroRia.ini too.
           if (n.getType()!=-1) {
             line=n.getType()+line;
           }

		   bw.write(line);
		 }

		 bw.close();
		 osw.close();
		 fos.close();

	  } catch (Exception e)
	  {
		  writeLog(e);
	  }
   }

   /**
    * Removes every entry of the given type. Stepping i and iSize back after a removal makes the
    * shifted next element get checked too.
    */
   public static void delIni(int index)
   {
	  int iSize=vIniBuffer.size();
	  for (int i=0;i<iSize;i++)
	  {
		NVP n=(NVP)vIniBuffer.elementAt(i);
		if (n.getType()==index)
		{
		   vIniBuffer.removeElementAt(i);
		   i--;
		   iSize--;
		}
	  }

	  writeIni();
   }

   /**
    * Removes entries whose name starts with sName, case-sensitively, but never type-1 entries:
    * "Chart" removes "Chart1" and "ChartX" unless they are type 1.
    */
   public static void delIni(String sName)
   {
	  int iSize=vIniBuffer.size();
	  for (int i=0;i<iSize;i++)
	  {
		NVP n=(NVP)vIniBuffer.elementAt(i);
		if (n.Name.startsWith(sName) && n.getType()!=1)
		{
		   vIniBuffer.removeElementAt(i);
		   i--;
		   iSize--;
		}
	  }

	  writeIni();
   }

   public static void startLog()
   {
	  String sBuffer="Version = "+getVersion();
	  System.out.println(sBuffer);

	  java.util.Date dt=Calendar.getInstance().getTime();

      sBuffer="Application Start At: "+dt.toLocaleString();

	  System.out.println(sBuffer);

	  getProp();
   }


   public static void writeLog(String info)
   {
	   System.out.println(info);
   }

   public static void writeLog(Exception e)
   {
	   e.printStackTrace();
   }

   /**
    * The return value of refreshSettingString is ignored, so every window's setting menu and the
    * main frame are refreshed even when the fetch failed.
    */
   public static void refreshSettings()
   {
	  refreshSettingString();

	  TADialog td=null;
	  Vector vv=ChartPage.m_windows;
	  for (int i=0;i<vv.size();i++)
	  {
		td=(TADialog)vv.elementAt(i);
		td.cp.m_menuBar.m_settingmenu.refreshItem();
	  }

	  MainFrame.gFrame.refreshItem();
   }

   static Calendar calendar=GregorianCalendar.getInstance();
   /**
    * Built once from the year current when the class was loaded, so it does not change if the
    * process runs past New Year.
    */
   public static String sPCYearMark=""+'\ufffd'+(calendar.get(Calendar.YEAR));
   /**
    * Left-pads with '0' up to l characters and never truncates: fillZero(7,3) gives "007".
    */
   public static String fillZero(int id, int l)
   {
	   String sid=(new Integer(id)).toString();
	   int len=sid.length();

	   for (int i=0;i<l-len;i++)
	   {
		 sid=""+'0'+sid;
	   }

	   return sid;
   }

   public static String fillZero(String sid, int l)
   {
	   int len=sid.length();

	   for (int i=0;i<l-len;i++)
	   {
		 sid=""+'0'+sid;
	   }

	   return sid;
   }

   /**
    * Reads the two-digit field that starts at index*3: 0 is the month, 1 the day, 2 the year or
    * its last two digits, 3 the hour and 4 the minute. Four-digit-year strings of length 10 or 19
    * shift fields past the day by 2: in "03/05/2014 09:07:03", index 2 reads "14" at 8 and index 3
    * reads "09" at 11. A field past the end gives 0.
    */
   public static int getTime(String s, int index)
   {
	   int i=index*3;
	   if (index>1 &&
	       (s.length()==19 || s.length()==10)) i+=2;
	   if (i+1>(s.length()-1)) return 0;
	   return (s.charAt(i)-'0')*10+s.charAt(i+1)-'0';
   }

   /**
    * Expands two-digit years: 14 gives 2014 and 98 gives 1998.
    */
   public static int getYear(String s)
   {
	   int iY=getTime(s,2);

	   if (iY<50) return iY+2000;
	   if (iY>50 && iY<2000) return iY+1900;

	   return iY;
   }


   /**
    * First gives s1 the same form as s2: a date-only s1 gains " 00:00:00", and a longer s1 is cut
    * to its date. Two-digit years below 50 count as 2000s. Within a year the string comparison
    * works because the month comes first, and 19-character times are compared only to the minute.
    * The result is any sign-carrying int, not only -1 or 1.
    */
   public static int later(String s1, String s2) // negative if s1 is earlier than s2
   {
	 if (s1==null || s2==null || s1.equalsIgnoreCase(s2)) return 0;

	 if (s1.length()<s2.length())
	 {
	  s1=s1+" 00:00:00";
	 }
	 else if (s1.length()>s2.length())
	 {
     s1=s1.substring(0,10);
	 }

	  int y1=getTime(s1,2);
	  int y2=getTime(s2,2);

	  if (y1<50) y1+=100;
	  if (y2<50) y2+=100;

	  if (y1<y2) return -1;
	  if (y1>y2) return 1;

	  if (s1.length()==19 && s2.length()==19)
	  {
	    return s1.substring(0,17).compareTo(s2.substring(0,17));
	  }

      return s1.compareTo(s2);
   }

   /**
    * Compares the values from Date.parse and returns exactly -1, 0 or 1.
    */
   public static int later2(String s1, String s2)
   {
	 long ms1=Date.parse(s1);
	 long ms2=Date.parse(s2);

	 if (ms1>ms2) return 1;
	 if (ms1<ms2) return -1;

	 return 0;
   }

   /**
    * Maps a data index linearly onto screen x: with sr 0..500 and dr 0..100, index 20 goes to 100.
    */
   public static int getXValue(ScreenRange sr,DataRange dr, int x)
   {
	return Math.round(sr.m_xmin+(float)(sr.m_xmax-sr.m_xmin)* (x-dr.m_xmin)/(dr.m_xmax-dr.m_xmin));
   }

   /**
    * The inverse of getXValue, clamped to 0..getCount()-1 so a pointer outside the plot still
    * gives a valid index.
    */
   public static int getXIndex(ScreenRange sr, DataRange dr,int x)
   {
	int index=Math.round(dr.m_xmin+(float)(dr.m_xmax-dr.m_xmin)*(x-sr.m_xmin)/(sr.m_xmax-sr.m_xmin));
	if (index<0)
	   index=0;

	if (index>=dr.getCount()) index=dr.getCount()-1;

	return index;
   }

   /**
    * Maps maxY to sr.m_ymin and minY to sr.m_ymax: with sr 0..400 and dr 100..200, y=150 gives
    * 0+400*50/100=200. The log form uses log(y/min) against log(max/min) and needs positive
    * values.
    */
   public static int getYValue(ScreenRange sr, DataRange dr, float y, boolean bLog)
   {
	double ly;
	double max;

	if (!bLog)
	{
		return Math.round(sr.m_ymin- (sr.m_ymin-sr.m_ymax)*(dr.getMaxY()-y)/(dr.getMaxY()-dr.getMinY()));
	}

	// Log-based
	max=Math.log(dr.getMaxY()/dr.getMinY());
	ly=Math.log(y/dr.getMinY());

	return (int)Math.round(sr.m_ymin-(sr.m_ymin-sr.m_ymax)*(max-ly)/max);
   }

   /**
    * The inverse of getYValue: with sr 0..400 and dr 100..200, screen y 200 gives
    * (400-200)*100/400+100=150.
    */
   public static float getFYValue(ScreenRange sr, DataRange dr, int y, boolean bLog)
   {
	  float f;

	  if (!bLog)
      {
		float max=dr.getMaxY();
		float min=dr.getMinY();

		f=(sr.m_ymax-y)*(max-min)/(sr.m_ymax-sr.m_ymin)+min;
		return f;
	  }

      // log-based
	  double max=Math.log(dr.getMaxY()/dr.getMinY());

      double lf=(sr.m_ymax-y)*max/(sr.m_ymax-sr.m_ymin);

	  double ff=Math.exp(lf)*dr.getMinY();

      return (float)ff;
   }

   /**
    * Returns null for any type other than the two tick classes.
    */
   public static String getTime(Object o)
   {
	 if (o instanceof ChartTickInfo) return ((ChartTickInfo)o).m_sTime;

	 if (o instanceof FloatTimeInfo) return ((FloatTimeInfo)o).m_sTime;

	 return null;
   }

   /**
    * Returns "<first line of getCurrentVersion.htm> - "+sVersion and sets sVersion1 to that line,
    * a '.', and sVersion without its parentheses. Without the file it returns sVersion alone, and
    * outside the desktop the prefix is empty.
    */
   public static String getVersion()
   {
	String sVer="";

	if (bDesktop)
	{
		File f=new File("getCurrentVersion.htm");
		if (!f.exists())
		{
			return sVersion;
		}

		try{
			FileReader fr=new FileReader(f);
			BufferedReader br=new BufferedReader(fr);
			sVer=br.readLine();
			br.close();
			fr.close();

			sVersion1=sVer+'.'+sVersion.substring(1,sVersion.length()-1);
		}catch(Exception e)
		{
			System.out.println(e.toString());
		}

	}

	return sVer+" - "+sVersion;
   }

   /**
    * Tries up to iNUM times to open a reader. Success means a reader with a non-null m_br, which
    * is closed without reading the response. iNUM of 0 or less returns false without trying.
    */
   public static boolean forceExecute(String sLink, int iNUM)
   {
	  ThreadURL tu=null;

      int iFail=0;
	  while ((tu==null || tu.m_br==null) && iFail<iNUM)
	  {
	    tu=ThreadURL.getReader(sLink);
		iFail++;
	  }

      if ((tu==null || tu.m_br==null))
	  {
	  	return false;
	  } else {
        tu.close();
	  	return true;
	  }
   }

   /**
    * Overwrites the file in the platform's default charset; it returns false for a null name or
    * any I/O error.
    */
   public static boolean save2File(String sFile, String s)
   {
	  if (sFile==null) return false;

	  try{
		FileOutputStream fos=new FileOutputStream(sFile);
		OutputStreamWriter osw=new OutputStreamWriter(fos);
		BufferedWriter bw=new BufferedWriter(osw);

		bw.write(s);

		bw.close();
		osw.close();
		fos.close();
		return true;
	  } catch (Exception e)
		 {
		   Global.writeLog(e);
		 }

		 return false;
   }

   /**
    * Returns null for a null name, a missing file or a read error, and otherwise the text with
    * "\r\n" after every line.
    */
   public static String getFileContent(String sFile)
   {
	   if (sFile==null) return null;

	   if (!new File(sFile).exists()) return null;

	   String s="";

       try{
           FileInputStream fis=new FileInputStream(sFile);
           InputStreamReader isr=new InputStreamReader(fis);
           BufferedReader br=new BufferedReader(isr);

		   String sLine=br.readLine();
		   while (sLine!=null)
		   {
			   s+=sLine+"\r\n";
			   sLine=br.readLine();
		   }

		   br.close();
		   isr.close();
		   fis.close();
	    } catch (Exception e)
		  {
		    Global.writeLog(e);
			return null;
	    }

        return s;
   }

   /**
    * Converts the clock time to the market's reference by subtracting the offset. Date.getDay
    * counts from Sunday=0, so the window is Friday from hour 17 (16 when bFXCM is set), all of
    * Saturday, and Sunday before 14:00, using the default time zone's hours.
    */
   public static boolean getWeekend()
   {
	   long iTime=MinBar.m_clock.getLongTime();

	   // shift by the local time offset
       iTime-=iLocalTime*60L*1000L;

	   g_dt.setTime(iTime);
	   int iH=17;
	   if (Global.bFXCM) iH=16;

	   int day=g_dt.getDay();
	   int h=g_dt.getHours();

	   if (day==5 && h>=iH)
	   { 			
		return true;
	   }
		
	   if (day==6)
	   {
		return true;
	   }
		
	   if (day==0 && h<14)
	   {
		return true;
	   }

	   return false;
   }

   /**
    * The same test for a given time, but with a fixed Friday start of 17 and a Sunday end of 17.
    */
   public static boolean getWeekend(long l)
   {
	   long iTime=l;

	   // shift by the local time offset
       iTime-=iLocalTime*60L*1000L;

	   g_dt.setTime(iTime);
       int iH=17;

	   int day=g_dt.getDay();
	   int h=g_dt.getHours();
	   if (day==5 && h>=iH)
	   { 
		return true;
	   }
		
	   if (day==6)
	   {
		return true;
	   }

	   	
	   if (day==0 && h<17)
	   { 
		return true;
	   }

	   return false;
   }


   /**
    * A time strictly inside FXLogin's holiday bounds counts as closed first. Then Friday from
    * MarketCloseStart, all of Saturday, and Sunday before MarketCloseEnd count as closed. With
    * MarketCloseStart=1020, Friday 17:30 gives 1050, so it is closed. While both fields are 0, the
    * whole of Friday counts and Sunday never does.
    */
   public static boolean checkWeekend(String sTime)
   {
	   Date dt=new Date(Date.parse(sTime)-iLocalTime*60L*1000L);

	   long iTime=dt.getTime();
	   if (iTime>FXLogin.iHolidayStart && iTime<FXLogin.iHolidayEnd) return true;

	   Calendar ca=Calendar.getInstance();
       ca.setTime(dt);

	   int day=ca.get(Calendar.DAY_OF_WEEK);
	   int h=ca.get(Calendar.HOUR_OF_DAY);
	   int m=ca.get(Calendar.MINUTE);

	   if (day==Calendar.FRIDAY && h*60+m>=MarketCloseStart)
		return true;
	   if (day==Calendar.SATURDAY)
		return true;
	   if (day==Calendar.SUNDAY && h*60+m<MarketCloseEnd)
		return true;

	   return false;
   }

   /**
    * Strings of length 10 or 19 are taken as already normalised. Others are split into month, day,
    * year and optional hour, minute and second; years under 50 gain 2000, and a missing hour gives
    * a date-only result. "3/5/14 9:7" becomes "03/05/2014 09:07:00".
    */
   public static String formatTime(String s)
   {
		if (s.length()==10 || s.length()==19) return s;
		StringTokenizer st=new StringTokenizer(s,"/ :");

		boolean bIntraday=true;
		int y=1900,m=1,d=1,H=0,M=0,S=0;
		if (st.hasMoreTokens())
		   m=getInt(st.nextToken());

		if (st.hasMoreTokens())
		   d=getInt(st.nextToken());

		if (st.hasMoreTokens())
		   y=getInt(st.nextToken());

		if (st.hasMoreTokens()) H=getInt(st.nextToken());
		else bIntraday=false;

		if (st.hasMoreTokens()) M=getInt(st.nextToken());

		if (st.hasMoreTokens()) S=getInt(st.nextToken());

		if (y<50) y+=2000;
        String sTime=fillZero(m,2)+"/"+fillZero(d,2)+"/"+y;
        if (bIntraday) sTime=sTime+" "+fillZero(H,2)+":"+fillZero(M,2)+":"+fillZero(S,2);

        return sTime;
   }

   

   static boolean bStartupGen=false;
   static boolean bCMC=false;

   static boolean bPAInd=true;

   /**
    * Writes one zip entry named with the same path as the zip file, holding s in the default
    * charset.
    */
   static void writeZipFile(String sFile,String s)
   {
	   try {
	     ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(sFile));

		 zos.putNextEntry(new ZipEntry(sFile));

		 zos.write(s.getBytes());
		 zos.closeEntry();
		 zos.finish();
		 zos.close();
       } catch (Exception e)
	   {
		   Global.writeLog(e);
	   }
   }

   static boolean bWebProxy=false;


   static void writeFile(String sFile, String s)
   {
	   writeFile(sFile,s,false);
   }

   /**
    * bApp selects appending instead of overwriting; failures are only logged.
    */
   static void writeFile(String sFile, String s, boolean bApp)
   {
	   try {
		FileOutputStream fos=new FileOutputStream(sFile,bApp);
		OutputStreamWriter osw=new OutputStreamWriter(fos);
		BufferedWriter bw=new BufferedWriter(osw);

		bw.write(s);

		bw.close();
		osw.close();
		fos.close();
      } catch (Exception e)
		  {
		    Global.writeLog(e);
      }
   }

   /**
    * Replaces each occurrence of s1 with ch, searching again from the start after every
    * replacement: replace("a&amp;b","&amp;",'&') gives "a&b".
    */
   static String replace(String s, String s1, char ch)
   {
	int iPos1=s.indexOf(s1);

	while (iPos1!=-1)
	{
	  s=s.substring(0,iPos1)+ch+s.substring(iPos1+s1.length());
	  iPos1=s.indexOf(s1);
	}

	return s;
   }

   /**
    * Replaces each ch with s1 in a single pass, so a replacement that contains ch is not expanded
    * again.
    */
   static String replace(String s, char ch, String s1)
   {
	String s2="";

	for (int i=0;i<s.length();i++)
	{
	  if (s.charAt(i)==ch)
	  {
	    s2+=s1;
	  } else s2+=s.charAt(i);
	}

	return s2;
   }

   /**
    * Builds the digits of the integer part of d one at a time from the right, so 123.7 gives
    * "123", and any d below 1 gives an empty string.
    */
   static String StringD(double d)
   {
	String s="";

	while (d>=1.0f)
	{
	  s=(int)(d-(int)(d/10.0f)*10)+s;
	  d/=10.0f;
	}

	return s;
   }

   /**
    * Parses "r*g*b" such as "255*128*0"; missing tokens, bad numbers or components outside 0-255
    * print a message and give black.
    */
   static Color composeCR(String sCR)
   {
	   Color cr=Color.black;
	   try {
		 StringTokenizer st=new StringTokenizer(sCR,"*");
		 cr=new Color(getInt(st.nextToken()),getInt(st.nextToken()),getInt(st.nextToken()));
	   }
	   catch(Exception e)
	   {
		   System.out.println("Color Problem "+sCR);
	   }

	 return cr;
   }
   static TriInt tiPrint=null;

   /**
    * Expects four '*'-separated numbers. tiPrint is replaced only after all four parse, so bad
    * input leaves the previous page setup in place.
    */
   static void loadPrintPage(String s)
   {
	   try {
	     StringTokenizer st=new StringTokenizer(s,"*");
	     TriInt ti=new TriInt();
	     ti.addFloat(new Float(st.nextToken()));
	     ti.addFloat(new Float(st.nextToken()));
	     ti.addFloat(new Float(st.nextToken()));
	     ti.addFloat(new Float(st.nextToken()));
         tiPrint=ti;
	   }catch (Exception e)
	   {
	   }
   }

   static boolean bLCRefPanel=true;
   public static boolean bExtraDecimalPlace=false;
   static boolean bCheckFeed=false;
   static boolean bDFIEmail=false;
   static boolean bCheckMulti=true;
   static boolean bCheckSym=false;
   static boolean bCheckOrder=true;
   static boolean bCheckBalance=false;
   static boolean bCheckPosition=true;
   static boolean bstoptd=false;
   static boolean bcleartd=false;
   static boolean bmarkrange=false;
   static boolean btryrange=true;
   static boolean bapiFeed=false;
   static boolean bDrawSep=true;
   static boolean bRefcoFeed=false;
   static boolean bRefco=false;
   public static boolean bPAEmail=false;

   static boolean bSortChart=true;
   static boolean bInfoFX=false;
   static boolean bCompuStream=true;

   /**
    * Stores the packed ARGB value as a decimal integer, so Color.red becomes "-65536". composeCR
    * does not read this format.
    */
   static void addColor2Ini(String s, Color cr)
   {
	   try{
		 addNVP2Ini(new NVP(s,""+cr.getRGB()));
	   } catch (Exception e)
	   {
	   }
   }

   static boolean bMemDBAdjust=false;

   static boolean bSNPMarClose=true;
   static boolean bPivotMs=false;
   static boolean bPivotDP=true;
   static boolean bPowerStreaming=false;

   /**
    * Off by default, so ini changes stay in memory until something sets it or calls forceWriteIni.
    */
   static boolean bWriteIni=false;

   static void getProp()
   {
	   try {
	     String[][] sProp={{"java.version","Version      "},
		                 {"java.vendor","Vendor       "},
		                 {"java.class.version","Class Version"},
		                 {"os.name","OS Name      "},
		                 {"os.arch","OS Arch      "},
		                 {"os.version","OS Version   "},
		                 {"user.name","Account      "},
		                 {"user.dir","User Dir     "}};

	    System.out.println();
        System.out.println("**************************JAVA VM INFO********************");
		System.out.println("Java VM: "+System.getProperty(sProp[0][0])+", "+System.getProperty(sProp[1][0])+", "+System.getProperty(sProp[2][0]));
		System.out.println("OS INFO: "+System.getProperty(sProp[3][0])+", "+System.getProperty(sProp[4][0])+", "+System.getProperty(sProp[5][0]));
		System.out.println("User   : "+System.getProperty(sProp[6][0])+", "+System.getProperty(sProp[7][0]));
		System.out.println("**********************************************************");
		System.out.println();
	  }catch (Exception e)
	  {
		e.printStackTrace();
	  }


   }

   static Image imArrowUP=null, imArrowDOWN=null;
   static int getInt(String s)
   {
	return getInt(s,0);
   }

   /**
    * A value starting with 'B' returns the default without parsing, and so does an unparsable
    * value, after printing its trace: getInt("B5",3) gives 3. An empty string throws, because
    * charAt runs before the try block.
    */
   static int getInt(String s, int iD)
   {
	   	if (s.charAt(0)=='B') return iD;

		try{
		    return Integer.parseInt(s);
		}catch(Exception e)
		{
		  e.printStackTrace();
		}

		return iD;
   }

   /**
    * Drops trailing zeros and then a bare point: "12.500" gives "12.5" and "1.0" gives "1".
    * Strings without a point are left alone.
    */
   static String trimZero(String s)
   {
	   int index = s.indexOf(".");

	   if (index==-1) return s;

	   int iPos=s.length()-1;
	   char ch=s.charAt(iPos);

	   while (iPos>=index && (ch=='.' || ch=='0'))
	   {
		   iPos--;
		   ch=s.charAt(iPos);
	   }

	   return s.substring(0,iPos+1);
   }

   /**
    * The same trimming, but the result keeps at least iLen characters, plus one for a leading '-':
    * "12.000" with iLen 4 gives "12.0", where trimZero(s) gives "12".
    */
   static String trimZero(String s, int iLen)
   {
	   if (s.charAt(0)=='-') iLen++;

	   int index = s.indexOf(".");

	   if (index==-1) return s;

	   int iPos=s.length()-1;
	   char ch=s.charAt(iPos);

	   while (iPos>=iLen && iPos>=index && (ch=='.' || ch=='0'))
	   {
		   iPos--;
		   ch=s.charAt(iPos);
	   }

	   return s.substring(0,iPos+1);
   }

   /**
    * Shifts i decimal places by repeated multiplication, rounds to the nearest long, and shifts
    * back: mround(1.23456,3) gives 1234.56, then 1235, then 1.235. The repeated division can leave
    * small binary errors.
    */
   static double mround(double d, int i)
   {
	 for (int bit=0;bit<i;bit++)
	 {
		d*=10;
	 }

	 d=Math.round(d);

	 for (int bit=0;bit<i;bit++)
	 {
		d/=10;
	 }

	 return d;
   }

   /**
    * Reads "(x,y)" such as "(10,20)" into a Point; missing parts are 0.
    */
   static Point getPoint(String s)
   {
	  StringTokenizer st=new StringTokenizer(s,"(,)");

	  int x=0,y=0;

	  if (st.hasMoreTokens()) x=getInt(st.nextToken());
	  if (st.hasMoreTokens()) y=getInt(st.nextToken());

	  return new Point(x,y);
   }

   /**
    * Binary search over a time-ordered vector using later. It returns the exact match, or else the
    * last element not later than sTime, or -1 when sTime precedes the first element; a time past
    * the end gives the last index. An empty vector throws in firstElement.
    */
   static int getIndexFromTime(Vector v, String sTime)
   {
	  if (v==null) return 0;

	  int size=v.size();
	  int pos1=0,pos2=size-1;
      String s=getTime(v.firstElement());

      do
	  {
	   int pos=(pos1+pos2)/2;
	   
	   	s=getTime(v.elementAt(pos));

	   int iR=Global.later(sTime,s);
	   if (iR==0) return pos;
	   if (iR>0) pos1=pos;
	   else pos2=pos;

	  } while ((pos2-pos1)>1);

	  if (pos1==0)   // smaller than the smallest time
	  {
		s=getTime(v.firstElement());
		if (Global.later(s,sTime)>0) return -1;
	  }

      if (pos1==pos2) return pos1;

	  s=getTime(v.elementAt(pos2));
	  if (later(s,sTime)<=0) return pos2;

	  return pos1;
   }

   /**
    * Rounds half up on the exact binary value of d, so 2.675, stored slightly below itself, gives
    * "2.67" at two places. Infinite values make the BigDecimal constructor throw.
    */
   public static String Round(double d, int ib)
   {
	    if (Double.isNaN(d)) return "NaN";

        BigDecimal bd2 = new BigDecimal(d).setScale(ib, BigDecimal.ROUND_HALF_UP);

        return bd2.toString();
   }

   /**
    * Multiplies by 10^dec, rounds to the nearest long and divides back: roundNumber(3.14159,2)
    * gives 314.159, then 314, then 3.14.
    */
   public static double roundNumber(double num, int dec){
	   return Math.round(num * Math.pow(10, dec)) / Math.pow(10, dec);
	}

   /**
    * An interrupt or other exception during the pause sets the bTerminate flags of UpdateManager
    * and SP_DataFetch instead of propagating.
    */
   static void sleep(int i)
   {
	  try {
		  Thread.sleep(i);
	  } catch (Exception e)
	  {
		 e.printStackTrace();

		 UpdateManager.bTerminate=true;
		 SP_DataFetch.bTerminate=true;
	  }
   }

   /**
    * Reads WelroRia.ini directly and ignores vIniBuffer. Any leading digit is stripped from the
    * name. The value ends at the next '=', and empty values are skipped.
    */
   static String bkgetIniValue(String sName)
   {
	   try {
	     BufferedReader br=new BufferedReader(new FileReader("WelroRia.ini"));
		 String s=br.readLine();
		 while (s!=null)
		 {
		   StringTokenizer st=new StringTokenizer(s,"=");
		   if (st.hasMoreTokens())
		   {
			 String sN=st.nextToken();

			 if (st.hasMoreTokens())
			 {
			  // Unlike getValueFromIni, a stored "NOTHINg" is returned as it is, and a missing
			  // file or any error gives null.
			  String sV=st.nextToken();
			  if (sN.charAt(0)>='0' && sN.charAt(0)<='9') sN=sN.substring(1);

			  if (sN.equalsIgnoreCase(sName))
			  {
			   br.close();

			   return sV;
			  }
			 }
		   }

           s=br.readLine();
		 }

		 br.close();
	   }catch(Exception e)
	   {
	   }

	   return null;
   }

   /**
    * Collects the expressions of every series of every alert in MainFrame.v_AlertList. They are
    * grouped by stock id (kept in iType) and interval (kept in iStart). Each group becomes one
    * line "<id>*M<interval>*<enCode(script)>" in WelroRia.bts, which is overwritten.
    */
   static void writeBTS()
   {
	 Vector v=new Vector();
	 NVP nvp=null;
	 for (int i=0;i<MainFrame.v_AlertList.size();i++)
	 {
		Alert alert=(Alert)MainFrame.v_AlertList.elementAt(i);
		for (int j=0;j<alert.m_vseries.size();j++)
		{
		 ChartDataSeries cds=(ChartDataSeries)alert.m_vseries.elementAt(j);

		 boolean bExist=false;
		 for (int k=0;k<v.size();k++)
		 {
		  nvp=(NVP)v.elementAt(k);
		  if (nvp.iType==cds.m_iStockID && nvp.iStart==ChartDataSeries.getInterval(cds.m_iType))
		  {
		    String s=nvp.Value;
		    // Later alerts in the same group are joined with CRLF, and no close-only guard is
		    // added for them.
		    nvp.Value=s+"\r\n"+alert.getExpression();
			bExist=true;
			break;
		  }
		 }

		 if (!bExist)
		 {
		  nvp=new NVP(cds.m_iStockID);
		  nvp.iStart=ChartDataSeries.getInterval(cds.m_iType);

		  if (alert.bCloseOnly)
		  {
			// The close-only guard is placed only in front of the alert that opens the group.
			nvp.Value="IF !BarClosed() THEN\r\n  Return\r\nENDIF\r\n"+alert.getExpression();
		  } else {
		  String s=nvp.Value;
		  nvp.Value=s+alert.getExpression();
		  }

		  v.addElement(nvp);
		 }
		}
	 }

	 String s="";
	 for (int i=0;i<v.size();i++)
	 {
	   nvp=(NVP)v.elementAt(i);
	   s+=nvp.iType+"*M"+nvp.iStart+"*"+enCode(nvp.Value)+"\r\n";
	 }

	 writeFile("WelroRia.bts",s);
   }

   /**
    * Advances the counter only for alert types 1 and 2; other types get the current value back. At
    * Integer.MAX_VALUE-7 the counter restarts at 0. From 5, type 3 returns 5 and type 1 returns 6.
    */
   public static synchronized int getTicketID(int iAlertType)
   {
	   if (iAlertType==1 || iAlertType==2) iTicket++;
	   if (iTicket==Integer.MAX_VALUE-7) iTicket=0;

	   return iTicket;
   }

   public static String getAdvChartName(ChartDataSeries cds)
   {
	   // Uses the first ten characters, the date part, of the first and last times, for example "X
	   // (BackTest From 03/01/2014 To 03/05/2014)".
	   return cds.sCustName+" (BackTest From "+cds.getTime(0).substring(0,10)+" To "+cds.getEndTime().substring(0,10)+")";
   }
}
