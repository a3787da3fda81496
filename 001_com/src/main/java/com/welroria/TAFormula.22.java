package com.welroria;
import java.util.Vector;

/*
 * Technical-analysis indicator routines (AMA, DEMA, TEMA, RSI-based and smoothing calculations).
 */
public class TAFormula {
	/**
	 * Only entry 0 is assigned in the code shown; a false return for too little history leaves
	 * m_sError unchanged.
	 */
	public static final String m_sErrors[] =  {	"Invalid input parameter.",
																"Not enough prev data."};

	/**
	 * Static and shared by every routine, so it holds the message from the most recent failed
	 * parameter check from any caller.
	 */
	public static String m_sError;

	/**
	 * Kaufman-style adaptive moving average. Needs at least iAMA + 1 previous ticks, and appends
	 * one value per element of vecTickInfo.
	 */
	public static boolean calcAMA(Vector vecTickInfo, Vector vecPrevTickInfo, int iAMA, int iFSC, int iSSC, Vector vecAMA)
	{
		if (vecTickInfo == null || vecPrevTickInfo == null || iFSC <= 0 || iSSC <= 0 || iAMA <= 0 || vecAMA == null) {
			m_sError = m_sErrors[0];
			return false;
		}

		int n, nPrev;
		n = vecTickInfo.size();
		nPrev = vecPrevTickInfo.size();

		if (nPrev < (iAMA + 1)) {
			return false;
		}		
				
		Vector /*ChartTickInfo*/ vecAll = createAll(vecTickInfo, vecPrevTickInfo, iAMA + 1);
		if (vecAll == null) return false;

		float fDir = 0.0f; /* Direction change */
		float fVol = 0.0f; /* Volatility */
		float fER = 0.0f; /* Efficiency Ratio */
		// Fast and slow constants use 2 / (period + 1), so iFSC = 2 gives 0.667 and iSSC = 30
		// gives about 0.0645.
		float fFC = 2.0f / (iFSC + 1);
		float fSC = 2.0f / (iSSC + 1);
		float fSSC = 0.0f;
		float fc = 0.0f;
		// The seed equals the first bar's price, so the first step adds nothing and the first
		// output equals that price.
		float fAMA = ((ChartTickInfo)vecAll.elementAt(iAMA)).m_fCalc; // first AMA seeded with the price
		for(int i = iAMA; i < iAMA + n; i++) {
			Object o = vecAll.elementAt(i);
			float fPrx = 0.0f;	// Price variable
			float fsum = 0.0f;
			String sTime = null;

			if (!(o instanceof ChartTickInfo)) {
				FloatTimeInfo finfo = (FloatTimeInfo)o;

				sTime = finfo.m_sTime;
				// Returns with the values already appended still in vecAMA.
				return false;
			}

			ChartTickInfo cinfo = (ChartTickInfo)o;

			fPrx = ((ChartTickInfo)o).m_fCalc;
			sTime = cinfo.m_sTime;

			fDir = Math.abs (fPrx - ((ChartTickInfo)vecAll.elementAt(i - iAMA)).m_fCalc); 
			fsum = 0.0f;
			for(int j = i - iAMA + 1; j <= i; j++) {
				fsum += Math.abs (((ChartTickInfo)vecAll.elementAt(j)).m_fCalc - ((ChartTickInfo)vecAll.elementAt(j - 1)).m_fCalc);
			}

			// The floor keeps a flat window from dividing by zero; the efficiency ratio is then 0
			// and the slow constant is used.
			if (fsum < 0.001f) fsum = 0.001f;
			// The net change can never exceed the sum of the absolute steps, so fER stays in [0,
			// 1] and fSSC stays between fSC and fFC.
			fER = fDir / fsum; // efficiency ratio
			fSSC = fER * (fFC - fSC) + fSC; // SSC - smoothing constant
			// Squaring makes the slow end slower still, for example 0.0645 squared is about 0.0042
			// per bar.
			fc = fSSC * fSSC;
			fAMA += fc * (fPrx - fAMA); // AMA formula
			vecAMA.addElement(new FloatTimeInfo(fAMA, sTime));
		}

		return true;
	}

