// Stand-in for com.syvefen.component.grid.events.GridMouseEvent: a mouse event on a grid.
package com.syvefen.component.grid.events;

import com.syvefen.util.events.MouseEventType;
import java.awt.event.MouseEvent;

public class GridMouseEvent extends GridEvent {
	public GridMouseEvent(MouseEventType type, MouseEvent event) {
		super(type, event);
	}

	public MouseEvent getMouseEvent() {
		return (MouseEvent) event;
	}

	public MouseEventType getType() {
		return (MouseEventType) type;
	}
}
