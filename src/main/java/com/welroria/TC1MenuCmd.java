/*
 * Menu command for the Schaff TC1 indicator with four parameters: TC period 10, two moving-average
 * periods 23 and 50, and period length 25. showself computes the series from the chart's data,
 * then draws it with reference lines at 30 and 70; calcInd runs the same formula for a data series
 * and returns one value.
 */
package com.welroria;

import java.util.Vector;

public class TC1MenuCmd extends SubMenuCmd {
	public TC1MenuCmd() {
		super("TC1","Schaff TC1",false);
		Vector v = new Vector();
		NVP nvp ;
		
		nvp = new NVP("TC Period:","10");
		v.addElement(nvp);
		nvp = new NVP("MA1 Period:","23");
		v.addElement(nvp);
		nvp = new NVP("MA2 Period:","50");
		v.addElement(nvp);
		nvp = new NVP("Period Len:","25");
		v.addElement(nvp);
		setNVP(v);
		bDemo = false;
		sSub = "Schaff Indicators...";
	}
	public void showself(MenuCmdItem mci){
		TriInt ti = mci.getTI();
		ChartPanel cp = getCP();
		// Bars of history needed: p1*2 plus the fourth parameter plus the larger MA period; the
		// defaults give 10*2+25+50 = 95.
		int iSize = ti.p1()*2+ti.getInt(3)+Math.max(ti.p2(),ti.p3()) ;
		Vector vData = getChartData(mci);
		//	Prev data setting.
		Vector prev = getPrev(iSize,vData,mci.bUpdate);
		Vector vecTC1 = new Vector();
		boolean bRet = TAFormula.schaff_TC1(vData,prev,
				ti.p1(),ti.p2(),ti.p3(),ti.getInt(3) ,vecTC1 );
		// On failure nothing is drawn, including the reference lines.
		if ( ! bRet ) return;
		Vector v30 = createLine( 30.0F,vecTC1);
		Vector v70 = createLine( 70.0F,vecTC1);
		
		AddLine al = cp.m_rcm.addLine(vecTC1,getSName2(mci,0),4,mci); //	add tc1
		al.setDotLength(2);
		al.bDrawZero = true;
		al = cp.m_rcm.addLine(v30,getSName2(mci,1),2,mci); //	add line 30
		al.setDotLength(2);al.setDrawType(AddLine.DRAW_DOTLINE);
		
		al = cp.m_rcm.addLine(v70,getSName2(mci,2),2,mci); //	add line 70
		al.setDotLength(2);
		al.setDrawType(AddLine.DRAW_DOTLINE);
	}
	/**
	 * Indices follow the order of the addLine calls in showself: 0 is the TC1 series with its
	 * tail, 1 and 2 the fixed reference lines; any other index gives null.
	 */
	public String getSName(MenuCmdItem mci , int i ){
		switch (i) {
		case 0:
			return sName + getTail(mci);
		case 1 : return "L30";
		case 2 : return "L70";
		}
		return null;
	}
	
	/**
	 * Parameters are truncated to int, and the series is written into vList[0]; -9999 is returned
	 * when the formula fails.
	 */
	public float calcInd(ChartDataSeries cds,int index, float[] iParam , Vector[] vList, int ind, int off) {
		Vector vData = cds.GV();
		int iSize = (int)iParam[0]*2+(int)iParam[3]+Math.max((int)iParam[1],(int)iParam[2]) ;
		Vector prev = cds.getPrev(iSize);
		
		boolean bRet = TAFormula.schaff_TC1(vData,prev,
				(int)iParam[0],(int)iParam[1],(int)iParam[2],(int)iParam[3] ,vList[0] );
		
		if ( ! bRet ) return -9999;
		return getLastValue(vList[0],ind,off);
	}
	
	public void setRtnString(){
		sRtnList[0] = "Schaff_TC1";
	}
	
}//	TC1MenuCmd
