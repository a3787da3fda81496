// Stand-in for com.syvefen.component.calendar.util.GUIUtilities: measures text, and paints a calendar cell for the renderers.
package com.syvefen.component.calendar.util;

import com.syvefen.component.calendar.data.CalendarProperty;
import com.syvefen.component.calendar.skins.CalendarSkin;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class GUIUtilities {
	/** Shapes a cell's fill colour is painted in. */
	public static final int RECT = 0, OVAL = 1, ROUND_RECT = 2, OUTLINE = 3;

	public static Dimension calculateTextDimension(Component component, Font font, String text) {
		FontMetrics m = component.getFontMetrics(font);
		return new Dimension(m.stringWidth(text), m.getHeight());
	}

	/** Paints a cell from (0,0): the fill colour's shape, if any, then the value centred in the font and text colour. */
	public static void paintCell(Graphics g, CalendarSkin skin, CalendarProperty font, CalendarProperty text, CalendarProperty fill, int shape, Object value, int width, int height) {
		if (fill != null) {
			g.setColor(skin.getColorSkinProperty(fill));
			if (shape == OVAL)
				g.fillOval(0, 0, width - 1, height - 1);
			else if (shape == ROUND_RECT)
				g.fillRoundRect(0, 0, width - 1, height - 1, height / 2, height / 2);
			else if (shape == OUTLINE)
				g.drawRect(0, 0, width - 1, height - 1);
			else
				g.fillRect(0, 0, width, height);
		}
		g.setFont(skin.getFontSkinProperty(font));
		g.setColor(skin.getColorSkinProperty(text));
		FontMetrics m = g.getFontMetrics();
		String s = String.valueOf(value);
		g.drawString(s, (width - m.stringWidth(s)) / 2, (height - m.getHeight()) / 2 + m.getAscent());
	}
}
