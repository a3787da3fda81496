/*
 * Menu command for the Williams %R indicator, whose single parameter is the period, defaulting to
 * 14. showself takes the chart data and the earlier values from getPrev, has
 * TAFormula.calcWilliamsR fill a new vector, and draws that vector as a line with dot length 2
 * through the panel's m_rcm. It returns without drawing if the calculation fails.
 */
package com.welroria;

import java.util.Vector;

public class WLRMenuCmd extends SubMenuCmd {
    public WLRMenuCmd() {super("WLR", "William %R", false);
        Vector v=new Vector();
        v.addElement(new NVP("William %R Period:", "14"));
        setNVP(v);
    }
    
    public void showself(MenuCmdItem mci) {
    	int p1 = mci.getTI().p1();
        int p2 = mci.getTI().p2();
        int p3 = mci.getTI().p3();
        
        ChartPanel cp = getCP();
        	
		Vector vData = getChartData(mci);
		Vector prev = getPrev(p1, vData,mci.bUpdate);
		Vector vecWLR = new Vector();
		boolean bRet = TAFormula.calcWilliamsR(vData,prev, p1,vecWLR);
		if(!bRet)
			return;		
		new TriInt(p1, p2, p3);
    	AddLine al = cp.m_rcm.addLine(vecWLR, getSName2(mci,0), 0, mci);
        al.setDotLength(2);
    }
    
	//i: from 0 to 0
	public String getSName(MenuCmdItem mci, int i){
		switch(i){
			case 0:
				return sName + getTail(mci);	
		}	
		return null;
	}
	
	//index: index of a data, iParam[0] is the period, vList is the calculation buffer
	public float calcInd(ChartDataSeries cds, int index, float[] iParam, Vector[] vList, int ind, int off){
		Vector vData = cds.GV();
		Vector prev = cds.getPrev((int)iParam[0]);
		boolean bRet = TAFormula.calcWilliamsR(vData, prev, (int)iParam[0],vList[0]);
		if(!bRet){
			return -9999;
		}else{
			return getLastValue(vList[0], ind, off);
		}		
	}
	
	//its return value string is "WilliamR"
	public void setRtnString(){
		sRtnList[0] = "WilliamR";		
	}
    
}
