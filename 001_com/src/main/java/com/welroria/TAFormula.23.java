package com.welroria;
import java.util.Vector;

/**
 * For simplicity, we always include prev ticks.
 * So prev ticks must be given.
 **/

public class TAFormula 
{
	/**
	 * Holds the last parameter error. It is never cleared on success, and the not-enough-data
	 * branches return false without setting it.
	 */
	public static String m_sError;
	public static final String m_sErrors[] = {
		"Invalid input parameter.",
		"Not enough prev data.",
	};
	
	// calculate adaptive moving average (Kaufman adaptive moving average)
	public static boolean calcKAMA(Vector vecTickInfo, Vector vecPrevTickInfo, int iAMA, int iFSC, int iSSC, Vector vecAMA)
	{
		if(vecTickInfo==null||vecPrevTickInfo==null||iFSC<=0||iSSC<=0||iAMA<=0||vecAMA==null)
		{
			m_sError = m_sErrors[0];
			return false;
		}

		int i, j;
		int iCount = vecTickInfo.size();
		int iPrevCount = vecPrevTickInfo.size();

		// make sure: not enough prev data
		if(iPrevCount<iAMA+1)
		{
			return false;
		}

		// ok to continue
		Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iAMA+1);
		
		if(vecAll==null) return false;

		float fDir = 0.0f;
		float fVol = 0.0f;
		float fER = 0.0f;
		// Example: iFSC=2 gives 0.667 and iSSC=30 gives about 0.0645.
		float fFC = 2.0f / (iFSC+1);
		float fSC = 2.0f / (iSSC+1);
		float fSSC = 0.0f;
		float fc = 0.0f;
		ChartTickInfo cinfo = null;
		String sTime = "";
		
		Object o;
		float fPrx = 0.0f;
		// This value is replaced on the first pass of the loop, where i==iAMA.
		float fAMA = ((ChartTickInfo)(vecAll.elementAt(iAMA))).m_fCalc;

		// Each bar reaches back iAMA positions, so index 0 of vecAll is the earliest bar the first
		// pass needs.
		for(i=iAMA; i<iAMA+iCount; i++)	// i is the 'current' bar
		{
			o = vecAll.elementAt(i);
			if(!(o instanceof ChartTickInfo))
			{
				return false;
			}
			cinfo = (ChartTickInfo)o;
			fPrx = ((ChartTickInfo)o).m_fCalc;
			sTime = cinfo.m_sTime;
			fDir = Math.abs(fPrx-((ChartTickInfo)(vecAll.elementAt(i-iAMA))).m_fCalc);	// fPrx[i]-fPrx[i-iAMA]
			fVol = 0;
			for(j=i-iAMA+1; j<=i; j++)
			{
				fVol += Math.abs(((ChartTickInfo)(vecAll.elementAt(j))).m_fCalc - ((ChartTickInfo)(vecAll.elementAt(j-1))).m_fCalc);
			}
			// A flat window would make fVol zero. With the clamp, fDir is also zero, so ER is 0
			// and the slow constant applies.
			if(fVol<0.001f) fVol = 0.001f;	// make sure fVol!=0
			// get efficiency ratio
			fER = fDir/fVol;
			// calculate a smoothed rate of change
			fSSC = fER*(fFC-fSC)+fSC;
			// squared smoothing constant
			fc = fSSC*fSSC;
			// calculate adaptive moving average (Kaufman adaptive moving average)
			if(i==iAMA) fAMA = fPrx;	// 1st one, directly use the price
			else fAMA += fc*(fPrx-fAMA);
			
			vecAMA.addElement(new FloatTimeInfo(fAMA, sTime));
		}

