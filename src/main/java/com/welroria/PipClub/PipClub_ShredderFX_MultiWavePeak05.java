/*
 * Draws one chart line from four indicator series: RSI, SRSI, SlowD and Schaff_Trend_Cycle. For
 * type 757, each point is the average of the four, colored up or down against the bar before it.
 * Any other type gets a flat line at 50. A full update rebuilds the whole line, while other calls
 * change only its newest bar, guided by a bar time that showself saves at its end.
 * itemStateChanged shows or removes the line as the menu checkbox changes.
 */
package com.welroria.PipClub;

import com.welroria.AddLine;
import com.welroria.ChartPanel;
import com.welroria.ChartTickInfo;
import com.welroria.FloatTimeInfo;
import com.welroria.MenuCmdItem;
import com.welroria.SubMenuCmd;
import com.welroria.TriInt;

import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public class PipClub_ShredderFX_MultiWavePeak05 extends SubMenuCmd implements ItemListener {
	public PipClub_ShredderFX_MultiWavePeak05() {
		
            super("PipClub_ShredderFX_MultiWavePeak05", "TAB29", false);
            sPipClubIndicatorName = "Peak05";
            
            addParam("Enable Code", "100");

	}

	// show chart
	public void showself(MenuCmdItem mci) {
		if(!isCheck())
			cbmi.setState(true);
		ChartPanel cp = getCP();
		
		mci.setHideName(true);
	
		int iUpColor = mci.iColorUp;
		int iDownColor = mci.iColorDown;

		// An index of -1 falls back to palette entry 3; both indices are used directly on
		// cp.crlist, so any other value must lie within that array.
		if (iUpColor == -1)
			iUpColor = 3;
		if (iDownColor == -1)
			iDownColor = 3;
		Color crUp = cp.crlist[iUpColor];
		Color crDown = cp.crlist[iDownColor];
	
		String sTime = null;

		Vector vData = getChartData(mci);
		int iType = mci.getTI().p1();
	
		// All four series are fetched even when the flat line is drawn; the loops below read each
		// one at vRSI's indices, so each must be at least as long as vRSI.
		Vector vRSI = prepareIndAllValue("RSI", cp.getSymbol(), cp.getDataSeries(), 205, 3, 0, mci, new Vector<Object>(), null);		
		Vector vSRSI = prepareIndAllValue("SRSI", cp.getSymbol(), cp.getDataSeries(), 205, 3, 1, mci, new Vector<Object>(), null);
		Vector vSlowD = prepareIndAllValue("SlowD", cp.getSymbol(), cp.getDataSeries(), 205, 0, 2, mci, new Vector<Object>(), new TriInt(5, 3, 3));
		Vector vSchaffTC = prepareIndAllValue("Schaff_Trend_Cycle", cp.getSymbol(), cp.getDataSeries(), 205, 0, 3, mci, new Vector<Object>(), new TriInt(3,55,89));
		
							
		Vector vPeak;
		if (iType != 757) {
			vPeak = new Vector<>();
			for (int i = 0; i < vData.size(); i++) {
				sTime = ((ChartTickInfo) vData.elementAt(i)).m_sTime;
				vPeak.add(new FloatTimeInfo(50f, sTime));
			}
		}
		else {
			
			// iSize is the index of the last bar that gets a color, leaving out cp.iAdvBars
			// trailing entries; for example, 300 entries with iAdvBars 5 gives 294.
			int iSize = vRSI.size() - cp.iAdvBars - 1;			
			float sumCurrent = 0f;			
			float sumPrevious = 0f;			
			
			// peak value is the average of the four oscillators
			if (mci.bUpdate) {
				vPeak = new Vector<>();
				for (int i = 0; i < vRSI.size(); i++) {
					sTime = ((FloatTimeInfo) vRSI.elementAt(i)).m_sTime;
					float rsiValue = ((FloatTimeInfo) vRSI.elementAt(i)).m_fVal;
					float srsiValue = ((FloatTimeInfo) vSRSI.elementAt(i)).m_fVal;
					float slowDValue = ((FloatTimeInfo) vSlowD.elementAt(i)).m_fVal;
					float schaffValue = ((FloatTimeInfo) vSchaffTC.elementAt(i)).m_fVal;
					
					vPeak.addElement(new FloatTimeInfo((rsiValue+srsiValue+slowDValue+schaffValue)/4, sTime));
					
				}
	
				// Bar 0 has no predecessor and keeps its default color, and entries after iSize
				// stay uncolored. Equal values count as up.
				for (int i = 0; i <= iSize; i++) {
					if (i != 0) {
						if (((FloatTimeInfo) vPeak.elementAt(i)).m_fVal >= ((FloatTimeInfo) vPeak.elementAt(i - 1)).m_fVal) {
							((FloatTimeInfo) vPeak.elementAt(i)).m_Color = crUp;
						} else {
							((FloatTimeInfo) vPeak.elementAt(i)).m_Color = crDown;
						}
					}
				}
	
			} else {
				
				// Incremental path: only the bar at iSize is recomputed, and iSize must be at
				// least 1 because the bar before it is read as well.
				iSize = vRSI.size() - cp.iAdvBars - 1;
				
				sumCurrent = ((FloatTimeInfo) vRSI.elementAt(iSize)).m_fVal+
						     ((FloatTimeInfo) vSRSI.elementAt(iSize)).m_fVal+
						     ((FloatTimeInfo) vSlowD.elementAt(iSize)).m_fVal+
						     ((FloatTimeInfo) vSchaffTC.elementAt(iSize)).m_fVal;

				
				sumPrevious = ((FloatTimeInfo) vRSI.elementAt(iSize-1)).m_fVal+
						((FloatTimeInfo) vSRSI.elementAt(iSize-1)).m_fVal+
						((FloatTimeInfo) vSlowD.elementAt(iSize-1)).m_fVal+
						((FloatTimeInfo) vSchaffTC.elementAt(iSize-1)).m_fVal;

				
				// A stored time equal to the bar before iSize means the newest bar is unchanged,
				// so its value is overwritten. Otherwise a new bar began: inserting at iSize + 1
				// and then removing entry 0 keeps the line's length and shifts every entry down
				// one, so the new value ends up at iSize.
				if (mci.sPreBarTimeBeforeCurrentTick
						.equalsIgnoreCase(((ChartTickInfo) cp.getDataSeries().GV().elementAt(iSize - 1)).m_sTime))
					((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iSize)).m_fVal = sumCurrent/4f;
				
				else {
					FloatTimeInfo fti = new FloatTimeInfo(sumCurrent/4f,
							((ChartTickInfo) cp.getDataSeries().GV().elementAt(iSize)).m_sTime);
					mci.getLine(0).getLine().add(iSize + 1, fti);
					mci.getLine(0).getLine().remove(0);
				}
	
				// The color goes on index iSize, which after the shift above is the entry just
				// written; equal sums count as up.
				if (sumCurrent >= sumPrevious)
					((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iSize)).m_Color = crUp;
				else
					((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iSize)).m_Color = crDown;

				vPeak = mci.getLine(0).getLine();
			}
		}
		
		AddLine al = cp.m_rcm.addLine(vPeak, getSName(mci, 0), iUpColor, mci);
		al.setThick(2);
											
		// Saves the time of the data series' second-to-last bar, which the next incremental call
		// compares against.
		super.getMci(mci).sPreBarTimeBeforeCurrentTick = cp.getDataSeries().getTime(cp.getDataSeries().GV().size() - 2);
		
		 al = null;
		
		 vSchaffTC = null;
		 
		 vSlowD = null;
		 
		 vSRSI  = null;
		 
		 vRSI = null;

		 vPeak = null;
		 sTime = null;
		 cp = null;
	}
	
	public String getSName(MenuCmdItem mci, int i) {
		switch (i) {
		case 0:
			return "Peak05";
	
		}
		return null;

	}
	
	/**
	 * Unticking removes the first menu item's line and repaints, returning early when there is no
	 * item; ticking calls doMenu.
	 */
	public void itemStateChanged(ItemEvent e) {
		if (!((CheckboxMenuItem) e.getSource()).getState()) {
			if (menuitems.isEmpty() || menuitems.firstElement() == null)
				return;

			((MenuCmdItem) menuitems.firstElement()).removePipClubItem();
			getCP().threadPaint();

		} else {
			doMenu();
		}
	}

}
