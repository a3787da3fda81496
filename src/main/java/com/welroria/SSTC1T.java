/*
 * Menu command for the Schaff TC1 Trigger, with four parameters: TC period 10, MA periods 23 and
 * 50, and period length 25. TAFormula.schaff_TC1_Trigger fills a buy series and a sell series.
 * showself turns each series into chart bars with getClipVector2 and adds them as two lines.
 * calcInd recomputes both series, applies flatTrigger and returns a value from the list chosen by
 * index.
 */
package com.welroria;

import java.util.Vector;

/******************************************************************************
 * This class inserts menu command code used for calculating the  Schaff TC1 Indicator.
 *
 ******************************************************************************/
public class SSTC1T extends SubMenuCmd {
    
    public SSTC1T(){
	super("STC1T","Schaff TC1 Trigger",true);
        Vector v = new Vector();
         
        NVP nvp = new NVP("TC Period:","10");
        v.addElement(nvp);
       
        nvp = new NVP("MA1 Period:","23");
        v.addElement(nvp);
        nvp = new NVP("MA2 Period:","50");
        v.addElement(nvp);
	nvp = new NVP("Period Len:","25");
	v.addElement(nvp);
        setNVP(v);
        bDemo=true;
	sSub="Schaff Indicators...";
    }
        
    
    public void showself(MenuCmdItem mci){
        TriInt ti=mci.getTI();
	// History is 2×p1 plus the larger MA period plus the period length; the defaults give 20+50+25
	// = 95 bars, and calcInd asks for one more.
	int mdr1 =2*ti.p1()+Math.max(ti.p2(),ti.p3())+ ti.getInt(3) ;
	Vector vData = getChartData(mci);
	Vector prev = getPrev(mdr1,vData,mci.bUpdate);
	Vector vecSSTU=new Vector();
	Vector vecSSTD=new Vector();
	boolean bRet=TAFormula.schaff_TC1_Trigger(vData,prev,ti.p1(),ti.p2(),ti.p3(),ti.getInt(3),vecSSTU,vecSSTD);
	if (!bRet)
	    return;
	AddLine al=addLine(getClipVector2(vData,vecSSTU),getSName2(mci,0),1,mci);
	al.setCrossLine(true);
    	al=addLine(getClipVector2(vData,vecSSTD),getSName2(mci,1),3,mci);
	al.setCrossLine(false);
    }
    
    
    public String getSName(MenuCmdItem mci , int i) {
	switch (i){
	case 0:return "TC1B";
	case 1:return "TC1S";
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
      * at least as many elements as v1. A factor of 1 keeps a close of 1.25 as 1.25, and a factor
      * of 0 makes it 0.
      */
     public Vector getClipVector2(Vector v,Vector v1){
	     Vector vv=new Vector();
	     for(int i=0;i<v1.size();i++){
		FloatTimeInfo fti=(FloatTimeInfo) v1.elementAt(i);
		ChartTickInfo cti=(ChartTickInfo) v.elementAt(i);
		ChartTickInfo c=new ChartTickInfo();
		c.m_fEnter=cti.m_fEnter*fti.m_fVal;
		// Exit and calc both take the scaled close.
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
		int iSize=(int)(2*iParam[0]+Math.max(iParam[1],iParam[2])+iParam[3])+1;
		Vector prev=cds.getPrev(iSize);
		boolean bRet=TAFormula.schaff_TC1_Trigger(vData,prev,(int)iParam[0],(int)iParam[1],(int)iParam[2],(int)iParam[3],vList[0],vList[1]);
                if (!bRet)
                    return -9999;
		int iN=ind-off;
		if (iN<0)
		    iN=0;
		flatTrigger(vData,vList[0],vList[1]);
		// Index 0 reads the buy list and any other index reads the sell list.
		if(index==0)
		    return getLastValue(vList[0],ind,off);
		else
		    return getLastValue(vList[1],ind,off);
        }
    
      public void setRtnString(){
	    sRtnList[0]="Schaff_TC1_Trigger_Buy";
	    sRtnList[1]="Schaff_TC1_Trigger_Sell";
      }

}
