package com.welroria;

import java.awt.Color;
import java.util.Vector;

/**
 * Static indicator helpers that append results to caller-supplied Vectors and return false on
 * failure. Output vectors are never cleared, so pass them in empty if the results are indexed in
 * parallel with other vectors.
 */
public class TAFormula
{
    /**
     * Only index 0 is ever stored into m_sError, by the invalid-parameter checks.
     */
    public static final String[] m_sErrors =
    {
        "Invalid input parameter."
        , "Not enough prev data."
    };

    /**
     * This is shared by all callers. Only the invalid-parameter checks write it, so a false return
     * for any other reason leaves the previous message in place.
     */
    public static String m_sError;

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

        int iTickSize = vecTickInfo.size();
        int iPrevSize = vecPrevTickInfo.size();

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
        int iTickSize = vecTickInfo.size();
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

}
