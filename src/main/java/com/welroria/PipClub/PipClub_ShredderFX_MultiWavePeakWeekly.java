/*
 * Plots one line whose value is the average of four series: RSI, SRSI, SlowD and
 * Schaff_Trend_Cycle, each prepared with the argument 65. Every point is colored up when it did
 * not fall from the previous point and down otherwise. A full build happens when mci.bUpdate is
 * set. Otherwise only the latest point of the line stored in mci is rewritten or appended,
 * depending on the bar time saved in sPreBarTimeBeforeCurrentTick after the previous call. A type
 * other than 757 gives a flat line at 50, and itemStateChanged ties the drawing to the menu
 * checkbox.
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

public class PipClub_ShredderFX_MultiWavePeakWeekly extends SubMenuCmd implements ItemListener {

	/**
	 * Hands the class name and group "TAB29" to the base command and adds the "Enable Code"
	 * parameter with value "100".
	 */
	public PipClub_ShredderFX_MultiWavePeakWeekly() {
		super("PipClub_ShredderFX_MultiWavePeakWeekly", "TAB29", false);
		sPipClubIndicatorName = "PeakWeekly";
		
		addParam("Enable Code", "100");

	}


	/**
	 * The incremental branch reads mci.getLine(0), so a full build must have run for this mci
	 * beforehand.
	 */
	@Override
	public void showself(MenuCmdItem mci) {

		
		// Forces the menu checkbox on each time the line is shown.
		if(this.isCheck()==false)
			cbmi.setState(true);
		
		ChartPanel cp = getCP();
		mci.setHideName(true);

		// Getting chosen color.
		int iUpColor = mci.iColorUp;
		int iDownColor = mci.iColorDown;

		// If default color chosen then use indicator default color.
		if (iUpColor == -1)
			iUpColor = 3;
		
		// Unset colors both become palette entry 3, so rising and falling points share a color by
		// default.
		if (iDownColor == -1)
			iDownColor = 3;
		

		// Look up the colors in the chart palette.
		Color crUp = cp.crlist[iUpColor];
		Color crDown = cp.crlist[iDownColor];
		

		String sTime = null;
		Vector vData = getChartData(mci);
		// Only 757 leads to the averaged line; other values draw the placeholder.
		int iType = mci.getTI().p1();

		// Initialize the component indicator series
		Vector vRSI = prepareIndAllValue("RSI", cp.getSymbol(), cp.getDataSeries(), 65 , 3, 0, mci, new Vector(), null);
		Vector vSRSI = prepareIndAllValue("SRSI", cp.getSymbol(), cp.getDataSeries(), 65, 3, 1, mci, new Vector(), null);
		Vector vSlowD = prepareIndAllValue("SlowD", cp.getSymbol(), cp.getDataSeries(), 65, 0, 2, mci, new Vector(), new TriInt(5, 3, 3));
		// SlowD and Schaff_Trend_Cycle carry TriInt settings while RSI and SRSI pass null; the
		// sixth argument, 0 to 3, is unique to each series.
		Vector vSchaffTC = prepareIndAllValue("Schaff_Trend_Cycle", cp.getSymbol(), cp.getDataSeries(), 65, 0, 3, mci, new Vector(), new TriInt(3, 55, 89));


		Vector vPeak;
		if (iType != 757) {

			// Flat placeholder line at 50.
			vPeak = new Vector();

			for (int i = 0; i < vData.size(); i++) {

				sTime = ((ChartTickInfo) vData.elementAt(i)).m_sTime;
				vPeak.add(new FloatTimeInfo(50, sTime));

			}

		} else {
			// For 50 values and iAdvBars 0, iSize is 49, the last index, so every point from 1 on
			// is colored.
			int iSize = vRSI.size() - cp.iAdvBars - 1;
			float f5=0,f6=0;

			if (mci.bUpdate) {

				vPeak = new Vector();

				// Point values are quarter-sums of the four series, e.g. 52, 48, 50 and 50 give
				// 50; all four vectors need at least vRSI.size() entries.
				for (int i = 0; i < vRSI.size(); i++) {
					sTime = ((FloatTimeInfo) vRSI.elementAt(i)).m_sTime;
					float f1 = ((FloatTimeInfo) vRSI.elementAt(i)).m_fVal;
					float f2 = ((FloatTimeInfo) vSRSI.elementAt(i)).m_fVal;
					float f3 = ((FloatTimeInfo) vSlowD.elementAt(i)).m_fVal;
					float f4 = ((FloatTimeInfo) vSchaffTC.elementAt(i)).m_fVal;

					vPeak.addElement(new FloatTimeInfo((f1 + f2 + f3 + f4) / 4, sTime));
				}

				// Point 0 has no predecessor, and points after iSize are not colored here. An
				// equal value counts as up.
				for (int i = 0; i <= iSize; i++) {

					if (i != 0) {
						if (((FloatTimeInfo) vPeak.elementAt(i)).m_fVal >= ((FloatTimeInfo) vPeak.elementAt(i - 1)).m_fVal)
							((FloatTimeInfo) vPeak.elementAt(i)).m_Color = crUp;
						else
							((FloatTimeInfo) vPeak.elementAt(i)).m_Color = crDown;
					}

				}
			} else {

				// The incremental branch needs iSize of at least 1, since f6 reads index iSize -
				// 1.
				iSize = vRSI.size() - cp.iAdvBars - 1;

				f5 = ((FloatTimeInfo) vRSI.elementAt(iSize)).m_fVal
						+ ((FloatTimeInfo) vSRSI.elementAt(iSize)).m_fVal
						+ ((FloatTimeInfo) vSlowD.elementAt(iSize)).m_fVal
						+ ((FloatTimeInfo) vSchaffTC.elementAt(iSize)).m_fVal;

				f6 = ((FloatTimeInfo) vRSI.elementAt(iSize - 1)).m_fVal
						+ ((FloatTimeInfo) vSRSI.elementAt(iSize - 1)).m_fVal
						+ ((FloatTimeInfo) vSlowD.elementAt(iSize - 1)).m_fVal
						+ ((FloatTimeInfo) vSchaffTC.elementAt(iSize - 1)).m_fVal;

				// Same bar as before: update in place; otherwise append a new bar and drop the oldest.
				if (mci.sPreBarTimeBeforeCurrentTick.equalsIgnoreCase(((ChartTickInfo) cp.getDataSeries().GV()
						.elementAt(iSize - 1)).m_sTime)) {
					((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iSize)).m_fVal = (f5) / 4;

				} else {
					FloatTimeInfo fti = new FloatTimeInfo((f5) / 4, ((ChartTickInfo) cp.getDataSeries().GV()
							.elementAt(iSize)).m_sTime);
					// Appending after index iSize and then dropping index 0 moves the new point to
					// iSize and keeps the line's length fixed.
					mci.getLine(0).getLine().add(iSize + 1, fti);
					mci.getLine(0).getLine().remove(0);
				}

				// The new point's color follows the sums, with equal sums drawn as up.
				if (f5 >= f6)
					((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iSize)).m_Color = crUp;
				else
					((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iSize)).m_Color = crDown;

				vPeak = mci.getLine(0).getLine();
			}
		}

		AddLine al;
		al = cp.m_rcm.addLine(vPeak, this.getSName(mci, 0), iUpColor, mci);
		al.setThick(2);

		// Saves the time of the data series' second-to-last bar; the next incremental call matches
		// it against bar iSize - 1.
		this.getMci(mci).sPreBarTimeBeforeCurrentTick = cp.getDataSeries().getTime(cp.getDataSeries().GV().size() - 2);

		al = null;
		vSchaffTC = null;
		vSlowD = null;
		vSRSI = null;
		vRSI = null;
		vPeak = null;
		sTime = null;
		cp = null;
	}

	/**
	 * Slot 0 is the only named line; other slots return null.
	 */
	@Override
	public String getSName(MenuCmdItem mci, int i) {
		switch (i) {
		case 0:
			return "PeakWeekly";
		}
		return null;
	}

	/**
	 * Clearing the checkbox removes the first held item's drawing and repaints, unless no item is
	 * held; setting it calls doMenu.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		if (((CheckboxMenuItem) e.getSource()).getState() == false) {
			if (menuitems.isEmpty() || menuitems.firstElement() == null) {
				return;
			}
			((MenuCmdItem) menuitems.firstElement()).removePipClubItem();
			this.getCP().threadPaint();
			return;
		}
		doMenu();
	}
}
