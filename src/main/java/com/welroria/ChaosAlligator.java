/*
 * Draws the three Alligator lines: lip, teeth and jaw. Each is a Wilder-style smoothing of the bar
 * midpoint, (high+low)/2, with its own period and a forward shift in bars. ChaosAlligator joins
 * history and data into one series, cuts a window for each line and runs WilderSmooth over it.
 * showself plots the results with fixed colours, and calcInd returns one value for formula
 * evaluation.
 */
package com.welroria;

import java.util.Vector;

public class ChaosAlligator extends SubMenuCmd
{
	public ChaosAlligator()
	{
		super("ChaosAlligator", "Chaos Alligator", true);
		// Parameter order matters: showself and calcInd read indexes 0 to 5 as lip, lip shift,
		// teeth, teeth shift, jaw and jaw shift.
		Vector v = new Vector();
		NVP nvp = new NVP("Lip:", "5");
		v.addElement(nvp);
		nvp = new NVP("Short Lip:", "3");
		v.addElement(nvp);
		nvp = new NVP("Teeth:", "8");
		v.addElement(nvp);
		nvp = new NVP("Short Teeth:", "5");
		v.addElement(nvp);
		nvp = new NVP("Jaw:", "13");
		v.addElement(nvp);
		nvp = new NVP("Short Jaw:", "8");
		v.addElement(nvp);
		setNVP(v);
		sSub = "Chaos...";
	}
	
	public void showself(MenuCmdItem mci)
	{
		int p1 = mci.getTI().getInt(0); // lip
		int p2 = mci.getTI().getInt(1); // shiftLip
		int p3 = mci.getTI().getInt(2); // teeth
		int p4 = mci.getTI().getInt(3); // shiftTeeth
		int p5 = mci.getTI().getInt(4); // jaw
		int p6 = mci.getTI().getInt(5); // shiftJaw
		
		ChartPanel cp = getCP();
		
		Vector vData = getChartData(mci);
		
		int max1 = Math.max(p1, Math.max(p3, p5));
		int max2 = Math.max(p2, Math.max(p4, p6));
		// History must cover the longest period plus the longest shift, for example 13 + 8 = 21
		// bars with the defaults.
		Vector prev = getPrev(max1 + max2, vData, mci.bUpdate);
	
		Vector vecLip = new Vector();
		Vector vecTeeth = new Vector();
		Vector vecJaw = new Vector();
		Vector vecWilderSmooth = new Vector();
		
		boolean bRet = WilderSmooth(vData, prev, p1, vecWilderSmooth);
		
		if(bRet == false) return;
		
		// Fills the lip, teeth and jaw vectors with one point per vData bar.
		bRet = ChaosAlligator(vData, prev, p1, p2, p3, p4, p5, p6, vecLip, vecTeeth, vecJaw);

		if(bRet == false) return;
		
		AddLine al = cp.m_rcm.addLine(vecLip, getSName2(mci, 0), -1, mci);
		al.setColor(1);
		al = cp.m_rcm.addLine(vecTeeth, getSName2(mci, 1), -1, mci);
		al.setColor(5);
		al = cp.m_rcm.addLine(vecJaw, getSName2(mci, 2), -1, mci);
		al.setColor(4);
	}
	
