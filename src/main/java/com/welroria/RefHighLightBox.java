/*
 * Draws a translucent highlight rectangle on a price chart and keeps it tied to chart data rather
 * than to pixels. Two anchors, start and end, each store a bar time, a price and a fractional bar
 * offset, while m_rc holds the pixel corners. updateElement turns pixel corners into anchors and
 * projects the line through them onto two recent bars (seclast, last). On each draw, TFchangeRC,
 * called from convert2RC, turns the anchors back into corners, and uses that projection when an
 * anchor has scrolled out of the data. The box saves to, and loads from, a string whose fields are
 * separated by bars and wrapped in brackets.
 */
package com.welroria;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.StringTokenizer;
import java.util.Vector;

public class RefHighLightBox extends RefComponent {
    /**
     * Pixel corners in corner form: x,y is the start corner and width,height are the end corner's
     * x and y. drawBoHighlightBox rewrites it as position and size, and convert2RC restores corner
     * form.
     */
    private java.awt.Rectangle m_rc;
    private Color m_cr;//if this does not exist, then use iCR, otherwise user defined color

    /**
     * When both of these are set, moveto ignores drags.
     */
    Point pClick = null;
    Rectangle rcPrev = null;

    public RefHighLightBox() {
    }

    /**
     * Used by RefHighLightBoxSet.addElement, which calls updateElement right after this, so the
     * anchors left null here get filled from the rectangle's corners.
     */
    public RefHighLightBox(Rectangle rc, ChartChannel chart) {
        iType = 4;
        m_chart = chart;
        Color[] crlist = m_chart.getCP().crlist;
        m_rc = rc;

        start = null;
        end = null;
        seclast = null;
        last = null;
    }

    /**
     * Parses a saved string: start, end, an optional pair of projected points, the pane number,
     * three colour components and a colour code. The tokenizer treats brackets and bars as
     * delimiters, so the closing brackets written by toString yield no tokens.
     */
    public RefHighLightBox(String s, ChartChannel chart) {
        iType = 4;
        m_chart = chart;
        String sStart = null, sEnd = null, ssecLast = null, sLast = null;
        //=[start price,date | end price,date]
        StringTokenizer st = new StringTokenizer(s, "[]|");
        String ss = st.nextToken();
        sStart = ss; //original start
        sEnd = st.nextToken();// original end
        if (st.hasMoreTokens()) {
            String sChart = st.nextToken();
            // A pane number is short, so a token longer than 10 characters is read as a saved
            // projected point, followed by the other point and then the pane number.
            if (sChart.length() > 10) { //new saved with last point
                ssecLast = sChart; // new point2
                sLast = st.nextToken(); // new point 1
                sChart = st.nextToken(); // chart pane number
            }
            int iChart = Global.getInt(sChart);
            setChart(iChart);
        }
        if (st.hasMoreTokens()) {
            // A missing or unparsable colour component is logged and leaves m_cr unset.
            try {
                int ir = Global.getInt(st.nextToken());
                int ig = Global.getInt(st.nextToken());
                int ib = Global.getInt(st.nextToken());
                setColor(new Color(ir, ig, ib));
            } catch (Exception e) {
                Global.writeLog(e);
            }
        }
        int iC = -1;
        // The last field is either a palette index or a custom colour's RGB value, as toString
        // writes it. Either one goes into iCR, and drawBoHighlightBox builds a colour from it when
        // it falls outside the palette.
        if (st.hasMoreTokens()) { //read color
            String sColor = st.nextToken();
            try {
                iC = Global.getInt(sColor);
            } catch (Exception e) {
            }
        }
        if (iC != -1) {
            iCR = iC;
        }

        if (sStart != null) {
            start = new RefPoint(sStart);
        }
        if (sEnd != null) {
            end = new RefPoint(sEnd);
        }
        if (ssecLast != null) {
            seclast = new RefPoint(ssecLast);
        }
        if (sLast != null) {
            last = new RefPoint(sLast);
        }

        // Placeholder corners; the first draw recomputes them from the anchors through convert2RC.
        m_rc = new Rectangle(10, 10, 10, 10);
    }


    public void setColor(Color cr) {
        m_cr = cr;
    }

    public Color getColor() {
        return m_cr;
    }

    public Rectangle getRC() {
        return m_rc;
    }

