/*
 * Stack of NVP entries in which each pushed number or string is tagged in iOver: 0 for a double, 1
 * for an int, 2 for a string.
 */
package com.welroria;

import java.util.Vector;

class dblStack {
	private Vector v_set;
	
	dblStack() {
		v_set = new Vector();
	}
	
	public void reset() {
		v_set.removeAllElements();
	}
	
	public void push(double d) {
		NVP nvp = new NVP("", "");
		nvp.dValue = d;
		nvp.iOver = 0; // decimal
		v_set.addElement(nvp);
	}
	
	/**
	 * The NVP is stored as given, so its iOver tag is whatever the caller set.
	 */
	public void push(NVP nvp) {
		v_set.addElement(nvp);
	}

	public void push(String s) {
		NVP nvp = new NVP("", s);
		nvp.iOver = 2; // symbol
		v_set.addElement(nvp);
	}

	public void push(int i) {
		NVP nvp = new NVP("", "");
		nvp.dValue = i;
		nvp.iOver = 1; // integer
		v_set.addElement(nvp);
	}

	/**
	 * An empty stack yields null, whereas getLast and get2Last throw when there are too few
	 * entries.
	 */
	public NVP pop() {
		if(v_set == null) {
			return null;
		} else if(v_set.size() == 0) {
			return null;
		} else {
			NVP nvp = (NVP)v_set.lastElement();
			v_set.removeElementAt(v_set.size() - 1);
			return nvp;
		}
	}
	public NVP doubleAt(int i) {
		return (NVP)v_set.elementAt(i);
	}
	public NVP getLast() {
		return (NVP)v_set.lastElement();
	}
	public NVP get2Last() {
		return (NVP)v_set.elementAt(v_set.size() - 2);
	}
	public int size() {
		return v_set.size();
	}
}
