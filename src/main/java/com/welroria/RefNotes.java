/*
 * Represents one text note pinned to a chart by a RefPoint anchor, holding its text, palette
 * colour index, font style and size, and the screen point where it was last placed. Notes travel
 * as bracketed records "[anchor|encoded text|chart|colour|style|size]": toString variants write
 * them and the string constructor or createRefNotesFromString reads them back. draw paints the
 * text at p and stores the font metrics that onText later needs for hit-testing, so a note cannot
 * be hit before it has been drawn once. Class-wide default font settings are read from the ini
 * store when the class loads and written back whenever they change.
 */
package com.welroria;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.StringTokenizer;

public class RefNotes {
    public RefPoint refPos;
    public String sText = "";

    private Color m_cr = Color.white;
    public int icr = 5;

    public boolean m_bValid = true;
    public Point p;

    public int m_iChart;

    public int iSize = 16;
    public int iStyle = Font.PLAIN;
    public FontMetrics m_fm;

    public Basic2DChart2 m_chart;

    /**
     * Class-wide defaults copied into notes built from a screen point; the colour default is a
     * palette index, not an RGB value.
     */
    static int iDefaultFontStyle = Font.PLAIN;
    static int iDefaultFontSize = 12;
    static int iDefaultFontColor = 5;
    static
    {
        loadDefaultFont();
    }

