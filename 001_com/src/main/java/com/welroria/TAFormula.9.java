package com.welroria;
import java.util.Vector;

/**
 * Static indicator routines. Each appends FloatTimeInfo results to a caller-supplied vector. On an
 * early return (null argument, non-positive period, too little history) it returns false having
 * appended nothing.
 */
public class TAFormula
{
	public static boolean schaff_TC1(Vector vecTickInfo, Vector vecPrevTickInfo, int  iPeriodTC,
						  int iPeriodMA1, int iPeriodMA2, int  iPeriodLen,
						  Vector vecSchaffTC1
					   )
   {
		if (vecTickInfo == null || vecPrevTickInfo == null || iPeriodTC <= 0 ||
			iPeriodMA1 <= 0 || iPeriodMA2 <= 0 || iPeriodLen <= 0 ||
			vecSchaffTC1 == null)
		{
			return false;
		}

		int	n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();

		// History must cover the longer EMA plus the lookback windows. TC 10, length 10 and MAs 23
		// and 50 give max(53, 80) = 80. Shorter history returns false with nothing appended.
		int iMax = Math.max(iPeriodTC * 2 + iPeriodLen + iPeriodMA1,
								iPeriodTC * 2 + iPeriodLen + iPeriodMA2);

		if (nPrev < iMax)
			return false;

		// 先取得tickinfo部份的數據
		Vector	vecAll =  createAll(vecTickInfo, vecPrevTickInfo, (iPeriodTC * 2 + iPeriodLen) );
		if (vecAll == null)
			return false;


		//iPeriodMA1 = 第一個EMA的計算週期
		//iPeriodMA2 = 第二個EMA的計算週期
		//iPeriodLen = xMACD平均的計算週期
		//iPeriodTC = 取最高/最低值的週期

		Vector	vecEMA1 = new Vector();
		Vector	vecEMA2 = new Vector();
		Vector	vecXMac = new Vector();
		Vector	vecPrevData = new Vector();
		int i;

		// When iPeriodLen exceeds 2 * iPeriodTC this bound passes nPrev, and the inner check stops
		// copying at the last entry.
		for (i = 0; i < nPrev - iPeriodTC * 2 + iPeriodLen; i ++)
		{
			if (i < nPrev)
			{
				vecPrevData.addElement(vecPrevTickInfo.elementAt(i));
			}
		}

		calcEMA2(vecAll, vecPrevData, iPeriodMA1, vecEMA1);
		calcEMA2(vecAll, vecPrevData, iPeriodMA2, vecEMA2);
		for (i = 0; i < vecEMA1.size(); i ++)
		{
			float	fxmac = ((FloatTimeInfo)vecEMA1.elementAt(i)).m_fVal - ((FloatTimeInfo)vecEMA2.elementAt(i)).m_fVal;
			String sTime  = ((FloatTimeInfo)vecEMA2.elementAt(i)).m_sTime;
			vecXMac.addElement(new FloatTimeInfo(fxmac, sTime));
		}


		// Xmact - MA(iPeriodLen, XmacD) (EMAxMacD)

		int		dfact = (int)(iPeriodLen * 0.5 + 1);
		Vector  vecXDMac = new Vector();
		Vector  vecTemp = new Vector();

		// vecXDMac entry k belongs to vecXMac index k + iPeriodLen.
		for (i = iPeriodLen; i < vecXMac.size(); i ++)
		{
			float	fsum=0;
			for (int j = i - iPeriodLen + 1; j <= i; j ++)
			{
				float	fPrice = ((FloatTimeInfo)vecXMac.elementAt(j)).m_fVal;
				fsum += fPrice;
			}

			fsum = fsum / iPeriodLen;
			String sTime  = ((FloatTimeInfo)vecXMac.elementAt(i)).m_sTime;
			vecTemp.addElement(new FloatTimeInfo(fsum, sTime));

			int	iCurrBar = i - iPeriodLen + 1;
			float	fdtrend;

			// dfact is (int)(iPeriodLen * 0.5 + 1), so 10 gives 6 and 5 gives 3. Requiring
			// iCurrBar > dfact keeps the vecTemp index i - iPeriodLen - dfact at 0 or above. With
			// length 10 the first detrended bar is i = 16, which reads vecTemp 0. Earlier bars get
			// 0.
			if (iCurrBar > dfact)
			{
				fdtrend = ((FloatTimeInfo)vecXMac.elementAt(i)).m_fVal - ((FloatTimeInfo)vecTemp.elementAt(i - iPeriodLen - dfact)).m_fVal;
			}
			else
			{
				fdtrend = 0;
			}
			vecXDMac.addElement(new FloatTimeInfo(fdtrend, sTime));
		}

	   Vector value1 = new Vector();
	   Vector value2 = new Vector();

	   // Reads vecXDMac up to index n + 2 * iPeriodTC - 1. value1/value2 end with n + iPeriodTC
	   // entries, and entry k covers the window ending at vecXDMac index k + iPeriodTC.
	   for (i = iPeriodTC; i < n + iPeriodTC * 2; i ++)
	   {
			// With these seeds a window's high is never reported below 0 and its low never above
			// 1000000.
			float	fHi = 0;
			float	fLo = 1000000;

			for (int j = i - iPeriodTC + 1; j <= i; j ++)
			{
				float fXmac1 = ((FloatTimeInfo)vecXDMac.elementAt(j)).m_fVal;
				if (fXmac1 < fLo)
				{
					fLo = fXmac1;
				}
				if (fXmac1 > fHi)
				{
					fHi = fXmac1;
				}
			}

			String sTime  = ((FloatTimeInfo)vecXDMac.elementAt(i)).m_sTime;
			value1.addElement(new FloatTimeInfo(fLo, sTime));
			value2.addElement(new FloatTimeInfo(fHi - fLo, sTime));
	   }

		//移除前iPeriodTC Bars，總共有 iPeriodTC*2 Bars
	   for (i = 0; i < iPeriodTC; i ++)
		{
			// Shifting vecXDMac left by iPeriodTC lines its index i up with value1/value2 index i,
			// which began at the old index iPeriodTC.
			vecXDMac.removeElementAt(0);
	    }


	   float	fFrac1 = 0;
	   float	fFactor = 0.5f;
	   Vector	vecFrac1= new Vector();
	   Vector	vecPF= new Vector();


	   for (i = 0; i < value1.size(); i ++)
	   {
			float	fxdmac  = ((FloatTimeInfo)vecXDMac.elementAt(i)).m_fVal;
			float	fv1     = ((FloatTimeInfo)value1.elementAt(i)).m_fVal;
			float	fv2     = ((FloatTimeInfo)value2.elementAt(i)).m_fVal;
			String sTime  = ((FloatTimeInfo)value2.elementAt(i)).m_sTime;

			// A flat window (range 0) would divide by zero, so the first bar uses 0.5 and later
			// bars repeat the previous fraction.
			if (fv2 > 0)
			{
				fFrac1 = (fxdmac - fv1) / fv2 * 100;
			}
			else
			{
				if (i == 0)
				{
					fFrac1 = 0.5f;
				}
				else
				{
					fFrac1 = ((FloatTimeInfo)vecFrac1.elementAt(i - 1)).m_fVal;
				}
			}
			vecFrac1.addElement(new FloatTimeInfo(fFrac1, sTime));
			float	fPF1 = 0;
			if (i > 0)
			{
				fPF1 = ((FloatTimeInfo)vecPF.elementAt(i - 1)).m_fVal;
			}

			// The first iPeriodTC values are the raw fraction. After that each step moves half way
			// toward it: previous 40 and fraction 60 give 50.
			float	fPF= i < iPeriodTC ? fFrac1 : (fPF1 + fFactor * (fFrac1 - fPF1));
			vecPF.addElement(new FloatTimeInfo(fPF, sTime));
		 }

		 Vector value3 = new Vector();
       Vector value4 = new Vector();
		 // vecPF holds n + iPeriodTC entries. value3/value4 get n entries, and entry i covers the
		 // window ending at vecPF index i + iPeriodTC, which is why vecPF is read at i + iPeriodTC
		 // below.
		 for (i = iPeriodTC; i < n + iPeriodTC; i ++)
       {
			float	fHi = 0;
			float	fLo = 1000000;
			for (int j = i - iPeriodTC + 1; j <= i; j ++)
			{
				float	fPF = ((FloatTimeInfo)vecPF.elementAt(j)).m_fVal;
				if (fPF < fLo)
				{
					fLo = fPF;
				}
				if (fPF > fHi)
				{
					fHi = fPF;
				}
			}

			float	fv3 = fLo;
			float	fv4 = fHi - fv3;
			String sTime  = ((FloatTimeInfo)vecPF.elementAt(i)).m_sTime;
			value3.addElement(new FloatTimeInfo(fv3, sTime));
			value4.addElement(new FloatTimeInfo(fv4, sTime));
		 }

		 Vector	vecFrac2= new Vector();
       Vector	vecPFF= new Vector();

		 for (i = 0; i < n; i ++)
		 {
			float	fPF = ((FloatTimeInfo)vecPF.elementAt(i + iPeriodTC)).m_fVal;
			float	fv3 = ((FloatTimeInfo)value3.elementAt(i)).m_fVal;
			float	fv4 = ((FloatTimeInfo)value4.elementAt(i)).m_fVal;
			String sTime  = ((FloatTimeInfo)value3.elementAt(i)).m_sTime;
			float	fFrac2;

			if (fv4 > 0)
			{
				fFrac2 = (fPF - fv3) / fv4 * 100;
			}
			else
			{
				float	f1 = 0;
				if (i > 0)
				{
					f1 = ((FloatTimeInfo)vecFrac2.elementAt(i - 1)).m_fVal;
				}
				// For a flat window the first bar gets 0 and later bars repeat the previous
				// fraction.
				fFrac2 = i == 0 ? 0 : f1;
			}
			vecFrac2.addElement(new FloatTimeInfo(fFrac2, sTime));
			float	fPFF;
			if (i == 0)
			{
				fPFF = fFrac2;
			}
			else
			{
				float ftemp = ((FloatTimeInfo)vecPFF.elementAt(i - 1)).m_fVal;
				fPFF = ftemp + fFactor * (fFrac2 - ftemp);
			}
			// Exactly n values are appended, one per vecTickInfo bar, after whatever vecSchaffTC1
			// already holds.
			vecPFF.addElement(new FloatTimeInfo(fPFF, sTime));

			//最後回傳了 SchaffTC1
			vecSchaffTC1.addElement(new FloatTimeInfo(fPFF, sTime));
		 }
		return true;
	}

