/*
 * Draws three lines on the chart, each computed by TAFormula.calcEMA2 over the chart data for one
 * period read from the menu item's getTI(), and each set to thickness 3. Checking the menu box
 * makes itemStateChanged pass the default periods 8, 21 and 55 to doPipClubMenu. Unchecking it
 * removes the PipClub item of the first menu item and repaints. showself forces the box on, then
 * computes and adds the lines in period order, and getSName labels them FT1 to FT3.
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

/*
 * Displays three exponential moving averages
 */
public class FT_15Min_MA extends SubMenuCmd implements ItemListener
{
	public FT_15Min_MA() 
	{
		super( "FT_15Min_MA","FT 15Min",true);
		sPipClubIndicatorName = "FT 15 Minutes MA";
	}
	public void showself(MenuCmdItem mci)
	{
		// If showself runs while the checkbox is off, the box is switched on so the menu state
		// matches the lines being drawn.
		if ( !isCheck() )
			cbmi.setState(true);
		
		ChartPanel cp= getCP();
		mci.setHideName(true);
		
		Vector vData = getChartData(mci);
		// Each line's getPrev call gets that line's own period and the item's update flag.
		Vector prev0 = getPrev(mci.getTI().getInt(0),vData,mci.bUpdate);
		Vector prev1 = getPrev(mci.getTI().getInt(1),vData,mci.bUpdate);
		Vector prev2 = getPrev(mci.getTI().getInt(2),vData,mci.bUpdate);
		
		AddLine al;
		Vector vecMA0 = new Vector();
		Vector vecMA1 = new Vector();
		Vector vecMA2 = new Vector();
		
		boolean bRet = TAFormula.calcEMA2(vData,prev0,mci.getTI().getInt(0),vecMA0);
		// A failed calculation returns at once, so lines already added stay on the chart and later
		// ones are skipped; if the second fails, only FT1 is drawn.
		if ( !bRet ) return;
		al = cp.m_rcm.addLine(vecMA0,getSName2(mci,0),1,mci); 
		al.setThick(3); 
		
		bRet = TAFormula.calcEMA2(vData,prev1,mci.getTI().getInt(1),vecMA1);
		if ( !bRet ) return;
		al = cp.m_rcm.addLine(vecMA1,getSName2(mci,1),2,mci); 
		al.setThick(3); 
		
		bRet = TAFormula.calcEMA2(vData,prev2,mci.getTI().getInt(2),vecMA2);
		if ( !bRet ) return;
		al = cp.m_rcm.addLine(vecMA2,getSName2(mci,2),5,mci); 
		al.setThick(3); 
		
		al=null; cp=null; 
		vecMA2=vecMA1=vecMA0=null;
	}
	public String getSName(MenuCmdItem mci,int i)
	{
		switch (i) 
		{
		case 0:
			return "FT1";
		case 1:
			return "FT2";
		case 2:
			return "FT3";
		}  
		// Any index outside 0 to 2 has no label and yields null.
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
		
		doPipClubMenu(new TriInt(8,21,55));
	}
}
