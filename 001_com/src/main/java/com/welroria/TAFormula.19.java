package com.welroria;
import java.util.Vector;

public class TAFormula {        
    
    /**
     * Static, so it holds the message of the most recent failing call from any caller. Not every
     * false return sets it.
     */
    public static String m_sError;
    /**
     * Index 0 is for bad arguments and index 1 for too little previous data.
     */
    public static final String[] m_sErrors = {
        "Invalid input parameter.",
        "Not enough prev data.",
    };
       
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

            float fMA = ((FloatTimeInfo) vecMA.elementAt(i)).m_fVal;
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


}
