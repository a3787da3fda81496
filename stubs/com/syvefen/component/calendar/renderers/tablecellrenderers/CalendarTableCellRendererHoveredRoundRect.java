// Stand-in for com.syvefen.component.calendar.renderers.tablecellrenderers.CalendarTableCellRendererHoveredRoundRect: the hovered day on a filled rounded rectangle in the skin's hover colours.
package com.syvefen.component.calendar.renderers.tablecellrenderers;

import com.syvefen.component.calendar.skins.CalendarSkin;
import com.syvefen.component.calendar.util.GUIUtilities;

public class CalendarTableCellRendererHoveredRoundRect extends CalendarTableCellRendererDefault {
	public CalendarTableCellRendererHoveredRoundRect() {
		super(CalendarSkin.CELL_FONT, CalendarSkin.HOVERED_CELL_TEXT_COLOR, CalendarSkin.HOVERED_CELL_FILL_COLOR, GUIUtilities.ROUND_RECT);
	}
}
