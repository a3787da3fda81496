// Stand-in for com.syvefen.util.events.KeyEventType: the kinds of key event that the calendar grid passes on.
package com.syvefen.util.events;

public enum KeyEventType {
	KEY_PRESSED, KEY_RELEASED, KEY_TYPED
}
