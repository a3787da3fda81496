package com.welroria;

import java.awt.Toolkit;
import java.awt.datatransfer.*;
import java.awt.event.*;
import javax.swing.*;
import javax.swing.table.DefaultTableModel;

/**
 * Spreadsheet copy and paste for a JTable. Ctrl+C puts the selected cells on the system clipboard,
 * cells split by tabs and rows ended by newlines. Ctrl+V writes the clipboard's rows into the
 * editable cells from the selected cell on, and adds rows to a DefaultTableModel when the paste
 * runs past the end.
 */
public class ExcelAdapter implements ActionListener {
    JTable m_tbl;

    public ExcelAdapter(JTable tbl) {
        m_tbl = tbl;
        tbl.registerKeyboardAction(this, "Copy", KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_FOCUSED);
        tbl.registerKeyboardAction(this, "Paste", KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_FOCUSED);
    }

    public void actionPerformed(ActionEvent e) {
        Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
        if (e.getActionCommand().equals("Copy")) {
            String s = "";
            for (int r : m_tbl.getSelectedRows()) {
                String sRow = null;
                // With row selection only, isCellSelected is true for every column of the row.
                for (int c = 0; c < m_tbl.getColumnCount(); c++)
                    if (m_tbl.isCellSelected(r, c)) {
                        Object o = m_tbl.getValueAt(r, c);
                        sRow = (sRow == null ? "" : sRow + "\t") + (o == null ? "" : o);
                    }
                s += sRow + "\n";
            }
            StringSelection ss = new StringSelection(s);
            cb.setContents(ss, ss);
            return;
        }
        int r0 = m_tbl.getSelectedRow(), c0 = m_tbl.getSelectedColumn();
        if (r0 < 0 || c0 < 0) return;
        try {
            String[] sRows = ((String) cb.getData(DataFlavor.stringFlavor)).split("\r?\n");
            for (int i = 0; i < sRows.length; i++) {
                int r = r0 + i;
                if (r >= m_tbl.getRowCount() && m_tbl.getModel() instanceof DefaultTableModel)
                    ((DefaultTableModel) m_tbl.getModel()).addRow(new Object[0]);
                String[] sCells = sRows[i].split("\t", -1);
                for (int j = 0; j < sCells.length; j++)
                    if (r < m_tbl.getRowCount() && c0 + j < m_tbl.getColumnCount() && m_tbl.isCellEditable(r, c0 + j))
                        m_tbl.setValueAt(sCells[j], r, c0 + j);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
