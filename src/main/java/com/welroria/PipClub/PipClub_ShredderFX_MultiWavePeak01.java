/*
 * Draws Peak01, the average of RSI, SRSI, SlowD and Schaff trend cycle series fetched with code
 * 2401, and colors each bar by whether it rose or fell from the one before. Unless the item's p1
 * value is 757, it draws a flat line at 50 instead. When mci.bUpdate is set, the whole line is
 * rebuilt and colored. Otherwise only bar iSize of the line kept in mci is overwritten or
 * appended, and the saved previous-bar time tells a repeat tick from a new bar. The line goes to
 * the chart, and the current previous-bar time is saved for the next call.
 */
package com.welroria.PipClub;

import com.welroria.AddLine;
import com.welroria.ChartPanel;
import com.welroria.ChartTickInfo;
import com.welroria.FloatTimeInfo;
import com.welroria.MenuCmdItem;
import com.welroria.SubMenuCmd;
import com.welroria.TriInt;

import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public class PipClub_ShredderFX_MultiWavePeak01 extends SubMenuCmd implements ItemListener {

	public PipClub_ShredderFX_MultiWavePeak01() {
		super("PipClub_ShredderFX_MultiWavePeak01", "TAB29", false);
		sPipClubIndicatorName = "Peak01";
		addParam("Enable Code", "100");
	}

	public void showself(MenuCmdItem mci) {
		if (!isCheck()) {
			cbmi.setState(true);
		}
		ChartPanel cp = getCP();
		mci.setHideName(true);
		int iUpColor = mci.iColorUp;
		int iDownColor = mci.iColorDown;

		// -1 means no color was chosen, so index 2 of cp.crlist is used for up and for down.
		if (iUpColor == -1) {
			iUpColor = 2;
		}

		if (iDownColor == -1) {
			iDownColor = 2;
		}
		Color crUp = cp.crlist[iUpColor];
		Color crDown = cp.crlist[iDownColor];
		String sTime = null;
		Vector vData = getChartData(mci);
		// Only the value 757 turns on the computed line; any other value takes the flat-50 branch.
		int iType = mci.getTI().p1();

		// The four inputs take line numbers 0 to 3, and the loops below index all four with the
		// same bar index.
		Vector vRSI = prepareIndAllValue("RSI", cp.getSymbol(), cp.getDataSeries(), 2401, 3, 0, mci, new Vector<>(),
				null);
		Vector vSRSI = prepareIndAllValue("SRSI", cp.getSymbol(), cp.getDataSeries(), 2401, 3, 1, mci, new Vector<>(),
				null);
		Vector vSlowD = prepareIndAllValue("SlowD", cp.getSymbol(), cp.getDataSeries(), 2401, 0, 2, mci, new Vector<>(),
				new TriInt(5, 3, 3));
		Vector vSchaffTC = prepareIndAllValue("Schaff_Trend_Cycle", cp.getSymbol(), cp.getDataSeries(), 2401, 0, 3, mci,
				new Vector<>(), new TriInt(3, 55, 89));

		Vector vPeak;

		if (iType != 757) {
			// Without the enable code the line stays flat at 50
			vPeak = new Vector();
			for (int i = 0; i < vData.size(); i++) {
				sTime = ((ChartTickInfo) vData.elementAt(i)).m_sTime;
				vPeak.add(new FloatTimeInfo(50.0F, sTime));
			}

		} else {
			// Last bar before the advance bars: 200 bars with 10 advance bars gives 189.
			int iSize = vRSI.size() - cp.iAdvBars - 1;
			float f1;
			float f2;
			float f3;
			float f4;
			float f5 = 0f;
			float f6 = 0f;

			if (mci.bUpdate) {
				vPeak = new Vector();

				for (int i = 0; i < vRSI.size(); i++) {
					sTime = ((FloatTimeInfo) vRSI.elementAt(i)).m_sTime;
					f1 = ((FloatTimeInfo) vRSI.elementAt(i)).m_fVal;
					f2 = ((FloatTimeInfo) vSRSI.elementAt(i)).m_fVal;
					f3 = ((FloatTimeInfo) vSlowD.elementAt(i)).m_fVal;
					f4 = ((FloatTimeInfo) vSchaffTC.elementAt(i)).m_fVal;

					// Inputs of 70, 50, 60 and 40 give 55.
					vPeak.addElement(new FloatTimeInfo((f1 + f2 + f3 + f4) / 4, sTime));
				}

				// Bar 0 and bars after iSize keep their default color; a tie with the
				// previous bar counts as up.
				for (int i = 0; i <= iSize; i++) {
					if (i != 0) {
						if (((FloatTimeInfo) vPeak.elementAt(i)).m_fVal >= ((FloatTimeInfo) vPeak.elementAt(i - 1)).m_fVal) {
							((FloatTimeInfo) vPeak.elementAt(i)).m_Color = crUp;
						} else {
							((FloatTimeInfo) vPeak.elementAt(i)).m_Color = crDown;
						}

					}
				}

			} else {

				iSize = vRSI.size() - cp.iAdvBars - 1;

				// f5 and f6 are the unscaled sums for bars iSize and iSize - 1, and iSize must be
				// at least 1. Both would be divided by 4, so comparing the sums orders the bars
				// the same way as comparing their averages.
				f5 = ((FloatTimeInfo) vRSI.elementAt(iSize)).m_fVal;
				f5 += ((FloatTimeInfo) vSRSI.elementAt(iSize)).m_fVal;
				f5 += ((FloatTimeInfo) vSlowD.elementAt(iSize)).m_fVal;
				f5 += ((FloatTimeInfo) vSchaffTC.elementAt(iSize)).m_fVal;

				f6 = ((FloatTimeInfo) vRSI.elementAt(iSize - 1)).m_fVal;
				f6 += ((FloatTimeInfo) vSRSI.elementAt(iSize - 1)).m_fVal;
				f6 += ((FloatTimeInfo) vSlowD.elementAt(iSize - 1)).m_fVal;
				f6 += ((FloatTimeInfo) vSchaffTC.elementAt(iSize - 1)).m_fVal;

				if (mci.sPreBarTimeBeforeCurrentTick
						.equalsIgnoreCase(((ChartTickInfo) cp.getDataSeries().GV().elementAt(iSize - 1)).m_sTime)) {
					((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iSize)).m_fVal = f5 / 4;
				} else {
					FloatTimeInfo fti = new FloatTimeInfo(f5 / 4,
							((ChartTickInfo) cp.getDataSeries().GV().elementAt(iSize)).m_sTime);
					// The insert and the removal of index 0 keep the length fixed and leave the
					// new point at index iSize.
					mci.getLine(0).getLine().add(iSize + 1, fti);
					mci.getLine(0).getLine().remove(0);
				}

				// The color comes from the freshly summed inputs, not from the stored point at
				// iSize - 1, and a tie counts as up.
				if (f5 >= f6) {
					((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iSize)).m_Color = crUp;
				} else {
					((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iSize)).m_Color = crDown;
				}

				vPeak = mci.getLine(0).getLine();
			}
		}

		// iUpColor is the line's base color, and the per-point m_Color values set above apply on
		// top of it.
		AddLine al = cp.m_rcm.addLine(vPeak, getSName(mci, 0), iUpColor, mci);
		al.setThick(2);

		// Stores the time of the second-to-last bar, which the next incremental call compares with
		// bar iSize - 1.
		super.getMci(mci).sPreBarTimeBeforeCurrentTick = cp.getDataSeries()
				.getTime(cp.getDataSeries().GV().size() - 2);
		
		al = null;
		vSchaffTC = null;
		vSlowD = null;
		vSRSI = null;
		vRSI = null;
		vPeak = null;
		sTime = null;
		cp = null;
	}

	public String getSName(MenuCmdItem mci, int i) {
		switch (i) {
		case 0:
			return "Peak01";
		}
		return null;
	}

	public void itemStateChanged(final ItemEvent e) {
		if (!((CheckboxMenuItem) e.getSource()).getState()) {
			// Removal and repaint are skipped when there is no item or the first one is null.
			if(!menuitems.isEmpty() && menuitems.firstElement() != null){
				((MenuCmdItem) menuitems.firstElement()).removePipClubItem();
				getCP().threadPaint();
			}
		} else {
			doMenu();
		}

	}

}