	public static boolean calcDEMA(Vector vecTickInfo, Vector vecPrevTickInfo, int iEMA, Vector vecDEMA )
	{
		int n, nPrev;
		if (vecTickInfo == null || vecPrevTickInfo == null || iEMA <= 0 || vecDEMA == null) {
			m_sError = m_sErrors[0];
			return false;
		}

		n = vecTickInfo.size();
		nPrev = vecPrevTickInfo.size();

		// DEMA needs two EMA warm-up windows of iEMA bars each.
		if (nPrev < (iEMA * 2)) {
			return false;
		}

		Vector /*ChartTickInfo*/ vecAll = createAll(vecTickInfo, vecPrevTickInfo, iEMA * 2);
		if (vecAll == null) return false;

		//vector with all data for the first EMA
		Vector /*ChartTickInfo*/ vecData = new Vector();
		Vector /*ChartTickInfo*/ vecDataPrev = new Vector();

		int i;
		// The first iEMA bars seed the first EMA and the rest are smoothed.
		for (i = 0; i < vecAll.size(); i++) {
			if (i < iEMA) {
				vecDataPrev.add(vecAll.elementAt(i));
			} else {
				vecData.add(vecAll.elementAt(i));
			}
		}

		Vector /*FloatTimeInfo*/ vecEMA1 = new Vector();
		if (!calcEMA2(vecData, vecDataPrev, iEMA, vecEMA1)) //calc first EMA
			return false;

		//vector with all data for the second EMA
		Vector /*FloatTimeInfo*/ vecData2 = new Vector();
		Vector /*FloatTimeInfo*/ vecDataPrev2 = new Vector();
	
		for(i = 0; i < vecEMA1.size(); i++) { //first EMA data
			if (i < iEMA) {
				vecDataPrev2.add(vecEMA1.elementAt(i));
			} else {
				vecData2.add(vecEMA1.elementAt(i));
			}
		}

		Vector /*FloatTimeInfo*/ vecEMA2 = new Vector();
		if (!calcEMA2(vecTickInfo, vecPrevTickInfo, iEMA, vecEMA2))//EMA of the original data
			return false;

		Vector /*FloatTimeInfo*/ vecEMA3 = new Vector();
		if (!calcEMA2(vecData2, vecDataPrev2, iEMA, vecEMA3)) //calc second EMA
			return false;

		// vecEMA2 is read at the same index as vecEMA3, so it must hold at least as many values.
		for(i = 0; i < vecEMA3.size() ; i++) {
			// DEMA = 2 * EMA - EMA(EMA).
			float fDEMA = ((FloatTimeInfo) vecEMA2.elementAt(i)).m_fVal * 2.0f - ((FloatTimeInfo) vecEMA3.elementAt(i)).m_fVal;
			String sTime = ((FloatTimeInfo) vecEMA3.elementAt(i)).m_sTime;
			vecDEMA.add(new FloatTimeInfo(fDEMA, sTime));
		}

		return true;
	}

