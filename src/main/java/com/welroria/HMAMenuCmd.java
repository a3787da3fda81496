/*
 * Shows a Hull moving average, with one period parameter that defaults to 10, listed under the
 * Moving Average submenu. showself computes it with p1 bars of history, adds the line, and then
 * colors each point by its direction. calcInd computes it for a series and rounds the values for
 * the symbol before returning.
 */
package com.welroria;

import java.util.Vector;

public class  HMAMenuCmd extends SubMenuCmd
{
     public HMAMenuCmd() 
    {    
          super("HMA","Moving Average (Hull)",true);
          Vector v = new Vector();
      			v.addElement(new NVP("HMA Period:","10"));
      			this.setNVP(v);
      		 bDemo = false;
           sSub = "Moving Average...";
      			
    }
     
                 
    public void showself(MenuCmdItem mci)	 
     {    	
      int p1 = mci.getTI().p1();
      ChartPanel cp = this.getCP(); 
      Vector vData = getChartData(mci);
      Vector prev = getPrev(p1, vData, mci.bUpdate);

      Vector vecHMA = new Vector(); 
      boolean bRet = TAFormula.calcHMA(vData, prev, p1, vecHMA);    
      if(bRet == false){
        return;       
      }  
        
      cp.m_rcm.addLine(vecHMA, getSName2(mci,0), -1, mci);
      // From the second point on, a point gets iColor when it is at or above the previous one and
      // iColorDown when it is below. The first point is given no color.
      for(int i=1; i < vecHMA.size(); i++){
            if(((FloatTimeInfo)vecHMA.elementAt(i-1)).m_fVal <= ((FloatTimeInfo)vecHMA.elementAt(i)).m_fVal){
                ((FloatTimeInfo)vecHMA.elementAt(i)).m_Color = cp.crlist[mci.iColor]; // it is going up
            }else{
                ((FloatTimeInfo)vecHMA.elementAt(i)).m_Color = cp.crlist[mci.iColorDown]; // it is going down
            }
      }
      
           
     }

     public String getSName(MenuCmdItem mci,int i)
     {
         switch(i)
         {
         	case 0:return new StringBuilder(String.valueOf(sName)).append(getTail(mci)).toString();
         }
         return null;
     }

    public float calcInd(ChartDataSeries cds, int index,float[] iParam,Vector[] vList,int ind,int off)
    {
      Vector vData = cds.GV();
      Vector prev = cds.getPrev((int)iParam[0]);
      boolean bRet = TAFormula.calcHMA(vData, prev, (int)iParam[0], vList[0]);
      // -9999 signals a failed calculation.
      if(bRet == false) return(-9999);
      roundVector(cds.m_sSymbol, vList[0]);
      return(getLastValue(vList[0],ind,off));
     }


     public void setRtnString()
     {
         sRtnList[0] = "HMA";     
     }
}
