package com.welroria.PipClub;

import com.welroria.AddLine;
import com.welroria.ChartDataSeries;
import com.welroria.ChartPanel;
import com.welroria.ChartTickInfo;
import com.welroria.FloatTimeInfo;
import com.welroria.MenuCmdItem;
import com.welroria.SubMenuCmd;
import com.welroria.TriInt;

import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class PipClub_ShredderFX_MultiWavePower3 extends SubMenuCmd implements ItemListener
{
    public PipClub_ShredderFX_MultiWavePower3()
    {
        super("PipClub_ShredderFX_MultiWavePower3", "TAB29", false);
        
        sPipClubIndicatorName = "MultiWave-Power3";

        addParam("Enable Code", "10");
    }
    
    public void showself(MenuCmdItem mci)
    {
        // Ticks the menu checkbox when it is not already ticked, so the menu state matches the
        // drawn indicator.
        if (!isCheck())
        {
            cbmi.setState(true);
        }
        
        ChartPanel cp = getCP();
        mci.setHideName(true);
        
        Vector vData = getChartData(mci);
        
        // Index of the last real bar, skipping the advance bars at the end; for example, 200
        // entries with 2 advance bars give 197.
        int iLast = vData.size() - cp.iAdvBars - 1;
        
        String sTime = null;
        String sTimeLast = null;
        
        int iUpColor = mci.iColorUp;
        int iDownColor = mci.iColorDown;
        
        // An unset (-1) colour index falls back to entry 2 for rising bars and entry 5 for falling
        // bars.
        if (iUpColor == -1)
            iUpColor = 2;
        if (iDownColor == -1)
            iDownColor = 5;
        
        Color crUp = cp.crlist[iUpColor];
        Color crDown = cp.crlist[iDownColor];
        
        Vector vFin3 = null;
        int iType = mci.getTI().p1();
        // Only a p1 value of 26 enables the average; any other value gives every bar 50.
        if (iType != 26)
        {
            // Not enabled: flat line at the midpoint
            vFin3 = new Vector<FloatTimeInfo>();
            
            for (int i = 0; i < vData.size(); i++)
            {
                sTime = ((ChartTickInfo) vData.elementAt(i)).m_sTime;
                vFin3.add(new FloatTimeInfo(50.0F, sTime));
            }
            
        }
        else
        {
            // RSI, SRSI, SlowD and Schaff Trend Cycle on a single timeframe
            
            int iLineNo = 0;
            
           
            // Line numbers 0 to 3 are handed out in call order, one for each indicator request.
            Vector v31 = prepareIndAllValue("RSI", cp.getSymbol(), cp.getDataSeries(), 1203, 3, iLineNo++, mci, new Vector<FloatTimeInfo>(), null);
            Vector v32 = prepareIndAllValue("SRSI", cp.getSymbol(), cp.getDataSeries(), 1203, 3, iLineNo++, mci, new Vector<FloatTimeInfo>(), null);
            Vector v33 = prepareIndAllValue("SlowD", cp.getSymbol(), cp.getDataSeries(), 1203, 0, iLineNo++, mci, new Vector<FloatTimeInfo>(), new TriInt(5,3,3));
            Vector v34 = prepareIndAllValue("Schaff_Trend_Cycle", cp.getSymbol(), cp.getDataSeries(), 1203, 0, iLineNo++, mci, new Vector<FloatTimeInfo>(), new TriInt(3,55,89));
             
            
            if (mci.bUpdate)
            {
                vFin3 = new Vector<FloatTimeInfo>();
                
                for (int i = 0; i < vData.size(); i++)
                {
                    sTime = ((ChartTickInfo) vData.elementAt(i)).m_sTime;
                   
                    float f1 = ((FloatTimeInfo) v31.elementAt(i)).m_fVal;
                    float f2 = ((FloatTimeInfo) v32.elementAt(i)).m_fVal;
                    float f3 = ((FloatTimeInfo) v33.elementAt(i)).m_fVal;
                    float f4 = ((FloatTimeInfo) v34.elementAt(i)).m_fVal;
                    
                    // Example: values of 70, 80, 40 and 50 give (70 + 80 + 40 + 50) / 4 = 60,
                    // which is plotted unchanged.
                    float f3minAvg  = (f1 + f2 + f3 + f4) / 4;
                    
                    float fFin3 = f3minAvg ;
                    
                    
                    vFin3.add(new FloatTimeInfo(fFin3, sTime));
                    
                    // Bar 0 stays uncoloured; a later bar takes the up colour when it is equal to
                    // or above the previous bar.
                    if (i > 0)
                    {
                        float fFin31 = ((FloatTimeInfo) vFin3.elementAt(i - 1)).m_fVal;
                        if (fFin3 >= fFin31)
                            ((FloatTimeInfo) vFin3.elementAt(i)).m_Color = crUp;
                        else
                            ((FloatTimeInfo) vFin3.elementAt(i)).m_Color = crDown;
                    }
                    
                }
            }
            else // If it is not update...
            {
                sTime = ((ChartTickInfo) vData.elementAt(iLast)).m_sTime;
                
                float f1 = ((FloatTimeInfo) v31.elementAt(iLast)).m_fVal;
                float f2 = ((FloatTimeInfo) v32.elementAt(iLast)).m_fVal;
                float f3 = ((FloatTimeInfo) v33.elementAt(iLast)).m_fVal;
                float f4 = ((FloatTimeInfo) v34.elementAt(iLast)).m_fVal;
                
                float f3minAvg  = (f1 + f2 + f3 + f4) / 4;
                
                float fFin3 = f3minAvg;
                
                vFin3 = mci.getLine(0).getLine();
                float fFin31 = ((FloatTimeInfo) vFin3.elementAt(iLast - 1)).m_fVal;
                sTime = ((ChartTickInfo) cp.getDataSeries().GV().elementAt(iLast - 1)).m_sTime;
                
                // The previous bar's time matches the stored time, so the current bar is still
                // forming and its entry is overwritten in place.
                if (mci.sPreBarTimeBeforeCurrentTick.equalsIgnoreCase(sTime))
                {// more tick
                    sTimeLast = ((ChartTickInfo) vData.elementAt(iLast)).m_sTime;
                    ((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iLast)).m_sTime = sTimeLast;
                    ((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iLast)).m_fVal = fFin3;
                }
                else
                { // new tick
                    // A new bar has started: the value is inserted after iLast and the oldest
                    // entry is dropped, so the line keeps its length and the new value sits at
                    // iLast.
                    sTime = ((ChartTickInfo) cp.getDataSeries().GV().elementAt(iLast)).m_sTime;
                    mci.getLine(0).getLine().add(iLast + 1, new FloatTimeInfo(fFin3, sTime));
                    mci.getLine(0).getLine().remove(0);
                    fFin31 = ((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iLast - 1)).m_fVal;
                }
                if (iLast > 0)
                {
                    if (fFin3 >= fFin31)
                        ((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iLast)).m_Color = crUp;
                    else
                        ((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iLast)).m_Color = crDown;
                }
                vFin3 = mci.getLine(0).getLine();
            }
        }
        
        // Only this one line is drawn, and it uses the up colour index.
        AddLine al = cp.m_rcm.addLine(vFin3, getSName(mci, 0), iUpColor, mci);
        if (al != null)
           al.setThick(2);
       
        ChartDataSeries cds = cp.getDataSeries();
        Vector vTicks = cds.GV();
        
        String sTime1 = cds.getTime(vTicks.size() - 2);
        String sTime2 = ((ChartTickInfo) vTicks.elementAt(iLast)).m_sTime;
        // This runs after the tick check and saves the second-to-last tick time for the next
        // incremental call to compare.
        super.getMci(mci).sPreBarTimeBeforeCurrentTick = cp.getDataSeries().getTime(cp.getDataSeries().GV().size() - 2);
        
        al = null;
        vFin3 = null;
        cp = null;
        
    }
    
    public String getSName(MenuCmdItem mci, int i)
    {
        switch (i)
        {
            case 0:
                return "Power3";
        }
        return null;
    }
    
    /**
     * Unchecking removes the PipClub item of the first menu item and repaints, returning early
     * when menuitems is empty or starts with null; checking runs doMenu.
     */
    public void itemStateChanged(ItemEvent e)
    {
        if (((CheckboxMenuItem) e.getSource()).getState() == false)
        {
            if (menuitems.isEmpty() || menuitems.firstElement() == null)
                return;
            ((MenuCmdItem) menuitems.firstElement()).removePipClubItem();
            getCP().threadPaint();
            return;
        }
        doMenu();
    }
    
    /**
     * Formats the current local time as month/day/two-digit year with a 24-hour clock, creating a
     * new formatter on each call.
     */
    public static String timestamp()
    {
        SimpleDateFormat f = new SimpleDateFormat("MM/dd/yy HH:mm:ss");
        return f.format(new Date());
    }
    
}
