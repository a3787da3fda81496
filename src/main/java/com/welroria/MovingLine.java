/*
 * Draws a chart line in XOR mode, so drawing it a second time at the same spot erases it and the
 * line can be moved without repainting the chart. Each instance keeps its last drawn endpoints,
 * its colour and the bOnChart flag. moveTo erases the old position before drawing the new one,
 * closeLine erases the line and clears the flag, and drawLine draws only when the flag is clear.
 * moveTo, drawLine, reset and closeLine all draw through drawMovingLine, which draws a dashed
 * semicircle, a dotted line, or a thick line that can be continued in dots to the screen range via
 * tailRC. An optional MovingText shows a value 10 pixels below the first endpoint.
 */
package com.welroria;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

public class MovingLine
{
	public int m_x1;
	public int m_y1;
	public int m_x2;
	public int m_y2;
	/**
	 * Matched by getEqual; stays -1 until a caller assigns it.
	 */
	public float m_fFactor=-1;
	public int m_iType=-1;
   	public boolean m_bDot=false;
	/**
	 * Bounds used by drawMovingLine to extend the line in dots; when null or when its x range is
	 * empty, there is no extension.
	 */
	public ScreenRange m_sr;
	/**
	 * Shared scratch rectangles for tailRC, reused by every instance; each holds two points, (x,y)
	 * and (width,height), not a position and a size.
	 */
	public static Rectangle rc1=new Rectangle();
	public static Rectangle rc2=new Rectangle();

    public MovingText m_mt;
    int iIndex=0;
    
    /**
     * When set, drawMovingLine draws a dashed semicircle instead of a line.
     */
    public boolean bCircle=false;
    int iLineThick=1;
    public void setThick(int t)
    {
    	iLineThick=t;
    }
    public int getThick()
    {
    	return iLineThick;
    }
    public boolean getEqual(float f,int iType)
    {
    	// The factor is compared with a 1e-8 tolerance rather than ==, and the type must match
    	// exactly.
    	if(Math.abs(m_fFactor-f)<.00000001&&iType==m_iType) return true;
    	return false;
    }
    
	/**
	 * True while the line's pixels are XORed onto the surface; one more XOR draw at the stored
	 * position removes them.
	 */
	public boolean bOnChart=false;
	private Color m_xorCR = Color.white;
	public Color m_cr;
	public void setXOR(Color cr)
	{
		m_xorCR=cr;
	}
	
    public MovingLine(int x1, int y1, int x2, int y2, Color cr)
    {
      m_x1=x1;m_y1=y1;m_x2=x2;m_y2=y2;m_cr=cr;
    }

    /**
     * Any coordinate of -1 keeps the stored value, a null cr keeps the current colour, and f of 0
     * leaves the value label untouched.
     */
    public void moveTo(Graphics g, int x1,int y1,int x2,int y2,Color cr,Color xor,float f ) 
    {
      if(g==null) return;
      setXOR(xor);

      g.setXORMode (m_xorCR);
      if(y1==-1) y1=m_y1;
      if(y2==-1) y2=m_y2;
      if(x1==-1) x1=m_x1;
      if(x2==-1) x2=m_x2;

      // Erase first with the old colour and old endpoints, since an XOR draw only undoes an
      // earlier one when both match.
      if (bOnChart)
      {
           g.setColor (m_cr);
		   drawMovingLine(g);
      }
      if (cr != null) m_cr = cr;
      // Runs after the new colour is taken, so black against a black XOR colour becomes white
      // instead of drawing nothing, because equal colour and XOR colour cancel.
      changeCR();
      g.setColor (m_cr);
      m_x1=x1;m_y1=y1;m_x2=x2;m_y2=y2;
	  drawMovingLine(g);
	  if(f!=0)
	  {
	  	// Label precision: f=3.14159 asks Global.Round for 4 places, f=12.3456 for 2.
	  	int iNum=4;
	  	if(f>10) iNum=2;
	    String s=Global.Round(f,iNum);

	    // The text object is created on first use only; later calls move the existing one, which
	    // erases its previous string.
	    if(m_mt==null)
	    	m_mt= new MovingText(s,m_x1,m_y1,m_cr);
             
	    m_mt.moveTo(g, s,x1,y1+10,m_cr, m_xorCR);   	
	  }
      bOnChart = true;

      // Restore normal painting so later drawing on g is not XORed.
      g.setPaintMode ();
    }
    public void drawLine(Graphics g)
    {
	  g.setXORMode (m_xorCR);
      // Skipped when already drawn, because a second XOR draw would erase the line.
      if(!bOnChart)
      {
          changeCR();
          g.setColor (m_cr);
	      drawMovingLine(g);
       
          if(m_mt!=null)
          	m_mt.moveTo(g, m_mt.m_text,m_x1,m_y1+10,m_cr, m_xorCR);   
          
          bOnChart=true;
      }    
      g.setPaintMode ();

    }
    /**
     * Draws once more at the stored position without touching bOnChart, so under XOR it toggles
     * the pixels.
     */
    public void reset (Graphics g)  
    {   
	  if (bOnChart)      
	  {     
		  g.setXORMode (m_xorCR);
		  changeCR();
		  g.setColor (m_cr);
          drawMovingLine(g);
          
          if(m_mt!=null)
           	m_mt.moveTo(g, m_mt.m_text,m_x1,m_y1+10,m_cr, m_xorCR);  
          
          g.setPaintMode ();     
	   }   
	}
    
