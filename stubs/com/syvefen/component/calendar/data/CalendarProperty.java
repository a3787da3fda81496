// Stand-in for com.syvefen.component.calendar.data.CalendarProperty: a named calendar or skin property and the type of value it takes.
package com.syvefen.component.calendar.data;

public class CalendarProperty {
	private final String name;
	private final Class type;

	public CalendarProperty(String name, Class type) {
		this.name = name;
		this.type = type;
	}

	public Class getType() {
		return type;
	}

	/** A value is valid when it is null or of the property's type. */
	public boolean validateCalendarPropertyValue(Object value) {
		return value == null || type.isInstance(value);
	}

	public String toString() {
		return name;
	}
}
