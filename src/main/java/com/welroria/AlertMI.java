/*
 * Checkbox menu item for attaching an alert to a series, checked if already attached.
 */
package com.welroria;

import java.awt.CheckboxMenuItem;

public class AlertMI extends CheckboxMenuItem {
	Alert ma;
	ChartDataSeries mcds;
	public AlertMI(Alert a, ChartDataSeries cds) {
		super (Global.Translate("Attach ")+a.getName(), a.hasCDS(cds));
		ma=a;
		mcds=cds;
	
	}
}
