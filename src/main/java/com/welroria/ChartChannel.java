/*
 * Draws one pane of a price chart. calcDataRange builds a shared y range from the main price line
 * (m_line) and the added indicator lines (m_vecAddLines), and stores pivot levels in fSW.
 * paintDirect or paintDirect1 then draws onto the given Graphics in a fixed order: background,
 * axes, line legends, alert indicators, price alerts, live price, notes, pivot levels, user lines
 * and overlays. paintDirect1 runs the same sequence. It can also reload the series for one symbol,
 * draw trading levels, hide chosen legends and add a watermark. The renderChart methods create or
 * refill the main and overlay lines before painting.
 */
package com.welroria;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.font.TextAttribute;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.text.AttributedString;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * Fields such as m_line, m_vecAddLines, m_chartRgn, m_dataRange and m_xLineIndex are not declared
 * here. They are inherited, and every paint and range method reads them.
 */
public class ChartChannel extends Basic2DChart2
{
  /**
   * Shared by all instances, because it is static; drawLivePrice uses it for the price label.
   */
  public static Font fLiveLabel=new Font("SansSerif",Font.PLAIN,10);
  public PanelMenuBar pBar;
  protected LineCanvas m_ImageCanvas; 
  public boolean bScroll;
  public boolean bResized=false;
  
