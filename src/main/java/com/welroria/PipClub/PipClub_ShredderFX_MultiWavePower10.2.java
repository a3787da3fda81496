/*
 * Draws one oscillator line and five horizontal guide lines on a chart panel, and colours each bar
 * of the oscillator by whether it rose or fell. showself is the entry point. When the item's p1
 * value is 757 it averages RSI, SRSI, SlowD and Schaff Trend Cycle for each of three indicator
 * requests, then blends that result with the first RSI. It either rebuilds the whole line when
 * bUpdate is set, or patches only the last bar of the line already held by the item. At the end it
 * stores the second-to-last tick time, so the next incremental call can tell a continuing bar from
 * a new one.
 */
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
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public class PipClub_ShredderFX_MultiWavePower10 extends SubMenuCmd implements ItemListener
{
    /**
     * Registers the command under its name and menu tab, sets the indicator name used for the
     * line, and declares an Enable Code parameter whose text is 100.
     */
    public PipClub_ShredderFX_MultiWavePower10()
    {
        super("PipClub_ShredderFX_MultiWavePower10", "TAB29", false);
        
        sPipClubIndicatorName = "Peak10-C";
        
        addParam("Enable Code", "100");
    }
    
    public void showself(MenuCmdItem mci)
    {
        // Nothing is drawn for series whose type code divided by 100 equals 443; because this is
        // integer division, every code from 44300 to 44399 matches.
        if (getCP().getDataSeries().m_iType / 100 == 443)
            return;
        
        // Ticks the menu checkbox when it is not already ticked, so the menu state matches the
        // drawn indicator.
        if (!isCheck())
        {
            cbmi.setState(true);
        }
        
        ChartPanel cp = getCP();
        mci.setHideName(true);
        
        Vector vData = getChartData(mci);
        
        // Index of the last real bar, skipping the advance bars at the end of the data; with 500
        // entries and 5 advance bars, iLast is 494.
        int iLast = vData.size() - cp.iAdvBars - 1;
        
        Vector vLine = null;
        
        String sTime = null;
        String sTimeLast = null;
        
        int iUpColor = mci.iColorUp;
        int iDownColor = mci.iColorDown;
        
        // A colour index of -1 means unset, and entry 1 of the panel's colour list is then used
        // for that direction.
        if (iUpColor == -1)
            iUpColor = 1;
        if (iDownColor == -1)
            iDownColor = 1;
        
        Color crUp = cp.crlist[iUpColor];
        Color crDown = cp.crlist[iDownColor];
        
        Vector vFin10 = null;
        int iType = mci.getTI().p1();
        // Only a p1 value of 757 computes the oscillator; any other value gives every bar a
        // constant 50.
        if (iType != 757)
        {
            // Not enabled: flat line at the midpoint
            vFin10 = new Vector<FloatTimeInfo>();
            
            for (int i = 0; i < vData.size(); i++)
            {
                sTime = ((ChartTickInfo) vData.elementAt(i)).m_sTime;
                vFin10.add(new FloatTimeInfo(50.0F, sTime));
            }
            
        }
        else
        {
            long lStartTime = Calendar.getInstance().getTime().getTime();
            
            // RSI, SRSI, SlowD and Schaff Trend Cycle on each of the three timeframes
            
            int iLineNo = 0;
            
            // Each call gets a fresh vector and the next line number, so the twelve requests keep
            // a fixed numbering; the same four indicators are requested with 110, 205 and 1203,
            // and SlowD and Schaff Trend Cycle also take explicit TriInt settings.
            Vector v101 = prepareIndAllValue("RSI", cp.getSymbol(), cp.getDataSeries(), 110, 3, iLineNo++, mci, new Vector<FloatTimeInfo>(), null);
            Vector v102 = prepareIndAllValue("SRSI", cp.getSymbol(), cp.getDataSeries(), 110, 3, iLineNo++, mci, new Vector<FloatTimeInfo>(), null);
            Vector v103 = prepareIndAllValue("SlowD", cp.getSymbol(), cp.getDataSeries(), 110, 0, iLineNo++, mci, new Vector<FloatTimeInfo>(),
                    new TriInt(5, 3, 3));
            Vector v104 = prepareIndAllValue("Schaff_Trend_Cycle", cp.getSymbol(), cp.getDataSeries(), 110, 0, iLineNo++, mci, new Vector<FloatTimeInfo>(),
                    new TriInt(3, 55, 89));

            Vector v51 = prepareIndAllValue("RSI", cp.getSymbol(), cp.getDataSeries(), 205, 3, iLineNo++, mci, new Vector<FloatTimeInfo>(), null);
            Vector v52 = prepareIndAllValue("SRSI", cp.getSymbol(), cp.getDataSeries(), 205, 3, iLineNo++, mci, new Vector<FloatTimeInfo>(), null);
            Vector v53 = prepareIndAllValue("SlowD", cp.getSymbol(), cp.getDataSeries(), 205, 0, iLineNo++, mci, new Vector<FloatTimeInfo>(),
                    new TriInt(5, 3, 3));
            Vector v54 = prepareIndAllValue("Schaff_Trend_Cycle", cp.getSymbol(), cp.getDataSeries(), 205, 0, iLineNo++, mci, new Vector<FloatTimeInfo>(),
                    new TriInt(3, 55, 89));
            
            Vector v31 = prepareIndAllValue("RSI", cp.getSymbol(), cp.getDataSeries(), 1203, 3, iLineNo++, mci, new Vector<FloatTimeInfo>(), null);
            Vector v32 = prepareIndAllValue("SRSI", cp.getSymbol(), cp.getDataSeries(), 1203, 3, iLineNo++, mci, new Vector<FloatTimeInfo>(), null);
            Vector v33 = prepareIndAllValue("SlowD", cp.getSymbol(), cp.getDataSeries(), 1203, 0, iLineNo++, mci, new Vector<FloatTimeInfo>(),
                    new TriInt(5, 3, 3));
            Vector v34 = prepareIndAllValue("Schaff_Trend_Cycle", cp.getSymbol(), cp.getDataSeries(), 1203, 0, iLineNo++, mci, new Vector<FloatTimeInfo>(),
                    new TriInt(3, 55, 89));

            long lEndTime = Calendar.getInstance().getTime().getTime();
            
            int diff = (int) (lEndTime - lStartTime) / 1000;
            
            float fFR1 = 0.0f;
            
            // Full rebuild of every bar; this needs each of the twelve indicator vectors to hold
            // at least vData.size() entries.
            if (mci.bUpdate)
            {
                vFin10 = new Vector<FloatTimeInfo>();
                
                for (int i = 0; i < vData.size(); i++)
                {
                    sTime = ((ChartTickInfo) vData.elementAt(i)).m_sTime;
                    fFR1 = ((FloatTimeInfo) v101.elementAt(i)).m_fVal;
                    
                    float f1 = ((FloatTimeInfo) v101.elementAt(i)).m_fVal;
                    float f2 = ((FloatTimeInfo) v102.elementAt(i)).m_fVal;
                    float f3 = ((FloatTimeInfo) v103.elementAt(i)).m_fVal;
                    float f4 = ((FloatTimeInfo) v104.elementAt(i)).m_fVal;
                    
                    float f10minAvg  = (f1 + f2 + f3 + f4) / 4;
                    
                    f1 = ((FloatTimeInfo) v51.elementAt(i)).m_fVal;
                    f2 = ((FloatTimeInfo) v52.elementAt(i)).m_fVal;
                    f3 = ((FloatTimeInfo) v53.elementAt(i)).m_fVal;
                    f4 = ((FloatTimeInfo) v54.elementAt(i)).m_fVal;
                    
                    float f5minAvg  = (f1 + f2 + f3 + f4) / 4;
                    
                    f1 = ((FloatTimeInfo) v31.elementAt(i)).m_fVal;
                    f2 = ((FloatTimeInfo) v32.elementAt(i)).m_fVal;
                    f3 = ((FloatTimeInfo) v33.elementAt(i)).m_fVal;
                    f4 = ((FloatTimeInfo) v34.elementAt(i)).m_fVal;
                    
                    float f3minAvg  = (f1 + f2 + f3 + f4) / 4;
                    
                    // Example: group averages of 60, 40 and 50 give an fCRS2 of 50, and with an
                    // RSI of 70 from v101 the plotted value is (50 + 70) / 2 = 60.
                    float fCRS2 = (f10minAvg + f5minAvg + f3minAvg ) / 3;
                    
                    // Blend the timeframe average with the first RSI
                    float fFin10 = (fCRS2 + (fFR1)) / 2;
                    
                    vFin10.add(new FloatTimeInfo(fFin10, sTime));
                    
                    // Bar 0 has no predecessor and is left uncoloured; a later bar gets the up
                    // colour when it is equal to or above the previous value, so a flat run stays
                    // up-coloured.
                    if (i > 0)
                    {
                        float fFin20 = ((FloatTimeInfo) vFin10.elementAt(i - 1)).m_fVal;
                        if (fFin10 >= fFin20)
                            ((FloatTimeInfo) vFin10.elementAt(i)).m_Color = crUp;
                        else
                            ((FloatTimeInfo) vFin10.elementAt(i)).m_Color = crDown;
                    }
                    
                }
            }
            else // If it is not update...
            {
                sTime = ((ChartTickInfo) vData.elementAt(iLast)).m_sTime;
                
                fFR1  = ((FloatTimeInfo) v101.elementAt(iLast)).m_fVal;
               
                float f1 = ((FloatTimeInfo) v101.elementAt(iLast)).m_fVal;
                float f2 = ((FloatTimeInfo) v102.elementAt(iLast)).m_fVal;
                float f3 = ((FloatTimeInfo) v103.elementAt(iLast)).m_fVal;
                float f4 = ((FloatTimeInfo) v104.elementAt(iLast)).m_fVal;
                
                float f10minAvg  = (f1 + f2 + f3 + f4) / 4;
                
                f1 = ((FloatTimeInfo) v51.elementAt(iLast)).m_fVal;
                f2 = ((FloatTimeInfo) v52.elementAt(iLast)).m_fVal;
                f3 = ((FloatTimeInfo) v53.elementAt(iLast)).m_fVal;
                f4 = ((FloatTimeInfo) v54.elementAt(iLast)).m_fVal;
                
                float f5minAvg  = (f1 + f2 + f3 + f4) / 4;
                
                f1 = ((FloatTimeInfo) v31.elementAt(iLast)).m_fVal;
                f2 = ((FloatTimeInfo) v32.elementAt(iLast)).m_fVal;
                f3 = ((FloatTimeInfo) v33.elementAt(iLast)).m_fVal;
                f4 = ((FloatTimeInfo) v34.elementAt(iLast)).m_fVal;
                
                float f3minAvg  = (f1 + f2 + f3 + f4) / 4;

                float fCRS2 = (f10minAvg + f5minAvg + f3minAvg ) / 3;
                
                float fFin10 = (fCRS2 + (fFR1)) / 2;
                
                vFin10 = mci.getLine(0).getLine();
                // The previous value is read before the line changes; for a new bar it is read
                // again after the shift, so the colour comparison uses the bar before this one.
                float fFin20 = ((FloatTimeInfo) vFin10.elementAt(iLast - 1)).m_fVal;
                sTime = ((ChartTickInfo) cp.getDataSeries().GV().elementAt(iLast - 1)).m_sTime;
                
                String sLineTimeLast = null;
                
                // When the previous bar's time equals the value stored at the end of the last
                // call, the bar at iLast is still forming, so its entry is overwritten in place
                // with the new time and value.
                if (mci.sPreBarTimeBeforeCurrentTick.equalsIgnoreCase(sTime))
                {// more tick
                    sTimeLast = ((ChartTickInfo) vData.elementAt(iLast)).m_sTime;
                    sLineTimeLast = ((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iLast)).m_sTime;
                    ((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iLast)).m_sTime = sTimeLast;
                    ((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iLast)).m_fVal = fFin10;
                }
                else
                { // new tick
                    // A new bar has started: the value is inserted after iLast and index 0 is
                    // removed, which shifts the window left by one so the new value lands at iLast
                    // and a 300-entry line stays 300 entries long.
                    sTime = ((ChartTickInfo) cp.getDataSeries().GV().elementAt(iLast)).m_sTime;
                    mci.getLine(0).getLine().add(iLast + 1, new FloatTimeInfo(fFin10, sTime));
                    mci.getLine(0).getLine().remove(0);
                    fFin20 = ((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iLast - 1)).m_fVal;
                }
                if (iLast > 0)
                {
                    if (fFin10 >= fFin20)
                        ((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iLast)).m_Color = crUp;
                    else
                        ((FloatTimeInfo) mci.getLine(0).getLine().elementAt(iLast)).m_Color = crDown;
                }
                vFin10 = mci.getLine(0).getLine();
            }
        }
        
        // The oscillator is drawn at thickness 2 in the up colour index. It is followed by guide
        // lines at 103, 89, 50, 11 and -3, each built by createLine against the oscillator vector
        // with line numbers 1 to 5.
        AddLine al = cp.m_rcm.addLine(vFin10, getSName(mci, 0), iUpColor, mci);
        al.setThick(2);
        
        vLine = null;
        vLine = createLine(103.0F, vFin10, 1, mci);
        al = cp.m_rcm.addLine(vLine, getSName(mci, 1), 5, mci);
        al.setThick(2);
        // setFix receives -10 and 120, a span wider than the outer guides at 103 and -3.
        al.setFix(-10.0F, 120.0F);
        
        vLine = createLine(89.0F, vFin10, 2, mci);
        al = cp.m_rcm.addLine(vLine, getSName(mci, 2), 0, mci);
        
        vLine = createLine(50.0F, vFin10, 3, mci);
        al = cp.m_rcm.addLine(vLine, getSName(mci, 3), 5, mci);
        
        vLine = createLine(11.0F, vFin10, 4, mci);
        al = cp.m_rcm.addLine(vLine, getSName(mci, 4), 0, mci);
        
        vLine = createLine(-3.0F, vFin10, 5, mci);
        al = cp.m_rcm.addLine(vLine, getSName(mci, 5), 5, mci);
        al.setThick(2);
        
        ChartDataSeries cds = cp.getDataSeries();
        Vector vTicks = cds.GV();
        
        String sTime1 = cds.getTime(vTicks.size() - 2);
        String sTime2 = ((ChartTickInfo) vTicks.elementAt(iLast)).m_sTime;
        // This must come after the tick check above: it saves the time of the second-to-last tick,
        // which the next incremental call compares against.
        super.getMci(mci).sPreBarTimeBeforeCurrentTick = cp.getDataSeries().getTime(cp.getDataSeries().GV().size() - 2);
        
        al = null;
        vFin10 = null;
        vLine = null;
        cp = null;
        
    }
    
    /**
     * Maps line numbers 0 to 5 to the labels used when the lines are added; any other number gives
     * null.
     */
    public String getSName(MenuCmdItem mci, int i)
    {
        switch (i)
        {
            case 0:
                return "Peak10-C";
            case 1:
                return "Max";
            case 2:
                return "TRENDTOP";
            case 3:
                return "Mid";
            case 4:
                return "TRENDBOTTOM";
            case 5:
                return "Min";
            
        }
        return null;
    }
    
    /**
     * Unchecking removes the item held first in menuitems and repaints, doing nothing when
     * menuitems is null, empty or starts with null; checking runs doMenu.
     */
    public void itemStateChanged(ItemEvent e)
    {
        if (((CheckboxMenuItem) e.getSource()).getState() == false)
        {
            if (menuitems == null)
                return;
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
