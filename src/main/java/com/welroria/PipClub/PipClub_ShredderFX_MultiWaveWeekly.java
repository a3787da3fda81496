/*
 * Draws four RSI lines that share one parameter, getInt(0), and differ only in the fourth argument
 * to getIndAllValue, plus seven constant level lines from -3 to 103. The constructor registers a
 * MultiWave parameter with value 3, and checking the menu item opens it with 3 as the first value.
 * As in the other MultiWave panels, showself saves the second-to-last bar time after drawing.
 */
package com.welroria.PipClub;

import com.welroria.AddLine;
import com.welroria.ChartPanel;
import com.welroria.MenuCmdItem;
import com.welroria.SubMenuCmd;
import com.welroria.TriInt;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public class PipClub_ShredderFX_MultiWaveWeekly extends SubMenuCmd implements ItemListener
{
	public PipClub_ShredderFX_MultiWaveWeekly()
	{
		super("PipClub_ShredderFX_MultiWaveWeekly","MultiWave",false);
		sPipClubIndicatorName = "MultiWave-Weekly";
		
		addParam("MultiWave","3");
	}
	
	@SuppressWarnings("unchecked")
	public void showself(MenuCmdItem mci)
	{
		if (!isCheck())
		{
			cbmi.setState(true);
		}
		ChartPanel cp = getCP();
		mci.setHideName(true);
		
		// vLine365 is kept in a variable because every level line below is built from it; the
		// other three RSI series go straight to addLine.
		Vector vLine365 = getIndAllValue("RSI",cp.getSymbol(),cp.getDataSeries(),365,mci.getTI().getInt(0),mci,0,null);		
		AddLine al = cp.m_rcm.addLine(vLine365,getSName2(mci,0),3,mci);
		al = cp.m_rcm.addLine(getIndAllValue("RSI",cp.getSymbol(),cp.getDataSeries(),
		4046,mci.getTI().getInt(0),mci,1,null),getSName2(mci,1),1,mci);
		al = cp.m_rcm.addLine(getIndAllValue("RSI",cp.getSymbol(),cp.getDataSeries(),
		61,mci.getTI().getInt(0),mci,2,null),getSName2(mci,2),5,mci);
		al = cp.m_rcm.addLine(getIndAllValue("RSI",cp.getSymbol(),cp.getDataSeries(),
		18,mci.getTI().getInt(0),mci,3,null),getSName2(mci,3),4,mci);
		
		// Only the Top line at 103 gets setFix(-10,120); levels follow the getSName order, so OB2
		// is 60 and OS2 is 40.
		al = cp.m_rcm.addLine(createLine(103f,vLine365),getSName2(mci,4),5,mci);
		al.setFix(-10,120);
		al = cp.m_rcm.addLine(createLine(89f,vLine365),getSName2(mci,5),0,mci);
		al = cp.m_rcm.addLine(createLine(60f,vLine365),getSName2(mci,6),0,mci);
		al = cp.m_rcm.addLine(createLine(11f,vLine365),getSName2(mci,7),0,mci);
		al = cp.m_rcm.addLine(createLine(40f,vLine365),getSName2(mci,8),0,mci);
		al = cp.m_rcm.addLine(createLine(50f,vLine365),getSName2(mci,9),5,mci);
		al = cp.m_rcm.addLine(createLine(-3f,vLine365),getSName2(mci,10),5,mci);
		
		super.getMci(mci).sPreBarTimeBeforeCurrentTick = cp.getDataSeries().getTime(
		cp.getDataSeries().GV().size() - 2);
		al = null; vLine365 = null; cp = null;
	}

	/**
	 * Indices 0 to 10 follow the order in which showself adds its lines; any other index returns
	 * null.
	 */
	public String getSName(MenuCmdItem mci,int i)
	{
		switch(i)
		{
			case 0:return "WeeklyWave";
			case 1:return "240Wave";
			case 2:return "DailyWave";
			case 3:return "MonthlyWave";
			case 4:return "Top";
			case 5:return "OB";
			case 6:return "OB2";
			case 7:return "OS";
			case 8:return "OS2";
			case 9:return "Mid";
			case 10:return "Bottom";
		}
		return null;
	}
	
	/**
	 * Unchecking removes the item held by the first menu entry and repaints; checking opens the
	 * menu with 3 as the first value and -1 for the other two.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		if (!((CheckboxMenuItem)e.getSource()).getState()) 
		{
			((MenuCmdItem)menuitems.firstElement()).removePipClubItem();
			getCP().threadPaint(); 
			return;
		}
		doPipClubMenu(new TriInt(3,-1,-1));
	}
}
