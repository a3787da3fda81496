// Stand-in for com.syvefen.component.calendar.renderers.tablecellrenderers.CalendarTableCellRendererExtraMonth: a day of the month before or after, in the skin's
// extra-month font and colour; left blank while the calendar's SHOW_EXTRA_MONTH_DAYS is off.
package com.syvefen.component.calendar.renderers.tablecellrenderers;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.data.CalendarTableCellInfo;
import com.syvefen.component.calendar.skins.CalendarSkin;
import com.syvefen.component.calendar.util.GUIUtilities;
import java.awt.Graphics;

public class CalendarTableCellRendererExtraMonth extends CalendarTableCellRendererDefault {
	public CalendarTableCellRendererExtraMonth() {
		super(CalendarSkin.EXTRA_MONTH_CELL_FONT, CalendarSkin.EXTRA_MONTH_CELL_TEXT_COLOR, null, GUIUtilities.RECT);
	}

	public void paint(Graphics g, CalendarComponent calendarComponent, CalendarTableCellInfo info) {
		if (calendarComponent.getBooleanCalendarProperty(CalendarComponent.SHOW_EXTRA_MONTH_DAYS))
			super.paint(g, calendarComponent, info);
	}
}
