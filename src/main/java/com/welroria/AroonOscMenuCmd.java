package com.welroria;

import java.util.Vector;

public class AroonOscMenuCmd extends SubMenuCmd{
	public AroonOscMenuCmd(){
		super("AroonOsc","Aroon Oscillator",false);		
		Vector v = new Vector();
		v.addElement(new NVP("AroonOsc Period:", "14"));		
		setNVP(v);
		bDemo =false;
		sSub="Aroon...";
	}
	
	public void showself(MenuCmdItem mci)
	{
		int period = mci.getTI().p1();
		mci.getTI().p2();
		mci.getTI().p3();
		
		ChartPanel cp = getCP();
		Vector vData = getChartData(mci,mci.bUpdate);  
		Vector prev = getPrev(period,vData,mci.bUpdate);

		Vector vecAroonOsc = new Vector(); 
		
		boolean bRet = TAFormula.calcAroonOsc(vData, prev , period, vecAroonOsc);
		if (!bRet) return;
		
		AddLine al = cp.m_rcm.addLine(vecAroonOsc,getSName2(mci,0),0,mci);
		al.setDotLength(5);
		// The scale is fixed to -100 to 100 because the oscillator is Aroon Up minus Aroon Down.
		al.setFix(-100,100);
	}
	
	public String getSName(MenuCmdItem mci,int i)
	{
		switch(i){
			case 0:
				return sName+getTail(mci);
		}
		return null;
	}
	/**
	 * There is only one output series, so index is not used and the value always comes from
	 * vList[0].
	 */
	public float calcInd(ChartDataSeries cds, int index, float[] iParam,Vector[] vList,int ind,int sp)
	{
		Vector vData = cds.GV();
		Vector prev = cds.getPrev((int)iParam[0]);
		boolean bRet = TAFormula.calcAroonOsc(vData, prev , (int)iParam[0], vList[0]);
		// -9999 tells the caller that the formula failed.
		if (!bRet) return -9999;
		
		return getLastValue(vList[0],ind,sp);
	}	
	public void setRtnString()
	{ 		
		sRtnList[0] = "AroonOsc";
	} 	
}
