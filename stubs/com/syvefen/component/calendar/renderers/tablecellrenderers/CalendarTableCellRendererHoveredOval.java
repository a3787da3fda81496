// Stand-in for com.syvefen.component.calendar.renderers.tablecellrenderers.CalendarTableCellRendererHoveredOval: the hovered day on a filled oval in the skin's hover colours.
package com.syvefen.component.calendar.renderers.tablecellrenderers;

import com.syvefen.component.calendar.skins.CalendarSkin;
import com.syvefen.component.calendar.util.GUIUtilities;

public class CalendarTableCellRendererHoveredOval extends CalendarTableCellRendererDefault {
	public CalendarTableCellRendererHoveredOval() {
		super(CalendarSkin.CELL_FONT, CalendarSkin.HOVERED_CELL_TEXT_COLOR, CalendarSkin.HOVERED_CELL_FILL_COLOR, GUIUtilities.OVAL);
	}
}
