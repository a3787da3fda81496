/*
 * Holds one trade alert (symbol, price, time, type, message, lots, and optional stop and limit)
 * and draws it on a chart. The type constants 0 to 4 index the static image and label arrays.
 * toString and the String constructor give a pipe-separated text form. Each draw call stores a hit
 * rectangle that inRect tests, and the static getValid methods accept or reject pairs of alert
 * types using fixed tables.
 */
package com.welroria;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.StringTokenizer;

public class AlertInfo
{
	public static final int NOBUYSELL=0;
	public static final int BUYENTRY=1;
	public static final int SELLENTRY=2;
	public static final int BUYEXIT=3;
	public static final int SELLEXIT=4;
	
	
	public String m_sName;
	/**
	 * Takes Global.lotbase as it stands when the object is created.
	 */
	public int m_lots=Global.lotbase;
	public boolean bVariLots=false;
	public float m_fPrice;
	public String m_sTime;
	/**
	 * One of the type constants 0 to 4; the draw methods ignore any other value.
	 */
	int m_iAlertType=0;
	String m_sMess="Default";
	int m_iID=0;
	boolean bServerAlert=false;
	float m_fStop=0.0f;
	float m_fLimit=0.0f;
	int m_cdsPos=-1;
	/**
	 * Stays null until a draw method runs; holds left and top in x and y, and right and bottom
	 * edges in width and height.
	 */
	Rectangle rc=null;
	
	ChartTickInfo m_cti;
	/**
	 * Indexed by alert type and filled once by loadAlertImages in the static initializer.
	 */
	static Image gAlertImages[] = new Image[5];
	static Image gPointImages[] = new Image[5];
	//all the alert icons
	static String[] sAlertImages = {"alertarrow.gif","uparrow.gif","downarrow.gif","WTDS.gif","WTUS.gif"};
	static String[] sPointImages = {"WL.gif","BR.gif","SP.gif","WL.gif","WL.gif"};
	static String[] sAlerts={"No Buy/Sell","Buy Entry","Sell Entry","Long Exit","Short Exit"};
	/**
	 * Shared by every instance; each draw overwrites them with the current image's size when
	 * MainFrame.gFrame is set.
	 */
	static int w = 0;
	static int h = 0;
	/**
	 * Ordered (first, second) pairs that the two-argument getValid accepts, e.g. {1,2} or {3,1}.
	 */
	static int[][] aMatrix={{0,1},{0,2},{1,2},{1,3},{2,1},{2,4},{3,1},{3,2},{4,1},{4,2}};
	/**
	 * Pairs that the three-argument getValid rejects when blot is true.
	 */
	static int[][] bMatrix={{0,3},{0,4},{1,4},{2,3},{3,4},{4,3}};
	/**
	 * Shared colour set by drawCustAlert and read by the static draw helpers, so it must be set
	 * before they are called.
	 */
	static Color alertColor;

	static {
		loadAlertImages();
	}
	
