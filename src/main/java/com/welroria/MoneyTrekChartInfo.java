/*
 * Per-chart state: the chart builder, three data vectors and base scaling values. moveTo feeds
 * bars queued in m_vDataa into the chart up to a given tick, so m_cbChart must be assigned before
 * it is called.
 */
package com.welroria;

import java.util.Vector;

public class MoneyTrekChartInfo {
    public ChartBuilder m_cbChart;
    public Vector m_vData, m_vDataa, m_vDatap;
    public float   m_fBase;
    public int m_yBase;
    public String m_sSymbol;
    public String m_sLDate;        //最新实时数据所在的日期
    public float m_fLPrice;        //最新实时数据价格
    
    public MoneyTrekChartInfo()
    {
        m_vData = new Vector();
        m_vDataa = new Vector();
        m_vDatap = new Vector();
        m_sSymbol = new String();
        
        m_fBase = 1;
        m_yBase = 0;
    }
    
    public void clear() {
        if(m_vData != null) m_vData.clear();
        if(m_vDataa != null) m_vDataa.clear();
        if(m_vDatap != null) m_vDatap.clear();
        
    }
    
    /**
     * Each queued entry whose time compares as earlier than cti (Global.later below 0) is added as
     * a full bar and removed. If the queue runs empty, the last bar is updated from cti. When the
     * head's time equals cti's time (case-insensitive), the head's values are used and it is
     * removed; otherwise cti's values are used.
     */
    public void moveTo(ChartTickInfo cti)
    {
        if(m_vDataa == null || m_vDataa.size() == 0) return;
        ChartTickInfo ctii = new ChartTickInfo();
        ctii = (ChartTickInfo)m_vDataa.firstElement();
        while(Global.later(ctii.m_sTime, cti.m_sTime) < 0) {
            m_cbChart.addBar(ctii.m_fEnter, ctii.m_fHigh, ctii.m_fLow, ctii.m_fExit, ctii.m_sTime);
            m_vDataa.removeElementAt(0);
            if(m_vDataa.size() == 0) {
                m_cbChart.m_cds.updateHLC(cti.m_fHigh, cti.m_fLow, cti.m_fExit, cti.m_sTime);
                return;
            }
            ctii = (ChartTickInfo)m_vDataa.firstElement();
        }
        if(ctii.m_sTime.equalsIgnoreCase(cti.m_sTime)) {
            m_cbChart.m_cds.updateHLC(ctii.m_fHigh, ctii.m_fLow, ctii.m_fExit, ctii.m_sTime);
            m_vDataa.removeElementAt(0);
        } else {
            m_cbChart.m_cds.updateHLC(cti.m_fHigh, cti.m_fLow, cti.m_fExit, cti.m_sTime);
        }        
    }
}
