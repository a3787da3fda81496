package com.syvefen.component.calendar;

import com.syvefen.component.calendar.impl.DefaultCalendarDialog;
import com.syvefen.component.calendar.demo.DemoCalendarFactory;

import java.awt.Window;
import java.util.Date;

/**
 * This class is the abstract factory for the calendar components.
 */
public abstract class CalendarFactory {

    private String name = null;

    protected CalendarFactory(String creatorName) {
        this.name = creatorName;
    }

    /** Creates a plain CalendarComponent initialized with the given Date */
    public abstract CalendarComponent createCalendarComponent(Date calendarDate);

    /** Creates a plain CalendarComboBox initialized with the given Date */
    public abstract CalendarComboBox createCalendarComboBox(Date calendarDate);

    /**
     * Creates a CalendarDialog.
     * @param parentWindow The parent window of the dialog.
     * @param calendarDate The date used to initialize the dialog.
     */
    public CalendarDialog createCalendarDialog(Window parentWindow, Date calendarDate) {

        // The dialog wraps whatever the subclass builds in createCalendarComponent, so each
        // factory decides what the dialog shows.
        return new DefaultCalendarDialog(parentWindow, createCalendarComponent(calendarDate));
    }

    /**
     * Creates a default uninitialized CalendarDialog.
     * The dialog will have the date initialized to the current system date.
     * @param parentWindow The parent window of the dialog.
     */
    public CalendarDialog createCalendarDialog(Window parentWindow) {
        // Uses a fresh Date, so the dialog starts at the moment of this call.
        return createCalendarDialog(parentWindow, new Date());
    }


    /** Creates a editor to be used by JTables. */
    public abstract CalendarTableCellEditor createTableCellEditor();

    /**
     * Returns a new instance of the default "BASIC" factory.
     */
    public static CalendarFactory getInstance() {

        // Each call builds a new factory, so callers never share an instance.
        return new DemoCalendarFactory("BASIC");
    }
}
