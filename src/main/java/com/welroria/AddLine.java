/*
 * Turns one series of chart values into screen pixels and paints it, along with its legend entry.
 * The series can be drawn as a line, OHLC bars, candlesticks, a histogram, dots, boxes, cross
 * lines, arrows, or point-and-figure and Kagi columns. Source values in m_vLine are mapped by
 * setScreenRange into pixel points (m_data) and, for tick data, bar points (m_vecBarPoint); the
 * mapping uses the DataRange given to setDataRange and the ScreenRange passed in, and draw relies
 * on the points they produce. draw then picks a painter from the panel's display type and this
 * line's draw type, and each painter walks only the visible index window getStart..getEnd,
 * stopping before bars reserved by the panel's iAdvBars. Colors come from an explicit Color, a
 * palette index into the panel's crlist, per-point overrides or scheme defaults. The class also
 * tracks the chart channels that show the line, formats values for display and hit-tests mouse
 * positions against the line and its legend.
 */
package com.welroria;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * Instances are mutable drawing state for one series; the pixel caches m_data and m_vecBarPoint
 * are rebuilt in place by the convert methods, so their contents are only valid after the latest
 * setScreenRange.
 */
public class AddLine {
    // Draw Type ID
    public static final int DRAW_LINE = 0;

    public static final int DRAW_BAR = 1;

    public static final int DRAW_CANDLE = 2;

    public static final int DRAW_VOLUME = 3;

    public static final int DRAW_DIFF = 4;

    public static final int DRAW_SL = 5;

    public static final int DRAW_DOTLINE = 6;

    public static final int DRAW_CROSSLINE = 7;

    public static final int DRAW_BOX = 8;

    public static final int DRAW_BUY = 9;

    public static final int DRAW_SELL = 10;

    /**
     * draw has no case for DRAW_PF, so a line of this type paints nothing there; point-and-figure
     * output is chosen by the panel's display type instead.
     */
    public static final int DRAW_PF = 11;

    public static final int DRAW_STETH = 12;

    /**
     * When true, drawLine draws only the segments whose two end points share the same y pixel,
     * leaving sloped segments out.
     */
    boolean bFL = false;
    /**
     * Lets per-point palette indexes and colors recolor segments in drawLine and drawDotLine; a
     * non-null per-point Color is still applied by a later unconditional check even when this is
     * false.
     */
    boolean bBarColor = true;
    /**
     * Lets a per-point m_ith value above -1 replace m_iThick for that segment in drawLine and
     * drawDotLine.
     */
    boolean bBarThick = true;

    /**
     * Bars added to the display position in getValue when mcdIchimoku is set; with bICHDL, iICHST
     * - 1 is subtracted there and from the drawn size in drawLine.
     */
    int iICHST = 26;

    /**
     * When this holds an ICHMenuCmd, drawLine extends its size by the panel's iAdvBars so the line
     * can run into the reserved bars.
     */
    MenuCmd mcdIchimoku = null;
    boolean bICHDL = false;

    boolean bOverlay = false;

    StrengthBar sb;
    /**
     * Together with Global.bFXSap, makes drawLine paint a StrengthBar built from the manager's
     * first two lines.
     */
    public boolean bEntryExitLines;

    /*
     * map a draw type name to its draw type id
     */
    public static int getDrawType(String sPara) {
        // A missing name falls back to a plain line.
        if (sPara == null)
            return AddLine.DRAW_LINE;
        // Matching ignores case; Hist, Diff and Bar all select DRAW_DIFF, so this mapping never
        // yields DRAW_BAR, and any unlisted name falls back to DRAW_LINE.
        if (sPara.equalsIgnoreCase("Line"))
            return AddLine.DRAW_LINE;
        else if (sPara.equalsIgnoreCase("Hist"))
            return AddLine.DRAW_DIFF;
        else if (sPara.equalsIgnoreCase("Diff"))
            return AddLine.DRAW_DIFF;
        else if (sPara.equalsIgnoreCase("Bar"))
            return AddLine.DRAW_DIFF;
        else if (sPara.equalsIgnoreCase("Dot"))
            return AddLine.DRAW_DOTLINE;
        else if (sPara.equalsIgnoreCase("Box"))
            return AddLine.DRAW_BOX;

        return AddLine.DRAW_LINE;
    }

    public String sOverLine = "Price";
    public boolean bColorNoForce = false;

    public static Image im_uparrow;
    public static Image im_downarrow;
    /**
     * Legend hit area written by addInd and read by inMenuRect; width and height hold the right
     * and bottom coordinates rather than extents, matching how inMenuRect compares them.
     */
    private Rectangle m_menuRgn = new Rectangle(10, 10, 0, 0);

    public int iThift = 0;

    public String sAlias = null;

    /**
     * Default up color for bars and candles when no scheme is available, and the fill for rising
     * candles in the border overload of drawCandleStick.
     */
    public static Color crBlue = new Color(71, 101, 255);

    private DataRange m_oldDR = new DataRange();

    private ScreenRange m_oldSR = new ScreenRange();

    private boolean bChangeDrawType = false;

    /**
     * When false, drawLine skips every segment that has an end on the zero line, so zero values
     * leave gaps.
     */
    public boolean bDrawZero = true;
    /**
     * Cleared at the start of each draw; drawBox may set it to a point's color so addInd paints
     * the legend swatch in that color.
     */
    public Color m_LegendColor = null;
    public boolean bShowInd = true;

    /**
     * Shifts values inside setLine, clamps the drawn index window in drawLine and moves the last
     * drawable index in the draw methods and getValue.
     */
    public int iDisplace = 0;

    /**
     * Name of another line looked up through m_rcm.getLine; drawLine joins this line to that
     * line's pixels with dotted vertical strokes.
     */
    String sCloud;

    /**
     * Two palette overrides, -1 meaning unset; getLineColor reads index 0 for up bars and candles
     * and index 1 for down ones.
     */
    private int[] iLineCR = new int[2];

    /**
     * Stores the pair in order whatever order it arrives in, so setFix(5, 2) and setFix(2, 5) both
     * give fMin 2 and fMax 5.
     */
    public void setFix(float l, float h) {
        if (h > l) {
            fMax = h;
            fMin = l;
        } else {
            fMax = l;
            fMin = h;
        }

    }

    public float getFixMax() {
        return fMax;
    }

    public float getFixMin() {
        return fMin;
    }

    /**
     * Restores the -1 pair that the fields start with.
     */
    public void resetFix() {
        fMin = -1;
        fMax = -1;
    }

    private int iTC = 0;

    private float fMin = -1;
    private float fMax = -1;

    boolean bForceSame = false;
    boolean bAlertLine = false;
    boolean bUpper = false;
    String sIndName;
    boolean bFlatLine = false;
    boolean bCALine = false;

    public void setColorNoForce(boolean b) {
        bColorNoForce = b;
    }

    /**
     * opt must be 0 or 1, the size of iLineCR; any index above 5 becomes -1, so getLineColor falls
     * back to the scheme or default color.
     */
    public void setLineCR(int opt, int iCR) {
        if (iCR > 5)
            iCR = -1;

        iLineCR[opt] = iCR;
    }

    public int getLineCR(int opt) {
        return iLineCR[opt];
    }

    public void setAlias(String s) {
        sAlias = s;
    }

    /**
     * Called by every constructor so both overrides start unset.
     */
    private void resetLineCR() {
        iLineCR[0] = -1;
        iLineCR[1] = -1;
    }

    /**
     * Charts showing this line, compared by identity; addChannel keeps each chart at most once.
     */
    public Vector v_Channel = new Vector();

    /**
     * Parallel per-point data that drawDiff and drawSteth read for bar colors, indexed like
     * m_data.
     */
    private Vector v_rawData;

    public Vector getRawData() {
        return v_rawData;
    }

    public void setRawData(Vector v) {
        v_rawData = v;
    }

    static {
        // Images are fetched once when the class loads; calling loadArrowImage again replaces both
        // shared images.
        loadArrowImage();
    }

    private int m_drawType = DRAW_LINE;

    /**
     * Elements are FloatTimeInfo or ChartTickInfo; the bar, candle, cross-line, point-and-figure
     * and note painters cast them to ChartTickInfo.
     */
    private Vector m_vLine; // original data

    /**
     * Index i holds the pixel for m_vLine index i; convert2Line reuses the Point objects when the
     * size does not shrink.
     */
    private Vector m_data = new Vector(); // point Vector{Point.....}

    /**
     * Filled only when the first m_vLine element is a ChartTickInfo; index i matches m_vLine index
     * i.
     */
    private Vector m_vecBarPoint; // bar point Vector{Point.....}

    private DataRange m_dataRange = new DataRange(); // data range

    private ScreenRange m_chartRange; // chart drawing range
    private int iLineNum = -1;

    private boolean m_isVolume = false;

    private String m_sName = "";

    public IMenuCmd m_mnucmd;

    /**
     * Pixel y of the value 0, recomputed at the end of every convert2Line; histogram, box, arrow
     * and cross-line painters treat points at this y as empty.
     */
    public int m_zero = 0;

    /**
     * Palette index into the panel's crlist, used when no explicit Color is set.
     */
    public int m_icr = 0;

    public int iXAfter = 4;

    public int iXBefore = 1;

    public boolean bCompare = false;

    public static void loadArrowImage() {
        im_downarrow = AboutFrame.getImage("downarrow.gif");
        im_uparrow = AboutFrame.getImage("uparrow.gif");
    }

    /**
     * Linear search by reference, so an equal but distinct chart object is not found; returns -1
     * when absent.
     */
    public int getChannelPos(Basic2DChart2 chart) {
        int iSize = v_Channel.size();
        for (int i = 0; i < iSize; i++) {
            if (v_Channel.elementAt(i) == chart)
                return i;
        }

        return -1;
    }

    /**
     * Adding a chart already in the list does nothing, including not notifying m_mci.
     */
    public void addChannel(Basic2DChart2 chart) {
        if (getChannelPos(chart) == -1) {
            v_Channel.addElement(chart);
            if (m_mci != null)
                m_mci.addChannel();
        }
    }

