/*
 * Plots the FXS MACD as three lines from TAFormula.FXS_MACD and returns the same values to callers
 * through calcInd. showself and calcInd use the same lookback rule and output order. setRtnString
 * names the return slots in that order.
 */
package com.welroria;

import java.util.Vector;

class FXS_MACD extends SubMenuCmd {
  public FXS_MACD() {
    super("FXSMACD", "FXS MACD", false);
    Vector v = new Vector();
    v.addElement(new NVP("Length:", "28"));
    setNVP(v); bDemo = true;
    sSub = "Schaff Indicators...";	
  }

  public void showself(MenuCmdItem mci) {
    int length = mci.getTI().p1();
    ChartPanel cp = getCP();
    Vector vData = getChartData(mci); 
    // History is at least 21 bars: length 28 asks for 28, length 14 for 21.
    int ip = (length>21)?length:21;
    Vector prev = getPrev(ip, vData, mci.bUpdate);
    Vector vecMACD = new Vector();
    Vector vecSignal = new Vector();
    Vector vecDiff = new Vector();
    boolean bRet = TAFormula.FXS_MACD(vData, prev, length, vecMACD, vecSignal, vecDiff);

    if (!bRet) return;
    AddLine al = cp.m_rcm.addLine(vecMACD, getSName2(mci, 0), -1, mci);
    al = cp.m_rcm.addLine(vecSignal, getSName2(mci, 1), -1, mci);
    al = cp.m_rcm.addLine(vecDiff, getSName2(mci, 2), -1, mci);    
    // Only the third line, the difference series, gets the DRAW_DIFF style and dot length 5.
    al.setDrawType(AddLine.DRAW_DIFF); al.setDotLength(5);
  }

  public String getSName(MenuCmdItem mci, int i) { // line name
    switch (i) {
      case 0: return "FX_MACD";
      case 1: return "FX_Signal";
      case 2: return "FX_Hist.";      
    }
    return null;
  }  
  
  public float calcInd(ChartDataSeries cds, int index, float[] iParam, Vector[] vList, int ind, int off) {
    Vector vData = cds.GV();
    int ip = ((int)iParam[0] > 21)?(int)iParam[0]:21;    
    Vector prev = cds.getPrev(ip);
    boolean bRet = TAFormula.FXS_MACD(vData, prev, (int)iParam[0], vList[0], vList[1], vList[2]);
    // -9999 marks a failed calculation; otherwise the value is taken from vList[index] as picked
    // by ind and off.
    if (!bRet) return -9999;
    return getLastValue(vList[index], ind, off);
  }

  public void setRtnString() {
    sRtnList[0] = "Schaff_MACD";
    sRtnList[1] = "Schaff_MACD_Signal";
    sRtnList[2] = "Schaff_MACD_Hist";
  }    
} // class FXS_MACD
