/*
 * A menu command for the Price Channels indicator with a "Length" parameter, default 10. It draws
 * the highest high, the lowest low and their midpoint over a sliding window of the previous bars.
 * priceChannel does the calculation, showself draws the three lines, and calcInd fills caller
 * vectors for script access.
 */
package com.welroria;

import java.util.Vector;

public class PriceChannels extends SubMenuCmd
{
	public PriceChannels()
	{
		super("PriceChannels", "Price Channels", true);
		
		Vector v=new Vector();
		v.addElement(new NVP("Length:", "10"));
		setNVP(v);
		bDemo=true;
	}

	public void showself(MenuCmdItem mci)
	{
		int p1= mci.getTI().p1();
		ChartPanel cp=getCP();
		
		// original tickInfo
		Vector vData=getChartData(mci);

		// tickInfo used for the previous period
		Vector prev=getPrev(p1, vData, mci.bUpdate);
		
		// the required output
		Vector vecUpper=new Vector();
		Vector vecLower=new Vector();
		Vector vecMiddle=new Vector(); 
		
		boolean bRet=priceChannel(vData, prev, p1, vecUpper, vecLower, vecMiddle);
		if(!bRet)
			return;
		
		// Three lines added
		cp.m_rcm.addLine(vecUpper, getSName2(mci,0), -1, mci);
		cp.m_rcm.addLine(vecLower, getSName2(mci,1), -1, mci);
		cp.m_rcm.addLine(vecMiddle, getSName2(mci,2), -1, mci);
	}

	public String getSName(MenuCmdItem mci,int i)
	{
		   switch(i)
		   {
		   	case 0:	return "Upper";
		   	case 1: return "Lower";
		   	case 2: return "Middle";
		   	default:
		      break;
		   }
		   return null;
	}
	
	/**
	 * Returns false when any argument is null, the period is not positive, fewer than iPeriod
	 * previous ticks are available, or createAll returns null. Results are appended to the three
	 * output vectors.
	 */
	public static boolean priceChannel(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriod,
	Vector vecUpper, Vector vecLower, Vector vecMiddle)
	{
		   if(vecTickInfo == null ||
			  	vecPrevTickInfo == null ||
			  	iPeriod <= 0 ||
			  	vecUpper == null || 
			  	vecLower == null ||
			  	vecMiddle == null)
			    return false;
		   
		   int n=vecTickInfo.size();
		   int nPrev=vecPrevTickInfo.size();
		   // With fewer previous ticks than the period, the first windows could not be filled.
		   if(nPrev<iPeriod)
			   return false;
		   
		   Vector vecAll = TAFormula.createAll(vecTickInfo, vecPrevTickInfo, iPeriod);
		   if(vecAll == null)
			    return false;
		   
		   String sTime = null;
		   // Produces exactly n points. The point for i uses vecAll entries [i-iPeriod, i-1]. For
		   // example, with iPeriod=3 the first point covers indices 0, 1 and 2.
		   for(int i = iPeriod; i < n+iPeriod; i++)
		   {
			    // Start values that any real high or low will replace on the first comparison.
			    float fhh = -999999f;
			    float fll = 999999f;
			    for(int j = i-iPeriod; j<i; j++)
			    {
			    	  // After the loop, sTime holds the time of the last bar in the window, which
			    	  // stamps the output point.
			    	  sTime = ((ChartTickInfo)vecAll.elementAt(j)).m_sTime;
			    	  float fh = ((ChartTickInfo)vecAll.elementAt(j)).m_fHigh;
			    	  float fl = ((ChartTickInfo)vecAll.elementAt(j)).m_fLow;
			    	  if(fh>fhh)
			    		    fhh = fh;
			    	  if(fl<fll)
			    		    fll = fl;
			    }
			    vecUpper.addElement(new FloatTimeInfo(fhh, sTime));
			    vecLower.addElement(new FloatTimeInfo(fll, sTime));
			    // Midpoint of the channel. Highs peaking at 12 with lows bottoming at 8 give 10.
			    vecMiddle.addElement(new FloatTimeInfo((fll+fhh)/2F, sTime));
		   }
		   return true;
	}

	public float calcInd(	ChartDataSeries cds, int index, float[] iParam, Vector[] vList, 
																							int ind, int off)
	{
		
		Vector vData=cds.GV();
		Vector prev=cds.getPrev((int)iParam[0]);
		
		new Vector();
		// The vectors are passed in the order vList[0] upper, vList[2] lower, vList[1] middle.
		// This matches the return names Upper, Middle and Lower at those indexes, so index chooses
		// the matching series.
		boolean bRet=priceChannel(vData, prev, (int)iParam[0], vList[0], vList[2], vList[1]);
		if(!bRet)
			return -9999;//can't always create
		
		return this.getLastValue(vList[index],ind,off);
	}
	
	public void setRtnString()
	{
      sRtnList[0]="PriceChannel_Upper";
      sRtnList[1]="PriceChannel_Middle";
      sRtnList[2]="PriceChannel_Lower";     
	}
	
}
