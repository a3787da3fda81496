/*
 * Exponential moving average indicator with one parameter, the period, defaulting to 10. showself
 * runs TAFormula.calcEMA2 over the chart data and the bars before it and adds the result as a
 * chart line. calcInd runs the same calculation into vList[0] for a data series.
 */
package com.welroria;

import java.util.Vector;

class EMAMenuCmd extends SubMenuCmd
{
   public EMAMenuCmd()
   {  super("EMA", "Moving Average (Exponential)", true);
	   Vector v = new Vector();
  	   v.addElement(new NVP("EMA Period:","10"));
 	   setNVP(v);
      bDemo = true;
      sSub = "Moving Average...";
   }

   public void showself(MenuCmdItem mci)
   {
      int p1 = mci.getTI().p1();

      ChartPanel cp = getCP();
      Vector vData = getChartData(mci);
      Vector prev = getPrev(p1, vData, mci.bUpdate);

      Vector vecMA = new Vector();
      boolean bRet = TAFormula.calcEMA2(vData, prev, p1, vecMA);

      if(!bRet) return;

      AddLine al = cp.m_rcm.addLine(vecMA, getSName2(mci,0), -1, mci);
   }

   public String getSName(MenuCmdItem mci, int i)
   {
   	switch (i)
      {
      	case 0: return sName+getTail(mci);
         default: return null;
      }
   }

   public float calcInd(ChartDataSeries cds, int index, float iParam[], Vector vList[], int ind, int off)
   {
       Vector vData = cds.GV();
       Vector prev = cds.getPrev( (int) iParam[0]);
       boolean bRet = TAFormula.calcEMA2(vData, prev, (int) iParam[0], vList[0]);
       // -9999 signals that calcEMA2 reported failure.
       if(!bRet) return -9999;

       return getLastValue(vList[0], ind, off);
   }

   public void setRtnString() { sRtnList[0] = "EMA";};
}
