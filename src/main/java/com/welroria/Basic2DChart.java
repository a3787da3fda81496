/*
 * Draws the frame of a 2D price chart on an AWT Canvas: a dark chart area inside configurable
 * margins, alternating horizontal bands with Y price labels, time ticks along the bottom, period
 * separators, dotted reference lines and coloured trading-level bands. renderChart stores the raw
 * data vector and sets m_dataRange, either computed from the data by Global.calcDataRange or
 * copied from a given DataRange. calcChartRgn then turns the bounds or paint region, minus
 * m_margin, into m_chartRgn, and every value-to-pixel conversion goes through Global.getXValue and
 * Global.getYValue on those two ranges. The drawing passes share three fixed 100-slot arrays ended
 * by -1: drawXAxis fills xPoints, drawYRect fills iYMarker and drawSep fills iXSEP, while
 * drawXMarker, drawYDotLine, drawRefLines and drawXRefLines read whatever the last filling pass
 * left. Many drawing methods dereference getCP(), so they need the canvas to sit below a
 * ChartPanel in the component tree.
 */
package com.welroria;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

// represents a basic 2d chart:
//      X axis:     non-negative integer data
//      Y axis;     float data
//
// supports basic functions, subclass need to implement renderChart() method
// to process the raw data and prepare drawing objects
//
// support drawing data points, dot-line etc.
//
// customize:
//      - margins for left, right, top, bottom
//      - define drawable chart area
public class Basic2DChart extends Canvas
{

    //公開點陣距離變數,方便其他chart來使用
    public static int DOTINTERVAL = 10; 
    /**
     * Colour for dotted reference lines; drawYAxis resets it to white or black from the panel
     * config on every call, and drawYDotLine uses it as its starting colour.
     */
    public Color m_DotCR = Color.white;
    
    // rendering region
    protected Rectangle        m_PaintRgn;
    
    //whole margin of basic chart
    public ScreenMargin        m_margin      = new ScreenMargin(10, 65, 10, 30);
    
    //screen range of the chart 含四面 - 就是basic2dchart可畫畫圖的範圍
    protected ScreenRange      m_chartRgn    = new ScreenRange();
    
    //是否要顯示 x 方向的 grid
    protected boolean          bXGrid        = true;

    //所屬的 ChartPanel (由 getCP() 快取)
    protected ChartPanel m_ChartPanel = null;

    //上一條分隔線的 x 座標
    private int iPrevPoint = -1;

    //tic mark
    protected int iYMarker[] = new int[100];
    /**
     * X positions of the separator lines drawn by drawMidLine, indexed by the counter kept in
     * drawSep (capped at 99) and ended with -1 by drawSep.
     */
    protected int iXSEP[] = new int[100];
    
    //我們要讓價格以比較具體的方式顯示在圖表上,所以要儲存當下的價格
    int    iLivePrice         = -1;
    
    //我們在圖標上的"點"收縮此一常數倍
    float   fChannelHeight      = (float)1.0;
    
    //decide if we need draw Y grids
    protected boolean bYGrid = true;
    
    //虛線格線的線段長度與間隔
    protected static int gridSeg   = 5;
    /**
     * drawYGridline draws dashes gridSeg pixels long with gridSegSp pixel gaps; from x=100 with
     * xmax 112 it draws 100-105, then 107-112, and stops at 114.
     */
    protected static int gridSegSp = 2;

    //x axis position
    protected int[] xPoints = new int[100];

    //x, y tick
    protected Font markerValueFont;
    /**
     * Pixel length of each X tick, drawn upward from the bottom edge of the chart region by
     * drawXTick.
     */
    protected int markerLen;
    protected boolean m_bXTick;
    protected boolean m_bXTickLabel;
    protected boolean m_bYTick;
    protected boolean m_bYTickLabel;
    /**
     * xAxisSp is the vertical gap below the chart region for X tick labels; yAxisSp is the
     * horizontal gap to the right of the region for Y tick labels.
     */
    protected int xAxisSp;
    protected int yAxisSp;

    //axis outline
    protected boolean bBox;
    protected boolean bAxes;
    protected Color   axesColor;
    
    //shadow box
    protected boolean bShadow;
    
    //chart label
    protected String title;
    protected String xlabel;
    protected String ylabel;
    
    //corresponding data points on the chart
    protected boolean bConnectPoints; // connected data point

    protected boolean bOverlay;                 // overlay with other

    // raw data
    protected Vector    m_rawData;

    // view data range
    protected DataRange m_dataRange;

    // x axis grid interval
    protected int       xInterval;

    // y axis grid interval
    protected float      yInterval;

    /**
     * Set to true by both renderChart overloads whenever new data is accepted.
     */
    protected boolean bModified;
    
    /**
     * When true, isAutoJusted reports true, so drawYAxis thins out crowded or edge ticks even when
     * a pip interval is configured.
     */
    protected boolean bPipAdjusted;
    
    Basic2DChart()
    {
    	
        // In the constructor the canvas has no parent yet, so getCP finds no ChartPanel and
        // returns null without caching; the lookup is retried on later calls.
        getChartConfig();
        // Tick label font size comes from the static ChartConfig.m_FontSize, not from a per-panel
        // config.
        markerValueFont = new Font("SansSerif", Font.PLAIN, ChartConfig.m_FontSize);
        markerLen = 5;
        m_bXTick = true;
        m_bXTickLabel = true;
        m_bYTick = true;
        m_bYTickLabel = true;
        xAxisSp = 10;    // axis spacing
        yAxisSp = 10;

        bBox = false;
        bAxes = false;
        axesColor = Color.black;
        bShadow = false;

        title = "Basic2DChart";
        xlabel = "X";
        ylabel = "Y";

        bConnectPoints = true;
        bOverlay = false;

        m_dataRange = new DataRange();
        bModified = false;
        setBackground(Color.gray);
    }

