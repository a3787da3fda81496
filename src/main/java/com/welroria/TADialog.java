/*
 * Shows one ChartPanel in a non-modal AWT dialog owned by the main frame, and keeps the dialog's
 * normal geometry so it can be minimized, maximized and restored. Every constructor increments
 * Global.iFrameCount, builds the panel, points cp.m_dialog back at the dialog and registers the
 * dialog as its own window and component listener; dispose decrements the count and unregisters
 * from the chart page and ChartManager. The move and resize handlers copy the bounds into
 * m_x..m_height only while bMax is false, so Normalize and reStore return to the last
 * non-maximized rectangle. setStatus dispatches on iStatus to Minimize, Maximize or Normalize.
 */
package com.welroria;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class TADialog extends Dialog implements WindowListener,ComponentListener{
	/**
	 * Last non-maximized bounds, written by the move and resize handlers, setB and the
	 * five-argument constructor, and read by reStore and Normalize.
	 */
	int m_x;
	int m_y;
	int m_width;
	int m_height;
	
	
	public ChartPanel cp;
	private int FrameID = -1;
	public void setFrameID(int id){
		FrameID = id;
	}
	public static final int NORMAL = 0;
	public static final int MAX = 1;
	public static final int MIN = 2;
	/**
	 * Holds NORMAL, MAX or MIN; setStatus() with no argument replays it. bMax is set only by
	 * Maximize and cleared only by Normalize, and it gates geometry capture.
	 */
	public int iStatus = NORMAL;
	public Button bIcon = new Button();
	public boolean bMax = false;
	public boolean bUsed = false;
	public TADialog(ChartProperties cprop) {
		super(MainFrame.gFrame,"IntelliChart",false);
		Global.iFrameCount++;
		setLayout(new BorderLayout());
		cp = new ChartPanel(cprop);
		cp.m_dialog = this;
		add("Center",cp);
		// Arguments evaluate left to right, so x and y share one FrameNum value before the
		// post-increment; with FrameNum 2 the dialog lands at (100,100) and FrameNum becomes 3.
		setLocation(Global.FrameNum*50 ,Global.FrameNum++*50);
		setSize(600,400);
		cp.changeSetting(cprop.getSetting());
		addWindowListener(this);
		addComponentListener(this);
	}
	public TADialog(Frame f,ChartBuilder cb)
	{
		super(f,"Chart",false);
		Global.iFrameCount++;
		setLayout(new BorderLayout());
		cp = new ChartPanel(cb);
		cp.m_dialog = this;
		add("Center",cp);
		setLocation(Global.FrameNum*50 ,Global.FrameNum++*50);
		setSize(600,400);
		addWindowListener(this);
		addComponentListener(this);
	}
	public TADialog(ChartProperties cprop,int x,int y) {
		super(MainFrame.gFrame,"WelroRia",false);
		Global.iFrameCount++;
		setLayout(new BorderLayout());
		cp = new ChartPanel(cprop);
		cp.m_dialog = this;
		add("Center",cp);
		setLocation(Global.FrameNum*50 ,Global.FrameNum++*50);
		setSize(x,y);
		cp.changeSetting(cprop.getSetting());
		addWindowListener(this);
		addComponentListener(this);
	}

	/**
	 * Places the dialog explicitly and seeds the saved bounds before any listener exists, so
	 * reStore has a rectangle even if the dialog never moves; FrameNum is not advanced.
	 */
	public TADialog(ChartProperties cprop,int x,int y,int sx,int sy) {
		super(MainFrame.gFrame,"WelroRia",false);
		Global.iFrameCount++;
		
		m_x = sx;
		m_y = sy;
		m_width = x;
		m_height = y;
		
		setLocation(sx,sy);
		setSize(x,y);
		setLayout(new BorderLayout());
		cp = new ChartPanel(cprop);
		cp.m_dialog = this;
		add("Center",cp);
		cp.changeSetting(cprop.getSetting());
		addWindowListener(this);
		addComponentListener(this);
	}
	
	public void windowActivated(WindowEvent e) {
		// move this window to the end of the window order list
		ChartPage.v_wOrders.removeElement(this);
		ChartPage.v_wOrders.addElement(this);
		
	}

	public void windowClosed(WindowEvent e) {
		
		
	}

	public void windowClosing(WindowEvent e) {
		// The page is marked dirty even when the close is then cancelled.
		ChartPage.setDirty(true);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// When the warning is enabled and the message box returns 0, the close is abandoned;
		// otherwise dispose runs.
		if ( Global.bChartCloseWarning && SC_MessageBox.getInput(
				d.width/2-200,d.height/2-50,
				Global.Translate("Oops!"),
				Global.Translate("Warning: You are about to close this chart and lose the settings. Click \"OK\" to continue."),
				Global.Translate("OK"),
				Global.Translate("Cancel"))==0 )  return;
		dispose();
	}
	/**
	 * Each call decrements iFrameCount, closes the panel, and removes the dialog from the chart
	 * page (only if one exists) and from ChartManager.
	 */
	public void dispose(){
		Global.iFrameCount--;
		if ( cp.m_series!=null && cp.m_series.bADVData ) cp.m_menuBar.disableMenuadv(false);
		cp.Close();
		if (FXTrekMain.gChartPage!=null)
			FXTrekMain.gChartPage.removeWindow(this);
		ChartManager.releaseTADialog(this);
	}
	public void windowDeactivated(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowOpened(WindowEvent e) {}
	
	/**
	 * The old panel is closed before the new one is built, and removeAll drops it from the layout
	 * so only the new panel remains in the center.
	 */
	public void addChartPanel(ChartProperties cprop){
		cp.Close();
		cp = new ChartPanel(cprop);
		cp.m_dialog = this;
		if ( Global.isStock )
			setTitle("Stock Chart ("+cprop.getSymbol()+")");
		else
			setTitle(Global.Translate("Forex Chart (")+cprop.getSymbol()+")");
		removeAll();
		add("Center",cp);
		cp.changeSetting(cprop.getSetting());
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
		// Returns -1 when no panel exists, before the member id lookup.
		if ( cp==null ) return -1;
		return cp.m_cp.getmbr_id();
	}

	public void componentHidden(ComponentEvent e) {}
	// position relative to the main frame, used by moveChart()
	Point tp = new Point(-1,-1);
	/**
	 * Records the offset from the main frame using the saved normal position: a dialog at
	 * (300,200) with the main frame at (100,50) gives tp (200,150). While maximized the offset
	 * stays tied to the normal position.
	 */
	public void componentMoved(ComponentEvent e) {
		Rectangle rc = getBounds();
    	if ( ! bMax ) {
    		m_x = rc.x;
    		m_y = rc.y;
    		m_width = rc.width;
    		m_height = rc.height;
    		
    	}
    	if ( MainFrame.gFrame!=null ) {
    		Point p = MainFrame.gFrame.getLocation();
    		tp.x = m_x-p.x;
    		tp.y = m_y-p.y;
    	}
	}//	componentMoved
	/**
	 * Reapplies the stored offset: with tp (200,150) and the main frame moved to (150,50), the
	 * dialog goes to (350,200). It does nothing until componentMoved has set tp, and also when
	 * either offset component is exactly -1.
	 */
	public void moveChart(){
		if ( MainFrame.gFrame!=null && tp.x!=-1 && tp.y!=-1 ) {
    		Point p = MainFrame.gFrame.getLocation();
    		setLocation(tp.x+p.x,tp.y+p.y);
		}
	}
	public void componentResized(ComponentEvent e) {
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    	Rectangle rc = getBounds();
    	if ( ! bMax ) {
    		m_x = rc.x;
    		m_y = rc.y;
    		m_width = rc.width;
    		m_height = rc.height;
    	}
    	doLayout();
	}
	public void componentShown(ComponentEvent e) {}
	
	/**
	 * The reference panel is hidden only if it currently belongs to this chart's panel.
	 */
	public void Minimize(){
		iStatus = MIN;
		setVisible(false);
		if ( RefPanel.getCP()==cp ) RefPanel.Hide();
		MainFrame.gminBar.refreshWindows();
	}
	/**
	 * Fills the screen minus the main frame's insets, with 50 more pixels off the height. For a
	 * 1920x1080 screen with insets left 8, right 8, top 31, bottom 8, the bounds become
	 * (8,31,1904,991). bMax is set first so the resize this causes does not overwrite the saved
	 * normal bounds.
	 */
	public void Maximize(){
		iStatus = MAX;
		bMax = true;
		Insets is = MainFrame.gFrame.getInsets();
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		
		d.width -= is.left + is.right;
		d.height -= is.top + is.bottom + 50;
		int x = d.width;
		int y = d.height;
		int sx = is.left;
		int sy = is.top;
        
		
		setVisible(true);
		setBounds(sx,sy,x,y);
		setResizable(false);
	}
	/**
	 * Clearing bMax and re-enabling resizing lets later moves and resizes update the saved bounds
	 * again.
	 */
	public void Normalize(){
		bMax = false;
		iStatus = NORMAL;
		setResizable(true);
		setBounds(m_x,m_y,m_width,m_height);
		setVisible(true);
	}
	
	/**
	 * Sets the rectangle as the new normal bounds and applies it.
	 */
	public void setB(Rectangle rc) {
		m_x = rc.x;
		m_y = rc.y;
		m_width = rc.width;
		m_height = rc.height;
		
		
		setBounds(m_x,m_y,m_width,m_height);
 }
	
	public void setStatus(){
		setStatus(iStatus);
	}
	public void setStatus(int i){
		switch (i){
		case NORMAL:
			Normalize();
			break;
		case MAX:
			Maximize();
			break;
		case MIN:
			Minimize();
			break;
		}
	}
	public void setTitle(String s){
		String sT = getTitle();
		
		// The chart page is re-sorted and windows refreshed only when the title differs ignoring
		// case; the min bar is refreshed only for a minimized dialog.
		if ( !s.equalsIgnoreCase(sT) ){
			super.setTitle(s);
			
			FXTrekMain.gChartPage.sortChart();
			if ( iStatus==MIN )
				MainFrame.gminBar.refreshWindows();
			
			MainFrame.gFrame.refreshWindow();
		}
	}
	MinBar gMinBar = null;
	/**
	 * Only the first MinBar is attached to bIcon; later calls are ignored.
	 */
	void addListener(MinBar mb){
		if ( gMinBar==null ) {
			if ( bIcon!=null ){
				gMinBar = mb;
				bIcon.addMouseListener(mb);
			}
		}
	}

	boolean bOnTop = false;
	/**
	 * Passes the current title and bounds to NewWinJ.alwaysOnTop, then records the flag.
	 */
	void setOnTop(boolean b){
		Rectangle rc = getBounds();
		NewWinJ.alwaysOnTop(getTitle(),rc.x,rc.y,rc.width,rc.height,b);
		bOnTop = b;
	}
	public void setBounds(Rectangle rc){
		super.setBounds(rc);
	}
	public void setBounds(int x,int y,int w,int h){
		
		super.setBounds(x,y,w,h);
	}
}//	TADialog
