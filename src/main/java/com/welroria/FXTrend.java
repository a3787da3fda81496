/*
 * Builds an automatic trend line from a series of bar values. findTrend splits the values into
 * alternating up and down swings and folds swings smaller than a noise threshold into the next
 * one. It then moves each turning point to the extreme bar of its swing and draws straight
 * segments between turning points. showself turns the pip parameter into a price threshold and
 * draws the line. calcInd runs findTrend on the bars up to ind and returns a swing size, a bar
 * count since a turning point, or the line value.
 */
package com.welroria;

import java.util.Vector;

public class  FXTrend extends SubMenuCmd
{	
     public FXTrend() 
    {    
          super("ATrend", "Automatic Trend Line",true); 
          // The one parameter is the noise size in pips, read as a float, with 10 as the default.
          this.addParam("Noise Pips:","10");
          bAlertCache = false;
         bDemo = true;
       
    }
     
      public void showself(MenuCmdItem mci)
     {    
    	  float f = mci.getTI().getFloat(0);
          ChartPanel cp = getCP();        
           if(cp == null)return;
          // Pips become a price threshold: 10 pips is 0.0010 by default, or 0.10 when the symbol
          // contains JPY or INX.
          int iNO = 10000;        
          if(cp.getSymbol().indexOf("JPY")!=-1||cp.getSymbol().indexOf("INX")!=-1)
        	  iNO = 100;
         f = f/(float)iNO;
       Vector vData = getChartData(mci);       
       Vector vec = new Vector();       
       Vector vecTrend = new Vector();
       findTrend(vData,f,vec,vecTrend);       
       addLine(vec,getSName2(mci,0),-1,mci);
      
     }
     
     public String getSName(MenuCmdItem mci,int i)
     {
         switch(i)
         {
         	case 0:return new StringBuilder("ATrend").append(getTail(mci)).toString();          
         }         
         return null;
     }
     
     /**
      * Appends to vv one NVP per swing, where iType is the bar index at which the swing ends and
      * dValue is its signed size. Appends to v one interpolated FloatTimeInfo per bar. Neither
      * vector is cleared first.
      */
     public void findTrend(Vector vData,float dmin,Vector v,Vector vv)
     {
         int iPos1,iPos2,iSize;
         int i,j,iH,iL;
         float f,fV; 
         iSize = vData.size();
         fV = 0;
         // Example: values 1.0, 1.2, 1.5, 1.3 give a run of +0.5 recorded at bar 2, and then the
         // final -0.2 recorded at bar 3 after the loop. A flat step also closes the current run.
         for(i=0;i<iSize-1;i++)
         {
             float f1 = getFloatValue(vData.elementAt(i + 1));
             float f2 = getFloatValue(vData.elementAt(i ));
             if(fV ==0) fV = f1 - f2;
             else
             {
                 if(f1 > f2 && fV > 0)fV+= f1 - f2;
                 else if(f1 < f2 && fV < 0) fV+=f1 - f2;
                 else
                 {
                     NVP nvp = new NVP("","");
                     nvp.iType = i;
                     nvp.dValue = fV;
                     vv.addElement(nvp);
                     fV = f1 -f2;
                 }
             }

         }	

         NVP nvp = new NVP("","");
         nvp.iType = iSize-1;
         nvp.dValue = fV;
         vv.addElement(nvp);
         // Every swing except the last whose size is below dmin is removed and its size added to
         // the next swing, and passes repeat until none changes anything. With dmin 0.0010, the
         // swings +0.0030, -0.0004, +0.0020 become +0.0030, +0.0016.
         boolean bChanged = true;
         for(;bChanged;)
         {
             bChanged = false;
             for(i=0;i<vv.size()-1;i++)
             {
                 nvp = (NVP)vv.elementAt(i);
                 if(Math.abs(nvp.dValue) < dmin){
                     vv.removeElement(nvp);
                     // Stepping back makes elementAt(i+1) the swing that followed the removed one,
                     // and the loop's i++ then re-examines that same position.
                     i--;
                     NVP nvp2 = (NVP)vv.elementAt(i+1);
                     nvp2.dValue+= nvp.dValue;
                     bChanged = true;
                 }
             }
         }
         // Neighbouring swings of the same sign merge into the later one, so +0.0030 then +0.0016
         // becomes one +0.0046 swing ending where the second ended.
         for(i=0; i < vv.size()-1; i++)
         {
             NVP nvp1 = (NVP)vv.elementAt(i);
             NVP nvp2 = (NVP)vv.elementAt(i+1);
             if(nvp1.dValue * nvp2.dValue>0.0)
             {
                 nvp2.dValue+= nvp1.dValue;
                 vv.removeElement(nvp1);
                 i--;
             }
         }

         // Each turning point except the last moves to the highest bar of an up swing or the
         // lowest bar of a down swing. The search runs strictly between the previous turning point
         // (or bar 0) and the next one. The point's own size and the next swing's size are then
         // recomputed from that extreme.
         for(i=0; i < vv.size()-1; i++)
         {
             int i1,i2,i3;
             if(i>0){
                 NVP nvp1 = (NVP)vv.elementAt(i-1);
                 i1 = nvp1.iType;
             }
             else
                i1 = 0;

             NVP nvp2 = (NVP)vv.elementAt(i);
             i2 = nvp2.iType;
             NVP nvp3 = (NVP)vv.elementAt(i+1);
             i3 = nvp3.iType;
             float fHigh = -9999.f, fLow = 9999.f;
             iH = -1;iL = -1;

             for(j=i1+1; j< i3; j++){
                 f = getFloatValue(vData.elementAt(j));
                 if(f > fHigh){ fHigh = f;iH = j;}
                 if(f< fLow){fLow = f;iL = j;}
             }
             if(nvp2.dValue > 0.0){
                         nvp2.iType = iH;
                         nvp2.dValue = fHigh - getFloatValue(vData.elementAt(i1));
                         nvp3.dValue = getFloatValue(vData.elementAt(i3)) - fHigh;
             }
             if(nvp2.dValue < 0.0){
                         nvp2.iType = iL;
                         nvp2.dValue = fLow - getFloatValue(vData.elementAt(i1));
                         nvp3.dValue = getFloatValue(vData.elementAt(i3)) - fLow;
             }


         }

         // The line starts at bar 0 and runs from one turning point to the next.
         iPos1 = 0;iPos2 = 0;

         for(i=0;i<vv.size();i++){
             nvp = (NVP)vv.elementAt(i);
             iPos2 = nvp.iType;

             float f1 = getFloatValue(vData.elementAt(iPos1));
             float f2 = getFloatValue(vData.elementAt(iPos2));

             // linear interpolation between the two turning points
             for(j = iPos1; j < iPos2; j++){
                 // Example: bar 0 at 1.1000 and a turning point at bar 4 at 1.1040 give 1.1020 at
                 // bar 2. When two turning points share a bar, the loop body never runs, so this
                 // division is never by zero.
                 f = f2 + (j - iPos2) * (f1 - f2)/(iPos1 - iPos2);
                 FloatTimeInfo fti = new com.welroria.FloatTimeInfo(f, Global.getTime(vData.elementAt(j)));
                 v.addElement(fti);
             }
             iPos1 = iPos2;
         }
         // Each inner loop stops before its end point, so the last bar is added here with its own
         // value.
         com.welroria.FloatTimeInfo fti = new com.welroria.FloatTimeInfo(getFloatValue(vData.lastElement()), Global.getTime(vData.lastElement()));
         v.addElement(fti);
     }

