/*
 * Turns mouse and arrow-key input on a price chart into drawing actions: placing and dragging
 * reference lines, moving note text, adjusting the vertical margins, zooming by a dragged range,
 * and opening context menus. Pixel positions are snapped to data points and clamped with changeX,
 * changeX2 and changeY, and mapped to price values through m_chartRgn and m_dataRange. Press, drag
 * and release must arrive in that order, because mousePressed sets bClicked, bOnText and the
 * panel's clickx/drawtox, and mouseDragged and mouseReleased read and clear them. prevx/prevy hold
 * the last pointer position and give the start point for every incremental line move. The int
 * overload of mouseMoved is the shared path that updates the price readout, the pointer and the
 * reference panel.
 */
package com.welroria;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * Registers itself as its own KeyListener in the constructor, so the arrow keys it handles only
 * arrive while this chart has keyboard focus.
 */
public class Basic2DChart2 extends Basic2DChart  implements KeyListener {

    /**
     * Set when a plain left press lands on note text. While it is true, drags move that note, and
     * the next release only clears it.
     */
    public boolean bOnText = false;
    protected int m_iBeforeX = 1;
    protected int m_iAfterX = 4;
    /**
     * Preferred size is kept as short, so setPrefSize truncates its int arguments to 16 bits.
     */
    protected short m_nPrefHeight = 300;

    protected short m_nPrefWidth = 600;

    public boolean m_bLowerXLabel = true;

    public int posX;
    public int posY;

    /**
     * Filled by getComName with the added line under a right-click, or null, and then handed to
     * m_rbMenu.show.
     */
    AddLine m_rbAddLine;

    String sPivotString = "";

    boolean bChangeMargin = false;

    public boolean bLoadSetting = false;

    public boolean m_bBottomLine = false;

    public Vector m_vecAddLines = new Vector();

    public AddLine m_line;

    public AddLine m_lineOverlay;

    public int LINENUM = 40;
    /**
     * Each row holds an x and a y limit that getIndex tests the pointer against. A scan stops at
     * the first row whose x is -1. The array is sized from LINENUM at construction, so a later
     * change to LINENUM does not resize it.
     */
    public int[][] m_xLineIndex = new int[LINENUM][2];
    public boolean m_bBottom = false;
    public RefLineSet m_vecLines;

    public RcpMenu rcp;
    public LinePanel m_lp;
        
    public boolean bClicked = false;

    /**
     * Last pointer position, -1 until the first event. Line moves use it as the "from" point of
     * each step, and the arrow keys move it.
     */
    public int prevx = -1;
    public int prevy = -1;

    public int m_iX1;
    public int m_iY1;
    public int m_iX2;
    public int m_iY2;
    public int m_iXLine;
    public int m_iYLine;
    public int m_iXMin;
    public int m_iXMax;
    public boolean iChangePeriod = false;

    /**
     * Set from the arguments at the start of the int overload of mouseMoved, before any early
     * return.
     */
    public int m_iXClick;
    public int m_iYClick;

    /**
     * Arrow keys step prevx by the truncated int value of this field, and getPos uses half of it
     * as the snap tolerance. A value below 1 makes the arrow keys move nothing.
     */
    public float m_fPixelsPerInterval;

    public int m_iCalcx;

    public int m_iClickedIndex;

    public boolean bLineModified = false;

    public boolean bChangeRC = false;

    public RefNotesSet m_rns;
    public RBMenu m_rbMenu;
    public NotesMenu m_notesMenu;

    private int m_chartIndex = 0;

    public boolean bUnderRCM = true;

    public boolean bMouseIn = false;

    protected boolean m_bShow = false;

    public boolean getShow(){
        return m_bShow;
    }

    public void setShow(boolean bshow){
        m_bShow = bshow;
    }

    public void setChartIndex(int i) {
        m_chartIndex = i;
    }

    public int getChartIndex(){
        return m_chartIndex;
    }

    public void setChartPanel(ChartPanel cp){
        m_ChartPanel = cp;
    }
    
    /**
     * Sets every row to 0, not to the -1 end marker that getIndex looks for.
     */
    public void resetLineIndex(){
        for( int i=0; i<LINENUM; i++ ){
            for( int j=0; j<2; j++ ){
                m_xLineIndex[i][j] = 0;
            }
        }
    }

    public void setBottomLine(boolean b){
        m_bBottomLine = b;
    }

    /**
     * One-pixel line on the component's bottom row, running from x 0 to the chart region's right
     * edge plus the right margin.
     */
    protected void drawBottomLine(Graphics g){
        Dimension d = getSize();
        g.setColor(new Color(85, 107, 47));
        g.drawLine(0, d.height-1, m_chartRgn.getXMax()+m_margin.m_iRight, d.height-1);
    }

    public DataRange getDR(){
        return m_dataRange;
    }

    /**
     * m_vecLines and m_rns are built before rcp and m_notesMenu, because those menus are given the
     * sets at construction.
     */
    public Basic2DChart2()
    {
        markerLen = 6;
        gridSegSp = 8;
        gridSeg = 1;
        m_nPrefWidth=600;
        m_vecLines = new RefLineSet(this);
        m_rns = new RefNotesSet(this);
        m_rbMenu = new RBMenu();
        m_notesMenu = new NotesMenu(this, m_rns);
        rcp = new RcpMenu(this, m_vecLines);
        m_lp = new LinePanel(this, m_vecAddLines, true);
        addKeyListener(this);

    }

    public void setBeforeX(int i) {
        m_iBeforeX = i;
    }

    public void setAfterX(int i) {
        m_iAfterX = i;
    }

    /**
     * The font size is 8 in the panel's simple mode and 10 otherwise. posX and posY record where
     * text after the title may start. For example, with left margin 30, drawX 0 and a 50-pixel
     * title, posX = 30 + 4 + 50 + 10 + 0 = 94. posY adds m_PaintRgn.y, so it is in paint-region
     * coordinates. The caller's color and font are restored at the end.
     */
    protected void drawTitle(String sTitle, Graphics g)
    {
        Dimension d = getSize();
        Color oldc = g.getColor();
        Font oldf = g.getFont();
        g.setColor(getCP().crlist[4]);
        if (getCP().m_cp.getSimple()) {
            g.setFont(new Font("SansSerif", Font.PLAIN, 8));
        }
        else {
            g.setFont(new Font("SansSerif", Font.PLAIN, 10));
        }
        FontMetrics fm = g.getFontMetrics();
        int y = fm.getAscent();
        g.drawString(sTitle, m_margin.m_iLeft + 4 + m_chartRgn.drawX, m_margin.m_iTop + y);
        posY = m_PaintRgn.y + m_margin.m_iTop + y;
        posX = m_margin.m_iLeft + 4 + fm.stringWidth(sTitle) + 10 + m_chartRgn.drawX;

        g.setColor(oldc);
        g.setFont(oldf);
    }

