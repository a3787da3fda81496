// Stand-in for com.syvefen.util.swing.NumberChangeListener: told the new value when a NumberSpinner changes.
package com.syvefen.util.swing;

public interface NumberChangeListener {
	void valueChanged(int value);
}
