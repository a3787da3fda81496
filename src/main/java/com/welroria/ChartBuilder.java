/*
 * Collects price bars for one named series into a ChartDataSeries and shows them in a TADialog
 * chart, either as a full dialog or as an embedded inner chart with most menus and tool buttons
 * hidden. Every constructor makes sure the shared MainFrame exists and links the series back to
 * this builder through m_cds.m_cb. The dialog is built lazily on the first show call and reused
 * afterwards. Each show call attaches the series to the chart panel only long enough to draw it,
 * then detaches it again.
 */
package com.welroria;

import java.awt.Frame;
import java.util.Vector;

public class ChartBuilder {
    /**
     * Label applied to the chart line by every show method, after drawing.
     */
    public String m_sName;
    public ChartDataSeries m_cds;
    /**
     * Null until the first showChart or showInnerChart call; later calls reuse the same dialog and
     * skip its menu setup.
     */
    public TADialog m_chart;
    
    /**
     * Owner of the dialog; showChart falls back to MainFrame.gFrame when this is null, but
     * showInnerChart passes it on unchanged.
     */
    public Frame parent=null;
    
    /**
     * Only the six-argument constructor sets this and bRuler; only the showInnerChart methods copy
     * them into the chart panel.
     */
    Vector Bind_Panel=null;
    boolean bRuler=false;

    /**
     * When MainFrame.gFrame is still null, a MainFrame is created and tool images are loaded
     * before the series exists; every constructor repeats this check.
     */
    public ChartBuilder(Frame p, String sName) {
        parent=p;
        if (MainFrame.gFrame == null) {
            new MainFrame();
            Global.loadToolsImage(null, null);
        }
        m_sName = sName;
        m_cds = new ChartDataSeries();
        m_cds.m_cb = this;
    }

    /**
     * No parent is stored here, so showChart will use MainFrame.gFrame as owner.
     */
    public ChartBuilder(String sName) {
        if (MainFrame.gFrame == null) {
            new MainFrame();
            Global.loadToolsImage(null, null);
        }
        m_sName = sName;
        m_cds = new ChartDataSeries();
        m_cds.m_cb = this;
    }
    
    /**
     * Adopts the caller's series, so that series now points back to this builder through m_cb.
     */
    public ChartBuilder(Frame p,String sName, ChartDataSeries cds, int iMin) {
        parent=p;
        if (MainFrame.gFrame == null) {
            new MainFrame();
            Global.loadToolsImage(null, null);
        }
        m_sName = sName;
        m_cds = cds;
        m_cds.m_cb = this;
        // pick the series type whose interval matches iMin
        for (int i = 0; i < pmSymList.iTSList.length; i++)
            if (ChartDataSeries.getInterval(pmSymList.iTSList[i]) == iMin) {
                cds.m_iType = pmSymList.iTSList[i];
            }
    }

    
    /**
     * Same as the four-argument constructor, and it also keeps the bind panels and ruler flag for
     * showInnerChart.
     */
    public ChartBuilder(Frame p,String sName, ChartDataSeries cds, int iMin,Vector BindPanel, boolean bruler  ) {
    	Bind_Panel=BindPanel;
        bRuler=bruler;
       
    	parent=p;
        if (MainFrame.gFrame == null) {
            new MainFrame();
            Global.loadToolsImage(null, null);
        }
        m_sName = sName;
        m_cds = cds;
        m_cds.m_cb = this;
        // pick the series type whose interval matches iMin
        for (int i = 0; i < pmSymList.iTSList.length; i++)
            if (ChartDataSeries.getInterval(pmSymList.iTSList[i]) == iMin) {
                cds.m_iType = pmSymList.iTSList[i];
            }
       
    }
    

    
    /**
     * Adopts the caller's series without changing its type.
     */
    public ChartBuilder(String sName, ChartDataSeries cds) {
        if (MainFrame.gFrame == null) {
            new MainFrame();
            Global.loadToolsImage(null, null);
        }
        m_sName = sName;
        m_cds = cds;
        m_cds.m_cb = this;
    }

    /**
     * Appends to the end of the series, mapping open to m_fEnter and close to m_fExit; no check is
     * made that high is at least low.
     */
    public void addBar(float o, float h, float l, float c, String sTime) {
        ChartTickInfo cti = new ChartTickInfo();
        cti.m_fHigh = h;
        cti.m_fLow = l;
        cti.m_fEnter = o;
        cti.m_fExit = c;
        cti.m_sTime = sTime;
        m_cds.GV().addElement(cti);
    }

    /**
     * Stores bars in the separate m_vPrev list, which is created on the first call, not in the
     * main series.
     */
    public void addPrev(float o, float h, float l, float c, String sTime) {
        ChartTickInfo cti = new ChartTickInfo();
        cti.m_fHigh = h;
        cti.m_fLow = l;
        cti.m_fEnter = o;
        cti.m_fExit = c;
        cti.m_sTime = sTime;
        if (m_cds.m_vPrev == null) {
            m_cds.m_vPrev = new Vector<ChartTickInfo>();
        }
        m_cds.m_vPrev.addElement(cti);
    }

