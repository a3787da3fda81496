// Stand-in for com.syvefen.component.calendar.skins.CalendarSkin: the colours, fonts and images a calendar is painted with.
package com.syvefen.component.calendar.skins;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.data.CalendarProperty;
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;

public interface CalendarSkin {
	CalendarProperty CELL_TEXT_COLOR = new CalendarProperty("CELL_TEXT_COLOR", Color.class);
	CalendarProperty CELL_FILL_COLOR = new CalendarProperty("CELL_FILL_COLOR", Color.class);
	CalendarProperty SELECTED_CELL_TEXT_COLOR = new CalendarProperty("SELECTED_CELL_TEXT_COLOR", Color.class);
	CalendarProperty SELECTED_CELL_FILL_COLOR = new CalendarProperty("SELECTED_CELL_FILL_COLOR", Color.class);
	CalendarProperty EXTRA_MONTH_CELL_TEXT_COLOR = new CalendarProperty("EXTRA_MONTH_CELL_TEXT_COLOR", Color.class);
	CalendarProperty WEEKEND_CELL_TEXT_COLOR = new CalendarProperty("WEEKEND_CELL_TEXT_COLOR", Color.class);
	CalendarProperty TODAY_COLOR = new CalendarProperty("TODAY_COLOR", Color.class);
	CalendarProperty DISABLED_COLOR = new CalendarProperty("DISABLED_COLOR", Color.class);
	CalendarProperty GRID_COLOR = new CalendarProperty("GRID_COLOR", Color.class);
	CalendarProperty WEEK_CELL_TEXT_COLOR = new CalendarProperty("WEEK_CELL_TEXT_COLOR", Color.class);
	CalendarProperty WEEK_CELL_FILL_COLOR = new CalendarProperty("WEEK_CELL_FILL_COLOR", Color.class);
	CalendarProperty HEADER_CELL_TEXT_COLOR = new CalendarProperty("HEADER_CELL_TEXT_COLOR", Color.class);
	CalendarProperty HEADER_CELL_FILL_COLOR = new CalendarProperty("HEADER_CELL_FILL_COLOR", Color.class);
	CalendarProperty HOVERED_CELL_TEXT_COLOR = new CalendarProperty("HOVERED_CELL_TEXT_COLOR", Color.class);
	CalendarProperty HOVERED_CELL_FILL_COLOR = new CalendarProperty("HOVERED_CELL_FILL_COLOR", Color.class);
	CalendarProperty CELL_FONT = new CalendarProperty("CELL_FONT", Font.class);
	CalendarProperty WEEKEND_CELL_FONT = new CalendarProperty("WEEKEND_CELL_FONT", Font.class);
	CalendarProperty EXTRA_MONTH_CELL_FONT = new CalendarProperty("EXTRA_MONTH_CELL_FONT", Font.class);
	CalendarProperty WEEK_CELL_FONT = new CalendarProperty("WEEK_CELL_FONT", Font.class);
	CalendarProperty HEADER_CELL_FONT = new CalendarProperty("HEADER_CELL_FONT", Font.class);
	CalendarProperty BACKGROUND_IMAGE = new CalendarProperty("BACKGROUND_IMAGE", Image.class);
	CalendarProperty CELL_BACKGROUND_IMAGE = new CalendarProperty("CELL_BACKGROUND_IMAGE", Image.class);

	CalendarComponent getCalendarComponent();

	void setName(String name);

	CalendarProperty[] getSupportedCalendarSkinProperties();

	Object getSkinProperty(CalendarProperty property);

	void setSkinProperty(CalendarProperty property, Object value);

	Color getColorSkinProperty(CalendarProperty property);

	Font getFontSkinProperty(CalendarProperty property);

	Image getImageSkinProperty(CalendarProperty property);
}
