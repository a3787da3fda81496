// Stand-in for com.syvefen.component.calendar.cells.CalendarCellRenderer: the day-cell renderer (impl.CalendarCellRenderer) under the name the grid renderer uses.
package com.syvefen.component.calendar.cells;

import com.syvefen.component.calendar.CalendarComponent;

public class CalendarCellRenderer extends com.syvefen.component.calendar.impl.CalendarCellRenderer {
	public CalendarCellRenderer(CalendarComponent component) {
		super(component);
	}
}
