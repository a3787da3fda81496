/*
 * Keeps the notes of one chart and converts between screen pixels and the chart's (time, price)
 * anchors using the chart's point list, raw data and value range. Mouse-driven edits go through
 * addElement and updateElement, which snap x to the nearest data column, while updatePos and
 * elementAt recompute each note's screen point from its anchor before drawing. A single selection
 * index, iSelected, drives style, size, colour and deletion calls. toString and loadSetting turn
 * the set into ";"-separated note records tagged with a chart number and read it back, keeping
 * only records for the requested chart.
 */
package com.welroria;

import java.awt.Graphics;
import java.awt.Point;
import java.util.StringTokenizer;
import java.util.Vector;

public class RefNotesSet {
    /**
     * Holds RefNotes in insertion order; that order is both the paint order and the hit-test
     * search order.
     */
    public Vector fnset = new Vector();
    public Basic2DChart2 m_chart;

    /**
     * -1 means no selection; the change and delete methods act on this index.
     */
    public int iSelected = -1;

    /**
     * The only selection reader that also bounds-checks the index.
     */
    public RefNotes getSelected(){
        if (iSelected != -1 && iSelected < fnset.size()){
            return (RefNotes)fnset.elementAt(iSelected);
        }
        return null;
    }

    /**
     * Checks only for -1, so the selection must already refer to an existing note.
     */
    public void changeFontSytle(int style){
        if (iSelected != -1){
            RefNotes rn = (RefNotes) fnset.elementAt(iSelected);
            rn.setStyle(style);
        }
    }

    public void changeFontSize(int size){
        if (iSelected != -1){
            RefNotes rn = (RefNotes) fnset.elementAt(iSelected);
            rn.setSize(size);
        }
    }

    public void select(int index){
        iSelected = index;
    }

    public RefNotesSet(Basic2DChart2 chart){ m_chart = chart; }

    /**
     * Skips notes marked invalid and writes every other note with iChart as its chart number,
     * joined by ";" without a leading or trailing separator.
     */
    public String toString(int iChart){
        String sReturn = "";
        int size = fnset.size();
        boolean bAdd = false;
        for (int i = 0; i < size; i ++){
            RefNotes fn = (RefNotes) fnset.elementAt(i);
            if (fn.getValid()){
              if (bAdd)
              sReturn += ";";
              sReturn += fn.toString(iChart);
              bAdd = true;
            }
        }
        return sReturn;
    }

    public String toString(int iChart, int ymove, float pbase){
        String sReturn = "";
        int size = fnset.size();
        boolean bAdd = false;
        for (int i = 0; i < size; i ++){
            RefNotes fn = (RefNotes) fnset.elementAt(i);
            if (fn.getValid()){
              if (bAdd)
              sReturn += ";";
              sReturn += fn.toString(iChart, ymove, pbase);
              bAdd = true;
            }
        }
        return sReturn;
    }

