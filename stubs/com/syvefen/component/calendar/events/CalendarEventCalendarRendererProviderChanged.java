// Stand-in for com.syvefen.component.calendar.events.CalendarEventCalendarRendererProviderChanged: a calendar got a new renderer
// provider (its getCalendarRendererProvider() gives it).
package com.syvefen.component.calendar.events;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.renderers.CalendarRendererProvider;

public class CalendarEventCalendarRendererProviderChanged extends CalendarEvent {
	public CalendarEventCalendarRendererProviderChanged(CalendarComponent calendarComponent, CalendarRendererProvider calendarRendererProvider) {
		super(calendarComponent);
	}
}