    protected void drawXLowerTickValue2(Dimension d, Graphics g)
    {

    }

    protected void drawXLowerTickValue2(Rectangle rect, Graphics g)
    {

    }

    public void setPrefSize(int x, int y)
    {
        // Values above 32767 wrap when cast to short.
        m_nPrefWidth = (short)x;
        m_nPrefHeight = (short)y;
    }

    public Dimension getMinimumSize()
    {
        // Minimum height is fixed at 100 whatever height was set.
        return new Dimension((int)m_nPrefWidth, 100);
    }

    public void calcXInterval()
    {
    }

    public void prepareChart()
    {
    }

    public void calcChartRgn()
    {
        super.calcChartRgn();
    }

    public void updatePointer(int mX)
    {
    }

    /**
     * First computes the range of the main points. Each added line then gets the main x factor and
     * offset, so all lines share one x scale. Its own y range is computed over the same number of
     * points and merged into m_dataRange.
     */
    protected void calcDataRange(Vector points)
    {
        Global.calcDataRange(m_dataRange, points, points.size());
        for( int i=0; i<m_vecAddLines.size(); i++ ){
            AddLine al = (AddLine)m_vecAddLines.elementAt(i);
            DataRange dr = al.getDataRange();
            dr.setXFactor(m_dataRange.getXFactor());
            dr.setXOffset(m_dataRange.getXOffset());
            Global.calcDataRange(dr, al.getLine(), points.size());
            if( dr != null )
                m_dataRange=Global.MergeDataRange(m_dataRange, dr);
        }
        
        // The merged range is assigned to every added line only after all merges, so every line
        // ends up drawn on the same final scale.
        for( int i=0; i<m_vecAddLines.size(); i++ ){
            AddLine al = (AddLine)m_vecAddLines.elementAt(i);
            al.setDataRange(m_dataRange);
        }
    }

    public int getLineByName(String name){
        for( int i=0; i<m_vecAddLines.size(); i++ ){
            AddLine all = (AddLine)m_vecAddLines.elementAt(i);
            if(all.getName().equalsIgnoreCase(name))
                return i;
        }
        return -1;
    }

    /**
     * Shrinks the larger end by one, so the band covers |x1 - x2| pixels starting at the smaller
     * x. For example, x1 = 100 and x2 = 40 give xx = 40 and width 60. Equal ends return without
     * drawing.
     */
    public void shadowRect(int x1, int x2)
    {
        int xx;

        if (x1 > x2) {
            x1 = x1 - 1;
        }
        else {
            if (x2 > x1) {
                x2 = x2 - 1;
            }
            else {
                return;
            }
        }
        if (x1 < x2) {
            xx = x1;
        }
        else {
            xx = x2;
        }
        int width = Math.abs(x1 - x2) + 1;

        if ( width==0) return;
        Graphics g = getGraphics();
        // The component's own graphics is released at once, and drawing goes to the panel's
        // desktop graphics instead. The method returns quietly if that graphics is null.
        if ( g!=null ) g.dispose();
        g = getCP().getDesktopG();
        if ( g==null ) return;
        // XOR mode means drawing the same band twice restores the pixels, which lets drags erase
        // the previous band.
        g.setXORMode(getCP().crlist[1]);

        g.setColor(getCP().crlist[5]);
        g.fillRect(xx, m_chartRgn.m_ymin, width,
                    (m_chartRgn.m_ymax - m_chartRgn.m_ymin));

        g.setPaintMode();
    }

    /**
     * Same band arithmetic as the other overload, but it draws on the caller's graphics, which the
     * caller still owns and must dispose.
     */
    public void shadowRect(Graphics g, int x1, int x2)
    {
        int xx;

        if (x1 > x2) {
            x1 = x1 - 1;
        }
        else {
            if (x2 > x1) {
                x2 = x2 - 1;
            }
            else {
                return;
            }
        }
        if (x1 < x2) {
            xx = x1;
        }
        else {
            xx = x2;
        }
        int width = Math.abs(x1 - x2) + 1;

        if ( width==0) return;
        g.setXORMode(getCP().crlist[1]);
        g.setColor(getCP().crlist[5]);
        g.fillRect(xx, m_chartRgn.m_ymin, width,
                    (m_chartRgn.m_ymax - m_chartRgn.m_ymin));
        g.setPaintMode();
        
    }

    public void setPrev(MouseEvent me){
        prevx = me.getX();
        prevy = me.getY();
    }

    /**
     * Only acts in panel mode 7. Each click stores its snapped point into ixproj/iyproj and passes
     * the growing arrays with the new count to addFPLine. After the third click the count resets
     * to 0, so the arrays never use more than indices 0 to 2.
     */
    public void mouseClicked(MouseEvent me){
        setPrev(me);

        ChartPanel cp = getCP();

        if (cp == null) {
            return;
        }
        
        if ( cp.m_iLine == 7 ){
            ixproj[iClickedCount] = changeX(me.getX());
            iyproj[iClickedCount] = changeY(me.getY());
            
            iClickedCount++;
            addFPLine(ixproj, iyproj, iClickedCount);
            if ( iClickedCount > 2  ){
                iClickedCount = 0;
                getCP().m_menuBar.uncheckAddLine();
            }
        }
    }

    public void mouseEntered(MouseEvent me){
        setPrev(me);
    }

    /**
     * Passing -1 as x makes the int overload of mouseMoved show the last data point rather than a
     * position under the pointer.
     */
    public void mouseExited(MouseEvent me){
        setPrev(me);

        int y = me.getY();

        ChartPanel cp = getCP();
        Dimension d = cp.m_pChart.getSize();

        mouseMoved(-1, y, true, getPVString(y), false);
    }

