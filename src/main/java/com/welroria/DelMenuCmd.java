/*
 * Menu command that, when chosen, empties the chart panel's menu bar, compacts its chart, then
 * relays out and repaints the panel.
 */
package com.welroria;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.util.Vector;

class DelMenuCmd extends MenuCmd {
	public DelMenuCmd() {
		super(Global.Translate("Clear All Indicators"), false);

	}

	public void doMenu() {

	}

	public void doMenu(boolean b) {

	}

	/**
	 * Ties the item to this command and keeps the panel that actionPerformed later works on.
	 */
	public void addMenu(Menu ppm, ChartPanel c) {

		MenuItem mnu = new MenuItem(Name);
		ppm.add(mnu);
		mnu.addActionListener(this);
		setCP(c);

	}

	public void actionPerformed(ActionEvent e) {
		ChartPanel cp = getCP();
		cp.m_menuBar.removeAll();
		cp.m_rcm.compactChart();
		cp.changeLayout();
		cp.threadPaint();
		getCP().changeLayout();
	}

	/**
	 * undel stays 0, so the loop keeps removing the front element until v is empty.
	 */
	public void deleteLine(Vector v) {
		int undel = 0;
		while (v.size() > undel) {
			AddLine line = (AddLine) v.elementAt(undel);
			v.removeElementAt(undel);
		}

	}
}
