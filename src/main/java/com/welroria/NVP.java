/*
 * Holds a named value with display fields and up to ten indexed parameters, and evaluates those
 * parameters against a chart data series at a bar index. The type of each parameter picks the
 * path: an Integer is used directly, a String goes through Alert.calcExpr2, and a nested NVP goes
 * through Alert.calcExpr3. getLast and getIndex build on getValue to turn a numeric parameter into
 * a look-back count and then into a clamped bar index.
 */
package com.welroria;

import java.awt.Color;
import java.awt.Image;
import java.util.Vector;

public class NVP  
{
	String Name;
	String Value;	
	String Settings;		
	double dValue;
	Color cr = Color.white;
	int iThick = -1;
	int iColor = -1;
	int iType = -1;
	int iStart = -1;
	boolean bValue;
	Vector v_windows;
	String sTemp = null;
	String sPos = null;
	boolean bDirty = false;
	int iOver = 0;
	Vector vValue = null;
	float fParams[];
	Object source;
	/**
	 * Fixed at ten slots, so setParam and getParam accept indices 0 to 9 only; an unset slot stays
	 * null.
	 */
	Object lParam[] = new Object[10];
	Image im;
	Color bkcr = null;
	String sPAMsg = "";
		
	public void setParam(int index, Object ojb)
	{
		lParam[index] = ojb;
	}
	
	public void setParam(int index, int value)
	{
		lParam[index] = new Integer(value);
	}
	
	Object getParam(int index)
	{
		return lParam[index];
	}
	
	/**
	 * Returns a literal String parameter, or the raw Value of an NVP parameter without evaluating
	 * it; any other type, Integer included, gives null.
	 */
	String getString(int index)
	{
		Object obj = lParam[index];
    	
		if(obj instanceof String)
			return (String)lParam[index];
		else if(obj instanceof NVP)
			return ((NVP)obj).Value;
		else
			return null;
	}
		
	String getString(int index, ChartDataSeries cds, int ind, Vector vVParam )
	{
		Object obj = getParam(index);
		
		if(obj instanceof String)
			return Alert.calcExpr2(cds,(String)obj, ind).Value;
		else if(obj instanceof NVP)
		{
			NVP ns;
			// If calcExpr3 returns null, reading iOver throws inside the try, so the error is
			// printed and null is returned.
			ns = Alert.calcExpr3((NVP)obj, cds,ind,vVParam);
			try{
				if(ns.iOver == 2)			//the result is already a string no more processing required
					return ns.Value;
		
			}
			catch (Exception e)
			{
				System.out.println("NVP error: " + e.toString());
				return null;
			}
			return Alert.getString(ns);		//get string value from the NVP
		}
		else
			return null;
	}
	
	NVP getValue(int iType)
	{
		NVP nvp = new NVP(iType);
		nvp.iType = this.iType;
		nvp.iStart = iStart;
		return nvp;
	}
	
	/**
	 * Returns -9999 when the parameter is missing or of another type, or when its NVP expression
	 * evaluates to null; getLast treats that value as no result.
	 */
	double getValue(int index, ChartDataSeries cds, int ind, Vector vVParam )
	{
		Object obj = getParam(index);
		if(obj instanceof Integer)
		{
			return ((Integer) obj).intValue();
		}
		else if(obj instanceof String)
			return Alert.calcExpr2(cds,(String)obj, ind).dValue;
		else if(obj instanceof NVP)
		{
			
			NVP n = Alert.calcExpr3((NVP)obj,cds,ind,vVParam);
			if(n==null)
			{
				return -9999;
			}
			else
				return n.dValue;
		}
		else
			return -9999;
	}
	
	NVP getNVP(int index, ChartDataSeries cds, int ind, Vector vVParam)
	{
		Object obj = getParam(index);
		if(obj instanceof NVP)
		{
			NVP nr = Alert.calcExpr3((NVP)obj,cds,ind,vVParam);
			// A non-null result always leaves with bValue cleared.
			if(nr!=null)
				nr.bValue=false;
			return nr;
		}
		else
			return null;
	}
	
	/**
	 * Turns a look-back count into a bar index clamped to the series: with ind 5 and a parameter
	 * of 8, 5-8=-3 becomes 0, and with a parameter of 2 it gives 3.
	 */
	int getIndex(int index, ChartDataSeries cds, int ind, Vector vVParam)
	{
		int i = getLast(index, cds, ind, vVParam);
		i = ind - i;
		if(i<0) i=0;
		if(i>=cds.GV().size()) i = cds.GV().size()-1;
		return i;
	}
	
	int getLast(int index, ChartDataSeries cds, int ind, Vector vVParam)
	{
		if(getParam(index) == null)
			return 0;
		// Rounds to the nearest int, so 2.6 gives 3; a missing parameter and the -9999 marker both
		// become a count of 0.
		int i = (int)Math.round(getValue(index, cds, ind, vVParam));
		if(i==-9999)return 0;
		else return i;
	}
	
	
/**
 * Matches the name ignoring case, then iOver, then each parameter within 0.00001; two null arrays
 * match, and a single null does not.
 */
public boolean isEqual(String name, int over, float fP[])
{
	if(!Name.equalsIgnoreCase(name))
		return false;
	
	if(iOver!=over)
		return false;
	
	if(fParams==null && fP==null)
		return true;
	else if(fParams==null || fP == null)
		return false;
	
	for(int i=0; i<fParams.length; i++){
		if(Math.abs(fParams[i]- fP[i])>0.00001)
			return false;		
	}
	return true;
}

public NVP Clone()
{
	NVP n = new NVP(Name, Value,iType);
	n.cr = cr;
	n.iStart = iStart;
	n.iOver = iOver;
	n.dValue = dValue;
	n.bValue = bValue;	
	return n;
}

public void setType(int i){
	iType=i;
}

public int getType(){
	return iType;
}

public NVP(int i)
{
	iType = i;
}


public NVP (String n, String v)
{
	Name = n;
	Value = v;
}

public NVP (String n, String v, String s)
{
	Name = n;
	Value = v;
	Settings = s;
}

public NVP (String n, float f)
{
	Name = n;
	dValue = f;
}


public NVP (String n, String v, int t)
{
	Name = n;
	Value = v;
	iType = t;
}


/**
 * Compares the name and Settings ignoring case, plus the type; null Settings match only null, and
 * Value is not compared.
 */
public boolean equals(NVP n)
{
	if(n==null)return false;
	if(Name.equalsIgnoreCase(n.Name) && iType == n.iType && (Settings == null ? n.Settings == null : Settings.equalsIgnoreCase(n.Settings)))
		return true;
	else
		return false;
} 

void setDirty(boolean b)
{
	bDirty = b;
}

boolean isDirty()
{
	return bDirty;
}

boolean changePos()
{
	if(sTemp==null)return false;
	if(sTemp.equalsIgnoreCase(Value))return false;
	return true;
}

void resetPos()
{
	sTemp = null;
}

}