    /**
     * Compares both corner x values (x and width in corner form) with the first point from
     * getPointData; RefHighLightBoxSet.cleanup drops boxes for which this is true. Returns false
     * when there is no point data.
     */
    boolean isOLD() { //true if the box lies at or before the first data point
        Vector v = getPointData();
        if (v == null) return false;
        Point p = (Point)v.firstElement();
        if (m_rc.x <= p.x && m_rc.width <= p.x) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rebuilds the anchors from a corner-form rc; a corner that falls outside the data keeps its
     * previous anchor.
     */
    public void updateElement(Rectangle rc) {
        int x = rc.x;
        int y = rc.y;
        RefPoint rp = getRefP(rc, x, y);
        if (rp != null)
            start = rp;
        x = rc.width;
        y = rc.height;
        rp = getRefP(rc, x, y);
        if (rp != null)
            end = rp;
        // Without a start anchor there is nothing to project, so only the pixels are stored.
        if (start == null) {
            setRC(rc);
            return;
        }

        // With fewer than iAdvBars + 4 bars there is no bar index - 2 to project onto.
        int index = m_chart.getRawData().size()-2-m_chart.getCP().iAdvBars; //two gaps
        if (index - 2 < 0) {
            setRC(rc);
            TFchangeRC();
            return;
        }
        RefPoint tlast = new RefPoint(Global.getTime(m_chart.getRawData().elementAt(index)),
                Global.getFloatValue(m_chart.getRawData().elementAt(index)));
        RefPoint tslast = new RefPoint(Global.getTime(m_chart.getRawData().elementAt(index-2)),
        Global.getFloatValue(m_chart.getRawData().elementAt(index-2)));
        Point pLast = getPoint(tlast);
        Point psLast = getPoint(tslast);
        Point pStart = getPoint(start);
        Point pEnd = getPoint(end);

        // Sets the y of both projection bars on the line through start and end, in integer pixels.
        // For example, start (100,200), end (200,100) and a bar at x 300 give 200 + 200*(-100)/100
        // = 0. A vertical line keeps the bars' own values.
        if (pEnd.x != pStart.x) {
            pLast.y = pStart.y + (pLast.x -pStart.x)*(pEnd.y -pStart.y)/(pEnd.x -pStart.x );
            psLast.y = pStart.y + (psLast.x -pStart.x)*(pEnd.y -pStart.y)/(pEnd.x -pStart.x );
        }

        last = new RefPoint(Global.getTime(m_chart.getRawData().elementAt(index)), f_getY(pLast.y));
        seclast = new RefPoint(Global.getTime(m_chart.getRawData().elementAt(index-2)), f_getY(psLast.y));

        // The projected points take end's offset within a bar, so getX places them the same way as
        // end.
        last.fDelta = end.fDelta;
        seclast.fDelta = end.fDelta;

        setRC(rc);
        TFchangeRC();
    }

    /**
     * Maps a pixel to an anchor: the time of the bar under x, the price at y, and fDelta, the
     * offset from that bar's x in units of bar spacing. Spacing is measured to the next bar, or to
     * the previous one at the last bar; for example, bar x 100, neighbour 110 and x 104 give 0.4.
     * Returns null when x is off the data.
     */
    RefPoint getRefP(Rectangle rc, int x, int y) {
        int i = getXIndexFromInt(x);
        Vector vData = m_chart.getRawData();

        if (i >= 0 && i < vData.size()) {
            String sTime = Global.getTime(m_chart.getRawData().elementAt(i));

            float fy1 = f_getY(y);
            RefPoint rp = new RefPoint(sTime, fy1);
            int index1 = i + 1;
            if (index1 >= vData.size()) index1 = i - 1;
            int x1 = Global.getXValue(m_chart.m_chartRgn, m_chart.m_dataRange, i);
            int x2 = Global.getXValue(m_chart.m_chartRgn, m_chart.m_dataRange, index1);
            if (x1 != x2)
                rp.fDelta = (float) (x - x1) / java.lang.Math.abs(x1 - x2);
            return rp;
        } else {
            return null;
        }
    }

    Point getPoint(RefPoint p) {
        float fprice = p.m_fprice;
        int x1 = getX(p.m_dt);
        int y1 = getY(fprice);

        return new Point(x1, y1);
    }

    public void setRC(Rectangle rc) {
        m_rc = rc;
    }

    /**
     * Runs at the start of each draw; it does nothing until both anchors exist and prints any
     * exception.
     */
    public void convert2RC() {
        try {
            if (start == null || end == null) return;
            TFchangeRC();
            if (pnt != null) ppnt = getPoint(pnt);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With STRICT, getPoint snaps anchor prices to values of their bar.
     */
    static final int STRICT = 1;
    int iPointType = STRICT;

    /**
     * start and end are the user's anchors. seclast and last lie on the same line, at bars index-2
     * and index as chosen in updateElement, and stay null until a start anchor exists.
     */
    private RefPoint start, end, seclast, last;
    private RefPoint pnt;
    private Point ppnt;

    /**
     * Converts anchors to corner-form pixels. A negative index from getIndexFromTime means the
     * anchor's time is not in the data. The end corner then moves to last, and the start corner
     * moves to the chart's left edge on a line through last and whichever anchor remains.
     */
    void TFchangeRC() {
        int checksindex = getIndexFromTime(start.m_dt);
        int checkeindex = getIndexFromTime(end.m_dt);
        Point ps = getPoint(start, iPointType);
        Point pe = getPoint(end, iPointType);
        if (last != null) {
            if (checksindex < 0 || checkeindex < 0) {
                pe = getPoint(last, iPointType);
                if (checksindex < 0 && checkeindex < 0) {// both outside, cannot delete, use last two points
                                                         // otherwise, means part is outside, change angle
                    ps = getPoint(start, iPointType, seclast, last); // think angle only
                    // Moves end onto seclast so later calls find it in the data.
                    end.m_dt = seclast.m_dt;
                    end.m_fprice = seclast.m_fprice;
                } else if (checksindex >= 0) { //start is inside region, use end and change angle
                    ps = getPoint(end, iPointType, start, last);
                } else { //end is inside region
                    ps = getPoint(start, iPointType, end, last);
                }
            }
        } else {
            // Without projected points, both corners are parked 10 pixels inside the left edge at
            // their own prices, which gives a zero-width box.
            if (checksindex < 0 && checkeindex < 0) {
                ps.x = m_chart.m_chartRgn.getXMin()+10;
                ps.y = getY(start.m_fprice);
                pe.x = m_chart.m_chartRgn.getXMin()+10;
                pe.y = getY(end.m_fprice);
            }
        }
        setRC(new Rectangle(ps.x, ps.y, pe.x,pe.y));
    }

    /**
     * Pixel for an anchor, with x taken from its bar and fDelta. In STRICT mode the anchor's own
     * price is rewritten. While dragging, it snaps to the bar's high or low when at or beyond them
     * within 0.0001, and otherwise to whichever of m_fEnter or m_fExit is nearer, recording the
     * choice in iDrawType. When not dragging, the recorded choice re-reads the price, so the
     * anchor follows bar updates.
     */
    Point getPoint(RefPoint p, int iT) {
        int x1 = getX(p.m_dt , p.fDelta);
        if (iT == STRICT) {
            int index = getIndexFromTime(p.m_dt);
            if (index >= 0) {
                ChartPanel cp = m_chart.getCP();
                Vector v = cp.m_series.getRawData(cp);
                if (index < v.size()) {
                    ChartTickInfo cti = (ChartTickInfo) v.elementAt(index);
                    if (bMoving) {
                        if (p.m_fprice > cti.m_fHigh - 0.0001) {
                            p.m_fprice = cti.m_fHigh;
                            p.iDrawType = RefPoint.HIGH;
                        }
                        if (p.m_fprice < cti.m_fLow + 0.0001) {
                            p.m_fprice = cti.m_fLow;
                            p.iDrawType = RefPoint.LOW;
                        }
                        // The strict bounds keep a price that was just snapped to high or low from
                        // being snapped again.
                        if (p.m_fprice > cti.m_fLow && p.m_fprice < cti.m_fHigh) {
                            float f2 = Math.abs(cti.m_fEnter - p.m_fprice);
                            float f3 = Math.abs(cti.m_fExit - p.m_fprice);
                            if (f2 < f3) {
                                p.m_fprice = cti.m_fEnter;
                                p.iDrawType = RefPoint.OPEN;
                            } else {
                                p.m_fprice = cti.m_fExit;
                                p.iDrawType = RefPoint.CLOSE;
                            }
                        }
                    } else {
                        switch (p.iDrawType) {
                            case RefPoint.LOW: {
                                p.m_fprice = cti.m_fLow;
                                break;
                            }
                            case RefPoint.HIGH: {
                                p.m_fprice = cti.m_fHigh;
                                break;
                            }
                            case RefPoint.OPEN: {
                                p.m_fprice = cti.m_fEnter;
                                break;
                            }
                            case RefPoint.CLOSE: {
                                p.m_fprice = cti.m_fExit;
                                break;
                            }
                            // Other draw types keep the stored price.
                            default: {
                            }
                        }
                    }
                }
            }
        }
        int y1 = getY(p.m_fprice);
        return new Point(x1, y1);
    }

    /**
     * Extends the line through spt and ept to the chart's left edge. For example, points (200,50)
     * and (300,150) with the edge at 50 give 150 + (-250)(-100)/(-100) = -100. If both points
     * share an x, p's price gives y.
     */
    Point getPoint(RefPoint p, int iT, RefPoint spt, RefPoint ept) {
        // spt to Point, and ept to Point, then;
        int x1 = m_chart.m_chartRgn.getXMin();
        int y1 = getY(p.m_fprice);
        Point spoint = getPoint(spt, iT);
        Point epoint = getPoint(ept, iT);
        if (spoint.x != epoint.x) {
            y1 = epoint.y + (x1 -epoint.x)*(spoint.y -epoint.y)/(spoint.x -epoint.x);
        }
        return new Point(x1, y1);
    }

    /**
     * Inverse of getRefP's offset: bar x plus fD times bar spacing, for example 100 + 10*0.4 =
     * 104.
     */
    int getX(String sTime, float fD) {
        int index = getIndexFromTime(sTime);
        Vector v = m_chart.getRawData();
        int index1 = index + 1;
        if (index1 >= v.size()) index1 = index - 1;
        int x1 = Global.getXValue(m_chart.m_chartRgn, m_chart.m_dataRange, index);
        int x2 = Global.getXValue(m_chart.m_chartRgn, m_chart.m_dataRange, index1);
        if (x1 == x2) {
            return x1;
        } else {
            return x1 + (int) (Math.abs(x1 - x2) * fD);
        }

    }

    /**
     * Hit test with 2 pixels of slack, reading m_rc as position and size, which is the form it has
     * after drawing.
     */
    public RefComponent onComponent(int x, int y) {
        iOnType = 0;
        if (x >= m_rc.x - 2 && x <= m_rc.x + m_rc.width + 2 && y >= m_rc.y - 2 && y <= m_rc.y + m_rc.height + 2) {
            return this;
        } else return null;
    }

    /**
     * Writes [start|end|seclast|last|pane|r|g|b|code]], including the projected pair only when
     * both exist. r, g and b are 127 when no colour was set, and code is the custom colour's RGB
     * value, or iCR otherwise. Any exception, such as a null anchor, yields an empty string.
     */
    public String toString(int number) {
        try {
            String s = "";
                    s += "[" +start.toString()+ "|" + end.toString();
            if (seclast != null && last != null)
                s += ("|" + seclast.toString() + "|" + last.toString());
            if (m_cr == null)//this does not exist, then use iCR, otherwise user defined color
            {
                if (mCColor != null) s += ("|" + number + "|" +127 + '|' + 127 + '|' + 127 + '|' + mCColor.getRGB() + "]");
                else
                    s += ("|" + number + "|" +127 + '|' + 127 + '|' + 127 + '|' + iCR + "]");
            } else {
                if (mCColor != null) s += ("|" + number + "|" + m_cr.getRed() + '|' + m_cr.getGreen() + '|' + m_cr.getBlue() + '|' + mCColor.getRGB() + "]");
                else s += ("|" + number + "|" + m_cr.getRed() + '|' + m_cr.getGreen() + '|' + m_cr.getBlue() + '|' + iCR + "]");
            }
            s += "]";
            return s;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * This overload always returns an empty string for this component.
     */
    public String toString(int i, int ymove, float pbase) {
        return "";
    }

    /**
     * Drags the end corner to (x, y); the start corner stays.
     */
    public void moveto(Graphics g, int x, int y, int prevx, int prevy) {
        // Drags are ignored while both pClick and rcPrev are set.
        if (pClick != null && rcPrev != null) {
            return;
        }
        // In corner form these are the end corner's coordinates.
        m_rc.width = x; //new moving left
        m_rc.height = y;

        updateElement(m_rc);
    }

    /**
     * Colour precedence: first iCR read as an RGB value, then the palette entry when iCR indexes
     * crlist, then a custom colour. The box is filled at half opacity, and the composite is reset
     * to SRC afterwards.
     */
    public void drawBoHighlightBox(Graphics g) {
        Color cr = new Color(iCR);
        if (iCR > -1 && iCR < m_chart.getCP().crlist.length)
            cr = m_chart.getCP().crlist[iCR];
        if (mCColor != null) cr = mCColor;

        g.setColor(cr);
        Graphics2D g2 = (Graphics2D) g;
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));

        // For example, corners (50,40)-(120,90), in either order, fill 70 by 50 and leave m_rc as
        // (50,40,70,50); the next convert2RC restores corner form.
        m_rc.setBounds(Math.min(m_rc.x, m_rc.width), Math.min(m_rc.y, m_rc.height),
                Math.abs(m_rc.width - m_rc.x), Math.abs(m_rc.height - m_rc.y));
        g.fillRect(m_rc.x, m_rc.y, m_rc.width, m_rc.height);
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC));
    }

    /**
     * Custom colour from the menu's chooser; it wins over iCR when drawing and is saved as its RGB
     * value.
     */
    Color mCColor = null;
    /**
     * Choosing a palette index clears the custom colour so that the index takes effect.
     */
    public void setCR(int i) {
        iCR = i;
        mCColor = null;
    }

    /**
     * Recomputes the corners from the anchors each time, because drawing leaves m_rc in size form.
     */
    public void draw(Graphics g) {
        convert2RC();
        g.setColor(getColor());
        drawBoHighlightBox(g);
    }

    /**
     * Contributes no menu text.
     */
    public String getMnuString() {
        StringBuilder sBuilder=new StringBuilder("");
        return sBuilder.toString();
    }

}
