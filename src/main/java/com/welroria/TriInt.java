/*
 * Holds an ordered list of numbers, each stored as an Integer or a Float, and reads them back as
 * int, float or string with conversion between the two kinds. Display settings and four line alias
 * names ride along as plain fields. An index past the end reads as -1, and equal, equals and
 * toString treat -1 as "no value", so a stored -1 looks the same as a missing entry.
 */
package com.welroria;

import java.util.Vector;

/** holds a list of int or float values. 
 * Also used for some indicators with multiple values (i.e. ma(10))
*/
public class TriInt
{

	public String sCompareSymbol;
	public TriInt()
	{
	}
	///Constructors
	public TriInt( int p1,int p2,int p3){ addInt(p1);addInt(p2);addInt(p3);}
	public TriInt( int p1,int p2,int p3,int p4){ addInt(p1);addInt(p2);addInt(p3);addInt(p4);}
	///properties
	public int iColor=-1;
	public int iColorDown = -1;
	public int iColorUp = -1;
    public int iThick=-1;
	public boolean bHideName=false;
	///data
	private Vector m_Int = new Vector();

	public int iDisplace = 0;
	public int iType = -1;
	public String sType = "";
	///alias names of the lines an alert watches (PitchforkAlert), null until set
	private String[] sLineAlias = new String[4];
	public String getLineAlias1(){ return sLineAlias[0]; }
	public String getLineAlias2(){ return sLineAlias[1]; }
	public String getLineAlias3(){ return sLineAlias[2]; }
	public String getLineAlias4(){ return sLineAlias[3]; }
	public void setLineAlias1(String s){ sLineAlias[0] = s; }
	public void setLineAlias2(String s){ sLineAlias[1] = s; }
	public void setLineAlias3(String s){ sLineAlias[2] = s; }
	public void setLineAlias4(String s){ sLineAlias[3] = s; }

	///methods
	public void addInt(int i){ m_Int.addElement(new Integer(i));}
	public void addFloat(float f){ m_Int.addElement(new Float(f));}
	public void deleteAllInt(){m_Int.removeAllElements();}

	/**
	 * Only replaces an existing entry; an index at or past the end is ignored and the list never
	 * grows here.
	 */
	public void setFloat(int index, float f){ 
		if(index>=m_Int.size())
			return;
		m_Int.setElementAt(new Float(f),index);}
	
	public void setInt(int index, int i){
		if(index>=m_Int.size())
			return;
		m_Int.setElementAt(new Integer(i),index);}
	
	/**
	 * A Float is rounded to the nearest int, so 2.6 gives 3 and 2.4 gives 2.
	 */
	public int getInt(int index){ 
		if(index>=m_Int.size())
			return -1;
		Object o = m_Int.elementAt(index);
		if(o instanceof Integer)
		{
			return (Integer)m_Int.elementAt(index);
		}
		else if(o instanceof Float)
		{
			Float fn = (Float)m_Int.elementAt(index);
			return Math.round(fn.floatValue());
		}else
			return -1;
	}

/**
 * Whole floats print without decimals (3.0 gives "3"). Other floats go through Global.Round with 4
 * places. Commas are turned into dots in each case.
 */
public String getString(int index){
  if(index>=m_Int.size())
   return "-1";
  Object o = m_Int.elementAt(index);
  if(o instanceof Integer)
  {
   Integer in = (Integer)m_Int.elementAt(index);
   return String.valueOf(in.intValue()).replace(',','.');
  }
  else if(o instanceof Float)
  {
   Float fn = (Float)m_Int.elementAt(index);
   if(isInt(index))
   {
    return String.valueOf(Math.round(fn.floatValue())).replace(',','.');
   }else
    return Global.Round(String.valueOf(fn.floatValue()).replace(',','.'),4);
 }else
  return "";
 } 
	public float getFloat(int index){ 
		if(index >= m_Int.size())
			return -1;
		Object o = m_Int.elementAt(index);
		if(o instanceof Integer)
		{
			Integer in = (Integer)m_Int.elementAt(index);
			return in.intValue();
		}
		else if(o instanceof Float)
		{
			Float fn = (Float)m_Int.elementAt(index);
			return fn.floatValue();
		}
		else
			return -1;
	}

    /**
     * Returns 0 for an Integer entry and 1 for a Float entry, which equals uses to compare like
     * with like.
     */
    public int getType(int index){
    	if(index >= m_Int.size())
			return -1;
    		Object o = m_Int.elementAt(index);
    		if(o instanceof Integer)
    		{
    			return 0;
    		}
    		else if(o instanceof Float)
    		{
    			return 1;
    		}
    		else
    			return -1;   	    	
    }
	
	public int count(){return m_Int.size();}

	/**
	 * Checks only this list's length, and any position where either side reads -1 counts as a
	 * match, so (5,-1) equals (5,7) and (5) equals (5,9).
	 */
	public boolean equal(TriInt t){
		for(int i=0;i<count(); i++)
			if(getInt(i)!=t.getInt(i) && getInt(i)!=-1 && t.getInt(i)!=-1)
				return false;
		return true;
	}

	/**
	 * Takes a TriInt parameter, so it overloads rather than overrides Object.equals. Lengths and
	 * per-position types must match; float entries are skipped when either side rounds to -1.
	 */
	public boolean equals(TriInt t){
		if(count()!=t.count())
			return false;
		for(int i = 0; i < count(); i++)
		{
			if(getType(i)!= t.getType(i))
			{				
				return false;
			}
			if(getType(i) == 0)
			{
				if(getInt(i)!=t.getInt(i) && getInt(i)!=-1 && t.getInt(i)!=-1)
					return false;
			}				
			else if(getType(i) == 1)
			{
				if(getFloat(i)!=t.getFloat(i) && getInt(i)!=-1 && t.getInt(i)!=-1)
					return false;
			}				
			else
				continue;	    			
		}
        return true;	    
	}

	/**
	 * True when the value is within 1e-05 of its nearest integer, e.g. 3.000001.
	 */
	public boolean isInt(int index)   
	{   
		float f = getFloat(index);   
		if(Math.abs(f - Math.round(f)) < 1e-05)   
			return  true;   
		else 
		return false;   
		}

	/**
	 * A separator follows an entry only when the next index reads a value, so (1,2,3) with ','
	 * gives "1,2,3"; past the end getInt returns -1 and no trailing separator is added.
	 */
	public String toString(char sep){
			String s = "";
			int iSize = count();
			for (int i=0;i<iSize;i++){
				if(getInt(i) != -1) s += getString(i);
				if(getInt(i+1) !=-1) s += sep;
			}
			return s;
		}

	/**
	 * Each pN reads entry N-1 as an int, or -1 if the list is shorter.
	 */
	public int p1(){ return getInt(0); }
	public int p2(){ return getInt(1); }
	public int p3(){ return getInt(2); }
	public int p4(){ return getInt(3); }
	public int p5(){ return getInt(4); }
	public int p6(){ return getInt(5); }
	public int p7(){ return getInt(6); }
	public int p8(){ return getInt(7); }
	public int p9(){ return getInt(8); }
	public int p10(){ return getInt(9); }
	public int p11(){ return getInt(10); }
	public int p12(){ return getInt(11); }
	public int p13(){ return getInt(12); }
	public int p14(){ return getInt(13); }
	public int p15(){ return getInt(14); }
	public int p16(){ return getInt(15); }
}
