// Stand-in for com.syvefen.component.calendar.renderers.tablecellrenderers.CalendarTableCellRenderer: paints a day cell of a calendar, from the cell's corner.
package com.syvefen.component.calendar.renderers.tablecellrenderers;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.data.CalendarTableCellInfo;
import java.awt.Graphics;

public interface CalendarTableCellRenderer {
	void paint(Graphics g, CalendarComponent calendarComponent, CalendarTableCellInfo info);
}
