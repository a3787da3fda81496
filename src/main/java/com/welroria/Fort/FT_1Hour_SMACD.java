/*
 * Draws a single line from TAFormula.calcMACD over the chart data, using the three periods read
 * from the menu item's getTI(), in AddLine.DRAW_DIFF style with dot length 4, labelled SMACD by
 * getSName. Checking the menu box passes the defaults 12, 26 and 9 to doPipClubMenu. Unchecking
 * removes the first menu item's PipClub entry and repaints.
 */
package com.welroria.Fort;

import com.welroria.AddLine;
import com.welroria.ChartPanel;
import com.welroria.MenuCmdItem;
import com.welroria.SubMenuCmd;
import com.welroria.TAFormula;
import com.welroria.TriInt;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public class FT_1Hour_SMACD extends SubMenuCmd implements ItemListener

{
	public FT_1Hour_SMACD() 
	{
		super( "FT_1Hour_SMACD","FT 1Hour",false);
		sPipClubIndicatorName = "FT 1 Hour SMACD";
	}

	public void showself(MenuCmdItem mci)
	{
		if ( !isCheck() )
			cbmi.setState(true);
		
		ChartPanel cp= getCP();
		mci.setHideName(true);
		
		Vector vData = getChartData(mci);
		// The getPrev request spans all three periods together, 47 with the defaults.
		int nPrev = mci.getTI().getInt(0)+mci.getTI().getInt(1)+mci.getTI().getInt(2);
		Vector prev = getPrev(nPrev,vData,mci.bUpdate);
		
		AddLine al;

		Vector vecMACD = new Vector();
		// Only vecMACD is drawn; the two fresh Vectors take calcMACD's other outputs and are
		// dropped.
		boolean bRet = TAFormula.calcMACD(vData,prev,mci.getTI().getInt(0),
				mci.getTI().getInt(1),mci.getTI().getInt(2),vecMACD, new Vector(), new Vector());
		if ( !bRet ) return;
		
		al = cp.m_rcm.addLine(vecMACD,getSName2(mci,0),3,mci); 
		al.setDrawType(AddLine.DRAW_DIFF);
		al.setDotLength(4);
		
		al=null; cp=null; 
		vecMACD=null;
	}

	public String getSName(MenuCmdItem mci,int i)
	{
		switch (i) 
		{
	    case 0:
	    	return "SMACD";
 
		}  
		return null; 
	}
	public void itemStateChanged(ItemEvent e) 
	{
		CheckboxMenuItem cbmi = (CheckboxMenuItem)e.getSource();
		boolean bc = cbmi.getState();
		if ( !bc )
		{
			((MenuCmdItem)menuitems.firstElement()).removePipClubItem();
			getCP().threadPaint();
			return;
		}
		
		doPipClubMenu(new TriInt(12,26,9));
	}
}
