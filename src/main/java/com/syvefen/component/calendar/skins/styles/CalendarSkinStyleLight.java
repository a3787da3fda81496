/*
 * Fills a calendar skin with the Light style: every font is derived from the calendar component's
 * current font, and every colour is a fixed RGB value.
 */
package com.syvefen.component.calendar.skins.styles;

import com.syvefen.component.calendar.data.CalendarPropertyException;
import com.syvefen.component.calendar.skins.CalendarSkin;

import java.awt.Color;
import java.awt.Font;

public class CalendarSkinStyleLight extends CalendarSkinStyle	{
	//Style builder
	public void applyStyle (CalendarSkin skin) throws CalendarPropertyException {
		// Plain, header and week cells use the component font unchanged, extra-month cells use its
		// italic form, and weekend cells use bold italic.
		skin.setSkinProperty (CalendarSkin.CELL_FONT, skin.getCalendarComponent ().getComponent ().getFont ());
		skin.setSkinProperty (CalendarSkin.EXTRA_MONTH_CELL_FONT, skin.getCalendarComponent ().getComponent ().getFont ().deriveFont (Font.ITALIC));
		// Font.BOLD and Font.ITALIC are separate style bits (1 and 2), so their sum gives style 3,
		// the same as a bitwise OR.
		skin.setSkinProperty (CalendarSkin.WEEKEND_CELL_FONT, skin.getCalendarComponent ().getComponent ().getFont ().deriveFont (Font.BOLD + Font.ITALIC));

		skin.setSkinProperty (CalendarSkin.HEADER_CELL_FONT, skin.getCalendarComponent ().getComponent ().getFont ());
		skin.setSkinProperty (CalendarSkin.WEEK_CELL_FONT, skin.getCalendarComponent ().getComponent ().getFont ());


		skin.setSkinProperty (CalendarSkin.CELL_FILL_COLOR, new Color(254,252,218));
		skin.setSkinProperty (CalendarSkin.WEEKEND_CELL_TEXT_COLOR, new Color(174,104,70));
		skin.setSkinProperty (CalendarSkin.CELL_TEXT_COLOR, new Color(87,11,6));

		// Today and disabled dates share the same pure red.
		skin.setSkinProperty (CalendarSkin.TODAY_COLOR, new Color(255,0,0));
		skin.setSkinProperty (CalendarSkin.DISABLED_COLOR, new Color(255,0,0));
		skin.setSkinProperty (CalendarSkin.GRID_COLOR, new Color(186,117,84));

		skin.setSkinProperty (CalendarSkin.SELECTED_CELL_FILL_COLOR, new Color(189,131,87));
		skin.setSkinProperty (CalendarSkin.SELECTED_CELL_TEXT_COLOR, new Color(220,220,220));

		// Hovered cells reuse the selected cell colours, so hovered and selected cells look alike.
		skin.setSkinProperty (CalendarSkin.HOVERED_CELL_FILL_COLOR, new Color(189,131,87));
		skin.setSkinProperty (CalendarSkin.HOVERED_CELL_TEXT_COLOR, new Color(220,220,220));

		skin.setSkinProperty (CalendarSkin.HEADER_CELL_TEXT_COLOR, new Color(212,208,200));
		skin.setSkinProperty (CalendarSkin.HEADER_CELL_FILL_COLOR, new Color(128,128,128));


		// Week cells copy the header colours. CalendarGridPanel draws the week column separators
		// in WEEK_CELL_FILL_COLOR and the corner above the column in HEADER_CELL_FILL_COLOR, so
		// both come out in the same grey.
		skin.setSkinProperty (CalendarSkin.WEEK_CELL_TEXT_COLOR, new Color(212,208,200));
		skin.setSkinProperty (CalendarSkin.WEEK_CELL_FILL_COLOR, new Color(128,128,128));

		skin.setSkinProperty (CalendarSkin.BACKGROUND_IMAGE, null);
		skin.setSkinProperty (CalendarSkin.CELL_BACKGROUND_IMAGE, null);
	}

	public String getName ()	{
		return "Light";
	}
}
