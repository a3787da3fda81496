/*
 * Draws four WilliamR lines on one panel, each with its own parameter read from the item at
 * indices 0 to 3, then records the second-to-last bar time. Checking the menu item starts it with
 * 5, 8, 13 and 21; unchecking removes it and repaints.
 */
package com.welroria.PipClub;

import com.welroria.ChartPanel;
import com.welroria.MenuCmdItem;
import com.welroria.SubMenuCmd;
import com.welroria.TriInt;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class PipClub_ShredderFX_MultiWaveW extends SubMenuCmd implements ItemListener
{
	public PipClub_ShredderFX_MultiWaveW()
	{
		super("PipClub_ShredderFX_MultiWaveW","MultiWave",false);
		sPipClubIndicatorName = "MultiWave-W";
	}

	public void showself(MenuCmdItem mci)
	{
		if (!isCheck())
		{
			cbmi.setState(true);
		}
		ChartPanel cp = getCP();		
		mci.setHideName(true);
		
		// Each call reads getInt(k) and passes the same k after mci, matching the label index
		// given to getSName2.
		cp.m_rcm.addLine(getIndAllValue("WilliamR",cp.getSymbol(),cp.getDataSeries(),
		cp.getDataSeries().m_iType,mci.getTI().getInt(0),mci,0,null),getSName2(mci,0),3,mci);
		cp.m_rcm.addLine(getIndAllValue("WilliamR",cp.getSymbol(),cp.getDataSeries(),
		cp.getDataSeries().m_iType,mci.getTI().getInt(1),mci,1,null),getSName2(mci,1),4,mci);
		cp.m_rcm.addLine(getIndAllValue("WilliamR",cp.getSymbol(),cp.getDataSeries(),
		cp.getDataSeries().m_iType,mci.getTI().getInt(2),mci,2,null),getSName2(mci,2),5,mci);
		cp.m_rcm.addLine(getIndAllValue("WilliamR",cp.getSymbol(),cp.getDataSeries(),
		cp.getDataSeries().m_iType,mci.getTI().getInt(3),mci,3,null),getSName2(mci,3),1,mci);
		
		super.getMci(mci).sPreBarTimeBeforeCurrentTick = cp.getDataSeries().getTime(
		cp.getDataSeries().GV().size() - 2);
		cp = null;
	}

	public String getSName(MenuCmdItem mci,int i)
	{
		switch(i)
		{
			case 0:return "C1";
			case 1:return "C2";
			case 2:return "C3";
			case 3:return "C4";
		}
		return null;
	}
	
	public void itemStateChanged(ItemEvent e)
	{
		if (!((CheckboxMenuItem)e.getSource()).getState()) 
		{
			((MenuCmdItem)menuitems.firstElement()).removePipClubItem();
			getCP().threadPaint(); 
			return;
		}
		
		// TriInt holds three values and addInt adds a fourth, which showself reads as getInt(3).
		TriInt trit = new TriInt(5,8,13);
		trit.addInt(21);
		doPipClubMenu(trit);
	}
}
