/*
 * Draws the two series from TAFormula.calcSlowKD, labelled Slow K and Slow D, plus two dotted
 * reference lines at levels 20 and 80. The three periods come from the menu item's getTI().
 * Checking the menu box passes the defaults 8, 3 and 3 to doPipClubMenu. Unchecking removes the
 * first menu item's PipClub entry and repaints.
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

public class FT_1Day_SlowStochastic extends SubMenuCmd implements ItemListener 
{
	public FT_1Day_SlowStochastic() 
	{
		super( "FT_1Day_SlowStoc","FT 1Day",false);
		sPipClubIndicatorName = "FT 1 Day SS";
	}
	
	public void showself(MenuCmdItem mci)
	{
		if ( !isCheck() )
			cbmi.setState(true);
		
		ChartPanel cp= getCP();
		mci.setHideName(true);
		
		Vector vData = getChartData(mci);
		// One getPrev request spans the sum of the three periods, 14 with the defaults 8 + 3 + 3.
		Vector prev = getPrev(mci.getTI().getInt(0)+mci.getTI().getInt(1)+mci.getTI().getInt(2),vData,mci.bUpdate);
		
		Vector vecK = new Vector();
		Vector vecDD = new Vector();
		boolean bRet = TAFormula.calcSlowKD(vData,prev,mci.getTI().getInt(0),mci.getTI().getInt(1),mci.getTI().getInt(2),vecK,vecDD);
		// On failure nothing is added, since both series come from this single call.
		if ( !bRet ) return;
		
		// createLine receives vecK, so both reference lines are built against the K series rather
		// than the raw chart data.
		Vector v20 = createLine(20f,vecK);
		Vector v80 = createLine(80f,vecK);

		AddLine al1;
		AddLine al2;
		AddLine al;
		
		al1 = cp.m_rcm.addLine(vecK,getSName2(mci,0),3,mci); 
		al2 = cp.m_rcm.addLine(vecDD,getSName2(mci,1),0,mci); 
		al1.setDotLength(2); 
		al2.setDotLength(2); 


		// The reference lines go through the inherited addLine rather than cp.m_rcm.addLine used
		// for K and D, and are drawn as dotted lines.
		al = addLine(v20,"L20",5,mci); 
		al.setDotLength(2); 
		al.setDrawType(AddLine.DRAW_DOTLINE); 
		al = addLine(v80,"L80",5,mci); 
		al.setDotLength(2); 
		al.setDrawType(AddLine.DRAW_DOTLINE); 


		al=null; cp=null; 
		vecDD=vecK=null; 
	}
	
	public String getSName(MenuCmdItem mci,int i)
	{
		switch (i) 
		{
		case 0:
			return "Slow K";
		case 1:
			return "Slow D";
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
		doPipClubMenu(new TriInt(8,3,3));
	}
}
