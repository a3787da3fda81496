/*
 * Announces a new maximum length for month names and keeps the limit as a plain int set at
 * construction. No range is enforced here, so zero or negative values pass through.
 */
package com.syvefen.component.calendar.events;

import com.syvefen.component.calendar.CalendarComponent;

/**
 * Executes when maximum allowed length of month name is changed.
 */
public class CalendarEventMaxMonthsNamesLengthChanged extends CalendarEvent {
    
    private int maxMonthsNamesLength;
    
    public CalendarEventMaxMonthsNamesLengthChanged(CalendarComponent calendarComponent,int maxMonthsNamesLength) {
        super(calendarComponent);
        this.maxMonthsNamesLength = maxMonthsNamesLength;
    }
    
    public int getMaxMonthsNamesLength() {
        return this.maxMonthsNamesLength;
    }
}
