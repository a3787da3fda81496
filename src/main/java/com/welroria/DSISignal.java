/*
 * Computes a currency-chart trading signal from two weighted moving averages, a slow stochastic
 * K/D pair and two RSI series, and keeps a static list of signal strings that writeDSI saves to a
 * text file. Both DSISignal2 overloads take the current bars from cds.GV() and 33 earlier bars
 * from getPrev, copying one price field at a time into m_fCalc before each TAFormula call. The int
 * overload judges only the newest bar, while the Vector overload walks every bar and records the
 * bars where the signal changes. hhv, llv and llvc give two-bar extremes that can reach back into
 * the earlier bars.
 */
package com.welroria;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Vector;

class DSISignal extends SubMenuCmd
{
	public	Vector	vecBuy = new Vector(), vecSell = new Vector();
	/**
	 * Shared by all instances; writeDSI casts each element to String and writes them in stored
	 * order.
	 */
	public static	Vector v_Signals = new Vector();
	public static	boolean bAlertOn = true;
	static	Vector	paramList;

	public DSISignal()
	{
		super("DSISignal", "DSISignal", true);
		bDemo = false;
	}

	public void showself(MenuCmdItem mci)	
	{
	}
	
	public void calcBuySell(Vector vData, Vector buy, Vector sell ){
		
	}
	public void fillBuySell(Vector vData, Vector buy, Vector sell ){
			
	}
	public void changeBuySell(Vector vData, Vector buy, Vector sell ){
	}
	/**
	 * Plot 0 maps to the long series name and plot 1 to the short one; any other index yields
	 * null.
	 */
	public String getSName(MenuCmdItem mci, int iPlot)
	{
		switch( iPlot )
		{
			case 0:	return	"DSI_Long";
			case 1:	return	"DSI_Short";
		}
		return	null;
	}
	
	/**
	 * Writes a header, then each v_Signals entry, each line ending in CR (13) and LF (10); the
	 * file is overwritten and uses the platform default charset. Any failure, including an element
	 * that is not a String, goes to Global.writeLog instead of being thrown.
	 */
	public static	void	writeDSI( String fn ){
		char cD = 13; char cA = 10;
		try{
      		FileOutputStream fos = new FileOutputStream(fn);
    		OutputStreamWriter osw = new OutputStreamWriter(fos);
    		BufferedWriter bw = new BufferedWriter(osw);
    		bw.write("ITS Signals History List:"+cD+cA);
    		for( int i =0; i < v_Signals.size(); i++ ){
    			String s = (String) v_Signals.elementAt(i);
    			s = s+cD+cA;
    			bw.write( s );
    		}
    		bw.close();
    		osw.close();
      		fos.close();
      		
		}catch( Exception e){
			Global.writeLog(e);
		}	
	}

