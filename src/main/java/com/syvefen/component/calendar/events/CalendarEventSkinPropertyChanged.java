/*
 * Reports which CalendarProperty changed and its new value. The value is typed as Object so that
 * any property kind fits, which means a reader must cast it to the property's own type.
 */
package com.syvefen.component.calendar.events;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.data.CalendarProperty;

/**
 * Executes when one of Skin Property is changed.
 */
public class CalendarEventSkinPropertyChanged extends CalendarEvent {
    /**
     * These are package-private, so other classes in this package can read the fields directly.
     */
    CalendarProperty calendarProperty;
    Object propertyValue;
    
    public CalendarEventSkinPropertyChanged(CalendarComponent calendarComponent,CalendarProperty calendarProperty,Object propertyValue) {
        super(calendarComponent);
        this.calendarProperty = calendarProperty;
        this.propertyValue = propertyValue;
    }
    
    public CalendarProperty getCalendarProperty() {
        return this.calendarProperty;
    }
    
    public Object getPropertyValue() {
        return this.propertyValue;
    }
}
