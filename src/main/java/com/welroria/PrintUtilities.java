package com.welroria;

import java.awt.*;
import java.awt.print.*;

/**
 * File > Print: prints one component on one page after the print dialog. A chart (ChartArea) is
 * laid out again at the print size, in the rectangle set under Options > Print (Global.tiPrint,
 * inches) or, with Full Page Print, in the page's printable area; ChartArea restores its size.
 */
public class PrintUtilities implements Printable {
    Component m_c;

    PrintUtilities(Component c) {
        m_c = c;
    }

    public static void printComponent(Component c) {
        PrinterJob pj = PrinterJob.getPrinterJob();
        pj.setPrintable(new PrintUtilities(c));
        if (pj.printDialog())
            try {
                pj.print();
            } catch (PrinterException e) {
                e.printStackTrace();
            }
    }

    public int print(Graphics g, PageFormat pf, int iPage) {
        if (iPage > 0) return NO_SUCH_PAGE;
        TriInt ti = Global.tiPrint;
        Rectangle rc = ti == null ? new Rectangle((int) pf.getImageableX(), (int) pf.getImageableY(), (int) pf.getImageableWidth(), (int) pf.getImageableHeight())
            : new Rectangle((int) (ti.getFloat(0) * 72), (int) (ti.getFloat(1) * 72), (int) (ti.getFloat(2) * 72), (int) (ti.getFloat(3) * 72));
        if (m_c instanceof ChartArea) {
            // Both are used and cleared by ChartArea.paintDirect; Basic2DChart shifts by pOffset.
            ((ChartArea) m_c).m_printSize = rc.getSize();
            Global.pOffset = rc.getLocation();
            m_c.paint(g);
        } else {
            g.translate(rc.x, rc.y);
            m_c.printAll(g);
        }
        return PAGE_EXISTS;
    }
}
