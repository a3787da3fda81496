package com.welroria;
import java.util.Vector;

public class TAFormula{
	/**
	 * Only triangle_gen sets this, and only for an invalid parameter. Success never clears it.
	 */
	static public String m_sError;
	static public final String[] m_sErrors = {
		"Invalid input parameter.",
		"Not enough prev data."
	};
	
	/**
	 * The stages run in order: fast K, then weighted D, then slow D. Each stage's warm-up output
	 * feeds the next.
	 */
	static public boolean calcDSISlowKD(Vector vecTickInfo, Vector vecPrevTickInfo,
									 int iPeriod_K, int iPeriod_D, int iPeriod_DD,
									 Vector vecD, Vector vecDD){
		
		if (vecTickInfo == null || vecPrevTickInfo == null || 
			vecDD == null || vecD == null ||
			iPeriod_K <= 0 || iPeriod_D <= 0 || iPeriod_DD <= 0){
			return false;
		}
		
		int nPrev = vecPrevTickInfo.size();
		// Enough previous data must exist to warm up all three stages: K, D and the slow D.
		if (nPrev < iPeriod_K + iPeriod_D + iPeriod_DD){
			return false;
		}
		
		Vector vecPrevK = new Vector();
		Vector vecK = new Vector();
		Vector vecPrevD = new Vector();
		
		//Fast K
		if (!calcFastK(vecTickInfo, vecPrevTickInfo, 
									iPeriod_K, iPeriod_D, iPeriod_DD,
									vecK, vecPrevK)){
			return false;
		}
		
		
		//DSI Fast D
		if (!calcDSIFastD(vecK, vecPrevK, iPeriod_D, iPeriod_DD, 
										  vecD, vecPrevD)){
			return false;
		}
		
		//Slow D
		if (!calcSlowD(vecD, vecPrevD, iPeriod_DD, vecDD)) return false;
		
		return true;
	}
	
	//linearly weighted average of K; the first iPeriod_DD results go to vecPrevD
	static public boolean calcDSIFastD(Vector vecK, Vector vecPrevK,
										int iPeriod_D, int iPeriod_DD,					 
										Vector vecD, Vector vecPrevD){
		
		Vector vecAll = createAll(vecK, vecK, iPeriod_D);
		if (vecAll == null) return false;
		
		int n = vecK.size();
		int nPrev = vecPrevK.size();
		
		if (nPrev < iPeriod_D) return false;
	
		for (int i = iPeriod_D; i < n + iPeriod_D; i++){
			
			int iWeight = 1;
			float fWSum = 0;
			int iSumWeight = 0;
			String sTime = ((FloatTimeInfo)vecAll.elementAt(i)).m_sTime;
			
			// Weights rise by one toward the newest value. For period 3 the result is (a + 2b +
			// 3c) / 6.
			for (int j = i - iPeriod_D + 1; j <= i; j++){
				FloatTimeInfo info = (FloatTimeInfo)vecAll.elementAt(j);
				fWSum += iWeight * info.m_fVal;
				iSumWeight += iWeight;
				++iWeight;
			}
			float fResult = fWSum / iSumWeight;
			if (i < iPeriod_D + iPeriod_DD){
				vecPrevD.addElement(new FloatTimeInfo(fResult, sTime));
			}else{
				vecD.addElement(new FloatTimeInfo(fResult, sTime));
			}
		}
		
		return true;
	}
	