    public final ScreenMargin getScreenMargin()
    {
        return m_margin;
    }

    public Vector getRawData()
    {
        return m_rawData;
    }

    public final ScreenRange getChartRange()
    {
        return m_chartRgn;
    }

    public void setXGrids(boolean bXGrid)
    {
        this.bXGrid = bXGrid;
    }

    public void setYGrids(boolean flag)
    {
        bYGrid = flag;
    }

    public void setXTick(boolean b)
    {
        m_bXTick = b;
    }

    public void setXTickLabel(boolean b)
    {
        m_bXTickLabel = b;
    }

    public void setYTick(boolean b)
    {
        m_bYTick = b;
    }

    public void setYTickLabel(boolean b)
    {
        m_bYTickLabel = b;
    }

    public void setTitle(String s)
    {
        title = s;
    }

    public void setXLabel(String s)
    {
        xlabel = s;
    }

    public void setYLabel(String s)
    {
        ylabel = s;
    }

    public void setAxes(boolean flag)
    {
        bAxes = flag;
    }

    public void setBox(boolean flag)
    {
        bBox = flag;
    }

    public void setShadow(boolean flag)
    {
        bShadow = flag;
    }

    public void setModified(boolean flag)
    {
        bModified = flag;
    }

    public void setConnectPoint(boolean b)
    {
        bConnectPoints = b;
    }

    public void setScreenMargin(ScreenMargin margin)
    {
        m_margin = margin;
    }

    /**
     * When Global.pOffset is set, a new rectangle shifted by that offset is stored; otherwise the
     * caller's rectangle object itself is kept.
     */
    public void setPaintRgn(Rectangle rc)
    {
        //有 Global.pOffset 時套用位移
    	if (Global.pOffset == null)
            m_PaintRgn = rc;
        else
            m_PaintRgn = new Rectangle(rc.x + Global.pOffset.x, rc.y + Global.pOffset.y, rc.width, rc.height);
    }

    public Rectangle getPaintRgn()
    {
        return m_PaintRgn;
    }

    /**
     * A null paint region makes calcChartRgn and paintBackground fall back to the component's own
     * bounds.
     */
    public void setFullPanel()
    {
        m_PaintRgn = null;
    }

    // utility function for data drawing

    protected void connectDataPoints(Graphics g, Vector data, Color clrLine)
    {
        // Draws one segment between each pair of consecutive Points, so n points give n-1 lines; a
        // single point draws nothing.
        int i, iSize = data.size();
        Point    ptStart, ptEnd;

        Color oldColor = g.getColor();
        g.setColor(clrLine);

        if (iSize > 0)
        {
            ptStart = (Point) data.elementAt(0);
            for (i=1; i<iSize; i++)
            {
                ptEnd = (Point) data.elementAt(i);

                g.drawLine(ptStart.x, ptStart.y, ptEnd.x, ptEnd.y);

                ptStart = ptEnd;
            }
            g.setColor(oldColor);
        }
    }

    // calculate data range (x, y)
    protected void calcDataRange(Vector data)
    {
        // Delegates to Global with the full vector size, so the range covers all raw data.
        Global.calcDataRange(m_dataRange, data, data.size());
    }

    // public interface to accept raw data

    public void renderChart(Vector data)
    {
        // Keeps the caller's vector by reference and derives m_dataRange from that data itself.
        bModified = true;
        m_rawData = data;
        calcDataRange(data);
    }

    public void renderChart(Vector data, DataRange dataRange)
    {

        // Unlike the other overload, this copies the supplied range into m_dataRange instead of
        // computing it from the data.
        bModified = true;

        Global.setDataRange(m_dataRange, dataRange);

        m_rawData = data;
    }

    // class internal rendering function
    // subclass can implement this function
    protected void renderChartInternal(Vector data) {}

    // update the last data point (based on raw data)
    // subclass can override this function
    protected void updateLastPoint(Vector data) {}

    // convert from float value to drawing points

    private boolean convertToScreenValue(int index, float f, Point p)
    {
        // Maps the data index to x and the value to y using the panel's log-scale flag, writing
        // into p; the result is always true.
        p.x = Global.getXValue(m_chartRgn, m_dataRange, index);
        p.y = Global.getYValue(m_chartRgn, m_dataRange, f, getCP().bLogScale);

        return true;
    }

    public int float2Screen(float f)
    {
        return Global.getYValue(m_chartRgn, m_dataRange, f, getCP().bLogScale);
    }

    public int getZeroYValue()
    {
        // Screen y of the value 0 under the current range and scale, for use as a baseline.
        return Global.getYValue(m_chartRgn, m_dataRange, 0, getCP().bLogScale);
    }
    
    //計算本身所在位置與大小的函式   
    protected void calcChartRgn()
    {
        // Example: bounds (0,0,400,300) with margins left 10, right 65, top 10, bottom 30 give x
        // 10..335 and y 10..270. Bounds from getBounds are in parent coordinates, so x and y
        // offsets carry into the region.
        Rectangle  rBounds;
        if (m_PaintRgn == null)
            rBounds = getBounds();
        else
            rBounds = m_PaintRgn;
            
        // consider screen margin as well, thus, we get drawable chart region

        m_chartRgn.m_xmin   = rBounds.x + m_margin.m_iLeft;
        m_chartRgn.m_xmax   = rBounds.x + rBounds.width - m_margin.m_iRight;
        m_chartRgn.m_ymin   = rBounds.y + m_margin.m_iTop;
        m_chartRgn.m_ymax   = rBounds.y + rBounds.height - m_margin.m_iBottom;
    }

