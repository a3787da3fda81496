package com.welroria;
import java.util.Vector;

// This file holds one section of the TAFormula class, which has the signal
// routines built on the indicator calculators. This section contains the
// signal generators that combine WMA, CCI, momentum, slow stochastic, EMA,
// MA and DMI readings into buy and sell vectors, plus one DMA stub.
// Methods used here and declared elsewhere in the class:
//   public static boolean calcMA(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriod, Vector vecMA, Vector vecStdDev)
//   public static boolean calcEMA2(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriod, Vector vecEMA)
//   public static boolean calcWMA(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriod, Vector vecWMA)
//   public static boolean calcMomentum(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriod, Vector vecMomentum)
//   public static boolean calcSlowKD(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriodK, int iPeriodD, int iPeriodDD, Vector vecD, Vector vecDD)
//   public static boolean calcDMI(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriodADX, int iPeriodDMI, Vector vecDIPlus, Vector vecDIMinus, Vector vecADX)
//   public static boolean calcCCI(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriodCCI, Vector vecCCI)
public class TAFormula {

    /**
     * Fills vecBuy and vecSell with one entry per bar of vecTickInfo: 1 for a signal, 0 otherwise,
     * with the time taken from the WMA(2) series. Entries are appended and later read back by bar
     * index, so both vectors must be empty on entry. Every indicator vector is read at 0..n-1, so
     * each calculator must yield n values. Their boolean results are ignored.
     */
    public static boolean signalOptimizer7(Vector vecTickInfo, Vector vecPrevTickInfo, Vector vecBuy, Vector vecSell) {
        if (vecTickInfo == null || vecPrevTickInfo == null || vecBuy == null || vecSell == null) return false;

        int n = vecTickInfo.size();
        int nPrev = vecPrevTickInfo.size();

        if (nPrev < 40) return false;

        Vector vecWMA2 = new Vector();
        Vector vecWMA10 = new Vector();
        Vector vecCCI10 = new Vector();
        Vector vecMomentum7 = new Vector();
        Vector vecSlow_K = new Vector();
        Vector vecSlow_D = new Vector();
        Vector vecEXP26 = new Vector();

        calcWMA(vecTickInfo, vecPrevTickInfo, 2, vecWMA2);
        calcWMA(vecTickInfo, vecPrevTickInfo, 10, vecWMA10);
        calcCCI(vecTickInfo, vecPrevTickInfo, 10, vecCCI10);
        calcMomentum(vecTickInfo, vecPrevTickInfo, 7, vecMomentum7);
        calcSlowKD(vecTickInfo, vecPrevTickInfo, 4, 8, 5, vecSlow_K, vecSlow_D);
        calcEMA2(vecTickInfo, vecPrevTickInfo, 26, vecEXP26);
        
        Vector vecB = new Vector();
        Vector vecS = new Vector();

        for (int i = 0; i < n; i++) {
            float fOpen = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fEnter;
            float fClose = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fCalc;

            String sTime = ((FloatTimeInfo)vecWMA2.elementAt(i)).m_sTime;
            float fWMA2 = ((FloatTimeInfo)vecWMA2.elementAt(i)).m_fVal;
            float fWMA10 = ((FloatTimeInfo)vecWMA10.elementAt(i)).m_fVal;
            float fCCI10 = ((FloatTimeInfo)vecCCI10.elementAt(i)).m_fVal;
            float fMomentum7 = ((FloatTimeInfo)vecMomentum7.elementAt(i)).m_fVal;
            float fSlowK485 = ((FloatTimeInfo)vecSlow_K.elementAt(i)).m_fVal;
            float fSlowD485 = ((FloatTimeInfo)vecSlow_D.elementAt(i)).m_fVal;
            
            // A raw buy needs all five readings bullish at once, including a close above the open
            // (m_fCalc against m_fEnter). The sell test mirrors it with strict inequalities, so
            // ties give neither.
            if (fWMA2 > fWMA10 && fCCI10 > 0 && fMomentum7 > 0 && fSlowK485 > fSlowD485 && fClose > fOpen) {
                vecB.addElement(new FloatTimeInfo(1, sTime));
            }
            else {
                vecB.addElement(new FloatTimeInfo(0, sTime));
            }

            if (fWMA2 < fWMA10 && fCCI10 < 0 && fMomentum7 < 0 && fSlowK485 < fSlowD485 && fClose < fOpen) {
                vecS.addElement(new FloatTimeInfo(1, sTime));
            }
            else {
                vecS.addElement(new FloatTimeInfo(0, sTime));
            }
        }

        // A buy is kept when the nearest earlier raw flag is a sell or there is none. After
        // another buy it is kept only if the high is above EMA(26). Sells mirror this, using the
        // low below EMA(26). A bar can't carry both raw flags, since they need opposite WMA
        // orderings, so the order of the two checks at bar j does not matter.
        for (int i = 0; i < n; i++) {
            boolean bLastSell = false;
            boolean bLastBuy = false;
            // Scans back only to the nearest flagged bar, but long unflagged stretches make this
            // loop quadratic in n.
            for (int j = i - 1; j >= 0; j--) {
                if (((FloatTimeInfo)vecB.elementAt(j)).m_fVal == 1) {
                    bLastBuy = true;
                    break;
                }
                if (((FloatTimeInfo)vecS.elementAt(j)).m_fVal == 1) {
                    bLastSell = true;
                    break;
                }
            }

            float fSig = ((FloatTimeInfo)vecB.elementAt(i)).m_fVal;
            float fHigh = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fHigh;
            float fLow = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fLow;
            float fEXP26 = ((FloatTimeInfo)vecEXP26.elementAt(i)).m_fVal;
            
            if (fSig == 1) {
                if (bLastSell)
                    vecBuy.addElement(new FloatTimeInfo(1, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
                else if (!bLastBuy && !bLastSell)
                    vecBuy.addElement(new FloatTimeInfo(1, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
                else if (fHigh > fEXP26)
                    vecBuy.addElement(new FloatTimeInfo(1, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
                else 
                    vecBuy.addElement(new FloatTimeInfo(0, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
            }
            else 
                vecBuy.addElement(new FloatTimeInfo(0, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));

            fSig = ((FloatTimeInfo)vecS.elementAt(i)).m_fVal;
            if (fSig == 1) {
                // Sell entries take their time from vecB. Both raw vectors carry the same times,
                // copied from vecWMA2.
                if (bLastBuy)
                    vecSell.addElement(new FloatTimeInfo(1, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
                else if (!bLastBuy && !bLastSell)
                    vecSell.addElement(new FloatTimeInfo(1, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
                else if (fLow < fEXP26)
                    vecSell.addElement(new FloatTimeInfo(1, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
                else
                    vecSell.addElement(new FloatTimeInfo(0, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
            }
            else 
                vecSell.addElement(new FloatTimeInfo(0, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
        }

        // Thinning pass. After a kept buy at bar i, buys on the next nine bars (i+1 to i+9) are
        // cleared until a sell is met, and sells after a sell are cleared the same way. Clearing
        // is done in place, so a cleared bar no longer clears its own followers. Example: kept
        // buys at 5, 8 and 16 with no sell between leave 5 and 16.
        for (int i = 0; i < n - 10; i++) {
            float fSell = 0;
            float fBuy = 0;

            fBuy = ((FloatTimeInfo)vecBuy.elementAt(i)).m_fVal;
            if (fBuy == 1) {
                for (int j = i + 1; j < i + 10; j++) {
                    fSell = ((FloatTimeInfo)vecSell.elementAt(j)).m_fVal;
                    if (fSell == 1) break;

                    ((FloatTimeInfo)vecBuy.elementAt(j)).m_fVal = 0;
                }
            }
            
            fSell = 0;
            fBuy = 0;

            fSell = ((FloatTimeInfo)vecSell.elementAt(i)).m_fVal;
            if (fSell == 1) {
                for (int j = i + 1; j < i + 10; j++) {
                    fBuy = ((FloatTimeInfo)vecBuy.elementAt(j)).m_fVal;
                    if (fBuy == 1) break;

                    ((FloatTimeInfo)vecSell.elementAt(j)).m_fVal = 0;
                }
            }
        }

        // For the last ten bars the window runs to the end of the data instead of nine bars.
        // Math.max keeps the start at 0 when there are fewer than ten bars. This pass and the one
        // above never overlap, since the first stops before n - 10.
        for (int i = Math.max(0, n - 10); i < n; i++) {
            float fBuy = ((FloatTimeInfo)vecBuy.elementAt(i)).m_fVal;
            if (fBuy == 1) {
                for (int j = i + 1; j < n; j++) {
                    float fSell = ((FloatTimeInfo)vecSell.elementAt(j)).m_fVal;
                    if (fSell == 1) break;

                    ((FloatTimeInfo)vecBuy.elementAt(j)).m_fVal = 0;
                }
            }

            float fSell = ((FloatTimeInfo)vecSell.elementAt(i)).m_fVal;
            if (fSell == 1) {
                for (int j = i + 1; j < n; j++) {
                    fBuy = ((FloatTimeInfo)vecBuy.elementAt(j)).m_fVal;
                    if (fBuy == 1) break;

                    ((FloatTimeInfo)vecSell.elementAt(j)).m_fVal = 0;
                }
            }
        }

        return true;

    }

    //Short Term signal system
    //Entry signal: SMA(3) of "Close" > SMA(5) of "Open" and
    //  DMI(7,3) +DI (plus directional movement energy) > DMI(7,3) -DI (minus directional movement energy)
    //Exit signal: SMA(3) of "Close" < SMA(5) of "Open" and
    //  DMI(7,3) +DI < DMI(7,3) -DI
    public static boolean STSignal(Vector vecTickInfo, Vector vecPrevTickInfo, Vector vecBuy, Vector vecSell)
    {
        // Returns false and leaves the outputs untouched on null input or fewer than 21 previous
        // ticks. On success each output gets one 0/1 entry per bar.
        if (vecTickInfo == null || vecPrevTickInfo == null || vecBuy == null || vecSell == null) return false;
        
        int n = vecTickInfo.size();
        int nPrev = vecPrevTickInfo.size();
        
        if (nPrev < 21) return false;
        
        Vector vecSMA5_Open = new Vector();
        Vector vecSMA3_Close = new Vector();
        Vector vecSTD = new Vector();
        Vector vecPlusDMI73 = new Vector();
        Vector vecMinusDMI73 = new Vector();
        Vector vecADX = new Vector();
             
        // vecSTD receives the deviations from both calcMA calls and is never read.
        calcMA(vecTickInfo, vecPrevTickInfo, 3, vecSMA3_Close, vecSTD); 
        calcDMI(vecTickInfo, vecPrevTickInfo, 7, 3, vecPlusDMI73, vecMinusDMI73, vecADX);
        
        int i;
 
        // m_fCalc is overwritten with m_fEnter on every tick of both vectors so that the next
        // calcMA averages opens. The SMA(3) and DMI above must run first, while m_fCalc still
        // holds its incoming value.
        for (i = 0; i < n; i++) {
            ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fCalc = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fEnter;
        }

        for (i = 0; i < nPrev; i++) {
            ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fCalc = ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fEnter;
        }

        calcMA(vecTickInfo, vecPrevTickInfo, 5, vecSMA5_Open, vecSTD);

        // Afterwards m_fCalc is set to m_fExit, not back to the value it held on entry, so callers
        // see m_fCalc equal to m_fExit on return.
        for (i = 0; i < n; i++) {
            ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fCalc = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fExit;
        }   

        for (i = 0; i < nPrev; i++) {
            ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fCalc = ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fExit;
        }

        Vector vecB = new Vector();
        Vector vecS = new Vector();

        for(i = 0; i < n; i++) {
            String sTime = ((FloatTimeInfo)vecSMA5_Open.elementAt(i)).m_sTime;
            float fSMA5_Open = ((FloatTimeInfo)vecSMA5_Open.elementAt(i)).m_fVal;
            float fSMA3_Close = ((FloatTimeInfo)vecSMA3_Close.elementAt(i)).m_fVal;
            float fPlusDMI73 = ((FloatTimeInfo)vecPlusDMI73.elementAt(i)).m_fVal;
            float fMinusDMI73 = ((FloatTimeInfo)vecMinusDMI73.elementAt(i)).m_fVal;
            
            if (fSMA3_Close > fSMA5_Open && fPlusDMI73 > fMinusDMI73) {
                vecB.addElement(new FloatTimeInfo(1, sTime));
            }
            else {
                vecB.addElement(new FloatTimeInfo(0, sTime));
            }

            if (fSMA3_Close < fSMA5_Open && fPlusDMI73 < fMinusDMI73) {
                vecS.addElement(new FloatTimeInfo(1, sTime));
            }
            else {
                vecS.addElement(new FloatTimeInfo(0, sTime));
            }
        }

        for (i = 0; i < n; i++) {
            boolean bLastSell = false;
            boolean bLastBuy = false;
            String sTime = ((FloatTimeInfo)vecB.elementAt(i)).m_sTime;
            for (int j = i - 1; j >= 0; j--) {
                if (((FloatTimeInfo)vecB.elementAt(j)).m_fVal == 1) {
                    bLastBuy = true;
                    break;
                }
                if (((FloatTimeInfo)vecS.elementAt(j)).m_fVal == 1) {
                    bLastSell = true;
                    break;
                }
            }

            float fSig = ((FloatTimeInfo)vecB.elementAt(i)).m_fVal;

            // Only the first raw buy after a sell, or the first one ever, is emitted; repeats are
            // output as 0. Example: raw buys at bars 3, 4 and 5 with a raw sell at 7 give a buy at
            // 3 and a sell at 7.
            if (fSig == 1) {
                if (bLastSell)
                    vecBuy.addElement(new FloatTimeInfo(1, sTime));
                else if (!bLastBuy && !bLastSell)
                    vecBuy.addElement(new FloatTimeInfo(1, sTime));
                else
                    vecBuy.addElement(new FloatTimeInfo(0, sTime));
            }
            else {
                vecBuy.addElement(new FloatTimeInfo(0, sTime));
            }

            fSig = ((FloatTimeInfo)vecS.elementAt(i)).m_fVal;
            if (fSig == 1) {
                if (bLastBuy)
                    vecSell.addElement(new FloatTimeInfo(1, sTime));
                else if (!bLastBuy && !bLastSell)
                    vecSell.addElement(new FloatTimeInfo(1, sTime));
                else
                    vecSell.addElement(new FloatTimeInfo(0, sTime));
            }
            else {
                vecSell.addElement(new FloatTimeInfo(0, sTime));
            }
        }

        return true;

    }
    
    //Long Term signal system
    //Entry signal: SMA(8) of "Close" > SMA(8) of "Open" and
    //  DMI(7,7) +DI (plus directional movement energy) > DMI(7,7) -DI (minus directional movement energy)
    //Exit signal: SMA(8) of "Close" < SMA(8) of "Open" and
    //  DMI(7,7) +DI < DMI(7,7) -DI
    public static boolean LTSsignal(Vector vecTickInfo, Vector vecPrevTickInfo, Vector vecBuy, Vector vecSell)
    {
        // Returns false and leaves the outputs untouched on null input or fewer than 14 previous
        // ticks. On success each output gets one 0/1 entry per bar.
        if (vecTickInfo == null || vecPrevTickInfo == null || vecBuy == null || vecSell == null) return false;
        
        int n = vecTickInfo.size();
        int nPrev = vecPrevTickInfo.size();
        
        if (nPrev < 14) return false;
        
        Vector vecSMA8_Open = new Vector();
        Vector vecSMA8_Close = new Vector();
        Vector vecSTD = new Vector();
        Vector vecPlusDMI77 = new Vector();
        Vector vecMinusDMI77 = new Vector();
        Vector vecADX = new Vector();
        
        // The SMA(8) of closes is taken before m_fCalc is swapped to opens below. Swapping first
        // would make both averages equal, and then neither comparison could ever hold.
        calcMA(vecTickInfo, vecPrevTickInfo, 8, vecSMA8_Close, vecSTD);
        calcDMI(vecTickInfo, vecPrevTickInfo, 7, 7, vecPlusDMI77, vecMinusDMI77, vecADX);
        
        
        int i;
 
        for (i = 0; i < n; i++) {
            ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fCalc = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fEnter;
        }

        for (i = 0; i < nPrev; i++) {
            ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fCalc = ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fEnter;
        }

        calcMA(vecTickInfo, vecPrevTickInfo, 8, vecSMA8_Open, vecSTD);

        for (i = 0; i < n; i++) {
            ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fCalc = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fExit;
        }   

        for (i = 0; i < nPrev; i++) {
            ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fCalc = ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fExit;
        }

        Vector vecB = new Vector();
        Vector vecS = new Vector();

        for(i = 0; i < n; i++) {
            String sTime = ((FloatTimeInfo)vecSMA8_Open.elementAt(i)).m_sTime;
            float fSMA8_Open = ((FloatTimeInfo)vecSMA8_Open.elementAt(i)).m_fVal;
            float fSMA8_Close = ((FloatTimeInfo)vecSMA8_Close.elementAt(i)).m_fVal;
            float fPlusDMI77 = ((FloatTimeInfo)vecPlusDMI77.elementAt(i)).m_fVal;
            float fMinusDMI77 = ((FloatTimeInfo)vecMinusDMI77.elementAt(i)).m_fVal;
            
            if (fSMA8_Close > fSMA8_Open && fPlusDMI77 > fMinusDMI77) {
                vecB.addElement(new FloatTimeInfo(1, sTime));
            }
            else {
                vecB.addElement(new FloatTimeInfo(0, sTime));
            }

            if (fSMA8_Close < fSMA8_Open && fPlusDMI77 < fMinusDMI77) {
                vecS.addElement(new FloatTimeInfo(1, sTime));
            }
            else {
                vecS.addElement(new FloatTimeInfo(0, sTime));
            }
        }

        for (i = 0; i < n; i++) {
            boolean bLastSell = false;
            boolean bLastBuy = false;
            String sTime = ((FloatTimeInfo)vecB.elementAt(i)).m_sTime;
            for (int j = i - 1; j >= 0; j--) {
                if (((FloatTimeInfo)vecB.elementAt(j)).m_fVal == 1) {
                    bLastBuy = true;
                    break;
                }
                if (((FloatTimeInfo)vecS.elementAt(j)).m_fVal == 1) {
                    bLastSell = true;
                    break;
                }
            }

            float fSig = ((FloatTimeInfo)vecB.elementAt(i)).m_fVal;

            // Same edge rule as STSignal: a signal is emitted only when the nearest earlier raw
            // flag is the opposite one or none exists.
            if (fSig == 1) {
                if (bLastSell)
                    vecBuy.addElement(new FloatTimeInfo(1, sTime));
                else if (!bLastBuy && !bLastSell)
                    vecBuy.addElement(new FloatTimeInfo(1, sTime));
                else
                    vecBuy.addElement(new FloatTimeInfo(0, sTime));
            }
            else {
                vecBuy.addElement(new FloatTimeInfo(0, sTime));
            }

            fSig = ((FloatTimeInfo)vecS.elementAt(i)).m_fVal;
            if (fSig == 1) {
                if (bLastBuy)
                    vecSell.addElement(new FloatTimeInfo(1, sTime));
                else if (!bLastBuy && !bLastSell)
                    vecSell.addElement(new FloatTimeInfo(1, sTime));
                else
                    vecSell.addElement(new FloatTimeInfo(0, sTime));
            }
            else {
                vecSell.addElement(new FloatTimeInfo(0, sTime));
            }
        }

        return true;

    }
    
    //Does no calculation; always returns true
    public static boolean calcDMA(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriod, int iDisplacement, Vector vecMA)
    {
        return true;
    }
    
    //Buy signal: WMA(7) of "Close/Calc" > WMA(12) of "Open" and
    //  Slow Stochastics (10,18,5) "Slow %K" > Slow Stochastics (10,18,5) "Slow %D"
    //Sell signal: WMA(7) of "Close/Calc" < WMA(12) of "Open" and
    //  Slow Stochastics (10,18,5) "Slow %K" < Slow Stochastics (10,18,5) "Slow %D"
    public static boolean DSISignal(Vector vecTickInfo, Vector vecPrevTickInfo, Vector vecBuy, Vector vecSell)
    {
        // Returns false and leaves the outputs untouched on null input or fewer than 31 previous
        // ticks. This method changes m_fCalc on every tick of both input vectors.
        if (vecTickInfo == null || vecPrevTickInfo == null || vecBuy == null || vecSell == null) return false;
        
        int n = vecTickInfo.size();
        int nPrev = vecPrevTickInfo.size();
        
        if (nPrev < 31) return false;
        
        Vector vecWMA7c = new Vector();
        Vector vecWMA12o = new Vector();
        Vector vecSlow_K = new Vector();
        Vector vecSlow_D = new Vector();
        
        // Computed before the swap below, so WMA(7) and the stochastics see m_fCalc as passed in.
        calcWMA(vecTickInfo, vecPrevTickInfo, 7, vecWMA7c);
        calcSlowKD(vecTickInfo, vecPrevTickInfo, 10, 18, 5, vecSlow_K, vecSlow_D);
        
        
        int i;
 
        // Same open-price swap as in STSignal, but m_fCalc is not reset afterwards: on return
        // every tick's m_fCalc equals its m_fEnter.
        for (i = 0; i < vecTickInfo.size(); i++) {
            ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fCalc = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fEnter;
        }

        for (i = 0; i < vecPrevTickInfo.size(); i++) {
            ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fCalc = ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fEnter;
        }

        // Runs after the swap, so this WMA(12) averages m_fEnter values.
        calcWMA(vecTickInfo, vecPrevTickInfo, 12, vecWMA12o);             

        Vector vecB = new Vector();
        Vector vecS = new Vector();

        // This loop runs over the WMA(7) size, but the next loop reads vecB at 0..n-1, so the
        // WMA(7) series needs at least n entries.
        for(i = 0; i < vecWMA7c.size(); i++) {
            String sTime = ((FloatTimeInfo)vecWMA7c.elementAt(i)).m_sTime;
            float fWMA7c = ((FloatTimeInfo)vecWMA7c.elementAt(i)).m_fVal;
            float fWMA12o = ((FloatTimeInfo)vecWMA12o.elementAt(i)).m_fVal;
            float fSlowK = ((FloatTimeInfo)vecSlow_K.elementAt(i)).m_fVal;
            float fSlowD = ((FloatTimeInfo)vecSlow_D.elementAt(i)).m_fVal;
            
            if (fWMA7c > fWMA12o && fSlowK > fSlowD) {
                vecB.addElement(new FloatTimeInfo(1, sTime));
            }
            else {
                vecB.addElement(new FloatTimeInfo(0, sTime));
            }

            if (fWMA7c < fWMA12o && fSlowK < fSlowD) {
                vecS.addElement(new FloatTimeInfo(1, sTime));
            }
            else {
                vecS.addElement(new FloatTimeInfo(0, sTime));
            }
        }

        for (i = 0; i < n; i++) {
            boolean bLastSell = false;
            boolean bLastBuy = false;
            String sTime = ((FloatTimeInfo)vecB.elementAt(i)).m_sTime;
            for (int j = i - 1; j >= 0; j--) {
                if (((FloatTimeInfo)vecB.elementAt(j)).m_fVal == 1) {
                    bLastBuy = true;
                    break;
                }
                if (((FloatTimeInfo)vecS.elementAt(j)).m_fVal == 1) {
                    bLastSell = true;
                    break;
                }
            }

            float fSig = ((FloatTimeInfo)vecB.elementAt(i)).m_fVal;

            if (fSig == 1) {
                if (bLastSell)
                    vecBuy.addElement(new FloatTimeInfo(1, sTime));
                else if (!bLastBuy && !bLastSell)
                    vecBuy.addElement(new FloatTimeInfo(1, sTime));
                else
                    vecBuy.addElement(new FloatTimeInfo(0, sTime));
            }
            else {
                vecBuy.addElement(new FloatTimeInfo(0, sTime));
            }

            fSig = ((FloatTimeInfo)vecS.elementAt(i)).m_fVal;
            if (fSig == 1) {
                if (bLastBuy)
                    vecSell.addElement(new FloatTimeInfo(1, sTime));
                else if (!bLastBuy && !bLastSell)
                    vecSell.addElement(new FloatTimeInfo(1, sTime));
                else
                    vecSell.addElement(new FloatTimeInfo(0, sTime));
            }
            else {
                vecSell.addElement(new FloatTimeInfo(0, sTime));
            }
        }

        return true;

    }

}
