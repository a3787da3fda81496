/*
 * Draws four exponential moving averages on the chart as one toggleable overlay. Ticking the
 * checkbox gives doPipClubMenu four default periods. showself pulls each period from the item's
 * TriInt by index, adds a line labelled through the same index and stores the time of the bar
 * before the newest. Unticking removes the overlay and repaints.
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

public class PipClub_ShredderFXMA_5Min extends SubMenuCmd  implements ItemListener{


	public PipClub_ShredderFXMA_5Min() {
		super("PipClub_ShredderFXMA_5M", "ShredderFX Moving Averages", true);
		this.sPipClubIndicatorName = "5-minute chart";
		// The parameter default 372 matches slot 0 of the menu's default TriInt.
		this.addParam("EMA 372", "372");
	}

	public void showself(MenuCmdItem mci) {
		if (this.isCheck() == false) {
			cbmi.setState(true);
		}
		ChartPanel cp = this.getCP();
		mci.setHideName(true);
		AddLine al = cp.m_rcm.addLine(
				this.getIndAllValue("EMA", cp.getSymbol(), cp.getDataSeries().m_iType,
						mci.getTI().getInt(0), mci, 0, 0,null,false), this.getSName2(mci, 0), 4, mci);

		al.setThick(2);
		
		al = cp.m_rcm.addLine(this.getIndAllValue(
						"EMA", cp.getSymbol(), cp.getDataSeries().m_iType,
						mci.getTI().getInt(1), mci, 1,  0,null,false), this.getSName2(mci, 1), 3, mci);
		
		al.setThick(2);
		
		// This slot-2 line is never thickened; al is overwritten by slot 3's line right after.
		al = cp.m_rcm.addLine(this.getIndAllValue(
				"EMA", cp.getSymbol(), cp.getDataSeries().m_iType,
				mci.getTI().getInt(2), mci, 2,  0,null,false), this.getSName2(mci, 2), 0, mci);
		al = cp.m_rcm.addLine(
				this.getIndAllValue("EMA", cp.getSymbol(), cp.getDataSeries().m_iType,
						mci.getTI().getInt(3), mci, 3, 0,null,false), this.getSName2(mci, 3), 2, mci);
		al.setThick(2);
		
		// Requires at least two bars, because it reads index size minus two; 1000 bars gives index
		// 998.
		super.getMci(mci).sPreBarTimeBeforeCurrentTick = cp.getDataSeries().getTime(cp.getDataSeries().GV().size() -2 );
	
		al = null;
		cp = null;
	}
	
	/**
	 * Returns "EMA(period)" for slots 0 to 3. For example, slot 2 by default gives "EMA(78)". Any
	 * other slot returns null.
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
		}
		
		return msName;
		
	}
	



	/**
	 * Unticking removes the overlay through the first item in menuitems and repaints. Ticking
	 * rebuilds it with the defaults.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		if (!((CheckboxMenuItem) e.getSource()).getState()) {
			((MenuCmdItem) menuitems.firstElement()).removePipClubItem();
			this.getCP().threadPaint();
			return;
		} else {
			// Slots become 372, 204, 78, 62, one per line that showself draws.
			TriInt trit = new TriInt(372, 204, 78);
			trit.addInt(62);

			super.doPipClubMenu(trit);
		}
	}		
}
