/*
 * Reports the new grid visibility flag for a component, fixed when the event is built.
 */
package com.syvefen.component.calendar.events;

import com.syvefen.component.calendar.CalendarComponent;

/**
 * Executes when status of grid visibility is changed.
 */
public class CalendarEventGridVisibleStatusChanged extends CalendarEvent {
    /**
     * The false initializer is always overwritten by the constructor argument.
     */
    private boolean showGrid = false;
    
    public CalendarEventGridVisibleStatusChanged(CalendarComponent calendarComponent,boolean showGrid) {
        super(calendarComponent);
        this.showGrid = showGrid;
    }
    
    public boolean getShowGrid() {
        return this.showGrid;
    }
}
