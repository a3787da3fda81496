/*
 * Plots a smoothed line built from four Williams %R series for the current chart. It sums the four
 * series bar by bar, plots the mean of each bar's sum and the previous bar's sum, and colours each
 * point by whether the sum rose, fell or stayed flat. When mci.bUpdate is set the whole line is
 * rebuilt; otherwise only the newest point of the existing line is patched. The time stored in
 * sPreBarTimeBeforeCurrentTick at the end of showself is read by the next incremental call to tell
 * a still-forming bar from a new one.
 */
package com.welroria.PipClub;

import com.welroria.AddLine;
import com.welroria.ChartPanel;
import com.welroria.ChartTickInfo;
import com.welroria.FloatTimeInfo;
import com.welroria.MenuCmdItem;
import com.welroria.SubMenuCmd;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public class PipClub_ShredderFX_MultiWavePeak4 extends SubMenuCmd implements ItemListener
{
	public PipClub_ShredderFX_MultiWavePeak4()
	{
		super("PipClub_ShredderFX_MultiWavePPeak4", "MultiWave", false);

		sPipClubIndicatorName = "MultiWave-Peak4";
	}

	public void showself(MenuCmdItem mci)
	{
		if (!isCheck())
			cbmi.setState(true);
		ChartPanel cp = getCP();
		mci.setHideName(true);

		// The four series are requested with parameters 5, 8, 13 and 21 in slots 0 to 3; the loops
		// below index them all by vW1's positions, so they rely on the other three being at least
		// as long.
		Vector vW1 = prepareIndAllValue("WilliamR", cp.getSymbol(), cp.getDataSeries(), cp.getDataSeries().m_iType, 5, 0, mci, new Vector(), null);
		Vector vW2 = prepareIndAllValue("WilliamR", cp.getSymbol(), cp.getDataSeries(), cp.getDataSeries().m_iType, 8, 1, mci, new Vector(), null);
		Vector vW3 = prepareIndAllValue("WilliamR", cp.getSymbol(), cp.getDataSeries(), cp.getDataSeries().m_iType, 13, 2, mci, new Vector(), null);
		Vector vW4 = prepareIndAllValue("WilliamR", cp.getSymbol(), cp.getDataSeries(), cp.getDataSeries().m_iType, 21, 3, mci, new Vector(), null);

		String sTime;
		Vector vWavg;

		// iSize is the last bar before the cp.iAdvBars trailing entries; for 100 values and 5
		// advance bars it is 94.
		int iSize = vW1.size() - cp.iAdvBars - 1;
		float sumCur = 0;
		float sumPrev = 0;

		sTime = null;
		Vector vWplot;
		if (mci.bUpdate)
		{
			vWavg = new Vector();
			vWplot = new Vector();

			for (int i = 0; i < vW1.size(); i++)
			{
				sTime = ((FloatTimeInfo) vW1.elementAt(i)).m_sTime;

				float wv1 = ((FloatTimeInfo) vW1.elementAt(i)).m_fVal;
				float wv2 = ((FloatTimeInfo) vW2.elementAt(i)).m_fVal;
				float wv3 = ((FloatTimeInfo) vW3.elementAt(i)).m_fVal;
				float wv4 = ((FloatTimeInfo) vW4.elementAt(i)).m_fVal;
				sumCur = wv1 + wv2 + wv3 + wv4;
				vWavg.addElement(new FloatTimeInfo(sumCur, sTime));

				// Bar 0 has no previous sum and gets no plot point, so vWplot is one shorter than
				// vWavg and its entry i-1 belongs to bar i; sums of 120 now and 100 before plot
				// 110.
				if (i != 0)
				{
					wv1 = ((FloatTimeInfo) vW1.elementAt(i - 1)).m_fVal;
					wv2 = ((FloatTimeInfo) vW2.elementAt(i - 1)).m_fVal;
					wv3 = ((FloatTimeInfo) vW3.elementAt(i - 1)).m_fVal;
					wv4 = ((FloatTimeInfo) vW4.elementAt(i - 1)).m_fVal;
					sumPrev = wv1 + wv2 + wv3 + wv4;
					vWplot.addElement(new FloatTimeInfo((sumCur + sumPrev) / 2, sTime));
				}
			}

			// A rising sum colours crlist[1], a falling one crlist[5] and an equal one crlist[2];
			// points past iSize keep their default colour.
			for (int i = 0; i <= iSize; i++)
			{
				if (i != 0)
				{
					if (((FloatTimeInfo) vWavg.elementAt(i)).m_fVal > ((FloatTimeInfo) vWavg.elementAt(i - 1)).m_fVal)
						((FloatTimeInfo) vWplot.elementAt(i - 1)).m_Color = cp.crlist[1];
					else if (((FloatTimeInfo) vWavg.elementAt(i)).m_fVal < ((FloatTimeInfo) vWavg.elementAt(i - 1)).m_fVal)
						((FloatTimeInfo) vWplot.elementAt(i - 1)).m_Color = cp.crlist[5];
					else
						((FloatTimeInfo) vWplot.elementAt(i - 1)).m_Color = cp.crlist[2];
				}
			}
		}
		else
		{
			// This incremental path reads bar iSize-1, so it needs iSize to be at least 1.
			iSize = vW1.size() - cp.iAdvBars - 1;

			float lastSum = ((FloatTimeInfo) vW1.elementAt(iSize)).m_fVal + ((FloatTimeInfo) vW2.elementAt(iSize)).m_fVal + ((FloatTimeInfo) vW3.elementAt(iSize)).m_fVal + ((FloatTimeInfo) vW4.elementAt(iSize)).m_fVal;
			float prevLastSum = ((FloatTimeInfo) vW1.elementAt(iSize - 1)).m_fVal + ((FloatTimeInfo) vW2.elementAt(iSize - 1)).m_fVal + ((FloatTimeInfo) vW3.elementAt(iSize - 1)).m_fVal + ((FloatTimeInfo) vW4.elementAt(iSize - 1)).m_fVal;

			// A matching time means no new bar has started, so the newest point is overwritten;
			// otherwise the insert at iSize followed by remove(0) leaves the new point at iSize-1
			// and keeps the line's length unchanged.
			if (mci.sPreBarTimeBeforeCurrentTick.equalsIgnoreCase(((ChartTickInfo) cp.getDataSeries().GV().elementAt(iSize - 1)).m_sTime))
				((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iSize - 1)).m_fVal = (lastSum + prevLastSum) / 2;
			else
			{
				mci.getLine(0).getLine().add(iSize, new FloatTimeInfo((lastSum + prevLastSum) / 2, ((ChartTickInfo) cp.getDataSeries().GV().elementAt(iSize)).m_sTime));
				mci.getLine(0).getLine().remove(0);
			}

			if (lastSum > prevLastSum)
				((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iSize - 1)).m_Color = cp.crlist[1];
			else if (lastSum < prevLastSum)
				((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iSize - 1)).m_Color = cp.crlist[5];
			else
				((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iSize - 1)).m_Color = cp.crlist[2];

			vWplot = mci.getLine(0).getLine();
		}

		AddLine al = cp.m_rcm.addLine(vWplot, getSName(mci, 0), 5, mci);
		al.setThick(2);

		// The second-to-last tick time saved here is what the next incremental call compares
		// against.
		super.getMci(mci).sPreBarTimeBeforeCurrentTick = cp.getDataSeries().getTime(cp.getDataSeries().GV().size() - 2);
	}

	public String getSName(MenuCmdItem mci, int i)
	{
		switch (i)
		{
			case 0:
				return "Peak4";
		}

		return null;
	}

	/**
	 * Unchecking the menu item removes the first menu item's PipClub drawing and repaints;
	 * checking it runs doMenu.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		if (!((CheckboxMenuItem) e.getSource()).getState())
		{
			if (menuitems.firstElement() == null)
				return;
			((MenuCmdItem) menuitems.firstElement()).removePipClubItem();
			getCP().threadPaint();
			return;
		}
		doMenu();
	}
}
