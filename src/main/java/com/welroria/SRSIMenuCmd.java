/*
 * Menu command for the Smooth RSI indicator, with one period parameter that defaults to 10.
 * showself fetches the chart data plus p1+4 bars of history and computes the series with
 * TAFormula.SRSI. It adds that series together with flat lines at 30 and 70. calcInd runs the same
 * formula on a data series and returns one value of the result.
 */
package com.welroria;

import java.util.Vector;

/******************************************************************************
 * This class inserts code calculates the Smoth RSI indicator
 *
 ******************************************************************************/
public class SRSIMenuCmd extends SubMenuCmd {
    
    public SRSIMenuCmd(){
		super("SRSI","Smooth RSI",false);
		Vector v = new Vector();
		v.addElement(new NVP("SRSI Period:","10"));
		setNVP(v);
		bDemo=false;
		sSub="RSI...";     
	}

        public void showself(MenuCmdItem mci){
		int p1 =mci.getTI().p1();
		int mdr1=(p1)+4;
		ChartPanel cp = getCP();
		Vector vData=getChartData(mci,mci.bUpdate);
		Vector prev=getPrev(mdr1,vData,mci.bUpdate);
		Vector vecSRSI = new Vector();
		// A failed calculation draws nothing; with period 10, the formula gets 14 bars of history.
		boolean bRet=TAFormula.SRSI(vData,prev,p1,vecSRSI);
		if (!bRet)
		    return;
		Vector v30=createLine(30.0f,vecSRSI);
		Vector v70=createLine(70.f, vecSRSI);
	        AddLine al= cp.m_rcm.addLine(vecSRSI,getSName2(mci,0),0,mci);
		al.setDotLength(2);
		al.setFix(0,100.0f);
		
		al=cp.m_rcm.addLine(v30,getSName2(mci,1),2,mci);
                al.setDotLength(2);
                al.setDrawType(AddLine.DRAW_DOTLINE);
		
		al=cp.m_rcm.addLine(v70,getSName2(mci,2),2,mci);
                al.setDotLength(2);
                al.setDrawType(AddLine.DRAW_DOTLINE);
					
	 }
	
       public String getSName(MenuCmdItem mci ,int i){
           switch(i){
           case 0: return sName+getTail(mci);
           case 1 : return "OVRSOLD";
           case 2 : return "OVRBGHT";
           }
	   // Any index other than 0, 1 or 2 gives null.
	   return(null);
       }
       public float calcInd(ChartDataSeries cds, int index, float []iParam, Vector[] vList, int ind, int off){
             Vector vData=cds.GV();
             // History is the period plus 4, as in showself.
             Vector prev=cds.getPrev((int)iParam[0]+4);
             boolean bRet=TAFormula.SRSI(vData,prev,(int)iParam[0],vList[0]);
             // -9999 is the result when the formula fails.
             if(!bRet)
                return -9999;
	     return getLastValue(vList[0],ind,off);
      }
        
       public void setRtnString(){
	    sRtnList[0]="SRSI";
	}

}
