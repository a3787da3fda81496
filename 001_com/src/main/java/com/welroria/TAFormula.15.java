package com.welroria;

import java.awt.Color;
import java.util.Vector;

public class TAFormula {
    /**
     * The error text is shared static state. It is set only by the invalid-parameter branches, and
     * a false return for short history leaves it unchanged.
     */
    static public String m_sError;
    final static public String[] m_sErrors={"Invalid input parameter.",
                                        "Not enough prev data."
                                        };


    /**
     * This function calculates the FXS trailing stop.
     *
     * OUTPUT
     *         vecFXTS - Vector of <FloatTimeInfo>
     */
    static public boolean FXS_Trailing_Stop(Vector vecTickInfo,
                                          Vector vecPrevTickInfo,
                                          Vector vecFXTS )
    {
        if(vecPrevTickInfo==null||vecTickInfo==null||vecFXTS==null){
            return false;
        }

        int i;
        int n = vecTickInfo.size();
        int nPrev = vecPrevTickInfo.size();

        int iTriLen;
        int l1, l2;
        iTriLen = 3;
        // With iTriLen 3, both l1 and l2 are 2, so at least 107 prior bars are required.
        l1 = (int)Math.floor((iTriLen+1)*0.5);
        l2 = (int)Math.ceil((iTriLen+1)*0.5);

        int iLength = 5;
        int iAL = iLength * 3;
        final int iVHL = 21;
        final int iVLL = 21;


        if (nPrev < 103+l1+l2 )
        {
            return false;
        }
        if(nPrev<45)
        {
            return false;
        }

        Vector vecFAMA = new Vector();
        Vector vecHi = new Vector();
        Vector vecLo = new Vector();
        Vector vecVHL = new Vector();
        Vector vecVLL = new Vector();

        /////////////////
        float fc, fc1;
        float fh, fh1;
        float fl, fl1;
        float fHB1, fLB1;
        String sTime = null;

        float fSar3 = 0;
        float fSar2 = 0;
        float fSar1 = 0;
        float fSar = 0;
        float fPar1 = 0;
        float fPar = 0;
        int iPos = -1;

        //bands

        FXS_Adaptive_Mvg_Avg(vecTickInfo, vecPrevTickInfo,
                                  iLength, vecFAMA);
        float fAvgWidth = 0, fWidth = 0;
        float fFAMA;
        float fac = (float)2.618;
        float fSum = 0;

        for (i = 0; i < n; i++)
        {
            fSum = 0;
            sTime = ((ChartTickInfo) vecTickInfo.elementAt(i)).m_sTime;
            // vecFAMA is read by tick index, so it must hold at least n entries.
            fFAMA = ((FloatTimeInfo)vecFAMA.elementAt(i)).m_fVal;
            fc = ((ChartTickInfo) vecTickInfo.elementAt(i)).m_fExit;
            fh = ((ChartTickInfo) vecTickInfo.elementAt(i)).m_fHigh;
            fl = ((ChartTickInfo) vecTickInfo.elementAt(i)).m_fLow;

            if (fc > fFAMA)
            {
                // fac * 0.618 = 2.618 * 0.618, about 1.618. The band width is the high's (or
                // low's) distance from the adaptive average, scaled by that factor.
                fWidth = (float)((fh - fFAMA) * (fac * 0.618));
            }
            else
            {
                fWidth = (float)((fFAMA - fl) * (fac * 0.618));
            }

            // During warm-up the width is added i+1 times but divided by i+2. With i = 0 this
            // gives fWidth/2, and with i = 4 it gives 5*fWidth/6.
            if (i < iLength)
            {
                int j = 0;
                while (j <= i)
                {
                    fSum +=  fWidth;
                    j++;
                }
                fAvgWidth = fSum / (1 + j);
            }
            else
            {
                // Wilder-style smoothing over iAL = 15 bars: new = (old*14 + width)/15.
                fAvgWidth = (fAvgWidth * (iAL - 1) + fWidth) / iAL;
            }

            vecHi.addElement(new FloatTimeInfo(fFAMA + fAvgWidth, sTime));
            vecLo.addElement(new FloatTimeInfo(fFAMA - fAvgWidth, sTime));
        }


        //////////
        createAll(vecTickInfo, vecPrevTickInfo, 45);

        // m_fCalc is overwritten on the caller's ticks: it holds the high for the VHL average and
        // the low for the VLL average.
        for (i = 0; i < vecTickInfo.size(); i++)
        {
            ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fCalc = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fHigh;
        }
        for (i = 0; i < vecPrevTickInfo.size(); i++)
        {
            ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fCalc = ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fHigh;
        }

        VIMA_Avg(vecTickInfo, vecPrevTickInfo, iVHL, vecVHL);


        for (i = 0; i < vecTickInfo.size(); i++)
        {
            ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fCalc = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fLow;
        }
        for (i = 0; i < vecPrevTickInfo.size(); i++)
        {
            ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fCalc = ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fLow;
        }
        VIMA_Avg(vecTickInfo, vecPrevTickInfo, iVLL, vecVLL);

        // m_fCalc is left holding the exit price on both input vectors after this method. The loop
        // below reads it as the close, so this reset must come before that loop.
        for (i = 0; i < vecTickInfo.size(); i++)
        {
            ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fCalc = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fExit;
        }
        for (i = 0; i < vecPrevTickInfo.size(); i++)
        {
            ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fCalc = ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fExit;
        }


        /////////
        for (i = 0; i < n; i++)
        {
            sTime = ((ChartTickInfo) vecTickInfo.elementAt(i)).m_sTime;

            fc = ((ChartTickInfo) vecTickInfo.elementAt(i)).m_fCalc;
            fh = ((ChartTickInfo) vecTickInfo.elementAt(i)).m_fHigh;
            fl = ((ChartTickInfo) vecTickInfo.elementAt(i)).m_fLow;

            if(i>0)
            {
                fh1 = ((ChartTickInfo) vecTickInfo.elementAt(i - 1)).m_fHigh;
                fc1 = ((ChartTickInfo) vecTickInfo.elementAt(i - 1)).m_fCalc;
                fl1 = ((ChartTickInfo) vecTickInfo.elementAt(i - 1)).m_fLow;
                // The breakout test compares against the previous bar's band. The first bar has no
                // previous bar, so it uses its own.
                fHB1 = ((FloatTimeInfo)vecHi.elementAt(i - 1)).m_fVal;
                fLB1 = ((FloatTimeInfo)vecLo.elementAt(i - 1)).m_fVal;
            } else {
                fh1 = fh;
                fc1 = fc;
                fl1 = fl;
                fHB1 = ((FloatTimeInfo)vecHi.elementAt(i)).m_fVal;
                fLB1 = ((FloatTimeInfo)vecLo.elementAt(i)).m_fVal;
            }


            if (fc > fPar)
            {
                fPar = ((FloatTimeInfo) vecVLL.elementAt(i)).m_fVal;
                if (fPar > fSar)
                {
                    fSar = fPar;
                }

                // The 1/-1 states are set only while already on that side, so a cross of the stop
                // softens an existing long or short without flipping it. Band breaks to 2/-2 are
                // what flip the side.
                if (fc1 >= fSar && fc < fSar && iPos > 0)
                {
                    iPos = 1;
                }
                if (fh1 <= fHB1 && fh > fHB1)
                {
                    iPos = 2;
                }
            }
            else if (fc < fPar1)
            {
                fPar = ((FloatTimeInfo) vecVHL.elementAt(i)).m_fVal;
                if (fPar < fSar)
                {
                    fSar = fPar;
                }

                if (fc1 <= fSar && fc > fSar && iPos < 0)
                {
                    iPos = -1;
                }
                if (fl1 >= fLB1 && fl < fLB1)
                {
                    iPos = -2;
                }

            }

            fPar1 = fPar;
            fSar3 = fSar2;
            fSar2 = fSar1;
            fSar1 = fSar;

            // iPos never returns to 0 after starting at -1, and the two chains are exclusive, so
            // exactly one point is added per bar. The point plotted is the stop from one bar
            // earlier (fSar2), coloured by whether it rose against the bar before it.
            if (iPos == 2)
            {
                if (fSar2 > fSar3)
                {
                    vecFXTS.addElement(new FloatTimeInfo(fSar2, sTime, Color.blue ));
                }
                else
                {
                    vecFXTS.addElement(new FloatTimeInfo(fSar2, sTime, Color.cyan ));
                }
            }
            else if (iPos == -2)
            {
                if (fSar2 < fSar3)
                {
                    vecFXTS.addElement(new FloatTimeInfo(fSar2, sTime, Color.red ));
                }
                else
                {
                    vecFXTS.addElement(new FloatTimeInfo(fSar2, sTime, Color.magenta ));
                }
            }

            if (iPos == 1)
            {
                if (fSar2 >= fSar3)
                {
                    vecFXTS.addElement(new FloatTimeInfo(fSar2, sTime, Color.cyan ));
                }
                else
                {
                    vecFXTS.addElement(new FloatTimeInfo(fSar2, sTime, Color.magenta ));
                }
            }
            else if (iPos == -1)
            {
                if (fSar2 <= fSar3)
                {
                    vecFXTS.addElement(new FloatTimeInfo(fSar2, sTime, Color.magenta ));
                }
                else
                {
                    vecFXTS.addElement(new FloatTimeInfo(fSar2, sTime, Color.cyan ));
                }
            }
        }
        return true;

    }