    //画出底色的函式
    protected void paintChartArea(Graphics g)
    {
        // Fills only the margin-free chart region with a fixed dark grey and puts the caller's
        // colour back.
        Color clr = g.getColor();

        g.setColor(new Color(51, 51, 51));
        g.fillRect(m_chartRgn.getXMin(), m_chartRgn.getYMin(), m_chartRgn.getXMax() - m_chartRgn.getXMin(),
                                 m_chartRgn.getYMax() - m_chartRgn.getYMin());

        g.setColor(clr);
    }
    
    //畫出坐標有關的函式
    protected void drawYAxis(Graphics g,boolean bkOnly)
    {
        // Draws the horizontal bands and Y labels from the bottom upward, recording band tops in
        // iYMarker, then the X tick marks and optional horizontal reference lines.
        Point         p  = new Point();
        Point         p2 = new Point();
        
        //判斷是否為白色底
        if (getCP().m_chartConfig.cp == 0)
       		m_DotCR = Color.white;
        else
       		m_DotCR = Color.black;
       		
        Color   iOldColor;
        Font    iOldFont;
        iOldColor = g.getColor();
        iOldFont  = g.getFont();

        g.setFont(markerValueFont); 
        g.setFont(markerValueFont);
  
        // Ticks fall on whole multiples of yInterval; e.g. minY 1.2345, maxY 1.2400 and a pip
        // interval of 10 give yInterval 0.001, begintv 1234 and endintv 1240, so seven candidates
        // 1.234..1.240. With no pip interval set, yInterval keeps its earlier value.
        setPipsInterval(m_dataRange.getMinY(),getCP().m_menuBar.iPipsInterval);
        int begintv = (int)(m_dataRange.getMinY() / yInterval);
        int endintv = (int)(m_dataRange.getMaxY() / yInterval);
        double dBegintv = (double)(m_dataRange.getMinY() /yInterval);
        int toggle = 0;

        // val is advanced by repeated float addition rather than recomputed as i*yInterval, so it
        // carries the running sum.
        float val = yInterval;
        val *= begintv;
        // The first band runs from the bottom edge up to the first kept tick.
        p2.y = m_chartRgn.getYMax();
        
        //紀錄上一次y值
        Point prevP = new Point();
        prevP.y = 0;
        
        boolean isAutoJusted = isAutoJusted();
        
        for (int i=begintv; i<=endintv; val+=yInterval, i++)
        {
            //轉換座標值
            convertToScreenValue(m_dataRange.m_xmin, val, p);
           
            // In auto mode, ticks within 5 px of the top or bottom edge, or less than 25 px from
            // the last kept tick, are skipped; otherwise every multiple gets a band and label.
            if (isAutoJusted)
            {
                //排除超出上下界或太接近上一個刻度的值
                if ((p.y >= (m_chartRgn.getYMax() - 5)) || (p.y <= (m_chartRgn.getYMin()+5)))
                    continue;
                if (prevP.y !=0 && Math.abs(prevP.y - p.y) < 25)
                    continue;
                else
                    prevP.y = p.y;
            }
            // toggle alternates band colours and doubles as the iYMarker slot index for this
            // band's top.
            drawYRect(p.y, p2.y, g, toggle++);
            
            //如果y座標未超過下界
            if (p.y <= m_chartRgn.getYMax())
            {
                //畫坐標線
                if (m_bYTick && !bkOnly)
                    drawYTick(p.y,g); 
                if (m_bYTickLabel && !bkOnly)
                    drawYTickValue(p.y, val, getSize(), g);
            }

            p2.y = p.y;
        }

        //補上最上方的區塊
        drawYRect(m_chartRgn.getYMin(), p2.y, g, toggle);
        // The closing band above sits in slot toggle, so the -1 terminator goes one slot after it
        // for drawXRefLines.
        if(toggle+1 < iYMarker.length)
            iYMarker[toggle+1] = -1;
        
        
        //畫出x軸刻度
        drawXMarker(g);

        //還原成原來的色彩和字型
        g.setColor(iOldColor);
        // After the original colour and font are restored, horizontal dotted lines are drawn at
        // the recorded band tops only when Global.bHChartDot is set.
        g.setFont(iOldFont);

        //畫出由y軸向右畫(水平)的參考線
       if(Global.bHChartDot) drawXRefLines(g);
    }
    
