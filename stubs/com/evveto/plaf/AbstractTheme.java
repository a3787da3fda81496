// Stand-in for com.evveto.plaf.AbstractTheme: a Metal theme that also gives the background colours
// (plain, and light and dark for the striped pattern) that the UI delegates paint with.
package com.evveto.plaf;

import java.awt.Color;
import javax.swing.plaf.metal.DefaultMetalTheme;

public abstract class AbstractTheme extends DefaultMetalTheme {
	public abstract Color getBackgroundColor();

	public abstract Color getBackgroundColorLight();

	public abstract Color getBackgroundColorDark();

	public abstract boolean isBackgroundPatternOn();
}
