/*
 * Draws twelve bands around a 372-period exponential moving average, six above and six below.
 * Their offsets come from point() applied to 89, 72, 55, 34, 21 and 13. Period and offsets are
 * fixed in showself rather than read from the item's TriInt. Slots 0 to 5 are the upper bands and
 * 6 to 11 the lower, and each slot also picks its label from getSName. Unticking removes the
 * overlay and repaints.
 */
package com.welroria.PipClub;

import com.welroria.ChartPanel;
import com.welroria.MenuCmdItem;
import com.welroria.SubMenuCmd;
import com.welroria.TriInt;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class PipClub_ShredderFXTargets_SFX05_ShadowBandsRainBow extends SubMenuCmd implements ItemListener  {


	/**
	 * No addParam call is made, since none of the band values come from parameters.
	 */
	public PipClub_ShredderFXTargets_SFX05_ShadowBandsRainBow() {
		super("PipClub_FXTargets_SFX05_ShadowBandsRainBow", "ShredderFX Targets", true);
		this.sPipClubIndicatorName = "SFX-05 Shadow Bands(Rainbow)";
		
	}

	public void showself(MenuCmdItem mci) {
		if (this.isCheck() == false) {
			cbmi.setState(true);
		}
		ChartPanel cp = this.getCP();
		mci.setHideName(true);
		
		
		//ABOVE: EMA(372) shifted up by the given number of points
		cp.m_rcm.addLine(
				this.getIndAllValue("EMA", cp.getSymbol(), cp.getDataSeries().m_iType,
						372, mci, 0, point(cp.getDataSeries(), 89),null,false), this.getSName2(mci, 0), 2, mci);
		// Each upper band pairs with the lower band six slots later, with the same offset count,
		// opposite sign and the same integer after the label. For example, slot 1 (+72, 3) pairs
		// with slot 7 (-72, 3).
		cp.m_rcm.addLine(
				this.getIndAllValue("EMA", cp.getSymbol(), cp.getDataSeries().m_iType,
						372, mci, 1, point(cp.getDataSeries(), 72),null,false), this.getSName2(mci, 1), 3, mci);
		cp.m_rcm.addLine(
				this.getIndAllValue("EMA", cp.getSymbol(), cp.getDataSeries().m_iType,
						372, mci, 2, point(cp.getDataSeries(), 55),null,false), this.getSName2(mci, 2), 4, mci);
		cp.m_rcm.addLine(
				this.getIndAllValue("EMA", cp.getSymbol(), cp.getDataSeries().m_iType,
						372, mci, 3, point(cp.getDataSeries(), 34),null,false), this.getSName2(mci, 3), 5, mci);
		cp.m_rcm.addLine(
				this.getIndAllValue("EMA", cp.getSymbol(), cp.getDataSeries().m_iType,
						372, mci, 4, point(cp.getDataSeries(), 21),null,false), this.getSName2(mci, 4), 1, mci);
		// Slot 5, the ±13 pair's upper half, closes the upper group.
		cp.m_rcm.addLine(
				this.getIndAllValue("EMA", cp.getSymbol(), cp.getDataSeries().m_iType,
						372, mci, 5, point(cp.getDataSeries(), 13),null,false), this.getSName2(mci, 5), 0, mci);
		
		//BELOW
		cp.m_rcm.addLine(
				this.getIndAllValue("EMA", cp.getSymbol(), cp.getDataSeries().m_iType,
						372, mci, 6, point(cp.getDataSeries(), -89),null,false), this.getSName2(mci, 6), 2, mci);
		// Negative counts passed to point place these bands below the average, mirroring the upper
		// set.
		cp.m_rcm.addLine(
				this.getIndAllValue("EMA", cp.getSymbol(), cp.getDataSeries().m_iType,
						372, mci, 7, point(cp.getDataSeries(), -72),null,false), this.getSName2(mci, 7), 3, mci);
		cp.m_rcm.addLine(
				this.getIndAllValue("EMA", cp.getSymbol(), cp.getDataSeries().m_iType,
						372, mci, 8, point(cp.getDataSeries(), -55),null,false), this.getSName2(mci, 8), 4, mci);
		cp.m_rcm.addLine(
				this.getIndAllValue("EMA", cp.getSymbol(), cp.getDataSeries().m_iType,
						372, mci, 9, point(cp.getDataSeries(), -34),null,false), this.getSName2(mci, 9), 5, mci);
		cp.m_rcm.addLine(
				this.getIndAllValue("EMA", cp.getSymbol(), cp.getDataSeries().m_iType,
						372, mci, 10, point(cp.getDataSeries(), -21),null,false), this.getSName2(mci, 10), 1, mci);
		// Slot 11 is the last index and must match the last case in getSName.
		cp.m_rcm.addLine(
				this.getIndAllValue("EMA", cp.getSymbol(), cp.getDataSeries().m_iType,
						372, mci, 11, point(cp.getDataSeries(), -13),null,false), this.getSName2(mci, 11), 0, mci);
		
		
		// Reads the bar before the newest, index size minus two, so the series needs at least two
		// bars.
		super.getMci(mci).sPreBarTimeBeforeCurrentTick = cp.getDataSeries().getTime(cp.getDataSeries().GV().size() -2 );
		

		cp = null;

	}
	
	/**
	 * Joins the offset count with Hi for slots 0 to 5 and Lo for slots 6 to 11. For example, slot
	 * 8 gives "55_Lo". Any other slot returns null.
	 */
	public String getSName(MenuCmdItem mci, int iParam) {
		String msName = null;
		
		switch (iParam) {
		case 0:
			msName = "89_Hi";
			break;	
		case 1:
			msName = "72_Hi";
			break;		
		case 2:
			msName = "55_Hi";
			break;	
		case 3:
			msName = "34_Hi";
			break;	
		case 4:
			msName = "21_Hi";
			break;	
		case 5:
			msName = "13_Hi";
			break;	
		case 6:
			msName = "89_Lo";
			break;	
		case 7:
			msName = "72_Lo";
			break;		
		case 8:
			msName = "55_Lo";
			break;	
		case 9:
			msName = "34_Lo";
			break;	
		case 10:
			msName = "21_Lo";
			break;	
		case 11:
			msName = "13_Lo";
			break;	
		}
		
		return msName;
		
	}
	



	/**
	 * Unticking removes the overlay held by the first entry of menuitems and repaints. Ticking
	 * rebuilds it through doPipClubMenu.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		if (!((CheckboxMenuItem) e.getSource()).getState()) {
			((MenuCmdItem) menuitems.firstElement()).removePipClubItem();
			this.getCP().threadPaint();
			return;
		} else {
			// showself never reads this TriInt directly; the period 372 and the offsets are fixed
			// in its code.
			super.doPipClubMenu(new TriInt(37, -1,-1));
		}
	}		
}