    /**
     * Builds a serialized description, one entry per channel, joined by commas inside angle
     * brackets; reads m_rcm and m_mci, so both must be set. Example: one chart in window 1,
     * palette index 3, thickness 1, draw type 0, no alias and both m_mci colors at -1 gives
     * "<1C3C1C~0>".
     */
    public String getChannelString() {
        String sReturn = "<";
        Basic2DChart2 chart;
        int iWin;

        for (int i = 0; i < v_Channel.size(); i++) {
            chart = (Basic2DChart2) v_Channel.elementAt(i);
            iWin = m_rcm.getChartNo(chart);

            // Each entry starts with the chart's window number from the manager.
            sReturn += iWin;

            // An explicit Color is written as CH plus its RGB int, otherwise C plus the palette
            // index.
            if (CLineCR != null)
                sReturn += "CH" + CLineCR.getRGB();
            else
                sReturn += "C" + m_icr;

            // Up and down color indexes are appended only when set, with no separator before them.
            if (m_mci.iColorUp > -1)
                sReturn += m_mci.iColorUp;
            if (m_mci.iColorDown > -1)
                sReturn += m_mci.iColorDown;
            sReturn += "C" + m_iThick;

            sReturn += "C~" + m_drawType;

            // The alias is added last, so an alias is the only free text in the entry.
            if (sAlias != null && sAlias.length() > 0)
                sReturn += 'C' + sAlias;

            if (i != v_Channel.size() - 1)
                sReturn += ",";
        }

        sReturn += ">";
        return sReturn;
    }

    /**
     * Does nothing for a chart not in the list; otherwise it also tells m_mci and triggers its
     * command's removal.
     */
    public void removeChannel(Basic2DChart2 chart) {
        int iPos = getChannelPos(chart);

        if (iPos != -1) {
            v_Channel.removeElement(chart);
            if (m_mci != null) {
                m_mci.removeChannel();
                m_mci.m_cmd.doRemove();
            }
        }
    }

    /**
     * Detaches this line from every chart's m_vecAddLines but leaves v_Channel itself unchanged.
     */
    public void removeFromChart() {
        Basic2DChart2 chart;
        for (int i = 0; i < v_Channel.size(); i++) {
            chart = (Basic2DChart2) v_Channel.elementAt(i);
            chart.m_vecAddLines.removeElement(this);
        }

    }

    public void setThick(int th) {
        m_iThick = th;
    }

    public int getThick() {
        return m_iThick;
    }

    /**
     * Sets the decimal count only while it is unset (-1), so a first value sticks; setABSDotLength
     * overrides unconditionally.
     */
    public void setDotLength(int i) {
        if (m_iDotLength == -1)
            m_iDotLength = i;
    }

    public void setABSDotLength(int i) {
        m_iDotLength = i;
    }

    public int getDotLength() {
        return m_iDotLength;
    }

    /**
     * m_bHigh picks whether drawCrossLine draws along highs or lows.
     */
    public void setCrossLine(boolean bHigh) {
        m_bHigh = bHigh;
        setDrawType(AddLine.DRAW_CROSSLINE);
    }

    public void setLineNum(int i) {
        iLineNum = i;
    }

    public int getLineNum() {
        return iLineNum;
    }

    public void setCompare(boolean b) {
        bCompare = b;
    }

    public boolean getCompare() {
        return bCompare;
    }

    private int m_iDotLength = -1;

    public ChartPoint m_start;

    public ChartPoint m_end;

    public Rectangle m_SL;

    public boolean m_bHigh = false;

    private int m_iThick = 1;

    public RefChartManager m_rcm;

    public MenuCmdItem m_mci;

    /**
     * An explicit Color wins over the index; without a manager the color is green; otherwise the
     * index selects from the panel palette.
     */
    public Color getCR(int index) {
        if (CLineCR != null)
            return CLineCR;

        if (m_rcm == null)
            return Color.green;

        return m_rcm.getCP().crlist[index];
    }

    /**
     * m_rcm is assigned before setColor, so an out-of-range palette index is clamped against the
     * panel palette.
     */
    public AddLine(Vector l, String name, int icr, MenuCmdItem mci,
            RefChartManager rcm, int iWin) {

        setLine(l);
        setName(name);
        m_mci = mci;
        if (mci != null)
            sIndName = mci.sIndName;

        m_rcm = rcm;
        setColor(icr);
        resetLineCR();
    }

    /**
     * Same as the first constructor, plus the overlay flag.
     */
    public AddLine(Vector l, String name, int icr, MenuCmdItem mci,
            RefChartManager rcm, boolean b) {

        setLine(l);
        setName(name);
        m_mci = mci;
        if (mci != null)
            sIndName = mci.sIndName;

        m_rcm = rcm;
        setColor(icr);
        resetLineCR();

        bOverlay = b;
    }

    /**
     * Same as the first constructor, plus an initial thickness.
     */
    public AddLine(Vector l, String name, int icr, int ith, MenuCmdItem mci,
            RefChartManager rcm, int iWin) {
        setLine(l);
        setName(name);
        m_mci = mci;
        if (mci != null)
            sIndName = mci.sIndName;

        m_rcm = rcm;
        setColor(icr);
        setThick(ith);
        resetLineCR();
    }

    /**
     * Two-point form: m_rcm stays null here, so setColor skips clamping and getCR returns green
     * until setColor(Color) is used.
     */
    public AddLine(ChartPoint start, ChartPoint end, String name, int icr,
            IMenuCmd cmd, TriInt ti, Color[] crlist) {
        setColor(icr);
        setLine(start, end);
        setName(name);
        m_mnucmd = cmd;
        resetLineCR();
    }

    /**
     * The only constructor that computes its own data range from the values and sets the draw
     * type; m_rcm stays null here as well.
     */
    public AddLine(Vector l, String name, int icr, boolean isVolume,
            int iType, IMenuCmd cmd, TriInt ti, Color[] crlist) {

        setColor(icr);
        setLine(l);
        setName(name);
        m_isVolume = isVolume;
        calcDataRange(l);
        setDrawType(iType);
        m_mnucmd = cmd;
        resetLineCR();
    }

    public DataRange getDataRange() {
        return m_dataRange;
    }

    /**
     * Switching type does not rebuild points; setScreenRange must run for bar points to exist when
     * changing to a bar type.
     */
    public void setDrawType(int iType) {
        m_drawType = iType;
        bChangeDrawType = true;
    }

    public int getDrawType() {
        return m_drawType;
    }

    /**
     * Ignores a null range; the screen range is stored before conversion because both convert
     * methods map through m_chartRange.
     */
    public void setScreenRange(ScreenRange sr) {
        if (sr == null || m_dataRange == null)
            return;

        m_chartRange = sr;

        if (m_vLine != null && m_vLine.size() > 0) {
            Object o = m_vLine.firstElement();
            if (o instanceof ChartTickInfo) {
                // Bar points are built only for tick data, judged by the first element alone.
                m_vecBarPoint = convert2BarChart();
            }

            // Line points are built for every data kind, so bar-type lines also have m_data for
            // notes and hit testing.
            convert2Line();

        }
    }

    /**
     * draw line
     */
    public int[] draw(Graphics g, int x, int y) {
        // Cleared so a legend color set by an earlier drawBox call does not carry over.
        m_LegendColor = null;
        // Point-and-figure (display type 2) and Kagi (display type 3) replace normal painting only
        // for the panel's main chart line; other lines keep their own draw type.
        ChartPanel cp = m_rcm.getCP();
        // display type 2: point and figure, 3: kagi
        if (cp != null && cp.iDType == 2 && cp.m_chart != null
                && this == cp.m_chart.m_line) {
            drawPF(g);
        } else if (cp != null && cp.iDType == 3
                && cp.m_chart != null && this == cp.m_chart.m_line) {
            drawKAGI(g);
        } else
            switch (m_drawType) {
            // Line, bar and candle types also paint tick notes; the other types do not.
            case DRAW_LINE:
                drawLine(g);
                drawNotes(g);
                break;
            case DRAW_BAR:
                drawBarChart(g);
                drawNotes(g);
                break;
            case DRAW_CANDLE:
                drawCandleStick(g);
                drawNotes(g);
                break;
            // DRAW_SL paints nothing here.
            case DRAW_SL:
                break;
            case DRAW_VOLUME:
                drawVolumeBars(g);
                break;
            case DRAW_DIFF:
                drawDiff(g);
                break;
            case DRAW_DOTLINE:
                drawDotLine(g);
                break;
            case DRAW_CROSSLINE:
                drawCrossLine(g);
                break;
            case DRAW_BOX:
                drawBox(g);
                break;
            case DRAW_BUY:
                drawBuySell(g, 0);
                break;
            case DRAW_SELL:
                drawBuySell(g, 1);
                break;
            case DRAW_STETH:
                drawSteth(g);
                break;
            }

        // The legend entry is added only when isLegendShown returns true. Otherwise the position
        // is returned unchanged.
        if (this.bShowInd) {
            // Legend entries advance the position; hidden indicators and hidden legends return the
            // position unchanged, letting callers chain entries.
            if (isLegendShown(this)) {
                return addInd(g, x, y);
            }
        }

        int[] position = new int[2];
        position[0] = x;
        position[1] = y;
        return position;
    }

    /**
     * Draws one arrow per value whose pixel lies off the zero line, so zero values show no arrow;
     * buysell 0 draws the up image, anything else the down image.
     */
    public void drawBuySell(Graphics g, int buysell) {
        for (int i = 0; i < m_vLine.size(); i++) {
            Point p = (Point) m_data.elementAt(i);

            if ((p.y) != m_zero)
                drawArrow(g, p, buysell);
        }
    }

