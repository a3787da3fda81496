// Stand-in for com.syvefen.component.calendar.selection.CalendarSelectionModelSingleSelection: one selected day, which is the anchor;
// each date the grid offers becomes the selection.
package com.syvefen.component.calendar.selection;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.util.events.KeyEventType;
import com.syvefen.util.events.MouseEventType;
import com.syvefen.util.events.MouseMotionEventType;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public class CalendarSelectionModelSingleSelection implements CalendarSelectionModel {
	private final Vector<CalendarSelectionListener> listeners = new Vector<>();
	private CalendarComponent calendarComponent;
	private Date selected;

	public void setCalendarComponent(CalendarComponent calendarComponent) {
		this.calendarComponent = calendarComponent;
	}

	public void addCalendarSelectionListener(CalendarSelectionListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	/** Keeps the last of the dates; listeners hear of it when it differs from the selection. */
	public void setSelectedDates(Date[] dates) {
		Date date = dates.length == 0 ? null : dates[dates.length - 1];
		if (date == null ? selected == null : date.equals(selected))
			return;
		selected = date;
		for (CalendarSelectionListener l : listeners.toArray(new CalendarSelectionListener[0]))
			l.selectionChanged(this);
	}

	public Date getAnchorSelectionDate() {
		return selected;
	}

	public boolean isDateSelected(Date date) {
		return selected != null && date != null && day(selected) == day(date);
	}

	/** This model disables no date. */
	public boolean isDateDisabled(Date date) {
		return false;
	}

	public boolean processMouseEvent(Date date, MouseEventType type, MouseEvent event) {
		return select(date);
	}

	public boolean processMouseMotionEvent(Date date, MouseMotionEventType type, MouseEvent event) {
		return select(date);
	}

	public boolean processKeyEvent(Date date, KeyEventType type, KeyEvent event) {
		return select(date);
	}

	private boolean select(Date date) {
		if (isDateDisabled(date))
			return false;
		setSelectedDates(new Date[] {date});
		return true;
	}

	private static int day(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
	}
}
