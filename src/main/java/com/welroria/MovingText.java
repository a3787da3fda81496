/*
 * Draws a short string in XOR mode so a second draw at the same place erases it, tracking
 * position, colour and bOnChart the way MovingLine does. Letters use the current font, while
 * space, '.', ':', '/' and the digits are drawn as pixel strokes, with digits as seven-segment
 * figures 10 pixels tall. moveTo erases the old string before drawing the new one, and closeText
 * erases it.
 */
package com.welroria;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class MovingText 
{
  public int m_x;
  public int m_y;
  String m_text;
  private Color m_xorCR = Color.white;
  public Color m_cr;
  public boolean bOnChart=false;
  public static final int CSIZE=5;

   public void setXOR(Color cr)
	{
		m_xorCR=cr;
	}
  public MovingText(String s, int x, int y, Color cr )  
  {    
    m_text=s;
    m_x=x; m_y=y; 
    m_cr = cr;
  }

  /**
   * A coordinate of -1 keeps the stored one and a null cr keeps the colour; the old text is erased
   * with the old colour before the new one is drawn.
   */
  public void moveTo(Graphics g, String s,int x,int y,Color cr,Color xor ) 
  {         

      setXOR(xor);
      g.setXORMode (m_xorCR);
      if(y==-1) y=m_y;
      if(x==-1) x=m_x;

      if (bOnChart)
      {
           g.setColor (m_cr);
           drawString(g,m_text, m_x, m_y);
      }
      
      if (cr != null) m_cr = cr;
      // Black with a black XOR colour would cancel out, so white is used.
      if(m_cr==Color.black&&m_xorCR==Color.black) m_cr=Color.white;
      g.setColor (m_cr);
      drawString(g,s, x, y);
      

      m_x=x;m_y=y;
      m_text=s;

      bOnChart = true;
      g.setPaintMode ();
   }


  public void drawText(Graphics g )  

  {         
      g.setXORMode (m_xorCR);
      if(!bOnChart)
      {
          if(m_cr==Color.black&&m_xorCR==Color.black) m_cr=Color.white;
    	  g.setColor (m_cr);
    	  drawString(g,m_text, m_x, m_y);

          
          bOnChart=true;
      }    
      g.setPaintMode ();

    }

    public void reset (Graphics g)  
    {   
	  if (bOnChart)      
	  {     
		  g.setXORMode (m_xorCR);
   		  if(m_cr==Color.black&&m_xorCR==Color.black) m_cr=Color.white;
		  g.setColor (m_cr);
		  drawString(g,m_text, m_x, m_y);

		  g.setPaintMode ();     
	   }
	}

    public void reset (Graphics g, Color cr, Color xor)  
    {   
	  if (bOnChart)      
	  {     
		  setXOR(xor);
		  g.setXORMode (m_xorCR);

		  m_cr   = cr;
   		  if(m_cr==Color.black&&m_xorCR==Color.black)
   			  m_cr=Color.white;
		  g.setColor (m_cr);
		  drawString(g,m_text, m_x, m_y);


		  g.setPaintMode ();     
	   }   
	}

    /**
     * Acts only while on the chart; it draws the stored text once at the new spot and does not
     * erase the old one.
     */
    public void reset (Graphics g, int x, int y, Color cr, Color xor)  
    {   
	  if (bOnChart)      
	  {     
		  setXOR(xor);

		  g.setXORMode (m_xorCR);
		  if(y==-1) y=m_y;
		  if(x==-1) x=m_x;
		  if (cr != null) m_cr = cr;

   		  if(m_cr.equals(Color.black)&&m_xorCR.equals(Color.black)) m_cr=Color.white;

		  g.setColor (m_cr);
		  drawString(g,m_text, x, y);

		  m_x=x;m_y=y;

          bOnChart = true; 
          
          g.setPaintMode (); 
	   }   
	}


   public void closeText(Graphics g)   
   {   
     if(g==null) return;
     g.setXORMode (m_xorCR);
     if (bOnChart)      
     {     
		    if(m_cr==Color.black&&m_xorCR==Color.black) m_cr=Color.white;
		    g.setColor (m_cr);
		    drawString(g,m_text, m_x, m_y);

            bOnChart = false; 
      }
      g.setPaintMode ();   
   }
   static public  int iFont[]={125, 96, 55, 103, 106, 79, 95, 97, 127, 111};//0-9
   /**
    * Returns the x after the last character; characters with no drawing rule add nothing.
    */
   static int drawString(Graphics g,String s,int x,int y)
   {
	   for(int i=0;i<s.length();i++)
	   {
		   char ch=s.charAt(i);
		   x+=drawChar(g,ch,x,y);
	   }
	   return x;
   }
   /**
    * Returns the advance: the font width for ASCII letters, 5 for space, 3 for '.' and ':', 4 for
    * '/', 8 for a digit and 0 otherwise. Strokes are two pixels wide and rise from the baseline y.
    */
   static int drawChar(Graphics g,char ch,int x,int y)
   {
	   if((ch>='A'&&ch<='Z')||(ch>='a'&&ch<='z'))
	   {
		      String s="";
		      s+=ch;
		      g.drawString (s, x, y);
		      FontMetrics fm = g.getFontMetrics();
		      return fm.charWidth(ch);
	   }
	   else if(ch==32)
	   {
		   return CSIZE;
	   }
	   else if(ch=='.')
	   {
		   g.drawLine(x,y,x,y);
		   g.drawLine(x+1,y,x+1,y);
		   return 3;
	   }
	   else if(ch==':')
	   {
			   g.drawLine(x,y-CSIZE/2,x,y-CSIZE/2);
			   g.drawLine(x+1,y-CSIZE/2,x+1,y-CSIZE/2);
			   g.drawLine(x,y-CSIZE-CSIZE/2,x,y-CSIZE-CSIZE/2);
			   g.drawLine(x+1,y-CSIZE-CSIZE/2,x+1,y-CSIZE-CSIZE/2);
			   return 3;
	   }
	   else if(ch=='/')
	   {
			   g.drawLine(x,y,x+CSIZE/2,y-CSIZE-CSIZE);
			   g.drawLine(x+1,y,x+CSIZE/2+1,y-CSIZE-CSIZE);
			   return 4;
	   }
	   else
	   {
	 	  int ich=ch-'0';
	 	  if(ich>=0&&ich<=9)
	 	  {
	 		  // each bit of iFont selects one of the seven segments of the digit
	 		  int iF=iFont[ich];
	 		  // Bit i, lowest first: segments 0-2 are horizontal at y-10, y-5 and y; 3 and 4 are
	 		  // the left verticals starting at y-10 and y-5; 5 and 6 are the matching right ones,
	 		  // 5 pixels over.
	 		  for(int i=0;i<7;i++)
	 		  {
	 			  if(iF%2==1)
	 			  {
	 				  int iX=x,iY=y;
	 				  if(i==1||i==4||i==6)
	 					  iY=iY-CSIZE;
	 				  if(i==0||i==3||i==5)
	 					  iY=iY-CSIZE-CSIZE;
	 				  if(i==5||i==6)
	 					  iX+=CSIZE;
	 				  if(i<=2)//from left to right
	 				  {
	 					  g.drawLine(iX,iY,iX+CSIZE,iY);
	 					  g.drawLine(iX,iY+1,iX+CSIZE,iY+1);
	 				  }
	 				  else
	 				  {
	 					  g.drawLine(iX,iY,iX,iY+CSIZE);
	 					  g.drawLine(iX+1,iY,iX+1,iY+CSIZE);
	 				  }
	 			  }
	 			  iF/=2;
	 		  }
	 		  return CSIZE+3;
	 	  }
		   return 0;
	   }
   }
}
