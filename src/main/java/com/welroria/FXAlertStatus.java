/*
 * Keeps one table window listing each loaded data series that has a last price or alert status.
 * show creates the table once, refills it through updateAlertStatus and sizes it by the row count,
 * which includes the header row.
 */
package com.welroria;

import java.util.Vector;

public class FXAlertStatus {

	static FXTable m_ft=null;
	static int rowNumber = 0;
	
	static void show(){
		
		if(m_ft == null){
			m_ft = new FXTable("Customized Alert Status", 500, 60, 4,  100);
		}
		
		m_ft.setLocation(100, 50);
		updateAlertStatus();
		// 60 pixels per row, e.g. a header plus three series gives 4 rows and a height of 240.
		m_ft.setSize(500, rowNumber * 60);
		m_ft.show();
		
	}
	
	/**
	 * Does nothing until show has created the table; otherwise rebuilds every row from
	 * LoadManager.gvSeries.
	 */
	public static void updateAlertStatus(){
		
		if(m_ft == null){
			return;
		}
		
		Vector v = LoadManager.gvSeries;
		
		int iL = 0;
		rowNumber = 0;
		
		m_ft.setData("   Symbol   ", iL, 0, 60, true);
		
		m_ft.setData("   Data Series   ", iL, 1, 80, true);
		
		m_ft.setData("   Position   ", iL, 2, 80, true);
		
		m_ft.setData("                              Status                              ", iL, 3, 1, false);
		
		iL++;
			for(int i = 0; i < v.size(); i++){
				ChartDataSeries cds = (ChartDataSeries)v.elementAt(i);
				float fP = Alert.getLastTradePrice(cds, -1, 0, null);
				String sP = Global.Round(fP, 4);
				// A series is skipped only when its price is 0 and it has no status text.
				if(fP == 0 && (cds.sAlertStatus == null || cds.sAlertStatus.length() <= 0)){
					continue;
				}
				m_ft.setData(cds.m_sSymbol, iL, 0, 60, true);
				m_ft.setData(PanelMenuBar.getTypeString(cds.m_iType), iL, 1, 80, true);
				m_ft.setData(sP, iL, 2, 80, true);
				m_ft.setData(cds.sAlertStatus, iL, 3, 1, false);
				iL++;
			}	
		
		rowNumber = iL;
		
		m_ft.setRow(iL);
	}
}
