package com.welroria;
import java.util.Vector;

// Indicator calculations (DMI, ATR, CCI, QQE, PFE) and the error state they use.
// calcMA, calcEMA2, calcRSI_Signal and createAll are declared in other parts of this class.
public class TAFormula {

	/**
	 * calcQQE and calcPFE set this on an invalid parameter; the other methods here return false
	 * without setting it.
	 */
	public static String m_sError;
	
	public static final String[] m_sErrors = {
		"Invalid input parameter.", //m_sErrors[0]
		"Not enough prev data."
	};
	
	/**
	 * Appends +DI, -DI and ADX for each of today's bars without clearing the output vectors. Needs
	 * at least iPeriodADX+iPeriodDMI previous bars.
	 */
	public static boolean calcDMI(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriodADX, int iPeriodDMI,
								  Vector vecDIPlus, Vector vecDIMinus, Vector vecADX) {
		if(vecTickInfo == null || vecPrevTickInfo == null || iPeriodADX <= 0 || iPeriodDMI <= 0 || vecDIPlus == null || vecDIMinus == null || vecADX == null) {
			return false;
		}

		int iDatanumToday = vecTickInfo.size();
		int iDatanumPrev = vecPrevTickInfo.size();
		if(iDatanumPrev < iPeriodADX + iPeriodDMI) {
			return false;
		}

        // Indexes reach iPeriodADX+iPeriodDMI+iDatanumToday-1, so vecAll must hold at least that
        // many entries.
        Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iPeriodADX + iPeriodDMI);
		if(vecAll == null)
            return false;

		Vector vecNo = new Vector();
		Vector vecData = new Vector();
		Vector vecDMI = new Vector();
		Vector vecPrevDMI = new Vector();
		String sTime;
		float fp, fm, tr;
		float fpdi, smdi;
		float fdmi;
		float fpsum, fmsum, trsum;

		fpsum = 0;
		fmsum = 0;
		trsum = 0;
		int i;

		// initial sums of +DM, -DM and true range
		for(i=1; i<iPeriodDMI; ++i) {
            ChartTickInfo ctiYesterday = (ChartTickInfo)vecAll.elementAt(i-1);
            ChartTickInfo ctiToday = (ChartTickInfo)vecAll.elementAt(i);
			fp = plusDM(ctiToday, ctiYesterday);
			fm = minusDM(ctiToday, ctiYesterday);
			// The seed adds only the larger move; ties go to the minus sum.
			if(fp > fm) {
				fpsum += fp;
			}
			else {
				fmsum += fm;
			}
			tr = trueRange(ctiToday, ctiYesterday);
			trsum += tr;
		}

		for(i=iPeriodDMI; i<iDatanumToday+iPeriodDMI+iPeriodADX; ++i) {
            ChartTickInfo ctiYesterday = (ChartTickInfo)vecAll.elementAt(i-1);
            ChartTickInfo ctiToday = (ChartTickInfo)vecAll.elementAt(i);
            sTime = ctiToday.m_sTime;
			fp = plusDM(ctiToday, ctiYesterday);
			fm = minusDM(ctiToday, ctiYesterday);
			// Only the larger move is kept; on a tie +DM is zeroed.
			if(fp > fm) {
				fm = 0;
			}
			else {
				fp = 0;
			}
			tr = trueRange(ctiToday, ctiYesterday);
			fpsum = nextDMTR(fpsum, fp, iPeriodDMI);
			fmsum = nextDMTR(fmsum, fm, iPeriodDMI);
			trsum = nextDMTR(trsum, tr, iPeriodDMI);
			// A flat range keeps trsum off zero so the DI division stays finite.
			if(trsum == 0) {
				trsum = 0.0001f;
			}
			fpdi = (fpsum/trsum)*100;
			smdi = (fmsum/trsum)*100;
			// Both DI at 0 would give a float 0/0 (NaN), so DX is set to 0.0001 instead. Otherwise
			// fpdi 30 and smdi 10 give 20/40*100 = 50.
			if(fpdi == 0 && smdi == 0)
				fdmi = 0.0001f;
			else
				fdmi = (Math.abs(fpdi - smdi)/(fpdi + smdi))*100;
			// Bars before iPeriodADX+iPeriodDMI only supply DX history for the average. Later bars
			// fill all three outputs, so their indexes stay aligned.
			if(i < iPeriodADX + iPeriodDMI) {
				vecPrevDMI.addElement(new FloatTimeInfo(fdmi, sTime));
			}
			else {
				vecDMI.addElement(new FloatTimeInfo(fdmi, sTime));
				vecDIPlus.addElement(new FloatTimeInfo(fpdi, sTime));
				vecDIMinus.addElement(new FloatTimeInfo(smdi, sTime));
			}
		}

