// Stand-in for com.syvefen.component.calendar.skins.styles.CalendarSkinStyleDefault: the plain style: the component's font,
// dark text on white, grey header and week column, blue selection.
package com.syvefen.component.calendar.skins.styles;

import com.syvefen.component.calendar.skins.CalendarSkin;
import java.awt.Color;
import java.awt.Font;

public class CalendarSkinStyleDefault extends CalendarSkinStyle {
	public void applyStyle(CalendarSkin skin) {
		Font font = skin.getCalendarComponent().getComponent().getFont();
		skin.setSkinProperty(CalendarSkin.CELL_FONT, font);
		skin.setSkinProperty(CalendarSkin.EXTRA_MONTH_CELL_FONT, font);
		skin.setSkinProperty(CalendarSkin.WEEKEND_CELL_FONT, font);
		skin.setSkinProperty(CalendarSkin.HEADER_CELL_FONT, font.deriveFont(Font.BOLD));
		skin.setSkinProperty(CalendarSkin.WEEK_CELL_FONT, font);
		skin.setSkinProperty(CalendarSkin.CELL_FILL_COLOR, Color.WHITE);
		skin.setSkinProperty(CalendarSkin.CELL_TEXT_COLOR, Color.BLACK);
		skin.setSkinProperty(CalendarSkin.WEEKEND_CELL_TEXT_COLOR, new Color(160, 0, 0));
		skin.setSkinProperty(CalendarSkin.EXTRA_MONTH_CELL_TEXT_COLOR, Color.GRAY);
		skin.setSkinProperty(CalendarSkin.TODAY_COLOR, Color.RED);
		skin.setSkinProperty(CalendarSkin.DISABLED_COLOR, Color.LIGHT_GRAY);
		skin.setSkinProperty(CalendarSkin.GRID_COLOR, Color.LIGHT_GRAY);
		skin.setSkinProperty(CalendarSkin.SELECTED_CELL_FILL_COLOR, new Color(51, 102, 204));
		skin.setSkinProperty(CalendarSkin.SELECTED_CELL_TEXT_COLOR, Color.WHITE);
		skin.setSkinProperty(CalendarSkin.HOVERED_CELL_FILL_COLOR, new Color(204, 221, 255));
		skin.setSkinProperty(CalendarSkin.HOVERED_CELL_TEXT_COLOR, Color.BLACK);
		skin.setSkinProperty(CalendarSkin.HEADER_CELL_FILL_COLOR, Color.GRAY);
		skin.setSkinProperty(CalendarSkin.HEADER_CELL_TEXT_COLOR, Color.WHITE);
		skin.setSkinProperty(CalendarSkin.WEEK_CELL_FILL_COLOR, Color.LIGHT_GRAY);
		skin.setSkinProperty(CalendarSkin.WEEK_CELL_TEXT_COLOR, Color.BLACK);
		skin.setSkinProperty(CalendarSkin.BACKGROUND_IMAGE, null);
		skin.setSkinProperty(CalendarSkin.CELL_BACKGROUND_IMAGE, null);
	}

	public String getName() {
		return "Default";
	}
}
