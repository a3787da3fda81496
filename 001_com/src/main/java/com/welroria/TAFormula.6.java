package com.welroria;
import java.util.Vector;

public class TAFormula 
{
    //*******************************************************************************************
    // Function : schaff_TC  
    // DESC:  Calculate Schaff_TC indicator and return vector of Schaff_TC  
    //*******************************************************************************************
    public static boolean schaff_TC(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriodTC, int iPeriodMA1, int iPeriodMA2, Vector vecSchaffTC) {
    		if (vecTickInfo != null && vecPrevTickInfo != null && iPeriodTC > 0 && iPeriodMA1 > 0 && iPeriodMA2 > 0 && vecSchaffTC != null) {
        	int n = vecTickInfo.size();
        	int nPrev = vecPrevTickInfo.size();

        	// Example: iPeriodTC 10, iPeriodMA1 23 and iPeriodMA2 50 give max(43, 70) = 70
        	// previous ticks required.
        	int iMax = Math.max(iPeriodTC * 2 + iPeriodMA1, iPeriodTC * 2 + iPeriodMA2);
        	if(nPrev < iMax) return false;  // must have enough previous data for both MAs plus 2 * iPeriodTC
        	Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iPeriodTC * 2);
        	if(vecAll == null) return false;
        	
         Vector vecXMac1 = new Vector(), vecXMac2 = new Vector(), vecXMac = new Vector();
         Vector vecPrevData = new Vector();
         int i;
         // *** Both functions is using vecAll plus vecPrevData to perform calculation ***
         for (i = 0; i < nPrev - (iPeriodTC * 2); i++) {
        	 	vecPrevData.addElement(vecPrevTickInfo.elementAt(i));
         }
         calcEMA2(vecAll, vecPrevData, iPeriodMA1, vecXMac1);    // MAC1 for xmac
         calcEMA2(vecAll, vecPrevData, iPeriodMA2, vecXMac2);    // MAC2 for xmac

         for(i = 0; i < vecXMac1.size(); i++) {
        	 	float fxmac = ((FloatTimeInfo)vecXMac1.elementAt(i)).m_fVal -  ((FloatTimeInfo)vecXMac2.elementAt(i)).m_fVal; 
        	 	String sTime = ((FloatTimeInfo)vecXMac1.elementAt(i)).m_sTime;
        	 	vecXMac.addElement(new FloatTimeInfo(fxmac, sTime));
         }

         // 2. Calculate low and high-low range of xmac (period: iPeriodTC) ***
         // Generate vecValue1 and vecValue2
         Vector vecValue1 = new Vector();
         Vector vecValue2 = new Vector();
         // Windows end at i = iPeriodTC .. n + 2*iPeriodTC - 1, so vecXMac must hold at least n +
         // 2*iPeriodTC points. vecValue1 and vecValue2 each get n + iPeriodTC entries.
         for (i = iPeriodTC; i < n + (iPeriodTC * 2); i++) {
        	 	float fHi = 0, fLo = 1000000;
          
        	 	// calculate high/low based (i - iPeriodTC + 1, i)
        	 	for (int j = i - iPeriodTC + 1; j <= i; j++) {
        	 		float fXmac1 = ((FloatTimeInfo)vecXMac.elementAt(j)).m_fVal;
        	 		if (fXmac1 < fLo) fLo = fXmac1;
           	 	if (fXmac1 > fHi) fHi = fXmac1; 
        	 	}
        	 	
        	 	String sTime = ((FloatTimeInfo)vecXMac.elementAt(i)).m_sTime;	
        	 	vecValue1.addElement(new FloatTimeInfo(fLo, sTime));
        	 	vecValue2.addElement(new FloatTimeInfo(fHi - fLo, sTime));
         }
         
         // drop the first iPeriodTC entries so vecXMac lines up with vecValue1
         for(i = 0; i < iPeriodTC; i++) vecXMac.removeElementAt(0);

         // 3. Calculate frac1 and pf (period: iPeriodTC) ***
         float fFrac1 = 0, fPF1;
         float fFactor = 0.5F;
         Vector vecFrac1 = new Vector(), vecPF = new Vector();

         // Generate vecFrac1 and vecPF vectors of float
         for ( i = 0; i < vecValue1.size(); i++) {
        	 	// After the removal above, vecXMac[i] is the last point of the window behind
        	 	// vecValue1[i], so all three reads refer to the same bar.
        	 	float fxmac = ((FloatTimeInfo)vecXMac.elementAt(i)).m_fVal;   
        	 	float fv1 = ((FloatTimeInfo)vecValue1.elementAt(i)).m_fVal;
        	 	float fv2 = ((FloatTimeInfo)vecValue2.elementAt(i)).m_fVal;
        	
        	 	String sTime = ((FloatTimeInfo)vecValue2.elementAt(i)).m_sTime;
        	 	if (fv2 > 0)
        	 		fFrac1 = (fxmac - fv1) / fv2 * 100; 
        	 	else
        	 		fFrac1 = (i == 0) ? 0.5F : ((FloatTimeInfo)vecFrac1.elementAt(i-1)).m_fVal;
        	 	vecFrac1.addElement(new FloatTimeInfo(fFrac1, sTime));

        	 	// calculate pf; the value saved into vecPF is fFrac1
        	 	int iCurrentBar = i;
        	 	fPF1 = (i == 0) ? 0 : ((FloatTimeInfo)vecPF.elementAt(i - 1)).m_fVal;
        	 	float fPF = (iCurrentBar < iPeriodTC ? fFrac1 : (fPF1+(fFactor*(fFrac1-fPF1))));
        	 	vecPF.addElement(new FloatTimeInfo(fFrac1, sTime));
         }

         // 4. Calculate low and high-low range of pf (period: iPeriodTC) ***
         // Generate vecValue3 and vecValue4
         Vector vecValue3 = new Vector();
         Vector vecValue4 = new Vector();
         // Windows end at i = iPeriodTC .. n + iPeriodTC - 1 over the n + iPeriodTC values in
         // vecPF. This leaves exactly n entries in vecValue3 and vecValue4.
         for (i = iPeriodTC; i < n + iPeriodTC; i++) {
        	 	float fHi = 0;
        	 	float fLo = 1000000;
          
        	 	// calculate high/low based (i - iPeriodTC + 1, i)
        	 	for (int j = i - iPeriodTC + 1; j <= i; j++) {
        	 		float fPF = ((FloatTimeInfo)vecPF.elementAt(j)).m_fVal;
        	 		if (fPF < fLo) fLo = fPF;
           	 	if (fPF > fHi) fHi = fPF; 
        	 	}
        	 	float fv3 = fLo;
        	 	float fv4 = fHi - fv3;
        	 	String sTime = ((FloatTimeInfo)vecPF.elementAt(i)).m_sTime;	
        	 	vecValue3.addElement(new FloatTimeInfo(fv3, sTime));
        	 	vecValue4.addElement(new FloatTimeInfo(fv4, sTime));
         }
                
         // 5. Calculate frac2 and pff (period: iPeriodTC) ***
         Vector vecFrac2 = new Vector(), vecPFF = new Vector();

         // Generate vecFrac2 and vecPFF vectors of float
         for ( i = 0; i < n; i++) {
        	 	// vecPF is offset by iPeriodTC, so this is the last point of the window that
        	 	// produced vecValue3[i].
        	 	float fPF = ((FloatTimeInfo)vecPF.elementAt(i + iPeriodTC)).m_fVal;   
        	 	float fv3 = ((FloatTimeInfo)vecValue3.elementAt(i)).m_fVal;
        	 	float fv4 = ((FloatTimeInfo)vecValue4.elementAt(i)).m_fVal;
        	
        	 	float fFrac2;
        	 	String sTime = ((FloatTimeInfo)vecValue3.elementAt(i)).m_sTime;
        	 	if (fv4 > 0)
        	 		fFrac2 = (fPF - fv3) / fv4 * 100; 
        	 	else
        	 		fFrac2 = (i == 0 ? 0 : ((FloatTimeInfo)vecFrac2.elementAt(i-1)).m_fVal);
        	 	vecFrac2.addElement(new FloatTimeInfo(fFrac2, sTime));

        	 	// smooth into pff and save
        	 	fPF1 = (i == 0) ? fFrac2 : ((FloatTimeInfo)vecPFF.elementAt(i - 1)).m_fVal;
        	 	// Moves half way from the previous pff toward frac2; e.g. a previous 40 and a
        	 	// frac2 of 80 give 60. The first point starts at frac2 itself.
        	 	float fPFF = fPF1 + (fFactor * (fFrac2-fPF1));
        	 	vecPFF.addElement(new FloatTimeInfo(fPFF, sTime));
        	 	// Results are appended and vecSchaffTC is not cleared first, so it gains exactly n
        	 	// points on success.
        	 	vecSchaffTC.addElement(new FloatTimeInfo(fPFF, sTime));
         }
         return true;
    	}
    	return false;
    }

    
    //*******************************************************************************************
    // Function : STCStech  
    // DESC:  Fill vecSchaffTC with Schaff_TC and set bar width (m_ith) and color (m_icr) of each point  
    //*******************************************************************************************
 public static boolean STCStech(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriodTC, int iPeriodMA1, int iPeriodMA2, Vector vecSchaffTC) {
	// A null from createAll ends the method before vecSchaffTC or any point is written.
	Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iPeriodTC * 2);
	if(vecAll == null) return false;
	//生成BWBBTC的值
	schaff_TC(vecTickInfo, vecPrevTickInfo, iPeriodTC, iPeriodMA1, iPeriodMA2, vecSchaffTC);
	//以下计算三个单独图形的值
	Vector vecMA = new Vector(), vecStdDev = new Vector(), vecBlgBW21 = new Vector(), vecBlgBB21 = new Vector(), vecBlgBW34 = new Vector(), vecBlgBB34 = new Vector();
	int MomHigh3 = 9,MomLow3 = 4;
	float pips3 = 2.0f/3.0f,fmulti=0.0001f;
	Vector vecSEMA = new Vector(), vecLEMA = new Vector(); 
	int i,shortLen, longLen;
	//绘制出移动平均指标
	shortLen = MomLow3;
	longLen = 2 * shortLen;
	calcEMA2(vecTickInfo, vecPrevTickInfo, shortLen, vecSEMA);
	calcEMA2(vecTickInfo, vecPrevTickInfo, longLen, vecLEMA);
	//绘制出布林带指标
	int blgwPeriod = 21; 
	int blgwWith = 2;
	int blgbPeriod = 34; 
	calcMA(vecTickInfo, vecPrevTickInfo, blgwPeriod, vecMA, vecStdDev);
	BollingerBandwidth_B(vecTickInfo, vecMA, vecStdDev, blgwWith, vecBlgBW21, vecBlgBB21);
	vecMA.clear();
	vecStdDev.clear();
	calcMA(vecTickInfo, vecPrevTickInfo, blgbPeriod, vecMA, vecStdDev);
	BollingerBandwidth_B(vecTickInfo, vecMA, vecStdDev, blgwWith, vecBlgBW34, vecBlgBB34);
	int strength3,pbwidth3;
	float sfExp, lfExp;
	int preStrength=0,startj,momW3,momP3,premomW3=MomLow3;
	float blgh3,blgl3,blph3,blpl3,fprice;
	int hlPeriod = 21;//绘制出HH/LL周期
	// Every per-point vector below is indexed up to nsize - 1. vecBlgBW21, vecBlgBB34, vecSEMA,
	// vecLEMA and vecTickInfo must be at least as long as vecSchaffTC.
	int nsize = vecSchaffTC.size();
	//外层循环用于处理voector组中的每一个点
	for(i = 0; i < nsize; i++) {
		FloatTimeInfo info = (FloatTimeInfo)vecSchaffTC.elementAt(i);
		float blg3 = ((FloatTimeInfo)vecBlgBW21.elementAt(i)).m_fVal;
		float blp3 = ((FloatTimeInfo)vecBlgBB34.elementAt(i)).m_fVal;
       	// The window spans hlPeriod + 1 points (22 for 21), clipped at the start of the data.
       	startj = i - hlPeriod;
        if (startj < 0) startj = 0;
        fprice = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fExit;//获得当前k线收盘价
        // Once any close is above 40 the scale stays 0.01 for the remaining points; it is not set
        // back to 0.0001.
        if(fprice>40) fmulti=0.01f;
        //内层循环寻找当前点之前周期为hlPeriod的最高值和最低值
        blgh3=0;
        blgl3=99999;
        blph3=0;
        blpl3=99999;
        for (int j = startj; j <= i; j++) {
		FloatTimeInfo info1 = (FloatTimeInfo)vecBlgBW21.elementAt(j);
		float fv=info1.m_fVal;
		if (fv > blgh3) blgh3 = fv;
		if (fv < blgl3) blgl3 = fv;
        }
        for (int j = startj; j <= i; j++) {
		FloatTimeInfo info2 = (FloatTimeInfo)vecBlgBB34.elementAt(j);
		float fv=info2.m_fVal;
		if (fv > blph3) blph3 = fv;
		if (fv < blpl3) blpl3 = fv;
        }
        pbwidth3=1;
        // Places blg3 in its window range scaled to 0..5, with a floor of 1; e.g. blg3 halfway
        // between low and high gives round(2.5) = 3.
        pbwidth3 = Math.round(5*(blg3 - blgl3)/(blgh3 - blgl3));
   	    if (pbwidth3 < 1) pbwidth3 = 1;
   	    info.m_ith=pbwidth3;
   	    //计算出momW3和momP3值
        momW3 = Math.round(MomHigh3*(blg3 - blgl3)/(blgh3 - blgl3));
       	momP3=Math.round(MomHigh3*(blp3 - blpl3)/(blph3 - blpl3));
       	// momW3 is floored at 4, which caps sfExp at 2/5 = 0.4 and lfExp at 2/9 ≈ 0.22. At momW3 =
       	// 9 they are 0.2 and 2/19 ≈ 0.105.
       	if (momW3 < MomLow3) momW3 = MomLow3;
       	if (momP3 < 1) momP3 = 1;
       	//开始计算EMA指数均线
       	sfExp = (float)(2.0/(1+momW3));
       	lfExp = (float)(2.0/(1.0+(2.0*momW3)));
       	FloatTimeInfo sinfo = (FloatTimeInfo)vecSEMA.elementAt(i);
		FloatTimeInfo linfo = (FloatTimeInfo)vecLEMA.elementAt(i);
       	// The first point keeps the value from calcEMA2. Later points are overwritten in place
       	// with the adaptive factors, each built on the already overwritten previous point.
       	if (i > 0) {
			FloatTimeInfo sinfo1 = (FloatTimeInfo)vecSEMA.elementAt(i - 1);
       		sinfo.m_fVal=sinfo1.m_fVal+((fprice - sinfo1.m_fVal) * sfExp);
			FloatTimeInfo linfo1 = (FloatTimeInfo)vecLEMA.elementAt(i - 1);
       		linfo.m_fVal = linfo1.m_fVal+((fprice - linfo1.m_fVal) * lfExp);
       	}
       	strength3=0;
       	// The threshold is pips3 * fmulti, e.g. 2/3 * 0.0001 ≈ 0.0000667, or ≈ 0.00667 after the
       	// switch to 0.01.
       	if ((sinfo.m_fVal-linfo.m_fVal) > pips3*fmulti) strength3 = 1; 
       	if ((sinfo.m_fVal-linfo.m_fVal) < (-1.0F*pips3*fmulti)) strength3 = -1;
       	// Inside the threshold band the last non-zero direction is kept. Before any breakout
       	// preStrength is 0, so the point gets code 2.
       	if (strength3 != 0)preStrength=strength3;
       	else strength3=preStrength;
       	info.m_icr=2;
       	if(strength3==1) info.m_icr=4;
       	if(strength3==-1) info.m_icr=5;
       	// Code 0 overrides the trend codes 2, 4 and 5 set above. premomW3 starts at MomLow3, so on
       	// the first point momW3 > premomW3 needs momW3 of at least 5.
       	if ((momP3 >= MomHigh3+1) && (blp3 > 1.0) && (momW3 >= MomHigh3+1 || (momW3 > 3 && momW3 > premomW3)))
       	{
			info.m_icr=0;
       	}
       	if ((momP3 < 2) && (blp3 < 0.0) && (momW3 >= MomHigh3+1 || (momW3 > 3 && momW3 > premomW3)))
       	{
			info.m_icr=0;
       	}
       	premomW3=momW3;
	} 
	return true;  
}	

    //*******************************************************************************************
    // Function : TrendStech  
    // DESC:  Fill vecLEMA with the long EMA and set bar width (m_ith) and color (m_icr) of each point  
    //*******************************************************************************************
