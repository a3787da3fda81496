/*
 * Draws two exponential moving averages of the chart data as an entry line and an exit line, and
 * raises signals from them. showself computes the averages with arguments 2 and 3 and a moving
 * average with argument 7. It colours each average point by direction and adds both lines to the
 * chart panel. It then checks the last tick against the data series' trading level prices to
 * attach a buy or sell alert, and tracks crosses of the first average over the moving average in
 * an alert position stored on the data series. itemStateChanged removes the drawing when the menu
 * item is unchecked and redraws it when checked.
 */
package com.welroria.FXSAP;

import com.welroria.AddLine;
import com.welroria.AlertInfo;
import com.welroria.ChartPanel;
import com.welroria.ChartTickInfo;
import com.welroria.FloatTimeInfo;
import com.welroria.Global;
import com.welroria.MenuCmdItem;
import com.welroria.SubMenuCmd;
import com.welroria.TAFormula;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.util.Vector;

public class FXSAP_SignalArrow extends SubMenuCmd {
	
	/**
	 * Set again on every showSelf call, true only when the item's p1 is 1. It gates the light
	 * message, log and mail for crosses, but the crossing checks at 115 and 125 update the alert
	 * position either way.
	 */
	private boolean m_bEntryExitMsg = false;
	
	public FXSAP_SignalArrow() {
		super("FXSAP_SignalArrow", "Signal Arrow", false);	
		sPipClubIndicatorName = "Signal Arrow";
		
		addParam("Signal Arrow Message", "-2");
		
	}

	/**
	 * Hold the tick and alert of the most recent trading-level signal. They are overwritten by
	 * each new signal and never cleared.
	 */
	ChartTickInfo cti = null;
    AlertInfo ai = null;
	  