    /**
     * Checks run in a fixed order, and the first one that matches returns: margin bands, the line
     * legend, note text, mode 4, the right-button menus, grabbing an existing reference line, and
     * then creation modes 1, 3, 2 and 8. Modifier tests use ==, so a press with Shift or Ctrl held
     * never matches BUTTON1_MASK.
     */
    public void mousePressed(MouseEvent me)
    {
        int x = changeX(me.getX());
        int y = changeY(me.getY());
        int xx = me.getX();
        int yy = me.getY();
        
        // Stored before anything else, so a shift-constrained drag and its release can pin y to
        // the press height.
        iHorizonLineY = y;
                
        ChartPanel cp = getCP();
        if (cp == null) {
            return;
        }
        
        // Marks the selected RefLine's Fibonacci set as checked in rcp before any other handling.
        if (Global.bFibonels) {
            RefComponent rcFibonels = m_vecLines.getSelectedLine();
            if (rcFibonels != null && rcFibonels instanceof RefLine)
            {
                rcp.mFibonelsSetsItem[((RefLine)rcFibonels).iFibonelsSet].setState(true);
            }
        }
        
        // The chart height is split into quarters (iY). For example, with ymin 0 and ymax 400, iY
        // is 100. Below 50 the high margin grows by 0.1, below 200 it shrinks, below 350 the low
        // margin shrinks, and below 400 it grows. y equal to 400, the clamped bottom, changes
        // nothing but still repaints.
        if (bChangeMargin) {
            if (me.getModifiers() == InputEvent.BUTTON1_MASK) {
                int imax = m_chartRgn.m_ymax;
                int imin = m_chartRgn.m_ymin;
                int iY = (imax - imin) / 4;
                if (y < imin + iY / 2) {
                    m_dataRange.changeHMargin(0.1f);
                }
                else if (y < imin + 2 * iY) {
                    m_dataRange.changeHMargin( -0.1f);
                }
                else if (y < imin + 7 * iY / 2) {
                    m_dataRange.changeLMargin( -0.1f);
                }
                else if (y < imin + 4 * iY) {
                    m_dataRange.changeLMargin(0.1f);
                }
                cp.threadPaint();
                return;
            }
        }
        
        int iTop = 0;
        if( getPaintRgn()!=null )
            iTop = getPaintRgn().y;
        
        int index;
        // A hit on a legend row opens LinePanel. With added lines present, an index above their
        // count selects the series alert at index minus count minus 1, and -2 selects the main
        // line. With no added lines, 0 selects the main line and n > 0 selects alert n-1.
        if( me.getModifiers()==InputEvent.BUTTON1_MASK
            && (index=getIndex( x, y ))!=-1 ){
            cp.m_pChart.add(m_lp);
            if( m_vecAddLines.size()>=1 ){
                if( index > m_vecAddLines.size() ){
                    m_lp.m_Alert = cp.m_series.getAlert(index-m_vecAddLines.size()-1 );
                }
                else{
                    m_lp.m_Alert = null;
                    m_lp.setIndex(index);
                    if( index==-2 ){
                        m_lp.setLine(m_line);
                    }
                }
            }
            else{
                if( index > 0 ){
                    m_lp.m_Alert = cp.m_series.getAlert(index-1 );
                }
                if( index==0 ){
                    m_lp.m_Alert = null;
                    m_lp.setIndex(-2);
                    m_lp.setLine(m_line);
                }
            }
                
            m_lp.refreshMoveItem();
            m_lp.show(cp.m_pChart, x, y);
            setPrev(me);
            cp.bRepaint = true;
            cp.clickx = -1;
            return;
        }
            
        // Records the start of a possible zoom drag. mouseDragged shades from drawtox, and
        // mouseReleased compares the release x with clickx.
        cp.clickx = x;
        cp.drawtox = x;
        
        int i = me.getModifiers();
        int in;
        
        if( i==InputEvent.BUTTON1_MASK
            && (in=m_rns.onText(x, y)) != -1 ){
            m_rns.select(in);
            bOnText = true;
            setPrev(me);
            return;
        }
            
        // Positions ChangeFrame from the toolbar button's bounds, offset by the parent's and the
        // panel's origins. When the parent sits at x 0, the frame goes to the top frame's
        // horizontal centre, 50 pixels below its top. The window then opens 100 to the right and
        // 50 below that point.
        if ( i==InputEvent.BUTTON1_MASK
            && (cp.m_iLine==4) ){
            ChangeFrame cf = new ChangeFrame( this );
            if ( m_rbMenu!=null ){
                cf.m_rbm = m_rbMenu;
                m_rbMenu.m_chart = this;
                m_rbMenu.m_p = new Point(me.getX(), me.getY());
            }
            cf.setResizable( false );
            Rectangle rc2, rc3, rc4, rc;
            rc3 = cp.getBounds();
            rc2 = cp.getParent().getBounds();
            rc4 = cp.getTopFrame().getBounds();
            rc = cp.m_menuBar.btn[1].getBounds();
            rc.x += rc2.x;
            rc.y += rc2.y;
            rc.x += rc3.x;
            rc.y += rc3.y;
            if( rc2.x==0 ){
                rc.x = (int)rc4.getCenterX();
                rc.y = rc4.y + 50;
            }
            cf.setLocation( rc.x+100,rc.y+rc.height+50);
            cf.show();
            cp.threadPaint();
            setPrev(me);
            return;
        }
        
        // Right press: a reference line under the raw pixel opens rcp, and otherwise note text
        // opens the notes menu. Otherwise, outside demo and slim modes, the general menu opens
        // with the item kind from getComName. Menus are shown in panel coordinates, so y is offset
        // by cp.getTop(this).
        if ( me.getModifiers()==MouseEvent.BUTTON3_MASK ){
            int is;
            if ( (is=m_vecLines.onPoint( xx, yy, true ))!=-1 
                        && cp.m_menuBar!=null ){
                cp.add(rcp);
                rcp.show(cp, x, y+cp.getTop(this) );
                setPrev(me);
                return;
            }
            
            in=-1;
            if ( (in=m_rns.onText( x, y ))!=-1
                        && cp.m_menuBar!=null ){
                cp.add(m_notesMenu);
                m_rns.select(in);
                m_notesMenu.show(cp, x, y+cp.getTop(this) );
                return;
            }
        
            if ( is==-1 && in==-1 && me.getModifiers()==MouseEvent.BUTTON3_MASK &&
                    !Global.isDemo && !Global.bSlim ){
                  
                AlertInfo ai = cp.getAlert(x,y);
                m_rbMenu.m_ai = ai;
                m_rbMenu.setChart(this);
                m_rbMenu.setPoint(new Point(x,y));
                cp.add(m_rbMenu);
                m_rbMenu.refreshPrice();
                int cindex = getComName(xx, yy);

                m_rbMenu.show( cp,x,y+cp.getTop(this),
                                cindex, m_rbAddLine );
                                
            }
            setPrev(me);
            return;
        }
        
        // An existing line can be grabbed in any mode other than 1, or in mode 1 when
        // Global.bMoveWhenAdd is set. A frozen RefLine is not grabbed and falls through to the
        // mode handling below.
        if ( (Global.bMoveWhenAdd || cp.m_iLine!=1)
                 && m_vecLines.onPoint( xx, yy, true )!=-1 ){
            boolean bDO = true;
            RefComponent rc = m_vecLines.getSelectedLine();
            if ( rc!=null && rc instanceof RefLine ){
                if ( ((RefLine)rc).bFreezed ){
                    bDO = false;
                }
            }
                
            if ( bDO ){
                bClicked = true;
                m_vecLines.setMoving(true);
                setPrev(me);
                
                return;
            }
        }
        if( cp.m_iLine==1 ){
            // New lines start only strictly inside the chart region. The zero-size rectangle at
            // the press point is stretched by later drags, because moving is switched on.
            if( (xx < m_chartRgn.m_xmax && yy < m_chartRgn.m_ymax) && (xx > m_chartRgn.m_xmin && yy > m_chartRgn.m_ymin) ){
                cp.bRepaint = false;
                ChartPage.setDirty(true);
                RefLine rl = m_vecLines.addElement( new Rectangle( xx,yy, xx,yy ) );
                rl.iPointType = cp.iPointType;
                rl.iOnType = 1;
                if( !Global.bMoveWhenAdd )
                    rl.bFreezed = true;
            
                if ( Global.bTLExtend ){
                    rl.iExtendFlag = 1;
                }
                
                // A nonzero m_iFib uses the global Fibonacci style, except that 8 always forces
                // style 8.
                int iFib = 0;
                if ( cp.m_iFib!=0 )
                {
                    iFib = Global.iFibStyle;
                }
                if ( cp.m_iFib==8 )
                {
                    iFib = 8;
                }
                
                rl.setFibLine( iFib );
                
                m_vecLines.setMoving(true);
                setPrev(me);
            }
            return;
        }
        else if( cp.m_iLine==3 ){
            addHorizentalLine(y);
            cp.threadPaint();
            setPrev(me);
            return;
        }
        else if( cp.m_iLine==2 ){
            addVerticalLine(x);
            cp.threadPaint();
            setPrev(me);
            return;
        }
        else if( cp.m_iLine==8 ){ //Gann Fan
            cp.bRepaint = false;
            ChartPage.setDirty(true);
            // Starts with the end point 11 pixels right of and above the press point. moveto is
            // then called with the press point as both the current and the previous position.
            RefLine rl = m_vecLines.addElement( new Rectangle( xx,yy, xx+11,yy-11 ) );
            rl.iPointType = cp.iPointType;
            rl.iOnType = 1;
            rl.bGannFan = true;
            RefLine.getGannFanParamIni();
            
            if ( Global.bTLExtend ){
                rl.iExtendFlag = 1;
            }
            
            m_vecLines.setMoving(false);
            setPrev(me);
            m_vecLines.moveto( cp.m_pChart.getGraphics(),
                xx, yy, prevx, prevy );
            return;
        }
        // A hand cursor is shown for modes other than 1, and the default cursor comes back at the
        // end of mouseReleased.
        if( cp.m_iLine!=1 )
            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        setPrev(me);	
    }