	/**
	 * With blot false this defers to the two-argument form; otherwise every pair passes except
	 * those in bMatrix, e.g. (1,4) fails and (1,2) passes.
	 */
	static boolean getValid(int first,int second,boolean blot) {
		if(!blot) return getValid(first,second);
		for(int i=0;i<bMatrix.length;i++) {
			if(bMatrix[i][0]==first&&bMatrix[i][1]==second)
				return false;
		}
		return true;
	}
	/**
	 * A -1 on either side always passes; otherwise the pair must appear in aMatrix, so (1,3)
	 * passes and (3,3) fails.
	 */
	static boolean getValid(int first,int second) {
		if(first==-1||second==-1) return true;
		for(int i=0;i<aMatrix.length;i++) {
			if(aMatrix[i][0]==first&&aMatrix[i][1]==second)
				return true;
		}
		return false;
	}
	static void loadAlertImages() {
		for (int i=0;i<sAlertImages.length;i++) {
			gAlertImages[i]=AboutFrame.getImage(sAlertImages[i]);
			gPointImages[i]=AboutFrame.getImage(sPointImages[i]);
		}
	}
	public AlertInfo(String sName, float f, String time, int iAlertType, String sMess)
	{
		m_sName=sName;
		m_fPrice=f;
		m_sTime=time;
		m_iAlertType=iAlertType;
		if (sMess!=null) m_sMess=sMess;
		m_iID=Global.getTicketID(iAlertType);

	}
	public void remove() {
		// Detaches from the owning tick info's alert list; does nothing while m_cti is null.
		if(m_cti!=null) m_cti.m_vAlerts.removeElement((Object)this);
	}
	public AlertInfo(String sName, int ilots,float f, String time, int iAlertType, String sMess)
	{
		m_sName=sName;
		m_lots=ilots;
		m_fPrice=f;
		m_sTime=time;
		m_iAlertType=iAlertType;
		if (sMess!=null) m_sMess=sMess;
		m_iID=Global.getTicketID(iAlertType);

	}
	public AlertInfo(int tickno,String sName, int ilots,float f, String time, int iAlertType, String sMess)
	{
		m_sName=sName;
		m_lots=ilots;
		m_fPrice=f;
		m_sTime=time;
		m_iAlertType=iAlertType;
		if (sMess!=null) m_sMess=sMess;
		// Keeps the given ticket number instead of drawing one from Global.getTicketID.
		m_iID=tickno;
	}
	public AlertInfo(String sName, int ilots,float f, String time, int iAlertType, String sMess,float stop,float limit,int cdsp)
	{
		m_sName=sName;
		m_lots=ilots;
		m_fPrice=f;
		m_sTime=time;
		m_iAlertType=iAlertType;
		if (sMess!=null) m_sMess=sMess;
		m_fStop=stop;
		m_fLimit=limit;
		m_cdsPos=cdsp;
		m_iID=Global.getTicketID(iAlertType);
	}
	/**
	 * Produces name|price|time|NONE|type|encoded message|lots; the stop, limit and series position
	 * are not written.
	 */
	public String toString() {
		String s=m_sName+"|";
		s+=m_fPrice+"|"+m_sTime;
		
		s+="|NONE";
		s+="|"+m_iAlertType;
		s+="|"+Global.fullenCode(m_sMess);
		
		s+="|"+m_lots;
		return s;
	}
	/**
	 * Reads fields in the order toString writes them, and missing trailing fields keep their
	 * defaults. StringTokenizer merges adjacent '|' separators, so an empty field shifts the
	 * fields after it.
	 */
	public AlertInfo(String s) {
		StringTokenizer st=new StringTokenizer(s,"|");
		if (st.hasMoreTokens()) m_sName=st.nextToken();
		if (st.hasMoreTokens()) m_fPrice=Float.valueOf(st.nextToken()).floatValue();
		if (st.hasMoreTokens()) m_sTime=st.nextToken();
		if (st.hasMoreTokens()) {
			String t=st.nextToken();
			// Accepts an older direction token; NONE matches neither, and any fifth token
			// overrides the type set here.
			if (t.equalsIgnoreCase("DOWN")) m_iAlertType=SELLENTRY;
			if (t.equalsIgnoreCase("UP")) m_iAlertType=BUYENTRY;
		}
		if (st.hasMoreTokens()) m_iAlertType=Global.getInt(st.nextToken());
		if (st.hasMoreTokens()) m_sMess=Global.deCode(st.nextToken()); else m_sMess="Default";
		
		if (st.hasMoreTokens()) m_lots=Global.getInt(st.nextToken());
	}

