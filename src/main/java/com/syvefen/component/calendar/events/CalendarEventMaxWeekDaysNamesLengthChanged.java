/*
 * Announces a new maximum length for week day names and keeps the limit as a plain int set at
 * construction. No range is enforced here, so zero or negative values pass through.
 */
package com.syvefen.component.calendar.events;

import com.syvefen.component.calendar.CalendarComponent;

/**
 * Executes when maximum allowed length of week days name is changed.
 */
public class CalendarEventMaxWeekDaysNamesLengthChanged extends CalendarEvent {
    
    private int maxWeekDaysNamesLength;
    
    public CalendarEventMaxWeekDaysNamesLengthChanged(CalendarComponent calendarComponent,int maxWeekDaysNamesLength) {
        super(calendarComponent);
        this.maxWeekDaysNamesLength = maxWeekDaysNamesLength;
    }
    
    public int getMaxWeekDaysNamesLength() {
        return this.maxWeekDaysNamesLength;
    }
}
