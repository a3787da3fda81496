/*
 * Draws a 32-by-14 button from two images that controls the dialog of its chart panel. A release
 * on the left half minimises the dialog; a release on the right half maximises it or returns it to
 * normal size. After either, the chart page is marked dirty.
 */
package com.welroria;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class ResizeButton extends Button implements MouseListener{
  public static Image iMax    = null;
  public static Image iMin    = null;
  public static Image iNormal = null;
  public boolean bMax = false;
  public ChartPanel m_cp;
  public ResizeButton( ){
    // The three images are static, loaded by the first instance and shared by all later ones.
    if( iMax == null){
      iMax = AboutFrame.getImage( "Max.gif");
      iMin = AboutFrame.getImage( "Min.gif");
      iNormal = AboutFrame.getImage( "Normal.gif");
    }
    addMouseListener( this);
  }

  public void paint(Graphics g){
    if( iMax == null)return;
    // The minimise icon is drawn at x = 0, and the right-hand icon at x = 16 shows Normal while
    // the dialog is maximised and Max otherwise.
    g.drawImage( iMin, 0, 1, this);
    if( m_cp != null && m_cp.m_dialog != null) {
      if( m_cp.m_dialog.bMax)
        g.drawImage( iNormal, 16, 0, this);       
      else
        g.drawImage( iMax, 16, 0, this);
    }
  }
  public Dimension getPreferredSize()
  {
    return new Dimension( 32 , 14);
  }

  /**********************************************************************/
  /*  Mouse Events process !                                            */
  /**********************************************************************/
  public void mouseClicked(MouseEvent e)
  {
  }
  public void mouseEntered(MouseEvent e)
  {
  }
  public void mouseExited(MouseEvent e)
  {
  }

  public void mousePressed(MouseEvent e)
  {
  }
  public void mouseReleased(MouseEvent me){
    if( m_cp == null || m_cp.m_dialog == null) return;
    // A release with x below 17 falls on the minimise icon; anything further right toggles between
    // maximised and normal.
    if( me.getX() < 17)
      m_cp.m_dialog.Minimize();      
    else{
      if(!m_cp.m_dialog.bMax)
        m_cp.m_dialog.Maximize();
      else
        m_cp.m_dialog.Normalize();
    }
    // Runs after every handled release; releases with no chart panel or dialog return earlier and
    // leave the page unchanged.
    ChartPage.setDirty( true);
  }
}
