/*
 * Draws the Ichimoku indicator. showself reads five periods and a span-only flag from the menu
 * item, fills five result vectors through TAFormula.ichimoku and adds them as chart lines,
 * optionally coloring Span2 points against Span1. calcInd runs the same formula on a data series
 * and returns one value from the vector picked by index, in the order named by setRtnString.
 */
package com.welroria;

import java.util.Vector;

class ICHMenuCmd extends SubMenuCmd
{
	/**
	 * Set again on every showself call, so it reflects only the most recent draw.
	 */
	private boolean m_bSpanOnly = false;
	public ICHMenuCmd()
	{
		super("ICH", Global.Translate("Ichimoku"), true );
		// Default parameters in the order they are offered to the user; the sixth entry defaults
		// to "-2", which leaves span-only mode off.
		Vector v = new Vector();
		NVP nvp = new NVP( "ST Period:",  "26");	
		v.addElement( nvp );		
		nvp = new NVP( "TL Period:",  "9");		
		v.addElement( nvp );
		nvp = new NVP( "DL Period:",  "26");		
		v.addElement( nvp );
		nvp = new NVP( "Span A Period:",  "26");		
		v.addElement( nvp );		
		nvp = new NVP( "Span B Period:",  "52");		
		v.addElement( nvp );
		nvp = new NVP( "Span2 Only",  "-2");
		v.addElement(nvp);
		
		setNVP(v);				
		
		bDemo = false;
		
	}

	public void showself( MenuCmdItem mci ){
		TriInt pti = mci.getTI();	
		ChartPanel cp = getCP();
		Vector vData = getChartData( mci);
		// Asks for p1() + p5() earlier bars; with the defaults 26 + 52 that is 78.
		Vector vPrev 	= getPrev( pti.p1() + pti.p5(), vData, mci.bUpdate );
		
		// Only a value of exactly -1 selects span-only drawing; any other value draws all five
		// lines.
		if( pti.getInt(5) == -1 )
			m_bSpanOnly = true;
		else
			m_bSpanOnly = false;
		
		Vector vecST = new Vector();
		Vector vecTL = new Vector();
		Vector vecDL = new Vector();
		Vector vecSpan1 = new Vector();
		Vector vecSpan2 = new Vector();
		
		
		boolean bRet = TAFormula.ichimoku( vData, vPrev, pti.p1(), pti.p2(), pti.p3(), pti.p4(), pti.p5(), vecST,vecTL,vecDL,vecSpan1,vecSpan2 );

		// The formula reports false when the history is too short, and then nothing is drawn.
		if(!bRet) {
			return; // not enough data to be displayed
		}
		
		if( m_bSpanOnly == false ) {
			AddLine al = addLine( vecST, getSName2(mci,0), 5, mci );
			al.setDotLength(4);
			al = addLine( vecTL, getSName2(mci,1), 2,mci );
			al.setDotLength(4);
			al = addLine( vecDL, getSName2(mci,2), 3,mci );
			al.setDotLength(4);
			// The DL and span lines also carry p1(), which AddLine receives through iICHST.
			al.bICHDL = true;
			al.iICHST = pti.p1();
			al = addLine( vecSpan1, getSName2(mci,3), 2,mci );
			al.setDotLength(4);				
			al.iICHST = pti.p1();
			al.mcdIchimoku = mci.m_cmd;
		}
		
		// Span2 is drawn in both modes; only in full mode is sCloud set, linking it to the Span 1
		// line's name.
		AddLine al = addLine( vecSpan2, getSName2(mci,4), 4,mci );
		al.iICHST = pti.p1();		
		al.mcdIchimoku = mci.m_cmd;
		if( m_bSpanOnly == false)
			al.sCloud = getSName2(mci,3);				
		al.setDotLength(4);		
		iLineCount = 5;
		
		// A value of -1 in either color index skips per-point coloring and keeps the line's own
		// color.
		if( mci.iColorUp == -1 || mci.iColorDown == -1)
			return;
		
		// Each Span2 point gets the up color when Span1 is at or above it, otherwise the down
		// color. This reads vecSpan1 at the same index, so Span1 must be at least as long as
		// Span2.
		for( int i = 0; i < vecSpan2.size(); i ++ ) {
			if( ((FloatTimeInfo)vecSpan1.elementAt(i)).m_fVal >= ((FloatTimeInfo)vecSpan2.elementAt(i)).m_fVal)
				((FloatTimeInfo)vecSpan2.elementAt(i)).m_Color = cp.crlist[mci.iColorUp];
			else 
				((FloatTimeInfo)vecSpan2.elementAt(i)).m_Color = cp.crlist[mci.iColorDown];
		}
		
		return;
					
	}
	public String getSName(MenuCmdItem mci, int i)
	{
		switch( i ) {
			case 0:
				return "ST";
			case 1:
				return "TL";
			case 2:
				return "DL";
			case 3:
				return "Span 1";
			case 4:			
				// Only the Span2 name gets the item's tail appended.
				return	"S2" + getTail(mci);
			default:		
				return null;
			
		}
	}

	public float calcInd(ChartDataSeries cds, int index, float[] iParam, Vector[] vList, int ind, int off) {
		Vector vData = cds.GV();
		Vector vPrev = cds.getPrev((int)iParam[0] + (int)iParam[4]);
		boolean bRet = TAFormula.ichimoku(vData, vPrev, (int)iParam[0], (int)iParam[1], (int)iParam[2], (int)iParam[3], (int)iParam[4], vList[0],vList[1],vList[2],vList[3],vList[4]);
		// Returns -9999 when the formula fails for lack of data.
		if( !bRet )
			return -9999;
		return getLastValue(vList[index], ind, off);
	}
	public void setRtnString()  {
		sRtnList[0] = "ICH_ST";
		sRtnList[1] = "ICH_TL";
		sRtnList[2] = "ICH_DL";
		sRtnList[3] = "ICH_SPAN1";
		sRtnList[4] = "ICH_SPAN2";
	}
	
}
