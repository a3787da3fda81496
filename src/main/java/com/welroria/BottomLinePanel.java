/*
 * A thin AWT panel that paints a gray line with a white line beneath it along its bottom edge,
 * asking for a height of 2 pixels.
 */
package com.welroria;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;

class BottomLinePanel extends Panel
{
	public void paint(Graphics g)
	{
		super.paint(g);
		Dimension d = getSize();
		
		g.setColor(Color.gray);
		g.drawLine(0, d.height-2, d.width, d.height -2);
		
		g.setColor(Color.white);
		g.drawLine(0, d.height-1, d.width, d.height-1);
	}
	
	public Dimension getPreferredSize()
	{
		return new Dimension(100, 2);
	}
}
