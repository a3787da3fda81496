/*
 * An AWT label that paints a shared static search image at its right edge and shows a hand cursor
 * while the pointer is over that image. paint records where the image was drawn, and mouseMoved
 * tests the pointer against that recorded box. Clicks go to the MouseListener given to the
 * constructor, not to this class.
 */
package com.welroria;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class SearchButton extends Label implements MouseMotionListener
{
  public static Image image_Search;
	private int m_startX, m_startY;
  private boolean bin = false;
  /**
   * Optional link text; only the three-argument constructor sets it, otherwise it stays null.
   */
  public String m_sLink;

  public SearchButton(String sName, MouseListener mlis)
  {
    super(sName);
    this.addMouseListener(mlis);
    this.addMouseMotionListener(this);
  }
  public SearchButton(String sName, MouseListener mlis, String sLink)
  {
    super(sName);
    this.addMouseListener(mlis);
    this.addMouseMotionListener(this);
    m_sLink = sLink;
  }
  public void paint(Graphics g)
  {
    super.paint(g);
    Dimension di = getSize();

    if (image_Search != null) {
      // The image is placed 5 pixels from the right edge and 3 from the top; for a 120-wide label
      // and a 16-wide image, m_startX is 99.
      m_startX = di.width - 5 - image_Search.getWidth(this);
      m_startY = 3;
      g.drawImage(image_Search, m_startX, 3, this);
    }

  }
  public void mouseDragged(MouseEvent e)
  {

  }
  public void mouseMoved(MouseEvent e)
  {
    int x = e.getX();
    int y = e.getY();
    boolean in = inImage(x, y);

    // The cursor changes only when the in or out state flips, tracked in bin, not on every move.
    if (!bin && in)
      setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    if (!in && bin)
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

    bin = in;
  }
  /**
   * The box is inclusive on all sides and uses the position from the last paint, so before the
   * first paint it is measured from 0,0.
   */
  private boolean inImage(int x, int y)
  {
    if (image_Search == null)
      return false;
    if (x < m_startX)
      return false;
    if (x > (m_startX + image_Search.getWidth(this)))
      return false;
    if (y < m_startY)
      return false;
    if (y > (m_startY + image_Search.getHeight(this)))
      return false;

    return true;
  }
}