	public static boolean schaff_TCD(Vector vecTickInfo, Vector vecPrevTickInfo, int    iPeriodMA1,
													  int    iPeriodMA2, int    iPeriodLen,
													  Vector vecSchaffTCD
					   )
   {
		if (vecTickInfo == null || vecPrevTickInfo == null || iPeriodMA1 <= 0 ||
			iPeriodMA2 <= 0 || iPeriodLen <= 0 || vecSchaffTCD == null)
		{
			return false;
		}

		int	n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		int iMax = Math.max(iPeriodLen + iPeriodMA1, iPeriodLen + iPeriodMA2);
		if (nPrev < iMax)
			return false;

		// 先取得tickinfo部份的數據
		Vector	vecAll =  createAll(vecTickInfo, vecPrevTickInfo, iPeriodLen);
		if (vecAll == null)
			return false;


		//iPeriodMA1 = 第一個EMA的計算週期
		//iPeriodMA2 = 第二個EMA的計算週期
		//iPeriodLen = xMACD平均的計算週期

		Vector	vecEMA1 = new Vector();
		Vector	vecEMA2 = new Vector();
		Vector	vecXMac = new Vector();
		Vector	vecPrevData = new Vector();
		int i;

		for (i = 0; i < nPrev - iPeriodLen; i ++)
		{
			vecPrevData.addElement(vecPrevTickInfo.elementAt(i));
		}

		calcEMA2(vecAll, vecPrevData, iPeriodMA1, vecEMA1);
		calcEMA2(vecAll, vecPrevData, iPeriodMA2, vecEMA2);
		for (i = 0; i < vecEMA1.size(); i ++)
		{
			float	fxmac = ((FloatTimeInfo)vecEMA1.elementAt(i)).m_fVal - ((FloatTimeInfo)vecEMA2.elementAt(i)).m_fVal;
			String sTime  = ((FloatTimeInfo)vecEMA2.elementAt(i)).m_sTime;
			vecXMac.addElement(new FloatTimeInfo(fxmac, sTime));
		}

		// Xmact - MA(iPeriodLen, XmacD) (EMAxMacD)

		int		dfact = (int)(iPeriodLen * 0.5 + 1);
		Vector	vecAvgVal = new Vector();
		for (i = iPeriodLen; i < vecXMac.size(); i ++)
		{
			float	fsum=0;
			for (int j = i - iPeriodLen + 1; j <= i; j ++)
			{
				float	fPrice = ((FloatTimeInfo)vecXMac.elementAt(j)).m_fVal;
				fsum += fPrice;
			}

			fsum = fsum / iPeriodLen;
			String sTime  = ((FloatTimeInfo)vecXMac.elementAt(i)).m_sTime;
			vecAvgVal.addElement(new FloatTimeInfo(fsum, sTime));

			int	iCurrBar = i - iPeriodLen + 1;
			float	fdtrend;

			// As in schaff_TC1, the average at i - iPeriodLen - dfact is read only once iCurrBar
			// exceeds dfact. Until then the value is 0.
			if (iCurrBar > dfact)
			{
				fdtrend = ((FloatTimeInfo)vecXMac.elementAt(i)).m_fVal - ((FloatTimeInfo)vecAvgVal.elementAt(i - iPeriodLen - dfact)).m_fVal;
			}
			else
			{
				fdtrend = 0;
			}

			// A detrended value of exactly -1 is written as 0.
			if (fdtrend == -1)
			{
				vecSchaffTCD.addElement(new FloatTimeInfo(0, sTime));
			}
			else
			{
				vecSchaffTCD.addElement(new FloatTimeInfo(fdtrend, sTime));
			}
		}


		return true;
	}


