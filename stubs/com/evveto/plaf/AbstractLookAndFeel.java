// Stand-in for com.evveto.plaf.AbstractLookAndFeel: a Metal look and feel that installs its AbstractTheme
// and hands it to the UI delegates.
package com.evveto.plaf;

import java.awt.Color;
import javax.swing.UIDefaults;
import javax.swing.plaf.metal.MetalLookAndFeel;

public abstract class AbstractLookAndFeel extends MetalLookAndFeel {
	private static AbstractTheme theme;
	private final AbstractTheme myTheme;

	protected AbstractLookAndFeel(AbstractTheme t) {
		myTheme = t;
	}

	public UIDefaults getDefaults() {
		setCurrentTheme(theme = myTheme);
		return super.getDefaults();
	}

	public static AbstractTheme getTheme() {
		return theme;
	}

	public static Color getBackgroundColor() {
		return theme.getBackgroundColor();
	}
}