    //畫出底部 x 座標軸
    protected void drawXAxis(Graphics g)
    {
        // Walks the visible index range and picks time ticks, recording their x positions in
        // xPoints for drawXMarker and the reference-line methods.
        if (m_rawData==null)
            return;

        int iPrev = -1;
        Color iOldColor = g.getColor();
        Font  iOldFont  = g.getFont();

        g.setColor(axesColor);
        g.setFont(markerValueFont);

        int iStart = m_dataRange.getStart();
        int iEnd = m_dataRange.getEnd();
        ChartPanel cp = getCP();
        boolean bIntraday = cp.isIntraday();

        Point p = new Point();
        Point p2 = new Point(); //上一個刻度的位置
        Dimension d= new Dimension();
        d = getSize();
        int iNum = 0;

        // Stops at the range end (exclusive) or at the last raw element, whichever comes first.
        for (int i=iStart; (i<iEnd)&&(i<=(m_rawData.size()-1)); i+=1)
        {
            String sTime = Global.getTime(m_rawData.elementAt(i));

            if (bIntraday)
            {
                int iMin = Global.getTime(sTime, 4);
                                  
                // For panel types whose code divided by 100 is 443, each new iMin value is taken
                // once and repeats of the previous value are skipped; other intraday types take
                // only rows where iMin is a multiple of 10.
                if ((cp.getType()/100 == 443) || (iMin % 10 == 0))
                  {
                    if(cp.getType()/100 == 443){
                  if(iMin==iPrev){
                       continue;
                       } else
                       iPrev = iMin;
                    }
                  }
                else{
                    continue;
                  }
                  

            }

            //只在日期回到較小值 (換月) 時畫刻度
            if (!bIntraday)
            {
                // For ADV data only the first 10 characters of the time are used before extracting
                // the day field.
                if(cp.getDataSeries().bADVData){
                sTime = sTime.substring(0,10);
                }
                
                
                // A row is used only where the day field does not rise over the previous row;
                // since iPrev starts at -1, the first row is normally skipped.
                int iDay = Global.getTime(sTime,1);
                if(iDay>iPrev){
                        iPrev = iDay;
                        continue;
                }
                iPrev = iDay;
            }


            // Only the x coordinate matters here; minY is passed just to fill the y value.
            convertToScreenValue(i, m_dataRange.getMinY(), p);
            
          // The tick must lie strictly inside the chart and at least 40 px right of the last tick;
          // p2.x starts at 0, so the first tick needs x of 40 or more.
          if((p.x < m_chartRgn.getXMax())&&(p.x>m_chartRgn.getXMin()))
            {
            if(p.x-p2.x >= 40)
             {
            	p2.x = p.x;
            if (m_bXTick)
                {
                   drawXTick(p.x, g);
                   
                }
            xPoints[iNum] = p.x;  
            // The count stops at 98, so later ticks overwrite slot 98 and the terminator never
            // goes past that slot.
            if(iNum < 98)iNum++;

            if (m_bXTickLabel)
                drawXTickValue(p.x, sTime, d, g);
                }
            }
        }
        // The -1 marks the end for drawXMarker, drawYDotLine and drawRefLines.
        xPoints[iNum] = -1;

        g.setColor(iOldColor);
        g.setFont(iOldFont);
    }
        
    /**
     * Centres the title across the whole component width, with the baseline at half the top margin
     * plus a third of the text height.
     */
    protected void drawTitle(String sTitle, Graphics g)
    {
        Dimension d = getSize();
        Color oldc = g.getColor();
        Font oldf = g.getFont();
       
        g.setColor(ChartConfig.m_crTitle);
        g.setFont(new Font("SansSerif", Font.BOLD, 12));

        FontMetrics fm = g.getFontMetrics();
        int x = fm.stringWidth(sTitle);
        int y = fm.getAscent() + fm.getDescent();
        g.drawString(sTitle, (d.width - x)/2, m_margin.m_iTop/2 + y/3);
        g.setColor(oldc);
        g.setFont(oldf);
    }
    
    /**
     * Centres the X label horizontally, with its baseline about midway between the component
     * bottom and the bottom edge of the chart plus xAxisSp. It uses component bounds even when a
     * paint region is set.
     */
    protected void drawXLabel(Graphics g)
    {
        Rectangle r = getBounds();
        Color oldc = g.getColor();
        Font oldf = g.getFont();

        getChartConfig();
        g.setColor(ChartConfig.m_crXLabel);
        g.setFont(new Font("SansSerif", Font.BOLD, 11));

        FontMetrics fm = g.getFontMetrics();
        int x = fm.stringWidth(xlabel);
        int y = fm.getAscent() + fm.getDescent();
        g.drawString(xlabel, (r.width - x)/2, (r.height + r.height - m_margin.m_iBottom + xAxisSp)/2 + y/3);
        
        g.setColor(oldc);
        g.setFont(oldf);
    }
    
    /**
     * With a paint region only that rectangle is filled; otherwise it fills from the origin to the
     * chart's far corner plus both margins, e.g. xmax 335 plus 10 and 65 gives width 410.
     */
    protected void paintBackground(Graphics g)
    {
        // bkgnd
        ChartPanel cp = getCP();
        Dimension d = getSize();
        g.setColor(ChartConfig.getColor(cp.iScheme, 10));
        if (m_PaintRgn != null)
            g.fillRect(m_PaintRgn.x, m_PaintRgn.y, m_PaintRgn.width, m_PaintRgn.height);
        else
        {
        	g.fillRect(0, 0, m_chartRgn.getXMax() + m_margin.m_iLeft + m_margin.m_iRight,
                       m_chartRgn.getYMax() + m_margin.m_iTop + m_margin.m_iBottom);
        }
    }

    protected void drawXTick(int x, Graphics g)
    {
        getChartConfig();
        g.setColor(ChartConfig.m_crMarker);
        // The tick runs from one pixel above the bottom edge up to markerLen pixels above it.
        g.drawLine(x, m_chartRgn.getYMax() - 1, x, m_chartRgn.getYMax() - markerLen);
    }

    protected void drawYTick(int y,Graphics g)
    {
        g.setColor(getCP().crlist[2]);
        // Draws a 4-pixel tick inward from the right edge of the chart region.
        g.drawLine(m_chartRgn.getXMax() - 1, y, m_chartRgn.getXMax() - 5, y);
    }
    
