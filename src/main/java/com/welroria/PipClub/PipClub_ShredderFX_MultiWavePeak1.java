/*
 * Draws an oscillator whose main line is the per-bar mean of a 14-3-3 SlowK and SlowD, coloured by
 * which of the two is higher, over seven fixed levels from 100 down to 0. showself either rebuilds
 * the whole mean line or patches only the last real bar of the line already stored in the menu
 * item. It tells a new bar from one still forming by comparing against a bar time saved by the
 * previous call.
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

public class PipClub_ShredderFX_MultiWavePeak1 extends SubMenuCmd implements ItemListener
{
	public PipClub_ShredderFX_MultiWavePeak1()
	{
		super("PipClub_ShredderFX_MultiWavePPeak1", "MultiWave", false);
		sPipClubIndicatorName = "MultiWave-Peak1";
	}

	/**
	 * mci.bUpdate picks the full rebuild; the other path reads mci.getLine(0), so a full build
	 * must have run first.
	 */
	public void showself(MenuCmdItem mci)
	{
		if (isCheck()==false)
		{
			cbmi.setState(true);
		}
		ChartPanel cp = getCP();
		mci.setHideName(true);
		
		AddLine al;
		Vector vAvg05, vLine=null, vSK05, vSD05;
		// The loops read vSD05 with vSK05's indices, so vSD05 must be at least as long.
		vSK05 = prepareIndAllValue("SlowK", cp.getSymbol(), cp.getDataSeries(), cp.getDataSeries().m_iType, 0, 0, mci, new Vector(), new TriInt(14, 3, 3));	// 14-3-SlowK05
		vSD05 = prepareIndAllValue("SlowD", cp.getSymbol(), cp.getDataSeries(), cp.getDataSeries().m_iType, 0, 1, mci, new Vector(), new TriInt(14, 3, 3));	// 14-3-SlowD05

		float f1, f2;
		// Index of the last real bar, before the chart's iAdvBars trailing slots: 200 values with
		// iAdvBars 5 gives 194.
		int iSize = vSK05.size()-cp.iAdvBars-1;
		String sTime=null;
		if (mci.bUpdate==true)
		{
			vAvg05 = new Vector();
			for (int i=0; i<vSK05.size(); i++)
			{
				sTime = ((FloatTimeInfo)vSK05.elementAt(i)).m_sTime;
				f1 = ((FloatTimeInfo)vSK05.elementAt(i)).m_fVal;
				f2 = ((FloatTimeInfo)vSD05.elementAt(i)).m_fVal;
				// K 80 and D 70 give a mean of 75; the advanced slots after iSize get mean values
				// too.
				vAvg05.addElement(new FloatTimeInfo((f1+f2)/2, sTime));
			}
			// crlist[1] when K is above D, crlist[5] when below, crlist[2] on a tie; bars after
			// iSize keep their default colour.
			for (int i=0; i<=iSize; i++)
				if (((FloatTimeInfo)vSK05.elementAt(i)).m_fVal > ((FloatTimeInfo)vSD05.elementAt(i)).m_fVal) ((FloatTimeInfo)vAvg05.elementAt(i)).m_Color = cp.crlist[1];
				else if (((FloatTimeInfo)vSK05.elementAt(i)).m_fVal < ((FloatTimeInfo)vSD05.elementAt(i)).m_fVal) ((FloatTimeInfo)vAvg05.elementAt(i)).m_Color = cp.crlist[5];
				else ((FloatTimeInfo)vAvg05.elementAt(i)).m_Color = cp.crlist[2];
		}
		else
		{
			iSize = vSK05.size()-cp.iAdvBars-1;
			f1 = ((FloatTimeInfo)vSK05.elementAt(iSize)).m_fVal;
			f2 = ((FloatTimeInfo)vSD05.elementAt(iSize)).m_fVal;
			// If the bar before the last one has the time saved on the previous call, no new bar
			// has opened, so the last mean is overwritten in place.
			if (mci.sPreBarTimeBeforeCurrentTick.equalsIgnoreCase(((ChartTickInfo)cp.getDataSeries().GV().elementAt(iSize-1)).m_sTime)==true)
				((FloatTimeInfo)mci.getLine(0).getLine().elementAt(iSize)).m_fVal = (f1+f2)/2;
			else
			{
				// New bar: inserting at iSize+1 and then dropping the oldest element keeps the
				// line's length and leaves the new mean at iSize, where the colouring below
				// writes.
				mci.getLine(0).getLine().add(iSize+1, new FloatTimeInfo((f1+f2)/2, ((ChartTickInfo)cp.getDataSeries().GV().elementAt(iSize)).m_sTime));
				mci.getLine(0).getLine().remove(0);
			}
			if (((FloatTimeInfo)vSK05.elementAt(iSize)).m_fVal > ((FloatTimeInfo)vSD05.elementAt(iSize)).m_fVal) ((FloatTimeInfo)mci.getLine(0).getLine().elementAt(iSize)).m_Color = cp.crlist[1];
			else if (((FloatTimeInfo)vSK05.elementAt(iSize)).m_fVal < ((FloatTimeInfo)vSD05.elementAt(iSize)).m_fVal) ((FloatTimeInfo)mci.getLine(0).getLine().elementAt(iSize)).m_Color = cp.crlist[5];
			else ((FloatTimeInfo)mci.getLine(0).getLine().elementAt(iSize)).m_Color = cp.crlist[2];			
			vAvg05 = mci.getLine(0).getLine();
		}
		al = cp.m_rcm.addLine(vAvg05, getSName(mci, 0), 5, mci);
		al.setThick(2);
	
		// Each level is built from vSK05 by createLine with slot 1 to 7, matching getSName; only
		// the Top line gets setFix(-10, 120).
		vLine = createLine(100, vSK05, 1, mci);
		al = cp.m_rcm.addLine(vLine, getSName(mci, 1), 5, mci);
		al.setThick(2);
		al.setFix(-10, 120);
		vLine = createLine(89, vSK05, 2, mci);
		al = cp.m_rcm.addLine(vLine, getSName(mci, 2), 0, mci);
		vLine = createLine(60, vSK05, 3, mci);
		al = cp.m_rcm.addLine(vLine, getSName(mci, 3), 0, mci);
		vLine = createLine(50, vSK05, 4, mci);
		al = cp.m_rcm.addLine(vLine, getSName(mci, 4), 5, mci);
		vLine = createLine(40, vSK05, 5, mci);
		al = cp.m_rcm.addLine(vLine, getSName(mci, 5), 0, mci);
		vLine = createLine(11, vSK05, 6, mci);
		al = cp.m_rcm.addLine(vLine, getSName(mci, 6), 0, mci);
		vLine = createLine(0, vSK05, 7, mci);
		al = cp.m_rcm.addLine(vLine, getSName(mci, 7), 5, mci);
		al.setThick(2);		
		// Saves the bar time that the next incremental call compares against to detect a new bar.
		super.getMci(mci).sPreBarTimeBeforeCurrentTick = cp.getDataSeries().getTime(cp.getDataSeries().GV().size()-2);
			
		al = null;
		vSK05 = null;
		vSD05 = null;
		vAvg05 = null;
		sTime = null;
		vLine = null;
		cp = null;
	}

	/**
	 * Maps a line slot to its label; slots outside 0 to 7 give null.
	 */
	public String getSName(MenuCmdItem mci, int i)
	{
		switch (i)
		{
			case 0:	return "Peak1";
			case 1:	return "Top";
			case 2:	return "OB";
			case 3:	return "OB2";
			case 4:	return "Mid";
			case 5:	return "OS2";
			case 6:	return "OS";
			case 7:	return "Bottom";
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
