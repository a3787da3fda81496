package com.welroria;
import java.util.Date;
import java.util.Vector;

public class ChartDataSeries
{
	String sDailyTime=null;
	boolean bDebug=false;

	public String m_sSymbol = "EUR/USD";
	public int  	m_iType = 105;
	private Vector m_vecTicks=null;
	
	Vector m_vCharts = new Vector();
  public boolean m_bIntraday=true;
  
  int getAlertCount()
  {
  	int iNO=0;
  	for (int i=0; i<m_vCharts.size(); i++)
  	{
  		if (m_vCharts.elementAt(i) instanceof Alert) iNO++;
  	}
  	return iNO;
  }
  
  float getLineValue(String sName, int index)
	{
		// Only names starting with '_' are looked up. The '_' and any "[...]" suffix are stripped,
		// and the index is shifted back by Alert.getLast.
		if ( sName.charAt(0)!='_') return -9999;
  	int last = Alert.getLast(this, sName, index);
  	int ind = index - last;
  	  	
  	int pi = sName.indexOf("[");
  	if ( pi == -1)
  		 sName = sName.substring(1);
  	else
  	   sName = sName.substring(1, pi);
  	
  	for (int i=0; i<m_vCharts.size(); i++)
  	{
  		if (m_vCharts.elementAt(i) instanceof ChartPanel)
  		{
  	  	ChartPanel cp = (ChartPanel) m_vCharts.elementAt(i);
  	  	if ( cp.m_chart != null)
  	  	{
  	  		float f = cp.m_chart.getLineValue(sName, ind);
  	  		// -9999 means not found; the first panel chart or channel giving a larger value wins.
  	  		if (f > -9999) return f;
  	  	}
  	  	for (int j=0; j<cp.m_vRC.size(); j++)
  	  	{
  	  		ChartChannel cc = (ChartChannel) cp.m_vRC.elementAt(j);
  	  		float f = cc.getLineValue(sName, ind);
  	  		if ( f > -9999) return f;
  	  	}
  		}
  	}
  	return -9999;
	}
	
	String getHLC(int iPivotDailyEnding, int i)
	{
		ChartTickInfo cti = getPreCTI(i, iPivotDailyEnding);
		float L = cti.m_fLow;
		float H = cti.m_fHigh;		
		float C = cti.m_fExit;
		int iNum=4;
		// Prices of 10 or more show 2 decimals, smaller ones 4.
		if (H>=10) iNum=2;
		String s= ChartChannel.sTimes[i] +"\r\n";
		s+="\r\n";
		s+="H: "+ Global.Round(H, iNum) +"\r\n";
		s+="L: "+ Global.Round(L, iNum) +"\r\n";
		s+="C: "+ Global.Round(C, iNum) +"\r\n";
		s+="\r\n";
		return s;
	}
	
	
	
	float getPivot(int i)
	{
		// i selects the series type here and must be 0..4.
		int [] itype = {11, 35, 18, 516, 28};
		ChartDataSeries cds = LoadManager.getCDS(m_sSymbol, itype[i], null);
		if (cds==null) return 0;
		Vector v = cds.m_vecTicks;
		int iLast = 2;
		// Weekdays read the second-to-last bar, weekends the last; the vector needs at least iLast
		// entries.
		if (isWeekend( MinBar.m_clock.getLongTime()) ) iLast=1;

		ChartTickInfo cti = (ChartTickInfo) v.elementAt( v.size()-iLast);
		
		float L = cti.m_fLow;
		float H = cti.m_fHigh;		
		float C = cti.m_fExit;

		if (i==4)
		{
			cti = getPreCTI(i, 17);
			L = cti.m_fLow;
			H = cti.m_fHigh;		
			C = cti.m_fExit;
		}
		
		
		float DP = (H+L+C)/3;
		if (Global.bPivotPM) DP=(H+L)/2;
		return DP;
	}

	void calcSupRes(int iPivoltDailyEnding, float[] fl, int i)
	{
		// Every slot starts at -1, so levels the layout leaves unset, or a missing bar, read as
		// -1.
		for (int k=0; k<fl.length; k++) fl[k]=-1;
		ChartTickInfo cti = getPreCTI(i, iPivoltDailyEnding);
		if (cti==null) return;
		
		calSupResValue(cti, fl, i);
	}