	public static boolean schaff_T_RSI(Vector vecTickInfo, Vector vecPrevTickInfo, int    iPeriodMA1,
				  int     iPeriodMA2, int     iPeriodRSILen,

				Vector  vecSchaff_T_RSI
				)
   {
		   if (vecTickInfo == null || vecPrevTickInfo == null || iPeriodMA1 <= 0 ||
			iPeriodMA2 <= 0 || iPeriodRSILen <= 0 || vecSchaff_T_RSI == null)
		 {
			return false;
		 }

		 int	n = vecTickInfo.size();
		 int	nPrev = vecPrevTickInfo.size();
		 int iMax = Math.max(iPeriodRSILen + iPeriodMA1, iPeriodRSILen + iPeriodMA2);
		 if (nPrev < iMax)
			return false;

		// 先取得tickinfo部份的數據
		Vector	vecAll =  createAll(vecTickInfo, vecPrevTickInfo, iPeriodRSILen);
		if (vecAll == null)
			return false;



		Vector	vecEMA1 = new Vector();
      Vector	vecEMA2 = new Vector();
      Vector	vecXMac = new Vector();
		Vector	vecPrevXMac = new Vector();
      int		j = 0;
      int		i = 0;
      float	fxmac;
      String	sTime;
		Vector	vecPrevData = new Vector();




		j = vecPrevTickInfo.size();
		for (i = 0; i < nPrev - iPeriodRSILen; i ++)
		{
			vecPrevData.addElement(vecPrevTickInfo.elementAt(i));
		}


		calcEMA2(vecAll, vecPrevData, iPeriodMA1, vecEMA1);
		calcEMA2(vecAll, vecPrevData, iPeriodMA2, vecEMA2);

		for (i = 0; i < vecEMA1.size(); i ++)
		{
			fxmac = ((FloatTimeInfo)vecEMA1.elementAt(i)).m_fVal - ((FloatTimeInfo)vecEMA2.elementAt(i)).m_fVal;
			sTime = ((FloatTimeInfo)vecEMA2.elementAt(i)).m_sTime;
			// The first iPeriodRSILen xMACD values go to calcRSI separately from the rest.
			if (i < iPeriodRSILen)
			{
				vecPrevXMac.addElement(new FloatTimeInfo(fxmac, sTime));

			}
			else
			{
				vecXMac.addElement(new FloatTimeInfo(fxmac, sTime));
			}
		}


		calcRSI(vecXMac, vecPrevXMac, iPeriodRSILen, vecSchaff_T_RSI);
		return true;
	}