  public int m_iHeight=1;	  	
  /**
   * Gives the paint region as "(x,y,width,height)", or a fixed default string when no paint region
   * has been set yet.
   */
  public String getChannelSize()
  {
	if(m_PaintRgn!=null)
		return "("+m_PaintRgn.x+","+m_PaintRgn.y+","+m_PaintRgn.width+","+m_PaintRgn.height+")";
	else
		return "(50,50,500,400)";
  }
  /**
   * Copied into every added line's bShowInd on each paint, and it also decides whether alert
   * indicators write their legend.
   */
  public boolean bIndicatorLegend=true;
  /**
   * Stores the title and height, then initialize switches off grids and shadow.
   */
  public ChartChannel(String tit, int iHeight) 
  {
    super();	
    title= tit;
    m_iHeight=iHeight;
    initialize();    
  }  
  /**
   * These three setters act only on true; passing false, or calling one before a main line exists,
   * changes nothing.
   */
  public void setLine(boolean b){if(b && m_line!=null)m_line.setDrawType(AddLine.DRAW_LINE);}
  public void setCandleStick(boolean b){if(b && m_line!=null)m_line.setDrawType(AddLine.DRAW_CANDLE);} 
  public void setBar(boolean b){if(b && m_line!=null)m_line.setDrawType(AddLine.DRAW_BAR);}
  public void initialize()
  { 	    
    setXGrids(false); 
    setYGrids(false);
    setShadow(false);               
  }
  /**
   * Calling paint directly skips AWT's default update, which would first clear the component to
   * its background colour.
   */
  public void update(Graphics g)
  {	  
    paint(g);  
  }
  public void paint(Graphics g)
  {
	paintDirect(g,false);
  }  
  /**
   * Asks the owning panel to drop its reference to this pane once no added lines remain; it runs
   * at the start of every paintDirect.
   */
  public void doRemove(){if(m_vecAddLines == null || m_vecAddLines.size()==0){ChartPanel cp=getCP();if(cp!=null)cp.removeRef(this);}}  
  public void paintDirect(Graphics g, boolean bBuffer)
  { 
	// Painting stops when the pane is hidden, there is no Graphics or there is no owning panel.
	if(m_bShow == false)return;	 
	if(g==null)return; 
    ChartPanel cp=getCP(); if(cp==null)return;
    // If the computed chart region has a negative bottom edge there is nowhere to draw, so the
    // method stops before touching any range.
    doRemove();calcChartRgn(); if(m_chartRgn.m_ymax<0) return; Graphics chartg=null;    
	        chartg=g;
	        // The merged range must exist before any line is given it, so calcDataRange runs ahead
	        // of setDataRange and setScreenRange.
	        calcDataRange();
	        boolean bUpper=false;
	        if(m_line!=null)
	        {
	          bUpper=true;
	          m_line.setDataRange(m_dataRange, true); // true for show line first
	          m_line.setScreenRange(m_chartRgn);
	        }                     
	        m_rawData=getRawData();
	        paintBackground(chartg);        
	        paintChartArea(chartg);
	        getIntervalData();	                	        
	        if(cp.bScale==true) drawXAxis(chartg); 	             
	        drawYAxis(chartg,cp.bScale==false);
	        
	        if(Global.bDrawSep)drawSep(chartg);
	        
	        // Legend cursor: the first legend starts 5 px inside the left edge and 10 px below the
	        // top of the chart region.
	        posX=m_chartRgn.m_xmin+5; posY=m_chartRgn.m_ymin+10;	              
	        int iLineNum=0; int[] position=new int[2];
	        if(m_line!=null)
	           {
	             // draw returns the x and y where the next legend may start; the pair is kept in
	             // m_xLineIndex and x moves the cursor along.
	             position=m_line.draw(chartg,posX, posY);
	             m_xLineIndex[iLineNum][0]=position[0];
	             m_xLineIndex[iLineNum][1]=position[1];
	             posX=position[0];
	             iLineNum++;	               
	           }
	         
			  if(m_bBottomLine)
			  {
				 drawBottomLine(chartg);
			  }
			  
			  if(m_bLowerXLabel && m_PaintRgn!=null)
			  {
			    drawXLowerTickValue2(m_PaintRgn, chartg);
			  }
			  
			  // Remembers the x where added-line legends begin, so a wrapped row restarts at this
			  // column instead of at the chart edge.
			  int posX1=posX;
	        if (m_vecAddLines != null && m_vecAddLines.size() > 0)
	        { 
	          AddLine al=(AddLine)m_vecAddLines.elementAt(0);
	          for(int i=0;i<m_vecAddLines.size();i++)
	          {
	             al = (AddLine)m_vecAddLines.elementAt(i);
	             al.getDataRange().setAsX(m_dataRange);
	             al.bShowInd=bIndicatorLegend;
	             
	             // With a main line present, only added lines flagged bUpper are mapped into the
	             // shared range; the others keep their own. Without a main line, every added line
	             // takes the shared range.
	             if((bUpper && al.bUpper) || (bUpper == false)) al.setDataRange(m_dataRange, true);
	             al.setScreenRange(m_chartRgn);                          
	             // wrap the legend to the next row when it reaches the right edge
	             if(posX > m_chartRgn.m_xmax - 80)                 
	             { 
		           	// Example: with m_xmax at 600, any posX above 520 sends this legend to posX1
		           	// and 15 px lower.
		           	posX=posX1;
		           	posY+=15;
		           	position=al.draw(chartg,posX, posY);
	             }
	             else
	             	position=al.draw(chartg,posX, posY);
	             
	             m_xLineIndex[iLineNum][0]=position[0];
	             m_xLineIndex[iLineNum][1]=position[1];	                          	                        
	             posX = position[0]; iLineNum++;	                            
	          }// end while there are more lines
	        }
	        // Alert-series entries get legend slots only when there is a main line and cp.m_cb is
	        // null; names containing "ITS" are skipped.
	        if (m_line != null && cp.m_cb==null){
				ChartDataSeries cds=cp.m_series;
				for(int i=0;i<cds.m_vCharts.size();i++) {
					if(cds.m_vCharts.elementAt(i) instanceof Alert) {
						Alert a = (Alert)cds.m_vCharts.elementAt(i);

					    if(a.getName().indexOf("ITS") != -1) continue;
					    
					    if(posX > m_chartRgn.m_xmax - 80)                 
			            { 
					    	posX=posX1;
					    	posY+=15;
			            }
			            if(this.bIndicatorLegend)
			            	posX = a.addInd(g,posX,posY,cp.crlist);
			            m_xLineIndex[iLineNum][0]=posX;
			            m_xLineIndex[iLineNum][1]=posY;	                          	                        
			            iLineNum++;	
					}
				}
			}
	        if(m_line!=null)
	        {	         
	          drawPA(chartg);
	        }
	        // A -1,-1 pair follows the last used slot, so a reader of m_xLineIndex can find where
	        // the recorded legend positions end.
	        m_xLineIndex[iLineNum][0]=-1; m_xLineIndex[iLineNum][1]=-1;
	        if(m_line!=null)
	        {	         
	          drawAlerts(chartg);
	        }
	              
	        drawLivePrice(chartg);
	        m_rns.updatePos();
	        m_rns.drawNotes(chartg);
	        if(cp.bFibTimeZone)drawFibTimeZone(chartg);               
	        // Rebuilt on every paint by joining the text of each enabled pivot set. Indices
	        // 0,1,2,4,3 pick the sTimes labels Daily 17:00, Weekly, Monthly, Yearly and Daily
	        // 12:00.
	        sPivotString="";	       
	        if(cp.bSupRes)sPivotString+=(drawSupRes(chartg,0));
	        if(cp.bSupResW)sPivotString+=(drawSupRes(chartg,1));
	        if(cp.bSupResM)sPivotString+=(drawSupRes(chartg,2));
	        if(cp.bSupResY)sPivotString+=(drawSupRes(chartg,4));
	        if(cp.bSupRes2)sPivotString+=(drawSupRes(chartg,3));
	        updateLines(chartg,getPointData());
	        updateHLines(chartg);
	        // Both flags are cleared only after a complete paint; an early return above leaves
	        // them as they were.
	        bModified=false;
	        bScroll = false;
	        // A selection shadow is drawn only when clickx is neither 0 nor -1.
	        if(cp.clickx!=0 && cp.clickx!=-1)
	        	shadowRect(chartg,getCP().clickx,getCP().drawtox);	        	
	        drawDragLine(chartg);
	        	if(Global.bChartDot)
	        		drawRefLines(chartg);
	            
            // The region is split into quarters (iY), and an up/down arrow pair sits at the
            // horizontal centre of the first and last quarters. Example: ymin 0, ymax 400 gives iY
            // 100, so the arrows go at y 37 and 50, then 337 and 350.
            if(bChangeMargin){
                int imax = m_chartRgn.m_ymax;
	        	int imin = m_chartRgn.m_ymin; int iY = (imax-imin)/4;
	        	g.drawImage(Global.imArrowUP,(m_chartRgn.m_xmin + m_chartRgn.m_xmax) / 2 - 3,imin+iY/2-13,getCP().m_pChart);
	        	g.drawImage(Global.imArrowDOWN,(m_chartRgn.m_xmin + m_chartRgn.m_xmax) / 2 - 3,imin + iY/2,getCP().m_pChart);
	        	g.drawImage(Global.imArrowUP,(m_chartRgn.m_xmin + m_chartRgn.m_xmax) / 2 - 3, imin + 7*iY/2-13,getCP().m_pChart);
	        	g.drawImage(Global.imArrowDOWN,(m_chartRgn.m_xmin + m_chartRgn.m_xmax) / 2 - 3, imin + 7*iY/2,getCP().m_pChart);
            }
  }    
  /**
   * Same sequence as paintDirect, with added steps: a possible series reload, trading levels,
   * legend hiding by name and a watermark.
   */
  public void paintDirect1(Graphics g, boolean bBuffer, String sym)
  { 
	if(m_bShow == false)return;	 
	if(g==null)return; 
    ChartPanel cp=getCP(); if(cp==null)return;
    // The symbol is compared ignoring case. The flag is cleared before reloading, so a reload
    // happens once each time the flag is set, and it keeps the series type.
    if(sym.equalsIgnoreCase("USD/INX") && pmSymList.newWin){
    	pmSymList.newWin=false;
    	int iType=cp.m_series.m_iType;
    	cp.m_series=LoadManager.loadCDS(sym,iType);
    	cp.updateCharts();
    }
    doRemove();calcChartRgn(); if(m_chartRgn.m_ymax<0) return; Graphics chartg=null;    
	        chartg=g;
	        calcDataRange();
	        boolean bUpper=false;
	        if(m_line!=null)
	        {
	          bUpper=true;
	          m_line.setDataRange(m_dataRange, true); // true for show line first
	          m_line.setScreenRange(m_chartRgn);
	        }                     
	        m_rawData=getRawData();
	        paintBackground(chartg);        
	        paintChartArea(chartg); 
	        getIntervalData();	                	        
	        if(cp.bScale==true) drawXAxis(chartg); 	             
	        drawYAxis(chartg,cp.bScale==false);
	        
		    //Tradelevel code start here
		    if(bUpper && Global.bFXSap){
		    	// Drawn only when there is a main line and Global.bFXSap is set; it uses the
		    	// series held by UpdateManager.
		    	drawTradingLevel(g, cp.getDataSeries().m_sSymbol, UpdateManager.getCDS());
		    }
	        //Tradelevel code end here	        
	        if(Global.bDrawSep)drawSep(chartg);
	        
	        posX=m_chartRgn.m_xmin+5; posY=m_chartRgn.m_ymin+10;	              
	        int iLineNum=0; int[] position=new int[2];
	        if(m_line!=null)
	           {
	             position=m_line.draw(chartg,posX, posY);
	             m_xLineIndex[iLineNum][0]=position[0];
	             m_xLineIndex[iLineNum][1]=position[1];
	             posX=position[0];
	             iLineNum++;	               
	           }
	         
			  if(m_bBottomLine)
			  {
				 drawBottomLine(chartg);
			  }
			  
			  if(m_bLowerXLabel && m_PaintRgn!=null)
			  {
			    drawXLowerTickValue2(m_PaintRgn, chartg);
			  }
			  
	        int posX1=posX;
	        if (m_vecAddLines != null && m_vecAddLines.size() > 0)
	        { 
	          AddLine al;
	          for(int i=0;i<m_vecAddLines.size();i++)
	          {
	             al = (AddLine)m_vecAddLines.elementAt(i);
	             al.getDataRange().setAsX(m_dataRange);
	             al.bShowInd=bIndicatorLegend;   
	             // After the shared flag is applied, a line whose decoded second name contains
	             // Global.sGaubHideLGD has its legend turned off.
	             if(Global.sGaubHideLGD!=null && Global.deCode(al.getName2()).indexOf(Global.sGaubHideLGD)!=-1)al.bShowInd=false;
	             if((bUpper && al.bUpper) || (bUpper == false)) al.setDataRange(m_dataRange, true);
	             al.setScreenRange(m_chartRgn);                          
	             // wrap the legend to the next row when it reaches the right edge
	             if(posX > m_chartRgn.m_xmax - 80)                 
	             { 
		           	posX=posX1;
		           	posY+=15;
		           	position=al.draw(chartg,posX, posY);
	             }
	             else
	             	position=al.draw(chartg,posX, posY);
	             
	             m_xLineIndex[iLineNum][0]=position[0];
	             m_xLineIndex[iLineNum][1]=position[1];	                          	                        
	             posX = position[0]; iLineNum++;	                            
	          }// end while there are more lines
	        }
	        if (m_line != null && cp.m_cb==null){
				ChartDataSeries cds=cp.m_series;
				for(int i=0;i<cds.m_vCharts.size();i++) {
					if(cds.m_vCharts.elementAt(i) instanceof Alert) {
						Alert a = (Alert)cds.m_vCharts.elementAt(i);
						
					    if(a.getName().indexOf("ITS") != -1) continue;
					    
					    if(posX > m_chartRgn.m_xmax - 80)                 
			            { 
					    	posX=posX1;
					    	posY+=15;
			            }
					    if(this.bIndicatorLegend)
			            	posX = a.addInd(g,posX,posY,cp.crlist);
			            m_xLineIndex[iLineNum][0]=posX;
			            m_xLineIndex[iLineNum][1]=posY;	                          	                        
			            iLineNum++;	
					}
				}
			}
	        if(m_line!=null)
	        {	         
	          drawPA(chartg);
	        }
	        m_xLineIndex[iLineNum][0]=-1; m_xLineIndex[iLineNum][1]=-1;
	        if(m_line!=null)
	        {	         
	          drawAlerts(chartg);
	        }
	              
	        drawLivePrice(chartg);
	        m_rns.updatePos();
	        m_rns.drawNotes(chartg);
	        if(cp.bFibTimeZone)drawFibTimeZone(chartg);               
	        sPivotString="";	       
	        if(cp.bSupRes)sPivotString+=(drawSupRes(chartg,0));
	        if(cp.bSupResW)sPivotString+=(drawSupRes(chartg,1));
	        if(cp.bSupResM)sPivotString+=(drawSupRes(chartg,2));
	        if(cp.bSupResY)sPivotString+=(drawSupRes(chartg,4));
	        if(cp.bSupRes2)sPivotString+=(drawSupRes(chartg,3));
	        updateLines(chartg,getPointData());
	        updateHLines(chartg);
	        bModified=false;
	        bScroll = false;
	        if(cp.clickx!=0 && cp.clickx!=-1)
	        	shadowRect(chartg,getCP().clickx,getCP().drawtox);	        	
	        drawDragLine(chartg);
	        	if(Global.bChartDot)
	        		drawRefLines(chartg);
	            
            if(bChangeMargin){
                int imax = m_chartRgn.m_ymax;
	        	int imin = m_chartRgn.m_ymin; int iY = (imax-imin)/4;
	        	g.drawImage(Global.imArrowUP,(m_chartRgn.m_xmin + m_chartRgn.m_xmax) / 2 - 3,imin+iY/2-13,getCP().m_pChart);
	        	g.drawImage(Global.imArrowDOWN,(m_chartRgn.m_xmin + m_chartRgn.m_xmax) / 2 - 3,imin + iY/2,getCP().m_pChart);
	        	g.drawImage(Global.imArrowUP,(m_chartRgn.m_xmin + m_chartRgn.m_xmax) / 2 - 3, imin + 7*iY/2-13,getCP().m_pChart);
	        	g.drawImage(Global.imArrowDOWN,(m_chartRgn.m_xmin + m_chartRgn.m_xmax) / 2 - 3, imin + 7*iY/2,getCP().m_pChart);
            }
            //HC Watermark start here
                String sProdName = Global.sWaterMark;int iTM=sProdName.indexOf("^");
        	  	// iTM holds the caret's index from before the replacement, so the two characters
        	  	// starting there are the inserted "TM". Example: "Name^" gives iTM 4, and "TM" at
        	  	// 4..6 is set as superscript.
        	  	sProdName = sProdName.replace("^", "TM");        	  	 
      		    FontMetrics metrics = getFontMetrics(new Font("SansSerif",Font.PLAIN,11)); 
      		    AttributedString as2 = new AttributedString(sProdName);
              	if(sProdName.length()>0){ // an empty mark (no watermark in the login reply) draws nothing
              	as2.addAttribute(TextAttribute.SIZE, Integer.valueOf(11));
              	if(iTM!=-1)as2.addAttribute(TextAttribute.SUPERSCRIPT, TextAttribute.SUPERSCRIPT_SUPER, iTM, iTM+2);
              	g.setColor(Color.blue); 
              	// The width is measured on the text before the caret is replaced, less 38 px. The
              	// text is drawn that far left of the right edge, with its baseline on the top of
              	// the region.
              	int iWMLength=metrics.stringWidth(Global.sWaterMark)-38;
              	g.drawString(as2.getIterator(), m_chartRgn.m_xmax-iWMLength, m_chartRgn.m_ymin); }
            //HC Watermark end here            
  }
  
  
  //Draw Set the Horizontal Lines in Chart  start here(_D_)
  void updateHLines(Graphics g){
	// Horizontal lines need the main line's range, so nothing is drawn without one, and that
	// includes the panel lines in updatePCHLine.
	if(m_line==null)
	 return;
	  
	ChartPanel cp=getCP();
	// Each NVP gives a colour index (iStart), a price (dValue), a thickness in pixels (iOver) and
	// a label (Name).
	Vector v=cp.m_series.v_Hlines; 
	for(int i=0;i< v.size();i++){		
		NVP nvp=(NVP)v.elementAt(i);	      
	    g.setColor(cp.crlist[nvp.iStart]);	        
	    
	    int y=Global.getYValue(m_chartRgn, m_dataRange,(float)nvp.dValue,false);
	    int iTH=nvp.iOver;
	    
	    if(iTH<=0)iTH=1;
	    // Stacks iTH one-pixel lines centred on y. Example: iTH 3 runs j from -1 to 1 (three
	    // lines), iTH 4 runs -2 to 1 (four lines), and iTH 1 draws only j 0.
	    for(int j=-iTH/2;j<iTH/2f;j++)
	    	g.drawLine(m_chartRgn.m_xmin,y-j,m_chartRgn.m_xmax,y-j);
	    // Prices above 10 show 2 decimals and others show 4; Global.bExtraDecimalPlace adds one
	    // more.
	    int iNum=4; if(nvp.dValue>10)iNum=2;
	    if(Global.bExtraDecimalPlace)iNum++;
	    g.drawString(nvp.Name+" (price at: "+Global.Round(nvp.dValue,iNum)+")",m_chartRgn.m_xmin+5,y-3);
	}
	
	// Panel-level lines are drawn after the series' own lines, so they appear on top.
	updatePCHLine(g);
  }
  /**
   * Works like the loop in updateHLines but reads the panel's vPCHLine list and sets a 10 pt font
   * before each label.
   */
  private void updatePCHLine(Graphics g){
	  ChartPanel cp=getCP();	  
	  Vector v=cp.vPCHLine;
	  
	  for(int i=0;i< v.size();i++){		
			NVP nvp=(NVP)v.elementAt(i);		      
			g.setColor(cp.crlist[nvp.iStart]);		        
		    
		    int y=Global.getYValue(m_chartRgn, m_dataRange,(float)nvp.dValue,false);
		    int iTH=nvp.iOver;		    
		    if(iTH<=0)iTH=1;
		    for(int j=-iTH/2;j<iTH/2f;j++)
		    	g.drawLine(m_chartRgn.m_xmin,y-j,m_chartRgn.m_xmax,y-j);		    
		    int iNum=4; if(nvp.dValue>10)iNum=2;
		    if(Global.bExtraDecimalPlace)iNum++;
		    g.setFont(new Font("SansSerif",Font.PLAIN, 10));
		    g.drawString(nvp.Name+" (price at: "+Global.Round(nvp.dValue,iNum)+")",m_chartRgn.m_xmin+5,y-3);
	  }
  }
  //Draw Set the Horizontal Lines in Chart  end here
  
