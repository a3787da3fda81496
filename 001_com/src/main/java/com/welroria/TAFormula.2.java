package com.welroria;
import java.util.Vector;

/**
 * Stochastic, MACD and parabolic SAR over Vectors of ticks. Each method appends its results to the
 * output Vectors it is given and returns false on bad input.
 */
public class TAFormula
{

	
	/**
	 * Returns false on null arguments, non-positive periods, or fewer than iPeriodK or iPeriodD
	 * previous ticks.
	 */
	public static boolean calcKD(Vector vecTickInfo, Vector vecPrevTickInfo,
		int iPeriodK, int iPeriodD, Vector vecKD)
	{
		if( vecTickInfo==null || vecPrevTickInfo==null || vecKD==null ||
			iPeriodK <=0 || iPeriodD <= 0 )
		{	return false;	}		

		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		if( nPrev < iPeriodK || nPrev < iPeriodD )
		{	return false;	}

        Vector vecAll = createAll( vecTickInfo, vecPrevTickInfo, iPeriodK );
		Vector vecK = new Vector();
		if( vecAll == null )
		{	return false;	}

		for( int i=iPeriodK; i<n+iPeriodK; i++ )
		{										   
			ChartTickInfo info = (ChartTickInfo)vecAll.elementAt(i);
			float fMean = (info.m_fHigh + info.m_fLow)/2;
			String sTime = info.m_sTime;
			float fHi = fMean;
			float fLow = fMean;
			// The window stops before bar i, but fHi and fLow start at bar i's midpoint, so the
			// range covers iPeriodK+1 bars.
			for( int j=i-iPeriodK; j<i; j++ )
			{
				info = (ChartTickInfo)vecAll.elementAt(j);
				float fMean2 = (info.m_fHigh + info.m_fLow)/2;
				if( fMean2 > fHi )
					fHi = fMean2;
				if( fMean2 <= fLow )
					fLow = fMean2;
			}
			float fhl = fHi-fLow;
			if( fhl ==0 )
				fhl = 0.001f;
			// For example, midpoint 1.2050 in a range of 1.2000 to 1.2100 gives K =
			// 100*0.0050/0.0100 = 50.
			float fK = 100*(fMean-fLow)/(fhl);
			// High and low both carry K, so the K series has the same shape as the tick series.
			info = new ChartTickInfo();
			info.m_fHigh = fK;
			info.m_fLow = fK;
			info.m_sTime = sTime;
			vecK.addElement(info);	
		}
		Vector vecStdDev = new Vector();
		return calcMA( vecK, vecPrevTickInfo, iPeriodD, vecKD, vecStdDev );
	}


	/**
	 * Needs iPeriodK+iPeriodD previous ticks. K uses m_fCalc as the close.
	 */
	public static boolean calcFastKD(Vector vecTickInfo, Vector vecPrevTickInfo,
		int iPeriodK, int iPeriodD, Vector vecK, Vector vecD )
	{
		// Stochastic Fast
		if( vecTickInfo==null || vecPrevTickInfo==null || 
			vecK==null || vecD==null ||
			iPeriodK <=0 || iPeriodD <= 0 )
		{	return false;	}		

		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		if( nPrev < iPeriodK+iPeriodD )
		{	return false;	}


		Vector vecPrevK = new Vector();
        Vector vecAll = createAll( vecTickInfo, vecPrevTickInfo, iPeriodK+iPeriodD );
		if( vecAll == null )
		{	return false;	}
		
		for( int i=iPeriodK; i<n+iPeriodK+iPeriodD; i++ )
		{														  
			ChartTickInfo info = (ChartTickInfo)vecAll.elementAt(i);
			float fCurr_Close = info.m_fCalc;
			String sTime = info.m_sTime;
			float fHi = info.m_fHigh;
			float fLow = info.m_fLow;
			// Unlike calcKD, this window includes bar i itself.
			for( int j=i-iPeriodK+1; j<=i; j++ )
			{
				info = (ChartTickInfo)vecAll.elementAt(j);
				float fDayHigh = info.m_fHigh;
				float fDayLow = info.m_fLow;						   

				if( fDayHigh > fHi )
					fHi = fDayHigh;
				if( fDayLow <= fLow )
					fLow = fDayLow;
			}

			float fhl = fHi - fLow;
			if( fhl == 0 )
				fhl = 0.001f;
			float fK = 100*(fCurr_Close-fLow) / fhl;
			
			// The loop runs n+iPeriodD times. The first iPeriodD K values go to vecPrevK to warm
			// up the D average, so vecK gets exactly n values.
			if( i<iPeriodK+iPeriodD )
			{	vecPrevK.addElement( new FloatTimeInfo(fK,sTime) );	}
			else
			{	vecK.addElement( new FloatTimeInfo(fK,sTime) );	}
		}

		Vector vecStdDev = new Vector();
		return calcMA( vecK, vecPrevK, iPeriodD, vecD, vecStdDev );
	}