	public static boolean calcTEMA(Vector vecTickInfo, Vector vecPrevTickInfo, int Length, Vector /*FloatTimeInfo*/ vecTEMA )
	{
		if (vecTickInfo == null || vecPrevTickInfo == null || Length <= 0 || vecTEMA == null) {
			m_sError = m_sErrors[0];
			return false;
		}

		  int n, nPrev;
	
		  n = vecTickInfo.size();
		  nPrev = vecPrevTickInfo.size();

		  // Three chained EMAs each consume a Length-bar warm-up.
		  if (nPrev < (Length * 3)) {
			return false;
		  }

		  Vector /*FloatTimeInfo*/  vecEMA1 = new Vector(); 
		  Vector /*FloatTimeInfo*/  vecEMA2 = new Vector(); 
		  int i;

		  Vector /*FloatTimeInfo*/ vec1 = new Vector();
		  Vector /*FloatTimeInfo*/ vecPrev1 = new Vector();
		  Vector /*FloatTimeInfo*/ vec2 = new Vector();
		  Vector /*FloatTimeInfo*/ vecPrev2 = new Vector();
		  Vector /*FloatTimeInfo*/ vec3 = new Vector();
		  Vector /*FloatTimeInfo*/ vecPrev3 = new Vector();
		
		  vec1 = createAll(vecTickInfo, vecPrevTickInfo, 2 * Length);

		  // Takes the first nPrev - 2 * Length previous ticks as warm-up for the first EMA.
		  for (i = 0 ; i < (nPrev - (Length * 2)); i++) {
			vecPrev1.addElement(vecPrevTickInfo.elementAt(i));
		  }

		  // The results of all three calcEMA2 calls are ignored, and the later index loops assume
		  // each produced enough values.
		  calcEMA2(vec1, vecPrev1, Length, vecEMA1);

		  for (i = 0 ; i < Length; i++) {
			  vecPrev2.addElement(vecEMA1.elementAt(i));
		  }
	
		  // Needs vecEMA1 to hold n + 2 * Length values.
		  for (i = Length ; i < n + 2*Length; i++) {
			  vec2.addElement(vecEMA1.elementAt(i));
		  }

		  calcEMA2(vec2, vecPrev2, Length, vecEMA2);

		  for (i = 0; i < Length; i++) {
			  vecPrev3.addElement(vecEMA2.elementAt(i));
		  }
	
		  // Needs vecEMA2 to hold n + Length values.
		  for (i = Length; i < n + Length; i++) {
			  vec3.addElement(vecEMA2.elementAt(i));
		  }

		  calcEMA2(vec3, vecPrev3, Length, vecTEMA);
	
		  // Rewrites vecTEMA in place as 3 * EMA1 - 3 * EMA2 + EMA3, with vec2 shifted by Length
		  // to line up with vec3.
		  for (i = n - 1; i > 0; i--) {
			float f3 = ((FloatTimeInfo) vecTEMA.elementAt(i)).m_fVal;
			float f2 = ((FloatTimeInfo) vec3.elementAt(i)).m_fVal;
			float f1 = ((FloatTimeInfo) vec2.elementAt(i + Length)).m_fVal;
			float f = 3 * f1 - 3 * f2 + f3;
			((FloatTimeInfo) vecTEMA.elementAt(i)).m_fVal = f;
		  }

		  return true;
	}

	// RSI of the 1-2-2-1 weighted smoothed close
	public static boolean SRSI(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriod, Vector vecRSI)
	{
		if (vecTickInfo == null || vecPrevTickInfo == null || iPeriod <= 0 || vecRSI == null) {
			m_sError = m_sErrors[0];
			return false;
		}

		int n, nPrev;

		n = vecTickInfo.size();
		nPrev = vecPrevTickInfo.size();

		// Each step smooths four closes, so the oldest one read lies iPeriod + 3 bars before the
		// current bar.
		if (nPrev < iPeriod + 4) {
			return false;
		}

		String sTime = null;
		float fRSI = 0.0f;
		float CD23 = 0.0f;
		float CU23 = 0.0f;

		Vector /*ChartTickInfo*/ vecAll = createAll(vecTickInfo, vecPrevTickInfo, iPeriod + 4);
		if (vecAll == null) return false;

		for(int i = iPeriod + 4; i < n + iPeriod + 4; i++) {
			float fSmooth23 = 0.0f;
			CD23 = CU23 = 0.0f;

			float c0 = ((ChartTickInfo) vecAll.elementAt(i - iPeriod)).m_fExit;
			float c1 = ((ChartTickInfo) vecAll.elementAt(i - iPeriod - 1)).m_fExit;
			float c2 = ((ChartTickInfo) vecAll.elementAt(i - iPeriod - 2)).m_fExit;
			float c3 = ((ChartTickInfo) vecAll.elementAt(i - iPeriod - 3)).m_fExit;

			float fSmooth23_1;
			// Weights 1-2-2-1 sum to 6. Closes 13, 12, 11 and 10 (newest first) give (13 + 24 + 22
			// + 10) / 6 = 11.5.
			fSmooth23_1 = (c0 + 2 * c1 + 2 * c2 + c3) / 6;

			for( int j = i - iPeriod + 1; j <= i; j++) {
				c0 = ((ChartTickInfo) vecAll.elementAt(j)).m_fExit;
				c1 = ((ChartTickInfo) vecAll.elementAt(j - 1)).m_fExit;
				c2 = ((ChartTickInfo) vecAll.elementAt(j - 2)).m_fExit;
				c3 = ((ChartTickInfo) vecAll.elementAt(j - 3)).m_fExit;

				fSmooth23 =	(c0 + 2 * c1 + 2 * c2 + c3) / 6;
				// A tie adds zero to CD23, so it has no effect.
				if (fSmooth23 > fSmooth23_1) {
					CU23 += fSmooth23 - fSmooth23_1;
				} else {
					CD23 += fSmooth23_1 - fSmooth23;
				}
				fSmooth23_1 = fSmooth23;
			}

			// With no movement at all the result is 0, not 50.
			if (CU23 + CD23 != 0) {
				fRSI = CU23 / (CU23 + CD23) * 100;
			} else fRSI = 0;
			sTime = ((ChartTickInfo) vecAll.elementAt(i)).m_sTime;
			vecRSI.addElement(new FloatTimeInfo(fRSI, sTime));
		}

		return true;
	}

