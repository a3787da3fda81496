/*
 * Shows one shared AWT dialog that lists a chart point's values as rows: time, high, low, price,
 * open, close, then an optional list of name/value pairs. getRefPanel builds the dialog once and
 * keeps it in m_rp. Later calls reuse it, and the updatePanel overloads replace the values and
 * repaint. paint calls drawFrame, which renders the rows into an off-screen image sized from the
 * row count and the font, then resizes the dialog to fit that image. A float field holding -1.0f,
 * or a null date, counts as absent and gets no row. Closing or iconifying the window disposes the
 * dialog and clears m_rp, so the next getRefPanel call builds a new one. Whenever the dialog
 * moves, its offset from the chart panel passed to setLocation is written into that panel's pDW.
 */
package com.welroria;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

public class RefPanel extends Dialog implements  MouseListener,
                                                WindowListener,
                                                ComponentListener
{
  /**
   * When false, each numeric row shows the literal text "Future Price" in place of its number.
   */
  boolean       m_bMean   = true;
  public static Frame       gFrame    = new Frame();

  public static String  sHigh          = Global.Translate("High");
  public static String  sLow           = Global.Translate("Low");
  public static String  sOpen          = Global.Translate("Open");
  public static String  sClose         = Global.Translate("Close");
  public static String  sPrice         = Global.Translate("Price");
  public static Font    rpFont         = null;
  /**
   * Extra image width derived from the font size on every drawFrame call; it is zero for a
   * 10-point font.
   */
  public static int     m_iSize        = 0;

  /**
   * Chart panel recorded by the setLocation overloads. The no-argument setLocation and
   * mouseReleased depend on it being set.
   */
  static ChartPanel     m_cpanel       = null;
  static Point          m_pPos         = null;
  /**
   * The value -1.0f marks a row as absent; getLine and drawFrame both skip it.
   */
  private float         fhigh, flow, fprice, fopen, fexit;
  private String        sdate;
  private int           m_x;
  private int           m_y;
  private Image         m_Image;
  private Color         crBK           = new Color(210, 210, 210);
  private Color         crFR           = Color.black;
  private Vector        m_vNameValue   = null;
  /**
   * Base image width in pixels, before the font-dependent m_iSize is added.
   */
  private int           IMAGEWIDTH      = 170;
  /**
   * The single shared dialog. Each constructor assigns it, and closing or iconifying the window
   * resets it to null.
   */
  public static RefPanel        m_rp           = null;
  /**
   * Colour of the close row only; the other value rows use crFR.
   */
  private Color         m_closeColor   = Color.black;
  /**
   * Chart panel from the latest constructor or getRefPanel call, returned by getCP.
   */
  private static ChartPanel m_cp;
  public static ChartPanel getCP(){return m_cp;}
  public static void Hide(){
    if( m_rp != null) m_rp.hide();
  }
  /**
   * Counts the rows drawFrame will draw, and so the image height of 20 pixels per row. For
   * example, a date, a high, a low and a two-entry list give 5 rows and a 100-pixel image.
   */
  private int getLine(){
    int l = 0;

    if( sdate != null)      l++;
    if( fhigh != -1.0f)     l++;
    if( flow  != -1.0f)     l++;
    if( fprice!= -1.0f)     l++;
    if( fopen != -1.0f)     l++;
    if( fexit != -1.0f)     l++;

    l += count( m_vNameValue);

    return l;
  }

  /**
   * Same as the other constructor, except the name/value list is left null, so only the fixed rows
   * appear.
   */
  public RefPanel( float high, float low, float price, float open, float exit, String date, ChartPanel cp){
    super( cp.getTopFrame(), Global.Translate("Display Data"));
    fhigh  = high;
    flow   = low ;
    fprice = price;
    fopen  = open;
    fexit  = exit;
    sdate  = date;
    m_vNameValue   = null;
    m_cp = cp;
    addWindowListener(this);
    addMouseListener( this);
    addComponentListener(this);
    setResizable(false);
    m_rp = this;
    m_closeColor = Color.black;
  }
  /**
   * Constructs the dialog only when none exists; otherwise the existing one is reused. The
   * seven-argument updatePanel does not call show, so showing the dialog is left to the caller.
   */
  public static RefPanel getRefPanel( float high, float low, float price, float open, float exit, String date, Vector nameValue, ChartPanel cp, boolean bMean){
    if( m_rp == null)
        m_rp = new RefPanel( high, low, price, open, exit, date, nameValue, cp);
    m_cp = cp;
    m_rp.m_bMean = bMean;
    m_rp.updatePanel( high, low, price, open, exit, date, nameValue);
    return m_rp;
  }
  public static RefPanel getRefPanel(){ return m_rp; }

  public RefPanel( float high, float low, float price, float open, float exit, String date, Vector nameValue, ChartPanel cp){
    super(cp.getTopFrame(), Global.Translate("Display Data"));
    fhigh  = high;
    flow   = low ;
    fprice = price;
    fopen  = open;
    fexit  = exit;
    sdate  = date;
    m_cp = cp;
    addWindowListener(this);
    addMouseListener( this);
    addComponentListener(this);
    m_vNameValue = nameValue;
    m_rp = this;
    m_closeColor = Color.black;
    setResizable(false);
  }

  /**
   * This overload clears the list and calls show before repainting; the other overloads keep the
   * given list and show the dialog only when asked to.
   */
  public void updatePanel( float high, float low, float price, float open, float exit, String date){
    this.fhigh  = high;
    this.flow   = low ;
    this.fprice = price;
    this.fopen  = open;
    this.fexit  = exit;
    this.sdate  = date;
    this.m_vNameValue   = null;
    show();
    m_closeColor = Color.black;
    repaint();
  }

  public void updatePanel( float high, float low, float price, float open, float exit, String date, Vector nameValue){
    this.fhigh  = high;
    this.flow   = low ;
    this.fprice = price;
    this.fopen  = open;
    this.fexit  = exit;
    this.sdate  = date;
    this.m_vNameValue   = nameValue;
    m_closeColor = Color.black;
    repaint();
  }
  /**
   * The colour cr applies only to the close row.
   */
  public void updatePanel( float high, float low, float price, float open, float exit, String date, Color cr, Vector nameValue){
    this.fhigh  = high;
    this.flow   = low ;
    this.fprice = price;
    this.fopen  = open;
    this.fexit  = exit;
    this.sdate  = date;
    this.m_vNameValue   = nameValue;
    m_closeColor = cr;
    repaint();
  }
  public void updatePanel( float high, float low, float price, float open, float exit, String date, Color cr, Vector nameValue, boolean bShow){
    this.fhigh  = high;
    this.flow   = low ;
    this.fprice = price;
    this.fopen  = open;
    this.fexit  = exit;
    this.sdate  = date;
    this.m_vNameValue   = nameValue;
    if( bShow) show();
    m_closeColor = cr;
    repaint();
  }

  /**
   * Cached off-screen image; it is reused until the required width or height changes.
   */
  private Image im;

  public Image drawFrame(){   
    // With a 12-point font this gives (12 - 10) * 10 = 20, so the image is 190 pixels wide. rpFont
    // must be set before the first paint.
    m_iSize = (rpFont.getSize() - 10) * 10;
    
    // Builds a new image only when the current one is missing or the needed size differs.
    if( im == null || im.getHeight(this) != 20 * getLine() || im.getWidth(this) != m_iSize + IMAGEWIDTH){
        im = createImage( m_iSize + IMAGEWIDTH, 20 * getLine());
    }
    // createImage returns null while the dialog is not displayable, and then nothing is drawn.
    if( im == null) return null;

    setBackground( crBK );

    Graphics g  = im.getGraphics();

    g.setColor( crBK);
    g.fillRect( 0, 0, IMAGEWIDTH + m_iSize, 20 * getLine());

    int height  = 0;
    // Rows are 20 pixels apart, and each text baseline sits 15 pixels below the top of its row.
    int y       = 15;

    g.setFont( rpFont);  
    if( sdate != null){
      g.setColor( crFR);
      drawString( g, Global.Translate("Time"), sdate, y);
      height += 20;
      y += 20;
    }
    if( fhigh != -1.0f){
      g.setColor( crFR);
      if( m_bMean)
        drawString( g, sHigh, fhigh, y);
      else
        drawString( g, sHigh, "Future Price", y);

      height += 20;
      y += 20;
    }
    if( flow != -1.0f){
      g.setColor( crFR);
      if( m_bMean)
        drawString( g, sLow, flow, y);
      else
        drawString( g, sLow, "Future Price", y);

      height += 20;
      y += 20;
    }
    if( fprice!= -1.0f){
      g.setColor( crFR);
      if( m_bMean)
        drawString( g, sPrice, fprice, y);
      else  
        drawString( g, sPrice, "Future Price", y);

      height += 20;
      y += 20;
    }
    if( fopen != -1.0f){
      g.setColor( crFR);
      if( m_bMean)
        drawString( g, sOpen, fopen, y);
      else
        drawString( g, sOpen, "Future Price", y);

      height += 20;
      y += 20;
    }
    if( fexit != -1.0f){
      // The close row takes the colour passed through updatePanel; it is black otherwise.
      g.setColor( m_closeColor);
      if( m_bMean)
        drawString( g, sClose, fexit, y);
      else
        drawString( g, sClose, "Future Price", y);

      height += 20;
      y += 20;
    }
    g.setColor( Color.white);
    if( m_vNameValue != null){
        if( m_vNameValue.size() > 0){
          g.setColor( Color.white);
          // Draws a 3-pixel sunken bar along the top edge of the first list row to separate the
          // list from the fixed rows.
          g.fill3DRect( 0, y - 15, IMAGEWIDTH + m_iSize, 3, false);

        }
    }

    if( m_vNameValue != null){
      for( int i =0; i < m_vNameValue.size(); i++){
        NVP  nvp = (NVP) m_vNameValue.elementAt( i);
        // A row named "Trend" (after translation) is drawn in its own colour; every other row uses
        // the default foreground colour.
        if(nvp.Name.equalsIgnoreCase( Global.Translate("Trend"))){
          g.setColor( nvp.cr);
        }else{
          g.setColor( crFR);
        }

        String s = null;
        // A name whose decoded form starts with "+" is shown decoded without the plus; any other
        // name is shown as stored.
        if( Global.deCode(nvp.Name).startsWith("+")){
          s = Global.deCode(nvp.Name).substring(1);
        }else
          s = nvp.Name;

        int iW = drawString( g, subString( s), nvp.Value, y);
        // Underlines the name text in the entry's colour, using the width returned by drawString,
        // for entries with a type other than -1.
        if( nvp.iType != -1 && m_cp != null) {
          g.setColor( nvp.cr);
          g.fill3DRect( 5, y + 2, iW, 2, true);

        }
        height += 20;
        y      += 20;
      }
    }

    g.dispose();
    return im;
  }

  /**
   * Redraws the image, then sizes the dialog so the image exactly fills the area inside the
   * insets.
   */
  public void paint( Graphics g){

    m_Image = drawFrame();
    if( m_Image == null) return;

    Insets is = getInsets();
    // Without insets, a fixed margin is used: 10 pixels of width, 50 of height, and the image
    // drawn at (5, 25).
    if( is == null){
      setSize( m_Image.getWidth( this)  + 10,
               m_Image.getHeight( this) + 50);
      g.drawImage( m_Image, 5, 25, this);
    }else{
      setSize( m_Image.getWidth( this)  + is.left   + is.right,
               m_Image.getHeight( this) + is.top    + is.bottom);
      g.drawImage( m_Image, is.left, is.top, this);
    }

  }

  //**************************************************************************
  // WindowListener process
  //**************************************************************************
  public void windowActivated   ( WindowEvent e){ }
  public void windowClosed      ( WindowEvent e){ }
  /**
   * Clearing m_rp before dispose makes the next getRefPanel call construct a new dialog instead of
   * reusing a disposed one.
   */
  public void windowClosing     ( WindowEvent e){
    m_rp = null;
    dispose();
  }
  public void windowDeactivated ( WindowEvent e){ }
  public void windowDeiconified ( WindowEvent e){ }
  /**
   * Iconifying is handled like closing: the dialog is discarded rather than minimised.
   */
  public void windowIconified   ( WindowEvent e){
    m_rp = null;
    dispose();  
  }
  public void windowOpened      ( WindowEvent e){ }

  //**************************************************************************
  // MouseListener process
  //**************************************************************************
  public void mouseClicked(MouseEvent e){
  }

  public void mouseEntered(MouseEvent e){
  }

  public void mouseExited(MouseEvent e){
  }

  public void mousePressed(MouseEvent e)
  {
  }

  public void mouseReleased(MouseEvent e)
  {
    // Repaints only after a setLocation overload has recorded a chart panel.
    if( m_cpanel == null)  return;
    repaint();
  }

  //**************************************************************************
  //  除去过长的字符串
  //**************************************************************************
  private String subString( String in){
    // Names longer than 13 characters are cut at the first "(", or at 13 characters if there is
    // none. For example, "Moving Average (10)" becomes "Moving Average ".
    if( in.length() > 13){
      int iP = in.indexOf( "(");
      if( iP != -1)
        return in.substring( 0, iP);
      else
        return in.substring( 0, 13);
    }else
      return in;

  }
  //**************************************************************************
  //  打印字符串，字串中包含 Name:Value   
  //**************************************************************************
  private int drawString( Graphics g, String name, String value, int y){

    g.setFont( rpFont);
    FontMetrics fm = g.getFontMetrics();
    name = subString( name);

    int iW = fm.stringWidth( name);
    g.drawString( name, 5, y);

    g.setFont( rpFont);
    g.drawString( ": " + substring( value), (m_iSize + IMAGEWIDTH)/2, y);

    return iW;
  }

  /**
   * The number is rounded to 4 places through Global.Round. Unlike the String overload, this one
   * does not shorten the name.
   */
  private int drawString( Graphics g, String name, float fvalue, int y){
    String value = (new Float( fvalue)).toString();
    value = Global.Round( value, 4);
    g.setFont( rpFont);
    FontMetrics fm = g.getFontMetrics();

    int iW = fm.stringWidth( name);
    g.drawString( name, 5, y);

    g.setFont( rpFont);
    g.drawString( ": " + substring(value), (m_iSize + IMAGEWIDTH)/2, y);

    return iW;
  }
  /**
   * A value containing both "/" and ":" is rewritten as "a:b on c/d", built from Global.getTime
   * fields 3, 4, 0 and 1, each zero-filled to two digits. Any other value is returned unchanged,
   * and null becomes "".
   */
  private String substring( String s){
    if( s == null) return "";
    if( s.indexOf("/") != -1){
        if( s.indexOf(":") != -1){
          return Global.fillZero( Global.getTime( s, 3), 2) + ':' + Global.fillZero( Global.getTime( s, 4), 2) + " on " +
                 Global.fillZero( Global.getTime( s, 0), 2) + '/' + Global.fillZero( Global.getTime( s, 1),2);
        }else return s;
    }else return s;
  }
  /**
   * Scientific-notation strings of 10 or more characters keep their first five characters plus the
   * exponent. For example, "1.2345678E-5" becomes "1.234E-5".
   */
  private String convertFloat( String f){
      int index = f.indexOf( "E");
      if( index == -1) return f;
      if( f.length() < 10) return f;
      return f.substring( 0, 5) + f.substring( index);
  }
  /**
   * Paints at once through getGraphics instead of queuing an update, then disposes the graphics it
   * obtained.
   */
  public void repaint(){
    Graphics g = getGraphics();
    paint( g);
    if( g != null) g.dispose();
  }
  /**
   * Returns the element count, or 0 for null. Every element is cast to NVP, so an element of any
   * other type throws ClassCastException.
   */
  public int count( Vector v){
    int c = 0;
    if( v == null) return c;
    for( int i = 0; i < v.size(); i++){
      NVP nvp = (NVP) v.elementAt(i);
      c++;
    }
    return c;
  }
  /**
   * Places the dialog on the opposite side of the chart from the point. With a data range of 100
   * to 200 the midpoint is 150, so index 160 puts it at the chart's left and index 120 puts it 217
   * pixels in from the right edge.
   */
  public void setLocation( int index, ChartPanel cp){
    m_cpanel   = cp;
    Dimension di    = null;
    Point p         = (cp.m_pChart).getLocationOnScreen();
    di              = (cp.m_pChart).getSize();

    DataRange dr = cp.m_chart.getDataRange();
    
    if( index > (dr.getStart() + dr.getEnd())/2){
      setLocation( p.x + 10, p.y + 25);
    }else{
     setLocation( p.x + di.width - 217, p.y + 25);
    }

    setLocation();
 }
 /**
  * p1 is taken relative to the chart panel and converted to screen coordinates. If the dialog
  * moves, componentMoved records the new offset.
  */
 public void setLocation( Point p1, ChartPanel cp){
    m_cpanel   = cp;
    Point p         = cp.getLocationOnScreen();

    setLocation( p1.x + p.x, p1.y + p.y);
 }
 public void componentHidden(ComponentEvent ce){

 }
 public void componentMoved(ComponentEvent ce){
    setLocation();
 }
 public void componentResized(ComponentEvent ce){

 }
 public void componentShown(ComponentEvent ce){

 }
 /**********************************************************************/
 /*  设置位置                                                          */
 /**********************************************************************/
 void setLocation(){
    Point p1 = getLocationOnScreen();
    Point p2 = m_cpanel.getLocationOnScreen();

    Point p = new Point( p1.x - p2.x, p1.y - p2.y);
    
    m_cpanel.pDW = p;
 }
}
