/*
 * Draws a tab-shaped label with a bold, centred name. A selected tab is filled white as a
 * trapezoid, and an unselected one gets a black top line.
 */
package com.welroria;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;

public class GroupLabel  extends Label
{
    static Font f = new Font("SansSerif",Font.BOLD,10);
    static Color cr = new Color(212,208,200);

    
    boolean bSelected = false;
    String sName;
    int iIndex = 0;
        
    public GroupLabel(String s,boolean b)
    {
        super("");
        sName = s;
        bSelected = b;   
    }
    public Dimension getPreferredSize()
    {
        // Text width needs a Graphics, which can be null before the label is shown, and then the
        // fixed 80 by 20 size is used. Otherwise the width is the name's width plus 20 pixels,
        // with a height of 20.
        Graphics g;         
        if(sName!=null)
        {
            g = this.getGraphics();
            if(g!=null){
                g.setFont(f); 
                FontMetrics fm = g.getFontMetrics();
                if(fm!=null){
                     return(new Dimension(fm.stringWidth(sName)+20,20));
                }                 
            }
        }        
        return(new Dimension(80,20));
    }
    
    public void paint(Graphics g)
    {   	
    	 	
        Dimension d = this.getSize();
        g.setColor(cr);
        g.drawLine(0,0,d.width,0);
        g.setColor(Color.white);
        g.drawLine(0,1,d.width,1);
        int iW = 6;
        int iH = 15;
        g.setFont(f);
        FontMetrics fm = g.getFontMetrics();
           
        if(bSelected)
        {
            // The trapezoid is full width at y 2 and narrowed by iW pixels on each side at y 17.
            int[] x = new int[4];int[] y = new int[4];
            x[0] = 0;y[0] = 2;
            x[1] = iW;y[1] = iH + 2;
            x[2] = d.width - iW;y[2] = iH + 2;
            x[3] = d.width;y[3] = 2;            
            g.setColor(Color.white);
            g.fillPolygon(x,y,4); 
        }
        else
        {
            g.setColor(Color.black);
            g.drawLine(0,2,d.width,2);           
        }
        g.setColor(new Color(128,128,128));
        g.drawLine(iW,iH + 2,d.width - iW,iH + 2);
        g.setColor(Color.black);
        g.drawLine(0,2,iW,iH + 2);
        g.drawLine(d.width - 1,2,d.width - iW,iH + 2);        
        // The name is centred across the width, with its baseline at y 13.
        g.drawString(sName,d.width/2 - fm.stringWidth(sName)/2,iH - 2);
        
    }   
}