    /**
     * Release order matters. A pending PFLine is dropped first, a right release only re-enables
     * repaint, and then a grabbed line is placed, a new mode-1 line is finished, a note drag ends,
     * or the zoom/click logic runs.
     */
    public void mouseReleased(MouseEvent me)
    {

        int mx = changeX(me.getX());
        int my = changeY(me.getY());

        ChartPanel cp = getCP();
        if (cp == null) {
            return;
        }
        int i = me.getModifiers();

        if ( cp.PFLine!=null ) {
            cp.PFLine = null;
            m_vecLines.cleanup();
            return;
        }

        if (me.getModifiers() == InputEvent.BUTTON3_MASK ){
            setPrev(me);
            cp.bRepaint = true;
            return;
        }
        // The final move clamps both x values with changeX2. Setting iOnType to -1 deselects the
        // line's handle, and the hover test and readout are then refreshed at the release point.
        if( bClicked ){
            m_vecLines.moveto(cp.m_pChart.getGraphics(),
                changeX2(me.getX()), my, changeX2(prevx), prevy);
            m_vecLines.setMoving(false);

            RefComponent rc = m_vecLines.getSelectedLine();
            if ( rc!=null )
                rc.iOnType = -1;
            getCP().threadPaint();
            m_vecLines.onPoint(mx+m_chartRgn.drawX, my, false);
            mouseMoved(mx, my, true, getPVString(my), false);
            bClicked = false;
            setPrev(me);	
            m_vecLines.cleanup();
            return;
        }

        else
        if( !bOnText && i==InputEvent.BUTTON1_MASK && cp.m_iLine==1 ){ 
            RefComponent rc = m_vecLines.getSelectedLine();
            // With shift-constraint on, the end point keeps the press y, so the new line stays
            // horizontal.
            if ( bHorizonLine==true )
                my = iHorizonLineY;
            m_vecLines.moveto(cp.m_pChart.getGraphics(),
                changeX2(me.getX()), my, changeX2(prevx), prevy);
            if ( rc!=null )
                rc.iOnType = -1;
            bClicked=false;
            m_vecLines.setMoving(false);
            cp.threadPaint();
            setPrev(me);	
            m_vecLines.cleanup();
            return;
        }

        if( bOnText ){
            bOnText = false;
            return;
        }
        if( !bChangeMargin )
            if( me.getModifiers()==InputEvent.BUTTON1_MASK ){
                // In mode 0, a release more than 50 pixels from clickx zooms to the two data
                // indices. For example, a press at 120 and a release at 200 differ by 80 and zoom,
                // while a release at 150 is treated as a click that may open the reference panel.
                // clickx is then set to 0.
                if( cp.m_iLine == 0 && cp.clickx!=-1 ){
                    int x = mx;
                    if( Math.abs(x - cp.clickx) > 50 ){
                        cp.enlarge(getABSXIndex(mx, getPointData()), 
                        getABSXIndex(cp.clickx, getPointData()));
                        cp.clickx = 0;
                    }
                    else{
                        cp.threadPaint();
                        
                        cp.clickx = 0;
                        if( cp.m_iLine==0 && Global.bLCRefPanel )
                        {
                            popupRefPanel(mx, my);
                        }
                    }
                }
            }
                    
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        setPrev(me);	
        
        // Read by updateLines, which clears it after the next line redraw.
        iChangePeriod = true;
        
        getCP().threadPaint();
        getCP().bRepaint = true;
        
        return;
    }