    /**
     * Draws a time label centred under x; a 19-character time uses characters 11 to 15, a
     * 17-character one uses 9 to 13, and any other uses the first five.
     */
    public void drawXTickValue(int x, String time, Dimension d, Graphics g)
    {
        ChartPanel cp = getCP();
        g.setColor(ChartConfig.getColor(cp.iScheme, 7));
        
        // set font size, ini
        int mFontSize = 10;
        // Null and empty ini values keep size 10; a non-numeric ini value makes parseInt throw
        // NumberFormatException.
        if (Global.getValueFromIni("LabelTextFontSize") != null && !Global.getValueFromIni("LabelTextFontSize").equals(""))
           mFontSize = Integer.parseInt(Global.getValueFromIni("LabelTextFontSize"));
        g.setFont(new Font("SansSerif", Font.PLAIN, mFontSize));
        
            String s = null;
        if (time.length() == 19)
        	s = time.substring(11, 16);
            else if(time.length() == 17)
            s = time.substring(9, 14);
        
        else
            s = time.substring(0, 5);
            
        if (s != null)
        {
            FontMetrics fm = g.getFontMetrics();
            int fx = fm.stringWidth(s);
            int fy = fm.getAscent() + fm.getDescent();
            g.drawString(s, (x-fx/2), m_chartRgn.getHeight() + xAxisSp + fy/3);
        }
    }

    /**
     * Prints a price label to the right of the chart at height y, using the ini label font size or
     * 10.
     */
    protected void drawYTickValue(int y, float fValue, Dimension d, Graphics g)
    {
    	//yAxisSp 是分開 y tick line 與 value number 的範圍..
        ChartPanel cp = getCP();
        g.setColor(ChartConfig.getColor(cp.iScheme, 6));

    	//labelFont 的設定
        String informStr = Global.getValueFromIni("LabelTextFontSize");
        if (informStr!=null && !informStr.equalsIgnoreCase(""))
        {
           int newFontSize = Integer.parseInt(informStr);
           g.setFont(new Font("SansSerif", Font.PLAIN, newFontSize));
        }
        else
           g.setFont(new Font("SansSerif", Font.PLAIN, 10));
            
        String s;

        int iType = cp.getType();

        // Decimals: 4 by default, 2 when the absolute value is 10 or more, 4 again for USD/MXN and
        // GBP/SEK, then one more for type codes whose hundreds part is 443; e.g. 123.456 is
        // rounded to 2 places before trimZero.
        int iNum = 4;
        if(Math.abs(fValue)>=10) iNum = 2;
        //USD/MXN 與 GBP/SEK 固定顯示小數點4位
        if(cp.getSymbol().equalsIgnoreCase("USD/MXN")||cp.getSymbol().equalsIgnoreCase("GBP/SEK")) iNum = 4;

        if((iType/100) == 443) iNum++;
        
        s = Global.trimZero(Global.Round(fValue,iNum), 6);
                
                if(s == null) return;
               
                FontMetrics fm = g.getFontMetrics();
                int fy = fm.getAscent() + fm.getDescent();
                
                // Negative labels start 5 px further left so the minus sign does not push the
                // digits out of line.
                if(s.charAt(0)== '-')
                        g.drawString(s,m_chartRgn.getXMax() + yAxisSp -5,  y + fy/3);
                else
                        g.drawString(s,m_chartRgn.getXMax() + yAxisSp,  y + fy/3);
    }
        
    protected void drawYGridline(int x,int y,Graphics g)
    {
        g.setColor(getChartConfig().m_crGrid);

        while (x < m_chartRgn.getXMax())
        {
            int x2 = (x + gridSeg) < m_chartRgn.getXMax()? x + gridSeg: m_chartRgn.getXMax();
            g.drawLine(x, y, x2, y);
            x = x2 + gridSegSp;
        }
    }
    
    //draw y marker
    protected void drawYRect(int y1, int y2, Graphics g, int toggle)
    {
        // Fills the band between two y values across the chart width; colour alternates by toggle
        // parity, or is white for transparent printing.
        int max = java.lang.Math.max(y1, y2);
        int min = java.lang.Math.min(y1, y2);

        ChartPanel cp = getCP();

        //用來做列印時的透明背景色
        if(Global.bPrint && Global.bTransPrint)
                g.setColor(java.awt.Color.white);
          else if (toggle%2 == 0)
            g.setColor(ChartConfig.getColor(cp.iScheme, 0));
        else
            g.setColor(ChartConfig.getColor(cp.iScheme, 1));

        // Only the first 100 bands are recorded, keeping the write inside iYMarker.
        if (toggle<100)    iYMarker[toggle] = min;
        int iHigh = max-min;
        // Clips the band at the chart bottom: min 250, max 280 and ymax 270 give height 20 instead
        // of 30.
        if (max > m_chartRgn.getYMax())
            iHigh = (max-(max-m_chartRgn.getYMax()))-min;

        g.fillRect(m_chartRgn.getXMin(), min, m_chartRgn.getXMax() - m_chartRgn.getXMin(), iHigh);

    }