    /**
     * Each key is read on its own, so a missing key keeps its built-in default; an exception stops
     * the remaining keys but keeps those already applied.
     */
    static void loadDefaultFont()
    {
        try
        {
        String value;
        value = Global.getValueFromIni("TextFontStyle");
        if (value != null)
            iDefaultFontStyle = Global.getInt(value);
        value = Global.getValueFromIni("TextFontSize");
        if (value != null)
            iDefaultFontSize = Global.getInt(value);
        value = Global.getValueFromIni("TextFontColor");
        if (value != null)
            iDefaultFontColor = Global.getInt(value);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Stores all three defaults as name/value pairs in the ini store, which loadDefaultFont reads
     * back on the next class load.
     */
    static void saveDefaultFont()
    {
        try
        {
            NVP nvp;
            nvp= new NVP("TextFontStyle", Integer.toString(iDefaultFontStyle));
            Global.addNVP2Ini(nvp);
            nvp= new NVP("TextFontSize", Integer.toString(iDefaultFontSize));
            Global.addNVP2Ini(nvp);
            nvp= new NVP("TextFontColor", Integer.toString(iDefaultFontColor));
            Global.addNVP2Ini(nvp);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Changes the defaults for later notes and persists them at once; notes that already exist
     * keep their own settings.
     */
    static void setDefaultFont(int style, int size, int color)
    {
        iDefaultFontStyle = style;
        iDefaultFontSize = size;
        iDefaultFontColor = color;
        saveDefaultFont();
    }

    /**
     * Copies the current class-wide defaults into this note, overwriting whatever size, style and
     * colour it had.
     */
    void setDefaultFont(){
        setSize(iDefaultFontSize);
        setStyle(iDefaultFontStyle);
        setCR(iDefaultFontColor);
    }

    public void setRefPoint(RefPoint rp){ refPos = rp;}

    public void setStyle(int style){ iStyle = style; }
    public void setSize(int size){ iSize = size; }

    public void setPoint(Point p1){ p = p1;}
    public Point getPoint(){ return p; }

    public String getText() { return sText; }
    public void setText(String text){ sText = text; }
    public void setCR(int cr){ icr = cr; }
    public int getCR(){ return icr; }
    public void setValid(boolean valid){ m_bValid = valid; }
    public boolean getValid(){ return m_bValid; }

    public int getChart(){ return m_iChart; }
    public void setChart(int chart){ m_iChart = chart; }

    public RefNotes(){
    }

    /**
     * Unlike createRefNotesFromString, this expects the anchor and the text to be present; a
     * missing token throws, which is only printed, leaving a partly filled note whose refPos may
     * stay null.
     */
    public RefNotes(String data, Basic2DChart2 chart){
        try
        {
            m_chart = chart;
            // StringTokenizer merges runs of delimiters, so the brackets disappear and fields
            // cannot be empty; tokens are taken purely by position.
            StringTokenizer st = new StringTokenizer(data, "[]|");
            String sPoint = st.nextToken();
            sText = Global.deCode(st.nextToken());

            if (st.hasMoreTokens()){
                String sChart = st.nextToken();
                int iChart = Global.getInt(sChart);
                setChart(iChart);
            }
            if (st.hasMoreTokens())
                icr = Global.getInt(st.nextToken());
            if (st.hasMoreTokens())
                iStyle = Global.getInt(st.nextToken());
            if (st.hasMoreTokens())
                iSize = Global.getInt(st.nextToken());

            refPos = new RefPoint(sPoint);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns null unless the input is at least five characters, opens with '[' and ends with ']'.
     * For example "[a|b|2]" yields a note on chart 2 with colour, style and size all -1.
     */
    public static RefNotes createRefNotesFromString(String source, Basic2DChart2 chart){
        RefNotes rn = null;
        if (source == null || source.length() < 5 || source.charAt(0) != '[' || !source.endsWith("]"))
            return null;

        String sPoint = null;
        String sText = null;
        int iChart = -1;
        int icolor = -1;
        int iStyle = -1, iSize = -1;

        try {
            StringTokenizer st = new StringTokenizer(source, "[]|");


            if (st.hasMoreTokens())
                sPoint = st.nextToken();
            if (st.hasMoreTokens())
                sText = Global.deCode(st.nextToken());

            if (st.hasMoreTokens()){
                String sChart = st.nextToken();
                iChart = Global.getInt(sChart);
            }

            if (st.hasMoreTokens())
                icolor = Global.getInt(st.nextToken());

            if (st.hasMoreTokens())
                iStyle = Global.getInt(st.nextToken());

            if (st.hasMoreTokens())
                iSize = Global.getInt(st.nextToken());

            // Anchor, text and chart number are mandatory; the colour, style and size fields are
            // optional.
            if (sPoint == null || sText == null || iChart == -1)
                return null;

            rn = new RefNotes();
            rn.m_chart = chart;
            rn.refPos = new RefPoint(sPoint);
            rn.sText = sText;
            rn.setChart(iChart);
            // An absent colour stays -1, which draw treats as black.
            rn.setCR(icolor);
            rn.setStyle(iStyle);
            rn.setSize(iSize);
            return rn;
        }
        catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String toString(){
        // Always writes 0 as the chart number; the overloads write the caller's number instead,
        // which RefNotesSet.loadSetting later compares against.
        return "[" + refPos.toString() + "|" + Global.enCode(sText) + "|" + "0" + "|" + icr + "|" + iStyle + "|" + iSize + "]";
    }

    public String toString(int number){
        return "[" + refPos.toString() + "|" + Global.enCode(sText) + "|" + number + "|" + icr + "|" + iStyle + "|" + iSize + "]";
    }

    public String toString(int number, int ymove, float pbase){
        return "[" + refPos.toString(ymove, pbase) + "|" + Global.enCode(sText) + "|" + number + "|" + icr + "|" + iStyle + "|" + iSize + "]";
    }

    /**
     * Needs m_chart (for the palette) and p to be set before it is called.
     */
    public void draw(Graphics g){
        Color[] crlist = getCRList();
        // icr indexes the chart's colour palette. The note falls back to black when the palette is
        // absent, its first entry is null or icr is negative.
        if (crlist != null && crlist[0] != null && icr >= 0)
            g.setColor(crlist[icr]);
        else
            g.setColor(Color.black);

        Font font = new Font("SansSerif", iStyle, iSize);
        g.setFont(font);
        // Kept for onText, whose hit box depends on the width of the text in this font.
        m_fm = g.getFontMetrics(font);
        g.drawString(sText, p.x, p.y);
    }

    /**
     * Notes created from a mouse position start with the class-wide default font and colour rather
     * than the field initialisers.
     */
    public RefNotes(Point p, RefPoint rp, String text, Basic2DChart2 chart){
        m_chart = chart;
        refPos = rp;
        setText(text);
        setPoint(p);

        setDefaultFont();
    }

    /**
     * The hit box runs from the baseline up by iSize pixels and across the measured text width.
     * With p=(100,50), a width of 40 and iSize 16, it covers x 100..140 and y 34..50.
     */
    public RefNotes onText(int x, int y){
        if (m_fm == null) return null;

        int iWidth = m_fm.stringWidth(sText);

        if (x >= p.x && x <= p.x + iWidth &&
                y >= p.y - iSize && y <= p.y)
            return this;

        return null;
    }

    /**
     * The palette comes from the chart on every call, so a change to the chart's palette shows up
     * at the next draw.
     */
    public Color[] getCRList(){
        return m_chart.getCP().crlist;
    }
}
