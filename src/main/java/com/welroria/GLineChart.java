package com.welroria;

import java.awt.*;
import javax.swing.JPanel;

/**
 * IntelliReport's "Trade P&L Line": the running total in pips after each closed trade
 * (PerformanceRecord.profitn, index = trade number, 0 = start). topLevel is the view's component.
 */
public class GLineChart {
    public JPanel topLevel;

    public GLineChart(final float[] fProfit) {
        topLevel = new JPanel() {
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                plot(g, fProfit, false, new Rectangle(60, 20, getWidth() - 80, getHeight() - 50), "Trade #", "Total P&L (pips)");
            }
        };
        topLevel.setBackground(Color.white);
    }

    /**
     * Draws v across rc on a scale that always takes in 0: a blue line, or with bBars one bar per
     * value from the zero line (green above, red below). sy is written above rc, sx under its
     * right end, the first and last index under its ends.
     */
    static void plot(Graphics g, float[] v, boolean bBars, Rectangle rc, String sx, String sy) {
        if (v == null || rc.width < 10 || rc.height < 10) return;
        float fMin = 0, fMax = 0;
        for (float f : v) {
            fMin = Math.min(fMin, f);
            fMax = Math.max(fMax, f);
        }
        if (fMax == fMin) fMax = fMin + 1;
        int n = Math.max(v.length - 1, 1), yb = rc.y + rc.height + 15, px = 0, py = 0;
        FontMetrics fm = g.getFontMetrics();
        g.setColor(Color.lightGray);
        g.drawRect(rc.x, rc.y, rc.width, rc.height);
        g.drawLine(rc.x, getY(0, fMin, fMax, rc), rc.x + rc.width, getY(0, fMin, fMax, rc));
        g.setColor(Color.black);
        g.drawString(sy, rc.x, rc.y - 5);
        g.drawString(sx, rc.x + (rc.width - fm.stringWidth(sx)) / 2, yb);
        g.drawString("0", rc.x, yb);
        g.drawString((v.length - 1) + "", rc.x + rc.width - fm.stringWidth((v.length - 1) + ""), yb);
        for (float f : new float[] {fMin, 0, fMax}) {
            String s = fMax - fMin < 10 ? Math.round(f * 10) / 10f + "" : Math.round(f) + "";
            g.drawString(s, rc.x - 5 - fm.stringWidth(s), getY(f, fMin, fMax, rc) + 4);
        }
        g.setColor(Color.blue);
        for (int i = 0; i < v.length; i++) {
            int x = rc.x + i * rc.width / n, y = getY(v[i], fMin, fMax, rc);
            if (bBars) {
                g.setColor(v[i] < 0 ? Color.red : new Color(0, 160, 0));
                g.drawLine(x, getY(0, fMin, fMax, rc), x, y);
            } else if (i > 0)
                g.drawLine(px, py, x, y);
            px = x;
            py = y;
        }
    }

    static int getY(float f, float fMin, float fMax, Rectangle rc) {
        return rc.y + rc.height - (int) ((f - fMin) * rc.height / (fMax - fMin));
    }
}
