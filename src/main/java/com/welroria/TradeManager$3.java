/*
 * Table model for a TradeManager table with String columns at both ends and three Float columns
 * between them.
 */
package com.welroria;

import javax.swing.table.DefaultTableModel;

class TradeManager$3 extends DefaultTableModel {
   
    private final TradeManager owner;
   
        TradeManager$3(TradeManager owner, Object[][] data, Object[] columnNames) {
        super(data, columnNames);
        this.owner = owner;

              // Float.class makes JTable right-align columns 1 to 3 and turn edited text into
              // Float values.
              types = new Class[] {String.class, Float.class, Float.class, Float.class, String.class}
            
            ;
        
    }

    public Class getColumnClass(int columnIndex) {
        return types [columnIndex];
    }
    Class[] types;

}
