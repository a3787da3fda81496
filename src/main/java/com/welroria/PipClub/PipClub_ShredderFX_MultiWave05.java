/*
 * Adds an RSI-based chart overlay. When shown, it draws five RSI series computed from the chart's
 * data series, then seven constant-level lines built against the last of those series. Each line
 * is labelled through an index that getSName maps to a name. Checking or unchecking the menu item
 * toggles the overlay through itemStateChanged. After all lines are added, showself also stores
 * the time of the next-to-last bar on the menu item.
 */
package com.welroria.PipClub;

import com.welroria.AddLine;
import com.welroria.ChartPanel;
import com.welroria.MenuCmdItem;
import com.welroria.SubMenuCmd;
import com.welroria.TriInt;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public class PipClub_ShredderFX_MultiWave05 extends SubMenuCmd implements  ItemListener{
    public PipClub_ShredderFX_MultiWave05() {
        super("PipClub_ShredderFX_MultiWave05", "MultiWave", false);
        sPipClubIndicatorName = "MultiWave-05";
        addParam("MultiWave", "3");

    }

    public void showself(MenuCmdItem mci) {
        // CheckboxMenuItem.setState does not fire an ItemEvent, so syncing the check mark here
        // does not re-enter itemStateChanged.
        if (!isCheck())
            cbmi.setState(true);
        ChartPanel cp = getCP();

        String sSymbol = cp.getSymbol();
        mci.setHideName(true);
        Vector rsiLine = null;
        AddLine addedLine = null;
        Vector line;
        // All five series calls share mci.getTI().getInt(0) and differ only in the first numeric
        // argument and the index, which runs 0 to 4 and matches the label index.
        rsiLine = getIndAllValue("RSI", sSymbol, cp.getDataSeries(), 230,
                mci.getTI().getInt(0), mci, 0, null);
        addedLine = cp.m_rcm.addLine(rsiLine, getSName2(mci, 0), 4, mci);
        rsiLine = getIndAllValue("RSI", sSymbol, cp.getDataSeries(), 546,
                mci.getTI().getInt(0), mci, 1, null);
        addedLine = cp.m_rcm.addLine(rsiLine, getSName2(mci, 1), 1, mci);
        rsiLine = getIndAllValue("RSI", sSymbol, cp.getDataSeries(), 205,
                mci.getTI().getInt(0), mci, 2, null);
        addedLine = cp.m_rcm.addLine(rsiLine, getSName2(mci, 2), 3, mci);
        rsiLine = getIndAllValue("RSI", sSymbol, cp.getDataSeries(), 303,
                mci.getTI().getInt(0), mci, 3, null);
        addedLine = cp.m_rcm.addLine(rsiLine, getSName2(mci, 3), 5, mci);
        rsiLine = getIndAllValue("RSI", sSymbol, cp.getDataSeries(), 201,
                mci.getTI().getInt(0), mci, 4, null);
        addedLine = cp.m_rcm.addLine(rsiLine, getSName2(mci, 4), 2, mci);

        // rsiLine now holds the series from the last call (index 4), so every level line below is
        // created against that series; reordering the RSI calls changes which series they are
        // built from.
        line = this.createLine(100.f, rsiLine, 5, mci);
        addedLine = cp.m_rcm.addLine(line, getSName2(mci, 5), 5, mci);
        // Only the first level line, labelled by index 5, gets setFix(-10, 120.0f).
        addedLine.setFix( -10, 120.0f);
        line = this.createLine(89f, rsiLine, 6, mci);
        addedLine = cp.m_rcm.addLine(line, getSName2(mci, 6), 0, mci);
        line = this.createLine(60f, rsiLine, 7, mci);
        addedLine = cp.m_rcm.addLine(line, getSName2(mci, 7), 0, mci);
        line = this.createLine(11f, rsiLine, 8, mci);
        addedLine = cp.m_rcm.addLine(line, getSName2(mci, 8), 0, mci);
        line = this.createLine(40f, rsiLine, 9, mci);
        addedLine = cp.m_rcm.addLine(line, getSName2(mci, 9), 0, mci);
        line = this.createLine(50f, rsiLine, 10, mci);
        addedLine = cp.m_rcm.addLine(line, getSName2(mci, 10), 5, mci);
        line = this.createLine(0.0f, rsiLine, 11, mci);
        addedLine = cp.m_rcm.addLine(line, getSName2(mci, 11), 5, mci);

        // size() - 2 selects the bar before the last one: with 100 bars this reads getTime(98).
        // The series needs at least two bars, or the index goes negative.
        super.getMci(mci).sPreBarTimeBeforeCurrentTick = cp.getDataSeries().getTime(cp.getDataSeries().GV().size() - 2);

        addedLine = null;
        line = null;
        rsiLine = null;
        sSymbol = null;
        cp = null;


    }

    /**
     * Indexes 0-4 name the RSI series and 5-11 the level lines, in the order showself adds them;
     * any other index returns null.
     */
    public String getSName(MenuCmdItem mci, final int i) {
        switch (i) {
            case 0:
                return "PrimaryWave";

            case 1:
                return "240Wave";

            case 2:
                return "SubWave";

            case 3:
                return "MiniWave";

            case 4:
                return "MicroWave";

            case 5:
                return "Top";

            case 6:
                return "OB";

            case 7:
                return "OB2";

            case 8:
                return "OS";

            case 9:
                return "OS2";

            case 10:
                return "Mid";

            case 11:
                return "Bottom";

            default:
                return null;
        }
    }
    public void itemStateChanged(ItemEvent e) {
        // Unchecked: remove the item held by the first menu entry, then repaint.
        // Vector.firstElement throws NoSuchElementException if menuitems is empty.
        if (!((CheckboxMenuItem) e.getSource()).getState()) {
            ((MenuCmdItem) menuitems.firstElement()).removePipClubItem();
            getCP().threadPaint();


        } else {
            // Checked: rebuild through doPipClubMenu, always with TriInt(3, -1, -1).
            this.doPipClubMenu(new TriInt(3, -1, -1));
        }
    }
}
