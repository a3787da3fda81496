// Stand-in for com.syvefen.component.calendar.renderers.backgroundrenderers.CalendarBackgroundRenderer: paints the background of a calendar's grid.
package com.syvefen.component.calendar.renderers.backgroundrenderers;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.data.CalendarBackgroundInfo;
import java.awt.Graphics;

public interface CalendarBackgroundRenderer {
	void paint(Graphics g, CalendarComponent calendarComponent, CalendarBackgroundInfo info);
}
