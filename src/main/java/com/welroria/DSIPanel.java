/*
 * Shows a non-modal Profits/Losses dialog beside its chart panel that prints lines of label,value
 * text in two columns. setDSIString stores the text and repaints. paint splits the text on
 * newlines, draws the first comma token at the left and the second at a fixed column, then grows
 * the dialog if the rows need more height. Closing the window clears the panel's dsipanel
 * reference and disposes the dialog.
 */
package com.welroria;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.StringTokenizer;

class DSIPanel extends Dialog implements WindowListener {
	public ChartPanel m_cp = null;
	public String sDSIString;
	public Font f = new Font("SansSerif", Font.PLAIN, 12);
	public DSIPanel(ChartPanel cp) {
		super(MainFrame.gFrame, Global.Translate("Profits/Losses"), false);
		m_cp = cp;
		// Desktop mode uses 340x80 and sits 10 right and 50 down from the chart's dialog;
		// otherwise it is 320x140 and sits at that offset from the panel itself.
		setSize(340, 80);
		if (!Global.bDesktop)
			setSize(320, 140);
		Point p;
		if (Global.bDesktop)
			p = cp.m_dialog.getLocation();
		else
			p = cp.getLocation();
		setLocation(p.x + 10, p.y + 50);
		setResizable(false);
		addWindowListener(this);
		setBackground(SC_MessageBox.default_BK);
		show();
	}

	public void setDSIString(String s) {
		sDSIString = s;
		repaint();
	}

	public Dimension getPreferredSize() {
		return new Dimension(100, 30);
	}

	public void paint(Graphics g) {
		if (sDSIString == null)
			return;
		StringTokenizer st = new StringTokenizer(sDSIString, "\n\r");

		Insets is = getInsets();
		int x = is.left + 5;
		int y = is.top + 20;
		g.setFont(f);
		FontMetrics fm = g.getFontMetrics();
		// The value column starts 15 pixels past the width of this label text in the current font,
		// so every value lines up.
		int x1 = x + fm.stringWidth("Maximum cumulative loss (Drawdown)") + 15;
		while (st.hasMoreTokens()) {
			String s = st.nextToken();
			g.setColor(Color.black);
			StringTokenizer stt = new StringTokenizer(s, ",");
			// Each line needs a comma, since the second nextToken call throws when no second token
			// exists.
			String s1 = stt.nextToken();
			x = is.left + 5;
			g.drawString(s1, x, y);
			g.drawString(stt.nextToken(), x1, y);
			y += 15;
		}

		Dimension d = getSize();
		// Height only ever grows. With a top inset of 20, rows start at y = 40 and three rows end
		// at 85, so the height becomes 75 plus the bottom inset.
		if (d.height < y - 10 + is.bottom) {
			d.height = y - 10 + is.bottom;
			setSize(d);
		}
	}

	public void windowActivated(WindowEvent e) {
	}

	public void windowClosed(WindowEvent e) {
	}

	public void windowClosing(WindowEvent e) {
		m_cp.dsipanel = null;
		dispose();
	}

	public void windowDeactivated(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowOpened(WindowEvent e) {
	}
}
