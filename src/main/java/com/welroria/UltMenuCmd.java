/*
 * Adds an Ultimate Oscillator menu command with three period parameters. It computes the line with
 * TAFormula.calcUltOscillator and adds it to the chart panel with a dot length of 2. calcInd
 * repeats the calculation for a series and returns its last value.
 */
package com.welroria;

import java.util.Vector;

public class UltMenuCmd extends SubMenuCmd
{
	public UltMenuCmd()
	{
		super("Ult_Osc", "Ultimate Oscillator", false);

		// The three periods, with defaults 7, 14 and 28, are read back in order as p1, p2 and p3
		// in showself.
		Vector v= new Vector();
		NVP nvp = new NVP("Period 1:", "7");
		v.addElement(nvp);

		nvp = new NVP("Period 2:", "14");
		v.addElement(nvp);

		nvp = new NVP("Period 3:", "28");
		v.addElement(nvp);

		sSub = "Oscillator...";
		setNVP(v);
   }

   public void showself(MenuCmdItem mci)
   {
		int p1 = mci.getTI().p1();
		int p2 = mci.getTI().p2();
		int p3 = mci.getTI().p3();

		ChartPanel cp = getCP();

		// Requests as many prior bars as the longest period, e.g. 28 with the defaults.
		int imax = Math.max(Math.max(p1, p2), p3);
		Vector vData = getChartData(mci);
		Vector prev = getPrev(imax,vData,mci.bUpdate);
		Vector vecUlt = new Vector();
    	boolean bRet = TAFormula.calcUltOscillator(vData, prev, p1, p2, p3, vecUlt);
		if(!bRet)
			return;

		AddLine al = cp.m_rcm.addLine(vecUlt,getSName2(mci,0),0, mci);
		al.setDotLength(2);
	}

	/* (non-Javadoc)
	 * @see com.welroria.SubMenuCmd#getSName(com.welroria.MenuCmdItem, int)
	 */
	public String getSName(MenuCmdItem mci, int i) 
	{
		switch (i) 
		{
		case 0:
			return sName + getTail(mci); 
		}
		return null;
	}
	public float calcInd(ChartDataSeries cds, int index, float[] iParam, Vector[] vList, int ind, int off){
    	Vector vData = cds.GV();
    	// Same longest-period rule as showself, worked out on the float parameters and then cast
    	// to int.
    	float imax = Math.max(Math.max(iParam[0], iParam[1]), iParam[2]);
    	Vector prev = cds.getPrev((int)imax);    
    	boolean bRet = TAFormula.calcUltOscillator(vData, prev, (int)iParam[0], (int)iParam[1], (int)iParam[2], vList[0]);
    	// Returns -9999 on a failed calculation, the same failure value Trix uses.
    	if(!bRet) return -9999;
    	return getLastValue( vList[0], ind, off);
    }
    public void setRtnString(){
      	  sRtnList[0] = "Ult_Osc";
       }

}