    public void updateLastBar(float c, String sTime) {
        // Only the close and time are supplied; high and low are passed to updateHLC as -1.
        m_cds.updateHLC(-1, -1, c, sTime);
    }
    
   
    public void showChart() {
    

        if (parent==null)
        	parent=MainFrame.gFrame;
    	
    	
    	 // On first use, builds the dialog in candle mode and disables menu button 3 and the last
    	 // three tool buttons; with TOOLSNUM 10, these are indices 7, 8 and 9.
    	 if (m_chart==null) {
    		 
             m_chart=new TADialog(parent,this);
             m_chart.cp.m_menuBar.doChartType("CANDLE");
             m_chart.cp.m_menuBar.btn[3].setEnabled(false);
             
             for (int i=Global.TOOLSNUM-3;i<Global.TOOLSNUM;i++)
           	  m_chart.cp.m_menuBar.m_ToolsBar.ib[i].setEnabled(false);
        

         }
         
         
        
         // The series is attached to the panel only for drawing: indicators and charts are drawn,
         // the dialog is shown, and then the series and any overlay are removed again.
         m_chart.cp.m_series.addChart(m_chart.cp);
         m_chart.cp.m_series.drawInds();
         m_chart.cp.updateCharts2();
         m_chart.show(); 
     
         m_chart.cp.m_series.removeChart(m_chart.cp);
         if (m_chart.cp.m_seriesOverlay != null) {
             m_chart.cp.m_seriesOverlay.removeChart(m_chart.cp);
         }
         m_chart.cp.m_chart.m_line.setName(m_sName);
    	 m_chart.cp.m_menuBar.refreshLayout();
       	 
       	 // Set at the end of every call, whether or not the dialog was just created.
       	 m_chart.cp.bBackTesting=true;
        
    }
    
    
    
    
    /**
     * Draws into the panel like showChart, but never calls show on the dialog and uses parent as
     * given, even if it is null.
     */
    public void showInnerChart(int x,int y) {
    		if (m_chart==null){     			
    			m_chart=new TADialog(parent,this);
                m_chart.cp.m_menuBar.doChartType("CANDLE");
                // Hides the east panel, tool buttons 0 and 2, and the last six tool buttons; with
                // TOOLSNUM 10, the loop hides 9 down to 4.
                m_chart.cp.m_menuBar.disableMenuadv(true);
           	 	m_chart.cp.m_menuBar.m_pEast.setVisible(false);
           	  	 m_chart.cp.m_menuBar.m_ToolsBar.ib[0].setVisible(false);
           	  	 m_chart.cp.m_menuBar.m_ToolsBar.ib[2].setVisible(false);
           	  	
           	  	 for (int i=Global.TOOLSNUM-1;i>Global.TOOLSNUM-7;i--)
            	  	 m_chart.cp.m_menuBar.m_ToolsBar.ib[i].setVisible(false);

    		}
    		
    		m_chart.cp.m_series.addChart(m_chart.cp);
    		m_chart.cp.m_series.drawInds();
    		m_chart.cp.updateCharts2();
    		m_chart.cp.m_series.removeChart(m_chart.cp);
    		if (m_chart.cp.m_seriesOverlay != null) {
    			m_chart.cp.m_seriesOverlay.removeChart(m_chart.cp);
    		}
    		m_chart.cp.m_chart.m_line.setName(m_sName);
    		m_chart.cp.m_menuBar.refreshLayout();
    		
    		// Bind panels and ruler flag are copied into the panel after drawing, on every call.
    		m_chart.cp.m_bindpanels=Bind_Panel;
    		m_chart.cp.bRulerEnable=bRuler;
    		
    	    m_chart.cp.bBackTesting=true;
    		
    	
    }

    /**
     * Same as the two-argument showInnerChart, except that a new dialog also gets the last entry
     * of ChartConfig.v_schemes as its color scheme.
     */
    public void showInnerChart(int x,int y,boolean bAlert) {
		if (m_chart==null){     			
			m_chart=new TADialog(parent,this);
            m_chart.cp.m_menuBar.doChartType("CANDLE");
			// ilast is -1 when the scheme list is empty, and then no scheme is applied.
			int ilast = ChartConfig.v_schemes.size() - 1;
			if (ilast >= 0) m_chart.cp.ChangeScheme(ilast);
            m_chart.cp.m_menuBar.disableMenuadv(true);
       	 	m_chart.cp.m_menuBar.m_pEast.setVisible(false);
       	  	 m_chart.cp.m_menuBar.m_ToolsBar.ib[0].setVisible(false);
       	  	 m_chart.cp.m_menuBar.m_ToolsBar.ib[2].setVisible(false);
       	  	
       	  	 for (int i=Global.TOOLSNUM-1;i>Global.TOOLSNUM-7;i--)
        	  	 m_chart.cp.m_menuBar.m_ToolsBar.ib[i].setVisible(false);

		}
		
		m_chart.cp.m_series.addChart(m_chart.cp);
		m_chart.cp.m_series.drawInds();
		m_chart.cp.updateCharts2();
		m_chart.cp.m_series.removeChart(m_chart.cp);
		if (m_chart.cp.m_seriesOverlay != null) {
			m_chart.cp.m_seriesOverlay.removeChart(m_chart.cp);
		}

		m_chart.cp.m_chart.m_line.setName(m_sName);
		m_chart.cp.m_menuBar.refreshLayout();
		
		m_chart.cp.m_bindpanels=Bind_Panel;
		m_chart.cp.bRulerEnable=bRuler;
	    m_chart.cp.bBackTesting=true;
		
	
}
    
    public Frame getParent(){
    	return parent;
    }
}
