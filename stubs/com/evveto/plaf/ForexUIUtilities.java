// Stand-in for com.evveto.plaf.ForexUIUtilities: where a component lies inside its window.
package com.evveto.plaf;

import java.awt.Component;
import java.awt.Point;
import java.awt.Window;

public class ForexUIUtilities {
	public static Point getRelLocation(Component c) {
		Point p = new Point();
		for (; c != null && !(c instanceof Window); c = c.getParent())
			p.translate(c.getX(), c.getY());
		return p;
	}
}
