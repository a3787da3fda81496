/*
 * Adds twelve EMA-based band lines for parameter 62 to the chart, six shifted up and six shifted
 * down by point offsets 89, 72, 55, 34, 21 and 13, all drawn with style 5. showself builds each
 * line through getIndAllValue and names it through getSName2 by index. itemStateChanged either
 * removes the item and repaints, or reruns the menu with a 62 parameter triple.
 */
package com.welroria.PipClub;

import com.welroria.ChartPanel;
import com.welroria.MenuCmdItem;
import com.welroria.SubMenuCmd;
import com.welroria.TriInt;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class PipClub_ShredderFXTargets_SFX30_ShadowBands extends SubMenuCmd implements ItemListener{

	public PipClub_ShredderFXTargets_SFX30_ShadowBands(){
		super("PipClub_FXTargets_SFX30_ShadowBands","ShredderFX Targets",true);
		sPipClubIndicatorName ="SFX-30 Shadow Bands(Red)";
	}
	/**
	 * Checks the checkbox if it is not already checked, hides the item's name and then adds the
	 * lines.
	 */
	public void showself(MenuCmdItem mci){
		if (isCheck()==false){	
			cbmi.setState(true);
		}
		ChartPanel cp = getCP();	

		mci.setHideName(true);

		// Indices 0–5 carry the positive offsets and 6–11 the negative ones, in the same order as
		// the Hi and Lo labels in getSName. The index passed to getIndAllValue and to getSName2
		// must agree for each line.
		cp.m_rcm.addLine(this.getIndAllValue("EMA",cp.getSymbol(),
				cp.getDataSeries().m_iType,62, mci, 0,point(cp.getDataSeries(),89.00f),null,false),getSName2(mci,0),5,mci);
		cp.m_rcm.addLine(this.getIndAllValue("EMA",cp.getSymbol(),
				cp.getDataSeries().m_iType,62, mci, 1,point(cp.getDataSeries(),72.00f),null,false),getSName2(mci,1),5,mci);
		cp.m_rcm.addLine(this.getIndAllValue("EMA",cp.getSymbol(),
				cp.getDataSeries().m_iType,62, mci, 2,point(cp.getDataSeries(),55.00f),null,false),getSName2(mci,2),5,mci);
		cp.m_rcm.addLine(this.getIndAllValue("EMA",cp.getSymbol(),
				cp.getDataSeries().m_iType,62, mci, 3,point(cp.getDataSeries(),34.00f),null,false),getSName2(mci,3),5,mci);
		cp.m_rcm.addLine(this.getIndAllValue("EMA",cp.getSymbol(),
				cp.getDataSeries().m_iType,62, mci, 4,point(cp.getDataSeries(),21.00f),null,false),getSName2(mci,4),5,mci);
		cp.m_rcm.addLine(this.getIndAllValue("EMA",cp.getSymbol(),
				cp.getDataSeries().m_iType,62, mci, 5,point(cp.getDataSeries(),13.00f),null,false),getSName2(mci,5),5,mci);
		cp.m_rcm.addLine(this.getIndAllValue("EMA",cp.getSymbol(),
				cp.getDataSeries().m_iType,62, mci, 6,point(cp.getDataSeries(),-89.00f),null,false),getSName2(mci,6),5,mci);
		cp.m_rcm.addLine(this.getIndAllValue("EMA",cp.getSymbol(),
				cp.getDataSeries().m_iType,62, mci, 7,point(cp.getDataSeries(),-72.00f),null,false),getSName2(mci,7),5,mci);
		cp.m_rcm.addLine(this.getIndAllValue("EMA",cp.getSymbol(),
				cp.getDataSeries().m_iType,62, mci, 8,point(cp.getDataSeries(),-55.00f),null,false),getSName2(mci,8),5,mci);
		cp.m_rcm.addLine(this.getIndAllValue("EMA",cp.getSymbol(),
				cp.getDataSeries().m_iType,62, mci, 9,point(cp.getDataSeries(),-34.00f),null,false),getSName2(mci,9),5,mci);
		cp.m_rcm.addLine(this.getIndAllValue("EMA",cp.getSymbol(),
				cp.getDataSeries().m_iType,62, mci, 10,point(cp.getDataSeries(),-21.00f),null,false),getSName2(mci,10),5,mci);
		cp.m_rcm.addLine(this.getIndAllValue("EMA",cp.getSymbol(),
				cp.getDataSeries().m_iType,62, mci, 11,point(cp.getDataSeries(),-13.00f),null,false),getSName2(mci,11),5,mci);

		// Stores the time of the second-to-last bar, which needs at least two bars in GV().
		this.getMci(mci).sPreBarTimeBeforeCurrentTick = cp.getDataSeries().getTime(cp.getDataSeries().GV().size()-2); 
		cp =null;
	}

	/**
	 * Indices 0–5 map to Hi labels and 6–11 to Lo labels for offsets 89 down to 13; any other
	 * index returns null.
	 */
	public String getSName(MenuCmdItem mci,int i){		
		switch (i)
		{	
		case 0:
			return "89_Hi" ;
		case 1:
			return "72_Hi" ;
		case 2:
			return "55_Hi" ;
		case 3:
			return "34_Hi" ;
		case 4:
			return "21_Hi" ;
		case 5:
			return "13_Hi" ;
		case 6:
			return "89_Lo" ;
		case 7:
			return "72_Lo" ;
		case 8:
			return "55_Lo" ;
		case 9:
			return "34_Lo" ;
		case 10:
			return "21_Lo" ;
		case 11:
			return "13_Lo" ;
		default:
			return null;
		}
	}		
	/**
	 * Unchecking removes the item through removePipClubItem and repaints, with no separate
	 * line-removal pass. Checking passes TriInt(62,-1,-1) to doPipClubMenu.
	 */
	public void itemStateChanged(ItemEvent e) {
		CheckboxMenuItem cb = (CheckboxMenuItem) e.getSource();
		if (cb.getState() == false) {
			((MenuCmdItem)menuitems.firstElement()).removePipClubItem();
			getCP().threadPaint();
		}
		else{
			doPipClubMenu(new TriInt(62,-1,-1));
		}
	}		
}
