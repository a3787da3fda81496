/*
 * Draws a two-series RSI overlay with reference levels. showself fetches RSI series for the values
 * 1046 and 11 with the menu item's first integer parameter. It then adds seven constant lines from
 * createLine, based on the first series: 102, 89, 60, 11, 40, 50 and -2. Indices 0 to 8 given to
 * getSName2 follow getSName's cases. As in the 60 variant, the last step stores the second-to-last
 * bar time, and itemStateChanged toggles the item.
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

public class PipClub_ShredderFX_MultiWaveDaily
	extends SubMenuCmd
	implements ItemListener {

	public PipClub_ShredderFX_MultiWaveDaily() {
		super("PipClub_ShredderFX_MultiWaveDaily", "MultiWave", false);
		sPipClubIndicatorName = "MultiWave-Daily";
		addParam("MultiWave", "3");
	}

	public void showself(MenuCmdItem mci) {

		// Ticks the checkbox when showself runs while it is unchecked, keeping the menu state in
		// step with the plotted lines.
		if (!isCheck())
			cbmi.setState(true);

		ChartPanel cp = getCP();
		mci.setHideName(true);

		// vLine1046 is held because all level lines below are derived from it through createLine.
		Vector vLine1046 = getIndAllValue("RSI", cp.getSymbol(), cp.getDataSeries(), 1046, mci.getTI().getInt(0), mci, 0, null);

		AddLine al = cp.m_rcm.addLine(vLine1046, getSName2(mci, 0), 1, mci);
		al = cp.m_rcm.addLine(getIndAllValue("RSI", cp.getSymbol(), cp.getDataSeries(), 11, mci.getTI().getInt(0), mci, 1, null),
			getSName2(mci, 1),
			5,
			mci);
		al = cp.m_rcm.addLine(createLine(102, vLine1046), getSName2(mci, 2), 5, mci);
		// setFix(-10, 120) is applied to the Top line alone, right after it is added.
		al.setFix(-10, 120);

		al = cp.m_rcm.addLine(createLine(89, vLine1046), getSName2(mci, 3), 0, mci);
		al = cp.m_rcm.addLine(createLine(60, vLine1046), getSName2(mci, 4), 0, mci);
		al = cp.m_rcm.addLine(createLine(11, vLine1046), getSName2(mci, 5), 0, mci);
		al = cp.m_rcm.addLine(createLine(40, vLine1046), getSName2(mci, 6), 0, mci);

		al = cp.m_rcm.addLine(createLine(50, vLine1046), getSName2(mci, 7), 5, mci);
		al = cp.m_rcm.addLine(createLine(-2, vLine1046), getSName2(mci, 8), 5, mci);

		// Saves the time at GV() index size()-2 on the item from getMci, for later comparison with
		// bar times.
		super.getMci(mci).sPreBarTimeBeforeCurrentTick =
			cp.getDataSeries().getTime(cp.getDataSeries().GV().size() - 2);

		al = null;
		vLine1046 = null;

		cp = null;

	}

	public String getSName(MenuCmdItem mci, int i) {
		switch (i) {
			case 0 :
				return "240Wave";
			case 1 :
				return "DailyWave";
			case 2 :
				return "Top";
			case 3 :
				return "OB";// overbought level at 89
			case 4 :
				return "OB2";
			case 5 :
				return "OS";// oversold level at 11
			case 6 :
				return "OS2";

			case 7 :
				return "Mid";
			case 8 :
				return "Bottom";
			default :
				return null;
		}
	}

	public void itemStateChanged(ItemEvent e) {
		// A cleared checkbox removes the first menu item's PipClub item and triggers threadPaint.
		// A set checkbox calls doPipClubMenu with a TriInt starting at 3.
		if (!((CheckboxMenuItem) e.getSource()).getState()) {
			((MenuCmdItem) menuitems.firstElement()).removePipClubItem();
			getCP().threadPaint();
			return;
		}
		doPipClubMenu(new TriInt(3, -1, -1));

	}

}
