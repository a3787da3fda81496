/*
 * Pairs an AWT MouseEvent with a MouseEventType tag and the source component, so listeners can
 * tell the kind of mouse action without inspecting the raw event. Every value is set once in the
 * constructor.
 */
package com.syvefen.component.calendar.events;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.util.events.MouseEventType;

import java.awt.event.MouseEvent;

/**
 * Executes when an action related to mouse happens on calendar component.
 */
public class CalendarEventMouseAction extends CalendarEvent {
    private MouseEventType mouseEventType;
    private MouseEvent mouseEvent;
    
    public CalendarEventMouseAction(CalendarComponent calendarComponent,MouseEventType mouseEventType,MouseEvent mouseEvent) {
        super(calendarComponent);
        this.mouseEventType = mouseEventType;
        this.mouseEvent = mouseEvent;
    }
    
    public MouseEvent getMouseEvent() {
        return this.mouseEvent;
    }
    
    public MouseEventType getMouseEventType() {
        return this.mouseEventType;
    }      
}