    /**
     * Legend add indicator
     */
    public int[] addInd(Graphics g, int x, int y) {

        boolean bDraw = true;
        if (y > m_chartRange.m_ymin + 20)
            bDraw = false;

        // The swatch uses a color chosen by drawBox during this draw if there is one, else the
        // line color.
        if (m_LegendColor == null)
            g.setColor(this.getCR(m_icr));
        else
            g.setColor(this.m_LegendColor);

        g.setFont(new Font("SansSerif", Font.PLAIN, 10));
        FontMetrics fm = g.getFontMetrics();
        // A 7x7 raised square sits just above the text baseline y.
        g.fill3DRect(x, y - 7, 7, 7, true);

        // The label starts 10 pixels right of the swatch's left edge and shows the alias if
        // present, else getName2.
        x += 10;
        String sN;
        if (sAlias != null)
            sN = sAlias;
        else {
            sN = this.getName2();
        }
        String sLine = sN;
        int wd = fm.stringWidth(sLine);
        int ht = fm.getHeight();
        int iPos = sN.indexOf("(");
        iPos = sN.indexOf(">");

        // The label text uses palette entry 4 (or the explicit Color when one is set), not the
        // line color.
        g.setColor(this.getCR(4));
        g.drawString(sLine, x, y);

        // Saved for inMenuRect; width is the label's right edge plus 10 and height is the
        // baseline.
        m_menuRgn.x = x - 10;
        m_menuRgn.y = y - ht;
        m_menuRgn.width = wd + x + 10;
        m_menuRgn.height = y;

        int[] position = new int[2];
        // Next entry starts 10 pixels after the label: with x 5 and a 40-pixel label, text is
        // drawn at 15 and 65 is returned.
        position[0] = x + wd + 10;
        position[1] = y;
        return position;
    }

    /**
     * A numbered line name from Global takes priority over both the alias and the plain name.
     */
    public String getName2() {
        if (iLineNum == -1) {
            if (sAlias != null && sAlias.length() > 0)
                return sAlias;
            else
                return this.getName();
        } else
            return Global.getNumLineName(iLineNum);
    }

    /**
     * Replaces spaces, parentheses and commas with underscores and prefixes one, giving an
     * identifier-like string: "MA(5, 10)" becomes "_MA_5__10_".
     */
    public String getName3() {
        String s = "";
        String s2 = this.getName2();
        char ch;
        for (int i = 0; i < s2.length(); i++) {
            ch = s2.charAt(i);
            if (ch == ' ' || ch == '(' || ch == ')' || ch == ',')
                s += '_';
            else
                s += ch;
        }
        s = '_' + s;
        return s;
    }

    /**
     * Clears any fixed Color so the palette index applies. An index past the end of crlist becomes
     * 1 when m_rcm is set.
     */
    public void setColor(int icr) {
        // Clears any explicit Color so the palette index applies again.
        CLineCR = null;
        // With a six-entry palette, index 7 becomes 1.
        if (m_rcm != null && icr > m_rcm.getCP().crlist.length - 1)
            icr = 1;

        m_icr = icr;
    }

    Color CLineCR;

    public void setColor(Color cr) {
        CLineCR = cr;
    }

    /**
     * Stores the vector itself, so the displacement below rewrites m_fVal inside the caller's
     * elements; it only acts when iDisplace is already nonzero at call time, which is not the case
     * inside the constructors.
     */
    public void setLine(Vector l) {
        m_vLine = l;
        // Shifts values right by iDisplace, walking from the end so every source is read before it
        // is overwritten. With iDisplace 2 and five values, index 4 takes index 2's value, 3 takes
        // 1, 2 takes 0, and indexes 0 and 1 become 0.
        if (this.iDisplace > 0) {
            int iSize = l.size();
            FloatTimeInfo fti;
            for (int i = iSize - 1; i >= 0; i--) {
                fti = (FloatTimeInfo) l.elementAt(i);
                if (i >= iDisplace)
                    fti.m_fVal = Global.getFloatValue(l.elementAt(i
                            - this.iDisplace));
                else
                    fti.m_fVal = 0;
            }
        } else if (iDisplace < 0) {
            // Shifts values left, walking forward because each source i - iDisplace lies ahead and
            // is still unchanged; the last |iDisplace| entries become 0.
            int iSize = l.size();
            FloatTimeInfo fti;
            for (int i = 0; i < iSize; i++) {
                fti = (FloatTimeInfo) l.elementAt(i);
                if (i < iSize + iDisplace)
                    fti.m_fVal = Global.getFloatValue(l.elementAt(i
                            - this.iDisplace));
                else
                    fti.m_fVal = 0;
            }
        }

        // mark the channels as modified
        int iSize = v_Channel.size();
        ChartChannel cc;
        // Each channel entry is cast to ChartChannel and flagged modified after the data change.
        for (int i = 0; i < iSize; i++) {
            cc = (ChartChannel) v_Channel.elementAt(i);
            cc.bModified = true;
        }
    }

    public void setLine(ChartPoint start, ChartPoint end) {
        m_start = start;
        m_end = end;
    }

    public void setName(String s) {
        m_sName = s;
    }

    public Color getColor() {
        return this.getCR(m_icr);
    }

    public Vector getLine() {
        return m_vLine;
    }

    public String getName() {
        return m_sName;
    }

    /**
     * Returns display text for one index: "-0.0" past the data, "Future Value" past the last real
     * bar, UP/DOWN/None for arrow types, else the value rounded.
     */
    public String getValue(int index) {

        if (index >= m_vLine.size()) {
            return "-0.0"; // out of range
        }

        float f = Global.getFloatValue(m_vLine.elementAt(index));

        // Last real bar index: with 100 values, iAdvBars 5 and no displacement this is 94, so
        // index 95 reports "Future Value".
        int iDisplayPosition = m_vLine.size()
                - 1
                - m_rcm.getCP().iAdvBars
                + (this.iDisplace > 0 ? iDisplace : iDisplace);

        if (this.mcdIchimoku != null)
            iDisplayPosition += iICHST;

        if (bICHDL) {
            iDisplayPosition -= (this.iICHST - 1);
        }

        if (index > iDisplayPosition) {
            return "Future Value";
        }

        // Arrow lines report only whether a signal exists, using a small threshold so float noise
        // reads as None.
        if (getDrawType() == AddLine.DRAW_BUY) {
            if (f > 0.00001) {
                return "UP";
            } else {
                return "None";
            }
        } else if (getDrawType() == AddLine.DRAW_SELL) {
            if (f > 0.00001) {
                return "DOWN";
            } else {
                return "None";
            }
        }

        // Values above 50 get 2 decimals, others 4, one more when Global.bExtraDecimalPlace is
        // set; a set dot length replaces all of that. Example: 123.456 gives 2 decimals, 0.5 gives
        // 4.
        int num = 4;
        if (f > 50) {
            num = 2;
        }
        if (Global.bExtraDecimalPlace) {
            num += 1;
        }
        if (m_iDotLength != -1)
            num = m_iDotLength;
        return Global.Round(f, num);
    }

    /**
     * Reads one field of a tick by i (1 open, 2 high, 3 low, 4 close); any other i yields 0. Same
     * rounding rules as getValue without the extra-decimal flag.
     */
    public String getValue(int index, int i) {

        if (index >= m_vLine.size()) {
            return "-0.0"; // out of range
        }

        ChartTickInfo cti = (ChartTickInfo) m_vLine.elementAt(index);

        // 1: open, 2: high, 3: low, 4: close
        float f = 0;
        switch (i) {
        case 1:
            f = cti.m_fEnter;
            break;
        case 2:
            f = cti.m_fHigh;
            break;
        case 3:
            f = cti.m_fLow;
            break;
        case 4:
            f = cti.m_fExit;
            break;
        }

        int num = 4;
        if (f > 50) {
            num = 2;
        }
        if (m_iDotLength != -1)
            num = m_iDotLength;
        return Global.Round(f, num);
    }

    /**
     * Covers every value, not just a visible window.
     */
    private void calcDataRange(Vector data) {
        Global.calcDataRange(m_dataRange, data, data.size());
    }

    /**
     * Maps every value to a pixel Point in m_data, reusing existing Point objects and appending
     * new ones.
     */
    public void convert2Line() {
        int iSize = m_vLine.size();
        int iSize2 = m_data.size();

        // When the data has shrunk, the cache is cleared and rebuilt so no stale trailing points
        // remain; when it grew from 10 to 12 values, 10 points are reused and 2 appended.
        if (iSize2 > iSize) {
            iSize2 = 0;
            m_data.removeAllElements();
        }

        Point p;
        float f;
        for (int i = 0; i < iSize; i++) {
            if (i >= iSize2)
                p = new Point();
            else
                p = (Point) m_data.elementAt(i);

            f = 0;
            if (i < m_vLine.size())
                f = Global.getFloatValue(m_vLine.elementAt(i));

            if (convertToScreenValue(i, f, p)) {
                if (i >= iSize2) {
                    m_data.addElement(p);
                }
            }
        }

        // Recomputed after the points so painters compare against the zero line of the current
        // ranges.
        m_zero = getYValue(m_chartRange, m_dataRange, 0);
    }

    /**
     * convert point to screen pixel
     * index : point index f : point data p : screen point, output m_dataRange
     * import : data range of y m_chartRange import : ScreenRange
     */
    private boolean convertToScreenValue(int index, float f, Point p) {
        // Always returns true; callers still test it before storing the point.
        p.x = getXValue(m_chartRange, m_dataRange, index);

        // A zero value on a cross line gets y -1, the sentinel that line painters skip.
        if (getDrawType() == AddLine.DRAW_CROSSLINE && f == 0)
            p.y = -1;
        else {
            // Infinite and NaN values are drawn at 0 instead of producing invalid pixel
            // coordinates.
            if (Float.isInfinite(f) || Float.isNaN(f))
                f = 0.0f;
            p.y = getYValue(m_chartRange, m_dataRange, f);
        }

        return true;
    }

