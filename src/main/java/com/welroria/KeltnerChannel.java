/*
 * Draws a Keltner channel: an average of the typical price with bands at plus and minus the
 * average high-low range. showself and calcInd both go through the static Klet_Ch, using a single
 * period parameter as both the history length and the window length.
 */
package com.welroria;

import java.util.Vector;

public class KeltnerChannel extends SubMenuCmd
{
	public KeltnerChannel()
	{
		super("Kelt_Ch", "Keltner Channel", true );
		Vector v = new Vector();
		v.addElement( new NVP( "Price period",  "14") );
		setNVP(v);				
		sSub = "Keltner";
	}
	public void showself( MenuCmdItem mci ){
		int period = mci.getTI().p1();		
		ChartPanel cp = getCP();
		Vector vData = getChartData( mci);
		// period earlier bars are needed so the first current bar has a full window.
		Vector vPrev 	= getPrev( period, vData, mci.bUpdate );
		Vector vecKeltAvg = new Vector();
		Vector vecUpper = new Vector();
		Vector vecLower = new Vector();
		boolean bRet = Klet_Ch( vData, vPrev, period, vecKeltAvg,vecUpper,vecLower );
		if( !bRet )
			return;
		AddLine al = cp.m_rcm.addLine( vecKeltAvg, getSName2(mci,0)  , -1 ,mci );
		al = cp.m_rcm.addLine( vecUpper, getSName2(mci,1)  ,-1,mci );
		al = cp.m_rcm.addLine( vecLower, getSName2(mci,2)  ,-1,mci );			
	}

	public String getSName(MenuCmdItem mci, int i)
	{
		switch( i )
		{
			case 0:
				return "Kelt Avg";
			case 1:
				return "Upper";
			case 2:
				return "Lower";	
			default:
				return null;
		}
	}	
	
	public static boolean Klet_Ch( Vector vData, Vector vPrev, int period, Vector vecKeltAvg, Vector vecUpper, Vector vecLower  ){
		
		// vPrev is not checked here; a null result from createAll also returns false.
		if( vData == null || vecKeltAvg == null || vecUpper == null ||vecLower == null)
			return false;
		
		int n = vData.size();

		Vector vecAll = TAFormula.createAll( vData, vPrev, period);
		if( vecAll == null ) return false;
		// Indexes assume vecAll holds period earlier bars followed by the n data bars, so index i
		// = period is the first data bar. Each output point comes from the period bars ending at
		// i.
		for( int i = period; i < period+n;i ++ ){
			float fSum2 = 0;
			float fSum1 = 0;
			float fh,fl,fc;
			String sTime = ((ChartTickInfo)vecAll.elementAt(i)).m_sTime;
			// average typical price and average high-low range over the window
			for( int j = i - period+1; j <= i; j ++ ) {
				fh = ((ChartTickInfo)vecAll.elementAt(j)).m_fHigh;
				fl = ((ChartTickInfo)vecAll.elementAt(j)).m_fLow;
				fc = ((ChartTickInfo)vecAll.elementAt(j)).m_fExit;
				fSum1 += (fh+fl+fc)/3;
				fSum2 += (fh-fl);
			}
			
			// Example with period 2 and bars (H10, L8, C9) and (H12, L10, C11): the typical prices
			// 9 and 11 average to 10 and the ranges 2 and 2 average to 2, giving 10, 12 and 8.
			float fp =   fSum1/period;
			float fr = fSum2 / period;
			vecKeltAvg.addElement( new FloatTimeInfo(fp, sTime) );
			vecUpper.addElement( new FloatTimeInfo(fp+fr,sTime));
			vecLower.addElement( new FloatTimeInfo(fp-fr,sTime));
		}
		
		return true;
	}
	
	public float calcInd(ChartDataSeries cds, int index, float[] iParam, Vector[] vList, int ind, int off) {
		Vector vData = cds.GV();
		Vector vPrev = cds.getPrev((int)iParam[0]);
		boolean bRet = Klet_Ch(vData,vPrev,(int)iParam[0], vList[0],vList[1],vList[2]);
		// Returns -9999 when the inputs are unusable. Otherwise index 0, 1 or 2 selects the
		// average, upper or lower vector.
		if( !bRet ) 
			return -9999;
		
		return getLastValue(vList[index], ind, off);
	}

	public void setRtnString() {
		sRtnList[0] = "Keltner_AVG";
		sRtnList[1] = "Keltner_UP";
		sRtnList[2] = "Keltner_LW";
	}

}
