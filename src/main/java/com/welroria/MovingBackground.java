package com.welroria;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Rectangle painted under part of a chart. It is drawn in XOR mode, so painting it twice restores
 * the pixels, and bOnChart tracks whether it is currently shown.
 */
public class MovingBackground
{
    public int m_x,m_y ,m_w,m_h; 
    public Color m_cr;
    private Color m_xorCR = Color.lightGray;
    public boolean bOnChart = false;
    
    public MovingBackground( int x1 , int y1 , int w1, int h1, Color cr )
    {
        m_x =x1 ; m_y =y1 ; m_w = w1; m_h = h1;
        m_cr = cr;
    }
    
    public void drawMovingBackground(Graphics g)
    {
        g.setColor(m_cr);
        // The extra 5 pixels of width also cover the right edge.
        g.fillRect( m_x, m_y, m_w+5, m_h);//make sure the edge is not erased
    }
    
    public void moveTo( Graphics g, int x1 , int y1 ,int w1,int h1, Color cr)
    {//move the original background back but preparing for a new one at a different location
    	g.setColor(Color.lightGray); //erase original

        // The old rectangle is erased by drawing it again in XOR mode; the new one is drawn the same way.
        g.setXORMode(m_xorCR);
        if(bOnChart)
            drawMovingBackground(g);
        
        m_x =x1 ; m_y =y1 ; m_w = w1; m_h = h1;
        m_cr = cr;
        drawMovingBackground(g);

        bOnChart = true;
        g.setPaintMode();
    }
    
    public void reset(Graphics g, Color cr, Color xor)
    {
        if(bOnChart)
        {
        	// == matches only the Color.black instance. In XOR mode, a colour equal to the XOR
        	// colour leaves pixels unchanged, so light gray is used instead.
        	if(m_cr == Color.black && m_xorCR == Color.black) //careful with this. no color(background same as the front) up to now is black.
        		m_cr = Color.lightGray;
            g.setXORMode(m_xorCR);
            g.setColor(m_cr);
            drawMovingBackground(g); //erase it
            g.setPaintMode();          
        }      
    }
    
    public void setXOR(Color cr)
    {
        m_xorCR = cr;
    }
    
    /**
     * Only clears the flag. Nothing is drawn.
     */
    public void closeBackground(Graphics g )
    {
    	if(g == null)
    		return;
        g.setXORMode(m_xorCR);
        {//remove background in any case
            if(bOnChart)
            {
                bOnChart = false;
                
            }
        }
        g.setPaintMode();       
    }
    
    public boolean isBlack( Color cr )
    {
    	if(cr.getRGB() == Color.black.getRGB())
    		return true;
    	return false;
    }
    
    public void changeCR()
    {
    	// a black background colour is replaced by white when printing or when the XOR colour is black too
    	if(isBlack(m_cr) && (Global.bPrint || isBlack(m_xorCR) )) 
    		m_cr = Color.white;
    }
    
    public void drawBackground( Graphics g )
    {
        g.setXORMode(m_xorCR);
        // This guard keeps a second XOR pass from erasing a rectangle that is already shown.
        if(!bOnChart) //draw in background
        {
		    if(m_cr == Color.black && m_xorCR == Color.black) //careful with this. no color (background same as the front) up to now is black.
		    	m_cr = Color.lightGray;
		    g.setColor(m_cr);
            drawMovingBackground(g);  
            bOnChart = true;
        }
        g.setPaintMode();
    }
    
    
    
}
