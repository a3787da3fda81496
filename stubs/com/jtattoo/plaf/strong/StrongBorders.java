// Stand-in for com.jtattoo.plaf.strong.StrongBorders: the frames of tool bar buttons, drawn in the theme's colours
// (the rollover one only while the mouse is over the button, or it is pressed or selected).
package com.jtattoo.plaf.strong;

import com.jtattoo.plaf.AbstractLookAndFeel;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;

public class StrongBorders {
	public static Border getRolloverToolButtonBorder() {
		return new ToolButtonBorder(true);
	}

	public static Border getToolButtonBorder() {
		return new ToolButtonBorder(false);
	}

	static class ToolButtonBorder extends AbstractBorder implements UIResource {
		final boolean rollover;

		ToolButtonBorder(boolean rollover) {
			this.rollover = rollover;
		}

		public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
			ButtonModel m = ((AbstractButton) c).getModel();
			boolean down = m.isPressed() && m.isArmed() || m.isSelected();
			if (rollover && !down && !m.isRollover()) return;
			g.setColor(down ? AbstractLookAndFeel.getTheme().getBackgroundColorDark().darker()
					: AbstractLookAndFeel.getTheme().getBackgroundColorLight().brighter());
			g.drawRect(x, y, w - 1, h - 1);
		}

		public Insets getBorderInsets(Component c, Insets i) {
			i.set(3, 3, 3, 3);
			return i;
		}
	}
}
