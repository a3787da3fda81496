package com.welroria;

import java.awt.Color;
import java.util.Calendar;
import java.util.Vector;

/**
 * m_sError is static and shared by every call.
 */
public class TAFormula {
	public static String		m_sError;
	public static final String[]	m_sErrors =
	{
		"Invalid input parameter.",							//0
		"Not enough prev data.",							//1
	};

	// Create FX Simulator chart, DMI (-)
	public static boolean FXS_DMIMinus(
		Vector 	vecTickInfo,
		Vector 	vecPrevTickInfo,
		int     iLength,
		Vector 	vecDMIMinus )
	{
		if( vecTickInfo == null ||
			vecPrevTickInfo == null ||
			vecDMIMinus == null ||
			iLength <= 0 )
		{
			m_sError = m_sErrors[0];
			return false;
		}

		int			n, i;

		n = vecTickInfo.size();
		// Num of prev ticks should be at least 45 + iLength
		int iNumOfPrevTicks = vecPrevTickInfo.size();
		// Returns false without setting m_sError, so it keeps whatever an earlier call left.
		if( iNumOfPrevTicks < 45 + iLength )
		{
			return false;
		}

		float 		HH, LL, Close, PlusDM, MinusDM;
		float 		MinusDM14, TR14, nMinusDMI;
		float 		PrevMinusDM14, PrevTR14;
		int 		bar;

		float 		HH1, LL1, Close1;

		String		sTime = null;


		Vector		vecHH	= new Vector();
		Vector		vecLL	= new Vector();
		Vector		vecPrevPrice	= new Vector();

		// Vector calcs with all ticks (cur plus prev)
		Vector vecPrice = createAll( vecTickInfo, vecPrevTickInfo, iLength );
		
		// vecPrevPrice contains the prev prices not already included in vecPrice.
		for( i = 0; i < iNumOfPrevTicks - iLength; i++ )
		{
			// These are the same ChartTickInfo objects as in vecPrevTickInfo, so the m_fCalc
			// writes below change the caller's ticks. After this method they hold the close.
			vecPrevPrice.addElement( vecPrevTickInfo.elementAt(i) );
		}

		// HigherHighs
		for( i = 0; i < (int)vecPrice.size(); i++ )
			((ChartTickInfo)vecPrice.elementAt(i)).m_fCalc = ((ChartTickInfo)vecPrice.elementAt(i)).m_fHigh;

		for( i = 0; i < (int)vecPrevPrice.size(); i++ )
			((ChartTickInfo)vecPrevPrice.elementAt(i)).m_fCalc = ((ChartTickInfo)vecPrevPrice.elementAt(i)).m_fHigh;

		VIMA_Avg( vecPrice, vecPrevPrice, 5, vecHH );
		
		// LowerLows
		for( i = 0; i < (int)vecPrice.size(); i++ )
			((ChartTickInfo)vecPrice.elementAt(i)).m_fCalc = ((ChartTickInfo)vecPrice.elementAt(i)).m_fLow;

		for( i = 0; i < (int)vecPrevPrice.size(); i++ )
			((ChartTickInfo)vecPrevPrice.elementAt(i)).m_fCalc = ((ChartTickInfo)vecPrevPrice.elementAt(i)).m_fLow;

		VIMA_Avg( vecPrice, vecPrevPrice, 5, vecLL );
		
		// Closes
		for( i = 0; i < (int)vecPrice.size(); i++ )
			((ChartTickInfo)vecPrice.elementAt(i)).m_fCalc = ((ChartTickInfo)vecPrice.elementAt(i)).m_fExit;

		for( i = 0; i < (int)vecPrevPrice.size(); i++ )
			((ChartTickInfo)vecPrevPrice.elementAt(i)).m_fCalc = ((ChartTickInfo)vecPrevPrice.elementAt(i)).m_fExit;

		Vector vecTR = new Vector();
		TrueRange( vecPrice, vecPrevPrice, vecTR );
		
		TR14 = 0;
		MinusDM = 0;
		PlusDM = 0;
		MinusDM14 = 0;
		PrevTR14 = 0;
		PrevMinusDM14 = 0;

		FloatTimeInfo TempDMIMinusFloatTime;
		
		// create vector containing all needed ticks.
		Vector vecAll = createAll( vecTickInfo, vecPrevTickInfo, iLength );

		// Writes one output per current tick, n in all. vecHH, vecLL, vecTR and vecAll are read up
		// to index n + iLength - 1.
		for ( bar = iLength; bar < n + iLength; bar++ )
		{	
			sTime = ((FloatTimeInfo)vecHH.elementAt(bar)).m_sTime;
			// The first bar seeds the totals with a plain sum over the last iLength bars, which
			// reaches back to index 0.
			if ( bar == iLength )
			{
				TR14 = 0;
				MinusDM14 = 0;
				for ( i = 0; i < iLength; i++ )
				{
					HH = ((FloatTimeInfo)vecHH.elementAt(bar-i)).m_fVal;
					HH1 = ((FloatTimeInfo)vecHH.elementAt(bar-i-1)).m_fVal;
					LL = ((FloatTimeInfo)vecLL.elementAt(bar-i)).m_fVal;
					LL1 = ((FloatTimeInfo)vecLL.elementAt(bar-i-1)).m_fVal;
					Close = ((ChartTickInfo)vecAll.elementAt(bar-i)).m_fLow;
					Close1 = ((ChartTickInfo)vecAll.elementAt(bar-i-1)).m_fLow;
					
					if ( HH - HH1 < 0 )
						PlusDM = 0;
					else
						PlusDM = HH - HH1;
					if ( LL1 - LL < 0 )
						MinusDM = 0;
					else
						MinusDM = Close1 - Close;
					// On a tie the minus move is dropped.
					if ( PlusDM >= MinusDM )
						MinusDM = 0;
					
					TR14 = TR14 + ((FloatTimeInfo)vecTR.elementAt(bar-i)).m_fVal;
					MinusDM14 = MinusDM14 + MinusDM;
				}
				
				// The result is rounded to a whole percent. MinusDM14 3 and TR14 12 give 25. A
				// zero range gives 0 instead of NaN or Infinity.
				if (TR14 != 0)
					nMinusDMI = Math.round(100 * MinusDM14 / TR14);
				else
					nMinusDMI = 0;
			}
			else
			{
				HH = ((FloatTimeInfo)vecHH.elementAt(bar)).m_fVal;
				HH1 = ((FloatTimeInfo)vecHH.elementAt(bar-1)).m_fVal;
				LL = ((FloatTimeInfo)vecLL.elementAt(bar)).m_fVal;
				LL1 = ((FloatTimeInfo)vecLL.elementAt(bar-1)).m_fVal;
				
				if ( HH - HH1 < 0 )
					PlusDM = 0;
				else
					PlusDM = HH - HH1;
				if ( LL1 - LL < 0 )
					MinusDM = 0;
				else
					MinusDM = LL1 - LL;
				if ( PlusDM >= MinusDM )
					MinusDM = 0;
					
				if (iLength > 0)
				{
					TR14 = ((FloatTimeInfo)vecTR.elementAt(bar)).m_fVal;
					// Running total: drop 1/iLength of the old total and add the new value. With
					// iLength 14, PrevTR14 28 and a TR of 3, the result is 28 - 2 + 3 = 29.
					TR14 = PrevTR14 - PrevTR14 / iLength + TR14;
					MinusDM14 = PrevMinusDM14 - PrevMinusDM14 / iLength + MinusDM;
				}
								
				if (TR14 != 0)
					nMinusDMI = Math.round(100 * MinusDM14 / TR14);
				else
					nMinusDMI = 0;
			}
			
			PrevTR14 = TR14;
			PrevMinusDM14 = MinusDM14;
			TempDMIMinusFloatTime = new FloatTimeInfo(nMinusDMI, sTime);
			vecDMIMinus.addElement(TempDMIMinusFloatTime);
			TempDMIMinusFloatTime = null;
		}

		return true;
	}