	//IFish Indicator (Inverse Fisher Transform)
	public static void IFish(Vector vecTickInfo, Vector vecPrevTickInfo, int iRSIPeriod, int iWMAPeriod, Vector vecIFish)
	{
		int i;

		// No null or range checks and no error message: too little history just returns with
		// vecIFish unchanged.
		if (vecPrevTickInfo.size() < iRSIPeriod + iWMAPeriod) return;

		Vector vecData = new Vector();
		Vector vecPrev = new Vector();

		// Of the last iRSIPeriod + iWMAPeriod previous ticks, the first iRSIPeriod seed the RSI
		// and the rest are prepended to the data.
		for(i = 0; i < iRSIPeriod + iWMAPeriod; i++) {
			if (i < iRSIPeriod) {
				vecPrev.addElement(vecPrevTickInfo.elementAt(vecPrevTickInfo.size() - iRSIPeriod - iWMAPeriod + i));
			} else {
				vecData.addElement(vecPrevTickInfo.elementAt(vecPrevTickInfo.size() - iRSIPeriod - iWMAPeriod + i));
			}
		}

		for (i = 0; i < vecTickInfo.size(); i++) {
			vecData.addElement(vecTickInfo.elementAt(i));
		}

		Vector /*FloatTimeInfo*/ vecRSI = new Vector();
		
		calcRSI(vecData, vecPrev, iRSIPeriod, vecRSI);

		vecData.removeAllElements();
		vecPrev.removeAllElements();

		for(i = 0; i < vecRSI.size(); i++) {
			FloatTimeInfo fti = (FloatTimeInfo)vecRSI.elementAt(i);

			// Maps RSI 0..100 onto -5..5, so RSI 70 becomes 2. This overwrites the values inside
			// vecRSI.
			fti.m_fVal = 0.1f * (fti.m_fVal - 50);

			ChartTickInfo cti = new ChartTickInfo(fti.m_fVal, fti.m_sTime);

			// The first iWMAPeriod rescaled values seed the WMA.
			if (i < iWMAPeriod) {
				vecPrev.addElement(cti);
			} else {
				vecData.addElement(cti);
			}
		}

		calcWMA(vecData, vecPrev, iWMAPeriod, vecIFish);

		for(i = 0; i < vecIFish.size(); i++) {
			FloatTimeInfo fti = (FloatTimeInfo)vecIFish.elementAt(i);
			// (e^2x - 1) / (e^2x + 1) is tanh(x) and lies in (-1, 1). For example, x = 2 gives
			// about 0.964.
			fti.m_fVal = (float)((Math.exp(2 * fti.m_fVal) - 1) / (Math.exp(2 * fti.m_fVal) + 1));
		}
	}

