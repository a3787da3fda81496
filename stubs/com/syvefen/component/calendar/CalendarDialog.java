// Stand-in for com.syvefen.component.calendar.CalendarDialog: a dialog for picking a date (DefaultCalendarDialog is the one the factory makes).
package com.syvefen.component.calendar;

public interface CalendarDialog {
}
