// Stand-in for com.syvefen.component.calendar.CalendarComponentListener: receives the calendar events of the classes it lists.
package com.syvefen.component.calendar;

import com.syvefen.component.calendar.events.CalendarEvent;

public interface CalendarComponentListener {
	Class[] getEventsListened();

	void processCalendarEvent(CalendarEvent event);
}
