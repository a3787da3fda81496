package com.jtattoo.plaf.strong;

import com.jtattoo.plaf.AbstractLookAndFeel;
import com.jtattoo.plaf.JTattooUtilities;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;

/**
 * The Strong LookAndFeel utility class.
 * 
 */
public class StrongUtils {

	/**
	 * Only static helpers are offered, so no instance is ever created.
	 */
	private StrongUtils() {
		super();
	}

	/**
	 * Fill the component background with the specs of the {@link Theme}.
	 * 
	 * @param g
	 *            The graphics object.
	 * @param c
	 *            The component to fill.
	 */
	public static void fillComponent(Graphics g, Component c) {
		if (AbstractLookAndFeel.getTheme().isBackgroundPatternOn()) {
			int w = c.getWidth();
			int h = c.getHeight();
			Point p = JTattooUtilities.getRelLocation(c);
			// The stripe offset comes from the component's vertical position, so stripes line up
			// across neighbouring components. For example, p.y = 7 gives 2 - 7 % 3 = 1.
			int sh = 2 - p.y % 3;
			g.setColor(AbstractLookAndFeel.getTheme().getBackgroundColorLight());
			g.fillRect(0, 0, w, h);
			g.setColor(AbstractLookAndFeel.getTheme().getBackgroundColorDark());
			// A dark line is drawn on every third row, starting at row sh.
			for (int i = sh; i < h; i += 3)
				g.drawLine(0, i, w, i);
		}
		else {
			g.setColor(AbstractLookAndFeel.getBackgroundColor());
			g.fillRect(0, 0, c.getWidth(), c.getHeight());
		}
	}

}
