package com.welroria;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

public class TAFormula {
	public static String m_sError;
	public static final String[] m_sErrors = {
		"Invalid input parameter.",
		"Not enough prev data.",
	};
	
	
	static public boolean tickCnt(Vector vecTickInfo, int iType, String symbol, Vector vecTicCnt){
		ChartDataSeries cds= LoadManager.getCDS(symbol,iType,null);
		int iFx_id=cds.m_iStockID;
		String sLink;
		if(Global.bDesktop) sLink=FXLogin.sServer;
		else sLink=SP_DataFetch.getDS();
		boolean bInterday=false;
		
		
		if(interORintraDay(iType) == 1){//intraday
			// The random foo value makes each request URL differ.
			sLink += "getTicCnt.asp?fx_id="+iFx_id+"&type="+iType+"&foo="+ (int)( Math.random()*100000000);
		}else if(interORintraDay(iType) == 2){//interday
			bInterday=true;
			sLink += "getinterdaytic.asp?fx_id="+iFx_id+"&type="+iType+"&foo="+ (int)( Math.random()*100000000);
		}else
			return false;
		
		ThreadURL reader= DataServerAgent.getReader(sLink);
		
		try{
			String sLine=reader.readLine();
			Vector vecTicks= new Vector();
			HashMap hmTicks=new HashMap();
			while(sLine !=null){
				// Records are split on '!', fields on '|', and each field is "id*value". Fields
				// without exactly two parts are ignored.
				StringTokenizer st= new StringTokenizer(sLine,"!");
				while(st.hasMoreTokens()){
					String sVolOrTime="";
					String sEachCTI= st.nextToken();
					ChartTickInfo cti= new ChartTickInfo();
					String delims = "[|]";
					String[] tokens = sEachCTI.split(delims);
					for (int i = 0; i < tokens.length; i++) {
						sVolOrTime=tokens[i];
						delims = "[*]";
						String[] sIDPair = sVolOrTime.split(delims);
						if(sIDPair.length==2){
							int iID=Global.getInt(sIDPair[0]);
							if(iID == 506)//volume
								{
								cti.m_iVolume=Global.getInt(sIDPair[1]);
								// Negative volumes are clamped to 0, so only records without a
								// time are dropped below.
								if(cti.m_iVolume < 0)
									cti.m_iVolume = 0;
								}
							else if(iID == 508){//time
								String sT=sIDPair[1];
								if(sT.length()<17)
									cti.m_sTime=Global.formatTime(sT);
								else cti.m_sTime=Global.adjustTime(Global.formatTime(sT));
							}
						}
						
					}
					if( cti.m_iVolume >= 0 && cti.m_sTime !=null){
						vecTicks.add(cti);
						// For a duplicate time, the map keeps the later record while the vector
						// keeps both.
						hmTicks.put(cti.m_sTime,cti);
					}
				}
				sLine=reader.readLine();
			}
		
			String lasttime="";
			// Adds exactly one entry per bar of vecTickInfo, in order, with 0 where no tick time
			// matches. A match also writes the volume back into that bar.
			for(int i=0; i<vecTickInfo.size(); i++){
				boolean bTimeMatched=false;
				String sTime="";
				sTime=((ChartTickInfo)vecTickInfo.elementAt(i)).m_sTime;
				
				ChartTickInfo cti = (ChartTickInfo) hmTicks.get(sTime); 
				int vol = 0;
				if(cti != null)
				{
					vol = cti.m_iVolume; 
					lasttime=sTime;
				}	
				
				
				String sTimeTic="";
				int j;
				for(j=0; j<vecTicks.size(); j++){
					sTimeTic=((ChartTickInfo)vecTicks.elementAt(j)).m_sTime;
					vol	= ((ChartTickInfo)vecTicks.elementAt(j)).m_iVolume;
					// Interday volumes are divided by 100 using integer division.
					if(bInterday)
						vol=vol/100;
					if(sTime.equalsIgnoreCase(sTimeTic)){
						((ChartTickInfo)vecTickInfo.elementAt(i)).m_iVolume = vol;
						vecTicCnt.add(new FloatTimeInfo(vol,sTime));
						bTimeMatched=true;
						break;
					}
				}
				if(!bTimeMatched){
					if(j==vecTicks.size()) 
						vecTicCnt.add(new FloatTimeInfo(0f,sTime));
					else vecTicCnt.add(new FloatTimeInfo(0f,sTime));
				}
			}
			
			
			return true;
		}catch(Exception e){e.printStackTrace();}
		return true;
	}
	
	
	
