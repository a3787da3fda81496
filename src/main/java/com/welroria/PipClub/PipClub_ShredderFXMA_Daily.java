/*
 * Draws a single exponential moving average as a checkbox-driven overlay. The menu passes three
 * periods, 62, 10 and 21, but showself reads only slot 0, so by default the line uses period 62.
 * It also records the time of the bar before the newest.
 */
package com.welroria.PipClub;

import com.welroria.ChartPanel;
import com.welroria.MenuCmdItem;
import com.welroria.SubMenuCmd;
import com.welroria.TriInt;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class PipClub_ShredderFXMA_Daily extends SubMenuCmd implements  ItemListener{


	public PipClub_ShredderFXMA_Daily() {
		super("PipClub_ShredderFXMA_Daily", "ShredderFX Moving Averages", true);
		this.sPipClubIndicatorName = "Daily chart";
		this.addParam("EMA 21", "21");
	}

	public void showself(MenuCmdItem mci) {
		if (this.isCheck() == false) {
			cbmi.setState(true);
		}
		ChartPanel cp = this.getCP();
		mci.setHideName(true);
		
		// Unlike the sibling overlays, this passes true as the last getIndAllValue argument and
		// sets no thickness on the line.
		cp.m_rcm.addLine(
				this.getIndAllValue("EMA", cp.getSymbol(), cp.getDataSeries().m_iType,
						mci.getTI().getInt(0), mci, 0, 0,null,true), this.getSName2(mci, 0), 4, mci);
		
		// Index size minus two needs at least two bars in the series.
		super.getMci(mci).sPreBarTimeBeforeCurrentTick = cp.getDataSeries().getTime(cp.getDataSeries().GV().size() -2 );
		cp = null;
	}
	
	/**
	 * Covers slots 0 to 2, although showself asks only for label slot 0. Other slots return null.
	 */
	public String getSName(MenuCmdItem mci, int iParam) {
		String msName = null;
		
		switch (iParam) {
		case 0:
			msName = "EMA(" + mci.getTI().getInt(0) + ")";
			break;	
		case 1:
			msName = "EMA(" + mci.getTI().getInt(1) + ")";
			break;		
		case 2:
			msName = "EMA(" + mci.getTI().getInt(2) + ")";
			break;	
		}
		
		return msName;
		
	}
	



	@Override
	public void itemStateChanged(ItemEvent e) {
		if (!((CheckboxMenuItem) e.getSource()).getState()) {
			((MenuCmdItem) menuitems.firstElement()).removePipClubItem();
			this.getCP().threadPaint();
			return;
		} else {
			super.doPipClubMenu(new TriInt(62, 10, 21));
		}
	}		
}
