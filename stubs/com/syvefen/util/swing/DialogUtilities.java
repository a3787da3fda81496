// Stand-in for com.syvefen.util.swing.DialogUtilities: makes a dialog owned by a window, and centres dialogs on the screen.
package com.syvefen.util.swing;

import java.awt.Window;
import javax.swing.JDialog;

public class DialogUtilities {
	public static JDialog createDialog(Window owner) {
		return new JDialog(owner);
	}

	public static void centerOnScreen(JDialog dialog) {
		dialog.setLocationRelativeTo(null);
	}
}
