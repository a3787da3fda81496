// Stand-in for com.syvefen.component.calendar.events.CalendarEvent: an event of a calendar component.
package com.syvefen.component.calendar.events;

import com.syvefen.component.calendar.CalendarComponent;

public class CalendarEvent {
	private final CalendarComponent calendarComponent;

	public CalendarEvent(CalendarComponent calendarComponent) {
		this.calendarComponent = calendarComponent;
	}

	public CalendarComponent getCalendarComponent() {
		return calendarComponent;
	}
}
