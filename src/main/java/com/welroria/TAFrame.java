/*
 * Shows one ChartPanel in a top-level AWT Frame whose title is built from the chart symbol, with a
 * stock or forex wording chosen by Global.isStock. Each constructor increments Global.iFrameCount,
 * sets the logo icon when it is loaded and registers the frame as its own window and component
 * listener. A close request decrements the count and hands the frame to
 * ChartManager.releaseTAFrame, while dispose closes the panel before the superclass dispose. Moves
 * and resizes are not tracked: the handlers only lay out again.
 */
package com.welroria;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URL;

public class TAFrame extends Frame implements WindowListener,ComponentListener {
	/**
	 * Assigned only by the five-argument constructor; otherwise they keep the default 0 when
	 * reStore reads them.
	 */
	private int m_x;
	private int m_y;
	private int m_width;
	private int m_height;
	
	
	public ChartPanel cp;
	public boolean bUsed = false;

	public void setFrameID(int id){
	}
	/**
	 * Of its parameters only sStock is used. No panel is built here, so cp stays null until
	 * addChartPanel; getMemberID then returns -1 and dispose skips the close. No location is set.
	 */
	public TAFrame(URL r,String ds,int iConfig,int iStockId,String sStock,
			int iModel,int iRunId,String sRef1,String sRef2,
			boolean bIntraday,String sMainStyle,int iType,int iInterval) {
		Global.iFrameCount++;
		
		if (AboutFrame.image_logo!=null)
			setIconImage( AboutFrame.image_logo );
		setLayout(new BorderLayout());
		
		if ( Global.isStock )
			setTitle("Stock Chart ("+sStock+")");
		else
			setTitle(Global.Translate("Forex Chart (")+sStock+")");
		
		setSize(500,350);
        
		addWindowListener(this);
		addComponentListener(this);
	}
	public TAFrame(ChartProperties cprop) {
		Global.iFrameCount++;
		
		if (AboutFrame.image_logo!=null)
			setIconImage( AboutFrame.image_logo );
		setLayout(new BorderLayout());
		// Only this constructor registers the frame with the properties. A chart type of 1 selects
		// the tick-chart title for forex.
		cprop.setFrame(this);
		cp = new ChartPanel(cprop);
		add("Center",cp);
		
		if ( Global.isStock )
			setTitle("Stock Chart ("+cprop.getSymbol()+")");
		else if ( cprop.getChartType()==1 )
			setTitle(Global.Translate("Forex Tick Chart (")+cprop.getSymbol()+")");
		else
			setTitle(Global.Translate("Forex Chart (")+cprop.getSymbol()+")");
		
		
		// Same cascade as elsewhere: x and y share the current FrameNum, which then advances by
		// one.
		setLocation(Global.FrameNum*50 ,Global.FrameNum++*50);
		setSize(500,350);
		addWindowListener(this);
		addComponentListener(this);
	}
	public TAFrame(ChartProperties cprop,int x,int y) {
		Global.iFrameCount++;
		
		if (AboutFrame.image_logo!=null)
			setIconImage( AboutFrame.image_logo );
		setLayout(new BorderLayout());
		cp = new ChartPanel(cprop);
		add("Center",cp);
		
		if ( Global.isStock )
			setTitle("Stock Chart ("+cprop.getSymbol()+")");
		else
			setTitle(Global.Translate("Forex Chart (")+cprop.getSymbol()+")");
		
		setLocation(Global.FrameNum*50 ,Global.FrameNum++*50);
		setSize(x,y);
		addWindowListener(this);
		addComponentListener(this);
	}

	/**
	 * Uses the explicit position and seeds the saved bounds for reStore; FrameNum is not advanced.
	 */
	public TAFrame(ChartProperties cprop,int x,int y,int sx,int sy) {
		Global.iFrameCount++;
		
		m_x = sx;
		m_y = sy;
		m_width = x;
		m_height = y;
		
		
		if (AboutFrame.image_logo!=null)
			setIconImage( AboutFrame.image_logo );
		setLayout(new BorderLayout());
		cp = new ChartPanel(cprop);
		add("Center",cp);

		if ( Global.isStock )
			setTitle("Stock Chart ("+cprop.getSymbol()+")");
		else
			setTitle(Global.Translate("Forex Chart (")+cprop.getSymbol()+")");
		
		setLocation(sx,sy);
		setSize(x,y);
		
		addWindowListener(this);
		addComponentListener(this);
	}
	
	public void windowActivated(WindowEvent e) {
	}

	public void windowClosed(WindowEvent e) {
		
		
	}

	/**
	 * The count is decremented here on the close request, not in dispose; the frame itself is
	 * handed to ChartManager rather than disposed here.
	 */
	public void windowClosing(WindowEvent e) {
		Global.iFrameCount--;
		ChartManager.releaseTAFrame(this);
	}
	public void dispose(){
		if ( cp!=null )
			cp.Close();
		super.dispose();
	}
	public void windowDeactivated(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowOpened(WindowEvent e) {}
	
	
	/**
	 * Tolerates a null panel, as left by the first constructor; removeAll clears the old panel
	 * from the layout before the new one is added.
	 */
	public void addChartPanel(ChartProperties cprop){
		if ( cp!=null )
			cp.Close();
		cp = new ChartPanel(cprop);
		if ( Global.isStock )
			setTitle("Stock Chart ("+cprop.getSymbol()+")");
		else
			setTitle(Global.Translate("Forex Chart (")+cprop.getSymbol()+")");
		removeAll();
		add("Center",cp);
		doLayout();
		repaint();
	}
	public void draw(Graphics g){
		
	}
	public void update(){
		
		
	}
	
	public void reStore(){
		setBounds(m_x,m_y,m_width,m_height);
		show();
	}
	public void CloseRefPanel(){ cp.CloseRefPanel(); }

	public int getSignal(int index){
		return -1;
	}
	public void saveSettingAs(String name,boolean b){
		cp.saveSettingAs(name,b);
	}
	public String toString(){
		return cp.m_menuBar.toString();
	}
	public int getMemberID(){
		if ( cp==null ) return -1;
		return cp.m_cp.getmbr_id();
	}

	public void componentHidden(ComponentEvent e) {}
	public void componentMoved(ComponentEvent e) {
	}
	public void componentResized(ComponentEvent e) {
    	doLayout();
	}
	public void componentShown(ComponentEvent e) {}
	
	public void setTitle(String s){
		super.setTitle(s);
	}
	
}//	TAFrame