	/**
	 * Chain: fast K, then D as the average of K, then DD as the average of D. Each stage holds
	 * back warm-up values for the next stage.
	 */
	public static boolean calcSlowKD( Vector vecTickInfo, Vector vecPrevTickInfo,
		int iPeriodK, int iPeriodD, int iPeriodDD, Vector vecD, Vector vecDD )
	{
		// Stochastic Slow

		if( vecTickInfo == null || vecPrevTickInfo == null || 
			vecDD==null || vecD==null ||iPeriodK <=0 || iPeriodD <= 0 ||
			iPeriodDD<=0 )
		{	return false;	}		
		   
		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();

		if( nPrev < iPeriodK + iPeriodD + iPeriodDD )
		{	return false;	}

		
		Vector vecPrevK = new Vector();
		Vector vecK = new Vector();
		Vector vecPrevD = new Vector();

		if( !calcFastK( vecTickInfo, vecPrevTickInfo, iPeriodK, iPeriodD, iPeriodDD, vecK, vecPrevK ) )
		{	return false;	}

		if( !calcFastD( vecK, vecPrevK, iPeriodD, iPeriodDD, vecD, vecPrevD ) )
		{	return false;	}


		return calcSlowD( vecD, vecPrevD, iPeriodDD, vecDD );
	}

	
	/**
	 * Checks no nulls itself; calcSlowKD does that first. Of the iPeriodD+iPeriodDD+n values, the
	 * first iPeriodD go to vecPrevK and the other iPeriodDD+n go to vecK.
	 */
	public static boolean calcFastK( Vector vecTickInfo, Vector vecPrevTickInfo,
		int iPeriodK, int iPeriodD, int iPeriodDD, Vector vecK, Vector vecPrevK )
	{
		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		Vector vecAll = createAll( vecTickInfo, vecPrevTickInfo, 
			iPeriodK+iPeriodD+iPeriodDD );
		if( vecAll == null )
		{	return false;	}

		for( int i=iPeriodK; i<iPeriodK+iPeriodD+iPeriodDD+n; i++ )
		{
			ChartTickInfo info = (ChartTickInfo)vecAll.elementAt(i);
			float fCurr_Close = info.m_fCalc;
			String sTime = info.m_sTime;
			float fHi = info.m_fHigh;
			float fLow = info.m_fLow;


			// A bar whose m_fCalc differs from m_fExit counts as a single price, m_fCalc, instead
			// of its high and low.
			if( info.m_fCalc != info.m_fExit )
			{	fHi = fLow = info.m_fCalc;	}

			for( int j=i-iPeriodK+1; j<=i; j++ )
			{
				info = (ChartTickInfo)vecAll.elementAt(j);
				float fDayHigh = info.m_fHigh;
				float fDayLow = info.m_fLow;			

				
				if( info.m_fCalc != info.m_fExit )
				{	fDayHigh = fDayLow = info.m_fCalc;	}
					

				if( fDayHigh > fHi )
					fHi = fDayHigh;
				if( fDayLow <= fLow )
					fLow = fDayLow;
			}

			float fhl = fHi - fLow;
			if( fhl == 0 )
				fhl = 0.001f;
			float fK = 100*(fCurr_Close-fLow) / fhl;
			
			if( i<iPeriodK+iPeriodD )
			{	vecPrevK.addElement( new FloatTimeInfo(fK,sTime) );	}
			else
			{	vecK.addElement( new FloatTimeInfo(fK,sTime) );	}
		}
		return true;
	}
	
	
	