	/**
	 * x is the bar centre, y anchors the icon and z is the price row. Buy-side types sit 5 px
	 * below y, sell-side ones h+5 above, e.g. with h 12 and y 100 a sell icon is drawn at 83.
	 */
	public void drawAlert(Graphics g, int x, int y, int z)
	{
		Image im=null;
		int  x1 = x;
		if (m_iAlertType>=0&&m_iAlertType<=4) im = gAlertImages[m_iAlertType];
		if (im!=null)
		{
			if (MainFrame.gFrame!=null)
			{
				w = im.getWidth(MainFrame.gFrame);
				h = im.getHeight(MainFrame.gFrame);
			}

			if (m_iAlertType==BUYENTRY||m_iAlertType==SELLEXIT||m_iAlertType==NOBUYSELL) y+=5;
			if (m_iAlertType==SELLENTRY||m_iAlertType==BUYEXIT) y-=h+5;
			x-=w/2;
			g.drawImage(im, x, y, MainFrame.gFrame);

			// Exit types put the point mark 4 px right of x, other types 4 px left.
			if (m_iAlertType>2) x1 +=4;
			else x1 -= 4;
			g.drawImage( gPointImages[m_iAlertType], x1,z-3, MainFrame.gFrame);
			rc=new Rectangle(x, y, x+w, y+h);
		}


	}
	/**
	 * Places the alert like drawAlert but draws vector arrows in a colour from cp.crlist.
	 * NOBUYSELL has no case in the switch, so it reuses whatever alertColor already holds.
	 */
	public void drawCustAlert(Graphics g, int x, int y, int z,ChartPanel cp)
	{
		Image im=null;
		int  x1 = x;
		if (m_iAlertType>=0&&m_iAlertType<=4) im = gAlertImages[m_iAlertType];
		if (im!=null)
		{
			if (MainFrame.gFrame!=null)
			{
				w = im.getWidth(MainFrame.gFrame);
				h = im.getHeight(MainFrame.gFrame);
			}
			boolean bBuy=false;
			boolean bSell=false;
			if (m_iAlertType==BUYENTRY||m_iAlertType==SELLEXIT||m_iAlertType==NOBUYSELL) {
				y+=5;
				bBuy=true;
			}
			if (m_iAlertType==SELLENTRY||m_iAlertType==BUYEXIT) {
				y-=h+5;
				bSell=true;
			}
			x-=w/2;
			switch(m_iAlertType) {
			case BUYENTRY:alertColor=cp.crlist[Global.iBuyEntryColor];break;
			case SELLENTRY:alertColor=cp.crlist[Global.iSellEntryColor];break;
			case BUYEXIT:alertColor=cp.crlist[Global.iBuyExitColor];break;
			case SELLEXIT:alertColor=cp.crlist[Global.iSellExitColor];break;
			}
			if(bBuy) {
				if(m_iAlertType>2) x-=2;
				// Source and tip coincide, so atan2(0,0) gives 0 and the head points up. With
				// stroke 1 the length is 8, giving base corners at (tip x±3, tip y+7).
				drawBuyArrow( g, x+5, y, x+5, y, 1, m_iAlertType);
			}
			if(bSell) {
				if(m_iAlertType>2) x-=2;
				// The source lies 15 px above the tip, so the angle is pi and the head points
				// down; drawSellArrow shifts it 10 px lower.
				drawSellArrow( g, x+5, y-15, x+5, y, 1, m_iAlertType);
			}
			if (m_iAlertType>2) x1 +=4;
			else x1 -= 4;
			drawAlertPoint( g,  x1, z-3, m_iAlertType);
			rc=new Rectangle(x, y, x+w, y+h);
		}
	}
	/**
	 * Bounds are inclusive, and this returns false until a draw method has set rc.
	 */
	public boolean inRect(int x, int y) {
		if (rc==null) return false;
		if (x>=rc.x&&x<=rc.width&&y>=rc.y&&y<=rc.height) return true;
		return false;
	}
	/**
	 * NOBUYSELL and unknown types get no label, so the text starts with " at ".
	 */
	public String getAString()
	{
		String s="";
		
		switch(m_iAlertType)
		{
			case BUYENTRY:s="Buy Entry";break;
			case SELLENTRY:s="Sell Entry";break;
			case BUYEXIT:s="Buy Exit";break;
			case SELLEXIT:s="Sell Exit";break;
		}
		s+=" at "+m_fPrice;
		s+=" on "+m_sTime;
		return s;
	}
	/**
	* This method draws an arrowhead at (x2,y2) pointing away from (x1,y1),
	* plus an entry or exit mark near (x1,y1); the stroke
	* parameter can be used to control the size of the arrowhead.
	* @param g Graphic context from a component
	* @param x1 x-coord of arrow source in pixels
	* @param y1 y-coord of arrow source in pixels
	* @param x2 x-coord of arrow destination in pixels
	* @param y2 y-coord of arrow destination in pixels
	* @param stroke -The thickness of the stroke for the arrowhead
	* @param alertType alert type; below 3 draws an oval, otherwise a bar
	*/

