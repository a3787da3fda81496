/*
 * Draws an oscillator whose main line is the per-bar mean of four series (RSI, SRSI, a 5-3-3 SlowD
 * and a 3-55-89 Schaff_Trend_Cycle), coloured by whether it rose or fell from the previous bar,
 * over seven fixed levels from 100 down to 0. showself rebuilds the line in full or patches only
 * the last real bar of the line stored in the menu item. A bar time saved by the previous call
 * tells a new bar from one still forming.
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

public class PipClub_ShredderFX_MultiWavePeak3 extends SubMenuCmd implements ItemListener
{
	public PipClub_ShredderFX_MultiWavePeak3()
	{
		super("PipClub_ShredderFX_MultiWavePeak3", "MultiWave", false);
		sPipClubIndicatorName = "MultiWave-Peak3";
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
		Vector vCRS2, vLine=null, vBO1, vSSD, vR2, vR1;
		vR1 = prepareIndAllValue("RSI", cp.getSymbol(), cp.getDataSeries(), cp.getDataSeries().m_iType, 3, 0, mci, new Vector(), null);
		vR2 = prepareIndAllValue("SRSI", cp.getSymbol(), cp.getDataSeries(), cp.getDataSeries().m_iType, 3, 1, mci, new Vector(), null);
		vSSD = prepareIndAllValue("SlowD", cp.getSymbol(), cp.getDataSeries(), cp.getDataSeries().m_iType, 0, 2, mci, new Vector(), new TriInt(5, 3, 3));
		// The loops index all four vectors with vR1's indices, so each must be at least as long as
		// vR1.
		vBO1 = prepareIndAllValue("Schaff_Trend_Cycle", cp.getSymbol(), cp.getDataSeries(), cp.getDataSeries().m_iType, 0, 3, mci, new Vector(), new TriInt(3, 55, 89));

		float f1, f2, f3, f4, f5=0, f6=0;
		int iSize = vR1.size()-cp.iAdvBars-1;
		String sTime=null;
		if (mci.bUpdate==true)
		{
			vCRS2 = new Vector();
			for (int i=0; i<vR1.size(); i++)
			{
				sTime = ((FloatTimeInfo)vR1.elementAt(i)).m_sTime;
				f1 = ((FloatTimeInfo)vR1.elementAt(i)).m_fVal;
				f2 = ((FloatTimeInfo)vR2.elementAt(i)).m_fVal;
				f3 = ((FloatTimeInfo)vSSD.elementAt(i)).m_fVal;
				f4 = ((FloatTimeInfo)vBO1.elementAt(i)).m_fVal;	
				// For example, 60, 50, 40 and 70 average to 55.
				vCRS2.addElement(new FloatTimeInfo((f1+f2+f3+f4)/ (float)4, sTime));
			}
			// Colours by slope: a mean at or above the previous bar's gets crlist[1], a lower one
			// gets crlist[5]; bar 0 has no previous bar and, like the bars after iSize, keeps its
			// default colour.
			for (int i=0; i<=iSize; i++)
				if (i!=0)
				{
					if (((FloatTimeInfo)vCRS2.elementAt(i)).m_fVal >= ((FloatTimeInfo)vCRS2.elementAt(i-1)).m_fVal) ((FloatTimeInfo)vCRS2.elementAt(i)).m_Color = cp.crlist[1];
					else ((FloatTimeInfo)vCRS2.elementAt(i)).m_Color = cp.crlist[5];
				}
		}
		else
		{
			iSize = vR1.size()-cp.iAdvBars-1;
			// f5 and f6 are the four-series sums at the last and the previous bar; comparing the
			// sums gives the same result as comparing the means, since both are divided by 4.
			f5 = ((FloatTimeInfo)vR1.elementAt(iSize)).m_fVal + ((FloatTimeInfo)vR2.elementAt(iSize)).m_fVal + ((FloatTimeInfo)vSSD.elementAt(iSize)).m_fVal + ((FloatTimeInfo)vBO1.elementAt(iSize)).m_fVal;
			f6 = ((FloatTimeInfo)vR1.elementAt(iSize-1)).m_fVal + ((FloatTimeInfo)vR2.elementAt(iSize-1)).m_fVal + ((FloatTimeInfo)vSSD.elementAt(iSize-1)).m_fVal + ((FloatTimeInfo)vBO1.elementAt(iSize-1)).m_fVal;

			// A matching saved time means the last bar is still forming, so its mean is
			// overwritten in place.
			if (mci.sPreBarTimeBeforeCurrentTick.equalsIgnoreCase(((ChartTickInfo)cp.getDataSeries().GV().elementAt(iSize-1)).m_sTime)==true)
				((FloatTimeInfo)mci.getLine(0).getLine().elementAt(iSize)).m_fVal = f5/4;
			else
			{
				// New bar: inserting after iSize and dropping the oldest element leaves the new
				// mean at iSize with the line's length unchanged.
				mci.getLine(0).getLine().add(iSize+1, new FloatTimeInfo(f5/4, ((ChartTickInfo)cp.getDataSeries().GV().elementAt(iSize)).m_sTime));
				mci.getLine(0).getLine().remove(0);
			}
			
			if (f5 >= f6) ((FloatTimeInfo)mci.getLine(0).getLine().elementAt(iSize)).m_Color = cp.crlist[1];
			else ((FloatTimeInfo)mci.getLine(0).getLine().elementAt(iSize)).m_Color = cp.crlist[5];			
			vCRS2 = mci.getLine(0).getLine();
		}
		al = cp.m_rcm.addLine(vCRS2, getSName(mci, 0), 5, mci);
		al.setThick(2);
	
		// Each level takes vR1 as the createLine source with slot 1 to 7, named by getSName; only
		// the Top line gets setFix(-10, 120).
		vLine = createLine(100, vR1, 1, mci);
		al = cp.m_rcm.addLine(vLine, getSName(mci, 1), 5, mci);
		al.setThick(2);
		al.setFix(-10, 120);
		vLine = createLine(89, vR1, 2, mci);
		al = cp.m_rcm.addLine(vLine, getSName(mci, 2), 0, mci);
		vLine = createLine(60, vR1, 3, mci);
		al = cp.m_rcm.addLine(vLine, getSName(mci, 3), 0, mci);
		vLine = createLine(50, vR1, 4, mci);
		al = cp.m_rcm.addLine(vLine, getSName(mci, 4), 5, mci);
		vLine = createLine(40, vR1, 5, mci);
		al = cp.m_rcm.addLine(vLine, getSName(mci, 5), 0, mci);
		vLine = createLine(11, vR1, 6, mci);
		al = cp.m_rcm.addLine(vLine, getSName(mci, 6), 0, mci);
		vLine = createLine(0, vR1, 7, mci);
		al = cp.m_rcm.addLine(vLine, getSName(mci, 7), 5, mci);
		al.setThick(2);		
		// Saved for the next incremental call's new-bar check.
		super.getMci(mci).sPreBarTimeBeforeCurrentTick = cp.getDataSeries().getTime(cp.getDataSeries().GV().size()-2);
			
		al = null;
		vBO1 = null;
		vSSD = null;
		vR2 = null;
		vR1 = null;
		vCRS2 = null;
		sTime = null;
		vLine = null;
		cp = null;
	}

	public String getSName(MenuCmdItem mci, int i)
	{
		switch (i)
		{
			case 0:	return "Peak3";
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
