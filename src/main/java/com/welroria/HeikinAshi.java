/*
 * Computes Heikin Ashi candles. Each close is the mean of the bar's open, high, low and close.
 * Each open is the mean of the previous Heikin Ashi open and close. High and low are widened to
 * take in both. showself builds the candles and draws them as a candle line. calcInd uses HA to
 * fill four vectors and returns from the one chosen by index: 0 open, 1 high, 2 low, 3 close.
 */
package com.welroria;

import java.util.Vector;

public class HeikinAshi extends SubMenuCmd
{
    public HeikinAshi() 
    {
        super("HA","Heikin Ashi" ,false);
    }
     
     public void showself(MenuCmdItem mci)
    
{   
        ChartPanel cp = getCP();
        Vector vData  = getChartData(mci, mci.bUpdate);         
        Vector v = new Vector();
      

         // The previous open and close start at 0, so the first bar seeds them with its own open
         // and close. A previous value of exactly 0 is also treated as unset.
         float fPreO = 0, fPreC = 0;
         for(int i = 0; i < vData.size(); i++)
        {
              ChartTickInfo cti = (ChartTickInfo)vData.elementAt(i);
              
              float H = cti.m_fHigh;
              float L = cti.m_fLow;
              float C = cti.m_fExit;
              float O = cti.m_fEnter;
              ChartTickInfo cti2 =new ChartTickInfo();
             
              if(0 == fPreO) fPreO = O;
              if(0 == fPreC) fPreC = C;

              // Example for a first bar with O 1.1000, H 1.1050, L 1.0950, C 1.1020: the close is
              // 4.402/4 = 1.1005, the open is 1.1010, the high stays 1.1050 and the low stays
              // 1.0950.
              cti2.m_fExit = (H + L + C + O)/4f;  // Close
              cti2.m_fEnter = (fPreO + fPreC)/2f; // Open
              cti2.m_fHigh = Math.max(H, cti2.m_fExit);
              cti2.m_fHigh = Math.max(cti2.m_fHigh, cti2.m_fEnter);
              cti2.m_fLow = Math.min(L, cti2.m_fExit);
              cti2.m_fLow = Math.min(cti2.m_fLow, cti2.m_fEnter);

              fPreO  = cti2.m_fEnter;
              fPreC = cti2.m_fExit;
            
              cti2.m_sTime = cti.m_sTime;
              v.addElement(cti2);           
        }
       
         // The candles go in as a new line, and its draw type is switched to candles.
         AddLine al = cp.m_rcm.addLine(v, getSName2(mci, 0), 0, mci);
         al.setDrawType(AddLine.DRAW_CANDLE);

     }
     public String getSName(MenuCmdItem mci,int i)
     {
         switch(i)
         {
         	case 0:return sName;
           
         }
         return null;
     }
     
     public float calcInd(ChartDataSeries cds, int index,float[] iParam,Vector[] vList,int ind,int off)
     {   
         // All four vectors are refilled from the whole series on each call, so index only selects
         // which one is read.
         HA(cds.GV(), vList[0], vList[1], vList[2], vList[3]);
         return(getLastValue(vList[index],ind,off));
     }                
     
     public void setRtnString()
     {
         sRtnList[0] = "HA_Open";
         sRtnList[1] = "HA_High";
         sRtnList[2] = "HA_Low";
         sRtnList[3] = "HA_Close";
     }
     
    /**
     * Appends one FloatTimeInfo per bar to each of v1 to v4 (open, high, low, close), using the
     * bar's time, with the same seeding rule as showself.
     */
    static void HA(Vector vData,Vector v1,Vector v2, Vector v3, Vector v4)
    {
         float fPreO = 0, fPreC = 0;
         for(int i = 0; i < vData.size(); i++)
        {
              ChartTickInfo cti = (ChartTickInfo)vData.elementAt(i);
              float H = cti.m_fHigh;
              float L = cti.m_fLow;
              float C = cti.m_fExit;  
              float O = cti.m_fEnter; 

              if(0 == fPreO) fPreO = O;
              if(0 == fPreC) fPreC = C;

              float c = (H + L + C + O)/4f;  // Close
              float o = (fPreO + fPreC)/2f; // Open
              float h = Math.max(H, c);
              h = Math.max(h, o);
              float l = Math.min(L, c);
              l = Math.min(l, o);

              fPreO  = o;
              fPreC = c;
              v1.addElement(new FloatTimeInfo(o, cti.m_sTime));
              v2.addElement(new FloatTimeInfo(h, cti.m_sTime));
              v3.addElement(new FloatTimeInfo(l, cti.m_sTime));
              v4.addElement(new FloatTimeInfo(c, cti.m_sTime));
        }
    }
}
