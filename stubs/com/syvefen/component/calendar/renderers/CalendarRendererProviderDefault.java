// Stand-in for com.syvefen.component.calendar.renderers.CalendarRendererProviderDefault: the plain renderer set: hovered and
// selected days filled as rectangles, today, weekends and days of the months around marked by their own renderers.
package com.syvefen.component.calendar.renderers;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.data.CalendarBackgroundInfo;
import com.syvefen.component.calendar.data.CalendarHeaderCellInfo;
import com.syvefen.component.calendar.data.CalendarMonthType;
import com.syvefen.component.calendar.data.CalendarTableCellInfo;
import com.syvefen.component.calendar.data.CalendarWeekCellInfo;
import com.syvefen.component.calendar.renderers.backgroundrenderers.CalendarBackgroundRenderer;
import com.syvefen.component.calendar.renderers.backgroundrenderers.CalendarBackgroundRendererDefault;
import com.syvefen.component.calendar.renderers.headercellrenderers.CalendarHeaderCellRenderer;
import com.syvefen.component.calendar.renderers.headercellrenderers.CalendarHeaderCellRendererDefault;
import com.syvefen.component.calendar.renderers.tablecellrenderers.*;
import com.syvefen.component.calendar.renderers.weekcellrenderers.CalendarWeekCellRenderer;
import com.syvefen.component.calendar.renderers.weekcellrenderers.CalendarWeekCellRendererDefault;
import com.syvefen.component.calendar.skins.CalendarSkin;
import java.util.Calendar;

public class CalendarRendererProviderDefault extends CalendarRendererProvider {
	private final CalendarTableCellRenderer hovered = new CalendarTableCellRendererHoveredHighlighted(), selected = new CalendarTableCellRendererSelectedRect(), today = new CalendarTableCellRendererToday(), weekend = new CalendarTableCellRendererWeekend(), extraMonth = new CalendarTableCellRendererExtraMonth(), plain = new CalendarTableCellRendererDefault();
	private final CalendarHeaderCellRenderer header = new CalendarHeaderCellRendererDefault();
	private final CalendarWeekCellRenderer week = new CalendarWeekCellRendererDefault();
	private final CalendarBackgroundRenderer background = new CalendarBackgroundRendererDefault();

	/** Hover first, then today, the selection and weekends; days of the months around only show hover and selection with SHOW_EXTRA_MONTH_DAYS on. */
	public CalendarTableCellRenderer getTableCellRenderer(CalendarTableCellInfo info) {
		boolean current = info.getMonthType() == CalendarMonthType.CURRENT_MONTH;
		if (!current && !calendarComponent.getBooleanCalendarProperty(CalendarComponent.SHOW_EXTRA_MONTH_DAYS))
			return extraMonth;
		if (info.isHovered() && calendarComponent.getBooleanCalendarProperty(CalendarComponent.SHOW_HOVER))
			return hovered;
		Calendar now = Calendar.getInstance();
		if (current && now.get(Calendar.YEAR) == info.getYear() && now.get(Calendar.MONTH) == info.getMonth() && now.get(Calendar.DAY_OF_MONTH) == info.getDayOfMonth())
			return today;
		if (info.isSelected())
			return selected;
		return !current ? extraMonth : info.isFromWeekend() ? weekend : plain;
	}

	public CalendarHeaderCellRenderer getHeaderCellRenderer(CalendarHeaderCellInfo info) {
		return header;
	}

	public CalendarWeekCellRenderer getWeekCellRenderer(CalendarWeekCellInfo info) {
		return week;
	}

	/** Null unless the skin has a background image. */
	public CalendarBackgroundRenderer getBackgroundRenderer(CalendarBackgroundInfo info) {
		return hasBackgroundRenderer() ? background : null;
	}

	public boolean hasBackgroundRenderer() {
		return calendarComponent.getCalendarSkin().getImageSkinProperty(CalendarSkin.BACKGROUND_IMAGE) != null;
	}

	public String getName() {
		return "Default";
	}
}
