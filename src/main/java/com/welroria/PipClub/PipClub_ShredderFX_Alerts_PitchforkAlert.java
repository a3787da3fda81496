/*
 * Raises price alerts when the newest tick comes near any of four user-named chart lines. Each
 * call reads the four lines at the newest index and compares each one with the exit price of the
 * last tick. A line fires when it is within the alert distance, converted by point(), and it has
 * not already fired for the current bar. A fired line adds an on-chart alert and sends a mail.
 * Firing is limited to once per bar per line through the four slots of the chart's shared
 * pfPreTime array, which hold the trimmed time of the second-to-last bar at the moment each line
 * last fired.
 */
package com.welroria.PipClub;

import com.welroria.ChartPanel;
import com.welroria.ChartTickInfo;
import com.welroria.Global;
import com.welroria.MenuCmdItem;
import com.welroria.SubMenuCmd;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class PipClub_ShredderFX_Alerts_PitchforkAlert extends SubMenuCmd
		implements ItemListener {

	public PipClub_ShredderFX_Alerts_PitchforkAlert() {
		super("PipClub_ShredderFX_Alerts_PitchforkAlert", "ShredderFX Alerts",
				true);
		sPipClubIndicatorName = "TL Alerts (price)";
		// The four alias parameters are read back as getLineAlias1 to getLineAlias4, and showself
		// reads the distance, which defaults to "10", with getInt(0).
		addParam(Global.Translate("Line #1 Name"), "Alias Name");
		addParam(Global.Translate("Line #2 Name"), "Alias Name");
		addParam(Global.Translate("Line #3 Name"), "Alias Name");
		addParam(Global.Translate("Line #4 Name"), "Alias Name");
		addParam(Global.Translate("Alert Distance"), "10");
	}

	/**
	 * Holds the newest tick only for the length of one showself call and is reset to null at its
	 * end.
	 */
	ChartTickInfo cti = null;

	// 當使用者按下時,執行的動作
	public void showself(MenuCmdItem mci) {
		// chart type group 443 is not supported
		if (getCP().getDataSeries().m_iType / 100 == 443)
			return;

		if (!isCheck())
			cbmi.setState(true);
		ChartPanel cp = getCP();

		mci.setHideName(true);

		// The last element is the newest tick, and its m_fExit is the price compared against each
		// line.
		cti = (ChartTickInfo) cp.getDataSeries().GV().lastElement();

		// The trimmed time of the second-to-last bar is the key that limits each line to one alert
		// per bar.
		String preTime = ((ChartTickInfo) cp.getDataSeries().GV().elementAt(
				cp.getDataSeries().GV().size() - 2)).m_sTime.trim();

		float fPF1 = 0;
		float fPF2 = 0;
		float fPF3 = 0;
		float fPF4 = 0;

		// The index passed is the bar count, one past the newest tick's index.
		fPF1 = cp.getDataSeries().getLineValue(
				mci.getTI().getLineAlias1(), cp.getDataSeries().GV().size());
		fPF2 = cp.getDataSeries().getLineValue(
				mci.getTI().getLineAlias2(), cp.getDataSeries().GV().size());
		fPF3 = cp.getDataSeries().getLineValue(
				mci.getTI().getLineAlias3(), cp.getDataSeries().GV().size());
		fPF4 = cp.getDataSeries().getLineValue(
				mci.getTI().getLineAlias4(), cp.getDataSeries().GV().size());

		int iDistance = mci.getTI().getInt(0);
		((ChartTickInfo) cp.getDataSeries().GV().elementAt(
				cp.getDataSeries().GV().size() - 2)).m_sTime.trim();

		if (fPF1 != -9999 && !cp.pfPreTime[0].equalsIgnoreCase(preTime)
				&& Math.abs(fPF1 - cti.m_fExit) <= point(cp.getDataSeries(), iDistance)) {
			// Storing this bar's time blocks repeats until the second-to-last bar changes, and
			// then the line can fire again.
			cp.pfPreTime[0] = ((ChartTickInfo) cp.getDataSeries().GV()
					.elementAt(cp.getDataSeries().GV().size() - 2)).m_sTime
					.trim();
			addAlertOnly(cp.getDataSeries(), "Price Within " + iDistance
					+ " Pips of " + mci.getTI().getLineAlias1());
			sendMail("Pitchfork " + iDistance + "-Pip Alert on "
					+ mci.getTI().getLineAlias1() + " " + cp.getSymbol(),
					"PPitchfork " + iDistance + "-Pip Alert on "
							+ mci.getTI().getLineAlias1() + " "
							+ cp.getSymbol() + " Price= "
							+ ((ChartTickInfo) cp.getDataSeries().GV().lastElement()).m_fExit);
		}
		if (fPF2 != -9999 && !cp.pfPreTime[1].equalsIgnoreCase(preTime)
				&& Math.abs(fPF2 - cti.m_fExit) <= point(cp.getDataSeries(), iDistance)) {
			cp.pfPreTime[1] = ((ChartTickInfo) cp.getDataSeries().GV()
					.elementAt(cp.getDataSeries().GV().size() - 2)).m_sTime
					.trim();
			addAlertOnly(cp.getDataSeries(), "Price Within " + iDistance
					+ " Pips of " + mci.getTI().getLineAlias2());
			sendMail("Pitchfork " + iDistance + "-Pip Alert on "
					+ mci.getTI().getLineAlias2() + " " + cp.getSymbol(),
					"PPitchfork " + iDistance + "-Pip Alert on "
							+ mci.getTI().getLineAlias2() + " "
							+ cp.getSymbol() + " Price= "
							+ ((ChartTickInfo) cp.getDataSeries().GV().lastElement()).m_fExit);
		}
		if (fPF3 != -9999 && !cp.pfPreTime[2].equalsIgnoreCase(preTime)
				&& Math.abs(fPF3 - cti.m_fExit) <= point(cp.getDataSeries(), iDistance)) {
			cp.pfPreTime[2] = ((ChartTickInfo) cp.getDataSeries().GV()
					.elementAt(cp.getDataSeries().GV().size() - 2)).m_sTime
					.trim();
			addAlertOnly(cp.getDataSeries(), "Price Within " + iDistance
					+ " Pips of " + mci.getTI().getLineAlias3());
			sendMail("Pitchfork " + iDistance + "-Pip Alert on "
					+ mci.getTI().getLineAlias3() + " " + cp.getSymbol(),
					"PPitchfork " + iDistance + "-Pip Alert on "
							+ mci.getTI().getLineAlias3() + " "
							+ cp.getSymbol() + " Price= "
							+ ((ChartTickInfo) cp.getDataSeries().GV().lastElement()).m_fExit);
		}
		if (fPF4 != -9999 && !cp.pfPreTime[3].equalsIgnoreCase(preTime)
				&& Math.abs(fPF4 - cti.m_fExit) <= point(cp.getDataSeries(), iDistance)) {
			cp.pfPreTime[3] = ((ChartTickInfo) cp.getDataSeries().GV()
					.elementAt(cp.getDataSeries().GV().size() - 2)).m_sTime
					.trim();
			addAlertOnly(cp.getDataSeries(), "Price Within " + iDistance
					+ " Pips of " + mci.getTI().getLineAlias4());
			sendMail("Pitchfork " + iDistance + "-Pip Alert on "
					+ mci.getTI().getLineAlias4() + " " + cp.getSymbol(),
					"PPitchfork " + iDistance + "-Pip Alert on "
							+ mci.getTI().getLineAlias4() + " "
							+ cp.getSymbol() + " Price= "
							+ ((ChartTickInfo) cp.getDataSeries().GV().lastElement()).m_fExit);
		}
		cti = null;
		cp = null;
	}

	// 設定名稱
	public String getSName(MenuCmdItem mci, int i) {
		// Only index 0 has a label, and every other index returns null.
		switch (i) {
		case 0:
			return "TL Alerts (price)";
		default:
			return null;
		}
	}

	public void itemStateChanged(ItemEvent e) {
		if (!((CheckboxMenuItem) e.getSource()).getState()) { // Case 移除
			// An empty list or a null first entry leaves nothing to remove.
			if (menuitems.isEmpty() || menuitems.firstElement() == null)
				return;
			((MenuCmdItem) menuitems.firstElement()).removePipClubItem();
			getCP().threadPaint();
			return;
		}
		// A checked entry runs doMenu instead of doPipClubMenu.
		doMenu();
	}
}