    /*
     * draw the Line Line Not include bar(Bar, Candel)
     */
    public void drawLine(Graphics g) {
        // Draws each visible segment from the previous point to the current one, with per-point
        // color and thickness overrides, zero gaps, notes markers, cloud strokes and an optional
        // strength bar.
        if (m_data == null || m_dataRange == null) {
            return;
        }
        Vector vCloud = null;
        // The cloud source is another line's pixel cache, so it must have been converted with the
        // same ranges to line up.
        if (this.sCloud != null) {
            AddLine al = m_rcm.getLine(sCloud);
            if (al != null)
                vCloud = al.m_data;
        }

        int iSize = m_data.size();
        // iSize may exceed m_data.size() here, which is why later index checks also compare
        // against m_data.size().
        if (mcdIchimoku instanceof ICHMenuCmd)
            iSize += m_rcm.getCP().iAdvBars;

        int iStart = m_dataRange.getStart();
        int iEnd = m_dataRange.getEnd();

        // Right shifts start no earlier than iDisplace because setLine zeroed those values; left
        // shifts end by iSize + iDisplace - 1, so with 100 points and iDisplace -2 the last index
        // is 97.
        if (this.iDisplace > 0) {
            if (iStart < iDisplace)
                iStart = iDisplace;
        } else if (iDisplace < 0) {
            if (iEnd > iSize + iDisplace - 1)
                iEnd = iSize + iDisplace - 1;
        }

        Color oldColor = g.getColor();
        g.setColor(getColor());
        // Nothing is drawn for an empty series or a start past the cached points; the color set
        // just above is then left on g.
        if (iSize <= 0 || iStart > m_data.size() - 1)
            return;

        Point ptStart = (Point) m_data.elementAt(iStart);
        if (bICHDL) {
            iSize -= (this.iICHST - 1);
        }

        // Needs at least two lines in the manager whose last elements are FloatTimeInfo; the bar
        // is green when the first line's last value is at least the second's, red otherwise.
        if (Global.bFXSap && bEntryExitLines) {
            sb = new StrengthBar();

            // Scale digits depend on the first line's level: 2 above 10, otherwise 4.
            int iNum = 4;
            if ((((FloatTimeInfo) ((AddLine) m_rcm.lines.elementAt(0))
                    .getLine().lastElement()).m_fVal) > 10)
                iNum = 2;
            sb.setLegendColor(getCR(4));
            if ((((FloatTimeInfo) ((AddLine) m_rcm.lines.elementAt(0))
                    .getLine().lastElement()).m_fVal) >= (((FloatTimeInfo) ((AddLine) m_rcm.lines
                    .elementAt(1)).getLine().lastElement()).m_fVal)) {
                sb.setColor(Color.green);
                sb.setBarEndColor(this.m_rcm.getCP().m_chartConfig.m_crBKLine1);
                // Strength is the gap between the two last values scaled by 10^iNum and rounded:
                // 1.2345 and 1.2300 give 0.0045 * 10000 = 45.
                sb.setStrengthNumber((int) Math.round(Math.abs(
                        (((FloatTimeInfo) ((AddLine) m_rcm.lines.elementAt(0))
                                .getLine().lastElement()).m_fVal)
                                - (((FloatTimeInfo) ((AddLine) m_rcm.lines
                                        .elementAt(1)).getLine().lastElement()).m_fVal))
                        * Math.pow(10, iNum)));
                sb.setPosition(m_chartRange.m_xmin + 225,
                        m_chartRange.m_ymin + 1);
            } else {
                sb.setColor(Color.red);
                sb.setBarEndColor(this.m_rcm.getCP().m_chartConfig.m_crBKLine1);
                sb.setStrengthNumber((int) Math.round(Math.abs(
                        (((FloatTimeInfo) ((AddLine) m_rcm.lines.elementAt(0))
                                .getLine().lastElement()).m_fVal)
                                - (((FloatTimeInfo) ((AddLine) m_rcm.lines
                                        .elementAt(1)).getLine().lastElement()).m_fVal))
                        * Math.pow(10, iNum)));
                sb.setPosition(m_chartRange.m_xmin + 225,
                        m_chartRange.m_ymin + 1);
            }
            sb.paint(g);
        }

        int iCloud;
        // Starts one past iStart because each step draws the segment ending at i.
        for (int i = iStart + 1; i <= iEnd; i++) {
            // Stops at the last real bar adjusted by displacement, so reserved future bars are not
            // drawn.
            if ((iSize - 1 - m_rcm.getCP().iAdvBars + iDisplace) < i)
                break;
            if (i > m_data.size() - 1)
                break;

            Point ptEnd = (Point) m_data.elementAt(i);
            // With zero gaps on, a segment touching the zero line is skipped but the start point
            // still advances.
            if (!bDrawZero
                    && (ptEnd.y == m_zero || ptStart.y == m_zero)) {
                ptStart = ptEnd;
                continue;
            }

            boolean bDraw = false;
            // Points marked -1 by convertToScreenValue break the line instead of drawing to the
            // top edge.
            if (ptEnd.y != -1 && ptStart.y != -1) {
                int mm_iThick = this.m_iThick;
                if (i < m_vLine.size()) {
                    Object o = m_vLine.elementAt(i);
                    if (o instanceof FloatTimeInfo) {
                        int iith = ((FloatTimeInfo) o).m_ith;
                        if (iith > -1 && bBarThick)
                            mm_iThick = iith;

                        Color cr = ((FloatTimeInfo) o).m_Color;
                        if (cr != null && bBarColor)
                            g.setColor(cr);

                        int ir = ((FloatTimeInfo) o).m_icr;
                        if (ir != -1 && ir < 6 && bBarColor)
                            g.setColor(this.m_rcm.getCP().crlist[ir]);

                        // Precedence ends with the per-point Color when non-null, regardless of
                        // bBarColor; the color then stays on g for later segments until another
                        // point changes it.
                        if (((FloatTimeInfo) m_vLine.elementAt(i)).m_Color != null)
                            g.setColor(((FloatTimeInfo) m_vLine.elementAt(i)).m_Color);
                    } else {
                        ChartTickInfo cti = (ChartTickInfo) o;
                        Color cr = cti.m_Color;
                        if (cr != null)
                            g.setColor(cr);

                        if (cti.m_icr != -1)
                            g
                                    .setColor(this.m_rcm.getCP().crlist[cti.m_icr]);

                        // comments
                        String s = ((ChartTickInfo) o).m_sComments;
                        if (s != null) {
                            // A tick with comments gets a small raised box above its point.
                            g.draw3DRect(ptEnd.x - 3, ptEnd.y - 10, 5, 5, true);
                        }
                    }
                }

                if (!bDrawZero && ptStart.y == m_zero) {
                    ptStart = ptEnd;
                    continue;
                }

                // Only segments whose end point lies inside the vertical screen range are drawn.
                if (m_chartRange == null || m_chartRange.m_ymin <= ptEnd.y
                        && m_chartRange.m_ymax >= ptEnd.y) {
                    if (!bFL || (ptStart.y == ptEnd.y)) {
                        drawLine(g, ptStart.x, ptStart.y, ptEnd.x, ptEnd.y,
                                mm_iThick);
                    }
                    bDraw = true;
                }

                if (bDraw == false) {
                    iCloud = 0;
                }

                // Draws a dashed vertical between this line's point and the cloud line's point at
                // the same index, in the point's own color.
                if (vCloud != null && i < vCloud.size()) {
                    iCloud = ((Point) vCloud.elementAt(i)).y;
                    g.setColor(((FloatTimeInfo) m_vLine.elementAt(i)).m_Color);
                    drawYDotLine(g, ptEnd.x, iCloud, ptEnd.y);
                }

            }

            // The start advances even when nothing was drawn, so the next segment begins at this
            // point.
            ptStart = ptEnd;
        }

        g.setColor(oldColor);
    }

    /**
     * Draws 5-pixel dashes every 10 pixels from the smaller y toward the larger; y1 100 and y2 120
     * give dashes 100-105 and 110-115.
     */
    public void drawYDotLine(Graphics g, int x, int y1, int y2) {
        int max, min;
        if (y1 > y2) {
            max = y1;
            min = y2;
        } else {
            max = y2;
            min = y1;
        }

        for (int yPos = min; yPos < max; yPos += 10) {
            int yEnd = yPos + 5;
            if (yEnd > max)
                yEnd = max;
            g.drawLine(x, yPos, x, yEnd);
        }
    }

    /**
     * convert data to BarPoint ( like Line )
     */
    protected Vector convert2BarChart() {

        // Same reuse scheme as convert2Line, but every element must be a ChartTickInfo.
        int iSize = m_vLine.size();

        if (m_vecBarPoint == null) {
            m_vecBarPoint = new Vector();
        }

        int iSize2 = m_vecBarPoint.size();

        if (iSize2 > iSize) {
            iSize2 = 0;
            m_vecBarPoint.removeAllElements();
        }

        Vector chartData = m_vecBarPoint;
        ChartTickInfo cti;
        BarPoint p;

        for (int i = 0; i < iSize; i++) {
            if (i >= iSize2)
                p = new BarPoint();
            else
                p = (BarPoint) m_vecBarPoint.elementAt(i);

            cti = (ChartTickInfo) m_vLine.elementAt(i);
            convertToBarChartValue(cti, i, p);
            if (i >= iSize2) {

                chartData.addElement(p);
            }
        }

        return chartData;
    }

    /**
     * 转换Point到BarPoint index : index(private) cti : ChartTickInfo p :
     * BarPoint, output m_dataRange, import ScreenRange, import
     */
    private void convertToBarChartValue(ChartTickInfo cti, int index, BarPoint p) {
        // Fills one BarPoint: x1, x2, x3 are the left tick, center and right tick; y1..y4 are
        // open, low, high and close pixels.
        int iR = 0;

        p.m_x2 = getXValue(m_chartRange, m_dataRange, index);

        // get bar width
        int iXSpan = m_chartRange.getXMax() - m_chartRange.getXMin();
        int iPointCount = m_dataRange.getEnd() - m_dataRange.getStart() + 1;

        // Half-width is a third of the pixels per visible point, at least 1: 600 pixels over 100
        // points gives 2, so ticks span x2 - 2 to x2 + 2.
        iR = iXSpan / iPointCount / 3;

        if (iR <= 0)
            iR = 1;

        p.m_x1 = p.m_x2 - iR;
        p.m_x3 = p.m_x2 + iR;

        p.m_y1 = getYValue(m_chartRange, m_dataRange, cti.m_fEnter); // open
        p.m_y2 = getYValue(m_chartRange, m_dataRange, cti.m_fLow); // low
        p.m_y3 = getYValue(m_chartRange, m_dataRange, cti.m_fHigh); // high
        p.m_y4 = getYValue(m_chartRange, m_dataRange, cti.m_fExit); // close
    }

