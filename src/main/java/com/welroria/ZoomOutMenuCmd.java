/*
 * Adds a translated "Zoom Out" item bound to a chart panel; clicking marks the page dirty and
 * halves the horizontal scale.
 */
package com.welroria;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;

public class ZoomOutMenuCmd extends MenuCmd {

	public ZoomOutMenuCmd() {
		super("Zoom Out", true, 1);
	}

	public void addMenu(Menu ppm, ChartPanel c) {
		MenuItem mi = new MenuItem(Global.Translate("Zoom Out"));
		ppm.add(mi);
		mi.addActionListener(this);
		setCP(c);
	}

	public void actionPerformed(ActionEvent e) {
		ChartPage.setDirty(true);
		getCP().enlargeX((float)0.5);
	}
}
