package com.welroria;

import java.awt.*;
import javax.swing.JPanel;

/**
 * IntelliReport's "Equity Curve": the equity bar by bar (PerformanceRecord.equcurve) in
 * the upper two thirds, and below it the lots held on each bar (equlot, long up, short down).
 * topLevel is the view's component.
 */
public class GDetailChart {
    public JPanel topLevel;

    public GDetailChart(final float[] fEqu, final float[] fLot) {
        topLevel = new JPanel() {
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                int h = (getHeight() - 90) * 2 / 3;
                GLineChart.plot(g, fEqu, false, new Rectangle(60, 20, getWidth() - 80, h), "", "Equity");
                GLineChart.plot(g, fLot, true, new Rectangle(60, h + 60, getWidth() - 80, getHeight() - h - 90), "Bar", "Lots");
            }
        };
        topLevel.setBackground(Color.white);
    }
}
