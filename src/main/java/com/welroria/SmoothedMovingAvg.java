/*
 * Menu command for the smoothed moving average with one Period parameter, default 10; showself
 * draws the series for a chart item and calcInd returns one value of it, both through SmMA.
 */
package com.welroria;

import java.util.Vector;

public class SmoothedMovingAvg extends SubMenuCmd
{
	public SmoothedMovingAvg()
	{
		super("SMMA","Moving Average (Smoothed)", true);
		Vector v=new Vector();
		v.addElement(new NVP("Period:","10"));
		setNVP(v);
		sSub="Moving Average...";
	}
	public void showself(MenuCmdItem mci)
	{   	
		int p1=mci.getTI().p1();
		ChartPanel cp=getCP();
        Vector vData=getChartData(mci);
        // getPrev supplies earlier bars so that the first average can be seeded before the chart's
        // first bar.
        Vector prev=getPrev(p1,vData,mci.bUpdate);     
        Vector vecSmMA = new Vector();

        boolean bRet=SmMA(vData, prev, p1, vecSmMA);
        
        if (!bRet) return;
        
        cp.m_rcm.addLine(vecSmMA,getSName2(mci,0),-1, mci);
	}

	public String getSName(MenuCmdItem mci, int i)
	{
	    switch (i)
	    {
			case 0:
				return sName+getTail(mci);
			default:
			    return null;
	    }
	}

   public static boolean SmMA(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriod, Vector vecSmMA)
   {
        if (vecTickInfo== null || vecPrevTickInfo==null || iPeriod <= 0 || vecSmMA == null)  return false;

        int n = vecTickInfo.size();
        int nPrev =vecPrevTickInfo.size();

        if (nPrev<iPeriod) return false;
        
        // The loop reads vecAll positions iPeriod to n+iPeriod-1, giving n outputs, one per
        // current bar, each with that position's time.
        Vector vecAll=TAFormula.createAll(vecTickInfo, vecPrevTickInfo, iPeriod);

        if (vecAll== null) return false;
        
        float fSmMA;
        String sTime=null;
        float fSum = 0.f;
        fSmMA = 0;

        for (int i=iPeriod; i<n+iPeriod; i++)  //SmMA(i) = (SmMA(i-1) * (iN - 1) + Prc(i)) / iN
        {
        	sTime = ((ChartTickInfo)vecAll.elementAt(i)).m_sTime;

        	// The first value is the plain mean of m_fCalc at positions 1 to iPeriod; later ones
        	// use the recurrence. For period 3 and values 2, 4, 6 it is 4; a next value of 7 gives
        	// (4*2+7)/3 = 5.
        	if(i == iPeriod)
        	{
        		for (int j = i - iPeriod + 1; j <= i; j++)
        			fSum += ((ChartTickInfo)vecAll.elementAt(j)).m_fCalc;

       			fSmMA = fSum / iPeriod;
        	}
        	else
        	{
		        fSum = fSmMA *(float)(iPeriod-1) + ((ChartTickInfo)vecAll.elementAt(i)).m_fCalc;
		        fSmMA = fSum / (float)iPeriod;
        	}

        	vecSmMA.addElement(new FloatTimeInfo(fSmMA,sTime));
        }
        
        return true;
   }	
   
   public float calcInd(ChartDataSeries cds, int index,float [] iParam,Vector [] vList,int ind,int off)
   {
       Vector vData = cds.GV();
       Vector prev = cds.getPrev((int)iParam[0]);
       boolean bRet=SmMA(vData, prev, (int)iParam[0], vList[0]);
       // -9999 tells the caller that no value could be computed.
       if(!bRet) return -9999;
       
       return getLastValue(vList[0], ind, off);
   }

   public void setRtnString()
   {
       sRtnList[0] = "SmoothedMA";

   }
}
