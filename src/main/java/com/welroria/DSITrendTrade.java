/*
 * Shows a non-modal grid of long and short marks from the static iTT table, with one row per
 * currency pair and one column per bar length from month down to 30 minutes. When the class loads
 * with Global.bDSISignal set, loadDSIStatus fills the table from a server string. setDSIStatus
 * later changes single cells and repaints the open dialog through gTT.
 */
package com.welroria;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class DSITrendTrade extends Dialog implements WindowListener, ComponentListener
{
	
	static	Font	gFont = null, gTitle;
	/**
	 * Rows follow idlist and columns follow intlist. iTT holds 0 for long, 1 for short and -1 for
	 * none, and sTT holds each cell's last accepted time.
	 */
	static	String[][]	sTT = new String[18][9];
	static	int[][]		iTT = new int[18][9];
	public	static	String[]	sSymbolList = {
		"EUR/USD",	"USD/JPY",	"GBP/USD",	"USD/CHF",
	  "EUR/CHF",	"AUD/USD",	"USD/CAD",	"NZD/USD",
	  "EUR/GBP",	"EUR/JPY",	"GBP/JPY",	"CHF/JPY",
	  "GBP/CHF",	"EUR/AUD",	"EUR/CAD",	"AUD/CAD",
    "AUD/JPY",  "AUD/NZD",  "CAD/JPY" };
  
  static  int[]   idlist = { 1, 2, 4, 13, 3, 5, 12, 8, 28, 11, 9, 10, 7, 155, 78, 139, 106, 946 };

  /**
   * The same ids in the order the server string lists them.
   */
  static  int[]   idlist2= { 1, 2, 3, 4, 5, 7, 8, 9, 10, 11, 12, 13, 28, 78, 106, 139, 155, 946 };
	
	static	Image im_Long, im_Short;
	
	/**
	 * Bar lengths in minutes, longest first. sintlist puts SYMBOL in front, so its indexes are one
	 * higher.
	 */
	static	int[]	intlist = { 44640, 10080, 1440, 480, 360, 240, 120, 60, 30 };
	static	String[]	sintlist = { "SYMBOL", "MONTH", "WEEK", "DAILY", "8HOUR", "6HOUR", "4HOUR", "2HOUR", "1HOUR", "30MIN" };
	static	DSITrendTrade	gTT = null;

	static {
		if( Global.bDSISignal )	loadDSIStatus();
	}
	
	public DSITrendTrade ()
	{
		super(MainFrame.gFrame, "ITS Trend Tracker", false);
		gTT = this;
		setBounds(100, 100, 600, 400);
		setBackground(ChartConfig.LIGHTBK1);
		addWindowListener(this);
		show();


	}
	
	public void paint( Graphics g ){
  	
  	if( gFont == null ){
    	gFont = g.getFont();
	    gTitle = new Font( gFont.getName(), Font.BOLD, 12);	
    }
		
  	Dimension d = getSize();
  	Insets is = getInsets();
  	int iH = 30;
  	
		String sList[]={"Long Term Trend","Intermediate Trend", "Short Term Trend"};
  	// Columns are 13 units wide: the symbol, then three groups of three with a blank unit before
  	// each group. Signal column j sits at unit j + 2 + j/3, which gives units 2-4, 6-8 and 10-12.
  	int h = ( d.height - is.top - is.bottom - iH ) / 19;
  	int w = ( d.width - is.left - is.right - 5 ) / 13;

  	g.setFont(gTitle);
  	g.setColor(SP_tabledata.BRIGHT_GREEN);
  	g.fill3DRect( 0, is.top + 17 -h , d.width, h+iH, true );
  	g.setColor(Color.black);

  	for(int i = 0; i < 3; i++){
    	g.drawString(sList[i], is.left + 5 + (2 + i*3+i)*w, is.top + 20);
  	}

  	g.setFont(gFont);
  	g.setColor(Color.black);
  	for( int i=0; i < 10; i++ ){
    	if(i==0) g.drawString(sintlist[i], is.left + 5 , is.top + 15+iH);
    	else g.drawString(sintlist[i], is.left + 5 + (i+1 + (i-1)/3)*w, is.top + 15+iH);
  	}

  	for( int i = 0; i < sSymbolList.length; i++ ){
    	if( i % 2 == 0 ) g.setColor(ChartConfig.getColor(1,0));
	    else g.setColor(ChartConfig.getColor(1,1));
    	g.fill3DRect( 0, is.top + 15 + h*i + 2+iH, d.width, h+1, true );
    	g.setColor(Color.black);
    	g.drawString(sSymbolList[i], is.left + 5,  is.top + 15 + h + h*i+iH );
    	// symbols beyond the status table have no signals to draw
    	for( int j = 0; j < 9 && i < iTT.length; j ++ ){
	      String s = null;
    	  g.setColor(Color.black);
      	if( iTT[i][j] == 0 ) { g.setColor(Color.blue);   s = "BUY"; }
	      if( iTT[i][j] == 1 ) { g.setColor(Color.red);   s = "SELL"; }
    	  if( s != null ){
        	if( s.equalsIgnoreCase("BUY") )
	   				g.drawImage(im_Long, is.left + 5 + (j + 2 + j/3)*w + 5, is.top + 15 + h + h*i+iH -16, this);
      	  else
					g.drawImage(im_Short, is.left + 5 + (j + 2 + j/3)*w + 5, is.top + 15 + h + h*i+iH -16, this);
				}
    	}
  	}
  	
	}

	/**
	 * Unknown ids or bar lengths are ignored. A status is taken only when it differs from the
	 * stored one and either no time is stored yet or Global.later ranks sTime after it.
	 */
	static	void	setDSIStatus( int id, int type, int iStatus, String sTime ){
		int i = getID(id);
		int j = getType(type);
		if( i == -1 || j == -1 )	return;
		if( iTT[i][j] != iStatus && (sTT[i][j] == null || Global.later(sTime, sTT[i][j])>0) ){
			sTT[i][j] = sTime;
			iTT[i][j] = iStatus;
			if( gTT != null ) gTT.repaint();	
		}
	}
	
	static	int		getID( int id ){
		for( int i = 0; i < idlist.length; i++ ){
			if( idlist[i] == id )	return  i;
		}
		return -1;
	}
	
	static	int	getType( int type ){
		for( int i =0; i < intlist.length; i++ ){
			if( intlist[i] == type )	return i;
		}
		return -1;
	}
	
	public void windowActivated(WindowEvent e) {}
	public void windowClosed(WindowEvent e) {}
	
	public void windowClosing(WindowEvent e){
  	dispose();
	}
	public void windowDeactivated(WindowEvent e)		        {}
	public void windowDeiconified(WindowEvent e)		        {}
	public void windowIconified(WindowEvent e)		          {}
	public void windowOpened(WindowEvent e)               {}


	/**
	 * Position 2 holds id 3, which is at index 4 of idlist, so the third server group fills the
	 * EUR/CHF row.
	 */
	static	int		getOrder( int id ){
		
		int type = idlist2[id];
		for( int i = 0; i < idlist.length; i++ ){
			if( type == idlist[i] )	return i;
		}
		return -1;
	}
	
  /**
   * Loads the images once and resets every cell to -1. It then reads the reply as 18 groups of
   * nine characters: B for long, S for short, anything else for none. A null or short reply leaves
   * the unread cells at -1.
   */
  static	void	loadDSIStatus(){
  	try{
  		
  		if( im_Long == null ){
  			im_Long = AboutFrame.getImage("DSILong.gif");
  			im_Short = AboutFrame.getImage("DSIShort.gif");
		}
		
  		for( int i = 0; i < iTT.length; i++ )
    	for( int j = 0; j < iTT[i].length; j++ )
      	iTT[i][j] = -1;

  		//loading from server
    	String sLink = FXLogin.sServer + "DSISignalStatus.asp";
	
	
    	String s = Global.getStringbyURL( sLink );
    	if( s == null ) return;
    	
    	int len = s.length();
    	
    	int iPos = 0;
  		for( int i = 0; i < 18; i++ )   {
  			int id = getOrder(i);
			// The first character of a group sets the 30-minute column, and the ninth sets the
			// monthly one.
			for( int j = 8; j >=0; j-- ){
				if( iPos < s.length() )  {
					char ch = s.charAt( iPos );
					if( ch == 'B' ) iTT[id][j] = 0;
					else if( ch == 'S' ) iTT[id][j] = 1;
					else	iTT[id][j] = -1;
					iPos++;
				}
			}
    	}
    	
  	}catch(Exception e){ e.printStackTrace(); }
	}

	public void componentHidden(ComponentEvent e) {}
	public void componentMoved(ComponentEvent e) {}
	public void componentResized(ComponentEvent e) {
  	repaint();
	}
	
	public void componentShown(ComponentEvent e) {}
}
