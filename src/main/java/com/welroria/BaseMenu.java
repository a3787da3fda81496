/*
 * Serves as the AWT base panel for a menu or tool strip whose preferred height depends on which
 * bars its chart panel turns on.
 */
package com.welroria;

import java.awt.Dimension;
import java.awt.Panel;

public class BaseMenu extends Panel{
	public ChartPanel m_applet;
	protected Clock m_clock;
	protected Panel m_pWest = new Panel();
	protected Panel m_pEast = new Panel();
	public static int count = 1;
	public Dimension getPreferredSize() {
		int iHeight = 0;
		// With no chart panel yet, the preferred size is zero.
		if (m_applet==null) return new Dimension(0,0);
		
		// The height is 24 px for the menu bar plus Global.TOOLSBARHEIGHT for the toolbar; with
		// neither bar, the size is 500×0.
		if (m_applet.bMenuBar) iHeight+= 24;	
		if (m_applet.bToolsBar) iHeight+=Global.TOOLSBARHEIGHT;
		return new Dimension(500,iHeight);
	}
	public Dimension getMinimumSize(){
		return new Dimension(500,12);
	}	
}