	public static boolean schaff_TCD_RSI(Vector vecTickInfo, Vector vecPrevTickInfo, int  iPeriodMA1,
				  int     iPeriodMA2, int     iPeriodLen, int iPeriodRSILen,
				  Vector  vecSchaff_TCD_RSI
			)
   {
		   if (vecTickInfo == null || vecPrevTickInfo == null || iPeriodMA1 <= 0 ||
			iPeriodMA2 <= 0 || iPeriodLen <= 0 || iPeriodRSILen <= 0 || vecSchaff_TCD_RSI == null)
		 {
			return false;
		 }

		 int	n = vecTickInfo.size();
		 int	nPrev = vecPrevTickInfo.size();
		 int iMax = Math.max(iPeriodLen + iPeriodRSILen + iPeriodMA1, iPeriodLen + iPeriodRSILen + iPeriodMA2);
		 if (nPrev < iMax)
			return false;

		// 先取得tickinfo部份的數據
		Vector	vecAll =  createAll(vecTickInfo, vecPrevTickInfo, (iPeriodRSILen + iPeriodLen));
		if (vecAll == null)
			return false;

		Vector	vecEMA1 = new Vector();
		Vector	vecEMA2 = new Vector();
		Vector	vecXMac = new Vector();

		int	j = vecPrevTickInfo.size();
		int	i;


		// Removes the last iPeriodRSILen + iPeriodLen entries from the caller's own
		// vecPrevTickInfo, so the caller sees a shorter vector afterwards. The nPrev check above
		// keeps the lowest index at 0 or more. Example: nPrev 50, RSI length 14 and length 10
		// remove indices 49 down to 26.
		for (i = j - 1; i >= j - iPeriodRSILen - iPeriodLen; i --)
			vecPrevTickInfo.removeElementAt(i);

		calcEMA2(vecAll, vecPrevTickInfo, iPeriodMA1, vecEMA1);
		calcEMA2(vecAll, vecPrevTickInfo, iPeriodMA2, vecEMA2);

		for (i = 0; i < vecEMA1.size(); i ++)
		{
			float	fxmac = ((FloatTimeInfo)vecEMA1.elementAt(i)).m_fVal - ((FloatTimeInfo)vecEMA2.elementAt(i)).m_fVal;
			String sTime  = ((FloatTimeInfo)vecEMA2.elementAt(i)).m_sTime;
			vecXMac.addElement(new FloatTimeInfo(fxmac, sTime));
		}



	  	// Xmact - MA(iPeriodLen, XmacD) (EMAxMacD)
		int		dfact = (int)(iPeriodLen * 0.5 + 1);
		int		iCurrBar;
		float	fdtrend;

		Vector	vecXDMac = new Vector();
		Vector	vecPrevXDMac = new Vector();
		Vector	vecAvgVal = new Vector();

		for (i = iPeriodLen; i < vecXMac.size(); i ++)
		{
			float	fsum=0;
			for (j = i - iPeriodLen + 1; j <= i; j ++)
			{
				float fPrice = ((FloatTimeInfo)vecXMac.elementAt(j)).m_fVal;
				fsum += fPrice;
			}

			fsum = fsum / iPeriodLen;
			String sTime  = ((FloatTimeInfo)vecXMac.elementAt(i)).m_sTime;
			vecAvgVal.addElement(new FloatTimeInfo(fsum, sTime));

			// Subtracting iPeriodRSILen as well delays the first nonzero detrend by that many
			// bars. iCurrBar > dfact still keeps the average index non-negative.
			iCurrBar = i - iPeriodLen - iPeriodRSILen + 1;

			if (iCurrBar > dfact)
			{
					fdtrend = ((FloatTimeInfo)vecXMac.elementAt(i)).m_fVal - ((FloatTimeInfo)vecAvgVal.elementAt(i - iPeriodLen - dfact)).m_fVal;
			}
			else
			{
				fdtrend = 0;
			}

			// i starts at iPeriodLen, so at most the first iPeriodRSILen detrended values go to
			// vecPrevXDMac.
			if (i < iPeriodLen + iPeriodRSILen)
			{
				vecPrevXDMac.addElement(new FloatTimeInfo(fdtrend, sTime));
			}
			else
			{
				vecXDMac.addElement(new FloatTimeInfo(fdtrend, sTime));
			}
		}

		calcRSI(vecXDMac, vecPrevXDMac, iPeriodRSILen, vecSchaff_TCD_RSI);
		return true;
   }

