package com.welroria;

import java.awt.Color;
import java.util.Vector;

/*
 * Technical analysis formulas. This file holds the Schaff stochastic
 * and trend-stochastic-MA calculations, which build on moving averages,
 * Bollinger bandwidth, momentum, DMI, HMA and MACD helpers of the same class.
 */
public class TAFormula {

    //Schaff Strength3

    public static boolean SchaffStech (Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriodSchaff, int iPeriodVola, int iPeriodStren, Vector vecSS)
	{		
		Vector vecAll = createAll (vecTickInfo, vecPrevTickInfo, iPeriodSchaff * 2);

		// Returns before anything is added to vecSS.
		if (vecAll == null)
		{
			return false;
		}

		Vector vecMA = new Vector();

		Vector vecStdDev = new Vector();

		Vector vecBlgBW21 = new Vector();
		Vector vecBlgBB21 = new Vector();

		Vector vecBlgBW34 = new Vector();
		Vector vecBlgBB34 = new Vector();
		
        //Momentum based Variables
        
        int MomHigh3 = 9;
        int MomLow3 = 4; 
        
        float pips3 = 0.33333333f;
        float fmulti = 0.0001f;
        
        Vector vecSEMA = new Vector();//Short EMA
        Vector vecLEMA = new Vector();//Long EMA, twice the short length
		
		int shortLen = MomLow3;
		int longLen = 2 * shortLen;
		   // half of longMA for MACD like momentum
		TAFormula.calcEMA2 (vecTickInfo, vecPrevTickInfo, shortLen, vecSEMA);
		TAFormula.calcEMA2 (vecTickInfo, vecPrevTickInfo, longLen, vecLEMA);

		int blgwPeriod = iPeriodVola;

		int blgwWith = 2;

		int blgbPeriod = iPeriodStren;
		
		
		TAFormula.calcMA (vecTickInfo, vecPrevTickInfo, blgwPeriod, vecMA, vecStdDev);

		TAFormula.BollingerBandwidth_B (vecTickInfo, vecMA, vecStdDev, blgwWith, vecBlgBW21, vecBlgBB21); 

		// Both vectors are refilled by the second calcMA, so they are cleared first.
		vecMA.clear ();
		vecStdDev.clear ();
		
		TAFormula.calcMA (vecTickInfo, vecPrevTickInfo, blgbPeriod, vecMA, vecStdDev);

		TAFormula.BollingerBandwidth_B (vecTickInfo, vecMA, vecStdDev, blgwWith, vecBlgBW34, vecBlgBB34); 
		
		//Momentum based Variable
        
        int preStrength = 0;//previous trend strength
        int premomW3 = MomLow3; // previous Momentum
        int hlPeriod = iPeriodSchaff; //Rolling Periods for Schaff 
        float fprice;
        
        
        
		int nsize = vecLEMA.size ();

		String sTime =null;
		
		
		for (int i = 0; i < nsize; i++)
		{
            int icolor = 2;
            Color barCR = Color.BLACK;
            int ithick=0;//color thickness
			// Width from the iPeriodVola bands, %B from the iPeriodStren bands.
			float blg3 = ((FloatTimeInfo)vecBlgBW21.elementAt (i)).m_fVal;
			float blp3 = ((FloatTimeInfo)vecBlgBB34.elementAt  (i)).m_fVal;
			
			// Window of hlPeriod + 1 bars ending at i, shortened at the start of the data.
			int startj = i - hlPeriod;

			if (startj < 0)
			{
				startj = 0;
			}
			sTime = ((ChartTickInfo)vecTickInfo.elementAt (i)).m_sTime;
            fprice = ((ChartTickInfo)vecTickInfo.elementAt (i)).m_fExit;
            

            if(fprice > 40)
            fmulti = 0.01f;
            // mostly for jpy pairs - Poor Mans way
            float blgh3 = 0;
            float blgl3 = 99999;
            float blph3 = 0;
            float blpl3 = 99999;
			for (int j = startj; j <= i; j++)
			{
				FloatTimeInfo info = (FloatTimeInfo)vecBlgBW21.elementAt (j);
                float fv = info.m_fVal;
                if(fv > blgh3)
                blgh3 = fv;
                if(fv < blgl3)
                blgl3 = fv;
			}
			for (int j = startj; j <= i; j++)
			{
				FloatTimeInfo info = (FloatTimeInfo) vecBlgBB34.elementAt (j);
                float fv = info.m_fVal;
                if(fv > blph3)
                blph3 = fv;
                if(fv < blpl3)
                blpl3 = fv;
			}
			int pbwidth3 = 1;
            // The window includes bar i, so for values in 0..99999 this gives 0..5. An exact 0.5
            // rounds up to 1.
            pbwidth3 = Math.round(5*(blg3 - blgl3)/(blgh3-blgl3)); // normalize to a 0..5 band
            if (pbwidth3 < 1)
                pbwidth3 = 0;
            ithick = pbwidth3; //give pbwidth to color thicness
            
            int momW3 = Math.round(MomHigh3*(blg3 - blgl3)/(blgh3-blgl3));
            int momP3 = Math.round(MomHigh3*(blp3 - blpl3)/(blph3-blpl3));
            
            if(momW3 < MomLow3)
            momW3 = MomLow3;
            if(momP3 < 1)
            momP3 = 1;
            
            


            // momW3 is at least MomLow3 (4), so sfExp is at most 2/5 = 0.4 and lfExp at most 2/9 ≈
            // 0.222.
            float sfExp=(float)(2.0/(1 + momW3));//short EMA smoothing factor
            float lfExp=(float)(2.0/(1.0 + 2.0*momW3));//long EMA smoothing factor
                     
            // calcEMA2 values are overwritten in place from bar 1 on with the adaptive factors.
            // Bar 0 keeps the calcEMA2 value as the seed.
            FloatTimeInfo sinfo = (FloatTimeInfo)vecSEMA.elementAt (i);
            FloatTimeInfo linfo = (FloatTimeInfo)vecLEMA.elementAt (i);
            
            if (i > 0)
			{
				FloatTimeInfo sinfo1 = (FloatTimeInfo)vecSEMA.elementAt (i - 1);
				sinfo.m_fVal = sinfo1.m_fVal + 
							(fprice - sinfo1.m_fVal) * sfExp;
                            
                FloatTimeInfo linfo1 = (FloatTimeInfo)vecLEMA.elementAt (i - 1); 
                linfo.m_fVal = linfo1.m_fVal + 
							(fprice - linfo1.m_fVal) * lfExp;                
                        }
            int strength3 = 0;
            // The threshold is 0.3333 × 0.0001 ≈ 0.0000333, or ≈ 0.00333 once fmulti is 0.01.
            if (sinfo.m_fVal - linfo.m_fVal > pips3 * fmulti)
                 strength3 = 1; //bullish
            if (sinfo.m_fVal - linfo.m_fVal < -1 * pips3 * fmulti)
                 strength3 = -1;//bearish
            
            // A zero reading keeps the last nonzero direction. Output stays 0 until the first
            // nonzero one because preStrength starts at 0.
            if(strength3 != 0)
               preStrength = strength3;
            else
                strength3 = preStrength;
                
            
            //Highlight only for momentum and volatility 
            if (momP3 >= MomHigh3+1 && blp3 > 1 && (momW3 >= MomHigh3+1 || (momW3 > 3 && momW3 > premomW3))) //Color logic high
            icolor = 0;
            if (momP3 < 2 && blp3 < 0 && (momW3 >= MomHigh3+1 || (momW3 > 3 && momW3 > premomW3))) //Color logic low
            icolor = 0;
            
            if(icolor == 0)
            barCR = Color.YELLOW;
            
            premomW3 = momW3;
            
			// Signed value: width 0..5 times direction -1, 0 or 1.
			FloatTimeInfo info = new FloatTimeInfo (pbwidth3 * strength3, sTime);
            info.m_icr = icolor;
            info.m_ith = ithick;
            info.m_Color = barCR;
			
			vecSS.addElement (info);
		}
		
		return true;
	}


	
	//Schaff TC of momentum blended with Schaff TC of price
	
