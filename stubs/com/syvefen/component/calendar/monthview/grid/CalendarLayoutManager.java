// Stand-in for com.syvefen.component.calendar.monthview.grid.CalendarLayoutManager: a week row of the month grid,
// labelled with its week of the year.
package com.syvefen.component.calendar.monthview.grid;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.core.CalendarCoreBase;
import com.syvefen.component.core.grid.CalendarGridRow;

public class CalendarLayoutManager extends CalendarGridRow {
	/** A row of the calendar's grid; it finds its core through the grid model it is added to. */
	public CalendarLayoutManager(CalendarComponent calendarComponent) {
	}

	public CalendarLayoutManager(CalendarCoreBase core) {
		this.core = core;
	}

	public void setWeekLabel(String label) {
		value = label;
	}
}