	public static boolean calcFastD( Vector vecK, Vector vecPrevK,
		int iPeriodD, int iPeriodDD, Vector vecD, Vector vecPrevD )
	{
		Vector vecAll = createAll( vecK, vecK, iPeriodD );
		if( vecAll == null )
		{	return false;	}

		int n = vecK.size();
		int nPrev = vecPrevK.size();

		if( nPrev < iPeriodD )
		{	return false;	}

		for( int i=iPeriodD; i<n+iPeriodD; i++ )
		{
			float fD = 0;

			float fSum = 0;
			String sTime = ((FloatTimeInfo)vecAll.elementAt(i)).m_sTime;

			for( int j=i-iPeriodD+1; j<=i; j++ )
			{
				float fk = ((FloatTimeInfo)vecAll.elementAt(j)).m_fVal;
				fSum += fk;
			}
			fD = fSum / (float)iPeriodD;
			// The first iPeriodDD averages go to vecPrevD, so vecD ends with as many values as
			// there are current ticks.
			if( i<iPeriodD+iPeriodDD )
			{	vecPrevD.addElement( new FloatTimeInfo(fD,sTime) );	}
			else
			{	vecD.addElement( new FloatTimeInfo(fD,sTime) );	}
		}
		return true;
	}	


	/**
	 * Simple average of the last iPeriodDD D values. For example, D values 20, 30, 40 with period
	 * 3 give 30.
	 */
	public static boolean calcSlowD( Vector vecD, Vector vecPrevD, 
		int iPeriodDD, Vector vecDD )
	{
		Vector vecAll = createAll( vecD, vecPrevD, iPeriodDD );
		if( vecAll == null )
		{	return false;	}

		int n = vecD.size();
		int nPrev = vecPrevD.size();

		if( nPrev < iPeriodDD )
		{	return false;	}

		for( int i=iPeriodDD; i<n+iPeriodDD; i++ )
		{
			float fD = 0;
			float fSum = 0;
			String sTime = ((FloatTimeInfo)vecAll.elementAt(i)).m_sTime;

			for( int j=i-iPeriodDD+1; j<=i; j++ )
			{
				fD = ((FloatTimeInfo)vecAll.elementAt(j)).m_fVal;
				fSum += fD;
			}
			float fDD = fSum / (float)iPeriodDD;
			{	vecDD.addElement( new FloatTimeInfo(fDD,sTime) );	}
		}
		return true;
	}


	/**
	 * Short form: MACD is EMA1 minus EMA2 for each current tick. Assumes both EMA vectors hold at
	 * least n values.
	 */
	public static boolean calcMACD(Vector vecTickInfo, Vector vecPrevTickInfo,
		int iPeriod1, int iPeriod2, Vector vecMACD )
	{
		if( vecTickInfo==null || vecPrevTickInfo==null ||
			iPeriod1 <=0 || iPeriod2<=0 || vecMACD==null )
		{	return false;	}
		int nPrev = vecPrevTickInfo.size();
		if( nPrev < iPeriod1 || nPrev < iPeriod2 )
		{	return false;	}

		int n = vecTickInfo.size();
		Vector vecEMA1 = new Vector();
		boolean b = calcEMA( vecTickInfo, vecPrevTickInfo, iPeriod1, vecEMA1 );
		if( !b )
		{	return false;	}

		Vector vecEMA2 = new Vector();
		b = calcEMA( vecTickInfo, vecPrevTickInfo, iPeriod2, vecEMA2 );
		if( !b )
		{	return false;	}

		for( int i=0; i<n; i++ )
		{
			FloatTimeInfo info1 = (FloatTimeInfo)vecEMA1.elementAt(i);
			FloatTimeInfo info2 = (FloatTimeInfo)vecEMA2.elementAt(i);
			vecMACD.addElement( new FloatTimeInfo( info1.m_fVal - info2.m_fVal,
				info1.m_sTime) );
		}
		return true;
	}

