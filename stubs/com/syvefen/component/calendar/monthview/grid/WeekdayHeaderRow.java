// Stand-in for com.syvefen.component.calendar.monthview.grid.WeekdayHeaderRow: the header row of the month grid, one cell per weekday.
package com.syvefen.component.calendar.monthview.grid;

import com.syvefen.component.core.CalendarCoreBase;
import com.syvefen.component.core.grid.HeaderRow;

public class WeekdayHeaderRow extends HeaderRow {
	public WeekdayHeaderRow(CalendarCoreBase core) {
		super(core);
	}
}
