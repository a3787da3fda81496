/*
 * Draws two lines on the chart: TAFormula.calcGannHiLoActivator for the first period and
 * TAFormula.calcWMA for the second, both read from the menu item's getTI(). Checking the menu box
 * passes the defaults 3, 5 and 0 to doPipClubMenu, though showself reads only the first two
 * values. Unchecking removes the first menu item's PipClub entry and repaints.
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
*Displays trend direction and shifts of major trends
*/
public class FT_1Day_MA extends SubMenuCmd implements ItemListener
{
	public FT_1Day_MA() 
	{
		super( "FT_1Day_MA","FT 1Day",true);
		sPipClubIndicatorName = "FT 1 Day MA";
	}
	public void showself(MenuCmdItem mci)
	{
		if ( !isCheck() )
			cbmi.setState(true);
		
		ChartPanel cp= getCP();
		mci.setHideName(true);
		
		Vector vData = getChartData(mci);
		Vector prev;
		AddLine al;

		// This getPrev call uses the two-argument form without mci.bUpdate, unlike the WMA's call
		// below.
		prev = getPrev(mci.getTI().getInt(0),vData);
		Vector vecGHLA = new Vector();
		Vector prevWMA5 = getPrev(mci.getTI().getInt(1),vData,mci.bUpdate);
		Vector vecWMA5 = new Vector();
		boolean bRet;
		
		bRet = TAFormula.calcGannHiLoActivator(vData,prev,mci.getTI().getInt(0),vecGHLA);
		if ( !bRet ) return;
		//FT2
		bRet = TAFormula.calcWMA(vData,prevWMA5,mci.getTI().getInt(1),vecWMA5);
		
		// Both calculations finish before anything is added, so a failure in either leaves neither
		// line drawn.
		if ( !bRet ) return;
		
		al = addLine(vecGHLA,getSName2(mci,0),0,mci); 
		al.setThick(2); 
		
		// The WMA values pass through roundVector with the chart's symbol before being added,
		// while the activator line is added as computed through the inherited addLine.
		roundVector(cp.getSymbol(),vecWMA5);
		al = cp.m_rcm.addLine(vecWMA5,getSName2(mci,1),1,mci);
		al.setThick(2); 
		
		al=null; cp=null; 
		vecWMA5=null;
	}
	public String getSName(MenuCmdItem mci,int i)
	{
		switch (i) 
		{
		case 0:
			return "FT1";
		case 1:
			return "FT2";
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
		doPipClubMenu(new TriInt(3,5,0));
	}
}