    /**
     * Same redraw, but the new colour and XOR colour take effect first; the label gets cr and xor
     * directly, not the possibly whitened m_cr.
     */
    public void reset (Graphics g, Color cr, Color xor)  
    {   
	  if (bOnChart)      
	  {     
		  setXOR(xor);
		  g.setXORMode (m_xorCR);

		  m_cr   = cr;
		  changeCR();
		  g.setColor (m_cr);
          drawMovingLine(g);

          if(m_mt!=null)
           	m_mt.moveTo(g, m_mt.m_text,m_x1,m_y1+10,cr, xor);  

		  g.setPaintMode ();     
	   }   
	}

    /**
     * Unlike moveTo, nothing is erased first and nothing is drawn unless the line is already on
     * the chart; the line is drawn at the new endpoints (-1 keeps a coordinate) and the label goes
     * 10 pixels below the first endpoint.
     */
    public void reset (Graphics g, int x1, int y1,int x2,int y2, Color cr, Color xor)  
    {   
	  if (bOnChart)      
	  {     
		  setXOR(xor);

		  g.setXORMode (m_xorCR);
		  if(y1==-1) y1=m_y1;
		  if(y2==-1) y2=m_y2;
		  if(x1==-1) x1=m_x1;
		  if(x2==-1) x2=m_x2;
		  if (cr != null) m_cr = cr;

	      changeCR();

		  g.setColor (m_cr);
		  m_x1=x1;m_y1=y1;m_x2=x2;m_y2=y2;
		  drawMovingLine(g);

		  if(m_mt!=null)        	
			m_mt.reset(g, x1,y1+10,m_cr, xor); 
  
          bOnChart = true; 
          
          g.setPaintMode (); 
	   }   
	}

   /**
    * Erases by drawing again in XOR and clears bOnChart; a line that is not on the chart is left
    * alone.
    */
   public void closeLine(Graphics g)   
   {   
     if(g==null) return;
     g.setXORMode (m_xorCR);
     if (bOnChart)      
     {     
		    changeCR();
		    g.setColor (m_cr);
		    drawMovingLine(g);

		    if(m_mt!=null)
            	m_mt.closeText(g);

		     bOnChart = false; 
      }   
      g.setPaintMode ();   
   }

    public void drawDotLine(Graphics g)
    {
     	drawDotLine(g,m_x1,m_y1,m_x2,m_y2);
    }

     /**
      * Draws 5-pixel dashes every 10 pixels. It steps along y for vertical or steep lines and
      * along x otherwise, always from the larger coordinate toward the smaller. Example: x1=x2,
      * y1=0, y2=30 gives dashes 30-25, 20-15 and 10-5; the loop stops before y falls to y1+1.
      */
     public static void drawDotLine(Graphics g,int x1,int y1,int x2,int y2)
    {
        if(x1==x2)
        {
            if(y1<y2)
                for(int y=y2-5;y>y1+1;y-=10)
                    g.drawLine(x1,y+5,x1,y);
            else
                for(int y=y1-5;y>y2+1;y-=10)
                    g.drawLine(x1,y+5,x1,y);
        }
        else
        {
			// Slope; x1 differs from x2 here, and the code divides by fA only in the branch where
			// its magnitude exceeds 1.
			float fA=(float)(y2-y1)/(x2-x1);
            if(Math.abs(fA)>1)
            {
                if(y1<y2)
                    for(int y=y2-5;y>y1+1;y-=10)
                    {
                        // The dash ends on x come from inverting the slope, truncated toward zero.
                        int x=(int)((y-y1)/fA)+x1;
                        int xx=(int)((y-y1+5)/fA)+x1;
                        g.drawLine(xx,y+5,x,y);
                    }
                else
                    for(int y=y1-5;y>y2+1;y-=10)
                    {
                        int x=(int)((y-y1)/fA)+x1;
                        int xx=(int)((y-y1+5)/fA)+x1;
                        g.drawLine(xx,y+5,x,y);
                    }
            }
            else
            {
                if(x1<x2)
                    for(int x=x2-5;x>x1+1;x-=10)
                    {
                        int y=(int)(fA*(x-x1))+y1;
                        int yy=(int)(fA*(x-x1+5))+y1;
                        g.drawLine(x+5,yy,x,y);
                    }
                else
                    for(int x=x1-5;x>x2+1;x-=10)
                    {
                        int y=(int)(fA*(x-x1))+y1;
                        int yy=(int)(fA*(x-x1+5))+y1;
                        g.drawLine(x+5,yy,x,y);
                    }
            }
        }
    }
    
