// Stand-in for com.syvefen.util.swing.WindowUtils: finds the window a component sits in.
package com.syvefen.util.swing;

import java.awt.Component;
import java.awt.Window;
import javax.swing.SwingUtilities;

public class WindowUtils {
	public static Window getWindowAncestor(Component c) {
		return SwingUtilities.getWindowAncestor(c);
	}
}
