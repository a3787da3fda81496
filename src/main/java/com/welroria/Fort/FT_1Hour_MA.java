/*
 * Draws eight lines on the chart, each computed by TAFormula.calcEMA2 over the chart data for one
 * of eight periods read from the menu item's getTI() at indices 0 to 7. Checking the menu box
 * builds the defaults 3, 5, 7, 9, 11, 13, 17 and 21 and passes them to doPipClubMenu. Unchecking
 * removes the first menu item's PipClub entry and repaints. showself adds the lines in period
 * order, and getSName labels them FT1 to FT8.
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

public class FT_1Hour_MA extends SubMenuCmd  implements ItemListener
{
	public FT_1Hour_MA() 
	{
		super( "FT_1Hour_MA","FT 1Hour",true);
		sPipClubIndicatorName = "FT 1 Hour MA";
	}
	public void showself(MenuCmdItem mci)
	{
		if ( !isCheck() )
			cbmi.setState(true);
		
		ChartPanel cp= getCP();
		mci.setHideName(true);
		
		Vector vData = getChartData(mci);
		// All eight getPrev calls run before any calculation, each with its own period and the
		// item's update flag.
		Vector prev0 = getPrev(mci.getTI().getInt(0),vData,mci.bUpdate);
		Vector prev1 = getPrev(mci.getTI().getInt(1),vData,mci.bUpdate);
		Vector prev2 = getPrev(mci.getTI().getInt(2),vData,mci.bUpdate);
		Vector prev3 = getPrev(mci.getTI().getInt(3),vData,mci.bUpdate);
		Vector prev4 = getPrev(mci.getTI().getInt(4),vData,mci.bUpdate);
		Vector prev5 = getPrev(mci.getTI().getInt(5),vData,mci.bUpdate);
		Vector prev6 = getPrev(mci.getTI().getInt(6),vData,mci.bUpdate);
		Vector prev7 = getPrev(mci.getTI().getInt(7),vData,mci.bUpdate);

		AddLine al;
		Vector vecMA0 = new Vector();
		Vector vecMA1 = new Vector();
		Vector vecMA2 = new Vector();
		Vector vecMA3 = new Vector();
		Vector vecMA4 = new Vector();
		Vector vecMA5 = new Vector();
		Vector vecMA6 = new Vector();
		Vector vecMA7 = new Vector();
		
		boolean bRet = TAFormula.calcEMA2(vData,prev0,mci.getTI().getInt(0),vecMA0);
		// A failed calculation returns at once, keeping the lines already added; if the fourth
		// fails, only FT1 to FT3 are drawn.
		if ( !bRet ) return;
		al = cp.m_rcm.addLine(vecMA0,getSName2(mci,0),0,mci); 
		
		bRet = TAFormula.calcEMA2(vData,prev1,mci.getTI().getInt(1),vecMA1);
		if ( !bRet ) return;
		al = cp.m_rcm.addLine(vecMA1,getSName2(mci,1),0,mci); 
		
		bRet = TAFormula.calcEMA2(vData,prev2,mci.getTI().getInt(2),vecMA2);
		if ( !bRet ) return;
		al = cp.m_rcm.addLine(vecMA2,getSName2(mci,2),0,mci); 

		bRet = TAFormula.calcEMA2(vData,prev3,mci.getTI().getInt(3),vecMA3);
		if ( !bRet ) return;
		al = cp.m_rcm.addLine(vecMA3,getSName2(mci,3),0,mci); 

		bRet = TAFormula.calcEMA2(vData,prev4,mci.getTI().getInt(4),vecMA4);
		if ( !bRet ) return;
		al = cp.m_rcm.addLine(vecMA4,getSName2(mci,4),0,mci); 

		bRet = TAFormula.calcEMA2(vData,prev5,mci.getTI().getInt(5),vecMA5);
		if ( !bRet ) return;
		al = cp.m_rcm.addLine(vecMA5,getSName2(mci,5),0,mci); 

		bRet = TAFormula.calcEMA2(vData,prev6,mci.getTI().getInt(6),vecMA6);
		if ( !bRet ) return;
		// Only the last two lines are restyled: the seventh gets thickness 2 and the eighth
		// thickness 3. The first six keep whatever thickness addLine gives them.
		al = cp.m_rcm.addLine(vecMA6,getSName2(mci,6),1,mci); 
		al.setThick(2); 

		bRet = TAFormula.calcEMA2(vData,prev7,mci.getTI().getInt(7),vecMA7);
		if ( !bRet ) return;
		al = cp.m_rcm.addLine(vecMA7,getSName2(mci,7),5,mci); 
		al.setThick(3); 
		
		al=null; cp=null; 
		vecMA7=vecMA6=vecMA5=vecMA4=vecMA3=vecMA2=vecMA1=vecMA0=null;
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
		case 3:
			return "FT4";
		case 4:
			return "FT5";
		case 5:
			return "FT6";
		case 6:
			return "FT7";
		case 7:
			return "FT8";
		}  
		// Indices outside 0 to 7 have no label and yield null.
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
		
		// The constructor takes the first three periods and the five addInt calls supply the rest,
		// matching the eight indices showself reads.
		TriInt trit = new TriInt(3,5,7);
		trit.addInt(9);
		trit.addInt(11);
		trit.addInt(13);
		trit.addInt(17);
		trit.addInt(21);
		doPipClubMenu(trit);
	}
}
