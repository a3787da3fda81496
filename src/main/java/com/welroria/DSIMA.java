/*
 * Draws two weighted moving averages under the ITS Indicators submenu, with periods taken from
 * DSISignal.getDSIParam for the chart's symbol and type. Between the two TAFormula.calcWMA calls,
 * every tick in the data and history gets m_fCalc overwritten with m_fEnter, so the second call
 * sees m_fEnter in that field. calcInd follows the same rule but computes only the line that index
 * asks for.
 */
package com.welroria;

import java.util.Vector;

public class DSIMA extends SubMenuCmd {
	public DSIMA() {
		super("DSIMA", "ITS Moving Average", true);
		sSub = Global.Translate("ITS Indicators...");
	}

	public void showself(MenuCmdItem mci) { 
		ChartPanel cp = getCP();
		TriInt tt = DSISignal.getDSIParam(cp.getSymbol(), cp.getType());
		// History covers the longer period; for example, periods 7 and 12 give 12 earlier ticks.
		int iPrev = Math.max(tt.getInt(0), tt.getInt(1));
		Vector vData = getChartData(mci);
		Vector prev = getPrev(iPrev, vData, mci.bUpdate);
		Vector vecMA7 = new Vector(); // first WMA
		Vector vecMA12 = new Vector(); // second WMA

		boolean bRet = TAFormula.calcWMA(vData, prev, tt.getInt(0), vecMA7);
		if (!bRet)
			return; 
 
		// This runs after the first WMA, so only the second call sees the copied values; the
		// change stays on the shared tick objects.
		for (int i = 0; i < vData.size(); i++) {
			ChartTickInfo cti = (ChartTickInfo) vData.elementAt(i); 
			cti.m_fCalc = cti.m_fEnter; 
		}
		for (int i = 0; i < prev.size(); i++) {
			ChartTickInfo cti = (ChartTickInfo) prev.elementAt(i); 
			cti.m_fCalc = cti.m_fEnter; 
		}

		bRet = TAFormula.calcWMA(vData, prev, tt.getInt(1), vecMA12);
		if (!bRet)
			return; 

		AddLine al;
		al = cp.m_rcm.addLine(vecMA7, getSName2(mci, 0), 1, mci);
		al = cp.m_rcm.addLine(vecMA12, getSName2(mci, 1), 5, mci);
	}

	public String getSName(MenuCmdItem mci, int i) {
		switch (i) {
		case 0:
			return "ITSMA1";
		case 1:
			return "ITSMA2";
		}
		return null;
	}

	public float calcInd(ChartDataSeries cds, int index, float[] iParam,
			Vector[] vList, int ind, int off) {
		TriInt tt = DSISignal.getDSIParam(cds.m_sSymbol, cds.m_iType);
		int iPrev = Math.max(tt.getInt(0), tt.getInt(1));
		Vector vData = cds.GV();
		Vector prev = cds.getPrev(iPrev);
		boolean bRet;

		// Index 0 uses the first period on the ticks as they stand; any other index first copies
		// m_fEnter into m_fCalc and then uses the second period.
		if (index != 0) {
			for (int i = 0; i < vData.size(); i++) {
				ChartTickInfo cti = (ChartTickInfo) vData.elementAt(i);
				cti.m_fCalc = cti.m_fEnter;
			}
			for (int i = 0; i < prev.size(); i++) {
				ChartTickInfo cti = (ChartTickInfo) prev.elementAt(i);
				cti.m_fCalc = cti.m_fEnter;
			}

			bRet = TAFormula.calcWMA(vData, prev, tt.getInt(1), vList[1]);
		} else {
			bRet = TAFormula.calcWMA(vData, prev, tt.getInt(0), vList[0]);
		}

		return getLastValue(vList[index], ind, off);
	}

	public void setRtnString() {
		sRtnList[0] = "ITSMA1";
		sRtnList[1] = "ITSMA2";
	}
}
