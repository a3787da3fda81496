/*
 * Keeps a date text field at its current size, raised to a minimum whose width fits the view's
 * field text plus two extra characters and whose height is the usual preferred height.
 */
package com.syvefen.component.calendar.impl;

import com.syvefen.component.calendar.util.GUIUtilities;

import java.awt.Dimension;

import javax.swing.JTextField;

class DateTextField extends JTextField {

    private final CalendarView view;

    DateTextField(CalendarView view, String text) {
        super(text);
        this.view = view;
    }

    /*
    The current size is used as preferred size, enlarged to
    at least the minimum size.
     */
    @Override
    public Dimension getPreferredSize() {
        // Before the first layout the size is 0x0, so both checks below raise it to the minimum.
        Dimension dim = getSize();
        Dimension minimum = getMinimumSize();
        if (dim.height < minimum.height) {
            dim.height = minimum.height;
        }
        if (dim.width < minimum.width) {
            dim.width = minimum.width;
        }
        return dim;
    }

    @Override
    public Dimension getMinimumSize() {
        Dimension initialSize = super.getPreferredSize();
        // view.textField is this field once CalendarView assigns it, so the field measures its own
        // text.
        Dimension minimum = GUIUtilities.calculateTextDimension(view.textField, view.textField.getFont(), view.textField.getText() + "AA");

        initialSize.width = minimum.width;
        return initialSize;
    }
}