	/**
	 * Returns 1 for an intraday type, 2 for an interday type and 0 otherwise. tickCnt gives up on
	 * 0.
	 */
	static public int interORintraDay(int iType){
		int retVal=0;
		int[] iIntraDay=new int[]{101,201,601,801,1201,2401,
				103,303,603,1203,2403,4803,6058,12058,
				105,205,505,110,210,510,115,215,515,1015,
				230,530,1030,245,545,1045,
				216,516,1016,2016,3016,
				226,526,1026,2026,3026,
				536,1036,1536,2036,3036,4036,
				546,1046,1546,2046,3046,4046,
				566,1066,1566,2066,3066,4066,
				586,1086,1586,2086,3086,4086};

		for(int i=0; i< iIntraDay.length; i++)
			if(iIntraDay[i]== iType) {retVal=1; break;}

		int[] iInterDay=new int[]{11,31,61,121,361,12014,
				35,65,125,365,12054};
		for(int i=0; i< iInterDay.length; i++)
			if(iInterDay[i]== iType){retVal=2; break;}
		return  retVal;
	}
	
	
	
	static public boolean VWAP(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriodLR, Vector vecVWAP){
		if( vecTickInfo == null || vecPrevTickInfo == null || iPeriodLR <= 0 || vecVWAP == null){
			m_sError = m_sErrors[0];
			return false;
		}
		
		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		// Too little history returns false without setting m_sError.
		if(nPrev<iPeriodLR) return false;

		Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iPeriodLR);
		if(vecAll==null) return false;

