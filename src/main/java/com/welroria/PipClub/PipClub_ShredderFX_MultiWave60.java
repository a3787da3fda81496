/*
 * Builds an RSI multi-line chart overlay. showself fetches four RSI series from getIndAllValue and
 * adds seven constant lines made by createLine from the first series. All four series get the menu
 * item's first integer parameter; the constructor registers the "MultiWave" parameter as "3". The
 * indices 0 to 10 passed to getSName2 follow the cases of getSName in the same order. Each call
 * ends by storing the time of the second-to-last bar, and itemStateChanged removes or re-adds the
 * indicator.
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

public class PipClub_ShredderFX_MultiWave60
	extends SubMenuCmd
	implements ItemListener {

	public PipClub_ShredderFX_MultiWave60() {
		super("PipClub_ShredderFX_MultiWave60", "MultiWave", false);
		sPipClubIndicatorName = "MultiWave-60";
		addParam("MultiWave", "3");
	}

	public void showself(MenuCmdItem mci) {

		// An unchecked menu checkbox is ticked here, so the checkbox state matches the lines being
		// drawn even when showself is reached without a click.
		if (!isCheck())
			cbmi.setState(true);

		ChartPanel cp = getCP();
		mci.setHideName(true);
		// vLine216 is kept in a local because the seven level lines below are built from it with
		// createLine. The index argument before null (0 for this series, 1 to 3 for the others) is
		// distinct for each series.
		Vector vLine216 = getIndAllValue("RSI", cp.getSymbol(), cp.getDataSeries(), 216, mci.getTI().getInt(0), mci, 0, null);

		AddLine al = cp.m_rcm.addLine(vLine216, getSName2(mci, 0), 2, mci);
		al = cp.m_rcm.addLine(getIndAllValue("RSI", cp.getSymbol(), cp.getDataSeries(), 230, mci.getTI().getInt(0), mci, 1, null),
			getSName2(mci, 1),
			4,
			mci);
		al = cp.m_rcm.addLine(getIndAllValue("RSI", cp.getSymbol(), cp.getDataSeries(), 205, mci.getTI().getInt(0), mci, 2, null),
			getSName2(mci, 2),
			3,
			mci);
		al = cp.m_rcm.addLine(getIndAllValue("RSI", cp.getSymbol(), cp.getDataSeries(), 546, mci.getTI().getInt(0), mci, 3, null),
			getSName2(mci, 3),
			1,
			mci);
		al = cp.m_rcm.addLine(createLine(103, vLine216), getSName2(mci, 4), 5, mci);
		// Only the Top line, the first level line added, gets setFix(-10, 120).
		al.setFix(-10, 120);
		al = cp.m_rcm.addLine(createLine(89, vLine216), getSName2(mci, 5), 0, mci);
		al = cp.m_rcm.addLine(createLine(60, vLine216), getSName2(mci, 6), 0, mci);
		al = cp.m_rcm.addLine(createLine(11, vLine216), getSName2(mci, 7), 0, mci);
		al = cp.m_rcm.addLine(createLine(40, vLine216), getSName2(mci, 8), 0, mci);
		al = cp.m_rcm.addLine(createLine(50, vLine216), getSName2(mci, 9), 5, mci);
		al = cp.m_rcm.addLine(createLine(-3, vLine216), getSName2(mci, 10), 5, mci);

		// Records the time at index size()-2 of GV(): with 500 bars this is bar 498. The merge
		// indicator's incremental path compares this field with a bar time to detect a new bar.
		super.getMci(mci).sPreBarTimeBeforeCurrentTick =
			cp.getDataSeries().getTime(cp.getDataSeries().GV().size() - 2);

		al = null;
		vLine216 = null;
		cp = null;

	}

	public String getSName(MenuCmdItem mci, int i) {
		switch (i) {
			case 0 :
				return "HourlyWave";

			case 1 :
				return "PrimaryWave";
			case 2 :
				return "SubWave";
			case 3 :
				return "240Wave";
			case 4 :
				return "Top";
			case 5 :
				return "OB";// overbought level at 89
			case 6 :
				return "OB2";
			case 7 :
				return "OS";// oversold level at 11
			case 8 :
				return "OS2";

			case 9 :
				return "Mid";
			case 10 :
				return "Bottom";
			default :
				return null;
		}
	}

	public void itemStateChanged(ItemEvent e) {
		// When the checkbox is cleared, the item held by the first entry of menuitems is removed
		// and the chart repaints. When it is set, doPipClubMenu re-adds the indicator with a
		// TriInt whose first value is 3.
		if (!((CheckboxMenuItem) e.getSource()).getState()) {
			((MenuCmdItem) menuitems.firstElement()).removePipClubItem();
			getCP().threadPaint();
			return;
		}
		doPipClubMenu(new TriInt(3, -1, -1));
	}

}