     /**
      * Draws one segment with a Java2D stroke: style 0 is solid with round caps, 1 is a 5-on 5-off
      * dash, and 2 repeats a 15-5-5-5 dash-dot pattern. Afterwards the stroke is set back to a
      * 1-pixel butt stroke.
      */
     public static void drawThickStyleLine(Graphics g,int x1,int y1,int x2,int y2,int iThick,int iStyle)
     {
         Graphics2D g2=(Graphics2D)g;
 		 GeneralPath path = new GeneralPath();
         BasicStroke stroke=null;
         float miterLimit=0;
         float dashPhase=0;
 		
         Point2D pStart = new Point(x1,y1);
		 Point2D pEnd = new Point(x2,y2);

		 path.moveTo((float)pStart.getX(), (float)pStart.getY());
		 path.lineTo((float)pEnd.getX(), (float)pEnd.getY());

         // A thickness of zero or less draws nothing.
         if(iThick<=0) return;
         
         if(iStyle==0)
 		   stroke = new BasicStroke(iThick, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER);
         if(iStyle==1)
         {
 		   miterLimit = 10f;
		   float dash[] = {5.0f,5.0f,5.0f,5.0f,5.0f,5.0f,5.0f,5.0f,5.0f,5.0f,5.0f,5.0f,5.0f,5.0f,5.0f,5.0f,5.0f, 5.0f};        
               dashPhase = 0;
               stroke = new BasicStroke(iThick, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND,miterLimit, dash, dashPhase);
         }
         if(iStyle==2)
         {
 		   miterLimit = 10f;
		   float dash2[] = {15.0f,5.0f,5.0f,5.0f,15.0f,5.0f,15.0f,5.0f,5.0f,5.0f,15.0f,5.0f,15.0f,5.0f,5.0f,5.0f,15.0f, 5.0f};
               dashPhase = 0;
               stroke = new BasicStroke(iThick, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND,miterLimit, dash2, dashPhase);
         }
		 g2.setStroke(stroke);
		 g2.draw(path);
         stroke = new BasicStroke(1,BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND);
		 g2.setStroke(stroke);
    }

    /**
     * Linear interpolation along the segment stored in rc as (x,y)-(width,height); e.g.
     * rc=(0,0,10,20) and x=5 give 0+20*5/10=10. Integer division truncates, and width must differ
     * from x.
     */
    public static int getY(Rectangle rc, int x)
    {
    	return rc.y+(rc.height-rc.y)*(x-rc.x)/(rc.width-rc.x);
    }
    /**
     * Inverse of getY; height must differ from y.
     */
    public static int getX(Rectangle rc, int y)
    {
    	return rc.x+(rc.width-rc.x)*(y-rc.y)/(rc.height-rc.y);
    }    
    
    public static void tailRC(Rectangle rc,Rectangle src)
    {
    	tailRC(rc,src,true);
    }
    /**
     * Replaces the segment in rc with its continuation from the end point to the edge of src,
     * whose (x,y) and (width,height) are the min and max corners. Vertical and horizontal segments
     * go straight to the matching edge; a single point is left unchanged. With bChangeStart false
     * the start is kept. Example: rc=(0,0,10,10), src=(0,0,100,50): at x=100 the line is at y=100,
     * outside 0..50, so y=50 gives x=50 and rc becomes (10,10,50,50).
     */
    public static void tailRC(Rectangle rc,Rectangle src,boolean bChangeStart)
    {
    	if(rc.x==rc.width)
    	{
    		if(rc.y<rc.height)
    		{
    			rc.x=rc.width;rc.y=rc.height;
    			rc.height=src.height;
    		}
    		else if(rc.y>rc.height)
    		{
    			rc.x=rc.width;rc.y=rc.height;
    			rc.height=src.y;
    		}
    		return;
    	}
    	if(rc.y==rc.height)
    	{
    		if(rc.x<rc.width)
    		{
    			rc.x=rc.width;rc.y=rc.height;
    			rc.width=src.width;
    		}
    		else if(rc.x>rc.width)
    		{
    			rc.x=rc.width;rc.y=rc.height;
    			rc.width=src.x;
    		}
    		return;
    	}
    	// Try the left or right edge first, depending on which way x runs.
    	int x=src.width;
    	if(rc.x>rc.width)
    		x=src.x;
    	int y=getY(rc,x);
    	// Must lie strictly inside the y bounds; a hit exactly on a corner falls through to the
    	// top or bottom edge.
    	if(y>src.y&&y<src.height)
    	{
    		if(bChangeStart)
    		{
    			rc.x=rc.width;rc.y=rc.height;
    		}
    		rc.width=x;rc.height=y;
    		return;	
    	}
    	y=src.height;
    	if(rc.y>rc.height)
    		y=src.y;
    	x=getX(rc,y);
		if(bChangeStart)
		{
			rc.x=rc.width;rc.y=rc.height;
		}
		rc.width=x;rc.height=y;
		return;	
    }
    