    protected void drawXMarker(Graphics g)
    {
    	int iNum;
        // With a bottom margin under 10 px there is no room below the chart, so no marks are
        // drawn.
        if(m_margin.m_iBottom < 10) return;
        iNum = 0;
        g.setColor(getCP().crlist[2]);
        // Draws a 4-px mark at each recorded X tick until the -1 terminator, the 100-slot limit,
        // or an entry equal to xmax minus DOTINTERVAL.
        while((iNum < 100)&&(xPoints[iNum] >=0)&&(xPoints[iNum] != m_chartRgn.m_xmax - DOTINTERVAL))
        {
            g.drawLine(xPoints[iNum], m_chartRgn.m_ymax - 5 , xPoints[iNum], m_chartRgn.m_ymax -1);
            iNum++;
        }
    }
        
    //draw ref
    protected void drawYDotLine(int min, int max, Graphics g)
    {
    	// For each xPoints entry, dots are drawn every DOTINTERVAL px leftward along row min back
    	// toward the previous entry, then down between min and max and over the full chart height.
    	// With DOTINTERVAL 10, xMin 10 and an entry at 55, dots fall at 55, 45, 35 and 25.
    	int iNum;
        iNum = 0;
        
        int iP;
        int xMin = m_chartRgn.m_xmin;
        g.setColor(m_DotCR);        
        ChartPanel cp = getCP();
    
       	// Without a panel or menu bar nothing is drawn, so the reference colour is always one of
       	// the two palette colours.
       	if(cp != null && cp.m_menuBar != null)
       	{
       	if(cp.m_menuBar.isNormalBK)
         	g.setColor(ColorPallete.bRefLineCR1);
        else
        g.setColor(ColorPallete.bRefLineCR2);
     
        while((iNum < 100)&&(xPoints[iNum] != -1))
        {
            for (iP = xPoints[iNum]; (iP>xMin+DOTINTERVAL);iP -= DOTINTERVAL)
                g.drawLine(iP,min,iP,min);
            // An entry at xmax minus DOTINTERVAL only gets horizontal dots and becomes the new
            // left limit.
            if(xPoints[iNum] == (m_chartRgn.m_xmax - DOTINTERVAL))
              {
            xMin = xPoints[iNum];
            iNum++;
        }
            else
            {
               for (iP = min + DOTINTERVAL; (iP < (max-DOTINTERVAL));iP += DOTINTERVAL)
                g.drawLine(xPoints[iNum],iP,xPoints[iNum],iP);
            for (int pix = m_chartRgn.m_ymin; pix < m_chartRgn.m_ymax; pix += 2)
          	g.drawLine(xPoints[iNum],pix,xPoints[iNum],pix);
            xMin = xPoints[iNum];
            iNum++;
        }
        }
      }  
    }
    
   ////////////////////////////////////////////////////
    //application special functions
   
    
    public ChartPanel getCP()  {
    	//已找過則直接傳回
    	if (m_ChartPanel != null) return m_ChartPanel;  
 
 		// Climbs the parent chain and caches the first ChartPanel found; if none is found it
 		// returns null without caching.
 		Component com1 = this;
    	do {
 	       if (com1 == null) {
    	   		return null;
    	   	}
       		com1 = com1.getParent();
    	} while (! (com1 instanceof ChartPanel));	//往上層尋找所屬的 ChartPanel
                
    	 m_ChartPanel = (ChartPanel) com1;  //記住找到的 ChartPanel
        return m_ChartPanel;
    }
	
	//取得 config
    public ChartConfig getChartConfig() { 
    	// Returns null when no ChartPanel encloses the canvas.
    	if (getCP() == null) return null;
    	return getCP().m_chartConfig;
    }

	// tic marker
    public void    drawMidLine(Graphics g, int i, String sTime, int iC)
    {
        // Draws a separator only for rows whose hour field equals Global.iMarkerHour. The label is
        // the first five characters for times of 17 or more characters, otherwise the text from
        // index 6.
        ChartPanel cp = getCP();

        Point      p = new Point();
        String s = sTime;

        if (Global.getTime(sTime, 3) != Global.iMarkerHour) return;
        
        if (sTime.length() >= 17)
        	s = sTime.substring(0, 5);
        else
            s = sTime.substring(6);
       
        convertToScreenValue(i, 0, p);
        // Separators closer than 100 px to the previous one are dropped; drawSep resets iPrevPoint
        // to -50, so the first one needs x of 50 or more.
        if((p.x - iPrevPoint) < 100) 
          return;
         iPrevPoint = p.x;

       iXSEP[iC] = p.x;
        g.setColor(ChartConfig.getColor(cp.iScheme, 8)); // midnight line color
        g.drawLine(p.x, m_chartRgn.m_ymin,     p.x, m_chartRgn.m_ymax);

        // The text below the chart is skipped when the bottom margin is under 10 px, though the
        // line is still drawn.
        if (m_margin.m_iBottom < 10) return;

        g.setColor(ChartConfig.getColor(cp.iScheme, 7)); // Txt Sep
        
        // set font size, ini
        int mFontSize = 10;
        if (Global.getValueFromIni("LabelTextFontSize") != null && !Global.getValueFromIni("LabelTextFontSize").equals(""))
           mFontSize = Integer.parseInt(Global.getValueFromIni("LabelTextFontSize"));
        g.setFont(new Font("SansSerif", Font.PLAIN, mFontSize));

        //draw SEP Text
        g.drawString(s,p.x - 13, m_chartRgn.m_ymax + 30);
    }