    /**
     * Outputs the difference between the MALF line and the instant trend line, a 9-bar EMA signal
     * of it, and their difference, with one entry per current tick in each output.
     */
    static public boolean FXS_MACD(Vector vecTickInfo,
                                 Vector vecPrevTickInfo,
                                 int iDomCyc,
                                 Vector vecMAC, Vector vecSignal,Vector vecDiff)
    {
        if(vecTickInfo==null || vecPrevTickInfo==null ||iDomCyc<=0||vecMAC==null||vecSignal==null)
        {
            m_sError = m_sErrors[0];
            return false;
        }

        final int iPeriod = 21;

        int i, nTicks = vecTickInfo.size();
        int nPrevTicks = vecPrevTickInfo.size();



        if(nPrevTicks<iPeriod || nPrevTicks<iDomCyc)
        {
            return false;
        }

        Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iPeriod);
        if (vecAll == null)
        {
            return false;
        }


        float fEMAC = 0, fSmth = 0;
        String sTime = null;

        int nSig = 9;
        // 2/(9+1) = 0.2. fSmth starts at 0, so the first signal value is 0.2 * fEMAC and early
        // values lean toward zero.
        double dMult = (2.0 / (nSig + 1.0));//0.2;




        Vector vecPRice = new Vector();
        Vector vecFVRA = new Vector();
        Vector vecCent = new Vector();
        Vector vecStop = new Vector();
        Vector vecMAS = new Vector();
        Vector vecMAL = new Vector();


