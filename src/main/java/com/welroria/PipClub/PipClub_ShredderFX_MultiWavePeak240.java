/*
 * Draws one thick line named Peak240. For type 757 it is the bar-by-bar mean of the RSI, SRSI,
 * SlowD and Schaff_Trend_Cycle series, and each point is coloured by whether it rose or fell; any
 * other type gives a flat line at 50. showself rebuilds the whole line when mci.bUpdate is set.
 * Otherwise it patches only the newest point of the line mci already holds. Each call ends by
 * saving the second-last bar's time on mci, and the next patching call uses it to tell a
 * still-forming bar from a new one, so a full pass must come first. Clearing the menu checkbox
 * removes the drawing and setting it calls doMenu.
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

@SuppressWarnings("serial")
public class PipClub_ShredderFX_MultiWavePeak240 extends SubMenuCmd  implements
		ItemListener {

	/**
	 * Registers under its class name in "TAB29" with one parameter, "Enable Code", which defaults
	 * to "100".
	 */
	public PipClub_ShredderFX_MultiWavePeak240() {
		super("PipClub_ShredderFX_MultiWavePeak240","TAB29",false);
		
		sPipClubIndicatorName = "Peak240";
		
		addParam("Enable Code", "100");
		
	}
	
	public void showself(MenuCmdItem mci) {
		int i;

		
		// Keeps the menu checkbox ticked whenever the line is drawn, even when showself was not
		// started by a click.
		if(!isCheck())cbmi.setState(true);
		ChartPanel cp = getCP();
		
		mci.setHideName(true);
		
		int iUpColor = mci.iColorUp;
		int iDownColor = mci.iColorDown;
		// An unset index (-1) falls back to palette entry 1 for both directions, so rising and
		// falling points look alike unless mci sets the colours.
		if(iUpColor==-1)iUpColor=1;
		if(iDownColor==-1)iDownColor=1;
		Color crUp = cp.crlist[iUpColor];
		Color crDown = cp.crlist[iDownColor];
		
		String sTime=null;
		Vector vData = getChartData(mci);
		
		
		int iType = mci.getTI().p1();

		
		//get indicator data
		
		Vector vRSI = this.prepareIndAllValue("RSI",cp.getSymbol(), cp.getDataSeries(), 1046, 3, 0,mci,new Vector<>(),null);
		// All four series take the fixed value 1046 and slot indexes 0 to 3. The loop below reads
		// them by one index, so each must be at least as long as vRSI.
		Vector vSRSI = this.prepareIndAllValue("SRSI",cp.getSymbol(), cp.getDataSeries(), 1046, 3, 1,mci,new Vector<>(),null);
		Vector vSlowD = this.prepareIndAllValue("SlowD",cp.getSymbol(), cp.getDataSeries(), 1046, 0, 2,mci,new Vector<>(),new TriInt(5,3,3));
		Vector vSchaffTC = this.prepareIndAllValue("Schaff_Trend_Cycle",cp.getSymbol(), cp.getDataSeries(), 1046, 0, 3,mci,new Vector<>(),new TriInt(3,55,89));

		Vector vPeak;
		switch (iType) {
		default:
			// any type other than 757 draws a flat line at 50
			vPeak = new Vector();
			
			for( i=0; i<vData.size(); i++) {
				sTime=((ChartTickInfo)vData.elementAt(i)).m_sTime;
				vPeak.add(new FloatTimeInfo(50,sTime));
			}
	

			break;
		
		case 757:
			// Index of the last bar before the cp.iAdvBars trailing bars; for example, 500 values
			// with iAdvBars 10 give 489.
			int iSize=vRSI.size()-cp.iAdvBars-1;
			float fSum=0;
			float fPrevSum=0;
			
			if (mci.bUpdate){

				vPeak = new Vector();
				
				for( i=0; i<vRSI.size(); i++) {
					sTime=((FloatTimeInfo)vRSI.elementAt(i)).m_sTime;
					
					float fRsi=((FloatTimeInfo)vRSI.elementAt(i)).m_fVal;
					float fSrsi=((FloatTimeInfo)vSRSI.elementAt(i)).m_fVal;
					float fSlowD=((FloatTimeInfo)vSlowD.elementAt(i)).m_fVal;
					float fSchaff=((FloatTimeInfo)vSchaffTC.elementAt(i)).m_fVal;
					
					// Plain mean of the four values, timed by the RSI entry; for example, 70, 80,
					// 60 and 90 give 75.
					vPeak.addElement(new FloatTimeInfo((fRsi+fSrsi+fSlowD+fSchaff)/4,sTime));
				}
			
				
				// Index 0 has no previous bar and is skipped. Indices after iSize are not
				// coloured here.
				for( i=0; i<=iSize; i++) {
					if (i==0)continue;
				
					// Ties count as rising and get crUp.
					if(((FloatTimeInfo)vPeak.elementAt(i)).m_fVal >= ((FloatTimeInfo)vPeak.elementAt(i-1)).m_fVal) {
						((FloatTimeInfo)vPeak.elementAt(i)).m_Color=crUp;
					}else {
						((FloatTimeInfo)vPeak.elementAt(i)).m_Color=crDown;
						
					}
					
				}

			}else {
				iSize=vRSI.size()-cp.iAdvBars-1;
				fSum=((FloatTimeInfo)vRSI.elementAt(iSize)).m_fVal + ((FloatTimeInfo)vSRSI.elementAt(iSize)).m_fVal + ((FloatTimeInfo)vSlowD.elementAt(iSize)).m_fVal + ((FloatTimeInfo)vSchaffTC.elementAt(iSize)).m_fVal;
				fPrevSum=((FloatTimeInfo)vRSI.elementAt(iSize-1)).m_fVal + ((FloatTimeInfo)vSRSI.elementAt(iSize-1)).m_fVal + ((FloatTimeInfo)vSlowD.elementAt(iSize-1)).m_fVal + ((FloatTimeInfo)vSchaffTC.elementAt(iSize-1)).m_fVal;

				// An unchanged bar time since the last call means no new bar has opened, so the
				// point at iSize is overwritten in place.
				if(mci.sPreBarTimeBeforeCurrentTick.equalsIgnoreCase(((ChartTickInfo)cp.getDataSeries().GV().elementAt(iSize-1)).m_sTime)) {
					((FloatTimeInfo)mci.getLine(0).getLine().elementAt(iSize)).m_fVal = fSum/4;
				}else {
					FloatTimeInfo fti = new FloatTimeInfo(fSum/4, ((ChartTickInfo)cp.getDataSeries().GV().elementAt(iSize)).m_sTime);
					// Inserting after iSize and then dropping index 0 keeps the line's length and
					// leaves the new point at iSize.
					mci.getLine(0).getLine().add(iSize+1, fti);
					mci.getLine(0).getLine().remove(0);
				}
				
				if(fSum >= fPrevSum) {
					((FloatTimeInfo)mci.getLine(0).getLine().elementAt(iSize)).m_Color=crUp;
				}else {
					((FloatTimeInfo)mci.getLine(0).getLine().elementAt(iSize)).m_Color=crDown;
					
				}
				
				vPeak = mci.getLine(0).getLine();
			}
			

			break;
				
		}
		
		AddLine al=cp.m_rcm.addLine(vPeak,getSName(mci,0), iUpColor, mci);
		al.setThick(2);
	
		// This is written only after the bar-time test above has read the previous value.
		super.getMci(mci).sPreBarTimeBeforeCurrentTick = cp.getDataSeries().getTime(cp.getDataSeries().GV().size()-2);
	

		al=null;

		vSchaffTC=null;
		vSlowD=null;
		vSRSI=null;
		vRSI=null;
		
		vPeak=null;
		sTime=null;
		cp=null;
		
	}
	
	/**
	 * Only id 0 has a label; any other id gives null.
	 */
	public String getSName(MenuCmdItem mci, int pipID) {
		switch (pipID) {
			case 0:
				return "Peak240";
			
		}
		return null;
	}


	public void itemStateChanged(ItemEvent e) {
		if(!((CheckboxMenuItem)e.getSource()).getState()) {
		
			// Nothing can be removed before any menu item exists.
			if(menuitems.isEmpty() || menuitems.firstElement()==null) return;
			
			((MenuCmdItem)menuitems.firstElement()).removePipClubItem();
			getCP().threadPaint();
		
			return;
		}
		
		doMenu();	

	}

}