	/**
	 * Indexes 0 to 2 name lip, teeth and jaw; 3 names a WilderSmooth series; any other index gives
	 * null.
	 */
	public String getSName(MenuCmdItem mci, int i)
	{
		switch(i){
		case 0:
			return (new String("Lip") + getTail(mci.getTI()));
		case 1:
			return (new String("Teeth") + getTail(mci.getTI()));
		case 2:
			return (new String("Jaw") + getTail(mci.getTI()));
		case 3:
			return (new String("WilderSmooth") + getTail(mci.getTI()));
		}
		return null;
	}

	
	/**
	 * Needs at least iPeriod history bars. The seed is the simple average of the m_fCalc
	 * midpoints, then each step moves fSm toward m_fCalc by 1/iPeriod, giving one point per vData
	 * bar.
	 */
	public static boolean WilderSmooth(Vector vData, Vector prev, int iPeriod, Vector vecWilderSmooth)
	{
		if(vData == null || prev == null || iPeriod <= 0 || vecWilderSmooth == null)
			return false;
		
		int n = vData.size();
		int nPrev = prev.size();
		
		// The seed averages iPeriod entries, so at least that many history bars are required.
		if(nPrev < iPeriod)
			return false;
		
		Vector vecAll = TAFormula.createAll(vData, prev, iPeriod);
		if(vecAll == null)
			return false;
	
		// m_fCalc is overwritten with the bar midpoint; for example, high 10 and low 6 give 8.
		int i;
		for(i = 0; i < vecAll.size(); i ++)
		{
			((ChartTickInfo)vecAll.elementAt(i)).m_fCalc = (((ChartTickInfo)vecAll.elementAt(i)).m_fHigh + ((ChartTickInfo)vecAll.elementAt(i)).m_fLow)/2;
		}
		
		String sTime = null;
		float fc, fSm = 0;
		// The loop treats vecAll as iPeriod leading entries followed by the n vData bars, so index
		// iPeriod is the first output bar and vecAll must hold at least n + iPeriod entries.
		for(i = iPeriod; i < n + iPeriod; i ++)
		{
			fc = ((ChartTickInfo)vecAll.elementAt(i)).m_fCalc;
			sTime = ((ChartTickInfo)vecAll.elementAt(i)).m_sTime;
			
			// The seed averages entries i-iPeriod+1 through i; with iPeriod 5 that is entries 1 to
			// 5.
			if(i == iPeriod)
			{
				fSm = 0;
				for(int j = i - iPeriod + 1; j <= i; j ++)
					fSm += ((ChartTickInfo)vecAll.elementAt(j)).m_fCalc;
			
				fSm /= iPeriod;
				vecWilderSmooth.addElement(new FloatTimeInfo(fSm, sTime));
			}
			else
			{
				// For example, fSm 8, fc 10 and iPeriod 5 give 8 + 2/5 = 8.4.
				fSm += (fc - fSm)/iPeriod;
				vecWilderSmooth.addElement(new FloatTimeInfo(fSm, sTime));
			}
		}
		
		return true;
	}
	
	
	public static boolean ChaosAlligator(Vector vData, Vector prev, int p1, int p2, int p3, int p4, int p5, int p6, Vector vecLip, Vector vecTeeth, Vector vecJaw)
	{
		if(vData == null || prev == null || vecTeeth == null || vecLip == null || vecJaw == null)
			return false;
		
		int n = vData.size();
		int nPrev = prev.size();
		
		int max1 = Math.max(p1, Math.max(p3, p5));
		int max2 = Math.max(p2, Math.max(p4, p6));
		
		// Every line needs its period plus its shift of earlier bars, so history must cover the
		// largest of each.
		if(nPrev < max1 + max2)
			return false;
		
		int i;
		
		// Midpoints are written into the caller's vData and prev bars, so those bars keep m_fCalc
		// set to the midpoint afterwards.
		for(i = 0; i < vData.size(); i ++)
		{
			((ChartTickInfo)vData.elementAt(i)).m_fCalc = (((ChartTickInfo)vData.elementAt(i)).m_fHigh + ((ChartTickInfo)vData.elementAt(i)).m_fLow)/2;
		}
		
		for(i = 0; i < prev.size(); i ++)
		{
			((ChartTickInfo)prev.elementAt(i)).m_fCalc = (((ChartTickInfo)prev.elementAt(i)).m_fHigh + ((ChartTickInfo)prev.elementAt(i)).m_fLow)/2;
		}
		
		Vector vecAll = TAFormula.createAll(vData, prev, max1 + max2);	
		if(vecAll == null)
			return false;
		
		Vector vecLipData = new Vector();
		Vector vecLipPrev = new Vector();
		Vector vecWilderLip = new Vector();
		
		// The lip window is the last n + p1 + p2 entries of vecAll: the first p1 become history
		// and the remaining n + p2 become data. With n = 100, p1 = 5 and p2 = 3, that is 5 history
		// entries and 103 data entries, starting 3 bars before the first visible bar.
		for(i = vecAll.size() - n - p1 - p2; i < vecAll.size(); i ++)
		{
			if(i < vecAll.size() - n - p2)
			{
				vecLipPrev.addElement(vecAll.elementAt(i));
			}
			else
			{
				vecLipData.addElement(vecAll.elementAt(i));
			}
		}
			
		// Yields one smoothed point per data entry, n + p2 points in all; the boolean result is
		// not checked.
		WilderSmooth(vecLipData, vecLipPrev, p1, vecWilderLip);
		
		// Only the first n points are kept and restamped with the vData times, so the lip value
		// shown at bar i was computed p2 bars earlier; this is the shift.
		for(i = 0; i < n; i ++)
		{
			vecLip.addElement(vecWilderLip.elementAt(i));
			((FloatTimeInfo)vecLip.elementAt(i)).m_sTime = ((ChartTickInfo)vData.elementAt(i)).m_sTime;
		}
			
		Vector vecTeethData = new Vector();
		Vector vecTeethPrev = new Vector();
		Vector vecWilderTeeth = new Vector();
			
		// Teeth use the same split, with p3 as the period and p4 as the shift.
		for(i = vecAll.size() - n - p3 - p4; i < vecAll.size(); i ++)
		{
			if(i < vecAll.size() - n - p4)
			{
				vecTeethPrev.addElement(vecAll.elementAt(i));
			}
			else
			{
				vecTeethData.addElement(vecAll.elementAt(i));
			}
		}
			
		WilderSmooth(vecTeethData, vecTeethPrev, p3, vecWilderTeeth);
		
		for(i = 0; i < n; i ++)
		{
			vecTeeth.addElement(vecWilderTeeth.elementAt(i));
			((FloatTimeInfo)vecTeeth.elementAt(i)).m_sTime = ((ChartTickInfo)vData.elementAt(i)).m_sTime;
		}
			
		Vector vecJawData = new Vector();
		Vector vecJawPrev = new Vector();
		Vector vecWilderJaw = new Vector();
			
		// Jaw uses the same split, with p5 as the period and p6 as the shift.
		for(i = vecAll.size() - n - p5 - p6; i < vecAll.size(); i ++)
		{
			if(i < vecAll.size() - n - p6)
			{
				vecJawPrev.addElement(vecAll.elementAt(i));
			}
			else
			{
				vecJawData.addElement(vecAll.elementAt(i));
			}
		}
			
		WilderSmooth(vecJawData, vecJawPrev, p5, vecWilderJaw);
			
		for(i = 0; i < n; i ++)
		{
			vecJaw.addElement(vecWilderJaw.elementAt(i));
			((FloatTimeInfo)vecJaw.elementAt(i)).m_sTime = ((ChartTickInfo)vData.elementAt(i)).m_sTime;
		}
		return true;
	}

	public float calcInd(ChartDataSeries cds, int index, float[] iParam, Vector[] vList, int ind, int off)
	{
		Vector vData = cds.GV();
		
		// Sizes history the same way as showself, reading the six iParam slots in parameter order.
		int max1 = Math.max((int)iParam[0], Math.max((int)iParam[2], (int)iParam[4]));
		int max2 = Math.max((int)iParam[1], Math.max((int)iParam[3], (int)iParam[5]));
		
		Vector prev = cds.getPrev(max1 + max2);
		         
		boolean bRet = ChaosAlligator(vData, prev, (int)iParam[0], (int)iParam[1], (int)iParam[2], (int)iParam[3], (int)iParam[4], (int)iParam[5],
				vList[0], vList[1], vList[2]);
		
		if(bRet==false) return -9999;

		// Index 0, 1 or 2 returns lip, teeth or jaw, matching the names in setRtnString.
		return getLastValue(vList[index], ind, off);

	}
	
	public void setRtnString()
	{
		sRtnList[0] = "Chaos_Alligator_Lip";
		sRtnList[1] = "Chaos_Alligator_Teeth";
		sRtnList[2] = "Chaos_Alligator_Jaw";
	}
}
