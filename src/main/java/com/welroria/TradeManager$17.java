/*
 * Table model for a TradeManager table whose six columns all report String as their class.
 */
package com.welroria;

import javax.swing.table.DefaultTableModel;

class TradeManager$17 extends DefaultTableModel {
   
    private final TradeManager owner;
   
        TradeManager$17(TradeManager owner, Object[][] data, Object[] columnNames) {
        super(data, columnNames);
        this.owner = owner;

               types = new Class[] {String.class, String.class, String.class, String.class, String.class, String.class}
            
            ;
        
    }

    public Class getColumnClass(int columnIndex) {
        // The type depends only on the column index. Any index of six or more throws
        // ArrayIndexOutOfBoundsException.
        return types [columnIndex];
    }
    Class[] types;

}
