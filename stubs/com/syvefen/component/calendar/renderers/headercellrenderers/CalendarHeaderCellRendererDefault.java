// Stand-in for com.syvefen.component.calendar.renderers.headercellrenderers.CalendarHeaderCellRendererDefault: a weekday name on the skin's header fill colour.
package com.syvefen.component.calendar.renderers.headercellrenderers;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.data.CalendarProperty;
import com.syvefen.component.calendar.data.CalendarHeaderCellInfo;
import com.syvefen.component.calendar.skins.CalendarSkin;
import com.syvefen.component.calendar.util.GUIUtilities;
import java.awt.Graphics;

public class CalendarHeaderCellRendererDefault implements CalendarHeaderCellRenderer {
	private final CalendarProperty font, text, fill;
	private final int shape;

	public CalendarHeaderCellRendererDefault() {
		this(CalendarSkin.HEADER_CELL_FONT, CalendarSkin.HEADER_CELL_TEXT_COLOR, CalendarSkin.HEADER_CELL_FILL_COLOR, GUIUtilities.RECT);
	}

	/** The skin properties of the font, text colour and fill colour, and the shape the fill is painted in. */
	protected CalendarHeaderCellRendererDefault(CalendarProperty font, CalendarProperty text, CalendarProperty fill, int shape) {
		this.font = font;
		this.text = text;
		this.fill = fill;
		this.shape = shape;
	}

	public void paint(Graphics g, CalendarComponent calendarComponent, CalendarHeaderCellInfo info) {
		GUIUtilities.paintCell(g, calendarComponent.getCalendarSkin(), font, text, fill, shape, info.getValue(), info.getWidth(), info.getHeight());
	}
}
