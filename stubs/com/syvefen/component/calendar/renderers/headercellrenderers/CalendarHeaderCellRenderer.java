// Stand-in for com.syvefen.component.calendar.renderers.headercellrenderers.CalendarHeaderCellRenderer: paints a weekday header cell of a calendar, from the cell's corner.
package com.syvefen.component.calendar.renderers.headercellrenderers;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.data.CalendarHeaderCellInfo;
import java.awt.Graphics;

public interface CalendarHeaderCellRenderer {
	void paint(Graphics g, CalendarComponent calendarComponent, CalendarHeaderCellInfo info);
}
