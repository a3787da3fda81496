/*
 * Computes key high and key low levels from a series of price bars. For each bar it searches back,
 * starting two bars earlier, for the nearest bars that SignificantHighCalculator and
 * SignificantLowCalculator flag with 1, then projects a level from the current bar's high or low
 * and its slope to that bar. Per-bar results go into the two history vectors, and zero gaps are
 * filled from later values. The last bar's level is then repeated for every bar of the two current
 * vectors. All four output vectors are appended to, so callers pass empty ones.
 */
package com.welroria;

import java.util.Vector;

public class KeyHiLoCalculator
{
	public static boolean calcKey_Hi_Lo(Vector vecTickInfo,
										Vector vecKeyHigh,
										Vector vecKeyLow,
										Vector vecKeyHighCollection,
										Vector vecKeyLowCollection)
	{
		if(vecTickInfo==null)
		{
			return false;
		}
		int nSize = vecTickInfo.size();
		// With fewer than five bars this returns false and leaves every output vector untouched.
		if(nSize < 5)
			return false;

		Vector sigHighCollection = new Vector();
		SignificantHighCalculator.calculate(vecTickInfo, sigHighCollection);

		Vector sigLowCollection = new Vector();
		SignificantLowCalculator.calculate(vecTickInfo, sigLowCollection);

		String sTime = null;

		ChartTickInfo significantHighBar = null;
		ChartTickInfo significantLowBar = null;
		float keyHigh = -1;
		float keyLow = -1;

		// Each history vector gets one zero entry per bar, so the later loops can set values by
		// index; zero means no level yet.
		for( int i = 0; i < nSize; i++ )
		{
			sTime = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_sTime;
			vecKeyHighCollection.addElement(new FloatTimeInfo(0, sTime));
			vecKeyLowCollection.addElement(new FloatTimeInfo(0, sTime));
		}
		// The inner search runs from i-2 down to 2, which is empty for i below 4, so the first
		// four bars get no level here.
		for(int i = nSize-1; i >= 2; i--)
		{
			// Zero means not found; a found index is always at least 2, so the break test below is
			// reliable.
			int il=0;
			int ih=0;
			significantHighBar = null;
			significantLowBar = null;
			sTime = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_sTime;
			ChartTickInfo currentBar = (ChartTickInfo)vecTickInfo.elementAt(i);

			// Search backwards for significant high and low bars, starting two bars before the current one.
			for( int j = i - 2; j >= 2; j-- )
			{
				// A value of 1 marks a significant high bar.
				if( significantHighBar == null && ((FloatTimeInfo)sigHighCollection.elementAt(j)).m_fVal == 1f )
				{
					significantHighBar = (ChartTickInfo)vecTickInfo.elementAt(j);
					ih = j;
				}

				// A value of 1 marks a significant low bar.
				if( significantLowBar == null && ((FloatTimeInfo)sigLowCollection.elementAt(j)).m_fVal == 1f )
				{
					significantLowBar = (ChartTickInfo)vecTickInfo.elementAt(j);
					il = j;
				}

				// We've found both bars, stop looking.
				if( ih > 0 && il > 0 )
					break;
			}

			// Distance is at least 2, so it never divides by zero. For example, a current high of
			// 10, a significant high of 12 and a distance of 4 give 10 - 2/4 = 9.5.
			if( significantHighBar != null )
			{
				// Find the distance between the current bar and the significant high bar.
				int distance=i-ih;
					
				// Calculate key high value.
				keyHigh = calculateHighKeyPoint( currentBar, significantHighBar, distance );
				((FloatTimeInfo)vecKeyHighCollection.elementAt(i)).m_fVal=keyHigh;
			}

			if( significantLowBar != null )
			{
				// Find the distance between the current bar and the significant low bar
				int distance=i-il;

				// Calculate the key low value.
				keyLow = calculateLowKeyPoint( currentBar, significantLowBar, distance );

				((FloatTimeInfo)vecKeyLowCollection.elementAt(i)).m_fVal=keyLow;
			}
		}
		// Scanning from the end, each zero entry takes the value of the entry after it, so runs of
		// zeros copy the nearest later level. For example, [0,0,5,0,7] becomes [5,5,5,7,7];
		// trailing zeros stay zero.
		for(int i = nSize-1; i > 0; i--)
		{
			float fh = ((FloatTimeInfo)vecKeyHighCollection.elementAt(i)).m_fVal;
			float fh1 = ((FloatTimeInfo)vecKeyHighCollection.elementAt(i-1)).m_fVal;
			if(fh1==0)
				((FloatTimeInfo)vecKeyHighCollection.elementAt(i-1)).m_fVal = fh;
			
			float fl = ((FloatTimeInfo)vecKeyLowCollection.elementAt(i)).m_fVal;
			float fl1 = ((FloatTimeInfo)vecKeyLowCollection.elementAt(i-1)).m_fVal;
			if(fl1==0)
				((FloatTimeInfo)vecKeyLowCollection.elementAt(i-1)).m_fVal = fl;
		}
		// The current vectors repeat the final bar's history value for every bar, which draws a
		// flat line at the latest level.
		for( int i = 0; i < nSize; i++ )
		{
			keyHigh = ((FloatTimeInfo)vecKeyHighCollection.elementAt(nSize-1)).m_fVal;
			keyLow = ((FloatTimeInfo)vecKeyLowCollection.elementAt(nSize-1)).m_fVal;
			sTime = ((ChartTickInfo)vecTickInfo.elementAt(i)).m_sTime;
			vecKeyHigh.addElement(new FloatTimeInfo(keyHigh, sTime));
			vecKeyLow.addElement(new FloatTimeInfo(keyLow, sTime));
		}

		return true;
    }  

    /**
     * Adds the low's change per bar since the significant low. For example, a current low of 10, a
     * significant low of 8 and a distance of 4 give 10 + 2/4 = 10.5.
     */
    public static float calculateLowKeyPoint( ChartTickInfo currentBar, ChartTickInfo significantLowBar, int distance)
    {
        float currentLow = currentBar.m_fLow;
        float significantLow = significantLowBar.m_fLow;

        return currentLow + ( ( currentLow - significantLow ) / distance );
    }

    public static float calculateHighKeyPoint( ChartTickInfo currentBar, ChartTickInfo significantHighBar, int distance)
    {
        float currentHigh = currentBar.m_fHigh;
        float significantHigh = significantHighBar.m_fHigh;

        return currentHigh - (( significantHigh- currentHigh ) / distance);
    }

}
