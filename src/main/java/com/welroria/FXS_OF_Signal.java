/*
 * Finds outside-FAMA-band reversal trades, marks them on chart bars and plots the bands. showself
 * reads the stop-loss distance and has TAFormula.FAMA_Indicator fill FAMA, high-band and low-band
 * vectors aligned with the bars. OF_Signal then writes arrow notes and comments onto each
 * ChartTickInfo, and the three lines are added last. Entries are limit prices three points beyond
 * the previous close; exits aim at the previous FAMA value or a stop.
 */
package com.welroria;

import java.awt.Image;
import java.io.PrintStream;
import java.util.Vector;

public class FXS_OF_Signal extends SubMenuCmd {
  /**
   * imgBuy and imgSell mark entries, imgBE marks long exits and imgSE short exits.
   */
  static Image imgBuy = AboutFrame.getImage("uparrow.gif");
  static Image imgSell = AboutFrame.getImage("downarrow.gif");
  static Image imgBE = AboutFrame.getImage("WTDS.gif");
  static Image imgSE = AboutFrame.getImage("WTUS.gif");  
  public static PrintStream m_ps;
  /**
   * OF_Signal stores 1 for long, -1 for short and Neutral for flat in its position variable.
   */
  static final int Neutral = 0;//0: neutral
  static final int FBB = 1;    //FBB: Full Buy FAMA Band
  static final int FBS = 2;    //FBS: Full Sell FAMA Band
  static final int OFB = 3;    //OFB: Outside Buy FAMA Band
  static final int OFS = 4;    //OFS: Outside Sell FAMA Band

  public FXS_OF_Signal() { super("OF Signal", "Outside FAMA Signal", true);
    Vector v = new Vector();
    v.addElement(new NVP("Stop Loss (points)", "30"));
    setNVP(v);
  }

  public void showself(MenuCmdItem mci) {
    int iStopLoss = mci.getTI().p1();
    ChartPanel cp = getCP();
    Vector vData = getChartData(mci); 
    Vector prev = getPrev(200, vData, mci.bUpdate);
    Vector vecFAMA = new Vector();
    Vector vecFAMA_Hi_Band = new Vector();
    Vector vecFAMA_Lo_Band = new Vector();
    for (int i = 0; i < vData.size(); i++) {
      String sTime = ((ChartTickInfo)vData.elementAt(i)).m_sTime;
    }
    boolean bRet = TAFormula.FAMA_Indicator(vData, prev, 5, 2.0f, 0, 
        vecFAMA, vecFAMA_Hi_Band, vecFAMA_Lo_Band);
    if (!bRet) return;

    bRet = OF_Signal(vData, vecFAMA, vecFAMA_Hi_Band, vecFAMA_Lo_Band, iStopLoss);
    if (!bRet) return;

    AddLine al = cp.m_rcm.addLine(vecFAMA, getSName(mci, 0), -1, mci, 0); 
    al = cp.m_rcm.addLine(vecFAMA_Hi_Band, getSName(mci, 1), -1, mci, 0);
    al = cp.m_rcm.addLine(vecFAMA_Lo_Band, getSName(mci, 2), -1, mci);
  }

  public String getSName(MenuCmdItem mci, int i) { // line name
    switch (i) {
      case 0: return "FAMA";
      case 1: return "Hi Band";
      case 2: return "Lo Band";    
    }
    return null;
  }
  