	static public boolean DSISignal_beta(Vector vecTickInfo, Vector vecPrevTickInfo,
										 Vector vecBuy, Vector vecSell) {
		
		if (vecTickInfo == null || vecPrevTickInfo == null ||
			vecBuy == null || vecSell == null){
			return false;
		}
		
		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();

		if (nPrev < 31){
			return false;
		}
		Vector vecWMA7c = new Vector();
		Vector vecWMA12o = new Vector();
		Vector vecSlow_K = new Vector();
		Vector vecSlow_D = new Vector();
		
		calcWMA(vecTickInfo, vecPrevTickInfo, 7, vecWMA7c);
		calcSlowKD(vecTickInfo, vecPrevTickInfo, 18, 10, 5, vecSlow_K, vecSlow_D);
		
		// This overwrites m_fCalc on the caller's tick objects, and the change persists after
		// return. It runs after the 7-period WMA and slow KD, so only the 12-period WMA is
		// computed on the copied values.
		for (int i = 0; i < vecTickInfo.size(); i++){
			((ChartTickInfo)vecTickInfo.elementAt(i)).m_fCalc = 
				((ChartTickInfo)vecTickInfo.elementAt(i)).m_fEnter;
		}
		
		for (int i = 0; i < vecPrevTickInfo.size(); i++){
			((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fCalc = 
				((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fEnter;
		}
				
		calcWMA(vecTickInfo, vecPrevTickInfo, 12, vecWMA12o);
		
		Vector vecB = new Vector();
		Vector vecS = new Vector();
		
		for (int i = 0; i < vecWMA7c.size(); i++){
			String sTime = ((FloatTimeInfo)vecWMA7c.elementAt(i)).m_sTime;
			float fWMA7c = ((FloatTimeInfo)vecWMA7c.elementAt(i)).m_fVal;
			float fWMA12o = ((FloatTimeInfo)vecWMA12o.elementAt(i)).m_fVal;
			float fSlowK = ((FloatTimeInfo)vecSlow_K.elementAt(i)).m_fVal;
			float fSlowD = ((FloatTimeInfo)vecSlow_D.elementAt(i)).m_fVal;
			
			if (fWMA7c > fWMA12o && fSlowK > fSlowD){
				vecB.addElement(new FloatTimeInfo(1, sTime));
			}else{
				vecB.addElement(new FloatTimeInfo(0, sTime));
			}
			
			if (fWMA7c < fWMA12o && fSlowK < fSlowD){
				vecS.addElement(new FloatTimeInfo(1, sTime));
			}else{
				vecS.addElement(new FloatTimeInfo(0, sTime));
			}
		}
		
		// A raw flag becomes a signal only when the most recent earlier raw flag was the opposite
		// kind, or when there was none. For example, raw buys 1,1,0 with no earlier sell give buy
		// signals 1,0,0.
		for (int i = 0; i < n; i++){
			boolean bLastSell = false;
			boolean bLastBuy = false;
			String sTime = ((FloatTimeInfo)vecB.elementAt(i)).m_sTime;
			
			//find the most recent earlier signal
			for (int j = i - 1; j >= 0; j--){
				if (((FloatTimeInfo)vecB.elementAt(j)).m_fVal == 1){
					bLastBuy = true;
					break;
				}else if (((FloatTimeInfo)vecS.elementAt(j)).m_fVal == 1){
					bLastSell = true;
					break;
				}
			}
			float fSig = ((FloatTimeInfo)vecB.elementAt(i)).m_fVal;
			if (fSig == 1){
				if (bLastSell == true){
					vecBuy.addElement(new FloatTimeInfo(1, sTime));
				}else if (bLastBuy == false && bLastSell == false){
					vecBuy.addElement(new FloatTimeInfo(1, sTime));
				}else{
					vecBuy.addElement(new FloatTimeInfo(0, sTime));
				}
			}else{
				vecBuy.addElement(new FloatTimeInfo(0, sTime));
			}
			
			fSig = ((FloatTimeInfo)vecS.elementAt(i)).m_fVal;
			if (fSig == 1){
				if (bLastBuy == true){
					vecSell.addElement(new FloatTimeInfo(1, sTime));
				}else if (bLastBuy == false && bLastSell == false){
					vecSell.addElement(new FloatTimeInfo(1, sTime));
				}else{
					vecSell.addElement(new FloatTimeInfo(0, sTime));
				}
			}else{
				vecSell.addElement(new FloatTimeInfo(0, sTime));
			}
		}
		
		
		return true;
	}
	
	static public boolean FXS_Adaptive_Mvg_Avg(Vector vecTickInfo, Vector vecPrevTickInfo,
												int iLength,
												Vector vecfxs_adaptive_mvg_ave){
		
		if (vecPrevTickInfo == null || vecTickInfo == null || iLength <= 0 ||
			vecfxs_adaptive_mvg_ave == null){
			return false;
		}
		
		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		
		int iTriLen = 3;
		// With iTriLen 3, l1 and l2 are both 2, so iLength 10 requires at least 98 + 10 + 4 = 112
		// previous bars.
		int l1 = (int)(java.lang.Math.floor((iTriLen + 1) * 0.5));
		int l2 = (int)(java.lang.Math.ceil((iTriLen + 1) * 0.5));
		
		
		if (nPrev < 98 + iLength + l1 + l2){
			return false;
		}
			
		String sTime = null;
		
		Vector vecSwingHigh = new Vector();
		Vector vecSwingLow = new Vector();
		Vector vecSwing = new Vector();
		
		Vector vecSwingPrice = new Vector();
		Vector vecPrevSwingPrice = new Vector();
		
		Vector vecAA = new Vector();
		Vector vecSaa = new Vector();
		Vector vecPrevSaa = new Vector();
		
		vecSwingPrice = createAll(vecTickInfo, vecPrevTickInfo, l1 + l2 + iLength);
		for (int i = 0; i < nPrev - (l1 + l2 + iLength); i++){
			vecPrevSwingPrice.addElement((ChartTickInfo)vecPrevTickInfo.elementAt(i));
		}
		
		int iSwing_Strength = 1;
		int iSwing_Length = 50;
	
		swing_high(1, vecSwingPrice, vecPrevSwingPrice, iSwing_Strength,
				iSwing_Length, vecSwingHigh);
		swing_low(1, vecSwingPrice, vecPrevSwingPrice, iSwing_Strength,
				iSwing_Length, vecSwingLow);
		
		//replace -1 values with the previous swing value
		for (int i = 1; i < vecSwingHigh.size(); i++){
			float fSwH = ((FloatTimeInfo)vecSwingHigh.elementAt(i)).m_fVal;
			if (fSwH <= -1){
				vecSwingHigh.setElementAt((FloatTimeInfo)vecSwingHigh.elementAt(i - 1), i);
			}
			
			float fSwL = ((FloatTimeInfo)vecSwingLow.elementAt(i)).m_fVal;
			if (fSwL <= -1){
				vecSwingLow.setElementAt((FloatTimeInfo)vecSwingLow.elementAt(i - 1), i);
			}
		}
		
		// The vector needs iLength + 2 slots because the sum reads slot j + 1 up to iLength and
		// the shift writes up to iLength + 1.
		for (int i = 0; i <= iLength + 1; i++){
			vecSwing.addElement(new Float(0));
		}
		
		
		Vector vecAll = TAFormula.createAll(vecTickInfo, vecPrevTickInfo, 21 + l1 + l2);
		
		
		// This is a 21-bar simple mean of m_fCalc. Only the first iLength + l1 + l2 results are
		// kept, as seeds for the adaptive average.
		for(int i = 21; i< 21 + l1 + l2 + n; i++){
			float fUpSum = 0;
			sTime = ((ChartTickInfo)vecAll.elementAt(i)).m_sTime;
			for (int j = i - 21 + 1; j <= i; j++){
				fUpSum += ((ChartTickInfo)vecAll.elementAt(j)).m_fCalc;
			}
			if (i < 21 + l1 + l2 + iLength){
				vecAA.addElement(new FloatTimeInfo(fUpSum / 21, sTime));
			}
		}
		
		vecAll = TAFormula.createAll(vecTickInfo, vecPrevTickInfo, l1 + l2);
		
		float faa = 0;
		float fsc = 0;
		float fac = 0;
		
		for (int i = 0; i < l1 + l2 + n; i++){
			sTime = ((ChartTickInfo)vecAll.elementAt(i)).m_sTime;

			float fSwH = ((FloatTimeInfo)vecSwingHigh.elementAt(i + iLength)).m_fVal;
			float fSwH1 = ((FloatTimeInfo)vecSwingHigh.elementAt(i + iLength - 1)).m_fVal;
			float fSwL = ((FloatTimeInfo)vecSwingLow.elementAt(i + iLength)).m_fVal;
			float fSwL1 = ((FloatTimeInfo)vecSwingLow.elementAt(i + iLength - 1)).m_fVal;
			
			// The swing history shifts right only when the swing high or low changes, and the
			// newest value goes to slot 0. If both change, the high is used.
			if (fSwH != fSwH1 || fSwL != fSwL1){
				for (int j = iLength + 1; j > 0; j--){
					vecSwing.setElementAt(((Float)vecSwing.elementAt(j - 1)), j);
				}
				if (fSwH != fSwH1){
					vecSwing.setElementAt(new Float(fSwH), 0);
				}else{
					vecSwing.setElementAt(new Float(fSwL), 0);
				}
			}
			float fDnSum = 0;
			float fUpSum = 0;
			for (int j = 0; j < iLength; j ++){
				float fsw = (float)((Float)vecSwing.elementAt(j));
				float fsw1 = (float)((Float)vecSwing.elementAt(j + 1));
				if (fsw > fsw1){
					fUpSum += fsw - fsw1;
				}else{
					fUpSum += 0;
				}
				
				if (fsw < fsw1){
					fDnSum += fsw1 - fsw;
				}else{
					fDnSum += 0;
				}
			}
			// When the swings show no movement, fac keeps its value from the previous bar. Its
			// initial value is 0, and while it stays 0, faa does not change.
			if (fUpSum + fDnSum > 0){
				fac = Math.abs( (fUpSum - fDnSum) / (fUpSum + fDnSum) );
			}
			
			fsc = 0.5F;
			if (i < iLength + l1 + l2){
				faa = ((FloatTimeInfo)vecAA.elementAt(i)).m_fVal;
			}else{
				// This adaptive smoothing gives the new price weight fac*0.5. For example, fac 0.5
				// blends 0.25 of the price with 0.75 of the previous faa.
				faa = ((ChartTickInfo)vecAll.elementAt(i)).m_fCalc * fac * fsc + (1 - fsc * fac) * faa;

				vecAA.addElement(new FloatTimeInfo(faa, sTime));
			}
		}
		
		// The first l1 + l2 averages become warm-up data for the triangular pass.
		for (int i = 0; i < n + l1 + l2 ; i++){
			if (i < l1 + l2){
				vecPrevSaa.addElement(((FloatTimeInfo)vecAA.elementAt(i)));
			}else{
				vecSaa.addElement(((FloatTimeInfo)vecAA.elementAt(i)));
			}
		}
		
		TAFormula.triangle_gen(vecSaa, vecPrevSaa, 3, vecfxs_adaptive_mvg_ave);
		
		// The first iLength outputs are replaced with the unsmoothed averages. This needs at least
		// iLength elements already in the output, or setElementAt throws.
		for (int i = 0; i < iLength; i++){
			vecfxs_adaptive_mvg_ave.setElementAt(((FloatTimeInfo)vecAA.elementAt(i + l1 + l2)), i);
		}
		
		return true;
	}
	
	static public boolean FAMA_Indicator(Vector vecTickInfo, Vector vecPrevTickInfo, 
										int iLength, float fac, int displace,
										Vector vecFAMA, Vector vecHi, Vector vecLo){
		
		if (vecPrevTickInfo == null || vecTickInfo == null || iLength <= 0 ||
			fac == 0 || vecFAMA == null || vecHi == null || vecLo == null){
			return false;
		}
		
		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		
		int iTriLen = 3;
		int l1 = (int)(java.lang.Math.floor((iTriLen + 1) * 0.5));
		int l2 = (int)(java.lang.Math.ceil((iTriLen + 1) * 0.5));
		
		
		if (nPrev < 98 + iLength + l1 + l2){
			return false;
		}
		
		int iAL = iLength * 3;
		Vector vecAvgWidth = new Vector();	
		String sTime = null;	
		
		FXS_Adaptive_Mvg_Avg(vecTickInfo, vecPrevTickInfo, iLength, vecFAMA);
		
		float fAvgWidth = 0.0F;
		float fWidth = 0.0F;
		float fSum = 0.0F;
		
		for (int i = 0; i < n; i++){
			sTime = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_sTime;
			
			float fFAMA = ((FloatTimeInfo)vecFAMA.elementAt(i)).m_fVal;
			float fc = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fExit;
			float fh = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fHigh;
			float fl = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fLow;
			
			// The width is measured to the high when the close is above FAMA and to the low
			// otherwise, then scaled by fac * 0.618.
			if (fc > fFAMA){
				fWidth = (float)((fh - fFAMA) * (fac * 0.618));
			}else{
				fWidth = (float)((fFAMA - fl) * (fac * 0.618));
			}
			
			// The first iLength widths use a running mean. After that, smoothing runs over 3 *
			// iLength bars, so iLength 10 gives (old * 29 + width) / 30.
			if (i < iLength ){
				fSum += fWidth;
				fAvgWidth = fSum / (1 + i);
			}else{
				fAvgWidth = (fAvgWidth * (iAL - 1 ) + fWidth) / (iAL);
			}
			
			vecAvgWidth.addElement(new FloatTimeInfo(fAvgWidth, sTime));
			vecHi.addElement(new FloatTimeInfo(fFAMA + fAvgWidth, sTime));
			vecLo.addElement(new FloatTimeInfo(fFAMA - fAvgWidth, sTime));
			
		}
		
		// Each negative pass leaves the vectors one element shorter, net of the copy and removal.
		// For example, [a,b,c] becomes [a,a,b] and then [a,b].
		if (displace < 0){
			for (int i = 0; i > displace; i--){
				int size = vecFAMA.size() - 1;
				for (int j = size; j > 0; j--){
					vecFAMA.setElementAt(vecFAMA.elementAt(j - 1), j);
					vecHi.setElementAt(vecHi.elementAt(j - 1), j);
					vecLo.setElementAt(vecLo.elementAt(j - 1), j);
				}
				vecFAMA.removeElementAt(0);
				vecHi.removeElementAt(0);
				vecLo.removeElementAt(0);
			}
			return true;
		}
		
		// Each positive pass keeps the length and puts a zero-valued entry at index 0. That
		// entry's time is read from index i after the shift.
		for (int i = 0; i < displace; i++){
			for (int j = 0; j < vecFAMA.size() - 2; j++){
				vecFAMA.setElementAt(vecFAMA.elementAt(j + 1), j);
				vecHi.setElementAt(vecHi.elementAt(j + 1), j);
				vecLo.setElementAt(vecLo.elementAt(j + 1), j);
			}
			
			sTime = ((FloatTimeInfo)vecFAMA.elementAt(i)).m_sTime;
			vecFAMA.insertElementAt(new FloatTimeInfo(0, sTime), 0);
			vecFAMA.removeElementAt(vecFAMA.size() - 1);
			
			vecHi.insertElementAt(new FloatTimeInfo(0, sTime), 0);
			vecHi.removeElementAt(vecHi.size() - 1);
			vecLo.insertElementAt(new FloatTimeInfo(0, sTime), 0);
			vecLo.removeElementAt(vecLo.size() - 1);
			
		}
			
		return true;
	}
	
	/**
	 * This takes a mean over l1 values and then a mean of those over l2 values. Period 3 gives l1
	 * = l2 = 2, which weights three inputs as (a + 2b + c) / 4.
	 */
	static public boolean triangle_gen(Vector vecTickInfo, Vector vecPrevTickInfo,
									   int iPeriod, Vector vecTri_Avg_Gen){
		if (vecTickInfo == null || vecPrevTickInfo == null || 
			iPeriod <= 0 || vecTri_Avg_Gen == null){
			m_sError = m_sErrors[0];
			return false;
		}
				
		int l1 = (int)(java.lang.Math.floor((iPeriod + 1) * 0.5));
		int l2 = (int)(java.lang.Math.ceil((iPeriod + 1) * 0.5));
		
		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		
		if (nPrev < l1 + l2){
			return false;
		}
			
		String sTime = null;
		
		Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, l1 + l2);
		if (vecAll == null) return false;
				
		Vector vecAvg = new Vector();
		
		for (int i = l1; i < n + l1 + l2; i++){
			sTime = ((FloatTimeInfo)vecAll.elementAt(i)).m_sTime;
			float fSum = 0;
			
			for (int j = i - l1 + 1; j <= i; j++){
				fSum += ((FloatTimeInfo)vecAll.elementAt(j)).m_fVal;
			}
			
			float fAvg = fSum / l1;
			vecAvg.addElement(new FloatTimeInfo(fAvg, sTime));
		}
		
		// Each of the n outputs averages l2 first-pass values. Those values are taken from the n +
		// l2 that the first loop produced.
		for (int i = l2; i < n + l2; i++){
			sTime = ((FloatTimeInfo)vecAvg.elementAt(i)).m_sTime;
			float fSum = 0;
			
			for (int j = i - l2 + 1; j <= i; j++){
				fSum += ((FloatTimeInfo)vecAvg.elementAt(j)).m_fVal;
			}
			
			float fAvg = fSum / l2;
			vecTri_Avg_Gen.addElement(new FloatTimeInfo(fAvg, sTime));
		}
		return true;
	}
}
