/*
 * Plots the FXS Trailing Stop as boxes: showself and calcInd both call TAFormula.FXS_Trailing_Stop
 * with a fixed 107-bar look-back and no period argument, and the constructor sets no parameter
 * list. showself draws the single result series in the DRAW_BOX style, and calcInd returns one
 * value from it, or -9999f when the formula fails.
 */
package com.welroria;

import java.util.Vector;

class FXS_Trailing_Stop  extends SubMenuCmd{
    
    public FXS_Trailing_Stop()
    {                
        super("Trail","FXS Trailing Stop",true);                        
        sSub = "Schaff Indicators...";
        
    }

    public void showself(MenuCmdItem mci)
    {
        int p1 = mci.getTI().p1();
        ChartPanel cp = getCP();

        Vector vData = getChartData(mci);
        Vector prev = getPrev(107,vData,mci.bUpdate);
                
        Vector vecFXTS = new Vector();
        
        boolean bRet = TAFormula.FXS_Trailing_Stop(vData,prev,vecFXTS);
        if(bRet==false) return;
      		
        AddLine al = cp.m_rcm.addLine(vecFXTS,getSName2(mci,0),-1,mci);
        al.setDrawType(AddLine.DRAW_BOX);
    }
    
    // Now create the names for the various data series 
    public String getSName(MenuCmdItem mci, int i)
    {
        switch (i) {            
                // Only index 0 has a name; any other index returns null.
                case 0: return("Trail" + this.getTail(mci)); 
        }
        return null;
    }
    
    public void setRtnString()
    {
        sRtnList[0] = "Schaff_Trailing_Stop";        
    }
    
    public float calcInd(ChartDataSeries cds,int index,float[] iParam,Vector[] vList,int ind,int off)
    {        
        Vector vData = cds.GV();
        
        Vector prev = cds.getPrev(107);
        
        boolean bRet = TAFormula.FXS_Trailing_Stop(vData, prev,vList[0]);
        
        if (bRet==false) return -9999f;
        
        // vList[0] is the only vector the formula fills, so index must be 0 for a computed
        // reading.
        return getLastValue(vList[index],ind,off);
        
    }
}
