/*
 * Shows or hides a set of exponential moving averages on the chart as one menu overlay. Ticking
 * the checkbox hands the default periods to doPipClubMenu. showself then reads the periods back
 * from the item's TriInt, draws a thickened line for each and stores the time of the previous bar.
 * Unticking removes the overlay and repaints.
 */
package com.welroria.PipClub;

import com.welroria.AddLine;
import com.welroria.ChartPanel;
import com.welroria.MenuCmdItem;
import com.welroria.SubMenuCmd;
import com.welroria.TriInt;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class PipClub_ShredderFXMA_10Min extends SubMenuCmd implements ItemListener{


	public PipClub_ShredderFXMA_10Min() {
		super("PipClub_ShredderFXMA_10M", "ShredderFX Moving Averages", true);
		this.sPipClubIndicatorName = "10-minute chart";
		this.addParam("EMA: ", "186");
	}

	public void showself(MenuCmdItem mci) {
		if (this.isCheck() == false) {
			cbmi.setState(true);
		}
		ChartPanel cp = this.getCP();
		mci.setHideName(true);
	
		// The item's TriInt slot 0 gives the period, and the same index 0 selects the label slot.
		AddLine al = cp.m_rcm.addLine(
				this.getIndAllValue("EMA", cp.getSymbol(), cp.getDataSeries().m_iType,
						mci.getTI().getInt(0), mci, 0, 0,null,false), this.getSName2(mci, 0), 4, mci);
		al.setThick(2);

		al = cp.m_rcm.addLine(this.getIndAllValue(
						"EMA", cp.getSymbol(), cp.getDataSeries().m_iType,
						mci.getTI().getInt(1), mci, 1,  0,null,false), this.getSName2(mci, 1), 3, mci);
		al.setThick(2);
		
		// This is the bar at size minus two, the one before the newest. With 500 bars that is
		// index 498, so the series needs at least two bars.
		super.getMci(mci).sPreBarTimeBeforeCurrentTick = cp.getDataSeries().getTime(cp.getDataSeries().GV().size() -2 );
	
		al = null;
		cp = null;
	}
	
	public String getSName(MenuCmdItem mci, int iParam) {
		String msName = null;
		
		switch (iParam) {
		case 0:
			msName = "EMA(" + mci.getTI().getInt(0) + ")";
			break;
		case 1:
			msName = "EMA(" + mci.getTI().getInt(1) + ")";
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
			// showself reads only slots 0 and 1, so the trailing -1 is never drawn.
			super.doPipClubMenu(new TriInt(186, 102, -1));
		}
	}		
}
