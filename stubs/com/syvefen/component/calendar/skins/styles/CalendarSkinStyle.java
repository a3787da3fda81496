// Stand-in for com.syvefen.component.calendar.skins.styles.CalendarSkinStyle: a named set of skin values that can be applied to a skin.
package com.syvefen.component.calendar.skins.styles;

import com.syvefen.component.calendar.skins.CalendarSkin;

public abstract class CalendarSkinStyle {
	public abstract void applyStyle(CalendarSkin skin);

	public abstract String getName();
}
