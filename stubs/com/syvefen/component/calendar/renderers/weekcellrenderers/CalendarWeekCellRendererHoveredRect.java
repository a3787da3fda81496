// Stand-in for com.syvefen.component.calendar.renderers.weekcellrenderers.CalendarWeekCellRendererHoveredRect: the week number of the hovered row, framed in the skin's hover fill colour.
package com.syvefen.component.calendar.renderers.weekcellrenderers;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.data.CalendarWeekCellInfo;
import com.syvefen.component.calendar.skins.CalendarSkin;
import java.awt.Graphics;

public class CalendarWeekCellRendererHoveredRect extends CalendarWeekCellRendererDefault {
	public void paint(Graphics g, CalendarComponent calendarComponent, CalendarWeekCellInfo info) {
		super.paint(g, calendarComponent, info);
		g.setColor(calendarComponent.getCalendarSkin().getColorSkinProperty(CalendarSkin.HOVERED_CELL_FILL_COLOR));
		g.drawRect(0, 0, info.getWidth() - 1, info.getHeight() - 1);
	}
}
