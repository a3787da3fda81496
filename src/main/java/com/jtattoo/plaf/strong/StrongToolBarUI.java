package com.jtattoo.plaf.strong;

import com.jtattoo.plaf.AbstractToolBarUI;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;

/**
 * The Strong LookAndFeel specific UI delegate for <code>JToolBar</code>.
 * 
 */
public class StrongToolBarUI extends AbstractToolBarUI {

	/**
	 * Returns a new instance of StrongToolBarUI.
	 * <p>
	 * {@inheritDoc}
	 */
	public static ComponentUI createUI(JComponent c) {
		// A new delegate is returned for every tool bar, and the component argument is not used.
		return new StrongToolBarUI();
	}

	/**
	 * Returns Strong specific border for rollover "buttons".
	 * <p>
	 * {@inheritDoc}
	 */
	public Border getRolloverBorder() {
		return StrongBorders.getRolloverToolButtonBorder();
	}

	/**
	 * Returns Strong specific border for non rollover "buttons".
	 * <p>
	 * {@inheritDoc}
	 */
	public Border getNonRolloverBorder() {
		return StrongBorders.getToolButtonBorder();
	}

	/**
	 * Returns <code>true</code>: tool bar "buttons" are always opaque.
	 * <p>
	 * {@inheritDoc}
	 */
	public boolean isButtonOpaque() {
		// Every tool bar button is reported as opaque, so the background drawn by the button's own
		// UI always shows.
		return true;
	}

	/**
	 * Paints the foreground for the specified component.
	 * <p>
	 * {@inheritDoc}
	 */
	public void paint(Graphics g, JComponent c) {
		// The whole tool bar is filled through StrongUtils, using either the theme pattern or the
		// plain background colour.
		StrongUtils.fillComponent(g, c);
	}

}
