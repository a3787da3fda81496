package com.syvefen.component.calendar.impl;

import com.syvefen.component.calendar.CalendarComboBox;
import com.syvefen.component.calendar.CalendarTableCellEditor;
import com.syvefen.component.calendar.DateListener;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/** Default CalendarCellEditor */
public class CalendarCellEditor extends AbstractCellEditor implements CalendarTableCellEditor {

    CalendarComboBox comboBox = null;
    JTextField textEditor = new JTextField();
    private Object value = new Date();
    protected int clickCount = 1;

    /** Creates a new instance of CalendarCellEditor */
    public CalendarCellEditor(CalendarComboBox combo) {
        super();
        this.comboBox = combo;
        //install a listener so the editor can get the correct value even from
        //a selection with the popup clicked
        //(this updates the value when something changes on the calendar)
        comboBox.getCalendarComponent().addDateListener(new DateListener() {

            public void dateChanged(Date date) {
                value = date;
            }
        });

    }

    public Component getTableCellEditorComponent(JTable table, Object valueParameter,
        boolean isSelected, int row, int column) {

        // The value is stored first, so a non-Date value is returned unchanged by
        // getCellEditorValue.
        value = valueParameter;
        if (valueParameter instanceof Date) {
            // The UI is refreshed before the date is set, so the combo box matches the current
            // look and feel.
            comboBox.getComboBoxComponent().updateUI();
            comboBox.setDate((Date) valueParameter);

            return comboBox.getComboBoxComponent();
        } else {
            // A non-Date value is edited as plain text. A null value is shown as empty text.
            textEditor.setText(valueParameter == null ? "" : valueParameter.toString());
            return textEditor;
        }
    }

    public void cancelCellEditing() {
        fireEditingCanceled();
    }

    public boolean stopCellEditing() {
        fireEditingStopped();
        // Always accepts the edit. The value already holds the last date reported by the calendar.
        return true;
    }

    public Object getCellEditorValue() {
        return value;
    }

    public boolean isCellEditable(EventObject ev) {
        if (ev instanceof MouseEvent) {
            // With clickCount 1 any click starts editing; raise it to require double clicks.
            return ((MouseEvent) ev).getClickCount() >= clickCount;
        }
        return true;
    }

    public boolean shouldSelectCell(EventObject ev) {
        if (ev instanceof MouseEvent) {
            // A mouse drag does not change the table selection.
            return ((MouseEvent) ev).getID() != MouseEvent.MOUSE_DRAGGED;
        }
        return true;
    }

    public CalendarComboBox getCalendarComboBox() {
        return comboBox;
    }
}
