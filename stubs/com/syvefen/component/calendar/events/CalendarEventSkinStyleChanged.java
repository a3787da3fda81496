// Stand-in for com.syvefen.component.calendar.events.CalendarEventSkinStyleChanged: a skin style was applied to a calendar's skin
// (its getCalendarSkin() holds the new values).
package com.syvefen.component.calendar.events;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.skins.styles.CalendarSkinStyle;

public class CalendarEventSkinStyleChanged extends CalendarEvent {
	public CalendarEventSkinStyleChanged(CalendarComponent calendarComponent, CalendarSkinStyle calendarSkinStyle) {
		super(calendarComponent);
	}
}
