/*
 * Finds FAMA band trade signals, marks them on chart bars and plots the bands. showself reads the
 * stop-loss distance and has TAFormula.FAMA_Indicator fill three vectors indexed like the bars:
 * FAMA, high band and low band. It then runs FB_Signal, which walks the bars with a small position
 * state machine and writes arrow notes and comment text onto each ChartTickInfo. The three lines
 * are added only after both steps return true.
 */
package com.welroria;

import java.awt.Image;
import java.io.PrintStream;
import java.util.Vector;

public class FXS_FB_Signal extends SubMenuCmd {
  /**
   * imgBuy and imgSell mark entries, imgBE marks where a long is closed and imgSE where a short is
   * closed.
   */
  static Image imgBuy = AboutFrame.getImage("uparrow.gif");
  static Image imgSell = AboutFrame.getImage("downarrow.gif");
  static Image imgBE = AboutFrame.getImage("WTDS.gif");
  static Image imgSE = AboutFrame.getImage("WTUS.gif");  
  public static PrintStream m_ps;
  /**
   * FB_Signal keeps Neutral or FBB in its position variable, and the literal -1 for a short.
   */
  static final int Neutral = 0;//0: neutral
  static final int FBB = 1;    //FBB: Full Buy FAMA Band
  static final int FBS = 2;    //FBS: Full Sell FAMA Band
  static final int OFB = 3;    //OFB: Outside Buy FAMA Band
  static final int OFS = 4;    //OFS: Outside Sell FAMA Band

  public FXS_FB_Signal() { super("FB Signal", "FAMA Band Signal", true);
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

    bRet = FB_Signal(vData, vecFAMA, vecFAMA_Hi_Band, vecFAMA_Lo_Band, iStopLoss);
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
  
  public boolean FB_Signal(Vector vData, Vector vecFAMA, Vector vecFAMA_Hi_Band, Vector vecFAMA_Lo_Band,
       int iStopLoss) {
    int n = vData.size();
    int iMarketPosition = 0; // 1: long, -1: short, 0: flat
    float fBuyFBBEntry = 0, fSellFBSEntry = 0;
    // Starts at 2 because each bar compares band values at i-1 and i-2. It stops before the last
    // bar, so that bar gets no note and its old comments stay. The band vectors need entries at
    // least up to index n-2, aligned with vData.
    for (int i = 2; i < n - 1; i++) {
      boolean OFB_Condition2 = false;
      boolean FBB_Condition1 = false;
      ChartTickInfo cti = (ChartTickInfo)vData.elementAt(i); cti.m_sComments = "";
      String sTime = cti.m_sTime;
      float fc = cti.m_fExit, fl = cti.m_fLow, fh = cti.m_fHigh;
      float fc1 = ((ChartTickInfo)vData.elementAt(i-1)).m_fExit;//fc1 =ref(close,-1)  
      float points = TAFormula.point(fc, 6);      
      float fFAMA2 = ((FloatTimeInfo)vecFAMA.elementAt(i-2)).m_fVal;      
      float fFAMA1 = ((FloatTimeInfo)vecFAMA.elementAt(i-1)).m_fVal;
      float fHiBand2 = ((FloatTimeInfo)vecFAMA_Hi_Band.elementAt(i-2)).m_fVal;      
      float fHiBand1 = ((FloatTimeInfo)vecFAMA_Hi_Band.elementAt(i-1)).m_fVal;
      float fLoBand2 = ((FloatTimeInfo)vecFAMA_Lo_Band.elementAt(i-2)).m_fVal;      
      float fLoBand1 = ((FloatTimeInfo)vecFAMA_Lo_Band.elementAt(i-1)).m_fVal;      
//FBB: Full Buy FAMA Band
      FBB_Condition1 = fLoBand1 > fLoBand2 && fFAMA1 > fFAMA2 && fHiBand1 > fHiBand2
                          && fc1 >= fFAMA1 && fl < fFAMA1;
//FBS: Full Sell FAMA Band
      OFB_Condition2 = fLoBand1 < fLoBand2 && fFAMA1 < fFAMA2 && fHiBand1 < fHiBand2
                          && fc1 <= fFAMA1 && fh > fFAMA1;
     
      // At most one branch fires per bar, tested in this order. FBB_Condition1 needs all three
      // lines rising from i-2 to i-1, the previous close at or above FAMA1 and this bar's low
      // below it. A fresh FBB setup wins whenever the position is not already FBB, so an open
      // short turns long with no exit note.
      if (FBB_Condition1 && iMarketPosition != FBB) {//place "buy FBB limit" order
        // The entry is the previous close rounded with precision 5. It stays in fBuyFBBEntry for
        // stop checks on later bars.
        fBuyFBBEntry = TAFormula.roundFloat(fc1, 5); 
        cti.setNote(imgBuy, fBuyFBBEntry, 0, 0);
           cti.m_sComments += " Place buy \"FBB\" limit order @ "+fBuyFBBEntry;        
        iMarketPosition = FBB;
      } else if (iMarketPosition == FBB && fh >= fHiBand1 + 3*points) {//exit buy FBB
        float fp = TAFormula.roundFloat(fHiBand1 + 3*points, 5);
        iMarketPosition = Neutral;
        cti.setNote(imgBE, fp, 0, 0);
           cti.m_sComments += " Exit buy \"FBB\" @ "+fp; 
      } else if (iMarketPosition == FBB && fl <= fBuyFBBEntry-iStopLoss*points) {//buy FBB Stop loss
        iMarketPosition = Neutral;
        cti.setNote(imgBE, fBuyFBBEntry-iStopLoss*points, 0, 0);
        cti.m_sComments += " Exit buy SL @ "+(fBuyFBBEntry-iStopLoss*points); 
      } else if (OFB_Condition2 && iMarketPosition != -1) {//place "sell FBS limit" order
        fSellFBSEntry = TAFormula.roundFloat(fc1, 5); 
        cti.setNote(imgSell, fSellFBSEntry, 0, 0);
           cti.m_sComments += " Place sell \"FBS\" limit order @ "+fSellFBSEntry;        
        iMarketPosition = -1;        
      } else if (iMarketPosition == -1 && fl <= fLoBand1 - 3*points) {//exit sell FBS
        float fp = TAFormula.roundFloat(fLoBand1 - 3*points, 5);
        iMarketPosition = Neutral;
        cti.setNote(imgSE, fp, 0, 0);
           cti.m_sComments += " Exit sell \"FBS\" @ "+fp; 
      } else if (iMarketPosition==-1 && fh >= fSellFBSEntry+iStopLoss*points) {//sell FBS Stop loss
        iMarketPosition = Neutral;        
        cti.setNote(imgSE, fSellFBSEntry+iStopLoss*points, 0, 0);
        cti.m_sComments += " Exit sell SL @ "+(fSellFBSEntry+iStopLoss*points); 
      } 
    }
    return true;
  }  
} // class FXS_FB_Signal
