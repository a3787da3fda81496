/*
 * AWT label that paints the fixed text "Risk Warning" over a grey background, asking for 100 by 16
 * pixels as both its preferred and its minimum size.
 */
package com.welroria;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;

public class WarningLabel extends Label{
	private String stext = "Risk Warning";
	public WarningLabel(){
		setBackground(new Color(208, 208, 208));
	}
	
	public java.awt.Dimension getPreferredSize() {
		return new java.awt.Dimension(100,16);
	}

	public java.awt.Dimension getMinimumSize() {
		return new java.awt.Dimension(100,16);
	}
	
	/**
	 * Draws three top rows in TopPanel.cr, white and black, then the right and bottom edges in
	 * TopPanel.cr2, then the text in a 10-point font. The text is centred and shifted 7 pixels
	 * right: on a 100-pixel width, a 60-pixel string starts at x = 20 + 7 = 27. The baseline sits
	 * half a font height below the middle, raised by the descent.
	 */
	public void paint(Graphics g){
		Dimension d = getSize();
		
		d = getSize();
		g.setColor(TopPanel.cr);
		g.drawLine(0, 0, d.width, 0);
		g.setColor(Color.white);
		g.drawLine(0, 1, d.width, 1);
		g.setColor(Color.black);
		g.drawLine(0, 2, d.width, 2);
		g.setColor(TopPanel.cr2);
		g.drawLine(d.width - 1, 3, d.width - 1, d.height);
		g.drawLine(0, d.height - 1, d.width, d.height - 1);
		g.setFont(new Font("SansSerif", Font.PLAIN, 10));
		FontMetrics fm = g.getFontMetrics();
		int width = fm.stringWidth(stext);
    	int height = fm.getHeight();
    	int descent = fm.getDescent();
		int x = (d.width - width)/2 + 7;
		int y = d.height/2 + height/2;
		
		g.setColor(getForeground());
		g.drawString(stext, x, y - descent);    	    
	}
	
	
}
