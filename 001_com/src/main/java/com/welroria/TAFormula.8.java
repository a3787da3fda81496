package com.welroria;

import java.awt.Color;
import java.util.Vector;

public class TAFormula {
	
	
	/**
	 * Colours one bar per entry of vecSchaffTC from ADX, Bollinger bandwidth, MACD, two STC series
	 * and two HMAs, appending to vecSS a FloatTimeInfo with height and colour. Returns false only
	 * when createAll returns null.
	 */
	public static boolean SchaffStechtm(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriodTC, int iPeriodMA1, int iPeriodMA2, Vector vecSS){
		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		
		int iPeriodTCM = 10;
		int iPeriodMA1M = 23;
		int iPeriodMA2M = 50;
		
		// Both sums use the same TC period, so iMax is 10 * 2 + 50 = 70 ticks.
		int iMax = Math.max(iPeriodTCM * 2 + iPeriodMA1M, iPeriodTCM * 2 + iPeriodMA2M);
		Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iMax);
		if(vecAll == null)
			return false;

		
		Vector vecSchaffTC = new Vector<>();
		Vector vecSAMA = new Vector<>();
		Vector vectempM = new Vector<>();
		Vector vecpreM = new Vector<>();
		Vector vecM = new Vector<>();
		Vector vecSTCM = new Vector<>();
		Vector vecMprev = new Vector<>();
		
		int imperiod = 2;
		// Copies all previous ticks except the last iMax; with 70 or fewer this stays empty.
		for(int k=0; k<nPrev-iMax; k++){
			vecMprev.addElement(vecPrevTickInfo.elementAt(k));
		}
		calcMomentum( vecAll,  vecMprev, imperiod, vectempM);
		int nm = vectempM.size();
		// Splits momentum so vecM lines up index for index with vecTickInfo, and the earlier
		// values become its history.
		for(int i=0; i<nm; i++){
			if(i < nm - n){
				vecpreM.addElement(vectempM.elementAt(i));				
			} else{
				vecM.addElement(vectempM.elementAt(i));
			}
		}
		schaff_TC(vecM, vecpreM, iPeriodTCM, iPeriodMA1M, iPeriodMA2M, vecSchaffTC);
		schaff_TC(vecTickInfo, vecPrevTickInfo, iPeriodTC, iPeriodMA1, iPeriodMA2, vecSTCM);
		
		
		Vector vecMA = new Vector();
		Vector vecStdDev = new Vector();
		Vector vecBlgBW = new Vector();
		Vector vecBlgBB = new Vector();
		Vector vecADX = new Vector();
		Vector vecMACD = new Vector();

		Vector vecTickInfoHMA = new Vector();;
		
		int MaxMo = 9; int MinMo = 6; int NUM = 5; int preposc = 0;
		float pints = 1; float fmulti = 0.0001F;
		
		Vector vecMEMA = new Vector();
		calcEMA2(vecTickInfo, vecPrevTickInfo, MinMo, vecMEMA);
		
		Vector vecHMAvg = new Vector();
		for(int k=0; k<vecTickInfo.size(); k++){
			ChartTickInfo vthma = new ChartTickInfo();
			vthma.m_fCalc = ((ChartTickInfo)vecTickInfo.elementAt(k)).m_fCalc;
			vthma.m_sTime = ((ChartTickInfo)vecTickInfo.elementAt(k)).m_sTime;		
			vecTickInfoHMA.addElement(vthma);
		}
		calcHMA(vecTickInfoHMA, vecPrevTickInfo, MaxMo, vecHMAvg);
		
		int blgwPeriod = 21; int blgwWith = 2;
		calcMA(vecTickInfo, vecPrevTickInfo, blgwPeriod, vecMA, vecStdDev);
		BollingerBandwidth_B(vecTickInfo,vecMA,vecStdDev, blgwWith, vecBlgBW, vecBlgBB);

		int speriod = 23; int lperiod = 50;
		calcMACD(vecTickInfo, vecPrevTickInfo, speriod, lperiod, vecMACD);

		int adxperiod = 14; int dmiperiod = 14; 
		Vector vecDMIP = new Vector();
		Vector vecDMIM = new Vector();

		calcDMI(vecTickInfo, vecPrevTickInfo, adxperiod, dmiperiod, vecDMIP, vecDMIM, vecADX); 