    /**
     * Ignores movement until the series has at least 10 raw rows. Any exception is logged instead
     * of reaching the event thread. When the int overload runs, prevx/prevy end up as the snapped
     * values, because that overload overwrites what setPrev stored.
     */
    public void mouseMoved(MouseEvent me)
    {
        try {
            setPrev(me);

            ChartPanel cp = getCP();
            if (cp == null) {
                return;
            }

            if ( cp.m_series==null || cp.m_series.getRawData( cp )==null
                    || cp.m_series.getRawData( cp ).size()<10 )
                return;

            int mx = changeX(me.getX());
            int my = changeY(me.getY());

            if ( cp.PFLine!=null ){
                cp.PFLine.movePNT( mx, my );
                cp.threadPaint();
                return;
            }

            mouseMoved(mx, my, true, getPVString(my), true);
        }catch(Exception e) {
            Global.writeLog(e);
        }
    }

    public void mouseDragged(MouseEvent me)
    {
        int mx = changeX(me.getX());
        int my = changeY(me.getY());

        ChartPanel cp = getCP();
        if (cp == null) {
            return;
        }
        
        // Any ruler index above -1 blocks all drag handling here.
        if ( cp.m_pChart.iruler>-1 )
            return;
        
        if ( cp.PFLine!=null ){
            cp.PFLine.movePNT( mx, my );
            cp.threadPaint();
            return;
        }

        if( me.getModifiers() == InputEvent.BUTTON3_MASK ){
            setPrev(me);
            mouseMoved(mx, my, false, getPVString(my), false);
            return;
        }

        // A grabbed line moves by the raw x delta from prevx, with y clamped to the chart region.
        if( bClicked ){
            m_vecLines.moveto(cp.m_pChart.getGraphics(), me.getX(), my, prevx, prevy);

            mouseMoved(mx, my, true, getPVString(my), false);
            setPrev(me);
            return;
        }

        else if( bOnText ){
            // While dragging a note above the region, y is held just inside the top edge, offset
            // by the note's size.
            if( me.getY() < m_chartRgn.getYMin() ){
                my = m_chartRgn.getYMin() + m_rns.getCurrentRFNote().iSize-1;
            }
            m_rns.updateElement( new Point(mx, my) );
            cp.threadPaint();
            return;
        }

        Graphics g = null;
        g = cp.m_pChart.getGraphics();
        // Mode 1 stretches the new line. The graphics is taken before the mode test so this branch
        // can draw, and it is disposed on both paths.
        if( cp.m_iLine==1 ){
            int xx = me.getX();
            int yy = me.getY();
            if ( bHorizonLine==true ){
                yy = iHorizonLineY;
            }
            m_vecLines.moveto(g, xx, yy, prevx, prevy);
            if ( g!=null ) g.dispose();
                        
            mouseMoved(mx, my, true, getPVString(my), false);
            setPrev(me);
            return;
        }
        if ( g!=null ) g.dispose();

        // Shading only updates once the pointer is more than 10 pixels from the last shaded edge.
        // Each update XORs the strip between the new x and drawtox, so the band grows or shrinks
        // step by step.
        if( !bChangeMargin && Math.abs(mx - cp.drawtox) > 10 )
        if( cp.m_iLine==0 ){
            cp.shadowRect(mx, cp.drawtox);
            cp.drawtox = mx;
        }
        mouseMoved(mx, my, false, getPVString(my), false);
        setPrev(me);
    }

    /**
     * Updates the readout for a raw pointer event without the 10-row check or the PFLine handling
     * of mouseMoved.
     */
    public void mouseMoved2(MouseEvent me)
    {
        setPrev(me);

        int mx = changeX(me.getX());
        int my = changeY(me.getY());

        ChartPanel cp = getCP();
        if (cp == null) {
            return;
        }
        mouseMoved(mx, my, false, getPVString(my), false);
    }

    /**
     * Walks rows until the -1 marker. When x and y are both within a row's limits, that row is
     * returned. If m_line exists and the row is below the added-line count, the result is lowered
     * by one, and -1 then becomes -2 for the main line. A point under the first row's y or past
     * the last row's x gives -1.
     */
    public int getIndex(int x, int y){
        for( int iLineNum=0;
                        iLineNum < m_xLineIndex.length
                     && m_xLineIndex[iLineNum][0] != -1;
                        iLineNum++ ){
            if( x <= m_xLineIndex[iLineNum][0] && y <= m_xLineIndex[iLineNum][1] ){
                if( m_line!=null && iLineNum < m_vecAddLines.size() )
                    iLineNum--;
                if( iLineNum==-1 ) return -2;
                return iLineNum;
            }
            else
            if( x <= m_xLineIndex[0][0] && y > m_xLineIndex[0][1] ){
                return -1;
            }
            else
            if( x > m_xLineIndex[iLineNum][0]
            &&  m_xLineIndex[iLineNum+1][0] == -1 )
                return -1;
            else
            if( (m_xLineIndex[iLineNum+1][0] < m_xLineIndex[iLineNum][0])
                            && y <= m_xLineIndex[iLineNum][1] ){
                if( m_line!=null )
                    return iLineNum++;
                if( iLineNum==-1 ) return -2;
                return iLineNum;
            }
        }
        return -1;
    }

