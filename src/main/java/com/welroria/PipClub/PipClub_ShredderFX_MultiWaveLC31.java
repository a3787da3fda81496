/*
 * Draws a single line, LC531, that averages two SlowD series with the codes 603 and 601 and the
 * settings TriInt(5, 3, 1). On a full update the whole line is rebuilt bar by bar. Otherwise only
 * the value at iLast is computed, and it either overwrites the stored point or is appended while
 * the oldest point is dropped. The choice between those two depends on whether the bar before
 * iLast still matches the time saved by the previous call. showself saves that time at its end, so
 * the comparison always looks at the previous run's value.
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

public class PipClub_ShredderFX_MultiWaveLC31 extends SubMenuCmd implements
		ItemListener {

	public PipClub_ShredderFX_MultiWaveLC31() {
		super("PipClub_ShredderFX_MultiWaveLC31", "MultiWave", false);
		sPipClubIndicatorName = "MultiWave-LC31";
		addParam("Enable Code", "10");
	}

	// 當使用者按下時,執行的動作
	public void showself(MenuCmdItem mci) {
		if (!isCheck())
			cbmi.setState(true);
		ChartPanel cp = getCP();

		mci.setHideName(true);

		Vector vData = getChartData(mci);

		Vector vLC531 = null;
		String sTime = null;
		String sTimeLast = null;

		// The last iAdvBars entries are skipped; for example, 500 bars with iAdvBars of 20 give
		// iLast = 479.
		int iLast = vData.size() - cp.iAdvBars - 1;

		// The post-increment gives the two SlowD requests line numbers 0 and 1.
		int iLineNo = 0;
		Vector vSSD3 = prepareIndAllValue("SlowD", cp.getSymbol(),
				cp.getDataSeries(), 603, 0, iLineNo++, mci,
				new Vector<FloatTimeInfo>(), new TriInt(5, 3, 1));
		Vector vSSD1 = prepareIndAllValue("SlowD", cp.getSymbol(),
				cp.getDataSeries(), 601, 0, iLineNo++, mci,
				new Vector<FloatTimeInfo>(), new TriInt(5, 3, 1));
		if (mci.bUpdate) {
			// full rebuild: average of the two SlowD lines for every bar
			vLC531 = new Vector();
			// This loop requires both SlowD vectors to be at least as long as vData, because
			// elementAt throws on a shorter vector.
			for (int i = 0; i < vData.size(); i++) {
				sTime = ((ChartTickInfo) vData.elementAt(i)).m_sTime;
				float f1 = ((FloatTimeInfo) vSSD3.elementAt(i)).m_fVal;
				float f2 = ((FloatTimeInfo) vSSD1.elementAt(i)).m_fVal;
				// The plain mean of the two SlowD values, so 40 and 60 give 50.
				float fLC31 = (f1 + f2) / 2;
				vLC531.add(new FloatTimeInfo(fLC31, sTime));
			}
		} else {
			sTime = ((ChartTickInfo) vData.elementAt(iLast)).m_sTime;
			float f1 = ((FloatTimeInfo) vSSD3.elementAt(iLast)).m_fVal;
			float f2 = ((FloatTimeInfo) vSSD1.elementAt(iLast)).m_fVal;
			float fLC31 = (f1 + f2) / 2;
			sTime = ((ChartTickInfo) cp.getDataSeries().GV().elementAt(
					iLast - 1)).m_sTime;
			// The stored time was written at the end of the previous call, so a match means no new
			// bar has opened since then.
			if (mci.sPreBarTimeBeforeCurrentTick
					.equalsIgnoreCase(sTime)) {
				// same bar: update the last value in place
				sTimeLast = ((ChartTickInfo) vData.elementAt(iLast)).m_sTime;
				((FloatTimeInfo) mci.getLine(0).getLine()
						.elementAt(iLast)).m_sTime = sTimeLast;
				((FloatTimeInfo) mci.getLine(0).getLine()
						.elementAt(iLast)).m_fVal = fLC31;
			} else {
				// new bar: append and drop the oldest value
				sTime = ((ChartTickInfo) cp.getDataSeries().GV().elementAt(
						iLast)).m_sTime;
				// Inserting after iLast and then removing index 0 keeps the line's length
				// unchanged; a 500-point line stays at 500 and every point shifts left by one.
				mci.getLine(0).getLine().add(iLast + 1,
						new FloatTimeInfo(fLC31, sTime));
				mci.getLine(0).getLine().remove(0);
			}
			// The incremental path draws the stored line vector that was just modified, not a new
			// vector.
			vLC531 = mci.getLine(0).getLine();

		}
		AddLine al = cp.m_rcm.addLine(vLC531, getSName(mci, 0),
				0, mci);
		al.setThick(2);

		ChartDataSeries cds = cp.getDataSeries();
		Vector vTicks = cds.GV();
		cds.getTime(vTicks.size() - 2);
		String sTime3 = ((ChartTickInfo) vTicks.elementAt(iLast)).m_sTime;

		// The time is saved only after the comparison above, because saving it first would make
		// every tick look like the same bar.
		super.getMci(mci).sPreBarTimeBeforeCurrentTick = cp.getDataSeries()
				.getTime(cp.getDataSeries().GV().size() - 2);

		al = null;
		vLC531 = null;
		cp = null;
	}

	// 設定名稱
	public String getSName(MenuCmdItem mci, int i) {
		// Only index 0 has a label, and any other index returns null.
		switch (i) {
		case 0:
			return "LC531";
		default:
			return null;
		}
	}

	public void itemStateChanged(ItemEvent e) {
		if (!((CheckboxMenuItem) e.getSource()).getState()) { // Case 移除
			// These two guards skip removal when there is no first menu item or it is null, so
			// firstElement() is never cast on an empty list.
			if (menuitems.isEmpty())
				return;
			if (menuitems.firstElement() == null)
				return;
			((MenuCmdItem) menuitems.firstElement())
					.removePipClubItem();
			getCP().threadPaint();
			return;
		}
		doMenu();
	}
}