  public boolean OF_Signal(Vector vData, Vector vecFAMA, Vector vecFAMA_Hi_Band, Vector vecFAMA_Lo_Band,
       int iStopLoss) {
    int n = vData.size();
    int iMarketPosition = 0; // 1: long, -1: short, 0: flat
    float fBuyOFBEntry = 0, fSellFBSEntry = 0;
    // Starts at 2 because the tests read closes and bands at i-1 and i-2. The last bar is never
    // scanned, so its comments are not cleared.
    for (int i = 2; i < n - 1; i++) {
      boolean OFB_Condition2 = false;
      boolean FBB_Condition1 = false;
      ChartTickInfo cti = (ChartTickInfo)vData.elementAt(i); cti.m_sComments = "";
      String sTime = cti.m_sTime;
      float fc = cti.m_fExit, fl = cti.m_fLow, fh = cti.m_fHigh;
      float fc1 = ((ChartTickInfo)vData.elementAt(i-1)).m_fExit;//fc1 =ref(close,-1)  
      float fc2 = ((ChartTickInfo)vData.elementAt(i-2)).m_fExit;
      float points = TAFormula.point(fc, 6);      
      float fFAMA = ((FloatTimeInfo)vecFAMA.elementAt(i)).m_fVal;//fFAMA 
      float fFAMA1 = ((FloatTimeInfo)vecFAMA.elementAt(i-1)).m_fVal;//fFAMA1=ref(FAMA,-1)
      float fHiBand = ((FloatTimeInfo)vecFAMA_Hi_Band.elementAt(i)).m_fVal;//fHiBand     
      float fHiBand1 = ((FloatTimeInfo)vecFAMA_Hi_Band.elementAt(i-1)).m_fVal;//ref(fHiBand,-1)
      float fHiBand2 = ((FloatTimeInfo)vecFAMA_Hi_Band.elementAt(i-2)).m_fVal;//ref(fHiBand,-2)
      float fLoBand = ((FloatTimeInfo)vecFAMA_Lo_Band.elementAt(i)).m_fVal;//fLoBand     
      float fLoBand1 = ((FloatTimeInfo)vecFAMA_Lo_Band.elementAt(i-1)).m_fVal;//ref(fLoBand,-1)
      float fLoBand2 = ((FloatTimeInfo)vecFAMA_Lo_Band.elementAt(i-2)).m_fVal;//ref(fLoBand,-2)
//OFB: Outside Buy FAMA Band
      OFB_Condition2 = fc1 > fLoBand1 && fc2 <= fLoBand2 && fc1 < fFAMA1 
             && fl <= fc1 - 3*points;
//OFS: Outside Sell FAMA Band
      FBB_Condition1 = fc1 < fHiBand1 && fc2 >= fHiBand2 && fc1 > fFAMA1
             && fh>=fc1+3*points;
      // At most one branch fires per bar, in this order. OFB_Condition2 is the buy test: the
      // previous close crossed back above the low band (at or under it at i-2, above it at i-1)
      // while still below FAMA1. This bar's low must also reach three points under that close, so
      // the limit would fill.
      if (OFB_Condition2 && iMarketPosition != 1) {//place "buy OFB limit" order
        // Example with points 0.0001: a previous close of 1.2500 gives an entry of 1.2497, and
        // with iStopLoss 30 the stop sits at 1.2467.
        fBuyOFBEntry = TAFormula.roundFloat(fc1 - 3*points, 5); 
        cti.setNote(imgBuy, fBuyOFBEntry, 0, 0);
           cti.m_sComments += " Place buy \"OFB\" limit order @ "+fBuyOFBEntry;        
        iMarketPosition = 1;
      } else if (iMarketPosition == 1 && fh >= fFAMA1) {//exit buy OFB
        float fp = TAFormula.roundFloat(fFAMA1, 5);
        iMarketPosition = Neutral;
        cti.setNote(imgBE, fFAMA1, 0, 0);
           cti.m_sComments += " Exit buy \"OFB\" @ "+fp; 
      } else if (iMarketPosition == 1 && fl <= fBuyOFBEntry-iStopLoss*points) {//buy OFB Stop loss
        iMarketPosition = Neutral;
        cti.setNote(imgBE, fBuyOFBEntry-iStopLoss*points, 0, 0);
        cti.m_sComments += " Exit buy SL @ "+(fBuyOFBEntry-iStopLoss*points); 
      } else if (FBB_Condition1 && iMarketPosition != -1) {//place "sell OFS limit" order
        fSellFBSEntry = TAFormula.roundFloat(fc1+3*points, 5); 
        cti.setNote(imgSell, fSellFBSEntry, 0, 0);
           cti.m_sComments += " Place sell \"OFS\" limit order @ "+fSellFBSEntry;        
        iMarketPosition = -1;        
      } else if (iMarketPosition == -1 && fl <= fFAMA1) {//exit sell OFS
        float fp = TAFormula.roundFloat(fFAMA1, 5);
        iMarketPosition = Neutral;
        cti.setNote(imgSE, fp, 0, 0);
           cti.m_sComments += " Exit sell \"OFS\" @ "+fp; 
      } else if (iMarketPosition==-1 && fh >= fSellFBSEntry+iStopLoss*points) {//sell OFS Stop loss
        iMarketPosition = Neutral;        
        cti.setNote(imgSE, fSellFBSEntry+iStopLoss*points, 0, 0);
        cti.m_sComments += " Exit sell SL @ "+(fSellFBSEntry+iStopLoss*points); 
      } 
    }
    return true;
  }  
} // class FXS_OF_Signal
