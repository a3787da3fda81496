/*
 * Plots the FXS RSI from TAFormula.FXS_RSI with reference lines at 30 and 70, and returns the RSI
 * through calcInd. showself and calcInd both ask for length*2+1 earlier bars, so they agree for
 * the same length.
 */
package com.welroria;

import java.util.Vector;

class FXS_RSI extends SubMenuCmd {
  public FXS_RSI() {
    super("FXRSI", "FXS RSI", false);
    Vector v = new Vector();
    v.addElement(new NVP("Length:", "14"));
    setNVP(v); bDemo = true;
    sSub = "Schaff Indicators...";	
  }

  public void showself(MenuCmdItem mci) {
    int length = mci.getTI().p1();
    int iParam2 = mci.getTI().p2();
    int iParam3 = mci.getTI().p3();
    ChartPanel cp = getCP();
    Vector vData = getChartData(mci); 
    // Example: the default length 14 asks for 29 earlier bars.
    Vector prev = getPrev(length*2+1, vData, mci.bUpdate);
    Vector vecRSI = new Vector();
    boolean bRet = TAFormula.FXS_RSI(vData, prev, length, vecRSI);

    if (!bRet) return;
    // The 30 and 70 reference lines are built against vecRSI and drawn dotted with dot length 2.
    Vector v30 = createLine(30, vecRSI);
    Vector v70 = createLine(70, vecRSI);
    AddLine al = cp.m_rcm.addLine(vecRSI, getSName2(mci, 0), 1, mci); 
    al.bDrawZero = true;
    al = cp.m_rcm.addLine(v30, getSName2(mci, 1), 2, mci);
    al.setDotLength(2); al.setDrawType(AddLine.DRAW_DOTLINE);    
    al = cp.m_rcm.addLine(v70, getSName2(mci, 2), 2, mci);
    al.setDotLength(2); al.setDrawType(AddLine.DRAW_DOTLINE);    
  }

  public String getSName(MenuCmdItem mci, int i) { // line name
    switch (i) {
      case 0: return "FX_RSI"+getTail(mci);
      case 1: return "Buy Zone";
      case 2: return "Sell Zone";     
    }
    return null;
  }  
  
  public float calcInd(ChartDataSeries cds, int index, float[] iParam, Vector[] vList, int ind, int off) {
    Vector vData = cds.GV();
    Vector prev = cds.getPrev((int)iParam[0]*2+1);
    boolean bRet = TAFormula.FXS_RSI(vData, prev, (int)iParam[0], vList[0]);    
    // -9999 marks a failed calculation; vList[0] is the only series, named in setRtnString.
    if (!bRet) return -9999;
    return getLastValue(vList[index], ind, off);
  }

  public void setRtnString() {
    sRtnList[0] = "Schaff_RSI";
  }    
} // class FXS_RSI
