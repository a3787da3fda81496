/*
 * Plots two cloud edges from TAFormula.FXS_PivotCloud and returns their values through calcInd.
 * Both paths ask for as many earlier bars as the length parameter before calling the formula.
 */
package com.welroria;

import java.util.Vector;

public class FXS_PivotCloud extends SubMenuCmd {
  public FXS_PivotCloud() { super("FXCloud", "FXS_PivotCloud", true);
    Vector v = new Vector();
    v.addElement(new NVP("Length:", "10"));
    setNVP(v); bDemo = true;
    sSub = "Schaff Indicators...";
  }

  public void showself(MenuCmdItem mci) {
    int length = mci.getTI().p1();
    ChartPanel cp = getCP();
    Vector vData = getChartData(mci); 
    Vector prev = getPrev(length, vData, mci.bUpdate);
    Vector vecPCH = new Vector();
    Vector vecPCL = new Vector();
    boolean bRet = TAFormula.FXS_PivotCloud(vData, prev, length,
        vecPCH, vecPCL);
    if (!bRet) return;
    AddLine al = cp.m_rcm.addLine(vecPCH, getSName2(mci, 0), 1, mci);
    al = cp.m_rcm.addLine(vecPCL, getSName2(mci, 1), 5, mci);
    // Tags the low line with the high line's name, so the two are paired as one cloud.
    al.sCloud = getSName2(mci, 0);
  }

  public String getSName(MenuCmdItem mci, int i) { // line name
    switch (i) {
      case 0: return "Cloud_H";
      case 1: return "Cloud_L";
    }
    return null;
  }  
    
  public float calcInd(ChartDataSeries cds, int index, float[] iParam, Vector[] vList, int ind, int off) {
    Vector vData = cds.GV();
    Vector prev = cds.getPrev((int)iParam[0]);
    boolean bRet = TAFormula.FXS_PivotCloud(vData, prev, (int)iParam[0], vList[0], vList[1]);    
    // -9999 marks failure. Otherwise the value comes from vList[index], where index 0 is the high
    // edge and 1 the low, matching setRtnString.
    if (!bRet) return -9999;
    return getLastValue(vList[index], ind, off);
  }

  public void setRtnString() {
    sRtnList[0] = "Schaff_Pivot_Cloud_H";
    sRtnList[1] = "Schaff_Pivot_Cloud_L";   
  }    
} // class FXS_PivotCloud
