/*
 * Carries the month type and Date of a cell chosen from the keyboard, both fixed at construction,
 * while the owning component goes to the base event. The getters return the stored references as
 * given.
 */
package com.syvefen.component.calendar.events;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.data.CalendarMonthType;

import java.util.Date;

/**
 * Executes when calendar date is selected by key.
 */
public class CalendarEventDateSelectedByKey extends CalendarEvent {
    private CalendarMonthType calendarMonthType;
    private Date date;
    
    public CalendarEventDateSelectedByKey(CalendarComponent calendarComponent,CalendarMonthType calendarMonthType,Date date) {
        super(calendarComponent);
        this.calendarMonthType = calendarMonthType;
        this.date = date;
    }
    
    public CalendarMonthType getCalendarMonthType() {
        return this.calendarMonthType;
    }
    
    public Date getDate() {
        return this.date;
    }       
}
