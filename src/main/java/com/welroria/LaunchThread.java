/*
 * Thread that opens a new chart window apart from the caller's thread. After the demo frame-limit
 * check, it either asks the desktop chart page for a new window with the menu settings, or clones
 * the panel's chart properties into a frame offset from the parent's bounds.
 */
package com.welroria;

import java.awt.Rectangle;

public class LaunchThread extends Thread
{
    public ChartPanel m_cp;
    public LaunchThread(ChartPanel cp)
    {
        m_cp = cp;
        // Calling start in the constructor runs run as soon as the object is built, so callers
        // only construct it; m_cp is assigned first so run sees it.
        start();
    }
    public void run()
    {
        if(Global.isDemo)
        {
            if(Global.iFrameCount >=3)
            {
                SC_MessageBox.setText(m_cp,
                                      Global.Translate("Warning"),
                                      Global.Translate("Maximum 3 Launched Charts for Free Version!"));
                return;
            }
        }
        
        m_cp.m_menuBar.disableMenuadv(false);
        if(Global.bDesktop)
        {
            FXTrekMain.gChartPage.createNewWindow(m_cp.m_menuBar.toString());
        }
        else
        {   
            ChartProperties cprop = m_cp.m_cp.Clone();
            cprop.setStockId(m_cp.getSymbolID());
            cprop.setSymbol(m_cp.getSymbol());
            cprop.setSetting(m_cp.m_menuBar.toString());
            // The parent's bounds are shifted 20 right and 25 down, keeping the size; for example,
            // (100,100,600,400) becomes (120,125,600,400).
            Rectangle rc = m_cp.getParent().getBounds();
            rc.x+=20;
            rc.y+=25;
            ChartManager.getTAFrame(cprop, rc);
        }
    }
}
