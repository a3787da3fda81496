/*
 * Builds the right-click menu of a chart panel with three submenus: drill down to shorter
 * timespans, drill up to longer ones, and compare against another symbol. The constructor copies
 * the symbol and the ruler and chart time ranges from the panel, so later clicks use the values
 * from when the menu was built. A click either hands the request to the panel's bindMT chart when
 * bOnMtrek is set, or loads data itself and opens a new chart through DrillChart. That new chart
 * is linked to the source panel through the shared PanelGroup vector.
 */
package com.welroria;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Vector;

public class RulerPop extends PopupMenu implements ActionListener {
	int isplit;
	String sym;
	String sRulerTime;
	String eRulerTime;
	String sChartTime;
	String eChartTime;
	Vector PanelGroup = new Vector ();
	ChartPanel rcp;
	
	Menu drillupmenu;
    Menu drilldownmenu;	
    Menu comparemenu;
    /**
     * Indexes match pmTSList.sTSList and iIntervalList. The entry at isplit, the panel's current
     * timespan, is never created.
     */
    MenuItem [] m_TList = new MenuItem [16]; 
    
    /**
     * m_SList is sized from this list so that index i of the menu item and of the symbol match in
     * actionPerformed.
     */
    String []  symbl = PanelMenuBar.sSymbolList;
    MenuItem [] m_SList = new MenuItem [symbl.length];
    
	public RulerPop(ChartPanel cp, int idx){
		rcp = cp;
		isplit = idx;
		sym = rcp.getSymbol();
		sRulerTime = rcp.startRuler.pTime;
		eRulerTime = rcp.endRuler.pTime;
		// The chart range runs from the series' second entry to its second-to-last one.
		sChartTime = rcp.m_series.getTime(1);
		eChartTime = rcp.m_series.getTime(rcp.m_series.GV().size ()-2);
		
		drillupmenu = new Menu(Global.Translate("Chart DrillUp"));
        // Drill up gets every timespan index above isplit up to 15, and drill down gets every
        // index below it.
        for (int i = (isplit+1); i < m_TList.length; i ++) {       	
            m_TList [i] = new MenuItem (Global.Translate(pmTSList.sTSList[i]));
            m_TList [i].addActionListener(this);
            drillupmenu.add(m_TList [i]);            
        }
        
        drilldownmenu = new Menu(Global.Translate("Chart DrillDown"));
        for (int i = 0; i < isplit; i ++) {       	
            m_TList [i] = new MenuItem (Global.Translate(pmTSList.sTSList[i]));
            m_TList [i].addActionListener(this);
            drilldownmenu.add(m_TList [i]);            
        }
        
        if(rcp.bOnMtrek)
        	blockDrill(isplit);
        
        add(drilldownmenu);
        add(drillupmenu);
        
        comparemenu = new Menu(Global.Translate("Chart Comparison"));
        for (int i = 0; i < symbl.length; i ++) {       	
            m_SList [i] = new MenuItem (Global.Translate(symbl[i]));
            m_SList [i].addActionListener(this);
            comparemenu.add(m_SList [i]);            
        }
        add(comparemenu);
        
                
	}
	
	/**
	 * Disables timespans that are not a whole multiple or divisor of the interval at ii, checked
	 * by comparing integer division with floating division. Example: with iminute 60, imu 45 gives
	 * 1 against 1.333 and is disabled, while imu 15 gives 4 against 4.0 and stays enabled.
	 */
	public void blockDrill(int ii){
		int iminute = pmTSList.iIntervalList[ii];
		for(int i =0; i < m_TList.length; i++){
			int imu = pmTSList.iIntervalList[i]; 
			if(imu<iminute && iminute/imu != iminute/(1.0*imu))
				m_TList[i].setEnabled(false);
			if(imu>iminute && imu/iminute != imu/(1.0*iminute))
				m_TList[i].setEnabled(false);
		}
	}
	
	public void actionPerformed(ActionEvent e)
	{
		Object o = e.getSource();
		
		String asym = "";
		int im = isplit;
		String astart = "";
		String aend = "";
		float factor = 1;
		
		// factor is the ratio of the chosen interval to the current one. For example, drilling
		// from 60 up to 240 gives 4.0.
		for(int i = 0; i < m_TList.length; i++ ){
			if(m_TList [i] == o){
				asym = sym;
				im = pmTSList.iIntervalList[i];
				factor = 1.0f*im/pmTSList.iIntervalList[isplit];
				if(rcp.bOnMtrek){
					rcp.bindMT.GetBindChart(asym, im, rcp.bindMT.m_records.filterLstart, 
				    		rcp.bindMT.m_records.filterLend, rcp.bindMT.m_records.filterLcut, 
				    		rcp.bindMT.m_records.filterLEcut,factor); 
				    return;
				}	
				// Drilling down loads only the window between the two rulers, while drilling up
				// loads the whole chart range.
				if(i<isplit){
					astart = sRulerTime;
				    aend = eRulerTime;
				}
				else{
					astart = sChartTime;
					aend = eChartTime;
				}					
			}
		}
		
		// Comparison keeps the current interval and the full chart range, and only the symbol
		// changes.
		for(int i = 0; i < m_SList.length; i++ ){
			if(m_SList [i] == o){
				asym = symbl[i];
				im = pmTSList.iIntervalList[isplit];	
				if(rcp.bOnMtrek){
					rcp.bindMT.GetBindChart(asym, im, rcp.bindMT.m_records.filterLstart, 
				    		rcp.bindMT.m_records.filterLend, rcp.bindMT.m_records.filterLcut, 
				    		rcp.bindMT.m_records.filterLEcut,factor); 
				    return;
				}					
				astart = sChartTime;
				aend = eChartTime;
			}
		}		
		
		DrillChart(asym, im, astart, aend);
		
	}
	
	public void DrillChart(String symbol, int iMin, String startT, String endT){
		
		// Date.parse throws IllegalArgumentException on text it cannot parse.
		long stm = Date.parse(startT);
		long etm = Date.parse(endT);
		
		int nprebar = 300;
		LoadHistData.getDataNT( symbol, stm, etm, iMin, false, nprebar );/// for other timespan drill
		// getDataNT leaves its result in the static LoadHistData.cds, so the read must come
		// straight after that call.
		ChartDataSeries drillcds = LoadHistData.cds;
		
		int istart = drillcds.getBarIndex(startT);
		drillcds.divDS(istart-21);

		int intv = pmTSList.getIndex(iMin);
		ChartBuilder drillcb = new ChartBuilder( MainFrame.gFrame, ("DrillCharts_" + symbol + "_" + pmTSList.sTSList[intv]), drillcds,  iMin, PanelGroup, true);
		drillcb.showChart();
		// The new panel and the source panel both join PanelGroup, the vector handed to the
		// ChartBuilder, which ties the two charts together.
		PanelGroup.addElement(drillcb.m_chart.cp);
		PanelGroup.addElement(rcp);
		
		drillcb.m_chart.cp.setChartBRuler(true);
		
		drillcb.m_chart.cp.m_bindpanels = drillcb.Bind_Panel;
		drillcb.m_chart.cp.bRulerEnable = drillcb.bRuler;
		drillcb.m_chart.cp.setRulersBar(true);
		drillcb.m_chart.cp.m_chart.m_rbMenu.setRulerStatus(true);
		drillcb.m_chart.cp.bBackTesting = true;
		Global.featureCount[11]++;
	}

}
