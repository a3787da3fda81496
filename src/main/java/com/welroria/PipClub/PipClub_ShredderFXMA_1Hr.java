/*
 * Draws four exponential moving averages as one toggleable overlay. The checkbox handler seeds the
 * item with four periods. showself draws one line per TriInt slot, labels it through the slot
 * index and records the time of the bar before the newest. Unticking removes the first menu item's
 * overlay and triggers a repaint.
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

public class PipClub_ShredderFXMA_1Hr extends SubMenuCmd implements ItemListener{


	public PipClub_ShredderFXMA_1Hr() {
		super("PipClub_ShredderFXMA_1Hr", "ShredderFX Moving Averages", true);
		this.sPipClubIndicatorName = "1-hour chart";
		this.addParam("EMA 31", "31");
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
						mci.getTI().getInt(1), mci, 1,  0,null,false), this.getSName2(mci, 1), 5, mci);
		al.setThick(2);
		// Slots 2 and 3 get no setThick call, so both lines keep whatever thickness addLine gives
		// them.
		al = cp.m_rcm.addLine(
				this.getIndAllValue("EMA", cp.getSymbol(), cp.getDataSeries().m_iType,
						mci.getTI().getInt(2), mci, 2, 0,null,false), this.getSName2(mci, 2), 2, mci);
		al = cp.m_rcm.addLine(
				this.getIndAllValue("EMA", cp.getSymbol(), cp.getDataSeries().m_iType,
						mci.getTI().getInt(3), mci, 3, 0,null,false), this.getSName2(mci, 3), 2, mci);
		
		// Index size minus two needs at least two bars; with 300 bars it reads bar 298.
		super.getMci(mci).sPreBarTimeBeforeCurrentTick = cp.getDataSeries().getTime(cp.getDataSeries().GV().size() -2 );
	
		al = null;
		cp = null;
	}
	
	/**
	 * Builds "EMA(period)" from the matching TriInt slot. For example, slot 3 with the default
	 * menu gives "EMA(169)". Any slot outside 0 to 3 returns null.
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
	 * Ticking rebuilds the overlay through doPipClubMenu. Unticking removes it from the first
	 * entry of menuitems, which must hold at least one, and repaints.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		if (!((CheckboxMenuItem) e.getSource()).getState()) {
			((MenuCmdItem) menuitems.firstElement()).removePipClubItem();
			this.getCP().threadPaint();
			return;
		} else {
			// The constructor takes three periods and addInt appends the fourth, giving slots 0 to
			// 3 = 31, 156, 144, 169, the four that showself reads.
			TriInt trit = new TriInt(31, 156, 144);
			trit.addInt(169);
			super.doPipClubMenu(trit);
		}
	}		
}
