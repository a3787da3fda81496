// Stand-in for com.syvefen.component.core.grid.HeaderRow: the header row of the core grid.
package com.syvefen.component.core.grid;

import com.syvefen.component.grid.CalendarCoreBase;
import com.syvefen.component.grid.elements.CalendarHeader;

public class HeaderRow extends CalendarHeader {
	public HeaderRow(CalendarCoreBase core) {
		super(core);
	}

	public void addCell(HeaderCell cell) {
		add(cell);
	}
}