     /**
      * vList[0] receives the swings and vList[1] the line points. index picks the result, in the
      * order named in setRtnString.
      */
     public float calcInd(ChartDataSeries cds, int index,float[] iParam,Vector[] vList,int ind,int off)
     {
         Vector vData = cds.GV();
         if(ind == 0)
             return (0);
         Vector vData2;
         // Only bars 0 to ind are used, so a value at a past bar ignores later bars. A copy is
         // made unless ind is already the last bar.
         if(ind != vData.size()-1)
         {
             vData2 = new Vector();
             for(int i=0;i<=ind;i++)
                 vData2.addElement(vData.elementAt(i));
         }else
             vData2 = vData;

         int iNO = 10000;
         // JPY and INX switch to the 100 divisor here, as in showself.
         if(cds.m_sSymbol.indexOf("JPY")!=-1||cds.m_sSymbol.indexOf("INX")!=-1)
            iNO = 100;

         float f = iParam[0]/iNO;
           findTrend(vData2,f,vList[1],vList[0]);
         if(index == 0)
         {
             if(off>=vList[0].size())
                return(0);
             // off counts swings back from the newest, so off 0 gives the signed size of the last
             // swing.
             NVP nvp =(NVP) vList[0].elementAt(vList[0].size()-off - 1);

             return((float)nvp.dValue);
         }
         if(index ==1)
         {
             if(off>=vList[0].size()-1)
                 return(0);
             NVP nvp =(NVP) vList[0].elementAt(vList[0].size()-off-2);

             // Returns the number of bars from the turning point that starts the chosen swing up
             // to ind. With off 0, this is the bars since the last turning point.
             return((float)(ind-nvp.iType));
         }
         if(index ==2)
         {
              return(getLastValue(vList[1],ind,off));
         }

         return(0);
     }
     
     public void setRtnString()
     {
         sRtnList[0] = "ATrendDiff";
         sRtnList[1] = "ATrendIndex";
         sRtnList[2] = "ATrend";
         
     }


    /**
     * ChartTickInfo bars give m_fCalc, FloatTimeInfo points give m_fVal, and any other object
     * counts as 0.
     */
    float getFloatValue(Object o)
    {
        if(o instanceof ChartTickInfo)
        {
            ChartTickInfo cti = (ChartTickInfo)o;
            return cti.m_fCalc;
        }
        else if(o instanceof FloatTimeInfo)
        {
            FloatTimeInfo fti = (FloatTimeInfo)o;
            return fti.m_fVal;
        }
        return 0;
    }
}
