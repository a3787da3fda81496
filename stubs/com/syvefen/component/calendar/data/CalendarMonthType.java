// Stand-in for com.syvefen.component.calendar.data.CalendarMonthType: whether a day of the month grid is in the month shown or next to it.
package com.syvefen.component.calendar.data;

public enum CalendarMonthType {
	PREVIOUS_MONTH, CURRENT_MONTH, NEXT_MONTH
}