  @Override
  public void showself(MenuCmdItem mci) {
	  
	// Showing the indicator forces the checkbox on, so the menu matches what is drawn.
	if (!isCheck()) {
		cbmi.setState(true);
	}
	
	// get the sub-menu parameters.
	int p1 = mci.getTI().p1();
	
	if (p1 == 1)
		m_bEntryExitMsg = true;
	else
		m_bEntryExitMsg = false;

	ChartPanel cp = getCP();
	mci.setHideName(true);
	Vector vData = getChartData(mci);
	Vector prev = getPrev(3,vData,mci.bUpdate);
	Vector vecMA2 = new Vector(), vecMA3 = new Vector(), vecSMA = new Vector(), vecStadv = new Vector();
	boolean bRet;
	bRet = TAFormula.calcEMA2(vData, prev, 2, vecMA2); 	// Fast EMA [closes]
	bRet = TAFormula.calcEMA2(vData, prev, 3, vecMA3); 	// Signal EMA [closes]
	// Only this result is tested, so a false from calcMA returns before any line is added.
	bRet = TAFormula.calcMA(vData,prev,7,vecSMA,vecStadv);
	if (!bRet)
		return;
	mci.iColor = 4;
	mci.iColorDown = 5;
	// Starts at 1 because element 0 has no predecessor and keeps its colour. Equal values count as
	// rising, so 1.10 followed by 1.10 gets crlist[4].
	for (int i = 1; i < vecMA2.size(); i++) {
		if (((FloatTimeInfo)vecMA2.elementAt(i-1)).m_fVal <= ((FloatTimeInfo)vecMA2.elementAt(i)).m_fVal)
			((FloatTimeInfo)vecMA2.elementAt(i)).m_Color = cp.crlist[mci.iColor];
		else
			((FloatTimeInfo)vecMA2.elementAt(i)).m_Color = cp.crlist[mci.iColorDown];
	}
	AddLine al = cp.m_rcm.addLine(vecMA2, getSName2(mci, 0), 4, mci);
	al.bEntryExitLines = true;
	mci.iColor = 4;
	mci.iColorDown = 5;
	for (int i = 1; i < vecMA3.size(); i++) {
		if (((FloatTimeInfo)vecMA3.elementAt(i-1)).m_fVal <= ((FloatTimeInfo)vecMA3.elementAt(i)).m_fVal)
			((FloatTimeInfo)vecMA3.elementAt(i)).m_Color = cp.crlist[mci.iColor];
		else
			((FloatTimeInfo)vecMA3.elementAt(i)).m_Color = cp.crlist[mci.iColorDown];
	}	
	// al now refers to the second line, so the iDisplace read at 109 is this line's displacement.
	al = cp.m_rcm.addLine(vecMA3, getSName2(mci, 1), 5, mci);
	al.setThick(3);
	al.bEntryExitLines = true;
	
	try {
		float fOpen = ((ChartTickInfo)cp.getDataSeries().GV().lastElement()).m_fEnter;
		float fPrice = ((ChartTickInfo)cp.getDataSeries().GV().lastElement()).m_fCalc;
		
		int iSize = cp.getDataSeries().vTradingLevelPrice.size();
		
		// Each adjacent pair of level prices is read as a band (lower, upper]. In a band holding
		// the open, a buy needs the price above the upper bound and the first average above the
		// second; a sell needs it below the lower bound and the reverse. For example, with levels
		// 1.10 and 1.20, open 1.15 and price 1.21, a rising entry line gives a buy, and the break
		// stops after the first alert.
		for (int i = 1; i < iSize; i++) {
			if (fOpen > (Float)cp.getDataSeries().vTradingLevelPrice.elementAt(i-1) && fOpen <= (Float)cp.getDataSeries().vTradingLevelPrice.elementAt(i)) {
				if (fPrice > fOpen && fPrice > (Float)cp.getDataSeries().vTradingLevelPrice.elementAt(i) &&
						((FloatTimeInfo)vecMA2.lastElement()).m_fVal > ((FloatTimeInfo)vecMA3.lastElement()).m_fVal) {
		        	cti = (ChartTickInfo)cp.getDataSeries().GV().lastElement();
		            ai = new AlertInfo("FXSAP Signal Arrow Buy", cti.m_fCalc, cti.m_sTime, AlertInfo.BUYENTRY, "FXSAP Signal BuyEntry");
		            cti.addAlert(ai, null);
		            cp.threadPaint();
		            break;
		        } else if (fPrice < fOpen && fPrice < (Float)cp.getDataSeries().vTradingLevelPrice.elementAt(i-1) &&
		        		((FloatTimeInfo)vecMA2.lastElement()).m_fVal < ((FloatTimeInfo)vecMA3.lastElement()).m_fVal) {
		        	cti = (ChartTickInfo)cp.getDataSeries().GV().lastElement();
		            ai = new AlertInfo("FXSAP Signal Arrow Sell", cti.m_fCalc, cti.m_sTime, AlertInfo.SELLENTRY, "FXSAP Signal SellEntry");
		            cti.addAlert(ai, null);
		            cp.threadPaint();
		            break;
		        }
			}
		}
		
		// For entry and exit alerts           		
		iSize = vecMA2.size();
		// Skips the advance bars and the displacement so that index iSize-extraBar-1 is the latest
		// real bar. With iSize 100, iAdvBars 5 and iDisplace 0, the indices are 94 and 93. vecSMA
		// is indexed with vecMA2's size, so both vectors must have the same length.
		int extraBar = cp.iAdvBars + al.iDisplace;  		
		// Fewer than extraBar + 2 values makes elementAt throw, and the catch below prints that
		// and returns.
		float fMA2 = ((FloatTimeInfo)vecMA2.elementAt(iSize-extraBar-1)).m_fVal, fMA22 = ((FloatTimeInfo)vecMA2.elementAt(iSize-extraBar-2)).m_fVal;  		
		float fSMA = ((FloatTimeInfo)vecSMA.elementAt(iSize-extraBar-1)).m_fVal, fSMA2 = ((FloatTimeInfo)vecSMA.elementAt(iSize-extraBar-2)).m_fVal;  		
		
		// A cross up means the previous value was at or below the average and the current one is
		// above it. Recording position 1 suppresses repeats on later calls until a cross down
		// records 2.
		if (Integer.valueOf(cp.getDataSeries().entryExitTLA.getSAAlertPosition()).intValue() != 1 && fMA22 <= fSMA2 && fMA2 > fSMA) {  	    	  	    		 				
			cp.getDataSeries().entryExitTLA.setSAAlertPosition(1); 
			if (m_bEntryExitMsg) {
				cp.m_fxsapSignal.setLightMsg(cp.m_fxsapSignal.getLight(), cp.m_fxsapSignal.getMsg(), "Entry Cross Up Compass at "  + ((FloatTimeInfo)vecSMA.elementAt(iSize-1-extraBar)).m_sTime);
				cp.m_fxsapSignal.repaint();
				if (Global.bFXSAPLog) printMsg("Entry Xros Up: ", cp, vecSMA, vecMA2, extraBar);
				if (Global.bFXSAPEmail) sendMail(cp.getSymbol() + " Entry Cross Up Compass", cp.getDataSeries().m_sSymbol + " (" + cp.m_menuBar.getTypeString(cp.getDataSeries().m_iType) + ") Entry Cross Up Compass @" + ((FloatTimeInfo)vecSMA.elementAt(iSize-1-extraBar)).m_fVal);
			}
		}

		if (Integer.valueOf(cp.getDataSeries().entryExitTLA.getSAAlertPosition()).intValue() != 2 && fMA22 >= fSMA2 && fMA2 < fSMA) { 
			cp.getDataSeries().entryExitTLA.setSAAlertPosition(2);
			if (m_bEntryExitMsg) {
				cp.m_fxsapSignal.setLightMsg(cp.m_fxsapSignal.getLight(), cp.m_fxsapSignal.getMsg(), "Entry Cross Down Compass at "  + ((FloatTimeInfo)vecSMA.elementAt(iSize-1-extraBar)).m_sTime);
				cp.m_fxsapSignal.repaint();
				if (Global.bFXSAPLog) printMsg("Entry Xros Down: ", cp, vecSMA, vecMA2, extraBar);
				if (Global.bFXSAPEmail) sendMail(cp.getSymbol() + " Entry Cross Down Compass", cp.getDataSeries().m_sSymbol + " (" + cp.m_menuBar.getTypeString(cp.getDataSeries().m_iType) + ") Entry Cross Down Compass @" + ((FloatTimeInfo)vecSMA.elementAt(iSize-1-extraBar)).m_fVal);
			}
		}
		
		// re-check the recorded cross position against the current bar
		if (m_bEntryExitMsg) {
	   		// Compares only the current bar, so it catches a reversal against the recorded
	   		// position without a full two-bar cross. After this flips the position to 2, the check
	   		// at 143 cannot flip it back, because it needs the opposite inequality on the same
	   		// values.
	   		if (Integer.valueOf(cp.getDataSeries().entryExitTLA.getSAAlertPosition()).intValue() == 1 && ((FloatTimeInfo)vecMA2.elementAt(iSize-extraBar-1)).m_fVal < ((FloatTimeInfo)vecSMA.elementAt(iSize-extraBar-1)).m_fVal) {
	   		cp.m_fxsapSignal.setLightMsg(cp.m_fxsapSignal.getLight(), cp.m_fxsapSignal.getMsg(), "Entry Cross Down Compass at " + ((FloatTimeInfo)vecSMA.elementAt(iSize-1-extraBar)).m_sTime);
				cp.getDataSeries().entryExitTLA.setSAAlertPosition(2);
				if (Global.bFXSAPLog) printMsg("Entry Xros RDown: ", cp, vecSMA, vecMA2, extraBar);
				if (Global.bFXSAPEmail) sendMail(cp.getSymbol() + " Entry rCross Down Compass", cp.getDataSeries().m_sSymbol + " (" + cp.m_menuBar.getTypeString(cp.getDataSeries().m_iType) + ") Entry Cross Down Compass @" + ((FloatTimeInfo)vecSMA.elementAt(iSize-1-extraBar)).m_fVal);
			}
	   		if (Integer.valueOf(cp.getDataSeries().entryExitTLA.getSAAlertPosition()).intValue() == 2 && ((FloatTimeInfo)vecMA2.elementAt(iSize-extraBar-1)).m_fVal > ((FloatTimeInfo)vecSMA.elementAt(iSize-extraBar-1)).m_fVal) {
	   		cp.m_fxsapSignal.setLightMsg(cp.m_fxsapSignal.getLight(), cp.m_fxsapSignal.getMsg(), "Entry Cross Up Compass at " + ((FloatTimeInfo)vecSMA.elementAt(iSize-1-extraBar)).m_sTime);
				cp.getDataSeries().entryExitTLA.setSAAlertPosition(1);
				if (Global.bFXSAPLog) printMsg("Entry Xros RUp: ", cp, vecSMA, vecMA2, extraBar);
				if (Global.bFXSAPEmail) sendMail(cp.getSymbol() + " Entry rCross Up Compass", cp.getDataSeries().m_sSymbol + " (" + cp.m_menuBar.getTypeString(cp.getDataSeries().m_iType) + ") Entry Cross Up Compass @" + ((FloatTimeInfo)vecSMA.elementAt(iSize-1-extraBar)).m_fVal);
			}
	   		// One repaint covers both re-checks, which only set the message.
	   		cp.m_fxsapSignal.repaint();
		}
		
		return;
		
	} catch(Exception e) {
		// Too few bars, or an empty series at lastElement, lands here. Lines already added stay on
		// the chart.
		e.printStackTrace();
		return;
	}
  }

