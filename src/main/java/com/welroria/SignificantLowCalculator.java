/*
 * Marks significant lows, mirroring the high calculator: calculate writes 0 or 1 per bar into
 * sigHighCollection, 1 where the bar's low is below the two lows on each side, its high is under
 * some high among the seven bars before it, and its high is more than three points under some high
 * from the bar itself up to just before min(i+8, last index).
 */
package com.welroria;

import java.util.Vector;

public class SignificantLowCalculator
{
	private static final int GAP_OFFSET = 3;
	private static final int FUDGE_FACTOR = 8;
	
	public static boolean calculate(Vector vecTickInfo,	Vector sigHighCollection)
	{
		if(vecTickInfo == null) return false;

		int n = vecTickInfo.size();
		// Fewer than five bars leave no bar with two neighbours on each side, so false is returned
		// and nothing is added.
		if(n < 5) return false;
	
		String sTime = null;
		
		// sigHighCollection must start empty, because marks are later set with elementAt(i) for
		// bar i.
		for(int i = 0; i < n; i++)
		{		
			sTime = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_sTime;
			sigHighCollection.addElement(new FloatTimeInfo(0f, sTime));				
		}
		
		for(int i = 2; i < n - 2; i++)
		{	
			ChartTickInfo cti1 = (ChartTickInfo)vecTickInfo.elementAt(i - 1);
			ChartTickInfo cti2 = (ChartTickInfo)vecTickInfo.elementAt(i - 2);
			ChartTickInfo cti3 = (ChartTickInfo)vecTickInfo.elementAt(i);
			ChartTickInfo cti4 = (ChartTickInfo)vecTickInfo.elementAt(i + 1);
			ChartTickInfo cti5 = (ChartTickInfo)vecTickInfo.elementAt(i + 2);
		
			sTime = cti3.m_sTime;
						
			if ( !checkFollowingHighs(cti3, vecTickInfo, i) ||
				 !checkFollowingLows(cti3, cti4, cti5) ||
				 !checkPreviousHighs(cti3, vecTickInfo, i) ||
				 !checkPreviousLows(cti3, cti2, cti1)
			   )
				continue;
			
			((FloatTimeInfo)sigHighCollection.elementAt(i)).m_fVal = 1;
			// Together with the loop's own increment, a mark at bar i makes bar i+3 the next
			// candidate.
			i += 2;
		}
		
		return true;
	}

	@SuppressWarnings("unused")
	private static boolean check16PointRule(ChartTickInfo cti3, ChartTickInfo cti4, ChartTickInfo cti5)
	{
		float high  = cti3.m_fLow;
		float high1 = cti4.m_fLow;
		float high2 = cti5.m_fLow;		
		
		float fPoint = TAFormula.point(high, 6);		
		
		if (high >= high1 + 16.0 * fPoint) return true;
		
		if (high >= high2 + 16.0 * fPoint) return true;
		
		return false;
	}

	private static boolean checkPreviousHighs(ChartTickInfo cti3, Vector vecTickInfo, int i)
	{
		boolean bRetVal = false;
		
		// Scans back from i-1 down to, but not including, max(i-8,0), so at most seven bars are
		// compared.
		for (int j=i-1; j!= Math.max(i-FUDGE_FACTOR,0); j--)
		{
			float high = cti3.m_fHigh;
			float highAti = ((ChartTickInfo)vecTickInfo.elementAt(j)).m_fHigh;
			
			if(high < highAti)
			{
				bRetVal = true;
				
				break;
			}
		}
		
		return bRetVal;
	}

	private static boolean checkPreviousLows(ChartTickInfo cti3, ChartTickInfo cti2, ChartTickInfo cti1)
	{
		float low  = cti3.m_fLow;
		float low1 = cti2.m_fLow;
		float low2 = cti1.m_fLow;		
		
		if(low < low1 && low < low2) return true;
		
		return false;
	}

	private static boolean checkFollowingLows(ChartTickInfo cti3, ChartTickInfo cti4, ChartTickInfo cti5)
	{
		float low  = cti3.m_fLow;
		float low1 = cti4.m_fLow;
		float low2 = cti5.m_fLow;		
		
		boolean bVal3 = low < low1,
				bVal4 = low < low2;
		
		if(bVal3 && bVal4) return true;
		
		return false;
	}

	private static boolean checkFollowingHighs(ChartTickInfo cti3, Vector vecTickInfo, int i)
	{
		boolean bRetVal = false;
		// A point is TAFormula.point of this bar's high, and GAP_OFFSET of 3 sets the margin: if
		// the point is 0.0001, the high must be more than 0.0003 below some later high.
		float fPoint = TAFormula.point(cti3.m_fHigh, 6);
		int iMin = Math.min(i+FUDGE_FACTOR, vecTickInfo.size()-1);
		
		for (int j=i; j!= iMin; j++)
		{
			float high = cti3.m_fHigh;
			float highAti = ((ChartTickInfo)vecTickInfo.elementAt(j)).m_fHigh;
			
			if(high < highAti - fPoint*GAP_OFFSET)
			{
				bRetVal = true;
				
				break;
			}
		}
		
		return bRetVal;
	}
}
