/*
 * Draws eighteen levels in three bands around a mid value derived from the exit of the
 * second-to-last entry of a loaded series. A low boundary and a high boundary sit one 1000-point
 * offset below and above the mid. Inner levels sit at ten times the point offsets for 21, 34, 55
 * and 89. The chart symbol decides the digit count and the multiplier applied to the offsets.
 * showself and itemStateChanged drive startShow and stopShow, which must use the same eighteen
 * line names.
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

public class PipClub_ShredderFX_INS_SCS1000 extends SubMenuCmd implements ItemListener {
	public PipClub_ShredderFX_INS_SCS1000() {
		super("PipClub_FXTargets_INS_SCS1000","ShredderFX INS Components",true);
		sPipClubIndicatorName = "SCS1000";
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
		// The series is requested with 361, but only its second-to-last entry is read, so it needs
		// at least two entries.
		ChartDataSeries cds=LoadManager.getCDS(cp.getSymbol(),361,this);
		float fDaily_Close=((ChartTickInfo)cds.GV().elementAt(cds.GV().size()-2)).m_fExit;
		// iDigits stays 1 unless the symbol is one of the seven JPY pairs listed, compared
		// ignoring case.
		int iDigits=1;
		if (cp.getSymbol().equalsIgnoreCase("USD/JPY") ||
			cp.getSymbol().equalsIgnoreCase("GBP/JPY") ||
			cp.getSymbol().equalsIgnoreCase("CHF/JPY") ||
			cp.getSymbol().equalsIgnoreCase("AUD/JPY") ||
			cp.getSymbol().equalsIgnoreCase("CAD/JPY") ||
			cp.getSymbol().equalsIgnoreCase("NZD/JPY") ||
			cp.getSymbol().equalsIgnoreCase("EUR/JPY"))iDigits=0;
		// Only USD/INX gets multiplier 100, which scales every offset below, and it also takes the
		// iDigits 0 path.
		int iMultiplier=1;
		if (cp.getSymbol().equalsIgnoreCase("USD/INX"))
		{iMultiplier=100;iDigits=0;}
		// The mid is the exit passed through Global.fRound with iDigits, times the multiplier, and
		// the boundaries lie one multiplied 1000-offset on either side.
		float fMid=Global.fRound(fDaily_Close,iDigits)*iMultiplier;
		float fHigh_Rounded=fMid+point(cp.getDataSeries(),1000)*iMultiplier;
		float fLow_Rounded=fMid-point(cp.getDataSeries(),1000)*iMultiplier;
		
		// For iDigits 0 the mid is recomputed. The exit is divided by 100, passed to Global.fRound
		// with 1 and scaled back by 100, and no multiplier is applied. This value replaces the one
		// above, and both boundaries are rebuilt from it.
		if (iDigits==0)
		{
		fMid=100*Global.fRound((fDaily_Close/100),1);
		fHigh_Rounded=fMid+point(cp.getDataSeries(),1000)*iMultiplier;
		fLow_Rounded=fMid-point(cp.getDataSeries(),1000)*iMultiplier;
		}
						
		// The inner levels add the offsets above the low boundary, on both sides of the mid, and
		// below the high boundary, so the low and high bands mirror each other.
		float fLow21P=fLow_Rounded + 10*point(cp.getDataSeries(),21)*iMultiplier;
		float fLow34P=fLow_Rounded + 10*point(cp.getDataSeries(),34)*iMultiplier; 		
		float fLow55P=fLow_Rounded + 10*point(cp.getDataSeries(),55)*iMultiplier; 
		float fLow89P=fLow_Rounded + 10*point(cp.getDataSeries(),89)*iMultiplier; 

		float fMid21P=fMid        + 10*point(cp.getDataSeries(),21)*iMultiplier;
		float fMid34P=fMid		  + 10*point(cp.getDataSeries(),34)*iMultiplier; 		
		float fMid55P=fMid		  + 10*point(cp.getDataSeries(),55)*iMultiplier; 
		float fMid89P=fMid		  + 10*point(cp.getDataSeries(),89)*iMultiplier; 			
		float fMid21M=fMid        - 10*point(cp.getDataSeries(),21)*iMultiplier;
		float fMid34M=fMid		  - 10*point(cp.getDataSeries(),34)*iMultiplier; 		
		float fMid55M=fMid		  - 10*point(cp.getDataSeries(),55)*iMultiplier; 
		float fMid89M=fMid		  - 10*point(cp.getDataSeries(),89)*iMultiplier; 
		float fHigh21M=fHigh_Rounded	  		- 10*point(cp.getDataSeries(),21)*iMultiplier; 
		float fHigh34M=fHigh_Rounded	  		- 10*point(cp.getDataSeries(),34)*iMultiplier; 
		float fHigh55M=fHigh_Rounded	  		- 10*point(cp.getDataSeries(),55)*iMultiplier; 
		float fHigh89M=fHigh_Rounded	  		- 10*point(cp.getDataSeries(),89)*iMultiplier; 


		// No line is drawn at fMid itself. The fifth argument follows the step: 2 for the
		// boundaries, 4 for 21, 1 for 34, 0 for 55 and 5 for 89. The sixth is always 2.
		cp.addPCHLine("1000L", fLow_Rounded,0,null,2,2);
        cp.addPCHLine("1000_21P",fLow21P,0,null,4,2);
        cp.addPCHLine("1000_34P",fLow34P,0,null,1,2);
        cp.addPCHLine("1000_55P",fLow55P,0,null,0,2);
        cp.addPCHLine("1000_89P",fLow89P,0,null,5,2);

        cp.addPCHLine("1000_89M",fHigh89M,0,null,5,2);
        cp.addPCHLine("1000_55M",fHigh55M,0,null,0,2);
        cp.addPCHLine("1000_34M",fHigh34M,0,null,1,2);
        cp.addPCHLine("1000_21M",fHigh21M,0,null,4,2);

        cp.addPCHLine("1000H",   fHigh_Rounded,0,null,2,2);

        cp.addPCHLine("1000_M21P",fMid21P,0,null,4,2);
        cp.addPCHLine("1000_M34P",fMid34P,0,null,1,2);
        cp.addPCHLine("1000_M55P",fMid55P,0,null,0,2);
        cp.addPCHLine("1000_M89P",fMid89P,0,null,5,2);
			
        cp.addPCHLine("1000_M21M",fMid21M,0,null,4,2);
        cp.addPCHLine("1000_M34M",fMid34M,0,null,1,2);
        cp.addPCHLine("1000_M55M",fMid55M,0,null,0,2);
        cp.addPCHLine("1000_M89M",fMid89M,0,null,5,2);
		

      cds = null;cp = null;
    }
	@Override
	public void stopShow() {
			// This removes exactly the eighteen names added in startShow, so renaming a line means
			// changing both places.
			getCP().removePCHLine("1000L");
            getCP().removePCHLine("1000_21P");
            getCP().removePCHLine("1000_34P");
            getCP().removePCHLine("1000_55P");
            getCP().removePCHLine("1000_89P");

            getCP().removePCHLine("1000_89M");
            getCP().removePCHLine("1000_55M");
            getCP().removePCHLine("1000_34M");
            getCP().removePCHLine("1000_21M");
			
			getCP().removePCHLine("1000H");
			
            getCP().removePCHLine("1000_M21P");
            getCP().removePCHLine("1000_M34P");
            getCP().removePCHLine("1000_M55P");
            getCP().removePCHLine("1000_M89P");	  
            getCP().removePCHLine("1000_M21M");
            getCP().removePCHLine("1000_M34M");
            getCP().removePCHLine("1000_M55M");
            getCP().removePCHLine("1000_M89M");	  
			  
	}
	
	
}