	@Override
	public String getSName(MenuCmdItem mci, int idx)
	{
		// Indexes 0 and 1 name the two lines added in showSelf; any other index has no name.
		switch (idx)
		{
			case 0:
				return "Entry Line" + getTail(mci);
			case 1:
				return "Exit Line" + getTail(mci);
			default:
				return null;
		}
	}
	
  @Override
  public void itemStateChanged(ItemEvent e)
  {
    // Unchecking removes the first menu item's drawing and repaints; an empty list or a null first
    // item leaves the chart as is.
    if( !((CheckboxMenuItem)e.getSource()).getState() ) 
    {
      if( menuitems.isEmpty() || menuitems.firstElement() == null )
        return;  // safe guard.
      ((MenuCmdItem)menuitems.firstElement()).removePipClubItem();
      getCP().threadPaint();
      return;
    }
    else
    {
      doMenu();
    }
  }
  
  /**
   * Prints the last three bars before extraBar: with a size of 100 and an extraBar of 5, indices
   * 92 to 94. Values use v's size but the time uses v2's size. Fewer than extraBar+3 elements
   * throws, which the caller's try block catches.
   */
  private void printMsg(String bs, ChartPanel cp, Vector v, Vector v2, int extraBar)
  {
	  System.out.println(bs + cp.getDataSeries().m_sSymbol + " (" + cp.m_menuBar.getTypeString(cp.getDataSeries().m_iType) + ") " +
			  ", PreComp2 value: " + ((FloatTimeInfo)v.elementAt(v.size()-3-extraBar)).m_fVal +
			  ", PreEntr2 value: " + ((FloatTimeInfo)v2.elementAt(v.size()-3-extraBar)).m_fVal + 
			  ", PreComp value: " + ((FloatTimeInfo)v.elementAt(v.size()-2-extraBar)).m_fVal +  
			  ", PreEntr value: " + ((FloatTimeInfo)v2.elementAt(v.size()-2-extraBar)).m_fVal +
			  ", Compass value: " + ((FloatTimeInfo)v.elementAt(v.size()-1-extraBar)).m_fVal + 
			  ", signal arrow value: " + ((FloatTimeInfo)v2.elementAt(v.size()-1-extraBar)).m_fVal +  
			  ", time; " + ((FloatTimeInfo)v2.elementAt(v2.size()-1-extraBar)).m_sTime);
  }
}
