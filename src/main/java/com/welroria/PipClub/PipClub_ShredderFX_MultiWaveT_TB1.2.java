/*
 * Draws a multi-line oscillator panel on the chart. It fetches the SlowD, Schaff_Trend_Cycle,
 * LRSI, SlowK, CoG1, CoG2, HMA, IFISH and WilliamR series through prepareIndAllValue and
 * getIndAllValue, then blends two of them into one wave. It also colours six thick bars up, down
 * or neutral per bar, each from a single comparison. When mci.bUpdate is set, showself rebuilds
 * every vector from bar 0; otherwise it patches only the newest bar of the lines mci already
 * holds. That incremental path relies on the line indices 0 to 13 matching the order in which
 * showself adds lines, and on sPreBarTimeBeforeCurrentTick saved by the previous call.
 */
package com.welroria.PipClub;

import com.welroria.AddLine;
import com.welroria.ChartPanel;
import com.welroria.ChartTickInfo;
import com.welroria.FloatTimeInfo;
import com.welroria.Global;
import com.welroria.MenuCmdItem;
import com.welroria.SubMenuCmd;
import com.welroria.TriInt;

import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * Acts as the menu command for this indicator and as the listener for its own checkbox item, so
 * ticking and unticking drive drawing and removal.
 */
public class PipClub_ShredderFX_MultiWaveT_TB1 extends SubMenuCmd implements
		ItemListener {
	/**
	 * Registers the command under "TAB29" and sets up 15 parameters: "Enable Code" and then 14
	 * numeric settings; blank-labelled entries belong to the "Bar N" label above them, and
	 * showself reads these 14 settings as p1 through p14.
	 */
	public PipClub_ShredderFX_MultiWaveT_TB1() {
		super("PipClub_ShredderFX_MultiWaveT_TB1", "TAB29", false);
		sPipClubIndicatorName = "TAB29-TB";
		bChartTimePeriod = true;

		addParam("Enable Code", "100");

		addParam(Global.Translate("Bar 1"), "5"); // 1
		addParam(" ", "3"); // 2
		addParam(" ", "3"); // 3

		addParam(Global.Translate("Bar 2"), "8"); // 4

		addParam(Global.Translate("Bar 3"), "21"); // 5

		addParam(Global.Translate("Bar 4"), "3"); // 6
		addParam(" ", "14"); // 7

		addParam(Global.Translate("Bar 5"), "14"); // 8
		addParam(" ", "3"); // 9
		addParam(" ", "3"); // 10

		addParam(Global.Translate("Bar 6"), "5"); // 11
		addParam(" ", "8"); // 12
		addParam(" ", "13"); // 13
		addParam(" ", "21"); // 14

	}

	/**
	 * Written by showself from mci.getTI().sType and read by getSName case 6, so the "TB(...)"
	 * label reflects whichever item was drawn last.
	 */
	String sType = "";

	/**
	 * Computes or patches every series, colours the bar lines, then adds the lines to cp.m_rcm in
	 * a fixed order; the addLine order fixes the indices used by mci.getLine(k) on the next
	 * incremental call.
	 */
	public void showself(MenuCmdItem mci) {
		// Ticks the checkbox when isCheck() reports false, so a programmatic draw leaves the menu
		// state consistent with the chart.
		if (!isCheck())
			cbmi.setState(true);
		ChartPanel cp = getCP();
		mci.setHideName(true);

		Vector<FloatTimeInfo> vLine = null, vSSK = null, vSSD2 = null, vSSD = null, vGr1 = null, vGr2 = null, vSK05 = null, vSD05 = null, vHMA = null, vBO1 = null, vBO2 = null, vBO3 = null, vB1_S = null, vB2_G = null, vB3_H = null, vB4_F = null, vB5_S2 = null, vB6_W = null, vW1 = null, vW2 = null, vW3 = null, vW4 = null, vF0 = null, vCombo = null;
		// A colour index of -1 is treated as unset and falls back to palette slots 1 and 5 of
		// cp.crlist.
		int iUpColor = mci.iColorUp, iDownColor = mci.iColorDown;
		if (iUpColor == -1)
			iUpColor = 1;
		if (iDownColor == -1)
			iDownColor = 5;
		Color crUp = cp.crlist[iUpColor], crDown = cp.crlist[iDownColor];
		int i;
		// iType and sType come from the item's settings; sType is kept in the field for labelling.
		int iType = mci.getTI().iType;
		sType = mci.getTI().sType;
		// This SlowD uses fixed settings (5, 3, 1), not user parameters, and its length sets iSize
		// and the length of every createLine template below.
		vSSD = getIndAllValue("SlowD", cp.getSymbol(), cp.getDataSeries(),
				iType, 0, mci, 1, new TriInt(5, 3, 1));
		vBO1 = prepareIndAllValue("Schaff_Trend_Cycle", cp.getSymbol(), cp
				.getDataSeries(), iType, 0, 0, mci, new Vector<FloatTimeInfo>(), null);
		vBO2 = prepareIndAllValue("LRSI", cp.getSymbol(), cp.getDataSeries(),
				iType, 0, 1, mci, new Vector<FloatTimeInfo>(), null);
		// SlowK and SlowD share the Bar 1 settings; with defaults 5, 3, 3 the summed argument is
		// 11, and the settings also go in as a TriInt.
		vSSK = prepareIndAllValue("SlowK", cp.getSymbol(), cp.getDataSeries(),
				iType, mci.getTI().p1() + mci.getTI().p2() + mci.getTI().p3(),
				2, mci, new Vector<FloatTimeInfo>(), new TriInt(mci.getTI().p1(), mci.getTI()
						.p2(), mci.getTI().p3()));
		vSSD2 = prepareIndAllValue("SlowD", cp.getSymbol(), cp.getDataSeries(),
				iType, mci.getTI().p1() + mci.getTI().p2() + mci.getTI().p3(),
				3, mci, new Vector<FloatTimeInfo>(), new TriInt(mci.getTI().p1(), mci.getTI()
						.p2(), mci.getTI().p3()));
		// Both CoG series use the Bar 2 setting p4 (default 8); bar 2's colour compares them bar
		// by bar.
		vGr1 = prepareIndAllValue("CoG1", cp.getSymbol(), cp.getDataSeries(),
				iType, mci.getTI().p4(), 4, mci, new Vector<FloatTimeInfo>(), null);
		vGr2 = prepareIndAllValue("CoG2", cp.getSymbol(), cp.getDataSeries(),
				iType, mci.getTI().p4(), 5, mci, new Vector<FloatTimeInfo>(), null);
		// HMA uses p5 (default 21) and is later compared with each bar's m_fCalc price.
		vHMA = prepareIndAllValue("HMA", cp.getSymbol(), cp.getDataSeries(),
				iType, mci.getTI().p5(), 6, mci, new Vector<FloatTimeInfo>(), null);
		// IFISH gets p6 + p7, 3 + 14 = 17 by default, with the two settings packed as TriInt(p6,
		// p7, 0).
		vF0 = prepareIndAllValue("IFISH", cp.getSymbol(), cp.getDataSeries(),
				iType, mci.getTI().p6() + mci.getTI().p7(), 7, mci,
				new Vector<FloatTimeInfo>(), new TriInt(mci.getTI().p6(), mci.getTI().p7(), 0));
		// A second SlowK/SlowD pair on the Bar 5 settings, 14 + 3 + 3 = 20 by default, feeds bar
		// 5.
		vSK05 = prepareIndAllValue("SlowK", cp.getSymbol(), cp.getDataSeries(),
				iType, mci.getTI().p8() + mci.getTI().p9() + mci.getTI().p10(),
				8, mci, new Vector<FloatTimeInfo>(), new TriInt(mci.getTI().p8(), mci.getTI()
						.p9(), mci.getTI().p10()));
		vSD05 = prepareIndAllValue("SlowD", cp.getSymbol(), cp.getDataSeries(),
				iType, mci.getTI().p8() + mci.getTI().p9() + mci.getTI().p10(),
				9, mci, new Vector<FloatTimeInfo>(), new TriInt(mci.getTI().p8(), mci.getTI()
						.p9(), mci.getTI().p10()));

		// The four WilliamR calls pass identical settings (sum 5 + 8 + 13 + 21 = 47 by default)
		// and differ only in slot 10 to 13; bar 6 uses the sum of all four per bar.
		vW1 = prepareIndAllValue(
				"WilliamR",
				cp.getSymbol(),
				cp.getDataSeries(),
				iType,
				mci.getTI().p11() + mci.getTI().p12() + mci.getTI().p13()
						+ mci.getTI().p14(), 10, mci, new Vector<FloatTimeInfo>(), new TriInt(
						mci.getTI().p11(), mci.getTI().p12(), mci.getTI().p13(), mci.getTI()
								.p14()));
		vW2 = prepareIndAllValue(
				"WilliamR",
				cp.getSymbol(),
				cp.getDataSeries(),
				iType,
				mci.getTI().p11() + mci.getTI().p12() + mci.getTI().p13()
						+ mci.getTI().p14(), 11, mci, new Vector<FloatTimeInfo>(), new TriInt(
						mci.getTI().p11(), mci.getTI().p12(), mci.getTI().p13(), mci.getTI()
								.p14()));
		vW3 = prepareIndAllValue(
				"WilliamR",
				cp.getSymbol(),
				cp.getDataSeries(),
				iType,
				mci.getTI().p11() + mci.getTI().p12() + mci.getTI().p13()
						+ mci.getTI().p14(), 12, mci, new Vector<FloatTimeInfo>(), new TriInt(
						mci.getTI().p11(), mci.getTI().p12(), mci.getTI().p13(), mci.getTI()
								.p14()));
		vW4 = prepareIndAllValue(
				"WilliamR",
				cp.getSymbol(),
				cp.getDataSeries(),
				iType,
				mci.getTI().p11() + mci.getTI().p12() + mci.getTI().p13()
						+ mci.getTI().p14(), 13, mci, new Vector<FloatTimeInfo>(), new TriInt(
						mci.getTI().p11(), mci.getTI().p12(), mci.getTI().p13(), mci.getTI()
								.p14()));

		float f1, f2;

		String sTime = null;
		// Index of the last real bar, skipping advance bars; e.g. 500 values with iAdvBars 10
		// gives iSize 489.
		int iSize = vSSD.size() - cp.iAdvBars - 1;
		if (mci.bUpdate) {
			vBO3 = new Vector<FloatTimeInfo>();
			Vector<FloatTimeInfo> vCombo1 = new Vector<FloatTimeInfo>();
			// Loops over vBO2's length but indexes vBO1 and vSSD with the same i, so both must be
			// at least as long as vBO2.
			for (i = 0; i < vBO2.size(); i++) {
				f1 = ((FloatTimeInfo) vBO1.elementAt(i)).m_fVal;
				// LRSI is scaled by 100 to share the other series' range; e.g. f1 = 60 and LRSI
				// 0.4 give f2 = 40 and a blended value of 50.
				f2 = ((FloatTimeInfo) vBO2.elementAt(i)).m_fVal * 100;
				sTime = ((FloatTimeInfo) vBO1.elementAt(i)).m_sTime;
				vBO3.addElement(new FloatTimeInfo((f1 + f2) / 2, sTime));
				vCombo1.addElement(new FloatTimeInfo((((FloatTimeInfo) vSSD.elementAt(i)).m_fVal
						+ f1 + f2) / 3, sTime));
			}
			// Six bar lines stacked at 117, 114, 111, 108, 105 and 102, three apart and above the
			// 89 and 85 levels, each shaped after vSSD.
			vB1_S = createLine(117, vSSD, new Vector<FloatTimeInfo>());
			vB2_G = createLine(114, vSSD, new Vector<FloatTimeInfo>());
			vB3_H = createLine(111, vSSD, new Vector<FloatTimeInfo>());
			vB4_F = createLine(108, vSSD, new Vector<FloatTimeInfo>());
			vB5_S2 = createLine(105, vSSD, new Vector<FloatTimeInfo>());
			vB6_W = createLine(102, vSSD, new Vector<FloatTimeInfo>());
			float fWavg = 0.0f, fWavgb = 0.0f;
			// Colours bars 0 through iSize only; advance bars past iSize keep whatever colour
			// createLine gave them.
			for (i = 0; i <= iSize; i++) {
				// 1st
				if (((FloatTimeInfo) vSSK.elementAt(i)).m_fVal < ((FloatTimeInfo) vSSD2
						.elementAt(i)).m_fVal)
					((FloatTimeInfo) vB1_S.elementAt(i)).m_Color = crDown; 
				else if (((FloatTimeInfo) vSSK.elementAt(i)).m_fVal > ((FloatTimeInfo) vSSD2
						.elementAt(i)).m_fVal)
					((FloatTimeInfo) vB1_S.elementAt(i)).m_Color = crUp; 
				else
					((FloatTimeInfo) vB1_S.elementAt(i)).m_Color = cp.crlist[2];

				// 2nd
				if (((FloatTimeInfo) vGr1.elementAt(i)).m_fVal < ((FloatTimeInfo) vGr2
						.elementAt(i)).m_fVal)
					((FloatTimeInfo) vB2_G.elementAt(i)).m_Color = crDown;
				else if (((FloatTimeInfo) vGr1.elementAt(i)).m_fVal > ((FloatTimeInfo) vGr2
						.elementAt(i)).m_fVal)
					((FloatTimeInfo) vB2_G.elementAt(i)).m_Color = crUp;
				else
					((FloatTimeInfo) vB2_G.elementAt(i)).m_Color = cp.crlist[2];

				// 3rd
				if (((FloatTimeInfo) vHMA.elementAt(i)).m_fVal < cp
						.getDataSeries().getData(i).m_fCalc)
					((FloatTimeInfo) vB3_H.elementAt(i)).m_Color = crUp;
				else if (((FloatTimeInfo) vHMA.elementAt(i)).m_fVal > cp
						.getDataSeries().getData(i).m_fCalc)
					((FloatTimeInfo) vB3_H.elementAt(i)).m_Color = crDown;
				else
					((FloatTimeInfo) vB3_H.elementAt(i)).m_Color = cp.crlist[2];

				// 5th
				if (((FloatTimeInfo) vSK05.elementAt(i)).m_fVal < ((FloatTimeInfo) vSD05
						.elementAt(i)).m_fVal)
					((FloatTimeInfo) vB5_S2.elementAt(i)).m_Color = crDown;
				else if (((FloatTimeInfo) vSK05.elementAt(i)).m_fVal > ((FloatTimeInfo) vSD05
						.elementAt(i)).m_fVal)
					((FloatTimeInfo) vB5_S2.elementAt(i)).m_Color = crUp;
				else
					((FloatTimeInfo) vB5_S2.elementAt(i)).m_Color = cp.crlist[2];

				// Bars 4 and 6 compare each bar with the one before, so they start at i = 1 and
				// bar 0 of those lines keeps its createLine colour.
				if (i != 0) {
					// 4th
					if (((FloatTimeInfo) vF0.elementAt(i)).m_fVal < ((FloatTimeInfo) vF0
							.elementAt(i - 1)).m_fVal)
						((FloatTimeInfo) vB4_F.elementAt(i)).m_Color = crDown;
					else if (((FloatTimeInfo) vF0.elementAt(i)).m_fVal > ((FloatTimeInfo) vF0
							.elementAt(i - 1)).m_fVal)
						((FloatTimeInfo) vB4_F.elementAt(i)).m_Color = crUp;
					else
						((FloatTimeInfo) vB4_F.elementAt(i)).m_Color = cp.crlist[2];

					// 6th
					fWavg = ((FloatTimeInfo) vW1.elementAt(i)).m_fVal	+ ((FloatTimeInfo) vW2.elementAt(i)).m_fVal
							+ ((FloatTimeInfo) vW3.elementAt(i)).m_fVal	+ ((FloatTimeInfo) vW4.elementAt(i)).m_fVal;
					// Previous-bar sum of the four WilliamR values, compared with the current sum
					// to pick the bar 6 colour.
					fWavgb = ((FloatTimeInfo) vW1.elementAt(i - 1)).m_fVal
							+ ((FloatTimeInfo) vW2.elementAt(i - 1)).m_fVal 
							+ ((FloatTimeInfo) vW3.elementAt(i - 1)).m_fVal 
							+ ((FloatTimeInfo) vW4.elementAt(i - 1)).m_fVal;
					// A rising sum colours up; e.g. -180 now against -200 before gives crUp, and
					// an exact tie gives cp.crlist[2].
					if (fWavg < fWavgb)
						((FloatTimeInfo) vB6_W.elementAt(i)).m_Color = crDown;
					else if (fWavg > fWavgb)
						((FloatTimeInfo) vB6_W.elementAt(i)).m_Color = crUp;
					else
						((FloatTimeInfo) vB6_W.elementAt(i)).m_Color = cp.crlist[2];
				}
			}
			sTime = null;
		} else {
			// Same last-real-bar index as above, recomputed for the incremental path.
			iSize = vSSD.size() - cp.iAdvBars - 1;
			FloatTimeInfo fti;
			f1 = ((FloatTimeInfo) vBO1.elementAt(iSize)).m_fVal;
			f2 = ((FloatTimeInfo) vBO2.elementAt(iSize)).m_fVal * 100;
			float fWavg = ((FloatTimeInfo) vW1.elementAt(iSize)).m_fVal	+ ((FloatTimeInfo) vW2.elementAt(iSize)).m_fVal 
					+ ((FloatTimeInfo) vW3.elementAt(iSize)).m_fVal + ((FloatTimeInfo) vW4.elementAt(iSize)).m_fVal;
			// Reads bar iSize - 1, so this path needs at least two real bars.
			float fWavgb = ((FloatTimeInfo) vW1.elementAt(iSize - 1)).m_fVal + ((FloatTimeInfo) vW2.elementAt(iSize - 1)).m_fVal
					+ ((FloatTimeInfo) vW3.elementAt(iSize - 1)).m_fVal	+ ((FloatTimeInfo) vW4.elementAt(iSize - 1)).m_fVal;

			// Check if a new bar has been created in the charting.
			// if so, all the tics for this bar must be added, otherwise only
			// update the existing tic
			if (!mci.sPreBarTimeBeforeCurrentTick.equalsIgnoreCase(((ChartTickInfo) cp
					.getDataSeries().GV().elementAt(iSize - 1)).m_sTime)) {
				// A new bar has started: inserting at iSize + 1 and then removing element 0 keeps
				// the line length fixed and lands the new value at iSize. For example, with length
				// 500 and iSize 499, the insert goes to 500 and the removal shifts it back to 499.
				mci.getLine(0).getLine().add(iSize + 1,
						new FloatTimeInfo((f1 + f2) / 2, (((ChartTickInfo) cp
								.getDataSeries().GV().elementAt(iSize)).m_sTime)));
				mci.getLine(0).getLine().remove(0);

				// The combined value averages SlowD with f1 and f2; e.g. (30 + 60 + 40) / 3 is
				// about 43.33.
				mci.getLine(2).getLine().add(
						iSize + 1,
						new FloatTimeInfo((((FloatTimeInfo) vSSD.elementAt(iSize)).m_fVal
								+ f1 + f2)
								/ 3,
								(((ChartTickInfo) cp.getDataSeries().GV().elementAt(iSize)).m_sTime)));
				mci.getLine(2).getLine().remove(0);

				// Uses the same 117 level as the rebuild path, so the shifted line stays flat at
				// its row.
				fti = new FloatTimeInfo(117, (((ChartTickInfo) cp
						.getDataSeries().GV().elementAt(iSize)).m_sTime));
				if (((FloatTimeInfo) vSSK.elementAt(iSize)).m_fVal < ((FloatTimeInfo) vSSD2
						.elementAt(iSize)).m_fVal)
					fti.m_Color = crDown; 
				else if (((FloatTimeInfo) vSSK.elementAt(iSize)).m_fVal > ((FloatTimeInfo) vSSD2
						.elementAt(iSize)).m_fVal)
					fti.m_Color = crUp; 
				else
					fti.m_Color = cp.crlist[2]; 

				mci.getLine(8).getLine().add(iSize + 1, fti);
				mci.getLine(8).getLine().remove(0);

				fti = new FloatTimeInfo(114, (((ChartTickInfo) cp.getDataSeries().GV().elementAt(iSize)).m_sTime));
				if (((FloatTimeInfo) vGr1.elementAt(iSize)).m_fVal < ((FloatTimeInfo) vGr2.elementAt(iSize)).m_fVal)
					fti.m_Color = crDown; 
				else if (((FloatTimeInfo) vGr1.elementAt(iSize)).m_fVal > ((FloatTimeInfo) vGr2.elementAt(iSize)).m_fVal)
					fti.m_Color = crUp; 
				else
					fti.m_Color = cp.crlist[2]; 

				mci.getLine(9).getLine().add(iSize + 1, fti);
				mci.getLine(9).getLine().remove(0);

				fti = new FloatTimeInfo(111, (((ChartTickInfo) cp.getDataSeries().GV().elementAt(iSize)).m_sTime));
				// The incremental HMA check compares against the last element of the data series,
				// not against bar iSize.
				if (((FloatTimeInfo) vHMA.elementAt(iSize)).m_fVal < ((ChartTickInfo) cp.getDataSeries().GV().lastElement()).m_fCalc)
					fti.m_Color = crUp; 
				else if (((FloatTimeInfo) vHMA.elementAt(iSize)).m_fVal > ((ChartTickInfo) cp.getDataSeries().GV().lastElement()).m_fCalc)
					fti.m_Color = crDown; 
				else
					fti.m_Color = cp.crlist[2]; 

				mci.getLine(10).getLine().add(iSize + 1, fti);
				mci.getLine(10).getLine().remove(0);

				fti = new FloatTimeInfo(108, (((ChartTickInfo) cp.getDataSeries().GV().elementAt(iSize)).m_sTime));
				// IFISH direction against the previous bar, as in the rebuild path's bar 4.
				if (((FloatTimeInfo) vF0.elementAt(iSize)).m_fVal < ((FloatTimeInfo) vF0.elementAt(iSize - 1)).m_fVal)
					fti.m_Color = crDown; 
				else if (((FloatTimeInfo) vF0.elementAt(iSize)).m_fVal > ((FloatTimeInfo) vF0.elementAt(iSize - 1)).m_fVal)
					fti.m_Color = crUp; 
				else
					fti.m_Color = cp.crlist[2]; 

				mci.getLine(11).getLine().add(iSize + 1, fti);
				mci.getLine(11).getLine().remove(0);

				fti = new FloatTimeInfo(105, (((ChartTickInfo) cp	.getDataSeries().GV().elementAt(iSize)).m_sTime));
				if (((FloatTimeInfo) vSK05.elementAt(iSize)).m_fVal < ((FloatTimeInfo) vSD05
						.elementAt(iSize)).m_fVal)
					fti.m_Color = crDown;
				else if (((FloatTimeInfo) vSK05.elementAt(iSize)).m_fVal > ((FloatTimeInfo) vSD05
						.elementAt(iSize)).m_fVal)
					fti.m_Color = crUp; 
				else
					fti.m_Color = cp.crlist[2]; 

				mci.getLine(12).getLine().add(iSize + 1, fti);
				mci.getLine(12).getLine().remove(0);

				fti = new FloatTimeInfo(102, (((ChartTickInfo) cp	.getDataSeries().GV().elementAt(iSize)).m_sTime));
				// Uses the WilliamR sums computed before the new-bar check, so both branches
				// colour bar 6 from the same numbers.
				if (fWavg < fWavgb)
					fti.m_Color = crDown;
				else if (fWavg > fWavgb)
					fti.m_Color = crUp;
				else
					fti.m_Color = cp.crlist[2];

				mci.getLine(13).getLine().add(iSize + 1, fti);
				mci.getLine(13).getLine().remove(0);

				// Sync the line info (i.e time) with the calculation vectors
				for (i = vSSD.size() - 1; i > 0; i--) {
					((FloatTimeInfo) mci.getLine(0).getLine().elementAt(i)).m_sTime = ((FloatTimeInfo) vSSD.elementAt(i)).m_sTime;
					((FloatTimeInfo) mci.getLine(2).getLine().elementAt(i)).m_sTime = ((FloatTimeInfo) vSSD.elementAt(i)).m_sTime;
				}
			} else {
				((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iSize)).m_fVal = (f1 + f2) / 2;
				((FloatTimeInfo) mci.getLine(2).getLine().elementAt(iSize)).m_fVal = (((FloatTimeInfo) vSSD
						.elementAt(iSize)).m_fVal + f1 + f2) / 3;

				// Same bar: values and colours are rewritten in place at iSize with no shifting,
				// because the bar is still forming.
				if (((FloatTimeInfo) vSSK.elementAt(iSize)).m_fVal < ((FloatTimeInfo) vSSD2
						.elementAt(iSize)).m_fVal)
					((FloatTimeInfo) mci.getLine(8).getLine().elementAt(iSize)).m_Color = crDown; 
				else if (((FloatTimeInfo) vSSK.elementAt(iSize)).m_fVal > ((FloatTimeInfo) vSSD2
						.elementAt(iSize)).m_fVal)
					((FloatTimeInfo) mci.getLine(8).getLine().elementAt(iSize)).m_Color = crUp; 
				else
					((FloatTimeInfo) mci.getLine(8).getLine().elementAt(iSize)).m_Color = cp.crlist[2]; 

				if (((FloatTimeInfo) vGr1.elementAt(iSize)).m_fVal < ((FloatTimeInfo) vGr2.elementAt(iSize)).m_fVal)
					((FloatTimeInfo) mci.getLine(9).getLine().elementAt(iSize)).m_Color = crDown;
				else if (((FloatTimeInfo) vGr1.elementAt(iSize)).m_fVal > ((FloatTimeInfo) vGr2.elementAt(iSize)).m_fVal)
					((FloatTimeInfo) mci.getLine(9).getLine().elementAt(iSize)).m_Color = crUp; 
				else
					((FloatTimeInfo) mci.getLine(9).getLine().elementAt(iSize)).m_Color = cp.crlist[2]; 

				if (((FloatTimeInfo) vHMA.elementAt(iSize)).m_fVal < ((ChartTickInfo) cp
						.getDataSeries().GV().lastElement()).m_fCalc)
					((FloatTimeInfo) mci.getLine(10).getLine().elementAt(iSize)).m_Color = crUp; 
				else if (((FloatTimeInfo) vHMA.elementAt(iSize)).m_fVal > ((ChartTickInfo) cp
						.getDataSeries().GV().lastElement()).m_fCalc)
					((FloatTimeInfo) mci.getLine(10).getLine().elementAt(iSize)).m_Color = crDown;
				else
					((FloatTimeInfo) mci.getLine(10).getLine().elementAt(iSize)).m_Color = cp.crlist[2];

				if (((FloatTimeInfo) vF0.elementAt(iSize)).m_fVal < ((FloatTimeInfo) vF0
						.elementAt(iSize - 1)).m_fVal)
					((FloatTimeInfo) mci.getLine(11).getLine().elementAt(iSize)).m_Color = crDown;
				else if (((FloatTimeInfo) vF0.elementAt(iSize)).m_fVal > ((FloatTimeInfo) vF0
						.elementAt(iSize - 1)).m_fVal)
					((FloatTimeInfo) mci.getLine(11).getLine().elementAt(iSize)).m_Color = crUp;
				else
					((FloatTimeInfo) mci.getLine(11).getLine().elementAt(iSize)).m_Color = cp.crlist[2];

				if (((FloatTimeInfo) vSK05.elementAt(iSize)).m_fVal < ((FloatTimeInfo) vSD05
						.elementAt(iSize)).m_fVal)
					((FloatTimeInfo) mci.getLine(12).getLine().elementAt(iSize)).m_Color = crDown;
				else if (((FloatTimeInfo) vSK05.elementAt(iSize)).m_fVal > ((FloatTimeInfo) vSD05
						.elementAt(iSize)).m_fVal)
					((FloatTimeInfo) mci.getLine(12).getLine().elementAt(iSize)).m_Color = crUp;
				else
					((FloatTimeInfo) mci.getLine(12).getLine().elementAt(iSize)).m_Color = cp.crlist[2];

				if (fWavg < fWavgb)
					((FloatTimeInfo) mci.getLine(13).getLine().elementAt(iSize)).m_Color = crDown;
				else if (fWavg > fWavgb)
					((FloatTimeInfo) mci.getLine(13).getLine().elementAt(iSize)).m_Color = crUp;
				else
					((FloatTimeInfo) mci.getLine(13).getLine().elementAt(iSize)).m_Color = cp.crlist[2];
				
			}
			// Points the drawing vectors at mci's patched lines so the addLine calls below serve
			// both paths.
			vBO3 = mci.getLine(0).getLine();
			vCombo = mci.getLine(2).getLine();
			vB1_S = mci.getLine(8).getLine();
			vB2_G = mci.getLine(9).getLine();
			vB3_H = mci.getLine(10).getLine();
			vB4_F = mci.getLine(11).getLine();
			vB5_S2 = mci.getLine(12).getLine();
			vB6_W = mci.getLine(13).getLine();

		}

		// Slot order from here to the end must match getSName's indices 0 to 13 and the getLine(k)
		// calls above; reordering breaks the incremental path.
		AddLine al = cp.m_rcm.addLine(vBO3, getSName2(mci, 0), 5, mci);

		// vSSD is drawn directly as slot 1.
		al = cp.m_rcm.addLine(vSSD, getSName2(mci, 1), 0, mci);
		
		// Upper levels: 89 thick, 85 dotted.
		vLine = createLine(89, vSSD, new Vector<FloatTimeInfo>());
		al = cp.m_rcm.addLine(vLine, getSName2(mci, 2), 0, mci);
		al.setThick(2);
		vLine = createLine(85, vSSD, new Vector<FloatTimeInfo>());
		al = cp.m_rcm.addLine(vLine, getSName2(mci, 3), 2, mci);
		al.setDotLength(2);
		al.setDrawType(6);

		// Lower levels: 11 thick, 15 dotted, mirroring the upper pair.
		vLine = createLine(11, vSSD, new Vector<FloatTimeInfo>());
		al = cp.m_rcm.addLine(vLine, getSName2(mci, 4), 0, mci);
		al.setThick(2);
		vLine = createLine(15, vSSD, new Vector<FloatTimeInfo>());
		al = cp.m_rcm.addLine(vLine, getSName2(mci, 5), 2, mci);
		al.setDotLength(2);
		al.setDrawType(6);

		// Mid level at 50, labelled with sType through getSName case 6.
		vLine = createLine(50, vSSD, new Vector<FloatTimeInfo>());
		al = cp.m_rcm.addLine(vLine, getSName2(mci, 6), 5, mci);
		al.setThick(2);
		
		// Base level at 0.
		vLine = createLine(0, vSSD, new Vector<FloatTimeInfo>());
		al = cp.m_rcm.addLine(vLine, getSName2(mci, 7), 5, mci);
		al.setThick(2);

		// The six bar lines are drawn thickest so each row reads as a coloured strip.
		al = cp.m_rcm.addLine(vB1_S, getSName2(mci, 8), 5, mci);
		al.setThick(4);
		al = cp.m_rcm.addLine(vB2_G, getSName2(mci, 9), 5, mci);
		al.setThick(4);
		al = cp.m_rcm.addLine(vB3_H, getSName2(mci, 10), 5, mci);
		al.setThick(4);
		al = cp.m_rcm.addLine(vB4_F, getSName2(mci, 11), 5, mci);
		al.setThick(4);
		al = cp.m_rcm.addLine(vB5_S2, getSName2(mci, 12), 5, mci);
		al.setThick(4);
		
		al = cp.m_rcm.addLine(vB6_W, getSName2(mci, 13), 5, mci);
		al.setThick(4);

		// Saves the time of the second-to-last data bar. On the next call it is compared with bar
		// iSize - 1, and the two match when the data series and vSSD have the same length and
		// iAdvBars is 0.
		super.getMci(mci).sPreBarTimeBeforeCurrentTick = cp.getDataSeries()
				.getTime(cp.getDataSeries().GV().size() - 2);
		// Drops local references once the lines have been handed to the chart.
		al = null;
		vCombo = null;
		vBO3 = null;
		vBO2 = null;
		vBO1 = null;
		vSSD = null;
		sTime = null;
		vLine = null;
		cp = null;
	}

	// Name for the line in the chart
	public String getSName(MenuCmdItem mci, int iline) {
		// Returns null for any index outside 0 to 13.
		String s = null;
		switch (iline) {
		case 0:
			s = "LateBreak";
			break;
		case 1:
			s = "LCWave";
			break;
		case 2:
			s = "OB";
			break;
		case 3:
			s = "OB2";
			break;
		case 4:
			s = "OS";
			break;
		case 5:
			s = "OS2";
			break;
		case 6:
			// The only name that changes, taking the sType stored by the last showself.
			s = "TB(" + sType + ")";
			break;
		case 7:
			s = "Bottom";
			break;
		case 8:
			s = "B1_S";
			break;
		case 9:
			s = "B2_G";
			break;
		case 10:
			s = "B3_H";
			break;
		case 11:
			s = "B4_F";
			break;
		case 12:
			s = "B5_S2";
			break;
		case 13:
			s = "B6_W";
			break;
		}

		return s;
	}

	// Unchecking the menu item removes the pip club line; checking it runs the menu command
	public void itemStateChanged(ItemEvent e) {
		// Unticking removes the indicator from the chart and repaints. It returns early if there
		// is no first menu item or it is null.
		if (!((CheckboxMenuItem) e.getSource()).getState()) {
			if (menuitems.isEmpty() || menuitems.firstElement() == null)
				return;
			((MenuCmdItem) menuitems.firstElement()).removePipClubItem();
			// Repaints so the removed lines disappear right away.
			getCP().threadPaint();
		} else
			doMenu();
	}
}