    /**
     * Bar chart drawLine index : low or high
     */
    public void drawBarChart(Graphics g) {

        // Paints visible OHLC bars, highlighting the last real bar and leaving the reserved future
        // bars blank.
        int iSize = m_vecBarPoint.size();

        ChartPanel cp = m_rcm.getCP();
        if (cp == null)
            return;

        Color colorOld = g.getColor();
        int iStart = m_dataRange.getStart();
        int iEnd = m_dataRange.getEnd();

        BarPoint p;
        ChartTickInfo cti;
        Color cr;
        for (int i = iStart; i <= iEnd; i++) {
            if (i >= m_vecBarPoint.size())
                break;
            p = (BarPoint) m_vecBarPoint.elementAt(i);

            if (p == null)
                continue;

            cti = (ChartTickInfo) m_vLine.elementAt(i);
            // Any images attached to the tick are painted before the bar so the bar draws over
            // them.
            drawImages(g, p.m_x2, cti);
            int iOff = cp.iAdvBars;

            // get bar color
            cr = null;
            // A per-tick palette index beats a per-tick Color; both null leaves the up/down
            // coloring to the helper.
            if (cti.m_icr != -1)
                cr = cp.crlist[cti.m_icr];
            else
                cr = cti.m_Color;

            // With 100 bar points and iAdvBars 0, indexes below 99 are normal and 99 is the last
            // bar; larger indexes are not drawn.
            if (i < iSize - 1 - iOff)
                drawBarChart(g, p, false, cr);
            else if (i == iSize - 1 - iOff) {
                drawBarChart(g, p, true, cr);
            }
        }

        g.setColor(colorOld);
    }

    /**
     * Each column draws X and O marks and hands its close to the next column as the reference
     * level.
     */
    public void drawPF(Graphics g) {
        g.setFont(ChartChannel.fSR);
        int iSize = m_vecBarPoint.size();

        ChartPanel cp = m_rcm.getCP();
        if (cp == null)
            return;

        Color colorOld = g.getColor();
        int iStart = m_dataRange.getStart();
        int iEnd = m_dataRange.getEnd();

        BarPoint p;
        // The first visible tick's open seeds the reference, so the first column compares against
        // it.
        ChartTickInfo cti = (ChartTickInfo) m_vLine.elementAt(iStart);
        float lastf = cti.m_fEnter;
        for (int i = iStart; i <= iEnd; i++) {
            if (i >= m_vecBarPoint.size())
                break;

            cti = (ChartTickInfo) m_vLine.elementAt(i);

            p = (BarPoint) m_vecBarPoint.elementAt(i);

            if (p == null)
                continue;
            cti = (ChartTickInfo) m_vLine.elementAt(i);
            lastf = drawPF(cp, g, p, cti, cp.m_series.m_fstep, lastf);
        }

        g.setColor(colorOld);
    }

    /*
     * draw one point and figure column, returns the close value
     */
    float drawPF(ChartPanel cp, Graphics g, BarPoint bp, ChartTickInfo cti,
            float fstep, float lastf) {
        // Walks price levels one step apart through the tick's range, drawing X at or above the
        // previous close and O below it.
        float f = 0;
        // When the open pixel lies below the close pixel the column is treated as rising, as
        // onLine treats such bars as positive.
        if (bp.m_y1 > bp.m_y4) {
            float fStart = cti.m_fLow + fstep;
            // Starts one step above the low unless the previous close is above the low, then at
            // the low itself.
            if (lastf > (cti.m_fLow + 0.00001))
                fStart = cti.m_fLow;

            // The small tolerance keeps the top level when repeated float addition lands just past
            // the high.
            for (f = fStart; f <= (cti.m_fHigh + 0.00001); f += fstep) {
                int y = Global.getYValue(m_chartRange, m_dataRange, f, false);
                if (f >= lastf) {
                    g.setColor(cp.crlist[4]);
                    g.drawString("X", bp.m_x2 - 3, y + 5);
                } else {
                    g.setColor(cp.crlist[5]);
                    g.drawString("O", bp.m_x2 - 5, y + 5);
                }
            }
        } else {
            // Falling columns mirror this, starting one step below the high unless the previous
            // close is below the high.
            float fStart = cti.m_fHigh - fstep;
            if (lastf < (cti.m_fHigh - 0.00001))
                fStart = cti.m_fHigh;

            for (f = fStart; f >= (cti.m_fLow - 0.00001); f -= fstep) {
                int y = Global.getYValue(m_chartRange, m_dataRange, f, false);
                if (f > lastf) {
                    g.setColor(cp.crlist[4]);
                    g.drawString("X", bp.m_x2 - 3, y + 5);
                } else {
                    g.setColor(cp.crlist[5]);
                    g.drawString("O", bp.m_x2 - 5, y + 5);
                }
            }
        }
        // Returns the close regardless of which marks were drawn.
        return cti.m_fExit;
    }

    /*
     * Draw tline, if thin, draw a line else draw 3 line
     */
    public void drawTLine(Graphics g, int x1, int y1, int x2, int y2,
            boolean bThin) {
        // Thin lines are one stroke; thick vertical or horizontal lines add a parallel stroke on
        // each side, and Kagi passes only such segments.
        if (bThin) {
            g.drawLine(x1, y1, x2, y2);
            return;
        }

        if (x1 == x2) {
            g.drawLine(x1, y1, x2, y2);

            g.drawLine(x1 - 1, y1, x2 - 1, y2);
            g.drawLine(x1 + 1, y1, x2 + 1, y2);
        }

        if (y1 == y2) {
            g.drawLine(x1, y1, x2, y2);
            g.drawLine(x1, y1 - 1, x2, y2 - 1);
            g.drawLine(x1, y1 + 1, x2, y2 + 1);
        }
    }

    /*
     * Kagi
     */
    public void drawKAGI(Graphics g) {
        // Builds Kagi from the bar points: vertical runs from open to close at each bar,
        // horizontal connectors at the close, switching between thick green and thin red when a
        // run crosses the previous bar's open level.
        ChartPanel cp = m_rcm.getCP();
        Color crGreen = cp.crlist[1];
        Color crRed = cp.crlist[5];
        Vector v = getBarPoint();
        boolean bThin = true;
        boolean bUP = false;

        // Needs at least two bar points, since the second is read before the loop.
        BarPoint bp = (BarPoint) v.firstElement();
        int iL = bp.m_y1;

        // A first bar whose open pixel lies below its close starts thick and rising; otherwise
        // thin.
        if (bp.m_y1 > bp.m_y4) {
            bThin = false;
            bUP = true;
        }

        int iStart = m_dataRange.getStart();
        int iEnd = m_dataRange.getEnd();

        if (bThin)
            g.setColor(crRed);
        else
            g.setColor(crGreen);
        // The first bar is drawn only when index 0 is inside the visible window.
        if (!(iStart > 0 || iEnd < 0))
            drawTLine(g, bp.m_x2, bp.m_y1, bp.m_x2, bp.m_y4, bThin);
        BarPoint bp2 = (BarPoint) v.elementAt(1);
        if (!(iStart > 0 || iEnd < 0))
            drawTLine(g, bp.m_x2, bp.m_y4, bp2.m_x2, bp.m_y4, bThin);
        for (int i = 1; i < v.size(); i++) {
            bp = (BarPoint) v.elementAt(i);
            // Direction alternates every bar rather than being computed from the data.
            bUP = !bUP;
            if (bThin)
                g.setColor(crRed);
            else
                g.setColor(crGreen);
            // When the close passes the previous level iL, the run is split at iL and the
            // thickness flips from that point on; otherwise the whole run keeps the current
            // thickness.
            if (!bUP) {
                // up
                if (bp.m_y4 > iL) {
                    if (!(i < iStart || i > iEnd))
                        drawTLine(g, bp.m_x2, bp.m_y1, bp.m_x2, iL, bThin);
                    bThin = true;
                    g.setColor(crRed);
                    if (!(i < iStart || i > iEnd))
                        drawTLine(g, bp.m_x2, iL, bp.m_x2, bp.m_y4, bThin);
                } else if (!(i < iStart || i > iEnd))
                    drawTLine(g, bp.m_x2, bp.m_y1, bp.m_x2, bp.m_y4, bThin);
            } else {
                // down
                if (bp.m_y4 < iL) {
                    if (!(i < iStart || i > iEnd))
                        drawTLine(g, bp.m_x2, bp.m_y1, bp.m_x2, iL, bThin);
                    bThin = false;
                    g.setColor(crGreen);
                    if (!(i < iStart || i > iEnd))
                        drawTLine(g, bp.m_x2, iL, bp.m_x2, bp.m_y4, bThin);
                } else if (!(i < iStart || i > iEnd))
                    drawTLine(g, bp.m_x2, bp.m_y1, bp.m_x2, bp.m_y4, bThin);
            }
            // The level for the next crossing test is this bar's open pixel.
            iL = bp.m_y1;

            // The last bar has no following bar, so no connector is drawn.
            if (i == v.size() - 1)
                ;
            else {
                bp2 = (BarPoint) v.elementAt(i + 1);
                if (!(i < iStart || i > iEnd))
                    drawTLine(g, bp.m_x2, bp.m_y4, bp2.m_x2, bp.m_y4, bThin);
            }
        }

    }

