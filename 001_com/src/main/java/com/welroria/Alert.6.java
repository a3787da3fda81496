package com.welroria;

import java.awt.Font;
import java.util.StringTokenizer;
import java.util.Vector;

public class Alert implements Comparable<Alert>{
	
	static int iErrPos =0;
	int iAlertResult =0;
	Vector v_ins = null;

	
	static Font f = new Font("ScansSerif", Font.PLAIN,10);
	String m_sSound;
	int m_iInterval =750;
	int m_iTimes =3;
	static String[] sCmdList = {"AddBuyEntry", "AddSellEntry", "AddBuyExit", "AddSellExit"};
	boolean bPauseWhenMeet = false;
	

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
		 AlertStatus as = ((AlertStatus) a.getStatus(cds));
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
				float f = -9999;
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
				float f = -9999;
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

		Vector vOpen = (Vector) cds.m_vecOpenPositions;
		for (int j = 0; j < (int) vOpen.size(); j++)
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
			}
			iAmount = iAmount + ti.lot * idirect;
		}
		
		Vector vClose = (Vector) cds.m_vecClosedPositions;
		// Closed positions are walked newest first, stopping at the first one closed at or before
		// the cutoff. Only those closed after the cutoff but opened before it still count as held.
		for (int j = (int) vClose.size()-1; j >=0; j--)
		{
			int newoindex, newcindex;
			TradeInfo ti = (TradeInfo) vClose.elementAt(j);
			newcindex = cds.getBarIndex(ti.closeTime, ti.closeCDSPos);
			ti.closeCDSPos = newcindex;
			if (ti.closeCDSPos <= (index - iposoff + 1))
				break;
			if (ti.openAlertType == 2)
				idirect = -1;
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

		Vector vOpen = (Vector) cds.m_vecOpenPositions;
		for (int j = 0; j < (int) vOpen.size(); j++)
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
			// The price difference is scaled by iMul and rounded per position, e.g. long 1 lot,
			// open 1.2300, close 1.2345, iMul 10000 gives round(45.0) = 45, which is then divided
			// by 10 here and by iMul on return.
			oprofit += (float)(ti.lot * idirect * Math.round((closeprice - ti.openPrice) * iMul) / 10);
		}

		Vector vClose = (Vector) cds.m_vecClosedPositions;
		for (int j = (int) vClose.size() - 1; j >= 0; j--)
		{
			int newoindex, newcindex;
			TradeInfo ti = (TradeInfo) vClose.elementAt(j);
			newcindex = cds.getBarIndex(ti.closeTime, ti.closeCDSPos);
			ti.closeCDSPos = newcindex;
			if (ti.closeCDSPos <= (index - iposoff + 1))
				break;
			if (ti.openAlertType == 2)
				idirect = -1;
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
	
}
