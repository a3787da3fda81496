/*
 * Defines the MACD indicator command with default periods 12, 26 and 9. It computes the MACD,
 * signal and histogram lines with either the FXCM or the standard formula, depending on
 * Global.FXCMFormula. It then draws them on a chart, or returns one value for other indicator
 * code. Output index 0 is MACD, 1 is signal and 2 is histogram, in getSName, setRtnString and
 * calcInd alike.
 */
package com.welroria;

import java.util.Vector;

public class MACDMenuCmd extends SubMenuCmd {
	public MACDMenuCmd() {
		super("MACD","MACD",false);
		Vector v=new Vector();
		NVP nvp=new NVP("First EMA Period:","12");
		v.addElement(nvp);
		nvp=new NVP("Second EMA Period:","26");
		v.addElement(nvp);
		nvp=new NVP("Signal EMA Period:","9");
		v.addElement(nvp);
		setNVP(v);
		bDemo=true;
		sSub="MACD...";
	}

	public void showself(MenuCmdItem mci) {
		int i1=mci.getTI().p1();
		int i2=mci.getTI().p2();
		int i3=mci.getTI().p3();
		ChartPanel cp=getCP();

		Vector vData=getChartData(mci);
		// Asks for as many earlier bars as the three periods added together; the defaults give
		// 12+26+9 = 47.
		Vector pList=getPrev(i1+i2+i3,vData,mci.bUpdate);
		Vector vecMACD=new Vector();
		Vector vecSignal=new Vector();
		Vector vecHistogram=new Vector();
		boolean bRet;
		if(Global.FXCMFormula)
			bRet=TAFormula.calcFXCMMACD(vData,pList,i1,i2,i3,vecMACD,vecSignal,vecHistogram);
		else
			bRet=TAFormula.calcMACD(vData,pList,i1,i2,i3,vecMACD,vecSignal,vecHistogram);
		// Nothing is drawn when the formula reports failure.
		if(!bRet)
			return;
		AddLine theLine;
		// The histogram is added first and drawn as differences, with the MACD and signal lines
		// added over it.
		theLine=cp.m_rcm.addLine(vecHistogram,getSName2(mci,2),3,mci);
		theLine.setDrawType(AddLine.DRAW_DIFF);
		theLine.setDotLength(5);
		theLine=cp.m_rcm.addLine(vecMACD,getSName2(mci,0),1,mci);
		theLine.setDotLength(5);
		theLine=cp.m_rcm.addLine(vecSignal,getSName2(mci,1),2,mci);
		theLine.setDotLength(5);
	}

	public String getSName(MenuCmdItem mci, int i) {
		switch(i) {
			case 0:
				return sName+getTail(mci);
			case 1:
				return sName+"_Signal"+getTail(mci);
			case 2:
				return sName+"_Hist."+getTail(mci);
			default:
				return null;
		}
	}

	/**
	 * iParam holds the three periods as floats, truncated to ints. vList must have at least three
	 * vectors to receive the lines, and index picks which one supplies the value.
	 */
	public float calcInd(ChartDataSeries cds, int index, float[] iParam, Vector vList[],
		int ind,int off) {
		Vector vData=cds.GV();
		Vector prev=cds.getPrev((int)(iParam[0]+iParam[1]+iParam[2]));
		boolean bRet;
		if(Global.FXCMFormula) {
			bRet=TAFormula.calcFXCMMACD(vData,prev,(int)iParam[0],(int)iParam[1]
				,(int)iParam[2],vList[0],vList[1],vList[2]);
		}
		else {
			bRet=TAFormula.calcMACD(vData,prev,(int)iParam[0],(int)iParam[1]
				,(int)iParam[2],vList[0],vList[1],vList[2]);
		}
		if(!bRet)
			return -9999;
		return getLastValue(vList[index],ind,off);
	}

	public void setRtnString() {
		sRtnList[0]="MACD";
		sRtnList[1]="MACD_Signal";
		sRtnList[2]="MACD_Hist.";
	}
}
