/*
 * Table model for the account summary: every column reports Float, so JTable renders balance,
 * equity, margins and gross P/L as numbers.
 */
package com.welroria;

import javax.swing.table.DefaultTableModel;

class SummaryTableModel extends DefaultTableModel {
    private final MoneyTrek owner;
	SummaryTableModel(MoneyTrek owner, Object[][] data, Object[] columnNames) {
		super(data, columnNames);
		this.owner = owner;
	}

	/**
	 * Five Float entries from MoneyTrek's shared cache, one per header.
	 */
	Class[] types = new Class [] {
            MoneyTrek.floatClass == null ? MoneyTrek.floatClass = MoneyTrek.classForName("java.lang.Float") : MoneyTrek.floatClass, MoneyTrek.floatClass == null ? MoneyTrek.floatClass = MoneyTrek.classForName("java.lang.Float") : MoneyTrek.floatClass, MoneyTrek.floatClass == null ? MoneyTrek.floatClass = MoneyTrek.classForName("java.lang.Float") : MoneyTrek.floatClass, MoneyTrek.floatClass == null ? MoneyTrek.floatClass = MoneyTrek.classForName("java.lang.Float") : MoneyTrek.floatClass, MoneyTrek.floatClass == null ? MoneyTrek.floatClass = MoneyTrek.classForName("java.lang.Float") : MoneyTrek.floatClass
            };

    
    /**
     * An index of 5 or more throws ArrayIndexOutOfBoundsException.
     */
    public Class getColumnClass(int columnIndex) {
        return types [columnIndex];
    }
}
