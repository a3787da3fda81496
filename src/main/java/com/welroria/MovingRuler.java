/*
 * Draws a draggable vertical ruler: an XOR line from y=10 to 30 pixels above the bottom, a filled
 * triangular handle at the top, and an XOR time label on a background near the bottom. setLocation
 * places all the parts, and onPoly hit-tests the handle and picks its colour. reset and setVisible
 * redraw or erase the parts together.
 */
package com.welroria;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;

public class MovingRuler 
{
	private MovingLine m_mly;
	private MovingText m_mty;
	private Polygon hander;
	private Color m_txtCR=Color.red;
	private Color m_lblCR=Color.black;
	private Color m_hdCR=Color.magenta;

	private ChartPanel m_cp;
	private int itype;
	int xprev;
	String pTime=null;
	
	private MovingBackground m_mbgy;
	private Color m_bgCR = Color.lightGray;

	public MovingRuler(ChartPanel cp,int be)
	{
		m_cp=cp;
		itype=be;
		
		hander=new Polygon();
		m_mly = new MovingLine(0,0,0,0,m_lblCR);  
		m_mly.setXOR(Color.magenta);
		m_mly.setThick(3);		

		m_mbgy=new MovingBackground(0,0,0,0,m_bgCR);     
		m_mty = new MovingText("",0,0,m_txtCR);
		xprev=0;		
	}
	public void setLocation(Graphics g,int x,int y,Dimension d,Color xor ,String s,String time)
	{
		m_mly.moveTo(g,x,10,x,d.height-30,m_lblCR,xor,0);
			
		hander.reset();
		hander.addPoint(x,31);
		hander.addPoint(x,1);
		// Types below 1 point the handle right and others point it left; onPoly returns this type
		// on a hit.
		if(itype<1)
			hander.addPoint(x+30,1);
		else
			hander.addPoint(x-30,1);

		g.setColor(Color.magenta);
		
		g.fillPolygon(hander);

		if(s==""||time=="")
		  m_mbgy.closeBackground(g);
		else
		  m_mbgy.moveTo(g,x-16,d.height-12,30,15,m_bgCR );   		
					
		m_mty.moveTo(g,time,x-15,d.height-2,m_txtCR, Color.white);   

	}
	public int onPoly(int x,int y)
	{
		int bon=-1;

		hander.contains(x,y);

		// The colour chosen here is used to fill the handle on the next reset.
		if(hander.contains(x,y))
		{
			m_hdCR=Color.green;

			bon=itype;
		}
		else
			m_hdCR=Color.magenta;

		return bon;
	}
	public int getType()
	{
		return itype;
	}
	public void setVisible(Graphics g,boolean vi)
	{
		if(vi)
		{
			m_mly.drawLine(g);
			m_mbgy.drawBackground(g);
			m_mty.drawText(g);
		}
		else
		{
			m_mly.closeLine(g);
			m_mbgy.closeBackground(g);
			m_mty.closeText(g);
		}
	}
	public void reset(Graphics g,Color xor)
	{
		g.setColor(m_hdCR);
		g.fillPolygon(hander);

		m_mly.reset(g,m_lblCR,xor);
		m_mbgy.reset(g,m_bgCR,Color.lightGray);		
		m_mty.reset(g, m_txtCR, Color.white);
	}
}
