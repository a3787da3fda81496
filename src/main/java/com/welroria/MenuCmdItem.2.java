/*
 * Holds the state of one indicator instance on a chart: its parameters, the AddLine objects it
 * drew, window and channel settings, display preferences and per-line vectors. refCount counts the
 * channels using the item; when removeChannel brings it to zero, removeItem detaches the item from
 * its menu, the command's item list, the chart manager and the command. setChannelString must run
 * before getChannels, which reads its tokenizer.
 */
package com.welroria;

import java.awt.MenuItem;
import java.util.StringTokenizer;
import java.util.Vector;

public class MenuCmdItem
{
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
	public int iWindow = - 1;
	public String sChannelString;
	public StringTokenizer m_st;
	public String sOverLine = "Price";
	public boolean bUpdate = false;

	//for preferences
	public int iColor = - 1;
	public int iColorDown = - 1;
	public int iColorUp = - 1;
	public int iThick = - 1;
	public boolean bHideName = false;

	boolean bUpper = false;

	String sIndName;

	String sSym;
	
	boolean bChange = false;
	public String sPreBarTimeBeforeCurrentTick = null;
	Vector vLineFTI = null;
	
	public void setChannelString(String s)
	{
		sChannelString = s;
		if (s != null)
			m_st = new StringTokenizer(s, ">");
	}

	/**
	 * Each call consumes one '>'-separated token. A one-character token gives "-1"; a token
	 * starting with ',' loses two characters, any other loses one, so "(3" gives "3" and ",(5"
	 * gives "5". Null once tokens run out.
	 */
	public String getChannels()
	{
		String s;
		if (m_st.hasMoreTokens())
		{
			s = m_st.nextToken();
			if (s.length() == 1) return "-1";
				if (s.startsWith(","))
					return s.substring(2);
				else
					return s.substring(1);
			}
			return null;
	}

	public void addLoadChannel(int i)
	{
		new Integer(i);
	}

	public void setLoadWindow(int i)
	{
		iLoadWindow = i;
	}

	public void setLoadWindow(Vector wl)
	{
		v_windowList = wl;
	}

	public int getLoadWindow()
	{
		return iLoadWindow;
	}

	/**
	 * Joins each line's channel string into a parenthesised list: lines giving "a" and "b" yield
	 * "(a,b)", no lines yield "()".
	 */
	public String getChannelString()
	{
		String sReturn = "(";
		for (int i = 0; i < v_lines.size(); i++)
		{
			AddLine al = (AddLine)v_lines.elementAt(i);
			sReturn += al.getChannelString();
			if (i != v_lines.size() - 1) sReturn += ",";
		}
		sReturn += ")";
		return sReturn;
	}

	public void setWindow(int i)
	{
		iWindow = i;
	}

	public int getWindow()
	{
		return iWindow;
	}

	public void setCreate(boolean b)
	{
		bCreate = b;
	}

	public boolean getCreate()
	{
		return bCreate;
	}

	public void setTI(TriInt vti)
	{
		ti = vti;
	}

	public TriInt getTI()
	{
		return ti;
	}

	public MenuCmdItem(MenuCmd cmd, String name, MenuItem m, TriInt vti)
	{
		m_cmd = cmd;
		Name = name;
		menu = m;
		ti = vti;
	}

	/**
	 * The same object is never stored twice: returns -1 when al is appended, or the index already
	 * holding it.
	 */
	public int addLine(AddLine al)
	{
		int iPos = - 1;
		for (int i = 0; i < v_lines.size(); i++)
		{
			if (al == v_lines.elementAt(i)) iPos = i;
		}
		if (iPos == - 1)
			v_lines.addElement(al);
		return iPos;
	}

	public int getLineCount()
	{
		return v_lines.size();
	}

	public AddLine getLine(int index)
	{
		return (AddLine)v_lines.elementAt(index);
	}

	public void addChannel()
	{
		refCount++;
	}

	/**
	 * Removal happens only when the count lands exactly on zero.
	 */
	public void removeChannel()
	{
		refCount--;
		if (refCount == 0) removeItem();
	}

	public void removeItem()
	{
		// The menu entry is removed only when both this item's entry and the command's menu exist.
		if (menu != null && m_cmd.menu != null) m_cmd.menu.remove(menu);
		
		m_cmd.menuitems.removeElement(this);
		m_cmd.getCP().m_rcm.removeItem(this);
		m_cmd.remove(this);
	}

	public MenuItem getMenu()
	{
		return menu;
	}

	public void setHideName(boolean b)
	{
		(ti).bHideName = b;
	}
	
	/**
	 * Unlike removeItem, leaves the menu alone but compacts the chart, drops the stored line
	 * vectors and repaints.
	 */
	public void removePipClubItem()
	{
		m_cmd.menuitems.removeElement(this);
		m_cmd.getCP().m_rcm.removeItem(this);
		m_cmd.getCP().m_rcm.compactChart();
		m_cmd.remove(this);
		vLineFTI = null;
		m_cmd.getCP().threadPaint();
	}
	
	
	/**
	 * Replaces slot iLineNo when it exists, otherwise appends at the end, so lines are expected in
	 * order 0, 1, 2; with one entry stored, iLineNo 3 lands at index 1.
	 */
	void addLineFTI(Vector v, int iLineNo)
	{
		if (vLineFTI == null)
			vLineFTI = new Vector();
		if (vLineFTI.size() > iLineNo)
			vLineFTI.setElementAt(v, iLineNo);
		else
			vLineFTI.add(v);
	}

	/**
	 * Null when nothing was stored; an out-of-range index prints size and index and falls back to
	 * the first vector.
	 */
	Vector getLineFTI(int index)
	{
		if (vLineFTI == null) return null;
		try
		{
			return (Vector)vLineFTI.elementAt(index);
		}
		catch (Exception ex)
		{
			System.out.println("size: " + vLineFTI.size());
			System.out.println("index: " + index);
			return  (Vector)vLineFTI.firstElement();
		}
	}
	
}
