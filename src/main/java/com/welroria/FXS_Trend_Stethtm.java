/*
 * Draws the Schaff short adaptive moving average, computed by TAFormula.TrendStechtm from three
 * periods, as one line with no guides; calcInd runs the same formula on a ChartDataSeries and
 * returns a reading from vList[0], or -9999f if the formula reports failure. Both paths size the
 * history as p1 plus the larger of p2 and p3, and setRtnString registers SAMA as the returned
 * name.
 */
package com.welroria;

import java.util.Vector;

public class FXS_Trend_Stethtm  extends SubMenuCmd{
	
	public FXS_Trend_Stethtm()
	{                
		super("SAMA","Schaff Short Adatptive Moving Average",true);                        
		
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
		
		Vector vecTS = new Vector();
		boolean bRet = TAFormula.TrendStechtm(vData,prev, ti.p1(), ti.p2(), ti.p3(), vecTS);		
		// On failure the method returns before adding anything to the chart.
		if (bRet==false) return;
		
		AddLine al = cp.m_rcm.addLine(vecTS,getSName2(mci,0),-1,mci);			        
		
	}

    // Now create the names for the various data series 
	public String getSName(MenuCmdItem mci, int i)
	{
		// The index is ignored: the single line is always named sName plus the item's tail.
		return new StringBuilder().append(sName).append(this.getTail(mci)).toString();		
	}
	
    public void setRtnString()
    {
    	sRtnList[0] = "SAMA";
    }
    /// Calculates the indicator on a data series and returns the requested value.
	public float calcInd(ChartDataSeries cds,int index,float[] iParam,Vector[] vList,int ind,int off)
	{
		Vector vData = cds.GV();
				
		int iSize = (int)iParam[0]+Math.max((int)iParam[1],(int)iParam[2]);
		
		Vector prev = cds.getPrev(iSize);                
		boolean bRet = TAFormula.TrendStechtm(vData,prev, (int)iParam[0], (int)iParam[1], (int)iParam[2], vList[0]);		
		if (bRet==false) return -9999f;
		
		return getLastValue(vList[0],ind,off);
		
	}
	

}
