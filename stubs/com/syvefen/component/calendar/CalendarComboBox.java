// Stand-in for com.syvefen.component.calendar.CalendarComboBox: a calendar shown as a date field whose button drops the calendar down.
package com.syvefen.component.calendar;

import com.syvefen.component.calendar.data.CalendarProperty;
import java.util.Date;
import javax.swing.JComponent;

public interface CalendarComboBox {
	CalendarProperty CLOSE_WHEN_DATE_SELECTED = new CalendarProperty("CLOSE_WHEN_DATE_SELECTED", Boolean.class);

	CalendarComponent getCalendarComponent();

	JComponent getComboBoxComponent();

	void setDate(Date date);
}
