/*
 * Queues chart panels for painting on a background worker thread, using a static list and a
 * bTerminate flag that every caller shares. addChart either paints at once, when
 * Global.bThreadPaint is off, or enqueues the panel and starts a worker if none is running. The
 * worker paints queued panels until the list is empty, then clears its running state.
 */
package com.welroria;

import java.util.Vector;

public class PaintManager extends Thread{
    public static Vector v_Charts=new Vector();
    /**
     * true means no worker is running; it is read and changed only while holding the
     * PaintManager.class lock.
     */
    public static boolean bTerminate=true;
    public PaintManager()
    {
    }
    public static void addChart(ChartPanel cp)
    {
        // In this direct path, exceptions from paintImage are printed and swallowed, while the
        // overload below lets them propagate.
        if (!Global.bThreadPaint) {
            try
            {
                cp.paintImage(true, 0);
            }catch(Exception e)
            {e.printStackTrace();}
            return;
        }
        synchronized (PaintManager.class) {
        // A panel already in the queue is not added again, so a second request keeps the first
        // image index until the panel is painted.
        if (v_Charts.indexOf(cp) == -1) {
            cp.iImageIndex=0;
            v_Charts.addElement(cp);
            if (bTerminate) {
                bTerminate = false;
                new PaintManager().start();
            }
        }
        }
    }
    public static void addChart(ChartPanel cp,int index)
        {
        if (!Global.bThreadPaint) {
        cp.paintImage(true,index);
            return;
        }
            synchronized (PaintManager.class) {
            if (v_Charts.indexOf(cp) == -1) {
                cp.iImageIndex=index;
                v_Charts.addElement(cp);
                if (bTerminate) {
                    bTerminate = false;
                    new PaintManager().start();
                }
            }
            }
        }
    public void run()
    {
            while(v_Charts.size() > 0)
            {
                try
                {
                    ChartPanel cp=(ChartPanel)v_Charts.elementAt(0);
                    v_Charts.removeElement(cp);
                    // When Global.bRepaint is set, the panel is asked to repaint instead of being
                    // painted here.
                    if (!Global.bRepaint) {
                                        cp.paintImage(true,cp.iImageIndex);

                        continue;
                    }
                    cp.m_pChart.repaint();
                }
                catch(Exception e)
                {
                    // Failures are logged and the loop moves on to the next panel.
                    Global.writeLog(e);
                }
            }
            synchronized (PaintManager.class) {
                bTerminate=true;
                // A panel added after the loop saw an empty list would otherwise sit unpainted, so
                // a new worker is started for it.
                if (v_Charts.size() > 0) {
                    bTerminate=false;
                    new PaintManager().start();
                }
            }
    }

}
