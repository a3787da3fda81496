// Stand-in for com.syvefen.component.calendar.selection.CalendarSelectionModel: which dates of a calendar are selected or disabled;
// the grid offers it the date under each mouse or key action, and it accepts (and selects) or refuses it.
package com.syvefen.component.calendar.selection;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.util.events.KeyEventType;
import com.syvefen.util.events.MouseEventType;
import com.syvefen.util.events.MouseMotionEventType;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Date;

public interface CalendarSelectionModel {
	void setCalendarComponent(CalendarComponent calendarComponent);

	void addCalendarSelectionListener(CalendarSelectionListener listener);

	void setSelectedDates(Date[] dates);

	Date getAnchorSelectionDate();

	boolean isDateSelected(Date date);

	boolean isDateDisabled(Date date);

	boolean processMouseEvent(Date date, MouseEventType type, MouseEvent event);

	boolean processMouseMotionEvent(Date date, MouseMotionEventType type, MouseEvent event);

	boolean processKeyEvent(Date date, KeyEventType type, KeyEvent event);
}
