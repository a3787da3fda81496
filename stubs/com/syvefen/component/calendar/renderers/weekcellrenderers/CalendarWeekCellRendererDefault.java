// Stand-in for com.syvefen.component.calendar.renderers.weekcellrenderers.CalendarWeekCellRendererDefault: a week number on the skin's week-column fill colour.
package com.syvefen.component.calendar.renderers.weekcellrenderers;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.data.CalendarProperty;
import com.syvefen.component.calendar.data.CalendarWeekCellInfo;
import com.syvefen.component.calendar.skins.CalendarSkin;
import com.syvefen.component.calendar.util.GUIUtilities;
import java.awt.Graphics;

public class CalendarWeekCellRendererDefault implements CalendarWeekCellRenderer {
	private final CalendarProperty font, text, fill;
	private final int shape;

	public CalendarWeekCellRendererDefault() {
		this(CalendarSkin.WEEK_CELL_FONT, CalendarSkin.WEEK_CELL_TEXT_COLOR, CalendarSkin.WEEK_CELL_FILL_COLOR, GUIUtilities.RECT);
	}

	/** The skin properties of the font, text colour and fill colour, and the shape the fill is painted in. */
	protected CalendarWeekCellRendererDefault(CalendarProperty font, CalendarProperty text, CalendarProperty fill, int shape) {
		this.font = font;
		this.text = text;
		this.fill = fill;
		this.shape = shape;
	}

	public void paint(Graphics g, CalendarComponent calendarComponent, CalendarWeekCellInfo info) {
		GUIUtilities.paintCell(g, calendarComponent.getCalendarSkin(), font, text, fill, shape, info.getValue(), info.getWidth(), info.getHeight());
	}
}
