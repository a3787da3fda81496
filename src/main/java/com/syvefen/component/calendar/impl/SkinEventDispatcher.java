package com.syvefen.component.calendar.impl;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.data.CalendarProperty;
import com.syvefen.component.calendar.data.CalendarPropertyException;
import com.syvefen.component.calendar.events.CalendarEventSkinPropertyChanged;
import com.syvefen.component.calendar.events.CalendarEventSkinStyleChanged;
import com.syvefen.component.calendar.skins.CalendarSkin;
import com.syvefen.component.calendar.skins.styles.CalendarSkinStyle;

/** This class dispatch different kind os events through the calendar.
 * Actually only a skin events are dispatched. */
public class SkinEventDispatcher {

    /** Creates a new instance of SkinEventDispatcher */
    public SkinEventDispatcher() {
        super();
    }

    /** Applies a skin style */
    public void applySkinStyle(CalendarSkin skin, CalendarSkinStyle style) throws CalendarPropertyException {
        // The style is applied and the name set before the event, so listeners see the finished
        // skin.
        style.applyStyle(skin);
        skin.setName(style.getName());
        fireSkinStyleChanged(skin,style);
    }

    /** Notifies calendar to a skin style change.
     * Dispatch this event to all listeners of the calendar. */
    public void fireSkinStyleChanged(CalendarSkin skin, CalendarSkinStyle style) {
        CalendarComponent calendar = skin.getCalendarComponent();
        // A skin not attached to a calendar has no one to notify, and the event is dropped.
        if (calendar != null) {
            calendar.processCalendarEvent(new CalendarEventSkinStyleChanged(calendar, style));
        }

    }

    /** Notifies calendar to need update */
    public void fireSkinPropertyChanged(CalendarSkin skin, CalendarProperty property, Object value) {
        CalendarComponent calendar = skin.getCalendarComponent();
        if (calendar != null) {
            calendar.processCalendarEvent(new CalendarEventSkinPropertyChanged(calendar, property, value));
        }

    }

   
}
