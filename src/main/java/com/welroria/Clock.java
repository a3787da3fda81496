/*
 * A small AWT panel that draws one time string in blue, centred, with a fixed 10-point font and a
 * preferred size of 170 by 16. Every repaint that has text also calls BClock.detectUpdate, and any
 * exception from that call is ignored.
 */
package com.welroria;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;

public class Clock extends Panel
{

	private String m_sTime = "";
	private final Font m_fnt = new Font("SansSerif", Font.PLAIN, 10);

	public void setTime(String s)
	{
		m_sTime = s;
		repaint();
	}

	public void paint(Graphics g)
	{
		// With an empty string neither the text is drawn nor BClock.detectUpdate called.
		if (m_sTime.length() == 0) return;
		g.setFont(m_fnt);
		Dimension d = getSize();
		FontMetrics fm = g.getFontMetrics();
		int width = fm.stringWidth(m_sTime);
		int height = fm.getHeight();
		int descent = fm.getDescent();

		int x = (d.width - width) / 2;
		// Starts from the vertical middle plus half the font height, and the descent is then
		// subtracted so the text sits centred around the middle.
		int y = (d.height / 2) + (height / 2);
		g.setColor(Color.blue);
		g.drawString(m_sTime, x, y - descent);
		try
		{
			BClock.detectUpdate();
		}
		catch (Exception e)
		{
		}
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(170, 16);
	}

	public Dimension getMinimumSize()
	{
		return new Dimension(150, 16);
	}

}
