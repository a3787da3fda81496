// Stand-in for com.syvefen.component.calendar.renderers.headercellrenderers.CalendarHeaderCellRendererHoveredHighlighted: the header of the hovered column, filled with the skin's hover colours.
package com.syvefen.component.calendar.renderers.headercellrenderers;

import com.syvefen.component.calendar.skins.CalendarSkin;
import com.syvefen.component.calendar.util.GUIUtilities;

public class CalendarHeaderCellRendererHoveredHighlighted extends CalendarHeaderCellRendererDefault {
	public CalendarHeaderCellRendererHoveredHighlighted() {
		super(CalendarSkin.HEADER_CELL_FONT, CalendarSkin.HOVERED_CELL_TEXT_COLOR, CalendarSkin.HOVERED_CELL_FILL_COLOR, GUIUtilities.RECT);
	}
}
