/*
 * A chart toolbar that creates one image button for each tool index that has an image, and shows
 * only the buttons allowed by the current running mode. Hovering over a button writes a hint into
 * the center panel. Releasing the mouse on a button sends its action to the menu bar and its
 * applet. Toggle buttons switch between the normal image in Global.iToolsImage and the alternate
 * image in Global.iToolsImage2, and refreshImage copies the state of the matching menu checkboxes
 * onto them. When run as a Runnable, the live-status button flashes for 1.5 seconds.
 */
package com.welroria;

import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class PanelToolsBar extends Panel implements MouseListener, Runnable
{
  private Panel m_pNorth = new BottomLinePanel();
  /**
   * Holds the visible buttons in a left-aligned flow and also acts as the hint and status text
   * area.
   */
  public IndPanel m_pCenter = new IndPanel();
  public Panel m_pClock;
  
  /**
   * Indexed by tool number. Every tool with an image gets a button, including hidden ones, so
   * other methods can safely dereference ib[Global.X] for those tools.
   */
  public LC_ImageButton ib[];
  private PanelMenuBar m_pmb;
  
  /**
   * Last update timestamp shown in the live-status hint. Starts empty, so hovering before any
   * update shows only the label.
   */
  private String m_updateTime="";
  static String sUpdate=Global.Translate("Updated: ");

  public void refreshLayout()
  {
  	doLayout();
  	m_pNorth.doLayout();
		m_pCenter.doLayout();
		if(m_pClock!=null)
	  	m_pClock.doLayout();
  }
  
  public PanelToolsBar(PanelMenuBar pmb)
  {
  	// The menu bar is kept because almost every button action goes through it or through its
  	// applet.
  	m_pmb=pmb;
	  
	  m_pCenter.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 0));
    ib=new LC_ImageButton[Global.TOOLSNUM];
    
    for(int i=0;i<Global.TOOLSNUM;i++)
    {
    	if(Global.iToolsImage[i]!=null)
    	{
				ib[i]=new LC_ImageButton(Global.iToolsImage[i], i);
				// The listener is attached before the visibility checks, so a hidden button is
				// still fully built; it just never joins the panel.
				ib[i].addMouseListener(this);
				
				// buttons hidden depending on the running mode
				if(i==0 && !Global.bDDEON) continue;
				if(Global.bDesktop && i==12) continue;
    		
    		if(!Global.bMoneyTrekOn&&i==16) continue;
    		if(Global.bSlim)
    		{
    			if(!Global.bSlimShow[i]) continue;
    		}    		
    		
				m_pCenter.add(ib[i]);
    	}
    }
    
    // Starts at zoom 1, which shows the alternate image on zoom-out and sets the default text to a
    // scale of 1.
    changeZoomImage(1);
    setLayout(new BorderLayout(0, 0));
    add("Center", m_pCenter);
    add("North",  m_pNorth);    
  }
  public void mouseClicked(MouseEvent me){}
  public void mouseEntered(MouseEvent me)
  {
  	Object o = me.getSource();
  	// The live-status button shows the update time, or a failure message when its state is off,
  	// instead of the generic hint.
  	if(o==ib[Global.LIVESTATUS]&&m_updateTime!=null)
  	{
  		if(ib[Global.LIVESTATUS].getState())
  		{
      	// Up to 10 characters, only the label is shown; from 11 on, the first 11 characters are
      	// appended.
      	if(m_updateTime.length()<11)
      		m_pCenter.setText(sUpdate);
      	else
      		m_pCenter.setText(sUpdate+m_updateTime.substring(0, 11));
      }
      else
      	m_pCenter.setText("Update failed!");
  		return;
  	}
		// Every other button shows its tool name from Global.sfToolsImage at the same index.
		for(int i=0;i<Global.TOOLSNUM;i++)
		{
			if(o==ib[i])
				m_pCenter.setText(Global.sfToolsImage[i]);
		}		
  }
  public void mouseExited(MouseEvent me)
  {
  	m_pCenter.setText("");	
  }
  public void mousePressed(MouseEvent me){}
  public void mouseReleased(MouseEvent me)
  {
  	Object o = me.getSource();
    // Reads the fixed-scale setting from the INI file only once. A missing key gives false. Any
    // value other than a case-insensitive "false" gives true.
    if(!Global.bHadFixscaleValue){
    	if(Global.getValueFromIni("YAxisFixedScale")==null)
    		Global.bFixscale=false;
    	else
    		Global.bFixscale = !Global.getValueFromIni("YAxisFixedScale").equalsIgnoreCase("false");
    	Global.bHadFixscaleValue=true;
    }
  	// The zoom buttons act only while their state is true. enlargeX returns the new factor, which
  	// updates the zoom images and the label.
  	if(o==ib[Global.ZOOMIN]&&ib[Global.ZOOMIN].getState())
  	{
      changeZoomImage(m_pmb.m_applet.enlargeX(2.0f));
  	}
  	if(o==ib[Global.ZOOMOUT]&&ib[Global.ZOOMOUT].getState())
  	{
      changeZoomImage(m_pmb.m_applet.enlargeX(0.5f));
  	}
  	// Toggling the Y margin repaints the chart and returns at once, so none of the checks below
  	// run for this button.
  	if(o==ib[Global.YMARGIN])
  	{
  		m_pmb.m_applet.m_chart.bChangeMargin=!m_pmb.m_applet.m_chart.bChangeMargin;
  		if(m_pmb.m_applet.m_chart.bChangeMargin)
  			ib[Global.YMARGIN].setImage(Global.iToolsImage2[Global.YMARGIN]);
  		else
  			ib[Global.YMARGIN].setImage(Global.iToolsImage[Global.YMARGIN]);
			m_pmb.m_applet.threadPaint();
  		refreshImage();
  		
  		return;
  	}
	  if (o == ib[Global.LAUNCH])
	  {			
  		new LaunchThread(m_pmb.m_applet);
	  }
  	// Drawing-tool buttons start their tool when their state is on after the click. When it is
  	// off, uncheckAddLine cancels the pending drawing.
  	if(o==ib[Global.ADDLINE])
  	{
  		if(ib[Global.ADDLINE].getState())
			  m_pmb.addLineEX();
  		else
     		m_pmb.uncheckAddLine();
  	}  	
    if(Global.bDesktop)
    { 
    	if(o==ib[Global.VLINE])
    	{
    		if(ib[Global.VLINE].getState())
			    m_pmb.addVerLine();
    		else
       		m_pmb.uncheckAddLine();
    	}
    	if(o==ib[Global.HLINE])
    	{
    		if(ib[Global.HLINE].getState())
			    m_pmb.addHorLine();
    		else
       		m_pmb.uncheckAddLine();
    	}  	
    	if(o==ib[Global.ADDTEXT])
    	{
    		if(ib[Global.ADDTEXT].getState())
    		{
			    m_pmb.addText();
    		}
    		else
    		{
       		m_pmb.uncheckAddLine();
    		}
    	}
    	if(o==ib[Global.ADDFIBONACCILINE])
    	{
    		if(ib[Global.ADDFIBONACCILINE].getState())
			    m_pmb.addFibEX();
    		else
       		m_pmb.uncheckAddLine();
    	}  	
    }
  	// Runs after the drawing-tool handlers so their button images match the menu checkboxes they
  	// may have changed.
  	refreshImage();
  	
  	if(o==ib[Global.SHOWPOINTER])
  	{
		  if (m_pmb.showPointer()) 		
		  	ib[Global.SHOWPOINTER].setImage(Global.iToolsImage2[Global.SHOWPOINTER]);
		  else
		  	ib[Global.SHOWPOINTER].setImage(Global.iToolsImage[Global.SHOWPOINTER]);
  	}  	
  	if(o==ib[Global.DISPLAYDATA])
  	{
  		m_pmb.displayData(true);
  	}
  	if(o==ib[Global.PRINTER])
		{			
		  m_pmb.doPrint();
		}
  	if(o==ib[Global.EXPORTDATA])
		{
		  m_pmb.doExport2File(m_pmb.m_applet.getTail(null));
		}
  	if(o==ib[Global.CUSTOMALERT])
  	{
  		m_pmb.m_applet.m_chart.m_rbMenu.m_chart=m_pmb.m_applet.m_chart;
  		MainFrame.showAlertEditor(null, m_pmb.m_applet, null, 0);
  	}
  	if(o==ib[Global.CUSTOMIND])
  	{
  		m_pmb.m_applet.m_chart.m_rbMenu.m_chart=m_pmb.m_applet.m_chart;
  		MainFrame.showAlertEditor(null, m_pmb.m_applet, null, 1);
  	}
  	if(o==ib[Global.FULLBK])
  	{
  		try{
  			new BkForm();
  		}catch(Exception e){
  			e.printStackTrace();
  		}
  		return;
  	}

  	// Like the full-screen form, MoneyTrek is opened in a try block; any failure only prints a
  	// stack trace and the method returns.
  	if(o==ib[Global.MONEYTK])
  	{
  		try{
  			new MoneyTrek();
  		}catch(Exception e){
  			e.printStackTrace();
  		}
  		return;
  	}  	
  	if(o==ib[Global.STEPLEFT])
  	{
  		m_pmb.m_applet.shift(-1);
  	}
  	if(o==ib[Global.STEPRIGHT])
  	{
  		m_pmb.m_applet.shift(1);
  	}
  	if(o==ib[Global.REFRESHDATA])
  	{
  		// incDL and decDL bracket the refresh. Because the exception is caught inside, decDL and
  		// the final repaint still run when the refresh fails.
  		m_pmb.m_applet.incDL();
  		try{
  			m_pmb.m_applet.m_pChart.update(m_pmb.m_applet.m_pChart.getGraphics());
  			m_pmb.m_applet.m_series.refreshData();
  		}catch(Exception e){
  			Global.writeLog(e);
  		}
  		
  		m_pmb.m_applet.decDL();
  		m_pmb.m_applet.m_pChart.update(m_pmb.m_applet.m_pChart.getGraphics());
  	}  	
  }
  
  
  public Dimension getPreferredSize()
  {
  	return new Dimension(100, Global.TOOLSBARHEIGHT+2);
  }
  
  /**
   * The zoom label truncates the factor, so d=2.5 gives "Zoom Scale: 1 x 2". At 64 or more the
   * zoom-in button shows its alternate image, at 1 or less the zoom-out button does, and in
   * between both show the normal image.
   */
  public void changeZoomImage(float d)
  {
      if(d>=64.0f)
      {
      	ib[Global.ZOOMIN].setImage(Global.iToolsImage2[Global.ZOOMIN]);
      	ib[Global.ZOOMOUT].setImage(Global.iToolsImage[Global.ZOOMOUT]);         
      } 
      else if(d<=1)
      {
          ib[Global.ZOOMIN].setImage(Global.iToolsImage[Global.ZOOMIN]);
          ib[Global.ZOOMOUT].setImage(Global.iToolsImage2[Global.ZOOMOUT]);
      } 
      else
      {
          ib[Global.ZOOMIN].setImage(Global.iToolsImage[Global.ZOOMIN]);
          ib[Global.ZOOMOUT].setImage(Global.iToolsImage[Global.ZOOMOUT]);
      }
      // The number is part of the string passed to Translate.
      m_pCenter.setdefaultText(Global.Translate("Zoom Scale: 1 x "+(int)d));
  }
  
	/**
	 * Here true selects the normal image and false the alternate image, the reverse of setImage.
	 */
	public void setLiveStatus(boolean yes){
  	if (yes)
  	{		
      ib[Global.LIVESTATUS].setImage(Global.iToolsImage[Global.LIVESTATUS]);
    } 
    else
    {
      ib[Global.LIVESTATUS].setImage(Global.iToolsImage2[Global.LIVESTATUS]);
    }
	}
  
  
	
	/**
	 * Stores the time used by the hover hint and writes the status text straight away.
	 */
	public void setUpdateTime(String s){
		m_updateTime=s;
		if(ib[Global.LIVESTATUS].getState())
			m_pCenter.setText(sUpdate+m_updateTime.substring(0, 11));
		else
			m_pCenter.setText("Update failed!");
	}
	
	
	public void run(){
		ib[Global.LIVESTATUS].setImage(Global.iFlashLive);
		Global.sleep(1500);
		ib[Global.LIVESTATUS].setImage(Global.iToolsImage[Global.LIVESTATUS]);
	}
	
	/**
	 * Only the line-drawing tools are synced. The vertical, horizontal, text and Fibonacci tools
	 * are synced only in desktop mode, the same mode in which mouseReleased handles them.
	 */
	public void refreshImage()
	{
  	setState(Global.ADDLINE);
  	if (Global.bDesktop)
  	{
  		setState(Global.VLINE);
  		setState(Global.HLINE);
  		setState(Global.ADDTEXT);
  		setState(Global.ADDFIBONACCILINE);
  	}
	}

	/**
	 * Finds the menu checkbox by the translated tool name. When there is no match the button image
	 * is left unchanged.
	 */
	public void setState(int i){
			CheckboxMenuItem cbx=m_pmb.getcbx(Global.Translate(Global.sfToolsImage[i]));
			if(cbx!=null)
				setImage(i, cbx.getState());
	}


	/**
	 * Here false selects the normal image and true the alternate image, the reverse of
	 * setLiveStatus.
	 */
	public void setImage(int i, boolean b){
		if(!b)
    		ib[i].setImage(Global.iToolsImage[i]);
    else
    	ib[i].setImage(Global.iToolsImage2[i]);
	}
}
