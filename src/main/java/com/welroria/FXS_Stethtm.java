/*
 * Draws the Schaff Timing PULSE with TAFormula.SchaffStechtm: showself builds the series from
 * chart data and adds a thick DRAW_STETH line plus dotted guides at +6 and -6, and calcInd reruns
 * the formula on a ChartDataSeries to return a single value. Both paths take p1 plus the larger of
 * p2 and p3 bars of history, and setRtnString registers TimingPulse as the returned name.
 */
package com.welroria;

import java.util.Vector;

public class FXS_Stethtm  extends SubMenuCmd{
	
	// Constructor
	public FXS_Stethtm()
	{                
		super("TimingPulse","Schaff Timing PULSE",false);                        
		
		// Set up the default values
		Vector vv = new Vector();		
		NVP nvp = new NVP("TC Period:" ,"10");
		vv.addElement(nvp);
		nvp = new NVP("MA1 Period:" ,"13");
		vv.addElement(nvp);	
		nvp = new NVP("MA2 Period:" ,"21");
		vv.addElement(nvp);			
		setNVP(vv);
		bDemo = false;
		sSub = "Schaff PULSE Group...";		
				
	}
	
	public void showself(MenuCmdItem mci)
	{
		TriInt ti = mci.getTI();        		
		ChartPanel cp = getCP();
				
		// Periods 10, 13 and 21 give 10+max(13,21)=31 bars of history.
		int iSize = ti.p1()+Math.max(ti.p2(),ti.p3());
		
		Vector vData = getChartData(mci);
		Vector prev = getPrev(iSize,vData,mci.bUpdate);
		
		Vector vecSS = new Vector();
		boolean bRet = TAFormula.SchaffStechtm(vData,prev, ti.p1(), ti.p2(), ti.p3(), vecSS);		
		if (bRet==false) return;
			
		Vector vp6 = createLine(6f,vecSS);
		Vector vn6 = createLine(-6f,vecSS);
		
		// The main series is added with third argument 1 and a dot length of 0, while the two
		// guides use 7 and a dot length of 2.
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
    	sRtnList[0] = "TimingPulse";
    }
	
    /// Calculates the indicator on a data series and returns the requested value.
	public float calcInd(ChartDataSeries cds,int index,float[] iParam,Vector[] vList,int ind,int off)
	{
		Vector vData = cds.GV();
				
		int iSize = (int)iParam[0]+Math.max((int)iParam[1],(int)iParam[2]);
		
		Vector prev = cds.getPrev(iSize);                
		boolean bRet = TAFormula.SchaffStechtm(vData,prev, (int)iParam[0], (int)iParam[1], (int)iParam[2], vList[0]);		
		if (bRet==false) return -9999f;
		
		// Only vList[0] is filled by the formula, so the reading is taken from it, at the position
		// that ind and off select.
		return getLastValue(vList[0],ind,off);
		
	}

}
