/*
 * Draws eight bands around a 62-period EMA on the current chart, four above and four below, at
 * offsets of 21, 13, 8 and 5 passed through point(). Each band comes from getIndAllValue with its
 * own line index, and getSName maps that index to the band's label. The index and the label must
 * stay in step. After drawing, showself records the time of the bar before the newest one in the
 * menu item's sPreBarTimeBeforeCurrentTick. Unchecking the menu entry removes the lines and
 * repaints the chart, and checking it hands off to doPipClubMenu.
 */
package com.welroria.PipClub;

import com.welroria.ChartPanel;
import com.welroria.MenuCmdItem;
import com.welroria.SubMenuCmd;
import com.welroria.TriInt;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class PipClub_ShredderFXTargets_SBT_ShadowBands extends
		SubMenuCmd implements ItemListener {
	public PipClub_ShredderFXTargets_SBT_ShadowBands() {
		super("PipClub_FXTargets_SBT_ShadowBands", "ShredderFX Targets", true);
		sPipClubIndicatorName = "SBT Shadow Bands";
	}

	// 當使用者按下時,執行的動作
	public void showself(MenuCmdItem mci) {
		// The checkbox is forced on only when isCheck() reports it off, so a redraw that reaches
		// showself without a click still leaves the menu entry shown as checked.
		if (!isCheck())
			cbmi.setState(true);
		ChartPanel cp = getCP();
		mci.setHideName(true);

		// The index passed to getIndAllValue and getSName2 (0 to 7) must match the getSName cases.
		// Each upper band and its lower mirror share the same style code (5, 0, 4, 1).
		// upper bands: EMA 62 shifted up by 21/13/8/5 points
		cp.m_rcm
				.addLine(
						super.getIndAllValue("EMA", cp.getSymbol(),
								cp.getDataSeries().m_iType, 62, mci, 0, point(
										cp.getDataSeries(), 21.0F), null, false),
						super.getSName2(mci, 0), 5, mci);
		cp.m_rcm
				.addLine(
						super.getIndAllValue("EMA", cp.getSymbol(),
								cp.getDataSeries().m_iType, 62, mci, 1, point(
										cp.getDataSeries(), 13.0F), null, false),
						super.getSName2(mci, 1), 0, mci);
		cp.m_rcm
				.addLine(
						super.getIndAllValue("EMA", cp.getSymbol(),
								cp.getDataSeries().m_iType, 62, mci, 2, point(
										cp.getDataSeries(), 8.0F), null, false),
						super.getSName2(mci, 2), 4, mci);
		cp.m_rcm
				.addLine(
						super.getIndAllValue("EMA", cp.getSymbol(),
								cp.getDataSeries().m_iType, 62, mci, 3, point(
										cp.getDataSeries(), 5.0F), null, false),
						super.getSName2(mci, 3), 1, mci);
		// lower bands: EMA 62 shifted down by 21/13/8/5 points
		cp.m_rcm.addLine(super.getIndAllValue("EMA",
				cp.getSymbol(), cp.getDataSeries().m_iType, 62, mci, 4,
				point(cp.getDataSeries(), -21.0F), null, false), super
				.getSName2(mci, 4), 5, mci);
		cp.m_rcm.addLine(super.getIndAllValue("EMA",
				cp.getSymbol(), cp.getDataSeries().m_iType, 62, mci, 5,
				point(cp.getDataSeries(), -13.0F), null, false), super
				.getSName2(mci, 5), 0, mci);
		cp.m_rcm.addLine(super.getIndAllValue("EMA",
				cp.getSymbol(), cp.getDataSeries().m_iType, 62, mci, 6,
				point(cp.getDataSeries(), -8.0F), null, false), super
				.getSName2(mci, 6), 4, mci);
		cp.m_rcm.addLine(super.getIndAllValue("EMA",
				cp.getSymbol(), cp.getDataSeries().m_iType, 62, mci, 7,
				point(cp.getDataSeries(), -5.0F), null, false), super
				.getSName2(mci, 7), 1, mci);

		// Index size()-2 is the bar before the newest, so with 100 bars this stores the time of
		// bar 98; other indicators compare this stored time on their next call to tell a new bar
		// from a tick on the same bar.
		super.getMci(mci).sPreBarTimeBeforeCurrentTick = cp.getDataSeries()
				.getTime(cp.getDataSeries().GV().size() - 2);

		cp = null;
	}

	// 設定名稱
	public String getSName(MenuCmdItem mci, int i) {
		// Maps the line index used in showself to its label, for example 5 gives "13_Lo"; any
		// index outside 0 to 7 returns null.
		switch (i) {
		case 0:
			return "21_Hi";
		case 1:
			return "13_Hi";
		case 2:
			return "08_Hi";
		case 3:
			return "05_Hi";
		case 4:
			return "21_Lo";
		case 5:
			return "13_Lo";
		case 6:
			return "08_Lo";
		case 7:
			return "05_Lo";
		default:
			return null;
		}
	}

	public void itemStateChanged(ItemEvent e) {
		// An unchecked source means removal: the first registered menu item drops its lines and
		// the chart is repainted, and the method returns before the add path runs.
		if (!((CheckboxMenuItem) e.getSource()).getState()) { // Case 移除
			((MenuCmdItem) menuitems.firstElement()).removePipClubItem();
			getCP().threadPaint();
			return;
		}
		// A checked source sends the fixed TriInt(37, -1, -1) to doPipClubMenu.
		doPipClubMenu(new TriInt(37, -1, -1));
	}
}