		Vector vecStdDev = new Vector();
		// ADX is the iPeriodADX average of DX, with vecPrevDMI as warm-up; vecStdDev is not read
		// here.
		if(!calcMA(vecDMI, vecPrevDMI, iPeriodADX, vecADX, vecStdDev))
			return false;

		float val1, val2, val3;
		for(i=0; i<vecADX.size(); ++i) {
			val1 = ((FloatTimeInfo)vecDIPlus.elementAt(i)).m_fVal;
			val2 = ((FloatTimeInfo)vecDIMinus.elementAt(i)).m_fVal;
			val3 = ((FloatTimeInfo)vecADX.elementAt(i)).m_fVal;
		}

		return true;
	}
	
	/**
	 * Wilder running sum. prev 140, period 14, today 12 gives 140-10+12 = 142.
	 */
	public static float nextDMTR(float prev, float today, int period) {
		float next;
		
		next = prev - prev/period + today;
		
		return next;
	}
	
	/**
	 * Up move counts only when it beats the down move, otherwise 0. High 1.30 vs 1.25 and low 1.22
	 * vs 1.20 give 0.05. Never negative.
	 */
	public static float plusDM(ChartTickInfo today, ChartTickInfo yesterday) {
		float th, tl, yh, yl;
		float tmp1, tmp2;
		float plusDM = 0;
		
		th = today.m_fHigh;
		tl = today.m_fLow;
		yh = yesterday.m_fHigh;
		yl = yesterday.m_fLow;
		if(th > yh) {
			tmp1 = th - yh;
			tmp2 = yl - tl;
			if(tmp1 > tmp2) {
				plusDM = tmp1;
			}
		}
		
		return plusDM;
	}
	
	/**
	 * Mirror of plusDM. Equal up and down moves give 0 from both.
	 */
	public static float minusDM(ChartTickInfo today, ChartTickInfo yesterday) {
		float th, tl, yh, yl;
		float tmp1, tmp2;
		float minusDM = 0;
		
		th = today.m_fHigh;
		tl = today.m_fLow;
		yh = yesterday.m_fHigh;
		yl = yesterday.m_fLow;
		if(yl > tl) {
			tmp1 = th - yh;
			tmp2 = yl - tl;
			if(tmp2 > tmp1) {
				minusDM = tmp2;
			}
		}
		
		return minusDM;
	}
	
	/**
	 * High 10, low 8 and previous close 11 give max(2, 1, 3) = 3. Never negative.
	 */
	public static float trueRange(ChartTickInfo today, ChartTickInfo yesterday) {
		float th, tl, yc;
		float tmp1, tmp2, tmp3;
		float tr;
		
		th = today.m_fHigh;
		tl = today.m_fLow;
		yc = yesterday.m_fExit;
		
		tmp1 = Math.abs(th-tl);
		tmp2 = Math.abs(th-yc);
		tmp3 = Math.abs(tl-yc);
		tr = Math.max(tmp1, tmp2);
		tr = Math.max(tmp3, tr);

		return tr;
	}
	
	/**
	 * Appends, for each of today's bars, the plain average of the iPeriodATR true ranges ending at
	 * that bar.
	 */
	public static boolean calcATR(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriodATR, Vector vecATR) {
		float tr, sum = 0;
		float atr;
		int i, j;
		
		if(vecTickInfo == null || vecPrevTickInfo == null || iPeriodATR <= 0 || vecATR == null) {
			return false;
		}

		int iDatanumToday = vecTickInfo.size();
		int iDatanumPrev = vecPrevTickInfo.size();
		if(iDatanumPrev < iPeriodATR) {
			return false;
		}

        Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iPeriodATR);
		if(vecAll == null)
            return false;
		
		for(i=iPeriodATR; i<iPeriodATR+iDatanumToday; ++i) {
			sum = 0;
			tr = 0;
			// With period 3 and i = 5, ranges come from bars 3 to 5, each against the bar before.
			for(j=i-iPeriodATR+1; j<=i; ++j) {
				if(j == 0) {
					tr = ((ChartTickInfo)vecAll.elementAt(i)).m_fHigh - ((ChartTickInfo)vecAll.elementAt(i)).m_fLow;
				}
				else {
					ChartTickInfo ctiYesterday = (ChartTickInfo)vecAll.elementAt(j-1);
					ChartTickInfo ctiToday = (ChartTickInfo)vecAll.elementAt(j);
					tr = trueRange(ctiToday, ctiYesterday);
				}
				sum += tr;
			}
			atr = sum / iPeriodATR;
            String sTime = ((ChartTickInfo)vecAll.elementAt(i)).m_sTime;
			vecATR.addElement(new FloatTimeInfo(atr, sTime));
		}
		
		// TYPICAL : Wilder
		for(i=0; i<iPeriodATR; ++i) {
			if(i == 0) {
				tr = ((ChartTickInfo)vecAll.elementAt(i)).m_fHigh - ((ChartTickInfo)vecAll.elementAt(i)).m_fLow;
			}
			else {
				ChartTickInfo ctiYesterday = (ChartTickInfo)vecAll.elementAt(i-1);
				ChartTickInfo ctiToday = (ChartTickInfo)vecAll.elementAt(i);
				tr = trueRange(ctiToday, ctiYesterday);
			}
			sum += tr;
		}
		atr = sum / iPeriodATR;
		for(i=iPeriodATR; i<iPeriodATR+iDatanumToday; ++i) {
			ChartTickInfo ctiYesterday = (ChartTickInfo)vecAll.elementAt(i-1);
			ChartTickInfo ctiToday = (ChartTickInfo)vecAll.elementAt(i);
			String sTime = ctiToday.m_sTime;
			tr = trueRange(ctiToday, ctiYesterday);
			atr = (atr*(iPeriodATR-1) + tr)/iPeriodATR;
		}
		
		return true;
	}
	
	public static boolean calcFXCMATR(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriodATR, Vector vecATR) {
		float tr, sum;
		float atr;
		int i, j;
		
		if(vecTickInfo == null || vecPrevTickInfo == null || iPeriodATR <= 0 || vecATR == null) {
			return false;
		}

		int iDatanumToday = vecTickInfo.size();
		int iDatanumPrev = vecPrevTickInfo.size();
		if(iDatanumPrev < iPeriodATR) {
			return false;
		}

        Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iPeriodATR);
		if(vecAll == null)
            return false;
		
		// Kept outside the loop so the time is that of the window's last bar. iPeriodATR > 0 means
		// the inner loop always sets it.
		ChartTickInfo ctiToday = null;
		for(i=0; i<iDatanumToday; ++i) {
			sum = 0;
			tr = 0;
			for(j=i+1; j<=(iPeriodATR+i); ++j) {
				ChartTickInfo ctiYesterday = (ChartTickInfo)vecAll.elementAt(j-1);
				ctiToday = (ChartTickInfo)vecAll.elementAt(j);
				tr = trueRange(ctiToday, ctiYesterday);
				sum += tr;
			}
			atr = sum / iPeriodATR;
            String sTime = ctiToday.m_sTime;
			vecATR.addElement(new FloatTimeInfo(atr, sTime));
		}
		
		return true;
	}

	public static boolean calcCCI(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriodCCI, Vector vecCCI) {
		if(vecTickInfo == null || vecPrevTickInfo == null || iPeriodCCI <= 0 || vecCCI == null) {
			return false;
		}

		int iDatanumToday = vecTickInfo.size();
		int iDatanumPrev = vecPrevTickInfo.size();
		if(iDatanumPrev < iPeriodCCI*2) {
			return false;
		}

		ChartTickInfo onetick;

        Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iPeriodCCI*2);
		if(vecAll == null)
            return false;

		float fsum;

        int i, j;
        float[] fMean = new float[iPeriodCCI*2+iDatanumToday];
        float[] fSMAMean =new float[iPeriodCCI*2+iDatanumToday];
        float[] fMeanDev =   new float[iPeriodCCI*2+iDatanumToday];

        for(i=0; i<iPeriodCCI*2+iDatanumToday; ++i) {
            onetick = (ChartTickInfo)vecAll.elementAt(i);
            fMean[i] = typicalPrice(onetick);
        }

        fsum = 0;
        // The seed averages entries 1 to iPeriodCCI; entry 0 is never part of an average.
        for(i=1; i<iPeriodCCI+1; ++i) {
            fsum += fMean[i];
        }
        fsum = fsum/iPeriodCCI;
        fSMAMean[iPeriodCCI] = fsum;

        // Drops the oldest value and adds the newest; with period 3, entry 4 averages entries 2 to
        // 4.
        for(i=iPeriodCCI+1; i<iPeriodCCI*2+iDatanumToday; ++i) {
            fSMAMean[i] = ((fSMAMean[i-1])*iPeriodCCI - fMean[i-iPeriodCCI] + fMean[i]) / iPeriodCCI;
        }

        // Deviations overwrite the typical prices in place, so the rolling SMA above must run
        // first; from index iPeriodCCI on, fMean holds price minus that bar's own SMA.
        for(i=iPeriodCCI; i<iPeriodCCI*2+iDatanumToday; ++i) {
            fMean[i] = fMean[i] - fSMAMean[i];
        }

        // The earliest window starts at iPeriodCCI+1, so it reads only entries already turned into
        // deviations.
        for(i=iPeriodCCI*2; i<iPeriodCCI*2+iDatanumToday; ++i) {
            fsum = 0;
            for(j=i-iPeriodCCI+1; j<=i; ++j) {
                fsum += Math.abs(fMean[j]);
            }
            fsum = fsum/iPeriodCCI;
            fMeanDev[i] = fsum;
        }

        float fcci;
        for(i=iPeriodCCI*2; i<iPeriodCCI*2+iDatanumToday; ++i) {
            // Deviation 3 and mean deviation 2 give 3/0.03 = 100. A mean deviation of 0 gives
            // Infinity or NaN.
            fcci = (float)((fMean[i]) / ((0.015)*fMeanDev[i]));
            onetick = (ChartTickInfo)vecAll.elementAt(i);
            String sTime = onetick.m_sTime;
            vecCCI.addElement(new FloatTimeInfo(fcci, sTime));
        }

		return true;
	}

	/**
	 * When m_fCalc equals m_fExit, returns (high+low+close)/3; H 12, L 9, C 9 give 10. Otherwise
	 * returns m_fCalc unchanged.
	 */
	public static float typicalPrice(ChartTickInfo today) {
        float fDH, fDL, fDC, fTP;
        if(today.m_fCalc == today.m_fExit) {
            fDH = today.m_fHigh;
            fDL = today.m_fLow;
            fDC = today.m_fCalc;
            fTP = (fDH+fDL+fDC) / 3;
        }
        else {
            fTP = today.m_fCalc;
        }
		return fTP;
	}

    /**
     * Needs at least iPeriod+56 of today's bars. 14 is the RSI and ATR length and 28 the EMA
     * length.
     */
    public static boolean calcQQE(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriod, Vector vecQQE, Vector vecATRFast, Vector vecATRSlow) {
        // Invalid input parameter.
        if(vecTickInfo == null || vecPrevTickInfo == null || iPeriod <= 0 || vecQQE == null || vecATRFast == null || vecATRSlow == null) {
            m_sError = m_sErrors[0];
            return false;
        }

        int iDatanumToday = vecTickInfo.size();
        // Not enough data.
        if(iDatanumToday < (iPeriod + 14 + 14 + 28)) {
            return false;
        }

		FloatTimeInfo onersi;
		FloatTimeInfo oneatrrsi;
        ChartTickInfo onetick;
        Vector DATA = new Vector();
        Vector vecTickInfo1 = new Vector();
		Vector vecPrevTickInfo1 = new Vector();
		Vector vecRSI = new Vector();
        Vector vecRSISignal = new Vector();
        Vector vecRSISignalAll = new Vector();
		Vector prevecRSISignal = new Vector();
        Vector vecATRAll = new Vector();
        Vector vecATR = new Vector();
		Vector vecATRpre = new Vector();
        Vector vecEMAATR = new Vector();

        boolean b;

        DATA = createAll(vecTickInfo, vecPrevTickInfo, (iPeriod + 14 + 14 + 28));
        if (DATA == null)
            return false;
        for (int i = 0; i < DATA.size(); i++) {
            onetick = (ChartTickInfo) DATA.elementAt(i);
            // The first iPeriod+14 closes are RSI warm-up.
            if (i < (iPeriod+14)) {
                vecPrevTickInfo1.addElement(new FloatTimeInfo(onetick.m_fExit, onetick.m_sTime));
            }
			else {
                vecTickInfo1.addElement(new FloatTimeInfo(onetick.m_fExit, onetick.m_sTime));
            }
        }

        b = calcRSI_Signal(vecTickInfo1, vecPrevTickInfo1, 14, iPeriod, vecRSI, vecRSISignalAll);
        if (!b)
            return false;
        for (int i = 0; i < vecRSISignalAll.size(); i++) {
            onersi = (FloatTimeInfo) vecRSISignalAll.elementAt(i);
			// The first 14 signal values only seed the ATR. The next 28 feed the ATR but not
			// vecQQE, so vecQQE starts 42 values in.
			if (i < (14 + 28)) {
				if (i < 14) {
					prevecRSISignal.addElement(new ChartTickInfo(onersi.m_fVal, onersi.m_sTime));
				}
                else {
                    vecRSISignal.addElement(new ChartTickInfo(onersi.m_fVal, onersi.m_sTime));
                }
			}
			else {
                vecRSISignal.addElement(new ChartTickInfo(onersi.m_fVal, onersi.m_sTime));
                vecQQE.addElement(new FloatTimeInfo(onersi.m_fVal, onersi.m_sTime));
            }
        }

        b = calcATR(vecRSISignal, prevecRSISignal, 14, vecATRAll);
        if (!b)
            return false;
        for (int i = 0; i < vecATRAll.size(); i++) {
            oneatrrsi = (FloatTimeInfo) vecATRAll.elementAt(i);
            // The first 28 ATR values seed the EMA, so the rest line up index by index with
            // vecQQE.
            if (i < 28) {
                vecATRpre.addElement(new FloatTimeInfo(oneatrrsi.m_fVal, oneatrrsi.m_sTime));
			}
			else {
                vecATR.addElement(new FloatTimeInfo(oneatrrsi.m_fVal, oneatrrsi.m_sTime));
            }
        }
		
        b = calcEMA2(vecATR, vecATRpre, 28, vecEMAATR);
        if (!b)
            return false;
		else {
            // Fast and slow get separate objects because the loop below overwrites m_fVal in
            // place; one shared object would be scaled by both 2.618 and 4.236.
            for (int k = 0; k < vecEMAATR.size(); k++) {
                FloatTimeInfo DATRRSI = (FloatTimeInfo) vecEMAATR.elementAt(k);
                vecATRFast.addElement(new FloatTimeInfo(DATRRSI.m_fVal, DATRRSI.m_sTime));
                vecATRSlow.addElement(new FloatTimeInfo(DATRRSI.m_fVal, DATRRSI.m_sTime));
            }
        }

        float nowQQE;

		// With all previous levels at 0, the first bar starts one width from the value unless the
		// value is exactly 0.
		float preQQE = 0 ;
        float preFast = 0 ;
		float preSlow = 0 ;
        FloatTimeInfo deltaATRRSIFast;
        FloatTimeInfo deltaATRRSISlow;
		for (int i = 0; i < vecEMAATR.size() ; i++) {
            nowQQE = ((FloatTimeInfo) vecQQE.elementAt(i)).m_fVal;
            deltaATRRSIFast = (FloatTimeInfo)  vecATRFast.elementAt(i);
            deltaATRRSIFast.m_fVal *= 2.618;
            // While the value stays below the level, the level only moves down: preFast 60, preQQE
            // 55, nowQQE 52 and width 5 give min(60, 57) = 57. Staying above only moves it up, and
            // a cross restarts it one width from the value.
            if (nowQQE == preFast) {
                deltaATRRSIFast.m_fVal= nowQQE;
            }
            else if (nowQQE < preFast && preQQE < preFast) {
                deltaATRRSIFast.m_fVal = Math.min(preFast,nowQQE + deltaATRRSIFast.m_fVal);
            }
			else if (nowQQE > preFast && preQQE > preFast) {
                deltaATRRSIFast.m_fVal = Math.max(preFast,nowQQE - deltaATRRSIFast.m_fVal);
            }
			else if (nowQQE > preFast ) {
                deltaATRRSIFast.m_fVal = nowQQE - deltaATRRSIFast.m_fVal;
            }
			else {
                deltaATRRSIFast.m_fVal = nowQQE + deltaATRRSIFast.m_fVal;
            }

            deltaATRRSISlow = (FloatTimeInfo) vecATRSlow.elementAt(i);
            deltaATRRSISlow.m_fVal *= 4.236;
            if (nowQQE == preSlow) {
                deltaATRRSISlow.m_fVal = nowQQE;
            }
			else if (nowQQE < preSlow && preQQE < preSlow) {
                deltaATRRSISlow.m_fVal = Math.min(preSlow,nowQQE + deltaATRRSISlow.m_fVal);
            }
			else if (nowQQE > preSlow && preQQE > preSlow) {
                deltaATRRSISlow.m_fVal = Math.max(preSlow,nowQQE - deltaATRRSISlow.m_fVal);
            }
			else if (nowQQE > preSlow ) {
                deltaATRRSISlow.m_fVal = nowQQE  - deltaATRRSISlow.m_fVal;
            }
			else {
                deltaATRRSISlow.m_fVal = nowQQE + deltaATRRSISlow.m_fVal;
            }
			preQQE = nowQQE;
			// From here on vecATRFast and vecATRSlow hold trailing levels, not smoothed ranges,
			// and each level becomes the previous level for the next bar.
			preFast = deltaATRRSIFast.m_fVal;
			preSlow = deltaATRRSISlow.m_fVal;
        }

        return true;
    }

    /**
     * Price efficiency: straight-line distance over iPeriodPFEDay steps divided by the summed step
     * lengths, times 100, negative when the close fell. It is then smoothed by calcEMA2. Elements
     * may be ChartTickInfo (m_fExit) or FloatTimeInfo (m_fVal).
     */
    public static boolean calcPFE(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriodPFEDay, int iPeriodPFE, Vector vecPFE){

        if(vecTickInfo == null || vecPrevTickInfo == null || iPeriodPFEDay <= 0 || iPeriodPFE <= 0 || vecPFE == null) {
            m_sError = m_sErrors[0];
            return false;
        }

        int iDatanumToday = vecTickInfo.size();
        if(iDatanumToday < (iPeriodPFEDay + iPeriodPFE)) {
            return false;
        }

        int i, j;
        String sTime = null;
		Vector preVec = new Vector();
		Vector pfeVec = new Vector();

        Vector ALL = createAll(vecTickInfo, vecPrevTickInfo, iPeriodPFEDay + iPeriodPFE);
        if(ALL == null)
            return false;

        // The first iPeriodPFE values seed the EMA.
        for(i=iPeriodPFEDay; i<iPeriodPFEDay+iPeriodPFE+iDatanumToday; ++i) {
            float fDenominator = 0, fNumerator = 0, fPFE = 0, fSign;
            Object oFirst, oSecond, oStart, oLast;
            // Each step adds at least 1, so the denominator is at least iPeriodPFEDay. With closes
            // 10, 11, 12 and PFEDay 2: sqrt(8) / (2*sqrt(2)) gives 100.
            for(j=i-iPeriodPFEDay; j<i; ++j) {
                oFirst = ALL.elementAt(j);
                oSecond = ALL.elementAt(j+1);
                oStart = ALL.elementAt(i-iPeriodPFEDay);
                oLast = ALL.elementAt(i);
                fSign = 1.0f;
                if(oFirst instanceof ChartTickInfo && oLast instanceof ChartTickInfo) {
                    ChartTickInfo infoFirst = ((ChartTickInfo)oFirst);
                    ChartTickInfo infoSecond = ((ChartTickInfo)oSecond);
                    ChartTickInfo infoStart = ((ChartTickInfo)oStart);
                    ChartTickInfo infoLast = ((ChartTickInfo)oLast);

					if(infoStart.m_fExit > infoLast.m_fExit)
                        fSign = -1.0f;

                    fNumerator = (float)Math.sqrt(Math.pow(infoLast.m_fExit-infoStart.m_fExit, 2) + Math.pow(iPeriodPFEDay, 2));
                    fDenominator += (float)Math.sqrt(Math.pow(infoSecond.m_fExit-infoFirst.m_fExit, 2)+1);
                    sTime = infoLast.m_sTime;
                }
                else{ // FloatTimeInfo elements
                    FloatTimeInfo fInfoFirst = ((FloatTimeInfo)oFirst);
                    FloatTimeInfo fInfoSecond = ((FloatTimeInfo)oSecond);
                    FloatTimeInfo fInfoStart = ((FloatTimeInfo)oStart);
                    FloatTimeInfo fInfoLast = ((FloatTimeInfo)oLast);
					if((fInfoStart.m_fVal) > (fInfoLast.m_fVal))
                        fSign = -1.0f;

                    fNumerator = (float)Math.sqrt(Math.pow((fInfoLast.m_fVal)-(fInfoStart.m_fVal), 2) + Math.pow(iPeriodPFEDay, 2));
                    fDenominator += (float)Math.sqrt(Math.pow((fInfoSecond.m_fVal)-(fInfoFirst.m_fVal), 2)+1);
                    sTime = fInfoLast.m_sTime;
                }
                // Only the value after the last step counts, when fDenominator holds all steps.
                fPFE = 100 * fNumerator / fDenominator * fSign;
            }

			if(i < (iPeriodPFEDay+iPeriodPFE)) {
				preVec.addElement(new FloatTimeInfo(fPFE, sTime));
			}
			else {
				pfeVec.addElement(new FloatTimeInfo(fPFE, sTime));
            }
        }
		
		return calcEMA2(pfeVec, preVec, iPeriodPFE, vecPFE);
    }
}
