// Stand-in for com.syvefen.component.calendar.renderers.tablecellrenderers.CalendarTableCellRendererHoveredHighlighted: the hovered day, filled with the skin's hover colours.
package com.syvefen.component.calendar.renderers.tablecellrenderers;

import com.syvefen.component.calendar.skins.CalendarSkin;
import com.syvefen.component.calendar.util.GUIUtilities;

public class CalendarTableCellRendererHoveredHighlighted extends CalendarTableCellRendererDefault {
	public CalendarTableCellRendererHoveredHighlighted() {
		super(CalendarSkin.CELL_FONT, CalendarSkin.HOVERED_CELL_TEXT_COLOR, CalendarSkin.HOVERED_CELL_FILL_COLOR, GUIUtilities.RECT);
	}
}
