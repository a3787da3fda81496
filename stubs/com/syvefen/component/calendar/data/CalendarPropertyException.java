// Stand-in for com.syvefen.component.calendar.data.CalendarPropertyException: a value of the wrong type given to a calendar property.
package com.syvefen.component.calendar.data;

public class CalendarPropertyException extends RuntimeException {
	public CalendarPropertyException(String message) {
		super(message);
	}
}