	/**
	 * Returns -1 when the 7-bar average is above the 12-bar one and K is above D, 1 in the mirror
	 * case, and 0 otherwise, for the newest bar only. The series must hold at least one bar, since
	 * n = 0 makes the index -1.
	 */
	public static int	DSISignal2( ChartDataSeries cds ){
		float fPoint = 0.0001f;
		if( cds.m_sSymbol.indexOf("JPY") != -1 )	fPoint = 0.01f;
		
		int n = cds.GV().size();
		
		int	ima1 = 7;
		int	ima2 = 12;
		int ik1 = 18;
		int ik2 = 10;
		int ik3 = 5;
		int irsi = 20;
		
		// Bars longer than 30 minutes drop the RSI period from 20 to 9, and bars of 1440 minutes
		// or more use the daily rules.
		int iInt = ChartDataSeries.getInterval( cds.m_iType );
		if(  iInt > 30 )	irsi = 9; 
		
		// Earlier bars needed: max(7, 12) = 12, then max(12, 18+10+5 = 33) = 33.
		int iPrev = Math.max( ima1, ima2 );
		iPrev = Math.max( iPrev, ik1+ik2+ik3 );
		
		Vector vecTickInfo = cds.GV();
		Vector vecPrevTickInfo = cds.getPrev( iPrev );
		
		Vector vecWMA7c = new Vector(), vecWMA12o = new Vector();
		Vector vecSlow_K = new Vector(), vecSlow_D = new Vector();
		Vector vecRSI1 = new Vector(), vecRSI2 = new Vector();
		
		int i;
		// These loop pairs set m_fCalc on every current and earlier tick before each call. It
		// holds exit prices for WMA7 and slow K/D, entry prices for WMA12, highs for the first RSI
		// and lows for the second. Reordering the blocks changes those inputs, and m_fCalc is left
		// holding lows.
		for( i = 0; i < vecTickInfo.size(); i++ ){	((ChartTickInfo)vecTickInfo.elementAt(i)).m_fCalc = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fExit; }
		for( i = 0; i < vecPrevTickInfo.size(); i++ ){	((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fCalc = ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fExit; }
		TAFormula.calcWMA(vecTickInfo, vecPrevTickInfo, ima1, vecWMA7c);	
		TAFormula.calcSlowKD( vecTickInfo, vecPrevTickInfo, ik1, ik2, ik3, vecSlow_K, vecSlow_D);
					
		for( i = 0; i < vecTickInfo.size(); i++ ){	((ChartTickInfo)vecTickInfo.elementAt(i)).m_fCalc = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fEnter; }
		for( i = 0; i < vecPrevTickInfo.size(); i++ ){	((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fCalc = ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fEnter; }
		TAFormula.calcWMA(vecTickInfo, vecPrevTickInfo, ima2, vecWMA12o);
	
		for( i = 0; i < vecTickInfo.size(); i++ ){	((ChartTickInfo)vecTickInfo.elementAt(i)).m_fCalc = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fHigh; }
		for( i = 0; i < vecPrevTickInfo.size(); i++ ){	((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fCalc = ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fHigh; }
		TAFormula.calcRSI( vecTickInfo, vecPrevTickInfo, irsi, vecRSI1 );
	
		for( i = 0; i < vecTickInfo.size(); i++ ){	((ChartTickInfo)vecTickInfo.elementAt(i)).m_fCalc = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fLow; }
		for( i = 0; i < vecPrevTickInfo.size(); i++ ){	((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fCalc = ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fLow; }
		TAFormula.calcRSI( vecTickInfo, vecPrevTickInfo, irsi, vecRSI2 );
	
		int iS = 0;
	
		i = n-1;
		FloatTimeInfo fti = (FloatTimeInfo) vecWMA7c.elementAt(i);
		float fWMA7c = fti.m_fVal;
		fti = (FloatTimeInfo) vecWMA12o.elementAt(i);
		float fWMA12o = fti.m_fVal;
		fti = (FloatTimeInfo) vecSlow_K.elementAt(i);
		float fSlowK = fti.m_fVal;
		fti = (FloatTimeInfo) vecSlow_D.elementAt(i);
		float fSlowD = fti.m_fVal;
		
		iS=0;
		float fhhv = hhv(vecTickInfo, vecPrevTickInfo, i);
		float fllv = llv(vecTickInfo, vecPrevTickInfo, i);
		
		float fh = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fHigh;
		float fl = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fLow;
		
		float fRSI1 = ((FloatTimeInfo) vecRSI1.elementAt(i)).m_fVal;
		float fRSI2 = ((FloatTimeInfo) vecRSI2.elementAt(i)).m_fVal;
		
		// Shorter bars also require the bar to break the previous two-bar high or low, with RSI
		// above 55 or below 45. The branches test opposite inequalities, so at most one fires.
		if( iInt >= 1440 ){	//day signal
			if( fWMA7c > fWMA12o && fSlowK > fSlowD ) iS = -1;
			if( fWMA7c < fWMA12o && fSlowK < fSlowD ) iS = 1;
		}else{
			if( fWMA7c > fWMA12o 
				&& fSlowK > fSlowD 
				&& fh > fhhv
				&& fRSI1 > 55 ) iS = -1;
			if( fWMA7c < fWMA12o  
				&& fSlowK < fSlowD 
				&& fl < fllv
				&& fRSI2 < 45 ) iS = 1;
		}	
		
		return iS;
	
	}
	
	/**
	 * Lowest low of the two bars before iPos. A negative index reads from the end of vp, so iPos 0
	 * reads vp's last two bars and iPos 1 reads bar 0 and vp's last bar.
	 */
	static float llv( Vector v, Vector vp , int iPos ){
		
		float fL = 10000f;
		for( int i = iPos-1; i >= iPos-2; i-- ){
			float f = -1f;
			if( i >= 0 ) f = ((ChartTickInfo) v.elementAt(i)).m_fLow;
			else f = ((ChartTickInfo) vp.elementAt(vp.size()+i)).m_fLow;
			if( f < fL )	fL = f;
		}
		return fL;
	}

	/**
	 * Same as llv, but current bars give exit prices while positions in vp still give m_fLow.
	 */
	static float llvc( Vector v, Vector vp , int iPos ){
		
		float fL = 10000f;
		for( int i = iPos-1; i >= iPos-2; i-- ){
			float f = -1f;
			if( i >= 0 ) f = ((ChartTickInfo) v.elementAt(i)).m_fExit;
			else f = ((ChartTickInfo) vp.elementAt(vp.size()+i)).m_fLow;
			if( f < fL )	fL = f;
		}
		return fL;
	}
	
	/**
	 * Highest high of the two bars before iPos, wrapping into vp like llv, starting from 0.
	 */
	static float hhv( Vector v, Vector vp , int iPos ){
		
		float fH = 0f;
		for( int i = iPos-1; i >= iPos-2; i-- ){
			float f = -1f;
			if( i >= 0 ) f = ((ChartTickInfo) v.elementAt(i)).m_fHigh;
			else f = ((ChartTickInfo) vp.elementAt(vp.size()+i)).m_fHigh;
			if( f > fH )	fH = f;
		}
		return fH;
	}
	
	/**
	 * Appends one element per bar to both v1 and v2, so they stay aligned with the series. Only a
	 * change to a non-zero state that differs from iPrevS gets value 1 and a price. Zero states
	 * leave iPrevS alone, so the states -1, 0, -1, 1 give entries on the first bar (v1) and the
	 * last bar (v2).
	 */
	public static	void	DSISignal2( ChartDataSeries cds, Vector v1, Vector v2 )
	{
		
		float fPoint = 0.0001f;
		// JPY pairs count one point as 0.01, others as 0.0001.
		if( cds.m_sSymbol.indexOf("JPY") != -1 )	fPoint = 0.01f;
		
		int n = cds.GV().size();
		
		int	ima1 = 7;
		int	ima2 = 12;
		int ik1 = 18;
		int ik2 = 10;
		int ik3 = 5;
		int irsi = 20;
		
		int iInt = ChartDataSeries.getInterval( cds.m_iType );
		if(  iInt > 30 )	irsi = 9; 
		
		int iPrev = Math.max( ima1, ima2 );
		iPrev = Math.max( iPrev, ik1+ik2+ik3 );
		
		Vector vecTickInfo = cds.GV();
		Vector vecPrevTickInfo = cds.getPrev( iPrev );
		
		Vector vecWMA7c = new Vector(), vecWMA12o = new Vector();
		Vector vecSlow_K = new Vector(), vecSlow_D = new Vector();
		Vector vecRSI1 = new Vector(), vecRSI2 = new Vector();
		
		int i;
		for( i = 0; i < vecTickInfo.size(); i++ ){	((ChartTickInfo)vecTickInfo.elementAt(i)).m_fCalc = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fExit; }
		for( i = 0; i < vecPrevTickInfo.size(); i++ ){	((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fCalc = ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fExit; }
		TAFormula.calcWMA(vecTickInfo, vecPrevTickInfo, ima1, vecWMA7c);	
		TAFormula.calcSlowKD( vecTickInfo, vecPrevTickInfo, ik1, ik2, ik3, vecSlow_K, vecSlow_D);
					
		for( i = 0; i < vecTickInfo.size(); i++ ){	((ChartTickInfo)vecTickInfo.elementAt(i)).m_fCalc = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fEnter; }
		for( i = 0; i < vecPrevTickInfo.size(); i++ ){	((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fCalc = ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fEnter; }
		TAFormula.calcWMA(vecTickInfo, vecPrevTickInfo, ima2, vecWMA12o);
	
		for( i = 0; i < vecTickInfo.size(); i++ ){	((ChartTickInfo)vecTickInfo.elementAt(i)).m_fCalc = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fHigh; }
		for( i = 0; i < vecPrevTickInfo.size(); i++ ){	((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fCalc = ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fHigh; }
		TAFormula.calcRSI( vecTickInfo, vecPrevTickInfo, irsi, vecRSI1 );
	
		for( i = 0; i < vecTickInfo.size(); i++ ){	((ChartTickInfo)vecTickInfo.elementAt(i)).m_fCalc = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fLow; }
		for( i = 0; i < vecPrevTickInfo.size(); i++ ){	((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fCalc = ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fLow; }
		TAFormula.calcRSI( vecTickInfo, vecPrevTickInfo, irsi, vecRSI2 );
	
		int iS = 0, iPrevS = 0;
	
		for( i = 0; i < vecTickInfo.size(); i++ ){
	
			FloatTimeInfo fti = (FloatTimeInfo) vecWMA7c.elementAt(i);
			float fWMA7c = fti.m_fVal;
			fti = (FloatTimeInfo) vecWMA12o.elementAt(i);
			float fWMA12o = fti.m_fVal;
			fti = (FloatTimeInfo) vecSlow_K.elementAt(i);
			float fSlowK = fti.m_fVal;
			fti = (FloatTimeInfo) vecSlow_D.elementAt(i);
			float fSlowD = fti.m_fVal;
			
			iS=0;
			float fhhv = hhv(vecTickInfo, vecPrevTickInfo, i);
			float fllv = llv(vecTickInfo, vecPrevTickInfo, i);
			
			float fh = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fHigh;
			float fl = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fLow;
			
			float fRSI1 = ((FloatTimeInfo) vecRSI1.elementAt(i)).m_fVal;
			float fRSI2 = ((FloatTimeInfo) vecRSI2.elementAt(i)).m_fVal;
			
			if( iInt >= 1440 ){	//day signal
				if( fWMA7c > fWMA12o && fSlowK > fSlowD ) iS = -1;
				if( fWMA7c < fWMA12o && fSlowK < fSlowD ) iS = 1;
			}else{
				if( fWMA7c > fWMA12o 
					&& fSlowK > fSlowD 
					&& fh > fhhv
					&& fRSI1 > 55 ) iS = -1;
				if( fWMA7c < fWMA12o  
					&& fSlowK < fSlowD 
					&& fl < fllv
					&& fRSI2 < 45 ) iS = 1;
			}	
			
			if( iPrevS != iS && iS != 0 ){ // changes position happened
				// fti is the slow D value read last for this bar, so every recorded time comes
				// from that series.
				if( iS == -1 ){
					//prepare the buy signal
					FloatTimeInfo fti2 = new FloatTimeInfo( 1f, fti.m_sTime );
					// The price is one point above the two-bar high, kept within the bar's range.
					// With fhhv 1.2000 the target is 1.2001, which becomes a bar high of 1.20005
					// if that is lower.
					fti2.m_fPrice = fhhv + fPoint;
					if( fti2.m_fPrice > fh )	fti2.m_fPrice = fh;
					if( fti2.m_fPrice < fl )	fti2.m_fPrice = fl;
					v1.addElement( fti2 );
					v2.addElement( new FloatTimeInfo( 0f, fti.m_sTime ) );
					
				}else{
					//prepare the sell signal
					FloatTimeInfo fti2 = new FloatTimeInfo( 1f, fti.m_sTime );
					// This side takes llvc minus one point, with no clamp to the bar's range.
					fti2.m_fPrice = llvc(vecTickInfo, vecPrevTickInfo, i) - fPoint;
					v1.addElement( new FloatTimeInfo( 0f, fti.m_sTime ) );
					v2.addElement( fti2 );
				}
				iPrevS = iS;
			}else{
				v1.addElement( new FloatTimeInfo( 0f, fti.m_sTime ) );
				v2.addElement( new FloatTimeInfo( 0f, fti.m_sTime ) );
			}
		}
	}
	
	/**
	 * Builds a fresh TriInt. For each of the eight slots where getInt reports -1, it passes the
	 * matching value from 7, 12, 18, 10, 5, 18, 10, 5 to addInt.
	 */
	static	TriInt	getDSIParam( String sym, int type ){
		TriInt ti = new TriInt();
		int[] iP = new int[8];
		iP[0] = 7; iP[1] = 12; iP[2] = 18; iP[3] = 10; iP[4] = 5;
		iP[5] = 18; iP[6] = 10; iP[7] = 5; 
		for( int i = 0; i < 8; i++ ){
			if( ti.getInt(i) == -1 ){
				ti.addInt( iP[i] );
			}
		}
		
		return ti;
	}
}