	void calcSupRes(float[] fl, int i, String sDate)
	{
		for (int k=0; k<fl.length; k++) fl[k]=-1;
		ChartTickInfo cti = getPreCTI(i, sDate);
		if (cti==null) return;
		calSupResValue(cti, fl, i);
	}
	
	// advanced line chart
	void calcSupRes(ChartDataSeries cds, float[] fl, int i)
	{
		for (int k=0; k<fl.length; k++) fl[k]=-1;
		ChartTickInfo cti = getPreCTIForAdvChart(cds, i);
		calSupResValue(cti, fl, i);
	}
	
	void calcSupRes(ChartTickInfo cti, float[] fl, int i, String sDate)
	{
		for (int k=0; k<fl.length; k++) fl[k]=-1;
		if (cti==null) return;
		calSupResValue(cti, fl, i);
	}

  /**
   * fl must be sized for the active layout. InfoFX writes up to fl[24], PM up to fl[16], PP and
   * CAP up to fl[8], and the default up to fl[10].
   */
  void calSupResValue(ChartTickInfo cti, float[] fl, int i)
{		

		float L = cti.m_fLow;
		float H = cti.m_fHigh;		
		float C = cti.m_fExit;
		
		float DP = (H+L+C)/3;
		
		float PR = H-L;

	  if (Global.bInfoFX)
  {
   	fl[0] = 2*H-L;
   	fl[8] = 2*DP - L;
   	fl[10]= (fl[8]+DP)/2;
   	fl[16]= 2*DP - H;

   	fl[24] = 2*L-H;
   	// Reads fl[8] and fl[16], and the midpoints below read earlier slots, so the assignment order
   	// matters.
   	fl[4] =  DP + fl[8] - fl[16];

   	fl[2] = (fl[0]+ fl[4])/2;
   	fl[6]=  (fl[8]+fl[4])/2;

   	fl[12]=DP;   // PP   	
   	
   	fl[14] = (fl[12]+fl[16])/2;

   	fl[20]=DP   - fl[8] + fl[16];
   	
   	fl[18] = (fl[16]+fl[20])/2;
   	fl[22] = (fl[20]+fl[24])/2;
   	
   	if (Global.bPivotMs)
   	{
    	// Odd slots become midpoints of their even neighbours, reading up to fl[24].
    	for (int ii=1; ii<24; ii=ii+2)
    		fl[ii] = (fl[ii-1]+fl[ii+1])/2;
    	return;
   	}
  }
	  else
  if (Global.bPivotPM)
  {
  	// Levels step by the full range from the midpoint. H=1.2 and L=1.0 give P=1.1, fl[4]=1.3,
  	// fl[0]=1.5, fl[12]=0.9 and fl[16]=0.7.
  	float P = PR/2+L;
  	
  	fl[4]=P+PR;
  	fl[0]=fl[4]+PR;
  	fl[2]=(fl[4]+fl[0])/2;
  	fl[6]=(P+fl[4])/2;

  	fl[8]=P;
  	
  	fl[12]=P-PR;
  	
  	fl[10]=(P+fl[12])/2;
  	
  	fl[16]=fl[12]-PR;
  	fl[14]=(fl[12]+fl[16])/2;
  	
  	for (int ii=1; ii<16; ii=ii+2)
  		fl[ii] = (fl[ii-1]+fl[ii+1])/2;
  	
  }
  else if (Global.bPivotPP)
  {
	 	// pivot point
	 	fl[4]=DP;

	 	fl[2]=2*DP-L;
	 	fl[3]=(DP+fl[2])/2;
	 	
	 	fl[6]=2*DP-H;
	 	fl[5]=(DP+fl[6])/2;
	 	
	 	// With H=12, L=9 and C=12, DP=11, fl[2]=13, fl[6]=10, fl[0]=14 and fl[8]=8, so levels run
	 	// from highest at 0 to lowest at 8.
	 	fl[0]=DP-fl[6]+fl[2];
	 	fl[1]=(fl[0]+fl[2])/2;
	 	
	 	fl[8]=DP-fl[2]+fl[6];
	 	fl[7]=(fl[6]+fl[8])/2;
  }
  else
  {
  	if ( Global.bCap)
  	{
  	  	// CAP
  	 fl[0]=DP;   	// PP
  	 fl[1]=2*DP-L;
  	 fl[2]=(DP+fl[1])/2;
  	 
   	fl[3]=2*DP-H;
   	fl[4]=DP-fl[1]+fl[3];
   	fl[5]=DP-fl[3]+fl[1];
   	fl[6]=(fl[1]+fl[5])/2;
   	
  	 fl[7]=(fl[3]+DP)/2;
  	 	fl[8]=(fl[3]+fl[4])/2;
  	}
  	else
  	{
  		 	fl[0]=DP - (H-DP);
  		 	fl[1]=DP - (H-L);
  		 	fl[2]=L - (H-L);
  		 	fl[3]=DP + (DP-L);
  		 	fl[4]=DP + (H-L);
  		 	fl[5]=H + (H-L);

  		 	if (Global.bPivotMs)
  		 	{
  		 		fl[6]=(fl[0]+fl[1])/2;
  		 		fl[7]=(fl[0]+DP)/2;
  		 		fl[8]=(fl[3]+DP)/2;
  		 		fl[9]=(fl[3]+fl[4])/2;
  		 	}
  		 	
    		if (Global.bPivotDP) fl[10]=DP;
  	}

  }
}


