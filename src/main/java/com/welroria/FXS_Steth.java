/*
 * Draws the Schaff Market PULSE: showself computes a series with TAFormula.SchaffStech from three
 * periods and plots it in the DRAW_STETH style with a thickness of 5, framed by dotted lines at +6
 * and -6, while calcInd reruns the formula on a ChartDataSeries and returns one value. Unlike the
 * STC versions, the look-back here counts the first period once. getSName labels the plot as sName
 * plus the item's tail and the guides as HiLine and LoLine.
 */
package com.welroria;

import java.util.Vector;

/**
 * Defines the Schaff Market PULSE indicator.
 */
public class FXS_Steth  extends SubMenuCmd{
	
	public FXS_Steth()
	{                
		super("MarketPulse","Schaff Market PULSE",false);                        
		Vector vv = new Vector();		
		NVP nvp = new NVP("Schaff Period:" ,"21");
		vv.addElement(nvp);
		nvp = new NVP("Volatility Period:" ,"21");
		vv.addElement(nvp);
		nvp = new NVP("Strength Period:" ,"34");
		vv.addElement(nvp);		
		setNVP(vv);
		bDemo = false;
		sSub = "Schaff PULSE Group...";		
				
	}
	
	public void showself(MenuCmdItem mci)
	{
		TriInt ti = mci.getTI();        		
		ChartPanel cp = getCP();
				
		// Periods 21, 21 and 34 give 21+max(21,34)=55 bars of history.
		int iSize = ti.p1()+Math.max(ti.p2(),ti.p3());
		
		Vector vData = getChartData(mci);
		Vector prev = getPrev(iSize,vData,mci.bUpdate);
		
		Vector vecSS = new Vector();
		boolean bRet = TAFormula.SchaffStech(vData,prev, ti.p1(), ti.p2(), ti.p3(), vecSS);		
		if (bRet==false) return;
			
		// The +6 and -6 guides are built against the filled vecSS, so they must come after the
		// formula call.
		Vector vp6 = createLine(6f,vecSS);
		Vector vn6 = createLine(-6f,vecSS);
		
		AddLine al  = cp.m_rcm.addLine(vecSS,getSName2(mci,0),1,mci);
		al.setDrawType(AddLine.DRAW_STETH);
		al.setThick(5);
		al.setDotLength(0);
		al.bDrawZero=true;

		al = cp.m_rcm.addLine(vp6,getSName2(mci,1),7,mci);			
		al.setDotLength(2);
		al.setDrawType(AddLine.DRAW_DOTLINE);

		al = cp.m_rcm.addLine(vn6,getSName2(mci,2),7,mci);			
		al.setDotLength(2);
		al.setDrawType(AddLine.DRAW_DOTLINE);

	}

    // Now create the names for the various data series 
	public String getSName(MenuCmdItem mci, int i)
	{
		switch (i) {			
				case 0: return sName + this.getTail(mci); 
				case 1: return("HiLine");
				case 2: return("LoLine");
		}
		return null;
	}
	
    public void setRtnString()
    {
    	sRtnList[0] = "MarketPulse";
    }
	
    /**
     * Calculates the indicator on a data series and returns the requested value.
     */
	public float calcInd(ChartDataSeries cds,int index,float[] iParam,Vector[] vList,int ind,int off)
	{
		Vector vData = cds.GV();
				
		int iSize = (int)iParam[0]+Math.max((int)iParam[1],(int)iParam[2]);
		
		Vector prev = cds.getPrev(iSize);                
		boolean bRet = TAFormula.SchaffStech(vData,prev, (int)iParam[0], (int)iParam[1], (int)iParam[2], vList[0]);		
		// A failed calculation returns -9999f instead of a reading.
		if (bRet==false) return -9999f;
		
		return getLastValue(vList[0],ind,off);
		
	}
	

}
