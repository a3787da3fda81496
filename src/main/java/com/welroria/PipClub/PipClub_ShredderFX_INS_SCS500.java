/*
 * Draws nineteen levels around a mid value derived from the exit of the second-to-last entry of a
 * loaded series. Boundaries sit one 500-point offset from the mid, and inner levels sit at five
 * times the point offsets for 21, 34, 55 and 89 within each half. Ticking or showself draws the
 * levels. Unticking removes the menu entry, clears every line by name and repaints.
 */
package com.welroria.PipClub;

import com.welroria.ChartDataSeries;
import com.welroria.ChartPanel;
import com.welroria.ChartTickInfo;
import com.welroria.Global;
import com.welroria.LoadManager;
import com.welroria.MenuCmdItem;
import com.welroria.SubMenuCmd;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class PipClub_ShredderFX_INS_SCS500 extends SubMenuCmd implements ItemListener {
	public PipClub_ShredderFX_INS_SCS500() {
		super("PipClub_FXTargets_INS_SCS500","ShredderFX INS Components",true);
		sPipClubIndicatorName = "SCS500";
    }
	@Override
	public void showself(MenuCmdItem mci) {
		if (isCheck() == false && cbmi != null) {cbmi.setState(true);}
		startShow();
	}
	@Override
	public void itemStateChanged(ItemEvent e) {
	    if (((CheckboxMenuItem)e.getSource()).getState() == false) {
	            ((MenuCmdItem)menuitems.firstElement()).removePipClubItem();
	            stopShow();
	            getCP().threadPaint();}
	    else {
	    	    doPipClubMenu(null);
	    }
}
	private void startShow() {

		ChartPanel cp = getCP();
		// Only the entry at size()-2 is read, so the series must hold at least two entries.
		ChartDataSeries cds=LoadManager.getCDS(cp.getSymbol(),61,this);
		float fDaily_Close=((ChartTickInfo)cds.GV().elementAt(cds.GV().size()-2)).m_fExit;
		int iDigits=1;
		// The seven listed JPY pairs switch iDigits to 0. No multiplier is used, and USD/INX gets
		// no special handling.
		if (cp.getSymbol().equalsIgnoreCase("USD/JPY") ||
			cp.getSymbol().equalsIgnoreCase("GBP/JPY") ||
			cp.getSymbol().equalsIgnoreCase("CHF/JPY") ||
			cp.getSymbol().equalsIgnoreCase("AUD/JPY") ||
			cp.getSymbol().equalsIgnoreCase("CAD/JPY") ||
			cp.getSymbol().equalsIgnoreCase("NZD/JPY") ||
			cp.getSymbol().equalsIgnoreCase("EUR/JPY"))iDigits=0;
		
		// The mid is the exit passed through Global.fRound with iDigits, and the boundaries add
		// and subtract the point offset for 500.
		float fMid=Global.fRound(fDaily_Close,iDigits);
		float fHigh_Rounded=fMid+point(cp.getDataSeries(),500);
		float fLow_Rounded=fMid-point(cp.getDataSeries(),500);
		
		// For iDigits 0 the mid is recomputed from the exit divided by 100, passed to
		// Global.fRound with 1 and scaled back by 100, and both boundaries are rebuilt from it.
		if (iDigits==0)
		{
		fMid=100*Global.fRound((fDaily_Close/100),1);
		fHigh_Rounded=fMid+point(cp.getDataSeries(),500);
		fLow_Rounded=fMid-point(cp.getDataSeries(),500);
		}
						
		// The offsets are five times the point value for each step. They go upward from the low
		// boundary, both ways from the mid, and downward from the high boundary.
		float fLow21P=fLow_Rounded + 5*point(cp.getDataSeries(),21);
		float fLow34P=fLow_Rounded + 5*point(cp.getDataSeries(),34); 		
		float fLow55P=fLow_Rounded + 5*point(cp.getDataSeries(),55); 
		float fLow89P=fLow_Rounded + 5*point(cp.getDataSeries(),89); 

		float fMid21P=fMid        + 5*point(cp.getDataSeries(),21);
		float fMid34P=fMid		  + 5*point(cp.getDataSeries(),34); 		
		float fMid55P=fMid		  + 5*point(cp.getDataSeries(),55); 
		float fMid89P=fMid		  + 5*point(cp.getDataSeries(),89); 			
		float fMid21M=fMid        - 5*point(cp.getDataSeries(),21);
		float fMid34M=fMid		  - 5*point(cp.getDataSeries(),34); 		
		float fMid55M=fMid		  - 5*point(cp.getDataSeries(),55); 
		float fMid89M=fMid		  - 5*point(cp.getDataSeries(),89); 
		float fHigh21M=fHigh_Rounded	  		- 5*point(cp.getDataSeries(),21); 
		float fHigh34M=fHigh_Rounded	  		- 5*point(cp.getDataSeries(),34); 
		float fHigh55M=fHigh_Rounded	  		- 5*point(cp.getDataSeries(),55); 
		float fHigh89M=fHigh_Rounded	  		- 5*point(cp.getDataSeries(),89); 
			
        // The fifth argument marks the step: 4 for 21, 1 for 34, 0 for 55, 5 for 89, and 2 for the
        // boundaries and the mid. The sixth is always 1.
        cp.addPCHLine("500_L21P",fLow21P,0,null,4,1);
        cp.addPCHLine("500_M21P",fMid21P,0,null,4,1);

        cp.addPCHLine("500_M21M",fMid21M,0,null,4,1);
        cp.addPCHLine("500_H21M",fHigh21M,0,null,4,1);
			
        cp.addPCHLine("500_L34P",fLow34P,0,null,1,1);
        cp.addPCHLine("500_L55P",fLow55P,0,null,0,1);
        cp.addPCHLine("500_L89P",fLow89P,0,null,5,1);
        cp.addPCHLine("500_M34P",fMid34P,0,null,1,1);
        cp.addPCHLine("500_M55P",fMid55P,0,null,0,1);
        cp.addPCHLine("500_M89P",fMid89P,0,null,5,1);

        cp.addPCHLine("500_H34M",fHigh34M,0,null,1,1);
        cp.addPCHLine("500_H55M",fHigh55M,0,null,0,1);
        cp.addPCHLine("500_H89M",fHigh89M,0,null,5,1);
        cp.addPCHLine("500_M34M",fMid34M,0,null,1,1);
        cp.addPCHLine("500_M55M",fMid55M,0,null,0,1);
        cp.addPCHLine("500_M89M",fMid89M,0,null,5,1);

        // Unlike the inner levels, the mid is drawn too, so nineteen names must be removed later.
        cp.addPCHLine("500_Low",fLow_Rounded,0,null,2,1);
        cp.addPCHLine("500_High",fHigh_Rounded,0,null,2,1);
        cp.addPCHLine("500_Mid",fMid,0,null,2,1);

		
        cds = null;cp = null;
    }
	@Override
	public void stopShow() {
	        // These names must stay identical to those added in startShow, or stale lines remain
	        // after unticking.
	        getCP().removePCHLine("500_L21P");
            getCP().removePCHLine("500_M21P");
            getCP().removePCHLine("500_M21M");
            getCP().removePCHLine("500_H21M");
            getCP().removePCHLine("500_L34P");
            getCP().removePCHLine("500_L55P");
            getCP().removePCHLine("500_L89P");
            getCP().removePCHLine("500_M34P");
            getCP().removePCHLine("500_M55P");
            getCP().removePCHLine("500_M89P");
            getCP().removePCHLine("500_H34M");
            getCP().removePCHLine("500_H55M");
            getCP().removePCHLine("500_H89M");
            getCP().removePCHLine("500_M34M");
            getCP().removePCHLine("500_M55M");
            getCP().removePCHLine("500_M89M");
    		getCP().removePCHLine("500_Low");
            getCP().removePCHLine("500_High");
            getCP().removePCHLine("500_Mid");
	}
	
	
}