		int hlPeriod = 21; 
		int nsize = vecSchaffTC.size();
		
		Vector vecMAF = new Vector();
		Vector vecHMAInfo = new Vector();
		Vector vecPreHMAInfo = new Vector();
		
		// Assumes vecSTCM, vecBlgBW, vecADX, vecMACD, vecMEMA and vecHMAvg each hold at least as
		// many entries as vecSchaffTC.
		for(int i=0; i<nsize; i++){
			FloatTimeInfo info= (FloatTimeInfo)vecSchaffTC.elementAt(i);
			FloatTimeInfo infom= (FloatTimeInfo)vecSTCM.elementAt(i);
			// Blends the two STC series 3:1 in favour of the price-based one and writes the result
			// back into vecSchaffTC, so later bars read the blended value at i-1; e.g. infom 80
			// and info 40 give (240 + 40) / 4 = 70.
			info.m_fVal = (3.0F*infom.m_fVal + info.m_fVal)/4;
			float mob = ((FloatTimeInfo)vecBlgBW.elementAt(i)).m_fVal;
			float ad = ((FloatTimeInfo)vecADX.elementAt(i)).m_fVal;
			float mac = ((FloatTimeInfo)vecMACD.elementAt(i)).m_fVal;
			
			int startj = i - hlPeriod; if(startj < 0) startj = 0;
			float fprice = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fExit;
			// fmulti is never reset inside the loop, so once one bar's exit exceeds 40 the
			// flat-band tolerance stays 0.01 for every later bar.
			if(fprice > 40.0F) fmulti = 0.01F;
			float mobh = 0; float mobl = 99999F; float mach = -99999F; float macl = 99999F;
			float load = 99999F; float hiad = -99999F;
			
		    for(int j=startj; j<=i; j++) {
		    	FloatTimeInfo info1= (FloatTimeInfo)vecBlgBW.elementAt(j);
		    	mob = info1.m_fVal;
				if(mob > mobh) mobh = mob;
				if(mob < mobl) mobl = mob;
			}
		   
		    for(int j=startj; j<=i; j++) {
				FloatTimeInfo info1= (FloatTimeInfo)vecADX.elementAt(j);
				ad = info1.m_fVal;		
				if(ad > hiad) hiad = ad;
				if(ad < load) load = ad;
			}

		    for(int j=startj; j<=i; j++) {
		    	FloatTimeInfo info1= (FloatTimeInfo)vecMACD.elementAt(j);
				mac = info1.m_fVal;		    	
				if(mac > mach) mach = mac;
				if(mac < macl) macl = mac;
		   }
		    
			int combo = 0; int posc = 0; int lenfactor = 0;
		    // Each ratio places the bar-i value inside its window of up to 22 bars. When the
		    // window is flat, as on the first bar, the ratio is 0/0 = NaN. Math.round(NaN) is 0,
		    // so combo and lenfactor drop to 0 and thyck falls back to 1.
		    float adva = ((ad - load) / (hiad - load)) + 0.01F;
		    float obva = ((mob - mobl) / (mobh - mobl)) + 0.01F;
		    float macva = ((mac - macl) / (mach - macl)) + 0.01F;
			    
			// The MACD ratio counts twice. With every ratio at 0.5 the terms are 0.51 each, combo
			// = round(5 * 2.04 / 4) = 3 and lenfactor = round(4.59) = 5, so malen stays 6 and
			// fastLen = round(9.708) = 10.
			combo = Math.round(NUM * (adva+obva+macva+macva) / 4); 
			lenfactor = Math.round(MaxMo * (adva+obva+macva+macva) / 4);
			if(combo < 0) combo = 0;
			int thyck = combo; if(thyck < 1) thyck = 1;
			// Below 6 the length is 6, from 6 to 9 it is 9, and above 9 lenfactor itself is used.
			int malen = MinMo; 
			if(lenfactor >= MinMo){
				malen = MaxMo; 
				if(lenfactor > MaxMo) malen = lenfactor;
			}
			
			int fastLen = Math.round(malen * 1.618F);
			float fweight = (float)(1.0 / fastLen);
			
			FloatTimeInfo avlinfo = (FloatTimeInfo)vecMEMA.elementAt(i);
			FloatTimeInfo hmainfo = (FloatTimeInfo)vecHMAvg.elementAt(i);
			
			vecMAF.clear();
			vecHMAInfo.clear();
			vecPreHMAInfo.clear();
			
			// Rebuilt on every bar so the fast HMA at bar i sees only ticks 0..i. The copies carry
			// just m_fCalc and m_sTime, so calcHMA writes onto them and not onto the caller's
			// ticks. This makes the loop quadratic in the number of bars.
			for(int jj=0; jj<nPrev; jj++){
				ChartTickInfo prehma = new ChartTickInfo();
				prehma.m_fCalc = ((ChartTickInfo)vecPrevTickInfo.elementAt(jj)).m_fCalc;
				prehma.m_sTime = ((ChartTickInfo)vecPrevTickInfo.elementAt(jj)).m_sTime;
				vecPreHMAInfo.addElement(prehma);
			}			
			for(int jj=0; jj<=i; jj++){
				ChartTickInfo vhma = new ChartTickInfo();
				vhma.m_fCalc = ((ChartTickInfo)vecTickInfo.elementAt(jj)).m_fCalc;
				vhma.m_sTime = ((ChartTickInfo)vecTickInfo.elementAt(jj)).m_sTime;
				vecHMAInfo.addElement(vhma);
			}
			
			calcHMA(vecHMAInfo, vecPreHMAInfo, fastLen, vecMAF);
			// Relies on calcHMA returning one entry per input tick, so index i is the last one.
			FloatTimeInfo mafinfo = (FloatTimeInfo)vecMAF.elementAt(i);
			if(i > 0){			
				FloatTimeInfo sinfo1 = (FloatTimeInfo)vecMEMA.elementAt(i-1);
				// Rewrites the EMA entry in place with weight 1/fastLen; e.g. previous 1.2000,
				// exit 1.2100 and fastLen 10 give 1.2010. The next bar reads this rewritten value.
				avlinfo.m_fVal = sinfo1.m_fVal + (fprice - sinfo1.m_fVal) * fweight;
				// vecSAMA gets one entry at the end of each pass, so index i-1 exists here; the
				// append has to stay last in the loop.
				FloatTimeInfo mafinfo1 = (FloatTimeInfo)vecSAMA.elementAt(i-1);
				FloatTimeInfo hmainfo1 = (FloatTimeInfo)vecHMAvg.elementAt(i-1);
				FloatTimeInfo infom1 = (FloatTimeInfo)vecSTCM.elementAt(i-1);
				FloatTimeInfo info1 = (FloatTimeInfo)vecSchaffTC.elementAt(i-1);
				// posc runs from -2 to 2 by fast HMA against the EMA and the slope of the 9-bar
				// HMA; a rising fast HMA lifts it one step. Equal values match no case and leave
				// it 0.
				if(mafinfo.m_fVal > avlinfo.m_fVal && hmainfo.m_fVal > hmainfo1.m_fVal) {
					posc = 1; if(mafinfo.m_fVal > mafinfo1.m_fVal) posc = 2;
				}
				if(mafinfo.m_fVal > avlinfo.m_fVal && hmainfo.m_fVal < hmainfo1.m_fVal) {
					posc = -1; if(mafinfo.m_fVal > mafinfo1.m_fVal) posc = 1;
				}
				if(mafinfo.m_fVal < avlinfo.m_fVal && hmainfo.m_fVal < hmainfo1.m_fVal) {
					posc = -2; if(mafinfo.m_fVal > mafinfo1.m_fVal) posc = -1;
				}
				if(mafinfo.m_fVal < avlinfo.m_fVal && hmainfo.m_fVal > hmainfo1.m_fVal){
					posc = -1; if(mafinfo.m_fVal > mafinfo1.m_fVal) posc = 1;
				}
					
				// A fast-HMA change within pints * fmulti of the previous bar counts as flat.
				if(mafinfo.m_fVal >= (mafinfo1.m_fVal - pints * fmulti) && 
							mafinfo.m_fVal <= (mafinfo1.m_fVal + pints * fmulti)) posc = 0;
			
				if(combo < 1) posc = 0;
				// Adds one step when both STC series move the same way or sit at 0 or 100, so posc
				// can reach ±3.
				if(combo > NUM){
					int valdir = 0;
					if((infom.m_fVal < infom1.m_fVal || infom.m_fVal == 0.0F) 
							&& (info.m_fVal < info1.m_fVal || info.m_fVal == 0.0F)) valdir = -1;
					if((infom.m_fVal > infom1.m_fVal || infom.m_fVal == 100.0F) 
							&& (info.m_fVal > info1.m_fVal || info.m_fVal == 100.0F)) valdir = 1;
					posc = posc + valdir;
				}
								
				// A zero result repeats the last nonzero state, so after the first nonzero bar the
				// colour changes only on a new signal.
				if(posc != 0) preposc = posc; else posc = preposc;
			}
	        // Bar height is thyck - 1, at least 0. posc picks colour code 2 black, 4 blue, 1
	        // green, 5 red or 3 magenta; bar 0 always gets 2.
	        FloatTimeInfo ssinfo = new FloatTimeInfo(thyck - 1, mafinfo.m_sTime);
		       
	        ssinfo.m_icr = 2;
	        
			java.awt.Color barCR = Color.BLACK;
		    if (posc > 1) {
		    	ssinfo.m_icr = 4;
		    	barCR = Color.blue;	
		    }
		    if ( posc == 1) {
		    	ssinfo.m_icr = 1;	
		    	barCR = Color.GREEN;	
		    }
		    if (posc < -1) {
		    	ssinfo.m_icr = 5;	
		    	barCR = Color.RED;	
		    }
		    if (posc == -1) {
		    	ssinfo.m_icr = 3;	
		    	barCR = Color.MAGENTA;	
		    }
		    
		    ssinfo.m_Color = barCR;
		    vecSS.addElement(ssinfo);
		    FloatTimeInfo samainfo = new FloatTimeInfo(mafinfo.m_fVal,mafinfo.m_sTime);
		    vecSAMA.addElement(samainfo);
		}
	
