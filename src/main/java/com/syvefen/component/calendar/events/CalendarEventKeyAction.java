/*
 * Wraps a raw AWT KeyEvent together with a KeyEventType tag, so listeners get the component, the
 * kind of key action and the original event details in one object. All three are set once in the
 * constructor.
 */
package com.syvefen.component.calendar.events;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.util.events.KeyEventType;

import java.awt.event.KeyEvent;

/**
 * Executes when an action related to key happens on calendar component.
 */
public class CalendarEventKeyAction extends CalendarEvent {
    private KeyEventType keyEventType;
    private KeyEvent keyEvent;
    
    public CalendarEventKeyAction(CalendarComponent calendarComponent,KeyEventType keyEventType,KeyEvent keyEvent) {
        super(calendarComponent);
        this.keyEventType = keyEventType;
        this.keyEvent = keyEvent;
    }
    
    public KeyEvent getKeyEvent() {
        return this.keyEvent;
    }
    
    public KeyEventType getKeyEventType() {
        return this.keyEventType;
    }
}
