// Stand-in for com.syvefen.util.swing.ButtonPanel: a row of buttons at the right, as under a dialog.
package com.syvefen.util.swing;

import java.awt.FlowLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

public class ButtonPanel extends JPanel {
	public ButtonPanel(JButton[] buttons) {
		super(new FlowLayout(FlowLayout.RIGHT));
		for (JButton b : buttons)
			add(b);
	}
}
