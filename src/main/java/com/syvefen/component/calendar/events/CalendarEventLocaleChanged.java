/*
 * Carries the Locale newly set on a component; it is stored once and returned unchanged.
 */
package com.syvefen.component.calendar.events;

import com.syvefen.component.calendar.CalendarComponent;

import java.util.Locale;

/**
 * Executes when Locale is changed.
 */
public class CalendarEventLocaleChanged extends CalendarEvent {
    private Locale locale;
    public CalendarEventLocaleChanged(CalendarComponent calendarComponent,Locale locale) {
        super(calendarComponent);
        this.locale = locale;
    }
    
    public Locale getLocale() {
        return this.locale;
    }
}
