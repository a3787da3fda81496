/*
 * Draws the MultiWave-15 study: six wave lines taken from getIndAllValue with "RSI" and the codes
 * 230, 546, 215, 205, 303 and 201, followed by seven constant level lines at 103, 89, 60, 50, 40,
 * 11 and -3 built by createLine. Every wave call receives the user's "MultiWave" parameter, which
 * defaults to "3". Indices 0 to 12 tie each line to its label in getSName, so adding or reordering
 * lines means changing both places. After drawing, showself stores the time of the second-to-last
 * bar in the menu item.
 */
package com.welroria.PipClub;

import com.welroria.AddLine;
import com.welroria.ChartPanel;
import com.welroria.MenuCmdItem;
import com.welroria.SubMenuCmd;
import com.welroria.TriInt;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public class PipClub_ShredderFX_MultiWave15 extends SubMenuCmd implements
		ItemListener {
	public PipClub_ShredderFX_MultiWave15() {
		super("PipClub_ShredderFX_MultiWave15", "MultiWave", false);
		sPipClubIndicatorName = "MultiWave-15";
		// showself reads this value with getTI().getInt(0) and passes it to all six wave calls.
		addParam("MultiWave", "3");
	}

	// 當使用者按下時,執行的動作
	public void showself(MenuCmdItem mci) {
		if (!isCheck())
			cbmi.setState(true);
		ChartPanel cp = getCP();
		String sSymbol = cp.getSymbol();

		mci.setHideName(true);

		AddLine al;
		// vLine230 is reused for each wave, so after the sixth call it holds the index-5 vector,
		// and that vector is the one passed to every createLine call below.
		Vector vLine230 = getIndAllValue("RSI", sSymbol, cp.getDataSeries(),
				230, mci.getTI().getInt(0), mci, 0, null);
		al = cp.m_rcm.addLine(vLine230, super.getSName2(mci, 0), 4, mci);
		vLine230 = getIndAllValue("RSI", sSymbol, cp.getDataSeries(), 546, mci
				.getTI().getInt(0), mci, 1, null);
		al = cp.m_rcm.addLine(vLine230, super.getSName2(mci, 1), 1, mci);
		vLine230 = getIndAllValue("RSI", sSymbol, cp.getDataSeries(), 215, mci
				.getTI().getInt(0), mci, 2, null);
		al = cp.m_rcm.addLine(vLine230, super.getSName2(mci, 2), 6, mci);
		// Only waves 2 to 5 are drawn at thickness 2, while waves 0 and 1 keep the default.
		al.setThick(2);
		vLine230 = getIndAllValue("RSI", sSymbol, cp.getDataSeries(), 205, mci
				.getTI().getInt(0), mci, 3, null);
		al = cp.m_rcm.addLine(vLine230, super.getSName2(mci, 3), 3, mci);
		al.setThick(2);
		vLine230 = getIndAllValue("RSI", sSymbol, cp.getDataSeries(), 303, mci
				.getTI().getInt(0), mci, 4, null);
		al = cp.m_rcm.addLine(vLine230, super.getSName2(mci, 4), 5, mci);
		al.setThick(2);
		vLine230 = getIndAllValue("RSI", sSymbol, cp.getDataSeries(), 201, mci
				.getTI().getInt(0), mci, 5, null);
		al = cp.m_rcm.addLine(vLine230, super.getSName2(mci, 5), 2, mci);
		al.setThick(2);
		// Each level gets its own line index from 6 to 12, matching the getSName cases from "Top"
		// down to "Bottom".
		Vector vLine = createLine(103.0F, vLine230, 6, mci);
		al = cp.m_rcm.addLine(vLine, super.getSName2(mci, 6), 5, mci);
		al.setThick(2);
		// Only the Top line gets setFix(-10, 120), a span that covers every level from -3 to 103.
		al.setFix(-10.0F, 120.0F);
		vLine = createLine(89.0F, vLine230, 7, mci);
		al = cp.m_rcm.addLine(vLine, super.getSName2(mci, 7), 0, mci);
		vLine = createLine(60.0F, vLine230, 8, mci);
		al = cp.m_rcm.addLine(vLine, super.getSName2(mci, 8), 0, mci);
		vLine = createLine(50.0F, vLine230, 9, mci);
		al = cp.m_rcm.addLine(vLine, super.getSName2(mci, 9), 5, mci);
		vLine = createLine(40.0F, vLine230, 10, mci);
		al = cp.m_rcm.addLine(vLine, super.getSName2(mci, 10), 0, mci);
		vLine = createLine(11.0F, vLine230, 11, mci);
		al = cp.m_rcm.addLine(vLine, super.getSName2(mci, 11), 0, mci);
		vLine = createLine(-3.0F, vLine230, 12, mci);
		al = cp.m_rcm.addLine(vLine, super.getSName2(mci, 12), 5, mci);
		al.setThick(2);

		// This stores the time of the bar before the newest one, taken from index size()-2 of the
		// data series.
		super.getMci(mci).sPreBarTimeBeforeCurrentTick = cp.getDataSeries()
				.getTime(cp.getDataSeries().GV().size() - 2);

		al = null;
		vLine = null;
		vLine230 = null;
		sSymbol = null;
		cp = null;
	}

	// 設定名稱
	public String getSName(MenuCmdItem mci, int i) {
		// Maps the line index to its label, for example 9 gives "Mid"; any index outside 0 to 12
		// returns null.
		switch (i) {
		case 0:
			return "PrimaryWave";
		case 1:
			return "240Wave";
		case 2:
			return "QuarterWave";
		case 3:
			return "SubWave";
		case 4:
			return "MiniWave";
		case 5:
			return "MicroWave";
		case 6:
			return "Top";
		case 7:
			return "SellHere";
		case 8:
			return "OB2";
		case 9:
			return "Mid";
		case 10:
			return "OS2";
		case 11:
			return "BuyHere";
		case 12:
			return "Bottom";
		default:
			return null;
		}
	}

	public void itemStateChanged(ItemEvent e) {
		if (!((CheckboxMenuItem) e.getSource()).getState()) { // Case 移除
			((MenuCmdItem) menuitems.firstElement()).removePipClubItem();
			getCP().threadPaint();
			return;
		}
		// A checked entry sends the fixed TriInt(3, -1, -1) to doPipClubMenu.
		doPipClubMenu(new TriInt(3, -1, -1));
	}
}
