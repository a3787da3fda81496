// Stand-in for com.evveto.plaf.AbstractToolBarUI: a tool bar delegate whose subclass gives the buttons'
// rollover and non-rollover borders and whether the buttons are opaque.
package com.evveto.plaf;

import java.awt.Component;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicToolBarUI;

public abstract class AbstractToolBarUI extends BasicToolBarUI {
	public abstract Border getRolloverBorder();

	public abstract Border getNonRolloverBorder();

	public abstract boolean isButtonOpaque();

	protected Border createRolloverBorder() {
		return getRolloverBorder();
	}

	protected Border createNonRolloverBorder() {
		return getNonRolloverBorder();
	}

	protected Border createNonRolloverToggleBorder() {
		return getNonRolloverBorder();
	}

	protected void setBorderToRollover(Component c) {
		super.setBorderToRollover(c);
		if (c instanceof javax.swing.JComponent) ((javax.swing.JComponent) c).setOpaque(isButtonOpaque());
	}

	protected void setBorderToNonRollover(Component c) {
		super.setBorderToNonRollover(c);
		if (c instanceof javax.swing.JComponent) ((javax.swing.JComponent) c).setOpaque(isButtonOpaque());
	}
}
