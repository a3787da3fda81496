/*
 * Carries the selection model newly installed on a component. The event holds the reference it was
 * given and returns that same object, so listeners see any later changes made to the model.
 */
package com.syvefen.component.calendar.events;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.selection.CalendarSelectionModel;

/**
 * Executes when calendar selection model is changed
 */
public class CalendarEventSelectionModelChanged extends CalendarEvent {
    private CalendarSelectionModel calendarSelectionModel;
    public CalendarEventSelectionModelChanged(CalendarComponent calendarComponent,CalendarSelectionModel calendarSelectionModel) {
        super(calendarComponent);
        this.calendarSelectionModel = calendarSelectionModel;
    }
    
    public CalendarSelectionModel getCalendarSelectionModel() {
        return this.calendarSelectionModel;
    }
    
}
