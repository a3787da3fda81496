/*
 * Raises sell and buy alerts when two RSI readings, taken from series codes 505 and 1030 with
 * parameter 3, have both reached an extreme since the previous bar's time stamp last changed. Each
 * showself call registers the object in StartManager.gv_PCAlert and folds the current readings
 * into running minima and maxima kept as named global variables. It then tests those extremes
 * against the thresholds 87 and 13. A fired alert is attached to the latest tick, may place an
 * automatic order, is logged and mailed, and schedules a matching exit alert 30 seconds later;
 * itemStateChanged undoes the registration when the check box is cleared.
 */
package com.welroria.PipClub;

import com.welroria.AlertInfo;
import com.welroria.ChartPanel;
import com.welroria.ChartTickInfo;
import com.welroria.Global;
import com.welroria.MenuCmdItem;
import com.welroria.StartManager;
import com.welroria.SubMenuCmd;
import com.welroria.TradeManager;
import com.welroria.TriInt;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Timer;

public class PipClub_ShredderFX_Alerts_30MinExtreme extends SubMenuCmd implements ItemListener {
	public PipClub_ShredderFX_Alerts_30MinExtreme() {
		super("PipClub_ShredderFX_Alerts_30MinExtreme","ShredderFX Alerts",false);
		sPipClubIndicatorName = "30-minute extreme";
	}

