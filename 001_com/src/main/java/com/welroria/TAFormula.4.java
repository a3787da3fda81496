package com.welroria;

import java.util.Vector;

// Technical-analysis calculations (Gann HiLo activator, A/D line, Williams %R,
// Ultimate Oscillator, linear regression, tilt and range-line helpers) that work
// on vectors of tick data.
public class TAFormula {
	/**
	 * This is shared by all callers. It is set only on invalid input and never cleared on success.
	 */
	public static String m_sError;
	public static final String[] m_sErrors = {"Invalid input parameter.", "Not enough prev data."};

	/* This function calculates Gann HiLo activator Index
	   Parameters:
	   vecTickInfo - INPUT
	   vecPrevTickInfo - INPUT
	   iPeriod - INPUT
	   vecGHLA - OUTPUT
	*/
	public static boolean calcGannHiLoActivator(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriod,
			Vector vecGHLA) {
		if(vecTickInfo == null || vecPrevTickInfo == null || iPeriod <= 0 || vecGHLA == null) {
			m_sError = m_sErrors[0];
			return false;
		}
		int n = vecTickInfo.size();

		if(n < iPeriod)
			return false;
		
		String sTime = null;
		float fprevH = 0;
		float fprevL = 0;
		float fprevG = 0;
		
		Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iPeriod);
		if(vecAll == null)
			return false;
		
