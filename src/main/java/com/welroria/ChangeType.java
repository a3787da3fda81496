/*
 * Tracks a pending symbol and chart-type change; isReady holds only while symbol is null and iType
 * is at most 0.
 */
package com.welroria;

class ChangeType
{
	public String symbol;
	public int iType;
	public boolean bChangeChartType = false;
	
	public void reset()
	{
		symbol = null;
		iType = -1;
		bChangeChartType = false;
	}
	
	public ChangeType()
	{
		reset();
	}
	
	public boolean isReady()
	{
		if(symbol == null && iType <= 0)
			return true;
		else
			return false;
	}
}
