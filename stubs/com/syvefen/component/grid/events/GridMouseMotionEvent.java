// Stand-in for com.syvefen.component.grid.events.GridMouseMotionEvent: a mouse motion event on a grid.
package com.syvefen.component.grid.events;

import com.syvefen.util.events.MouseMotionEventType;
import java.awt.event.MouseEvent;

public class GridMouseMotionEvent extends GridEvent {
	public GridMouseMotionEvent(MouseMotionEventType type, MouseEvent event) {
		super(type, event);
	}

	public MouseEvent getMouseEvent() {
		return (MouseEvent) event;
	}

	public MouseMotionEventType getType() {
		return (MouseMotionEventType) type;
	}
}