	public static void drawBuyArrow(Graphics g, int x1, int y1, int x2, int y2,
	 float stroke, int alertType) {

  Graphics2D g2d = (Graphics2D) g;
 	// The angle is measured from the y axis, which is why xCor uses sine and yCor uses cosine.
 	double aDir=Math.atan2(x1-x2,y1-y2);

  g2d.setColor(alertColor);
  g2d.setStroke(new BasicStroke(1f));
  Polygon tmpPoly = new Polygon();
  // With stroke 1 this is 6+2 = 8 px.
  int arrowLen=6+(int)(stroke*2);
  tmpPoly.addPoint(x2,y2);
  tmpPoly.addPoint(x2+xCor(arrowLen,aDir+.5),y2+yCor(arrowLen,aDir+.5));
  tmpPoly.addPoint(x2+xCor(arrowLen,aDir-.5),y2+yCor(arrowLen,aDir-.5));
  tmpPoly.addPoint(x2,y2);
  g2d.drawPolygon(tmpPoly);
  g2d.fillPolygon(tmpPoly);
  g2d.fillRect (x2+xCor(arrowLen,aDir-.5)+2, y2+yCor(arrowLen,aDir+.5), 3, 5);

  if(alertType<3){
   g2d.drawOval(x1-5,y1-2,10,16);
  }else{
   g2d.fillRect (x1-2, y1+12, 5, 3);
  }

  tmpPoly = null;

 }
 private static int yCor(int len, double dir){
  return (int) (len * Math.cos(dir));
 }

 private static int xCor(int len, double dir){
  return (int) (len * Math.sin(dir));
 }  
  /**
   * Same as drawBuyArrow, but the head and its bar are drawn 10 px lower.
   */
  public static void drawSellArrow(Graphics g, int x1, int y1, int x2, int y2,
	 float stroke, int alertType) {

  Graphics2D g2d = (Graphics2D) g;
 	double aDir=Math.atan2(x1-x2,y1-y2);

  g2d.setColor(alertColor);
  g2d.setStroke(new BasicStroke(1f));
  Polygon tmpPoly = new Polygon();
  int arrowLen=6+(int)(stroke*2);
  tmpPoly.addPoint(x2,y2+10);
  tmpPoly.addPoint(x2+xCor(arrowLen,aDir+.5),y2+yCor(arrowLen,aDir+.5)+10);
  tmpPoly.addPoint(x2+xCor(arrowLen,aDir-.5),y2+yCor(arrowLen,aDir-.5)+10);
  tmpPoly.addPoint(x2,y2+10);
  g2d.drawPolygon(tmpPoly);
  g2d.fillPolygon(tmpPoly);
  g2d.fillRect (x2-xCor(arrowLen,aDir-.5)+2, y2+yCor(arrowLen,aDir+.5)+6, 3, 5);

  if(alertType<3){
   g2d.drawOval(x1-5,y1-3,10,16);
  }else{
   g2d.fillRect (x1-2, y1-4, 5, 3);
  }

  tmpPoly = null;

 }
  /**
   * Draws a three-point filled mark in alertColor; types below 3 use the first shape, exit types
   * the second.
   */
  public static void drawAlertPoint(Graphics g, int x, int y,int alertType) {
		Graphics2D g2d = (Graphics2D) g;
		g2d.setColor(alertColor);
		int xp1[]={x,x,x+3};
		int yp1[]={y,y+3,y+2};
		int xp2[]={x-2,x+1,x+1};
		int yp2[]={y+2,y+3,y-1};
		Polygon pAlertPoint;
		if(alertType<3) pAlertPoint = new Polygon(xp1,yp1,xp1.length);
		else pAlertPoint = new Polygon(xp2,yp2,xp2.length);
		g2d.fillPolygon(pAlertPoint);
		pAlertPoint = null;

	}

}
