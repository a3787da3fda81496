package com.welroria;

import java.util.Vector;

public class TAFormula {
  public static String m_sError;

  public static final String[] m_sErrors = { "Invalid input parameter.",
      "Not enough prev data." };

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

}
