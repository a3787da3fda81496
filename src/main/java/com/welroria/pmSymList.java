/*
 * Builds an AWT menu tree: one submenu per symbol, each holding timeframe items. Picking an item
 * opens a new chart window. Static lookups convert between timeframe type codes, intervals and
 * labels. The arrays sTSList, sTSList2, sTSList3, bBasic, bSlimShow and iTSList share index i, so
 * all 16 entries must stay in the same order. The constructor groups currency symbols by their
 * first three characters and puts CFD symbols under "CFDs". actionPerformed builds a '*'-separated
 * chart description and passes it to FXTrekMain.gChartPage.createNewWindow.
 */
package com.welroria;

import java.awt.Menu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class pmSymList implements ActionListener {

    /**
     * Translated labels; entry i names the timeframe whose type code is iTSList[i].
     */
    public static String[] sTSList = {Global.Translate("1 Min"), Global.Translate("3 Min"), Global.Translate("5 Min"), Global.Translate("10 Min"), Global.Translate("15 Min"), Global.Translate("30 Min"), Global.Translate("45 Min"), Global.Translate("1 Hour"),
        Global.Translate("2 Hour"), Global.Translate("3 Hour"), Global.Translate("4 Hour"), Global.Translate("6 Hour"), Global.Translate("8 Hour"), Global.Translate("Daily"), Global.Translate("Weekly"), Global.Translate("Monthly")};
    public static String[] sTSList2 = {"1M", "3M", "5M", "10M", "15M", "30M", "45M", "1H",
        "2H", "3H", "4H", "6H", "8H", "1D", "1W", "1MON"};
    public static String[] sTSList3 = {"1MIN", "3MIN", "5MIN", "10MIN", "15MIN", "30MIN", "45MIN", "1HOUR",
    "2HOUR", "3HOUR", "4HOUR", "6HOUR", "8HOUR", "1DAY", "1WEEK", "1MONTH"};
    /**
     * Per-timeframe visibility flags read by addTS: a false entry hides that timeframe when
     * Global.bBasicPackage (bBasic) or Global.bSlim (bSlimShow) is set.
     */
    public static boolean[] bBasic = {true, false, true, true, true, true, false, true, false, false, true, false, false, true, true, false};
    public static boolean[] bSlimShow = {true, false, true, false, false, false, false, true, false, false, true, false, false, true, true, true};
    protected static int[][] iTSP = {{1011, 2011, 4011, 12011}, {101, 201, 601, 801, 1201, 2401}, {103, 303, 603, 1203, 2403, 4803},
        {6058, 12058, 105, 205, 505}, {110, 210, 510}, {115, 215, 515, 1015}, {230, 530, 1030},
        {245, 545, 1045}, {216, 516, 1016, 2016, 3016}, {226, 526, 1026, 2026, 3026}, {536, 1036, 1536, 2036, 3036, 4036},
        {546, 1046, 1546, 2046, 3046, 4046}, {566, 1066, 1566, 2066, 3066, 4066}, {586, 1086, 1586, 2086, 3086, 4086},
        {11, 31, 61, 121, 361, 12014}, {35, 65, 125, 365, 12054}, {18, 28, 38, 58, 108, 308}};
    public static int[] iTSList = {201, 603, 12058, 210, 215, 530, 1045, 1016, 2026, 4036, 4046, 4066, 4086, 61, 365, 58};
    public static int[] iLongTSList = {2401, 4803, 505, 510, 1015, 1030, 1045, 3016, 3026, 4036, 4046, 4066, 4086, 12014, 12054, 308};
    public static String[] sStockTSList = {Global.Translate("1 Min"), Global.Translate("5 Min"), Global.Translate("10 Min"), Global.Translate("15 Min"), Global.Translate("30 Min"), Global.Translate("Daily"), Global.Translate("Weekly")};
    /**
     * Seven codes aligned by index with the seven sStockTSList labels.
     */
    public static int[] iStockTSList = {201, 105, 210, 215, 530, 61, 365};
    /**
     * Set to true each time a menu item opens a chart window.
     */
    public static boolean newWin = false;

    /**
     * Parses the text to an int and maps it through StartManager.getDefaultDSIType. It then
     * returns the translated label of the first equal iTSList code, or "-1" if none matches.
     */
    public static String getString(final String sType) {
        int itype = Global.getInt(sType);
        itype = StartManager.getDefaultDSIType(itype);
        try {
            for (int i = 0; i < iTSList.length; i++) {
                if (itype == iTSList[i]) {
                    return sTSList[i];
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return "-1";
    }

    /**
     * Compares against the interval that ChartDataSeries.getInterval derives from each iTSList
     * code, not against the code itself; returns "-1" if none matches.
     */
    public static String getString(final int itype) {
        try {
            for (int i = 0; i < iTSList.length; i++) {
                if (itype == ChartDataSeries.getInterval(iTSList[i])) {
                    return sTSList[i];
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return "-1";
    }

    /**
     * Uses the same interval match but returns the short form; for example, the interval of code
     * 201 (index 0) yields "1M". Returns "NA" when unmatched.
     */
    public static String getStringfromInterval(final int interval) {
        try {
            for (int i = 0; i < iTSList.length; i++) {
                if (ChartDataSeries.getInterval(iTSList[i]) == interval) {
                    return sTSList2[i];
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return "NA";
    }

        /**
         * Same as getStringfromInterval but returns the long form from sTSList3, such as "1MIN"
         * for index 0.
         */
        public static String getStringfromInterval3(final int interval) {
        try {
            for (int i = 0; i < iTSList.length; i++) {
                if (ChartDataSeries.getInterval(iTSList[i]) == interval) {
                    return sTSList3[i];
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return "NA";
    }

    /**
     * Checks the translated labels first, ignoring case, then PanelMenuBar.TSPstr. Returns the
     * matching code as decimal text, or "-1". An index error from a TSPstr row shorter than its
     * iTSP row is caught and printed, and the method returns "-1".
     */
    public static String getType(final String s) {
        try {
            for (int i = 0; i < sTSList.length; i++) {
                if (sTSList[i].equalsIgnoreCase(s)) {
                    return Integer.toString(iTSList[i]);
                }
            }
            for (int i = 0; i < PanelMenuBar.iTSP.length; i++) {
                for (int j = 0; j < PanelMenuBar.iTSP[i].length; j++) {
                    if (PanelMenuBar.TSPstr[i][j].equalsIgnoreCase(s)) {
                        return Integer.toString(PanelMenuBar.iTSP[i][j]);
                    }
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return "-1";
    }

    /**
     * Same as getType, but both loops start at 1, so "1 Min" and PanelMenuBar group 0 can never
     * match.
     */
    public static String getTypeForPC(final String s) {
        try {
            for (int i = 1; i < sTSList.length; i++) {
                if (sTSList[i].equalsIgnoreCase(s)) {
                    return Integer.toString(iTSList[i]);
                }
            }
            for (int i = 1; i < PanelMenuBar.iTSP.length; i++) {
                for (int j = 0; j < PanelMenuBar.iTSP[i].length; j++) {
                    if (PanelMenuBar.TSPstr[i][j].equalsIgnoreCase(s)) {
                        return Integer.toString(PanelMenuBar.iTSP[i][j]);
                    }
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return "-1";
    }

    /**
     * Reverse lookup from code to PanelMenuBar label; an unmatched code returns the fixed text "30
     * min. 10 day".
     */
    public static String getTypeString(final int iType) {
        try {
            for (int i = 0; i < PanelMenuBar.iTSP.length; i++) {
                for (int j = 0; j < PanelMenuBar.iTSP[i].length; j++) {
                    if (PanelMenuBar.iTSP[i][j] == iType) {
                        return PanelMenuBar.TSPstr[i][j];
                    }
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return "30 min. 10 day";
    }
    /**
     * Searched only by getIndex.
     */
    public Vector vItem = new Vector();

    /**
     * Returns the direct child submenu whose label matches sC ignoring case, or creates and
     * appends one. Each child is cast to Menu, so a plain MenuItem child would throw
     * ClassCastException.
     */
    Menu getMenu(final Menu m, final String sC) {
        for (int i = 0; i < m.getItemCount(); i++) {
            final Menu mi = (Menu) m.getItem(i);
            if (mi.getLabel().equalsIgnoreCase(sC)) {
                return mi;
            }
        }
        final Menu mi = new Menu(sC);
        m.add(mi);
        return mi;
    }

    /**
     * Entries below sl.length - s2.length are treated as currencies. For example, 20 symbols with
     * 5 CFDs handle indices 0–14 here; the CFD loop then uses the s2 names.
     */
    public pmSymList(final Menu m) {
        final String[] sl = PanelMenuBar.sSymbolList;
        final String[] s2 = PanelMenuBar.sCFDList;
        for (int i = 0; i < sl.length; i++) {
            if (i < sl.length - s2.length) {
                final Menu mi = new Menu(sl[i]);
                addTS(mi, sl[i]);

                // Groups by the first three characters, so "EUR/USD" goes under "EUR"; each symbol
                // needs at least three characters.
                if (!sl[i].equalsIgnoreCase("USD/INX")) {
                    final String sC = sl[i].substring(0, 3);

                    final Menu mC = getMenu(m, sC);
                    mC.add(mi);
                } else if (sl[i].equalsIgnoreCase("USD/INX")) {
                    // "USD/INX" goes directly under the root menu, and only when Global.bSlim is
                    // off.
                    if (!Global.bSlim) {
                        m.add(mi);
                    }
                } else {
                    m.add(mi);
                }
            }
        }

        for (int i = 0; i < s2.length; i++) {
            final Menu mi = new Menu(s2[i]);
            addTS(mi, s2[i]);
            final Menu mC = getMenu(m, "CFDs");
            mC.add(mi);
        }
    }

    /**
     * A timeframe is skipped if either active filter hides it. Each item carries its symbol and
     * iTSList code and reports to this listener.
     */
    public void addTS(final Menu m, final String sSym) {
        for (int i = 0; i < sTSList.length; i++) {
            if (Global.bBasicPackage && !bBasic[i]) {
                continue;
            }
            if (Global.bSlim && !bSlimShow[i]) {
                continue;
            }

            final FXMenuItem mi = new FXMenuItem(sTSList[i]);
            mi.sSym = sSym;
            mi.iType = iTSList[i];
            mi.addActionListener(this);
            m.add(mi);
        }
    }

    @Override
    public void actionPerformed(final ActionEvent ae) {
        // The source is always an FXMenuItem, because addTS attaches this listener only to those.
        final FXMenuItem mi = (FXMenuItem) ae.getSource();
        String s = mi.sSym;
        // Builds symbol*0*scheme*CANDLE*code plus a suffix. For example, 1 Min on EUR/USD in
        // trainer mode without InfoFX gives "EUR/USD*0*0*CANDLE*201*{}*{}**".
        s = s + "*" + "0" + "*";
        if (Global.bFXTrainer) {
            s += "0";
        } else {
            s += RBMenu.gischemedefault;
        }
        s += "*" + "CANDLE" + "*"; //chart type

        s += mi.iType;

        if (Global.bInfoFX) {

            s += "*{}*{FXPro MA(<0C0C1>,<0C3C1>)||FXPro PCI(<1C0C1>,<1C3C1>)|}";

        } else {
            s += "*{}*{}**";

        }

        // When a default style exists, the string built above is discarded and replaced by
        // ChartPage.replaceST's result for this symbol and code.
        if (ChartPage.sDefaultStyle != null) {
            s = ChartPage.replaceST(ChartPage.sDefaultStyle, mi.sSym, mi.iType);
        }
        newWin = true;
        ChartPage.setDirty(true);
        FXTrekMain.gChartPage.createNewWindow(s);
    }

    /**
     * Compares by identity (==), not equals; returns -1 when the object is absent.
     */
    public int getIndex(final Object o) {
        for (int i = 0; i < vItem.size(); i++) {
            if (vItem.elementAt(i) == o) {
                return i;
            }
        }
        return -1;
    }
}