    /**
     * User palette override first, then the scheme's colors 2 (up) and 3 (down) when the manager
     * has a panel, then blue or the down-candle default.
     */
    private Color getLineColor(int opt) {
        if (iLineCR[opt] != -1) {
            return m_rcm.getCP().crlist[getLineCR(opt)];
        }

        // ChartInfo
        if (m_rcm != null && m_rcm.m_cp != null) {
            if (opt == 0)
                return ChartConfig.getColor(m_rcm.m_cp.iScheme, 2);
            else
                return ChartConfig.getColor(m_rcm.m_cp.iScheme, 3);
        }

        // Color
        if (iLineCR[opt] == -1) {
            if (opt == 0) {
                return crBlue;
            } else {
                return ChartConfig.m_crDownCandle;
            }
        } else {
            return m_rcm.getCP().crlist[getLineCR(opt)];
        }
    }

    /**
     * drawLine index : low or high
     */
    private void drawBarChart(Graphics g, BarPoint p, boolean isLast, Color cr) {
        // The up/down test compares the close pixel with the open pixel, or with the midpoint of
        // high and low when Global.bBarColorHC is set.
        int cP = p.m_y1;
        if (Global.bBarColorHC) {
            cP = (p.m_y2 + p.m_y3) / 2;
        }

        if (cr == null) {
            // A close pixel above the reference counts as up; the last real bar takes the scheme's
            // last-bar colors 4 and 5 instead.
            if (p.m_y4 < cP)
                if (isLast) {
                    // ChartInfo
                    if (this.m_rcm != null && this.m_rcm.m_cp != null)
                        g.setColor(ChartConfig.getColor(this.m_rcm.m_cp.iScheme, 4));
                    else
                        g.setColor(ChartConfig.crLastUP);
                } else {
                    g.setColor(this.getLineColor(0));
                }
            else if (isLast) {
                // ChartInfo
                if (this.m_rcm != null && this.m_rcm.m_cp != null)
                    g.setColor(ChartConfig.getColor(this.m_rcm.m_cp.iScheme, 5));
                else
                    g.setColor(ChartConfig.crLastDOWN);
            } else {
                g.setColor(this.getLineColor(1));
            }
        } else {
            g.setColor(cr);
        }
        // Left tick at the open, vertical from low to high, right tick at the close.
        drawLine(g, p.m_x1, p.m_y1, p.m_x2, p.m_y1, this.m_iThick);
        drawLine(g, p.m_x2, p.m_y2, p.m_x2, p.m_y3, this.m_iThick);
        drawLine(g, p.m_x2, p.m_y4, p.m_x3, p.m_y4, this.m_iThick);
    }

    /**
     * Centers each image horizontally at x and vertically at the pixel of its own value.
     */
    void drawImages(Graphics g, int x, ChartTickInfo cti) {
        NVP nvp;
        Image im;
        int iW, iH;
        int y;
        for (int i = 0; i < cti.vImages.size(); i++) {
            nvp = (NVP) cti.vImages.elementAt(i);
            im = nvp.im;
            iW = im.getWidth(MainFrame.gFrame);
            iH = im.getHeight(MainFrame.gFrame);
            y = Global.getYValue(m_chartRange, m_dataRange, (float) nvp.dValue,
                    false);
            g.drawImage(im, x - iW / 2, y - iH / 2, MainFrame.gFrame);
        }
    }

    // /////////Candle Steick///////////////
    /**
     * Candle stick chart
     */
    protected void drawCandleStick(Graphics g) {
        // Same visible-window and last-bar handling as drawBarChart, but painting candle bodies.
        if (m_vLine == null)
            return;

        if (m_vLine.isEmpty())
            return;

        if (m_vecBarPoint == null)
            return;

        int iSize = m_vecBarPoint.size();

        ChartPanel cp = m_rcm.getCP();
        if (cp == null)
            return;

        Color clrOld = g.getColor();

        int iEnd = m_dataRange.getEnd();
        BarPoint p;
        ChartTickInfo cti;
        Color cr;

        for (int i = m_dataRange.getStart(); i <= iEnd; i++) {
            if (i >= m_vecBarPoint.size())
                break;

            p = (BarPoint) m_vecBarPoint.elementAt(i);

            if (p == null)
                continue;

            cti = (ChartTickInfo) m_vLine.elementAt(i);
            drawImages(g, p.m_x2, cti);
            int iOff2 = cp.iAdvBars;
            // get bar color
            cr = null;
            if (cti.m_icr != -1)
                cr = cp.crlist[cti.m_icr];
            else
                cr = cti.m_Color;

            // Bars beyond the last real bar are skipped, leaving the reserved area empty.
            if (i < iSize - 1 - iOff2) {
                this.drawCandleStick(cti, g, p, false, cr);
            } else if (i == iSize - 1 - iOff2) {
                this.drawCandleStick(cti, g, p, true, cr);
            }
        }

        g.setColor(clrOld);
    }

    /**
     * draw CandleStick index : low or high
     */
    protected void drawCandleStick(ChartTickInfo cti, Graphics g, BarPoint p,
            boolean isLast, Color cr) {

        // Color is chosen from values, not pixels: close above open (or above the high-low
        // midpoint with Global.bBarColorHC) picks the up colors.
        float fC = cti.m_fEnter;
        if (Global.bBarColorHC) {
            fC = (cti.m_fHigh + cti.m_fLow) / 2;
        }

        if (cti.m_fExit > fC) {

            if (cr == null) {
                if (isLast) {
                    if (this.m_rcm != null && this.m_rcm.m_cp != null)
                        g.setColor(ChartConfig.getColor(this.m_rcm.m_cp.iScheme, 4));
                    else
                        g.setColor(ChartConfig.crLastUP);
                } else
                    g.setColor(this.getLineColor(0));
            } else
                g.setColor(cr);
        } else {
            if (cr == null) {

                if (isLast) {
                    if (this.m_rcm != null && this.m_rcm.m_cp != null)
                        g.setColor(ChartConfig.getColor(this.m_rcm.m_cp.iScheme, 5));
                    else
                        g.setColor(ChartConfig.crLastDOWN);
                } else
                    g.setColor(this.getLineColor(1));
            } else
                g.setColor(cr);
        }

        // Geometry follows close versus open; a body of zero pixel height becomes a horizontal
        // line so the candle stays visible.
        if (cti.m_fExit > cti.m_fEnter) {
            if (p.m_y1 == p.m_y4)
                g.drawLine(p.m_x1, p.m_y4, p.m_x3, p.m_y1);
            else
                g
                        .fillRect(p.m_x1, p.m_y4, p.m_x3 - p.m_x1 + 1,
                                p.m_y1 - p.m_y4 + 1);
            // Wicks run from the low to the bottom of the body and from the high to its top.
            g.drawLine(p.m_x2, p.m_y2, p.m_x2, p.m_y1);
            g.drawLine(p.m_x2, p.m_y3, p.m_x2, p.m_y4);
        } else {
            if (p.m_y1 == p.m_y4)
                g.drawLine(p.m_x1, p.m_y4, p.m_x3, p.m_y1);
            else
                g.fillRect(p.m_x1, p.m_y1, p.m_x3 - p.m_x1 + 1, p.m_y4 - p.m_y1
                        + 1);
            g.drawLine(p.m_x2, p.m_y2, p.m_x2, p.m_y4);
            g.drawLine(p.m_x2, p.m_y1, p.m_x2, p.m_y3);
        }
    }

    /**
     * draw CandleStick index : low or high
     */
    protected void drawCandleStick(ChartTickInfo cti, Graphics g, BarPoint p,
            Color clrBorder) {

        // Rising candles are always filled in crBlue; falling ones use clrBorder or the
        // down-candle default, and sizes omit the +1 used above.
        if (cti.m_fExit > cti.m_fEnter) {
            g.setColor(crBlue);
            if (p.m_y1 == p.m_y4)
                g.drawLine(p.m_x1, p.m_y4, p.m_x3, p.m_y1);
            else
                g.fillRect(p.m_x1, p.m_y4, p.m_x3 - p.m_x1, p.m_y1 - p.m_y4);

            g.drawLine(p.m_x2, p.m_y2, p.m_x2, p.m_y1);
            g.drawLine(p.m_x2, p.m_y3, p.m_x2, p.m_y4);
        } else {

            if (clrBorder != null)
                g.setColor(clrBorder);
            else
                g.setColor(ChartConfig.m_crDownCandle);
            if (p.m_y1 == p.m_y4)
                g.drawLine(p.m_x1, p.m_y4, p.m_x3, p.m_y1);
            else {
                // The outline is drawn over the fill in the same color.
                g.fillRect(p.m_x1, p.m_y1, p.m_x3 - p.m_x1, p.m_y4 - p.m_y1);
                g.drawRect(p.m_x1, p.m_y1, p.m_x3 - p.m_x1, p.m_y4 - p.m_y1);
            }

            g.drawLine(p.m_x2, p.m_y2, p.m_x2, p.m_y4);
            g.drawLine(p.m_x2, p.m_y1, p.m_x2, p.m_y3);
        }
    }

    // /////////////Volume Bars //////////////
    public void drawVolumeBars(Graphics g) {
        // Each nonzero point becomes a vertical bar from its pixel down to the bottom of the
        // screen range.
        int iSize = m_data.size();
        Point p;

        int iStart = m_dataRange.getStart();
        int iEnd = m_dataRange.getEnd();

        for (int i = iStart; i <= iEnd; i++) {
            if (i >= iSize)
                break;

            p = (Point) m_data.elementAt(i);
            if (p == null)
                continue;
            g.setColor(this.getColor());
            if (p.y != 0) {
                drawLine(g, p.x, p.y, p.x, m_chartRange.getYMax(), m_iThick);
            }

        }
    }

    /**
     * A bar is red when its pixel y is greater than the previous drawn bar's, green otherwise; the
     * tracker starts at 0, so the first drawn bar with a positive y is red.
     */
    public void drawColorVolumeBars(Graphics g) {
        int iSize = m_data.size();
        int temp = 0;
        Point p;
        int iStart = m_dataRange.getStart();
        int iEnd = m_dataRange.getEnd();

        for (int i = iStart; i <= iEnd; i++) {
            if (i >= iSize)
                break;
            p = (Point) m_data.elementAt(i);
            if (p == null)
                continue;

            g.setColor(Color.green);
            if (p.y != 0) {
                if (p.y > temp) {
                    g.setColor(Color.red);
                }
                drawLine(g, p.x, p.y, p.x, m_chartRange.getYMax(), m_iThick);
                temp = p.y;
            }

        }
    }

