/*
 * Menu command for the Schaff Swing High indicator, with one strength parameter that defaults to
 * 5. showself and calcInd both pass 2×strength bars of history to TAFormula.shaff_Swing_High.
 * showself draws the result as a dotted line, and calcInd returns one value of it.
 */
package com.welroria;

import java.util.Vector;

/******************************************************************************
 * This class inserts code for Schaff Swing High Indicator
 *
 ******************************************************************************/
public class SSHMenuCmd extends SubMenuCmd {
    
    public SSHMenuCmd(){
	super("SSH","Schaff Swing High",true);
	Vector v = new Vector();
	v.addElement(new NVP("Strength:","5"));
	setNVP(v);
	bDemo=true;
	sSub="Schaff Indicators...";
     }
    
    public void showself(MenuCmdItem mci){
	int p1 = mci.getTI().p1();
	ChartPanel cp = getCP();
	Vector vData = getChartData(mci);
	// Strength 5 requests 10 bars of history.
	Vector prev = getPrev(2*p1,vData,mci.bUpdate);
	Vector vecSSH = new Vector();
	boolean bRet = TAFormula.shaff_Swing_High(vData, prev, p1, vecSSH);
	if (!bRet)
	    return;
	
	AddLine al = cp.m_rcm.addLine(vecSSH,getSName2(mci,0),-1,mci);
	al.setDrawType(AddLine.DRAW_DOTLINE);
        
    }
    
    public String getSName(MenuCmdItem mci ,int i){
        switch(i){
	case 0:return "SSH"+getTail(mci);
        }
        return(null);
	
    }

        public float calcInd(ChartDataSeries cds, int index, float []iParam, Vector[] vList, int ind, int off){
	Vector vData=cds.GV();
        Vector prev=cds.getPrev((int)iParam[0]*2);
	boolean bRet=TAFormula.shaff_Swing_High(vData,prev,(int)iParam[0],vList[0]);
	if (!bRet)
	    return -9999;
	// calcInd runs extendInd on the result before reading a value; showself does not.
	extendInd(vList[0]);
	return getLastValue(vList[0],ind,off);
    }
    public void setRtnString(){
	    sRtnList[0]="Schaff_Swing_High";
    }
}
