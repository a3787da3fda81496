/*
 * Draws twelve indicator lines, each computed by TAFormula.calcEMA2 over one of twelve periods, on
 * the chart panel. Checking the menu item passes a default set of twelve periods to doPipClubMenu,
 * and unchecking removes the first menu entry's item and repaints. showself reads the period at
 * each index 0 to 11 from the item's TriInt, fills one vector per period and adds it as a line.
 * getSName gives the label for each index.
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

public class FT_5Min_MA extends SubMenuCmd implements ItemListener
{
	public FT_5Min_MA()
	{
		super("FT_5Min_MA", "FT 5Min", true);
		sPipClubIndicatorName = "FT 5 Minutes MA";
	}
	
	public void showself(MenuCmdItem mci)
	{
		// Turns the menu checkbox on when the lines are shown while it is unchecked, so the menu
		// matches what is drawn.
		if(isCheck() == false) {cbmi.setState(true);}
		
		ChartPanel cp = getCP();
		mci.setHideName(true);
		
		Vector vData = getChartData(mci);
		// Each getPrev call takes the period at the same index as the calcEMA2 call that uses its
		// result, together with the chart data and the update flag.
		Vector prev0 = getPrev(mci.getTI().getInt(0), vData, mci.bUpdate);
		Vector prev1 = getPrev(mci.getTI().getInt(1), vData, mci.bUpdate);
		Vector prev2 = getPrev(mci.getTI().getInt(2), vData, mci.bUpdate);
		Vector prev3 = getPrev(mci.getTI().getInt(3), vData, mci.bUpdate);
		Vector prev4 = getPrev(mci.getTI().getInt(4), vData, mci.bUpdate);
		Vector prev5 = getPrev(mci.getTI().getInt(5), vData, mci.bUpdate);
		Vector prev6 = getPrev(mci.getTI().getInt(6), vData, mci.bUpdate);
		Vector prev7 = getPrev(mci.getTI().getInt(7), vData, mci.bUpdate);
		Vector prev8 = getPrev(mci.getTI().getInt(8), vData, mci.bUpdate);
		Vector prev9 = getPrev(mci.getTI().getInt(9), vData, mci.bUpdate);
		Vector prev10 = getPrev(mci.getTI().getInt(10), vData, mci.bUpdate);
		Vector prev11 = getPrev(mci.getTI().getInt(11), vData, mci.bUpdate);
		
		Vector vecMA0 = new Vector();
		Vector vecMA1 = new Vector();
		Vector vecMA2 = new Vector();
		Vector vecMA3 = new Vector();
		Vector vecMA4 = new Vector();
		Vector vecMA5 = new Vector();
		Vector vecMA6 = new Vector();
		Vector vecMA7 = new Vector();
		Vector vecMA8 = new Vector();
		Vector vecMA9 = new Vector();
		Vector vecMA10 = new Vector();
		Vector vecMA11 = new Vector();
				
		boolean bRet;
		AddLine al;
		
		// Each step fills its vector and adds it as a line, in index order. A false return stops
		// the whole method, so lines added before the failing period stay and none after it are
		// added. For example, if index 4 fails, indices 0 to 3 are drawn and 4 to 11 are not.
		bRet = TAFormula.calcEMA2(vData, prev0, mci.getTI().getInt(0), vecMA0);
		if(bRet == false) {return;}
		al = cp.m_rcm.addLine(vecMA0, getSName2(mci, 0), 0, mci);
		
		bRet = TAFormula.calcEMA2(vData, prev1, mci.getTI().getInt(1), vecMA1);
		if(bRet == false) {return;}
		al = cp.m_rcm.addLine(vecMA1, getSName2(mci, 1), 0, mci);
		
		bRet = TAFormula.calcEMA2(vData, prev2, mci.getTI().getInt(2), vecMA2);
		if(bRet == false) {return;}
		al = cp.m_rcm.addLine(vecMA2, getSName2(mci, 2), 0, mci);
		
		bRet = TAFormula.calcEMA2(vData, prev3, mci.getTI().getInt(3), vecMA3);
		if(bRet == false) {return;}
		al = cp.m_rcm.addLine(vecMA3, getSName2(mci, 3), 0, mci);
		
		bRet = TAFormula.calcEMA2(vData, prev4, mci.getTI().getInt(4), vecMA4);
		if(bRet == false) {return;}
		al = cp.m_rcm.addLine(vecMA4, getSName2(mci, 4), 0, mci);
		
		bRet = TAFormula.calcEMA2(vData, prev5, mci.getTI().getInt(5), vecMA5);
		if(bRet == false) {return;}
		al = cp.m_rcm.addLine(vecMA5, getSName2(mci, 5), 0, mci);
		// The line for index 5, the last one of the first six, is drawn at thickness 3.
		al.setThick(3);
		
		bRet = TAFormula.calcEMA2(vData, prev6, mci.getTI().getInt(6), vecMA6);
		if(bRet == false) {return;}
		// From index 6 on, lines pass 1 instead of 0 as the third addLine argument.
		al = cp.m_rcm.addLine(vecMA6, getSName2(mci, 6), 1, mci);
		
		bRet = TAFormula.calcEMA2(vData, prev7, mci.getTI().getInt(7), vecMA7);
		if(bRet == false) {return;}
		al = cp.m_rcm.addLine(vecMA7, getSName2(mci, 7), 1, mci);
		
		bRet = TAFormula.calcEMA2(vData, prev8, mci.getTI().getInt(8), vecMA8);
		if(bRet == false) {return;}
		al = cp.m_rcm.addLine(vecMA8, getSName2(mci, 8), 1, mci);
		
		bRet = TAFormula.calcEMA2(vData, prev9, mci.getTI().getInt(9), vecMA9);
		if(bRet == false) {return;}
		al = cp.m_rcm.addLine(vecMA9, getSName2(mci, 9), 1, mci);
		
		bRet = TAFormula.calcEMA2(vData, prev10, mci.getTI().getInt(10), vecMA10);
		if(bRet == false) {return;}
		al = cp.m_rcm.addLine(vecMA10, getSName2(mci, 10), 1, mci);
		
		bRet = TAFormula.calcEMA2(vData, prev11, mci.getTI().getInt(11), vecMA11);
		if(bRet == false) {return;}
		al = cp.m_rcm.addLine(vecMA11, getSName2(mci, 11), 1, mci);
		// The line for index 11, the last one of the second six, is drawn at thickness 2.
		al.setThick(2);
		
		al = null;
		cp = null;
		
		vecMA11 = null;
		vecMA10 = null;
		vecMA9 = null;
		vecMA8 = null;
		vecMA7 = null;
		vecMA6 = null;
		vecMA5 = null;
		vecMA4 = null;
		vecMA3 = null;
		vecMA2 = null;
		vecMA1 = null;
		vecMA0 = null;
	}
	
	/**
	 * Maps index 0 to 11 onto the labels FT1 to FT12. Any other index returns null.
	 */
	public String getSName(MenuCmdItem mci, int i)
	{
		switch(i) 
		{
			case 0: return "FT1";
			case 1: return "FT2";
			case 2: return "FT3";
			case 3: return "FT4";
			case 4: return "FT5";
			case 5: return "FT6";
			case 6: return "FT7";
			case 7: return "FT8";
			case 8: return "FT9";
			case 9: return "FT10";
			case 10: return "FT11";
			case 11: return "FT12";
		}
		return null;
	}
	
	public void itemStateChanged(ItemEvent e) 
	{
		// Unchecking removes the item held by the first menu entry and repaints at once, without
		// building any parameters.
		if(((CheckboxMenuItem)e.getSource()).getState() == false) 
		{
	    	((MenuCmdItem)menuitems.firstElement()).removePipClubItem();
	    	getCP().threadPaint();
			return;
		}

		// Default parameter set of twelve values (3, 5, 7, 9, 11, 13, 21, 24, 27, 30, 33, 36), one
		// for each index 0 to 11 that showself reads. Changing the count here must stay in step
		// with those indices.
		TriInt trit = new TriInt(3, 5, 7);
		trit.addInt(9); trit.addInt(11); trit.addInt(13); trit.addInt(21); trit.addInt(24); trit.addInt(27);
		trit.addInt(30); trit.addInt(33); trit.addInt(36);

		doPipClubMenu(trit);
	}
}