		return true;
	}
	
	
	/**
	 * Same signal as SchaffStechtm, but written onto vecSchaffTC's own entries: m_fVal gets the
	 * blend, m_ith the thickness and m_icr the colour code. Returns false only when createAll
	 * returns null.
	 */
	public static boolean STCStechtm(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriodTC, int iPeriodMA1, int iPeriodMA2, Vector vecSchaffTC){
		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		
		int iPeriodTCM = 10;
		int iPeriodMA1M = 23;
		int iPeriodMA2M = 50;
		
		int iMax = Math.max(iPeriodTCM * 2 + iPeriodMA1M, iPeriodTCM * 2 + iPeriodMA2M);
		Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iMax);
		if(vecAll == null)
			return false;

		
		Vector vecSAMA = new Vector<>();
		Vector vectempM = new Vector<>();
		Vector vecpreM = new Vector<>();
		Vector vecM = new Vector<>();
		Vector vecSTCM = new Vector<>();
		Vector vecMprev = new Vector<>();
		
		int imperiod = 2;
		for(int k=0; k<nPrev-iMax; k++){
			vecMprev.addElement(vecPrevTickInfo.elementAt(k));
		}
		calcMomentum( vecAll,  vecMprev, imperiod, vectempM);
		int nm = vectempM.size();
		for(int i=0; i<nm; i++){
			if(i < nm - n){
				vecpreM.addElement(vectempM.elementAt(i));				
			} else{
				vecM.addElement(vectempM.elementAt(i));
			}
		}
		schaff_TC(vecM, vecpreM, iPeriodTCM, iPeriodMA1M, iPeriodMA2M, vecSchaffTC);
		schaff_TC(vecTickInfo, vecPrevTickInfo, iPeriodTC, iPeriodMA1, iPeriodMA2, vecSTCM);
		
		
		Vector vecMA = new Vector();
		Vector vecStdDev = new Vector();
		Vector vecBlgBW = new Vector();
		Vector vecBlgBB = new Vector();
		Vector vecADX = new Vector();
		Vector vecMACD = new Vector();
		
		int MaxMo = 9; int MinMo = 6; int NUM = 5; int preposc = 0;
		float pints = 1; float fmulti = 0.0001F;
		
		Vector vecMEMA = new Vector();
		calcEMA2(vecTickInfo, vecPrevTickInfo, MinMo, vecMEMA);
		
		Vector vecHMAvg = new Vector();
		// Here calcHMA gets the caller's ticks directly, not copies.
		calcHMA(vecTickInfo, vecPrevTickInfo, MaxMo, vecHMAvg);
		
		int blgwPeriod = 21; int blgwWith = 2;
		calcMA(vecTickInfo, vecPrevTickInfo, blgwPeriod, vecMA, vecStdDev);
		BollingerBandwidth_B(vecTickInfo,vecMA,vecStdDev, blgwWith, vecBlgBW, vecBlgBB);

		int speriod = 23; int lperiod = 50;
		calcMACD(vecTickInfo, vecPrevTickInfo, speriod, lperiod, vecMACD);

		int adxperiod = 14; int dmiperiod = 14; 
		Vector vecDMIP = new Vector();
		Vector vecDMIM = new Vector();

		calcDMI(vecTickInfo, vecPrevTickInfo, adxperiod, dmiperiod, vecDMIP, vecDMIM, vecADX); 

		int hlPeriod = 21; 
		int nsize = vecSchaffTC.size();
		
		Vector vecMAF = new Vector();
		Vector vecHMAInfo = new Vector();
		Vector vecPreHMAInfo = new Vector();
		
		for(int i=0; i<nsize; i++){
			FloatTimeInfo info= (FloatTimeInfo)vecSchaffTC.elementAt(i);
			FloatTimeInfo infom= (FloatTimeInfo)vecSTCM.elementAt(i);
			info.m_fVal = (3.0F*infom.m_fVal + info.m_fVal)/4;
			float mob = ((FloatTimeInfo)vecBlgBW.elementAt(i)).m_fVal;
			float ad = ((FloatTimeInfo)vecADX.elementAt(i)).m_fVal;
			float mac = ((FloatTimeInfo)vecMACD.elementAt(i)).m_fVal;
			
			int startj = i - hlPeriod; if(startj < 0) startj = 0;
			float fprice = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fExit;
			if(fprice > 40.0F) fmulti = 0.01F;
			float mobh = 0; float mobl = 99999F; float mach = -99999F; float macl = 99999F;
			float load = 99999F; float hiad = -99999F;
			
		    for(int j=startj; j<=i; j++) {
		    	FloatTimeInfo info1= (FloatTimeInfo)vecBlgBW.elementAt(j);
		    	mob = info1.m_fVal;
				if(mob > mobh) mobh = mob;
				if(mob < mobl) mobl = mob;
			}
		   
		    for(int j=startj; j<=i; j++) {
				FloatTimeInfo info1= (FloatTimeInfo)vecADX.elementAt(j);
				ad = info1.m_fVal;		
				if(ad > hiad) hiad = ad;
				if(ad < load) load = ad;
			}

		    for(int j=startj; j<=i; j++) {
		    	FloatTimeInfo info1= (FloatTimeInfo)vecMACD.elementAt(j);
				mac = info1.m_fVal;		    	
				if(mac > mach) mach = mac;
				if(mac < macl) macl = mac;
			}
		   
			int combo = 0; int posc = 0; int lenfactor = 0;
		    // With offsets of 0.10 combo can pass NUM: with every ratio at its top of 1.10, combo
		    // = round(5.5) = 6, so the STC direction step applies.
		    float adva = ((ad - load) / (hiad - load)) + 0.10f;
		    float obva = ((mob - mobl) / (mobh - mobl)) + 0.10F;
		    float macva = ((mac - macl) / (mach - macl)) + 0.10F;
			    
			combo = Math.round(NUM * (adva+obva+macva+macva) / 4); 
			lenfactor = Math.round(MaxMo * (adva+obva+macva+macva) / 4);
			if(combo < 0) combo = 0;
			int thyck = combo; if(thyck < 1) thyck = 1;
			info.m_ith = thyck;
			int malen = MinMo; 
			if(lenfactor >= MinMo){
				malen = MaxMo; 
				if(lenfactor > MaxMo) malen = lenfactor;
			}
		    
			int fastLen = Math.round(malen * 1.618F);
			float fweight = (float)(1.0 / fastLen);
			
			FloatTimeInfo avlinfo = (FloatTimeInfo)vecMEMA.elementAt(i);
			FloatTimeInfo hmainfo = (FloatTimeInfo)vecHMAvg.elementAt(i);
			
			vecMAF.clear();
			vecHMAInfo.clear();
			vecPreHMAInfo.clear();
			
			for(int jj=0; jj<nPrev; jj++){
				ChartTickInfo prehma = new ChartTickInfo();
				prehma.m_fCalc = ((ChartTickInfo)vecPrevTickInfo.elementAt(jj)).m_fCalc;
				prehma.m_sTime = ((ChartTickInfo)vecPrevTickInfo.elementAt(jj)).m_sTime;
				vecPreHMAInfo.addElement(prehma);
			}			
			for(int jj=0; jj<=i; jj++){
				ChartTickInfo vhma = new ChartTickInfo();
				vhma.m_fCalc = ((ChartTickInfo)vecTickInfo.elementAt(jj)).m_fCalc;
				vhma.m_sTime = ((ChartTickInfo)vecTickInfo.elementAt(jj)).m_sTime;
				vecHMAInfo.addElement(vhma);
			}
			
			calcHMA(vecHMAInfo, vecPreHMAInfo, fastLen, vecMAF);
			FloatTimeInfo mafinfo = (FloatTimeInfo)vecMAF.elementAt(i);
			if(i > 0){			
				FloatTimeInfo sinfo1 = (FloatTimeInfo)vecMEMA.elementAt(i-1);
				avlinfo.m_fVal = sinfo1.m_fVal + (fprice - sinfo1.m_fVal) * fweight;
				FloatTimeInfo mafinfo1 = (FloatTimeInfo)vecSAMA.elementAt(i-1);
				FloatTimeInfo hmainfo1 = (FloatTimeInfo)vecHMAvg.elementAt(i-1);
				FloatTimeInfo infom1 = (FloatTimeInfo)vecSTCM.elementAt(i-1);
				FloatTimeInfo info1 = (FloatTimeInfo)vecSchaffTC.elementAt(i-1);
				if(mafinfo.m_fVal > avlinfo.m_fVal && hmainfo.m_fVal > hmainfo1.m_fVal) {
					posc = 1; if(mafinfo.m_fVal > mafinfo1.m_fVal) posc = 2;
				}
				if(mafinfo.m_fVal > avlinfo.m_fVal && hmainfo.m_fVal < hmainfo1.m_fVal) {
					posc = -1; if(mafinfo.m_fVal > mafinfo1.m_fVal) posc = 1;
				}
				if(mafinfo.m_fVal < avlinfo.m_fVal && hmainfo.m_fVal < hmainfo1.m_fVal) {
					posc = -2; if(mafinfo.m_fVal > mafinfo1.m_fVal) posc = -1;
				}
				if(mafinfo.m_fVal < avlinfo.m_fVal && hmainfo.m_fVal > hmainfo1.m_fVal){
					posc = -1; if(mafinfo.m_fVal > mafinfo1.m_fVal) posc = 1;
				}
					
				if(mafinfo.m_fVal >= (mafinfo1.m_fVal - pints * fmulti) && 
							mafinfo.m_fVal <= (mafinfo1.m_fVal + pints * fmulti)) posc = 0;
			
				if(combo < 1) posc = 0;
				if(combo > NUM){
					int valdir = 0;
					if((infom.m_fVal < infom1.m_fVal || infom.m_fVal == 0.0F) 
							&& (info.m_fVal < info1.m_fVal || info.m_fVal == 0.0F)) valdir = -1;
					if((infom.m_fVal > infom1.m_fVal || infom.m_fVal == 100.0F) 
							&& (info.m_fVal > info1.m_fVal || info.m_fVal == 100.0F)) valdir = 1;
					posc = posc + valdir;
				}
								
				if(posc != 0) preposc = posc; else posc = preposc;
			}
	        
	        info.m_icr = 2;
			if (posc > 1 ) {
				info.m_icr = 4;
			}
			if (posc == 1 ) {
				info.m_icr = 1;
			}
			if (posc < -1 ) {
				info.m_icr = 5;
			}
			if (posc == -1 ) {
				info.m_icr = 3;
			}
			FloatTimeInfo samainfo = new FloatTimeInfo(mafinfo.m_fVal,mafinfo.m_sTime);
			vecSAMA.addElement(samainfo);
		}
		
		return true;
	}
	

	
}
