/*
 * Adds a translated "Zoom In" item bound to a chart panel; clicking marks the page dirty and
 * doubles the horizontal scale.
 */
package com.welroria;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;

public class ZoomInMenuCmd extends MenuCmd {

	public ZoomInMenuCmd() {
		super("Zoom In", true, 1);
	}

	public void addMenu(Menu ppm, ChartPanel c) {
		MenuItem mi = new MenuItem(Global.Translate("Zoom In"));
		ppm.add(mi);
		mi.addActionListener(this);
		setCP(c);
	}

	public void actionPerformed(ActionEvent e) {
		ChartPage.setDirty(true);
		getCP().enlargeX((float)2);
	}
}
