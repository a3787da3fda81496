/*
 * Raises sell and buy alerts when two RSI readings, taken from series codes 1046 and 1030 with
 * parameter 3, have both reached an extreme since the previous bar's time stamp last changed.
 * showself registers the object in StartManager.gv_PCAlert, folds the readings into running minima
 * and maxima held as named global variables, and tests them against the thresholds 87 and 13. A
 * fired alert is attached to the latest tick, may trigger an automatic order, is logged and
 * mailed, and schedules its exit alert 30 seconds later. itemStateChanged removes the registration
 * when the check box is cleared.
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

public class PipClub_ShredderFX_Alerts_4HrExtreme extends SubMenuCmd implements ItemListener {
	public PipClub_ShredderFX_Alerts_4HrExtreme() {
		super("PipClub_ShredderFX_Alerts_4HrExtreme","ShredderFX Alerts",false);
		sPipClubIndicatorName = "4-hour extreme";
	}

	/**
	 * Set only while scheduling an exit and set back to null straight after, so it is null between
	 * calls.
	 */
	Timer timer;
	public void showself(MenuCmdItem mci) {//show PipClub menu and indicator
		if (!isCheck()) {
			cbmi.setState(true);
			// The contains check keeps this object from being added twice.
			if(!StartManager.gv_PCAlert.contains(this))
				StartManager.gv_PCAlert.addElement(this);
		}
		
		ChartPanel cp = getCP();
		mci.setHideName(true);
		float fRSI3_240=getIndValue("RSI", cp.getSymbol(), 1046, mci, 3, 0,null);
		float fRSI3_30=getIndValue("RSI", cp.getSymbol(), 1030, mci, 3, 0,null);
		
		// Reads the bar before the newest one, so at least two bars must exist.
		String sPreBarTime = getTick(cp.m_series.GV().size()-2).m_sTime;
		// Packs fields 3 and 4 of that time as field3*100+field4, e.g. 9 and 15 give 915, used as
		// the stamp for the once-per-stamp checks.
		int iClose_1 = Global.getTime(sPreBarTime,3)*100 + Global.getTime(sPreBarTime,4);
		
		// -1 is taken as unset: saved stamps start at 0, minima at 100 and maxima at 0, so the
		// first reading becomes both extremes.
		int iClose_1_Save_MM	= (int)getGlobalVariable("Close_1_Save_MM") == -1 ? 	0 :	(int)getGlobalVariable("Close_1_Save_MM");
		int iClose_1_Save_Buy	= (int)getGlobalVariable("Close_1_Save_Buy") == -1 ? 	0 :	(int)getGlobalVariable("Close_1_Save_Buy");
		int iClose_1_Save_Sell	= (int)getGlobalVariable("Close_1_Save_Sell") == -1 ? 	0 :	(int)getGlobalVariable("Close_1_Save_Sell");
		float fMin_RSI240 		= getGlobalVariable("Min_RSI240") == -1 ? 100 :	getGlobalVariable("Min_RSI240");
		float fMax_RSI240 		= getGlobalVariable("Max_RSI240") == -1 ? 0 :		getGlobalVariable("Max_RSI240");
		float fMin_RSI30 		= getGlobalVariable("Min_RSI30") == -1 ? 100 :	getGlobalVariable("Min_RSI30");
		float fMax_RSI30 		= getGlobalVariable("Max_RSI30") == -1 ? 0 :	getGlobalVariable("Max_RSI30");
		
		// Thresholds are stored again on every call and read back in the tests below.
		setGlobalVariable("MW530_High_T", 87);
		setGlobalVariable("MW530_Low_T", 13);
		
		// A changed stamp restarts all four extremes and saves the new stamp, so extremes only
		// span readings since then.
		if(iClose_1 != iClose_1_Save_MM) {		
			fMin_RSI240 	= 100;
			setGlobalVariable("Min_RSI240", fMin_RSI240);
			fMax_RSI240 	= 0;
			setGlobalVariable("Max_RSI240", fMax_RSI240);
			fMin_RSI30 	= 100;
			setGlobalVariable("Min_RSI30",fMin_RSI30);
			fMax_RSI30 	= 0;
			setGlobalVariable("Max_RSI30",fMax_RSI30);
			setGlobalVariable("Close_1_Save_MM",iClose_1);
		}
		
		// E.g. min 30, max 70 and a reading of 75: min stays 30 and max becomes 75.
		fMin_RSI240 = fMin_RSI240 > fRSI3_240  ? fRSI3_240 : fMin_RSI240;
		setGlobalVariable("Min_RSI240", fMin_RSI240);
			
		fMax_RSI240 = fMax_RSI240 > fRSI3_240 ? fMax_RSI240 : fRSI3_240;
		setGlobalVariable("Max_RSI240",fMax_RSI240);

		fMin_RSI30 = fMin_RSI30 > fRSI3_30 ? fRSI3_30 : fMin_RSI30;
		setGlobalVariable("Min_RSI30", fMin_RSI30);
			
		fMax_RSI30 = fMax_RSI30 > fRSI3_30 ? fMax_RSI30 : fRSI3_30;
		setGlobalVariable("Max_RSI30", fMax_RSI30);
					
		// Sell needs both maxima at or above 87 and no sell yet for this stamp; the buy test is
		// independent, so both may fire in one call.
		if (getGlobalVariable("Max_RSI240") >= getGlobalVariable("MW530_High_T") 
				&& getGlobalVariable("Max_RSI30") >= getGlobalVariable("MW530_High_T")
				&& iClose_1 != iClose_1_Save_Sell) {
			cti = (ChartTickInfo)cp.getDataSeries().GV().lastElement();
			ai = new AlertInfo("ShredderFX_Alerts_4HrExtreme", cti.m_fExit, cti.m_sTime, AlertInfo.SELLENTRY, "4HrExtremeSellEntry");
			// addAlert's result gates only the automatic order; logging, mail and the exit timer
			// run regardless.
			boolean pcAlert = cti.addAlert(ai, null);
			if (pcAlert)
				if (bAuto) {
					String cstypes = "P";
					// A result of -1 means no default was found, so no order is placed.
					int fatindex = StartManager.getDefaultFAT(cstypes, cp.m_series.m_sSymbol, cp.m_series.m_iType, ai.m_sName);
					if (fatindex != -1)	
						TradeManager.autoOrder(fatindex, ai, cp);
				}	
			
			addAlertOnly(cp.getDataSeries(), "MultiWave 4-Hour SELL Alert On "+cp.getSymbol()+" Primary Wave = "+fMax_RSI30+" 240-Wave = "+fMax_RSI240);
			sendMail("MultiWave 4-Hour SELL Alert "+cp.getSymbol(),"Potential Sell Alert On "+cp.getSymbol()+" Primary Wave at "+fMax_RSI30+"  240-Wave at "+fMax_RSI240+" Price= "+ ((ChartTickInfo) cp.getDataSeries().GV().lastElement()).m_fExit);
			// Storing the stamp blocks another sell until it changes; LastTrade then records 0 for
			// sell.
			iClose_1_Save_Sell = iClose_1;	
			setGlobalVariable("Close_1_Save_Sell",iClose_1_Save_Sell);
			setGlobalVariable("LastTrade",0);
			ai = new AlertInfo("ShredderFX_Alerts_4HrExtreme", cti.m_fExit, cti.m_sTime, AlertInfo.SELLEXIT, "4HrExtremeSellExit");
			timer = new Timer();
			// Runs the exit alert once, after 30000 ms, on the Timer's thread.
			timer.schedule(new SubMenuCmd.putTimerExitPosition(cp, timer, ai), 30000);
			timer=null;
			ai=null;
			cti=null;
		}
		
		// Buy needs both minima at or below 13 and no buy yet for this stamp, and records
		// LastTrade as 1.
		if (getGlobalVariable("Min_RSI240")  <= getGlobalVariable("MW530_Low_T") 
				&& getGlobalVariable("Min_RSI30")  <= getGlobalVariable("MW530_Low_T") 
				&& iClose_1 != iClose_1_Save_Buy) {
			cti = (ChartTickInfo)cp.getDataSeries().GV().lastElement();
			ai = new AlertInfo("ShredderFX_Alerts_4HrExtreme", cti.m_fExit, cti.m_sTime, AlertInfo.BUYENTRY, "4HrExtremeBuyEntry");
			boolean pcAlert = cti.addAlert(ai, null);
			if (pcAlert)
				if (bAuto) {
					String cstypes = "P";
					int fatindex = StartManager.getDefaultFAT(cstypes,cp.m_series.m_sSymbol, cp.m_series.m_iType,ai.m_sName);
					if (fatindex != -1)	
						TradeManager.autoOrder(fatindex,ai,cp);
				}	
			addAlertOnly(cp.getDataSeries(),"MultiWave 4-Hour BUY Alert On "+cp.getSymbol()+" Primary Wave = "+fMin_RSI30+" 240-Wave = "+fMin_RSI240);
			sendMail("MultiWave 4-Hour BUY Alert "+cp.getSymbol(),"Potential Buy Alert On "+cp.getSymbol()+" Primary Wave at "+fMin_RSI30+" 240-Wave at "+fMin_RSI240+" Price = "+ ((ChartTickInfo) cp.getDataSeries().GV().lastElement()).m_fExit);
			iClose_1_Save_Buy = iClose_1;	
			setGlobalVariable("Close_1_Save_Buy",iClose_1_Save_Buy);
			setGlobalVariable("LastTrade",1);
			// The exit alert keeps the entry tick's price and time.
			ai = new AlertInfo("ShredderFX_Alerts_4HrExtreme", cti.m_fExit, cti.m_sTime, AlertInfo.BUYEXIT, "4HrExtremeBuyExit");
			timer = new Timer();
			timer.schedule(new SubMenuCmd.putTimerExitPosition(cp,timer,ai),30000);
			timer=null;
			ai=null;
			cti=null;
		}

		((ChartTickInfo) cp.getDataSeries().GV().lastElement()).m_sComments = "  PW Min = "+fMin_RSI30+"   240W Min = "+fMin_RSI240+"   <=====>   PW Max = "+fMax_RSI30+"  240W Max = "+fMax_RSI240;
		cp=null;
	}
	ChartTickInfo cti=null;
	AlertInfo ai=null;
	
	/**
	 * An unchecked box removes the menu item, stops this object being driven from gv_PCAlert and
	 * repaints; a checked one goes on to doPipClubMenu.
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
