// Stand-in for com.syvefen.component.calendar.monthview.grid.DayCell: a day of the month grid; its attributes hold the
// day's values, and it is sized for two digits in the skin's cell font.
package com.syvefen.component.calendar.monthview.grid;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.skins.CalendarSkin;
import com.syvefen.component.calendar.util.GUIUtilities;
import com.syvefen.component.core.data.CellAttributes;
import com.syvefen.component.core.grid.GridCell;
import java.awt.Dimension;

public class DayCell extends GridCell {
	private final CalendarComponent calendarComponent;

	public DayCell(CalendarComponent calendarComponent) {
		this.calendarComponent = calendarComponent;
	}

	public void setAttributes(CellAttributes attributes) {
		data = attributes;
	}

	public int getPreferredWidth() {
		return size().width;
	}

	public int getPreferredHeight() {
		return size().height;
	}

	private Dimension size() {
		return GUIUtilities.calculateTextDimension(calendarComponent.getComponent(), calendarComponent.getCalendarSkin().getFontSkinProperty(CalendarSkin.CELL_FONT), "00");
	}
}