	// Compute Market Direction button for FX Simulator charts (day)
	public static boolean FXS_MktDir_Day(
		Vector 	vecTickInfo,
		Vector 	vecPrevTickInfo,
		int     Length,
		Vector	vecMDD )
	{
		int			n, i;

		n = vecTickInfo.size();
		// Num of ticks should be at least Length
		int		iNumOfPrevTicks = vecPrevTickInfo.size();
		String	sTime			= null;
		
		if( iNumOfPrevTicks < 98 )
			return false;

		// Both this check and the 98-tick minimum must hold, or no output is written.
		if( iNumOfPrevTicks >= Length )
		{
			float		SH, SH1, SH2, SL, SL1, SL2;
			Vector		vecSH	= new Vector();
			Vector		vecSL	= new Vector();

			// CALC SWING HIGH, SWING LOW
			swing_high( 1, vecTickInfo, vecPrevTickInfo, 4, 50, vecSH );
			swing_low( 1, vecTickInfo, vecPrevTickInfo, 4, 50, vecSL );

			float		F5, F6, FD, SD;
			int			Direction;
			float		MA, MA1, H, H1, H2, L, L1, L2;
			FloatTimeInfo		TempMDDFloatTime, TempMAFloatTime;

			Vector 	vecClose			= new Vector();
			Vector 	vecPrevClose	= new Vector();
			Vector	vecMA			= new Vector();

			for ( i = 0; i < n; i++ )
			{
				F5 = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fExit;
				sTime = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_sTime;
				TempMAFloatTime = new FloatTimeInfo(F5, sTime);
				vecClose.addElement(TempMAFloatTime);
			}
			for ( i = 0; i < iNumOfPrevTicks; i++ )
			{
				F6 = ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fExit;
				sTime = ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_sTime;
				TempMAFloatTime = new FloatTimeInfo(F6, sTime);
				vecPrevClose.addElement(TempMAFloatTime);
			}

			// CALC 21-TRIANGULAR MOVING AVERAGE
			triangle_gen( vecClose, vecPrevClose, 21, vecMA );

			Vector	vecFD	= new Vector();
			Vector	vecSD	= new Vector();

			// CALCULATE DB FAST SLOW
			FastDWOD( vecTickInfo, vecPrevTickInfo, Length, vecFD, vecSD );

			// Carry the last valid swing high / low forward
			for ( i = 1; i < n; i++ )
			{ 
				// A value of -1 or less marks "no swing" and is replaced by the previous entry's
				// object, so entries share references. Index 0 is never replaced, so a marker
				// there can spread forward.
				SH = ((FloatTimeInfo)vecSH.elementAt(i)).m_fVal;
				if ( SH <= -1 )
					vecSH.setElementAt( ((FloatTimeInfo)vecSH.elementAt(i-1)), i );
				SL = ((FloatTimeInfo)vecSL.elementAt(i)).m_fVal;
				if ( SL <= -1 )
					vecSL.setElementAt( ((FloatTimeInfo)vecSL.elementAt(i-1)), i );
			}

			// Direction is kept across bars and changes only when a condition below fires.
			Direction = 0;
			
			for ( i = 0; i < n; i++ )
			{
				sTime = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_sTime;
				// The first two bars output 0 because the tests need two bars of lookback.
				if (i < 2)
				{
					TempMDDFloatTime = new FloatTimeInfo(0, sTime);
					vecMDD.addElement( TempMDDFloatTime );
				}
				else
				{
					// FastDWOD adds one entry per current tick, so vecFD and vecSD line up with i.
					FD = ((FloatTimeInfo)vecFD.elementAt(i)).m_fVal;
					SD = ((FloatTimeInfo)vecSD.elementAt(i)).m_fVal;

					H = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fHigh;
					H1 = ((ChartTickInfo)vecTickInfo.elementAt(i-1)).m_fHigh;
					H2 = ((ChartTickInfo)vecTickInfo.elementAt(i-2)).m_fHigh;
					L = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fLow;
					L1 = ((ChartTickInfo)vecTickInfo.elementAt(i-1)).m_fLow;
					L2 = ((ChartTickInfo)vecTickInfo.elementAt(i-2)).m_fLow;

					MA = ((FloatTimeInfo)vecMA.elementAt(i)).m_fVal;
					MA1 = ((FloatTimeInfo)vecMA.elementAt(i-1)).m_fVal;
					
					SH = ((FloatTimeInfo)vecSH.elementAt(i)).m_fVal;
					SH1 = ((FloatTimeInfo)vecSH.elementAt(i-1)).m_fVal;
					SH2 = ((FloatTimeInfo)vecSH.elementAt(i-2)).m_fVal;
					SL = ((FloatTimeInfo)vecSL.elementAt(i)).m_fVal;
					SL1 = ((FloatTimeInfo)vecSL.elementAt(i-1)).m_fVal;
					SL2 = ((FloatTimeInfo)vecSL.elementAt(i-2)).m_fVal;
					
					if ((FD > SD) && ((H1 <= SH1 && H > SH) || ((H2 <= SH2) && (H1 > SH1))))
						Direction = 1;
					if ((FD < SD) && ((L1 >= SL1 && L < SL) || ((L2 >= SL2) && (L1 < SL1))))
						Direction = -1;
					// The resets run after the breakout tests, so a bar can set Direction and
					// clear it again.
					if ((FD < SD) && (MA < MA1) && (Direction == 1))
						Direction = 0;
					if ((FD > SD) && (MA > MA1) && (Direction == -1))
						Direction = 0;
					// Every bar after the first two plots at 1.55, and the colour carries the
					// direction.
					if (Direction == 1)
						TempMDDFloatTime = new FloatTimeInfo(1.55f, sTime, Color.blue);
					else if (Direction == -1)
						TempMDDFloatTime = new FloatTimeInfo(1.55f, sTime, Color.red);
					else
						TempMDDFloatTime = new FloatTimeInfo(1.55f, sTime, Color.green);
					vecMDD.addElement( TempMDDFloatTime );
				}
			}

			return true;
		}

		return false;
	}

