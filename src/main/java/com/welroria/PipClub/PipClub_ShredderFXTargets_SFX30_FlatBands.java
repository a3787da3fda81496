/*
 * Draws a fixed set of horizontal target lines around an EMA value fetched with parameter 62, and
 * removes them when the menu checkbox is cleared. startShow reads that EMA value and the exit
 * value of the last raw tick, then picks one side. Above the EMA it steps SELL lines upward by
 * point offsets 21 to 254; below it, it steps BUY lines downward by the same offsets. In both
 * cases the other side's labels are parked together at one distant level. stopShow removes lines
 * by label, so the label strings are the shared keys between the two methods, and calcInd supplies
 * the EMA series with -9999f when it cannot be computed.
 */
package com.welroria.PipClub;

import com.welroria.ChartDataSeries;
import com.welroria.ChartPanel;
import com.welroria.ChartTickInfo;
import com.welroria.MenuCmdItem;
import com.welroria.SubMenuCmd;
import com.welroria.TAFormula;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public class PipClub_ShredderFXTargets_SFX30_FlatBands extends SubMenuCmd implements ItemListener{

	public PipClub_ShredderFXTargets_SFX30_FlatBands(){
		super("PipClub_FXTargets_SFX30_FlatBands","ShredderFX Targets",true);
		// sPipClubIndicatorName holds the display name for this item.
		sPipClubIndicatorName ="SFX-30 Flat Bands";
	}
	/**
	 * Sets the checkbox to checked when it is not already, so the menu state matches the lines
	 * that are about to be drawn, and then draws them.
	 */
	public void showself(MenuCmdItem mci){
		if (isCheck()==false){	
			cbmi.setState(true);
		}
		startShow(mci);
	}
	/**
	 * Unchecking removes the first menu item's PipClub entry, deletes every line by label and
	 * repaints the chart; checking goes through doPipClubMenu with no parameter triple.
	 */
	public void itemStateChanged(ItemEvent e) {
		CheckboxMenuItem cb = (CheckboxMenuItem) e.getSource();
		if (cb.getState() == false) {
			((MenuCmdItem)menuitems.firstElement()).removePipClubItem();
			stopShow();
			getCP().threadPaint();
		}
		else{
			doPipClubMenu(null);
		}
	}		
	/**
	 * Only index 0 has a name, built from the base name plus the item's tail; any other index
	 * yields null.
	 */
	public String getSName(MenuCmdItem mci,int i){		
		switch (i)
		{	
			case 0:
				return sName + getTail(mci);
			default:
				return null;
		}
	}		
	/**
	 * The period is iParam[0] cast to int, so 62.7 becomes 62, and the prior values come from
	 * getPrev for that same period; vList[0] is passed as the list that getLastValue reads
	 * afterwards.
	 */
	public float calcInd(ChartDataSeries m_cd,int index,float[] iParam,Vector[] vList,int ind1,int ind2){
		Vector vData = m_cd.GV();
		Vector prev = m_cd.getPrev((int)iParam[0]);
		boolean bRet = TAFormula.calcEMA2(vData,prev,(int)iParam[0],vList[0]);
		// -9999f is the sentinel for a failed EMA calculation, and callers must read it as no
		// value rather than as a price.
		if(bRet==false){
			return -9999f;
		}	
		// Otherwise the result is whatever getLastValue returns from that EMA list for ind1 and
		// ind2.
		return getLastValue(vList[0],ind1,ind2);
	}
	/**
	 * Slot 0 of sRtnList names the returned series.
	 */
	public void setRtnString(){		
		sRtnList[0]="SFX30_FlatBands";
	}	
	private void startShow(MenuCmdItem mci)
	{	
		ChartPanel cp = getCP();	
		// fB62 anchors every line below; it is the EMA value for the chart's symbol and series
		// type, requested with 62.
		float fB62 = getIndValue("EMA",cp.getSymbol(),cp.getDataSeries().m_iType, mci, 62, 0,null);

		
		// Sell case, taken only when the last raw tick's m_fExit is strictly above fB62.
		// lastElement throws on an empty raw series, and a tick exactly equal to fB62 matches
		// neither branch, so nothing is drawn.
		if (((ChartTickInfo)cp.getDataSeries().getRawData(cp).lastElement()).m_fExit  > fB62 ){ 
			// The EMA line itself uses style 4 and the SELL steps use 5. For example, if fB62 were
			// 1.2000 and point returned 0.0021 for 21, the first step would sit at 1.2021.
			cp.addPCHLine("___SELL__62_EMA__StopLoss_ @_34_Out", fB62 , 0, null, 4, 1);
			cp.addPCHLine("___SELL__21_Out__StopLoss_ @_55_Out", fB62 + point(cp.getDataSeries(),21.00f), 0, null, 5, 1);	
			cp.addPCHLine("___SELL__34_Out__StopLoss_ @_72_Out", fB62 + point(cp.getDataSeries(),34.00f), 0, null, 5, 1);	
			cp.addPCHLine("___SELL__55_Out__StopLoss_ @_89_Out", fB62 + point(cp.getDataSeries(),55.00f), 0, null, 5, 1);		
			cp.addPCHLine("___SELL__72_Out", fB62 +point(cp.getDataSeries(),72.00f), 0, null, 5, 1);	
			cp.addPCHLine("___SELL__89_Out__StopLoss_ @_123_Out", fB62 + point(cp.getDataSeries(),89.00f), 0, null, 5, 1);	
			cp.addPCHLine("___SELL__123_Out__StopLoss_ @_165_Out", fB62 + point(cp.getDataSeries(),123.00f), 0, null, 5, 1);	
			cp.addPCHLine("___SELL__144_Out__StopLoss_ @_199_Out", fB62 + point(cp.getDataSeries(),144.00f), 0, null, 5, 1);	
			cp.addPCHLine("___SELL__165_Out", fB62 + point(cp.getDataSeries(),165.00f), 0, null, 5, 1);	
			cp.addPCHLine("___SELL__199_Out__StopLoss_ @_254_Out", fB62 + point(cp.getDataSeries(),199.00f), 0, null, 5, 1);
			cp.addPCHLine("___SELL__254_Out", fB62 + point(cp.getDataSeries(),254.00f), 0, null, 5, 1);
			// The BUY labels are still added here, but all eleven at one level, fB62 plus the 1500
			// offset, so every label exists whichever branch runs.
			cp.addPCHLine("___BUY__62_EMA__StopLoss_ @_34_Out", fB62 + point(cp.getDataSeries(),1500.00f) , 0, null, 4, 1);
			cp.addPCHLine("___BUY__21_Out__StopLoss_ @_55_Out", fB62 + point(cp.getDataSeries(),1500.00f), 0, null, 1, 1);	
			cp.addPCHLine("___BUY__34_Out__StopLoss_ @_72_Out", fB62 + point(cp.getDataSeries(),1500.00f), 0, null, 1, 1);	
			cp.addPCHLine("___BUY__55_Out__StopLoss_ @_89_Out", fB62 + point(cp.getDataSeries(),1500.00f), 0, null, 1, 1);		
			cp.addPCHLine("___BUY__72_Out", fB62 +point(cp.getDataSeries(),1500.00f), 0, null, 1, 1);	
			cp.addPCHLine("___BUY__89_Out__StopLoss_ @_123_Out", fB62 + point(cp.getDataSeries(),1500.00f), 0, null, 1, 1);	
			cp.addPCHLine("___BUY__123_Out__StopLoss_ @_165_Out", fB62 + point(cp.getDataSeries(),1500.00f), 0, null, 1, 1);	
			cp.addPCHLine("___BUY__144_Out__StopLoss_ @_199_Out", fB62 + point(cp.getDataSeries(),1500.00f), 0, null, 1, 1);	
			cp.addPCHLine("___BUY__165_Out", fB62 + point(cp.getDataSeries(),1500.00f), 0, null, 1, 1);	
			cp.addPCHLine("___BUY__199_Out__StopLoss_ @_254_Out", fB62 + point(cp.getDataSeries(),1500.00f), 0, null, 1, 1);
			cp.addPCHLine("___BUY__254_Out", fB62 + point(cp.getDataSeries(),1500.00f), 0, null, 1, 1);
		}
		
		// Buy case, the mirror of the sell case, taken when m_fExit is strictly below fB62: BUY
		// lines in style 1 step down from the EMA by the same offsets.
		if (((ChartTickInfo)cp.getDataSeries().getRawData(cp).lastElement()).m_fExit  < fB62 ){ 
			cp.addPCHLine("___BUY__62_EMA__StopLoss_ @_34_Out", fB62 , 0, null, 4, 1);
			cp.addPCHLine("___BUY__21_Out__StopLoss_ @_55_Out", fB62 - point(cp.getDataSeries(),21.00f), 0, null, 1, 1);	
			cp.addPCHLine("___BUY__34_Out__StopLoss_ @_72_Out", fB62 - point(cp.getDataSeries(),34.00f), 0, null, 1, 1);	
			cp.addPCHLine("___BUY__55_Out__StopLoss_ @_89_Out", fB62 - point(cp.getDataSeries(),55.00f), 0, null, 1, 1);		
			cp.addPCHLine("___BUY__72_Out", fB62 -point(cp.getDataSeries(),72.00f), 0, null, 1, 1);	
			cp.addPCHLine("___BUY__89_Out__StopLoss_ @_123_Out", fB62 - point(cp.getDataSeries(),89.00f), 0, null, 1, 1);	
			cp.addPCHLine("___BUY__123_Out__StopLoss_ @_165_Out", fB62 - point(cp.getDataSeries(),123.00f), 0, null, 1, 1);	
			cp.addPCHLine("___BUY__144_Out__StopLoss_ @_199_Out", fB62 - point(cp.getDataSeries(),144.00f), 0, null, 1, 1);	
			cp.addPCHLine("___BUY__165_Out", fB62 - point(cp.getDataSeries(),165.00f), 0, null, 1, 1);	
			cp.addPCHLine("___BUY__199_Out__StopLoss_ @_254_Out", fB62 - point(cp.getDataSeries(),199.00f), 0, null, 1, 1);
			cp.addPCHLine("___BUY__254_Out", fB62 - point(cp.getDataSeries(),254.00f), 0, null, 1, 1);
			// The SELL labels go to the same distant level above fB62 that the BUY labels use in
			// the sell case.
			cp.addPCHLine("___SELL__62_EMA__StopLoss_ @_34_Out", fB62 + point(cp.getDataSeries(),1500.00f) , 0, null, 4, 1);
			cp.addPCHLine("___SELL__21_Out__StopLoss_ @_55_Out", fB62 + point(cp.getDataSeries(),1500.00f), 0, null, 5, 1);	
			cp.addPCHLine("___SELL__34_Out__StopLoss_ @_72_Out", fB62 + point(cp.getDataSeries(),1500.00f), 0, null, 5, 1);	
			cp.addPCHLine("___SELL__55_Out__StopLoss_ @_89_Out", fB62 + point(cp.getDataSeries(),1500.00f), 0, null, 5, 1);		
			cp.addPCHLine("___SELL__72_Out", fB62 +point(cp.getDataSeries(),1500.00f), 0, null, 5, 1);	
			cp.addPCHLine("___SELL__89_Out__StopLoss_ @_123_Out", fB62 + point(cp.getDataSeries(),1500.00f), 0, null, 5, 1);	
			cp.addPCHLine("___SELL__123_Out__StopLoss_ @_165_Out", fB62 + point(cp.getDataSeries(),1500.00f), 0, null, 5, 1);	
			cp.addPCHLine("___SELL__144_Out__StopLoss_ @_199_Out", fB62 + point(cp.getDataSeries(),1500.00f), 0, null, 5, 1);	
			cp.addPCHLine("___SELL__165_Out", fB62 + point(cp.getDataSeries(),1500.00f), 0, null, 5, 1);	
			cp.addPCHLine("___SELL__199_Out__StopLoss_ @_254_Out", fB62 + point(cp.getDataSeries(),1500.00f), 0, null, 5, 1);
			cp.addPCHLine("___SELL__254_Out", fB62 + point(cp.getDataSeries(),1500.00f), 0, null, 5, 1);
		}	 
	}
	/**
	 * Lines are removed by the exact label strings used in startShow, so a label edited there must
	 * be edited here too, or its line stays on the chart.
	 */
	public void stopShow()
	{
		getCP().removePCHLine("___SELL__62_EMA__StopLoss_ @_34_Out");
		getCP().removePCHLine("___SELL__21_Out__StopLoss_ @_55_Out");	
		getCP().removePCHLine("___SELL__34_Out__StopLoss_ @_72_Out");
		getCP().removePCHLine("___SELL__55_Out__StopLoss_ @_89_Out");
		getCP().removePCHLine("___SELL__72_Out");	
		getCP().removePCHLine("___SELL__89_Out__StopLoss_ @_123_Out");	
		getCP().removePCHLine("___SELL__123_Out__StopLoss_ @_165_Out");	
		getCP().removePCHLine("___SELL__144_Out__StopLoss_ @_199_Out");	
		getCP().removePCHLine("___SELL__165_Out");	
		getCP().removePCHLine("___SELL__199_Out__StopLoss_ @_254_Out");
		getCP().removePCHLine("___SELL__254_Out");
		getCP().removePCHLine("___BUY__62_EMA__StopLoss_ @_34_Out");
		getCP().removePCHLine("___BUY__21_Out__StopLoss_ @_55_Out");	
		getCP().removePCHLine("___BUY__34_Out__StopLoss_ @_72_Out");
		getCP().removePCHLine("___BUY__55_Out__StopLoss_ @_89_Out");
		getCP().removePCHLine("___BUY__72_Out");	
		getCP().removePCHLine("___BUY__89_Out__StopLoss_ @_123_Out");	
		getCP().removePCHLine("___BUY__123_Out__StopLoss_ @_165_Out");	
		getCP().removePCHLine("___BUY__144_Out__StopLoss_ @_199_Out");	
		getCP().removePCHLine("___BUY__165_Out");	
		getCP().removePCHLine("___BUY__199_Out__StopLoss_ @_254_Out");
		getCP().removePCHLine("___BUY__254_Out");
		getCP().removePCHLine("___BUY__62_EMA__StopLoss_ @_34_Out");
		getCP().removePCHLine("___BUY__21_Out__StopLoss_ @_55_Out");	
		getCP().removePCHLine("___BUY__34_Out__StopLoss_ @_72_Out");
		getCP().removePCHLine("___BUY__55_Out__StopLoss_ @_89_Out");
		getCP().removePCHLine("___BUY__72_Out");	
		getCP().removePCHLine("___BUY__89_Out__StopLoss_ @_123_Out");	
		getCP().removePCHLine("___BUY__123_Out__StopLoss_ @_165_Out");	
		getCP().removePCHLine("___BUY__144_Out__StopLoss_ @_199_Out");	
		getCP().removePCHLine("___BUY__165_Out");	
		getCP().removePCHLine("___BUY__199_Out__StopLoss_ @_254_Out");
		getCP().removePCHLine("___BUY__254_Out");
		getCP().removePCHLine("___SELL__62_EMA__StopLoss_ @_34_Out");
		getCP().removePCHLine("___SELL__21_Out__StopLoss_ @_55_Out");	
		getCP().removePCHLine("___SELL__34_Out__StopLoss_ @_72_Out");
		getCP().removePCHLine("___SELL__55_Out__StopLoss_ @_89_Out");
		getCP().removePCHLine("___SELL__72_Out");	
		getCP().removePCHLine("___SELL__89_Out__StopLoss_ @_123_Out");	
		getCP().removePCHLine("___SELL__123_Out__StopLoss_ @_165_Out");	
		getCP().removePCHLine("___SELL__144_Out__StopLoss_ @_199_Out");	
		getCP().removePCHLine("___SELL__165_Out");	
		getCP().removePCHLine("___SELL__199_Out__StopLoss_ @_254_Out");
		getCP().removePCHLine("___SELL__254_Out");
	}

}
