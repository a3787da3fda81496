package com.welroria;
import java.util.StringTokenizer;

public class Alert implements Comparable<Alert>
{
	static String sErrMsg = "";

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
			int iE = skip( cds, s, exp.iType, "\t ()" );
			return iE;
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
			int iE = skip( cds, s, exp.iType, "\t ()" );
			return iE;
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
			int iE = skip( cds, s, exp.iType, "\t ()" );
			return iE;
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
					int iR = skip( cds, s, isym + vGetValue.iType, "\t) " );
					return iR;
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
			int iR = skip( cds, s, isym + vGetValue.iType, "\t) " );
			return iR;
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
}
