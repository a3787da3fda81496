// Stand-in for com.syvefen.component.core.grid.CalendarGridModel: the rows of the core grid, which a subclass fills.
package com.syvefen.component.core.grid;

import com.syvefen.component.core.CalendarCoreBase;

public class CalendarGridModel extends com.syvefen.component.grid.elements.CalendarGridModel {
	public CalendarGridModel(CalendarCoreBase core) {
		this.core = core;
	}

	public CalendarCoreBase getCore() {
		return (CalendarCoreBase) core;
	}

	public CalendarGridRow getRow(int index) {
		return (CalendarGridRow) super.getRow(index);
	}

	public void addRow(CalendarGridRow row) {
		add(row);
	}

	public void removeAllRows() {
		items.clear();
	}
}