  void drawPA(Graphics g){
	// Runs only when Global.bPAInd is set, and draws only the entries whose Name matches the panel
	// symbol, ignoring case.
	if(!Global.bPAInd)return;
	Vector v=SP_DataFetch.v_PAList;
	for(int i=0;i<v.size();i++){
	 NVP nvp=(NVP)v.elementAt(i);
	 if(nvp.Name.equalsIgnoreCase(getCP().getSymbol())){
	  int y=Global.getYValue(m_chartRgn,m_dataRange,(float)nvp.dValue,false);
	  g.setColor(getCP().crlist[5]);
	  // Dotted line across the chart, with the message just above it on the left and the price in
	  // the right margin.
	  MovingLine.drawDotLine(g,m_chartRgn.m_xmin,y,m_chartRgn.m_xmax,y);
	  int iNUM=4;if(nvp.dValue>10)iNUM=2;
	  
	  g.drawString("Price Alert: "+nvp.sPAMsg,m_chartRgn.m_xmin+5,y-2);
	  g.drawString(Global.Round((float)nvp.dValue,iNUM),m_chartRgn.m_xmax+5,y+3);
	 }
	}
  }  
  // Remove  the Line  
  public void deleteLine(String name){for(int i=0;i<m_vecAddLines.size();i++){AddLine al=(AddLine)m_vecAddLines.elementAt(i);if (al.getName().equalsIgnoreCase(name)){m_vecAddLines.removeElement(al);if(m_vecAddLines.size()==0)setShow(false);break;}}}
  /**
   * Walks backwards so that removing by index does not shift entries not yet checked; returns true
   * if at least one alert line was removed.
   */
  public boolean removeAlertLine(){boolean bRemove=false;for(int i=m_vecAddLines.size()-1;i>=0;i--){AddLine al=(AddLine)m_vecAddLines.elementAt(i);if(al.bAlertLine){m_vecAddLines.removeElementAt(i);bRemove=true;}}return bRemove;}
  public void setDataRange(DataRange dr){m_dataRange=dr;}
  /**
   * The no-argument form asks the panel to repaint its chart area, while the Graphics form only
   * invalidates the panel.
   */
  public void paintImage(){ChartPanel cp=getCP();if(cp!=null){cp.paintChartArea(0);  }}  
  public void paintImage(Graphics g){ChartPanel cp=getCP();if(cp!=null){cp.invalidate();  }}  
  // Display chartArea
  public void setShow(boolean b){if(m_bShow!=b && getCP()!=null)getCP().bChangeSize=true;m_bShow=b;}