	/**
	 * Appends n values. Each is the high of the iOccur-th swing high found scanning from iStrength
	 * to iLength - 1 bars back, or -1 if none.
	 */
	public static boolean swing_high(int	iOccur, Vector	vecTickInfo, Vector vecPrevTickInfo,
						  int     iStrength,  int    iLength, Vector vecSwingHigh
				  )
	{


		if (vecTickInfo == null || vecPrevTickInfo == null || iStrength <= 0 ||
			iOccur <= 0 || iLength <= 0 || vecSwingHigh == null)
		{
			return false;
		}

		int   n  = vecTickInfo.size();
		int   nPrev  = vecPrevTickInfo.size();
		// The deepest read is i - (iLength - 1 + iStrength). This equals i - iMax only when
		// iLength = iStrength + 1, as shaff_Swing_High passes.
		int  iMax  = (iLength - 1) * 2;

		if (nPrev < iMax)
			return false;

		// 先取得tickinfo部份的數據
		Vector	vecAll =  createAll(vecTickInfo, vecPrevTickInfo, iMax);
		if (vecAll == null)
			return false;


		int	i, j, x;

		int	 counter;
		boolean bTruth;
		boolean	 bFound = false;
		float	fPrice = -1;

		for (i = iMax; i < n + iMax; i++)
		{
			j = iStrength;
			bFound = false;

			if (j > 0)
			{
				counter = 0;
				while (j < iLength && !bFound)
				{
					fPrice = ((ChartTickInfo)vecAll.elementAt(i - j)).m_fHigh;
					x  = j + 1;
					bTruth = true;
					// Older neighbours may equal the candidate high but must not exceed it.
					while (bTruth && (x - j) <= iStrength)
					{
						if (fPrice < ((ChartTickInfo)vecAll.elementAt(i - x)).m_fHigh)
						{
							bTruth = false;
						}
						x ++;
						}

					x = j - 1;
					// Newer neighbours must be strictly lower, so a tie on this side rejects the
					// candidate. j starts at iStrength, so x never drops below 0.
					while (bTruth && (j - x) <= iStrength)
					{
						if (fPrice <= ((ChartTickInfo)vecAll.elementAt(i - x)).m_fHigh)
						{
							bTruth = false;
						}
						x--;
					}

					if (bTruth)
					{
						counter++;
					}

					// Candidates are counted from the most recent back. The scan stops at the
					// iOccur-th, which leaves fPrice at its high.
					if (counter >= iOccur)
					{
						bFound = true;
					}

					j ++;
				}
			}


			float fSwingHigh;

			if (bFound == true)
			{
				fSwingHigh = fPrice;
			}
			else
			{
				fSwingHigh = -1;
			}

			// The time comes from vecAll index i - iMax, not from the bar at i.
			String sTime  = ((ChartTickInfo)vecAll.elementAt(i - iMax)).m_sTime;
			vecSwingHigh.addElement(new FloatTimeInfo(fSwingHigh, sTime));

		}
		return true;
	}
	/**
	 * Holds the latest confirmed swing high on each bar until some bar's high exceeds it. 0 means
	 * no active level.
	 */
	public static boolean shaff_Swing_High( Vector vecTickInfo, Vector vecPrevTickInfo,  int iStrength,
											Vector vecSchaffSwingHigh)
   {
		if (vecTickInfo == null || vecPrevTickInfo == null || iStrength <= 0 ||
			 vecSchaffSwingHigh == null)
		{
			return false;
		}

		int	n  = vecTickInfo.size();
		int iMax = iStrength * 2;
		int nPrev = vecPrevTickInfo.size();

		if (nPrev < iMax)
			return false;

        int			iOccur = 1;
		int			i, j, prev;
		float		fSwingHi = 0;
		float		fv1;
		String      sTime;
		Vector		vecSwingHigh = new Vector();

		// With iOccur 1 and length iStrength + 1, only the bar exactly iStrength back is tested,
		// and its lookback of 2 * iStrength matches iMax here.
		swing_high(iOccur, vecTickInfo, vecPrevTickInfo, iStrength, iStrength + 1,vecSwingHigh);
		// Every bar starts at 0 so setElementAt below has a slot to replace.
		for (i = 0; i < n; i ++)
		{
			sTime = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_sTime;
			vecSchaffSwingHigh.addElement(new FloatTimeInfo(fSwingHi, sTime));
		}

		for (i = 0; i < n; i ++)
		{
			fv1 = ((FloatTimeInfo)vecSwingHigh.elementAt(i)).m_fVal;
			// -1 from swing_high means no swing was confirmed on this bar.
			if ((fv1 != -1) || (fSwingHi != 0))
			{
				if (fv1 != -1)
				{
					fSwingHi = fv1;
					// A swing is confirmed only iStrength bars after its pivot, so the level is
					// also written back onto up to iStrength earlier bars, skipping indices below
					// 0.
					for (j = 1; j <= iStrength; j ++)
					{
						prev = i - j;
						if (prev >= 0)
						{
							sTime = ((ChartTickInfo)vecTickInfo.elementAt(prev)).m_sTime;
							vecSchaffSwingHigh.setElementAt(new FloatTimeInfo(fSwingHi, sTime), prev);
						}
					}
				}
				sTime = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_sTime;
				vecSchaffSwingHigh.setElementAt(new FloatTimeInfo(fSwingHi, sTime), i);
			}

			// This is checked after writing, so the breaking bar still shows the old level and
			// later bars show 0 until a new swing appears.
			if (((ChartTickInfo)vecTickInfo.elementAt(i)).m_fHigh > fSwingHi)
			{
				fSwingHi = 0;
			}
		}
		return true;
   }

