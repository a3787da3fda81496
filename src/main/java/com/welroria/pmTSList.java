/*
 * Provides a "Time&Scale" popup menu of 16 timeframe labels. Static lookups map minute intervals
 * to labels and indices through the arrays sTSList and iIntervalList, which share index i.
 */
package com.welroria;

import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class pmTSList extends PopupMenu implements ActionListener {

    public static String[] sTSList = {"1 Min", "3 Min", "5 Min", "10 Min", "15 Min", "30 Min", "45 Min", "1 Hour",
        "2 Hour", "3 Hour", "4 Hour", "6 Hour", "8 Hour", "Daily", "Weekly", "Monthly"};
    public static int[] iTSList = {201, 603, 12058, 110, 115, 230, 245, 516, 1026, 4036, 4046, 4066, 4086, 61, 365, 58};
    public static int[] iIntervalList = {1, 3, 5, 10, 15, 30, 45, 60, 120, 180, 240, 360, 480, 1440, 10080, 44640};

    /**
     * An exact match returns the label, for example 240 → "4 Hour". An unmatched interval above
     * 10080 returns "Monthly"; any other unmatched value returns null.
     */
    public static String getTSString(final int interval) {
        for (int i = 0; i < iIntervalList.length; i++) {
            if (iIntervalList[i] == interval) {
                return sTSList[i];
            }
        }
        if (interval > 10080) {
            return sTSList[sTSList.length - 1];
        }
        return null;
    }

    public pmTSList() {
        super("Time&Scale");
        for (int i = 0; i < sTSList.length; i++) {
            final MenuItem mi = new MenuItem(sTSList[i]);
            mi.addActionListener(this);
            add(mi);
        }
    }

    @Override
    public void actionPerformed(final ActionEvent ae) {
    }

    /**
     * Returns the position of the interval in iIntervalList, for example 15 → 4, or -1 when
     * absent.
     */
    public static int getIndex(final int iInterval) {
        int interval = -1;
        for (int i = 0; i < iIntervalList.length; i++) {
            if (iIntervalList[i] == iInterval) {
                return i;
            }
        }
        return interval;
    }
}
