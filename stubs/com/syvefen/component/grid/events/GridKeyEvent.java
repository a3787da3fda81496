// Stand-in for com.syvefen.component.grid.events.GridKeyEvent: a key event on a grid.
package com.syvefen.component.grid.events;

import com.syvefen.util.events.KeyEventType;
import java.awt.event.KeyEvent;

public class GridKeyEvent extends GridEvent {
	public GridKeyEvent(KeyEventType type, KeyEvent event) {
		super(type, event);
	}

	public KeyEvent getKeyEvent() {
		return (KeyEvent) event;
	}

	public KeyEventType getType() {
		return (KeyEventType) type;
	}
}
