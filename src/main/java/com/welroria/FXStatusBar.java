package com.welroria;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Panel;

/**
 * Status bar panel. Its preferred size is 100 by 20 pixels; status text
 * is forwarded to the main frame.
 */
public class FXStatusBar extends Panel
{
	public FXStatusBar()
	{
		// Each new bar overwrites the static gSB, so it refers to the last one built.
		gSB = this;
	}


	static String sStatus= "Ready";
	static FXStatusBar gSB;
	static Font f = new Font("SansSerif",Font.PLAIN, 10);
	static int iLines;

	static 
	{
		iLines=1;
	}
	
	/**
	 * sStatus is always updated; the text reaches the frame only once MainFrame.gFrame is set.
	 */
	public static void setStatus(String s)
	{
		sStatus = s;
		if (MainFrame.gFrame !=null)
		MainFrame.gFrame.setStatus(s);
	}

	public void paint(Graphics g)
	{
	}


	public Dimension getPreferredSize()  
	{
		return new Dimension(100,20);
	}
	
}
