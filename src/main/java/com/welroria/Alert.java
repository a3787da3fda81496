package com.welroria;
import java.awt.Font;
import java.awt.Image;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.Date;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.File;
import java.util.Calendar;

public class Alert implements Comparable<Alert> {
	public int compareTo(Alert a2) {
		return getName().compareToIgnoreCase(a2.getName());
		
	}
	static public String[] sTSList = {"1M","3M","5M","10M","15M","30M","45M","1H","2H","3H","4H","6H","8H","1D","1W","1M"};
	static public int[] iTSList = {201,603,12058,210,215,530,1045,1016,2026,4036,4046,4066,4086,61,365,58};
	
	/**
	 * Lookup is by position in the parallel arrays and returns the first case-insensitive match,
	 * so a repeated label always yields its earlier code. Returns -1 when no label matches.
	 */
	static int getBKType(String s) {
		for(int i=0;i<sTSList.length;i++) {
			if(sTSList[i].equalsIgnoreCase(s)) 
				return iTSList[i];
		}
		return -1;
	}static Vector vIndLines = new Vector();
	
	static String[] skeywordlist = {"HLINE","LogData","Pause","Priority","RETURN","Share","String","Global","Local","Indicator","Value","Draw","Window",  "Channel", "Color", "AT", "Over", "Below","Contract","Lot","AlertOnly","BuyStopLoss","BuyTakeProfit","SellStopLoss","SellTakeProfit", "IF", "THEN","ELSE","ENDIF","WHILE","ENDWHILE","AddBuyEntry","AddSellEntry","AddBuyExit","AddSellExit","For","Next","Step","To","SetStatus","PlaySound"
			,"Run","DrawImage","BuyTrailingStop","SellTrailingStop"
	};

	static String[] brokerInfoList = {"NAME","ID","BALANCE","EQUITY","PROFIT","USABLE MARGIN"};
	static String[] scopeList = {"Local","Global","Share","Param","Tick"};
	static String[] typeList = {"float","int","String"};
	
	static Vector variableList ;
	
	
	static Vector v_functions = new Vector();
	
	static Vector v_shares = new Vector();
	static Vector v_tshares = new Vector();
	
	
	static Vector v_Hlines = new Vector();
	
	static int getscopeIndex(String s) {
		for(int i=0;i<scopeList.length;i++) {
			if(scopeList[i].equalsIgnoreCase(s)) 
				return i;
		}
		// "Line" shares the last scope index with "Tick".
		if(s.equalsIgnoreCase("Line")) return scopeList.length-1;
		return -1;
	}

	static int gettypeIndex(String s) {
		for(int i=0;i<typeList.length;i++) {
			if(typeList[i].equalsIgnoreCase(s)) 
				return i;
		}
		return -1;
	}

	
	static Vector v_Inds = new Vector();
	static int iErrLine = 0;
	static int iErrCol = 0;
	static int iErrPos= 0;
	
	public Vector vAIList = new Vector();
	public static Vector vRefDSList = new Vector();
	
	boolean bDebugPaused = false;
	boolean bDebugMode = false;
	boolean bPreDefined = false;
	boolean blog = false;
	public boolean bLotChange = false;
	public boolean bLotdefault = true;

	int iAlertResult = 0;
	
	boolean bSendMail = false;
	
	static String gsErrString = null;
	Vector v_ins = null;
	
	static void addInd(String sName) {
		
		for(int i=0;i<v_Inds.size();i++) {
			Indicator ind = (Indicator) v_Inds.elementAt(i);
			if(ind.m_sName.equalsIgnoreCase(sName)) return;
		}
		Indicator ind = new Indicator();
		ind.m_sName = sName;
		
		v_Inds.addElement(ind);
	}
	
	static Indicator getInd(String sName) {
		for(int i=0;i<v_Inds.size();i++) {
			Indicator ind = (Indicator) v_Inds.elementAt(i);
			if(ind.m_sName.equalsIgnoreCase(sName))
				return ind;
		}
		return null;
	}
	static Font f = new Font("SansSerif",Font.PLAIN,10);
	static Font f2 = new Font("SansSerif",Font.BOLD,12);
	
	static public int iMaxPre = 0;
	
	int m_iAlertType = 0;
	
	static Vector m_vNVP = new Vector();
	static String sErrMsg = "";
	
	/**
	 * Looks up the series by identity, first in the m_vseries/m_vstatus pair and then in v_addAS.
	 * An unknown series gets a new status appended to v_addAS, so the result is never null.
	 */
	public AlertStatus getStatus(ChartDataSeries cds) {
		for(int i=0;i<m_vseries.size();i++) {
			if(cds==m_vseries.elementAt(i)) 
				return (AlertStatus)m_vstatus.elementAt(i);
		}
		for(int i=0;i<v_addAS.size();i++) {
			AlertStatus as = (AlertStatus)v_addAS.elementAt(i);
			if(as.cds==cds)
				return as;
		}
		AlertStatus as = new AlertStatus();
		as.cds = cds;
		v_addAS.addElement(as);
		return as;
	}
	
	boolean bReadOnly;
	boolean bCloseOnly = false;
	String sExpiration;
	
	public boolean bGenHist = false;
	
	boolean bLoadAlert = false;
	
		
	static int iPrecision = 5;

	static String[] sNoIndList = {"LASTTRADEPRICE","CLOSE","HIGH","LOW","OPEN","ENTER","EXIT","_","Bid","Ask","Spread"}; 
		
	String m_s1,m_s2;
	int m_iCompare = 0;
	boolean bPauseWhenMeet = false;
	public String getName()
	{
		// The "(e)" suffix marks an expression that normalList accepts but that has no compiled
		// instructions. compareTo sorts on this decorated name.
		if(m_sExpress!= null&&normalList(m_sExpress)&&(v_ins==null)) {
			return new StringBuilder(String.valueOf(m_sName)).append("(e)").toString();
		}
		else
			return m_sName;
	}
	
	
	public void setName(String s) {
		m_sName = s;
	}
	
	public void setLogStatus(boolean blg) {
		blog = blg;
	}
	
	void set(Alert a) {
		m_sName = a.m_sName;
		setExpression(a.m_sExpress);
		m_sAlertMessage = a.m_sAlertMessage;
		m_iAlertType = a.m_iAlertType;
		m_s1 = a.m_s1;
		m_s2 = a.m_s2;
		m_sSound = a.m_sSound;
		m_iInterval = a.m_iInterval;
		m_iTimes = a.m_iTimes;
	}
	public String getExpression() {
		return m_sExpress;
	}
	
	
	String m_sAlertMessage;
	Vector m_vseries = new Vector();
	Vector m_vstatus = new Vector();
	
	boolean bStatus = false;
	static String sDSILink = "http://www.signals.example/DataService/DSISignalInsert.asp";
	
	private String m_sName;
	private String m_sExpress;
	String m_sSound;
	
	static Vector v_SavedAlerts = new Vector();
	/**
	 * Reads SavedAlert0, SavedAlert1 and so on, stopping at the first missing key, then deletes
	 * every stored key. Does nothing if the list is already filled.
	 */
	static void loadSavedAlerts() {
		
		if(v_SavedAlerts.size()!=0) return;
		int i = 0;
		String value = Global.getValueFromIni(new StringBuilder("SavedAlert").append(i).toString());
		while (value!=null) {
			String sAlert = Global.deCode(value);
			String sName = new StringBuilder("SavedAlert").append(i).toString();
			MainFrame.gFrame.addAlert(new Alert(sName,sAlert,sName,null,0));
			i++;
			value = Global.getValueFromIni(new StringBuilder("SavedAlert").append(i).toString());
		}
		Global.delIni("SavedAlert");
	}
	
	int m_iInterval = 750;
	int m_iTimes = 3;
	boolean bReset = false;
	
	/**
	 * Carriage returns become spaces. The expression is compiled only when normalList accepts it.
	 * A failed compile sets bComErr but leaves the previous v_ins in place.
	 */
	void setExpression(String s) {
		resetActions();
		m_sExpress = (s==null) ? null : s.replace('\r', ' ');
		if(s==null) return;
		if(normalList(s)) {
			Vector v = compile(s);
			if(v!=null) 
				v_ins = v;
			bComErr = (v==null);
		}
	}
	
	
	void resetActions() {
		for(int i=0;i<m_vseries.size();i++) {
			AlertStatus as = getStatus((ChartDataSeries)(m_vseries.elementAt(i)));
			if(as==null) continue;
			as.resetActions();
		}
	}
	
	static void removeSavedAlerts(String s) {
		// Walks backwards so that removing an element does not skip the one after it.
		for(int i=v_SavedAlerts.size() - 1;i>=0;i--) {
			String ss = (String)v_SavedAlerts.elementAt(i);
			if(s.equalsIgnoreCase(ss))
				v_SavedAlerts.removeElementAt(i);
		}
		saveSavedAlerts();
	}
	
	public static void addSavedAlerts(String s) {
		for(int i=v_SavedAlerts.size() - 1;i>=0;i--) {
			String ss = (String)v_SavedAlerts.elementAt(i);
			if(s.equalsIgnoreCase(ss))
				return;
		}
		MainFrame.gFrame.addSavedAlerts(s);
		v_SavedAlerts.addElement(s);
		saveSavedAlerts();
	}
	
	/**
	 * Rewrites the keys with contiguous indices 0..n-1, which the loader needs because it stops at
	 * the first gap.
	 */
	public static void saveSavedAlerts() {
		Global.delIni("SavedAlert");
		for(int i=0;i<v_SavedAlerts.size();i++) {
			String ss = (String)v_SavedAlerts.elementAt(i);
			Global.addNVP2Ini(new NVP(new StringBuilder("SavedAlert").append(i).toString(),Global.enCode(ss)));
		}
	}
	
	public String toMenuString() {
		return m_sName;
	}
	public Alert(String sName,String sExpress,String sAlertMessage,Image iAlertImage,int iAlertType) {

		m_sName = sName;
		setExpression(sExpress);
		m_sAlertMessage = sAlertMessage;
		m_iAlertType = iAlertType;
	}
    
	public ChartDataSeries getCDS(int index) {
		if(index>=m_vseries.size()) return null;
		return (ChartDataSeries)m_vseries.elementAt(index);
	}
	
	static String[] sCmdList = {"AddBuyEntry","AddSellEntry","AddBuyExit","AddSellExit"};

