/*
 * Marks trend changes using a 6-period and a 12-period EMA. Each bar gets iTrend 0 when the
 * 6-period EMA is above the 12-period one, and 1 otherwise. Unless Global.bFXTrainer is set,
 * showself clears the old notes and places an up or down arrow wherever the trend flips. doDelete
 * undoes the marking on the panel's series.
 */
package com.welroria;

import java.awt.Image;
import java.util.Vector;

public class PWRSignal
    extends SubMenuCmd {
  /**
   * The arrow images are static and are loaded only by the first instance constructed, so every
   * instance shares them.
   */
  public static Image up = null;
  public static Image down = null;

  public PWRSignal() {
    super("PWRSignal", "PowerTrade Signals", true);

    if (Global.bFXTrainer) {
      sName = "FXLine";
      Name = "FXLine";
    }
    if (up == null) {
      up = AboutFrame.getImage("uparrow.gif");
      down = AboutFrame.getImage("downarrow.gif");
    }
  }

  public void showself(MenuCmdItem mci) {
    ChartPanel cp = this.getCP();
    Vector vData = getChartData(mci);
    // 12 earlier bars are fetched to match the longer EMA period.
    Vector prev = getPrev(12, vData);
    Vector vecMA6 = new java.util.Vector<FloatTimeInfo> ();
    Vector vecMA12 = new java.util.Vector<FloatTimeInfo> ();

    if (Global.bFXTrainer == false) {
      cp.m_series.clearNotes();
    }

    TAFormula.calcEMA2(vData, prev, 6, vecMA6);
    TAFormula.calcEMA2(vData, prev, 12, vecMA12);

    // Starting at -1 makes the first bar always count as a change, so it gets an arrow.
    int iPrev = -1;
    // This walks vecMA6, vecMA12 and vData by one index, relying on the three lists lining up
    // element by element.
    for (int i = 0; i < vecMA6.size(); i++) {
      FloatTimeInfo fti1 = (FloatTimeInfo) vecMA6.elementAt(i);
      FloatTimeInfo fti2 = (FloatTimeInfo) vecMA12.elementAt(i);
      ChartTickInfo cti = (ChartTickInfo) vData.elementAt(i);
      // Equal averages give trend 1. For example, EMA6 1.2050 against EMA12 1.2040 gives trend 0;
      // if the previous bar had trend 1, an up arrow is placed at this bar's low.
      if (fti1.m_fVal > fti2.m_fVal) {
        cti.iTrend = 0;
      }
      else {
        cti.iTrend = 1;
      }
      if (iPrev != cti.iTrend) {
        if (!Global.bFXTrainer) {
          if (cti.iTrend == 0) {
            cti.setNote(up, cti.m_fLow, 0, 0);
          }
          else {
            cti.setNote(down, cti.m_fHigh, 0, 0);
          }
        }
        iPrev = cti.iTrend;
      }
    }
    addLine(vecMA6, getSName2(mci, 0), 1, mci);
    addLine(vecMA12, getSName2(mci, 1), 0, mci);

  }

  /**
   * If the panel has no series, this returns without doing anything. Otherwise every bar loses its
   * notes and gets iTrend -1, the value showself never assigns.
   */
  public void doDelete() {
    if (this.getCP().m_series == null) {
      return;
    }
    Vector vData = this.getCP().m_series.GV();
    for (int i = 0; i < vData.size(); i++) {
      ChartTickInfo cti = (ChartTickInfo) vData.elementAt(i);
      cti.clearNotes();
      cti.iTrend = -1;
    }
  }

  public String getSName(MenuCmdItem mci, int i) {
    // The trainer names apply only to indexes 0 and 1; any other index falls through to the second
    // switch and returns null.
    if (Global.bFXTrainer) {
      switch (i) {
        case 0:
          return "FXline1";
        case 1:
          return "FXline2";
      }
    }
    switch (i) {
      case 0:
        return "PWRLine1";
      case 1:
        return "PWRLine2";
    }
    return null;
  }
}
