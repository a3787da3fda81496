// Stand-in for com.syvefen.component.calendar.renderers.backgroundrenderers.CalendarBackgroundRendererTransparent: paints no background, so what lies under the grid shows through.
package com.syvefen.component.calendar.renderers.backgroundrenderers;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.data.CalendarBackgroundInfo;
import java.awt.Graphics;

public class CalendarBackgroundRendererTransparent implements CalendarBackgroundRenderer {
	public void paint(Graphics g, CalendarComponent calendarComponent, CalendarBackgroundInfo info) {
	}
}
