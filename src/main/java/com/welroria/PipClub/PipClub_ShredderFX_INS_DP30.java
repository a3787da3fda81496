/*
 * Computes ten horizontal levels around a pivot and adds them to the chart panel, and removes them
 * again by name. The pivot is the mean of the high, low and exit of the second-to-last entry in
 * the series that LoadManager returns. startShow draws the levels and stopShow removes them, and
 * the ten line names are the only state the two share.
 */
package com.welroria.PipClub;

import com.welroria.ChartDataSeries;
import com.welroria.ChartPanel;
import com.welroria.ChartTickInfo;
import com.welroria.LoadManager;
import com.welroria.MenuCmdItem;
import com.welroria.SubMenuCmd;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class PipClub_ShredderFX_INS_DP30 extends SubMenuCmd implements ItemListener {
	public PipClub_ShredderFX_INS_DP30() {
		super("PipClub_FXTargets_INS_DP30","ShredderFX INS Components",true);
		sPipClubIndicatorName = "DP30";
    }
	@Override
	public void showself(MenuCmdItem mci) {
		// In AWT, setState raises no ItemEvent, so ticking the box here does not re-enter
		// itemStateChanged, and startShow runs once per call.
		if (isCheck()==false && cbmi!=null){cbmi.setState(true);}
		startShow();
	}
	@Override
		public void itemStateChanged(ItemEvent e) {
	    // Only the unticked case tears down, and it assumes menuitems is not empty when it calls
	    // firstElement.
	    if (((CheckboxMenuItem)e.getSource()).getState() == false) {
	            ((MenuCmdItem)menuitems.firstElement()).removePipClubItem();
	            stopShow();
	            getCP().threadPaint();}
	    else {
	    	    doPipClubMenu(null);
	    }
}
	private void startShow() {

		ChartPanel cp=getCP();
		ChartDataSeries cds=LoadManager.getCDS(cp.getSymbol(),61,this);
		// The index size()-2 skips the last entry, so the series needs at least two entries.
		float fDayC=((ChartTickInfo)cds.GV().elementAt(cds.GV().size()-2)).m_fExit;
		float fDayH=((ChartTickInfo)cds.GV().elementAt(cds.GV().size()-2)).m_fHigh;
		float fDayL=((ChartTickInfo)cds.GV().elementAt(cds.GV().size()-2)).m_fLow;	
		
		// Example: high 1.2100, low 1.2000 and exit 1.2060 give a pivot of 3.6160 / 3 = 1.20533.
		float fDP=(fDayL+fDayH+fDayC)/3; 
	    // Each upper level adds the point offset for 150, 120, 90, 60 or 30, and the lower levels
	    // subtract the same offsets, so each pair mirrors around the pivot.
	    float fH5= fDP + point(cp.getDataSeries(),150);
        float fH4= fDP + point(cp.getDataSeries(),120);
        float fH3= fDP + point(cp.getDataSeries(),90);
        float fH2= fDP + point(cp.getDataSeries(),60);
        float fH1= fDP + point(cp.getDataSeries(),30);
	    float fL5= fDP - point(cp.getDataSeries(),150);
        float fL4= fDP - point(cp.getDataSeries(),120);
        float fL3= fDP - point(cp.getDataSeries(),90);
        float fL2= fDP - point(cp.getDataSeries(),60);
        float fL1= fDP - point(cp.getDataSeries(),30);
  
        cp.addPCHLine("DPR5",fH5,0,null,3,1);
        cp.addPCHLine("DPR4",fH4,0,null,3,1);
        cp.addPCHLine("DPR3",fH3,0,null,3,1);
        cp.addPCHLine("DPR2",fH2,0,null,3,1);
        cp.addPCHLine("DPR1",fH1,0,null,3,1);
        cp.addPCHLine("DPS1",fL1,0,null,3,1);
        cp.addPCHLine("DPS2",fL2,0,null,3,1);
        cp.addPCHLine("DPS3",fL3,0,null,3,1);
        cp.addPCHLine("DPS4",fL4,0,null,3,1);
        cp.addPCHLine("DPS5",fL5,0,null,3,1);
        cds = null;cp = null;
    }
		
	@Override
	public void stopShow() {
       	    // These names must match the addPCHLine names in startShow exactly, or the line stays
       	    // drawn.
       	    getCP().removePCHLine("DPR5");
            getCP().removePCHLine("DPR4");
            getCP().removePCHLine("DPR3");
            getCP().removePCHLine("DPR2");
            getCP().removePCHLine("DPR1");
            getCP().removePCHLine("DPS1");
            getCP().removePCHLine("DPS2");
            getCP().removePCHLine("DPS3");
            getCP().removePCHLine("DPS4");
            getCP().removePCHLine("DPS5");
			   }
	
}
