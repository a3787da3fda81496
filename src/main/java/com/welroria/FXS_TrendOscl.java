/*
 * Plots the FXS Trend Oscillator: showself and calcInd both call TAFormula.FXS_TrendOscl with the
 * user length and a fixed second argument of 25, over a look-back of at least 48 bars. showself
 * draws the single result with a zero line, and calcInd returns one reading from vList[0], or
 * -9999f when the formula fails.
 */
package com.welroria;

import java.util.Vector;

public class FXS_TrendOscl  extends SubMenuCmd{
    
    public FXS_TrendOscl()
    {                
        super("FXS_TO","FXS Trend Oscillator",false);                        
        
        Vector vv = new Vector();       
        vv.addElement(new NVP("Length:" ,"14"));
        setNVP(vv);           
        bDemo = true;
        sSub = "Schaff Indicators...";
        
    }

    public void showself(MenuCmdItem mci)
    {
        int p1 = mci.getTI().p1();
        int p2 = mci.getTI().p2();
        int p3 = mci.getTI().p3();
        ChartPanel cp = getCP();

        Vector vData = getChartData(mci);
        // The look-back never drops below 48: length 14 gives 48, while length 60 gives 60.
        Vector prev = getPrev(Math.max(p1,48),vData,mci.bUpdate);
        
        Vector vecTrendOscl = new Vector();
                
        boolean bRet = TAFormula.FXS_TrendOscl(vData, prev,p1, 25, vecTrendOscl);

        if (bRet!=true) return;

        AddLine al = cp.m_rcm.addLine(vecTrendOscl,getSName2(mci,0),1,mci);
        al.bDrawZero=true;
    }
    
    // Now create the names for the various data series 
    public String getSName(MenuCmdItem mci, int i)
    {
        switch (i) {            
                // Only index 0 is named, from a fixed prefix and the item's tail; other indexes
                // give null.
                case 0: return("vecTrendOscl" + this.getTail(mci)); 
        }
        return null;
    }
    
    public void setRtnString()
    {
        sRtnList[0] = "Schaff_Trend_Oscl";        
    }
    
    public float calcInd(ChartDataSeries cds,int index,float[] iParam,Vector[] vList,int ind,int off)
    {        
        Vector vData = cds.GV();
        
        Vector prev = cds.getPrev(Math.max((int)iParam[0],48));
        
        boolean bRet = TAFormula.FXS_TrendOscl(vData,prev,(int)iParam[0],25,vList[0]);
        if (bRet==false) return -9999f;
        return getLastValue(vList[index],ind,off);
        
    }
}