  /** Draw the live price tick on the right hand side of the price scale Y axis. **/
	public void drawLivePrice(Graphics g){
	    // Exceptions, such as an out-of-range bar index, are caught and printed, so a failed live
	    // price draw does not stop the rest of the paint.
	    try{ 
	      ChartPanel cp=getCP();
	      int x=m_chartRgn.getXMax();
	      Vector v=getRawData();
	      if(v==null)return;
	      // The price comes from the last bar before the advance bars. Example: 100 bars and
	      // iAdvBars 5 give index 94; for iDType 2 or 3 it is the last element.
	      int iB=v.size()-cp.iAdvBars-1;	      
	      if (cp.iDType == 2||cp.iDType==3)iB = v.size()-1;
	      float f = Global.getFloatValue(v.elementAt(iB));	      
	      iLivePrice=Global.getYValue(m_chartRgn,m_dataRange,f, false);
	      int y=iLivePrice+6;
	      
	      g.setColor(ChartConfig.getColor(cp.iScheme,9));	     
	      // y is the live price y plus 6, so the 12 px box in the right margin is centred on the
	      // price and the tick at y-6 sits exactly on it.
	      g.fillRect(x,y-12,m_margin.m_iRight,12);
	      
	      // Draws either a line across the whole chart region or a 3 px tick at the right edge,
	      // depending on bLivePriceTickLine.
	      if(bLivePriceTickLine)
	    	 g.drawLine(m_chartRgn.getXMin(),y-6,x,y-6);
	      else
	    	 g.drawLine(x-3,y-6,x,y-6);	          	    
	      
	      int iNum=4;if(f>10)iNum=2;		      	
	      g.setColor(Color.white);
	      g.setFont(fLiveLabel);
	      g.drawString(Global.Round(Float.toString(f),iNum),x+10,y-2);
	      
	      v=null;
	    }catch(Exception e){e.printStackTrace();}
	}
  