	boolean bComErr = false;
    Vector v_addAS = new Vector();
	/**
	 * Parses the pipe-separated form written by toString: name, then symbol|type pairs,
	 * expression, message, image flag, alert type, optional sound|interval|times, close-only,
	 * read-only, expiration, history, mail and pause flags. Trailing fields may be absent and keep
	 * their defaults.
	 */
	public Alert(String s,String sDS) {
		StringTokenizer st = new StringTokenizer(s,"|"); 
		if(st.hasMoreTokens()) 
			m_sName = Global.deCode(st.nextToken());
		//CDS for the alert
		String symbol = "EUR/USD";
		int iType = 101;
		if(sDS==null) {
		while(st.hasMoreTokens()) {
			
			symbol = st.nextToken();
			if(symbol.equals("ALL")) {
				// Loads every timeframe for the first 18 symbols. The token after ALL is taken as
				// the next candidate for the expression.
				for(int iSym = 0;iSym<18;iSym++) {
					for(int iTS=0;iTS<pmSymList.iTSList.length;iTS++) {
						ChartDataSeries cds = LoadManager.gLM.getCDS3(PanelMenuBar.sSymbolList[iSym],pmSymList.iTSList[iTS],this,5);
						if(cds!=null)
							addCDS(cds,false);
					}
				}
				symbol = st.nextToken();break;
			}
			else if(symbol.equals("LONGALL")) {
				for(int iSym = 0;iSym<18;iSym++) {
					for(int iTS=0;iTS<pmSymList.iLongTSList.length;iTS++) {
						ChartDataSeries cds = LoadManager.gLM.getCDS3(PanelMenuBar.sSymbolList[iSym],pmSymList.iLongTSList[iTS],this,5);
						if(cds!=null)
							addCDS(cds,false);
					}
				}
				symbol = st.nextToken();break;
			}
			// A series entry must look like "EUR/USD": seven characters with '/' at index 3. The
			// first token that does not ends the series list and becomes the first candidate for
			// the expression.
			if(symbol.length()!=7||symbol.charAt(3)!='/') break;
			// A type token such as "101(25.0)" splits on the parentheses into type 101 and
			// stop-loss amount 25.0.
			StringTokenizer stt = new StringTokenizer(st.nextToken(),"()|");
			iType = Global.getInt(stt.nextToken());
			ChartDataSeries cds = LoadManager.gLM.getCDS3(symbol,iType,this,5);
			if(cds!=null){
				if(stt.hasMoreTokens()){
					try{
						cds.fLossAmount=(float) new Double(stt.nextToken()).doubleValue();
						cds.bStopLoss=true;
					}
					catch(Exception e){e.printStackTrace();}
				}
				addCDS(cds,false);
			}
		}}
		else {
			bPreDefined = true;
			String sds;
				// A stored AlertPreDS entry for this name replaces sDS. A symbol without a
				// following type is ignored.
				sds = Global.getValueFromIni(new StringBuilder("AlertPreDS").append(m_sName).toString());
				if(sds==null) sds = sDS;
			StringTokenizer stt = new StringTokenizer(sds,"|");
			while(stt.hasMoreTokens()) {
				String sym = stt.nextToken();

				if(stt.hasMoreTokens()) {
					int itype = Global.getInt(stt.nextToken());
					ChartDataSeries cds = LoadManager.gLM.getCDS3(sym,itype,this,5);
					if(cds!=null){
						addCDS(cds,false);
					}
				}
			}
			// Forces the expression loop below to read the next token.
			symbol = null;
		}
		
		//expression
		while(symbol==null||symbol.equalsIgnoreCase("null")||symbol.length()<10)
			symbol = st.nextToken();
		setExpression(Global.deCode(symbol));
		if(normalList(m_sExpress)&&(v_ins==null)) bComErr = true;
		else bComErr = false;
		if(st.hasMoreTokens()) m_sAlertMessage = Global.deCode(st.nextToken());
		//image and alert type
		{
			int iImage = 0;
			if(st.hasMoreTokens()) iImage = Global.getInt(st.nextToken());
			// The image flag maps -1 to type 1 and 1 to type 2. An explicit alert-type token that
			// follows overrides it.
			if(iImage==-1) m_iAlertType = 1;
			if(iImage==1) m_iAlertType = 2;
			if(st.hasMoreTokens()) m_iAlertType = Global.getInt(st.nextToken()); 
		}
		
		//sound and repetition
		{
			String sN = null;
			if(st.hasMoreTokens()) {
				String sS = st.nextToken();
				// A True/False token here is the close-only flag, which means the sound, interval
				// and times fields were not written.
				if(sS.equalsIgnoreCase("True")||sS.equalsIgnoreCase("False"))
					sN = sS;
				else {
					m_sSound = sS;
						if(st.hasMoreTokens())
							m_iInterval = Global.getInt(st.nextToken());
						if(st.hasMoreTokens())
							m_iTimes = Global.getInt(st.nextToken());
				}
			}
			//Close Bar only
			if((sN!=null)||st.hasMoreTokens()) {
				if(sN==null) sN = st.nextToken();
				if(sN.equalsIgnoreCase("True")) bCloseOnly = true;
				else bCloseOnly = false;
			}
		}
	
		//read only
		if(st.hasMoreTokens()) {
			String sB = st.nextToken();
			sB = Global.deCode(sB);
			if(sB!=null&&sB.equalsIgnoreCase("True")&&Global.bCheckLogin) 
				bReadOnly = true;
			else bReadOnly = false;
			if(bReadOnly&&FXLogin.iPartnerID==84) {
				removeCDS(null);
			}
		}
		
		//expiration date
		if(st.hasMoreTokens()) {
			String sE = st.nextToken();
			sE = Global.deCode(sE);
			// Only a 19-character value is kept, so the "Never" written by toString reads back as
			// null.
			if(sE==null||sE.length()!=19) {
				sExpiration = null;
			}
			else 
				sExpiration = sE;
		}

		//Generate History
		if(st.hasMoreTokens()) {
			String sG = st.nextToken();
			sG = Global.deCode(sG);
			if(sG==null||!sG.equalsIgnoreCase("True")) {
				bGenHist = false;
			}
			else bGenHist = true;
		}

		//SendMail
		if(st.hasMoreTokens()) {
			String sG = st.nextToken();
			sG = Global.deCode(sG);
			if(sG==null||!sG.equalsIgnoreCase("True")) 
				bSendMail = false;
			else bSendMail = true;
		}

		//Pause when meet
		if(st.hasMoreTokens()) {
			String sG = st.nextToken();
			sG = Global.deCode(sG);
			if(sG==null||!sG.equalsIgnoreCase("True")) 
				bPauseWhenMeet = false;
			else bPauseWhenMeet = true;
		}

		// bLoadAlert is true only while genHis runs. Any exception from it is printed and the
		// alert is still built.
		bLoadAlert = true;
		try{
		if(isIndicator()) genHis();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		bLoadAlert = false;
	}
	
	public String getDSList() {
		String s = "";
		for(int no=0;no<m_vseries.size();no++)
		{
			ChartDataSeries cds = getCDS(no);
			// Series whose type ends in digit 2 (e.g. 102) are left out, the same as in toString.
			if((cds.m_iType%10)==2) continue;
			s = s+"|"+cds.m_sSymbol+"|"+cds.m_iType;
		}
		return s;
	}
	
	
public String toString(boolean bRO,String sExpire) {
		
		int i = 0;
		if(m_iAlertType==1) i=-1;
		if(m_iAlertType==2) i=1;
		ChartDataSeries cds;
		String s =  Global.fullenCode(m_sName);
		for(int no=0;no<m_vseries.size();no++)
		{
			cds = getCDS(no);
			if((cds.m_iType%10)==2) continue;
			s = s+'|'+cds.m_sSymbol+'|'+cds.m_iType;
			if(cds.bStopLoss) 
				s+="("+cds.fLossAmount+")";
		}
		s = s+'|'+Global.fullenCode(getExpression())+'|'+Global.fullenCode(m_sAlertMessage)+'|'+i+'|'+m_iAlertType;
		if(m_sSound!=null) {
			s=s+'|'+m_sSound;
			s=s+'|'+m_iInterval;
			s=s+'|'+m_iTimes;
		}
		if(bCloseOnly) 
			s = s+"|True";
		else
			s = s+"|False";
		// Written as read-only if either the alert or the caller asks for it.
		if(!bReadOnly&&!bRO)
			s = s+"|"+Global.fullenCode("False");
		else
			s = s+"|"+Global.fullenCode("True");

		// The alert's own expiration takes precedence over the one passed in.
		String sE = sExpiration;
		if(sE==null) sE = sExpire;

		if(sE!=null)
		s = s+"|"+Global.fullenCode(sE);
		else
			s = s+"|"+Global.fullenCode("Never");
		
		if(bGenHist)		{
			s = s+"|"+Global.fullenCode("True");
		}
		else		{
			s = s+"|"+Global.fullenCode("False");
		}
		if(bSendMail)		{
			s = s+"|"+Global.fullenCode("True");
		}
		else		{
			s = s+"|"+Global.fullenCode("False");
		}
		if(bPauseWhenMeet)		{
			s = s+"|"+Global.fullenCode("True");
		}
		else		{
			s = s+"|"+Global.fullenCode("False");
		}
		return s;
	}
	
	void setSound(String sSound,int iInterval,int iTimes) {
		
		m_sSound =sSound;
		// The interval has a floor of 750, so 500 becomes 750. A negative count keeps the previous
		// m_iTimes.
		if(iInterval<750) 
			m_iInterval = 750;
		else
			m_iInterval = iInterval;
		if(iTimes>=0)
			m_iTimes = iTimes;
	}

	
	static final int OVER =  0;
		static final int BELOW = 1;
		static final int NOTEQUAL = 2;
		static final int EQUAL = 3;
		static final int NOTBELOW = 4;
		static final int NOTOVER = 5;
	
	/**
	 * Runs the compiled instructions on each bar and then evaluates "tmin". A bar is recorded when
	 * the value exceeds 1 and is higher than on the previous bar; the first bar is compared with
	 * 0. A compile error ends the search and keeps the bars found so far.
	 */
	public void SearchS(ChartDataSeries cds,Vector tresult) {
		if(tresult!=null) tresult.clear();
		String s = "tmin";
		try{
			NVP nExp = parseExpr(s,0);
			NVP nvp = null;
			double lastv = 0.0d;
			for(int i=0;i<cds.GV().size();i++) {
				iAlertResult = 0;
				if(v_ins==null) return;
				execute(cds,v_ins,i,this,null);
				nvp = calcExpr3(nExp,cds,i,null);
				if((nvp.dValue>(1.0d))&&(nvp.dValue>lastv)) {
					ChartTickInfo ctii = (ChartTickInfo)cds.GV().elementAt(i);
					OneTickInfo tici = new OneTickInfo(i,ctii.m_sTime,ctii.m_fEnter,ctii.m_fExit,ctii.m_fHigh,ctii.m_fLow);
					tresult.addElement(tici);					
				}
				lastv = nvp.dValue;
			}
		}
		catch(FXCompileException e) {}
	}	


	public void update(ChartDataSeries cds, int ind, boolean bABS) {
		// In model-server mode with the model not running, only series carrying bADVData are
		// evaluated.
		if (Global.bModelServer && !Global.bModelRun && cds != null && !cds.bADVData)
			return;
		if (cds.bTBTL) {
			// The timestamp is static and shared by every series. With iEveryMinutes = 5, a
			// recalculation needs the last tick to be at least 300000 ms past the previous one.
			if (ChartDataSeries.iEveryMinutes != -1) {
				// only recalculate once every iEveryMinutes minutes
				ChartTickInfo cti = (ChartTickInfo) cds.GV().lastElement();
				long lT = Date.parse(cti.m_sTime);
				if (lT - ChartDataSeries.lCalcTimeStamp < ChartDataSeries.iEveryMinutes * 60L * 1000L)
					return;
				ChartDataSeries.lCalcTimeStamp = lT;
			}
			AlertStatus as = getStatus(cds);
			// A paused series is skipped unless bABS forces the evaluation.
			if (as != null && !as.bRunning && !bABS)
				return;
			if (ind == -1)
				ind = cds.GV().size() - 1;
			resetLog(this, cds);
			parseAction(cds, m_sExpress, ind, this);
			return;
		}
		boolean bHis = true;
		// Only ind == -1 or ind == size (one past the last bar) counts as a live update, so
		// bCloseOnly never blocks a historical recalculation.
		if (ind == -1 || cds != null && cds.GV().size() == ind)
			bHis = false;
		if (bCloseOnly && !cds.bClosed && !bHis)
			return;
		try {
			// Once the current time is later than sExpiration the alert stops firing. A time that
			// fails to parse is logged and the alert is still evaluated.
			if (sExpiration != null && Global.later(Global.getLCurrentTime(), sExpiration) > 0)
				return;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (cds != null) {
			AlertStatus as = getStatus(cds);
			if (as != null && !as.bRunning && !bABS)
				return;
		}
		if (ind == -1)
			ind = cds.GV().size() - 1;
		if (m_sExpress == null)
			return;
		// Expressions accepted by normalList run through parseAction; the run time is logged in
		// milliseconds.
		if (normalList(m_sExpress)) {
			if (cds != null)
				resetLog(this, cds);
			long l = MinBar.getLongTime();
			parseAction(cds, m_sExpress, ind, this);
			l = MinBar.getLongTime() - l;
			addLog(this, cds, "Alert " + getName() + " run in " + l + " MilliSeconds", false);
			if (cds != null)
				endLog(this, cds);
			return;
		}
		if (m_sName.indexOf("ITS") != -1 && !StartManager.bDSILoadComplete)
			return;
		ChartTickInfo cti = (ChartTickInfo) cds.GV().lastElement();
		// A last bar that already carries an ITS signal is not evaluated again, so one bar never
		// gets two signals.
		if (cti.getAlertLongShort("ITS") != 0.0F)
			return;
		boolean b = calcExpression2(cds, ind);
		if (m_sName.indexOf("ITS") != -1 && b) {
			printoutDSI(cds, "popupAlertMessage");
			boolean bR = popupAlertMessage(cds);
			if (bR) {
				cti = (ChartTickInfo) cds.GV().lastElement();
				if (!Global.bWriteDSI)
					broadCastAlert(cds, cti);
				addAlert2Chart(cti, null, cds, cds.GV().size() - 1);
				String group = "DSI";
				if (Global.bFat)
					group = "FAT";
				int fSig = 1;
				// A "Long" name stores -1 and any other stores 1. This matches the getValue ITS
				// convention (-1 buy, 1 sell), so the next signal is reported only when it changes
				// direction.
				if (m_sName.indexOf("Long") != -1)
					fSig = -1;
				cds.fLastSig = fSig;
				NewWinJ.dsiInsertDB(cds.m_sSymbol, cti.m_fExit, ChartDataSeries.getInterval(cds.m_iType), fSig == -1 ? 0 : 1, cti.m_sTime, group, false);
			}
		} else {
			if (b) {
				cti = (ChartTickInfo) cds.GV().elementAt(ind);
				// The previous alert is looked up from ind + 1, which is passed as the series
				// position just after this bar.
				addAlert2Chart(cti, cds.getPrevAlertInfo(ind + 1, null), cds, ind);
				// Only the newest bar pops a message; recalculating history only marks the chart.
				if (ind == cds.GV().size() - 1)
					popupAlertMessage(cds);
			}
			// condition no longer met: allow the same message to pop up again
			if (!b && bStatus && cds != null && cds.sLastMessage != null
				&& cds.sLastMessage.equalsIgnoreCase(m_sAlertMessage))
				cds.sLastMessage = "";
			// Remembering the last result makes the reset above happen only on a true-to-false
			// change.
			bStatus = b;
		}
	}

	public boolean popupAlertMessage(ChartDataSeries cds) {
		ChartTickInfo cti = (ChartTickInfo) cds.GV().lastElement();
		long dtnow = MinBar.getLongTime();
		// The tick time is shifted by iLocalTime minutes before being compared with the local
		// clock.
		long ctit = Date.parse(cti.m_sTime) + Global.iLocalTime * 60L * 1000L;
		// ignore ticks older than 10 minutes
		if (dtnow - ctit > 600000L)
			return false;
		String popTime = MinBar.m_clock.getLocalTime();
		boolean bR = true;
		// ITS messages are either written through insertDSI, whose result is returned, or queued
		// in DSISignal.v_Signals.
		if (m_sAlertMessage.startsWith("ITS")) {
			if (Global.bWriteDSI) {
				bR = insertDSI(cds, cti.m_fExit, cti.m_sTime);
			} else {
				String s = Global.Translate(m_sAlertMessage) + ' ' + cds.m_sSymbol + '('
					+ PanelMenuBar.getTypeString(cds.m_iType) + Global.Translate(") Price: ") + cti.m_fExit
					+ Global.Translate(" Time: ") + popTime;
				DSISignal.v_Signals.addElement(s);
				if (Global.bPopupDSI)
					new SC_DSIMessageBox(s);
			}
		} else {
			// The same message twice in a row on one series is suppressed but still counts as
			// success; update clears sLastMessage when the condition stops holding.
			if (m_sAlertMessage.equalsIgnoreCase(cds.sLastMessage))
				return true;
			cds.sLastMessage = m_sAlertMessage;
			String s;
			if (Global.bProSignal)
				s = m_sAlertMessage + MainFrame.gFrame.getTitle() + Global.Translate(" Price: ") + cti.m_fExit
					+ Global.Translate(" Time: ") + cti.m_sTime + "  ProSignal";
			else
				s = m_sAlertMessage + Global.Translate(" Price: ") + cti.m_fExit + Global.Translate(" Time: ") + popTime;
			if (Global.bCAlertPOP) {
				if (m_sSound == null)
					new SC_DSIMessageBox("Alert", s);
				else
					new SC_DSIMessageBox("Alert", s, m_sSound, m_iInterval, m_iTimes);
			}
			// With bPauseWhenMeet the series pauses after firing and stays paused until resume().
			if (bPauseWhenMeet)
				getStatus(cds).bRunning = false;
			writeAlertLog(this, cds, s);
		}
		return bR;
	}

	// copy the alert to the other series of the same symbol and period
	public void broadCastAlert(ChartDataSeries cdss, ChartTickInfo cti1) {
		Vector v = LoadManager.gvSeries;
		String sym = cdss.m_sSymbol;
		int iT = StartManager.getMinute(cdss.m_iType);
		for (int i = 0; i < v.size(); i++) {
			ChartDataSeries cds = (ChartDataSeries) v.elementAt(i);
			// A target must have the same symbol and minute count but a different type; it gets a
			// marker with the source tick's price and time.
			if (sym.equalsIgnoreCase(cds.m_sSymbol) && StartManager.getMinute(cds.m_iType) == iT
				&& cds.m_iType != cdss.m_iType) {
				ChartTickInfo cti2 = (ChartTickInfo) cds.GV().lastElement();
				addAlert2Chart(cti1, cti2, null, cds, cds.GV().size() - 1);
			}
		}
	}

	public void addAlert2Chart(ChartTickInfo cti1, ChartTickInfo cti2, AlertInfo pre, ChartDataSeries cds, int ipos) {
		// m_iAlertType 0 means no chart marker. The position is recalculated only when addAlert
		// accepts the marker.
		if (m_iAlertType != 0) {
			AlertInfo ai = new AlertInfo(m_sName, cti1.m_fExit, cti1.m_sTime, m_iAlertType, null);
			if (cti2.addAlert(ai, pre))
				cds.calculatePosition(ipos, ai);
		}
	}

	public boolean addAlert2Chart(ChartTickInfo cti, AlertInfo pre, ChartDataSeries cds, int ipos) {
		boolean badd = true;
		if (m_iAlertType != 0) {
			AlertInfo ai = new AlertInfo(m_sName, cti.m_fExit, cti.m_sTime, m_iAlertType, null);
			badd = cti.addAlert(ai, pre);
			if (badd)
				cds.calculatePosition(ipos, ai);
			return badd;
		}
		return true;
	}

	public void addAlert2Chart(ChartTickInfo cti, float f, AlertInfo pre, ChartDataSeries cds, int ipos) {
		if (m_iAlertType != 0) {
			AlertInfo ai = new AlertInfo(m_sName, f, cti.m_sTime, m_iAlertType, null);
			if (cti.addAlert(ai, pre))
				cds.calculatePosition(ipos, ai);
		}
	}

	// simple expression of the form "<name> <comparison> <number>"
	public boolean calcExpression(ChartDataSeries cds) {
		// Tokens are split on single spaces and exactly three are read, e.g. "Close > 1.25". Fewer
		// tokens throw. An unknown comparison yields false.
		StringTokenizer st = new StringTokenizer(m_sExpress, " ");
		String sKind = st.nextToken();
		float f1 = getValue(cds, sKind, -1);
		// The -9999 sentinel is never stored as a name/value pair.
		if (f1 != -9999.0F)
			cds.addNVP(sKind, f1);
		String sComp = st.nextToken();
		float f2 = (float) new Double(st.nextToken()).doubleValue();
		if (sComp.equals(">"))
			return f1 > f2;
		if (sComp.equals("<"))
			return f1 < f2;
		if (sComp.equals(">="))
			return f1 >= f2;
		if (sComp.equals("<="))
			return f1 <= f2;
		if (sComp.equals("=") || sComp.equals("=="))
			return f1 == f2;
		if (sComp.equals("<>") || sComp.equals("!="))
			return f1 != f2;
		return false;
	}

	public int getLastDSIIndex(ChartDataSeries cds) {
		int iSize = cds.GV().size();
		// Only the last two bars are checked; 0 is also returned when neither has a signal.
		for (int i = iSize - 1; i >= iSize - 2; i--) {
			ChartTickInfo cti = (ChartTickInfo) cds.GV().elementAt(i);
			if (cti.getAlertLongShort("ITS") != 0.0F)
				return i;
		}
		return 0;
	}

	public static void printoutDSI(ChartDataSeries cds, String s) {
		try {
			ChartTickInfo cti = (ChartTickInfo) cds.GV().lastElement();
			System.out.println(s + "," + cds.m_sSymbol + "," + cds.m_iType + "," + cti.m_fExit + "," + cti.m_sTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// without a series, a placeholder random value is returned
	public static float getValue(ChartDataSeries cds, String sName, int index) {
		// Lookup order: line values, share variables, named values (upper-cased), indexed values,
		// indicators, built-in names, menu commands. Results at or below -999 count as missing in
		// the middle stages; -9999 means not found.
		if (index == -1 && cds != null)
			index = cds.GV().size() - 1;
		if (cds != null) {
			float fLV = cds.getLineValue(sName, index);
			if (fLV > -9999.0F)
				return fLV;
		}
		double d = getShareViable(cds, sName);
		if (d > -9999.0)
			return (float) d;
		sName = sName.toUpperCase();
		float f;
		if (cds != null)
			f = cds.getValue(sName);
		else
			f = getValue(sName);
		if (f > -999.0F) {
			if (Global.bDebug)
				System.out.println(sName + "(" + index + "):" + f);
			return f;
		}
		if (cds != null) {
			f = cds.getValue(sName, index);
			if (f > -999.0F)
				return f;
		}
		int iIndLast = getLast(cds, sName, index);
		if (iIndLast == -9999)
			return -9999.0F;
		String sInd = sName;
		int iInd = sName.indexOf("[");
		// A "[..]" suffix is dropped to get the indicator name; the bar offset comes from getLast.
		if (iInd != -1)
			sInd = sName.substring(0, iInd);
		if (cds != null) {
			Indicator nind = cds.getInd(sInd);
			if (nind != null)
				return cds.getIndValue(sInd, index - iIndLast);
		} else {
			Indicator nind = getInd(sInd);
			if (nind != null)
				return (float) Math.random();
		}
		if (sName.charAt(0) == '_') {
			if (cds == null)
				return (float) Math.random();
			return -9999.0F;
		}
		if (startsWith(sName, "LASTTRADEPRICE")) {
			if (cds == null)
				return (float) Math.random();
			return getLastTradePrice(cds, index, getLast(cds, sName, index), null);
		}
		if (startsWith(sName, "Price") || startsWith(sName, "Close")) {
			if (cds == null)
				return (float) Math.random();
			ChartTickInfo cti = getTick(cds, index, sName);
			return cti.m_fExit;
		}
		if (startsWith(sName, "High")) {
			if (cds == null)
				return (float) Math.random();
			ChartTickInfo cti = getTick(cds, index, sName);
			return cti.m_fHigh;
		}
		if (startsWith(sName, "Low")) {
			if (cds == null)
				return (float) Math.random();
			ChartTickInfo cti = getTick(cds, index, sName);
			return cti.m_fLow;
		}
		if (startsWith(sName, "Open") || startsWith(sName, "Enter")) {
			if (cds == null)
				return (float) Math.random();
			ChartTickInfo cti = getTick(cds, index, sName);
			return cti.m_fEnter;
		}
		if (startsWith(sName, "Spread")) {
			if (cds == null)
				return (float) Math.random();
			return SP_DataFetch.getSpread(cds.m_sSymbol);
		}
		if (startsWith(sName, "Bid")) {
			if (cds == null)
				return (float) Math.random();
			float spread = SP_DataFetch.getSpread(cds.m_sSymbol);
			ChartTickInfo cti = getTick(cds, index, sName);
			if (Global.bFXCM)
				return cti.m_fExit;
			return cti.m_fExit - spread / 2.0F;
		}
		if (startsWith(sName, "Ask")) {
			if (cds == null)
				return (float) Math.random();
			float spread = SP_DataFetch.getSpread(cds.m_sSymbol);
			ChartTickInfo cti = getTick(cds, index, sName);
			if (Global.bFXCM)
				return cti.m_fExit + spread;
			return cti.m_fExit + spread / 2.0F;
		}
		if (sName.equalsIgnoreCase("ITS")) {
			if (cds == null)
				return (float) Math.random();
			// 1 = sell, -1 = buy; only report a signal that differs from the last one
			f = DSISignal.DSISignal2(cds);
			if (f == 1.0F && cds.fLastSig != 1.0F) {
				printoutDSI(cds, "fLastSig Sell");
				return 1.0F;
			}
			if (f == -1.0F && cds.fLastSig != -1.0F) {
				printoutDSI(cds, "fLastSig Buy");
				return -1.0F;
			}
			return 0.0F;
		}
		// A series without a symbol returns its raw element at index.
		if (cds != null && cds.m_sSymbol == null)
			return Global.getFloatValue(cds.GV().elementAt(index));
		Vector v = FXTrekMain.cprop.getMenuList();
		f = -9999.0F;
		for (int i = 0; i < v.size(); i++) {
			Object o = v.elementAt(i);
			if (o instanceof SubMenuCmd)
				f = ((SubMenuCmd) o).calcInd(sName, cds, index);
			if (f > -999.0F)
				return f;
		}
		// sErrMsg is static and keeps only the last unrecognized name.
		sErrMsg = "UnRecongnized Symbol: " + sName;
		return -9999.0F;
	}

	public void stop(ChartDataSeries cds) {
		cds.removeHLine(this);
		cds.removeChart(this);
		removeCDS(cds);
	}

	public void pause(ChartDataSeries cds) {
		getStatus(cds).bRunning = false;
	}

	public void resume(ChartDataSeries cds) {
		getStatus(cds).bRunning = true;
	}

	public void stop(int index) {
		if (index >= m_vseries.size())
			return;
		ChartDataSeries cds = (ChartDataSeries) m_vseries.elementAt(index);
		stop(cds);
	}

	// null removes the alert from every series
	public void removeCDS(ChartDataSeries cds) {
		if (cds == null) {
			// Removing from the end keeps the remaining indices valid.
			for (int i = m_vseries.size() - 1; i >= 0; i--)
				((ChartDataSeries) m_vseries.elementAt(i)).removeChart(this);
			m_vseries.removeAllElements();
			m_vstatus.removeAllElements();
			return;
		}
		for (int i = m_vseries.size() - 1; i >= 0; i--) {
			if (m_vseries.elementAt(i) == cds) {
				m_vseries.removeElement(cds);
				m_vstatus.removeElementAt(i);
			}
		}
		cds.removeChart(this);
	}

	public void stop() {
		for (int i = m_vseries.size() - 1; i >= 0; i--)
			stop(getCDS(i));
	}

	public void update(int index) {
		// Every series is forced with bABS = true. A failure on one series is printed and does not
		// stop the rest.
		for (int i = 0; i < m_vseries.size(); i++) {
			try {
				update(getCDS(i), index, true);
				if (index == -1)
					getCDS(i).updateChartsOnly();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public float getLastDSILongShort(ChartDataSeries cds) {
		for (int i = cds.GV().size() - 1; i >= 0; i--) {
			ChartTickInfo cti = (ChartTickInfo) cds.GV().elementAt(i);
			float f = cti.getAlertLongShort("ITS");
			if (f != 0.0F)
				return f;
		}
		return 0.0F;
	}

	// reads a number starting at i, pushes it and returns the position after it
	public static int getV(String s, int i, dblStack sPA) {
		int iPos;
		char ch;
		// The character at i is taken as the number's first character; digits and dots follow. For
		// "12.5+3" at 0, 12.5 is pushed and 4 returned.
		for (iPos = i + 1; iPos < s.length() && ((ch = s.charAt(iPos)) >= '0' && ch <= '9' || ch == '.'); iPos++) {
		}
		sPA.push(new Double(s.substring(i, iPos)).doubleValue());
		return iPos;
	}

	public static NVP getV(String s, int i) {
		int iPos;
		char ch;
		for (iPos = i + 1; iPos < s.length() && ((ch = s.charAt(iPos)) >= '0' && ch <= '9' || ch == '.'); iPos++) {
		}
		NVP nvp = new NVP(0);
		nvp.dValue = new Double(s.substring(i, iPos));
		nvp.iOver = iPos;
		return nvp;
	}

	// reads a quoted string starting at i, handling backslash escapes; -9999 on a line break
	public static int getS(String s, int i, dblStack sPA) {
		// i must point at the opening quote. \\ and \" become one character; other escapes keep
		// their backslash. For "ab" at 0, "ab" is pushed and 4 returned.
		int iPos = i + 1;
		String sR = "";
		int iLen = s.length();
		char ch = s.charAt(iPos);
		// A right curly quote also closes the string here, but not in the NVP version below.
		for (; ch != '"' && ch != '\u201d' && iPos < iLen; iPos++, ch = s.charAt(iPos)) {
			if (ch == '\r' || ch == '\n')
				return -9999;
			if (ch == '\\') {
				iPos++;
				char ch2 = s.charAt(iPos);
				if (ch2 != '\\' && ch2 != '"') {
					sR += ch;
					sR += ch2;
				} else
					sR += ch2;
			} else
				sR += ch;
		}
		sPA.push(sR);
		return iPos + 1;
	}

	public static NVP getS(String s, int i) {
		int iPos = i + 1;
		String sR = "";
		int iLen = s.length();
		char ch = s.charAt(iPos);
		for (; ch != '"' && iPos < iLen; iPos++, ch = s.charAt(iPos)) {
			if (ch == '\r' || ch == '\n')
				return null;
			if (ch == '\\') {
				iPos++;
				char ch2 = s.charAt(iPos);
				if (ch2 != '\\' && ch2 != '"') {
					sR += ch;
					sR += ch2;
				} else
					sR += ch2;
			} else
				sR += ch;
		}
		NVP nvp = new NVP(1);
		nvp.Value = sR;
		nvp.iOver = iPos + 1;
		return nvp;
	}

	// returns the first position not in set, skipping comments
	public static int skip(ChartDataSeries cds, String s, int index, String set) {
		int iLen = s.length();
		char ch = '0';
		for (int i = index; i < s.length(); i++) {
			i = skipComm(cds, s, i);
			if (i < iLen)
				ch = s.charAt(i);
			if (set.indexOf(ch) == -1)
				return i;
		}
		return s.length();
	}

	// skips white space and a balanced pair of parentheses
	public static int skipP(String s, int index) {
		int iLen = s.length();
		char ch = '0';
		int iL = 0;
		// Only whitespace and parentheses are consumed. Any other character stops the scan, even
		// inside an open parenthesis, and a ')' with no opener returns its own position.
		for (int i = index; i < s.length(); i++) {
			i = skipComm(null, s, i);
			if (i < iLen)
				ch = s.charAt(i);
			if (ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n') {
				if (ch == '(') {
					iL++;
				} else {
					if (ch != ')')
						return i;
					if (--iL == 0)
						return i + 1;
					if (iL == -1)
						return i;
				}
			}
		}
		return s.length();
	}

	// skips white space and the character sch if it follows; otherwise returns index
	public static int skipSP(String s, int index, char sch) throws FXCompileException {
		int iLen = s.length();
		char ch = '0';
		// If only whitespace remains, s.length() is returned rather than index.
		for (int i = index; i < s.length(); i++) {
			i = skipComm(null, s, i);
			if (i < iLen)
				ch = s.charAt(i);
			if (ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n') {
				if (ch == sch)
					return i + 1;
				return index;
			}
		}
		return s.length();
	}

	// parses one operand or built-in function at position i of s, pushes its value on sPA
	// and returns the position after it; -9999 on error
	public static int getIndicator( ChartDataSeries cds, String s, int i, dblStack sPA, int index )
	{
		s.substring( i ).toUpperCase();
		int iPos = i;
		String sName = "";
		NVP exp = getNext( cds, s, i, " ", ",<>!=+-*/ []()\r\n" );
		if ( exp != null )
		{
			if ( exp.Value.equalsIgnoreCase( "Close" ) || exp.Value.equalsIgnoreCase( "Price" ) )
			{
				iPos = exp.iType;
				int iL = 0;
				NVP param1 = getNext( cds, s, iPos, " ", '[', "]\r\n", ']', true );
				if ( param1 != null )
				{
					iPos = param1.iType;
					if ( cds != null )
						iL = getLast2( cds, param1.Value, index );
				}
				// Without a series, only the position is advanced and a random value in [0,1) is
				// pushed.
				if ( cds == null )
				{
					sPA.push( (float)Math.random() );
					return iPos;
				}
				// The bracket value counts bars back from index. At index 10, Close[3] reads bar
				// 7, and Close[15] is clamped to bar 0.
				iL = index - iL;
				if ( iL < 0 )
					iL = 0;
				ChartTickInfo cti = (ChartTickInfo)cds.GV().elementAt( iL );
				sPA.push( cti.m_fExit );
				return iPos;
			}
			if ( exp.Value.equalsIgnoreCase( "High" ) )
			{
				iPos = exp.iType;
				int iL = 0;
				NVP param1 = getNext( cds, s, iPos, " ", '[', "]\r\n", ']', true );
				if ( param1 != null )
				{
					iPos = param1.iType;
					if ( cds != null )
						iL = getLast2( cds, param1.Value, index );
				}
				if ( cds == null )
				{
					sPA.push( (float)Math.random() );
					return iPos;
				}
				iL = index - iL;
				if ( iL < 0 )
					iL = 0;
				ChartTickInfo cti = (ChartTickInfo)cds.GV().elementAt( iL );
				sPA.push( cti.m_fHigh );
				return iPos;
			}
			if ( exp.Value.equalsIgnoreCase( "Low" ) )
			{
				iPos = exp.iType;
				int iL = 0;
				NVP param1 = getNext( cds, s, iPos, " ", '[', "]\r\n", ']', true );
				if ( param1 != null )
				{
					iPos = param1.iType;
					if ( cds != null )
						iL = getLast2( cds, param1.Value, index );
				}
				if ( cds == null )
				{
					sPA.push( (float)Math.random() );
					return iPos;
				}
				iL = index - iL;
				if ( iL < 0 )
					iL = 0;
				ChartTickInfo cti = (ChartTickInfo)cds.GV().elementAt( iL );
				sPA.push( cti.m_fLow );
				return iPos;
			}
			if ( exp.Value.equalsIgnoreCase( "Open" ) || exp.Value.equalsIgnoreCase( "Enter" ) )
			{
				iPos = exp.iType;
				int iL = 0;
				NVP param1 = getNext( cds, s, iPos, " ", '[', "]\r\n", ']', true );
				if ( param1 != null )
				{
					iPos = param1.iType;
					if ( cds != null )
						iL = getLast2( cds, param1.Value, index );
				}
				if ( cds == null )
				{
					sPA.push( (float)Math.random() );
					return iPos;
				}
				iL = index - iL;
				if ( iL < 0 )
					iL = 0;
				ChartTickInfo cti = (ChartTickInfo)cds.GV().elementAt( iL );
				sPA.push( cti.m_fEnter );
				return iPos;
			}
		}
		if ( exp != null && exp.Value.equalsIgnoreCase( "BARCLOSED" ) )
		{
			int iC = 0;
			// The bar counts as closed when the series is flagged closed or it is not the last
			// bar. With 100 bars, index 98 gives 1, and index 99 gives 1 only if bClosed.
			if ( cds != null && ( cds.bClosed || index < cds.GV().size() - 1 ) )
				iC = 1;
			else
				iC = 0;
			sPA.push( iC );
			return skip( cds, s, exp.iType, "\t ()" );
		}
		if ( exp != null && exp.Value.equalsIgnoreCase( "isBeginBAR" ) )
		{
			int iC = 0;
			// Only the first bar of a series gives 1.
			if ( cds != null && index == 0 )
				iC = 1;
			else
				iC = 0;
			sPA.push( iC );
			return skip( cds, s, exp.iType, "\t ()" );
		}
		if ( exp != null && exp.Value.equalsIgnoreCase( "PROFIT" ) )
		{
			int itp = skip( cds, s, exp.iType, "\t (" );
			NVP sCon = getNextString( cds, s, itp );
			String scon = null;
			NVP vs = null;
			if ( sCon != null )
			{
				itp = skip( cds, s, sCon.iType, "\t ," );
				// Drops the first and last characters, the quotes around the string argument.
				scon = sCon.Value.substring( 1, sCon.Value.length() - 1 );
			}
			vs = getNext( cds, s, itp, " ", -1, "\r\n", -1 );
			NVP r = calcExpr( cds, vs.Value, index );
			int iOff = (int)Math.round( r.dValue );
			double profit = 0.0;
			if ( cds != null )
			{
				double dtp = 0.0;
				double dtp1 = getLastTradePrice( cds, index, iOff, scon );
				// The sign of the trade price sets the direction. With dtp1 = 1.2000 and exit
				// 1.2050, profit = -(1.2000 - 1.2050) = 0.0050. With dtp1 = -1.2000 the result is
				// -0.0050.
				if ( iOff == 0 )
				{
					ChartTickInfo cti = (ChartTickInfo)cds.GV().elementAt( index );
					if ( dtp1 > 0.0 )
						dtp = -cti.m_fExit;
					else
						dtp = cti.m_fExit;
				}
				else
					dtp = getLastTradePrice( cds, index, iOff - 1, scon, false );
				// A zero trade price means there is no trade at that offset, so profit stays 0.
				if ( dtp1 == 0.0 )
					profit = 0.0;
				else
					profit = -( dtp1 + dtp );
			}
			sPA.push( profit );
			// r.iType is measured from itp, and the +1 steps past the closing character.
			return r.iType + itp + 1;
		}
		if ( exp != null && exp.Value.equalsIgnoreCase( "Loss" ) )
		{
			int itp = skip( cds, s, exp.iType, "\t (" );
			NVP sCon = getNextString( cds, s, itp );
			String scon = null;
			NVP vs = null;
			if ( sCon != null )
			{
				itp = skip( cds, s, sCon.iType, "\t ," );
				scon = sCon.Value.substring( 1, sCon.Value.length() - 1 );
			}
			vs = getNext( cds, s, itp, " ", -1, "\r\n", -1 );
			NVP r = calcExpr( cds, vs.Value, index );
			int iOff = (int)Math.round( r.dValue );
			double profit = 0.0;
			if ( cds != null )
			{
				double dtp = 0.0;
				double dtp1 = getLastTradePrice( cds, index, iOff, scon );
				if ( iOff == 0 )
				{
					ChartTickInfo cti = (ChartTickInfo)cds.GV().elementAt( index );
					if ( dtp1 > 0.0 )
						dtp = -cti.m_fExit;
					else
						dtp = cti.m_fExit;
				}
				else
					dtp = getLastTradePrice( cds, index, iOff - 1, scon, false );
				if ( dtp1 == 0.0 )
					profit = 0.0;
				else
					profit = -( dtp1 + dtp );
			}
			// Loss is the same computation as PROFIT with the sign flipped.
			sPA.push( -profit );
			return r.iType + itp + 1;
		}
		if ( exp != null && exp.Value.equalsIgnoreCase( "checkDataFeed" ) )
		{
			int iC = 1;
			// Gives 0 only when a series exists and BClock.bFail is set, otherwise 1.
			if ( cds != null && BClock.bFail )
				iC = 0;
			else
				iC = 1;
			sPA.push( iC );
			return skip( cds, s, exp.iType, "\t ()" );
		}
		if ( exp != null && exp.Value.equalsIgnoreCase( "getTradePrice" ) )
		{
			int itp = skip( cds, s, exp.iType, "\t (" );
			NVP sCon = getNextString( cds, s, itp );
			String scon = null;
			NVP vs = null;
			if ( sCon != null )
			{
				itp = skip( cds, s, sCon.iType, "\t ," );
				scon = sCon.Value.substring( 1, sCon.Value.length() - 1 );
			}
			vs = getNext( cds, s, itp, " ", -1, "\r\n", -1 );
			NVP r = calcExpr( cds, vs.Value, index );
			double dtp = getLastTradePrice( cds, index, (int)Math.round( r.dValue ), scon );
			sPA.push( dtp );
			return r.iType + itp + 1;
		}
		if ( exp != null && exp.Value.equalsIgnoreCase( "getTradeBarIndex" ) )
		{
			NVP vs = getNext( cds, s, exp.iType, " ", '(', "\r\n", -1 );
			NVP r = calcExpr( cds, vs.Value.substring( 1 ), index );
			double dtp = getTradeBarIndex( cds, index, (int)Math.round( r.dValue ) );
			sPA.push( dtp );
			return r.iType + vs.iStart + 2;
		}
		if ( exp != null && exp.Value.equalsIgnoreCase( "getBarTime" ) )
		{
			NVP vs = getNext( cds, s, exp.iType, " ", '(', "\r\n", -1 );
			NVP r = calcExpr( cds, vs.Value.substring( 1 ), index );
			int iNO = index - (int)Math.round( r.dValue );
			if ( iNO < 0 )
				iNO = 0;
			if ( cds != null )
			{
				ChartTickInfo cti = (ChartTickInfo)cds.GV().elementAt( iNO );
				String sTime = cti.m_sTime;
				// hhmm
				int iTime = Global.getTime( sTime, 3 ) * 100 + Global.getTime( sTime, 4 );
				sPA.push( iTime );
			}
			else
				sPA.push( 0 );
			return r.iType + vs.iStart + 2;
		}
		if ( exp != null && exp.Value.equalsIgnoreCase( "getBarDate" ) )
		{
			NVP vs = getNext( cds, s, exp.iType, " ", '(', "\r\n", -1 );
			NVP r = calcExpr( cds, vs.Value.substring( 1 ), index );
			int iNO = index - (int)Math.round( r.dValue );
			if ( iNO < 0 )
				iNO = 0;
			if ( cds != null )
			{
				ChartTickInfo cti = (ChartTickInfo)cds.GV().elementAt( iNO );
				String sTime = cti.m_sTime;
				// (year-1900) followed by two digit month and day
				long iTime = ( Global.getYear( sTime ) - 1900 ) * 10000L + Global.getTime( sTime, 0 ) * 100
						+ Global.getTime( sTime, 1 );
				sPA.push( iTime );
			}
			else
				sPA.push( 0 );
			return r.iType + vs.iStart + 2;
		}
		if ( exp != null && exp.Value.equalsIgnoreCase( "POINT" ) )
		{
			NVP vs = getNext( cds, s, exp.iType, " ", '(', "\r\n", -1 );
			NVP r = calcExpr( cds, vs.Value.substring( 1 ), index );
			// POINT scales by 100 for symbols containing JPY and by 10000 otherwise. POINT(5)
			// gives 0.05 or 0.0005.
			if ( cds != null && cds.m_sSymbol.indexOf( "JPY" ) != -1 )
				r.dValue /= 100.0;
			else
				r.dValue /= 10000.0;
			sPA.push( r.dValue );
			return r.iType + vs.iStart + 2;
		}
		if ( exp != null && exp.Value.equalsIgnoreCase( "ABS" ) )
		{
			NVP vs = getNext( cds, s, exp.iType, " ", '(', "\r\n", -1 );
			NVP r = calcExpr( cds, vs.Value.substring( 1 ), index );
			sPA.push( Math.abs( r.dValue ) );
			return r.iType + vs.iStart + 2;
		}
		if ( exp != null && exp.Value.equalsIgnoreCase( "isPair" ) )
		{
			int is = skip( cds, s, exp.iType, "\t( " );
			NVP pair = getNextString( cds, s, is );
			if ( pair == null )
				return -9999;
			int ie = skip( cds, s, pair.iType, "\t) " );
			if ( cds == null )
				sPA.push( 0 );
			else if ( pair.Value.length() == 9
					&& cds.m_sSymbol.equalsIgnoreCase( pair.Value.substring( 1, pair.Value.length() - 1 ) ) )
				sPA.push( 1 );
			else
				sPA.push( 0 );
			return ie;
		}
		if ( exp != null && exp.Value.equalsIgnoreCase( "CROSSUP" ) )
		{
			NVP vs1 = getNext( cds, s, exp.iType, " ", '(', "\r\n", -1 );
			NVP r1 = calcExpr( cds, vs1.Value.substring( 1 ), index );
			// The second argument is read from the first argument's text, starting where calcExpr
			// stopped.
			NVP vs2 = getNext( cds, vs1.Value.substring( 1 ), r1.iType, " ,", -1, "\r\n", -1 );
			NVP r2 = calcExpr( cds, vs2.Value, index );
			String Name1 = vs1.Value.substring( 1, 1 + r1.iType );
			String Name2 = vs2.Value.substring( 0, r2.iType );
			if ( cds == null )
				sPA.push( 0 );
			else
			{
				float p1 = cds.getLastPrevValue( Name1, index );
				float p2 = cds.getLastPrevValue( Name2, index );
				int indexx = index;
				// go back while both sides were equal
				while ( compare( p1, p2 ) == 0 && indexx > 0 && indexx != -1 )
				{
					indexx--;
					p1 = cds.getLastPrevValue( Name1, indexx );
					p2 = cds.getLastPrevValue( Name2, indexx );
				}
				// A cross up needs the earlier pair to have p1 at or below p2 and the current pair
				// to have p1 strictly above p2. A -9999 from getLastPrevValue means nothing was
				// stored yet, so the first evaluation never reports a cross.
				if ( p1 != -9999.0F && p2 != -9999.0F && compare( p1, p2 ) <= 0 && r1.dValue > r2.dValue )
					sPA.push( 1 );
				else
					sPA.push( 0 );
				// These stores must come after the comparison. Writing first would make the
				// "previous" read at this index return the current values.
				cds.setPrevValue( Name1, (float)r1.dValue, index );
				cds.setPrevValue( Name2, (float)r2.dValue, index );
			}
			return vs1.iStart + vs2.iStart + r2.iType + 2;
		}
		if ( exp != null && exp.Value.equalsIgnoreCase( "CROSSDOWN" ) )
		{
			NVP vs1 = getNext( cds, s, exp.iType, " ", '(', "\r\n", -1 );
			NVP r1 = calcExpr( cds, vs1.Value.substring( 1 ), index );
			NVP vs2 = getNext( cds, vs1.Value.substring( 1 ), r1.iType, " ,", -1, "\r\n", -1 );
			NVP r2 = calcExpr( cds, vs2.Value, index );
			String Name1 = vs1.Value.substring( 1, 1 + r1.iType );
			String Name2 = vs2.Value.substring( 0, r2.iType );
			if ( cds == null )
				sPA.push( 0 );
			else
			{
				float p1 = cds.getLastPrevValue( Name1, index );
				float p2 = cds.getLastPrevValue( Name2, index );
				int indexx = index;
				// go back while both sides were equal
				while ( compare( p1, p2 ) == 0 && indexx > 0 && indexx != -1 )
				{
					indexx--;
					p1 = cds.getLastPrevValue( Name1, indexx );
					p2 = cds.getLastPrevValue( Name2, indexx );
				}
				// A cross down needs the earlier p1 at or above p2 and the current r1 strictly
				// below r2. Values are then stored for the next call.
				if ( p1 != -9999.0F && p2 != -9999.0F && compare( p1, p2 ) >= 0 && r1.dValue < r2.dValue )
					sPA.push( 1 );
				else
					sPA.push( 0 );
				cds.setPrevValue( Name1, (float)r1.dValue, index );
				cds.setPrevValue( Name2, (float)r2.dValue, index );
			}
			return vs1.iStart + vs2.iStart + r2.iType + 2;
		}
		if ( exp != null && exp.Value.equalsIgnoreCase( "MAX" ) )
		{
			NVP vs1 = getNext( cds, s, exp.iType, " ", '(', "\r\n", -1 );
			NVP r1 = calcExpr( cds, vs1.Value.substring( 1 ), index );
			NVP vs2 = getNext( cds, vs1.Value.substring( 1 ), r1.iType, " ,", -1, "\r\n", -1 );
			NVP r2 = calcExpr( cds, vs2.Value, index );
			sPA.push( Math.max( r1.dValue, r2.dValue ) );
			return vs1.iStart + vs2.iStart + r2.iType + 2;
		}
		if ( exp != null && exp.Value.equalsIgnoreCase( "MIN" ) )
		{
			NVP vs1 = getNext( cds, s, exp.iType, " ", '(', "\r\n", -1 );
			NVP r1 = calcExpr( cds, vs1.Value.substring( 1 ), index );
			NVP vs2 = getNext( cds, vs1.Value.substring( 1 ), r1.iType, " ,", -1, "\r\n", -1 );
			NVP r2 = calcExpr( cds, vs2.Value, index );
			sPA.push( Math.min( r1.dValue, r2.dValue ) );
			return vs1.iStart + vs2.iStart + r2.iType + 2;
		}
		if ( exp != null && exp.Value.equalsIgnoreCase( "Pivot" ) )
		{
			int ip = skip( cds, s, exp.iType, "\t (" );
			NVP vs1 = getNextString( cds, s, ip );
			int ik = skip( cds, s, vs1.iType, "\t, " );
			NVP vs2 = getNextString( cds, s, ik );
			int it = skip( cds, s, vs2.iType, "\t )" );
			if ( cds == null )
				sPA.push( Math.random() );
			else
				sPA.push( cds.getSR( vs1.Value, vs2.Value ) );
			return it;
		}
		if ( exp != null && exp.Value.equalsIgnoreCase( "ROUND" ) )
		{
			NVP vs1 = getNext( cds, s, exp.iType, " ", '(', "\r\n", -1 );
			NVP r1 = calcExpr( cds, vs1.Value.substring( 1 ), index );
			NVP vs2 = getNext( cds, vs1.Value.substring( 1 ), r1.iType, " ,", -1, "\r\n", -1 );
			NVP r2 = calcExpr( cds, vs2.Value, index );
			int iR = (int)Math.round( r2.dValue );
			double dV = r1.dValue;
			// Scales by 10^iR, rounds, then scales back. ROUND(1.23456, 2) gives 123.456, then
			// 123, then 1.23. An iR of 0 or below rounds to a whole number.
			for ( int bit = 0; bit < iR; bit++ )
				dV *= 10.0;
			dV = Math.round( dV );
			for ( int bit = 0; bit < iR; bit++ )
				dV /= 10.0;
			sPA.push( dV );
			return vs1.iStart + vs2.iStart + r2.iType + 2;
		}
		if ( exp != null && exp.Value.equalsIgnoreCase( "HHV" ) )
		{
			try
			{
				NVP p1 = getParam( cds, s, exp.iType, '(' );
				NVP p2 = getParam( cds, s, p1.iType, ',' );
				NVP p3 = getParam( cds, s, p2.iType, ',' );
				int iHHVLast = 0;
				if ( p3 != null )
				{
					NVP r3 = calcExpr( cds, p3.Value, index );
					iHHVLast = (int)Math.round( r3.dValue );
				}
				NVP r2 = calcExpr( cds, p2.Value, index );
				int iR = (int)Math.round( r2.dValue );
				double hhv = -9999.0;
				// The window covers iHHVLast to iHHVLast+iR-1 bars back. With index 5, iR 3 and
				// last 2 it reads bars 3, 2 and 1. Offsets before bar 0 reuse bar 0.
				for ( int bit = iHHVLast; bit < iR + iHHVLast; bit++ )
				{
					int pr = index - bit;
					if ( pr < 0 )
						pr = 0;
					NVP r1 = calcExpr( cds, p1.Value, pr );
					if ( hhv < r1.dValue )
						hhv = r1.dValue;
				}
				// The -9999 start doubles as an error marker. It stays unchanged if iR <= 0 or
				// every value is at most -9999.
				if ( hhv == -9999.0 )
					return -9999;
				sPA.push( hhv );
				int iHHVPos;
				if ( p3 != null )
				{
					iHHVPos = skipSP( s, p3.iType, ')' );
					return iHHVPos;
				}
				iHHVPos = skipSP( s, p2.iType, ')' );
				return iHHVPos;
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}
		}
		if ( exp != null && exp.Value.equalsIgnoreCase( "HHVIndex" ) )
		{
			NVP vs1 = getNext( cds, s, exp.iType, " ", '(', "\r\n", -1 );
			NVP r1 = calcExpr( cds, vs1.Value.substring( 1 ), index );
			NVP vs2 = getNext( cds, vs1.Value.substring( 1 ), r1.iType, " ,", -1, "\r\n", -1 );
			NVP r2 = calcExpr( cds, vs2.Value, index );
			int iR = (int)Math.round( r2.dValue );
			double hhv = -9999.0;
			int hhvindex = 0;
			for ( int bit = 0; bit < iR; bit++ )
			{
				int pr = index - bit;
				if ( pr < 0 )
					pr = 0;
				r1 = calcExpr( cds, vs1.Value.substring( 1 ), pr );
				// The strict < keeps the first maximum found, which is the most recent bar on
				// ties. The result is a count of bars back, not a value.
				if ( hhv < r1.dValue )
				{
					hhv = r1.dValue;
					hhvindex = bit;
				}
			}
			if ( hhv == -9999.0 )
				return -9999;
			sPA.push( hhvindex );
			return vs1.iStart + vs2.iStart + r2.iType + 2;
		}
		if ( exp != null && exp.Value.equalsIgnoreCase( "LLVIndex" ) )
		{
			NVP vs1 = getNext( cds, s, exp.iType, " ", '(', "\r\n", -1 );
			NVP r1 = calcExpr( cds, vs1.Value.substring( 1 ), index );
			NVP vs2 = getNext( cds, vs1.Value.substring( 1 ), r1.iType, " ,", -1, "\r\n", -1 );
			NVP r2 = calcExpr( cds, vs2.Value, index );
			int iR = (int)Math.round( r2.dValue );
			double llv = 9999.0;
			int llvindex = 0;
			for ( int bit = 0; bit < iR; bit++ )
			{
				int pr = index - bit;
				if ( pr < 0 )
					pr = 0;
				r1 = calcExpr( cds, vs1.Value.substring( 1 ), pr );
				// The strict > keeps the most recent minimum. Values all at or above 9999, or iR
				// <= 0, return the error.
				if ( llv > r1.dValue )
				{
					llv = r1.dValue;
					llvindex = bit;
				}
			}
			if ( llv == 9999.0 )
				return -9999;
			sPA.push( llvindex );
			return vs1.iStart + vs2.iStart + r2.iType + 2;
		}
		if ( exp != null && exp.Value.equalsIgnoreCase( "LLV" ) )
		{
			try
			{
				NVP p1 = getParam( cds, s, exp.iType, '(' );
				NVP p2 = getParam( cds, s, p1.iType, ',' );
				NVP p3 = getParam( cds, s, p2.iType, ',' );
				NVP r2 = calcExpr( cds, p2.Value, index );
				int iR = (int)Math.round( r2.dValue );
				int iLLVLast = 0;
				if ( p3 != null )
				{
					NVP r3 = calcExpr( cds, p3.Value, index );
					iLLVLast = (int)Math.round( r3.dValue );
				}
				double llv = 9999.0;
				for ( int bit = iLLVLast; bit < iR + iLLVLast; bit++ )
				{
					int pr = index - bit;
					if ( pr < 0 )
						pr = 0;
					NVP r1 = calcExpr( cds, p1.Value, pr );
					if ( llv > r1.dValue )
						llv = r1.dValue;
				}
				// The 9999 start is also the error marker when nothing lower was seen.
				if ( llv == 9999.0 )
					return -9999;
				sPA.push( llv );
				int iLLVPos;
				if ( p3 != null )
				{
					iLLVPos = skipSP( s, p3.iType, ')' );
					return iLLVPos;
				}
				iLLVPos = skipSP( s, p2.iType, ')' );
				return iLLVPos;
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}
		}
		if ( exp != null && exp.Value.equalsIgnoreCase( "STDEV" ) )
		{
			NVP vs1 = getNext( cds, s, exp.iType, " ", '(', "\r\n", -1 );
			NVP r1 = calcExpr( cds, vs1.Value.substring( 1 ), index );
			NVP vs2 = getNext( cds, vs1.Value.substring( 1 ), r1.iType, " ,", -1, "\r\n", -1 );
			NVP r2 = calcExpr( cds, vs2.Value, index );
			int iR = (int)Math.round( r2.dValue );
			// Rejecting iR <= 0 avoids a zero-length array and a division by zero below.
			if ( iR <= 0 )
				return -9999;
			double sum = 0.0;
			double[] dval = new double[iR];
			for ( int bit = 0; bit < iR; bit++ )
			{
				int pr = index - bit;
				if ( pr < 0 )
					pr = 0;
				r1 = calcExpr( cds, vs1.Value.substring( 1 ), pr );
				sum += r1.dValue;
				dval[bit] = r1.dValue;
			}
			double dma = sum / iR;
			double stdev = 0.0;
			for ( int bit = 0; bit < iR; bit++ )
				stdev += ( dma - dval[bit] ) * ( dma - dval[bit] );
			// Population deviation divides by iR. Values 1, 2, 3 give mean 2, variance 2/3 and
			// deviation about 0.816.
			stdev /= (double)iR;
			stdev = Math.sqrt( stdev );
			sPA.push( stdev );
			return vs1.iStart + vs2.iStart + r2.iType + 2;
		}
		if ( exp != null && exp.Value.equalsIgnoreCase( "GetValue" ) )
		{
			int iP = skip( cds, s, exp.iType, "\t (" );
			NVP sym = calcExpr( cds, s.substring( iP ), index );
			int isym = skip( cds, s, sym.iType + iP, "," );
			if ( cds != null && sym != null )
			{
				// first argument names the symbol and/or the time frame of the other series
				StringTokenizer stSym = new StringTokenizer( sym.Value, ",*\"" );
				String sSym = cds.m_sSymbol;
				int iInt = cds.m_iType;
				while ( stSym.hasMoreTokens() )
				{
					String s1 = stSym.nextToken().trim();
					// A HIST_ token selects the back-test series via -2 and stops reading further
					// tokens.
					if ( s1.startsWith( "HIST_" ) )
					{
						sSym = s1.substring( 5 );
						iInt = -2;
						break;
					}
					// A 7-character token with '/' in position 3 is taken as a symbol in the
					// EUR/USD form.
					if ( s1.length() == 7 && s1.charAt( 3 ) == '/' )
					{
						sSym = s1;
						continue;
					}
					for ( int j = 0; j < PanelMenuBar.sCFDList.length; j++ )
					{
						if ( s1.equalsIgnoreCase( PanelMenuBar.sCFDList[j] ) )
						{
							sSym = s1;
							break;
						}
					}
					for ( int iI = 0; iI < pmSymList.sTSList.length; iI++ )
					{
						if ( s1.equalsIgnoreCase( pmSymList.sTSList[iI].trim() ) )
						{
							iInt = pmSymList.iTSList[iI];
							break;
						}
					}
					// Later matches override earlier ones within the token, so getNumber has the
					// final say on the time frame.
					int iType = PanelMenuBar.getType( s1.trim() );
					if ( iType != -1 )
						iInt = iType;
					iType = getNumber( s1 );
					if ( iType != -1 )
						iInt = iType;
				}
				ChartDataSeries cds2;
				if ( iInt == -2 )
					cds2 = LoadManager.getBTCDS( sSym );
				else
					cds2 = LoadManager.getCDS( sSym, iInt, null );
				if ( cds2 != null )
				{
					// Maps this series' bar index onto the matching bar of the other series.
					int aInd = getAInd( cds, cds2, index );
					NVP vGetValue = calcExpr( cds2, s.substring( isym ), aInd );
					sPA.push( vGetValue.dValue );
					return skip( cds, s, isym + vGetValue.iType, "\t) " );
				}
				// A series that could not be loaded is reported with the -9999 error code.
				return -9999;
			}
			// Without a series, this only checks that the named series can be loaded, defaulting
			// to EUR/USD and 31. The value is then evaluated with no series.
			StringTokenizer stSym = new StringTokenizer( sym.Value, "\",*" );
			String sSym = null;
			int iInt = -1;
			while ( stSym.hasMoreTokens() )
			{
				String s1 = stSym.nextToken();
				if ( s1.length() == 7 && s1.charAt( 3 ) == '/' )
					sSym = s1;
				for ( int iI = 0; iI < pmSymList.sTSList.length; iI++ )
				{
					if ( s1.equalsIgnoreCase( pmSymList.sTSList[iI] ) )
					{
						iInt = pmSymList.iTSList[iI];
						break;
					}
				}
			}
			if ( sSym != null || iInt != -1 )
			{
				if ( sSym == null )
					sSym = "EUR/USD";
				if ( iInt == -1 )
					iInt = 31;
				ChartDataSeries cds2 = LoadManager.getCDS( sSym, iInt, null );
				if ( cds2 == null )
					return -9999;
			}
			NVP vGetValue = calcExpr( null, s.substring( isym ), index );
			// A genuine value of exactly -9999 cannot be told apart from the error code.
			if ( vGetValue.dValue == -9999.0 )
				return -9999;
			sPA.push( vGetValue.dValue );
			return skip( cds, s, isym + vGetValue.iType, "\t) " );
		}
		if ( exp == null )
		{
			// sErrMsg is static, so it holds only the message of the most recent failure.
			sErrMsg = "Name Error: " + s;
			return -9999;
		}
		// plain name, optionally followed by [..] and (..)
		iPos = exp.iType;
		sName = sName + exp.Value;
		// Any [..] and (..) suffixes become part of the lookup name.
		NVP param1 = getNext( cds, s, iPos, " ", '[', "]()\r\n", ']' );
		if ( param1 != null )
		{
			iPos = param1.iType;
			sName = sName + param1.Value;
		}
		NVP param2 = getNext( cds, s, iPos, " ", '(', ")\r\n", ')', true );
		if ( param2 != null )
		{
			iPos = param2.iType;
			sName = sName + param2.Value;
		}
		String sV;
		if ( cds == null )
			sV = getString( sName );
		else
			sV = cds.getString( sName );
		// A string-valued name is pushed as an NVP with iOver 2. Otherwise the numeric value is
		// used, with -9999 meaning failure.
		if ( sV != null )
		{
			NVP nvpS = new NVP( "", sV );
			nvpS.iOver = 2;
			sPA.push( nvpS );
			return iPos;
		}
		float fl = getValue( cds, sName, index );
		if ( fl == -9999.0F )
		{
			sErrMsg = "Get Value Error: '" + sName + "'";
			return -9999;
		}
		sPA.push( fl );
		return iPos;
	}

        public static int getPP(char ch) {
                if (ch >= 0 && ch <= 5) { // comparison operators
                        return 2;

                } else if (ch == '&' || ch == '|') {
                        return 1;
                } else if (ch == '+' || ch == '-') {
                        return 3;
                } else if (ch == '*' || ch == '/') {
                        return 4;
                } else if (ch == 'N' || ch == '!') {
                        return 5;
                } else if (ch == '(') {
                        return 6;
                } else if (ch == ')') {
                        return 0;
                } else {
                        return -1;
                }
        }

        public static double getAND(double d1, double d2) {
                if (d1 != 0 && d2 != 0) {
                        return 1;
                } else {
                        return 0;
                }
        }

        public static double getOR(double d1, double d2) {
                if (d1 == 0 && d2 == 0) {
                        return 0;
                } else {
                        return 1;
                }
        }

        static String getString(NVP nvp) {
                if (nvp.iOver == 1) {
                        return "" + Math.round(nvp.dValue);
                } else if (nvp.iOver == 0) {
                        int iNO = 4;
                        if (Math.abs(nvp.dValue) > 30)
                                iNO = 2;
                        if (Global.bExtraDecimalPlace)
                                iNO++;
                        if (Math.abs(nvp.dValue) < 0.001)
                                iNO = 8;
                        return Global.Round(nvp.dValue, iNO);
                } else {
                        return nvp.Value;
                }
        }

        public static NVP calc(NVP d1, NVP d2, char ch) {
                if (d1 == null || d2 == null)
                        return null;
                if (d1.iOver == 2 || d2.iOver == 2) {
                        String s = null;

                        switch (ch) {
                        case '\0':
                                int b = 0;
                                if (getString(d1).compareTo(getString(d2)) > 0)
                                        b = 1;
                                NVP nvp = new NVP("", "");
                                nvp.dValue = b;
                                return nvp;
                        case '\u0001':
                                b = 0;
                                if (getString(d1).compareTo(getString(d2)) < 0)
                                        b = 1;
                                nvp = new NVP("", "");
                                nvp.dValue = b;
                                return nvp;
                        case '\u0002':
                                b = 1;
                                if (getString(d1).compareTo(getString(d2)) == 0)
                                        b = 0;
                                nvp = new NVP("", "");
                                nvp.dValue = b;
                                return nvp;
                        case '\u0003':
                                b = 0;
                                if (getString(d1).compareTo(getString(d2)) == 0)
                                        b = 1;
                                nvp = new NVP("", "");
                                nvp.dValue = b;
                                return nvp;
                        case '\u0005':
                                b = 0;
                                if (getString(d1).compareTo(getString(d2)) <= 0)
                                        b = 1;
                                nvp = new NVP("", "");
                                nvp.dValue = b;
                                return nvp;
                        case '\u0004':
                                b = 0;
                                if (getString(d1).compareTo(getString(d2)) >= 0)
                                        b = 1;
                                nvp = new NVP("", "");
                                nvp.dValue = b;
                                return nvp;
                        case '+':
                                s = "" + getString(d1) + getString(d2);
                                NVP nv = new NVP("", s);
                                nv.iOver = 2;
                                return nv;
                        default:
                                return null;
                        }
                }
                double d = calc(d1.dValue, d2.dValue, ch);
                if (d == -9999)
                        return null;
                NVP nv = new NVP("", "");
                nv.dValue = d;
                if (d1.iOver == 1 && d2.iOver == 1)
                        nv.iOver = 1;
                return nv;
        }

        public static double calc(double d1, double d2, char ch) {
                switch (ch) {
                case '\0':
                        d1 = Round(d1, iPrecision);
                        d2 = Round(d2, iPrecision);
                        if (d1 > d2)
                                return 1;
                        else
                                return 0;
                case '\u0001':
                        d1 = Round(d1, iPrecision);
                        d2 = Round(d2, iPrecision);
                        if (d1 < d2)
                                return 1;
                        else
                                return 0;
                case '\u0002':
                        d1 = Round(d1, iPrecision);
                        d2 = Round(d2, iPrecision);
                        if (d1 != d2)
                                return 1;
                        else
                                return 0;
                case '\u0003':
                        d1 = Round(d1, iPrecision);
                        d2 = Round(d2, iPrecision);
                        if (d1 == d2)
                                return 1;
                        else
                                return 0;
                case '\u0005':
                        d1 = Round(d1, iPrecision);
                        d2 = Round(d2, iPrecision);
                        if (d1 <= d2)
                                return 1;
                        else
                                return 0;
                case '\u0004':
                        d1 = Round(d1, iPrecision);
                        d2 = Round(d2, iPrecision);
                        if (d1 >= d2)
                                return 1;
                        else
                                return 0;
                case '+':
                        return d1 + d2;
                case '-':
                        return d1 - d2;
                case '*':
                        return d1 * d2;
                case '/':
                        if (d2 != 0)
                                return d1 / d2;
                        else
                                return d1 / 1.5;
                case '&': // AND
                        return getAND(d1, d2);
                case '|': // OR
                        return getOR(d1, d2);
                default:
                        sErrMsg = "Operation Error";
                        return -9999;

                }

        }

        public static int calcL(charStack sOP, dblStack sPA) {
                if (sOP.size() < 2)
                        return -1;
                char ch1 = sOP.getLast();
                char ch2 = sOP.get2Last();

                if (ch1 == ')' && ch2 == '(') { // delete ()
                        sOP.pop();
                        sOP.pop();
                        return 0;
                }

                if (getPP(ch1) > getPP(ch2) || ch2 == '(') {
                        return 0;
                } else if (ch2 == 'N') { // negation
                        NVP d2 = sPA.getLast();
                        d2.dValue = -1 * d2.dValue;
                        sOP.pop();
                        sOP.pop();
                        sOP.push(ch1);
                        return 1;
                } else if (ch2 == '!') { // logical not
                        NVP d2 = sPA.getLast();
                        if (d2.dValue == 0)
                                d2.dValue = 1;
                        else
                                d2.dValue = 0;
                        sOP.pop();
                        sOP.pop();
                        sOP.push(ch1);
                        return 1;
                }

                NVP d2 = sPA.getLast();
                NVP d1 = sPA.get2Last();
                NVP d = calc(d1, d2, ch2);
                sPA.pop();
                sPA.pop();
                sPA.push(d);
                sOP.pop();
                sOP.pop();
                sOP.push(ch1);
                return 1;
        }

        public static int calcP(charStack sOP, dblStack sPA) {
                char ch;
                while ((ch = sOP.pop()) != '(' && ch != 'E') {
                        if (ch == 'N') { // negation
                                NVP d2 = sPA.getLast();
                                d2.dValue = -1 * d2.dValue;
                        } else if (ch == '!') { // logical not
                                NVP d2 = sPA.getLast();
                                if (d2.dValue == 0)
                                        d2.dValue = 1;
                                else
                                        d2.dValue = 0;
                        } else {
                                if (sPA.size() < 2)
                                        break;
                                NVP d2 = sPA.pop();
                                NVP d1 = sPA.pop();
                                NVP d = calc(d1, d2, ch);
                                sPA.push(d);
                        }
                }
                if (ch != 'E')
                        sOP.push(ch);
                return 1;
        }

        public static boolean isDigit(char ch) {
                if (ch >= '0' && ch <= '9')
                        return true;
                else
                        return false;
        }

        private static boolean isChar(char ch) {
                if (ch >= 'a' && ch <= 'z')
                        return true;
                else if (ch >= 'A' && ch <= 'Z')
                        return true;
                else if (ch == '_')
                        return true;
                else
                        return false;

        }

        private static boolean isInd(char ch) {
                if (ch >= 'a' && ch <= 'z')
                        return true;
                else if (ch >= 'A' && ch <= 'Z')
                        return true;
                else if (ch >= '0' && ch <= '9')
                        return true;
                else if (ch == '[' || ch == ']')
                        return true;
                else if (ch == '_')
                        return true;
                else
                        return false;

        }

        public static boolean EvaluateExpr(String s) {
                if (s.trim().length() == 0) {
                        sErrMsg = "Expression could not be empty!";
                        return false;
                }

                String s2 = s.toUpperCase();

                m_vNVP.removeAllElements();
                v_Hlines.removeAllElements();
                if (normalList(s2) == true) {
                        Vector v = compile(s);
                        if (v == null)
                                return false;
                        else
                                return true;
                }

                NVP nd = calcExpr(null, s, -1);

                double d = nd.dValue;
                if (d == 1 || d == 0)
                        return true;
                return false;
        }

        public static boolean isBool(char ch) {
                if (ch == '=' || ch == '>' || ch == '<' || ch == '!')
                        return true;
                else
                        return false;
        }

        public static int getB(String s, int i) {

                int iLen = i + 2;
                if (iLen > s.length())
                        iLen = s.length();
                // get a potential operation with length 2
                String s2 = s.substring(i, iLen);

                if (s2.equals("<>") || s2.equals("!=")) {
                        return 2;

                } else if (s2.equals(">=") || s2.equals("=>")) {
                        return 4;
                } else if (s2.equals("<=") || s2.equals("=<")) {
                        return 5;
                }

                char ch = s.charAt(i);
                if (ch == '>')
                        return 0;
                else if (ch == '<')
                        return 1;
                else if (ch == '=')
                        return 3;
                return -1;

        }

        public static boolean isCon(char ch) {
                if (ch == '(' || ch == '+' || ch == '-' || ch == '*' || ch == '/' || ch == ')')
                        return true;
                else
                        return false;
        }

        public static boolean isOP(String s, int i) {
                char ch = s.charAt(i);
                if (ch == '(' || ch == ')')
                        return false;
                if (isBool(ch) || isCon(ch))
                        return true;
                if (s.length() > i + 3) {
                        String s2 = s.substring(i, i + 3);
                        if (s2.equalsIgnoreCase("AND"))
                                return true;
                }
                if (s.length() > i + 2) {
                        String s2 = s.substring(i, i + 2);
                        if (s2.equalsIgnoreCase("OR"))
                                return true;
                }
                return false;
        }

        static String getNear(String s, int index) {
                int i;
                for (i = index; i < 50 && i < s.length(); i++) {
                        if (s.charAt(i) == '\r' || s.charAt(i) == '\n')
                                break;
                }
                if (i > index)
                        return s.substring(index, i);
                else
                        return "None";
        }

        public static NVP calcExpr(ChartDataSeries cds, String s, int index) {
                try {
                        if (index == -1 && cds != null)
                                index = cds.GV().size() - 1;

                        charStack sOP = new charStack();
                        dblStack sPA = new dblStack();
                        boolean bLValue = false; // indicate how to deal with "5 (4 )" or
                        // 'a b' where a b are indicator without
                        // operator.
                        int i = 0; // index
                        int iPos = s.length() - 1;
                        // build the two stacks
                        for (i = 0; i < s.length(); i++) {
                                char ch = s.charAt(i);
                                if (ch == ',') {
                                        iPos = i;
                                        break;
                                }
                                if (sOP.size() == 0 && sPA.size() == 1 && isOP(s, i) == false && ch != ' ' && ch != '\r'
                                    && ch != '\n') {
                                        iPos = i;
                                        break;
                                }
                                if (isDigit(ch) || (ch == '-' && isDigit(s.charAt(i + 1))) || ch == '.') {
                                        i = getV(s, i, sPA) - 1;
                                        bLValue = true;
                                } else if (ch == '"' || ch == '\u201C') {
                                        i = getS(s, i, sPA) - 1;
                                        bLValue = true;
                                } else if (isBool(ch)) {
                                        bLValue = false;
                                        int iOP = getB(s, i);
                                        if (iOP != -1) {
                                                sOP.push((char) iOP);
                                                while (calcL(sOP, sPA) == 1) {}
                                        }
                                        if (iOP == 2 || iOP == 4 || iOP == 5)
                                                i++;
                                } else if (isChar(ch)) {
                                        if (s.length() > i + 3) {
                                                String s2 = s.substring(i, i + 3);
                                                if (s2.equalsIgnoreCase("AND")) {
                                                        sOP.push('&');
                                                        while (calcL(sOP, sPA) == 1) {}
                                                        i = i + 2;
                                                        bLValue = false;
                                                        continue;
                                                }
                                        }
                                        if (s.length() > i + 2) {
                                                String s2 = s.substring(i, i + 2);
                                                if (s2.equalsIgnoreCase("OR")) {
                                                        sOP.push('|');
                                                        while (calcL(sOP, sPA) == 1) {}
                                                        i = i + 1;
                                                        bLValue = false;
                                                        continue;
                                                }
                                        }
                                        // indicator
                                        if (bLValue) {
                                                iPos = i - 1;
                                                break;
                                        }
                                        int iLast = i;
                                        i = getIndicator(cds, s, i, sPA, index) - 1;
                                        if (i == -10000) {

                                                if (bLValue) {
                                                        calcP(sOP, sPA);
                                                        if (sPA.size() == 1 && sOP.size() == 0) {
                                                                NVP nvpv = sPA.pop();
                                                                nvpv.iType = iLast;
                                                                return nvpv;
                                                        }

                                                }

                                                NVP nvp = new NVP("", "");
                                                nvp.iType = iPos;
                                                nvp.dValue = -9999;
                                                return nvp;
                                        }
                                        bLValue = true;
                                } else if (isCon(ch)) {
                                        sOP.push(ch);
                                        while (calcL(sOP, sPA) == 1) {}

                                        // a lone closing ) ends the expression
                                        if (ch == ')' && sOP.size() == 1 && sPA.size() == 1 && sOP.charAt(0) == ')') {
                                                // before )
                                                iPos = i - 1;
                                                break;
                                        }

                                        bLValue = false;
                                }

                        }

                        calcP(sOP, sPA);
                        NVP nvp = new NVP("", "");
                        nvp.iType = iPos;
                        if (sPA.size() == 1) {
                                nvp = sPA.pop();
                                nvp.iType = iPos;
                                return nvp;
                        }
                        sErrMsg = "Expression Error.";
                        nvp.dValue = -9999;
                        return nvp;

                } catch (Exception e) {
                        e.printStackTrace();
                        sErrMsg = "Expression Error.";
                        NVP nvp = new NVP("", "");
                        nvp.dValue = -9999;
                        return nvp;
                }

        }

        public static NVP calcExpr2(ChartDataSeries cds, String s, int index) {
                return calcExpr2(cds, s, index, 0);
        }

        public static NVP calcExpr2(ChartDataSeries cds, String s, int index, int iStart) {
                try {
                        int iLen = s.length();

                        if (index == -1 && cds != null)
                                index = cds.GV().size() - 1;

                        charStack sOP = new charStack();
                        dblStack sPA = new dblStack();
                        boolean bLValue = false; // indicate how to deal with "5 (4 )" or
                        // 'a b' where a b are indicator without
                        // operator.
                        int i = iStart; // index
                        int iPos = s.length() - 1;
                        int iLast = iStart;
                        char ch = '\0';
                        // build the two stacks
                        for (i = iStart; i < s.length(); i++) {
                                i = skipComm(cds, s, i);
                                if (i < iLen)
                                        ch = s.charAt(i);
                                if (ch >= 0x80) {
                                        sErrMsg = "Invalid Charactor around " + getNear(s, i);
                                        NVP err = new NVP("", "");
                                        err.dValue = -19999;
                                        return err;
                                }
                                if (ch == ',') {
                                        iPos = i - 1;
                                        break;
                                }
                                if (sOP.size() == 0 && sPA.size() == 1 && isOP(s, i) == false && ch != ' ' && ch != '\r'
                                    && ch != '\n' && ch != '\t') {
                                        iPos = i - 1;
                                        break;
                                }
                                if (isDigit(ch) || (ch == '-' && isDigit(s.charAt(i + 1))) || ch == '.') {
                                        i = getV(s, i, sPA) - 1;
                                        iLast = i;
                                        bLValue = true;
                                } else if (ch == '"' || ch == '\u201C') {
                                        i = getS(s, i, sPA) - 1;
                                        iLast = i;
                                        bLValue = true;
                                } else if (isBool(ch)) {
                                        bLValue = false;
                                        int iOP = getB(s, i);
                                        if (iOP != -1) {
                                                sOP.push((char) iOP);
                                                while (calcL(sOP, sPA) == 1) {}
                                        }
                                        if (iOP == 2 || iOP == 4 || iOP == 5)
                                                i++;
                                        iLast = i;
                                } else if (isChar(ch)) {

                                        if (s.length() > i + 3) {
                                                String s2 = s.substring(i, i + 3);
                                                if (s2.equalsIgnoreCase("AND")) {
                                                        sOP.push('&');
                                                        while (calcL(sOP, sPA) == 1) {}
                                                        i = i + 2;
                                                        iLast = i;
                                                        bLValue = false;
                                                        continue;
                                                }
                                        }
                                        if (s.length() > i + 2) {
                                                String s2 = s.substring(i, i + 2);
                                                if (s2.equalsIgnoreCase("OR")) {
                                                        sOP.push('|');
                                                        while (calcL(sOP, sPA) == 1) {}
                                                        i = i + 1;
                                                        iLast = i;
                                                        bLValue = false;
                                                        continue;
                                                }
                                        }
                                        // indicator
                                        if (bLValue) {
                                                iPos = iLast;
                                                break;
                                        }
                                        i = getIndicator(cds, s, i, sPA, index) - 1;
                                        if (i == -10000) {

                                                if (bLValue) {
                                                        calcP(sOP, sPA);
                                                        if (sPA.size() == 1 && sOP.size() == 0) {
                                                                NVP nvpv = sPA.pop();
                                                                nvpv.iType = iLast;
                                                                return nvpv;
                                                        }

                                                }

                                                NVP nvp = new NVP("", "");
                                                nvp.iType = iLast;
                                                nvp.dValue = -9999;
                                                return nvp;
                                        }
                                        iLast = i;
                                        bLValue = true;
                                } else if (isCon(ch)) {
                                        sOP.push(ch);
                                        iLast = i;
                                        while (calcL(sOP, sPA) == 1) {}

                                        // a lone closing ) ends the expression
                                        if (ch == ')' && sOP.size() == 1 && sPA.size() == 1 && sOP.charAt(0) == ')') {
                                                // before )
                                                iPos = i - 1;
                                                break;
                                        }

                                        bLValue = false;
                                }

                        }

                        calcP(sOP, sPA);
                        NVP nvp = new NVP("", "");
                        nvp.iType = iLast;
                        if (sPA.size() == 1) {
                                nvp = sPA.pop();
                                nvp.iType = iLast;
                                return nvp;
                        }
                        sErrMsg = "Expression Error.";
                        nvp.dValue = -9999;
                        return nvp;

                } catch (Exception e) {
                        e.printStackTrace();
                        sErrMsg = "Expression Error.";
                        NVP nvp = new NVP("", "");
                        nvp.dValue = -9999;
                        return nvp;
                }

        }

	/**
	 * Parses one expression from iStart using an operator stack and a value stack. It stops at a
	 * top-level comma, at an unmatched ')' or at a keyword. The result's iType is the end index
	 * and vValue is the token list.
	 */
	public static NVP parseExpr(String s, int iStart) throws FXCompileException  {
		int iLen=s.length();
			
		charStack sOP=new charStack();
		dblStack sPA=new dblStack();

		boolean bLValue=false;
		
		int i=iStart;
		int iPos=s.length()-1;
		int iLast=iStart;
		char ch=0;
		
		Vector v_tokens=new Vector();
		
		
		for(i=iStart;i<s.length();i++)
		{
			i=skipComm(null,s,i);
			
			if(i<iLen)
				ch=s.charAt(i);
			
			if(ch==',')
			{
				iPos=i-1;
				break;
			}
			
			// With no pending operator and exactly one value, any further non-operator, non-blank
			// character starts the next part, so the expression ends here.
			if(sOP.asize()==0 && sPA.size()==1 && !isOP(s,i) && ch!=' ' && ch!='\r' && ch!='\n' && ch!='\t')
			{
				iPos=i-1;
				break;
			}
			
			// A '-' with no left value before it is unary minus, pushed as 'N'.
			if(!bLValue && ch=='-')
			{
				sOP.push('N');
					
				NVP token=new NVP(3);			
				token.iStart='N';
				v_tokens.addElement(token);

				iLast=i;
			}
			else if(!bLValue && ch=='!')
			{
				sOP.push(ch);

				NVP token=new NVP(3);			
				token.iStart=ch;
				v_tokens.addElement(token);

				iLast=i;
			}	
			else if(isDigit(ch)||ch=='.') // 123.34 .34
			{
				// getV returns the index just past the number; minus one because the loop adds
				// one.
				i=getV(s,i,sPA)-1;
				
				NVP nD=sPA.getLast(); 
				
				NVP token=new NVP(0);
				token.dValue=nD.dValue;
				// iOver is 1 for whole numbers and 0 otherwise, e.g. 3.0 gives 1 and 3.5 gives 0.
				if((int)nD.dValue-nD.dValue==0)
					token.iOver=1;
				else
					token.iOver=0;				
					
				v_tokens.addElement(token);

				
				iLast=i;
				bLValue=true;
			}
			else if(ch=='"' || ch==(char)8220 )	// 8220 like "
			{				
				i=getS(s,i,sPA)-1;
				
				NVP nD=sPA.getLast(); // should be the last one
				
				NVP token=new NVP(1);
				token.Value=nD.Value;
				token.iOver=2;

				v_tokens.addElement(token);

				iLast=i;
				bLValue=true;
			}
			else if(isBool(ch))
			{					
				bLValue=false;
				
				int iOP=getB(s,i);
				if(iOP!=-1)				
				{	
					sOP.push((char)iOP);

					NVP token=new NVP(2);			
					token.iStart=iOP;
					v_tokens.addElement(token);
					
					while(calcL(sOP,sPA)==1) ;
					
				}
				
				// two-character operators
				if(iOP==2||iOP==4||iOP==5) 
					i++;
				
				iLast=i;
			}
			else
			{
				if(isCon(ch)) //  () 			
				{
					sOP.push(ch);

					NVP token=new NVP(3);			
					token.iStart=ch;
					v_tokens.addElement(token);
					
					iLast=i;

					while(calcL(sOP,sPA)==1) ;
					// Only the unmatched ')' and one value remain, so this ')' closes the caller's
					// parameter list and is left out of the expression.
					if(ch==')' && sOP.size()==1 && sPA.size()==1 && sOP.charAt(0)==')')
					{
						// last of params
						iLast=i-1;
						iPos=i-1;
						break;
					}
					
					if(ch==')')
						bLValue=true;
					else
						bLValue=false;
				}
				if(isChar(ch))
				{				
					// The length test needs a character after "AND" (after "OR" below); a word at
					// the very end of the string is read as a variable. The index then moves to
					// the last letter so the loop's increment passes it.
					if(s.length()>i+3 && s.substring(i,i+3).equalsIgnoreCase("AND"))					
					{	
						sOP.push('&');

						v_tokens.addElement(new NVP(4));
						
						while(calcL(sOP,sPA)==1) ;					
						i=i+2;

						iLast=i;
						bLValue=false;
					}
					else if(s.length()>i+2 && s.substring(i,i+2).equalsIgnoreCase("OR"))					
					{		
						sOP.push('|');

						v_tokens.addElement(new NVP(5));

						while(calcL(sOP,sPA)==1) ;					
						i=i+1;

						iLast=i;
						bLValue=false;
					}
					else //  variable
					{
						if(bLValue)
						{
							iPos=iLast; // basically, all is value, the rest is doesn't belong to this exp
							break;
						}
						

						NVP nK=getNextV(null,s,i);
						if(nK!=null && iskeyword(nK.Value))
						{
							// the rest is for cmd
							iPos=iLast;
							break;
						}

						// When parseV returns -9999 the index becomes -10000, which marks an
						// error.
						i=parseV(s,i,sPA,v_tokens)-1; 
						if(i==-10000) // error
						{
							if(bLValue)
							{
								calcP(sOP,sPA);
								if(sPA.size()==1 && sOP.size()==0)
								{
									NVP nvpv=sPA.pop();
									nvpv.iType=iLast; //end
									return nvpv;
								}
							}
							throw new FXCompileException(8);					
						}
						
						iLast=i;
						bLValue=true;
					}
				}
			}
		} // for
		
		
		calcP(sOP,sPA);
		
		NVP nvp=new NVP("","");		
		nvp.iType=iLast; //end
		nvp.vValue=v_tokens;
		
		// Success needs exactly one value left after the final reduction.
		if(sPA.size()==1)
		{
			nvp=sPA.pop();
			nvp.iType=iLast; //end
			nvp.vValue=v_tokens;
			return nvp;
		}
		else if(sOP.size()==1 && sOP.charAt(0)==0)
		{
			return null;
		}
		else	 
		{
			throw new FXCompileException(7);
		}
	}	

	/**
	 * True only when the expression evaluates to exactly 1; any exception gives false.
	 */
	public boolean calcExpression2(ChartDataSeries cds, int ind) {
		try {
			NVP nd = calcExpr(cds, m_sExpress, ind);
			double d1 = nd.dValue;
			if (d1 != 1)
				return false;
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * In debug or no-write mode, this reports success without sending anything.
	 */
	public boolean insertDSI(ChartDataSeries cds, float p, String sTime)
	{
		if (Global.bDebug)
			return true;
		if (Global.bDSINoWrite)
			return true;

		// Only names starting with "ITS Short" post direction 'S'; all others post 'B'.
		char c = 'B';
		if (m_sName.startsWith("ITS Short")) {
			c = 'S';
		}

		// A missing or shorter than 12 character time is replaced by the clock's ET time.
		if (sTime == null || sTime.length() < 12)
			sTime = MinBar.m_clock.getETTime();

		String sLink = sDSILink + "?fx_id=" + cds.m_iStockID;
		sLink += "&type=" + ChartDataSeries.getInterval(cds.m_iType);
		sLink += "&direction=" + c;
		sLink += "&price=" + p;
		sLink += "&time=" + Global.enCode(sTime);

		System.out.println(sLink);
		ThreadURL tu = null;
		int iFail = 0;
		// Makes at most three attempts to open the link; false if none gives a reader.
		while (tu == null || tu.m_br == null) {
			if (iFail >= 3)
				break;
			tu = ThreadURL.getReader(sLink);
			iFail++;
		}
		if (tu == null || tu.m_br == null)
			return false;
		tu.close();

		return true;
	}

	/**
	 * Draws a red "A" and then the name, and returns x past the name plus a 10 pixel gap. crlist
	 * needs at least five colours.
	 */
	public int addInd(Graphics g, int x, int y, Color[] crlist) {
		g.setColor(Color.red);
		g.setFont(f2);
		g.drawString("A",x,y+1);
		x+=10;
		
		g.setFont(f);
		g.setColor(crlist[4]);
		FontMetrics fm=g.getFontMetrics();
		int wd=fm.stringWidth(m_sName);fm.getHeight();
		g.drawString(m_sName, x, y);
		x+=wd+10;
		
		return x;

	}

	public static void writeAlertLog(Alert a, ChartDataSeries cds,
			String sAlert) {
		try {

			FileWriter fw = new FileWriter("Alert.log", true);
			BufferedWriter bw = new BufferedWriter(fw);
			bw.write(sAlert);
			bw.write("\r\n");

			bw.close();
			fw.close();

			String sFile;
			// A type ending in 2 is labelled as a back test.
			if (cds.m_iType % 10 == 2) {
				sFile = "(BackTest)";
			} else {
				sFile = '(' + PanelMenuBar.getTypeString(cds.m_iType) + ')';
			}

			sFile = cds.m_sSymbol + sFile;
			String sName = "";
			// '/' and '.' are dropped from the file name, e.g. "EUR/USD(BackTest)" becomes
			// "EURUSD(BackTest).log".
			for (int i = 0; i < sFile.length(); i++) {
				if (sFile.charAt(i) == '/')
					continue;
				if (sFile.charAt(i) == '.')
					continue;
				sName += sFile.charAt(i);
			}

			addLog(sName + ".log", a.m_sName + "   " + sAlert);
		} catch (Exception e) {
			System.out.println("Write Aelrt Error!");
		}
	}

	public static void AlertLogIt(Alert a, ChartDataSeries cds, String sAlert) {
		try {
			if (AlertEditor.logps != null) {
				AlertEditor.logps.println(a.m_sName + "   " + sAlert);
			}

		} catch (Exception e) {
			System.out.println("Aelrt Logit Error!");
		}
	}

	public static NVP getNextCMD(ChartDataSeries cds, String s, int index) {
		return getNext(cds, s, index, ",;\t+-*/<>!= \n\r", "\t+-*/<>!= \n\r");
	}

	public static NVP getNextString(ChartDataSeries cds, String s, int index) {
		return getNext(cds, s, index, ", ", '"', "\"\n\r", '"');
	}

	public static boolean updateSignal(String sSystem, ChartDataSeries cds,
			AlertInfo ai) {

		// Other systems count as posted without any request.
		if (!sSystem.equalsIgnoreCase("FT")
				&& !sSystem.equalsIgnoreCase("ProSig")
				&& !sSystem.equalsIgnoreCase("FTNEW"))
			return true;

		String sIP = Global.getValueFromIni("SignalIP");
		String sPage = Global.getValueFromIni("SignalPage");

		if (sIP == null || sIP.length() == 0) {
			sIP = "http://www2.vendor.example/DataService/";
		}

		if (sPage == null || sPage.length() == 0) {
			if (sSystem.equalsIgnoreCase("FT")) {
				sPage = "TrainerInsert.asp";
			} else if (sSystem.equalsIgnoreCase("FTNEW")) {
				sPage = "TrainerProInsert.asp";
			} else if (sSystem.equalsIgnoreCase("ProSig")) {
				sPage = "ProSigInsert.asp";
			}
		}

		// Direction is the alert type minus one.
		String sLink = sIP + sPage + "?fx_id=" + cds.m_iStockID
				+ "&interval=" + ChartDataSeries.getInterval(cds.m_iType)
				+ "&direction=" + (ai.m_iAlertType - 1)
				+ "&price=" + ai.m_fPrice
				+ "&time=" + Global.enCode(ai.m_sTime);

		// A reply that is not a number counts as -1. On a CH chart, -2 and -3 count as success
		// without an ID.
		int iR = Global.getInt(Global.getStringbyURL(sLink), -1);
		if (cds.getCH()) {
			if (iR == -3)
				return true;
			if (iR == -2)
				return true;
		}

		if (iR < 0)
			return false;

		ai.m_iID = iR;
		ChartServer.sendAlert(iR, sSystem, cds, ai);

		return true;
	}

	public static void addAlert(ChartDataSeries cds, int index,
			int iAlertType, String sMess, Alert a, double d, String sContract, String sSystem, int ilot) {
		addAlert(cds, index, iAlertType, sMess, a, d, sContract, sSystem, null, null, ilot );
	}

	public static void addAlert(ChartDataSeries cds, int index,
			int iAlertType, String sMess, Alert a, double d, String sContract, String sSystem) {
		addAlert(cds, index, iAlertType, sMess, a, d, sContract, sSystem, null, null, Global.lotbase );
	}

	/**
	 * With sSystem set, the alert is kept only if it is a valid follow-up of the previous one and
	 * the server accepted it. Otherwise nothing is logged or shown.
	 */
	public static void addAlert(ChartDataSeries cds, int index,
								int iAlertType, String sMess, Alert a, double d, String sContract, String sSystem, String sRobot, String sFile, int ilot) {
		
		if (cds == null)
			return;

		AlertInfo pre = cds.getPrevAlertInfo(index + 1, sContract); 

		ChartTickInfo cti = (ChartTickInfo) (cds.GV().elementAt(index));
		float f = cti.m_fExit;
		// d == -1 means the bar's exit price is used.
		if (d != -1)
			f = (float) d;
		
		String sTime = cti.m_sTime;
		
		// The live last bar of an interday chart is stamped with the local clock time, not the bar
		// time.
		if (!cds.bTBTL && index == cds.GV().size() - 1 && Global.isInterday(cds.m_iType)) {							
			sTime = MinBar.m_clock.getLocalTime();									
		}									

		if (sMess == null || sMess.length() == 0)
			sMess = "Customized Alert";
		

		AlertInfo ai = new AlertInfo(sMess, 
				ilot, f, sTime, iAlertType, sContract);	
		ai.bVariLots = a.bLotChange;
		
		boolean b = false;
		
		if ( sSystem == null ) {

			b = cti.addAlert(ai, pre);
		} else {
			if ( (pre == null || AlertInfo.getValid(pre.m_iAlertType, ai.m_iAlertType)) && updateSignal(sSystem, cds, ai)) {
				b = cti.addAlert(ai, pre);
			}			
			else {
				return;
			}
		}			
		

		// For ADV data, validity is judged against the last accepted type, which overrides the
		// result above.
		if (cds.bADVData) {
			b = AlertInfo.getValid(cds.iDSIBSType, ai.m_iAlertType, ai.bVariLots);
		}
		
		
		if (b) {
			if (iAlertType == 1)
				a.iAlertResult += 1;
			if (iAlertType == 2)
				a.iAlertResult += 2;
			if (iAlertType == 3)
				a.iAlertResult += 4;
			if (iAlertType == 4)
				a.iAlertResult += 8;
			
			cds.m_fTLimit = 0;
			for(int i=0;i<cds.fBSLimit.length;i++ )
				for(int j=0;j<cds.fBSLimit[i].length;j++ )
					cds.fBSLimit[i][j]=0;

			ChartServer.send(cds, ai, a.getName());

			cds.calculatePosition(index, ai);


			// auto trading
			boolean breal=true;
			// Auto trading only runs for alerts at most 60 seconds older than the clock.
			long l=MinBar.m_clock.getLongTime();
			if(l-Date.parse(ai.m_sTime)>60*1000)
				breal=false;
			
			String cstypes = "C";			
			
			int fatindex = StartManager.getDefaultFAT(cstypes, cds.m_sSymbol, cds.m_iType, a.getName());

			if (breal && fatindex != -1 && !Global.bStopAutoTrading && !Global.bNoAutoTrading && (!Global.bStopAllTrading || Global.bRecon)) {
				if (!cds.bTBTL && !cds.bADVData) {
					
	
					float itradeunit = 0;
					float itradestop = 0;
					float itradelimit = 0;
					NVP nvpfat = (NVP) StartManager.gv_FAT.elementAt(fatindex);
					StringTokenizer st = new StringTokenizer(nvpfat.Settings,
							"^");
					// every entry has to belong to this strategy, the last one gives the settings
					while (st.hasMoreTokens()) {
						// Settings come in groups of five: an unused field, then unit, stop, limit
						// and strategy. The count must be a multiple of five or nextToken throws.
						// Any group for another strategy ends the whole method, so popup, mail and
						// log are skipped.
						st.nextToken();
						itradeunit = new Float(st.nextToken()).floatValue();
						itradestop = new Float(st.nextToken()).floatValue();
						itradelimit = new Float(st.nextToken()).floatValue();
						String astrategy = st.nextToken();
						if (!astrategy.equalsIgnoreCase(a.getName()))
							return;
					}
					
					String sSource = new StringBuilder(" local script ").append(a.getName()).append(" on Chart ").append(cds.m_sSymbol).append('(').append(PanelMenuBar.getTypeString(cds.m_iType)).append(") at ").append(ai.m_sTime).toString();

					String sstrategy = a.getName();
					String schart = new StringBuilder(String.valueOf(cds.m_sSymbol)).append('(').append(PanelMenuBar.getTypeString(cds.m_iType)).append(')').toString();

					boolean bclient=true;
					boolean bbnew=true;
					int tickno=0;

					float tradelot=ai.m_lots;
					// With default lots the FAT unit is used. Lots are floored, e.g. 2.7 becomes
					// 2.
					if(a.bLotdefault)
						tradelot=itradeunit;
					tradelot=(float)Math.floor(tradelot);

					TradeManager.addOrder(tickno, cds.m_sSymbol, tradelot, itradestop, itradelimit,
							ai.m_iAlertType, ai.m_sTime, f, sstrategy, schart, bclient, bbnew);
					TradingLog.writeatmLog("autotrading for script: "+tradelot+" lot "+cds.m_sSymbol+"$"+f+"$"+ChartDataSeries.getInterval(cds.m_iType)+"$"+ai.m_iAlertType+"$"+ai.m_sTime);
				}
			}
			
			
			// Remembers this type so the next ADV alert is checked against it.
			if (cds.bADVData) {
				a.vAIList.addElement(ai);
				cds.iDSIBSType = iAlertType;
			}

			if (Global.bDSISignal && Global.bBeta && sRobot == null)
				sRobot = "DSI";
			
			if (sRobot != null) {
				NewWinJ.dsiInsertDB(cds.m_sSymbol, f, ChartDataSeries.getInterval(cds.m_iType), iAlertType - 1, ai.m_sTime, sRobot, true);
			}
		}

		// Popup, mail and log happen only for the newest bar.
		if (b && index == cds.GV().size() - 1) {

			String s = sMess + Global.Translate(" Price: ") + f + Global.Translate(" Time: ") +  MinBar.m_clock.getLocalTime();
			String sTitle = cds.m_sSymbol + '(' + PanelMenuBar.getTypeString(cds.m_iType) + ") " + sMess;
			if (sFile != null)
				Global.writeFile(sFile, s + "\r\n", true);

			if ( Global.bCAlertPOP ) {
				// With pause-when-met set, the popup shows once and is then suppressed by the
				// status flag.
				if (!cds.bTBTL && !cds.bADVData && (!a.bPauseWhenMeet || !a.getStatus(cds).bNoMorePopup)) {					
					if (a != null&& a.m_sSound == null) {
						if (cds.mMB != null)
							cds.mMB.set(sTitle, s, null, 0, 0);
						else
							cds.mMB = new SC_DSIMessageBox(sTitle, s);
					} else {
						if (cds.mMB != null)
							cds.mMB.set(sTitle, s, a.m_sSound, a.m_iInterval,
									a.m_iTimes);
						else
							cds.mMB = new SC_DSIMessageBox(sTitle, s,
									a.m_sSound, a.m_iInterval, a.m_iTimes);
					}
					
					if (a.bPauseWhenMeet)
						a.getStatus(cds).bNoMorePopup = true;
				}
			}

			// Try to send an Email
			if (a.bSendMail && !cds.bTBTL)
				try {
					String sAdd = null;
					String ml = null;
					ml = Global.getValueFromIni("MailList");

					if (ml != null) {
						sAdd = ml;

						String sBody = "Symbol: " + cds.m_sSymbol + "\r\n";

						// Four decimals, or two for prices of 30 and above, plus one with the
						// extra decimal place, e.g. 1.23456 shows 4 places and 105.5 shows 2.
						int iNum = 4;
						if (cti.m_fExit >= 30)
							iNum = 2;

						if (Global.bExtraDecimalPlace)
							iNum++;

						sBody += "Price:  " + Global.Round(cti.m_fExit, iNum)
								+ "\r\n";
						sBody += "Time:   "
								+ MinBar.m_clock.getLocalTime() + "\r\n";
						sBody += "Alert Name:  " + a.m_sName + "\r\n";

						if (!cti.hasMail(sMess)) {

							String sCC = null;
							String sBCC = null;

							sCC = Global.getValueFromIni("EmailCCList");
							sBCC = Global.getValueFromIni("EmailBCCList");

							NewWinJ.sendMail(s, sBody, sAdd, sCC, sBCC);

							if (a.bPauseWhenMeet){
								a.getStatus(cds).bRunning=false;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			
			try{				
				if(a!=null && cds!=null)
					s="Alert("+a.m_sName+") on "+cds.m_sSymbol+" ("+PanelMenuBar.getTypeString(cds.m_iType)+") Action: "+s;
			}catch(Exception e){
				e.printStackTrace();
			}

			writeAlertLog(a, cds, s);

		}
	}

	//{{{ addAlertOnly
	/** Adds alert to chart windows */
	public static void addAlertOnly(ChartDataSeries cds,int index,String mess,Alert a)
	{
		if(cds==null)
			return;
		ChartTickInfo cti = (ChartTickInfo) cds.GV().elementAt(index);
		String sym = cds.m_sSymbol + "(" + PanelMenuBar.getTypeString(cds.m_iType) + ")";
		String s = mess + " on " + sym + Global.Translate(" Price: ") + cti.m_fExit + Global.Translate(" Time: ") + cti.m_sTime;
		AlertInfo ai = new AlertInfo(mess, 0, cti.m_fExit, cti.m_sTime, 0,"AlertOnly");
		if (Global.bCAlertPOP && !(a.bPauseWhenMeet && (a.getStatus(cds)).bNoMorePopup))
		{
			if (cti.m_vAlerts == null)
				cti.m_vAlerts = new Vector<AlertInfo>();
			cti.m_vAlerts.addElement(ai);
			// Popups appear only for the newest bar, while older bars just get the AlertInfo
			// recorded.
			if (index == cds.GV().size() - 1)
			{
				if (a != null && a.m_sSound == null)
					new SC_DSIMessageBox("Customized Alert", s);
				else
				new SC_DSIMessageBox("Customized Alert", s, a.m_sSound,
					 a.m_iInterval, a.m_iTimes);
			}
			// With bPauseWhenMeet, only the first hit per series shows. Later hits skip both the
			// popup and the AlertInfo but are still logged.
			if (a.bPauseWhenMeet)
				(a.getStatus(cds)).bNoMorePopup = true;
		}
		writeAlertLog(a,cds,s);
		}

	//}}}

 	//{{{ checkLimit
	 /** Checks the buy/sell limit prices against the bar **/
	 public static void checkLimit(ChartDataSeries cds, int ind,Alert a){
		 if(cds == null)
		 	return;
		 if (ind == -1)
		 	ind = cds.GV().size() - 1;
			
			ChartTickInfo cti = (ChartTickInfo) cds.GV().elementAt(ind);
				
			for (int i = 0; i < 4; i++)
			{
				// Column 0 fires when the bar reached down to the limit and closed at or above it.
				// Column 1 fires when it reached up to the limit and closed at or below it. Values
				// at or below 0.0001 count as unset.
				boolean bHas1 = cds.fBSLimit[i][0] > 0.0001
					 && cds.fBSLimit[i][0] >= cti.m_fLow;
				boolean bCon1 = (cds.fBSLimit[i][0] <= cti.m_fExit);
				boolean bHas2 = cds.fBSLimit[i][1] > 0.0001
					 && cds.fBSLimit[i][1] <= cti.m_fHigh;
				boolean bCon2 = (cds.fBSLimit[i][1] >= cti.m_fExit);
				float f = 0;
				// When both columns are set and both close conditions hold, column 0 wins.
				if ((bHas1 && bCon1 && !bHas2)
					 || (bHas1 && bHas2 && bCon1 && bCon2))
					f = cds.fBSLimit[i][0];
				if (bHas2 && bCon2 && !bHas1)
					f = cds.fBSLimit[i][1];
				if (cds.getCH())
				{
					boolean bHas3 = cds.fBSLimit[i][2] > 0.0001
						 && cds.fBSLimit[i][2] >= cti.m_fLow
						 && cds.fBSLimit[i][2] <= cti.m_fHigh;
					if (bHas3)
						f = cds.fBSLimit[i][2];
				}
				else
				{
					// Column 2 overrides columns 0 and 1. Without getCH it must lie within 0.05 of
					// the close for prices above 50, else within 0.0005.
					float fP = (cti.m_fExit > 50) ? 0.05f : 0.0005f;
					boolean bHas3 = cds.fBSLimit[i][2] > 0.0001
						 && Math.abs(cti.m_fExit - cds.fBSLimit[i][2]) <= fP;
					if (bHas3)
						f = cds.fBSLimit[i][2];
				}
				// f stays 0 when nothing fired. Row i becomes alert type i+1 with command
				// sCmdList[i], so fBSLimit needs 4 rows.
				if (f != 0)
					Alert.addAlert(cds, ind, i + 1, sCmdList[i],a, f, null, null);
			}

					
		}

		//}}}

//{{{ parseAction
	public static int parseAction(ChartDataSeries cds, String s, int ind,Alert a)
	{
		if (cds != null && a != null) {
		 AlertStatus as = a.getStatus(cds);
		 if(as != null && as.lPause != -1){
   		long l = MinBar.m_clock.getLongTime();
   		// An lPause of -1 means no pause. Until the clock reaches lPause, nothing runs and -1 is
   		// returned.
   		if (l < as.lPause) {
   			if (cds != null)
   				addLog(a,cds, "Alert Running Paused by User", false);
   			return (-1);
   		}
     }
		  }
		 
		if(a!=null)
			a.iAlertResult = 0;
		// Limit alerts are checked before the instructions run.
		checkLimit(cds,ind,a);
		
		if(a.v_ins == null)
			return -1;
		execute(cds,a.v_ins,ind,a,null);

		if (cds != null && cds.bStopLoss && !cds.bTBTL)
			checkLoss(cds,a);
		
		if (cds != null && !cds.bTBTL) {
			if(Global.bDebug &&!a.isIndicator()&& !cds.getCH())
				cds.updateIndicatorOnly();
			logViable(a,cds);
		}
		return (1);
	}

	//}}}

	//{{{ getIn
	public static boolean getIn(char ch ,String s){
			if(s == null)
				return false;
				int ch2 =(int)ch;
				for (int i = 0; i < s.length(); i++) {
					if (s.charAt(i) == ch2) {
						return true;
					}
				}
				return false;
	}

	//}}}

	//{{{ getNext
	public static NVP getNext(ChartDataSeries cds,String s, int iStart, String sN1, String sN2)
	{
		return getNext(cds,s, iStart, sN1, -1, sN2, -1, false);
	}

	//}}}

	//{{{ getNext
	public static NVP getNext(ChartDataSeries cds,String s, int iStart, String sN1, String sN2, boolean bP)
	{
		return getNext(cds,s, iStart, sN1, -1, sN2, -1, bP);
	}

	//}}}

	//{{{ adjustLayer
	static int adjustLayer(char ch, int iL, boolean bDO)
	{
		// Paren depth is tracked only when bDO is set.
		if (!bDO)
			return iL;
		if (ch == '(')
			iL++;
		if (ch == ')')
			iL--;
		return iL;
	}

	//}}}

		public static NVP getNext(ChartDataSeries cds,String s, int iStart, String sN1, int chS, String sN2, int chE)
{
		return getNext(cds,s, iStart, sN1, chS, sN2, chE, false);
}

	//{{{ skipComm
	static int skipComm(ChartDataSeries cds,String s, int index)
	{
		int in = skipComm2(cds,s, index);
		// This repeats until skipComm2 no longer moves, so adjacent comments and continuations are
		// all skipped.
		while (in != index)
		{
			index = in;
			in = skipComm2(cds,s, index);
		}
		if (cds == null)
			 iErrPos = skipComm2(cds,s, index);
		return (in);
	}

	//}}}
	//{{{ skipComm2
	/** process comments */
	static int skipComm2(ChartDataSeries cds,String s, int index)
	{
		int iOldIndex = index;
		int iLen = s.length();
		if (index >= iLen)
			return index;
		char ch = s.charAt(index);
		// Check for /* pairs
		if (ch == '/')
		{
			if (++index < iLen)
			{
				ch = s.charAt(index);
				if (ch == '*')
				{
					int index2 = s.indexOf("*/", index + 1);
					if (index2 != -1)
						return (index2 + 2);
					// For an unterminated block comment this returns the starting index, so no
					// progress is made and skipComm stops.
					return (index - 1);
				}
				else if (ch == '/')
				{
					int index2=s.indexOf("\r\n", index + 1);
					if(index2 != -1)
						return index2;
					index2 = s.indexOf("\r", index+1);
					if(index2 != -1)
						return index2;
					index2 = s.indexOf("\n", index+1);
					if(index2 != -1)
						return index2;
					return iLen;

				}
			}
		}
		// A backslash before a line break is a continuation, and both chars of a CR LF pair are
		// skipped.
		if (ch == '\\'
			 && (s.charAt(index + 1) == '\r' || s.charAt(index + 1) == '\n'))
		{
			index++;
			if (s.charAt(index + 1) == '\r' || s.charAt(index + 1) == '\n')
				index++;
			return index + 1;

		}
		return iOldIndex;
	}

	//}}}

	//{{{ getNext
	/** Get the next string from string */
	public static NVP getNext(ChartDataSeries cds,String s, int iStart, String sN1, int chS, String sN2, int chE, boolean bP)
	{
		NVP nvp = new NVP("", "");
		int iPos1 = iStart, iPos2 = iStart;
		int iLen = s.length();
		int iL = 0;
		char ch = 0;
		//get to the beginning
		if (iPos1 < iLen)
		{
			iPos1 = skipComm(cds,s, iPos1);
			if (iPos1 < iLen)
				ch = s.charAt(iPos1);
		}
		while (iPos1 < iLen && getIn(ch,sN1))
		{
			iPos1 = skipComm(cds,s, iPos1);
			iL = adjustLayer(ch, iL, bP);
			if (++iPos1 < iLen)
			{
				iPos1 = skipComm(cds,s, iPos1);
				if (iPos1 < iLen)
					ch = s.charAt(iPos1);
			}
		}

		iPos1 = skipComm(cds,s, iPos1);
		if (iPos1 < iLen)
			ch = s.charAt(iPos1);
		// check StartChar
		if (iPos1 < iLen && chS != -1 && ch != chS)
			return null;
		// check EndChar
		iPos2 = iPos1;
		boolean bIn = false;
		if (iPos2 < iLen)
		{
			iPos2 = skipComm(cds,s, iPos2);
			if (iPos2 < iLen)
				ch = s.charAt(iPos2);
			iL = adjustLayer(ch, iL, bP);
		}
		// Scanning runs until a char from sN2 at paren depth 0. The first char is always taken, so
		// a terminator cannot end an empty token.
		while (iPos2 < iLen
			 && (iPos2 == iPos1 || !getIn(ch,sN2) || iL > 0))
		{
			iPos2 = skipComm(cds,s, iPos2);
			if (iPos2 < iLen)
				ch = s.charAt(iPos2);
			if (ch == chE)
				bIn = true;
			if (++iPos2 < iLen)
			{
				iPos2 = skipComm(cds,s, iPos2);
				if (iPos2 < iLen)
					ch = s.charAt(iPos2);
				iL = adjustLayer(ch, iL, bP);
			}
		}
		iPos2 = skipComm(cds,s, iPos2);
		if (iPos2 < iLen)
			ch = s.charAt(iPos2);
		// A required end char is consumed and kept in the value.
		if (iPos2 < iLen && ch == chE)
		{
			iPos2++;
			iPos2 = skipComm(cds,s, iPos2);
			if (iPos2 < iLen)
				ch = s.charAt(iPos2);
			bIn = true;
		}

		// This returns null when chE is required but unseen, or when nothing was read. Otherwise
		// iType holds the end position for the next call.
		if (chE != -1 && bIn == false)
			return null;
		if (iPos2 != iPos1)
		{
			if (iPos2 != iLen)
				nvp.Value = removeComments(s.substring(iPos1, iPos2));
			else
				nvp.Value = removeComments(s.substring(iPos1));
			nvp.iType = iPos2;
			nvp.iStart = iPos1;
			return nvp;
		}
		else
			return null;
	}

	//}}}

	
	//{{{ startsWith
	public static boolean startsWith(String s1, String s2)
	{
		if (s1 == null || s2 == null)
			return (false);
		// Only the first token before any of [](),@ is compared, ignoring case, so "Close[1]"
		// starts with "close".
		StringTokenizer st = new StringTokenizer(s1, "[](),@");
		if (!st.hasMoreTokens())
			return (false);
		if (st.nextToken().equalsIgnoreCase(s2) == false)
			return (false);
		else
			return (true);
	}

	//}}}

	//{{{ getTick
	public static ChartTickInfo getTick(ChartDataSeries cds, int index, String s)
	{
		int ind = getLast(cds, s, index);
		ind = index - ind;
		// Offsets reaching past the first bar clamp to bar 0.
		if (ind < 0)
			ind = 0;
		return (ChartTickInfo) cds.GV().elementAt(ind);
	}

	//}}}
	//{{{ getLastTradePrice
	public static float getLastTradePrice(ChartDataSeries cds, int index, int iOff, String sCon)
	{
		return getLastTradePrice(cds, index, iOff, sCon, true);
	}

	public static float getLastTradePrice(ChartDataSeries cds, int index, int iOff, String sCon,boolean bexitzero)
	{
		if (cds == null)
			return 0;
		if (index == -1)
			index = cds.GV().size() - 1;

		int iNO = 0;
		for (int i = index; i >= 0; i--)
		{
			ChartTickInfo cti = (ChartTickInfo) cds.GV().elementAt(i);
			if (cti.m_vAlerts == null)
				continue;
			for (int j = cti.m_vAlerts.size() - 1; j >= 0; j--)
			{
				AlertInfo ai = (AlertInfo) cti.m_vAlerts.elementAt(j);
				float f = -9999;
			    // With no condition name, alerts whose name holds "ITS" are skipped. With a name,
			    // only alerts whose message equals it, ignoring case, count.
			    if ((sCon == null && ai.m_sName.indexOf("ITS") == -1)
			        || (sCon != null && sCon.equalsIgnoreCase(ai.m_sMess)))
			    		{
					// The sign carries direction: type 1 gives +price and type 2 gives -price.
					// Types 3 and 4 give 0 when bexitzero is set, otherwise -price for 3 and
					// +price for 4. The value -9999 marks an uncounted alert.
					if (ai.m_iAlertType == 1)
						f = ai.m_fPrice;
				    if (ai.m_iAlertType == 2)
						f = -ai.m_fPrice;
					if (ai.m_iAlertType == 3 || ai.m_iAlertType == 4)
					    if (bexitzero)
							f = 0;
						else 
							if (ai.m_iAlertType == 3)
								f = -ai.m_fPrice;
							else 
								f = ai.m_fPrice;	
					// The first iOff matches are skipped, so iOff=0 returns the newest one.
					if (f != -9999 && ++iNO > iOff)
						return (f);
				}
			}
		}

		// Trades in m_vecPF are searched only after all bars, and only when bTBTL is set.
		if(cds.bTBTL && cds.m_vecPF.size()>0){
			for (int j = cds.m_vecPF.size() - 1; j >= 0; j--)
			{
				AlertInfo ai = (AlertInfo) cds.m_vecPF.elementAt(j);
				float f = -9999;
				if ((sCon == null && ai.m_sName.indexOf("ITS") == -1)
				    || (sCon != null && sCon.equalsIgnoreCase(ai.m_sMess)))
						{
					if (ai.m_iAlertType == 1)
						f = ai.m_fPrice;
					if (ai.m_iAlertType == 2)
						f = -ai.m_fPrice;
					if (ai.m_iAlertType == 3 || ai.m_iAlertType == 4)
						if (bexitzero)
							f = 0;
						else 
							if (ai.m_iAlertType == 3)
								f = -ai.m_fPrice;
							else 
								f = ai.m_fPrice;	
				
					if (f != -9999 && ++iNO > iOff)
						return (f);
				}
			}
			return 0;
		}
		
		return 0;
		
	}

	//}}}

	//{{{ getTypeTradePrice
	public static float getTypeTradePrice(ChartDataSeries cds, int index, int iOff, int iType)
	{
		if (cds == null)
			return 0;
		if (index == -1)
			index = cds.GV().size() - 1;

		int iNO = 0;
		for (int i = index; i >= 0; i--)
		{
			ChartTickInfo cti = (ChartTickInfo) cds.GV().elementAt(i);
			if (cti.m_vAlerts == null)
				continue;
			for (int j = cti.m_vAlerts.size() - 1; j >= 0; j--)
			{
				AlertInfo ai = (AlertInfo) cti.m_vAlerts.elementAt(j);
				if (ai.m_sName.indexOf("ITS") != -1)
					continue;
				// Unlike getTradeBarIndex, every non-ITS alert counts toward iOff whatever its
				// type. The price is returned only if the alert at that position has iType, else
				// 0.
				if (iNO == iOff)
				{
					if (ai.m_iAlertType == iType)
						return (ai.m_fPrice);
					return (0);
				}
				iNO++;
			}
		}

		if(cds.bTBTL && cds.m_vecPF.size()>0){
			for (int j = cds.m_vecPF.size() - 1; j >= 0; j--)
			{
				AlertInfo ai = (AlertInfo) cds.m_vecPF.elementAt(j);
				if (ai.m_sName.indexOf("ITS") != -1)
					continue;
				if (iNO == iOff)
				{
					if (ai.m_iAlertType == iType)
						return (ai.m_fPrice);
					return (0);
				}
				iNO++;
			}
		}
		return 0;
	}

	//}}}

	//{{{ getTradeAmount
	public static int getTradeAmount(ChartDataSeries cds, int index, int iOff)
	{
		if (cds == null || cds.m_vecOpenPositions == null
			 || cds.m_vecClosedPositions == null)
			return 0;
		if (index == -1)
			index = cds.GV().size() - 1;
		int iAmount = 0;
		int idirect = 1;
		int iposoff = 0;
		
		iposoff = getTradeBarIndex(cds, index, iOff);
		if(iposoff>index || iposoff < 0)
			return 0;

		Vector vOpen = cds.m_vecOpenPositions;
		for (int j = 0; j < vOpen.size(); j++)
		{
			TradeInfo ti = (TradeInfo) vOpen.elementAt(j);
			
			// The refreshed bar index is written back into the TradeInfo, so this query changes
			// the stored positions.
			int newoindex = cds.getBarIndex(ti.openTime, ti.openCDSPos);
			ti.openCDSPos = newoindex;
			// The loop stops at the first position opened at or after the cutoff bar, so vOpen
			// must be ordered by opening bar.
			if (ti.openCDSPos >= (index-iposoff+1))
				break;
			if (ti.openAlertType == 2){
				idirect = -1;
			} else
				idirect = 1;
			iAmount = iAmount + ti.lot * idirect;
		}
		
		Vector vClose = cds.m_vecClosedPositions;
		// Closed positions are walked newest first, stopping at the first one closed at or before
		// the cutoff. Only those closed after the cutoff but opened before it still count as held.
		for (int j = vClose.size()-1; j >=0; j--)
		{
			int newoindex, newcindex;
			TradeInfo ti = (TradeInfo) vClose.elementAt(j);
			newcindex = cds.getBarIndex(ti.closeTime, ti.closeCDSPos);
			ti.closeCDSPos = newcindex;
			if (ti.closeCDSPos <= (index - iposoff + 1))
				break;
			if (ti.openAlertType == 2)
				idirect = -1;
			else
				idirect = 1;
			newoindex = cds.getBarIndex(ti.openTime, ti.openCDSPos);
			ti.openCDSPos = newoindex;
			if (ti.openCDSPos < (index - iposoff + 1))
				iAmount = iAmount + ti.lot * idirect;
		}
		return iAmount;
	}

	//}}}
	
	//{{{ getOpenProfit
	public static float getOpenProfit(ChartDataSeries cds, int index, int iOff)
	{
		if (cds == null || cds.m_vecOpenPositions == null
			 || cds.m_vecClosedPositions == null)
			return 0;
		if (index == -1)
			index = cds.GV().size() - 1;
		float oprofit = 0;
		int idirect = 1;
		int iposoff = 0;
		int iMul = 10000;

		iposoff = getTradeBarIndex(cds, index, iOff);
		if (iposoff > index || iposoff < 0)
			return 0;

		ChartTickInfo cti = null;
		if (iOff > 0)
		{
			int closepos = getTradeBarIndex(cds, index, iOff - 1);
			// For a past offset the close price comes from one bar after the next newer trade.
			cti = (ChartTickInfo) cds.GV().elementAt(index - closepos + 1);
		}
		else
			cti = (ChartTickInfo) cds.GV().elementAt(index);

		float closeprice = cti.m_fExit;
		// Prices above 50 use a scale of 100 instead of 10000. The same threshold of 50 picks the
		// tolerance in checkLimit.
		if (closeprice > 50)
			iMul = 100;

		Vector vOpen = cds.m_vecOpenPositions;
		for (int j = 0; j < vOpen.size(); j++)
		{
			TradeInfo ti = (TradeInfo) vOpen.elementAt(j);

			int newoindex = cds.getBarIndex(ti.openTime, ti.openCDSPos);
			ti.openCDSPos = newoindex;
			if (ti.openCDSPos >= (index - iposoff + 1))
				break;
			if (ti.openAlertType == 2)
			{
				idirect = -1;
			}
			else
				idirect = 1;
			// The price difference is scaled by iMul and rounded per position, e.g. long 1 lot,
			// open 1.2300, close 1.2345, iMul 10000 gives round(45.0) = 45, which is then divided
			// by 10 here and by iMul on return.
			oprofit += (float)(ti.lot * idirect * Math.round((closeprice - ti.openPrice) * iMul) / 10);
		}

		Vector vClose = cds.m_vecClosedPositions;
		for (int j = vClose.size() - 1; j >= 0; j--)
		{
			int newoindex, newcindex;
			TradeInfo ti = (TradeInfo) vClose.elementAt(j);
			newcindex = cds.getBarIndex(ti.closeTime, ti.closeCDSPos);
			ti.closeCDSPos = newcindex;
			if (ti.closeCDSPos <= (index - iposoff + 1))
				break;
			if (ti.openAlertType == 2)
				idirect = -1;
			else
				idirect = 1;
			newoindex = cds.getBarIndex(ti.openTime, ti.openCDSPos);
			ti.openCDSPos = newoindex;
			if (ti.openCDSPos < (index - iposoff + 1))
				oprofit += (float)(ti.lot * idirect * Math.round((closeprice - ti.openPrice) * iMul) / 10);
		}
		return oprofit / iMul;
	}

	//}}}


	//{{{ getTradeBarIndex
	public static int getTradeBarIndex(ChartDataSeries cds, int index, int iOff)
	{
		if (cds == null)
			return -1;
		if (index == -1)
			index = cds.GV().size() - 1;

		int iNO = 0;
		for (int i = index; i >= 0; i--)
		{
			ChartTickInfo cti = (ChartTickInfo) cds.GV().elementAt(i);
			if (cti.m_vAlerts == null)
				continue;
			for (int j = cti.m_vAlerts.size() - 1; j >= 0; j--)
			{
				AlertInfo ai = (AlertInfo) cti.m_vAlerts.elementAt(j);
				float f = -9999;
				if (ai.m_sName.indexOf("ITS") == -1)
				{
					if (ai.m_iAlertType == 1)
						f = ai.m_fPrice;
					if (ai.m_iAlertType == 2)
						f = -ai.m_fPrice;
					if (ai.m_iAlertType == 3 || ai.m_iAlertType == 4)
						f = 0;
					if (f != -9999
						 && ++iNO > iOff)
						return (index - i);
				}
			}
		}
		return -1;
	}

	//}}}

	//{{{ getLast
	/**Gets the bar offset given in brackets, e.g. name[offset]*/
	public static int getLast(ChartDataSeries cds, String s, int ind)
	{
		if (cds == null)
			return 0;
		// Everything from the first "(" on is dropped, so "High[2](x)" reads the offset "2".
		int iPos = s.indexOf("(");
		String ss = s;
		if (iPos != -1)
			ss = s.substring(0, iPos);
		try
		{
			StringTokenizer st = new StringTokenizer(ss, "[]");
			if (st.hasMoreTokens())
				st.nextToken();
			else
				return 0;
			if (!st.hasMoreTokens())
				return 0;
			String sLast = st.nextToken();
			// Offsets containing ":" or "/" go to cds.getBarLast. Others are evaluated as
			// expressions and truncated to int.
			if (sLast.indexOf(":") != -1 || sLast.indexOf("/") != -1)
				return cds.getBarLast(sLast, ind);
			NVP last = calcExpr(cds, sLast, ind);
			return (int) last.dValue;

		}
		catch (Exception e)
		{
			// Any parse failure yields offset 0.
			e.printStackTrace();
		}
		return (0);
	}
	//}}}

	public static int getLast2(ChartDataSeries cds, String s, int ind)
	{	if( cds == null )
			return 0;

		try
		{	StringTokenizer st = new StringTokenizer(s, "[]");
			if( st.hasMoreTokens() == false )
				return 0;
			String sLast = st.nextToken();
			if( sLast.indexOf(":") != -1 || sLast.indexOf("/") != -1 )
				return cds.getBarLast( sLast, ind );

			NVP last = Alert.calcExpr( cds, sLast, ind );
			return (int)last.dValue;
		}catch(Exception e)
		{	e.printStackTrace(); }

		return 0;
	}

	// A special boolean value '_' is also allowed
	public static boolean inNoIndList(ChartDataSeries cds, String s)
	{	s = s.toUpperCase();
		for( int i = 0; i < sNoIndList.length; i++ )
			if( Alert.startsWith(s,sNoIndList[i]) )
				return true;

		return false;
	}

	public static String inViable(ChartDataSeries cds, String s)
	{	// Use the current series variables when a series is given
		Vector v = m_vNVP;
		if( cds != null )
			v = cds.m_vNVP;

		if( v == null )
			return null;

		int iSize = v.size();
		// The first name that s starts with wins, so the order of the vector decides between
		// overlapping names.
		for( int i = 0; i < iSize; i++ )
		{	NVP nvp = (NVP)v.elementAt( i );
			if( Alert.startsWith(s, nvp.Name) )
				return nvp.Name;
		}

		return null;
	}

	public static void addNVP( String name, float f )
	{	int iSize = m_vNVP.size();
		for( int i = 0; i < iSize; i++ )
		{	NVP nvp = (NVP)m_vNVP.elementAt( i );
			if( nvp.Name.equalsIgnoreCase( name ) )
			{	nvp.dValue = f;
				return;
			}
		}

		m_vNVP.addElement( new NVP( name, f ) );
	}

	/**
	 * An existing entry keeps its object, and only dValue is copied from nvp2.
	 */
	public static void addNVP( NVP nvp2 )
	{	int iSize = m_vNVP.size();
		for( int i = 0; i < iSize; i++ )
		{	NVP nvp = (NVP)m_vNVP.elementAt( i );
			if( nvp.Name.equalsIgnoreCase( nvp2.Name ) )
			{	nvp.dValue = nvp2.dValue;
				return;
			}
		}

		m_vNVP.addElement( nvp2 );
	}

	public static float getValue( String name )
	{	int iSize = m_vNVP.size();
		for( int i = 0; i < iSize; i++ )
		{	NVP nvp = (NVP)m_vNVP.elementAt( i );
			if( name.equalsIgnoreCase( nvp.Name ) )
				return (float)nvp.dValue;
		}

		// -9999 means the name was not found.
		return (float)-9999;
	}

	////////////////////////////////////////////////////////////////////

	public void genHis()
	{	 for( int i = 0; i < m_vseries.size(); i++ )
		getCDS( i ).genHisAlerts();
	}

	/**
	 * m_vseries and m_vstatus are kept index-aligned, one status per series. A series already
	 * present only has its priority updated.
	 */
	public boolean addCDS( ChartDataSeries cds, boolean bUpdate )
	{	 for( int i = 0; i < m_vseries.size(); i++ )
		{	if( getCDS( i ) == cds )
			{	cds.updatePriority();
				return false;
			}
		}

		m_vseries.addElement( cds );
		m_vstatus.addElement( new AlertStatus() );
		cds.addChart( this );

		try
		{	if( bUpdate )
				update(cds, -1, true);
		}catch(Exception e)
		{	e.printStackTrace(); 
		}

		return true;
	}

	public static void resetLog(Alert a, ChartDataSeries cds)
	{	if( cds == null ||a==null )
			return;

		a.getStatus(cds).cleanLog();
	}

	/**
	 * Nothing is logged for a series with bTBTL set or for a read-only alert. The int overload
	 * below checks neither.
	 */
	public static void addLog(Alert a, ChartDataSeries cds, String sLog, boolean addLineNO)
	{	if( cds != null && cds.bTBTL )
			return;
		if( a != null && a.bReadOnly )
			return;

		if( a != null && a.blog )
			AlertLogIt(a, cds, TradingLog.timestamp()+" "+sLog );

		if( Global.bDebug )
			System.out.println( sLog );
		if( cds == null ||a==null|| a.getStatus(cds) == null )	
			return;
		
		
		a.getStatus(cds).addLog(sLog, addLineNO);
	}

		public static void addLog(Alert a, ChartDataSeries cds, String sLog, int iL )
	{	if( a != null && a.blog )
			AlertLogIt(a, cds, TradingLog.timestamp()+" "+(iL+1)+"0 "+sLog );

		if( Global.bDebug )
			System.out.println( sLog );
		if( cds == null ||a==null|| a.getStatus(cds) == null )	
			return;
		
		
		// Lines are numbered as (iL+1) followed by "0", so iL = 4 gives "50 ".
		a.getStatus(cds).addLog((iL+1)+"0 "+sLog, false);
	}

	public static void endLog(Alert a, ChartDataSeries cds)
	{	if( cds == null ||a==null )
			return;
		if( a.bReadOnly )
			return;

		a.getStatus( cds ).endLog();
	}

	public static void logViable(Alert a, ChartDataSeries cds)
	{	Vector v;

		if( cds == null )
			v = m_vNVP;
		else v = cds.m_vNVP;
		if( v == null )
			return;

		addLog(a, cds, "", false );
		addLog(a, cds, "Values:", false);
		addLog(a, cds, "", false );
		for( int i = 0; i < v.size(); i++ )
		{	NVP nvp = (NVP)v.elementAt( i );
			// Entries with iType 1 are not listed, and iOver 2 prints the text value instead of
			// the rounded number.
			if( nvp.iType == 1 )
				continue;
			if( nvp.iOver == 2 )
        		addLog(a, cds, nvp.Name+" = "+nvp.Value, false);
        	else addLog(a, cds, nvp.Name+" = "+Global.Round(nvp.dValue, iPrecision), false);
		}

		if( cds == null || cds.v_StringV==null) return;
		for( int i = 0; i < cds.v_StringV.size(); i++ )
    	{ 	NVP nvp = (NVP)cds.v_StringV.elementAt( i );
          addLog(a, cds, nvp.Name+" = "+nvp.Value,false);
    	}
    }

	/**
	 * The sign of the last trade price picks the side. GV() must not be empty, because lastElement
	 * throws.
	 */
	public static void checkLoss(ChartDataSeries cds, Alert a)
	{	int iSize = cds.GV().size();
		ChartTickInfo cti = (ChartTickInfo)cds.GV().lastElement();
		float fLast = cti.m_fExit;
		float f = getLastTradePrice(cds, -1, 0, null);
		if( f > 0 && f-fLast>cds.fLossAmount )
			addAlert( cds, iSize-1, 3, "Automatic Stop Buy Loss", a, fLast, null, null );
		if( f < 0 && fLast+f>cds.fLossAmount )
			addAlert( cds, iSize-1, 4, "Automatic Stop Sell Loss", a, fLast, null, null );
	}

	public void resetAlert(ChartDataSeries cds)
	{	bReset = true;
		resetActions();
        try
        {   update(cds, -1, true);
        }catch(Exception e){ e.printStackTrace(); }
		bReset = false;
	}

	/**
	 * Rounds to iB decimals by scaling, so Round(1.23456, 2) goes 123.456 to 123 to 1.23.
	 */
	static double Round(double d, int iB)
	{	for( int i = 0; i < iB; i++ )
			d = d*10;
		d = Math.round(d);
		for( int i = 0; i < iB; i++ )
			d = d/10;	
		return d;
	}

	///////////////////////////////////////////////////////////////////////
	
	static void addLog(String file, String sAlert )
	{
		try
	    {	File f = new File("AlertLog");
	    	if( f.exists() == false )
	    		f.mkdir();
	    	// Appends one CRLF-terminated line, creating the AlertLog directory if needed.
	    	FileWriter fw = new FileWriter("AlertLog/"+file, true);
	    	BufferedWriter bw = new BufferedWriter(fw);
	  		bw.write( sAlert+"\r\n" );
	    	bw.close();
	   		fw.close();
		}catch(Exception e)
		{	e.printStackTrace();
		}
	}

	static boolean normalList(String s)
	{
		s = s.toUpperCase();
		String[] sList = new String[]{
			"BUYSTOPLOSS",
			"BUYTAKEPROFIT",
			"SELLSTOPLOSS",
			"SELLTAKEPROFIT",
			"BUYTRAILINGSTOP",
			"SELLTRAILINGSTOP",
			"STRING",
			"LOGDATA",
			"HLINE",
			"SHARE",
			"GLOBAL",
			"LOCAL",
			"IF",
			"THEN",
			"ELSE",
			"ENDIF",
			"SENDMAIL",
			"RUN",
			"ALERTONLY",
			"INDICATOR",
			"TICK",				
		};	

		// Matching is by substring, so any text that contains a listed word counts.
		for( int i = 0; i < sList.length; i++ )
		{	if( s.indexOf(sList[i]) != -1 )
				return true;
		}

		for( int i = 0; i < sCmdList.length; i++ )
		{	if( s.indexOf(sCmdList[i].toUpperCase()) != -1 )
				return true;
		}

		for( int i = 0; i < skeywordlist.length; i++ )
		{	if( s.indexOf(skeywordlist[i].toUpperCase()) != -1 )
				return true;
		}

		return false;
	}

	/**
	 * Block comments are removed first, and an unclosed one sets sErrMsg and returns null. Then
	 * everything from "//" to the end of a line is dropped. A line ending in a backslash joins the
	 * next line with no line break. Empty lines vanish because the tokenizer skips them.
	 */
	static String removeComments(String s)
	{	int iPos = s.indexOf("/*");
		int iPos2;
		while( iPos != -1 )
		{	 iPos2 = s.indexOf( "*/", iPos );
			if( iPos2 == -1 )
			{	sErrMsg = "Comments Error";
				return null;
			}
			if( s.length() > iPos2 + 2 )
				s = s.substring( 0, iPos ) + s.substring( iPos2 + 2 );
			else s = s.substring( 0, iPos );
			iPos = s.indexOf( "/*" );
		}
		String sR = "";
		StringTokenizer st = new StringTokenizer(s, "\r\n" );
		boolean bReturn = false;
		while( st.hasMoreTokens())
		{ 	if( bReturn )
				sR += "\r\n";

			String sLine = st.nextToken();
			iPos = sLine.indexOf( "//" );
			if( iPos != -1 )
				sLine = sLine.substring(0, iPos);
			if( sLine.endsWith("\\") )
			{	sR += sLine.substring( 0, sLine.length() - 1 );
				bReturn = false;
			}else
			{	sR += sLine;
				bReturn = true;
			}
		}
		
		return sR;
	}

	boolean isIndicator()
	{	if( removeComments(m_sExpress).toUpperCase().indexOf("INDICATOR") != -1 )
			return true;

		return false;
	}

	static int isAvailable(String keyInfo)
	{	for(int i = 0; i < brokerInfoList.length; i++)
			if( brokerInfoList[i].equalsIgnoreCase(keyInfo))
				return i;
		return -1;
	}

	/**
	 * Values are compared to 8 decimal places, so 1.000000004 and 1.0 both become 100000000 and
	 * compare equal.
	 */
	static int compare(double d1, double d2)
	{
		long i1 = Math.round( d1*100000000 );
		long i2 = Math.round( d2*100000000 );
		if( i1 > i2 )
			return 1;
		if( i1 == i2 )
			return 0;
		
		return -1;
	}

	static boolean isShareViable(ChartDataSeries cds, String s)
	{	Vector v = v_shares;
		// Without a series the v_tshares list is used instead of v_shares.
		if( cds == null )
			v = v_tshares;			
		for( int i = 0; i < v.size(); i++ )
		{	NVP nvp = (NVP)v.elementAt( i );
			if( nvp.Name.equalsIgnoreCase( s ) )
				return true;
		}

		return false;
	}

	static double getShareViable(ChartDataSeries cds, String s )
	{	Vector v = v_shares;
		if( cds == null )
			v = v_tshares;			
		for( int i = 0; i < v.size(); i++ )
		{	NVP nvp = (NVP)v.elementAt( i );
			if( nvp.Name.equalsIgnoreCase( s ) )
				return nvp.dValue;
		}

		return -9999;
	}

	static void setShareViable(ChartDataSeries cds, String s, double d)
	{	Vector v = v_shares;
		if( cds == null )
			v = v_tshares;			
		for( int i = 0; i < v.size(); i++ )
		{	NVP nvp = (NVP)v.elementAt( i );
			if( nvp.Name.equalsIgnoreCase( s ) )
			{	nvp.dValue = d;
				return;
			}
		}

		NVP nvp = new NVP(s, null);
		nvp.dValue = d;
		v.addElement( nvp );
	}

	static int getNumber(String s)
	{
		try
		{   return Integer.parseInt( s );
		}catch(Exception e){}

		return -1;
	}

	static int getAInd(ChartDataSeries cds1, ChartDataSeries cds2, int index)
	{	if( index == -1 )
			index = cds1.GV().size()-1;
		ChartTickInfo cti = (ChartTickInfo)cds1.GV().elementAt( index );
		return cds2.getBarIndex( cti.m_sTime );
	}

	int getPriority()
	{	if( m_sExpress == null )
			return 0;
		// Tokens are read two at a time as name and value, so "Priority = 3" gives 3. A value that
		// does not parse is skipped and the scan goes on. The result is 5 when no Priority pair is
		// found and 0 when there is no expression.
		StringTokenizer st = new StringTokenizer(m_sExpress, "=\r\n ");
		while( st.hasMoreTokens() )
		{
			String sN = null, sV = null;
			if( st.hasMoreTokens() )
				sN = st.nextToken();
			if( st.hasMoreTokens() )
				sV = st.nextToken();
			if( sN != null && sV != null && sN.equalsIgnoreCase("Priority") )
			{	try
				{	return Global.getInt( sV );
				}catch(Exception e)
				{}
			}
		}

		return 5;
	}

	static String cutReturn(String s, int index)
	{	int ind1 = s.indexOf( "\n", index );
		int ind2 = s.indexOf( "\r", index );
		int ind = ind1;
		// Cuts at whichever line break, '\r' or '\n', comes first. With no break at all the whole
		// of s is returned, not the part from index.
		if( ind == -1 || ( ind2 != -1 && ind2 < ind ) )
			ind = ind2;
		if( ind == -1 )
			return s;
		return s.substring( index, ind );
	}

	static Vector v_StringV = new Vector();

	public static void addString(String sn, String sv)
	{	for( int i = 0; i < v_StringV.size(); i++ )
		{	NVP nvps = (NVP)v_StringV.elementAt( i );
			if( nvps.Name.equalsIgnoreCase( sn ) )
			{	nvps.Value = sv;
				return;
            }
		}

		v_StringV.addElement( new NVP(sn, sv) );	
	}

	public static String getString(String sn)
	{	for( int i = 0; i < v_StringV.size(); i++ )
    {	NVP nvps = (NVP)v_StringV.elementAt( i );
       if( nvps.Name.equalsIgnoreCase( sn ) )
			return nvps.Value;
    }
    return null;
	}

	static void addHLine(String sName, double value, int iChannel, Alert a)
	{	for( int i = 0; i < v_Hlines.size(); i++ )
		{	NVP nvp = (NVP)v_Hlines.elementAt( i );
			if( nvp.Name.equalsIgnoreCase( sName ) )
			{	nvp.dValue = value;
				nvp.iType = iChannel;
				return;
			}
		}
		NVP nvp = new NVP( sName, null );
		nvp.source = a;
		nvp.dValue = value;
		nvp.iType = iChannel;
		nvp.iStart = 5;
		v_Hlines.addElement( nvp );
	}

	static NVP getHLine(String sName)
	{	for( int i = 0; i < v_Hlines.size(); i++ )
		{	NVP nvp = (NVP)v_Hlines.elementAt( i );
			if( nvp.Name.equalsIgnoreCase( sName ) )
				return nvp;
		}
		return null;
	}

	static NVP getParam(ChartDataSeries cds, String s, int iStart, char cSkip) throws FXCompileException
	{
		NVP nvp = new NVP("", "");
		int iSkip = iStart;
		if( cSkip != 0 )
		{	iSkip = skipFirst( cds, s, iStart, cSkip+"" );
			iSkip++;
		}else iSkip = skip( cds,s, iStart, " \t");
		// skipFirst returns -1 when another character comes first, and the increment above turns
		// that into 0, so this check also catches a missing separator.
		if( iSkip == 0 || iSkip >= s.length() )
			return null;
		if( s.charAt( iSkip ) == ')' )
			return null;
		NVP nvp2 = parseExpr(s, iSkip);

		// A dValue of -9999 marks a failed parse, and that NVP is returned as is. On success iType
		// holds the last position of the parameter, so the returned iType is the position just
		// after it.
		if( nvp2 != null && nvp2.dValue != -9999 )
		{	iErrPos = nvp2.iType;
			nvp.Value = Alert.removeComments(s.substring(iSkip, nvp2.iType + 1));
			nvp.vValue = nvp2.vValue;
			nvp.iType = nvp2.iType + 1;
			return nvp;
		}

		return nvp2;	
	}

	// Returns the position of the first character in sSet after blanks, or -1 if another character comes first
	static int skipFirst(ChartDataSeries cds, String s, int iStart, String sSet)
	{
		char ch = 0;	
 		int iLen = s.length();
		int iPos;
		for( iPos = iStart; iPos < s.length(); iPos++ )
		{	iPos = skipComm( cds, s, iPos);
			if( iPos < iLen )
				ch = s.charAt( iPos );
			if( sSet.indexOf( ch ) != -1 )
				return iPos;
			if( ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n' )
				return -1;
		}

		return -1;
	}

	public static NVP getNextV(ChartDataSeries cds, String s, int index)
	{	return getNext(cds, s, index, "<>\r\n \t", ",<>!=+-*/[](),\t =\r\n");
	}

	/**
	 * Same as getNextV, except that '+' and '-' do not end a name.
	 */
	public static NVP getNextName(ChartDataSeries cds, String s, int index)
	{	return getNext(cds, s, index, "<>\r\n \t", ",<>!=*/[](),\t =\r\n");
	}

	/**
	 * Returns the first position whose character is not in set, but only if mch was passed on the
	 * way. Otherwise it returns -1.
	 */
	public static int skip(ChartDataSeries cds, String s, int index, String set,char mch)
	{
		int iLen = s.length();
		char ch = '0';
		int i = index;
		boolean bHas = false;
		for( i = index; i < s.length(); i++ )
		{	i = skipComm( cds, s, i);
			if( i < iLen )
				ch = s.charAt( i );
			if( mch == ch )
				bHas = true;
			if( set.indexOf( ch ) == -1 )
				break;
		}
		
		if( bHas )
			return i;

		return -1;	
	}

	public static int parseFunction(String s, int iPos) throws FXCompileException
	{	NVP ff = getNextName( null, s, iPos );
		if( ff == null )
			throw new FXCompileException("function", 0);
		NVP fn = getNextName( null, s, ff.iType );
		if( fn == null )
			throw new FXCompileException("function", 0);
		Alert f = new Alert( fn.Value, null, null, null, -1 );
		f.v_ins = new Vector();
		int k = fn.iType;
		int k1 = fn.iType;
		NVP nL = null;
		// Compile statements until no progress is made or the end marker (iType == -1) is reached
		do
		{	k = k1;
			k1 = compilestmt( s, k1, f.v_ins );
			nL = (NVP)f.v_ins.lastElement();
		}while( k1 != k && nL != null && nL.iType != -1 );
		// No progress on a statement means the body could not be compiled.
		if( k1 == k )
			throw new FXCompileException("function", 0);
		if( nL != null )
			f.v_ins.removeElement( nL );
		addFunction( f );
		return k1;
	}

	/**
	 * A function with the same name, ignoring case, is replaced in its old position.
	 */
	static void addFunction(Alert af)
	{	for( int i = 0; i < v_functions.size(); i++ )
		{	Alert f = (Alert)v_functions.elementAt( i );
			if( af.m_sName.equalsIgnoreCase( f.m_sName ) )
			{	v_functions.setElementAt( af, i );
				return;
			}
		}
		v_functions.addElement( af );
	}

	/**
	 * Compiles one statement starting at iPos, appends its instructions to vLines and returns the
	 * scan position after it. Returns -1 when iPos is past the end or no token remains. Every
	 * instruction records the statement's start offset in iOver.
	 */
	public static int compilestmt(String s, int iPos, Vector vLines) throws FXCompileException
	{
		if (iPos >= s.length()) return -1;
		
		NVP nvp	= getNextV(null, s, iPos);
		if ( nvp == null) return -1;
		
		// check the sub statement
		if (nvp.Value.startsWith(":")){
						

			// The part after a colon is compiled as its own statement. It is then closed with
			// opcode 31, the one ENDIF emits, so endifCalc pairs it with the open IF as if an
			// ENDIF had followed. iOver points one past the colon.
			int ik = compilestmt(s, nvp.iStart + 1, vLines);
			
			NVP ins = new NVP(31);
			ins.iOver = nvp.iStart + 1;
			vLines.addElement(ins);
		      
		    // check to set the branch
			int iR = endifCalc(vLines);
		      if ( iR == -1) throw new FXCompileException(5);
			    
			return ik;
		}
		
		// A closing parenthesis ends the statement without emitting anything.
		if (nvp.Value.equalsIgnoreCase(")")) return nvp.iType;
		
		
		if (nvp.Value.equalsIgnoreCase("Function"))
		{
			// parseFunction is given iPos, the start of the statement, not the position after
			// "Function", so it reads the keyword itself.
			return parseFunction(s, iPos);
		}
		
		if (nvp.Value.equalsIgnoreCase("EndFunction"))
		{

			// EndFunction emits an instruction with opcode -1 as its marker.
			vLines.addElement(new NVP(-1));
			return nvp.iType;
		}
		if (nvp.Value.equalsIgnoreCase("HLINE"))
		{
			NVP exp = getNextName(null, s, nvp.iType);
			if ( exp == null) throw new FXCompileException("hline", 0);
			
			int ik = skip(null, s, exp.iType, " \t=");
			// get parameter
			NVP hparam = getParam(null, s, ik, (char)0);
			// A null from getParam means nothing was found, and dValue -9999 marks a value that
			// failed to parse. The commands below reject both the same way.
			if (hparam != null && hparam.dValue != -9999 ) {
				NVP ins = new NVP(0);
				ins.iOver = nvp.iStart;
				ins.setParam(0, exp.Value);
				ins.setParam(1, hparam);
				// The name is registered now with zero defaults so that later Name.Color,
				// Name.Thickness and Name.Value statements resolve through getHLine. The HLINE
				// must come before them in the source.
				addHLine(exp.Value, 0.0, 0, null);
				
				vLines.addElement(ins);
				return hparam.iType;
			} else
				throw new FXCompileException("hline", 1);
		}
		
		// Dotted names are matched against HLINE names before indicators, so an HLINE name hides
		// an indicator of the same name for Color, Thickness and Value. Any other property falls
		// through to the checks below.
		int iDot2 = nvp.Value.indexOf(".");
		if ( iDot2 != -1) {
			String sInd = nvp.Value.substring(0, iDot2);
			String sProp = nvp.Value.substring(iDot2 + 1);
			NVP hline = getHLine(sInd);
			if (hline != null) {
				if (sProp.equalsIgnoreCase("Color")){
					NVP nP = getParam(null, s, nvp.iType, '=');
			        if (nP != null && nP.dValue != -9999) {
			        	NVP ins = new NVP(16);
			        	ins.iOver = nvp.iStart;
				          
				        ins.setParam(0, sInd);
				        ins.setParam(1, nP);
				        vLines.addElement(ins);
				        return nP.iType;
			        }
			        else throw new FXCompileException("hline.color", 1);
				} else
				if (sProp.equalsIgnoreCase("Thickness")){
					NVP nP = getParam(null, s, nvp.iType, '=');
			        if (nP != null && nP.dValue != -9999) {
			        	NVP ins = new NVP(38);
			        	ins.iOver = nvp.iStart;
				          
				        ins.setParam(0, sInd);
				        ins.setParam(1, nP);
				        vLines.addElement(ins);
				        return nP.iType;
			        }
			        else throw new FXCompileException("hline.thickness", 1);
					
				} else
				if (sProp.equalsIgnoreCase("Value")){
					NVP nP = getParam(null, s, nvp.iType, '=');
			        if (nP != null && nP.dValue != -9999) {
			        	NVP ins = new NVP(45);
			        	ins.iOver = nvp.iStart;
				          
				        ins.setParam(0, sInd);
				        ins.setParam(1, nP);
				        vLines.addElement(ins);
				        return nP.iType;
			        }
			        else throw new FXCompileException("hline.value", 1);
					
				}
			}
		}
		
		if (nvp.Value.equalsIgnoreCase("LOgDATA"))
		{
			NVP fn = getParam(null, s, nvp.iType, (char)0);
			if (fn != null && fn.dValue != -9999 ) {
				NVP ins = new NVP(1);
				ins.iOver = nvp.iStart;
				
				ins.setParam(0, fn);
				//  message
				vLines.addElement(ins);
				return fn.iType;
			} else throw new FXCompileException("longdata", 0);
			
		}
		
		if (nvp.Value.equalsIgnoreCase("Pause")) {
			NVP sleep = getParam(null, s, nvp.iType, (char)0);
			if (sleep != null && sleep.dValue != -9999) {
				NVP ins = new NVP(2);
				ins.iOver = nvp.iStart;
				
				ins.setParam(0, sleep);
				vLines.addElement(ins);
				return sleep.iType;
			}
			
			else throw new FXCompileException("pause", 1);
		} else
		if (nvp.Value.equalsIgnoreCase("Priority")) {
			
			// Priority emits no instruction; the rest of its line is skipped.
			return endl(s, nvp.iType);
		} else
		if (nvp.Value.equalsIgnoreCase("RETURN")) {
			
			// RETURN reads only to the end of its line. A bare RETURN stores a null value.
			int iEnd = endl(s, nvp.iType);
			String sE = s.substring(0, iEnd);
			
			NVP nR = getParam(null, sE, nvp.iType, (char)0);
			
			NVP ins = new NVP(3);
			ins.iOver = nvp.iStart;
			
			ins.setParam(0, nR);
			vLines.addElement(ins);
			return iEnd;
		}
		
		int iScope = getscopeIndex(nvp.Value);	
		int iType = gettypeIndex(nvp.Value);
		
		if ( iScope == -1 && iType == -1) {
			
			// indicator
			if (nvp.Value.equalsIgnoreCase("INDICATOR")) {
				NVP exp = getNextName(null, s, nvp.iType);
				if ( exp == null) throw new FXCompileException("indicator", 0);
				
				// Registering now lets later Name.Value, Draw, Window/Channel, Color, DrawType and
				// Thickness statements resolve through getInd.
				addInd(exp.Value);
				
				// Instruction Indicator
				NVP ins = new NVP(8);
				ins.iOver = nvp.iStart;
				
				ins.setParam(0, exp.Value);
				
				vLines.addElement(ins);
				return exp.iType;
			}
						
			int iDot = nvp.Value.indexOf(".");
			if ( iDot != -1) {
				String sInd = nvp.Value.substring(0, iDot);
				String sProp = nvp.Value.substring(iDot + 1);

				Indicator Ind = getInd(sInd);
				if (Ind != null) {
					if (sProp.equalsIgnoreCase("Value")){
						// SetIndicator Value
						NVP nP = getParam(null, s, nvp.iType, '=');
				        if (nP != null && nP.dValue != -9999) {
				        	NVP ins = new NVP(12);
				        	ins.iOver = nvp.iStart;
					          
					        ins.setParam(0, sInd);
					        ins.setParam(1, nP);
					        vLines.addElement(ins);
					        return nP.iType;
				        }
				        else throw new FXCompileException("indicator.value", 1);
					} else
					if (sProp.equalsIgnoreCase("Draw")) {
						NVP ins = new NVP(13);
			        	ins.iOver = nvp.iStart;
				          
				        ins.setParam(0, sInd);
				        vLines.addElement(ins);
				        return nvp.iType;
					} else
					if (sProp.equalsIgnoreCase("Window") || sProp.equalsIgnoreCase("Channel")) {
						NVP nP = getParam(null, s, nvp.iType, '=');
				        if (nP != null && nP.dValue != -9999) {
				        	NVP ins = new NVP(14);
				        	ins.iOver = nvp.iStart;
					          
					        ins.setParam(0, sInd);
					        ins.setParam(1, nP);
					        vLines.addElement(ins);
					        return nP.iType;
				        }
				        else throw new FXCompileException("indicator.window", 1);
					} else
					if (sProp.equalsIgnoreCase("Color")) {
						NVP nP = getParam(null, s, nvp.iType, '=');
				        if (nP != null && nP.dValue != -9999) {
				        	NVP ins = new NVP(15);
				        	ins.iOver = nvp.iStart;
					          
					        ins.setParam(0, sInd);
					        ins.setParam(1, nP);
					        vLines.addElement(ins);
					        return nP.iType;
				        }
				        else throw new FXCompileException("indicator.color", 1);
					} else
					if (sProp.equalsIgnoreCase("DrawType")) {
						NVP nP = getParam(null, s, nvp.iType, '=');
				        if (nP != null && nP.dValue != -9999) {
				        	NVP ins = new NVP(39);
				        	ins.iOver = nvp.iStart;
					          
					        ins.setParam(0, sInd);
					        ins.setParam(1, nP);
					        vLines.addElement(ins);
					        return nP.iType;
				        }
				        else throw new FXCompileException("indicator.drawtype", 1);
					} else
					if (sProp.equalsIgnoreCase("Thickness")) {
						NVP nP = getParam(null, s, nvp.iType, '=');
				        if (nP != null && nP.dValue != -9999) {
				        	NVP ins = new NVP(42);
				        	ins.iOver = nvp.iStart;
					          
					        ins.setParam(0, sInd);
					        ins.setParam(1, nP);
					        vLines.addElement(ins);
					        return nP.iType;
				        }
				        else throw new FXCompileException("indicator.thickness", 1);
					}
				}
			}

			// action
			for (int i = 0; i < sCmdList.length; i ++) {
				if (nvp.Value.equalsIgnoreCase(sCmdList[i]))
				{
					int iE = endl(s, nvp.iType);
					String sE = s.substring(0, iE);
					// Action opcodes are 17 plus the index in sCmdList: AddBuyEntry 17,
					// AddSellEntry 18, AddBuyExit 19, AddSellExit 20. Reordering sCmdList
					// renumbers them.
					NVP ins = new NVP(17 + i);
					ins.iOver = nvp.iStart;
					
					int ik = nvp.iType;
					
					NVP mess = null;
					
					// Parsing is limited to the current line (sE). If the first word is an action
					// option or a keyword, there is no message, and the quoted command name
					// becomes the default.
					NVP nK = getNextName(null, sE, ik);
					if (nK != null && isActionParam(nK.Value))
					{
						mess = null;
					} else
					if (nK != null && iskeyword(nK.Value))
					{
						mess = null;
					} else {
						mess = getParam(null, sE, nvp.iType, '\0');
						if (mess != null && mess.dValue == -9999) {
							mess = null;
						}
					}
					// message
					if (mess != null)
						{ins.setParam(0, mess);}
					else
						ins.setParam(0, getQString(sCmdList[i]));
					
					
					if (mess != null ) { ik = mess.iType;}
					NVP nP = getNextName(null, sE, ik);
					boolean bTake = true;
					// Options follow the message in any order, and each one writes a fixed slot:
					// AT 1, Over 2, Below 3, Contract 4, SVRSYS 5, RobotSYS 6, File 7, ATT 8, LOT
					// 9. A repeated option overwrites its slot. The loop ends at the first word
					// that is none of these, and that word is left for the next statement.
					while (nP != null && bTake) {
						bTake = false;
						
						if (nP.Value.equalsIgnoreCase("AT")) {
							ik = nP.iType;
							ik = skip(null, sE, ik, "= \t");
							
							NVP nV = getParam(null, sE, ik, '\0');
							if (nV == null || nV.dValue == -9999)
							{ throw new FXCompileException("at", 1);}
							
							ik = nV.iType;
							bTake = true;
							ins.setParam(1, nV);
							
						}
		
						if (nP.Value.equalsIgnoreCase("Over")) {
							ik = nP.iType;
							ik = skip(null, sE, ik, "= \t");
							
							NVP nV = getParam(null, sE, ik, '\0');
							if (nV == null || nV.dValue == -9999)
							{ throw new FXCompileException("over", 1);}
							ik = nV.iType;
							
							bTake = true;
							ins.setParam(2, nV);
							
						}

						if (nP.Value.equalsIgnoreCase("Below")) {
							ik = nP.iType;
							ik = skip(null, sE, ik, "= \t");
							
							NVP nV = getParam(null, sE, ik, '\0');
							if (nV == null || nV.dValue == -9999)
							{ throw new FXCompileException("below", 1);}
							ik = nV.iType;
							
							bTake = true;
							ins.setParam(3, nV);
							
						}
						
						if (nP.Value.equalsIgnoreCase("Contract")) {
							ik = nP.iType;
							ik = skip(null, sE, ik, "= \t");
							
							NVP nV = getParam(null, sE, ik, '\0');
							if (nV == null || nV.dValue == -9999)
							{ throw new FXCompileException("contract", 1);}
							ik = nV.iType;
							
							bTake = true;
							ins.setParam(4, nV);		
						}
						if (nP.Value.equalsIgnoreCase("SVRSYS")) {
							ik = nP.iType;
							ik = skip(null, sE, ik, "= \t");
							
							NVP nV = getParam(null, sE, ik, '\0');
							if (nV == null || nV.dValue == -9999)
							{ throw new FXCompileException("server system", 1);}
							ik = nV.iType;
							
							bTake = true;
							ins.setParam(5, nV);
							
						}
						
						
						if (nP.Value.equalsIgnoreCase("File")) {
							ik = nP.iType;
							ik = skip(null, sE, ik, "= \t");
							
							NVP nV = getParam(null, sE, ik, '\0');
							if (nV == null || nV.dValue == -9999)
							{ throw new FXCompileException("signal file", 1);}
							ik = nV.iType;
							
							bTake = true;
							ins.setParam(7, nV);
							
						}						
						
						
						if (nP.Value.equalsIgnoreCase("RobotSYS")) {
							ik = nP.iType;
							ik = skip(null, sE, ik, "= \t");
							
							NVP nV = getParam(null, sE, ik, '\0');
							if (nV == null || nV.dValue == -9999)
							{ throw new FXCompileException("trade robot", 1);}
							ik = nV.iType;
							
							bTake = true;
							ins.setParam(6, nV);
							
						}
						
						
						if (nP.Value.equalsIgnoreCase("ATT")) {
							ik = nP.iType;
							ik = skip(null, sE, ik, "= \t");
								
							NVP nV = getParam(null, sE, ik, '\0');
							if (nV == null || nV.dValue == -9999)
							{ throw new FXCompileException("att", 1);}
							ik = nV.iType;
								
							bTake = true;
							ins.setParam(8, nV);
								
						}
						
						if (nP.Value.equalsIgnoreCase("LOT")) {
							ik = nP.iType;
							ik = skip(null, sE, ik, "= \t");
								
							NVP nV = getParam(null, sE, ik, '\0');
							if (nV == null || nV.dValue == -9999)
							{ throw new FXCompileException("Lot", 1);}
							ik = nV.iType;
								
							bTake = true;
							ins.setParam(9, nV);
								
						}									
						
						
						
						if ( bTake) nP = getNextName(null, sE, ik);
					}
					
					// default when no AT is given
					if (ins.getParam(1) == null)
					{
						// Without AT, slot 1 gets a bare opcode-6 NVP.
						ins.setParam(1, new NVP(6));
					}
					
					vLines.addElement(ins);
					return ik;
				}			
			}
			
			if (nvp.Value.equalsIgnoreCase("setPositionControl"))
			{
				NVP ins = new NVP(51);
				ins.iOver = nvp.iStart;
				
				NVP nP = getParam(null, s, nvp.iType, (char)0);
			        if (nP != null && nP.dValue != -9999) {
		
				        ins.setParam(0, nP);
				        vLines.addElement(ins);
				        return nP.iType;
		}
		throw new FXCompileException("setPositionControl", 1);
			}

			
			
			if (nvp.Value.equalsIgnoreCase("BuyTrailingStop"))
			{
				NVP ins = new NVP(52);
				ins.iOver = nvp.iStart;
				
				NVP nP = getParam(null, s, nvp.iType, (char)0);
			        if (nP != null && nP.dValue != -9999) {
		
				        ins.setParam(0, nP);
				        vLines.addElement(ins);
				        return nP.iType;
		}
		throw new FXCompileException("buytrailingstop", 1);
			}

			if (nvp.Value.equalsIgnoreCase("SellTrailingStop"))
			{
				NVP ins = new NVP(53);
				ins.iOver = nvp.iStart;
				
				NVP nP = getParam(null, s, nvp.iType, (char)0);
			        if (nP != null && nP.dValue != -9999) {
		
				        ins.setParam(0, nP);
				        vLines.addElement(ins);
				        return nP.iType;
		}
		throw new FXCompileException("selltrailingstop", 1);
			}

			if (nvp.Value.equalsIgnoreCase("AlertOnly"))
			{
				// Without a message, AlertOnly uses "FX Alert".
				NVP ins = new NVP(21);
				ins.iOver = nvp.iStart;
				
				int ik = nvp.iType;
				int iE = endl(s, ik);
				String sE = s.substring(0, iE);
				
				NVP nK = getNextName(null, sE, nvp.iType);
				
				NVP mess = null;
				if (nK != null && iskeyword(nK.Value))
				{
					mess = null;
				} else {
					mess = getParam(null, sE, nvp.iType, (char)0);
					if (mess != null && mess.dValue == -9999) {
						mess = null;
					}
				}
		
				// message
				if (mess != null) {ins.setParam(0, mess); ik = mess.iType;}
				else
					ins.setParam(0, getQString("FX Alert"));
				vLines.addElement(ins);
				return ik;	 
			}
	


			if (nvp.Value.equalsIgnoreCase("BuyStopLoss"))
			{
				NVP ins = new NVP(22);
				ins.iOver = nvp.iStart;
				
				NVP nP = getParam(null, s, nvp.iType, (char)0);
			        if (nP != null && nP.dValue != -9999) {

				        ins.setParam(0, nP);
				        vLines.addElement(ins);
				        return nP.iType;
			        }
			        else throw new FXCompileException("buystoploss", 1);
			}
			if (nvp.Value.equalsIgnoreCase("BuyTakeProfit"))
			{
				NVP ins = new NVP(23);
				ins.iOver = nvp.iStart;
				
				NVP nP = getParam(null, s, nvp.iType, (char)0);
			        if (nP != null && nP.dValue != -9999) {			        	
				        ins.setParam(0, nP);
				        vLines.addElement(ins);
				        return nP.iType;
			        }
			        else throw new FXCompileException("buytakeprofit", 1);
			}
			if (nvp.Value.equalsIgnoreCase("SellStopLoss"))
			{
				NVP ins = new NVP(24);
				ins.iOver = nvp.iStart;
				
				NVP nP = getParam(null, s, nvp.iType, (char)0);
			        if (nP != null && nP.dValue != -9999) {			        	
				        ins.setParam(0, nP);
				        vLines.addElement(ins);
				        return nP.iType;
			        }
			        else throw new FXCompileException("sellstoploss", 1);
			}
			if (nvp.Value.equalsIgnoreCase("SellTakeProfit"))
			{
				NVP ins = new NVP(25);
				ins.iOver = nvp.iStart;
				
				NVP nP = getParam(null, s, nvp.iType, (char)0);
				if (nP != null && nP.dValue != -9999) {
					ins.setParam(0, nP);
					vLines.addElement(ins);
					return nP.iType;
				}
				else
					throw new FXCompileException("selltakeprofit", 1);
			}
			// Matched by prefix, not by whole word, like RUN below. Any token starting with
			// SENDMAIL is taken as this command.
			if (nvp.Value.toUpperCase().startsWith("SENDMAIL"))
			{
				NVP ins = new NVP(26);
				ins.iOver = nvp.iStart;
				
			        NVP mess = getParam(null, s, nvp.iType, (char)0);
			        // A missing subject is error 10; an unparsable one is error 1.
			        if (mess == null ) throw new FXCompileException("sendmail subject", 10);
				if (mess.dValue == -9999) throw new FXCompileException("sendmail subject", 1);	
				ins.setParam(0, mess);

			 	NVP body = null;
				NVP cc = null;
				NVP bcc = null;
			        NVP add = getParam(null, s, mess.iType, ',');
				NVP tmp1 = (add != null) ? getParam(null, s, add.iType, ',') : null;
			        NVP tmp2 = (tmp1 != null) ? getParam(null, s, tmp1.iType, ',') : null;
				NVP tmp3 = (tmp2 != null) ? getParam(null, s, tmp2.iType, ',') : null;
				if (tmp1 != null && tmp1.Value.indexOf("@") == -1) {body = tmp1;}

			
				if (tmp2 != null && tmp2.Value.indexOf("@") == -1) {body = tmp2;}
					
			
				if (tmp3 != null && tmp3.Value.indexOf("@") == -1) {body = tmp3;}
				
				if (add != null)
				{
					ins.setParam(1, add);
					ins.setParam(2, cc);
					ins.setParam(3, bcc);
					ins.setParam(4, body);
					vLines.addElement(ins);
					if (body != null)
						return body.iType;
					else
						return add.iType;
				} else	{
				    vLines.addElement(ins);
				    return mess.iType;
			}			
			}
			
			//Run alert_file
			if (nvp.Value.toUpperCase().startsWith("RUN"))
			{
				NVP ins = new NVP(27);
				ins.iOver = nvp.iStart;
				
			    NVP prog = getParam(null, s, nvp.iType, (char)0);
			    if (prog != null && prog.dValue != -9999) {
				    ins.setParam(0, prog);
				    vLines.addElement(ins);
				        return prog.iType;
			    }
			    else throw new FXCompileException("run program", 1);

			}

	
		
			
			if (nvp.Value.equalsIgnoreCase("IF"))
			{
				// THEN is searched for anywhere after IF, case-insensitively, not only on this
				// line. The return skips past it (ithen + 4, the length of "THEN"), so the next
				// statement may follow on the same line.
				int ithen = s.toUpperCase().indexOf("THEN", nvp.iType);
				if (ithen == -1) throw new FXCompileException(3);
				
				
				NVP ncond = getParam(null, s, nvp.iType, (char)0);
				if (ncond != null && ncond.dValue != -9999) {
					NVP ins	= new NVP(28);
					ins.iOver = nvp.iStart;
					ins.setParam(0, ncond);
					vLines.addElement(ins);
					return ithen + 4;
				}
				else throw new FXCompileException("IF", 4);
				
			}
			if (nvp.Value.equalsIgnoreCase("WHILE"))
			{
				NVP scon = getParam(null, s, nvp.iType, (char)0);
				if (scon != null && scon.dValue != -9999) {
					NVP ins	= new NVP(29);
					ins.iOver = nvp.iStart;
					ins.setParam(0, scon);
					vLines.addElement(ins);
					return scon.iType;
				}
				else throw new FXCompileException("WHILE", 4);
				
			}
			if (nvp.Value.equalsIgnoreCase("ELSE"))
			{
			
				// ELSE only marks its place; the branch is resolved when ENDIF arrives.
				NVP ins	= new NVP(30);
				ins.iOver = nvp.iStart;
				vLines.addElement(ins);
				return nvp.iType;
			}
			if (nvp.Value.equalsIgnoreCase("ENDIF"))
			{
				
			    // ENDIF appends opcode 31 first, then endifCalc matches it against the open
			    // IF/ELSE. A -1 result is error 5.
			    NVP ins	= new NVP(31);
				ins.iOver = nvp.iStart;
				
				vLines.addElement(ins);
				
				// check IF THEN ELSE ENDIF
			    int iR = endifCalc(vLines);
			    if ( iR == -1) throw new FXCompileException(5);
			    
				return nvp.iType;
			}
			
			if (nvp.Value.equalsIgnoreCase("ENDWHILE"))
			{
				// ENDWHILE is emitted as the ELSE opcode 30 followed by the ENDIF opcode 31, in
				// that order, before endwhileCalc resolves the loop.
				NVP ins	= new NVP(30);
				ins.iOver = nvp.iStart;

				vLines.addElement(ins);

				ins	= new NVP(31);
				ins.iOver = nvp.iStart;

				vLines.addElement(ins);
				
				// resolve the loop branch
				endwhileCalc(vLines);
				
				return nvp.iType;
			}
			if (nvp.Value.equalsIgnoreCase("For"))
			{
				
				int ik = nvp.iType;
				NVP nV = getNextV(null, s, nvp.iType);
				if (nV == null) throw new FXCompileException("for: ", 0);
				
				NVP nI = getParam(null, s, nV.iType, '=');
				if (nI == null) throw new FXCompileException("for: ", 2);
				
				NVP nTO = getNextV(null, s, nI.iType);
				if (nTO == null) throw new FXCompileException("for: ", 4);
				
				NVP nE = getParam(null, s, nTO.iType, (char)0);
				
				if (nE == null) throw new FXCompileException("for: " , 1);
				ik = nE.iType;
				
				NVP nSTEP = getNextV(null, s, nE.iType);
				NVP nS = null;
				if ( nSTEP != null && nSTEP.Value.equalsIgnoreCase("STEP"))	{
					
					// STEP
					nS = getParam(null, s, nSTEP.iType, (char)0);
				
					ik = nSTEP.iType;
					if (nS != null) {
						ik = nS.iType;
					}
				}
				
				// A For emits three instructions. Opcode 4 declares the loop variable (scope 0,
				// type 0), opcode 9 assigns the start value, and opcode 32 holds the end value and
				// the step, which is null when STEP is absent.
				NVP ins	= new NVP(4);
				ins.iOver = nvp.iStart;
				
				ins.setParam(0, 0);
				ins.setParam(1, 0);
				ins.setParam(2, nV.Value);
				ins.setParam(3, nI);
				
				
				// The loop variable is registered before the body compiles, so statements inside
				// the loop resolve it as a variable.
				setVariable(variableList, nV.Value, 0.0, 0, 0);
				addNVP(nV.Value, -1.0F);
   
				
				vLines.addElement(ins);
				
				ins	= new NVP(9);
				ins.iOver = nvp.iStart;
				ins.setParam(0, 0);
				ins.setParam(1, 0);
				ins.setParam(2, nV.Value);
				ins.setParam(3, nI);
				
				vLines.addElement(ins);
				
				ins	= new NVP(32);
				ins.iOver = nvp.iStart;
				ins.setParam(0, nV.Value);
				ins.setParam(1, nE);
				ins.setParam(2, nS);
				vLines.addElement(ins);
				
				return ik;
			}

			if (nvp.Value.equalsIgnoreCase("Next"))
			{
				
				// nextCalc pairs this opcode 33 with the open For.
				NVP ins	= new NVP(33);
				ins.iOver = nvp.iStart;
				
				vLines.addElement(ins);
				nextCalc(vLines);
				return nvp.iType;
			}
			//SetStatus
			if (nvp.Value.equalsIgnoreCase("SetStatus"))
			{
				NVP nP = getParam(null, s, nvp.iType, (char)0);
		       if (nP == null) { throw new FXCompileException("setstatus", 1);}
				
		       NVP ins	= new NVP(34);
		       ins.setParam(0, nP);
		       
		       ins.iOver = nvp.iStart;
		       vLines.addElement(ins);
		       return nP.iType;
			}
			
			if (nvp.Value.equalsIgnoreCase("playsound"))
			{	
				NVP nP = getParam(null, s, nvp.iType, (char)0);
				
		       if (nP == null) { throw new FXCompileException("playsound", 1);}
		       int ik = nP.iType;
		       NVP nI = getParam(null, s, nP.iType, ',');
		       NVP nT = null;
		       // playsound takes one required argument and two optional comma-separated ones.
		       // Absent arguments are stored as null, and the return is past the last one read.
		       if (nI != null) {
		    	   ik = nI.iType;
		    	   nT = getParam(null, s, nI.iType, ',');
		    	   if (nT != null) {ik = nT.iType;}
		       }
		       
		       NVP ins	= new NVP(35);			   
		       ins.setParam(0, nP);
		       ins.setParam(1, nI);
		       ins.setParam(2, nT);
		       
		       ins.iOver = nvp.iStart;
		       vLines.addElement(ins);
		       return ik;
			}
			
			if (nvp.Value.equalsIgnoreCase("SetBarComment"))
			{
				NVP nP = getParam(null, s, nvp.iType, (char)0);
		       if (nP == null) { throw new FXCompileException("setstatus: ", 1);}
				
		       NVP ins	= new NVP(36);
		       ins.setParam(0, nP);		       
		       ins.iOver = nvp.iStart;
		       vLines.addElement(ins);
		       return nP.iType;				
			}
			// Other alerts are looked up before functions, so an alert name shadows a function of
			// the same name. Arguments fill slots 1..n in order. Without "(", only the name is
			// stored and skipP gives the end position.
			for (int i = 0; i < MainFrame.v_AlertList.size(); i ++) {
				Alert a	= (Alert)MainFrame.v_AlertList.elementAt(i);
				if (nvp.Value.equalsIgnoreCase(a.m_sName)) {
					NVP ins	= new NVP(37);
					ins.iOver = nvp.iStart;
					
					ins.setParam(0, a.m_sName);
					
					// get the parameters
					NVP nP = getParam(null, s, nvp.iType, '(');
					if (nP == null) {
						vLines.addElement(ins);
						
						return skipP(s, nvp.iType);
					}
					
					int iP = 1;				
					int ik = nP.iType;
					while (nP != null) {
						ins.setParam(iP, nP);
						iP ++;
						
						ik = nP.iType;
						nP = getParam(null, s, nP.iType, ',');
					}
					vLines.addElement(ins);
					
					return skipSP(s, ik, ')');
				}
			}

		// User functions compile to opcode 40, with the same argument layout as alert calls.
		for (int i = 0; i < v_functions.size(); i ++) {
			Alert f = (Alert)v_functions.elementAt(i);
			
			if (nvp.Value.equalsIgnoreCase(f.m_sName)) {
				NVP ins	= new NVP(40);
				ins.iOver = nvp.iStart;
				
				ins.setParam(0, f.m_sName);
				
				// get the parameters
				NVP nP = getParam(null, s, nvp.iType, '(');
				if (nP == null) {
					vLines.addElement(ins);
					
					return skipP(s, nvp.iType);
				}
				
				int iP = 1;
				int ik = nP.iType;
				while (nP != null) {
					ins.setParam(iP, nP);
					iP ++;         
					
					ik = nP.iType;
					nP = getParam(null, s, nP.iType, ',');
				}
				vLines.addElement(ins);
				
				return skipSP(s, ik, ')');
			}
		}		
	
			if (nvp.Value.equalsIgnoreCase("WriteMessage"))
			{
				NVP nF = getParam(null, s, nvp.iType, (char)0);
				if (nF == null) throw new FXCompileException("writemessage", 1);			
				
				int ik = nF.iType;
				NVP nM = getParam(null, s, nF.iType, ',');
				if (nM == null) throw new FXCompileException("writemessage", 1);
				ik = nM.iType;
				
				NVP ins	= new NVP(41);			   
			       ins.setParam(0, nF);
			       ins.setParam(1, nM);
			       
			       ins.iOver = nvp.iStart;
			       vLines.addElement(ins);
			       return ik;
				
				}

			if (nvp.Value.equalsIgnoreCase("SetBarColor"))
			{
				NVP nP = getParam(null, s, nvp.iType, (char)0);
				if (nP == null) throw new FXCompileException("set bar color: ", 1);			
				
				NVP ins	= new NVP(43);
			       ins.setParam(0, nP);
			       
			       ins.iOver = nvp.iStart;
			       vLines.addElement(ins);
			       return nP.iType;
				
				}
			
			if (nvp.Value.equalsIgnoreCase("DrawImage"))
			{
				NVP nI = getParam(null, s, nvp.iType, (char)0);
			       if (nI == null) { throw new FXCompileException("draw image", 1);}

					int ik = nI.iType;
					NVP nP = getParam(null, s, nI.iType, ',');
					if (nP == null) { throw new FXCompileException("draw image", 1);}
					ik = nP.iType;
				
					NVP ins	= new NVP(44);			   
				       ins.setParam(0, nI);
				       ins.setParam(1, nP);
				       
				       ins.iOver = nvp.iStart;
				       vLines.addElement(ins);
				       return ik;			
			
			}

			// to check the variable
			NVP nva	= getVariable(nvp.Value);
			if ( nva != null) {		
				NVP nL = null;
				int ik = nvp.iType;
				// A variable whose record has iStart 4 may take "[index]" before "=". Otherwise nL
				// stays null, and slot 4 stores it either way. Slots 0 and 1 copy iStart and iOver
				// from the record.
				if (nva.iStart == 4)
				{
					nL = getParam(null, s, nvp.iType, '[');
					if (nL != null)
						ik = skipSP(s, nL.iType, ']');
				}
				
				NVP v = getParam(null, s, ik, '=');
				if (v == null || v.dValue == -9999) {throw new FXCompileException("let variable", 1);}
				NVP ins	= new NVP(9);
				ins.iOver = nvp.iStart;
				
				ins.setParam(0, new Integer(nva.iStart));
				ins.setParam(1, new Integer(nva.iOver));
				ins.setParam(2, nvp.Value);
				ins.setParam(3, v);
				ins.setParam(4, nL);
				
				vLines.addElement(ins);
				return v.iType;
			}

			// A word that matches no command, alert, function or variable is error 6.
			throw new FXCompileException(nvp.Value, 6);
		}
		
		int ik = nvp.iType;
		// mod is read before the scope checks. When the first word is the last entry of scopeList
		// (Tick, index 4), the word after it is added to vIndLines.
		NVP mod = getNextName(null, s, ik);
		
		// for add the indicator name list
        if (iScope == scopeList.length - 1)
            vIndLines.addElement(mod.Value);
		
		// Declaration path. The first word gave either a scope or a type, and the second word may
		// supply the missing one. Otherwise scope falls back to 0 (Local) and type to 0, and the
		// second word is taken as the first name. For example, "Global x" gives scope 1, type 0,
		// name x.
		if (iScope == -1) { 
			iScope = getscopeIndex(mod.Value);
			if ( iScope != -1)
			{
				ik = mod.iType;
			} else {
				iScope = 0;
			}
		}
		if (iType == -1) {
			iType = gettypeIndex(mod.Value);		
			if ( iType != -1) {
				ik = mod.iType;
			}
			else {
				iType = 0;
			}
		}
		
		NVP exp = getNextName(null, s, ik);
		while ( exp != null ) {
			ik = exp.iType;
			
			NVP nP = getParam(null, s, ik, '=');
			// An initial value that fails to parse (-9999) is error 2. A missing "= value" is
			// allowed and gets a default below.
			if (nP != null && nP.dValue == -9999) {throw new FXCompileException("define variable", 2);}
			
			// Instruction
			NVP ins	= new NVP(4);
			ins.iOver = nvp.iStart;
			ins.setParam(0, new Integer(iScope));
			ins.setParam(1, new Integer(iType));	
			
			ins.setParam(2, exp.Value);
           
			
			if (nP != null)
				{ins.setParam(3, nP);	ik = nP.iType;	}
			else
				if (iType == 2) {
				NVP n2 = new NVP(1);
				n2.Value = "";
				ins.setParam(3, n2);
				}
			else {
				NVP n1 = new NVP(0);
				n1.dValue = -1.0;
				ins.setParam(3, n1);
			}
			
			// The name is registered at compile time so later statements find it through
			// getVariable and compile as assignments.
			setVariable(variableList, exp.Value, "", iScope, iType);
			
			vLines.addElement(ins);
			
			// skip returns -1 when no comma follows, which ends the list. "Global a = 1, b" emits
			// two opcode-4 instructions, both scope 1, type 0.
			int ikk = skip(null, s, ik, "\r\n \t,", ',');
			if ( ikk == - 1) break;
			ik = ikk;
			exp = getNextName(null, s, ik);
		} 

		return ik;
	}

	/**
	 * Returns the compiled lines, or null after setting sErrMsg, iErrLine and iErrCol from
	 * iErrPos. Each call resets the static tables.
	 */
	public static Vector compile(String s) {
		iMaxPre = 0;
		Vector vLines = new Vector();

		int iPos = 0;
		sErrMsg = null;

		vIndLines.removeAllElements();
		variableList = new Vector();
		vRefDSList.removeAllElements();

		try {
			// Stops when compilestmt returns -1 or a position at or past the end.
			while ((iPos != -1) && (iPos < s.length())) {// compile each statement
															// one-by-one
				iPos = compilestmt(s, iPos, vLines);
			}
			return vLines;
		} catch (FXCompileException e) {
			NVP nvp = getLineS(s, iErrPos);
			sErrMsg = e.m_sNO + ": " + e.m_sErrMsg;
			iErrLine = nvp.iType;
			iErrCol = nvp.iStart;
		} catch (Exception ee) {
			NVP nvp = getLineS(s, iErrPos);
			sErrMsg = "unexpected error";
			iErrLine = nvp.iType;
			iErrCol = nvp.iStart;
			ee.printStackTrace();
		}
		return null;
	}

	// returns the line number in iType and the column in iStart
	static NVP getLineS(String s, int index) {
		// A \r\n pair counts as one break. The column is measured from the last break char, so
		// "a\nbc" at index 3 gives line 2, column 2.
		int iLine = 1;
		int i = 0, iS = 0;
		for (i = 0; i < index; i++) {
			char ch = s.charAt(i);
			if (ch == '\r') {
				iLine++;
				iS = i;
			}
			if (ch == '\n') {
				if (!(i > 0 && s.charAt(i - 1) == '\r'))
					iLine++;
				iS = i;
			}
		}
		NVP nvp = new NVP(0);
		nvp.iType = iLine;
		nvp.iStart = index - iS;
		return nvp;
	}

	// IF Calculation

	static int endifCalc(Vector vLines) {
		NVP nelse = null, nif;
		int ielse = -1, iif;
		nif = null;
		iif = -1;

		for (int i = vLines.size() - 1; i >= 0; i--) {
			NVP nvp = (NVP) vLines.elementAt(i);

			if (nvp.iType == 30 && nvp.iStart == -1) {
				nelse = nvp;
				ielse = i;
			}
			if (nvp.iType == 28 && nvp.iStart == -1) {
				nif = nvp;
				iif = i;
				break;
			}
		}
		// The else jumps to the last line and the if to the line after the else. Returns 2, or 1
		// without an else, or -1 with no open if.
		if (nelse != null && nif != null) {
			nelse.iStart = vLines.size() - 1;
			nif.iStart = ielse + 1;
			return 2;
		}

		else if (nif != null) {
			nif.iStart = vLines.size() - 1;
			return 1;
		}

		else {
			return -1;
		}
	}

	static int endwhileCalc(Vector vLines) {
		NVP nwhile = null, nendwhile;
		int iwhile = -1;

		// Needs at least two lines; the end-while line is the second-to-last, not the last.
		nendwhile = (NVP) vLines.elementAt(vLines.size() - 2);
		for (int i = vLines.size() - 1; i >= 0; i--) {
			NVP nvp = (NVP) vLines.elementAt(i);

			if (nvp.iType == 29 && nvp.iStart == -1) {
				nwhile = nvp;
				iwhile = i;
				break;
			}
		}
		if (nwhile != null) {
			nwhile.iStart = vLines.size() - 1;
			nendwhile.iStart = iwhile;
			return 1;
		} else {
			return -1;
		}
	}

	static int nextCalc(Vector vLines) {
		NVP nfor = null, nnext;
		int ifor = -1;

		nnext = (NVP) vLines.lastElement();
		for (int i = vLines.size() - 1; i >= 0; i--) {
			NVP nvp = (NVP) vLines.elementAt(i);

			if (nvp.iType == 32 && nvp.iStart == -1) {
				nfor = nvp;
				ifor = i;
				break;
			}
		}
		if (nfor != null) {
			// The for line points one past the current last line; the next line points back to it
			// and takes its params 0 and 2.
			nfor.iStart = vLines.size();
			nnext.iStart = ifor;
			nnext.setParam(0, nfor.lParam[0]);
			nnext.setParam(1, nfor.lParam[2]);
			return 1;
		} else {
			return -1;
		}
	}

	/**
	 * Index of the first \r or \n at or after iStart, or the string length when there is none.
	 */
	static int endl(String s, int iStart) {
		int iE1 = s.indexOf("\r", iStart);
		int iE2 = s.indexOf("\n", iStart);
		int iLen = s.length();
		if (iE1 == -1)
			iE1 = iLen;
		if (iE2 == -1)
			iE2 = iLen;
		return Math.min(iE1, iE2);
	}

	/**
	 * Runs the single instruction at iPos and returns the index of the next one. It returns -1
	 * when alerts are paused, when the type is unknown, or when an exception occurs. Returning
	 * vLines.size() ends the run. The value -9999 from getValue or getIndex means the argument was
	 * not given.
	 */
	public static int execute(int iPos, ChartDataSeries cds, Vector vLines, int ind, Alert a, Vector vParam, Vector vVParam) {
		if (Global.bPauseAlert) return -1;
		try{
			AlertStatus as = null;
			as = a.getStatus(cds);
			as.setRun(iPos);
			NVP nvp = (NVP) vLines.elementAt(iPos);
			int iPos2 = iPos + 1;
			switch (nvp.iType) {
				case 0: // HLine
					String sline = nvp.getString(0);
					double d = nvp.getValue(1, cds, ind, vVParam);
					cds.addHLine(sline, d, 0, a);
					addLog(a, cds, "HLine " + sline + " = " + d, iPos);
					break;
				case 1: // log data
					String sN = nvp.getString(0, cds, ind, vVParam);
					cds.logData(sN);
					addLog(a, cds, "Log Data " + sN, iPos);
					break;
				case 2: // pause
					double ds = nvp.getValue(0, cds, ind, vVParam);
					long l = MinBar.m_clock.getLongTime();
					l += Math.round(ds);
					as.lPause = l;
					addLog(a, cds, "Pause " + Math.round(ds) + " ms", iPos);
					break;
				case 3: // return a value and stop
					NVP nR = nvp.getNVP(0, cds, ind, vVParam);
					if (nR != null) vParam.setElementAt(nR, 0);
					// Slot 0 of vParam is the return slot inserted by the outer execute. Jumping
					// to the end stops the loop there.
					iPos2 = vLines.size();
					break;
				case 4: // define variable
					int iScope = (int)Math.round(nvp.getValue(0, cds, ind, vVParam));
					int iType = (int)Math.round(nvp.getValue(1, cds, ind, vVParam));
					sN = nvp.getString(2);
					Vector vv = null;
					switch (iScope) {
						case 0: // Local
						case 1: // Global
							vv = cds.m_vNVP;
							break;
						case 2: // Share
							vv = v_shares;
							break;
						case 3: // Param
							vv = vVParam;
							break;
						case 4: // Tick
							vv = cds.m_vTickV;
							break;
						default:
							break;
					}
					NVP nparam = null;
					// Param scope binds call arguments by position. Each Param definition takes
					// the first argument from index 1 on that is not yet consumed and marks it
					// used, so the next definition gets the next argument.
					if (iScope == 3) {
						for (int i = 1; i < vParam.size(); i++) {
							NVP np1 = (NVP) vParam.elementAt(i);
							if (!np1.bValue) {
								nparam = np1;
								np1.bValue = true;
								break;
							}
						}
					}
					NVP nva = getVariable(vv, sN);
					switch (iType) {
						case 0: // float
						case 1: // int
							// An existing variable keeps its value across runs unless bReset is
							// set, so the initializer only applies the first time.
							if (nva != null && !a.bReset) {
								addLog(a, cds, "Define " + scopeList[iScope] + " " + typeList[iType] + " " + sN, iPos);
								break;
							}
							if (nparam != null) d = nparam.dValue;
							else d = nvp.getValue(3, cds, ind, vVParam);
							setVariable(vv, sN, d, iScope, iType);
							if (iScope == 4) {
								nva = getVariable(vv, sN);
								if (nva != null) {
									nva.setParam(0, nvp.lParam[3]);
								}
							}
							addLog(a, cds, "Define " + scopeList[iScope] + " " + typeList[iType] + " " + sN + " = " + Global.Round(d, iPrecision), iPos);
							break;
						case 2: // String
							if (nva != null && !a.bReset) {
								addLog(a, cds, "Define " + scopeList[iScope] + " " + typeList[iType] + " " + sN, iPos);
								break;
							}
							String defS = nvp.getString(3, cds, ind, vVParam);
							setVariable(vv, sN, defS, iScope, iType);
							addLog(a, cds, "Define " + scopeList[iScope] + " " + typeList[iType] + " " + sN + " = " + defS, iPos);
							break;
					}
					break;
				case 8: // define indicator
					String sInd = nvp.getString(0);
					cds.addInd(sInd);
					addLog(a, cds, "Define Indicator " + sInd, iPos);
					break;
				case 9: // let
					iScope = (int)Math.round(nvp.getValue(0, cds, ind, vVParam));
					iType = (int)Math.round(nvp.getValue(1, cds, ind, vVParam));
					sN = nvp.getString(2);
					vv = null;
					switch (iScope) {
						case 0:
						case 1:
							vv = cds.m_vNVP;
							break;
						case 2:
							vv = v_shares;
							break;
						case 3:
							vv = vVParam;
							break;
						case 4:
							// Tick scope targets the copy of a bar's variable. A missing index
							// means the current bar.
							int iI = nvp.getIndex(4, cds, ind, vVParam);
							if (iI == -9999) iI = ind;
							ChartTickInfo cti = (ChartTickInfo) cds.GV().elementAt(iI);
							vv = cti.m_vTickV;
							nva = getVariable(cds.m_vTickV, sN);
							// The variable must already be defined in the series' tick template,
							// or this throws.
							if (nva == null){
								throw new FXCompileException(0);
							}
							NVP nv2 = getVariable(vv, sN);
							// A bar's copy is cloned from the template the first time a let
							// touches that bar.
							if (nv2 == null) {
								nv2 = nva.Clone();
								vv.addElement(nv2);
							}
							break;
					}
					nva = getVariable(vv, sN);
					// Assigning an undefined variable is silently ignored.
					if (nva == null) break;
					switch (iType) {
						case 0:
						case 1:
							d = nvp.getValue(3, cds, ind, vVParam);
							nva.dValue = d;
							addLog(a, cds, "Let " + sN + " = " + Global.Round(d, iPrecision), iPos);
							break;
						case 2:
							String letS = nvp.getString(3, cds, ind, vVParam);
							nva.Value = letS;
							addLog(a, cds, "Define " + sN + " = " + letS, iPos);
							break;
					}
					break;
				case 12: // indicator value
					sInd = nvp.getString(0);
					d = nvp.getValue(1, cds, ind, vVParam);
					ChartTickInfo cti = (ChartTickInfo) cds.GV().elementAt(ind);
					NVP indvalue = cti.getInd(sInd);
					indvalue.dValue = d;
					addLog(a, cds, sInd + " = " + Global.Round((float)d, iPrecision), iPos);
					break;
				case 13: // indicator draw
					if (cds.bTBTL) break;
					sInd = nvp.getString(0);
					// Drawing happens only on the last bar, so replaying history does not redraw
					// for each bar.
					if (cds.GV().size() - 1 == ind) cds.drawInd(sInd);
					addLog(a, cds, sInd + ".Draw", iPos);
					break;
				case 14: // indicator window
					sInd = nvp.getString(0);
					d = nvp.getValue(1, cds, ind, vVParam);
					Indicator Ind = cds.getInd(sInd);
					Ind.m_iChannel = Math.round((float)d);
					addLog(a, cds, sInd + ".Window = " + Math.round((float)d), iPos);
					break;
				case 15: // indicator color
					sInd = nvp.getString(0);
					String sColor = nvp.getString(1, cds, ind, vVParam);
					Indicator Indd = cds.getInd(sInd);
					Color cr = Global.getRGB(sColor);
					cti = (ChartTickInfo) cds.GV().elementAt(ind);
					indvalue = cti.getInd(sInd);
					if (cr != null) {
						indvalue.cr = cr;
					}else {
						int iCR = Global.getIntColor(sColor);
						indvalue.iColor = iCR;
						Indd.m_Color = null;
						indvalue.cr = null;
					}
					addLog(a, cds, sInd + ".Color = " + sColor, iPos);
					break;
				case 16: // horizontal line color
					sline = nvp.getString(0);
					sColor = nvp.getString(1, cds, ind, vVParam);
					NVP hline = cds.getHLine(sline);
		            hline.iStart = Global.getIntColor(sColor);
					addLog(a, cds, nvp.Value + ".Color = " + sColor, iPos);
					break;
				case 17: // the commands of sCmdList, in its order
				case 18:
				case 19:
				case 20:
					String sMess = nvp.getString(0, cds, ind, vVParam);
					double dAT  = nvp.getValue(1, cds, ind, vVParam);
					double over = nvp.getValue(2, cds, ind, vVParam);
					boolean bTake = false;
					// If any of over, below or at-limit is given, the instruction only stores
					// limits in fBSLimit and places no order.
					if (over != -9999) {
						cds.fBSLimit[nvp.iType - 17][0] = (float)over;
						bTake = true;
					}
					double below = nvp.getValue(3, cds, ind, vVParam);
					if (below != -9999) {
						cds.fBSLimit[nvp.iType - 17][1] = (float)below;
						bTake = true;
					}
					double att = nvp.getValue(8, cds, ind, vVParam);
					if (att != -9999) {
						cds.fBSLimit[nvp.iType - 17][2] = (float)att;
						bTake = true;
					}
					if (bTake) break;
					cti = (ChartTickInfo) cds.GV().elementAt(ind);
					float fe = cti.m_fExit;
					float fh = cti.m_fHigh;
					float fl = cti.m_fLow;
					// Unless getCH() is set, the order price must lie near the close. The
					// tolerance is 0.0005, or 0.05 when the close is above 50. For example, close
					// 1.2345 accepts 1.2349 and rejects 1.2351.
					if (!cds.getCH()) {
						float fd = 0.0005f;
						if (fe > 50) fd = 0.05f;
						if (Math.abs(fe - dAT) > fd) break;
					}
					// The price must also fall inside the bar's low to high range.
					if (dAT > fh) break;
					if (dAT < fl) break;
					String sCon = nvp.getString(4, cds, ind, vVParam);
					if (sCon == null) sCon = "Default";
					String sSys = nvp.getString(5, cds, ind, vVParam);
					String sRobot = nvp.getString(6, cds, ind, vVParam);
					String sFile = nvp.getString(7, cds, ind, vVParam);
					int ilot = Global.lotbase;
					double dlot = nvp.getValue(9, cds, ind, vVParam);
					// An explicit lot overrides Global.lotbase and clears bLotdefault for this
					// run.
					if (dlot != -9999) {
						ilot = (int)dlot;
						a.bLotdefault = false;
					}
					
					// Type minus 16 gives the alert kind 1 to 4. The exit instructions below pass
					// 3 for buy exits and 4 for sell exits.
					addAlert(cds, ind, nvp.iType - 16, sMess, a, dAT, sCon, sSys, sRobot, sFile, ilot);
					FXAlertStatus.updateAlertStatus();
					addLog(a, cds, sCmdList[nvp.iType - 17] + " at " + Global.Round((float)dAT, 4) + " lot=" + ilot + " Contract=" + sCon, iPos);
					break;
				case 21: // alert only
					sMess = nvp.getString(0, cds, ind, vVParam);
					addAlertOnly(cds, ind, sMess, a);
					addLog(a, cds, "AlertOnly " + sMess, iPos);
					break;
				case 22: // buy stop loss
					d = nvp.getValue(0, cds, ind, vVParam);
					if (cds != null) {
						// Only the first open position is checked for direction. If it is not a
						// buy, no position is examined.
						if (cds.m_vecOpenPositions == null 
						|| cds.m_vecOpenPositions.size() == 0 
						|| ((TradeInfo) cds.m_vecOpenPositions.firstElement()).openAlertType != 1) {					
							addLog(a, cds, "No Open Buy Position", true);
							break;
						}
						Vector vOpen = cds.m_vecOpenPositions;
						// The size is rechecked on each pass so the index stays valid if the
						// vector shrinks during the loop.
						for (int i = vOpen.size() - 1; i >= 0 && i < vOpen.size(); i--) {
							TradeInfo ti = (TradeInfo)vOpen.elementAt(i);
							if (ti == null) continue;
							if (ti.openAlertType != 1) continue;
							cti = (ChartTickInfo) cds.GV().elementAt(ind);
							float fP = cti.m_fExit;
							// On a finished bar the bar's low is tested as the worst price within
							// the bar. On the last bar, or with bCloseOnly, the close is used.
							if (ind < cds.GV().size() - 1 && !a.bCloseOnly) fP = cti.m_fLow;
							if (ti.openPrice - fP > d) {
								// For example, open 1.2000 with d 0.0050 and a low of 1.1940 gives
								// a loss of 0.0060, which exceeds d, so the exit is 1.1950. If the
								// bar's high were 1.1945, the exit would be capped to 1.1945.
								double sl = Global.mround(ti.openPrice - d, 4);
								if (sl > cti.m_fHigh) sl = cti.m_fHigh;
								addAlert(cds, ind, 3, "BuyStopLoss", a, sl, null, null, ti.lot);
								addLog(a, cds, "BuyStopLoss AT " + sl, true);
							}
							else {
								addLog(a, cds, "BuyStopLoss Not Meet", true);
							}
						}
					}
					break;
				case 23: // buy take profit
					d = nvp.getValue(0, cds, ind, vVParam);
					if (cds != null) {
						if (cds.m_vecOpenPositions == null 
						   || cds.m_vecOpenPositions.size() == 0 
						   || ((TradeInfo) cds.m_vecOpenPositions.firstElement()).openAlertType != 1) {
							addLog(a, cds, "No Open Buy Position", true);
							break;
						}
						Vector vOpen = cds.m_vecOpenPositions;
						for (int i = vOpen.size() - 1; i >= 0 && i < vOpen.size(); i--) {
							TradeInfo ti = (TradeInfo)vOpen.elementAt(i);
							if (ti == null) continue;
							if (ti.openAlertType != 1) continue;
							cti = (ChartTickInfo) cds.GV().elementAt(ind);
							float fP = cti.m_fExit;
							if (ind < cds.GV().size() - 1 && !a.bCloseOnly) fP = cti.m_fHigh;
							if (fP - ti.openPrice > d) {
								// The mirror of buy stop loss: the bar high is tested, and the
								// exit is floored at the bar low.
								double sl = Global.mround(ti.openPrice + d, 4);
								if (sl < cti.m_fLow) sl = cti.m_fLow;
								addAlert(cds, ind, 3, "BuyTakeProfit", a, sl, null, null, ti.lot);
								addLog(a, cds, "BuyTakeProfit AT " + sl, true);
							}
							else {
								addLog(a, cds, "BuyTakeProfit Not Meet", true);
							}
						}
					}
					break;
				case 24: // sell stop loss
					d = nvp.getValue(0, cds, ind, vVParam);
					if (cds != null) {
						if (cds.m_vecOpenPositions == null 
						   || cds.m_vecOpenPositions.size() == 0 
						   || ((TradeInfo) cds.m_vecOpenPositions.firstElement()).openAlertType != 2) {
							addLog(a, cds, "No Open Sell Position", true);
							break;
						}
						Vector vOpen = cds.m_vecOpenPositions;
						for (int i = vOpen.size() - 1; i >= 0 && i < vOpen.size(); i--) {
							TradeInfo ti = (TradeInfo)vOpen.elementAt(i);
							if (ti == null) continue;
							if (ti.openAlertType != 2) continue;
							cti = (ChartTickInfo) cds.GV().elementAt(ind);
							float fP = cti.m_fExit;
							if (ind < cds.GV().size() - 1 && !a.bCloseOnly) fP = cti.m_fHigh;
							if (fP - ti.openPrice > d) {
								// A sell loses when price rises, so the bar high is tested and the
								// exit is openPrice + d, floored at the bar low.
								double sl = Global.mround(ti.openPrice + d, 4);
								if (sl < cti.m_fLow) sl = cti.m_fLow;
								addAlert(cds, ind, 4, "SellStopLoss", a, sl, null, null, ti.lot);
								addLog(a, cds, "SellStopLoss AT " + sl, true);
							}
							else {
								addLog(a, cds, "SellStopLoss Not Meet", true);
							}
						}
					}
					break;
				case 25: // sell take profit
					d = nvp.getValue(0, cds, ind, vVParam);
					if (cds != null) {
						if (cds.m_vecOpenPositions == null 
						   || cds.m_vecOpenPositions.size() == 0 
						   || ((TradeInfo) cds.m_vecOpenPositions.firstElement()).openAlertType != 2) {
							addLog(a, cds, "No Open Sell Position", true);
							break;
						}
						Vector vOpen = cds.m_vecOpenPositions;
						for (int i = vOpen.size() - 1; i >= 0 && i < vOpen.size(); i--) {
							TradeInfo ti = (TradeInfo)vOpen.elementAt(i);
							if (ti == null) continue;
							if (ti.openAlertType != 2) continue;
							cti = (ChartTickInfo) cds.GV().elementAt(ind);
							float fP = cti.m_fExit;
							if (ind < cds.GV().size() - 1 && !a.bCloseOnly) fP = cti.m_fLow;
							if (ti.openPrice - fP > d) {
								// The exit is openPrice - d, capped at the bar high.
								double sl = Global.mround(ti.openPrice - d, 4);
								if (sl > cti.m_fHigh) sl = cti.m_fHigh;
								addAlert(cds, ind, 4, "SellTakeProfit", a, sl, null, null, ti.lot);
								addLog(a, cds, "SellTakeProfit AT " + sl, true);
							}
							else {
								addLog(a, cds, "SellTakeProfit Not Meet", true);
							}
						}
					}
					break;
				case 26: // send mail
					sMess = nvp.getString(0, cds, ind, vVParam);
					String sAdd = nvp.getString(1, cds, ind, vVParam);
					if (sMess == null) sMess = "MyMessage";
					String ml = Global.getValueFromIni("MailList");
					// Recipients always come from MailList in the ini file and replace argument 1.
					// Without MailList nothing is sent or logged.
					if (ml == null || ml.length() == 0) break;
					sAdd = ml;
					try {
						cti = (ChartTickInfo) cds.GV().lastElement();
						// Price decimals are 4, or 2 when the close is 30 or more, plus one more
						// with bExtraDecimalPlace.
						int iNum = 4;
						if (cti.m_fExit >= 30) iNum = 2;
						if (Global.bExtraDecimalPlace) iNum++;
						String sBody = null;
                        sBody = nvp.getString(4, cds, ind, vVParam);
                        if (sBody == null || sBody.trim().length() == 0){
    					    sBody = "Symbol: " + cds.m_sSymbol + "\r\n";
    					    sBody += "Price:  " + Global.Round(cti.m_fExit, iNum) + "\r\n";
    					    sBody += "Time:   " + MinBar.m_clock.getLocalTime() + "\r\n";
    					    sBody += "Alert Name:  " + a.m_sName + "\r\n";
                        }
                        // Mail goes out only on the last bar and only if this instruction did not
                        // run before in the previous pass, so history replay does not resend it.
                        if (cds.GV().size() - 1 == ind && !as.getPreRun(iPos)) {
					        if (ind == cds.GV().size() - 1) {
					            NewWinJ.sendMail(sMess, sBody, sAdd, null, null);
					            if (a.bPauseWhenMeet) a.getStatus(cds).bRunning = false;
					        }
					    }
					}catch(Exception e) {
						e.printStackTrace();
					}
                    addLog(a, cds, "SendMail " + sMess, iPos);
					break;	
				case 27: // run program
					String sProg = nvp.getString(0, cds, ind, vVParam);
					// The same once-only, last-bar rule as mail applies here.
					if (!as.getPreRun(iPos)) { 
						if (ind == cds.GV().size() - 1) {
						    NewWinJ.run(sProg);
						}
					}
                    addLog(a, cds, "Run Program " + sProg, iPos);
					break;	
				case 28: // if: on false jump past the block
					double cond = nvp.getValue(0, cds, ind, vVParam);
					// Only a value of exactly 1.0 counts as true. Any other value jumps to iStart,
					// past the block.
					if (cond != 1.0) {
						iPos2 = nvp.iStart;
						addLog(a, cds, "IF: (" +  nvp.getString(0) + ") = false", iPos);
					}
					else addLog(a, cds, "IF: (" +  nvp.getString(0) + ") = true", iPos);
					break;
				case 29: // while: on false jump past the loop
					cond = nvp.getValue(0, cds, ind, vVParam);
					if (cond != 1.0) {
						iPos2 = nvp.iStart;
						addLog(a, cds, "WHILE: (" + nvp.getString(0) + ") = false", iPos);
					}
					else addLog(a, cds, "WHILE: (" + nvp.getString(0) + ") = true", iPos);
					break;
				case 30: // end of while: jump back
					// Jumps back to the matching WHILE, which re-tests its condition.
					iPos2 = nvp.iStart;
					break;
				case 31:
					addLog(a, cds, "END", iPos);
					break;
				case 32: // for
					String sV = nvp.getString(0);
					double dE = nvp.getValue(1, cds, ind, vVParam);
					double dS = nvp.getValue(2, cds, ind, vVParam);
					// With no step given, the step is 1.
					if (dS == -9999) dS = 1.0;
					double dV = cds.getValue(sV);
					addLog(a, cds, "For " + sV + " = " + dV, iPos);
					// The loop exits once the variable passes the end value in the step's
					// direction. The end value itself still runs, so "for i = 1 to 3" runs with 3
					// and exits at 4.
					if (dS > 0 && dV > dE || dS < 0 && dV < dE) {
						iPos2 = nvp.iStart;
						break;
					}
					break;
				case 33: // next
					sV = nvp.getString(0);
					dS = nvp.getValue(1, cds, ind, vVParam);
					if (dS == -9999) dS = 1.0;
					dV = cds.getValue(sV);
					dV += dS;
					// The counter is stored as a float, so large or fractional steps lose
					// precision.
					cds.addNVP(sV, (float)dV);
					addLog(a, cds, "Next " + sV, iPos);
					iPos2 = nvp.iStart;
					break;
				case 34: // set status
					sV = nvp.getString(0, cds, ind, vVParam);
					cds.sAlertStatus = sV;
					FXAlertStatus.updateAlertStatus();
					addLog(a, cds, "SetStatus " + sV, iPos);
					break;
				case 35: // play sound
					sV = nvp.getString(0, cds, ind, vVParam);
					int iI = (int)Math.round(nvp.getValue(1, cds, ind, vVParam));
					int iT = (int)Math.round(nvp.getValue(2, cds, ind, vVParam));
					if (iI == -9999) iI = 1000;
					if (iT == -9999) iT = 1;
					// Values under 500 are taken as seconds. For example, 2 becomes 2000 ms.
					if (iI < 500) iI *= 1000;
					NewWinJ.play(sV, iI, iT);
					if (a.bPauseWhenMeet && a.getStatus(cds) != null) a.getStatus(cds).bRunning = false;
					addLog(a, cds, "playsound " + sV, iPos);
					break;
				case 36: // bar note
					sV = nvp.getString(0, cds, ind, vVParam);
					cti = cds.getTick(ind);
					cti.m_sComments = sV;
					addLog(a, cds, "SetBarNote " + sV, iPos);
					break;
				case 37: // call another alert script
					String sF = nvp.getString(0);
					Alert alert = null;
					// Names are matched case-insensitively and only the first match runs.
					// Arguments are collected until getNVP returns null. The callee's return value
					// is discarded.
					for (int i = 0; i < MainFrame.v_AlertList.size(); i++) {
						alert = (Alert)MainFrame.v_AlertList.elementAt(i);
						if (sF.equalsIgnoreCase(alert.getName())) {
							Vector vP = new Vector();
							int iL = 1;
							NVP nP = nvp.getNVP(iL, cds, ind, vVParam);
							while (nP != null) {
								vP.addElement(nP);
								iL++;
								nP = nvp.getNVP(iL, cds, ind, vVParam);
							}
							execute(cds, alert.v_ins, ind, alert, vP);
							break;
						}
					}
					break;
				case 38: // horizontal line thickness
					sline = nvp.getString(0);
					int iTH = (int) Math.round(nvp.getValue(1, cds, ind, vVParam));
					hline = cds.getHLine(sline);
		            hline.iOver = iTH;
					addLog(a, cds, nvp.Value + ".Thickness = " + iTH, iPos);
					break;
				case 39: // indicator draw type
					sInd = nvp.getString(0);
					String sDT = nvp.getString(1, cds, ind, vVParam);
					Indd = cds.getInd(sInd);
					Indd.m_iDrawType = AddLine.getDrawType(sDT);
					addLog(a, cds, sInd + ".DrawType = " + sDT, iPos);
					break;
				case 40: // call a function
					sF = nvp.getString(0);
					Alert f = null;
					for (int i = 0; i < v_functions.size(); i++) {
						f = (Alert)v_functions.elementAt(i);
						if (sF.equalsIgnoreCase(f.m_sName)) {
							Vector vP = new Vector();
							int iL = 1;
							NVP nP = nvp.getNVP(iL, cds, ind, vVParam);
							while (nP != null) {
								vP.addElement(nP);
								iL++;
								nP = nvp.getNVP(iL, cds, ind, vVParam);
							}
							// A function gets a fresh Param vector, so its Param variables do not
							// leak into the caller.
							execute(cds, f.v_ins, ind, f, vP);
							break;
						}
					}
					break;
				case 41: // write to file
					sF = nvp.getString(0, cds, ind, vVParam);
					String sM = nvp.getString(1, cds, ind, vVParam);
					Global.writeFile(sF, sM + "\r\n", true);
					break;
				case 42: // indicator thickness
					sInd = nvp.getString(0);
					d = nvp.getValue(1, cds, ind, vVParam);
					Ind = cds.getInd(sInd);
					cti = (ChartTickInfo) cds.GV().elementAt(ind);
					indvalue = cti.getInd(sInd);
					indvalue.iThick = Math.round((float)d);
					addLog(a, cds, sInd + ".Thickess = " + Math.round((float)d), iPos);
					break;
				case 43: // bar color
					sColor = nvp.getString(0, cds, ind, vVParam);
					Color cr1 = Global.getRGB(sColor);
					cti = (ChartTickInfo) cds.GV().elementAt(ind);
					// m_Color is set to null when the name is not a known color, and the numeric
					// color is used instead.
					cti.m_Color = cr1;
					if (cr1 != null) {
						cti.m_Color = cr1;
					}else {
						int iCR = Global.getIntColor(sColor);
						cti.m_icr = iCR;
					}
					addLog(a, cds, "bar color = " + sColor, iPos);
					break;
				case 44: // image on the bar
					String sImage = nvp.getString(0, cds, ind, vVParam);
					Image im = AboutFrame.getImage(sImage);
					double dP = nvp.getValue(1, cds, ind, vVParam);					
					NVP nim = new NVP(sImage, sImage);
					nim.im = im;
					nim.dValue = dP;
					cti = (ChartTickInfo) cds.GV().elementAt(ind);
					cti.addImage(nim);
					break;
				case 45: // horizontal line value
					sline = nvp.getString(0);
					double dValue2 = nvp.getValue(1, cds, ind, vVParam);
					hline = cds.getHLine(sline);
					hline.dValue = dValue2;
					addLog(a, cds, nvp.Value + ".Value = " + dValue2, iPos);
					break;
				case 51: // position control
					String tf = nvp.getString(0, cds, ind, vVParam);
					// Any value other than "False" leaves bLotChange as it was. The outer execute
					// resets it at the start of each run.
					if (tf.equalsIgnoreCase("False")) a.bLotChange = true;
					addLog(a, cds, "setPositionControl " + tf, iPos);
					break;	
				case 52: // buy trailing stop
					d = nvp.getValue(0, cds, ind, vVParam);
					if (cds != null) {
						if (cds.m_vecOpenPositions == null 
						  || cds.m_vecOpenPositions.size() == 0 
						  || ((TradeInfo) cds.m_vecOpenPositions.firstElement()).openAlertType != 1) {
							addLog(a, cds, "No Open Buy Position", true);
							break;
						}
						Vector vOpen = cds.m_vecOpenPositions;
						ChartTickInfo ctib = null;
						for (int i = vOpen.size() - 1; i >= 0 && i < vOpen.size(); i--) {
							TradeInfo ti = (TradeInfo)vOpen.elementAt(i);
							if (ti == null) continue;
							if (ti.openAlertType != 1) continue;
							cti = (ChartTickInfo) cds.GV().elementAt(ind);
							float fP = cti.m_fExit;
							if (ind < cds.GV().size() - 1 && !a.bCloseOnly) fP = cti.m_fLow;
							// fhsince is the highest high after the opening bar and before this
							// one. If this bar alone pulled back more than d from its own high,
							// that high is used directly.
							float fhsince = ti.openPrice;
							if (cti.m_fHigh - cti.m_fExit > d) fhsince = cti.m_fHigh;
							else {
								for (int k = cds.getBarIndex(ti.openTime, ind) + 1; k < ind; k++) {
									ctib = (ChartTickInfo) cds.GV().elementAt(k);
									if (ctib.m_fHigh > fhsince) fhsince = ctib.m_fHigh;
								}
							}
							// For example, a high since open of 1.2100 with d 0.0040 and a low of
							// 1.2050 triggers an exit at 1.2060.
							if (fhsince - fP >= d) {
								double sl = Global.mround(fhsince - d, 4);
								if (sl > cti.m_fHigh) sl = cti.m_fHigh;
								addAlert(cds, ind, 3, "BuyTrailingStop", a, sl, null, null, ti.lot);
								addLog(a, cds, "BuyTrailingStop AT " + sl, true);
							}
							else {
								addLog(a, cds, "BuyTrailingStop Not Meet", true);
							}
						}
					}
					break;
				case 53: // sell trailing stop
					d = nvp.getValue(0, cds, ind, vVParam);
					if (cds != null) {
						if (cds.m_vecOpenPositions == null 
						 || cds.m_vecOpenPositions.size() == 0 
						 || ((TradeInfo) cds.m_vecOpenPositions.firstElement()).openAlertType != 2) {
							addLog(a, cds, "No Open Sell Position", true);
							break;
						}
						Vector vOpen = cds.m_vecOpenPositions;
						for (int i = vOpen.size() - 1; i >= 0 && i < vOpen.size(); i--) {
							TradeInfo ti = (TradeInfo)vOpen.elementAt(i);
							if (ti == null) continue;
							if (ti.openAlertType != 2) continue;
							cti = (ChartTickInfo) cds.GV().elementAt(ind);
							float fP = cti.m_fExit;
							if (ind < cds.GV().size() - 1 && !a.bCloseOnly) fP = cti.m_fHigh;
							// The mirror of the buy trailing stop: track the lowest low and exit
							// at flsince + d, floored at the bar low.
							float flsince = ti.openPrice;
							if (cti.m_fExit - cti.m_fLow > d) flsince = cti.m_fLow;
							else {
								for (int k = cds.getBarIndex(ti.openTime, ind) + 1; k < ind; k++) {
									ChartTickInfo ctib = (ChartTickInfo) cds.GV().elementAt(k);
									if (ctib.m_fLow < flsince) flsince = ctib.m_fLow;
								}
							}
							if (fP - flsince >= d) {
								double sl = Global.mround(flsince + d, 4);
								if (sl < cti.m_fLow) sl = cti.m_fLow;
								addAlert(cds, ind, 4, "SellTrailingStop", a, sl, null, null, ti.lot);
								addLog(a, cds, "SellTrailingStop AT " + sl, true);
							}
							else {
								addLog(a, cds, "SellTrailingStop Not Meet", true);
							}
						}						
					}
					break;
				default: // unknown instruction
					return -1;
			}
			return iPos2;
		}catch (Exception e) {
		    sErrMsg = "runtime error";
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Runs the whole script on bar ind, where -1 means the last bar. It returns the NVP left in
	 * slot 0 of vParam, which defaults to 1.
	 */
	public static NVP execute(ChartDataSeries cds, Vector vLines, int ind, Alert a, Vector vParam) {
		if (Global.bPauseAlert) return null;
		// Bar 0 starts a fresh pass, so m_fTLimit is cleared.
		if (ind == 0 && cds != null) cds.m_fTLimit = 0;
		if (ind == -1 && cds != null) ind = cds.GV().size() - 1;
		int iPos = 0;
		AlertStatus as = a.getStatus(cds);
		if (as != null) {
			if (!cds.bTBTL) resetLog(a, cds);
			if (vLines != null) as.resetRun(vLines.size());
		}
		if (vParam == null) vParam = new Vector();
		NVP nReturn = new NVP(0);
		nReturn.dValue = 1;
		nReturn.dValue = 1;		
		// This inserts into the caller's vector, shifting the arguments to index 1 onward, which
		// is where Param binding starts.
		vParam.insertElementAt(nReturn, 0);
		// Param-scope variables are local to this invocation.
		Vector vVParam = new Vector();
		a.bLotChange = false;
		a.bLotdefault = true;
		// Stops on -1 (pause, error or unknown instruction) or when the position passes the last
		// instruction.
		if (vLines != null) while (iPos < vLines.size() && iPos != -1) {
			if (as != null) as.setRun(iPos);
			iPos = execute(iPos, cds, vLines, ind, a, vParam, vVParam);
		}
		return (NVP) vParam.firstElement();
	}

	/**
	 * Runs one instruction at a time. Position 0 resets the result, variables, log and run marks
	 * first. It returns -1 when the script ends.
	 */
	public static int step(int iPos, ChartDataSeries cds, int ind, Alert a, Vector vParam, Vector vVParam) {
		if (a.v_ins == null) return -1;
		if (iPos == 0) {
			if (a != null) a.iAlertResult = 0;
			cds.resetNVP(false);
			resetLog(a, cds);
			AlertStatus as = a.getStatus(cds);
			if (as != null) as.resetRun(cds.GV().size());
			checkLimit(cds, ind, a);
		}
		int iPos2 = execute(iPos, cds, a.v_ins, ind, a, vParam, vVParam);
		endLog(a, cds);
		if (iPos == cds.GV().size() - 1) {
			if (cds != null && cds.bStopLoss) checkLoss(cds, a);
			logViable(a, cds);
		}
		// Running past the last instruction is reported as -1, the same as an error.
		if (iPos2 >= a.v_ins.size()) iPos2 = -1; 
		return iPos2;
	}

	/**
	 * Wraps s in double quotes without escaping any quotes inside it.
	 */
	static String getQString(String s) {
		return '"' + s + '"';
	}

  /**
   * Reads one operand starting at iStart. Every recognized operand adds exactly one token to v and
   * one value to sPA. The value's type follows the operand's result type: int, float, double, long
   * or NVP. The return value is the position just past the consumed text, or -9999 when no known
   * name matches. The order of the checks sets precedence. Built-in names come first, then
   * variables, indicators, '_' names, more built-ins, menu commands, alerts and finally user
   * functions. A variable or alert that reuses a built-in name is never reached.
   */
  public static int parseV(String s, int iStart, dblStack sPA, Vector v)
      throws FXCompileException {
    int iPos = iStart;
    // exp.Value is the name that was read. exp.iType is the position right after it, and every
    // later lookup starts from there.
    NVP exp = getNextV(null, s, iPos);
    if (exp == null) {
    } else {

      // Several spellings can share one token: Close and Price both give 6, Open and Enter both
      // give 9.
      int iT = -1;
      if (exp.Value.equalsIgnoreCase("Close") || exp.Value.equalsIgnoreCase("Price"))
        iT = 6;
      if (exp.Value.equalsIgnoreCase("High"))
        iT = 7;
      if (exp.Value.equalsIgnoreCase("Low"))
        iT = 8;
      if (exp.Value.equalsIgnoreCase("Open") || exp.Value.equalsIgnoreCase("Enter"))
        iT = 9;

      if (iT != -1) { // CLOSE HIGH LOW OPEN ----------
        // 6 7 8 9
        iPos = exp.iType;

        // The '[' index is optional. Without it, the token's slot 0 holds null and parsing resumes
        // right after the name.
        NVP nL = getParam(null, s, exp.iType, '[');

        NVP token = new NVP(iT);
        token.setParam(0, nL);
        v.addElement(token);
        sPA.push((float) Math.random());

        if (nL != null) {
          iPos = nL.iType;
          iPos = skipSP(s, iPos, ']');
        }
        return iPos;
      }
    }

    if (exp != null && exp.Value.equalsIgnoreCase("BARCLOSED")) {
      v.addElement(new NVP(10));
      sPA.push(0);
      return skipP(s, exp.iType);
    }

    if (exp != null && exp.Value.equalsIgnoreCase("isBeginBAR")) {
      v.addElement(new NVP(11));
      sPA.push(0);
      return skipP(s, exp.iType);
    }

    if (exp != null && exp.Value.equalsIgnoreCase("PROFIT")) {
      NVP sCon = getParam(null, s, exp.iType, '(');
      if (sCon == null)
        throw (new FXCompileException("profit,arg1", 10));

      // With a two-part call (first argument has iOver 2), slot 0 holds that first argument and
      // slot 1 the second. Otherwise only slot 1 is set. The last argument therefore always sits
      // in slot 1. The same layout is used for Loss, GetOpenLots, getTradeBarIndex and MaxLoss.
      NVP token = new NVP(12);
      if (sCon.iOver == 2) {
        NVP vs = getParam(null, s, sCon.iType, ',');
        token.setParam(0, sCon);
        token.setParam(1, vs);
        v.addElement(token);
        sPA.push(Math.random());
        return skipSP(s, vs.iType, ')');
      } else {
        token.setParam(1, sCon);
        v.addElement(token);
        sPA.push(Math.random());
        return skipSP(s, sCon.iType, ')');
      }
    }

    if (exp != null && exp.Value.equalsIgnoreCase("Loss")) {
      // Loss accepts either Loss(...) or Loss[...]. The closing character searched for must match
      // the opener, so skch switches to ']' only when the bracket form was found.
      char skch = ')';
      NVP sCon = getParam(null, s, exp.iType, '(');
      NVP token = new NVP(13);
      if (sCon == null) {
        sCon = getParam(null, s, exp.iType, '[');
        if (sCon != null)
          skch = ']';
      }
      if (sCon == null)
        throw (new FXCompileException("loss,arg1", 10));
      if (sCon.iOver == 2) {
        NVP vs = getParam(null, s, sCon.iType, ',');
        token.setParam(0, sCon);
        token.setParam(1, vs);
        v.addElement(token);
        sPA.push(Math.random());
        return skipSP(s, vs.iType, skch);
      } else {
        token.setParam(1, sCon);
        v.addElement(token);
        sPA.push(Math.random());
        return skipSP(s, sCon.iType, skch);
      }
    }

    if (exp != null && exp.Value.equalsIgnoreCase("checkDataFeed")) {
      v.addElement(new NVP(14));
      sPA.push(1);
      return skipP(s, exp.iType);
    }

    if (exp != null && exp.Value.equalsIgnoreCase("getTradePrice")) {
      char skch = ')';
      NVP sCon = getParam(null, s, exp.iType, '(');
      if (sCon == null) {
        sCon = getParam(null, s, exp.iType, '[');
        if (sCon != null)
          skch = ']';
      }

      if (sCon == null)
        throw (new FXCompileException("gettradeprice,arg1", 10));

      NVP token = new NVP(15);
      // getTradePrice decides on the two-argument form by a leading '"' in the first argument, not
      // by iOver. Slot placement matches the PROFIT branch.
      if (sCon.Value != null && sCon.Value.length() > 0 && sCon.Value.charAt(0) == '"') {
        NVP vs = getParam(null, s, sCon.iType, ',');
        token.setParam(0, sCon);
        token.setParam(1, vs);
        v.addElement(token);
        sPA.push(Math.random());
        return skipSP(s, vs.iType, skch);

      } else {
        token.setParam(1, sCon);
        v.addElement(token);
        sPA.push(Math.random());
        return skipSP(s, sCon.iType, skch);
      }
    }

    if (exp != null && exp.Value.equalsIgnoreCase("GetOpenLots")) {
      NVP sCon = getParam(null, s, exp.iType, '(');
      if (sCon == null)
        throw (new FXCompileException("GetOpenLots,arg1", 10));

      NVP token = new NVP(72);
      if (sCon.iOver == 2) {
        NVP vs = getParam(null, s, sCon.iType, ',');
        token.setParam(0, sCon);
        token.setParam(1, vs);
        v.addElement(token);
        sPA.push(Math.random());
        return skipSP(s, vs.iType, ')');
      } else {
        token.setParam(1, sCon);
        v.addElement(token);
        sPA.push(Math.random());
        return skipSP(s, sCon.iType, ')');
      }
    }

    if (exp != null && exp.Value.equalsIgnoreCase("GetBrokerInfo")) {
      NVP nI = getParam(null, s, exp.iType, '(');
      if (nI == null)
        throw (new FXCompileException("GetBrokerInfo,arg1", 10));

      // The outer first and last characters of the argument are removed before the lookup, so a
      // quoted name like "X" is looked up as X. A negative result stops compilation with code 8.
      int iInfo = isAvailable(nI.Value.substring(1, nI.Value.length() - 1));
      if (iInfo < 0)
        throw (new FXCompileException(8));
      NVP token = new NVP(78);
      // Unlike most tokens, slot 0 here holds the resolved int index, not the parsed argument.
      token.setParam(0, iInfo);
      v.addElement(token);
      sPA.push(0);
      return skipSP(s, nI.iType, ')');
    }

    if (exp != null && exp.Value.equalsIgnoreCase("IsBrokerConnected")) {

      v.addElement(new NVP(79));
      sPA.push(0);
      return skipP(s, exp.iType);

    }

    if (exp != null && exp.Value.equalsIgnoreCase("getTradeBarIndex")) {
      NVP sCon = getParam(null, s, exp.iType, '(');
      if (sCon == null)
        throw (new FXCompileException("gettradebarindex,arg1", 10));

      NVP token = new NVP(16);
      if (sCon.iOver == 2) {
        NVP vs = getParam(null, s, sCon.iType, ',');
        token.setParam(0, sCon);
        token.setParam(1, vs);
        v.addElement(token);
        sPA.push(Math.random());
        return skipSP(s, vs.iType, ')');
      } else {
        token.setParam(1, sCon);
        v.addElement(token);
        sPA.push(Math.random());
        return skipSP(s, sCon.iType, ')');
      }
    }

    if (exp != null && exp.Value.equalsIgnoreCase("getBarTime")) {
      NVP nI = getParam(null, s, exp.iType, '(');

      NVP token = new NVP(17);
      token.setParam(0, nI);
      v.addElement(token);
      sPA.push(100);
      return skipSP(s, nI.iType, ')');
    }

    if (exp != null && exp.Value.equalsIgnoreCase("getBarDate")) {
      NVP nI = getParam(null, s, exp.iType, '(');

      NVP token = new NVP(18);
      token.setParam(0, nI);
      v.addElement(token);
      sPA.push(100);
      return skipSP(s, nI.iType, ')');
    }

    if (exp != null && exp.Value.equalsIgnoreCase("POINT")) {
      NVP nP = getParam(null, s, exp.iType, '(');
      if (nP == null)
        throw (new FXCompileException("point,arg1", 10));

      NVP token = new NVP(19);
      token.setParam(0, nP);
      v.addElement(token);
      sPA.push(100);
      return skipSP(s, nP.iType, ')');
    }

    if (exp != null && exp.Value.equalsIgnoreCase("ABS")) {
      NVP nI = getParam(null, s, exp.iType, '(');
      if (nI == null)
        throw (new FXCompileException("abs,arg1", 10));

      NVP token = new NVP(20);
      token.setParam(0, nI);
      v.addElement(token);
      sPA.push(0.01);
      return skipSP(s, nI.iType, ')');
    }

    if (exp != null && exp.Value.equalsIgnoreCase("isPair")) {
      NVP nI = getParam(null, s, exp.iType, '(');
      if (nI == null)
        throw (new FXCompileException("ispair,arg1", 10));

      NVP token = new NVP(21);
      token.setParam(0, nI);
      v.addElement(token);
      sPA.push(0);
      return skipSP(s, nI.iType, ')');
    }

    if (exp != null && exp.Value.equalsIgnoreCase("CROSSUP")) {
      NVP p1 = getParam(null, s, exp.iType, '(');
      if (p1 == null)
        throw (new FXCompileException("crossup,exp1", 10));
      NVP p2 = getParam(null, s, p1.iType, ',');
      if (p2 == null)
        throw (new FXCompileException("crossup,exp2", 10));

      NVP token = new NVP(22);
      token.setParam(0, p1);
      token.setParam(1, p2);
      v.addElement(token);
      sPA.push(0);
      return skipSP(s, p2.iType, ')');
    }

    if (exp != null && exp.Value.equalsIgnoreCase("CROSSDOWN")) {
      NVP p1 = getParam(null, s, exp.iType, '(');
      if (p1 == null)
        throw (new FXCompileException("crossdown,exp1", 10));
      NVP p2 = getParam(null, s, p1.iType, ',');
      if (p2 == null)
        throw (new FXCompileException("crossdown,exp2", 10));

      NVP token = new NVP(23);
      token.setParam(0, p1);
      token.setParam(1, p2);
      v.addElement(token);
      sPA.push(0);
      return skipSP(s, p2.iType, ')');
    }

    if (exp != null && exp.Value.equalsIgnoreCase("MAX")) {
      NVP p1 = getParam(null, s, exp.iType, '(');
      if (p1 == null)
        throw (new FXCompileException("max,arg1", 10));
      NVP p2 = getParam(null, s, p1.iType, ',');
      if (p2 == null)
        throw (new FXCompileException("max,arg2", 10));

      NVP token = new NVP(24);
      token.setParam(0, p1);
      token.setParam(1, p2);
      v.addElement(token);
      sPA.push(Math.random());
      return skipSP(s, p2.iType, ')');
    }

    if (exp != null && exp.Value.equalsIgnoreCase("MIN")) {
      NVP p1 = getParam(null, s, exp.iType, '(');
      if (p1 == null)
        throw (new FXCompileException("min,arg1", 10));
      NVP p2 = getParam(null, s, p1.iType, ',');
      if (p2 == null)
        throw (new FXCompileException("min,arg2", 10));

      NVP token = new NVP(25);
      token.setParam(0, p1);
      token.setParam(1, p2);
      v.addElement(token);
      sPA.push(Math.random());
      return skipSP(s, p2.iType, ')');
    }

    if (exp != null && exp.Value.equalsIgnoreCase("Pivot")) {
      NVP p1 = getParam(null, s, exp.iType, '(');
      if (p1 == null)
        throw (new FXCompileException("pivot,period type", 10));
      NVP p2 = getParam(null, s, p1.iType, ',');
      if (p2 == null)
        throw (new FXCompileException("pivot,level name", 10));
      NVP token = new NVP(26);
      token.setParam(0, p1);
      token.setParam(1, p2);
      v.addElement(token);
      sPA.push(Math.random());
      return skipSP(s, p2.iType, ')');
    }

    if (exp != null && exp.Value.equalsIgnoreCase("ROUND")) {
      NVP p1 = getParam(null, s, exp.iType, '(');
      if (p1 == null)
        throw (new FXCompileException("round,arg1", 10));
      NVP p2 = getParam(null, s, p1.iType, ',');
      if (p2 == null)
        throw (new FXCompileException("round,bit", 10));
      NVP token = new NVP(27);
      token.setParam(0, p1);
      token.setParam(1, p2);
      v.addElement(token);
      sPA.push(Math.random());
      return skipSP(s, p2.iType, ')');
    }

    if (exp != null && exp.Value.equalsIgnoreCase("HHV")) {
      NVP p1 = getParam(null, s, exp.iType, '(');
      if (p1 == null)
        throw (new FXCompileException("hhv,exp1", 10));
      NVP p2 = getParam(null, s, p1.iType, ',');
      if (p2 == null)
        throw (new FXCompileException("hhv,arg2", 10));
      // The third argument is optional. The closing ')' is searched after p3 when present,
      // otherwise after p2. The same applies to HHVIndex, LLV and LLVIndex.
      NVP p3 = getParam(null, s, p2.iType, ',');
      NVP token = new NVP(28);
      token.setParam(0, p1);
      token.setParam(1, p2);
      token.setParam(2, p3);
      v.addElement(token);
      sPA.push(Math.random());
      int iHHVPos;
      if (p3 != null)
        iHHVPos = skipSP(s, p3.iType, ')');
      else
        iHHVPos = skipSP(s, p2.iType, ')');
      return iHHVPos;
    }

    if (exp != null && exp.Value.equalsIgnoreCase("HHVIndex")) {
      NVP p1 = getParam(null, s, exp.iType, '(');
      if (p1 == null)
        throw (new FXCompileException("hhvindex,exp1", 10));
      NVP p2 = getParam(null, s, p1.iType, ',');
      if (p2 == null)
        throw (new FXCompileException("hhvindex,arg2,no", 10));

      NVP p3 = getParam(null, s, p2.iType, ',');
      NVP token = new NVP(29);
      token.setParam(0, p1);
      token.setParam(1, p2);
      token.setParam(2, p3);
      v.addElement(token);
      sPA.push(Math.random());
      int iHHVPos;
      if (p3 != null)
        iHHVPos = skipSP(s, p3.iType, ')');
      else
        iHHVPos = skipSP(s, p2.iType, ')');
      return iHHVPos;

    }

    if (exp != null && exp.Value.equalsIgnoreCase("LLV")) {
      NVP p1 = getParam(null, s, exp.iType, '(');
      if (p1 == null)
        throw (new FXCompileException("llv,exp1", 10));
      NVP p2 = getParam(null, s, p1.iType, ',');
      if (p2 == null)
        throw (new FXCompileException("llv,arg2,no", 10));

      NVP p3 = getParam(null, s, p2.iType, ',');
      NVP token = new NVP(30);
      token.setParam(0, p1);
      token.setParam(1, p2);
      token.setParam(2, p3);
      v.addElement(token);
      sPA.push(Math.random());
      int iLLVPos;
      if (p3 != null)
        iLLVPos = skipSP(s, p3.iType, ')');
      else
        iLLVPos = skipSP(s, p2.iType, ')');
      return iLLVPos;
    }

    if (exp != null && exp.Value.equalsIgnoreCase("LLVIndex")) {
      NVP p1 = getParam(null, s, exp.iType, '(');
      if (p1 == null)
        throw (new FXCompileException("llvindex,exp1", 10));
      NVP p2 = getParam(null, s, p1.iType, ',');
      if (p2 == null)
        throw (new FXCompileException("llvindex,arg2,no", 10));

      NVP p3 = getParam(null, s, p2.iType, ',');
      NVP token = new NVP(31);
      token.setParam(0, p1);
      token.setParam(1, p2);
      token.setParam(2, p3);
      v.addElement(token);
      sPA.push(Math.random());
      int iLLVPos;
      if (p3 != null)
        iLLVPos = skipSP(s, p3.iType, ')');
      else
        iLLVPos = skipSP(s, p2.iType, ')');
      return iLLVPos;
    }

    if (exp != null && exp.Value.equalsIgnoreCase("STDEV")) {
      NVP p1 = getParam(null, s, exp.iType, '(');
      if (p1 == null)
        throw (new FXCompileException("stdev,exp1", 10));
      NVP p2 = getParam(null, s, p1.iType, ',');
      if (p2 == null)
        throw (new FXCompileException("stdev,arg2", 10));

      NVP token = new NVP(32);
      token.setParam(0, p1);
      token.setParam(1, p2);
      v.addElement(token);
      sPA.push(Math.random());
      return skipSP(s, p2.iType, ')');
    }

    if (exp != null && exp.Value.equalsIgnoreCase("GetValue")) {
      NVP p1 = getParam(null, s, exp.iType, '(');
      if (p1 == null)
        throw (new FXCompileException("getvalue,data type", 10));

      // The first argument is recorded before the second is checked, so it stays in vRefDSList
      // even when the call then fails with "getvalue,exp".
      if (Global.bBKTest) {
        vRefDSList.addElement(p1.Value);
      }
      NVP p2 = getParam(null, s, p1.iType, ',');
      if (p2 == null)
        throw (new FXCompileException("getvalue,exp", 10));

      NVP token = new NVP(33);
      token.setParam(0, p1);
      token.setParam(1, p2);
      v.addElement(token);
      sPA.push(Math.random());
      return skipSP(s, p2.iType, ')');
    }

    // From here on, names are matched only after the fixed keyword list above has failed.
    NVP nva = getVariable(exp.Value); // variables
    if (nva != null) {
      // Slot 0 is iStart, slot 1 is iOver, slot 2 is the name and slot 3 is the optional series
      // index.
      NVP token = new NVP(34);
      token.setParam(0, new Integer(nva.iStart));
      token.setParam(1, new Integer(nva.iOver));
      token.setParam(2, exp.Value);
      int ik = exp.iType;
      NVP nL = getParam(null, s, exp.iType, '['); // Try series
      if (nL != null) {
        token.setParam(3, nL);
        ik = skipSP(s, nL.iType, ']');
      }

      v.addElement(token);
      // The value pushed copies the variable's type, iStart and iOver, so what follows sees the
      // variable's kind rather than a plain number.
      NVP nvpS = new NVP(nva.iType);
      nvpS.iStart = nva.iStart;
      nvpS.iOver = nva.iOver;
      nvpS.dValue = Math.random();
      nvpS.Value = "";
      sPA.push(nvpS);
      return ik;
    }

    Indicator nind = getInd(exp.Value); // indicators
    if (nind != null) {
      // Slot 0 holds the indicator name and slot 1 the optional series index.
      NVP token = new NVP(37);
      token.setParam(0, exp.Value);
      v.addElement(token);
      sPA.push(Math.random());
      NVP nL = getParam(null, s, exp.iType, '['); // Try series
      if (nL != null) {
        token.setParam(1, nL);
        int ik = skipSP(s, nL.iType, ']');
        // A ".Value" suffix is accepted only after a series index. When present, it is consumed
        // and parsing resumes after it.
        NVP nValue = getNextV(null, s, ik);
        if (nValue != null && nValue.Value.equalsIgnoreCase(".Value")) {
          return nValue.iType;
        } else
          return ik;
      }
      return exp.iType;
    }

    // Any name starting with '_' is accepted as token 38 without a lookup. It is reached only if
    // no variable or indicator matched first.
    if (exp.Value.charAt(0) == '_') {
      NVP token = new NVP(38);
      token.setParam(0, exp.Value);
      v.addElement(token);
      sPA.push(Math.random());
      NVP nL = getParam(null, s, exp.iType, '['); // Try series
      if (nL != null) {
        token.setParam(1, nL);
        return skipSP(s, nL.iType, ']');
      }
      return exp.iType;
    }

    if (exp.Value.equalsIgnoreCase("LASTTRADEPRICE")) {

      NVP token = new NVP(39);
      v.addElement(token);
      sPA.push(Math.random());
      NVP nL = getParam(null, s, exp.iType, '['); // Try series
      if (nL != null) {
        token.setParam(0, nL);
        return skipSP(s, nL.iType, ']');
      }

      return exp.iType;
    }

    if (exp.Value.equalsIgnoreCase("Spread")) {
      v.addElement(new NVP(40));
      sPA.push(Math.random());
      return skipP(s, exp.iType);
    }

    if (exp.Value.equalsIgnoreCase("Bid")) {
      NVP token = new NVP(41);
      v.addElement(token);
      sPA.push(Math.random());
      NVP nL = getParam(null, s, exp.iType, '['); // Try series
      if (nL != null) {
        token.setParam(0, nL);
        return skipSP(s, nL.iType, ']');
      }

      return exp.iType;
    }

    if (exp.Value.equalsIgnoreCase("Ask")) {
      NVP token = new NVP(42);
      v.addElement(token);
      sPA.push(Math.random());
      NVP nL = getParam(null, s, exp.iType, '['); // Try series
      if (nL != null) {
        token.setParam(0, nL);
        return skipSP(s, nL.iType, ']');
      }

      return exp.iType;
    }

    if (exp.Value.equalsIgnoreCase("ITS")) {
      v.addElement(new NVP(43));
      sPA.push(Math.random());
      return exp.iType;
    }

    if (exp.Value.equalsIgnoreCase("getCurrTime")) {
      v.addElement(new NVP(44));
      // iOver 2 is the same marker the PROFIT-style branches test on their first argument.
      // getCurrDate pushes its value the same way.
      NVP nt = new NVP("", "000000");
      nt.iOver = 2;
      sPA.push(nt);
      return skipP(s, exp.iType);

    }

    if (exp.Value.equalsIgnoreCase("getCurrDate")) {
      v.addElement(new NVP(45));
      NVP nt = new NVP("", "20040101");
      nt.iOver = 2;
      sPA.push(nt);
      return skipP(s, exp.iType);

    }

    if (exp.Value.equalsIgnoreCase("isBuyPosition")) {
      v.addElement(new NVP(47));
      sPA.push(0);
      return skipP(s, exp.iType);
    }

    if (exp.Value.equalsIgnoreCase("isSellPosition")) {
      v.addElement(new NVP(48));
      sPA.push(0);
      return skipP(s, exp.iType);
    }

    if (exp.Value.equalsIgnoreCase("isEmptyPosition")) {
      v.addElement(new NVP(49));
      sPA.push(0);
      return skipP(s, exp.iType);
    }

    if (exp.Value.equalsIgnoreCase("getIndexbyTime")) {
      NVP token = new NVP(50);
      v.addElement(token);
      NVP nT = getParam(null, s, exp.iType, '(');
      if (nT == null)
        throw (new FXCompileException("getIndexbyTime", 10));
      token.setParam(0, nT);
      sPA.push(0);
      return skipSP(s, nT.iType, ')');
    }

    if (exp.Value.equalsIgnoreCase("ABSLoss") || exp.Value.equalsIgnoreCase("AdjustedLoss")) {
      v.addElement(new NVP(51));
      sPA.push(0);
      return skipP(s, exp.iType);
    }

    if (exp.Value.equalsIgnoreCase("Log")) {
      NVP nP = getParam(null, s, exp.iType, '(');
      if (nP == null)
        throw (new FXCompileException("log,arg1", 10));

      NVP token = new NVP(52);
      token.setParam(0, nP);
      v.addElement(token);
      sPA.push(Math.random());
      return skipSP(s, nP.iType, ')');

    }

    if (exp.Value.equalsIgnoreCase("TimeDiff")) {
      NVP nT1 = getParam(null, s, exp.iType, '(');
      if (nT1 == null)
        throw (new FXCompileException("timediff,arg1", 10));

      NVP nT2 = getParam(null, s, nT1.iType, ',');
      if (nT2 == null)
        throw (new FXCompileException("timediff,arg2", 10));

      NVP token = new NVP(54);
      token.setParam(0, nT1);
      token.setParam(1, nT2);
      v.addElement(token);
      // The pushed value's type follows the result type. TimeDiff and EXP push int, the
      // getTimePoint family pushes long.
      sPA.push((int) (Math.random() * 100));
      return skipSP(s, nT2.iType, ')');

    }

    if (exp.Value.equalsIgnoreCase("getTimePoint")) {
      NVP nL = getParam(null, s, exp.iType, '(');
      if (nL == null)
        throw (new FXCompileException("gettimepoint,arg1", 10));

      NVP token = new NVP(55);
      token.setParam(0, nL);
      v.addElement(token);
      sPA.push((long) (Math.random() * 10000));
      return skipSP(s, nL.iType, ')');
    }

    if (exp.Value.equalsIgnoreCase("getHour")) {
      NVP nT = getParam(null, s, exp.iType, '(');
      if (nT == null)
        throw (new FXCompileException("gethour,arg1", 10));

      NVP token = new NVP(56);
      token.setParam(0, nT);
      v.addElement(token);
      sPA.push((long) (Math.random() * 10000));
      return skipSP(s, nT.iType, ')');
    }

    if (exp.Value.equalsIgnoreCase("getIndexByTimePoint")) {
      NVP nL = getParam(null, s, exp.iType, '(');
      if (nL == null)
        throw (new FXCompileException("getindexbytimepoint,arg1", 10));

      NVP token = new NVP(57);
      token.setParam(0, nL);
      v.addElement(token);
      sPA.push((long) (Math.random() * 10));
      return skipSP(s, nL.iType, ')');

    }

    if (exp.Value.equalsIgnoreCase("getBEPrice")) {
      NVP nL = getParam(null, s, exp.iType, '(');
      if (nL == null)
        throw (new FXCompileException("getBEPrice,arg1", 10));

      NVP token = new NVP(58);
      token.setParam(0, nL);
      v.addElement(token);
      sPA.push((long) (Math.random() * 10000));
      return skipSP(s, nL.iType, ')');

    }

    if (exp.Value.equalsIgnoreCase("getSEPrice")) {
      NVP nL = getParam(null, s, exp.iType, '(');
      if (nL == null)
        throw (new FXCompileException("getSErice,arg1", 10));

      NVP token = new NVP(59);
      token.setParam(0, nL);
      v.addElement(token);
      sPA.push((long) (Math.random() * 10000));
      return skipSP(s, nL.iType, ')');

    }

    if (exp.Value.equalsIgnoreCase("getBXPrice")) {
      NVP nL = getParam(null, s, exp.iType, '(');
      if (nL == null)
        throw (new FXCompileException("getBXPrice,arg1", 10));

      NVP token = new NVP(60);
      token.setParam(0, nL);
      v.addElement(token);
      sPA.push((long) (Math.random() * 10000));
      return skipSP(s, nL.iType, ')');

    }

    if (exp.Value.equalsIgnoreCase("getSXPrice")) {
      NVP nL = getParam(null, s, exp.iType, '(');
      if (nL == null)
        throw (new FXCompileException("getSXPrice,arg1", 10));

      NVP token = new NVP(61);
      token.setParam(0, nL);
      v.addElement(token);
      sPA.push((long) (Math.random() * 10000));
      return skipSP(s, nL.iType, ')');
    }

    if (exp.Value.equalsIgnoreCase("getInterval")) {

      v.addElement(new NVP(62));
      sPA.push(60);
      return skipP(s, exp.iType);
    }

    if (exp.Value.equalsIgnoreCase("AdjustedPrice")) {

      v.addElement(new NVP(63));
      sPA.push(0);
      return skipP(s, exp.iType);
    }

    if (exp.Value.equalsIgnoreCase("ChangeDirectionUP")) {

      NVP nE = getParam(null, s, exp.iType, '(');
      if (nE == null)
        throw (new FXCompileException("change direction up, arg1", 10));

      NVP nO = getParam(null, s, nE.iType, ',');
      if (nO == null)
        throw (new FXCompileException("change direction down, arg1", 10));

      NVP token = new NVP(64);
      token.setParam(0, nE);
      token.setParam(1, nO);
      v.addElement(token);
      sPA.push(1);
      return skipSP(s, nO.iType, ')');
    }

    if (exp != null && exp.Value.equalsIgnoreCase("getDayofWeek")) {
      NVP nI = getParam(null, s, exp.iType, '(');

      NVP token = new NVP(65);
      token.setParam(0, nI);
      v.addElement(token);
      sPA.push(1);
      return skipSP(s, nI.iType, ')');
    }

    if (exp != null && exp.Value.equalsIgnoreCase("TradesToday")) {
      NVP nI = getParam(null, s, exp.iType, '(');

      NVP token = new NVP(66);
      token.setParam(0, nI);
      v.addElement(token);
      sPA.push(1);
      return skipSP(s, nI.iType, ')');
    }

    if (exp != null && exp.Value.equalsIgnoreCase("MaxLoss")) {
      char skch = ')';
      NVP sCon = getParam(null, s, exp.iType, '(');
      NVP token = new NVP(67);
      if (sCon == null) {
        sCon = getParam(null, s, exp.iType, '[');
        if (sCon != null)
          skch = ']';
      }
      if (sCon == null)
        throw (new FXCompileException("maxloss,arg1", 10));
      if (sCon.iOver == 2) {
        NVP vs = getParam(null, s, sCon.iType, ',');
        token.setParam(0, sCon);
        token.setParam(1, vs);
        v.addElement(token);
        sPA.push(Math.random());
        return skipSP(s, vs.iType, skch);
      } else {
        token.setParam(1, sCon);
        v.addElement(token);
        sPA.push(Math.random());
        return skipSP(s, sCon.iType, skch);
      }
    }

    if (exp.Value.equalsIgnoreCase("isRealTime")) {

      v.addElement(new NVP(68));
      sPA.push(1);
      return skipP(s, exp.iType);
    }

    if (exp != null && exp.Value.equalsIgnoreCase("getBarCount")) {

      v.addElement(new NVP(69));
      sPA.push(10);
      return skipP(s, exp.iType);
    }

    if (exp.Value.equalsIgnoreCase("EXP")) {
      NVP nP1 = getParam(null, s, exp.iType, '(');
      if (nP1 == null)
        throw (new FXCompileException("exp,arg1", 10));

      NVP nP2 = getParam(null, s, nP1.iType, ',');
      if (nP2 == null)
        throw (new FXCompileException("exp,arg2", 10));

      NVP token = new NVP(70);
      token.setParam(0, nP1);
      token.setParam(1, nP2);
      v.addElement(token);
      sPA.push((int) (Math.random() * 100));
      return skipSP(s, nP2.iType, ')');
    }

    if (exp != null && exp.Value.equalsIgnoreCase("SQRT")) {
      NVP nP = getParam(null, s, exp.iType, '(');

      NVP token = new NVP(71);
      token.setParam(0, nP);
      v.addElement(token);
      sPA.push(1);
      return skipSP(s, nP.iType, ')');
    }

    if (exp != null && exp.Value.equalsIgnoreCase("RAND")) {
      v.addElement(new NVP(74));
      sPA.push(0);
      return skipP(s, exp.iType);
    }

    if (exp != null && exp.Value.equalsIgnoreCase("GetCorrelation")) {
      NVP p1 = getParam(null, s, exp.iType, '(');
      if (p1 == null)
        throw (new FXCompileException("getcorrelation,data type", 10));

      NVP p2 = getParam(null, s, p1.iType, ',');
      if (p2 == null)
        throw (new FXCompileException("getcorrelation,exp", 10));

      NVP token = new NVP(75);
      token.setParam(0, p1);
      token.setParam(1, p2);
      v.addElement(token);
      sPA.push(Math.random());
      return skipSP(s, p2.iType, ')');
    }

    if (exp != null && exp.Value.equalsIgnoreCase("GetSymbol")) {
      v.addElement(new NVP(80));
      sPA.push(0);
      return skipP(s, exp.iType);
    }

    if (exp != null && exp.Value.equalsIgnoreCase("GetChartName")) {
      v.addElement(new NVP(81));
      sPA.push(0);
      return skipP(s, exp.iType);
    }

    // Menu commands are checked before alerts and user functions. The inner loop stops at the
    // first null entry in sRtnList.
    Vector vv = FXTrekMain.cprop.getMenuList();
    for (int i = 0; i < vv.size(); i++) {
      Object o = vv.elementAt(i);
      if (o instanceof SubMenuCmd) {
        SubMenuCmd smc = (SubMenuCmd) o;
        for (int j = 0; j < smc.sRtnList.length && smc.sRtnList[j] != null; j++) {
          if (exp.Value.equalsIgnoreCase(smc.sRtnList[j])) {
            // The token number encodes the menu position: i = 2, j = 3 gives 10023. Numbers stay
            // distinct only while j stays below 10.
            NVP token = new NVP(10000 + i * 10 + j); // Generating Token#
            int ik = exp.iType;
            // Slot layout: 0 is the optional '[' index, 1 is the first '(' argument, and 2 onward
            // are the remaining comma-separated arguments in order.
            NVP nL = getParam(null, s, exp.iType, '['); // Try series
            if (nL != null) {
              token.setParam(0, nL);
              ik = nL.iType;
              ik = skipSP(s, ik, ']');
            }
            NVP nON = getParam(null, s, ik, '(');
            if (nON != null) {
              token.setParam(1, nON);
              ik = nON.iType;
            }
            // Each further comma argument takes the next slot. ik tracks the end of the last
            // argument read, so the closing ')' is searched after it.
            int iN = 2;
            NVP nP = getParam(null, s, ik, ',');
            while (nP != null) {
              token.setParam(iN, nP);
              ik = nP.iType;
              iN++;
              nP = getParam(null, s, ik, ',');
            }

            v.addElement(token);
            sPA.push(Math.random());
            return skipSP(s, ik, ')');

          }
        }
      }
    }

    // Alerts in MainFrame.v_AlertList can be called by name. Slot 0 is the name and slots 1 onward
    // are the arguments.
    for (int i = 0; i < MainFrame.v_AlertList.size(); i++) {
      Alert a = (Alert) MainFrame.v_AlertList.elementAt(i);
      if (exp.Value.equalsIgnoreCase(a.m_sName)) {
        NVP token = new NVP(46);
        token.setParam(0, a.m_sName);
        NVP nP = getParam(null, s, exp.iType, '(');
        // Without a '(' the call takes no arguments, and only what skipP passes over is consumed.
        if (nP == null) {
          v.addElement(token);
          sPA.push(Math.random());
          return skipP(s, exp.iType);
        }

        // Arguments fill slots 1, 2, 3 and so on. ik is left at the end of the last argument
        // found.
        int iP = 1;
        int ik = nP.iType;
        while (nP != null) {
          token.setParam(iP, nP);
          iP++;
          ik = nP.iType;
          nP = getParam(null, s, nP.iType, ',');
        }
        v.addElement(token);
        sPA.push(Math.random());
        return skipSP(s, ik, ')');
      }
    }

    // User functions are the last lookup. They use token 53 with the same slot layout as alerts.
    for (int i = 0; i < v_functions.size(); i++) {
      Alert a = (Alert) v_functions.elementAt(i);
      if (exp.Value.equalsIgnoreCase(a.m_sName)) {
        NVP token = new NVP(53);
        token.setParam(0, a.m_sName);
        NVP nP = getParam(null, s, exp.iType, '(');
        if (nP == null) {
          v.addElement(token);
          sPA.push(Math.random());
          return skipP(s, exp.iType);
        }

        int iP = 1;
        int ik = nP.iType;
        while (nP != null) {
          token.setParam(iP, nP);
          iP++;
          ik = nP.iType;
          nP = getParam(null, s, nP.iType, ',');
        }
        v.addElement(token);
        sPA.push(Math.random());
        return skipSP(s, ik, ')');
      }
    }

    // -9999 signals that the name matched nothing. Nothing has been added to v or sPA on this
    // path.
    return -9999;
  }

  /**
   * Evaluates a compiled expression at bar index. A null nexp gives null. A null vVParam is
   * replaced with an empty Vector, so callees always get a list.
   */
  public static NVP calcExpr3(NVP nexp, ChartDataSeries cds, int index, Vector vVParam) {
    if (vVParam == null)
      vVParam = new Vector();
    if (nexp == null)
      return null;
    charStack sOP = new charStack();
    dblStack sPA = new dblStack();

    // An expression with no token list, or with a single token, is one operand. It is evaluated
    // directly without the operator stack.
    if (nexp.vValue == null) {
      calcVariable(cds, nexp, sPA, index, vVParam);
      return sPA.pop();
    }
    if (nexp.vValue.size() == 1) {
      calcVariable(cds, (NVP) nexp.vValue.firstElement(), sPA, index, vVParam);
      return sPA.pop();
    }

    // Operands are pushed onto sPA as they appear. Operator tokens go onto sOP, and calcL is
    // called while it returns 1 to reduce pending operators before the next operand.
    for (int i = 0; i < nexp.vValue.size(); i++) {
      NVP ne = (NVP) nexp.vValue.elementAt(i);
      switch (ne.iType) {
        // For types 2 and 3 the operator character is carried in iStart. Type 4 stands for '&' and
        // type 5 for '|'.
        case 2:
          sOP.push((char) ne.iStart);
          while (calcL(sOP, sPA) == 1)
            ;
          break;
        case 3:
          sOP.push((char) ne.iStart);
          while (calcL(sOP, sPA) == 1)
            ;
          break;
        case 4:
          sOP.push('&');
          while (calcL(sOP, sPA) == 1)
            ;
          break;
        case 5:
          sOP.push('|');
          while (calcL(sOP, sPA) == 1)
            ;
          break;
        default:

          calcVariable(cds, ne, sPA, index, vVParam);
      }
    }

    // calcP applies the operators still pending. The value left on top of sPA is the result.
    calcP(sOP, sPA);
    return sPA.pop();
  }

	/**
	 * Evaluates one term at bar index and pushes its value on sPA. Returns false only when the
	 * value cannot be produced.
	 */
	static boolean calcVariable(ChartDataSeries cds, NVP nv, dblStack sPA, int index, Vector vVParam) {// 计算变量值
		switch (nv.iType) {
		case 0:
			// Any iOver other than 0 or 1 pushes nothing.
			if (nv.iOver == 0)
				sPA.push(nv.dValue);
			if (nv.iOver == 1)
				sPA.push((int) (nv.dValue));
			break;
		case 1: {
			NVP ns = new NVP("", nv.Value);
			// The literal is wrapped in a new NVP, so the stored term itself is never pushed.
			ns.iOver = 2;
			sPA.push(ns);
		}
			break;
		case 6: {
			int iL = nv.getIndex(0, cds, index, vVParam);
			ChartTickInfo cti = (ChartTickInfo) cds.GV().elementAt(iL);
			sPA.push(cti.m_fExit);
		}
			break;
		case 7: {
			int iL = nv.getIndex(0, cds, index, vVParam);
			ChartTickInfo cti = (ChartTickInfo) cds.GV().elementAt(iL);
			sPA.push(cti.m_fHigh);
		}
			break;

		case 8: {
			int iL = nv.getIndex(0, cds, index, vVParam);
			ChartTickInfo cti = (ChartTickInfo) cds.GV().elementAt(iL);
			sPA.push(cti.m_fLow);
		}
			break;
		case 9: {
			int iL = nv.getIndex(0, cds, index, vVParam);
			ChartTickInfo cti = (ChartTickInfo) cds.GV().elementAt(iL);
			sPA.push(cti.m_fEnter);
		}
			break;
		case 10:
			// 0 marks the bar that is still forming, the last bar of an unclosed series.
			if (!cds.bClosed && index == cds.GV().size() - 1)
				sPA.push(0);
			else
				sPA.push(1);
			break;
		case 11:
			if (index == 0)
				sPA.push(1);
			else
				sPA.push(0);
			break;
		case 12: {

			nv.getString(0);
			int iOff = (int) Math.round(nv.getValue(1, cds, index, vVParam));
			double profit = Alert.getOpenProfit(cds, index, iOff);

			sPA.push(profit);
		}
			break;
		case 13:
		{
			nv.getString(0);
			int iOff = (int) Math.round(nv.getValue(1, cds, index, vVParam));

			double profit = Alert.getOpenProfit(cds, index, iOff);

			sPA.push(-profit);
		}
			break;
		case 14:
			if (!BClock.bFail)
				sPA.push(1);
			else
				sPA.push(0);

			break;
		case 15: {
			String scon = nv.getString(0, cds, index, vVParam);
			int iL = 0;
			if (nv.lParam[1] != null)
				iL = (int) Math.round(nv.getValue(1, cds, index, vVParam));
			double dtp = Alert.getLastTradePrice(cds, index, iL, scon);
			sPA.push(dtp);
		}
			break;
		case 16: {
			String scon = nv.getString(0);
			int iL = 0;
			if (nv.lParam[1] != null)
				iL = (int) Math.round(nv.getValue(1, cds, index, vVParam));
			double dtp = Alert.getTradeBarIndex(cds, index, iL);
			sPA.push(dtp);
		}
			break;

		case 17: {
			int iI = nv.getIndex(0, cds, index, vVParam);
			ChartTickInfo cti = (ChartTickInfo) cds.GV().elementAt(iI);
			String sTime = cti.m_sTime;
			// Field 3 times 100 plus field 4, so 14 and 5 give 1405.
			int iTime = Global.getTime(sTime, 3) * 100 + Global.getTime(sTime, 4);
			sPA.push(iTime);
		}
			break;

		case 18: {
			int iI = nv.getIndex(0, cds, index, vVParam);
			ChartTickInfo cti = (ChartTickInfo) cds.GV().elementAt(iI);
			String sTime = cti.m_sTime;
			// Packs as year*10000 plus two two-digit fields. Each field must stay below 100 to
			// remain unambiguous.
			long lTime = Global.getYear(sTime) * 10000L + Global.getTime(sTime, 0) * 100 + Global.getTime(sTime, 1);
			sPA.push(lTime);
		}
			break;
		case 19: {
			double d = nv.getValue(0, cds, index, vVParam);
			// Symbols containing JPY divide by 100 and others by 10000, so 25 becomes 0.25 or
			// 0.0025.
			if (cds.m_sSymbol.indexOf("JPY") != -1)
				d /= 100;
			else
				d /= 10000;
			sPA.push(d);
		}
			break;

		case 20: {
			sPA.push(Math.abs(nv.getValue(0, cds, index, vVParam)));
		}
			break;
		case 21: {
			String sym = nv.getString(0, cds, index, vVParam);
			// Matches only a seven-character name equal to the chart symbol, ignoring case.
			if (sym.length() == 7 && cds.m_sSymbol.equalsIgnoreCase(sym)) {
				sPA.push(1);
			} else {
				sPA.push(0);
			}
		}
			break;

		case 22: {
			String Name1 = nv.getString(0);
			String Name2 = nv.getString(1);
			double r1 = nv.getValue(0, cds, index, vVParam);
			double r2 = nv.getValue(1, cds, index, vVParam);
			// A value of -999 or below counts as missing. The break leaves the whole switch, so
			// nothing is stored for this bar and the result is 0.
			if (r1 <= -999.0 || r2 <= -999.0) {
				sPA.push(0);
				break;
			}
			double p1 = cds.getLastPrevValue(Name1, index);
			double p2 = cds.getLastPrevValue(Name2, index);
			// -9999 from getLastPrevValue means nothing is stored for that name, so the argument
			// is evaluated again at the previous bar.
			if (p1 == -9999.0)
				p1 = nv.getValue(0, cds, index - 1, vVParam);
			if (p2 == -9999.0)
				p2 = nv.getValue(1, cds, index - 1, vVParam);
			int indexx = index;
			// Walks back over bars where the two stored values were equal, so a line that touched
			// the other and then crosses still counts as a cross. The walk stops at bar 0 or at
			// the first -9999 (nothing stored).
			while (compare(p1, p2) == 0 && indexx > 0 && indexx != -1 && p1 != -9999.0 && p2 != -9999.0) {
				indexx--;
				p1 = cds.getLastPrevValue(Name1, indexx);
				p2 = cds.getLastPrevValue(Name2, indexx);
			}
			if (p1 != -9999.0 && p2 != -9999.0 && compare(p1, p2) <= 0 && r1 > r2) {
				sPA.push(1);

			} else {
				sPA.push(0);
			}
			// Stores this bar's values so the next bar can compare against them. This must run
			// after the comparison above.
			cds.setPrevValue(Name1, (float) r1, index);
			cds.setPrevValue(Name2, (float) r2, index);
		}
			break;

		case 23: {
			String Name1 = nv.getString(0);
			String Name2 = nv.getString(1);
			double r1 = nv.getValue(0, cds, index, vVParam);
			double r2 = nv.getValue(1, cds, index, vVParam);
			if (r1 <= -999.0 || r2 <= -999.0) {
				sPA.push(0);
				break;
			}
			double p1 = cds.getLastPrevValue(Name1, index);
			double p2 = cds.getLastPrevValue(Name2, index);
			if (p1 == -9999.0)
				p1 = nv.getValue(0, cds, index - 1, vVParam);
			if (p2 == -9999.0)
				p2 = nv.getValue(1, cds, index - 1, vVParam);
			int indexx = index;
			// Same walk-back over equal values as the cross-up case, with the direction reversed
			// below.
			while (compare(p1, p2) == 0 && indexx > 0 && indexx != -1 && p1 != -9999.0 && p2 != -9999.0) {
				indexx--;
				p1 = cds.getLastPrevValue(Name1, indexx);
				p2 = cds.getLastPrevValue(Name2, indexx);
			}
			if (p1 != -9999.0 && p2 != -9999.0 && compare(p1, p2) >= 0 && r1 < r2) {
				sPA.push(1);

			} else {
				sPA.push(0);
			}
			cds.setPrevValue(Name1, (float) r1, index);
			cds.setPrevValue(Name2, (float) r2, index);
		}
			break;

		case 24: {
			double p1 = nv.getValue(0, cds, index, vVParam);
			double p2 = nv.getValue(1, cds, index, vVParam);
			sPA.push(Math.max(p1, p2));
		}
			break;

		case 25: {
			double p1 = nv.getValue(0, cds, index, vVParam);
			double p2 = nv.getValue(1, cds, index, vVParam);
			sPA.push(Math.min(p1, p2));
		}
			break;
		case 26: {
			String scon = nv.getString(0, cds, index, vVParam);
			String sP = nv.getString(1, cds, index, vVParam);
			sPA.push(cds.getSR(scon, sP, cds.getTime(index)));
		}
			break;
		case 27: {
			double dV = nv.getValue(0, cds, index, vVParam);
			int iR = (int) Math.round(nv.getValue(1, cds, index, vVParam));
			// Rounds to iR decimals, so 1.23456 with iR 2 gives 123.456, then 123, then 1.23. With
			// iR 0 or less the value is rounded to an integer.
			for (int bit = 0; bit < iR; bit++)
				dV = dV * 10;
			dV = Math.round(dV);
			for (int bit = 0; bit < iR; bit++)
				dV = dV / 10.0;
			sPA.push(dV);
		}
			break;
		case 28: {
			nv.getValue(0, cds, index, vVParam);
			double p2 = nv.getValue(1, cds, index, vVParam);
			double p3 = nv.getValue(2, cds, index, vVParam);
			int iHHVLast = 0;
			if (p3 != -9999.0)
				iHHVLast = (int) Math.round(p3);
			int iR = (int) Math.round(p2);
			double hhv = -9999.0;
			int pr;
			// Scans iR bars, starting iHHVLast bars back. For example, index 10, iR 3 and offset 2
			// read bars 8, 7 and 6. Bars before the series start are clamped to bar 0.
			for (int bit = iHHVLast; bit < iR + iHHVLast; bit++) {
				pr = index - bit;
				if (pr < 0)
					pr = 0;
				NVP nr = calcExpr3((NVP) nv.lParam[0], cds, pr, vVParam);
				if (hhv < nr.dValue)
					hhv = nr.dValue;
			}
			// If iR is 0 or less, or no value exceeds -9999, the term counts as not computable.
			if (hhv == -9999.0)
				return false;
			else {
				sPA.push(hhv);
			}
		}
			break;
		case 29: {
			nv.getValue(0, cds, index, vVParam);
			double p2 = nv.getValue(1, cds, index, vVParam);
			double p3 = nv.getValue(2, cds, index, vVParam);
			int iHHVLast = 0;
			if (p3 != -9999.0)
				iHHVLast = (int) Math.round(p3);
			int iR = (int) Math.round(p2);
			double hhv = -9999.0;
			int pr, hhvindex = 0;
			for (int bit = iHHVLast; bit < iR + iHHVLast; bit++) {
				pr = index - bit;
				if (pr < 0)
					pr = 0;
				NVP nr = calcExpr3((NVP) nv.lParam[0], cds, pr, vVParam);
				// The strict comparison keeps the first, most recent bar among equal highs. The
				// pushed value is its offset back from index.
				if (hhv < nr.dValue) {
					hhv = nr.dValue;
					hhvindex = bit;
				}
			}
			if (hhv == -9999.0)
				return false;
			else {
				sPA.push(hhvindex);
			}
		}
			break;
		case 30: {
			nv.getValue(0, cds, index, vVParam);
			double p2 = nv.getValue(1, cds, index, vVParam);
			double p3 = nv.getValue(2, cds, index, vVParam);
			int iR = (int) Math.round(p2);
			int pr;
			int iLLVLast = 0;
			if (p3 != -9999.0)
				iLLVLast = (int) Math.round(p3);
			double llv = 9999.0;
			for (int bit = iLLVLast; bit < iR + iLLVLast; bit++) {
				pr = index - bit;
				if (pr < 0)
					pr = 0;
				NVP nr = calcExpr3((NVP) nv.lParam[0], cds, pr, vVParam);
				if (llv > nr.dValue)
					llv = nr.dValue;
			}
			// If no value is below 9999, the result counts as missing and the term fails.
			if (llv == 9999.0)
				return false;
			else {
				sPA.push(llv);
			}
		}
			break;
		case 31: {
			nv.getValue(0, cds, index, vVParam);
			double p2 = nv.getValue(1, cds, index, vVParam);
			double p3 = nv.getValue(2, cds, index, vVParam);
			int iR = (int) Math.round(p2);
			int pr;
			int iLLVLast = 0;
			if (p3 != -9999.0)
				iLLVLast = (int) Math.round(p3);
			double llv = 9999.0;
			int llvindex = 0;
			for (int bit = iLLVLast; bit < iR + iLLVLast; bit++) {
				pr = index - bit;
				if (pr < 0)
					pr = 0;
				NVP nr = calcExpr3((NVP) nv.lParam[0], cds, pr, vVParam);
				if (llv > nr.dValue) {
					llv = nr.dValue;
					llvindex = bit;
				}
			}
			if (llv == 9999.0)
				return false;
			else {
				sPA.push(llvindex);
			}
		}
			break;
		// Population deviation, dividing by N. For example, values 2 and 4 give mean 3, variance 1
		// and deviation 1.
		case 32: {// STD(X,N)
			double p2 = nv.getValue(1, cds, index, vVParam);
			int iR = (int) Math.round(p2);
			double sum = 0;
			int pr;
			double dval[] = new double[iR];

			for (int bit = 0; bit < iR; bit++) {
				pr = index - bit;
				if (pr < 0)
					pr = 0;
				NVP nr = calcExpr3((NVP) nv.lParam[0], cds, pr, vVParam);
				sum += nr.dValue;
				dval[bit] = nr.dValue;
			}
			double dma = sum / iR;
			double stdev = 0;
			for (int bit = 0; bit < iR; bit++)
				stdev = stdev + (dma - dval[bit]) * (dma - dval[bit]);
			stdev = stdev / iR;
			stdev = Math.sqrt(stdev);
			sPA.push(stdev);
		}
			break;
		case 33: {
			String sym = nv.getString(0, cds, index, vVParam);
			// Tokens are split on commas, asterisks and quotes. A HIST_ token selects a back-test
			// series and ends parsing. A seven-character token with '/' at position 3 is taken as
			// a symbol.
			StringTokenizer stSym = new StringTokenizer(sym, ",*\"");
			String sSym = cds.m_sSymbol;
			int iInt = cds.m_iType;
			while (stSym.hasMoreTokens()) {
				String s1 = stSym.nextToken().trim();
				if (s1.startsWith("HIST_")) {
					sSym = s1.substring(5);
					// -2 marks a back-test series
					iInt = -2;
					break;
				} else if (s1.length() == 7 && s1.charAt(3) == '/') {
					sSym = s1;
				} else {
					for (int j = 0; j < PanelMenuBar.sCFDList.length; j++) {
						if (s1.equalsIgnoreCase(PanelMenuBar.sCFDList[j])) {
							sSym = s1;
							break;
						}
					}
					for (int iI = 0; iI < pmSymList.sTSList.length; iI++) {
						if (s1.equalsIgnoreCase(pmSymList.sTSList[iI].trim())) {
							iInt = pmSymList.iTSList[iI];
							break;
						}
					}
					// Later lookups override earlier ones, so getBKType wins over getNumber, which
					// wins over getType and the list match.
					int iType = PanelMenuBar.getType(s1);
					if (iType != -1) {
						iInt = iType;
					}
					iType = Alert.getNumber(s1.trim());
					if (iType != -1) {
						iInt = iType;
					}
					iType = Alert.getBKType(s1.trim());
					if (iType != -1) {
						iInt = iType;
					}
				}
			}

			ChartDataSeries cds2;
			if (iInt == -2) {
				cds2 = LoadManager.getBTCDS(sSym);
			} else {
				cds2 = LoadManager.getCDS(sSym, iInt, null);
			}
			if (cds2 != null) {
				// The bar index is mapped onto the other series before its expression is
				// evaluated. The result is rounded to 8 decimals.
				int aInd = getAInd(cds, cds2, index);
				NVP vGetValue = calcExpr3((NVP) nv.lParam[1], cds2, aInd, vVParam);
				sPA.push(Global.roundNumber(vGetValue.dValue, 8));
			} else
				return false;
		}
			break;
		case 34: {
			int iScope = (int) Math.round(nv.getValue(0, cds, index, vVParam));
			int iType = (int) Math.round(nv.getValue(1, cds, index, vVParam));
			String sN = nv.getString(2);
			Vector vv = null;
			// Scopes 0 and 1 use the series variables, 2 the table shared by all series, 3 the
			// call arguments and 4 the variables of one bar.
			switch (iScope) {

			case 0:
			case 1:
				vv = cds.m_vNVP;
				break;
			case 2:
				vv = v_shares;
				break;
			case 3:
				vv = vVParam;
				break;
			case 4:
				int iI = nv.getIndex(3, cds, index, vVParam);
				// -9999 from getIndex selects the current bar.
				if (iI == -9999)
					iI = index;
				ChartTickInfo cti = (ChartTickInfo) cds.GV().elementAt(iI);
				vv = cti.m_vTickV;
				NVP nv2, nva = getVariable(cds.m_vTickV, sN);
				nv2 = getVariable(vv, sN);
				// On first access a bar gets its own copy of the series variable. That copy holds
				// the value evaluated at the current index.
				if (nv2 == null) {
					nv2 = nva.Clone();
					nv2.dValue = nva.getValue(0, cds, index, vVParam);
					vv.addElement(nv2);
				}
			}

			sPA.push(getVariable(vv, sN));
		}
			break;
		case 37: {
			cds.getInd(nv.getString(0));
			int iL = nv.getIndex(1, cds, index, vVParam);
			sPA.push(cds.getIndValue(nv.getString(0), iL));

		}
			break;
		case 38: {
			int iL = nv.getIndex(1, cds, index, vVParam);
			sPA.push(cds.getLineValue(nv.getString(0), iL));

		}
			break;
		case 39:
			int iL = nv.getLast(0, cds, index, vVParam);
			double d = Alert.getLastTradePrice(cds, index, iL, null);
			sPA.push(d);
			break;
		case 40:
			sPA.push(SP_DataFetch.getSpread(cds.m_sSymbol));
			break;
		case 41: {
			float spread = SP_DataFetch.getSpread(cds.m_sSymbol);
			iL = nv.getIndex(0, cds, index, vVParam);
			ChartTickInfo cti = (ChartTickInfo) cds.GV().elementAt(iL);
			// With bFXCM, 41 pushes the exit price and 42 adds the full spread. Otherwise both are
			// offset by half the spread, so exit 1.1000 with spread 0.0002 gives 1.0999 and
			// 1.1001.
			if (Global.bFXCM)
				sPA.push(cti.m_fExit);
			else
				sPA.push(cti.m_fExit - spread / 2.0f);
		}
			break;
		case 42: {
			float spread = SP_DataFetch.getSpread(cds.m_sSymbol);
			iL = nv.getIndex(0, cds, index, vVParam);
			ChartTickInfo cti = (ChartTickInfo) cds.GV().elementAt(iL);
			if (Global.bFXCM)
				sPA.push(cti.m_fExit + spread);
			else
				sPA.push(cti.m_fExit + spread / 2.0f);
		}
			break;
		case 43:
		{
			float f = DSISignal.DSISignal2(cds);
			// A signal is pushed only when it differs from fLastSig. This case never writes
			// fLastSig.
			if (f == 1 && cds.fLastSig != 1) {
				printoutDSI(cds, "fLastSig Sell");

				sPA.push(1);
			} else if (f == -1 && cds.fLastSig != -1) {
				printoutDSI(cds, "fLastSig Buy");
				sPA.push(-1);
			} else {
				sPA.push(0);
			}
		}
			break;
		case 44: {
			MinBar m = MainFrame.gminBar;
			NVP nt = new NVP("", Alert.getTime(MinBar.m_clock.getLocalTime()));
			nt.iOver = 2;
			sPA.push(nt);
		}
			break;
		case 45: {
			MinBar m = MainFrame.gminBar;
			NVP nt = new NVP("", Alert.getDate(MinBar.m_clock.getLocalTime()));
			nt.iOver = 2;
			sPA.push(nt);
		}
			break;
		case 46: {
			String sF = nv.getString(0);
			// The first alert whose name matches, ignoring case, is run. Arguments are read from
			// position 1 until getNVP returns null. With no match nothing is pushed.
			for (int i = 0; i < MainFrame.v_AlertList.size(); i++) {
				Alert a = (Alert) MainFrame.v_AlertList.elementAt(i);
				if (sF.equalsIgnoreCase(a.getName())) {
					Vector vP = new Vector();
					iL = 1;
					NVP nP = nv.getNVP(iL, cds, index, vVParam);
					while (nP != null) {
						vP.addElement(nP);
						iL++;
						nP = nv.getNVP(iL, cds, index, vVParam);
					}
					sPA.push(execute(cds, a.v_ins, index, a, vP));
					break;
				}
			}
		}
			break;
		case 47:

			// Cases 47 to 49 push 1 for a positive, negative or zero position amount respectively.
			float f = getTradeAmount(cds, index, 0);
			if (f > 0)
				sPA.push(1);
			else
				sPA.push(0);
			break;
		case 48:

			f = getTradeAmount(cds, index, 0);
			if (f < 0)
				sPA.push(1);
			else
				sPA.push(0);
			break;
		case 49:

			f = getTradeAmount(cds, index, 0);
			if (f == 0)
				sPA.push(1);
			else
				sPA.push(0);
			break;
		case 50: {
			String sL = nv.getString(0, cds, index, vVParam);
			sPA.push(cds.getBarLast(sL, index));
		}
			break;
		case 51:

			f = getLastTradePrice(cds, index, 0, null);
			int iT = getTradeBarIndex(cds, index, 0);

			ChartTickInfo cti = (ChartTickInfo) cds.GV().elementAt(index);
			float fTR = cti.m_fExit;
			float fEP = cti.m_fExit;
			// High and low are used only on bars before the last one. The last bar keeps its exit
			// price.
			if (iT > 0 && index < cds.GV().size() - 1) {
				if (f > 0) {
					fTR = cti.m_fHigh;
					fEP = cti.m_fLow;
				}
				if (f < 0) {
					fTR = cti.m_fLow;
					fEP = cti.m_fHigh;
				}
			}
			// m_fTLimit lives on the series and persists between calls, with 0 meaning unset. For
			// a positive amount it tracks the highest high since the entry bar, and for a negative
			// one the lowest low. Case 63 updates the same field.
			if (iT > 0 && index < cds.GV().size() - 1) {
				for (int i = iT + 1; i < index; i++) {
					ChartTickInfo cti1 = (ChartTickInfo) cds.GV().elementAt(i);
					if (f > 0) {
						if (cds.m_fTLimit == 0 || cds.m_fTLimit < cti1.m_fHigh)
							cds.m_fTLimit = cti1.m_fHigh;
					}
					if (f < 0) {
						if (cds.m_fTLimit == 0 || cds.m_fTLimit > cti1.m_fLow)
							cds.m_fTLimit = cti1.m_fLow;
					}

				}
			}
			if (f > 0 && (cds.m_fTLimit == 0 || cds.m_fTLimit < fTR)) {
				cds.m_fTLimit = fTR;
			}
			if (f < 0 && (cds.m_fTLimit == 0 || cds.m_fTLimit > fTR)) {
				cds.m_fTLimit = fTR;
			}
			// Pushes how far price has moved back from the tracked extreme, 0 when there is no
			// position.
			if (f > 0) {
				sPA.push(cds.m_fTLimit - fEP);
			} else if (f < 0) {
				sPA.push(fEP - cds.m_fTLimit);
			} else
				sPA.push(0);

			break;

		case 52: {
			sPA.push(Math.log(nv.getValue(0, cds, index, vVParam)));
		}
			break;
		case 53: {
			String sF = nv.getString(0);

			for (int i = 0; i < v_functions.size(); i++) {
				Alert a = (Alert) v_functions.elementAt(i);
				if (sF.equalsIgnoreCase(a.getName())) {
					Vector vP = new Vector();
					iL = 1;
					NVP nP = nv.getNVP(iL, cds, index, vVParam);
					while (nP != null) {
						vP.addElement(nP);
						iL++;
						nP = nv.getNVP(iL, cds, index, vVParam);
					}
					sPA.push(execute(cds, a.v_ins, index, a, vP));

					break;
				}
			}
		}
			break;
		case 54: {
			long t1 = Math.round((nv.getValue(0, cds, index, vVParam)));
			long t2 = Math.round((nv.getValue(1, cds, index, vVParam)));
			// Millisecond difference in whole minutes, truncated toward zero: 150000 ms gives 2.
			int t = (int) ((t1 - t2) / 60000);
			sPA.push(t);
		}
			break;
		case 55: {
			int l = nv.getIndex(0, cds, index, vVParam);
			ChartTickInfo cti3 = (ChartTickInfo) cds.GV().elementAt(l);
			sPA.push(Date.parse(cti3.m_sTime));
		}

			break;
		case 56: {
			long t1 = Math.round((nv.getValue(0, cds, index, vVParam)));
			Calendar ca = Calendar.getInstance();
			ca.setTimeInMillis(t1);
			sPA.push(ca.get(Calendar.HOUR_OF_DAY));
		}
			break;
		case 57: {
			long t1 = Math.round((nv.getValue(0, cds, index, vVParam)));
			String sL = Global.getTime(new Date(t1), true);
			sPA.push(cds.getBarLast(sL, index));
		}
			break;
		case 58:
			int iTType = 1;
			iL = nv.getLast(0, cds, index, vVParam);
			sPA.push(getTypeTradePrice(cds, index, iL, iTType));
			break;
		case 59:
			iTType = 2;
			iL = nv.getLast(0, cds, index, vVParam);

			sPA.push(getTypeTradePrice(cds, index, iL, iTType));
			break;
		case 60:
			iTType = 3;
			iL = nv.getLast(0, cds, index, vVParam);
			sPA.push(getTypeTradePrice(cds, index, iL, iTType));
			break;

		case 61:
			iTType = 4;
			iL = nv.getLast(0, cds, index, vVParam);
			sPA.push(getTypeTradePrice(cds, index, iL, iTType));
			break;
		case 62:
			sPA.push(ChartDataSeries.getInterval(cds.m_iType));
			break;

		case 63:
			f = getLastTradePrice(cds, index, 0, null);
			iT = getTradeBarIndex(cds, index, 0);

			cti = (ChartTickInfo) cds.GV().elementAt(index);
			fTR = cti.m_fExit;
			if (iT > 0 && index < cds.GV().size() - 1) {
				if (f > 0) {
					fTR = cti.m_fHigh;
				}
				if (f < 0) {
					fTR = cti.m_fLow;
				}
			}
			if (iT > 0 && index < cds.GV().size() - 1) {
				for (int i = iT + 1; i < index; i++) {
					ChartTickInfo cti1 = (ChartTickInfo) cds.GV().elementAt(i);
					if (f > 0) {
						if (cds.m_fTLimit == 0 || cds.m_fTLimit < cti1.m_fHigh)
							cds.m_fTLimit = cti1.m_fHigh;
					}
					if (f < 0) {
						if (cds.m_fTLimit == 0 || cds.m_fTLimit > cti1.m_fLow)
							cds.m_fTLimit = cti1.m_fLow;
					}

				}
			}
			if (f > 0 && (cds.m_fTLimit == 0 || cds.m_fTLimit < fTR)) {
				cds.m_fTLimit = fTR;
			}
			if (f < 0 && (cds.m_fTLimit == 0 || cds.m_fTLimit > fTR)) {
				cds.m_fTLimit = fTR;
			}
			if (f > 0) {
				sPA.push(cds.m_fTLimit);
			} else if (f < 0) {
				sPA.push(cds.m_fTLimit);
			} else
				sPA.push(0);
			break;

		case 64: {

			String Name1 = nv.getString(0);
			double r1 = nv.getValue(0, cds, index, vVParam);
			double dO = nv.getValue(1, cds, index, vVParam);
			double p1 = cds.getLastPrevValue(Name1, index);
			double p2 = cds.getLastPrevValue(Name1, index - 1);
			// 如果两值相等,回退
			int indexx = index;
			while (compare(p1, p2) == 0 && indexx > 0 && indexx != -1 && p1 != -9999.0 && p2 != -9999.0) {
				indexx--;
				p1 = cds.getLastPrevValue(Name1, indexx);
				p2 = cds.getLastPrevValue(Name1, indexx - 1);
			}
			// Pushes 1 when the value fell into the previous bar and now rises by more than dO.
			// For example, p2 5, p1 3, r1 6, dO 2 gives (3-6)*(3-5) = 6 > 0 and 6-3 = 3 > 2.
			if (p1 != -9999.0 && p2 != -9999.0 && ((p1 - r1) * (p1 - p2)) > 0 && (r1 - p1) > dO) {
				sPA.push(1);
			} else {
				sPA.push(0);
			}
			cds.setPrevValue(Name1, (float) r1, index);
		}
			break;
		case 65: {

			int iInd = nv.getIndex(0, cds, index, vVParam);
			cti = (ChartTickInfo) cds.GV().elementAt(iInd);
			// getDay counts from 0 for Sunday to 6 for Saturday.
			sPA.push(new Date(cti.m_sTime).getDay());
		}
			break;
		case 66: {
			int iH = (int) Math.round(nv.getValue(0, cds, index, vVParam));
			sPA.push(getTradeNO(cds, index, iH));
		}
			break;

		case 67: {
			String scon = nv.getString(0);
			int iOff = (int) Math.round(nv.getValue(1, cds, index, vVParam));
			double dtp = 0, dtp1 = 0;
			dtp1 = getLastTradePrice(cds, index, iOff, scon);
			if (iOff == 0) {
				cti = (ChartTickInfo) cds.GV().elementAt(index);
				// With a positive trade price, dtp is the negated low or exit, so loss is that
				// price minus the low or exit. A zero price means no trade and pushes 0.
				if (cds.getCH() && Alert.getTradeBarIndex(cds, index, 0) != 0) {
					if (dtp1 > 0) {
						dtp = -cti.m_fLow;
					} else
						dtp = cti.m_fHigh;

				} else {
					if (dtp1 > 0) {
						dtp = -cti.m_fExit;
					} else
						dtp = cti.m_fExit;
				}
			} else {
				dtp = getLastTradePrice(cds, index, iOff - 1, scon, false);
			}
			double loss = 0;
			if (dtp1 == 0)
				loss = 0;
			else
				loss = dtp1 + dtp;
			sPA.push(loss);
		}
			break;
		case 68: {
			if (cds.getCH()) {
				sPA.push(0);
			} else {
				sPA.push(1);
			}
			break;
		}
		case 69: {
			sPA.push(cds.GV().size());
		}
			break;
		case 70: {
			double d1 = nv.getValue(0, cds, index, vVParam);
			double d2 = nv.getValue(1, cds, index, vVParam);
			// A negative base pushes 0. A zero base gives exp of -infinity, which is 0 for a
			// positive exponent.
			if (d1 < 0) {
				sPA.push(0);
			} else
				sPA.push(Math.exp(d2 * Math.log(d1)));
		}
			break;
		case 71: {
			double d1 = nv.getValue(0, cds, index, vVParam);
			if (d1 <= 0) {
				sPA.push(0);
			} else
				sPA.push(Math.sqrt(d1));
		}
			break;
		case 72: {

			nv.getString(0);
			iL = 0;
			if (nv.lParam[1] != null)
				iL = (int) Math.round((nv.getValue(1, cds, index, vVParam)));
			double dtp = Math.abs(getTradeAmount(cds, index, iL));

			sPA.push(dtp);
		}
			break;

		case 74:
			sPA.push(Math.random());
			break;
		case 75: {
			String sym = nv.getString(0, cds, index, vVParam);
			int ip2 = (int) Math.round(nv.getValue(1, cds, index, vVParam));
			int iIntc = cds.m_iType;
			ChartDataSeries cds2c = LoadManager.getCDS(sym, iIntc, null);
			if (cds2c != null) {
				float f1 = (float) vgetCorrelation(cds, cds2c, index, ip2);
				sPA.push(f1);
			} else
				return false;
		}
			break;
		case 78:
			int iL3 = (int) Math.round((nv.getValue(0, cds, index, vVParam)));
			if (!BrokerAccountInfo.bConnected) {
				sPA.push(0);
				break;
			}

			// Codes 1 to 5 pick an account field, and any other code pushes the account name.
			switch (iL3) {
			case 1:
				sPA.push(BrokerAccountInfo.AcctID);
				break;
			case 2:
				sPA.push(BrokerAccountInfo.AcctBalance);
				break;
			case 3:
				sPA.push(BrokerAccountInfo.AcctEquity);
				break;
			case 4:
				sPA.push(BrokerAccountInfo.GrossPL);
				break;
			case 5:
				sPA.push(BrokerAccountInfo.FreeMargin);
				break;
			default:
				sPA.push(BrokerAccountInfo.AcctName);
			}
			break;
		case 79:
			if (BrokerAccountInfo.bConnected)
				sPA.push(1);
			else
				sPA.push(0);
			break;
		case 80:
			sPA.push(cds.m_sSymbol);
			break;
		case 81:
			sPA.push(cds.sCustName);
			break;

		default:
			// types from 10000 on address a sub-indicator of a menu entry
			if (nv.iType >= 10000) {
				Vector v = FXTrekMain.cprop.getMenuList();
				// For example, type 10234 selects menu entry 23 and sub-indicator 4.
				int iInd = (nv.iType - 10000) / 10;
				int iV = (nv.iType - 10000) % 10;
				SubMenuCmd smc = (SubMenuCmd) v.elementAt(iInd);
				nv.iStart = iV;
				sPA.push(smc.calcInd(nv, cds, index, vVParam));
			}
			break;

		}
		return true;

	}

  static boolean iskeyword(String s)
  {
    if (s == null)
      return false;
    for (int i = 0; i < skeywordlist.length; i++)
      if (skeywordlist[i].equalsIgnoreCase(s))
        return true;
    return false;
  }

  // Turns "month/day/year ..." into "yearmonthday".
  static String getDate(String s)
  {
    StringTokenizer st = new StringTokenizer(s, "/"+":"+" ");
    String m = st.nextToken();
    String d = st.nextToken();
    String y = st.nextToken();
    // Fields are not zero-padded, so the result only sorts as a number when the input already uses
    // two-digit month and day.
    return y+m+d;
  }

  // Skips the date part and joins hour, minute and second.
  static String getTime(String s)
  {
    StringTokenizer st = new StringTokenizer(s,  "/"+":"+" ");
    st.nextToken();
    st.nextToken();
    st.nextToken();
    String h = st.nextToken();
    String mi = st.nextToken();
    String S = st.nextToken();
    return h+mi+S;
  }

  static NVP getVariable(String s)
  {
    if (variableList == null)
      return null;
    for (int i = 0; i < variableList.size(); i++)
    {
      NVP nvp = (NVP)variableList.elementAt(i);
      if (nvp.Name.equalsIgnoreCase(s))
        return nvp;
    }
    return null;
  }

  static NVP getVariable(Vector v, String s)
  {
    
    for (int i = 0; i < v.size(); i++)
    {
      NVP nvp = (NVP)v.elementAt(i);
      if (nvp.Name.equalsIgnoreCase(s))
        return nvp;
    }
    return null;
  }

  static void setVariable(Vector v, String s, double d, int iScope, int iType)
  {
    NVP nvp = getVariable(v, s);
    // An existing entry keeps its scope and type; only the value changes.
    if (nvp != null)
    {
      nvp.dValue = d;
      return;
    }
    nvp = new NVP(s, "");
    // Scope 1 gives iType 0, any other scope gives -1.
    if (iScope == 1)
      nvp.iType = 0;
    else
      nvp.iType = -1;
    nvp.iStart = iScope;
    nvp.iOver = iType;
    nvp.dValue = d;
    v.addElement(nvp);
  }

  static void setVariable(Vector v, String s, String sV, int iScope, int iType)
  {
    NVP nvp = getVariable(v, s);
    if (nvp != null)
    {
      nvp.Value = sV;
      return;
    }
    nvp = new NVP(s, sV);
    if (iScope == 1)
      nvp.iType = 0;
    else
      nvp.iType = -1;
    nvp.iStart = iScope;
    nvp.iOver = iType;
    v.addElement(nvp);
  }

  boolean hasCDS(ChartDataSeries cds)
  {
    for (int i = 0; i < this.m_vseries.size(); i++)
      if (this.m_vseries.elementAt(i) == cds)
         return true;
    return false;
  }

  static boolean isActionParam(String s)
  {
    if (s.equalsIgnoreCase("Over") || 
        s.equalsIgnoreCase("Below") || 
        s.equalsIgnoreCase("ATT") || 
        s.equalsIgnoreCase("AT") ||
        s.equalsIgnoreCase("Contract") ||
        s.equalsIgnoreCase("Lot") ||
        s.equalsIgnoreCase("SVRSys") ||
        s.equalsIgnoreCase("RobotSys") ||
        s.equalsIgnoreCase("File"))
      return true;
    return false;
  }

  // Counts trade alerts (types 1 and 2) from index back to the last iH o'clock boundary.
  static int getTradeNO(ChartDataSeries cds, int index, int iH)
  {
    ChartTickInfo cti = (ChartTickInfo)cds.GV().elementAt(index);
    long l = Date.parse(cti.m_sTime);
    // The boundary is iH o'clock on the day of (tick time minus iH hours). With iH = 8, a 10:30
    // tick counts back to 08:00 that day, but a 07:00 tick counts back to 08:00 the previous day.
    l -= iH*60L*60*1000;
    String sD = Global.getTime(new Date(l), true).substring(0, 10)+" "+Global.fillZero(iH, 2)+":00:00";
    l = Date.parse(sD);
    int iNO = 0;
    for (int i = index; i >= 0; i--)
    {
      cti = (ChartTickInfo)cds.GV().elementAt(i);
      // Assumes ticks are in time order; the first tick at or before the boundary ends the scan.
      if (Date.parse(cti.m_sTime) <= l)
        break;
      if (cti.m_vAlerts != null)
      for (int j = 0; j < cti.m_vAlerts.size(); j++)
      {
        AlertInfo ai = (AlertInfo)cti.m_vAlerts.elementAt(j);
        if (ai.m_iAlertType == 1 || ai.m_iAlertType == 2)
          iNO++;
      }
    }
    return iNO;
  }

    public Alert clone2()
    {
         // Only the name, expression and message carry over; the series list starts empty.
         return new Alert(m_sName, m_sExpress, m_sAlertMessage,null, -1);
    }

    public static double vgetCorrelation(ChartDataSeries cds0, ChartDataSeries cds1, int index, int ilong)
{
  double vcorrelation =0.0;
  double xsum = 0.0;
  double ysum = 0.0;
  double xxsum = 0.0;
  double yysum = 0.0;
  double xysum = 0.0;
  int aInd = getAInd(cds0, cds1, index);
  // Pearson correlation over the ilong bars ending at index in cds0 and at the matching aInd in
  // cds1. Indexes below 0 clamp to 0, so short histories repeat the first bar.
  for (int bit=0;bit<ilong;bit++)
  {
    int pr = index-bit;
    if (pr < 0)
    {
      pr = 0;
    }
    int pr1 = aInd-bit;
    if (pr1 < 0)
    {
      pr1 = 0;
    }
    ChartTickInfo cti0 = (ChartTickInfo)cds0.GV().elementAt(pr);
    ChartTickInfo cti1 = (ChartTickInfo)cds1.GV().elementAt(pr1);
    xsum = xsum +cti0.m_fExit;
    ysum = ysum + cti1.m_fExit;
    xxsum = xxsum + cti0.m_fExit*cti0.m_fExit;
    yysum = yysum + cti1.m_fExit*cti1.m_fExit;
    xysum = xysum + cti0.m_fExit*cti1.m_fExit;
  }
  // Zero variance on either side is left as correlation 0 rather than dividing by zero; ilong must
  // be positive.
  if ((xxsum - xsum*xsum/ilong)*(yysum - ysum*ysum/ilong) != 0.0)
  {
    vcorrelation = (xysum-xsum*ysum/ilong)/Math.sqrt((xxsum - xsum*xsum/ilong)*(yysum - ysum*ysum/ilong));
  }
  // Rounding can push the ratio slightly past ±1; such results are reported as 0.
  if (vcorrelation > 1.0 || vcorrelation < -1.0)
  {
    vcorrelation=0.0;
  }
  return vcorrelation;
}      

    protected static int getSymbol(String s, String s2)
    {
        for (int i = 0; i < PanelMenuBar.sSymbolList.length; i++)
        {
            if (s.equalsIgnoreCase(PanelMenuBar.sSymbolList[i]))
                return 1;
        }
        for (int i = 0; i < PanelMenuBar.sCFDList.length; i++)
        {
            if (s.equalsIgnoreCase(PanelMenuBar.sCFDList[i]))
                return 1;
        }
        return 0;
    }   
}
