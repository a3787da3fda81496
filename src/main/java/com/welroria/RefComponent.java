/*
 * Base type for chart overlays, holding the owning chart, the chart index, colour index,
 * thickness, style and a type code from the constants below. Its helpers translate between pixel
 * coordinates, data indices, time strings and prices through the chart's point data, raw data and
 * Global, while subclasses implement hit testing, dragging, drawing, menu text and serialization.
 */
package com.welroria;

import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

abstract class RefComponent {
	ChartChannel  m_chart;
	static final int LINE=0;
	static final int CIRCLE=1;
	static final int TEXT=2;
	static final int MLINE=3;
	int iType=LINE;    // component type
	int iOnType=-1;
    int m_iChart=0;
	int iThick=1;
	int iCR=2;
	int iStyle=0;
	String sName=null;
	boolean bMoving=false;  
	public int getChart() {return m_iChart;}
	public void setChart(int i) {m_iChart = i;}
	public void setCR(int i) {iCR=i;}
	public int getCR() {return iCR;}
	public void setThick(int t) {iThick = t;}
    public int getThick() {return iThick;}
	public void setStyle(int t) {iStyle = t;}
    public int getStyle() {return iStyle;}
    /**
     * Euclidean distance between two pixel points, used by hit tests.
     */
    static double length(int x1,int y1,int x2, int y2) {
		   return Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2));
    }
    public Vector getChartData() {
    	if (m_chart == null) return null;
    	return m_chart.m_rawData;
  }
    /**
     * Pixel positions of the data points, matched by index to the raw data; null when there is no
     * chart.
     */
    public Vector getPointData() {
    	if (m_chart == null) return null;
    	return m_chart.getPoint();
  }
    /**
     * Pixel y to price, following the chart's log-scale setting.
     */
    public float f_getY(int y) {
  	   return Global.getFYValue(m_chart.m_chartRgn,m_chart.m_dataRange,y,m_chart.getCP().bLogScale);
    }
    public String f_getX(int x) {
    	int index = Global.getXIndex(m_chart.m_chartRgn,m_chart.m_dataRange,x);
    	if (m_chart.m_rawData != null && index >= 0 && index < m_chart.m_rawData.size())
    	       return Global.getTime(m_chart.m_rawData.elementAt(index));
    	return null;
  }
    public String getTimeFromIndex(int index) {
    	if (m_chart.m_rawData != null)
    	     return Global.getTime(m_chart.m_rawData.elementAt(index));
    	return null;
  }
    /**
     * Returns the pixel x of the first raw entry for which Global.later against sTime is
     * non-negative, or of the last entry when none is.
     */
    public int getX(String sTime) {
      int pos = 0;
      int size = getChartData().size();
      for(;pos < size;pos++) {
    	  String s = Global.getTime(m_chart.m_rawData.elementAt(pos));
    	  if (Global.later(s,sTime) >= 0) break;
      }
      if (pos == size) pos = size - 1;
      if (pos == -1) pos = 0;
      return ((Point) getPointData().elementAt(pos)).x;
  }
    public int getIndexFromTime(String sTime) {
	      return Global.getIndexFromTime(getChartData(), sTime);
    }
    protected int getXIndexFromInt(int x) {
  	   return Global.getXIndex(m_chart.m_chartRgn,m_chart.m_dataRange,x);
    }
    /**
     * Same scan as getX but returns the index instead of the pixel x.
     */
    private int getXIndex(String sTime) {
      int pos = 0;
      int size = getChartData().size();
      for(;pos < size;pos++) {
    	  String s = Global.getTime(m_chart.m_rawData.elementAt(pos));
    	  if (Global.later(s,sTime) >= 0) break;
      }
      if (pos == size) pos = size - 1;
      if (pos == -1) pos = 0;
      return pos;
    }
    /**
     * Price to pixel y over the current data range and chart region.
     */
    public int getY(float fprice) {
   	   DataRange dr = m_chart.getDataRange();
   	   ScreenRange sr = m_chart.m_chartRgn;
       return Global.getYValue(sr,dr,fprice,m_chart.getCP().bLogScale);
     }
public abstract RefComponent onComponent(int x,int y);
public abstract String toString(int i);
public abstract String toString(int i,int ymove,float pbase);
public abstract void moveto(Graphics g,int x, int y, int prevx,int prevy);
public abstract void draw(Graphics g);
public abstract String getMnuString();
}
