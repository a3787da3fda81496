// Stand-in for com.syvefen.component.calendar.renderers.tablecellrenderers.CalendarTableCellRendererDefault: a day in the skin's cell font and text colour (a disabled day in the disabled colour).
package com.syvefen.component.calendar.renderers.tablecellrenderers;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.data.CalendarProperty;
import com.syvefen.component.calendar.data.CalendarTableCellInfo;
import com.syvefen.component.calendar.skins.CalendarSkin;
import com.syvefen.component.calendar.util.GUIUtilities;
import java.awt.Graphics;

public class CalendarTableCellRendererDefault implements CalendarTableCellRenderer {
	private final CalendarProperty font, text, fill;
	private final int shape;

	public CalendarTableCellRendererDefault() {
		this(CalendarSkin.CELL_FONT, CalendarSkin.CELL_TEXT_COLOR, null, GUIUtilities.RECT);
	}

	/** The skin properties of the font, text colour and fill colour, and the shape the fill is painted in. */
	protected CalendarTableCellRendererDefault(CalendarProperty font, CalendarProperty text, CalendarProperty fill, int shape) {
		this.font = font;
		this.text = text;
		this.fill = fill;
		this.shape = shape;
	}

	public void paint(Graphics g, CalendarComponent calendarComponent, CalendarTableCellInfo info) {
		GUIUtilities.paintCell(g, calendarComponent.getCalendarSkin(), font, info.isDisabled() ? CalendarSkin.DISABLED_COLOR : text, fill, shape, info.getValue(), info.getWidth(), info.getHeight());
	}
}
