/*
 * Menu command for the NVO indicator with one period parameter, default 9, computed by
 * TAFormula.NVO from the chart data and earlier values.
 */
package com.welroria;

import java.util.Vector;

public class NVOMenuCmd extends SubMenuCmd
{
	public NVOMenuCmd()
	{
		super("NVO","NVO",false);

		Vector v=new Vector();
		v.addElement(new NVP("NVO Period:","9"));
		
		setNVP(v);
		bDemo=false;	
	}

	public void showself(MenuCmdItem mci)
	{  
		int p1=mci.getTI().p1();

		ChartPanel cp=getCP();
		Vector vData=getChartData(mci);
		Vector prev=getPrev(p1,vData , mci.bUpdate);
		{   	
	    	  Vector vecNVO=new Vector();
	    	  boolean bRet=TAFormula.NVO(vData, prev,p1, vecNVO);
	    	  // On failure nothing is added; otherwise the result is drawn as a difference-style
	    	  // line with dot length 5.
	    	  if(!bRet) return;

		      AddLine al=cp.m_rcm.addLine(vecNVO,getSName2(mci, 0),-1,mci);
		      al.setDrawType(AddLine.DRAW_DIFF);
		      al.setDotLength(5);
		}
	}

	public String getSName(MenuCmdItem mci,int i)
	{
		switch (i) 
		{
		 case 0: return sName+getTail(mci);   
		 default:return null;
		}       
	}
	public float calcInd(ChartDataSeries cds,int index,float iParam[],Vector[] vList,int ind,int off)
	{
		Vector vData=cds.GV();
		Vector prev=cds.getPrev((int)iParam[0]);
	    boolean bRet=TAFormula.NVO(vData, prev, (int)iParam[0], vList[0]);
	    // -9999 marks a failed calculation; otherwise the last value at ind and off is returned.
	    if(!bRet) return -9999;
	    return getLastValue(vList[0],ind,off);
	}
	public void setRtnString()
	{
		sRtnList[0]="NVO";  
	}				
}