	float getSR(String sTime, String sName)
	{
		if (sTime==null || sName==null) return -9999;
		
		// Strips one surrounding double quote from each argument; an empty string throws on
		// charAt(0).
		if ( sName.charAt(0)=='\"') sName = sName.substring(1);
		if ( sName.endsWith("\"")) sName = sName.substring(0, sName.length()-1);
		
		if ( sTime.charAt(0)=='\"') sTime = sTime.substring(1);
		if ( sTime.endsWith("\"")) sTime = sTime.substring(0, sTime.length()-1);
		
		int index = ChartChannel.getSRIndex(sName);
		int tindex = ChartChannel.getSRTimeIndex(sTime);
		
		
		if (index==-1) return -9999;
		
		float [] fl = new float[17];

		calcSupRes(0, fl, tindex);
		
		return fl[index];
	}
	
	float getSR(String sTime, String sName, String sDate)
	{
		if (sTime==null || sName==null  || sDate==null) return -9999;
				
		if ( sName.charAt(0)=='\"') sName = sName.substring(1);
		if ( sName.endsWith("\"")) sName = sName.substring(0, sName.length()-1);
		
		if ( sTime.charAt(0)=='\"') sTime = sTime.substring(1);
		if ( sTime.endsWith("\"")) sTime = sTime.substring(0, sTime.length()-1);
		
		int index = ChartChannel.getSRIndex(sName);
		int tindex = ChartChannel.getSRTimeIndex(sTime);
		
		
		if (index==-1) return -9999;
		
		float [] fl = new float[17];

		calcSupRes(fl, tindex, sDate);
		
		return fl[index];
	}
	
	
	void logData(String fn)
	{
		if (this.m_iType%10 == 2 ) return;  // series of this type are not logged
		String sOut="";
		char ch='\"';
		sOut +=ch+ "Date"+ch;
		if (m_bIntraday)
			sOut +=","+ch+ "Time" +ch;
		sOut +=","+ch+ "O"+ch+","+ch+ "H"+ch+","+ch+ "L"+ch+","+ch+ "C" +ch;
		sOut += "\r\n";
		
		int iSize= m_vecTicks.size();
		
		int iStart=0;
		int iEnd =iSize-1;
	
		for (int i=0; i<iSize; i++)
		{
			String line="";
			ChartTickInfo cti = (ChartTickInfo)  m_vecTicks.elementAt(i +iStart );
			line += ChartPanel.parseTime(cti.m_sTime, m_bIntraday, ',');
			line += ","+cti.m_fEnter;
			line += ","+cti.m_fHigh;
			line += ","+cti.m_fLow;
			line += ","+cti.m_fExit;
			line += "\r\n";
			sOut+=line;
		}
			
		Global.writeFile(fn, sOut);		
	}
	
