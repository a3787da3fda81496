/*
 * Adds the same twelve EMA-based bands as the red version, for parameter 62 with point offsets of
 * plus and minus 89, 72, 55, 34, 21 and 13. The difference is that each offset gets its own style
 * value instead of a single shared one. showself builds and names the lines by index 0–11, and
 * itemStateChanged removes them or reruns the menu with a 62 parameter triple.
 */
package com.welroria.PipClub;

import com.welroria.ChartPanel;
import com.welroria.MenuCmdItem;
import com.welroria.SubMenuCmd;
import com.welroria.TriInt;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class PipClub_ShredderFXTargets_SFX30_ShadowBandsRainBow extends SubMenuCmd implements ItemListener{

	public PipClub_ShredderFXTargets_SFX30_ShadowBandsRainBow(){
		super("PipClub_FXTargets_SFX30_ShadowBandsRainBow","ShredderFX Targets",true);
		sPipClubIndicatorName ="SFX-30 Shadow Bands(Rainbow)";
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

		// The last numeric argument to addLine cycles 2, 3, 4, 5, 1, 0 across offsets 89 down to
		// 13, and the Lo lines repeat the cycle. Matching upper and lower lines therefore share a
		// value; for example, both 34 lines use 5.
		cp.m_rcm.addLine(this.getIndAllValue("EMA",cp.getSymbol(),
				cp.getDataSeries().m_iType,62, mci, 0,point(cp.getDataSeries(),89.00f),null,false),getSName2(mci,0),2,mci);
		cp.m_rcm.addLine(this.getIndAllValue("EMA",cp.getSymbol(),
				cp.getDataSeries().m_iType,62, mci, 1,point(cp.getDataSeries(),72.00f),null,false),getSName2(mci,1),3,mci);
		cp.m_rcm.addLine(this.getIndAllValue("EMA",cp.getSymbol(),
				cp.getDataSeries().m_iType,62, mci, 2,point(cp.getDataSeries(),55.00f),null,false),getSName2(mci,2),4,mci);
		cp.m_rcm.addLine(this.getIndAllValue("EMA",cp.getSymbol(),
				cp.getDataSeries().m_iType,62, mci, 3,point(cp.getDataSeries(),34.00f),null,false),getSName2(mci,3),5,mci);
		cp.m_rcm.addLine(this.getIndAllValue("EMA",cp.getSymbol(),
				cp.getDataSeries().m_iType,62, mci, 4,point(cp.getDataSeries(),21.00f),null,false),getSName2(mci,4),1,mci);
		cp.m_rcm.addLine(this.getIndAllValue("EMA",cp.getSymbol(),
				cp.getDataSeries().m_iType,62, mci, 5,point(cp.getDataSeries(),13.00f),null,false),getSName2(mci,5),0,mci);
		cp.m_rcm.addLine(this.getIndAllValue("EMA",cp.getSymbol(),
				cp.getDataSeries().m_iType,62, mci, 6,point(cp.getDataSeries(),-89.00f),null,false),getSName2(mci,6),2,mci);
		cp.m_rcm.addLine(this.getIndAllValue("EMA",cp.getSymbol(),
				cp.getDataSeries().m_iType,62, mci, 7,point(cp.getDataSeries(),-72.00f),null,false),getSName2(mci,7),3,mci);
		cp.m_rcm.addLine(this.getIndAllValue("EMA",cp.getSymbol(),
				cp.getDataSeries().m_iType,62, mci, 8,point(cp.getDataSeries(),-55.00f),null,false),getSName2(mci,8),4,mci);
		cp.m_rcm.addLine(this.getIndAllValue("EMA",cp.getSymbol(),
				cp.getDataSeries().m_iType,62, mci, 9,point(cp.getDataSeries(),-34.00f),null,false),getSName2(mci,9),5,mci);
		cp.m_rcm.addLine(this.getIndAllValue("EMA",cp.getSymbol(),
				cp.getDataSeries().m_iType,62, mci, 10,point(cp.getDataSeries(),-21.00f),null,false),getSName2(mci,10),1,mci);
		cp.m_rcm.addLine(this.getIndAllValue("EMA",cp.getSymbol(),
				cp.getDataSeries().m_iType,62, mci, 11,point(cp.getDataSeries(),-13.00f),null,false),getSName2(mci,11),0,mci);

		// Stores the time of the second-to-last bar, which needs at least two bars in GV().
		this.getMci(mci).sPreBarTimeBeforeCurrentTick = cp.getDataSeries().getTime(cp.getDataSeries().GV().size()-2); 
		cp =null;
	}

	/**
	 * Indices 0–5 map to Hi labels and 6–11 to Lo labels, in the same order as the offsets in
	 * showself; any other index returns null.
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
	 * Unchecking removes the item and repaints the chart; checking passes TriInt(62,-1,-1) to
	 * doPipClubMenu, the same triple the red version uses.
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
