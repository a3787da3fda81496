// Stand-in for com.evveto.plaf.theme.ForexLookAndFeel (lookandfeel=BLACK): a dark look and feel on Swing's Metal
// whose tool bars use StrongToolBarUI.
package com.evveto.plaf.theme;

import com.evveto.plaf.AbstractLookAndFeel;
import com.evveto.plaf.AbstractTheme;
import java.awt.Color;
import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;

public class ForexLookAndFeel extends AbstractLookAndFeel {
	public ForexLookAndFeel() {
		super(new ForexTheme());
	}

	public String getName() {
		return "Forex";
	}

	public String getID() {
		return "Forex";
	}

	protected void initClassDefaults(UIDefaults table) {
		super.initClassDefaults(table);
		table.put("ToolBarUI", "com.evveto.plaf.strong.StrongToolBarUI");
	}

	static class ForexTheme extends AbstractTheme {
		static final ColorUIResource BG = new ColorUIResource(0x303030), LIGHT = new ColorUIResource(0x383838),
				DARK = new ColorUIResource(0x262626), FIELD = new ColorUIResource(0x1a1a1a),
				TEXT = new ColorUIResource(0xe0e0e0), SHADOW = new ColorUIResource(0x707070),
				EDGE = new ColorUIResource(0x8c8c8c), SEL1 = new ColorUIResource(0x8ca8d0),
				SEL2 = new ColorUIResource(0x40628f), SEL3 = new ColorUIResource(0x2e4a70);

		public String getName() {
			return "Forex";
		}

		public Color getBackgroundColor() {
			return BG;
		}

		public Color getBackgroundColorLight() {
			return LIGHT;
		}

		public Color getBackgroundColorDark() {
			return DARK;
		}

		public boolean isBackgroundPatternOn() {
			return true;
		}

		protected ColorUIResource getPrimary1() {
			return SEL1;
		}

		protected ColorUIResource getPrimary2() {
			return SEL2;
		}

		protected ColorUIResource getPrimary3() {
			return SEL3;
		}

		protected ColorUIResource getSecondary1() {
			return EDGE;
		}

		protected ColorUIResource getSecondary2() {
			return SHADOW;
		}

		protected ColorUIResource getSecondary3() {
			return BG;
		}

		protected ColorUIResource getWhite() {
			return FIELD;
		}

		protected ColorUIResource getBlack() {
			return TEXT;
		}
	}
}
