// Stand-in for com.syvefen.component.calendar.renderers.backgroundrenderers.CalendarBackgroundRendererDefault: the skin's background image, stretched over the grid.
package com.syvefen.component.calendar.renderers.backgroundrenderers;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.data.CalendarBackgroundInfo;
import com.syvefen.component.calendar.skins.CalendarSkin;
import java.awt.Graphics;

public class CalendarBackgroundRendererDefault implements CalendarBackgroundRenderer {
	public void paint(Graphics g, CalendarComponent calendarComponent, CalendarBackgroundInfo info) {
		g.drawImage(calendarComponent.getCalendarSkin().getImageSkinProperty(CalendarSkin.BACKGROUND_IMAGE), 0, 0, info.getWidth(), info.getHeight(), calendarComponent.getComponent());
	}
}