    /**
     * Intraday with marker hour 0 marks changes of the day field; with another marker hour it
     * marks the first row of a run at that hour; daily data marks changes of the month field. The
     * first row never triggers.
     */
    public void    drawSep(Graphics g)
    {
        int   iPD = -1;
        int   iPM = -1;

        iPrevPoint = -50;
        if((m_dataRange == null)||(m_rawData == null))return;
        ChartPanel cp = getCP();
        if (cp == null) return;
        int   iStart = m_dataRange.getStart();
        int   iEnd   = m_dataRange.getEnd();
        boolean bIntraday =  cp.isIntraday();
        int   iC = 0;
        for (int i=iStart; i<iEnd; i++)
        {
            if(i<m_rawData.size())
            {
                String sTime = Global.getTime(m_rawData.elementAt(i));

		if (bIntraday)
                {
                    int iD = Global.getTime(sTime, 1);
                    if (Global.iMarkerHour == 0)
                    {
                       if (iD != iPD && iPD != -1)
                       {
                         drawMidLine(g,i,sTime,iC);
                         // The counter advances on every call, including when drawMidLine returns
                         // early, and stops at 99 so the terminator fits.
                         if(iC<99) iC++;                       
                       }
                       iPD = iD;
                    }
                    else
                    {
                      int iH = Global.getTime(sTime,3);
                        if(iH == Global.iMarkerHour)
                            {
                              if(iH !=iPD)
                                {
                                drawMidLine(g,i,sTime,iC);
                                  if(iC<99) iC++;
                                }
                            }
                         iPD = iH;
                    }
                }
                else
                {
                    // month separator
                    int iM = Global.getTime(sTime, 2);
                    if(iM !=iPM && iPM != -1)
                    {
                        drawMidLine(g,i,sTime,iC);
                        if(iC<99) iC++;                    
                    }
                    iPM =iM;

                }
            }
        }
        iXSEP[iC]=-1;
    }

    /**
     * Draws a vertical line of single-pixel dots, spaced 2 px, at each recorded X tick until the
     * -1 terminator; nothing is drawn without a panel menu bar.
     */
    void drawRefLines(java.awt.Graphics g)
    {
    	int iNum;
        iNum = 0;

        ChartPanel cp = getCP();
       	if(cp != null && cp.m_menuBar !=null){
         if(cp.m_menuBar.isNormalBK)
        		g.setColor(ColorPallete.bRefLineCR1);
        else
        		g.setColor(ColorPallete.bRefLineCR2);        

        while((iNum < 100)&&(xPoints[iNum] != -1))
        {
            if(xPoints[iNum] != -1)  {
            for (int pix = m_chartRgn.m_ymin; pix < m_chartRgn.m_ymax; pix += 2)
  	g.drawLine(xPoints[iNum],pix,xPoints[iNum],pix);
            }
            iNum++;
          }
            }
    }
    /**
     * Draws horizontal dotted lines at each band top recorded in iYMarker, skipping the top edge
     * of the chart where the lines would overlap the border.
     */
    void drawXRefLines(java.awt.Graphics g)
    {
    	int iNum;
        iNum = 0;

        ChartPanel cp = getCP();
       	if(cp != null && cp.m_menuBar !=null)
       	{
       	if(cp.m_menuBar.isNormalBK)
         		g.setColor(ColorPallete.bRefLineCR1);
        else
        		g.setColor(ColorPallete.bRefLineCR2);        

        while((iNum < 100)&&(iYMarker[iNum] != -1))
        {
            if(iYMarker[iNum] == m_chartRgn.m_ymin)
	  	{
	  		iNum++; continue;	  		
	  	}
             for (int pix = m_chartRgn.m_xmin; pix < m_chartRgn.m_xmax; pix += 2)
  		g.drawLine(pix,iYMarker[iNum],pix,iYMarker[iNum]);
          iNum++;
       }
      }
    }
    /**
     * Sets yInterval to one pip times the interval: 0.0001 per pip, 0.01 when minY is 10 or more,
     * and 0.0001 again for USD/MXN and GBP/SEK; minY 150 with interval 20 gives 0.2. Intervals
     * below 1 leave yInterval unchanged.
     */
    private void setPipsInterval(float minY,int iPipsInterval)
    {
       if(iPipsInterval <1) return;
       float fPriceBase = (float)0.0001;
       if(minY>=10) fPriceBase = (float)0.01;
       if(getCP().getSymbol().equalsIgnoreCase("USD/MXN")||getCP().getSymbol().equalsIgnoreCase("GBP/SEK"))
       	 fPriceBase = (float)0.0001;
       	 
       if(getCP().getSymbol().equalsIgnoreCase("USD/MXN")||getCP().getSymbol().equalsIgnoreCase("GBP/SEK"))
     	 fPriceBase = (float)0.0001;
       yInterval = fPriceBase * iPipsInterval;
    }
    /**
     * Tick thinning applies when no pip interval is configured (below 1) or bPipAdjusted is set.
     */
    private boolean isAutoJusted()
    {
        if(getCP().m_menuBar.iPipsInterval <1) return true;
        else if (bPipAdjusted) return true;
        return false;
    }
    
