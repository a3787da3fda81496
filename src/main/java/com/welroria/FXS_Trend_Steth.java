/*
 * Draws the Schaff long adaptive moving average, computed by TAFormula.TrendStech from three
 * periods: showself adds the result as one line with no guides, and calcInd reruns the formula on
 * a ChartDataSeries and returns a value from vList[0], or -9999f when it fails. Both paths take p1
 * plus the larger of p2 and p3 bars of history, and setRtnString registers LAMA as the returned
 * name.
 */
package com.welroria;

import java.util.Vector;

public class FXS_Trend_Steth  extends SubMenuCmd{
	
	public FXS_Trend_Steth()
	{                
		super("LAMA","Schaff Long Adatptive Moving Average",true);                        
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
		
		Vector vecTS = new Vector();
		boolean bRet = TAFormula.TrendStech(vData,prev, ti.p1(), ti.p2(), ti.p3(), vecTS);		
		if (bRet==false) return;
		
		AddLine al = cp.m_rcm.addLine(vecTS,getSName2(mci,0),-1,mci);			        
		
	}

    // Now create the names for the various data series 
	public String getSName(MenuCmdItem mci, int i)
	{
		// Only one series is drawn, so the index is ignored and every index gets the same name.
		return new StringBuilder().append(sName).append(this.getTail(mci)).toString();		
	}
	
    public void setRtnString()
    {
    	sRtnList[0] = "LAMA";
    }
	
    /// Calculates the indicator on a data series and returns the requested value.
	public float calcInd(ChartDataSeries cds,int index,float[] iParam,Vector[] vList,int ind,int off)
	{
		Vector vData = cds.GV();
				
		int iSize = (int)iParam[0]+Math.max((int)iParam[1],(int)iParam[2]);
		
		Vector prev = cds.getPrev(iSize);                
		boolean bRet = TAFormula.TrendStech(vData,prev, (int)iParam[0], (int)iParam[1], (int)iParam[2], vList[0]);		
		if (bRet==false) return -9999f;
		
		return getLastValue(vList[0],ind,off);
		
	}
	

}
