// Stand-in for com.syvefen.component.calendar.renderers.weekcellrenderers.CalendarWeekCellRenderer: paints a week-number cell of a calendar, from the cell's corner.
package com.syvefen.component.calendar.renderers.weekcellrenderers;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.data.CalendarWeekCellInfo;
import java.awt.Graphics;

public interface CalendarWeekCellRenderer {
	void paint(Graphics g, CalendarComponent calendarComponent, CalendarWeekCellInfo info);
}
