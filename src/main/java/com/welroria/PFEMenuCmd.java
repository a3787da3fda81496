/*
 * Provides the Polarized Fractal Efficiency indicator with two parameters, a day count (default
 * 10) and a period (default 5). showself computes the series for the chart and draws it together
 * with a dotted line named Zero. calcInd runs the same formula on a given data series and returns
 * a single value.
 */
package com.welroria;

import java.util.Vector;

public class PFEMenuCmd
    extends SubMenuCmd {
  public PFEMenuCmd() {
    super("PFE", "Polarized Fractal Efficiency", false);
    addParam("PFE Day:", "10");
    addParam("PFE Period:", "5");
  }

  public void showself(MenuCmdItem mci) {
    int p1 = mci.getTI().p1();
    int p2 = mci.getTI().p2();
    ChartPanel cp = this.getCP();
    Vector vData = getChartData(mci);
    // p1 + p2 earlier bars are fetched (15 with the defaults) so the formula has history before
    // the first visible bar.
    Vector prev = getPrev(p1 + p2, vData);
    Vector vecPFE = new java.util.Vector<FloatTimeInfo> ();
    boolean bRet = TAFormula.calcPFE(vData, prev, p1, p2, vecPFE);
    // If the formula fails, nothing is drawn and the previous lines stay as they were.
    if (bRet == false) {
      return;
    }

    Vector vZero = createLine(0, vecPFE);

    // Both lines receive setFix(0, 100) and a dot length of 2; only the second is drawn as a
    // dotted line.
    AddLine al = cp.m_rcm.addLine(vecPFE, getSName2(mci, 0), 0, mci);
    al.setDotLength(2);
    al.setFix(0, 100);
    al = cp.m_rcm.addLine(vZero, getSName2(mci, 1), 2, mci);
    al.setDotLength(2);
    al.setDrawType(AddLine.DRAW_DOTLINE);
    al.setFix(0, 100);

  }

  public String getSName(MenuCmdItem mci, int i) {
    switch (i) {
      case 0:
        return sName + getTail(mci);
      case 1:
        return "Zero";
    }
    return null;
  }

  public float calcInd(ChartDataSeries cds, int index, float iParam[],
                       Vector vList[], int ind, int off) {
    Vector vData = cds.GV();
    // iParam[0] and iParam[1] play the roles of p1 and p2 in showself; the floats are truncated to
    // int.
    Vector prev = cds.getPrev( (int) iParam[0] + (int) iParam[1]);
    boolean bRet = TAFormula.calcPFE(vData, prev, (int) iParam[0],
                                     (int) iParam[1], vList[0]);
    if (bRet == false) {
      // -9999 signals to the caller that no value could be computed.
      return -9999;
    }
    return getLastValue(vList[0], ind, off);
  }

  @Override
public void setRtnString() {
    sRtnList[0] = "PFE";
  }

}
