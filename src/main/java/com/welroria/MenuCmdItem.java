/*
 * Holds one added instance of an indicator: its menu entry, its TriInt key, the AddLine objects
 * drawn for it, a reference count, style settings and one FloatTimeInfo vector per line. It points
 * back to its MenuCmd, and both removal methods unlink it from that command's menuitems and from
 * the panel's reference manager. Channel text is parsed token by token through setChannelString
 * and getChannels.
 */
package com.welroria;

import java.awt.MenuItem;
import java.util.StringTokenizer;
import java.util.Vector;

public class MenuCmdItem {

	public String Name;
	private MenuItem menu;
	private TriInt ti;
	private Vector v_lines = new Vector();
	private boolean bCreate = true;
	private Vector v_windowList;
	public boolean bLoading = false;
	public int refCount = 0;
	public MenuCmd m_cmd;

	public int iLoadWindow = -1;
	public Vector v_LoadChannel = new Vector();
	private int iTimes = 0;
	public int iWindow = -1;
	public String sChannelString;
	public StringTokenizer m_st;
	public String sOverLine = "Price";
	public boolean bUpdate = false;
	public int iColor = -1;
	public int iColorDown = -1;
	public int iColorUp = -1;
	public int iThick = -1;
	public boolean bHideName = false;
	boolean bUpper = false;
	String sIndName;
	String sSym;
	boolean bChange = false;
	public String sPreBarTimeBeforeCurrentTick = null;

	Vector vLineFTI = null;

	public void setChannelString(String s) {
		sChannelString = s;
		if (s != null) {
			// A null string keeps the previous tokenizer, so getChannels continues from where it
			// stopped.
			m_st = new StringTokenizer(s, ">");
		}
	}

	public String getChannels() {
		// Each call consumes one token split on '>'; setChannelString must have run with a
		// non-null value first. Example: "x>x3>,x4" yields -1, then 3, then 4, then null.
		if (m_st.hasMoreTokens()) {
			String s = m_st.nextToken();
			if (s.length() == 1) {
				return "-1";
			}
			if (s.startsWith(",")) {
				return s.substring(2);
			}
			return s.substring(1);
		}

		return null;
	}
	
	public void addLoadChannel(int channel) {
	}

	public void setLoadWindow(int i) {
		iLoadWindow = i;
	}

	public void setLoadWindow(Vector windowList) {
		v_windowList = windowList;
	}

	public int getLoadWindow() {
		return iLoadWindow;
	}

	public String getChannelString() {

		// Joins each line's channel string with commas inside parentheses, giving "()" when there
		// are no lines.
		String sReturn = "(";
		for (int i = 0; i < v_lines.size(); i++) {
			AddLine al = (AddLine) v_lines.elementAt(i);
			sReturn = sReturn + al.getChannelString();
			if (i != v_lines.size() - 1)
				sReturn = sReturn + ",";
		}
		sReturn = sReturn + ")";

		return sReturn;

	}

	public void setWindow(int i) {
		iWindow = i;
	}

	public int getWindow() {
		return iWindow;
	}

	public void setCreate(boolean b) {
		bCreate = b;
	}

	public boolean getCreate() {
		return bCreate;
	}

	public void setTI(TriInt vti) {
		ti = vti;
	}

	public TriInt getTI() {
		return ti;
	}

	public MenuCmdItem(MenuCmd cmd, String name, MenuItem item, TriInt vti) {
		m_cmd = cmd;
		Name = name;
		menu = item;
		ti = vti;
	}

	// returns the existing position, or -1 if the line was appended
	public int addLine(AddLine al) {
		int iPos = -1;
		for (int i = 0; i < v_lines.size(); i++) {
			// Lines are compared by reference, so an equal but distinct AddLine is appended as a
			// new line.
			if (al == v_lines.elementAt(i)) {
				iPos = i;
			}
		}
		if (iPos == -1) {
			v_lines.addElement(al);
		}
		return iPos;
	}

	public int getLineCount() {
		return v_lines.size();
	}

	public AddLine getLine(int index) {
		return (AddLine) v_lines.elementAt(index);
	}

	public void addChannel() {
		refCount++;
	}

	public void removeChannel() {
		refCount--;
		// Removal happens only when the count reaches exactly zero; a removeChannel without a
		// matching addChannel drives the count negative, and the item stays.
		if (refCount == 0) {
			removeItem();
		}
	}

	public void removeItem() {
		if (menu != null && m_cmd.menu != null) {
			m_cmd.menu.remove(menu);
		}
		m_cmd.menuitems.removeElement(this);
		m_cmd.getCP().m_rcm.removeItem(this);
		m_cmd.remove(this);
	}

	public MenuItem getMenu() {
		return menu;
	}

	public void setHideName(boolean b) {
		// The flag is stored on the TriInt, not in this item's own bHideName field.
		ti.bHideName = b;
	}

	public void removePipClubItem() {
		// Unlike removeItem, leaves the menu entry in place, but compacts the chart and repaints.
		m_cmd.menuitems.removeElement(this);
		m_cmd.getCP().m_rcm.removeItem(this);
		m_cmd.getCP().m_rcm.compactChart();
		m_cmd.remove(this);
		vLineFTI = null;
		m_cmd.getCP().threadPaint();
	}

	void addLineFTI(Vector v, int iLineNo) {
		if (vLineFTI == null)
			vLineFTI = new Vector();

		// Replaces the vector for an existing line number and otherwise appends at the end: with
		// one entry stored, line number 3 lands at index 1.
		if (vLineFTI.size() > iLineNo) {
			vLineFTI.setElementAt(v, iLineNo);
		} else {
			vLineFTI.add(v);
		}
	}

	Vector getLineFTI(int index) {
		if (vLineFTI == null) {
			return null;
		}
		// An index out of range falls back to the first line's vector after printing the size and
		// the index; null means nothing was ever stored.
		try {
			return (Vector) vLineFTI.elementAt(index);
		} catch (Exception e) {
			System.out.println("size: " + vLineFTI.size());
			System.out.println("index: " + index);
			return (Vector) vLineFTI.firstElement();
		}
	}

}
