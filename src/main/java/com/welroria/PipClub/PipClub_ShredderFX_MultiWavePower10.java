/*
 * Draws an oscillator line plus five reference lines for the current chart. An RSI series (vFR1)
 * always supplies the bar times and length. When the item's type is 26, each point is the mean of
 * vFR1 and the average of four other indicators, coloured up or down against the previous bar. For
 * any other type the line is a flat 50. On full updates the line is rebuilt; otherwise only the
 * newest point is patched. The stored previous-bar time links each call to the next.
 */
package com.welroria.PipClub;

import com.welroria.AddLine;
import com.welroria.ChartDataSeries;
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

public class PipClub_ShredderFX_MultiWavePower10 extends SubMenuCmd implements ItemListener
{
	public PipClub_ShredderFX_MultiWavePower10()
	{
		super("PipClub_ShredderFX_MultiWavePower10", "MultiWave", false);

		sPipClubIndicatorName = "MultiWave-Power10";
		addParam("MultiWave", "10");
	}

	public void showself(MenuCmdItem mci)
	{
		if (!isCheck())
			cbmi.setState(true);
		ChartPanel cp = getCP();
		mci.setHideName(true);

		Vector vData = getChartData(mci);

		String sTime = null;

		int i = 0;

		String sTimeLast = null;

		Vector vFR1 = null;
		Vector vFin1 = null;

		// iLast marks the last bar before the cp.iAdvBars trailing entries and is used by both
		// branches.
		vFR1 = prepareIndAllValue("RSI", cp.getSymbol(), cp.getDataSeries(), 110, 3, 0, mci, new Vector(), null);
		int iLast = vFR1.size() - cp.iAdvBars - 1;

		// A colour index of -1 means unset and falls back to crlist entries 2 for up and 5 for
		// down.
		int iUpColor = mci.iColorUp;
		int iDownColor = mci.iColorDown;
		if (iUpColor == -1)
			iUpColor = 2;
		if (iDownColor == -1)
			iDownColor = 5;
		Color crUp = cp.crlist[iUpColor];
		Color crDown = cp.crlist[iDownColor];

		int iType = mci.getTI().p1();

		// For any type other than 26 the main line is a constant 50 at every vFR1 time.
		if (iType != 26)
		{
			vFin1 = new Vector();
			for (i = 0; i < vFR1.size(); i++)
			{
				sTime = ((FloatTimeInfo) vFR1.elementAt(i)).m_sTime;

				vFin1.add(new FloatTimeInfo(50f, sTime));
			}
		}
		else
		{

			// These four series fill slots 1 to 4 and are indexed by vFR1's positions.
			Vector vFVR1 = prepareIndAllValue("RSI", cp.getSymbol(), cp.getDataSeries(), 205, 3, 1, mci, new Vector(), null);
			Vector vFVR2 = prepareIndAllValue("SRSI", cp.getSymbol(), cp.getDataSeries(), 205, 3, 2, mci, new Vector(), null);
			Vector vFVSSD = prepareIndAllValue("SlowD", cp.getSymbol(), cp.getDataSeries(), 205, 0, 3, mci, new Vector(), new TriInt(5, 3, 3));
			Vector vFVBO1 = prepareIndAllValue("Schaff_Trend_Cycle", cp.getSymbol(), cp.getDataSeries(), 205, 0, 4, mci, new Vector(), new TriInt(3, 55, 89));

			float avgCur = 0;
			float avgPrev = 0;

			float fFin1 = 0;
			float fFin2 = 0;
			float fFR1 = 0;
			float fFR1b = 0;

			if (mci.bUpdate)
			{
				vFin1 = new Vector();

				for (i = 0; i < vFR1.size(); i++)
				{
					sTime = ((FloatTimeInfo) vFR1.elementAt(i)).m_sTime;
					fFR1 = ((FloatTimeInfo) vFR1.elementAt(i)).m_fVal;

					float valA = ((FloatTimeInfo) vFVR1.elementAt(i)).m_fVal;
					float valB = ((FloatTimeInfo) vFVR2.elementAt(i)).m_fVal;
					float valC = ((FloatTimeInfo) vFVSSD.elementAt(i)).m_fVal;
					float valD = ((FloatTimeInfo) vFVBO1.elementAt(i)).m_fVal;
					// With component values 60, 40, 70 and 30 the average is 50, and with an RSI
					// of 70 the plotted value is (50 + 70) / 2 = 60.
					avgCur = (valA + valB + valC + valD) / 4;
					fFin1 = (avgCur + fFR1) / 2;

					vFin1.add(new FloatTimeInfo(fFin1, sTime));

					if (i > 0)
					{
						valA = ((FloatTimeInfo) vFVR1.elementAt(i - 1)).m_fVal;
						valB = ((FloatTimeInfo) vFVR2.elementAt(i - 1)).m_fVal;
						valC = ((FloatTimeInfo) vFVSSD.elementAt(i - 1)).m_fVal;
						valD = ((FloatTimeInfo) vFVBO1.elementAt(i - 1)).m_fVal;
						avgCur = (valA + valB + valC + valD) / 4;
						fFR1b = ((FloatTimeInfo) vFR1.elementAt(i - 1)).m_fVal;
						fFin2 = (avgCur + fFR1b) / 2;

						// Ties count as up; bar 0 has no predecessor and keeps its default colour.
						if (fFin1 >= fFin2)
							((FloatTimeInfo) vFin1.elementAt(i)).m_Color = crUp;
						else
							((FloatTimeInfo) vFin1.elementAt(i)).m_Color = crDown;
					}
				}
			}
			else
			{
				// This path reads bar iLast-1, so it needs iLast to be at least 1.
				iLast = vFR1.size() - cp.iAdvBars - 1;
				avgCur = (((FloatTimeInfo) vFVR1.elementAt(iLast)).m_fVal + ((FloatTimeInfo) vFVR2.elementAt(iLast)).m_fVal + ((FloatTimeInfo) vFVSSD.elementAt(iLast)).m_fVal + ((FloatTimeInfo) vFVBO1.elementAt(iLast)).m_fVal) / 4;
				avgPrev = (((FloatTimeInfo) vFVR1.elementAt(iLast - 1)).m_fVal + ((FloatTimeInfo) vFVR2.elementAt(iLast - 1)).m_fVal + ((FloatTimeInfo) vFVSSD.elementAt(iLast - 1)).m_fVal + ((FloatTimeInfo) vFVBO1.elementAt(iLast - 1)).m_fVal) / 4;
				fFR1 = ((FloatTimeInfo) vFR1.elementAt(iLast)).m_fVal;
				fFR1b = ((FloatTimeInfo) vFR1.elementAt(iLast - 1)).m_fVal;

				// get last and last-1
				fFin1 = (avgCur + fFR1) / 2;
				fFin2 = (avgPrev + fFR1b) / 2;

				sTime = ((ChartTickInfo) cp.getDataSeries().GV().elementAt(iLast - 1)).m_sTime;

				// check if the prev bar is completely formed
				if (mci.sPreBarTimeBeforeCurrentTick.equalsIgnoreCase(sTime))
				{
					sTimeLast = ((ChartTickInfo) vData.elementAt(iLast)).m_sTime;
					((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iLast)).m_sTime = sTimeLast;
					((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iLast)).m_fVal = fFin1;
				}
				else
				{
					sTime = ((ChartTickInfo) cp.getDataSeries().GV().elementAt(iLast)).m_sTime;
					mci.getLine(0).getLine().add(iLast + 1, new FloatTimeInfo(fFin1, sTime));
					mci.getLine(0).getLine().remove(0);
				}

				// The colouring rule is the same as in the full rebuild: ties count as up.
				if (iLast > 0)
				{
					if (fFin1 >= fFin2)
						((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iLast)).m_Color = crUp;
					else
						((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iLast)).m_Color = crDown;
				}

				vFin1 = mci.getLine(0).getLine();
			}
		}

		// paint line
		AddLine al = cp.m_rcm.addLine(vFin1, getSName(mci, 0), iUpColor, mci);
		al.setThick(2);

		Vector vLine = null;
		// Each createLine call is passed a fixed value (103, 89, 50, 11 or -3), vFR1 and its own
		// slot, and each result is drawn with its label from getSName.
		vLine = createLine(103, vFR1, 1, mci);
		al = cp.m_rcm.addLine(vLine, getSName(mci, 1), 5, mci);
		al.setThick(2);
		al.setFix(-10, 120);

		vLine = createLine(89, vFR1, 2, mci);
		al = cp.m_rcm.addLine(vLine, getSName(mci, 2), 0, mci);

		vLine = createLine(50, vFR1, 3, mci);
		al = cp.m_rcm.addLine(vLine, getSName(mci, 3), 5, mci);

		vLine = createLine(11, vFR1, 4, mci);
		al = cp.m_rcm.addLine(vLine, getSName(mci, 4), 0, mci);

		vLine = createLine(-3, vFR1, 5, mci);
		al = cp.m_rcm.addLine(vLine, getSName(mci, 5), 5, mci);
		al.setThick(2);

		ChartDataSeries cds = cp.getDataSeries();
		Vector vTicks = cds.GV();
		String sTime2 = cds.getTime(vTicks.size() - 2);
		String sTime3 = ((ChartTickInfo) vTicks.elementAt(iLast)).m_sTime;

		// The saved second-to-last tick time is what the next incremental call compares against.
		super.getMci(mci).sPreBarTimeBeforeCurrentTick = cp.getDataSeries().getTime(cp.getDataSeries().GV().size() - 2);
	}

	public String getSName(MenuCmdItem mci, int i)
	{
		switch (i)
		{
			case 0:
				return "Power10";
			case 1:
				return "Max";
			case 2:
				return "TRENDTOP";
			case 3:
				return "Mid";
			case 4:
				return "TRENDBOTTOM";
			case 5:
				return "Min";

		}
		return null;
	}

	/**
	 * Unchecking removes the first menu item's PipClub drawing unless the list is empty or starts
	 * with null; checking runs doMenu.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		if (!((CheckboxMenuItem) e.getSource()).getState())
		{
			if (menuitems.isEmpty() || menuitems.firstElement() == null)
				return;
			((MenuCmdItem) menuitems.firstElement()).removePipClubItem();
			getCP().threadPaint();
			return;
		}
		doMenu();
	}
}
