// Stand-in for com.syvefen.util.events.MouseEventType: the kinds of mouse event that the calendar grid passes on.
package com.syvefen.util.events;

public enum MouseEventType {
	MOUSE_CLICKED, MOUSE_ENTERED, MOUSE_EXITED, MOUSE_PRESSED, MOUSE_RELEASED
}