	public void addIndicator(ChartDataSeries cds)
	{
		if (cds == this) return;
		try
		{
		for (int i=0; i<cds.m_vCharts.size(); i++)
		{
			Object o = cds.m_vCharts.elementAt(i);
			if (o instanceof Alert)
			{
				Alert a = (Alert) o;
				if ( a.isIndicator() )
				{
    	    	try
    	    	{
    	    		// Each indicator alert is attached here and history alerts are regenerated
    	    		// before it updates; a failure skips only that alert.
    	    		a.addCDS(this, true);
    	    		genHisAlerts();
    	    		a.update(-1);
    	    	}
    	    	catch(Exception e)
    	    	{  e.printStackTrace();}
				}
			}
		}
		}catch (Exception e)
		{}
	}


	
	public boolean memDBUpdate(boolean bThis)
	{		
		ChartTickInfo lcti = (ChartTickInfo) m_vecTicks.lastElement();
		String sEndTime = getAfterTime();
		if (sEndTime==null) return false;
		
		// iLocalTime counts minutes, so this moves the request back by the local offset plus 3
		// minutes.
		String sAT = Global.adjustTime(sEndTime, -(Global.iLocalTime +3)*60L*1000L );
		
		int type= this.m_iType;
		
		String sHost = SP_DataFetch.getDS();
		
		String sPage="memgetintradayafter.asp";
		int len=5;
    if (Global.bFXCM) {sPage="fxcmgetintradayafter.asp"; len=6;}
    if ( Global.bCMC) len=6;
		
		String sLink = sHost+sPage+"?symbol="+  Global.convertSymbol(m_sSymbol,len) +"&type=101" + "&time="+ Global.enCode(sAT);
				
		Vector vafter = DataServerAgent.loadTickVector(sLink);
		if (vafter == null || vafter.size() == 0) return false;
		
		if (Global.bDebug) System.out.println("Start");
		
		// With bThis false, the one fetch is merged into every loaded series; updateCDS skips
		// those of other symbols.
		if (!bThis )
		{
			for (int i=0; i< LoadManager.gvSeries.size(); i++)
			{
				ChartDataSeries cds= ( ChartDataSeries ) LoadManager.gvSeries.elementAt(i);
				updateCDS(vafter, cds);
			}
	  	return true;
		}
		
		updateCDS(vafter, this);
		
  	return true;
	}
	
	public boolean memDBAdjust()
	{
	  try
	  {
	    if (!this.m_bIntraday || !Global.bMemDBAdjust ) return false;
	  	
	    // Needs at least two bars or this throws, which is caught below.
	    ChartTickInfo lcti2 = (ChartTickInfo) m_vecTicks.elementAt(m_vecTicks.size()-2);
	    
			ChartTickInfo lcti1 = (ChartTickInfo) m_vecTicks.lastElement();
			String sAT= Global.adjustTime2(this.getEndTime(lcti2.m_sTime, false));
			
			int type= this.m_iType;
			
			String sHost = SP_DataFetch.getDS();
			
			String sPage="memgetintradayafter.asp";
			int len=5;
      if (Global.bFXCM) {sPage="fxcmgetintradayafter.asp"; len=6;}
      if ( Global.bCMC) len=6;
			
			String sLink = sHost+sPage+"?symbol="+  Global.convertSymbol(m_sSymbol,len) +"&type=" +m_iType + "&time="+ Global.enCode( sAT);
					
			Vector vafter = DataServerAgent.loadTickVector(sLink);
			
			if (vafter == null || vafter.size() == 0) return false;

			if (Global.bDebug) System.out.println( "MemDB Update"); 
			
			// check lcti1's time == first of vafter
			
			
			if (vafter.size() >0)
			{
  			ChartTickInfo cti = (ChartTickInfo) vafter.firstElement();
  			
  			// Only a fetched bar whose time equals the last bar's, ignoring case, updates it.
  			if ( cti.m_sTime.equalsIgnoreCase(lcti1.m_sTime))
  				updateHLC(cti.m_fHigh, cti.m_fLow, cti.m_fExit, cti.m_sTime);
			}

	  }
	  catch (Exception e)
	  { e.printStackTrace();}
		
  	return true;
	}
	
	void updateCDS(Vector vafter, ChartDataSeries cds)
	{
		String sCDSAT =cds.getAfterTime();
		
		if ( sCDSAT != null && cds.m_sSymbol.equalsIgnoreCase(m_sSymbol ))
		{					
			if (Global.bDebug) System.out.println( cds.m_iType);
			
  		for (int j=0; j<vafter.size(); j++)
  		{
  			ChartTickInfo acti = (ChartTickInfo) vafter.elementAt(j); 
  			// Only ticks at or after the series' last time are merged. Date.parse throws on
  			// unparsable text.
  			long l = Date.parse(acti.m_sTime) - Date.parse(sCDSAT);
  			if ( l>=0 ) 
  			{
  				cds.updateHLC(acti.m_fHigh,  acti.m_fLow , acti.m_fExit, acti.m_sTime);
  				if (Global.bDebug) System.out.println( acti.toString()); 
  				ChartTickInfo cc =  (ChartTickInfo) cds.m_vecTicks.lastElement();
  				if (Global.bDebug) System.out.println( cc.m_fExit);
  			}
  		}
  		
  		cds.updateCharts();
		}
	}
	
