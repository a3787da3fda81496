/*
 * Shows a historical volatility indicator that has no parameters. Both the chart view and calcInd
 * give TAFormula 101 bars of history.
 */
package com.welroria;

import java.util.Vector;

public class  HVIMenuCmd extends SubMenuCmd
{
     public HVIMenuCmd() 
    {    
          super("HVI","Historical Volatility Indicator",false);       
    		 bDemo = false;
    }
     
     
     public void showself(MenuCmdItem mci)	 
     {    	
      
    		int iSize = 101;
    		ChartPanel cp = this.getCP();      
    		Vector vData = getChartData(mci);
    		Vector prev = getPrev(iSize, vData, mci.bUpdate);      
    		Vector vecHVI = new Vector();
        boolean bRet = TAFormula.calcHVI(vData, prev, vecHVI);    
        // If the calculation fails, nothing is drawn.
        if(bRet == false){
          return;
        }
    		cp.m_rcm.addLine(vecHVI,getSName2(mci,0),0,mci);   
     
     }

     public String getSName(MenuCmdItem mci,int i)
     {
         switch(i)
         {
         	case 0:return new StringBuilder(String.valueOf(sName)).append(getTail(mci)).toString();
         }
         return null;
     }
       
    /**
     * Writes the results into vList[0], rounds them for the symbol, and returns -9999 when the
     * calculation fails.
     */
    public float calcInd(ChartDataSeries cds, int index,float[] iParam,Vector[] vList,int ind,int off)
    {
    		 Vector vData = cds.GV();
    	   // calcHVI takes no period and needs the same fixed 101 bars of history as the chart view.
    	   Vector prev = cds.getPrev(101);
         boolean bRet = TAFormula.calcHVI(vData, prev, vList[0]);
         if(bRet == false) return(-9999);
         roundVector(cds.m_sSymbol, vList[0]);
         return(getLastValue(vList[0],ind,off));
    }
    
     
     public void setRtnString()
     {
         sRtnList[0] = "HVI";
         
     }
     
}