    /**
     * With m_line present, the index is decremented first: 0 returns m_line, and 1 returns
     * m_vecAddLines element 0. Without m_line, the index is used as is.
     */
    public AddLine getLinefromIndex( int index ){
        if(m_line!=null && --index==-1){
            return m_line;
        }
        return (AddLine)m_vecAddLines.elementAt(index);
    }

    /**
     * Prefers the main line's points, then the first added line's, and otherwise returns null.
     * Most coordinate helpers here return early on null.
     */
    public Vector getPointData(){
        if(m_line!=null)
            return m_line.getPointData();
        else{
            AddLine al = null;
            if( m_vecAddLines.size() > 0 ){
                al = (AddLine)m_vecAddLines.elementAt(0);
                return al.getPointData();
            }
        }
        return null;
    }

    public String getPVString(int y)
    {
        return "PV : " + new Float(getPV(y)).toString();
    }

    /**
     * Linear map from pixel to price. For example, with ymin 20, ymax 420 and a price range of 10
     * to 50, each pixel is worth 0.1, so y 220 gives (420 - 220) × 0.1 + 10 = 30. A zero-height
     * region makes float division give infinity or NaN rather than throw.
     */
    public float getPV(int y){
        if(m_chartRgn==null|| m_dataRange==null)return 0;
        int YPixels = m_chartRgn.getYMax()-m_chartRgn.getYMin();
        float YData = (m_dataRange.getMaxY()-m_dataRange.getMinY());
        float valuePerPixel = YData/YPixels;
        y = m_chartRgn.getYMax()-y;
        float yValue = y * valuePerPixel;
        yValue += m_dataRange.getMinY();
        return yValue;
    }
    
    public void deleteAll(){
        ChartPage.setDirty(true);
        m_vecLines.deleteAllLine();
        
        repaint();
    }
    
    /**
     * keyShift sets the flag. While it is true, mode-1 drags and releases keep the y recorded at
     * the press.
     */
    private int iHorizonLineY = 0;
    private boolean bHorizonLine = false;
    
    public void keyShift( boolean b ){
        bHorizonLine = b;
    }

    /**
     * Left and right step prevx by one data interval, clamp it to the region, and snap it through
     * getPos. The readout is then updated with y 0 and an empty label.
     */
    public void keyPressed(KeyEvent ke){
        int code = ke.getKeyCode();
        
        if( code==ke.VK_LEFT ){
            prevx -= (int)m_fPixelsPerInterval;
            if( prevx < m_chartRgn.m_xmin ){
                prevx = m_chartRgn.m_xmin;
            }
            mouseMoved(getPos(prevx), 0, true, "", false);
        }
        if( code==ke.VK_RIGHT ){
            prevx += (int)m_fPixelsPerInterval;
            if( prevx > m_chartRgn.m_xmax ){
                prevx = m_chartRgn.m_xmax;
            }
            mouseMoved(getPos(prevx), 0, true, "", false);
        }
    }

    public void keyReleased(KeyEvent ke){
    }

    public void keyTyped(KeyEvent ke){
    }

    /**
     * Returns the x of the first data point within half an interval of pos, comparing against p.x
     * shifted by drawX. For example, an interval of 10 gives a tolerance of ±5. With no match, or
     * no data, pos is returned unchanged.
     */
    public int getPos( int pos ){
        if(getPointData()==null) return pos;
        int interval = (int)m_fPixelsPerInterval /2;
        for( int i=0; i<getPointData().size(); i++ ){
            Point p = (Point)getPointData().elementAt(i);
            if( pos >= (p.x-m_chartRgn.drawX-interval)
                        && pos <= (p.x-m_chartRgn.drawX+interval) ){
                return p.x;
            }
        }

        return pos;
    }

    public void paintImage(){
        
    }

    public int[] ixproj = new int[4];
    public int[] iyproj = new int[4];
    public int iClickedCount = 0;

    /**
     * Clears iChangePeriod after redrawing, so the next release can set it again.
     */
    public void updateLines( Graphics g, Vector pointdata ){
        m_vecLines.updateSpecial();
        m_vecLines.drawLines(g);
        iChangePeriod = false;
    }

    /**
     * Needs at least two points, otherwise it returns -1. Positions left of the region give the
     * range start, and positions right of it give the range end. Inside, the boundary sits half
     * the first point gap before each point. For example, with points at 10, 20 and 30 the half
     * gap is 5, so x 22 stops at the point at 30 and returns index 1.
     */
    public int getXIndex( int x, Vector v ){
        {
            if(v==null||v.size()<2) return -1;
            int iStart = m_dataRange.getStart();
            int iEnd = m_dataRange.getEnd();
            if(x < m_chartRgn.m_xmin ) return iStart;
            if(x > m_chartRgn.m_xmax ) return iEnd;
            Point p1 = (Point) v.elementAt(0);
            Point p2 = (Point) v.elementAt(1);
            int xi = (p2.x - p1.x)/2;
            int i=0;
            for( i = iStart; i <= iEnd && i <= v.size()-1; i++ ){
                Point p = (Point) v.elementAt(i);
                if( x < p.x - xi ){
                    break;
                }
            }
            if( i==0 ) return 0;
            return i-1;
        }
    }

    /**
     * Same boundary search as getXIndex but over the whole vector, ignoring the visible range. It
     * expects at least two points and returns -1 when x lies before the first boundary.
     */
    public int getABSXIndex( int x, Vector v ){
        Point p1 = (Point)v.elementAt(0);
        Point p2 = (Point)v.elementAt(1);
        int xi = (p2.x - p1.x)/2;
        int i=0;
        for( i=0; i<v.size(); i++ ){
            Point p = (Point)v.elementAt(i);
            if( x < p.x - xi ){
                break;
            }
        }
        return i-1;
    }

    public Graphics getGraph(){
        return getCP().m_pChart.getGraphics();
    }

    /**
     * True within one pixel of the paint region's top edge. onBottom does the same for the bottom
     * edge, and inChart is inclusive of both.
     */
    public boolean onTop( int y ){
        Rectangle rc = getPaintRgn();
        if ( rc==null ) return false;
        if ( Math.abs(rc.y-y)<=1 )
            return true;
        return false;
    }
    