	public static boolean calcPriceOscillator( Vector vecTickInfo, Vector vecPrevTickInfo, int iShortPeriod, int iLongPeriod, Vector vecPriceOscillator)
	{
		if (vecTickInfo == null || vecPrevTickInfo == null ||
			iShortPeriod <= 0 || iLongPeriod <= 0 ||
			vecPriceOscillator == null) {
			m_sError = m_sErrors[0];
			return false;
		}

		int n, nPrev;
		n = vecTickInfo.size();
		nPrev = vecPrevTickInfo.size();

		// The history must cover the longer of the two periods.
		int ip1 = Math.max(iShortPeriod, iLongPeriod);

		if (nPrev < ip1) {
			return false;
		}

		Vector /*ChartTickInfo*/ vecAll = createAll(vecTickInfo, vecPrevTickInfo, ip1);
		if (vecAll == null) return false;

		Vector /*FloatTimeInfo*/ vecMAShort = new Vector();
		Vector /*FloatTimeInfo*/ vecMALong = new Vector();
		Vector /*FloatTimeInfo*/ vecstddev = new Vector();

		float fs;
		float fl;
		calcMA(vecTickInfo, vecPrevTickInfo, iShortPeriod, vecMAShort, vecstddev);
		calcMA(vecTickInfo, vecPrevTickInfo, iLongPeriod, vecMALong, vecstddev);

		// vecMALong is read at the same index, so both averages must be the same length.
		for (int i = 0; i < vecMAShort.size(); i++) {
			fs = ((FloatTimeInfo) vecMAShort.elementAt(i)).m_fVal;
			fl = ((FloatTimeInfo) vecMALong.elementAt(i)).m_fVal;

			// Percentage gap between the averages, so 105 against 100 gives 5. A zero long average
			// gives a float Infinity or NaN, not an exception.
			float fPO = (fs - fl) / fl * 100.0f;
			String sTime = ((FloatTimeInfo)vecMAShort.elementAt(i)).m_sTime;
			vecPriceOscillator.addElement(new FloatTimeInfo(fPO, sTime));
		}

		return true;
	}

// Stochastic Momentum Index
// SMI = 100 * D1 / D2
// Signal = EMA(SMI)
// lp = long period
// sm, dsmp - smoothing periods
// sig - signal line period
	public static boolean calcSMI( Vector vecTickInfo, 
																 Vector vecPrevTickInfo, 
																 int lp, int sm, int dsmp, int sig, 
																 Vector /*FloatTimeInfo*/ vecSMI,
																 Vector /*FloatTimeInfo*/ vecSMI_sig )
	{
		if (vecTickInfo == null || vecPrevTickInfo == null || lp <= 0 || 
				vecSMI == null || vecSMI_sig == null || sm <= 0 || 
				dsmp <= 0 || sig <= 0) {
			m_sError = m_sErrors[0];
			return false;
		}

		int n, nPrev;
		n = vecTickInfo.size();
		nPrev = vecPrevTickInfo.size();

		int length = lp + sm + dsmp + sig;

		// Every stage (range, two smoothings, signal) takes its own warm-up from this history.
		if (nPrev < length) {
			return false;
		}

		Vector /*ChartTickInfo*/ vecAll = new Vector();
		vecAll = createAll(vecTickInfo, vecPrevTickInfo, length);

		Vector /*FloatTimeInfo*/ vecHHV = new Vector();
		Vector /*FloatTimeInfo*/ vecLLV = new Vector();

		Vector /*FloatTimeInfo*/ vecEMA1 = new Vector();
		Vector /*FloatTimeInfo*/ vecEMA1Prev = new Vector();
		Vector /*FloatTimeInfo*/ vecEMA1res = new Vector();

		Vector /*FloatTimeInfo*/ vecEMA2 = new Vector();
		Vector /*FloatTimeInfo*/ vecEMA2Prev = new Vector();
		Vector /*FloatTimeInfo*/ vecEMA2res = new Vector();

		Vector /*FloatTimeInfo*/ vecEMA3 = new Vector();
		Vector /*FloatTimeInfo*/ vecEMA3Prev = new Vector();
		Vector /*FloatTimeInfo*/ vecEMA3res = new Vector();

		Vector /*FloatTimeInfo*/ vecEMA4 = new Vector();
		Vector /*FloatTimeInfo*/ vecEMA4Prev = new Vector();
		Vector /*FloatTimeInfo*/ vecEMA4res = new Vector();

		Vector /*FloatTimeInfo*/ vecSMIPrev = new Vector();
				

		String sTime = null;
		int i;
		// vecHHV[k] and vecLLV[k] describe the lp bars ending at vecAll[k + lp].
		for(i = lp; i < vecAll.size(); i++) {
			sTime = ((ChartTickInfo)vecAll.elementAt(i)).m_sTime;

			float fHHV = 0.0f;
			// LLV starts at Float.MAX_VALUE so the first low always replaces it.
			float fLLV = Float.MAX_VALUE;

			for(int j = i - lp + 1; j <= i; j++) {
				ChartTickInfo info = (ChartTickInfo)vecAll.elementAt(j);
				float fh = info.m_fHigh;
				if (fh > fHHV) fHHV = fh;
				float fl = info.m_fLow;
				if (fl < fLLV) fLLV = fl;
			}

			vecHHV.addElement(new FloatTimeInfo(fHHV, sTime));
			vecLLV.addElement(new FloatTimeInfo(fLLV, sTime));
		}

		for(i = 0; i < vecHHV.size(); i++) {
			sTime = ((FloatTimeInfo) vecHHV.elementAt(i)).m_sTime;
			float fHHV = ((FloatTimeInfo) vecHHV.elementAt(i)).m_fVal;
			float fLLV = ((FloatTimeInfo) vecLLV.elementAt(i)).m_fVal;
			// i + lp is the bar that vecHHV[i] was built for.
			float fClose = ((ChartTickInfo) vecAll.elementAt(i + lp)).m_fExit;

			// Close minus the range midpoint. High 110, low 90 and close 105 give 5 against a
			// range of 20, which is 25 after the ratio below.
			float fCalc = (float)(fClose - 0.5 * (fHHV + fLLV));
			// The first sm values seed each EMA rather than being smoothed.
			if (i < sm) {
				vecEMA1Prev.addElement(new FloatTimeInfo(fCalc, sTime));
			} else {
				vecEMA1.addElement(new FloatTimeInfo(fCalc, sTime));
			}

			fCalc = fHHV - fLLV;
			if (i < sm) {
				vecEMA2Prev.addElement(new FloatTimeInfo(fCalc, sTime));
			} else {
				vecEMA2.addElement(new FloatTimeInfo(fCalc, sTime));
			}
		}

		// Return values are not checked, and vecEMA2res is later indexed alongside vecEMA1res.
		calcEMA2(vecEMA1, vecEMA1Prev, sm, vecEMA1res);
		calcEMA2(vecEMA2, vecEMA2Prev, sm, vecEMA2res);

		for(i = 0; i < vecEMA1res.size(); i++) {
			sTime = ((FloatTimeInfo) vecEMA1res.elementAt(i)).m_sTime;

			float fCalc = ((FloatTimeInfo) vecEMA1res.elementAt(i)).m_fVal;
			if (i < dsmp) {
				vecEMA3Prev.addElement(new FloatTimeInfo(fCalc, sTime));
			} else {
				vecEMA3.addElement(new FloatTimeInfo(fCalc, sTime));
			}
		
			fCalc = ((FloatTimeInfo) vecEMA2res.elementAt(i)).m_fVal;
			if (i < dsmp) {
				vecEMA4Prev.addElement(new FloatTimeInfo(fCalc, sTime));
			} else {
				vecEMA4.addElement(new FloatTimeInfo(fCalc, sTime));
			}
		}

		calcEMA2(vecEMA3, vecEMA3Prev, dsmp, vecEMA3res);
		calcEMA2(vecEMA4, vecEMA4Prev, dsmp, vecEMA4res);

		for(i = 0; i < vecEMA3res.size(); i++) {
			sTime = ((FloatTimeInfo) vecEMA3res.elementAt(i)).m_sTime;
			// A zero smoothed range gives a float Infinity or NaN here.
			float fCalc = (((FloatTimeInfo) vecEMA3res.elementAt(i)).m_fVal) / (((FloatTimeInfo) vecEMA4res.elementAt(i)).m_fVal) * 100.0f;
			if (i < sig) {
				vecSMIPrev.addElement(new FloatTimeInfo(fCalc, sTime));
			} else {
				vecSMI.addElement(new FloatTimeInfo(fCalc, sTime));
			}
		}

		calcEMA2(vecSMI, vecSMIPrev, sig, vecSMI_sig);

		return true;
	}

