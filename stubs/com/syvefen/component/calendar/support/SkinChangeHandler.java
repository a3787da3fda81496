// Stand-in for com.syvefen.component.calendar.support.SkinChangeHandler: tells a skin's calendar that a skin property
// changed or a skin style was applied.
package com.syvefen.component.calendar.support;

import com.syvefen.component.calendar.data.CalendarProperty;
import com.syvefen.component.calendar.impl.SkinEventDispatcher;
import com.syvefen.component.calendar.skins.CalendarSkin;
import com.syvefen.component.calendar.skins.styles.CalendarSkinStyle;

public class SkinChangeHandler {
	private final SkinEventDispatcher dispatcher = new SkinEventDispatcher();

	public void skinPropertyChanged(CalendarSkin skin, CalendarProperty property, Object value) {
		dispatcher.fireSkinPropertyChanged(skin, property, value);
	}

	public void skinStyleApplied(CalendarSkin skin, CalendarSkinStyle style) {
		dispatcher.fireSkinStyleChanged(skin, style);
	}
}