    /**
     * With no range yet, copies the given range whole; otherwise the full range, including Y, is
     * copied only when forced by flags or when the current Y or X span is unusable, and the X
     * window is always copied.
     */
    public void setDataRange(DataRange dr) {
        if (m_dataRange == null) {
            this.m_dataRange = new DataRange();
            this.m_dataRange.setAs(dr);

            return;
        }

        // Lines with their own Y scale keep it while only the scrolled X window follows the chart.
        if (this.bUpper || this.bForceSame || Global.bCap
                || Global.isSame(m_dataRange, dr)
                || m_dataRange.getMaxY() < m_dataRange.getMinY()
                || m_dataRange.m_xmin == m_dataRange.m_xmax) {
            m_dataRange.setAs(dr);
        }
        m_dataRange.setAsX(dr);

    }

    /**
     * bSet forces the full copy in addition to the other conditions.
     */
    public void setDataRange(DataRange dr, boolean bSet) {
        if (m_dataRange == null) {
            this.m_dataRange = new DataRange();
            this.m_dataRange.setAs(dr);

            return;
        }

        if (this.bUpper || bSet || this.bForceSame || Global.bCap
                || Global.isSame(m_dataRange, dr)
                || m_dataRange.getMaxY() < m_dataRange.getMinY()
                || m_dataRange.m_xmin == m_dataRange.m_xmax) {
            m_dataRange.setAs(dr);
        }
        m_dataRange.setAsX(dr);

    }

