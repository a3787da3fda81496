package com.welroria;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Holds one named alert script; iAlertResult collects a bit per alert type that has fired (1, 2,
 * 4, 8).
 */
public class Alert implements Comparable<Alert>
{
	public Vector vAIList=new Vector();
	public boolean bLotChange=false;
	public boolean bLotdefault=true;

	int iAlertResult=0;
	boolean bSendMail=false;

	static Font f=new Font("ScansSerif",Font.PLAIN,10);
	static Font f2=new Font("ScansSerif",Font.BOLD,12);	

	// SIGNAL
	int m_iAlertType = 0;
	String m_sSound;
	int m_iInterval=750;
	int m_iTimes=3;
	
	private String m_sName;
	private String m_sExpress;
	boolean bPauseWhenMeet=false;

	static String sDSILink="http://www.vendor.example/DataService/DSISignalInsert.asp";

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
		
		char singleOP=0;
		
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

						NVP token=new NVP(4);			
						v_tokens.addElement(token);
						
						while(calcL(sOP,sPA)==1) ;					
						i=i+2;

						iLast=i;
						bLValue=false;
					}
					else if(s.length()>i+2 && s.substring(i,i+2).equalsIgnoreCase("OR"))					
					{		
						sOP.push('|');

						NVP token=new NVP(5);			
						v_tokens.addElement(token);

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
		int Sig = -1;
		if (m_sName.startsWith("ITS Short")) {
			c = 'S';
			Sig = 1;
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
		NVP nvp = getNext(cds, s, index, ",;\t+-*/<>!= \n\r", "\t+-*/<>!= \n\r");
		return nvp;
	}

	public static NVP getNextString(ChartDataSeries cds, String s, int index) {
		NVP nvp = getNext(cds, s, index, ", ", '"', "\"\n\r", '"');
		return nvp;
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

		if (sIP.length() == 0) {
			sIP = "http://www2.vendor.example/DataService/";
		}

		if (sPage.length() == 0) {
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

		String s = Global.getStringbyURL(sLink);
		// A reply that is not a number counts as -1. On a CH chart, -2 and -3 count as success
		// without an ID.
		int iR = Global.getInt(s, -1);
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
				int jj = cds.GV().size();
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

	
}