public static boolean TrendStech(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriodSchaff, int iPeriodVola, int iPeriodStren, Vector vecLEMA) {
	// Same steps as STCStech, with three differences: the periods come from the parameters, the
	// threshold uses 1/3 instead of 2/3, and the output vector is vecLEMA itself.
	Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iPeriodSchaff * 2);
	if(vecAll == null) return false;
	//以下计算三个单独图形的值
	Vector vecMA = new Vector(), vecStdDev = new Vector(), vecBlgBW21 = new Vector(), vecBlgBB21 = new Vector(), vecBlgBW34 = new Vector(), vecBlgBB34 = new Vector();
	int MomHigh3 = 9,MomLow3 = 4;
	float pips3 = 1.0f/3.0f,fmulti=0.0001f;
	Vector vecSEMA = new Vector(); 
	int i,shortLen, longLen;
	//绘制出移动平均指标
	shortLen = MomLow3;
	longLen = 2 * shortLen;
	calcEMA2(vecTickInfo, vecPrevTickInfo, shortLen, vecSEMA);
	// vecLEMA is both the long EMA being smoothed and the result: its entries receive the adapted
	// value, m_ith and m_icr.
	calcEMA2(vecTickInfo, vecPrevTickInfo, longLen, vecLEMA);
	//绘制出布林带指标
	int blgwPeriod = iPeriodVola; 
	int blgwWith = 2;
	int blgbPeriod = iPeriodStren; 
	calcMA(vecTickInfo, vecPrevTickInfo, blgwPeriod, vecMA, vecStdDev);
	BollingerBandwidth_B(vecTickInfo, vecMA, vecStdDev, blgwWith, vecBlgBW21, vecBlgBB21);
	vecMA.clear();
	vecStdDev.clear();
	calcMA(vecTickInfo, vecPrevTickInfo, blgbPeriod, vecMA, vecStdDev);
	BollingerBandwidth_B(vecTickInfo, vecMA, vecStdDev, blgwWith, vecBlgBW34, vecBlgBB34);
	int strength3,pbwidth3;
	float sfExp, lfExp;
	int preStrength=0,startj,momW3,momP3,premomW3=MomLow3;
	float blgh3,blgl3,blph3,blpl3,fprice;
	int hlPeriod = iPeriodSchaff;//绘制出HH/LL周期
	// The count is taken from vecLEMA, so vecBlgBW21, vecBlgBB34, vecSEMA and vecTickInfo must
	// have at least as many points.
	int nsize = vecLEMA.size();
	//外层循环用于处理voector组中的每一个点
	for(i = 0; i < nsize; i++) {
		FloatTimeInfo info = (FloatTimeInfo)vecLEMA.elementAt(i);
		float blg3 = ((FloatTimeInfo)vecBlgBW21.elementAt(i)).m_fVal;
		float blp3 = ((FloatTimeInfo)vecBlgBB34.elementAt(i)).m_fVal;
       	startj = i - hlPeriod;
        if (startj < 0) startj = 0;
        fprice = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fExit;//获得当前k线收盘价
        if(fprice>40) fmulti=0.01f;
        //内层循环寻找当前点之前周期为hlPeriod的最高值和最低值
        blgh3=0;
        blgl3=99999;
        blph3=0;
        blpl3=99999;
        for (int j = startj; j <= i; j++) {
		FloatTimeInfo info1 = (FloatTimeInfo)vecBlgBW21.elementAt(j);
		float fv=info1.m_fVal;
		if (fv > blgh3) blgh3 = fv;
		if (fv < blgl3) blgl3 = fv;
        }
        for (int j = startj; j <= i; j++) {
		FloatTimeInfo info2 = (FloatTimeInfo)vecBlgBB34.elementAt(j);
		float fv=info2.m_fVal;
		if (fv > blph3) blph3 = fv;
		if (fv < blpl3) blpl3 = fv;
        }
        pbwidth3=1;
        pbwidth3 = Math.round(5*(blg3 - blgl3)/(blgh3 - blgl3));
   	    if (pbwidth3 < 1) pbwidth3 = 1;
   	    info.m_ith=pbwidth3;
   	    //计算出momW3和momP3值
        momW3 = Math.round(MomHigh3*(blg3 - blgl3)/(blgh3 - blgl3));
       	momP3=Math.round(MomHigh3*(blp3 - blpl3)/(blph3 - blpl3));
       	if (momW3 < MomLow3) momW3 = MomLow3;
       	if (momP3 < 1) momP3 = 1;
       	//开始计算EMA指数均线
       	sfExp = (float)(2.0/(1+momW3));
       	lfExp = (float)(2.0/(1.0+(2.0*momW3)));
       	FloatTimeInfo sinfo = (FloatTimeInfo)vecSEMA.elementAt(i);
		FloatTimeInfo linfo = (FloatTimeInfo)vecLEMA.elementAt(i);
       	if (i > 0) {
			FloatTimeInfo sinfo1 = (FloatTimeInfo)vecSEMA.elementAt(i - 1);
       		sinfo.m_fVal=sinfo1.m_fVal+((fprice - sinfo1.m_fVal) * sfExp);
			FloatTimeInfo linfo1 = (FloatTimeInfo)vecLEMA.elementAt(i - 1);
       		linfo.m_fVal = linfo1.m_fVal+((fprice - linfo1.m_fVal) * lfExp);
       	}
       	strength3=0;
       	// E.g. 1/3 * 0.0001 ≈ 0.0000333, or ≈ 0.00333 once a close above 40 switches fmulti to
       	// 0.01.
       	if ((sinfo.m_fVal-linfo.m_fVal) > pips3*fmulti) strength3 = 1; 
       	if ((sinfo.m_fVal-linfo.m_fVal) < (-1.0F*pips3*fmulti)) strength3 = -1;
       	if (strength3 != 0)preStrength=strength3;
       	else strength3=preStrength;
       	info.m_icr=2;
       	if(strength3==1) info.m_icr=4;
       	if(strength3==-1) info.m_icr=5;
       	if ((momP3 >= MomHigh3+1) && (blp3 > 1.0) && (momW3 >= MomHigh3+1 || (momW3 > 3 && momW3 > premomW3)))
       	{
			info.m_icr=0;
       	}
       	if ((momP3 < 2) && (blp3 < 0.0) && (momW3 >= MomHigh3+1 || (momW3 > 3 && momW3 > premomW3)))
       	{
			info.m_icr=0;
       	}
       	premomW3=momW3;
	} 
	return true;  
}
}
