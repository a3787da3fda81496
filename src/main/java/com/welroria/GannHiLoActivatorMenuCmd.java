/*
 * Shows the Gann HiLo Activator, with one period parameter that defaults to 3. showself fetches
 * the chart bars plus p1 bars of history through getPrev, has TAFormula compute the line, and
 * draws it. If the calculation reports failure, nothing is drawn. calcInd does the same on a data
 * series and writes into vList[0].
 */
package com.welroria;

import java.util.Vector;

public class  GannHiLoActivatorMenuCmd extends SubMenuCmd
{
     public GannHiLoActivatorMenuCmd()
     {
         super("Gann HiLoA","Gann HiLo Activator",true);
         this.addParam("Gann HiLo Activator Period:","3");
         bDemo = true;
     }

     public void showself(MenuCmdItem mci)
     {
         int p1 = mci.getTI().p1();
         Vector vData = getChartData(mci);
         Vector prev = getPrev(p1, vData);
         Vector vecGHLA = new Vector();
         boolean bRet =TAFormula.calcGannHiLoActivator(vData, prev, p1, vecGHLA);
         if(bRet == false) return;
         addLine(vecGHLA,getSName2(mci,0),-1,mci);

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
         boolean bRet =TAFormula.calcGannHiLoActivator(vData, prev, (int)iParam[0], vList[0]);

         // -9999 tells the caller that the calculation failed.
         if(bRet == false) return(-9999);

         return(getLastValue(vList[0],ind,off));
     }


     public void setRtnString()
     {
        sRtnList[0] = "Gann_HiLoA";
     }

}
