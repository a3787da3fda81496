/*
 * Adds an RSI-based chart overlay with two RSI series and seven constant-level lines, from 103
 * down to -3. All level lines are created against the first series, which stays in rsiLine. Labels
 * come from getSName: index 0-1 for the series and 2-8 for the levels. Checking the menu item runs
 * doPipClubMenu; unchecking removes the drawn item and repaints. showself ends by storing the
 * next-to-last bar's time on the menu item.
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

public class PipClub_ShredderFX_MultiWave530 extends SubMenuCmd implements  ItemListener{
    public PipClub_ShredderFX_MultiWave530() {
        super("PipClub_ShredderFX_MultiWave530", "MultiWave", false);
        sPipClubIndicatorName = "MultiWave-530";
        addParam("MultiWave", "3");

    }

    public void showself(MenuCmdItem mci) {
        // setState on a CheckboxMenuItem fires no ItemEvent, so itemStateChanged is not
        // re-entered.
        if (!isCheck())
            cbmi.setState(true);
        ChartPanel cp = getCP();

        mci.setHideName(true);
        Vector rsiLine=null;
        AddLine addedLine=null;
        Vector line;
        // The only assignment to rsiLine. The level lines below are tied to this index-0 series,
        // while the second series goes through line.
        rsiLine = getIndAllValue("RSI", cp.getSymbol(), cp.getDataSeries(), 230,
                                 mci.getTI().getInt(0), mci, 0, null);
        addedLine = cp.m_rcm.addLine(rsiLine, getSName2(mci, 0), 4, mci);

        line = getIndAllValue("RSI",cp.getSymbol(), cp.getDataSeries(), 205,
                                 mci.getTI().getInt(0), mci, 1, null);
        addedLine = cp.m_rcm.addLine(line, getSName2(mci, 1), 3, mci);


        line = this.createLine(103f, rsiLine);
        addedLine = cp.m_rcm.addLine(line, getSName2(mci, 2), 5, mci);
        // setFix(-10, 120.0f) is applied only to the first level line, index 2.
        addedLine.setFix( -10, 120.0f);
        line = this.createLine(89f, rsiLine);
        addedLine = cp.m_rcm.addLine(line, getSName2(mci, 3), 0, mci);
        line = this.createLine(60f, rsiLine);
        addedLine = cp.m_rcm.addLine(line, getSName2(mci, 4), 0, mci);
        line = this.createLine(11f, rsiLine);
        addedLine = cp.m_rcm.addLine(line, getSName2(mci, 5), 0, mci);
        line = this.createLine(40f, rsiLine);
        addedLine = cp.m_rcm.addLine(line, getSName2(mci, 6), 0, mci);
        line = this.createLine(50f, rsiLine);
        addedLine = cp.m_rcm.addLine(line, getSName2(mci, 7), 5, mci);
        line = this.createLine( -3.0f, rsiLine);
        addedLine = cp.m_rcm.addLine(line, getSName2(mci, 8), 5, mci);

        // size() - 2 selects the next-to-last bar; with 5 bars, getTime(3). The series needs at
        // least two bars.
        super.getMci(mci).sPreBarTimeBeforeCurrentTick = cp.getDataSeries().getTime(cp.getDataSeries().GV().size() - 2);

        addedLine = null;
        line = null;
        rsiLine = null;
        cp = null;

    }

    /**
     * Any index outside 0-8 returns null.
     */
    public String getSName(MenuCmdItem mci, final int i) {
        switch (i) {
            case 0:
                return "PrimaryWave";

            case 1:
                return "SubWave";

            case 2:
                return "Top";

            case 3:
                return "OB";

            case 4:
                return "OB2";

            case 5:
                return "OS";

            case 6:
                return "OS2";

            case 7:
                return "Mid";

            case 8:
                return "Bottom";
            default:
                return null;
        }
    }
    public void itemStateChanged(ItemEvent e) {
        // Unchecked: remove the first menu entry's item and repaint. firstElement throws if
        // menuitems is empty.
        if (!((CheckboxMenuItem) e.getSource()).getState()) {
            ((MenuCmdItem) menuitems.firstElement()).removePipClubItem();
            getCP().threadPaint();


        } else {
            // Checked: rebuild via doPipClubMenu with TriInt(3, -1, -1).
            this.doPipClubMenu(new TriInt(3, -1, -1));
        }
    }
}
