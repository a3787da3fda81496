/*
 * Table model for the open-positions table: it keeps the rows MoneyTrek adds and reports a fixed
 * class for each of its eight columns, so JTable renders numbers and text by type.
 */
package com.welroria;

import javax.swing.table.DefaultTableModel;

class OpenTableModel extends DefaultTableModel {
    private final MoneyTrek owner;
	OpenTableModel(MoneyTrek owner, Object[][] data, Object[] columnNames) {
		super(data, columnNames);
		this.owner = owner;
	}

    /**
     * Column classes in header order Ticket, Amt K, B/S, Open, Close, P/L, Usd Mr, Entry Time;
     * each comes from MoneyTrek's static cache, loaded through classForName while still null.
     */
    Class[] types = new Class [] {
            MoneyTrek.integerClass == null ? MoneyTrek.integerClass = MoneyTrek.classForName("java.lang.Integer") : MoneyTrek.integerClass, MoneyTrek.integerClass == null ? MoneyTrek.integerClass = MoneyTrek.classForName("java.lang.Integer") : MoneyTrek.integerClass, MoneyTrek.stringClass == null ? MoneyTrek.stringClass = MoneyTrek.classForName("java.lang.String") : MoneyTrek.stringClass, MoneyTrek.stringClass == null ? MoneyTrek.stringClass = MoneyTrek.classForName("java.lang.String") : MoneyTrek.stringClass, MoneyTrek.stringClass == null ? MoneyTrek.stringClass = MoneyTrek.classForName("java.lang.String") : MoneyTrek.stringClass, MoneyTrek.floatClass == null ? MoneyTrek.floatClass = MoneyTrek.classForName("java.lang.Float") : MoneyTrek.floatClass, MoneyTrek.floatClass == null ? MoneyTrek.floatClass = MoneyTrek.classForName("java.lang.Float") : MoneyTrek.floatClass , MoneyTrek.stringClass == null ? MoneyTrek.stringClass = MoneyTrek.classForName("java.lang.String") : MoneyTrek.stringClass
            };

    
    /**
     * An index of 8 or more throws ArrayIndexOutOfBoundsException.
     */
    public Class getColumnClass(int columnIndex) {
        return types [columnIndex];
    }
}
