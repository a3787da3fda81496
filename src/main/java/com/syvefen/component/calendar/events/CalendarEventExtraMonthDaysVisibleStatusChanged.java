/*
 * Records the new show-or-hide setting for extra month days together with the component that
 * raised it. The flag is fixed at construction and read back unchanged.
 */
package com.syvefen.component.calendar.events;

import com.syvefen.component.calendar.CalendarComponent;

/**
 * Executes when status of extra month days visibility is changed.
 */
public class CalendarEventExtraMonthDaysVisibleStatusChanged extends CalendarEvent {
    private boolean extraMonthDaysVisible;
    public CalendarEventExtraMonthDaysVisibleStatusChanged(CalendarComponent calendarComponent,boolean extraMonthDaysVisible) {
        super(calendarComponent);
        this.extraMonthDaysVisible = extraMonthDaysVisible;
    }
    
    public boolean getExtraMonthDaysVisible() {
        return this.extraMonthDaysVisible;
    }
}
