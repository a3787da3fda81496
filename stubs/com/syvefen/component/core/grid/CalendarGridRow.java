// Stand-in for com.syvefen.component.core.grid.CalendarGridRow: a row of the core grid, with the value that labels it.
package com.syvefen.component.core.grid;

import com.syvefen.component.core.CalendarCoreBase;

public class CalendarGridRow extends com.syvefen.component.grid.elements.CalendarGridRow {
	protected Object value;

	public CalendarCoreBase getCore() {
		return (CalendarCoreBase) getCoreBase();
	}

	public int getRowHeight() {
		return getHeight();
	}

	public Object getValue() {
		return value;
	}
}