    public boolean onBottom( int y ){
        Rectangle rc = getPaintRgn();
        if ( rc==null ) return false;
        if ( Math.abs(rc.y + rc.height-y)<=1 )
            return true;
        return false;
    }

    public boolean inChart( int y ){
        Rectangle rc = getPaintRgn();
        if ( rc==null ) return false;
        if ( rc.y<=y && rc.y + rc.height >= y )
            return true;
        return false;
    }

    /**
     * Moves the top edge and keeps the bottom fixed. For example, y 100 with height 200 has its
     * bottom at 300, and moving to 120 gives height 180. The rectangle from getPaintRgn is changed
     * in place before the panel is told.
     */
    public void moveTop( int m ){
        Rectangle rc = getPaintRgn();
        int y = rc.y;
        rc.y = m;
        rc.height = y + rc.height - m;
        ChartPanel cp = getCP();
        if ( cp!=null )
            cp.changeProp();
    }

    /**
     * Keeps the top fixed, so the height becomes the new bottom minus y.
     */
    public void moveBottom( int m ){
        Rectangle rc = getPaintRgn();
        rc.height = m - rc.y;
        ChartPanel cp = getCP();
        if ( cp!=null )
            cp.changeProp();
    }
    
    /**
     * Duplicates are detected by reference, not by equals. bModified is set only when a line is
     * actually added.
     */
    public void addLine(AddLine al){
        
        for( int i=0; i<m_vecAddLines.size(); i++ ){
            if( m_vecAddLines.elementAt(i)== (al) )
                return;
        }
        
        m_vecAddLines.addElement(al);
        bModified = true;
    }

    public void removeLine(AddLine al){
        m_vecAddLines.removeElement(al);
    }

    /**
     * Spans the full width of the chart region at y and is added with type 1. Vertical lines span
     * the full height and use type 2.
     */
    public void addHorizentalLine(int y){
        ChartPage.setDirty(true);
        m_vecLines.addElement(new Rectangle(
                        m_chartRgn.m_xmin, y, m_chartRgn.m_xmax, y), 1);
    }

    public void addVerticalLine(int x)
    {
        ChartPage.setDirty(true);
        m_vecLines.addElement(new Rectangle(x, m_chartRgn.m_ymin, x, m_chartRgn.m_ymax), 2);
    }
    
    /**
     * 1-based position of this chart in the panel's m_vRC, found by reference, or -1.
     */
    public int getWindowPos(){
        Vector v = getCP().m_vRC;
        for(int i=0; i<v.size(); i++ ){
            if( v.elementAt(i)==this ){
                return i+1;
            }
        }
        return -1;
    }

    /**
     * A 2-pixel red bar along the region's bottom edge while the pointer is inside.
     */
    public void drawDragLine(Graphics g){
        if( bMouseIn ){
            g.setColor(Color.red);
            g.fillRect(m_chartRgn.m_xmin, m_chartRgn.m_ymax,
                    m_chartRgn.m_xmax-m_chartRgn.m_xmin,2);
        }
    }

    public void getIntervalData(){
        // Steps run 0.00005, 0.0001, 0.0005, 0.001 and so on. For example, a range of 37 passes 1
        // (37 intervals) and stops at 5 (7 intervals), so yInterval is 5. A zero range stops at
        // once at 0.00005.
        float fStep = 0.00001f;
        float f = m_dataRange.getMaxY()-m_dataRange.getMinY();
        int iCount;
        // grow the step by 5x, then 2x, until at most 20 intervals fit
        do{
            fStep = fStep * 5.0f;
            iCount = (int) (f/fStep);
            if( iCount <= 20 ){
                break;
            }
            fStep = fStep * 2.0f;
            iCount = (int) (f/fStep);
        }while( iCount > 20 );
        yInterval = fStep;
    }

    public void addFPLine(int[] x, int[] y, int it){
        ChartPage.setDirty(true);
        m_vecLines.addElement(x, y, it);
    }

    /**
     * Maps x to a data index and shows the panel's reference panel in black. It does nothing when
     * x has no index.
     */
    public void popupRefPanel(int x, int y){
        int index = Global.getXIndex(m_chartRgn, m_dataRange, x);
        if(index==-1)return;
        getCP().popupRefPanel(index, Color.black, true);
    }

    public void popupRefPanel(int x, boolean bShow){
        int index = Global.getXIndex(m_chartRgn, m_dataRange, x);
        if(index==-1)return;
        getCP().popupRefPanel(index, Color.black, bShow);
    }

    public Vector getPoint(){
        return getLine().getPointData();
    }
    
    public Vector getRawData(){
        return getLine().getRawData();
    }

    public DataRange getDataRange(){
        return getLine().getDataRange();
    }

    /**
     * m_line has priority, then the first added line, then null. getPoint, getRawData and
     * getDataRange dereference the result, so they need at least one line.
     */
    public AddLine getLine(){
        if( m_line!=null )
            return m_line;
        else if( m_vecAddLines.size() > 0 ){
            return (AddLine)m_vecAddLines.firstElement();
        }
        else
            return null;
    }

    public void mouseMoved(int mX, int mY, boolean bShowTrend,
        String sVolume, boolean bMove )
    {

        m_iYClick = mY;
        m_iXClick = mX;

        ChartPanel cp = getCP();
        if (cp == null) {
            return;
        }

        Vector data = getPointData();
        if ( data==null ) return;
        if (m_chartRgn==null)return;

        // An x of -1, or any x past the region's right edge, selects the last data point.
        if ( mX!=-1 && m_iXClick<=m_chartRgn.m_xmax )
            m_iClickedIndex = Global.getXIndex(m_chartRgn, m_dataRange, mX);
        else
            m_iClickedIndex = data.size()-1;
            
        if( m_iClickedIndex==-1 ) return;
        float f = getPV(mY);

        getCP().showDisplayBar(m_iClickedIndex, f);

        // Uses 4 decimals up to 10 and 2 above, plus 1 when extra decimals are on. For example,
        // 12.3456 is rounded to 2 places.
        int iNum = 4;
        if ( f>10 ) iNum = 2;
        if( Global.bExtraDecimalPlace ){
            iNum = iNum + 1;
        }
        
        // Stops when the computed index has no raw row, so the tick lookup below stays in bounds.
        if ( m_iClickedIndex >= getCP().m_series.getRawData(cp).size() )
            return;
        ChartTickInfo cti = (ChartTickInfo)cp.m_series.getRawData(cp).elementAt(
                                    m_iClickedIndex );

        getCP().updatePointer(mX, mY, Global.Round(f,iNum),
                  cp.getShortTime(m_iClickedIndex), this, cti.m_sTime, f);
                  
        popupRefPanel(mX, false);
        // Overwrites prev with the snapped position, so handlers that call setPrev afterwards
        // restore the raw pointer values.
        prevx = mX;
        prevy = mY;

        if ( cp.bRulerEnable && !cp.bRulerOn ){
            cp.loadRuler();
        }
        cp.threadPaint();
    }

