// Stand-in for com.syvefen.component.calendar.render.CalendarHeaderCellRenderer: the header-cell renderer (impl.CalendarHeaderCellRenderer)
// under the name the header renderer uses.
package com.syvefen.component.calendar.render;

import com.syvefen.component.calendar.CalendarComponent;

public class CalendarHeaderCellRenderer extends com.syvefen.component.calendar.impl.CalendarHeaderCellRenderer {
	public CalendarHeaderCellRenderer(CalendarComponent component) {
		super(component);
	}
}
