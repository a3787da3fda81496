/*
 * Read-only table model for a TradeManager table with eight String columns.
 */
package com.welroria;

import javax.swing.table.DefaultTableModel;

class TradeManager$13 extends DefaultTableModel {
   
    private final TradeManager owner;
   
        TradeManager$13(TradeManager owner, Object[][] data, Object[] columnNames) {
        super(data, columnNames);
        this.owner = owner;

               types = new Class[] {String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}
            
            ;
           // Every entry is false, so JTable never opens an editor on any cell. setValueAt can
           // still change data from code.
           canEdit = new boolean [] {false, false, false, false, false, false, false, false}
            
            
            ;
        
    }

    public Class getColumnClass(int columnIndex) {
        return types [columnIndex];
    }
    Class[] types;


    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // The flag depends on the column only, so every row follows the same rule. An index past
        // seven throws.
        return canEdit [columnIndex];
    }
    boolean[] canEdit;

}
