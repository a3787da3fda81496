/*
 * Draws twelve levels around a pivot taken from the second-to-last entry of a loaded series, each
 * offset by a fixed fraction of that entry's high-low range, and removes them by the same names.
 * showself ticks the item if needed and draws the levels. Unticking removes the menu entry, clears
 * the lines and repaints, and ticking calls doPipClubMenu.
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

public class PipClub_ShredderFX_INS_FiboPivots extends SubMenuCmd implements ItemListener {
	public PipClub_ShredderFX_INS_FiboPivots() {
		super("PipClub_FXTargets_INS_FiboPivots","ShredderFX INS Components",true);
		sPipClubIndicatorName = "Fibo-Pivots";
    }
	@Override
	public void showself(MenuCmdItem mci) {
		if (isCheck()==false && cbmi!=null){cbmi.setState(true);}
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

		ChartPanel cp=getCP();
		ChartDataSeries cds=LoadManager.getCDS(cp.getSymbol(),61,this);
		// The series needs at least two entries, because only the one at size()-2 is read.
		float fDayC=((ChartTickInfo)cds.GV().elementAt(cds.GV().size()-2)).m_fExit;
		float fDayH=((ChartTickInfo)cds.GV().elementAt(cds.GV().size()-2)).m_fHigh;
		float fDayL=((ChartTickInfo)cds.GV().elementAt(cds.GV().size()-2)).m_fLow;
	


		// Example: high 1.2100, low 1.2000 and exit 1.2060 give pivot 1.20533 and range 0.0100, so
		// FiboR1 is 1.20533 + 0.00236 = 1.20769 and FiboS6 is 1.20533 − 0.01618 = 1.18915.
		float fFDP=(fDayH+fDayL+fDayC)/3;
        // The upper levels add the range times 0.236 up to 1.618, and the lower ones subtract it.
        // If high equals low, all twelve levels fall on the pivot.
        float fFR1= fFDP + (fDayH-fDayL)*0.236f;
        float fFR2= fFDP + (fDayH-fDayL)*0.382f;
        float fFR3= fFDP + (fDayH-fDayL)*0.618f;
        float fFR4= fFDP + (fDayH-fDayL)*1.000f;
        float fFR5= fFDP + (fDayH-fDayL)*1.382f;
        float fFR6= fFDP + (fDayH-fDayL)*1.618f;
		float fFS1= fFDP - (fDayH-fDayL)*0.236f;
		float fFS2= fFDP - (fDayH-fDayL)*0.382f;
		float fFS3= fFDP - (fDayH-fDayL)*0.618f;
		float fFS4= fFDP - (fDayH-fDayL)*1.000f;
        float fFS5= fFDP - (fDayH-fDayL)*1.382f;
        float fFS6= fFDP - (fDayH-fDayL)*1.618f;
	
		cp.addPCHLine("FiboR1",fFR1,0,null,1,1);
        cp.addPCHLine("FiboR2",fFR2,0,null,1,1);
        cp.addPCHLine("FiboR3",fFR3,0,null,1,1);
        cp.addPCHLine("FiboR4",fFR4,0,null,1,1);
        cp.addPCHLine("FiboR5",fFR5,0,null,1,1);
        cp.addPCHLine("FiboR6",fFR6,0,null,1,1);
        // The lower levels differ from the upper ones only in passing 5 instead of 1 as the fifth
        // argument.
        cp.addPCHLine("FiboS1",fFS1,0,null,5,1);
        cp.addPCHLine("FiboS2",fFS2,0,null,5,1);
        cp.addPCHLine("FiboS3",fFS3,0,null,5,1);
        cp.addPCHLine("FiboS4",fFS4,0,null,5,1);
        cp.addPCHLine("FiboS5",fFS5,0,null,5,1);
        cp.addPCHLine("FiboS6",fFS6,0,null,5,1);

		cds = null;cp = null;
    }
		
	@Override
	public void stopShow() {
       	    // Each name here must equal one passed to addPCHLine in startShow, or that line is
       	    // left on the panel.
       	    getCP().removePCHLine("FiboR1");
            getCP().removePCHLine("FiboR2");
            getCP().removePCHLine("FiboR3");
            getCP().removePCHLine("FiboR4");
            getCP().removePCHLine("FiboR5");
            getCP().removePCHLine("FiboR6");
            getCP().removePCHLine("FiboS1");
            getCP().removePCHLine("FiboS2");
            getCP().removePCHLine("FiboS3");
            getCP().removePCHLine("FiboS4");
            getCP().removePCHLine("FiboS5");
            getCP().removePCHLine("FiboS6");			
	}
	
	
}
