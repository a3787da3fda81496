// Stand-in for com.syvefen.component.calendar.renderers.tablecellrenderers.CalendarTableCellRendererToday: today, in the skin's today colour and framed in it.
package com.syvefen.component.calendar.renderers.tablecellrenderers;

import com.syvefen.component.calendar.skins.CalendarSkin;
import com.syvefen.component.calendar.util.GUIUtilities;

public class CalendarTableCellRendererToday extends CalendarTableCellRendererDefault {
	public CalendarTableCellRendererToday() {
		super(CalendarSkin.CELL_FONT, CalendarSkin.TODAY_COLOR, CalendarSkin.TODAY_COLOR, GUIUtilities.OUTLINE);
	}
}
