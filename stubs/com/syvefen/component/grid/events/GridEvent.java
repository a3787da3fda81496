// Stand-in for com.syvefen.component.grid.events.GridEvent: an input event on a grid, with its kind.
package com.syvefen.component.grid.events;

import java.awt.event.InputEvent;

public class GridEvent {
	protected final Object type;
	protected final InputEvent event;

	public GridEvent(Object type, InputEvent event) {
		this.type = type;
		this.event = event;
	}
}
