/*
 * Carries the new first day of week for a component, as an int set once in the constructor.
 */
package com.syvefen.component.calendar.events;

import com.syvefen.component.calendar.CalendarComponent;

import java.util.Calendar;

/**
 * Executes when first day of week is changed.
 */
public class CalendarEventFirstDayOfWeekChanged extends CalendarEvent {
    /**
     * The Calendar.MONDAY initializer is always replaced by the constructor argument.
     */
    private int firstDayOfWeek = Calendar.MONDAY;
    
    public CalendarEventFirstDayOfWeekChanged(CalendarComponent calendarComponent,int firstDayOfWeek) {
        super(calendarComponent);
        this.firstDayOfWeek = firstDayOfWeek;
    }
    
    public int getFirstDayOfWeek() {
        return this.firstDayOfWeek;
    }
}
