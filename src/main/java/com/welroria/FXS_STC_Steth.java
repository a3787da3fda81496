/*
 * Draws the STC Market PULSE oscillator: showself runs TAFormula.STCStech over three periods and
 * plots the result with dotted guides at 30 and 70, while calcInd reruns the same formula on a
 * ChartDataSeries to return one value. Both paths size their look-back window alike, so the plot
 * and the returned value see the same history. getSName labels the three drawn lines by index, and
 * setRtnString registers STCMAP as the one returned name.
 */
package com.welroria;

import java.util.Vector;

public class FXS_STC_Steth extends SubMenuCmd{
	
	// Constructor
	public FXS_STC_Steth()
	{                
		super("STCMAP","STC Market PULSE",false);                        
		
		// Set up the default values
		Vector vv = new Vector();		
		NVP nvp = new NVP("TC Period:" ,"10");
		vv.addElement(nvp);
		nvp = new NVP("MA1 Period:" ,"23");
		vv.addElement(nvp);	
		nvp = new NVP("MA2 Period:" ,"50");
		vv.addElement(nvp);			
		setNVP(vv);
		bDemo = false;
		sSub = "Schaff PULSE Group...";		
				
	}
	
	public void showself(MenuCmdItem mci)
	{
		TriInt ti = mci.getTI();        		
		ChartPanel cp = getCP();
				
		// The first period counts twice here: periods 10, 23 and 50 give 10*2+max(23,50)=70 bars
		// of history.
		int iSize = ti.p1()*2+Math.max(ti.p2(),ti.p3());
		
		Vector vData = getChartData(mci);
		Vector prev = getPrev(iSize,vData,mci.bUpdate);
		
		Vector vecSTCS = new Vector();	
		boolean bRet = TAFormula.STCStech(vData,prev, ti.p1(), ti.p2(), ti.p3(), vecSTCS);		
		if (bRet==false) return;
		
		Vector v30 = createLine(30f,vecSTCS);
		Vector v70 = createLine(70f,vecSTCS);
		
		AddLine al  = cp.m_rcm.addLine(vecSTCS,getSName2(mci,0),4,mci);
		al.setDotLength(2);
		al.bDrawZero=true;
		
		al = cp.m_rcm.addLine(v30,getSName2(mci,1),7,mci);			
		al.setDotLength(2);
		al.setDrawType(AddLine.DRAW_DOTLINE);
				
		al = cp.m_rcm.addLine(v70,getSName2(mci,2),7,mci);			
		al.setDotLength(2);
		al.setDrawType(AddLine.DRAW_DOTLINE);
		
		
	}

    // Now create the names for the various data series 
	public String getSName(MenuCmdItem mci, int i)
	{
		// Index 0 names the oscillator from sName and the item's tail; 1 and 2 name the 30 and 70
		// guides; any other index gives null.
		switch (i) {			
				case 0: return sName + this.getTail(mci); 
				case 1: return("L30");
				case 2: return("L70");
		}
		return null;
	}
	
    public void setRtnString()
    {
    	sRtnList[0] = "STCMAP";
    }
	
	
	/// Calculates the indicator on a data series and returns the requested value.
	public float calcInd(ChartDataSeries cds,int index,float[] iParam,Vector[] vList,int ind,int off)
	{
		Vector vData = cds.GV();
				
		int iSize = (int)iParam[0]*2+Math.max((int)iParam[1],(int)iParam[2]);
		
		Vector prev = cds.getPrev(iSize);                
		boolean bRet = TAFormula.STCStech(vData,prev, (int)iParam[0], (int)iParam[1], (int)iParam[2], vList[0]);		
		// -9999f signals a failed calculation in place of a reading.
		if (bRet==false) return -9999f;
		
		return getLastValue(vList[0],ind,off);
		
	}
	

}
