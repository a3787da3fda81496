package com.welroria;

import java.awt.Color;
import java.util.Vector;

// Technical-analysis formulas (a bar-index backtest, ranges, highest/lowest and
// displacement series, MACD, EMA, price-point rounding and a triangular moving average).
public class TAFormula
{

	public static String m_sError;

	public static final String[] m_sErrors =
	{
		"Invalid input parameter.",
		"Not enough prev data.",
	};

	// Backtest that writes entry (blue = long, red = short), exit (white) and
	// idle (0) markers into vecBack, one per bar.
	public static boolean computeBIdx(Vector vecTickInfo, Vector vecPrevTickInfo,
			int iParam1, int iParam2, int iParam3, Vector vecBack)
	{
		final short FAST_LEN = 1;
		final short SLOW_LEN = 50;
		final short RSI_LEN = 4;
		final float MAX_LOSS = 0.0037f;
		final float MAX_PROF = 0.0080f;
		final float BKEVN_FL = 0.0041500f;
		final float TRAIL_AMT = 700.0f;
		final short CONTRACT_NUM = 3;
		final String START_TM = "07:00";
		short pos = 0;
		float fentry = 0;
		float maxProf = 0; //at price level
		float fTmp = 0;
		// Needs at least SLOW_LEN history bars.
		if (vecPrevTickInfo.size() < SLOW_LEN)
			return false;
		int i;
		ChartTickInfo cti = null;
		Vector vecRsi = null;
		Vector vecXMVF = null;
		Vector vecXMVS = null;
		// Every bar appends exactly one marker (1 for entry or exit, 0 otherwise), so vecBack
		// lines up with vecTickInfo. An early false return leaves it partly filled.
		for(i = 0; i < vecTickInfo.size(); i++)
		{
			cti = (ChartTickInfo) vecTickInfo.elementAt(i);
			if (cti == null)
				return false;
			if (cti.m_sTime.length() < 18)
				return false;
			// Characters 11 to 15 are taken as HH:MM and compared as text with START_TM, which
			// orders correctly only for zero-padded two-digit hours.
			String stm = cti.m_sTime.substring(11, 16);
			if (stm != null && stm.compareTo(START_TM) >= 0)
			{
				// The indicators are built once, on the first bar at or after the start time, but
				// over the whole series. They are then read at index i, so each must hold one
				// value per bar of vecTickInfo.
				if (vecRsi == null)
				{
					vecRsi = new Vector();
					calcRSI(vecTickInfo, vecPrevTickInfo, RSI_LEN, vecRsi);
				}
				if (vecXMVS == null)
				{
					vecXMVS = new Vector();
					vecXMVF = new Vector();
					ChartTickInfo ci = null;
					for(int n = 0; n < vecTickInfo.size(); n++)
					{
						ci = (ChartTickInfo) vecTickInfo.elementAt(n);
						// Overwrites m_fCalc on the caller's bars with the mean of the four price
						// fields.
						if (ci != null)
							ci.m_fCalc = (ci.m_fHigh + ci.m_fLow + ci.m_fEnter + ci.m_fExit) / 4;
					}
					calcWMA(vecTickInfo, vecPrevTickInfo, FAST_LEN, vecXMVF);
					calcWMA(vecTickInfo, vecPrevTickInfo, FAST_LEN, vecXMVS);
				}
				float cRsi = ((FloatTimeInfo) vecRsi.elementAt(i)).m_fVal;
				// Entry needs a flat position and an RSI strictly between 1 and 99. The entry
				// price is the bar's m_fExit, and exits are checked from the next bar on.
				if (cRsi > 1 && cRsi < 99 && pos == 0)
				{
					fTmp = 0;
					float clxma = ((FloatTimeInfo) vecXMVF.elementAt(i)).m_fVal;
					float cfxma = ((FloatTimeInfo) vecXMVS.elementAt(i)).m_fVal;
					if (cfxma < clxma)
					{
						pos = 1;
						fentry = cti.m_fExit;
						vecBack.addElement(new FloatTimeInfo(1, stm, Color.blue));
					} else
					{
						pos = -1;
						fentry = cti.m_fExit;
						vecBack.addElement(new FloatTimeInfo(1, stm, Color.red));
					}
				} else if (pos == 1)
				{ // long position
					// The target is tested before the stop, so a bar whose range spans both counts
					// as a profit exit. For example, entry 1.2000 and high 1.2090 exits, since
					// 0.0090 >= MAX_PROF.
					if (cti.m_fHigh - fentry >= MAX_PROF)
					{
						pos = 0;
						maxProf = 0;
						fentry = 0;
						vecBack.addElement(new FloatTimeInfo(1, stm, Color.white));
					} else if (fentry - cti.m_fLow >= MAX_LOSS)
					{
						pos = 0;
						maxProf = 0;
						fentry = 0;
						vecBack.addElement(new FloatTimeInfo(1, stm, Color.white));
					} else
					{
						// Break-even applies only on bars without a new favourable extreme. Once
						// the best excursion has reached BKEVN_FL, a move back to the entry price
						// closes the trade.
						if (cti.m_fHigh > fentry)
						{ // new profit
							fTmp = cti.m_fHigh - fentry;
							if (fTmp > maxProf)
								maxProf = fTmp;
							vecBack.addElement(new FloatTimeInfo(0, stm));
						} else if (maxProf >= BKEVN_FL && cti.m_fLow <= fentry)
						{ // break-even
							pos = 0;
							maxProf = 0;
							fentry = 0;
							vecBack.addElement(new FloatTimeInfo(1, stm, Color.white));
						} else
						{
							vecBack.addElement(new FloatTimeInfo(0, stm));
						}
					}
				} else
				{ // short position
					if (pos == -1)
					{
						if (fentry - cti.m_fLow >= MAX_PROF)
						{
							pos = 0;
							maxProf = 0;
							fentry = 0;
							vecBack.addElement(new FloatTimeInfo(1, stm, Color.white));
						} else if (cti.m_fHigh - fentry >= MAX_LOSS)
						{
							pos = 0;
							maxProf = 0;
							fentry = 0;
							vecBack.addElement(new FloatTimeInfo(1, stm, Color.white));
						} else
						{
							if (cti.m_fLow < fentry)
							{ // new profit
								fTmp = fentry - cti.m_fLow;
								if (fTmp > maxProf)
									maxProf = fTmp;
								vecBack.addElement(new FloatTimeInfo(0, stm));
							} else if (maxProf >= BKEVN_FL && cti.m_fHigh >= fentry)
							{ // break-even
								pos = 0;
								maxProf = 0;
								fentry = 0;
								vecBack.addElement(new FloatTimeInfo(1, stm, Color.white));
							} else
							{
								vecBack.addElement(new FloatTimeInfo(0, stm));
							}
						}
					} else
					{
						vecBack.addElement(new FloatTimeInfo(0, stm));
					}
				}
			} else
			{ // before start time
				vecBack.addElement(new FloatTimeInfo(0, stm));
			}
		}
		return true;
	}

