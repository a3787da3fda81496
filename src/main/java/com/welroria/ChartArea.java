/*
 * An AWT panel that paints a ChartPanel's charts, channels, image canvas and rulers, and routes
 * mouse and key input to whichever chart lies under the cursor. Painting either draws straight
 * onto a given Graphics or, when none is passed, renders into an offscreen image that is then
 * copied to the screen. Mouse handlers first hit-test through setBC, which fills iruler, bcTop,
 * bcBottom and bcIn. Press, drag and release share that state, so a drag keeps acting on what was
 * hit at press time. Hits on rulers and on chart boundaries are handled here, and every other
 * event is forwarded to the chart under the cursor.
 */
package com.welroria;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

class ChartArea extends Panel implements
    MouseListener, MouseMotionListener, KeyListener
{
    ChartPanel m_cp = null;
    Image chartimg = null;
    /**
     * Set by Invalidate and cleared once paintDirect reaches the actual drawing.
     */
    boolean bPaint = true;
    boolean bTerminate = false;
    Basic2DChart2 bcTop = null;
    Basic2DChart2 bcBottom = null;
    Basic2DChart2 bcIn = null;
    Point m_p = null;
    boolean bPainting = false;
    boolean bIn = false;
    /**
     * Ruler under the mouse from setBC: 0 is the start ruler, 1 is the end ruler, and -1 means
     * none. It is set only while rulers are enabled.
     */
    int iruler = -1;
    /**
     * Chart whose bMouseIn flag was set when the cursor moved onto a boundary, so the flag can be
     * cleared when the cursor leaves.
     */
    Basic2DChart2 bcModified = null;
    /**
     * When not null, paintDirect draws at this size instead of the panel's own size, then restores
     * the panel size and clears the field.
     */
    Dimension m_printSize = null;
    public void Invalidate()
    {
        bPaint = true;
        m_cp.threadPaint();
    }
    public ChartArea(ChartPanel cp)
    {
        super();
        m_cp = cp;
        setBackground(Color.lightGray);
        setLayout(null);
        addMouseListener(this);
        addMouseMotionListener(this);
        setFocusable(true);
        addKeyListener(this);
    }

    public void update(Graphics g)
    {
        // With Global.bRepaint set, the frame is painted into an offscreen image and copied in one
        // drawImage call. If no image can be obtained, it falls back to painting directly.
        if (Global.bRepaint)
        {
            Image im = createChartImage(m_cp.iImageIndex);
            if (im == null)
                paint(g);
            else
            {
                Graphics ig = im.getGraphics();
                paint(ig);
                ig.dispose();
                g.drawImage(im, 0, 0, this);
            }
        }
        else
            paint(g);
    }
    
    public void paint(Graphics g)
    {
        if ( m_cp == null )
            return;
        // While settings are being processed, only a placeholder is drawn, and neither checkBK nor
        // paintDirect runs.
        if ( m_cp.bProcessSetting )
		{
			Dimension d = getSize();
			g.setColor( Global.crWindowGray );
			g.fill3DRect( 0,0,d.width,d.height,true);
			g.setColor( Color.black );
			g.drawString( "Loading...",d.width/2-30,d.height/2+5);
			return ;
		}
        m_cp.checkBK();
        if (g != null)
            paintDirect(g, 0);
    }
    /**
     * Draws the whole chart. A non-null g is drawn on directly. With g null, drawing goes into the
     * image from createChartImage for iImg and is then copied onto the panel's own Graphics.
     * Drawing order is chart, visible channels, image canvas, then rulers, so the rulers end up on
     * top.
     */
    public void paintDirect(Graphics g, int iImg)
    {
        try
        {
            Dimension d = null;
            bPainting = true;
            if (m_printSize != null)
            {
                m_cp.bChangeSize = true;
                m_cp.changeSize(m_printSize);
            }
            else
            {
                // Outside print mode, with no chart or a non-zero getDL(), only the loading text
                // is shown.
                if (m_cp.m_chart == null || m_cp.getDL() != 0)
                {
                    bPainting = false;
                    if (g != null)
                    {
                        d = getSize();
                        g.setColor(Color.lightGray);
                        g.fill3DRect(0, 0, d.width, d.height, true);
                        g.setColor(Color.black);
                        g.drawString(m_cp.getsLoading(),
                        			 d.width / 2 - 30, d.height / 2 - 20);
                    }
                    return;
                }
                m_cp.changeSize(getSize());
            }
            Graphics chartg = null;
            Image im = null;
            if (g != null)
                chartg = g;
            else
            {
                g = getGraphics();
                im = createChartImage(iImg);
                if (im == null)
                {
                    if (g != null)
                        g.dispose();
                    bPainting = false;
                    return;
                }
                chartg = im.getGraphics();
            }
            if (chartg == null)
            {
                bPainting = false;
                return;
            }
            bPaint = false;
            // chart
            String sym = m_cp.getSymbol();
            m_cp.m_chart.paintDirect1(chartg, false, sym);
            // Channel
            int i = -1;
            for (i = 0; i < m_cp.m_vRC.size(); i++)
            {
                ChartChannel rc = (ChartChannel) m_cp.m_vRC.elementAt(i);
                if (rc.getShow() && rc.m_PaintRgn != null)
                    rc.paintDirect(chartg, false);
            }
            m_cp.m_ImgCanvas.reset(chartg, m_cp.m_chartConfig.m_crBKLine2);
            if (m_cp.bRulerEnable)
            {
                // Each ruler is repositioned before it is drawn, so its place follows the current
                // chart layout.
                m_cp.moveRuler(m_cp.startRuler);
                m_cp.moveRuler(m_cp.endRuler);

                m_cp.startRuler.reset(chartg, Color.magenta);
                m_cp.endRuler.reset(chartg, Color.magenta);
            }
            if (im != null)
            {
                chartg.dispose();
                // With g null and not desktop, the method returns here without copying the image.
                if (Global.bDesktop || g != null)
                {
                    g.drawImage(im, 0, 0, this);
                    g.dispose();
                }
                else
                    return;
            }
            bPainting = false;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            bPainting = false;
        }
        // Print mode is undone here: the size goes back to the panel size, the offset is cleared
        // and a repaint is queued.
        if (m_printSize != null)
        {
            m_cp.bChangeSize = true;
            Global.pOffset = null;
            m_cp.changeSize(getSize());
            m_printSize = null;
            m_cp.threadPaint();
        }
    }
    /**
     * Fallback image shared by every ChartArea. It is created once at screen size and reused
     * whenever MainFrame supplies no image.
     */
    static Image m_imSelf = null;
    public Image createChartImage(int i)
    {
        Dimension dd = getSize();
        if ( dd == null )
        	return null;
        Image im = MainFrame.getChartImage(i,dd.width,dd.height);
        if ( im == null )
        {
            if ( m_imSelf != null )
                return m_imSelf;
            Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
            m_imSelf = createImage( d.width, d.height);
            return m_imSelf;
        }
        else
            return im;
    }
    
    /**
     * The panel asks to be as large as its parent.
     */
    public Dimension getPreferredSize()
    {
        Component com = getParent();
        return com.getSize();
    }
    
    public void refreshLayout()
    {
        if (Global.bDesktop == false)
            doLayout();
    }

    /**
     * Hit-tests the event. Rulers are checked first, the start ruler before the end ruler.
     * Boundary and chart lookups use only the y coordinate.
     */
    public void setBC(MouseEvent me)
    {
        int x = me.getX(), y = me.getY();
        // see if mouse in pop window ruler
        iruler = -1;
        if ( m_cp.bRulerEnable )
        {
            iruler = m_cp.startRuler.onPoly(x,y);
            if ( iruler == -1 )
                iruler = m_cp.endRuler.onPoly(x,y);
        }
        bcTop = m_cp.onTop(y);
        bcBottom = m_cp.onBottom(y);
        bcIn = m_cp.inChart(y);
    }
    
    public void mouseClicked(MouseEvent me)
    {
        if (m_cp.m_series == null)
            return;
        setBC(me);
        if (bcIn != null)
            bcIn.mouseClicked(me);
    }

    public void mouseEntered(MouseEvent me)
    {
        if (m_cp.m_series == null)
            return;
        setBC(me);
        if (bcIn != null)
            bcIn.mouseEntered(me);
    }

    public void mouseExited(MouseEvent me)
    {
        if (m_cp.m_series == null)
            return;
        setBC(me);
        if (bcIn != null)
            bcIn.mouseExited(me);
    }
    
    RulerPop drillpop = null;
    public void mousePressed(MouseEvent me)
    {
        if (m_cp.m_series == null)
            return;
        setBC(me);
        // A press on a ruler never reaches a chart. A popup offers drill choices only when the
        // chart interval is found in pmTSList. The trigger is checked on both press and release
        // because AWT platforms differ on which one is the popup trigger.
        if ( iruler > -1 )
        {
            int intvindex = pmTSList.getIndex(m_cp.iChartInterval);
            if (me.isPopupTrigger() && intvindex != -1)
            {
                drillpop = new RulerPop(m_cp, intvindex);
                m_cp.add(drillpop);
                drillpop.show(m_cp, me.getX(), me.getY());
            }
            return;
        }
        // Both bcTop and bcBottom being set means the cursor is on the boundary between two
        // charts, so a resize drag begins.
        if (bcTop != null && bcBottom != null)
        {
            m_p = new Point(me.getX(), me.getY());
            return;
        }
        if (bcIn != null)
            bcIn.mousePressed(me);
    }
    
    public void mouseReleased(MouseEvent me)
    {
        if (m_cp.m_series == null)
            return;
        // Only bcIn is refreshed here. iruler, bcTop and bcBottom still hold their values from the
        // press, so the release ends the same action that the press began.
        bcIn = m_cp.inChart(me.getY());
        if ( iruler > -1 )
        {
            int intvindex = pmTSList.getIndex(m_cp.iChartInterval);
            if (me.isPopupTrigger() && intvindex != -1)
            {
                drillpop = new RulerPop(m_cp, intvindex);
                m_cp.add(drillpop);
                drillpop.show(m_cp, me.getX(), me.getY());
            }
            return;
        }
        if (bcTop != null && bcBottom != null)
        {
            m_p = null;
            bcTop = null;
            bcBottom = null;
            return;
        }
        if (bcIn != null)
            bcIn.mouseReleased(me);
    }
    
    public void mouseDragged(MouseEvent me)
    {
        if (m_cp.m_series == null)
            return;
        int mx = me.getX();
        // setBC is not called while dragging, so the ruler picked at press time keeps moving. The
        // x position maps to a bar index, and that bar's time becomes the ruler time.
        if ( iruler > -1 )
        {
            int iclickbar = Global.getXIndex(bcIn.m_chartRgn,bcIn.m_dataRange,mx);
            ChartTickInfo cti  = (ChartTickInfo)m_cp.m_series.getRawData(m_cp).elementAt(iclickbar);
            // The start ruler moves only when later2 of the end time and the bar time is positive,
            // and the end ruler uses the mirrored test. Each bound panel gets the same time; those
            // with bChartBindRuler also zoom to the ruler span, and all of them repaint.
            if (iruler == 0 && Global.later2(m_cp.endRuler.pTime, cti.m_sTime) > 0)
            {
                m_cp.startRuler.pTime = cti.m_sTime;
                if ( m_cp.m_bindpanels != null && m_cp.m_bindpanels.size()>0)
                {
                    for ( int j = 0; j < m_cp.m_bindpanels.size();j ++ )
                    {
                        ChartPanel bindpanel = (ChartPanel)m_cp.m_bindpanels.elementAt(j);
                        bindpanel.startRuler.pTime = cti.m_sTime;
                        if ( bindpanel.bChartBindRuler )
                            bindpanel.enlarge(bindpanel.startRuler.pTime, bindpanel.endRuler.pTime);
                        bindpanel.threadPaint();
                    }
                }
            }
            if (iruler == 1 && Global.later2(cti.m_sTime, m_cp.startRuler.pTime) > 0)
            {
                m_cp.endRuler.pTime = cti.m_sTime;
                if ( m_cp.m_bindpanels != null && m_cp.m_bindpanels.size()>0)
                {
                    for ( int j = 0; j < m_cp.m_bindpanels.size();j ++ )
                    {
                        ChartPanel bindpanel = (ChartPanel)m_cp.m_bindpanels.elementAt(j);
                        bindpanel.endRuler.pTime = cti.m_sTime;
                        if ( bindpanel.bChartBindRuler )
                            bindpanel.enlarge(bindpanel.startRuler.pTime, bindpanel.endRuler.pTime);
                        bindpanel.threadPaint();
                    }
                }
            }
            return;
        }
        if (bcTop != null && bcBottom != null)
        {
            // Both charts' shared edge follows the mouse y, and the frame is redrawn at once
            // through the offscreen path.
            int m = me.getY();
            bcBottom.moveBottom(m);
            bcTop.moveTop(m);
            paintDirect(null, 0);
            return;
        }
        if (bcIn != null)
            bcIn.mouseDragged(me);
    }

    public void mouseMoved(MouseEvent me)
    {
        if (m_cp.m_series == null)
            return;
        setBC(me);
        if (bcTop != null && bcBottom != null)
        {
            // bIn limits the cursor change and repaint to the first move onto a boundary, not
            // every move along it.
            if (bIn == false)
            {
                bIn = true;
                setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
                bcModified = bcBottom;
                bcModified.bMouseIn = true;
                paintDirect(null, 0);
            }
            return;
        }
        // On leaving a boundary, the default cursor is restored and the highlight is cleared with
        // one repaint.
        if (bIn && bcModified != null)
        {
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            bIn = false;
            bcModified.bMouseIn = false;
            paintDirect(null, 0);
        }
        if (bcIn != null)
            bcIn.mouseMoved(me);
    }

    public void keyPressed(KeyEvent ke)
    {
        // Shift state goes to the chart that was last under the mouse, since key events carry no
        // position.
        if (bcIn != null)
        {
            if (ke.getKeyCode() == KeyEvent.VK_SHIFT)
                bcIn.keyShift(true);
        }
    }
    
    public void keyReleased(KeyEvent ke)
    {
        if (bcIn != null)
        {
            if (ke.getKeyCode() == KeyEvent.VK_SHIFT)
                bcIn.keyShift(false);
        }
    }
    
    public void keyTyped(KeyEvent ke)
    {}
}
// class ChartArea
