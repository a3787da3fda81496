/*
 * Draws a chart overlay of touching upper semicircles along a baseline 10 pixels above the bottom
 * of the chart region, each spanning iD data points and repeated from iStart across the visible
 * data range. Position is kept in data indices, and setReal also stores the start's time string
 * and the diameter. setRC, run from draw while not being dragged, uses that time to re-derive the
 * start index after the data shifts. The old string format holds pixel values, which convert2Real
 * turns into indices with getXIndex mapping pixels to indices. onComponent records where an arc
 * was grabbed in iSelect, iDiff and iDiff2, and moveto uses these to move or resize the circles.
 */
package com.welroria;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.util.StringTokenizer;
import java.util.Vector;

public class RefCircle extends RefComponent {
   /**
    * iStart is the data index of one arc's left end and iD the diameter in data points; for
    * strings without the N marker both hold pixel values until converted.
    */
   int iStart=0,iD=10,iH=10;
   int iSelect=0;
   String sStart;
   /**
    * sD keeps the diameter given to setReal; iNew is 0 while iStart and iD still hold pixel values
    * from the old format.
    */
   int    sD,
   		  iNew=1;    
   /**
    * Pixel distances from the grab point to the right and left end of the grabbed arc, set by
    * onComponent and read by moveto.
    */
   int iDiff=0,iDiff2=0;
  
   /**
    * Serializes type, chart index, start, diameter, height and colour index separated by bars,
    * ending with N so a reread string is taken as index-based.
    */
   public String toString(int i) { //return complete configuration
	  String s=""; 
	  s += iType;
	  s += "|"+m_iChart+"|"+iStart+ "|" + iD + "|" +iH + "|" + iCR+"|N";
      return s;
   }   
   public String toString(int i,int ymove,float pbase) { //return complete configuration
	  String s=""; 
	  s += iType;
	  s += "|"+m_iChart+"|"+iStart+ "|" + iD + "|" +iH + "|" + iCR+"|N";
      return s;
   }
 
   /**
    * create a circle from String
    * @param chart
    * @param s
    */
   public RefCircle(ChartChannel chart,String s) {
	   m_chart = chart;
	   iType = CIRCLE;
	   // Fields are read in order and each is optional; a missing one keeps its default.
	   StringTokenizer st = new StringTokenizer(s, "|");
	   if (st.hasMoreTokens()) {
		       m_iChart = Global.getInt(st.nextToken());
		   }
	   if (st.hasMoreTokens()) iStart = Global.getInt(st.nextToken());
	   if (st.hasMoreTokens()) iD = Global.getInt(st.nextToken());
	   if (st.hasMoreTokens()) iH = Global.getInt(st.nextToken());	   
	   if (st.hasMoreTokens()) iCR = Global.getInt(st.nextToken());
       iNew = 0;
	   if (st.hasMoreTokens()) 
		   if (st.nextToken().equalsIgnoreCase("N"))
			   iNew=1;
	   // Without the trailing N the stored start and diameter are pixel values; the start is
	   // pushed to non-negative by adding the diameter, then converted to indices. If conversion
	   // fails iNew stays 0 and draw retries it.
	   if (iNew == 0) { // old format
	      while (iStart < 0) iStart += iD;
		  Point p= convert2Real(iStart,iD);
		  if (p != null) {
			  iStart = p.x;
			  iD = p.y;
			  iNew = 1;
		  }
	   }
	   if (iNew != 0 && iStart >= 0 && iD > 0) 
		   setReal(iStart,iD);
	
       }
   /**
    * Sets iStart to s, and only when s lies inside the point data and has a time records that time
    * in sStart and r in both iD and sD; otherwise iD keeps its old value.
    */
   public void setReal(int s, int r) {
	   try {
	   	if (iNew == 0) {  // need refresh
   	       Point p= convert2Real(iStart,iD);
   		   if (p != null) {
   			  iStart = p.x;
   			  iD = p.y;
   			  iNew = 1;
   		   }
   		}
    	if (iNew == 0) return;
    	iStart = s;
    	if (s<0 || getPointData() == null || s >= getPointData().size()) return;
    	sStart = getTimeFromIndex(s);
    	if (sStart == null) return;

        iD = r;
        sD = r;
	   	}
	   catch(Exception e) {e.printStackTrace();}

   }
   public void setRC() {
	   	 try {
	   	 if (iNew == 0) {  // need refresh
   	         Point p= convert2Real(iStart,iD);
   		     if (p != null) {
   			     iStart = p.x;
   			     iD = p.y;
   			     iNew = 1;
   		     }
   		 }
   		 if (iNew == 0) return;
	   	 
	   	 // With no stored anchor this falls back to setReal on the current values.
	   	 if (sD <= 0 || sStart == null) {
	   		 setReal(iStart,iD);
	   		 return;
	   	 }
	   	 if (sD < 0) return;
	   	 iD = sD;
	   	 iH = iD;
	  	 // Finds the anchor's index in the current data and shifts it by whole diameters to the
	  	 // first index at or after the visible start. Example: anchor 37, diameter 10, visible
	  	 // start 15 steps 27, 17, 7, then back up to 17.
	  	 int is = getIndexFromTime(sStart);
	  	 if (is<0) return;
	  	    int iSS=getStart();
	  	   	while (is>iSS) is -= iD;
	  	   	while (is<iSS) is += iD;
		   	iStart=is;
	   	 	}
	   	 catch(Exception e) { e.printStackTrace();}

   }
   /**
   * 
   * @param chart 
   * @param s      Start index
   * @param r      radius
   * @param h      height
   */
   public RefCircle(ChartChannel chart,int s,int r, int h) {
	   m_chart = chart;
	   iStart = s;
	   // Radius and height are doubled because iD and iH hold full sizes.
	   iD=r*2;
	   iH=h*2;
	   setReal(iStart,iD);
	   iType = CIRCLE;
   }




