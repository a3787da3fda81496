/*
 * Computes an inverse Fisher transform of a weighted-average RSI. showself and calcInd both call
 * TAFormula.IFish with the two user parameters and take their history length from rsiLen + maLen.
 * The instance method IFish spells out the steps: RSI, rescale, WMA, then tanh.
 */
package com.welroria;

import java.util.Vector;

public class IFish extends SubMenuCmd
{
	public IFish()
	{
		super("IFish", "IFish", false);
		addParam( "RSI Length",  "5" );
		addParam( "MA Length",  "9" );			
	}
	public void showself(MenuCmdItem mci) {
		int rsiLen = mci.getTI().p1();
		int maLen = mci.getTI().p2();
		
		ChartPanel cp = getCP();
		Vector vData = getChartData( mci, mci.bUpdate );
		// One bar of history per RSI period and one per WMA period.
		Vector vPrev = getPrev( rsiLen + maLen, vData, mci.bUpdate );
		Vector vR = new Vector();
		 TAFormula.IFish(vData,vPrev,rsiLen,maLen,vR);	
		
		cp.m_rcm.addLine( vR, getSName2(mci,0) , 0,mci );
	}
	
	public void IFish( Vector vData, Vector vPrev, int rsiLen, int maLen, Vector vR )
	{
		// Returns with vR untouched when fewer than rsiLen + maLen earlier bars exist.
		if( vPrev.size() < rsiLen + maLen ) 
			return;
		Vector vd = new Vector();
		Vector vp = new Vector();
		// The last rsiLen + maLen earlier bars are split. The first rsiLen go to vp as RSI
		// warm-up, and the next maLen are put before the current data in vd. With 5 and 9, 14 bars
		// are taken: 5 go to vp and 9 go into vd.
		for( int i = 0; i < rsiLen + maLen; i ++ )
			if( i < rsiLen )
				vp.addElement( vPrev.elementAt( vPrev.size() - rsiLen - maLen + i ) );
			else
				vd.addElement( vPrev.elementAt( vPrev.size() - rsiLen - maLen + i ) );
		for( int i = 0; i < vData.size(); i ++ )
			vd.addElement( vData.elementAt(i));		
		
		Vector vecRSI = new Vector();
		
		TAFormula.calcRSI(vd, vp, rsiLen, vecRSI);
		vd.removeAllElements();
		vp.removeAllElements();
		
		for( int i = 0; i < vecRSI.size(); i ++ ) {
			FloatTimeInfo fti = (FloatTimeInfo)vecRSI.elementAt(i);
			// Maps RSI 0..100 onto -5..5 in place; an RSI of 70 becomes 2.
			fti.m_fVal = (float)0.1*(fti.m_fVal - (float)50.0);
			ChartTickInfo cti = new ChartTickInfo(fti.m_fVal,fti.m_sTime);
			// The first maLen rescaled values become WMA history, so the WMA output lines up with
			// the current data.
			if( i < maLen)
				vp.addElement(cti);
			else
				vd.addElement(cti);
		}
		TAFormula.calcWMA(vd,vp,maLen, vR);
		
		for( int i = 0; i < vR.size(); i ++ ) {
			FloatTimeInfo fti = (FloatTimeInfo)vR.elementAt(i);
			// Applies tanh, squeezing values into (-1, 1); an input of 2 gives about 0.964.
			fti.m_fVal = (float)((Math.exp( 2*fti.m_fVal ) - 1.)/(Math.exp(2*fti.m_fVal)+1.));
		}
		

	}
	
	public String getSName(MenuCmdItem mci, int i)
	{
		
		switch( i )
		{
			case 0:
				return sName + getTail(mci);
			default:
				return null;
		}
	}	
	
	public float calcInd(ChartDataSeries cds, int index, float[] iParam, Vector[] vList, int ind, int off) {
		Vector vData = cds.GV();
		Vector vPrev = cds.getPrev((int)iParam[0] + (int)iParam[1]);
		TAFormula.IFish(vData,vPrev,(int)iParam[0],(int)iParam[1], vList[0]);
		return getLastValue(vList[0], ind, off);
	}

	public void setRtnString() {
		sRtnList[0] = "IFISH";		
	}
	
}
