// Stand-in for com.syvefen.component.calendar.internal.ui.EditableCalendarSkin: a calendar skin whose properties can be set.
package com.syvefen.component.calendar.internal.ui;

import com.syvefen.component.calendar.skins.CalendarSkin;

public interface EditableCalendarSkin extends CalendarSkin {
}