	// for test
	// TH (high) = VIMA_Avg(HIGH, 5)
	// TL (low) = VIMA_Avg(LOW, 5)
	// TR = TrueRange

	public static boolean FXS_TEST(Vector vecTickInfo, Vector vecPrevTickInfo,
			int iLength, Vector vecVIMAHigh, Vector vecVIMALow, Vector vecTR)
	{
		int nCur = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		String sTime = null;

		// Needs 45 history bars beyond the last iLength ones.
		if (nPrev < 9 * 5 + iLength)
			return false;

		Vector vecHL = new Vector();
		Vector vecLL = new Vector();
		Vector vecPrevPrice = new Vector(); // previous prices without the last iLength elements
		Vector vecPrice = createAll(vecTickInfo, vecPrevTickInfo, iLength);

		int i;
		for(i = 0; i < nPrev - iLength; i++)
			vecPrevPrice.addElement((ChartTickInfo) vecPrevTickInfo.elementAt(i));
		for(i = 0; i < vecPrice.size(); i++)
			((ChartTickInfo) vecPrice.elementAt(i)).m_fCalc = ((ChartTickInfo) vecPrice
					.elementAt(i)).m_fHigh;
		for(i = 0; i < vecPrevPrice.size(); i++)
			((ChartTickInfo) vecPrevPrice.elementAt(i)).m_fCalc = ((ChartTickInfo) vecPrevPrice
					.elementAt(i)).m_fHigh;
		VIMA_Avg(vecPrice, vecPrevPrice, 5, vecVIMAHigh);

		for(i = 0; i < vecPrice.size(); i++)
			((ChartTickInfo) vecPrice.elementAt(i)).m_fCalc = ((ChartTickInfo) vecPrice
					.elementAt(i)).m_fLow;
		for(i = 0; i < vecPrevPrice.size(); i++)
			((ChartTickInfo) vecPrevPrice.elementAt(i)).m_fCalc = ((ChartTickInfo) vecPrevPrice
					.elementAt(i)).m_fLow;
		VIMA_Avg(vecPrice, vecPrevPrice, 5, vecVIMALow);

		// vecTR = TrueRange
		Vector vecTickInfo_TR = new Vector();

		TrueRange(vecPrice, vecPrevPrice, vecTR);

		return true;
	}

