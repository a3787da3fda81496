// Stand-in for com.syvefen.component.grid.handler.GridEventHandler: takes the input events of a grid's core.
package com.syvefen.component.grid.handler;

import com.syvefen.component.grid.CalendarCoreBase;
import com.syvefen.component.grid.events.GridEvent;

public abstract class GridEventHandler {
	private final CalendarCoreBase coreBase;

	protected GridEventHandler(CalendarCoreBase coreBase) {
		this.coreBase = coreBase;
	}

	public CalendarCoreBase getCoreBase() {
		return coreBase;
	}

	/** @return whether the event was used */
	public abstract boolean handleEvent(GridEvent event);
}
