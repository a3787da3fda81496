/*
 * Presents a list of names from the month grid panel as a Swing combo box model. The selection is
 * not stored here: it is read from the panel's month index, and picking an item finds its index
 * and passes it to setMonthRange. Date changes and the two listened calendar events call
 * refreshComboBox, which sends a contents-changed event straight to the combo box. Names are cut
 * to the component's maximum month-name length each time they are read, so a change of that limit
 * shows after a refresh.
 */
package com.syvefen.component.calendar.demo;

import com.syvefen.component.calendar.CalendarComponentListener;
import com.syvefen.component.calendar.DateListener;
import com.syvefen.component.calendar.events.CalendarEvent;

import java.util.Date;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class MonthComboBoxModel implements ComboBoxModel, DateListener {

    private Object selection = null;
    private CalendarGridPanel monthModel;
    private JComboBox comboBox;

    public MonthComboBoxModel(JComboBox comboBox, CalendarGridPanel monthModel) {
        this.comboBox = comboBox;
        this.monthModel = monthModel;
        CalendarComponentListener listener = new CalendarComponentListener() {
            // Both listened events only change how names are shown, so a refresh is enough.
            public void processCalendarEvent(CalendarEvent event) {
                refreshComboBox();
            }

            public Class[] getEventsListened() {
                // Each event class is looked up by name once and cached in a static field shared
                // by all instances; a missing class surfaces as NoClassDefFoundError.
                return new Class[]{
                            maxMonthsNamesLengthChangedClass == null
                            ? (maxMonthsNamesLengthChangedClass =
                            classForName("com.syvefen.component.calendar.events.CalendarEventMaxMonthsNamesLengthChanged"))
                            : maxMonthsNamesLengthChangedClass,
                            localeChangedClass == null ? (localeChangedClass =
                                    classForName("com.syvefen.component.calendar.events.CalendarEventLocaleChanged"))
                            : localeChangedClass
                        };
            }
        };
        // Registering here means the combo box is refreshed whenever the component fires either
        // event class named in getEventsListened.
        monthModel.getCalendarComponent().addCalendarComponentListener(listener);
    }

    /**
     * Also brings the last item set and the combo box's own record of the selection up to the
     * month model, so that a month left by a date change can be picked again.
     */
    protected void refreshComboBox() {
        selection = getSelectedItem();
        // Listeners passed to addListDataListener are not kept, so the combo box is notified
        // directly; the -1 indices mark no particular range.
        comboBox.contentsChanged(new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, -1, -1));
        comboBox.invalidate();
        comboBox.repaint();
    }

    public Object getSelectedItem() {
        return getElementAt(monthModel.getMonth());
    }

    public void setSelectedItem(Object item) {
        // Acts only when the item differs from the last one set, with null compared by hand; an
        // item equal to no element still becomes the selection but leaves the month unchanged.
        if ((selection != null && !selection.equals(item))
                || (selection == null && item != null)) {
            selection = item;
            int size = getSize();
            for (int i = 0; i < size; i++) {
                // Compares against the shortened names, so with a maximum length of 3 the element
                // "January" is matched by the item "Jan"; the first match wins.
                if (getElementAt(i).equals(item)) {
                    monthModel.setMonthRange(i);
                    break;
                }
            }
        }
    }

    public void addListDataListener(ListDataListener l) {
    }

    public int getSize() {
        // The item count is the length of the name array the panel returns from getWeekDayNames.
        return monthModel.getWeekDayNames().length;
    }

    /**
     * Returns the month name at the given index, cut to the maximum length
     * configured on the calendar component.
     */
    public Object getElementAt(int index) {
        String result = monthModel.getWeekDayNames()[index];
        // Example: with the maximum length set to 3, "September" is returned as "Sep"; names no
        // longer than the limit are returned whole.
        if (result.length() > monthModel.getCalendarComponent().getIntegerCalendarProperty(com.syvefen.component.calendar.CalendarComponent.MAX_MONTHS_NAMES_LENGTH).intValue()) {
            result = result.substring(0, monthModel.getCalendarComponent().getIntegerCalendarProperty(com.syvefen.component.calendar.CalendarComponent.MAX_MONTHS_NAMES_LENGTH).intValue());
        }
        return result;
    }

    public void removeListDataListener(ListDataListener l) {
    }

    public void dateChanged(Date date) {
        refreshComboBox();
    }

    static Class maxMonthsNamesLengthChangedClass;
static Class localeChangedClass;
/**
 * Turns a ClassNotFoundException into NoClassDefFoundError, an unchecked error, so the lazy
 * lookups in the listener need no try block.
 */
static Class classForName(String className) {
		Class result = null;
		try {
			result = Class.forName(className);
		} catch(ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
		return result;
	}
}