		return true;
	}

	// calculate VIDYA: Variable Index Dynamic Average
	public static boolean calcVIDYA(Vector vecTickInfo, Vector vecPrevTickInfo, int iCMO, int iPDS, Vector vecVIDYA)
	{
		if(vecTickInfo==null||vecPrevTickInfo==null||iCMO<=0||iPDS<=0||vecVIDYA==null)
		{
			m_sError = m_sErrors[0];
			return false;
		}

		int i, j;
		int iCount = vecTickInfo.size();
		int iPrevCount = vecPrevTickInfo.size();

		// make sure: not enough prev data
		if(iPrevCount<iCMO)
		{
			return false;
		}

		// ok to continue
		Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iCMO);
		
		if(vecAll==null) return false;

		float fSC = 2.0f / (iPDS+1);
		float fUpDay = 0.0f;
		float fDownDay = 0.0f;
		float fCMO = 0.0f;
		float fAbsCMO = 0.0f;
		float fVidya = 0.0f;
		ChartTickInfo cinfo = null;
		String sTime = "";
		
		Object o;
		float fPrx = 0.0f;
		float fPrx1 = 0.0f;

		for(i=iCMO; i<iCMO+iCount; i++)
		{
			o = vecAll.elementAt(i);
			if(!(o instanceof ChartTickInfo))
			{
				return false;
			}
			cinfo = (ChartTickInfo)o;
			sTime = cinfo.m_sTime;

			fDownDay = 0.0f;
			fUpDay = 0.0f;
			for(j=i-iCMO+1; j<=i; j++)
			{
				fPrx = ((ChartTickInfo)(vecAll.elementAt(j))).m_fCalc;
				fPrx1 = ((ChartTickInfo)(vecAll.elementAt(j-1))).m_fCalc;

				// Equal prices fall into the down branch but add zero.
				if(fPrx>fPrx1) fUpDay += (fPrx-fPrx1);
				else fDownDay += (fPrx1-fPrx);
			}

			// fCMO ranges from -100 to 100, so fAbsCMO ranges from 0 to 1 and scales the smoothing
			// constant down in choppy windows.
			fCMO = 100*(fUpDay-fDownDay)/(fUpDay+fDownDay);
			fAbsCMO = Math.abs(fCMO)/100;
			// fPrx and fPrx1 still hold the prices at i and i-1 from the last inner pass, so this
			// blends those two prices, not the previous VIDYA value.
			fVidya = fSC*fAbsCMO*fPrx+(1.0f-fSC*fAbsCMO)*fPrx1;

			vecVIDYA.addElement(new FloatTimeInfo(fVidya, sTime));
		}

		return true;
	}

	// calculate Stop Level
	public static boolean calcStopLevel(Vector vecTickInfo, Vector vecPrevTickInfo, int pds1, int pds2, float fMult, Vector vecLongStop, Vector vecShortStop)
	{
		if(vecTickInfo==null||vecPrevTickInfo==null||pds1<=0||vecShortStop==null||vecLongStop==null||pds2<=0)
		{
			m_sError = m_sErrors[0];
			return false;
		}

		int i, j;
		int iCount = vecTickInfo.size();
		int iPrevCount = vecPrevTickInfo.size();

		int length = pds1+pds2;	// make sure enough bars

		// make sure: not enough prev data
		if(iPrevCount<length)
		{
			return false;
		}

		// ok to continue
		Vector vecAll = new Vector();
		vecAll = createAll(vecTickInfo, vecPrevTickInfo, length);
		Vector vecATR = new Vector();
		vecATR = createAll(vecTickInfo, vecPrevTickInfo, pds2);

		// we always need enough prev data
		Vector vecPrevATR = new Vector();
		// The last pds2 prev bars serve as calcATR's prev data, while vecATR serves as its data.
		for(i=iPrevCount-pds2; i<iPrevCount; i++) vecPrevATR.addElement(vecPrevTickInfo.elementAt(i));
		
		Vector vecATRRslt = new Vector();
		
		if(!calcATR(vecATR, vecPrevATR, pds1, vecATRRslt)) return false;

		float fHHV = 0;	// highest
		float fLLV = 10000;	// lowest
		float fATR;
		float fPL;	// prel_long
		float fPS;	// prel_short
		
		Vector vecHHV = new Vector();
		Vector vecLLV = new Vector();
		Vector vecPrelLong = new Vector();
		Vector vecPrelShort = new Vector();

		ChartTickInfo cinfo;
		float fh;
		float fl;
			
		String sTime = null;

		// calculate highest and lowest price from pds1
		for(i=pds1; i<vecAll.size(); i++)
		{
			sTime = ((ChartTickInfo)(vecAll.elementAt(i))).m_sTime;
			fHHV = 0;	// reset
			fLLV = 10000;	// reset

			for(j=i-pds1+1; j<=i; j++)
			{
				cinfo = (ChartTickInfo)(vecAll.elementAt(j));
				fh = cinfo.m_fHigh;
				if(fh>fHHV) fHHV = fh;

				fl = cinfo.m_fLow;
				if(fl<fLLV) fLLV = fl;
			}
			
			// ATR results are offset by pds1 from vecAll, so vecATRRslt[i-pds1] belongs to bar i.
			fATR = ((FloatTimeInfo)(vecATRRslt.elementAt(i-pds1))).m_fVal;
			fPL = fHHV-fATR*fMult;
			fPS = fLLV+fATR*fMult;
			
			vecHHV.addElement(new FloatTimeInfo(fHHV, sTime));
			vecLLV.addElement(new FloatTimeInfo(fLLV, sTime));
			vecPrelLong.addElement(new FloatTimeInfo(fPL, sTime));
			vecPrelShort.addElement(new FloatTimeInfo(fPS, sTime));
		}
		
		// calculate highest and lowest price from pds2
		for(i=pds2; i<vecPrelLong.size(); i++)
		{
			sTime = ((FloatTimeInfo)(vecPrelLong.elementAt(i))).m_sTime;
			fHHV = 0;	// reset
			fLLV = 10000;	// reset

			// loop prel_long and prel_short
			for(j=i-pds2+1; j<=i; j++)
			{
				fh = ((FloatTimeInfo)(vecPrelLong.elementAt(j))).m_fVal;
				fl = ((FloatTimeInfo)(vecPrelShort.elementAt(j))).m_fVal;
				if(fh>fHHV) fHHV = fh;
				if(fl<fLLV) fLLV = fl;
			}
			
			vecLongStop.addElement(new FloatTimeInfo(fHHV, sTime));
			vecShortStop.addElement(new FloatTimeInfo(fLLV, sTime));
		}

		return true;
	}

	// calculate Historical Volatility (HVI)
	public static boolean calcHVI(Vector vecTickInfo, Vector vecPrevTickInfo, Vector vecHVI)
	{
		if(vecTickInfo==null||vecPrevTickInfo==null||vecHVI==null)
		{
			m_sError = m_sErrors[0];
			return false;
		}

		int i;
		int iCount = vecTickInfo.size();
		int iPrevCount = vecPrevTickInfo.size();

		// make sure: not enough prev data
		if(iPrevCount<101)
		{
			return false;
		}

		// ok to continue
		Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, 101);	// need 101 for per sdi
		
		if(vecAll==null) return false;
		
		Vector vecStdev10prev = new Vector();
		Vector vecStdev100prev = new Vector();
		Vector vecStdevData = new Vector();
		Vector vecStdev10 = new Vector();

		Vector vecStdev100 = new Vector();
		Vector vecMA = new Vector();	// temp output vector
		
		// calculate stdev: 10, 100
		String sTime = null;
		for(i=1; i<vecAll.size(); i++)
		{
			ChartTickInfo info = (ChartTickInfo)(vecAll.elementAt(i));
			ChartTickInfo infoPrev = (ChartTickInfo)(vecAll.elementAt(i-1));
			
			sTime = ((ChartTickInfo)(vecAll.elementAt(i))).m_sTime;
			
			float c = info.m_fCalc;	// current
			float cPrev = infoPrev.m_fCalc;	// prev
			
			// Substituting c makes the log return log(1)=0 for this bar instead of dividing by
			// zero.
			if(cPrev<0.0001) cPrev = c;	// make sure not divide by 0

			float fsi = (float)Math.log(c/cPrev);	// per sdi
			
			// Bars 1 to 90 go only to the 100-bar history, bars 91 to 100 go to both histories,
			// and bars from 101 on are data. The result is 100 prev values for the long window and
			// 10 for the short one.
			if(i<101-10)
			{
				vecStdev100prev.add(new FloatTimeInfo(fsi, sTime));
			}
			else if(i<101)
			{
				vecStdev100prev.add(new FloatTimeInfo(fsi, sTime));
				vecStdev10prev.add(new FloatTimeInfo(fsi, sTime));
			}
			else
			{
				vecStdevData.add(new FloatTimeInfo(fsi, sTime));
			}
		}

		// The same vecMA is passed to both calls as the temp output.
		calcMA(vecStdevData, vecStdev10prev, 10, vecMA, vecStdev10);
		calcMA(vecStdevData, vecStdev100prev, 100, vecMA, vecStdev100);

		// vecStdev100 is read with the same index, so both results must have the same length.
		for(i=0; i<vecStdev10.size(); i++)
		{
			sTime = ((FloatTimeInfo)(vecStdev10.elementAt(i))).m_sTime;
			float stdev10 = ((FloatTimeInfo)(vecStdev10.elementAt(i))).m_fVal;
			float stdev100 = ((FloatTimeInfo)(vecStdev100.elementAt(i))).m_fVal;
			
			// Short-window deviation over long-window deviation, so values above 1 mean recent
			// volatility exceeds the longer baseline.
			float fhvi = stdev10/stdev100;
			vecHVI.add(new FloatTimeInfo(fhvi, sTime));
		}

		return true;
	}
	
	// calculate MSROC
	public static boolean MSROC(Vector vecTickInfo, Vector vecPrevTickInfo, int period, Vector vecMSROC)
	{
		if(vecTickInfo==null||vecPrevTickInfo==null||vecMSROC==null||period<1)
		{
			m_sError = m_sErrors[0];
			return false;
		}

		int i;
		int iCount = vecTickInfo.size();
		int iPrevCount = vecPrevTickInfo.size();

		// make sure: not enough prev data
		if(iPrevCount<period*3)
		{
			return false;
		}

		// ok to continue
		Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, period*3);
		
		if(vecAll==null) return false;
		
		Vector vecLRSprev = new Vector();
		Vector vecLRSData = new Vector();
		Vector vecLRSRes = new Vector();
		Vector vecMSROCtemp = new Vector();
		Vector vecMSROCres = new Vector();
		
		// split prev and data
		String sTime = null;
		for(i=0; i<vecAll.size(); i++)
		{
			// The first period*2 bars become LRSlope3's prev data, which exactly meets its need of
			// 2*period prev bars. The remaining period bars from the prev set lead its data.
			if(i<period*2)
			{
				vecLRSprev.add(vecAll.elementAt(i));
			}
			else
			{
				vecLRSData.add(vecAll.elementAt(i));
			}
		}

		if(!LRSlope3(vecLRSData, vecLRSprev, period, vecLRSRes)) return false;
		
		float fmsroc = 0.0f;
		float fmsroc1 = 0.0f;
		// Modular System ROC = ((LRS / LRS[period bars ago] - 1) * 100)
		for(i=period; i<vecLRSRes.size(); i++)
		{
			// 100 + LRS
			float flrs = ((FloatTimeInfo)(vecLRSRes.elementAt(i))).m_fVal;
			// Adding 100 keeps the ratio's denominator away from zero when slopes are small
			// percentages. Example: 2 against 1 gives (102/101-1)*100, about 0.99.
			flrs += 100;	// 100 plus LRS
			
			// 100 + LRS[period bars ago]
			float flrs1 = ((FloatTimeInfo)(vecLRSRes.elementAt(i-period))).m_fVal;
			flrs1 += 100;	// 100 plus LRS[period bars ago]

			sTime = ((FloatTimeInfo)(vecLRSRes.elementAt(i))).m_sTime;

			fmsroc = ((float)(flrs)/(float)flrs1 - 1) * 100;	// ((LRS / LRS[period bars ago] - 1) * 100)
			// fmsroc1 starts at 0, so an outlier on the first output becomes 0.
			if(fmsroc>2000||fmsroc<-2000) fmsroc = fmsroc1;	// keep the previous value on outliers
			vecMSROC.addElement(new FloatTimeInfo(fmsroc, sTime));
			fmsroc1 = fmsroc;
		}

		return true;
	}

	// calculate linear regression slope LRS
	public static boolean LRSlope3(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriodLR, Vector vecLRS)
	{
		if(vecTickInfo==null||vecPrevTickInfo==null||iPeriodLR<=0||vecLRS==null)
		{
			m_sError = m_sErrors[0];
			return false;
		}

		int i;
		int iCount = vecTickInfo.size();
		int iPrevCount = vecPrevTickInfo.size();

		int length = iPeriodLR*2;

		// make sure: not enough prev data
		if(iPrevCount<length)
		{
			return false;
		}

		Vector vecLR = new Vector();
		Vector vecLRPrev = new Vector();
		Vector vecLRData = new Vector();

		// ok to continue
		Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, length);
		
		// split prev and data
		for(i=0; i<vecAll.size(); i++)
		{
			if(i<iPeriodLR)
			{
				vecLRPrev.add(vecAll.elementAt(i));
			}
			else
			{
				vecLRData.add(vecAll.elementAt(i));
			}
		}

		if(!calcLR(vecLRData, vecLRPrev, iPeriodLR, vecLR)) return false;

		// calculate slope of the line as percent of the exit price
		String sTime = null;
		
		// vecLR has ticks with prevs
		for(i=iPeriodLR; i<vecLR.size(); i++)
		{
			sTime = ((FloatTimeInfo)(vecLR.elementAt(i))).m_sTime;
			// The offset assumes vecLR carries iPeriodLR leading prev entries ahead of the ticks,
			// so vecLR[i] lines up with vecTickInfo[i-iPeriodLR].
			float fc = ((ChartTickInfo)(vecTickInfo.elementAt(i-iPeriodLR))).m_fExit;
			
			float fv = ((FloatTimeInfo)(vecLR.elementAt(i))).m_fVal;
			float fv1 = ((FloatTimeInfo)(vecLR.elementAt(i-iPeriodLR))).m_fVal;

			// Slope per bar over the window, then expressed as percent of the exit price. Example:
			// fv=1.2050, fv1=1.2000, period 5 gives 0.001, and an exit of 1.2 gives about 0.0833.
			float fLRS = (fv-fv1)/iPeriodLR;
			fLRS = (fLRS*100/fc)*1.0f;
			
			vecLRS.addElement(new FloatTimeInfo(fLRS, sTime));
		}
		
		try
		{
			for(i=iPeriodLR; i<vecLR.size(); i++)
			{
				float fLP0 = ((FloatTimeInfo)(vecLR.elementAt(i-1))).m_fVal;
				float fLP1 = ((FloatTimeInfo)(vecLR.elementAt(i))).m_fVal;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return true;
	}

	// Keltner Channels:
	//    Centerline = EMA(emaPeriod)
	//    Upperband = Centerline + fMultiple * ATR(atrPeriod)
	//    Lowerband = Centerline - fMultiple * ATR(atrPeriod)
	public static boolean KeltnerChannelNew(Vector vecTickInfo, Vector vecPrevTickInfo, int emaPeriod, float fMultiple, int atrPeriod, Vector vecCenter, Vector vecUpper, Vector vecLower)
	{
		if(vecTickInfo==null||vecPrevTickInfo==null||vecCenter==null||vecUpper==null||vecLower==null||emaPeriod<1||atrPeriod<1||fMultiple<0)
		{
			m_sError = m_sErrors[0];
			return false;
		}

		int i;
		int iCount = vecTickInfo.size();
		int iPrevCount = vecPrevTickInfo.size();
		
		int length = Math.max(emaPeriod, atrPeriod);

		// make sure: not enough prev data
		if(iPrevCount<length)
		{
			return false;
		}
		
		// calculate ATR and centerline
		Vector vecATR = new Vector();
		if(!calcATR(vecTickInfo, vecPrevTickInfo, atrPeriod, vecATR)) return false;
		Vector vecEMA = new Vector();
		if(!calcEMA2(vecTickInfo, vecPrevTickInfo, emaPeriod, vecEMA)) return false;
		
		String sTime = null;
		// calculate channel
		for(i=0; i<vecEMA.size(); i++)
		{
			sTime = ((FloatTimeInfo)(vecEMA.elementAt(i))).m_sTime;
			
			float fEMA = ((FloatTimeInfo)(vecEMA.elementAt(i))).m_fVal;
			// vecATR is indexed in step with vecEMA, so both calculations must yield aligned
			// series of equal length.
			float fATR = ((FloatTimeInfo)(vecATR.elementAt(i))).m_fVal;
			
			float fUpper = fEMA+(fMultiple*fATR);
			float fLower = fEMA-(fMultiple*fATR);
			
			vecUpper.addElement(new FloatTimeInfo(fUpper, sTime));
			vecLower.addElement(new FloatTimeInfo(fLower, sTime));
			vecCenter.addElement(new FloatTimeInfo(fEMA, sTime));
		}
		
		return true;
	}

	public static boolean RSI_EMA(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriod, Vector vecRSI)
	{
		if(vecTickInfo==null||vecPrevTickInfo==null||iPeriod<=0||vecRSI==null)
		{
			m_sError = m_sErrors[0];
			return false;
		}

		int i;
		int iCount = vecTickInfo.size();
		int iPrevCount = vecPrevTickInfo.size();

		// ok to continue
		String sTime = null;
		Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iPeriod);
		
		if(vecAll==null) return false;
		
		float fAvgD = 0;
		float fAvgU = 0;
		float fRSI = 0.0f;
		int j;
		float fUp;
		float fUp1;
		float fSumU = 0.0f;
		float fSumD = 0.0f;
		float fD = 0.0f;
		float fU = 0.0f;
		float fUpd = 0.0f;
		
		// Example: period 14 gives 2/15, about 0.133.
		float fExp = (float)(2d/(1+iPeriod));
		Object o;
		
		for(i=iPeriod; i<iCount+iPeriod; i++)
		{
			fUp = 0.0f;
			fUp1 = 0.0f;
			fSumU = 0;
			fSumD = 0;
			fD = 0.0f;
			fU = 0.0f;
			fUpd = 0.0f;
			
			// The first output seeds both averages with a simple mean of the first iPeriod
			// changes. Later bars use exponential smoothing.
			if(i==iPeriod)
			{
				for(j=1; j<=i; j++)
				{
					o = vecAll.elementAt(j);
					// Elements may be raw ticks (m_fCalc) or another indicator's output (m_fVal),
					// so RSI can run on a derived series.
					if(o instanceof ChartTickInfo)
					{
						fUp = ((ChartTickInfo)(vecAll.elementAt(j))).m_fCalc;
						fUp1 = ((ChartTickInfo)(vecAll.elementAt(j-1))).m_fCalc;
						if(j==i) sTime = ((ChartTickInfo)(vecAll.elementAt(j))).m_sTime;
					}
					else
					{
						fUp = ((FloatTimeInfo)(vecAll.elementAt(j))).m_fVal;
						fUp1 = ((FloatTimeInfo)(vecAll.elementAt(j-1))).m_fVal;
						if(j==i) sTime = ((FloatTimeInfo)(vecAll.elementAt(j))).m_sTime;
					}
					
					if(fUp>fUp1)
					{
						fSumU += (fUp-fUp1);
					}
					else
					{
						fSumD += (fUp-fUp1);
					}
				}

				fAvgU = fSumU/iPeriod;
				// fSumD collects the non-positive differences, so it is negated to give a positive
				// average down move.
				fAvgD = fSumD/iPeriod*(-1);
			}
			else
			{
				fD = 0.0f;	// reset
				fU = 0.0f;	// reset
				
				o = vecAll.elementAt(i);
				if(o instanceof ChartTickInfo)
				{
					fUp = ((ChartTickInfo)(vecAll.elementAt(i))).m_fCalc;
					fUp1 = ((ChartTickInfo)(vecAll.elementAt(i-1))).m_fCalc;
					sTime = ((ChartTickInfo)(vecAll.elementAt(i))).m_sTime;
				}
				else
				{
					fUp = ((FloatTimeInfo)(vecAll.elementAt(i))).m_fVal;
					fUp1 = ((FloatTimeInfo)(vecAll.elementAt(i-1))).m_fVal;
					sTime = ((FloatTimeInfo)(vecAll.elementAt(i))).m_sTime;
				}
				
				if(fUp>fUp1)	// up close, count U
				{
					fU = fUp-fUp1;
					fD = 0.0f;
				}
				else	// down close, count D
				{
					fU = 0.0f;
					fD = fUp1-fUp;
				}
				
				fUpd = fU-fAvgU;
				fAvgU += fExp*(fUpd);	// Avg = fAvg+(2/(period+1))*(U-fAvg)
				fUpd = fD-fAvgD;
				fAvgD += fExp*(fUpd);	// Avg = fAvg+(2/(period+1))*(D-fAvg)
			}
			
			// The substitute stays in fAvgD and feeds the next smoothing step. With fAvgU=0.5 and
			// no down moves, RSI is about 100-100/501, which is 99.8.
			if(fAvgD==0.0f) fAvgD = 0.001f;	// avoid divide by 0
			
			fRSI = (100.0f)-(100.0f/(1.0f+fAvgU/fAvgD));
			vecRSI.addElement(new FloatTimeInfo(fRSI, sTime));
		}
		
		return true;
	}
	
	// calculate tetherline
	// tetherline = (the maximum high for the period + the minimum low for the period) / 2
	public static boolean tetherline(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriod, Vector vecTL)
	{
		if(vecTickInfo==null||vecPrevTickInfo==null||vecTL==null||iPeriod<=0)
		{
			// Returns false without setting m_sError.
			return false;
		}

		int i;
		int iCount = vecTickInfo.size();
		int iPrevCount = vecPrevTickInfo.size();

		// ok to continue
		String sTime = null;
		Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iPeriod);
		
		if(vecAll==null) return false;
		
		for(i=iPeriod; i<iCount+iPeriod; i++)
		{
			float fhhi = 0;
			float fllo = 999999;
			sTime = ((ChartTickInfo)(vecAll.elementAt(i))).m_sTime;
			for(int j=i-iPeriod+1; j<=i; j++)
			{
				ChartTickInfo info = (ChartTickInfo)(vecAll.elementAt(j));
				float fhi = info.m_fHigh;
				float flo = info.m_fLow;

				if(fhi>fhhi) fhhi = fhi;
				if(flo<fllo) fllo = flo;
			}
			
			// Midpoint of the highest high and lowest low in the window. Example: a high of 1.30
			// and a low of 1.20 give 1.25.
			float fTether = (fhhi+fllo)/2;
			
			vecTL.addElement(new FloatTimeInfo(fTether, sTime));
		}

		return true;
	}
}