	public static boolean calcMACD(Vector vecTickInfo, Vector vecPrevTickInfo,
		int iPeriodShortEMA, int iPeriodLongEMA, int iPeriodSignal, Vector vecMACD,
		Vector vecSignal, Vector vecHistogram )
	{
		if( vecTickInfo==null || vecPrevTickInfo==null || 
			iPeriodShortEMA <=0 || iPeriodLongEMA<=0 || iPeriodSignal<=0 ||
			vecMACD==null || vecSignal==null || vecHistogram==null )
		{	return false;	}

		int n = vecTickInfo.size();

		int nPrev = vecPrevTickInfo.size();
		// The short period may not exceed the long period.
		if( iPeriodShortEMA > iPeriodLongEMA )
		{	return false;	}
		if( nPrev < (iPeriodLongEMA+iPeriodSignal) ) 		  
		{	return false;	}

		Vector vecEMA = new Vector();
		Vector vecPrevMACD = new Vector();

		Vector vecShortAll = new Vector();
		Vector vecLongAll = new Vector();

		Vector vecLongPrev = new Vector();
		Vector vecShortPrev = new Vector();

		vecEMA = createAll( vecTickInfo, vecPrevTickInfo, iPeriodSignal );
		if( vecEMA == null )
		{	return false;	}

		//Elements nPrev-iPeriodSignal-iPeriodEMA through nPrev-iPeriodSignal-1
		//of vecPrevTickInfo are the data preceding the EMA input

		for( int i=nPrev-iPeriodSignal-1; i>=nPrev-iPeriodSignal-iPeriodShortEMA; i-- )
		{	vecShortPrev.insertElementAt( vecPrevTickInfo.elementAt(i), 0 );	}

		for( int i=nPrev-iPeriodSignal-1; i>=nPrev-iPeriodSignal-iPeriodLongEMA; i-- )
		{	vecLongPrev.insertElementAt( vecPrevTickInfo.elementAt(i), 0 );	}
	
		// The seed windows are filled back to front with insert at index 0, so they stay in time
		// order. With nPrev=40, signal 9, short 12 and long 26, the short seed is elements 19..30
		// and the long seed is 5..30.
		if( !calcEMA2( vecEMA, vecShortPrev, iPeriodShortEMA, vecShortAll ) )
		{	return false;	}

		if( !calcEMA2( vecEMA, vecLongPrev, iPeriodLongEMA, vecLongAll ) )
		{	return false;	}
	
		ChartTickInfo info1 = new ChartTickInfo();

		// Both EMA series cover the iPeriodSignal prior ticks plus the n current ones.
		for( int i=0; i<n+iPeriodSignal; i++ )
		{
			float fShortEMA = ((FloatTimeInfo)vecShortAll.elementAt(i)).m_fVal;
			float fLongEMA = ((FloatTimeInfo)vecLongAll.elementAt(i)).m_fVal;
			String sTime = ((FloatTimeInfo)vecLongAll.elementAt(i)).m_sTime;

			float fMACD = fShortEMA - fLongEMA;

			// The first iPeriodSignal MACD values only seed the signal line, so vecMACD lines up
			// one to one with vecTickInfo.
			if( i<iPeriodSignal )
			{	vecPrevMACD.addElement( new FloatTimeInfo(fMACD,sTime) );	}
			else
			{	vecMACD.addElement( new FloatTimeInfo(fMACD,sTime) );	}
		}


		if( !calcEMA2( vecMACD, vecPrevMACD, iPeriodSignal, vecSignal ) )
			return false;

		int n1 = vecMACD.size();
		int n2 = vecSignal.size();
		// The histogram pairs values by index, so both series must have the same length.
		if( n1 != n2 )
			return false;

		for( int i=0; i<n1; i++ )
		{
			float fMACD = ((FloatTimeInfo)vecMACD.elementAt(i)).m_fVal;
			String sTime = ((FloatTimeInfo)vecMACD.elementAt(i)).m_sTime;
			float fSignal = ((FloatTimeInfo)vecSignal.elementAt(i)).m_fVal;

			float fHisto = fMACD - fSignal;
			vecHistogram.addElement( new FloatTimeInfo( fHisto, sTime ) );
		}
		return true;
	}

