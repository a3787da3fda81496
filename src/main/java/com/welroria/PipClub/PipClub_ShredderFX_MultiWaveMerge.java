package com.welroria.PipClub;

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

public class PipClub_ShredderFX_MultiWaveMerge
	extends SubMenuCmd
	implements ItemListener {

	public PipClub_ShredderFX_MultiWaveMerge() {
		super("PipClub_ShredderFX_MultiWaveMerge", "MultiWave", false);
		sPipClubIndicatorName = "MultiWave-Merge";
	}

	public void showself(MenuCmdItem mci) {

		if (!isCheck())
			cbmi.setState(true);

		ChartPanel cp = getCP();
		mci.setHideName(true);

		// Each of the twenty prepareIndAllValue calls passes its own index from 0 to 19 and a
		// fresh empty Vector. Within a group of four, only the period (5, 8, 13, 21) changes.
		Vector vFww5 =
			prepareIndAllValue(
				"WilliamR",
				cp.getSymbol(),
				cp.getDataSeries(),
				2401,
				5,
				0,
				mci,
				new Vector(),
				null);
		Vector vFww8 =
			prepareIndAllValue(
				"WilliamR",
				cp.getSymbol(),
				cp.getDataSeries(),
				2401,
				8,
				1,
				mci,
				new Vector(),
				null);
		Vector vFww13 =
			prepareIndAllValue(
				"WilliamR",
				cp.getSymbol(),
				cp.getDataSeries(),
				2401,
				13,
				2,
				mci,
				new Vector(),
				null);
		Vector vFww21 =
			prepareIndAllValue(
				"WilliamR",
				cp.getSymbol(),
				cp.getDataSeries(),
				2401,
				21,
				3,
				mci,
				new Vector(),
				null);

		Vector vFw5 =
			prepareIndAllValue(
				"WilliamR",
				cp.getSymbol(),
				cp.getDataSeries(),
				230,
				5,
				4,
				mci,
				new Vector(),
				null);
		Vector vFw8 =
			prepareIndAllValue(
				"WilliamR",
				cp.getSymbol(),
				cp.getDataSeries(),
				230,
				8,
				5,
				mci,
				new Vector(),
				null);
		Vector vFw13 =
			prepareIndAllValue(
				"WilliamR",
				cp.getSymbol(),
				cp.getDataSeries(),
				230,
				13,
				6,
				mci,
				new Vector(),
				null);
		Vector vFw21 =
			prepareIndAllValue(
				"WilliamR",
				cp.getSymbol(),
				cp.getDataSeries(),
				230,
				21,
				7,
				mci,
				new Vector(),
				null);

		Vector vFpw5 =
			prepareIndAllValue(
				"WilliamR",
				cp.getSymbol(),
				cp.getDataSeries(),
				205,
				5,
				8,
				mci,
				new Vector(),
				null);
		Vector vFpw8 =
			prepareIndAllValue(
				"WilliamR",
				cp.getSymbol(),
				cp.getDataSeries(),
				205,
				8,
				9,
				mci,
				new Vector(),
				null);
		Vector vFpw13 =
			prepareIndAllValue(
				"WilliamR",
				cp.getSymbol(),
				cp.getDataSeries(),
				205,
				13,
				10,
				mci,
				new Vector(),
				null);
		Vector vFpw21 =
			prepareIndAllValue(
				"WilliamR",
				cp.getSymbol(),
				cp.getDataSeries(),
				205,
				21,
				11,
				mci,
				new Vector(),
				null);

		Vector vFrw5 =
			prepareIndAllValue(
				"WilliamR",
				cp.getSymbol(),
				cp.getDataSeries(),
				4803,
				5,
				12,
				mci,
				new Vector(),
				null);
		Vector vFrw8 =
			prepareIndAllValue(
				"WilliamR",
				cp.getSymbol(),
				cp.getDataSeries(),
				4803,
				8,
				13,
				mci,
				new Vector(),
				null);
		Vector vFrw13 =
			prepareIndAllValue(
				"WilliamR",
				cp.getSymbol(),
				cp.getDataSeries(),
				4803,
				13,
				14,
				mci,
				new Vector(),
				null);
		Vector vFrw21 =
			prepareIndAllValue(
				"WilliamR",
				cp.getSymbol(),
				cp.getDataSeries(),
				4803,
				21,
				15,
				mci,
				new Vector(),
				null);

		Vector vFdw5 =
			prepareIndAllValue(
				"WilliamR",
				cp.getSymbol(),
				cp.getDataSeries(),
				210,
				5,
				16,
				mci,
				new Vector(),
				null);
		Vector vFdw8 =
			prepareIndAllValue(
				"WilliamR",
				cp.getSymbol(),
				cp.getDataSeries(),
				210,
				8,
				17,
				mci,
				new Vector(),
				null);
		Vector vFdw13 =
			prepareIndAllValue(
				"WilliamR",
				cp.getSymbol(),
				cp.getDataSeries(),
				210,
				13,
				18,
				mci,
				new Vector(),
				null);
		Vector vFdw21 =
			prepareIndAllValue(
				"WilliamR",
				cp.getSymbol(),
				cp.getDataSeries(),
				210,
				21,
				19,
				mci,
				new Vector(),
				null);

		Vector vFm30 = null;
		Vector vFm01 = null;
		Vector vFm05 = null;
		Vector vFm03 = null;
		Vector vFm10 = null;
		// All sources are read at the same index i, and the loop bound comes from vFww5 alone. So
		// every one of the twenty vectors must be at least as long as vFww5.
		int iSize = vFww5.size();
		// bUpdate selects a full rebuild; otherwise the lines already stored on mci as getLine(0)
		// to getLine(4) are modified.
		if (mci.bUpdate) {
			// full rebuild: each merged line is the mean of its four WilliamR periods
			vFm30 = new Vector(iSize);
			vFm01 = new Vector(iSize);
			vFm05 = new Vector(iSize);
			vFm03 = new Vector(iSize);
			vFm10 = new Vector(iSize);
			for (int i = 0; i < iSize; i++) {

				vFm30.add(
					new FloatTimeInfo(
						(((FloatTimeInfo) vFw5.elementAt(i)).m_fVal
							+ ((FloatTimeInfo) vFw8.elementAt(i)).m_fVal
							+ ((FloatTimeInfo) vFw13.elementAt(i)).m_fVal
							+ ((FloatTimeInfo) vFw21.elementAt(i)).m_fVal)
							/ 4.0f,
						((FloatTimeInfo) vFw5.elementAt(i)).m_sTime));

				vFm10.add(
					new FloatTimeInfo(
						(((FloatTimeInfo) vFdw5.elementAt(i)).m_fVal
							+ ((FloatTimeInfo) vFdw8.elementAt(i)).m_fVal
							+ ((FloatTimeInfo) vFdw13.elementAt(i)).m_fVal
							+ ((FloatTimeInfo) vFdw21.elementAt(i)).m_fVal)
							/ 4.0f,
						((FloatTimeInfo) vFdw5.elementAt(i)).m_sTime));

				vFm05.add(
					new FloatTimeInfo(
						(((FloatTimeInfo) vFpw5.elementAt(i)).m_fVal
							+ ((FloatTimeInfo) vFpw8.elementAt(i)).m_fVal
							+ ((FloatTimeInfo) vFpw13.elementAt(i)).m_fVal
							+ ((FloatTimeInfo) vFpw21.elementAt(i)).m_fVal)
							/ 4.0f,
						((FloatTimeInfo) vFpw5.elementAt(i)).m_sTime));

				vFm03.add(
					new FloatTimeInfo(
						(((FloatTimeInfo) vFrw5.elementAt(i)).m_fVal
							+ ((FloatTimeInfo) vFrw8.elementAt(i)).m_fVal
							+ ((FloatTimeInfo) vFrw13.elementAt(i)).m_fVal
							+ ((FloatTimeInfo) vFrw21.elementAt(i)).m_fVal)
							/ 4.0f,
						((FloatTimeInfo) vFrw5.elementAt(i)).m_sTime));

				vFm01.add(
					new FloatTimeInfo(
						(((FloatTimeInfo) vFww5.elementAt(i)).m_fVal
							+ ((FloatTimeInfo) vFww8.elementAt(i)).m_fVal
							+ ((FloatTimeInfo) vFww13.elementAt(i)).m_fVal
							+ ((FloatTimeInfo) vFww21.elementAt(i)).m_fVal)
							/ 4.0f,
						((FloatTimeInfo) vFww5.elementAt(i)).m_sTime));

			}
		} else {
			// The position of the current bar skips iAdvBars trailing entries plus one. For
			// example, 500 entries with iAdvBars 10 give iSize 489, and the bar checked below is
			// 488.
			iSize = iSize - cp.iAdvBars - 1;
			// If the stored time differs from the time of bar iSize-1, a new bar has formed since
			// the last call; otherwise the current bar is only updated.
			if (!mci.sPreBarTimeBeforeCurrentTick.equalsIgnoreCase(
				((ChartTickInfo) cp.getDataSeries().GV().elementAt(iSize - 1)).m_sTime)) {
				// The new point is inserted at iSize+1, and remove(0) then drops the oldest point.
				// This keeps the line length unchanged and moves the inserted point to index
				// iSize. With iSize 489, it is inserted at 490 and ends at 489. Its time comes
				// from the last chart bar.
				mci.getLine(0).getLine().add(
					iSize + 1,
					new FloatTimeInfo(
						(((FloatTimeInfo) vFw5.elementAt(iSize)).m_fVal
							+ ((FloatTimeInfo) vFw8.elementAt(iSize)).m_fVal
							+ ((FloatTimeInfo) vFw13.elementAt(iSize)).m_fVal
							+ ((FloatTimeInfo) vFw21.elementAt(iSize)).m_fVal)
							/ 4.0f,
						((ChartTickInfo) cp.getDataSeries().GV().lastElement()).m_sTime));
				mci.getLine(0).getLine().remove(0);
				vFm30 = mci.getLine(0).getLine();

				mci.getLine(1).getLine().add(
					iSize + 1,
					new FloatTimeInfo(
						(((FloatTimeInfo) vFdw5.elementAt(iSize)).m_fVal
							+ ((FloatTimeInfo) vFdw8.elementAt(iSize)).m_fVal
							+ ((FloatTimeInfo) vFdw13.elementAt(iSize)).m_fVal
							+ ((FloatTimeInfo) vFdw21.elementAt(iSize)).m_fVal)
							/ 4.0f,
						((ChartTickInfo) cp.getDataSeries().GV().lastElement()).m_sTime));
				mci.getLine(1).getLine().remove(0);
				vFm10 = mci.getLine(1).getLine();

				mci.getLine(2).getLine().add(
					iSize + 1,
					new FloatTimeInfo(
						(((FloatTimeInfo) vFpw5.elementAt(iSize)).m_fVal
							+ ((FloatTimeInfo) vFpw8.elementAt(iSize)).m_fVal
							+ ((FloatTimeInfo) vFpw13.elementAt(iSize)).m_fVal
							+ ((FloatTimeInfo) vFpw21.elementAt(iSize)).m_fVal)
							/ 4.0f,
						((ChartTickInfo) cp.getDataSeries().GV().lastElement()).m_sTime));
				mci.getLine(2).getLine().remove(0);
				vFm05 = mci.getLine(2).getLine();

				mci.getLine(3).getLine().add(
					iSize + 1,
					new FloatTimeInfo(
						(((FloatTimeInfo) vFrw5.elementAt(iSize)).m_fVal
							+ ((FloatTimeInfo) vFrw8.elementAt(iSize)).m_fVal
							+ ((FloatTimeInfo) vFrw13.elementAt(iSize)).m_fVal
							+ ((FloatTimeInfo) vFrw21.elementAt(iSize)).m_fVal)
							/ 4.0f,
						((ChartTickInfo) cp.getDataSeries().GV().lastElement()).m_sTime));
				mci.getLine(3).getLine().remove(0);
				vFm03 = mci.getLine(3).getLine();

				mci.getLine(4).getLine().add(
					iSize + 1,
					new FloatTimeInfo(
						(((FloatTimeInfo) vFww5.elementAt(iSize)).m_fVal
							+ ((FloatTimeInfo) vFww8.elementAt(iSize)).m_fVal
							+ ((FloatTimeInfo) vFww13.elementAt(iSize)).m_fVal
							+ ((FloatTimeInfo) vFww21.elementAt(iSize)).m_fVal)
							/ 4.0f,
						((ChartTickInfo) cp.getDataSeries().GV().lastElement()).m_sTime));
				mci.getLine(4).getLine().remove(0);
				vFm01 = mci.getLine(4).getLine();
				// Restamps every point of all five lines with the chart bar time at the same
				// index, walking down from size()-1. Index 0 is not restamped because the loop
				// stops at i > 0. The size is taken from vFw5 and is assumed equal to the stored
				// line lengths.
				iSize = vFw5.size();
				for (int i = iSize - 1; i > 0; i--) {
					FloatTimeInfo info = (FloatTimeInfo) vFm30.elementAt(i);
					FloatTimeInfo info1 = (FloatTimeInfo) vFm10.elementAt(i);
					FloatTimeInfo info2 = (FloatTimeInfo) vFm05.elementAt(i);
					FloatTimeInfo info3 = (FloatTimeInfo) vFm03.elementAt(i);
					FloatTimeInfo info4 = (FloatTimeInfo) vFm01.elementAt(i);
					String m_sTime =
						((ChartTickInfo) getChartData(cp.getDataSeries()).elementAt(i)).m_sTime;
					info4.m_sTime = m_sTime;
					info3.m_sTime = m_sTime;
					info2.m_sTime = m_sTime;
					info1.m_sTime = m_sTime;
					info.m_sTime = m_sTime;
				}
			} else {
				((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iSize)).m_fVal =
					(((FloatTimeInfo) vFw5.elementAt(iSize)).m_fVal
						+ ((FloatTimeInfo) vFw8.elementAt(iSize)).m_fVal
						+ ((FloatTimeInfo) vFw13.elementAt(iSize)).m_fVal
						+ ((FloatTimeInfo) vFw21.elementAt(iSize)).m_fVal)
						/ 4.0f;
				// On a tick within the same bar, only the value at iSize is recomputed in place.
				// The point keeps its time, and the line is reused as is.
				vFm30 = mci.getLine(0).getLine();

				((FloatTimeInfo) mci.getLine(1).getLine().elementAt(iSize)).m_fVal =
					(((FloatTimeInfo) vFdw5.elementAt(iSize)).m_fVal
						+ ((FloatTimeInfo) vFdw8.elementAt(iSize)).m_fVal
						+ ((FloatTimeInfo) vFdw13.elementAt(iSize)).m_fVal
						+ ((FloatTimeInfo) vFdw21.elementAt(iSize)).m_fVal)
						/ 4.0f;
				vFm10 = mci.getLine(1).getLine();

				((FloatTimeInfo) mci.getLine(2).getLine().elementAt(iSize)).m_fVal =
					(((FloatTimeInfo) vFpw5.elementAt(iSize)).m_fVal
						+ ((FloatTimeInfo) vFpw8.elementAt(iSize)).m_fVal
						+ ((FloatTimeInfo) vFpw13.elementAt(iSize)).m_fVal
						+ ((FloatTimeInfo) vFpw21.elementAt(iSize)).m_fVal)
						/ 4.0f;
				vFm05 = mci.getLine(2).getLine();

				((FloatTimeInfo) mci.getLine(3).getLine().elementAt(iSize)).m_fVal =
					(((FloatTimeInfo) vFrw5.elementAt(iSize)).m_fVal
						+ ((FloatTimeInfo) vFrw8.elementAt(iSize)).m_fVal
						+ ((FloatTimeInfo) vFrw13.elementAt(iSize)).m_fVal
						+ ((FloatTimeInfo) vFrw21.elementAt(iSize)).m_fVal)
						/ 4.0f;
				vFm03 = mci.getLine(3).getLine();

				((FloatTimeInfo) mci.getLine(4).getLine().elementAt(iSize)).m_fVal =
					(((FloatTimeInfo) vFww5.elementAt(iSize)).m_fVal
						+ ((FloatTimeInfo) vFww8.elementAt(iSize)).m_fVal
						+ ((FloatTimeInfo) vFww13.elementAt(iSize)).m_fVal
						+ ((FloatTimeInfo) vFww21.elementAt(iSize)).m_fVal)
						/ 4.0f;
				vFm01 = mci.getLine(4).getLine();

			}
		}

		// Lines are added in the index order that getSName uses: 230 group as 0, 210 as 1, 205 as
		// 2, 4803 as 3 and 2401 as 4.
		cp.m_rcm.addLine(vFm30, getSName2(mci, 0), 4, mci);
		cp.m_rcm.addLine(vFm10, getSName2(mci, 1), 0, mci);
		cp.m_rcm.addLine(vFm05, getSName2(mci, 2), 3, mci);
		cp.m_rcm.addLine(vFm03, getSName2(mci, 3), 5, mci);
		cp.m_rcm.addLine(vFm01, getSName2(mci, 4), 2, mci);

		// This time at GV() index size()-2 is what the next non-bUpdate call compares against bar
		// iSize-1. It must be stored after the lines are updated, or every later tick would look
		// like a new bar, or none would.
		super.getMci(mci).sPreBarTimeBeforeCurrentTick =
			cp.getDataSeries().getTime(cp.getDataSeries().GV().size() - 2);

		vFm01 = null;
		vFm03 = null;
		vFm05 = null;
		vFm30 = null;
		vFrw5 = null;
		vFrw8 = null;
		vFrw13 = null;
		vFrw21 = null;

		vFpw5 = null;
		vFpw8 = null;
		vFpw13 = null;
		vFpw21 = null;

		vFw5 = null;
		vFw8 = null;
		vFw13 = null;
		vFw21 = null;

		vFww5 = null;
		vFww8 = null;
		vFww13 = null;
		vFww21 = null;

		vFm10 = null;
		vFdw5 = null;
		vFdw8 = null;
		vFdw13 = null;
		vFdw21 = null;


		cp = null;

	}

	public String getSName(MenuCmdItem mci, int i) {
		switch (i) {
			case 0 :
				return "MergePrimary";
			case 1 :
				return "MergeDeca";
			case 2 :
				return "MergeSub";
			case 3 :
				return "MergeMini";
			case 4 :
				return "MergeMicro";
			default :
				return null;
		}
	}

	public void itemStateChanged(ItemEvent e) {
		if (!((CheckboxMenuItem) e.getSource()).getState()) {
			((MenuCmdItem) menuitems.firstElement()).removePipClubItem();
			getCP().threadPaint();
			return;
		}
		// Packs 5, 8, 13 and 21 into a TriInt: three values in the constructor and the fourth
		// through addInt. These match the periods hard-coded in showself.
		TriInt trit = new TriInt(5, 8, 13);
		trit.addInt(21);
		doPipClubMenu(trit);

		trit = null;

	}

}