	/**
	 * Holds a Timer only while an exit is being scheduled; showself sets it back to null right
	 * after schedule, so it is null between calls.
	 */
	Timer timer;
	public void showself(MenuCmdItem mci) {//show PipClub menu and indicator
		// The contains test keeps repeated calls from adding this object to gv_PCAlert twice.
		if (!isCheck()) {
			cbmi.setState(true);
			if(!StartManager.gv_PCAlert.contains(this))
				StartManager.gv_PCAlert.addElement(this);
		}
		
		ChartPanel cp = getCP();
		mci.setHideName(true);
		float fRSI3_5=getIndValue("RSI", cp.getSymbol(), 505, mci, 3, 0,null);
		float fRSI3_30=getIndValue("RSI", cp.getSymbol(), 1030, mci, 3, 0,null);
		
		// size()-2 is the bar before the newest one, so the series needs at least two bars here.
		String sPreBarTime = getTick(cp.m_series.GV().size()-2).m_sTime;
		// Packs fields 3 and 4 of that bar's time as field3*100+field4, e.g. 14 and 30 give 1430,
		// giving one stamp to compare across calls.
		int iClose_1 = Global.getTime(sPreBarTime,3)*100 + Global.getTime(sPreBarTime,4);
		
		// A stored -1 is read as "not set yet" and replaced by a start value; minima start at 100
		// and maxima at 0, so the first reading replaces both.
		int iClose_1_Save_MM	= (int)getGlobalVariable("Close_1_Save_MM") == -1 ? 	0 :	(int)getGlobalVariable("Close_1_Save_MM");
		int iClose_1_Save_Buy	= (int)getGlobalVariable("Close_1_Save_Buy") == -1 ? 	0 :	(int)getGlobalVariable("Close_1_Save_Buy");
		int iClose_1_Save_Sell	= (int)getGlobalVariable("Close_1_Save_Sell") == -1 ? 	0 :	(int)getGlobalVariable("Close_1_Save_Sell");
		float fMin_RSI5 		= getGlobalVariable("Min_RSI5") == -1 ? 100 :	getGlobalVariable("Min_RSI5");
		float fMax_RSI5 		= getGlobalVariable("Max_RSI5") == -1 ? 0 :		getGlobalVariable("Max_RSI5");
		float fMin_RSI30 		= getGlobalVariable("Min_RSI30") == -1 ? 100 :	getGlobalVariable("Min_RSI30");
		float fMax_RSI30 		= getGlobalVariable("Max_RSI30") == -1 ? 0 :	getGlobalVariable("Max_RSI30");
		
		// The thresholds are rewritten on every call, so the later tests always compare against 87
		// and 13.
		setGlobalVariable("MW530_High_T", 87);
		setGlobalVariable("MW530_Low_T", 13);
		
		// When the stamp differs from the saved one (say 1430 saved, 1435 now), all four extremes
		// restart, so they only cover readings since that change.
		if(iClose_1 != iClose_1_Save_MM) {		
			fMin_RSI5 	= 100;
			setGlobalVariable("Min_RSI5", fMin_RSI5);
			fMax_RSI5 	= 0;
			setGlobalVariable("Max_RSI5", fMax_RSI5);
			fMin_RSI30 	= 100;
			setGlobalVariable("Min_RSI30",fMin_RSI30);
			fMax_RSI30 	= 0;
			setGlobalVariable("Max_RSI30",fMax_RSI30);
			setGlobalVariable("Close_1_Save_MM",iClose_1);
		}
		
		// Running minimum and maximum: with min 40, max 60 and a reading of 35, min becomes 35 and
		// max stays 60.
		fMin_RSI5 = fMin_RSI5 > fRSI3_5  ? fRSI3_5 : fMin_RSI5;
		setGlobalVariable("Min_RSI5", fMin_RSI5);
			
		fMax_RSI5 = fMax_RSI5 > fRSI3_5 ? fMax_RSI5 : fRSI3_5;
		setGlobalVariable("Max_RSI5",fMax_RSI5);

		fMin_RSI30 = fMin_RSI30 > fRSI3_30 ? fRSI3_30 : fMin_RSI30;
		setGlobalVariable("Min_RSI30", fMin_RSI30);
			
		fMax_RSI30 = fMax_RSI30 > fRSI3_30 ? fMax_RSI30 : fRSI3_30;
		setGlobalVariable("Max_RSI30", fMax_RSI30);
					
		// Sell needs both maxima at or above 87 and no sell yet for this stamp; the buy test below
		// is separate, so both can fire in one call.
		if (getGlobalVariable("Max_RSI5") >= getGlobalVariable("MW530_High_T") 
				&& getGlobalVariable("Max_RSI30") >= getGlobalVariable("MW530_High_T")
				&& iClose_1 != iClose_1_Save_Sell) {
			cti = (ChartTickInfo)cp.getDataSeries().GV().lastElement();
			ai = new AlertInfo("ShredderFX_Alerts_30MinExtreme", cti.m_fExit, cti.m_sTime, AlertInfo.SELLENTRY, "30MinExtremeSellEntry");
			// Only the automatic order depends on addAlert's result; the log entry, mail and exit
			// timer below happen either way.
			boolean pcAlert = cti.addAlert(ai, null);
			if (pcAlert)
				if (bAuto) {
					String cstypes = "P";
					// getDefaultFAT returns -1 when there is no default, and then no order is
					// placed.
					int fatindex = StartManager.getDefaultFAT(cstypes, cp.m_series.m_sSymbol, cp.m_series.m_iType, ai.m_sName);
					if (fatindex != -1)	
						TradeManager.autoOrder(fatindex, ai, cp);
				}	
			addAlertOnly(cp.getDataSeries(), "MW530 Extremes Alert On "+cp.getSymbol()+" PWave Max = "+fMax_RSI30+" SWave Max = "+fMax_RSI5);
			sendMail("MW530 Extremes Alert "+cp.getSymbol(),"Potential Sell Alert On "+cp.getSymbol()+" PWave Max = "+fMax_RSI30+" SWave Max = "+fMax_RSI5+" Price= "+ ((ChartTickInfo) cp.getDataSeries().GV().lastElement()).m_fExit);
			// Saving the stamp stops a second sell until the stamp changes.
			iClose_1_Save_Sell = iClose_1;	
			setGlobalVariable("Close_1_Save_Sell",iClose_1_Save_Sell);
			setGlobalVariable("LastTrade",0);
			// The exit alert reuses the entry tick's price and time.
			ai = new AlertInfo("ShredderFX_Alerts_30MinExtreme", cti.m_fExit, cti.m_sTime, AlertInfo.SELLEXIT, "30MinExtremeSellExit");
			timer = new Timer();
			// The exit task runs once after 30000 ms on the Timer's own thread and is given the
			// Timer as well.
			timer.schedule(new SubMenuCmd.putTimerExitPosition(cp, timer, ai), 30000);
			timer=null;
			ai=null;
			cti=null;
		}
		
		// Buy mirrors sell: both minima at or above nothing but at or below 13, and no buy yet for
		// this stamp.
		if (getGlobalVariable("Min_RSI5")  <= getGlobalVariable("MW530_Low_T") 
				&& getGlobalVariable("Min_RSI30")  <= getGlobalVariable("MW530_Low_T") 
				&& iClose_1 != iClose_1_Save_Buy) {
			cti = (ChartTickInfo)cp.getDataSeries().GV().lastElement();
			ai = new AlertInfo("ShredderFX_Alerts_30MinExtreme", cti.m_fExit, cti.m_sTime, AlertInfo.BUYENTRY, "30MinExtremeBuyEntry");
			boolean pcAlert = cti.addAlert(ai, null);
			if (pcAlert)
				if (bAuto) {
					String cstypes = "P";
					int fatindex = StartManager.getDefaultFAT(cstypes,cp.m_series.m_sSymbol, cp.m_series.m_iType,ai.m_sName);
					if (fatindex != -1)	
						TradeManager.autoOrder(fatindex,ai,cp);
				}	
			addAlertOnly(cp.getDataSeries(),"MW530 Extremes Alert On "+cp.getSymbol()+" Primary Wave Min = "+fMin_RSI30+" Sub Wave Min = "+fMin_RSI5);
			sendMail("MW530 Extremes Alert "+cp.getSymbol(),"Potential Buy Alert On "+cp.getSymbol()+" PWave Min = "+fMin_RSI30+" SWave Min = "+fMin_RSI5+" Price = "+ ((ChartTickInfo) cp.getDataSeries().GV().lastElement()).m_fExit);
			iClose_1_Save_Buy = iClose_1;	
			setGlobalVariable("Close_1_Save_Buy",iClose_1_Save_Buy);
			// LastTrade records the latest direction, 1 for a buy and 0 for a sell.
			setGlobalVariable("LastTrade",1);
			ai = new AlertInfo("ShredderFX_Alerts_30MinExtreme", cti.m_fExit, cti.m_sTime, AlertInfo.BUYEXIT, "30MinExtremeBuyExit");
			timer = new Timer();
			timer.schedule(new SubMenuCmd.putTimerExitPosition(cp,timer,ai),30000);
			timer=null;
			ai=null;
			cti=null;
		}
		// A 30-series minimum under 50 puts the minima first in the tick comment; otherwise the
		// maxima lead.
		if (fMin_RSI30 < 50) {
			((ChartTickInfo) cp.getDataSeries().GV().lastElement()).m_sComments = " PWave Min = "+fMin_RSI30+"  SWave Min = "+fMin_RSI5+"  <=====>   PWave Max = "+fMax_RSI30+"  SWave Max = "+fMax_RSI5;
		} else {
			((ChartTickInfo) cp.getDataSeries().GV().lastElement()).m_sComments = " PWave Max = "+fMax_RSI30+"  SWave Max = "+fMax_RSI5+"  <=====>   PWave Min = "+fMin_RSI30+"  SWave Min = "+fMin_RSI5;
		}
		cp=null;
	}
	ChartTickInfo cti=null;
	AlertInfo ai=null;
	
	/**
	 * Clearing the check box removes the menu item, drops this object from gv_PCAlert so it is no
	 * longer driven, and repaints.
	 */
	public void itemStateChanged(ItemEvent e) { //Menu args is include right top menu,
		// context menu, top menu
		
		if(!((CheckboxMenuItem) e.getSource()).getState()  ){
			((MenuCmdItem)menuitems.firstElement()).removePipClubItem();
			StartManager.gv_PCAlert.removeElement(this);
			getCP().threadPaint();
			return;	//======>> if uncheck, then stop indicatior, return
		}	
		doPipClubMenu(new TriInt(-1,-1,-1));	//do other settings: period, show hide
	}
}
