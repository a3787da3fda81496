package com.welroria;
import java.awt.Font;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.StringTokenizer;
import java.util.Vector;

public class Alert implements Comparable<Alert>
{	
	// Broker key info names
	static String[] brokerInfoList = new String[]{"NAME","ID","BALANCE","EQUITY","PROFIT","USABLE MARGIN"};	
	
	static Vector v_functions = new Vector();

	///////////////////////////////////////////////////////////////////////
	boolean blog = false;			// When set, log lines are also passed to AlertLogIt
	Vector v_ins = null;

	static Font f = new Font("ScansSerif", 0, 10);
	static Vector m_vNVP = new Vector();
	static String sErrMsg = "";
	boolean bReset = false;
	static int iPrecision = 5;
	boolean bReadOnly;
	static String[] sNoIndList = new String[]{"LASTTRADEPRICE","CLOSE","HIGH","LOW","OPEN","ENTER","EXIT","_","Bid","Ask",
			"Spread"};
	private String m_sName;
	private String m_sExpress;
	Vector m_vseries = new Vector();
	Vector m_vstatus = new Vector();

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

		NVP nvp = new NVP( name, f );
		m_vNVP.addElement( nvp );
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
	
	
	
	static String[] sCmdList = new String[]{
		"AddBuyEntry",
		"AddSellEntry",
		"AddBuyExit",
		"AddSellExit",
	};	
		
	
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

	static Vector v_Hlines = new Vector();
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

	static Vector v_shares = new Vector();
	static Vector v_tshares = new Vector();

	static int iErrPos = 0;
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
}
