// Stand-in for com.syvefen.component.calendar.selection.CalendarSelectionListener: told when a selection model's selection changes.
package com.syvefen.component.calendar.selection;

public interface CalendarSelectionListener {
	void selectionChanged(CalendarSelectionModel model);
}
