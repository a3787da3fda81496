// Stand-in for com.jtattoo.plaf.theme.ForexLookAndFeel (lookandfeel=BLACK), which JTattoo lacks: JTattoo's dark
// HiFi look whose tool bars use StrongToolBarUI.
package com.jtattoo.plaf.theme;

import com.jtattoo.plaf.hifi.HiFiLookAndFeel;
import javax.swing.UIDefaults;

public class ForexLookAndFeel extends HiFiLookAndFeel {
	public String getName() {
		return "Forex";
	}

	public String getID() {
		return "Forex";
	}

	public String getDescription() {
		return "The Forex Look and Feel";
	}

	protected void initClassDefaults(UIDefaults table) {
		super.initClassDefaults(table);
		table.put("ToolBarUI", "com.jtattoo.plaf.strong.StrongToolBarUI");
	}
}
