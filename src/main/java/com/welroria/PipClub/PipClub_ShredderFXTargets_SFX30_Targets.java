/*
 * Adds a chart indicator, switched by a checkbox menu item, that finds where a 13-period EMA
 * crosses a 62-period EMA. At each crossing it draws a ladder of horizontal price lines offset
 * from the 62 EMA value there. It also stores those levels, plus exit levels, as named global
 * variables. showself and the checked branch of itemStateChanged start the display, and startShow
 * scans the EMA series and calls drawPCHLine once per crossing it finds. stopShow undoes this by
 * removing every line label and variable name that drawPCHLine writes, so the two name lists must
 * stay identical. The names are fixed, so each crossing in the same direction reuses the keys of
 * the one before.
 */
package com.welroria.PipClub;

import com.welroria.ChartPanel;
import com.welroria.FloatTimeInfo;
import com.welroria.Global;
import com.welroria.MenuCmdItem;
import com.welroria.SubMenuCmd;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * Menu command for the indicator, which also listens to its own checkbox so that unticking hides
 * the indicator and ticking shows it again.
 */
public class PipClub_ShredderFXTargets_SFX30_Targets extends SubMenuCmd 
	implements ItemListener
{
	
	/**
	 * The constructor only hands identifiers to SubMenuCmd and sets the inherited display name;
	 * all computation waits until showself or the checkbox event.
	 */
	public PipClub_ShredderFXTargets_SFX30_Targets(){
		super("PipClub_FXTargets_SFX30", "ShredderFX Targets", true);
		sPipClubIndicatorName = "SFX-30 Targets";
	}
	
	//显示Indicator
	public void showself(MenuCmdItem mci)
	{
		// An AWT CheckboxMenuItem does not fire an ItemEvent when setState is called from code, so
		// ticking the box here only brings the menu in line and does not reach itemStateChanged;
		// startShow must therefore be called directly on the next line.
		if(this.isCheck()==false)
			this.cbmi.setState( true );
		this.startShow(mci);
	}
	
	//ItemListener
	public void itemStateChanged(ItemEvent e)
	{
		// The cast assumes this listener is registered only on CheckboxMenuItem sources; any other
		// source would throw ClassCastException before anything is removed.
		CheckboxMenuItem cbmi = ((CheckboxMenuItem)e.getSource());
		if(!cbmi.getState()){
			((MenuCmdItem)menuitems.firstElement()).removePipClubItem(); //移去pipclub小计算盘
			this.stopShow();//停止指标的显示
			// Repaint after stopShow so the removed horizontal lines disappear from the chart
			// right away rather than on the next unrelated paint.
			this.getCP().threadPaint();
		}else {//显示Item 开始计算以及显示
			// The ticked branch goes through doPipClubMenu with a null argument rather than
			// calling startShow itself.
			this.doPipClubMenu(null);//重新弹出pipClub小计算盘
		}
	}
	
	/**
	 * Works in two modes chosen by mci.getCreate(). When it is true, the whole history is scanned
	 * and every crossing is drawn. Otherwise only the most recent bar pair (shifted back by
	 * iAdvBars) is tested. Either way it finally records the time of the second-to-last bar. Both
	 * EMA vectors are read by the same index, so they are assumed to be aligned bar for bar and of
	 * equal length.
	 */
	private void startShow(MenuCmdItem mci){
		ChartPanel cp = this.getCP();
		// Both series are fetched with the same symbol and the constant 1030; only the period (62
		// or 13) and the sixth argument (0 or 1) differ between the two calls.
		Vector vEc62 = getIndAllValueFTI("EMA", cp.getSymbol(), 1030, 62, mci, 0, 0f, null);
		Vector vEc13 = getIndAllValueFTI("EMA", cp.getSymbol(), 1030, 13, mci, 1, 0f, null);
		
		if (mci.getCreate()==true){
			// The loop runs i from 1 to size-2 so that i-1 and i+1 both stay in range; a vector
			// with fewer than three entries makes no pass at all. A crossing is judged by skipping
			// over bar i and comparing its two neighbours.
			for (int i = 1; i < vEc13.size() - 1; i++) {
				// Upward crossing: 13 EMA strictly below the 62 EMA at i-1 and strictly above it
				// at i+1. Example: at i-1, 13 EMA 1.1000 vs 62 EMA 1.1020; at i+1, 1.1035 vs
				// 1.1022. The test is true, and the lines are anchored at the 62 EMA value of the
				// middle bar i.
				if (((FloatTimeInfo) vEc13.elementAt(i - 1)).m_fVal < ((FloatTimeInfo) vEc62
						.elementAt(i - 1)).m_fVal
						&& ((FloatTimeInfo) vEc13.elementAt(i + 1)).m_fVal > ((FloatTimeInfo) vEc62
								.elementAt(i + 1)).m_fVal) {
					drawPCHLine(true, ((FloatTimeInfo) vEc62.elementAt(i)).m_fVal);
				}
				// Downward mirror of the test above. Because both comparisons are strict and
				// opposite, at most one of the two branches can fire for a given i.
				if (((FloatTimeInfo) vEc13.elementAt(i - 1)).m_fVal > ((FloatTimeInfo) vEc62
						.elementAt(i - 1)).m_fVal
						&& ((FloatTimeInfo) vEc13.elementAt(i + 1)).m_fVal < ((FloatTimeInfo) vEc62
								.elementAt(i + 1)).m_fVal) {
					drawPCHLine(false, ((FloatTimeInfo) vEc62.elementAt(i)).m_fVal);
				}
			}
		}
		else {
			//显示最后一个十字
			float fE62 = this.getIndValue("EMA", cp.getSymbol(), 1030, mci, 62, 0, null);
			// Index of the newest bar to test. Example: 500 values and iAdvBars 0 give iSize 499,
			// the last element; iAdvBars 3 gives 496. iSize must be at least 1, or elementAt(iSize
			// - 1) throws. Unlike the full scan, this compares adjacent bars iSize-1 and iSize and
			// uses a non-strict test on the earlier bar, so touching the 62 EMA and then crossing
			// it also counts. The anchor is fE62 from getIndValue, not an entry of vEc62.
			int iSize = vEc13.size() - cp.iAdvBars - 1;
			if (((FloatTimeInfo) vEc13.elementAt(iSize - 1)).m_fVal <= ((FloatTimeInfo) vEc62
					.elementAt(iSize - 1)).m_fVal
					&& ((FloatTimeInfo) vEc13.elementAt(iSize)).m_fVal > ((FloatTimeInfo) vEc62
							.elementAt(iSize)).m_fVal) {
				// Upward crossing on the latest bar pair: draws the up ladder from the current 62
				// EMA value.
				drawPCHLine(true, fE62);
			}
			if (((FloatTimeInfo) vEc13.elementAt(iSize - 1)).m_fVal >= ((FloatTimeInfo) vEc62
					.elementAt(iSize - 1)).m_fVal
					&& ((FloatTimeInfo) vEc13.elementAt(iSize)).m_fVal < ((FloatTimeInfo) vEc62
							.elementAt(iSize)).m_fVal) {
				// Downward crossing on the latest bar pair: draws the down ladder from the current
				// 62 EMA value.
				drawPCHLine(false, fE62);
			}
		}
		vEc62=null;
		vEc62=null;
		vEc13 = null;
		// Stores the time of the bar at index size-2 of the chart's data series in the per-item
		// state returned by getMci; the series needs at least two bars or the index is negative.
		super.getMci(mci).sPreBarTimeBeforeCurrentTick = 
				cp.getDataSeries().getTime(cp.getDataSeries().GV().size()-2 );
	}
	
	//停止指标的显示
	public void stopShow(){
		// Each label must match, character for character, the one passed to addPCHLine in
		// drawPCHLine, including the leading underscores. Only the two base lines at the crossing
		// level carry the Global.sPCYearMark prefix. This first block clears the down ladder.
		this.getCP().removePCHLine(Global.sPCYearMark+"_PipClub___SFX30_62_Down__SL@_34_Above_62EMA");//62_Down__
		this.getCP().removePCHLine("____________Exit_Down_21__SL@_13_Above_62EMA");
		this.getCP().removePCHLine("____________Exit_Down_34__SL@_8_Above_62EMA");
		this.getCP().removePCHLine("____________Exit_Down_55__SL@_18_Below_62EMA");
		this.getCP().removePCHLine("____________Exit_Down_72__SL@_Dn34_TP");
		this.getCP().removePCHLine("____________Exit_Down_89__SL@_Dn34_TP");
		this.getCP().removePCHLine("____________Exit_Down_110__SL@_Dn72_TP");
		this.getCP().removePCHLine("____________Exit_Down_123");
		this.getCP().removePCHLine("____________Exit_Down_144__Profit_Out");
		this.getCP().removePCHLine("____________Exit_Down_165");
		this.getCP().removePCHLine("____________Exit_Down_178");
		this.getCP().removePCHLine("____________Exit_Down_199");
		this.getCP().removePCHLine("____________Exit_Down_233");
		this.getCP().removePCHLine("____________Exit_Down_305");
		this.getCP().removePCHLine("____________Exit_Down_377");
		this.getCP().removePCHLine("____________Exit_Down_449");
		this.getCP().removePCHLine("____________Exit_Down_521");
		this.getCP().removePCHLine("____________Exit_Down_610");

		// Up ladder labels, matching the bUp branch of drawPCHLine.
		this.getCP().removePCHLine(Global.sPCYearMark+"_PipClub___SFX30_62_UP__SL@_34_Below_62EMA");//62_Up__
		this.getCP().removePCHLine("_______Exit_Up_21___SL@_13_Below_62EMA");
		this.getCP().removePCHLine("_______Exit_Up_34___SL@_8_Below_62EMA");
		this.getCP().removePCHLine("_______Exit_Up_55__SL@_18_Above_62EMA");
		this.getCP().removePCHLine("_______Exit_Up_72__SL@_Up34_TP");
		this.getCP().removePCHLine("_______Exit_Up_89__SL@_Up34_TP");
		this.getCP().removePCHLine("_______Exit_Up_110__SL@_Up72_TP");
		this.getCP().removePCHLine("_______Exit_Up_123");
		this.getCP().removePCHLine("_______Exit_Up_144__Profit_Out");
		this.getCP().removePCHLine("_______Exit_Up_165");
		this.getCP().removePCHLine("_______Exit_Up_178");
		this.getCP().removePCHLine("_______Exit_Up_199");
		this.getCP().removePCHLine("_______Exit_Up_233");
		this.getCP().removePCHLine("_______Exit_Up_305");
		this.getCP().removePCHLine("_______Exit_Up_377");
		this.getCP().removePCHLine("_______Exit_Up_449");
		this.getCP().removePCHLine("_______Exit_Up_521");
		this.getCP().removePCHLine("_______Exit_Up_610");

		// Clears every global variable the up branch writes: the crossing level, the Fup levels,
		// and the ExitUp levels from 34 to 610 (there is no ExitUp21).
		this.removeGlobalVariable("LastCrossUp");
		this.removeGlobalVariable("Fup21");
		this.removeGlobalVariable("Fup34");
		this.removeGlobalVariable("Fup55");
		this.removeGlobalVariable("Fup72");
		this.removeGlobalVariable("Fup89");
		this.removeGlobalVariable("Fup110");
		this.removeGlobalVariable("Fup123");
		this.removeGlobalVariable("Fup144");
		this.removeGlobalVariable("Fup165");
		this.removeGlobalVariable("Fup178");
		this.removeGlobalVariable("Fup199");
		this.removeGlobalVariable("Fup233");
		this.removeGlobalVariable("Fup305");
		this.removeGlobalVariable("Fup377");
		this.removeGlobalVariable("Fup449");
		this.removeGlobalVariable("Fup521");
		this.removeGlobalVariable("Fup610");
		this.removeGlobalVariable("ExitUp34");
		this.removeGlobalVariable("ExitUp55");
		this.removeGlobalVariable("ExitUp72");
		this.removeGlobalVariable("ExitUp89");
		this.removeGlobalVariable("ExitUp110");
		this.removeGlobalVariable("ExitUp123");
		this.removeGlobalVariable("ExitUp144");
		this.removeGlobalVariable("ExitUp165");
		this.removeGlobalVariable("ExitUp178");
		this.removeGlobalVariable("ExitUp199");
		this.removeGlobalVariable("ExitUp233");
		this.removeGlobalVariable("ExitUp305");
		this.removeGlobalVariable("ExitUp377");
		this.removeGlobalVariable("ExitUp449");
		this.removeGlobalVariable("ExitUp521");
		this.removeGlobalVariable("ExitUp610");
		
		// Same clean-up for the down branch, with the Fdown and ExitDn names.
		this.removeGlobalVariable("LastCrossDown");
		this.removeGlobalVariable("Fdown21");
		this.removeGlobalVariable("Fdown34");
		this.removeGlobalVariable("Fdown55");
		this.removeGlobalVariable("Fdown72");
		this.removeGlobalVariable("Fdown89");
		this.removeGlobalVariable("Fdown110");
		this.removeGlobalVariable("Fdown123");
		this.removeGlobalVariable("Fdown144");
		this.removeGlobalVariable("Fdown165");
		this.removeGlobalVariable("Fdown178");
		this.removeGlobalVariable("Fdown199");
		this.removeGlobalVariable("Fdown233");
		this.removeGlobalVariable("Fdown305");
		this.removeGlobalVariable("Fdown377");
		this.removeGlobalVariable("Fdown449");
		this.removeGlobalVariable("Fdown521");
		this.removeGlobalVariable("Fdown610");
		this.removeGlobalVariable("ExitDn34");
		this.removeGlobalVariable("ExitDn55");
		this.removeGlobalVariable("ExitDn72");
		this.removeGlobalVariable("ExitDn89");
		this.removeGlobalVariable("ExitDn110");
		this.removeGlobalVariable("ExitDn123");
		this.removeGlobalVariable("ExitDn144");
		this.removeGlobalVariable("ExitDn165");
		this.removeGlobalVariable("ExitDn178");
		this.removeGlobalVariable("ExitDn199");
		this.removeGlobalVariable("ExitDn233");
		this.removeGlobalVariable("ExitDn305");
		this.removeGlobalVariable("ExitDn377");
		this.removeGlobalVariable("ExitDn449");
		this.removeGlobalVariable("ExitDn521");
		this.removeGlobalVariable("ExitDn610");
	}
	
	//根据是否为上升以及62ema的值计算并显示PC水平线
	private void drawPCHLine(boolean bUp, float fE62){
		// Builds one ladder, either up or down, depending on bUp. Every level is fE62 shifted by
		// point(series, n) times a multiplier, for n in the fixed list 21, 34, 55, 72, 89, 110,
		// 123, 144, 165, 178, 199, 233, 305, 377, 449, 521, 610. The method draws a line for each
		// level and publishes the values as global variables. The locals start at zero, but only
		// the ones for the chosen direction are ever filled or stored.
		ChartPanel cp = this.getCP();
		//向上定义
		float fFup21=0f;
		float fFup34=0f;
		float fFup55=0f;
		float fFup72=0f;
		float fFup89=0f;
		float fFup110=0f;
		float fFup123=0f;
		float fFup144=0f;
		float fFup165=0f;
		float fFup178=0f;
		float fFup199=0f;
		float fFup233=0f;
		float fFup305=0f;
		float fFup377=0f;
		float fFup449=0f;
		float fFup521=0f;
		float fFup610=0f;
		//向下定义
		float fFdown21=0f;
		float fFdown34=0f;
		float fFdown55=0f;
		float fFdown72=0f;
		float fFdown89=0f;
		float fFdown110=0f;
		float fFdown123=0f;
		float fFdown144=0f;
		float fFdown165=0f;
		float fFdown178=0f;
		float fFdown199=0f;
		float fFdown233=0f;
		float fFdown305=0f;
		float fFdown377=0f;
		float fFdown449=0f;
		float fFdown521=0f;
		float fFdown610=0f;
		//Exit Up 定义
		float fExitUp34=0f;
		float fExitUp55=0f;
		float fExitUp72=0f;
		float fExitUp89=0f;;
		float fExitUp110=0f;;
		float fExitUp123=0f;;
		float fExitUp144=0f;;
		float fExitUp165=0f;;
		float fExitUp178=0f;;
		float fExitUp199=0f;;
		float fExitUp233=0f;;
		float fExitUp305=0f;;
		float fExitUp377=0f;;
		float fExitUp449=0f;
		float fExitUp521=0f;
		float fExitUp610=0f;;
		//Exit Down 定义
		float fExitDn34=0f;
		float fExitDn55=0f;
		float fExitDn72=0f;
		float fExitDn89=0f;
		float fExitDn110=0f;
		float fExitDn123=0f;
		float fExitDn144=0f;
		float fExitDn165=0f;
		float fExitDn178=0f;
		float fExitDn199=0f;
		float fExitDn233=0f;
		float fExitDn305=0f;
		float fExitDn377=0f;
		float fExitDn449=0f;
		float fExitDn521=0f;
		float fExitDn610=0f;
		// fLastCrossUp and fLastCrossDown are set to fE62 in their own branch and read only under
		// the same bUp test further down, so every exit level is offset from this call's fE62.
		float fLastCrossUp=0f;
		//Last Cross Down
		float fLastCrossDown=0f;
		//5个点
		float fPoint5 = point(cp.getDataSeries(), 5);
		
		// Only the symbol USD/INX, compared without regard to case, scales the offsets by 100.
		// Example: if point(series, 21) returns d, the Fup21 line sits at fE62 + 100·d for that
		// symbol and at fE62 + d for any other.
		int iMultiplier=1;
		if(cp.getSymbol().equalsIgnoreCase("USD/INX")){
			iMultiplier=100;
		}
		if(bUp){
			fLastCrossUp = fE62;
			// Up levels are added above the crossing value, each offset coming from point() with
			// the level number n.
			fFup21 = fE62+point(cp.getDataSeries(), 21)*iMultiplier;
			fFup34 = fE62+point(cp.getDataSeries(), 34)*iMultiplier;
			fFup55 = fE62+point(cp.getDataSeries(), 55)*iMultiplier;
			fFup72 = fE62+point(cp.getDataSeries(), 72)*iMultiplier;
			fFup89 = fE62+point(cp.getDataSeries(), 89)*iMultiplier;
			fFup110 = fE62+point(cp.getDataSeries(), 110)*iMultiplier;
			fFup123 = fE62+point(cp.getDataSeries(), 123)*iMultiplier;
			fFup144 = fE62+point(cp.getDataSeries(), 144)*iMultiplier;
			fFup165 = fE62+point(cp.getDataSeries(), 165)*iMultiplier;
			fFup178 = fE62+point(cp.getDataSeries(), 178)*iMultiplier;
			fFup199 = fE62+point(cp.getDataSeries(), 199)*iMultiplier;
			fFup233 = fE62+point(cp.getDataSeries(), 233)*iMultiplier;
			fFup305 = fE62+point(cp.getDataSeries(), 305)*iMultiplier;
			fFup377 = fE62+point(cp.getDataSeries(), 377)*iMultiplier;
			fFup449 = fE62+point(cp.getDataSeries(), 449)*iMultiplier;
			fFup521 = fE62+point(cp.getDataSeries(), 521)*iMultiplier;
			fFup610 = fE62+point(cp.getDataSeries(), 610)*iMultiplier;
			// The base line sits at the crossing value itself, followed by 17 offset lines. Up
			// lines pass 4 as the fourth argument where the down lines pass 5, so the two ladders
			// differ in that argument.
			cp.addPCHLine(Global.sPCYearMark+"_PipClub___SFX30_62_UP__SL@_34_Below_62EMA", fE62, 0, null, 4, 1);
			cp.addPCHLine("_______Exit_Up_21___SL@_13_Below_62EMA", fFup21, 0, null, 4, 1);
			cp.addPCHLine("_______Exit_Up_34___SL@_8_Below_62EMA", fFup34, 0, null, 4, 1);
			cp.addPCHLine("_______Exit_Up_55__SL@_18_Above_62EMA", fFup55, 0, null, 4, 1);
			cp.addPCHLine("_______Exit_Up_72__SL@_Up34_TP", fFup72, 0, null, 4, 1);
			cp.addPCHLine("_______Exit_Up_89__SL@_Up34_TP", fFup89, 0, null, 4, 1);
			cp.addPCHLine("_______Exit_Up_110__SL@_Up72_TP", fFup110, 0, null, 4, 1);
			cp.addPCHLine("_______Exit_Up_123", fFup123, 0, null, 4, 1);
			cp.addPCHLine("_______Exit_Up_144__Profit_Out", fFup144, 0, null, 4, 1);
			cp.addPCHLine("_______Exit_Up_165", fFup165, 0, null, 4, 1);
			cp.addPCHLine("_______Exit_Up_178", fFup178, 0, null, 4, 1);
			cp.addPCHLine("_______Exit_Up_199", fFup199, 0, null, 4, 1);
			cp.addPCHLine("_______Exit_Up_233", fFup233, 0, null, 4, 1);
			cp.addPCHLine("_______Exit_Up_305", fFup305, 0, null, 4, 1);
			cp.addPCHLine("_______Exit_Up_377", fFup377, 0, null, 4, 1);
			cp.addPCHLine("_______Exit_Up_449", fFup449, 0, null, 4, 1);
			cp.addPCHLine("_______Exit_Up_521", fFup521, 0, null, 4, 1);
			cp.addPCHLine("_______Exit_Up_610", fFup610, 0, null, 4, 1);
			//Exit Up 34
			fExitUp34 = fFup34-fPoint5*iMultiplier;
			fExitUp55 = fFup55-fPoint5*iMultiplier;
			fExitUp72 = fFup72-fPoint5*iMultiplier;
			fExitUp89 = fFup89-fPoint5*iMultiplier;;
			fExitUp110 = fFup110-fPoint5*iMultiplier;;
			fExitUp123 = fFup123-fPoint5*iMultiplier;;
			fExitUp144 = fFup144-fPoint5*iMultiplier;;
			fExitUp165 = fFup165-fPoint5*iMultiplier;;
			fExitUp178 = fFup178-fPoint5*iMultiplier;;
			fExitUp199 = fFup199-fPoint5*iMultiplier;;
			fExitUp233 = fFup233-fPoint5*iMultiplier;;
			fExitUp305 = fFup305-fPoint5*iMultiplier;;
			fExitUp377 = fFup377-fPoint5*iMultiplier;;
			fExitUp449 = fFup449-fPoint5*iMultiplier;
			fExitUp521 = fFup521-fPoint5*iMultiplier;
			fExitUp610 = fFup610-fPoint5*iMultiplier;;
			//写入全局变量
			this.setGlobalVariable("LastCrossUp", fE62);
			this.setGlobalVariable("Fup21", fFup21);
			this.setGlobalVariable("Fup34", fFup34);
			this.setGlobalVariable("Fup55", fFup55);
			this.setGlobalVariable("Fup72", fFup72);
			this.setGlobalVariable("Fup89", fFup89);
			this.setGlobalVariable("Fup110", fFup110);
			this.setGlobalVariable("Fup123", fFup123);
			this.setGlobalVariable("Fup144", fFup144);
			this.setGlobalVariable("Fup165", fFup165);
			this.setGlobalVariable("Fup178", fFup178);
			this.setGlobalVariable("Fup199", fFup199);
			this.setGlobalVariable("Fup233", fFup233);
			this.setGlobalVariable("Fup305", fFup305);
			this.setGlobalVariable("Fup377", fFup377);
			this.setGlobalVariable("Fup449", fFup449);
			this.setGlobalVariable("Fup521", fFup521);
			this.setGlobalVariable("Fup610", fFup610);
		}
		//向下Ema
		if(!bUp){
			// Down levels mirror the up branch but subtract the offsets, so they sit below the
			// crossing value.
			fLastCrossDown = fE62;
			fFdown21 = fE62-point(cp.getDataSeries(), 21)*iMultiplier;
			fFdown34 = fE62-point(cp.getDataSeries(), 34)*iMultiplier;
			fFdown55 = fE62-point(cp.getDataSeries(), 55)*iMultiplier;
			fFdown72 = fE62-point(cp.getDataSeries(), 72)*iMultiplier;
			fFdown89 = fE62-point(cp.getDataSeries(), 89)*iMultiplier;
			fFdown110 = fE62-point(cp.getDataSeries(), 110)*iMultiplier;
			fFdown123 = fE62-point(cp.getDataSeries(), 123)*iMultiplier;
			fFdown144 = fE62-point(cp.getDataSeries(), 144)*iMultiplier;
			fFdown165 = fE62-point(cp.getDataSeries(), 165)*iMultiplier;
			fFdown178 = fE62-point(cp.getDataSeries(), 178)*iMultiplier;
			fFdown199 = fE62-point(cp.getDataSeries(), 199)*iMultiplier;
			fFdown233 = fE62-point(cp.getDataSeries(), 233)*iMultiplier;
			fFdown305 = fE62-point(cp.getDataSeries(), 305)*iMultiplier;
			fFdown377 = fE62-point(cp.getDataSeries(), 377)*iMultiplier;
			fFdown449 = fE62-point(cp.getDataSeries(), 449)*iMultiplier;
			fFdown521 = fE62-point(cp.getDataSeries(), 521)*iMultiplier;
			fFdown610 = fE62-point(cp.getDataSeries(), 610)*iMultiplier;
			// Down base line plus 17 offset lines, using 5 where the up lines use 4.
			cp.addPCHLine(Global.sPCYearMark+"_PipClub___SFX30_62_Down__SL@_34_Above_62EMA", fE62, 0, null, 5, 1);
			cp.addPCHLine("____________Exit_Down_21__SL@_13_Above_62EMA", fFdown21, 0, null, 5, 1);
			cp.addPCHLine("____________Exit_Down_34__SL@_8_Above_62EMA", fFdown34, 0, null, 5, 1);
			cp.addPCHLine("____________Exit_Down_55__SL@_18_Below_62EMA", fFdown55, 0, null, 5, 1);
			cp.addPCHLine("____________Exit_Down_72__SL@_Dn34_TP", fFdown72, 0, null, 5, 1);
			cp.addPCHLine("____________Exit_Down_89__SL@_Dn34_TP", fFdown89, 0, null, 5, 1);
			cp.addPCHLine("____________Exit_Down_110__SL@_Dn72_TP", fFdown110, 0, null, 5, 1);
			cp.addPCHLine("____________Exit_Down_123", fFdown123, 0, null, 5, 1);
			cp.addPCHLine("____________Exit_Down_144__Profit_Out", fFdown144, 0, null, 5, 1);
			cp.addPCHLine("____________Exit_Down_165", fFdown165, 0, null, 5, 1);
			cp.addPCHLine("____________Exit_Down_178", fFdown178, 0, null, 5, 1);
			cp.addPCHLine("____________Exit_Down_199", fFdown199, 0, null, 5, 1);
			cp.addPCHLine("____________Exit_Down_233", fFdown233, 0, null, 5, 1);
			cp.addPCHLine("____________Exit_Down_305", fFdown305, 0, null, 5, 1);
			cp.addPCHLine("____________Exit_Down_377", fFdown377, 0, null, 5, 1);
			cp.addPCHLine("____________Exit_Down_449", fFdown449, 0, null, 5, 1);
			cp.addPCHLine("____________Exit_Down_521", fFdown521, 0, null, 5, 1);
			cp.addPCHLine("____________Exit_Down_610", fFdown610, 0, null, 5, 1);
			//Exit Down 34
			fExitDn34 = fFdown34+fPoint5*iMultiplier;
			fExitDn55 = fFdown55+fPoint5*iMultiplier;
			fExitDn72 = fFdown72+fPoint5*iMultiplier;
			fExitDn89 = fFdown89+fPoint5*iMultiplier;
			fExitDn110 = fFdown110+fPoint5*iMultiplier;
			fExitDn123 = fFdown123+fPoint5*iMultiplier;
			fExitDn144 = fFdown144+fPoint5*iMultiplier;
			fExitDn165 = fFdown165+fPoint5*iMultiplier;
			fExitDn178 = fFdown178+fPoint5*iMultiplier;
			fExitDn199 = fFdown199+fPoint5*iMultiplier;
			fExitDn233 = fFdown233+fPoint5*iMultiplier;
			fExitDn305 = fFdown305+fPoint5*iMultiplier;
			fExitDn377 = fFdown377+fPoint5*iMultiplier;
			fExitDn449 = fFdown449+fPoint5*iMultiplier;
			fExitDn521 = fFdown521+fPoint5*iMultiplier;
			fExitDn610 = fFdown610+fPoint5*iMultiplier;
			//写入全局变量
			this.setGlobalVariable("LastCrossDown", fE62);
			this.setGlobalVariable("Fdown21", fFdown21);
			this.setGlobalVariable("Fdown34", fFdown34);
			this.setGlobalVariable("Fdown55", fFdown55);
			this.setGlobalVariable("Fdown72", fFdown72);
			this.setGlobalVariable("Fdown89", fFdown89);
			this.setGlobalVariable("Fdown110", fFdown110);
			this.setGlobalVariable("Fdown123", fFdown123);
			this.setGlobalVariable("Fdown144", fFdown144);
			this.setGlobalVariable("Fdown165", fFdown165);
			this.setGlobalVariable("Fdown178", fFdown178);
			this.setGlobalVariable("Fdown199", fFdown199);
			this.setGlobalVariable("Fdown233", fFdown233);
			this.setGlobalVariable("Fdown305", fFdown305);
			this.setGlobalVariable("Fdown377", fFdown377);
			this.setGlobalVariable("Fdown449", fFdown449);
			this.setGlobalVariable("Fdown521", fFdown521);
			this.setGlobalVariable("Fdown610", fFdown610);
		}
		//根据Last Cross来计算ExitUp34...
		if(bUp){
		// Exit levels are offset from the crossing value by point() of each level number minus 5:
		// 29 for 34, 50 for 55, and so on up to 605 for 610. Example: ExitUp34 = fE62 +
		// point(series, 29)·multiplier. These values are stored as variables but not drawn.
		fExitUp34 = fLastCrossUp+point(cp.getDataSeries(), 29)*iMultiplier;
		fExitUp55 = fLastCrossUp+point(cp.getDataSeries(), 50)*iMultiplier;
		fExitUp72 = fLastCrossUp+point(cp.getDataSeries(), 67)*iMultiplier;
		fExitUp89 = fLastCrossUp+point(cp.getDataSeries(), 84)*iMultiplier;
		fExitUp110 = fLastCrossUp+point(cp.getDataSeries(), 105)*iMultiplier;
		fExitUp123 = fLastCrossUp+point(cp.getDataSeries(), 118)*iMultiplier;
		fExitUp144 = fLastCrossUp+point(cp.getDataSeries(), 139)*iMultiplier;
		fExitUp165 = fLastCrossUp+point(cp.getDataSeries(), 160)*iMultiplier;
		fExitUp178 = fLastCrossUp+point(cp.getDataSeries(), 173)*iMultiplier;
		fExitUp199 = fLastCrossUp+point(cp.getDataSeries(), 194)*iMultiplier;
		fExitUp233 = fLastCrossUp+point(cp.getDataSeries(), 228)*iMultiplier;
		fExitUp305 = fLastCrossUp+point(cp.getDataSeries(), 300)*iMultiplier;
		fExitUp377 = fLastCrossUp+point(cp.getDataSeries(), 372)*iMultiplier;
		fExitUp449 = fLastCrossUp+point(cp.getDataSeries(), 444)*iMultiplier;
		fExitUp521 = fLastCrossUp+point(cp.getDataSeries(), 516)*iMultiplier;
		fExitUp610 = fLastCrossUp+point(cp.getDataSeries(), 605)*iMultiplier;
		// Writes the 16 up exit levels under ExitUp names; stopShow must list the same names.
		setGlobalVariable("ExitUp34",fExitUp34);
		setGlobalVariable("ExitUp55",fExitUp55);
		setGlobalVariable("ExitUp72",fExitUp72);
		setGlobalVariable("ExitUp89",fExitUp89);
		setGlobalVariable("ExitUp110",fExitUp110);
		setGlobalVariable("ExitUp123",fExitUp123);
		setGlobalVariable("ExitUp144",fExitUp144);
		setGlobalVariable("ExitUp165",fExitUp165);
		setGlobalVariable("ExitUp178",fExitUp178);
		setGlobalVariable("ExitUp199",fExitUp199);
		setGlobalVariable("ExitUp233",fExitUp233);
		setGlobalVariable("ExitUp305",fExitUp305);
		setGlobalVariable("ExitUp377",fExitUp377);
		setGlobalVariable("ExitUp449",fExitUp449);
		setGlobalVariable("ExitUp521",fExitUp521);
		setGlobalVariable("ExitUp610",fExitUp610);
		}
		if(!bUp){
		// Down exit levels: the crossing value minus point(series, n - 5)·multiplier, using the
		// same n - 5 list as the up side.
		fExitDn34 = fLastCrossDown-point(cp.getDataSeries(), 29)*iMultiplier;
		fExitDn55 = fLastCrossDown-point(cp.getDataSeries(), 50)*iMultiplier;
		fExitDn72 = fLastCrossDown-point(cp.getDataSeries(), 67)*iMultiplier;
		fExitDn89 = fLastCrossDown-point(cp.getDataSeries(), 84)*iMultiplier;
		fExitDn110 = fLastCrossDown-point(cp.getDataSeries(), 105)*iMultiplier;
		fExitDn123 = fLastCrossDown-point(cp.getDataSeries(), 118)*iMultiplier;
		fExitDn144 = fLastCrossDown-point(cp.getDataSeries(), 139)*iMultiplier;
		fExitDn165 = fLastCrossDown-point(cp.getDataSeries(), 160)*iMultiplier;
		fExitDn178 = fLastCrossDown-point(cp.getDataSeries(), 173)*iMultiplier;
		fExitDn199 = fLastCrossDown-point(cp.getDataSeries(), 194)*iMultiplier;
		fExitDn233 = fLastCrossDown-point(cp.getDataSeries(), 228)*iMultiplier;
		fExitDn305 = fLastCrossDown-point(cp.getDataSeries(), 300)*iMultiplier;
		fExitDn377 = fLastCrossDown-point(cp.getDataSeries(), 372)*iMultiplier;
		fExitDn449 = fLastCrossDown-point(cp.getDataSeries(), 444)*iMultiplier;
		fExitDn521 = fLastCrossDown-point(cp.getDataSeries(), 516)*iMultiplier;
		fExitDn610 = fLastCrossDown-point(cp.getDataSeries(), 605)*iMultiplier;
		// Writes the 16 down exit levels under ExitDn names; stopShow must list the same names.
		setGlobalVariable("ExitDn34",fExitDn34);
		setGlobalVariable("ExitDn55",fExitDn55);
		setGlobalVariable("ExitDn72",fExitDn72);
		setGlobalVariable("ExitDn89",fExitDn89);
		setGlobalVariable("ExitDn110",fExitDn110);
		setGlobalVariable("ExitDn123",fExitDn123);
		setGlobalVariable("ExitDn144",fExitDn144);
		setGlobalVariable("ExitDn165",fExitDn165);
		setGlobalVariable("ExitDn178",fExitDn178);
		setGlobalVariable("ExitDn199",fExitDn199);
		setGlobalVariable("ExitDn233",fExitDn233);
		setGlobalVariable("ExitDn305",fExitDn305);
		setGlobalVariable("ExitDn377",fExitDn377);
		setGlobalVariable("ExitDn449",fExitDn449);
		setGlobalVariable("ExitDn521",fExitDn521);
		setGlobalVariable("ExitDn610",fExitDn610);
		}
		cp  = null;
	}
}
