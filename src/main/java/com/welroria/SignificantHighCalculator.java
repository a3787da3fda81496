/*
 * Marks significant highs: calculate fills sigHighCollection with one FloatTimeInfo per bar, 0 by
 * default and 1 where the bar's high tops the two highs on each side, its low is above some low
 * among the seven bars before it, and it is more than three points above some low among the bars
 * after it.
 */
package com.welroria;

import java.util.Vector;

public class SignificantHighCalculator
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
						
			if ( !checkFollowingHighs(cti3, cti4, cti5) ||
				 !checkFollowingLows(cti3, vecTickInfo, i) ||
				 !checkPreviousHighs(cti3, cti2, cti1) ||
				 !checkPreviousLows(cti3, vecTickInfo, i)
			   )
				continue;
			
			((FloatTimeInfo)sigHighCollection.elementAt(i)).m_fVal = 1;
			// Together with the loop's own increment, a mark at bar i makes bar i+3 the next
			// candidate, so marks are at least three bars apart.
			i += 2;
		}
		
		return true;
	}

	private static boolean checkPreviousLows(ChartTickInfo cti3, Vector vecTickInfo, int i)
	{
		boolean bRetVal = false;
		
		// Scans back from i-1 down to, but not including, max(i-8,0): at most seven bars, and for
		// i=2 only bar 1.
		for (int j=i-1; j!= Math.max(i-FUDGE_FACTOR,0); j--)
		{
			float low = cti3.m_fLow;
			float lowAti = ((ChartTickInfo)vecTickInfo.elementAt(j)).m_fLow;
			
			if(low > lowAti)
			{
				bRetVal = true;
				
				break;
			}
		}
		
		return bRetVal;
	}

	private static boolean checkPreviousHighs(ChartTickInfo cti3, ChartTickInfo cti2, ChartTickInfo cti1)
	{
		float high  = cti3.m_fHigh;
		float high1 = cti2.m_fHigh;
		float high2 = cti1.m_fHigh;		
		
		if(high > high1 && high > high2) return true;
		
		return false;
	}

	private static boolean checkFollowingLows(ChartTickInfo cti3, Vector vecTickInfo, int i)
	{
		boolean bRetVal = false;
		float fPoint = TAFormula.point(cti3.m_fHigh, 6);
		int iMax = Math.min(i+FUDGE_FACTOR, vecTickInfo.size()-1);
		
		// Checks bars i+1 up to, but not including, min(i+8, last index); a point is
		// TAFormula.point of this bar's high.
		for (int j=i+1; j!= iMax && j < vecTickInfo.size(); j++)
		{
			float low = cti3.m_fLow;
			float lowAti = ((ChartTickInfo)vecTickInfo.elementAt(j)).m_fLow;
			
			if(low > lowAti + fPoint*GAP_OFFSET)
			{
				bRetVal = true;
				
				break;
			}
		}
		
		return bRetVal;
	}	
	
	private static boolean checkFollowingHighs(ChartTickInfo cti3, ChartTickInfo cti4, ChartTickInfo cti5)
	{
		float high  = cti3.m_fHigh;
		float high1 = cti4.m_fHigh;
		float high2 = cti5.m_fHigh;		
		
		if(high > high1 && high > high2) return true;
		
		return false;
	}

}