   /**
    * Mirror of swing_high on m_fLow. Older neighbours may tie but not go lower, newer ones must be
    * strictly higher, and -1 means none was found.
    */
   public static boolean swing_low(int iOccur, Vector vecTickInfo, Vector vecPrevTickInfo, int  iStrength,
								   int iLength, Vector vecSwingLow)
   {
		if (vecTickInfo == null || vecPrevTickInfo == null || iStrength <= 0 ||
			iOccur <= 0 || iLength <= 0 || vecSwingLow == null)
		{
			return false;
		}

		int  n  = vecTickInfo.size();
		int iMax  = (iLength - 1) * 2;
		int nPrev  = vecPrevTickInfo.size();

		if (nPrev < iMax)
			return false;

		// 先取得tickinfo部份的數據
		Vector	vecAll =  createAll(vecTickInfo, vecPrevTickInfo, iMax);
		if (vecAll == null)
			return false;

		int	 i, j, x;
		int	 counter;
		boolean	 bTruth;
		boolean	 bFound = false;
		float	fPrice = -1;

		for (i = iMax; i < n + iMax; i ++)
		{
			j = iStrength;
			bFound = false;

			if (j > 0)
			{
				counter = 0;
				while (j < iLength && !bFound)
				{
					fPrice = ((ChartTickInfo)vecAll.elementAt(i - j)).m_fLow;
					x  = j + 1;
					bTruth = true;

					while (bTruth && (x - j) <= iStrength)
					{
						if (fPrice > ((ChartTickInfo)vecAll.elementAt(i - x)).m_fLow)
						{
							bTruth = false;
						}
						x ++;
					}

					x = j - 1;
					while (bTruth && (j - x) <= iStrength)
					{
						if (fPrice >= ((ChartTickInfo)vecAll.elementAt(i - x)).m_fLow)
						{
							bTruth = false;
						}
						x--;
					}

					if (bTruth)
					{
						counter++;
					}

					if (counter >= iOccur)
					{
						bFound = true;
					}

					j ++;
				}
			}


			float fSwingLow;
			if (bFound == true)
				fSwingLow = fPrice;
			else
				fSwingLow = -1;
			String sTime  = ((ChartTickInfo)vecAll.elementAt(i - iMax)).m_sTime;
			vecSwingLow.addElement(new FloatTimeInfo(fSwingLow, sTime));
		}

        return true;
	}
}
