/*
 * AWT panel holding a loading flag and chart configuration.
 */
package com.welroria;

import java.awt.Panel;

public class BaseChartPanel extends Panel {
	protected boolean m_bLoading = false;
	protected ChartConfig  m_chartConfig; 
    /**
     * m_chartConfig is null until this runs; each call replaces it.
     */
    public void init() {
		m_chartConfig = new ChartConfig();  
    }
}
