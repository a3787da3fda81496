/*
 * Draws a thin status strip: two indicator ball images, a message colored by the current signal
 * and a second message after a divider. setLightMsg stores the state and both texts and picks
 * which ball is lit, and paint draws from those fields. Colors and fonts are static, so all boards
 * share them.
 */
package com.welroria;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

public class FXSAP_SignalBoard 
   extends Panel 
   implements Runnable {

  public static Color cFore = new Color(26,158,166);
  public static Color cBK = new Color(212,208,199);
  
  public static Color cBuy = new Color(0,114,9);
  public static Color cSell = new Color(209,17,0);
  
  public static Font m_fCompass = new Font("SansSerif", Font.BOLD, 12);
  public static Font m_f = new Font("SansSerif", Font.BOLD, 12);
  
   /**
    * Only 0, 1 and 2 select images or a message color. With any other value the first message is
    * not painted, and the images from the previous call remain.
    */
   private int iLight = 0;  //0 nothing, 1 buy, 2 sell
   private String msg = "Compass Line Message";
   private String msg2 = "Signal Arrow Message";
   
   private Image buyGreen=null;
   private Image sellRed=null;
   
   public ChartPanel m_cp;

   public  FXSAP_SignalBoard() {
	   buyGreen = AboutFrame.getImage("ballsG_Grey.gif");
	   sellRed = AboutFrame.getImage("ballsR_Grey.gif");

	   setBackground(cBK);

       this.setLayout(new FlowLayout(FlowLayout.LEFT, 0,0));
   }
   
   public FXSAP_SignalBoard(ChartPanel cp) {
	   this();
	   m_cp = cp;
   }
   
   public void setLightMsg(int i, String msg, String msg2) {
	   iLight = i; this.msg = msg; this.msg2 = msg2;

	      if (iLight==0) {
	    	    // State 0 shows both balls grey, state 1 lights the green one and state 2 lights
	    	    // the red one.
	    	    buyGreen = AboutFrame.getImage("ballsG_Grey.gif");
		    	sellRed = AboutFrame.getImage("ballsR_Grey.gif");
		 }
	      if (iLight==1) {
	    	    buyGreen = AboutFrame.getImage("ballsG.gif");
	    	    sellRed = AboutFrame.getImage("ballsR_Grey.gif");
	      }
	      if (iLight==2) {
	    	    sellRed = AboutFrame.getImage("ballsR.gif");
	    	    buyGreen = AboutFrame.getImage("ballsG_Grey.gif");
	      }

   }
   
   public int getLight() { return iLight;}
   
  
   public String getMsg() { return msg;}
   
   public String getMsg2() { return msg2;}
  
  public void paint(Graphics g) {
		g.setColor(cFore);
		g.setFont(m_f);
	    getSize();

		// Passing the panel as observer lets it repaint once images that are still loading arrive.
		g.drawImage(buyGreen, 10, 10, this);
		g.drawImage(sellRed, 40, 10,this);
		
		if (iLight == 0) {
		  g.setColor(cFore);
		  g.setFont(m_fCompass);
		  g.drawString(msg, 100, 23);
		}
		
		if (iLight== 1) {
		  g.setColor(cBuy);
		  g.setFont(m_fCompass);
		  g.drawString(msg, 100, 23);
		}
		if (iLight== 2) {
		  g.setColor(cSell);
		  g.setFont(m_fCompass);
		  g.drawString(msg, 100, 22);
		}
		g.setColor(cFore);
		g.setFont(m_f);
		// The second message always uses the foreground color, to the right of the divider at
		// 280-283.
		g.drawString(msg2, 300, 22);
		
		// A light line beside a grey one gives a grooved look, both upright at the divider and
		// across the top edge.
		g.setColor(new Color(248,248,248));
		g.drawLine(280, 4, 280, getHeight());
		
		g.setColor(new Color(170,170,170));
		g.drawLine(283,4, 283, getHeight());
		
		g.setColor(new Color(248,248,248));
		g.drawLine(1,1, getWidth(), 1);
		
		g.setColor(new Color(170,170,170));
		g.drawLine(1,4, getWidth(), 4);
	  }
  
  public Dimension getPreferredSize() {
	    return new Dimension(100, 34);
  }

  public void run() {	  }
}
