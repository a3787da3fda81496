// Stand-in for com.syvefen.util.events.MouseMotionEventType: the kinds of mouse motion event that the calendar grid passes on.
package com.syvefen.util.events;

public enum MouseMotionEventType {
	MOUSE_DRAGGED, MOUSE_MOVED
}