    /**
     * Clears the set first, so even a setting that fails to parse leaves the set empty.
     */
    public void loadSetting(String setting, int iChart){
        try {
            fnset.removeAllElements();

            // Drops one character at each end, so the caller must wrap the list in an outer pair
            // of characters.
            String stmp = setting.substring(1, setting.length() -1);
            StringTokenizer st = new StringTokenizer(stmp, ";");
            while (st.hasMoreTokens()){
                RefNotes fn = RefNotes.createRefNotesFromString(st.nextToken(), m_chart);
                // Records that fail to parse or belong to another chart are skipped silently;
                // loaded notes have no screen point until updatePos runs.
                if (fn != null && fn.getChart() == iChart)
                    fnset.addElement(fn);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Removes the most recently added note, not the selected one, and leaves iSelected unchanged.
     */
    public void deleteNotes()
    {
        if (fnset.size() > 0)
            fnset.removeElementAt(fnset.size() - 1);
        ChartPage.setDirty(true);
    }

    public void deleteAllNotes()
    {
        fnset.removeAllElements();
        ChartPage.setDirty(true);
    }

    /**
     * Keeps the selection on the same note: with note 3 selected, deleting index 1 moves the
     * selection to 2, while deleting index 3 clears it.
     */
    public void deleteNotesAt(int index){ 
        fnset.removeElementAt(index);
        if (index < iSelected)
            iSelected--;
        else if (index == iSelected)
            iSelected = -1;
        ChartPage.setDirty(true);
    }

    /**
     * Nothing is added when the chart has fewer than two plotted points, since f_getX then returns
     * null.
     */
    public void addElement(Point p, String sText){
        int x = p.x;
        int y = p.y;

        String dt1;

        dt1 = f_getX(x);
        if (dt1 == null)
            return;

        float fy1 = f_getY(y);
        RefNotes fn = new RefNotes(p, new RefPoint(dt1, fy1), sText, m_chart);
        fnset.addElement(fn);
        ChartPage.setDirty(true);
    }

    /**
     * Must run after the chart's scaling changes and before drawNotes, because draw paints at the
     * stored point rather than at the anchor.
     */
    public void updatePos(){
        for (int i = 0; i < fnset.size(); i ++){
            elementAt(i);
        }
    }

    /**
     * Requires a valid selection; the note is re-anchored at the snapped time and the raw y, and
     * keeps its colour.
     */
    public void updateElement(Point p){
        int i = iSelected;
        RefNotes rfx = (RefNotes) fnset.elementAt(i);
        int icr = rfx.getCR();
        int x = p.x;
        int y = p.y;

        String dt1;

        dt1 = f_getX(x);
        if (dt1 == null)
            return;

        float fy1 = f_getY(y);
        rfx.setRefPoint(new RefPoint(dt1, fy1));
        rfx.setCR(icr);
        rfx.setPoint(p);
    }

    /**
     * Maps the anchor back to pixels: x from the first data column whose time passes the
     * Global.later test, y from the price on the current value scale.
     */
    public Point elementAt(int index){
        RefNotes fn = (RefNotes)fnset.elementAt(index);
        RefPoint fp1 = fn.refPos;
        float fprice = fp1.m_fprice;
        int x1 = getX(fp1.m_dt);
        int y1 = getY(fprice);
        Point p = new Point(x1, y1);
        fn.setPoint(p);
        return p;
    }

    /**
     * Column spacing is taken from the first two points, and the search stops at the first column
     * whose centre plus half a spacing reaches x. With columns at 10, 20 and 30, x=24 passes 15
     * and stops at 25, which gives index 1.
     */
    public String f_getX(int x){
        int index = -1;

        if (getPointData().size() <2) return null;

        Point p0 = (Point) getPointData().elementAt(0);
        Point p1 = (Point) getPointData().elementAt(1);
        int interval = p1.x - p0.x;

        for (index = 0; index < getPointData().size(); index++){
            Point p = (Point) getPointData().elementAt(index);
            if (x <= p.x + interval/2)
                break;
        }

        if (index < 0)
            return null;

        // A click right of every column ends the loop at the list size; it is clamped to the last
        // raw data entry.
        if (index >= getChartData().size())
            index = getChartData().size() -1;
        return Global.getTime(m_chart.m_rawData.elementAt(index));
    }

    /**
     * Same column search as f_getX, but it returns the snapped pixel x, or 0 when there are fewer
     * than two points.
     */
    public int iGetX(int x)
    {
        int index = -1;

        if (getPointData().size() <2) return 0;

        Point p0 = (Point) getPointData().elementAt(0);
        Point p1 = (Point) getPointData().elementAt(1);
        int interval = p1.x - p0.x;

        for (index = 0; index < getPointData().size(); index++){
            Point p = (Point) getPointData().elementAt(index);
            if (x <= p.x + interval/2)
                break;
        }
        if (index < 0)
            index = 0;
        if (index >= getPointData().size())
            index = getPointData().size() -1;
        return ((Point) getPointData().elementAt(index)).x;
    }

    public float f_getY(int y){
        return Global.getFYValue(m_chart.m_chartRgn, m_chart.m_dataRange, y, m_chart.getCP().bLogScale);
    }

    /**
     * Picks the first entry for which Global.later(entry time, sTime) is non-negative, else the
     * last entry; with no data the index falls from 0 to -1 and is then reset to 0.
     */
    private int getX(String sTime){
        int pos = 0;
        int size = getChartData().size();

        for (pos = 0; pos < size; pos ++){
            String s = Global.getTime(m_chart.m_rawData.elementAt(pos));
            if (Global.later(s, sTime) >= 0)
                break;
        }
        if (pos == size)
            pos = size - 1;
        if (pos == -1)
            pos = 0;

        return ((Point) getPointData().elementAt(pos)).x;
    }

    private int getXIndex(String sTime){
        int pos = 0;
        int size = getChartData().size();

        for (pos = 0; pos < size; pos ++){
            String s = Global.getTime(m_chart.m_rawData.elementAt(pos));
            if (Global.later(s, sTime) >= 0)
                break;
        }
        if (pos == size)
            pos = size - 1;
        if (pos == -1)
            pos = 0;

        return pos;
    }

    public int getY(float fprice){
        return Global.getYValue(m_chart.m_chartRgn, m_chart.m_dataRange, fprice, m_chart.getCP().bLogScale);
    }

    /**
     * Later notes are painted over earlier ones.
     */
    public void drawNotes(Graphics g){
        for (int i =0; i < fnset.size(); i ++){
            RefNotes rf = (RefNotes)fnset.elementAt(i);
            rf.draw(g);
        }
    }

    /**
     * Returns the lowest matching index, so where notes overlap the hit goes to the one painted
     * underneath.
     */
    public int onText(int x, int y){
        for (int i =0; i < fnset.size(); i ++){
            RefNotes rfx = (RefNotes) fnset.elementAt(i);
            if (rfx.onText(x, y) != null)
                return i;
        }
        return -1;
    }

    public void setColor(int color){
        if (iSelected != -1){
            RefNotes rf = (RefNotes)fnset.elementAt(iSelected);
            rf.setCR(color);
        }
    }

    /**
     * Marks the chart dirty even when nothing was selected.
     */
    public void delSelected(){
        if (iSelected != -1){
            fnset.removeElementAt(iSelected);
            iSelected = -1;
        }
        ChartPage.setDirty(true);
    }

    public Vector getChartData(){
        if(m_chart == null) return null;
        return m_chart.m_rawData;
    }

    public Vector getPointData(){
        if(m_chart == null) return null;
        return m_chart.getPoint();
    }

    public DataRange getDataRange() {
        if(m_chart == null) return null;
        return m_chart.getDataRange();
    }

    public ScreenRange getScreenRange(){
        if(m_chart == null) return null;
        return m_chart.m_chartRgn;
    }

    /**
     * Unlike getSelected, this selects the first note as a side effect when nothing is selected,
     * and does no bounds check.
     */
    protected RefNotes getCurrentRFNote(){
        if (iSelected == -1)
            iSelected = 0;
        return (RefNotes) fnset.elementAt(iSelected);
    }
}
