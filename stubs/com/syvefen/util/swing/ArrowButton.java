// Stand-in for com.syvefen.util.swing.ArrowButton: a button showing an arrow that points in a SwingConstants direction.
package com.syvefen.util.swing;

import javax.swing.plaf.basic.BasicArrowButton;

public class ArrowButton extends BasicArrowButton {
	public ArrowButton(int direction) {
		super(direction);
	}
}
