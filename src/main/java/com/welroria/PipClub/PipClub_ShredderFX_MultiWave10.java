/*
 * Adds an RSI-based chart overlay with six RSI series and seven constant-level lines, from 103
 * down to -3. The level lines are created against the last series computed. Labels come from
 * getSName by index, and the indexes follow the order in which showself adds the lines. Toggling
 * the checkbox menu item either removes the drawn item and repaints, or runs doPipClubMenu again.
 * showself finishes by storing the next-to-last bar's time on the menu item.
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

public class PipClub_ShredderFX_MultiWave10 extends SubMenuCmd implements  ItemListener{
    public PipClub_ShredderFX_MultiWave10() {
        super("PipClub_ShredderFX_MultiWave10", "MultiWave", false);
        sPipClubIndicatorName = "MultiWave-10";
        addParam("MultiWave", "3");

    }

    public void showself(MenuCmdItem mci) {
        // CheckboxMenuItem.setState does not fire an ItemEvent, so this sync does not re-enter
        // itemStateChanged.
        if (!isCheck())
            cbmi.setState(true);
        ChartPanel cp = getCP();

        String sSymbol = cp.getSymbol();
        mci.setHideName(true);
        Vector rsiLine = null;
        AddLine addedLine = null;
        Vector line;
        // Each series call passes the same mci.getTI().getInt(0); only the first numeric argument
        // and the index (0 to 5) vary.
        rsiLine = getIndAllValue("RSI", sSymbol, cp.getDataSeries(), 230,
                mci.getTI().getInt(0), mci, 0, null);
        addedLine = cp.m_rcm.addLine(rsiLine, getSName2(mci, 0), 4, mci);
        rsiLine = getIndAllValue("RSI", sSymbol, cp.getDataSeries(), 546,
                mci.getTI().getInt(0), mci, 1, null);
        addedLine = cp.m_rcm.addLine(rsiLine, getSName2(mci, 1), 1, mci);

        rsiLine = getIndAllValue("RSI", sSymbol, cp.getDataSeries(), 210,
                mci.getTI().getInt(0), mci, 2, null);
        // The series at index 2 is added with 0 as its third argument and then given setThick(2).
        // The following three series are also set to thickness 2, while the first two are left as
        // added.
        addedLine = cp.m_rcm.addLine(rsiLine, getSName2(mci, 2), 0, mci);
        addedLine.setThick(2);
        rsiLine = getIndAllValue("RSI", sSymbol, cp.getDataSeries(), 205,
                mci.getTI().getInt(0), mci, 3, null);
        addedLine = cp.m_rcm.addLine(rsiLine, getSName2(mci, 3), 3, mci);
        addedLine.setThick(2);
        rsiLine = getIndAllValue("RSI", sSymbol, cp.getDataSeries(), 303,
                mci.getTI().getInt(0), mci, 4, null);
        addedLine = cp.m_rcm.addLine(rsiLine, getSName2(mci, 4), 5, mci);
        addedLine.setThick(2);
        rsiLine = getIndAllValue("RSI", sSymbol, cp.getDataSeries(), 201,
                mci.getTI().getInt(0), mci, 5, null);
        addedLine = cp.m_rcm.addLine(rsiLine, getSName2(mci, 5), 2, mci);
        addedLine.setThick(2);

        // rsiLine holds the index-5 series here, the last one computed, so all seven level lines
        // are created against it.
        line = this.createLine(103f, rsiLine, 6, mci);
        addedLine = cp.m_rcm.addLine(line, getSName2(mci, 6), 5, mci);
        addedLine.setThick(2);
        // setFix(-10, 120.0f) is applied only to the first level line, index 6. The top (index 6)
        // and bottom (index 12) level lines get setThick(2).
        addedLine.setFix( -10, 120.0f);
        line = this.createLine(89f, rsiLine, 7, mci);
        addedLine = cp.m_rcm.addLine(line, getSName2(mci, 7), 0, mci);
        line = this.createLine(60f, rsiLine, 8, mci);
        addedLine = cp.m_rcm.addLine(line, getSName2(mci, 8), 0, mci);
        line = this.createLine(50f, rsiLine, 9, mci);
        addedLine = cp.m_rcm.addLine(line, getSName2(mci, 9), 5, mci);
        line = this.createLine(40f, rsiLine, 10, mci);
        addedLine = cp.m_rcm.addLine(line, getSName2(mci, 10), 0, mci);
        line = this.createLine(11f, rsiLine, 11, mci);
        addedLine = cp.m_rcm.addLine(line, getSName2(mci, 11), 0, mci);
        line = this.createLine( -3.0f, rsiLine, 12, mci);
        addedLine = cp.m_rcm.addLine(line, getSName2(mci, 12), 5, mci);
        addedLine.setThick(2);

        // size() - 2 is the bar before the newest one; with 50 bars this is getTime(48). The
        // series needs at least two bars, or the index goes negative.
        super.getMci(mci).sPreBarTimeBeforeCurrentTick = cp.getDataSeries().getTime(cp.getDataSeries().GV().size() - 2);

        addedLine = null;
        line = null;
        rsiLine = null;
        sSymbol = null;
        cp = null;
    }

    /**
     * Indexes 0-5 label the series and 6-12 the level lines, in the order showself adds them.
     * Index 9 ("Mid") sits between 8 and 10 because the levels are added top to bottom: 103, 89,
     * 60, 50, 40, 11, -3. Any other index returns null.
     */
    public String getSName(MenuCmdItem mci, final int i) {
        switch (i) {
            case 0:
                return "PrimaryWave";

            case 1:
                return "240Wave";

            case 2:
                return "DecaWave";

            case 3:
                return "SubWave";

            case 4:
                return "MiniWave";

            case 5:
                return "MicroWave";

            case 6:
                return "Top";

            case 7:
                return "SellHere";

            case 8:
                return "OB2";

            case 9:
                return "Mid";

            case 10:
                return "OS2";

            case 11:
                return "BuyHere";

            case 12:
                return "Bottom";

            default:
                return null;
        }
    }
    public void itemStateChanged(ItemEvent e) {
        // Unchecked: remove the first menu entry's item and repaint. Vector.firstElement throws
        // NoSuchElementException when menuitems is empty.
        if (!((CheckboxMenuItem) e.getSource()).getState()) {
            ((MenuCmdItem) menuitems.firstElement()).removePipClubItem();
            getCP().threadPaint();


        } else {
            // Checked: rebuild through doPipClubMenu with the fixed TriInt(3, -1, -1).
            this.doPipClubMenu(new TriInt(3, -1, -1));
        }
    }
}
