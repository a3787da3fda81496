/*
 * Draws one line, LC531, whose value at each bar is the plain average of three SlowD series, all
 * fetched with the same (5, 3, 1) settings but different numeric codes. When mci.bUpdate is set,
 * showself rebuilds the whole line. Otherwise it patches only the last live bar of the line kept
 * in mci, using the saved previous-bar time to decide between overwriting that point and appending
 * a new one. The line then goes to the chart, and the current previous-bar time is stored in the
 * item for the next call.
 */
package com.welroria.PipClub;

import com.welroria.AddLine;
import com.welroria.ChartDataSeries;
import com.welroria.ChartPanel;
import com.welroria.ChartTickInfo;
import com.welroria.FloatTimeInfo;
import com.welroria.MenuCmdItem;
import com.welroria.SubMenuCmd;
import com.welroria.TriInt;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public class PipClub_ShredderFX_MultiWaveLC531 extends SubMenuCmd implements ItemListener {

	public PipClub_ShredderFX_MultiWaveLC531() {
		super("PipClub_ShredderFX_MultiWaveLC531", "MultiWave", false);
		sPipClubIndicatorName = "MultiWave-LC531";
		addParam("Enable Code", "10");
	}

	public void showself(MenuCmdItem mci) {
		if (!isCheck()) {
			cbmi.setState(true);
		}
		ChartPanel cp = getCP();
		mci.setHideName(true);
		Vector vData = getChartData(mci);
		Vector vLC531 = null;
		String sTime = null;
		String sTimeLast = null;
		// Index of the last bar before the cp.iAdvBars trailing bars: 100 bars with 5 advance bars
		// gives 94.
		int iLast = vData.size() - cp.iAdvBars - 1;
		int iLineNo = 0;

		// The post-increment gives the three SlowD series line numbers 0, 1 and 2 in this order.
		Vector vSSD5 = prepareIndAllValue("SlowD", cp.getSymbol(), cp.getDataSeries(), 6058, 0, iLineNo++, mci,
				new Vector<>(), new TriInt(5, 3, 1));
		Vector vSSD3 = prepareIndAllValue("SlowD", cp.getSymbol(), cp.getDataSeries(), 603, 0, iLineNo++, mci,
				new Vector<>(), new TriInt(5, 3, 1));
		Vector vSSD1 = prepareIndAllValue("SlowD", cp.getSymbol(), cp.getDataSeries(), 601, 0, iLineNo++, mci,
				new Vector<>(), new TriInt(5, 3, 1));

		if (mci.bUpdate) {
			vLC531 = new Vector<>();
			for (int i = 0; i < vData.size(); i++) {
				sTime = ((ChartTickInfo) vData.elementAt(i)).m_sTime;
				float f1 = ((FloatTimeInfo) vSSD5.elementAt(i)).m_fVal;
				float f2 = ((FloatTimeInfo) vSSD3.elementAt(i)).m_fVal;
				float f3 = ((FloatTimeInfo) vSSD1.elementAt(i)).m_fVal;
				// Inputs of 80, 60 and 40 average to 60.
				float fLC531 = (f1 + f2 + f3) / 3;
				vLC531.add(new FloatTimeInfo(fLC531, sTime));
			}
		} else {
			// This branch needs mci.getLine(0) to still hold a line from an earlier full build, at
			// least iLast + 1 points long.
			sTime = ((ChartTickInfo) vData.elementAt(iLast)).m_sTime;
			float f1 = ((FloatTimeInfo) vSSD5.elementAt(iLast)).m_fVal;
			float f2 = ((FloatTimeInfo) vSSD3.elementAt(iLast)).m_fVal;
			float f3 = ((FloatTimeInfo) vSSD1.elementAt(iLast)).m_fVal;
			float fLC531 = (f1 + f2 + f3) / 3;

			// Same bar as last time: update the last point; new bar: append and drop the oldest
			sTime = ((ChartTickInfo) cp.getDataSeries().GV().elementAt(iLast - 1)).m_sTime;
			if (mci.sPreBarTimeBeforeCurrentTick.equalsIgnoreCase(sTime)) {
				sTimeLast = ((ChartTickInfo) vData.elementAt(iLast)).m_sTime;
				((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iLast)).m_sTime = sTimeLast;
				((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iLast)).m_fVal = fLC531;
			} else {
				sTime = ((ChartTickInfo) cp.getDataSeries().GV().elementAt(iLast)).m_sTime;
				// Inserting at iLast + 1 and then removing index 0 keeps the line the same length,
				// and the shift leaves the new point at index iLast.
				mci.getLine(0).getLine().add(iLast + 1,
						new FloatTimeInfo(fLC531, sTime));
				mci.getLine(0).getLine().remove(0);
			}
			vLC531 = mci.getLine(0).getLine();
		}

		AddLine al = cp.m_rcm.addLine(vLC531, getSName(mci, 0), 0, mci);
		al.setThick(2);
		ChartDataSeries cds = cp.getDataSeries();
		Vector vTicks = cds.GV();
		cds.getTime(vTicks.size() - 2);
		String sTime3 = ((ChartTickInfo) vTicks.elementAt(iLast)).m_sTime;
		// The next incremental call compares this second-to-last bar time with the time at iLast -
		// 1.
		super.getMci(mci).sPreBarTimeBeforeCurrentTick = cp.getDataSeries().getTime(cp.getDataSeries().GV().size() - 2);

		al = null;
		vLC531 = null;
		cp = null;
	}

	public String getSName(MenuCmdItem mci, int i) {
		switch (i) {
		case 0:
			return "LC531";
		}
		return null;
	}

	public void itemStateChanged(final ItemEvent e) {

		if (!((CheckboxMenuItem) e.getSource()).getState()) {	
			// Unchecking does nothing when no item exists or the first one is null.
			if(menuitems.isEmpty()){
				return;
			}
			if(menuitems.firstElement() == null){
				return;
			}
			((MenuCmdItem) menuitems.firstElement()).removePipClubItem();
			getCP().threadPaint();
		} else {
			doMenu();
		}

	}

}
