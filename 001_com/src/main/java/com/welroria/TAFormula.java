package com.welroria;
import java.util.Vector;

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
                Object lObj=(Object)vecAll.elementAt(j) ;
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
                Object lObj=(Object)vecAll.elementAt(j) ;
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
            Object lTickInfo=(Object)vecAll.elementAt(i) ;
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
            Object lTickInfo=(Object)vecAll.elementAt(i) ;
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
        int nPrev=vecPrevTickInfo.size() ;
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
                    Object lObj=(Object)vecAll.elementAt(j) ;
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
                Object lObj=(Object)vecAll.elementAt(i) ;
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

            Object lObj=(Object)vecAll.elementAt(i) ;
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

}
