/*
 * Adds the VWAP indicator to the chart menu under the Moving Average submenu, with one period
 * parameter (default 9). showself draws it as a single line, and calcInd fills vList[0] from a
 * ChartDataSeries and returns one value from it, or -9999 when TAFormula.VWAP fails. Unlike the
 * VIDYA command, calcInd does not round the values.
 */
package com.welroria;

import java.util.Vector;

/**
* Volume Weighted Average Price (VWAP), calculated by TAFormula.VWAP.
*/
public class VWAPMenuCmd extends SubMenuCmd{
  public VWAPMenuCmd(){
    super("VWAP", "VWAP", true);
    Vector v = new Vector();
    v.addElement(new NVP("VWAP Period:", "9"));
    this.setNVP(v);
    this.bDemo = false;
    this.sSub = "Moving Average...";
  }

  public void showself(MenuCmdItem mci){
    int p1 = mci.getTI().p1();
    ChartPanel cp = this.getCP();
    Vector vData = getChartData(mci);
    Vector prev = getPrev(p1, vData, mci.bUpdate);
    Vector vecVWAP = new Vector();
    boolean bRet = TAFormula.VWAP(vData, prev, p1, vecVWAP);
    if (bRet == false) return;
    cp.m_rcm.addLine(vecVWAP, getSName2(mci, 0), -1, mci);
  }

  /**
   * Only index 0 has a name; any other index returns null.
   */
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
      boolean bRet = TAFormula.VWAP(vData, prev, (int) iParam[0], vList[0]);
      if (bRet == false) return -9999f;
      return getLastValue(vList[0], ind, off);
  }

  public void setRtnString(){
    sRtnList[0] = "VWAP";
  }

}