		// MA
		float fVWAP=0f;
		// The loop reads vecAll at indices 0 to iPeriodLR+n-1. The first iPeriodLR entries must be
		// earlier bars and the next n the current ones.
		for(int i=iPeriodLR; i<iPeriodLR+n; i++){
			float fSumVol=0.0f;
			float fSumTP=0.0f;
			for(int j=i-iPeriodLR; j<i; j++){
				float fh = ((ChartTickInfo)vecAll.elementAt(j)).m_fHigh;
				float fl = ((ChartTickInfo)vecAll.elementAt(j)).m_fLow;
				float fc = ((ChartTickInfo)vecAll.elementAt(j)).m_fExit;
				float ftp=(fh+fl+fc)/3.0f;
				float fvol=((ChartTickInfo)vecAll.elementAt(j)).m_iVolume;
				fSumTP+=ftp*fvol;
				fSumVol+=fvol;
			}
			String sTime = ((ChartTickInfo)vecAll.elementAt(i)).m_sTime;
			// The window is the iPeriodLR bars before bar i, not bar i itself. Typical prices 10
			// and 12 with volumes 100 and 300 give (1000+3600)/400 = 11.5. A window with zero
			// volume keeps the previous value, and before any value exists it uses the bar's
			// m_fExit.
			if(fSumVol>0f) fVWAP = fSumTP/fSumVol;
			else if(fVWAP==0f) fVWAP=((ChartTickInfo)vecAll.elementAt(i)).m_fExit;
			vecVWAP.addElement(new FloatTimeInfo(fVWAP,sTime));
		}
		return true;
	}



	static public boolean NVO(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriod, Vector vecNVO){
		if( vecTickInfo == null || vecPrevTickInfo == null || iPeriod <= 0 || vecNVO == null){
			m_sError = m_sErrors[0];
			return false;
		}
		
		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		if(nPrev<iPeriod) return false;

		Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iPeriod);
		if(vecAll==null) return false;

		// MA
		for(int i=iPeriod; i<iPeriod+n; i++){
			float fSumVol=0.0f;
			for(int j=i-iPeriod; j<i; j++){
				float fvol=((ChartTickInfo)vecAll.elementAt(j)).m_iVolume;
				fSumVol+=fvol;
			}

			float fNV=fSumVol/(float)iPeriod;

			// Bar i's volume is compared with the average of the iPeriod bars before it. An
			// average of 200 and a volume of 300 give 1.5, so NVO = 50, drawn blue. An average of
			// 1 or less gives -100.
			if(fNV>1.0f) fNV=((ChartTickInfo)vecAll.elementAt(i)).m_iVolume/fNV; 
			else fNV=0;
			float fNVO=fNV*100f - 100f;
			String sTime = ((ChartTickInfo)vecAll.elementAt(i)).m_sTime;
			FloatTimeInfo fti = new FloatTimeInfo(fNVO,sTime);
			if(fNVO>=50)fti.m_Color=Color.blue;
			else if(fNVO<=-50)fti.m_Color=Color.RED;
			else fti.m_Color= Color.BLACK;
			vecNVO.addElement(fti);
		}
		return true;
	}
	
	
	static public boolean power10(Vector vecTickInfo, int iPeriod, String sSymbol,int iType, Vector vecP10, Color crUp, Color crDown){
		// Only period 26 is computed. Any other period yields a flat green line at 50 for every
		// bar.
		if(iPeriod==26){
			
			ChartDataSeries cds5min5day= LoadManager.getCDS(sSymbol,505,null);
			ChartDataSeries cds10min5day= LoadManager.getCDS(sSymbol,510,null);
			
			Vector vData5min= new Vector();
			Vector vPrev5min= new Vector();
			Vector vdata10min= new Vector();
			Vector vPrev10min= new Vector();
			// The last 576 bars are the current data and everything before them is the history.
			// The 10-minute series below splits the same way at 432.
			int iSize=cds5min5day.getCDS().size();
		
			// get 5 min data
			
			for(int i=0; i<iSize; i++)
				if( (i >= iSize - 576)){ 
					vData5min.add(cds5min5day.getCDS().elementAt(i));
				}else{
					vPrev5min.add(cds5min5day.getCDS().elementAt(i));
				}
	
			// get 10 min data
			
			iSize=cds10min5day.getCDS().size();
			for(int i=0; i<iSize; i++)
				if( (i >= iSize - 432)){ 
					vdata10min.add(cds10min5day.getCDS().elementAt(i));
				}else{
					vPrev10min.add(cds10min5day.getCDS().elementAt(i));
				}
			
			
			Vector vFR1=new Vector();
			calcRSI(vdata10min, vPrev10min, 3, vFR1);
			
			Vector vFVR1=new Vector();
			Vector vFVR2=new Vector();
			
			calcRSI(vData5min, vPrev5min, 3, vFVR1);
			
			SRSI(vData5min, vPrev5min, 3, vFVR2);
	
			Vector vFVSSD=new Vector();
			Vector vSlowK=new Vector();
			calcSlowKD(vData5min, vPrev5min, 5, 3, 3,vSlowK,vFVSSD);
			
			Vector vFVBO1=new Vector();
			schaff_TC(vData5min, vPrev5min, 3, 55, 89, vFVBO1);
			
			Vector vecMFI = new Vector();

			
			float FR1=0, FVR1=0, FVR2=0, FVSSD=0, FVBO1=0;
			float FR1b=0, FVR1b=0, FVR2b=0, FVSSDb=0, FVBO1b=0;

			float Fin1=0, Fin2=0, FVCRS2=0, FVCRS2b=0;
			
			int i, j=0;
			String sTime=null, sTime1=null;
			FloatTimeInfo fti=null;
			for(i=0 ; i<vecTickInfo.size(); i++){

				sTime= ((ChartTickInfo)vecTickInfo.elementAt(i)).m_sTime;
				fti=null;

				// A series with no points keeps its values from the previous bar, or 0 on the
				// first bar.
				int itimeCompare=100;
				// an empty series keeps its previous values
				if(!vFR1.isEmpty()){
					for(j=0; j<vFR1.size(); j++){
						fti=(FloatTimeInfo)vFR1.elementAt(j);
						sTime1=fti.m_sTime;
						// Each scan stops at the first point whose time is at or after the bar's
						// time. If every point is earlier, fti ends as the last point, so a series
						// that ends early repeats its final value.
						itimeCompare=timeCompare(sTime1, sTime);
						if(itimeCompare==0) {
							break;
						}else if(itimeCompare<0){
							// sTime1 is earlier, keep looking
						}else if(itimeCompare>0) break;//sTime1 is later time.
					}
					FR1= fti.m_fVal;
					// The "b" value is the point just before the match, used for the colour test.
					// When the match is the first point, the "b" value keeps what an earlier bar
					// set, or 0.
					if(j>0)
						FR1b=((FloatTimeInfo)vFR1.elementAt(j-1)).m_fVal;
				}
				
				
				if(!vFVR1.isEmpty()){
					for(j=0; j<vFVR1.size(); j++){
						fti=(FloatTimeInfo)vFVR1.elementAt(j);
						sTime1=fti.m_sTime;
						itimeCompare=timeCompare(sTime1, sTime);
						if(itimeCompare==0) {
							break;
						}else if(itimeCompare<0){
							// sTime1 is earlier, keep looking
						}else if(itimeCompare>0){
							break;
						}
					}
					FVR1=fti.m_fVal;
					if(j>0) FVR1b= ((FloatTimeInfo)vFVR1.elementAt(j-1)).m_fVal;
				}
				
				if(!vFVR2.isEmpty()){
					for(j=0; j<vFVR2.size(); j++){
						fti=(FloatTimeInfo)vFVR2.elementAt(j);
						sTime1=fti.m_sTime;
						itimeCompare=timeCompare(sTime1, sTime);
						if(itimeCompare==0) {
							break;
						}else if(itimeCompare<0){
							// sTime1 is earlier, keep looking
						}else if(itimeCompare>0){
							break;
						}
					}
					FVR2=fti.m_fVal;
					if(j>0) FVR2b=((FloatTimeInfo)vFVR2.elementAt(j-1)).m_fVal;
				}
				
				if(!vFVSSD.isEmpty()){
					for(j=0; j<vFVSSD.size(); j++){
						fti=(FloatTimeInfo)vFVSSD.elementAt(j);
						sTime1=fti.m_sTime;
						itimeCompare=timeCompare(sTime1, sTime);
						if(itimeCompare==0) {
							break;
						}else if(itimeCompare<0){
							// sTime1 is earlier, keep looking
						}else if(itimeCompare>0){
							break;
						}
					}
					FVSSD=fti.m_fVal;
					if(j>0) FVSSDb=((FloatTimeInfo)vFVSSD.elementAt(j-1)).m_fVal;
				}
				
				if(!vFVBO1.isEmpty()){
					for(j=0; j<vFVBO1.size(); j++){
						fti=(FloatTimeInfo)vFVBO1.elementAt(j);
						sTime1=fti.m_sTime;
						itimeCompare=timeCompare(sTime1, sTime);
						if(itimeCompare==0) {
							break;
						}else if(itimeCompare<0){
							// sTime1 is earlier, keep looking
						}else if(itimeCompare>0){
							break;
						}
					}
					FVBO1=fti.m_fVal;
					if(j>0) FVBO1b=((FloatTimeInfo)vFVBO1.elementAt(j-1)).m_fVal;
				}

				
				// Four equally weighted inputs: 60, 40, 50 and 70 give FVCRS2 = 55, and with FR1 =
				// 45, Fin1 = 50. The bar is coloured crUp when this is not below the same blend of
				// the "b" values.
				FVCRS2=(FVR1+FVR2+FVSSD+FVBO1)/4;
				Fin1=(FVCRS2+FR1)/2;
				FVCRS2b=(FVR1b+FVR2b+FVSSDb+FVBO1b)/4;
				Fin2=(FVCRS2b+FR1b)/2;
				
				fti= new FloatTimeInfo(Fin1,sTime);
				if(Fin1>=Fin2){fti.m_Color=crUp;}
				else fti.m_Color=crDown;
	
				vecP10.add(fti);

			}
			
		}else{	
			int i=0;
			for( i=0; i < vecTickInfo.size(); i++){
				String sTime=((ChartTickInfo)vecTickInfo.elementAt(i)).m_sTime;
				FloatTimeInfo fti= new FloatTimeInfo(50, sTime);
				fti.m_Color= Color.green;
				vecP10.add(fti);
			}
		}
		return true;
	}


	
	/**
	 * Returns Calendar.compareTo's -1, 0 or 1. If either string does not parse as "MM/dd/yyyy
	 * HH:mm:ss" it returns -100, which power10's scans treat as an earlier time.
	 */
	static public int timeCompare(String st1,String st2){
		SimpleDateFormat sdf = new SimpleDateFormat ("MM/dd/yyyy HH:mm:ss");
		int retVal=-100;
		try{
			Date dateObj=sdf.parse(st1);
			Calendar calendar1=Calendar.getInstance();
			calendar1.setTime(dateObj);

			dateObj=sdf.parse(st2);
			Calendar calendar2= Calendar.getInstance();
			calendar2.setTime(dateObj);
			retVal=calendar1.compareTo(calendar2);
		
		}catch(Exception e){e.printStackTrace();}
		
		if(retVal==0)retVal=0;
				
		return retVal;
	}

		
	
	
	static public boolean calcMFI(Vector vecTickInfo,Vector vecPrevTickInfo, Vector vecTicCnt, int iPeriod, Vector vecMFI){
		if( vecTickInfo == null || vecPrevTickInfo == null || vecTicCnt == null ||iPeriod <= 0 || vecMFI == null){
			m_sError = m_sErrors[0];
			return false;
		}
		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		String sTime=null;

		Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iPeriod+1);
		if(vecAll==null) return false;

		for(int i=iPeriod; i<n+iPeriod; i++){
			float fSumD=0f;
			float fSumU=0f;
			float fVol=0f;
			// Each window includes bar i and compares every bar with the one before it, which is
			// why createAll is asked for iPeriod+1 earlier bars.
			for(int j=i-iPeriod+1; j<=i; j++){
				fVol=((FloatTimeInfo)vecTicCnt.elementAt(j)).m_fVal;
				ChartTickInfo info1= (ChartTickInfo)vecAll.elementAt(j);
				ChartTickInfo info2= (ChartTickInfo)vecAll.elementAt(j-1);
				float ftp1= ((info1.m_fHigh +info1.m_fLow + info1.m_fExit)/3);
				float ftp2=((info2.m_fHigh +info2.m_fLow + info2.m_fExit)/3);
				if(j==i) sTime=info1.m_sTime;
				// A typical price equal to the previous one counts toward the down sum.
				if(ftp1 > ftp2) fSumU+=ftp1*fVol;
				else fSumD+=ftp1*fVol;
			}
			sTime= ((ChartTickInfo)vecAll.elementAt(i)).m_sTime;
			float fRatio;
			// With fSumU 300 and fSumD 100 the ratio is 3, so MFI = 100-100/4 = 75. A down sum at
			// or below 0.001 gives a ratio of 1, so MFI = 50.
			if(fSumD >0.001)
				fRatio=fSumU/fSumD;
			else
				fRatio=1;
			float fMFI= 100-100/(1+fRatio);
			vecMFI.addElement(new FloatTimeInfo(fMFI,sTime));
		} 
		return true;
	}
	
}
