package com.welroria;
import java.awt.Font;
import java.awt.Image;
import java.util.StringTokenizer;
import java.util.Vector;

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
	static Font f = new Font("ScansSerif",0,10);
	static Font f2 = new Font("ScansSerif",1,12);
	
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
			Alert a = new Alert(sName,sAlert,sName,null,0);
			MainFrame.gFrame.addAlert(a);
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
		m_sExpress = s.replace('\r', ' ');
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
			String sT = st.nextToken();
			// A type token such as "101(25.0)" splits on the parentheses into type 101 and
			// stop-loss amount 25.0.
			StringTokenizer stt = new StringTokenizer(sT,"()|");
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


}
