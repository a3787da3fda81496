/*
 * Holds the highlight boxes of one chart in drawing order and tracks one selected index. Mouse
 * handling goes through onPoint to select, setMoving and moveto to drag, and setColor or the
 * delete methods to edit. Edits on the selection act on the box at iSelected and ask the chart
 * panel to repaint. toString and loadSetting save and restore the boxes as semicolon-separated
 * strings tagged with a pane number.
 */
package com.welroria;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

public class RefHighLightBoxSet {
    public Basic2DChart2 m_chart;
    /**
     * Later boxes are drawn over earlier ones.
     */
    List<RefHighLightBox> refHighLighBoxSet = new LinkedList<RefHighLightBox>();
    /**
     * -1 means nothing is selected. Removals do not reset this value, so getSelectedBox checks its
     * range.
     */
    public int iSelected=-1; // current selected
    public RefHighLightBoxSet(Basic2DChart2 chart) {
        m_chart = chart;
    }

    /**
     * Creates the box, computes its anchors from rc, appends it and selects it.
     */
    public RefHighLightBox addElement(Rectangle rc) {
        RefHighLightBox refHighLighBox=new RefHighLightBox(rc,(ChartChannel)m_chart);
        refHighLighBox.updateElement(rc);
        refHighLighBoxSet.add(refHighLighBox); // add a new one
        iSelected=refHighLighBoxSet.size()-1; // set selected
        return refHighLighBox;
    }


    public void deleteRefHighLightBox(int i) {
        removeRefHighLightBox(i);
        ChartPage.setDirty(true);
    }
    
    /**
     * Removes the selected box, marks the page changed and repaints.
     */
    public void deleleteSelected(){
        if(iSelected==-1) return; // invalid selection.
        removeRefHighLightBox(iSelected);
        ChartPage.setDirty(true);
        ChartPanel cp = m_chart.getCP();
        cp.threadPaint();
        
    }
    public void removeRefHighLightBox(int i) {
        refHighLighBoxSet.remove(i);
    }
    
    public void duplicateSelected(){
        
        
    }
    /**
     * Returns null when the selection is out of range.
     */
    public RefComponent getSelectedBox(){
        if(refHighLighBoxSet.size()>0&&iSelected>=0&&iSelected<refHighLighBoxSet.size())
            return (RefComponent)refHighLighBoxSet.get(iSelected);
        return null;
    }
    public void deleteAllRefHighLightBoxs() {
        refHighLighBoxSet.clear();
    }

    /**
     * bMoving makes the box snap its anchors to bar values while it is dragged.
     */
    public void setMoving(boolean b) {
        
        if(iSelected!=-1&&refHighLighBoxSet.size()>iSelected){
            RefComponent rfx = (RefComponent) refHighLighBoxSet.get(iSelected);
            rfx.bMoving = b;
        }else{
            return;
        }
        
        
    }

    public void moveto(Graphics g, int x, int y, int prevx, int prevy) {

        if(iSelected==-1) return;
        if(iSelected>=refHighLighBoxSet.size()) return;
        RefComponent rfx = (RefComponent) refHighLighBoxSet.get(iSelected);
            rfx.moveto(g, x, y, prevx, prevy);
        ChartPanel cp = m_chart.getCP();
        cp.threadPaint();
        ChartPage.setDirty(true);
    }

    public void setColor(int i) {
        if(iSelected==-1) return;
        RefComponent rfx = (RefComponent) refHighLighBoxSet.get(iSelected);
        rfx.setCR(i);
        ChartPanel cp = m_chart.getCP();
        cp.threadPaint();
    }


    /**
     * Clears the selection and, on a press, selects the last box in the list that contains the
     * point, which is the one drawn on top. Without a press it returns -1.
     */
    public int onPoint(int x, int y, boolean bPress) {
        iSelected=-1;
        for (int i = 0; i <  refHighLighBoxSet.size(); i++) {
            RefComponent rfx = (RefComponent) refHighLighBoxSet.get(i);
            if (rfx.onComponent(x, y) != null) {
                if (bPress) iSelected=i;
            }
        }
        return iSelected;
    }

    void cleanup() {
        // Walks backward so that removing a box leaves the indices still to visit unchanged.
        for (int i = refHighLighBoxSet.size() - 1; i >= 0; i--) {
            Object o = refHighLighBoxSet.get(i);
            if (o instanceof RefHighLightBox) {
                RefHighLightBox fl = (RefHighLightBox) o;
                Rectangle rc = fl.getRC();
                if (RefHighLightBox.length(rc.x, rc.y, rc.width, rc.height) < 10) {     //a too small High Light Box, delete it
                   refHighLighBoxSet.remove(fl);
                } else if (fl.isOLD()) {
                    refHighLighBoxSet.remove(fl);
                }
            }
        }
    }

    public void drawBoxs(Graphics g) {

            for (int i = 0; i < refHighLighBoxSet.size(); i++) {
                RefComponent rfx = (RefComponent)refHighLighBoxSet.get(i);
                    rfx.draw(g);


        }

    }
    
    /**
     * Same steps as deleleteSelected; the popup menu's Delete item calls this one.
     */
    public void delSelected(){
        if(iSelected==-1) return; // invalid selection.
        removeBoxEX(iSelected);
        ChartPage.setDirty(true);
        ChartPanel cp = m_chart.getCP();
        cp.threadPaint();
        
    }

    public void removeBoxEX(int index) {
        refHighLighBoxSet.remove(index);
    }


    /**
     * Drops the first and last characters of s as a wrapper, then parses each semicolon-separated
     * entry and keeps only boxes whose pane number equals iChart.
     */
    public void loadSetting(String s, int iChart) {
        String stmp = s.substring(1, s.length() - 1);
        StringTokenizer st = new StringTokenizer(stmp, ";");
        while (st.hasMoreTokens()) {
            String sSetting = st.nextToken();
            RefHighLightBox fl = new RefHighLightBox(sSetting, (ChartChannel) m_chart);
            if (fl.getChart() == iChart)
                refHighLighBoxSet.add(fl);
        }
    }

    /**
     * Joins every box's string with semicolons, writing iChart as each box's pane number so that
     * loadSetting for that pane accepts them.
     */
    public String toString(int iChart) {
        String sReturn = "";
        int size = refHighLighBoxSet.size();
        boolean bAdd = false;
        for (int i = 0; i < size; i++) {
            RefComponent fl = (RefComponent) refHighLighBoxSet.get(i);
            if (bAdd)
                sReturn += ";";
            sReturn += fl.toString(iChart);
            bAdd = true;
        }
        return sReturn;
    }
}