    /**
     * Writer, folder and timestamp format for the per-pair tick log; bw is reassigned on every
     * call and closed in the finally block.
     */
    PrintStream ps=null;File f=null;BufferedWriter bw=null;SimpleDateFormat sdf=new SimpleDateFormat("MM/dd/yyyy HH:mm:ss:SSSS");
    /**
     * Appends "price|tick time|local timestamp!" and CRLF to PairTickCheckLogs/<pair>.log under
     * the working directory, opening the file in append mode. I/O errors are printed and not
     * thrown.
     */
    public void logPairTickData(String pair,float price,ChartTickInfo cti){
    	try {
    		f=new File("PairTickCheckLogs");
    		if(!f.exists())
    			f.mkdir();
    		// A pair name with a slash, such as "EUR/USD", makes a nested path, so the parent
    		// folder "PairTickCheckLogs/EUR" is created as well.
    		new File("PairTickCheckLogs/"+pair+".log").getParentFile().mkdirs();
    		bw=new BufferedWriter(new FileWriter("PairTickCheckLogs/"+pair+".log", true));     		
			bw.write(price+"|"+cti.m_sTime+"|"+sdf.format(new Date().getTime())+"!"+"\r\n");
			bw.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try{
			if(bw!=null)
				bw.close();			
			}catch (IOException e) {}
		}
	}
    
