package com.welroria;
import java.util.Vector;

/**
 * Static indicator routines that append results to Vectors supplied by the caller and return false
 * on failure. m_sError is set only for invalid parameters. A short history returns false and
 * leaves m_sError as it was. m_sError is shared by all calls and never reset.
 */
public class TAFormula
{
    //------------------------------------------------
    // ERROR HANDLING
    //------------------------------------------------

    static public String m_sError = null;

    //------------------------------------------------
    //  DEFINITIONS 
    //------------------------------------------------

    static public final String m_sErrors[] = 
        {   
            "Invalid input parameter.",         //0
            "Not enough prev data."             //1
        };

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

        int n = vecTickInfo.size();

        // Check for enough previous data
        int nPrev = vecPrevTickInfo.size();
        // Needs 5*Length previous ticks. A short history returns false without setting m_sError.
        if(nPrev < Length*5)
        {  
            return(false);  
        }

        String sTime = null;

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
                fRSI = (float)  (100.0F * fUpSum / (fUpSum + fDownSum));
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

        int n = vecTickInfo.size();

        // check the length of vecPrevTickInfo
        int nPrev = vecPrevTickInfo.size();
        String sTime = null;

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
        int    iADX = 0;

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
                    PlusDI = (float)(100.0F * PlusDM14/TR14);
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

}
