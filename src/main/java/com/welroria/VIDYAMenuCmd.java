/*
 * Adds the VIDYA indicator to the chart menu under the Moving Average submenu, with two integer
 * parameters: CMO period (default 9) and pds period (default 20). showself draws it as one line on
 * the current chart panel. calcInd computes the same series from a ChartDataSeries into vList[0],
 * rounds it for the symbol and returns one value from it.
 */
package com.welroria;

import java.util.Vector;

/**
* Variable Index Dynamic Average (VIDYA), calculated by TAFormula.calcVIDYA.
*/
public class VIDYAMenuCmd extends SubMenuCmd{
  public VIDYAMenuCmd(){
    super("VIDYA", "Variable Index Dynamic Average", true);
    Vector v = new Vector();
    NVP nvp = new NVP("CMO Period:", "9");
    v.addElement(nvp);
    nvp = new NVP("pds Period:", "20");
    v.addElement(nvp);
    this.setNVP(v);
    this.bDemo = false;
    this.sSub = "Moving Average...";
  }

  public void showself(MenuCmdItem mci){
    int p1 = mci.getTI().p1();
    int p2 = mci.getTI().p2();
    ChartPanel cp = this.getCP();
    Vector vData = getChartData(mci);
    Vector prev = getPrev(p1, vData, mci.bUpdate);
    Vector vecVIDYA = new Vector();
    boolean bRet = TAFormula.calcVIDYA(vData, prev, p1, p2, vecVIDYA);
    if (bRet == false) return;
    cp.m_rcm.addLine(vecVIDYA, getSName2(mci, 0), -1, mci);
  }

  public String getSName(MenuCmdItem mci, int i){
    switch(i){
      case 0:
        return sName + getTail(mci);
    }
    return null;
  }

  public float calcInd(ChartDataSeries cds, int index, float[] iParam, Vector[] vList,
                 int ind, int off){
      Vector vData = cds.GV();
      Vector prev = cds.getPrev((int) iParam[0]);
      boolean bRet = TAFormula.calcVIDYA(vData, prev, (int) iParam[0], (int) iParam[1], vList[0]);
      // -9999 signals that TAFormula.calcVIDYA failed; no rounding or value lookup happens then.
      if (bRet == false) return -9999f;
      roundVector(cds.m_sSymbol, vList[0]);
      return getLastValue(vList[0], ind, off);
  }

  public void setRtnString(){
    sRtnList[0] = "VIDYA";
  }

}
