// Stand-in for com.syvefen.component.calendar.renderers.tablecellrenderers.CalendarTableCellRendererSelectedRoundRect: the selected day on a filled rounded rectangle in the skin's selection colours.
package com.syvefen.component.calendar.renderers.tablecellrenderers;

import com.syvefen.component.calendar.skins.CalendarSkin;
import com.syvefen.component.calendar.util.GUIUtilities;

public class CalendarTableCellRendererSelectedRoundRect extends CalendarTableCellRendererDefault {
	public CalendarTableCellRendererSelectedRoundRect() {
		super(CalendarSkin.CELL_FONT, CalendarSkin.SELECTED_CELL_TEXT_COLOR, CalendarSkin.SELECTED_CELL_FILL_COLOR, GUIUtilities.ROUND_RECT);
	}
}