 /*
 * Convert real iStart and iD (diameter) to chart coordinates
 * return Point (x,d)
 */
 Point convert2Chart(int s,int d) {
	   Vector v= getPointData();
	   if (s < 0 ||s >= v.size() || s+d>=v.size()) return null;
	   Point p1=(Point) v.elementAt(s);
	   Point p2=(Point) v.elementAt(s+d);
	   return new Point(p1.x,p2.x-p1.x);
   }
 /**
  * Returns -9999 as a marker for an index outside the point data; callers then derive the start
  * from the end.
  */
 int convert2Chart(int s) {
	   Vector v= getPointData();
	   if (s < 0 ||s >= v.size()) return -9999;
	   Point p1=(Point) v.elementAt(s);
	   return p1.x;
   }
   
   /**
   * return this component if x,y is on one of the circle arcs
   * @param x
   * @param y
   * @return
   */
   public RefComponent onComponent(int x,int y) {
	   if (iD <= 0) return null;
	   int yy = m_chart.m_chartRgn.m_ymax - 10;
	   m_chart.getChartRange();
	   Point p=convert2Chart(iStart,iD);
	   if (p == null) return null;
	   int iSize = getPointData().size();
	   // Walks the arcs one diameter apart from one before iStart to the visible end; arcs past
	   // the data take the pixel width of the iStart arc. A point hits when its distance from the
	   // arc centre on the baseline is within 5 pixels of the radius.
	   for (int i=iStart-iD;i<getEnd();i+=iD) {
		   int iS = convert2Chart(i);
		   int iE;
		   if (i+iD < iSize)
		     iE= convert2Chart(i+iD);
		   else 
		     iE=iS+p.y;
		   if (iS == -9999) iS = iE-p.y;
		   
		   if (Math.abs(length(x,y,iS+(iE-iS)/2,yy)-(iE-iS)/2) < 5) {
   		     iSelect = iS;
   		     iDiff = iE - x;
   		     iDiff2 = x - iS;
			 return this;
		   }
	   }
	   return null;

   
   }
   /**
    * Maps a pixel x to a data index: half the spacing of the first two points is the snap width,
    * and the scan over the visible range stops at the first point whose left half-boundary lies
    * right of x. Example: points at 100, 110, 120 and x=112 stop at index 2 and return 1.
    */
   int getXIndex(int x) {
	   		Vector v = getPointData();
	   		DataRange dr = m_chart.getDataRange();
       	    if (v == null || v.size() < 2 || dr == null) 
       	    	return -1;
       		int iStart = dr.getStart();
       		int iEnd = dr.getEnd();
       	    Point p1 = (Point)   v.elementAt(0);
       	    Point p2 = (Point)   v.elementAt(1);
       	    int xi = (p2.x - p1.x) / 2;
       	    int i=0;
       		for (i = iStart;i <= iEnd && i <= v.size()-1; i++) {
       		  Point p = (Point) v.elementAt(i);
              if ( x < p.x - xi) break;
       		}
       		if (i == 0) return 0;
       		return i-1;

   }
/**
 * convert xChart and cW to represented iStart and iD
 * @param x
 * @param y
 * @return  return Point x=iStart,y=iD
 */
Point convert2Real(int x,int y) {
	
	 // Converts pixel start x and pixel width y to an index start and diameter, then aligns the
	 // start to the visible data start as setRC does; null when the end index isn't past the
	 // start.
	 int iS=getXIndex(x);
	 int iE=getXIndex(x+y);
	 if (iE<0 || iS < 0 || iE <= iS) return null;
    int iSS,
    iST=getStart();
    int iDD = iE-iS;
    if (iDD <= 0) return null;
    iSS= iS;
	while (iSS>iST) iSS -= iDD;
   	while (iSS<iST) iSS += iDD;
   	return new Point(iSS,iDD);
}
 public void moveto(Graphics g,int x, int y, int prevx,int prevy) {
	  // diff,iS,iE is converted value for the chart
	  if (x < 0) return;
	  Point p2;
	  // A grab within 3 pixels of the right end resizes with the left end fixed at iSelect; any
	  // other grab moves the arcs keeping their pixel width iDiff2+iDiff.
	  if (iDiff < 3)
	        p2 = convert2Real(iSelect,x+iDiff-iSelect);
	  else p2 = convert2Real(x-iDiff2,iDiff2+iDiff);
      if (p2!= null && p2.x>=0 && p2.y>0) setReal(p2.x,p2.y);
   }
   /**
    * Snaps a pixel x to the data point lying within half the point spacing, used for arc ends
    * beyond the data; x is returned unchanged when none matches.
    */
   int Round(int x) {
	   Vector v= getPointData();
	   if (v==null) return x;
       Point p1 = (Point)   v.elementAt(0);
       Point p2 = (Point)   v.elementAt(1);
       int d = (p2.x - p1.x) / 2;
       for(int i=0;i < v.size();i++) {
   		  Point p = (Point) v.elementAt(i);
          if ( x >= p.x - d && x <= p.x+d) return p.x;
	   }
   	   return x;
   }
int getStart() {
	DataRange dr=m_chart.getDataRange();
	return dr.getStart();
};
int getEnd() {
	DataRange dr=m_chart.getDataRange();
	return dr.getEnd();
};

   
public void draw(Graphics g) {
		 if (iNew == 0) {  // need refresh
	         Point p= convert2Real(iStart,iD);
		     if (p != null) {
			     iStart = p.x;
			     iD = p.y;
			     iNew = 1;
		     }
		 }
		 if (iNew == 0) return;

	     // Re-anchoring is skipped during a drag so setRC doesn't overwrite the position moveto
	     // sets.
	     if (!bMoving) setRC();
        // Set CR
       
        int By = m_chart.m_chartRgn.m_ymax - 10;
	    int iSize = getPointData().size();
        Color cr = m_chart.getCP().crlist[iCR];
	    g.setColor(cr);
        ScreenRange sr = m_chart.getChartRange();
          int iR=0;
            int iS=0;
            int iE=0;
            m_chart.getDataRange();
    	    Point pp= convert2Chart(iStart,iD);
    	    // If the iStart arc can't be measured, the width of the arc at index 0 is used for
    	    // extrapolated ends.
    	    if (pp== null) pp= convert2Chart(0,iD);
    	    if (pp == null || iD <= 0) return;
            for(int iPos = iStart - iD;iPos < getEnd();iPos += iD) {
            	int i= convert2Chart(iPos);
            	int iArc = -180,iArcStart=180;
            	iS=i;
            	if (iPos+iD<iSize) 
            	      iE= convert2Chart(iPos+iD);
            	else iE=Round(i+pp.y);
                if (i == -9999) {iS=i=iE-pp.y;}
            	iR = iE-iS;
            	int y = By - iR/2;
                   // clip the arc at the right edge of the chart
                   if (iE > sr.m_xmax)  {
                	   int ix = sr.m_xmax - i - iR/2;
                	   int ax = Math.abs(ix);
                	   int ideg=(int)(Math.acos((double)ax/iR*2)/Math.PI*180);
                	   if (ix > 0)
                	       iArc += ideg;
                	   else iArc = -ideg;
                	   
                             g.drawArc(iS,y,iR,iR,iArcStart,iArc);
                   }
                   // clip the arc at the left edge of the chart
                   else if(iS < sr.m_xmin)  {
                	   int ix = i+iR/2-sr.m_xmin;
                	   int ax = Math.abs(ix);
                	   int ideg=(int)(Math.acos((double)ax/iR*2)/Math.PI*180);
                	   if (ix > 0)
                	       iArcStart -= ideg;
                	   else iArcStart = ideg;
                	   iArc = -iArcStart;
                	   g.drawArc(iS,y,iR,iR,iArcStart,iArc);
                   }
                   else {
                       // Unclipped arcs sweep clockwise from 180 to 0 degrees, giving the upper
                       // half with the centre on the baseline.
                       g.drawArc(iS,y,iR,iR,180,-180);
                   }
         };
         
}
/**
 * Menu text showing the start index and diameter.
 */
public String getMnuString() {
	return "Start: "+iStart+"  Diameter: "+iD;
}
}