    /**
     * -2 for the main line's menu rectangle, an added line's index, or -1.
     */
    public int getMenuAddLine(int x, int y){
        if( m_line!=null && m_line.inMenuRect(x, y) )
            return -2;
        int iSize = m_vecAddLines.size();
        for( int i=0; i<iSize; i++ ){
            AddLine al = (AddLine)m_vecAddLines.elementAt(i);
            if( al.inMenuRect(x, y) )
                return i;
        }
        return -1;
    }

    /**
     * Snaps a raw x to the x of the data point it falls on. Positions at or past the edges use the
     * range end or start point. x is returned unchanged when there is no range or data, when the
     * index is -1, or when any exception occurs.
     */
    public int changeX(int x){
        try {
            if ( m_dataRange==null ) return x;
            int index = 0;
            int iStart = m_dataRange.getStart();
            int iEnd = m_dataRange.getEnd();
            Vector data = getPointData();
            if( data == null )
                return x;
            if( x >= m_chartRgn.m_xmax )
                index = iEnd;
            else if( x <= m_chartRgn.m_xmin )
                index = iStart;
            else
                index = getXIndex(x, data);
            if( index==-1 ) return x;
            return ((Point)data.elementAt(index)).x;
        }catch(Exception e) {
            return x;
        }
    }

    /**
     * Clamps x into the chart region without snapping. changeY does the same for y; for example,
     * with ymin 20, y 5 becomes 20.
     */
    public int changeX2(int x){
        if( x > m_chartRgn.m_xmax ){
            x = m_chartRgn.m_xmax;
        }
        if( x < m_chartRgn.m_xmin ){
            x = m_chartRgn.m_xmin;
        }
        return x;
    }

    public int changeY(int y){
        if( y > m_chartRgn.m_ymax ){
            y = m_chartRgn.m_ymax;
        }
        if( y < m_chartRgn.m_ymin ){
            y = m_chartRgn.m_ymin;
        }
        return y;
    }

    /**
     * Returns the pixel x of the next data point, or of the previous one when x is already on the
     * last point.
     */
    public int getNextX( int x ){
        int index = Global.getXIndex(m_chartRgn, m_dataRange, x);
        if( index == getPointData().size()-1 )
            index--;
        else
            index++;

        return Global.getXValue(m_chartRgn, m_dataRange, index);
    }

    // Classifies what lies under (x, y) for the right-click menu;
    // sets m_rbAddLine when the point is on an added line.
    int getComName(int x, int y){
        m_rbAddLine = null;
        ChartPanel cp = getCP();
        int iPos = 0;
        String s = "Light";
        if( cp.isNormal )
            s = "Dark";
        // The separator, marker and price arrays each end at a -1 entry and are scanned at most
        // 100 entries deep. Hits near a separator give 8, near an x marker below the region 7,
        // near the live price right of the region 9, and near a y marker 6.
        if( Global.bDrawSep ){
            while( iPos < 100 && iXSEP[iPos]!=-1 ){
                if( Math.abs(iXSEP[iPos] - x)<5 ){
                    return 8;
                }
                iPos++;
            }
        }
        if( y > m_chartRgn.m_ymax ){
            iPos = 0;
            while( iPos < 100 && xPoints[iPos]!=-1 ){
                if( Math.abs( xPoints[iPos] - x )<15 )
                    return 7;
                iPos++;
            }
        }
        if( x > m_chartRgn.m_xmax ){
            iPos = 0;
            if( Math.abs(iLivePrice-y) < 6 )return 9;
            while( iPos < 100 && iYMarker[iPos]!=-1 ){
                if( Math.abs(iYMarker[iPos] - y) < 5 ){
                    return 6;
                }
                iPos++;
            }
        }
        // Any point outside the region that was not caught above gives 10.
        if( y > m_chartRgn.m_ymax ||  y < m_chartRgn.m_ymin ||
            x > m_chartRgn.m_xmax ||  x < m_chartRgn.m_xmin )
            return 10;
        // When the main line exists, a point over its last bar returns 4 or 5 from that bar's
        // values before the line hit test, whatever the y.
        if( m_line != null ){
            int index = Global.getXIndex(m_chartRgn, m_dataRange, x);
            Vector v = m_line.getBarPoint();
            if( index == v.size()-1){
                BarPoint p = (BarPoint)v.elementAt(index);                
                if( p.m_y4 < p.m_y1 )
                    return 4;
                else
                    return 5;
            }
        }
        if( m_line != null ){
            String sLine = m_line.onLine( x, y );
            if( sLine != null ){
                m_rbAddLine = m_line;
                if( sLine.equalsIgnoreCase("Positive_BAR") )
                    return 2;
                else if( sLine.equalsIgnoreCase("Negative_BAR") )
                    return 3;
                else
                    return 11;
            }
        }
        for( int i=0; i < m_vecAddLines.size(); i++ ){
            AddLine al = (AddLine)m_vecAddLines.elementAt(i);
            String sLine = al.onLine(x, y);
            if( sLine != null ){
                m_rbAddLine = al;
                return 11;
            }
        }
        // A point on no line gets 0 or 1 from the parity of the first y marker at or above it, or
        // -1 when no marker qualifies.
        iPos = 0;
        while( iPos < 100 && iYMarker[iPos]!=-1 ){
            if( iYMarker[iPos] <= y ){
                if( iPos%2 == 0)
                    return 0;
                else
                    return 1;
            }
            iPos++;
        }
        return -1;
    }
    
}
