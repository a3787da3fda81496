/*
 * Adds fourteen offset lines to the chart's line collection: seven with positive offsets and seven
 * with the same offsets negated, all requested from getIndAllValue with the "EMA" key and
 * indicator number 62. showself builds the lines and gives each a slot index from 0 to 13, and
 * getSName maps each slot to its label. itemStateChanged ties the set to the checkbox menu item,
 * either removing the lines and repainting or rebuilding them through doPipClubMenu.
 */
package com.welroria.PipClub;

import com.welroria.ChartPanel;
import com.welroria.MenuCmdItem;
import com.welroria.SubMenuCmd;
import com.welroria.TriInt;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class PipClub_ShredderFXTargets_SFX240_ShadowBands extends SubMenuCmd  implements ItemListener{
	/**
	 * Indicator number passed to getIndAllValue for every band and to doPipClubMenu when the item
	 * is checked again; the rainbow variant uses the same value.
	 */
	private static final int     _cPipClubIndicatorNum = 62;
	
	public PipClub_ShredderFXTargets_SFX240_ShadowBands()
	{
		// Registers the command under the ShredderFX Targets menu; the display name assigned next
		// carries the (Red) suffix.
		super("PipClub_FXTargets_SFX240_ShadowBands", "ShredderFX Targets", true);
	sPipClubIndicatorName = "SFX-240 Shadow Bands(Red)";
			
		
	}

	/**
	 * The fourteen addLine calls differ only in slot index, offset and label, and the trailing
	 * argument is 5 for every line.
	 */
	@Override
	public void showself(MenuCmdItem mci) {

		// Ticks the checkbox when the bands are shown by another path; in AWT, setState fires no
		// ItemEvent, so this does not re-enter itemStateChanged.
		if( !isCheck())
		{
			cbmi.setState(true);
		}
		// The first offset, 61*10f, evaluates to 610, which matches the 610_Hi label that getSName
		// returns for slot 0.
		ChartPanel p = getCP();
		mci.setHideName(true);
		// bands above the EMA
		p.m_rcm.addLine( this.getIndAllValue(  "EMA", 
																								p.getSymbol(),
																								p.getDataSeries().m_iType,
																							 	 _cPipClubIndicatorNum,
																							 	 mci, 0,
																							 	point(p.getDataSeries(), 61*10f), null, false), this.getSName2(mci, 0), 5, mci);
		// Slots 1 to 5 write their offsets out directly and decrease through 521, 377, 233, 144
		// and 89.
		p.m_rcm.addLine(this.getIndAllValue(  "EMA", 
				p.getSymbol(),
				p.getDataSeries().m_iType,
			 	 _cPipClubIndicatorNum,
			 	 mci, 1,
			 	point(p.getDataSeries(), 521f), null, false), this.getSName2(mci, 1), 5, mci);	
		p.m_rcm.addLine(this.getIndAllValue(  "EMA", 
				p.getSymbol(),
				p.getDataSeries().m_iType,
			 	 _cPipClubIndicatorNum,
			 	 mci, 2,
			 	point(p.getDataSeries(), 377f), null, false), this.getSName2(mci, 2), 5, mci);	
		p.m_rcm.addLine(this.getIndAllValue(  "EMA", 
				p.getSymbol(),
				p.getDataSeries().m_iType,
			 	 _cPipClubIndicatorNum,
			 	 mci, 3,
			 	point(p.getDataSeries(), 233f), null, false), this.getSName2(mci, 3), 5, mci);	
		p.m_rcm.addLine(this.getIndAllValue(  "EMA", 
				p.getSymbol(),
				p.getDataSeries().m_iType,
			 	 _cPipClubIndicatorNum,
			 	 mci, 4,
			 	point(p.getDataSeries(), 144f), null, false), this.getSName2(mci, 4), 5, mci);	
		p.m_rcm.addLine(this.getIndAllValue(  "EMA", 
				p.getSymbol(),
				p.getDataSeries().m_iType,
			 	 _cPipClubIndicatorNum,
			 	 mci, 5,
			 	point(p.getDataSeries(), 89f), null, false), this.getSName2(mci, 5), 5, mci);	
		// 5.5f*10f evaluates to 55, the smallest upper offset, which matches the 55_Hi label for
		// slot 6.
		p.m_rcm.addLine(this.getIndAllValue(  "EMA", 
				p.getSymbol(),
				p.getDataSeries().m_iType,
			 	 _cPipClubIndicatorNum,
			 	 mci, 6,
			 	point(p.getDataSeries(), 5.5f*10f), null, false), this.getSName2(mci, 6), 5, mci);	
		
		
		
		
		
		
		
		
		// bands below the EMA
		p.m_rcm.addLine( this.getIndAllValue(  "EMA", 
				p.getSymbol(),
				p.getDataSeries().m_iType,
			 	 _cPipClubIndicatorNum,
			 	 mci, 7,
			 	point(p.getDataSeries(), -61*10f), null, false), this.getSName2(mci, 7), 5, mci);
		// The lower bands repeat the upper offsets negated, in the same order, so slot n+7 mirrors
		// slot n; for example, slot 8 uses -521 and slot 1 uses 521.
		p.m_rcm.addLine(this.getIndAllValue(  "EMA", 
				p.getSymbol(),
				p.getDataSeries().m_iType,
			 	 _cPipClubIndicatorNum,
			 	 mci, 8,
			 	point(p.getDataSeries(), -521f), null, false), this.getSName2(mci, 8), 5, mci);	
		p.m_rcm.addLine(this.getIndAllValue(  "EMA", 
				p.getSymbol(),
				p.getDataSeries().m_iType,
			 	 _cPipClubIndicatorNum,
			 	 mci, 9,
			 	point(p.getDataSeries(), -377f), null, false), this.getSName2(mci, 9), 5, mci);	
		p.m_rcm.addLine(this.getIndAllValue(  "EMA", 
				p.getSymbol(),
				p.getDataSeries().m_iType,
			 	 _cPipClubIndicatorNum,
			 	 mci, 10,
			 	point(p.getDataSeries(), -233f), null, false), this.getSName2(mci, 10), 5, mci);	
		p.m_rcm.addLine(this.getIndAllValue(  "EMA", 
				p.getSymbol(),
				p.getDataSeries().m_iType,
			 	 _cPipClubIndicatorNum,
			 	 mci, 11,
			 	point(p.getDataSeries(), -144f), null, false), this.getSName2(mci, 11), 5, mci);	
		p.m_rcm.addLine(this.getIndAllValue(  "EMA", 
				p.getSymbol(),
				p.getDataSeries().m_iType,
			 	 _cPipClubIndicatorNum,
			 	 mci, 12,
			 	point(p.getDataSeries(), -89f), null, false), this.getSName2(mci, 12), 5, mci);	
		p.m_rcm.addLine(this.getIndAllValue(  "EMA", 
				p.getSymbol(),
				p.getDataSeries().m_iType,
			 	 _cPipClubIndicatorNum,
			 	 mci, 13,
			 	point(p.getDataSeries(), -5.5f*10f), null, false), this.getSName2(mci, 13), 5, mci);	
		
		
		// Records the time of the bar before the last one; with 500 bars in the series, size()-2
		// selects index 498.
		super.getMci(mci).sPreBarTimeBeforeCurrentTick = p.getDataSeries().getTime(p.getDataSeries().GV().size()-2);
		p = null;
		
	}

	/**
	 * Labels come from the absolute offset plus Hi for slots 0 to 6 or Lo for slots 7 to 13; any
	 * other index returns null.
	 */
	@Override
	public String getSName(MenuCmdItem mci, int nl)
	{
		switch(nl)
		{
			
		case 0:
			return "610_Hi";
		case 1:
			return "521_Hi";
		case 2:
			return "377_Hi";
		case 3:
			return "233_Hi";
		case 4:
			return "144_Hi";
		case 5:
			return "89_Hi";
		case 6:
			return "55_Hi";
		case 7:
			return "610_Lo";
		case 8:
			return "521_Lo";
		case 9:
			return "377_Lo";
		case 10:
			return "233_Lo";
		case 11:
			return "144_Lo";
		case 12:
			return "89_Lo";
		case 13:
			return "55_Lo";
		default:
				return null;
		}
	}

	/**
	 * Unchecking removes the lines through the first registered menu item and repaints the chart;
	 * checking rebuilds them through doPipClubMenu with indicator 62 and both other TriInt fields
	 * set to -1.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		if ( !((CheckboxMenuItem) e.getSource()).getState())
	    {
	    			((MenuCmdItem )menuitems.firstElement()).removePipClubItem();
	      getCP().threadPaint();
	    }
	    else
	    {
	      this.doPipClubMenu(new TriInt( _cPipClubIndicatorNum, -1, -1));
	    }
	}

}
