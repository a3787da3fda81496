/*
 * Label that paints a single image and turns a mouse release on its left or right half into a
 * MinBar scroll call. Option 1 scrolls MinBar itself; option 0 scrolls windows and is drawn only
 * while MinBar.iWindowCount is positive.
 */
package com.welroria;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class ImageLabel extends Label implements MouseListener {
	Image m_im;
	int m_iOpt = 1;
	public ImageLabel (Image im, int iOpt) {
		m_im = im;		
		addMouseListener(this);
		m_iOpt = iOpt;
	}
    public void paint(Graphics g) {     
        if( m_iOpt != 0 || MinBar.iWindowCount > 0 )
        	g.drawImage(m_im, 0, 3, this);
    }
	public Dimension getPreferredSize() {
		// Falls back to 32 by 16 when there is no image.
		if( m_im != null )
        	return new Dimension(m_im.getWidth(this), m_im.getHeight(this));
        else return new Dimension(32,16);
    }

	public void mouseClicked(MouseEvent e) {
		
	}
	public void mouseEntered(MouseEvent e) {
		
	}
	public void mouseExited(MouseEvent e) {
		
	}
	public void mousePressed(MouseEvent e) {
		
	}
	public void mouseReleased(MouseEvent e) {
		int x = e.getX();		
		// Releases left of x 16 call the "Right" methods and releases right of it call the "Left"
		// methods. A release at exactly 16 does nothing.
		if( x < 16 ) {
			if( m_iOpt == 1 )
				MinBar.toRight();
			if( m_iOpt == 0 )
				MinBar.toWinRight();
		}
		if( x > 16) {
			if( m_iOpt == 1 )
				MinBar.toLeft();
			if( m_iOpt == 0 )
				MinBar.toWinLeft();
		}						
	}
	
}