	public void updateLiveValue(Color cr)
	{
	}
	/**
	 * Marks the page dirty, removes the selected drawn line from m_vecLines and asks the panel to
	 * repaint on its thread.
	 */
	public void deleteLine(){ChartPage.setDirty(true);m_vecLines.deleteLine();getCP().threadPaint();}
	public void updateLines(){ } 
    /**
     * Marks a period change and a resize, then repaints through the panel thread.
     */
    public void resize(){iChangePeriod=true;bResized=true;getCP().threadPaint();}
    public Vector getBarPoint(){return getLine().getBarPoint();}
    // Render raw data for y
	public void renderChart(Vector data)
	{
		// Only refills an existing main line; the two-argument form is the one that creates it.
		bModified=true;
		if(m_line!=null){m_line.setLine(data);}
	}
	/** Render the y-axis chart data. **/
	public void renderChart(Vector data, ChartPanel cp){
		 // The first call attaches the panel and creates the main line, and later calls just swap
		 // in the new data.
		 bModified = true;
	     if(m_line==null){setChartPanel(cp); newPriceLine(data);}
	     else m_line.setLine(data);
	}
	/**
	 * The overlay line is created once and added to the added lines. Its name is reset on every
	 * call to the overlay series symbol in parentheses.
	 */
	public void renderChartOverlay(Vector data, ChartPanel cp)
	{
	     bModified=true;
		  if(m_lineOverlay==null){setChartPanel(cp);newPriceLineOverlay(data);}
		  else
		    m_lineOverlay.setLine(data);
		    
		  m_lineOverlay.setName("("+getCP().m_seriesOverlay.m_sSymbol+")");
	}
	public void newPriceLine(Vector l){
		 // The new main line is named after the pane title and uses the panel's m_rcm; showing it
		 // marks the panel as resized.
		 m_line = new AddLine(l, title, 1, null, getCP().m_rcm, 0);
         setShow(true);
	}    
	public void newPriceLineOverlay(Vector l){
		// Unlike the main line, the overlay goes into m_vecAddLines, so it takes part in range
		// merging and legend drawing as an added line.
		m_lineOverlay=new AddLine(l,new StringBuilder("(").append(getCP().m_seriesOverlay.m_sSymbol).append(")").toString(),0,null, getCP().m_rcm, true);
		m_lineOverlay.setRawData(l);
		addLine(m_lineOverlay);
		setShow(true);
	}
    /**
     * Falls back to the first added line when there is no main line, and returns null when there
     * are no lines at all.
     */
    public AddLine getLine(){if(m_line!=null) return m_line;else if(m_vecAddLines.size()>0)return (AddLine)m_vecAddLines.firstElement();else return null;}
    // Render dynamic data for y
	public Vector getPoint(){if(getLine()==null)return null;else return getLine().getPointData();}
	// Render raw data for y
	public Vector getRawData(){if(getLine()!=null) return getLine().getLine(); else return null; }
    public DataRange getDataRange(){return getLine().getDataRange();}
    /**
     * The first line handled sets the y range: the main line if there is one, otherwise the first
     * added line. Later eligible lines are merged in. Fixed bounds (-1 means unset) are gathered
     * in fMax and fMin and applied after the margin is added.
     */
    public void calcDataRange(){
    	boolean b=true; ChartPanel cp=getCP();
    	Vector v=cp.m_series.getRawData(cp);	    	
    	if(v==null)return;
    	// The x count always comes from the panel series, not from any one line, so every line
    	// shares the same bar count.
    	m_dataRange.setCount(v.size());    	
        boolean bUpper=false;
	    if(m_line!=null)
	    {
	         bUpper=true;
	         m_line.getDataRange().setAsX(m_dataRange);
	         Global.calcDataRange(m_line.getDataRange(), m_line.getLine(), v.size(),true);	         	         
	         m_dataRange.setAsY(m_line.getDataRange());
	         b=false;
	    }	   
	    // Sentinels: any set fixed bound above -99999 or below 99999 replaces them.
	    float fMax=-99999,fMin=99999;
        for(int i=0;i<m_vecAddLines.size();i++)
        {
          	AddLine al=(AddLine)m_vecAddLines.elementAt(i);
          	al.getDataRange().setAsX(m_dataRange);
          	
        	Global.calcDataRange(al.getDataRange(), al.getLine(), v.size(), true); // true check size and recalc start
        	if(b){
        		m_dataRange.setAsY(al.getDataRange());
        		if(al.getFixMax()!=-1 && al.getFixMax()>fMax)fMax=al.getFixMax();	            
	            if(al.getFixMin()!=-1 && al.getFixMin()<fMin)fMin=al.getFixMin();
        	}else{
        		// Fixed bounds count only for lines that were actually merged: eligible by the
        		// bUpper rule, with a valid range, and accepted by mergeDR.
        		if(((bUpper && al.bUpper)|| (bUpper == false)) && al.getDataRange().isValid()==true && Global.mergeDR(m_dataRange, al.getDataRange()))
        		{
        			if(al.getFixMax()!=-1 && al.getFixMax()>fMax)fMax=al.getFixMax();	            
		            if(al.getFixMin()!=-1 && al.getFixMin()<fMin)fMin=al.getFixMin();
        		}        		
        	}
        	if(bUpper==false)
        	{
        		// histogram draw types keep zero inside the range
        		if ( al.getDrawType() == AddLine.DRAW_VOLUME || al.getDrawType() == AddLine.DRAW_DIFF)
        		{        		 
        			// Example: a volume range of 5..20 becomes 0..20, so the bars grow from a zero
        			// baseline.
        			if (m_dataRange.getMinY() > 0 )m_dataRange.setMinY(0);
        			if (m_dataRange.getMaxY() < 0 )m_dataRange.setMaxY(0);
        		}        		
        	}
            b=false;
        }// end while there are more lines to check
      // Check for SupRes
        if(getCP().bSupRes) {try{if(getCP().m_series.bADVData==false)calcSupRes(0,11);else if(getCP().m_series.m_iType>= 4086 && getCP().m_series.m_iType!=12058)calcSupResOnAdvChart(0,getCP().m_series);else if(Integer.valueOf(getCP().m_series.getEndTime().substring(11,13)).intValue()>=17)calcSupResOnAdvChart(0,getCP().m_series);}catch(Exception e){}}
        if(getCP().bSupResW){try{if(getCP().m_series.bADVData==false)calcSupRes(1,35);else calcSupResOnAdvChart(1,getCP().m_series);}catch(Exception e){}}
        if(getCP().bSupResM){try{if(getCP().m_series.bADVData==false)calcSupRes(2,18);else calcSupResOnAdvChart(2,getCP().m_series);}catch(Exception e){}}
        if(getCP().bSupResY){try{if(getCP().m_series.bADVData==false)calcSupRes(4,28);else calcSupResOnAdvChart(4,getCP().m_series);}catch(Exception e){}}
        if(getCP().bSupRes2){try{if(getCP().m_series.bADVData==false)calcSupRes(3,516);else calcSupResOnAdvChart(3,getCP().m_series);}catch(Exception e){}}

        // The margin is added before the fixed bounds, so a fixed bound is used exactly. Example:
        // a padded max of 80 with a fixed max of 100 ends at 100.
        Global.addMargin2Chart(m_dataRange);
        if(fMax>m_dataRange.getMaxY()) m_dataRange.setMaxY(fMax); 
        if(fMin<m_dataRange.getMinY()) m_dataRange.setMinY(fMin); 	    
    }
    /**
     * Keeps the pane title, the main line name and the series' custom name the same.
     */
    public void setTitle(String s){title=s;if(m_line!=null)m_line.setName(s);if(getCP() != null)getCP().m_series.sCustName = s;}
	/**
	 * Bar i of the raw data is paired with bar point i of the main line. Types 0, 1 and 4 anchor
	 * at m_y2 and types 2 and 3 at m_y3. Global.iAlertColor 0 draws the standard bubble and 1 the
	 * custom one.
	 */
	public void drawAlerts(Graphics g)
	{
	  if(m_rawData==null)return;	   
	  ChartTickInfo cti=null;
	  int iCount=m_rawData.size(); int i=0; BarPoint p;	  
	  boolean b=true;	  
	  AlertInfo ai=null;
	  for(i=0;i<m_rawData.size();i++)
	  {
	    cti=(ChartTickInfo)m_rawData.elementAt(i); 
	    if(cti.m_vAlerts!=null){
	    for(int j=0;j<cti.m_vAlerts.size();j++){ 
	     ai=(AlertInfo)cti.m_vAlerts.elementAt(j);
	    p=(BarPoint)m_line.getBarPoint().elementAt(i);
	    if(ai.m_sName.indexOf("ITS") !=-1 && b==false) continue;
	    int z = Global.getYValue(m_chartRgn, m_dataRange, ai.m_fPrice,getCP().bLogScale);
	    //Alert Bubbler
	    if (ai.m_iAlertType==1 || ai.m_iAlertType==4 || ai.m_iAlertType==0) {
	    	if(Global.iAlertColor==0)ai.drawAlert(g, p.m_x2, p.m_y2, z);
	    	if(Global.iAlertColor==1)ai.drawCustAlert(g,p.m_x2,p.m_y2,z,getCP());	    	    	
	    }    
	    if (ai.m_iAlertType==2 || ai.m_iAlertType==3){
	    	if(Global.iAlertColor==0)ai.drawAlert(g, p.m_x2, p.m_y3, z);
	    	if(Global.iAlertColor==1)ai.drawCustAlert(g,p.m_x2,p.m_y3,z,getCP());
	    }
	  }
	  }}
	}
	/**
	 * Draws vertical lines at Fibonacci offsets from the first visible bar. Example: iS 10 gives
	 * lines at indices 12, 14, 17, 22 and so on, until the index passes iE. Errors are swallowed.
	 */
	public void drawFibTimeZone(Graphics g)
	{
		try
		{
			Vector v = this.getPointData();
			int iPrev = 1, iCur = 2,iNext = iPrev + iCur;
			g.setColor(getCP().crlist[5]);	   
	   		int iS = m_dataRange.getStart(), iE = m_dataRange.getEnd();
	   		Point p;
	   		while((iNext + iS - 1) <= iE)
			{			
				p = (Point)v.elementAt(iNext + iS - 1);
				g.drawLine(p.x, m_chartRgn.m_ymin, p.x, m_chartRgn.m_ymax);
				iPrev = iCur;
				iCur = iNext;
				iNext = iPrev + iCur;
			}			
		}catch(Exception e){}
	}
	/**
	 * Resets the first 17 level slots for period i to -1, the marker drawSupRes skips, before the
	 * series fills in the levels.
	 */
	public void calcSupRes(int i,int iType){if(m_line==null)return;for(int j=0;j<17;j++)fSW[0][i][j]=-1.0f;getCP().m_series.calcSupRes(getCP().m_menuBar.iPivotDailyEnding,fSW[0][i],i);}
	/**
	 * Same reset as calcSupRes, but the levels come from the given series instead of the daily
	 * ending setting.
	 */
	public void calcSupResOnAdvChart(int i,ChartDataSeries cds){if(m_line==null)return;for(int j=0;j<17;j++)fSW[0][i][j]=-1.0f;getCP().m_series.calcSupRes(cds,fSW[0][i],i);}
	/**
	 * Returns the series HLC text plus one line for each level drawn. InfoFX mode uses up to 25
	 * slots with names and colours from InfoFXName and InfoFXCR. Otherwise colours follow the
	 * pivot comparison or the slot index, and labels follow the active pivot style.
	 */
	public String drawSupRes(Graphics g,int iI){
		String sV=getCP().m_series.getHLC(getCP().m_menuBar.iPivotDailyEnding,iI);
	    try{
		  if(m_line==null)return ""; g.setFont(fSR); ChartPanel cp=getCP(); g.setColor(getCP().crlist[4]);
		  if(Global.bInfoFX){
			for(int i=0;i<25;i++)
		    	if(fSW[0][iI][i]!=-1.0f){
		    		 g.setColor(cp.crlist[InfoFXCR[i]]);
		    		 int y=Global.getYValue(m_chartRgn, m_dataRange,fSW[0][iI][i],false);
		    	     String sn = InfoFXName[i]; sn += " - "+Global.Round(fSW[0][iI][i],4);
		    	     g.drawString(sn, m_chartRgn.m_xmin+5, y);
		    	     sV += sn + "\r\n";
		    	     g.drawLine(m_chartRgn.m_xmin, y, m_chartRgn.m_xmax, y);
		    }
		    return sV;
		  }
		  float DP=getCP().m_series.getPivot(iI);
		  for(int i = 0; i < 25; i++)
		    if(fSW[0][iI][i]!=-1f){
		    if(Global.bPivotPM || Global.bPivotPP)
		    {
		    	if(fSW[0][iI][i]>DP)
		    		g.setColor(getCP().crlist[5]);
		    	if(fSW[0][iI][i]<DP)
		    		g.setColor(getCP().crlist[4]);	
		    	if(fSW[0][iI][i]==DP)
		    		g.setColor(getCP().crlist[1]);		    	
		    }
		    else   
		    {
		        if(i>=3 && i<6)	g.setColor(getCP().crlist[5]);
		        if(i>=6 && i<10)g.setColor(getCP().crlist[0]);
		        if(i==10)	    g.setColor(getCP().crlist[1]);
		    }
		    // In Cap mode colours are set again after the rules above: levels above slot 0 use
		    // colour 5, slot 0 uses colour 0 and the rest use colour 4.
		    if(Global.bCap){if(fSW[0][iI][i]>fSW[0][iI][0])g.setColor(getCP().crlist[5]); else{if(i==0)g.setColor(getCP().crlist[0]);else g.setColor(getCP().crlist[4]);}}
		    if((fSW[0][iI][i]!=-1f) || Global.bCap)
		    {
		      int y = Global.getYValue(m_chartRgn, m_dataRange, fSW[0][iI][i],false);
		      String sn;
		      if(Global.bPivotPM) sn= sPivotPM[i];
		      else if(Global.bPivotPP) sn= sPPSN[i];
		      else if(Global.bCap)sn=sCapSN[i];
		      else sn=sNormal[i];
		      // Example label: "R1(Weekly) - 1.2345", with the value rounded to 4 decimals.
		      sn += '(' + sTimes[iI] + ')';
		      sn += " - "+Global.Round(fSW[0][iI][i],4);
		      g.drawString(sn, m_chartRgn.m_xmin+5, y);
		      sV+=sn+"\r\n";
		      g.drawLine(m_chartRgn.m_xmin, y, m_chartRgn.m_xmax, y);
		    }
		    }
	    }catch(Exception e){}
	    return sV;
	  }	static String[] sCapSN={"P","R1","M3","S1","S2","R2","M4","M2","M1"};
	  /**
	   * Label sets, indexed by level slot, for the normal, Cap, PM and PP pivot styles.
	   */
	  static String[] sNormal={"S1","S2","S3","R1","R2","R3","M1","M2","M3","M4","Pivot"};
	  static String[] sPMSN={"R4","RM4","R3","RM3","R2","RM2","R1","RM1","PIVOT","SM1","S1","SM2","S2","SM3","S3","SM4","S4"};
	  static String[] sPPSN={"R2","M4","R1","M3","PIVOT","M2","S1","M1","S2"};
      static String[] sPivotPM={"R4","RM4","R3","RM3","R2","RM2","R1","RM1","PIVOT","SM1","S1","SM2","S2","SM3","S3","SM4","S4"};
	  /**
	   * Indexed by the period argument 0-4 used for fSW and for drawSupRes.
	   */
	  static String[] sTimes={"Daily 17:00","Weekly","Monthly","Daily 12:00","Yearly"};
	  boolean bFixScale=false;boolean bLivePriceTickLine=false;
	  /**
	   * Indexed as [plane][period 0-4][level slot 0-24]; only plane 0 is read and written here.
	   */
	  float fSW[][][]=new float[2][5][25];
static String[] InfoFXName={"R6","RM6","R5","RM5","R4","RM4","R3","RM3","R2","RM2","R1","RM1","Pivot","SM1","S1","SM2","S2","SM3","S3","SM4","S4","SM5","S5","SM6","S6"};
/**
 * Colour indexes into the panel crlist, one for each entry of InfoFXName.
 */
static int[] InfoFXCR={4,0,4,0,4,0,4,0,4,0,4,0,1,0,5,0,5,0,5,0,5,0,5,0,5};
static Font fSR=new Font("SansSerif",Font.PLAIN,12);
	  float fMin,fMax;
	  /**
	   * Returns the first value above -9999 given by any RefLine in m_vecLines, or -9999 when none
	   * gives one.
	   */
	  float getLineValue(String sName,int index){for(int i=0;i<m_vecLines.flset.size();i++){if(m_vecLines.flset.elementAt(i) instanceof RefLine){RefLine rl=(RefLine)m_vecLines.flset.elementAt(i);float f=rl.getValue(sName,index);if(f>-9999)return f;}}return -9999;}
	  /**
	   * An unknown label falls back to 0, the Daily 17:00 period.
	   */
	  static int getSRTimeIndex(String s){for(int i=0;i<sTimes.length;i++)if(sTimes[i].equalsIgnoreCase(s))return i;return 0;}
	  /**
	   * Looks up the Cap list when Global.bCap is set and the normal list otherwise; returns -1
	   * when the label is not found.
	   */
	  static int getSRIndex(String s){String[] sl=sNormal;if(Global.bCap)sl=sCapSN;for(int i=0;i<sl.length;i++)if(sl[i].equalsIgnoreCase(s))return i;return -1;}
	  void removeTexts(){m_rns.deleteAllNotes();}
	  /**
	   * Adds a special line spanning the chart region's width at the y that m_vecLines gives for
	   * iType.
	   */
	  RefLine addLastHL(int iType) {int iY= m_vecLines.getSpecialValue(iType);return m_vecLines.addSpecial(iType,new Rectangle(m_chartRgn.m_xmin, iY, m_chartRgn.m_xmax, iY));}
}