		// The loop reads vecAll up to index iPeriod + n - 1, so vecAll must hold at least iPeriod
		// + n entries.
		for(int i = iPeriod; i < iPeriod + n; i++) {
			float fHSum = 0;
			float fLSum = 0;
			float fcl = 0;
			for(int j = i - iPeriod + 1; j <= i; j++) {	
				Object o = vecAll.elementAt(j);
				
				float fHMean, fLMean;
				
				if(o instanceof ChartTickInfo) {
					ChartTickInfo info = (ChartTickInfo)o;
					fHMean = info.m_fHigh;
					fLMean = info.m_fLow;
					if(j == i)
						sTime = info.m_sTime;
					// After the inner loop fcl holds the close of bar i, the last bar in the
					// window.
					fcl = info.m_fExit;
				}
				else {
					FloatTimeInfo fInfo = (FloatTimeInfo)o;
					fHMean = fInfo.m_fVal;
					fLMean = fInfo.m_fVal;
					if(j == i)
						sTime = fInfo.m_sTime;
					fcl = fInfo.m_fPrice;
				}
				fHSum += fHMean;
				fLSum += fLMean;
			}

			float fHMA = fHSum/iPeriod;
			float fLMA = fLSum/iPeriod;
			float fMA = fLMA;
			// The checks run in order and each later match overrides the earlier ones. On the
			// first bar all three previous values are 0, so this test holds, and any positive
			// close then switches to the low average.
			if(fprevG == fprevH)
				fMA = fHMA;
			if(fcl > fprevH)
				fMA = fLMA;
			if(fcl < fprevL)
				fMA = fHMA;

			fprevH = fHMA;
			fprevL = fLMA;
			fprevG = fMA;

			vecGHLA.addElement(new FloatTimeInfo(fMA, sTime));
		}
		return true;
	}

	/* This function calculates AD Line
	   vecTickInfo - INPUT 
	   vecADLine - OUTPUT
	*/
	public static boolean calcADLine(Vector vecTickInfo, Vector vecADLine) {
		if(vecTickInfo == null || vecADLine == null)
			return false;
		int n = vecTickInfo.size();
		long fSumADL = 0;
		for(int i = 0; i < n; i++) {
			float fDC = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fCalc;
			float fDH = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fHigh;
			float fDL = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fLow;
			int iDV = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_iVolume;
			String sTime = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_sTime;

			float fdif = fDH - fDL;
			// A flat bar with high equal to low would divide by zero, so a tiny range is used
			// instead.
			if(fdif == 0) fdif = 0.0001f;

			float fCLV = (fDC - fDL - (fDH - fDC))/fdif;
			float fVol = fCLV * iDV;
			// The accumulator is a long, so the compound assignment truncates each new float total
			// toward zero. For example, 0 + 1.5 stores 1.
			fSumADL += fVol;
			vecADLine.addElement(new FloatTimeInfo(fSumADL, sTime));
		}
		return true;
	}

	/* This function William %R Index 
	   vecTickInfo - INPUT 
	   vecPrevTickInfo - INPUT 
	   iPeriod - INPUT 
	   vecWilliamsR - OUTPUT
	*/
	public static boolean calcWilliamsR(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriod, Vector vecWilliamsR) {
		if(vecTickInfo == null || vecPrevTickInfo == null || iPeriod <= 0 || vecWilliamsR == null) {
			m_sError = m_sErrors[0];
			return false;
		}
		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();

		if(nPrev < iPeriod)
			return false;

		Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iPeriod);
		if(vecAll == null)
			return false;

		for(int i = iPeriod; i < iPeriod + n; i++) {
			if(i == 146) {
				int zzz = 0;
			}
			float fHiHi = ((ChartTickInfo)vecAll.elementAt(i - iPeriod + 1)).m_fHigh;
			float fLoLo = ((ChartTickInfo)vecAll.elementAt(i - iPeriod + 1)).m_fLow;
			for(int j = i - iPeriod + 1; j <= i; j++) {
				float fHi = ((ChartTickInfo)vecAll.elementAt(j)).m_fHigh;
				if(fHi > fHiHi)
					fHiHi = fHi;
				float fLo = ((ChartTickInfo)vecAll.elementAt(j)).m_fLow;
				if(fLo < fLoLo)
					fLoLo = fLo;
			}

			float fPC = ((ChartTickInfo)vecAll.elementAt(i)).m_fCalc;
			String sTime = ((ChartTickInfo)vecAll.elementAt(i)).m_sTime;
			float fWilliamsR = -((fHiHi - fPC)/(fHiHi - fLoLo)) * 100;

			// The result is clamped to the range -100..0.
			if(fWilliamsR > 0)
				fWilliamsR = 0;
			if(fWilliamsR < -100)
				fWilliamsR = -100;

			vecWilliamsR.addElement(new FloatTimeInfo(fWilliamsR, sTime));
		}
		return true;
	}

	/* This function Ult Oscillator
	   vecTickInfo - INPUT 
	   vecPrevTickInfo - INPUT 
	   iPeriod1 - INPUT 
	   iPeriod2 - INPUT 
	   iPeriod3 - INPUT 
	   vecUltOscillator - OUTPUT
	*/
	public static boolean calcUltOscillator(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriod1, int iPeriod2, 
		int iPeriod3, Vector vecUltOscillator) {
		if(vecTickInfo == null || vecPrevTickInfo == null || iPeriod1 <= 0 || iPeriod2 <= 0 || iPeriod3 <= 0 
			|| vecUltOscillator == null) {
			m_sError = m_sErrors[0];
			return false;
		}

		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		int ip1 = Math.min(Math.min(iPeriod1, iPeriod2), iPeriod3);
		int ip3 = Math.max(Math.max(iPeriod1, iPeriod2), iPeriod3);
		// The middle period is whichever of the three is neither the minimum nor the maximum. With
		// 7, 14, 28 in any order, ip2 = 14. With duplicates such as 7, 7, 28, both of the first
		// two match ip1, so ip2 = iPeriod3 = 28.
		int ip2 = iPeriod1; 
		if((iPeriod1 == ip1) || (iPeriod1 == ip3))
			if((iPeriod2 == ip1) || (iPeriod2 == ip3))
				ip2 = iPeriod3;
			else
				ip2 = iPeriod2;
		if(nPrev < ip3)
			return false;

		Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, ip3);
		if(vecAll == null)
			return false;

		for(int i = ip3; i < ip3 + n; i++) {
			float fBPSum3 = 0, fBPSum2 = 0, fBPSum1 = 0, fTRSum3 = 0, fTRSum2 = 0, fTRSum1 = 0;
			for(int j = i - ip3 + 1; j <= i; j++) {
				int k = i - ip3 + 1;
				
				// The window starts at index i - ip3 + 1 and reads the bar before each bar, so the
				// first i = ip3 reads index 0.
				fBPSum3 += buyingPresure((ChartTickInfo)vecAll.elementAt(j), (ChartTickInfo)vecAll.elementAt(j - 1));
				fTRSum3 += trueRange((ChartTickInfo)vecAll.elementAt(j), (ChartTickInfo)vecAll.elementAt(j - 1));

				// j - k runs from 0 to ip3 - 1, so this keeps the last ip2 bars of the window. For
				// example, ip3 = 28 and ip2 = 14 gives j - k in 14..27, which is 14 bars.
				if(j - k >= ip3 - ip2) {
					fBPSum2 += buyingPresure((ChartTickInfo)vecAll.elementAt(j), (ChartTickInfo)vecAll.elementAt(j - 1));
					fTRSum2 += trueRange((ChartTickInfo)vecAll.elementAt(j), (ChartTickInfo)vecAll.elementAt(j - 1));
				}
				if(j - k >= ip3 - ip1) {
					fBPSum1 += buyingPresure((ChartTickInfo)vecAll.elementAt(j), (ChartTickInfo)vecAll.elementAt(j - 1));
					fTRSum1 += trueRange((ChartTickInfo)vecAll.elementAt(j), (ChartTickInfo)vecAll.elementAt(j - 1));
				}
			}

			String sTime = ((ChartTickInfo)vecAll.elementAt(i)).m_sTime;
			// Weights 4, 2 and 1 sum to 7, so dividing by 7 and multiplying by 100 keeps the
			// result within 0..100 when each ratio is within 0..1.
			float fRawUO = (float)4 * (fBPSum1/fTRSum1) + (float)2 * (fBPSum2/fTRSum2) + (float)fBPSum3/fTRSum3;
			float fUO = (float)fRawUO/7*100;

			vecUltOscillator.addElement(new FloatTimeInfo(fUO, sTime));
		}
		return true;
	}

	/* This function calc true low
	   today - INPUT 
	   yesterday - INPUT 
	*/
	public static float trueLow(ChartTickInfo today, ChartTickInfo yesterday) {
		float tl = today.m_fLow;
		float yc = yesterday.m_fCalc;
		float tLow = Math.min(tl, yc);
		return tLow;
	}

	/* This function calc Buying Pressure
	   today - INPUT 
	   yesterday - INPUT 
	*/
	public static float buyingPresure(ChartTickInfo today, ChartTickInfo yesterday) {
		return today.m_fCalc - trueLow(today, yesterday);
	}


	/* Money Flow; not implemented, always returns true
	   vecFloatTimeInfo - INPUT
	   iType - INPUT
	   vecMoneyFlow - OUTPUT 
	*/
	public static boolean calcMoneyFlow(Vector vecFloatTimeInfo, int iType, Vector vecMoneyFlow) {
		return true;
	}

	/* VWAP; not implemented, always returns true
	   vecFloatTimeInfo - INPUT
	   iType - INPUT
	   vecVWAP - OUTPUT 
	*/
	public static boolean calcVWAP(Vector vecFloatTimeInfo, int iType, Vector vecVWAP) {
		return true;
	}

	/* This function calc LR
	   vecTickInfo - INPUT
	   vecPrevTickInfo - INPUT 
	   iPeriodLR - INPUT 
	   vecLR - OUTPUT
	*/
	public static boolean calcLR(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriodLR, Vector vecLR) {
		if(vecTickInfo == null || vecPrevTickInfo == null || iPeriodLR <= 0 || vecLR == null) {
			m_sError = m_sErrors[0];
			return false;
		}

		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();

		if(nPrev < iPeriodLR)
			return false;

		Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iPeriodLR);
		if(vecAll == null)
			return false;

		for(int i = iPeriodLR; i < iPeriodLR + n; i++) {
			int ix = 1;
			float fSumX2 = 0;
			float fSumY = 0;
			float fSumX = 0;
			float fSumXY = 0;
			// The window is the iPeriodLR bars before bar i, with x numbered 1..iPeriodLR.
			for(int j = i - iPeriodLR; j < i; j++) {
				fSumXY += ix * ((ChartTickInfo)vecAll.elementAt(j)).m_fCalc;
				fSumX += (float) ix;

				fSumY += ((ChartTickInfo)vecAll.elementAt(j)).m_fCalc;
				fSumX2 += (float) (ix * ix);
				ix++;
			}
			String sTime = ((ChartTickInfo)vecAll.elementAt(i)).m_sTime;
			// This needs iPeriodLR of at least 2 for a nonzero denominator. For period 3, sumX = 6
			// and sumX2 = 14, so the denominator is 3*14 - 6*6 = 6.
			float fParamB = (iPeriodLR * fSumXY - fSumX * fSumY) / (iPeriodLR * fSumX2 - fSumX * fSumX);
			float fParamA = (fSumY - fParamB * fSumX) / iPeriodLR;

			// After the loop ix equals iPeriodLR + 1, so the fitted line is evaluated one step
			// past the window, at bar i, and stamped with bar i's time.
			float fLR = fParamA + fParamB*ix;
			vecLR.addElement(new FloatTimeInfo(fLR, sTime));
		}
		return true;
	}

	/* This function data tilt
	   vecTickInfo - INPUT
	   fTheta - INPUT
	   vecTiltPrice - OUTPUT
	 */
	public static boolean tiltPrice(Vector vecTickInfo, float fTheta, Vector vecTiltPrice) {
		if(vecTickInfo == null || vecTiltPrice == null) {
			m_sError = m_sErrors[0];
			return false;
		}

		int n = vecTickInfo.size();

		for(int i = 0; i < n; i++) {
			// The offset shrinks toward the end. The first element gets n * fTheta and the last
			// gets fTheta.
			float x = (float) n - (float) i;
			float y = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fCalc;
			float d = x * fTheta;
			// Results are appended as Float objects, without times, after anything already in the
			// vector.
			vecTiltPrice.addElement(new Float(y + d));
		}
		return true;
	}

	/* Tries 60 tilt angles and checks whether the last 30 high (hilo == 1) or low prices
	   stay within delta of the last price and touch that level at least three times.
	 */
	public static boolean rangeLine(Vector vecTickInfo, float delta, int toptest, int bottomtest, float angle, int hilo) {
		if(vecTickInfo == null) {
			m_sError = m_sErrors[0];
			return false;
		}

		int n = vecTickInfo.size();
		int bot = 0, top = 0;

		float pend = (hilo == 1) ? ((ChartTickInfo)vecTickInfo.lastElement()).m_fHigh : ((ChartTickInfo)vecTickInfo.lastElement()).m_fLow;
		Vector vecTiltPrice = new Vector();
		for(int k = 0; k < 60; k++) {
			// The step is 0.003 * pend / 60 per k, over k - 30 in -30..29. With pend = 100 the
			// angles run from -0.15 to 0.145 in steps of 0.005.
			float theta = new Float((k-30) * 0.003 * pend / 60);
			tiltPrice(vecTickInfo, theta, vecTiltPrice);
			toptest = 1;
			bottomtest = 1;

			// This reads the last 30 bars, so vecTickInfo needs at least 30 elements.
			for(int i = n-30; i < n; i++) {				
				float price = (hilo == 1) ? ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fHigh : ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fLow;
				
				if (pend+delta < price) {
					toptest=0; }
				if (price < pend-delta) {
					bottomtest=0; }
			} 

			int bottomcnt = 0;
			int topcnt = 0;
			// Starting prevT at n means the first counted touch must lie 3 to 24 bars before the
			// end. Each later touch must be 3 to 24 bars after the previous one.
			int prevT = n;

			if (toptest ==1) {
				for(int i = n-30; i < n; i++) {
					float price = (hilo == 1) ? ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fHigh : ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fLow;
					if (price > pend-delta && Math.abs(prevT - i) >= 3 && Math.abs(prevT - i) < 25) {
						topcnt++;
						prevT = i; } 
				}
			}
			if (topcnt < 3) {
				toptest = 0; }
			prevT = n;

			if (bottomtest == 1) {
				for(int i = n-30; i < n; i++) {
					float price = (hilo == 1) ? ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fHigh : ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fLow;
					if (price < pend+delta && Math.abs(prevT - i) >= 3 && Math.abs(prevT - i) < 25) {
						bottomcnt++; 
						prevT = i; } 
				}
			}
			if (bottomcnt < 3) {
				bottomtest = 0; } 

			if (toptest==1) {
				top++;
				angle = theta; } 

			if (bottomtest==1) {
				bot++;
				angle = theta; }
		} 

		if (top >= 1){
			toptest = 1;
		}

		if (bot >= 1){
			bottomtest = 1;
		}

		if (toptest==1 && bottomtest ==1) {
			toptest = 0;
		}
		return(true);
	}

	// Variant of rangeLine that only tries two tilt angles next to the given angle.
	public static boolean rangeLine2(Vector vecTickInfo, float delta, int toptest, int bottomtest, float angle, int hilo) {
		if(vecTickInfo == null) {
			m_sError = m_sErrors[0];
			return false;
		}

		int n = vecTickInfo.size();
		int bot = 0, top = 0;

		float angletemp = angle;

		float pend = (hilo == 1) ? ((ChartTickInfo)vecTickInfo.lastElement()).m_fHigh : ((ChartTickInfo)vecTickInfo.lastElement()).m_fLow;
		Vector vecTiltPrice = new Vector();
		for(int k = 0; k < 2; k++) {

			// k = 0 gives angle - 0.0001 * pend / 60 and k = 1 gives angle itself.
			float theta = angletemp + new Float((k-1) * 0.0001 * pend / 60);
			tiltPrice(vecTickInfo, theta, vecTiltPrice);
			toptest = 1;
			bottomtest = 1;

			for (int i = n-30; i < n; i++){

				float price = (hilo == 1) ? ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fHigh : ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fLow;

				if (pend+delta < price) {
					toptest=0; }
				if (price < pend-delta) {
					bottomtest=0; }
			}

			int bottomcnt = 0;
			int topcnt = 0;
			int prevT = n;

			if (toptest ==1) {

				for (int i = n-30; i < n; i++){

					float price = (hilo == 1) ? ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fHigh : ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fLow;
					if (price > pend-delta && Math.abs(prevT - i) >= 3 && Math.abs(prevT - i) < 25) {
						topcnt++;
						prevT = i; } 
				}
			}
			if (topcnt < 3) {
				toptest = 0; }
			prevT = n;

			if (bottomtest == 1) {

				for (int i = n-30; i < n; i++){

					float price = (hilo == 1) ? ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fHigh : ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fLow;
					if (price < pend+delta && Math.abs(prevT - i) >= 3 && Math.abs(prevT - i) < 25) {
						bottomcnt++; 
						prevT = i; } 
				}
			}
			if (bottomcnt < 3){
				bottomtest = 0; } 



			if (toptest==1) {

				top++;
				angle = theta;
			}

			if (bottomtest==1){
				bot++;
				angle = theta;
			}	
		}
		if (top >= 1){
			toptest = 1;
		}

		if (bot >= 1){
			bottomtest = 1;
		}
		if (toptest==1 && bottomtest ==1)  {
			toptest = 0;
		}
		return(true);
	}


}
