/*
 * Carries the new week visibility flag of a component, fixed at construction.
 */
package com.syvefen.component.calendar.events;

import com.syvefen.component.calendar.CalendarComponent;

/**
 * Executes when status of week visibility is changed.
 */
public class CalendarEventWeekVisibleStatusChanged extends CalendarEvent {
    /**
     * The false initializer is always replaced by the constructor argument.
     */
    private boolean weekVisibleStatus = false;
    
    public CalendarEventWeekVisibleStatusChanged(CalendarComponent calendarComponent,boolean weekVisibleStatus) {
        super(calendarComponent);
        this.weekVisibleStatus = weekVisibleStatus;
    }
    
    public boolean getWeekVisibleStatus() {
        return this.weekVisibleStatus;
    }
}
