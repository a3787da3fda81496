/*
 * Label used as a launch button. It draws one of three static images at 50 by 18 pixels, chosen by
 * the shared imageIndex. On mouse release it acts by the same index: 1 opens a new chart frame, 2
 * shows the documentation, and 3 splits the width between the two. m_applet and the images must be
 * set before the button is shown or clicked.
 */
package com.welroria;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class LaunchButton extends Label implements MouseListener
{
    public ChartPanel m_applet;
    public static Image im1;
    public static Image im2;
    public static Image im3;

    /**
     * Static, so every LaunchButton shares one mode; the default of 3 is the split button.
     */
    static int imageIndex=3;

    public LaunchButton()
    {
        super("");
        addMouseListener(this);
    }

    public void paint(Graphics g)
    {
        switch(imageIndex)
        {
            case 1:
            {
                // Each image is scaled to the fixed 50 by 18 size that getPreferredSize reports;
                // any other index paints nothing.
                g.drawImage(im1, 0, 0, 50, 18, this);
            }
            break;
            case 2:
            {
                g.drawImage(im2, 0, 0, 50, 18, this);
            }
            break;
            case 3:
            {
                g.drawImage(im3, 0, 0, 50, 18, this);
            }
            break;
        }
    }
    public Dimension getPreferredSize()
    {
        return new Dimension(50, 18);
    }

    public void mouseClicked(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
    public void mousePressed(MouseEvent e) {}

    /**
     * Only the release does anything; the other mouse handlers are empty.
     */
    public void mouseReleased(MouseEvent e)
    {
        switch(imageIndex)
        {
            case 1:
            {
                newFrame();
                break;
            }
            case 2:
            {
                Global.showDoc();
                break;
            }
            case 3:
            {
                // x is relative to the label, so 25 is half of the 50-pixel width; a release at
                // x=30 shows the documentation.
                int xtmp = e.getX();
                // Left half launches a new chart, right half shows the documentation
                if(xtmp < 25)
                {
                    newFrame();
                }
                else
                {
                    Global.showDoc();
                }
                break;
            }
        }
    }
    public void newFrame()
    {
        // In demo mode, three or more open frames block launching with a warning; this method
        // itself does not change the count.
        if(Global.isDemo && Global.iFrameCount >= 3)
        {
            SC_MessageBox.setText(m_applet, Global.Translate("Warning"), Global.Translate("Maximum 3 Launched Charts for Free Version!"));
            return;
        }
        m_applet.m_menuBar.disableMenuadv(false);
        // Cloning leaves the applet's own properties unchanged while the copy takes the current
        // symbol id, symbol and menu-bar settings string.
        ChartProperties cprop = m_applet.m_cp.Clone();
        cprop.setStockId(m_applet.getSymbolID());
        cprop.setSymbol(m_applet.getSymbol());
        cprop.setSetting(m_applet.m_menuBar.toString());
        // The new frame opens at 200,200 with a size of 600 by 400.
        ChartManager.getTAFrame(cprop, new Rectangle(200, 200, 600, 400));
    }
}
