/*
 * Table model for a TradeManager table whose ten columns all report String as their class, so
 * JTable renders their cells as plain text.
 */
package com.welroria;

import javax.swing.table.DefaultTableModel;

class TradeManager$12 extends DefaultTableModel {
   
    private final TradeManager owner;
   
        TradeManager$12(TradeManager owner, Object[][] data, Object[] columnNames) {
        super(data, columnNames);
        this.owner = owner;

              types = new Class[] {String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}
            
            ;
        
    }

    public Class getColumnClass(int columnIndex) {
        // The type depends only on the column. An index of ten or more throws
        // ArrayIndexOutOfBoundsException.
        return types [columnIndex];
    }
    Class[] types;

}