    public DataRange getChartDataRange()
    {
        return m_dataRange;
    }	
    // trading level bands
    public void drawTradingLevel(java.awt.Graphics g, String sSymbol, Vector vChartDataSeries)
    {		
  		// sTradingLevel holds entries split by '|', each holding upper price, lower price and
  		// colour name split by '*'; e.g. 1.2*1.1*green fills a light green band between those
  		// prices with dark green edge lines and price labels.
  		String s = null;
  		java.util.StringTokenizer st2 = null;
  		java.util.StringTokenizer st = null;
  	 	Point       p  = new Point();
        Point       p2  = new Point();
        Color cLine = null;
        
        if (vChartDataSeries == null) return;
 	   	for (int k=0; k<vChartDataSeries.size(); k++)
 	   	{

 	   		if (vChartDataSeries.elementAt(k) instanceof ChartDataSeries) {
	            
	            // A matching series with no trading level ends the whole method; series of other
	            // symbols are skipped.
	            if(((ChartDataSeries)(vChartDataSeries.elementAt(k))).sTradingLevel== null
	                && sSymbol.equalsIgnoreCase(((ChartDataSeries)(vChartDataSeries.elementAt(k))).m_sSymbol))
	            {
	            	s 		= null;
			  		st2 	= null;
			  		st 		= null;
			  	 	p		= null;
			        p2  	= null;
			        cLine = null;
	            	return;
	            }
	  			if (sSymbol.equalsIgnoreCase(((ChartDataSeries)(vChartDataSeries.elementAt(k))).m_sSymbol)) {
	  				st = new java.util.StringTokenizer(((ChartDataSeries)(vChartDataSeries.elementAt(k))).sTradingLevel, "|");
		        	while (st.hasMoreTokens()) 
			        {			      
			          	st2 = new java.util.StringTokenizer(st.nextToken(), "*");
			      		
		          		 String sUpperPrice = st2.nextToken();
			          	 convertToScreenValue(m_dataRange.m_xmin,Float.valueOf(sUpperPrice),p);

			          	 String sLowerPrice = st2.nextToken();
			           	 convertToScreenValue(m_dataRange.m_xmin,Float.valueOf(sLowerPrice),p2);

			            int max = java.lang.Math.max(p.y, p2.y);
			        	int min = java.lang.Math.min(p.y, p2.y);
	                    // When printing transparently the colour token is not read and the band is
	                    // filled white.
	                    if(Global.bPrint && Global.bTransPrint)
                    		g.setColor(java.awt.Color.white);
	                    else {
	                    	s = st2.nextToken();    
			        
			        		if(s.equalsIgnoreCase("green"))
					        {
		            			g.setColor(new java.awt.Color(131, 222, 111));
		            			cLine = new java.awt.Color(0, 153, 51);
		            		}
				            if(s.equalsIgnoreCase("red"))
			        
					        {
			            		g.setColor(new java.awt.Color(255, 113, 96));	
			            		cLine = new java.awt.Color(204, 000,000);
			           		}
				            if(s.equalsIgnoreCase("blue"))
				            {
				            	g.setColor(new java.awt.Color(137, 191, 255));
		            			cLine = new java.awt.Color(0, 102, 204); 
				            }	
	                    }
	                    g.fillRect(m_chartRgn.getXMin(), min, m_chartRgn.getXMax() - m_chartRgn.getXMin(), (max - min));	
	                    
		                if (getCP().bkBlack) g.setColor(Color.white);
		                else g.setColor(Color.black);
		                
		                // Labels use 4 decimals, or 2 when the upper price is above 10, and sit 3
		                // px above each edge line.
		                int num = 4;
                        if(Float.valueOf(sUpperPrice) > 10) num =2;
		                g.drawString(Global.Round(sUpperPrice,num), m_chartRgn.m_xmin+5, p.y - 3);
						g.drawString(Global.Round(sLowerPrice,num), m_chartRgn.m_xmin+5, p2.y-3);
						
			            g.setColor(cLine);
			            g.drawLine(m_chartRgn.getXMin(),p.y,m_chartRgn.getXMax(),p.y);  
		                g.drawLine(m_chartRgn.getXMin(),p2.y,m_chartRgn.getXMax(),p2.y);  
	     			}
	   			}
	      	}
		}
 	
 		s 		= null;
  		st2 	= null;
  		st 		= null;
  	 	p		= null;
        p2  	= null;
        cLine = null;
    		
    }
   
    //support multiple prices
    protected void addTradingLevelPrice(ChartDataSeries cds, String price) {

    	// Keeps vTradingLevelPrice sorted ascending without duplicates, scanning from the largest
    	// value down. With [1.1, 1.3], adding 1.2 inserts it after seeing 1.1 < 1.2; adding 1.3
    	// stops on equality; adding 1.0 finds nothing smaller and is appended then sorted.
    	if (cds.vTradingLevelPrice.size()>0) {
    	
    		boolean exists = false;
	
		    for (int i=cds.vTradingLevelPrice.size()-1; i>=0; i--) {
		    	
		    	if (((Float)cds.vTradingLevelPrice.elementAt(i)).floatValue() < Float.valueOf(price).floatValue()) {
		    		cds.vTradingLevelPrice.add(Float.valueOf(Float.valueOf(price).floatValue()));
		    		java.util.Collections.sort(cds.vTradingLevelPrice);
		    		exists = true;
		    		break;
		    	}
		    	else {
		    		if (((Float)cds.vTradingLevelPrice.elementAt(i)).floatValue() == Float.valueOf(price).floatValue()) {
		    			exists = true;
		    			break;
		    		}
		    	}
		    }
		    
		    if (!exists) {
		   		cds.vTradingLevelPrice.add(Float.valueOf(Float.valueOf(price).floatValue()));
		    	java.util.Collections.sort(cds.vTradingLevelPrice);
		    }
    	}
    	else
    		cds.vTradingLevelPrice.add(Float.valueOf(Float.valueOf(price).floatValue()));
		
		// Sorting again also covers the first price added to an empty list, though a single
		// element needs no reordering.
		java.util.Collections.sort(cds.vTradingLevelPrice);
	}
}
