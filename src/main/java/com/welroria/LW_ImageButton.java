/*
 * AWT button showing one of two images: status 1 paints the second image, any other status the
 * first. paintDirect draws right away through the component's own Graphics instead of waiting for
 * a repaint.
 */
package com.welroria;

import java.awt.Button;
import java.awt.Graphics;
import java.awt.Image;

public class LW_ImageButton extends Button
{
   	Image m_iImage;
	Image m_iImage2;
	int iStatus=0;
	public LW_ImageButton(String sFile)
    {
        m_iImage=AboutFrame.getImage(sFile);
    }
	public LW_ImageButton(String sFile, String sFile2)
    {
        m_iImage=AboutFrame.getImage(sFile);
        m_iImage2=AboutFrame.getImage(sFile2);
    }

	public  void paint(Graphics g)
	{
		if(iStatus==1)
		{
			g.drawImage(m_iImage2, 0, 0, this);
			return;
		}

        if(m_iImage!=null)
            g.drawImage(m_iImage, 0, 0, this);
    }
	public void paintDirect()
	{
		Graphics g=getGraphics();
		if(g==null)
			return;
		// The finally block disposes the Graphics from getGraphics even if painting throws; a null
		// Graphics skips painting entirely.
		try
		{
			paint(g);
		}
		finally
		{
			g.dispose();
		}
	}
}
