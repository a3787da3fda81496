/*
 * Menu command for the Schaff TC Trigger, with three parameters: TC period 10 and MA periods 23
 * and 50. TAFormula.schaff_TC_Trigger fills a buy series and a sell series. showself turns each
 * series into chart bars with getClipVector2 and adds them as two lines. calcInd recomputes both
 * series, applies flatTrigger and returns a value from the list given by index.
 */
package com.welroria;

import java.util.Vector;

/******************************************************************************
 * This class inserts code for calculating Schaff TC Indicator
 *
 ******************************************************************************/
public class SSTMenuCmd extends SubMenuCmd {
    
    public SSTMenuCmd(){
	super("SST","Schaff TC Trigger",true);
        Vector v = new Vector();
        
        NVP nvp = new NVP("Period TC:","10");
        v.addElement(nvp);
        
        nvp = new NVP("MA1 Period:","23");
        v.addElement(nvp); 
        
        nvp = new NVP("MA2 Period:","50");
        v.addElement(nvp);
        
        setNVP(v);
        bDemo=true;
        sSub="Schaff Indicators...";
    }
    
    
    public void showself(MenuCmdItem mci){
	int p1= mci.getTI().p1();
        int p2 =mci.getTI().p2();
        int p3 = mci.getTI().p3();
	Vector vData = getChartData(mci);
	// History is 2×p1 plus the larger MA period, so the defaults give 20+50 = 70 bars.
	Vector prev = getPrev(2*p1+Math.max(p2,p3),vData,mci.bUpdate);
	Vector vecSSTU=new Vector();
	Vector vecSSTD=new Vector();
	boolean bRet=TAFormula.schaff_TC_Trigger(vData,prev,p1,p2,p3,vecSSTU,vecSSTD);
	if (!bRet)
	    return;
	AddLine al=addLine(getClipVector2(vData,vecSSTU),getSName2(mci,0),1,mci);
	al.setCrossLine(true);
	al=addLine(getClipVector2(vData,vecSSTD),getSName2(mci,1),3,mci);
	al.setCrossLine(false);
    }
    
    
    public String getSName(MenuCmdItem mci , int i) {
        switch (i){
	case 0:return "TCB";
	case 1:return "TCS";
        }
        return(null);
    }
    
    
    /**
     * Same scaling as getClipVector2, but the bars are wrapped in a ChartDataSeries.
     */
    public ChartDataSeries getClipVector(Vector v,Vector v1){
	    ChartDataSeries cds=new ChartDataSeries();
	    Vector vv=new Vector();
	    for(int i=0;i<v1.size();i++){
		FloatTimeInfo fti=(FloatTimeInfo) v1.elementAt(i);
		ChartTickInfo cti=(ChartTickInfo) v.elementAt(i);
		ChartTickInfo c=new ChartTickInfo();
		c.m_fEnter=cti.m_fEnter*fti.m_fVal;
		c.m_fCalc=c.m_fExit=cti.m_fExit*fti.m_fVal;
		c.m_fHigh=cti.m_fHigh*fti.m_fVal;
		c.m_fLow=cti.m_fLow*fti.m_fVal;
		c.m_iVolume=cti.m_iVolume;
		c.m_sTime=cti.m_sTime;
		vv.addElement(c);
	    }
	    cds.setVector(vv);
	    return cds;
    }
    /**
     * Multiplies the prices of bar i in v by element i of v1 and copies volume and time; v needs
     * at least as many elements as v1, since both are read at the same index.
     */
    public Vector getClipVector2(Vector v,Vector v1){
	    Vector vv=new Vector();
	    for(int i=0;i<v1.size();i++){
		FloatTimeInfo fti=(FloatTimeInfo) v1.elementAt(i);
		ChartTickInfo cti=(ChartTickInfo) v.elementAt(i);
		ChartTickInfo c=new ChartTickInfo();
		c.m_fEnter=cti.m_fEnter*fti.m_fVal;
		c.m_fCalc=c.m_fExit=cti.m_fExit*fti.m_fVal;
		c.m_fHigh=cti.m_fHigh*fti.m_fVal;
		c.m_fLow=cti.m_fLow*fti.m_fVal;
		c.m_iVolume=cti.m_iVolume;
		c.m_sTime=cti.m_sTime;
		vv.addElement(c);
	    }
	    return vv;
    }

     public float calcInd(ChartDataSeries cds, int index, float []iParam, Vector[] vList, int ind, int off){
         Vector vData=cds.GV();
         Vector prev=cds.getPrev(2*(int)iParam[0]+Math.max((int)iParam[1],(int)iParam[2]));
	 boolean bRet=TAFormula.schaff_TC_Trigger(vData,prev,(int)iParam[0],(int)iParam[1],(int)iParam[2],vList[0],vList[1]);
	 // flatTrigger runs on both lists before bRet is checked.
	 flatTrigger(vData,vList[0],vList[1]);
         if (!bRet)
           return -9999;
	// index picks the list directly: 0 is the buy series and 1 is the sell series.
	return getLastValue(vList[index],ind,off);
    }


      public void setRtnString(){
	    sRtnList[0]="Schaff_TC_Trigger_Buy";
	    sRtnList[1]="Schaff_TC_Trigger_Sell";
      }

}
