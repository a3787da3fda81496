// Stand-in for com.syvefen.component.calendar.renderers.tablecellrenderers.CalendarTableCellRendererWeekend: a weekend day in the skin's weekend font and colour.
package com.syvefen.component.calendar.renderers.tablecellrenderers;

import com.syvefen.component.calendar.skins.CalendarSkin;
import com.syvefen.component.calendar.util.GUIUtilities;

public class CalendarTableCellRendererWeekend extends CalendarTableCellRendererDefault {
	public CalendarTableCellRendererWeekend() {
		super(CalendarSkin.WEEKEND_CELL_FONT, CalendarSkin.WEEKEND_CELL_TEXT_COLOR, null, GUIUtilities.RECT);
	}
}
