/*
 * Keeps two static pools, one of TADialog and one of TAFrame windows, and reuses them through each
 * window's bUsed flag instead of discarding them. The get methods return the first pooled window
 * whose flag is clear, reconfigured for the caller. When none is free they fall back to the new
 * methods, which build a window, mark it used and append it to the pool. The release methods only
 * hide a window and clear its flag, so pooled windows stay in the lists and the broadcast helpers
 * below still reach them.
 */
package com.welroria;

import java.awt.Rectangle;
import java.util.Vector;

class ChartManager{
	/**
	 * Every dialog ever created, live or released; bUsed tells which are live.
	 */
	public static Vector v_Dialogs = new Vector();
	public static TADialog getTADialog(ChartProperties cp,Rectangle rc,int iStatus)
	{
		TADialog td;
		for(int i=0;i<v_Dialogs.size();i++){
			td = (TADialog)v_Dialogs.elementAt(i);
			// A reused dialog keeps its old bounds when Global.bRememberSize is set, loses any
			// overlay series and takes the caller's setting string.
			if (td.bUsed == false )
			{
				
				td.bUsed = true;
				if(Global.bRememberSize==false)
					td.setB(rc);
				td.cp.iAdvBars = Global.iChartAdvBars;
				if(td.cp.m_seriesOverlay!=null){
					td.cp.m_seriesOverlay=null;
					td.cp.m_chart.m_lineOverlay.removeFromChart();
				}
				td.cp.changeSetting(cp.getSetting());
				td.cp.m_menuBar.disableMenuadv(false);
				td.setStatus(iStatus);
				return td;
			}
		}
		return newTADialog(cp,rc,iStatus);
	}
	public static TADialog newTADialog(ChartProperties cp,Rectangle rc,int iStatus){
		// In slim mode the cap counts only dialogs in use, so a released dialog frees a slot; at
		// the cap the user is warned and null is returned, which callers must handle.
		if (Global.bSlim)
			{
			int iCount = 0;
			for(int i=0;i<v_Dialogs.size();i++)
			{
				if (((TADialog)v_Dialogs.elementAt(i)).bUsed == true){
					iCount ++;
				}
			}
			if (iCount>=Global.iMaxChart){
				
				SC_MessageBox.setText(rc.x,rc.y,Global.Translate("Warning! Chart Maximum"),
						Global.Translate("You have reached maximum capacity for number of charts allowed per Group.|You must delete another chart within this group in order to add a new chart."));
				return null;		
			}	
			
			}
		TADialog td = new TADialog(cp,rc.width,rc.height,rc.x,rc.y);
		td.bUsed = true;
		v_Dialogs.addElement(td);
		td.setStatus(iStatus);
		// Layout errors are swallowed, so the dialog is still registered and returned.
		try
		{
			if(td.cp!=null){
				td.cp.refreshLayout();	
			}
		}catch(Exception exe){}
		
		return td;
	}
	public static void releaseTADialog(TADialog td)
	{
		td.setVisible(false);
		td.bUsed = false;
	}
	public static Vector v_Frames = new Vector();
	public static TAFrame getTAFrame(ChartProperties cp,Rectangle rc)
	{
		TAFrame td;
		for(int i=0;i<v_Frames.size();i++){
			td = (TAFrame)v_Frames.elementAt(i);
			if (td.bUsed == false){
				td.bUsed = true;
				td.setBounds(rc.x,rc.y,rc.width,rc.height);
				td.cp.m_menuBar.setSetting(cp.getSetting());
				td.setVisible(true);
				return td;
			}
		}
		return newTAFrame(cp,rc);
	}
	public static TAFrame newTAFrame(ChartProperties cp,Rectangle rc){
		TAFrame td = new TAFrame(cp);
		td.setBounds(rc.x,rc.y,rc.width,rc.height);
		td.bUsed = true;
		td.show();
		v_Frames.addElement(td);
		return td;
	}
	public static void releaseTAFrame(TAFrame td)
	{
		td.setVisible(false);
		td.bUsed = false;
	}
	public static void updateTime(String time)
    {
    	TAFrame td;
		for(int i=0;i<v_Frames.size();i++){
			td = (TAFrame)v_Frames.elementAt(i);
			if (td.bUsed == true && td.cp != null && td.cp.m_menuBar != null && 
				td.cp.m_menuBar.m_clock != null){
				td.cp.m_menuBar.m_clock.setTime(time);
			}
		}
    }

	static void resetBK(){
		
		// Walks every pooled dialog, released ones too, then repaints the page once.
		for(int i=0;i<ChartManager.v_Dialogs.size();i++){
			TADialog td = (TADialog)v_Dialogs.elementAt(i);
			if(td.cp!=null && td.cp.m_chartConfig!=null){
				td.cp.m_chartConfig.resetBK();
			}
		}
		FXTrekMain.gChartPage.repaintAll();
	}
	
	static void deleteScheme(int scheme){
		
		for(int i=0;i<ChartManager.v_Dialogs.size();i++){
			TADialog td = (TADialog)v_Dialogs.elementAt(i);
			if(td.cp!=null){
				// Renumbers schemes after one is deleted: with scheme 3 deleted, a chart on 3
				// moves to 1, one on 5 moves to 4 and one on 2 is unchanged.
				if(td.cp.iScheme==scheme) td.cp.iScheme=1;
				if(td.cp.iScheme>scheme) td.cp.iScheme--;
			}
		}
	}
	
	static void moveChart(int x,int y){
		
		for(int i=0;i<ChartManager.v_Dialogs.size();i++){
			TADialog td = (TADialog)v_Dialogs.elementAt(i);
			if(td.bUsed){
				td.moveChart();
			}
		}
	}

}
