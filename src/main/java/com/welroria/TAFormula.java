package com.welroria;
import java.util.Vector;
import java.awt.Color;
import java.util.Calendar;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Common technical analysis (TA) functions:
 * EMA,WMA,Bollinger Bands,RSI, Momentum
 */

public class TAFormula {

    public static final String m_sErrors[] = {
            "Invalid input parameter." ,
            "Not enough prev data."} ;
    /**
     * This is shared across all calls. It is set only when a method rejects its parameters and is
     * never cleared, so it may still hold a message from an earlier call.
     */
    public static  String m_sError ;
    /**
     * LONG equals LOW and SHORT equals OPEN, so these cannot be told apart once passed as an int.
     */
    public static final int LONG = 1;
    public static final int SHORT = 2;
    public static final int HIGH = 0;
    public static final int LOW = 1;
    public static final int OPEN = 2;
    public static final int CLOSE = 3;

    /**
     * Simple moving average and population standard deviation over the last iPeriod values, giving
     * one pair per current tick. Each pair is stamped with the time of the newest value in its
     * window. Like every calculator here, it appends to the output vectors and never clears them,
     * so a false return may leave them partly filled.
     */
    public static boolean calcMA(Vector vecTickInfo, Vector vecPrevTickInfo,int iPeriod,Vector vecMA,Vector vecStdDev)
    {
        if( (vecTickInfo==null) || (vecPrevTickInfo==null) ||(iPeriod<=0) ||(vecMA==null) || (vecStdDev==null))
        {
            m_sError=m_sErrors[0];
            return false;
        }
        int n=vecTickInfo.size() ;
        float fMA=0;
        float fStdDev=0;
        String sTime=null;
        Vector vecAll=createAll(vecTickInfo, vecPrevTickInfo,iPeriod) ;
        if(vecAll==null)
        {
            return false;
        }
        // vecAll is read as iPeriod leading entries followed by the n current ones. Window i
        // covers indices i-iPeriod+1..i, so index 0 is never read.
        for(int i=iPeriod;i<iPeriod+n;i++)
        {
            float fSum=0;
            float fSum2=0;
            for (int j = i-iPeriod+1; j <= i; j++)
            {
                Object lObj=vecAll.elementAt(j) ;
                float fval ;
                if(lObj instanceof ChartTickInfo)
                {
                    ChartTickInfo lTickInfo=(ChartTickInfo)lObj ;
                    fval=lTickInfo.m_fCalc ;
                    if(j==i)
                    {
                        sTime=lTickInfo.m_sTime ;
                    }
                }
                else
                {
                    // Anything that is not a ChartTickInfo is cast to FloatTimeInfo, so other
                    // types throw ClassCastException.
                    FloatTimeInfo lFloTimeInfo=(FloatTimeInfo)lObj ;
                    fval=lFloTimeInfo.m_fVal ;
                    if(j==i)
                    {
                        sTime=lFloTimeInfo.m_sTime ;
                    }

                }
                fSum+=fval ;


            }
            // The mean is needed first so the second pass can sum squared deviations from it:
            // values 1, 2, 3 give mean 2, variance 2/3 and deviation about 0.82.
            fMA =fSum/iPeriod ;
            for (int j = i-iPeriod+1; j <= i; j++)
            {
                float fval ;
                Object lObj=vecAll.elementAt(j) ;
                if(lObj instanceof ChartTickInfo)
                {
                    ChartTickInfo lTickInfo=(ChartTickInfo)lObj ;
                    fval=lTickInfo.m_fCalc ;

                }
                else
                {
                    FloatTimeInfo lFloTimeInfo=(FloatTimeInfo)lObj ;
                    fval=lFloTimeInfo.m_fVal ;

                }

                fSum2+=(fval-fMA)*(fval-fMA) ;


            }
            float tmp=fSum2/iPeriod ;
            // Written as !(tmp>=0) so that a NaN variance also fails.
            if(!(tmp>=0))
            {
                return false;
            }
            fStdDev =(float)Math.sqrt(tmp) ;

            vecMA.addElement(new FloatTimeInfo(fMA,sTime)) ;
            vecStdDev.addElement(new FloatTimeInfo(fStdDev,sTime)) ;

        }
        return true ;



    }

    /**
     * Average with exponentially decaying weights, recomputed over each full window rather than
     * updated recursively.
     */
    public static boolean calcEMA(Vector vecTickInfo, Vector vecPrevTickInfo,int iPeriod,Vector vecEMA) {
        if( (vecTickInfo==null) ||(iPeriod<=0) ||(vecEMA==null))
        {  m_sError=m_sErrors[0];
            return false;
        }
        int n=vecTickInfo.size() ;
        float fWeight=0;
        String sTime=null;
        Vector vecAll=createAll(vecTickInfo, vecPrevTickInfo,iPeriod) ;
        if(vecAll==null)
        {
            return false;
        }
        for(int i=iPeriod;i<n+iPeriod;i++)
        {
            float fESum=0;
            fWeight=0;
            float fResult=0 ;
            for (int j = i-iPeriod+1; j <= i; j++)
            {
                ChartTickInfo lTickInfo=(ChartTickInfo)vecAll.elementAt(j) ;
                if(j==i)
                {
                    sTime=lTickInfo.m_sTime ;
                }
                // The weight is exp((j-i)/iPeriod), so the newest sample gets 1 and each older one
                // is scaled by exp(-1/iPeriod). With iPeriod 2 the weights are about 0.61 and 1,
                // then normalised by fWeight.
                float fE=(float)Math.exp((float)(-i+j)/iPeriod) ;
                // This uses the bar midpoint (high+low)/2, not m_fCalc.
                fESum=fESum+fE*(lTickInfo.m_fHigh+lTickInfo.m_fLow)/2 ;
                fWeight+=fE ;
            }

            fResult=fESum/fWeight  ;
            vecEMA.addElement(new FloatTimeInfo(fResult,sTime)) ;
        }
        return true ;



    }

    /**
     * Recursive EMA of the price chosen by iOption. It needs at least iPeriod previous ticks.
     */
    public static boolean calcEMA(Vector vecTickInfo, Vector vecPrevTickInfo,int iPeriod, int iOption,Vector vecEMA)
    {
        if( (vecTickInfo==null) ||(iPeriod<=0) ||(vecEMA==null))
        {
            m_sError=m_sErrors[0];
            return false;
        }
        Vector vecAll=createAll(vecTickInfo, vecPrevTickInfo,iPeriod) ;
        if(vecAll==null)
        {
            return false;
        }
        int n=vecTickInfo.size() ;
        int nPrev=vecPrevTickInfo.size() ;
        // Returns false without setting m_sError.
        if(nPrev<iPeriod)
        {
            return false;
        }
        String sTime=null;
        // The smoothing factor is 2/(iPeriod+1), for example 0.2 for iPeriod 9, so each step moves
        // the EMA 20% of the way to the new price.
        float fExp=(float) (2.0/(1+iPeriod)) ;
        float fEMA=0 ;
        float fSum=0 ;
        float fPrice=0 ;
        // The EMA is seeded with the simple average of the first iPeriod entries of vecAll.
        for(int i=0;i<iPeriod;i++)
        {
            // CLOSE and any unknown option use m_fCalc; OPEN reads m_fEnter.
            switch(iOption)
            {
                case HIGH:
                    fPrice=((ChartTickInfo)vecAll.elementAt(i)).m_fHigh ;
                    break ;
                case LOW:
                    fPrice=((ChartTickInfo)vecAll.elementAt(i)).m_fLow ;
                    break ;
                case OPEN:
                    fPrice=((ChartTickInfo)vecAll.elementAt(i)).m_fEnter ;
                    break ;
                case CLOSE:
                    fPrice=((ChartTickInfo)vecAll.elementAt(i)).m_fCalc ;
                    break ;
                default:
                    fPrice=((ChartTickInfo)vecAll.elementAt(i)).m_fCalc ;
                    break ;
            }
            fSum+=fPrice ;
        }
        fEMA=fSum/iPeriod ;

        for(int i=iPeriod;i<n+iPeriod;i++)
        {
            switch(iOption)
            {
                case HIGH:
                    fPrice=((ChartTickInfo)vecAll.elementAt(i)).m_fHigh ;
                    break ;
                case LOW:
                    fPrice=((ChartTickInfo)vecAll.elementAt(i)).m_fLow ;
                    break ;
                case OPEN:
                    fPrice=((ChartTickInfo)vecAll.elementAt(i)).m_fEnter ;
                    break ;
                case CLOSE:
                    fPrice=((ChartTickInfo)vecAll.elementAt(i)).m_fCalc ;
                    break ;
                default:
                    fPrice=((ChartTickInfo)vecAll.elementAt(i)).m_fCalc ;
                    break ;
            }

            sTime=((ChartTickInfo)vecAll.elementAt(i)).m_sTime ;
            fEMA=fEMA+(fPrice-fEMA)*fExp ;
            vecEMA.addElement(new FloatTimeInfo(fEMA,sTime)) ;
        }
        return true ;



    }

    /**
     * Recursive EMA of m_fCalc or m_fVal, so it also runs on series of FloatTimeInfo such as RSI
     * values.
     */
    public static boolean calcEMA2(Vector vecTickInfo, Vector vecPrevTickInfo,int iPeriod,Vector vecEMA)
    {
        if( (vecTickInfo==null) ||(iPeriod<=0) ||(vecEMA==null))
        {
            m_sError=m_sErrors[0];
            return false;
        }
        Vector vecAll=createAll(vecTickInfo, vecPrevTickInfo,iPeriod) ;
        if(vecAll==null)
        {
            return false;
        }
        int n=vecTickInfo.size() ;
        int nPrev=vecPrevTickInfo.size() ;
        if(nPrev<iPeriod)
        {
            return false;
        }
        String sTime=null;
        float fExp=(float) (2.0/(1+iPeriod)) ;
        float fEMA=0 ;
        float fSum=0 ;
        float fPrice=0 ;
        for(int i=0;i<iPeriod;i++)
        {
            Object lTickInfo=vecAll.elementAt(i) ;
            // Elements of any other type keep the previous fPrice, and in the loop below the
            // previous sTime as well.
            if(lTickInfo instanceof ChartTickInfo)
            {
                ChartTickInfo lChartTickInfo=(ChartTickInfo)vecAll.elementAt(i) ;
                fPrice=lChartTickInfo.m_fCalc ;
            }
            else if(lTickInfo instanceof FloatTimeInfo)
            {
                FloatTimeInfo lFloatTimeInfo=(FloatTimeInfo)vecAll.elementAt(i) ;
                fPrice=lFloatTimeInfo.m_fVal ;
            }

            fSum+=fPrice ;
        }
        fEMA=fSum/iPeriod ;

        for(int i=iPeriod;i<n+iPeriod;i++)
        {
            Object lTickInfo=vecAll.elementAt(i) ;
            if(lTickInfo instanceof ChartTickInfo)
            {
                ChartTickInfo lChartTickInfo=(ChartTickInfo)vecAll.elementAt(i) ;
                fPrice=lChartTickInfo.m_fCalc ;
                sTime=((ChartTickInfo)vecAll.elementAt(i)).m_sTime ;
            }
            else if(lTickInfo instanceof FloatTimeInfo)
            {
                FloatTimeInfo lFloatTimeInfo=(FloatTimeInfo)vecAll.elementAt(i) ;
                fPrice=lFloatTimeInfo.m_fVal ;
                sTime=((FloatTimeInfo)vecAll.elementAt(i)).m_sTime ;
            }

            fEMA=fEMA+(fPrice-fEMA)*fExp ;
            vecEMA.addElement(new FloatTimeInfo(fEMA,sTime)) ;
        }
        return true ;

    }

    /**
     * Any object other than the two known types yields -1.
     */
    public static float getFloat(Object lData)
    {

        if(lData instanceof ChartTickInfo)
        {
            ChartTickInfo lfData=(ChartTickInfo)lData ;
            return lfData.m_fCalc ;
        }
        else if(lData instanceof FloatTimeInfo)
        {
            FloatTimeInfo lfData=(FloatTimeInfo)lData ;
            return lfData.m_fVal ;
        }
        else
        {
            return -1;
        }
    }
    /**
     * Any object other than the two known types yields "0".
     */
    public static String getSTime(Object lData)
    {
        if(lData instanceof ChartTickInfo)
        {
            ChartTickInfo lfData=(ChartTickInfo)lData ;
            return lfData.m_sTime ;
        }
        else if(lData instanceof FloatTimeInfo)
        {
            FloatTimeInfo lfData=(FloatTimeInfo)lData ;
            return lfData.m_sTime ;
        }
        else
        {
            return "0";
        }
    }

    /**
     * EMA plus the deviation of each window around it, adding one entry to vecEMA and one to
     * vecSTD per current tick.
     */
    public static boolean calcEMA3(Vector vecTickInfo, Vector vecPrevTickInfo,int iPeriod,Vector vecEMA,Vector vecSTD)
    {
        if( (vecTickInfo==null) ||(iPeriod<=0) ||(vecEMA==null)||vecSTD==null)
        {
            m_sError=m_sErrors[0];
            return false;
        }
        Vector vecAll=createAll(vecTickInfo, vecPrevTickInfo,iPeriod) ;
        if(vecAll==null)
        {
            return false;
        }
        int n=vecTickInfo.size() ;
        int nPrev=vecPrevTickInfo.size() ;
        if(nPrev<iPeriod)
        {
            return false;
        }
        String sTime=null;
        float fExp=(float) (2.0/(1+iPeriod)) ;
        float fEMA=0 ;
        float fSum=0 ;
        float fStdDev=0 ;
        float fPrice=0 ;
        for(int i=0;i<iPeriod;i++)
        {
            fPrice=getFloat(vecAll.elementAt(i));


            fSum+=fPrice ;
        }
        fEMA=fSum/iPeriod ;

        for(int i=iPeriod;i<n+iPeriod;i++)
        {

            // fSum still holds the seed sum from above, so it must be reset before it is reused as
            // the sum of squares.
            fSum=0 ;
            fPrice=getFloat(vecAll.elementAt(i));
            sTime=getSTime(vecAll.elementAt(i)) ;
            fEMA=fEMA+(fPrice-fEMA)*fExp ;

            // deviation of the last iPeriod values from the current EMA
            for(int j=i-iPeriod+1;j<=i;j++)
            {
                fPrice=getFloat(vecAll.elementAt(j));
                fSum+=(fPrice-fEMA)*(fPrice-fEMA) ;


            }
            // Dividing by iPeriod gives the population variance. A NaN fails the test below, skips
            // sqrt and is stored as NaN.
            fStdDev=fSum/iPeriod ;
            if(fStdDev>=0)
            {
                fStdDev =(float)Math.sqrt(fStdDev) ;
            }
            vecEMA.addElement(new FloatTimeInfo(fEMA,sTime)) ;
            vecSTD.addElement(new FloatTimeInfo(fStdDev,sTime)) ;
        }
        return true ;

    }

    /**
     * Linearly weighted average: the oldest value gets weight 1 and the newest gets iPeriod, for a
     * total of iPeriod(iPeriod+1)/2. With iPeriod 3, values 10, 11, 12 give (10+22+36)/6, about
     * 11.33.
     */
    public static boolean calcWMA(Vector vecTickInfo, Vector vecPrevTickInfo,int iPeriod,Vector vecWMA)
    {
        if( (vecTickInfo==null) || (vecPrevTickInfo==null) ||(iPeriod<=0) ||(vecWMA==null))
        {
            m_sError=m_sErrors[0];
            return false;
        }
        int n=vecTickInfo.size() ;
        int nPrev=vecPrevTickInfo.size() ;
        if(nPrev<iPeriod)
        {
            return false;
        }
        String sTime=null;
        Vector vecAll=createAll(vecTickInfo, vecPrevTickInfo,iPeriod) ;
        if(vecAll==null)
        {
            return false;
        }
        for(int i=iPeriod;i<n+iPeriod;i++)
        {
            int iWeight=1;
            float fWSum=0;
            float fResult=0 ;
            int iSumWeight=0;
            // The time comes from vecTickInfo at i-iPeriod, which is the tick the window ends at
            // when vecAll holds iPeriod entries ahead of it.
            sTime=((ChartTickInfo)vecTickInfo.elementAt(i-iPeriod)).m_sTime ;
            for (int j = i-iPeriod+1; j <= i; j++)
            {
                ChartTickInfo lTickInfo=(ChartTickInfo)vecAll.elementAt(j) ;
                fWSum=fWSum+iWeight*lTickInfo.m_fCalc ;
                iSumWeight+=iWeight ;
                iWeight++ ;
            }

            fResult=fWSum/iSumWeight  ;

            vecWMA.addElement(new FloatTimeInfo(fResult,sTime)) ;
        }
        return true ;

    }
    /**
     * The bands are MA ± fStdMult*deviation; MA 100, deviation 2 and multiplier 2 give 104 and 96.
     * vecMA sets the count, so vecStdDev must be at least as long and index-aligned.
     */
    public static boolean calcBollinger( Vector vecMA,Vector vecStdDev  ,float fStdMult,Vector vecBollingerTop,Vector vecBollingerBot)
    {
        if( (vecMA==null) || (vecStdDev==null) ||(fStdMult<=0) ||(vecBollingerTop==null) ||(vecBollingerBot==null))
        {
            m_sError=m_sErrors[0];
            return false;
        }
        int n=vecMA.size() ;
        float fBollTop=0;
        float fBollBot=0;
        String sTime=null;
        for(int i=0;i<n;i++)
        {
            sTime=((FloatTimeInfo)vecMA.elementAt(i)).m_sTime ;
            fBollTop=((FloatTimeInfo)vecMA.elementAt(i)).m_fVal +
                    ((FloatTimeInfo)vecStdDev.elementAt(i)).m_fVal
                            *fStdMult  ;
            fBollBot=((FloatTimeInfo)vecMA.elementAt(i)).m_fVal -
                    ((FloatTimeInfo)vecStdDev.elementAt(i)).m_fVal
                            *fStdMult  ;
            vecBollingerTop.addElement(new FloatTimeInfo(fBollTop,sTime)) ;
            vecBollingerBot.addElement(new FloatTimeInfo(fBollBot,sTime)) ;

        }
        return true ;



    }

    /**
     * Bandwidth is (top-bot)/mid and %B is (last-bot)/(top-bot). With MA 100, deviation 2,
     * multiplier 2 and last 102, bandwidth is 0.08 and %B is 0.75.
     */
    public static boolean BollingerBandwidth_B( Vector vecTickInfo ,Vector vecMA,Vector vecStdDev  ,float fStdMult,Vector vecBollingerWidth,Vector vecBollingerB)
    {
        if( (vecTickInfo==null) ||(vecMA==null) || (vecStdDev==null) ||(fStdMult<=0) ||(vecBollingerWidth==null) ||(vecBollingerB==null))
        {
            m_sError=m_sErrors[0];
            return false;
        }
        int n=vecMA.size() ;
        float fBollTop=0;
        float fBollBot=0;
        float fBandWidth=0;
        float fBollB=0;
        float fLast=0 ;
        float fBollMid=0 ;
        String sTime=null;
        for(int i=0;i<n;i++)
        {
            sTime=((FloatTimeInfo)vecMA.elementAt(i)).m_sTime ;
            // vecTickInfo is indexed in step with vecMA, so element i of each must belong to the
            // same bar.
            fLast=((ChartTickInfo)vecTickInfo.elementAt(i)).m_fCalc ;
            fBollMid=((FloatTimeInfo)vecMA.elementAt(i)).m_fVal ;
            fBollTop=((FloatTimeInfo)vecMA.elementAt(i)).m_fVal +
                    ((FloatTimeInfo)vecStdDev.elementAt(i)).m_fVal
                            *fStdMult  ;
            fBollBot=((FloatTimeInfo)vecMA.elementAt(i)).m_fVal -
                    ((FloatTimeInfo)vecStdDev.elementAt(i)).m_fVal
                            *fStdMult  ;
            // This is float division: a zero MA or zero deviation gives infinity or NaN, not an
            // exception.
            fBandWidth=(fBollTop-fBollBot)/fBollMid ;
            fBollB=(fLast-fBollBot)/((fBollTop-fBollBot)) ;
            vecBollingerWidth.addElement(new FloatTimeInfo(fBandWidth,sTime)) ;
            vecBollingerB.addElement(new FloatTimeInfo(fBollB,sTime)) ;

        }
        return true ;



    }

    /**
     * fWidth is a fraction, so 0.05 around MA 100 gives 105 and 95.
     */
    public static boolean calcMAEnv( Vector vecMA,float fWidth,Vector vecMAEnvTop,Vector vecMAEnvBot)
    {
        if( (vecMA==null) || (fWidth<=0) ||(vecMAEnvTop==null) ||(vecMAEnvBot==null))
        {
            m_sError=m_sErrors[0];
            return false;
        }
        int n=vecMA.size() ;
        float fMAEnvTop=0;
        float fMAEnvBot=0;
        String sTime=null;
        for(int i=0;i<n;i++)
        {
            sTime=((FloatTimeInfo)vecMA.elementAt(i)).m_sTime ;
            fMAEnvTop=((FloatTimeInfo)vecMA.elementAt(i)).m_fVal *(1+fWidth) ;
            fMAEnvBot=((FloatTimeInfo)vecMA.elementAt(i)).m_fVal *(1-fWidth) ;

            vecMAEnvTop.addElement(new FloatTimeInfo(fMAEnvTop,sTime)) ;
            vecMAEnvBot.addElement(new FloatTimeInfo(fMAEnvBot,sTime)) ;

        }
        return true ;



    }
    public static boolean calcRSI( Vector vecTickInfo, Vector vecPrevTickInfo,int iPeriod,Vector vecRSI)
    {
        if( (vecTickInfo==null) || (vecPrevTickInfo==null) ||(iPeriod<=0) ||(vecRSI==null))
        {
            m_sError=m_sErrors[0];
            return false;
        }
        int n=vecTickInfo.size() ;
        float fSumU =0;
        float fSumD =0;
        float fAvgU =0;
        float fAvgD =0;
        float fU =0;
        float fD =0;
        float fRSI=0;
        String sTime=null;
        Vector vecAll=createAll(vecTickInfo, vecPrevTickInfo,iPeriod) ;
        if(vecAll==null)
        {
            return false;
        }
        fAvgD=0 ;
        fAvgU=0 ;
        for(int i=iPeriod;i<n+iPeriod;i++)
        {
            fSumD =0;
            fSumU =0;
            if(i==iPeriod)
            {
                // The first output seeds both averages from the iPeriod differences across
                // vecAll[0..iPeriod]. Equal neighbours fall into the loss branch but add zero.
                for(int j=1;j<=i;j++)
                { float f1 ;
                    float f2 ;
                    Object lObj=vecAll.elementAt(j) ;
                    if(lObj instanceof ChartTickInfo)
                    {
                        ChartTickInfo lTickInfo=(ChartTickInfo)vecAll.elementAt(j) ;
                        ChartTickInfo lTickInfoPrev=(ChartTickInfo)vecAll.elementAt(j-1) ;
                        f1=lTickInfo.m_fCalc ;
                        f2=lTickInfoPrev.m_fCalc ;
                        if(j==i)
                        {
                            sTime=lTickInfo.m_sTime ;
                        }
                    }
                    else
                    {
                        FloatTimeInfo lFTimeTickInfo=(FloatTimeInfo)vecAll.elementAt(j) ;
                        FloatTimeInfo lFTimeTickInfoPrev=(FloatTimeInfo)vecAll.elementAt(j-1) ;
                        f1=lFTimeTickInfo.m_fVal ;
                        f2=lFTimeTickInfoPrev.m_fVal ;
                        if(j==i)
                        {
                            sTime=lFTimeTickInfo.m_sTime ;
                        }
                    }
                    if(f1>f2)
                    {
                        fSumU=fSumU+(f1-f2) ;
                    }
                    else
                    {
                        fSumD=fSumD+(f1-f2) ;
                    }


                }
                fAvgU=fSumU/iPeriod ;
                // fSumD collects negative differences, so it is negated to give a positive average
                // loss.
                fAvgD=-fSumD/iPeriod ;
            }
            else
            {
                float f1 ;
                float f2 ;
                Object lObj=vecAll.elementAt(i) ;
                if(lObj instanceof ChartTickInfo)
                {
                    ChartTickInfo lTickInfo=(ChartTickInfo)vecAll.elementAt(i) ;
                    ChartTickInfo lTickInfoPrev=(ChartTickInfo)vecAll.elementAt(i-1) ;
                    f1=lTickInfo.m_fCalc ;
                    f2=lTickInfoPrev.m_fCalc ;
                    sTime=lTickInfo.m_sTime ;
                }
                else
                {
                    FloatTimeInfo lFTimeTickInfo=(FloatTimeInfo)vecAll.elementAt(i) ;
                    FloatTimeInfo lFTimeTickInfoPrev=(FloatTimeInfo)vecAll.elementAt(i-1) ;
                    f1=lFTimeTickInfo.m_fVal ;
                    f2=lFTimeTickInfoPrev.m_fVal ;
                    sTime=lFTimeTickInfo.m_sTime ;

                }
                fD=0;
                fU=0 ;
                if(f1>f2)
                {
                    fU=f1-f2 ;
                }
                else
                {
                    fD=f1-f2 ;
                }
                fAvgU=(fAvgU*(iPeriod-1)+fU)/iPeriod ;
                // fD is zero or negative, so subtracting it adds the size of the loss. Both
                // averages are smoothed as (old*(iPeriod-1)+latest)/iPeriod; for example, iPeriod
                // 14, old 1.0 and latest 2.4 give 1.1.
                fAvgD=(fAvgD*(iPeriod-1)-fD)/iPeriod ;
            }
            // avoid division by zero
            if(fAvgD==0)
            {
                fAvgD=0.001f ;
            }
            // With no losses, a gain average of 1 gives 100-100/1001, about 99.9. If both averages
            // are zero, the result is 0.
            fRSI=100-100/(1+fAvgU/fAvgD) ;
            vecRSI.addElement(new FloatTimeInfo(fRSI,sTime)) ;
        }
        return true ;



    }

    public static boolean calcRSI_Signal( Vector vecTickInfo, Vector vecPrevTickInfo,int iPeriod,int iPeriodSignal,Vector vecRSI,Vector vecRSISignal)
    {
        if( (vecTickInfo==null) || (vecPrevTickInfo==null) ||(iPeriod<=0) ||(iPeriodSignal<=0)||(vecRSI==null) || (vecRSISignal==null))
        {
            m_sError=m_sErrors[0];
            return false;
        }
        int n=vecTickInfo.size() ;
        int nPrev=vecPrevTickInfo.size() ;
        // Both the RSI lookback and the signal lookback come from the previous data, so it must
        // hold iPeriod+iPeriodSignal entries.
        if(nPrev<iPeriod+iPeriodSignal)
        {
            return false;
        }
        Vector vecNew=createAll(vecTickInfo, vecPrevTickInfo,iPeriodSignal) ;
        int j=vecPrevTickInfo.size();
        j-- ;
        Vector vecTempRSI=new Vector() ;
        calcRSI(vecNew, vecPrevTickInfo, iPeriod,vecTempRSI) ;
        // calcRSI's own result is not checked. A failed call leaves vecTempRSI empty, and since
        // iPeriodSignal is at least 1, this size test then returns false.
        if(vecTempRSI.size()<n+iPeriodSignal)
        {
            return false ;
        }
        Vector vecPrevRSI=new Vector() ;
        // The first iPeriodSignal RSI values are held back as prior history for the signal line;
        // only the rest are appended to vecRSI.
        for(int i=0;i<iPeriodSignal;i++)
        {
            vecPrevRSI.addElement(vecTempRSI.elementAt(i)) ;
        }
        for(int i=iPeriodSignal;i<vecTempRSI.size(); i++)
        {
            vecRSI.addElement(vecTempRSI.elementAt(i)) ;
        }
        // The signal line is an EMA of the RSI over iPeriodSignal, seeded from the held-back
        // values. Its return value is not checked.
        calcEMA2(vecRSI, vecPrevRSI, iPeriodSignal, vecRSISignal)  ;
        return true ;



    }

    /**
     * Current value minus the value iPeriod entries earlier; 105 against 100 gives 5. Only
     * ChartTickInfo entries are accepted.
     */
    public static boolean calcMomentum( Vector vecTickInfo, Vector vecPrevTickInfo,int iPeriod,Vector vecMomentum)
    {
        if( (vecTickInfo==null) || (vecPrevTickInfo==null) ||(iPeriod<=0) ||(vecMomentum==null))
        {
            m_sError=m_sErrors[0];
            return false;
        }
        int n=vecTickInfo.size() ;
        float fMom=0;
        float fCurr=0;
        float fOld=0;
        String sTime=null;
        Vector vecAll=createAll(vecTickInfo, vecPrevTickInfo,iPeriod) ;
        if(vecAll==null)
        {
            return false;
        }
        for(int i=iPeriod;i<iPeriod+n;i++)
        {
            ChartTickInfo lTickInfo=(ChartTickInfo)vecAll.elementAt(i) ;
            sTime=lTickInfo.m_sTime ;
            fCurr=((ChartTickInfo)vecAll.elementAt(i)).m_fCalc ;
            fOld=((ChartTickInfo)vecAll.elementAt(i-iPeriod)).m_fCalc ;
            fMom=fCurr-fOld ;
            vecMomentum.addElement(new FloatTimeInfo(fMom,sTime)) ;

        }
        return true ;


    }

    /**
     * Accepts ChartTickInfo or FloatTimeInfo; the old value is read iPeriod entries back in vecAll
     * as the same type as the current one.
     */
    public static boolean calcROC( Vector vecTickInfo, Vector vecPrevTickInfo,int iPeriod,Vector vecROC)
    {
        if( (vecTickInfo==null) || (vecPrevTickInfo==null) ||(iPeriod<=0) ||(vecROC==null))
        {
            m_sError=m_sErrors[0];
            return false;
        }
        int n=vecTickInfo.size() ;
        float fROC=0;
        float fCurr=0;
        float fOld=0;
        String sTime=null;
        Vector vecAll=createAll(vecTickInfo, vecPrevTickInfo,iPeriod) ;
        if(vecAll==null)
        {
            return  false;
        }
        for(int i=iPeriod;i<iPeriod+n;i++)
        {

            Object lObj=vecAll.elementAt(i) ;
            if(lObj instanceof ChartTickInfo)
            {
                ChartTickInfo lTickInfo=(ChartTickInfo)vecAll.elementAt(i) ;
                sTime=lTickInfo.m_sTime ;
                fCurr=((ChartTickInfo)vecAll.elementAt(i)).m_fCalc ;
                fOld=((ChartTickInfo)vecAll.elementAt(i-iPeriod)).m_fCalc ;
            }
            else
            {
                FloatTimeInfo lTickInfo=(FloatTimeInfo)vecAll.elementAt(i) ;
                sTime=lTickInfo.m_sTime ;
                fCurr=((FloatTimeInfo)vecAll.elementAt(i)).m_fVal ;
                fOld=((FloatTimeInfo)vecAll.elementAt(i-iPeriod)).m_fVal ;

            }
            // An old value within 1e-6 of zero would blow up the division, so it is reported as
            // 100, the unchanged level.
            if(fOld>-0.000001&&fOld<0.000001)
            {
                fROC=100 ;
            }
            else
            {
                // This is a ratio, not a change: 110 against 100 gives 110, so 100 means
                // unchanged.
                fROC=fCurr/fOld*100.0f ;
            }

            vecROC.addElement(new FloatTimeInfo(fROC,sTime)) ;

        }
        return true ;


    }

	/**
	 * Returns false on null arguments, non-positive periods, or fewer than iPeriodK or iPeriodD
	 * previous ticks.
	 */
	public static boolean calcKD(Vector vecTickInfo, Vector vecPrevTickInfo,
		int iPeriodK, int iPeriodD, Vector vecKD)
	{
		if( vecTickInfo==null || vecPrevTickInfo==null || vecKD==null ||
			iPeriodK <=0 || iPeriodD <= 0 )
		{	return false;	}		

		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		if( nPrev < iPeriodK || nPrev < iPeriodD )
		{	return false;	}

        Vector vecAll = createAll( vecTickInfo, vecPrevTickInfo, iPeriodK );
		Vector vecK = new Vector();
		if( vecAll == null )
		{	return false;	}

		for( int i=iPeriodK; i<n+iPeriodK; i++ )
		{										   
			ChartTickInfo info = (ChartTickInfo)vecAll.elementAt(i);
			float fMean = (info.m_fHigh + info.m_fLow)/2;
			String sTime = info.m_sTime;
			float fHi = fMean;
			float fLow = fMean;
			// The window stops before bar i, but fHi and fLow start at bar i's midpoint, so the
			// range covers iPeriodK+1 bars.
			for( int j=i-iPeriodK; j<i; j++ )
			{
				info = (ChartTickInfo)vecAll.elementAt(j);
				float fMean2 = (info.m_fHigh + info.m_fLow)/2;
				if( fMean2 > fHi )
					fHi = fMean2;
				if( fMean2 <= fLow )
					fLow = fMean2;
			}
			float fhl = fHi-fLow;
			if( fhl ==0 )
				fhl = 0.001f;
			// For example, midpoint 1.2050 in a range of 1.2000 to 1.2100 gives K =
			// 100*0.0050/0.0100 = 50.
			float fK = 100*(fMean-fLow)/(fhl);
			// High and low both carry K, so the K series has the same shape as the tick series.
			info = new ChartTickInfo();
			info.m_fHigh = fK;
			info.m_fLow = fK;
			info.m_sTime = sTime;
			vecK.addElement(info);	
		}
		Vector vecStdDev = new Vector();
		return calcMA( vecK, vecPrevTickInfo, iPeriodD, vecKD, vecStdDev );
	}

	/**
	 * Needs iPeriodK+iPeriodD previous ticks. K uses m_fCalc as the close.
	 */
	public static boolean calcFastKD(Vector vecTickInfo, Vector vecPrevTickInfo,
		int iPeriodK, int iPeriodD, Vector vecK, Vector vecD )
	{
		// Stochastic Fast
		if( vecTickInfo==null || vecPrevTickInfo==null || 
			vecK==null || vecD==null ||
			iPeriodK <=0 || iPeriodD <= 0 )
		{	return false;	}		

		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		if( nPrev < iPeriodK+iPeriodD )
		{	return false;	}


		Vector vecPrevK = new Vector();
        Vector vecAll = createAll( vecTickInfo, vecPrevTickInfo, iPeriodK+iPeriodD );
		if( vecAll == null )
		{	return false;	}
		
		for( int i=iPeriodK; i<n+iPeriodK+iPeriodD; i++ )
		{														  
			ChartTickInfo info = (ChartTickInfo)vecAll.elementAt(i);
			float fCurr_Close = info.m_fCalc;
			String sTime = info.m_sTime;
			float fHi = info.m_fHigh;
			float fLow = info.m_fLow;
			// Unlike calcKD, this window includes bar i itself.
			for( int j=i-iPeriodK+1; j<=i; j++ )
			{
				info = (ChartTickInfo)vecAll.elementAt(j);
				float fDayHigh = info.m_fHigh;
				float fDayLow = info.m_fLow;						   

				if( fDayHigh > fHi )
					fHi = fDayHigh;
				if( fDayLow <= fLow )
					fLow = fDayLow;
			}

			float fhl = fHi - fLow;
			if( fhl == 0 )
				fhl = 0.001f;
			float fK = 100*(fCurr_Close-fLow) / fhl;
			
			// The loop runs n+iPeriodD times. The first iPeriodD K values go to vecPrevK to warm
			// up the D average, so vecK gets exactly n values.
			if( i<iPeriodK+iPeriodD )
			{	vecPrevK.addElement( new FloatTimeInfo(fK,sTime) );	}
			else
			{	vecK.addElement( new FloatTimeInfo(fK,sTime) );	}
		}

		Vector vecStdDev = new Vector();
		return calcMA( vecK, vecPrevK, iPeriodD, vecD, vecStdDev );
	}

	/**
	 * Chain: fast K, then D as the average of K, then DD as the average of D. Each stage holds
	 * back warm-up values for the next stage.
	 */
	public static boolean calcSlowKD( Vector vecTickInfo, Vector vecPrevTickInfo,
		int iPeriodK, int iPeriodD, int iPeriodDD, Vector vecD, Vector vecDD )
	{
		// Stochastic Slow

		if( vecTickInfo == null || vecPrevTickInfo == null || 
			vecDD==null || vecD==null ||iPeriodK <=0 || iPeriodD <= 0 ||
			iPeriodDD<=0 )
		{	return false;	}		
		   
		int nPrev = vecPrevTickInfo.size();

		if( nPrev < iPeriodK + iPeriodD + iPeriodDD )
		{	return false;	}

		
		Vector vecPrevK = new Vector();
		Vector vecK = new Vector();
		Vector vecPrevD = new Vector();

		if( !calcFastK( vecTickInfo, vecPrevTickInfo, iPeriodK, iPeriodD, iPeriodDD, vecK, vecPrevK ) )
		{	return false;	}

		if( !calcFastD( vecK, vecPrevK, iPeriodD, iPeriodDD, vecD, vecPrevD ) )
		{	return false;	}


		return calcSlowD( vecD, vecPrevD, iPeriodDD, vecDD );
	}

	/**
	 * Checks no nulls itself; calcSlowKD does that first. Of the iPeriodD+iPeriodDD+n values, the
	 * first iPeriodD go to vecPrevK and the other iPeriodDD+n go to vecK.
	 */
	public static boolean calcFastK( Vector vecTickInfo, Vector vecPrevTickInfo,
		int iPeriodK, int iPeriodD, int iPeriodDD, Vector vecK, Vector vecPrevK )
	{
		int n = vecTickInfo.size();
		Vector vecAll = createAll( vecTickInfo, vecPrevTickInfo, 
			iPeriodK+iPeriodD+iPeriodDD );
		if( vecAll == null )
		{	return false;	}

		for( int i=iPeriodK; i<iPeriodK+iPeriodD+iPeriodDD+n; i++ )
		{
			ChartTickInfo info = (ChartTickInfo)vecAll.elementAt(i);
			float fCurr_Close = info.m_fCalc;
			String sTime = info.m_sTime;
			float fHi = info.m_fHigh;
			float fLow = info.m_fLow;


			// A bar whose m_fCalc differs from m_fExit counts as a single price, m_fCalc, instead
			// of its high and low.
			if( info.m_fCalc != info.m_fExit )
			{	fHi = fLow = info.m_fCalc;	}

			for( int j=i-iPeriodK+1; j<=i; j++ )
			{
				info = (ChartTickInfo)vecAll.elementAt(j);
				float fDayHigh = info.m_fHigh;
				float fDayLow = info.m_fLow;			

				
				if( info.m_fCalc != info.m_fExit )
				{	fDayHigh = fDayLow = info.m_fCalc;	}
					

				if( fDayHigh > fHi )
					fHi = fDayHigh;
				if( fDayLow <= fLow )
					fLow = fDayLow;
			}

			float fhl = fHi - fLow;
			if( fhl == 0 )
				fhl = 0.001f;
			float fK = 100*(fCurr_Close-fLow) / fhl;
			
			if( i<iPeriodK+iPeriodD )
			{	vecPrevK.addElement( new FloatTimeInfo(fK,sTime) );	}
			else
			{	vecK.addElement( new FloatTimeInfo(fK,sTime) );	}
		}
		return true;
	}

	public static boolean calcFastD( Vector vecK, Vector vecPrevK,
		int iPeriodD, int iPeriodDD, Vector vecD, Vector vecPrevD )
	{
		Vector vecAll = createAll( vecK, vecK, iPeriodD );
		if( vecAll == null )
		{	return false;	}

		int n = vecK.size();
		int nPrev = vecPrevK.size();

		if( nPrev < iPeriodD )
		{	return false;	}

		for( int i=iPeriodD; i<n+iPeriodD; i++ )
		{
			float fD = 0;

			float fSum = 0;
			String sTime = ((FloatTimeInfo)vecAll.elementAt(i)).m_sTime;

			for( int j=i-iPeriodD+1; j<=i; j++ )
			{
				float fk = ((FloatTimeInfo)vecAll.elementAt(j)).m_fVal;
				fSum += fk;
			}
			fD = fSum / (float)iPeriodD;
			// The first iPeriodDD averages go to vecPrevD, so vecD ends with as many values as
			// there are current ticks.
			if( i<iPeriodD+iPeriodDD )
			{	vecPrevD.addElement( new FloatTimeInfo(fD,sTime) );	}
			else
			{	vecD.addElement( new FloatTimeInfo(fD,sTime) );	}
		}
		return true;
	}	

	/**
	 * Simple average of the last iPeriodDD D values. For example, D values 20, 30, 40 with period
	 * 3 give 30.
	 */
	public static boolean calcSlowD( Vector vecD, Vector vecPrevD, 
		int iPeriodDD, Vector vecDD )
	{
		Vector vecAll = createAll( vecD, vecPrevD, iPeriodDD );
		if( vecAll == null )
		{	return false;	}

		int n = vecD.size();
		int nPrev = vecPrevD.size();

		if( nPrev < iPeriodDD )
		{	return false;	}

		for( int i=iPeriodDD; i<n+iPeriodDD; i++ )
		{
			float fD = 0;
			float fSum = 0;
			String sTime = ((FloatTimeInfo)vecAll.elementAt(i)).m_sTime;

			for( int j=i-iPeriodDD+1; j<=i; j++ )
			{
				fD = ((FloatTimeInfo)vecAll.elementAt(j)).m_fVal;
				fSum += fD;
			}
			float fDD = fSum / (float)iPeriodDD;
			{	vecDD.addElement( new FloatTimeInfo(fDD,sTime) );	}
		}
		return true;
	}

	/**
	 * Short form: MACD is EMA1 minus EMA2 for each current tick. Assumes both EMA vectors hold at
	 * least n values.
	 */
	public static boolean calcMACD(Vector vecTickInfo, Vector vecPrevTickInfo,
		int iPeriod1, int iPeriod2, Vector vecMACD )
	{
		if( vecTickInfo==null || vecPrevTickInfo==null ||
			iPeriod1 <=0 || iPeriod2<=0 || vecMACD==null )
		{	return false;	}
		int nPrev = vecPrevTickInfo.size();
		if( nPrev < iPeriod1 || nPrev < iPeriod2 )
		{	return false;	}

		int n = vecTickInfo.size();
		Vector vecEMA1 = new Vector();
		boolean b = calcEMA( vecTickInfo, vecPrevTickInfo, iPeriod1, vecEMA1 );
		if( !b )
		{	return false;	}

		Vector vecEMA2 = new Vector();
		b = calcEMA( vecTickInfo, vecPrevTickInfo, iPeriod2, vecEMA2 );
		if( !b )
		{	return false;	}

		for( int i=0; i<n; i++ )
		{
			FloatTimeInfo info1 = (FloatTimeInfo)vecEMA1.elementAt(i);
			FloatTimeInfo info2 = (FloatTimeInfo)vecEMA2.elementAt(i);
			vecMACD.addElement( new FloatTimeInfo( info1.m_fVal - info2.m_fVal,
				info1.m_sTime) );
		}
		return true;
	}

	public static boolean calcMACD(Vector vecTickInfo, Vector vecPrevTickInfo,
		int iPeriodShortEMA, int iPeriodLongEMA, int iPeriodSignal, Vector vecMACD,
		Vector vecSignal, Vector vecHistogram )
	{
		if( vecTickInfo==null || vecPrevTickInfo==null || 
			iPeriodShortEMA <=0 || iPeriodLongEMA<=0 || iPeriodSignal<=0 ||
			vecMACD==null || vecSignal==null || vecHistogram==null )
		{	return false;	}

		int n = vecTickInfo.size();

		int nPrev = vecPrevTickInfo.size();
		// The short period may not exceed the long period.
		if( iPeriodShortEMA > iPeriodLongEMA )
		{	return false;	}
		if( nPrev < (iPeriodLongEMA+iPeriodSignal) ) 		  
		{	return false;	}

		Vector vecEMA = new Vector();
		Vector vecPrevMACD = new Vector();

		Vector vecShortAll = new Vector();
		Vector vecLongAll = new Vector();

		Vector vecLongPrev = new Vector();
		Vector vecShortPrev = new Vector();

		vecEMA = createAll( vecTickInfo, vecPrevTickInfo, iPeriodSignal );
		if( vecEMA == null )
		{	return false;	}

		//Elements nPrev-iPeriodSignal-iPeriodEMA through nPrev-iPeriodSignal-1
		//of vecPrevTickInfo are the data preceding the EMA input

		for( int i=nPrev-iPeriodSignal-1; i>=nPrev-iPeriodSignal-iPeriodShortEMA; i-- )
		{	vecShortPrev.insertElementAt( vecPrevTickInfo.elementAt(i), 0 );	}

		for( int i=nPrev-iPeriodSignal-1; i>=nPrev-iPeriodSignal-iPeriodLongEMA; i-- )
		{	vecLongPrev.insertElementAt( vecPrevTickInfo.elementAt(i), 0 );	}
	
		// The seed windows are filled back to front with insert at index 0, so they stay in time
		// order. With nPrev=40, signal 9, short 12 and long 26, the short seed is elements 19..30
		// and the long seed is 5..30.
		if( !calcEMA2( vecEMA, vecShortPrev, iPeriodShortEMA, vecShortAll ) )
		{	return false;	}

		if( !calcEMA2( vecEMA, vecLongPrev, iPeriodLongEMA, vecLongAll ) )
		{	return false;	}
	
		// Both EMA series cover the iPeriodSignal prior ticks plus the n current ones.
		for( int i=0; i<n+iPeriodSignal; i++ )
		{
			float fShortEMA = ((FloatTimeInfo)vecShortAll.elementAt(i)).m_fVal;
			float fLongEMA = ((FloatTimeInfo)vecLongAll.elementAt(i)).m_fVal;
			String sTime = ((FloatTimeInfo)vecLongAll.elementAt(i)).m_sTime;

			float fMACD = fShortEMA - fLongEMA;

			// The first iPeriodSignal MACD values only seed the signal line, so vecMACD lines up
			// one to one with vecTickInfo.
			if( i<iPeriodSignal )
			{	vecPrevMACD.addElement( new FloatTimeInfo(fMACD,sTime) );	}
			else
			{	vecMACD.addElement( new FloatTimeInfo(fMACD,sTime) );	}
		}


		if( !calcEMA2( vecMACD, vecPrevMACD, iPeriodSignal, vecSignal ) )
			return false;

		int n1 = vecMACD.size();
		int n2 = vecSignal.size();
		// The histogram pairs values by index, so both series must have the same length.
		if( n1 != n2 )
			return false;

		for( int i=0; i<n1; i++ )
		{
			float fMACD = ((FloatTimeInfo)vecMACD.elementAt(i)).m_fVal;
			String sTime = ((FloatTimeInfo)vecMACD.elementAt(i)).m_sTime;
			float fSignal = ((FloatTimeInfo)vecSignal.elementAt(i)).m_fVal;

			float fHisto = fMACD - fSignal;
			vecHistogram.addElement( new FloatTimeInfo( fHisto, sTime ) );
		}
		return true;
	}

	/**
	 * Same as the five-period calcMACD, except the signal line is a simple average, not an EMA.
	 */
	public static boolean calcFXCMMACD(Vector vecTickInfo, Vector vecPrevTickInfo,
		int iPeriodShortEMA, int iPeriodLongEMA, int iPeriodSignal, Vector vecMACD,
		Vector vecSignal, Vector vecHistogram )
	{
		if( vecTickInfo==null || vecPrevTickInfo==null || 
			iPeriodShortEMA <=0 || iPeriodLongEMA<=0 || iPeriodSignal<=0 ||
			vecMACD==null || vecSignal==null || vecHistogram==null )
		{	return false;	}

		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		if( iPeriodShortEMA > iPeriodLongEMA )
		{	return false;	}
		if( nPrev < (iPeriodLongEMA+iPeriodSignal) ) 		  
		{	return false;	}

		Vector vecEMA = new Vector();
		Vector vecPrevMACD = new Vector();

		Vector vecShortAll = new Vector();
		Vector vecLongAll = new Vector();

		Vector vecLongPrev = new Vector();
		Vector vecShortPrev = new Vector();

		vecEMA = createAll( vecTickInfo, vecPrevTickInfo, iPeriodSignal );
		if( vecEMA == null )
		{	return false;	}

		//Elements nPrev-iPeriodSignal-iPeriodEMA through nPrev-iPeriodSignal-1
		//of vecPrevTickInfo are the data preceding the EMA input

		for( int i=nPrev-iPeriodSignal-1; i>=nPrev-iPeriodSignal-iPeriodShortEMA; i-- )
		{	vecShortPrev.insertElementAt( vecPrevTickInfo.elementAt(i), 0 );	}

		for( int i=nPrev-iPeriodSignal-1; i>=nPrev-iPeriodSignal-iPeriodLongEMA; i-- )
		{	vecLongPrev.insertElementAt( vecPrevTickInfo.elementAt(i), 0 );	}
	
		if( !calcEMA2( vecEMA, vecShortPrev, iPeriodShortEMA, vecShortAll ) )
		{	return false;	}

		if( !calcEMA2( vecEMA, vecLongPrev, iPeriodLongEMA, vecLongAll ) )
		{	return false;	}
	
		for( int i=0; i<n+iPeriodSignal; i++ )
		{
			float fShortEMA = ((FloatTimeInfo)vecShortAll.elementAt(i)).m_fVal;
			float fLongEMA = ((FloatTimeInfo)vecLongAll.elementAt(i)).m_fVal;
			String sTime = ((FloatTimeInfo)vecLongAll.elementAt(i)).m_sTime;

			float fMACD = fShortEMA - fLongEMA;

			if( i<iPeriodSignal )
			{	vecPrevMACD.addElement( new FloatTimeInfo(fMACD,sTime) );	}
			else
			{	vecMACD.addElement( new FloatTimeInfo(fMACD,sTime) );	}
		}


		if( !calcSMA2( vecMACD, vecPrevMACD, iPeriodSignal, vecSignal ) )
			return false;

		int n1 = vecMACD.size();
		int n2 = vecSignal.size();
		if( n1 != n2 )
			return false;

		for( int i=0; i<n1; i++ )
		{
			float fMACD = ((FloatTimeInfo)vecMACD.elementAt(i)).m_fVal;
			String sTime = ((FloatTimeInfo)vecMACD.elementAt(i)).m_sTime;
			float fSignal = ((FloatTimeInfo)vecSignal.elementAt(i)).m_fVal;

			float fHisto = fMACD - fSignal;
			vecHistogram.addElement( new FloatTimeInfo( fHisto, sTime ) );
		}
		return true;

	}

	/**
	 * iPosition 1 starts long, and any other value starts short. Returns false if there are fewer
	 * than five previous ticks.
	 */
	public static boolean calcSAR( Vector vecTickInfo, Vector vecPrevTickInfo,
		int iPosition, float fAFactor, float fAFMax, Vector vecSAR )
	{
		if( vecTickInfo==null || vecPrevTickInfo==null || 
			vecSAR==null )
		{	return false;	}

		// Fixed lookback used to find the starting SAR.
		int iPeriod = 5;
		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		if( nPrev < iPeriod )
		{	return false;	}

		Vector vecAll = createAll( vecTickInfo, vecPrevTickInfo, iPeriod );
		if( vecAll == null )
		{	return false;	}

		float fSIP = 0;

		float fnewHi = ((ChartTickInfo)vecAll.elementAt(0)).m_fHigh;
		float fNewLo = ((ChartTickInfo)vecAll.elementAt(0)).m_fLow;

		// Element 0 already seeded the extremes. Long starts from the lowest low, short from the
		// highest high.
		for( int i=1; i<iPeriod; i++ )
		{
			float fTH = ((ChartTickInfo)vecAll.elementAt(i)).m_fHigh;
			float fTL = ((ChartTickInfo)vecAll.elementAt(i)).m_fLow;
			if( iPosition == 1 )
			{
				if( fTL < fNewLo )
					fNewLo = fTL;
			}
			else
			{
				if( fTH > fnewHi )
					fnewHi = fTH;
			}
			
		}
		if( iPosition==1 )
		{	fSIP = fNewLo;	}
		else
		{	fSIP = fnewHi;	}

		float fSAR = fSIP;
		float fAF = fAFactor;
		boolean b1stDay = true;
		// The extreme point starts from the first current bar.
		float fHiHi = ((ChartTickInfo)vecAll.elementAt(iPeriod)).m_fHigh;
		float fLoLo = ((ChartTickInfo)vecAll.elementAt(iPeriod)).m_fLow;
		float fEP = iPosition==1 ? fHiHi : fLoLo;

		float f2dHi = fHiHi;
		float f2dLo = fLoLo;

		
		for( int i=iPeriod; i<n+iPeriod; i++ )
		{
			float fTH = ((ChartTickInfo)vecAll.elementAt(i)).m_fHigh;
			float fTL = ((ChartTickInfo)vecAll.elementAt(i)).m_fLow;

			// On the first bar, and on the bar after each reversal, SAR is not advanced.
			if( !b1stDay )
			{
				// For example, SAR 1.2000, EP 1.2100 and AF 0.02 give 1.2002.
				fSAR += fAF * (fEP - fSAR);
			
				f2dHi = Math.max( ((ChartTickInfo)vecAll.elementAt(i-1)).m_fHigh,
					((ChartTickInfo)vecAll.elementAt(i-2)).m_fHigh);
				f2dLo = Math.min( ((ChartTickInfo)vecAll.elementAt(i-1)).m_fLow,
					((ChartTickInfo)vecAll.elementAt(i-2)).m_fLow );

				if( iPosition==1 )
				{
					if( fHiHi < fTH )
					{
						fHiHi = fTH;
						fEP = fHiHi;
						// AF grows only when a new extreme is set. The check comes before the add,
						// so AF can end one step above fAFMax.
						if( fAF <= fAFMax )
						{	fAF += fAFactor;	}
					}
				}
				else
				{
					if( fLoLo > fTL )
					{
						fLoLo = fTL;
						fEP = fLoLo;
						if( fAF <= fAFMax )
						{	fAF += fAFactor;	}
					}
				}

				// A long SAR may not sit above the lows of the two prior bars, and a short SAR may
				// not sit below their highs. Because i starts at iPeriod, i-2 always indexes a
				// lookback bar.
				if( iPosition == 1 && fSAR > f2dLo )
				{	fSAR = f2dLo;	}
				if( iPosition == 2 && fSAR < f2dHi )
				{	fSAR = f2dHi;	}
			}
			b1stDay = false;
			
			String sTime = ((ChartTickInfo)vecAll.elementAt(i)).m_sTime;
			// This value is recorded before the reversal test below runs.
			vecSAR.addElement( new FloatTimeInfo(fSAR,sTime) );

			// The bar's range straddles SAR, so the position reverses. AF resets, SAR jumps to the
			// old extreme point, and the next bar seeds the new extremes.
			if( fSAR < fTH && fSAR > fTL )
			{
				iPosition = iPosition==1 ? 2 : 1;
				fAF = fAFactor;
				fSAR = fEP;
				b1stDay = true;
				// On the last bar there is no next bar, so the extremes are set to 0.
				if( i < n+iPeriod-1 )
				{
					fHiHi = ((ChartTickInfo)vecAll.elementAt(i+1)).m_fHigh;
					fLoLo = ((ChartTickInfo)vecAll.elementAt(i+1)).m_fLow;
				}
				else
				{	fHiHi = 0;	fLoLo = 0;	}
				fEP = iPosition==1 ? fHiHi : fLoLo;				
			}
		}

		return true;
	}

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

	/* This function calculates Gann HiLo activator Index
	   Parameters:
	   vecTickInfo - INPUT
	   vecPrevTickInfo - INPUT
	   iPeriod - INPUT
	   vecGHLA - OUTPUT
	*/
	public static boolean calcGannHiLoActivator(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriod,
			Vector vecGHLA) {
		if(vecTickInfo == null || vecPrevTickInfo == null || iPeriod <= 0 || vecGHLA == null) {
			m_sError = m_sErrors[0];
			return false;
		}
		int n = vecTickInfo.size();

		if(n < iPeriod)
			return false;
		
		String sTime = null;
		float fprevH = 0;
		float fprevL = 0;
		float fprevG = 0;
		
		Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iPeriod);
		if(vecAll == null)
			return false;
		
		// The loop reads vecAll up to index iPeriod + n - 1, so vecAll must hold at least iPeriod
		// + n entries.
		for(int i = iPeriod; i < iPeriod + n; i++) {
			float fHSum = 0;
			float fLSum = 0;
			float fcl = 0;
			for(int j = i - iPeriod + 1; j <= i; j++) {	
				Object o = vecAll.elementAt(j);
				
				float fHMean, fLMean;
				
				if(o instanceof ChartTickInfo) {
					ChartTickInfo info = (ChartTickInfo)o;
					fHMean = info.m_fHigh;
					fLMean = info.m_fLow;
					if(j == i)
						sTime = info.m_sTime;
					// After the inner loop fcl holds the close of bar i, the last bar in the
					// window.
					fcl = info.m_fExit;
				}
				else {
					FloatTimeInfo fInfo = (FloatTimeInfo)o;
					fHMean = fInfo.m_fVal;
					fLMean = fInfo.m_fVal;
					if(j == i)
						sTime = fInfo.m_sTime;
					fcl = fInfo.m_fPrice;
				}
				fHSum += fHMean;
				fLSum += fLMean;
			}

			float fHMA = fHSum/iPeriod;
			float fLMA = fLSum/iPeriod;
			float fMA = fLMA;
			// The checks run in order and each later match overrides the earlier ones. On the
			// first bar all three previous values are 0, so this test holds, and any positive
			// close then switches to the low average.
			if(fprevG == fprevH)
				fMA = fHMA;
			if(fcl > fprevH)
				fMA = fLMA;
			if(fcl < fprevL)
				fMA = fHMA;

			fprevH = fHMA;
			fprevL = fLMA;
			fprevG = fMA;

			vecGHLA.addElement(new FloatTimeInfo(fMA, sTime));
		}
		return true;
	}

	/* This function calculates AD Line
	   vecTickInfo - INPUT 
	   vecADLine - OUTPUT
	*/
	public static boolean calcADLine(Vector vecTickInfo, Vector vecADLine) {
		if(vecTickInfo == null || vecADLine == null)
			return false;
		int n = vecTickInfo.size();
		long fSumADL = 0;
		for(int i = 0; i < n; i++) {
			float fDC = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fCalc;
			float fDH = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fHigh;
			float fDL = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fLow;
			int iDV = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_iVolume;
			String sTime = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_sTime;

			float fdif = fDH - fDL;
			// A flat bar with high equal to low would divide by zero, so a tiny range is used
			// instead.
			if(fdif == 0) fdif = 0.0001f;

			float fCLV = (fDC - fDL - (fDH - fDC))/fdif;
			float fVol = fCLV * iDV;
			// The accumulator is a long, so the compound assignment truncates each new float total
			// toward zero. For example, 0 + 1.5 stores 1.
			fSumADL += fVol;
			vecADLine.addElement(new FloatTimeInfo(fSumADL, sTime));
		}
		return true;
	}

	/* This function William %R Index 
	   vecTickInfo - INPUT 
	   vecPrevTickInfo - INPUT 
	   iPeriod - INPUT 
	   vecWilliamsR - OUTPUT
	*/
	public static boolean calcWilliamsR(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriod, Vector vecWilliamsR) {
		if(vecTickInfo == null || vecPrevTickInfo == null || iPeriod <= 0 || vecWilliamsR == null) {
			m_sError = m_sErrors[0];
			return false;
		}
		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();

		if(nPrev < iPeriod)
			return false;

		Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iPeriod);
		if(vecAll == null)
			return false;

		for(int i = iPeriod; i < iPeriod + n; i++) {
			if(i == 146) {
			}
			float fHiHi = ((ChartTickInfo)vecAll.elementAt(i - iPeriod + 1)).m_fHigh;
			float fLoLo = ((ChartTickInfo)vecAll.elementAt(i - iPeriod + 1)).m_fLow;
			for(int j = i - iPeriod + 1; j <= i; j++) {
				float fHi = ((ChartTickInfo)vecAll.elementAt(j)).m_fHigh;
				if(fHi > fHiHi)
					fHiHi = fHi;
				float fLo = ((ChartTickInfo)vecAll.elementAt(j)).m_fLow;
				if(fLo < fLoLo)
					fLoLo = fLo;
			}

			float fPC = ((ChartTickInfo)vecAll.elementAt(i)).m_fCalc;
			String sTime = ((ChartTickInfo)vecAll.elementAt(i)).m_sTime;
			float fWilliamsR = -((fHiHi - fPC)/(fHiHi - fLoLo)) * 100;

			// The result is clamped to the range -100..0.
			if(fWilliamsR > 0)
				fWilliamsR = 0;
			if(fWilliamsR < -100)
				fWilliamsR = -100;

			vecWilliamsR.addElement(new FloatTimeInfo(fWilliamsR, sTime));
		}
		return true;
	}

	/* This function Ult Oscillator
	   vecTickInfo - INPUT 
	   vecPrevTickInfo - INPUT 
	   iPeriod1 - INPUT 
	   iPeriod2 - INPUT 
	   iPeriod3 - INPUT 
	   vecUltOscillator - OUTPUT
	*/
	public static boolean calcUltOscillator(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriod1, int iPeriod2, 
		int iPeriod3, Vector vecUltOscillator) {
		if(vecTickInfo == null || vecPrevTickInfo == null || iPeriod1 <= 0 || iPeriod2 <= 0 || iPeriod3 <= 0 
			|| vecUltOscillator == null) {
			m_sError = m_sErrors[0];
			return false;
		}

		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		int ip1 = Math.min(Math.min(iPeriod1, iPeriod2), iPeriod3);
		int ip3 = Math.max(Math.max(iPeriod1, iPeriod2), iPeriod3);
		// The middle period is whichever of the three is neither the minimum nor the maximum. With
		// 7, 14, 28 in any order, ip2 = 14. With duplicates such as 7, 7, 28, both of the first
		// two match ip1, so ip2 = iPeriod3 = 28.
		int ip2 = iPeriod1; 
		if((iPeriod1 == ip1) || (iPeriod1 == ip3))
			if((iPeriod2 == ip1) || (iPeriod2 == ip3))
				ip2 = iPeriod3;
			else
				ip2 = iPeriod2;
		if(nPrev < ip3)
			return false;

		Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, ip3);
		if(vecAll == null)
			return false;

		for(int i = ip3; i < ip3 + n; i++) {
			float fBPSum3 = 0, fBPSum2 = 0, fBPSum1 = 0, fTRSum3 = 0, fTRSum2 = 0, fTRSum1 = 0;
			for(int j = i - ip3 + 1; j <= i; j++) {
				int k = i - ip3 + 1;
				
				// The window starts at index i - ip3 + 1 and reads the bar before each bar, so the
				// first i = ip3 reads index 0.
				fBPSum3 += buyingPresure((ChartTickInfo)vecAll.elementAt(j), (ChartTickInfo)vecAll.elementAt(j - 1));
				fTRSum3 += trueRange((ChartTickInfo)vecAll.elementAt(j), (ChartTickInfo)vecAll.elementAt(j - 1));

				// j - k runs from 0 to ip3 - 1, so this keeps the last ip2 bars of the window. For
				// example, ip3 = 28 and ip2 = 14 gives j - k in 14..27, which is 14 bars.
				if(j - k >= ip3 - ip2) {
					fBPSum2 += buyingPresure((ChartTickInfo)vecAll.elementAt(j), (ChartTickInfo)vecAll.elementAt(j - 1));
					fTRSum2 += trueRange((ChartTickInfo)vecAll.elementAt(j), (ChartTickInfo)vecAll.elementAt(j - 1));
				}
				if(j - k >= ip3 - ip1) {
					fBPSum1 += buyingPresure((ChartTickInfo)vecAll.elementAt(j), (ChartTickInfo)vecAll.elementAt(j - 1));
					fTRSum1 += trueRange((ChartTickInfo)vecAll.elementAt(j), (ChartTickInfo)vecAll.elementAt(j - 1));
				}
			}

			String sTime = ((ChartTickInfo)vecAll.elementAt(i)).m_sTime;
			// Weights 4, 2 and 1 sum to 7, so dividing by 7 and multiplying by 100 keeps the
			// result within 0..100 when each ratio is within 0..1.
			float fRawUO = (float)4 * (fBPSum1/fTRSum1) + (float)2 * (fBPSum2/fTRSum2) + fBPSum3/fTRSum3;
			float fUO = fRawUO/7*100;

			vecUltOscillator.addElement(new FloatTimeInfo(fUO, sTime));
		}
		return true;
	}

	/* This function calc true low
	   today - INPUT 
	   yesterday - INPUT 
	*/
	public static float trueLow(ChartTickInfo today, ChartTickInfo yesterday) {
		float tl = today.m_fLow;
		float yc = yesterday.m_fCalc;
		return Math.min(tl, yc);
	}

	/* This function calc Buying Pressure
	   today - INPUT 
	   yesterday - INPUT 
	*/
	public static float buyingPresure(ChartTickInfo today, ChartTickInfo yesterday) {
		return today.m_fCalc - trueLow(today, yesterday);
	}

	/* Money Flow; not implemented, always returns true
	   vecFloatTimeInfo - INPUT
	   iType - INPUT
	   vecMoneyFlow - OUTPUT 
	*/
	public static boolean calcMoneyFlow(Vector vecFloatTimeInfo, int iType, Vector vecMoneyFlow) {
		return true;
	}

	/* VWAP; not implemented, always returns true
	   vecFloatTimeInfo - INPUT
	   iType - INPUT
	   vecVWAP - OUTPUT 
	*/
	public static boolean calcVWAP(Vector vecFloatTimeInfo, int iType, Vector vecVWAP) {
		return true;
	}

	/* This function calc LR
	   vecTickInfo - INPUT
	   vecPrevTickInfo - INPUT 
	   iPeriodLR - INPUT 
	   vecLR - OUTPUT
	*/
	public static boolean calcLR(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriodLR, Vector vecLR) {
		if(vecTickInfo == null || vecPrevTickInfo == null || iPeriodLR <= 0 || vecLR == null) {
			m_sError = m_sErrors[0];
			return false;
		}

		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();

		if(nPrev < iPeriodLR)
			return false;

		Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iPeriodLR);
		if(vecAll == null)
			return false;

		for(int i = iPeriodLR; i < iPeriodLR + n; i++) {
			int ix = 1;
			float fSumX2 = 0;
			float fSumY = 0;
			float fSumX = 0;
			float fSumXY = 0;
			// The window is the iPeriodLR bars before bar i, with x numbered 1..iPeriodLR.
			for(int j = i - iPeriodLR; j < i; j++) {
				fSumXY += ix * ((ChartTickInfo)vecAll.elementAt(j)).m_fCalc;
				fSumX += (float) ix;

				fSumY += ((ChartTickInfo)vecAll.elementAt(j)).m_fCalc;
				fSumX2 += (float) (ix * ix);
				ix++;
			}
			String sTime = ((ChartTickInfo)vecAll.elementAt(i)).m_sTime;
			// This needs iPeriodLR of at least 2 for a nonzero denominator. For period 3, sumX = 6
			// and sumX2 = 14, so the denominator is 3*14 - 6*6 = 6.
			float fParamB = (iPeriodLR * fSumXY - fSumX * fSumY) / (iPeriodLR * fSumX2 - fSumX * fSumX);
			float fParamA = (fSumY - fParamB * fSumX) / iPeriodLR;

			// After the loop ix equals iPeriodLR + 1, so the fitted line is evaluated one step
			// past the window, at bar i, and stamped with bar i's time.
			float fLR = fParamA + fParamB*ix;
			vecLR.addElement(new FloatTimeInfo(fLR, sTime));
		}
		return true;
	}

	/* This function data tilt
	   vecTickInfo - INPUT
	   fTheta - INPUT
	   vecTiltPrice - OUTPUT
	 */
	public static boolean tiltPrice(Vector vecTickInfo, float fTheta, Vector vecTiltPrice) {
		if(vecTickInfo == null || vecTiltPrice == null) {
			m_sError = m_sErrors[0];
			return false;
		}

		int n = vecTickInfo.size();

		for(int i = 0; i < n; i++) {
			// The offset shrinks toward the end. The first element gets n * fTheta and the last
			// gets fTheta.
			float x = (float) n - (float) i;
			float y = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fCalc;
			float d = x * fTheta;
			// Results are appended as Float objects, without times, after anything already in the
			// vector.
			vecTiltPrice.addElement(new Float(y + d));
		}
		return true;
	}

	/* Tries 60 tilt angles and checks whether the last 30 high (hilo == 1) or low prices
	   stay within delta of the last price and touch that level at least three times.
	 */
	public static boolean rangeLine(Vector vecTickInfo, float delta, int toptest, int bottomtest, float angle, int hilo) {
		if(vecTickInfo == null) {
			m_sError = m_sErrors[0];
			return false;
		}

		int n = vecTickInfo.size();
		int bot = 0, top = 0;

		float pend = (hilo == 1) ? ((ChartTickInfo)vecTickInfo.lastElement()).m_fHigh : ((ChartTickInfo)vecTickInfo.lastElement()).m_fLow;
		Vector vecTiltPrice = new Vector();
		for(int k = 0; k < 60; k++) {
			// The step is 0.003 * pend / 60 per k, over k - 30 in -30..29. With pend = 100 the
			// angles run from -0.15 to 0.145 in steps of 0.005.
			float theta = new Float((k-30) * 0.003 * pend / 60);
			tiltPrice(vecTickInfo, theta, vecTiltPrice);
			toptest = 1;
			bottomtest = 1;

			// This reads the last 30 bars, so vecTickInfo needs at least 30 elements.
			for(int i = n-30; i < n; i++) {				
				float price = (hilo == 1) ? ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fHigh : ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fLow;
				
				if (pend+delta < price) {
					toptest=0; }
				if (price < pend-delta) {
					bottomtest=0; }
			} 

			int bottomcnt = 0;
			int topcnt = 0;
			// Starting prevT at n means the first counted touch must lie 3 to 24 bars before the
			// end. Each later touch must be 3 to 24 bars after the previous one.
			int prevT = n;

			if (toptest ==1) {
				for(int i = n-30; i < n; i++) {
					float price = (hilo == 1) ? ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fHigh : ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fLow;
					if (price > pend-delta && Math.abs(prevT - i) >= 3 && Math.abs(prevT - i) < 25) {
						topcnt++;
						prevT = i; } 
				}
			}
			if (topcnt < 3) {
				toptest = 0; }
			prevT = n;

			if (bottomtest == 1) {
				for(int i = n-30; i < n; i++) {
					float price = (hilo == 1) ? ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fHigh : ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fLow;
					if (price < pend+delta && Math.abs(prevT - i) >= 3 && Math.abs(prevT - i) < 25) {
						bottomcnt++; 
						prevT = i; } 
				}
			}
			if (bottomcnt < 3) {
				bottomtest = 0; } 

			if (toptest==1) {
				top++;
				angle = theta; } 

			if (bottomtest==1) {
				bot++;
				angle = theta; }
		} 

		if (top >= 1){
			toptest = 1;
		}

		if (bot >= 1){
			bottomtest = 1;
		}

		if (toptest==1 && bottomtest ==1) {
			toptest = 0;
		}
		return(true);
	}

	// Variant of rangeLine that only tries two tilt angles next to the given angle.
	public static boolean rangeLine2(Vector vecTickInfo, float delta, int toptest, int bottomtest, float angle, int hilo) {
		if(vecTickInfo == null) {
			m_sError = m_sErrors[0];
			return false;
		}

		int n = vecTickInfo.size();
		int bot = 0, top = 0;

		float angletemp = angle;

		float pend = (hilo == 1) ? ((ChartTickInfo)vecTickInfo.lastElement()).m_fHigh : ((ChartTickInfo)vecTickInfo.lastElement()).m_fLow;
		Vector vecTiltPrice = new Vector();
		for(int k = 0; k < 2; k++) {

			// k = 0 gives angle - 0.0001 * pend / 60 and k = 1 gives angle itself.
			float theta = angletemp + new Float((k-1) * 0.0001 * pend / 60);
			tiltPrice(vecTickInfo, theta, vecTiltPrice);
			toptest = 1;
			bottomtest = 1;

			for (int i = n-30; i < n; i++){

				float price = (hilo == 1) ? ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fHigh : ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fLow;

				if (pend+delta < price) {
					toptest=0; }
				if (price < pend-delta) {
					bottomtest=0; }
			}

			int bottomcnt = 0;
			int topcnt = 0;
			int prevT = n;

			if (toptest ==1) {

				for (int i = n-30; i < n; i++){

					float price = (hilo == 1) ? ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fHigh : ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fLow;
					if (price > pend-delta && Math.abs(prevT - i) >= 3 && Math.abs(prevT - i) < 25) {
						topcnt++;
						prevT = i; } 
				}
			}
			if (topcnt < 3) {
				toptest = 0; }
			prevT = n;

			if (bottomtest == 1) {

				for (int i = n-30; i < n; i++){

					float price = (hilo == 1) ? ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fHigh : ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fLow;
					if (price < pend+delta && Math.abs(prevT - i) >= 3 && Math.abs(prevT - i) < 25) {
						bottomcnt++; 
						prevT = i; } 
				}
			}
			if (bottomcnt < 3){
				bottomtest = 0; } 



			if (toptest==1) {

				top++;
				angle = theta;
			}

			if (bottomtest==1){
				bot++;
				angle = theta;
			}	
		}
		if (top >= 1){
			toptest = 1;
		}

		if (bot >= 1){
			bottomtest = 1;
		}
		if (toptest==1 && bottomtest ==1)  {
			toptest = 0;
		}
		return(true);
	}

	public static boolean rangeIndicator(Vector vTech, ChartPoint start1, ChartPoint end1, ChartPoint start2, ChartPoint end2) {

		/* Finds a range (two border lines) in the price data and writes the
		 * start and end coordinates of both lines into start1/end1 and start2/end2. */

		if( vTech == null ) {
			// m_sError is static, so all callers share the last error.
			m_sError = m_sErrors[0];
			return false;
		}
		// n is not checked. An empty vector throws at the first read, and fewer than 20 bars after
		// the shift throws in the volume loop. The line coordinates below read 40 bars back.
		int n=vTech.size();

		// The clone copies only the vector, so the ChartTickInfo objects are shared with vTech.
		// The high/low rewrites in the loop below also change the caller's last bar.
		Vector vTTech=(Vector) vTech.clone();
		Vector border1 = new Vector();
		Vector border2 = new Vector();
		int i,ishift,test1,test2,t1,t2,hx,h,g,f,e,d,c,b,a,maxj;
		int breakup,breakdown;
		float delta = 0,angle=0,angle1=0,angle2=0;
		float tmpx;
		float sumx = 0,hlrange;
		float d1,d2,d3;
		int lp,maxlp;
		float hi,lo,cls,opn;
		int l,Vavg,rating;
		float bntu, bntd, bhi, blo;
		float fdelta, fEntry, fStop;

	maxj = 0;

	// a flat last bar (high==low==open==close) shifts the end of the data by four bars
	i=1;
	ishift=0;
	hi=((ChartTickInfo)vTTech.elementAt(n-i)).m_fHigh;
	lo=((ChartTickInfo)vTTech.elementAt(n-i)).m_fLow;
	opn=((ChartTickInfo)vTTech.elementAt(n-i)).m_fEnter;
	cls=((ChartTickInfo)vTTech.elementAt(n-i)).m_fCalc;
	if(hi==lo && opn==cls && cls==hi) {
		ishift=1;
	}
	i=1;
	if(ishift==1 && hi==lo && opn==cls && cls==hi) {
		ishift=2;
	}
	i=2;
	if(ishift==2 && hi==lo && opn==cls && cls==hi) {
		ishift=3;
	}
	i=3;
	if(ishift==3 && hi==lo && opn==cls && cls==hi) {
		ishift=4;
	}
	n=n-ishift;

	// delta is a quarter of the average bar range (each range limited to 0..15)
	delta = 0;sumx = 0;
	for (i=0;i<n;i++) {
		tmpx=((ChartTickInfo)vTTech.elementAt(i)).m_fHigh-((ChartTickInfo)vTTech.elementAt(i)).m_fLow;
		if (tmpx>15) tmpx=15;
		if (tmpx<0) tmpx=0;
		sumx+=tmpx;
	}

	sumx/=(float) n;
	// Ranges 2, 20 and 4 count as 2, 15 and 4; their average 7 gives delta 1.75.
	delta=sumx/4;

/********************************** VOLUME ********************************************/

	// average volume of the last 20 bars
	Vavg=0;
	for (i=0;i<20;i++) {
		l=((ChartTickInfo)vTTech.elementAt(n+i-20)).m_iVolume;
		Vavg+=l;
	}
	rating=10;
	// Integer division truncates the average: volumes summing to 1999 give 99.
	Vavg/=20;

	// on high volume the last bar is tested in ten steps of its range
	maxlp=1;
	// With Vavg 1000 the last bar needs a volume over 1600 to get ten passes.
	if (((ChartTickInfo)vTTech.elementAt(n-1)).m_iVolume>1.6*Vavg) maxlp=10;

	hlrange=((ChartTickInfo)vTTech.elementAt(n-1)).m_fHigh-((ChartTickInfo)vTTech.elementAt(n-1)).m_fLow;
	// Each pass overwrites the last bar. On an up bar its high becomes low plus lp/maxlp of the
	// original range; otherwise its low becomes high minus that. With low 10, range 5 and maxlp 10
	// the highs run 10, 10.5 ... 14.5. The first pass always collapses the bar to one price.
	for (lp=0; lp<maxlp; lp++) {
		if (((ChartTickInfo)vTTech.elementAt(n-1)).m_fCalc>((ChartTickInfo)vTTech.elementAt(n-1)).m_fEnter) {
			((ChartTickInfo)vTTech.elementAt(n-1)).m_fHigh=((ChartTickInfo)vTTech.elementAt(n-1)).m_fLow+(lp*hlrange)/maxlp;
		}
		else {
			((ChartTickInfo)vTTech.elementAt(n-1)).m_fLow=((ChartTickInfo)vTTech.elementAt(n-1)).m_fHigh-(lp*hlrange)/maxlp;
		}

	test1=0; test2=0; t2=0; t1=0; hx=0;
	h=0; g=0; f=0; e=0; d=0;
	c=0; b=0; a=0; angle=0;

	/*	The first line is searched with rangeLine, the second line with rangeLine2,
		starting a little later in the data each time (the first elements are removed). */

	rangeLine(vTTech,delta,t1,t2,angle,1);
	if(t1==1)	{
		angle1=angle;
		vTTech.removeElementAt(0);
		vTTech.removeElementAt(0);

		rangeLine2(vTTech,delta,a,b,angle,2);
		// Later successful shifts overwrite maxj and angle2, so the last match in this order wins.
		// The single-bar retry after this chain runs last and sets maxj to 1.
		if(b==1)	{
			angle2=angle;
			maxj=2;
		}

		vTTech.removeElementAt(0);
		rangeLine2(vTTech,delta,a,c,angle,2);
		if(c==1)	{
			angle2=angle;
			maxj=3;
		}
		vTTech.removeElementAt(0);
		rangeLine2(vTTech,delta,a,d,angle,2);
		if(d==1)	{
			angle2=angle;
			maxj=4;
		}
		vTTech.removeElementAt(0);
		rangeLine2(vTTech,delta,a,e,angle,2);
		if(e==1)	{
			angle2=angle;
			maxj=5;
		}
		vTTech.removeElementAt(0);
		rangeLine2(vTTech,delta,a,f,angle,2);
		if(f==1)	{
			angle2=angle;
			maxj=6;
		}
		vTTech.removeElementAt(0);
		rangeLine2(vTTech,delta,a,g,angle,2);
		if(g==1)	{
			angle2=angle;
			maxj=7;
		}
		vTTech.removeElementAt(0);
		rangeLine2(vTTech,delta,a,h,angle,2);
		if(h==1)	{
			angle2=angle;
			maxj=8;
		}
		vTTech=(Vector) vTech.clone();
		vTTech.removeElementAt(0);
		rangeLine2(vTTech,delta,a,hx,angle,2);
		if(hx==1)	{
			angle2=angle;
			maxj=1;
		}
	}
	// A fresh copy makes the second search start again from the full data.
	vTTech=(Vector) vTech.clone();
	rangeLine(vTTech,delta,t1,t2,angle,2);
	if(t2==1)	{
		angle1=angle;
		vTTech.removeElementAt(0);
		vTTech.removeElementAt(0);
		rangeLine2(vTTech,delta,a,b,angle,1);
		if(b==1)	{
			angle2=angle;
			maxj=2;
		}
		vTTech.removeElementAt(0);
		rangeLine2(vTTech,delta,a,c,angle,1);
		if(c==1)	{
			angle2=angle;
			maxj=3;
		}
		vTTech.removeElementAt(0);
		rangeLine2(vTTech,delta,a,d,angle,1);
		if(d==1)	{
			angle2=angle;
			maxj=4;
		}
		vTTech.removeElementAt(0);
		rangeLine2(vTTech,delta,a,e,angle,1);
		if(e==1)	{
			angle2=angle;
			maxj=5;
		}
		vTTech.removeElementAt(0);
		rangeLine2(vTTech,delta,a,f,angle,1);
		if(f==1)	{
			angle2=angle;
			maxj=6;
		}
		vTTech.removeElementAt(0);
		rangeLine2(vTTech,delta,a,g,angle,1);
		if(g==1)	{
			angle2=angle;
			maxj=7;
		}
		vTTech.removeElementAt(0);
		rangeLine2(vTTech,delta,a,h,angle,1);
		if(h==1)	{
			angle2=angle;
			maxj=8;
		}
		vTTech=(Vector) vTech.clone();
		vTTech.removeElementAt(0);

		rangeLine2(vTTech,delta,a,hx,angle,1);
		if(hx==1)	{
			angle2=angle;
			maxj=1;
		}
	}

	/* *********************************TESTING OF THE ANGLES *******************************************
	The closing price has to be out of the bounds of the found lines */

	if (t1==1&&(b==1||c==1||d==1||e==1||f==1||g==1||h==1||hx==1)
		&&(((ChartTickInfo)vTTech.elementAt(n-i)).m_fCalc>((ChartTickInfo)vTTech.elementAt(n-1)).m_fHigh
		||((ChartTickInfo)vTTech.elementAt(n-i)).m_fCalc<((ChartTickInfo)vTTech.elementAt(n-maxj)).m_fLow)) {
		test1=1;
		test2=0;
	} else {
		test1=0;
	}

	if (t2==1&&(b==1||c==1||d==1||e==1||f==1||g==1||h==1||hx==1)
		&&(((ChartTickInfo)vTTech.elementAt(n-i)).m_fCalc<((ChartTickInfo)vTTech.elementAt(n-1)).m_fLow
		||((ChartTickInfo)vTTech.elementAt(n-i)).m_fCalc>((ChartTickInfo)vTTech.elementAt(n-maxj)).m_fLow)) {
		test2=1;
		test1=0;
	} else {
		test2=0;
	}

	// both lines need nearly the same angle
	if(Math.abs(angle1-angle2)>0.4) {
		test1=0;
		test2=0;
	}

	breakup=0;
	breakdown=0;
	if ((test1==1||test2==1)&&((ChartTickInfo)vTTech.elementAt(n-i)).m_fCalc<((ChartTickInfo)vTTech.elementAt(n-1)).m_fLow) {
		breakdown=1;
	}
	if ((test1==1||test2==1)&&((ChartTickInfo)vTTech.elementAt(n-i)).m_fCalc>((ChartTickInfo)vTTech.elementAt(n-1)).m_fHigh) {
		breakup=1;
	}

	d3=0; d2=0; d1=0;

	// fill the border vectors with the two line equations
	if (breakup==1) {
		if (test1==1)	{
			// n+20 entries extend the lines 20 bars past the data, so d3 can be read at n+15.
			for (i=0;i<n+20;i++) {
				border1.addElement(new Float(-(n-i)*angle1+((ChartTickInfo)vTTech.elementAt(n)).m_fLow));
				border2.addElement(new Float(-(n-i-maxj)*angle2+((ChartTickInfo)vTTech.elementAt(n-maxj)).m_fLow));
			}
			d1=((Float)border1.elementAt(n-6)-(Float)border2.elementAt(n-6));
			d2=((Float)border1.elementAt(n+3)-(Float)border2.elementAt(n+3));
			d3=((Float)border1.elementAt(n+15)-(Float)border2.elementAt(n+15));
		}
		if (test2==1)	{
			for (i=0;i<n;i++) {
				border1.insertElementAt(new Float(-(n-i-1)*angle1+((ChartTickInfo)vTTech.elementAt(n-1)).m_fLow),i);
				border2.insertElementAt(new Float(-(n-i-maxj)*angle2+((ChartTickInfo)vTTech.elementAt(n-maxj)).m_fHigh),i);
			}
			d1=((Float)border1.elementAt(n-6)-(Float)border2.elementAt(n-6));
			d2=((Float)border1.elementAt(n+3)-(Float)border2.elementAt(n+3));
			d3=((Float)border1.elementAt(n+15)-(Float)border2.elementAt(n+15));
		}
	}

	if (breakdown==1) {
		if (test1==1)	{
			for (i=0;i<n+20;i++) {
				border1.insertElementAt(new Float(-(n-i-1)*angle1+((ChartTickInfo)vTTech.elementAt(n-1)).m_fHigh),i);
				border2.insertElementAt(new Float(-(n-i-maxj)*angle2+((ChartTickInfo)vTTech.elementAt(n-maxj)).m_fLow),i);
			}
			d1=((Float)border1.elementAt(n-6)-(Float)border2.elementAt(n-6));
			d2=((Float)border1.elementAt(n+3)-(Float)border2.elementAt(n+3));
			d3=((Float)border1.elementAt(n+15)-(Float)border2.elementAt(n+15));
		}

		if (test2==1)	{
			for (i=0;i<n+20;i++) {
				border1.insertElementAt(new Float(-(n-i)*angle1+((ChartTickInfo)vTTech.elementAt(n)).m_fLow),i);
				border2.insertElementAt(new Float(-(n-i-maxj)*angle2+((ChartTickInfo)vTTech.elementAt(n-maxj)).m_fHigh),i);
			}
			d1=((Float)border1.elementAt(n-6)-(Float)border2.elementAt(n-6));
			d2=((Float)border1.elementAt(n+3)-(Float)border2.elementAt(n+3));
			d3=((Float)border1.elementAt(n+15)-(Float)border2.elementAt(n+15));
		}
	}

	// the lines cross each other -> no breakout
	if (d1*d3<0) {
		breakup=0;
		breakdown=0;
	}

	// fdelta is 0.25% of the close (0.125/50 = 0.0025), so a close of 200 gives 0.5.
	fdelta=(float)((0.125*((ChartTickInfo)vTTech.elementAt(n-i)).m_fCalc)/50);

	// The start and end points are written only when both border vectors were filled by a
	// breakout. Otherwise they keep their values and the method still returns true.
	if (border1.isEmpty()==false) if (border2.isEmpty()==false) {

		int Xstart1,Xend1,Xstart2,Xend2;
		float Ystart1,Yend1,Ystart2,Yend2;

		bntu = (Float)border1.elementAt(n-1);
		bntd = (Float)border2.elementAt(n-1);
		bhi=bntd;
		blo=bntu;
		if(bntu>bntd) {
			bhi=bntu;
			blo=bntd;
		}

		//	Volume helps detecting the trend direction
		if (breakup==1) {
			if(((ChartTickInfo)vTTech.elementAt(n-1)).m_iVolume>=1.5*Vavg)
			if(((ChartTickInfo)vTTech.elementAt(n-i)).m_fCalc>((ChartTickInfo)vTTech.elementAt(n-1)).m_fHigh) {
				if(((ChartTickInfo)vTTech.elementAt(n-i)).m_fCalc>((ChartTickInfo)vTTech.elementAt(n)).m_fEnter) {
					rating=2;
					fEntry=100*(bhi+4*fdelta)/100;
					fStop=100*(((ChartTickInfo)vTTech.elementAt(n)).m_fLow-0)/100;
					// The entry is kept at least 5*fdelta above the stop.
					if(fEntry<=fStop) fEntry=100*(fStop+5*fdelta)/100;
				}
			}
			if ((((ChartTickInfo)vTTech.elementAt(n-1)).m_iVolume<1.5*Vavg)) {
				if (((ChartTickInfo)vTTech.elementAt(n)).m_iVolume>0.75*Vavg) {
					if(((ChartTickInfo)vTTech.elementAt(n-i)).m_fCalc>((ChartTickInfo)vTTech.elementAt(n-1)).m_fHigh) {
						rating=1;
					}
				}
			}
			// Below three quarters of the average volume the rating is reset to 0, whatever was
			// set above.
			if((((ChartTickInfo)vTTech.elementAt(n-1)).m_iVolume<0.75*Vavg)) {
				rating=0;
			}
		}	// breakup==1

		if (breakdown==1)	{
			if (((ChartTickInfo)vTTech.elementAt(n-1)).m_iVolume>=1.5*Vavg) {
				if (((ChartTickInfo)vTTech.elementAt(n-i)).m_fCalc<((ChartTickInfo)vTTech.elementAt(n-1)).m_fLow) {
					if( ((ChartTickInfo)vTTech.elementAt(n-i)).m_fCalc<((ChartTickInfo)vTTech.elementAt(n)).m_fEnter ) {
						rating=-2;
						fEntry=100*(blo-4*fdelta)/100;
						fStop=100*(((ChartTickInfo)vTTech.elementAt(n-1)).m_fHigh+0)/100;
						if(fEntry>=fStop) fEntry=100*(fStop-5*fdelta)/100;
					}
				}
			}
			if((((ChartTickInfo)vTTech.elementAt(n-1)).m_iVolume<1.5*Vavg)) {
				if (((ChartTickInfo)vTTech.elementAt(n)).m_iVolume>0.75*Vavg) {
					if (((ChartTickInfo)vTTech.elementAt(n-i)).m_fCalc<((ChartTickInfo)vTTech.elementAt(n-1)).m_fLow) {
						if( ((ChartTickInfo)vTTech.elementAt(n-i)).m_fCalc<((ChartTickInfo)vTTech.elementAt(n)).m_fEnter ) {
							rating=-1;
						}
					}
				}
			}
			if(((ChartTickInfo)vTTech.elementAt(n-1)).m_iVolume<0.75*Vavg) rating=0;
		}	// if breakdown==1

		// This maps rating to 3-rating: 2 becomes 1, 0 becomes 3 and -2 becomes 5; the initial 10
		// becomes -7.
		rating=6-(rating+3);

		// ishift is added back so the output coordinates index the unshifted series.
		n+=ishift;

		//	coordinates of line 1
		Xstart1 = 39;
		Ystart1 = (Float)border1.elementAt(n-40);
		Xend1 = 0;
		Yend1 = (Float)border1.elementAt(n-1);

		//	coordinates of line 2
		Xstart2 = 39;
		Ystart2 = (Float)border2.elementAt(n-40);
		Xend2 = 0;
		Yend2 = (Float)border2.elementAt(n);

		start1.xPos=Xstart1;
		start1.yPos=Ystart1;
		start2.xPos=Xstart2;
		start2.yPos=Ystart2;
		end1.xPos=Xend1;
		end1.yPos=Yend1;
		end2.xPos=Xend2;
		end2.yPos=Yend2;
	}

	}
	// True means only that vTech was not null, not that a range was found.
	return true;
	}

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
		    vecSAMA.addElement(new FloatTimeInfo(mafinfo.m_fVal,mafinfo.m_sTime));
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
			vecSAMA.addElement(new FloatTimeInfo(mafinfo.m_fVal,mafinfo.m_sTime));
		}
		
		return true;
	}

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
      int		i = 0;
      float	fxmac;
      String	sTime;
		Vector	vecPrevData = new Vector();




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

  // Implements of ShaffSwingLow.
  //
  // vecSchaffSwingLow: the current swing low value per bar, 0 when there is none.
  // vecTickInfo: original chart data.
  // vecPrevTickInfo: 2 * iStrength (prev chart data, in case vecTickInfo is too small).
  //
  public static boolean shaff_Swing_Low(Vector vecTickInfo, Vector vecPrevTickInfo,
      int iStrength, Vector vecSchaffSwingLow) {
    if (vecTickInfo == null || vecPrevTickInfo == null || iStrength <= 0 || vecSchaffSwingLow == null)
      return false;

    int iMax;
    int i;
    int j;
    float fSwingLo;
    float fv1;
    int n = vecTickInfo.size();
    int nPrev = vecPrevTickInfo.size();
    iMax = 2 * iStrength;
    // With iStrength 3, at least 6 prev bars are needed.
    if (nPrev < iMax)
      return false;

    FloatTimeInfo ft;
    int iOccur = 1;
    Vector vecSwingLow = new Vector();
    swing_low(iOccur, vecTickInfo, vecPrevTickInfo, iStrength, 1 + iStrength, vecSwingLow);
    String sTime;
    fSwingLo = 0;
    // Pre-filling every bar lets setElementAt write any index, including the back-fill up to
    // iStrength bars behind. Indices count from 0, so vecSchaffSwingLow must start empty.
    for (i = 0; i < n; i++) {
      sTime = ((ChartTickInfo) vecTickInfo.elementAt(i)).m_sTime;
      ft = new FloatTimeInfo(fSwingLo, sTime);
      vecSchaffSwingLow.addElement(ft);
    }
    for (i = 0; i < n; i++) {
      fv1 = ((FloatTimeInfo) vecSwingLow.elementAt(i)).m_fVal;
      // A value of -1 from swing_low means bar i has no swing low. A bar is rewritten only when a
      // new low appears or one is still active, so other bars keep the 0 from the fill loop.
      if (fv1 != -1 || fSwingLo != 0) {
        if (fv1 != -1) {
          // a new swing low also covers the iStrength bars before it
          fSwingLo = fv1;
          for (j = 1; j <= iStrength; j++) {
            if (i - j >= 0) {
              sTime = ((ChartTickInfo) vecTickInfo.elementAt(i - j)).m_sTime;
              ft = new FloatTimeInfo(fSwingLo, sTime);
              vecSchaffSwingLow.setElementAt(ft, i - j);
            }
          }
        }
        sTime = ((ChartTickInfo) vecTickInfo.elementAt(i)).m_sTime;
        ft = new FloatTimeInfo(fSwingLo, sTime);
        vecSchaffSwingLow.setElementAt(ft, i);
      }

      // the swing low is broken once the price drops below it
      if (((ChartTickInfo) vecTickInfo.elementAt(i)).m_fLow < fSwingLo)
        fSwingLo = 0;
    }

    return true;
  }

  // To find buy TC trigger ups and sells.
  //
  public static boolean schaff_TC_Trigger(Vector vecTickInfo, Vector vecPrevTickInfo,
      int iPeriodTC, int iPeriodMA1, int iPeriodMA2,
      Vector vecSchaffTCTriggerUp, Vector vecSchaffTCTriggerDown) {
    if (vecTickInfo == null || vecPrevTickInfo == null || iPeriodTC <= 0 || iPeriodMA1 <= 0 ||
        iPeriodMA2 <= 0 || vecSchaffTCTriggerUp == null || vecSchaffTCTriggerDown == null)
      return false;

    int iMax;
    int i;
    int n = vecTickInfo.size();
    int nPrev = vecPrevTickInfo.size();
    // With iPeriodTC 10, iPeriodMA1 23 and iPeriodMA2 50, iMax is 2 * 10 + 50 = 70 prev bars.
    iMax = Math.max(2 * iPeriodTC + iPeriodMA1, 2 * iPeriodTC + iPeriodMA2);
    if (nPrev < iMax)
      return false;

    Vector vecShaffTC = new Vector();
    schaff_TC(vecTickInfo, vecPrevTickInfo, iPeriodTC, iPeriodMA1, iPeriodMA2, vecShaffTC);
    float ftoday, fyesterday, fdbyesterday;
    String sTime;
    FloatTimeInfo ft;
    // at the very begining, not much for reference, so from 2.
    // init all to zero.
    for (i = 0; i < n; i++) {
      sTime = ((ChartTickInfo) vecTickInfo.elementAt(i)).m_sTime;
      ft = new FloatTimeInfo(0, sTime);
      vecSchaffTCTriggerUp.addElement(ft);
      ft = new FloatTimeInfo(0, sTime);
      vecSchaffTCTriggerDown.addElement(ft);
    }
    for (i = 2; i < n; i++) {
      sTime = ((ChartTickInfo) vecTickInfo.elementAt(i)).m_sTime;
      ftoday = ((FloatTimeInfo) vecShaffTC.elementAt(i)).m_fVal;
      fyesterday = ((FloatTimeInfo) vecShaffTC.elementAt(i - 1)).m_fVal;
      fdbyesterday = ((FloatTimeInfo) vecShaffTC.elementAt(i - 2)).m_fVal;
      // 1 marks a trigger bar and 0 marks none. The first two bars always stay 0.
      if (fyesterday < 25 && // oversold
          fyesterday <= fdbyesterday && // downward
          ftoday > fyesterday // upward turning point now
      ) {
        ft = new FloatTimeInfo(1, sTime);
        vecSchaffTCTriggerUp.setElementAt(ft, i);
      }
      if (fyesterday > 75 && // overbought
          fyesterday >= fdbyesterday && // upward
          ftoday < fyesterday // downward turning point now
      ) {
        ft = new FloatTimeInfo(1, sTime);
        vecSchaffTCTriggerDown.setElementAt(ft, i);
      }
    }

    return true;
  }

  public static boolean schaff_TC1_Trigger(Vector vecTickInfo, Vector vecPrevTickInfo,
                                          int iPeriodTC, int iPeriodMA1, int iPeriodMA2, int iPeriodLen,
                                          Vector vecSchaffTC1TriggerUp, Vector vecSchaffTC1TriggerDown) {
    if (vecTickInfo == null || vecPrevTickInfo == null || iPeriodTC <= 0 || iPeriodMA1 <= 0 ||
        iPeriodMA2 <= 0 || iPeriodLen <= 0 ||
        vecSchaffTC1TriggerUp == null || vecSchaffTC1TriggerDown == null)
      return false;

    int iMax;
    int i;
    int n = vecTickInfo.size();
    int nPrev = vecPrevTickInfo.size();
    iMax = Math.max(2 * iPeriodTC + iPeriodLen + iPeriodMA1, 2 * iPeriodTC + iPeriodLen + iPeriodMA2);
    if (nPrev < iMax)
      return false;

    FloatTimeInfo ft;
    Vector vecShaffTC1 = new Vector();
    schaff_TC1(vecTickInfo, vecPrevTickInfo, iPeriodTC, iPeriodMA1, iPeriodMA2, iPeriodLen, vecShaffTC1);
    float ftoday, fyesterday, fdbyesterday;
    String sTime;
    // at the very begining, not much for reference, so from 2.
    // init all to zero.
    for (i = 0; i < n; i++) {
      sTime = ((ChartTickInfo) vecTickInfo.elementAt(i)).m_sTime;
      ft = new FloatTimeInfo(0, sTime);
      vecSchaffTC1TriggerUp.addElement(ft);
      ft = new FloatTimeInfo(0, sTime);
      vecSchaffTC1TriggerDown.addElement(ft);
    }
    for (i = 2; i < n; i++) {
      sTime = ((ChartTickInfo) vecTickInfo.elementAt(i)).m_sTime;
      ftoday = ((FloatTimeInfo) vecShaffTC1.elementAt(i)).m_fVal;
      fyesterday = ((FloatTimeInfo) vecShaffTC1.elementAt(i - 1)).m_fVal;
      fdbyesterday = ((FloatTimeInfo) vecShaffTC1.elementAt(i - 2)).m_fVal;
      // The bands here are 30/70 rather than the 25/75 used by schaff_TC_Trigger.
      if (fyesterday < 30 && // oversold
          fyesterday <= fdbyesterday && // downward
          ftoday > fyesterday // upward turning point now
      ) {
        ft = new FloatTimeInfo(1, sTime);
        vecSchaffTC1TriggerUp.setElementAt(ft, i);
      }
      if (fyesterday > 70 && // overbought
          fyesterday >= fdbyesterday && // upward
          ftoday < fyesterday // downward turning point now
      ) {
        ft = new FloatTimeInfo(1, sTime);
        vecSchaffTC1TriggerDown.setElementAt(ft, i);
      }
    }

    return true;
  }

  // with an union with TCD and TRSI
  //
  public static boolean schaff_TC_TC1_Trigger(Vector vecTickInfo, Vector vecPrevTickInfo,
      int iPeriodTC, int iPeriodMA1, int iPeriodMA2, int iPeriodLen, int iPeriodRSILen,
      Vector vecSchaffTCTC1TriggerUp, Vector vecSchaffTCTC1TriggerDown) {
    if (vecTickInfo == null || vecPrevTickInfo == null || iPeriodTC <= 0 || iPeriodMA1 <= 0 ||
        iPeriodMA2 <= 0 || iPeriodLen <= 0 || iPeriodRSILen <= 0 ||
        vecSchaffTCTC1TriggerUp == null || vecSchaffTCTC1TriggerDown == null)
      return false;

    int i;
    int iMax;
    int n = vecTickInfo.size();
    int nPrev = vecPrevTickInfo.size();
    // With iPeriodTC 10, iPeriodLen 10, iPeriodRSILen 14, iPeriodMA1 23 and iPeriodMA2 50, iMax is
    // 20 + 10 + 14 + 50 = 94.
    iMax = 2 * iPeriodTC + iPeriodLen + iPeriodRSILen + Math.max(iPeriodMA1, iPeriodMA2);
    if (nPrev < iMax)
      return false;

    // each calculation gets its own copy of the prev data
    Vector vecPrevClone1 = (Vector) vecPrevTickInfo.clone();
    Vector vecPrevClone2 = (Vector) vecPrevTickInfo.clone();
    Vector vecPrevClone3 = (Vector) vecPrevTickInfo.clone();
    Vector vecPrevClone4 = (Vector) vecPrevTickInfo.clone();
    FloatTimeInfo ft;
    Vector vecTRSI = new Vector();
    schaff_T_RSI(vecTickInfo, vecPrevClone1, iPeriodMA1, iPeriodMA2, iPeriodRSILen, vecTRSI);
    Vector vecTCD = new Vector();
    schaff_TCD(vecTickInfo, vecPrevClone2, iPeriodMA1, iPeriodMA2, iPeriodLen, vecTCD);
    Vector vecShaffTC = new Vector();
    schaff_TC(vecTickInfo, vecPrevClone3, iPeriodTC, iPeriodMA1, iPeriodMA2, vecShaffTC);
    Vector vecShaffTC1 = new Vector();
    schaff_TC1(vecTickInfo, vecPrevClone4, iPeriodTC, iPeriodMA1, iPeriodMA2, iPeriodLen, vecShaffTC1);
    String sTime;
    // at the very begining, not much for reference, so from 2.
    // init all to zero.
    for (i = 0; i < n; i++) {
      sTime = ((ChartTickInfo) vecTickInfo.elementAt(i)).m_sTime;
      ft = new FloatTimeInfo(0, sTime);
      vecSchaffTCTC1TriggerUp.addElement(ft);
      ft = new FloatTimeInfo(0, sTime);
      vecSchaffTCTC1TriggerDown.addElement(ft);
    }

    boolean bTRSIFailing;
    boolean bTCDFailing;
    boolean bTRSIRising;
    boolean bTCDRising;
    boolean bSTC1TurnUp;
    boolean bSTCTurnUp;
    boolean bSTC1TurnDn;
    boolean bSTCTurnDn;
    for (i = 2; i < n; i++) {
      bTRSIFailing = false;
      bTCDFailing = false;
      bTRSIRising = false;
      bTCDRising = false;
      bSTC1TurnUp = false;
      bSTCTurnUp = false;
      bSTC1TurnDn = false;
      bSTCTurnDn = false;

      sTime = ((ChartTickInfo) vecTickInfo.elementAt(i)).m_sTime;

      // Rising uses >= and falling uses <=, so a flat TCD or TRSI counts as both. On such a bar
      // the up and down triggers can both fire if one Schaff line turns up while the other turns
      // down.
      if (((FloatTimeInfo)vecTCD.elementAt(i)).m_fVal >= ((FloatTimeInfo)vecTCD.elementAt(i-1)).m_fVal)
        bTCDRising = true;
      else
        bTCDRising = false;
      if (((FloatTimeInfo)vecTRSI.elementAt(i)).m_fVal >= ((FloatTimeInfo)vecTRSI.elementAt(i-1)).m_fVal)
        bTRSIRising = true;
      else
        bTRSIRising = false;
      if (((FloatTimeInfo)vecTCD.elementAt(i)).m_fVal <= ((FloatTimeInfo)vecTCD.elementAt(i-1)).m_fVal)
        bTCDFailing = true;
      else
        bTCDFailing = false;
      if (((FloatTimeInfo)vecTRSI.elementAt(i)).m_fVal <= ((FloatTimeInfo)vecTRSI.elementAt(i-1)).m_fVal)
        bTRSIFailing = true;
      else
        bTRSIFailing = false;

      // A turn needs i - 2, which is why the loop starts at 2. The thresholds here are 35 and 65,
      // looser than the 25/75 and 30/70 used in the single-line triggers.
      if (((FloatTimeInfo)vecShaffTC1.elementAt(i)).m_fVal > ((FloatTimeInfo)vecShaffTC1.elementAt(i-1)).m_fVal &&
          ((FloatTimeInfo)vecShaffTC1.elementAt(i-1)).m_fVal < 35 &&
          ((FloatTimeInfo)vecShaffTC1.elementAt(i-1)).m_fVal <= ((FloatTimeInfo)vecShaffTC1.elementAt(i-2)).m_fVal)
        bSTC1TurnUp = true;
      if (((FloatTimeInfo)vecShaffTC.elementAt(i)).m_fVal > ((FloatTimeInfo)vecShaffTC.elementAt(i-1)).m_fVal &&
          ((FloatTimeInfo)vecShaffTC.elementAt(i-1)).m_fVal < 35 &&
          ((FloatTimeInfo)vecShaffTC.elementAt(i-1)).m_fVal <= ((FloatTimeInfo)vecShaffTC.elementAt(i-2)).m_fVal)
        bSTCTurnUp = true;
      if (((FloatTimeInfo)vecShaffTC1.elementAt(i)).m_fVal < ((FloatTimeInfo)vecShaffTC1.elementAt(i-1)).m_fVal &&
          ((FloatTimeInfo)vecShaffTC1.elementAt(i-1)).m_fVal > 65 &&
          ((FloatTimeInfo)vecShaffTC1.elementAt(i-1)).m_fVal >= ((FloatTimeInfo)vecShaffTC1.elementAt(i-2)).m_fVal)
        bSTC1TurnDn = true;
      if (((FloatTimeInfo)vecShaffTC.elementAt(i)).m_fVal < ((FloatTimeInfo)vecShaffTC.elementAt(i-1)).m_fVal &&
          ((FloatTimeInfo)vecShaffTC.elementAt(i-1)).m_fVal > 65 &&
          ((FloatTimeInfo)vecShaffTC.elementAt(i-1)).m_fVal >= ((FloatTimeInfo)vecShaffTC.elementAt(i-2)).m_fVal)
        bSTCTurnDn = true;

      if (bTCDRising && bTRSIRising && (bSTC1TurnUp || bSTCTurnUp)) {
        ft = new FloatTimeInfo(1, sTime);
        vecSchaffTCTC1TriggerUp.setElementAt(ft, i);
      }
      if (bTCDFailing && bTRSIFailing && (bSTC1TurnDn || bSTCTurnDn)) {
        ft = new FloatTimeInfo(1, sTime);
        vecSchaffTCTC1TriggerDown.setElementAt(ft, i);
      }
    }

    return true;
  }

  /*
   iPeriodST:    period for the ShortTerm mid line position. It is also the shift
                 of the delay line and of the future spans. Caution: iPeriodST must be
                 smaller than iPeriodSpanB.
   iPeriodTL:    period for the TermLoop mid line position.
   iPeiordDL:    delay period, only checked to be positive.
   iPeirodSpanA: span A period, only checked to be positive.
   iPeriodSpanB: period of the high/low range for future span 2.

   vecST: given period, iPeriodST, the short term result values.

   vecTL: given period, iPeriodTL, the term loop result values.

   vecDL: the price iPeriodST - 1 bars later, 0 past the end of the data.

   vecSpan1: given period, iPeriodST and iPeriodTL, the future result values 1.

   vecSpan2: given period, iPeriodSpanB, the future result values 2.
   */
  public static boolean ichimoku(Vector vecTickInfo, Vector vecPrevTickInfo,
      int iPeriodST, int iPeriodTL, int iPeiordDL, int iPeirodSpanA, int iPeriodSpanB,
      Vector vecST, Vector vecTL, Vector vecDL, Vector vecSpan1, Vector vecSpan2) {
    if (vecTickInfo == null || vecPrevTickInfo == null ||
        vecST == null || vecTL == null || vecDL == null || vecSpan1 == null || vecSpan2 == null ||
        iPeriodST <= 0 || iPeriodTL <= 0 || iPeiordDL <= 0 ||
        iPeirodSpanA <= 0 || iPeriodSpanB <= 0)
      return false;

    int i;
    int n = vecTickInfo.size();
    int nPrev = vecPrevTickInfo.size();

    // Keeping iPeriodST below iPeriodSpanB keeps the short-term window start, i - iPeriodST + 1,
    // at index 1 or more.
    if (iPeriodST >= iPeriodSpanB) {
      return false;
    }
    if (nPrev < iPeriodSpanB + iPeriodST)
      return false;

    Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iPeriodSpanB + iPeriodST);
    if (vecAll == null)
      return false;
    ChartTickInfo ct;
    FloatTimeInfo ft;
    String sTime;
    float fhi = 0;
    float flo = 0;
    // Highs start at 0 and lows at 999999, so the window extremes assume prices between those
    // bounds.
    float flo52 = 999999;
    float fhi52 = 0;
    float flo26 = 999999;
    float fhi26 = 0;
    float flo9 = 999999;
    float fhi9 = 0;
    // i runs from iPeriodSpanB to n + iPeriodSpanB + iPeriodST - 1. vecST, vecTL and vecDL take
    // entries only from iPeriodSpanB + iPeriodST on, so they get n each. vecSpan1 and vecSpan2
    // take entries only up to iPeriodSpanB + n, so they get n + 1. The reads below reach index n +
    // iPeriodSpanB + iPeriodST - 1, so vecAll must hold at least n + iPeriodSpanB + iPeriodST
    // entries.
    for (i = iPeriodSpanB; i < n + iPeriodSpanB + iPeriodST; i++) {
      fhi9 = 0;
      fhi26 = 0;
      fhi52 = 0;
      flo9 = 999999;
      flo26 = 999999;
      flo52 = 999999;
      sTime = ((ChartTickInfo) vecAll.elementAt(i)).m_sTime;

      // last iPeriodSpanB span of data
      for (int k = i - iPeriodSpanB + 1; k <= i; k++) {
        ct = (ChartTickInfo) vecAll.elementAt(k);
        fhi = ct.m_fHigh;
        flo = ct.m_fLow;
        if (fhi > fhi52)
          fhi52 = fhi;
        if (flo < flo52)
          flo52 = flo;
      }
      for (int k = i - iPeriodST + 1; k <= i; k++) {
        ct = (ChartTickInfo) vecAll.elementAt(k);
        fhi = ct.m_fHigh;
        flo = ct.m_fLow;
        if (fhi > fhi26)
          fhi26 = fhi;
        if (flo < flo26)
          flo26 = flo;
      }
      // This window starts at i - iPeriodTL + 1. With i starting at iPeriodSpanB, it stays in
      // range only while iPeriodTL <= iPeriodSpanB + 1.
      for (int k = i - iPeriodTL + 1; k <= i; k++) {
        ct = (ChartTickInfo) vecAll.elementAt(k);
        fhi = ct.m_fHigh;
        flo = ct.m_fLow;
        if (fhi > fhi9)
          fhi9 = fhi;
        if (flo < flo9)
          flo9 = flo;
      }

      float fST = (fhi26 + flo26) / 2;
      float fTL = (fhi9 + flo9) / 2;
      if (i >= iPeriodSpanB + iPeriodST) {
        ft = new FloatTimeInfo(fST, sTime);
        vecST.addElement(ft);
      }
      if (i >= iPeriodSpanB + iPeriodST) {
        ft = new FloatTimeInfo(fTL, sTime);
        vecTL.addElement(ft);
      }
      // sTime for vecDL still remains of iPeriodSpanB original data
      if (i >= iPeriodSpanB + iPeriodST) {
        // The delay line reads ahead to bar i + iPeriodST - 1, so the last iPeriodST - 1 entries
        // have nothing to read and get 0. For example, iPeriodST 26 gives 25 trailing zeros.
        if (i <= n + iPeriodSpanB) {
          float fClose26 = ((ChartTickInfo) vecAll.elementAt(i + iPeriodST - 1)).m_fCalc;
          ft = new FloatTimeInfo(fClose26, sTime);
          vecDL.addElement(ft);
        } else {
          ft = new FloatTimeInfo(0, sTime);
          vecDL.addElement(ft);
        }
      }
      // sTime for vecSpan1 & vecSpan2 need be replaced to "future time":
      // shift to right a known fix time period of iPeriodST
      if (i <= iPeriodSpanB + n) {
        // The time is taken from the bar iPeriodST - 1 ahead. At the last i, iPeriodSpanB + n,
        // this reads the final entry of vecAll.
        sTime = ((ChartTickInfo) vecAll.elementAt(i + iPeriodST - 1)).m_sTime;
        ft = new FloatTimeInfo((fST + fTL) / 2, sTime);
        vecSpan1.addElement(ft);
        ft = new FloatTimeInfo((fhi52 + flo52) / 2, sTime);
        vecSpan2.addElement(ft);
      }
    }

    return true;
  }

  // MEMA (Modified EMA)
  //
  // the average of the prices of the first iPeriod is used
  // as the starting EMA value.
  //
  public static boolean calcMEMA(Vector vecTickInfo, Vector vecPrevTickInfo,
                                 int iPeriod, Vector vecMEMA) {
    if (vecTickInfo == null || vecPrevTickInfo == null || iPeriod <= 0 ||
        vecMEMA == null) {
      // m_sError is set only for bad arguments. Later failures return false and leave it as it
      // was.
      m_sError = m_sErrors[0];
      return false;
    }

    Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iPeriod);
    if (vecAll == null)
      return false;

    int i;
    int n = vecTickInfo.size();
    int nPrev = vecPrevTickInfo.size();
    float fSum = 0;
    float fMEMA;
    if (nPrev < iPeriod)
      return false;

    float fPrice = 0;
    String sTime = null;
    Object o;
    // The seed is the plain average of the first iPeriod entries. Entries may be ChartTickInfo,
    // read through m_fCalc, or FloatTimeInfo, read through m_fVal, so another indicator's output
    // can be fed in. An entry of any other type reuses the previous price and time.
    for (i = 0; i < iPeriod; i++) {
      o = vecAll.elementAt(i);
      if (o instanceof ChartTickInfo) {
        fPrice = ((ChartTickInfo)vecAll.elementAt(i)).m_fCalc;
      }
      else if (o instanceof FloatTimeInfo) {
        fPrice = ((FloatTimeInfo)vecAll.elementAt(i)).m_fVal;
      }
      fSum += fPrice;
    }
    fMEMA = fSum / iPeriod;
    for (i = iPeriod; i < n + iPeriod; i++) {
      o = vecAll.elementAt(i);
      if (o instanceof ChartTickInfo) {
        fPrice = ((ChartTickInfo)vecAll.elementAt(i)).m_fCalc;
        sTime = ((ChartTickInfo) vecAll.elementAt(i)).m_sTime;
      }
      else if (o instanceof FloatTimeInfo) {
        fPrice = ((FloatTimeInfo)vecAll.elementAt(i)).m_fVal;
        sTime = ((FloatTimeInfo)vecAll.elementAt(i)).m_sTime;
      }
      // The smoothing factor is 1 / iPeriod. For example, with iPeriod 4, MEMA 10 and price 14,
      // the new MEMA is 10 + 4 / 4 = 11.
      fMEMA += (fPrice - fMEMA)/iPeriod;
      vecMEMA.addElement(new FloatTimeInfo(fMEMA, sTime));
    }

    return true;
  }

  /*
   DPO (Detrended Price Oscillator)
   The price relative to a moving average that is shifted back by
   iPeriod / 2 + 1 bars.
   */
  public static boolean calcDPO(Vector vecTickInfo, Vector vecPrevTickInfo,
    int iPeriod, Vector vecDPO) {
    if (vecTickInfo == null || vecPrevTickInfo == null || iPeriod <= 0 ||
        vecDPO == null) {
      m_sError = m_sErrors[0];
      return false;
    }

    int i;
    int nPrev = vecPrevTickInfo.size();
    // With iPeriod 20, the shift is 11 bars, so 31 prev bars are needed.
    int iDPO = iPeriod / 2 + 1;

    if (nPrev < iPeriod + iDPO)
      return false;

    // use half period for shifting
    Vector vecAllMA = createAll(vecTickInfo, vecPrevTickInfo, iDPO);
    if (vecAllMA == null)
      return false;
    Vector vecPrevMA = new Vector();
    // The prev data for the MA drops its last iDPO bars, matching the iDPO bars handed to
    // createAll, so the MA runs iDPO bars behind vecTickInfo.
    for (i = 0; i < nPrev - iDPO; i++) {
      vecPrevMA.addElement(vecPrevTickInfo.elementAt(i));
    }

    Vector vecMA = new Vector();
    Vector vecSTD = new Vector();
    calcMA(vecAllMA, vecPrevMA, iPeriod, vecMA, vecSTD);
    FloatTimeInfo ft;
    String sTime;
    float fDPO;
    float fMA;
    for (i = 0; i < vecTickInfo.size(); i++) {
      sTime = ( (ChartTickInfo) vecTickInfo.elementAt(i)).m_sTime;
      // vecMA must hold at least as many entries as vecTickInfo; only the first n are read.
      fMA = ( (FloatTimeInfo) vecMA.elementAt(i)).m_fVal;
      fDPO = ( (ChartTickInfo) vecTickInfo.elementAt(i)).m_fCalc - fMA;
      ft = new FloatTimeInfo(fDPO, sTime);
      vecDPO.addElement(ft);
    }

    return true;
  }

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
			
			float fSMA = fSum / (float)iPeriod;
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
			
			float fSMA = fSum / (float)iPeriod;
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
			float fPrev = ((FloatTimeInfo)vecB.elementAt(i - 1)).m_fVal;
			
			if (fPrev == 0f) {
				vecBuy.addElement((FloatTimeInfo)vecB.elementAt(i));
			}
			else {
				vecBuy.addElement(new FloatTimeInfo(0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
			}
			
			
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
			float fPrev = ((FloatTimeInfo)vecB.elementAt(i - 1)).m_fVal;
			
			if (fPrev == 0f) {
				vecBuy.addElement((FloatTimeInfo)vecB.elementAt(i));
			}
			else {
				vecBuy.addElement(new FloatTimeInfo(0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
			}
			
			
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

	/**
	 * Calculate Optimized Buy and Sell Signal
	 * @param vecTickInfo Vector [in]
	 * @param vecPrevTickInfo Vector [in]
	 * @param vecBuy Vector [out]
	 * @param vecSell Vector [out] 
	 * @return true if the signals were calculated
	 */
	public static boolean signalOptimizer4(Vector vecTickInfo, Vector vecPrevTickInfo,
											Vector vecBuy, Vector vecSell)
	{
		// Returns false before touching the outputs. Results are appended, so vecBuy and vecSell
		// should be empty on entry, because the later passes read them from index 0 alongside
		// vecTickInfo.
		if (vecTickInfo == null || vecPrevTickInfo == null || vecBuy == null || vecSell == null) 
			return false;
		
		int i,j;
		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		
		// Fewer than 40 earlier ticks counts as too little history, and the outputs stay
		// unchanged. An empty vecTickInfo still returns true, with empty outputs.
		if (nPrev < 40) 
			return false;
		
		Vector vecWMA2 = new Vector();
		Vector vecWMA8 = new Vector();
		Vector vecCCI10 = new Vector();
		Vector vecMomentum12 = new Vector();
		Vector vecSlow_K = new Vector();
		Vector vecSlow_D = new Vector();
		Vector vecEXP26 = new Vector(); 

		calcWMA(vecTickInfo, vecPrevTickInfo, 2, vecWMA2);
		calcWMA(vecTickInfo, vecPrevTickInfo, 8, vecWMA8);
		calcCCI(vecTickInfo, vecPrevTickInfo, 10, vecCCI10);
		calcMomentum(vecTickInfo, vecPrevTickInfo, 12, vecMomentum12);
		calcSlowKD(vecTickInfo, vecPrevTickInfo, 4, 8, 5, vecSlow_K, vecSlow_D);
		calcEMA2(vecTickInfo, vecPrevTickInfo, 26, vecEXP26);

		Vector vecB = new Vector();
		Vector vecS = new Vector();

		// Relies on every indicator vector holding at least n entries, aligned by index with
		// vecTickInfo. A shorter one makes elementAt throw ArrayIndexOutOfBoundsException.
		for (i = 0; i < n; i++) {
			String sTime = ((FloatTimeInfo)vecWMA2.elementAt(i)).m_sTime;
			float fWMA2 = ((FloatTimeInfo)vecWMA2.elementAt(i)).m_fVal;    
			float fWMA8 = ((FloatTimeInfo)vecWMA8.elementAt(i)).m_fVal;
			float fCCI10 = ((FloatTimeInfo)vecCCI10.elementAt(i)).m_fVal;
			float fMomentum12 = ((FloatTimeInfo)vecMomentum12.elementAt(i)).m_fVal;
			float fSlowK485 = ((FloatTimeInfo)vecSlow_K.elementAt(i)).m_fVal;
			float fSlowD485 = ((FloatTimeInfo)vecSlow_D.elementAt(i)).m_fVal;
			
			// A raw buy needs all four indicators bullish at once. The sell test below is the
			// strict mirror, so a tick never carries both, and a tie on any value gives neither.
			if (fWMA2 > fWMA8 && fCCI10 > 0.0f && fMomentum12 > 0.0f
				&& fSlowK485 > fSlowD485) {
				vecB.addElement(new FloatTimeInfo(1.0f, sTime));
			} else {
				vecB.addElement(new FloatTimeInfo(0.0f, sTime));
			}
			
			if (fWMA2 < fWMA8 && fCCI10 < 0.0f && fMomentum12 < 0.0f
				&& fSlowK485 < fSlowD485) {
				vecS.addElement(new FloatTimeInfo(1.0f, sTime));
			} else {
				vecS.addElement(new FloatTimeInfo(0.0f, sTime));
			}
			
		}
		
		// The raw flags in vecB and vecS decide what came last, not the filtered outputs. So a raw
		// buy rejected by the EMA filter still counts as the previous buy.
		for (i = 0; i < n; i++) {
			// The backward scan stops at the nearest tick with a raw buy or sell. For i = 0, or
			// with no earlier signal, both flags stay false and the new signal is kept unfiltered.
			boolean bLastSell=false;
			boolean bLastBuy=false;
			//check last 1 buy/sell
			for (j = i-1; j >= 0; j--) {
				if (((FloatTimeInfo)vecB.elementAt(j)).m_fVal == 1.0f) {
					bLastBuy = true;
					break;
				}
				if (((FloatTimeInfo)vecS.elementAt(j)).m_fVal == 1.0f) {
					bLastSell = true;
					break;
				}
			}
			
			float fSig = ((FloatTimeInfo)vecB.elementAt(i)).m_fVal;			
			float fHigh = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fHigh;
			float fLow = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fLow;
			float fEXP26 = ((FloatTimeInfo)vecEXP26.elementAt(i)).m_fVal;
			
			// A buy after a sell is always kept. A buy after another buy is kept only if the
			// tick's high is above EMA26, and the middle branch is reached only with bLastBuy
			// true.
			if (fSig == 1.0f) {
				if (bLastSell) {
					vecBuy.addElement(new FloatTimeInfo(1.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
				} else if (bLastBuy || bLastSell) {
					//repeated buy: only if the high is above the EMA
					if (fHigh > fEXP26) {
						vecBuy.addElement(new FloatTimeInfo(1.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
					} else {
						vecBuy.addElement(new FloatTimeInfo(0.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
					}
				} else {
					vecBuy.addElement(new FloatTimeInfo(1.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
				}
			} else {
				vecBuy.addElement(new FloatTimeInfo(0.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
			}
			
			fSig = ((FloatTimeInfo)vecS.elementAt(i)).m_fVal;
			// This mirrors the buy rule: after a buy the sell is kept, and after another sell it
			// needs the low below EMA26. Times are taken from vecB, which holds the same time as
			// vecS at each index.
			if (fSig == 1.0f) {
				if (bLastBuy) {
					vecSell.addElement(new FloatTimeInfo(1.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
				} else if (bLastBuy || bLastSell) {
					//repeated sell: only if the low is below the EMA
					if (fLow < fEXP26) {
						vecSell.addElement(new FloatTimeInfo(1.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
					} else {
						vecSell.addElement(new FloatTimeInfo(0.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
					}
				} else {
					vecSell.addElement(new FloatTimeInfo(1.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
				}
			} else {
				vecSell.addElement(new FloatTimeInfo(0.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
			}
		}
		
		// Each kept signal clears same-side signals on the next 9 ticks (j = i+1 .. i+9) and stops
		// at the first opposite signal. Changes are made in place, so a signal already cleared
		// does not clear further ones when i reaches it. With n <= 10 this pass does nothing.
		for (i = 0; i < n-10; i++) {
			float fSell = 0.0f;
			float fBuy = 0.0f;
			
			fBuy = ((FloatTimeInfo)vecBuy.elementAt(i)).m_fVal;
			// Buy is handled before sell at the same index, but a tick cannot hold both, so the
			// order does not change the result.
			if (fBuy == 1.0f) {
				for (j = i+1; j < i+10; j++) {
					fSell = ((FloatTimeInfo)vecSell.elementAt(j)).m_fVal;
					if (fSell == 1.0f) {
						//an sell signal occ
						break;
					} else {
						((FloatTimeInfo)vecBuy.elementAt(j)).m_fVal = 0.0f;
					}
				}				
			}
			
			fSell = 0.0f;
			fBuy = 0.0f;
			fSell = ((FloatTimeInfo)vecSell.elementAt(i)).m_fVal;
			if (fSell == 1.0f) {
				for (j = i+1; j < i+10; j++) {
					fBuy = ((FloatTimeInfo)vecBuy.elementAt(j)).m_fVal;
					if (fBuy == 1.0f) {
						//an buy signal occ
						break;
					} else {
						((FloatTimeInfo)vecSell.elementAt(j)).m_fVal = 0.0f;
					}
				}				
			}
		}
		
		// This covers the last 10 ticks, and their windows run to the end of the series. For n =
		// 25, the pass above runs i = 0..14 (reaching tick 23) and this one runs i = 15..24.
		// Math.max keeps the start at 0 when n < 10.
		for (i = Math.max(0, n-10); i < n; i++) {
			float fSell = 0.0f;
			float fBuy = 0.0f;			
			
			fBuy = ((FloatTimeInfo)vecBuy.elementAt(i)).m_fVal;
			if (fBuy == 1.0f) {
				for (j = i+1; j < n; j++) {
					fSell = ((FloatTimeInfo)vecSell.elementAt(j)).m_fVal;
					if (fSell == 1.0f) {
						//an sell signal occ
						break;
					} else {
						((FloatTimeInfo)vecBuy.elementAt(j)).m_fVal = 0.0f;
					}
				}				
			}
			
			fSell = ((FloatTimeInfo)vecSell.elementAt(i)).m_fVal;
			if (fSell == 1.0f) {
				for (j = i+1; j < n; j++) {
					fBuy = ((FloatTimeInfo)vecBuy.elementAt(j)).m_fVal;
					if (fBuy == 1.0f) {
						//an buy signal occ
						break;
					} else {
						((FloatTimeInfo)vecSell.elementAt(j)).m_fVal = 0.0f;
					}
				}				
			}
		}		
		return true;
	
	}//end of fun

	/**
	 * Calculate Optimized Buy and Sell Signal
	 * @param vecTickInfo Vector [in]
	 * @param vecPrevTickInfo Vector [in]
	 * @param vecBuy Vector [out]
	 * @param vecSell Vector [out] 
	 * @return true if the signals were calculated
	 */
	public static boolean signalOptimizer5(Vector vecTickInfo, Vector vecPrevTickInfo,
											Vector vecBuy, Vector vecSell)
	{
		// Same flow as signalOptimizer4 without the momentum condition. The raw signals use only
		// WMA2 against WMA8, CCI10 and slow K/D.
		if (vecTickInfo == null || vecPrevTickInfo == null || vecBuy == null || vecSell == null) 
			return false;
		
		int i,j;
		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		
		// Fewer than 40 earlier ticks returns false and leaves the outputs untouched.
		if (nPrev < 40) 
			return false;
		
		Vector vecWMA2 = new Vector();
		Vector vecWMA8 = new Vector();
		Vector vecCCI10 = new Vector();
		Vector vecSlow_K = new Vector();
		Vector vecSlow_D = new Vector();
		Vector vecEXP26 = new Vector(); 

		calcWMA(vecTickInfo, vecPrevTickInfo, 2, vecWMA2);
		calcWMA(vecTickInfo, vecPrevTickInfo, 8, vecWMA8);
		calcCCI(vecTickInfo, vecPrevTickInfo, 10, vecCCI10);
		calcSlowKD(vecTickInfo, vecPrevTickInfo, 4, 8, 5, vecSlow_K, vecSlow_D);
		calcEMA2(vecTickInfo, vecPrevTickInfo, 26, vecEXP26);

		Vector vecB = new Vector();
		Vector vecS = new Vector();

		for (i = 0; i < n; i++) {
			String sTime = ((FloatTimeInfo)vecWMA2.elementAt(i)).m_sTime;
			float fWMA2 = ((FloatTimeInfo)vecWMA2.elementAt(i)).m_fVal;    
			float fWMA8 = ((FloatTimeInfo)vecWMA8.elementAt(i)).m_fVal;
			float fCCI10 = ((FloatTimeInfo)vecCCI10.elementAt(i)).m_fVal;			
			float fSlowK485 = ((FloatTimeInfo)vecSlow_K.elementAt(i)).m_fVal;
			float fSlowD485 = ((FloatTimeInfo)vecSlow_D.elementAt(i)).m_fVal;
			
			// Only three conditions must agree, so raw signals fall on a superset of the ticks
			// signalOptimizer4 marks.
			if (fWMA2 > fWMA8 && fCCI10 > 0.0f 
				&& fSlowK485 > fSlowD485) {
				vecB.addElement(new FloatTimeInfo(1.0f, sTime));
			} else {
				vecB.addElement(new FloatTimeInfo(0.0f, sTime));
			}
			
			if (fWMA2 < fWMA8 && fCCI10 < 0.0f 
				&& fSlowK485 < fSlowD485) {
				vecS.addElement(new FloatTimeInfo(1.0f, sTime));
			} else {
				vecS.addElement(new FloatTimeInfo(0.0f, sTime));
			}
			
		}
		
		// Raw flags, not the filtered outputs, decide whether the previous signal was a buy or a
		// sell.
		for (i = 0; i < n; i++) {
			boolean bLastSell=false;
			boolean bLastBuy=false;
			//check last 1 buy/sell
			for (j = i-1; j >= 0; j--) {
				if (((FloatTimeInfo)vecB.elementAt(j)).m_fVal == 1.0f) {
					bLastBuy = true;
					break;
				}
				if (((FloatTimeInfo)vecS.elementAt(j)).m_fVal == 1.0f) {
					bLastSell = true;
					break;
				}
			}
			
			float fSig = ((FloatTimeInfo)vecB.elementAt(i)).m_fVal;			
			float fHigh = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fHigh;
			float fLow = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fLow;
			float fEXP26 = ((FloatTimeInfo)vecEXP26.elementAt(i)).m_fVal;
			
			if (fSig == 1.0f) {
				if (bLastSell) {
					vecBuy.addElement(new FloatTimeInfo(1.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
				} else if (bLastBuy || bLastSell) {
					//repeated buy: only if the high is above the EMA
					if (fHigh > fEXP26) {
						vecBuy.addElement(new FloatTimeInfo(1.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
					} else {
						vecBuy.addElement(new FloatTimeInfo(0.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
					}
				} else {
					vecBuy.addElement(new FloatTimeInfo(1.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
				}
			} else {
				vecBuy.addElement(new FloatTimeInfo(0.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
			}
			
			fSig = ((FloatTimeInfo)vecS.elementAt(i)).m_fVal;
			if (fSig == 1.0f) {
				if (bLastBuy) {
					vecSell.addElement(new FloatTimeInfo(1.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
				} else if (bLastBuy || bLastSell) {
					//repeated sell: only if the low is below the EMA
					if (fLow < fEXP26) {
						vecSell.addElement(new FloatTimeInfo(1.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
					} else {
						vecSell.addElement(new FloatTimeInfo(0.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
					}
				} else {
					vecSell.addElement(new FloatTimeInfo(1.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
				}
			} else {
				vecSell.addElement(new FloatTimeInfo(0.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
			}
		}
		
		// The 9-tick suppression window runs only when n > 10. The pass below handles the last 10
		// ticks up to the end of the series.
		for (i = 0; i < n-10; i++) {
			float fSell = 0.0f;
			float fBuy = 0.0f;
			
			fBuy = ((FloatTimeInfo)vecBuy.elementAt(i)).m_fVal;
			if (fBuy == 1.0f) {
				for (j = i+1; j < i+10; j++) {
					fSell = ((FloatTimeInfo)vecSell.elementAt(j)).m_fVal;
					if (fSell == 1.0f) {
						//an sell signal occ
						break;
					} else {
						((FloatTimeInfo)vecBuy.elementAt(j)).m_fVal = 0.0f;
					}
				}				
			}
			
			fSell = 0.0f;
			fBuy = 0.0f;
			fSell = ((FloatTimeInfo)vecSell.elementAt(i)).m_fVal;
			if (fSell == 1.0f) {
				for (j = i+1; j < i+10; j++) {
					fBuy = ((FloatTimeInfo)vecBuy.elementAt(j)).m_fVal;
					if (fBuy == 1.0f) {
						//an buy signal occ
						break;
					} else {
						((FloatTimeInfo)vecSell.elementAt(j)).m_fVal = 0.0f;
					}
				}				
			}
		}
		
		for (i = Math.max(0, n-10); i < n; i++) {
			float fSell = 0.0f;
			float fBuy = 0.0f;			
			
			fBuy = ((FloatTimeInfo)vecBuy.elementAt(i)).m_fVal;
			if (fBuy == 1.0f) {
				for (j = i+1; j < n; j++) {
					fSell = ((FloatTimeInfo)vecSell.elementAt(j)).m_fVal;
					if (fSell == 1.0f) {
						//an sell signal occ
						break;
					} else {
						((FloatTimeInfo)vecBuy.elementAt(j)).m_fVal = 0.0f;
					}
				}				
			}
			
			fSell = ((FloatTimeInfo)vecSell.elementAt(i)).m_fVal;
			if (fSell == 1.0f) {
				for (j = i+1; j < n; j++) {
					fBuy = ((FloatTimeInfo)vecBuy.elementAt(j)).m_fVal;
					if (fBuy == 1.0f) {
						//an buy signal occ
						break;
					} else {
						((FloatTimeInfo)vecSell.elementAt(j)).m_fVal = 0.0f;
					}
				}				
			}
		}		
		return true;
	
	}//end of fun

	/**
	 * Calculate Optimized Buy and Sell Signal
	 * @param vecTickInfo Vector [in]
	 * @param vecPrevTickInfo Vector [in]
	 * @param vecBuy Vector [out]
	 * @param vecSell Vector [out] 
	 * @return true if the signals were calculated
	 */
	public static boolean signalOptimizer6(Vector vecTickInfo, Vector vecPrevTickInfo,
											Vector vecBuy, Vector vecSell)
	{
		// Same flow as signalOptimizer4, but the trend line is WMA10 and momentum looks back 7
		// ticks.
		if (vecTickInfo == null || vecPrevTickInfo == null || vecBuy == null || vecSell == null) 
			return false;
		
		int i,j;
		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		
		// Fewer than 40 earlier ticks returns false and leaves the outputs untouched.
		if (nPrev < 40) 
			return false;
		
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

		for (i = 0; i < n; i++) {
			String sTime = ((FloatTimeInfo)vecWMA2.elementAt(i)).m_sTime;
			float fWMA2 = ((FloatTimeInfo)vecWMA2.elementAt(i)).m_fVal;    
			float fWMA10 = ((FloatTimeInfo)vecWMA10.elementAt(i)).m_fVal;
			float fCCI10 = ((FloatTimeInfo)vecCCI10.elementAt(i)).m_fVal;
			float fMomentum7 = ((FloatTimeInfo)vecMomentum7.elementAt(i)).m_fVal;
			float fSlowK485 = ((FloatTimeInfo)vecSlow_K.elementAt(i)).m_fVal;
			float fSlowD485 = ((FloatTimeInfo)vecSlow_D.elementAt(i)).m_fVal;
			
			// All four conditions must hold, and the sell test mirrors them strictly, so no tick
			// gets both raw signals.
			if (fWMA2 > fWMA10 && fCCI10 > 0.0f && fMomentum7 > 0.0f
				&& fSlowK485 > fSlowD485) {
				vecB.addElement(new FloatTimeInfo(1.0f, sTime));
			} else {
				vecB.addElement(new FloatTimeInfo(0.0f, sTime));
			}
			
			if (fWMA2 < fWMA10 && fCCI10 < 0.0f && fMomentum7 < 0.0f
				&& fSlowK485 < fSlowD485) {
				vecS.addElement(new FloatTimeInfo(1.0f, sTime));
			} else {
				vecS.addElement(new FloatTimeInfo(0.0f, sTime));
			}
			
		}
		
		for (i = 0; i < n; i++) {
			boolean bLastSell=false;
			boolean bLastBuy=false;
			//check last 1 buy/sell
			for (j = i-1; j >= 0; j--) {
				if (((FloatTimeInfo)vecB.elementAt(j)).m_fVal == 1.0f) {
					bLastBuy = true;
					break;
				}
				if (((FloatTimeInfo)vecS.elementAt(j)).m_fVal == 1.0f) {
					bLastSell = true;
					break;
				}
			}
			
			float fSig = ((FloatTimeInfo)vecB.elementAt(i)).m_fVal;			
			float fHigh = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fHigh;
			float fLow = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fLow;
			float fEXP26 = ((FloatTimeInfo)vecEXP26.elementAt(i)).m_fVal;
			
			// Buys after a sell are kept, and repeated buys need the high above EMA26.
			if (fSig == 1.0f) {
				if (bLastSell) {
					vecBuy.addElement(new FloatTimeInfo(1.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
				} else if (bLastBuy || bLastSell) {
					//repeated buy: only if the high is above the EMA
					if (fHigh > fEXP26) {
						vecBuy.addElement(new FloatTimeInfo(1.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
					} else {
						vecBuy.addElement(new FloatTimeInfo(0.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
					}
				} else {
					vecBuy.addElement(new FloatTimeInfo(1.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
				}
			} else {
				vecBuy.addElement(new FloatTimeInfo(0.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
			}
			
			fSig = ((FloatTimeInfo)vecS.elementAt(i)).m_fVal;
			if (fSig == 1.0f) {
				if (bLastBuy) {
					vecSell.addElement(new FloatTimeInfo(1.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
				} else if (bLastBuy || bLastSell) {
					//repeated sell: only if the low is below the EMA
					if (fLow < fEXP26) {
						vecSell.addElement(new FloatTimeInfo(1.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
					} else {
						vecSell.addElement(new FloatTimeInfo(0.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
					}
				} else {
					vecSell.addElement(new FloatTimeInfo(1.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
				}
			} else {
				vecSell.addElement(new FloatTimeInfo(0.0f, ((FloatTimeInfo)vecB.elementAt(i)).m_sTime));
			}
		}
		
		// Each kept signal clears same-side signals on up to 9 following ticks until an opposite
		// one appears, and the cleared ones then trigger nothing.
		for (i = 0; i < n-10; i++) {
			float fSell = 0.0f;
			float fBuy = 0.0f;
			
			fBuy = ((FloatTimeInfo)vecBuy.elementAt(i)).m_fVal;
			if (fBuy == 1.0f) {
				for (j = i+1; j < i+10; j++) {
					fSell = ((FloatTimeInfo)vecSell.elementAt(j)).m_fVal;
					if (fSell == 1.0f) {
						//an sell signal occ
						break;
					} else {
						((FloatTimeInfo)vecBuy.elementAt(j)).m_fVal = 0.0f;
					}
				}				
			}
			
			fSell = 0.0f;
			fBuy = 0.0f;
			fSell = ((FloatTimeInfo)vecSell.elementAt(i)).m_fVal;
			if (fSell == 1.0f) {
				for (j = i+1; j < i+10; j++) {
					fBuy = ((FloatTimeInfo)vecBuy.elementAt(j)).m_fVal;
					if (fBuy == 1.0f) {
						//an buy signal occ
						break;
					} else {
						((FloatTimeInfo)vecSell.elementAt(j)).m_fVal = 0.0f;
					}
				}				
			}
		}
		
		// The tail pass over the last 10 ticks checks up to tick n-1. Math.max stops a negative
		// start when n < 10.
		for (i = Math.max(0, n-10); i < n; i++) {
			float fSell = 0.0f;
			float fBuy = 0.0f;			
			
			fBuy = ((FloatTimeInfo)vecBuy.elementAt(i)).m_fVal;
			if (fBuy == 1.0f) {
				for (j = i+1; j < n; j++) {
					fSell = ((FloatTimeInfo)vecSell.elementAt(j)).m_fVal;
					if (fSell == 1.0f) {
						//an sell signal occ
						break;
					} else {
						((FloatTimeInfo)vecBuy.elementAt(j)).m_fVal = 0.0f;
					}
				}				
			}
			
			fSell = ((FloatTimeInfo)vecSell.elementAt(i)).m_fVal;
			if (fSell == 1.0f) {
				for (j = i+1; j < n; j++) {
					fBuy = ((FloatTimeInfo)vecBuy.elementAt(j)).m_fVal;
					if (fBuy == 1.0f) {
						//an buy signal occ
						break;
					} else {
						((FloatTimeInfo)vecSell.elementAt(j)).m_fVal = 0.0f;
					}
				}				
			}
		}		
		return true;
	
	}//end of fun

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

    //------------------------------------------------
    // PUBLIC STATIC METHODS - INDICATOR CALCULATION
    //------------------------------------------------



    //Stochastics = %K, %D

    /* -----------------------------------------------------------------------
    |  FUNCTION FXS_Stochastics                                                 */
    /*! \brief           Calculates both Percent K and Percent D of the
    |                    stochastics indicator. Refer to FXS_PercentK() and 
    |                    FXS_PercentD() for details on the input parameters. It
    |                    returns TRUE for success and FALSE for error. Invalid
    |                    parameters are reported in m_sError as well.         */
    /*
    |  PARAMETERS:                                                               */
    /*! \param vecTickInfo -            [IN] array of ChartTickInfo.
        \param vecPrevTickInfo -        [IN] array of ChartTickInfo.
        \param Length -                 [IN] 
        \param vecPK -                  [OUT] 
        \param vecPD -                  [OUT] 
    -------------------------------------------------------------------------- */

    static public boolean FXS_Stochastics(    Vector      vecTickInfo,              // TickData         
                                              Vector      vecPrevTickInfo,           // Previous TickData
                                              int         Length,                 // MANDATORY
                                              Vector      vecPK,   
                                              Vector      vecPD)
    {

        // Check inputed parameters 
        if ( (vecTickInfo == null || vecPrevTickInfo == null)   || 
            (vecPD == null || vecPK == null) ||
            (Length <= 0))  
        {
            m_sError = m_sErrors[0];  
            return(false);  
        }

        // Check for enough previous data
        int nPrev = vecPrevTickInfo.size();
        // Needs 5*Length previous ticks. A short history returns false without setting m_sError.
        if(nPrev < Length*5)
        {  
            return(false);  
        }


        // Both receive the same inputs, and their results are appended to vecPK and vecPD.
        FXS_PercentK( vecTickInfo, vecPrevTickInfo,   Length, vecPK);  
        FXS_PercentD( vecTickInfo, vecPrevTickInfo,  Length , vecPD);  

        return(true);
    }

    //------------------------------------------------------------------------
    // VIMA Length = Variable Index with Moving Average Length
    //------------------------------------------------------------------------  

    /* -----------------------------------------------------------------------
    |  FUNCTION VIMA_Length                                                     */
    /*! \brief           Calculates the VIMA lengths for the inputed parameters.
    |  PARAMETERS:                                                               */
    /*! \param vecTickInfo -       :[IN] array of ChartTickInfo. The tickdata is used
        for prices by this method.
    \param vecPrevTickInfo -       :[IN] array of ChartTickInfo. The Prev_tick data is used
        for prices by this method.
    \param MaxLength -             :[IN] is the maximum VIMA length
    \param Length -                :[IN] is the VIMA Length
    \param ShortVIMA -             :[IN] is the minimum/short VIMA length
    \param LongVIMA -              :[IN] is the maximum/long VIMA length
    \param vecVIMA_Length -        :[OUT] returned vector of VIMA length.
    -------------------------------------------------------------------------- */ 

    static public boolean VIMA_Length(         int			MaxLength,
                                              int			Length,
                                              int			ShortVIMA,
                                              int			LongVIMA,
                                              Vector        vecTickInfo, 
                                              Vector        vecPrevTickInfo,
                                              Vector        vecVIMA_Length)
    {

        //check parameters

        if ((vecTickInfo == null || vecPrevTickInfo == null)      || 
            (vecVIMA_Length == null)  ||	
            (MaxLength <= 0)                               || 
            (Length <= 0)                               ||
            (ShortVIMA <= 0)                            ||
            (LongVIMA <= 0))			
        {
            m_sError = m_sErrors[0];  
            return(false);  
        }


        int n = vecTickInfo.size();


        //check for valid range
        int nPrev = vecPrevTickInfo.size();// get the size of the prev ticks in to nPrev
        // The history required equals the count passed to createAll below, MaxLength + 2*Length.
        if(nPrev < Length*2+MaxLength)// number of the prev ticks available is less then the length we need.
        {
            return(false);
        }


        String sTime = null;
        float  NormDiff      = 0.0F;
        float  VIMAosc       = 0.0F;
        int    VIMA_Length   = 0;
        float  VIMAosc_Norm  = 0.0F;
        float  fMaxDiff      = 0.0F;
        float  fMinDiff      = 0.0F;
        float  Diff          = 0.0F;
        int    VIMALength_Range = 0;
        Vector vecVIMAosc = new Vector();

        Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, MaxLength+2*Length);  
        if (vecAll == null)
        {
            return(false); 
        }
        VIMALength_Range = LongVIMA - ShortVIMA;
        float VIMAosc_0 = 0.0F;
        float MaxDiff_0 = 0.0F;
        float MinDiff_0 = 0.0F;


        //calculate the superlong VIMAosc
        for(int i=Length+MaxLength; i<n+2*Length+MaxLength; i++)
        {
            // For each i the inner reads reach back to i-(MaxLength-1)-(Length-1), never below
            // index 2. The loop yields n+Length oscillator values, enough for the Length-wide
            // windows below.
            sTime = ((ChartTickInfo) vecAll.elementAt(i)).m_sTime;
            VIMAosc = 0.0F;

            // j starts at 1, so with MaxLength 1 the inner loop does not run and VIMAosc stays 0.
            for(int j = 1;j < MaxLength;j++)
            {
                fMaxDiff = -999999.0F;
                fMinDiff =  999999.0F;
                for(int k=0; k < Length; k++)
                {
                    Diff =   ((ChartTickInfo) vecAll.elementAt(i-k)).m_fCalc
                        - ((ChartTickInfo) vecAll.elementAt(i-j-k)).m_fCalc;
                    if(Diff > fMaxDiff)		fMaxDiff = Diff; 
                    if(Diff < fMinDiff)		fMinDiff = Diff;	
                }

                Diff =   ((ChartTickInfo) vecAll.elementAt(i)).m_fCalc -
                    ((ChartTickInfo) vecAll.elementAt(i-j)).m_fCalc;


                // when the osc is not defined, the previous value is kept
                if(fMaxDiff-fMinDiff > 0.0)		
                {
                    // NormDiff stays in [0,1] because the k = 0 difference is one of those the
                    // range was taken over. When the range is zero, NormDiff keeps its last value,
                    // even one from an earlier i.
                    NormDiff = (Diff-fMinDiff)/(fMaxDiff - fMinDiff);
                }

                // Summing MaxLength-1 such values puts VIMAosc in [0, MaxLength-1]. With MaxLength
                // 3 that is 0 to 2.
                VIMAosc = VIMAosc + NormDiff;	//oscillator
            }

            vecVIMAosc.addElement(new FloatTimeInfo(VIMAosc, sTime));		//superlong oscillator
        }

        // Emits one length per tick, n in all. Index i always has Length-1 earlier oscillator
        // values, so the window below starts at index 1 at the earliest.
        for(int i=Length; i<n+Length; i++)
        {
            MaxDiff_0 = -999999.0F;
            MinDiff_0 =  999999.0F;

            for(int j=i - Length+1; j<=i; j++)//go back 
            {
                VIMAosc_0 =  ((FloatTimeInfo)vecVIMAosc.elementAt(j)).m_fVal;	

                if(VIMAosc_0 > MaxDiff_0)	  
                {
                    MaxDiff_0 = VIMAosc_0;	
                }
                if(VIMAosc_0 < MinDiff_0)
                {
                    MinDiff_0 = VIMAosc_0;
                }
            }
            VIMAosc = ((FloatTimeInfo) vecVIMAosc.elementAt(i)).m_fVal;

            // Normalize the oscillator; when not defined, the previous value is kept
            if(MaxDiff_0 - MinDiff_0 > 0.0F)
            {
                // VIMAosc_Norm carries over from the previous i when the window is flat. It is 0
                // if the first window is flat, which gives ShortVIMA.
                VIMAosc_Norm = (VIMAosc - MinDiff_0)/(MaxDiff_0-MinDiff_0); 
            }

            // Scale the normalized oscillator into the VIMA length range
            VIMA_Length = ShortVIMA + Math.round(VIMAosc_Norm * VIMALength_Range);

            sTime = ((FloatTimeInfo) vecVIMAosc.elementAt(i)).m_sTime;

            // The result lies between ShortVIMA and LongVIMA. For example, ShortVIMA 3, LongVIMA 5
            // and norm 0.6 give 3 + round(1.2) = 4. If LongVIMA < ShortVIMA the range is negative
            // and the values still fall between the two.
            vecVIMA_Length.addElement(new Integer(VIMA_Length));
        }

        return(true);
    }

    /* -----------------------------------------------------------------------
    | FUNCTION VIMA_Avg                                                        
    |! Calculates the moving average of m_fCalc over the variable lengths
    |  returned by VIMA_Length().
    -------------------------------------------------------------------------- */     

    static public boolean VIMA_Avg(Vector vecTickInfo, Vector vecPrevTickInfo, int iLength, Vector vecVIMA_Avg)
    {

        if (vecTickInfo == null || vecPrevTickInfo == null || vecVIMA_Avg == null || iLength <= 0)			
        {
            m_sError = m_sErrors[0];                               
            return(false);  
        }

        int n = vecTickInfo.size();                                                           

        // check the length of vecPrevTickInfo
        int nPrev = vecPrevTickInfo.size();
        // 45 = 21*2 + 3, the history VIMA_Length needs with the fixed arguments passed below.
        if(nPrev < 45)
        {
            return(false);  
        }

        Vector vecVIMA_Length = new Vector();                                                   

        String sTime = null;
        int iMax_VIMA_Len = 0;
        int iVIMA_Len     = 0;
        float fSum        = 0.0F;

        // Arguments are MaxLength 3, Length 21, ShortVIMA 3 and LongVIMA iLength. VIMA_Length
        // needs Length*2 + MaxLength = 45 previous ticks, the figure checked above. Each returned
        // length lies between 3 and iLength, so it is at least 1.
        VIMA_Length( 3 , 21 , 3  , iLength , vecTickInfo , vecPrevTickInfo , vecVIMA_Length);       

        // find the longest VIMA length
        for (int i = 0 ; i < vecVIMA_Length.size() ; i++)                                           
        {                                                                                    
            // iMax_VIMA_Len stays 0 when no lengths were returned, as when n is 0.
            iVIMA_Len = ((Integer) vecVIMA_Length.elementAt(i)).intValue();
            if(iVIMA_Len > iMax_VIMA_Len)
            {
                iMax_VIMA_Len = iVIMA_Len;
            }
        }                                                                                    

        Vector vecAll = createAll( vecTickInfo, vecPrevTickInfo, iMax_VIMA_Len);  
        if (vecAll == null)
        {
            return(false); 
        }
        //Calculate the simple movingaverage 
        for (int i = iMax_VIMA_Len; i < iMax_VIMA_Len + n; i++)                                          
        {                                                                                    
            // vecVIMA_Length holds one entry per tick, so entry i - iMax_VIMA_Len pairs with
            // vecAll index i.
            sTime = ((ChartTickInfo) vecAll.elementAt(i)).m_sTime;               
            iVIMA_Len = ((Integer)vecVIMA_Length.elementAt(i - iMax_VIMA_Len)).intValue();
            fSum = 0.0F;

            // Averages the iVIMA_Len values ending at i, and an index below 0 repeats element 0.
            // The divisor is at least 1, as every length is.
            for(int j=i + 1 - iVIMA_Len; j<=i; j++)
            {
                if (j >= 0)
                    fSum += ((ChartTickInfo) vecAll.elementAt(j)).m_fCalc;
                else
                    fSum += ((ChartTickInfo) vecAll.elementAt(0)).m_fCalc;
            }   
            vecVIMA_Avg.addElement(new FloatTimeInfo(fSum/iVIMA_Len, sTime));
        }

        return(true);

    }

    /*-------------------------------------------------------------------------
     |FUNCTION FXS_RSI                                                         
     |RSI() = (100 * UpsMA / (UpsMA + DownsMA)). 
     |This function calculates the Relative Strength index of thevector of data
   -------------------------------------------------------------------------*/   

    static public boolean FXS_RSI(  Vector  vecTickInfo,
                                   Vector  vecPrevTickInfo,
                                   int		iPeriod,
                                   Vector  vecRSI)
    {
        // Check parameters for validity
        if ((vecTickInfo == null  || vecPrevTickInfo == null)  ||   
            (iPeriod <= 0)                            || 
            (vecRSI == null))                             
        {
            m_sError = m_sErrors[0];  
            return(false);
        }

        int n = vecTickInfo.size();

        // check the length of vecPrevTickInfo
        int nPrev = vecPrevTickInfo.size();
        if(nPrev < (iPeriod*2+1))
        {
            return(false);  
        }

        Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, 2*iPeriod+1);  
        if (vecAll == null)
        {
            return(false); 
        }
        // Local vars
        int i = 0;
        int j = 0;
        String sTime = null;
        Vector vecUA = new Vector(); 
        Vector vecDA = new Vector();
        Vector vecUpSum = new Vector();
        Vector vecDnSum = new Vector();
        float fUpAvg = 0.0F;
        float fDnAvg = 0.0F;
        float fDownSum = 0.0F;
        float fUpSum = 0.0F;

        //-------------------------------------------------------
        //Calculate the Upward (vecUA)  and downward (vecDA) price
        //moves
        //-------------------------------------------------------

        for(i = 1 ; i < vecAll.size(); i++)
        {  
            // vecUA and vecDA start at vecAll index 1, so their index m refers to vecAll index
            // m+1.
            sTime = ((ChartTickInfo) vecAll.elementAt(i)).m_sTime; 

            float fh = ((ChartTickInfo) vecAll.elementAt(i)).m_fHigh;
            float fl = ((ChartTickInfo) vecAll.elementAt(i)).m_fLow;
            float fh1 = ((ChartTickInfo) vecAll.elementAt(i-1)).m_fHigh;
            float fl1 = ((ChartTickInfo) vecAll.elementAt(i-1)).m_fLow;

            float fUA = 0.0F;
            float fDA = 0.0F;

            // A bar counts as an up move only when its high rises by more than its low falls, and
            // the reverse holds for a down move. For example, high +2 and low -1 give UA 2 and DA
            // 0. When the two moves are equal, both are 0.
            if(((fh-fh1) > 0.0F) && ((fh-fh1) > (fl1-fl) )) 
            {
                fUA = fh-fh1;
            }
            else 
            {
                fUA = 0.0F;
            }

            if(((fl1-fl) > 0.0F) && ((fl1-fl) > (fh-fh1))) 
            {
                fDA = fl1-fl;
            }
            else
            {
                fDA = 0.0F;
            }

            vecUA.addElement(new FloatTimeInfo(fUA, sTime));
            vecDA.addElement(new FloatTimeInfo(fDA, sTime));

        }

        //------------------------------------------------------
        // Sum vecUA and vecDA over each period
        //------------------------------------------------------
        for (i = iPeriod ; i < n+2*iPeriod; i++)
        {
            // Each sum covers the iPeriod moves ending at i, and the loop yields n+iPeriod sums.
            sTime = ((FloatTimeInfo) vecUA.elementAt(i)).m_sTime;  

            fUpSum = 0.0F;
            fDownSum = 0.0F;

            for(j = i - iPeriod + 1; j <= i ; j++)
            {
                fUpSum += ((FloatTimeInfo) vecUA.elementAt(j)).m_fVal;
                fDownSum += ((FloatTimeInfo) vecDA.elementAt(j)).m_fVal;
            }
            vecUpSum.addElement(new FloatTimeInfo(fUpSum, sTime));
            vecDnSum.addElement(new FloatTimeInfo(fDownSum, sTime));
        }

        // Averages iPeriod consecutive sums and emits n values. The window starts at index 1 at
        // the earliest.
        for (i = iPeriod ; i < n+iPeriod; i++)
        {
            sTime = ((FloatTimeInfo) vecUpSum.elementAt(i)).m_sTime;  

            fUpSum = 0.0F;
            fDownSum = 0.0F;

            for(j = i - iPeriod + 1; j <= i ; j++)
            {
                fUpSum += ((FloatTimeInfo) vecUpSum.elementAt(j)).m_fVal;
                fDownSum += ((FloatTimeInfo) vecDnSum.elementAt(j)).m_fVal;
            }
            fUpAvg = fUpSum / iPeriod;
            fDnAvg = fDownSum / iPeriod;

            fUpSum = ((FloatTimeInfo) vecUpSum.elementAt(i)).m_fVal;
            fDownSum = ((FloatTimeInfo) vecDnSum.elementAt(i)).m_fVal;

            float fRSI = 0.0F;

            // RSI is 100 * up / (up + down) over the current period's sums. For example, up 3 and
            // down 1 give 75. The result is 0 when both averaged sums are 0.
            if ((fUpAvg + fDnAvg) != 0.0F)
                fRSI = 100.0F * fUpSum / (fUpSum + fDownSum);
            else 
                fRSI = 0.0F;

            vecRSI.addElement(new FloatTimeInfo(fRSI, sTime));
        }

        return(true);
    }

    /* -----------------------------------------------------------------------
    | FUNCTION FXS_DMI_IND                                                      
    |                    calculates ADX, DMIPlus and DMIMinus.                                               
    -------------------------------------------------------------------------- */     

    static public boolean FXS_DMI_IND			    ( Vector  vecTickInfo,
                                                     Vector  vecPrevTickInfo,
                                                     int     iLength,
                                                     int     iTrendLevel,
                                                     Vector  vecADX,
                                                     Vector  vecDMIPlus,
                                                     Vector  vecDMIMinus)			
    {  

        // Check parameters for validity
        if ( (vecTickInfo == null  || vecPrevTickInfo == null) || 
            (vecADX == null || vecDMIPlus == null || vecDMIMinus == null) || 
            (iLength <= 0) || 
            (iTrendLevel <= 0))  
        {
            m_sError = m_sErrors[0];
            return(false);
        }

        // check the length of vecPrevTickInfo
        int nPrev = vecPrevTickInfo.size();

        if(nPrev < (20 + 25 + iLength))
        {
            return(false);  
        }

        FXS_ADX(vecTickInfo, vecPrevTickInfo, iLength, vecADX, vecDMIPlus, vecDMIMinus);

        // vecADX, vecDMIPlus and vecDMIMinus now hold the results

        return(true);

    }

    /* -----------------------------------------------------------------------
    |  FUNCTION FXS_ADX                                                        
    |  Calculates the ADX as the smoothed average of the DMI. vecDMIPlus and
    |  vecDMIMinus receive the +DI and -DI values.
    -------------------------------------------------------------------------- */     

    static public boolean FXS_ADX(Vector    vecTickInfo,
                                 Vector     vecPrevTickInfo,
                                 int        iLength,
                                 Vector     vecADX,
                                 Vector     vecDMIPlus,
                                 Vector     vecDMIMinus)

    {
        // Check for valid paramaters
        if ( (vecTickInfo == null || vecPrevTickInfo == null)   || 
            (vecADX == null) ||
            (iLength <= 0))  
        {
            m_sError = m_sErrors[0];
            return(false); 
        }

        int n = vecTickInfo.size();

        // check the length of vecPrevTickInfo
        int nPrev = vecPrevTickInfo.size();
        if(nPrev < (20 + 25 +  iLength*2))
        {  
            return(false); 
        }


        // Local variables
        String sTime = null;
        Vector vecDMI  = new Vector();
        float  CummDMI = 0.0F;
        int    j = 0;
        float  ADX = 0.0F;
        float  ADX_1 = 0.0F;

        // vecDMI receives one value per tick, n in all, which the loop below reads by index.
        FXS_DMI(vecTickInfo, vecPrevTickInfo, iLength, vecDMI, vecDMIPlus, vecDMIMinus);

        for(int i=0; i < n; i++)
        {
            sTime = ((FloatTimeInfo) vecDMI.elementAt(i)).m_sTime;
            float  DMI = ((FloatTimeInfo) vecDMI.elementAt(i)).m_fVal;       

            // Before iLength the output holds 0. The seed averages vecDMI entries 1 to iLength, i
            // of them.
            if(i==iLength) // first point, find cummulative avg
            {  
                CummDMI = 0.0F;

                for (j=0; j<i; j++)
                {	
                    CummDMI += ((FloatTimeInfo) vecDMI.elementAt(i-j)).m_fVal;   
                }
                ADX = CummDMI/i;
                // Float.intValue truncates toward zero, so ADX is always a whole number.
                ADX = new Float(ADX).intValue(); 
            }
            else if(i > iLength) // rolling ema
            {  
                ADX_1 = ADX;
                // Wilder-style smoothing, truncated. For example, iLength 14, previous ADX 20 and
                // DMI 34 give (260 + 34) / 14 = 21.
                ADX   = (ADX_1*(iLength-1) + DMI)/iLength;
                ADX = new Float(ADX).intValue(); 
            }

            vecADX.addElement(new FloatTimeInfo(ADX, sTime));
        }

        return(true);
    }

    /* -----------------------------------------------------------------------
    |  FUNCTION FXS_DMI
    |  DMI = 100 * |PlusDI - MinusDI| / (PlusDI + MinusDI)
    |  PARAMETERS:                                                               
    |  \ vecTickInfo         INPUT 
    |  \ vecPrevTickInfo     INPUT
    |  \ iLength             INPUT
    |  \ vecDMI              OUTPUT                       
    -------------------------------------------------------------------------- */

    static public boolean FXS_DMI(  Vector  vecTickInfo,
                                   Vector  vecPrevTickInfo,
                                   int     iLength,
                                   Vector  vecDMI,
                                   Vector  vecDMIPlus,
                                   Vector  vecDMIMinus)
    {
        // Check for valid paramaters
        if ((vecTickInfo == null || vecPrevTickInfo == null)                     || 
            (vecDMI == null)               ||
            (iLength <= 0))  
        {
            m_sError = m_sErrors[0];
            return(false);   
        }

        int n = vecTickInfo.size();

        // check the length of vecPrevTickInfo
        int nPrev = vecPrevTickInfo.size();
        String sTime = null;
        if(nPrev < (20 + 25 +  iLength))
        {  
            return(false);
        }

        FXS_DMIPlus(vecTickInfo, vecPrevTickInfo,  iLength, vecDMIPlus); 
        FXS_DMIMinus(vecTickInfo, vecPrevTickInfo, iLength, vecDMIMinus);  

        // Reads one +DI and one -DI per tick, so both vectors must hold at least n entries.
        for(int i=0; i < n; i++)
        {
            sTime = ((FloatTimeInfo) vecDMIPlus.elementAt(i)).m_sTime;

            float  PlusDI  = ((FloatTimeInfo) vecDMIPlus.elementAt(i)).m_fVal;       
            float  MinusDI = ((FloatTimeInfo) vecDMIMinus.elementAt(i)).m_fVal; 
            float  DMI = 0.0F;   

            if((PlusDI + MinusDI) == 0) // avoid division by zero
            {
                DMI = 0.0F;
            }
            else
            {
                // Truncated to an integer. For example, +DI 30 and -DI 10 give 100 * 20 / 40 = 50.
                // The result ranges from 0 to 100 when both DIs are non-negative.
                DMI = (int) (100.0F * Math.abs(PlusDI - MinusDI)/(PlusDI + MinusDI));
            }

            vecDMI.addElement(new FloatTimeInfo(DMI, sTime));
        }
        return(true);
    }

    /* -----------------------------------------------------------------------
    |  FUNCTION TrueRange                                                      
    |! Calculates True Range for the tick data                                                        
    -------------------------------------------------------------------------- */     

    static public boolean TrueRange(Vector     vecTickInfo,
                                   Vector      vecPrevTickInfo,
                                   Vector      vecTR)  
    {

        // Check for valid Parameters
        if ((vecTickInfo == null || vecPrevTickInfo == null) || 
            (vecTR == null))            

        {
            m_sError = m_sErrors[0];   
            return(false);
        }

        int n = vecTickInfo.size();


        int nPrev = vecPrevTickInfo.size();
        String sTime = null;
        // At least one previous tick is needed for the first bar's prior m_fExit.
        if(nPrev < 1)
        {  
            return(false);
        }

        float trueHigh = 0;
        float trueLow  = 0;

        // one previous tick supplies the prior close for the first bar
        Vector vecAll = createAll( vecTickInfo, vecPrevTickInfo, 1);

        // vecAll index 0 serves only as the prior tick, so the loop yields exactly n ranges.
        for(int i = 1;i < n + 1; i++)
        {
            sTime = ((ChartTickInfo) vecAll.elementAt(i)).m_sTime;

            float  Hgh_i =  ((ChartTickInfo) vecAll.elementAt(i)).m_fHigh;  
            float  Low_i =  ((ChartTickInfo) vecAll.elementAt(i)).m_fLow;   
            float  Exot_1 = ((ChartTickInfo) vecAll.elementAt(i-1)).m_fExit;

            if(Exot_1 > Hgh_i)
            {
                trueHigh = Exot_1;
            }
            else
            {
                trueHigh = Hgh_i;
            }
            if(Exot_1 < Low_i)
            {
                trueLow = Exot_1; 
            }
            else
            {
                trueLow = Low_i;
            }

            // TR spans the bar and the previous m_fExit. For example, high 10, low 8 and previous
            // exit 11 give 11 - 8 = 3.
            float    TR = trueHigh - trueLow;
            vecTR.addElement(new FloatTimeInfo(TR, sTime));
        }
        return(true);   
    }

    /* -----------------------------------------------------------------------
    |  FUNCTION FXS_DMIPlus                                                    
    |  Calculates +DI from the VIMA averages of the highs and lows.
    -------------------------------------------------------------------------- */     

    static public boolean FXS_DMIPlus( Vector   vecTickInfo,
                                      Vector     vecPrevTickInfo,
                                      int      iLength,
                                      Vector     vecDMIPlus)
    {

        if ((vecTickInfo == null || vecPrevTickInfo == null)   || 
            (vecDMIPlus == null) ||
            (iLength <= 0)) 
        {
            m_sError = m_sErrors[0];  
            return(false);   
        }

        int n = vecTickInfo.size();

        // check the length of vecPrevTickInfo
        int nPrev = vecPrevTickInfo.size();

        if(nPrev < (20 + 25 + iLength))
        {   
            return(false);
        }

        String sTime = null;
        float PlusDM = 0.0F;
        float MinusDM = 0.0F;
        Vector vecHH = new Vector();
        Vector vecLL = new Vector();
        Vector vecPrevPrice = new Vector();
        int i = 0;                               
        int j = 0;

        Vector vecPrice = createAll( vecTickInfo, vecPrevTickInfo, iLength);  

        // vecPrevPrice takes the previous ticks before the last iLength. VIMA_Avg below needs 45
        // of them, hence nPrev >= 45 + iLength, which is the 20 + 25 + iLength checked above.
        // Elements are added by reference, so the m_fCalc writes below also change the caller's
        // ChartTickInfo objects.
        for (i=0 ; i<nPrev-iLength; i++)
        {
            vecPrevPrice.addElement( (ChartTickInfo)vecPrevTickInfo.elementAt(i) );
        }

        // VIMA_Avg averages m_fCalc, so m_fCalc is loaded with the highs before the first call and
        // with the lows before the second. Each pass must stay ahead of its call.
        for (i = 0; i < vecPrice.size(); i++)
        {
            ((ChartTickInfo) vecPrice.elementAt(i)).m_fCalc = ((ChartTickInfo) vecPrice.elementAt(i)).m_fHigh;
        }

        for (i = 0; i < vecPrevPrice.size(); i++)
        {
            ((ChartTickInfo) vecPrevPrice.elementAt(i)).m_fCalc = ((ChartTickInfo) vecPrevPrice.elementAt(i)).m_fHigh;
        }

        VIMA_Avg( vecPrice, vecPrevPrice, 5 , vecHH);                     

        for (i = 0; i < vecPrice.size(); i++)
        {
            ((ChartTickInfo) vecPrice.elementAt(i)).m_fCalc = ((ChartTickInfo) vecPrice.elementAt(i)).m_fLow;
        }

        for (i = 0; i < vecPrevPrice.size(); i++)
        {
            ((ChartTickInfo) vecPrevPrice.elementAt(i)).m_fCalc = ((ChartTickInfo) vecPrevPrice.elementAt(i)).m_fLow;
        }

        VIMA_Avg( vecPrice, vecPrevPrice, 5 , vecLL);                       

        // TrueRange reads m_fHigh, m_fLow and m_fExit directly. This pass leaves m_fCalc holding
        // m_fExit after the call, including on the caller's previous ticks.
        for (i = 0; i < vecPrice.size(); i++)
        {
            ((ChartTickInfo) vecPrice.elementAt(i)).m_fCalc = ((ChartTickInfo) vecPrice.elementAt(i)).m_fExit;
        }

        for (i=0; i<vecPrevPrice.size(); i++)
        {
            ((ChartTickInfo) vecPrevPrice.elementAt(i)).m_fCalc = ((ChartTickInfo) vecPrevPrice.elementAt(i)).m_fExit;
        }

        Vector vecTR = new Vector();
        TrueRange(vecPrice, vecPrevPrice, vecTR);

        float PlusDM14      = 0.0F;
        float TR14          = 0.0F;
        float h             = 0.0F;
        float hm1           = 0.0F;
        float l             = 0.0F;
        float lm1           = 0.0F;
        float PlusDM14_1    = 0.0F;
        float TR14_1        = 0.0F;
        float PlusDI         = 0.0F;

        // vecHH, vecLL and vecTR are indexed over vecPrice. Starting at iLength leaves iLength
        // earlier entries for the seed window, and the loop emits n values.
        for(i = iLength; i < n+iLength; i++)
        {
            sTime = ((FloatTimeInfo) vecHH.elementAt(i)).m_sTime;

            if(i ==iLength)            
            {
                TR14 = 0.0F;
                PlusDM14 =0.0F;

                // The seed sums the iLength bars ending at i and reads back to index 0.
                for(j=0; j<iLength; j++)            
                {
                    h = ((FloatTimeInfo) vecHH.elementAt(i-j)).m_fVal;
                    hm1 = ((FloatTimeInfo) vecHH.elementAt(i-j-1)).m_fVal;
                    l = ((FloatTimeInfo) vecLL.elementAt(i-j)).m_fVal;
                    lm1 = ((FloatTimeInfo) vecLL.elementAt(i-j-1)).m_fVal;

                    if((h - hm1) < 0.0F)
                    PlusDM = 0.0F;
                    else
                    PlusDM = h - hm1;
                    if((lm1 - l) < 0.0F)
                    MinusDM = 0.0F;
                    else
                    MinusDM = lm1 - l;

                    // Only the larger of the two moves counts: when the down move is as large or
                    // larger, +DM is 0. h and l here are VIMA averages, not raw highs and lows.
                    if(MinusDM >= PlusDM)
                    PlusDM  = 0.0F;

                    TR14    = TR14   + ((FloatTimeInfo) vecTR.elementAt(i-j)).m_fVal;

                    PlusDM14 = PlusDM14 + PlusDM;
                }

                if(TR14 != 0.0F)
                    PlusDI = Math.round(100.0F * PlusDM14/ TR14);
                else
                    PlusDI = 0.0F;                      
            } 
            else 
            {
                h = ((FloatTimeInfo) vecHH.elementAt(i)).m_fVal;
                hm1 = ((FloatTimeInfo) vecHH.elementAt(i-1)).m_fVal;

                l = ((FloatTimeInfo) vecLL.elementAt(i)).m_fVal;
                lm1 = ((FloatTimeInfo) vecLL.elementAt(i-1)).m_fVal;

                if((h - hm1) < 0.0F)
                PlusDM = 0.0F;
                else
                PlusDM = h - hm1;
                if((lm1 - l) < 0.0F)
                MinusDM = 0.0F;
                else
                MinusDM = lm1 - l;

                if(MinusDM >= PlusDM) 
                PlusDM=0.0F;

                if(iLength > 0)
                {    
                    float fTR = ((FloatTimeInfo) vecTR.elementAt(i)).m_fVal; 
                    // Wilder-style running sum that drops 1/iLength of the old sum and adds the
                    // new value. For example, iLength 14, previous sum 28 and TR 3 give 28 - 2 + 3
                    // = 29.
                    TR14   = TR14_1   - (TR14_1/iLength) + fTR;
                    PlusDM14 = PlusDM14_1 - (PlusDM14_1/iLength) + PlusDM;
                }

                if(TR14 != 0.0F)
                {      
                    // Rounded to a whole percentage. For example, PlusDM14 7 over TR14 28 gives
                    // 25.
                    PlusDI = 100.0F * PlusDM14/TR14;
                    PlusDI =  Math.round(PlusDI);                           
                }
                else 
                {
                    PlusDI = 0.0F;                      
                }
            }

            TR14_1 = TR14;
            PlusDM14_1 = PlusDM14;

            vecDMIPlus.addElement(new FloatTimeInfo(PlusDI, sTime));
        }

        return(true);
    }   

	// Create FX Simulator chart, DMI (-)
	public static boolean FXS_DMIMinus(
		Vector 	vecTickInfo,
		Vector 	vecPrevTickInfo,
		int     iLength,
		Vector 	vecDMIMinus )
	{
		if( vecTickInfo == null ||
			vecPrevTickInfo == null ||
			vecDMIMinus == null ||
			iLength <= 0 )
		{
			m_sError = m_sErrors[0];
			return false;
		}

		int			n, i;

		n = vecTickInfo.size();
		// Num of prev ticks should be at least 45 + iLength
		int iNumOfPrevTicks = vecPrevTickInfo.size();
		// Returns false without setting m_sError, so it keeps whatever an earlier call left.
		if( iNumOfPrevTicks < 45 + iLength )
		{
			return false;
		}

		float 		HH, LL, Close, PlusDM, MinusDM;
		float 		MinusDM14, TR14, nMinusDMI;
		float 		PrevMinusDM14, PrevTR14;
		int 		bar;

		float 		HH1, LL1, Close1;

		String		sTime = null;


		Vector		vecHH	= new Vector();
		Vector		vecLL	= new Vector();
		Vector		vecPrevPrice	= new Vector();

		// Vector calcs with all ticks (cur plus prev)
		Vector vecPrice = createAll( vecTickInfo, vecPrevTickInfo, iLength );
		
		// vecPrevPrice contains the prev prices not already included in vecPrice.
		for( i = 0; i < iNumOfPrevTicks - iLength; i++ )
		{
			// These are the same ChartTickInfo objects as in vecPrevTickInfo, so the m_fCalc
			// writes below change the caller's ticks. After this method they hold the close.
			vecPrevPrice.addElement( vecPrevTickInfo.elementAt(i) );
		}

		// HigherHighs
		for( i = 0; i < vecPrice.size(); i++ )
			((ChartTickInfo)vecPrice.elementAt(i)).m_fCalc = ((ChartTickInfo)vecPrice.elementAt(i)).m_fHigh;

		for( i = 0; i < vecPrevPrice.size(); i++ )
			((ChartTickInfo)vecPrevPrice.elementAt(i)).m_fCalc = ((ChartTickInfo)vecPrevPrice.elementAt(i)).m_fHigh;

		VIMA_Avg( vecPrice, vecPrevPrice, 5, vecHH );
		
		// LowerLows
		for( i = 0; i < vecPrice.size(); i++ )
			((ChartTickInfo)vecPrice.elementAt(i)).m_fCalc = ((ChartTickInfo)vecPrice.elementAt(i)).m_fLow;

		for( i = 0; i < vecPrevPrice.size(); i++ )
			((ChartTickInfo)vecPrevPrice.elementAt(i)).m_fCalc = ((ChartTickInfo)vecPrevPrice.elementAt(i)).m_fLow;

		VIMA_Avg( vecPrice, vecPrevPrice, 5, vecLL );
		
		// Closes
		for( i = 0; i < vecPrice.size(); i++ )
			((ChartTickInfo)vecPrice.elementAt(i)).m_fCalc = ((ChartTickInfo)vecPrice.elementAt(i)).m_fExit;

		for( i = 0; i < vecPrevPrice.size(); i++ )
			((ChartTickInfo)vecPrevPrice.elementAt(i)).m_fCalc = ((ChartTickInfo)vecPrevPrice.elementAt(i)).m_fExit;

		Vector vecTR = new Vector();
		TrueRange( vecPrice, vecPrevPrice, vecTR );
		
		TR14 = 0;
		MinusDM = 0;
		PlusDM = 0;
		MinusDM14 = 0;
		PrevTR14 = 0;
		PrevMinusDM14 = 0;

		FloatTimeInfo TempDMIMinusFloatTime;
		
		// create vector containing all needed ticks.
		Vector vecAll = createAll( vecTickInfo, vecPrevTickInfo, iLength );

		// Writes one output per current tick, n in all. vecHH, vecLL, vecTR and vecAll are read up
		// to index n + iLength - 1.
		for ( bar = iLength; bar < n + iLength; bar++ )
		{	
			sTime = ((FloatTimeInfo)vecHH.elementAt(bar)).m_sTime;
			// The first bar seeds the totals with a plain sum over the last iLength bars, which
			// reaches back to index 0.
			if ( bar == iLength )
			{
				TR14 = 0;
				MinusDM14 = 0;
				for ( i = 0; i < iLength; i++ )
				{
					HH = ((FloatTimeInfo)vecHH.elementAt(bar-i)).m_fVal;
					HH1 = ((FloatTimeInfo)vecHH.elementAt(bar-i-1)).m_fVal;
					LL = ((FloatTimeInfo)vecLL.elementAt(bar-i)).m_fVal;
					LL1 = ((FloatTimeInfo)vecLL.elementAt(bar-i-1)).m_fVal;
					Close = ((ChartTickInfo)vecAll.elementAt(bar-i)).m_fLow;
					Close1 = ((ChartTickInfo)vecAll.elementAt(bar-i-1)).m_fLow;
					
					if ( HH - HH1 < 0 )
						PlusDM = 0;
					else
						PlusDM = HH - HH1;
					if ( LL1 - LL < 0 )
						MinusDM = 0;
					else
						MinusDM = Close1 - Close;
					// On a tie the minus move is dropped.
					if ( PlusDM >= MinusDM )
						MinusDM = 0;
					
					TR14 = TR14 + ((FloatTimeInfo)vecTR.elementAt(bar-i)).m_fVal;
					MinusDM14 = MinusDM14 + MinusDM;
				}
				
				// The result is rounded to a whole percent. MinusDM14 3 and TR14 12 give 25. A
				// zero range gives 0 instead of NaN or Infinity.
				if (TR14 != 0)
					nMinusDMI = Math.round(100 * MinusDM14 / TR14);
				else
					nMinusDMI = 0;
			}
			else
			{
				HH = ((FloatTimeInfo)vecHH.elementAt(bar)).m_fVal;
				HH1 = ((FloatTimeInfo)vecHH.elementAt(bar-1)).m_fVal;
				LL = ((FloatTimeInfo)vecLL.elementAt(bar)).m_fVal;
				LL1 = ((FloatTimeInfo)vecLL.elementAt(bar-1)).m_fVal;
				
				if ( HH - HH1 < 0 )
					PlusDM = 0;
				else
					PlusDM = HH - HH1;
				if ( LL1 - LL < 0 )
					MinusDM = 0;
				else
					MinusDM = LL1 - LL;
				if ( PlusDM >= MinusDM )
					MinusDM = 0;
					
				if (iLength > 0)
				{
					TR14 = ((FloatTimeInfo)vecTR.elementAt(bar)).m_fVal;
					// Running total: drop 1/iLength of the old total and add the new value. With
					// iLength 14, PrevTR14 28 and a TR of 3, the result is 28 - 2 + 3 = 29.
					TR14 = PrevTR14 - PrevTR14 / iLength + TR14;
					MinusDM14 = PrevMinusDM14 - PrevMinusDM14 / iLength + MinusDM;
				}
								
				if (TR14 != 0)
					nMinusDMI = Math.round(100 * MinusDM14 / TR14);
				else
					nMinusDMI = 0;
			}
			
			PrevTR14 = TR14;
			PrevMinusDM14 = MinusDM14;
			TempDMIMinusFloatTime = new FloatTimeInfo(nMinusDMI, sTime);
			vecDMIMinus.addElement(TempDMIMinusFloatTime);
			TempDMIMinusFloatTime = null;
		}

		return true;
	}

	// Compute Market Direction button for FX Simulator charts (day)
	public static boolean FXS_MktDir_Day(
		Vector 	vecTickInfo,
		Vector 	vecPrevTickInfo,
		int     Length,
		Vector	vecMDD )
	{
		int			n, i;

		n = vecTickInfo.size();
		// Num of ticks should be at least Length
		int		iNumOfPrevTicks = vecPrevTickInfo.size();
		String	sTime			= null;
		
		if( iNumOfPrevTicks < 98 )
			return false;

		// Both this check and the 98-tick minimum must hold, or no output is written.
		if( iNumOfPrevTicks >= Length )
		{
			float		SH, SH1, SH2, SL, SL1, SL2;
			Vector		vecSH	= new Vector();
			Vector		vecSL	= new Vector();

			// CALC SWING HIGH, SWING LOW
			swing_high( 1, vecTickInfo, vecPrevTickInfo, 4, 50, vecSH );
			swing_low( 1, vecTickInfo, vecPrevTickInfo, 4, 50, vecSL );

			float		F5, F6, FD, SD;
			int			Direction;
			float		MA, MA1, H, H1, H2, L, L1, L2;
			FloatTimeInfo		TempMDDFloatTime, TempMAFloatTime;

			Vector 	vecClose			= new Vector();
			Vector 	vecPrevClose	= new Vector();
			Vector	vecMA			= new Vector();

			for ( i = 0; i < n; i++ )
			{
				F5 = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fExit;
				sTime = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_sTime;
				TempMAFloatTime = new FloatTimeInfo(F5, sTime);
				vecClose.addElement(TempMAFloatTime);
			}
			for ( i = 0; i < iNumOfPrevTicks; i++ )
			{
				F6 = ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fExit;
				sTime = ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_sTime;
				TempMAFloatTime = new FloatTimeInfo(F6, sTime);
				vecPrevClose.addElement(TempMAFloatTime);
			}

			// CALC 21-TRIANGULAR MOVING AVERAGE
			triangle_gen( vecClose, vecPrevClose, 21, vecMA );

			Vector	vecFD	= new Vector();
			Vector	vecSD	= new Vector();

			// CALCULATE DB FAST SLOW
			FastDWOD( vecTickInfo, vecPrevTickInfo, Length, vecFD, vecSD );

			// Carry the last valid swing high / low forward
			for ( i = 1; i < n; i++ )
			{ 
				// A value of -1 or less marks "no swing" and is replaced by the previous entry's
				// object, so entries share references. Index 0 is never replaced, so a marker
				// there can spread forward.
				SH = ((FloatTimeInfo)vecSH.elementAt(i)).m_fVal;
				if ( SH <= -1 )
					vecSH.setElementAt( ((FloatTimeInfo)vecSH.elementAt(i-1)), i );
				SL = ((FloatTimeInfo)vecSL.elementAt(i)).m_fVal;
				if ( SL <= -1 )
					vecSL.setElementAt( ((FloatTimeInfo)vecSL.elementAt(i-1)), i );
			}

			// Direction is kept across bars and changes only when a condition below fires.
			Direction = 0;
			
			for ( i = 0; i < n; i++ )
			{
				sTime = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_sTime;
				// The first two bars output 0 because the tests need two bars of lookback.
				if (i < 2)
				{
					TempMDDFloatTime = new FloatTimeInfo(0, sTime);
					vecMDD.addElement( TempMDDFloatTime );
				}
				else
				{
					// FastDWOD adds one entry per current tick, so vecFD and vecSD line up with i.
					FD = ((FloatTimeInfo)vecFD.elementAt(i)).m_fVal;
					SD = ((FloatTimeInfo)vecSD.elementAt(i)).m_fVal;

					H = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fHigh;
					H1 = ((ChartTickInfo)vecTickInfo.elementAt(i-1)).m_fHigh;
					H2 = ((ChartTickInfo)vecTickInfo.elementAt(i-2)).m_fHigh;
					L = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fLow;
					L1 = ((ChartTickInfo)vecTickInfo.elementAt(i-1)).m_fLow;
					L2 = ((ChartTickInfo)vecTickInfo.elementAt(i-2)).m_fLow;

					MA = ((FloatTimeInfo)vecMA.elementAt(i)).m_fVal;
					MA1 = ((FloatTimeInfo)vecMA.elementAt(i-1)).m_fVal;
					
					SH = ((FloatTimeInfo)vecSH.elementAt(i)).m_fVal;
					SH1 = ((FloatTimeInfo)vecSH.elementAt(i-1)).m_fVal;
					SH2 = ((FloatTimeInfo)vecSH.elementAt(i-2)).m_fVal;
					SL = ((FloatTimeInfo)vecSL.elementAt(i)).m_fVal;
					SL1 = ((FloatTimeInfo)vecSL.elementAt(i-1)).m_fVal;
					SL2 = ((FloatTimeInfo)vecSL.elementAt(i-2)).m_fVal;
					
					if ((FD > SD) && ((H1 <= SH1 && H > SH) || ((H2 <= SH2) && (H1 > SH1))))
						Direction = 1;
					if ((FD < SD) && ((L1 >= SL1 && L < SL) || ((L2 >= SL2) && (L1 < SL1))))
						Direction = -1;
					// The resets run after the breakout tests, so a bar can set Direction and
					// clear it again.
					if ((FD < SD) && (MA < MA1) && (Direction == 1))
						Direction = 0;
					if ((FD > SD) && (MA > MA1) && (Direction == -1))
						Direction = 0;
					// Every bar after the first two plots at 1.55, and the colour carries the
					// direction.
					if (Direction == 1)
						TempMDDFloatTime = new FloatTimeInfo(1.55f, sTime, Color.blue);
					else if (Direction == -1)
						TempMDDFloatTime = new FloatTimeInfo(1.55f, sTime, Color.red);
					else
						TempMDDFloatTime = new FloatTimeInfo(1.55f, sTime, Color.green);
					vecMDD.addElement( TempMDDFloatTime );
				}
			}

			return true;
		}

		return false;
	}

	// Compute FX Simulator chart, Market Direction Indicator (Day)
	// for FX SIMULATOR CHART, MKT DIR DAY
	public static boolean FXS_MktDir_Day_DB(
		Vector 	vecTickInfo,
		Vector 	vecPrevTickInfo,
		int     Length,
		Vector	vecSwingHigh,
		Vector  vecSwingLow,
		Vector  vecMachMA,
		Vector  vecFastDb,
		Vector  vecSlowDb )
	{
		int		n, i;

		n = vecTickInfo.size();
		// Num of ticks should be at least Length
		int iNumOfPrevTicks = vecPrevTickInfo.size();
		String sTime = null;
		
		if( iNumOfPrevTicks < 98 )
			return false;

		if( iNumOfPrevTicks >= Length )
		{
			// CALC SWING HIGH, SWING LOW
			swing_high( 1, vecTickInfo, vecPrevTickInfo, 4, 50, vecSwingHigh );
			swing_low( 1, vecTickInfo, vecPrevTickInfo, 4, 50, vecSwingLow );

			float		F5, F6;
			FloatTimeInfo		TempMAFloatTime;

			Vector	vecClose		= new Vector();
			Vector	vecPrevClose	= new Vector();
			
			for ( i = 0; i < n; i++ )
			{
				F5 = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fExit;
				sTime = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_sTime;
				TempMAFloatTime = new FloatTimeInfo(F5,	sTime);
				vecClose.addElement(TempMAFloatTime);
			}
			for ( i = 0; i < iNumOfPrevTicks; i++ )
			{
				F6 = ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fExit;
				sTime = ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_sTime;
				TempMAFloatTime = new FloatTimeInfo(F6,	sTime);
				vecPrevClose.addElement(TempMAFloatTime);
			}

			// CALC 21-TRIANGULAR MOVING AVERAGE
			triangle_gen( vecClose, vecPrevClose, 21, vecMachMA );

			// CALCULATE DB FAST SLOW
			FastDWOD( vecTickInfo, vecPrevTickInfo, Length, vecFastDb, vecSlowDb );

			return true;
		}

		return false;
	}

	/*
		This subroutine will calculate the DW_Oscillator values
	*/
	public static boolean FastDWOD( 
		Vector 	vecTickInfo,
		Vector 	vecPrevTickInfo,
		int     Length,
		Vector	vecFD,
		Vector	vecSD )
	{
		int n = vecTickInfo.size();
		int iNumOfPrevTicks = vecPrevTickInfo.size();

		if( iNumOfPrevTicks < Length )
			return false;
		Vector WH	= new Vector(); 	// Weekly tops
		Vector WL	= new Vector(); 	// Weekly bottoms
		Vector WC	= new Vector(); 	// Weekly closes
		Vector FK	= new Vector(); 	// K values
		Vector SK	= new Vector(); 	// Fast D values
		Vector SD	= new Vector(); 	// Slow D values
		int i;

		// Slot 0 is the week in progress and slots 1..Length are past weeks, so Length + 1 slots
		// are needed.
		for (i = 0; i <= Length; i++)
		{
			WH.addElement(new Float(0));
			WL.addElement(new Float(0));
			WC.addElement(new Float(0));
			FK.addElement(new Float(0));
			SK.addElement(new Float(0));
			SD.addElement(new Float(0));
		}

		float		SDP		= 0;	// Prev SD value
		float		FD		= 0;
		float		KP		= 0;	// Prev KP value

		float		RWL		= 0;	// Running weekly low so far
		float		RWH		= 0;	// Running weekly high so far

		float		MyHigh, MyLow, HH, LL;


		int i1	= 0;
		int	count	= 0;
		
		Calendar		cal = Calendar.getInstance();

		// create vector containing all needed ticks.
		Vector vecAll = createAll( vecTickInfo, vecPrevTickInfo, Length );

		for( i = Length; i < n + Length; i++ )
		{
			float High = ((ChartTickInfo)vecAll.elementAt(i)).m_fHigh;
			float Low = ((ChartTickInfo)vecAll.elementAt(i)).m_fLow;
			float Close = ((ChartTickInfo)vecAll.elementAt(i)).m_fExit;

			float RWH1 = ((ChartTickInfo)vecAll.elementAt(i-1)).m_fHigh;
			float RWL1 = ((ChartTickInfo)vecAll.elementAt(i-1)).m_fLow;
			float Close1 = ((ChartTickInfo)vecAll.elementAt(i-1)).m_fExit;

			String sTime = ((ChartTickInfo)vecAll.elementAt(i)).m_sTime;
			String sTime1 = ((ChartTickInfo)vecAll.elementAt(i-1)).m_sTime;

			//get date info from datestamp
			int year = new Integer( sTime.substring( 6, 10 ) );
			int month = new Integer( sTime.substring( 0, 2 ) );
			int day = new Integer( sTime.substring( 3, 5 ) );
			// Calendar's month starts from 0
			cal.set( year, month - 1, day );
			int		weekday = cal.get( Calendar.DAY_OF_WEEK );

			int year1 = new Integer( sTime1.substring( 6, 10 ) );
			int month1 = new Integer( sTime1.substring( 0, 2 ) );
			int day1 = new Integer( sTime1.substring( 3, 5 ) );
			cal.set( year1, month1 - 1, day1 );
			int		weekday1 = cal.get( Calendar.DAY_OF_WEEK );	

			// check if new week has started
			if( weekday < weekday1 ) //New Week
			{
				RWH = ((ChartTickInfo)vecAll.elementAt(i)).m_fHigh;
				RWL = ((ChartTickInfo)vecAll.elementAt(i)).m_fLow;

				// shift up
				for( int j = Length; j >= 2; j-- )
				{
					WH.setElementAt( WH.elementAt(j-1), j );
					WL.setElementAt( WL.elementAt(j-1), j );
					WC.setElementAt( WC.elementAt(j-1), j );
					FK.setElementAt( FK.elementAt(j-1), j );
					SK.setElementAt( SK.elementAt(j-1), j );
					SD.setElementAt( SD.elementAt(j-1), j );
				}
				// update of old values
				WH.setElementAt( new Float( RWH1 ), 1 );
				WL.setElementAt( new Float( RWL1 ), 1 );
				WC.setElementAt( new Float( Close1 ), 1 );
				FK.setElementAt( new Float( KP ), 1 );
				SK.setElementAt( new Float( FD ), 1 );
				SD.setElementAt( new Float( SDP ), 1 );

				count++;
			}
			else // not a New Week
			{
				if( High > RWH )
				{
					RWH = High;
				}else
					{
						RWH = RWH1;
					}

				if( Low < RWL )
				{
					RWL = Low;
				}else
				{
					RWL = RWL1;
				}
				
				WH.setElementAt( new Float( RWH ), 0 );
				WL.setElementAt( new Float( RWL ), 0 );
				WC.setElementAt( new Float( Close ), 0 );
				// no change
				FK.setElementAt( new Float( KP ), 0 );
				SK.setElementAt( new Float( FD ), 0 );
				SD.setElementAt( new Float( SDP ), 0 );
			} //EndIF

			// These limits assume prices lie within plus or minus 999999.
			MyHigh = -999999;
			MyLow = 999999;

			float wkh;
			float wkl;

			// Only slots 0..Length-1 are scanned; slot Length is not.
			for( int j = 0; j < Length; j++ )
			{
				wkh = ((Float)WH.elementAt(j)).floatValue();
				wkl = ((Float)WL.elementAt(j)).floatValue();

				if ( wkh > MyHigh )
				{
					MyHigh = wkh;
				}
				if( wkl < MyLow )
				{
					MyLow = wkl;
				}
			}

			if( Length > 0 )
			{
				HH = MyHigh;
				LL = MyLow;
			}else
				{
				 	HH = ((Float)WH.elementAt(0)).floatValue();
					LL = ((Float)WL.elementAt(0)).floatValue();
				}

			if (LL == 0)
				i1 = 1;

			// Until Length new weeks have been seen, K, fast D and slow D are held at 50.
			if ( count < Length ) // Just getting started
			{
				KP = 50;
				FD = KP;
				SDP = FD;
			}
			else
			{
				// Calc K, D and smoothed D
				if( HH - LL > 0 )
				{
					// A close of 1.30 with LL 1.20 and HH 1.40 gives K = 50. A zero range gives 0.
					KP = 100 * (((Float)WC.elementAt(0)).floatValue() - LL)
						 / (HH - LL);
				}else
					{
						KP = 0;
					}
				
				// Fast D moves halfway from last week's value toward K: 40 and 60 give 50.
				FD = (float)(((Float)SK.elementAt(1)).floatValue()
				+ 0.5 * (KP - ((Float)SK.elementAt(1)).floatValue()));

				// Slow D weights last week's value 2 to 1 against fast D: 45 and 60 give 50.
				SDP = (((Float)SD.elementAt(1)).floatValue() * 2 + FD) / 3;
			}

			// Output stays 0 until one more week than the warm-up has passed, so the pinned 50s
			// never reach the caller. Exactly one entry is added per current tick, n in all.
			if ( count > Length )
			{
				vecFD.addElement( new FloatTimeInfo( FD, sTime) );
				vecSD.addElement( new FloatTimeInfo( SDP, sTime) );
			}else
				 {
					vecFD.addElement( new FloatTimeInfo( 0, sTime) );
					vecSD.addElement( new FloatTimeInfo( 0, sTime) );
				 }
		}

		return true;
	}

   public static boolean SlowDWOD(Vector vecTickInfo, Vector vecPrevTickInfo,
                                int Length, Vector vecSD)
   {
    int n    = vecTickInfo.size();
    int n1   = vecPrevTickInfo.size();


    // Needs at least Length earlier bars to fill the lookback, otherwise nothing is added to
    // vecSD.
    if (n1 < Length)
    {
      return false;
    }
    
    Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, Length);
    
    Vector WH =new Vector(), WL=new Vector(), WC=new Vector();
    Vector FK=new Vector(), SK=new Vector(), SD=new Vector();
    
    // Buffers have Length+1 slots, 0..Length, and the range scan below uses slots 0..Length-1.
    for (int i=0; i <= Length; i++){
      
      WH.addElement(new Float(0));
      WL.addElement(new Float(0));
      WC.addElement(new Float(0));
      FK.addElement(new Float(0));
      SK.addElement(new Float(0));
      SD.addElement(new Float(0));
    }
    
    float SDP=0, FD=0, KP=0, RWL=0, RWH=0;
    int   count =0;
    Calendar cal=Calendar.getInstance();
    
    // Reads vecAll from index Length-1 up to n+Length-1, so it must hold at least n+Length ticks.
    for (int i=Length; i < n+Length; i++){
      
       float High  = ((ChartTickInfo)vecAll.elementAt(i)).m_fHigh;
       float Close = ((ChartTickInfo)vecAll.elementAt(i)).m_fExit;
       
       float RWH1  = ((ChartTickInfo)vecAll.elementAt(i-1)).m_fHigh;
       float RWL1  = ((ChartTickInfo)vecAll.elementAt(i-1)).m_fLow;
       float Close1= ((ChartTickInfo)vecAll.elementAt(i-1)).m_fExit;
       
       String sTime = ((ChartTickInfo)vecAll.elementAt(i)).m_sTime;
       // sTime must read month at 0-1, day at 3-4 and year at 6-9. Shorter or non-numeric text
       // throws.
       int year = new Integer(sTime.substring(6,10)).intValue();
       int month = new Integer(sTime.substring(0,2)).intValue();
       int day = new Integer(sTime.substring(3,5)).intValue();

       
       // Calendar months are zero-based
       cal.set(year, month - 1, day);
       int weekday=cal.get(Calendar.DAY_OF_WEEK);
       
       
       // Only non-Sunday bars advance the buffers and the count. Sunday bars overwrite slot 0 and
       // leave count unchanged.
       if (weekday != Calendar.SUNDAY ){
          
           for (int j = Length; j >= 2; j--){
              
             RWH = ((ChartTickInfo)vecAll.elementAt(i)).m_fHigh;
             RWL = ((ChartTickInfo)vecAll.elementAt(i)).m_fLow;
             
             // Shifts run from the top slot down so that each slot is read before it is
             // overwritten. Slots 1..Length-1 move up one place, and the old top slot is dropped.
             WH.setElementAt(((Float)WH.elementAt(j-1)),j);    
             WL.setElementAt(((Float)WL.elementAt(j-1)),j);
             WC.setElementAt(((Float)WC.elementAt(j-1)),j);
             FK.setElementAt(((Float)FK.elementAt(j-1)),j);
             SK.setElementAt(((Float)SK.elementAt(j-1)),j);
             SD.setElementAt(((Float)SD.elementAt(j-1)),j);    
           }
           
           
           WH.setElementAt(new Float(RWH1),1);    
           WL.setElementAt(new Float(RWL1),1); 
           WC.setElementAt(new Float(Close1),1);
           FK.setElementAt(new Float(KP),1);
           SK.setElementAt(new Float(FD),1);
           SD.setElementAt(new Float(SDP),1);    
      
           count+=1;
     
       }else{ 
          
          if (High > RWH){
            RWH = High;
          }else{
            RWH = RWH1;
          }
          
          WH.setElementAt(new Float(RWH),0);
          WL.setElementAt(new Float(RWL),0); 
          WC.setElementAt(new Float(Close),0);
          FK.setElementAt(new Float(KP),0);
          SK.setElementAt(new Float(FD),0);
          SD.setElementAt(new Float(SDP),0);
       }
       
       float MyHigh = -999999, MyLow=999999;
       
       for (int j = 0; j < Length; j++){
         
         float  wkh= ((Float)WH.elementAt(j)).floatValue();
         float  wkl= ((Float)WL.elementAt(j)).floatValue();
     
         if (wkh > MyHigh) MyHigh=wkh;
         if (wkl < MyLow)  MyLow=wkl;
       }
       
       if (Length <= 0 ){
         MyHigh = ((Float)WH.elementAt(0)).floatValue();
         MyLow  = ((Float)WL.elementAt(0)).floatValue();       
       }
        
       float HH= MyHigh, LL=MyLow;
       
       // Until Length non-Sunday bars have been seen, all three values are held at the neutral 50.
       if (count < Length){
         KP    = 50;
         FD    = KP;
         SDP   = FD;
       
       }else{          
          
          // KP places the slot-0 close within the high-low range, for example
          // 100*(1.15-1.0)/(1.2-1.0) = 75. A zero range gives 0 instead of dividing by zero.
          if((HH-LL) > 0) 
                KP=100.0f*(((Float)WC.elementAt(0)).floatValue() - LL) / (HH-LL);
          else KP=0;
          
          // Slot 1 of SK holds the previous FD, so FD moves halfway from it toward KP. For
          // example, a previous FD of 40 and KP of 80 give 60.
          FD=(float)((((Float)SK.elementAt(1)).floatValue() + 
                    (0.5)*(KP - ((Float)SK.elementAt(1)).floatValue())));
          
          // Slot 1 of SD holds the previous SDP, so this is a 2:1 weighting toward the old value.
          // For example, a previous SDP of 60 and FD of 30 give 50.
          SDP=(2.0f * ((Float)SD.elementAt(1)).floatValue() + FD) / 3.0f;
       } 
      
       // Output starts one bar after the warm-up ends, so the bar where count equals Length still
       // gets 0. Every input bar adds exactly one entry.
       if (count > Length) vecSD.addElement(new FloatTimeInfo(SDP, sTime));
       else           vecSD.addElement(new FloatTimeInfo(0, sTime));
      
    } 
        
    return true;
  }

  public static boolean FXS_Divergence(Vector vecTickInfo, Vector vecPrevTickInfo, 
                                       int iOverBght, int iOverSold, int Length, Vector vecOne, Vector vecTwo,Vector vecThree,Vector vecFour)
  {
    // Returns false before any output vector is touched.
    if  (vecPrevTickInfo==null || vecTickInfo==null || iOverBght <=0 
        || iOverSold<=0){
        return false;
    }
    
    int n    = vecTickInfo.size();
    int n1   = vecPrevTickInfo.size();
    
    if (n1 <  107)
    {
      return false;
    }
   
    Vector vecMA=new Vector(), vecStdDev=new Vector();  
    calcMA(vecTickInfo,vecPrevTickInfo,21,vecMA,vecStdDev); 
    
    
    Vector vecHighest=new Vector(), vecLowest=new Vector();
    Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, 8);
    
    
    // Entry i-8 is the highest high and lowest low over vecAll positions i-7..i, that is, the 8
    // bars ending at i.
    for (int i=8; i < n+8; i++){
      
      float fHH=-999999, fLL=999999;
      String sTime=((ChartTickInfo)vecAll.elementAt(i)).m_sTime;
      
      for (int j=i-8+1; j<=i; j++){
        
         float fh=((ChartTickInfo)vecAll.elementAt(j)).m_fHigh;
         float fl=((ChartTickInfo)vecAll.elementAt(j)).m_fLow; 
         
         if (fh > fHH) fHH=fh;
         if (fl < fLL) fLL=fl;
      }
      
      vecHighest.addElement(new FloatTimeInfo(fHH, sTime));
      vecLowest.addElement(new FloatTimeInfo(fLL, sTime));
    }
    
    
    Vector vecHighest5=new Vector(), vecLowest5=new Vector();
    vecAll = createAll(vecTickInfo, vecPrevTickInfo, 5);
    
    // Same rolling window as above, over 5 bars.
    for (int i=5; i < n+5; i++){
      
      float fHH=-999999, fLL=999999;
      String sTime=((ChartTickInfo)vecAll.elementAt(i)).m_sTime;
      
      for (int j=i-5+1; j<=i; j++){
        
         float fh=((ChartTickInfo)vecAll.elementAt(j)).m_fHigh;
         float fl=((ChartTickInfo)vecAll.elementAt(j)).m_fLow; 
         
         if (fh > fHH) fHH=fh;
         if (fl < fLL) fLL=fl;
      }
      
      vecHighest5.addElement(new FloatTimeInfo(fHH, sTime));
      vecLowest5.addElement(new FloatTimeInfo(fLL, sTime));
    }
    
    
    
    
    // Swing Highs & Lows
    Vector vecPrSH=new Vector(), vecPrSL=new Vector();
    
    swing_high(1, vecTickInfo, vecPrevTickInfo,3,25,vecPrSH);
    swing_low(1, vecTickInfo, vecPrevTickInfo,3,25,vecPrSL);
    
    
    
    Vector vecVIMA_Avg=new Vector();
    
    VIMA_Avg(vecTickInfo, vecPrevTickInfo, 28, vecVIMA_Avg);
    
       
    
    
    //Fractal Adaptive Bands    
    Vector vecFAMA=new Vector(),vecHi=new Vector(),vecLo=new Vector();
    FAMA_Indicator(vecTickInfo, vecPrevTickInfo, 5, 2, 0, vecFAMA, vecHi,vecLo);
    
    
    //RSI  
    Vector vecPrice=createAll(vecTickInfo,vecPrevTickInfo,48);
     
    Vector vecPrevPrice=new Vector();
    
    // Leaves out the last 48 previous bars, which createAll is given as the lookback for vecPrice.
    for (int i=0; i < n1-48; i++){
      vecPrevPrice.addElement((ChartTickInfo)vecPrevTickInfo.elementAt(i));
    }
      
    Vector vecRSI14=new Vector();
    FXS_RSI(vecPrice, vecPrevPrice, Length, vecRSI14);
    
    
    //Directional Exhaustion
    Vector vecMtmSH=new Vector(),vecMtmSL=new Vector();
    
    
    // Copies only time, high and low into new objects, so replacing highs and lows with oscillator
    // values leaves the caller's ticks untouched.
    Vector vecNew=new Vector();
    for (int i=0; i < vecTickInfo.size(); i++){
       vecNew.addElement(new ChartTickInfo());
       ((ChartTickInfo)vecNew.elementAt(i)).m_sTime=
                                      ((ChartTickInfo)vecTickInfo.elementAt(i)).m_sTime;
       ((ChartTickInfo)vecNew.elementAt(i)).m_fHigh=
                                      ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fHigh;
       ((ChartTickInfo)vecNew.elementAt(i)).m_fLow=
                                      ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fLow;
    }
    
    
    
    Vector vecPrevNew=new Vector();
    for (int i=0; i < vecPrevTickInfo.size(); i++){
       vecPrevNew.addElement(new ChartTickInfo());
       ((ChartTickInfo)vecPrevNew.elementAt(i)).m_sTime=
                                      ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_sTime;
       ((ChartTickInfo)vecPrevNew.elementAt(i)).m_fHigh=
                                      ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fHigh;
       ((ChartTickInfo)vecPrevNew.elementAt(i)).m_fLow=
                                      ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fLow;
    }
    
    // Current bar k takes the oscillator at index k+48, and previous bars 0..47 take indices
    // 0..47, so vecRSI14 must hold at least n+48 entries.
    for (int i =0; i < n;i++){
        ((ChartTickInfo)vecNew.elementAt(i)).m_fHigh=
                                      ((FloatTimeInfo)vecRSI14.elementAt(i+48)).m_fVal;
    }
    
    for (int i = 47; i >=0; i--){
        ((ChartTickInfo)vecPrevNew.elementAt(i)).m_fHigh=
                                      ((FloatTimeInfo)vecRSI14.elementAt(i)).m_fVal;
    }
    
    // Highs are swapped for oscillator values before this call. Lows are still the price lows
    // until the swap below.
    swing_high(1, vecNew, vecPrevNew,2,25,vecMtmSH);
    
    
    
    for (int i=47; i >=0; i--){
        ((ChartTickInfo)vecPrevNew.elementAt(i)).m_fLow=
                                      ((FloatTimeInfo)vecRSI14.elementAt(i)).m_fVal;
    }
    
    
    for (int i =0; i < n; i++){
        ((ChartTickInfo)vecNew.elementAt(i)).m_fLow=
                                ((FloatTimeInfo)vecRSI14.elementAt(i+48)).m_fVal;
    }
   
    swing_low(1, vecNew, vecPrevNew,2,25,vecMtmSL);
    
    
    
    // A swing value of -1 or below marks "no swing" and is replaced by the previous entry, so each
    // series always holds the last swing seen. Index 0 is left as produced.
    for (int i=1; i < n;  i++){
      
        float PrSH=((FloatTimeInfo)vecPrSH.elementAt(i)).m_fVal;
        if (PrSH <= -1){
           vecPrSH.setElementAt(((FloatTimeInfo)vecPrSH.elementAt(i-1)),i);
        }
        
        float PrSL=((FloatTimeInfo)vecPrSL.elementAt(i)).m_fVal;
        if (PrSL <= -1){
           vecPrSL.setElementAt(((FloatTimeInfo)vecPrSL.elementAt(i-1)),i);
        }
        
        float MtmSH=((FloatTimeInfo)vecMtmSH.elementAt(i)).m_fVal;
        if (MtmSH <= -1){
           vecMtmSH.setElementAt(((FloatTimeInfo)vecMtmSH.elementAt(i-1)),i);
        }
        
        float MtmSL=((FloatTimeInfo)vecMtmSL.elementAt(i)).m_fVal;
        if (MtmSL <= -1){
           vecMtmSL.setElementAt(((FloatTimeInfo)vecMtmSL.elementAt(i-1)),i);
        }    
    }
    
    
    
    Vector vecPH=new Vector(),vecPL=new Vector(),vecPSH=new Vector();
    Vector vecPSL=new Vector(),vecMSH=new Vector(),vecMSL=new Vector();
    
    // Eleven history slots per series, with slot 0 newest. The times come from vecMtmSH, which
    // must therefore hold at least 11 entries.
    for (int i=0; i <=10; i++){
        String sTime=((FloatTimeInfo)vecMtmSH.elementAt(i)).m_sTime;
        
        vecPH.addElement(new FloatTimeInfo(0, sTime));
        vecPL.addElement(new FloatTimeInfo(0, sTime));
        vecPSH.addElement(new FloatTimeInfo(0, sTime));
        vecPSL.addElement(new FloatTimeInfo(0, sTime));
        vecMSH.addElement(new FloatTimeInfo(0, sTime));
        vecMSL.addElement(new FloatTimeInfo(0, sTime));
    }
    
    float SHP1=0;
    float SLP1=0;
    float SHP=0;
    float SLP=0;
    float BearC=0;
    float BullC=0;
      
    // Starts at 2 because the lows and highs two bars back are read. Each output vector gets n-2
    // entries, the first for bar 2.
    for (int i=2; i<n; i++){
        
        float MtmSH  = ((FloatTimeInfo)vecMtmSH.elementAt(i)).m_fVal;
        float MtmSH1 = ((FloatTimeInfo)vecMtmSH.elementAt(i-1)).m_fVal;
        float MtmSL  = ((FloatTimeInfo)vecMtmSL.elementAt(i)).m_fVal;
        float MtmSL1 = ((FloatTimeInfo)vecMtmSL.elementAt(i-1)).m_fVal;
        
        //update price array:
        if ((MtmSH != MtmSH1) && MtmSH> (iOverBght+iOverSold)*0.5){
            
            for (int j=10; j > 0; j--){
               vecPH.setElementAt(((FloatTimeInfo)vecPH.elementAt(j-1)),j);
               vecPSH.setElementAt(((FloatTimeInfo)vecPSH.elementAt(j-1)),j);
               vecMSH.setElementAt(((FloatTimeInfo)vecMSH.elementAt(j-1)),j);
            }
            
            vecPH.setElementAt(((FloatTimeInfo)vecHighest.elementAt(i)),0);
            vecPSH.setElementAt(((FloatTimeInfo)vecPrSH.elementAt(i)),0);
            vecMSH.setElementAt(((FloatTimeInfo)vecMtmSH.elementAt(i)),0);
            
        }
        
        if ((MtmSL != MtmSL1) && (MtmSL< (iOverBght+iOverSold)*0.5)){
            
            for (int j=10; j > 0; j--){
               vecPL.setElementAt(((FloatTimeInfo)vecPL.elementAt(j-1)),j);
               vecPSL.setElementAt(((FloatTimeInfo)vecPSL.elementAt(j-1)),j);
               vecMSL.setElementAt(((FloatTimeInfo)vecMSL.elementAt(j-1)),j);
            }
            
            vecPL.setElementAt(((FloatTimeInfo)vecLowest.elementAt(i)),0);
            vecPSL.setElementAt(((FloatTimeInfo)vecPrSL.elementAt(i)),0);
            vecMSL.setElementAt(((FloatTimeInfo)vecMtmSL.elementAt(i)),0);
            
        }
        
        
        
        String sTime= ((FloatTimeInfo)vecVIMA_Avg.elementAt(i)).m_sTime;
        
        float MA   = ((FloatTimeInfo)vecVIMA_Avg.elementAt(i)).m_fVal;
        // Both averages are rounded the same way before the direction test.
        MA = roundFloat(MA, 6);
        
        float MA1  = ((FloatTimeInfo)vecVIMA_Avg.elementAt(i-1)).m_fVal;
        MA1 = roundFloat(MA1, 6);
        
        float PH   = ((FloatTimeInfo)vecPH.elementAt(0)).m_fVal;
        float PH1  = ((FloatTimeInfo)vecPH.elementAt(1)).m_fVal;
        float PH2  = ((FloatTimeInfo)vecPH.elementAt(2)).m_fVal;
        float PL   = ((FloatTimeInfo)vecPL.elementAt(0)).m_fVal;
        float PL1  = ((FloatTimeInfo)vecPL.elementAt(1)).m_fVal;
        float PL2  = ((FloatTimeInfo)vecPL.elementAt(2)).m_fVal;
        float MSH  = ((FloatTimeInfo)vecMSH.elementAt(0)).m_fVal;
        float MSH1 = ((FloatTimeInfo)vecMSH.elementAt(1)).m_fVal;
        float MSH2 = ((FloatTimeInfo)vecMSH.elementAt(2)).m_fVal;
        float MSL  = ((FloatTimeInfo)vecMSL.elementAt(0)).m_fVal;
        float MSL1 = ((FloatTimeInfo)vecMSL.elementAt(1)).m_fVal;
        float MSL2 = ((FloatTimeInfo)vecMSL.elementAt(2)).m_fVal;
        float PSH  = ((FloatTimeInfo)vecPSH.elementAt(0)).m_fVal;
        float PSL  = ((FloatTimeInfo)vecPSL.elementAt(0)).m_fVal;
        
        float LoBand  = ((FloatTimeInfo)vecLo.elementAt(i)).m_fVal;
        float HiBand  = ((FloatTimeInfo)vecHi.elementAt(i)).m_fVal;
        float StdDev  = ((FloatTimeInfo)vecStdDev.elementAt(i)).m_fVal;
        
        float L  = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fLow;
        float L1 = ((ChartTickInfo)vecTickInfo.elementAt(i-1)).m_fLow;
        float L2 = ((ChartTickInfo)vecTickInfo.elementAt(i-2)).m_fLow;
        
        float H  = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fHigh;
        float H1 = ((ChartTickInfo)vecTickInfo.elementAt(i-1)).m_fHigh;
        float H2 = ((ChartTickInfo)vecTickInfo.elementAt(i-2)).m_fHigh;
        
        
       
        float MtmOscl  = ((FloatTimeInfo)vecRSI14.elementAt(i+48)).m_fVal;
        float MtmOscl1 = ((FloatTimeInfo)vecRSI14.elementAt(i-1+48)).m_fVal;
        
        
        
        //bearish reversal:
        boolean bBearDiverge = MA > MA1 && MtmSH != MtmSH1 && PH > PH1 && PH > PH2 
                             && (MSH1 > iOverBght || MSH2 > iOverBght) && (MSH < MSH1 || MSH < MSH2)
                             && (L < L1 || L < L2); 
        
        
        
        boolean bBearDiverge2= MA > MA1 && MtmSH != MtmSH1 && MtmOscl < MtmOscl1 && MtmOscl < iOverBght
                            && (MSH1 > iOverBght || MSH2 > iOverBght) && (MSH < MSH1 || MSH < MSH2)
                            && Math.min(L,L1) == ((FloatTimeInfo)vecLowest5.elementAt(i)).m_fVal;
        
        
       
        //bullish turning point:
        boolean bBullDiverge = MA < MA1 && MtmSL != MtmSL1 && PL < PL1 && PL < PL2 
                             && (MSL1 < iOverSold || MSL2 < iOverSold) && (MSL > MSL1 || MSL > MSL2)
                             && (H > H1 || H > H2);
        
        boolean bBullDiverge2= MA < MA1 && MtmSL != MtmSL1 && MtmOscl > MtmOscl1 && MtmOscl > iOverSold
                            && (MSL1 < iOverSold || MSL2 < iOverSold) && (MSL > MSL1 || MSL > MSL2)
                            && Math.max(H,H1) == ((FloatTimeInfo)vecHighest5.elementAt(i)).m_fVal;
        
        
        //display
        if ((bBearDiverge || bBearDiverge2) == true){
            vecOne.addElement(new FloatTimeInfo(PH, sTime, Color.magenta));
            BearC=1;
            // The stop never sits above the current low. For example, with L=1.10, LoBand=1.05,
            // PSL=1.08, PSH=1.20, H=1.18 and StdDev=0.02, the inner term is 1.20-0.03236=1.16764,
            // and min(1.10, 1.16764) gives 1.10.
            SLP=(float)Math.min(L,Math.max(LoBand,Math.max(PSL,(Math.max(PSH,H)-StdDev*1.618))));
            
        } else{
           vecOne.addElement(new FloatTimeInfo(0, sTime));
       }
        
        if ((bBullDiverge || bBullDiverge2) == true){
            vecTwo.addElement(new FloatTimeInfo(PL, sTime, Color.cyan));
            BullC=1;
            SHP=(float)Math.max(H,Math.min(HiBand,Math.min(PSH,(Math.min(L,PSL)+StdDev*1.618))));    
                
        } else{
            vecTwo.addElement(new FloatTimeInfo(0, sTime));
        }
        
        // keep the stop levels for up to 14 bars after a signal
        if(BullC>0 && BullC<=14){
            BullC+=1;
            if (BullC > 2) SHP=SHP1;
        
        } else{
            BullC=0;
        }            
        // A new signal on a bar where the counter is still running resets it to 1, which restarts
        // the hold with a freshly computed level.
        if (BearC > 0 && BearC <=14){
            BearC+=1;
            if (BearC>2) SLP=SLP1;
        
        }
        else {
            BearC=0;
        }
        
        if (BullC > 1 && BullC <=14) 
          vecThree.addElement(new FloatTimeInfo(SHP,sTime,Color.magenta));
        else
          vecThree.addElement(new FloatTimeInfo(0,sTime,Color.magenta));
        
        if (BearC>0 && BearC <=14) 
          vecFour.addElement(new FloatTimeInfo(SLP,sTime,Color.yellow));
        else
          vecFour.addElement(new FloatTimeInfo(0,sTime,Color.yellow));
        
        SHP1=SHP;
        SLP1=SLP;   
    }
        
    return true;
  }

  public static boolean XAverage(Vector vecTickInfo, Vector vecPrevTickInfo, 
                                 int iPeriod, Vector vecXAvg)
  {
    if  (vecTickInfo == null || iPeriod <= 0 || vecXAvg == null) {
        m_sError = m_sErrors[0];
        return false;
    }
    
    int iSize = vecTickInfo.size();
    int iPrevSize = vecPrevTickInfo.size();
    
    // Returns false here without setting m_sError.
    if (iPrevSize < iPeriod) 
    {
      return false;
    }
    
    String sTime=null;
    float Factor=0, fXAvg=0;
    
    // An empty vecTickInfo adds nothing and still returns true.
    for (int i=0; i < iSize; i++){
       
        sTime = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_sTime;
        float fPrice = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fCalc;
       
        if (i == 0){
          
            // A smoothing factor of 2/(1+period), so period 9 gives 0.2.
            Factor = (float)(2.0 / (1 + iPeriod));
           
            // Seeds with the first current price. Previous ticks are only used for the size check
            // above.
            fXAvg = fPrice;
        
        }else{
          
            // For example, with a factor of 0.2, a previous average of 1.10 and a price of 1.20,
            // the result is 0.24+0.88 = 1.12.
            fXAvg = (Factor *  fPrice) + ((1.0f - Factor) * fXAvg);
        }
       
        vecXAvg.addElement(new FloatTimeInfo(fXAvg, sTime));
            
    }
    
    return true;
    
  }

    public static boolean FXS_TrendOscl(
        Vector vecTickInfo, Vector vecPrevTickInfo, int Length,
        int TradeBand, Vector vecTrendOscl
    )
    {  
        int n      = vecTickInfo.size();
        int nPrev  = vecPrevTickInfo.size();

        // Needs at least 48 previous bars and at least Length. This path leaves m_sError
        // unchanged.
        if (nPrev < 48 || nPrev < Length)
            return false;

        if (nPrev < Length)
        {
            m_sError = m_sErrors[1];
            return false;
        }

        Vector vecSH = new Vector();
        Vector vecSL = new Vector();
        swing_high(1, vecTickInfo, vecPrevTickInfo, 1, 25, vecSH);
        swing_low (1, vecTickInfo, vecPrevTickInfo, 1, 25, vecSL);        

        // A swing value of -1 or less is replaced by the previous entry, so the last swing level
        // carries forward. vecSH and vecSL must hold at least n entries.
        for (int i = 1; i < n; i++)
        {
            float SH = ((FloatTimeInfo) vecSH.elementAt(i)).m_fVal;
            if (SH <= -1) 
                vecSH.setElementAt((FloatTimeInfo) vecSH.elementAt(i-1), i);
            
            float SL = ((FloatTimeInfo) vecSL.elementAt(i)).m_fVal;
            if (SL <= -1) 
                vecSL.setElementAt((FloatTimeInfo) vecSL.elementAt(i-1), i);
        }

        Vector vecSC = new Vector();

        // Seeds the buffer with zeros, using the times of the first Length swing-high entries.
        // vecSH must hold at least Length entries.
        for (int i = 0; i < Length; i++)
        {
            String sTime = ((FloatTimeInfo) vecSH.elementAt(i)).m_sTime;
            vecSC.addElement(new FloatTimeInfo(0.0f, sTime));
        }
      

        float FXSTO = 0;
        float MV    = 0;

        String sTime = ((ChartTickInfo) vecTickInfo.elementAt(0)).m_sTime;
        vecTrendOscl.addElement(new FloatTimeInfo(FXSTO, sTime));

        for (int i = 1; i < n; i++)
        {
            float SH  = ((FloatTimeInfo) vecSH.elementAt(i)).m_fVal;
            float SL  = ((FloatTimeInfo) vecSL.elementAt(i)).m_fVal;
            float SH1 = ((FloatTimeInfo) vecSH.elementAt(i-1)).m_fVal;
            float SL1 = ((FloatTimeInfo) vecSL.elementAt(i-1)).m_fVal;

            float fc  = ((ChartTickInfo) vecTickInfo.elementAt(i)).m_fExit;
            sTime     = ((ChartTickInfo) vecTickInfo.elementAt(i)).m_sTime;

            // The close enters the Length-slot buffer only when either carried-forward swing level
            // changes. The newest value goes in slot 0 and the oldest is dropped.
            if (SH != SH1 || SL != SL1)
            {
                for (int j = Length-1; j > 0; j--)
                {
                    vecSC.setElementAt(
                        (FloatTimeInfo) vecSC.elementAt(j-1), j
                    );
                }

                vecSC.setElementAt(
                    new FloatTimeInfo(fc, sTime), 0
                );
            }

            float Tsx   = 0;
            float Tsy   = 0;
            float Tsxx  = 0;
            float Tsxy  = 0;


            // Least-squares slope of the buffer. Slot 0 gets x = Length, so a rising newest close
            // gives a positive slope. Example with Length 3: Tsx = 6, Tsxx = 14, Sx = 2, Sxx = 14
            // - 12 = 2, and Tsxy = 3*c0 + 2*c1 + c2.
            for (int j = 1; j <= Length; j++)
            {
                Tsx   = Tsx + j;
                float sc = 
                    ((FloatTimeInfo) vecSC.elementAt(j-1)).m_fVal;

                Tsy   = Tsy + sc;
                Tsxx  = (float) (Tsxx + Math.pow(j, 2));
                Tsxy  = Tsxy + sc*(Length+1-j);
            }

            float Sx   = Tsx/Length;
            float Sy   = Tsy/Length;
            float Sxx  = (float) (Tsxx - Length*Math.pow(Sx, 2));
            float Sxy  = Tsxy - Length*(Sx*Sy);

            // Sxx is 0 when Length is 1. MV then keeps its previous value, which starts at 0.
            if (Sxx > 0)
                MV = 100 * Sxy/Sxx;

            // The oscillator is forced to 0 for the first 3*Length bars. A zero close gives
            // Infinity or NaN.
            if (i > Length*3)
                FXSTO = 100 * MV/fc;
            else
                FXSTO = 0;

            vecTrendOscl.addElement(new FloatTimeInfo(FXSTO, sTime));   
        }

        return true;
    }

    public static boolean FXS_PivotCloud_High
    (
        Vector vecTickInfo, Vector vecPrevTickInfo,
        int Length, Vector vecPCH
    )
    {
        int n      = vecTickInfo.size();
        int nPrev  = vecPrevTickInfo.size();

        if (nPrev < Length)
        {
            m_sError = m_sErrors[1];
            return false;
        }

        Vector BodyHigh = new Vector<Float>();
        Vector Weight   = new Vector<Float>();
        
        for (int i = 0; i < Length; i++)
        {
            BodyHigh.addElement(new Float(0));
            Weight.addElement(new Float(0));
        }

        Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, Length);
        
        Vector VecCloudHigh = new Vector();

        String sTime = ((ChartTickInfo) vecAll.elementAt(0)).m_sTime;
        // This leading zero carries the time of the earliest prepended previous bar. With the
        // loop's n outputs, vecPCH receives n+1 entries.
        vecPCH.addElement(new FloatTimeInfo(0, sTime));

        for (int i = 1; i < n + Length; i++)
        {
            float H      = ((ChartTickInfo) vecAll.elementAt(i)).m_fHigh;
            float L      = ((ChartTickInfo) vecAll.elementAt(i)).m_fLow;
            float H1     = ((ChartTickInfo) vecAll.elementAt(i-1)).m_fHigh;
            float L1     = ((ChartTickInfo) vecAll.elementAt(i-1)).m_fLow;

            float Range1  = H1 - L1;

            sTime         = ((ChartTickInfo) vecAll.elementAt(i)).m_sTime;

            // Classifies the bar against the previous bar. An outside bar gets weight 3 and an
            // inside bar gets weight 2. A higher high with the low under the prior midpoint gets
            // weight 1. A lower low with the high over the prior midpoint gets weight 1. Any other
            // bar leaves the buffer unchanged.
            if ((H > H1) && (L < L1))
            {
                for (int j = Length-1; j > 0; j--)
                {
                    BodyHigh.setElementAt(
                        (Float) BodyHigh.elementAt(j-1), j
                    );
                    Weight.setElementAt(
                        (Float) Weight.elementAt(j-1), j
                    );
                }
                
                BodyHigh.setElementAt(new Float(H), 0);
                Weight.setElementAt(new Float(3), 0);

            }
            else if ((H < H1) && ((L > L1)))
            {
                for (int j = Length-1; j > 0; j--)
                {
                    BodyHigh.setElementAt(
                        (Float) BodyHigh.elementAt(j-1), j
                    );
                    Weight.setElementAt(
                        (Float) Weight.elementAt(j-1), j
                    );
                }
                
                BodyHigh.setElementAt(new Float(H), 0);
                Weight.setElementAt(new Float(2), 0);

            }
            else if ((H > H1) && (L < (L1 + Range1*0.5)))
            {
                for (int j = Length-1; j > 0; j--)
                {
                    BodyHigh.setElementAt(
                        (Float) BodyHigh.elementAt(j-1), j
                    );
                    Weight.setElementAt(
                        (Float) Weight.elementAt(j-1), j
                    );
                }
                
                BodyHigh.setElementAt(new Float(H), 0);
                Weight.setElementAt(new Float(1), 0);
            }
            else if ((L < L1) && (H > (H1 - 0.5*Range1)) )
            {
                for (int j = Length-1; j > 0; j--)
                {
                    BodyHigh.setElementAt(
                        (Float) BodyHigh.elementAt(j-1), j
                    );
                    Weight.setElementAt(
                        (Float) Weight.elementAt(j-1), j
                    );
                }
                
                BodyHigh.setElementAt(new Float(H), 0);
                Weight.setElementAt(new Float(1), 0);
            }

            float SumWeight = 0;
            float SumHigh   = 0;
            float CloudHigh = 0;


            // Weighted mean of the buffered highs. Empty slots have weight 0 and add nothing.
            // Example: 10 at weight 3 and 12 at weight 1 give 42/4 = 10.5.
            for (int j = 0; j < Length; j++)
            {
                SumHigh   = SumHigh  
                    + (Float) BodyHigh.elementAt(j)*(Float) Weight.elementAt(j);	
                SumWeight = SumWeight  
                    + (Float) Weight.elementAt(j);
            }

            if (SumWeight > 0)
            {
                CloudHigh = SumHigh/SumWeight;
                VecCloudHigh.addElement(new FloatTimeInfo(CloudHigh, sTime));
            }
            else
                VecCloudHigh.addElement(new FloatTimeInfo(0, sTime));
                


            // From i = Length on, i indexes the ticks. The current cloud is published only if the
            // cloud stored at entry i-Length was positive; otherwise 0 is published. VecCloudHigh
            // entry k belongs to bar k+1 because it starts at i = 1.
            if (i >= Length)
            {
                float cloud = 
                    ((FloatTimeInfo) VecCloudHigh.elementAt(i - Length)).m_fVal;

                if (cloud > 0)
                {
                    float FXS_PivotCloud_High = CloudHigh;

                    vecPCH.addElement(
                        new FloatTimeInfo(FXS_PivotCloud_High, sTime)
                    );
                }
                else 
                    vecPCH.addElement(new FloatTimeInfo(0, sTime));
            }

        }

        return true;
    }

    public static boolean FXS_PivotCloud_Low
    (
        Vector vecTickInfo, Vector vecPrevTickInfo, 
        int Length, Vector vecPCL
    )
    {
        int n      = vecTickInfo.size();
        int nPrev  = vecPrevTickInfo.size();

        if (nPrev < Length)
        {
            m_sError = m_sErrors[1];
            return false;
        }


        Vector BodyLow = new Vector<Float>();
        Vector Weight  = new Vector<Float>();

        for (int i = 0; i < Length; i++)
        {
            BodyLow.addElement(new Float(0));
            Weight.addElement(new Float(0));
        }

        Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, Length);
        
        Vector VecCloudLow = new Vector();

        String sTime = ((ChartTickInfo) vecAll.elementAt(0)).m_sTime;
        vecPCL.addElement(new FloatTimeInfo(0, sTime));

        for (int i = 1; i < n + Length; i++)
        {
            float H      = ((ChartTickInfo) vecAll.elementAt(i)).m_fHigh;
            float L      = ((ChartTickInfo) vecAll.elementAt(i)).m_fLow;
            float H1     = ((ChartTickInfo) vecAll.elementAt(i-1)).m_fHigh;
            float L1     = ((ChartTickInfo) vecAll.elementAt(i-1)).m_fLow;

            float Range1  = H1 - L1;

            sTime         = ((ChartTickInfo) vecAll.elementAt(i)).m_sTime;


            // Same classification and weights as FXS_PivotCloud_High, but the buffer stores lows.
            if ((H > H1) && (L < L1))
            {
                for (int j = Length-1; j > 0; j--)
                {
                    BodyLow.setElementAt(
                        (Float) BodyLow.elementAt(j-1), j
                    );
                    Weight.setElementAt(
                        (Float) Weight.elementAt(j-1), j
                    );
                }
                
                BodyLow.setElementAt(new Float(L), 0);
                Weight.setElementAt(new Float(3), 0);

            }
            else if ((H < H1) && ((L > L1)))
            {
                for (int j = Length-1; j > 0; j--)
                {
                    BodyLow.setElementAt(
                        (Float) BodyLow.elementAt(j-1), j
                    );
                    Weight.setElementAt(
                        (Float) Weight.elementAt(j-1), j
                    );
                }
                
                BodyLow.setElementAt(new Float(L), 0);
                Weight.setElementAt(new Float(2), 0);

            }
            else if ((H > H1) && (L < (L1 + Range1*0.5)))
            {
                for (int j = Length-1; j > 0; j--)
                {
                    BodyLow.setElementAt(
                        (Float) BodyLow.elementAt(j-1), j
                    );
                    Weight.setElementAt(
                        (Float) Weight.elementAt(j-1), j
                    );
                }
                
                BodyLow.setElementAt(new Float(L), 0);
                Weight.setElementAt(new Float(1), 0);
            }
            else if ((L < L1) && (H > (H1 - 0.5*Range1)) )
            {

                for (int j = Length-1; j > 0; j--)
                {
                    BodyLow.setElementAt(
                        (Float) BodyLow.elementAt(j-1), j
                    );
                    Weight.setElementAt(
                        (Float) Weight.elementAt(j-1), j
                    );
                }
                
                BodyLow.setElementAt(new Float(L), 0);
                Weight.setElementAt(new Float(1), 0);
            }

            float SumWeight = 0;
            float SumLow    = 0;
            float CloudLow  = 0;


            for (int j = 0; j < Length; j++)
            {
                SumLow    = SumLow 
                    +(Float) BodyLow.elementAt(j)*(Float) Weight.elementAt(j);	
                SumWeight = SumWeight 
                    + (Float) Weight.elementAt(j);
            }

            if (SumWeight > 0)
            {
                CloudLow = SumLow/SumWeight;
                VecCloudLow.addElement(new FloatTimeInfo(CloudLow, sTime));
            }
            else
                VecCloudLow.addElement(new FloatTimeInfo(0, sTime));
               
            
            // Same gating as the high cloud. vecPCL also receives n+1 entries.
            if (i >= Length)
            {
                float cloud = 
                    ((FloatTimeInfo) VecCloudLow.elementAt(i - Length)).m_fVal;

                if (cloud > 0)
                {
                    float FXS_PivotCloud_Low = CloudLow;
                    vecPCL.addElement(
                        new FloatTimeInfo(FXS_PivotCloud_Low, sTime)
                    );
                }
                else 
                    vecPCL.addElement(new FloatTimeInfo(0, sTime));
            }

        }

        return true;
    }

    public static boolean FXS_PivotCloud
    (
        Vector vecTickInfo, Vector vecPrevTickInfo,
        int Length, Vector vecPCH, Vector vecPCL
    )
    {
        // Both return values are ignored, so this method always returns true.
        FXS_PivotCloud_Low (vecTickInfo, vecPrevTickInfo, Length, vecPCL);
        FXS_PivotCloud_High(vecTickInfo, vecPrevTickInfo, Length, vecPCH);

        return true;
    }

    //------------------------------------------------------------------------
    //
    //							TRIX Indicator
    //
    //------------------------------------------------------------------------
	public static boolean Trix
	(
        Vector vecTickInfo, Vector vecPrevTickInfo, 
        int Length, Vector vecTrix
	)
	{
        if (vecTickInfo == null || vecPrevTickInfo == null || 
            Length <= 0         || vecTrix == null           )
        {
            m_sError = m_sErrors[0];
            return false;
        }

        int n     = vecTickInfo.size();
        int nPrev = vecPrevTickInfo.size();

        // Three chained stages need 3*Length previous bars. This path leaves m_sError unchanged.
        if (nPrev < Length*3)
            return false;

		Vector vecEMA1    = new Vector();
		Vector vecEMA2    = new Vector();
		Vector vecEMA3    = new Vector();

		Vector vec1     = new Vector();
		Vector vecPrev1 = new Vector();

		Vector vec2     = new Vector();
		Vector vecPrev2 = new Vector();

		Vector vec3     = new Vector();
		Vector vecPrev3 = new Vector();

		// Each stage passes its first Length outputs as the previous data of the next stage. This
		// keeps the final series aligned to the n ticks. vecEMA1 must hold at least n+2*Length
		// entries and vecEMA2 at least n+Length entries.
		vec1     = createAll(vecTickInfo, vecPrevTickInfo, Length*2);

        for (int i = 0; i < nPrev - Length*2; i++)
            vecPrev1.addElement(vecPrevTickInfo.elementAt(i));

			
		calcEMA2(vec1, vecPrev1, Length, vecEMA1);

        for (int i = 0; i < Length; i++)
            vecPrev2.addElement(vecEMA1.elementAt(i));

        for (int i = Length; i < n + 2*Length; i++)
            vec2.addElement(vecEMA1.elementAt(i));

        calcEMA2(vec2, vecPrev2, Length, vecEMA2);


        for (int i = 0; i < Length; i++)
            vecPrev3.addElement(vecEMA2.elementAt(i));

        for (int i = Length; i < n + Length; i++)
            vec3.addElement(vecEMA2.elementAt(i));

        calcEMA2(vec3, vecPrev3, Length, vecEMA3);

        float fTrix = 0.0f;

		for (int i = 0; i < n; i++)
		{
            String sTime = ((FloatTimeInfo) vecEMA3.elementAt(i)).m_sTime;

            if (i > 0)
            {
                float ft = ((FloatTimeInfo) vecEMA3.elementAt(i)).m_fVal;
                float fy = ((FloatTimeInfo) vecEMA3.elementAt(i-1)).m_fVal;
				// Percent change of the third stage. A zero previous value gives Infinity or NaN,
				// not an exception.
				fTrix = (100*(ft - fy)/fy);

                vecTrix.addElement(new FloatTimeInfo(fTrix, sTime));
            }
            else
                vecTrix.addElement(new FloatTimeInfo(0, sTime));
		}

		return true;
	}

    public static boolean CoG(
        Vector vecTickInfo, Vector vecPrevTickInfo, int Length,
        Vector vecCoG1   , Vector vecCoG2
        )
    { 
        if (vecTickInfo == null || vecPrevTickInfo == null || 
            Length <= 0         || vecCoG1 == null          || 
            vecCoG2 == null)
        {
            m_sError = m_sErrors[0];
            return false;
        }

        int n     = vecTickInfo.size();
        int nPrev = vecPrevTickInfo.size();

        if (nPrev < Length+1)
            return false;

        Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, Length + 1);

        if (vecAll == null)
            return false;

        // Starts at the first tick. The CoG2 window reaches back to i-Length-1, which is at least
        // 0.
        for (int i = Length+1; i < n + Length + 1; i++)  
        {
            String sTime = ((ChartTickInfo) vecAll.elementAt(i)).m_sTime;

            float fNUM  = 0;
            float fDEN  = 0;

            // Window of Length+1 bars ending at bar i. The newest bar has weight 1 and the oldest
            // has weight Length+1. Example with Length 1, current 10 and previous 20: NUM = 10 +
            // 40 = 50, DEN = 30, so CoG1 is about -1.667. A zero DEN gives Infinity or NaN, not an
            // exception.
            for (int j = 0; j <= Length; j++)
            {
                float fPrice = ((ChartTickInfo) vecAll.elementAt(i-j)).m_fCalc;              
                fDEN = fDEN + fPrice;
                fNUM = fNUM + fPrice*(j + 1);
            }		

            float fCoG1 = (float) -1*fNUM/fDEN;
            vecCoG1.addElement(new FloatTimeInfo(fCoG1, sTime));


            fNUM  = 0;
            fDEN  = 0;

            // Same weighting as the first loop, but the window is one bar earlier. So each vecCoG2
            // entry equals the vecCoG1 value of the previous bar.
            for(int j = 1; j <= Length + 1; j++)
            {
                float fPrice = ((ChartTickInfo) vecAll.elementAt(i-j)).m_fCalc;
                fDEN = fDEN + fPrice;
                fNUM = fNUM + fPrice*(j);
            }

            float fCoG2 = ((float) -1*fNUM)/fDEN;
            vecCoG2.addElement(new FloatTimeInfo(fCoG2, sTime));
        }

        return true;

    }

    public static boolean KeltnerChannels
    (
        Vector vecTickInfo, Vector vecPrevTickInfo,
        int iPeriod,
        Vector vecUpper, Vector vecMA, Vector vecLower,
        Vector vecBuy, Vector vecSell 
    )
    {
        if (vecTickInfo == null || vecPrevTickInfo == null || 
            vecBuy == null      || vecSell == null           )
            return false;

        int n     = vecTickInfo.size();
        int nPrev = vecPrevTickInfo.size();

        if (nPrev < iPeriod)
            return false;

        Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iPeriod);

        // i indexes vecAll, so i = iPeriod is the first tick. The window always holds iPeriod bars
        // ending at i.
        for (int i = iPeriod; i < n + iPeriod ; i++)
        {
            float fSumMA = 0;
            float fSumLo = 0;
            float fSumUp = 0;
            
            String sTime = ((ChartTickInfo) vecAll.elementAt(i)).m_sTime;

            for (int j = i - iPeriod + 1; j <= i; j++)
            {
                float fh = ((ChartTickInfo) vecAll.elementAt(j)).m_fHigh;
                float fl = ((ChartTickInfo) vecAll.elementAt(j)).m_fLow;
                float fc = ((ChartTickInfo) vecAll.elementAt(j)).m_fExit;

                // Typical price (h+l+c)/3. The bands are the averaged typical price plus or minus
                // the averaged bar range. Example with one bar h=12, l=8, c=10: MA 10, upper 14,
                // lower 6.
                float fMA = (fh + fl + fc)/(float)3;
                fSumMA += fMA;

                float fUp = fMA + (fh - fl);
                fSumUp += fUp;

                float fLo = fMA - (fh - fl);
                fSumLo += fLo;
            }

            float fMA = fSumMA / (float) iPeriod;
            vecMA.addElement(new FloatTimeInfo(fMA, sTime));

            float fUp = fSumUp / (float) iPeriod;
            vecUpper.addElement(new FloatTimeInfo(fUp, sTime));

            float fLo = fSumLo / (float) iPeriod;
            vecLower.addElement(new FloatTimeInfo(fLo, sTime));
        }

        Vector vecB = new Vector();
        Vector vecS = new Vector();

        

        // Reads vecMA, vecUpper and vecLower from index 0, so they must be empty on entry.
        // Otherwise values left from earlier calls are read instead of this call's values.
        for (int i = 0; i < n; i++)
        {
            String sTime = ((FloatTimeInfo) vecMA.elementAt(i)).m_sTime;

            float fc = ((ChartTickInfo) vecTickInfo.elementAt(i)).m_fExit;

            float fUp = ((FloatTimeInfo) vecUpper.elementAt(i)).m_fVal;
            float fLo = ((FloatTimeInfo) vecLower.elementAt(i)).m_fVal;

            // The upper band is never below the lower band when high >= low, so a bar cannot raise
            // both raw flags.
            if (fc > fUp)
                vecB.addElement(new FloatTimeInfo(1, sTime));
            else
                vecB.addElement(new FloatTimeInfo(0, sTime));

            if (fc < fLo)
                vecS.addElement(new FloatTimeInfo(1, sTime));	
            else
                vecS.addElement(new FloatTimeInfo(0, sTime));	
        }

        // Collapses repeated raw signals. A buy is emitted only if the most recent earlier raw
        // signal was a sell, or if there was none. A sell is emitted only if the most recent
        // earlier raw signal was a buy, or if there was none. So a run of raw buys gives one buy,
        // on its first bar. The backward scan makes this quadratic in n.
        for (int i = 0; i < n; i++)
        {
            boolean bLastSell = false ;
            boolean bLastBuy  = false;

            String sTime = ((FloatTimeInfo) vecB.elementAt(i)).m_sTime;

            for (int j = i - 1; j >= 0; j--)
            {
                if (((FloatTimeInfo) vecB.elementAt(j)).m_fVal == 1)
                {
                    bLastBuy = true;
                    break;
                }

                if (((FloatTimeInfo) vecS.elementAt(j)).m_fVal == 1)
                {
                    bLastSell = true;
                    break;
                }
            }


            float fSig = ((FloatTimeInfo) vecB.elementAt(i)).m_fVal;
            if (fSig == 1)
            {
                if (bLastSell)
                    vecBuy.addElement(new FloatTimeInfo(1, sTime));
                else if ( bLastBuy == false && bLastSell == false) 
                    vecBuy.addElement(new FloatTimeInfo(1, sTime));
                else
                    vecBuy.addElement(new FloatTimeInfo(0, sTime));
            }
            else
                vecBuy.addElement(new FloatTimeInfo(0, sTime));

            fSig = ((FloatTimeInfo) vecS.elementAt(i)).m_fVal;
            if (fSig == 1)
            {
                if (bLastBuy)
                    vecSell.addElement(new FloatTimeInfo(1, sTime));
                else if ( bLastBuy == false && bLastSell == false) 
                    vecSell.addElement(new FloatTimeInfo(1, sTime));
                else
                    vecSell.addElement(new FloatTimeInfo(0, sTime));
            }
            else
                vecSell.addElement(new FloatTimeInfo(0, sTime));
        }

        return true;
    }

    /**
     * Returns the last iPeriod previous bars in chronological order, followed by every tick,
     * giving iPeriod+n entries. Example: previous [a,b,c,d] with iPeriod 2 gives [c,d,t0,...].
     * Returns null and sets m_sError when fewer than iPeriod previous bars exist.
     */
    public static Vector createAll(
        Vector vecTickInfo    , Vector vecPrevTickInfo,
        int    iPeriod              
        )
    {
        int n     = vecTickInfo.size();
        int nPrev = vecPrevTickInfo.size();

        if (nPrev < iPeriod)
        {
            m_sError = m_sErrors[1];
            return null;
        }

        Vector vecAll = new Vector();

        // first copy prev data
        for (int i = nPrev-1; i >= nPrev - iPeriod; i--)
        {
            vecAll.insertElementAt(
                vecPrevTickInfo.elementAt(i), 0
            );
        }

        // then copy tick data
        for (int i = 0; i < n; i++)
            vecAll.addElement(vecTickInfo.elementAt(i));

        return vecAll;
    }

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

		// Needs 45 history bars beyond the last iLength ones.
		if (nPrev < 9 * 5 + iLength)
			return false;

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

    public static boolean calcAroon(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriod, Vector vecAroonUp, Vector vecAroonDown)
    //Aroon Up / Aroon Down: position of the highest high / lowest low within the last iPeriod bars, in percent.
    {
        float fAroonUp = 0;
        float fAroonDown = 0;
        if ((null == vecTickInfo) || (null == vecPrevTickInfo) || (null == vecAroonUp) || (null == vecAroonDown) || 0 >= iPeriod)
        {
            m_sError = m_sErrors[0];
            return false;
        }
        int iTickSize = vecTickInfo.size();
        int iPrevSize = vecPrevTickInfo.size();
        // Too little history fails here without setting m_sError.
        if (iPrevSize < iPeriod)
        {
            return false;
        }

        String sTime = null;
        Vector vecAroon = new Vector();
        // The loop below reads elements iPeriod through iTickSize + iPeriod - 1 and pairs element
        // iIndex0 with bar iIndex0 - iPeriod of vecTickInfo. The combined vector must therefore
        // hold at least iTickSize + iPeriod bars.
        vecAroon = createAll(vecTickInfo, vecPrevTickInfo, iPeriod);
        if (null == vecAroon)
        {
            return false;
        }

        for (int iIndex0 = iPeriod; iIndex0 < iTickSize + iPeriod; ++iIndex0)
        {
            ChartTickInfo cti = (ChartTickInfo)vecAroon.elementAt(iIndex0);
            // Both extremes are seeded from the close of the newest bar in the window. Any bar
            // whose high is at least that close, or whose low is at most it, takes over.
            float fnPLowest = cti.m_fExit;
            float fnPHightest = cti.m_fExit;
            // Index 0 survives only if no bar in the window reaches the seed, which yields an
            // Aroon value of 0.
            int inPLowestIndex = 0;
            int inPHighestIndex = 0;
            sTime = ((ChartTickInfo)vecTickInfo.elementAt(iIndex0-iPeriod)).m_sTime;
            int iCount = 1;
            // The window covers iPeriod bars, and iCount runs from 1 for the oldest bar to iPeriod
            // for the current one. Because the comparisons use >= and <=, a tie goes to the more
            // recent bar.
            for (int iIndex1 = iIndex0 - iPeriod + 1; iIndex1 <= iIndex0; ++iIndex1)
            {
                cti = (ChartTickInfo)vecAroon.elementAt(iIndex1);
                if (cti.m_fHigh >= fnPHightest)
                {
                    fnPHightest = cti.m_fHigh;
                    inPHighestIndex = iCount;
                }
                if (cti.m_fLow <= fnPLowest)
                {
                    fnPLowest = cti.m_fLow;
                    inPLowestIndex = iCount;
                }
                ++iCount;
            }
            // This reduces to index / iPeriod * 100, and the float cast keeps the division from
            // truncating. For example, with iPeriod 14 a high on the current bar gives 100, and a
            // high on the oldest bar gives about 7.14.
            fAroonUp = (iPeriod - ((float)iPeriod - inPHighestIndex)) / iPeriod * 100;
            fAroonDown = (iPeriod - ((float)iPeriod - inPLowestIndex)) / iPeriod * 100;
            // There is one output per bar of vecTickInfo, stamped with that bar's time.
            vecAroonUp.addElement(new FloatTimeInfo(fAroonUp, sTime));
            vecAroonDown.addElement(new FloatTimeInfo(fAroonDown, sTime));
        }
        return true;
    }

    public static boolean calcAroonOsc(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriod, Vector vecAroonOsc)
    //The Aroon Oscillator = Aroon Up - Aroon Down
    {
        float fAroonUp = 0;
        float fAroonDown = 0;
        if ((null == vecTickInfo) || (null == vecPrevTickInfo) || (null == vecAroonOsc) || 0 >= iPeriod)
        {
            m_sError = m_sErrors[0];
            return false;
        }
        int iTickSize = vecTickInfo.size();
        int iPrevSize = vecPrevTickInfo.size();
        if (iPrevSize < iPeriod)
        {
            return false;
        }

        String sTime = null;
        Vector vecAroon = new Vector();
        vecAroon = createAll(vecTickInfo, vecPrevTickInfo, iPeriod);
        if (null == vecAroon)
        {
            return false;
        }

        float fResult = 0;
        for (int iIndex0 = iPeriod; iIndex0 < iTickSize + iPeriod; ++iIndex0)
        {
            ChartTickInfo cti = (ChartTickInfo)vecAroon.elementAt(iIndex0);
            float fnPLowest = cti.m_fExit;
            float fnPHightest = cti.m_fExit;
            // Unlike calcAroon, both indices start at 1, and ties for the low keep the earlier bar
            // because the comparison below is strict.
            int inPLowestIndex = 1;
            int inPHighestIndex = 1;
            sTime = ((ChartTickInfo)vecTickInfo.elementAt(iIndex0-iPeriod)).m_sTime;
            int iCount = 1;
            for (int iIndex1 = iIndex0 - iPeriod + 1; iIndex1 <= iIndex0; ++iIndex1)
            {
                cti = (ChartTickInfo)vecAroon.elementAt(iIndex1);
                if (cti.m_fHigh >= fnPHightest)
                {
                    fnPHightest = cti.m_fHigh;
                    inPHighestIndex = iCount;
                }
                if (cti.m_fLow < fnPLowest)
                {
                    fnPLowest = cti.m_fLow;
                    inPLowestIndex = iCount;
                }
                ++iCount;
            }
            fAroonUp = (iPeriod - ((float)iPeriod - inPHighestIndex)) / iPeriod * 100;
            fAroonDown = (iPeriod - ((float)iPeriod - inPLowestIndex)) / iPeriod * 100;
            // The result ranges from -100 to 100. For example, with iPeriod 10, a high at position
            // 10 and a low at position 3 give 100 - 30 = 70.
            fResult = fAroonUp - fAroonDown;
            vecAroonOsc.addElement(new FloatTimeInfo(fResult, sTime));
        }
        return true;
    }

    public static boolean CAO(Vector vData, Vector vPrev, int iShortEMA, int iLongEMA, int iMAPeriod, Vector vecAO,Vector vecSL)
    //The Awesome Oscillator measures market momentum. AO is the difference of a short and a long
    //Simple Moving Average (SMA) of the bar midpoints (H+L)/2; vecSL receives the SMA of AO.
    {
        if ((null == vData) || (null == vPrev) || (null == vecAO) || (null == vecSL) || 0 >= iShortEMA || 0 >= iLongEMA || 0 >= iMAPeriod)
        {
            return false;
        }
        int iTotalCount = vData.size();
        float fKey = 0;
        String sTime = null;

        // The midpoint (H+L)/2 of every bar in this vector is written into m_fCalc before the
        // moving averages are taken.
        Vector vecData = createAll(vData, vPrev, iMAPeriod);
        if (null == vecData)
        {
            return false;
        }

        for (int i=0; i<vecData.size(); i++)
        {
            fKey = ((ChartTickInfo)vecData.elementAt(i)).m_fHigh;
            float fk2 = ((ChartTickInfo)vecData.elementAt(i)).m_fLow;
            ((ChartTickInfo)vecData.elementAt(i)).m_fCalc = (fKey + fk2) / 2;
        }

        Vector vecPrev = new Vector();
        // Vector.addElement stores references, so this writes m_fCalc on the caller's vPrev bars.
        // If vPrev holds no more than iMAPeriod bars, vecPrev stays empty.
        for (int i=0; i<vPrev.size()-iMAPeriod; i++)
        {
            fKey = ((ChartTickInfo)vPrev.elementAt(i)).m_fHigh;
            float fk2 = ((ChartTickInfo)vPrev.elementAt(i)).m_fLow;
            sTime = ((ChartTickInfo)vPrev.elementAt(i)).m_sTime;
            vecPrev.addElement(vPrev.elementAt(i));
            ((ChartTickInfo)vecPrev.elementAt(i)).m_fCalc = (fKey + fk2) / 2;
        }
        Vector vecMAShort = new Vector();
        Vector vecMALong = new Vector();
        Vector vecstddev = new Vector();
        calcMA(vecData, vecPrev, iShortEMA, vecMAShort,vecstddev);
        calcMA(vecData, vecPrev, iLongEMA, vecMALong, vecstddev);

        if (null == vecMAShort || null == vecMALong)
        {
            return false;
        }

        Vector vecPrevAO = new Vector();
        for (int i=0; i<vecMAShort.size(); i++)
        {
            float AO = ((FloatTimeInfo)vecMAShort.elementAt(i)).m_fVal - ((FloatTimeInfo)vecMALong.elementAt(i)).m_fVal;
            sTime = ((FloatTimeInfo)vecMAShort.elementAt(i)).m_sTime;
            // The first iMAPeriod AO values serve only as history for the signal SMA. Everything
            // after them goes to vecAO, which is therefore iMAPeriod entries shorter than the MA
            // output.
            if (i<iMAPeriod)
            {
                vecPrevAO.addElement(new FloatTimeInfo(AO, sTime));
            }
            else
            {
                vecAO.addElement(new FloatTimeInfo(AO, sTime));
            }
        }

        //calculate Simple Moving Average base on AO
        calcMA(vecAO,vecPrevAO,iMAPeriod,vecSL,vecstddev);
        if (null == vecSL)
        {
            return false;
        }

        // This loop reads vecAO up to vData.size() - 1, so vecAO must hold at least that many
        // entries. Element 0 keeps its default color, and a rising or equal AO is colored green.
        for (int i=1; i<iTotalCount; i++)
        {
            float fKeyCur = ((FloatTimeInfo)vecAO.elementAt(i)).m_fVal;
            float fKeyPre = ((FloatTimeInfo)vecAO.elementAt(i-1)).m_fVal;
            if (fKeyCur >= fKeyPre)
            {
                ((FloatTimeInfo)vecAO.elementAt(i)).m_Color = Color.green;
            }
            else
            {
                ((FloatTimeInfo)vecAO.elementAt(i)).m_Color = Color.red;
            }
        }

        return true;
    }

    public static boolean AC(Vector vData, Vector vPrev, int iShortEMA, int iLongEMA, int iMAPeriod, Vector vecAC,Vector vecSL)
    //The Accelerator Oscillator (AC) measures acceleration and deceleration of the current driving force.
    //AC=AO-SMA(AO, N)
    {
        if ((null == vData) || (null == vPrev) || (null == vecAC) || 0 >= iShortEMA || 0 >= iLongEMA || 0 >= iMAPeriod)
        {
            return false;
        }

        //fist get AO's double vector
        Vector vecAO = new Vector();
        //AC= AO - Simple Moving Average base on AO,so ,first get SL from CAO function(SL = Simple Moving Average base on AO)
        //a failed CAO leaves vecAO empty, so AC stays empty as well
        CAO(vData, vPrev, iShortEMA, iLongEMA, iMAPeriod, vecAO, vecSL);

        //Calculate AC
        float fAC = 0;
        float fAOCur =0;
        float fAOPre =0;
        String sTime = null;
        // vecSL is read with the same index as vecAO, so it must be empty on entry. Otherwise the
        // signal values are offset from the AO values.
        for (int i=0; i<vecAO.size(); i++)
        {
            fAC = ( (FloatTimeInfo) vecAO.elementAt(i)).m_fVal -
                          ( (FloatTimeInfo) vecSL.elementAt(i)).m_fVal;
            sTime = ( (FloatTimeInfo) vecAO.elementAt(i)).m_sTime;
            vecAC.addElement(new FloatTimeInfo(fAC, sTime));
        }

        //color it
        for (int i=1; i<vecAC.size(); i++)
        {
            fAOCur = ( (FloatTimeInfo) vecAC.elementAt(i)).m_fVal;
            fAOPre = ( (FloatTimeInfo) vecAC.elementAt(i-1)).m_fVal;
            if (fAOCur >= fAOPre)
            {
                ( (FloatTimeInfo) vecAC.elementAt(i)).m_Color = Color.green;
            }
            else
            {
                ( (FloatTimeInfo) vecAC.elementAt(i)).m_Color = Color.red;
            }
        }
        // This returns true even when CAO failed; in that case vecAC is left as it was.
        return true;
    }

    public static boolean LaguerreRSI(Vector vecTickInfo, float fGamma, Vector vecLaguerreRSI)
    //Laguerre RSI is obtained from the common RSI by smoothing prices
    //using a 4 element Laguerre Filter. Its values range from 0 to 1.
    {
        // There is no previous data. The four filter stages start at zero, so the first outputs
        // are warm-up values. A gamma of 1 or more is accepted.
        if ((null == vecTickInfo) || (fGamma <= 0) || (null == vecLaguerreRSI))
        {
            m_sError = m_sErrors[0];
            return false;
        }
        int iSize = vecTickInfo.size();

        float L0 = 0;
        float L1 = 0;
        float L2 = 0;
        float L3 = 0;
        float L0_ = 0;
        float L1_ = 0;
        float L2_ = 0;
        float L3_ = 0;
        float fCU = 0;
        float fCD = 0;
        String sTime = null;
        float fLRSI = 0;
        for (int i=0; i<iSize; ++i)
        {
            Object obj = vecTickInfo.elementAt(i);
            if (!(obj instanceof ChartTickInfo))
            {
                // Values already appended stay in vecLaguerreRSI when a non-ChartTickInfo element
                // stops the loop.
                return false;
            }
            ChartTickInfo cti = (ChartTickInfo)obj;
            sTime = cti.m_sTime;
            // Each stage mixes the new value of the stage before it with that stage's value from
            // the previous bar.
            L0 = (1 - fGamma) * cti.m_fExit + fGamma * L0_;
            L1 = -1 * fGamma * L0 + L0_ + fGamma * L1_;
            L2 = -1 * fGamma * L1 + L1_ + fGamma * L2_;
            L3 = -1 * fGamma * L2 + L2_ + fGamma * L3_;
            // The previous-bar values must be saved only after all four stages are computed.
            // Updating L0_ earlier would feed the new L0 into L1 in place of the old one.
            L0_ = L0;
            L1_ = L1;
            L2_ = L2;
            L3_ = L3;
            fCU = 0;
            fCD = 0;
            if (L0 >= L1)
            {
                fCU = L0 - L1;
            }
            else
            {
                fCD = L1 - L0;
            }

            if (L1 >= L2)
            {
                fCU = fCU + L1 - L2;
            }
            else
            {
                fCD = fCD + L2 - L1;
            }

            if (L2 >= L3)
            {
                fCU = fCU + L2 - L3;
            }
            else
            {
                fCD = fCD + L3 - L2;
            }

            // When CU + CD is 0 within 1e-4, all four stages coincide and the ratio is undefined,
            // so 1 is used. Otherwise, for example, CU 0.3 and CD 0.1 give 0.75.
            if ((fCU + fCD) < 0.0001f && (fCU + fCD) > -0.0001f)
            {
                fLRSI = 1;
            }
            else
            {
                fLRSI = fCU / (fCU + fCD);
            }
            vecLaguerreRSI.addElement(new FloatTimeInfo(fLRSI, sTime));
        }
        return true;
    }

    public static boolean LRBands(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriodLR, float fStdDev, Vector vecUpper, Vector vecLower)
    //Bands around the linear regression line: LR +/- fStdDev * standard deviation.
    {
        if ((null == vecTickInfo) || (null == vecPrevTickInfo) || (iPeriodLR <= 0) || (null == vecUpper) || (null == vecLower))
        {
            m_sError = m_sErrors[0];
            return false;
        }

        Vector vecLR = new Vector();
        if (false == calcLR(vecTickInfo, vecPrevTickInfo, iPeriodLR, vecLR))
        {
            return false;
        }

        Vector vecMa = new Vector();
        Vector vecSTD = new Vector();
        if (false == calcMA(vecTickInfo, vecPrevTickInfo, iPeriodLR, vecMa, vecSTD))
        {
            return false;
        }

        // vecSTD comes from the calcMA call with the same period and is indexed in parallel with
        // vecLR. It must therefore hold at least as many entries.
        for (int i = 0; i < vecLR.size(); ++i)
        {
            String sTime = ((FloatTimeInfo)vecLR.elementAt(i)).m_sTime;
            // For example, an LR of 100, a deviation of 2 and an fStdDev of 2 give bands at 104
            // and 96. A negative fStdDev swaps the upper and lower bands.
            float fUp = ((FloatTimeInfo)vecLR.elementAt(i)).m_fVal + fStdDev * ((FloatTimeInfo)vecSTD.elementAt(i)).m_fVal;
            float fLo = ((FloatTimeInfo)vecLR.elementAt(i)).m_fVal - fStdDev * ((FloatTimeInfo)vecSTD.elementAt(i)).m_fVal;
            vecUpper.add(new FloatTimeInfo(fUp, sTime));
            vecLower.add(new FloatTimeInfo(fLo, sTime));
        }
        return true;
    }

    public static boolean LRSlope2(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriodLR, Vector vecLRS)
    //This indicator measures the slope of the linear regression line, in percent of the close price.
    //Positive values indicate a regression line sloping upward, negative values a downward one.
    //slope = (lin-reg-todayvalue - linreg-period-bars-ago)/period
    {
        if ((null == vecTickInfo) || (null == vecPrevTickInfo) || (iPeriodLR <= 0) || (null == vecLRS))
        {
            m_sError = m_sErrors[0];
            return false;
        }

        Vector vecLR = new Vector();
        if (false == calcLR(vecTickInfo, vecPrevTickInfo, iPeriodLR, vecLR))
        {
            return false;
        }

        //we calc all lr may need ==> LRS
        float fLRS = 0;
        // The first iPeriodLR outputs are 0 because no LR value exists iPeriodLR bars back.
        for (int i = 0; i < vecLR.size(); ++i)
        {
            if (i >= iPeriodLR)
            {
                fLRS = (((FloatTimeInfo)vecLR.elementAt(i)).m_fVal
                        - ((FloatTimeInfo)vecLR.elementAt(i - iPeriodLR)).m_fVal) / iPeriodLR;
            }
            else
            {
                fLRS = 0;
            }
            String sTime = ((FloatTimeInfo)vecLR.elementAt(i)).m_sTime;
            // The slope is taken in percent of bar i's close, so vecLR must not be longer than
            // vecTickInfo. For example, LR values of 105 and 100 with period 10 give 0.5 per bar,
            // which on a close of 50 is 1.0.
            fLRS = 100 * fLRS
                    / ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fExit;
            vecLRS.addElement(new FloatTimeInfo(fLRS, sTime));
        }

        //color it
        for (int i = 1; i < vecLR.size(); ++i)
        {
            // Color follows whether the regression line itself rose, not the slope. Element 0
            // keeps its default color.
            float fLRS1 = ((FloatTimeInfo)vecLR.elementAt(i - 1)).m_fVal;
            fLRS = ((FloatTimeInfo)vecLR.elementAt(i)).m_fVal;
            if (fLRS >= fLRS1)
            {
                ((FloatTimeInfo)vecLRS.elementAt(i)).m_Color = Color.blue;
            }
            else
            {
                ( (FloatTimeInfo)vecLRS.elementAt(i)).m_Color = Color.red;
            }
        }

        return true;
    }

    public static boolean LRSlope(Vector vecTickInfo, Vector vecPrevTickInfo, int iMa, int MaType, int iPeriodLR, Vector vecLRS)
    //LRSlope = slope of LR(MA(iMa, MaType), iPeriodLR), in percent of the close price.
    //Positive values indicate a regression line sloping upward, negative values a downward one.
    //slope = (lin-reg-todayvalue - linreg-period-bars-ago)/period
    {
        if ((null == vecTickInfo) || (null == vecPrevTickInfo) || (iMa <= 0) || (iPeriodLR <= 0) || (null == vecLRS))
        {
            m_sError = m_sErrors[0];
            return false;
        }

        //caculate the double MA base MaType
        //the prev data has to cover iMa + iPeriodLR bars
        int iPrevSize = vecPrevTickInfo.size();
        int iMaxNeedSize = iMa+iPeriodLR;
        // Too little history fails here without setting m_sError.
        if (iPrevSize < iMaxNeedSize)
        {
            return false;
        }

        Vector vecMA1 = createAll(vecTickInfo, vecPrevTickInfo, iPeriodLR);

        //now ,we calculate the ma, first, we make vecPrevMA
        Vector vecMAPrev = new Vector();
        // The first iMa bars of the previous data act as MA history.
        for(int i=0; i<iMa; i++)
        {
            vecMAPrev.add(vecPrevTickInfo.elementAt(i));
        }
        Vector vecMA = new Vector();
        // Type 1 and any value outside 2..5 both use calcMA.
        switch (MaType)
        {
            case 1:
            //assume it is simple ma
            {
                Vector vecStdDev = new Vector();
                calcMA(vecMA1, vecMAPrev, iMa, vecMA, vecStdDev);
            }
            break;

            case 2:
            {
                calcEMA2(vecMA1, vecMAPrev, iMa, vecMA);
            }
            break;

            case 3:
            {
                calcWMA(vecMA1, vecMAPrev, iMa, vecMA);
            }
            break;

            case 4:
            {
                calcTMA(vecMA1, vecMAPrev, iMa, vecMA);
            }
            break;

            case 5:
            {
                calcMEMA(vecMA1, vecMAPrev, iMa, vecMA);
            }
            break;

            default:
            {
                Vector vecStdDev = new Vector();
                calcMA(vecMA1, vecMAPrev, iMa, vecMA, vecStdDev);
            }
            break;
        }

        Vector vecLR = new Vector();
        Vector vecLR1 = new Vector();
        Vector vecLRPrev = new Vector();
        int i = 0;
        // Counting down while inserting at 0 keeps the first iPeriodLR bars in their original
        // order as LR history. vecMA must line up index for index with vecMA1.
        for (i=iPeriodLR-1; i>=0; i--)
        {
            ((ChartTickInfo)vecMA1.elementAt(i)).m_fCalc = ((FloatTimeInfo)vecMA.elementAt(i)).m_fVal;
            vecLRPrev.insertElementAt(vecMA1.elementAt(i),0);  //make prv lr
        }

        // The MA value is stored in m_fCalc of each bar before the bar is handed to calcLR.
        for (i=iPeriodLR; i<vecMA.size(); i++)
        {
            ((ChartTickInfo)vecMA1.elementAt(i)).m_fCalc = ((FloatTimeInfo)vecMA.elementAt(i)).m_fVal;
            vecLR1.addElement(vecMA1.elementAt(i));
        }
        //calculate lr base on the ma data with prev; the result is not checked
        calcLR(vecLR1, vecLRPrev, iPeriodLR, vecLR);

        //calculate all LRS base the LR
        float fLRS = 0;
        String sTime = null;
        // Output starts at iPeriodLR with no zero padding, so vecLRS has iPeriodLR fewer entries
        // than vecLR.
        for ( i = iPeriodLR; i < vecLR.size(); ++i)
        {
            fLRS = (((FloatTimeInfo)vecLR.elementAt(i)).m_fVal - ((FloatTimeInfo)vecLR.elementAt(i - iPeriodLR)).m_fVal) / iPeriodLR;
            sTime = ((FloatTimeInfo)vecLR.elementAt(i)).m_sTime;
            fLRS = 100 * fLRS / ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fExit;
            vecLRS.addElement(new FloatTimeInfo(fLRS, sTime));
        }

        //color it
        for (i = 1; i < vecLRS.size(); ++i)
        {
            // Here color follows the slope values themselves; element 0 keeps its default color.
            float fLRS1 = ((FloatTimeInfo)vecLRS.elementAt(i - 1)).m_fVal;
            fLRS = ( (FloatTimeInfo) vecLRS.elementAt(i)).m_fVal;
            if (fLRS >= fLRS1)
            {
                ((FloatTimeInfo)vecLRS.elementAt(i)).m_Color = Color.blue;
            }
            else
            {
                ((FloatTimeInfo)vecLRS.elementAt(i)).m_Color = Color.red;
            }
        }

        return true;
    }

    public static boolean Chaikins_Volatility(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriod, Vector vecCV)
    //Chaikins_Volatility measures volatility by identifying the trading range between the high and low price values.
    //Formula: Indicator = [(EMA(n) of H-L) - (EMA(n) of H-L, n bars ago)] / (EMA(n) of H-L, n bars ago) * 100
    {
        if ((null == vecTickInfo) || (null == vecPrevTickInfo) || (iPeriod <= 0 ) || (null == vecCV))
        {
            m_sError = m_sErrors[0];
            return false;
        }

        int i = 0;

        Vector vecEMAH_L = new Vector();
        // H-L is written into m_fCalc of the caller's bars, in both vectors, before calcEMA2 runs
        // over them.
        for (i = 0; i < vecTickInfo.size(); ++i)
        {
            ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fCalc = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fHigh - ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fLow;
        }
        for (i = 0; i < vecPrevTickInfo.size(); ++i)
        {
            ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fCalc = ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fHigh - ((ChartTickInfo)vecPrevTickInfo.elementAt(i)).m_fLow;
        }

        if (false == calcEMA2(vecTickInfo, vecPrevTickInfo, iPeriod, vecEMAH_L))
        {
            return false;
        }

        //caculate CV according formula
        for (i = 0; i < vecEMAH_L.size(); ++i)
        {
            float fDelta;
            // The first iPeriod outputs are 0 because no EMA exists n bars back.
            if (i >= iPeriod)
            {
                  // This is float division, so an earlier EMA of 0 yields infinity or NaN rather
                  // than an exception. For example, an EMA of 2.4 now against 2.0 n bars back
                  // gives 20.
                  fDelta = (((FloatTimeInfo)vecEMAH_L.elementAt(i)).m_fVal -
                                    ((FloatTimeInfo)vecEMAH_L.elementAt(i - iPeriod)).m_fVal) /
                                    ((FloatTimeInfo)vecEMAH_L.elementAt(i - iPeriod)).m_fVal;
            }
            else
            {
                fDelta = 0;
            }
            String sTime = ((FloatTimeInfo)vecEMAH_L.elementAt(i)).m_sTime;
            fDelta *= 100;
            vecCV.addElement(new FloatTimeInfo(fDelta, sTime));
        }

        return true;
    }

    public static boolean calcHMA(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriod, Vector vecHMA)
    //The Hull moving average (HMA) reduces the lag of a moving average:
    //HMA = WMA(2 * WMA(period / 2) - WMA(period), sqrt(period))
    {//based on WMA
        if ((null == vecTickInfo) || (null == vecPrevTickInfo) || (iPeriod <= 0) || (null == vecHMA))
        {
            m_sError = m_sErrors[0];
            return false;
        }

        int i = 0;
        Vector vecWMA1 = new Vector();
        // Integer halving, floored at 1. For example, iPeriod 1 gives 1 and iPeriod 10 gives 5.
        int p = iPeriod / 2;
        if (p < 1)
        {
            p = 1;
        }
        if (false == calcWMA(vecTickInfo, vecPrevTickInfo, p, vecWMA1))
        {
             return false;
        }

        Vector vecWMA2 = new Vector();
        // Both WMA outputs are read for every bar of vecTickInfo, and 2*WMA1 - WMA2 overwrites
        // m_fCalc on the caller's bars before the final WMA.
        if (false == calcWMA(vecTickInfo, vecPrevTickInfo, iPeriod, vecWMA2))
        {
             return false;
        }

        //put the temp value to m_fCalc
        for (i = 0; i < vecTickInfo.size(); ++i)
        {
            //hard code formula
            ((ChartTickInfo)vecTickInfo.elementAt(i)).m_fCalc = ((FloatTimeInfo)vecWMA1.elementAt(i)).m_fVal * 2 - ((FloatTimeInfo)vecWMA2.elementAt(i)).m_fVal;
        }

        // The square root is truncated and floored at 1. For example, iPeriod 16 gives 4 and
        // iPeriod 10 gives 3.
        p = (new Double(Math.sqrt(iPeriod))).intValue();
        if (p < 1)
        {
            p = 1;
        }
         //calculate out the result

         return calcWMA(vecTickInfo, vecPrevTickInfo, p, vecHMA);
    }

	/**
	 * Kaufman-style adaptive moving average. Needs at least iAMA + 1 previous ticks, and appends
	 * one value per element of vecTickInfo.
	 */
	public static boolean calcAMA(Vector vecTickInfo, Vector vecPrevTickInfo, int iAMA, int iFSC, int iSSC, Vector vecAMA)
	{
		if (vecTickInfo == null || vecPrevTickInfo == null || iFSC <= 0 || iSSC <= 0 || iAMA <= 0 || vecAMA == null) {
			m_sError = m_sErrors[0];
			return false;
		}

		int n, nPrev;
		n = vecTickInfo.size();
		nPrev = vecPrevTickInfo.size();

		if (nPrev < (iAMA + 1)) {
			return false;
		}		
				
		Vector /*ChartTickInfo*/ vecAll = createAll(vecTickInfo, vecPrevTickInfo, iAMA + 1);
		if (vecAll == null) return false;

		float fDir = 0.0f; /* Direction change */
		float fER = 0.0f; /* Efficiency Ratio */
		// Fast and slow constants use 2 / (period + 1), so iFSC = 2 gives 0.667 and iSSC = 30
		// gives about 0.0645.
		float fFC = 2.0f / (iFSC + 1);
		float fSC = 2.0f / (iSSC + 1);
		float fSSC = 0.0f;
		float fc = 0.0f;
		// The seed equals the first bar's price, so the first step adds nothing and the first
		// output equals that price.
		float fAMA = ((ChartTickInfo)vecAll.elementAt(iAMA)).m_fCalc; // first AMA seeded with the price
		for(int i = iAMA; i < iAMA + n; i++) {
			Object o = vecAll.elementAt(i);
			float fPrx = 0.0f;	// Price variable
			float fsum = 0.0f;
			String sTime = null;

			if (!(o instanceof ChartTickInfo)) {
				FloatTimeInfo finfo = (FloatTimeInfo)o;

				sTime = finfo.m_sTime;
				// Returns with the values already appended still in vecAMA.
				return false;
			}

			ChartTickInfo cinfo = (ChartTickInfo)o;

			fPrx = ((ChartTickInfo)o).m_fCalc;
			sTime = cinfo.m_sTime;

			fDir = Math.abs (fPrx - ((ChartTickInfo)vecAll.elementAt(i - iAMA)).m_fCalc); 
			fsum = 0.0f;
			for(int j = i - iAMA + 1; j <= i; j++) {
				fsum += Math.abs (((ChartTickInfo)vecAll.elementAt(j)).m_fCalc - ((ChartTickInfo)vecAll.elementAt(j - 1)).m_fCalc);
			}

			// The floor keeps a flat window from dividing by zero; the efficiency ratio is then 0
			// and the slow constant is used.
			if (fsum < 0.001f) fsum = 0.001f;
			// The net change can never exceed the sum of the absolute steps, so fER stays in [0,
			// 1] and fSSC stays between fSC and fFC.
			fER = fDir / fsum; // efficiency ratio
			fSSC = fER * (fFC - fSC) + fSC; // SSC - smoothing constant
			// Squaring makes the slow end slower still, for example 0.0645 squared is about 0.0042
			// per bar.
			fc = fSSC * fSSC;
			fAMA += fc * (fPrx - fAMA); // AMA formula
			vecAMA.addElement(new FloatTimeInfo(fAMA, sTime));
		}

		return true;
	}

	public static boolean calcDEMA(Vector vecTickInfo, Vector vecPrevTickInfo, int iEMA, Vector vecDEMA )
	{
		int nPrev;
		if (vecTickInfo == null || vecPrevTickInfo == null || iEMA <= 0 || vecDEMA == null) {
			m_sError = m_sErrors[0];
			return false;
		}

		nPrev = vecPrevTickInfo.size();

		// DEMA needs two EMA warm-up windows of iEMA bars each.
		if (nPrev < (iEMA * 2)) {
			return false;
		}

		Vector /*ChartTickInfo*/ vecAll = createAll(vecTickInfo, vecPrevTickInfo, iEMA * 2);
		if (vecAll == null) return false;

		//vector with all data for the first EMA
		Vector /*ChartTickInfo*/ vecData = new Vector();
		Vector /*ChartTickInfo*/ vecDataPrev = new Vector();

		int i;
		// The first iEMA bars seed the first EMA and the rest are smoothed.
		for (i = 0; i < vecAll.size(); i++) {
			if (i < iEMA) {
				vecDataPrev.add(vecAll.elementAt(i));
			} else {
				vecData.add(vecAll.elementAt(i));
			}
		}

		Vector /*FloatTimeInfo*/ vecEMA1 = new Vector();
		if (!calcEMA2(vecData, vecDataPrev, iEMA, vecEMA1)) //calc first EMA
			return false;

		//vector with all data for the second EMA
		Vector /*FloatTimeInfo*/ vecData2 = new Vector();
		Vector /*FloatTimeInfo*/ vecDataPrev2 = new Vector();
	
		for(i = 0; i < vecEMA1.size(); i++) { //first EMA data
			if (i < iEMA) {
				vecDataPrev2.add(vecEMA1.elementAt(i));
			} else {
				vecData2.add(vecEMA1.elementAt(i));
			}
		}

		Vector /*FloatTimeInfo*/ vecEMA2 = new Vector();
		if (!calcEMA2(vecTickInfo, vecPrevTickInfo, iEMA, vecEMA2))//EMA of the original data
			return false;

		Vector /*FloatTimeInfo*/ vecEMA3 = new Vector();
		if (!calcEMA2(vecData2, vecDataPrev2, iEMA, vecEMA3)) //calc second EMA
			return false;

		// vecEMA2 is read at the same index as vecEMA3, so it must hold at least as many values.
		for(i = 0; i < vecEMA3.size() ; i++) {
			// DEMA = 2 * EMA - EMA(EMA).
			float fDEMA = ((FloatTimeInfo) vecEMA2.elementAt(i)).m_fVal * 2.0f - ((FloatTimeInfo) vecEMA3.elementAt(i)).m_fVal;
			String sTime = ((FloatTimeInfo) vecEMA3.elementAt(i)).m_sTime;
			vecDEMA.add(new FloatTimeInfo(fDEMA, sTime));
		}

		return true;
	}

	public static boolean calcTEMA(Vector vecTickInfo, Vector vecPrevTickInfo, int Length, Vector /*FloatTimeInfo*/ vecTEMA )
	{
		if (vecTickInfo == null || vecPrevTickInfo == null || Length <= 0 || vecTEMA == null) {
			m_sError = m_sErrors[0];
			return false;
		}

		  int n, nPrev;
	
		  n = vecTickInfo.size();
		  nPrev = vecPrevTickInfo.size();

		  // Three chained EMAs each consume a Length-bar warm-up.
		  if (nPrev < (Length * 3)) {
			return false;
		  }

		  Vector /*FloatTimeInfo*/  vecEMA1 = new Vector(); 
		  Vector /*FloatTimeInfo*/  vecEMA2 = new Vector(); 
		  int i;

		  Vector /*FloatTimeInfo*/ vec1 = new Vector();
		  Vector /*FloatTimeInfo*/ vecPrev1 = new Vector();
		  Vector /*FloatTimeInfo*/ vec2 = new Vector();
		  Vector /*FloatTimeInfo*/ vecPrev2 = new Vector();
		  Vector /*FloatTimeInfo*/ vec3 = new Vector();
		  Vector /*FloatTimeInfo*/ vecPrev3 = new Vector();
		
		  vec1 = createAll(vecTickInfo, vecPrevTickInfo, 2 * Length);

		  // Takes the first nPrev - 2 * Length previous ticks as warm-up for the first EMA.
		  for (i = 0 ; i < (nPrev - (Length * 2)); i++) {
			vecPrev1.addElement(vecPrevTickInfo.elementAt(i));
		  }

		  // The results of all three calcEMA2 calls are ignored, and the later index loops assume
		  // each produced enough values.
		  calcEMA2(vec1, vecPrev1, Length, vecEMA1);

		  for (i = 0 ; i < Length; i++) {
			  vecPrev2.addElement(vecEMA1.elementAt(i));
		  }
	
		  // Needs vecEMA1 to hold n + 2 * Length values.
		  for (i = Length ; i < n + 2*Length; i++) {
			  vec2.addElement(vecEMA1.elementAt(i));
		  }

		  calcEMA2(vec2, vecPrev2, Length, vecEMA2);

		  for (i = 0; i < Length; i++) {
			  vecPrev3.addElement(vecEMA2.elementAt(i));
		  }
	
		  // Needs vecEMA2 to hold n + Length values.
		  for (i = Length; i < n + Length; i++) {
			  vec3.addElement(vecEMA2.elementAt(i));
		  }

		  calcEMA2(vec3, vecPrev3, Length, vecTEMA);
	
		  // Rewrites vecTEMA in place as 3 * EMA1 - 3 * EMA2 + EMA3, with vec2 shifted by Length
		  // to line up with vec3.
		  for (i = n - 1; i > 0; i--) {
			float f3 = ((FloatTimeInfo) vecTEMA.elementAt(i)).m_fVal;
			float f2 = ((FloatTimeInfo) vec3.elementAt(i)).m_fVal;
			float f1 = ((FloatTimeInfo) vec2.elementAt(i + Length)).m_fVal;
			float f = 3 * f1 - 3 * f2 + f3;
			((FloatTimeInfo) vecTEMA.elementAt(i)).m_fVal = f;
		  }

		  return true;
	}

	// RSI of the 1-2-2-1 weighted smoothed close
	public static boolean SRSI(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriod, Vector vecRSI)
	{
		if (vecTickInfo == null || vecPrevTickInfo == null || iPeriod <= 0 || vecRSI == null) {
			m_sError = m_sErrors[0];
			return false;
		}

		int n, nPrev;

		n = vecTickInfo.size();
		nPrev = vecPrevTickInfo.size();

		// Each step smooths four closes, so the oldest one read lies iPeriod + 3 bars before the
		// current bar.
		if (nPrev < iPeriod + 4) {
			return false;
		}

		String sTime = null;
		float fRSI = 0.0f;
		float CD23 = 0.0f;
		float CU23 = 0.0f;

		Vector /*ChartTickInfo*/ vecAll = createAll(vecTickInfo, vecPrevTickInfo, iPeriod + 4);
		if (vecAll == null) return false;

		for(int i = iPeriod + 4; i < n + iPeriod + 4; i++) {
			float fSmooth23 = 0.0f;
			CD23 = CU23 = 0.0f;

			float c0 = ((ChartTickInfo) vecAll.elementAt(i - iPeriod)).m_fExit;
			float c1 = ((ChartTickInfo) vecAll.elementAt(i - iPeriod - 1)).m_fExit;
			float c2 = ((ChartTickInfo) vecAll.elementAt(i - iPeriod - 2)).m_fExit;
			float c3 = ((ChartTickInfo) vecAll.elementAt(i - iPeriod - 3)).m_fExit;

			float fSmooth23_1;
			// Weights 1-2-2-1 sum to 6. Closes 13, 12, 11 and 10 (newest first) give (13 + 24 + 22
			// + 10) / 6 = 11.5.
			fSmooth23_1 = (c0 + 2 * c1 + 2 * c2 + c3) / 6;

			for( int j = i - iPeriod + 1; j <= i; j++) {
				c0 = ((ChartTickInfo) vecAll.elementAt(j)).m_fExit;
				c1 = ((ChartTickInfo) vecAll.elementAt(j - 1)).m_fExit;
				c2 = ((ChartTickInfo) vecAll.elementAt(j - 2)).m_fExit;
				c3 = ((ChartTickInfo) vecAll.elementAt(j - 3)).m_fExit;

				fSmooth23 =	(c0 + 2 * c1 + 2 * c2 + c3) / 6;
				// A tie adds zero to CD23, so it has no effect.
				if (fSmooth23 > fSmooth23_1) {
					CU23 += fSmooth23 - fSmooth23_1;
				} else {
					CD23 += fSmooth23_1 - fSmooth23;
				}
				fSmooth23_1 = fSmooth23;
			}

			// With no movement at all the result is 0, not 50.
			if (CU23 + CD23 != 0) {
				fRSI = CU23 / (CU23 + CD23) * 100;
			} else fRSI = 0;
			sTime = ((ChartTickInfo) vecAll.elementAt(i)).m_sTime;
			vecRSI.addElement(new FloatTimeInfo(fRSI, sTime));
		}

		return true;
	}

	//IFish Indicator (Inverse Fisher Transform)
	public static void IFish(Vector vecTickInfo, Vector vecPrevTickInfo, int iRSIPeriod, int iWMAPeriod, Vector vecIFish)
	{
		int i;

		// No null or range checks and no error message: too little history just returns with
		// vecIFish unchanged.
		if (vecPrevTickInfo.size() < iRSIPeriod + iWMAPeriod) return;

		Vector vecData = new Vector();
		Vector vecPrev = new Vector();

		// Of the last iRSIPeriod + iWMAPeriod previous ticks, the first iRSIPeriod seed the RSI
		// and the rest are prepended to the data.
		for(i = 0; i < iRSIPeriod + iWMAPeriod; i++) {
			if (i < iRSIPeriod) {
				vecPrev.addElement(vecPrevTickInfo.elementAt(vecPrevTickInfo.size() - iRSIPeriod - iWMAPeriod + i));
			} else {
				vecData.addElement(vecPrevTickInfo.elementAt(vecPrevTickInfo.size() - iRSIPeriod - iWMAPeriod + i));
			}
		}

		for (i = 0; i < vecTickInfo.size(); i++) {
			vecData.addElement(vecTickInfo.elementAt(i));
		}

		Vector /*FloatTimeInfo*/ vecRSI = new Vector();
		
		calcRSI(vecData, vecPrev, iRSIPeriod, vecRSI);

		vecData.removeAllElements();
		vecPrev.removeAllElements();

		for(i = 0; i < vecRSI.size(); i++) {
			FloatTimeInfo fti = (FloatTimeInfo)vecRSI.elementAt(i);

			// Maps RSI 0..100 onto -5..5, so RSI 70 becomes 2. This overwrites the values inside
			// vecRSI.
			fti.m_fVal = 0.1f * (fti.m_fVal - 50);

			ChartTickInfo cti = new ChartTickInfo(fti.m_fVal, fti.m_sTime);

			// The first iWMAPeriod rescaled values seed the WMA.
			if (i < iWMAPeriod) {
				vecPrev.addElement(cti);
			} else {
				vecData.addElement(cti);
			}
		}

		calcWMA(vecData, vecPrev, iWMAPeriod, vecIFish);

		for(i = 0; i < vecIFish.size(); i++) {
			FloatTimeInfo fti = (FloatTimeInfo)vecIFish.elementAt(i);
			// (e^2x - 1) / (e^2x + 1) is tanh(x) and lies in (-1, 1). For example, x = 2 gives
			// about 0.964.
			fti.m_fVal = (float)((Math.exp(2 * fti.m_fVal) - 1) / (Math.exp(2 * fti.m_fVal) + 1));
		}
	}

	public static boolean calcPriceOscillator( Vector vecTickInfo, Vector vecPrevTickInfo, int iShortPeriod, int iLongPeriod, Vector vecPriceOscillator)
	{
		if (vecTickInfo == null || vecPrevTickInfo == null ||
			iShortPeriod <= 0 || iLongPeriod <= 0 ||
			vecPriceOscillator == null) {
			m_sError = m_sErrors[0];
			return false;
		}

		int nPrev;
		nPrev = vecPrevTickInfo.size();

		// The history must cover the longer of the two periods.
		int ip1 = Math.max(iShortPeriod, iLongPeriod);

		if (nPrev < ip1) {
			return false;
		}

		Vector /*ChartTickInfo*/ vecAll = createAll(vecTickInfo, vecPrevTickInfo, ip1);
		if (vecAll == null) return false;

		Vector /*FloatTimeInfo*/ vecMAShort = new Vector();
		Vector /*FloatTimeInfo*/ vecMALong = new Vector();
		Vector /*FloatTimeInfo*/ vecstddev = new Vector();

		float fs;
		float fl;
		calcMA(vecTickInfo, vecPrevTickInfo, iShortPeriod, vecMAShort, vecstddev);
		calcMA(vecTickInfo, vecPrevTickInfo, iLongPeriod, vecMALong, vecstddev);

		// vecMALong is read at the same index, so both averages must be the same length.
		for (int i = 0; i < vecMAShort.size(); i++) {
			fs = ((FloatTimeInfo) vecMAShort.elementAt(i)).m_fVal;
			fl = ((FloatTimeInfo) vecMALong.elementAt(i)).m_fVal;

			// Percentage gap between the averages, so 105 against 100 gives 5. A zero long average
			// gives a float Infinity or NaN, not an exception.
			float fPO = (fs - fl) / fl * 100.0f;
			String sTime = ((FloatTimeInfo)vecMAShort.elementAt(i)).m_sTime;
			vecPriceOscillator.addElement(new FloatTimeInfo(fPO, sTime));
		}

		return true;
	}

// Stochastic Momentum Index
// SMI = 100 * D1 / D2
// Signal = EMA(SMI)
// lp = long period
// sm, dsmp - smoothing periods
// sig - signal line period
	public static boolean calcSMI( Vector vecTickInfo, 
																 Vector vecPrevTickInfo, 
																 int lp, int sm, int dsmp, int sig, 
																 Vector /*FloatTimeInfo*/ vecSMI,
																 Vector /*FloatTimeInfo*/ vecSMI_sig )
	{
		if (vecTickInfo == null || vecPrevTickInfo == null || lp <= 0 || 
				vecSMI == null || vecSMI_sig == null || sm <= 0 || 
				dsmp <= 0 || sig <= 0) {
			m_sError = m_sErrors[0];
			return false;
		}

		int nPrev;
		nPrev = vecPrevTickInfo.size();

		int length = lp + sm + dsmp + sig;

		// Every stage (range, two smoothings, signal) takes its own warm-up from this history.
		if (nPrev < length) {
			return false;
		}

		Vector /*ChartTickInfo*/ vecAll = new Vector();
		vecAll = createAll(vecTickInfo, vecPrevTickInfo, length);

		Vector /*FloatTimeInfo*/ vecHHV = new Vector();
		Vector /*FloatTimeInfo*/ vecLLV = new Vector();

		Vector /*FloatTimeInfo*/ vecEMA1 = new Vector();
		Vector /*FloatTimeInfo*/ vecEMA1Prev = new Vector();
		Vector /*FloatTimeInfo*/ vecEMA1res = new Vector();

		Vector /*FloatTimeInfo*/ vecEMA2 = new Vector();
		Vector /*FloatTimeInfo*/ vecEMA2Prev = new Vector();
		Vector /*FloatTimeInfo*/ vecEMA2res = new Vector();

		Vector /*FloatTimeInfo*/ vecEMA3 = new Vector();
		Vector /*FloatTimeInfo*/ vecEMA3Prev = new Vector();
		Vector /*FloatTimeInfo*/ vecEMA3res = new Vector();

		Vector /*FloatTimeInfo*/ vecEMA4 = new Vector();
		Vector /*FloatTimeInfo*/ vecEMA4Prev = new Vector();
		Vector /*FloatTimeInfo*/ vecEMA4res = new Vector();

		Vector /*FloatTimeInfo*/ vecSMIPrev = new Vector();
				

		String sTime = null;
		int i;
		// vecHHV[k] and vecLLV[k] describe the lp bars ending at vecAll[k + lp].
		for(i = lp; i < vecAll.size(); i++) {
			sTime = ((ChartTickInfo)vecAll.elementAt(i)).m_sTime;

			float fHHV = 0.0f;
			// LLV starts at Float.MAX_VALUE so the first low always replaces it.
			float fLLV = Float.MAX_VALUE;

			for(int j = i - lp + 1; j <= i; j++) {
				ChartTickInfo info = (ChartTickInfo)vecAll.elementAt(j);
				float fh = info.m_fHigh;
				if (fh > fHHV) fHHV = fh;
				float fl = info.m_fLow;
				if (fl < fLLV) fLLV = fl;
			}

			vecHHV.addElement(new FloatTimeInfo(fHHV, sTime));
			vecLLV.addElement(new FloatTimeInfo(fLLV, sTime));
		}

		for(i = 0; i < vecHHV.size(); i++) {
			sTime = ((FloatTimeInfo) vecHHV.elementAt(i)).m_sTime;
			float fHHV = ((FloatTimeInfo) vecHHV.elementAt(i)).m_fVal;
			float fLLV = ((FloatTimeInfo) vecLLV.elementAt(i)).m_fVal;
			// i + lp is the bar that vecHHV[i] was built for.
			float fClose = ((ChartTickInfo) vecAll.elementAt(i + lp)).m_fExit;

			// Close minus the range midpoint. High 110, low 90 and close 105 give 5 against a
			// range of 20, which is 25 after the ratio below.
			float fCalc = (float)(fClose - 0.5 * (fHHV + fLLV));
			// The first sm values seed each EMA rather than being smoothed.
			if (i < sm) {
				vecEMA1Prev.addElement(new FloatTimeInfo(fCalc, sTime));
			} else {
				vecEMA1.addElement(new FloatTimeInfo(fCalc, sTime));
			}

			fCalc = fHHV - fLLV;
			if (i < sm) {
				vecEMA2Prev.addElement(new FloatTimeInfo(fCalc, sTime));
			} else {
				vecEMA2.addElement(new FloatTimeInfo(fCalc, sTime));
			}
		}

		// Return values are not checked, and vecEMA2res is later indexed alongside vecEMA1res.
		calcEMA2(vecEMA1, vecEMA1Prev, sm, vecEMA1res);
		calcEMA2(vecEMA2, vecEMA2Prev, sm, vecEMA2res);

		for(i = 0; i < vecEMA1res.size(); i++) {
			sTime = ((FloatTimeInfo) vecEMA1res.elementAt(i)).m_sTime;

			float fCalc = ((FloatTimeInfo) vecEMA1res.elementAt(i)).m_fVal;
			if (i < dsmp) {
				vecEMA3Prev.addElement(new FloatTimeInfo(fCalc, sTime));
			} else {
				vecEMA3.addElement(new FloatTimeInfo(fCalc, sTime));
			}
		
			fCalc = ((FloatTimeInfo) vecEMA2res.elementAt(i)).m_fVal;
			if (i < dsmp) {
				vecEMA4Prev.addElement(new FloatTimeInfo(fCalc, sTime));
			} else {
				vecEMA4.addElement(new FloatTimeInfo(fCalc, sTime));
			}
		}

		calcEMA2(vecEMA3, vecEMA3Prev, dsmp, vecEMA3res);
		calcEMA2(vecEMA4, vecEMA4Prev, dsmp, vecEMA4res);

		for(i = 0; i < vecEMA3res.size(); i++) {
			sTime = ((FloatTimeInfo) vecEMA3res.elementAt(i)).m_sTime;
			// A zero smoothed range gives a float Infinity or NaN here.
			float fCalc = (((FloatTimeInfo) vecEMA3res.elementAt(i)).m_fVal) / (((FloatTimeInfo) vecEMA4res.elementAt(i)).m_fVal) * 100.0f;
			if (i < sig) {
				vecSMIPrev.addElement(new FloatTimeInfo(fCalc, sTime));
			} else {
				vecSMI.addElement(new FloatTimeInfo(fCalc, sTime));
			}
		}

		calcEMA2(vecSMI, vecSMIPrev, sig, vecSMI_sig);

		return true;
	}

	// Generalized DEMA: EMA * (1 + fVFact) - EMA(EMA) * fVFact
	public static boolean calcGDEMA(Vector vecTickInfo, Vector vecPrevTickInfo, int iEMA, float fVFact, Vector vecDEMA )
	{
		int nPrev;
		// fVFact must lie in [0, 1]: 0 gives the plain EMA and 1 gives the classic DEMA.
		if (vecTickInfo == null || vecPrevTickInfo == null || iEMA <= 0 || vecDEMA == null || (fVFact > 1.0f) || (fVFact < 0.0f)) {
			m_sError = m_sErrors[0];
			return false;
		}

		nPrev = vecPrevTickInfo.size();

		if (nPrev < (iEMA * 2)) {
			return false;
		}

		Vector /*ChartTickInfo*/ vecAll = createAll(vecTickInfo, vecPrevTickInfo, iEMA * 2);
		if (vecAll == null) return false;

		// vector with all data for the first EMA
		Vector vecData = new Vector();
		Vector vecDataPrev = new Vector();
		int i;

		for (i = 0; i < vecAll.size(); i++) {
			if (i < iEMA) {
				vecDataPrev.add(vecAll.elementAt(i));
			} else {
				vecData.add(vecAll.elementAt(i));
			}
		}

		Vector vecEMA1 = new Vector();
		if (!calcEMA2(vecData, vecDataPrev, iEMA, vecEMA1)) return false;//calc first EMA

		// vector with all data for the second EMA
		Vector vecData2 = new Vector();
		Vector vecDataPrev2 = new Vector();

		for (i = 0; i < vecEMA1.size(); i++)	{
			if (i < iEMA) {
				vecDataPrev2.add(vecEMA1.elementAt(i));
			} else {
				vecData2.add(vecEMA1.elementAt(i));
			}
		}

		Vector vecEMA2 = new Vector();
		if (!calcEMA2(vecTickInfo, vecPrevTickInfo, iEMA, vecEMA2))	return false;	//EMA of the original data

		Vector vecEMA3 = new Vector();
		if (!calcEMA2(vecData2, vecDataPrev2, iEMA, vecEMA3)) return false; //calc second EMA

		float ema1;		// First EMA
		float ema2;		// Second EMA
	
		for (i = 0; i < vecEMA3.size(); i++) {
			ema1 = ((FloatTimeInfo) vecEMA2.elementAt(i)).m_fVal;
			ema2 = ((FloatTimeInfo) vecEMA3.elementAt(i)).m_fVal;
		
			// EMA 10, EMA(EMA) 9 and fVFact 0.7 give 17 - 6.3 = 10.7.
			float fDEMA = ema1 * (1 + fVFact) - ema2 * fVFact;
			String sTime = ((FloatTimeInfo) vecEMA3.elementAt(i)).m_sTime;
			vecDEMA.add(new FloatTimeInfo(fDEMA, sTime));
		}

		return true;
	}

	// T3 moving average built from three GDEMA passes
	public static boolean calcT3EMA(Vector vecTickInfo, Vector vecPrevTickInfo, int Length, float fVFact, Vector vecT3EMA )
	{
		if (vecTickInfo == null || vecPrevTickInfo == null || Length <= 0 || vecT3EMA == null || 
		   (fVFact > 1.0f) || (fVFact < 0.0f)) {
			m_sError = m_sErrors[0];
			return false;
		}

		int nPrev;
		nPrev = vecPrevTickInfo.size();

		// Each of the three GDEMA passes needs 2 * Length bars of history.
		if (nPrev < Length * 6) {
			return false;
		}

		Vector vecGDEMA1 = new Vector(); 
		Vector vecGDEMA2 = new Vector(); 
		int i;

		Vector vec1 = new Vector();
		Vector vecPrev1 = new Vector();
		Vector vec2 = new Vector();
		Vector vecPrev2 = new Vector();
		Vector vec3 = new Vector();
		Vector vecPrev3 = new Vector();
		
		vec1 = createAll(vecTickInfo, vecPrevTickInfo, 4 * Length);

		// The first 2 * Length previous ticks serve as warm-up for the first pass.
		for (i = 0 ; i < 2 * Length; i++) {
			vecPrev1.addElement(vecPrevTickInfo.elementAt(i));
		}

		calcGDEMA(vec1, vecPrev1, Length, fVFact, vecGDEMA1);
		// Each pass feeds its first 2 * Length outputs to the next pass as warm-up.
		for (i = 0 ; i < 2 * Length; i++) {
			vecPrev2.addElement(vecGDEMA1.elementAt(i));
		}

		for (i = 2 * Length; i < vecGDEMA1.size(); i++) {
			vec2.addElement(vecGDEMA1.elementAt(i));
		}

		calcGDEMA(vec2, vecPrev2, Length, fVFact, vecGDEMA2);
		for (i = 0 ; i < 2 * Length; i++) {
			vecPrev3.addElement(vecGDEMA2.elementAt(i));
		}

		for (i = 2 * Length; i < vecGDEMA2.size(); i++) {
			vec3.addElement(vecGDEMA2.elementAt(i));
		}

		// Returns true whatever the three calcGDEMA calls return.
		calcGDEMA(vec3, vecPrev3, Length, fVFact, vecT3EMA);

		return true;
	}

	// calculate adaptive moving average (Kaufman adaptive moving average)
	public static boolean calcKAMA(Vector vecTickInfo, Vector vecPrevTickInfo, int iAMA, int iFSC, int iSSC, Vector vecAMA)
	{
		if(vecTickInfo==null||vecPrevTickInfo==null||iFSC<=0||iSSC<=0||iAMA<=0||vecAMA==null)
		{
			m_sError = m_sErrors[0];
			return false;
		}

		int i, j;
		int iCount = vecTickInfo.size();
		int iPrevCount = vecPrevTickInfo.size();

		// make sure: not enough prev data
		if(iPrevCount<iAMA+1)
		{
			return false;
		}

		// ok to continue
		Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iAMA+1);
		
		if(vecAll==null) return false;

		float fDir = 0.0f;
		float fVol = 0.0f;
		float fER = 0.0f;
		// Example: iFSC=2 gives 0.667 and iSSC=30 gives about 0.0645.
		float fFC = 2.0f / (iFSC+1);
		float fSC = 2.0f / (iSSC+1);
		float fSSC = 0.0f;
		float fc = 0.0f;
		ChartTickInfo cinfo = null;
		String sTime = "";
		
		Object o;
		float fPrx = 0.0f;
		// This value is replaced on the first pass of the loop, where i==iAMA.
		float fAMA = ((ChartTickInfo)(vecAll.elementAt(iAMA))).m_fCalc;

		// Each bar reaches back iAMA positions, so index 0 of vecAll is the earliest bar the first
		// pass needs.
		for(i=iAMA; i<iAMA+iCount; i++)	// i is the 'current' bar
		{
			o = vecAll.elementAt(i);
			if(!(o instanceof ChartTickInfo))
			{
				return false;
			}
			cinfo = (ChartTickInfo)o;
			fPrx = ((ChartTickInfo)o).m_fCalc;
			sTime = cinfo.m_sTime;
			fDir = Math.abs(fPrx-((ChartTickInfo)(vecAll.elementAt(i-iAMA))).m_fCalc);	// fPrx[i]-fPrx[i-iAMA]
			fVol = 0;
			for(j=i-iAMA+1; j<=i; j++)
			{
				fVol += Math.abs(((ChartTickInfo)(vecAll.elementAt(j))).m_fCalc - ((ChartTickInfo)(vecAll.elementAt(j-1))).m_fCalc);
			}
			// A flat window would make fVol zero. With the clamp, fDir is also zero, so ER is 0
			// and the slow constant applies.
			if(fVol<0.001f) fVol = 0.001f;	// make sure fVol!=0
			// get efficiency ratio
			fER = fDir/fVol;
			// calculate a smoothed rate of change
			fSSC = fER*(fFC-fSC)+fSC;
			// squared smoothing constant
			fc = fSSC*fSSC;
			// calculate adaptive moving average (Kaufman adaptive moving average)
			if(i==iAMA) fAMA = fPrx;	// 1st one, directly use the price
			else fAMA += fc*(fPrx-fAMA);
			
			vecAMA.addElement(new FloatTimeInfo(fAMA, sTime));
		}

		return true;
	}

	// calculate VIDYA: Variable Index Dynamic Average
	public static boolean calcVIDYA(Vector vecTickInfo, Vector vecPrevTickInfo, int iCMO, int iPDS, Vector vecVIDYA)
	{
		if(vecTickInfo==null||vecPrevTickInfo==null||iCMO<=0||iPDS<=0||vecVIDYA==null)
		{
			m_sError = m_sErrors[0];
			return false;
		}

		int i, j;
		int iCount = vecTickInfo.size();
		int iPrevCount = vecPrevTickInfo.size();

		// make sure: not enough prev data
		if(iPrevCount<iCMO)
		{
			return false;
		}

		// ok to continue
		Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iCMO);
		
		if(vecAll==null) return false;

		float fSC = 2.0f / (iPDS+1);
		float fUpDay = 0.0f;
		float fDownDay = 0.0f;
		float fCMO = 0.0f;
		float fAbsCMO = 0.0f;
		float fVidya = 0.0f;
		ChartTickInfo cinfo = null;
		String sTime = "";
		
		Object o;
		float fPrx = 0.0f;
		float fPrx1 = 0.0f;

		for(i=iCMO; i<iCMO+iCount; i++)
		{
			o = vecAll.elementAt(i);
			if(!(o instanceof ChartTickInfo))
			{
				return false;
			}
			cinfo = (ChartTickInfo)o;
			sTime = cinfo.m_sTime;

			fDownDay = 0.0f;
			fUpDay = 0.0f;
			for(j=i-iCMO+1; j<=i; j++)
			{
				fPrx = ((ChartTickInfo)(vecAll.elementAt(j))).m_fCalc;
				fPrx1 = ((ChartTickInfo)(vecAll.elementAt(j-1))).m_fCalc;

				// Equal prices fall into the down branch but add zero.
				if(fPrx>fPrx1) fUpDay += (fPrx-fPrx1);
				else fDownDay += (fPrx1-fPrx);
			}

			// fCMO ranges from -100 to 100, so fAbsCMO ranges from 0 to 1 and scales the smoothing
			// constant down in choppy windows.
			fCMO = 100*(fUpDay-fDownDay)/(fUpDay+fDownDay);
			fAbsCMO = Math.abs(fCMO)/100;
			// fPrx and fPrx1 still hold the prices at i and i-1 from the last inner pass, so this
			// blends those two prices, not the previous VIDYA value.
			fVidya = fSC*fAbsCMO*fPrx+(1.0f-fSC*fAbsCMO)*fPrx1;

			vecVIDYA.addElement(new FloatTimeInfo(fVidya, sTime));
		}

		return true;
	}

	// calculate Stop Level
	public static boolean calcStopLevel(Vector vecTickInfo, Vector vecPrevTickInfo, int pds1, int pds2, float fMult, Vector vecLongStop, Vector vecShortStop)
	{
		if(vecTickInfo==null||vecPrevTickInfo==null||pds1<=0||vecShortStop==null||vecLongStop==null||pds2<=0)
		{
			m_sError = m_sErrors[0];
			return false;
		}

		int i, j;
		int iPrevCount = vecPrevTickInfo.size();

		int length = pds1+pds2;	// make sure enough bars

		// make sure: not enough prev data
		if(iPrevCount<length)
		{
			return false;
		}

		// ok to continue
		Vector vecAll = new Vector();
		vecAll = createAll(vecTickInfo, vecPrevTickInfo, length);
		Vector vecATR = new Vector();
		vecATR = createAll(vecTickInfo, vecPrevTickInfo, pds2);

		// we always need enough prev data
		Vector vecPrevATR = new Vector();
		// The last pds2 prev bars serve as calcATR's prev data, while vecATR serves as its data.
		for(i=iPrevCount-pds2; i<iPrevCount; i++) vecPrevATR.addElement(vecPrevTickInfo.elementAt(i));
		
		Vector vecATRRslt = new Vector();
		
		if(!calcATR(vecATR, vecPrevATR, pds1, vecATRRslt)) return false;

		float fHHV = 0;	// highest
		float fLLV = 10000;	// lowest
		float fATR;
		float fPL;	// prel_long
		float fPS;	// prel_short
		
		Vector vecHHV = new Vector();
		Vector vecLLV = new Vector();
		Vector vecPrelLong = new Vector();
		Vector vecPrelShort = new Vector();

		ChartTickInfo cinfo;
		float fh;
		float fl;
			
		String sTime = null;

		// calculate highest and lowest price from pds1
		for(i=pds1; i<vecAll.size(); i++)
		{
			sTime = ((ChartTickInfo)(vecAll.elementAt(i))).m_sTime;
			fHHV = 0;	// reset
			fLLV = 10000;	// reset

			for(j=i-pds1+1; j<=i; j++)
			{
				cinfo = (ChartTickInfo)(vecAll.elementAt(j));
				fh = cinfo.m_fHigh;
				if(fh>fHHV) fHHV = fh;

				fl = cinfo.m_fLow;
				if(fl<fLLV) fLLV = fl;
			}
			
			// ATR results are offset by pds1 from vecAll, so vecATRRslt[i-pds1] belongs to bar i.
			fATR = ((FloatTimeInfo)(vecATRRslt.elementAt(i-pds1))).m_fVal;
			fPL = fHHV-fATR*fMult;
			fPS = fLLV+fATR*fMult;
			
			vecHHV.addElement(new FloatTimeInfo(fHHV, sTime));
			vecLLV.addElement(new FloatTimeInfo(fLLV, sTime));
			vecPrelLong.addElement(new FloatTimeInfo(fPL, sTime));
			vecPrelShort.addElement(new FloatTimeInfo(fPS, sTime));
		}
		
		// calculate highest and lowest price from pds2
		for(i=pds2; i<vecPrelLong.size(); i++)
		{
			sTime = ((FloatTimeInfo)(vecPrelLong.elementAt(i))).m_sTime;
			fHHV = 0;	// reset
			fLLV = 10000;	// reset

			// loop prel_long and prel_short
			for(j=i-pds2+1; j<=i; j++)
			{
				fh = ((FloatTimeInfo)(vecPrelLong.elementAt(j))).m_fVal;
				fl = ((FloatTimeInfo)(vecPrelShort.elementAt(j))).m_fVal;
				if(fh>fHHV) fHHV = fh;
				if(fl<fLLV) fLLV = fl;
			}
			
			vecLongStop.addElement(new FloatTimeInfo(fHHV, sTime));
			vecShortStop.addElement(new FloatTimeInfo(fLLV, sTime));
		}

		return true;
	}

	// calculate Historical Volatility (HVI)
	public static boolean calcHVI(Vector vecTickInfo, Vector vecPrevTickInfo, Vector vecHVI)
	{
		if(vecTickInfo==null||vecPrevTickInfo==null||vecHVI==null)
		{
			m_sError = m_sErrors[0];
			return false;
		}

		int i;
		int iPrevCount = vecPrevTickInfo.size();

		// make sure: not enough prev data
		if(iPrevCount<101)
		{
			return false;
		}

		// ok to continue
		Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, 101);	// need 101 for per sdi
		
		if(vecAll==null) return false;
		
		Vector vecStdev10prev = new Vector();
		Vector vecStdev100prev = new Vector();
		Vector vecStdevData = new Vector();
		Vector vecStdev10 = new Vector();

		Vector vecStdev100 = new Vector();
		Vector vecMA = new Vector();	// temp output vector
		
		// calculate stdev: 10, 100
		String sTime = null;
		for(i=1; i<vecAll.size(); i++)
		{
			ChartTickInfo info = (ChartTickInfo)(vecAll.elementAt(i));
			ChartTickInfo infoPrev = (ChartTickInfo)(vecAll.elementAt(i-1));
			
			sTime = ((ChartTickInfo)(vecAll.elementAt(i))).m_sTime;
			
			float c = info.m_fCalc;	// current
			float cPrev = infoPrev.m_fCalc;	// prev
			
			// Substituting c makes the log return log(1)=0 for this bar instead of dividing by
			// zero.
			if(cPrev<0.0001) cPrev = c;	// make sure not divide by 0

			float fsi = (float)Math.log(c/cPrev);	// per sdi
			
			// Bars 1 to 90 go only to the 100-bar history, bars 91 to 100 go to both histories,
			// and bars from 101 on are data. The result is 100 prev values for the long window and
			// 10 for the short one.
			if(i<101-10)
			{
				vecStdev100prev.add(new FloatTimeInfo(fsi, sTime));
			}
			else if(i<101)
			{
				vecStdev100prev.add(new FloatTimeInfo(fsi, sTime));
				vecStdev10prev.add(new FloatTimeInfo(fsi, sTime));
			}
			else
			{
				vecStdevData.add(new FloatTimeInfo(fsi, sTime));
			}
		}

		// The same vecMA is passed to both calls as the temp output.
		calcMA(vecStdevData, vecStdev10prev, 10, vecMA, vecStdev10);
		calcMA(vecStdevData, vecStdev100prev, 100, vecMA, vecStdev100);

		// vecStdev100 is read with the same index, so both results must have the same length.
		for(i=0; i<vecStdev10.size(); i++)
		{
			sTime = ((FloatTimeInfo)(vecStdev10.elementAt(i))).m_sTime;
			float stdev10 = ((FloatTimeInfo)(vecStdev10.elementAt(i))).m_fVal;
			float stdev100 = ((FloatTimeInfo)(vecStdev100.elementAt(i))).m_fVal;
			
			// Short-window deviation over long-window deviation, so values above 1 mean recent
			// volatility exceeds the longer baseline.
			float fhvi = stdev10/stdev100;
			vecHVI.add(new FloatTimeInfo(fhvi, sTime));
		}

		return true;
	}

	// calculate MSROC
	public static boolean MSROC(Vector vecTickInfo, Vector vecPrevTickInfo, int period, Vector vecMSROC)
	{
		if(vecTickInfo==null||vecPrevTickInfo==null||vecMSROC==null||period<1)
		{
			m_sError = m_sErrors[0];
			return false;
		}

		int i;
		int iPrevCount = vecPrevTickInfo.size();

		// make sure: not enough prev data
		if(iPrevCount<period*3)
		{
			return false;
		}

		// ok to continue
		Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, period*3);
		
		if(vecAll==null) return false;
		
		Vector vecLRSprev = new Vector();
		Vector vecLRSData = new Vector();
		Vector vecLRSRes = new Vector();
		
		// split prev and data
		String sTime = null;
		for(i=0; i<vecAll.size(); i++)
		{
			// The first period*2 bars become LRSlope3's prev data, which exactly meets its need of
			// 2*period prev bars. The remaining period bars from the prev set lead its data.
			if(i<period*2)
			{
				vecLRSprev.add(vecAll.elementAt(i));
			}
			else
			{
				vecLRSData.add(vecAll.elementAt(i));
			}
		}

		if(!LRSlope3(vecLRSData, vecLRSprev, period, vecLRSRes)) return false;
		
		float fmsroc = 0.0f;
		float fmsroc1 = 0.0f;
		// Modular System ROC = ((LRS / LRS[period bars ago] - 1) * 100)
		for(i=period; i<vecLRSRes.size(); i++)
		{
			// 100 + LRS
			float flrs = ((FloatTimeInfo)(vecLRSRes.elementAt(i))).m_fVal;
			// Adding 100 keeps the ratio's denominator away from zero when slopes are small
			// percentages. Example: 2 against 1 gives (102/101-1)*100, about 0.99.
			flrs += 100;	// 100 plus LRS
			
			// 100 + LRS[period bars ago]
			float flrs1 = ((FloatTimeInfo)(vecLRSRes.elementAt(i-period))).m_fVal;
			flrs1 += 100;	// 100 plus LRS[period bars ago]

			sTime = ((FloatTimeInfo)(vecLRSRes.elementAt(i))).m_sTime;

			fmsroc = (flrs/flrs1 - 1) * 100;	// ((LRS / LRS[period bars ago] - 1) * 100)
			// fmsroc1 starts at 0, so an outlier on the first output becomes 0.
			if(fmsroc>2000||fmsroc<-2000) fmsroc = fmsroc1;	// keep the previous value on outliers
			vecMSROC.addElement(new FloatTimeInfo(fmsroc, sTime));
			fmsroc1 = fmsroc;
		}

		return true;
	}

	// calculate linear regression slope LRS
	public static boolean LRSlope3(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriodLR, Vector vecLRS)
	{
		if(vecTickInfo==null||vecPrevTickInfo==null||iPeriodLR<=0||vecLRS==null)
		{
			m_sError = m_sErrors[0];
			return false;
		}

		int i;
		int iPrevCount = vecPrevTickInfo.size();

		int length = iPeriodLR*2;

		// make sure: not enough prev data
		if(iPrevCount<length)
		{
			return false;
		}

		Vector vecLR = new Vector();
		Vector vecLRPrev = new Vector();
		Vector vecLRData = new Vector();

		// ok to continue
		Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, length);
		
		// split prev and data
		for(i=0; i<vecAll.size(); i++)
		{
			if(i<iPeriodLR)
			{
				vecLRPrev.add(vecAll.elementAt(i));
			}
			else
			{
				vecLRData.add(vecAll.elementAt(i));
			}
		}

		if(!calcLR(vecLRData, vecLRPrev, iPeriodLR, vecLR)) return false;

		// calculate slope of the line as percent of the exit price
		String sTime = null;
		
		// vecLR has ticks with prevs
		for(i=iPeriodLR; i<vecLR.size(); i++)
		{
			sTime = ((FloatTimeInfo)(vecLR.elementAt(i))).m_sTime;
			// The offset assumes vecLR carries iPeriodLR leading prev entries ahead of the ticks,
			// so vecLR[i] lines up with vecTickInfo[i-iPeriodLR].
			float fc = ((ChartTickInfo)(vecTickInfo.elementAt(i-iPeriodLR))).m_fExit;
			
			float fv = ((FloatTimeInfo)(vecLR.elementAt(i))).m_fVal;
			float fv1 = ((FloatTimeInfo)(vecLR.elementAt(i-iPeriodLR))).m_fVal;

			// Slope per bar over the window, then expressed as percent of the exit price. Example:
			// fv=1.2050, fv1=1.2000, period 5 gives 0.001, and an exit of 1.2 gives about 0.0833.
			float fLRS = (fv-fv1)/iPeriodLR;
			fLRS = (fLRS*100/fc)*1.0f;
			
			vecLRS.addElement(new FloatTimeInfo(fLRS, sTime));
		}
		
		try
		{
			for(i=iPeriodLR; i<vecLR.size(); i++)
			{
				float fLP0 = ((FloatTimeInfo)(vecLR.elementAt(i-1))).m_fVal;
				float fLP1 = ((FloatTimeInfo)(vecLR.elementAt(i))).m_fVal;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return true;
	}

	// Keltner Channels:
	//    Centerline = EMA(emaPeriod)
	//    Upperband = Centerline + fMultiple * ATR(atrPeriod)
	//    Lowerband = Centerline - fMultiple * ATR(atrPeriod)
	public static boolean KeltnerChannelNew(Vector vecTickInfo, Vector vecPrevTickInfo, int emaPeriod, float fMultiple, int atrPeriod, Vector vecCenter, Vector vecUpper, Vector vecLower)
	{
		if(vecTickInfo==null||vecPrevTickInfo==null||vecCenter==null||vecUpper==null||vecLower==null||emaPeriod<1||atrPeriod<1||fMultiple<0)
		{
			m_sError = m_sErrors[0];
			return false;
		}

		int i;
		int iPrevCount = vecPrevTickInfo.size();
		
		int length = Math.max(emaPeriod, atrPeriod);

		// make sure: not enough prev data
		if(iPrevCount<length)
		{
			return false;
		}
		
		// calculate ATR and centerline
		Vector vecATR = new Vector();
		if(!calcATR(vecTickInfo, vecPrevTickInfo, atrPeriod, vecATR)) return false;
		Vector vecEMA = new Vector();
		if(!calcEMA2(vecTickInfo, vecPrevTickInfo, emaPeriod, vecEMA)) return false;
		
		String sTime = null;
		// calculate channel
		for(i=0; i<vecEMA.size(); i++)
		{
			sTime = ((FloatTimeInfo)(vecEMA.elementAt(i))).m_sTime;
			
			float fEMA = ((FloatTimeInfo)(vecEMA.elementAt(i))).m_fVal;
			// vecATR is indexed in step with vecEMA, so both calculations must yield aligned
			// series of equal length.
			float fATR = ((FloatTimeInfo)(vecATR.elementAt(i))).m_fVal;
			
			float fUpper = fEMA+(fMultiple*fATR);
			float fLower = fEMA-(fMultiple*fATR);
			
			vecUpper.addElement(new FloatTimeInfo(fUpper, sTime));
			vecLower.addElement(new FloatTimeInfo(fLower, sTime));
			vecCenter.addElement(new FloatTimeInfo(fEMA, sTime));
		}
		
		return true;
	}

	public static boolean RSI_EMA(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriod, Vector vecRSI)
	{
		if(vecTickInfo==null||vecPrevTickInfo==null||iPeriod<=0||vecRSI==null)
		{
			m_sError = m_sErrors[0];
			return false;
		}

		int i;
		int iCount = vecTickInfo.size();

		// ok to continue
		String sTime = null;
		Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iPeriod);
		
		if(vecAll==null) return false;
		
		float fAvgD = 0;
		float fAvgU = 0;
		float fRSI = 0.0f;
		int j;
		float fUp;
		float fUp1;
		float fSumU = 0.0f;
		float fSumD = 0.0f;
		float fD = 0.0f;
		float fU = 0.0f;
		float fUpd = 0.0f;
		
		// Example: period 14 gives 2/15, about 0.133.
		float fExp = (float)(2d/(1+iPeriod));
		Object o;
		
		for(i=iPeriod; i<iCount+iPeriod; i++)
		{
			fUp = 0.0f;
			fUp1 = 0.0f;
			fSumU = 0;
			fSumD = 0;
			fD = 0.0f;
			fU = 0.0f;
			fUpd = 0.0f;
			
			// The first output seeds both averages with a simple mean of the first iPeriod
			// changes. Later bars use exponential smoothing.
			if(i==iPeriod)
			{
				for(j=1; j<=i; j++)
				{
					o = vecAll.elementAt(j);
					// Elements may be raw ticks (m_fCalc) or another indicator's output (m_fVal),
					// so RSI can run on a derived series.
					if(o instanceof ChartTickInfo)
					{
						fUp = ((ChartTickInfo)(vecAll.elementAt(j))).m_fCalc;
						fUp1 = ((ChartTickInfo)(vecAll.elementAt(j-1))).m_fCalc;
						if(j==i) sTime = ((ChartTickInfo)(vecAll.elementAt(j))).m_sTime;
					}
					else
					{
						fUp = ((FloatTimeInfo)(vecAll.elementAt(j))).m_fVal;
						fUp1 = ((FloatTimeInfo)(vecAll.elementAt(j-1))).m_fVal;
						if(j==i) sTime = ((FloatTimeInfo)(vecAll.elementAt(j))).m_sTime;
					}
					
					if(fUp>fUp1)
					{
						fSumU += (fUp-fUp1);
					}
					else
					{
						fSumD += (fUp-fUp1);
					}
				}

				fAvgU = fSumU/iPeriod;
				// fSumD collects the non-positive differences, so it is negated to give a positive
				// average down move.
				fAvgD = fSumD/iPeriod*(-1);
			}
			else
			{
				fD = 0.0f;	// reset
				fU = 0.0f;	// reset
				
				o = vecAll.elementAt(i);
				if(o instanceof ChartTickInfo)
				{
					fUp = ((ChartTickInfo)(vecAll.elementAt(i))).m_fCalc;
					fUp1 = ((ChartTickInfo)(vecAll.elementAt(i-1))).m_fCalc;
					sTime = ((ChartTickInfo)(vecAll.elementAt(i))).m_sTime;
				}
				else
				{
					fUp = ((FloatTimeInfo)(vecAll.elementAt(i))).m_fVal;
					fUp1 = ((FloatTimeInfo)(vecAll.elementAt(i-1))).m_fVal;
					sTime = ((FloatTimeInfo)(vecAll.elementAt(i))).m_sTime;
				}
				
				if(fUp>fUp1)	// up close, count U
				{
					fU = fUp-fUp1;
					fD = 0.0f;
				}
				else	// down close, count D
				{
					fU = 0.0f;
					fD = fUp1-fUp;
				}
				
				fUpd = fU-fAvgU;
				fAvgU += fExp*(fUpd);	// Avg = fAvg+(2/(period+1))*(U-fAvg)
				fUpd = fD-fAvgD;
				fAvgD += fExp*(fUpd);	// Avg = fAvg+(2/(period+1))*(D-fAvg)
			}
			
			// The substitute stays in fAvgD and feeds the next smoothing step. With fAvgU=0.5 and
			// no down moves, RSI is about 100-100/501, which is 99.8.
			if(fAvgD==0.0f) fAvgD = 0.001f;	// avoid divide by 0
			
			fRSI = (100.0f)-(100.0f/(1.0f+fAvgU/fAvgD));
			vecRSI.addElement(new FloatTimeInfo(fRSI, sTime));
		}
		
		return true;
	}

	// calculate tetherline
	// tetherline = (the maximum high for the period + the minimum low for the period) / 2
	public static boolean tetherline(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriod, Vector vecTL)
	{
		if(vecTickInfo==null||vecPrevTickInfo==null||vecTL==null||iPeriod<=0)
		{
			// Returns false without setting m_sError.
			return false;
		}

		int i;
		int iCount = vecTickInfo.size();

		// ok to continue
		String sTime = null;
		Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iPeriod);
		
		if(vecAll==null) return false;
		
		for(i=iPeriod; i<iCount+iPeriod; i++)
		{
			float fhhi = 0;
			float fllo = 999999;
			sTime = ((ChartTickInfo)(vecAll.elementAt(i))).m_sTime;
			for(int j=i-iPeriod+1; j<=i; j++)
			{
				ChartTickInfo info = (ChartTickInfo)(vecAll.elementAt(j));
				float fhi = info.m_fHigh;
				float flo = info.m_fLow;

				if(fhi>fhhi) fhhi = fhi;
				if(flo<fllo) fllo = flo;
			}
			
			// Midpoint of the highest high and lowest low in the window. Example: a high of 1.30
			// and a low of 1.20 give 1.25.
			float fTether = (fhhi+fllo)/2;
			
			vecTL.addElement(new FloatTimeInfo(fTether, sTime));
		}

		return true;
	}

	static public boolean tickCnt(Vector vecTickInfo, int iType, String symbol, Vector vecTicCnt){
		ChartDataSeries cds= LoadManager.getCDS(symbol,iType,null);
		int iFx_id=cds.m_iStockID;
		String sLink;
		if(Global.bDesktop) sLink=FXLogin.sServer;
		else sLink=SP_DataFetch.getDS();
		boolean bInterday=false;
		
		
		if(interORintraDay(iType) == 1){//intraday
			// The random foo value makes each request URL differ.
			sLink += "getTicCnt.asp?fx_id="+iFx_id+"&type="+iType+"&foo="+ (int)( Math.random()*100000000);
		}else if(interORintraDay(iType) == 2){//interday
			bInterday=true;
			sLink += "getinterdaytic.asp?fx_id="+iFx_id+"&type="+iType+"&foo="+ (int)( Math.random()*100000000);
		}else
			return false;
		
		ThreadURL reader= DataServerAgent.getReader(sLink);
		
		try{
			String sLine=reader.readLine();
			Vector vecTicks= new Vector();
			HashMap hmTicks=new HashMap();
			while(sLine !=null){
				// Records are split on '!', fields on '|', and each field is "id*value". Fields
				// without exactly two parts are ignored.
				StringTokenizer st= new StringTokenizer(sLine,"!");
				while(st.hasMoreTokens()){
					String sVolOrTime="";
					String sEachCTI= st.nextToken();
					ChartTickInfo cti= new ChartTickInfo();
					String delims = "[|]";
					String[] tokens = sEachCTI.split(delims);
					for (int i = 0; i < tokens.length; i++) {
						sVolOrTime=tokens[i];
						delims = "[*]";
						String[] sIDPair = sVolOrTime.split(delims);
						if(sIDPair.length==2){
							int iID=Global.getInt(sIDPair[0]);
							if(iID == 506)//volume
								{
								cti.m_iVolume=Global.getInt(sIDPair[1]);
								// Negative volumes are clamped to 0, so only records without a
								// time are dropped below.
								if(cti.m_iVolume < 0)
									cti.m_iVolume = 0;
								}
							else if(iID == 508){//time
								String sT=sIDPair[1];
								if(sT.length()<17)
									cti.m_sTime=Global.formatTime(sT);
								else cti.m_sTime=Global.adjustTime(Global.formatTime(sT));
							}
						}
						
					}
					if( cti.m_iVolume >= 0 && cti.m_sTime !=null){
						vecTicks.add(cti);
						// For a duplicate time, the map keeps the later record while the vector
						// keeps both.
						hmTicks.put(cti.m_sTime,cti);
					}
				}
				sLine=reader.readLine();
			}
		
			// Adds exactly one entry per bar of vecTickInfo, in order, with 0 where no tick time
			// matches. A match also writes the volume back into that bar.
			for(int i=0; i<vecTickInfo.size(); i++){
				boolean bTimeMatched=false;
				String sTime="";
				sTime=((ChartTickInfo)vecTickInfo.elementAt(i)).m_sTime;
				
				ChartTickInfo cti = (ChartTickInfo) hmTicks.get(sTime); 
				int vol = 0;
				if(cti != null)
				{
					vol = cti.m_iVolume; 
				}	
				
				
				String sTimeTic="";
				int j;
				for(j=0; j<vecTicks.size(); j++){
					sTimeTic=((ChartTickInfo)vecTicks.elementAt(j)).m_sTime;
					vol	= ((ChartTickInfo)vecTicks.elementAt(j)).m_iVolume;
					// Interday volumes are divided by 100 using integer division.
					if(bInterday)
						vol=vol/100;
					if(sTime.equalsIgnoreCase(sTimeTic)){
						((ChartTickInfo)vecTickInfo.elementAt(i)).m_iVolume = vol;
						vecTicCnt.add(new FloatTimeInfo(vol,sTime));
						bTimeMatched=true;
						break;
					}
				}
				if(!bTimeMatched){
					if(j==vecTicks.size()) 
						vecTicCnt.add(new FloatTimeInfo(0f,sTime));
					else vecTicCnt.add(new FloatTimeInfo(0f,sTime));
				}
			}
			
			
			return true;
		}catch(Exception e){e.printStackTrace();}
		return true;
	}

	/**
	 * Returns 1 for an intraday type, 2 for an interday type and 0 otherwise. tickCnt gives up on
	 * 0.
	 */
	static public int interORintraDay(int iType){
		int retVal=0;
		int[] iIntraDay=new int[]{101,201,601,801,1201,2401,
				103,303,603,1203,2403,4803,6058,12058,
				105,205,505,110,210,510,115,215,515,1015,
				230,530,1030,245,545,1045,
				216,516,1016,2016,3016,
				226,526,1026,2026,3026,
				536,1036,1536,2036,3036,4036,
				546,1046,1546,2046,3046,4046,
				566,1066,1566,2066,3066,4066,
				586,1086,1586,2086,3086,4086};

		for(int i=0; i< iIntraDay.length; i++)
			if(iIntraDay[i]== iType) {retVal=1; break;}

		int[] iInterDay=new int[]{11,31,61,121,361,12014,
				35,65,125,365,12054};
		for(int i=0; i< iInterDay.length; i++)
			if(iInterDay[i]== iType){retVal=2; break;}
		return  retVal;
	}

	static public boolean VWAP(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriodLR, Vector vecVWAP){
		if( vecTickInfo == null || vecPrevTickInfo == null || iPeriodLR <= 0 || vecVWAP == null){
			m_sError = m_sErrors[0];
			return false;
		}
		
		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		// Too little history returns false without setting m_sError.
		if(nPrev<iPeriodLR) return false;

		Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iPeriodLR);
		if(vecAll==null) return false;

		// MA
		float fVWAP=0f;
		// The loop reads vecAll at indices 0 to iPeriodLR+n-1. The first iPeriodLR entries must be
		// earlier bars and the next n the current ones.
		for(int i=iPeriodLR; i<iPeriodLR+n; i++){
			float fSumVol=0.0f;
			float fSumTP=0.0f;
			for(int j=i-iPeriodLR; j<i; j++){
				float fh = ((ChartTickInfo)vecAll.elementAt(j)).m_fHigh;
				float fl = ((ChartTickInfo)vecAll.elementAt(j)).m_fLow;
				float fc = ((ChartTickInfo)vecAll.elementAt(j)).m_fExit;
				float ftp=(fh+fl+fc)/3.0f;
				float fvol=((ChartTickInfo)vecAll.elementAt(j)).m_iVolume;
				fSumTP+=ftp*fvol;
				fSumVol+=fvol;
			}
			String sTime = ((ChartTickInfo)vecAll.elementAt(i)).m_sTime;
			// The window is the iPeriodLR bars before bar i, not bar i itself. Typical prices 10
			// and 12 with volumes 100 and 300 give (1000+3600)/400 = 11.5. A window with zero
			// volume keeps the previous value, and before any value exists it uses the bar's
			// m_fExit.
			if(fSumVol>0f) fVWAP = fSumTP/fSumVol;
			else if(fVWAP==0f) fVWAP=((ChartTickInfo)vecAll.elementAt(i)).m_fExit;
			vecVWAP.addElement(new FloatTimeInfo(fVWAP,sTime));
		}
		return true;
	}

	static public boolean NVO(Vector vecTickInfo, Vector vecPrevTickInfo, int iPeriod, Vector vecNVO){
		if( vecTickInfo == null || vecPrevTickInfo == null || iPeriod <= 0 || vecNVO == null){
			m_sError = m_sErrors[0];
			return false;
		}
		
		int n = vecTickInfo.size();
		int nPrev = vecPrevTickInfo.size();
		if(nPrev<iPeriod) return false;

		Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iPeriod);
		if(vecAll==null) return false;

		// MA
		for(int i=iPeriod; i<iPeriod+n; i++){
			float fSumVol=0.0f;
			for(int j=i-iPeriod; j<i; j++){
				float fvol=((ChartTickInfo)vecAll.elementAt(j)).m_iVolume;
				fSumVol+=fvol;
			}

			float fNV=fSumVol/(float)iPeriod;

			// Bar i's volume is compared with the average of the iPeriod bars before it. An
			// average of 200 and a volume of 300 give 1.5, so NVO = 50, drawn blue. An average of
			// 1 or less gives -100.
			if(fNV>1.0f) fNV=((ChartTickInfo)vecAll.elementAt(i)).m_iVolume/fNV; 
			else fNV=0;
			float fNVO=fNV*100f - 100f;
			String sTime = ((ChartTickInfo)vecAll.elementAt(i)).m_sTime;
			FloatTimeInfo fti = new FloatTimeInfo(fNVO,sTime);
			if(fNVO>=50)fti.m_Color=Color.blue;
			else if(fNVO<=-50)fti.m_Color=Color.RED;
			else fti.m_Color= Color.BLACK;
			vecNVO.addElement(fti);
		}
		return true;
	}

	static public boolean power10(Vector vecTickInfo, int iPeriod, String sSymbol,int iType, Vector vecP10, Color crUp, Color crDown){
		// Only period 26 is computed. Any other period yields a flat green line at 50 for every
		// bar.
		if(iPeriod==26){
			
			ChartDataSeries cds5min5day= LoadManager.getCDS(sSymbol,505,null);
			ChartDataSeries cds10min5day= LoadManager.getCDS(sSymbol,510,null);
			
			Vector vData5min= new Vector();
			Vector vPrev5min= new Vector();
			Vector vdata10min= new Vector();
			Vector vPrev10min= new Vector();
			// The last 576 bars are the current data and everything before them is the history.
			// The 10-minute series below splits the same way at 432.
			int iSize=cds5min5day.getCDS().size();
		
			// get 5 min data
			
			for(int i=0; i<iSize; i++)
				if( (i >= iSize - 576)){ 
					vData5min.add(cds5min5day.getCDS().elementAt(i));
				}else{
					vPrev5min.add(cds5min5day.getCDS().elementAt(i));
				}
	
			// get 10 min data
			
			iSize=cds10min5day.getCDS().size();
			for(int i=0; i<iSize; i++)
				if( (i >= iSize - 432)){ 
					vdata10min.add(cds10min5day.getCDS().elementAt(i));
				}else{
					vPrev10min.add(cds10min5day.getCDS().elementAt(i));
				}
			
			
			Vector vFR1=new Vector();
			calcRSI(vdata10min, vPrev10min, 3, vFR1);
			
			Vector vFVR1=new Vector();
			Vector vFVR2=new Vector();
			
			calcRSI(vData5min, vPrev5min, 3, vFVR1);
			
			SRSI(vData5min, vPrev5min, 3, vFVR2);
	
			Vector vFVSSD=new Vector();
			Vector vSlowK=new Vector();
			calcSlowKD(vData5min, vPrev5min, 5, 3, 3,vSlowK,vFVSSD);
			
			Vector vFVBO1=new Vector();
			schaff_TC(vData5min, vPrev5min, 3, 55, 89, vFVBO1);
			
			
			float FR1=0, FVR1=0, FVR2=0, FVSSD=0, FVBO1=0;
			float FR1b=0, FVR1b=0, FVR2b=0, FVSSDb=0, FVBO1b=0;

			float Fin1=0, Fin2=0, FVCRS2=0, FVCRS2b=0;
			
			int i, j=0;
			String sTime=null, sTime1=null;
			FloatTimeInfo fti=null;
			for(i=0 ; i<vecTickInfo.size(); i++){

				sTime= ((ChartTickInfo)vecTickInfo.elementAt(i)).m_sTime;
				fti=null;

				// A series with no points keeps its values from the previous bar, or 0 on the
				// first bar.
				int itimeCompare=100;
				// an empty series keeps its previous values
				if(!vFR1.isEmpty()){
					for(j=0; j<vFR1.size(); j++){
						fti=(FloatTimeInfo)vFR1.elementAt(j);
						sTime1=fti.m_sTime;
						// Each scan stops at the first point whose time is at or after the bar's
						// time. If every point is earlier, fti ends as the last point, so a series
						// that ends early repeats its final value.
						itimeCompare=timeCompare(sTime1, sTime);
						if(itimeCompare==0) {
							break;
						}else if(itimeCompare<0){
							// sTime1 is earlier, keep looking
						}else if(itimeCompare>0) break;//sTime1 is later time.
					}
					FR1= fti.m_fVal;
					// The "b" value is the point just before the match, used for the colour test.
					// When the match is the first point, the "b" value keeps what an earlier bar
					// set, or 0.
					if(j>0)
						FR1b=((FloatTimeInfo)vFR1.elementAt(j-1)).m_fVal;
				}
				
				
				if(!vFVR1.isEmpty()){
					for(j=0; j<vFVR1.size(); j++){
						fti=(FloatTimeInfo)vFVR1.elementAt(j);
						sTime1=fti.m_sTime;
						itimeCompare=timeCompare(sTime1, sTime);
						if(itimeCompare==0) {
							break;
						}else if(itimeCompare<0){
							// sTime1 is earlier, keep looking
						}else if(itimeCompare>0){
							break;
						}
					}
					FVR1=fti.m_fVal;
					if(j>0) FVR1b= ((FloatTimeInfo)vFVR1.elementAt(j-1)).m_fVal;
				}
				
				if(!vFVR2.isEmpty()){
					for(j=0; j<vFVR2.size(); j++){
						fti=(FloatTimeInfo)vFVR2.elementAt(j);
						sTime1=fti.m_sTime;
						itimeCompare=timeCompare(sTime1, sTime);
						if(itimeCompare==0) {
							break;
						}else if(itimeCompare<0){
							// sTime1 is earlier, keep looking
						}else if(itimeCompare>0){
							break;
						}
					}
					FVR2=fti.m_fVal;
					if(j>0) FVR2b=((FloatTimeInfo)vFVR2.elementAt(j-1)).m_fVal;
				}
				
				if(!vFVSSD.isEmpty()){
					for(j=0; j<vFVSSD.size(); j++){
						fti=(FloatTimeInfo)vFVSSD.elementAt(j);
						sTime1=fti.m_sTime;
						itimeCompare=timeCompare(sTime1, sTime);
						if(itimeCompare==0) {
							break;
						}else if(itimeCompare<0){
							// sTime1 is earlier, keep looking
						}else if(itimeCompare>0){
							break;
						}
					}
					FVSSD=fti.m_fVal;
					if(j>0) FVSSDb=((FloatTimeInfo)vFVSSD.elementAt(j-1)).m_fVal;
				}
				
				if(!vFVBO1.isEmpty()){
					for(j=0; j<vFVBO1.size(); j++){
						fti=(FloatTimeInfo)vFVBO1.elementAt(j);
						sTime1=fti.m_sTime;
						itimeCompare=timeCompare(sTime1, sTime);
						if(itimeCompare==0) {
							break;
						}else if(itimeCompare<0){
							// sTime1 is earlier, keep looking
						}else if(itimeCompare>0){
							break;
						}
					}
					FVBO1=fti.m_fVal;
					if(j>0) FVBO1b=((FloatTimeInfo)vFVBO1.elementAt(j-1)).m_fVal;
				}

				
				// Four equally weighted inputs: 60, 40, 50 and 70 give FVCRS2 = 55, and with FR1 =
				// 45, Fin1 = 50. The bar is coloured crUp when this is not below the same blend of
				// the "b" values.
				FVCRS2=(FVR1+FVR2+FVSSD+FVBO1)/4;
				Fin1=(FVCRS2+FR1)/2;
				FVCRS2b=(FVR1b+FVR2b+FVSSDb+FVBO1b)/4;
				Fin2=(FVCRS2b+FR1b)/2;
				
				fti= new FloatTimeInfo(Fin1,sTime);
				if(Fin1>=Fin2){fti.m_Color=crUp;}
				else fti.m_Color=crDown;
	
				vecP10.add(fti);

			}
			
		}else{	
			int i=0;
			for( i=0; i < vecTickInfo.size(); i++){
				String sTime=((ChartTickInfo)vecTickInfo.elementAt(i)).m_sTime;
				FloatTimeInfo fti= new FloatTimeInfo(50, sTime);
				fti.m_Color= Color.green;
				vecP10.add(fti);
			}
		}
		return true;
	}

	/**
	 * Returns Calendar.compareTo's -1, 0 or 1. If either string does not parse as "MM/dd/yyyy
	 * HH:mm:ss" it returns -100, which power10's scans treat as an earlier time.
	 */
	static public int timeCompare(String st1,String st2){
		SimpleDateFormat sdf = new SimpleDateFormat ("MM/dd/yyyy HH:mm:ss");
		int retVal=-100;
		try{
			Date dateObj=sdf.parse(st1);
			Calendar calendar1=Calendar.getInstance();
			calendar1.setTime(dateObj);

			dateObj=sdf.parse(st2);
			Calendar calendar2= Calendar.getInstance();
			calendar2.setTime(dateObj);
			retVal=calendar1.compareTo(calendar2);
		
		}catch(Exception e){e.printStackTrace();}
		
		if(retVal==0)retVal=0;
				
		return retVal;
	}

	static public boolean calcMFI(Vector vecTickInfo,Vector vecPrevTickInfo, Vector vecTicCnt, int iPeriod, Vector vecMFI){
		if( vecTickInfo == null || vecPrevTickInfo == null || vecTicCnt == null ||iPeriod <= 0 || vecMFI == null){
			m_sError = m_sErrors[0];
			return false;
		}
		int n = vecTickInfo.size();
		String sTime=null;

		Vector vecAll = createAll(vecTickInfo, vecPrevTickInfo, iPeriod+1);
		if(vecAll==null) return false;

		for(int i=iPeriod; i<n+iPeriod; i++){
			float fSumD=0f;
			float fSumU=0f;
			float fVol=0f;
			// Each window includes bar i and compares every bar with the one before it, which is
			// why createAll is asked for iPeriod+1 earlier bars.
			for(int j=i-iPeriod+1; j<=i; j++){
				fVol=((FloatTimeInfo)vecTicCnt.elementAt(j)).m_fVal;
				ChartTickInfo info1= (ChartTickInfo)vecAll.elementAt(j);
				ChartTickInfo info2= (ChartTickInfo)vecAll.elementAt(j-1);
				float ftp1= ((info1.m_fHigh +info1.m_fLow + info1.m_fExit)/3);
				float ftp2=((info2.m_fHigh +info2.m_fLow + info2.m_fExit)/3);
				if(j==i) sTime=info1.m_sTime;
				// A typical price equal to the previous one counts toward the down sum.
				if(ftp1 > ftp2) fSumU+=ftp1*fVol;
				else fSumD+=ftp1*fVol;
			}
			sTime= ((ChartTickInfo)vecAll.elementAt(i)).m_sTime;
			float fRatio;
			// With fSumU 300 and fSumD 100 the ratio is 3, so MFI = 100-100/4 = 75. A down sum at
			// or below 0.001 gives a ratio of 1, so MFI = 50.
			if(fSumD >0.001)
				fRatio=fSumU/fSumD;
			else
				fRatio=1;
			float fMFI= 100-100/(1+fRatio);
			vecMFI.addElement(new FloatTimeInfo(fMFI,sTime));
		} 
		return true;
	}

	/**
	 * Percent change of each bar's price (m_fCalc, the close unless changeOpt picked another)
	 * from the first bar's, e.g. first 50 and current 55 give 10.
	 */
	static public boolean calcPercentChange(Vector vecTickInfo, Vector vecPC){
		if( vecTickInfo == null || vecTickInfo.size() == 0 || vecPC == null){
			m_sError = m_sErrors[0];
			return false;
		}
		float f0 = ((ChartTickInfo)vecTickInfo.elementAt(0)).m_fCalc;
		for(int i=0; i<vecTickInfo.size(); i++){
			ChartTickInfo info = (ChartTickInfo)vecTickInfo.elementAt(i);
			vecPC.addElement(new FloatTimeInfo((info.m_fCalc - f0) / f0 * 100, info.m_sTime));
		}
		return true;
	}

	/**
	 * Market facilitation index: each bar's range over its volume, (high-low)/ticks, and 0 where
	 * the bar has no ticks. vecTicCnt holds one tick count per bar, as tickCnt fills it.
	 */
	static public boolean calcMFI_BW(Vector vecTickInfo, Vector vecTicCnt, Vector vecMFI){
		if( vecTickInfo == null || vecTicCnt == null || vecTicCnt.size() < vecTickInfo.size() || vecMFI == null){
			m_sError = m_sErrors[0];
			return false;
		}
		for(int i=0; i<vecTickInfo.size(); i++){
			ChartTickInfo info = (ChartTickInfo)vecTickInfo.elementAt(i);
			float fVol = ((FloatTimeInfo)vecTicCnt.elementAt(i)).m_fVal;
			vecMFI.addElement(new FloatTimeInfo(fVol > 0 ? (info.m_fHigh - info.m_fLow) / fVol : 0, info.m_sTime));
		}
		return true;
	}
}
