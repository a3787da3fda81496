// Stand-in for com.syvefen.component.calendar.CalendarComponent: a calendar: its date and date listeners, its properties,
// skin, renderers and selection model, and the component that shows it.
package com.syvefen.component.calendar;

import com.syvefen.component.calendar.data.CalendarProperty;
import com.syvefen.component.calendar.events.CalendarEvent;
import com.syvefen.component.calendar.renderers.CalendarRendererProvider;
import com.syvefen.component.calendar.selection.CalendarSelectionModel;
import com.syvefen.component.calendar.skins.CalendarSkin;
import java.util.Date;
import java.util.Locale;
import javax.swing.JComponent;

public interface CalendarComponent {
	CalendarProperty CHANGE_CURRENT_DATE_WHEN_YEAR_OR_MONTH_CHANGES = new CalendarProperty("CHANGE_CURRENT_DATE_WHEN_YEAR_OR_MONTH_CHANGES", Boolean.class);
	CalendarProperty FIRST_DAY_OF_WEEK = new CalendarProperty("FIRST_DAY_OF_WEEK", Integer.class);
	CalendarProperty LOCALE = new CalendarProperty("LOCALE", Locale.class);
	CalendarProperty MAX_ADVANCE_OVER_NON_SELECTABLE_DATES = new CalendarProperty("MAX_ADVANCE_OVER_NON_SELECTABLE_DATES", Integer.class);
	CalendarProperty MAX_MONTHS_NAMES_LENGTH = new CalendarProperty("MAX_MONTHS_NAMES_LENGTH", Integer.class);
	CalendarProperty MAX_WEEK_DAYS_NAMES_LENGTH = new CalendarProperty("MAX_WEEK_DAYS_NAMES_LENGTH", Integer.class);
	CalendarProperty SHOW_EXTRA_MONTH_DAYS = new CalendarProperty("SHOW_EXTRA_MONTH_DAYS", Boolean.class);
	CalendarProperty SHOW_GRID = new CalendarProperty("SHOW_GRID", Boolean.class);
	CalendarProperty SHOW_HOVER = new CalendarProperty("SHOW_HOVER", Boolean.class);
	CalendarProperty SHOW_WEEK = new CalendarProperty("SHOW_WEEK", Boolean.class);

	JComponent getComponent();

	Date getDate();

	void setDate(Date date);

	void addDateListener(DateListener listener);

	void addCalendarComponentListener(CalendarComponentListener listener);

	void processCalendarEvent(CalendarEvent event);

	void setCalendarProperty(CalendarProperty property, Object value);

	Boolean getBooleanCalendarProperty(CalendarProperty property);

	Integer getIntegerCalendarProperty(CalendarProperty property);

	Locale getLocaleCalendarProperty(CalendarProperty property);

	CalendarSkin getCalendarSkin();

	CalendarRendererProvider getCalendarRendererProvider();

	CalendarSelectionModel getCalendarSelectionModel();
}