	/**
	 * Same as the five-period calcMACD, except the signal line is a simple average, not an EMA.
	 */
	public static boolean calcFXCMMACD(Vector vecTickInfo, Vector vecPrevTickInfo,
		int iPeriodShortEMA, int iPeriodLongEMA, int iPeriodSignal, Vector vecMACD,
		Vector vecSignal, Vector vecHistogram )
	{
		if( vecTickInfo==null || vecPrevTickInfo==null || 
			iPeriodShortEMA <=0 || iPeriodLongEMA<=0 || iPeriodSignal<=0 ||
			vecMACD==null || vecSignal==null || vecHistogram==null )
		{	return false;	}

		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		if( iPeriodShortEMA > iPeriodLongEMA )
		{	return false;	}
		if( nPrev < (iPeriodLongEMA+iPeriodSignal) ) 		  
		{	return false;	}

		Vector vecEMA = new Vector();
		Vector vecPrevMACD = new Vector();

		Vector vecShortAll = new Vector();
		Vector vecLongAll = new Vector();

		Vector vecLongPrev = new Vector();
		Vector vecShortPrev = new Vector();

		vecEMA = createAll( vecTickInfo, vecPrevTickInfo, iPeriodSignal );
		if( vecEMA == null )
		{	return false;	}

		//Elements nPrev-iPeriodSignal-iPeriodEMA through nPrev-iPeriodSignal-1
		//of vecPrevTickInfo are the data preceding the EMA input

		for( int i=nPrev-iPeriodSignal-1; i>=nPrev-iPeriodSignal-iPeriodShortEMA; i-- )
		{	vecShortPrev.insertElementAt( vecPrevTickInfo.elementAt(i), 0 );	}

		for( int i=nPrev-iPeriodSignal-1; i>=nPrev-iPeriodSignal-iPeriodLongEMA; i-- )
		{	vecLongPrev.insertElementAt( vecPrevTickInfo.elementAt(i), 0 );	}
	
		if( !calcEMA2( vecEMA, vecShortPrev, iPeriodShortEMA, vecShortAll ) )
		{	return false;	}

		if( !calcEMA2( vecEMA, vecLongPrev, iPeriodLongEMA, vecLongAll ) )
		{	return false;	}
	
		ChartTickInfo info1 = new ChartTickInfo();

		for( int i=0; i<n+iPeriodSignal; i++ )
		{
			float fShortEMA = ((FloatTimeInfo)vecShortAll.elementAt(i)).m_fVal;
			float fLongEMA = ((FloatTimeInfo)vecLongAll.elementAt(i)).m_fVal;
			String sTime = ((FloatTimeInfo)vecLongAll.elementAt(i)).m_sTime;

			float fMACD = fShortEMA - fLongEMA;

			if( i<iPeriodSignal )
			{	vecPrevMACD.addElement( new FloatTimeInfo(fMACD,sTime) );	}
			else
			{	vecMACD.addElement( new FloatTimeInfo(fMACD,sTime) );	}
		}


		if( !calcSMA2( vecMACD, vecPrevMACD, iPeriodSignal, vecSignal ) )
			return false;

		int n1 = vecMACD.size();
		int n2 = vecSignal.size();
		if( n1 != n2 )
			return false;

		for( int i=0; i<n1; i++ )
		{
			float fMACD = ((FloatTimeInfo)vecMACD.elementAt(i)).m_fVal;
			String sTime = ((FloatTimeInfo)vecMACD.elementAt(i)).m_sTime;
			float fSignal = ((FloatTimeInfo)vecSignal.elementAt(i)).m_fVal;

			float fHisto = fMACD - fSignal;
			vecHistogram.addElement( new FloatTimeInfo( fHisto, sTime ) );
		}
		return true;

	}

		   
	/**
	 * iPosition 1 starts long, and any other value starts short. Returns false if there are fewer
	 * than five previous ticks.
	 */
	public static boolean calcSAR( Vector vecTickInfo, Vector vecPrevTickInfo,
		int iPosition, float fAFactor, float fAFMax, Vector vecSAR )
	{
		if( vecTickInfo==null || vecPrevTickInfo==null || 
			vecSAR==null )
		{	return false;	}

		// Fixed lookback used to find the starting SAR.
		int iPeriod = 5;
		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		if( nPrev < iPeriod )
		{	return false;	}

		Vector vecAll = createAll( vecTickInfo, vecPrevTickInfo, iPeriod );
		if( vecAll == null )
		{	return false;	}

		float fSIP = 0;

		float fnewHi = ((ChartTickInfo)vecAll.elementAt(0)).m_fHigh;
		float fNewLo = ((ChartTickInfo)vecAll.elementAt(0)).m_fLow;

		// Element 0 already seeded the extremes. Long starts from the lowest low, short from the
		// highest high.
		for( int i=1; i<iPeriod; i++ )
		{
			float fTH = ((ChartTickInfo)vecAll.elementAt(i)).m_fHigh;
			float fTL = ((ChartTickInfo)vecAll.elementAt(i)).m_fLow;
			if( iPosition == 1 )
			{
				if( fTL < fNewLo )
					fNewLo = fTL;
			}
			else
			{
				if( fTH > fnewHi )
					fnewHi = fTH;
			}
			
		}
		if( iPosition==1 )
		{	fSIP = fNewLo;	}
		else
		{	fSIP = fnewHi;	}

		float fSAR = fSIP;
		float fAF = fAFactor;
		boolean b1stDay = true;
		// The extreme point starts from the first current bar.
		float fHiHi = ((ChartTickInfo)vecAll.elementAt(iPeriod)).m_fHigh;
		float fLoLo = ((ChartTickInfo)vecAll.elementAt(iPeriod)).m_fLow;
		float fEP = iPosition==1 ? fHiHi : fLoLo;

		float f2dHi = fHiHi;
		float f2dLo = fLoLo;

		
		for( int i=iPeriod; i<n+iPeriod; i++ )
		{
			float fTH = ((ChartTickInfo)vecAll.elementAt(i)).m_fHigh;
			float fTL = ((ChartTickInfo)vecAll.elementAt(i)).m_fLow;

			// On the first bar, and on the bar after each reversal, SAR is not advanced.
			if( !b1stDay )
			{
				// For example, SAR 1.2000, EP 1.2100 and AF 0.02 give 1.2002.
				fSAR += fAF * (fEP - fSAR);
			
				f2dHi = Math.max( ((ChartTickInfo)vecAll.elementAt(i-1)).m_fHigh,
					((ChartTickInfo)vecAll.elementAt(i-2)).m_fHigh);
				f2dLo = Math.min( ((ChartTickInfo)vecAll.elementAt(i-1)).m_fLow,
					((ChartTickInfo)vecAll.elementAt(i-2)).m_fLow );

				if( iPosition==1 )
				{
					if( fHiHi < fTH )
					{
						fHiHi = fTH;
						fEP = fHiHi;
						// AF grows only when a new extreme is set. The check comes before the add,
						// so AF can end one step above fAFMax.
						if( fAF <= fAFMax )
						{	fAF += fAFactor;	}
					}
				}
				else
				{
					if( fLoLo > fTL )
					{
						fLoLo = fTL;
						fEP = fLoLo;
						if( fAF <= fAFMax )
						{	fAF += fAFactor;	}
					}
				}

				// A long SAR may not sit above the lows of the two prior bars, and a short SAR may
				// not sit below their highs. Because i starts at iPeriod, i-2 always indexes a
				// lookback bar.
				if( iPosition == 1 && fSAR > f2dLo )
				{	fSAR = f2dLo;	}
				if( iPosition == 2 && fSAR < f2dHi )
				{	fSAR = f2dHi;	}
			}
			b1stDay = false;
			
			String sTime = ((ChartTickInfo)vecAll.elementAt(i)).m_sTime;
			// This value is recorded before the reversal test below runs.
			vecSAR.addElement( new FloatTimeInfo(fSAR,sTime) );

			// The bar's range straddles SAR, so the position reverses. AF resets, SAR jumps to the
			// old extreme point, and the next bar seeds the new extremes.
			if( fSAR < fTH && fSAR > fTL )
			{
				iPosition = iPosition==1 ? 2 : 1;
				fAF = fAFactor;
				fSAR = fEP;
				b1stDay = true;
				// On the last bar there is no next bar, so the extremes are set to 0.
				if( i < n+iPeriod-1 )
				{
					fHiHi = ((ChartTickInfo)vecAll.elementAt(i+1)).m_fHigh;
					fLoLo = ((ChartTickInfo)vecAll.elementAt(i+1)).m_fLow;
				}
				else
				{	fHiHi = 0;	fLoLo = 0;	}
				fEP = iPosition==1 ? fHiHi : fLoLo;				
			}
		}

		return true;
	}

}
