// Stand-in for com.syvefen.component.calendar.renderers.tablecellrenderers.CalendarTableCellRendererHoveredRect: a day on the hovered row or column, framed in the skin's hover fill colour.
package com.syvefen.component.calendar.renderers.tablecellrenderers;

import com.syvefen.component.calendar.skins.CalendarSkin;
import com.syvefen.component.calendar.util.GUIUtilities;

public class CalendarTableCellRendererHoveredRect extends CalendarTableCellRendererDefault {
	public CalendarTableCellRendererHoveredRect() {
		super(CalendarSkin.CELL_FONT, CalendarSkin.CELL_TEXT_COLOR, CalendarSkin.HOVERED_CELL_FILL_COLOR, GUIUtilities.OUTLINE);
	}
}
