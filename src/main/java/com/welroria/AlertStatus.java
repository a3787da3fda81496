/*
 * Holds per-run state for an alert: a numbered log built in sLogNew and published by endLog,
 * per-rule run flags with their previous values, and action flags keyed by position.
 */
package com.welroria;

import java.util.Vector;

public class AlertStatus {
	boolean bRunning=true;
	boolean bLog=false;
	int iLineNO=0;
	String sLog="";
	String sLogNew="";
	Vector vActions=new Vector();
	long lPause=-1;
	boolean[] bRun;
	boolean[] bPreRun;
	ChartDataSeries cds;
	boolean bNoMorePopup=false;
	
	/**
	 * Sizes of 0 or less are ignored; the arrays are replaced only when too small, and only the
	 * first iSize entries are cleared.
	 */
	public void reset(int iSize) {
		if(iSize<=0) return;
		if(bRun==null||bRun.length<iSize) bRun=new boolean[iSize];
		if(bPreRun==null||bPreRun.length<iSize) bPreRun=new boolean[iSize];
		for(int i=0;i<iSize;i++) {
			bPreRun[i]=false;
			bRun[i]=false;
		}
	}
	public void resetRun(int iSize) {
		
		if(bRun==null||bRun.length<iSize) bRun=new boolean[iSize];
		if(bPreRun==null||bPreRun.length<iSize) bPreRun=new boolean[iSize];
		// Copies the current flags into the previous ones over the whole array, so getPreRun sees
		// the last run.
		for(int i=0;i<bPreRun.length;i++) {
			bPreRun[i]=bRun[i];
			bRun[i]=false;
		}
	}
	public void setRun(int i) {
		if(bRun==null||i>=bRun.length) return;
		bRun[i]=true;
	}
	public boolean getPreRun(int i) {
		// bPreRun must already exist; indexes past its end read as false.
		if(i<bPreRun.length) return bPreRun[i];
		return false;
	}
	public void addLog(String s, boolean iAddLine) {
		if(iAddLine) {
			// Line numbers step by 10: 10, 20, 30.
			iLineNO+=10;
			sLogNew+=iLineNO+" ";
		}
		if (Global.bDebug) System.out.println(s);
		sLogNew+=s+"\r\n";
		
	}
	public void cleanLog() {
		sLogNew="";
		iLineNO=0;
	}
	public void endLog() {
		sLog=sLogNew;
		AlertEditor.setLog(this, sLog);
	}
	public void resetActions() {
		vActions.removeAllElements();
	}
	public void setAction(int iPos, boolean b) {
		for(int i=0;i<vActions.size();i++)
		{
			NVP nvp = (NVP) vActions.elementAt(i);
			if(nvp.iType==iPos) {
				nvp.bValue=b;
				return;
			}
		}
		NVP nvp = new NVP(null,null);
		nvp.iType=iPos;
		nvp.bValue=b;
		vActions.addElement(nvp);
	}
	/**
	 * Returns the stored flag and replaces it with bStatus; a position seen for the first time
	 * returns false and stores bStatus.
	 */
	public boolean getAction(int iPos,boolean bStatus) {
		for(int i=0;i<vActions.size();i++)
		{
			NVP nvp = (NVP) vActions.elementAt(i);
			if(nvp.iType==iPos) {
				boolean b1=nvp.bValue;
				nvp.bValue=bStatus;
				return b1;
			}
		}
		NVP nvp = new NVP(null,null);
		nvp.iType=iPos;
		nvp.bValue=bStatus;
		vActions.addElement(nvp);
		return false;
	}
}
