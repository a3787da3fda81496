/*
 * Draws two lines computed by TAFormula.calcSlowKD from three periods, plus dotted reference lines
 * at levels 20 and 80. Checking the menu item passes the default periods 8, 3 and 3 to
 * doPipClubMenu, and unchecking removes the first menu entry's item and repaints.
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

public class FT_5Min_SlowStochastic extends SubMenuCmd implements ItemListener
{
	public FT_5Min_SlowStochastic()
	{
		super("FT_5Min_SlowStoc", "FT 5Min", false);
		sPipClubIndicatorName = "FT 5 Minutes SS";
	}
	
	public void showself(MenuCmdItem mci)
	{
		if(isCheck() == false) {cbmi.setState(true);}
		
		ChartPanel cp = getCP();
		mci.setHideName(true);
		
		Vector vData = getChartData(mci);
		// getPrev receives the sum of the three periods, for example 8 + 3 + 3 = 14 with the
		// defaults.
		Vector prev = getPrev(mci.getTI().getInt(0)+mci.getTI().getInt(1)+mci.getTI().getInt(2), vData, mci.bUpdate);
		
		Vector vecK = new Vector();
		Vector vecDD = new Vector();
		
		// Fills vecK and vecDD. A false return stops the method before any line is added.
		boolean bRet = TAFormula.calcSlowKD(vData, prev, mci.getTI().getInt(0), mci.getTI().getInt(1), 
									mci.getTI().getInt(2), vecK, vecDD);
		if(bRet == false) {return;}
		
		// The 20 and 80 levels are built from vecK, so they are only created once the calculation
		// has succeeded.
		Vector v20 = createLine(20.0f, vecK);
		Vector v80 = createLine(80.0f, vecK);
		
		AddLine al1, al2, al;
		
		al1 = cp.m_rcm.addLine(vecK, getSName2(mci, 0), 3, mci);
		al2 = cp.m_rcm.addLine(vecDD, getSName2(mci, 1), 0, mci);
		
		al1.setDotLength(2);
		al2.setDotLength(2);

		al = addLine(v20, "L20", 5, mci); al.setDotLength(2); al.setDrawType(AddLine.DRAW_DOTLINE);
		al = addLine(v80, "L80", 5, mci); al.setDotLength(2); al.setDrawType(AddLine.DRAW_DOTLINE);
		
		al = null;
		cp = null;
		
		vecDD = null;
		vecK = null;
	}
	
	public String getSName(MenuCmdItem mci, int i)
	{
		switch(i) 
		{
			case 0: return "Slow K";
			case 1: return "Slow D";
		}
		return null;
	}
	
	public void itemStateChanged(ItemEvent e) 
	{
		if(((CheckboxMenuItem)e.getSource()).getState() == false) 
		{
	    	((MenuCmdItem)menuitems.firstElement()).removePipClubItem();
	    	getCP().threadPaint();
			return;
		}

		doPipClubMenu(new TriInt(8, 3, 3));
	}
}
