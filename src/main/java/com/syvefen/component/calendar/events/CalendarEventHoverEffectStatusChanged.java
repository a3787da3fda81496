/*
 * Reports whether the hover effect is now on for a component, fixed when the event is built.
 */
package com.syvefen.component.calendar.events;

import com.syvefen.component.calendar.CalendarComponent;

/**
 * Executes when status of hover effect is changed.
 */
public class CalendarEventHoverEffectStatusChanged extends CalendarEvent {
    /**
     * The false initializer is always overwritten by the constructor argument.
     */
    private boolean hoverEffectStatus = false;
    
    public CalendarEventHoverEffectStatusChanged(CalendarComponent calendarComponent,boolean hoverEffectStatus) {
        super(calendarComponent);
        this.hoverEffectStatus = hoverEffectStatus;
    }
    
    public boolean getHoverEffectStatus() {
        return this.hoverEffectStatus;
    }
}