	String getAfterTime()
	{
		if ( m_bIntraday )
		{
			ChartTickInfo cti= (ChartTickInfo) this.m_vecTicks.lastElement();
			return cti.m_sTime;
		}
		else
			return sDailyTime;

	}
	
	static void fillupData()
	{
		String s = "";
		for (int i=0; i<LoadManager.gvSeries.size(); i++)
		{
			try
			{
  			ChartDataSeries cds= ( ChartDataSeries ) LoadManager.gvSeries.elementAt(i);
  			// One fetch per symbol, since memDBUpdate(false) already updates every series of that
  			// symbol. s records the symbols done, separated by '*'.
  			if ( s.indexOf(cds.m_sSymbol) == -1)
  			{
  				cds.memDBUpdate(false);
  				s+= cds.m_sSymbol +'*';
  			}
			}catch (Exception e)
			{ e.printStackTrace();}
		}
	}
		
	
	public String getEndTime(String sT, boolean bInc)
	{
		int iI = getInterval(m_iType);
		
		if (iI == 0) // daily
		{
			int m_iType = this.m_iType;
		}
		
		 
		 
		if ( m_bIntraday)
		{
			Date dt = new Date( Date.parse(sT) - Global.iLocalTime *60L *1000L);
			int iM = dt.getHours() * 60 + dt.getMinutes();
			// Rounds up to the next interval boundary, counted in minutes of the local-adjusted
			// day. With iI=15 and 10:07, iM=607 and 607%15=7, so iAdd=8, giving 10:15. iI must be
			// nonzero here or % throws.
			int iAdd = iI - iM%iI;
			
			// A time already on a boundary stays put unless bInc asks for the following boundary.
			if  (iM%iI == 0 && !bInc) iAdd = 0;
				
			String s = Global.adjustTime(sT, iAdd * 60L *1000L );

			return s;
		}
		else
		{
			// daily
			String s;
			// Strings longer than 15 characters carry a time of day; shorter ones are taken as a
			// bare date.
			if ( sT.length() > 15)
			{
				long l = Date.parse(sT);
				
				Date dt = new Date(l-Global.iLocalTime*60L*1000L);
				
				int iM = 7*60;
				// Sundays get three more hours before the date is cut to 10 characters.
				if (dt.getDay() ==0) iM+=3*60;
				
				s = Global.adjustTime(sT, (iM-Global.iLocalTime)*60L*1000L);
			}
			else
			{
				s= sT;
			}
	
			s = s.substring(0,10);
			if (iI == 1440) return s;
			
			if ( iI == 10080)
			{
				Date dt = new Date(s); 
				// getDay is 0 for Sunday, so this moves to day 5 of the same week. A Saturday
				// steps back one day.
				int iD = 5 - dt.getDay();

				String s2 = Global.adjustTime(s, iD*24L*60L*60L*1000L);
				return s2.substring(0,10);
			}
			else
			if ( iI > 10080)
			{
				Date dt = new Date(s);
				int iM = dt.getMonth();
				// Moves to the month's last day from the table; the 10th of a 30-day month adds 20
				// days.
				int iD = iMonth[iM] - dt.getDate();
				
        String s2 = Global.adjustTime(s, iD*24L*60L*60L*1000L);
        return s2.substring(0,10);
			}			
		}
		return sT;
	}
	
	/**
	 * Days per month indexed by Date.getMonth(), 0 for January; February is always 28.
	 */
	static int [ ] iMonth = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
	
	public String getDate(String sT)
	{
		int iM = 7*60;
		Date dt = new Date( Date.parse(sT) - Global.iLocalTime *60L *1000L);
		if (dt.getDay()==0) iM = 24*60; // Sunday
		
		if (sT.length() > 15) 
		{
  		String s = Global.adjustTime(sT, (iM-Global.iLocalTime)*60L*1000L);
  	  s = s.substring(0,10);
		  return s;
		}
		else
			return sT;
	}
	
	
	public String addMin(String sT)
	{
		String s = Global.adjustTime(sT, 1*60L *1000L);
		return s;
	}
	
	public String decMin(String sT)
	{
		String s = Global.adjustTime(sT, -1*60L *1000L);
		return s;
	}
}