	// Generalized DEMA: EMA * (1 + fVFact) - EMA(EMA) * fVFact
	public static boolean calcGDEMA(Vector vecTickInfo, Vector vecPrevTickInfo, int iEMA, float fVFact, Vector vecDEMA )
	{
		int n, nPrev;
		// fVFact must lie in [0, 1]: 0 gives the plain EMA and 1 gives the classic DEMA.
		if (vecTickInfo == null || vecPrevTickInfo == null || iEMA <= 0 || vecDEMA == null || (fVFact > 1.0f) || (fVFact < 0.0f)) {
			m_sError = m_sErrors[0];
			return false;
		}

		n = vecTickInfo.size();
		nPrev = vecPrevTickInfo.size();

		if (nPrev < (iEMA * 2)) {
			return false;
		}

		Vector /*ChartTickInfo*/ vecAll = createAll(vecTickInfo, vecPrevTickInfo, iEMA * 2);
		if (vecAll == null) return false;

		// vector with all data for the first EMA
		Vector vecData = new Vector();
		Vector vecDataPrev = new Vector();
		int i;

		for (i = 0; i < vecAll.size(); i++) {
			if (i < iEMA) {
				vecDataPrev.add(vecAll.elementAt(i));
			} else {
				vecData.add(vecAll.elementAt(i));
			}
		}

		Vector vecEMA1 = new Vector();
		if (!calcEMA2(vecData, vecDataPrev, iEMA, vecEMA1)) return false;//calc first EMA

		// vector with all data for the second EMA
		Vector vecData2 = new Vector();
		Vector vecDataPrev2 = new Vector();

		for (i = 0; i < vecEMA1.size(); i++)	{
			if (i < iEMA) {
				vecDataPrev2.add(vecEMA1.elementAt(i));
			} else {
				vecData2.add(vecEMA1.elementAt(i));
			}
		}

		Vector vecEMA2 = new Vector();
		if (!calcEMA2(vecTickInfo, vecPrevTickInfo, iEMA, vecEMA2))	return false;	//EMA of the original data

		Vector vecEMA3 = new Vector();
		if (!calcEMA2(vecData2, vecDataPrev2, iEMA, vecEMA3)) return false; //calc second EMA

		float ema1;		// First EMA
		float ema2;		// Second EMA
	
		for (i = 0; i < vecEMA3.size(); i++) {
			ema1 = ((FloatTimeInfo) vecEMA2.elementAt(i)).m_fVal;
			ema2 = ((FloatTimeInfo) vecEMA3.elementAt(i)).m_fVal;
		
			// EMA 10, EMA(EMA) 9 and fVFact 0.7 give 17 - 6.3 = 10.7.
			float fDEMA = ema1 * (1 + fVFact) - ema2 * fVFact;
			String sTime = ((FloatTimeInfo) vecEMA3.elementAt(i)).m_sTime;
			vecDEMA.add(new FloatTimeInfo(fDEMA, sTime));
		}

		return true;
	}

