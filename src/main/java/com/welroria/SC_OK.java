/*
 * Draws a fixed-size label that paints OK.gif centred over the MSGOK ini colour, or over the
 * built-in green when that key is absent; the image loads only in desktop mode.
 */
package com.welroria;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;

public class SC_OK extends Label
{
	public static Color default_OK = new Color(124, 151, 136);
	public static Image im;

	static {
		String sCR = Global.getValueFromIni("MSGOK");
		if (sCR != null)
			default_OK = Global.composeCR(sCR);

		if (Global.bDesktop)
			im = AboutFrame.getImage("OK.gif");
	}

	public SC_OK() {
		super();
		setBackground(default_OK);
	}

	public Dimension getPreferredSize() {
		return new Dimension(50, 25);
	}

	public void paint(Graphics g) {
		if (im != null) {
			int iW = im.getWidth(this);
			int iH = im.getHeight(this);
			Dimension d = getSize();
			// A 50x25 label with a 20x15 image draws it at (15, 5).
			g.drawImage(im, (d.width - iW) / 2, (d.height - iH) / 2, this);
		}
	}
}