    /**
     * Draws histogram bars between the zero line and each point; any exception, such as fewer than
     * two points, ends drawing and is printed.
     */
    public void drawDiff(Graphics g) {

        try {
            int iSize = m_data.size();
            Point p1;
            Point p2;

            p1 = (Point) m_data.elementAt(0);
            p2 = (Point) m_data.elementAt(1);
            // Bar half-width is a third of the spacing between the first two points; at zero a
            // thick line is drawn instead.
            int width = (p2.x - p1.x) / 3;

            Color oldColor = g.getColor();
            g.setColor(getColor());
            int iStart = m_dataRange.getStart();
            int iEnd = m_dataRange.getEnd();

            Vector v = this.getRawData();

            Point p;
            for (int i = iStart; i <= iEnd; i++) {
                // Stops past the last real bar, as in drawLine.
                if ((iSize - 1 - m_rcm.getCP().iAdvBars + iDisplace) < i)
                    break;
                p = (Point) m_data.elementAt(i);
                if (p.y == -1)
                    continue;

                // Colors come from the raw data: the per-point Color, or its palette index when
                // bCALine is set.
                if (i >= 0 && i < v.size()) {
                    Object o = v.elementAt(i);
                    if (o instanceof FloatTimeInfo) {
                        FloatTimeInfo fti = (FloatTimeInfo) o;
                        if (!bCALine) {
                            g.setColor(fti.m_Color);
                        } else
                            g.setColor(m_rcm.getCP().crlist[fti.m_icr]);
                    }
                }

                if (width > 0) {
                    int startY;
                    // The rectangle starts at whichever of point and zero line is higher on
                    // screen: zero at 200 and point at 150 gives a bar from 150 with height 50.
                    if (p.y > m_zero)
                        startY = m_zero;
                    else
                        startY = p.y;
                    g.fillRect(p.x - width, startY, 2 * width, Math.abs(p.y
                            - m_zero));
                } else
                    drawLine(g, p.x, p.y, p.x, m_zero, this.m_iThick);
            }

            g.setColor(oldColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void drawSteth(Graphics g) {
        try {
            int iSize = m_data.size();
            Point p1 = (Point) m_data.elementAt(0);
            Point p2 = (Point) m_data.elementAt(1);
            int width = (p2.x - p1.x) / 3;

            Color oldColor = g.getColor();
            g.setColor(getColor());

            int iStart = m_dataRange.getStart();
            int iEnd = m_dataRange.getEnd();

            Vector v = this.getRawData();

            Point p;
            for (int i = iStart; i <= iEnd; i++) {
                if ((iSize - 1 - m_rcm.getCP().iAdvBars + iDisplace) < i)
                    break;
                p = (Point) m_data.elementAt(i);
                if (p.y == -1)
                    continue;

                if (i >= 0 && i < v.size()) {
                    Object o = v.elementAt(i);
                    if (o instanceof FloatTimeInfo) {
                        FloatTimeInfo fti = (FloatTimeInfo) o;
                        if (!bCALine) {
                            g.setColor(fti.m_Color);
                        } else
                            g.setColor(m_rcm.getCP().crlist[fti.m_icr]);
                    }
                }
                int startY, endY;

                // mirror the bar around the zero line
                if (p.y > m_zero) {
                    // Zero at 200 and point at 150 give a bar from 150 to 250; point at 230 gives
                    // 170 to 230.
                    startY = m_zero - (p.y - m_zero);
                    endY = p.y;
                } else {
                    startY = p.y;
                    endY = m_zero - (p.y - m_zero);
                }

                // A point on the zero line, or a zero width, draws a thick vertical line instead
                // of a rectangle.
                if (width > 0 && p.y != m_zero)
                    g.fillRect(p.x - width, startY, 2 * width, 2 * Math
                            .abs(p.y - m_zero));
                else
                    drawLine(g, p.x, startY, p.x, endY, this.m_iThick);
            }

            g.setColor(oldColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * get color index
     */
    public int getiColor() {
        return m_icr;
    }

    public void MergeLine(Vector cd1, Vector cd2) {
    }

    private int m_startPoint = -1;

    private int m_endPoint = -1;

    /**
     * -1 means unset, so getstartPoint and getendPoint fall back to the full data span.
     */
    public void resetRegion() {
        m_startPoint = -1;
        m_endPoint = -1;
    }

    public void setRegion(int start, int end) {
        m_startPoint = start;
        m_endPoint = end;
    }

    /**
     * An unset start reads as 0.
     */
    public int getstartPoint() {
        if (m_startPoint == -1)
            return 0;
        else
            return m_startPoint;
    }

    /**
     * An unset end reads as the last cached point.
     */
    public int getendPoint() {
        if (m_endPoint == -1)
            return m_data.size() - 1;
        else
            return m_endPoint;
    }

    public Vector getPointData() {
        return m_data;
    }

    /**
     * Draws a short horizontal tick at each visible point, with the same color and thickness
     * overrides as drawLine; needs more than two points.
     */
    public void drawDotLine(Graphics g) {
        int iSize = m_data.size();

        if (iSize <= 2)
            return;

        Point p1 = (Point) m_data.elementAt(0);
        Point p2 = (Point) m_data.elementAt(1);
        // Each tick extends a quarter of the point spacing on both sides of the point.
        int iW = (p2.x - p1.x) / 4;

        Color oldColor = g.getColor();
        g.setColor(getColor());
        int iStart = m_dataRange.getStart();
        int iEnd = m_dataRange.getEnd();

        Point p;
        for (int i = iStart; i <= iEnd; i++) {
            if ((iSize - 1 - m_rcm.getCP().iAdvBars + iDisplace) < i)
                break;
            p = (Point) m_data.elementAt(i);
            int mm_iThick = this.m_iThick;
            if (i < m_vLine.size()) {
                Object o = m_vLine.elementAt(i);
                if (o instanceof FloatTimeInfo) {
                    int iith = ((FloatTimeInfo) o).m_ith;
                    if (iith > -1 && bBarThick)
                        mm_iThick = iith;

                    Color cr = ((FloatTimeInfo) o).m_Color;
                    if (cr != null && bBarColor)
                        g.setColor(cr);

                    int ir = ((FloatTimeInfo) o).m_icr;
                    if (ir != -1 && ir < 6 && bBarColor)
                        g.setColor(this.m_rcm.getCP().crlist[ir]);

                    // As in drawLine, a non-null per-point Color wins last and stays on g for
                    // later ticks.
                    if (((FloatTimeInfo) m_vLine.elementAt(i)).m_Color != null)
                        g
                                .setColor(((FloatTimeInfo) m_vLine.elementAt(i)).m_Color);
                } else {
                    ChartTickInfo cti = (ChartTickInfo) o;
                    Color cr = cti.m_Color;
                    if (cr != null)
                        g.setColor(cr);

                    if (cti.m_icr != -1)
                        g.setColor(this.m_rcm.getCP().crlist[cti.m_icr]);
                }
            }

            if (p.y != -1) {
                // Points marked -1 get no tick.
                this.drawLine(g, p.x - iW, p.y, p.x + iW, p.y, mm_iThick);
            }
        }

        g.setColor(oldColor);
    }

    /**
     * For each visible bar draws its high-low range plus a horizontal line at its high or low
     * reaching five bars ahead.
     */
    public void drawCrossLine(Graphics g) {
        int iSize = m_vecBarPoint.size();

        Color colorOld = g.getColor();
        g.setColor(getColor());

        int iStart = m_dataRange.getStart();
        int iEnd = m_dataRange.getEnd();

        BarPoint p;
        BarPoint pA;
        int iA;
        for (int i = iStart; i <= iEnd; i++) {
            if (i >= iSize)
                break;

            p = (BarPoint) m_vecBarPoint.elementAt(i);

            // The target is clamped to the window end and the last bar: with iEnd 50, bar 48
            // reaches bar 50's x.
            iA = i + 5;
            if (iA > iEnd)
                iA = iEnd;
            if (iA > iSize - 1)
                iA = iSize - 1;
            pA = (BarPoint) m_vecBarPoint.elementAt(iA);
            iA = pA.m_x2;
            // Bars whose chosen level sits on the zero line are skipped.
            if (p != null && (m_bHigh ? p.m_y3 : p.m_y2) != m_zero)
                this.drawCrossLine(g, p, iA);

        }

        g.setColor(colorOld);
    }

    public void drawCrossLine(Graphics g, BarPoint p, int iEnd) {

        g.setColor(getColor());

        // The vertical runs between the high and low pixels before the horizontal line is added.
        g.drawLine(p.m_x2, p.m_y3, p.m_x2, p.m_y2);
        if (m_bHigh)
            this.drawLine(g, p.m_x2, p.m_y3, iEnd, p.m_y3, this.m_iThick);
        else
            this.drawLine(g, p.m_x2, p.m_y2, iEnd, p.m_y2, this.m_iThick);
    }

    /**
     * Draws a small raised square at each visible point, skipping -1 and zero-line points; needs
     * more than two points.
     */
    public void drawBox(Graphics g) {
        int iSize = m_data.size();
        if (iSize <= 2)
            return;

        Color oldColor = g.getColor();
        g.setColor(getColor());
        int iStart = m_dataRange.getStart();
        int iEnd = m_dataRange.getEnd();

        Point p;
        for (int i = iStart; i <= iEnd; i++) {
            if ((iSize - 1 - m_rcm.getCP().iAdvBars + iDisplace) < i)
                break;
            p = (Point) m_data.elementAt(i);
            if (p.y == -1 || p.y == m_zero)
                continue;

            int mm_iThick = this.m_iThick;
            if (i < m_vLine.size()) {
                Object o = m_vLine.elementAt(i);
                if (o instanceof FloatTimeInfo) {
                    // Unless bColorNoForce is set, each point's Color also becomes the legend
                    // color, so the legend shows the last drawn point's color.
                    if (!bColorNoForce) {
                        Color cr = ((FloatTimeInfo) o).m_Color;
                        this.m_LegendColor = cr;
                        if (cr != null)
                            g.setColor(cr);
                    }
                }

            }

            // The square grows with thickness: thickness 1 gives 2x2 at x - 1, y - 2.
            g.fill3DRect(p.x - 1, p.y - 2, mm_iThick + 1, mm_iThick + 1, true);
        }

        g.setColor(oldColor);
    }

    /**
     * Requires at least one channel.
     */
    public int getFirstChannel() {
        Basic2DChart2 bdc = (Basic2DChart2) v_Channel.elementAt(0);
        return bdc.getWindowPos();
    }

    // ///// Buy Sell
    public void drawArrow(Graphics g, Point p, int buysell) {
        // The up image is drawn with its top at the point; the down image is raised 10 pixels;
        // both are shifted 5 pixels left.
        if (buysell == 0) {
            g.drawImage(AddLine.im_uparrow, p.x - 5, p.y, m_rcm.getCP());
        } else {
            g
                    .drawImage(AddLine.im_downarrow, p.x - 5, p.y - 10, m_rcm
                            .getCP());
        }
    }

    /**
     * Builds a pixel arrow whose tip is at y, with its wide end 6 pixels above.
     */
    public void drawdownarrow(Graphics g, int x, int y) {
        g.fillRect(x - 2, y - 6, 5, 2);
        g.fillRect(x - 1, y - 4, 3, 2);
        g.drawLine(x, y - 2, x, y);
        g.drawLine(x + 1, y - 2, x + 1, y - 2);

    }

    /**
     * Mirror of drawdownarrow, with the tip at y and the wide end 6 pixels below.
     */
    public void drawuparrow(Graphics g, int x, int y) {
        g.fillRect(x - 2, y + 5, 5, 2);
        g.fillRect(x - 1, y + 3, 3, 2);
        g.drawLine(x, y + 2, x, y);
        g.drawLine(x + 1, y + 2, x + 1, y + 2);

    }

    public void updateLine(Vector chartData) {

    }

    /**
     * Refreshes only the last point from the last tick's close, so the data must be ChartTickInfo
     * and m_data must already hold that index.
     */
    protected void updateLastPoint(Vector data) {
        if (data == null || m_data == null || m_data.size() == 0) {
            return;
        }
        int iSize = data.size();
        Point p = new Point();
        ChartTickInfo cti = (ChartTickInfo) data.lastElement();
        if (convertToScreenValue(iSize - 1, cti.m_fExit, p)) {

            m_data.setElementAt(p, iSize - 1);
        }

    }

    /**
     * Bar-based types refresh the bar cache; every other type refreshes the line cache.
     */
    public void updateLast() {
        if (getDrawType() == AddLine.DRAW_BAR
                || getDrawType() == AddLine.DRAW_CANDLE
                || getDrawType() == AddLine.DRAW_CROSSLINE)
            updateLastBarPoint(m_vLine);
        else
            updateLastPoint(m_vLine);
    }

    /**
     * Replaces the last bar point with a fresh one computed from the last tick.
     */
    protected void updateLastBarPoint(Vector data) {
        if (data == null || m_vecBarPoint == null
                || m_vecBarPoint.size() == 0) {
            return;
        }

        int iSize = data.size();

        BarPoint p = new BarPoint();
        ChartTickInfo cti = (ChartTickInfo) data.lastElement();
        convertToBarChartValue(cti, iSize - 1, p);
        m_vecBarPoint.setElementAt(p, iSize - 1);

    }

    /**
     * Every thick line drawn here goes through MovingLine with style 0.
     */
    public void drawLine(Graphics g, int x1, int y1, int x2, int y2, int thick) {
        MovingLine.drawThickStyleLine(g, x1, y1, x2, y2, thick, 0);
    }

    public static int getXValue(ScreenRange sr, DataRange dr, int x) {
        return Global.getXValue(sr, dr, x);
    }

    /**
     * Follows the panel's log-scale setting, so the manager and its panel must be set.
     */
    public int getYValue(ScreenRange sr, DataRange dr, float y) {
        return Global.getYValue(sr, dr, y, m_rcm.m_cp.bLogScale);
    }

    public Vector getBarPoint() {
        return m_vecBarPoint;
    }

    /**
     * Inclusive test against the legend area saved by addInd.
     */
    public boolean inMenuRect(int x, int y) {
        if (x >= this.m_menuRgn.x && y >= m_menuRgn.y
                && x <= m_menuRgn.width && y <= m_menuRgn.height)
            return true;

        return false;
    }

    /**
     * Only tick data carries notes; stops at the first index that has no pixel point yet.
     */
    public void drawNotes(Graphics g) {

        if (m_vLine == null)
            return;

        if (m_vLine.size() == 0)
            return;

        Object o = m_vLine.firstElement();
        if (o instanceof ChartTickInfo == false) {
            return;
        }

        for (int i = 0; i < m_vLine.size(); i++) {
            ChartTickInfo cti = (ChartTickInfo) m_vLine.elementAt(i);
            if (i > m_data.size() - 1) {
                return;
            }
            Point p = (Point) m_data.elementAt(i);
            cti.drawNotes(g, m_dataRange, m_chartRange, p.x, m_rcm.getCP().crlist);
        }

    }

    /**
     * Applies only when thickness is -1, so the initial thickness of 1 is not replaced unless
     * setThick(-1) was called.
     */
    public void setDefaultThick(int i) {
        if (this.m_iThick == -1)
            m_iThick = i;
    }

    /**
     * Returns "LINE", "Positive_Bar", "Negative_Bar" or null for a mouse position; errors are
     * printed and read as no hit.
     */
    String onLine(int x, int y) {
        try {
            Point p1, p2;

            if (getDrawType() == AddLine.DRAW_LINE) {
                Vector v = this.getPointData();
                // Starts one past the window start because each check uses the segment ending at
                // i.
                int iStart = m_dataRange.getStart() + 1;
                int iEnd = m_dataRange.getEnd();

                for (int i = iStart; i <= iEnd; i++) {
                    p1 = (Point) v.elementAt(i);
                    // Only the first point at or right of x is tested; a miss there returns null
                    // without checking later segments.
                    if (x <= p1.x) {
                        p2 = (Point) v.elementAt(i - 1);
                        // distance from the point to the segment via Heron's formula
                        double l1 = RefComponent.length(p1.x, p1.y, p2.x, p2.y);
                        double l2 = RefComponent.length(x, y, p1.x, p1.y);
                        double l3 = RefComponent.length(x, y, p2.x, p2.y);
                        double s = (l1 + l2 + l3) / 2;
                        double ss = Math.sqrt(s * (s - l1) * (s - l2) * (s - l3));
                        // Height is twice the triangle's area over the segment length. Points
                        // (0,0) and (10,0) with a click at (5,3): sides 10, 5.83, 5.83, area 15,
                        // height 3, a hit.
                        double h = ss * 2 / l1;
                        if (h < 5) {
                            return "LINE";
                        } else
                            return null;
                    }
                }
            }

            if (getDrawType() == AddLine.DRAW_BAR
                    || getDrawType() == AddLine.DRAW_CANDLE) {
                Vector v = this.m_vecBarPoint;
                int iStart = m_dataRange.getStart() + 1;
                int iEnd = m_dataRange.getEnd();
                BarPoint p11, p22;
                for (int i = iStart; i <= iEnd; i++) {
                    p11 = (BarPoint) v.elementAt(i);
                    p22 = (BarPoint) v.elementAt(i - 1);
                    // A bar's hit zone reaches half the spacing to the previous bar past its
                    // center, and the click must lie between its high and low pixels.
                    if (p11.m_x2 + (p11.m_x2 - p22.m_x2) / 2 >= x) {
                        if (y <= p11.m_y2 && y >= p11.m_y3) {
                            // An open pixel below the close pixel counts as positive, matching the
                            // rising case in drawPF.
                            if (p11.m_y1 > p11.m_y4) {
                                return "Positive_Bar";
                            } else {
                                return "Negative_Bar";
                            }
                        } else
                            return null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Hides the legend when Global.sGaubHideLGD is set and occurs in the decoded display name.
     */
    public boolean isLegendShown(AddLine adl) {
        if (Global.sGaubHideLGD != null
                && Global.deCode(adl.getName2()).indexOf(Global.sGaubHideLGD) != -1)
            return false;
        else
            return true;
    }
}
