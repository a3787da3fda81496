// Stand-in for com.syvefen.component.calendar.renderers.tablecellrenderers.CalendarTableCellRendererSelectedRect: the selected day, filled with the skin's selection colours.
package com.syvefen.component.calendar.renderers.tablecellrenderers;

import com.syvefen.component.calendar.skins.CalendarSkin;
import com.syvefen.component.calendar.util.GUIUtilities;

public class CalendarTableCellRendererSelectedRect extends CalendarTableCellRendererDefault {
	public CalendarTableCellRendererSelectedRect() {
		super(CalendarSkin.CELL_FONT, CalendarSkin.SELECTED_CELL_TEXT_COLOR, CalendarSkin.SELECTED_CELL_FILL_COLOR, GUIUtilities.RECT);
	}
}
