package com.welroria;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Label;

/**
 * Centered label whose text is translated when set; preferred size is m_len (default 100) by 18.
 */
public class PressLabel extends Label
{
	private int m_len=100;
	public PressLabel(String s, int len)
	{
		super(s, Label.CENTER);
		m_len=len;
	}
	public PressLabel(String s)
	{
		super(s, Label.CENTER);
	}

	public void setText(String str)
	{
		try
		{
			// A translation failure is printed and leaves the old text.
			super.setText(Global.Translate(str));
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void paint(Graphics g)
	{
		g.setColor(new Color(205,205,205));
		// Sunken 3D frame, inset one pixel from the left edge.
		g.draw3DRect(1, 0, getSize().width-2, getSize().height, false);
		super.paint(g);
	}
	
	public Dimension getPreferredSize()
	{
		return new Dimension(m_len, 18);
	}
}
