/*
 * Pairs an AWT MouseEvent from mouse movement with a MouseMotionEventType tag and the source
 * component. The raw event still gives coordinates and modifiers, while the tag names the kind of
 * motion. All values are fixed at construction.
 */
package com.syvefen.component.calendar.events;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.util.events.MouseMotionEventType;

import java.awt.event.MouseEvent;

/**
 * Executes when user moves mouse.
 */
public class CalendarEventMouseMotionAction extends CalendarEvent {
    private MouseMotionEventType mouseMotionEventType;
    private MouseEvent mouseEvent;
    
    public CalendarEventMouseMotionAction(CalendarComponent calendarComponent,MouseMotionEventType mouseMotionEventType,MouseEvent mouseEvent) {
        super(calendarComponent);
        this.mouseMotionEventType = mouseMotionEventType;
        this.mouseEvent = mouseEvent;
    }
    
    public MouseEvent getMouseEvent() {
        return this.mouseEvent;
    }
    
    public MouseMotionEventType getMouseMotionEventType() {
        return this.mouseMotionEventType;
    }      
}