        MALF(vecTickInfo, vecPrevTickInfo, iDomCyc, vecMAS);
        instantTrendLine(vecTickInfo, vecPrevTickInfo, iDomCyc, vecMAL);

        for (i = 0; i < nTicks; i++)
        {
            sTime = ((FloatTimeInfo) vecMAS.elementAt(i)).m_sTime;

            // vecMAS and vecMAL are both indexed by tick, so each must hold at least nTicks
            // entries.
            fEMAC = ((FloatTimeInfo)vecMAS.elementAt(i)).m_fVal - ((FloatTimeInfo)vecMAL.elementAt(i)).m_fVal;
            vecMAC.addElement(new FloatTimeInfo(fEMAC, sTime));

            fSmth = (float)(fSmth + dMult * (fEMAC - fSmth));

            vecSignal.addElement(new FloatTimeInfo(fSmth, sTime));
            vecDiff.addElement(new FloatTimeInfo(fEMAC - fSmth, sTime));
        }

        return true;
    }

    static public boolean MALF(Vector vecTickInfo,
                             Vector vecPrevTickInfo,
                             int iPeriod, Vector vecMALF)
    {

        if(vecTickInfo==null || vecPrevTickInfo==null || iPeriod<=0 || vecMALF==null)
        {
            m_sError = m_sErrors[0];
            return false;
        }

        int i, nTicks = vecTickInfo.size();
        int nPrevTicks = vecPrevTickInfo.size();



        if (nPrevTicks < iPeriod)
        {
            return false;
        }


        Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iPeriod);

        if (vecAll == null)
        {
            return false;
        }


        Vector vecSlope = new Vector();


        float fSlope, fMMA;
        int j;
        fSlope = 0;
        String sTime = null;
        float fFac = 0, fSMA = 0;

        // vecAll must hold at least iPeriod + nTicks bars. Index i - j + 1 reaches back to i -
        // iPeriod + 1.
        for (i = iPeriod;i < iPeriod + nTicks; i++)
        {
            fSlope = 0;
            j = 1;

            while (j <= iPeriod)
            {
                // The weight (iPeriod - fFac)/2 runs from newest to oldest bar. With iPeriod 5 the
                // weights are 2, 1, 0, -1, -2, so they sum to zero.
                fFac = 1 + 2 * (j - 1);
                fSlope += (((ChartTickInfo)vecAll.elementAt(i - j + 1)).m_fCalc *((iPeriod - fFac) / 2));
                j++;
            }
            sTime = ((ChartTickInfo)vecAll.elementAt(i)).m_sTime;
            vecSlope.addElement(new FloatTimeInfo(fSlope, sTime));


        }

        // calc the moving avg
        Vector vecSMA = new Vector();
        Vector vecStDev = new Vector();

        calcMA(vecTickInfo, vecPrevTickInfo, iPeriod, vecSMA, vecStDev);

        fMMA = 0;

        for (i = 0; i < nTicks; i++)
        {
            sTime = ((FloatTimeInfo)vecSlope.elementAt(i)).m_sTime;

            fSlope = ((FloatTimeInfo)vecSlope.elementAt(i)).m_fVal;
            fSMA = ((FloatTimeInfo)vecSMA.elementAt(i)).m_fVal;

            // Slope weights centred positions, so this is the least-squares line's value at the
            // newest bar: SMA + 6*Slope/(n(n+1)). With iPeriod 5 the divisor is 30.
            fMMA = (fSMA) + (6 * fSlope / ((iPeriod + 1) * iPeriod));

            vecMALF.addElement(new FloatTimeInfo(fMMA, sTime));
        }
        return true;
    }

    static public boolean instantTrendLine(Vector vecTickInfo, Vector vecPrevTickInfo, int iDomCyc, Vector vecTrendLine)
    {
        if(vecTickInfo==null || vecPrevTickInfo==null || iDomCyc<=0 || vecTrendLine==null )
        {
            m_sError = m_sErrors[0];
            return false;
        }

        // The seed window is fixed at 21 bars whatever iDomCyc is. iDomCyc only enters through
        // fCosCyc.
        final int iPeriod = 21;

        int j, i, nTicks = vecTickInfo.size();
        int nPrevTicks = vecPrevTickInfo.size();



        if (nPrevTicks < iPeriod)
        {
            return false;
        }

        Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iPeriod);
        if (vecAll == null)
        {
            return false;
        }

        String sTime = null;
        float fv1 = 0, fv11 = 0, fv12 = 0, fv13 = 0;
        float fv2 = 0, fv21 = 0, fv22 = 0;
        float fSum1 = 0, fSum2 = 0;

        float fc = 0, fc1 = 0, fc2 = 0, fc3 = 0;
        float fh = 0, fl = 0;
        float TL = 0;
        float fCos36 = 0, fCosCyc = 0;

        Vector vecV1 = new Vector();
        Vector vecV2 = new Vector();

        // The first four outputs are seeds: 21-bar averages of the close (fv1) and of the median
        // price (fv2), with fv2 also used as the trend value. The output therefore has at least
        // four entries even when nTicks is below four.
        i = iPeriod;
        while (i < iPeriod + 4)
        {
            fSum1 = 0;
            fSum2 = 0;

            sTime = ((ChartTickInfo)vecAll.elementAt(i)).m_sTime;

            j = i - iPeriod + 1;
            while (j <= i)
            {
                fc = ((ChartTickInfo)vecAll.elementAt(j)).m_fCalc;
                fh = ((ChartTickInfo)vecAll.elementAt(j)).m_fHigh;
                fl = ((ChartTickInfo)vecAll.elementAt(j)).m_fLow;

                fSum1 = fSum1 + fc;
                TL = (fh + fl) / 2;
                fSum2 = fSum2 + TL;
                j++;
            }

            fv1 = fSum1 / iPeriod;
            fv2 = fSum2 / iPeriod;

            vecV1.addElement(new Float(fv1));
            vecV2.addElement(new Float(fv2));
            vecTrendLine.addElement(new FloatTimeInfo(fv2, sTime));
            i++;
        }

        i = 4;
        while (i < nTicks)
        {
            fc = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fCalc;
            fc1 = ((ChartTickInfo)vecTickInfo.elementAt(i - 1)).m_fCalc;
            fc2 = ((ChartTickInfo)vecTickInfo.elementAt(i - 2)).m_fCalc;
            fc3 = ((ChartTickInfo)vecTickInfo.elementAt(i - 3)).m_fCalc;

            sTime = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_sTime;

            // cosine of 36 degrees
            fCos36 = (float)Math.cos(2 * Math.PI / 10);

            // cosine of (360 / iDomCyc) degrees, with integer division
            fCosCyc = (float)Math.cos(360 / iDomCyc * Math.PI / 180.0);

            fv11 = ((Float)vecV1.elementAt(i - 1)).floatValue();
            fv12 = ((Float)vecV1.elementAt(i - 2)).floatValue();
            fv13 = ((Float)vecV1.elementAt(i - 3)).floatValue();
            fv21 = ((Float)vecV2.elementAt(i - 1)).floatValue();
            fv22 = ((Float)vecV2.elementAt(i - 2)).floatValue();

            // On the right side, fv1, fv2 and TL still hold the previous bar's values, and
            // vecV1/vecV2 index i-1..i-3 line up with tick index i because exactly four entries
            // were seeded.
            fv1 = (float)(0.0542 * fc + 0.021 * fc1 + 0.021 * fc2 + 0.0542 * fc3 + 1.9733 * fv1 - 1.6067 * fv12
                    + 0.4831 * fv13);

            fv2 = (float)(0.8 * (fv1 - 2.0f * fCos36 * fv11 + fv12) + 1.6 * fCos36 * fv2 - 0.6 * fv22);

            TL = (float)(0.9 * (fv2 - 2.0f * fCosCyc * fv21 + fv22) + 1.8 * fCosCyc * TL - 0.8 * TL);

            vecV1.addElement(new Float(fv1));
            vecV2.addElement(new Float(fv2));
            vecTrendLine.addElement(new FloatTimeInfo(TL, sTime));
            i++;

        }

        return true;
    }

    /**
     * This function estimate Percent K stochastic indicator.
     *
     * OUTPUT
     *         vecPK - Vector of <FloatTimeInfo>
     */
    static public boolean FXS_PercentK( Vector vecTickInfo,
                                        Vector vecPrevTickInfo,
                                        int Length,
                                        Vector vecPK )
    {
        if(vecTickInfo==null || vecPrevTickInfo==null || vecPK==null || Length<=0)
        {
            m_sError = m_sErrors[0];
            return false;
        }

        final int MAX_CALC_PERIOD = 42;
        int i, nTicks = vecTickInfo.size();
        int nPrevTicks = vecPrevTickInfo.size();
        String sTime = null;



        // Length + 45 prior bars are required.
        if(nPrevTicks<Length+MAX_CALC_PERIOD+3){
            return false;
        }

        int j;

        Vector vecHi = new Vector();
        Vector vecLo = new Vector();
        Vector vecCl = new Vector();
        float fHi, fLo, fCl, fHH, fLL;

        ////////
        Vector vecVIMA_Length = new Vector();
        Vector vecPrice = new Vector();
        Vector vecPrevPrice = new Vector();

        vecPrice = createAll(vecTickInfo, vecPrevTickInfo, Length);
        // vecPrevPrice keeps all but the last Length prior bars.
        for (i = 0; i < nPrevTicks-Length; i++)
        {
            vecPrevPrice.addElement((ChartTickInfo) vecPrevTickInfo.elementAt(i));
        }

        int iMax_VIMA_Len = 0;
        VIMA_Length(3, 20,
                    3,
                    14,
                    vecPrice, vecPrevPrice, vecVIMA_Length);

        // The longest adaptive window sets how many extra bars vecAll needs, so that every window
        // at or after index iMax_VIMA_Len fits.
        for (i = 0; i < vecVIMA_Length.size(); i++)
        {
            int iVIMA_Len = ((Integer)vecVIMA_Length.elementAt(i)).intValue();
            if (iVIMA_Len > iMax_VIMA_Len)
            {
                iMax_VIMA_Len = iVIMA_Len;
            }
        }

        Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iMax_VIMA_Len+Length);
        if (vecAll == null)
        {
            return false;
        }
        /////////

        int iVIMA_Len;
        float fSumHi = 0, fSumCl = 0, fSumLo = 0;

        // This produces Length + nTicks smoothed bars. vecVIMA_Length is read at i -
        // iMax_VIMA_Len, so it must have at least that many entries.
        for (i = iMax_VIMA_Len; i < iMax_VIMA_Len + Length + nTicks; i++)
        {
            sTime = ((ChartTickInfo)vecAll.elementAt(i)).m_sTime;

            iVIMA_Len = ((Integer)vecVIMA_Length.elementAt(i - iMax_VIMA_Len)).intValue();
            fSumHi = 0;
            fSumLo = 0;
            fSumCl = 0;
            // The window ends at bar i and spans this bar's adaptive length. Since that length is
            // at most iMax_VIMA_Len, j stays at 1 or above.
            j = i + 1 - iVIMA_Len;
            while (j <= i)
            {
                fSumHi += ((ChartTickInfo)vecAll.elementAt(j)).m_fHigh;
                fSumLo += ((ChartTickInfo)vecAll.elementAt(j)).m_fLow;
                fSumCl += ((ChartTickInfo)vecAll.elementAt(j)).m_fExit;
                j++;
            }


            fHi = fSumHi / iVIMA_Len;
            fLo = fSumLo / iVIMA_Len;
            fCl = fSumCl / iVIMA_Len;

            vecHi.addElement(new FloatTimeInfo(fHi, sTime));
            vecLo.addElement(new FloatTimeInfo(fLo, sTime));
            vecCl.addElement(new FloatTimeInfo(fCl, sTime));
        }


        //calc percent K
        float fFK, fc, fh, fl;

        for (i = Length; i < nTicks + Length; i++)
        {

            // The extremes start at ±999999, so values outside that range would never be picked.
            fHH = -999999;
            fLL = 999999;
            j = i - Length + 1;
            while (j <= i)
            {

                fh = ((FloatTimeInfo)vecHi.elementAt(j)).m_fVal;
                fl = ((FloatTimeInfo)vecLo.elementAt(j)).m_fVal;

                if (fh > fHH) fHH = fh;
                if (fl < fLL) fLL = fl;

                j++;
            }

            fc = ((FloatTimeInfo)vecCl.elementAt(i)).m_fVal;
            sTime = ((FloatTimeInfo)vecCl.elementAt(i)).m_sTime;

            // A flat range gives 0 instead of dividing by zero. For example, close 1.25, low 1.20
            // and high 1.30 give 50.
            if (fHH - fLL > 0)
            {
                fFK = ((fc - fLL) / (fHH - fLL)) * 100;
            }
            else
            {
                fFK = 0;
            }


            vecPK.addElement(new FloatTimeInfo(fFK, sTime));
        }
        return true;
    }

    /**
     * This function estimate Percent D stochastic indicator.
     *
     * OUTPUT
     *         vecPD - Vector of <FloatTimeInfo>
     */
    static public boolean FXS_PercentD( Vector vecTickInfo,
                                        Vector vecPrevTickInfo,
                                        int Length,
                                        Vector vecPD )
    {
        if(vecTickInfo==null || vecPrevTickInfo==null || vecPD==null || Length<=0)
        {
            m_sError = m_sErrors[0];
            return false;
        }

        int i, nTicks = vecTickInfo.size();
        int nPrevTicks = vecPrevTickInfo.size();
        String sTime = null;


        // Five times Length prior bars are required before any work is done.
        if(nPrevTicks<Length*5)
        {
            return false;
        }

        Vector vecVIMA_Length = new Vector();
        VIMA_Length(3, 21,
                    3,
                    7,
                    vecTickInfo, vecPrevTickInfo, vecVIMA_Length);

        int iMax_VIMA_Len = 0;
        for (i = 0; i < vecVIMA_Length.size(); i++)
        {
            int iVIMA_Len = ((Integer)vecVIMA_Length.elementAt(i)).intValue();
            if (iVIMA_Len > iMax_VIMA_Len)
            {
                iMax_VIMA_Len = iVIMA_Len;
            }
        }

        Vector vecPK = new Vector();
        Vector vecPrice = new Vector();
        Vector vecPrevPrice = new Vector();
        // vecPrice carries iMax_VIMA_Len extra prior bars so that the %K series has history for
        // the adaptive window. The loop below reads vecPK starting at that offset.
        vecPrice = createAll(vecTickInfo, vecPrevTickInfo, iMax_VIMA_Len);
        // vecPrevPrice keeps all but the last iMax_VIMA_Len prior bars.
        for (i = 0; i < nPrevTicks - iMax_VIMA_Len; i++)
        {
            vecPrevPrice.addElement((ChartTickInfo) vecPrevTickInfo.elementAt(i));
        }
        FXS_PercentK(vecPrice, vecPrevPrice, Length, vecPK);


        //VIMA
        int j;
        float fFD1;
        float fFD;
        float fSum, fSD;
        int iVIMA_Len;
        float fSig = 0;

        for (i = iMax_VIMA_Len; i < iMax_VIMA_Len +nTicks; i++)
        {
            sTime = ((FloatTimeInfo)vecPK.elementAt(i)).m_sTime;

            iVIMA_Len = ((Integer)vecVIMA_Length.elementAt(i - iMax_VIMA_Len)).intValue();
            fSum = 0;
            j = i + 1 - iVIMA_Len;
            while (j <= i)
            {
                if (j >= 0)
                    fSum += ((FloatTimeInfo)vecPK.elementAt(j)).m_fVal;
                else
                    fSum += ((FloatTimeInfo)vecPK.elementAt(0)).m_fVal;
                j++;
            }

            fSD = fSum / iVIMA_Len;


            fFD = ((FloatTimeInfo)vecPK.elementAt(i)).m_fVal;
            fFD1 = ((FloatTimeInfo)vecPK.elementAt(i - 1)).m_fVal;


            // Signal rules: while %K and the signal are both above 80, the signal climbs by 0.618
            // of %K's rise (or 0.05 if %K did not rise). For example, K 90, previous K 85 and
            // signal 82 give 85.09. Below 20 the same rule applies mirrored. Otherwise the signal
            // snaps to the adaptive average fSD.
            if (fFD > fSig)
            {
                if (fFD > 80 && fSig > 80)
                {
                    fSig += (fFD > fFD1) ? (fFD - fFD1) * 0.618 : .05;
                }
                else
                {
                    fSig = fSD;
                }
            }
            else
            {
                if (fFD < 20 && fSig < 20)
                {
                    fSig -= (fFD1 > fFD) ? (fFD1 - fFD) * 0.618 : .05;
                }
                else
                {
                    fSig = fSD;
                }
            }

            vecPD.addElement(new FloatTimeInfo(fSig, sTime));
        }
        return true;
    }

}
