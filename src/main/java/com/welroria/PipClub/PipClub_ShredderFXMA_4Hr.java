/*
 * Draws five exponential moving averages as one checkbox-driven overlay. Ticking seeds a TriInt
 * with five periods for doPipClubMenu. showself reads those slots back in order, adds a labelled
 * line for each and thickens all but one. Afterwards it saves the time of the second-to-last bar.
 * Unticking drops the overlay from the first menu item and repaints.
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

public class PipClub_ShredderFXMA_4Hr extends SubMenuCmd implements ItemListener{


	public PipClub_ShredderFXMA_4Hr() {
		super("PipClub_ShredderFXMA_4Hr", "ShredderFX Moving Averages", true);
		this.sPipClubIndicatorName = "4-hour chart";
		this.addParam("EMA62", "62");
	}

	public void showself(MenuCmdItem mci) {
		if (this.isCheck() == false) {
			cbmi.setState(true);
		}
		ChartPanel cp = this.getCP();
		mci.setHideName(true);
		AddLine al = cp.m_rcm.addLine(
				this.getIndAllValue("EMA", cp.getSymbol(), cp.getDataSeries().m_iType,
						mci.getTI().getInt(0), mci, 0, 0,null,false), this.getSName2(mci, 0), 1, mci);
		al.setThick(2);

		al = cp.m_rcm.addLine(this.getIndAllValue(
						"EMA", cp.getSymbol(), cp.getDataSeries().m_iType,
						mci.getTI().getInt(1), mci, 1,  0,null,false), this.getSName2(mci, 1), 4, mci);
		al.setThick(2);

		// Slot 2 gets no setThick call, because al is reassigned to slot 3's line before the next
		// thickness is set.
		al = cp.m_rcm.addLine(
				this.getIndAllValue("EMA", cp.getSymbol(), cp.getDataSeries().m_iType,
						mci.getTI().getInt(2), mci, 2, 0,null,false), this.getSName2(mci, 2), 0, mci);
		al = cp.m_rcm.addLine(this.getIndAllValue(
						"EMA", cp.getSymbol(), cp.getDataSeries().m_iType,
						mci.getTI().getInt(3), mci, 3, 0,null,false), this.getSName2(mci, 3), 5, mci);
		al.setThick(2);
		
		al = cp.m_rcm.addLine(
				this.getIndAllValue("EMA", cp.getSymbol(), cp.getDataSeries().m_iType,
						mci.getTI().getInt(4), mci, 4, 0,null,false), this.getSName2(mci, 4), 2, mci);
		al.setThick(2);
		
		// Index size minus two selects the bar before the newest, so at least two bars must exist;
		// 50 bars gives index 48.
		super.getMci(mci).sPreBarTimeBeforeCurrentTick = cp.getDataSeries().getTime(cp.getDataSeries().GV().size() -2 );
	
		al = null;
		
		cp = null;
		

	}
	
	/**
	 * Formats the period in the given slot as "EMA(period)". Slot 1 with the default menu gives
	 * "EMA(8)". Slots outside 0 to 4 return null.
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
		case 3:
			msName = "EMA(" + mci.getTI().getInt(3) + ")";
			break;	
		case 4:
			msName = "EMA(" + mci.getTI().getInt(4) + ")";
			break;	
		}
		
		return msName;
		
	}
	



	/**
	 * Unticking removes the overlay through the first entry of menuitems and repaints. Ticking
	 * passes the five default periods to doPipClubMenu.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		if (!((CheckboxMenuItem) e.getSource()).getState()) {
			((MenuCmdItem) menuitems.firstElement()).removePipClubItem();
			this.getCP().threadPaint();
			return;
		} else {
			// Slots end up as 62, 8, 13, 39, 200, which fills exactly the five indices showself
			// reads.
			TriInt trit = new TriInt(62, 8, 13);
			trit.addInt(39);
			trit.addInt(200);
			super.doPipClubMenu(trit);
		}
	}		
}
