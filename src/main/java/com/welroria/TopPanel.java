/*
 * Left-aligned, gap-free flow panel that paints a bevelled border. Three lines run across the top
 * in light gray, white and black, and dark gray lines run along the right and bottom edges.
 */
package com.welroria;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Panel;

public class TopPanel extends Panel {

	static Color cr = new Color(212, 208, 200);
	static Color cr2 = new Color(64, 64, 64);
	
	public TopPanel() {
		setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
	}

	public void paint(Graphics g) {
		
		Dimension d = getSize();
		g.setColor(cr);
		g.drawLine(0, 0, d.width, 0);
		g.setColor(Color.white);
		g.drawLine(0, 1, d.width, 1);
		g.setColor(Color.black);
		g.drawLine(0, 2, d.width, 2);
		 
		g.setColor(cr2);
		g.drawLine(d.width - 1, 3, d.width - 1, d.height);
		g.drawLine(0, d.height - 1, d.width, d.height - 1);
	}
	
	public Dimension getPreferredSize() {
		// The preferred size is fixed at 100 by 20 regardless of contents.
		return new Dimension(100, 20);
	}
}