    public void drawMovingLine(Graphics g)
    {
    	drawMovingLine(g,m_x1,m_y1,m_x2,m_y2,bCircle,m_bDot,m_sr,iLineThick);
    }
    
    /**
     * In circle mode x2 is the width and height of the arc box and the sign of y2 picks the half.
     * 30 arcs of 3 degrees, with 3-degree gaps, run clockwise from 180 degrees over the upper
     * half, or counterclockwise over the lower half when y2 is negative.
     */
    public static void drawMovingLine(Graphics g,int x1,int y1,int x2,int y2,boolean bC,boolean bDot,ScreenRange sr,int iLT)
    {
        if(bC)
        {
            int iLen=30;
            int iStep=90/iLen;
            if(y2<0)
            	iStep=iStep*-1;
            for(int i=0;i<iLen;i++)
            	g.drawArc(x1,y1,x2,x2,180-iStep*i*2,-iStep);
			return;
        }
		if(!bDot)
		{
			drawThickLine(g,x1,y1,x2,y2,iLT);
			if(Global.bTLExtend)
			{
				// Extension needs a non-empty x range and a line that is neither vertical nor
				// horizontal; the dotted tail starts at the line's end point.
				if(sr!=null&&sr.m_xmin!=sr.m_xmax&&x1!=x2&&y1!=y2)
				{
					rc1.setBounds(x1,y1,x2,y2);
					rc2.setBounds(sr.m_xmin,sr.m_ymin,sr.m_xmax,sr.m_ymax);
					
					tailRC(rc1,rc2);
					drawDotLine(g,rc1.x,rc1.y,rc1.width,rc1.height);
					
				}
			}
		}
		else
			drawDotLine(g,x1,y1,x2,y2);
     }
	 public boolean isBlack(Color cr)
	 {
		// Compares packed ARGB values, so black from any Color instance matches.
		if(cr.getRGB()==Color.black.getRGB()) return true;
		return false;
	 }
	 /**
	  * A black line drawn with a black XOR colour would cancel to nothing, so it is switched to
	  * white; printing also forces white.
	  */
	 public void changeCR()
	 { 
		if(!isBlack(m_cr)) return;
		if(Global.bPrint||isBlack(m_xorCR))
			m_cr=Color.white;
	 }
    
	/**
	 * Widths up to 2 draw a one-pixel line because iW=(iT-1)/2 is 0. Wider lines fill a rectangle
	 * when vertical, and otherwise a quadrilateral widened by iW across the main direction:
	 * vertically for slopes under 1, horizontally otherwise. Example: iT=5 gives iW=2, so a
	 * shallow line fills y1-2..y1+2 at one end and y2-2..y2+2 at the other.
	 */
	public static void drawThickLine(Graphics g,int x1,int y1,int x2,int y2,int iT)
	{
		int iW=(iT-1)/2; 
		if(iW==0)
		{
			g.drawLine(x1,y1,x2,y2);
			return;
		}
		if(x1==x2)
		{
			if(y1>y2)
			{
				int t=y1;
				y1=y2;
				y2=t;
			}
			// The rectangle starts at the smaller y and is iT wide, beginning iW left of the line.
			g.fillRect(x1-iW, y1, iT, y2-y1);
			return;
		}
		int x[]=new int[4];
		int y[]=new int[4];
		float f=(float)(y1-y2)/(x1-x2);
		f=Math.abs(f);
		if(f<1)
		{
			x[1]=x1;x[0]=x1;x[3]=x2;x[2]=x2;
			y[0]=y1-iW;y[1]=y1+iW;y[2]=y2+iW;y[3]=y2-iW;
		}
		else
		{
			y[1]=y1;y[0]=y1;y[3]=y2;y[2]=y2;
			x[0]=x1-iW;x[1]=x1+iW;x[2]=x2+iW;x[3]=x2-iW;
		}
		g.fillPolygon(x,y,4);
		return;
	}
}
