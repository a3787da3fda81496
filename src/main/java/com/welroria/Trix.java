/*
 * Adds a Trix indicator menu command that computes the line with TAFormula.Trix over the chart
 * data and adds it to the chart panel. It can also add a dotted zero reference line. The same
 * calculation serves calcInd, which returns the last value for a series.
 */
package com.welroria;

import java.util.Vector;

public class Trix extends SubMenuCmd
{
	private boolean m_bZeroRefLine;
	public Trix()
	{
		super("Trix", Global.Translate("Trix"), false );
		addParam("Length:", "9");
		// The parameter is read back as p2; only 0 turns the zero line on, so the default "-2"
		// leaves it off.
		addParam("No Zero Ref. Line", "-2");
		bDemo = false;
		m_bZeroRefLine = false;
	}

	public void showself(MenuCmdItem mci)
	{
		int p1 = mci.getTI().p1();
		int p2 = mci.getTI().p2();
		
		if(p2 == 0)
		{
			m_bZeroRefLine = true;			
		}
		else
		{
			m_bZeroRefLine = false;
		}

		ChartPanel cp = getCP();

		Vector vData = getChartData(mci);
		// Asks for three times the length in prior bars, e.g. 27 for the default 9.
		int ip = 3 * p1;
		Vector prev = getPrev(ip,vData,mci.bUpdate);
		Vector vecTrix = new Vector();
		boolean bRet = TAFormula.Trix(vData, prev, p1, vecTrix);
		if(!bRet)
			return;

		AddLine al = cp.m_rcm.addLine(vecTrix,getSName2(mci,0),-1, mci);
		al.bDrawZero = true; //include zero in the scale
    	if (m_bZeroRefLine) 
    	{
    		Vector v0 = createLine(0.f, vecTrix);
    		al = cp.m_rcm.addLine(v0, getSName2(mci, 1), 4, mci);
    		al.setDotLength(2);			
    		al.setDrawType(AddLine.DRAW_DOTLINE);
    	}
	}

	/* (non-Javadoc)
	 * @see com.welroria.SubMenuCmd#getSName(com.welroria.MenuCmdItem, int)
	 */
	public String getSName(MenuCmdItem mci, int i) 
	{
		switch (i) 
		{
		case 0:
			StringBuilder sb = new StringBuilder("Trix");
			sb.append(getTail(mci));
			return sb.toString();
		case 1:
			return "(zero) reference line";
		}
		return null;
	}


	/**
	 * Returns -9999 when TAFormula.Trix reports failure; otherwise it returns the value
	 * getLastValue picks from vList[0].
	 */
	public float calcInd(ChartDataSeries cds, int index, float[] iParam, Vector[] vList, int ind, int off){
		Vector vData = cds.GV();
		Vector prev = cds.getPrev((int)iParam[0]*3);
		boolean bRet = TAFormula.Trix(vData, prev, (int)iParam[0], vList[0]);
	    if(!bRet) return -9999;
	    return getLastValue(vList[0],ind,off);
	}

	public void setRtnString(){
  	  sRtnList[0] = "Trix";
   }

}
