/*
 * Draws six or seven exponential moving averages as a single overlay. The checkbox handler fills a
 * TriInt with seven default periods and passes it to doPipClubMenu. showself reads each slot back,
 * draws the line and names it by slot index. It also records the time of the bar before the
 * newest. Unticking removes the overlay from the first menu item and repaints the chart.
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

public class PipClub_ShredderFXMA_30Min extends SubMenuCmd implements ItemListener{

	public PipClub_ShredderFXMA_30Min() {
		super("PipClub_ShredderFXMA_30M", "ShredderFX Moving Averages", true);
		this.sPipClubIndicatorName = "30-minute chart";
		this.addParam("EMA62", "62");
	}

	public void showself(MenuCmdItem mci) {
		if (this.isCheck() == false) {
			cbmi.setState(true);
		}

		ChartPanel cp = this.getCP();
		mci.setHideName(true);
		// Symbol and series type are fetched once here and reused for every line below, rather
		// than re-read per call as the sibling overlays do.
		String sSymbol = cp.getSymbol();
		int iType = cp.getDataSeries().m_iType;
		
		AddLine al = cp.m_rcm.addLine(this.getIndAllValue("EMA",
						sSymbol, iType, mci.getTI().getInt(0), mci, 0, 0,
						null, false), this.getSName2(mci, 0),
				4, mci);
		al.setThick(2);

		al = cp.m_rcm.addLine(this.getIndAllValue("EMA",
						sSymbol, iType, mci.getTI().getInt(1), mci, 1, 0,
						null, false), this.getSName2(mci, 1),
						3, mci);
		al.setThick(2);

		// Slot 2 is the only line in this overlay set to thickness 1; the others use 2.
		al = cp.m_rcm.addLine(this.getIndAllValue("EMA",
				sSymbol, iType, mci.getTI().getInt(2), mci, 2, 0,
				null, false), this.getSName2(mci, 2),
				0, mci);
		al.setThick(1);
		
		al = cp.m_rcm.addLine(
				this.getIndAllValue("EMA", 
						sSymbol, iType,mci.getTI().getInt(3), mci, 3,
						0, null, false), this.getSName2(mci, 3),
				2, mci);
		al.setThick(2);
		
		al = cp.m_rcm.addLine(this.getIndAllValue("EMA",
				sSymbol, iType, mci.getTI().getInt(4), mci, 4, 0,
				null, false), this.getSName2(mci, 4),
				5, mci);
		al.setThick(2);

		al = cp.m_rcm.addLine(this.getIndAllValue("EMA",
				sSymbol, iType, mci.getTI().getInt(5), mci,5, 0,
				null, false), this.getSName2(mci, 5), 
				1, mci);
		al.setThick(2);
		
		// the seventh period is optional; -1 means not set
		if (mci.getTI().getInt(6) != -1) {
			// With the default menu, slot 6 holds 124, so this seventh line is drawn.
			al = cp.m_rcm.addLine(this.getIndAllValue("EMA",
					sSymbol, iType, mci.getTI().getInt(6),mci, 6, 0,
					null, false), this.getSName2(mci, 6), 
					6, mci);
			al.setThick(2);
		}
		// Needs at least two bars, since index size minus two picks the bar before the newest; 120
		// bars gives index 118.
		super.getMci(mci).sPreBarTimeBeforeCurrentTick = cp.getDataSeries().getTime(cp.getDataSeries().GV().size() -2 );
		al = null;
		sSymbol = null;
		cp = null;
	}
	
	
	/**
	 * Returns "EMA(period)" for slots 0 to 6, matching the seven lines showself can draw. For
	 * example, slot 4 by default gives "EMA(312)". Other slots return null.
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
		case 5:
			msName = "EMA(" + mci.getTI().getInt(5) + ")";
			break;		
		case 6:
			msName = "EMA(" + mci.getTI().getInt(6) + ")";
			break;		
		}
		
		return msName;
		
	}


	/**
	 * Unticking removes the overlay held by the first entry of menuitems and repaints. Ticking
	 * builds it again from the defaults below.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		if (!((CheckboxMenuItem) e.getSource()).getState()) {
			((MenuCmdItem) menuitems.firstElement()).removePipClubItem();
			this.getCP().threadPaint();
			return;
		} else {
			// Three constructor values plus four addInt calls give seven slots: 62, 34, 13, 200,
			// 312, 496, 124. Slot 6 is the one showself checks against -1.
			TriInt trit = new TriInt(62, 34, 13);
			trit.addInt(200);
			trit.addInt(312);
			trit.addInt(496);
			trit.addInt(124);
			super.doPipClubMenu(trit);
		}
	}	
	
}
