// Stand-in for com.syvefen.component.calendar.DateListener: told the new date when a calendar's date changes.
package com.syvefen.component.calendar;

import java.util.Date;

public interface DateListener {
	void dateChanged(Date date);
}