	/**
	 * Truncates the decimal text to len characters rather than rounding. 1.239f with len 4 gives
	 * 1.23, and len 2 gives "1." and then 1.0. len must be at least 1.
	 */
	public static float roundFloat(float fValue, int len)
	{
		String s = String.valueOf(fValue);
		if (s.length() > len)
			s = s.substring(0, len);
		if (s.charAt(s.length() - 1) == '.')
			s = s.substring(0, s.length() - 1);
		return new Float(s).floatValue();
	}

	public static boolean TS_Highest(Vector vecTickInfo, Vector vecPrevTickInfo,
			int iPeriod, Vector vecHH)
	{
		if (vecTickInfo == null || vecPrevTickInfo == null || iPeriod <= 0
				|| vecHH == null)
		{
			// m_sError is set only for invalid parameters; the other false returns leave it
			// unchanged.
			m_sError = m_sErrors[0];
			return false;
		}

		Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iPeriod);
		if (vecAll == null)
			return false;
		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		if (nPrev < iPeriod)
			return false;

		String sTime = null;
		float fHH;
		float fCalc;
		// Each output covers the iPeriod entries of vecAll ending at i, so there are n outputs and
		// vecAll needs n + iPeriod entries. With iPeriod 3, the first output covers indices 1 to
		// 3.
		for(int i = iPeriod; i < n + iPeriod; i++)
		{
			// A window with no value above this start value yields -99999.
			fHH = -99999f;
			sTime = ((ChartTickInfo) vecAll.elementAt(i)).m_sTime;
			for(int j = i - iPeriod + 1; j <= i; j++)
			{
				fCalc = ((ChartTickInfo) vecAll.elementAt(j)).m_fCalc;
				if (fCalc > fHH)
					fHH = fCalc;
			}
			vecHH.addElement(new FloatTimeInfo(fHH, sTime));
		}
		return true;
	}

	public static boolean TS_Lowest(Vector vecTickInfo, Vector vecPrevTickInfo,
			int iPeriod, Vector vecLL)
	{
		if (vecTickInfo == null || vecPrevTickInfo == null || iPeriod <= 0
				|| vecLL == null)
		{
			m_sError = m_sErrors[0];
			return false;
		}

		Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iPeriod);
		if (vecAll == null)
			return false;
		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		if (nPrev < iPeriod)
			return false;

		String sTime = null;
		float fLL;
		float fCalc;
		for(int i = iPeriod; i < n + iPeriod; i++)
		{
			fLL = 99999f;
			sTime = ((ChartTickInfo) vecAll.elementAt(i)).m_sTime;
			for(int j = i - iPeriod + 1; j <= i; j++)
			{
				fCalc = ((ChartTickInfo) vecAll.elementAt(j)).m_fCalc;
				if (fCalc < fLL)
					fLL = fCalc;
			}
			vecLL.addElement(new FloatTimeInfo(fLL, sTime));
		}
		return true;
	}

	public static boolean TS_Displace(Vector vecTickInfo,
			Vector vecPrevTickInfo, int iDisplace, Vector vecDisplace)
	{
		if (vecTickInfo == null || vecPrevTickInfo == null || iDisplace <= 0
				|| vecDisplace == null)
		{
			m_sError = m_sErrors[0];
			return false;
		}

		Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iDisplace);
		if (vecAll == null)
			return false;
		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		if (nPrev < iDisplace)
			return false;

		String sTime = null;
		float fDisplace;
		for(int i = iDisplace; i < n + iDisplace; i++)
		{
			sTime = ((ChartTickInfo) vecAll.elementAt(i)).m_sTime;
			// With iDisplace 2, the first output carries the value of vecAll[0] under the time of
			// vecAll[2].
			fDisplace = ((ChartTickInfo) vecAll.elementAt(i - iDisplace)).m_fCalc;
			vecDisplace.addElement(new FloatTimeInfo(fDisplace, sTime));
		}
		return true;
	}

	public static boolean TS_MRO(Vector vecTickInfo, Vector vecPrevTickInfo,
			int iPeriod, Vector vecLL)
	{
		if (vecTickInfo == null || vecPrevTickInfo == null || iPeriod <= 0
				|| vecLL == null)
		{
			m_sError = m_sErrors[0];
			return false;
		}

		Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iPeriod);
		if (vecAll == null)
			return false;
		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		if (nPrev < iPeriod)
			return false;

		return true;
	}

	public static boolean Special_D(Vector vecTickInfo, Vector vecPrevTickInfo,
			int iPeriodK, int iPeriodD, int iPeriodDD, Vector vecSP_D)
	{
		if (vecTickInfo == null || vecPrevTickInfo == null || vecSP_D == null ||
				iPeriodK <= 0 || iPeriodD <= 0 || iPeriodDD <= 0)
			return false;
	
		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		if (nPrev < (iPeriodK + iPeriodD + iPeriodDD))
			return false;
			
		Vector vecD = new Vector();
		Vector vecDD = new Vector();
		calcSlowKD(vecTickInfo, vecPrevTickInfo, iPeriodK, iPeriodD, iPeriodDD, vecD, vecDD);

		float fSlowD;
		float fHH = -99999f;
		float fh;
		float fLL = 99999f;	
		float fl;
		for(int i = 0; i < n; i++)
		{
			fh = ((ChartTickInfo) vecTickInfo.elementAt(i)).m_fHigh;
			fl = ((ChartTickInfo) vecTickInfo.elementAt(i)).m_fLow;
	
			if (fh > fHH)
				fHH = fh;
			if (fl < fLL)
				fLL = fl;
		}
		float fScale = fHH - fLL;
		float fSP_D;
		for(int i = 0; i < n; i++)
		{
			// vecD and vecDD need at least n values each. Their mean, taken as a percentage, is
			// mapped onto the low-to-high range of the current bars: 50 with a range of 1.10 to
			// 1.20 gives 1.15.
			fSlowD = (((FloatTimeInfo) vecDD.elementAt(i)).m_fVal + ((FloatTimeInfo) vecD.elementAt(i)).m_fVal)/2;
			String sTime = ((FloatTimeInfo) vecDD.elementAt(i)).m_sTime;
			fSP_D = (fSlowD/ 100) * fScale + fLL;
			vecSP_D.addElement(new FloatTimeInfo(fSP_D, sTime));
		}
		return true;
	}

	public static boolean MACD(Vector vecTickInfo, Vector vecPrevTickInfo,
			float fEXPShort, float fExpLong, float fExpSignal, Vector vecMACD,
			Vector vecSignal, Vector vecHistogram)
	{
		if (vecTickInfo == null || vecPrevTickInfo == null || vecMACD == null ||
				vecSignal == null || vecHistogram == null)
			return false;
	
		// The period is recovered from the smoothing factor as (2 - a) / a, truncated, plus one: a
		// = 0.5 gives 1.5 / 0.5 = 3, so the period is 4. EMA derives its period the same way, so
		// the history slices below are exactly as long as EMA demands.
		int iPeriodShortEMA = (int) ((2 - fEXPShort) / (fEXPShort)) + 1;
		int iPeriodLongEMA = (int) ((2 - fExpLong) / (fExpLong)) + 1;
		int iPeriodSignal = (int) ((2 - fExpSignal) / (fExpSignal)) + 1;
	
		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		// The short period may not exceed the long one, and the history must cover the long EMA
		// plus the signal seed.
		if (iPeriodShortEMA > iPeriodLongEMA || nPrev < (iPeriodLongEMA + iPeriodSignal))
			return false;
	
		Vector vecEMA = new Vector();
		Vector vecPrevMACD = new Vector();
	
		Vector vecShortAll = new Vector();
		Vector vecLongAll = new Vector();
		Vector vecLongPrev = new Vector();
		Vector vecShortPrev = new Vector();
	
		vecEMA = createAll(vecTickInfo, vecPrevTickInfo, iPeriodSignal);
		if (vecEMA == null)
			return false;
	
		int i;
		// Takes the iPeriodShortEMA history bars that end just before the last iPeriodSignal ones,
		// inserting at 0 to keep them oldest first. The nPrev check above keeps these indices
		// non-negative, and a shorter slice makes EMA return false.
		for(i = nPrev - iPeriodSignal - 1; i >= (nPrev - iPeriodSignal - iPeriodShortEMA); i--)
			vecShortPrev.insertElementAt(vecPrevTickInfo.elementAt(i), 0);
	
		for(i = nPrev - iPeriodSignal - 1; i >= (nPrev - iPeriodSignal - iPeriodLongEMA); i--)
			vecLongPrev.insertElementAt(vecPrevTickInfo.elementAt(i), 0);
	
		if (!EMA(vecEMA, vecShortPrev, fEXPShort, vecShortAll))
			return false;
		if (!EMA(vecEMA, vecLongPrev, fExpLong, vecLongAll))
			return false;
	
		ChartTickInfo info = new ChartTickInfo();
	
		float fMACD = 0;
		float fShortEMA;
		float fLongEMA;
		float fHisto = 0;
		float fSignal = 0;
		String sTime = null;
	
		for(i = 0; i < (n + iPeriodSignal); i++)
		{
			fShortEMA = ((FloatTimeInfo) vecShortAll.elementAt(i)).m_fVal;
			fLongEMA = ((FloatTimeInfo) vecLongAll.elementAt(i)).m_fVal;
	
			sTime = ((FloatTimeInfo) vecLongAll.elementAt(i)).m_sTime;
			fMACD = (fShortEMA - fLongEMA);
	
			// The first iPeriodSignal MACD values only seed the signal EMA, so vecMACD holds one
			// value per current bar.
			if (i < iPeriodSignal)
				vecPrevMACD.addElement(new FloatTimeInfo(fMACD, sTime));
			else
				vecMACD.addElement(new FloatTimeInfo(fMACD, sTime));
		}
	
		if (!EMA(vecMACD, vecPrevMACD, fExpSignal, vecSignal))
			return false;
	
		int n1 = vecMACD.size();
		int n2 = vecSignal.size();
		// The histogram pairs MACD and signal by index, so unequal lengths are refused.
		if (n1 != n2)
			return false;
	
		for(i = 0; i < n1; i++)
		{
			fMACD = ((FloatTimeInfo) vecMACD.elementAt(i)).m_fVal;
			sTime = ((FloatTimeInfo) vecMACD.elementAt(i)).m_sTime;
			fSignal = ((FloatTimeInfo) vecSignal.elementAt(i)).m_fVal;
			fHisto = fMACD - fSignal;
			vecHistogram.addElement(new FloatTimeInfo(fHisto, sTime));
		}
		return true;
	}

	public static boolean EMA(Vector vecTickInfo, Vector vecPrevTickInfo,
			float fExp, Vector vecEMA)
	{
		if (vecTickInfo == null || vecEMA == null)
			return false;
		int iPeriod = (int) ((2 - fExp) / (fExp)) + 1;
		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		if (nPrev < iPeriod)
			return false;
		Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iPeriod);
		if (vecAll == null)
			return false;
		String sTime = null;
		float fSum = 0;
		float fPrice = 0;
		int i;

		// first, calculate first SMA which is the first EMA.
		for(i = 0; i < iPeriod; i++)
		{
			fPrice = getFloat(vecAll.elementAt(i));
			fSum += fPrice;
		}
		float fEMA = (fSum / iPeriod);

		// Next, calculate the next EMA recursively
		for(i = iPeriod; i < n + iPeriod; i++)
		{
			fPrice = getFloat(vecAll.elementAt(i));
			sTime = getSTime(vecAll.elementAt(i));
			// fExp weights the new price, so a larger factor follows price faster.
			fEMA = fEMA + (fPrice - fEMA) * fExp;
			vecEMA.addElement(new FloatTimeInfo(fEMA, sTime));
		}
		return true;
	}

	public static float point(float fValue, int len)
	{
		float fPoint = 0.0001f;
		String s = String.valueOf(fValue);
		if (s.length() > len)
			s = s.substring(0, len);

		char c;
		for(int i = 0; i < s.length(); i++)
		{
			c = s.charAt(i);
			if (c == '.')
			{
				// The index of the decimal point picks the tick size: 85.45 has it at index 2 and
				// gives 0.001. Index 0 or 5, or text cut by len before the point, keeps the 0.0001
				// default.
				switch (i)
				{
					case 1 : // 8.45
						fPoint = 0.0001f;
						break;
					case 2 : // 85.45
						fPoint = 0.001f;
						break;
					case 3 : // 806.45
						fPoint = 0.01f;
						break;
					case 4 : // 8838.45
						fPoint = 0.1f;
						break;
					case 5 :
						break;
					case 0 :
						break;
					default :
						fPoint = 0.0001f;
						break;
				}
			}
		}
		return (new Float(fPoint)).floatValue();
	}

	public static boolean calcTMA(Vector vecTickInfo, Vector vecPrevTickInfo,
			int iPeriod, Vector vecTMA)
	{
		if (vecTickInfo == null || vecPrevTickInfo == null || iPeriod <= 0
				|| vecTMA == null)
		{
			m_sError = m_sErrors[0];
			return false;
		}

		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		if (nPrev < iPeriod)
			return false;

		String sTime = null;
		int[] iWeightingFactors = new int[iPeriod];
		int iWeight = 0;
		int iHalfPeriod = iPeriod / 2;
		int i = 0, j, k;
		if (iPeriod % 2 != 0)
		{ // ODD
			for(i = 0; i <= iHalfPeriod; i++)
			{
				if (i < iHalfPeriod)
				{
					// Weights rise to the middle and fall back symmetrically: period 5 gives
					// 1,2,3,2,1 with a total of 9.
					iWeightingFactors[iPeriod - 1 - i] = i + 1;
					iWeightingFactors[i] = i + 1;
					iWeight += iWeightingFactors[i] * 2;
				} else
				{
					iWeightingFactors[i] = i + 1;
					iWeight += iWeightingFactors[i];
				}
			}
		} else
		{ // EVEN
			for(i = 0; i <= iHalfPeriod - 1; i++)
			{

				if (i < iHalfPeriod - 1)
				{
					iWeightingFactors[iPeriod - 1 - i] = i + 1;
					iWeightingFactors[i] = i + 1;
				} else
				{
					// For even periods the two middle weights are equal: period 4 gives 1,2,2,1
					// with a total of 6.
					iWeightingFactors[i + 1] = i + 1;
					iWeightingFactors[i] = i + 1;
				}
				iWeight += iWeightingFactors[i] * 2;
			}
		}

		Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iPeriod);
		if (vecAll == null)
			return false;

		float fWSum;
		float fResult;
		ChartTickInfo info;
		for(i = iPeriod; i < n + iPeriod; i++)
		{
			fWSum = 0;
			sTime = ((ChartTickInfo) vecTickInfo.elementAt(i - iPeriod)).m_sTime;
			k = 0;
			for(j = i - iPeriod + 1; j <= i; j++)
			{
				info = (ChartTickInfo) vecAll.elementAt(j);
				fWSum += iWeightingFactors[k] * info.m_fCalc;
				k++;
			}
			fResult = fWSum / iWeight;
			vecTMA.addElement(new FloatTimeInfo(fResult, sTime));
		}
		return true;
	}

}