	// Compute FX Simulator chart, Market Direction Indicator (Day)
	// for FX SIMULATOR CHART, MKT DIR DAY
	public static boolean FXS_MktDir_Day_DB(
		Vector 	vecTickInfo,
		Vector 	vecPrevTickInfo,
		int     Length,
		Vector	vecSwingHigh,
		Vector  vecSwingLow,
		Vector  vecMachMA,
		Vector  vecFastDb,
		Vector  vecSlowDb )
	{
		int		n, i;

		n = vecTickInfo.size();
		// Num of ticks should be at least Length
		int iNumOfPrevTicks = vecPrevTickInfo.size();
		String sTime = null;
		
		if( iNumOfPrevTicks < 98 )
			return false;

		if( iNumOfPrevTicks >= Length )
		{
			// CALC SWING HIGH, SWING LOW
			swing_high( 1, vecTickInfo, vecPrevTickInfo, 4, 50, vecSwingHigh );
			swing_low( 1, vecTickInfo, vecPrevTickInfo, 4, 50, vecSwingLow );

			float		F5, F6;
			FloatTimeInfo		TempMAFloatTime;

			Vector	vecClose		= new Vector();
			Vector	vecPrevClose	= new Vector();
			
			for ( i = 0; i < n; i++ )
			{
				F5 = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fExit;
				sTime = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_sTime;
				TempMAFloatTime = new FloatTimeInfo(F5,	sTime);
				vecClose.addElement(TempMAFloatTime);
			}
			for ( i = 0; i < iNumOfPrevTicks; i++ )
			{
				F6 = ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fExit;
				sTime = ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_sTime;
				TempMAFloatTime = new FloatTimeInfo(F6,	sTime);
				vecPrevClose.addElement(TempMAFloatTime);
			}

			// CALC 21-TRIANGULAR MOVING AVERAGE
			triangle_gen( vecClose, vecPrevClose, 21, vecMachMA );

			// CALCULATE DB FAST SLOW
			FastDWOD( vecTickInfo, vecPrevTickInfo, Length, vecFastDb, vecSlowDb );

			return true;
		}

		return false;
	}

