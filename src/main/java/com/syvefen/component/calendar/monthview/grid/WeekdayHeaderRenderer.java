/*
 * Draws one weekday header of the month grid: each cell finds its own column in the core's header
 * row, asks the MonthGridModel for that column's weekday name, and cuts it to the component's
 * maximum weekday-name length. The text is worked out on each call, so a change of locale or first
 * weekday shows without new header cells.
 */
package com.syvefen.component.calendar.monthview.grid;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.demo.CalendarGridPanel;
import com.syvefen.component.calendar.skins.CalendarSkin;
import com.syvefen.component.core.CalendarCoreBase;
import com.syvefen.component.core.grid.BasicCell;
import com.syvefen.component.core.grid.HeaderCell;

import java.awt.Font;

public class WeekdayHeaderRenderer extends HeaderCell {

    public WeekdayHeaderRenderer(CalendarCoreBase component) {
        super(component);
    }

    /**
     * Returns the name of the weekday shown in this header cell, cut to the
     * maximum length configured on the calendar component.
     */
    public String getHeaderText() {
        // The core's header row must be a WeekdayHeaderRow and its grid model a MonthGridModel, or
        // these casts throw ClassCastException.
        int cellIndex = ((WeekdayHeaderRow) getCore().getHeaderRow()).indexOf((BasicCell) (this));
        String result = ((MonthGridModel) getCore().getGridModel()).getWeekdayName(cellIndex);
        int maxWeekDaysNameLength = getCalendarComponent().getIntegerCalendarProperty(CalendarComponent.MAX_WEEK_DAYS_NAMES_LENGTH);
        // Example: with a limit of 2, "Monday" becomes "Mo"; shorter names are returned whole.
        if (result.length() > maxWeekDaysNameLength) {
            result = result.substring(0, maxWeekDaysNameLength);
        }
        return result;
    }

    public Font getHeaderFont() {
        // Reads the font from the component's current skin on every call, so a skin change applies
        // at the next layout or paint.
        return getCalendarComponent().getCalendarSkin().getFontSkinProperty(CalendarSkin.HEADER_CELL_FONT);
    }

    public CalendarComponent getCalendarComponent() {
        return ((CalendarGridPanel) getCore().getComponent()).getCalendarComponent();
    }

    public int getPreferredWidth() {
        // Adds 4 to the superclass's preferred width, and likewise to the height below.
        return super.getPreferredWidth() + 4;
    }

    public int getPreferredHeight() {
        return super.getPreferredHeight() + 4;
    }
}
