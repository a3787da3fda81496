// Stand-in for com.syvefen.component.calendar.impl.basic.CalendarComponentContract: the CalendarComponent contract that the basic calendar implements.
package com.syvefen.component.calendar.impl.basic;

import com.syvefen.component.calendar.CalendarComponent;

public interface CalendarComponentContract extends CalendarComponent {
}