	/*
		This subroutine will calculate the DW_Oscillator values
	*/
	public static boolean FastDWOD( 
		Vector 	vecTickInfo,
		Vector 	vecPrevTickInfo,
		int     Length,
		Vector	vecFD,
		Vector	vecSD )
	{
		int n = vecTickInfo.size();
		int iNumOfPrevTicks = vecPrevTickInfo.size();

		if( iNumOfPrevTicks < Length )
			return false;
		Vector WH	= new Vector(); 	// Weekly tops
		Vector WL	= new Vector(); 	// Weekly bottoms
		Vector WC	= new Vector(); 	// Weekly closes
		Vector FK	= new Vector(); 	// K values
		Vector SK	= new Vector(); 	// Fast D values
		Vector SD	= new Vector(); 	// Slow D values
		int i;

		// Slot 0 is the week in progress and slots 1..Length are past weeks, so Length + 1 slots
		// are needed.
		for (i = 0; i <= Length; i++)
		{
			WH.addElement(new Float(0));
			WL.addElement(new Float(0));
			WC.addElement(new Float(0));
			FK.addElement(new Float(0));
			SK.addElement(new Float(0));
			SD.addElement(new Float(0));
		}

		float		SDP		= 0;	// Prev SD value
		float		FD		= 0;
		float		KP		= 0;	// Prev KP value

		float		RWL		= 0;	// Running weekly low so far
		float		RWH		= 0;	// Running weekly high so far

		float		MyHigh, MyLow, HH, LL;


		int i1	= 0;
		int	count	= 0;
		
		Calendar		cal = Calendar.getInstance();

		// create vector containing all needed ticks.
		Vector vecAll = createAll( vecTickInfo, vecPrevTickInfo, Length );

		for( i = Length; i < n + Length; i++ )
		{
			float High = ((ChartTickInfo)vecAll.elementAt(i)).m_fHigh;
			float Low = ((ChartTickInfo)vecAll.elementAt(i)).m_fLow;
			float Close = ((ChartTickInfo)vecAll.elementAt(i)).m_fExit;

			float RWH1 = ((ChartTickInfo)vecAll.elementAt(i-1)).m_fHigh;
			float RWL1 = ((ChartTickInfo)vecAll.elementAt(i-1)).m_fLow;
			float Close1 = ((ChartTickInfo)vecAll.elementAt(i-1)).m_fExit;

			String sTime = ((ChartTickInfo)vecAll.elementAt(i)).m_sTime;
			String sTime1 = ((ChartTickInfo)vecAll.elementAt(i-1)).m_sTime;

			//get date info from datestamp
			int year = new Integer( sTime.substring( 6, 10 ) );
			int month = new Integer( sTime.substring( 0, 2 ) );
			int day = new Integer( sTime.substring( 3, 5 ) );
			// Calendar's month starts from 0
			cal.set( year, month - 1, day );
			int		date = cal.get( Calendar.DAY_OF_WEEK );

			int year1 = new Integer( sTime1.substring( 6, 10 ) );
			int month1 = new Integer( sTime1.substring( 0, 2 ) );
			int day1 = new Integer( sTime1.substring( 3, 5 ) );
			cal.set( year1, month1 - 1, day1 );
			int		date1 = cal.get( Calendar.DAY_OF_WEEK );	

			int 		sunday		= 1;
			int 		monday		= 2;
			int 		tuesday		= 3;
			int 		wednesday	= 4;
			int 		thursday	= 5;
			int 		friday		= 6;
			int 		saturday	= 7;

			// check if new week has started
			if( date < date1 ) //New Week
			{
				RWH = ((ChartTickInfo)vecAll.elementAt(i)).m_fHigh;
				RWL = ((ChartTickInfo)vecAll.elementAt(i)).m_fLow;

				// shift up
				for( int j = Length; j >= 2; j-- )
				{
					WH.setElementAt( WH.elementAt(j-1), j );
					WL.setElementAt( WL.elementAt(j-1), j );
					WC.setElementAt( WC.elementAt(j-1), j );
					FK.setElementAt( FK.elementAt(j-1), j );
					SK.setElementAt( SK.elementAt(j-1), j );
					SD.setElementAt( SD.elementAt(j-1), j );
				}
				// update of old values
				WH.setElementAt( new Float( RWH1 ), 1 );
				WL.setElementAt( new Float( RWL1 ), 1 );
				WC.setElementAt( new Float( Close1 ), 1 );
				FK.setElementAt( new Float( KP ), 1 );
				SK.setElementAt( new Float( FD ), 1 );
				SD.setElementAt( new Float( SDP ), 1 );

				count++;
			}
			else // not a New Week
			{
				if( High > RWH )
				{
					RWH = High;
				}else
					{
						RWH = RWH1;
					}

				if( Low < RWL )
				{
					RWL = Low;
				}else
				{
					RWL = RWL1;
				}
				
				WH.setElementAt( new Float( RWH ), 0 );
				WL.setElementAt( new Float( RWL ), 0 );
				WC.setElementAt( new Float( Close ), 0 );
				// no change
				FK.setElementAt( new Float( KP ), 0 );
				SK.setElementAt( new Float( FD ), 0 );
				SD.setElementAt( new Float( SDP ), 0 );
			} //EndIF

			// These limits assume prices lie within plus or minus 999999.
			MyHigh = -999999;
			MyLow = 999999;

			float wkh;
			float wkl;

			// Only slots 0..Length-1 are scanned; slot Length is not.
			for( int j = 0; j < Length; j++ )
			{
				wkh = ((Float)WH.elementAt(j)).floatValue();
				wkl = ((Float)WL.elementAt(j)).floatValue();

				if ( wkh > MyHigh )
				{
					MyHigh = wkh;
				}
				if( wkl < MyLow )
				{
					MyLow = wkl;
				}
			}

			if( Length > 0 )
			{
				HH = MyHigh;
				LL = MyLow;
			}else
				{
				 	HH = ((Float)WH.elementAt(0)).floatValue();
					LL = ((Float)WL.elementAt(0)).floatValue();
				}

			if (LL == 0)
				i1 = 1;

			// Until Length new weeks have been seen, K, fast D and slow D are held at 50.
			if ( count < Length ) // Just getting started
			{
				KP = 50;
				FD = KP;
				SDP = FD;
			}
			else
			{
				// Calc K, D and smoothed D
				if( HH - LL > 0 )
				{
					// A close of 1.30 with LL 1.20 and HH 1.40 gives K = 50. A zero range gives 0.
					KP = 100 * (((Float)WC.elementAt(0)).floatValue() - LL)
						 / (HH - LL);
				}else
					{
						KP = 0;
					}
				
				// Fast D moves halfway from last week's value toward K: 40 and 60 give 50.
				FD = (float)(((Float)SK.elementAt(1)).floatValue()
				+ 0.5 * (KP - ((Float)SK.elementAt(1)).floatValue()));

				// Slow D weights last week's value 2 to 1 against fast D: 45 and 60 give 50.
				SDP = (((Float)SD.elementAt(1)).floatValue() * 2 + FD) / 3;
			}

			// Output stays 0 until one more week than the warm-up has passed, so the pinned 50s
			// never reach the caller. Exactly one entry is added per current tick, n in all.
			if ( count > Length )
			{
				vecFD.addElement( new FloatTimeInfo( FD, sTime) );
				vecSD.addElement( new FloatTimeInfo( SDP, sTime) );
			}else
				 {
					vecFD.addElement( new FloatTimeInfo( 0, sTime) );
					vecSD.addElement( new FloatTimeInfo( 0, sTime) );
				 }
		}

		return true;
	}
}
