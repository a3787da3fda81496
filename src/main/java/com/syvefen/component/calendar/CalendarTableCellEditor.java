package com.syvefen.component.calendar;

import javax.swing.table.TableCellEditor;

/** This interface specifies the interface which has to be implemented
 * by a CalendarComboBox Table Editor */
public interface CalendarTableCellEditor extends TableCellEditor {

    /** Gets the CalendarComboBox contained in the editor */
    public CalendarComboBox getCalendarComboBox();
}