	// T3 moving average built from three GDEMA passes
	public static boolean calcT3EMA(Vector vecTickInfo, Vector vecPrevTickInfo, int Length, float fVFact, Vector vecT3EMA )
	{
		if (vecTickInfo == null || vecPrevTickInfo == null || Length <= 0 || vecT3EMA == null || 
		   (fVFact > 1.0f) || (fVFact < 0.0f)) {
			m_sError = m_sErrors[0];
			return false;
		}

		int n, nPrev;
		n = vecTickInfo.size();
		nPrev = vecPrevTickInfo.size();

		// Each of the three GDEMA passes needs 2 * Length bars of history.
		if (nPrev < Length * 6) {
			return false;
		}

		Vector vecGDEMA1 = new Vector(); 
		Vector vecGDEMA2 = new Vector(); 
		int i;

		Vector vec1 = new Vector();
		Vector vecPrev1 = new Vector();
		Vector vec2 = new Vector();
		Vector vecPrev2 = new Vector();
		Vector vec3 = new Vector();
		Vector vecPrev3 = new Vector();
		
		vec1 = createAll(vecTickInfo, vecPrevTickInfo, 4 * Length);

		// The first 2 * Length previous ticks serve as warm-up for the first pass.
		for (i = 0 ; i < 2 * Length; i++) {
			vecPrev1.addElement(vecPrevTickInfo.elementAt(i));
		}

		calcGDEMA(vec1, vecPrev1, Length, fVFact, vecGDEMA1);
		// Each pass feeds its first 2 * Length outputs to the next pass as warm-up.
		for (i = 0 ; i < 2 * Length; i++) {
			vecPrev2.addElement(vecGDEMA1.elementAt(i));
		}

		for (i = 2 * Length; i < vecGDEMA1.size(); i++) {
			vec2.addElement(vecGDEMA1.elementAt(i));
		}

		calcGDEMA(vec2, vecPrev2, Length, fVFact, vecGDEMA2);
		for (i = 0 ; i < 2 * Length; i++) {
			vecPrev3.addElement(vecGDEMA2.elementAt(i));
		}

		for (i = 2 * Length; i < vecGDEMA2.size(); i++) {
			vec3.addElement(vecGDEMA2.elementAt(i));
		}

		// Returns true whatever the three calcGDEMA calls return.
		calcGDEMA(vec3, vecPrev3, Length, fVFact, vecT3EMA);

		return true;
	}

};
