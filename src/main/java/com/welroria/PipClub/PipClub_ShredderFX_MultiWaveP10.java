/*
 * Draws a multi-line oscillator panel on a chart from twelve prepared indicator series. Four
 * composite lines are built from stochastic, CoG, RSI-style and WilliamR series, six RSI lines are
 * drawn as they are, and seven constant guide levels are added. showself either rebuilds every
 * composite point when mci.bUpdate is set, or patches only the last real bar in the lines already
 * stored on mci. In that patch path it appends a point and drops the oldest when the bar time
 * recorded on the previous call no longer matches. itemStateChanged ties the checkbox menu item to
 * the panel, showing it through doMenu or removing it and repainting.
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * Serves as its own ItemListener, so ticking or unticking the checkbox menu item shows or removes
 * the panel; getSName supplies the names for slots 0 to 16 that showself fills.
 */
public class PipClub_ShredderFX_MultiWaveP10 extends SubMenuCmd implements
		ItemListener {
	public PipClub_ShredderFX_MultiWaveP10() {
		super("PipClub_ShredderFX_MultiWaveP10", "MultiWave", false);
		this.sPipClubIndicatorName="MultiWave-P10";
	}

	@SuppressWarnings("unchecked")
	public void showself(MenuCmdItem mci) {

		// Ticks the menu checkbox when the command is not already marked checked, so the checkbox
		// matches a panel that is being shown.
		if (!this.isCheck())
			cbmi.setState(true);

		ChartPanel cp = getCP();

		mci.setHideName(true);
		Vector vLine = null;

		// Each prepareIndAllValue call gets its own slot number as its sixth argument (0 to 11)
		// and a fresh Vector. The loops below index all twelve results in step with vSK05, so each
		// must hold at least as many points as vSK05.
		Vector vSK05 = prepareIndAllValue("SlowK", cp.getSymbol(), cp
				.getDataSeries(), cp.getDataSeries().m_iType, 0, 0, mci,
				new Vector(), new TriInt(14,3,3));
		Vector vSD05 = prepareIndAllValue("SlowD", cp.getSymbol(), cp
				.getDataSeries(), cp.getDataSeries().m_iType, 0, 1, mci,
				new Vector(), new TriInt(14,3,3));
		Vector vGV105 = prepareIndAllValue("CoG1", cp.getSymbol(), cp
				.getDataSeries(), cp.getDataSeries().m_iType, 8, 2, mci,
				new Vector(), null);
		Vector vGV205 = prepareIndAllValue("CoG2", cp.getSymbol(), cp
				.getDataSeries(), cp.getDataSeries().m_iType, 8, 3, mci,
				new Vector(), null);

		Vector vR1 = prepareIndAllValue("RSI", cp.getSymbol(), cp
				.getDataSeries(), cp.getDataSeries().m_iType, 3, 4, mci,
				new Vector(), null);
		Vector vR2 = prepareIndAllValue("SRSI", cp.getSymbol(), cp
				.getDataSeries(), cp.getDataSeries().m_iType, 3, 5, mci,
				new Vector(), null);
		Vector vSSD = prepareIndAllValue("SlowD", cp.getSymbol(), cp
				.getDataSeries(), cp.getDataSeries().m_iType, 0, 6, mci,
				new Vector(), new TriInt(5,3,3));
		Vector vBO1 = prepareIndAllValue("Schaff_Trend_Cycle", cp.getSymbol(),
				cp.getDataSeries(), cp.getDataSeries().m_iType, 0, 7, mci,
				new Vector(), new TriInt(3,55,89));
		Vector vW1 = prepareIndAllValue("WilliamR", cp.getSymbol(), cp
				.getDataSeries(), cp.getDataSeries().m_iType, 5, 8, mci,
				new Vector(), null);
		Vector vW2 = prepareIndAllValue("WilliamR", cp.getSymbol(), cp
				.getDataSeries(), cp.getDataSeries().m_iType, 8, 9, mci,
				new Vector(), null);
		Vector vW3 = prepareIndAllValue("WilliamR", cp.getSymbol(), cp
				.getDataSeries(), cp.getDataSeries().m_iType, 13, 10, mci,
				new Vector(), null);
		Vector vW4 = prepareIndAllValue("WilliamR", cp.getSymbol(), cp
				.getDataSeries(), cp.getDataSeries().m_iType, 21, 11, mci,
				new Vector(), null);

		// Index of the last real bar, with advance bars at the end excluded: 100 points and
		// iAdvBars 2 give iSize 97. Only bars up to this index are colored, and the incremental
		// path patches this bar.
		int iSize = vSK05.size() - cp.iAdvBars - 1;

		float f1, f2, f3, f4, f5 = 0,f6=0;
		String sTime = null;

		Vector vAvg05, vAvgGV, vCRS2,vWplot;

		// A full rebuild creates new composite vectors; otherwise the composites are the lines
		// already stored on mci in slots 6 to 9, patched in place.
		if (mci.bUpdate) {
			vAvg05 = new Vector();
			vAvgGV = new Vector();
			vCRS2 = new Vector();
			Vector vWavg=new Vector();
			vWplot=new Vector();
			// Builds the composites bar by bar. Peak1 is the mean of SlowK and SlowD, so 80 and 70
			// give 75, and Peak2 is the mean of CoG1 and CoG2.
			for (int i = 0; i < vSK05.size(); i++) {
				sTime = ((FloatTimeInfo) vSK05.elementAt(i)).m_sTime;
				f1 = ((FloatTimeInfo) vSK05.elementAt(i)).m_fVal;
				f2 = ((FloatTimeInfo) vSD05.elementAt(i)).m_fVal;
				vAvg05.addElement(new FloatTimeInfo((f1 + f2) / 2.0f, sTime));

				f1 = ((FloatTimeInfo) vGV105.elementAt(i)).m_fVal;
				f2 = ((FloatTimeInfo) vGV205.elementAt(i)).m_fVal;
				vAvgGV.addElement(new FloatTimeInfo((f1 + f2) / 2.0f, sTime));

				f1 = ((FloatTimeInfo) vR1.elementAt(i)).m_fVal;
				f2 = ((FloatTimeInfo) vR2.elementAt(i)).m_fVal;
				f3 = ((FloatTimeInfo) vSSD.elementAt(i)).m_fVal;
				f4 = ((FloatTimeInfo) vBO1.elementAt(i)).m_fVal;

				// Peak3 is the plain mean of four series: RSI 60, SRSI 40, SlowD(5,3,3) 50 and
				// Schaff 70 give 55.
				vCRS2.addElement(new FloatTimeInfo((f1 + f2 + f3 + f4) / 4.0f,
						sTime));

				f1 = ((FloatTimeInfo) vW1.elementAt(i)).m_fVal;
				f2 = ((FloatTimeInfo) vW2.elementAt(i)).m_fVal;
				f3= ((FloatTimeInfo) vW3.elementAt(i)).m_fVal;
				f4= ((FloatTimeInfo) vW4.elementAt(i)).m_fVal;
				// vWavg holds the raw sum of the four WilliamR series and is used only to pick
				// Peak4 colors. The plotted vWplot averages this bar's sum with the previous one:
				// sums of -240 and -200 give -220.
				f5=f1 + f2 + f3+f4;
				vWavg.addElement(new FloatTimeInfo(f5,sTime));
				// Bar 0 has no previous sum, so its point is its own sum and vWplot stays as long as vWavg.
				if(i!=0)
				{
					f1 = ((FloatTimeInfo) vW1.elementAt(i-1)).m_fVal;
					f2 = ((FloatTimeInfo) vW2.elementAt(i-1)).m_fVal;
					f3= ((FloatTimeInfo) vW3.elementAt(i-1)).m_fVal;
					f4= ((FloatTimeInfo) vW4.elementAt(i-1)).m_fVal;
					f6=f1 + f2 + f3+f4;
					vWplot.addElement(new FloatTimeInfo((f5+f6)/2.0f,sTime));
				}
				else
					vWplot.addElement(new FloatTimeInfo(f5,sTime));
				
			}

			// Colors run from bar 0 through iSize, so advance bars keep the color each
			// FloatTimeInfo was created with. crlist[1] marks above or rising, crlist[5] marks
			// below or falling, and crlist[2] marks a tie.
			for (int i = 0; i <= iSize; i++) {
				if (((FloatTimeInfo) vSK05.elementAt(i)).m_fVal > ((FloatTimeInfo) vSD05
						.elementAt(i)).m_fVal) {
					((FloatTimeInfo) vAvg05.elementAt(i)).m_Color = cp.crlist[1];
				} else if (((FloatTimeInfo) vSK05.elementAt(i)).m_fVal < ((FloatTimeInfo) vSD05
						.elementAt(i)).m_fVal) {
					((FloatTimeInfo) vAvg05.elementAt(i)).m_Color = cp.crlist[5];
				} else {
					((FloatTimeInfo) vAvg05.elementAt(i)).m_Color = cp.crlist[2];
				}

				if (((FloatTimeInfo) vGV105.elementAt(i)).m_fVal > ((FloatTimeInfo) vGV205
						.elementAt(i)).m_fVal) {
					((FloatTimeInfo) vAvgGV.elementAt(i)).m_Color = cp.crlist[1];
				} else if (((FloatTimeInfo) vGV105.elementAt(i)).m_fVal < ((FloatTimeInfo) vGV205
						.elementAt(i)).m_fVal) {
					((FloatTimeInfo) vAvgGV.elementAt(i)).m_Color = cp.crlist[5];
				} else {
					((FloatTimeInfo) vAvgGV.elementAt(i)).m_Color = cp.crlist[2];
				}
				// Peak3 and Peak4 compare with the previous bar, so bar 0 keeps its default color.
				// Peak3 counts an unchanged value as rising (>=), while Peak4 uses the tie color.
				// Peak4's direction comes from the raw sums in vWavg, not from the smoothed
				// vWplot.
				if (i != 0) {

					if (((FloatTimeInfo) vCRS2.elementAt(i)).m_fVal >= ((FloatTimeInfo) vCRS2
							.elementAt(i - 1)).m_fVal)
						((FloatTimeInfo) vCRS2.elementAt(i)).m_Color = cp.crlist[1];
					else
						((FloatTimeInfo) vCRS2.elementAt(i)).m_Color = cp.crlist[5];
					if(i!=0)
					{
						if(((FloatTimeInfo) vWavg.elementAt(i)).m_fVal>((FloatTimeInfo) vWavg.elementAt(i-1)).m_fVal)
							((FloatTimeInfo) vWplot.elementAt(i)).m_Color = cp.crlist[1];
						else if(((FloatTimeInfo) vWavg.elementAt(i)).m_fVal<((FloatTimeInfo) vWavg.elementAt(i-1)).m_fVal)
							((FloatTimeInfo) vWplot.elementAt(i)).m_Color = cp.crlist[5];
						else
							((FloatTimeInfo) vWplot.elementAt(i)).m_Color = cp.crlist[2];
							
					}
				}
			}

			sTime = null;
		} else {
			// The incremental path also reads bar iSize-1, so it needs iSize of at least 1.
			iSize = vSK05.size() - cp.iAdvBars - 1;
			f1 = ((FloatTimeInfo) vSK05.elementAt(iSize)).m_fVal;
			f2 = ((FloatTimeInfo) vSD05.elementAt(iSize)).m_fVal;

			f3 = ((FloatTimeInfo) vGV105.elementAt(iSize)).m_fVal;
			f4 = ((FloatTimeInfo) vGV205.elementAt(iSize)).m_fVal;

			// f5 and f6 are the Peak3 sums for the last bar and the one before, so f5/4 matches
			// the full rebuild's mean. f5 >= f6 later picks the rising color.
			f5 = ((FloatTimeInfo) vR1.elementAt(iSize)).m_fVal
					+ ((FloatTimeInfo) vR2.elementAt(iSize)).m_fVal
					+ ((FloatTimeInfo) vSSD.elementAt(iSize)).m_fVal
					+ ((FloatTimeInfo) vBO1.elementAt(iSize)).m_fVal;

			f6 = ((FloatTimeInfo) vR1.elementAt(iSize-1)).m_fVal
					+ ((FloatTimeInfo) vR2.elementAt(iSize-1)).m_fVal
					+ ((FloatTimeInfo) vSSD.elementAt(iSize-1)).m_fVal
					+ ((FloatTimeInfo) vBO1.elementAt(iSize-1)).m_fVal;
			
			// f7 and f8 are the WilliamR sums for the last two bars; (f7+f8)/2 reproduces the full
			// rebuild's vWplot value for bar iSize.
			float f7=((FloatTimeInfo) vW1.elementAt(iSize)).m_fVal
			+ ((FloatTimeInfo) vW2.elementAt(iSize)).m_fVal
			+ ((FloatTimeInfo) vW3.elementAt(iSize)).m_fVal
			+ ((FloatTimeInfo) vW4.elementAt(iSize)).m_fVal;
			
			float f8=((FloatTimeInfo) vW1.elementAt(iSize-1)).m_fVal
			+ ((FloatTimeInfo) vW2.elementAt(iSize-1)).m_fVal
			+ ((FloatTimeInfo) vW3.elementAt(iSize-1)).m_fVal
			+ ((FloatTimeInfo) vW4.elementAt(iSize-1)).m_fVal;


			// A new bar is detected when the time stored on the previous call differs from the
			// time of bar iSize-1 in the data series.
			if (!mci.sPreBarTimeBeforeCurrentTick
							.equalsIgnoreCase(((ChartTickInfo) cp.getDataSeries()
									.GV().elementAt(iSize - 1)).m_sTime)) {
				// a new bar has started: append the values and drop the oldest
				mci.getLine(6).getLine().add(
						iSize + 1,
						new FloatTimeInfo((f1 + f2) / 2.0f, ((ChartTickInfo) cp
								.getDataSeries().GV().elementAt(iSize)).m_sTime));
						
				
				// Inserting at iSize+1 and then removing index 0 keeps the line length fixed and
				// leaves the new point at iSize. With 100 points and iSize 99, the point goes in
				// at 100 and shifts back to 99. Points added in this branch get no color
				// assignment here.
				mci.getLine(6).getLine().remove(0);

				mci.getLine(7).getLine().add(
						iSize + 1,
						new FloatTimeInfo((f3 + f4) / 2.0f, ((ChartTickInfo) cp
								.getDataSeries().GV().elementAt(iSize)).m_sTime));

				mci.getLine(7).getLine().remove(0);

				mci.getLine(8).getLine().add(
						iSize + 1,
						new FloatTimeInfo(f5 /
								4.0f, ((ChartTickInfo) cp
								.getDataSeries().GV().elementAt(iSize)).m_sTime));

				mci.getLine(8).getLine().remove(0);
				
				mci.getLine(9).getLine().add(
						iSize + 1,
						new FloatTimeInfo((f7+f8) /
								2.0f,((ChartTickInfo) cp
								.getDataSeries().GV().elementAt(iSize)).m_sTime));

				mci.getLine(9).getLine().remove(0);

				// Copies the vSSD bar times onto the stored lines in slots 0 and 2, from the end
				// down to index 1; index 0 is skipped. Both lines must hold at least vSK05.size()
				// points.
				for (int i = vSK05.size() - 1; i > 0; i--) {
					((FloatTimeInfo) mci.getLine(0).getLine()
							.elementAt(i)).m_sTime = ((FloatTimeInfo) vSSD
							.elementAt(i)).m_sTime;	
					((FloatTimeInfo) mci.getLine(2).getLine()
							.elementAt(i)).m_sTime = ((FloatTimeInfo) vSSD
							.elementAt(i)).m_sTime;	
				}
			} else {

				((FloatTimeInfo) mci.getLine(6).getLine().elementAt(iSize)).m_fVal = (f1 + f2) / 2.0f;
				((FloatTimeInfo) mci.getLine(7).getLine().elementAt(iSize)).m_fVal = (f3 + f4) / 2.0f;
				((FloatTimeInfo) mci.getLine(8).getLine()
						.elementAt(iSize)).m_fVal = f5 / 4.0f;
				((FloatTimeInfo) mci.getLine(9).getLine()
						.elementAt(iSize)).m_fVal = (f7+f8) / 2.0f;

				// On the same bar, the last point's colors follow the full rebuild's rules. Peak2
				// compares f3 and f4, which hold the CoG1 and CoG2 values.
				if (((FloatTimeInfo) vSK05.elementAt(iSize)).m_fVal > ((FloatTimeInfo) vSD05
						.elementAt(iSize)).m_fVal) {
					((FloatTimeInfo) mci.getLine(6).getLine()
							.elementAt(iSize)).m_Color = cp.crlist[1];
				} else if (((FloatTimeInfo) vSK05.elementAt(iSize)).m_fVal < ((FloatTimeInfo) vSD05
						.elementAt(iSize)).m_fVal) {
					((FloatTimeInfo) mci.getLine(6).getLine()
							.elementAt(iSize)).m_Color = cp.crlist[5];
				} else {
					((FloatTimeInfo) mci.getLine(6).getLine()
							.elementAt(iSize)).m_Color = cp.crlist[2];
				}

				if (f3 > f4) {
					((FloatTimeInfo) mci.getLine(7).getLine()
							.elementAt(iSize)).m_Color = cp.crlist[1];
				} else if (f3 < f4) {
					((FloatTimeInfo) mci.getLine(7).getLine()
							.elementAt(iSize)).m_Color = cp.crlist[5];
				} else {
					((FloatTimeInfo) mci.getLine(7).getLine()
							.elementAt(iSize)).m_Color = cp.crlist[2];
				}
				if (f5 >= f6)
					((FloatTimeInfo) mci.getLine(8).getLine()
							.elementAt(iSize)).m_Color = cp.crlist[1];
				else
					((FloatTimeInfo) mci.getLine(8).getLine()
							.elementAt(iSize)).m_Color = cp.crlist[5];
				if(f7>f8)
					((FloatTimeInfo) mci.getLine(9).getLine()
							.elementAt(iSize)).m_Color = cp.crlist[1];
				else if(f7<f8)
					((FloatTimeInfo) mci.getLine(9).getLine()
							.elementAt(iSize)).m_Color = cp.crlist[5];
				else
					((FloatTimeInfo) mci.getLine(9).getLine()
							.elementAt(iSize)).m_Color = cp.crlist[2];

			}

			// The stored lines replace the local vectors, so the addLine calls below draw the
			// patched data.
			vAvg05 = mci.getLine(6).getLine();
			vAvgGV = mci.getLine(7).getLine();
			vCRS2 = mci.getLine(8).getLine();
			vWplot = mci.getLine(9).getLine();
		}

		// vRS30 is drawn as slot 0 and also serves as the template that createLine uses for every
		// guide level.
		Vector vRS30 = getIndAllValue("RSI", cp.getSymbol(), cp
				.getDataSeries(), 230, 3, mci, 0, null);

		// Slot 0 takes its name from getSName2; every other slot takes its name from getSName.
		AddLine al = cp.m_rcm.addLine(vRS30, getSName2(mci, 0), 4, mci);

		al = cp.m_rcm.addLine(getIndAllValue("RSI", cp.getSymbol(),
				cp.getDataSeries(), 546, 3, mci, 1, null), getSName(mci, 1), 1, mci);

		al = cp.m_rcm.addLine(getIndAllValue("RSI", cp.getSymbol(),
				cp.getDataSeries(), 210, 3, mci, 2, null), getSName(mci, 2), 0, mci);
		al.setThick(2);

		al = cp.m_rcm.addLine(getIndAllValue("RSI", cp.getSymbol(),
				cp.getDataSeries(), 205, 3, mci, 3, null), getSName(mci, 3), 3, mci);
		al.setThick(2);

		al = cp.m_rcm.addLine(getIndAllValue("RSI", cp.getSymbol(),
				cp.getDataSeries(), 303, 3, mci, 4, null), getSName(mci, 4), 5, mci);
		al.setThick(2);

		al = cp.m_rcm.addLine(getIndAllValue("RSI", cp.getSymbol(),
				cp.getDataSeries(), 2011, 3, mci, 5, null), getSName(mci, 5), 2, mci);
		al.setThick(2);

		al = cp.m_rcm.addLine(vAvg05, getSName(mci, 6), 5, mci);
		al.setThick(2);
		al = cp.m_rcm.addLine(vAvgGV, getSName(mci, 7), 5, mci);
		al.setThick(2);

		al = cp.m_rcm.addLine(vCRS2, getSName(mci, 8), 5, mci);
		al.setThick(2);
		al = cp.m_rcm.addLine(vWplot,getSName(mci,9),5,mci);
		al.setThick(2);
		// Guide levels are drawn at 100, 89, 60, 50, 40, 11 and -3 in slots 10 to 16. setFix on
		// the Top line gets -10 and 120, a range that encloses every level.
		vLine = createLine(100, vRS30, 10, mci);
		al = cp.m_rcm.addLine(vLine, getSName(mci, 10), 5, mci);
		al.setThick(2);
		al.setFix(-10.0f, 120.0f);
		vLine = createLine(89, vRS30, 11, mci);
		al = cp.m_rcm.addLine(vLine, getSName(mci, 11), 0, mci);

		vLine = createLine(60, vRS30, 12, mci);
		al = cp.m_rcm.addLine(vLine, getSName(mci, 12), 0, mci);

		vLine = createLine(50, vRS30, 13, mci);
		al = cp.m_rcm.addLine(vLine, getSName(mci, 13), 5, mci);

		vLine = createLine(40, vRS30, 14, mci);
		al = cp.m_rcm.addLine(vLine, getSName(mci, 14), 0, mci);

		vLine = createLine(11, vRS30, 15, mci);
		al = cp.m_rcm.addLine(vLine, getSName(mci, 15), 0, mci);

		vLine = createLine(-3, vRS30, 16, mci);
		al = cp.m_rcm.addLine(vLine, getSName(mci, 16), 5, mci);
		al.setThick(2);

		// Stores the time of the next-to-last bar, which the next incremental call compares with
		// the time of bar iSize-1 to tell a new bar from another tick on the same bar.
		super.getMci(mci).sPreBarTimeBeforeCurrentTick = cp.getDataSeries()
				.getTime(cp.getDataSeries().GV().size() - 2);
		al = null;
		vWplot = null;
		vCRS2 = null;
		vAvgGV = null;
		vAvg05 = null;
		vRS30 = null;
		sTime = null;
		vLine = null;
		cp = null;
	}

	/**
	 * Maps slot indexes 0 to 16 to display names; mci is not used, and any other index returns
	 * null.
	 */
	public String getSName(MenuCmdItem mci, int index) {

		switch (index) {

		case 0:
			return "PrimaryWave";
		case 1:
			return "240Wave";
		case 2:
			return "DecaWave";
		case 3:
			return "SubWave";
		case 4:
			return "MiniWave";
		case 5:
			return "MicroWave";
		case 6:
			return "Peak1";
		case 7:
			return "Peak2";
		case 8:
			return "Peak3";
		case 9:
			return "Peak4";
		case 10:
			return "Top";
		case 11:
			return "SellHere";
		case 12:
			return "OB2";
		case 13:
			return "Mid";
		case 14:
			return "OS2";
		case 15:
			return "BuyHere";
		case 16:
			return "Bottom";
		}
		return null;
	}

	public void itemStateChanged(ItemEvent e) {

		// Unticking removes the panel through the first menu item and repaints the chart; ticking
		// shows the panel again through doMenu.
		if (!((CheckboxMenuItem) e.getSource()).getState()) {
			// firstElement throws NoSuchElementException on an empty Vector; this test returns
			// early only when the first element is null.
			if (((MenuCmdItem) menuitems.firstElement()) == null)
				return;
			((MenuCmdItem) menuitems.firstElement()).removePipClubItem();
			getCP().threadPaint();
		} else
			this.doMenu();

	}
}
