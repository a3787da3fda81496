package com.welroria;
import java.util.Vector;

public class TAFormula {
	/**
	 * calcSMA and calcSMA2 set this from m_sErrors on invalid input and never reset it on success.
	 */
	public static String m_sError = null;
	
	/**
	 * Looked up by position; calcSMA and calcSMA2 read index 0.
	 */
	public static final String m_sErrors[] = {"Invalid input parameter.",         //ERR_INVALIDPAR
												"Not enough prev data.",          //ERR_NOTENOUGHPREVDATA         
												};
	
	/**
	 * Appends one 0/1 flag per tick, carrying the tick's time, to vecBuy and vecSell without
	 * clearing them. Pass empty vectors to keep indexes aligned with vecTickInfo.
	 */
	public static boolean signalOptimizer(Vector vecTickInfo, Vector vecPrevTickInfo, Vector vecBuy, Vector vecSell) {
		
		if ((vecTickInfo == null) || (vecPrevTickInfo == null) || (vecBuy == null) || (vecSell == null)) return false;
		
		
		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		int i;
		
		// Needs at least 32 previous ticks; 26 and 5 are the EMA and SMA periods used below.
		if (nPrev < (26 + 5 + 1)) return false;
		
		Vector vecSMA_Open = new Vector();
		Vector vecPlusDI_close = new Vector();
		Vector vecMinusDI_close = new Vector();
		Vector vecEMA_close = new Vector();
		Vector vecSlow_K_close = new Vector();
		Vector vecSlow_D_close = new Vector();
		Vector vecADX = new Vector();
		
		// Option 1 averages m_fEnter over 5 ticks.
		calcSMA(vecTickInfo, vecPrevTickInfo, 5, vecSMA_Open, 1);
		calcDMI(vecTickInfo, vecPrevTickInfo, 14, 14, vecPlusDI_close, vecMinusDI_close, vecADX);
		calcEMA2(vecTickInfo, vecPrevTickInfo, 26, vecEMA_close);
		calcSlowKD(vecTickInfo, vecPrevTickInfo, 4, 14, 14, vecSlow_K_close, vecSlow_D_close);
		
		Vector vecB = new Vector();
		Vector vecS = new Vector();
	
		// Relies on every indicator vector holding one entry per tick of vecTickInfo at the same
		// index. The return values of the calc calls are not checked.
		for (i = 0; i < n; i++) {
			float fEnter = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fEnter;
			float fClose = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fCalc;
			float fHigh = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fHigh;
			
			
			float fSMA_Open = ((FloatTimeInfo)vecSMA_Open.elementAt(i)).m_fVal;
			String sTime = ((FloatTimeInfo)vecSMA_Open.elementAt(i)).m_sTime;
			float fPlusDI_close = ((FloatTimeInfo)vecPlusDI_close.elementAt(i)).m_fVal;
			float fMinusDI_close = ((FloatTimeInfo)vecMinusDI_close.elementAt(i)).m_fVal;
			float fEMA_close = ((FloatTimeInfo)vecEMA_close.elementAt(i)).m_fVal;
			float fSlow_K_close = ((FloatTimeInfo)vecSlow_K_close.elementAt(i)).m_fVal;
			float fSlow_D_close = ((FloatTimeInfo)vecSlow_D_close.elementAt(i)).m_fVal;
			
			// All comparisons are strict, so a tie in any indicator leaves both the buy and sell
			// flags at 0 for that tick.
			if ((fClose > fEnter) && (fClose > fSMA_Open) && (fPlusDI_close > fMinusDI_close) && 
					(fHigh > fEMA_close) && (fSlow_K_close > fSlow_D_close)) {
				vecB.addElement(new FloatTimeInfo(1f, sTime));
			}
			else {
				vecB.addElement(new FloatTimeInfo(0f, sTime));
			}
			
			if ((fClose < fEnter) && (fClose < fSMA_Open) && (fPlusDI_close < fMinusDI_close) && 
					(fHigh < fEMA_close) && (fSlow_K_close < fSlow_D_close)) {
				vecS.addElement(new FloatTimeInfo(1f, sTime));
			}
			else {
				vecS.addElement(new FloatTimeInfo(0f, sTime));
			}
			
		}
		
		// The first three ticks are copied unchanged and only tick 1 is rechecked below. With
		// fewer than three ticks in vecTickInfo, elementAt throws ArrayIndexOutOfBoundsException.
		for (i = 0; i < 3; i++) {
			vecBuy.addElement((FloatTimeInfo)vecB.elementAt(i));
			vecSell.addElement((FloatTimeInfo)vecS.elementAt(i));
		}
		
		// a signal directly following another signal is suppressed
		float fCurr = ((FloatTimeInfo)vecB.elementAt(0)).m_fVal;
		float fPrev = ((FloatTimeInfo)vecB.elementAt(1)).m_fVal;
		if ((fCurr == 1f) && (fPrev == 1f)) {
			vecBuy.setElementAt(new FloatTimeInfo(0f, ((FloatTimeInfo)vecB.elementAt(1)).m_sTime), 1);
		}
		
		fCurr = ((FloatTimeInfo)vecS.elementAt(0)).m_fVal;
		fPrev = ((FloatTimeInfo)vecS.elementAt(1)).m_fVal;
		if ((fCurr == 1f) && (fPrev == 1f)) {
			vecSell.setElementAt(new FloatTimeInfo(0f, ((FloatTimeInfo)vecS.elementAt(1)).m_sTime), 1);
		}
		
		float fPrev1, fPrev2;
		// From the fourth tick on, a flag is copied only if the raw flag before it was 0. Inside a
		// run, the third bar of the run emits again. Raw 0,1,1,1,1 gives 0,1,0,1,0.
		for (i = 3; i < n; i++) {
			fCurr = ((FloatTimeInfo)vecB.elementAt(i)).m_fVal;
			fPrev = ((FloatTimeInfo)vecB.elementAt(i - 1)).m_fVal;
			fPrev1 = ((FloatTimeInfo)vecB.elementAt(i - 2)).m_fVal;
			fPrev2 = ((FloatTimeInfo)vecB.elementAt(i - 3)).m_fVal;
			
			if (fPrev == 0f) {
				vecBuy.addElement((FloatTimeInfo)vecB.elementAt(i));
			}
			else if ((fCurr == 1f) && (fPrev == 1f) &&
					(fPrev1 == 1f) && (fPrev2 == 0f)) {
				vecBuy.addElement(new FloatTimeInfo(1f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
			}
			else {
				vecBuy.addElement(new FloatTimeInfo(0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
			}
			
			
			fCurr = ((FloatTimeInfo)vecS.elementAt(i)).m_fVal;
			fPrev = ((FloatTimeInfo)vecS.elementAt(i - 1)).m_fVal;
			fPrev1 = ((FloatTimeInfo)vecS.elementAt(i - 2)).m_fVal;
			fPrev2 = ((FloatTimeInfo)vecS.elementAt(i - 3)).m_fVal;
			
			if (fPrev == 0f) {
				vecSell.addElement((FloatTimeInfo)vecS.elementAt(i));
			}
			else if ((fCurr == 1f) && (fPrev == 1f) &&
					(fPrev1 == 1f) && (fPrev2 == 0f)) {
				vecSell.addElement(new FloatTimeInfo(1f, ((FloatTimeInfo)vecS.elementAt(i)).m_sTime));
			}
			else {
				vecSell.addElement(new FloatTimeInfo(0f, ((FloatTimeInfo)vecS.elementAt(i)).m_sTime));
			}
			
		}
		
		return true;
	}
	
	// iOption: 1 = enter, 2 = calc, 3 = high, 4 = low, otherwise calc
	public static boolean calcSMA(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriod, Vector vecSMA, int iOption) {
		
		
		if ((vecTickInfo == null) || (vecPrevTickInfo == null) || (iPeriod <= 0) || (vecSMA == null)) {
			
			m_sError = m_sErrors[0];
			return false;
		}
		
		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		int i;
		
		// Returns false here without setting m_sError.
		if (nPrev < iPeriod) {
			
			return false;
		}
		
		Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iPeriod);
		if (vecAll == null) return false;
		
		String sTime = null;
		
		// Output entry k averages vecAll entries k+1 to k+iPeriod and takes the time of the last
		// one. With iPeriod 5 and n 3, the windows are 1–5, 2–6 and 3–7, and entry 0 is never
		// read. This gives exactly one value per current tick.
		for (i = iPeriod; i < (iPeriod + n); i++) {
			
			float fSum = 0f;
			int j;
			for (j = (i - iPeriod + 1); j <= i; j++) {
				ChartTickInfo CTI = (ChartTickInfo)vecAll.elementAt(j);
				float fp;
				switch (iOption) {
				case 1:
					fp = CTI.m_fEnter;
					break;
				case 2:
					fp = CTI.m_fCalc;
					break;
				case 3:
					fp = CTI.m_fHigh;
					break;
				case 4:
					fp = CTI.m_fLow;
					break;
				default:
					fp = CTI.m_fCalc;
					break;
				}
				
				if (j == i) {
					sTime = CTI.m_sTime;
				}
				
				fSum += fp;
			}
			
			float fSMA = (float)fSum / (float)iPeriod;
			vecSMA.addElement(new FloatTimeInfo(fSMA, sTime));
		}
		
		
		return true;
	}
	
	
	
	public static boolean calcSMA2(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriod, Vector vecSMA) {
		
		if ((vecTickInfo == null) || (vecPrevTickInfo == null) || (iPeriod <= 0) || (vecSMA == null)) {
			
			m_sError = m_sErrors[0];
			return false;
		}
		
		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		int i;
		
		if (nPrev < iPeriod) {
			
			return false;
		}
		
		Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iPeriod);
		if (vecAll == null) return false;
		
		String sTime = null;
		
		for (i = iPeriod; i < (iPeriod + n); i++) {
			
			float fSum = 0f;
			int j;
			for (j = (i - iPeriod + 1); j <= i; j++) {
				// Entries of vecAll are read as FloatTimeInfo, so this averages a series of values
				// rather than tick prices.
				FloatTimeInfo FTI = (FloatTimeInfo)vecAll.elementAt(j);
				float fp = FTI.m_fVal;
				
				
				if (j == i) {
					sTime = FTI.m_sTime;
				}
				
				fSum += fp;
			}
			
			float fSMA = (float)fSum / (float)iPeriod;
			vecSMA.addElement(new FloatTimeInfo(fSMA, sTime));
		}
		
		
		return true;
	}
	
	
	public static boolean signalOptimizer2(Vector vecTickInfo, Vector vecPrevTickInfo, Vector vecBuy, Vector vecSell) {
		
		if ((vecTickInfo == null) || (vecPrevTickInfo == null) || (vecBuy == null) || (vecSell == null)) return false;
		
		
		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		int i;
		
		// Needs at least 10 previous ticks, the longer WMA period 8 plus 2.
		if (nPrev < (8 + 2)) return false;
		
		Vector vecWMA2 = new Vector();
		Vector vecWMA8 = new Vector();
		Vector vecFast_K_55 = new Vector();
		Vector vecFast_D_55 = new Vector();
		calcWMA(vecTickInfo, vecPrevTickInfo, 2, vecWMA2);
		calcWMA(vecTickInfo, vecPrevTickInfo, 8, vecWMA8);
		calcFastKD(vecTickInfo, vecPrevTickInfo, 5, 5, vecFast_K_55, vecFast_D_55);
		
		Vector vecB = new Vector();
		Vector vecS = new Vector();
	
		for (i = 0; i < n; i++) {
			
			String sTime = ((FloatTimeInfo)vecWMA2.elementAt(i)).m_sTime;
			float fWMA2 = ((FloatTimeInfo)vecWMA2.elementAt(i)).m_fVal;
			float fWMA8 = ((FloatTimeInfo)vecWMA8.elementAt(i)).m_fVal;
			float fFastK55 = ((FloatTimeInfo)vecFast_K_55.elementAt(i)).m_fVal;
			float fFastD55 = ((FloatTimeInfo)vecFast_D_55.elementAt(i)).m_fVal;
			
			if ((fWMA2 > fWMA8) && 
					(fFastK55 > fFastD55)) {
				vecB.addElement(new FloatTimeInfo(1f, sTime));
			}
			else {
				vecB.addElement(new FloatTimeInfo(0f, sTime));
			}
			
			if ((fWMA2 < fWMA8) && 
					(fFastK55 < fFastD55)) {
				vecS.addElement(new FloatTimeInfo(1f, sTime));
			}
			else {
				vecS.addElement(new FloatTimeInfo(0f, sTime));
			}
		}
		
		// a signal directly following another signal is suppressed
		vecBuy.addElement((FloatTimeInfo)vecB.elementAt(0));
		vecSell.addElement((FloatTimeInfo)vecS.elementAt(0));
		// Any flag whose raw predecessor was 1 becomes 0, so raw 1,1,1 gives 1,0,0. Unlike
		// signalOptimizer, no later bar of a run emits again.
		for (i = 1; i < n; i++) {
			float fCurr = ((FloatTimeInfo)vecB.elementAt(i)).m_fVal;
			float fPrev = ((FloatTimeInfo)vecB.elementAt(i - 1)).m_fVal;
			
			if (fPrev == 0f) {
				vecBuy.addElement((FloatTimeInfo)vecB.elementAt(i));
			}
			else {
				vecBuy.addElement(new FloatTimeInfo(0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
			}
			
			
			fCurr = ((FloatTimeInfo)vecS.elementAt(i)).m_fVal;
			fPrev = ((FloatTimeInfo)vecS.elementAt(i - 1)).m_fVal;
			
			if (fPrev == 0f) {
				vecSell.addElement((FloatTimeInfo)vecS.elementAt(i));
			}
			else {
				vecSell.addElement(new FloatTimeInfo(0f, ((FloatTimeInfo)vecS.elementAt(i)).m_sTime));
			}
			
		}
		
		return true;
	}

	
public static boolean signalOptimizer3(Vector vecTickInfo, Vector vecPrevTickInfo, Vector vecBuy, Vector vecSell) {
		
		if ((vecTickInfo == null) || (vecPrevTickInfo == null) || (vecBuy == null) || (vecSell == null)) return false;
		
		
		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		int i;
		
		// Needs at least 40 previous ticks, twice the CCI period.
		if (nPrev < (20 + 20)) return false;
		
		Vector vecWMA2 = new Vector();
		Vector vecWMA8 = new Vector();
		Vector vecCCI_20 = new Vector();
	
		calcWMA(vecTickInfo, vecPrevTickInfo, 2, vecWMA2);
		calcWMA(vecTickInfo, vecPrevTickInfo, 8, vecWMA8);
		
		calcCCI(vecTickInfo, vecPrevTickInfo, 20, vecCCI_20);
		
		Vector vecB = new Vector();
		Vector vecS = new Vector();
	
		for (i = 0; i < n; i++) {
			
			String sTime = ((FloatTimeInfo)vecWMA2.elementAt(i)).m_sTime;
			float fWMA2 = ((FloatTimeInfo)vecWMA2.elementAt(i)).m_fVal;
			float fWMA8 = ((FloatTimeInfo)vecWMA8.elementAt(i)).m_fVal;
			float fCCI20 = ((FloatTimeInfo)vecCCI_20.elementAt(i)).m_fVal;
			
			// A CCI of exactly 0 produces neither a buy nor a sell flag.
			if ((fWMA2 > fWMA8) && 
					(fCCI20 > 0)) {
				vecB.addElement(new FloatTimeInfo(1f, sTime));
			}
			else {
				vecB.addElement(new FloatTimeInfo(0f, sTime));
			}
			
			if ((fWMA2 < fWMA8) && 
					(fCCI20 < 0)) {
				vecS.addElement(new FloatTimeInfo(1f, sTime));
			}
			else {
				vecS.addElement(new FloatTimeInfo(0f, sTime));
			}
		}
		
		// a signal directly following another signal is suppressed
		vecBuy.addElement((FloatTimeInfo)vecB.elementAt(0));
		vecSell.addElement((FloatTimeInfo)vecS.elementAt(0));
		for (i = 1; i < n; i++) {
			float fCurr = ((FloatTimeInfo)vecB.elementAt(i)).m_fVal;
			float fPrev = ((FloatTimeInfo)vecB.elementAt(i - 1)).m_fVal;
			
			if (fPrev == 0f) {
				vecBuy.addElement((FloatTimeInfo)vecB.elementAt(i));
			}
			else {
				vecBuy.addElement(new FloatTimeInfo(0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
			}
			
			
			fCurr = ((FloatTimeInfo)vecS.elementAt(i)).m_fVal;
			fPrev = ((FloatTimeInfo)vecS.elementAt(i - 1)).m_fVal;
			
			if (fPrev == 0f) {
				vecSell.addElement((FloatTimeInfo)vecS.elementAt(i));
			}
			else {
				vecSell.addElement(new FloatTimeInfo(0f, ((FloatTimeInfo)vecS.elementAt(i)).m_sTime));
			}
			
		}
		
		return true;
	}
}
