/*
 * Plots the FXS Stochastics pair: showself fills two series, vecPK and vecPD, with
 * TAFormula.FXS_Stochastics from one length parameter and adds them with dotted lines at 20 and
 * 80, and calcInd runs the same formula into vList[0] and vList[1]. Both paths ask for 5*p1+42+3
 * bars of history. setRtnString registers two names, Schaff_K and Schaff_D, in slots 0 and 1,
 * matching the two output vectors that calcInd chooses between by index.
 */
package com.welroria;

import java.util.Vector;

class FXS_Stochastics  extends SubMenuCmd{
    
    public FXS_Stochastics()
    {                
        super("FXSTO","FXS Stochastics",false);                        
        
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
        // With length 14 this requests 5*14+42+3=115 bars of history.
        Vector prev = getPrev(5*p1+42+3,vData,mci.bUpdate);
                
        Vector vecPK = new Vector();
        Vector vecPD = new Vector();
        
        boolean bRet = TAFormula.FXS_Stochastics(vData,prev,p1, vecPK, vecPD);
        if(bRet==false) return;

        // Create lines
        Vector v20 = createLine(20f,vecPK);
        Vector v80 = createLine(80f,vecPD);
        
        AddLine al = cp.m_rcm.addLine(vecPK,getSName2(mci,0),0,mci);        
        al = cp.m_rcm.addLine(vecPD,getSName2(mci,1),1,mci);        
        al = cp.m_rcm.addLine(v20,  getSName2(mci,2),2,mci);
        al.setDotLength(2);
        al.setDrawType(AddLine.DRAW_DOTLINE);

        al = cp.m_rcm.addLine(v80,  getSName2(mci,3),2,mci);
        al.setDotLength(2);
        al.setDrawType(AddLine.DRAW_DOTLINE);
    }
    
    // Now create the names for the various data series 
    public String getSName(MenuCmdItem mci, int i)
    {
        switch (i) {            
                // Indexes 0 and 1 name the two computed series with the item's tail; 2 and 3 name
                // the fixed-level lines; any other index gives null.
                case 0: return("FX_PK" + this.getTail(mci)); 
                case 1: return("FX_PD" + this.getTail(mci)); 
                case 2: return("OVERSOLD");
                case 3: return("OVERBGHT");
        }
        return null;
    }
    
    public void setRtnString()
    {
        sRtnList[0] = "Schaff_K";        
        sRtnList[1] = "Schaff_D";        
        
    }
    
    public float calcInd(ChartDataSeries cds,int index,float[] iParam,Vector[] vList,int ind,int off)
    {
        int p1 = (int)iParam[0];        
        
        Vector vData = cds.GV();
        
        Vector prev = cds.getPrev(5*p1+42+3);
        
        boolean bRet = TAFormula.FXS_Stochastics(vData, prev,p1, vList[0], vList[1]);
        
        if (bRet==false) return -9999f;
        
        // index selects the output vector: 0 reads the first series the formula filled, 1 the
        // second.
        return getLastValue(vList[index],ind,off);
        
    }    
}
