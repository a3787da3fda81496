/*
 * Menu command for the weighted moving average, with sSub set to "Moving Average..." and one
 * period parameter defaulting to 10. showself and calcInd both run TAFormula.calcWMA over the data
 * and the earlier values from getPrev, then round the result with roundVector for the chart's
 * symbol. showself draws the rounded vector as a line and simply returns if the calculation fails.
 */
package com.welroria;

import java.util.Vector;

//Weighted Moving Average
public class WMAMenuCmd extends SubMenuCmd {
    public WMAMenuCmd() {
    	super("WMA", "Moving Average (Weighted)", true);
        Vector v=new Vector();
        v.addElement(new NVP("WMA Period:", "10"));
        setNVP(v);   
        bDemo = false;
        sSub = "Moving Average...";
    }
    
    public void showself(MenuCmdItem mci) {
    	int p1 = mci.getTI().p1();
        mci.getTI().p2();
        mci.getTI().p3();
        
        ChartPanel cp = getCP();
        	
		Vector vData = getChartData(mci);
		Vector prev = getPrev(p1, vData, mci.bUpdate);
		Vector vecMA = new Vector();
		boolean bRet = TAFormula.calcWMA(vData,prev,p1,vecMA);
		if(!bRet)
			return;
		roundVector(cp.getSymbol(), vecMA);
    	cp.m_rcm.addLine(vecMA, getSName2(mci,0), -1, mci);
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
		boolean bRet = TAFormula.calcWMA(vData, prev, (int)iParam[0],vList[0]);
		if(!bRet){
			return -9999;
		}else{
			roundVector(cds.m_sSymbol, vList[0]);
			return getLastValue(vList[0], ind, off);
		}
	}
	
	//its return value string is "WMA"
	public void setRtnString(){
		sRtnList[0] = "WMA";		
	}
}
