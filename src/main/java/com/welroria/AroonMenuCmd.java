package com.welroria;

import java.util.Vector;

public class AroonMenuCmd extends SubMenuCmd{
	public AroonMenuCmd(){
		super("Aroon","Aroon (Up/Down)",false);		
		Vector v = new Vector();
		v.addElement(new NVP("Aroon Period:", "14"));		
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

		Vector vecAroonUp = new Vector(); 
		Vector vecAroonDown = new Vector(); 
		
		// calcAroon fills both output vectors, and if it returns false nothing is drawn.
		boolean bRet = TAFormula.calcAroon(vData, prev , period, vecAroonUp, vecAroonDown);
		if (!bRet) return;
		
		AddLine al = cp.m_rcm.addLine(vecAroonUp,getSName2(mci,0),1,mci);
		al.setDotLength(5);
		
		AddLine al1 = cp.m_rcm.addLine(vecAroonDown,getSName2(mci,1),2,mci);
		al1.setDotLength(5); 
		
		// Only the Up line gets a fixed scale of 0 to 100, the range Aroon values fall in.
		al.setFix(0,100); 
	}
	
	public String getSName(MenuCmdItem mci,int i)
	{
		switch(i){
			case 0:
				return sName+"_UP "+getTail(mci);
			case 1:
				return sName+"_DOWN "+getTail(mci);
		}
		return null;
	}
	public float calcInd(ChartDataSeries cds, int index, float[] iParam,Vector[] vList,int ind,int sp)
	{
		Vector vData = cds.GV();
		// iParam[0] holds the period, and the cast truncates it, so 14.7 becomes 14.
		Vector prev = cds.getPrev((int)iParam[0]);
		boolean bRet = TAFormula.calcAroon(vData, prev , (int)iParam[0], vList[0],vList[1]);
		// -9999 tells the caller that nothing could be computed.
		if (!bRet) return -9999;
		
		// This returns from the series that index selects: 0 is Up, 1 is Down.
		return getLastValue(vList[index],ind,sp);
	}	
	public void setRtnString()
	{ 		
		// The slot order matches vList and the getSName cases: slot 0 is Up and slot 1 is Down.
		sRtnList[0] = "Aroon_Up";
		sRtnList[1] = "Aroon_Down";		
	} 	
}
