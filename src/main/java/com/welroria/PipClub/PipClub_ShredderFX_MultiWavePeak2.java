/*
 * Draws a single line that is the per-bar mean of the CoG1 and CoG2 series, coloured by which of
 * the two is higher, with no level lines. showself either rebuilds the whole line or patches only
 * the last real bar of the line stored in the menu item. A bar time saved on the previous call
 * decides between overwriting that bar and shifting in a new one.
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

public class PipClub_ShredderFX_MultiWavePeak2 extends SubMenuCmd implements ItemListener
{
	public PipClub_ShredderFX_MultiWavePeak2()
	{
		super("PipClub_ShredderFX_MultiWavePPeak2", "MultiWave", false);
		sPipClubIndicatorName = "MultiWave-Peak2";
	}

	public void showself(MenuCmdItem mci)
	{
		if (isCheck()==false)
		{
			cbmi.setState(true);
		}
		ChartPanel cp = getCP();
		mci.setHideName(true);
		
		AddLine al;
		Vector vAvgGV, vGV105, vGV205;
		// Both calls pass 8 as the fifth argument and null parameters, and differ only in slot 0
		// and 1; the loops index vGV205 with vGV105's indices.
		vGV105 = prepareIndAllValue("CoG1", cp.getSymbol(), cp.getDataSeries(), cp.getDataSeries().m_iType, 8, 0, mci, new Vector(), null);
		vGV205 = prepareIndAllValue("CoG2", cp.getSymbol(), cp.getDataSeries(), cp.getDataSeries().m_iType, 8, 1, mci, new Vector(), null);

		float f1, f2;
		// Index of the last real bar, before the chart's iAdvBars trailing slots.
		int iSize = vGV105.size()-cp.iAdvBars-1;
		String sTime=null;
		if (mci.bUpdate==true)
		{
			vAvgGV = new Vector();
			for (int i=0; i<vGV105.size(); i++)
			{
				sTime = ((FloatTimeInfo)vGV105.elementAt(i)).m_sTime;
				f1 = ((FloatTimeInfo)vGV105.elementAt(i)).m_fVal;
				f2 = ((FloatTimeInfo)vGV205.elementAt(i)).m_fVal;
				vAvgGV.addElement(new FloatTimeInfo((f1+f2)/2, sTime));
			}
			// Bars after iSize keep their default colour in a full rebuild.
			for (int i=0; i<=iSize; i++)
				if (((FloatTimeInfo)vGV105.elementAt(i)).m_fVal > ((FloatTimeInfo)vGV205.elementAt(i)).m_fVal) ((FloatTimeInfo)vAvgGV.elementAt(i)).m_Color = cp.crlist[1];
				else if (((FloatTimeInfo)vGV105.elementAt(i)).m_fVal < ((FloatTimeInfo)vGV205.elementAt(i)).m_fVal) ((FloatTimeInfo)vAvgGV.elementAt(i)).m_Color = cp.crlist[5];
				else ((FloatTimeInfo)vAvgGV.elementAt(i)).m_Color = cp.crlist[2];
		}
		else
		{
			iSize = vGV105.size()-cp.iAdvBars-1;
			f1 = ((FloatTimeInfo)vGV105.elementAt(iSize)).m_fVal;
			f2 = ((FloatTimeInfo)vGV205.elementAt(iSize)).m_fVal;
			// A matching saved time means the last bar is still forming, so its mean is
			// overwritten.
			if (mci.sPreBarTimeBeforeCurrentTick.equalsIgnoreCase(((ChartTickInfo)cp.getDataSeries().GV().elementAt(iSize-1)).m_sTime)==true)
				((FloatTimeInfo)mci.getLine(0).getLine().elementAt(iSize)).m_fVal = (f1+f2)/2;
			else
			{
				// New bar: inserting after iSize and dropping the oldest element keeps the length
				// and leaves the new mean at iSize.
				mci.getLine(0).getLine().add(iSize+1, new FloatTimeInfo((f1+f2)/2, ((ChartTickInfo)cp.getDataSeries().GV().elementAt(iSize)).m_sTime));
				mci.getLine(0).getLine().remove(0);
			}
			
			// f1 and f2 already hold CoG1 and CoG2 at iSize, so the same higher, lower and tie
			// colours as the full rebuild apply.
			if (f1 > f2) ((FloatTimeInfo)mci.getLine(0).getLine().elementAt(iSize)).m_Color = cp.crlist[1];
			else if (f1 < f2) ((FloatTimeInfo)mci.getLine(0).getLine().elementAt(iSize)).m_Color = cp.crlist[5];
			else ((FloatTimeInfo)mci.getLine(0).getLine().elementAt(iSize)).m_Color = cp.crlist[2];			
			vAvgGV = mci.getLine(0).getLine();
		}
		al = cp.m_rcm.addLine(vAvgGV, getSName(mci, 0), 5, mci);
		al.setThick(2);	
		// Saved for the next incremental call's new-bar check.
		super.getMci(mci).sPreBarTimeBeforeCurrentTick = cp.getDataSeries().getTime(cp.getDataSeries().GV().size()-2);
			
		al = null;
		vGV205 = null;
		vGV105 = null;
		vAvgGV = null;
		sTime = null;
		cp = null;
	}

	/**
	 * Only slot 0 has a name; any other index gives null.
	 */
	public String getSName(MenuCmdItem mci, int i)
	{
		switch (i)
		{
			case 0:	return "Peak2";
		}
		return null;
	}
  
	/**
	 * Unticking removes the first menu item's drawing and repaints the chart; ticking redraws
	 * through doMenu.
	 */
	public void itemStateChanged(ItemEvent e)
	{
    CheckboxMenuItem tmpcbmi = (CheckboxMenuItem)e.getSource();
		if (tmpcbmi.getState()==false)
		{
			if (menuitems.firstElement()==null) return;
			((MenuCmdItem)menuitems.firstElement()).removePipClubItem();
			getCP().threadPaint();
		}
		else doMenu();
	}
}
