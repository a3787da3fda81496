/*
 * Draws one 34×34 signal light for a chart panel and reacts to mouse release on it. The image it
 * shows depends on Global flags and on state held by the owning ChartPanel. Releasing the mouse on
 * the panel's active signal light runs a shell command that opens a web page.
 */
package com.welroria;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class LightDlg extends Label	implements MouseListener {

	ChartPanel m_cp;
	int m_index;
	/**
	 * Loaded once by the static block. They are indexed 0-2 by the panel's 1-based bull light
	 * value, so 0 there means no image.
	 */
	static Image iBullLights[] = new Image[3];
	public static Color cBK;
	
	static {
		if(iBullLights[0]==null)
			for(int i=0;i<3;i++) {
				iBullLights[i] = AboutFrame.getImage("BullLight"+(i+1)+".gif");
			}
		cBK = new Color(102,102,102); 
	}
	
	public LightDlg(ChartPanel cp, int i)	{
		super();
		m_cp = cp;
		m_index = i;
		setSize(34, 34);
		setBackground(cBK);
		addMouseListener(this);
	}
	
	/**
	 * Calls paint directly, so AWT's default background clear is skipped before each redraw.
	 */
	public void update(Graphics g)	{
		paint(g);
	}
	
	public void paint(Graphics g)	{
		if(Global.bBullFX) {
			if(m_index<3 && m_cp.iBullLights[m_index] != 0)
				g.drawImage(iBullLights[m_cp.iBullLights[m_index]-1], 0, 0, this);
			return;
		}
		
		// Global.iLights holds two images per light. For example, light 2 draws image 5 when it is
		// the panel's computer signal and image 4 otherwise.
		if(m_index==m_cp.m_compSignal)
			g.drawImage(Global.iLights[m_index*2+1], 0, 0, this);
		else
			g.drawImage(Global.iLights[m_index*2], 0, 0, this);
	}

	public Dimension getPreferredSize()	{
		return new Dimension(34, 34);
	}
	
	public void mouseClicked(MouseEvent e)	{
	}

	public void mouseEntered(MouseEvent e)	{
	}

	public void mousePressed(MouseEvent e)	{
	}

	public void mouseExited(MouseEvent e)	{
	}

	public void mouseReleased(MouseEvent me) {
		if(Global.bCompuSig && m_index==m_cp.m_compSignal) {
			try	{
				String sLink = "cmd.exe /c start iexplore ";
				sLink += "http://www.signals.example/signal-lights.html";
				Runtime.getRuntime().exec(sLink);
			}
			catch(Exception ee) {
				ee.printStackTrace();
			}
		}
	}

}