	public static boolean TrendStechtm (Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriodTC, int iPeriodMA1, int iPeriodMA2, Vector vecSAMA)
	{		

		int n = vecTickInfo.size ();
		int nPrev = vecPrevTickInfo.size ();
	
		// for TC
		int iPeriodTCM = 10;
		int iPeriodMA1M = 23;
		int iPeriodMA2M = 50;
		
		// With the fixed periods this is max(43, 70) = 70 bars of history.
		int iMax = Math.max (iPeriodTCM * 2 + iPeriodMA1M, iPeriodTCM * 2 + iPeriodMA2M);
		
		Vector vecAll = createAll (vecTickInfo, vecPrevTickInfo, iMax);
		if (vecAll == null)
		{
			return false;
		}
				
		Vector vecSchaffTC = new Vector ();
		
		Vector vectempM = new Vector ();
		Vector vecpreM = new Vector ();
		Vector vecM = new Vector ();
		Vector vecSTCM = new Vector ();
		Vector vecMprev = new Vector ();
		
		int imperiod = 2;
		
		//Previous bars except the last iMax ones
		for (int k = 0; k < nPrev - iMax; k++)
		{
			vecMprev.addElement (vecPrevTickInfo.elementAt (k));
		}

		TAFormula.calcMomentum (vecAll, vecMprev, imperiod, vectempM);
		
		int nm;
		nm = vectempM.size();
	
		for (int i = 0; i < nm; i++)
		{
		   
			// The last n momentum values line up with vecTickInfo by index; earlier ones serve as
			// history.
			if(i < (nm - n)) //the pre bars
			   vecpreM.addElement (vectempM.elementAt  (i)); 
			else
			   vecM.addElement (vectempM.elementAt  (i));
		}
		
		TAFormula.schaff_TC (vecM, vecpreM, iPeriodTCM, iPeriodMA1M, iPeriodMA2M, vecSchaffTC);
		
		//for main SMA
		
		TAFormula.schaff_TC (vecTickInfo, vecPrevTickInfo, iPeriodTC, iPeriodMA1, iPeriodMA2, vecSTCM);
		
		
		Vector vecMA = new Vector ();

		Vector vecStdDev = new Vector ();

		Vector vecBlgBW = new Vector ();
		Vector vecBlgBB = new Vector ();
		
		Vector vecADX = new Vector ();
		
		Vector vecMACD = new Vector ();
		
		Vector vecTickInfoHMA= new Vector (); // only m_fCalc and time are copied for hma()
		
		
		//for volatility
		
		int MaxMo = 9;//Maximum length of moving average
        int MinMo = 6; //Minimum length of moving average
		int NUM = 5;
		int preposc = 0;
		
		float pints = 1;
		float fmulti = 0.0001f;
		
		Vector vecMEMA = new Vector ();
		
		TAFormula.calcEMA2 (vecTickInfo, vecPrevTickInfo, MinMo, vecMEMA);
		
		Vector vecHMAvg = new Vector ();
		
		for(int k = 0; k < vecTickInfo.size(); k++)
		{
		    ChartTickInfo vthma = new ChartTickInfo();
		    vthma.m_fCalc = ((ChartTickInfo)vecTickInfo.elementAt(k)).m_fCalc;
		    vthma.m_sTime = ((ChartTickInfo)vecTickInfo.elementAt(k)).m_sTime;
		    vecTickInfoHMA.addElement(vthma);
		    
		}
		
		
		    
		    TAFormula.calcHMA (vecTickInfoHMA, vecPrevTickInfo, MaxMo, vecHMAvg);
		
		
		
		
		int blgwPeriod = 21;

		int blgwWith = 2;  // multiplier for Std Dev

		TAFormula.calcMA (vecTickInfo, vecPrevTickInfo, blgwPeriod, vecMA, vecStdDev);
		
		
		//MACD periods 
		
		int speriod = 23;
		
		int lperiod = 50;
	
		TAFormula.BollingerBandwidth_B (vecTickInfo, vecMA, vecStdDev, blgwWith, vecBlgBW, vecBlgBB); 

		TAFormula.calcMACD (vecTickInfo, vecPrevTickInfo, speriod, lperiod, vecMACD);
		
		int adxperiod = 14;
		int dmiperiod = 14;
		
		Vector vecDMIP = new Vector();
		Vector vecDMIM = new Vector();
		
		 TAFormula.calcDMI(vecTickInfo, vecPrevTickInfo, adxperiod, dmiperiod, vecDMIP, vecDMIM, vecADX);
		
		
		//hl period
		
		int hlPeriod = 21;
		
		
		float fprice;
		
		
		int nsize = vecSchaffTC.size ();

		
		Vector vecMAF = new Vector ();
		
		Vector vecHMAInfo= new Vector ();
		
		
		for (int i = 0; i < nsize; i++)
		{
            	
			 int posc = 0;
			
			FloatTimeInfo info = (FloatTimeInfo)vecSchaffTC.elementAt (i);
			
			FloatTimeInfo infom = (FloatTimeInfo)vecSTCM.elementAt (i);
			
			// Blends price STC and momentum STC 3:1 in place, so vecSchaffTC read at i - 1 below
			// already holds the blended value.
			info.m_fVal = (3 * infom.m_fVal + info.m_fVal)/4;
			
			
			
			float mob = ((FloatTimeInfo)vecBlgBW.elementAt (i)).m_fVal;
			float ad = ((FloatTimeInfo)vecADX.elementAt (i)).m_fVal;
			float mac = ((FloatTimeInfo)vecMACD.elementAt  (i)).m_fVal;
			
			int startj = i - hlPeriod;

			if (startj < 0)
			{
				startj = 0;
			}
			
            	fprice = ((ChartTickInfo)vecTickInfo.elementAt (i)).m_fExit;
            
            
            if(fprice > 40)
            fmulti = 0.01f;
            // mostly for jpy pairs - Poor Mans way
            float mobh = 0;
            float mobl = 99999;
            // MACD extremes start at ±99999 so negative values count. The bandwidth and ADX highs
            // start at 0 and -99999.
            float mach = -99999;
            float macl = 99999;
            float load = 99999;
            float hiad = -99999;
			for (int j = startj; j <= i; j++)
			{
				FloatTimeInfo info1 = (FloatTimeInfo)vecBlgBW.elementAt (j);
                mob = info1.m_fVal;
                if(mob > mobh)
                mobh = mob;
                if(mob < mobl)
                mobl = mob;
			}
			
			for (int j = startj; j <= i; j++)
			{
				FloatTimeInfo info1 = (FloatTimeInfo)vecADX.elementAt (j);
                ad = info1.m_fVal;
                 if(ad > hiad)
                hiad = ad;
                if(ad < load)
                load = ad;
			}
			
			
			for (int j = startj; j <= i; j++)
			{
				FloatTimeInfo info1 = (FloatTimeInfo)vecMACD.elementAt (j);
                mac = info1.m_fVal;
                if(mac > mach)
                mach = mac;
                if(mac < macl)
                macl = mac;
			}
			
			
			
			int combo = 0;
			int lenfactor = 0;
			
			// Each term is the bar's position inside its hlPeriod window, nominally 0..1, plus
			// 0.01. MACD is counted twice. With all three at 0.51 the sum is 2.04, so combo =
			// round(2.55) = 3 and lenfactor = round(4.59) = 5.
			float adva = (ad - load)/(hiad - load)+.01f;
			float obva = (mob - mobl)/(mobh - mobl)+.01f;
			float macva = (mac - macl)/(mach - macl)+.01f;
			
			combo = Math.round(5*(adva+obva+macva + macva)/4);
			
			lenfactor = Math.round(MaxMo*(adva+obva+macva + macva)/4);
			
			if(combo < 0)
			  combo = 0;
			
			int thyck = combo;
			
			if(thyck < 1)
			  thyck = 1;
			
			// The length is MinMo (6) when lenfactor is below 6, otherwise at least MaxMo (9).
			// With lenfactor 5 it is 6, so fastLen = round(9.708) = 10 and fweight = 0.1.
			int malen = MinMo;
			
			if(lenfactor >= MinMo)
			{
			  malen = MaxMo;
			  if(lenfactor > MaxMo)
			    malen = lenfactor;
			}
			
			int fastLen = Math.round(malen * 1.618f);
			
			float fweight=(float)(1.0/fastLen);
			
			
			FloatTimeInfo avlinfo = (FloatTimeInfo)vecMEMA.elementAt (i);
			FloatTimeInfo hmainfo = (FloatTimeInfo)vecHMAvg.elementAt (i);
			
			
			vecMAF.clear();
			vecHMAInfo.clear();
			
			// Rebuilds the HMA input up to bar i for every bar, because fastLen can differ per
			// bar. Only m_fCalc and time are copied.
			for(int jj = 0; jj <= i; jj++)
		    
		    {
		    ChartTickInfo vhma = new ChartTickInfo();
		    vhma.m_fCalc = ((ChartTickInfo)vecTickInfo.elementAt(jj)).m_fCalc;
		    vhma.m_sTime = ((ChartTickInfo)vecTickInfo.elementAt(jj)).m_sTime;
		    vecHMAInfo.addElement(vhma);
		    
		    }
			
			  
			TAFormula.calcHMA (vecHMAInfo, vecPrevTickInfo, fastLen, vecMAF);
			FloatTimeInfo mafinfo = (FloatTimeInfo)vecMAF.elementAt (i);
			
			
			// vecSAMA must be empty on entry: index i - 1 has to be the output this loop appended
			// for the previous bar.
			if (i > 0)
			{
				FloatTimeInfo sinfo1 = (FloatTimeInfo)vecMEMA.elementAt (i - 1);
				avlinfo.m_fVal = sinfo1.m_fVal + 
							(fprice - sinfo1.m_fVal) * fweight;
				
				
				FloatTimeInfo mafinfo1 = (FloatTimeInfo)vecSAMA.elementAt (i - 1);
				FloatTimeInfo hmainfo1 = (FloatTimeInfo)vecHMAvg.elementAt (i - 1);
				FloatTimeInfo infom1 = (FloatTimeInfo)vecSTCM.elementAt (i - 1);
				FloatTimeInfo info1 = (FloatTimeInfo)vecSchaffTC.elementAt (i - 1);
				
				if (mafinfo.m_fVal > avlinfo.m_fVal && hmainfo.m_fVal > hmainfo1.m_fVal)
	            {
	               posc = 1;
	                if(mafinfo.m_fVal > mafinfo1.m_fVal)
	                posc = 2;
	            }
	            if (mafinfo.m_fVal > avlinfo.m_fVal && hmainfo.m_fVal < hmainfo1.m_fVal)
	            {
	               posc = -1;
	                if(mafinfo.m_fVal > mafinfo1.m_fVal)
	                posc = 1;
	            }
	            
	            if (mafinfo.m_fVal < avlinfo.m_fVal && hmainfo.m_fVal < hmainfo1.m_fVal)
	            {
	               posc = -2;
	                if(mafinfo.m_fVal > mafinfo1.m_fVal)
	                posc = -1;
	            }
	            
	            if (mafinfo.m_fVal < avlinfo.m_fVal && hmainfo.m_fVal > hmainfo1.m_fVal)
	            {
	               posc = -1;
	                if(mafinfo.m_fVal > mafinfo1.m_fVal)
	                posc = 1;
	            }
	            // Near-flat fast HMA (within ±0.0001, or ±0.01 once fmulti is 0.01) forces 0,
	            // which is then carried forward.
	            if(mafinfo.m_fVal >= mafinfo1.m_fVal - pints * fmulti && mafinfo.m_fVal <= mafinfo1.m_fVal + pints * fmulti)
	            posc = 0;
	            
	            if(combo<1)
	              posc = 0;
	              
	            if(combo > NUM) //Give Schaff chance to tweak the position.
	            {
	               int valdir = 0;
	               if((infom.m_fVal < infom1.m_fVal || infom.m_fVal == 0) && (info.m_fVal < info1.m_fVal || info.m_fVal == 0))
	               valdir = -1;
	                if((infom.m_fVal > infom1.m_fVal ||infom.m_fVal == 100) && (info.m_fVal > info1.m_fVal ||info.m_fVal == 100))
	               valdir = 1;
	                  posc = posc + valdir;//Adjust by one step only
	            }
	                
				// At bar 0 this block is skipped, so posc stays 0 and preposc is not set.
				if(posc != 0)
				preposc = posc;
				else
				posc = preposc; //carry forward if no change in trend
				
				}
				
			
			FloatTimeInfo samainfo = new FloatTimeInfo (mafinfo.m_fVal, mafinfo.m_sTime);
            samainfo.m_ith = thyck;
            samainfo.m_icr = 2;
            // Colour codes: 4 for posc above 1, 1 for 1, 2 for 0, 3 for -1, 5 below -1.
            if(posc > 1)
            samainfo.m_icr = 4;
            if(posc == 1)
            samainfo.m_icr = 1;
            if(posc < -1)
            samainfo.m_icr = 5;
            if(posc == -1)
            samainfo.m_icr = 3;
			vecSAMA.addElement (samainfo);
			
		}
		
		return true;
	}
	
}
