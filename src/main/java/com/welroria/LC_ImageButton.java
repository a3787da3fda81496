/*
 * AWT button that paints one image at its top-left corner and can report whether that image is the
 * tool image stored at its index.
 */
package com.welroria;

import java.awt.Button;
import java.awt.Graphics;
import java.awt.Image;

public class LC_ImageButton extends Button
{
   	Image m_im;
	int m_index = -1;
	public LC_ImageButton( Image im, int index )
    {
		m_im = im;
		m_index = index;
    }

	public void paint(Graphics g)
    {
		g.drawImage(m_im, 0, 0, this);
    }

	public void setImage(Image im)
    {
		m_im = im;
		repaint();
	}
	/**
	 * True only when the current image is the same object, by reference, as
	 * Global.iToolsImage[m_index].
	 */
	public boolean getState() 
	{
		if(m_im == Global.iToolsImage[m_index])
			return true;
		return false;
	}		
}
